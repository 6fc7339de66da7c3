/*
 * Date and time helpers built on SimpleDateFormat and Calendar. They format or parse the current
 * time as "MM-dd HH:mm:ss" and turn a count of seconds into days, hours, minutes and seconds with
 * Chinese unit labels. Other helpers test local hour-of-day windows and format epoch milliseconds.
 */
package com.ixvitor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeRender {
    /**
     * Each call to getDate or parseDate assigns a new formatter here, so no pattern carries over
     * from one call to the next.
     */
    private static SimpleDateFormat formatBuilder = null;

    /**
     * 获取自定义格式日期
     * @param dateFormat yy-MM-dd HH:mm:ss
     * @return
     */
    public static String getDate(String dateFormat){
        formatBuilder = new SimpleDateFormat(dateFormat);
        return formatBuilder.format(new Date());
    }

    public static Date parseDate(String s) throws ParseException {
        // The pattern has no year, so the parsed Date takes SimpleDateFormat's default year of
        // 1970.
        formatBuilder = new SimpleDateFormat("MM-dd HH:mm:ss");
        return  formatBuilder.parse(s);
    }

    public static String getDate(){
        return getDate("MM-dd HH:mm:ss");

    }

    /**
     * The input is a number of seconds. For example, 90061 gives 1 day, then 3661 s left, which is
     * 1 hour, 1 minute and 1 second, so the result is "1天01时01分01秒". Hours, minutes and seconds
     * are padded to two digits; days are not padded.
     */
    public static String format(long s) {
        int ss = 1;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        long day = s / dd;
        long hour = (s - day * dd) / hh;
        long minute = (s - day * dd - hour * hh) / mi;
        long second = (s - day * dd - hour * hh - minute * mi) / ss;

        String strDay = day < 10 ? "" + day : "" + day;
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;

        return strDay + "天" + strHour + "时" + strMinute + "分" + strSecond + "秒";
    }

    /**
     * 是否是服务时间
     * @return
     */
    public static boolean isHour() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // True for local hours 6 through 19 inclusive.
        return hour > 5 && hour < 20;
    }

    /**
     * 推送数据时间
     * @return
     */
    public static boolean isPushData(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // True for local hours 9 through 22 inclusive.
        return hour>8 && hour < 23;
    }

    /**
     * 获取年月
     * @param time
     * @return
     */
    public static String getYMDData(Long time) {
        // time is in epoch milliseconds and is unboxed here, so it must not be null; only the year
        // and month are printed.
        Date date = new Date(time);
        return new SimpleDateFormat("yyyy.MM").format(date);
    }

    public static String getMDMSData(Long time){
        Date date = new Date(time);
        // The pattern prints month and day, then minutes and seconds.
        return new SimpleDateFormat("MM.dd mm:ss").format(date);
    }

}
