/*
 * Loads Spring XML application contexts from the classpath on demand and hands out beans from
 * them. One context is kept per configuration path in a shared static map, so each file is parsed
 * only once. The typed lookups build on the generic one and return null instead of throwing when
 * the bean is missing or is of another type.
 */
package LanvoTec.SA01;

import LanvoTec.SA04.CoreDBProxy;
import LanvoTec.SA06.CoreICommunicationService;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class CoreBeanFacotry implements CoreIBeanFacotry{
	
	public static Logger logger = Logger.getLogger(CoreBeanFacotry.class);
	public static Map<String, ApplicationContext> acontexts = new HashMap<String, ApplicationContext>();

	public CoreBeanFacotry() {
		
	}

	/**
	 * 根据spring配置文件的名称加载bean
	 */
	public Object getBean(String srcpath, String beanid)  {
		Object bean = null;
		try {
			ApplicationContext acontext;
			// Lookup and creation both sit inside the lock, so two threads asking for the same new
			// path never build two contexts.
			synchronized (acontexts) {
				acontext = acontexts.get(srcpath);
				if(acontext==null){
					acontext = new ClassPathXmlApplicationContext(srcpath);
					acontexts.put(srcpath, acontext);
				}
			}
			bean = acontext.getBean(beanid);
		} catch (Exception e) {
			// Any failure, such as a bad path or an unknown id, is only logged, and the method
			// then returns null.
			logger.error(e.getMessage());
		}
		return bean;
	}

	/**
	 * 通过bean的id值，以默认的applicationContext.xml 加载spring配置文件
	 */
	public Object getBean(String beanid) {
		return getBean("applicationContext.xml", beanid);
	}

	public CoreICommunicationService getHessionServiceBean(String srcpath, String beanid) {
		CoreICommunicationService hessionServiceBean = null;
		if(getBean(srcpath, beanid) instanceof CoreICommunicationService){
			hessionServiceBean = (CoreICommunicationService)getBean(srcpath, beanid);
		}
		return hessionServiceBean;
	}

	public CoreDBProxy getDaoBean(String srcpath, String beanid) {
		CoreDBProxy dao = null;
		Object bean = getBean(srcpath, beanid);
		
		if(bean instanceof CoreDBProxy){
			dao =  (CoreDBProxy)bean;
		}
		return dao;
	}
	
}
