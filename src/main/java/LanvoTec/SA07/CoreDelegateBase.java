/*
 * Wraps one jBPM execution context so business code can read a process variable by key or the
 * process instance's business key; the context must be non-null before either call.
 */
package LanvoTec.SA07;

import LanvoTec.SA01.CoreIComponent;

import org.jbpm.graph.exe.ExecutionContext;

/**
 * <p>
 * Description:实现Delegation的统一接口类
 * </p>
 */
public class CoreDelegateBase extends CoreIComponent {
	private ExecutionContext execution = null;

	public CoreDelegateBase(ExecutionContext execution) {
		this.execution = execution;
	}

	/**
	 * 取出业务参数
	 * */
	public Object getVariable(String Key) {
		return this.execution.getContextInstance().getVariable(Key);
	}

	/**
	 * 取出业务主键
	 * */
	public String getkey() {
		return this.execution.getContextInstance().getProcessInstance().getKey();
	}

}
