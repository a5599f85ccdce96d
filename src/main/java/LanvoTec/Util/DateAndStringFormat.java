/*
 * Converts between java.util.Date and text using three shared SimpleDateFormat instances: date and
 * time with separators, the same as 14 bare digits, and date only. Every conversion method is
 * static synchronized, so all of them lock the class, and two threads never use a formatter
 * through these methods at the same time. Formatting maps null to an empty string; parsing logs
 * any failure and returns the current time.
 */
package LanvoTec.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * <p>Description:日期、字符串与其格式的转换,<br>
 *   	1.日期转化为字符串<br>
 *      2.字符串转化为日期
 * </p>
 */

public class DateAndStringFormat {
  public static String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
  /**
   * SimpleDateFormat holds mutable state, so these public instances should be used only inside the
   * synchronized methods.
   */
  public static SimpleDateFormat SDF_DATE_TIME = new SimpleDateFormat(DATE_TIME);
  
  public static String DATE_TIME2 = "yyyyMMddHHmmss";
  public static SimpleDateFormat SDF_DATE_TIME2 = new SimpleDateFormat(DATE_TIME2);
  public static String DATE_STR = "yyyy-MM-dd";
  public static SimpleDateFormat SDF_DATE = new SimpleDateFormat(DATE_STR);

  private static Logger logger = Logger.getLogger(DateAndStringFormat.class);

  /**
   * 将java.util.Date转为yyyy-MM-dd HH:mm:ss格式的String
   * @param date 需要转换的日期
   * @return 转换后的字符串,如果date为null则返回“”
   */
  public static synchronized String dateTimeToString(Date date){
	
	if (date != null) {
		
		return SDF_DATE_TIME.format(date);
	} else {
	  
		return "";
	}
  }
  
  /**
   * 将java.util.Date转为yyyy-MM-dd格式的字符串
   * @param date 需要转换的日期
   * @return 转换后的字符串,如果date为null则返回“”
   */
  public static synchronized String dateToString(Date date){
	if (date != null) {
		
		return SDF_DATE.format(date);
	} else {
		
		return "";
	}
  }

  /**
   * 将yyyy-MM-dd格式的字符串转为java.util.Date
   * @param source 需要转换的String对象
   * @return 转换后的Date,如果失败则返回为当前日期
   */
  public  static synchronized Date stringToDate(String source){
    try {
    	
      return SDF_DATE.parse(source);
    } catch (Exception e) {
      logger.error(e,e);
      return new Date();
    }
  }
  /**
   * 将yyyy-MM-dd HH:mm:ss格式的字符串转为java.util.Date
   * @param source 需要转换的String对象
   * @return 转换后的Date,如果失败则返回为当前日期
   */
  public  static synchronized Date stringToDateTime(String source){
	    try {
	    	
	      return SDF_DATE_TIME.parse(source);
	    } catch (Exception e) {
	      logger.error(e,e);
	      return new Date();
	    }
	  }
  
  public  static synchronized Date stringToDateTime2(String source){
	    try {
	    	
	      return SDF_DATE_TIME2.parse(source);
	    } catch (Exception e) {
	      logger.error(e,e);
	      return new Date();
	    }
	  }
  
  public static void main(String[] args){
    // Passing null makes parse throw, so this prints the current date and time from the fallback.
    System.out.println(DateAndStringFormat.stringToDate(null));
  }
}
