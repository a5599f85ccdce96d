package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

/**
 * 客户类型映射
 */
public interface CoreAppDetptypeMapper extends GenericMapper<CoreAppDetptype, String> {
}
