/*
 * Loop that, while the static flag bExScComm stays true, waits 1200 ms and then runs the trigger
 * procedure through clt's parameterless statement.
 */
package LanvoTec.demo;

class ExecuteLgTriggerCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try {
				Thread.sleep(1200);
				clt.GetConnection();
				clt.GetPrepareCall("{call Mes_lg_trigger.triggerallforcraftpos}");
				clt.cstm_null.execute();
				clt.cstm_null.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
