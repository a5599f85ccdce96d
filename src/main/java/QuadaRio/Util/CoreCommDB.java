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
		return getDao(CoreConstantData.sysbeanstr).ExcuteCommQuery(SqlId, Condition, Construct);
	}
	
	public CoreReturnObject ExcuteCommNonQuery(String SqlId, DataObjectCollection Condition)
	{
		return getDao(CoreConstantData.sysbeanstr).ExcuteCommNonQuery(SqlId, Condition);
	}
	
	public CoreReturnObject ExcuteUpdate(String obj, DataObjectCollection dcValue)
	{
		return update(obj, dcValue);
	}
	
	public CoreReturnObject ExcuteDelete(String obj, DataObjectCollection dcValue)
	{
		return delete(obj, dcValue);
	}
	
	public CoreReturnObject ExcuteInsert(String obj, DataObjectCollection dcValue)
	{
		return Save(obj, dcValue);
	}
}
