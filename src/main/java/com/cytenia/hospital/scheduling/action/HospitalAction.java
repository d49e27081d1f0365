/*
 * Serves the hospital scheduling pages as a Struts DispatchAction. It covers class head records,
 * whose time periods are stored as one "HH:mm-HH:mm,..." string; system base settings; weekly
 * schedules that give each employee of an organization one value per weekday; schedule statistics;
 * and picking a past schedule to import. Every handler reads the user and organization from the
 * session, calls a new HospitalBD, OrganizationBD or ManagerBD, puts its results in request
 * attributes and returns a named forward. Visibility of lists is limited by the user's right scope
 * from ManagerBD, where types 0 to 4 each become their own WHERE fragment. The class keeps no
 * fields, so requests share nothing but the session.
 */
package com.cytenia.hospital.scheduling.action;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.hospital.scheduling.bd.HospitalBD;
import com.cytenia.hospital.scheduling.po.HospitalBaseSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassSetPO;
import com.cytenia.hospital.scheduling.po.HospitalClassWeekSetPO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * DispatchAction calls the handler whose name the mapping's method parameter gives. Each handler
 * builds its own helpers per call, so handlers can run concurrently without sharing state.
 */
public class HospitalAction extends DispatchAction {
	
	
	/**
	 * Action 班次分类排班设置 -- 定义班次
	 */ 
	public ActionForward hospitalClassHeadSetList(ActionMapping mapping, 
				ActionForm form, HttpServletRequest request,
                HttpServletResponse response)throws ParseException {
		String forward = "";
		
		// Builds the filtered, rights-scoped and paged list into request attributes. The delete
		// handler reuses the same builder, so both pages show the list the same way.
		getHospitalClassHeadSetList(request);
		forward = "hospitalClassHeadSetList";
		return mapping.findForward(forward);
	}
	/**
	 * Action 班次分类排班设置 -- 添加班次
	 */ 
	public ActionForward hospitalClassHeadSetAdd(ActionMapping mapping, 
				ActionForm form, HttpServletRequest request,
                HttpServletResponse response)throws ParseException {
		String forward = "";
		
		HospitalClassHeadSetForm hospitalClassHeadSetForm = (HospitalClassHeadSetForm) form;
		// Starts a new record with display setting "1". The save handler resets the form to the
		// same default afterwards.
		hospitalClassHeadSetForm.setDisplayset("1");
		
		forward = "hospitalClassHeadSetAdd";
		return mapping.findForward(forward);
	}
	
	/**
	 * Action 班次分类排班设置 -- 保存班次
	 */ 
	public ActionForward hospitalClassHeadSetSave(ActionMapping mapping, 
				ActionForm form, HttpServletRequest request,
                HttpServletResponse response)throws ParseException {
		
		HttpSession session = request.getSession(true);
		
		// userId and orgId must be in the session, because calling toString on a missing attribute
		// throws. A missing domainId becomes 0 instead.
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		Long domainId = (session.getAttribute("domainId") == null ? new Long("0") : new Long(session.getAttribute("domainId").toString()));
		
		String forward = "";
		HospitalClassHeadSetForm hospitalClassHeadSetForm = (HospitalClassHeadSetForm) form;
		HospitalBD bd = new HospitalBD();
		String type = request.getParameter("type");
		HospitalClassHeadSetPO po = new HospitalClassHeadSetPO();
		po.setHeadName(hospitalClassHeadSetForm.getHeadName());
		String[] startTime = request.getParameterValues("startTime"); //开始时段
		String[] endTime = request.getParameterValues("endTime"); //结束时段
		String HeadTimeSet = "";
		
		//页面显示处理
		if (startTime.length > 0 && endTime.length > 0) {
			for (int i = 0; i < startTime.length; i++) {
				if (startTime[i] != null && !"".equals(startTime[i]) && endTime[i] != null && !"".equals(endTime[i])) {
					if (i == (startTime.length-1)) {
						HeadTimeSet += startTime[i] +"-"+ endTime[i];
					}else{
						HeadTimeSet += startTime[i] +"-"+ endTime[i] +",";
					}
				}
			}
		}
		
		po.setHeadTimeSet(HeadTimeSet);
		po.setDisplayset(hospitalClassHeadSetForm.getDisplayset());
		po.setScopView(hospitalClassHeadSetForm.getScopView());
		po.setScopId(hospitalClassHeadSetForm.getScopId());
		
		po.setCreateId(userId);
		po.setCreateOrg(orgId);
		po.setDomainId(domainId);
		bd.saveHospitalClassSetPO(po);
		
		// Clears scope and restores the display default after saving. The same add page is
		// returned for both save types, and with "saveContinue" it must open blank for the next
		// entry.
		hospitalClassHeadSetForm.setDisplayset("1");
		hospitalClassHeadSetForm.setScopId("");
		hospitalClassHeadSetForm.setScopView("");
		
		// optype tells the returned page whether to close or stay open. Any other type value sets
		// no attribute.
		if ("saveClose".equals(type)) {
			request.setAttribute("optype", "saveClose");
		} else if ("saveContinue".equals(type)) {
			request.setAttribute("optype", "saveContinue");
		}
		
		forward = "hospitalClassHeadSetAdd";
		return mapping.findForward(forward);
	}
	
	/**
	 * Action 班次分类排班设置 -- 修改班次
	 */
	public ActionForward hospitalClassHeadSetLoad(ActionMapping mapping, 
				ActionForm form, HttpServletRequest request,
                HttpServletResponse response)throws ParseException {
		
		String id = request.getParameter("id");
		String head_name = request.getParameter("headName");
		HospitalClassHeadSetPO po = new HospitalClassHeadSetPO();
		HospitalClassHeadSetForm hospitalClassHeadSetForm = (HospitalClassHeadSetForm) form;
		HospitalBD bd = new HospitalBD();
		// Loads by id together with the entity class name. If nothing is found, the form keeps
		// whatever values it already had.
		po = bd.LoadHospitalClassHeadSetPO(id,"com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO");
		if (po != null) {
			hospitalClassHeadSetForm.setHeadName(po.getHeadName());
			hospitalClassHeadSetForm.setDisplayset(po.getDisplayset());
			hospitalClassHeadSetForm.setId(po.getID());
			hospitalClassHeadSetForm.setScopView(po.getScopView());
			hospitalClassHeadSetForm.setScopId(po.getScopId());
		}
		// head_name is echoed from the request, not the record. HeadTimeSet goes to the page
		// unsplit, so the page must split it into period rows itself.
		request.setAttribute("head_name", head_name);
		request.setAttribute("HeadTimeSet", po.getHeadTimeSet());
		String forward = "hospitalClassHeadSetLoad";
		return mapping.findForward(forward);
	}
	
	/**
	 * Action 班次分类排班设置 -- 修改保存
	 */
	public ActionForward hospitalClassHeadSetModi(ActionMapping mapping, 
				ActionForm form, HttpServletRequest request,
                HttpServletResponse response)throws ParseException {
		
		HospitalClassHeadSetPO po = new HospitalClassHeadSetPO();
		HospitalClassHeadSetForm hospitalClassHeadSetForm = (HospitalClassHeadSetForm) form;
		HospitalBD bd = new HospitalBD();
		po.setID(hospitalClassHeadSetForm.getId());
		po.setHeadName(hospitalClassHeadSetForm.getHeadName());
		
		String[] startTime = request.getParameterValues("startTime"); //开始时段
		String[] endTime = request.getParameterValues("endTime"); //结束时段
		// Rebuilds HeadTimeSet with exactly the same rules as the save handler, so edited records
		// keep the comma- and dash-separated format.
		String HeadTimeSet = "";
		
		//页面显示处理
		if (startTime.length > 0 && endTime.length > 0) {
			for (int i = 0; i < startTime.length; i++) {
				if (startTime[i] != null && !"".equals(startTime[i]) && endTime[i] != null && !"".equals(endTime[i])) {
					if (i == (startTime.length-1)) {
						HeadTimeSet += startTime[i] +"-"+ endTime[i];
					}else{
						HeadTimeSet += startTime[i] +"-"+ endTime[i] +",";
					}
				}
			}
		}
		
		po.setHeadTimeSet(HeadTimeSet);
		po.setDisplayset(hospitalClassHeadSetForm.getDisplayset());
		po.setScopView(hospitalClassHeadSetForm.getScopView());
		po.setScopId(hospitalClassHeadSetForm.getScopId());
		
		// The UPDATE is built as SQL text, and every user string goes through escapeSql, which
		// doubles single quotes. scopid and scopview are overwritten only when a non-empty scopId
		// was submitted, so an empty scope field keeps the stored scope.
		StringBuffer sql = new StringBuffer();
		sql.append("update oa_hospital_classheadset set headname ='"+escapeSql(po.getHeadName())+"' ," +
				"headtimeset ='"+escapeSql(po.getHeadTimeSet())+"'");
		sql.append(" ,displayset ='"+ escapeSql(po.getDisplayset()) +"'");
		
		if (po.getScopId() != null && !"".equals(po.getScopId())) {
			sql.append(" ,scopid ='"+escapeSql(po.getScopId())+"' ,scopview ='"+escapeSql(po.getScopView())+"'");
		}
		
		//只接受数字ID
		String recordId = String.valueOf(po.getID());
		boolean result = false;
		if (recordId.matches("\\d+")) {
			sql.append(" where id ="+recordId);
			result = bd.ModiOrDelHospitalClassHeadSetPO(sql.toString());
		}
		
		request.setAttribute("HeadTimeSet", po.getHeadTimeSet());
		// result reaches the page as "true" or "false". The pager offset is echoed so the page can
		// return to the same list page.
		request.setAttribute("result", String.valueOf(result));
		String pager = request.getParameter("pager.offset");
		request.setAttribute("pager", pager);
		
		String head_name = request.getParameter("head_name");
		request.setAttribute("head_name", head_name);
		String forward = "hospitalClassHeadSetLoad";
		return mapping.findForward(forward);
	}
	
	/**
	 * Action 班次分类排班设置 -- 删除
	 */
	public ActionForward hospitalClassHeadSetDel(ActionMapping mapping, 
				ActionForm form, HttpServletRequest request,
                HttpServletResponse response)throws ParseException {
		String id = request.getParameter("id");
		StringBuffer sql = new StringBuffer();
		HospitalBD bd = new HospitalBD();
		//只接受以逗号分隔的数字ID
		if (id != null && id.matches("\\s*\\d+\\s*(,\\s*\\d+\\s*)*")) {
			sql.append("delete oa_hospital_classheadset where id in("+id+")");
			bd.ModiOrDelHospitalClassHeadSetPO(sql.toString());
		}
		
		String forward = "";
		
		getHospitalClassHeadSetList(request);
		forward = "hospitalClassHeadSetList";
		return mapping.findForward(forward);
	}
	
	/**
	 * Action 班次分类排班设置 -- 查看
	 */
	public ActionForward hospitalClassHeadSetView(ActionMapping mapping, 
				ActionForm form, HttpServletRequest request,
                HttpServletResponse response)throws ParseException {
		
		String id = request.getParameter("id");
		HospitalClassHeadSetPO po = new HospitalClassHeadSetPO();
		HospitalClassHeadSetForm hospitalClassHeadSetForm = (HospitalClassHeadSetForm) form;
		HospitalBD bd = new HospitalBD();
		po = bd.LoadHospitalClassHeadSetPO(id,"com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO");
		if (po != null) {
			hospitalClassHeadSetForm.setHeadName(po.getHeadName());
			hospitalClassHeadSetForm.setDisplayset(po.getDisplayset());
			hospitalClassHeadSetForm.setScopView(po.getScopView());
		}
		
		// The view handler copies fewer fields than the load handler: no id and no scope id are
		// put on the form.
		request.setAttribute("HeadTimeSet", po.getHeadTimeSet());
		String forward = "hospitalClassHeadSetView";
		return mapping.findForward(forward);
	}
	
	/**
	 * Action 班次分类排班设置 -- 列表数据
	 */
	public void getHospitalClassHeadSetList(HttpServletRequest request){
		// Starts the HQL condition with " where 1=1" so that every optional filter below can
		// simply append " and ...". The method returns nothing; the list, the count and the paging
		// data all go into request attributes.
		String where = " where 1=1";
		String headName = (request.getParameter("headName") == null ? "" : request.getParameter("headName")); //班次分类
		String startTime = (request.getParameter("startTime") == null ? "" : request.getParameter("startTime")); //开始时段
		String endTime = (request.getParameter("endTime") == null ? "" : request.getParameter("endTime")); //结束时段
		String queryItem = (request.getParameter("queryItem") == null ? "" : request.getParameter("queryItem")); //查询栏目
		
		if (!"".equals(headName)) {
			where += " and po.HeadName like '%"+escapeSql(headName)+"%'";
		}
		//根据查询栏目进行数据筛选
		if ("1".equals(queryItem) && !isEmpty(startTime) && !isEmpty(endTime)) {
			HospitalBD bd = new HospitalBD();
			List list = new ArrayList();
			list = bd.getClassHeadList();
			if (list != null && list.size() > 0) {
				// Turns "HH:mm" into the integer hhmm, so "09:30" becomes 930 and comparing
				// integers compares times of day. Both bounds must have at least five characters,
				// or substring throws.
				int sh = Integer.parseInt(startTime.substring(0,2));
				int sm = Integer.parseInt(startTime.substring(3,5));
				int st = (sh*100 + sm );
				int eh = Integer.parseInt(endTime.substring(0,2));
				int em = Integer.parseInt(endTime.substring(3,5));
				int et = (eh*100 + em );
				
				where += " and (1<>1 ";
				for (int i = 0; i < list.size(); i++) {
					Object[] obj = (Object[]) list.get(i);
					String id = (obj[0] == null ? "" : obj[0].toString());
					String headTimeSet = (obj[2] == null ? "" : obj[2].toString());
					if (!isEmpty(headTimeSet)) {
						String[] objs_0 = headTimeSet.split(",");
						boolean flag = false;
						for (int j = 0; j < objs_0.length; j++) {
							String[] objs_1 = objs_0[j].split("-");
							int _sh = Integer.parseInt(objs_1[0].toString().substring(0,2));
							int _sm = Integer.parseInt(objs_1[0].toString().substring(3,5));
							int _st = (_sh*100 + _sm );
							int _eh = Integer.parseInt(objs_1[1].toString().substring(0,2));
							int _em = Integer.parseInt(objs_1[1].toString().substring(3,5));
							int _et = (_eh*100 + _em );
							// Tests the query range st..et against one period _st.._et. With
							// period 08:00-12:00 (800..1200) and query 09:00-11:00 (900..1100),
							// the outer test passes because et>st, the first inner test fails
							// because _et>_st, and the else branch matches because 900>=800 and
							// 1100<=1200. With the period 22:00-06:00 (_et<_st) and query
							// 23:00-23:30, the first inner branch matches because 2330>=2300 and
							// 2300>=2200.
							if ((_et < _st || et > st)) {
								if ((_et <= _st && et >= st)) {
									if (st >= _st) {
										flag = true;
									}
								} else if (st >= _st && et <= _et) {
									flag = true;
								}
							}
						}
						// One matching period is enough to add the head, and each head adds at
						// most one or-term.
						if (flag) {
							where += " or po.ID ="+id;
						}
					}
				}
				where += ")";
			}
			
			// Echoes the bounds so the search form keeps them after the reload.
			request.setAttribute("startTime", startTime);
			request.setAttribute("endTime", endTime);
		}
		
		
		//人员的权限范围的过滤
		//获取当前登录人员信息
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		
		ManagerBD managerBD = new ManagerBD();
		// The scope filter applies only to users who hold the right code. Without it, no scope
		// condition is added here.
		if (managerBD.hasRight(userId.toString(), "YL*01*04")) {
			//如果有用户权限分类的权限，再进行权限判断
			List _list = managerBD.getRightScope(String.valueOf(userId), "YL*01*04");
			String rightType = "";
			String defineOrgs = "";
			if (_list != null && _list.size() > 0) {
				// Only the first scope row is read: index 0 is the scope type and index 1 the
				// defined organizations. Appending "" turns a null into the string "null", which
				// is why the type 4 branch checks for "null".
				Object[] obj = (Object[]) _list.get(0);
				rightType = obj[0] + "";
				defineOrgs = obj[1] + "";
				if ("0".equals(rightType)) {
					//管理员（全域）
					where += "";
				} else if ("1".equals(rightType)) {
					//个人
					where += " and po.createId =" + userId;
				} else if ("2".equals(rightType)) {
					//个人及下属
					HospitalBD hosBD = new HospitalBD();
					// Type 2 joins the first column of every getSons row with commas; rows 5, 7
					// and 9 give "5,7,9" for the IN list.
					List orgList = hosBD.getSons(String.valueOf(orgId));
					if (orgList != null && orgList.size() >0) {
						String orgIds = "";
						for (int i = 0; i < orgList.size(); i++) {
							Object[] _obj = (Object[]) orgList.get(i);
							if (i == (orgList.size() -1)) {
								orgIds += _obj[0];
							}else {
								orgIds += _obj[0] + ",";
							}
						}
						where += " and po.createOrg in ("+orgIds+")";
					}
				} else if ("3".equals(rightType)) {
					//个人所在组织
					where += " and po.createOrg =" + orgId;
				} else if ("4".equals(rightType)) {
					//自定义
					if (defineOrgs == null || "".equals(defineOrgs) || "null".equals(defineOrgs)) {
						where += " and po.ID =0";
					}else {
						String orgIds = "";
						// Turns the starred list into a plain comma list. For example, "*12**34*"
						// becomes ",12,,34," after the replace, ",12,34," after collapsing, and
						// "12,34" once the text between the first and last comma is taken.
						defineOrgs = defineOrgs.replace('*', ',');
						defineOrgs = defineOrgs.replaceAll(",,", ",");
						orgIds = defineOrgs.substring(defineOrgs.indexOf(",") + 1, defineOrgs.lastIndexOf(","));
						where += " and po.createOrg in ("+orgIds+")";
					}
				}
			}
		}
		
		where += " order by po.ID desc";
		
		// Fixed at 15 rows per page. The page number comes from the offset, so an offset of 30
		// gives page 3. An offset that is not a number throws NumberFormatException.
		int pageSize = 15;
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = offset / pageSize + 1;
		
		Page page = null;
		// The select list fixes the Object[] column order that the list page reads: ID, HeadName,
		// HeadTimeSet, Displayset, scopView, scopId, createId, createOrg.
		page = new Page("po.ID,po.HeadName,po.HeadTimeSet,po.Displayset,po.scopView,po.scopId,po.createId,po.createOrg",
				"com.cytenia.hospital.scheduling.po.HospitalClassHeadSetPO po",
				where);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("HospitalClassHeadSetList", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters",
				"action,headName");
	}
	
	
	/**
	 *　加载系统基础设置
	 */
	public ActionForward loadHospitalBaseSet(ActionMapping mapping, ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response) throws ParseException {
		HttpSession session = request.getSession(true);
		// A session without userName is treated as timed out and sent to windowOvertime. The other
		// schedule handlers use the same guard.
		if (session == null || session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		} else {
			Long userId = new Long(session.getAttribute("userId").toString());//用户ID
			Long orgId = new Long(session.getAttribute("orgId").toString());//用户所在组织ID
			String userName = session.getAttribute("userName").toString();//用户姓名
			String orgName = session.getAttribute("orgName").toString();//用户所在组织名称
			Long domainId = (session.getAttribute("domainId") == null ? new Long("0") : new Long(session.getAttribute("domainId").toString()));
			String orgIdString = session.getAttribute("orgIdString").toString();
			HospitalBD hospitalBD = new HospitalBD();
			// Returns HospitalBaseSetPO rows; setClassStat casts them to that type.
			List list = hospitalBD.loadHospitalBaseSet();
			request.setAttribute("hospitalBaseSetList", list);
			return mapping.findForward("hospitalBaseSet");
		}
	}
	
	
	/**
	 * 保存系统基础设置
	 */
	public ActionForward saveHospitalBaseSet(ActionMapping mapping, ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response) throws ParseException {
		HttpSession session = request.getSession(true);
		if (session == null || session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		} else {
			Long userId = new Long(session.getAttribute("userId").toString());//用户ID
			Long orgId = new Long(session.getAttribute("orgId").toString());//用户所在组织ID
			String userName = session.getAttribute("userName").toString();//用户姓名
			String orgName = session.getAttribute("orgName").toString();//用户所在组织名称
			Long domainId = (session.getAttribute("domainId") == null ? new Long("0") : new Long(session.getAttribute("domainId").toString()));
			String orgIdString = session.getAttribute("orgIdString").toString();
			// The four arrays run in parallel, one entry per settings row. saveHospitalBaseSet
			// returns "success" or another message, which is shown through the info attribute.
			String ID[] = request.getParameterValues("ID");
			String SetType[] = request.getParameterValues("SetType");
			String SetContent[] = request.getParameterValues("SetContent");
			String SetUse[] = request.getParameterValues("SetUse");
			HospitalBD hospitalBD = new HospitalBD();
			String info = hospitalBD.saveHospitalBaseSet(ID,SetType,SetContent,SetUse,domainId);
			request.setAttribute("info", info);
			// The list is reloaded only after a success. After a failure, hospitalBaseSetList is
			// not set for this request.
			if (info.equals("success")) { //设置成功后重新加载列表
				List list = hospitalBD.loadHospitalBaseSet();
				request.setAttribute("hospitalBaseSetList", list);
			}
			return mapping.findForward("hospitalBaseSet");
		}
	}
	
	/**
	 * 班置排版添加
	 */
	public ActionForward setClassAdd(ActionMapping mapping, ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response) throws ParseException{
		// Does three jobs in one request: it builds the organizations the user may choose,
		// optionally saves a new weekly schedule, and then prepares the week labels, the class
		// heads and the employees for selOrgId.
		HttpSession session = request.getSession(true);
		if (session == null || session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		Long userId = new Long(session.getAttribute("userId").toString());//用户ID
		Long orgId = new Long(session.getAttribute("orgId").toString());//用户所在组织ID
		String userName = session.getAttribute("userName").toString();//用户姓名
		String orgName = session.getAttribute("orgName").toString();//用户所在组织名称
		Long domainId = (session.getAttribute("domainId") == null ? new Long("0") : new Long(session.getAttribute("domainId").toString()));
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		String selOrgId = request.getParameter("selOrgId"); //部门
		
		SimpleDateFormat sdf = new SimpleDateFormat("dd\ufffd\ufffd"); //获得日期
		
		HospitalBD hosBD = new HospitalBD();
		OrganizationBD obd = new OrganizationBD();
		
		
		//权限控制
		ManagerBD managerBD = new ManagerBD();
		// The scope for right code YL*01*01 decides orgList. Type 0 gets all valid organizations,
		// 1 gets none, 2 gets the child organizations, 3 gets none but sets isTheOrg, and 4 gets
		// the custom list. With no scope row at all, every valid organization is shown.
		List _list = managerBD.getRightScope(String.valueOf(userId), "YL*01*01");//获得当前角色的权限
		
		String rightType = ""; //权限类型
		String defineOrgs = ""; //如果是自定义的话，有值，否则为空
		List orgList = null;
		if (_list != null && _list.size() > 0) {
			Object[] obj = (Object[]) _list.get(0);
			rightType = obj[0] + "";
			defineOrgs = obj[1] + "";
			if ("0".equals(rightType)) {
				//管理员（全域）所有的部门
				orgList = obd.getValidOrgs();
			} else if ("1".equals(rightType)) {
				//个人
				orgList = null;
			} else if ("2".equals(rightType)) {
				//个人及下属
				 orgList = hosBD.getSons(String.valueOf(orgId));
			} else if ("3".equals(rightType)) {
				//个人所在组织
				request.setAttribute("isTheOrg", "true");
			} else if ("4".equals(rightType)) {
				//自定义
				if (defineOrgs == null || "".equals(defineOrgs) || "null".equals(defineOrgs)) {
					orgList = null;
				}else {
					String orgIds = "";
					defineOrgs = defineOrgs.replace('*', ',');
					defineOrgs = defineOrgs.replaceAll(",,", ",");
					orgIds = defineOrgs.substring(defineOrgs.indexOf(",") + 1, defineOrgs.lastIndexOf(","));
					orgList = hosBD.getCustomOrg(orgIds);
				}
			}
		}else {
			orgList = obd.getValidOrgs();//默认展示所有部门
		}
		
		String act = request.getParameter("act");
		// Saving happens only for saveExit or saveContinue. selOrgId must then be numeric and name
		// an existing organization, because its name is copied into the schedule.
		if ("saveExit".equals(act) || "saveContinue".equals(act)) {
			
			HospitalClassSetPO classSetPO = new HospitalClassSetPO();
			OrganizationVO orgVO = obd.getOrgByOrgId(selOrgId);
			classSetPO.setOrgName(orgVO.getOrgName());
			classSetPO.setOrgId(new Long(selOrgId));
			String thisMonday = request.getParameter("thisMonday");
			// The dashes become slashes before the Date(String) constructor parses the value. The
			// submitted Monday and Sunday become the schedule's begin and end dates.
			classSetPO.setBeginDate(new java.util.Date(thisMonday.replaceAll("-", "/")));
			String thisSunday = request.getParameter("thisSunday");
			classSetPO.setEndDate(new java.util.Date(thisSunday.replaceAll("-", "/")));
			classSetPO.setCreateId(userId);
			classSetPO.setCreateName(userName);
			classSetPO.setCreateOrg(orgId);
			classSetPO.setDomainId(domainId);
			classSetPO.setRemark(request.getParameter("remarkAll"));
			Set sWeekSetPO = new HashSet();
			String[] empId = request.getParameterValues("empId");
			String[] MondaySet = request.getParameterValues("MondaySet");
			String[] TuesdaySet = request.getParameterValues("TuesdaySet");
			String[] WednesdaySet = request.getParameterValues("WednesdaySet");
			String[] ThursdaySet = request.getParameterValues("ThursdaySet");
			String[] FridaySet = request.getParameterValues("FridaySet");
			String[] SaturdaySet = request.getParameterValues("SaturdaySet");
			String[] SundaySet = request.getParameterValues("SundaySet");
			String[] remark = request.getParameterValues("remark");
			// Makes one week-set row per empId. Each weekday array and remark are read at the same
			// index, so each must be at least as long as empId, and the weekday values must parse
			// as Long, or an exception stops the handler before saving. No sort value is set here,
			// unlike in setClassModi.
			if (empId != null) {
				for (int i=0; i<empId.length; i++) {
					HospitalClassWeekSetPO classWeekSetPO = new HospitalClassWeekSetPO();
					classWeekSetPO.setEmpId(new Long(empId[i]));
					classWeekSetPO.setMondaySet(new Long(MondaySet[i]));
					classWeekSetPO.setTuesdaySet(new Long(TuesdaySet[i]));
					classWeekSetPO.setWednesdaySet(new Long(WednesdaySet[i]));
					classWeekSetPO.setThursdaySet(new Long(ThursdaySet[i]));
					classWeekSetPO.setFridaySet(new Long(FridaySet[i]));
					classWeekSetPO.setSaturdaySet(new Long(SaturdaySet[i]));
					classWeekSetPO.setSundaySet(new Long(SundaySet[i]));
					classWeekSetPO.setRemark(remark[i]);
					classWeekSetPO.setDomainId(domainId);
					sWeekSetPO.add(classWeekSetPO);
				}
			}
			// The rows travel inside classSetPO and are saved in a single call. The HashSet keeps
			// no submission order.
			classSetPO.setHospitalClassWeekSetPO(sWeekSetPO);
			
			hosBD.saveHospitalClassSetPO(classSetPO);
	
		}
		
		String ClassSetId = (request.getParameter("ClassSetId") == null ? "" : request.getParameter("ClassSetId")); //班次排版表ID
		if (! "".equals(ClassSetId)) {
			// An optional ClassSetId also puts a stored schedule on the page, and that schedule's
			// id must be numeric.
			HospitalClassSetPO classSetPO = hosBD.loadHospitalClassSetPO(new Long(ClassSetId));
			request.setAttribute("classSetPO", classSetPO);
		}
		Calendar next = Calendar.getInstance();
		// Moves to the Monday of the current week as the default-locale Calendar defines the week.
		// Each later add moves one day, so the seven labels run from Monday to Sunday, all
		// formatted with sdf.
		next.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY); //获取这周的星期一
		request.setAttribute("thisMonday", next.getTime());
		
		request.setAttribute("strMonday", sdf.format(next.getTime())); //星期一
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strTuesday", sdf.format(next.getTime())); //星期二
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strWednesday", sdf.format(next.getTime())); //星期三
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strThursday", sdf.format(next.getTime())); //星期四
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strFriday", sdf.format(next.getTime())); //星期五
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strSaturday", sdf.format(next.getTime())); //星期六
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strSunday", sdf.format(next.getTime())); //星期七
		// thisSunday is the Monday plus six days and is stored as a Date object, as thisMonday is.
		request.setAttribute("thisSunday", next.getTime()); //星期七
		
		//定义班次 数据获取
		List classHeadList = hosBD.getClassHeadListByScopId(selOrgId);
				
		request.setAttribute("classHeadList", classHeadList);
		
		
		
		//根据部门读取该部门下的所有人员
		if (selOrgId != null && !"null".equals(selOrgId) && !"".equals(selOrgId)) {
			List userIdList = hosBD.getEmpByOrgId(new Long(selOrgId));
			request.setAttribute("userIdList", userIdList);
			
			//日期向前、向后移动
			String moveType = request.getParameter("moveType"); //向前、向后移动标识
			// preWeek starts from the submitted Monday, moves back seven days and rebuilds all
			// seven labels, overwriting the current-week defaults set above. The new Sunday is
			// again the new Monday plus six days.
			if ("preWeek".equals(moveType)) {
				String _thisMonday = request.getParameter("thisMonday");
				java.util.Date _mDate = new java.util.Date(_thisMonday.replaceAll("-", "/")); 
				String _thisSunday = request.getParameter("thisSunday");
				java.util.Date _sDate = new java.util.Date(_thisSunday.replaceAll("-", "/"));
				
				next.setTime(_mDate);
				next.add(Calendar.DAY_OF_YEAR, -7); //前七天，为上一周的星期一
				request.setAttribute("thisMonday", next.getTime());
				
				request.setAttribute("strMonday", sdf.format(next.getTime())); //星期一
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strTuesday", sdf.format(next.getTime())); //星期二
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strWednesday", sdf.format(next.getTime())); //星期三
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strThursday", sdf.format(next.getTime())); //星期四
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strFriday", sdf.format(next.getTime())); //星期五
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strSaturday", sdf.format(next.getTime())); //星期六
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strSunday", sdf.format(next.getTime())); //星期七
				request.setAttribute("thisSunday", next.getTime()); //星期七
			}else if ("nextWeek".equals(moveType)) {
				String _thisMonday = request.getParameter("thisMonday");
				java.util.Date _mDate = new java.util.Date(_thisMonday.replaceAll("-", "/")); 
				String _thisSunday = request.getParameter("thisSunday");
				java.util.Date _sDate = new java.util.Date(_thisSunday.replaceAll("-", "/"));
				
				next.setTime(_mDate);
				next.add(Calendar.DAY_OF_YEAR, 7); //下七天，为下一周的星期一
				request.setAttribute("thisMonday", next.getTime());
				
				request.setAttribute("strMonday", sdf.format(next.getTime())); //星期一
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strTuesday", sdf.format(next.getTime())); //星期二
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strWednesday", sdf.format(next.getTime())); //星期三
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strThursday", sdf.format(next.getTime())); //星期四
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strFriday", sdf.format(next.getTime())); //星期五
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strSaturday", sdf.format(next.getTime())); //星期六
				next.add(Calendar.DAY_OF_YEAR, 1); //加一天
				request.setAttribute("strSunday", sdf.format(next.getTime())); //星期七
				request.setAttribute("thisSunday", next.getTime()); //星期七
			}
		}
		
		// orgList stays null for scope types 1 and 3 and for a type 4 scope with no organizations.
		request.setAttribute("orgList", orgList);
		
		return mapping.findForward("setclassAdd");
	}
	
	/**
	 * 班置排版列表
	 */
	public ActionForward setClassList(ActionMapping mapping, ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response) throws ParseException{
		HttpSession session = request.getSession(true);
		if (session == null || session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		} else {
			Long userId = new Long(session.getAttribute("userId").toString());//用户ID
			Long orgId = new Long(session.getAttribute("orgId").toString());//用户所在组织ID
			String userName = session.getAttribute("userName").toString();//用户姓名
			String orgName = session.getAttribute("orgName").toString();//用户所在组织名称
			Long domainId = (session.getAttribute("domainId") == null ? new Long("0") : new Long(session.getAttribute("domainId").toString()));
			String orgIdString = session.getAttribute("orgIdString").toString();

			String act = request.getParameter("act");
			HospitalBD hospitalBD = new HospitalBD();
			
			//删除
			if ("del".equals(act)) {
				// The delete runs before the query, so the list shown next already leaves out the
				// deleted schedule. delsuccess reaches the page as "true" or "false".
				boolean delsuccess = hospitalBD.delSetClass(request.getParameter("id"));
				request.setAttribute("delsuccess",String.valueOf(delsuccess));
			}
			
			String searchDept = request.getParameter("searchDept");//部门
			String beginTime = request.getParameter("beginTime");//开始时间
			String endTime = request.getParameter("endTime");//结束时间
			String isDate = request.getParameter("isDate");//是否日期检索
			String where = " where 1=1 ";
			String databaseType = SystemCommon.getDatabaseType();
			// Matches any schedule whose organization name contains the text, with quotes doubled.
			if(! isEmpty(searchDept)){
				where += " and PO.orgName like '%"+escapeSql(searchDept)+"%'";
			}
			// Keeps a schedule when its begin-to-end range overlaps the query: the query begin
			// lies inside it, the query end lies inside it, or the query covers it completely.
			// MySQL compares the quoted bounds directly; other databases pass each bound through
			// EZOFFICE.FN_STRTODATE first.
			if ("1".equals(isDate)) {
				if (databaseType.indexOf("mysql") >= 0) {
					//开始日期在设定的日期范围，或者结束日期在设定的日期范围，或者开始结束日期在设定的日期范围内
					where += " and ('" +escapeSql(beginTime)+"' between beginDate and endDate or "+
							" '" +escapeSql(endTime)+"' between beginDate and endDate or ("+
							"'" +escapeSql(beginTime)+"'<=beginDate and '"+escapeSql(endTime)+"'>=endDate) )";
				}else{
					where += " and (EZOFFICE.FN_STRTODATE('"+escapeSql(beginTime)+"','S') between beginDate and endDate or "+
							" EZOFFICE.FN_STRTODATE('" +escapeSql(endTime)+"','S') between beginDate and endDate or "+
							" (EZOFFICE.FN_STRTODATE('"+escapeSql(beginTime)+"','S')<=beginDate and EZOFFICE.FN_STRTODATE('"+escapeSql(endTime)+"','S')>=endDate)) ";
				}
			}
			
			//对查询结果 根据权限进行过滤
			//当前登录人员信息
			ManagerBD managerBD = new ManagerBD();
			// A user without the right code sees only schedules of their own organization.
			if (!managerBD.hasRight(userId.toString(), "YL*01*01")) {
				where += " and PO.OrgId ="+ orgId +" ";
			} else {
				List _list = managerBD.getRightScope(String.valueOf(userId), "YL*01*01");
				String rightType = "";
				String defineOrgs = "";
				List orgList = null;
				if (_list != null && _list.size() > 0) {
					Object[] obj = (Object[]) _list.get(0);
					rightType = obj[0] + "";
					defineOrgs = obj[1] + "";
					if ("0".equals(rightType)) {
						//管理员（全域）
						where += "";
						// rightScope and rightOrgId tell the list page which scope was applied and
						// which organizations it covers.
						request.setAttribute("rightScope", "0");
						request.setAttribute("rightOrgId", "");
					} else if ("1".equals(rightType)) {
						//个人
						where += " and (PO.OrgId ="+ orgId+" or PO.createId =" + userId+")";
						request.setAttribute("rightScope", "1");
						request.setAttribute("rightOrgId", "");
					} else if ("2".equals(rightType)) {
						//个人及下属
						orgList = hospitalBD.getSons(String.valueOf(orgId));
						if (orgList != null && orgList.size() >0) {
							String orgIds = "";
							for (int i = 0; i < orgList.size(); i++) {
								Object[] _obj = (Object[]) orgList.get(i);
								if (i == (orgList.size() -1)) {
									orgIds += _obj[0];
								}else {
									orgIds += _obj[0] + ",";
								}
							}
							where += " and PO.OrgId in ("+orgIds+")";
							request.setAttribute("rightScope", "2");
							request.setAttribute("rightOrgId", orgIds);
						}
					} else if ("3".equals(rightType)) {
						//个人所在组织
						where += " and PO.OrgId =" + orgId+" ";
						request.setAttribute("rightScope", "3");
						request.setAttribute("rightOrgId", orgId);
					} else if ("4".equals(rightType)) {
						//自定义
						if (defineOrgs == null || "".equals(defineOrgs) || "null".equals(defineOrgs)) {
							where += " and PO.ID =0";
						}else {
							String orgIds = "";
							defineOrgs = defineOrgs.replace('*', ',');
							defineOrgs = defineOrgs.replaceAll(",,", ",");
							orgIds = defineOrgs.substring(defineOrgs.indexOf(",") + 1, defineOrgs.lastIndexOf(","));
							where += " and (PO.OrgId ="+ orgId+" or PO.OrgId in ("+orgIds+"))";
							request.setAttribute("rightScope", "4");
							request.setAttribute("rightOrgId", orgIds);
						}
					}
				}
			}
			where += " order by PO.beginDate desc,PO.ID desc";
			
			// Unlike the class head list, the page size here comes from the user's setting.
			int pageSize = CommonUtils.getUserPageSize(request);
			int offset = 0;
			if (request.getParameter("pager.offset") != null) {
				offset = Integer.parseInt(request.getParameter("pager.offset"));
			}
			int currentPage = offset / pageSize + 1;

			Page page = new Page(" PO.ID,PO.OrgId,PO.orgName,PO.createName,PO.beginDate,PO.endDate,PO.createId",
					" com.cytenia.hospital.scheduling.po.HospitalClassSetPO PO ",
					where);
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			page.setRequest(request);
			
			
			List list = page.getResultList();
			
					
			String recordCount = String.valueOf(page.getRecordCount());
			String pageCount = String.valueOf(page.getPageCount());
			request.setAttribute("list", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems", String.valueOf(pageSize));
			request.setAttribute("pageParameters",
					"action,searchDept,beginTime,endTime");
			return mapping.findForward("setclassList");
		}
	}

	
	/**
	 * 班置排版维护
	 */
	public ActionForward setClassModi(ActionMapping mapping, ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response) throws ParseException{
		HttpSession session = request.getSession(true);
		if (session == null || session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		Long userId = new Long(session.getAttribute("userId").toString());//用户ID
		Long orgId = new Long(session.getAttribute("orgId").toString());//用户所在组织ID
		String userName = session.getAttribute("userName").toString();//用户姓名
		String orgName = session.getAttribute("orgName").toString();//用户所在组织名称
		Long domainId = (session.getAttribute("domainId") == null ? new Long("0") : new Long(session.getAttribute("domainId").toString()));
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		String act = request.getParameter("act");
		String ClassSetId = request.getParameter("ClassSetId"); //班次排版表ID
		String saveType = request.getParameter("saveType"); //保存类型
		
		SimpleDateFormat sdf = new SimpleDateFormat("dd\ufffd\ufffd"); //获得日期
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd"); //获得日期
		HospitalBD hosBD = new HospitalBD();
		OrganizationBD obd = new OrganizationBD();
		// ClassSetId is required and must be numeric. The loaded schedule serves all three modes:
		// modify, export and view.
		HospitalClassSetPO classSetPO = hosBD.loadHospitalClassSetPO(new Long(ClassSetId));
		// Saving happens only for act "modi" with saveType "saveExit". The week rows are replaced
		// by a new set built from the form, numbered 1..n in submission order through sort,
		// because the HashSet itself keeps no order.
		if ("modi".equals(act) && "saveExit".equals(saveType)) {
			classSetPO.setRemark(request.getParameter("remarkAll"));
			Set sWeekSetPO = new HashSet();
			String[] empId = request.getParameterValues("empId");
			String[] MondaySet = request.getParameterValues("MondaySet");
			String[] TuesdaySet = request.getParameterValues("TuesdaySet");
			String[] WednesdaySet = request.getParameterValues("WednesdaySet");
			String[] ThursdaySet = request.getParameterValues("ThursdaySet");
			String[] FridaySet = request.getParameterValues("FridaySet");
			String[] SaturdaySet = request.getParameterValues("SaturdaySet");
			String[] SundaySet = request.getParameterValues("SundaySet");
			String[] remark = request.getParameterValues("remark");
			if (empId != null) {
				int sort = 1;
				for (int i=0; i<empId.length; i++) {
					HospitalClassWeekSetPO classWeekSetPO = new HospitalClassWeekSetPO();
					classWeekSetPO.setEmpId(new Long(empId[i]));
					
					classWeekSetPO.setMondaySet(new Long(MondaySet[i]));
					classWeekSetPO.setTuesdaySet(new Long(TuesdaySet[i]));
					classWeekSetPO.setWednesdaySet(new Long(WednesdaySet[i]));
					classWeekSetPO.setThursdaySet(new Long(ThursdaySet[i]));
					classWeekSetPO.setFridaySet(new Long(FridaySet[i]));
					classWeekSetPO.setSaturdaySet(new Long(SaturdaySet[i]));
					classWeekSetPO.setSundaySet(new Long(SundaySet[i]));
					classWeekSetPO.setRemark(remark[i]);
					classWeekSetPO.setDomainId(domainId);
					classWeekSetPO.setSort(new Long(sort+""));
					sWeekSetPO.add(classWeekSetPO);
					sort += 1;
				}
			}
			classSetPO.setHospitalClassWeekSetPO(sWeekSetPO);
			
			hosBD.updateHospitalClassSetPO(classSetPO);
		}
		
		
		List orgList = obd.getValidOrgs();
		request.setAttribute("classSetPO", classSetPO);
		
		List userIdList = hosBD.getEmpByOrgId(classSetPO.getOrgId());
		request.setAttribute("userIdList", userIdList);
		
		Calendar next = Calendar.getInstance();
		// The week labels start from the stored beginDate, not from today. Here thisMonday and
		// thisSunday are yyyy-MM-dd strings, while setClassAdd stores Date objects.
		next.setTime(classSetPO.getBeginDate()); //获取这周的星期一
		request.setAttribute("thisMonday", sdf1.format(next.getTime()));
		
		request.setAttribute("strMonday", sdf.format(next.getTime())); //星期一
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strTuesday", sdf.format(next.getTime())); //星期二
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strWednesday", sdf.format(next.getTime())); //星期三
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strThursday", sdf.format(next.getTime())); //星期四
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strFriday", sdf.format(next.getTime())); //星期五
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strSaturday", sdf.format(next.getTime())); //星期六
		next.add(Calendar.DAY_OF_YEAR, 1); //加一天
		request.setAttribute("strSunday", sdf.format(next.getTime())); //星期七
		request.setAttribute("thisSunday", sdf1.format(next.getTime())); //星期七
		
		//定义班次 数据获取
		List classHeadList = hosBD.getClassHeadListByScopId(classSetPO.getOrgId().toString());
				
		request.setAttribute("classHeadList", classHeadList);
		request.setAttribute("orgList", orgList);
		List classHeadDisList = hosBD.getClassHeadDisList();
		request.setAttribute("classHeadDisList", classHeadDisList);
		
		// The same data feeds three forwards: "modi" gives the edit page, "exp" the export and any
		// other act the view.
		if ("modi".equals(act)) {
			return mapping.findForward("setclassModi");
		} else if ("exp".equals(act)) {
			return mapping.findForward("setclassExp");
		} else {
			return mapping.findForward("setclassView");
		}
		
	}
	
	
	/**
	 * 班置排版统计
	 */
	public ActionForward setClassStat(ActionMapping mapping, ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response) throws ParseException{
		HttpSession session = request.getSession(true);
		if (session == null || session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		Long userId = new Long(session.getAttribute("userId").toString());//用户ID
		Long orgId = new Long(session.getAttribute("orgId").toString());//用户所在组织ID
		String userName = session.getAttribute("userName").toString();//用户姓名
		String orgName = session.getAttribute("orgName").toString();//用户所在组织名称
		Long domainId = (session.getAttribute("domainId") == null ? new Long("0") : new Long(session.getAttribute("domainId").toString()));
		String orgIdString = session.getAttribute("orgIdString").toString();
		
		HospitalBD hosBD = new HospitalBD();
		
		//根据表单提交数据，展现对应 日或者月 统计数据
		String searchselFormType = request.getParameter("searchselFormType"); //统计类型标识 1 日 2 月
		String searchselFormDeptId = request.getParameter("searchselFormDeptId"); //部门标签
		String searchstatYearList = request.getParameter("searchstatYearList"); //时间标签
		
		List userIdList = null;
		//判断是否存在加班标签
		List baseList = hosBD.loadHospitalBaseSet();
		// Set to "1" when any base setting has SetType "4" and SetUse "1".
		String hasOverWorkSet = "0";
		if (baseList != null) {
			for (int i = 0; i < baseList.size(); i++) {
				HospitalBaseSetPO po = (HospitalBaseSetPO) baseList.get(i);
				if ("4".equals(po.getSetType()) && "1".equals(po.getSetUse())) {
					hasOverWorkSet = "1";
				}
			}
		}
		request.setAttribute("hasOverWorkSet", hasOverWorkSet);
		
		if (searchselFormDeptId != null && !"null".equals(searchselFormDeptId) && !"".equals(searchselFormDeptId)) {
			// Department ids arrive as "*12**34*". Dropping the first and last character and
			// splitting on "**" gives ["12","34"]. The employees of each organization are appended
			// in that order, and an employee found under two organizations appears twice.
			String[] searchselFormDeptIds = searchselFormDeptId.substring(1, searchselFormDeptId.length() -1).split("\\*\\*");
			userIdList = new ArrayList();
			for (int i = 0; i < searchselFormDeptIds.length; i++) {
				List _userIdList = hosBD.getEmpByOrgId(new Long(searchselFormDeptIds[i]));
				for (int j = 0; j < _userIdList.size(); j++) {
					Object[] obj = (Object[]) _userIdList.get(j);
					userIdList.add(obj);
				}
			}
		}
		request.setAttribute("userIdList", userIdList);
		
		// When isChangeType is "1", only the year list is reloaded and no statistics are queried.
		String isChangeType = request.getParameter("isChangeType") == null ? "" : request.getParameter("isChangeType"); //是否仅改变类别
		
		// Type 1 lists "yyyy-MM" choices. The chosen value must contain "-" after its first
		// character and is split into the year and month parts passed to getDayWorkList.
		if ("1".equals(searchselFormType)) {
			//日统计
			List statYearList = hosBD.getStatYearList("yyyy-MM");
			request.setAttribute("statYearList", statYearList);
			
			if (userIdList != null && searchstatYearList.indexOf("-") > 0 && !"1".equals(isChangeType)) {
				String[] dateParts = searchstatYearList.split("-");
				List dayWorkList = hosBD.getDayWorkList(userIdList, dateParts[0], dateParts[1]);
				request.setAttribute("workList", dayWorkList);
			}
		} else if ("2".equals(searchselFormType)){
			//月统计
			List statYearList = hosBD.getStatYearList("yyyy");
			request.setAttribute("statYearList", statYearList);
			
			if (userIdList != null && !"1".equals(isChangeType)) {
				List nightWorkList = hosBD.getNightWorkList(userIdList, searchstatYearList);
				request.setAttribute("workList", nightWorkList);
			}
		}
		// "exp" renders the same attributes through the export forward.
		if (("exp".equals(request.getParameter("act")))) { //导出
			return mapping.findForward("setClassStatExp");
		}else {
			return mapping.findForward("setClassStat");
		}
		
	}
	
	/**
	 * 从历史数据中导入
	 */
	public ActionForward importHisForm(ActionMapping mapping, ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response) throws ParseException{
		String selOrgId = request.getParameter("selOrgId");//部门
		
		String beginTime = request.getParameter("beginTime");//开始时间
		String endTime = request.getParameter("endTime");//结束时间
		String isDate = request.getParameter("isDate");//是否日期检索
		// Uses the same date overlap condition as setClassList, in both database branches.
		String where = " where 1=1 ";
		String databaseType = SystemCommon.getDatabaseType();
		
		if ("1".equals(isDate)) {
			if (databaseType.indexOf("mysql") >= 0) {
				//开始日期在设定的日期范围，或者结束日期在设定的日期范围，或者开始结束日期在设定的日期范围内
				where += " and ('" +escapeSql(beginTime)+"' between beginDate and endDate or "+
						" '" +escapeSql(endTime)+"' between beginDate and endDate or ("+
						"'" +escapeSql(beginTime)+"'<=beginDate and '"+escapeSql(endTime)+"'>=endDate) )";
			}else{
				where += " and (EZOFFICE.FN_STRTODATE('"+escapeSql(beginTime)+"','S') between beginDate and endDate or "+
						" EZOFFICE.FN_STRTODATE('" +escapeSql(endTime)+"','S') between beginDate and endDate or "+
						" (EZOFFICE.FN_STRTODATE('"+escapeSql(beginTime)+"','S')<=beginDate and EZOFFICE.FN_STRTODATE('"+escapeSql(endTime)+"','S')>=endDate)) ";
			}
		}
		
		//只接受数字部门ID
		where += "and PO.OrgId =" + (selOrgId != null && selOrgId.matches("\\d+") ? selOrgId : "0");
		where += " order by PO.beginDate desc,PO.ID desc";
		request.setAttribute("selOrgId", selOrgId);
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = offset / pageSize + 1;

		Page page = new Page(" PO.ID,PO.OrgId,PO.orgName,PO.createName,PO.beginDate,PO.endDate",
				" com.cytenia.hospital.scheduling.po.HospitalClassSetPO PO ",
				where);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		
		
		List list = page.getResultList();
		
				
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		request.setAttribute("importHisFormList", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters",
				"action,beginTime,endTime,selOrgId");
		
		String forward = "importHisForm";
		return mapping.findForward(forward);
	}
	
	/**
	 * Counts as empty: null, text that is blank after trimming, and the literal "null". Objects
	 * that are not strings are judged by their toString.
	 */
	protected boolean isEmpty(Object o){
		if(o == null) return true;
		String s = null;
		if(!(o instanceof String)) s = o.toString();
		else s = (String)o;
		if(s == null || s.trim().length() == 0 || "null".equals(s))return true;
		else return false;
	}
	
	/**
	 * 转义查询语句字符串中的单引号
	 */
	private String escapeSql(String s){
		return s == null ? null : s.replace("'", "''");
	}

}
