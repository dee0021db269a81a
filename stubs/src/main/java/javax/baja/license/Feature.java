// Stand-in for Niagara AX's javax.baja.license.Feature: a licensed feature.
package javax.baja.license;

public interface Feature
{
}
