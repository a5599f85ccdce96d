package LanvoTec.SA08;

import LanvoTec.SA06.CoreReturnObject;

import java.util.List;

/**
 * The last element of param carries the images, and after saving it is replaced by their paths.
 */
public interface CoreImageStorage{
	/** 
     * 图片保存
     * @param classname 类名
     * @param methodname 方法名 
     * @param param 类类型的对象
     * @return cro 返回结果
     */
	public  CoreReturnObject storageImage(String classname,String methodname,Object[] param);
	/** 
     * 按照编号取图片
     * @param sqlID SQL的编号 
     * @param ID 图片编号
     * @return List<byte[]> 返回图片
     */
	public  List<byte[]>  imageTake(String sqlID,String ID);
}
