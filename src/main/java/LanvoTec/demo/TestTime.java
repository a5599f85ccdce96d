/*
 * main checks, with a backreference regex, whether a string is one letter or digit repeated.
 * TestSql runs a parameterized user lookup through the KgDao DAO.
 */
package LanvoTec.demo;

import LanvoTec.SA01.CoreIComponent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestTime extends CoreIComponent {
	public static void main(String[] args) {
		// a character followed by one or more repeats of itself
		Pattern pattern = Pattern.compile("([0-9a-zA-Z])\\1+");
		Matcher matcher = pattern.matcher("666666");
		// matches() needs the whole input to fit, so 666666 prints true, 666667 prints false, and
		// a single character prints false.
		System.out.println(matcher.matches());
	}
	
	private void TestSql(){
		String sql = "select *from (select d.ITEM_NAMEfrom MES_R_GD_DAILY d where d.item_type = '2' group by d.ITEM_NAME) t,(select s.item_name item,nvl(sum(decode(s.record_date, ?, s.ON_ETC_QTY)), 0) ON_ETC_QTY,nvl(sum(s.ON_ETC_QTY), 0) ON_ETC_QTY_M,nvl(sum(decode(s.record_date, ?, s.OFF_ETC_QTY)), 0) OFF_ETC_QTY,nvl(sum(s.OFF_ETC_QTY), 0) OFF_ETC_QTY_mfrom MES_R_GD_DAILY swhere s.ITEM_TYPE = '2' and s.record_date >= substr(?, 0, 8) || '01' and s.record_date <= ? group by s.item_name) p where t.item_name = p.item(+) order by decode(t.ITEM_NAME, '电铝一线', 1, '电铝二线', 2)";
		// This assignment replaces the report query, so only the lookup runs; admin binds to
		// username, then to userid.
		sql = "select userid,username,passwd from core_app_user where username=? and userid=?";
		getDao("KgDao").ExcuteSortResultByQuery(sql,new Object[]{"admin","admin"});
	}
}
