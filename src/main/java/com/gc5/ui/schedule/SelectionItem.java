package com.gc5.ui.schedule;

class SelectionItem
{
  
  
  @Override
public boolean equals(Object obj)
{
   if(obj == this) return true;
   if(value == null)
   {
     if(obj == null) return false;
     else return true;
   }
   
   if(obj == null) return false;
   
   return value.equals(obj);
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
