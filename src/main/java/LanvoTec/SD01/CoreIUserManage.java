package LanvoTec.SD01;

import LanvoTec.SA06.CoreReturnObject;

/**
 * CoreUserManage的接口
 *
 */
public interface CoreIUserManage {
  /**
   * 验证用户是否可以登录系统
   * @param userId String
   * @param password String
   * @param domain String
   * @param language String
   * @return CoreReturnObject
   */
  public CoreReturnObject login(String userId, String password, String domain,
                                String language);

  /**
   * 根据userName、userDepart、userRole查找用户
   * @param userName String
   * @param department String
   * @param roles String
   * @return CoreReturnObject
   */
  public CoreReturnObject findByParams(String userName, String department,
                                       String roles);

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
