/*
 * Serves jBPM 3 administration screens. It builds tree and detail rows for process definitions,
 * their instances and tasks, and applies suspend, resume, end or delete to instances and tasks by
 * id. Every row is a LinkedHashMap with fixed upper-case keys such as ID, NAME, LVL and PID, so a
 * client can nest rows by LVL and PID. Most helpers open their own JbpmContext through
 * getJbpmContext plus a Hibernate session from it, run HQL, and close both in finally. Public
 * methods chain helpers by passing one ArrayList along and appending to it.
 */
package LanvoTec.SA07;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.classic.Session;
import org.jbpm.JbpmConfiguration;
import org.jbpm.JbpmContext;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.def.Task;
import org.jbpm.taskmgmt.exe.TaskInstance;

public class CoreWFManager extends CoreIComponent {
    
    public static Logger logger = Logger.getLogger(CoreWFManager.class);
    
    /**
     * Builds a three-level tree: a LVL 0 row per definition, then LVL 2 instance rows and LVL 1
     * actor rows from getActorIDForTree. For definition 5 with actor "tom" on instance 12, the
     * rows are ID 5 with PID "", then ID 12 with PID "tom", then ID "tom" with PID "5".
     */
    public CoreReturnObject getTreeData() {
        CoreReturnObject cro = new CoreReturnObject();
        JbpmContext jbpmContext = null;
        try {
            jbpmContext = this.getJbpmContext();
            jbpmContext.getSessionFactory().openSession();
            // findLatestProcessDefinitions yields only the highest version of each definition
            // name, so older versions get no tree rows.
            List ls = jbpmContext.getGraphSession().findLatestProcessDefinitions();
            ArrayList result = new ArrayList();
            for (int i = 0; i < ls.size(); i++) 
            {
                ProcessDefinition pd = (ProcessDefinition) ls.get(i);
                pd.getNodes();
                HashMap table = new LinkedHashMap();
                Long id = pd.getId();
                table.put("ID", id.toString());
                table.put("NAME", pd.getName());
                table.put("LVL", "0");
                table.put("PID", "");
                table.put("HASEND", "");
                result.add(table);
                
                // A failure for one definition, such as one without any task, is only logged so
                // the remaining definitions still load. Rows appended before the failure stay,
                // because the helper adds to the same list in place.
                try{
                    result = this.getActorIDForTree(id.toString(), result);
                }catch(Exception e)
                {
                    logger.error(e);
                }
            }
            // Returning inside try still runs finally, which closes the context.
            cro.setResult(result);
            return cro;
        } catch (Exception e) {

            logger.error(e);
        } finally {
            if (jbpmContext != null) jbpmContext.close();
        }
        // This is reached only after an exception, and the result is then left unset.
        return cro;
    }
    
    /**
     * Looks only at the definition's first task by id and at that task's instances, so the actors
     * listed are those assigned to it. Each task instance appends LVL 2 rows for its process
     * instance under its actor id. The map holds each actor once, with the id of that actor's
     * first task instance, and then supplies the LVL 1 rows after all instance rows.
     */
    private ArrayList getActorIDForTree(String pdid,ArrayList result) throws Exception
    {
        JbpmContext jbpm = this.getJbpmContext();
        Session session = jbpm.getSessionFactory().openSession();
        try
        {
            String hql = "from org.jbpm.taskmgmt.def.Task as task where  task.processDefinition.id=:id"
                            + " order by task.id asc";            
            List ls = session.createQuery(hql).setLong("id", Long.parseLong(pdid)).list();
            
            // Throws IndexOutOfBoundsException when the definition has no task. getTreeData
            // catches and logs it.
            Task task = (Task) ls.get(0);
            
            // Selects every instance of that first task, across all process instances of the
            // definition.
            hql = "from org.jbpm.taskmgmt.exe.TaskInstance as ti where  ti.task.id='" + task.getId() + "'";
            List lss = session.createQuery(hql).list();
            HashMap map = new HashMap();
            for (int i = 0; i < lss.size(); i++) 
            {
                TaskInstance ti = (TaskInstance) lss.get(i);
                // Both branches add the same instance rows; the branch only decides whether the
                // actor gets recorded. An actor with three task instances therefore yields three
                // instance rows and one actor row.
                if(map.containsKey(ti.getActorId()))
                {
                    List piList = getProcessInstance(Long.toString(ti.getProcessInstance().getId()));
                    for(int j=0;j<piList.size();j++)
                    {
                        ProcessInstance pi = (ProcessInstance)piList.get(j);
                        HashMap pitable = new LinkedHashMap();
                        pitable.put("ID", Long.toString(pi.getId()));
                        pitable.put("NAME", pi.getKey());
                        pitable.put("LVL", "2");
                        // PID ties the instance row to its actor's LVL 1 row.
                        pitable.put("PID", ti.getActorId());
                        pitable.put("HASEND", pi.hasEnded());
                        result.add(pitable);
                    }
                }
                else
                {
                    map.put(ti.getActorId(), ti.getId());
                    List piList = getProcessInstance(Long.toString(ti.getProcessInstance().getId()));
                    for(int j=0;j<piList.size();j++)
                    {
                        ProcessInstance pi = (ProcessInstance)piList.get(j);
                        HashMap pitable = new LinkedHashMap();
                        pitable.put("ID", Long.toString(pi.getId()));
                        pitable.put("NAME", pi.getKey());
                        pitable.put("LVL", "2");
                        pitable.put("PID", ti.getActorId());
                        pitable.put("HASEND", pi.hasEnded());
                        result.add(pitable);
                    }
                }
            }
            
            // HashMap iteration order is unspecified, so actor rows come out in no fixed order.
            // Clients must link rows by PID, not by position.
            Iterator it = map.entrySet().iterator();
            while(it.hasNext())
            {
                Map.Entry entry = (Map.Entry)it.next();
                HashMap table = new LinkedHashMap();
                // Actor rows use the actor id as both ID and NAME, and PID points back to the
                // definition row.
                table.put("ID", entry.getKey());
                table.put("NAME", entry.getKey());
                table.put("LVL", "1");
                table.put("PID", pdid);
                table.put("HASEND", "");
                result.add(table);
            }
            return result;
        }catch (Exception e)
        {
            // The exception is rethrown after finally closes the session and the context.
            throw e;
        }
        finally
        {
            session.close();
            jbpm.close();
        }
    }
    
    /**
     * Filters on the instance's primary key, so the list holds at most one instance and the
     * ordering has no effect. Returns null on any failure, for example a non-numeric processId.
     */
    private List getProcessInstance(String processId)
    {
        JbpmContext jbpm = this.getJbpmContext();
        Session session = jbpm.getSessionFactory().openSession();
        try
        {
            String hql = "from org.jbpm.graph.exe.ProcessInstance as pi where  pi.id=:id"
                                                    + " order by pi.start desc";
            return session.createQuery(hql).setLong("id", Long.parseLong(processId)).list();
        }
        catch (Exception ex)
        {
            logger.error(ex);
            return null;
        }
        finally
        {
            session.close();
            jbpm.close();
        }
    }
    
    /**
     * Delete a Process Definition
     * @param pdid
     * @return CoreReturnObject cro
     */
    public CoreReturnObject DeleteProcessDefine(String pdid)
    {
    	CoreReturnObject cro = new CoreReturnObject();
    	JbpmContext jbpmContext = null;
    	try
    	{
            jbpmContext = this.getJbpmContext();
            ProcessDefinition pdf = jbpmContext.getGraphSession().getProcessDefinition(Long.parseLong(pdid));
            jbpmContext.getGraphSession().deleteProcessDefinition(pdf);
    	} catch(Exception e)
    	{
    		cro=cro.SetErrInfo(e.getMessage());
    	} finally
    	{
    		if (jbpmContext != null) jbpmContext.close();
    	}
    	return cro;
    }
    
    /**
     * get a process instance info
     * @param processId
     * @return CoreReturnObject cro
     */
    public CoreReturnObject getProcessInstanceInfo(String processId,String pdid)
    {
        CoreReturnObject cro = new CoreReturnObject();
        ArrayList result = new ArrayList();

            List list = getProcessInstance(processId);
            if(list.size() > 0)
            {
                ProcessInstance pi = (ProcessInstance) list.get(0);
                HashMap table = new LinkedHashMap();
                table.put("ID", Long.toString(pi.getId()));
                table.put("NAME", pi.getKey());
                table.put("ACTORID", "");
                table.put("START", pi.getStart());
                table.put("END", pi.getEnd());
                table.put("HASEND",pi.hasEnded());
                table.put("TYPE","process");
                result.add(table);
            }
            // This map is consumed by getTaskInstanceInfo, which removes entries from it.
            HashMap map = this.LoadAllTaskNode(pdid);
            ArrayList al = getTaskInstanceInfo(processId,map,result);
            cro.setResult(al);
            return cro;
    }
    
    /**
     * Each task instance removes its task name from the map, so the names left over are tasks
     * never instantiated, and those get placeholder rows. For example, tasks A, B and C with
     * instances for A and B give rows A and B, then a C row with null dates and HASEND "False".
     */
    private ArrayList getTaskInstanceInfo(String processId,HashMap map,ArrayList result)
    {
        JbpmContext jbpm = this.getJbpmContext();
        Session session = jbpm.getSessionFactory().openSession();
        try
        {
            String hql = "from org.jbpm.taskmgmt.exe.TaskInstance as ti where  ti.processInstance.id=:id"
                            + " order by ti.id asc";
            List lss = session.createQuery(hql).setLong("id", Long.parseLong(processId)).list();
            for (int i = 0; i < lss.size(); i++) 
            {
                TaskInstance ti = (TaskInstance) lss.get(i);
                if(map.containsKey(ti.getName()))
                {
                    map.remove(ti.getName());
                }
                HashMap table = new LinkedHashMap();
                table.put("ID", Long.toString(ti.getId()));
                table.put("NAME", ti.getName());
                table.put("ACTORID", ti.getActorId());
                table.put("START", ti.getCreate());
                table.put("END", ti.getEnd());
                table.put("HASEND",ti.hasEnded());
                table.put("TYPE", "task");
                result.add(table);
            }
            // task nodes without any task instance yet
            Iterator iterRec = map.entrySet().iterator();
            while (iterRec.hasNext()) {
                Map.Entry entry = (Map.Entry) iterRec.next();
                Task task = (Task)entry.getValue();
                HashMap table = new LinkedHashMap();
                table.put("ID", Long.toString(task.getId()));
                table.put("NAME", task.getName());
                table.put("ACTORID", "");
                table.put("START", null);
                table.put("END", null);
                // Placeholder rows carry the String "False", while instance rows carry the Boolean
                // from hasEnded, so readers of HASEND see both types.
                table.put("HASEND", "False");
                table.put("TYPE", "task");
                result.add(table);
            }
            return result;
        }
        catch (Exception ex)
        {
            logger.error(ex);
            // On failure, the rows added so far are returned and the error is only logged.
            return result;
        }
        finally
        {
            session.close();
            jbpm.close();
        }
    }
    
    /**
     * Maps task name to Task for one definition. Tasks are ordered by id ascending, so when two
     * tasks share a name the one with the higher id wins. When the query fails it returns whatever
     * was collected, possibly an empty map.
     */
    private HashMap LoadAllTaskNode(String pdid)
    {
        JbpmContext jbpm = this.getJbpmContext();
        Session session = jbpm.getSessionFactory().openSession();
        HashMap map = new HashMap();
        try
        {
            String hql = "from org.jbpm.taskmgmt.def.Task as ti where  ti.processDefinition.id=:id"
                        + " order by ti.id asc";
            List lss = session.createQuery(hql).setLong("id", Long.parseLong(pdid)).list();
            for (int i = 0; i < lss.size(); i++)
            {
                Task task = (Task) lss.get(i);
                map.put(task.getName(), task);
            }
            return map;
        }
        catch (Exception ex)
        {
            logger.error(ex);
            return map;
        }
        finally
        {
            session.close();
            jbpm.close();
        }
        
    }
    
    
    
    /**
     * 
     * @param pdid
     * @return CoreReturnObject cro
     */
    public CoreReturnObject getProcessDefinitionInfo(String pdid)
    {
        CoreReturnObject cro=new CoreReturnObject();
        JbpmContext jbpm = this.getJbpmContext();
        ArrayList result = new ArrayList();
        
        Session session = jbpm.getSessionFactory().openSession();
        try
        {
            String hql = "from org.jbpm.graph.def.ProcessDefinition where id=:id";
            List lss = session.createQuery(hql).setLong("id", Long.parseLong(pdid)).list();
            if(lss.size()>0)
            {
	            ProcessDefinition pd = (ProcessDefinition) lss.get(0);
	            HashMap table = new LinkedHashMap();
	            Long id = pd.getId();
	            table.put("ID", id.toString());
	            table.put("NAME", pd.getName());
	            table.put("LVL", "0");
	            table.put("PID", "");
	            table.put("DESCRIPTION", pd.getDescription());
	            int pdVersion = pd.getVersion();
	            table.put("VERSION", Integer.toString(pdVersion));
	            table.put("START", null);
	            table.put("END", null);
	            table.put("HASEND", true);
	            table.put("ISSUSPENDED", true);
	            table.put("TYPE","pdefinition");
	            result.add(table);
	            result = getProcessInfo(id.toString(),result);
	            cro.setResult(result);
            }
        }
        catch (Exception e)
        {
            logger.error(e);
            // The finally block still closes the session and the context after this return.
            return cro;
        }
        finally
        {
            session.close();
            jbpm.close();
        }
        
        
        return cro;
    }
    
    /**
     * Appends one row per instance of the definition, ordered by start time descending. VERSION
     * here comes from the instance's getVersion, not the definition's. Exceptions are rethrown to
     * getProcessDefinitionInfo.
     */
    private ArrayList getProcessInfo(String pdid,ArrayList result) throws Exception
    {
        JbpmContext jbpm = this.getJbpmContext();
        Session session = jbpm.getSessionFactory().openSession();
        try
        {
            String hql = "from org.jbpm.graph.exe.ProcessInstance as pi where  pi.processDefinition.id=:id"
                            + " order by pi.start desc";
            List ls = session.createQuery(hql).setLong("id", Long.parseLong(pdid)).list();
            for (int i = 0; i < ls.size(); i++)
            {
                ProcessInstance pi = (ProcessInstance) ls.get(i);
                Long id = pi.getId();
                HashMap table = new LinkedHashMap();
                table.put("ID", id.toString());
                table.put("NAME", pi.getKey());
                table.put("LVL", "1");
                table.put("PID", pdid);
                table.put("DESCRIPTION", "");
                table.put("VERSION", Integer.toString(pi.getVersion()));
                table.put("START", pi.getStart());
                table.put("END", pi.getEnd());
                table.put("HASEND", pi.hasEnded());
                table.put("ISSUSPENDED", pi.isSuspended());
                table.put("TYPE","pinstance");
                result.add(table);
            }
            return result;
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            session.close();
            jbpm.close();
        }
    }
    
    /**
     * 流程实例的操作
     * @param al，需要操作的流程实例的ID
     * @param OPType 1:挂起 2:恢复 3:终止 4:删除
     * @return CoreReturnObject cro
     */
    public CoreReturnObject ProcessInstaceSuspend(ArrayList al,Integer OPType)
    {
    	CoreReturnObject cro = new CoreReturnObject();
        for (int i = 0; i < al.size(); i++) 
        {
            Long processInstanceId = Long.parseLong(al.get(i).toString());
            try
            {
                ProcessInstanceOpe(processInstanceId,OPType);
            } catch(Exception e)
        	{
        		cro = cro.SetErrInfo(e.getMessage());
        	}
        }
        return cro;
    }
    
    private boolean ProcessInstanceOpe(Long processInstanceId,Integer OPType) throws Exception
    {
    	JbpmContext jbpm = this.getJbpmContext();
    	boolean isdeal = false;
    	try
    	{
	        ProcessInstance pi = jbpm.getProcessInstance(processInstanceId);
	        // Unboxing a null OPType throws here. Values outside 1 to 4 match no case and return
	        // false without touching the instance.
	        switch(OPType)
	        {
	        	case 1:
	        		pi.suspend();
	        		isdeal = true;
	        		break;
	        	case 2:
	        		pi.resume();
	        		isdeal = true;
	        		break;
	        	case 3:
	        		pi.end();
	        		isdeal = true;
	        		break;
	        	case 4:
	        		jbpm.getGraphSession().deleteProcessInstance(pi);
	        		isdeal = true;
	        		break;
	        }
    	}catch(Exception ex)
    	{
    		isdeal = false;
    		throw ex;
    		
    	}
    	finally
    	{
    	   // The context is closed on every path, including after the rethrow.
    	   jbpm.close();
    	}
        return isdeal;
    }
    
    
        /**
         * 任务节点的操作
         * @param al,需要进行操作的节点的ID
         * @param OPType 1:挂起 2:恢复 3:终止
         * @return CoreReturnObject cro
         */
    public CoreReturnObject TaskInstaceOP(ArrayList al,Integer OPType)
    {
        CoreReturnObject cro = new CoreReturnObject();
        for (int i = 0; i < al.size(); i++) 
        {
            Long taskinstancesId = Long.parseLong(al.get(i).toString());
            try
            {
                TaskInstanceOpe(taskinstancesId,OPType);
            } catch(Exception e)
            {
                cro = cro.SetErrInfo(e.getMessage());
            }
        }
        return cro;
    }
    
    private boolean TaskInstanceOpe(Long taskInstanceId,Integer OPType) throws Exception
    {
        JbpmContext jbpm = this.getJbpmContext();
        boolean isdeal = false;
    	try
    	{
	        TaskInstance ti = jbpm.getTaskInstance(taskInstanceId);
	        // Codes other than 1 to 3, including 4, match no case and return false.
	        switch(OPType)
	        {
	        	case 1:
	        		ti.suspend();
	        		isdeal = true;
	        		break;
	        	case 2:
	        		ti.resume();
	        		isdeal = true;
	        		break;
	        	case 3:
	        		ti.end();
	        		isdeal = true;
	        		break;
	        }
    	}catch(Exception ex)
    	{
    		isdeal = false;
    		throw ex;
    		
    	}
    	finally
    	{
    	   jbpm.close();
    	}
        return isdeal;
    }
    
    
    /**
     * Deploy xml process definitions loaded from db
     * @param processList
     * @return CoreReturnObject cro
     */
    public CoreReturnObject Deploy(ArrayList processList)
    {
    	CoreReturnObject cro = new CoreReturnObject(); 
        for(int i=0;i<processList.size();i++)
        {
            String processName = processList.get(i).toString();
            String sql = "SELECT CONTENT FROM PT4DEV_JBPMDATA WHERE ID=?";
            try
            {
                String xmlStr = this.getDao(CoreConstantData.sysbeanstr).LoadXMLFromDB(sql, processName);
                this.getbpm().Deploy(xmlStr);
            } catch (SQLException e)
            {
            	cro = cro.SetErrInfo(e.getMessage());
            }
        }
        return cro;  
    }
    
    /**
     * Load processes saved in db from PT4DEV_JBPMDATA table
     * @return CoreReturnObject cro
     */
    public CoreReturnObject LoadProcess()
    {
    	CoreReturnObject cro = new CoreReturnObject(); 
        String sqlStr = "SELECT ID,NAME FROM PT4DEV_JBPMDATA";
        cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sqlStr);
        return cro; 
    }

   
    /**
     * OpenJbpmContext
     * @return JbpmContext
     */
    private JbpmContext getJbpmContext() {
        JbpmConfiguration jbpmConfiguration = JbpmConfiguration.getInstance();
        return jbpmConfiguration.createJbpmContext();
    }
 
    /**
     * Runs getTreeData once and discards its result.
     */
    public static void main(String[] args)
    {
        CoreWFManager cwm = new CoreWFManager();
        cwm.getTreeData();
        
    }

}
