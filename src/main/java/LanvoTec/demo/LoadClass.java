/*
 * Forces the thread's context class loader to build a fresh dynamic loader and load the named
 * class through it. Failures are reported through the returned object's error info rather than
 * thrown.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;

import java.lang.reflect.Method;

public class LoadClass extends CoreIComponent
{
	 public CoreReturnObject LoaddClass(String className)
	{
		CoreReturnObject cro=new CoreReturnObject();
		try { 
			// The context class loader is expected to expose reload hooks, reached by reflection
			ClassLoader loader=Thread.currentThread().getContextClassLoader(); 
			Class clazz=loader.getClass(); 
			Method setReload=clazz.getMethod("setReload", new Class[]{boolean.class}); 
			Method reCreate=clazz.getMethod("reCreateDynamicClassLoader", null);	
			// getMethod sees only public methods, so the loader's class must declare findClass
			// public. Otherwise a NoSuchMethodException is raised, which the outer catch turns
			// into an error result.
			Method findClass=clazz.getMethod("findClass", new Class[]{String.class}); 			
			// The new loader is created before reload is switched on, so that findClass loads the
			// class afresh; the loaded Class itself is discarded.
			reCreate.invoke(loader, null); 
			setReload.invoke(loader, true); 				
			try {
				findClass.invoke(loader,className); 				
			} finally {
				// Resets the flag even when findClass throws.
				setReload.invoke(loader, false); 
			}
		} 
		catch (Exception ex) 
		{  
		   System.out.println("加载类失败"+ex.getMessage());
		   cro=cro.SetErrInfo("加载类失败"+ex.getMessage());
		}
		return cro;
	}
}
