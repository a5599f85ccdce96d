package LanvoTec.SA08;

import LanvoTec.SA06.CoreReturnObject;

import java.util.List;

public interface CoreFileStorage {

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
}
