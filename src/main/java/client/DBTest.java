/*
 * Runs the given SQL through the system DAO and returns its result object unchanged.
 */
package client;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

public class DBTest extends CoreIComponent
{

    public CoreReturnObject doquery(String sql)
    {
        return getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql);
    }

}
