/*
 * Pairs a file logger, made by CoreLogFactory for this class, with a new database logger.
 */
package LanvoTec.SD03;

public class CoreLogAdapter {
	public CoreDBLog dblogger;
	public CoreFileLog filelogger;
	
	public CoreLogAdapter(){
		this.filelogger = CoreLogFactory.getLogger(this.getClass());
		this.dblogger = new CoreDBLog();
	}
}
