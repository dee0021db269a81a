// Stand-in for Niagara AX's javax.baja.sys.Topic: a slot whose fires run the linked actions.
package javax.baja.sys;

public class Topic extends Slot
{
  Topic(int flags, String declaringClass) { super(flags, null, declaringClass); }
}
