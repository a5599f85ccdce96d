package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

/**
 * 子系统映射
 */
public interface CoreAppCsysMapper extends GenericMapper<CoreAppCsys, String> {
}
