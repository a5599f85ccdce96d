/*
 * The servant-side RunIceGangway contract without the Ice.Current argument.
 */
package SA02;

public interface _CoreIceServiceOperationsNC
{
    byte[] RunIceGangway(byte[] args);
}
