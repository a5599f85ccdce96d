/*
 * Wraps the data-access object returned by getDao for the system bean key so callers get
 * CoreReturnObject results: plain and parameterized SQL queries and updates, multi-statement
 * transactions, paged queries, a login that builds a session record with the user's role and
 * permitted child systems, and a batch update of department parents and order. Most methods start
 * from an empty CoreReturnObject, replace it with the DAO's result, and on an exception log the
 * message and return an error result instead of throwing, so callers must inspect the returned
 * object.
 */
package QuadaRio;

import QuadaRio.Login.ClsLogin;
import QuadaRio.Login.Cls_Child_System;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CorePageObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/// <summary>
/// 核心认证类
/// </summary>
public class Authentication  extends CoreIComponent {
    public static Logger log = Logger.getLogger(Authentication.class);
    /**
     * Delegates to CommonNonQueryBlob; CommonInsertBlob and CommonUpdateBlob run identical code,
     * so only the SQL decides whether rows are inserted or updated.
     */
    public CoreReturnObject CommonInsertBlob(String sql, ArrayList parm) {
        return CommonNonQueryBlob( sql,  parm);
}

public CoreReturnObject CommonUpdateBlob(String sql, ArrayList parm) {
        return CommonNonQueryBlob(  sql,  parm);
}

    /// <summary>
    /// 公共查询
    /// </summary>
    /// <param name="sql">要执行的查询sql语句</param>
    /// <returns>返回一个包含数据表的coreReturnObject对象</returns>
    public CoreReturnObject CommonQuery(String sql) {
    	 // This empty object is returned only if the call below throws, and then it is turned into
    	 // an error result by SetErrInfo.
    	 CoreReturnObject cro = new CoreReturnObject();
        try {
        	 
            /// 返回数据表
            cro =  getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql);
           
            
        }
        catch (Exception ex)
        {
        	log.error(ex.getMessage());
        	cro = cro.SetErrInfo("查询数据失败！"+ex.getMessage());
        }

        return cro;
    }


    /// <summary>
    /// 公共插入
    /// </summary>
    /// <param name="sql">要执行插入操作的sql语句</param>
    /// <returns>返回一个包含执行结果的CoreReturnObject对象</returns>
    public CoreReturnObject CommonInsert(String sql) {
    	 CoreReturnObject cro = new CoreReturnObject();
        try {
            ///返回成功、失败信息
            cro =  getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql);
           
        }
        catch (Exception ex)
        {
        	// Insert, update and delete all run the same non-query call; only the error text
        	// differs, so the SQL itself decides the operation.
        	log.error(ex.getMessage());
            cro = cro.SetErrInfo("添加数据失败！"+ ex.getMessage());
        }

        return cro;
    }

    /// <summary>
    /// 公共修改
    /// </summary>
    /// <param name="sql">要执行更新的sql语句</param>
    /// <returns>返回一个包含执行结果的CoreReturnObject对象</returns>
    public CoreReturnObject CommonUpdate(String sql) {
    	 CoreReturnObject cro = new CoreReturnObject();
        try {
            ///返回成功、失败信息
            cro =  getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql);
            
        }
        catch (Exception ex)
        {	
        	log.error(ex.getMessage());
            cro = cro.SetErrInfo("修改数据失败！"+ ex.getMessage());
        }

        return cro;
    }

    /// <summary>
    /// 公共删除
    /// </summary>
    /// <param name="sql">要执行删除操作的sql语句</param>
    /// <returns>返回一个包含执行结果的CoreReturnObject对象</returns>
    public CoreReturnObject CommonDelete(String sql)   {
    	 CoreReturnObject cro = new CoreReturnObject();
        try {
            ///返回成功、失败信息
            cro =  getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql);

            
        }
        catch (Exception ex)
        {	
        	log.error(ex.getMessage());
            cro = cro.SetErrInfo("删除数据失败！"+ ex.getMessage());
        }

        return cro;
    }

    /// <summary>
    /// 公共事务处理
    /// </summary>
    /// <param name="sql">要执行事务处理的多条sql语句</param>
    /// <returns>返回一个包含执行结果的CoreReturnObject对象</returns>
    public CoreReturnObject CommonTranscation(ArrayList sql)  {
    	 // The whole list goes to ExcuteTransction in one call, unlike CommonTranscationBlob,
    	 // which drives begin, commit and rollback itself.
    	 CoreReturnObject cro = new CoreReturnObject();
        try {
            ///返回成功、失败信息
            cro = getDao(CoreConstantData.sysbeanstr).ExcuteTransction(sql);
        }
        catch (Exception ex)
        {
        	log.error(ex.getMessage());
        	cro = cro.SetErrInfo("事务处理失败！"+ ex.getMessage());
        }

        return cro;
    }
    
    public CoreReturnObject CommonQueryBlob(String sql) {
    	CoreReturnObject cro = new CoreReturnObject();
    	try{
    	  cro = getDao(CoreConstantData.sysbeanstr).ExceuteQueryForBlobList(sql);
    	    	  
    	}catch(Exception e){
    		log.error(e.getMessage());
    		cro = cro.SetErrInfo("查询数据失败！"+e.getMessage());
    	}
		return cro;
		
    }
    
    public CoreReturnObject CommonNonQueryBlob(String sql, ArrayList parm){
    	CoreReturnObject cro = new CoreReturnObject();
    	try {
    		// Copies the list in order, so the i-th element binds to the i-th placeholder; a null
    		// parm throws NullPointerException here, which the SQLException handler below does not
    		// catch.
    		Object[] par=new Object[parm.size()];
    		for(int i=0;i<parm.size();i++){
    			par[i] =parm.get(i);
    		}
    		// An empty list is passed on as null rather than as a zero-length array, as for a
    		// statement with no placeholders.
    		if(par.length==0)
    			par=null;
    		cro	= getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(sql, par);
    		
    		
		} catch (SQLException  e) {
			log.error(e.getMessage());
			cro = cro.SetErrInfo("操作失败！"+e.getMessage());
		}
		return cro;    		
    }

    /// <summary>
    /// 用户登录根框架。用户登录成功后创建该用户的信息
    /// </summary>
    /// <param name="strUserID">用户登录ID</param>
    /// <param name="strPasswd">用户登录密码</param>
    /// <param name="strMachineIP">用户登录机器IP</param>
    /// <param name="strMachineName">用户登录机器名称</param>
    /// <param name="strGuid">登录返回的GUID</param>
    /// <returns>返回操作结果。如果失败则会有失败信息</returns>
    public CoreReturnObject LoginSystem(String strUserID, String strPasswd, String strMachineIP, 
    		String strMachineName,String strGuid){
    	CoreReturnObject cro = new CoreReturnObject();
    	 ClsLogin  LoginInfo = null;
		try {
			// Both user ID and password are matched in the query, so a wrong pair returns no rows
			// and LoginInfo stays null.
			String  sql="SELECT A.USERID,A.PASSWD, A.USERNAME,A.DEPTID,A.ROLEID,A.IMAGE FROM CORE_APP_USER A "
			+ "WHERE  A.USERID=? and A.PASSWD=?";
			// Rows are read below as maps keyed by upper-case column names, and the result is cast
			// to ArrayList.
			List rsls=(ArrayList)getDao(CoreConstantData.sysbeanstr).ExceuteQueryForBlobList(sql,new Object[]{strUserID,strPasswd}).getResult();
			if(rsls.size() > 0){
				LoginInfo = new ClsLogin();
				
				 SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		         String ULogintime = tempDate.format(new java.util.Date());
		         String UID ="";
		         String UName ="";
		         String UPassWD ="";
		         String UDeptId ="";
		         String URoleId ="";
		         String RoleName ="";
		         byte[] pic =null;
				 Iterator it = rsls.iterator();
				 // If several rows match, each overwrites the previous values, so the last row
				 // wins.
				 while(it.hasNext()){
					 Map rece= (Map) it.next();
					 UID = (String) rece.get("USERID");
					 UName =  (String) rece.get("USERNAME");
					 UPassWD = (String) rece.get("PASSWD");
					 UDeptId = (String) rece.get("DEPTID");
					 URoleId = (String) rece.get("ROLEID");
					 pic= (byte[]) rece.get("IMAGE");
				 }
				 String rolesql="SELECT NAME FROM CORE_APP_SROLE WHERE ID=? ";
				   // URoleId is passed as read, possibly null; the empty-string substitution
				   // happens only later, for the child-system query. With no matching role,
				   // RoleName stays empty.
				   List role=getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(rolesql,new Object[]{URoleId});
				     if(role.size()>0){
               	Iterator roleit = role.iterator();
              	while(roleit.hasNext()){
              		 Map rolerece= (Map) roleit.next();
              		   RoleName=  (String) rolerece.get("NAME");
               	}
               }
				LoginInfo.setUserID(UID);
				LoginInfo.setUserName(UName);
				LoginInfo.setDepartmentID(UDeptId);
				LoginInfo.setRoleID(URoleId);
				LoginInfo.setMachineIP(strMachineIP);
				LoginInfo.setMachineName(strMachineName);
				LoginInfo.setLoginTime(ULogintime);
				LoginInfo.setGuidCode(strGuid);
				LoginInfo.setRoleName(RoleName);
				LoginInfo.setPhoto(pic);
				// Joins child systems to the permissions of the user's role, keeping only those
				// whose ISVALID is '1'; each row becomes a Cls_Child_System appended to
				// LoginInfo.Child_System.
				String CSql =  "SELECT ID, NAME, A.TYPE, A.ADDRESS, A.ICON,A.MEMO,A.SYSICON FROM CORE_APP_CSYS A, CORE_AUTH_PURV B "
                		+ "WHERE B.ROLE_ID = ? AND A.ID = B.CSYS_ID AND A.ISVALID = '1'";
				
	                 CoreReturnObject Ccro = new CoreReturnObject();
	                 if(URoleId==null){
	                	 URoleId="";
	                 }
	                 Ccro =getDao(CoreConstantData.sysbeanstr).ExceuteQueryForBlobList(CSql,new Object[]{URoleId});
	                 List crsls =(ArrayList) Ccro.getResult();
	                    if(crsls.size() > 0){
	                 	Iterator cit = crsls.iterator();
	                 	while(cit.hasNext()){
	                 		Map crece= (Map) cit.next();
	                 		String cid = (String) crece.get("ID");
	                 		String cname = (String) crece.get("NAME");
	                 		String ctype = (String) crece.get("TYPE");
	                 		String cadd = (String) crece.get("ADDRESS");
	                 		byte[] cicon = (byte[]) crece.get("ICON");
	                 		String memo = (String) crece.get("MEMO");
	                 		byte[] sysicon = (byte[]) crece.get("SYSICON");
	                 		Cls_Child_System childsystem = new Cls_Child_System(cid, cname, ctype, cadd, cicon,memo,sysicon);
	                 		
	                 		LoginInfo.Child_System.add(childsystem);
	                 	}
	                 }
				
				cro.setResult(LoginInfo);
			}
			
			// LoginInfo is null here only when no user row matched; the CoreException thrown is
			// caught below, so the caller gets error code -1 and the message rather than an
			// exception.
			if(LoginInfo == null)
		  {
			throw new CoreException("用户名或密码不正确");
		  }
		  
		} catch (Exception e1) {
			log.error(e1.getMessage());
			// Error code and message are set directly on cro rather than through SetErrInfo.
			cro.setV_errCode(-1);
			cro.setV_errMsg(e1.getMessage());
		}                       
			
		
	     
	                      
		return cro;
	}
    
    public CoreReturnObject QueryScys(){
    	CoreReturnObject cro = new CoreReturnObject();
    	// Same column list as the login's child-system query but without the role join, so every
    	// valid child system is returned.
    	String sql =  "SELECT ID, NAME, A.TYPE, A.ADDRESS, A.ICON,A.MEMO,A.SYSICON FROM CORE_APP_CSYS A WHERE A.ISVALID = '1'";
    	try {
			cro = getDao(CoreConstantData.sysbeanstr).ExceuteQueryForBlobList(sql);
		} catch (Exception e) {
			log.error(e.getMessage());
			cro = cro.SetErrInfo("查询数据失败！"+e.getMessage());
		}
		return cro;
    }
    
    public CoreReturnObject SaveDeptTree(ArrayList did, ArrayList aPID,ArrayList aIdx){
   	 CoreReturnObject cro = new CoreReturnObject();
   	 try{
   		 // The three lists are parallel: index i gives a department ID, its new parent and its
   		 // order, e.g. did [D2], aPID [D1], aIdx [3] sets D2's PID to D1 and IDX to 3. aPID and
   		 // aIdx must be at least as long as did, and each row is a separate update call.
   		 String sql="update CORE_APP_DEPARTMENT set PID=?,IDX=? where DEPARTID=?";
   		 for(int i=0;i<did.size();i++){
   			 getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql,new Object[]{aPID.get(i).toString(),
   					 aIdx.get(i).toString(),did.get(i).toString()});
   		 }
   	 }
   	 catch (Exception e)
		 {
			// Only this fixed text is returned; the exception message is neither logged nor passed
			// on.
			cro=cro.SetErrInfo("保存部门信息失败！");
		 }
		return cro;
    }
    
    public CoreReturnObject CommonTranscationBlob(ArrayList sql,ArrayList parm) {
    	 CoreReturnObject cro = new CoreReturnObject();
    	 // The handle re from opening the transaction is what the commit or rollback below is
    	 // given.
    	 Map re = getDao(CoreConstantData.sysbeanstr).CoreBeginTranscation();
    	 int total=0;
    	        try {
    	        	for(int i=0;i<sql.size();i++){
    	        		// 按语句中占位符的个数依次从参数列表中取参数
    	        		String sqlstr = sql.get(i).toString();
    	        		// Counts placeholders by splitting on '?'. split drops trailing empty
    	        		// strings, so a statement ending in '?' gives as many pieces as
    	        		// placeholders, otherwise one more. E.g. "a=? and b=?" splits into 2
    	        		// pieces, size 2; "a=? and b=1" also splits into 2, size 1.
    	        		String[] temp = sqlstr.split("\\?");
    	        		int size=0;
    	        		if(!sqlstr.endsWith("?")){
    	        			size=temp.length-1;
    	        		}
    	        		else{
    	        			size=temp.length;
    	        		}
    	        		Object[] pa=new Object[size];
    	        		for(int j=0;j<size;j++){
    	        			// total keeps advancing across all statements, so parm must hold every
    	        			// statement's parameters concatenated in statement order; too few
    	        			// makes ArrayList.get throw IndexOutOfBoundsException, which leads to
    	        			// the rollback.
    	        			pa[j] = parm.get(total);
    	        			total++;
    	        		}
    	             // cro keeps only the last statement's result.
    	             cro =  getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList((String)sql.get(i),pa);
    	        	}
    	                getDao(CoreConstantData.sysbeanstr).CoreCommit(re);
    	        }
    	        catch (Exception ex)
    	        {	
    	            cro = cro.SetErrInfo("事务处理错误"+ex.getMessage());
    	            // The error result is built before rolling back, and the exception is not
    	            // logged here.
    	            getDao(CoreConstantData.sysbeanstr).CoreRollBack(re);
    	        }

    	        return cro;
    	    }
    
    public CoreReturnObject commonQueryForPage(CorePageObject cpo){
            // No try/catch here, so any exception from the paged query reaches the caller.
            return getDao(CoreConstantData.sysbeanstr).ExcutePageQuery(cpo);
    }

 

}
