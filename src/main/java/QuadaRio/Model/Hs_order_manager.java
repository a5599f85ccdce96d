/*
 * Holds one order record (id, order number, input time, recorder, steel code) and is also its own
 * data access object through BaseDao's Hibernate template. Load reads every row of the runtime
 * class, while save, update and delete act on whatever object is passed in. Each of the four
 * methods catches any exception and reports it through the returned CoreReturnObject instead of
 * throwing it.
 */
package QuadaRio.Model;

import QuadaRio.Util.BaseDao;

import LanvoTec.SA06.CoreReturnObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class Hs_order_manager extends BaseDao implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String orderno;
	private Date inputtime;
	private String recorder;
	private String steelcode;
	public Hs_order_manager(){}
	public Hs_order_manager(String id, String orderno, Date inputtime,String recorder, String steelcode) {
		this.id = id;
		this.orderno = orderno;
		this.inputtime = inputtime;
		this.recorder = recorder;
		this.steelcode = steelcode;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public Date getInputtime() {
		return inputtime;
	}
	public void setInputtime(Date inputtime) {
		this.inputtime = inputtime;
	}
	public String getRecorder() {
		return recorder;
	}
	public void setRecorder(String recorder) {
		this.recorder = recorder;
	}
	public String getSteelcode() {
		return steelcode;
	}
	public void setSteelcode(String steelcode) {
		this.steelcode = steelcode;
	}
	/**
	 * Using getClass() instead of a fixed class literal means a subclass loads its own mapped
	 * entity. On failure the result is left unset and only the error message is recorded.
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
	/**
	 * The argument need not be this instance. Callers must check the returned object for errors,
	 * since nothing is rethrown.
	 */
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
