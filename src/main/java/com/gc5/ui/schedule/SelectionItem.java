/*
 * Pairs display text with a value for use in selection lists. toString shows the text, while
 * equals compares only the values and treats two null values as equal, so items with different
 * labels but equal values are equal.
 */
package com.gc5.ui.schedule;

class SelectionItem
{
  
  
  @Override
public boolean equals(Object obj)
{
   if(obj == this) return true;
   if(!(obj instanceof SelectionItem)) return false;
   Object other = ((SelectionItem)obj).value;
   if(value == null)
   {
     if(other == null) return true;
     else return false;
   }
   
   if(other == null) return false;
   
   return value.equals(other);
}

public Object getValue()
{
  return value;
}

@Override
public String toString()
{
  return display;
}

public SelectionItem(String display, Object value)
{
  this.display = display;
  this.value = value;
}

public String display;
public Object value;
}
