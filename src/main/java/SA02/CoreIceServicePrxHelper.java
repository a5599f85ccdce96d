package SA02;

public final class CoreIceServicePrxHelper extends Ice.ObjectPrxHelperBase implements CoreIceServicePrx
{
    private static final String __RunIceGangway_name = "RunIceGangway";

    public byte[]
    RunIceGangway(byte[] args)
    {
        return RunIceGangway(args, null, false);
    }

    public byte[]
    RunIceGangway(byte[] args, java.util.Map<String, String> __ctx)
    {
        return RunIceGangway(args, __ctx, true);
    }

    @SuppressWarnings("unchecked")
    private byte[]
    RunIceGangway(byte[] args, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                __checkTwowayOnly(__RunIceGangway_name);
                __delBase = __getDelegate(false);
                _CoreIceServiceDel __del = (_CoreIceServiceDel)__delBase;
                return __del.RunIceGangway(args, __ctx);
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args)
    {
        return begin_RunIceGangway(args, null, false, null);
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args, java.util.Map<String, String> __ctx)
    {
        return begin_RunIceGangway(args, __ctx, true, null);
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args, Ice.Callback __cb)
    {
        return begin_RunIceGangway(args, null, false, __cb);
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_RunIceGangway(args, __ctx, true, __cb);
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args, Callback_CoreIceService_RunIceGangway __cb)
    {
        return begin_RunIceGangway(args, null, false, __cb);
    }

    public Ice.AsyncResult begin_RunIceGangway(byte[] args, java.util.Map<String, String> __ctx, Callback_CoreIceService_RunIceGangway __cb)
    {
        return begin_RunIceGangway(args, __ctx, true, __cb);
    }

    @SuppressWarnings("unchecked")
    private Ice.AsyncResult begin_RunIceGangway(byte[] args, java.util.Map<String, String> __ctx, boolean __explicitCtx, IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__RunIceGangway_name);
        IceInternal.OutgoingAsync __result = new IceInternal.OutgoingAsync(this, __RunIceGangway_name, __cb);
        try
        {
            __result.__prepare(__RunIceGangway_name, Ice.OperationMode.Normal, __ctx, __explicitCtx);
            IceInternal.BasicStream __os = __result.__os();
            resultHelper.write(__os, args);
            __os.endWriteEncaps();
            __result.__send(true);
        }
        catch(Ice.LocalException __ex)
        {
            __result.__exceptionAsync(__ex);
        }
        return __result;
    }

    public byte[]
    end_RunIceGangway(Ice.AsyncResult __iresult)
    {
        Ice.AsyncResult.__check(__iresult, this, __RunIceGangway_name);
        if(!__iresult.__wait())
        {
            try
            {
                __iresult.__throwUserException();
            }
            catch(Ice.UserException __ex)
            {
                throw new Ice.UnknownUserException(__ex.ice_name());
            }
        }
        IceInternal.BasicStream __is = __iresult.__is();
        __is.startReadEncaps();
        byte[] ret;
        ret = resultHelper.read(__is);
        __is.endReadEncaps();
        return ret;
    }

    public static CoreIceServicePrx
    checkedCast(Ice.ObjectPrx __obj)
    {
        CoreIceServicePrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (CoreIceServicePrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::SA02::CoreIceService"))
                {
                    CoreIceServicePrxHelper __h = new CoreIceServicePrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static CoreIceServicePrx
    checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        CoreIceServicePrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (CoreIceServicePrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::SA02::CoreIceService", __ctx))
                {
                    CoreIceServicePrxHelper __h = new CoreIceServicePrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static CoreIceServicePrx
    checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        CoreIceServicePrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::SA02::CoreIceService"))
                {
                    CoreIceServicePrxHelper __h = new CoreIceServicePrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ex)
            {
            }
        }
        return __d;
    }

    public static CoreIceServicePrx
    checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        CoreIceServicePrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::SA02::CoreIceService", __ctx))
                {
                    CoreIceServicePrxHelper __h = new CoreIceServicePrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ex)
            {
            }
        }
        return __d;
    }

    public static CoreIceServicePrx
    uncheckedCast(Ice.ObjectPrx __obj)
    {
        CoreIceServicePrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (CoreIceServicePrx)__obj;
            }
            catch(ClassCastException ex)
            {
                CoreIceServicePrxHelper __h = new CoreIceServicePrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    public static CoreIceServicePrx
    uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        CoreIceServicePrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            CoreIceServicePrxHelper __h = new CoreIceServicePrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    protected Ice._ObjectDelM
    __createDelegateM()
    {
        return new _CoreIceServiceDelM();
    }

    protected Ice._ObjectDelD
    __createDelegateD()
    {
        return new _CoreIceServiceDelD();
    }

    public static void
    __write(IceInternal.BasicStream __os, CoreIceServicePrx v)
    {
        __os.writeProxy(v);
    }

    public static CoreIceServicePrx
    __read(IceInternal.BasicStream __is)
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
}
