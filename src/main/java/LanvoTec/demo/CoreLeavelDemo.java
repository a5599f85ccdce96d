/*
 * Keeps leave requests in the LEAVE table in step with jBPM process instances. AddData starts an
 * instance of the last definition found under the name "leave", stores the row with the new
 * instance id, then completes the applicant's first task. requestDeal moves a row's state forward
 * and completes its task. The query methods read rows back, and queryWaitTask joins the open task
 * through the instance id.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;
import org.jbpm.api.ProcessDefinition;
import org.jbpm.api.ProcessInstance;
import org.jbpm.api.task.Task;

public class CoreLeavelDemo extends CoreIComponent{
	
     /**
      * Returns rows in the given state whose task is assigned to userid, or is unassigned with a
      * candidate entry for 'admin' or one of the four listed groups; taskid feeds requestDeal.
      */
     public CoreReturnObject queryWaitTask(String state, String userid){
		 CoreReturnObject cro=new CoreReturnObject();
		String sql="select it.leaveid,it.staffid,it.leavelong,it.leavecontent,it.leavestate,it.leaveinstanceid,jt.DBID_  as  taskid "
				+" from  leave it"  
				+"  left   join jbpm4_task jt on" 
								+"  it.leaveinstanceid = jt.EXECUTION_ID_"  
				+"  left   join  jbpm4_participation jp on"
				+"  jt.DBID_ = jp.TASK_"  
				+"  where" 
				+"  it.LEAVESTATE=?"
				+"  and  (jt.ASSIGNEE_ =  ?"   
				+"   or (jt.ASSIGNEE_ is   null"   
				+"   and" 
				+"  jp.TYPE_ =  'candidate'"   
				+"   and " 
				+" ((jp.USERID_ =  'admin' )" 
				+"  or (jp.GROUPID_ in"
				+" ( 'TECH_UNCERTAIN' , 'UNCERTAIN_EMPLOYEE' , 'TECH_EMPLOYEE' , 'admin' )))))";
		cro=getDao("KgDao").ExcuteQuery(sql, new Object[] {state,userid});
		return cro;
	}

	/**
	 * Lists every row whose STAFFID equals userid, with no task id.
	 */
	public CoreReturnObject queryCompleteTask(String userid) {
		 CoreReturnObject cro=new CoreReturnObject();
		String sql="select it.leaveid,it.staffid,it.leavelong,it.leavecontent,it.leavestate," +
				"it.leaveinstanceid from leave it where it.staffid=?";
		cro=getDao("KgDao").ExcuteQuery(sql, new Object[] {userid});
		return cro;
	} 

	public CoreReturnObject AddData(String userName,String days,String content){
	  CoreReturnObject cro=new CoreReturnObject();
	  // Takes the last definition the name lookup returns. An empty list gives index -1 and an
	  // exception before anything is started or stored.
	  String pdId=((ProcessDefinition) getCorejbpmUtil().getPdByName("leave").get(getCorejbpmUtil().getPdByName("leave").size()-1)).getId();
	  Map<String,String> map=new HashMap<String,String>();
	  map.put("staff", userName);
	  ProcessInstance processInstance=getCorejbpmUtil().startPIById(pdId, map);	  
	  String strSql="insert into LEAVE(LEAVEID,STAFFID,LEAVELONG,LEAVECONTENT,LEAVESTATE,LEAVEINSTANCEID)values(?,?,?,?,?,?)";
	  // Fetched after the instance starts; the instance is linked to the row only through the
	  // stored LEAVEINSTANCEID.
	  String leaveId=getLeaveId();
	  try {
		    cro=getDao("KgDao").ExcuteNonQuery(strSql,new Object[]{leaveId,userName,days,content,"审核中",processInstance.getId()});
		
			Map<String , String> map1=new HashMap<String, String>();
			map1.put("leaveLong", days);
			map1.put("leaveContent", content);
			// The applicant's last personal task is completed with transition "经理1"; an empty list
			// throws an exception that the catch does not handle.
			getCorejbpmUtil().completeTask(((Task) getCorejbpmUtil().findPersonalTasks(userName).get(getCorejbpmUtil().findPersonalTasks(userName).size()-1)).getId(),"经理1",map1);
         
          } catch (SQLException e) {
             e.printStackTrace();
          }
        return cro;
	}

    /**
     * Agreeing on "审核中" sets "经理审核通过", and agreeing on that sets "老板审核通过", both with transition
     * "批准". Anything else keeps the state and uses "驳回".
     */
    public CoreReturnObject requestDeal(Boolean isAgreen, 
			String taskid, String leaveId,String state) 
	{
		CoreReturnObject cro=new CoreReturnObject();
		String stateTransi="驳回";
		if(isAgreen&&state.equals("审核中"))
		{
			stateTransi="批准";
			state="经理审核通过";
		}
		else if(isAgreen&&state.equals("经理审核通过"))
		{
			stateTransi="批准";
			state="老板审核通过";
		}
		String sql="update leave set leavestate=? where leaveid=?";
		try {
			cro=getDao("KgDao").ExcuteNonQuery(sql, new Object[] {state,leaveId});
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Runs even when the update threw, because it is outside the try.
		getCorejbpmUtil().completeTask(taskid,stateTransi);
		return cro;
	} 
   /**
    * Returns the largest numeric LEAVEID plus one, with an empty table giving 1. On SQLException
    * it logs and returns "".
    */
   private  String getLeaveId()
	 { String id="";
       String sql="SELECT DECODE(MAX(TO_NUMBER(LEAVEID)),NULL,0,MAX(TO_NUMBER(LEAVEID)))+1 "+
	              "as leaveid FROM LEAVE";
       try {
    	 List result=getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sql, null);
         id=((ListOrderedMap)result.get(0)).get("leaveid").toString();
            } catch (SQLException e) {
	        	this.logger.error("生成工作流数据表主键错误："+e.getMessage());
		 }
		  return  id;
	  }

}
