/*
 * Sends objects as text telegrams to one JMS queue, building the text with the adapter and using
 * the telegram ID as its code. open must run before send, since send uses the connection and
 * calendar that open sets. Each send opens and closes its own session and producer.
 */
package QuadaRio.Interface.Tel;

import java.util.Calendar;

/**
 * 
 * JMS 发送器（调用JMS发送）
 *
 */
public class JMSSender implements TelegramSender {
	private javax.jms.ConnectionFactory connectionFactory = null;
	private TelegramAdapter adapter = null;
	private javax.jms.Connection _connection = null;
	private String queue;
	private boolean _closed = true;
	/**
	 * Captured once at open, so every message sent until the next open carries the same timestamp.
	 */
	private Calendar _calendar = null;

	protected JMSSender(){}
	/**
	 * 构造函数
	 * @param connectionFactory  JMS连接工厂类
	 * @param adapter 电文适配器类
	 * @param queue 队列名
	 */
	public JMSSender(javax.jms.ConnectionFactory connectionFactory, TelegramAdapter adapter,
			String queue) {
		this.connectionFactory = connectionFactory;
		this.queue = queue;
		this.adapter = adapter;
	}
	/**
	 * 初始化参数
	 * @param connectionFactory  JMS连接工厂类
	 * @param adapter 电文适配器类
	 * @param queue 队列名
	 */
	protected void init(javax.jms.ConnectionFactory connectionFactory, String queue, TelegramAdapter adapter){
		this.connectionFactory = connectionFactory;
		this.queue = queue;
		this.adapter = adapter;
	}

	/**
	 * 发送
	 * @param telId 电文ID
	 * @param obj 待发送对象
	 */
	public void send(String telId,Object obj) {
		javax.jms.Session session = null;
		try {
			session = _connection.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			javax.jms.Destination sendQueue = session.createQueue(queue);
			javax.jms.MessageProducer sender = session.createProducer(sendQueue);
			javax.jms.TextMessage outMessage = session.createTextMessage();
			try {
				outMessage.setJMSMessageID("ID:" + telId);
				outMessage.setText(adapter.buildTelegram(obj,telId));
				outMessage.setStringProperty("id", telId);
				// The property key is spelled "lenght"; its value is the text's length in
				// characters.
				outMessage.setIntProperty("lenght", outMessage.getText().length());
				outMessage.setJMSTimestamp(_calendar.getTimeInMillis());
			} catch (TelParseException e) {
				// A build failure sends nothing. The session is closed here because the normal
				// closing steps are skipped.
				e.printStackTrace();
				session.close();
				return;
			}
			sender.send(outMessage);
			sender.close();
			session.close();

		} catch (javax.jms.JMSException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		try {
			if (_connection != null && !isClosed()) {
				_connection.close();
				// Unlike the receiver, the connection is dropped here, so the next open always
				// creates a new one.
				_connection = null;
			}
			_closed = true;
		} catch (javax.jms.JMSException e) {
			e.printStackTrace();
		}
	}

	public void open() {
		try {
			if (_connection == null || isClosed()) {
				_connection = connectionFactory.createConnection();
			}
			_connection.start();
			_closed = false;
			_calendar = Calendar.getInstance();
		} catch (javax.jms.JMSException e) {
			e.printStackTrace();
		}
	}

	public boolean isClosed() {
		return _closed;
	}

}
