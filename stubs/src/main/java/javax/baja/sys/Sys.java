// Stand-in for Niagara AX's javax.baja.sys.Sys: the host's identity and home folder, read from settings,
// and the types of the module registration (module-include.xml).
package javax.baja.sys;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public final class Sys
{
  /** This host's id: the system property niagara.hostId, by default "Win-ISMA-0000-0000-0000". */
  public static String getHostId()
  {
    return System.getProperty("niagara.hostId", "Win-ISMA-0000-0000-0000");
  }

  /** Baja home: the system property baja.home, by default the folder stubs/niagara. */
  public static File getBajaHome()
  {
    return new File(System.getProperty("baja.home", "stubs/niagara"));
  }

  /** The class's type: "ismaUI:Name" when the registration declares it, else "baja:" (or "schedule:" for the
   *  schedule package) and its name without the leading B. */
  public static synchronized Type loadType(Class cls)
  {
    Type t = (Type)types.get(cls);
    if (t == null)
    {
      String spec = (String)registration().get(cls.getName());
      if (spec == null) spec = (cls.getName().startsWith("javax.baja.schedule.") ? "schedule:" : "baja:") + cls.getSimpleName().replaceFirst("^B(?=[A-Z])", "");
      t = new Type(spec.substring(0, spec.indexOf(':')), spec.substring(spec.indexOf(':') + 1), cls);
      types.put(cls, t);
    }
    return t;
  }

  /** The registered type of a spec such as "ismaUI:DurationFE", or null. */
  public static Type getType(String spec)
  {
    String cls = (String)registration().get(spec);
    try { return cls == null ? null : loadType(Class.forName(cls)); }
    catch (ClassNotFoundException e) { throw new BajaRuntimeException(e.toString()); }
  }

  /** Class name to type spec and type spec to class name, from the module registration. */
  static HashMap registration()
  {
    if (registration == null)
    {
      registration = new HashMap();
      try (InputStream in = Sys.class.getResourceAsStream("/module-include.xml"))
      {
        if (in != null)
        {
          XElem[] sections = XParser.make(in).parse(true).elems();
          for (int i = 0; i < sections.length; i++)
          {
            XElem[] es = sections[i].elems();
            for (int j = 0; j < es.length; j++)
            {
              if (!es[j].name().equals("type")) continue;
              registration.put(es[j].get("class"), "ismaUI:" + es[j].get("name"));
              registration.put("ismaUI:" + es[j].get("name"), es[j].get("class"));
            }
          }
        }
      }
      catch (Exception e) { throw new BajaRuntimeException("Cannot read module-include.xml", e); }
    }
    return registration;
  }

  private static HashMap registration;
  private static final HashMap types = new HashMap();
}
