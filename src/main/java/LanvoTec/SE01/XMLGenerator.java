/*
 * Reads a MyBatis configuration resource and builds mapper files for its type aliases.
 * readConfiguration loads each alias type with Class.forName and passes it, together with this
 * generator, to MapperBuilder. After that, each entry of tables whose key differs from its
 * TableMap id becomes a mapper file through MapperGenerator and is listed under the document's
 * mappers element. writeConfiguration saves the edited document as configuration2.xml beside
 * configuration.xml.
 */
package LanvoTec.SE01;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class XMLGenerator {
	private final static Log logger = LogFactory
			.getLog(XMLGenerator.class);
	private Resource resource;
	private Document document;
	private Element mappers;
	private String sqlSessionFactory;
	private File mapperLocation;
	/**
	 * TableMap objects keyed by id, read only after every MapperBuilder has run, and reachable
	 * through getTables and setTables.
	 */
	private Map<String,TableMap> tables;
	
	public XMLGenerator(Resource resource,String sqlSessionFactory) {
		this.resource = resource;
		this.sqlSessionFactory = sqlSessionFactory;
		tables = new HashMap<String,TableMap>();
	}

	/**
	 * Runs readConfiguration for its effects on document and tables, and returns null.
	 */
	public Resource generate() throws IOException, DocumentException, ClassNotFoundException, IllegalArgumentException, IllegalAccessException {
		readConfiguration();
		return null;
	}

	private void readConfiguration() throws IOException, DocumentException, ClassNotFoundException, IllegalArgumentException, IllegalAccessException {
		SAXReader saxReader = new SAXReader();
		document = saxReader.read(this.resource.getFile());
		document.getDocType();
		// Mapper entries for generated files are appended here; the document must also contain a
		// typeAliases element for the loop below.
		mappers = (Element) document.getRootElement().selectSingleNode("mappers");
		Element typeAliases = (Element) document.getRootElement().selectSingleNode("typeAliases");
		Iterator<?> i = typeAliases.elementIterator();

		while(i.hasNext()) {  
			Element typeAlias = (Element) i.next();
			String typeStr = typeAlias.attributeValue("type");
			// An alias whose type cannot be loaded throws ClassNotFoundException and stops the
			// whole read.
			Class<?> type = Class.forName(typeStr);

			String alias = typeAlias.attributeValue("alias");
			
			new MapperBuilder(this,type, alias).buildMapper();
		}
		
		Iterator<Map.Entry<String, TableMap>> it = tables.entrySet().iterator();

	    while(it.hasNext()) {  
	        Map.Entry<String, TableMap> entry = it.next();  
	        String mapId = entry.getKey();
	        TableMap tableMap = entry.getValue();
	        // Entries stored under their own id are skipped, so only entries registered under some
	        // other key produce a mapper file.
	        if(mapId.equals(tableMap.getId()))
	        	continue;
	        String path = new MapperGenerator(this,tableMap).generate();
	        mappers.addElement("mapper").addAttribute("resource", path);
	    }  
	}
	
	/**
	 * Writes the edited document to configuration2.xml next to configuration.xml, creating the
	 * file if needed, and returns it after looking it up again on the classpath.
	 */
	private Resource writeConfiguration() throws IOException {
		Resource res = new ClassPathResource("configuration.xml", this
				.getClass().getClassLoader());
		File file = new File(res.getFile().getParent(), "configuration2.xml");
		if (!file.exists())
			file.createNewFile();
		
		OutputFormat format = OutputFormat.createPrettyPrint(); 
		format.setEncoding("UTF8"); 
		XMLWriter xmlWriter = new XMLWriter(new FileWriter(file.getPath()), format); 

		xmlWriter.write(document);
		xmlWriter.close();
		Resource res2 = new ClassPathResource("configuration2.xml", this
				.getClass().getClassLoader());
		return res2;
	}

	public Map<String, TableMap> getTables() {
		return tables;
	}

	public void setTables(Map<String, TableMap> tables) {
		this.tables = tables;
	}

	public File getMapperLocation() {
		return mapperLocation;
	}

	public void setMapperLocation(File mapperLocation) {
		this.mapperLocation = mapperLocation;
	}

	public String getSqlSessionFactory() {
		return sqlSessionFactory;
	}

	public void setSqlSessionFactory(String sqlSessionFactory) {
		this.sqlSessionFactory = sqlSessionFactory;
	}
}
