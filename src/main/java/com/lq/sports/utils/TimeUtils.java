/*
 * Turns epoch times into display strings for chats, conversations, live games and broadcasts, and
 * parses a few of those strings back into times. Most methods create a new SimpleDateFormat on
 * each call, using the default locale and zone. getDateFormat instead keeps one "yyyy-MM-dd"
 * formatter per thread, which getConversationTime uses for its day arithmetic. The helpers call
 * each other: convertTimeToFormat uses formatTime and formatDate, and several same-day checks use
 * getMsgDayTime strings. Inputs are milliseconds, except for convertTimeToFormat and getOrderTime,
 * which take seconds.
 */
package com.lq.sports.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public final static int WEEKDAYS = 7;

    public static String FORMAT = "yyyy-MM-dd HH:mm a";

    public static String LIVE_FORMAT = "MM/dd/yy";

    public static String LIVE_LONG = "HH:mm:ss";

    public static String LIVE_LONG_M = "mm:ss";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 and Saturday
     * as 7.
     */
    public static String[] WEEK= new String[]{"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created lazily by
     * getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();


    public static String convertTimeToFormat(long time) {

        // time is in epoch seconds, so now is divided by 1000 before subtracting. Integer division
        // rounds each bucket down; for example, an offset of 150 gives 150/60 = 2, which reads "2
        // minutes ago". A future time gives a negative offset, matches no branch and falls through
        // to "Now".
        long offSet = System.currentTimeMillis() / 1000 - time;
        System.out.println(System.currentTimeMillis() + " curr time");
        if (offSet < 60 && offSet >= 0)
            return "Just now";
        else if (offSet >= 60 && offSet < 3600) {
            long minius = offSet / 60;
            if (minius > 1) {
                return minius + " minutes ago";
            } else {
                return minius + " minute ago";
            }
        } else if (offSet >= 3600 && offSet < 86400) {
            long i = offSet / 3600;
            if (i > 1) {
                return i + " hours ago";
            } else {
                return i + " hour ago";
            }
        } else if (offSet >= 86400) {
            // An age of one whole day (86400 to 172799 s) gives "Yesterday at h:mm a". Two or more
            // days give the formatTime date plus the clock time, with time multiplied by 1000 to
            // get milliseconds.
            long d = offSet / 3600 / 24;
            if (d > 7) {
                return formatTime(time * 1000) + " at " + formatDate(time * 1000, "h:mm a");
            } else if (d > 1) {
                if (d < 2) {
                    return d + " days ago";
                } else {
                    return formatTime(time * 1000) + " at " + formatDate(time * 1000, "h:mm a");
                }

            } else {
                return "Yesterday at " + formatDate(time * 1000, "h:mm a");
            }
        }
        return "Now";
    }

    /**
     * Returns the English weekday name from WEEK. The range check returns null if the day-of-week
     * falls outside 1 to 7.
     */
    private static String dateToWeek(Date datetime) {

        Calendar cal = Calendar.getInstance(); // 获得一个日历
        cal.setTime(datetime);

        // 指示一个星期中的某天。
        int w = cal.get(Calendar.DAY_OF_WEEK)  ;

        if(w <1 || w >7){
            return null;
        }
        return WEEK[w-1];
    }

    /**
     * Returns only the two-digit day of the month in the default zone, so the 5th gives "05".
     */
    public static String days2Min(long millisecond){
        SimpleDateFormat dataFormat = new SimpleDateFormat("dd", Locale.getDefault());
        return dataFormat.format(new Date(millisecond));
    }

    /**
     * Compares formatted "MMM dd, yyyy" strings instead of date fields. The same calendar day in
     * the default zone gives "TODAY", and any other day gives the formatted date.
     */
    public static String formatChatTime(long time) {
        SimpleDateFormat dataFormat = new SimpleDateFormat("MMM dd, yyyy",Locale.getDefault());
        Date date = new Date(time);
        String today = dataFormat.format(date);
        String currentTime = dataFormat.format(new Date());
        if (today.equals(currentTime)) {
            return "TODAY";
        } else {
            return today;
        }
    }
    /**
     * Returns null when last falls on the same calendar day as curr. Otherwise it returns "TODAY"
     * if last is today, or last's formatted date.
     */
    public static String formatChatTime(long curr,long last){
        SimpleDateFormat dataFormat = new SimpleDateFormat("MMM dd, yyyy",Locale.getDefault());
        Date date = new Date(curr);
        Date date2 = new Date(last);
        String today = dataFormat.format(date2);
        String currentTime = dataFormat.format(date);
        if(today.equals(currentTime)){
            return null;
        }else if(today.equals(dataFormat.format(new Date()))){
            return "TODAY";
        }else{
            return today;
        }

    }

    public static String formatDate(long time, String formatString) {
        SimpleDateFormat dataFormat = new SimpleDateFormat(formatString, Locale.getDefault());
        Date date = new Date(time);
        return dataFormat.format(date);
    }

    public static String formatLiveTime(long time){
        // Formats an elapsed duration in milliseconds. More than 3,600,000 ms uses HH:mm:ss and
        // anything shorter uses mm:ss, so 90,000 gives "01:30". The GMT zone stops the local
        // offset from being added to the duration.
        String format = time > 1 * 60 * 60 * 1000 ? LIVE_LONG : LIVE_LONG_M;
        SimpleDateFormat dateFormat = new SimpleDateFormat(format,Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormat.format(time);
    }

    /**
     * Uses the same same-day test as formatChatTime, but a time from today also gets its clock
     * time appended, as in "TODAY 3:05 PM".
     */
    public static String formatReplyTime(long time) {
        SimpleDateFormat dataFormat = new SimpleDateFormat("MMM dd, yyyy",Locale.getDefault());
        Date date = new Date(time);
        String today = dataFormat.format(date);
        String currentTime = dataFormat.format(new Date());
        if (today.equals(currentTime)) {
            return new StringBuilder("TODAY ").append(getChatTime(time)).toString();
        } else {
            return today;
        }
    }

    /**
     * Leaves out the year when the timestamp falls in the current calendar year. Any other year
     * gets the "MMM dd, yyyy" form.
     */
    public static String formatTime(long data) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date(data));
        Calendar calendar2 = Calendar.getInstance();
        Date date = new Date();
        calendar2.setTime(date);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        boolean sameYear = year1 == year2;
        String string = "MMM dd";
        if (!sameYear) {
            string = "MMM dd, yyyy";
        }
        SimpleDateFormat format = new SimpleDateFormat(string,Locale.getDefault());
        return format.format(new Date(data));
    }


    /**
     * Returns "TODAY" when the time falls on the current calendar day, judged by matching
     * getMsgDayTime strings. Otherwise it returns the MM/dd date.
     */
    public static String getBroadCastDate(long time){
        SimpleDateFormat dataFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
        Date date = new Date(time);
        String today = dataFormat.format(date);
        if (getMsgDayTime(time).equals(getMsgDayTime(System.currentTimeMillis()))) {
            return "TODAY";
        } else {
            return today;
        }

    }

    public static String getBroadCastTime(long time){
        return formatDate(time, "MM-dd h:mm a");
    }

    public static String getChatTime(long time) {
        return formatDate(time, "h:mm a");
    }

    public static String getConversationTime(long time) {
        try {
            //所要比较的时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
            String timeStr = simpleDateFormat.format(new Date(time));
            //当前时间
            Date now = new Date(System.currentTimeMillis());
            // Formatting with seconds and then parsing with the "yyyy-MM-dd" formatter drops the
            // clock part, because parse ignores trailing text. The result is midnight of the
            // time's day, which is compared with today's midnight built the same way.
            Date anotherdate = getDateFormat().parse(timeStr);
            // Difference in calendar days from today's midnight, e.g. -1 for yesterday, across years
            // too. 0 gives the clock time, -1 "Yesterday", -2 and -3 a weekday name, and anything
            // else the MM/dd/yy form.
            int days = (int) Math.round((anotherdate.getTime() - getDateFormat().parse(getDateFormat().format(now)).getTime()) / 86400000.0);
            switch (days){
                case -1:
                    return "Yesterday";
                case -2:
                case -3:
                    return dateToWeek(anotherdate);
                case 0:
                    return formatDate(time, "h:mm a");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the method falls back to the clock time.
            return formatDate(time, "h:mm a");
        }
        // Reached for days in the future and for days four or more back.
        return formatDate(time, "MM/dd/yy");
    }

    /**
     * Returns the day of the month of the day before time. Calendar.add rolls back across month
     * boundaries, so the 1st gives the last day of the previous month.
     */
    public static String getCurrentEndDate(long time){
        SimpleDateFormat dataFormat = new SimpleDateFormat("dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        Date date = new Date(time);
        c.setTime(date);
        c.add(Calendar.DATE, -1);
        Date end = c.getTime();
        String endDate = dataFormat.format(end);
        return endDate;
    }

    public static String getCurrentStartDate(long time){
        return new SimpleDateFormat("dd",Locale.getDefault()).format(new Date(time));
    }

    /**
     * Creates this thread's formatter on first use, and every later call on the same thread
     * returns that instance. Changing its pattern or zone would therefore affect every later
     * caller on that thread.
     */
    public static SimpleDateFormat getDateFormat(){
        if(null == DateLocal.get()){
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()));
        }
        return DateLocal.get();
    }

    public static String getDisplayDate() {
        return formatDate(System.currentTimeMillis(), "yyyyMMdd");
    }


    /**
     * Formats the day before time, so month and year roll back when time falls on the first of a
     * month.
     */
    public static String getEndDate(long time) {
        SimpleDateFormat sdfEnd = new SimpleDateFormat("MMM dd, yyy",Locale.getDefault());
        Calendar c = Calendar.getInstance();
        Date date = new Date(time);
        c.setTime(date);
        c.add(Calendar.DATE, -1);
        Date end = c.getTime();
        String endDate = sdfEnd.format(end);
        return endDate;
    }
    /**
     * Returns the month name of the day before time, so the first of a month gives the previous
     * month.
     */
    public static String getEndMonth(long time){
        SimpleDateFormat sdfEnd = new SimpleDateFormat("MMM",Locale.getDefault());
        Calendar c = Calendar.getInstance();
        Date date = new Date(time);
        c.setTime(date);
        c.add(Calendar.DATE, -1);
        Date end = c.getTime();
        String endDate = sdfEnd.format(end);
        return endDate;
    }
    /**
     * Returns now plus one calendar year, in the same "yyyy-MM-dd HH:mm" form as getLiveStartTime.
     */
    public static String getLiveEndTime(){
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.YEAR, 1);
        Date time = c.getTime();

        return new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault()).format(time);
    }


    public static String getLiveGameDate(long time) {
        SimpleDateFormat dataFormat = new SimpleDateFormat("MMM dd, h:mm a",Locale.getDefault());
        Date date = new Date(time);
        String today = dataFormat.format(date);
        // Same calendar day, whatever the clock time.
        if (getMsgDayTime(time).equals(getMsgDayTime(System.currentTimeMillis()))) {
            return new StringBuilder("TODAY ").append(getChatTime(time)).toString();
        }
        return today;
    }

    public static String getLiveStartTime(){
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
        return df.format(new Date());
    }

    public static String getLiveTime() {
        return new SimpleDateFormat("yyyy-MM-dd h:mm a",Locale.getDefault()).format(new Date());
    }

    public static String getLogTime() {
        return formatDate(System.currentTimeMillis(), "yyyyMMdd");
    }

    /**
     * Serves as a same-day key: two times fall on the same calendar day in the default zone
     * exactly when these strings match.
     */
    public static String getMsgDayTime(long time) {
        return new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault()).format(new Date(time));
    }

    /**
     * A message from today shows only HH:mm. Any other day shows the full date and time.
     */
    public static String getMsgDayTimeShow(long time) {
        if (getMsgDayTime(time).equals(getMsgDayTime(System.currentTimeMillis()))) {
            return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(new Date(time));
        } else {

            return new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.getDefault()).format(new Date(time));

        }
    }

    public static String getOrderTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MM yyyy HH:mm:ss",Locale.getDefault());
        // time is in epoch seconds, so it is multiplied by 1000 to get milliseconds.
        String timeStr = simpleDateFormat.format(new Date(time * 1000L));
        return timeStr;
    }

    public static String getStartDate(long time) {
        SimpleDateFormat sdfStart = new SimpleDateFormat("MMM dd-",Locale.getDefault());
        String startDate = sdfStart.format(new Date(time));
        return startDate;
    }

    /**
     * Parses the "yyyy-MM-dd h:mm a" form that getLiveTime produces back into epoch milliseconds.
     * Text that can't be parsed returns 0.
     */
    public static long getStartLiveTime(String time){

        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd h:mm a",Locale.getDefault());
        try {
            return df.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getStartMonth(long time){
        SimpleDateFormat sdfStart = new SimpleDateFormat("MMM",Locale.getDefault());
        return sdfStart.format(new Date(time));
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" text as "HH:mm dd/MM/yyyy". Input that can't be parsed gives
     * an empty string.
     */
    public static String getStringToDate(String dateString) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);// yyyy-MM-dd HH:mm:ss
            SimpleDateFormat format = new SimpleDateFormat("HH:mm dd/MM/yyyy",Locale.getDefault());
            String str = format.format(date);
            return str;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the year of the day before time, so the first day of a year gives the previous year.
     */
    public static String getYear(long time) {
        SimpleDateFormat sdfEnd = new SimpleDateFormat("yyy",Locale.getDefault());
        Calendar c = Calendar.getInstance();
        Date date = new Date(time);
        c.setTime(date);
        c.add(Calendar.DATE, -1);
        Date end = c.getTime();
        String endDate = sdfEnd.format(end);
        return endDate;
    }

    public static String hourss2Min(long millisecond){
        SimpleDateFormat dataFormat = new SimpleDateFormat("HH", Locale.getDefault());
        return dataFormat.format(new Date(millisecond));
    }

    public static String mins2Min(long millisecond){
        SimpleDateFormat dataFormat = new SimpleDateFormat("mm", Locale.getDefault());
        return dataFormat.format(new Date(millisecond));
    }

    public static String seconds2HourLive(long millisecond){
        // Subtracting the zone's raw offset before formatting in the default zone cancels that
        // offset, so a duration prints as elapsed HH:mm:ss.
        long milliseconds=millisecond-TimeZone.getDefault().getRawOffset();
        SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return dataFormat.format(milliseconds);
    }

    public static String seconds2Min(long millisecond){
        SimpleDateFormat dataFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // A duration, so GMT keeps a zone's half-hour offset out of the minutes.
        dataFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dataFormat.format(millisecond);
    }

    public static String seconds2MinLive(long millisecond){
        // Shows only minutes and seconds, so a duration of an hour or more wraps; for example,
        // 3,661,000 ms gives "01:01".
        SimpleDateFormat dataFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        dataFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dataFormat.format(new Date(millisecond));
    }

    /**
     * 判断是否显示直播数据
     */
    public static boolean showLive(long time){
        // True while time is less than 15,000 ms before now. A future time also counts, because
        // the difference is then negative.
        return (System.currentTimeMillis() - time) < 15 * 1000;
    }


}
