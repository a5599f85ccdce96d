/*
 * Chooses the next transition for a jBPM decision node. It maps the node and process names to a
 * class and method through the business tables, then returns whatever
 * CoreWfUtil.getDescisionResult gives for them.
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
import org.jbpm.graph.node.DecisionHandler;

/**
 * <p>
 * Description:流程决策节点的统一处理
 * </p>
 */

public class CoreDecision extends CoreIComponent implements DecisionHandler {
	public static Logger logger = Logger.getLogger(CoreDecision.class);

	public CoreDecision() {
	}

	/**
	 * jBPM calls this and takes the returned string as the transition name.
	 */
	public String decide(ExecutionContext execution) throws Exception {
		return Load(execution);
	}
	private String Load(ExecutionContext execution){
		String className = "";
		String methodName= "";
	   String nodename=execution.getNode().getName();
       String wfName = execution.getProcessDefinition().getName();
	   String sql="SELECT B.CLASS_NAME,C.NAME FROM PT4DEV_JBPM_BUSINESS A,PT4DEV_BUSINESS B,PT4DEV_BUSINESS_METHOD C WHERE A.METHODID=C.ID AND C.PID=B.ID AND A.NODENAME=? AND WFNAME=?";
	   try {
			ArrayList al = (ArrayList)getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sql,new Object[]{nodename,wfName});
			Iterator it = al.iterator();
			// Rows are read in order and the last one wins; a query failure is only logged,
			// leaving both names empty for the call below.
			while(it.hasNext()){
				Map rss = (Map)it.next();
				className = rss.get("CLASS_NAME").toString();
				methodName = rss.get("NAME").toString();
				}
		} catch (SQLException e) {
			logger.error(e);
		}
		return CoreWfUtil.getDescisionResult(className, methodName, execution);
	}

}
