/*
 * Handles the screens and data calls for keeping workday and holiday date ranges stored in
 * oa_wf_workday. Every entry point except the list query first runs a permission check
 * (checkOperateRights, judgeCallRight, or both) and returns "noright" when it fails. Request
 * values reach the id, start_date, end_date and workday_type fields through the setters. The add
 * and load methods fill those fields for the form view, while save, update and delete read them,
 * hand them to WorkDayBD, report the outcome with printResult and return null so no view is
 * rendered.
 */
package com.cytenia.org.basedata.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.org.basedata.bd.WorkDayBD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 工作日设置ACTION.
 */
public class WorkDayAction extends BaseActionSupport{
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(WorkDayAction.class.getName());
    public static final String MODULE_CODE = "WorkDayAction";
    
	private String id;  
	private String start_date;           
	private String end_date;              
	private String workday_type;         
	/**
     * <p>描述: 转向主页面</p>
     * @return 主页面
     */
    public String initList() throws Exception {
    	
		if (!checkOperateRights()) {
			return "noright";
		}
		
		return "initList";
    }
    
    /**
     * <p>描述: 取得工作日列表信息</p>
     * @return null
     */
    public String workDayList() throws Exception{
    	logger.debug("查询列表开始");
    	CommonUtils.getSessionDomainId(request);
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = (request
				.getParameter("orderByFieldName") != null) ? request
				.getParameter("orderByFieldName") : "";
		// Spaces are stripped before the field name is compared against the two allowed sort
		// columns below.
		orderByFieldName = orderByFieldName.replaceAll(" ", "");
		String orderByType = (request.getParameter("orderByType") != null) ? request
				.getParameter("orderByType") : "";
		// 排序方式只允许asc/desc
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		// Without a startPage parameter the page index stays 0; a non-numeric value makes parseInt
		// throw NumberFormatException out of the method.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page;

		// 设置view
		String viewSQL = "id, start_date, end_date, workday_type";

		// 设置from
		String fromSQL = "oa_wf_workday";
		// 设置where
		String whereSQL = "where 1=1 ";
		// 设置orderby
		String orderBySQL = " order by ";
		// Only start_date and workday_type can enter the ORDER BY; any other field name is ignored
		// and the list is sorted by id alone. For example, field start_date with type desc yields
		// " order by  start_date desc, id desc".
		if (!CommonUtils.isEmpty(orderByFieldName)) {
			if (orderByFieldName.equals("start_date")
					|| orderByFieldName.equals("workday_type")) {
				orderBySQL += " " + orderByFieldName + " " + orderByType + ",";
			} 
		}
		// id desc is always appended last, which also closes the trailing comma left by the
		// optional sort column.
		orderBySQL += " id desc";
		page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, orderBySQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);

		// 取得list
		List<Object[]> list = (List<Object[]>)page.getResultList();
		// Both counts come from the same Page object as the rows and feed the pager header of the
		// response.
		int totalPageCount = page.getPageCount();
		int totalCount = page.getRecordCount();

		String[] arr = {"id", "start_date", "end_date", "workday_type"} ;
		JacksonUtil jacksonutil = new JacksonUtil();
		
		String jsonListStr = jacksonutil.writeArrayJSON(arr,list,"id",MODULE_CODE);
		// The response has the form {pager:{pageCount:N,recordCount:M},data:[...]} with unquoted
		// keys; 3 pages holding 45 rows give {pager:{pageCount:3,recordCount:45},data:...}.
		jsonListStr = "{pager:{pageCount:" + totalPageCount + ",recordCount:"
				+ totalCount + "},data:" + jsonListStr + "}";
		
        printResult("success",jsonListStr);
        logger.debug("查询列表结束");
    	return null;
    }
    
    /**
     * <p>描述: 添加工作日</p>
     * @return 添加页面
     */
    public String addWorkDay() throws Exception {
    	if (!checkOperateRights()) {
			return "noright";
		}
    	//初始设置默认值为当天
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	Date now = new Date();
    	String sdate=sdf.format(now);
    	String edate=sdf.format(now);
    	start_date=sdate;
    	end_date=edate;
    	workday_type="1";
    	return "addWorkDay";
    }
    
    /** <p>描述: 载入工作日</p>
     *  <p>返回值: 工作日</p>
     *  @return 
     */
    public String loadWorkDay() throws Exception {
    	// Loading requires both the module call right and the operate right.
    	if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}
    	if (!checkOperateRights()) {
			return "noright";
		}
        String[][] ret = new WorkDayBD().getWorkDay(id);
        // Only the first row is used, and columns 1 to 3 are read by position. substring(0,10)
        // keeps the yyyy-MM-dd prefix of the stored date text; a value shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        start_date=ret[0][1].substring(0,10);
        end_date=ret[0][2].substring(0,10);
        workday_type=ret[0][3];
    	return "loadWorkDay";
    }
    
    /**
     * <p>描述: 保存</p>
     * @return null
     */
    public String saveWorkDay() throws Exception{
    	if (!checkOperateRights()) {
			return "noright";
		}
    	WorkDayBD bd=new WorkDayBD();
    	// checkWorkDay receives the current id along with the range. A result of "1" blocks the
    	// write and sends the duplicate message instead.
    	String ret = bd.checkWorkDay(id, start_date, end_date);
    	if ("1".equals(ret)) {
    		printResult("工作日/节假日不能重复设置！");
            return null;
		} 
        boolean flag = bd.save(start_date, end_date, workday_type);
        // When save returns false nothing is printed, so the caller gets an empty response rather
        // than an error text.
        if(flag){
            printResult("success");
        }
	    return null;
    }
    
    /**
     * <p>描述: 修改</p>
     * @return null
     */
    public String updateWorkDay() throws Exception{
    	if (!checkOperateRights()) {
			return "noright";
		}
    	WorkDayBD bd=new WorkDayBD();
    	String ret = bd.checkWorkDay(id, start_date, end_date);
    	if ("1".equals(ret)) {
    		printResult("工作日/节假日不能重复设置！");
            return null;
		} 
    	// Applies the same overlap check and response rules as saveWorkDay, but rewrites the
    	// existing row identified by id.
    	boolean flag = bd.update(id, start_date, end_date, workday_type);
        if(flag){
            printResult("success");
        }
	    return null;
    }
    
    /**
	 * <p>描述: 删除指定的工作日</p>
	 * @return null
	 */
	public String deleteWorkDay() throws Exception {
		// Single delete is gated only by judgeCallRight, while batchDeleteWorkDay is gated by
		// checkOperateRights. Both pass id unchanged to delData.
		if (!judgeCallRight(MODULE_CODE, "")) {
			return "noright";
		}
        boolean flag = new WorkDayBD().delData(id);
        if(flag){
            printResult("success");
        }
	    return null;
	}
	/**
	 * <p>描述: 删除指定的工作日</p>
	 * @return null
	 */
	public String batchDeleteWorkDay() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		boolean flag = new WorkDayBD().delData(id);
		if(flag){
			printResult("success");
		}
		return null;
	}
    
    /** <p>描述: 检查操作权限</p>
     *  <p>返回值: true:有操作权限 false:没有操作权限</p>
     *  @return
     */
    @Override
    public boolean checkOperateRights() throws Exception {

        // getSession(true) creates a session when none exists, so the session is not null in the
        // lines below.
        HttpSession session = request.getSession(true);

        // A missing attribute concatenates to the text "null", not an empty string, so it passes
        // neither check.
        String sysManager =  session != null ? session.getAttribute("sysManager") + "" : "";
        String userAccount =   session != null ? session.getAttribute("userAccount") + "" : "";
        // 首先判断该用户是否系统管理员，如果是，直接返回true
        if (sysManager.indexOf("1") >= 0) {
            return true;
        }
        // 如果是管理员账号，则返回true
        if ("admin".equals(userAccount)) {
            return true;
        }
        return false;
    }
    
    /**
     * @return the id
     */
    public String getId() {
        return this.id;
    }
    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }
    /**
     * @return the start_date
     */
    public String getStart_date() {
        return this.start_date;
    }
    /**
     * @param startDate the start_date to set
     */
    public void setStart_date(String startDate) {
        this.start_date = startDate;
    }
    /**
     * @return the end_date
     */
    public String getEnd_date() {
        return this.end_date;
    }
    /**
     * @param endDate the end_date to set
     */
    public void setEnd_date(String endDate) {
        this.end_date = endDate;
    }
    /**
     * @return the workday_type
     */
    public String getWorkday_type() {
        return this.workday_type;
    }
    /**
     * @param workdayType the workday_type to set
     */
    public void setWorkday_type(String workdayType) {
        this.workday_type = workdayType;
    }
    
    
}
