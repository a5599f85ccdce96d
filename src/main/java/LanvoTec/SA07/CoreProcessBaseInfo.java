/*
 * Stores, lists, edits and deletes process definition XML rows in core_app_jbpm, and passes a
 * definition to the workflow utility for deployment. Each data method gets the DAO named by
 * CoreConstantData.sysbeanstr and runs one SQL statement. A SQLException is logged and reported
 * through SetErrInfo on the returned CoreReturnObject. saveProcess first calls getId to compute
 * the next numeric key, so a new row's id depends on the ids already stored.
 */
package LanvoTec.SA07;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.log4j.Logger;

public class CoreProcessBaseInfo extends CoreIComponent{
	public static Logger logger = Logger.getLogger(CoreProcessBaseInfo.class);
	
	/***
	 *流程定义xml保存到数据库
	 * @param id
	 * @param name
	 * @param content
	 * @param notes
	 * @return
	 */
	public CoreReturnObject saveProcess(String id,String name,String content,String notes){
		CoreReturnObject cro=new CoreReturnObject();
		String strSql ="insert into core_app_jbpm(id,name,content,notes)values(?,?,?,?)";
		// The key is the largest numeric ID plus one. On failure getId returns the "" literal, so
		// the identity check below matches exactly that case and the insert is skipped.
		String jbpmid = getId();
		if(jbpmid=="")
		{
			cro=cro.SetErrInfo("主键生成失败，添加流程失败！");
			return cro;
		}
		try {
			// Parameters bind in column order: the generated key, then name, content and notes.
			cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(strSql, new Object[] {jbpmid,name,content,notes});
		} catch (SQLException e) {
			logger.error("流程图XML添加失败："+e.getMessage());
			cro=cro.SetErrInfo("流程图XML添加失败："+e.getMessage());
		}
		// This runs after the try, so the caller gets the generated key as the result even when
		// the insert raised SQLException.
		cro.setResult(jbpmid);
		return cro;
	}
	
	/**
	 * 
	 * 加载所有的流程定义
	 */
	public CoreReturnObject loadProcess(){
		CoreReturnObject cro=new CoreReturnObject();
		String strSql ="select id,name,content,notes from core_app_jbpm order by id";
		try {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteQueryForBlobList(strSql);
		} catch (SQLException e) {
			logger.error("流程图XML加载失败："+e.getMessage());
			cro=cro.SetErrInfo("流程图XML加载失败："+e.getMessage());
		}
		return cro;
	}
	
	/**
	 * 通过ID来修改流程定义
	 * @param name
	 * @param content
	 * @param notes
	 * @param id
	 * @return
	 */
	public CoreReturnObject modifyProcess(String name,String content,String notes,String id){
		CoreReturnObject cro=new CoreReturnObject();
		String strSql ="update core_app_jbpm set name=?,content=?,notes=? where id=?";
		try {
			// Parameter order follows the SET clause, with id last for the WHERE clause. Passing
			// id in another position would match the wrong row or none.
			cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(strSql, new Object[] {name,content,notes,id});
		} catch (SQLException e) {
			logger.error("流程图XML修改失败："+e.getMessage());
			cro=cro.SetErrInfo("流程图XML修改失败："+e.getMessage());
		}
		return cro;
	}
	
	/**
	 * 通过ID来删除指定的流程定义
	 * @param id
	 * @return
	 */
	public CoreReturnObject deleteProcess(String id){
		CoreReturnObject cro=new CoreReturnObject();
		String strSql = "delete from core_app_jbpm where id=?";
		try {
			cro = this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(strSql, new Object[] {id});
		} catch (SQLException e) {
			cro=cro.SetErrInfo("流程图XML删除失败："+e.getMessage());
			logger.error("流程图XML删除失败主："+e.getMessage());
		}
		return cro;
	}
	
	/***
	 * 将流程部署到系统中
	 * @return
	 */
	public CoreReturnObject deployProcess(String processName,String processXml){
	  CoreReturnObject cro = new CoreReturnObject();
	  try{
		  // The definition name gets the .jpdl.xml suffix, so "leave" becomes "leave.jpdl.xml".
		  // Any exception, not only SQLException, becomes the error message.
		  getCorejbpmUtil().deployXmlNew(processName+".jpdl.xml", processXml);
		  cro.setResult("布署成功");
	  }catch(Exception e)
	  {
		cro=cro.SetErrInfo(e.getMessage());  
	  }	  
		return cro;
	}
	
	/***
	 * 生成主键id
	 * @return String
	 */
	private String getId(){
		String id ="";
		// DECODE maps the NULL maximum of an empty table to 0, so the first key is 1. With ids 3
		// and 7 stored, it yields 8. TO_NUMBER makes MAX compare numerically rather than as text.
		String sql = "SELECT DECODE(MAX(TO_NUMBER(ID)),NULL,0,MAX(TO_NUMBER(ID)))+1 as jbpmid FROM Core_App_Jbpm";
		try{
			List result = this.getDao(CoreConstantData.sysbeanstr).ExcuteQueryReturnList(sql, null);
			// The single aggregate row is read through its jbpmid alias.
			id = ((ListOrderedMap)result.get(0)).get("jbpmid").toString();	
		}catch(SQLException e){
			logger.error("生成工作流数据表主键错误："+e.getMessage());
		}

		return id;
	}
}
