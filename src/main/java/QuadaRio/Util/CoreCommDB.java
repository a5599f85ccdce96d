package QuadaRio.Util;

import QuadaRio.Utility.Data.DataObjectCollection;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

/**
 * The query calls go to the DAO bean named by CoreConstantData.sysbeanstr. Insert, update
 * and delete use the inherited Save, update and delete.
 */
public class CoreCommDB extends CoreIComponent{
	
	public CoreReturnObject ExcuteCommQuery(String SqlId, DataObjectCollection Condition, DataObjectCollection Construct)
	{
		// This instance is replaced by the DAO's result and only ever returned as that.
		CoreReturnObject cro = new CoreReturnObject();
		cro = getDao(CoreConstantData.sysbeanstr).ExcuteCommQuery(SqlId, Condition, Construct);
		return cro;
	}
	
	public CoreReturnObject ExcuteCommNonQuery(String SqlId, DataObjectCollection Condition)
	{
		CoreReturnObject cro = new CoreReturnObject();
		cro = getDao(CoreConstantData.sysbeanstr).ExcuteCommNonQuery(SqlId, Condition);
		return cro;
	}
	
	public CoreReturnObject ExcuteUpdate(String obj, DataObjectCollection dcValue)
	{
		CoreReturnObject cro = new CoreReturnObject();
		cro = update(obj, dcValue);
		return cro;
	}
	
	public CoreReturnObject ExcuteDelete(String obj, DataObjectCollection dcValue)
	{
		CoreReturnObject cro = new CoreReturnObject();
		cro = delete(obj, dcValue);
		return cro;
	}
	
	public CoreReturnObject ExcuteInsert(String obj, DataObjectCollection dcValue)
	{
		CoreReturnObject cro = new CoreReturnObject();
		cro = Save(obj, dcValue);
		return cro;
	}
}
