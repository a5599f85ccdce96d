/*
 * Builds an XML tree of the web application's directory and writes text files inside that
 * directory. Both methods find the application root by cutting CoreGlobalConstants.srcpath at
 * "WEB-INF/" and turning %20 into spaces. SearchDir then walks the tree recursively through
 * appendDirXML, and WriteFile writes only when isInsideProject places the target under that root.
 * Failures are reported through the CoreReturnObject error code -1 and message rather than thrown.
 */
package LanvoTec.SD01;

import LanvoTec.SA01.CoreGlobalConstants;
import LanvoTec.SA06.CoreReturnObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @description: 目录结构加载类
 */
public class CoreDirManage {
    protected final Log log = LogFactory.getLog(getClass());

    /**
     *
     * @description: 目录结构加载处理,返回目录结构xml形结构
    	  *服务名     :CoreDirManage.SearchDir
     */
    public CoreReturnObject  SearchDir() {

        CoreReturnObject cro=new CoreReturnObject();
        try{  
	        String path =CoreGlobalConstants.srcpath;
	        // For example, srcpath "/srv/my%20apps/shop/WEB-INF/classes/" gives path "/srv/my
	        // apps/shop/", projectDir "/srv/my apps/shop" and project "shop". A srcpath without
	        // "WEB-INF/" throws here and ends in the catch.
	        path=path.substring(0,path.indexOf("WEB-INF/"));
	        path=path.replace("%20"," ");
	        
	        String projectDir=path.substring(0,path.lastIndexOf("/"));
	      
	        String project=projectDir.substring(projectDir.lastIndexOf("/")+1);	
	        
	        StringBuffer dir= new StringBuffer();
	        dir.append("<Root>");
	        // Each row carries c1 as the name, c2 as the path and c3 as whether the entry is a
	        // directory; the root row is always marked true.
	        dir.append("<row c1=\"" + project + "\" c2=\"" + path +"\" c3=\"" + true +"\">");
	
	        appendDirXML(dir,path);
	
	        dir.append("</row>");
	        dir.append("</Root>");
	        cro.setResult(dir.toString());
        }catch(Exception ex){
        	 log.error(ex.getMessage());
             cro.setV_errCode(-1);
             cro.setV_errMsg(ex.getMessage());
             cro.SetErrInfo(ex.getMessage());	            
        }
        return cro;
    }

    /**
     *
     * @description: 写入本地文件
     	*服务名     :CoreDirManage.WriteFile
     * @param in String
     * @param path String
     * @return CoreReturnObject
     */
    public CoreReturnObject WriteFile(String in, String path) {
        path = path.replace("\\", "/");
        CoreReturnObject cro = new CoreReturnObject();
        try {
            File fso = new File(path);
            // Rejects any target whose canonical path lies outside the application root, with ".."
            // and links resolved first, before any file is created or overwritten.
            if (!isInsideProject(fso)) {
                String msg = "path is outside the project directory: " + path;
                log.error(msg);
                cro.setV_errCode(-1);
                cro.setV_errMsg(msg);
                cro.SetErrInfo(msg);
                return cro;
            }
            BufferedWriter writer = new BufferedWriter(new FileWriter(fso));
            writer.write(in);
            writer.close();
        } catch (Exception e) {
            log.error(e.getMessage());
            cro.setV_errCode(-1);
            cro.setV_errMsg(e.getMessage());
        }
        return cro;
    }
    
    /**
     *
     * @description: 判断文件是否位于项目目录内
     * @param file File
     * @return boolean
     */
    private static boolean isInsideProject(File file) throws IOException {
        String root = CoreGlobalConstants.srcpath;
        root = root.substring(0, root.indexOf("WEB-INF/"));
        root = root.replace("%20", " ");
        String base = new File(root).getCanonicalPath();
        // The trailing separator keeps a sibling such as /srv/shop2 from passing as inside
        // /srv/shop.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     *
     * @description: 递归调用
     * @param dirxml StringBuffer
     * @param path String
     */
    private static void appendDirXML(StringBuffer dirxml ,String path){
          File directory = new File(path);
          File[] files = directory.listFiles();
           for (int i = 0; i< files.length; i++){
              dirxml.append("<row c1=\"" + files[i].getName() + "\" c2=\"" + files[i].getAbsolutePath() +"\" c3=\"" + files[i].isDirectory() +"\">");
       	      // Each directory nests its children inside its own row, so the XML follows the
       	      // folder hierarchy depth first.
       	      if(files[i].isDirectory()){
       	         appendDirXML(dirxml,files[i].getAbsolutePath());
       	      }
       	      dirxml.append("</row>");
           }
    }
}
