/*
 * Declares set, delete, update, find and load operations that pair a user with a permission; the
 * first three have empty bodies, and loadPermission returns whatever findPermission gives, which
 * is null.
 */
package LanvoTec.SD01;

import java.util.LinkedList;
import java.util.List;

public class CoreXmlPermissionSet {

    public void setPermission(CoreUserBean u, CorePermissionBean p) {

    }

    public void delPermission(CoreUserBean u, CorePermissionBean p) {

    }

    public void updPermission(CoreUserBean u, CorePermissionBean p) {

    }

    public LinkedList findPermission(CoreUserBean u, CorePermissionBean p) {

        return null;
    }

    public List loadPermission(CoreUserBean u, CorePermissionBean p) {
        return findPermission(u, p);
    }
}
