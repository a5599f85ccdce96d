/*
 * Generates MyBatis mapper XML files from the result maps already loaded into a MyBatis
 * Configuration and lists them in a copy of configuration.xml. The constructor parses
 * configuration.xml and finds its mappers element. generate() then fills one mapper template for
 * each result map, writes it to a core_<name>.xml file at the classpath root and adds a mapper
 * entry through addMapper. Last, generateConfigXml() writes the edited document to
 * configuration2.xml and returns it as a resource. The constructor must run first, because it
 * creates configuration2.xml and sets configDoc and mappers.
 */
package LanvoTec.SE01;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.ResultMapping;
import org.apache.ibatis.session.Configuration;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class StatementGenerator {
	private final static Log logger = LogFactory
	.getLog(StatementGenerator.class);
	private Configuration config;
	/**
	 * Java type names that already got a mapper file from this generator, so a later result map of
	 * the same type is skipped.
	 */
	private List<String> typeList;
	private Document configDoc;
	private Element mappers;
	/**
	 * Maps template statement ids to the case numbers handled in generate(). Only findById (1) is
	 * registered, so it is the only template element that gets rewritten.
	 */
	private static Map<String, Integer> ids = null;
	static {
		ids = new HashMap<String, Integer>();
		ids.put("findById", 1);
		
	}
	/**
	 * Creates configuration2.xml beside configuration.xml so that generateConfigXml() can later
	 * resolve it as a classpath file. If parsing fails, configDoc and mappers stay null.
	 */
	public StatementGenerator(Configuration config) throws IOException {
		this.config = config;
		typeList = new ArrayList<String>();
		Resource res = new ClassPathResource("configuration.xml", this
				.getClass().getClassLoader());
		File file = new File(res.getFile().getParent(), "configuration2.xml");
		if (!file.exists())
			file.createNewFile();

		SAXReader saxReader = new SAXReader();
		try {
			configDoc = saxReader.read(res.getFile());
			// addMapper appends new mapper entries to this element, and generateConfigXml later
			// saves them.
			mappers = (Element) configDoc.getRootElement().selectObject("mappers");
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the configuration2.xml resource once all result maps are handled. One template
	 * document is reused and overwritten for every result map, so each output file holds the
	 * values set on its own pass.
	 */
	public Resource generate() throws IOException {

		System.out.println("GenericMapper Res: "
				+ GenericMapper.class.getResource("mapper_templete.xml"));
		File tempFile = new File(GenericMapper.class.getResource(
				"mapper_templete.xml").getFile());
		SAXReader saxReader = new SAXReader();
		Document doc = null;
		Element root = null;
		
		List<Element> elements = null;
		try {
			doc = saxReader.read(tempFile);
			root = doc.getRootElement();
			elements = root.elements();
		} catch (DocumentException e) {
			logger.error(e.getMessage());
		}
		
		Collection<String> resultMapNames = this.config.getResultMapNames(); 
		Collection<ResultMap> resultMaps = this.config.getResultMaps();
		
		// Names and result maps are paired by position, so both collections must iterate in the
		// same order; names containing association or collection are skipped.
		Iterator<String> it1 = resultMapNames.iterator();
		Iterator<ResultMap> it2 = resultMaps.iterator();
		String rmName;
		ResultMap rm;
		
		while (it2.hasNext()) {
			rmName = it1.next();
			rm = it2.next();
			if(rmName.contains("association") || rmName.contains("collection") ||typeList.contains(rm.getType().getName()))
				continue;
			
			String namespace = "";
			System.out.println("rmName: "+rmName);
			System.out.println("rm    : "+rm.getId());
			// A name equal to the full id has no namespace prefix to strip, so that result map
			// gets no file.
			if (rmName.equals(rm.getId()))
				continue;
			namespace = rm.getId().substring(0, rm.getId().lastIndexOf(rmName)-1);
			// The namespace is the id up to the dot before the short name: the id
			// com.a.UserMapper.userMap with the name userMap gives com.a.UserMapper, which is set
			// on the template root.
			root.attribute("namespace").setValue(namespace);

			String fileName = "core_" + rmName + ".xml";
			// The file goes to the classpath root directory, e.g. core_userMap.xml, and addMapper
			// later registers that same relative name.
			String path = getClass().getClassLoader().getResource("").getFile() + fileName;
			System.out.println("path: " + path);
			File rmFile = new File(path);
			if (!rmFile.exists()) {
				try {
					rmFile.createNewFile();
				} catch (IOException e) {
					logger.error(e.getMessage());
				}
			}
			if (elements.size() < 1)
				continue;
			Element element;
			for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
				element = (Element) iterator.next();
				System.out.println("id: "+element.attribute("id"));
				String id = element.attribute("id").getStringValue();
				// Each template element is chosen by its id through ids. For findById, its
				// resultMap is pointed at this map and its body is replaced with the generated
				// select.
				switch(ids.get(id)) {
					case 1:
						element.attribute("resultMap").setValue(rm.getId());
						String sql = getSelectClause(rm);
						System.out.println("sql: "+sql);
						element.setText(sql);
						break;
				}
			}
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF8");
			try {
				XMLWriter xmlWriter = new XMLWriter(new FileWriter(rmFile
						.getPath()), format);
				xmlWriter.write(doc);
				xmlWriter.close();
			} catch (IOException e) {
				logger.error(e.getMessage());
			}

			// Marks the type as handled and adds a mapper element with the file name to the
			// in-memory configuration.
			typeList.add(rm.getType().getName());
			addMapper(fileName);
		}
		return generateConfigXml();
	}

	private void addMapper(String path){
		Element mapper = this.mappers.addElement("mapper");
		mapper.addAttribute("resource", path);
	}
	
	/**
	 * Writes configDoc, including every mapper element added during generate(), into
	 * configuration2.xml; configuration.xml itself is only read.
	 */
	private Resource generateConfigXml() throws IOException {
		Resource res = new ClassPathResource("configuration2.xml", this
				.getClass().getClassLoader());
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF8");
		XMLWriter xmlWriter = new XMLWriter(new FileWriter(res.getFile()),
				format);
		xmlWriter.write(configDoc);
		xmlWriter.close();
		
		return res;
	}

	/**
	 * Builds a select by id with a left join for each nested result map. Example: base table
	 * users, id column id, and one nested mapping with column dept_id, foreign column id and
	 * nested table depts gives "select * from users t0 left join depts t1 on t1.id= t0.dept_id
	 * where t0.id = #{id} ".
	 */
	private String getSelectClause(ResultMap resultMap) {
		StringBuffer sql = new StringBuffer("select * from ");
		List<ResultMapping> list = resultMap.getResultMappings();
		List<ResultMapping> idList = resultMap.getIdResultMappings();
		
		// Only the first id mapping is used, so the result map needs at least one id mapping.
		String idColumn = idList.get(0).getColumn();
		
		int i = 0;
		String alias0 ="t"+i++;
		StringBuffer join = new StringBuffer();
		String where = "where "+alias0+"."+idColumn+" = #{id} ";
		String from = "";
		
		for (ResultMapping resultMapping : list) {
			// A mapping whose property is coreTable (in any case) gives the base table in its
			// column; if no mapping does, from stays empty.
			if(resultMapping.getProperty().equalsIgnoreCase("coreTable")) {
				from = resultMapping.getColumn()+" "+alias0+" ";
			}
			
			String nestedResultMapId = resultMapping.getNestedResultMapId();
			
			// Each nested result map adds a left join under the next alias, matching its foreign
			// column to this mapping's column on t0.
			if(nestedResultMapId !=null) {
				String alias = "t"+i++;
				join.append("left join " + getTableName(nestedResultMapId)+" " + alias + " on "+alias+"." +resultMapping.getForeignColumn() +"= t0."+resultMapping.getColumn()+ " ");
			}
		}
		
		sql.append(from);
		sql.append(join);
		sql.append(where);
		
		return sql.toString();
	}
	
	private String getTableName(String resultMapId) {
		return getTableName(this.config.getResultMap(resultMapId));
	}
	
	/**
	 * Returns the column of the first coreTable mapping, or null when the map has none.
	 */
	private String getTableName(ResultMap resultMap) {
		List<ResultMapping> list = resultMap.getResultMappings();
		String tableName = null;
		for (ResultMapping resultMapping : list) {
			if(resultMapping.getProperty().equalsIgnoreCase("coreTable")) {
				tableName = resultMapping.getColumn();
				break;
			}
		}
		return tableName;
	}
}
