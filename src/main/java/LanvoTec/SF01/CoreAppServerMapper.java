/*
 * Mapper for CoreAppServer adding role-based and unfiltered server lists, an id lookup and a
 * whole-object update.
 */
package LanvoTec.SF01;

import LanvoTec.SE01.GenericMapper;

import java.util.List;

/**
 * 后台服务映射
 */
public interface CoreAppServerMapper extends GenericMapper<CoreAppServer, String> {

    List<CoreAppServer> SelectServer(String roleId);

    List<CoreAppServer> OtherSelectServer();


    String GetServerId();

    void updateServer(CoreAppServer server);
}
