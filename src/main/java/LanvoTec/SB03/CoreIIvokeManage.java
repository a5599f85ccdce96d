/*
 * Contract for running an activity by id with its arguments.
 */
package LanvoTec.SB03;

import LanvoTec.SA06.CoreReturnObject;

public interface CoreIIvokeManage 
{
	public CoreReturnObject callActivity(String id, Object[] params);
	
}
