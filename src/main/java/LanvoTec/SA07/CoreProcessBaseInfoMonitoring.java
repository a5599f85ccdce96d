/*
 * Supports a process monitor. One method fetches a stored definition's XML by name; the other
 * rebuilds one process instance's history from the jBPM history service. queryActiveTask returns a
 * single map that holds a CoreHositoryBean per activity name, plus the instance state under the
 * key ISEND.
 */
package LanvoTec.SA07;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.Util.DateAndStringFormat;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jbpm.api.history.HistoryActivityInstance;
import org.jbpm.api.history.HistoryProcessInstance;

public class CoreProcessBaseInfoMonitoring extends CoreIComponent{

    /***
     * 加载右击的流程图数据
     * @param name
     * @return
     */
	public CoreReturnObject queryProcessXml(String name){
		CoreReturnObject cro=new CoreReturnObject();
		String sql="select content from core_app_jbpm where name=?";
		try {
			// This matches on name, not id, so several rows come back when names repeat.
			cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteQueryForBlobList(sql,new Object[]{name});
			
		} catch (SQLException e) {
			logger.error("流程图XML加载失败："+e.getMessage());
			cro=cro.SetErrInfo("流程图XML加载失败："+e.getMessage());
		}		
		return cro;
	}
	

	
	/**
     * 根据ProcessInstanceId获得流程实例各节点的历史信息及流程状态
     * @param processInstanceId
     * @return CoreReturnObject 结果为节点名称到节点历史信息的映射，ISEND为流程状态
     */
    public  CoreReturnObject queryActiveTask(String processInstanceId){
    	CoreReturnObject cro = new CoreReturnObject();
    	final HashMap<String,Object> result = new HashMap<String,Object>();
    	List<HistoryActivityInstance> haInstance= this.getCorejbpmUtil().getHistoryService()
        		.createHistoryActivityInstanceQuery()
        		.processInstanceId(processInstanceId)
        		.orderAsc("startTime").list();
    		for(Iterator<HistoryActivityInstance> it = haInstance.iterator();it.hasNext();){
    			HistoryActivityInstance ha = it.next();
    			System.out.println(ha.getActivityName());
    			CoreHositoryBean coreHositoryBean = new CoreHositoryBean();
    			coreHositoryBean.setActivityName(ha.getActivityName());
    			coreHositoryBean.setBeginDate(DateAndStringFormat.dateTimeToString(ha.getStartTime()));
    			coreHositoryBean.setEndDate(DateAndStringFormat.dateTimeToString(ha.getEndTime()));
    			// Only the first transition name is kept. Activities without a transition leave
    			// that field unset.
    			if(ha.getTransitionNames().size()>0)
    				coreHositoryBean.setTransitionName(ha.getTransitionNames().get(0).toString());
    			result.put(ha.getActivityName(),coreHositoryBean);
    		}
    		List<HistoryProcessInstance> lhistoryProcessInstance = this.getCorejbpmUtil().getHistoryService()
    		.createHistoryProcessInstanceQuery().processInstanceId(processInstanceId).list();
    		for(HistoryProcessInstance historyProcessInstance:lhistoryProcessInstance)
    		{
    			System.out.println(historyProcessInstance.getProcessDefinitionId()+","+historyProcessInstance.getProcessInstanceId()+","+historyProcessInstance.getState().equals("ended"));
    			// ISEND shares the map with activity names, so an activity named ISEND would be
    			// replaced by the state string. Callers compare that string, for example with
    			// "ended" as the print above does.
    			result.put("ISEND", historyProcessInstance.getState());
    		}
    		cro.setResult(result);
    	return cro;
    }
	
}
