/*
 * Helpers for inner-mail queries: one splits a comma list into fixed-size chunks, one builds a
 * paged Hibernate query from SQL fragments and the request's paging values, one appends optional
 * search conditions and fills their named parameters, and one cuts a sender string at marker
 * characters. setWhereSqlAndParamMap and buildHibernatePage are meant to share one varMap. Every
 * named parameter added to the where text must be in that map before the page runs its query. All
 * methods are static, and the class keeps no state apart from the logger.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.util;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class innermailUtil {

	private static Logger logger = Logger.getLogger(innermailUtil.class.getName());
	
	private static String paramTyle_str = "1";//字符型
	private static String paramTyle_int = "2";//int 型
	private static String paramTyle_date = "3";//日期型
	private static String paramTyle_double = "4";//double型
	/**
	 * Cuts the comma list into chunks of pageSize items, each joined with commas. For "a,b,c,d,e"
	 * with pageSize 2, the result starts "a,b", "c,d", "e," and slots 3 onward hold "". A full
	 * chunk ends at the item whose position is a multiple of pageSize. A final partial chunk keeps
	 * its trailing comma.
	 */
	public static String[] getStringArr(String params, int pageSize) {
		String[] waitsendsArr = params.split(",");
		String newSend = "";
		int pageCount = pageSize > 0 ? (waitsendsArr.length + pageSize - 1) / pageSize : 0;
		// The array always has at least 50 slots, or pageCount if that is larger. Callers must
		// therefore stop at the first empty or null slot, not at the array length.
		String[] allSendArr = new String[Math.max(50, pageCount)];

		if (waitsendsArr.length > pageSize) {
			for (int i = 0; i < allSendArr.length; i++) {
				for (int j = i * pageSize + 1; j <= waitsendsArr.length; j++) {
					if ((j % pageSize) > 0 && (i * pageSize) < j) {
						newSend = newSend + waitsendsArr[j - 1] + ",";
					} else if ((j % pageSize) == 0) {
						newSend = newSend + waitsendsArr[j - 1];
						break;
					}
				}
				allSendArr[i] = newSend;
				newSend = "";
			}
		} else {
			// When the list fits in one page, the original string goes to slot 0 unchanged and
			// every other slot stays null.
			allSendArr[0] = params;
		}
		return allSendArr;
	}
	/**
	 * Reads the user's page size from the session helper and the 0-based startPage from the
	 * request. It then hands the four fragments and varMap to the page object, which runs the
	 * query when its results are read.
	 */
	public static Page buildHibernatePage(HttpServletRequest request,String viewSQL,String fromSQL,String whereSql,String order,Map varMap)
	{
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
			}
		Page page = null;
		page = PageFactory.getHibernatePage(viewSQL, fromSQL,whereSql,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		logger.debug("查询sql:  select "+viewSQL+fromSQL+whereSql+order);
		return page;
	}
	
	/**
	 * Each paramMap value is {page value, type, SQL fragment}. Strings are immutable, so callers
	 * must use the returned where text: the wheresql argument itself is never changed.
	 */
	public static  String setWhereSqlAndParamMap(Map varMap,String wheresql,Map paramMap)
	{
		         Set<Map.Entry<String, String[]>> set = paramMap.entrySet();
		         for (Map.Entry<String, String[]> entry : set) {
		        	 String paramkey=entry.getKey();
		        	 String paramStr[]=entry.getValue();
		        	 String paramvalue=paramStr[0];//页面的value 
		        	 String paramtype=paramStr[1];//参数类型 目前有1,2,3,4
		        	 String paramsql=paramStr[2];//sql
		        	 if(StringUtils.isNotBlank(paramvalue))//非空时才拼接条件
		        	 {
		 				// The operator is found by searching the fragment text, so the fragment
		 				// must contain " like " or " = " with surrounding spaces. A fragment with
		 				// neither is still appended, but no value is put in varMap for its
		 				// parameter.
		 				if(paramsql.indexOf(" like ")>=0 )//like查询直接前后加上%
		 				{
		 					varMap.put(paramkey, "%"+paramvalue+"%");
		 				}else if(paramsql.indexOf(" = ")>=0)//正常查询
		 				{
		 					varMap.put(paramkey, paramvalue);
		 				}
		 				// Fragments are appended in the map's iteration order, so each one must
		 				// begin with its own " and ".
		 				wheresql  =  wheresql +paramsql;
               } 
		           }
		return wheresql;
	}
	/**
	 * 函数功能说明   定义一个函数：将string字符串按一些特定字符过滤掉
	 * 整体的逻辑：依次对每个指定字符，在string字符串中找到其首次出现的位置（位置大于0时），并进行截取
	 * 如果要截取的字符已找不到则返回原string值
	 * 特殊情况:  如果匹配到的字符串是＜则要加1进行截取
	 */
	public static String subStringSendMailUser (String sendMailUser,String[] markArr){
		// Markers are applied in array order, each to the result of the previous cut. A marker at
		// index 0 or absent leaves the string as it is. Example: "abc<def>" with {"<"} gives
		// "abc<", because the "<" itself is kept.
		for (String mark: markArr){
			if (sendMailUser.indexOf(mark)>0){
				if(mark.equals("<")){
					sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf(mark)+1);
				}else{
					sendMailUser = sendMailUser.substring(0,sendMailUser.indexOf(mark));
				}
			}
		}
		return sendMailUser;
	}
	
	public static void main(String [] args)
	{
		Map<String,String> varMap =new HashMap();
		Map<String,String[]> paramMap =new HashMap();
		String whereSql="where mailuser.employee.empId = :empId "+
                " and mailuser.notRead=1 and (mailuser.mailstatus=0 or mailuser.mailstatus=1 "+
                " or mailuser.mailstatus=2 or mailuser.mailstatus=3 or mailuser.mailstatus=5)";
		varMap.put("empId", "234");//作为参数替换
		paramMap.put("searchsubject", new String[]{"22","1"," and mailinterior.mailsubject like :searchsubject "});
		paramMap.put("searchuser", new String[]{"","1"," and mailinterior.mailpostername like :searchuser "});
		setWhereSqlAndParamMap(varMap,whereSql,paramMap);
	}
}
