/*
 * Turns work-report request documents into calls on WorkReportService, WorkReportBD, ManagerBD and
 * the two notifiers, and turns the results into XML fragment strings. Every public method reads
 * child elements of the shared doc root and may validate them. It then calls one backend
 * operation, records a code and message through setMessage, and returns only the body XML, so the
 * caller must read both. List methods expect the backend list to end with two extra entries, the
 * record count and the page count, after the Object[] rows, whose columns are mapped to tags by
 * position. The week, month and search detail methods share getReportDetail, and free text is
 * wrapped by strFormat.
 */
package com.cytenia.service.parse;

import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportBD;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.api.workreport.WorkReportService;
import com.cytenia.service.common.AbstractParse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 工作汇报
 */
public class WorkReportParse extends AbstractParse {

	/**
	 * Hands the parsed request to the inherited doc field, which every method here reads. No other
	 * state is kept between calls, so each method depends only on that document.
	 */
	public WorkReportParse(Document doc){
		super(doc);
	}

    /**
     * Builds a period key from the request and passes it with empId to
     * WorkReportService.checkReport. A non-null result is returned inside recordCount with code 1.
     * A null result gives code 0 and an empty body.
     */
    public String checkReport(){
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	// The value is read and thrown away, but the call still needs the domain element: without
    	// it getChild returns null and this line throws a NullPointerException before any other
    	// step.
    	child.getValue();
    	
    	String empId = root.getChild("empId").getValue();
		String startDate = "";
		String endDate = "";
		String reportType = root.getChild("reportType").getValue();
		String daynum = "";
		// Every single day in the key is written as eight digits, year then month then day, with
		// no separators.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// For type "1" the key covers a range: both dates are reformatted and joined with a
		// hyphen, giving the shape yyyyMMdd-yyyyMMdd. The startDate and endDate elements are
		// required only on this branch.
		if("1".equals(reportType)){
			startDate = root.getChild("startDate").getValue();
			endDate = root.getChild("endDate").getValue();
			// new Date(String) uses the legacy Date.parse rules. Text it cannot read throws
			// IllegalArgumentException, and this method does not catch it.
			daynum = sdf.format(new Date(startDate))+"-"+sdf.format(new Date(endDate));
		}else if("3".equals(reportType)){
			// For type "3" the key is the selYear text followed directly by the selMonth text with
			// no separator. Whether the month is zero-padded depends entirely on what the caller
			// sends.
			daynum = root.getChild("selYear").getValue()+root.getChild("selMonth").getValue();
		}else{
			// Every other report type uses one day, parsed from reportTime with the same
			// Date(String) rules as above.
			daynum = sdf.format(new Date(root.getChild("reportTime").getValue()));
		}
    	WorkReportService rs=new WorkReportService();
    	String flag = rs.checkReport(empId,daynum);
    	
    	
    	String output = "";
    	// Null from the service is the only failure signal here. Any non-null value, including an
    	// empty string, counts as success.
    	if(flag == null){
    		this.setMessage("0","校验是否重复失败");
    	}
    	else{
    		this.setMessage("1","校验是否重复成功");
    		output += "<recordCount>" + flag + "</recordCount>";
    	}
		return output;    	
    }

    
    /**
     * 添加工作汇报
    */
    public String addReportOther(){
    	// Saves a new report of any type. The request fields and saved attachments are packed into
    	// a fifteen-slot positional array for WorkReportService.addReportOther. The outcome
    	// travels only through setMessage, and the returned body is always empty. Every element
    	// read below except map_position is fetched without a null check, so a missing one throws
    	// a NullPointerException.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	String domainId =  child.getValue();
    	
    	String reportReader = root.getChild("reportReader").getValue();
    	String reportReaderId = root.getChild("reportReaderId").getValue();
    	String empId = root.getChild("empId").getValue();
    	String empName = root.getChild("empName").getValue();
    	String reportDepart = root.getChild("reportDepart").getValue();
    	String orgID = root.getChild("orgID").getValue(); 	
    	String previousReport = root.getChild("previousReport").getValue();
    	String reportType = root.getChild("reportType").getValue();
    	String sendType = root.getChild("sendType").getValue();
    	String dateCount = root.getChild("dateCount").getValue();
    	String reportTitle = root.getChild("reportTitle").getValue();
    	String reportTime = root.getChild("reportTime").getValue();
    	String map_position="";
    	// map_position is the only optional field in this method. Both a missing element and a
    	// null value leave it as an empty string.
    	if(root.getChild("map_position")!=null){
    		if(root.getChild("map_position").getValue()!=null){
    			map_position=root.getChild("map_position").getValue();
    		}
    	}
    	
    	// getAttachList gathers the attach elements, and saveAttachs stores them under
    	// "workreport". It returns rows whose column 0 is the original name and column 1 the saved
    	// name.
    	List accList = getAttachList(root,"attach" );
		String[] accessoryName = null;
		String[] accessorySaveName = null;
		String[][] accArr=saveAttachs(accList,"workreport");
		// The rows are split into two parallel arrays, so index i refers to the same attachment in
		// both. With no attachments saved, both arrays stay null and are passed to the service
		// that way.
		if(accArr!=null&&accArr.length>0){
			accessoryName=new String[accArr.length];
			accessorySaveName=new String[accArr.length];
			for(int i=0;i<accArr.length;i++){				
				String f_name=accArr[i][0];
				String f_savename=accArr[i][1];
				accessoryName[i]=f_name;
				accessorySaveName[i]=f_savename;
				
			}
		}	
    	
    	// The service reads these slots by index, so their order is part of the contract. Slot 12
    	// is never assigned and keeps its empty-string start value, while slot 13 carries the
    	// title and slot 14 the map position.
    	String[] para = {"","","","","","","","","","","","","","",""};
    	para[0] = reportReader;
    	para[1] = reportReaderId;
    	para[2] = empId;
    	para[3] = empName;
    	para[4] = reportType;
    	para[5] = reportDepart;
    	para[6] = domainId.toString();
    	para[7] = orgID;
    	para[8] = sendType;
    	para[9] = previousReport;
    	para[10] = dateCount;
    	para[11] = reportTime;
    	para[13] = reportTitle;
    	para[14] = map_position;
    	
		WorkReportService rs=new WorkReportService();
		// As in checkReport, only a null flag counts as failure.
		String flag = rs.addReportOther(para,accessoryName, accessorySaveName);
    	
    	
    	String output = "";
    	if(flag == null){
    		this.setMessage("0","增加失败");
    	}
    	else{
    		this.setMessage("1","增加成功");
    	}
    	
    	return output;
    	
    }
    
    /**
     * 周汇报/月汇报--新建工作汇报
     */
    public String addWeekReportOrMonthReport(){
        // Saves a new week or month report. Every element is optional: a missing one becomes an
        // empty string, and a blank domain becomes "0". Numeric fields are checked before the
        // service call, but the attachments are saved by saveAttachs before those checks run.
        Element root = doc.getRootElement();
        String domain = root.getChild("domain") == null?"":root.getChild("domain").getValue();
        // The domain is trimmed first. A blank or whitespace-only value then becomes "0", so the
        // backend always gets a number-shaped domain.
        domain = "".equals(domain.trim())?"0":domain.trim();
        String reportReaderId = root.getChild("reportReaderId") == null?"":root.getChild("reportReaderId").getValue();
        String reportReader = root.getChild("reportReader") == null?"":root.getChild("reportReader").getValue();
        String empId = root.getChild("empId") == null?"":root.getChild("empId").getValue();
        String empName = root.getChild("empName") == null?"":root.getChild("empName").getValue();
        String reportDepart = root.getChild("reportDepart") == null?"":root.getChild("reportDepart").getValue();
        String orgID = root.getChild("orgID") == null?"":root.getChild("orgID").getValue();     
        String previousReport = root.getChild("previousReport") == null?"":root.getChild("previousReport").getValue();
        String reportType = root.getChild("reportType") == null?"":root.getChild("reportType").getValue();
        String sendType = root.getChild("sendType") == null?"":root.getChild("sendType").getValue();
        String dateCount = root.getChild("dateCount") == null?"":root.getChild("dateCount").getValue();
        String map_position = root.getChild("map_position") == null?"":root.getChild("map_position").getValue();
        
        // The attachments are turned into parallel name and saved-name arrays exactly as in
        // addReportOther. Both arrays stay null when nothing is saved.
        List accList = getAttachList(root,"attach" );
        String[] accessoryName = null;
        String[] accessorySaveName = null;
        String[][] accArr=saveAttachs(accList,"workreport");
        if(accArr!=null&&accArr.length>0){
            accessoryName=new String[accArr.length];
            accessorySaveName=new String[accArr.length];
            for(int i=0;i<accArr.length;i++){               
                String f_name=accArr[i][0];
                String f_savename=accArr[i][1];
                accessoryName[i]=f_name;
                accessorySaveName[i]=f_savename;
                
            }
        }   
        
        // This array has fourteen slots, one fewer than in addReportOther. Slots 11 and 12 hold
        // the period bounds, and slot 13 holds the map position.
        String[] para = {"","","","","","","","","","","","","",""};
        para[0] = reportReader;
        para[1] = reportReaderId;
        para[2] = empId;
        para[3] = empName;
        para[4] = reportType;
        para[5] = reportDepart;
        para[6] = domain.toString();
        para[7] = orgID;
        para[8] = sendType;
        para[9] = previousReport;
        para[10] = dateCount;
        // Type "1" fills the bounds from startDate and endDate, and type "3" fills them from
        // selYear and selMonth. These elements are read without a null check, so they are required
        // for those two types. Any other type leaves slots 11 and 12 empty.
        if("1".equals(reportType)){
	        para[11] = root.getChild("startDate").getValue();
	        para[12] = root.getChild("endDate").getValue();
        }else if("3".equals(reportType)){
        	para[11] = root.getChild("selYear").getValue();
	        para[12] = root.getChild("selMonth").getValue();
        }
        para[13] = map_position;
        String output = "";
        int code = 1;
        String message = "正常";
        // The checks run in order, and the first failing field alone sets code -1 and its message.
        // "\d*" also matches empty text, and the empty test comes first, so an absent field
        // passes. For example, empId "12a" fails, while an empty empId passes.
        if(!"".equals(domain) && !domain.matches("\\d*"))
        {
        	code = -1;
        	message = "参数domain类型不正确";
        }
        else if(!"".equals(empId) && !empId.matches("\\d*"))
        {
        	code = -1;
        	message = "参数empId类型不正确";
        }
        else if(!"".equals(orgID) && !orgID.matches("\\d*"))
        {
        	code = -1;
        	message = "参数orgID类型不正确";
        }
        else if(!"".equals(reportType) && !reportType.matches("\\d*"))
        {
        	code = -1;
        	message = "参数reportType类型不正确";
        }
        else if(!"".equals(sendType) && !sendType.matches("\\d*"))
        {
        	code = -1;
        	message = "参数sendType类型不正确";
        }
        else if(!"".equals(dateCount) && !dateCount.matches("\\d*"))
        {
        	code = -1;
        	message = "参数dateCount类型不正确";
        }
        // The service is called only when every check has passed. Invalid input therefore never
        // reaches the backend, though any attachments have already been saved.
        if(code > 0)
        {
	        WorkReportService ws = new WorkReportService();
	        String flag = ws.addWeekReportOrMonthReport(para,accessoryName, accessorySaveName);
	        if(flag == null){
	            code = 0;
	            message = "增加失败";
	        }
	        else{
	            code = 1;
	            message = "增加成功";
	        }
        }
        // The code goes out as text: "-1" for invalid input, "0" for a backend failure, "1" for
        // success.
        this.setMessage(code + "", message);
        return output;
    }
    
    /**
     * 周汇报/月汇报--删除工作汇报
     */
    public String deleteWorkReport(){
    	// Deletes one report. workReportId must be present and must parse as a long, or this line
    	// or the next throws.
    	Element root = doc.getRootElement();
    	String workReportId = root.getChild("workReportId").getValue();
    	Long id = new Long(workReportId);
		String output="";
		String message="";
		WorkReportBD bd = new WorkReportBD();
		// Success means the backend returned exactly the text "true". Any other string is reported
		// as failure with code 0.
		if(bd.deleteWorkReport(id).equals("true")){
			message = "删除成功";
			this.setMessage("1",message);
		}
		else{
			message = "删除失败";
			this.setMessage("0",message);
		}
		return output;   	
    }
    
    /**
     * 周汇报/月汇报--修改工作汇报
     */
    public String updateWeekReportOrMonthReport(){
        // Copies the edited fields into a fresh WorkReportPO and saves it through the service.
        // When the save succeeds, the report is reloaded, and if its stored sendType is "1" the
        // readers are notified through WeiXinBD and Realtimemessage. The PO is built from scratch,
        // so the only fields it carries are the ones set here.
        Element root = doc.getRootElement();
        WorkReportPO reportPO=new WorkReportPO();
        String domain = root.getChild("domain") == null?"":root.getChild("domain").getValue();
        domain = "".equals(domain.trim())?"0":domain.trim();
        // A blank domain becomes "0", but any other non-numeric domain makes Long.valueOf throw
        // NumberFormatException, because this method checks no formats.
        reportPO.setReportDomainId(Long.valueOf(domain));
        String reportReaderId = root.getChild("reportReaderId") == null?"":root.getChild("reportReaderId").getValue();
        reportPO.setReportReaderId(reportReaderId);
        String reportReader = root.getChild("reportReader") == null?"":root.getChild("reportReader").getValue();
        reportPO.setReportReader(reportReader);
        String previousReport = root.getChild("previousReport") == null?"":root.getChild("previousReport").getValue();
        reportPO.setPreviousReport(previousReport);
        String reportType = root.getChild("reportType") == null?"":root.getChild("reportType").getValue();
        // Byte.parseByte needs a number from -128 to 127. A missing reportType becomes an empty
        // string here, which throws, so reportType is required in practice.
        reportPO.setReportType(Byte.parseByte(reportType));
        // workReportId has no null fallback. It must be present and numeric, because it names the
        // record being updated.
        String workReportId = root.getChild("workReportId").getValue();
        reportPO.setId(Long.valueOf(workReportId));
        String reportTitle = root.getChild("reportTitle") == null?"":root.getChild("reportTitle").getValue();
        reportPO.setReportTitle(reportTitle);
        // The update time is stamped on the server when the request is parsed, not taken from the
        // request.
        reportPO.setReortUpdateTime(new Date());
        String sendType = root.getChild("sendType") == null?"":root.getChild("sendType").getValue();
        reportPO.setSendType(sendType);
        
        //拼字段accessoryName和accessorySaveName
        List accList = getAttachList(root,"attach" );
        String[] accessoryName = null;
        String[] accessorySaveName = null;
        String[][] accArr=saveAttachs(accList,"workreport");
        if(accArr!=null&&accArr.length>0){
            accessoryName=new String[accArr.length];
            accessorySaveName=new String[accArr.length];
            for(int i=0;i<accArr.length;i++){               
                String f_name=accArr[i][0];
                String f_savename=accArr[i][1];
                accessoryName[i]=f_name;
                accessorySaveName[i]=f_savename;
                
            }
        }   
        // The names are joined with "|" in attachment order. Saved names a.doc and b.pdf give
        // "a.doc|b.pdf", and the saved-name string uses the same order, so the two lists stay
        // aligned.
        String accessoryNameStr = "";
        String accessorySaveNameStr = "";
        if(accessoryName!=null){
            for(int i=0;i<accessoryName.length;i++){
                // A separator is added only once the string is non-empty, so no leading "|"
                // appears. With no attachments, both strings stay empty and are still set on the
                // PO.
                if(!accessoryNameStr.equals("")) accessoryNameStr += "|";
                if(!accessorySaveNameStr.equals("")) accessorySaveNameStr += "|";
                accessoryNameStr += accessoryName[i];
                accessorySaveNameStr += accessorySaveName[i];
            }
        }
        reportPO.setAccessoryName(accessoryNameStr);
        reportPO.setAccessorySaveName(accessorySaveNameStr);
        
        //起始日期和结束日期
        String formReportPeriodBegin = (root.getChild("startDate") == null)?"":root.getChild("startDate").getValue();
        String formReportPeriodEnd = (root.getChild("endDate") == null)?"":root.getChild("endDate").getValue();
        // reportCourse is computed only when a startDate is sent. Otherwise that field is left
        // unset on the new PO.
        if(!(formReportPeriodBegin == null || "".equals(formReportPeriodBegin)))
        {
            String reportCourse = "";
            //根据不同的汇报类型，获取reportCourse 
            reportCourse = getReportCourseByReportType(reportType+"",formReportPeriodBegin,formReportPeriodEnd,"");   
            reportPO.setReportCourse(reportCourse);
        }
        String output = "";
        int code = 1;
        String message = "正常";
        WorkReportService ws = new WorkReportService();
        String flag = ws.updateWeekReportOrMonthReport(reportPO);
        // Only the exact text "false" is a failure. Every other result, null included, goes down
        // the success path and can trigger notifications.
        if("false".equals(flag)){
            code = 0;
            message = "修改失败";
        }
        else{
        	code = 1;
            message = "修改成功";
            
            ManagerBD mbd = new ManagerBD();
            WorkReportBD wbd=new WorkReportBD();
            // The report is reloaded so that sendType and the employee name come from the stored
            // record rather than from the request.
            WorkReportPO workreportPO= wbd.loadWorkReport(Long.valueOf(workReportId));
            
            // Notifications are sent only when the stored sendType is "1". In every other case the
            // update succeeds silently.
            if("1".equals(workreportPO.getSendType())){
	            // The reader ids go to ManagerBD to get the account string that
	            // Realtimemessage.sendNotify expects.
	            String accounts = mbd.getEmployeesAccounts(reportReaderId);
	            
	            Realtimemessage api = new Realtimemessage();
	            
	            // The message text starts with the reporter name in brackets, and each type code
	            // below adds its own label. Type "1" sets cmdFlag to week and "3" to month, and
	            // the other listed codes 0, 2, 4, 5, 6 and 7 set it to other. A code outside 0–7
	            // leaves both the label and cmdFlag empty.
	            String s = "["+workreportPO.getReportEmpName()+"]的";
	            String catoary = "";
	            if("0".equals(reportType)){catoary = "other";s+="每日工作汇报";}
	            else if("1".equals(reportType)){catoary = "week";s+="每周工作汇报";}
	            else if("2".equals(reportType)){catoary = "other";s+="半月工作汇报";}
	            else if("3".equals(reportType)){catoary = "month";s+="每月工作汇报";}
	            else if("4".equals(reportType)){catoary = "other";s+="每季工作汇报";}
	            else if("5".equals(reportType)){catoary = "other";s+="半年工作汇报";}
	            else if("6".equals(reportType)){catoary = "other";s+="每年工作汇报";}
	            else if("7".equals(reportType)){catoary = "other";s+="临时工作汇报";}
	            Date now=new Date();
	            
        		// classMap goes to WeiXinBD.sendMsg: receiveRecordId is the record id from
        		// getReportLeaderId, and cmdFlag is the category chosen above.
        		Map classMap = new HashMap();
        		//工作汇报的接收人员表ID.
        		classMap.put("receiveRecordId", wbd.getReportLeaderId(workReportId));
        		classMap.put("cmdFlag", catoary);
	            // The WeChat send is wrapped so that any exception, including one from parsing the
	            // reader ids, is only printed. The realtime notification below still runs.
	            try {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		// 设置时间格式
					// The title is the current time as yyyy-MM-dd HH:mm:ss, then the text built
					// above, then the waiting-for-you suffix.
					String title = format.format(new Date()) + s + "等待您的查看！";
					
					// 发送微信消息
					WeiXinBD weixinbd = new WeiXinBD();
					// The reader ids are expected wrapped in "$" and separated by "$$". "$12$$34$"
					// loses its first and last characters to give "12$$34", and the replacement
					// turns that into "12,34". A value shorter than two characters throws here and
					// is caught below.
					String employeeIds = reportReaderId.substring(1, reportReaderId.length() - 1).replaceAll("\\$\\$", ",");
					weixinbd.sendMsg(employeeIds, title, null, null, null, "workReport", classMap);
				} catch (Exception e) {
					e.printStackTrace();
				}
	            // Date.getMonth counts from zero, hence the +1. The notify text ends with
	            // "(month-day)" without zero padding, for example "(3-7)".
	            s +="("+(now.getMonth()+1)+"-"+now.getDate()+")";
	            api.sendNotify(accounts, s, "新工作汇报提醒");
            }
        }
        this.setMessage(code + "", message);
        return output;
    }
    
    /**
     * 周汇报/月汇报----保存评价
     */
    public String saveWorkReportPostil(){
        // Stores a comment on an existing report. The comment is linked to the report loaded by
        // workReportId, given status 0, and stamped with the current time.
        Element root = doc.getRootElement();
        WorkReportPostilPO reportPostil=new WorkReportPostilPO();
        String domain = root.getChild("domain") == null?"":root.getChild("domain").getValue();
        // A blank domain becomes "0". Any other non-numeric value throws in Long.valueOf.
        domain = "".equals(domain.trim())?"0":domain.trim();
        reportPostil.setPostilDomainId(Long.valueOf(domain));
        String empId = root.getChild("empId") == null?"":root.getChild("empId").getValue();
        // empId has an empty-string fallback, but Long.valueOf("") throws, so the element is
        // required and must be numeric.
        reportPostil.setPostilEmpID(Long.valueOf(empId));
        String empName = root.getChild("empName") == null?"":root.getChild("empName").getValue();
        reportPostil.setPostilEmpName(empName);
        String postilContent = root.getChild("postilContent") == null?"":root.getChild("postilContent").getValue();
        reportPostil.setPostilContent(postilContent);
        String nextWorkClew = root.getChild("nextWorkClew") == null?"":root.getChild("nextWorkClew").getValue();
        reportPostil.setNextWorkClew(nextWorkClew);
        // workReportId is required. The loaded report both becomes the parent of the comment and
        // decides below whether timestamps are appended.
        String workReportId = root.getChild("workReportId").getValue();
        WorkReportBD bd = new WorkReportBD();
        WorkReportPO workReport = bd.loadWorkReport(Long.valueOf(workReportId));
        reportPostil.setReport(workReport);
        reportPostil.setPostilstatus(0);
        java.util.Date curDate=new java.util.Date();
        reportPostil.setPostilTime(curDate);
        // Only when the parent report's type is 1 is the same "(yy-MM-dd HH:mm:ss)" stamp
        // appended, after eight spaces, to both the comment and the next-work hint. A missing hint
        // therefore becomes the spaces plus the stamp.
        if(workReport.getReportType()==1){
        	java.util.Date nowDate=new java.util.Date();
        	SimpleDateFormat sdf=new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        	String dateString=sdf.format(nowDate);
        	reportPostil.setPostilContent(reportPostil.getPostilContent() + "        (" + dateString+")");
        	reportPostil.setNextWorkClew(reportPostil.getNextWorkClew() + "        (" + dateString+")");
        }
        String output = "";
        WorkReportService ws = new WorkReportService();
        String flag = ws.saveWorkReportPostil(reportPostil);
        // Only the exact text "true" counts as a saved comment. Anything else gives code 0.
        if("true".equals(flag))
        {
        	this.setMessage("1","提交成功");
        }
        else
        {
        	this.setMessage("0","提交失败");
        }
        return output;
        
    }

    /**
     * 周汇报/月汇报----获取周汇报/月汇报所有评级
     */    
    public String getReportPostil(){
    	// Lists all comments of one report. The domain must be present and numeric for
    	// Long.valueOf, and workReportId is passed on as text together with two empty filter
    	// strings.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	String domainId =  child.getValue();
    	WorkReportService workReportService = new WorkReportService();
    	String workReportId = root.getChild("workReportId").getValue();

    	List list = workReportService.loadWorkReportPostilList(Long.valueOf(domainId), "", "", workReportId);
		// userId is read only for its presence: a missing element throws a NullPointerException,
		// and the value is unused.
		root.getChild("userId").getValue();
    	
		String output = "";
    	// Each comment becomes one list element. These text fields are not passed through
    	// strFormat, so they are inserted as raw text, and postilTime is written with the default
    	// toString of its value.
    	if(list != null){
    		this.setMessage("1","获取工作评价成功");
        	for(int i=0 ; i<list.size() ; i++){
        		WorkReportPostilPO obj = (WorkReportPostilPO)list.get(i);
        		output += "<list>";
        		output += "<id>" + obj.getId() + "</id>";
        		output += "<postilContent>" + obj.getPostilContent() + "</postilContent>";
        		output += "<nextWorkClew>" + obj.getNextWorkClew() + "</nextWorkClew>";
        		output += "<postilEmpName>" + obj.getPostilEmpName() + "</postilEmpName>";
        		output += "<postilTime>"+ obj.getPostilTime() + "</postilTime>";
        		output += "</list>";
        	}
    	}
    	else{
    		this.setMessage("0","获取工作评价失败");
    	}
    	return output;
    }



    /**
     * 周汇报列表
     */
    public String getMyWeekReportList(){
    	// All six elements are required, because each is read without a null check. pageSize,
    	// curpage and queryText go to the service as raw text.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	String domainId =  child.getValue();
    	String userId = root.getChild("userId").getValue();
    	String pageSize = root.getChild("pageSize").getValue();
    	String curpage = root.getChild("curpage").getValue();
    	String queryText = root.getChild("queryText").getValue();
    	WorkReportService s = new WorkReportService();
    	// Type "1" selects week reports. The month list calls the same service method with "3".
    	List res = s.getMyWeekReportList(userId, domainId, pageSize, curpage, queryText,"1");
    	String output = "";
    	if(res!=null){
    		this.setMessage("1","获取汇报列表 成功");
    		// The service list ends with two extra entries. With five entries, indexes 0–2 are
    		// rows, 3 is the record count and 4 is the page count. The list must hold at least
    		// those two entries, or the index becomes negative.
    		output += "<recordCount>"+res.get(res.size()-2)+"</recordCount>";
    		output += "<pageCount>"+res.get(res.size()-1)+"</pageCount>";
    		for(int i=0;i<res.size()-2;i++){
    			// Row columns are positional: 0 is the id and 2–9 map to the tags below. Column 1
    			// is not output in this view.
    			Object obj[] = (Object[])res.get(i);
    			output += "<list>";
    			output += "<id>" + obj[0] + "</id>";
    			output += "<reportTime>" + obj[2] + "</reportTime>";
    			output += "<reportReader>" + strFormat(obj[3]) + "</reportReader>";
    			output += "<templateName>" + strFormat(obj[4]) + "</templateName>";
    			output += "<templateId>" + obj[5] + "</templateId>";
    			output += "<hadRead>" + obj[6] + "</hadRead>";
    			output += "<reportCourse>" + strFormat(obj[7]) + "</reportCourse>";
    			output += "<sendType>" + obj[8] + "</sendType>";
				// A null photo column falls back to noliving.gif, so the tag is never empty.
				String photo = obj[9] == null?"noliving.gif":obj[9].toString();
				output += "<empLivingPhoto>"+photo+"</empLivingPhoto>";
    			output += "</list>";
    		}
    	}else{
    		this.setMessage("0","获取汇报列表 失败");
    	}
    	return output;
    }
    
    /**
     * 获取工作汇报详情
     * @param flag 哪个模块调用(mine=我的工作汇报，sub=下属工作汇报，search=汇报查阅)
     * @param domainId 域ID
     * @param userId 调用者Id
     * @param reportId 工作汇报的Id
     * @param reportType 汇报类型(week、month、other)
     * @param status 状态
     * @return 包含code、message、xml的Map
     */
    private Map getReportDetail(String flag,String domainId,String userId,String reportId,String reportType,String status){
    	// Shared loader for the week and month detail views and for the search detail views. flag
    	// picks the calling module, and the ids and status are parsed to numbers. The Map holds
    	// code, message and xml as strings, and callers copy them into setMessage and their return
    	// value.
    	Map map=new HashMap();
    	String code="";
    	String message="";
    	StringBuffer xml=new StringBuffer();
    	
    	WorkReportService s = new WorkReportService();
    	// Callers have already checked these are digit strings. A value too large for long or int
    	// still throws NumberFormatException, which is not caught here.
    	List res = s.getReportDetail(flag,new Long(domainId),new Long(reportId),Integer.parseInt(status));
    	if(res==null){
    		code="0";
    		message="获取汇报详情失败";
    	}else{
    		code="1";
    		message="获取汇报详情成功";
    		
    		// res holds three lists in fixed positions: report rows at 0, comment rows at 1 and
    		// the transfer log at 2. A null list leaves its whole section out of the XML.
    		List listReport = (List)res.get(0);
    		if(listReport!=null){
    			// Every report row writes its tags one after another inside a single listReport
    			// element, with no per-row wrapper, so readers rely on tag order.
    			xml.append("<listReport>");
		    	for(int i=0;i<listReport.size();i++){
					Object obj[] = (Object[])listReport.get(i);
					xml.append("<id>"+obj[0]+"</id>");
					xml.append("<reportTime>"+obj[1]+"</reportTime>");
					xml.append("<reportType>"+obj[2]+"</reportType>");
					xml.append("<templateId>"+obj[3]+"</templateId>");
					xml.append("<templateName>"+strFormat(obj[4])+"</templateName>");
					xml.append("<reportReader>"+strFormat(obj[5])+"</reportReader>");
					xml.append("<reportReaderId>"+obj[6]+"</reportReaderId>");
					xml.append("<accessoryName>"+strFormat(obj[7])+"</accessoryName>");
					xml.append("<accessorySaveName>"+obj[8]+"</accessorySaveName>");
					xml.append("<previousReport>"+strFormat(obj[9])+"</previousReport>");
					xml.append("<nextReport>"+strFormat(obj[10])+"</nextReport>");
					xml.append("<reportRemark>"+strFormat(obj[11])+"</reportRemark>");
					xml.append("<empId>"+obj[12]+"</empId>");
					xml.append("<reportEmpName>"+strFormat(obj[13])+"</reportEmpName>");
					xml.append("<reportCourse>"+strFormat(obj[14])+"</reportCourse>");
					xml.append("<reportJob>"+strFormat(obj[15])+"</reportJob>");
					xml.append("<reportDepart>"+strFormat(obj[16])+"</reportDepart>");
				}
		    	xml.append("</listReport>");
    		}
    		
    		List listPostil = (List)res.get(1);
    		if(listPostil!=null){
	    		xml.append("<listPostil>");
				for(int i=0;i<listPostil.size();i++){
					Object obj[] = (Object[])listPostil.get(i);
					xml.append("<postilEmpName>"+strFormat(obj[0])+"</postilEmpName>");
					xml.append("<postilContent>"+strFormat(obj[1])+"</postilContent>");
					xml.append("<postilTime>"+obj[2]+"</postilTime>");				
					xml.append("<postilEmpSign>"+strFormat(obj[3])+"</postilEmpSign>");
					xml.append("<nextWorkClew>"+strFormat(obj[4])+"</nextWorkClew>");
					xml.append("<grade>"+strFormat(obj[5])+"</grade>");
					xml.append("<postilEmpID>"+obj[6]+"</postilEmpID>");
					// strFormat is applied twice here. "ok" first becomes "<![CDATA[ok]]>", and
					// the second pass wraps that again. An XML reader then sees the text
					// "<![CDATA[ok]]>", not "ok".
					xml.append("<postilResult>"+strFormat(strFormat(obj[7]))+"</postilResult>");
					xml.append("<postilGrade>"+obj[8]+"</postilGrade>");
		    	}
				xml.append("</listPostil>");
	    	}
    		
    		// Transfer log rows keep the same flat layout. The reason and time columns are written
    		// without strFormat.
    		List transmitLog = (List)res.get(2);
    		if(transmitLog!=null){
    			xml.append("<transmitLog>");
    			for(int i=0;i<transmitLog.size();i++){
    				Object obj[] = (Object[])transmitLog.get(i);
    				xml.append("<transFromEMPName>"+strFormat(obj[0])+"</transFromEMPName>");
    				xml.append("<transToEMPName>"+strFormat(obj[1])+"</transToEMPName>");
    				xml.append("<transReason>"+obj[2]+"</transReason>");
    				xml.append("<transTime>"+obj[3]+"</transTime>");
    			}
    			xml.append("</transmitLog>");
    		}
    	}
    	// code is "1" when the service returned a list and "0" when it returned null. On failure
    	// xml is an empty string.
    	map.put("code", code);
    	map.put("message", message);
    	map.put("xml", xml.toString());
    	return map;
    }
    
    /**
     * 获取周汇报详情
     */
    public String getMyWeekReportDetail(){
    	// Reads and trims the four inputs, validates them, then lets getReportDetail build the
    	// week detail for the caller's own report. No backend call is made when validation fails.
    	Element root = doc.getRootElement();
    	String domainId = root.getChild("domain") == null?"":root.getChild("domain").getValue().trim();
		// A blank domain is replaced by "0" before the required-field test, so domain itself can
		// never trip that test.
		domainId = "".equals(domainId)?"0":domainId;
    	String	userId = root.getChild("userId") == null?"":root.getChild("userId").getValue().trim();
    	String sendRecordId = root.getChild("sendRecordId") == null?"":root.getChild("sendRecordId").getValue().trim();
    	String status = root.getChild("status") == null?"":root.getChild("status").getValue().trim();
    	String output="";
    	int code = 1;
    	String message = "正常";
    	if("".equals(domainId) || "".equals(userId) || "".equals(sendRecordId) || "".equals(status))
    	{
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(sendRecordId) && !sendRecordId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数sendRecordId类型不正确";
    	}
    	else if(!"".equals(status) && !status.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数status类型不正确";
    	}
    	if(code > 0)
    	{
	    	// "mine" selects the caller's own reports, and sendRecordId is the report id. The
	    	// "week" argument goes to getReportDetail, which passes only flag, domain, id and
	    	// status on to the service.
	    	Map map = getReportDetail("mine",domainId,userId,sendRecordId,"week",status);
	    	// The map values are copied back. A missing code becomes 0 and a missing message or
	    	// xml becomes empty, so setMessage always gets a number.
	    	code = Integer.parseInt(map.get("code") == null?"0":map.get("code").toString());
	    	message = map.get("message") == null?"":map.get("message").toString();
	    	output = map.get("xml") == null?"":map.get("xml").toString();
    	}
    	this.setMessage(code + "", message);
    	return output;
    }
    
    /**
     * 月汇报列表
     */
    public String getMyMonthReportList(){
    	// Same as the week list in every input and column, except that type "3" selects month
    	// reports through the same getMyWeekReportList service call.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	String domainId =  child.getValue();
    	String userId = root.getChild("userId").getValue();
    	String pageSize = root.getChild("pageSize").getValue();
    	String curpage = root.getChild("curpage").getValue();
    	String queryText = root.getChild("queryText").getValue();
    	WorkReportService s = new WorkReportService();
    	List res = s.getMyWeekReportList(userId, domainId, pageSize, curpage, queryText,"3");
    	String output = "";
    	if(res!=null){
    		this.setMessage("1","获取汇报列表 成功");
    		output += "<recordCount>"+res.get(res.size()-2)+"</recordCount>";
    		output += "<pageCount>"+res.get(res.size()-1)+"</pageCount>";
    		for(int i=0;i<res.size()-2;i++){
    			Object obj[] = (Object[])res.get(i);
    			output += "<list>";
    			output += "<id>" + obj[0] + "</id>";
    			output += "<reportTime>" + obj[2] + "</reportTime>";
    			output += "<reportReader>" + strFormat(obj[3]) + "</reportReader>";
    			output += "<templateName>" + strFormat(obj[4]) + "</templateName>";
    			output += "<templateId>" + obj[5] + "</templateId>";
    			output += "<hadRead>" + obj[6] + "</hadRead>";
    			output += "<reportCourse>" + strFormat(obj[7]) + "</reportCourse>";
    			output += "<sendType>" + obj[8] + "</sendType>";
				String photo = obj[9] == null?"noliving.gif":obj[9].toString();
				output += "<empLivingPhoto>"+photo+"</empLivingPhoto>";
    			output += "</list>";
    		}
    	}else{
    		this.setMessage("0","获取汇报列表 失败");
    	}
    	return output;
    	
    }
    
    /**
     * 获取月汇报详情
     */
    public String getMyMonthReportDetail(){
    	// Same validation and delegation as the week detail, passing "month" instead of "week".
    	Element root = doc.getRootElement();
    	String domainId = root.getChild("domain") == null?"":root.getChild("domain").getValue().trim();
		domainId = "".equals(domainId)?"0":domainId;
    	String	userId = root.getChild("userId") == null?"":root.getChild("userId").getValue().trim();
    	String sendRecordId = root.getChild("sendRecordId") == null?"":root.getChild("sendRecordId").getValue().trim();
    	String status = root.getChild("status") == null?"":root.getChild("status").getValue().trim();
    	String output="";
    	int code = 1;
    	String message = "正常";
    	if("".equals(domainId) || "".equals(userId) || "".equals(sendRecordId) || "".equals(status))
    	{
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(sendRecordId) && !sendRecordId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数sendRecordId类型不正确";
    	}
    	else if(!"".equals(status) && !status.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数status类型不正确";
    	}
    	if(code > 0)
    	{
	    	Map map = getReportDetail("mine",domainId,userId,sendRecordId,"month",status);
	    	code = Integer.parseInt(map.get("code") == null?"0":map.get("code").toString());
	    	message = map.get("message") == null?"":map.get("message").toString();
	    	output = map.get("xml") == null?"":map.get("xml").toString();
    	}
    	this.setMessage(code + "", message);
    	return output;
    }
    
    /**
     * 获取日、半月、季、半年、年的工作汇报列表
     */
    public String getMyOtherReportList(){
    	// Lists the caller's reports of the other types through getMyOtherReportList, with no type
    	// argument. Its rows are wider than the week rows: column 1 is the type, column 9 the
    	// title and column 10 the photo.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	String domainId =  child.getValue();
    	String userId = root.getChild("userId").getValue();
    	String pageSize = root.getChild("pageSize").getValue();
    	String curpage = root.getChild("curpage").getValue();
    	String queryText = root.getChild("queryText").getValue();

    	WorkReportService s = new WorkReportService();
    	List res = s.getMyOtherReportList(userId, domainId, pageSize, curpage, queryText);
    	String output = "";
    	if(res!=null){
    		this.setMessage("1","获取汇报列表 成功");
    		output += "<recordCount>"+res.get(res.size()-2)+"</recordCount>";
    		output += "<pageCount>"+res.get(res.size()-1)+"</pageCount>";
    		
    		for(int i=0;i<res.size()-2;i++){
    			Object obj[] = (Object[])res.get(i);
    			output += "<list>";
    			output += "<id>" + obj[0] + "</id>";
    			output += "<reportType>" + obj[1] + "</reportType>";
    			output += "<reportTime>" + obj[2] + "</reportTime>";
    			output += "<reportReader>" + strFormat(obj[3]) + "</reportReader>";
    			output += "<templateName>" + strFormat(obj[4]) + "</templateName>";
    			output += "<templateId>" + obj[5] + "</templateId>";
    			output += "<hadRead>" + obj[6] + "</hadRead>";
    			output += "<reportCourse>" + strFormat(obj[7]) + "</reportCourse>";
    			output += "<sendType>" + obj[8] + "</sendType>";
    			output += "<reportTitle>" + strFormat(obj[9]) + "</reportTitle>";
				String photo = obj[10] == null?"noliving.gif":obj[10].toString();
				output += "<empLivingPhoto>"+photo+"</empLivingPhoto>";
    			output += "</list>";
    		}
    	}else{
    		this.setMessage("0","获取汇报列表 失败");
    	}
    	return output;
    }

    /**
     * 获取除周、月之外的工作汇报详情
     */
    public String getMyOtherReportDetail(){
    	// Builds the detail XML itself instead of using getReportDetail. domain, sendRecordId,
    	// receiveRecordId and status go to the service as raw text, and only the first two result
    	// lists are used.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	String domainId =  child.getValue();
    	// userId must be present, or this line throws a NullPointerException, but its value is
    	// never used.
    	root.getChild("userId").getValue();
    	String sendRecordId = root.getChild("sendRecordId").getValue();
    	String receiveRecordId = root.getChild("receiveRecordId").getValue();
    	String status = root.getChild("status").getValue();
    	// An empty id becomes null, so the service receives null rather than an empty string for
    	// whichever of the two ids was not sent.
    	if("".equals(sendRecordId))sendRecordId=null;
    	if("".equals(receiveRecordId))receiveRecordId=null;
    	WorkReportService s = new WorkReportService();
    	List res = s.getMyOtherReportDetail(domainId, sendRecordId, receiveRecordId, status);
    	String output = "";
    	if(res==null){
    		this.setMessage("0","获取汇报详情 失败");
    	}else{
    		this.setMessage("1","获取汇报详情 成功");


    		// Report rows here have one more column than in getReportDetail: column 17 is the
    		// title.
    		List listReport = (List)res.get(0);
    		if(listReport!=null){
    			output += "<listReport>";
		    	for(int i=0;i<listReport.size();i++){
					Object obj[] = (Object[])listReport.get(i);
					output += "<id>" + obj[0] + "</id>";
					output += "<reportTime>" + obj[1] + "</reportTime>";
					output += "<reportType>" + obj[2] + "</reportType>";
					output += "<templateId>" + obj[3] + "</templateId>";
					output += "<templateName>" + strFormat(obj[4]) + "</templateName>";
					output += "<reportReader>" + strFormat(obj[5]) + "</reportReader>";
					output += "<reportReaderId>" + obj[6] + "</reportReaderId>";
					output += "<accessoryName>" + strFormat(obj[7]) + "</accessoryName>";
					output += "<accessorySaveName>" + strFormat(obj[8]) + "</accessorySaveName>";
					// A null column becomes an empty string before strFormat, and an empty string
					// is still wrapped, giving "<![CDATA[]]>". A plain strFormat(null) would give
					// "".
					output += "<previousReport>" + strFormat(obj[9]==null?"":obj[9].toString()) + "</previousReport>";
					output += "<nextReport>" + strFormat(obj[10]==null?"":obj[10].toString()) + "</nextReport>";
					output += "<reportRemark>" + strFormat(obj[11]) + "</reportRemark>";
					output += "<empId>" + obj[12] + "</empId>";
					output += "<reportEmpName>" + strFormat(obj[13]) + "</reportEmpName>";
					output += "<reportCourse>" + strFormat(obj[14]) + "</reportCourse>";
					output += "<reportJob>" + strFormat(obj[15]) + "</reportJob>";
					output += "<reportDepart>" + strFormat(obj[16]) + "</reportDepart>";
					output += "<reportTitle>" + strFormat(obj[17]) + "</reportTitle>";
				}
		    	output += "</listReport>";
    		}
    		
    		// Only the first four comment columns are output here, fewer than getReportDetail
    		// writes.
    		List listPostil = (List)res.get(1);
    		if(listPostil!=null){
    			output += "<listPostil>";
	    		for(int i=0;i<listPostil.size();i++){
					Object obj[] = (Object[])listPostil.get(i);
					output += "<postilEmpName>" + strFormat(obj[0]) + "</postilEmpName>";
					output += "<postilContent>" + strFormat(obj[1]==null?"":obj[1]) + "</postilContent>";
					output += "<postilTime>" + obj[2] + "</postilTime>";
					output += "<postilEmpSign>" + strFormat(obj[3]) + "</postilEmpSign>";
		    	}
	    		output += "</listPostil>";
    		}
    	}
		return output;
    }
    
    /**
     * 下属汇报---周工作汇报列表
     */
    public String getSubWeekReportList(){
    	// Lists the week reports of the user's subordinates within orgId. Two unread counts are
    	// also fetched: one across all types and one for week reports. The counts are requested
    	// before the list and appear in the output only when the list is returned.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	String domainId =  child.getValue();
    	String userId = root.getChild("userId").getValue();
    	String orgId = root.getChild("orgId").getValue();
    	String pageSize = root.getChild("pageSize").getValue();
    	String curpage = root.getChild("curpage").getValue();
    	String queryText = root.getChild("queryText").getValue();
		WorkReportService workReportService = new WorkReportService();
		//获取所有未读汇报数
		int num = workReportService.getUnreadReportNum(userId);
		//获取未读周汇报数
		int weekNum = workReportService.getUnreadReportNumByType(userId,"week");
    	
    	// Type "1" selects week reports. The month view calls the same getSubWeekReportList with
    	// "3".
    	List res = workReportService.getSubWeekReportList(userId, orgId, domainId, pageSize, curpage, queryText,"1");
    	String output = "";
    	if(res!=null){
    		this.setMessage("1","获取汇报列表 成功");
    		output += "<recordCount>"+res.get(res.size()-2)+"</recordCount>";
    		output += "<pageCount>"+res.get(res.size()-1)+"</pageCount>";
    		for(int i=0;i<res.size()-2;i++){
    			Object obj[] = (Object[])res.get(i);
    			output += "<list>";
    			// The id tag takes column 9, not column 0, in this row layout. Column 0 is not
    			// output.
    			output += "<id>" + obj[9] + "</id>";
    			output += "<hadRead>" + obj[1] + "</hadRead>";
    			output += "<reportTime>" + obj[2] + "</reportTime>";
    			output += "<reportEmpName>" + strFormat(obj[3]) + "</reportEmpName>";
    			output += "<reportType>" + obj[4] + "</reportType>";
    			output += "<reportReader>" + strFormat(obj[5]) + "</reportReader>";
    			output += "<empId>" + obj[6] + "</empId>";
    			output += "<reportCourse>" + strFormat(obj[7]) + "</reportCourse>";
				String photo = obj[8] == null?"noliving.gif":obj[8].toString();
				output += "<empLivingPhoto>"+photo+"</empLivingPhoto>";
    			output += "</list>";
    		}
    		// The unread counts come after all the list elements, so readers must not expect them
    		// at the top.
    		output += "<notRead>" + weekNum + "</notRead>";
    		output += "<allNotRead>" + num + "</allNotRead>";
    	}else{
    		this.setMessage("0","获取汇报列表 失败");
    	}
    	return output;
    }

    /**
     * 下属汇报---查看周工作汇报详情
     */
    public String getSubWeekReportDetail(){
    	// Same validation pattern as the caller's detail views. Here receiveRecordId is the
    	// required id, and "sub" tells the service the request comes from the subordinate view.
    	Element root = doc.getRootElement();
    	String domainId = root.getChild("domain") == null?"":root.getChild("domain").getValue().trim();
		domainId = "".equals(domainId)?"0":domainId;
    	String	userId = root.getChild("userId") == null?"":root.getChild("userId").getValue().trim();
    	String receiveRecordId = root.getChild("receiveRecordId") == null?"":root.getChild("receiveRecordId").getValue().trim();
    	String status = root.getChild("status") == null?"":root.getChild("status").getValue().trim();
    	String output="";
    	int code = 1;
    	String message = "正常";
    	if("".equals(domainId) || "".equals(userId) || "".equals(receiveRecordId) || "".equals(status))
    	{
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(receiveRecordId) && !receiveRecordId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数receiveRecordId类型不正确";
    	}
    	else if(!"".equals(status) && !status.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数status类型不正确";
    	}
    	if(code > 0)
    	{
    		Map map = getReportDetail("sub",domainId,userId,receiveRecordId,"week",status);
	    	code = Integer.parseInt(map.get("code") == null?"0":map.get("code").toString());
	    	message = map.get("message") == null?"":map.get("message").toString();
	    	output = map.get("xml") == null?"":map.get("xml").toString();
    	}
    	this.setMessage(code + "", message);
		return output;
    }

    /**
     * 下属汇报---月工作汇报列表
     */
    public String getSubMonthReportList(){
    	// Same layout as the subordinate week list. Type "3" selects month reports, and notRead
    	// holds the unread month count instead of the week count.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	String domainId =  child.getValue();
    	String userId = root.getChild("userId").getValue();
    	String orgId = root.getChild("orgId").getValue();
    	String pageSize = root.getChild("pageSize").getValue();
    	String curpage = root.getChild("curpage").getValue();
    	String queryText = root.getChild("queryText").getValue();
		WorkReportService workReportService = new WorkReportService();
		//获取所有未读汇报数
		int num = workReportService.getUnreadReportNum(userId);
		//获取未读月汇报数
		int monthNum = workReportService.getUnreadReportNumByType(userId,"month");
    	
    	List res = workReportService.getSubWeekReportList(userId,orgId,domainId, pageSize, curpage, queryText,"3");
    	String output = "";
    	if(res!=null){
    		this.setMessage("1","获取汇报列表 成功");
    		output += "<recordCount>"+res.get(res.size()-2)+"</recordCount>";
    		output += "<pageCount>"+res.get(res.size()-1)+"</pageCount>";
    		for(int i=0;i<res.size()-2;i++){
    			Object obj[] = (Object[])res.get(i);
    			output += "<list>";
    			output += "<id>" + obj[9] + "</id>";
    			output += "<hadRead>" + obj[1] + "</hadRead>";
    			output += "<reportTime>" + obj[2] + "</reportTime>";
    			output += "<reportEmpName>" + strFormat(obj[3]) + "</reportEmpName>";
    			output += "<reportType>" + obj[4] + "</reportType>";
    			output += "<reportReader>" + strFormat(obj[5]) + "</reportReader>";
    			output += "<empId>" + obj[6] + "</empId>";
    			output += "<reportCourse>" + strFormat(obj[7]) + "</reportCourse>";
				String photo = obj[8] == null?"noliving.gif":obj[8].toString();
				output += "<empLivingPhoto>"+photo+"</empLivingPhoto>";
    			output += "</list>";
    		}
    		output += "<notRead>" + monthNum + "</notRead>";
    		output += "<allNotRead>" + num + "</allNotRead>";
    	}else{
    		this.setMessage("0","获取汇报列表 失败");
    	}
    	return output;
    }

    /**
     * 下属汇报---查看月工作汇报详情
     */
    public String getSubMonthReportDetail(){
    	// Month counterpart of getSubWeekReportDetail: it validates receiveRecordId the same way
    	// and delegates with "sub" and "month".
    	Element root = doc.getRootElement();
    	String domainId = root.getChild("domain") == null?"":root.getChild("domain").getValue().trim();
		domainId = "".equals(domainId)?"0":domainId;
    	String	userId = root.getChild("userId") == null?"":root.getChild("userId").getValue().trim();
    	String receiveRecordId = root.getChild("receiveRecordId") == null?"":root.getChild("receiveRecordId").getValue().trim();
    	String status = root.getChild("status") == null?"":root.getChild("status").getValue().trim();
    	String output="";
    	int code = 1;
    	String message = "正常";
    	if("".equals(domainId) || "".equals(userId) || "".equals(receiveRecordId) || "".equals(status))
    	{
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(receiveRecordId) && !receiveRecordId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数receiveRecordId类型不正确";
    	}
    	else if(!"".equals(status) && !status.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数status类型不正确";
    	}
    	if(code > 0)
    	{
    		Map map = getReportDetail("sub", domainId, userId, receiveRecordId, "month", status);
    		code = Integer.parseInt(map.get("code") == null?"0":map.get("code").toString());
	    	message = map.get("message") == null?"":map.get("message").toString();
	    	output = map.get("xml") == null?"":map.get("xml").toString();
    	}
    	this.setMessage(code + "", message);
		return output;
    }
    
    /**
     * 下属汇报---其它工作汇报列表
     */
    public String getSubOtherReportList(){
    	// Every element is optional here, with defaults. A blank domain becomes "0", pageSize "15"
    	// and curpage "1", while userId and orgId are required. The first failing check decides
    	// the single error message.
    	Element root = doc.getRootElement();
    	//参数
    	String domainId = root.getChild("domain") == null?"":root.getChild("domain").getValue();
		domainId = "".equals(domainId.trim())?"0":domainId.trim();
    	String userId = root.getChild("userId") == null?"":root.getChild("userId").getValue();
    	String orgId = root.getChild("orgId") == null?"":root.getChild("orgId").getValue();
    	String pageSize = root.getChild("pageSize") == null?"":root.getChild("pageSize").getValue();
		pageSize = "".equals(pageSize.trim())?"15":pageSize.trim();
    	String curPage = root.getChild("curpage") == null?"":root.getChild("curpage").getValue();
    	curPage = "".equals(curPage.trim())?"1":curPage.trim();
    	String queryText = root.getChild("queryText") == null?"":root.getChild("queryText").getValue();
    	//参数判断
    	String output = "";
    	int code = 1;
    	String message = "正常";
    	if("".equals(userId) || "".equals(orgId))
    	{
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(orgId) && !orgId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数orgId类型不正确";
    	}
    	else if(!"".equals(domainId) && !domainId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数domain类型不正确";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(orgId) && !orgId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数orgId类型不正确";
    	}
    	else if(!"".equals(pageSize) && !pageSize.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数pageSize类型不正确";
    	}
    	else if(!"".equals(curPage) && !curPage.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数curpage类型不正确";
    	}
    	if(code > 0)
    	{
			//获取所有未读汇报数及未读其它汇报数
			WorkReportService workReportService = new WorkReportService();
			// The unread counts are fetched only after validation passes. They cover all types and
			// the "other" type.
			int num = workReportService.getUnreadReportNum(userId);
			int otherNum = workReportService.getUnreadReportNumByType(userId,"other");
	    	List res = workReportService.getSubOtherReportList(userId, orgId, domainId, pageSize, curPage, queryText);
	    	if(res!=null){
	    		code = 1;
	    		message = "获取 下属汇报 -- 其它汇报 列表  成功";
	    		output += "<recordCount>"+res.get(res.size()-2)+"</recordCount>";
	    		output += "<pageCount>"+res.get(res.size()-1)+"</pageCount>";
	    		for(int i=0;i<res.size()-2;i++){
	    			Object obj[] = (Object[])res.get(i);
	    			output += "<list>";
	    			// Columns differ from the week layout: 9 is the id, 7 the title and 10 the
	    			// report course. The photo again falls back to noliving.gif.
	    			output += "<id>" + obj[9] + "</id>";
	    			output += "<hadRead>" + obj[1] + "</hadRead>";
					output += "<reportReader>" + strFormat(obj[5]) + "</reportReader>";
	    			output += "<reportTime>" + obj[2] + "</reportTime>";
	    			output += "<empId>" + obj[6] + "</empId>";
	    			output += "<reportEmpName>" + strFormat(obj[3]) + "</reportEmpName>";
					String photo = obj[8] == null?"noliving.gif":obj[8].toString();
					output += "<empLivingPhoto>"+photo+"</empLivingPhoto>";
					output += "<reportType>" + obj[4] + "</reportType>";
					output += "<reportTitle>" + strFormat(obj[7]) + "</reportTitle>";
					output += "<reportCourse>" + strFormat(obj[10]) + "</reportCourse>";
	    			output += "</list>";
	    		}
	    		output += "<notRead>" + otherNum + "</notRead>";
	    		output += "<allNotRead>" + num + "</allNotRead>";
	    	}else{
	    		code = 0;
	    		message = "获取 下属汇报 -- 其它汇报 列表  失败";
	    	}
    	}
    	this.setMessage(code + "", message);
    	return output;
    }

    /**
     * 下属汇报---查看其它工作汇报详情
     */
    public String getSubOtherReportDetail(){
    	// Simply delegates, so it reads the same elements and writes the same XML as the caller's
    	// own other-type detail, including both optional record ids.
    	return this.getMyOtherReportDetail();
    }
    
    /**
     * 汇报查阅界面---周汇报列表
     */
    public String getSearchWeekReportList(){
    	// The search-view list for week reports. Here column 0 is the id and columns 1–7 follow
    	// the tag order below. All six elements are required, and type "1" is passed to
    	// getSearchWeekReportList.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	String domainId =  child.getValue();
    	String userId = root.getChild("userId").getValue();
    	String orgId = root.getChild("orgId").getValue();
    	String pageSize = root.getChild("pageSize").getValue();
    	String curpage = root.getChild("curpage").getValue();
    	String queryText = root.getChild("queryText").getValue();
    	
    	
    	WorkReportService workReportService = new WorkReportService();
		List res = workReportService.getSearchWeekReportList(userId, orgId, domainId, pageSize, curpage, queryText,"1");
    	String output = "";
    	if(res!=null){
    		this.setMessage("1","获取汇报列表 成功");
    		output += "<recordCount>"+res.get(res.size()-2)+"</recordCount>";
    		output += "<pageCount>"+res.get(res.size()-1)+"</pageCount>";
    		for(int i=0;i<res.size()-2;i++){
    			Object obj[] = (Object[])res.get(i);
    			output += "<list>";
    			output += "<id>" + obj[0] + "</id>";
    			output += "<reportTime>" + obj[1] + "</reportTime>";
    			output += "<reportEmpName>" + strFormat(obj[2]) + "</reportEmpName>";
    			output += "<reportType>" + obj[3] + "</reportType>";
    			output += "<reportReader>" + strFormat(obj[4]) + "</reportReader>";
    			output += "<empId>" + obj[5] + "</empId>";
    			output += "<reportCourse>" + strFormat(obj[6]) + "</reportCourse>";
				String photo = obj[7] == null?"noliving.gif":obj[7].toString();
				output += "<empLivingPhoto>"+photo+"</empLivingPhoto>";
    			output += "</list>";
    		}
    	}else{
    		this.setMessage("0","获取汇报列表 失败");
    	}
    	return output;
    }
    
    /**
     * 汇报查阅界面---查看周工作汇报详情
     */
    public String getSearchWeekReportDetail(){
    	// The search-view week detail: sendRecordId is validated and passed with flag "search" to
    	// getReportDetail.
    	Element root = doc.getRootElement();
    	String domainId = root.getChild("domain") == null?"":root.getChild("domain").getValue().trim();
		domainId = "".equals(domainId)?"0":domainId;
    	String	userId = root.getChild("userId") == null?"":root.getChild("userId").getValue().trim();
    	String sendRecordId = root.getChild("sendRecordId") == null?"":root.getChild("sendRecordId").getValue().trim();
    	String status = root.getChild("status") == null?"":root.getChild("status").getValue().trim();
    	String output="";
    	int code = 1;
    	String message = "正常";
    	if("".equals(domainId) || "".equals(userId) || "".equals(sendRecordId) || "".equals(status))
    	{
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(sendRecordId) && !sendRecordId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数sendRecordId类型不正确";
    	}
    	else if(!"".equals(status) && !status.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数status类型不正确";
    	}
    	if(code > 0)
    	{
    		Map map = getReportDetail("search",domainId,userId,sendRecordId,"week",status);
	    	code = Integer.parseInt(map.get("code") == null?"0":map.get("code").toString());
	    	message = map.get("message") == null?"":map.get("message").toString();
	    	output = map.get("xml") == null?"":map.get("xml").toString();
    	}
    	this.setMessage(code + "", message);
		return output;
    }
    
    /**
     * 汇报查阅界面---月工作汇报列表
     */
    public String getSearchMonthReportList(){
    	// Identical to the search week list except for type "3", which the same
    	// getSearchWeekReportList call uses for month reports.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("domain");
    	String domainId =  child.getValue();
    	String userId = root.getChild("userId").getValue();
    	String orgId = root.getChild("orgId").getValue();
    	String pageSize = root.getChild("pageSize").getValue();
    	String curpage = root.getChild("curpage").getValue();
    	String queryText = root.getChild("queryText").getValue();
    	
    	
    	WorkReportService workReportService = new WorkReportService();
		List res = workReportService.getSearchWeekReportList(userId, orgId, domainId, pageSize, curpage, queryText,"3");
    	String output = "";
    	if(res!=null){
    		this.setMessage("1","获取汇报列表 成功");
    		output += "<recordCount>"+res.get(res.size()-2)+"</recordCount>";
    		output += "<pageCount>"+res.get(res.size()-1)+"</pageCount>";
    		for(int i=0;i<res.size()-2;i++){
    			Object obj[] = (Object[])res.get(i);
    			output += "<list>";
    			output += "<id>" + obj[0] + "</id>";
    			output += "<reportTime>" + obj[1] + "</reportTime>";
    			output += "<reportEmpName>" + strFormat(obj[2]) + "</reportEmpName>";
    			output += "<reportType>" + obj[3] + "</reportType>";
    			output += "<reportReader>" + strFormat(obj[4]) + "</reportReader>";
    			output += "<empId>" + obj[5] + "</empId>";
    			output += "<reportCourse>" + strFormat(obj[6]) + "</reportCourse>";
				String photo = obj[7] == null?"noliving.gif":obj[7].toString();
				output += "<empLivingPhoto>"+photo+"</empLivingPhoto>";
    			output += "</list>";
    		}
    	}else{
    		this.setMessage("0","获取汇报列表 失败");
    	}
    	return output;
    }
    
    /**
     * 汇报查阅界面---查看月工作汇报详情
     */
    public String getSearchMonthReportDetail(){
    	// The search-view month detail, validated like the week one and delegated with "search"
    	// and "month".
    	Element root = doc.getRootElement();
    	String domainId = root.getChild("domain") == null?"":root.getChild("domain").getValue().trim();
		domainId = "".equals(domainId)?"0":domainId;
    	String	userId = root.getChild("userId") == null?"":root.getChild("userId").getValue().trim();
    	String sendRecordId = root.getChild("sendRecordId") == null?"":root.getChild("sendRecordId").getValue().trim();
    	String status = root.getChild("status") == null?"":root.getChild("status").getValue().trim();
    	String output="";
    	int code = 1;
    	String message = "正常";
    	if("".equals(domainId) || "".equals(userId) || "".equals(sendRecordId) || "".equals(status))
    	{
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(sendRecordId) && !sendRecordId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数sendRecordId类型不正确";
    	}
    	else if(!"".equals(status) && !status.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数status类型不正确";
    	}
    	if(code > 0)
    	{
    		Map map = getReportDetail("search",domainId,userId,sendRecordId,"month",status);
	    	code = Integer.parseInt(map.get("code") == null?"0":map.get("code").toString());
	    	message = map.get("message") == null?"":map.get("message").toString();
	    	output = map.get("xml") == null?"":map.get("xml").toString();
    	}
    	this.setMessage(code + "", message);
		return output;
    }
    
    /**
     * 汇报查阅界面---其它工作汇报列表
     */
    public String getSearchOtherReportList(){
    	// The search-view list for the other types, with the same defaults and check order as the
    	// subordinate other-type list. It calls getSearchOtherReportList, which takes no type
    	// argument.
    	Element root = doc.getRootElement();
    	String domainId = root.getChild("domain") == null?"":root.getChild("domain").getValue();
		domainId = "".equals(domainId.trim())?"0":domainId.trim();
    	String userId = root.getChild("userId") == null?"":root.getChild("userId").getValue();
    	String orgId = root.getChild("orgId") == null?"":root.getChild("orgId").getValue();
    	String pageSize = root.getChild("pageSize") == null?"":root.getChild("pageSize").getValue();
		pageSize = "".equals(pageSize.trim())?"15":pageSize.trim();
    	String curPage = root.getChild("curpage") == null?"":root.getChild("curpage").getValue();
    	curPage = "".equals(curPage.trim())?"1":curPage.trim();
    	String queryText = root.getChild("queryText") == null?"":root.getChild("queryText").getValue();
    	String output = "";
    	int code = 1;
    	String message = "正常";
    	if("".equals(userId) || "".equals(orgId))
    	{
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(orgId) && !orgId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数orgId类型不正确";
    	}
    	else if(!"".equals(domainId) && !domainId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数domain类型不正确";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(orgId) && !orgId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数orgId类型不正确";
    	}
    	else if(!"".equals(pageSize) && !pageSize.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数pageSize类型不正确";
    	}
    	else if(!"".equals(curPage) && !curPage.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数curpage类型不正确";
    	}
    	if(code > 0)
    	{
    		WorkReportService s = new WorkReportService();
	    	List res = s.getSearchOtherReportList(userId, orgId, domainId, pageSize, curPage, queryText);
	    	if(res!=null){
	    		code = 1;
	    		message = "获取 汇报查阅 -- 其它汇报 列表  成功";
	    		output += "<recordCount>"+res.get(res.size()-2)+"</recordCount>";
	    		output += "<pageCount>"+res.get(res.size()-1)+"</pageCount>";
	    		for(int i=0;i<res.size()-2;i++){
	    			Object obj[] = (Object[])res.get(i);
	    			output += "<list>";
	    			output += "<id>" + obj[0] + "</id>";
	    			output += "<reportTime>" + obj[1] + "</reportTime>";
	    			output += "<reportEmpName>" + strFormat(obj[2]) + "</reportEmpName>";
	    			output += "<reportType>" + obj[3] + "</reportType>";
	    			output += "<reportReader>" + strFormat(obj[4]) + "</reportReader>";
	    			output += "<empId>" + obj[5] + "</empId>";
					// This layout puts the photo in column 7, the title in 6 and the course in 8,
					// unlike the subordinate list, so the indexes must follow this service's row
					// order.
					String photo = obj[7] == null?"noliving.gif":obj[7].toString();
					output += "<empLivingPhoto>"+photo+"</empLivingPhoto>";
	    			output += "<reportTitle>" + strFormat(obj[6]) + "</reportTitle>";
	    			output += "<reportCourse>" + strFormat(obj[8]) + "</reportCourse>";
	    			output += "</list>";
	    		}
	    	}else{
	    		code = 0;
	    		message = "获取 汇报查阅 -- 其它汇报 列表  失败";
	    	}
    	}
    	this.setMessage(code + "", message);
    	return output;
    }
    
    /**
     * 汇报查阅界面---查看其它工作汇报详情
     */
    public String getSearchOtherReportDetail(){
    	// Unlike getMyOtherReportDetail, this one goes through getReportDetail with flag "search".
    	// Its XML therefore includes the transfer log and the full comment columns, and
    	// sendRecordId is required and must be numeric.
    	Element root = doc.getRootElement();
    	String domainId = root.getChild("domain") == null?"":root.getChild("domain").getValue().trim();
		domainId = "".equals(domainId)?"0":domainId;
    	String userId = root.getChild("userId") == null?"":root.getChild("userId").getValue().trim();
    	String sendRecordId = root.getChild("sendRecordId") == null?"":root.getChild("sendRecordId").getValue().trim();
    	String status = root.getChild("status") == null?"":root.getChild("status").getValue().trim();
    	String output="";
    	int code = 1;
    	String message = "正常";
    	if("".equals(domainId) || "".equals(userId) || "".equals(sendRecordId) || "".equals(status))
    	{
    		code = -1;
    		message = "参数必填字段为空";
    	}
    	else if(!"".equals(userId) && !userId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数userId类型不正确";
    	}
    	else if(!"".equals(sendRecordId) && !sendRecordId.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数sendRecordId类型不正确";
    	}
    	else if(!"".equals(status) && !status.matches("\\d*"))
    	{
    		code = -1;
    		message = "参数status类型不正确";
    	}
    	if(code > 0)
    	{
    		Map map = getReportDetail("search",domainId,userId,sendRecordId,"other",status);
	    	code = Integer.parseInt(map.get("code") == null?"0":map.get("code").toString());
	    	message = map.get("message") == null?"":map.get("message").toString();
	    	output = map.get("xml") == null?"":map.get("xml").toString();
    	}
    	this.setMessage(code + "", message);
		return output;
    }
    
    /**
     * 获取未读工作汇报数
     */
    public String getUnreadReportNum(){
    	// userId is required, and the count is returned in recordCount. The code is always "1",
    	// because this method has no failure branch.
    	Element root = doc.getRootElement();
    	Element child = root.getChild("userId");
    	String userId =  child.getValue();
		WorkReportService workReportService = new WorkReportService();
		int num = workReportService.getUnreadReportNum(userId);
		String output = "";
		this.setMessage("1","正常");
		output += "<recordCount>" + num + "</recordCount>";
		return output;
    }
    
    /**
     * Wraps any value in a CDATA section and returns "" for null. Each "]]>" inside the text is
     * split across two sections, so "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>", which an XML
     * reader reads back as "a]]>b".
     */
    public String strFormat(Object obj){
    	if(obj!=null){
    		obj = "<![CDATA["+obj.toString().replaceAll("\\]\\]>", "]]]]><![CDATA[>")+"]]>";
    		return obj.toString();
    	}
    	else  return "";
    }
    
    
    /**
     * 汇报查阅界面查询
     * ===============================================================================
     * @return 汇报列表xml
     */
    public String getSearchAllReportList() {
       	// Searches reports across all types with optional person, org and time filters. The
       	// element names differ from the other methods here: domainId and curPage, with a capital
       	// P, not domain and curpage. The defaults are domain "0", pageSize "15", curPage "1" and
       	// searchType "week".
       	Element root = doc.getRootElement();
		//参数
		String domainId = root.getChild("domainId") == null?"":root.getChild("domainId").getValue();
        domainId = "".equals(domainId.trim())?"0":domainId.trim();
		String userId = root.getChild("userId") == null?"":root.getChild("userId").getValue();
		String orgId = root.getChild("orgId") == null?"":root.getChild("orgId").getValue();
		String pageSize = root.getChild("pageSize") == null?"":root.getChild("pageSize").getValue();
        pageSize = "".equals(pageSize.trim())?"15":pageSize.trim();
		String curPage = root.getChild("curPage") == null?"":root.getChild("curPage").getValue();
		curPage = "".equals(curPage.trim())?"1":curPage.trim();
        String searchType = root.getChild("searchType") == null?"":root.getChild("searchType").getValue();
        searchType = "".equals(searchType.trim())?"week":searchType.trim();
        
        String searchUserId = root.getChild("searchUserId") == null?"":root.getChild("searchUserId").getValue();
        String searchOrgId = root.getChild("searchOrgId") == null?"":root.getChild("searchOrgId").getValue();
        // searchByTime falls back to "0" only when the element is absent. An empty value stays
        // empty and passes the digit check below.
        String searchByTime = root.getChild("searchByTime") == null?"0":root.getChild("searchByTime").getValue();
        String searchBeginTime = root.getChild("searchBeginTime") == null?"":root.getChild("searchBeginTime").getValue();
        String searchEndTime = root.getChild("searchEndTime") == null?"":root.getChild("searchEndTime").getValue();
        String queryText = root.getChild("queryText") == null?"":root.getChild("queryText").getValue();
        //参数判断
        String output = "";
        int code = 1;
        String message = "正常";
        if("".equals(userId) || "".equals(orgId))
        {
            code = -1;
            message = "参数必填字段为空";
        }
        else if(!"".equals(userId) && !userId.matches("\\d*"))
        {
            code = -1;
            message = "参数userId类型不正确";
        }
        else if(!"".equals(orgId) && !orgId.matches("\\d*"))
        {
            code = -1;
            message = "参数orgId类型不正确";
        }
        else if(!"".equals(domainId) && !domainId.matches("\\d*"))
        {
            code = -1;
            message = "参数domainId类型不正确";
        }
        else if(!"".equals(userId) && !userId.matches("\\d*"))
        {
            code = -1;
            message = "参数userId类型不正确";
        }
        else if(!"".equals(orgId) && !orgId.matches("\\d*"))
        {
            code = -1;
            message = "参数orgId类型不正确";
        }
        else if(!"".equals(pageSize) && !pageSize.matches("\\d*"))
        {
            code = -1;
            message = "参数pageSize类型不正确";
        }
        else if(!"".equals(curPage) && !curPage.matches("\\d*"))
        {
            code = -1;
            message = "参数curPage类型不正确";
        }
        else if(!"".equals(searchType) && !"week".equals(searchType) && !"month".equals(searchType) && !"other".equals(searchType))
        {
            code = -1;
            message = "参数searchType类型不正确";
        }
        else if(!"".equals(searchByTime) && !searchByTime.matches("\\d*"))
        {
            code = -1;
            message = "参数searchByTime类型不正确";
        }
        if(code > 0)
        {
            WorkReportService ws = new WorkReportService();
            List res = ws.getSearchAllReportList(userId,orgId,domainId,pageSize,curPage,searchType,searchUserId,
                    searchOrgId,searchByTime,searchBeginTime,searchEndTime,queryText);
            if(res!=null){
                code = 1;
                message = "获得帖子的回帖列表信息成功";
                int resSize = res.size();
                // The list has the same two trailing entries, count then page count. Row columns
                // 0–9 map in order to the tags below, with the photo fallback on column 9.
                output += "<recordCount>" +res.get(resSize-2) + "</recordCount>";
                output += "<pageCount>" + res.get(resSize-1) + "</pageCount>";
                for(int i=0;i<res.size()-2;i++){
                    Object obj[] = (Object[])res.get(i);
                    output += "<list>";
                    output += "<id>" + obj[0] + "</id>";
                    output += "<reportEmpId>" + obj[1] + "</reportEmpId>";
                    output += "<reportEmpName>" + strFormat(obj[2]) + "</reportEmpName>";
                    output += "<reportType>" + obj[3] + "</reportType>";
                    output += "<reportCourse>" + strFormat(obj[4]) + "</reportCourse>";
                    output += "<reportTitle>" + strFormat(obj[5]) + "</reportTitle>";
                    output += "<reportTime>" + obj[6] + "</reportTime>";
                    output += "<reportReader>" + strFormat(obj[7]) + "</reportReader>";
                    output += "<hadRead>" + obj[8] + "</hadRead>";
                    String photo = obj[9] == null?"noliving.gif":obj[9].toString();
                    output += "<empLivingPhoto>"+photo+"</empLivingPhoto>";
                    output += "</list>";
                }
            }else{
                code = 0;
                message = "获得帖子的回帖列表信息失败";
            }
        }
        this.setMessage(code + "", message);
		return output;
	}

    /**
     * 判别是否具有“工作汇报-汇报查阅”权限
     * ===============================================================================
     * @return 权限判断结果xml
     */
    public String hasRightToSearchReport() {
        // Asks the service whether the user may use the report search view. The answer string is
        // returned unchanged inside hasRight, and a null answer is the only failure.
        Element root = doc.getRootElement();
        String domainId = root.getChild("domain") == null?"":root.getChild("domain").getValue();
        domainId = "".equals(domainId.trim())?"0":domainId.trim();
        String userId = root.getChild("userId") == null?"":root.getChild("userId").getValue();
        String orgId = root.getChild("orgId") == null?"":root.getChild("orgId").getValue();
        // orgIdString is optional, is not validated, and is passed to the service as sent.
        String orgIdString = root.getChild("orgIdString") == null?"":root.getChild("orgIdString").getValue();
        String output = "";
        int code = 1;
        String message = "正常";
        
        if("".equals(userId) || "".equals(orgId))
        {
            code = -1;
            message = "参数必填字段为空";
        }
        else if(!"".equals(userId) && !userId.matches("\\d*"))
        {
            code = -1;
            message = "参数userId类型不正确";
        }
        else if(!"".equals(orgId) && !orgId.matches("\\d*"))
        {
            code = -1;
            message = "参数orgId类型不正确";
        }
        else if(!"".equals(domainId) && !domainId.matches("\\d*"))
        {
            code = -1;
            message = "参数domain类型不正确";
        }
        if(code > 0)
        {
            WorkReportService ws = new WorkReportService();
            String res = ws.hasRightToSearchReport(userId,orgId,orgIdString,domainId);
            if(res == null){
                code = 0;
                message = "判断是否具有“工作汇报-汇报查阅”权限  失败";
            }
            else
            {
                code = 1;
                message = "判断是否具有“工作汇报-汇报查阅”权限成功";
                output += "<hasRight>" + res + "</hasRight>";
            }
        }
        this.setMessage(code + "", message);
        return output;
    }
    
    
    /**
     * 根据不同的汇报类型，获取REPORTCOURSE字段
     * ===============================================================================
     * @param reportType      汇报类型
     * @param beginDate       开始日期
     * @param endDate         结束日期
     * @param courseFlag      标记                                                
     * @return reportCourse字符串
     */
    private String getReportCourseByReportType(String reportType,String beginDate,String endDate,String courseFlag)
    {
        // Builds the period text stored as reportCourse. For types "1" and "8", hyphens are
        // removed and the two dates are joined, so YYYY-MM-DD and YYYY-MM-DD become
        // YYYYMMDD-YYYYMMDD. Type "3" keeps YYYYMM. Any other type keeps the whole begin date and
        // ignores endDate.
        StringBuffer reportCourse = new StringBuffer();
        //周工作汇报
        if("1".equals(reportType) || "8".equals(reportType)){
            reportCourse.append(beginDate.replaceAll("-", ""));
            reportCourse.append("-");
            reportCourse.append(endDate.replaceAll("-", ""));
            
        }else if("3".equals(reportType)){//月工作汇报
            beginDate = beginDate.replaceAll("-", "");
            // After the hyphens are removed the begin date must have at least six characters, or
            // substring throws StringIndexOutOfBoundsException.
            reportCourse.append(beginDate.substring(0,6));
        }else{
            //其它，不用传结束日期
            beginDate = beginDate.replaceAll("-", "");
            reportCourse.append(beginDate);
        }
        //如果标记不为空
        if(courseFlag != null && !"".equals(courseFlag))
        {
            // A non-empty courseFlag is added in parentheses, so a flag X turns YYYYMM into
            // YYYYMM(X). Callers here pass "", so no suffix is added.
            reportCourse.append("(");
            reportCourse.append(courseFlag);
            reportCourse.append(")");
        }
        reportCourse.append("");
        return reportCourse.toString();
    }
}
