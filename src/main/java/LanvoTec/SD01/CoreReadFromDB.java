/*
 * Loads one stored XML value by key. FunXmlQuery binds id into a fixed lookup and sets the DAO's
 * returned text as the result. CoreExceptionHandler turns a CoreException or any other failure
 * into the returned object.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

public class CoreReadFromDB extends CoreIComponent {

	   public CoreReturnObject FunXmlQuery(String id) {
		        CoreReturnObject cro = new CoreReturnObject();   
		      try {
		          String sql="select DNAME from core_app_depart where DID=?";
		          String xml = this.getDao(CoreConstantData.sysbeanstr).LoadXMLFromDB(sql,id);       //加载BolbObject数据
		          cro.setResult(xml);
		      } catch (CoreException ce) {
		          cro = CoreExceptionHandler.coreExceptionHandler(ce);
		      } catch (Exception e) {
		          cro = CoreExceptionHandler.exceptionHandler(e);
		      }
		    return cro;
	}
}
