/*
 * Dispatches a request by reflection. The CoreParamObject names a class, a method and its
 * arguments. RunMule creates the class if isSupport accepts it, finds the method through
 * CoreCommunicationService.getServiceMethod using the arguments' runtime classes, and calls it to
 * get a CoreReturnObject. Any failure is recorded as error info on the return object, and the
 * caller's IP and form key are copied onto the result.
 */
package LanvoTec.SA02;

import LanvoTec.SA01.CoreCommunicationService;
import LanvoTec.SA01.CoreException;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class CoreMuleServer
{
	public static Logger log = Logger.getLogger(CoreMuleServer.class);

	public Object RunMule(CoreParamObject ctx)
	{
		CoreReturnObject rtnContext = new CoreReturnObject();
		String errmsg;
		String message = null;
		
		boolean isover = false;
		String overDate = "2010-01-01";
		SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");
		tempDate.format(new Date());
		Date od = null;
		try {
			od = tempDate.parse(overDate);
		} catch (ParseException e2) {
			log.error(e2.getMessage());
		}
		if(!isover)
		{
			String className = ctx.v_serviceName;
			String methodName = ctx.v_method;
			Object[] strParms = ctx.v_reqParameters;
			log.info("className--> " + className + " method-->" + methodName);
			
			Object instance = null;
			Method method = null;
			errmsg = null;
			try
			{
				if (isSupport(className))
				{
					instance = Class.forName(className).newInstance();
				}
	
				Class[] types = null;
				// Null arguments have no runtime class, so they map to Object.class; for example,
				// {"a", null, 3} gives {String, Object, Integer}. With no arguments, types stays
				// null.
				if (strParms != null)
				{
					int len = strParms.length;
					types = new Class[len];
					for (int i = 0; i < len; i++)
					{
						if (strParms[i] == null)
						{
							types[i] = Object.class;
						}else
						{
							types[i] = strParms[i].getClass();
						}
					}
				}
	
				method = CoreCommunicationService.getServiceMethod(instance.getClass(), methodName, types, strParms);
				rtnContext = (CoreReturnObject) method.invoke(instance, strParms);
			} catch (CoreException ce)
			{
				rtnContext = rtnContext.SetErrInfo(ce.getMessage());
			} catch (Exception e)
			{
				Throwable t = null;
				// Exceptions thrown inside the called method arrive wrapped, so the message of the
				// underlying cause is reported, not the wrapper's.
				if ((e instanceof InvocationTargetException))
				{
					InvocationTargetException targetEx = (InvocationTargetException) e;
					t = targetEx.getTargetException();
					rtnContext = rtnContext.SetErrInfo(t.getMessage());
				} else
				{
					rtnContext = rtnContext.SetErrInfo(e.getMessage());
				}
			}
		}	
		log.info("result-->\n" + (rtnContext.getResult() == null ? "" : "SUCCESS"));
		rtnContext.setClientIp(ctx.getV_ip());
		rtnContext.setV_formkey(ctx.getV_formkey());
		return rtnContext;
	}

	private boolean isSupport(String classname)
	{
		try
		{
			// Loads the class without running its static initializers, so a class rejected here is
			// never initialized. The no-arg construction that follows checks that the class can
			// actually be created.
			if (!CoreCommunicationService.isService(Class.forName(classname, false, CoreMuleServer.class.getClassLoader())))
				return false;
			Class.forName(classname).newInstance();
		} catch (Exception e)
		{
			log.error(e.getMessage());
			return false;
		}
		return true;
	}

}
