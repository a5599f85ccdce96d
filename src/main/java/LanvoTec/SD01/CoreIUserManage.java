package LanvoTec.SD01;

import LanvoTec.SA06.CoreReturnObject;

/**
 * CoreUserManage的接口
 *
 */
public interface CoreIUserManage {
  /**
   * 验证用户是否可以登录系统
   * @param username String
   * @param password String
   * @param hostname String
   * @param ipadress String
   * @return CoreReturnObject
   */
  public CoreReturnObject login(String username, String password, String hostname,
                                String ipadress);

  /**
   * 根据userName、userDepart、userRole查找用户
   * @param userName String
   * @param role String
   * @param department String
   * @return CoreReturnObject
   */
  public CoreReturnObject findByParams(String userName, String role,
                                       String department);

  /**
   * 客户端提供界面修改了用户基本信息的保存
   * @param user CoreUserBean
   * @return CoreReturnObject
   */
  public CoreReturnObject update(CoreUserBean user);
  /**
   * 客户端添加用户界面的添加保存
   * @param user CoreUserBean
   * @return CoreReturnObject
   */
  public CoreReturnObject add(CoreUserBean user);
  
  public CoreReturnObject delete(String userid);

}
