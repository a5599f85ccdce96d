/*
 * Defines how callers get Spring beans by configuration file and id, plus typed lookups for
 * communication-service and database-proxy beans.
 */
package LanvoTec.SA01;

import LanvoTec.SA04.CoreDBProxy;
import LanvoTec.SA06.CoreICommunicationService;

public interface CoreIBeanFacotry {
	public Object getBean(String srcpath,String beanid);
	public Object getBean(String beanid);
	public CoreICommunicationService getHessionServiceBean(String srcpath,String beanid);
	public CoreDBProxy getDaoBean(String srcpath,String beanid);
}
