package SA02;

import Ice.AsyncResult;
import Ice.LocalException;
import Ice.TwowayCallback;

public abstract class Callback_CoreIceService_RunIceGangway extends TwowayCallback
{
    public abstract void response(byte[] ret);

    public final void __completed(AsyncResult __result)
    {
        CoreIceServicePrx __proxy = (CoreIceServicePrx)__result.getProxy();
        byte[] __ret = null;
        try
        {
            __ret = __proxy.end_RunIceGangway(__result);
        }
        catch(LocalException __ex)
        {
            exception(__ex);
            return;
        }
        response(__ret);
    }
}
