package client;

import QuadaRio.Interface.Tel.BaosightTelegramAdapter;
import QuadaRio.Interface.Tel.QPIDReceiver;
import QuadaRio.Interface.Tel.QPIDSender;
import QuadaRio.Interface.Tel.TelegramAdapter;
import QuadaRio.Interface.Tel.TelegramListener;
import QuadaRio.Interface.Tel.TelegramReceiver;
import QuadaRio.Interface.Tel.TelegramSender;

/**
 * JMS测试
 */
class JMSTest implements TelegramListener
{
    public void test() throws Exception
    {
        //ACTIVEMQ
        String url = "tcp://192.168.1.6:61616";
        //QPID
        String host = "127.0.0.1";
        int port = 5672;
        String user = "admin";
        String password = "<password>";

        String queue = "MQ_1C_L3";
        TelegramAdapter adapter = new BaosightTelegramAdapter();
        String telegram = "20140627001         R003    admin       roll53  12358.232142    67444   259     A   ";
        RollPlan obj = (RollPlan)adapter.parseTelegram(RollPlan.class, "888888", telegram);
        send(user, password, url, host, port, queue, adapter, obj);

    }

    private void send(String user, String password, String url, String host, int port, String queue, TelegramAdapter adapter, RollPlan obj)
    {

        TelegramSender sender = new QPIDSender(host, port, user, password,
                queue, adapter);
        sender.open();
        obj.setPlan_no("2014072700" + (int)(Math.random() * 10));
        sender.send("888888", obj);
        obj.setPlan_no("2014082700" + (int)(Math.random() * 10));
        sender.send("888888", obj);
        sender.close();
    }

    @SuppressWarnings("unused")
	private void receiver(String user, String password, String url, String host, int port, String queue, TelegramAdapter adapter, RollPlan obj) throws InterruptedException
    {

        TelegramReceiver receiver = new QPIDReceiver(host,port,user,password,queue, adapter);
        receiver.open(this, RollPlan.class, "888888");
        Thread.sleep(3000);
        receiver.close();
    }

    @Override
    public void onTelegram(Object object)
    {
        if (object != null)
        {
            RollPlan rp = (RollPlan)object;
            System.out.println("JMSTest onTelegram: " + rp.toString());
        }
    }

}
