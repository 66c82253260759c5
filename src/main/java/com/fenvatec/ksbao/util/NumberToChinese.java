/*
 * Spells an integer's decimal digits in Chinese numerals. toChinese splits the digits into groups
 * of four from the right and spells each group through sectionToChinese with 千/百/十 units. It then
 * joins the groups with 万 or 亿 and trims redundant 零.
 */
package com.fenvatec.ksbao.util;

public final class NumberToChinese {

    private static final String[] smallUnits = { "千", "百", "十", "" };

    private static final String[] bigUnits = { "万", "亿" };

    private static final char[] digits = { '一', '二', '三', '四', '五', '六', '七', '八', '九' };

    private static char zeroChar = '零';

    private static char toChineseDigit(char number) {
        if (number == '0')
            return zeroChar;
        if (number > '0' && number <= '9')
            return digits[number - '0' - 1];
        return number;
    }

    public static String toChinese(Integer number) {
        String chinese = "";

        String str = number + "";
        int len = str.length();
        int sectionSize = 4;
        int size = (len + sectionSize - 1) / sectionSize;

        // which is the length of the leftmost, possibly shorter group: 10203 has 5 digits, so the
        // groups are "1" and "0203".
        int which = len % sectionSize == 0 ? sectionSize : len % sectionSize;
        String[] parts = new String[size];

        for (int i = size - 1; i >= 0; i--) { // 分段
            int end = i * sectionSize + which;
            int start = (i - 1) * sectionSize + which;
            if (start < 0)
                start = 0;
            parts[i] = str.substring(start, end);
        }

        for (int i = 0, p = parts.length; i < p; i++) {
            // A lower group under 1000 gets a leading 零, so 10203 becomes 一万 plus 零二百零三, giving
            // 一万零二百零三.
            if (i > 0 && Integer.parseInt(parts[i]) < 1000) {
                chinese += zeroChar + sectionToChinese(Integer.parseInt(parts[i]));
            } else {
                chinese += sectionToChinese(Integer.parseInt(parts[i]));
            }

            if (i < p - 1)
                chinese += bigUnits[p - i - 2];
        }
        // Drops the 零万 left by an all-zero middle group: 100000000 builds 一亿零万零, which becomes 一亿零
        // and then 一亿 once the trailing 零 is stripped.
        chinese = chinese.replace(zeroChar + bigUnits[0], "");
        chinese = chinese.replaceAll(zeroChar + "$", "");
        // Zero yields an empty section, so 0 returns 零.
        if (chinese.length() == 0)
            chinese = zeroChar + "";

        return chinese;
    }

    private static String sectionToChinese(Integer number) {
        String section = "";
        String str = number + "";
        char[] chars = str.toCharArray();
        // The offset makes a short section use the lower units: "203" starts at 百, giving 二百零三.
        int start = smallUnits.length - chars.length; // 补零的开始索引
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '0') {
                section += toChineseDigit(chars[i]);
            } else {
                section += toChineseDigit(chars[i]) + smallUnits[i + start];
            }

        }
        // Runs of 零 collapse to one and a trailing 零 is dropped, so 1010 goes from 一千零一十零 to
        // 一千零一十.
        section = section.replaceAll(zeroChar + "+", zeroChar + "").replaceAll(zeroChar + "$", "");
        return section;
    }
}
