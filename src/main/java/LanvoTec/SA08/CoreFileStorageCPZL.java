package LanvoTec.SA08;

import LanvoTec.SA06.CoreReturnObject;

import java.util.List;

public interface CoreFileStorageCPZL {

	/**
	 * 图片上传
	 * @param String classname 执行业务方法的类全路径名
	 * @param String methodname 执行业务方法名
	 * @param Object[] param 所执行业务方法的参数
	 * @return CoreReturnObject 返回执行业务方法后的结果
	 */
	public CoreReturnObject storageFile(String classname, String methodname,
			Object[] param);

	/**
	 * 图片下载
	 * @param String  根据sqlID获取sql，该sql中必须包含图片路径
	 * @param String  ID 该参数是sql中的对应的传参
	 * @return List 根据图片的路径下载图片
	 */
	public List<byte[]> fileTake(String sqlID, String ID);
	
	/**
	 * 判断图片在文件夹中是否存在
	 * @param String path 图片路径
	 */
	public boolean isExist(final String path);
	
	/**
	 * 删除图片
	 * @param List<String> pathlist 图片的路径列表
	 */
	public void delFile(List<String> pathlist);
}
