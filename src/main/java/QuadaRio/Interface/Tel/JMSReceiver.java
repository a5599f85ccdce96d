/*
 * Receives text telegrams from one JMS queue, has the adapter parse each into an instance of the
 * configured class, and hands that instance to a listener. Subclasses supply the factory through
 * the protected constructor and init. open then creates or reuses the connection, starts it, and
 * registers this object as the consumer's message listener. JMS errors are printed rather than
 * thrown.
 */
package QuadaRio.Interface.Tel;

import LanvoTec.Util.StringUtils;

import javax.jms.MessageListener;

/**
 * 
 * JMS接收器（采用JMS接收）
 *
 */
public class JMSReceiver implements TelegramReceiver,
		MessageListener {
	private javax.jms.ConnectionFactory connectionFactory = null;
	private TelegramAdapter adapter = null;
	private javax.jms.Connection _connection = null;
	private String queue;
	private javax.jms.Session session;
	private javax.jms.Destination receiveQueue;
	private javax.jms.MessageConsumer consumer;
	private TelegramListener listener;
	private String telegramCode;
	private Class<?> clazz;
	/**
	 * Starts true so the first open creates a connection; it turns false only after the consumer
	 * is registered.
	 */
	private boolean _closed = true;

	protected JMSReceiver(){
		
	}
	/**
	 * 构造函数
	 * @param connectionFactory JMS连接工厂类
	 * @param adapter 电文适配器类
	 * @param queue 队列名
	 */
	public JMSReceiver(javax.jms.ConnectionFactory connectionFactory,
			TelegramAdapter adapter, String queue) {
		this.connectionFactory = connectionFactory;
		this.queue = queue;
		this.adapter = adapter;
	}
	
	/**
	 * 初始化参数
	 * @param connectionFactory JMS连接工厂类
	 * @param adapter 电文适配器类
	 * @param queue 队列名
	 */
	protected void init(javax.jms.ConnectionFactory connectionFactory,
			TelegramAdapter adapter, String queue){
		this.connectionFactory = connectionFactory;
		this.queue = queue;
		this.adapter = adapter;
	}

	public void close() {
		try {
			// The connection reference is kept, so the next open sees the closed flag and creates
			// a new connection.
			if (_connection != null && !isClosed()) {
				_connection.close();
			}
			_closed = true;
		} catch (javax.jms.JMSException e) {
			e.printStackTrace();
		}
	}

	public void open(TelegramListener listener, Class<?> cls,
			String telegramCode) {
		try {
			this.listener = listener;
			this.clazz = cls;
			this.telegramCode = telegramCode;
			if (_connection == null || isClosed()) {
				_connection = connectionFactory.createConnection();
			}
			_connection.start();
			session = _connection.createSession(false,

			javax.jms.Session.AUTO_ACKNOWLEDGE);
			receiveQueue = session.createQueue(queue);
			consumer = session.createConsumer(receiveQueue);
			consumer.setMessageListener(this);
			_closed = false;
		} catch(javax.jms.JMSException e){
			e.printStackTrace();
		}
	}

	public boolean isClosed() {
		return _closed;
	}

	public void onMessage(javax.jms.Message message) {

		String s = "JMSReceiver onMessage: ";
		if (message instanceof javax.jms.TextMessage) {
			javax.jms.TextMessage receivedMessage = (javax.jms.TextMessage) message;
			TelegramListener l = listener;
			try {
				String str = receivedMessage.getText();
				s += str;
				if (l != null) {
					// Nothing is delivered when the text is blank, there is no listener or no
					// target class is set. Parse failures are only printed, and every message,
					// text or not, is logged below.
					if (!StringUtils.isEmpty(str) && clazz != null) {
						l.onTelegram(adapter.parseTelegram(
								clazz, telegramCode,str));
					}
				}

			} catch (javax.jms.JMSException e) {
				e.printStackTrace();
			} catch (TelParseException tpe){
				tpe.printStackTrace();
			}

		}
		System.out.println(s);
	}

}
