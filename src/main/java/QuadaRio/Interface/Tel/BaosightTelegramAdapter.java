/*
 * Converts between objects and fixed-width text telegrams, using a layout of item names and
 * lengths in sequence order that is read from the database on every call. buildTelegram calls each
 * item's getter and left-justifies the value to the item's length. parseTelegram instantiates the
 * class, slices the body from the front item by item, converts each slice to the setter's
 * parameter type and calls the setter. Getters and setters are matched to items by name, ignoring
 * case, and convert turns text into primitives or into any type with a public single-String
 * constructor.
 */
package QuadaRio.Interface.Tel;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SC01.CoreConstantData;
import LanvoTec.Util.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 
 * 电文适配器
 * 
 */
public class BaosightTelegramAdapter extends CoreIComponent implements TelegramAdapter {
	private static Logger logger = Logger.getLogger(BaosightTelegramAdapter.class);

	public String buildTelegram(Object telgramObj, String telegramCode)
			throws TelParseException {
		StringBuffer buff = new StringBuffer();
		ArrayList<Object[]> telList = getSortedTelegramItems(telegramCode);
		Class<?> cls = telgramObj.getClass();
		Method[] methods = cls.getDeclaredMethods();
		Iterator<Object[]> telItor = telList.iterator();
		String telItemName = "";
		int telItemLen = 0;
		int telLen = 0;
		Object[] telItemObjs = null;
		while(telItor.hasNext()){
			telItemObjs = telItor.next();
			telItemName = telItemObjs[0].toString();
			telItemLen = (Integer)telItemObjs[1];
			telLen += telItemLen;
			Object retObj = null;
			for(int i = 0; i < methods.length; i++){
				// Only methods declared in the object's own class are searched, so inherited
				// getters never match. A getter that returns null fails at toString and becomes a
				// TelParseException.
				if(methods[i].getName().toUpperCase().equals("GET" + telItemName.toUpperCase())){
					try {
						retObj = methods[i].invoke(telgramObj);
						String s = retObj.toString();
						// Pads on the right but never truncates: with length 5, "AB" becomes "AB
						// ", while a six-character value stays six long.
						buff.append(String.format("%-" + telItemLen + "s", s));
						break;
					} catch (Exception ex) {
						throw new TelParseException(
								"实体类get方法定义错误。" + ex.getMessage());
					}
					
				}
				continue;
			}
		}
		
		// Catches both over-long values and items with no getter, since those add their length to
		// telLen but nothing to buff. For example, items A(3) and B(2), with B returning "XYZ",
		// give 6 against 5.
		if(telLen != buff.length()){
			throw new TelParseException(
					"实体类定义与电文配置信息不一致。");
		}else{
			return buff.toString();
		}
	}

	public Object parseTelegram(Class<?> cls, String telegramCode, String body)
			throws TelParseException {
		Object obj = null;
		try {
			obj = cls.newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		// The buffer is consumed from the front, so each item reads from position 0. For example,
		// body "AB 12" with items X(3) and Y(2) gives X "AB" and Y "12". Characters beyond the
		// last item are ignored.
		StringBuffer buff = new StringBuffer(body);
		ArrayList<Object[]> telList = getSortedTelegramItems(telegramCode);
		Method[] methods = cls.getDeclaredMethods();
		Iterator<Object[]> telItor = telList.iterator();
		String telItemName = "";
		int telItemLen = 0;
		Object[] telItemObjs = null;
		while(telItor.hasNext()){
			telItemObjs = telItor.next();
			telItemName = telItemObjs[0].toString();
			telItemLen = (Integer)telItemObjs[1];
			Object arg = null;
			int i = 0;
			for(; i < methods.length; i++){
				if(methods[i].getName().toUpperCase().equals("SET" + telItemName.toUpperCase())){
					try {
						// A body shorter than the field throws here.
						String argString = buff.substring(0, telItemLen).trim();
						Class[] parmCls = methods[i].getParameterTypes();
						if(parmCls.length > 0){
							// The setter's first parameter type name, such as "int" or
							// "java.lang.String", selects the conversion.
							arg = convert(parmCls[0].getName(),argString);
						}
						buff.delete(0, telItemLen);
						methods[i].invoke(obj, new Object[]{arg});
						break;
					} catch (Exception ex) {
						throw new TelParseException(
								"实体类set方法定义错误。" + ex.getMessage());
					}
					
				}
				continue;
			}
			// An item with no setter (e.g. a filler) still takes its characters.
			if(i == methods.length){
				buff.delete(0, telItemLen);
			}
		}
		return obj;
	}

	/**
	 * Loads item names and lengths, ordered by item sequence, for the definition with the highest
	 * telid for this code. An error is logged and thrown, so no telegram is built or parsed from a
	 * partial list.
	 */
	private ArrayList<Object[]> getSortedTelegramItems(String telegramCode) throws TelParseException{
		Connection conn = null;
		// If no rows match, the list stays empty, so buildTelegram returns "" and parseTelegram
		// returns a fresh instance with no setter called.
		ArrayList<Object[]> telList = new ArrayList<Object[]>();
		try {
			conn = this.getDao(CoreConstantData.sysbeanstr).getConnection();
			String sql = "select t.telitemname,t.telitemlength from core_app_telegramitems t where t.telid in (select max(telid) from core_app_telegram where telcode = ?) order by t.telitemseq";
			java.sql.PreparedStatement pSta = conn.prepareStatement(sql);
			pSta.setString(1, telegramCode);
			java.sql.ResultSet rs = pSta.executeQuery();
			Object[] arguObjs = null;
			while(rs.next()) {
				arguObjs = new Object[] { rs.getString(1), rs.getInt(2) };
				telList.add(arguObjs);
			}
			rs.close();
			pSta.close();
			
		}catch(Exception ex){
			logger.error(ex.getMessage());
			throw new TelParseException("读取电文配置信息失败。" + ex.getMessage());
		}finally{
			try {
				if (conn != null && !conn.isClosed()) {
					conn.close();
				}
			} catch (SQLException e) {
			}
		}
		return telList;
	}

	private Object convert(String paramType, String s)
			throws TelParseException {

		Object ret = null;
		// Blank input becomes "", which makes the numeric types and char throw, and makes boolean
		// yield false.
		String str = StringUtils.isEmpty(s)?"":s.trim();
		try {
			if (paramType.equals("int")) {
				ret = Integer.valueOf(str);
			} else if (paramType.equals("long")) {
				ret = Long.valueOf(str);
			} else if (paramType.equals("float")) {
				ret = Float.valueOf(str);
			} else if (paramType.equals("double")) {
				ret = Double.valueOf(str);
			} else if (paramType.equals("char")) {
				ret = str.charAt(0);
			} else if (paramType.equals("byte")) {
				ret = Byte.valueOf(str);
			} else if (paramType.equals("short")) {
				ret = Short.valueOf(str);
			} else if (paramType.equals("boolean")) {
				ret = Boolean.valueOf(str);
			} else {
				// 获取自定义类型的对象
				Class<?> clazz = Class.forName(paramType);
				// Wrapper types and String reach this branch too. Only public constructors are
				// scanned, and if none takes a single String, ret stays null and the setter
				// receives null.
				Constructor[]  cons = clazz.getConstructors();
				Constructor<?> conType = null;
				Class[] parmCls = null;
				for(int i = 0; i < cons.length; i++){
					conType = cons[i];
					parmCls = conType.getParameterTypes();
					if(parmCls.length == 1 && parmCls[0].getName().equals("java.lang.String")){
						ret = conType.newInstance(str);
						break;
					}
				}
			}
		} catch (Exception ex) {
			throw new TelParseException(
					"参数类型转换失败,参数类型与参数字符串格式不一致或不支持此类型."+ex.getMessage());
		}
		return ret;
	}
}
