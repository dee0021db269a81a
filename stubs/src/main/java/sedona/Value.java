// Stand-in for the Sedona framework's sedona.Value: a facet value.
package sedona;

public abstract class Value
{
}
