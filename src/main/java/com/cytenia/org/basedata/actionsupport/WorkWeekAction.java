/*
 * Edits a seven-day week pattern held as one string of flag characters, one character per day.
 * init reads the stored string from WorkWeekBD and splits it into day1 to day7 with getVal. save
 * joins the day fields again through getWorkweek and writes the result back. The day getters
 * substitute "0" for empty values, so a day left empty still contributes one character, while
 * non-empty values pass through as set. Neither method checks permissions.
 */
package com.cytenia.org.basedata.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.org.basedata.bd.WorkWeekBD;

import org.apache.log4j.Logger;

/**
 * 工作周设置ACTION.
 */
public class WorkWeekAction extends BaseActionSupport {
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(WorkWeekAction.class.getName());

    private String day1;    
    private String day2;   
    private String day3;   
    private String day4;   
    private String day5;   
    private String day6;   
    private String day7;   
    
    /**
     * <p>描述: 转向主页面</p>
     * @return 主页面
     */
    public String init() throws Exception {
    	String workweek = new WorkWeekBD().getWorkWeekData();
    	logger.debug("workweek:"+workweek);
    	day1 = this.getVal(workweek, 0);
    	day2 = this.getVal(workweek, 1);
    	day3 = this.getVal(workweek, 2);
    	day4 = this.getVal(workweek, 3);
    	day5 = this.getVal(workweek, 4);
    	day6 = this.getVal(workweek, 5);
    	day7 = this.getVal(workweek, 6);
        return "init";
    }
    /**
     * <p>描述: 保存操作</p>
     * @return null
     */
    public String save() throws Exception{
        // printResult is called only on success; a false result leaves the response empty.
        boolean flag = new WorkWeekBD().saveWorkWeek(this.getWorkweek());
        if(flag){
            printResult("success");
        }
	    return null;
    }
    /**
     * Returns "1" only when the character at index is '1'. Any other character, a null string, or
     * a string shorter than seven characters gives "0". For "1111100", indexes 0 to 4 yield "1"
     * and indexes 5 and 6 yield "0".
     */
    public String getVal(String workweek, int index) {
    	if (workweek == null || workweek.length() < 7) {
			return "0";
		}
    	String value = workweek.substring(index, index+1);
    	return value.equals("1")?"1":"0";
    }
   /**
    * @return the workweek
    */
   public String getWorkweek() {
	   // Concatenates day1 to day7 in order; with day1 and day7 set to "1" and the rest empty, the
	   // result is "1000001".
	   String ret = "";
	   ret = this.getDay1() + this.getDay2() + this.getDay3()
	   	   + this.getDay4() + this.getDay5() + this.getDay6()
	   	   + this.getDay7();
	   return ret;
   }
  	/**
	 * @return the day1
	 */
	public String getDay1() {
		return CommonUtils.isEmpty(day1) ? "0":day1;
	}
	/**
	 * @param day1 the day1 to set
	 */
	public void setDay1(String day1) {
		this.day1 = day1;
	}
	/**
	 * @return the day2
	 */
	public String getDay2() {
		return CommonUtils.isEmpty(day2) ? "0":day2;
	}
	/**
	 * @param day2 the day2 to set
	 */
	public void setDay2(String day2) {
		this.day2 = day2;
	}
	/**
	 * @return the day3
	 */
	public String getDay3() {
		return CommonUtils.isEmpty(day3) ? "0":day3;
	}
	/**
	 * @param day3 the day3 to set
	 */
	public void setDay3(String day3) {
		this.day3 = day3;
	}
	/**
	 * @return the day4
	 */
	public String getDay4() {
		return CommonUtils.isEmpty(day4) ? "0":day4;
	}
	/**
	 * @param day4 the day4 to set
	 */
	public void setDay4(String day4) {
		this.day4 = day4;
	}
	/**
	 * @return the day5
	 */
	public String getDay5() {
		return CommonUtils.isEmpty(day5) ? "0":day5;
	}
	/**
	 * @param day5 the day5 to set
	 */
	public void setDay5(String day5) {
		this.day5 = day5;
	}
	/**
	 * @return the day6
	 */
	public String getDay6() {
		return CommonUtils.isEmpty(day6) ? "0":day6;
	}
	/**
	 * @param day6 the day6 to set
	 */
	public void setDay6(String day6) {
		this.day6 = day6;
	}
	/**
	 * @return the day7
	 */
	public String getDay7() {
		return CommonUtils.isEmpty(day7) ? "0":day7;
	}
	/**
	 * @param day7 the day7 to set
	 */
	public void setDay7(String day7) {
		this.day7 = day7;
	}
    
}
