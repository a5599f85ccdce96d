/*
 * Reflective bridge from jBPM 3 handlers to business classes. invoke loads the named class,
 * constructs it with the ExecutionContext, and calls a public no-argument method on it. The three
 * public entry points differ only in how they use the returned value: actions ignore it,
 * assignments set it as the actor, and decisions return it as a transition name. Failures are
 * logged and rethrown unchecked, so the engine sees them as errors.
 */
package LanvoTec.SA07;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.taskmgmt.exe.Assignable;

/**
 * <p>
 * Description:流程节点的业务调用。CoreAction、CoreAssignment、CoreDecision 从
 * PT4DEV_JBPM_BUSINESS、PT4DEV_BUSINESS、PT4DEV_BUSINESS_METHOD 查出节点对应的业务类和方法，
 * 由此处调用：业务类以流程上下文构造（如 com.dorlarex.decision.CoreDecideHandle(ExecutionContext)），
 * 方法无参数。节点没有对应的业务类（类名为空）时不调用。
 * </p>
 */
public class CoreWfUtil {
	public static Logger logger = Logger.getLogger(CoreWfUtil.class);

	/**
	 * 调用业务类的方法，返回方法的结果
	 */
	private static Object invoke(String className, String methodName, ExecutionContext execution) {
		// A null or empty class name means no business call: the method logs and returns null,
		// which callers read as no actor or no transition.
		if (className == null || className.length() == 0) {
			logger.info("节点" + execution.getNode() + "没有对应的业务类");
			return null;
		}
		try {
			// Needs a public constructor taking exactly ExecutionContext and a public method of
			// that name with no parameters; getMethod also finds inherited public methods.
			Class cls = Class.forName(className);
			Object business = cls.getConstructor(new Class[] { ExecutionContext.class }).newInstance(new Object[] { execution });
			return cls.getMethod(methodName, new Class[0]).invoke(business, new Object[0]);
		} catch (InvocationTargetException e) {
			logger.error(className + "." + methodName + "调用失败：" + e.getTargetException());
			throw new RuntimeException(e.getTargetException());
		} catch (Exception e) {
			logger.error(className + "." + methodName + "调用失败：" + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * 动作：执行业务方法
	 */
	public static void getActionDeal(String className, String methodName, ExecutionContext execution) {
		invoke(className, methodName, execution);
	}

	/**
	 * 任务分配：业务方法返回的用户为任务的执行者
	 */
	public static void getAssignment(String className, String methodName, ExecutionContext executionContext, Assignable assignable) {
		Object actorId = invoke(className, methodName, executionContext);
		// A null result leaves the assignable's actor unchanged; any other value goes through
		// toString, so for example Long 42 becomes "42".
		if (actorId != null) {
			assignable.setActorId(actorId.toString());
		}
	}

	/**
	 * 决策：业务方法返回的是离开决策节点的转向名称
	 */
	public static String getDescisionResult(String className, String methodName, ExecutionContext execution) {
		Object result = invoke(className, methodName, execution);
		// null means the business method chose no transition.
		return result == null ? null : result.toString();
	}
}
