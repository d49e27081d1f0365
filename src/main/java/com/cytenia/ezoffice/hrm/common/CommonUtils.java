/*
 * Static helpers for the HR module. Some methods pass straight through to the shared common
 * utility class for emptiness checks, session values, window timeout and id conversion. The rest
 * work on their own inputs: string padding, age from an identity card number, years of service
 * from a date string, and income tax from a list of IncomeTaxRatioPO bracket rows.
 */
package com.cytenia.ezoffice.hrm.common;

import com.cytenia.ezoffice.hrm.salary.po.IncomeTaxRatioPO;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>
 * Description: 系统工具包
 * </p>
 */

public final class CommonUtils {

    private CommonUtils() {

    }

    /**
     * 判断一个Object是否是空的
     * 
     * @param o
     *            Object
     * @return boolean
     */

    public static boolean isEmpty(Object o) {
        return com.cytenia.common.util.CommonUtils.isEmpty(o);

    }

    /**
     * 返回一个非空值，如果为空值，则返回空字符串
     * 
     * @param s
     *            String
     * @return String
     */
    public static String null2String(String s) {
        // Both null and the literal text "null" become "", so callers never see either.
        return s != null ? ("null".equals(s) ? "" : s) : "";

    }

    /**
     * 当字段不到指定长度时，前面补零
     * 
     * @param s
     *            String
     * @param len
     *            int 长度
     * @return String
     */
    public static String appenZero(String s, int len) {
        // Left-pads with zeros up to len, e.g. ("7", 3) gives "007". A string already at or beyond
        // len is returned unchanged.
        StringBuffer sb = new StringBuffer();
        if (s.length() < len) {
            for (int i = 0; i < len - s.length(); i++) {
                sb.append("0");
            }
        }
        return sb.append(s).toString();
    }

    /**
     * 根据身份证计算员工年龄
     */
    public static String calcAgeByCardId(String cardId) {
        String result = "";
        if (isEmpty(cardId)) {
            return "";
        }
        Date now = new Date();

        // A 15-character number holds a two-digit year at positions 6-8, taken as 19xx. An
        // 18-character number holds a four-digit year at 6-10. Any other length returns "", and
        // non-digit characters there throw NumberFormatException.
        if (cardId.length() == 15) {
            int yy = Integer.parseInt(cardId.substring(6, 8)) + 1900;
            int mm = Integer.parseInt(cardId.substring(8, 10));
            int dd = Integer.parseInt(cardId.substring(10, 12));
            // Date.getYear() counts from 1900, so adding 1900 gives the calendar year. The age is
            // only the year difference; month and day do not change it.
            result = String.valueOf(now.getYear() + 1900 - yy);
        } else if (cardId.length() == 18) {
            int yy = Integer.parseInt(cardId.substring(6, 10));
            int mm = Integer.parseInt(cardId.substring(10, 12));
            int dd = Integer.parseInt(cardId.substring(12, 14));
            result = String.valueOf(now.getYear() + 1900 - yy);
        }
        return result;
    }
    /**
     * Only the first row's deduction is used, rounded half-up to two places, so 1600 becomes
     * "1600.00". A null or empty list gives "0.0".
     */
    public static String getStandardDeduction(List list) {
        if (list == null || list.size() == 0) {
            return "0.0";
        }
        String ret = "0.0";
        IncomeTaxRatioPO po = (IncomeTaxRatioPO) list.get(0);
        
        ret = po.getStandardDeduction().setScale(2,BigDecimal.ROUND_HALF_UP).toString();
        return ret;
    }
    /**
     * 计算个税
     * @param incometax	总得收入
     * @param list	IncomeTaxRatioPO 缴税比例
     * @return	应缴个税
     */
    public static BigDecimal getIncometax(double incometax, List list) {
        if (list == null || list.size() == 0) {
            return new BigDecimal("0.0");
        }
        BigDecimal ret = new BigDecimal("0.0");
        
        BigDecimal incometaxRatio = new BigDecimal("0.0");
        for (int i = 0; i < list.size(); i++) {
            IncomeTaxRatioPO po = (IncomeTaxRatioPO) list.get(i);
            // The bracket test is exclusive at the start and inclusive at the end. The first
            // matching row wins. If no row matches, the ratio stays zero and the result is just
            // the negated deduction.
            if (new BigDecimal(incometax).compareTo(po.getIncomeStart()) > 0 && new BigDecimal(incometax).compareTo(po.getIncomeEnd()) <= 0) {
                incometaxRatio = po.getIncometaxRatio();
                break;
            }
        }
        
        double js = 0.0d;
        // The amount subtracted is picked from fixed income thresholds, separate from the rows'
        // own bounds. For example, 3000 falls under 5000, so 125 is taken off; with a matched
        // ratio of 0.15 the result is 450 - 125 = 325.00.
        if (incometax <= 500) {
            js = 0;
        } else if (incometax <= 2000) {
            js = 25;
        } else if (incometax <= 5000) {
            js = 125;
        } else if (incometax <= 20000) {
            js = 375;
        } else if (incometax <= 40000) {
            js =1375;
        } else if (incometax <= 60000) {
            js =3375;
        } else if (incometax <= 80000) {
            js = 6375;
        } else if (incometax <= 100000) {
            js = 10375;
        } else {
            js = 15375;
        }
        ret = new BigDecimal(incometax).multiply(incometaxRatio).subtract(new BigDecimal(js)).setScale(2,BigDecimal.ROUND_HALF_UP);
        
        return ret;
    }

    /**
     * 计算工龄:参数为日期字符串,格式为：yyyy-MM-dd或yyyy/MM/dd
     * 
     * @param intoCompanyDate
     *            String 入职日期
     * 
     */
    public static double getWorkAge(String intoCompanyDate) {

        if (isEmpty(intoCompanyDate)) {
            return 0;
        }

        // Dashes are turned into slashes so the deprecated Date(String) constructor can parse both
        // yyyy-MM-dd and yyyy/MM/dd.
        intoCompanyDate = intoCompanyDate.replaceAll("-", "/");
        Date _date1 = new Date(intoCompanyDate);
        Date now = new Date();
        long dd = now.getTime() - _date1.getTime();
        // Integer division keeps whole days only. Dividing again by 365 keeps whole years, so 800
        // days gives 2.0; leap days are ignored and a future date gives a negative value.
        dd /= (24 * 60 * 60 * 1000);
        if (dd == 0) {
            return 0;

        }
        double ret = 0d;

        dd /= (365);
        ret = (double) dd;
        return ret;

    }

    /**
     * 获得session对象
     *
     * @param httpServletRequest
     *            HttpServletRequest
     * @return HttpSession
     */
    public static HttpSession getHttpSession(HttpServletRequest httpServletRequest) {
        return com.cytenia.common.util.CommonUtils.getHttpSession(httpServletRequest);
    }

    /**
     * 获得session中的域Id
     *
     * @param httpServletRequest
     *            HttpServletRequest
     * @return long
     */
    public static Long getSessionDomainId(HttpServletRequest httpServletRequest) {
        return com.cytenia.common.util.CommonUtils.getSessionDomainId(httpServletRequest);
    }

    /**
     * 获得session中的用户Id
     *
     * @param httpServletRequest
     *            HttpServletRequest
     * @return long
     */
    public static Long getSessionUserId(HttpServletRequest httpServletRequest) {
        return com.cytenia.common.util.CommonUtils.getSessionUserId(httpServletRequest);
    }

    /**
     * 获得session中的组织ID
     *
     * @param httpServletRequest
     *            HttpServletRequest
     * @return long
     */
    public static Long getSessionOrgId(HttpServletRequest httpServletRequest) {
        return com.cytenia.common.util.CommonUtils.getSessionOrgId(httpServletRequest);
    }
    
    /**
     * 获得session中的用户登录名
     *
     * @param httpServletRequest
     *            HttpServletRequest
     * @return String
     */
    public static String getSessionUserName(HttpServletRequest httpServletRequest) {
    	return com.cytenia.common.util.CommonUtils.getSessionUserName(httpServletRequest);
    }
    
    
    /**
     * 获得session中的用户主组名
     *
     * @param httpServletRequest
     *            HttpServletRequest
     * @return String
     */
    public static String getSessionOrgName(HttpServletRequest httpServletRequest) {
    	return com.cytenia.common.util.CommonUtils.getSessionOrgName(httpServletRequest);
    }
    
    

    /**
     * 判断窗口是否超时
     *
     * @param httpServletRequest
     *            HttpServletRequest
     * @return boolean
     */
    public static boolean windowOvertime(HttpServletRequest httpServletRequest) {
        return com.cytenia.common.util.CommonUtils.windowOvertime(httpServletRequest);
    }

    /**
     * 将LONG的IDS字符串拆解，根据指定的字段，转化成STRING的
     * 
     * @param strIds
     * @param fields
     * @return String
     */
    public static String convertStr(String strIds, String fields) {
        return com.cytenia.common.util.CommonUtils.convertStr(strIds, fields);
    }

}
