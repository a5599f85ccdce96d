/*
 * Static helpers that move image bytes to and from an FTP server and prune old files there.
 * Connection settings and pruning limits come from imagePath.properties on the classpath and sit
 * in static fields shared by all callers. Each public operation calls open for its own connection,
 * and open loads the settings on first use, connects and logs in. The operation then disconnects
 * in its finally block, so no connection outlives a call. Upload stores into a directory it
 * creates when needed, Download reads a whole file into memory, and the three delete methods
 * remove one path, the oldest files beyond a count, or files older than a number of days.
 */
package LanvoTec.SA08;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

public class CoreFTPClient {

	public static Logger logger = Logger.getLogger(CoreFTPClient.class);

	// FTP服务器地址
	private static String IP = null;

	// FTP服务器端口
	private static int port = 21;

	// FTP服务器用户名
	private static String userName = null;

	// FTP服务器密码
	private static String PWD = null;

	// 备份总图片数
	private static int maxBackupIndex = 0;

	// 图片删除间隔
	private static long gapTime = 0;

	/**
	 * 获取配置文件
	 */
	private static void loadPro() {
		Properties pro = new Properties();
		try {
			// If the resource is absent, getResourceAsStream returns null and Properties.load
			// throws NullPointerException, which this catch does not handle. A missing
			// maxBackupIndex or gapTime key throws NumberFormatException out through open, after
			// the earlier fields are already set.
			pro.load(CoreFileStorageImpl.class
					.getResourceAsStream("/imagePath.properties"));
			IP = pro.getProperty("IP");
			// Port falls back to 21 when the key is absent; the other keys have no default.
			port = Integer.parseInt(pro.getProperty("Port", "21"));
			userName = pro.getProperty("UserName");
			PWD = pro.getProperty("PWD");
			maxBackupIndex = Integer.parseInt(pro.getProperty("maxBackupIndex"));
			gapTime = Long.parseLong(pro.getProperty("gapTime"));
		} catch (IOException e) {
			// On a read error the fields keep their earlier values, so open goes on connecting
			// with whatever is already set, possibly null.
			logger.error(e);
		}
	}

	/**
	 * 创建文件夹,注意目录最后不带"/" path="test/1/2/3" 注意该方法会改变工作目录
	 */
	private static boolean createDir(FTPClient ftpClient, String path)
			throws IOException {
		// 文件目录为空，则无法创建FTP目录
		if (path == null || path.length() == 0) {
			return false;
		}

		if (ftpClient == null) {
			return false;
		}

		// The leading slash is dropped so split does not yield an empty first segment; "/test/1/2"
		// gives the segments test, 1, 2.
		if (path.startsWith("/")) {
			path = path.substring(1, path.length()); // 去除开头的"/"
		}

		String[] paths = path.split("/");

		String workPath = "/";

		// Each segment is created relative to the current working directory and then entered, so
		// deeper segments nest and the client ends inside the last one, where Upload then stores
		// its file. makeDirectory results are ignored, so segments that already exist are passed
		// over.
		for (int i = 0; i < paths.length; i++) {
			ftpClient.makeDirectory(paths[i]);
			workPath = workPath + "/" + paths[i];
			ftpClient.changeWorkingDirectory(workPath);
		}
		return true;
	}

	public static FTPClient open() throws IOException {

		FTPClient ftpClient = new FTPClient();
		// 如果三个属性中有一个为空则就重新获取
		if (IP == null || userName == null || PWD == null) {
			loadPro();
		}

		// 编码在连接前设置，连接时据此建立命令通道
		ftpClient.setControlEncoding("UTF-8");
		ftpClient.connect(IP, port);
		// 连接被拒绝或登录失败时断开并报错
		if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
				|| !ftpClient.login(userName, PWD)) {
			// The reply text is read before disconnecting so the exception carries the server's
			// answer.
			String reply = ftpClient.getReplyString();
			ftpClient.disconnect();
			throw new IOException("FTP连接或登录失败: " + reply);
		}

		return ftpClient;
	}

	public static void Upload(byte[] b, String name, String path) {
		boolean changed = false;
		FTPClient ftpClient = null;
		try {
			ftpClient = open();
			ByteArrayInputStream stream = new ByteArrayInputStream(b);
			// A false result is taken to mean the directory does not exist; createDir then builds
			// it and leaves the client inside it, so storeFile below writes into path either way.
			changed = ftpClient.changeWorkingDirectory(path);
			if (!changed) {
				createDir(ftpClient, path);
			}
			// 设置缓冲区大小
			ftpClient.setBufferSize(1024);
			// 设置编码
			ftpClient.setControlEncoding("UTF-8");
			// 设置文件类型（二进制）
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			// 上传
			if (!ftpClient.storeFile(name, stream)) {
				// storeFile reports a refused transfer as false rather than throwing, so that case
				// is turned into an IOException and then into the RuntimeException below.
				throw new IOException("FTP上传失败: " + ftpClient.getReplyString());
			}
		} catch (IOException e) {
			// Callers only see unchecked exceptions; the cause keeps the original IOException.
			throw new RuntimeException("FTP客户端出错！", e);
		} finally {
			try {
				// Logout and disconnect run whether or not the upload succeeded; an IOException
				// thrown here from finally takes the place of any exception already on its way
				// out.
				if (ftpClient != null) {
					ftpClient.logout();
					ftpClient.disconnect();
				}
			} catch (IOException e) {
				throw new RuntimeException("关闭FTP连接发生异常！", e);
			}
		}
	}

	public static byte[] Download(String fileName) {
		FTPClient ftpClient = null;
		byte[] bytes = null;
		InputStream is = null;
		try {
			ftpClient = open();
			// 设置缓冲区大小
			ftpClient.setBufferSize(1024);
			// 设置编码
			ftpClient.setControlEncoding("UTF-8");
			// Binary mode keeps image bytes unchanged, where ASCII mode may rewrite line endings
			// in transit.
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			// 读取文件
			is = ftpClient.retrieveFileStream(fileName);
			// The whole file is read into memory before the connection is closed.
			bytes = CoreUtil.toByteArray(is);
		} catch (Exception e) {
			// Unlike Upload, every Exception type is wrapped here, not only IOException.
			throw new RuntimeException("FTP客户端出错--读取图片失败！", e);
		} finally {
			try {
				// The data stream is closed before logout, and a failure to close it is only
				// logged so the connection still gets shut down.
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				logger.error(e);
			}
			try {
				if (ftpClient != null) {
					ftpClient.logout();
					ftpClient.disconnect();
				}
			} catch (IOException e) {
				throw new RuntimeException("关闭FTP连接发生异常！", e);
			}

		}
		return bytes;
	}

	public static boolean delFile(String path) {
		FTPClient ftpClient = null;
		boolean deleted = false;
		try {
			ftpClient = open();
			// deleteFile reports a missing file or a refused delete as false rather than as an
			// exception.
			deleted = ftpClient.deleteFile(path);
		} catch (SocketException e) {
			// Connection and IO failures are only logged, leaving deleted false.
			logger.error(e);
		} catch (IOException e) {
			logger.error(e);
		} finally {
			try {
				if (ftpClient != null) {
					// This method disconnects without sending logout first.
					ftpClient.disconnect();
				}
			} catch (IOException e) {
				throw new RuntimeException("关闭FTP连接发生异常！", e);
			}
		}
		return deleted;
	}

	public static void delFileByCount(String path) {
		FTPClient ftpClient = null;
		try {
			ftpClient = open();
			FTPFile[] ftpFiles = ftpClient.listFiles(path);
			List<FTPFile> list = new ArrayList<FTPFile>();
			for (int i = 0; i < ftpFiles.length; i++) {
				// Entries named . and .. are dropped so they are neither counted nor deleted.
				if (!ftpFiles[i].getName().equals(".")
						&& !ftpFiles[i].getName().equals("..")) {
					list.add(ftpFiles[i]);
				}
			}
			FTPFile[] newftpFiles = list.toArray(new FTPFile[list.size()]);
			// This exchange loop leaves the array in ascending timestamp order, oldest first; for
			// timestamps 3,1,2 it swaps to 1,3,2 at i=1 and to 1,2,3 at i=2.
			for (int i = 0; i < newftpFiles.length; i++) {
				for (int j = 0; j < newftpFiles.length; j++) {
					if (newftpFiles[i].getTimestamp().getTimeInMillis() < newftpFiles[j]
							.getTimestamp().getTimeInMillis()) {
						FTPFile temp = newftpFiles[j];
						newftpFiles[j] = newftpFiles[i];
						newftpFiles[i] = temp;
					}
				}
			}
			int count = newftpFiles.length;
			// With maxBackupIndex 10 and 12 files, the first 2, which are the oldest, are deleted;
			// with exactly 10 files the loop runs zero times.
			if (count >= maxBackupIndex) {
				for (int i = 0; i < count - maxBackupIndex; i++) {
					// The entry name is appended to path with no separator added.
					ftpClient.deleteFile(path + newftpFiles[i].getName());
				}
			}
		} catch (SocketException e) {
			logger.error(e);
		} catch (IOException e) {
			logger.error(e);
		} finally {
			try {
				if (ftpClient != null) {
					ftpClient.logout();
					ftpClient.disconnect();
				}
			} catch (IOException e) {
				throw new RuntimeException("关闭FTP连接发生异常！", e);
			}
		}
	}

	public static void delFileByDate(String path) {
		FTPClient ftpClient = null;
		try {
			ftpClient = open();
			FTPFile[] ftpFiles = ftpClient.listFiles(path);
			// Every file's age is measured against this one clock reading taken before the loop.
			long now = System.currentTimeMillis();
			for (int i = 0; i < ftpFiles.length; i++) {
				long modified = ftpFiles[i].getTimestamp().getTimeInMillis();
				// gapTime counts days and is long, so the product is computed in long arithmetic;
				// 7 days gives 604800000 ms.
				if ((now - modified) >= (gapTime * 1000 * 3600 * 24)) {
					ftpClient.deleteFile(path + ftpFiles[i].getName());
				}
			}
		} catch (SocketException e) {
			logger.error(e);
		} catch (IOException e) {
			logger.error(e);
		} finally {
			try {
				if (ftpClient != null) {
					ftpClient.logout();
					ftpClient.disconnect();
				}
			} catch (IOException e) {
				throw new RuntimeException("关闭FTP连接发生异常！", e);
			}
		}
	}

	public static void main(String[] args) {
		// Manual check that downloads a fixed path from the configured server.
		CoreFTPClient.Download("test/1111222.txt");
	}
}
