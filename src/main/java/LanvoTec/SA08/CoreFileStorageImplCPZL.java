/*
 * Saves uploaded files under a dated subfolder of a root read from a properties key. It then
 * passes the written paths to a named service method through CoreCommunicationService, and removes
 * the files if that call returns errCode -1. fileTake reads files back from the paths in a query
 * row, and delFile removes them, each working on disk or over FTP as CoreConstantData.isFTP says.
 * storageFile and delFile hand the request to other CoreFileStorageCPZL beans named in beanNames
 * when the root is missing. fileTake does so when it gets no sqlID.
 */
package LanvoTec.SA08;

import LanvoTec.SA01.CoreCommunicationService;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreICommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 文件保存
 */
public class CoreFileStorageImplCPZL extends CoreIComponent implements
		CoreFileStorageCPZL, Serializable, ApplicationContextAware {

	public static Logger logger = Logger.getLogger(CoreFileStorageImplCPZL.class);
	/**
	 * Bean names tried in order by the fallbacks; it is read without a null check, so it must be
	 * set before any fallback runs.
	 */
	private String[] beanNames;
    private ApplicationContext ctx;
    private static final long serialVersionUID = -8112499165057890864L;
	
    public void setBeanNames(String[] beanNames) {
		this.beanNames = beanNames;
	}

	/** 
     * 文件保存
     * @param classname 类名
     * @param methodname 方法名 
     * @param param 类类型的对象
     * @return cro 返回结果
     */
	@SuppressWarnings({"deprecation", "unchecked" })
	public CoreReturnObject storageFile(String classname,String methodname,Object[] param) {
		CoreReturnObject  cro  = new CoreReturnObject();
		// The last element of param must be a List of CoreFileBean; a non-List there throws
		// ClassCastException out of this method, as the cast sits outside the try.
		if(classname == null || classname.length() == 0 || methodname == null || methodname.length() == 0 || param == null || param.length ==0){
    		return cro.SetErrInfo("参数不能为空");
    	}else{
    		List<String>  pathlist = new ArrayList<String>();
    		List<CoreFileBean>  list =  (List<CoreFileBean>) param[param.length - 1];
        	if(list != null && list.size() != 0){
        		//获取保存的路径
        		String path;
        		try {
					for(int i=0; i< list.size();i++){
						// Each bean gives its own properties key, so one call can write under
						// several roots; a key with no value makes root null, and isExist(null)
						// then throws NullPointerException, which the catch reports as the generic
						// failure.
						path = depositPath(list.get(i).getPathName());
						String root = path;
						Date dt = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// Files go into a subfolder named by the current date in yyyy-MM-dd form.
						// The trailing separator is needed because file names are appended
						// directly.
						path += sdf.format(dt) + "/";
						// If the root folder is missing here, the whole request goes to the first
						// bean in beanNames that reports it. That includes files not yet
						// written. With no match, the call ends with an error.
						if(!isExist(root)){
							for(int j=0; j< beanNames.length; j++){
								CoreFileStorageCPZL fs = (CoreFileStorageCPZL)ctx.getBean(beanNames[j]);
								if(fs.isExist(root)){
									return fs.storageFile(classname,methodname,param);
								}
							}
							return cro.SetErrInfo("一直读取不到根目录，请检查磁盘连接！");
						}else{
							File f = new File(path);
							if(!f.exists()) {
								//如果文件夹不存在就创建
								f.mkdirs();
							}
							// fileInFolder rejects a name that resolves outside the dated folder,
							// such as ../a.jpg, with IOException, which ends the call through the
							// catch; the path recorded below is the plain folder plus name.
							FileUtils.writeByteArrayToFile(fileInFolder(path, list.get(i).getFileName()),list.get(i).getFile());  
							pathlist.add(path+list.get(i).getFileName());
							File file = new File(path);
							CoreFileRollDelete ird = new CoreFileRollDelete();
							if(CoreConstantData.delCondition){
								//按文件个数
								ird.deleteImageByCount(file);
							}else{
								//按文件时间
								ird.deleteImageByDate(file);
							}
						}
					}
	        		//将文件保存路径存入数据库中
	        		cro = storagepath(classname, methodname, param, pathlist);
	        		// storagepath has already put pathlist into the last slot of param, so the
	        		// caller's array now holds paths, not beans.
	        		if(cro.getV_errCode() == -1){
	        			//如果保存失败，删除刚才所保存的所用文件
	        			delFile(pathlist);
	        			return cro.SetErrInfo("图片保存失败");
	        		}else{
	        			return cro; 
	        		}
				} catch (Exception e) {
					logger.error(e);
					return cro.SetErrInfo("图片保存失败");
				}	
        	}else{
        		return cro.SetErrInfo("图片参数不能为空");
        	}
    	}
	}
	
	/** 
     * 将文件保存路径存入数据库中
     * @param classname 类名
     * @param methodname 方法名 
     * @param param 类类型的对象
     * @param pathlist 文件保存路径
     * @return cro 返回结果
     */
	@SuppressWarnings({ "static-access", "deprecation" })
	private  CoreReturnObject storagepath(String classname,String methodname,Object[] param,List<String> pathlist){
		// The caller's array is sent as the parameters after its last slot is overwritten by the
		// saved paths; runActivtity's result is returned as is.
		CoreParamObject cpo =  new CoreParamObject();
		cpo.setV_serviceName(classname);
		cpo.setV_method(methodname);
		param[param.length - 1] = pathlist;
		cpo.setV_reqParameters(param);
		CoreICommunicationService cic  = new CoreCommunicationService();
		return cic.runActivtity(cpo);
	}
	
	/** 
     * 按照编号取图片
     * @param sqlID SQL的编号 
     * @param ID 图片编号
     * @return list 返回图片
     */
	@SuppressWarnings("unchecked")
	@Override
	public List<byte[]> fileTake(String sqlID,String ID) {
		// Reads use the fixed key path, not the per-file keys of storageFile. A missing root gives
		// an empty list; with the root present and no sqlID, the first bean in beanNames reporting
		// the root answers instead.
		String rootPath = depositPath("path");
		List<byte[]> list = new ArrayList<>();
		//先读取磁盘上的文件
		if(isExist(rootPath)){
			if(sqlID == null || sqlID.length() == 0){
				for(int j=0; j< beanNames.length; j++){
					CoreFileStorageCPZL fs = (CoreFileStorageCPZL)ctx.getBean(beanNames[j]);
					if(fs.isExist(rootPath)){
						return fs.fileTake(sqlID, ID);
					}
				}
				return list;
			} else{
				List pathlist = Sql(sqlID, ID);
				try {
					 // Only the first row is read, one entry per column in order; an empty result
					 // makes get(0) throw, and any failure is logged and returns the entries read
					 // so far.
					 ListOrderedMap map = (ListOrderedMap)pathlist.get(0);
					for(int i=0;i<map.size();i++){
						// an empty path column gives an empty file, as in CoreFileStorageImpl
						if(map.getValue(i) == null){
							list.add(new byte[0]);
							continue;
						}
						String path = map.getValue(i).toString();
						if(!CoreConstantData.isFTP){
							//读文件
						    InputStream is = new FileInputStream(new File(path)); 
							byte[] bytes =CoreUtil.toByteArray(is);
							is.close();
							list.add(bytes);
						}else{
							byte[]  bytes =  CoreFTPClient.Download(map.getValue(i).toString());
							list.add(bytes);
						}
					}	
				} catch (Exception e) {
					logger.error(e);
				} 
			}	
		}
		return list;
	}
	
	/** 
     * 查询SQL
     * @param sqlID SQL的编号 
     * @param ID 图片编号
     * @return list 返回图片路径
     */
	@SuppressWarnings("unchecked")
	private  List<String> Sql(String sqlID,String ID){
		// Runs the SQL stored under sqlID with ID as its only parameter; the rows come back raw
		// and fileTake reads them as ListOrderedMap.
		String sql = CoreXmlSqlParsersFactory.getSql(sqlID);
		CoreReturnObject cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql, new Object[] { ID });
		return  (List<String>)cro.getResult();
	}
	
	/** 
     * 删除图片
     * @param pathlist 路径集合
     */
	@Override
	public void delFile(List<String> pathlist) {
		// Each path is deleted on its own, so one failure is logged without stopping the rest.
		// With the root missing, every bean in beanNames that reports it gets the whole list, not
		// just the first as in storageFile.
		String rootPath = depositPath("path");
		//先删除磁盘上的文件
		if(isExist(rootPath)){
			for(int i=0;i<pathlist.size();i++){
	    		try {   
	    			if(!CoreConstantData.isFTP){
		    			File myFilePath = new File(pathlist.get(i));   //根据文件路径创建文件。
		    			myFilePath.delete();          //删除这个文件！
	    			}else{
	    				CoreFTPClient.delFile(pathlist.get(i));
	    			}
	    		} catch (Exception e) { 
	    			logger.error(e);
	    		}
	    	}
		}else{
			for(int j=0; j< beanNames.length; j++){
				CoreFileStorageCPZL fs = (CoreFileStorageCPZL)ctx.getBean(beanNames[j]);
				if(fs.isExist(rootPath)){
					fs.delFile(pathlist);
				}
			}
		}
	}
	
	/**
     * 获取保存路径
     * @param pathName properties文件中路径key值 
     * @return   String path 返回路径
     */
	private String depositPath(String pathName){
		// On a miss the properties are reloaded once through loadpro and the key is read again; a
		// key still absent, or any exception, yields null.
		String path = null;
		try {
			path =	CoreFileParsersFactory.getPro().getProperty(pathName);
			if(path == null ){
				CoreFileParsersFactory cfpf = new CoreFileParsersFactory();
		    	cfpf.loadpro();
		    	path =  CoreFileParsersFactory.getPro().getProperty(pathName);
			}
		} catch (Exception e) {
			logger.error(e);
		}
		return path;
	}
	
	/** 
     * 文件目录是否存在
     * @param baseFilePath 目录
     * @return   boolean 返回结果
     */
	public boolean isExist(String baseFilePath){
		File f = new File(baseFilePath);
		return f.exists();
	}

	/**
	 * Example with folder /data/img/: folder+x gives base /data/img and prefix /data/img/; a.jpg
	 * resolves to /data/img/a.jpg and passes, ../a.jpg resolves to /data/a.jpg and throws. The
	 * returned File keeps the unresolved folder+name.
	 */
	private static File fileInFolder(String folder, String name) throws IOException {
		File base = new File(folder + "x").getCanonicalFile().getParentFile();
		File target = new File(folder + name);
		if (base == null) {
			throw new IOException("文件名无效: " + name);
		}
		String prefix = base.getPath();
		if (!prefix.endsWith(File.separator)) {
			prefix += File.separator;
		}
		if (!target.getCanonicalPath().startsWith(prefix)) {
			throw new IOException("文件名无效: " + name);
		}
		return target;
	}

	@Override
	public void setApplicationContext(ApplicationContext context)
			throws BeansException {
		this.ctx = context;
	}
}
