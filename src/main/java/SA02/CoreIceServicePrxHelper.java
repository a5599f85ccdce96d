/*
 * The client-side proxy for RunIceGangway. Every public call and begin_ overload funnels into the
 * private begin_RunIceGangway, which marshals the bytes and sends the request; the blocking form
 * is just end(begin(...)). end_RunIceGangway waits for and unmarshals the reply, and
 * __RunIceGangway_completed does the same for callbacks. The static cast, id and stream methods
 * turn plain proxies into this type.
 */
package SA02;

public final class CoreIceServicePrxHelper extends Ice.ObjectPrxHelperBase implements CoreIceServicePrx
{
    private static final String __RunIceGangway_name = "RunIceGangway";

    public byte[] RunIceGangway(byte[] args)
    {
        // Overloads without a context pass null and false for the explicit-context flag, while
        // those taking a map pass true.
        return RunIceGangway(args, null, false);
    }

    public byte[] RunIceGangway(byte[] args, java.util.Map<String, String> __ctx)
    {
        return RunIceGangway(args, __ctx, true);
    }

    private byte[] RunIceGangway(byte[] args, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        // The operation returns a value, so a proxy that cannot carry a reply is rejected before
        // anything is sent.
        __checkTwowayOnly(__RunIceGangway_name);
        return end_RunIceGangway(begin_RunIceGangway(args, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args)
    {
        return begin_RunIceGangway(args, null, false, false, null);
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args, java.util.Map<String, String> __ctx)
    {
        return begin_RunIceGangway(args, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args, Ice.Callback __cb)
    {
        return begin_RunIceGangway(args, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_RunIceGangway(args, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args, Callback_CoreIceService_RunIceGangway __cb)
    {
        return begin_RunIceGangway(args, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args, java.util.Map<String, String> __ctx, Callback_CoreIceService_RunIceGangway __cb)
    {
        return begin_RunIceGangway(args, __ctx, true, false, __cb);
    }

    /**
     * The single path for every invocation. prepare records the operation, mode, context and
     * whether the caller blocks; resultHelper then writes the arguments and invoke sends them. An
     * Ice.Exception during these steps is stored through abort instead of being thrown, so it
     * surfaces when end_RunIceGangway is called on the returned result.
     */
    private Ice.AsyncResult begin_RunIceGangway(byte[] args,
                                                java.util.Map<String, String> __ctx,
                                                boolean __explicitCtx,
                                                boolean __synchronous,
                                                IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__RunIceGangway_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__RunIceGangway_name, __cb);
        try
        {
            __result.prepare(__RunIceGangway_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            resultHelper.write(__os, args);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    public byte[] end_RunIceGangway(Ice.AsyncResult __iresult)
    {
        // check confirms that the result belongs to this proxy and this operation before it is
        // read.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __RunIceGangway_name);
        try
        {
            // A false wait means the server answered with a user exception, which is rethrown as
            // UnknownUserException carrying its name.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            byte[] __ret;
            __ret = resultHelper.read(__is);
            __result.endReadParams();
            return __ret;
        }
        finally
        {
            if(__result != null)
            {
                // Runs on both success and failure, so the runtime can reuse the message buffers.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Fetches the reply through the result's own proxy. Local and system exceptions, including the
     * UnknownUserException raised above, go to exception and end the call; otherwise response
     * receives the bytes.
     */
    static public void __RunIceGangway_completed(Ice.TwowayCallbackArg1<byte[]> __cb, Ice.AsyncResult __result)
    {
        SA02.CoreIceServicePrx __proxy = (SA02.CoreIceServicePrx)__result.getProxy();
        byte[] __ret = null;
        try
        {
            __ret = __proxy.end_RunIceGangway(__result);
        }
        catch(Ice.LocalException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        __cb.response(__ret);
    }

    /**
     * checkedCast asks the remote object, optionally on a facet and with a context, whether it
     * supports ice_staticId's type, and yields null if it does not. uncheckedCast skips that round
     * trip.
     */
    public static CoreIceServicePrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), CoreIceServicePrx.class, CoreIceServicePrxHelper.class);
    }

    public static CoreIceServicePrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), CoreIceServicePrx.class, CoreIceServicePrxHelper.class);
    }

    public static CoreIceServicePrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), CoreIceServicePrx.class, CoreIceServicePrxHelper.class);
    }

    public static CoreIceServicePrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), CoreIceServicePrx.class, CoreIceServicePrxHelper.class);
    }

    public static CoreIceServicePrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, CoreIceServicePrx.class, CoreIceServicePrxHelper.class);
    }

    public static CoreIceServicePrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, CoreIceServicePrx.class, CoreIceServicePrxHelper.class);
    }

    /**
     * Type ids with the base first; ice_staticId returns the second entry.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::SA02::CoreIceService"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, CoreIceServicePrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * A null proxy on the stream reads as null; otherwise its state is copied into a new helper.
     */
    public static CoreIceServicePrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            CoreIceServicePrxHelper result = new CoreIceServicePrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
