/*
 * Exercises the telegram messaging layer. test reads broker settings from system properties,
 * falling back to local defaults, then parses a sample fixed-width telegram into a RollPlan with a
 * BaosightTelegramAdapter and passes it to send. send publishes the plan twice through QPID,
 * changing the plan number before each, then once through ActiveMQ; each sender is opened before
 * sending and closed after. As a TelegramListener, the class gets parsed RollPlan objects in
 * onTelegram when receiver is used.
 */
package client;

import QuadaRio.Interface.Tel.ActiveMQSender;
import QuadaRio.Interface.Tel.BaosightTelegramAdapter;
import QuadaRio.Interface.Tel.QPIDReceiver;
import QuadaRio.Interface.Tel.QPIDSender;
import QuadaRio.Interface.Tel.TelegramAdapter;
import QuadaRio.Interface.Tel.TelegramListener;
import QuadaRio.Interface.Tel.TelegramReceiver;
import QuadaRio.Interface.Tel.TelegramSender;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SC01.CoreConstantData;

/**
 * JMS测试
 */
class JMSTest implements TelegramListener
{
    public void test() throws Exception
    {
        //ACTIVEMQ (settings: system properties, defaulting to the broker on this machine)
        String url = System.getProperty("jms.url", "tcp://localhost:61616");
        //QPID
        String host = System.getProperty("amqp.host", "localhost");
        // A non-numeric amqp.port property makes parseInt throw NumberFormatException, which ends
        // test.
        int port = Integer.parseInt(System.getProperty("amqp.port", "5672"));
        String user = System.getProperty("jms.user", "admin");
        String password = System.getProperty("jms.password", "admin");
        // the adapter reads the telegram definitions through the Spring context (applicationContext.xml)
        CoreIComponent.beanfactory.getBean(CoreConstantData.sysbeanstr);

        String queue = "MQ_1C_L3";
        TelegramAdapter adapter = new BaosightTelegramAdapter();
        String telegram = "20140627001         R003    admin       roll53  12358.232142    67444   259     A   ";
        // The same code string 888888 is passed when parsing, sending and receiving.
        RollPlan obj = (RollPlan)adapter.parseTelegram(RollPlan.class, "888888", telegram);
        send(user, password, url, host, port, queue, adapter, obj);

    }

    private void send(String user, String password, String url, String host, int port, String queue, TelegramAdapter adapter, RollPlan obj)
    {

        TelegramSender sender = new QPIDSender(host, port, user, password,
                queue, adapter);
        sender.open();
        // A random digit from 0 to 9 is appended, so each send carries a different plan number;
        // for example, Math.random() 0.37 gives 3, making 2014072703.
        obj.setPlan_no("2014072700" + (int)(Math.random() * 10));
        sender.send("888888", obj);
        obj.setPlan_no("2014082700" + (int)(Math.random() * 10));
        sender.send("888888", obj);
        sender.close();

        // Reuses the same object, so ActiveMQ gets the plan number set by the second QPID send.
        sender = new ActiveMQSender(user, password, url, queue, adapter);
        sender.open();
        sender.send("888888", obj);
        sender.close();
    }

    @SuppressWarnings("unused")
	private void receiver(String user, String password, String url, String host, int port, String queue, TelegramAdapter adapter, RollPlan obj) throws InterruptedException
    {

        TelegramReceiver receiver = new QPIDReceiver(host,port,user,password,queue, adapter);
        receiver.open(this, RollPlan.class, "888888");
        // The receiver delivers messages to onTelegram only while it is open, so this waits 3
        // seconds before closing it.
        Thread.sleep(3000);
        receiver.close();
    }

    @Override
    public void onTelegram(Object object)
    {
        if (object != null)
        {
            // The cast relies on the receiver having been opened for RollPlan.class.
            RollPlan rp = (RollPlan)object;
            System.out.println("JMSTest onTelegram: " + rp.toString());
        }
    }

}
