// Stand-in for Niagara AX's javax.baja.collection.BICollection: a collection of rows.
package javax.baja.collection;

public interface BICollection
{
  int size();
}
