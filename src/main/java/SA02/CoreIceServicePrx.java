/*
 * The client view of RunIceGangway, which sends a byte array and returns one. The plain call
 * blocks, each begin_ variant starts the call with an optional context map and callback, and
 * end_RunIceGangway waits for and returns the reply.
 */
package SA02;

public interface CoreIceServicePrx extends Ice.ObjectPrx
{

    public byte[] RunIceGangway(byte[] args);
    public byte[] RunIceGangway(byte[] args, java.util.Map<String, String> __ctx);

    public Ice.AsyncResult begin_RunIceGangway(byte[] args);
    public Ice.AsyncResult begin_RunIceGangway(byte[] args, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_RunIceGangway(byte[] args, Ice.Callback __cb);
    public Ice.AsyncResult begin_RunIceGangway(byte[] args, java.util.Map<String, String> __ctx, Ice.Callback __cb);
    public Ice.AsyncResult begin_RunIceGangway(byte[] args, Callback_CoreIceService_RunIceGangway __cb);
    public Ice.AsyncResult begin_RunIceGangway(byte[] args, java.util.Map<String, String> __ctx, Callback_CoreIceService_RunIceGangway __cb);

    public byte[] end_RunIceGangway(Ice.AsyncResult __result);
}
