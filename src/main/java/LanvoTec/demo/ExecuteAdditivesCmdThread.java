package LanvoTec.demo;

class ExecuteAdditivesCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try {
				clt.GetPrepareCall("{call mes_lg_additives.additivesallforcraftpos}");
				clt.cstm_null.execute();
				clt.cstm_null.close();
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
