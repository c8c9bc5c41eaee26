/*
 * Static helpers that read the gender digit and the birth date from fixed positions in an ID
 * number.
 */
package com.library.baseui.utils.common;

import java.util.Calendar;

/**
 * 从身份证号（18 位或 15 位）读出性别和年龄
 */
public class IdCardUtil {

    /**
     * "男" / "女"，号码不对时为 ""
     */
    public static String getGender(String idCard) {
        // The gender digit is the 17th of 18 or the 15th of 15 characters; any other length gives
        // -1.
        int index = idCard == null ? -1 : idCard.length() == 18 ? 16 : idCard.length() == 15 ? 14 : -1;
        if (index < 0 || !Character.isDigit(idCard.charAt(index))) {
            return "";
        }
        // Odd digits give 男 and even digits give 女, so 3 gives 男.
        return (idCard.charAt(index) - '0') % 2 == 1 ? "男" : "女";
    }

    /**
     * 周岁，号码不对时为 0
     */
    public static int getAge(String idCard) {
        String birth;
        if (idCard != null && idCard.length() == 18) {
            birth = idCard.substring(6, 14);
        } else if (idCard != null && idCard.length() == 15) {
            // A 15-digit number carries a two-digit year, which is read as 19xx.
            birth = "19" + idCard.substring(6, 12);
        } else {
            return 0;
        }
        // Birth text that is not all digits returns 0 before parseInt could throw.
        if (!birth.matches("\\d{8}")) {
            return 0;
        }
        int year = Integer.parseInt(birth.substring(0, 4));
        int monthDay = Integer.parseInt(birth.substring(4));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Compares month*100+day values: today at 601 against a birth value of 815 means the
        // birthday has not come yet, so one year is taken off.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        // A birth year after the current year gives 0 instead of a negative age.
        return Math.max(age, 0);
    }
}
