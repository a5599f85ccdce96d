/*
 * Lists the distinct names of the declared methods of every class file under the classpath root
 * outside excluded packages, keyed by class name. loops fills pglist and starts loop, which walks
 * folders depth-first and builds the package prefix from folder names. listMethodNames then loads
 * each class by that name. map and pglist are static, so entries from earlier calls stay, and
 * pglist gains another copy of the prefixes on each call.
 */
package LanvoTec.SA08;

import LanvoTec.SA06.CoreReturnObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CoreLoopApp {
	
	public static Logger logger = Logger.getLogger(CoreLoopApp.class);
	private static Map map = new HashMap();
	private static List pglist = new ArrayList();
	
	public CoreReturnObject loops() {
		//取类路径下各类的方法名，以下包除外
		pglist.add("client.");
		pglist.add("com.dorlarex.decision.");
		pglist.add("QuadaRio.");
		pglist.add("QuadaRio.Login.");
		pglist.add("QuadaRio.Model.");
		pglist.add("QuadaRio.Util.");
		pglist.add("QuadaRio.Utility.Data.");
		pglist.add("LanvoTec.demo.");
		pglist.add("LanvoTec.Util.");
		pglist.add("org.mule.example.echo.");
		pglist.add("LanvoTec.xgmes3.model.");
		pglist.add("LanvoTec.xgmes3.");
		pglist.add("LanvoTec.SA01.");
		pglist.add("LanvoTec.SA02.");
		pglist.add("LanvoTec.SA03.");
		pglist.add("LanvoTec.SA04.");
		pglist.add("LanvoTec.SA05.");
		pglist.add("LanvoTec.SA06.");
		pglist.add("LanvoTec.SA07.");
		pglist.add("LanvoTec.SA08.");
		pglist.add("LanvoTec.SB03.");
		pglist.add("LanvoTec.SB04.");
		pglist.add("LanvoTec.SC01.");
		pglist.add("LanvoTec.SD01.");
		pglist.add("LanvoTec.SD03.");
		pglist.add("LanvoTec.SD04.");
		pglist.add("LanvoTec.SD05.");
		pglist.add("SA02.");
		CoreReturnObject cor = new CoreReturnObject();
		String packageName = "";
		// %20 becomes a space so a root under a folder with spaces can be listed; other URL
		// escapes stay as they are.
		String paths = Thread.currentThread().getContextClassLoader().getResource("").getPath().replaceAll("%20", " ");
        File root = new File(paths);
        try {
        	cor.setResult(loop(root,packageName));
		} catch (Exception e) {
			logger.error(e);
		}
		return cor;
	}
	
	private static Map loop(File folder,String packageName) throws Exception{
		    File[] files = folder.listFiles();
		    File file;
		    
		    // listFiles returns null for a folder it cannot read, which throws here, ends the
		    // whole walk and is logged by loops.
		    for(int i = 0; i < files.length; i++) {
		      file = files[i];
		      if(file.isDirectory()) {
		    	  // Package names are built from folder names, so LanvoTec/SA08/X.class is loaded as
		    	  // LanvoTec.SA08.X.
		    	  loop(file,packageName + file.getName() + "."); 
		      } else {
					if(file.getName().contains(".class")){
						listMethodNames(file.getName(),packageName);
					}
		      }
		    }
		    return CoreLoopApp.map;
	}
	
	private static boolean sType(Class c, String typesome) {
		boolean isfind = false;
		if (c.getName() == "java.lang.Object")
			return false;
		if (c.getName() == typesome) {
			
			isfind = true;
		} else {
			isfind = sType( c.getSuperclass(), typesome); 
		}
		return isfind;
	}
	
	private static void listMethodNames(String filename,String packageName){
		try{
				// Drops the six characters of .class; a nested class file such as A$B.class loads
				// under its binary name A$B.
				String name = filename.substring(0,filename.length() - 6);
				
				// The match is on the exact package, so LanvoTec.SA08. excludes only that package,
				// not its subpackages, and classes at the root, with package "", are included.
				if(!pglist.contains(packageName)){
					Class clazz = Class.forName(packageName + name);
					Method[] methods = clazz.getDeclaredMethods();
					
					List<String> list = new ArrayList<String>();
					for (int j = 0; j < methods.length; j++) {
						// Overloads share one entry; a class that fails to load is logged and left
						// out of the map.
						if(!list.contains(methods[j].getName())){
							list.add(methods[j].getName());
						}
					}	
					map.put(clazz.getName(), list);
				}else{
					return;
				}
		}catch (Exception e){
			logger.error("exception = "+e.getLocalizedMessage());
		}
	}
}
