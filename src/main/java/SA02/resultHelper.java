/*
 * Writes and reads the byte sequence that RunIceGangway takes and returns, with no conversion.
 */
package SA02;

public final class resultHelper
{
    public static void
    write(IceInternal.BasicStream __os, byte[] __v)
    {
        __os.writeByteSeq(__v);
    }

    public static byte[]
    read(IceInternal.BasicStream __is)
    {
        byte[] __v;
        __v = __is.readByteSeq();
        return __v;
    }
}
