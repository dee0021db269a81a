// Stand-in for Niagara AX's com.tridium.workbench.transfer.TransferUtil: paste (copy or move), delete and rename of
// marked components; on Sedona proxies each goes to the device.
package com.tridium.workbench.transfer;

import com.tridium.nsedona.sys.BSedonaComponent;

import javax.baja.sys.BComponent;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.space.Mark;

import sedona.sox.SoxComponent;

public final class TransferUtil
{
  /** Copy the envelope's components into the container under free names; a move then deletes the originals. */
  public static CommandArtifact insert(BWidget widget, TransferContext cx, BComponent container, Object options)
  {
    BComponent[] src = cx.getEnvelope().getMark().getValues();
    for (int i = 0; i < src.length; i++)
    {
      copy((BSedonaComponent)src[i], container, freeName(container, src[i].getName()));
      if (cx.isMove()) ((BComponent)src[i].getParent()).remove(src[i].getPropertyInParent());
    }
    return null;
  }

  /** Add a copy of the proxy's component, with its slot values and its descendants, to the container. */
  static void copy(BSedonaComponent src, BComponent container, String name)
  {
    SoxComponent s = src.s();
    BSedonaComponent c = new BSedonaComponent(((BSedonaComponent)container).getSpace().newInstance(s.type.qname));
    sedona.Slot[] slots = s.type.slots();
    for (int i = 0; i < slots.length; i++) if (!slots[i].isAction()) c.s().set(slots[i].name, s.get(slots[i].name));
    container.add(name, c);
    BComponent added = (BComponent)container.get(name);
    BComponent[] kids = src.getChildComponents();
    for (int i = 0; i < kids.length; i++) copy((BSedonaComponent)kids[i], added, kids[i].getName());
  }

  /** The name if free, else the name with its trailing digits replaced by the smallest free number. */
  static String freeName(BComponent container, String name)
  {
    if (container.get(name) == null) return name;
    String base = name.replaceFirst("\\d+$", "");
    int i = 1;
    while (container.get(base + i) != null) i++;
    return base + i;
  }

  public static CommandArtifact delete(BWidget widget, Mark mark)
  {
    BComponent[] cs = mark.getValues();
    for (int i = 0; i < cs.length; i++) ((BComponent)cs[i].getParent()).remove(cs[i].getPropertyInParent());
    return null;
  }

  /** Ask for the new names in a dialog, then rename those changed. */
  public static CommandArtifact rename(BWidget widget, Mark mark)
  {
    BComponent[] cs = mark.getValues();
    BGridPane grid = new BGridPane(2);
    BTextField[] fields = new BTextField[cs.length];
    for (int i = 0; i < cs.length; i++)
    {
      grid.add(null, new BLabel(cs[i].getName()));
      grid.add(null, fields[i] = new BTextField(cs[i].getName()));
    }
    if (BDialog.open(widget, "Rename", grid, BDialog.OK_CANCEL) != BDialog.OK) return null;
    for (int i = 0; i < cs.length; i++)
      if (!fields[i].getText().equals(cs[i].getName())) ((BComponent)cs[i].getParent()).rename(cs[i].getPropertyInParent(), fields[i].getText());
    return null;
  }
}
