/*
 * Servlet session listener that logs each new session. When a session ends, it logs off the user
 * stored under the login attribute, so the store and the user table stop showing that user online.
 */
package LanvoTec.SC01;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionListener implements HttpSessionListener,HttpSessionAttributeListener {
	/**
	 * The attribute name includes the leading and trailing spaces, so code that stores the
	 * username must use this exact string.
	 */
	private static final String LOGIN = " loginusername ";
	protected final Log log = LogFactory.getLog(getClass());
	 public SessionListener() {
	 }
    
    public void sessionCreated(HttpSessionEvent hse) {
        log.info(new StringBuilder(" Session创建： ").append(hse.getSession().getId()).toString());    
    }

    
    public void sessionDestroyed(HttpSessionEvent hse) {
    	String name =  (String)hse.getSession().getAttribute(LOGIN);
    	log.info(new StringBuilder(" 有人登出： ").append(name).toString()); 
    	// Sessions without that attribute only log a null name.
    	if(name!=null){
    	   IStatStore istore = StoreFactory.getStore();
    	   istore.logoff(name);
    	}
    }

    
    public void attributeAdded(HttpSessionBindingEvent hsbe) {
    	String name = hsbe.getName();
    	if(LOGIN.equals(name)){
    		
    	}
    }

    
    public void attributeRemoved(HttpSessionBindingEvent hsbe) {
    }

    
    public void attributeReplaced(HttpSessionBindingEvent hsbe) {
    	
    }

}
