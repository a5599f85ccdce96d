package LanvoTec.demo;

class ExecuteCuttingCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try {
				clt.GetPrepareCall("{call Mes_lg_cutting.cuttingforall}");
				clt.cstm_null.execute();
				clt.cstm_null.close();
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
