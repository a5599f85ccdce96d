/*
 * Contract for the runtime statistics: online users with login, logoff and stale-session cleanup,
 * component call counts, SQL timings, and lists of IPs registered per window form name.
 */
package LanvoTec.SC01;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface IStatStore {
    public void login(String username, CoreLoginRecord loginrecord);
    public void logoff(String username);
    public List getUsers();
    public List<CoreLoginRecord> getOnlineUsers();
    public int getCount();
    /**
     * In MemStat this is true only when the user is already logged in from a different IP than the
     * one given.
     */
    public Boolean islogin(String username , String IP);
    public void resetSaveTime(String username , Date saveTime);
    public void removeErrorUser();
    public void removeErrorUser(String username);
    public void AddComponents(String comName, Date callTime);
    public List getComponents();
    public int getComCount();
    public void AddSql(String sqlString, Date begintime, Date endtime, long usetime);
    public List getSqlInfo();
    public int GetSqlCount();
    public void RegisterWinForm(String winFormName, String IP);
    public ArrayList GetReturnIp(String winFormName);
    public void RemoveReturnIP(String winFormName, String IP);


}
