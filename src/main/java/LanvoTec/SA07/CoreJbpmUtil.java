package LanvoTec.SA07;

/**
 * jBPM 4 的流程工具（由工作流议题补全）
 */
public class CoreJbpmUtil {
}
