package LanvoTec.demo;

class ExecuteScheduleEngineThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try {
				clt.GetPrepareCall("{call Mes_lg_common.executescheduleengine}");
				clt.cstm_null.execute();
				clt.cstm_null.close();
				Thread.sleep(5000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
