package QuadaRio.Interface.Tel;

import org.apache.qpid.amqp_1_0.jms.impl.ConnectionFactoryImpl;

/**
 * 
 * QPID接收器（采用JMS接收）
 *
 */
public class QPIDReceiver extends JMSReceiver {

	public QPIDReceiver(String host, int port, String user,
			String password, String queue, TelegramAdapter adapter) {
		// AMQP 1.0 factory; every instance uses the same client id, "quadaRio-client".
		javax.jms.ConnectionFactory connectionFactory = new ConnectionFactoryImpl(host ,port , user ,password ,"quadaRio-client");
		init(connectionFactory, adapter, queue);
	}

}
