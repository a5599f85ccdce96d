/*
 * In-memory IStatStore whose four maps are static, so every instance, including each new one from
 * StoreFactory, reads and writes the same state. Login and logoff update both the user map and the
 * ISLOGIN and IP columns of CORE_APP_USER through the DAO named by CoreConstantData.sysbeanstr,
 * and checkTimeThread calls removeErrorUser to evict users whose save time has gone stale.
 * Component calls and SQL timings are tallied by key, and window form names map to lists of IP
 * strings. The listing methods build new lists of ordered maps with fixed uppercase keys.
 */
package LanvoTec.SC01;

import LanvoTec.SA01.CoreIComponent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MemStat extends CoreIComponent implements IStatStore {
    /**
     * Maps username to CoreLoginRecord; as a ConcurrentHashMap it throws on null keys or values.
     */
    private static Map userMap = null;
    private static Map comMap = null;
    private static Map sqlMap = null;
    /**
     * Maps a window form name to the IPs registered for it, with duplicates kept in registration
     * order.
     */
    private static Map<String, ArrayList> backMap = null;
    static {
      userMap = new ConcurrentHashMap();
      comMap = new ConcurrentHashMap();
      sqlMap = new ConcurrentHashMap();
      backMap = new ConcurrentHashMap();
    }
    protected final Log log = LogFactory.getLog(getClass());
    public int getCount() {
      return userMap.size();
    }

    /**
     * Appends the IP even if it is already listed, so an IP registered twice needs two
     * RemoveReturnIP calls to clear it.
     */
    public void RegisterWinForm(String winFormName, String IP) {
      if (backMap.containsKey(winFormName)) {
        ArrayList al = backMap.get(winFormName);
        al.add(IP);
      }
      else {
        ArrayList al = new ArrayList();
        al.add(IP);
        backMap.put(winFormName, al);
      }
    }
    public ArrayList GetReturnIp(String winFormName) {
      ArrayList result = new ArrayList();
      if (backMap.containsKey(winFormName)) {
        // Returns the stored list itself, so changes the caller makes affect later lookups; an
        // unknown name gets a new empty list that is not stored.
        result = backMap.get(winFormName);
      }
      return result;
    }
    public void RemoveReturnIP(String winFormName, String IP) {
      if (backMap.containsKey(winFormName)) {
        ArrayList al = backMap.get(winFormName);
        // ArrayList.remove(Object) drops only the first equal entry, and an unknown form name is
        // ignored.
        al.remove(IP);
      }
    }

    /**
     * The keys in each row keep their insertion order. The order of the users follows map
     * iteration and is unspecified.
     */
    public List getUsers() {
      List list = new ArrayList();
      for(Iterator it = userMap.values().iterator(); it.hasNext(); ){
        Map result = new ListOrderedMap();
        CoreLoginRecord loginrecord = (CoreLoginRecord)it.next();
        // The deptid and the save time are not copied into the row.
        result.put("USERID", loginrecord.getStrUserID());
        result.put("USERNAME", loginrecord.getStrUserName());
        result.put("MACHINEIP", loginrecord.getStrMachineIP());
        result.put("MACHINENAME", loginrecord.getStrMachineName());
        result.put("LOGINTIME", loginrecord.getStrLoginTime());
        result.put("ROLE", loginrecord.getStrRole());
        result.put("DEPARTMENT", loginrecord.getStrDepartment());
        list.add(result);
      }

      return list;
    }

    public List<CoreLoginRecord> getOnlineUsers(){
      List<CoreLoginRecord> list = new ArrayList<CoreLoginRecord>();
      for(Iterator it = userMap.values().iterator(); it.hasNext(); ){
        CoreLoginRecord loginrecord = (CoreLoginRecord)it.next();
        list.add(loginrecord);
      }
      return list;
    }

    public void login(String username, CoreLoginRecord loginrecord) {
      // The database row is marked first; a failure there is only logged, and the user is still
      // put in the map.
      updLoginState(username, loginrecord.getStrMachineIP(), "1");
      // A repeat login replaces the earlier record, so the newest IP and times win.
      if (userMap.containsKey(username)) {
        userMap.remove(username);
      }
      userMap.put(username, loginrecord);
    }

    public void logoff(String username) {
      updLoginState(username, "", "0");
      userMap.remove(username);
    }
    private void updLoginState(String userid, String ip, String islogin) {
      // Every value passes through escapeSql before it is placed between quotes.
      String sql = new StringBuilder("UPDATE CORE_APP_USER SET ISLOGIN='")
              .append(escapeSql(islogin)).append("',IP='").append(escapeSql(ip)).append("' WHERE USERID='")
              .append(escapeSql(userid)).append("'").toString();
      try {
        this.getDao(CoreConstantData.sysbeanstr).ExcuteNonQuery(sql);
      } catch (SQLException e) {
        log.error(e.getMessage());
       
      }
    }

    // Doubles single quotes so a value cannot end the SQL string literal.
    private static String escapeSql(String value) {
      return value == null ? null : value.replace("'", "''");
    }

    public Boolean islogin(String username , String IP){
      if (userMap.containsKey(username)) {
        CoreLoginRecord loginrecord = (CoreLoginRecord)userMap.get(username);
        // Example: a stored IP A and a caller IP B give true (logged in elsewhere); the same IP,
        // or an unknown user, gives false.
        if (loginrecord.getStrMachineIP().equals(IP)) {
          return false;
        }
        else {
          return true;
        }
      }
      else {
        return false;
      }
    }

    public void resetSaveTime(String username , Date date) {
      if (userMap.containsKey(username)) {
        CoreLoginRecord loginrecord = (CoreLoginRecord)userMap.get(username);
        loginrecord.setStrSaveTime(date);
        // The record was already changed in place, so putting it back keeps the same object.
        // Unknown users are ignored.
        userMap.put(username, loginrecord);
      }
    }

    public void removeErrorUser() {
      Date datetime = new Date();
      String user = null;
      for (Iterator it = userMap.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry entry = (Map.Entry) it.next();
        user = (String) entry.getKey();
        CoreLoginRecord loginrecord = (CoreLoginRecord) entry.getValue();
        // Counts whole seconds by integer division: a record 300999 ms old gives 300 and stays,
        // while one 301000 ms old gives 301 and is evicted.
        if ( (datetime.getTime() - loginrecord.getStrSaveTime().getTime()) / 1000 > 300) {
          this.updLoginState(user, "", "0");
          // Removes through the iterator, which ConcurrentHashMap allows during iteration.
          it.remove();
        }
      }
    }

    public void removeErrorUser(String userid) {
      this.updLoginState(userid, "", "0");
      userMap.remove(userid);
    }

    public void AddComponents(String comName, Date callTime) {
      ComponentsBean components = null;
      if (comMap.containsKey(comName)) {
        components = (ComponentsBean)comMap.get(comName);
        components.setCallTime(callTime);
        // Example: three calls for the same name give USETIMES 3 and the time of the third call.
        components.setUseTimes(components.getUseTimes()+1);
      }
      else{
        components = new ComponentsBean();
        components.setComName(comName);
        components.setCallTime(callTime);
        components.setUseTimes(1);
      }
      comMap.put(comName, components);
    }

    public List getComponents() {
      List list = new ArrayList();
      String comName = null;
      for(Iterator it = comMap.keySet().iterator(); it.hasNext();){
        comName = (String)it.next();
        Map result = new ListOrderedMap();
        ComponentsBean com = (ComponentsBean)comMap.get(comName);
        result.put("COMPONENTS", com.getComName());
        result.put("CALLTIME", com.getCallTime());
        result.put("USETIMES", com.getUseTimes());
        list.add(result);
      }

      return list;
    }

    public int getComCount(){
      return comMap.size();
    }

    public void AddSql(String sql, Date begintime, Date endtime, long usetime) {
      CoreSqlInfoBean sqlinfo = null;
      if (sqlMap.containsKey(sql)) {
        sqlinfo=(CoreSqlInfoBean)sqlMap.get(sql);
        sqlinfo.setSql(sql);
        sqlinfo.setBegintime(begintime);
        sqlinfo.setEndtime(endtime);
        sqlinfo.setUsetime(usetime);
      }
      else{
        sqlinfo = new CoreSqlInfoBean();
        sqlinfo.setSql(sql);
        sqlinfo.setBegintime(begintime);
        sqlinfo.setEndtime(endtime);
        sqlinfo.setUsetime(usetime);
      }
      // Keyed by the SQL text, so each distinct statement keeps only its latest timing, not a
      // total.
      sqlMap.put(sql, sqlinfo);
    }

    public int GetSqlCount() {
      return sqlMap.size();
    }

    public List getSqlInfo() {
      List list = new ArrayList();
      String sql = null;
      for (Iterator it = sqlMap.keySet().iterator(); it.hasNext(); ) {
        sql = (String) it.next();
        Map result = new ListOrderedMap();
        CoreSqlInfoBean sqlinfo = (CoreSqlInfoBean)sqlMap.get(sql);
        result.put("SQL", sqlinfo.getSql());
        // Divides the stored use time by one million; for example, 2500000 is reported as 2.5.
        result.put("USETIME",sqlinfo.getUsetime()/1000000.0);
        list.add(result);
      }
      return list;
    }
}
