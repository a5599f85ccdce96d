package QuadaRio.Interface.Tel;

/**
 * 电文监听器
 * 
 *
 */
public interface TelegramListener {
	/**
	 * 监听器接收到消息后的处理方法
	 * @param obj
	 */
	public void onTelegram(Object obj);
}
