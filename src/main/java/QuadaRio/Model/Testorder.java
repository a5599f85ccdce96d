/*
 * Order record that keeps its amounts and tax as strings and references a Testemp. Like the other
 * models, it is its own Hibernate DAO through BaseDao. Load returns all rows of the runtime class,
 * and save, update and delete pass their argument straight to the template. Failures are caught on
 * each call and returned as an error CoreReturnObject rather than thrown.
 */
package QuadaRio.Model;

import QuadaRio.Util.BaseDao;

import LanvoTec.SA06.CoreReturnObject;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Testorder extends BaseDao implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderid;
	/**
	 * The amounts are strings, so this class does no arithmetic or validation on them.
	 */
	private String netamount;
	private String totalamount;
	private String tax;
	private String customer;
	/**
	 * Holds an object reference to the related employee record rather than its id. How it is
	 * loaded or cascaded depends on the Hibernate mapping.
	 */
	private Testemp testemp;

	public Testorder(){}

	public Testorder(String orderid, String netamount, String totalamount, String tax, String customer, Testemp testemp) {
		this.orderid = orderid;
		this.netamount = netamount;
		this.totalamount = totalamount;
		this.tax = tax;
		this.customer = customer;
		this.testemp = testemp;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getNetamount() {
		return netamount;
	}

	public void setNetamount(String netamount) {
		this.netamount = netamount;
	}

	public String getTotalamount() {
		return totalamount;
	}

	public void setTotalamount(String totalamount) {
		this.totalamount = totalamount;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public Testemp getTestemp() {
		return testemp;
	}

	public void setTestemp(Testemp testemp) {
		this.testemp = testemp;
	}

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

	public CoreReturnObject update(Object obj) {
		CoreReturnObject cro = new CoreReturnObject();
		try {
			this.getHibernateTemplate().update(obj);
		} catch (Exception e) {
			cro = cro.SetErrInfo(e.getMessage());
		}
		return cro;
	}

	/**
	 * Removes the row of the object passed in. A caught exception leaves only its message in the
	 * returned object.
	 */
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
