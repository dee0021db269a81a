// Stand-in for Niagara AX's javax.baja.collection.Column: a table column's name and value type.
package javax.baja.collection;

import javax.baja.sys.Type;

public final class Column
{
  public Column(String name, Type type)
  {
    this.name = name;
    this.type = type;
  }

  public String getName() { return name; }

  public Type getType() { return type; }

  private final String name;
  private final Type type;
}
