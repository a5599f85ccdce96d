/*
 * The servant type: an Ice object offering RunIceGangway both with and without the Ice.Current
 * argument.
 */
package SA02;

public interface CoreIceService
    extends Ice.Object, _CoreIceServiceOperations, _CoreIceServiceOperationsNC
{
}
