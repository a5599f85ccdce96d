/*
 * Service-layer actions for system records. Each method gets a CoreAppServerMapper through the
 * inherited getMapper, runs one call (two for the role fallback) and wraps the outcome in a
 * CoreReturnObject. On any exception it logs the error and returns the object CoreExceptionHandler
 * builds in place of the normal one, so callers inspect the returned object instead of catching.
 */
package LanvoTec.SF02;

import LanvoTec.SA01.CoreExceptionHandler;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SF01.CoreAppServer;
import LanvoTec.SF01.CoreAppServerMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CoreAppServerAction extends CoreIComponent {
	public static Logger log = Logger.getLogger(CoreAppServerAction.class);
	/**
	 * Description:查找所有系统信息，按IDX,ID排序
	 * @return CoreReturnObject.getResult:返回系统列表
	 */
	public CoreReturnObject LoadSysInfo(){
		CoreReturnObject cro = new CoreReturnObject();
		List<CoreAppServer> serverList = null;
		try{
		// Passes no entity and no where condition, only an ordering fragment on IDX then ID.
		serverList = this.getMapper(CoreAppServerMapper.class).findWithCondition(null,null, " IDX,ID ASC", 0, 0);
		cro.setResult(serverList);
		}
		catch(Exception e)
		{
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	  /**
     * Description:按角色ID查找系统信息，查不到时查找其他系统
     * @param RoleId 角色表主键
     * @return CoreReturnObject.getResult:返回角色所具权限系统列表
     */
	public  CoreReturnObject SelectServer(String RoleId)
	{
		CoreReturnObject cro=new CoreReturnObject();
		List<CoreAppServer> listServer=new ArrayList<CoreAppServer>();
		try {
			listServer = this.getMapper(CoreAppServerMapper.class).SelectServer(RoleId);
			// An empty role-specific list triggers a second query, OtherSelectServer, whose rows
			// replace it; a non-empty list is returned as is.
			if (listServer.size()==0) {
			   listServer=this.getMapper(CoreAppServerMapper.class).OtherSelectServer();	
			}
			cro.setResult(listServer);
		} catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
		
	}
	
	/**
     * Description:增加一个系统信息
     * @param cas 系统实体类
     * @return CoreReturnObject.getResult:null
     */
	
	public  CoreReturnObject DoAddSys(CoreAppServer cas)
	{
		CoreReturnObject cro=new CoreReturnObject();
		try{
			// On success the result is never set, so callers learn of a failure only from the
			// handler-built object.
			this.getMapper(CoreAppServerMapper.class).insert(cas);
		}
		catch (Exception e) {
			log.error(e);
			cro = CoreExceptionHandler.exceptionHandler(e);
		}
		return cro;
	}
	
	/**
     * Description:修改系统信息
     * @param cas 系统实体类
     * @return CoreReturnObject.getResult:null
     */	
	
		public  CoreReturnObject DoUpdateSys(CoreAppServer cas)
		{
			CoreReturnObject cro=new CoreReturnObject();
			try{
				// As in DoAddSys, success leaves the result unset.
				this.getMapper(CoreAppServerMapper.class).update(cas);
			}
			catch (Exception e) {
				log.error(e);
				cro = CoreExceptionHandler.exceptionHandler(e);
			}
			return cro;
		}
	
}
