/*
 * Builds JSON-like text for a front end, with unquoted keys and single-quoted values, describing
 * the days of a report week or the week segments of a report month. The week method turns a week
 * number into Monday-to-Sunday dates. The month method cuts a month into Monday-to-Sunday segments
 * clipped at the month's edges and passes the comma-joined begin and end dates to
 * getUserLogOfWeekJson. That method fetches the user's logs for each segment twice through
 * WorkLogBD, with the flags "0" and "1", renders them as HTML list items and escapes the HTML for
 * a JavaScript string. Each call builds its own Calendar and formatter, so calls share no state.
 */
package com.cytenia.ezoffice.workmanager.workreport.util;

import com.cytenia.common.util.CharacterTool;
import com.cytenia.ezoffice.workmanager.worklog.bd.WorkLogBD;
import com.cytenia.ezoffice.workmanager.worklog.po.WorkLogPO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * <p> Title: 日历工具类</p>
 * <p> Description: 操作日历</p>
 * 
 */
public class CalendarUtil {
	public CalendarUtil() {
	}

	/**
	 * 计算周报日期范围
	 * 参数: referWeek：要计算的周报的基准周参照
	 * 		offset：要计算的数据，将referWeek加上offset得到要计算的周
	 * @param referWeek
	 * @return
	 */
	public String calcReportPeriodOfWeekReport(String referWeek, String offset){
		StringBuffer sbReportPeriod = new StringBuffer();
        DateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        
        // Both values must be numeric: a non-number makes parseInt throw NumberFormatException,
        // and null passes this check but then fails in parseInt. The default Calendar is lenient,
        // so a week sum such as 0 or 60 rolls into the neighbouring year. For example, referWeek
        // "10" with offset "-1" selects week 9 of the current year.
        if(!"".equals(referWeek) && !"".equals(offset)){
        	//周报基准周参数，以基准周作为参考，向前或向后滚动周
            calendar.set(Calendar.WEEK_OF_YEAR, Integer.parseInt(referWeek)+Integer.parseInt(offset));
        }else{
        	// 如果为周日，向前滚动一天
            if(calendar.get(Calendar.DAY_OF_WEEK)==1){
                // Where weeks start on Sunday, setting Monday on a Sunday would jump forward a
                // day. Stepping back to Saturday first keeps a Sunday inside the Monday-to-Sunday
                // week it ends.
                calendar.add(Calendar.DAY_OF_MONTH,-1);
            }
        }           
        // 设置本周星期一         
        calendar.set(Calendar.DAY_OF_WEEK, 2);
        
        // The week number is read after moving to Monday, so a caller can pass it back as
        // referWeek with offset "1" or "-1" to page through weeks.
        sbReportPeriod.append("{referWeek:").append(calendar.get(Calendar.WEEK_OF_YEAR)).append(", ");
        sbReportPeriod.append("Mon:'").append(sdf.format(calendar.getTime())).append("', ");
        // Each add moves one day and rolls across month and year ends, so a Monday on the 30th of
        // a 31-day month gives a Sunday on the 5th of the next month.
        calendar.add(Calendar.DAY_OF_MONTH,1);
        sbReportPeriod.append("Tues:'").append(sdf.format(calendar.getTime())).append("', ");
        calendar.add(Calendar.DAY_OF_MONTH,1);
        sbReportPeriod.append("Wed:'").append(sdf.format(calendar.getTime())).append("', ");
        calendar.add(Calendar.DAY_OF_MONTH,1);
        sbReportPeriod.append("Thurs:'").append(sdf.format(calendar.getTime())).append("', ");
        calendar.add(Calendar.DAY_OF_MONTH,1);
        sbReportPeriod.append("Fri:'").append(sdf.format(calendar.getTime())).append("', ");
        calendar.add(Calendar.DAY_OF_MONTH,1);
        sbReportPeriod.append("Sat:'").append(sdf.format(calendar.getTime())).append("', ");
        calendar.add(Calendar.DAY_OF_MONTH,1);
        sbReportPeriod.append("Sun:'").append(sdf.format(calendar.getTime())).append("'} ");
        sbReportPeriod.append("");
        
        return sbReportPeriod.toString();
	}
	
	/**
	 * Returns the month index and a weeks array that holds one entry per segment, with that
	 * segment's logs for userId; referMonth and offset follow the same empty-string and numeric
	 * rules as the week method.
	 */
	public String calcReportPeriodOfMonthReport(Long userId, String referMonth, String offset){
		StringBuffer sbReportPeriod = new StringBuffer();
        DateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        
        if(!"".equals(referMonth) && !"".equals(offset)){
        	// 月报基准月参数，以基准月作为参考，向前或向后滚动月
            calendar.set(Calendar.MONTH, Integer.parseInt(referMonth)+Integer.parseInt(offset)-1);
        }
        // 设置本月第一天    
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, so the referMonth echoed back is one less than the
        // input, e.g. 2 for March.
        int curMonth = calendar.get(Calendar.MONTH);
        
        sbReportPeriod.append("{referMonth:").append(curMonth).append(", ");       
        StringBuffer sbBegin = new StringBuffer();
        StringBuffer sbEnd = new StringBuffer();

        // The month's first day always opens the first segment, even when it is not a Monday.
        sbBegin.append(sdf.format(calendar.getTime())).append(",");        
        
        // 下面循环用于获取本月所有星期的起止日期
    	while(calendar.get(Calendar.MONTH)==curMonth){
    		// Worked example for a 30-day month starting on a Wednesday: begins are 1, 6, 13, 20
    		// and 27, ends are 5, 12, 19 and 26, and the 30th is added after the loop, giving five
    		// segments.
    		if(calendar.get(Calendar.DAY_OF_WEEK)==2 && calendar.get(Calendar.DAY_OF_MONTH)!=1){
        		sbBegin.append(sdf.format(calendar.getTime())).append(",");
        	}
        	// A Sunday that is the month's last day is skipped here because the last day is always
        	// appended after the loop; this keeps the begin and end lists the same length.
        	if(calendar.get(Calendar.DAY_OF_WEEK)==1 && calendar.get(Calendar.DAY_OF_MONTH)!=calendar.getActualMaximum(Calendar.DAY_OF_MONTH)){
        		sbEnd.append(sdf.format(calendar.getTime())).append(",");        		
        	}
        	
        	calendar.add(Calendar.DAY_OF_MONTH, 1);
    	}
    	
        // The loop stops on the next month's first day, so stepping back one day gives this
        // month's last day.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
		sbEnd.append(sdf.format(calendar.getTime())).append(",");
        
        sbReportPeriod.append(" weeks:[").append(
        		this.getUserLogOfWeekJson(userId, sbBegin.toString(), sbEnd.toString())).append("] } ");
        
        return sbReportPeriod.toString();
	}
	
	/**
	 * 获取用户的日志信息，并将其转换为JSON数据格式输入到前台
	 * 传入参数：logBeginDates 用户日志开始日期数据字符串
	 * 		   logEndDates 用户日志结束日期数据字符串
	 * @param userId
	 * @param logBeginDates
	 * @param logEndDates
	 * @return
	 */
	private String getUserLogOfWeekJson(Long userId, String logBeginDates, String logEndDates){
		// split drops trailing empty strings, so the trailing comma each list carries adds no
		// empty element.
		StringBuffer sbReportPeriod = new StringBuffer();
		String[] logBeginDateArr = logBeginDates.split(",");
		String[] logEndDateArr = logEndDates.split(",");
		
		int logBeginDateArrLen = logBeginDateArr.length;
		int logEndDateArrLen = logEndDateArr.length;
		
		// 如果任一数组为空，或者两个数组长度不同，返回空字符串
		if(logBeginDateArrLen==0 || logEndDateArrLen==0 || logBeginDateArrLen!=logEndDateArrLen){
			// Mismatched begin and end lists yield an empty string, so the month result then
			// contains an empty weeks array.
			return sbReportPeriod.toString();
		}else{
			WorkLogBD wbd = new WorkLogBD();
    		// i is 1-based because it doubles as the week number and its label, while the arrays
    		// are read at i-1.
    		for(int i=1; i<=logBeginDateArrLen; i++){
    			if(i>1){
    				sbReportPeriod.append(", ");
    			}
    			sbReportPeriod.append("{logWeek:'").append(i).append("', ");
    			sbReportPeriod.append("logWeekShow:'第").append(i).append("周', ");
    			sbReportPeriod.append("logWeekBeginDate:'").append(logBeginDateArr[i-1]).append("', ");
    			sbReportPeriod.append("logWeekEndDate:'").append(logEndDateArr[i-1]).append("', ");
    			    			
    			List logList0 = null;
    			logList0 = wbd.getDDUserLogList(userId.toString(), logBeginDateArr[i-1], logEndDateArr[i-1], "0");
    			sbReportPeriod.append("logContent0:'");    		
        		// Log text may contain quotes, backslashes or newlines that would end the
        		// single-quoted literal, so the rendered HTML is escaped before insertion.
        		sbReportPeriod.append(escapeJsString(this.getLogDisplayHtmlByList(logList0)));
    			sbReportPeriod.append("', ");   			
    			
    			List logList1 = null;
    			logList1 = wbd.getDDUserLogList(userId.toString(), logBeginDateArr[i-1], logEndDateArr[i-1], "1");
    			sbReportPeriod.append("logContent1:'");    		
        		sbReportPeriod.append(escapeJsString(this.getLogDisplayHtmlByList(logList1)));
    			sbReportPeriod.append("'} ");
    		}
		}
		return sbReportPeriod.toString();
	}
	
	/**
	 * 传入日志实体信息列表，返回其工作日志，作工作总结列表显示
	 * @param list
	 * @return
	 */
	private String getLogDisplayHtmlByList(List list){
		// Numbers entries from 1 and shows 无 for a missing project name or content, escaping both
		// through CharacterTool; a null or empty list yields a single 无 item.
		StringBuffer sbLogDisplayHtml = new StringBuffer();
    	int listSize=0;
    	int j=0;
    	int k = 0;
    	WorkLogPO wpo = null;
    	if(list!=null && list.size()>0){
    		listSize = list.size();
			for(j=0; j<listSize; j++){
				wpo = (WorkLogPO)list.get(j);
				k = j+1;
				sbLogDisplayHtml.append("<li><span>(").append(k).append(")");
				sbLogDisplayHtml.append(" 项目名称：").append(wpo.getProjectName()==null?"无":CharacterTool.escapeHTMLTagsSimple(wpo.getProjectName())).append(" ");
				sbLogDisplayHtml.append(" 日志内容：").append(wpo.getLogContent()==null?"无":CharacterTool.escapeHTMLTagsSimple(wpo.getLogContent())).append("</span></li> ");
			}    		
    	}else{
    		sbLogDisplayHtml.append("<li><span>无</span></li>");
    	}
    	return sbLogDisplayHtml.toString();
	}

	private static String escapeJsString(String s){
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<s.length(); i++){
			char c = s.charAt(i);
			switch(c){
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003C"); break;
				case '>': sb.append("\\u003E"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static void main(String[] args) {
	}
}
