/*
 * A mutable box that carries a byte array through its public value field.
 */
package SA02;

public final class resultHolder
{
    public resultHolder()
    {
    }

    public resultHolder(byte[] value)
    {
        this.value = value;
    }

    public byte[] value;
}
