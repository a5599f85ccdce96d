/*
 * Decision handler for a jBPM process that picks a transition name from process variables.
 */
package com.dorlarex.decision;

import LanvoTec.SA07.CoreDelegateBase;

import org.jbpm.graph.exe.ExecutionContext;

/**
 * <pre>
 * 该解析类用来处理决策.
 * </pre>
 */
public class CoreDecideHandle extends CoreDelegateBase
{

    public CoreDecideHandle(ExecutionContext execution)
    {
        super(execution);

    }

    public String test()
    {
        // dayCount must be stored as a numeric String, otherwise this throws; 5 gives Tr_Need and
        // 4 gives Tr_End1.
        int dayCount = Integer.parseInt((String)this.getVariable("dayCount"));

        String result = "";

        if (dayCount > 4)
        result = "Tr_Need";
        else
        result = "Tr_End1";

        return result;
    }

    public String wftest()
    {
        // Throws if UserId is not set.
        return this.getVariable("UserId").toString();
    }

}
