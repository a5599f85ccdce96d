/*
 * Runs the by-day history archiving procedure from a loop that continues while the static flag
 * bExScComm is true. Each pass is followed by a 24-hour sleep.
 */
package LanvoTec.demo;

import java.util.Date;

class ExecuteSaveHisToUnusedCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		Date currentTime = new Date();
		Integer nLastDay=currentTime.getDay();
		// Starting false means the archive runs on the first pass at once.
		Boolean bLastRun=false;
		while(bExScComm){
			try {
				Date curTime = new Date();
				// A different day of the month clears bLastRun, so the procedure runs again on
				// that pass.
				if(curTime.getDate()!=nLastDay)
				{
					nLastDay=curTime.getDate();
					bLastRun=false;
				}
				if(!bLastRun)
				{
					clt.GetConnection();
					clt.GetPrepareCall("{call Mes_lg_common.saverectohistablebyday}");
					clt.cstm_null.execute();
					bLastRun=true;
				}				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The statement is closed and the day waited out whether or not the archive ran.
				try {
					if (clt.cstm_null != null)
						clt.cstm_null.close();
					Thread.sleep(3600*24*1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
