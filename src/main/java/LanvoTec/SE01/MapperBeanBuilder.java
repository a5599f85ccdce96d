/*
 * Registers a MapperFactoryBean for every table map held by the TableMapHelper singleton once the
 * context is refreshed. Each bean is named after the table's namespace interface and references
 * the session factory bean whose name was set through setSqlSessionFactory, so that name must be
 * set before the refresh. Unlike CoreSqlSessionFactoryBean, it does not filter tables by their own
 * session factory name.
 */
package LanvoTec.SE01;

import java.util.Iterator;
import java.util.Map;

import org.mybatis.spring.mapper.MapperFactoryBean;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;

public class MapperBeanBuilder implements ApplicationContextAware,
		ApplicationListener<ContextRefreshedEvent> {

	private ApplicationContext context;
	/**
	 * Bean name of the session factory, not the factory itself; used as a bean reference.
	 */
	private String sqlSessionFactory;

	public void setApplicationContext(ApplicationContext context)
			throws BeansException {
		this.context = context;
	}

	/**
	 * Can run on every refresh; the name check in createBean keeps repeat runs from registering
	 * the same bean twice.
	 */
	public void onApplicationEvent(ContextRefreshedEvent event) {
		this.createBeans();
	}

	/** Register beans of type mybatis mapper. */
	public void createBeans() {
		Iterator<Map.Entry<String, TableMap>> it = TableMapHelper.getInstance()
				.getTables().entrySet().iterator();
		while (it.hasNext()) {
			TableMap table = it.next().getValue();
			this.createBean(table.getNamespace());
		}
	}

	/** Register bean of type mybatis mapper. */
	public void createBean(Class<?> mapper) {
		// Checks by bean name only, e.g. com.example.UserMapper; a bean of the same type under
		// another name does not stop registration.
		if (this.context.containsBean(mapper.getName())) {
			return;
		}
		BeanDefinitionBuilder bdb = BeanDefinitionBuilder
				.genericBeanDefinition(MapperFactoryBean.class);
		bdb.addPropertyReference("sqlSessionFactory", this.sqlSessionFactory);
		bdb.addPropertyValue("mapperInterface", mapper);
		this.registerBean(mapper.getName(), bdb.getRawBeanDefinition());
	}

	private void registerBean(String beanName, BeanDefinition beanDefinition) {
		ConfigurableApplicationContext configurableApplicationContext = (ConfigurableApplicationContext) this.context;
		BeanDefinitionRegistry bdr = (BeanDefinitionRegistry) configurableApplicationContext
				.getBeanFactory();
		bdr.registerBeanDefinition(beanName, beanDefinition);
	}

	public String getSqlSessionFactory() {
		return this.sqlSessionFactory;
	}

	public void setSqlSessionFactory(String sqlSessionFactory) {
		this.sqlSessionFactory = sqlSessionFactory;
	}
}
