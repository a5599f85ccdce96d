/*
 * Decision handler whose business method reads a process variable and always returns right.
 */
package com.dorlarex.decision;

import org.jbpm.graph.exe.ExecutionContext;

public class Decision extends DecisionParent
{

    public Decision(ExecutionContext execution)
    {
        super(execution);

    }

    public String business()
    {
        this.getVariable("");
        return "right";
    }

}
