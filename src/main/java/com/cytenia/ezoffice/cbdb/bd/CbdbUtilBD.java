/*
 * Passes task lookups, feedback saving, evaluation, user lookup and progress updates to a
 * CbdbUtilEJBBean, and builds Gantt chart XML for one task. Each bean call is wrapped: some
 * wrappers rethrow a RuntimeException carrying only the message, others print the stack trace and
 * return a default value. getTaskGanttXML loads the task for its caption and date range and the
 * row list for the chart, then getGanttXml joins the root attributes, the day and week categories,
 * and the per-row columns. Each row is an Object[] of name, start, end, finish rate and status
 * code.
 */
package com.cytenia.ezoffice.cbdb.bd;

import com.cytenia.ezoffice.cbdb.ejb.CbdbUtilEJBBean;
import com.cytenia.ezoffice.cbdb.po.CbdbRwfk;
import com.cytenia.ezoffice.cbdb.po.CbdbTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class CbdbUtilBD {
	private static Logger logger = Logger.getLogger(CbdbUtilBD.class.getName());
	
	/**
	 * Created with each instance of this class and used by every method, so all calls go through
	 * this one bean object.
	 */
	public CbdbUtilEJBBean cbdbUtilEJBBean = new CbdbUtilEJBBean();
	
	/**
	 * Only the message goes into the RuntimeException; the original exception is not attached as
	 * its cause.
	 */
	public List<Object[]> getInfoByCondition(Long taskId,String taskidstring, String userId,String taskType){
		List<Object[]> list = null;
		try{
			list = cbdbUtilEJBBean.getByCondition(taskId,taskidstring, userId,taskType);
		}catch(Exception e){
			throw new RuntimeException(e.getMessage());
		}
		return list;
	}
	
	public String saveTaskFeedBack(CbdbRwfk dd){
		// Stays "-1" when the bean call throws, so callers get "-1" rather than an exception.
		String result = new String("-1");
		try {
			result = cbdbUtilEJBBean.saveTaskFeedBack(dd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public CbdbTask getTaskInfo(Long id){
		CbdbTask task=null;
		try{
			task =cbdbUtilEJBBean.getTaskInfo(id);
		}catch(Exception e){
			e.printStackTrace();
		}
		return task;
	}
	
	public Integer getRelelatedToMeNum(Long taskId,String userId,String type){
		// A failed call returns 0, the same as a real count of zero.
		Integer sum = 0;
		try{
			sum = cbdbUtilEJBBean.getRelelatedToMeNum(taskId, userId, type);
		}catch(Exception e){
			e.printStackTrace();
		}
		return sum;
	}
	
	/**
	 * Returns false both when the bean reports false and when it throws.
	 */
	public boolean evaluate(Long taskId, String taskStatus, Date bjdate, Long userId, String userName){
		boolean flag = false;
		try{
			flag = cbdbUtilEJBBean.evaluate(taskId, taskStatus, bjdate, userId, userName);
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
	}


	
	/**
	 * 获取甘特XML数据和任务条数
	 * 
	 * @param taskId
	 * @return
	 */
	public Map getTaskGanttXML(Long taskId){
		// Every failure is caught below, so the map may be empty (for example, a null task fails
		// at the next date read) or hold only dataNum if building the XML throws.
		Map map = new HashMap();
		try{
			CbdbTask task = cbdbUtilEJBBean.getTaskInfo(taskId);
			Date dS = task.getTaskbegindate();
			Date dE = task.getTaskenddate();
			String caption = task.getTaskname();
			// yyyy-mm-dd
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Builds a subtitle of the form 从<start>到<end>, with both dates in yyyy-MM-dd.
			String subCaption = new StringBuilder("从").append(sdf.format(dS))
					.append("到").append(sdf.format(dE)).toString();
			
			// 获取遍历行列表
			List dataList = cbdbUtilEJBBean.getTaskList(taskId);
			// Keeps the row count as a string, with "0" for a null list, so it matches the number
			// of rows in the XML.
			String dataNum = "";
			if(dataList==null){
				dataNum = "0";
			}else{
				dataNum = new StringBuilder().append(dataList.size()).toString();
			}
			
			map.put("dataNum", dataNum);
			
			String dataXML =  getGanttXml(caption, subCaption, dS, dE, dataList);
			map.put("dataXML", dataXML);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
		
	}
	
	/**
	 * 生成 GANNT xml
	 * @return
	 */
	private String getGanttXml(String caption, String subCaption, Date sDate,
			Date eDate, List dataList){
		StringBuffer xml = new StringBuffer();
		// The chart shows a 30-day window. The escaped task name gets the suffix 甘特图, and the
		// single-quoted attributes rely on escapeXml to neutralise quotes.
		xml.append("<chart manageResize='1' dateFormat='yyyy-mm-dd' ")
		.append("ganttPaneDuration='30' ganttPaneDurationUnit='d' ")
		.append("caption='").append(escapeXml(caption)).append("甘特图' ")
		.append("subCaption='").append(escapeXml(subCaption)).append("' ")
		.append("baseFont='Arial'>")
		.append("<styles>")
		.append("<definition>")
		.append("<style name='myCaptionFont' type='font' font='Arial' size='24' bold='1'/>")
		.append("</definition>")
		.append("<application>")
		.append("<apply toObject='caption' styles='myCaptionFont' />")
		.append("</application>")
		.append("</styles>");
		
		// 生成categories
		xml.append(getGanttXml_categories(sDate, eDate));
		
		// 生成task columns
		xml.append(getGanttXml_columns(dataList));
	
		
		// Categories and then columns have to be added before the root closes, or the XML is not
		// well formed.
		xml.append("</chart>");
		return xml.toString();
	}

	/**
	 * 生成categories
	 * 
	 * @param sDate
	 * @param eDate
	 * @return
	 */
	private String getGanttXml_categories(Date sDate, Date eDate) {
		// c1 collects week spans and c2 collects one entry per day. c1 is output first, so weeks
		// form the upper header row.
		StringBuffer xml = new StringBuffer();
		
		StringBuffer c1 = new StringBuffer();
		StringBuffer c2 = new StringBuffer();
		
		// cS keeps the exact start instant, so the week check below can find the first loop day
		// with equals.
		Calendar cS = Calendar.getInstance();
		cS.setTime(sDate);
		
		
		Calendar cE = Calendar.getInstance();
		cE.setTime(eDate);
		cE.set(Calendar.HOUR_OF_DAY, cS.get(Calendar.HOUR_OF_DAY));
		cE.set(Calendar.MINUTE, cS.get(Calendar.MINUTE));
		cE.set(Calendar.SECOND, cS.get(Calendar.SECOND));
		cE.set(Calendar.MILLISECOND, cS.get(Calendar.MILLISECOND));
		
		c1.append("<categories>");
		c2.append("<categories>");
		
		// 下标
		Calendar cI = Calendar.getInstance();
		cI.setTime(sDate);
		
		// 循环时间开始start<=end
		// yyyy-MM-dd
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Walks every calendar day from sDate to eDate inclusive. If eDate falls on a day before
		// sDate, both category lists stay empty. cE carries sDate's time of day, so the end day
		// always counts.
		while(!cI.after(cE)){
			// 二级类别
			c2.append("<category ");
			// Each day category covers 00:00:00 to 23:59:59 of that day and is labelled with its
			// weekday character.
			c2.append("start='").append(sdf.format(cI.getTime()))
			  .append(" 00:00:00' ");
			c2.append("end='").append(sdf.format(cI.getTime()))
			  .append(" 23:59:59' ");
			c2.append("label='").append(getWeekByDate(cI.getTime())).append("' />");
			
			// 一级类别
			if(cI.equals(cS) || cI.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY){
				// Opens a week span on the first day or on any Monday. The label ends with 至 and
				// stays open until the closing branch appends the end date.
				c1.append("<category ");
				c1.append("start='").append(sdf.format(cI.getTime()))
				  .append(" 00:00:00' ");
				c1.append("label='").append(sdf.format(cI.getTime())).append("至");
				
			}
			
			// cI.equals(cE) matches on the end day, since cE carries sDate's time of day.
			if(cI.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY || cI.equals(cE)){
				// Closes the open span on a Sunday or on the last day. If the range starts on a
				// Sunday, that day opens and closes its own one-day span. If it starts on a
				// Wednesday, the first span runs Wednesday through Sunday.
				c1.append(sdf.format(cI.getTime())).append("' ");
				c1.append("end='").append(sdf.format(cI.getTime()))
				  .append(" 23:59:59' />");
			}
				
			// 时间递增
			cI.add(Calendar.DATE, 1);
		}

		
		c1.append("</categories>");
		c2.append("</categories>");
		
		xml.append(c1.toString()).append(c2.toString());
		
		return xml.toString();
	}
	
	/**
	 * 生成task columns
	 * 
	 * @param dataList
	 * @return
	 */
	private String getGanttXml_columns(List dataList){
		// The three buffers get one entry per row in the same order, so process i, text i and task
		// i describe the same row.
		StringBuffer xml = new StringBuffer();
		
		StringBuffer c1 = new StringBuffer("");
		StringBuffer c2 = new StringBuffer("");
		StringBuffer c3 = new StringBuffer("");
		
		c1.append("<datatable headerVAlign='bottom'>")
		.append("<datacolumn headerText='进度' headerFontSize='14' headerVAlign='bottom' headerAlign='center' align='center' fontSize='12' >");
		
		c2.append("<processes fontSize='12' isBold='0' align='left' headerText='任务名称' headerFontSize='14' headerVAlign='bottom' headerAlign='' >");
		
		c3.append("<tasks>");
		
		if(dataList!=null){
			int size = dataList.size();
			for(int i=0;i<size;i++){
				Object[] obj = (Object[])dataList.get(i);
				// Adds a percent sign to the rate, so 40 is shown as 40%.
				String taskFinishRate = obj[3] + "%";
				
				c1.append(new StringBuilder("<text label='").append(escapeXml(taskFinishRate)).append("' />").toString());
				
				c2.append(new StringBuilder("<process label='").append(escapeXml(obj[0])).append("' />").toString());
				
				// "4567AA" 未开始(status="1")和进行中  "EE0000" 延期(status="2") "CCCCCC"完成(status="3")   "EEEE00"当前时间比预计结束时间晚为黄色
				String status = obj[4]==null?"":obj[4].toString();
				// The blue default applies to status "1" before its due date, to any other code,
				// and to a missing status.
				String color = "4567AA";
				if("1".equals(status)){
					String endDate = obj[2]==null?"":obj[2].toString();
					if(!"".equals(endDate)){
						if(endDate.length()>9){
							// Only the first 10 characters are kept, which strips any time part
							// from a yyyy-MM-dd prefix.
							endDate = endDate.substring(0,10);
						}
						String[] arr=endDate.split("-");
						if(arr.length==3){
							Calendar cE = Calendar.getInstance();
							// Month is reduced by 1 because Calendar months start at 0. A part
							// that is not a number throws, and the exception reaches the catch in
							// getTaskGanttXML.
							cE.set(Integer.parseInt(arr[0]),Integer.parseInt(arr[1])-1,Integer.parseInt(arr[2]),0,0,0);
							Calendar cN = Calendar.getInstance();	// 当前时间
							
							// The due point is 00:00:00 of the end day, so a task still open at
							// any time on its end day is already shown in yellow.
							if(cN.after(cE)){
								color = "EEEE00"; //任务延迟完成
							}
						}
					}
				}else if("2".equals(status)){
					color = "EE0000"; // 延期
				}else if("3".equals(status)){
					color = "CCCCCC"; // 已完成
				}
				
				// Start and end are the first 10 characters of each value's string form. A shorter
				// value throws, and the exception is caught in getTaskGanttXML.
				c3.append("<task start='").append(obj[1].toString().substring(0, 10))
				.append(" 00:00:00' end='").append(obj[2].toString().substring(0, 10))
				.append(" 23:59:59' color='").append(color).append("'/>");
			}
		}
	
		
		c1.append("</datacolumn>")
		.append("</datatable>");
		
		c2.append("</processes>");
		
		c3.append("</tasks>");
		
		xml.append(c1.toString()).append(c2.toString()).append(c3.toString());
		
		return xml.toString();
	}
	
	/**
	 * 转义XML属性值中的特殊字符
	 * @param value
	 * @return
	 */
	private static String escapeXml(Object value){
		// String.valueOf turns null into "null". All five XML special characters are replaced, so
		// the text is safe inside either quote style.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for(int i=0;i<text.length();i++){
			char ch = text.charAt(i);
			switch(ch){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '\'': sb.append("&apos;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 通过时间获取星期值
	 * @param date
	 * @return
	 */
	private String getWeekByDate(Date date){
		String result = "";
		// Date.getDay gives 0 for Sunday through 6 for Saturday in the local time zone, which the
		// cases map to Chinese weekday characters.
		int dayOfWeek = date.getDay();
		
	
		switch(dayOfWeek){  
	    	case 0:  
	    	    result = "日";  
	    	    break;  
	    	case 1:  
	    	    result = "一";  
	    	    break;  
	    	case 2:  
	    	    result = "二";  
	    	    break;  
	    	case 3:  
	    	    result = "三";  
	    	    break;  
	    	case 4:  
	    	    result = "四";  
	    	    break;  
	    	case 5:  
	    	    result = "五";  
	    	    break;  
	    	case 6:  
	    	    result = "六";  
	    	    break;  
	    	default: 
	    		result = "";
		}  
		return result;
	}
	
	/**
	 * 获取人员JSON数据
	 * 
	 * @param MODULE_CODE
	 * @return
	 */
	public String getAllUsers(String MODULE_CODE) {
		String jsonString = "";
		try {
			// Failures become a RuntimeException carrying only the message, as in
			// getInfoByCondition.
			jsonString = cbdbUtilEJBBean.getAllUsers(MODULE_CODE);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		return jsonString;
	}
	
	/**
	 * 更新进度值
	 * 
	 * @param fkid
	 */
	public void proceeupdate(Long fkid) {
		try {
			// Has no return value, so the only sign of failure is the RuntimeException thrown
			// below.
			cbdbUtilEJBBean.proceeupdate(fkid);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
	
	
	
}
