/*
 * Stores uploaded images either on local disk or on the FTP server, as CoreConstantData.isFTP
 * selects, and hands the resulting paths to a remote business method through the communication
 * service. storageFile writes each file under a configured directory plus a date folder, swaps the
 * file list in the caller's parameters for the path list, and runs the named method; if that call
 * reports error code -1, the written files are removed again. fileTake goes the other way: it runs
 * a configured query and reads each path from the first row back into bytes. The service must be
 * injected through setHessionService before storageFile is used.
 */
package LanvoTec.SA08;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.map.ListOrderedMap;
import org.apache.log4j.Logger;

public class CoreFileStorageImpl extends CoreIComponent implements
		CoreFileStorage {

	// 通信服务接口
	private CoreICommunicationService hessionService;

	// 创建log4j
	public static Logger logger = Logger.getLogger(CoreFileStorageImpl.class);

	public CoreFileStorageImpl() {
	}

	/**
	 * 图片上传
	 * 
	 * @param String
	 *            classname 执行业务方法的类全路径名
	 * @param String
	 *            methodname 执行业务方法名
	 * @param Object[]
	 *            param 所执行业务方法的参数
	 * @return CoreReturnObject 返回执行业务方法后的结果
	 */
	@Override
	public CoreReturnObject storageFile(String classname, String methodname,
			Object[] param) {

		// 记录UUID
		String uuid = UUID.randomUUID().toString();
		logger.info("Class Name: " + classname + ", Method Name: " + methodname
				+ " " + uuid);
		// 获取错误返回类
		CoreReturnObject cro = new CoreReturnObject();
		// 参数为空
		if (classname == null || classname.length() == 0 || methodname == null
				|| methodname.length() == 0 || param == null
				|| param.length == 0) {
			return cro.SetErrInfo("参数不能为空");
		}

		// 全路径名集合
		List<String> pathlist = new ArrayList<String>();
		// The last element of param must hold the list of CoreFileBean; anything that is not a
		// List fails this cast with ClassCastException outside the try block.
		List<CoreFileBean> list = (List<CoreFileBean>) param[param.length - 1];

		// 图片参数为空
		if (list == null || list.size() == 0) {
			return cro.SetErrInfo("图片参数不能为空");
		}
		BufferedOutputStream bos = null;
		try {
			
			// 上传图片
			for (int i = 0; i < list.size(); i++) {
				String path = depositPath(list.get(i).getPathName());
				// 格式化时间
				Date dt = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// The date is appended straight to the configured directory, so a value such as
				// images/ yields images/ followed by a yyyy-MM-dd folder, one folder per day.
				path = path + sdf.format(dt);

				String fileName = list.get(i).getFileName();
				String target = path + "/" + fileName;
				// Rejects file names that resolve outside the day folder, such as ../a.jpg, whose
				// canonical path climbs back to the parent.
				if (!isWithin(path, target)) {
					throw new IllegalArgumentException("图片名称不合法: " + fileName);
				}

				// 采用本地存储图片
				if (!CoreConstantData.isFTP) {
					File f = new File(path);
					if (!f.exists()) {
						f.mkdirs();
					}
					bos = new BufferedOutputStream(new FileOutputStream(
							new File(target)));
					bos.write(list.get(i).getFile());
					bos.flush();
					bos.close();
					pathlist.add(target);
					// 构造时重新读取删除配置
					new CoreFileRollDelete();

				} else {
					CoreFTPClient
							.Upload(list.get(i).getFile(),
									list.get(i).getFileName(), path);
					// The recorded path matches where Upload stored the file: the file name inside
					// the created directory.
					pathlist.add(path + "/" + list.get(i).getFileName());
				}
			}
			// 调用hession服务传回路径人数据库
			logger.info("上传图片成功: " + list.size() + " " + uuid);
			// Paths are sent only after every file is stored; a failure earlier jumps to the
			// catch, sends nothing, and leaves already written files in place.
			cro = storagepath(classname, methodname, param, pathlist);
			if (cro.getV_errCode() == -1) {
				// Error code -1 from the service undoes the storage by deleting each recorded
				// path.
				delFile(pathlist);
				return cro.SetErrInfo("保存图片失败:图片路径保存至数据库错误,FTP图片已被删除--"
						+ cro.getV_errMsg());
			}

		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			return cro.SetErrInfo("保存图片失败" + e.getMessage());
		}
		logger.info("图片服务请求成功 " + uuid);
		return cro;
	}

	private CoreReturnObject storagepath(String classname, String methodname,
			Object[] param, List<String> pathlist) {
		CoreParamObject ctx = new CoreParamObject();
		ctx.setV_serviceName(classname);
		ctx.setV_method(methodname);
		// The caller's array is changed in place, so after this call its last slot holds the path
		// strings instead of the file beans.
		param[param.length - 1] = pathlist;
		ctx.setV_reqParameters(param);
		return hessionService.runActivtity(ctx);
	}

	/**
	 * 图片下载
	 * 
	 * @param String
	 *            根据sqlID获取sql，该sql中必须包含图片路径
	 * @param String
	 *            ID 该参数是sql中的对应的传参
	 * @return List 根据图片的路径下载图片
	 */
	public List<byte[]> fileTake(String sqlID, String ID) {
		List<byte[]> list = new ArrayList<byte[]>();
		List pathlist = null;
		// Without a query id nothing is looked up and an empty list is returned.
		if (sqlID == null || sqlID.length() == 0) {
			return list;
		}
		pathlist = Sql(sqlID, ID);
		try {
			if (pathlist.size() != 0) {
				// Only the first result row is used; each of its column values is read as one file
				// path, in column order.
				ListOrderedMap map = (ListOrderedMap) pathlist.get(0);
				for (int i = 0; i < map.size(); i++) {
					// A null column yields an empty array so the output stays aligned with the
					// columns.
					if (map.getValue(i) == null) {
						list.add(new byte[0]);
						continue;
					}
					if (!CoreConstantData.isFTP) {

						InputStream is = new FileInputStream(new File(map
								.getValue(i).toString()));
						byte[] bytes = CoreUtil.toByteArray(is);
						is.close();
						list.add(bytes);
					} else {
						byte[] bytes = CoreFTPClient.Download(map.getValue(i)
								.toString());
						list.add(bytes);
					}
				}
			}
		} catch (Exception e) {
			// Any failure is logged and the list read so far is returned, so a short list signals
			// a partial result.
			logger.error(e);
		}
		return list;

	}

	private List<String> Sql(String sqlID, String ID) {
		// The SQL text is looked up by id and run with ID as its single bind parameter.
		String sql = CoreXmlSqlParsersFactory.getSql(sqlID);
		CoreReturnObject cro = getDao(CoreConstantData.sysbeanstr)
				.ExcuteQuery(sql, new Object[] { ID });
		return (List<String>) cro.getResult();
	}

	/**
	 * 删除图片
	 * 
	 * @param List
	 *            <String> pathlist 图片的路径列表
	 */
	private void delFile(List<String> pathlist) {
		for (int i = 0; i < pathlist.size(); i++) {
			// Each path has its own try, so one failed delete does not stop the rest.
			try {
				if (!CoreConstantData.isFTP) {
					File myFilePath = new File(pathlist.get(i));
					myFilePath.delete();
				} else {
					CoreFTPClient.delFile(pathlist.get(i));
				}
			} catch (Exception e) {
				logger.error(e);
			}

		}
	}

	/**
	 * 判断目标路径是否位于存储目录之下
	 */
	private static boolean isWithin(String dir, String target)
			throws IOException {
		String root = new File(dir).getCanonicalPath();
		String full = new File(target).getCanonicalPath();
		// Canonical forms resolve .. and symbolic links; they are then compared by plain string
		// prefix.
		return full.startsWith(root);
	}

	/**
	 * 获取路径
	 */
	private String depositPath(String pathName) {
		String path = null;
		try {
			// 所有图片路径
			path = CoreFileParsersFactory.getPro().getProperty(pathName);
			// A missing key triggers one reload of the properties file into the shared object; if
			// the key is still missing, null is returned.
			if (path == null) {
				CoreFileParsersFactory cfpf = new CoreFileParsersFactory();
				cfpf.loadpro();
				path = CoreFileParsersFactory.getPro().getProperty(pathName);
			}
		} catch (Exception e) {
			logger.error(e);
		}

		return path;
	}

	/**
	 * Must be called before storageFile, which uses the service without a null check.
	 */
	public void setHessionService(CoreICommunicationService hessionService) {
		this.hessionService = hessionService;
	}

}
