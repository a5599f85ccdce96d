/*
 * Assigns a jBPM task by looking up the class and method mapped to the current node and process
 * names, then passing them with the context and assignable to CoreWfUtil.getAssignment. Unlike
 * CoreAction there is no transition fallback, so a context without a node throws before the query.
 */
package LanvoTec.SA07;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.taskmgmt.def.AssignmentHandler;
import org.jbpm.taskmgmt.exe.Assignable;

/**
 * @功能描述:对Assignment的统一处理,根据当前流程名称和当前节点名称，在数据库中
 *					 查找标注的Assignment实现类，调用处理
 */

public class CoreAssignment extends CoreIComponent implements AssignmentHandler {
	
	public static Logger logger = Logger.getLogger(CoreAssignment.class);
	public void assign(Assignable assignable, ExecutionContext executionContext)throws Exception {
			
		String className = "";
		String methodName= "";
	  String nodename=executionContext.getNode().getName();
      String wfName = executionContext.getProcessDefinition().getName();	  
	   String sql="SELECT B.CLASS_NAME,C.NAME FROM PT4DEV_JBPM_BUSINESS A,PT4DEV_BUSINESS B,PT4DEV_BUSINESS_METHOD C WHERE A.METHODID=C.ID AND C.PID=B.ID AND A.NODENAME=? AND WFNAME=?";
	   try {
			ArrayList al = (ArrayList)getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sql,new Object[]{nodename,wfName});
			Iterator it = al.iterator();
			// The last matching row sets the names; with no rows or an SQLException, which is
			// logged by message only, empty names are still passed on.
			while(it.hasNext()){
				Map rss = (Map)it.next();
				className = rss.get("CLASS_NAME").toString();
				methodName = rss.get("NAME").toString();
				}
		} catch (SQLException e) {
			logger.error(e.getMessage());
		}  
		CoreWfUtil.getAssignment(className, methodName, executionContext, assignable);
	}

}
