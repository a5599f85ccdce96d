/*
 * Abstract Ice servant base for the CoreIceService interface. It answers the standard identity
 * queries from a sorted id table and routes each incoming request by operation name to a static
 * handler. The one application operation, RunIceGangway, takes and returns a byte sequence. Its
 * handler reads the argument with resultHelper, calls the subclass's two-argument RunIceGangway,
 * and writes the result back the same way. Subclasses such as ClientWindow supply only that
 * method.
 */
package SA02;

public abstract class _CoreIceServiceDisp extends Ice.ObjectImpl implements CoreIceService
{
    /**
     * This array must stay sorted because ice_isA binary-searches it. "::Ice::Object" comes before
     * "::SA02::CoreIceService" since 'I' sorts before 'S', and index 1 holds this interface's own
     * id.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::SA02::CoreIceService"
    };

    public boolean ice_isA(String s)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public boolean ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public String[] ice_ids()
    {
        return __ids;
    }

    public String[] ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    public String ice_id()
    {
        return __ids[1];
    }

    public String ice_id(Ice.Current __current)
    {
        return __ids[1];
    }

    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * A local call has no request context, so null is passed as the Current.
     */
    public final byte[] RunIceGangway(byte[] args)
    {
        return RunIceGangway(args, null);
    }

    public static Ice.DispatchStatus ___RunIceGangway(CoreIceService __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        // The request's mode is checked against Normal before any parameter is read.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        byte[] args;
        args = resultHelper.read(__is);
        // The argument must be fully read before the servant runs, and the reply stream is opened
        // only after the servant returns.
        __inS.endReadParams();
        byte[] __ret = __obj.RunIceGangway(args, __current);
        IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
        resultHelper.write(__os, __ret);
        __inS.__endWriteParams(true);
        return Ice.DispatchStatus.DispatchOK;
    }

    /**
     * Sorted for binary search, with uppercase 'R' sorting before lowercase 'i'. Each position is
     * the case number used in __dispatch; for example, "ice_isA" sits at position 3.
     */
    private final static String[] __all =
    {
        "RunIceGangway",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping"
    };

    public Ice.DispatchStatus __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return ___RunIceGangway(this, in, __current);
            }
            case 1:
            {
                return ___ice_id(this, in, __current);
            }
            case 2:
            {
                return ___ice_ids(this, in, __current);
            }
            case 3:
            {
                return ___ice_isA(this, in, __current);
            }
            case 4:
            {
                return ___ice_ping(this, in, __current);
            }
        }

        // Unreachable while __all has five entries and the switch covers positions 0 to 4.
        assert(false);
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    /**
     * There are no data members, so the slice written under the static id is empty.
     */
    protected void __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    protected void __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        __is.endReadSlice();
    }

    public static final long serialVersionUID = 0L;
}
