// Stand-in for Niagara AX's javax.baja.status.BIStatus: a value with a status.
package javax.baja.status;

public interface BIStatus
{
  BStatus getStatus();
}
