/*
 * Spring service, created lazily on first use, whose login looks up users through an autowired
 * CoreAppUserMapper.
 */
package LanvoTec.SF02;

import LanvoTec.SF01.CoreAppUser;
import LanvoTec.SF01.CoreAppUserMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 用户的业务操作类
 */
@Service
@Lazy
public class UserService{
	
	@Autowired
	private CoreAppUserMapper userMapper;
	
	public CoreAppUser login(String username ,String password){
		CoreAppUser user = null;
		CoreAppUser param = new CoreAppUser();
		param.setStrUserID(username);
		param.setStrPasswd(password);
		// Passes find a probe user with the given id and password set. The first match is
		// returned, and an empty or null list yields null.
		List<CoreAppUser> users = userMapper.find(param, 0, 0);
		if(users != null && users.size()>0){
			user = users.get(0);
		}
		return user;
	}
	
	public CoreAppUserMapper getUserMapper() {
		return userMapper;
	}
	public void setUserMapper(CoreAppUserMapper userMapper) {
		this.userMapper = userMapper;
	}
	

}
