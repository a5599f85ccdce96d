/*
 * A demo workflow component that works through the object returned by the inherited getbpm().
 * createProcessInstance starts an instance under the caller's id and at once completes its task as
 * that user. Submit completes a task for a fixed id in the same list form, and Query returns an
 * empty result.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.jbpm.JbpmConfiguration;

public class TestWorkFlow extends CoreIComponent {
	JbpmConfiguration jbpmConfiguration = JbpmConfiguration.getInstance();

	public TestWorkFlow() {
		
	}
	
	 /**
     * 发布流程
     *
     * @throws Exception
     */
	public CoreReturnObject createProcessInstance(String UserId,String profileid) throws Exception {
        CoreReturnObject cro = new CoreReturnObject();
        HashMap variable = new HashMap();
        // The caller's profileid becomes the instance id, so the same value names the task
        // completed below.
        String instanceID=profileid;
        variable.put("UserId", UserId);
        variable.put("dayCount", "5");
        getbpm().createProcessInstance("QingJia", variable,instanceID); 
        
        ArrayList al = new ArrayList();
        al.add(instanceID);
        getbpm().completeTask(al,UserId);
        return cro;
    }

	
	
	/**
     * 提交操作，提交到下一流程
     *
     * @throws Exception
     */
    public CoreReturnObject Submit(String Acotrid) throws Exception {
    	CoreReturnObject cro = new CoreReturnObject();
    	ArrayList al = new ArrayList();
        al.add("1212");
        getbpm().completeTask(al, Acotrid);
    	return cro;
    }
    
    /**
     * 查询操作
     */
    public CoreReturnObject Query(){
    	CoreReturnObject cro = new CoreReturnObject();
    	
    	return cro;
    }
	
	
}
