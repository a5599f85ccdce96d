package QuadaRio.Interface.Tel;

import javax.jms.ConnectionFactory;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * 
 * Apache ActiveMQ 发送器（调用JMS发送）
 *
 */
public class ActiveMQSender extends JMSSender{
	
	/**
	 * 构造函数
	 * @param user
	 * @param password
	 * @param url
	 * @param queue
	 * @param adapter
	 */
	public ActiveMQSender(String user,String password, String url,String queue,TelegramAdapter adapter) {
		// Only the factory is made here; open() must run before send(), because send() uses the
		// connection that open() creates.
		ConnectionFactory connectionFactory = new ActiveMQConnectionFactory(user,password, url);
		init(connectionFactory, queue, adapter);
	}
}
