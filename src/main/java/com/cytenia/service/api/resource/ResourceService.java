/*
 * Assembles the data behind stock-in and stock-out workflow items as maps of positional lists.
 * getIntoResourceResult and getOutResourceResult first read one WF_WORK row for a numeric work id
 * and flatten it into a fixed-order string list. They append the current step name, the
 * not-returned comments and the return comment, then load the stock master record and its detail
 * rows through IntoOutStockBD. getIntoStockResult and getOutStockResult skip the workflow part:
 * they resolve the form record id with getInfoIdByWorkId and build only the master and detail
 * lists. No state is kept between calls, since each method creates its own helper objects and
 * lists.
 */
package com.cytenia.service.api.resource;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.resource.bd.DrawDeptBD;
import com.cytenia.ezoffice.resource.bd.IntoOutStockBD;
import com.cytenia.ezoffice.resource.bd.TypeDefineBD;
import com.cytenia.ezoffice.resource.po.PtDetailPO;
import com.cytenia.ezoffice.resource.po.PtMasterPO;
import com.cytenia.ezoffice.resource.po.SsDetailPO;
import com.cytenia.ezoffice.resource.po.SsMasterPO;
import com.cytenia.ezoffice.resource.po.TypeDefinePO;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 资源管理模块接口类
 */
public class ResourceService {
	
	
	/**
	 * 返回入库流程待办的具体信息（主表 、从表）
	 */
	public Map getIntoResourceResult(String workid , String codeLen ){
		// Both lists are filled only when a master PO is found, so callers can receive them empty
		// while the map keys are still present.
		List maslist = new ArrayList();
		List deltlist = new ArrayList();
		
		String tabid = "";
		String recordid = "";
		String actlinkname = "";
		
		//获取工作的详细信息
		String sql = "select " +
				" WORKFILETYPE, " +
				" WORKCURSTEP, " +
				" WORKTITLE, " +
				" WORKDEADLINE, " +
				" WORKSUBMITPERSON, " +
				" WORKSUBMITTIME, " +
				" WORKTYPE, " +
				" WORKACTIVITY, " +
				" WORKTABLE_ID, " +
				" WORKRECORD_ID, " +
				" WF_WORK_ID, " +
				" WORKSUBMITPERSON, " +
				" WF_SUBMITEMPLOYEE_ID, " +
				" WORKALLOWCANCEL, " +
				" WORKPROCESS_ID, " +
				" WORKSTEPCOUNT, " +
				" WORKMAINLINKFILE, " +
				" WORKSUBMITTIME, " +
				" WORKCURSTEP, " +
				" CREATORCANCELLINK, " +
				" ISSTANDFORWORK, " +
				" STANDFORUSERID, " +
				" STANDFORUSERNAME, " +
				" WORKCREATEDATE, " +
				" SUBMITORG, " +
				" WORKDONEWITHDATE, " +
				" EMERGENCE, " +
				" INITACTIVITY, " +
				" INITACTIVITYNAME, " +
				" TRANTYPE, " +
				" TRANFROMPERSONID, " +
				" PROCESSDEADLINEDATE, " +
				" WF_CUREMPLOYEE_ID " +
				"  from WF_WORK " +
				" where WF_WORK_ID = "+workid;

		// In the finally block, close runs again after the one inside the try, so the connection
		// is released even when the query throws. Any exception from that second close is ignored.
		DbOpt dbopt=null;
		Map detailmap=new HashMap();
		try {
			dbopt=new DbOpt();
			// If workid is null or not all digits, the query is skipped and detailmap stays an
			// empty HashMap. Every field read below is then null and becomes "" in workinfo.
			if(workid != null && workid.trim().matches("\\d+")){ //工作id只允许为数字
				detailmap = dbopt.executeQueryToMap(sql);
			}
			dbopt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (Exception e1) {
			}
		}
		
		// Each lookup casts the value to String and reads it by the lowercase column name, so a
		// column added to the select needs a matching lowercase key here. A missing key yields
		// null.
		String creatorCancelLink = (String) detailmap.get("creatorcancellink");//杀手锏

		String workStepCount = (String) detailmap.get("workstepcount");//步骤总数
		
		String processDeadlineDate = (String) detailmap.get("processdeadlinedate");//预期截止时间
		
		String workAllowCancel = (String) detailmap.get("workallowcancel");//是否允许撤销
		
		String workDoneWithDate = (String) detailmap.get("workdonewithdate");//实际结束时间
		
		String workCreateDate = (String) detailmap.get("workcreatedate");//工作创建日期
		
		String curEmployeeId = (String) detailmap.get("wf_curemployee_id");//当前办理人ID
		
		String initActivity = (String) detailmap.get("initactivity");//初始步骤
		
		String tranFromPersonId = (String) detailmap.get("tranfrompersonid");//转办前的办理人
		
		String workCurStep = (String) detailmap.get("workcurstep");//当前步骤
		
		String workMainLinkFile = (String) detailmap.get("workmainlinkfile");//主办文
		
		String workSubmitPerson = (String) detailmap.get("worksubmitperson");//提交人名称
		
		String initActivityName = (String) detailmap.get("initactivityname");//初始化步骤名称
		
		String workTableId = (String) detailmap.get("worktable_id");//表ID
		
		String standForUserId = (String) detailmap.get("standforuserid");//代发用户ID
		
		String workId = (String) detailmap.get("wf_work_id");//工作ID
		
		String workSubmitTime = (String) detailmap.get("worksubmittime");//提交时间
		
		String workSubmitEmployeeId = (String) detailmap.get("wf_submitemployee_id");//提交人id
		
		String workType = (String) detailmap.get("worktype");//动作类型
		
		String workRecordId = (String) detailmap.get("workrecord_id");//表单ID
		
		String workProcessId = (String) detailmap.get("workprocess_id");//流程id
		
		String workActivity = (String) detailmap.get("workactivity");//步骤ID
		
		String submitOrg = (String) detailmap.get("submitorg");//提交部门
		
		String isStandForWork = (String) detailmap.get("isstandforwork");//是否代发
		
		String standForUserName = (String) detailmap.get("standforusername");//代发人名称
		
		String workDeadline = (String) detailmap.get("workdeadline");//办理期限
		
		String tranType = (String) detailmap.get("trantype");//转办类型
		
		String emergence = (String) detailmap.get("emergence");//紧急程度
		
		String workFileType = (String) detailmap.get("workfiletype");//办理类型
		
		String workTitle = (String) detailmap.get("worktitle");//公文标题
		
		// These copies carry the form record, process and table ids into the comment and stock
		// lookups below.
		String workRecordId_out = workRecordId;
		String workProcessId_out = workProcessId;
		String workTableId_out = workTableId;

		// maplist ends up with exactly one element, the workinfo list, and is returned under
		// "workList".
		List maplist = new ArrayList();
		/** 保存工作的详细信息 */
		List<String> workinfo=new ArrayList<String>();
		
		// The order of adds defines the index contract callers read by. Indexes 0 to 29 hold the
		// work fields in this sequence, which is not the select order (for example, workTableId is
		// index 13 and workTitle index 29), and index 30 is the step name. Nulls are stored as "".
		workinfo.add(creatorCancelLink != null ? creatorCancelLink : "");//杀手锏

		workinfo.add(workStepCount != null ? workStepCount : "");//步骤总数
		
		workinfo.add(processDeadlineDate != null ? processDeadlineDate : "");//预期截止时间
		
		workinfo.add(workAllowCancel != null ? workAllowCancel : "");//是否允许撤销
		
		workinfo.add(workDoneWithDate != null ? workDoneWithDate : "");//实际结束时间
		
		workinfo.add(workCreateDate != null ? workCreateDate : "");//工作创建日期
		
		workinfo.add(curEmployeeId != null ? curEmployeeId : "");//当前办理人ID
		
		workinfo.add(initActivity != null ? initActivity : "");//初始步骤
		
		workinfo.add(tranFromPersonId != null ? tranFromPersonId : "");//转办前的办理人
		
		workinfo.add(workCurStep != null ? workCurStep : "");//当前步骤
		
		workinfo.add(workMainLinkFile != null ? workMainLinkFile : "");//主办文
		
		workinfo.add(workSubmitPerson != null ? workSubmitPerson : "");//提交人名称
		
		workinfo.add(initActivityName != null ? initActivityName : "");//初始化步骤名称
		
		workinfo.add(workTableId != null ? workTableId : "");//表ID
		
		workinfo.add(standForUserId != null ? standForUserId : "");//代发用户ID
		
		workinfo.add(workId != null ? workId : "");//工作ID
		
		workinfo.add(workSubmitTime != null ? workSubmitTime : "");//提交时间
		
		workinfo.add(workSubmitEmployeeId != null ? workSubmitEmployeeId : "");//提交人id
		
		workinfo.add(workType != null ? workType : "");//动作类型
		
		workinfo.add(workRecordId != null ? workRecordId : "");//表单ID
		
		workinfo.add(workProcessId != null ? workProcessId : "");//流程id
		
		workinfo.add(workActivity != null ? workActivity : "");//步骤ID
		
		workinfo.add(submitOrg != null ? submitOrg : "");//提交部门
		
		workinfo.add(isStandForWork != null ? isStandForWork : "");//是否代发
		
		workinfo.add(standForUserName != null ? standForUserName : "");//代发人名称
		
		workinfo.add(workDeadline != null ? workDeadline : "");//办理期限
		
		workinfo.add(tranType != null ? tranType : "");//转办类型
		
		workinfo.add(emergence != null ? emergence : "");//紧急程度
		
		workinfo.add(workFileType != null ? workFileType : "");//办理类型
		
		workinfo.add(workTitle != null ? workTitle : "");//公文标题

		//获取当前步骤信息，取第一项
		String[] activityClass = (String[]) new WorkFlowBD().getActivityClass_multi(workTableId, workRecordId, workActivity).get(0);
		// Only the first row of getActivityClass_multi is used, and only its element 0. The list
		// must hold at least one String[] for this line to succeed.
		String mesActName = activityClass[0] ;
		// The step name is appended last, at index 30, so workinfo always has 31 entries.
		workinfo.add(mesActName!=null?mesActName:"");
		
		maplist.add(workinfo);
		
		//未退回的办理意见
		List dealwithComment = new ArrayList();
		//获取未退回的办理意见
		List loolist = new WorkFlowBD().getDealWithCommentNotBack(workTableId_out, workRecordId_out, "1");
		// A null or empty result leaves dealwithComment empty. The "1" argument above is passed
		// through unchanged.
		if(loolist != null && loolist.size() > 0){
			for(int j = 0 ; j < loolist.size() ; j++){
				Object[] obj = (Object[])loolist.get(j);
				// Each Object[] row is wrapped with Arrays.asList, so "commentList" is a list of
				// fixed-size lists backed by the original arrays.
				dealwithComment.add(Arrays.asList(obj));
			}
		}
		
		//退回的意见
		List commentBack = new ArrayList();
		//封装退回意见
		String comment = new WorkFlowButtonBD().getBackComment(workProcessId_out, workTableId_out, workRecordId_out);
		// The single return comment string, which may be null, is wrapped twice. "backCommentList"
		// therefore has the shape [[comment]].
		List backcomment = new ArrayList();
		backcomment.add(comment);
		
		commentBack.add(backcomment);
		
		// The result map is filled only inside the instockResultMap != null branch. If that lookup
		// returns null, the caller gets an empty map, without even the workflow or comment lists
		// built above.
		Map map = new HashMap();
		//获得入库表信息
		Map instockResultMap = new IntoOutStockBD().getIntoStock(workRecordId_out);
		// These placeholder objects are replaced by the values from the map and the detail
		// iterator before they are read.
		PtMasterPO ptMasterPO = new PtMasterPO();
		PtDetailPO ptDetails = new PtDetailPO();
		if(instockResultMap != null){
			ptMasterPO = (PtMasterPO)instockResultMap.get("ptMasterPO");
			
			if(ptMasterPO != null)
			{
				// Every master field is normalized the same way: null becomes "", and non-string
				// values are turned into text with toString.
				String serial = ptMasterPO.getSerial()==null?"":ptMasterPO.getSerial();    //入库单号
				String ptStock = ptMasterPO.getPtStock()==null?"":ptMasterPO.getPtStock().toString();    //仓库id
				String stockName = instockResultMap.get("stockName")==null?"":instockResultMap.get("stockName").toString();    //仓库名称
				String ptOrg = ptMasterPO.getPtOrg()==null?"":ptMasterPO.getPtOrg();    //经手人部门
				String ptOrgName = ptMasterPO.getPtOrgName()==null?"":ptMasterPO.getPtOrgName();    //经手人部门名称
				String ptTypeDefine = ptMasterPO.getPtTypeDefine()==null?"":ptMasterPO.getPtTypeDefine();    //入库类型标识
				String ptTypeDefineName = "";    //入库类型标识名称
				TypeDefinePO pt = new TypeDefinePO();
				// A type id that is present must parse as a long, or Long.valueOf throws
				// NumberFormatException. If load returns null, the name stays "".
				if(!"".equals(ptTypeDefine))
				{
					pt = new TypeDefineBD().load(Long.valueOf(ptTypeDefine));
					if(pt!=null){
						ptTypeDefineName = pt.getTypeDefineName();
					}
				}
				
				String ptSupp = ptMasterPO.getPtSupp()==null?"":ptMasterPO.getPtSupp();    //供应商名称
				String ptDate = ptMasterPO.getPtDate()==null?"":ptMasterPO.getPtDate().toString();    //入库时间
				if(!"".equals(ptDate))
				{
					// Only the first 10 characters of the date text are kept. A 21-character value
					// becomes its first 10 characters, while values of 10 characters or fewer pass
					// through unchanged.
					if(ptDate.length()>10)
					{
						ptDate = ptDate.substring(0, 10);
					}
				}
				String ptHandleName = ptMasterPO.getPtHandleName()==null?"":ptMasterPO.getPtHandleName();    //经手人名称
				String invoiceNO = ptMasterPO.getInvoiceNO()==null?"":ptMasterPO.getInvoiceNO();    //发票号
				String remark = ptMasterPO.getRemark()==null?"":ptMasterPO.getRemark(); //备注
				
				// The stock-in master list has 13 entries at fixed indexes: serial 0, stock id 1,
				// stock name 2, org 3, org name 4, type id 5, type name 6, supplier 7, date 8,
				// handler 9, invoice 10, remark 11 and mode 12.
				maslist.add(serial);
				maslist.add(ptStock);
				maslist.add(stockName);
				maslist.add(ptOrg);
				maslist.add(ptOrgName);
				maslist.add(ptTypeDefine);
				maslist.add(ptTypeDefineName);
				maslist.add(ptSupp);
				maslist.add(ptDate);
				maslist.add(ptHandleName);
				maslist.add(invoiceNO);
				maslist.add(remark);
				maslist.add(ptMasterPO.getPtMode()==null?"":ptMasterPO.getPtMode());    //入库模式
				
				Object[] detailinfo=null;
				// A null detail set leaves ptDetailList empty. Otherwise each element must be a
				// PtDetailPO, and rows appear in the set's iteration order.
				Set ptDetailPo = ptMasterPO.getPtDetail();
				if(ptDetailPo!=null)
				{
					Iterator iti=ptDetailPo.iterator();
					while(iti.hasNext()){
						ptDetails = (PtDetailPO)iti.next();
						detailinfo = new Object[7];
						// The first codeLen.length()+1 characters of the goods id are dropped. The
						// length of codeLen counts here, not its numeric value. For example,
						// codeLen "001" has length 3, so "001-A17" becomes "A17". The goods id
						// must be at least that long.
						detailinfo[0]=ptDetails.getGoodsId().substring(codeLen.length()+1, ptDetails.getGoodsId().length());
						// Both a null value and the literal text "null" become "" for name, specs
						// and unit.
						detailinfo[1]=ptDetails.getGoodsName()==null ||"null".equals(ptDetails.getGoodsName())?"":ptDetails.getGoodsName();   //物品名称
						detailinfo[2]=ptDetails.getGoodsSpecs()==null ||"null".equals(ptDetails.getGoodsSpecs())?"":ptDetails.getGoodsSpecs();   //规格型号
						detailinfo[3]=ptDetails.getGoodsUnit()==null ||"null".equals(ptDetails.getGoodsUnit())?"":ptDetails.getGoodsUnit();   //计量单位
						// The sign is dropped and the value is rounded half-up to two places. For
						// example, -3.456 becomes 3.46 and 2.345 becomes 2.35. Amount, cost and
						// money must be non-null.
						detailinfo[4]=ptDetails.getAmount().abs().setScale(2, BigDecimal.ROUND_HALF_UP); //入库数量
						detailinfo[5]=ptDetails.getMcost().abs().setScale(2, BigDecimal.ROUND_HALF_UP);  //单价
						detailinfo[6]=ptDetails.getGoodsMoney().abs().setScale(2, BigDecimal.ROUND_HALF_UP); //合计
						
						 // Each stock-in detail row is an Object[7]: the stripped goods id, name,
						 // specs and unit as strings, then amount, unit cost and total as
						 // BigDecimal.
						 deltlist.add(detailinfo);
					}
				}
			}
			
			 // These five keys are put together. getIntoStockResult returns only the first two of
			 // them, under the same names.
			 map.put("ptMasterList", maslist);
			 map.put("ptDetailList", deltlist);
			 map.put("commentList", dealwithComment);
			 map.put("backCommentList", commentBack);
			 map.put("workList", maplist);
			
		}
		// The returned map holds either all five keys or none.
		return map;
	}
	
	
	/**
	 * 返回出库流程待办的具体信息（主表 、从表）
	 */
	public Map getOutResourceResult(String workid , String codeLen){
		// This method follows the same flow as getIntoResourceResult but reads the stock-out
		// record. It uses the ss keys, and its master and detail layouts are longer.
		List maslist = new ArrayList();
		List deltlist = new ArrayList();
		
		String tabid = "";
		String recordid = "";
		String actlinkname = "";
		
		//获取工作的详细信息
		String sql = "select " +
				" WORKFILETYPE, " +
				" WORKCURSTEP, " +
				" WORKTITLE, " +
				" WORKDEADLINE, " +
				" WORKSUBMITPERSON, " +
				" WORKSUBMITTIME, " +
				" WORKTYPE, " +
				" WORKACTIVITY, " +
				" WORKTABLE_ID, " +
				" WORKRECORD_ID, " +
				" WF_WORK_ID, " +
				" WORKSUBMITPERSON, " +
				" WF_SUBMITEMPLOYEE_ID, " +
				" WORKALLOWCANCEL, " +
				" WORKPROCESS_ID, " +
				" WORKSTEPCOUNT, " +
				" WORKMAINLINKFILE, " +
				" WORKSUBMITTIME, " +
				" WORKCURSTEP, " +
				" CREATORCANCELLINK, " +
				" ISSTANDFORWORK, " +
				" STANDFORUSERID, " +
				" STANDFORUSERNAME, " +
				" WORKCREATEDATE, " +
				" SUBMITORG, " +
				" WORKDONEWITHDATE, " +
				" EMERGENCE, " +
				" INITACTIVITY, " +
				" INITACTIVITYNAME, " +
				" TRANTYPE, " +
				" TRANFROMPERSONID, " +
				" PROCESSDEADLINEDATE, " +
				" WF_CUREMPLOYEE_ID " +
				"  from WF_WORK " +
				" where WF_WORK_ID = "+workid;

		DbOpt dbopt=null;
		Map detailmap=new HashMap();
		try {
			dbopt=new DbOpt();
			// As in the stock-in method, a non-numeric or null workid leaves detailmap empty, and
			// every work field becomes "".
			if(workid != null && workid.trim().matches("\\d+")){ //工作id只允许为数字
				detailmap = dbopt.executeQueryToMap(sql);
			}
			dbopt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				dbopt.close();
			} catch (Exception e1) {
			}
		}
		
		String creatorCancelLink = (String) detailmap.get("creatorcancellink");//杀手锏

		String workStepCount = (String) detailmap.get("workstepcount");//步骤总数
		
		String processDeadlineDate = (String) detailmap.get("processdeadlinedate");//预期截止时间
		
		String workAllowCancel = (String) detailmap.get("workallowcancel");//是否允许撤销
		
		String workDoneWithDate = (String) detailmap.get("workdonewithdate");//实际结束时间
		
		String workCreateDate = (String) detailmap.get("workcreatedate");//工作创建日期
		
		String curEmployeeId = (String) detailmap.get("wf_curemployee_id");//当前办理人ID
		
		String initActivity = (String) detailmap.get("initactivity");//初始步骤
		
		String tranFromPersonId = (String) detailmap.get("tranfrompersonid");//转办前的办理人
		
		String workCurStep = (String) detailmap.get("workcurstep");//当前步骤
		
		String workMainLinkFile = (String) detailmap.get("workmainlinkfile");//主办文
		
		String workSubmitPerson = (String) detailmap.get("worksubmitperson");//提交人名称
		
		String initActivityName = (String) detailmap.get("initactivityname");//初始化步骤名称
		
		String workTableId = (String) detailmap.get("worktable_id");//表ID
		
		String standForUserId = (String) detailmap.get("standforuserid");//代发用户ID
		
		String workId = (String) detailmap.get("wf_work_id");//工作ID
		
		String workSubmitTime = (String) detailmap.get("worksubmittime");//提交时间
		
		String workSubmitEmployeeId = (String) detailmap.get("wf_submitemployee_id");//提交人id
		
		String workType = (String) detailmap.get("worktype");//动作类型
		
		String workRecordId = (String) detailmap.get("workrecord_id");//表单ID
		
		String workProcessId = (String) detailmap.get("workprocess_id");//流程id
		
		String workActivity = (String) detailmap.get("workactivity");//步骤ID
		
		String submitOrg = (String) detailmap.get("submitorg");//提交部门
		
		String isStandForWork = (String) detailmap.get("isstandforwork");//是否代发
		
		String standForUserName = (String) detailmap.get("standforusername");//代发人名称
		
		String workDeadline = (String) detailmap.get("workdeadline");//办理期限
		
		String tranType = (String) detailmap.get("trantype");//转办类型
		
		String emergence = (String) detailmap.get("emergence");//紧急程度
		
		String workFileType = (String) detailmap.get("workfiletype");//办理类型
		
		String workTitle = (String) detailmap.get("worktitle");//公文标题
		
		String workRecordId_out = workRecordId;
		String workProcessId_out = workProcessId;
		String workTableId_out = workTableId;

		List maplist = new ArrayList();
		/** 保存工作的详细信息 */
		List<String> workinfo=new ArrayList<String>();
		
		// Indexes 0 to 30 follow exactly the layout of the stock-in method, so both results can be
		// read by the same index code.
		workinfo.add(creatorCancelLink != null ? creatorCancelLink : "");//杀手锏

		workinfo.add(workStepCount != null ? workStepCount : "");//步骤总数
		
		workinfo.add(processDeadlineDate != null ? processDeadlineDate : "");//预期截止时间
		
		workinfo.add(workAllowCancel != null ? workAllowCancel : "");//是否允许撤销
		
		workinfo.add(workDoneWithDate != null ? workDoneWithDate : "");//实际结束时间
		
		workinfo.add(workCreateDate != null ? workCreateDate : "");//工作创建日期
		
		workinfo.add(curEmployeeId != null ? curEmployeeId : "");//当前办理人ID
		
		workinfo.add(initActivity != null ? initActivity : "");//初始步骤
		
		workinfo.add(tranFromPersonId != null ? tranFromPersonId : "");//转办前的办理人
		
		workinfo.add(workCurStep != null ? workCurStep : "");//当前步骤
		
		workinfo.add(workMainLinkFile != null ? workMainLinkFile : "");//主办文
		
		workinfo.add(workSubmitPerson != null ? workSubmitPerson : "");//提交人名称
		
		workinfo.add(initActivityName != null ? initActivityName : "");//初始化步骤名称
		
		workinfo.add(workTableId != null ? workTableId : "");//表ID
		
		workinfo.add(standForUserId != null ? standForUserId : "");//代发用户ID
		
		workinfo.add(workId != null ? workId : "");//工作ID
		
		workinfo.add(workSubmitTime != null ? workSubmitTime : "");//提交时间
		
		workinfo.add(workSubmitEmployeeId != null ? workSubmitEmployeeId : "");//提交人id
		
		workinfo.add(workType != null ? workType : "");//动作类型
		
		workinfo.add(workRecordId != null ? workRecordId : "");//表单ID
		
		workinfo.add(workProcessId != null ? workProcessId : "");//流程id
		
		workinfo.add(workActivity != null ? workActivity : "");//步骤ID
		
		workinfo.add(submitOrg != null ? submitOrg : "");//提交部门
		
		workinfo.add(isStandForWork != null ? isStandForWork : "");//是否代发
		
		workinfo.add(standForUserName != null ? standForUserName : "");//代发人名称
		
		workinfo.add(workDeadline != null ? workDeadline : "");//办理期限
		
		workinfo.add(tranType != null ? tranType : "");//转办类型
		
		workinfo.add(emergence != null ? emergence : "");//紧急程度
		
		workinfo.add(workFileType != null ? workFileType : "");//办理类型
		
		workinfo.add(workTitle != null ? workTitle : "");//公文标题

		//获取当前步骤信息，取第一项
		String[] activityClass = (String[]) new WorkFlowBD().getActivityClass_multi(workTableId, workRecordId, workActivity).get(0);
		// The current step name is again taken from the first row's element 0, and the list must
		// not be empty.
		String mesActName = activityClass[0] ;
		workinfo.add(mesActName!=null?mesActName:"");
		
		maplist.add(workinfo);
		
		//未退回的办理意见
		List dealwithComment = new ArrayList();
		//获取未退回的办理意见
		List loolist = new WorkFlowBD().getDealWithCommentNotBack(workTableId_out, workRecordId_out, "1");
		// Each comment row becomes a List view of its Object[], as in the stock-in method.
		if(loolist != null && loolist.size() > 0){
			for(int j = 0 ; j < loolist.size() ; j++){
				Object[] obj = (Object[])loolist.get(j);
				dealwithComment.add(Arrays.asList(obj));
			}
		}
		
		//退回的意见
		List commentBack = new ArrayList();
		//封装退回意见
		String comment = new WorkFlowButtonBD().getBackComment(workProcessId_out, workTableId_out, workRecordId_out);
		List backcomment = new ArrayList();
		backcomment.add(comment);
		
		// "backCommentList" has the shape [[comment]], and the comment may be null.
		commentBack.add(backcomment);
		
		Map map = new HashMap();
		//获得出库表信息
		Map outstockResultMap = new IntoOutStockBD().getOutStock(workRecordId_out);
		SsMasterPO ssMasterPO = new SsMasterPO();
		SsDetailPO ssDetails = new SsDetailPO();
		if(outstockResultMap != null){
			ssMasterPO = (SsMasterPO)outstockResultMap.get("ssMasterPO");
			
			if(ssMasterPO != null)
			{
				// Each master field is turned into text, and null becomes "". The stock id is
				// converted with String.valueOf.
				String serial = ssMasterPO.getSerial()==null?"":ssMasterPO.getSerial(); //出库单号
				String ssStock = ssMasterPO.getSsStock()==null?"":String.valueOf(ssMasterPO.getSsStock());   //仓库id
TypeDefinePO po = new TypeDefinePO();				
				String stockName = outstockResultMap.get("stockName")==null?"":outstockResultMap.get("stockName").toString(); //仓库名称
				String ssOrg = ssMasterPO.getSsOrg()==null?"":ssMasterPO.getSsOrg();    //经办人部门identified
				String ssOrgName = ssMasterPO.getSsOrgName()==null?"":ssMasterPO.getSsOrgName(); //经办人部门名称
				String ssUseManID = ssMasterPO.getSsUseManID()==null?"":ssMasterPO.getSsUseManID();    //经办人ID 
				String ssUseMan = ssMasterPO.getSsUseMan()==null?"":ssMasterPO.getSsUseMan();   //经办人名称
				String ssDate = ssMasterPO.getSsDate()==null?"":ssMasterPO.getSsDate().toString();   //出库时间
				if(!"".equals(ssDate))
				{
					if(ssDate.length()>10)
					{
						ssDate = ssDate.substring(0, 10);
					}
				}
				String ssTypeDefine = ssMasterPO.getSsTypeDefine()==null?"":ssMasterPO.getSsTypeDefine();    //出库类型标识
				String ssTypeDefineName = "";
				// A present type id must parse as a long. The name stays "" when load returns
				// null.
				if(!"".equals(ssTypeDefine))
				{
					po = new TypeDefinePO();
					po = new TypeDefineBD().load(Long.valueOf(ssTypeDefine));
					if(po!=null){
						ssTypeDefineName = po.getTypeDefineName();
					}
				}
				String lyDept = ssMasterPO.getLyDept()==null?"":ssMasterPO.getLyDept().toString();     //领用部门identified
				String lyDeptName = "";
				// The lyDept value is passed as a string to getSingleDept. The returned array must
				// be non-null with at least one element, and element 0 is taken as the name, with
				// null becoming "".
				if(!"".equals(lyDept))
				{
					DrawDeptBD bd = new DrawDeptBD();
					String[] str = new DrawDeptBD().getSingleDept(lyDept);
					lyDeptName = str[0]==null?"":str[0];
				}
				String uses = ssMasterPO.getUses()==null?"":ssMasterPO.getUses();      //用途
				String remark = ssMasterPO.getRemark()==null?"":ssMasterPO.getRemark(); //备注
				
				// The master list here has 15 entries: serial 0, stock id 1, stock name 2, org 3,
				// org name 4, use-man id 5, use-man 6, date 7, type id 8, type name 9, lyDept 10,
				// lyDept name 11, uses 12, remark 13 and mode 14.
				maslist.add(serial);
				maslist.add(ssStock);
				maslist.add(stockName);
				maslist.add(ssOrg);
				maslist.add(ssOrgName);
				maslist.add(ssUseManID);
				maslist.add(ssUseMan);
				maslist.add(ssDate);
				maslist.add(ssTypeDefine);
				maslist.add(ssTypeDefineName);
				maslist.add(lyDept);
				maslist.add(lyDeptName);
				maslist.add(uses);
				maslist.add(remark);
				// Mode is at index 14 here. getOutStockResult inserts two more fields first and
				// puts mode at 16, so the two stock-out layouts differ.
				maslist.add(ssMasterPO.getSsMode()==null?"":ssMasterPO.getSsMode());    
				
				Object[] detailinfo=null;
				Set ssDetailPo = ssMasterPO.getSsDetail();
				if(ssDetailPo!=null)
				{
					Iterator iti=ssDetailPo.iterator();
					while(iti.hasNext()){
						ssDetails = (SsDetailPO)iti.next();
						detailinfo = new Object[8];
						// The same prefix stripping applies as on the stock-in side. The goods id
						// loses its first codeLen.length()+1 characters, so codeLen "12" removes
						// 3.
						detailinfo[0]=ssDetails.getGoodsId().substring(codeLen.length()+1,ssDetails.getGoodsId().length());
						detailinfo[1]=ssDetails.getGoodsName()==null ||"null".equals(ssDetails.getGoodsName())?"":ssDetails.getGoodsName();   //物品名称
						detailinfo[2]=ssDetails.getGoodsSpecs()==null ||"null".equals(ssDetails.getGoodsSpecs())?"":ssDetails.getGoodsSpecs();   //规格型号
						detailinfo[3]=ssDetails.getGoodsUnit()==null ||"null".equals(ssDetails.getGoodsUnit())?"":ssDetails.getGoodsUnit();   //计量单位
						// Amount, price and money are made absolute and rounded half-up to two
						// places, so -5 becomes 5.00. None of them may be null.
						detailinfo[4]=ssDetails.getAmount().abs().setScale(2, BigDecimal.ROUND_HALF_UP); //出库数量
						detailinfo[5]=ssDetails.getPrice().abs().setScale(2, BigDecimal.ROUND_HALF_UP);  //单价
						detailinfo[6]=ssDetails.getGoodsMoney().abs().setScale(2, BigDecimal.ROUND_HALF_UP); //合计
						// Stock-out detail rows are Object[8]. They add the per-row use-man at
						// index 7, where both null and the text "null" become "".
						detailinfo[7]=ssDetails.getUseMan()==null ||"null".equals(ssDetails.getUseMan())?"":ssDetails.getUseMan(); //经办人
						
						 deltlist.add(detailinfo);
					}
				}
			}
			
			 // These keys differ from the stock-in result ("ssMasterList" and "ssDetailList"
			 // rather than the pt names). The comment and work keys are shared.
			 map.put("ssMasterList", maslist);
			 map.put("ssDetailList", deltlist);
			 map.put("commentList", dealwithComment);
			 map.put("backCommentList", commentBack);
			 map.put("workList", maplist);
			
		}
		// The returned map is empty when getOutStock returned null, and otherwise it holds all
		// five keys.
		return map;
	}
	
	
	/**
	 * 根据工作id获得表单记录id
	 */
	public String getInfoIdByWorkId(String workId){
		
		List list = null;
		// "-1" is returned when the query throws or finds no row.
		String infoId = "-1";
		
		//获得表单记录id
		String sql = "select a.workrecord_id from wf_work a " +
		"where a.wf_work_id =:workid";
		
		// The work id is bound to :workid as a named parameter instead of being concatenated into
		// the SQL.
		Map parems = new HashMap();
		parems.put("workid", workId);
		
		Dbutil du = new Dbutil();
		try {
			// A query exception is printed and swallowed, which leaves list null.
			list = du.getDataListBySQL(sql,parems);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(list != null && list.size() > 0){
			Object[] obj = (Object[])list.get(0);
			// Only the first column of the first row is used. Its value must be non-null for
			// toString.
			infoId = obj[0].toString();
		}
		
		// The id comes back as a String for the IntoOutStockBD lookups. Callers pass it on even
		// when it is "-1".
		return infoId;
		
	}
	
	/**
	 * 根据工作id（入库）获取流程的主表从表记录信息
	 */
	public Map getIntoStockResult(String workid,String codeLen){
		// Unlike getIntoResourceResult, no WF_WORK details or comments are read here. The result
		// holds at most "ptMasterList" and "ptDetailList".
		List maslist = new ArrayList();
		List deltlist = new ArrayList();
		// 获取入库表单的记录id
		String recordId_out = getInfoIdByWorkId(workid);
		Map map = new HashMap();
		// 获得入库表信息
		Map instockResultMap = new IntoOutStockBD().getIntoStock(recordId_out);
		PtMasterPO ptMasterPO = new PtMasterPO();
		PtDetailPO ptDetails = new PtDetailPO();
		// When the lookup returns null, the map is returned empty. When the master is missing,
		// both keys are present with empty lists.
		if(instockResultMap != null){
			ptMasterPO = (PtMasterPO)instockResultMap.get("ptMasterPO");
			if(ptMasterPO != null)
			{
				String serial = ptMasterPO.getSerial()==null?"":ptMasterPO.getSerial();    //入库单号
				String ptStock = ptMasterPO.getPtStock()==null?"":ptMasterPO.getPtStock().toString();    //仓库id
				String stockName = instockResultMap.get("stockName")==null?"":instockResultMap.get("stockName").toString();    //仓库名称
				String ptOrg = ptMasterPO.getPtOrg()==null?"":ptMasterPO.getPtOrg();    //经手人部门
				String ptOrgName = ptMasterPO.getPtOrgName()==null?"":ptMasterPO.getPtOrgName();    //经手人部门名称
				String ptTypeDefine = ptMasterPO.getPtTypeDefine()==null?"":ptMasterPO.getPtTypeDefine();    //入库类型标识
				String ptTypeDefineName = "";    //入库类型标识名称
				TypeDefinePO pt = new TypeDefinePO();
				if(!"".equals(ptTypeDefine))
				{
					pt = new TypeDefineBD().load(Long.valueOf(ptTypeDefine));
					if(pt!=null){
						ptTypeDefineName = pt.getTypeDefineName();
					}
				}
				
				String ptSupp = ptMasterPO.getPtSupp()==null?"":ptMasterPO.getPtSupp();    //供应商名称
				String ptDate = ptMasterPO.getPtDate()==null?"":ptMasterPO.getPtDate().toString();    //入库时间
				if(!"".equals(ptDate))
				{
					if(ptDate.length()>10)
					{
						ptDate = ptDate.substring(0, 10);
					}
				}
				String ptHandleName = ptMasterPO.getPtHandleName()==null?"":ptMasterPO.getPtHandleName();    //经手人名称
				String invoiceNO = ptMasterPO.getInvoiceNO()==null?"":ptMasterPO.getInvoiceNO();    //发票号
				String remark = ptMasterPO.getRemark()==null?"":ptMasterPO.getRemark(); //备注
				
				maslist.add(serial);
				maslist.add(ptStock);
				maslist.add(stockName);
				maslist.add(ptOrg);
				maslist.add(ptOrgName);
				maslist.add(ptTypeDefine);
				maslist.add(ptTypeDefineName);
				maslist.add(ptSupp);
				maslist.add(ptDate);
				maslist.add(ptHandleName);
				maslist.add(invoiceNO);
				maslist.add(remark);
				// The 13-entry master layout matches getIntoResourceResult index for index, ending
				// with mode at 12.
				maslist.add(ptMasterPO.getPtMode()==null?"":ptMasterPO.getPtMode());//入库模式  
				
				Object[] detailinfo=null;
				Set ptDetailPo = ptMasterPO.getPtDetail(); //从表实体
				
				if(ptDetailPo!=null)
				{
					Iterator iti=ptDetailPo.iterator();
					while(iti.hasNext()){
						ptDetails = (PtDetailPO)iti.next();
						detailinfo = new Object[7];
						// The goods id is cut after codeLen.length()+1 characters, and every
						// amount field is absolute and rounded half-up to two places, as in
						// getIntoResourceResult.
						detailinfo[0]=ptDetails.getGoodsId().substring(codeLen.length()+1,ptDetails.getGoodsId().length());
						detailinfo[1]=ptDetails.getGoodsName()==null ||"null".equals(ptDetails.getGoodsName())?"":ptDetails.getGoodsName();   //物品名称
						detailinfo[2]=ptDetails.getGoodsSpecs()==null ||"null".equals(ptDetails.getGoodsSpecs())?"":ptDetails.getGoodsSpecs();   //规格型号
						detailinfo[3]=ptDetails.getGoodsUnit()==null ||"null".equals(ptDetails.getGoodsUnit())?"":ptDetails.getGoodsUnit();   //计量单位
						detailinfo[4]=ptDetails.getAmount().abs().setScale(2, BigDecimal.ROUND_HALF_UP); //入库数量
						detailinfo[5]=ptDetails.getMcost().abs().setScale(2, BigDecimal.ROUND_HALF_UP);  //单价
						detailinfo[6]=ptDetails.getGoodsMoney().abs().setScale(2, BigDecimal.ROUND_HALF_UP); //合计
						
						 deltlist.add(detailinfo);
					}
				}
			}
			
			 // Only these two keys are set. The comment and work lists are not part of this
			 // result.
			 map.put("ptMasterList", maslist);
			 map.put("ptDetailList", deltlist);
		}
		
		
		// The map is empty if getIntoStock returned null.
		return map;
		
	}
	
	/**
	 * 根据工作id（出库）获取流程的主表从表记录信息
	 */
	public Map getOutStockResult(String workid,String codeLen){
		// This method builds the stock-out master and detail lists only, keyed "ssMasterList" and
		// "ssDetailList", with no workflow fields.
		List maslist = new ArrayList();
		List deltlist = new ArrayList();
		// The record id is resolved from the work id, and "-1" is passed on unchanged when no row
		// matches.
		String recordId_out = getInfoIdByWorkId(workid);
		Map map = new HashMap();
		//获得出库表信息
		Map outstockResultMap = new IntoOutStockBD().getOutStock(recordId_out);
		SsMasterPO ssMasterPO = new SsMasterPO();
		SsDetailPO ssDetails = new SsDetailPO();
		// A null lookup result returns an empty map. A missing master leaves both lists empty
		// under their keys.
		if(outstockResultMap != null){
			ssMasterPO = (SsMasterPO)outstockResultMap.get("ssMasterPO");
			
			if(ssMasterPO != null)
			{
				String serial = ssMasterPO.getSerial()==null?"":ssMasterPO.getSerial(); //出库单号
				String ssStock = ssMasterPO.getSsStock()==null?"":String.valueOf(ssMasterPO.getSsStock());   //仓库id
TypeDefinePO po = new TypeDefinePO();				
				String stockName = outstockResultMap.get("stockName")==null?"":outstockResultMap.get("stockName").toString(); //仓库名称
				String ssOrg = ssMasterPO.getSsOrg()==null?"":ssMasterPO.getSsOrg();    //经办人部门identified
				String ssOrgName = ssMasterPO.getSsOrgName()==null?"":ssMasterPO.getSsOrgName(); //经办人部门名称
				String ssUseManID = ssMasterPO.getSsUseManID()==null?"":ssMasterPO.getSsUseManID();    //经办人ID 
				String ssUseMan = ssMasterPO.getSsUseMan()==null?"":ssMasterPO.getSsUseMan();   //经办人名称
				String ssDate = ssMasterPO.getSsDate()==null?"":ssMasterPO.getSsDate().toString();   //出库时间
				if(!"".equals(ssDate))
				{
					if(ssDate.length()>10)
					{
						ssDate = ssDate.substring(0, 10);
					}
				}
				String ssTypeDefine = ssMasterPO.getSsTypeDefine()==null?"":ssMasterPO.getSsTypeDefine();    //出库类型标识
				String ssTypeDefineName = "";
				if(!"".equals(ssTypeDefine))
				{
					po = new TypeDefinePO();
					po = new TypeDefineBD().load(Long.valueOf(ssTypeDefine));
					if(po!=null){
						ssTypeDefineName = po.getTypeDefineName();
					}
				}
				String lyDept = ssMasterPO.getLyDept()==null?"":ssMasterPO.getLyDept().toString();     //领用部门identified
				String lyDeptName = "";
				if(!"".equals(lyDept))
				{
					DrawDeptBD bd = new DrawDeptBD();
					String[] str = new DrawDeptBD().getSingleDept(lyDept);
					lyDeptName = str[0]==null?"":str[0];
				}
				String uses = ssMasterPO.getUses()==null?"":ssMasterPO.getUses();      //用途
				String remark = ssMasterPO.getRemark()==null?"":ssMasterPO.getRemark(); //备注
				// These two fields appear only in this method's master list, not in
				// getOutResourceResult.
				String ssStoreMan = ssMasterPO.getSsStoreMan()==null?"":ssMasterPO.getSsStoreMan(); //库管员
				String ssPicker = ssMasterPO.getSsPicker()==null?"":ssMasterPO.getSsPicker(); //出库人
				
				// The master list here has 17 entries. Indexes 0 to 13 match getOutResourceResult,
				// then come the store man at 14, the picker at 15 and mode at 16.
				maslist.add(serial);
				maslist.add(ssStock);
				maslist.add(stockName);
				maslist.add(ssOrg);
				maslist.add(ssOrgName);
				maslist.add(ssUseManID);
				maslist.add(ssUseMan);
				maslist.add(ssDate);
				maslist.add(ssTypeDefine);
				maslist.add(ssTypeDefineName);
				maslist.add(lyDept);
				maslist.add(lyDeptName);
				maslist.add(uses);
				maslist.add(remark);
				maslist.add(ssStoreMan); 
				maslist.add(ssPicker);
				maslist.add(ssMasterPO.getSsMode()==null?"":ssMasterPO.getSsMode());    
				
				Object[] detailinfo=null;
				Set ssDetailPo = ssMasterPO.getSsDetail();
				if(ssDetailPo!=null)
				{
					Iterator iti=ssDetailPo.iterator();
					while(iti.hasNext()){
						ssDetails = (SsDetailPO)iti.next();
						detailinfo = new Object[8];
						// Detail rows are built as in getOutResourceResult: Object[8], the prefix
						// stripped by codeLen.length()+1, absolute values rounded half-up to two
						// places, and the use-man at index 7.
						detailinfo[0]=ssDetails.getGoodsId().substring(codeLen.length()+1,ssDetails.getGoodsId().length());
						detailinfo[1]=ssDetails.getGoodsName()==null ||"null".equals(ssDetails.getGoodsName())?"":ssDetails.getGoodsName();   //物品名称
						detailinfo[2]=ssDetails.getGoodsSpecs()==null ||"null".equals(ssDetails.getGoodsSpecs())?"":ssDetails.getGoodsSpecs();   //规格型号
						detailinfo[3]=ssDetails.getGoodsUnit()==null ||"null".equals(ssDetails.getGoodsUnit())?"":ssDetails.getGoodsUnit();   //计量单位
						detailinfo[4]=ssDetails.getAmount().abs().setScale(2, BigDecimal.ROUND_HALF_UP); //出库数量
						detailinfo[5]=ssDetails.getPrice().abs().setScale(2, BigDecimal.ROUND_HALF_UP);  //单价
						detailinfo[6]=ssDetails.getGoodsMoney().abs().setScale(2, BigDecimal.ROUND_HALF_UP); //合计
						detailinfo[7]=ssDetails.getUseMan()==null ||"null".equals(ssDetails.getUseMan())?"":ssDetails.getUseMan(); //经办人
						
						 deltlist.add(detailinfo);
					}
				}
			}
			
			 // Only the two stock-out list keys are set.
			 map.put("ssMasterList", maslist);
			 map.put("ssDetailList", deltlist);
		}
		
		// The map is empty when getOutStock returned null.
		return map;
		
	}
	
}
