/*
 * Keeps a Hibernate session factory, template and workflow helper in static fields, so a value set
 * through any instance is seen by every instance. getSession opens a new Session from that factory
 * on each call, and the caller owns and closes it. InvokeMethod calls a named setter by
 * reflection, passing a DataObject's value.
 */
package QuadaRio.Util;

import QuadaRio.Utility.Data.DataObject;

import LanvoTec.SA07.CoreJbpmUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.HibernateTemplate;

public class BaseDao {

	private static SessionFactory sessionFactory;
	private static HibernateTemplate hibernateTemplate;
	  private static CoreJbpmUtil corejbpmUtil;
	 

	  public CoreJbpmUtil getCorejbpmUtil() {
		return corejbpmUtil;
	  }
	  
	  public void setCorejbpmUtil(CoreJbpmUtil corejbpmUtil) {
		BaseDao.corejbpmUtil = corejbpmUtil;
	  }

	/**
	 * The setter writes the static field through this, which is why the static-access warning is
	 * suppressed.
	 */
	@SuppressWarnings("static-access")
public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public Session getSession() {
		Session session = sessionFactory.openSession();
		return session;
	}
	
	public HibernateTemplate getHibernateTemplate() {
		return hibernateTemplate;
	}

	public void setHibernateTemplate(HibernateTemplate hibernateTemplate) {
		this.hibernateTemplate = hibernateTemplate;
	}
	
	 public void InvokeMethod(String MethodName, Object obj, DataObject dbf) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,InvocationTargetException{
	        Class type=null;
	
	        // the setter's parameter type is taken from the matching getter's return type
	        String getMethodName="get"+MethodName.substring(3);
			// For MethodName "setCode" this looks up getCode. With no such getter, or no setter
			// taking its return type, NoSuchMethodException is thrown before any invoke.
			type=obj.getClass().getMethod(getMethodName, null).getReturnType();
		    Method  method=obj.getClass().getMethod(MethodName,type); 

		    try{
	        method.invoke(obj, dbf.Value); 
		    }
		    catch (Exception e)
		    {
		    }
	    }

}
