/*
 * Static string checks and conversions: emptiness and equality tests, regex format checks (digits,
 * decimals, letters, Chinese characters, 11-digit strings, e-mail), parity of digit strings,
 * prefix, suffix and substring tests, and small helpers that pad, strip, truncate, sort or join
 * text. The methods keep no state and do not depend on call order. Only isEvenNumbers reuses
 * isNumber, and only sortByCharValue and getStringLongitudeOrLatitude reuse isNullOrEmpty. Several
 * methods guard null or empty input and return false or an empty string instead of throwing.
 */
package cn.pelrelor.crm.common.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 判断字符串是否为空
     *
     * @param str 输入的字符串
     * @return 如果为空返回true 或者 返回false
     */
    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only input also counts as empty, because the text is trimmed before the
        // comparison: "   " returns true.
        if (str == null)
            return true;
        return "".equals(str.trim());
    }

    /**
     * 判断文本不为空且与另一个文本不相等
     *
     * @param str1 判断的文本字符
     * @param str2 另外一个文本字符
     */
    public static boolean isNotNullAndOther(String str1, String str2) {
        // A null str1 always gives false. A non-null str1 with a null str2 gives true, because
        // equals(null) is false.
        if (str1 != null && !str1.equals(str2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是数字
     *
     * @param str 字符
     * @return 当String不为空且都为数字的情况下返回true
     */
    public static boolean isNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // The pattern would accept zero digits, but the empty check above has already returned
        // false. A true result therefore needs at least one digit, and signs, spaces or dots fail:
        // "-1" and "1.0" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(str).matches()) {
            return true;
        }
        return false;
    }

    /**
     * 是否是小数
     */
    public static boolean isDecimal(String num) {
        if (TextUtils.isEmpty(num)) {
            return false;
        }
        // Allows an optional sign and at most one fractional part, with digits on both sides of
        // the dot: "+3.14" and "7" match, while ".5" and "5." do not.
        Pattern pattern = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$");
        Matcher matcher = pattern.matcher(num);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 是否是字母
     */
    public static boolean isLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // matches() must cover the whole string, so a single digit or space anywhere makes the
        // result false.
        return str.matches("^[a-zA-Z]*");
    }

    /**
     * 判断是否有汉字
     */
    public static boolean hasChinese(String strName) {
        if (TextUtils.isEmpty(strName)) {
            return false;
        }
        // find() stops at the first character in the range, wherever it is, so mixed text such as
        // "ab中" returns true.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(strName);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 偶数判断 2：偶数  1：奇数  0:不是数字或空
     */
    public static int isEvenNumbers(String name) {
        // Empty input and non-digit input both give 0, so a caller cannot tell these two cases
        // apart.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }

        if (isNumber(name)) {
            // Only the last digit decides parity, so digit strings beyond int range work too.
            if ((name.charAt(name.length() - 1) - '0') % 2 == 0) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * 字符串判断是否以英文字母开头
     */
    public static boolean isLetterBegin(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        char c = msg.charAt(0);
        // Only ASCII letters count, so a leading accented or full-width letter returns false.
        if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断字符串是否以某个字符开始
     */
    public static boolean startWithMytext(String bigStr, String smallStr) {
        // Returns false when either is empty.
        if (TextUtils.isEmpty(bigStr) || TextUtils.isEmpty(smallStr)) return false;
        if (bigStr.startsWith(smallStr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断字符串是否以某个字符串结束
     */
    public static boolean endWithMytext(String bigStr, String smallStr) {
        // Because of the empty guard, an empty suffix returns false, although String.endsWith
        // would return true for it.
        if (TextUtils.isEmpty(bigStr) || TextUtils.isEmpty(smallStr)) return false;
        if (bigStr.endsWith(smallStr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断字符串是否包含某个字符串
     */
    public static boolean hasMytext(String bigStr, String smallStr) {
        // Same guard as startWithMytext: false when either is empty.
        if (TextUtils.isEmpty(bigStr) || TextUtils.isEmpty(smallStr)) return false;
        if (bigStr.contains(smallStr)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 将值加一后补足两位（小于10时前补0）
     */
    public static String addZeroIfLessThanTen(int month) {
        // The argument is moved up by one before padding, which fits zero-based values such as
        // Calendar.MONTH: 0 gives "01", 9 gives "10", and 11 gives "12".
        int m = month + 1;

        if (m < 10) {
            return "0" + m;
        } else {
            return m + "";
        }
    }

    /**
     * @param string 去除其中的空格
     */
    public static String replaceSpaceCharacter(String string) {
        if (string == null || "".equals(string)) {
            return "";
        }
        // Only the plain space character is removed; tabs, newlines and other whitespace are kept.
        return string.replace(" ", "");
    }

    /**
     * @param s_num 将经度或维度截取至小数点后六位
     */
    public static String getStringLongitudeOrLatitude(String s_num) {
        if (isNullOrEmpty(s_num)) {
            return "";
        }
        if (s_num.contains(".")) {
            // A value ending in "." splits to a single element and is returned as it is.
            String[] temp = s_num.split("\\.");
            // The digits are cut, not rounded: "116.3974281" becomes "116.397428". A value with
            // six or fewer decimals is returned unchanged.
            if (temp.length > 1 && temp[1].length() > 6) {
                s_num = temp[0] + "." + temp[1].substring(0, 6);
            }
        }
        return s_num;
    }

    /**
     * 判断是否是11位数字
     *
     * @param string 入参
     */
    public static boolean is11Num(String string) {
        // \d with matches() requires the whole string to be exactly eleven ASCII digits, so
        // "+8613800000000" or "138 0000 0000" fail.
        Pattern p = Pattern.compile("^\\d{11}$");
        Matcher m = p.matcher(string);
        return m.matches();
    }


    /**
     * 验证邮箱是否合法
     *
     * @param emailAddress 被验证的邮箱号
     * @return boolean
     */
    public static boolean isEmail(String emailAddress) {
        Pattern r = Pattern
                .compile("^[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+([\\.][a-zA-Z0-9-]+)*[\\.][A-Za-z]{2,}$");
        Matcher m = r.matcher(emailAddress);
        return m.matches();
    }

    /**
     * 字符串排序
     */
    public static String sortByCharValue(String str) {
        // Null, empty and whitespace-only input is returned exactly as given, without sorting.
        if (isNullOrEmpty(str)) {
            return str;
        }

        // The sort uses char codes, so digits come before upper-case letters and upper-case before
        // lower-case: "bA1" gives "1Ab".
        char[] chars = str.toCharArray();
        Arrays.sort(chars);
        return String.valueOf(chars);
    }

    /**
     * 拼接成字符串
     */
    public static String joinToString(List<String> list, String separator) {
        if (list == null || list.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String s : list) {
            // Each element is followed by the separator, and a null element is appended as the
            // text "null".
            stringBuilder.append(s).append(separator);
        }

        // Removes the trailing separator, whatever its length; "a","b" with ", " gives "a, b".
        return stringBuilder.toString().substring(0, stringBuilder.length() - separator.length());
    }

    /**
     * 拼接成字符串，并将0替换为A、1替换为B
     */
    public static String questionAnswerListToString(List<String> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : list) {
            stringBuilder.append(s);
        }
        // The replacement runs on the joined text, so every 0 and 1 from any element is replaced:
        // the list "01","10" gives "ABBA".
        return stringBuilder.toString().replace("0", "A").replace("1", "B");
    }


    /**
     * 为null时返回空字符串
     */
    public static String getNotNullString(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * 判断字符串是否不为null
     */
    public static boolean isNotNull(String str) {
        if (str != null) {
            return true;
        } else
            return false;
    }

}
