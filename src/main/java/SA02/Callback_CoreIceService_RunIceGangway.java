/*
 * When a call finishes, __completed lets the helper fetch the reply and call response or
 * exception.
 */
package SA02;

public abstract class Callback_CoreIceService_RunIceGangway
    extends IceInternal.TwowayCallback implements Ice.TwowayCallbackArg1<byte[]>
{
    public final void __completed(Ice.AsyncResult __result)
    {
        CoreIceServicePrxHelper.__RunIceGangway_completed(this, __result);
    }
}
