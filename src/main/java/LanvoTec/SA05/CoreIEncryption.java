package LanvoTec.SA05;

/**
 * Neither method returns a value or declares a checked exception.
 */
public interface CoreIEncryption{
	
	/**
	 * 对字符串数组进行加密
	 * @param Array
	 */
	void encrypt(String[] Array) ;
	/**
	 * 对指定路径的文件进行处理
	 * @param EnDecryFilePath
	 */
	void encrypt(String EnDecryFilePath);
}
