/*
 * Spring service holding references to the function mapper and the role-relate mapper. Both fields
 * are set only through the setters, since neither carries an injection annotation here.
 */
package LanvoTec.SF02;

import LanvoTec.SF01.CoreAppFunction;
import LanvoTec.SF01.CoreAppFunctionMapper;
import LanvoTec.SF01.CoreAppRoleRelateMapper;
import LanvoTec.SF01.CoreAppSrole;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class FunctionService {
	
	private CoreAppFunctionMapper functionMapper;
	
	private CoreAppRoleRelateMapper relateMapper;
	
	public List<CoreAppFunction> getFunctionsByRoles(List<CoreAppSrole> roles){
		return null;
	}

	public CoreAppFunctionMapper getFunctionMapper() {
		return functionMapper;
	}

	public void setFunctionMapper(CoreAppFunctionMapper functionMapper) {
		this.functionMapper = functionMapper;
	}

	public CoreAppRoleRelateMapper getRelateMapper() {
		return relateMapper;
	}

	public void setRelateMapper(CoreAppRoleRelateMapper relateMapper) {
		this.relateMapper = relateMapper;
	}	
}
