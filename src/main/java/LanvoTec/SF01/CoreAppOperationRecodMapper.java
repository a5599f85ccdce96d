package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

/**
 * 操作记录映射
 */
public interface CoreAppOperationRecodMapper extends GenericMapper<CoreAppOperationRecod, String> {
}
