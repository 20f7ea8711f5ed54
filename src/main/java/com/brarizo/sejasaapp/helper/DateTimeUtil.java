/*
 * Parses and formats dates for display, and measures gaps between a timestamp and now. Each method
 * builds its own SimpleDateFormat per call, using the default time zone and, unless one is passed,
 * the default locale, so no parser state is shared. The display helpers catch parse failures and
 * return an empty string, or null for the month conversion. isNotToday and compareTime let
 * ParseException reach the caller.
 */
package com.brarizo.sejasaapp.helper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateTimeUtil {

    private static String[] indonesiaMonth = new  String[] {"Januari", "Februari", "Maret", "April",
            "Mei", "Juni", "Juli", "Agustus",
            "September", "Oktober", "November", "Desember"};

    public static String getTodayDateStr() {
        Date today = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String strToday = simpleDateFormat.format(today);
        return strToday;
    }

    /**
     * Splits the gap into whole days, hours, minutes and seconds and reports only the largest
     * non-zero unit; e.g. 90,061,000 ms is 1 day 1 h 1 min 1 s and gives "1 days ago". A gap under
     * one second, or an endDate before startDate, gives an empty string.
     */
    public static String getDateTimeDifferenceStr(Date startDate, Date endDate) {
        long differenceMilliseconds = endDate.getTime() - startDate.getTime();
        long days = differenceMilliseconds / (24 * 60 * 60 * 1000);
        long hours = (differenceMilliseconds % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = ((differenceMilliseconds % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = (((differenceMilliseconds % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

        if (days > 0) {
            return String.format("%d days ago", days);
        } else {
            if (hours > 0) {
                return String.format("%d hours ago", hours);
            } else {
                if (minutes > 0) {
                    return String.format("%d minutes ago", minutes);
                } else {
                    if (seconds > 0) {
                        return String.format("%d seconds ago", seconds);
                    }
                }
            }
        }

        return "";
    }

    public static String getDisplayDateTimeFormat(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mma");

        if (date != null){
            String strDate = dateFormat.format(date).toLowerCase();
            String strTime = timeFormat.format(date).toLowerCase();

            // The result starts with a space, then day/month/year, "at", and 12-hour time;
            // lower-casing turns the AM/PM marker into am or pm.
            return String.format(" %1$s at %2$s", strDate, strTime);
        }

        return "";
    }

    public static String getDisplayDateFormat(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        if (date != null){
            String strDate = dateFormat.format(date).toLowerCase();

            // The date string is used as a format pattern; it holds only digits and slashes, so it
            // comes back unchanged.
            return String.format(strDate);
        }

        return "";
    }

    public static String getReviewDisplayDateFormat(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // DateFormat.parse reads from the start of the text and may ignore what follows, so a
            // timestamp that also carries a time part parses here too.
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        catch (Exception e){
            // Any other failure (e.g. null input) leaves the date unset
        }


        // Gives the full English month name and the year, lower-cased, whatever the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy",new Locale("en"));

        if (date != null){
            String strDate = dateFormat.format(date).toLowerCase();

            return String.format(strDate);
        }

        return "";
    }

    /**
     * Current epoch time in milliseconds, as a decimal string.
     */
    public static String getTimeInMilis(){
        GregorianCalendar gc = new GregorianCalendar();
        return Long.toString(gc.getTimeInMillis());
    }

    public static boolean isNotToday(String strDateTo) throws ParseException{
        boolean status = false;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date d2 = sf.parse(strDateTo);
        Date d1 = new Date(System.currentTimeMillis());
        long different = d2.getTime() - d1.getTime();
        long diffSeconds = different / 1000;
        long diffMinutes = diffSeconds / 60;
        long diffHours = diffMinutes / 60;
        long diffDays = diffHours / 24;
        // The divisions truncate, so this is true only when strDateTo is at least 24 hours ahead.
        // A time 23 hours ahead, or any past time, gives false whatever its calendar day.
        status = diffDays > 0;

        return status;
    }

    public static String compareTime(String strDateTo) throws ParseException{
        String longTime = null;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date d2 = sf.parse(strDateTo);
        Date d1 = new Date(System.currentTimeMillis());
        long different = d2.getTime() - d1.getTime();
        long diffSeconds = different / 1000;
        long diffMinutes = diffSeconds / 60;
        long diffHours = diffMinutes / 60;
        long diffDays = diffHours / 24;
        // Truncation toward zero means 36 hours ahead gives "1 Hari" and 50 hours behind gives "-2
        // Hari". Any gap under a day, in either direction, goes to the clock branch.
        if(diffDays != 0){
            longTime = diffDays+" Hari";
        }else if(diffDays == 0){
            String satuanJam;
            String satuanMenit;
            String satuanDetik;
            // The sign comes from whole seconds, so a gap of less than one second behind shows
            // "00:00:00" with no minus.
            String tanda = diffSeconds < 0 ? "-" : "";
            diffSeconds = Math.abs(diffSeconds);
            diffMinutes = Math.abs(diffMinutes);
            diffHours = Math.abs(diffHours);

            // Each part is padded to two digits; e.g. 3,725,000 ms ahead is 3725 s, 62 min and 1
            // h, giving "01:02:05", and the same gap behind gives "-01:02:05".
            if(String.valueOf(diffHours%24).length()<2){
                satuanJam = "0"+diffHours%24;
            }else {
                satuanJam = ""+diffHours%24;
            }

            if(String.valueOf(diffMinutes%60).length()<2){
                satuanMenit = "0"+diffMinutes%60;
            }else {
                satuanMenit = ""+diffMinutes%60;
            }

            if(String.valueOf(diffSeconds%60).length()<2){
                satuanDetik = "0"+diffSeconds%60;
            }else {
                satuanDetik = ""+diffSeconds%60;
            }
            longTime = tanda+satuanJam+":"+satuanMenit+":"+satuanDetik;
        }
        return longTime;
    }
    public static String getIndonesiaMonth(String dateStr){
        // Parses a day, English month name and year, then writes the same pattern with the
        // Indonesian locale, so only the month name changes. Input that does not parse returns
        // null.
        SimpleDateFormat inputDay = new SimpleDateFormat("dd MMMM yyyy", new Locale("en", "US"));
        SimpleDateFormat outputDay = new SimpleDateFormat("dd MMMM yyyy",new Locale("in","ID"));
        try{
             return outputDay.format(inputDay.parse(dateStr));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
