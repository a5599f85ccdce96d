/*
 * The servant-side RunIceGangway contract that also receives the call's Ice.Current.
 */
package SA02;

public interface _CoreIceServiceOperations
{
    byte[] RunIceGangway(byte[] args, Ice.Current __current);
}
