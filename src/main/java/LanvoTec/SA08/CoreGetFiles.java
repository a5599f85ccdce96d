/*
 * Walks the query folder beside the classpath root and returns a flat list of ListOrderedMap
 * entries, one per file or folder, with keys name, path, isFile and root. The query folder itself
 * comes first with an empty root. getFile recurses depth-first into the shared instance list
 * filelist, so a second call on the same object keeps earlier entries.
 */
package LanvoTec.SA08;

import LanvoTec.SA06.CoreReturnObject;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.collections.map.ListOrderedMap;

public class CoreGetFiles {
	ArrayList filelist = new ArrayList();
	public CoreReturnObject getSqlInfo(){
		CoreReturnObject cro = new CoreReturnObject();
		// The scanned folder is WEB-INF/query beside the classpath root, which CoreSqlServlet loads.
		String path = Thread.currentThread().getContextClassLoader().getResource("").getPath() + "../query";
		File file = new File(path);
		// A missing folder leaves the result unset.
		if( file.exists()) {
			ListOrderedMap map = new ListOrderedMap();
			map.put("name", "query");
			map.put("path", file.getPath());
			map.put("isFile", false);
			map.put("root", "");
			filelist.add(map);
			ArrayList sqlDir = getFile(path);
			cro.setResult(sqlDir);
		}
		return cro;
	}
	
    public ArrayList getFile(String path){
    	File dir = new File(path);
       	File files[] = dir.listFiles();
       	if( files != null ) {
           	for ( int i = 0; i < files.length; i++){
           		
           		File file = files[i];
           		ListOrderedMap map = new ListOrderedMap();
           		map.put("name", file.getName());
           		map.put("path", file.getPath());
                map.put("isFile", file.isFile());
                map.put("root", file.getParent());
                filelist.add(map);
                // Each folder is listed before its contents, so a parent always precedes its
                // children.
                if(file.isDirectory()){
                	getFile(file.getPath());
               	}
           	}
      	}
       	return filelist;
    }
    
    public static void main(String[] args){
       CoreGetFiles cgf = new CoreGetFiles();
       String path = Thread.currentThread().getContextClassLoader().getResource("").getPath() + "query";
    }
}
