/*
 * Saves, changes and removes telegram rows and their item rows in two tables. Each public method
 * logs its JSON input, turns it into a Telegram or TelegramItems bean with json-lib (fromObject,
 * then toBean), and builds a positional list of string parameters. It then runs one statement
 * through the shared CoreDBUtil and returns that call's CoreReturnObject. Add methods create the
 * row id themselves. Update and delete methods find the row by the id carried in the JSON. When
 * the bean is null, no SQL runs and the result carries error code -1 with a fixed parse-failure
 * message.
 */
package QuadaRio.Interface.Tel;

import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.Util.CoreDBUtil;
import LanvoTec.Util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class TelegramManager extends CoreIComponent {
	private static Logger logger  = Logger.getLogger(TelegramManager.class);
	/**
	 * One helper per manager instance, used by all six methods for their statements.
	 */
	private CoreDBUtil _coreDbUtil = new CoreDBUtil();
	
    public CoreReturnObject addTelegram(String telObjectStr) throws SQLException{
    	logger.info("addTelegram: " + telObjectStr);
    	CoreReturnObject cro = new CoreReturnObject();    	
    	// Malformed text makes fromObject throw a JSON exception here, so the null check below
    	// only covers a null bean returned by toBean.
    	JSONObject json = JSONObject.fromObject(telObjectStr);    	
    	Telegram telObject = (Telegram)JSONObject.toBean(json, Telegram.class);    	
    	if(telObject!=null){
    		ArrayList<String> param = new ArrayList<String>();
    		
    		// A fresh UUID replaces any telID sent in the JSON, so callers cannot choose the key;
    		// the same value is bound to the first placeholder.
    		telObject.setTelID(StringUtils.getUUID());
    		// The order of adds must match the column order of the insert below: id, code, name,
    		// status, external system.
    		param.add(telObject.getTelID());
    		param.add(telObject.getTelCode());
    		param.add(telObject.getTelName());
    		// Status is bound as its string form, e.g. 1 becomes "1".
    		param.add(String.valueOf(telObject.getTelStatus()));
    		param.add(telObject.getExSystem());
    		
    		String sql = "insert into core_app_telegram(telid,telcode,telname,telstatus,exsystem)values(?,?,?,?,?)";
    		// The empty result made above is replaced, so on this path the caller gets exactly
    		// what comNonQueryList returned.
    		cro = _coreDbUtil.comNonQueryList(sql, param);
    	}
    	else{
    		cro.setV_errCode(-1);
    		cro.setV_errMsg("参数解析错误，保存失败！");
    	}
    	return cro;
    }
    
    public CoreReturnObject updateTelegram(String telObjectStr) throws SQLException{
    	logger.info("updateTelegram: " + telObjectStr);
    	CoreReturnObject cro = new CoreReturnObject();
    	
    	JSONObject json = JSONObject.fromObject(telObjectStr);    	
    	Telegram telObject = (Telegram)JSONObject.toBean(json, Telegram.class);
    	
    	if(telObject!=null){
    		ArrayList<String> param = new ArrayList<String>();     		
    		param.add(telObject.getTelCode());
    		param.add(telObject.getTelName());
    		param.add(String.valueOf(telObject.getTelStatus()));
    		param.add(telObject.getExSystem());
    		// The id goes last because it binds the final placeholder, the where clause; the first
    		// four fill the set list in order.
    		param.add(telObject.getTelID());
    		
    		// All four columns are rewritten; a field left out of the JSON is still written, using
    		// whatever the bean holds for it.
    		String sql = "update core_app_telegram t set t.telcode = ?,t.telname = ?,t.telstatus = ?,t.exsystem = ? where t.telid = ?";
    		cro = _coreDbUtil.comNonQueryList(sql, param);
    	}
    	else{
    		cro.setV_errCode(-1);
    		cro.setV_errMsg("参数解析错误，保存失败！");
    	}
    	return cro;
    }
    
    public CoreReturnObject deleteTelegram(String telObjectStr) throws SQLException{
    	logger.info("deleteTelegram: " + telObjectStr);
    	CoreReturnObject cro = new CoreReturnObject();
    	
    	JSONObject json = JSONObject.fromObject(telObjectStr);    	
    	Telegram telObject = (Telegram)JSONObject.toBean(json, Telegram.class);
    	
    	if(telObject!=null){
    		ArrayList<String> param = new ArrayList<String>();     		
    		// Only telID is read; any other fields in the JSON are ignored.
    		param.add(telObject.getTelID());
    		
    		String sql = "delete from core_app_telegram t where t.telid = ?";
    		cro = _coreDbUtil.comNonQueryList(sql, param);
    	}
    	else{
    		cro.setV_errCode(-1);
    		cro.setV_errMsg("参数解析错误，保存失败！");
    	}
    	return cro;
    }
    
    public CoreReturnObject addTelegramItems(String telItemsObjectStr) throws SQLException{
    	logger.info("addTelegramItems: " + telItemsObjectStr);
    	CoreReturnObject cro = new CoreReturnObject();
    	JSONObject json = JSONObject.fromObject(telItemsObjectStr);    	
    	TelegramItems telItemsObject = (TelegramItems)JSONObject.toBean(json, TelegramItems.class);    	
    	if(telItemsObject!=null){
    		ArrayList<String> param = new ArrayList<String>();
    		
    		// The item id is generated, while telID comes from the input and ties the item to its
    		// telegram row.
    		telItemsObject.setTelItemID(StringUtils.getUUID());
    		param.add(telItemsObject.getTelItemID());
    		param.add(telItemsObject.getTelID());
    		param.add(telItemsObject.getTelItemName());
    		// Sequence, length and type are bound as their string forms, matching the fourth,
    		// sixth and seventh placeholders.
    		param.add(String.valueOf(telItemsObject.getTelItemSeq()));
    		param.add(telItemsObject.getTelItemDesc());
    		param.add(String.valueOf(telItemsObject.getTelItemLenght()));
    		param.add(String.valueOf(telItemsObject.getTelItemType()));
    		    		
    		String sql = "insert into core_app_telegramitems(telitemid,telid,telitemname,telitemseq,telitemdesc,telitemlength,telitemtype)values(?,?,?,?,?,?,?)";
    		cro = _coreDbUtil.comNonQueryList(sql, param);
    	}
    	else{
    		cro.setV_errCode(-1);
    		cro.setV_errMsg("参数解析错误，保存失败！");
    	}
    	return cro;
    }
    
    public CoreReturnObject updateTelegramItems(String telItemsObjectStr) throws SQLException{
    	logger.info("updateTelegramItems: " + telItemsObjectStr);
    	CoreReturnObject cro = new CoreReturnObject();
    	JSONObject json = JSONObject.fromObject(telItemsObjectStr);    	
    	TelegramItems telItemsObject = (TelegramItems)JSONObject.toBean(json, TelegramItems.class);    	
    	if(telItemsObject!=null){
    		ArrayList<String> param = new ArrayList<String>();
    		
    		param.add(telItemsObject.getTelItemName());
    		param.add(String.valueOf(telItemsObject.getTelItemSeq()));
    		param.add(telItemsObject.getTelItemDesc());
    		param.add(String.valueOf(telItemsObject.getTelItemLenght()));
    		param.add(String.valueOf(telItemsObject.getTelItemType()));
    		// The item id binds the where clause, so it must be the sixth and last parameter.
    		param.add(telItemsObject.getTelItemID());
    		    		
    		// telid is not in the set list, so an update cannot move an item to a different
    		// telegram.
    		String sql = "update core_app_telegramitems t set t.telitemname = ?,t.telitemseq = ?,t.telitemdesc = ?,t.telitemlength = ?,t.telitemtype = ? where t.telitemid = ?";
    		cro = _coreDbUtil.comNonQueryList(sql, param);
    	}
    	else{
    		cro.setV_errCode(-1);
    		cro.setV_errMsg("参数解析错误，保存失败！");
    	}
    	return cro;
    }
    
    public CoreReturnObject deleteTelegramItems(String telItemsObjectStr) throws SQLException{
    	logger.info("deleteTelegramItems: " + telItemsObjectStr);
    	CoreReturnObject cro = new CoreReturnObject();
    	JSONObject json = JSONObject.fromObject(telItemsObjectStr);    	
    	TelegramItems telItemsObject = (TelegramItems)JSONObject.toBean(json, TelegramItems.class);    	
    	if(telItemsObject!=null){
    		ArrayList<String> param = new ArrayList<String>();
    		
    		// Only the item id is needed to pick the row to delete.
    		param.add(telItemsObject.getTelItemID());
    		    		
    		String sql = "delete from core_app_telegramitems t where t.telitemid = ?";
    		cro = _coreDbUtil.comNonQueryList(sql, param);
    	}
    	else{
    		cro.setV_errCode(-1);
    		cro.setV_errMsg("参数解析错误，保存失败！");
    	}
    	return cro;
    }
}
