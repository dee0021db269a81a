// Stand-in for Niagara AX's javax.baja.schedule.BCompositeSchedule: a schedule made of schedules (only declared here).
package javax.baja.schedule;

public class BCompositeSchedule extends BAbstractSchedule
{
}
