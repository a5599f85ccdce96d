/*
 * Writes images into the single folder named by key path in imagePath.properties. It then passes
 * the written paths to a named service method and deletes the images again if that call returns
 * errCode -1. imageTake reads images back from the paths in the first row of a configured query.
 * Unlike CoreFileStorageImplCPZL it has no dated subfolders, roll-delete, FTP or fallback beans.
 */
package LanvoTec.SA08;

import LanvoTec.SA01.CoreCommunicationService;
import LanvoTec.SA01.CoreIComponent;
import LanvoTec.SA06.CoreICommunicationService;
import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SC01.CoreConstantData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.log4j.Logger;

public class CoreImageStorageImpl extends CoreIComponent implements CoreImageStorage {

	public static Logger logger = Logger.getLogger(CoreImageStorageImpl.class);
	
	/** 
     * 图片保存
     * @param classname 类名
     * @param methodname 方法名 
     * @param param 类类型的对象
     * @return cro 返回结果
     */
	@SuppressWarnings({ "deprecation", "unchecked" })
	public CoreReturnObject storageImage(String classname,String methodname,Object[] param) {
		  CoreReturnObject  cro  = new CoreReturnObject();
			// The last element of param must be a List of CoreImageBean; storagepath later
			// overwrites that slot with the written paths.
			if(classname == null || classname.length() == 0 || methodname == null || methodname.length() == 0 || param == null || param.length ==0){
				return cro.SetErrInfo("参数不能为空");
				}else{
				List<String>  pathlist = new ArrayList<String>();
				List<CoreImageBean>  list =  (List<CoreImageBean>) param[param.length - 1];
			if(list != null && list.size() != 0){
			//获取保存的路径
			String path = depositPath();
			BufferedOutputStream bos = null;
				try {
					// Every image goes straight into the configured folder, so its value must end
					// with a separator; an existing file of the same name is overwritten.
					for(int i=0; i< list.size();i++){
						// fileInFolder throws IOException for a name that resolves outside the
						// folder; the catch returns that message as the error text.
						bos = new BufferedOutputStream(new FileOutputStream(fileInFolder(path, list.get(i).getImageName())));
						bos.write(list.get(i).getImage());
						bos.flush();
						bos.close();
						pathlist.add(path+list.get(i).getImageName());
						}
					//将图片路径存入数据库中
					cro = storagepath(classname, methodname, param, pathlist);
					// On errCode -1 the images are deleted and the service's result is returned as
					// it came, so both branches return the same object.
					if(cro.getV_errCode() == -1){
						//如果保存失败，删除刚才所保存的所用图片
						delImage(pathlist);
						return cro;
					}else{
						return cro; 
						}
					} catch (Exception e) {
						return cro.SetErrInfo(e.getMessage());
					}	
			}else{
				return cro.SetErrInfo("图片参数不能为空");
				}
			}
	}
	
	/** 
     * 将图片保存路径存入数据库中
     * @param classname 类名
     * @param methodname 方法名 
     * @param param 类类型的对象
     * @param pathlist 图片保存路径
     * @return cro 返回结果
     */
	@SuppressWarnings({ "deprecation", "static-access" })
	private CoreReturnObject storagepath(String classname, String methodname,
			Object[] param, List<String> pathlist) {
		// The caller's array is sent as the parameters after its last slot is overwritten with the
		// saved paths.
		CoreParamObject ctx =  new CoreParamObject();
		ctx.setV_serviceName(classname);
		ctx.setV_method(methodname);
		param[param.length - 1] = pathlist;
		ctx.setV_reqParameters(param);
		CoreICommunicationService cic  = new CoreCommunicationService();
		return cic.runActivtity(ctx);
	}
	
	/** 
     * 按照编号取图片
     * @param sqlID SQL的编号 
     * @param ID 图片编号
     * @return List<byte[]> 返回图片
     */
	@SuppressWarnings("unchecked")
	public List<byte[]> imageTake(String sqlID, String ID) {
		List<byte[]> list = new ArrayList<byte[]>();
		// No sqlID gives an empty list. Only the first row is read, one entry per column in order,
		// with an empty array for a null column; an empty result or read failure is logged and
		// returns what was read so far.
		if(sqlID != null && sqlID.length() != 0){
			List pathlist = Sql(sqlID, ID);
			try {
				 ListOrderedMap map = (ListOrderedMap)pathlist.get(0);
				for(int i=0;i<map.size();i++){
					if(map.getValue(i) == null){
						list.add(new byte[0]);
						continue;
					}
					//读文件
				    InputStream is = new FileInputStream(new File(map.getValue(i).toString())); 
					byte[] bytes =new byte[is.available()];  
					is.read(bytes);
					is.close();
					list.add(bytes);
				}	
			} catch (Exception e) {
				logger.error(e);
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
		// Runs the SQL stored under sqlID with ID as its only parameter and returns the raw row
		// list.
		String sql = CoreXmlSqlParsersFactory.getSql(sqlID);
		CoreReturnObject cro = getDao(CoreConstantData.sysbeanstr).ExcuteQuery(sql, new Object[] { ID });
		return  (List<String>)cro.getResult();
	}
	
	/** 
     * 删除图片
     * @param pathlist 路径集合
     */
	private void delImage(List<String> pathlist) {
		// Each path is tried in turn, whatever happened to the one before.
		for(int i=0;i<pathlist.size();i++){
			try {
				File myFilePath = new File(pathlist.get(i));   //根据文件路径创建文件。
				myFilePath.delete();//删除这个文件！
			} catch (Exception e) { 
				logger.error(e);
			}
		}
	}	
	
	/**
	 * The name must resolve under the canonical folder, so ../x.png is refused with IOException;
	 * the returned File keeps the unresolved folder+name.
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

	/**
     * 获取保存路径
     * @return   String path 返回路径
     */
	@SuppressWarnings("deprecation")
	private String depositPath(){
		// The properties file is read from the classpath on each call; a missing file is logged,
		// and a missing key returns null without logging.
		String path = null;
		try {
			Properties pro = new Properties();
			pro.load(CoreImageStorageImpl.class.getResourceAsStream("/imagePath.properties"));
			path = pro.getProperty("path");
		} catch (Exception e) {
			logger.error(e);
		}
		return path;
	}
}
