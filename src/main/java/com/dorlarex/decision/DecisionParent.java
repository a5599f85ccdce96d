package com.dorlarex.decision;

import org.jbpm.graph.exe.ExecutionContext;

/**
 * 定义决策类的父类
 * <pre>
 * 该类用来处理决策的基类信息。
 * </pre>
 */
public class DecisionParent
{
	private ExecutionContext execution = null;
	
    public DecisionParent(ExecutionContext execution)
    {
    	this.execution = execution;
    }
    

    /** 
     * 得到指定对象的值
     * @param Key 工作流到用户节点传递的环境变量对象
     * @return Object 返回指定的对象流程中存放参数的对象名
     */
    public Object getVariable(String Key)
    {
        return execution.getContextInstance().getVariable(Key);
    }
 
    

}
