/*
 * Provides static helpers used across the application: emptiness and number checks, time-based ids
 * with a rolling three-digit suffix, Hessian serialization of return objects and deserialization
 * of parameter objects, and loading of native .so libraries. Static state covers the
 * scheduled-task map, a per-thread system id, the id counter and the restricted serializer factory
 * that the static block configures.
 */
package LanvoTec.Util;

import LanvoTec.SA06.CoreParamObject;
import LanvoTec.SA06.CoreReturnObject;
import LanvoTec.SD05.CoreJobTask;

import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianOutput;
import com.caucho.hessian.io.SerializerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class StringUtils {
	
	public static Map<String, CoreJobTask> temptask = null; // 定时任务的表
	public static ThreadLocal<String> Sysid = ThreadLocal.withInitial(() -> ""); // 系统ID（每个请求线程各自的）
	
	public static Logger logger = Logger.getLogger(StringUtils.class);

	/**
	 * Shared by all threads; only GetIncrementValue reads or changes it, under the class lock.
	 */
	private static int _IncrementValue = 0;

	private static NumberFormat _NumberFormat = null;

	// Parameters are read with the Java classes and the project's own (LanvoTec, QuadaRio) only
	public static SerializerFactory _ParamFactory = new SerializerFactory(StringUtils.class.getClassLoader());

	static {
		_NumberFormat = NumberFormat.getInstance();
		// Minimum and maximum of 3 integer digits give the counter exactly three digits: 7 becomes
		// "007".
		_NumberFormat.setMinimumIntegerDigits(3);
		_NumberFormat.setMaximumIntegerDigits(3);
		// Whitelist mode and the allow patterns are set during class initialisation, so they are
		// in force before any DeserializeParam call.
		_ParamFactory.getClassFactory().setWhitelist(true);
		_ParamFactory.getClassFactory().allow("LanvoTec.*");
		_ParamFactory.getClassFactory().allow("QuadaRio.*");
	}

	public static boolean isEmpty(String parameter) {
		// Input made only of whitespace counts as empty.
		if (parameter == null || parameter.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static String trim(String parameter) {
		return parameter.trim();
	}

	public static boolean isInteger(String str) {
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
		// "+12" and "-3" match and "1.5" does not; str must not be null.
		return pattern.matcher(str).matches();
	}

	public static boolean isDouble(String str) {
		// Needs digits on both sides of the point: "-0.5" matches, while ".5" and "5." do not.
		Pattern pattern = Pattern.compile("^[-\\+]?\\d+\\.\\d+$");
		return pattern.matcher(str).matches();
	}

	/**
	 * 数字检查 1、可以检查正负数 2、可以检查小数和整数
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		if (isInteger(str) || isDouble(str)) {
			return true;
		}
		return false;
	}

	public static String getUUID() {
		/* 获取当前系统时间 */
		String str = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		// 14 timestamp digits plus 3 counter digits give a 17-character id, distinct only while no
		// more than 999 calls fall within the same second.
		return str + GetIncrementValue();
	}

	private static synchronized String GetIncrementValue() {
		// Resetting at 999 before the pre-increment gives the sequence 001 to 999 and then 001
		// again; 000 is never produced.
		if (_IncrementValue == 999) {
			_IncrementValue = 0;
		}
		return _NumberFormat.format(++_IncrementValue);
	}

	/**
	 * 用来序列化返回值的
	 * 
	 * @param core
	 * @return
	 */
	public static byte[] Serializationparm(CoreReturnObject core) {
		byte[] b = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			HessianOutput oos = new HessianOutput(bos);
			oos.writeObject(core);
			oos.close();
			b = bos.toByteArray();
			bos.close();
			oos.close();
		} catch (Exception e) {

			logger.error("Hessian 不支持该类型 " + e.getMessage());
		}
		return b;
	}

	/**
	 * 用来反序列化参数的
	 * 
	 * @param message
	 * @return
	 */
	public static CoreParamObject DeserializeParam(byte[] message) {
		CoreParamObject ob = new CoreParamObject();
		try {

			ByteArrayInputStream bis = new ByteArrayInputStream(message);
			HessianInput ois = new HessianInput(bis);
			ois.setSerializerFactory(_ParamFactory);
			ob = (CoreParamObject) ois.readObject();
			ois.close();
			bis.close();
		} catch (Exception e) {
			logger.error(e);
		}
		// On any failure, including a decoded object that is not a CoreParamObject, the empty
		// object created above is returned.
		return ob;
	}

	/* 加载动态库 */
	public static void LoadSiga() {
		String cfgpath = Thread.currentThread().getContextClassLoader().getResource("../lib").getPath();
		// The URL path keeps spaces encoded as %20, and decoding them gives a usable file path.
		cfgpath = cfgpath.replace("%20", " ");
		File nativeDir = new File(cfgpath);

		// Load all libraries in nativeDir
		File[] libs = nativeDir.listFiles();
		for (int i = 0; i < libs.length; ++i) {
			if (libs[i].isFile()) {
				try {

					if (libs[i].getName().endsWith(".so")) {
						String libPath = new File(nativeDir, libs[i].getName()).getPath();
						// Errors from one library are swallowed, so the remaining libraries still
						// load.
						System.load(libPath);
					}
				} catch (final Throwable e) {

				}
			}
		}
	}

}
