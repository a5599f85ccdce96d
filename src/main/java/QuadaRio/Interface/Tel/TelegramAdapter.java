package QuadaRio.Interface.Tel;

/**
 * 业务电文构造类的抽象对象
 * 
 */

public interface TelegramAdapter {
	
	/**
	 * 将数据结构解析 为字符电文
	 * @param telgramObj  待解析的包含电文数据的数据结构
	 * @param telegramCode 电文ID
	 * @return 返回的电文
	 * @throws TelParseException 电文解析错误
	 */
	String buildTelegram(Object telgramObj,String telegramCode) throws TelParseException;
	
	/**
	 * 将字符缓存流解析成数据结构
	 * @param telgramCls  缓存流解析成数据结构的Class
	 * @param telegramCode 电文ID
	 * @param body 待解析的字符串流
	 * @return 解析成功返回的数据结构
	 * @throws TelParseException 电文解析错误
	 */
	Object parseTelegram(Class<?> telgramCls, String telegramCode, String body) throws TelParseException;

}
