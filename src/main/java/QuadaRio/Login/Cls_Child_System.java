/*
 * Serializable record of one child system: id, name, type, address, memo and two icon byte arrays,
 * all public fields filled once by the constructor.
 */
package QuadaRio.Login;

import java.io.Serializable;

public class Cls_Child_System implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -8190935322234230153L;
    public String ID;
    public String NAME;
    public String TYPE;
    public String ADDRESS;
    public byte[] ICON;

    public String memo;
    public byte[] SYSICON;
    /**
     * ICON and SYSICON keep the caller's array references
     * rather than copies.
     */
    public Cls_Child_System(String idChild, String name, String type, String address, byte[] iconChild,String memo
    		,byte[] sysiconChild) {
        super();
        this.ID = idChild;
        this.NAME = name;
        this.TYPE = type;
        this.ADDRESS = address;
        this.ICON = iconChild;
        this.memo = memo;
        this.SYSICON=sysiconChild;
    }
}
