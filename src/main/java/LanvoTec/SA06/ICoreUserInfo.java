package LanvoTec.SA06;

/**
 * 用户信息接口
 */
public interface ICoreUserInfo {
	
	
	
	
	

}
