/*
 * Delegates budget operations to the "NewBudgetEJB" bean through a BudgetEJBProxy. Most methods
 * load their arguments into a ParameterGenerator in a fixed order with a declared class for each,
 * invoke the remote method of the same name and cast the result. Exceptions from the remote call
 * are caught, and the method returns the default it set before the call. Two routes also build
 * application records: costApplyByEvo hands submit and save to userBudgetByEvo, which reads a
 * workflow variable map, and userBudget reads request parameters and session attributes. Both look
 * up section and subject per row before one batched "userBudget" call. The class holds no state,
 * and each call creates its own proxy.
 */
package com.cytenia.ezoffice.budget.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.budget.common.util.BudgetEJBProxy;
import com.cytenia.ezoffice.budget.common.util.CharacterTools;
import com.cytenia.ezoffice.budget.ejb.NewBudgetEJBHome;
import com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO;
import com.cytenia.ezoffice.budget.po.BudgetCostApplyPO;
import com.cytenia.ezoffice.budget.po.BudgetCostPO;
import com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO;
import com.cytenia.ezoffice.budget.po.BudgetSectionPO;
import com.cytenia.ezoffice.budget.po.BudgetSubjectPO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>Description: 预算BD层</p>
 */

public class BudgetBD extends Object {

	/**
	 * EvoForm表单提交流程后根据流程状态处理预算申请<br>
	 * 1.p_wf_workStatus流程的状态
	 * <ol>
     * <li> 1 流程提交
     * <li> 0 流程暂存
     * <li> -5 流程撤销
     * <li> -1 流程作废
     * <li> 100 流程终止
     * </ol>
	 * 
	 * @param inVarMap
	 */
	public void costApplyByEvo(Map inVarMap) {
		
		// Used here only in the void and terminate branch. It is converted with new Long, which
		// throws NumberFormatException for null or non-numeric text.
		String p_wf_recordId = (String) inVarMap.get("p_wf_recordId");
		
		// Must not be null, because equals is called on it directly. Any status other than -1,
		// 100, 1 and 0 falls through with no action, including the documented withdraw code -5.
		String p_wf_workStatus = (String) inVarMap.get("p_wf_workStatus");
		
		// 1.(-1，100)作废,终止处理
		if (p_wf_workStatus.equals("-1") || p_wf_workStatus.equals("100")) {
			
			// Void and terminate write the status value itself (-1 or 100) onto the applications
			// already stored under this record id. No new application rows are built.
			setBudgetApplyWorkflowStatus(new Long(p_wf_recordId), new Integer(p_wf_workStatus));
			
		} else if( p_wf_workStatus.equals("1")   // 流程提交
			   || p_wf_workStatus.equals("0") ){ // 流程暂存
			// Submit and temporary save both rebuild the rows. Only submit sets the
			// pending-approval status inside userBudgetByEvo.
			userBudgetByEvo(inVarMap);
		}
		
	}
	
	/**
	 * 在EvoForm表单提交流程启动的时候，写入申请数据,流程提交时审批状态为待审批<br>
	 */
	public void userBudgetByEvo(Map inVarMap) {
		// 流程标示
		String p_wf_recordId  = (String) inVarMap.get("p_wf_recordId");
		// Compared only with "" further down. A null value passes that check and reaches new Long,
		// which throws before the save step.
		String pool_process_id = (String) inVarMap.get("pool_process_id");
		String p_wf_workStatus = (String) inVarMap.get("p_wf_workStatus");

		String userId = "";
		String userName = "";
		String orgId = "";
		String orgName = "";
		String domainId = "";
		
		// userId, orgId and domainId must be numeric strings. Each is parsed with Long.valueOf for
		// every row outside the try block, so bad input throws out of the method and nothing is
		// saved.
		userId = (String) inVarMap.get("userId");
		userName = (String) inVarMap.get("userName");
		orgId = (String) inVarMap.get("orgId");
		orgName = (String) inVarMap.get("orgName");
		domainId = (String) inVarMap.get("domainId");
		
		// Each element is read as a String[] of at least four entries: [0] section id, [1] subject
		// id, [2] year-month text, [3] amount. A missing list or an empty list leads to no remote
		// call.
		List costApplyList = (List) inVarMap.get("costApplyList");
		
		// One calendar is read for all rows, so every row gets the same create time and the same
		// fallback year and month, computed in GMT+8 whatever the server's zone.
		TimeZone zone = TimeZone.getTimeZone("GMT+8");
		Calendar cal = Calendar.getInstance(zone);
		
		List data = new ArrayList();
		
		if (costApplyList != null && costApplyList.size() > 0) {
			
			for(int i=0; i<costApplyList.size(); i++) {
				String[] obj = (String[]) costApplyList.get(i);
				
				BudgetCostApplyPO costApply = new BudgetCostApplyPO();
				
				// section
				String sectionId = obj[0];
				// A non-numeric id leaves the section unset. A numeric id costs one remote lookup
				// per row, and a failed lookup stores null because getBudgetSectionPO returns null
				// on error.
				if (CharacterTools.isNumeric(sectionId)) {
					costApply.setSection(getBudgetSectionPO(Long.valueOf(sectionId)));
				}

				String subjectId = obj[1];
				// subject
				if (CharacterTools.isNumeric(subjectId)) {
					// Same rule as the section: a numeric id triggers a per-row remote lookup, and
					// otherwise the subject stays unset.
					costApply.setSubject(getBudgetSubject(Long.valueOf(subjectId)));
				}
				// applyamount
				String applyamount = obj[3] == null ? "" : obj[3];
				// A blank amount or the literal text "null" leaves the amount unset. Any other
				// text goes to Double.valueOf, which throws outside the try block when it is not a
				// number.
				if (applyamount != null && !applyamount.equals("") && !applyamount.equals("null")) {
					costApply.setApplyamount(Double.valueOf(applyamount));
				}
				
				costApply.setOrgid(Long.valueOf(orgId));
				costApply.setOrgname(orgName);
				costApply.setEmpid(Long.valueOf(userId));
				costApply.setEmpname(userName);
				costApply.setDomainId(Long.valueOf(domainId));
				costApply.setApplycreatedate(cal.getTime());

				// applyyear, applymonth
				String yearmonth = obj[2];
				// Text before the first dash becomes the year and text after it becomes the month.
				// A value with no dash, or one that starts with a dash (pos 0), is kept whole as
				// the year with an empty month.
				if (yearmonth != null && !"".equals(yearmonth)) {
					int pos = yearmonth.indexOf("-");
					String year = yearmonth, month = "";
					if (pos > 0) {
						year = yearmonth.substring(0, pos);
						month = yearmonth.substring(pos + 1);
					}
					costApply.setApplyyear(year);
					costApply.setApplymonth(month);
				} else {
					// Calendar.MONTH is zero-based, hence the +1. Months below 10 get a leading
					// zero, so index 2 becomes 3 and then "03".
					costApply.setApplyyear(cal.get(Calendar.YEAR) + "");
					int curMonth = (cal.get(Calendar.MONTH) + 1);
					costApply.setApplymonth(curMonth < 10 ? "0" + curMonth : curMonth + "");
				}
				
				// An empty process id skips the field. Any other value must parse as a long.
				if (!"".equals(pool_process_id)) {
					costApply.setWfprocessid(new Long(pool_process_id));
				}
				// The record id is skipped when it is empty or the literal text "null" in any
				// case.
				if(!"".equals(p_wf_recordId) && !"null".equalsIgnoreCase(p_wf_recordId)){
					costApply.setWfRecordId(Long.valueOf(p_wf_recordId));
				}
				
				// On temporary save (status "0") wfstatus is left as the PO's default rather than
				// set to pending.
				if(p_wf_workStatus.equals("1")){  //流程提交
					costApply.setWfstatus(new Integer(0));      //0 待审批状态
				}
				
				data.add(costApply);
			}
			
		}
		
		// The rows are copied into a typed array, because the remote parameter is declared as
		// BudgetCostApplyPO[].class.
		BudgetCostApplyPO[] costApplids = null;
		boolean isBudget = false;
		if (data.size() > 0) {
			costApplids = new BudgetCostApplyPO[data.size()];
			isBudget=true;
			for (int k = 0; k < data.size(); k++) {
				costApplids[k] = (BudgetCostApplyPO) data.get(k);
			}
		}
		/*************保存申请预算********************/
		if (isBudget) {
			// All rows go to the bean in one call, so the batch is saved together.
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(costApplids, BudgetCostApplyPO[].class);
			EJBProxy ejbProxy = null;
			try {
				ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
						NewBudgetEJBHome.class);
				ejbProxy.invoke("userBudget", pg.getParameters());
			} catch (Exception e) {
				// A failed save is only printed. The method returns normally and the caller is not
				// told.
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * 根据workflowProcessId，recordId，批量设置预算申请的审批状态
	 * 
	 * @param wfprocessid
	 * @param wfRecordId
	 * @param wfStatus
	 * @return
	 */
	public Boolean setBudgetCostApplyWfStatus(String wfprocessid, String wfRecordId, String wfStatus) {
		// Starts as true. An Exception sets it to false, while a Throwable that is not an
		// Exception keeps true. A null returned by the bean comes back as null.
		Boolean result = new Boolean(true);
		
		try {
			
			// The put order must match the remote method's parameter order, because the bean
			// receives positional arguments.
			ParameterGenerator pg = new ParameterGenerator(3);
			
			pg.put(wfprocessid, String.class);
			pg.put(wfRecordId, String.class);
			pg.put(wfStatus, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal", NewBudgetEJBHome.class);
			result = (Boolean) ejbProxy.invoke("setBudgetCostApplyWfStatus", pg.getParameters());
			
		} catch (Exception e) {
			result = new Boolean(false);
		} catch (Throwable e) {
		}
		return result;
	}

	/**
	 * 作废流程
	 * @param recordId
	 * @param tableId  (cost_apply)
	 * @param processId
	 * @param workId
	 * @param title
	 * @param cancelReason
	 * @return
	 */
	public String cancelWorkflow(String recordId, String tableId, String processId, String workId, String title, String cancelReason) {
		// Stays "1" when the call throws an Exception, so callers get the same value as from a
		// bean that returns "1". Only Exception is caught here, so Errors propagate.
		String result = "1";
		// Created outside the try, but only filled inside it after the proxy is built.
		ParameterGenerator pg = new ParameterGenerator(6);
		try {
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal", NewBudgetEJBHome.class);
			
			pg.put(recordId, String.class);
			pg.put(tableId, String.class);
			pg.put(processId, String.class);
			pg.put(workId, String.class);
			pg.put(title, String.class);
			pg.put(cancelReason, String.class);
			
			// The six values are passed in the order recordId, tableId, processId, workId, title,
			// cancelReason.
			result = (String) ejbProxy.invoke("cancelWorkflow", pg.getParameters());
			
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 累计执行预算
	 * 1)直接审批通过
	 * 2)累计执行=若其中一个部门不通过，则+（原来累计执行-该次申请预算的预算额）
	 * 3)累计执行=若其中一个不通过，重新编辑再保存状态，则+（原来累计执行-该次申请预算的预算额）
	 * @param sectionId
	 * @return Map
	 */
	public Map getLJBudgetCost(String year, String month, Long sectionId) {
		// An empty map is returned when the remote call fails, never null from this layer, unless
		// the bean itself returns null.
		Map result = new HashMap();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(3);
			
			pg.put(year, String.class);
			pg.put(month, String.class);
			pg.put(sectionId, Long.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (Map) ejbProxy.invoke("getLJBudgetCost", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return result;
	}
	
	
	/**
	 * 根据costYear和sectionId获取预算工作流状态
	 * @param costyear
	 * @param sectionid
	 * @return
	 */
	public BudgetCostWorkFlowPO getWorkflowpoByCostyearAndSectionid(String costyear, String sectionid) {
		// Returns null when the bean finds nothing or the call fails, so callers must null-check.
		BudgetCostWorkFlowPO po = null;
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(2);
			
			pg.put(costyear, String.class);
			pg.put(sectionid, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			po = (BudgetCostWorkFlowPO) ejbProxy.invoke("getWorkflowpoByCostyearAndSectionid", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return po;
	}
	
	
	/**
	 * 根据流程状态编号获取流程状态
	 * @param workflowStatusid
	 * @return po
	 */
	public BudgetCostWorkFlowPO loadWorkflowStatus(Long workflowStatusid) {
		// Null means the status id was not found or the lookup failed.
		BudgetCostWorkFlowPO po = null;
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(1);
			pg.put(workflowStatusid, Long.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			po = (BudgetCostWorkFlowPO) ejbProxy.invoke("loadWorkflowStatus", pg.getParameters());
			
		} catch (Exception e) {
			
		} catch (Throwable e) {
		}
		return po;
	}
	

	/**
	 * 更新审批状态
	 * @param workflowStatus
	 * @return workflowStatusid
	 */
	public Long setWorkflowStatus(Long workflowStatusid, Integer workflowStatus) {
		// Returns the id the bean reports, or null on an Exception. Only Exception is caught.
		Long id = null;
		try {
			
			ParameterGenerator pg = new ParameterGenerator(2);
			
			pg.put(workflowStatusid, Long.class);
			pg.put(workflowStatus, Integer.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			id = (Long) ejbProxy.invoke("setWorkflowStatus", pg.getParameters());
			
		} catch (Exception e) {
		}
		return id;
	}
	
	
	/**
	 * 根据预算工作流workFlowRecordId, 修改预算申请的审批状态
	 *
	 * @param workflowStatus
	 * @return
	 */
	public Long setBudgetApplyWorkflowStatus(Long workflowStatusid, Integer workflowStatus) {
		// costApplyByEvo passes the workflow record id as the first argument and -1 or 100 as the
		// status.
		Long id = null;
		try {
			
			ParameterGenerator pg = new ParameterGenerator(2);
			
			pg.put(workflowStatusid, Long.class);
			pg.put(workflowStatus, Integer.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			id = (Long) ejbProxy.invoke("setBudgetApplyWorkflowStatus", pg.getParameters());
			
		} catch (Exception e) {
		}
		return id;
	}
	
    /**
     * 区域权限授权
     *
     * @return arrylist of BudgetSectionPO
     */
	public List getSectionList(String whereSQL) {
		// The where-clause text is passed through unchanged, and the list comes back as the bean
		// builds it.
		List result = new ArrayList();
		
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(whereSQL, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (List) ejbProxy.invoke("getSectionList", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return result;
	}
	
	/**
	 * 区域权限授权
	 *
	 * @return arrylist of BudgetSectionPO
	 */
	public List getSectionListByPara(String parentsectionid, String sectionid) {
		// Defaults to an empty list, so callers can iterate without a null check after a failure.
		List result = new ArrayList();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(2);
			
			pg.put(parentsectionid, String.class);
			pg.put(sectionid, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (List) ejbProxy.invoke("getSectionListByPara", pg.getParameters());
			
		} catch (Exception e) {
			
		} catch (Throwable e) {
		}
		return result;
	}

	/**
	 * @return BudgetSectionPO
	 */
	public BudgetSectionPO getBudgetSectionPO(Long sectionid) {
		// Called once per row by both application builders, so each row costs its own remote round
		// trip.
		BudgetSectionPO po = null;
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(sectionid, Long.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			po = (BudgetSectionPO) ejbProxy.invoke("getBudgetSectionPO", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return po;
	}

	/**
	 * 部门
	 *
	 * 保存部门信息
	 *
	 * @param po
	 * @return Long
	 */
	public Long saveBudgetSectionPO(BudgetSectionPO po) {
		// Null signals failure. An Exception is also printed.
		Long sectionid = null;
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(po, BudgetSectionPO.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			sectionid = (Long) ejbProxy.invoke("saveBudgetSectionPO", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return sectionid;
	}
	
	/**
	 * 更新
	 *
	 * 返回true成功, false 否则没有修改成功 or 修改失败
	 */
	public Boolean updateBudgetSectionPO(BudgetSectionPO po) {
		// Defaults to true. A thrown Exception gives false, and an Error leaves true.
		Boolean result = new Boolean(true);
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(po, BudgetSectionPO.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (Boolean) ejbProxy.invoke("updateBudgetSectionPO", pg.getParameters());
			
		} catch (Exception e) {
			result = new Boolean(false);
		} catch (Throwable e) {
		}
		
		return result;
	}
	
	/**
	 * 返回当前部门唯一的部门编码
	 *
	 * sectionId, codeName
	 *
	 * @param po
	 * @param currentOrderCodeSectionId
	 * @param sortType
	 * @return 部门
	 */
	public BudgetSectionPO fetchSectionIdString(BudgetSectionPO po, String currentOrderCodeSectionId, String sortType) {
		
		// The parameter po is reassigned with the bean's result. If the call fails, the caller
		// gets back the same object it passed in.
		try {
			
			ParameterGenerator pg = new ParameterGenerator(3);
			
			pg.put(po, BudgetSectionPO.class);
			pg.put(currentOrderCodeSectionId, String.class);
			pg.put(sortType, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			po = (BudgetSectionPO) ejbProxy.invoke("fetchSectionIdString", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		
		return po;
	}
	
	/**
	 * 返回新增部门的 1.排序标识，2.排序号
	 * [sortType][sortNum]
	 *
	 * 排序标识： 1 表示没有兄弟部门
	 *           2 表示没有上一个兄弟, 只有下一个兄弟部门
	 *           3 表示没有下一个兄弟, 只有上一个兄弟部门
	 *           4 表示有上一个,下一个兄弟部门
	 *
	 * 排序号：  0  代表要新增的部门就是这个排序号, 此处只对状态2的情况， 其它为1
	 *
	 * @param parentsectionid
	 * @param sectionid
	 * @return String[] result
	 */
	public String[] getBudgetSectionSortType(Long parentsectionid, Long sectionid) {
		
		// The default pair ["1","-1"] is what callers see when the call fails. By the Javadoc,
		// sort type 1 means no sibling sections.
		String[] result = new String[2];
		
		result[0] = "1"; result[1] = "-1";
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(2);
			
			pg.put(parentsectionid, Long.class);
			pg.put(sectionid, Long.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (String[]) ejbProxy.invoke("getBudgetSectionSortType", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		
		return result;
	}
	
	/**
	 * 删除
	 *
	 * @param sectionids
	 * @return true 说明删除成功;  否则 false,没有删除成功,发生异常
	 */
	public Boolean deleteBudgetSectionPO(String sectionids) {
		// The ids arrive as one string and are passed as-is. The bean decides how to split them.
		Boolean result = new Boolean(true);
		
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(sectionids, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (Boolean) ejbProxy.invoke("deleteBudgetSectionPO", pg.getParameters());
			
		} catch (Exception e) {
			result = new Boolean(false);
		} catch (Throwable e) {
		}
		
		return result;
	}

	/**
	 * 部门分摊比率 >>> 科目 >>> 部门预算申请
	 *
	 * @param hql
	 * @return arrylist of Object[]
	 */
	public List getListByHQL(String hql) {
		// The query text goes straight to the bean. Elements of the returned list are whatever
		// rows it produces, described above as Object[].
		List result = new ArrayList();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(hql, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (List) ejbProxy.invoke("getListByHQL", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return result;
	}

	/**
	 * 获取科目列表
	 *
	 * @param whereSQL
	 * @return arrylist of BudgetSubjectPO
	 */
	public List getSubjectList(String whereSQL) {
		// Empty list on failure, not null.
		List result = new ArrayList();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(whereSQL, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (List) ejbProxy.invoke("getSubjectList", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return result;
	}

	/**
	 * @param subjectid
	 */
	public BudgetSubjectPO getBudgetSubject(Long subjectid) {
		// Null when not found or on failure. The application builders then store a null subject.
		BudgetSubjectPO po = null;
		
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(subjectid, Long.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			po = (BudgetSubjectPO) ejbProxy.invoke("getBudgetSubject", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return po;
	}

	/**
	 * 科目
	 *
	 * 保存科目信息
	 *
	 * @param sectionids
	 * @param wfs
	 * @param po
	 * @return Long
	 */
	public Long saveBudgetSubject(String sectionids, String wfs, BudgetSubjectPO po) {
		// The section ids and workflow ids travel as plain strings alongside the PO, in the order
		// sectionids, wfs, po.
		Long subjectid = null;
		
		try {
			ParameterGenerator pg = new ParameterGenerator(3);
			
			pg.put(sectionids, String.class);
			pg.put(wfs, String.class);
			pg.put(po, BudgetSubjectPO.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			subjectid = (Long) ejbProxy.invoke("saveBudgetSubject", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return subjectid;
	}

	/**
	 * 更新
	 * @param sectionids
	 * @param wfs
	 * @param po
	 * @return true 成功, 否则false,没有修改成功 or 修改失败
	 */
	public Boolean updateBudgetSubject(String sectionids, String wfs, BudgetSubjectPO po) {
		// Same argument order as saveBudgetSubject. false only on Exception.
		Boolean result = new Boolean(true);
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(3);
			
			pg.put(sectionids, String.class);
			pg.put(wfs, String.class);
			pg.put(po, BudgetSubjectPO.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (Boolean) ejbProxy.invoke("updateBudgetSubject", pg.getParameters());
			
		} catch (Exception e) {
			result = new Boolean(false);
		} catch (Throwable e) {
		}
		
		return result;
	}
	
	/**
	 * 返回当前科目唯一的科目编码
	 *
	 * @param po
	 * @param currentOrderCodeSubjectId
	 * @param sortType
	 * @return 科目
	 */
	public BudgetSubjectPO fetchSubjectIdString(BudgetSubjectPO po, String currentOrderCodeSubjectId, String sortType) {
		
		// As with sections, the input po is returned unchanged when the call fails.
		try {
			ParameterGenerator pg = new ParameterGenerator(3);
			
			pg.put(po, BudgetSubjectPO.class);
			pg.put(currentOrderCodeSubjectId, String.class);
			pg.put(sortType, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			po = (BudgetSubjectPO) ejbProxy.invoke("fetchSubjectIdString", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		
		return po;
	}
	
	
	/**
	 * 返回新增科目的 1.排序标识，2.排序号
	 *
	 * @param parentsubjectid
	 * @param subjectid
	 * @return String[] result
	 */
	public String[] getBudgetSubjectSortType(Long parentsubjectid, Long subjectid) {
		
		// Same ["1","-1"] fallback as getBudgetSectionSortType.
		String[] result = new String[2];
		
		result[0] = "1"; result[1] = "-1";
		
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			
			pg.put(parentsubjectid, Long.class);
			pg.put(subjectid, Long.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (String[]) ejbProxy.invoke("getBudgetSubjectSortType", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return result;
	}
	
	/**
	 * 删除
	 *
	 * @param subjectids
	 * @param sectionIds
	 * @return true 说明删除成功;  否则 false,没有删除成功,发生异常
	 */
	public Boolean deleteBudgetSubject(String subjectids, String sectionIds) {
		// Two id strings, subjects first and then sections. false on Exception.
		Boolean result = new Boolean(true);
		
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			
			pg.put(subjectids, String.class);
			pg.put(sectionIds, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (Boolean) ejbProxy.invoke("deleteBudgetSubject", pg.getParameters());
			
		} catch (Exception e) {
			result = new Boolean(false);
		} catch (Throwable e) {
		}
		
		return result;
	}

	/**
	 * 获取公司列表
	 *
	 * @param subjectid
	 * @return
	 */
	public List getSectionsList(Long subjectid) {
		// Empty list on failure.
		List list = new ArrayList();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(subjectid, Long.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			list = (List) ejbProxy.invoke("getSectionsList", pg.getParameters());
			
		} catch (Exception e) {
			
		} catch (Throwable e) {
		}
		return list;
	}

	/**
	 * 获取科目的流程列表
	 *
	 * @param subjectid
	 * @return
	 */
	public List getWfsList(Long subjectid) {
		// Empty list on failure.
		List list = new ArrayList();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(subjectid, Long.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			list = (List) ejbProxy.invoke("getWfsList", pg.getParameters());
			
		} catch (Exception e) {
			
		} catch (Throwable e) {
		}
		return list;
	}
	
	
	/**
	 * 获取流程
	 *
	 * @param moduleId
	 * @return List
	 */
	public List getAllProcess(String moduleId) {
		// The module id is forwarded as a string. Empty list on failure.
		List list = new ArrayList();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(moduleId, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			list = (List) ejbProxy.invoke("getAllProcess", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return list;
	}
	
	/**
	 * 根据ID获取流程
	 */
	public List getWorkFlowProcess(String wfWorkFlowProcessId) {
		// Returns a List even though a single process id is given. Empty on failure.
		List list = new ArrayList();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(wfWorkFlowProcessId, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			list = (List) ejbProxy.invoke("getWorkFlowProcess", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return list;
	}
	
	/**
	 * 获取单位>>>年度>>>科目预算资金Map
	 *
	 * @param sectionids
	 * @param costyear
	 * @return Map(HashMap)
	 */
	public Map getSubjectCostMap(String sectionids, String costyear) {
		// Empty HashMap default.
		Map map = new HashMap();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(2);
			
			pg.put(sectionids, String.class);
			pg.put(costyear, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			// The result is cast to HashMap rather than Map. A different Map type from the bean
			// raises ClassCastException, which is caught, so the empty default is returned.
			map = (HashMap) ejbProxy.invoke("getSubjectCostMap", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return map;
	}
	
	/**
	 * 保存预算方案设置(年度科目预算资金)
	 *
	 * @param sectionid
	 * @param subjectids
	 * @param costyear
	 * @param pos
	 * @param totalAmount
	 * @param workflowStatus
	 * @param budgetReason
	 * @return Long
	 */
	public Long saveBudgetCost(Long sectionid, String[] subjectids, String costyear, BudgetCostPO[] pos, Double totalAmount,
			Integer workflowStatus, String budgetReason) {
		// The seven arguments must stay in this order and with these classes, including the arrays
		// declared as String[] and BudgetCostPO[]. Null means failure.
		Long result = null;
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(7);
			
			pg.put(sectionid, Long.class);
			pg.put(subjectids, String[].class);
			pg.put(costyear, String.class);
			pg.put(pos, BudgetCostPO[].class);
			pg.put(totalAmount, Double.class);
			pg.put(workflowStatus, Integer.class);
			pg.put(budgetReason, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (Long) ejbProxy.invoke("saveBudgetCost", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return result;
	}
	
	/**
	 * 修改预算方案设置(年度科目预算资金)
	 * @param sectionid
	 * @param subjectids
	 * @param costyear
	 * @param pos
	 * @param totalAmount
	 * @param workflowStatus
	 * @param budgetReason
	 */
	public Long updateBudgetCost(Long sectionid, String[] subjectids, String costyear, BudgetCostPO[] pos,
			Double totalAmount, Integer workflowStatus, String budgetReason) {
		// Mirrors saveBudgetCost's seven-argument layout. Null means failure.
		Long result = null;
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(7);
			
			pg.put(sectionid, Long.class);
			pg.put(subjectids, String[].class);
			pg.put(costyear, String.class);
			pg.put(pos, BudgetCostPO[].class);
			pg.put(totalAmount, Double.class);
			pg.put(workflowStatus, Integer.class);
			pg.put(budgetReason, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (Long) ejbProxy.invoke("updateBudgetCost", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return result;
	}
	
	/**
	 * 删除预算方案设置(年度科目预算资金)
	 *
	 * @param sectionid
	 * @param costyear
	 * @return true 删除成功; false, 未删除, 删除失败
	 */
	public Boolean deleteBudgetCost(String sectionid, String costyear) {
		// Ids are passed as strings. false on Exception.
		Boolean result = new Boolean(true);
		
		try {
			ParameterGenerator pg = new ParameterGenerator(2);
			
			pg.put(sectionid, String.class);
			pg.put(costyear, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (Boolean) ejbProxy.invoke("deleteBudgetCost", pg.getParameters());
			
		} catch (Exception e) {
			result = new Boolean(false);
		} catch (Throwable e) {
		}
		
		return result;
	}
	
	/**
	 * 保存预算方案调整设置（增加、减少）
	 *
	 * @param sectionid
	 * @param subjectid
	 * @param po
	 * @return adjustid
	 */
	public Long saveBudgetCostAdjust(Long sectionid, Long subjectid, BudgetCostAdjustPO po) {
		// Returns the new adjustment id, or null on failure, which is also printed.
		Long adjustid = null;
		
		try {
			ParameterGenerator pg = new ParameterGenerator(3);
			
			pg.put(sectionid, Long.class);
			pg.put(subjectid, Long.class);
			pg.put(po, BudgetCostAdjustPO.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			adjustid = (Long) ejbProxy.invoke("saveBudgetCostAdjust", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return adjustid;
	}
	
	/**
	 * 修改预算方案调整设置（增加、减少）
	 *
	 * @param sectionid
	 * @param subjectid
	 * @param po
	 * @return adjustid
	 */
	public Long updateBudgetCostAdjust(Long sectionid, Long subjectid, BudgetCostAdjustPO po) {
		// Null on failure, and nothing is printed, unlike the save variant.
		Long adjustid = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(3);
			
			pg.put(sectionid, Long.class);
			pg.put(subjectid, Long.class);
			pg.put(po, BudgetCostAdjustPO.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			adjustid = (Long) ejbProxy.invoke("updateBudgetCostAdjust", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return adjustid;
	}
	
	/**
	 * 删除预算方案调整设置（增加、减少）
	 *
	 * @param sectionid
	 * @return true 删除成功; false, 未删除, 删除失败
	 */
	public Boolean deleteBudgetCostAdjust(String sectionid) {
		// true unless an Exception is thrown.
		Boolean result = new Boolean(true);
		
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(sectionid, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (Boolean) ejbProxy.invoke("deleteBudgetCostAdjust", pg.getParameters());
			
		} catch (Exception e) {
			result = new Boolean(false);
		} catch (Throwable e) {
		}
		
		return result;
	}
	
	/**
	 * 根据id获取 预算方案调整设置对象
	 *
	 * @param adjustid
	 * @return po
	 */
	public BudgetCostAdjustPO getBudgetCostAdjust(Long adjustid) {
		// Looks up one adjustment by id. The String overload further down returns a list filtered
		// by a where clause.
		BudgetCostAdjustPO po = null;
		try {
			ParameterGenerator pg = new ParameterGenerator(1);
			
			pg.put(adjustid, Long.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			po = (BudgetCostAdjustPO) ejbProxy.invoke("getBudgetCostAdjust", pg.getParameters());
			
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return po;
	}
	
	/**
     * 获取预算--根据授权公司, 申请年度
     *
     * @param sectionids
     * @param applyyear
     * @return
     */
    public List getBudgetCostApplySUM(String sectionids, String applyyear) {
    	// Empty list on failure.
    	List list = new ArrayList();
    	
    	try {
    		
    		ParameterGenerator pg = new ParameterGenerator(2);
    		pg.put(sectionids, String.class);
    		pg.put(applyyear, String.class);
    		
    		EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
    				NewBudgetEJBHome.class);
    		
    		list = (List) ejbProxy.invoke("getBudgetCostApplySUM", pg.getParameters());
    		
    	} catch (Exception e) {
    	} catch (Throwable e) {
    	}
    	
    	return list;
    }
    
    /**
     * 获取预算--根据whereSQL
     *
     * @param whereSQL
     * @return
     */
    public List getBudgetCostApply(String whereSQL) {
    	// The where text is forwarded unchanged. Empty list on failure.
    	List list = new ArrayList();
    	
    	try {
    		
    		ParameterGenerator pg = new ParameterGenerator(1);
    		pg.put(whereSQL, String.class);
    		
    		EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
    				NewBudgetEJBHome.class);
    		
    		list = (List) ejbProxy.invoke("getBudgetCostApply", pg.getParameters());
    		
    	} catch (Exception e) {
    		
    	} catch (Throwable e) {
    	}
    	return list;
    }
    
    /**
     * 预算列表, 参数 sectionid, costyear, subjectid
     *
     * sectionid, applyyear, applymonth, applycreatedate, applyamount
     *
     * @param sectionid
     * @param costyear
     * @param subjectid
     * @return
     */
    public List getBudgetCostApplyByPara(String sectionid, String costyear, String subjectid) {
    	// All three keys are sent as strings. Empty list on failure.
    	List list = new ArrayList();
    	
    	try {
    		
    		ParameterGenerator pg = new ParameterGenerator(3);
    		
    		pg.put(sectionid, String.class);
    		pg.put(costyear, String.class);
    		pg.put(subjectid, String.class);
    		
    		EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
    				NewBudgetEJBHome.class);
    		
    		list = (List) ejbProxy.invoke("getBudgetCostApplyByPara", pg.getParameters());
    		
    	} catch (Exception e) {
    	} catch (Throwable e) {
    	}
    	
    	return list;
    }

	/**
	 * 申请预算
	 *
	 * @param request
	 * @param wfstatus
	 *          审批状态
	 */
	public void userBudget(HttpServletRequest request, int wfstatus) {
		// A logger is fetched on every call, and the wfstatus received is logged at debug level.
		Logger logger = Logger.getLogger(BudgetBD.class.getName());
		logger.debug("预算科目bd+++++++" + "userBudget" + "  wfstatus:" + wfstatus);
		BudgetCostApplyPO[] costApplids = null;
		// 撤销(-5)时不写入申请数据
		if(wfstatus != -5){
			try {
				boolean isBudget=false;

				String[] budgetCostField = null;
				String[] sectionField = null;
				String[] subjectField = null;
				String[] yearMonthField = null;
				String budgetCost = null;
				String section = null;
				String subject = null;
				String yearMonth = null;
				String budgetCost1 = "";
				String section1 = "";
				String subject1 = "";
				String yearMonth1 = "";
				String costStr="budgetCost";
				String sectionStr = "budgetSection";
				String subjectStr = "budgetSubject";
				String yearMonthStr = "budgetYearMonth";
				// These four parameters hold field names, not amounts. Index i of each array names
				// the amount, section, subject and year-month fields of one group, so the arrays
				// are read in parallel.
				String[] costValues= request.getParameterValues(costStr);
				String[] sectionValues= request.getParameterValues(sectionStr);
				String[] subjectValues= request.getParameterValues(subjectStr);
				String[] yearMonthValues= request.getParameterValues(yearMonthStr);
				// 去除重复的预算字段名
				if(costValues!=null&&costValues.length>0){
					for(int i=0;i<costValues.length;i++){
						String costValue= costValues[i];
						if(i==0){
							budgetCost1+=costValues[0]+",";
							section1+=sectionValues[0]+",";
							subject1+=subjectValues[0]+",";
							yearMonth1+=yearMonthValues[0]+",";
						}else if(((","+budgetCost1).indexOf(","+costValue+","))<0){
							budgetCost1+=costValues[i]+",";
							section1+=sectionValues[i]+",";
							subject1+=subjectValues[i]+",";
							yearMonth1+=yearMonthValues[i]+",";
						}
					}
				}
				// Strips the trailing comma from each joined list, then splits back into arrays.
				// String.split drops trailing empty entries, so a blank last name leaves that
				// array shorter than budgetCostField.
				if(budgetCost1!=null&&!budgetCost1.equals("")&&!budgetCost1.equals("null")){
					budgetCost1=budgetCost1.substring(0,budgetCost1.length()-1);
					section1=section1.substring(0,section1.length()-1);
					subject1=subject1.substring(0,subject1.length()-1);
					yearMonth1=yearMonth1.substring(0,yearMonth1.length()-1);
					budgetCost = budgetCost1;
					section = section1;
					subject = subject1;
					yearMonth = yearMonth1;
					budgetCostField=budgetCost.split(",");
					sectionField = section.split(",");
					subjectField = subject.split(",");
					yearMonthField = yearMonth.split(",");
				}
				// Each session attribute must be present. A missing one throws
				// NullPointerException inside the try, and no rows are saved.
				HttpSession session = request.getSession(true);
				String userId = session.getAttribute("userId").toString();
				String userName = session.getAttribute("userName").toString();
				String orgId = session.getAttribute("orgId").toString();
				String orgName = session.getAttribute("orgName").toString();
				String domainId = session.getAttribute("domainId").toString();
				String processId = "";
				String isOldOrNew = request.getParameter("isEzForm") == null ? "0" : request.getParameter("isEzForm").trim();
				processId = request.getParameter("p_wf_pool_processId") == null ? "" : request.getParameter("p_wf_pool_processId").trim();
				// 流程标示
				String recordId = request.getParameter("p_wf_recordId") == null ? "" : request.getParameter("p_wf_recordId");
				if(request.getAttribute("budget_recordId")!=null){
					recordId = request.getAttribute("budget_recordId").toString();
				}
				// One calendar is shared by all rows, so they carry the same create time and
				// fallback year and month in GMT+8.
				TimeZone zone = TimeZone.getTimeZone("GMT+8");
				Calendar cal = Calendar.getInstance(zone);
				if (budgetCostField != null && budgetCostField.length > 0) {
					List data = new ArrayList();

					// for ( costid; subjectid; applyamount; applyyear; applymonth)
					for (int n = 0; n < budgetCostField.length; n++) {
						String budgetCostField2 = budgetCostField[n];
						// A blank field name is skipped. Each named field may carry several
						// values, and index k in each array forms one row.
						if(!"".equals(budgetCostField2)){
							String[] budgetCostJe = request
									.getParameterValues(budgetCostField2);
							String[] sections =request
							.getParameterValues(sectionField[n]);
							String[] subjects =request
							.getParameterValues(subjectField[n]);
							String[] yearMonths =request
							.getParameterValues(yearMonthField[n]);
							if (budgetCostJe != null && budgetCostJe.length > 0) {
								for (int k = 0; k < budgetCostJe.length; k++) {
									String budgetCostJeVal = budgetCostJe[k].toString();
									// 预算金额去除千分位逗号
									budgetCostJe[k] = budgetCostJeVal.replaceAll(",", "");
									if(CharacterTools.isNumeric(budgetCostJe[k])){
										BudgetCostApplyPO costApply = new BudgetCostApplyPO();
										costApply.setApplyamount(Double
												.valueOf(budgetCostJe[k]));
										// The section is applied only when there are at least as
										// many section values as amounts. The id is the part
										// before the first ";", so "12;X" gives 12.
										if (sections != null
												&& sections.length >= budgetCostJe.length) {
											// section
											String sectionId = "";
											sectionId = sections[k].split(";")[0];
											if (CharacterTools.isNumeric(sectionId)) {
												costApply.setSection(getBudgetSectionPO(Long
														.valueOf(sectionId)));
											}
										}
										// Same length and ";" rule as the section values.
										if (subjects != null
												&& subjects.length >= budgetCostJe.length) {
											// subject
											String subjectId = "";
											subjectId = subjects[k].split(";")[0];
											if (CharacterTools.isNumeric(subjectId)) {
												costApply.setSubject(getBudgetSubject(Long
														.valueOf(subjectId)));
											}
										}
										costApply.setOrgid(Long.valueOf(orgId));
										costApply.setOrgname(orgName);
										costApply.setEmpid(Long.valueOf(userId));
										costApply.setEmpname(userName);
										costApply.setDomainId(Long.valueOf(domainId));
										costApply.setApplycreatedate(cal.getTime());
										// applyyear, applymonth
										if (yearMonths != null && yearMonths.length > 0) {
											String yearmonth = yearMonths[k];
											if (yearmonth != null && !"".equals(yearmonth)) {
												String year = yearmonth;
												String month = "";
												int pos = yearmonth.indexOf("-");
												// Same split as userBudgetByEvo: text before the
												// first dash is the year and the rest is the month.
												// Without a dash the whole text is the year.
												if (pos > 0) {
													year = yearmonth.substring(0, pos);
													month = yearmonth.substring(pos + 1);
												}
												costApply.setApplyyear(year);
												costApply.setApplymonth(month);
											} else {
												costApply.setApplyyear(cal.get(Calendar.YEAR) + "");
												int curMonth = (cal.get(Calendar.MONTH) + 1);
												costApply.setApplymonth(curMonth < 10 ? "0" + curMonth : curMonth + "");
											}
										} else {
											costApply.setApplyyear(cal.get(Calendar.YEAR) + "");
											int curMonth = (cal.get(Calendar.MONTH) + 1);
											costApply.setApplymonth(curMonth < 10 ? "0" + curMonth : curMonth + "");
										}
										if (!"".equals(processId)) {
											costApply.setWfprocessid(new Long(processId));
										}
										if(!"".equals(recordId) && !"null".equalsIgnoreCase(recordId)){
											costApply.setWfRecordId(Long.valueOf(recordId));
										}
										// Every row gets the caller's wfstatus. userBudgetByEvo
										// instead sets 0 only on submit.
										costApply.setWfstatus(new Integer(wfstatus));
										data.add(costApply);
									}

								}

							}
						}
					}

					// With no numeric amounts nothing is copied, isBudget stays false and no
					// remote call is made.
					if (data.size() > 0) {
						costApplids = new BudgetCostApplyPO[data.size()];
						isBudget=true;
						for (int k = 0; k < data.size(); k++) {
							costApplids[k] = (BudgetCostApplyPO) data.get(k);
						}
					}
				}
				// 保存申请预算
				if(isBudget){
					ParameterGenerator pg = new ParameterGenerator(1);
					pg.put(costApplids, BudgetCostApplyPO[].class);
					EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB",
							"NewBudgetEJBLocal", NewBudgetEJBHome.class);
					// All rows are saved in one batched call to the bean's "userBudget".
					ejbProxy.invoke("userBudget", pg.getParameters());
				}

			} catch (Exception e) {
				// Any exception while reading the request, building rows or saving is printed
				// only, and the method returns normally.
				e.printStackTrace();
			}
		}

	}
	
	/**
     * 区域权限授权-->获取权限单位
     *
     * where sectionid in (?)
     *
     * @param userId
     * @param orgIdStr
     * @param alias
     * @return
     */
    public String getSectionScopeWhereSQL(Long userId, String orgIdStr, String alias) {
    	// Returns an empty string when the call fails. Callers splicing it into a where clause
    	// then get no section filter text.
    	String result = "";
    	
    	try {
    		
    		ParameterGenerator pg = new ParameterGenerator(3);
    		pg.put(userId, Long.class);
    		pg.put(orgIdStr, String.class);
    		pg.put(alias, String.class);
    		
    		EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
    		
    		result = (String) ejbProxy.invoke("getSectionScopeWhereSQL", pg.getParameters());
    		
    	} catch (Exception e) {
    	} catch (Throwable e) {
    	}
    	
    	return result;
    }
    
	/**
     * 根据userId获取员工及所属组织
     *
     * @param userIds
     * @return
     */
    public List getEmployeeAndOrg(String userIds) {
    	// The user ids travel as one string. Empty list on failure.
    	List list = new ArrayList();
    	
    	try {
    		
    		ParameterGenerator pg = new ParameterGenerator(1);
    		pg.put(userIds, String.class);
    		
    		EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
    				NewBudgetEJBHome.class);
    		
    		list = (List) ejbProxy.invoke("getEmployeeAndOrg", pg.getParameters());
    		
    	} catch (Exception e) {
    	} catch (Throwable e) {
    	}
    	
    	return list;
    }
    
    /**
     * 预算增减调整列表 
     *
     * @param whereSQL
     * @return
     */
	public List getBudgetCostAdjust(String whereSQL) {
		// This String overload takes a where clause and returns a list. The Long overload loads
		// one adjustment.
		List list = new ArrayList();
    	
    	try {
    		
    		ParameterGenerator pg = new ParameterGenerator(1);
    		pg.put(whereSQL, String.class);
    		
    		EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
    				NewBudgetEJBHome.class);
    		
			list = (List) ejbProxy.invoke("getBudgetCostAdjust", pg.getParameters());
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return list;
	}
	
	/**
	 * 获取预算余额信息
	 */
	public Object[] getBudgetCostBalance(String userId, String orgId,String year,String month,Long sectionId,Long subjectId, Double curAmount, String p_wf_processId, String p_wf_recordId) {
    	// On failure the caller gets a three-slot array of nulls, never null itself.
    	Object[] result = new Object[3];
    	
    	try {
    		
    		// The nine arguments must keep this order: user, org, year, month, section, subject,
    		// current amount, process id, record id.
    		ParameterGenerator pg = new ParameterGenerator(9);
    		pg.put(userId, String.class);
    		pg.put(orgId, String.class); 
    		pg.put(year, String.class);
    		pg.put(month, String.class); 
    		pg.put(sectionId, Long.class); 
    		pg.put(subjectId, Long.class); 
    		pg.put(curAmount, Double.class);  
    		pg.put(p_wf_processId, String.class); 
    		pg.put(p_wf_recordId, String.class); 
    		
    		EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
    				NewBudgetEJBHome.class);
    		
    		result = (Object[]) ejbProxy.invoke("getBudgetCostBalance", pg.getParameters());
    		
    	} catch (Exception e) {
    	} catch (Throwable e) {
    	}
    	
    	return result;
	}

	/**
	 * 获取单位>>>年度,科目预算列表, C0单位,C1年度,C2科目,C3科目类型,C4部门预算
	 * @param sectionIds
	 * @param year
	 * @return List of Object[]
	 */
	public List getBudgetCostList(String sectionIds, String year) {
		// By the Javadoc, each element is an Object[] whose columns are C0 section, C1 year, C2
		// subject, C3 subject type and C4 amount. Empty list on failure, which is also printed.
		List result = new ArrayList();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(sectionIds, String.class);
			pg.put(year, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			result = (List) ejbProxy.invoke("getBudgetCostList", pg.getParameters());
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		
		return result;
	}

	/**
	 * 获取单位>>>年度月度科目申请预算、调整Map
	 *
	 * @param sectionids
	 * @param applyyear
	 * @return Map
	 */
	public Map getBudgetCostSUM(String sectionids, String applyyear) {
		// Empty map on failure, which is also printed.
		Map map = new HashMap();
		
		try {
			
			ParameterGenerator pg = new ParameterGenerator(2);
			pg.put(sectionids, String.class);
			pg.put(applyyear, String.class);
			
			EJBProxy ejbProxy = new BudgetEJBProxy("NewBudgetEJB", "NewBudgetEJBLocal",
					NewBudgetEJBHome.class);
			
			map = (Map) ejbProxy.invoke("getBudgetCostSUM", pg.getParameters());
            
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		
		return map;
	}

}
