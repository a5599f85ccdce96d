/*
 * Manages user records held in an XML file by passing add, delete, update, search and login
 * requests to a CoreXmlUserBean bound to the remote user configuration path. CoreException and
 * other exceptions from that bean are turned into CoreReturnObject results through
 * CoreExceptionHandler. Before add and update, the bean's password is replaced with its encrypted
 * form using a lazily created CoreEncryption. The XML bean sits in a static field, so every
 * instance, and any call to setXmlbean, share the same one.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA05.CoreEncryption;
import LanvoTec.SA06.CoreReturnObject;

import org.apache.log4j.Logger;

public class CoreUserManage implements CoreIUserManage {

    public static Logger logger = Logger.getLogger(CoreUserManage.class);
    /**
     * Shared by all instances; created on the first getXmlbean call unless setXmlbean has supplied
     * one before that.
     */
    private static CoreXmlUserBean xmlbean = null;

    /**
     * Per instance, created on first use by getEncryInstance.
     */
    private CoreEncryption ce;
    public CoreXmlUserBean getXmlbean() {
        if (xmlbean == null) {
            xmlbean = new CoreXmlUserBean(CoreGlobalConstants.USERBEAN_REMOTEXMLCONFIGPATH);
        }
        return xmlbean;
    }

    public void setXmlbean(CoreXmlUserBean xmlbean) {
        // Assigns the static field, so the replacement takes effect for every CoreUserManage
        // instance.
        CoreUserManage.xmlbean = xmlbean;
    }

    public CoreUserManage() {
    }

    public CoreReturnObject add(CoreUserBean user){
        CoreReturnObject crb= new CoreReturnObject();
        // Runs before the try, so a CoreException from a failed encryption propagates out of add
        // instead of becoming a returned error object; the caller's bean is modified in place.
        user = toEncryUser(user);
        try{
            crb = this.getXmlbean().add(CoreGlobalConstants.USERBEAN_REMOTEXMLCONFIGPATH,user);
        }catch(CoreException ce){
            crb = CoreExceptionHandler.coreExceptionHandler(ce);
        }catch(Exception e){
            crb = CoreExceptionHandler.exceptionHandler(e);
        }
        return crb;
    }

    public CoreReturnObject delete(String userid) {
        CoreReturnObject crb= new CoreReturnObject();
        try {
            crb = this.getXmlbean().delete(CoreGlobalConstants.USERBEAN_REMOTEXMLCONFIGPATH, userid);
        } catch (CoreException ce) {
            crb = CoreExceptionHandler.coreExceptionHandler(ce);
        } catch (Exception e) {
            crb = CoreExceptionHandler.exceptionHandler(e);
        }
        return crb;
    }

    public CoreReturnObject update(CoreUserBean userbean) {
        CoreReturnObject crb= new CoreReturnObject();
        // Same as in add: the stored record receives the encrypted password, and the caller's bean
        // now holds it too.
        userbean = toEncryUser(userbean);
        try {
            crb = this.getXmlbean().update(CoreGlobalConstants.USERBEAN_REMOTEXMLCONFIGPATH,userbean);
        } catch (CoreException ce) {
            crb = CoreExceptionHandler.coreExceptionHandler(ce);
        } catch (Exception e) {
            crb = CoreExceptionHandler.exceptionHandler(e);
        }
        return crb;
    }

    public CoreReturnObject findByParams(String username, String role, String department) {
        CoreReturnObject crb= new CoreReturnObject();
        try {
            // The three filters are passed unchanged; how empty or null values are matched is
            // decided by CoreXmlUserBean.findByParamsMap.
            crb = this.getXmlbean().findByParamsMap(CoreGlobalConstants.USERBEAN_REMOTEXMLCONFIGPATH, username, role, department);
        } catch (CoreException ce) {
            crb = CoreExceptionHandler.coreExceptionHandler(ce);
        } catch (Exception e) {
            crb = CoreExceptionHandler.exceptionHandler(e);
        }
        return crb;
    }

    public CoreReturnObject login(String username, String password,String hostname,String ipadress) {
        CoreReturnObject crb= new CoreReturnObject();
        try {
            // The password is handed on exactly as given; no encryption step is applied on this
            // path.
            crb = this.getXmlbean().login(CoreGlobalConstants.USERBEAN_REMOTEXMLCONFIGPATH, username, password,hostname,ipadress);
        } catch (CoreException ce) {
            crb = CoreExceptionHandler.coreExceptionHandler(ce);
        } catch (Exception e) {
            crb = CoreExceptionHandler.exceptionHandler(e);
        }
        return crb;
    }

    public CoreEncryption getEncryInstance() {
        // If the constructor throws, the error is logged and null is returned, leaving ce null so
        // the next call tries to create it again.
        if (ce == null) {
            try {
                ce = new CoreEncryption();
            } catch (Exception e) {
                logger.error(e);
            }
        }
        return ce;
    }

    public CoreUserBean toEncryUser(CoreUserBean u) {
        try {
            // A null encryption instance makes this line throw, which is caught, logged and
            // rethrown as CoreException with the cause's message appended.
            u.setPASSWORD(this.getEncryInstance().encrypt(u.getPASSWORD()));
        } catch (Exception e) {
            logger.error(e);
            throw new CoreException("密码加密失败..." + e.getMessage());
        }
        return u;
    }

    public CoreUserBean toDeEncryUser(CoreUserBean u) {
        try {
            // Unlike toEncryUser, a failure here is only logged, and the bean comes back with its
            // password unchanged.
            u.setPASSWORD(this.getEncryInstance().decrypt(u.getPASSWORD()));
        } catch (Exception e) {
            logger.error(e);
        }
        return u;
    }

    /**
     * Only forces creation of the shared XML bean from the remote configuration path.
     */
    public static void main(String[] args) {
        CoreUserManage cm = new CoreUserManage();
        cm.getXmlbean();
    }

}
