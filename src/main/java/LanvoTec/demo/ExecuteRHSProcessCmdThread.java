/*
 * Loop that, while the static flag bExScComm stays true, calls the command procedure with "RHS" as
 * parameter one every 600 ms.
 */
package LanvoTec.demo;

class ExecuteRHSProcessCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try {
				Thread.sleep(600);
				clt.GetConnection();
				clt.GetPrepareCall("{call Mes_lg_command.processallcommand(?)}",1, "RHS");
				clt.cstm.execute();
				clt.cstm.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
