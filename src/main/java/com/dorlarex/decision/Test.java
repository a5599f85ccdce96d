/*
 * Delegate bound to a jBPM execution context; its te method returns null.
 */
package com.dorlarex.decision;

import LanvoTec.SA07.CoreDelegateBase;

import org.jbpm.graph.exe.ExecutionContext;

public class Test extends CoreDelegateBase
{

    public Test(ExecutionContext execution)
    {
        super(execution);

    }

    public String te()
    {
        return null;
    }

}
