/*
 * Wraps CoreFileOperation calls that save and read the main design XML, turning any exception into
 * a CoreReturnObject built by CoreExceptionHandler.
 */
package LanvoTec.SB04;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA05.CoreFileOperation;
import LanvoTec.SA06.CoreReturnObject;

public class DesignMainManager {

    public CoreReturnObject SaveDesignMainXml(String xmlfilename, String strXML) {
        CoreReturnObject cro = new CoreReturnObject();
        CoreFileOperation cfo = new CoreFileOperation();
        try {
            // A CoreException reaches its own handler before the general catch. The handler's
            // object replaces cro, so the caller gets either the fresh object or the handler's
            // error object.
            cfo.SaveDesignMainXml(xmlfilename, strXML);
        } catch (CoreException ce) {
            cro = CoreExceptionHandler.coreExceptionHandler(ce);
        } catch (Exception e) {
            cro = CoreExceptionHandler.exceptionHandler(e);
        }
        return cro;
    }
    
    //将配置文件的内容读取为xml字符串
    public CoreReturnObject XmlToString(){
    	CoreReturnObject cro = new CoreReturnObject();
        CoreFileOperation cfo = new CoreFileOperation();
        String strXml = "";
        try {
            // Always reads the remote design-main path; the text is set as the result only if the
            // read succeeds.
            strXml = cfo.ReadText(CoreGlobalConstants.DESIGNMAIN_REMOTEXMLCONFIGPATH);
            cro.setResult(strXml);
        }catch (CoreException ce) {
            cro = CoreExceptionHandler.coreExceptionHandler(ce);
        }catch (Exception e) {
            cro = CoreExceptionHandler.exceptionHandler(e);
        }
    	return cro;
    }   
}
