/*
 * Runs as a jBPM action. It finds the current node name, or the transition name when no node is
 * set, plus the process name. It then looks up the mapped class and method name in the business
 * tables and hands them, with the execution context, to CoreWfUtil.getActionDeal.
 */
package LanvoTec.SA07;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;

/**
 * <p>
 * Description:本地服务调用接口
 * </p>
 */

public class CoreAction extends CoreIComponent implements ActionHandler{
	public static Logger logger = Logger.getLogger(CoreAction.class);
	public void execute(ExecutionContext execution) throws Exception {
		Load(execution);
	}
	private void Load(ExecutionContext execution){
		String className = "";
		String methodName= "";
		String nodename="";
		if(execution.getNode()==null){
			nodename=execution.getTransition().getName();
		}
		else{
			nodename=execution.getNode().getName();
		}
       String wfName = execution.getProcessDefinition().getName();	  
	   String sql="SELECT B.CLASS_NAME,C.NAME FROM PT4DEV_JBPM_BUSINESS A,PT4DEV_BUSINESS B,PT4DEV_BUSINESS_METHOD C WHERE A.METHODID=C.ID AND C.PID=B.ID AND A.NODENAME=? AND WFNAME=?";
	   try {
			ArrayList al = (ArrayList)getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sql,new Object[]{nodename,wfName});
			Iterator it = al.iterator();
			// When several rows match, later rows overwrite earlier ones, so the last row wins;
			// with no rows or an SQLException, both names stay empty and are still passed on.
			while(it.hasNext()){
				Map rss = (Map)it.next();
				className = rss.get("CLASS_NAME").toString();
				methodName = rss.get("NAME").toString();
				}
		} catch (SQLException e) {
			logger.error(e);
		} 
		CoreWfUtil.getActionDeal(className , methodName , execution);
	}

}
