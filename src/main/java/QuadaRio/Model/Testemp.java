/*
 * Employee-style record (id, name, department) that is also its own Hibernate DAO through BaseDao.
 * Load fetches every row mapped to the runtime class, and save, update and delete pass their
 * argument to the template. Any exception is caught and returned as an error CoreReturnObject, so
 * callers must inspect the result.
 */
package QuadaRio.Model;

import QuadaRio.Util.BaseDao;

import LanvoTec.SA06.CoreReturnObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class Testemp extends BaseDao implements Serializable {

	private String eid; // ID
	private String ename; // 姓名
	private String edept; // 部门

	public Testemp(){}
	
	public Testemp(String eid, String ename, Date ejob, String edept, int slaray, Date jobdate) {
		this.eid = eid;
		this.ename = ename;
		this.edept = edept;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getEdept() {
		return edept;
	}

	public void setEdept(String edept) {
		this.edept = edept;
	}	

	
	/**
	 * The unchecked warning is suppressed because loadAll returns a raw List whose elements are
	 * instances of the runtime class.
	 */
	@SuppressWarnings("unchecked")
	public CoreReturnObject Load() {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			List result = this
					.getHibernateTemplate().loadAll(getClass());
			cro.setResult(result);
		} catch (Exception e) {
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	public CoreReturnObject save(Object obj) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			this.getHibernateTemplate().save(obj);
		} catch (Exception e) {
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	/**
	 * Hibernate's update matches the given object to an existing row by its identifier. The
	 * outcome is reported only through the returned object.
	 */
	public CoreReturnObject update(Object obj) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			this.getHibernateTemplate().update(obj);
		} catch (Exception e) {
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	public CoreReturnObject delete(Object obj) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			this.getHibernateTemplate().delete(obj);
		} catch (Exception e) {
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}
}
