/*
 * Backs the supervision-task pages for the logged-in user: per-status counters for the task list,
 * paged JSON rows, an Excel export, task transfer, and progress or colour updates. Every handler
 * reads userId, orgId or userName from the HTTP session and passes them, along with request-bound
 * fields such as taskId, tempParam and cbdbTask, to CbdbMytaskBD or a helper BD. Exceptions are
 * caught and only logged at debug level. A handler whose view name is not needed writes its answer
 * through printResult and returns null. The export reuses judgeTime to turn an in-progress task's
 * deadline into a yellow or red warning label.
 */
package com.cytenia.ezoffice.cbdb.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.cbdb.bd.CbdbMytaskBD;
import com.cytenia.ezoffice.cbdb.bd.CbdbSetBD;
import com.cytenia.ezoffice.cbdb.bd.CbdbUtilBD;
import com.cytenia.ezoffice.cbdb.po.CbdbTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 督办任务
 */
public class CbdbMytaskAction extends BaseActionSupport {

	private static Logger logger = Logger
			.getLogger(CbdbMytaskAction.class.getName());
	private static String MODULE_CODE = "CbdbMytaskAction"; // 模块编码
	/**
	 * One BD instance per action object, shared by all handlers below.
	 */
	public CbdbMytaskBD cbdbMytaskBD = new CbdbMytaskBD();;

///--------------我负责的督办任务----------------

	private String mytaskflag; // 我负责的督办任务
	/**
	 * Filter criteria bound from the request; passed unchanged to both the paged query and the
	 * export query so that both see the same filter.
	 */
	private TempParam tempParam;
	// 我的工作任务相关
	private Integer taskingNum=0;
	private Integer taskdpjNum=0;
	private Integer taskendNum=0;
	
	//我提出的督办任务
	private String  ids ;
	private Long parentTaskId; 
	private CbdbTask cbdbTask;
	private Long taskId;
	private String taskPara;
	private String updateType;
	
	/**
	 * Fills the three counters from the first row of the count query; its columns 0, 1 and 2 go to
	 * taskingNum, taskdpjNum and taskendNum in that order. Only a missing module right changes the
	 * view name; any exception still leads to "mytasklist" with whatever counters were set.
	 */
	public String mytasklist() {
		logger.debug("dbtasklist开始");
		try {
			boolean hasRight = WhirCoreModuleManager.getModuleRight("cbdb_menu");
			if(!hasRight){
				return "nomoduleright";
			}
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			EncryptUtil encryptUtil = new EncryptUtil();
			// mytaskflag is passed through htmlcode before it reaches the count query.
			mytaskflag=encryptUtil.htmlcode(mytaskflag);
			logger.debug("=================================="+userId+orgId+mytaskflag);
			
			List tempList=cbdbMytaskBD.getCountBytaskzt(userId,orgId,mytaskflag);
			if(tempList !=null && tempList.size()>0){
				Object[] tempObject=(Object[])tempList.get(0);
				this.taskingNum=Integer.parseInt(tempObject[0].toString());
				this.taskdpjNum=Integer.parseInt(tempObject[1].toString());
				this.taskendNum=Integer.parseInt(tempObject[2].toString());
			}
		} catch (Exception e) {
			logger.debug("dbtasklist异常");
		}
		logger.debug("dbtasklist结束");
		return "mytasklist";
	}
	
	/**
	 * startPage defaults to 0, and the ordering field and direction default to empty strings. The
	 * BD builds the JSON page, which is handed to printResult with "success"; null is returned
	 * instead of a view name.
	 */
	public String mytaskdatalist() {
		logger.debug("mytaskdatalist查询开始");
		try {
			//获取页面条数
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			int pageSize = CommonUtils.getUserPageSize(request);
			int currentPage = 0;
			if (request.getParameter("startPage") != null) {
				currentPage = Integer.parseInt(request.getParameter("startPage"));
			}
			String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
					.getParameter("orderByFieldName") : "";
			String orderByType = request.getParameter("orderByType") != null ? request
					.getParameter("orderByType") : "";
			String jsonString = cbdbMytaskBD.getPageMytaskDataList(MODULE_CODE, pageSize,
					currentPage, orderByFieldName, orderByType,userId,orgId,tempParam);
			this.printResult("success",jsonString);
		} catch (Exception e) {
			logger.debug("mytaskdatalist查询异常"+e.getMessage());
		}
		logger.debug("mytaskdatalist查询结束");
		return null;
	}
	
	/**
	 * 功能说明: 导出方法
	 * @return
	 */
	public String exportExcel(){
		logger.debug("exportExcel开始");
		try {
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			// Each row is expected to hold at least six columns, in the order of the header array
			// below.
			List tempList = cbdbMytaskBD.getPageMytaskDataListExport(userId,orgId,tempParam);
			
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			String title = "督办任务表"+df.format(date);
			//第二个参数是导出的数据类型，如果为日期则在第三个参数填写日期格式
			String arr[][]={ {"时间/交办时间","String",""},{"事项内容" ,"String",""},
			                 {"落实情况","String",""},{"办理期限","date", "yyyy年MM月dd日"},
			                 {"状态","String",""},{"责任处室","String",""} };
			ExcelExport eep = new ExcelExport();
			String result=eep.installExcelTitleAndHeader(title, arr);
			
			for (int i = 0; i < tempList.size(); i++) {
				result+="<rows>";
				Object[] obj = (Object[]) tempList.get(i); 
				// Runs over exactly the six header columns. A null cell is written as an empty
				// string, and a null status gets no label.
				for(int j=0;j<6;j++){
					
					String val = "";
					if(obj[j]!=null){
						val = obj[j].toString();
						// Column 4 holds a status code: "2", "3" and "1" get their own labels, and
						// any other code becomes 已完成. An in-progress task is relabelled from its
						// deadline in column 3. For example, 2 days left gives yellow, 0 or fewer
						// gives red, and an empty deadline makes judgeTime return 4, so the plain
						// in-progress label stays.
						if(j==4){
							if(val.equals("1")){
								val = "进行中";
								String type = obj[3] == null ? "" : obj[3].toString();
								// An unparsable deadline throws ParseException out of the loop, so
								// the outer catch ends the whole export before dataToExcel runs.
								int outType = judgeTime(type);
								if(outType>0&&outType<=3){
									val= "黄灯预警";
								}else if(outType<=0){
									val= "红灯超时";
								}
							}else if(val.equals("2")){
								val = "待评价";
							}else if(val.equals("3")){
								val = "已办结";
							}else{
								val = "已完成";
							}
						}
					}
					
					String type = arr[j][1];
					String format = arr[j][2];
					result+=eep.installExcelColumn(val, type, format);
					
				}
				result+="</rows>";
				
			}
			eep.dataToExcel(request, response,result);
		} catch (Exception e) {
			logger.debug("exportExcel异常信息"+e.getMessage());
		}
		logger.debug("exportExcel结束");
		return null;

	}
	
	
	/**
	 * 判断剩余期限颜色
	 * @param time
	 * @return
	 */
	public int judgeTime(String time) throws ParseException{
		if("".equals(time)||time==null)
			return 4;
		SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd" );
		String nowTime = sdf.format(new Date());
		Date fDate = sdf.parse(nowTime);  
		Date oDate = sdf.parse(time);
		// Integer division by the milliseconds in a day turns the difference into days.
		int days2 = (int) ((oDate.getTime() - fDate.getTime()) / (1000 * 60 * 60 * 24));
		
		return days2;
	}

	
	/**
	 * 功能说明:任务转交action
	 * @return
	 */
	public String taskTransfer() {
		logger.debug("任务转交action开始");
		try {
			CbdbSetBD cbdbSetBD = new CbdbSetBD();
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			List tempSourceList = cbdbSetBD.getTaskSourceDataList(userId,orgId);
			HashMap taskSourceMap= new HashMap();
			for(int i=0;i<tempSourceList.size();i++){
				Object[] o = (Object[])tempSourceList.get(i);
				taskSourceMap.put(o[0], o[1]);
			}
			request.setAttribute("taskSourceMap", taskSourceMap);
			
			
			CbdbUtilBD cbdbUtilBD = new CbdbUtilBD();
			cbdbTask = cbdbUtilBD.getTaskInfo(taskId);
			
			
		} catch (Exception e) {
			logger.debug("任务转交异常信息"+e.getMessage());
		}
		logger.debug("任务转交action结束");
		return "taskTransferJsp";
	}
	
	/**
	 * 功能说明 保存任务转交信息
	 * @return
	 */
	public String addTaskTransfer() {
		logger.debug("保存任务转交信息开始");
		boolean flag = false;
		try {
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String userName = session.getAttribute("userName").toString();
			flag = cbdbMytaskBD.addTaskTransfer(cbdbTask,userId, userName);
			if (flag) {
				this.printResult("success");
			} else {
				this.printResult("failue");
			}
		} catch (Exception e) {
			logger.debug("保存任务转交信息异常" + e.getMessage());
		}
		logger.debug("保存任务转交信息结束");
		return null;
	}
	/**
	 * 功能说明:修改任务完成率或者颜色
	 * @return
	 */
	public String updateTask() {
		logger.debug("修改我负责的任务开始");
		boolean flag = false;
		try {
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String userName = session.getAttribute("userName").toString();
			flag = cbdbMytaskBD.updatePersentOrColor(taskId,taskPara,updateType, Long.parseLong(userId), userName);
			if (flag) {
				this.printResult("success");
			} else {
				this.printResult("failue");
			}
		} catch (Exception e) {
			logger.debug("修改我负责的任务异常" + e.getMessage());
		}
		logger.debug("修改我负责的任务结束");
		return null;
	}
	
	/**
	 * 方法名称:canupdateRate
	 * 功能说明: 判断任务能否将完成率修改为100%
	 */
	public String canupdateRate() {
		logger.debug("判断任务能否将完成率修改为100%canupdateRate开始");
		boolean flag = false;
		try {
			
			flag = cbdbMytaskBD.canupdateRate(taskId);
			
		} catch (Exception e) {
			logger.debug("判断任务能否将完成率修改为100%canupdateRate异常" + e.getMessage());
		}
		if(flag){
			this.printResult("error");
		}else{
			this.printResult("success");
		}
		
		logger.debug("判断任务能否将完成率修改为100%canupdateRate结束");
		return null;
	}

	public TempParam getTempParam() {
		return tempParam;
	}

	public void setTempParam(TempParam tempParam) {
		this.tempParam = tempParam;
	}

	public String getMytaskflag() {
		return mytaskflag;
	}

	public void setMytaskflag(String mytaskflag) {
		this.mytaskflag = mytaskflag;
	}

	public Integer getTaskingNum() {
		return taskingNum;
	}

	public void setTaskingNum(Integer taskingNum) {
		this.taskingNum = taskingNum;
	}

	public Integer getTaskdpjNum() {
		return taskdpjNum;
	}

	public void setTaskdpjNum(Integer taskdpjNum) {
		this.taskdpjNum = taskdpjNum;
	}

	public Integer getTaskendNum() {
		return taskendNum;
	}

	public void setTaskendNum(Integer taskendNum) {
		this.taskendNum = taskendNum;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public Long getParentTaskId() {
		return parentTaskId;
	}

	public void setParentTaskId(Long parentTaskId) {
		this.parentTaskId = parentTaskId;
	}

	public CbdbTask getCbdbTask() {
		return cbdbTask;
	}

	public void setCbdbTask(CbdbTask cbdbTask) {
		this.cbdbTask = cbdbTask;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getTaskPara() {
		return taskPara;
	}

	public void setTaskPara(String taskPara) {
		this.taskPara = taskPara;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

}
