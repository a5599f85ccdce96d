/*
 * Runs remote service requests by reflection. runActivtity takes a CoreParamObject naming a class,
 * a method and arguments, and gets that class as a Spring bean, registering it in the injected
 * context the first time. It then picks a public method that fits the arguments, invokes it, and
 * turns any failure into an error CoreReturnObject. runXFire wraps the same path for string
 * results, while MethodHandler hands requests by id to a shared CoreIvokeManage instead. The
 * application context lives in a static field set by Spring, so it must be injected before any
 * instance lookup happens.
 */
package LanvoTec.SA01;

import LanvoTec.SA06.CoreICommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SB03.CoreIvokeManage;
import LanvoTec.SC01.CorePerformanceMonitor;
import LanvoTec.SC01.StoreFactory;
import LanvoTec.Util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.util.ClassUtils;

public class CoreCommunicationService implements CoreICommunicationService,ApplicationContextAware{
	public static Logger logger = Logger.getLogger(CoreCommunicationService.class);
	private static ApplicationContext context;
	public static CoreIvokeManage imanage = null;
	protected final Log log = LogFactory.getLog(getClass());
	public static Map map = null;
	static {
		if (imanage == null) {
			imanage = new CoreIvokeManage();
		}
		map = new HashMap();
	}

	public void setApplicationContext(ApplicationContext context) throws BeansException {
		// Assigns the static field, so every instance uses the context from whichever bean Spring
		// set up last.
		this.context = context;
	}
	
	
	/**
	 * No reflection happens here: the id and parameters go straight to the static CoreIvokeManage
	 * created in the static block.
	 */
	public CoreReturnObject MethodHandler(CoreParamObject ctx) {
		CoreReturnObject cro = new CoreReturnObject();
		String id = ctx.v_id;

		Object[] strParms = ctx.v_reqParameters;
		cro = imanage.callActivity(id, strParms);
		return cro;
	}

	/**
	 * @param ctx
	 * @return CoreReturnObject
	 */
	public CoreReturnObject runActivtity(CoreParamObject ctx) {
		CoreReturnObject rtnContext = new CoreReturnObject();
		String message = null;

		boolean isover = false;

		// 记录当前时间
		SimpleDateFormat  tempDate  =  new  SimpleDateFormat("yyyy-MM-dd"); 
		tempDate.format(new Date());
		
		// 获取request对象
		ServletRequest request = CoreHessianContext.getRequest();
		
		if (!isover) {
			String className = ctx.v_serviceName;
			String methodName = ctx.v_method;
			Object[] strParms = ctx.v_reqParameters;

			// 设置系统id号
			StringUtils.Sysid.set(ctx.v_mid);
			

			Object instance = null;
			Method method = null;
			String errmsg = null;
			try {
				
				//获取当前对象
				if(className!=null){
					
					instance = getInstance(className);
					
				}
				if (instance == null) {
					// Two cases end here with a "not found" error: a class that cannot be loaded,
					// and a class with no public method returning CoreReturnObject.
					rtnContext = rtnContext.SetErrInfo("服务："+className+" 未找到");

					return rtnContext;
				}

				// Null parameters leave types null, which Class.getMethod treats as an empty
				// parameter list.
				Class[] types = null;

				// 获取方法所需参数类型的数组
				if (strParms != null) {
					// Each argument's runtime class becomes a lookup type and a null argument
					// becomes Object, so ("a", 5) searches for (String, Integer).
					int len = strParms.length;
					types = new Class[len];
					for (int i = 0; i < len; i++) {
						if(strParms[i] == null){
							types[i] = Object.class;
						}else{
							types[i] = strParms[i].getClass();
						}
					}
				}
				// 设置CoreIComponent的request对象
				if (instance instanceof CoreIComponent)
					((CoreIComponent) instance).setRequest(request);

				// 获取方法

				method = getServiceMethod(instance.getClass(), methodName, types, strParms);
				// Only the invoke call is timed; the lookup work above is not included.
				long start = System.currentTimeMillis();
				// 执行方法
				rtnContext = (CoreReturnObject) method.invoke(instance, strParms);		
				// rtnContext is null here when the invoked method is void, and the result log
				// below allows for that.
				long end = System.currentTimeMillis();	
				long t = end - start;
				// Records the finish time under the key "Class.method"; this is reached only when
				// invoke returned without throwing.
				StoreFactory.getStore().AddComponents(className+"."+methodName, new Date(end));
				// A call taking more than 1999 ms, that is two seconds or longer, is logged
				// together with its arguments.
				if (t > 1999){
					logger.info("Class is :"+className +"-"+ "Method is :"+methodName +"-"+ "Time is:" + t +" MS");
					StringBuffer sb = new StringBuffer();
					// Arguments are joined with " *AND* ", so ["a", null] is logged as "a *AND*
					// null".
					if(strParms!=null&&strParms.length>0){
						for(int i=0;i<strParms.length;i++){
							Object obj = strParms[i];
							sb.append(String.valueOf(obj));
							if(i != strParms.length -1){
								sb.append(" *AND* ");
							}
						}
						
						logger.info("Request Parameters is :"+sb.toString());
					}
					
				}
				
			} catch (CoreException ce) {
				// Only a CoreException thrown outside method.invoke lands here, since reflection
				// wraps anything the service method throws in an InvocationTargetException.
				logger.error(ce, ce);
				rtnContext = rtnContext.SetErrInfo(ce.getMessage());
			} catch (Exception e) {
				logger.error(e, e);
				Throwable t = null;	
				//判断是否是由反射引起的异常，如果是，获取异常详细信息
				if (e instanceof InvocationTargetException) {
					// Unwrapping reports the service method's own message rather than the message
					// of the reflection wrapper.
					InvocationTargetException targetEx = (InvocationTargetException) e;
					// 获取被调用方法抛出的异常
					t = targetEx.getTargetException();
					rtnContext = rtnContext.SetErrInfo(t.getMessage());
				} else{
					rtnContext = rtnContext.SetErrInfo(e.getMessage());
				}
			}

		}
		
		//输出返回值
		log.info("result-->\n" + (rtnContext == null || rtnContext.getResult() == null ? "" : "SUCCESS"));
		
		return rtnContext;
	}
	/**
	 * Function:提交事务
	 */
	private  void commit(DataSourceTransactionManager[] tms,TransactionStatus[] statuses){
		// Each manager is committed with the status at the same index, and a failure is logged
		// without stopping the remaining commits.
		if(tms != null && tms.length > 0){
			for(int i = 0;i < tms.length;i++){
				try{
					tms[i].commit(statuses[i]);
				}catch(Exception ee){
					logger.error(ee);
					ee.printStackTrace();
				}
				
			}
		}
	}
	/**
	 * Function:事务回滚
	 */
	private  void rollback(DataSourceTransactionManager[] tms,TransactionStatus[] statuses){
		if(tms != null && tms.length > 0){
			
			// Unlike commit, a failing rollback is not caught, so the managers after it are not
			// rolled back.
			for(int i = 0;i < tms.length;i++){
				tms[i].rollback(statuses[i]);
			}
		}
	}
	/**
	 * 判断是否支持
	 * @param classname 需要判断的对象名称
	 * @return
	 */
	private  boolean isSupport(String classname){
		try {
			// Counts as supported when the class loads and its no-argument constructor runs; the
			// created object is discarded.
			Class.forName(classname).newInstance();
			return true;
		} catch(Exception ex){
			log.error(ex.getMessage());
			return false;
		}
	}

	public synchronized List getMonitorInfo() {
		return CorePerformanceMonitor.getMonitorInfo();
	}

	public String runXFire(String classname, String methodname,Object[] params) {
		CoreParamObject ctx = new CoreParamObject();
		ctx.setV_serviceName(classname);
		ctx.setV_method(methodname);
		ctx.setV_reqParameters(params);
		CoreReturnObject cro = this.runActivtity(ctx);
		// An empty result falls back to the error message, so the caller gets one string either
		// way.
		return cro.getResult() == null ? cro.getV_errMsg() : cro.getResult().toString();
	}
	
	@SuppressWarnings("unchecked")
	public Object getInstance(String className) {
	        Class<?> c = getServiceClass(className);
	        if(!isService(c)) {
	        	return null;
	        }
	        
	        // With allowEagerInit false, existing definitions, prototypes included, are checked
	        // without forcing factory beans to initialise. Only when none match is a generic
	        // definition registered under the full class name.
	        if(context.getBeanNamesForType(c, true, false).length < 1) {
	        //new component
	        BeanDefinitionBuilder beanDefinitionBuilder = BeanDefinitionBuilder.genericBeanDefinition(c);
	        //register bean
	        registerBean(className,beanDefinitionBuilder.getRawBeanDefinition());
	        }
	        
	        // The lookup is by type, so it also finds a bean that was configured under another
	        // name.
	        return context.getBean(c);
	}
	
	/**
	 * Needs the injected context to be a ConfigurableApplicationContext whose bean factory is a
	 * BeanDefinitionRegistry; otherwise the casts throw ClassCastException.
	 */
	private void registerBean(String beanName,BeanDefinition beanDefinition) {
        // get ApplicationContext which can be specifically cast to a
        // ConfigurableApplicationContext
		ConfigurableApplicationContext configurableApplicationContext = (ConfigurableApplicationContext) context;
		// from the ConfigurableApplicationContext, we can get the
		// AutowireCapableBeanFactory, then down cast that to a
		// BeanDefinitionRegistry
		BeanDefinitionRegistry beanDefinitonRegistry = (BeanDefinitionRegistry) configurableApplicationContext.getBeanFactory();
		// now, simply register the new bean definition
		beanDefinitonRegistry.registerBeanDefinition(beanName, beanDefinition);
		logger.debug("Create Bean: " + beanName);
	}
        
        
        private Class<?> getServiceClass(String className) {
	        try {
	            // Uses the thread's context class loader; a class that is not found is logged and
	            // yields null.
	            return Thread.currentThread().getContextClassLoader().loadClass(className);
	        } catch (ClassNotFoundException e) {
	            log.error("not found service class:"+className,e);
	        }
	        return null;
	        
	 }
        
        /**
         * 可远程调用的服务类：有返回CoreReturnObject的公共方法
         */
        public static boolean isService(Class<?> c) {
	        // A null class, as returned for a missing service, counts as not a service.
	        if (c != null)
	        	for (Method m : c.getMethods())
	        		if (CoreReturnObject.class.isAssignableFrom(m.getReturnType()))
	        			return true;
	        return false;
        }

        /**
         * 获取公共方法：先按参数的类精确查找，再找参数类型能接收这些参数的方法；只取返回CoreReturnObject的方法，
         * 或组件类自己声明的无返回值方法（继承自CoreIComponent的方法、属性的set方法和静态方法除外）
         */
        public static Method getServiceMethod(Class<?> c, String methodName, Class[] types, Object[] args) throws NoSuchMethodException {
	        Method method = null;
	        try {
	        	// getMethod needs the parameter types to match exactly, so a method taking int is
	        	// missed when the argument is an Integer.
	        	method = c.getMethod(methodName, types);
	        } catch (NoSuchMethodException e) {
	        	int len = args == null ? 0 : args.length;
	        	for (Method m : c.getMethods()) {
	        		Class<?>[] p = m.getParameterTypes();
	        		boolean accepts = m.getName().equals(methodName) && p.length == len;
	        		// isAssignableValue accepts wrapper values for primitive parameters and null
	        		// for any non-primitive one, so ("a", 5) matches m(String, int). The first
	        		// match found is used.
	        		for (int i = 0; accepts && i < len; i++)
	        			accepts = ClassUtils.isAssignableValue(p[i], args[i]);
	        		if (accepts) {
	        			method = m;
	        			break;
	        		}
	        	}
	        	// Rethrowing the original exception keeps the exact-signature message when nothing
	        	// fits.
	        	if (method == null)
	        		throw e;
	        }
	        // For example, setRequest is refused because it is declared in CoreIComponent itself
	        // and is a property setter, and a method returning String is refused outright.
	        if (method.getReturnType() == void.class ? !CoreIComponent.class.isAssignableFrom(method.getDeclaringClass()) || method.getDeclaringClass() == CoreIComponent.class
	        		|| Modifier.isStatic(method.getModifiers()) || BeanUtils.findPropertyForMethod(method) != null
	        		: !CoreReturnObject.class.isAssignableFrom(method.getReturnType()))
	        	throw new NoSuchMethodException(c.getName() + "." + methodName);
	        return method;
        }

        private String generateBeanName(Class<?> c){
            // Only the first character is lower-cased, so CoreUserService becomes coreUserService.
            String str = c.getSimpleName();
            String temp = new String(new char[]{str.charAt(0)});
            return str.replaceFirst(temp, temp.toLowerCase());
        }
}
