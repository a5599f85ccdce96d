/*
 * Exposes department add, delete, update and query operations that all forward to one shared
 * CoreXmlDepartmentBean, each passing the configured DEPARTMENTBEAN_REMOTEXMLCONFIGPATH as the
 * file path. No exception leaves these methods: coreExceptionHandler turns a CoreException into a
 * return object, and exceptionHandler handles any other exception. Callers therefore check the
 * returned CoreReturnObject for errors.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA06.CoreReturnObject;

public class CoreDepartmentManage implements CoreIDepartmentManage {

	/**
	 * Static, so every CoreDepartmentManage instance shares the same XML bean once it has been
	 * created.
	 */
	private static  CoreXmlDepartmentBean xmlbean = null;

	public CoreXmlDepartmentBean getXmlbean() {
		// Created on first use with the same configured path that each operation passes again.
		if(xmlbean==null)
		  xmlbean = new CoreXmlDepartmentBean(CoreGlobalConstants.DEPARTMENTBEAN_REMOTEXMLCONFIGPATH);
		return xmlbean;
	}

	private void setXmlbean(CoreXmlDepartmentBean xmlbean) {
		CoreDepartmentManage.xmlbean = xmlbean;
	}

	/**
	 * 插入部门数据
	 */
	public CoreReturnObject add(CoreDepartmentBean d) {
		CoreReturnObject crb=new CoreReturnObject();
		try {
		    crb = getXmlbean().add(CoreGlobalConstants.DEPARTMENTBEAN_REMOTEXMLCONFIGPATH, d);
		} catch (CoreException ce) {
			crb = CoreExceptionHandler.coreExceptionHandler(ce);
		} catch (Exception e) {
			crb = CoreExceptionHandler.exceptionHandler(e);
		}
		return crb;
	}

	/**
	 * 删除部门数据
	 */
	public CoreReturnObject delete(String did) {
		CoreReturnObject crb=new CoreReturnObject();
		try {
			crb = getXmlbean().delete(CoreGlobalConstants.DEPARTMENTBEAN_REMOTEXMLCONFIGPATH, did);
		} catch (CoreException ce) {
			crb = CoreExceptionHandler.coreExceptionHandler(ce);
		} catch (Exception e) {
			crb = CoreExceptionHandler.exceptionHandler(e);
		}
		return crb;
	}
	
	/**
	 * 修改部门数据
	 */
	public CoreReturnObject update(CoreDepartmentBean bean) {
		CoreReturnObject crb=new CoreReturnObject();
		try {
			crb = getXmlbean().update(CoreGlobalConstants.DEPARTMENTBEAN_REMOTEXMLCONFIGPATH, bean);
		} catch (CoreException ce) {
			crb = CoreExceptionHandler.coreExceptionHandler(ce);
		} catch (Exception e) {
			crb = CoreExceptionHandler.exceptionHandler(e);
		}
		return crb;
	}

	
	/**
	 * 根据条件查询部门数据
	 */
	public CoreReturnObject findByParams(String dname) {
		CoreReturnObject crb=new CoreReturnObject();
		try {
			crb = getXmlbean().findByParams(CoreGlobalConstants.DEPARTMENTBEAN_REMOTEXMLCONFIGPATH, dname);
		} catch (CoreException ce) {
			crb = CoreExceptionHandler.coreExceptionHandler(ce);
		} catch (Exception e) {
			crb = CoreExceptionHandler.exceptionHandler(e);
		}
		return crb;
	}

	/**
	 * 查询部门数据
	 */
	public CoreReturnObject GetDeptData() {
		CoreReturnObject crb=new CoreReturnObject();
		try {
			crb = getXmlbean().GetDeptData(CoreGlobalConstants.DEPARTMENTBEAN_REMOTEXMLCONFIGPATH);
		} catch (CoreException ce) {
			crb = CoreExceptionHandler.coreExceptionHandler(ce);
		} catch (Exception e) {
			crb = CoreExceptionHandler.exceptionHandler(e);
		}
		return crb;	
	}
		
}
