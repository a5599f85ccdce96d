/*
 * Implements the jBPM ActionHandler with an execute that performs no action.
 */
package LanvoTec.demo;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;

public class TestAction implements ActionHandler {
	public void execute(ExecutionContext arg0)
	throws Exception{
	}
}
