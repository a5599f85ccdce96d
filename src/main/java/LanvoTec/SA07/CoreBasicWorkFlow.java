/*
 * Wraps common jBPM operations: ending an actor's tasks by business key, listing task keys,
 * reporting each instance's current node, starting an instance with variables and a key, deploying
 * a definition from XML, and reading a file as text. Every jBPM method opens its own JbpmContext
 * from the shared configuration and closes it in finally, so no context outlives a call.
 */
package LanvoTec.SA07;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jbpm.JbpmConfiguration;
import org.jbpm.JbpmContext;
import org.jbpm.db.GraphSession;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * <p>Description: 工作流基本操作接口</p>
 */

public class CoreBasicWorkFlow extends CoreIComponent {
	//定义日志
	protected final Log log = LogFactory.getLog(getClass());
    /**
     * Shared by all methods here; only contexts are created per call.
     */
    JbpmConfiguration jbpmConfiguration = JbpmConfiguration.getInstance();
    /**
	 * @完成流程实例的任务节点
	 */
    public void completeTask(ArrayList al,String actorId) {
		
		JbpmContext jbpmContext = jbpmConfiguration.createJbpmContext();
	    try {
	      List taskInstances = jbpmContext.getTaskList(actorId);
	      for (int i = 0 ; i <taskInstances.size();i++){
	    	  TaskInstance task= (TaskInstance) taskInstances.get(i);
	        String key =task.getProcessInstance().getKey();	 
	         log.info("key:"+key);
	        // Ends the task when its process instance key equals any entry in al, compared by
	        // toString; every task's instance needs a key, or key.equals throws and the context is
	        // still closed.
	        for(int j=0;j<al.size();j++){if (key.equals(al.get(j).toString())) {
	        	task.end();
		}}
	      }
	    
	    }finally{
	    	jbpmContext.close();
	    }
	   
	    log.info("完成");
	}
	/**
	 * @完成流程实例的任务节点
	 */
    public void completeTask(ArrayList al,String actorId,String result) {
		
		JbpmContext jbpmContext = jbpmConfiguration.createJbpmContext();
	    try {
	      List taskInstances = jbpmContext.getTaskList(actorId);
	      for (int i = 0 ; i <taskInstances.size();i++){
	    	  TaskInstance task= (TaskInstance) taskInstances.get(i);
	        String key =task.getProcessInstance().getKey();	 
	         log.info("key:"+key);
	        for(int j=0;j<al.size();j++){if (key.equals(al.get(j).toString())) {
	        	// Passes result to end, which jBPM takes as the name of the transition to leave
	        	// by.
	        	task.end(result);
		}}
	      }
	    
	    }finally{
	    	jbpmContext.close();
	    }
	   
	    log.info("完成");
	}
    /**
	 * @查询ACTOR的流程实例的任务节点
	 */
	
	public ArrayList getTaskList(String actorId) throws SQLException {
		JbpmContext jbpmContext=jbpmConfiguration.createJbpmContext();
	    List taskInstances =null;
	    ArrayList al = new ArrayList();
	    try {
	      taskInstances = jbpmContext.getTaskList(actorId);
	      for (int i = 0 ; i <taskInstances.size();i++){
	        TaskInstance task= (TaskInstance) taskInstances.get(i);
	        String key =task.getProcessInstance().getKey();
	        // Each key is added once per task, so an instance with two open tasks for this actor
	        // appears twice.
	        al.add(key);
	      }
	    return al;
	    }finally{
	    	jbpmContext.close();
	    }
	   
	}
	 /**
		 * @根据任务返回列表判断节点状态
		 */
	public CoreReturnObject gettaskListBykey(List al,String keyfield,String ProcessName) {

		JbpmContext jbpmContext=jbpmConfiguration.createJbpmContext();
		CoreReturnObject cro = new CoreReturnObject();
	    ArrayList endresult = new ArrayList();
	    try {
	    //	查出发布流程
	    	GraphSession graphSession = jbpmContext.getGraphSession();
	    	// Lookups use only the latest deployed version of ProcessName.
	    	ProcessDefinition pdf = graphSession.findLatestProcessDefinition(ProcessName);
	        Iterator it = al.iterator();
				
				while (it.hasNext()) {
					   // The input maps are changed in place, and the same maps are returned in a
					   // new list inside the result object.
					   Map result =(Map) it.next();
					  //取流程KEY
				        String key =result.get(keyfield).toString();
				   
				        //取流程实例
                       ProcessInstance pi = jbpmContext.getProcessInstance(pdf, key);
                       //判断流程实例是否存在
                     if (pi == null) { 
                     	 // No instance for the key under that definition is reported as ended
                     	 // (结束); otherwise STATE is the root token's current node name.
                     	 result.put("STATE", "结束");
                      } else {
    	
                    	   List list = new ArrayList(pi.getTaskMgmtInstance().getTaskInstances());
                    	   Token token = pi.getRootToken(); 
                    	   //向MAP里填入状态
                   	      result.put("STATE", token.getNode().getName());
                       }
                   	   //LIST填入MAP结果
                      endresult.add(result);
				}
	       //返回对象填入LIST
	    	cro.setResult(endresult);
	      return cro;
	}finally {
		 jbpmContext.close();
	}
	    
	}
	public Long createProcessInstance(String processName,HashMap variable,String businessKey) {
		
		Long pid =0l;
		JbpmContext jbpmContext=jbpmConfiguration.createJbpmContext();
		try {
			GraphSession graphSession = jbpmContext.getGraphSession();
			ProcessDefinition pdf = graphSession.findLatestProcessDefinition(processName);
			ProcessInstance pi = pdf.createProcessInstance();
				 	// Each variable value is cast to String, so a non-String value throws; that,
				 	// like any other failure here, is only logged and the method returns 0.
				 	Iterator iterRec = variable.entrySet().iterator(); 
				 	Map.Entry entry = null;
					String vkey = null;
					String value = null;
					while(iterRec.hasNext()) {
						entry = (Map.Entry) iterRec.next();
						vkey = (String) entry.getKey();
						value = (String) entry.getValue();
						//流程变量插入
						pi.getContextInstance().createVariable(vkey, value);
					}
			///实例KEY作为业务主键
			pi.setKey(businessKey);
				// Variables and key are set before signal, so handlers on the nodes reached by
				// this first signal can read them through CoreDelegateBase.
				pi.signal();
		
			//需要提交
			jbpmContext.save(pi);
           // The id is read after save; the default 0 stays when anything above fails.
           pid=pi.getId();
		} catch (Exception ex) {
			log.error(ex.getMessage());
			
		} finally {
			jbpmContext.close();

		} 
		//返回流程ID
		return pid;
	}
	public void Deploy(String processXml)
	{
	    // Parsing happens before a context is opened, so malformed XML throws without opening one.
	    ProcessDefinition pro = ProcessDefinition.parseXmlString(processXml);
		JbpmContext jbpmContext = jbpmConfiguration.createJbpmContext();
		try{
        jbpmContext.deployProcessDefinition(pro);
		}finally{
			jbpmContext.close();
		}
		
	}
	 public String readAsciiFile( String fileName ) throws IOException
	  {
	    FileReader fr = null;
	    char[] thechars = null;
	    try
	    {
	      File thefile = new File(fileName);
	      fr = new FileReader(thefile);

	      int  count = 0;
	      int  size = (int) thefile.length();  //文件大小
	      int  index = 0;

	      thechars = new char[size];

	      // Reads until read returns 0 or -1; once size reaches 0, the next read asks for zero
	      // chars and returns 0, ending the loop. Under UTF-8, a 6-byte file of three 2-byte
	      // characters leaves index at 3.
	      while ((count = fr.read(thechars, index, size)) > 0) {
	        size -= count;
	        index += count;
	      }
	      // Multi-byte characters give fewer chars than bytes: only the chars read are kept.
	      thechars = Arrays.copyOf(thechars, index);
	    }
	    catch (Exception e)
	    {
	    	log.error(e.getMessage());
	    }
	    finally
	    {
	      if ( fr!= null )
	      {
	        fr.close();
	      }
	    }
	    return new String(thechars);

	  }

}
