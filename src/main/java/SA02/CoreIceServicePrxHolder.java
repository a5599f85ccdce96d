/*
 * A mutable box that carries a CoreIceServicePrx into or out of a call through value.
 */
package SA02;

public final class CoreIceServicePrxHolder
{
    public CoreIceServicePrxHolder()
    {
    }

    public CoreIceServicePrxHolder(CoreIceServicePrx value)
    {
        this.value = value;
    }

    public CoreIceServicePrx value;
}
