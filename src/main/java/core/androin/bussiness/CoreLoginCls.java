/*
 * Login and user lookup through the system DAO. login runs the caller's SQL with username and
 * password bound as two parameters. It reports failure through error code -1 and a message on the
 * returned object instead of throwing.
 */
package core.androin.bussiness;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;
import java.util.List;

public class CoreLoginCls extends CoreIComponent
{
	 public CoreReturnObject login(String sql,String username,String password,String hostname,String ipadress)
	    {   
		 	 
		 CoreReturnObject cro = new CoreReturnObject();
	        try{
	         List rsls = getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sql, new Object[]{username,password});
	         if(rsls.size() == 0){
	        	 // This is thrown inside the try, so the Exception handler below turns an empty
	        	 // result into code -1 with this text appended.
	        	 throw new CoreException("用户名或密码不正确");
	         }
	        }catch(SQLException e){
	        	cro.setV_errCode(-1);
		        cro.setV_errMsg("登录失败！"+e.getMessage());
	        }
	        catch( Exception ex )
	        {
	            cro.setV_errCode(-1);
	            cro.setV_errMsg("登录失败！"+ex.getMessage());
	        }
	        return cro;
	    }
	 
	 public CoreReturnObject queryUserInfo()
	    {   
		 	 
		 String sql = "select userid,username,sex,age from core_app_user";
        // Returns the DAO's result object for every user row as it is.
        return getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql);
	    }
}
