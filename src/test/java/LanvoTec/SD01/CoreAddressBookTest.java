/*
 * Runs the address-book and feedback services with SQL passed in by the caller. Contacts and
 * feedback are each inserted, selected, updated and deleted, with writes returning the affected
 * row count. A last test shows writes that fail coming back as error code -1 rather than as thrown
 * exceptions. The statements are kept as constants so their column and placeholder order can be
 * checked against the beans' fields.
 */
package LanvoTec.SD01;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import LanvoTec.CoreTestServer;
import LanvoTec.SA06.CoreReturnObject;

/** Address book and feedback, with the SQL the caller gives. */
public class CoreAddressBookTest {

	/**
	 * Lists 25 columns against 25 placeholders, AID first and USERID last; the insert call passes
	 * only this text and one bean.
	 */
	private static final String INS_CONTACT = "insert into CORE_APP_ADDRESSBOOK(AID,ANAME,ASEX,ABIRTHDAY,AMOBILE,AMOBILEBACK,AHOMETEL,ATYPE,AEMAIL,QQ,MSN,ADDRESS,ANOTES,COMPANY,BUSINESS,DEPARTMENT,POSITION,BANK,ACCOUNT,CTEL,FAX,WEBSITE,CADDRESS,NOTES,USERID) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * AID, the key, is the last placeholder, after the 23 columns it sets; USERID is left
	 * unchanged.
	 */
	private static final String UPD_CONTACT = "update CORE_APP_ADDRESSBOOK set ANAME=?,ASEX=?,ABIRTHDAY=?,AMOBILE=?,AMOBILEBACK=?,AHOMETEL=?,ATYPE=?,AEMAIL=?,QQ=?,MSN=?,ADDRESS=?,ANOTES=?,COMPANY=?,BUSINESS=?,DEPARTMENT=?,POSITION=?,BANK=?,ACCOUNT=?,CTEL=?,FAX=?,WEBSITE=?,CADDRESS=?,NOTES=? where AID=?";
	/**
	 * Rows come back ordered by AID, so ab1 precedes ab2 and list positions are predictable.
	 */
	private static final String SEL_CONTACT = "select * from CORE_APP_ADDRESSBOOK where USERID=? order by AID";
	/**
	 * Adds a type filter as a second placeholder; SEL_CONTACT, with one placeholder, is called
	 * with an empty type instead.
	 */
	private static final String SEL_CONTACT_TYPE = "select * from CORE_APP_ADDRESSBOOK where USERID=? and ATYPE=? order by AID";

	/**
	 * Twelve columns and placeholders; FDEALNOTES and FSOLVETIME are absent here and only written
	 * by UPD_FEEDBACK.
	 */
	private static final String INS_FEEDBACK = "insert into CORE_APP_FEEDBACK(FID,FSUBJECT,FTYPE,FNAME,FDATE,FUPDATE,FSDATE,FURGENCY,FCONTENT,FSTATE,FDEALNAME,FDEALDATE) values(?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Fourteen placeholders, with FID last as the key; FDEALNOTES is written here and read back
	 * later.
	 */
	private static final String UPD_FEEDBACK = "update CORE_APP_FEEDBACK set FSUBJECT=?,FTYPE=?,FNAME=?,FDATE=?,FUPDATE=?,FSDATE=?,FURGENCY=?,FCONTENT=?,FSTATE=?,FDEALNAME=?,FDEALDATE=?,FDEALNOTES=?,FSOLVETIME=? where FID=?";

	/**
	 * Every contact belongs to abowner, the USERID the selects filter on, and gets the current
	 * date as birthday.
	 */
	private static CoreAddressBookBean contact(String aid, String name, String type) {
		CoreAddressBookBean b = new CoreAddressBookBean();
		b.setAID(aid);
		b.setANAME(name);
		b.setATYPE(type);
		b.setABIRTHDAY(new Date());
		b.setUSERID("abowner");
		return b;
	}

	/**
	 * Calls a method of an SD01 class by simple name and returns its result; the failure checks
	 * use CoreTestServer.call to reach the error code.
	 */
	private static Object call(String cls, String method, Object... args) throws Exception {
		return CoreTestServer.callOk("LanvoTec.SD01." + cls, method, args);
	}

	@Test
	public void contactsInsertedSelectedUpdatedDeleted() throws Exception {
		assertEquals(1, call("CoreAddressBook", "insContact", INS_CONTACT, contact("ab1", "Ann", "friends")));
		assertEquals(1, call("CoreAddressBook", "insContact", INS_CONTACT, contact("ab2", "Ben", "work")));
		assertEquals(2, ((List) call("CoreAddressBook", "selContact", SEL_CONTACT, "abowner", "")).size());
		List work = (List) call("CoreAddressBook", "selContact", SEL_CONTACT_TYPE, "abowner", "work");
		assertEquals("Ben", ((Map) work.get(0)).get("ANAME"));

		CoreAddressBookBean ben = contact("ab2", "Benjamin", "work");
		assertEquals(1, call("CoreAddressBook", "updContact", UPD_CONTACT, ben));
		// The WHERE clause matches type 'work' (ab2) and the literal 'friends' (ab1), so both
		// contacts become 'mates' and the count is 2.
		assertEquals(2, call("CoreAddressBook", "updAtype", "update CORE_APP_ADDRESSBOOK set ATYPE=? where ATYPE=? or ATYPE='friends'", "work", "mates"));
		work = (List) call("CoreAddressBook", "selContact", SEL_CONTACT_TYPE, "abowner", "mates");
		// Ordered by AID, index 1 is ab2, whose name the earlier update changed.
		assertEquals("Benjamin", ((Map) work.get(1)).get("ANAME"));
		assertEquals(1, call("CoreAddressBook", "delContact", "delete from CORE_APP_ADDRESSBOOK where AID=?", "ab1"));
		assertEquals(1, ((List) call("CoreAddressBook", "selContact", SEL_CONTACT, "abowner", "")).size());
	}

	@Test
	public void feedbackInsertedSelectedUpdatedDeleted() throws Exception {
		CoreFeedBackBean f = new CoreFeedBackBean();
		f.setFID("fb1");
		f.setFSUBJECT("slow login");
		f.setFNAME("fbann");
		f.setFTYPE("bug");
		f.setFDATE(new Date());
		assertEquals(1, call("CoreFeedBack", "insFeedBack", INS_FEEDBACK, f));
		List mine = (List) call("CoreFeedBack", "selFeedBack", "select * from CORE_APP_FEEDBACK where FNAME=?", "fbann");
		assertEquals("slow login", ((Map) mine.get(0)).get("FSUBJECT"));

		f.setFSTATE("done");
		f.setFDEALNOTES("index added");
		assertEquals(1, call("CoreFeedBack", "updFeedBack", UPD_FEEDBACK, f));
		// Moves FTYPE from bug to perf for fb rows; only fb1 exists, so the count is 1.
		assertEquals(1, call("CoreFeedBack", "updQtype", "update CORE_APP_FEEDBACK set FTYPE=? where FTYPE=? and FID like 'fb%'", "bug", "perf"));
		// Reading the row back shows both updates held: the deal notes from the bean and the new
		// type.
		Map row = (Map) ((List) call("CoreFeedBack", "selFeedBack", "select * from CORE_APP_FEEDBACK where FID like 'fb%'", "")).get(0);
		assertEquals("index added", row.get("FDEALNOTES"));
		assertEquals("perf", row.get("FTYPE"));
		assertEquals(1, call("CoreFeedBack", "delFeedBack", "delete from CORE_APP_FEEDBACK where FID=?", "fb1"));
	}

	@Test
	public void feedbackWritesThatFailAreReported() throws Exception {
		CoreFeedBackBean f = new CoreFeedBackBean();
		f.setFID("dup1");
		f.setFSUBJECT("twice");
		assertEquals(1, call("CoreFeedBack", "insFeedBack", INS_FEEDBACK, f));
		// Inserting the same FID again fails and comes back as error code -1.
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreFeedBack", "insFeedBack", INS_FEEDBACK, f).getV_errCode().intValue());
		// A subject of 201 's' characters, made by replacing the NUL chars of a new char[201],
		// makes the update fail with -1.
		f.setFSUBJECT(new String(new char[201]).replace('\0', 's'));
		assertEquals(-1, CoreTestServer.call("LanvoTec.SD01.CoreFeedBack", "updFeedBack", UPD_FEEDBACK, f).getV_errCode().intValue());
	}
}
