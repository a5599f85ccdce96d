/*
 * Unchecked exception that carries only a message, so components can throw it without declaring it
 * in their signatures.
 */
package LanvoTec.SA01;

/**
 * 框架运行时异常，组件抛出后由调度器转为CoreReturnObject的错误信息
 */
public class CoreException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CoreException(String message) {
		super(message);
	}
}
