/*
 * While the static flag bExScComm stays true, calls the command procedure with "HMP" as its one
 * parameter every 600 ms, using clt's statement.
 */
package LanvoTec.demo;

import java.sql.SQLException;

class ExecuteHMPProcessCmdThread extends Thread{
	public static Boolean bExScComm=false;
	public ClassLgTracking clt=null;
	@Override
	public void run() {
		while(bExScComm){
			try
			{
				Thread.sleep(600);
				clt.GetConnection();
				clt.GetPrepareCall("{call Mes_lg_command.processallcommand(?)}",1, "HMP");
				clt.cstm.execute();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				// Runs after every pass, failed or not. It closes the connection and then the
				// statement, once a statement exists.
				try {
					if (clt.cstm != null) {
						clt.cstm.getConnection().close();
						clt.cstm.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
