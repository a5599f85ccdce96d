package LanvoTec.demo;

class ExecuteSaveRealToHisCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try {
				clt.GetPrepareCall("{call Mes_lg_common.saverectohistablebymin}");
				clt.cstm_null.execute();
				clt.cstm_null.close();
				Thread.sleep(60*1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
