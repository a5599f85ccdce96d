/*
 * Declares role operations, each returning a CoreReturnObject: lookup by name, add, delete,
 * update, full listing, and saving or reading XML text by file name. CoreRoleManage implements it.
 */
package LanvoTec.SD01;

import LanvoTec.SA06.CoreReturnObject;

public interface CoreIRoleManage {
	  
	  public CoreReturnObject findByParams(String rname);
	  
	  public CoreReturnObject add(CoreRoleBean rolebean);
	  
	  public CoreReturnObject delete(String roleid);
	  
	  public CoreReturnObject update(CoreRoleBean role);
	  
	  public CoreReturnObject GetRoleData();
	  
	  public CoreReturnObject SaveAsXmlFiles(String xmlfilename, String strXML);
	  
	  public CoreReturnObject ReadXmlFiles(String xmlfilename);
}
