/*
 * The per-call delegate form of RunIceGangway, which takes the context map explicitly.
 */
package SA02;

public interface _CoreIceServiceDel extends Ice._ObjectDel
{
    byte[] RunIceGangway(byte[] args, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;
}
