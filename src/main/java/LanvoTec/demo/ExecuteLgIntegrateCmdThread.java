package LanvoTec.demo;

class ExecuteLgIntegrateCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try {
				clt.GetPrepareCall("{call mes_lg_integration.ingrateplantoflgmes}");
				clt.cstm_null.execute();
				clt.cstm_null.close();
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
