/*
 * Static helpers for the servlet layer: a permission lookup through ManagerBD, writing text
 * responses, reading request parameters and session attributes, converting dates, and lenient
 * number parsing. Request values are trimmed and passed through formatWord, which uses strReplace
 * to rewrite quote, asterisk, bracket, semicolon and equals characters. isNull treats null, blank
 * text and the literal text "null" alike, and the other helpers rely on it for that. The parse
 * helpers print a line and return 0 instead of throwing, so callers such as Count get a number for
 * any input.
 */
package com.cytenia.govezoffice.govtransition.trans.tool;

import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 工具类
 * 
 */

public class Tools {

	// 权限检测
	public static boolean[] checkUserRole(String userId,String docType) {
		// Index 0 holds the hasRight result for the first role code of the document type and index
		// 1 the result for the second, both checked for the same user.
		boolean[] role = new boolean[2];
		String roleCode_send = "";
		String roleCode_rece = "";
		// A null, blank or "null" docType is treated as type "0"; any value other than 0, 1 or 2
		// leaves both role codes as empty strings.
		docType = (Tools.isNull(docType))?"0":docType;
		
		if("0".equals(docType)){
			roleCode_send = "trans*01*01";
			roleCode_rece = "trans*01*02";
		}else if("1".equals(docType)){
			roleCode_send = "trans*02*01";
			roleCode_rece = "trans*02*02";
		}else if("2".equals(docType)){
			roleCode_send = "trans*03*01";
			roleCode_rece = "trans*03*02";
		}
		
		ManagerBD bd = new ManagerBD();
		role[0] = bd.hasRight(userId, roleCode_send);

		role[1] = bd.hasRight(userId, roleCode_rece);

		return role;
	}

	
	/**
	 * 返回客户端
	 * 
	 * @param text
	 * @param response
	 */
	public synchronized static void out(String text, HttpServletResponse response) {
		// The method is synchronized on the Tools class, so concurrent calls write one at a time.
		// The writer is closed in finally, so the whole text has to be sent in a single call.
		PrintWriter out = null;
		try {
			out = response.getWriter();
			out.print(text);
		}
		catch (IOException ex) {
			System.out
					.println("---------PrintWriter out----error----------");
			ex.printStackTrace();
		}finally {
			out.close();
			out = null;
		}
	}
	
	/**
	 * 获得请求参数名列表（逗号分隔，不含pager.offset）
	 * @param request
	 * @return
	 */
	public static String getEnumParas(HttpServletRequest request){
		// Each name is formatted and given a leading comma, and then the single leading comma is
		// stripped. For example, names a, pager.offset and b give ",a,b" and then "a,b"; a request
		// with no parameters gives an empty string.
		String paras = "";
		Enumeration em = request.getParameterNames();
		String name = "";
		while(em.hasMoreElements()) {
			name = formatWord(String.valueOf(em.nextElement()));
			// The comparison uses the formatted name; formatWord leaves letters and dots
			// unchanged, so pager.offset still matches here.
			if ("pager.offset".equals(name)) {
				continue;
			}
			paras += "," + name;
		}
		if(!isNull(paras)){
			if(",".equals(paras.substring(0,1))){
			  paras = paras.substring(1,paras.length());
			}
		}
	  return paras;	
	}

	/**
	 * 字符串转日期
	 * @param date String
	 * @param formatStyle String
	 * @return Date
	 */
	public static Date stringToDate(String date, String formatStyle) {
		// Starts from the current time, which is what comes back when date is null, blank or
		// "null", or when it fails to parse; for example ("2x", "yyyy-MM-dd") returns now instead
		// of throwing.
		Date parse_date = new Date();
		if (!isNull(date)) {
			SimpleDateFormat sdf = new SimpleDateFormat();
			// 获得formatStyle 的日期格式
			sdf.applyPattern(formatStyle);
			try {
				parse_date = sdf.parse(date);

			}
			catch (ParseException e) {
				e.printStackTrace();
			}

		}
		return parse_date;
	}

	/**
	 * 日期转字符串
	 * @param date Date
	 * @param formatStyle String
	 * @return String
	 */

	public static String dateToString(Date date, String formatStyle) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatStyle);
		return sdf.format(date);
	}

	/**
	 * 格式化系统日期
	 * @param formatStyle String
	 * @return String
	 */
	public static String getSystemFormatDate(String formatStyle) {
		String rult = "";
		// A null, blank or "null" pattern returns an empty string without formatting anything.
		if (!isNull(formatStyle)) {
			SimpleDateFormat df = new SimpleDateFormat(formatStyle);
			try {
				rult = df.format(new java.util.Date());
			}
			catch (Exception ex) {
				rult = formatStyle;
				System.out.println("-----------format date error--------");
			}
		}
		return rult;
	}

	/**
	 * Integer类型转换
	 * @param word String
	 * @return Integer
	 */
	public static Integer cInt(String word) {
		// Null, blank, padded or non-numeric text falls into the catch and yields 0: "12a" gives
		// 0, and " 5" also gives 0 because nothing is trimmed here.
		try {
			return new Integer(word);
		}
		catch (Exception e) {
			System.out.println("-------new Integer----error------------>>");
			return new Integer(0);
		}
	}

	/**
	 * int类型转换
	 * @param word String
	 * @return int
	 */
	public static int cint(String word) {
		try {
			return Integer.parseInt(word);
		}
		catch (Exception e) {
			System.out
					.println("-------Integer.parseInt----error------------>>");
			return 0;
		}
	}

	/**
	 * Long类型转换
	 * @param word String
	 * @return Long
	 */
	public static Long cLong(String word) {
		// Same fallback as cInt, which is why Count.toIdList trims each id first, so that " 5"
		// becomes 5 rather than 0.
		try {
			return new Long(word);
		}
		catch (Exception e) {
			System.out.println("-------new Long----error------------>>");
			return new Long(0);
		}
	}

	/**
	 * 获取session的值
	 * @param parameterName String
	 * @param defaultVal String
	 * @param request HttpServletRequest
	 * @return String
	 */
	public static String getSessionByName(String parameterName, String defaultVal,
										  HttpServletRequest request) {
		// getSession(true) creates a session when the request has none. A missing attribute
		// returns defaultVal; otherwise the attribute's toString() is returned.
		HttpSession session = request.getSession(true);
		return session.getAttribute(parameterName) == null ? defaultVal : session.
				getAttribute(parameterName).toString();
	}

	/**
	 * 获取页面属性值
	 * @param parameterName String
	 * @param request HttpServletRequest
	 * @return String
	 */
	public static String getRequestByParameter(String parameterName,
											   HttpServletRequest request) {
		// An absent parameter, or one that is blank or the literal "null", gives "". Any other
		// value is trimmed and passed through formatWord, so "a=(1)" arrives as "a （1）".
		String result = request.getParameter(parameterName) == null ?
				"" : isNull(request.getParameter(parameterName).toString()) ?
				"" : formatWord(trim(request.getParameter(parameterName)).
								toString());
		return result;
	}

	/**
	 * 获取页面属性值
	 * @param parameterName String
	 * @param request HttpServletRequest
	 * @param defaultVal String
	 * @return String
	 */
	public static String getRequestByParameter(String parameterName,
											   HttpServletRequest request, String defaultVal) {
		// Same rules as the two-argument form, except that defaultVal replaces the empty string
		// for absent, blank or "null" values; a value that formatWord turns into blanks, such as
		// "=", is still returned as formatted.
		String result = request.getParameter(parameterName) == null ? defaultVal : isNull(
				request.getParameter(parameterName).toString()) ? defaultVal :
				formatWord(trim(request.getParameter(parameterName)).toString());
		return result;
	}

	/**
	 * 格式化标点符号
	 * @param text String
	 * @return String
	 */
	public static String formatWord(String text) {
		// Blank or "null" text returns "" before any replacement. Otherwise each strReplace pass
		// replaces every occurrence, turning quote, asterisk, brackets and semicolon into ’, ×, （,
		// ） and ；, and each = into a space; for example "x=1;" becomes "x 1；".
		if (Tools.isNull(text))
			return "";
		/**
		 * 转换'
		 */
		text = strReplace(text, "'", "’");

		/**
		 * 转换*
		 */
		text = strReplace(text, "*", "×");

		/**
		 * 转换*
		 */
		text = strReplace(text, "*", "×");

		/**
		 * 转换(
		 */
		text = strReplace(text, "(", "（");

		/**
		 * 转换)
		 */
		text = strReplace(text, ")", "）");

		/**
		 * 转换)
		 */
		text = strReplace(text, ")", "）");

		/**
		 * 转换)
		 */
		text = strReplace(text, ")", "）");

		/**
		 * 转换;
		 */
		text = strReplace(text, ";", "；");

		/**
		 * 转换=
		 */
		text = strReplace(text, "=", " ");
		return text;
	}

	/**
	 * 替换字符串
	 * @param sBody String
	 * @param sFrom String
	 * @param sTo String
	 * @return String
	 */public static String strReplace(String sBody, String sFrom, String sTo) {
	    // A null, blank or "null" body returns "" rather than the body itself, so "  " in gives ""
	    // out.
	    if(isNull(sBody))
		  return "";
	    int i;
		 int j;
		 i=0;
		 j = sFrom.length();
		 StringBuffer sss = new StringBuffer(sBody.length());
		 int l=i;
		 // l marks where the unmatched text starts and i where the next search begins. Each match
		 // copies the text from l up to the match, appends sTo and skips past sFrom, so matches
		 // never overlap. For ("a(b(c", "(", "X"), the matches at 1 and 3 add "aX" and then "bX",
		 // and the tail adds "c", giving "aXbXc".
		 while (sBody.indexOf(sFrom,i)!=-1)
		{
			 i =   sBody.indexOf(  sFrom,i);
			 sss.append( sBody.substring(  l,i));
			 sss.append(sTo);
			 i = i+j;
			 l=i;
		}
		 sss.append(sBody.substring(  l ));
		 return sss.toString();

	}

	/**
	 * 判断字符串是否为null
	 * @param text String
	 * @return boolean
	 */
	public static boolean isNull(String text) {
		// The "null" check is case-sensitive after trimming, so " null " counts as empty but
		// "NULL" does not.
		return (text == null || text.trim().equals("") || text.trim().equals(
				"null"));
	}

	/**
	 * 去字符串两端空格
	 * @param text String
	 * @return String
	 */
	public static String trim(String text) {
		return (text == null ? text : text.trim());
	}



}
