/*
 * Loop that, while the static flag bExScComm stays true, waits one second and then runs the
 * integration procedure through clt's parameterless statement.
 */
package LanvoTec.demo;

class ExecuteLgIntegrateCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try {
				Thread.sleep(1000);
				clt.GetConnection();
				clt.GetPrepareCall("{call mes_lg_integration.ingrateplantoflgmes}");
				clt.cstm_null.execute();
				clt.cstm_null.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
