/*
 * Holds one static Properties object shared by every caller: loadpro reads imagePath.properties
 * from the classpath into it, adding to or overwriting keys already present, and getPro and setPro
 * read or replace it.
 */
package LanvoTec.SA08;

import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class CoreFileParsersFactory {

	// 创建properties文件实例
	private static Properties pro = new Properties();

	// 创建log4j
	public static Logger logger = Logger.getLogger(CoreFileParsersFactory.class);

	/**
	 * 读取配置文件
	 */
	public Properties loadpro() {
		try {
			pro.load(CoreFileStorageImpl.class
					.getResourceAsStream("/imagePath.properties"));
		} catch (IOException e) {
			logger.error(e);
		}
		return pro;
	}

	// 获取配置
	public static Properties getPro() {
		return pro;
	}

	// 设置配置
	public static void setPro(Properties pro) {
		CoreFileParsersFactory.pro = pro;
	}
}
