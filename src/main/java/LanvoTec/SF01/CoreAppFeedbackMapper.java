package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

/**
 * 反馈映射
 */
public interface CoreAppFeedbackMapper extends GenericMapper<CoreAppFeedback, String> {
}
