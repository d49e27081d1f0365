/*
 * Static helpers for the budget module's forms and queries: a loose numeric check, stripping one
 * trailing comma, building year and month option lists for selects, and turning a string of
 * $-wrapped ids into a comma-separated list. The methods share no state and do not call one
 * another. Year options are String[] label/value pairs, while month options are Struts
 * LabelValueBean objects, so the two lists need different handling in views. The year list is
 * based on the current year in the GMT+8 zone, and each list starts with a placeholder whose value
 * is empty.
 */
package com.cytenia.ezoffice.budget.common.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.struts.util.LabelValueBean;

public class CharacterTools
{

    public CharacterTools()
    {
    }

    /**
     * 判断字符串是否是合法数字
     * @param data String
     * @return boolean
     */
    public static boolean isNumeric(String data)
    {
      String number = "0123456789."; //可能存在的全部合法字符串

       // The minus is stripped before the empty check, so "-" becomes "" and is rejected below.
       if(data != null && data.startsWith("-"))
         data = data.substring(1, data.length());


      if(data == null || "".equals(data))
        return false;

      boolean result = true;

      for(int i = 0; i < data.length(); i++)
      {
        if(number.indexOf(data.charAt(i)) == -1)
        {
          return false;
        }
      }

      return result;
    }
    /**
     * 去掉字符串末尾的一个逗号
     * @param str String
     * @return String
     */
    public static String getStripLastCommaStr(String str)
    {
      String result = str;

      //去掉尾逗号
      if(result != null && !"".equals(result) && result.endsWith(","))
      {
        result = result.substring(0, result.length() - 1);
      }

      return result;
    }
    /**
     * 取得年份列表
     * @return List
     */
    public static List getNianOptions()
    {
      List list = new ArrayList();
      String[] arr = {"--请选择--", ""};

      list.add(arr);

      TimeZone zone = TimeZone.getTimeZone("GMT+8");
      Calendar cal = Calendar.getInstance(zone);

      // Both bounds call cal.get on the same unchanged calendar, so the range stays fixed during
      // the loop.
      for(int k = cal.get(Calendar.YEAR) - 5; k < cal.get(Calendar.YEAR) + 15; k++)
      {
        String[] arr1 = {k + "", k + ""};

        list.add(arr1);
      }

      return list;
    }
     /**
     * 取得月份列表
     * @return List
     */
    public static List getYueOptions()
    {
      List list = new ArrayList();

      list.add(new LabelValueBean("--请选择--", ""));

      for(int k = 1; k < 13; k++)
      {
        list.add(new LabelValueBean(k < 10 ? "0" + k : k + "", k < 10 ? "0" + k : k + ""));
      }

      return list;
    }

    /**
     * 从以$包围各项的字符串中取得逗号分隔的组织范围字符串
     * @param orgIdString String
     * @return String
     */
    public static String getOrgCommaStr(String orgIdString)
    {
      StringBuffer sb = new StringBuffer();
      String result = "";

      // The lazy group stops at the next $, so each match holds exactly one id; for "$$$" it
      // captures "$", which is stripped to "" and skipped by the check below.
      Pattern pattern1 = Pattern.compile("\\$(.+?)\\$");
      Matcher matcher1 = pattern1.matcher(orgIdString);
      while(matcher1.find())
      {
        String str = matcher1.group();

        str = str.replaceAll("\\$", "");

        if(!"".equals(str))
          result += str + ",";
      }

      // Removes the comma added after the last id; if nothing matched, the empty string is
      // returned.
      if(!"".equals(result))
        result = result.substring(0, result.length()-1);

      return result;
    }

}
