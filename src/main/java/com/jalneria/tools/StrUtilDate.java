package com.jalneria.tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * string和date互相转换的公用类
 * 
 */
public class StrUtilDate {
	/**
	 * SimpleDateFormat holds mutable state, so these shared instances must only be used from one
	 * thread at a time. They use the default locale and time zone.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * The pattern ends in a space, so formatted text ends in a space and parsing expects one.
	 */
	public static final SimpleDateFormat timemiFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm ");

	/**
	 * 时间戳转换为String yy-MM-dd 格式
	 * 
	 * @param time
	 *            时间戳
	 * @return String yyyy-MM-dd格式
	 */
	public static String timestampToDateString2(String time) {
		String date = "";
		try {
			// time is epoch milliseconds as a decimal string. Null or non-numeric input returns
			// "".
			Long times = Long.valueOf(time);
			date = dateFormat.format(times);
		} catch (Exception e) {

		}
		return date;
	}
	/**
	 * 时间戳转换为String yy-MM-dd HH:mm:ss 格式
	 * 
	 * @param time
	 *            时间戳
	 * @return String yyyy-MM-dd HH:mm:ss格式
	 */

	public static String timestampToDateString(String time) {
		String date = "";
		try {
			Long times = Long.valueOf(time);
			date = timeFormat.format(times);
		} catch (Exception e) {

		}
		return date;
	}
	
	/**
	 * 时间戳转换为Date yy-MM-dd HH:mm:ss 格式
	 * 
	 * @param time
	 *            时间戳
	 * @return Date yy-MM-dd HH:mm:ss格式
	 */
	public static Date timestampToDate(String time) {
		Date newTime = new Date();
		try {
			// On failure this returns the current time, never null.
			Long times = Long.valueOf(time);
			String date = timeFormat.format(times);
			// Formatting and re-parsing drops the milliseconds, e.g. 1500 becomes 1000.
			newTime = timeFormat.parse(date);
		} catch (Exception e) {

		}
		return newTime;
	}

	/**
	 * DateToString yyyy-MM-dd HH:mm:ss 时间转换
	 * 
	 * @param time
	 *            date类型的时间
	 * @return String yyyy-MM-dd HH:mm:ss类型的时间
	 */

	public static String DateToTimeString(Date time) {
		String newTime = "";
		try {
			newTime = time != null ? timeFormat.format(time) : "";
		} catch (Exception e) {
		}
		return newTime;
	}

	/**
	 * DateToString yyyy-MM-dd 日期转换
	 * 
	 * @param time
	 *            date类型的时间
	 * @return String yyyy-MM-dd类型的时间
	 */
	public static String DateToDateString(Date time) {
		String newTime = "";
		try {
			newTime = time != null ? dateFormat.format(time) : "";
		} catch (Exception e) {

		}
		return newTime;
	}

	/**
	 * StringTODate yyyy-MM-dd HH:mm:ss 转换为date
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss类型的时间
	 * @return Date yyyy-MM-dd HH:mm:ss类型的时间
	 */
	public static Date timeFormat(String time) {
		Date date;
		// Null, empty or unparsable input returns the current time, never null.
		if (time == null || "".equals(time))
			date = new Date();
		else {
			try {
				date = timeFormat.parse(time);
			} catch (Exception e) {
				date = new Date();
			}
		}

		return date;
	}

	/**
	 * StringTODate yyyy-MM-dd 转换为date
	 * 
	 * @param time
	 *            yyyy-MM-dd类型的时间
	 * @return Date yyyy-MM-dd类型的时间
	 */

	public static Date datesFormat(String time) {
		Date date;
		if (time == null || "".equals(time))
			date = new Date();
		else
			try {
				date = dateFormat.parse(time);
			} catch (Exception e) {
				date = new Date();
			}
		return date;
	}

	/**
	 * StringTODate yyyy-MM-dd 转换为date "" 为null
	 * 
	 * @param time
	 *            yyyy-MM-dd类型的时间
	 * @return Date yyyy-MM-dd类型的时间
	 */
	public static Date datesFormatNull(String time) {

		Date date = null;
		// Unlike timeFormat/datesFormat, empty or unparsable input returns null here.
		if (time == null || "".equals(time))
			date = null;
		else
			try {
				date = dateFormat.parse(time);
			} catch (Exception e) {
			}
		return date;
	}

	/**
	 * StringTODate yyyy-MM-dd HH:mm:ss 转换为date "" 为null
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss类型的时间
	 * @return Date yyyy-MM-dd HH:mm:ss类型的时间
	 */
	public static Date timeFormatNull(String time) {

		Date date = null;
		if (time == null || "".equals(time))
			date = null;
		else
			try {
				date = timeFormat.parse(time);
			} catch (Exception e) {

			}
		return date;
	}

	/**
	 * 按照特定格式转换时间
	 * 
	 * @param time
	 * @param format
	 * @return
	 */
	public static String timeFormatByFormat(Date time, String format) {
		SimpleDateFormat formatstr = new SimpleDateFormat(format);
		// Null formats the current time. An invalid pattern throws IllegalArgumentException, which
		// is not caught.
		return time == null ? formatstr.format(new Date()) : formatstr
				.format(time);
	}

	/**
	 * 获取N天之前的日期 ，输出例如2015-03-17
	 * 
	 * @param i
	 *            前N天
	 * @return
	 */
	public static String getNDayBeforeCurrentDay(int i) {
		String yestoday = "";
		try {
			Calendar ca = Calendar.getInstance();
			// i is added, so a positive i gives a later day. Pass -1 for yesterday.
			ca.add(Calendar.DATE, i);
			yestoday = dateFormat.format(ca.getTime());
		} catch (Exception e) {

		}
		return yestoday;
	}
	/**
	 * 获取N天之前的日期 ，输出例如2015-03-17 05:45:34
	 * 
	 * @param i
	 *            前N天
	 * @return
	 */
	public static String getNDayBeforeCurrentTime(int i) {
		String yestoday = "";
		try {
			Calendar ca = Calendar.getInstance();
			ca.add(Calendar.DATE, i);
			yestoday = timeFormat.format(ca.getTime());
		} catch (Exception e) {

		}
		return yestoday;
	}
	/**
	 * 获得N天之前的Date
	 * 
	 * @param i
	 *            前N天
	 * @return Date
	 */
	public static Date getNDayBeforeCurrentDateTime(int i) {
		Date date = new Date();
		try {
			Calendar ca = Calendar.getInstance();
			ca.add(Calendar.DATE, i);
			date = ca.getTime();
		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * 求两个时间相差的天数 如果smdate的日期比bdate的日期早，则返回正数 如果smdate的日期比bdate的日期晚，则返回负数
	 * 
	 * @param smdate
	 *            较小的时间
	 * @param bdate
	 *            较大的时间
	 * @return 相差天数
	 */
	public static int daysBetween(Date smdate, Date bdate) {
		int i = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Formatting then parsing cuts both dates to midnight, so the time of day does not
			// count.
			smdate = sdf.parse(sdf.format(smdate));
			bdate = sdf.parse(sdf.format(bdate));
			Calendar cal = Calendar.getInstance();
			cal.setTime(smdate);
			long time1 = cal.getTimeInMillis();
			cal.setTime(bdate);
			long time2 = cal.getTimeInMillis();
			// Rounding to whole days absorbs a daylight-saving hour, e.g. 2015-03-17 to 2015-03-20
			// gives 3. A null date is caught and gives 0.
			long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));

			i = Integer.parseInt(String.valueOf(between_days));
		} catch (Exception e) {
		}
		return i;
	}
	/**
	 * 求两个时间之间的月数 如果date2-date1的值大，则会返回正数。 date1-date2的值大，则会返回负数。
	 * 
	 * @param date1
	 *            较小的时间
	 * @param date2
	 *            较大的时间
	 * @return 两个日期之间的月数
	 */
	public static int getMonths(Date date1, Date date2) {
		int iMonth = 0;
		int flag = 0;
		try {
			Calendar objCalendarDate1 = Calendar.getInstance();
			objCalendarDate1.setTime(date1);

			Calendar objCalendarDate2 = Calendar.getInstance();
			objCalendarDate2.setTime(date2);

			if (objCalendarDate2.equals(objCalendarDate1))
				return 0;
			// Swapping puts the earlier date first, so the result is never negative whatever the
			// argument order.
			if (objCalendarDate1.after(objCalendarDate2)) {
				Calendar temp = objCalendarDate1;
				objCalendarDate1 = objCalendarDate2;
				objCalendarDate2 = temp;
			}
			// The last month counts only once its day is reached: Jan 15 to Feb 15 gives 1, Jan 31
			// to Feb 28 gives 0.
			if (objCalendarDate2.get(Calendar.DAY_OF_MONTH) < objCalendarDate1
					.get(Calendar.DAY_OF_MONTH))
				flag = 1;

			if (objCalendarDate2.get(Calendar.YEAR) > objCalendarDate1
					.get(Calendar.YEAR))
				iMonth = ((objCalendarDate2.get(Calendar.YEAR) - objCalendarDate1
						.get(Calendar.YEAR))
						* 12 + objCalendarDate2.get(Calendar.MONTH))
						- flag - objCalendarDate1.get(Calendar.MONTH);
			else
				iMonth = objCalendarDate2.get(Calendar.MONTH)
						- objCalendarDate1.get(Calendar.MONTH) - flag;
		} catch (Exception e) {
			// A null date prints a trace and returns 0.
			e.printStackTrace();
		}

		return iMonth;
	}

	// 两个yyyy-MM-dd日期之间跨越的月数（含首尾两月），解析失败返回1
	public static int getDiffer(String begin, String end) {
		int differ = 0;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// 通过DateFormat的parse()方法将字符串日期转化为标准日期格式，放入Date中
			Date beginDate = df.parse(begin);
			// getYear is offset by 1900 and getMonth starts at 0, but only differences are used,
			// so both offsets cancel.
			Date endDate = df.parse(end);
			// 开始年份
			int beginYear = beginDate.getYear();
			// 开始月份
			int beginMonth = beginDate.getMonth() + 1;

			// 结束年份
			int endYear = endDate.getYear();

			int endMonth = endDate.getMonth() + 1;

			// Both end months count, e.g. 2015-11-05 to 2016-02-01 gives 12 - 9 + 1 = 4.
			differ = (endYear - beginYear) * 12 + (endMonth - beginMonth) + 1;
		} catch (Exception e) {
			e.printStackTrace();
			// An unparsable date gives 1, the same as a one-month span.
			differ = 1;
		}
		return differ;
	}

}
