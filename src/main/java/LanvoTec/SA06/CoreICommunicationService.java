/*
 * Declares two calls that each turn a CoreParamObject into a CoreReturnObject.
 */
package LanvoTec.SA06;

/**
 * 通信配置接口
 */
public interface CoreICommunicationService {
	public CoreReturnObject runActivtity(CoreParamObject po);
	public CoreReturnObject MethodHandler(CoreParamObject po);
}
