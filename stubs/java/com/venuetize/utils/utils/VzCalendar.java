/* Stand-in for the vendor utility library's VzCalendar (com.venuetize.utils), outside code: a point in time read
 * from and written as text with a date pattern, in the device's time zone unless one is given. */
package com.venuetize.utils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VzCalendar {
    private Date time;

    public VzCalendar() {
        time = new Date();
    }

    public VzCalendar(String pattern, String date) throws ParseException {
        this(pattern, date, TimeZone.getDefault());
    }

    public VzCalendar(String pattern, String date, TimeZone timeZone) throws ParseException {
        time = format(pattern, timeZone).parse(date);
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public boolean after(VzCalendar other) {
        return time.after(other.time);
    }

    public boolean before(VzCalendar other) {
        return time.before(other.time);
    }

    public String toString(String pattern) {
        return toString(pattern, TimeZone.getDefault());
    }

    public String toString(String pattern, TimeZone timeZone) {
        return format(pattern, timeZone).format(time);
    }

    private static SimpleDateFormat format(String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        format.setLenient(false);
        return format;
    }
}
