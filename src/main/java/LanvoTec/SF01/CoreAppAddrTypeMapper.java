package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

/**
 * 邮件地址簿类型映射
 */
public interface CoreAppAddrTypeMapper extends GenericMapper<CoreAppAddrType, String> {
}
