/*
 * Base class for service components: a Spring-aware entity whose static application context,
 * shared by every component, serves bean, mapper, DAO and SqlSession lookups. Each instance also
 * carries its own transaction state, opened by startTransaction and closed by commit or rollback,
 * and a servlet request set before a remote call is run. It also offers helpers to call a remote
 * service over Hessian or to push a result to registered client addresses. Lookups return null
 * while no context has been injected.
 */
package LanvoTec.SA01;

import LanvoTec.SA02.CoreIceClient;
import LanvoTec.SA04.CoreDBManager;
import LanvoTec.SA04.CoreDBProxy;
import LanvoTec.SA04.CoreEntityClass;
import LanvoTec.SA06.CoreICommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SA07.CoreBasicWorkFlow;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.SC01.StoreFactory;
import LanvoTec.SD03.CoreLogAdapter;
import LanvoTec.SE01.GenericMapper;

import com.caucho.hessian.client.HessianProxyFactory;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.TransactionIsolationLevel;
import org.mybatis.spring.mapper.MapperFactoryBean;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class CoreIComponent extends CoreEntityClass implements ApplicationContextAware {
	
	private static ApplicationContext context; 
	public static CoreLogAdapter logAdapter=new CoreLogAdapter();
	private static HashMap<String,CoreDBProxy> DBProxyMap;
	public CoreDBProxy dbproxy = null;
	
	/** bean 容器  **/
	public static CoreBeanFacotry beanfactory = new CoreBeanFacotry();
	
	/**XFIRE通讯，用于兼容旧版本**/
	public static final  int XFIRE_SERVICE = 2;
	
	/** Hession通讯 **/
	public static final  int HESSIAN_SERVICE = 1;

	/**dao 操作变量**/
	private CoreDBManager dao = null;
	
	/**工作流**/
	private CoreBasicWorkFlow cbwf = null;
	/** 事务管理器 **/
	private DataSourceTransactionManager transactionManager = null;
	/**
	 * This is left in place after commit or rollback; only transactionManager is reset, and that
	 * field alone marks a transaction as open.
	 */
	private TransactionStatus transactionStatus = null;

	//针对判断是否是由客户端调用
	private ServletRequest request = null;
	
	public CoreIComponent() {

	}

	public void setApplicationContext(ApplicationContext context) throws BeansException {
		  // Assigns the static field, so all components share whichever context Spring injected
		  // last.
		  CoreIComponent.context = context;
	}
    
	public ServletRequest getRequest() {
		return request;
	}

	public void setRequest(ServletRequest request) {
		this.request = request;
	}
	
	/**
	 * 动态注册bean
	 * @param clazz
	 */
	@SuppressWarnings("deprecation")
	private void registerBean(Class<?> clazz) {

		// The full class name doubles as the bean name, so a class is registered at most once per
		// context.
		if(context.containsBean(clazz.getName())) {
			return;
		}
		String beanName = clazz.getName();
		BeanDefinitionBuilder bdb = BeanDefinitionBuilder.genericBeanDefinition(MapperFactoryBean.class);
		ConfigurableApplicationContext configurableApplicationContext = (ConfigurableApplicationContext) context;
		BeanDefinitionRegistry bdr = (BeanDefinitionRegistry) configurableApplicationContext.getBeanFactory();
		bdr.registerBeanDefinition(beanName, bdb.getRawBeanDefinition());
		
	}
	
	/**
	 * 获得daoproxy对象
	 * @param daoname
	 * @return
	 */
	public CoreDBManager getDao(String daoname){
		// When there is no context, or the named bean is not a CoreDBProxy, dbproxy keeps its
		// earlier value, possibly null. A fresh CoreDBManager is built around it on each call.
		if(context!=null){
			Object o = context.getBean(daoname);
			if(o instanceof CoreDBProxy){
				dbproxy = (CoreDBProxy)o;
			}
		}
		dao = new CoreDBManager(dbproxy);
		
		return dao;
	}
	
	/**
	 * 根据名称获取bean
	 */
	public Object getBean(String beanName){
		if(context!=null){
			return context.getBean(beanName);
		}
		return null;
	}
	
	/**
	 * @description ibatis mapper映射获取对象
	 */
	public <T extends Object> T getBean(Class<T> clazz) {
		if (context != null) {
			return context.getBean(clazz);
		}
		return null;
	}
	
	/**
	 * @description ibatis mapper映射获取对象
	 */
	public <T extends GenericMapper<?, ?>> T getMapper(Class<T> clazz) {
		return this.getBean(clazz);
	}
	
	public SqlSession getSqlSession(String sqlSessionFactory) {
		if (context != null) {
			try {
				if(StringUtils.isEmpty(sqlSessionFactory)) sqlSessionFactory = "sqlSessionFactory";
				// Null and "" both select the bean named sqlSessionFactory. The session opens at
				// READ_COMMITTED and belongs to the caller, who must close it; a missing or
				// mistyped bean is logged and gives null.
				return ((SqlSessionFactory)this.getBean(sqlSessionFactory))
						.openSession(TransactionIsolationLevel.READ_COMMITTED);
			} catch(Exception e) {
				logger.error(e);
				return null;
			}
		}
		return null;
	}
	
	/**
	 * 开始事务
	 */
	public void startTransaction(String transactionManagerName){
	
		// Allows one open transaction per component: a second start before commit or rollback
		// throws CoreException.
		if (transactionManager != null){
			throw new CoreException("事务管理器不为空，请检查已有事务是否提交或回滚");
		}
		
		// 创建事务定义
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();

		// 配置事务的传播性
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
		// With PROPAGATION_REQUIRED, a transaction already bound to this thread for the same data
		// source is joined rather than a new one started.
		transactionManager = (DataSourceTransactionManager) context.getBean(transactionManagerName);
		// 得到事务状态
		transactionStatus = transactionManager.getTransaction(def);
		
	}
	
	/**
	 * 提交事务
	 */
	public void commit(){
	
		// Must follow startTransaction on the same instance. The manager is cleared only after the
		// commit returns, so a commit that throws keeps the component marked as in a transaction.
		transactionManager.commit(transactionStatus);
		transactionManager = null;
	}
	
	/**
	 * 回滚事务
	 */
	public void rollback(){
	
		// Clearing the manager lets startTransaction run again; a rollback that throws leaves it
		// set.
		transactionManager.rollback(transactionStatus);
		transactionManager = null;
	}
	
	/**
	 * 主动状态变更方法，向请求窗口推送数据
	 * @param winformName 窗口名称关键字
	 * @param cro 当前对象信息
	 */
	public void CorePushBackData(String winformName,CoreReturnObject cro){

		// These are the addresses registered for this window key. The return object is tagged with
		// the key, serialised once, then sent to each address.
		ArrayList al = StoreFactory.getStore().GetReturnIp(winformName);
		cro.setV_formkey(winformName);

		CoreIceClient cic = new CoreIceClient();
		//序列化该对象msg

		byte[] res = LanvoTec.Util.StringUtils.Serializationparm(cro);
		//向不活跃或者请求窗口发送信息
		for(int i=0;i<al.size();i++){
			String ip = al.get(i).toString();
			int status = cic.SendMessage(ip, res);
			// A status of 1 from SendMessage removes that address from the store for this window.
			if(status==1){
				StoreFactory.getStore().RemoveReturnIP(winformName,ip);
				i--;
			}
		}
	}
	
	/**
	 * 远程调用外部服务
	 * @param serviceName 远程服务名
	 * @param methodName 调用的远程方法
	 * @param obj 上送过程参数
	 * @return CoreReturnObject
	 */
	public CoreReturnObject remoteCallOtherServer(String serviceName,String methodName,Object[] obj){
		CoreReturnObject cro = new CoreReturnObject();
		HessianProxyFactory factory = new HessianProxyFactory();
		CoreICommunicationService cis = null;
		CoreParamObject ccp = null;
		try {
			// An empty CoreConstantData.url yields an error result without contacting anything.
			// Only MalformedURLException becomes an error result; other failures of the remote
			// call reach the caller.
			if(!CoreConstantData.url.equals("")){
				cis = (CoreICommunicationService) factory.create(CoreICommunicationService.class, CoreConstantData.url);
				ccp = new CoreParamObject();
				ccp.setV_serviceName(serviceName);
				ccp.setV_method(methodName);
				ccp.setV_reqParameters(obj);
				cro = cis.runActivtity(ccp);
			}else{
				cro = cro.SetErrInfo("url不能为空");
			}
		} catch (MalformedURLException e) {
			cro = cro.SetErrInfo(e.getMessage());
		}
		
		return cro;
	}
	
	/**远程调用对象 **/
	private static CoreICommunicationService communicationService = null;
	/**
	 * 获得服务调用对象
	 * @param  key 服务调用方式 目前支持2种 1为Hession 2为Xfire
	 * @return CoreICommunicationService
	 */
	public CoreICommunicationService getRPCService(int key){
		
		// The client is static and built once, so the first key decides it: getRPCService(1)
		// followed by getRPCService(2) returns the Hessian client both times. An unknown key
		// leaves it null, and a later call tries again.
		if(communicationService==null){
			switch(key){
			case HESSIAN_SERVICE:
				communicationService = (CoreICommunicationService) beanfactory.getBean("remoting-client.xml", "HessionServiceClient");
				break;
			case XFIRE_SERVICE:
				communicationService = (CoreICommunicationService) beanfactory.getBean("client.xml", "CoreXFireServiceProxyBean");
				break;
			}
		}
		return communicationService;
	}

	/**
	 * 获取工作流对象
	 * @return 
	 */
	public CoreBasicWorkFlow getbpm(){
		// A new workflow object is made on each call. If its constructor throws, the previous cbwf
		// is returned, which is null the first time.
		try{
			cbwf = new CoreBasicWorkFlow();
		}catch(Exception e){
			
		}
		return cbwf;
	}
}
