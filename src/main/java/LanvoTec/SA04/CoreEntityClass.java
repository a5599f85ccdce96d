/*
 * Generic Hibernate data access that turns a model class name and a collection of named values
 * into an entity, then saves, updates or deletes it. Each public operation prefixes the name with
 * QuadaRio.Model, instantiates the class by reflection, calls one setter per DataObject through
 * the inherited InvokeMethod, then hands the object to the inherited HibernateTemplate.
 * deleteRelation instead reads the primary key back and deletes the loaded persistent copy.
 * Failures are not thrown but come back as error text in the CoreReturnObject, while success sets
 * its result to 1.
 */
package LanvoTec.SA04;

import QuadaRio.Util.BaseDao;
import QuadaRio.Utility.Data.DataObject;
import QuadaRio.Utility.Data.DataObjectCollection;

import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.Util.HibernateConfigurationHelper;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.log4j.Logger;

public class CoreEntityClass extends BaseDao{
	

	
	public CoreEntityClass(){}
	/**
	 * Shared by isSupport to log classes that cannot be instantiated.
	 */
	public static Logger logger = Logger.getLogger(CoreEntityClass.class);
	/**
	 * 新增实体类数据
	 * @param className
	 * @param dcValue
	 * @return
	 */
	public CoreReturnObject Save(String className, DataObjectCollection dcValue) {
		
		CoreReturnObject  cro = new CoreReturnObject();
		Object instance = null;
		// A name such as User becomes QuadaRio.Model.User, so callers pass only the simple class
		// name.
		className = "QuadaRio.Model." + className;
		try{
			// isSupport already builds and discards one instance; when it fails, instance stays
			// null and the setter calls below receive null.
			instance = isSupport(className) ?  Class.forName(className).newInstance() : null;
			for (DataObject dbf : dcValue.dbs) {// 利用反射规则调用对应的set 方法存值		
				String fName = dbf.Name;  	
				// Setter names keep only the first letter upper case: userName becomes
				// setUsername. An empty name throws here and is reported through the catch block.
				fName = fName.substring(0, 1).toUpperCase()+fName.substring(1).toLowerCase();
				String MethodName = "set" + fName;		
				InvokeMethod(MethodName, instance, dbf);
			}
			this.getHibernateTemplate().save(instance);
			cro.setResult(1);
			return cro;
		}catch(Exception ex){
			Throwable t = null;		
			// Reflection wraps exceptions thrown inside a setter, so the cause is unwrapped to
			// report the setter's own message.
			if(ex instanceof InvocationTargetException) { // 当调用对象中方法存在异常时
				InvocationTargetException me = (InvocationTargetException) ex;
				t = me.getTargetException();  // 获取异常
				cro = cro.SetErrInfo(t.getMessage());
			} else
				cro = cro.SetErrInfo(ex.getMessage());
	    }	
		return  cro;  // 返回结果
		
	}

	/**
	 * 删除数据
	 * @param className
	 * @param dcValue
	 * @return
	 */
	public CoreReturnObject delete(String className,  DataObjectCollection dcValue) {
		

		CoreReturnObject  cro = new CoreReturnObject();
		Object instance = null;
		className = "QuadaRio.Model." + className;
		try{
			instance = isSupport(className) ?  Class.forName(className).newInstance() : null;
			for (DataObject dbf : dcValue.dbs) {// 利用反射规则调用对应的set 方法存值		
				String fName = dbf.Name;  	
				fName = fName.substring(0, 1).toUpperCase()+fName.substring(1).toLowerCase();
				String MethodName = "set" + fName;		
				InvokeMethod(MethodName, instance, dbf);
			}
			// The instance is built only from the passed values and deleted directly, unlike
			// deleteRelation, which loads the stored row first.
			this.getHibernateTemplate().delete(instance);
			cro.setResult(1);
			return cro;
		}catch(Exception ex){
			Throwable t = null;		
			if(ex instanceof InvocationTargetException) { // 当调用对象中方法存在异常时
				InvocationTargetException me = (InvocationTargetException) ex;
				t = me.getTargetException();  // 获取异常
				cro = cro.SetErrInfo(t.getMessage());
			} else
				cro = cro.SetErrInfo(ex.getMessage());
	    }	
		return  cro;  // 返回结果

	}
	
	public CoreReturnObject deleteRelation(String className,  DataObjectCollection dcValue ) {
		
		CoreReturnObject  cro = new CoreReturnObject();
		Object instance = null;
		className = "QuadaRio.Model." + className;
		try{
			instance = isSupport(className) ?  Class.forName(className).newInstance() : null;
			for (DataObject dbf : dcValue.dbs) {// 利用反射规则调用对应的set 方法存值		
				String fName = dbf.Name;  	
				fName = fName.substring(0, 1).toUpperCase()+fName.substring(1).toLowerCase();
				String MethodName = "set" + fName;		
				InvokeMethod(MethodName, instance, dbf);
			}
			// The primary key column is mapped to a getter with the same casing rule as the
			// setters, so USER_ID gives getUser_id.
			String pkid = HibernateConfigurationHelper.getPkColumnName(Class.forName(className));
			//获取到的主键首字母大写，其余小写
			pkid = pkid.substring(0, 1).toUpperCase()+pkid.substring(1).toLowerCase();
			String MethodPK = "get" + pkid;
			Method  method = instance.getClass().getMethod(MethodPK) ;  // 获取方法
			Object  object = method.invoke(instance);  // 调用方法
			// The key read back from the filled instance is used to fetch the stored entity, which
			// is then deleted.
			Object obj = Load(instance, (Serializable) object);   // 调用并获取数据对象
			this.getHibernateTemplate().delete(obj);
			cro.setResult(1);
			return cro;
		}catch(Exception ex){
			Throwable t = null;		
			if(ex instanceof InvocationTargetException) { // 当调用对象中方法存在异常时
				InvocationTargetException me = (InvocationTargetException) ex;
				t = me.getTargetException();  // 获取异常
				cro = cro.SetErrInfo(t.getMessage());
			} else
				cro = cro.SetErrInfo(ex.getMessage());
	    }	
		return  cro;  // 返回结果

	}

	 /**
	 * 获取实体类
	 */
	private Object Load(Object entity, Serializable id){
		// HibernateTemplate.get returns null when no row has the given id.
		return this.getHibernateTemplate().get(entity.getClass(), id);
	 }
	
	/**
	 * 
	 * @param  String className 实体类 
	 * @param  DataObjectCollection dcValue 传入 dbf集合
	 * @return  cro  执行结果
	 */
	public CoreReturnObject update(String className, DataObjectCollection dcValue) {
		CoreReturnObject  cro = new CoreReturnObject();
		Object instance = null;
		className = "QuadaRio.Model." + className;
		try{
			instance = isSupport(className) ?  Class.forName(className).newInstance() : null;
			for (DataObject dbf : dcValue.dbs) {// 利用反射规则调用对应的set 方法存值		
				String fName = dbf.Name;  	
				fName = fName.substring(0, 1).toUpperCase()+fName.substring(1).toLowerCase();
				String MethodName = "set" + fName;		
				InvokeMethod(MethodName, instance, dbf);
			}
			
			this.getHibernateTemplate().update(instance);
			cro.setResult(1);
			return cro;
		}catch(Exception ex){
			Throwable t = null;		
			if(ex instanceof InvocationTargetException) { // 当调用对象中方法存在异常时
				InvocationTargetException me = (InvocationTargetException) ex;
				t = me.getTargetException();  // 获取异常
				cro = cro.SetErrInfo(t.getMessage());
			} else
				cro = cro.SetErrInfo(ex.getMessage());
	    }	
		return  cro;  // 返回结果
	}
	public  Object[] getSqlParm(String sqlID,  DataObjectCollection Conditon){

		return null;
	}
	

	public   CoreReturnObject setResult(List result,  DataObjectCollection Construct){
		return null;
	}
	
	private boolean isSupport(String classname){
		
		try {
			// Success is judged by creating a throwaway instance, so the class needs an accessible
			// no-argument constructor.
			Class.forName(classname).newInstance();
			return true;
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}
}
