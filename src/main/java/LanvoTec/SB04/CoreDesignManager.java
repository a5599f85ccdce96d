/*
 * Forwards add, delete, update and query requests for design records to one shared
 * CoreXmlDesignBean, always using the remote design XML path from CoreGlobalConstants. Each method
 * builds a fresh CoreReturnObject. Any exception from the XML layer is turned into error code -1,
 * the exception message and a null result instead of being thrown.
 */
package LanvoTec.SB04;

import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA06.CoreReturnObject;

/** 
 * <p>Description:Core设计文件业务层 </p>
 */

public class CoreDesignManager implements CoreIDesignManager{
	
	/**
	 * Core设计文件
	 */
	private static CoreXmlDesignBean xmlbean = new CoreXmlDesignBean();

	/**
	 * @return the xmlbean
	 */
	public CoreXmlDesignBean getXmlbean() {
		// The field is static, so every manager instance shares it; this check rebuilds it if the
		// field is ever null, so callers always get a usable object.
		if(xmlbean == null){
			xmlbean = new CoreXmlDesignBean();
		}
		return xmlbean;
	}

	/**
	 * 功能：新加
	 * @param bean
	 * @返回类型 CoreReturnObject
	 */
	public CoreReturnObject add(CoreDesignBean bean) {
		CoreReturnObject crb =new CoreReturnObject();
		String err="";
		try {
			// add returns an empty string on success or a message such as the duplicate-ID text,
			// and a message is copied into the error message with code -1.
			err=getXmlbean().add(
					CoreGlobalConstants.DESIGNBEAN_REMOTEXMLCONFIGPATH,bean);
			if(err!=""){
				crb.setV_errCode(-1);
				crb.setV_errMsg(err);
			}
		} catch (Exception ex) {
			crb.setResult(null);
			crb.setV_errCode(-1);
			crb.setV_errMsg(ex.getMessage());
		}
		return crb;
	}

	/**
	 * 功能：删除
	 * @param did
	 * @返回类型 CoreReturnObject
	 */
	public CoreReturnObject delete(String did) {
		CoreReturnObject crb =new CoreReturnObject();
		String err="";
		try {
			getXmlbean().delete(
					CoreGlobalConstants.DESIGNBEAN_REMOTEXMLCONFIGPATH, did);
			if(err!=""){
				crb.setV_errCode(-1);
			}
		} catch (Exception ex) {
			crb.setResult(null);
			crb.setV_errCode(-1);
			crb.setV_errMsg(ex.getMessage());
		}
		return crb;
	}
	
	/**
	 * 功能：更新
	 * @param bean
	 * @返回类型 CoreReturnObject
	 */
	public CoreReturnObject update(CoreDesignBean bean) {
		CoreReturnObject crb =new CoreReturnObject();
		String err="";
		try {
			getXmlbean().update(
					CoreGlobalConstants.DESIGNBEAN_REMOTEXMLCONFIGPATH, bean);
			if(err!=""){
				crb.setV_errCode(-1);
			}
		} catch (Exception ex) {
			crb.setResult(null);
			crb.setV_errCode(-1);
			crb.setV_errMsg(ex.getMessage());
		}
		return crb;
	}
	
	/**
	 * 功能：按条件查找返回map
	 * @param id
	 * @param caption
	 * @返回类型 CoreReturnObject
	 */
	public CoreReturnObject findByParams(String id, String caption) {
		String err="";
		CoreReturnObject crb =new CoreReturnObject();
		try {
			// The result is the list returned by the XML layer's query, so callers read the
			// matching rows from getResult.
			crb.setResult(getXmlbean().findByParamsMap(
					CoreGlobalConstants.DESIGNBEAN_REMOTEXMLCONFIGPATH, 
					id,caption));
			if(err!=""){
				crb.setV_errCode(-1);
			}
		} catch (Exception ex) {
			crb.setResult(null);
			crb.setV_errCode(-1);
			crb.setV_errMsg(ex.getMessage());
		}
		return crb;
	}
	
}
