/*
 * Static helpers for page forms and strings: a character-level number check, trailing-comma
 * trimming, year and month option lists of Struts LabelValueBean, and extraction of
 * dollar-delimited ids into a comma list. The methods share no state and can be called in any
 * order.
 */
package com.cytenia.govezoffice.govtransition.document.common.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.struts.util.LabelValueBean;

/**
 * <p>Description: 一些counter小方法(判断各种)</p>
 */

public class CharacterTools {
    /**
     * 是否是数字
     *
     * @param data
     * @return boolean
     */
    public static boolean isNumeric(String data) {
        String number = "0123456789.";
        if (data == null || "".equals(data))
            return false;
        boolean result = true;
        //对表达式中的每一个字符进行循环判断,如果字符不属于number(即0-9和小数点组成的字符串)那么返回错误假,也就是非数字
        for (int i = 0; i < data.length(); i++) {
            // Only the set of characters is checked, not how many points appear or where, so
            // "12.5" passes and "-3" fails on the minus sign.
            if (-1 == number.indexOf(data.charAt(i))) {
                return false;
            }
        }
        return result;
    }

    /**
     * 得到不带最后逗号的字符串
     *
     * @param str
     * @return String
     */
    public static String getStripLastCommaStr(String str) {
        String result = str;
        if (result != null && !"".equals(result) && result.endsWith(",")) {
            // Only one comma is removed, so "a,b,," becomes "a,b,".
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 年的下拉列表显示
     *
     * @return List
     */
    public static List getNianOptions() {
        List list = new ArrayList();
        list.add(new LabelValueBean("--请选择--", ""));
        TimeZone time = TimeZone.getTimeZone("GMT+8");
        Calendar cal = Calendar.getInstance(time);
        // With the current year Y taken in GMT+8, the loop yields Y-5 through Y+14, which is
        // twenty entries after the empty placeholder.
        for (int k = cal.get(Calendar.YEAR) - 5; k < (cal.get(Calendar.YEAR) + 15); k++) {
            list.add(new LabelValueBean(String.valueOf(k), String.valueOf(k)));
        }
        return list;
    }

    /**
     * 月的下拉列表显示
     *
     * @return List
     */
    public static List getYueOptions() {
        List list = new ArrayList();
        list.add(new LabelValueBean("--请选择--", ""));
        for (int k = 1; k < 13; k++) {
            // Label and value are both zero-padded, so values run from "01" to "12".
            list.add(new LabelValueBean((k < 10) ? ("0" + k) : new StringBuilder(String.valueOf(k)).toString(), (k < 10) ? ("0" + k) : new StringBuilder(String.valueOf(k)).toString()));
        }
        return list;
    }

    /**
     * 按照 $12$$34$ 取出 12, 34并用","连接, 具体返回格式是 12,34
     *
     * @param orgIdString
     * @return String
     */
    public static String getOrgCommaStr(String orgIdString) {
        StringBuffer rtnSB = new StringBuffer();
        String tempStr = "";
        //建立区段
        Pattern pattern = Pattern.compile("\\$(.+?)\\$");
        Matcher matcher = pattern.matcher(orgIdString);
        while (matcher.find()) {
            tempStr = matcher.group().replaceAll("\\$", "");
            // A match made only of dollars, such as "$$$", strips to empty and is skipped, so no
            // empty item enters the list.
            if (!"".equals(tempStr)) {
                rtnSB.append(tempStr + ",");
            }
        }
        tempStr = rtnSB.toString();
        if (!"".equals(tempStr)) {
            tempStr = tempStr.substring(0, tempStr.length() - 1);
        }

        return tempStr;
    }
}
