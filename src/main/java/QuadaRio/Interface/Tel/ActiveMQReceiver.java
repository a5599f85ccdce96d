package QuadaRio.Interface.Tel;

import javax.jms.ConnectionFactory;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * 
 * Apache ActiveMQ 接收器（采用JMS接收）
 *
 */
public class ActiveMQReceiver extends JMSReceiver {

	/**
	 * 构造函数
	 * @param user
	 * @param password
	 * @param url
	 * @param queue
	 * @param adapter
	 */
	public ActiveMQReceiver(String user,String password, String url,String queue,TelegramAdapter adapter){
		// Builds an ActiveMQ factory from the credentials and broker URL; no connection exists
		// until open() is called.
		ConnectionFactory connectionFactory = new ActiveMQConnectionFactory(user,password, url);
		init(connectionFactory, adapter, queue);
	}

}
