/*
 * Serializable holder of an image's name and bytes, filled by the three-argument constructor or by
 * the setters; the constructor ignores its path argument.
 */
package LanvoTec.SA08;

public class CoreImageBean implements java.io.Serializable {
	/** 
	 * 图片名称
	 */
	private String ImageName;
	/** 
	 * 构造函数
	 * @param imagePath 图片路径（未使用）
	 * @param imageName 图片名字
	 * @param image 图片类型的对象
	 */
	public CoreImageBean(String imagePath, String imageName, byte[] image){
		this.ImageName = imageName;
		// The array reference is kept as given, so later changes by the caller show through.
		this.image = image;
	}
	public CoreImageBean(){
		
	}
	/** 
	 * 图片类型的对象
	 */
	private byte[] image;

	public String getImageName() {
		return ImageName;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}
	
}
