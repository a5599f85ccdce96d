/*
 * MakePlan runs an SQL statement through the DAO named by CoreConstantData.sysbeanstr, then
 * completes the plan's task as actor "Plan". CompleteTask passes a list straight to getbpm(), and
 * the other methods return empty results.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.util.ArrayList;

public class WorkFlow extends CoreIComponent{
    public WorkFlow() {
    }
    public CoreReturnObject MakePlan (String Sql,String planid){
    	 CoreReturnObject cro = new CoreReturnObject();
    	try{
    		// If the statement throws, the task is not completed and the fresh empty result is
    		// returned; the exception is only printed.
    		cro=this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(Sql);
    		ArrayList al= new ArrayList();
    		al.add(planid);
    		 getbpm().completeTask(al, "Plan");
    	}catch (Exception ex){
    		ex.printStackTrace();
    	}
    	return cro;
    }
    public CoreReturnObject QueryPlan(String actorid,String queryfield){
    	CoreReturnObject cro=new CoreReturnObject();
    	
    	return cro;
    }
    
    public CoreReturnObject CompleteTask(ArrayList al,String actorId){
    	CoreReturnObject cro =new CoreReturnObject();
    	getbpm().completeTask(al, actorId);
    	
    	return cro;
    }
    
    public CoreReturnObject MakePlan(){
    	CoreReturnObject cro= new CoreReturnObject();
    	
    	return cro;
    }
}
