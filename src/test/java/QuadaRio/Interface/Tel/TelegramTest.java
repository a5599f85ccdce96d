/*
 * Tests telegram definitions and the Baosight adapter, which turns a RollPlan into a fixed-width
 * string and back using the item lengths stored for a telegram code, and the JMS transports that
 * carry those strings. One in-memory ActiveMQ broker with an OpenWire port and an AMQP port is
 * started for the whole class. Senders build the telegram through the adapter before sending, and
 * receivers parse each message back into the requested class and hand it to a TelegramListener.
 */
package QuadaRio.Interface.Tel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import LanvoTec.CoreTestServer;
import LanvoTec.SA04.CoreDBManager;
import LanvoTec.SA06.CoreReturnObject;
import client.RollPlan;

public class TelegramTest {
	/**
	 * One broker is shared by every test and stopped once after the last one.
	 */
	private static BrokerService broker;

	@BeforeClass
	public static void startBroker() throws Exception {
		// The server is started first because the adapter reads telegram items from the database.
		CoreTestServer.start();
		broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		// Port 0 picks a free port. The real URI and port are read back from the connector by
		// scheme.
		broker.addConnector("tcp://127.0.0.1:0");
		// The jms transformer lets messages sent over AMQP be consumed by OpenWire clients, which
		// the third sender and receiver pair relies on.
		broker.addConnector("amqp://127.0.0.1:0?transport.transformer=jms");
		broker.start();
		broker.waitUntilStarted();
	}

	@AfterClass
	public static void stopBroker() throws Exception {
		broker.stop();
	}

	private static JdbcTemplate db() throws Exception {
		return CoreTestServer.start().getBean(JdbcTemplate.class);
	}

	/**
	 * Builds the fixture plan. With code 888888 these values produce the exact fixed-width string
	 * that the build test expects.
	 */
	static RollPlan rollPlan(String planNo) {
		RollPlan p = new RollPlan();
		p.setPlan_no(planNo);
		p.setUnit_code("R003");
		p.setPlan_maker("admin");
		p.setPlan_type("roll");
		p.setTotal_mat_num(53);
		p.setTotal_mat_wt(12358.23);
		p.setTotal_roll_len(2142);
		p.setTotal_run_time(67444);
		p.setTotal_fur_num(259);
		p.setPlan_fur_mode("A");
		return p;
	}

	@Test
	public void telegramDefinitionsAreAddedUpdatedAndDeleted() throws Exception {
		String tm = "QuadaRio.Interface.Tel.TelegramManager";
		assertEquals(0, CoreTestServer.call(tm, "addTelegram", "{telCode:'TELCODE',telName:'tel',telStatus:1,exSystem:'L2'}").getV_errCode().intValue());
		List rows = db().queryForList("select telid, telname from core_app_telegram where telcode = 'TELCODE'");
		// The telegram id is generated on insert, so it is read back to link the item and to
		// update and delete the telegram.
		String telId = (String) ((Map) rows.get(0)).get("TELID");
		assertEquals(0, CoreTestServer.call(tm, "addTelegramItems", "{telID:'" + telId + "',telItemName:'code',telItemSeq:1,telItemLenght:6}").getV_errCode().intValue());
		assertEquals(0, CoreTestServer.call(tm, "updateTelegram", "{telID:'" + telId + "',telCode:'TELCODE',telName:'renamed',telStatus:0}").getV_errCode().intValue());

		rows = db().queryForList("select t.telname, i.telitemid, i.telitemlength from core_app_telegram t, core_app_telegramitems i where t.telid = i.telid and t.telcode = 'TELCODE'");
		Map row = (Map) rows.get(0);
		assertEquals("renamed", row.get("TELNAME"));
		assertEquals(6, ((Number) row.get("TELITEMLENGTH")).intValue());

		// The item is removed before its telegram.
		CoreTestServer.call(tm, "deleteTelegramItems", "{telItemID:'" + row.get("TELITEMID") + "'}");
		CoreReturnObject cro = CoreTestServer.call(tm, "deleteTelegram", "{telID:'" + telId + "'}");
		assertEquals(0, cro.getV_errCode().intValue());
		rows = db().queryForList("select telid from core_app_telegram where telcode = 'TELCODE'");
		assertTrue(rows.isEmpty());
	}

	@Test
	public void rollPlanIsBuiltToFixedWidthAndParsedBack() throws Exception {
		TelegramAdapter adapter = new BaosightTelegramAdapter();
		String telegram = adapter.buildTelegram(rollPlan("20140627001"), "888888");
		// Each value is left-aligned and padded with spaces to its item length. "roll" and
		// "12358.23" fill their fields exactly, which is why they run into the next value.
		assertEquals("20140627001         R003    admin       roll53  12358.232142    67444   259     A   ", telegram);
		RollPlan back = (RollPlan) adapter.parseTelegram(RollPlan.class, "888888", telegram);
		assertEquals(rollPlan("20140627001").toString(), back.toString());
	}

	@Test(expected = TelParseException.class)
	public void valueWiderThanItsFieldIsRefused() throws Exception {
		// A 25-character plan number is longer than the plan_no field, so building the telegram
		// must throw instead of truncating it.
		new BaosightTelegramAdapter().buildTelegram(rollPlan("2014062700100000000000001"), "888888");
	}

	@Test
	public void aFieldWithNoSetterIsSkipped() throws Exception {
		// FILLER items have lengths 11, 3 and 4, so "20140627001   R003" splits into plan_no,
		// three spare characters and unit_code. RollPlan has no setter for spare, so those
		// characters are used up but not set.
		db().update("insert into core_app_telegram values ('TELFILLER', 'FILLER', 'filler', 1, 'L3')");
		db().update("insert into core_app_telegramitems values ('TELFILLER-1', 'TELFILLER', 'plan_no', 1, 'plan', 11, 0)");
		db().update("insert into core_app_telegramitems values ('TELFILLER-2', 'TELFILLER', 'spare', 2, 'filler', 3, 0)");
		db().update("insert into core_app_telegramitems values ('TELFILLER-3', 'TELFILLER', 'unit_code', 3, 'unit', 4, 0)");
		RollPlan p = (RollPlan) new BaosightTelegramAdapter().parseTelegram(RollPlan.class, "FILLER", "20140627001   R003");
		assertEquals("R003", p.getUnit_code());
	}

	@Test(expected = TelParseException.class)
	public void aFailedLookupOfTheItemsBuildsNoTelegram() throws Exception {
		// The item lookup itself fails here, and buildTelegram must report that as a
		// TelParseException.
		new BaosightTelegramAdapter() {
			public CoreDBManager getDao(String name) {
				throw new IllegalStateException("no database");
			}
		}.buildTelegram(rollPlan("20140627001"), "888888");
	}

	@Test
	public void telegramsTravelOverOpenWireAndAmqp() throws Exception {
		// Capacity 4 is more than the three telegrams the test ever receives.
		final BlockingQueue<Object> received = new ArrayBlockingQueue<Object>(4);
		TelegramListener listener = new TelegramListener() {
			public void onTelegram(Object object) {
				received.add(object);
			}
		};
		TelegramAdapter adapter = new BaosightTelegramAdapter();
		String openwire = broker.getTransportConnectorByScheme("tcp").getConnectUri().toString();
		int amqpPort = broker.getTransportConnectorByScheme("amqp").getConnectUri().getPort();

		TelegramReceiver[] receivers = { new ActiveMQReceiver("admin", "admin", openwire, "Q_OPENWIRE", adapter),
				new QPIDReceiver("127.0.0.1", amqpPort, "admin", "admin", "Q_AMQP", adapter),
				new ActiveMQReceiver("admin", "admin", openwire, "Q_AMQP_TO_OPENWIRE", adapter) };
		TelegramSender[] senders = { new ActiveMQSender("admin", "admin", openwire, "Q_OPENWIRE", adapter),
				new QPIDSender("127.0.0.1", amqpPort, "admin", "admin", "Q_AMQP", adapter),
				new QPIDSender("127.0.0.1", amqpPort, "admin", "admin", "Q_AMQP_TO_OPENWIRE", adapter) };
		// every QPID sender and receiver connects with the one client id "quadaRio-client", which the
		// broker admits once at a time: the receiver connects after the sender has closed
		for (int i = 0; i < 3; i++) {
			senders[i].open();
			senders[i].send("888888", rollPlan("JMS-" + i));
			senders[i].close();
			receivers[i].open(listener, RollPlan.class, "888888");
			// poll returns null after ten seconds without a message, and the comparison below then
			// fails on "null".
			Object got = received.poll(10, TimeUnit.SECONDS);
			receivers[i].close();
			// Plans are compared by toString, the same way as in the parse test.
			assertEquals(rollPlan("JMS-" + i).toString(), String.valueOf(got));
		}
	}

	@Test
	public void aTelegramThatCannotBeBuiltIsNotSentAndAFailedOpenIsReported() throws Exception {
		String openwire = broker.getTransportConnectorByScheme("tcp").getConnectUri().toString();
		TelegramSender sender = new ActiveMQSender("admin", "admin", openwire, "Q_UNBUILT", new BaosightTelegramAdapter());
		sender.open();
		// This plan number is too wide to build, so send() must put nothing on the queue.
		sender.send("888888", rollPlan("2014062700100000000000001"));
		sender.close();
		javax.jms.Connection c = new ActiveMQConnectionFactory(openwire).createConnection();
		c.start();
		javax.jms.Session s = c.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
		// receive returns null after one second when the queue is empty.
		assertNull(s.createConsumer(s.createQueue("Q_UNBUILT")).receive(1000));
		c.close();

		// no broker on the port: open() says so
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed));
		try {
			new ActiveMQReceiver("admin", "admin", "tcp://127.0.0.1:1", "Q_NONE", new BaosightTelegramAdapter()).open(null, RollPlan.class, "888888");
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString(), printed.toString().contains("JMSException"));
	}
}
