/*
 * Holds a link between a view (vid) and an entity (eid), plus an mid value, and acts as its own
 * Hibernate data access object through BaseDao. Load returns all rows of the runtime class, while
 * save, update and delete persist the object given as the argument. No exception leaves these
 * methods: each one turns an exception's message into an error CoreReturnObject.
 */
package QuadaRio.Model;

import QuadaRio.Util.BaseDao;

import LanvoTec.SA06.CoreReturnObject;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Pt4dev_view_db extends BaseDao implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String vid;  //视图id
	private String eid;  //实体id
	private String mid;
	public Pt4dev_view_db(){}
	public Pt4dev_view_db(String id, String vid, String eid, String mid) {
		this.id = id;
		this.vid = vid;
		this.eid = eid;
		this.mid = mid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getEid() {
		return eid;
	}
	public void setEid(String eid) {
		this.eid = eid;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	/**
	 * A successful call returns a fresh CoreReturnObject carrying the loaded list. On an
	 * exception, the object returned by SetErrInfo replaces it.
	 */
	public CoreReturnObject Load() {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			@SuppressWarnings("unchecked")
			List result = this.getHibernateTemplate().loadAll(getClass());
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
