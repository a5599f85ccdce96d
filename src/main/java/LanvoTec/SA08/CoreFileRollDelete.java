/*
 * Prunes image files in a local directory, either keeping only the newest maxBackupIndex files or
 * removing files older than gapTime days. Both limits live in static fields shared by all
 * instances, and each constructor call refills them from imagePath.properties. A limit of zero or
 * less turns its method into a no-op, and zero stays in place if the file never loads.
 */
package LanvoTec.SA08;

import LanvoTec.SC01.CoreConstantData;

import java.io.File;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 图片删除的方法
 */

public class CoreFileRollDelete {

	// 备份总图片数
	private static int maxBackupIndex = 0;

	// 图片删除间隔
	private static long gapTime = 0;

	protected final Log log = LogFactory.getLog(getClass()); // 新建一个logger

	public CoreFileRollDelete() {
		loadPro();
	}

	// 根据图片数量来删除图片
	public void deleteImageByCount(File file) {
		if (maxBackupIndex <= 0) {
			return;
		}
		File[] files = sort(file.listFiles());
		int count = files.length;
		// Files come sorted oldest first, so with maxBackupIndex 5 and 8 files the three oldest
		// are deleted; delete results are ignored.
		if (count >= maxBackupIndex) {
			for (int i = 0; i < count - maxBackupIndex; i++) {
				files[i].delete();
			}
		}
	}

	// 根据图片修改日期来删除图片
	public void deleteImageByDate(File file) {
		if (gapTime <= 0) {
			return;
		}

		// 获取指定文件夹子文件下所有的文件列表
		File[] files = file.listFiles();
		long now = System.currentTimeMillis();
		for (int i = 0; i < files.length; i++) {
			long modified = files[i].lastModified();
			// 24*60*60*1000 is 86400000 ms per day, and because gapTime is long the product is
			// computed as long.
			if ((now - modified) >= (gapTime * 24 * 60 * 60 * 1000)) {
				files[i].delete();
			}
		}
	}

	// 根据图片修改日期排序
	private static File[] sort(File[] files) {
		// Exchange sort into ascending lastModified order, oldest first, done in place on the
		// array passed in.
		for (int i = 0; i < files.length; i++) {
			for (int j = 0; j < files.length; j++) {
				if (files[i].lastModified() < files[j].lastModified()) {
					File temp = files[j];
					files[j] = files[i];
					files[i] = temp;
				}
			}
		}
		return files;
	}

	// 读取配置文件
	private void loadPro() {
		try {
			Properties pro = new Properties();
			pro.load(CoreFileStorageImpl.class
					.getResourceAsStream("/imagePath.properties"));
			// If maxBackupIndex fails to parse, gapTime is not read either, and both keep their
			// earlier values.
			maxBackupIndex = Integer.parseInt(pro.getProperty("maxBackupIndex"));
			gapTime = Long.parseLong(pro.getProperty("gapTime"));
		} catch (Exception e) {
			log.error("读取图片配置文件[imagePath.properties]错误 ");
		}
	}

	// 测试方法
	public static void main(String[] args) {
		CoreFileRollDelete ird = new CoreFileRollDelete();
		File file = new File("D:/123/234/345/2013-01-29");
		if (CoreConstantData.delCondition) {
			ird.deleteImageByCount(file);
		} else {
			ird.deleteImageByDate(file);
		}
	}

}
