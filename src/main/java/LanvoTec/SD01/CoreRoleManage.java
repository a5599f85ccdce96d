/*
 * Manages roles mostly through XML. Add, delete, lookup, update and save delegate to one lazily
 * created CoreXmlRoleBean shared by all instances, and CoreExceptionHandler turns their failures
 * into returned objects. GetRoleData parses a separate role XML file into a list of maps.
 * ReadXmlFiles returns a file from the configuration folder as text. UpdateData and ModiRoleData
 * write role XML into core_app_role through the DAO.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreException;
import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA05.CoreFileOperation;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.Util.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * "角色"模型类
 *
 */
public class CoreRoleManage extends CoreIComponent implements CoreIRoleManage  {
	
	/**
	 * Static, so every CoreRoleManage shares one store; read it through getXmlbean so it exists
	 * before use.
	 */
	private static CoreXmlRoleBean xmlbean = null;
	protected final Log log = LogFactory.getLog(getClass());
	
	/**
	 * Builds the shared bean from ROLEBEAN_REMOTEXMLCONFIGPATH on first call; later calls return
	 * that same object.
	 */
	public CoreXmlRoleBean getXmlbean() {
        if (xmlbean == null)
        	xmlbean = new CoreXmlRoleBean(CoreGlobalConstants.ROLEBEAN_REMOTEXMLCONFIGPATH);
        return xmlbean;
    }

    private void setXmlbean(CoreXmlRoleBean xmlbean) {
        CoreRoleManage.xmlbean = xmlbean;
    }
    
    /**
     * The same config path goes with every delegated call. A CoreException gets its own handler
     * and anything else the general one, so nothing is thrown to the caller.
     */
    public  CoreReturnObject add(CoreRoleBean r){
	    CoreReturnObject crb = new CoreReturnObject();
	    try {
	    	crb = getXmlbean().add(CoreGlobalConstants.ROLEBEAN_REMOTEXMLCONFIGPATH,r);
        }catch (CoreException ce) {
    	    crb= CoreExceptionHandler.coreExceptionHandler(ce);
        }catch (Exception e) {
    	    crb = CoreExceptionHandler.exceptionHandler(e);
        }
        return crb;
    }

    public  CoreReturnObject delete(String rid){
    	CoreReturnObject crb = new CoreReturnObject();
	    try {
	    	crb = getXmlbean().delete(CoreGlobalConstants.ROLEBEAN_REMOTEXMLCONFIGPATH,rid);      
        }catch (CoreException ce) {
    	   crb= CoreExceptionHandler.coreExceptionHandler(ce);
        }catch (Exception e) {
    	   crb = CoreExceptionHandler.exceptionHandler(e);
        }
        return crb;    	
    }
    
    public  CoreReturnObject findByParams(String rname){
    	CoreReturnObject crb = new CoreReturnObject();
	    try {
    	    crb = getXmlbean().findByParams(CoreGlobalConstants.ROLEBEAN_REMOTEXMLCONFIGPATH,rname);
        }catch (CoreException ce) {
    	    crb= CoreExceptionHandler.coreExceptionHandler(ce);
        }catch (Exception e) {
    	    crb = CoreExceptionHandler.exceptionHandler(e);
        }
        return crb;
    }
    
    /**
     * Reads ROLE_REMOTEXMLCONFIGPATH, a different constant from the one the XML bean uses. It maps
     * each Row's c1, c2 and c3 attributes to ROLEID, ROLENAME and DESC.
     */
    public CoreReturnObject GetRoleData(){
    	CoreReturnObject crb = new CoreReturnObject();
	    try{	
	    	XmlUtil xu = new XmlUtil();
	        Document doc = xu.getDoc(CoreGlobalConstants.ROLE_REMOTEXMLCONFIGPATH);
	        Element re = doc.getDocumentElement();
	        NodeList list = re.getElementsByTagName("Row");
	        List rolelist = new ArrayList();
	        for (int i = 0; i < list.getLength(); i++) {
	            LinkedMap rowmap = new LinkedMap();
	            Node nd = list.item(i);
	            // A Row without attributes still adds an empty map, so on success the list has one
	            // entry per Row element.
	            if (nd.hasAttributes()) {
	                HashMap table = new HashMap();
	                NamedNodeMap attribs = nd.getAttributes();
	                // If an attributed Row lacks c1, c2 or c3, getNamedItem gives null and the
	                // call throws, so the result becomes error info instead of a partial list.
	                table.put("ROLEID", attribs.getNamedItem("c1").getNodeValue()); 
	                table.put("ROLENAME", attribs.getNamedItem("c2").getNodeValue());
	                table.put("DESC", attribs.getNamedItem("c3").getNodeValue());
	                rowmap.putAll(table);
	            }
	            rolelist.add(rowmap);
	        }
        	crb.setResult(rolelist);
        	return crb;
	    }catch(CoreException ce) {
	    	// Unlike the other methods, errors here go straight to SetErrInfo with the message and
	    	// not through CoreExceptionHandler.
	    	crb = crb.SetErrInfo(ce.getMessage());       
        }
        catch(Exception e) {
           crb = crb.SetErrInfo(e.getMessage());
        }
        return crb; 	
    }	
    
    public  CoreReturnObject update(CoreRoleBean bean){
    	CoreReturnObject crb = new CoreReturnObject();
	    try {
    	    crb =  getXmlbean().update(CoreGlobalConstants.ROLEBEAN_REMOTEXMLCONFIGPATH,bean);
        }catch (CoreException ce) {
            crb=CoreExceptionHandler.coreExceptionHandler(ce);
        }catch (Exception e) {
            crb= CoreExceptionHandler.exceptionHandler(e);
        }
       return crb;
   }
    
    public  CoreReturnObject SaveAsXmlFiles(String xmlfilename, String strXML){
	    CoreReturnObject crb = new CoreReturnObject();
	    try {
	    	crb = getXmlbean().SaveAsXmlFiles(xmlfilename,strXML);
        }catch (CoreException ce) {
        	crb = CoreExceptionHandler.coreExceptionHandler(ce);
        }catch (Exception e) {
        	crb = CoreExceptionHandler.exceptionHandler(e);
        }
       return crb;
   }
    
   public CoreReturnObject ReadXmlFiles(String xmlfilename){
	   CoreReturnObject crb = null;
	   try{
		   // For example, "menu" becomes cfgpath + "//menu.xml"; the containment check then
		   // compares canonical forms.
		   String strpath =CoreGlobalConstants.cfgpath + "//" + xmlfilename +".xml";
		   if (!isInsideFolder(CoreGlobalConstants.cfgpath + "//", strpath)) {
			   // This exception, like an IOException while canonicalising, becomes the returned
			   // object through exceptionHandler.
			   throw new IllegalArgumentException("Invalid file name: " + xmlfilename);
		   }
		   crb = new CoreReturnObject();
		   CoreFileOperation cfo = new CoreFileOperation();
		   crb.setResult(cfo.ReadText(strpath));
        }catch (CoreException ce) {
            crb = CoreExceptionHandler.coreExceptionHandler(ce);
        }catch (Exception e) {
            crb = CoreExceptionHandler.exceptionHandler(e);
        }
       return crb;
   }
   
   /**
    * Counts rows whose DID equals roleid. If one exists, DNAME is updated; otherwise a row is
    * inserted. The update binds strxml before roleid to match DNAME=? and DID=?, while the insert
    * fills the table's two columns by position with roleid first.
    */
   public CoreReturnObject UpdateData(String roleid,String strxml)throws  SQLException{
	   CoreReturnObject cro = new CoreReturnObject();
	   // escape quotes so the id cannot break out of the SQL literal
	   String sel="select * from core_app_role where DID='" + String.valueOf(roleid).replace("'", "''") +"'";
	   String sql="";
	   int count = this.getDao(CoreConstantData.sysbeanstr).getQueryCount(sel);
	   if(count >0){
		   sql="update core_app_role set DNAME=? where DID=?";
		   cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(sql,new Object[]{strxml,roleid});
	   }else{
		   sql="insert into core_app_role values(?,?)";
		   cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(sql,new Object[]{roleid,strxml});
	   }
	   return cro;
    }
   
    /**
     * Canonical paths resolve "..". With folder /cfg, the path /cfg/../etc/a.xml becomes
     * /etc/a.xml and fails. The trailing separator rejects a sibling such as /cfgx/a.xml, and the
     * length test rejects the folder itself.
     */
    private static boolean isInsideFolder(String folder, String path) throws IOException {
	   String basePath = new File(folder).getCanonicalFile().getPath();
	   String targetPath = new File(path).getCanonicalFile().getPath();
	   String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
	   return targetPath.startsWith(prefix) && targetPath.length() > prefix.length();
   }
   
    /**
     * The caller's statement must take the XML text as its first placeholder and did as its
     * second.
     */
    public CoreReturnObject ModiRoleData(String sql,String did,String strxml)throws  SQLException{
	   CoreReturnObject cro = new CoreReturnObject();
	   cro = this.getDao(CoreConstantData.sysbeanstr).ExceuteNonQueryForBlobList(sql,new Object[]{strxml,did});
	   return cro;
   }
    
	/**
	 * Runs GetRoleData once and discards the result, which only exercises parsing of the role
	 * file.
	 */
	public static void main(String[] args) {
		CoreRoleManage test = new CoreRoleManage();
		test.GetRoleData();
    }	
}
