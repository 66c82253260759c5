/*
 * Static helpers for rounding and int parsing, date formatting and Chinese relative-time labels,
 * blank and punctuation checks, building a JSON object from key/value maps, and URL-encoding a
 * path's last segment. Slash-format dates go through the thread-local holders, and most parse
 * failures become a default such as 0, null or "Unknown" instead of being thrown.
 */
package com.fenvatec.ksbao.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.fenvatec.ksbao.AppException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * String工具集合。
 */
public final class CommonUtils {

  private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
  /**
   * Each thread gets its own SimpleDateFormat from these holders, since one instance must not be
   * shared across threads.
   */
  public static final ThreadLocal DATE_FORMAT = new DateFormatHolder();
  public static final ThreadLocal DATE_TIME_FORMAT = new DateTimeFormatHolder();

  /**
   * 按给定格式对double取舍
   */
  public static double roundDouble(double d, String pattern) {
    // US symbols keep '.' as the decimal separator so parseDouble can read the text back, e.g.
    // 3.14159 with "0.00" returns 3.14.
    return Double.parseDouble(new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US)).format(d));
  }

  public static int toInt(Object obj) {
    if (obj == null)
      return 0;
    // Null, or text that is not a plain int such as "12a" or "3.5", yields 0.
    return parseIntSafe(obj.toString());
  }

  private static int parseIntSafe(String str) {
    int value = 0;
    try {
      value = Integer.parseInt(str);
    } catch (Exception e) {

    }
    return value;
  }

  /**
   * Parses date3 and only the year of date2 as yyyy-MM-dd, then counts days from date3 to June 1
   * of that year; any parse or split failure returns 0.
   */
  public static long daysBetween(String date3, String date2) {
    long amount = 0;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      Date date1 = sdf.parse(date3);
      String year = date2.split("-")[0];
      date2 = year + "-6-1";
      Date date = sdf.parse(date2);
      System.out.println("qwerjkwejrlkwqejrlkqwer" + date2);
      long diff = date.getTime() - date1.getTime();
      // Adding 1,000,000 ms before truncating lets a gap slightly short of a day count in full,
      // e.g. 86,000,000 ms gives 1.
      diff = (diff + 1000000) / 1000 / 60 / 60 / 24;
      amount = diff;
    } catch (Exception e) {
    }
    return amount;
  }

  public static String toJsonString(Context context, List list) {
    JSONStringer js = new JSONStringer();
    try {
      js = js.object();
      for (int i = 0; i < list.size(); i++) {
        // Each list element must be a Map with a String under "key"; its "value" entry becomes
        // that key's value in one flat object.
        js.key((String) ((Map) list.get(i)).get("key")).value(((Map) list.get(i)).get("value"));
      }
      js.endObject();
    } catch (JSONException e) {
      AppException.ofJson(e).showError(context);
      return null;
    }
    return capitalizeTrueLiterals(js.toString());
  }

  /**
   * 将字符串外的 true 字面量写为 True
   */
  public static String capitalizeTrueLiterals(String json) {
    StringBuilder sb = new StringBuilder(json.length());
    boolean inString = false;
    // Tracks whether the cursor is inside a quoted string, so {"a":true,"b":"true"} becomes
    // {"a":True,"b":"true"}.
    for (int i = 0; i < json.length(); i++) {
      char c = json.charAt(i);
      if (inString) {
        // An escaped character is copied with its backslash so an escaped quote does not end the
        // string.
        if (c == '\\' && i + 1 < json.length()) {
          sb.append(c).append(json.charAt(++i));
          continue;
        }
        if (c == '"')
          inString = false;
      } else if (c == '"') {
        inString = true;
      } else if (json.startsWith("true", i)) {
        sb.append("True");
        i += 3;
        continue;
      }
      sb.append(c);
    }
    return sb.toString();
  }

  public static String removeSpaces(String str) {
    // Only the ASCII space is removed; tabs and other whitespace stay.
    if (str.indexOf(" ") != -1)
      return str.replace(" ", "");
    else
      return str;
  }

  public static String formatDateTime(Date date) {
    return ((SimpleDateFormat) DATE_TIME_FORMAT.get()).format(date);
  }

  public static String formatDateMinute(Date date) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
  }

  public static Date parseDateTime(String str) {
    Date date = null;
    try {
      date = ((SimpleDateFormat) DATE_TIME_FORMAT.get()).parse(str);
    } catch (ParseException e) {
    }
    return date;
  }

  public static String toRelativeTime(String pubDate) {
    String relativeTime = "";
    Date date = parseDateTime(pubDate);
    if (date == null) {
      relativeTime = "Unknown";
    } else {
      Calendar calendar = Calendar.getInstance();
      // Same local calendar day: label by elapsed hours or minutes, e.g. 2 h 30 min ago gives
      // "2小时前" and 40 s ago gives "刚刚".
      if (((SimpleDateFormat) DATE_FORMAT.get()).format(calendar.getTime())
          .equals(((SimpleDateFormat) DATE_FORMAT.get()).format(date))) {
        int hours = (int) ((calendar.getTimeInMillis() - date.getTime()) / DateUtils.HOUR_IN_MILLIS);
        if (hours == 0) {
          long minutes = (calendar.getTimeInMillis() - date.getTime()) / DateUtils.MINUTE_IN_MILLIS;
          if (minutes < 1)
            relativeTime = "刚刚";// 小于1分钟
          else
            relativeTime = minutes + "分钟前";
        } else
          relativeTime = hours + "小时前";
      } else {
        // Dividing epoch milliseconds by a day's length counts UTC days, so ds can be 0 though the
        // local dates differ.
        long pd = date.getTime() / DateUtils.DAY_IN_MILLIS;
        long cd = calendar.getTimeInMillis() / DateUtils.DAY_IN_MILLIS;
        int ds = (int) (cd - pd);
        if (ds == 0) {
          int hours = (int) ((calendar.getTimeInMillis() - date.getTime()) / DateUtils.HOUR_IN_MILLIS);
          if (hours == 0) {
            long minutes = (calendar.getTimeInMillis() - date.getTime()) / DateUtils.MINUTE_IN_MILLIS;
            if (minutes < 1)
              relativeTime = "刚刚";// 小于1分钟
            else
              relativeTime = minutes + "分钟前";
          } else
            relativeTime = hours + "小时前";
        } else if (ds == 1) {
          relativeTime = "昨天";
        } else if (ds == 2) {
          relativeTime = "前天";
        } else if (ds > 2 && ds <= 10) {
          relativeTime = ds + "天前";
        } else if (ds > 10) {
          relativeTime = ((SimpleDateFormat) DATE_FORMAT.get()).format(date);
        }
      }
    }
    // A date after the current day gives a negative ds and leaves the empty string.
    return relativeTime;
  }

  public static boolean isEmpty(String str) {
    return isBlank(str);
  }

  /**
   * 是否空白,null和""及空白符均返回true
   */
  public static boolean isBlank(String str) {
    if (str == null || "".equals(str))
      return true;

    for (int i = 0; i < str.length(); i++) {
      // Only space, tab, CR and LF count as blank.
      if (str.charAt(i) != ' ' && str.charAt(i) != '\t' && str.charAt(i) != '\r' && str.charAt(i) != '\n')
        return false;
    }
    return true;
  }

  public static boolean hasNoSymbols(String text) {
    if (text == null || text.equals(""))
      return true;
    // Compiled on each call; with {1,} and matches(), every character must lie outside the listed
    // punctuation and escaped symbols, so plain letters and digits pass.
    Pattern p = Pattern.compile("[^\uff3e\uff20\uff03\uff01\uff5e\uff04\uff05\uff06\uff0a\uff1c\uff1e\uff1f\\\\`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]{1,}");
    Matcher match = p.matcher(text);
    return match.matches();
  }

  /**
   * 对中文后缀名的处理
   */
  public static String encodeUrlLastSegment(String url) {
    // Only the text after the last '/' is encoded, e.g. "a/b c.txt" becomes "a/b+c.txt"; with no
    // '/' the whole string is encoded.
    String file = url.substring(0, url.lastIndexOf("/") + 1);
    try {
      file = file + URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1), "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return file;
  }
}
