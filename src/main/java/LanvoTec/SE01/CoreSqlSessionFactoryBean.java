/*
 * Extends MyBatis-Spring's session factory bean so that, when it builds, an XMLGenerator first
 * writes mapper files into a directory. Every .xml file under that directory is then handed to
 * MyBatis as a mapper location. The table maps gathered during generation are kept in tables. Once
 * the context is refreshed, each table whose session factory names this bean gets a
 * MapperFactoryBean registered for its namespace interface. The mapper-location setter only
 * records its value, so the first configured location serves as the output directory rather than
 * as files for MyBatis. Without mapper locations the bean builds as its superclass does.
 */
package LanvoTec.SE01;

import LanvoTec.Util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.log4j.Logger;
import org.dom4j.DocumentException;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.mapper.MapperFactoryBean;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

public class CoreSqlSessionFactoryBean extends SqlSessionFactoryBean implements
		ApplicationContextAware, BeanNameAware {

	private static Logger logger = Logger
			.getLogger(CoreSqlSessionFactoryBean.class);

	/**
	 * Kept locally because the generator needs it; the setter also passes it to the superclass.
	 */
	private Resource configLocation;
	/**
	 * Filled from the generator after generation succeeds. It stays null when no mapper locations
	 * are set or generate throws, and then createBeans registers nothing.
	 */
	private Map<String, TableMap> tables;
	private String database;

	private ApplicationContext context;
	/**
	 * Name of this bean in the context; tables are matched against it and mapper beans reference
	 * it.
	 */
	private String beanName;
	/**
	 * Only the first element is used, as the root directory for generated mappers.
	 */
	private Resource[] mapperLocations;

	public void setApplicationContext(ApplicationContext context)
			throws BeansException {
		this.context = context;
	}

	@Override
	protected SqlSessionFactory buildSqlSessionFactory() throws IOException {
		XMLGenerator generator = new XMLGenerator(this.configLocation,
				this.beanName);
		try {
			// No mapper locations: generation is skipped and the factory is built from the config
			// file alone.
			if (this.mapperLocations == null || this.mapperLocations.length < 1) {
				super.setConfigLocation(this.configLocation);
				return super.buildSqlSessionFactory();
			}
			Resource rootResource = this.mapperLocations[0];
			File rootFile = null;
			// A missing root is resolved against the classpath root directory and created. For
			// example, classpath root /app/classes/ plus path mappers/ gives
			// /app/classes/mappers/. The cast assumes the resource is a ClassPathResource.
			if (!rootResource.exists()) {
				String path = this.getClass().getClassLoader()
						.getResource("").getFile()
						+ ((ClassPathResource) rootResource).getPath();
				rootFile = new File(path);
				rootFile.mkdirs();
			} else {
				rootFile = rootResource.getFile();
			}
			generator.setMapperLocation(rootFile);

			// Timed so the debug log shows how long generation took.
			long start = new Date().getTime();

			generator.generate();

			long end = new Date().getTime();

			CoreSqlSessionFactoryBean.logger
					.debug("Duration(Generate Mybatis Mappers): "
							+ (end - start) + "ms.");
			this.tables = generator.getTables();

			// Mapper locations reach the superclass only here, as the .xml files found under the
			// root after generation.
			super.setConfigLocation(this.configLocation);
			super.setMapperLocations(this.loadMapperLocations(rootFile));
		} catch (DocumentException e) {
			e.printStackTrace();
			CoreSqlSessionFactoryBean.logger.error(e.getMessage());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			CoreSqlSessionFactoryBean.logger.error(e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			CoreSqlSessionFactoryBean.logger.error(e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			CoreSqlSessionFactoryBean.logger.error(e.getMessage());
		}
		return super.buildSqlSessionFactory();
	}

	/**
	 * Returns null, not an empty array, when no .xml file is found.
	 */
	private Resource[] loadMapperLocations(File file) throws IOException {
		Resource[] resources = null;
		List<Resource> list = this.getResources(file);
		if (list != null && list.size() > 0) {
			resources = new Resource[list.size()];
			resources = list.toArray(resources);
		}
		return resources;
	}

	/**
	 * Walks the directory tree depth first, collecting files whose FileUtil extension equals xml.
	 * A directory that has entries but no xml files yields an empty list, while a missing file
	 * yields null.
	 */
	private List<Resource> getResources(File file) {
		List<Resource> list = null;
		if (file == null || !file.exists()) {
			return list;
		}
		if (file.listFiles().length > 0) {
			for (File cFile : file.listFiles()) {
				if (list == null) {
					list = new ArrayList<Resource>();
				}
				if (cFile.isDirectory()) {
					List<Resource> children = this.getResources(cFile);
					if (children != null) {
						list.addAll(children);
					}
				} else {
					String extension = FileUtil.getExtension(cFile);
					if (extension == null || !extension.equals("xml")) {
						continue;
					}
					list.add(new FileSystemResource(cFile));
				}
			}
			return list;
		} else {
			return list;
		}
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	@Override
	public void onApplicationEvent(ApplicationEvent event) {
		// The superclass keeps its own event handling; mapper beans are only registered once the
		// context has refreshed.
		super.onApplicationEvent(event);
		if (event instanceof ContextRefreshedEvent) {
			this.createBeans();
		}
	}

	/** Register beans of type mybatis mapper. */
	public void createBeans() {

		// Nothing to register when the build skipped generation or generation failed.
		if (this.tables != null && this.tables.size() > 0) {
			Iterator<Map.Entry<String, TableMap>> it = this.tables.entrySet()
					.iterator();
			while (it.hasNext()) {
				TableMap table = it.next().getValue();
				this.createBean(table.getNamespace(),
						table.getSqlSessionFactory());
			}
		} else {
			return;
		}
	}

	/** Register bean to context. */
	private void createBean(Class<?> mapper, String sqlSessionFactory) {

		// Skips mapper interfaces that already have a bean of their type, and tables bound to
		// another session factory bean. This way several factories in one context each register
		// only their own mappers. Looked up without eager init: Spring 3.2 keeps an eager by-type
		// answer cached, and registering the bean below would not clear a cached miss.
		if (this.context.getBeanNamesForType(mapper, true, false).length > 0) {
			return;
		}

		if (!this.beanName.equals(sqlSessionFactory)) {
			return;
		}
		CoreSqlSessionFactoryBean.logger.debug("Create Bean: "
				+ mapper.getName() + " -- " + this.beanName);
		BeanDefinitionBuilder bdb = BeanDefinitionBuilder
				.genericBeanDefinition(MapperFactoryBean.class);
		// The factory is referenced by this bean's name, so the mapper receives the
		// SqlSessionFactory this FactoryBean produces.
		bdb.addPropertyReference("sqlSessionFactory", this.beanName);
		bdb.addPropertyValue("mapperInterface", mapper);
		// The bean is named by the interface's fully qualified name, e.g. com.example.UserMapper.
		this.registerBean(mapper.getName(), bdb.getRawBeanDefinition());
	}

	/** Register bean to context. */
	private void registerBean(String beanName, BeanDefinition beanDefinition) {
		// Assumes the context is configurable and its bean factory is a definition registry, as
		// DefaultListableBeanFactory is.
		ConfigurableApplicationContext configurableApplicationContext = (ConfigurableApplicationContext) this.context;
		BeanDefinitionRegistry bdr = (BeanDefinitionRegistry) configurableApplicationContext
				.getBeanFactory();
		bdr.registerBeanDefinition(beanName, beanDefinition);
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	/**
	 * Null until a build has generated mappers.
	 */
	public Map<String, TableMap> getTables() {
		return this.tables;
	}

	@Override
	public SqlSessionFactory getObject() throws Exception {
		return super.getObject();
	}

	@Override
	public Class<? extends SqlSessionFactory> getObjectType() {
		return super.getObjectType();
	}

	@Override
	public void setConfigLocation(Resource configLocation) {
		this.configLocation = configLocation;
		super.setConfigLocation(configLocation);
	}

	@Override
	public void setMapperLocations(Resource[] mapperLocations) {
		// Stored without calling the superclass, so the configured locations are never parsed as
		// mapper files themselves.
		this.mapperLocations = mapperLocations;
	}

	public static void main(String[] args) {
		List<String> list = new ArrayList<String>();
		list.addAll(null);
	}
}
