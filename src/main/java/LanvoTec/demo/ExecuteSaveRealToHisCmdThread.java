/*
 * Loop that, while the static flag bExScComm stays true, runs the by-minute history saving
 * procedure once every 60 seconds, sleeping before each call.
 */
package LanvoTec.demo;

class ExecuteSaveRealToHisCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try {
				Thread.sleep(60*1000);
				clt.GetConnection();
				clt.GetPrepareCall("{call Mes_lg_common.saverectohistablebymin}");
				clt.cstm_null.execute();
				clt.cstm_null.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
