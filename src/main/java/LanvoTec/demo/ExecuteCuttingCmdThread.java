/*
 * Loop that, while the static flag bExScComm stays true, waits one second and then runs the
 * cutting procedure through clt's parameterless statement.
 */
package LanvoTec.demo;

class ExecuteCuttingCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try {
				Thread.sleep(1000);
				clt.GetConnection();
				clt.GetPrepareCall("{call Mes_lg_cutting.cuttingforall}");
				clt.cstm_null.execute();
				clt.cstm_null.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
