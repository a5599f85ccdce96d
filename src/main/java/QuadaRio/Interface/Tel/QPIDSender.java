package QuadaRio.Interface.Tel;

import org.apache.qpid.amqp_1_0.jms.impl.ConnectionFactoryImpl;

/**
 * 
 * QPID发送器（调用JMS发送）
 *
 */
public class QPIDSender extends JMSSender {

	public QPIDSender(String host, int port, String user,
			String password, String queue, TelegramAdapter adapter) {
		// AMQP 1.0 factory; every instance uses the same client id, "quadaRio-client".
		javax.jms.ConnectionFactory connectionFactory = new ConnectionFactoryImpl(host ,port , user ,password ,"quadaRio-client");
		init(connectionFactory, queue, adapter);
	}

}
