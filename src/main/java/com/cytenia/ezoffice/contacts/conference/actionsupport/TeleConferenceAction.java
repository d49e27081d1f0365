/*
 * Serves the teleconference pages. Request parameters bound into the fields drive the query,
 * export and settings handlers. The public methods that take a domainId hand each conference
 * operation to a TeleConferenceInterface built for that domain. Settings are read and written per
 * session domain through TeleConferenceBD, and their appId also scopes every list query. list()
 * builds HQL from the filter fields and either writes one page of rows as JSON or writes every
 * matching row to an Excel sheet through renderExportList and formatSecond. createConference
 * gathers participant names and mobile numbers into two parallel lists for the view. Handlers that
 * write output themselves return null; the others return a view name.
 */
package com.cytenia.ezoffice.contacts.conference.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.contacts.conference.TeleInterface.TeleConferenceInterface;
import com.cytenia.ezoffice.contacts.conference.bd.TeleConferenceBD;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferencePO;
import com.cytenia.ezoffice.contacts.conference.po.TeleConferenceSetPO;
import com.cytenia.ezoffice.personalwork.person.bd.PersonOwnBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonPO;
import com.cytenia.org.bd.groupmanager.GroupBD;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.vo.usermanager.UserPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class TeleConferenceAction extends BaseActionSupport
{
	private static Logger logger = Logger.getLogger(TeleConferenceAction.class.getName());
	/**
	 * Shared BD used by the settings and delete handlers; list and createConference create their
	 * own instances.
	 */
	TeleConferenceBD bd = new TeleConferenceBD();

	/**
	 * Filter fields for list(); an empty or null value means the matching condition is left out of
	 * the query.
	 */
	private String startDate = "";
	private String endDate = "";
	private String exportFlag = "";
	private String status = "";
	private String joinName = "";
	private String confName = "";
	private String empName = "";
	private String orgName = "";
	private String appId = "";
	/**
	 * hour and minute hold the maximum conference duration split out of the stored total minutes;
	 * updateSet joins them back into one number.
	 */
	private int hour = 0;
	private int minute = 0;;
	private String account="";
	private String url="";
	private String token ="";
	private String http_ssl_ip="";
	private String http_ssl_port="";

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getHttp_ssl_ip()
	{
		return http_ssl_ip;
	}

	public void setHttp_ssl_ip(String httpSslIp)
	{
		http_ssl_ip = httpSslIp;
	}

	public String getHttp_ssl_port()
	{
		return http_ssl_port;
	}

	public void setHttp_ssl_port(String httpSslPort)
	{
		http_ssl_port = httpSslPort;
	}

	public String getAppId()
	{
		return appId;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public int getHour()
	{
		return hour;
	}

	public void setHour(int hour)
	{
		this.hour = hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
	}

	public String getConfName()
	{
		return confName;
	}

	public void setConfName(String confName)
	{
		this.confName = confName;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	public String getEndDate()
	{
		return endDate;
	}

	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}

	public String getExportFlag()
	{
		return exportFlag;
	}

	public void setExportFlag(String exportFlag)
	{
		this.exportFlag = exportFlag;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getJoinName()
	{
		return joinName;
	}

	public void setJoinName(String joinName)
	{
		this.joinName = joinName;
	}

	public String getEmpName()
	{
		return empName;
	}

	public void setEmpName(String empName)
	{
		this.empName = empName;
	}

	public String getOrgName()
	{
		return orgName;
	}

	public void setOrgName(String orgName)
	{
		this.orgName = orgName;
	}

	/**
	 * 创建会议
	 * @param domainId
	 * @return
	 */
	public String create(String domainId)
	{
		String result = "";
		// Each call builds a new interface object for the given domain and returns its answer
		// unchanged, without catching its exceptions; invite through undeaf follow the same
		// pattern.
		TeleConferenceInterface teleConferenceInterface = new TeleConferenceInterface(domainId);
		result = teleConferenceInterface.createConference(domainId);
		return result;
	}

	/**
	 * 邀请参会
	 * @param confId
	 * @param memberList
	 * @param domainId
	 * @return
	 */
	public String invite(String confId, String memberList, String domainId)
	{
		String result = "";
		TeleConferenceInterface teleConferenceInterface = new TeleConferenceInterface(domainId);
		result = teleConferenceInterface.invite(confId, memberList, domainId);
		return result;
	}

	/**
	 * 解散会议
	 * @param confId
	 * @param domainId
	 * @return
	 */
	public String dismiss(String confId, String domainId)
	{
		String result = "";
		TeleConferenceInterface teleConferenceInterface = new TeleConferenceInterface(domainId);
		result = teleConferenceInterface.dismiss(confId, domainId);
		return result;
	}

	/**
	 * 从指定会议中移除一个成员
	 * @param confId
	 * @param callId
	 * @param domainId
	 * @return
	 */
	public String remove(String confId, String callId, String domainId)
	{
		String result = "";
		TeleConferenceInterface teleConferenceInterface = new TeleConferenceInterface(domainId);
		result = teleConferenceInterface.remove(confId, callId, domainId);
		return result;
	}

	/**
	 * 禁言 
	 * @param confId
	 * @param callId
	 * @param domainId
	 * @return
	 */
	public String mute(String confId, String callId, String domainId)
	{
		String result = "";
		TeleConferenceInterface teleConferenceInterface = new TeleConferenceInterface(domainId);
		result = teleConferenceInterface.mute(confId, callId, domainId);
		return result;
	}

	/**
	 * 取消禁言
	 * @param confId
	 * @param callId
	 * @param domainId
	 * @return
	 */
	public String unmute(String confId, String callId, String domainId)
	{
		String result = "";
		TeleConferenceInterface teleConferenceInterface = new TeleConferenceInterface(domainId);
		result = teleConferenceInterface.unmute(confId, callId, domainId);
		return result;
	}

	/**
	 * 禁听
	 * @param confId
	 * @param callId
	 * @param domainId
	 * @return
	 */
	public String deaf(String confId, String callId, String domainId)
	{
		String result = "";
		TeleConferenceInterface teleConferenceInterface = new TeleConferenceInterface(domainId);
		result = teleConferenceInterface.deaf(confId, callId, domainId);
		return result;
	}

	/**
	 * 取消禁听 
	 * @param confId
	 * @param callId
	 * @param domainId
	 * @return
	 */
	public String undeaf(String confId, String callId, String domainId)
	{
		String result = "";
		TeleConferenceInterface teleConferenceInterface = new TeleConferenceInterface(domainId);
		result = teleConferenceInterface.undeaf(confId, callId, domainId);
		return result;
	}

	/**
	 * 查询余额 
	 * @param domainId
	 * @return
	 */
	public String queryBalance(String domainId)
	{
		String balance = "";
		try
		{
			// Unlike the other pass-through calls, any failure here is logged and swallowed, so
			// the caller gets an empty string instead of an exception.
			TeleConferenceInterface teleConferenceInterface = new TeleConferenceInterface(domainId);
			balance = teleConferenceInterface.queryBalance(domainId);
		}
		catch (Exception e)
		{
			logger.debug(e.getMessage());
			e.printStackTrace();
		}
		return balance;
	}

	/**
	 * 更新会议配制参数设置
	 */
	public String updateSet()
	{
		// The int arithmetic runs before the string concatenation, so hour 1 and minute 30 store
		// "90" minutes, not "130".
		String maxDuration = hour * 60 + minute + "";
		Long domainId = CommonUtils.getSessionDomainId(request);
		// The existing settings row for the session domain is loaded and overwritten field by
		// field, so columns not set below keep their stored values.
		TeleConferenceSetPO po = bd.getTeleConferenceSetPO(domainId.toString());
		po.setAppId(appId);
		po.setMaxduration(maxDuration);
		po.setAccount(account);
		po.setHTTP_SSL_IP(http_ssl_ip);
		po.setHTTP_SSL_PORT(http_ssl_port);
		po.setUrl(url);
		po.setToken(token);
		String flag = bd.updateTeleConferenceSetPO(po);
		// The client receives "success" only when the BD answers "true"; any other answer is sent
		// as "false".
		String res = "false";
		if ("true".equals(flag))
		{
			res = "success";
		}

		printResult(res);
		return null;
	}

	/**
	 * 查询会议配制参数设置
	 */
	public String teleConferenceSet()
	{
		Long domainId = CommonUtils.getSessionDomainId(request);
		TeleConferenceSetPO po = bd.getTeleConferenceSetPO(domainId.toString());
		// The whole record is also exposed to the view as a request attribute, besides the fields
		// copied out below.
		request.setAttribute("TeleConferenceSetPO", po);

		int maxduration = 0;
		if (po != null)
		{
			String duration = po.getMaxduration();
			appId = po.getAppId();
			// An empty or null stored duration leaves maxduration at 0, so both hour and minute
			// show 0.
			if (!"".equals(duration) && duration != null)
			{
				maxduration = Integer.parseInt(duration);
			}
			// Reverses updateSet: a stored "90" gives hour 1 and minute 30.
			hour = maxduration / 60;
			minute = maxduration % 60;

			account=po.getAccount();
			token = po.getToken();
			http_ssl_ip = po.getHTTP_SSL_IP();
			http_ssl_port = po.getHTTP_SSL_PORT();
			url = po.getUrl();
		}
		logger.debug("=====appId:" + appId);
		logger.debug("=====hour:" + hour);
		logger.debug("=====minute:" + minute);
		return "teleConferenceSet";
	}

	/**
	 * 查询列表
	 */
	public String list()
	{
		logger.debug("查询列表开始");
		logger.debug("`````````````````````````" + startDate);
		logger.debug("`````````````````````````" + endDate);
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		// The session must already hold a userId attribute; it becomes the empId filter below.
		String userId = session.getAttribute("userId").toString();
		String Statistics = request.getParameter("Statistics") == null ? "" : request.getParameter("Statistics");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// Without startPage, page 0 is requested; a non-numeric value throws
		// NumberFormatException.
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		// The column order fixes the array indexes used later by the JSON field names and by
		// renderExportList, where index 2 is beginTime and 8 and 10 are the initiator and
		// department names.
		String viewSQL = "po.id,po.confId, po.beginTime,po.confName,po.empNames,po.duration,po.status,cpo.empId,cpo.empName,cpo.orgId,cpo.orgName ";
		String fromSQL = " com.cytenia.ezoffice.contacts.conference.po.TeleConferencePO po ";
		fromSQL += " ,com.cytenia.ezoffice.contacts.conference.po.Tele_ConfId_ConfNamePO cpo ";
		/**编写whereSQL ,hql参数查询*/
		String whereSQL = "where po.appId=:appId and po.confId = cpo.confId ";
		// With Statistics=yes the empId condition is omitted, so all conferences of the
		// application are listed, not only those of the logged-in user.
		if(!"yes".equals(Statistics))
		{
			whereSQL += "  and  cpo.empId=:empId ";
		}
		//查询ID
		TeleConferenceBD bd = new TeleConferenceBD();
		TeleConferenceSetPO setpo = bd.getTeleConferenceSetPO(domainId + "");
		// This local appId shadows the field, so list never changes the bound appId.
		String appId = setpo.getAppId();
		Map varMap = new HashMap();
		varMap.put("appId", appId);
		if(!"yes".equals(Statistics))
		{
			varMap.put("empId", userId);
		}
		if (startDate != null && !"".equals(startDate))
		{
			whereSQL += " and po.beginTime >= :startDate ";
			// The bounds are widened to whole days: startDate gets 00:00:00 and endDate gets
			// 23:59:59, so both end days are included.
			varMap.put("startDate", startDate + " 00:00:00");
		}
		if (endDate != null && !"".equals(endDate))
		{
			whereSQL += " and po.beginTime <= :endDate ";
			varMap.put("endDate", endDate + " 23:59:59");
		}
		if (status != null && !"".equals(status))
		{
			whereSQL += " and po.status = :status ";
			varMap.put("status", status);
		}
		if (confName != null && !"".equals(confName))
		{
			whereSQL += " and po.confName like :confName ";
			// Substring match: a confName of "sales" is bound as "%sales%".
			varMap.put("confName", "%" + confName + "%");
		}

		// 处理joinName参会人名称
		if (joinName != null && !"".equals(joinName))
		{
			// The hint text shown in the input box is stripped first, so an untouched field counts
			// as empty and adds no condition.
			joinName = joinName.replaceAll("参会人名称请以逗号分隔", "");
		}
		if (joinName != null && !"".equals(joinName))
		{
			whereSQL += " and ( ";
			// Full-width commas are turned into ASCII ones so either separator splits the names.
			if (joinName.indexOf("，") > -1)
			{
				joinName = joinName.replace("，", ",");
			}
			// Each name gets its own numbered parameter, joined by or; for "A,B" the loop builds
			// "po.empNames like :joinName0 or po.empNames like :joinName1 or ", and cutting the
			// last three characters removes the trailing "or " before the group is closed.
			String[] arr = joinName.split(",");
			String temp = "";
			for (int i = 0; i < arr.length; i++)
			{
				temp += " po.empNames like :joinName" + i + " or ";
				varMap.put("joinName" + i, "%" + arr[i] + "%");
			}
			temp = temp.substring(0, temp.length() - 3);
			whereSQL += temp + ")";
		}

		if (empName != null && !"".equals(empName))
		{
			whereSQL += " and cpo.empName like :empName ";
			varMap.put("empName", "%" + empName + "%");
		}
		if (orgName != null && !"".equals(orgName))
		{
			whereSQL += " and cpo.orgName like :orgName ";
			varMap.put("orgName", "%" + orgName + "%");
		}
		logger.debug("______________" + whereSQL);
		String orderByFieldName = (request.getParameter("orderByFieldName") == null) ? "" : request.getParameter("orderByFieldName");
		String orderByType = (request.getParameter("orderByType") == null) ? "" : request.getParameter("orderByType");
		logger.debug("===orderByFieldName:" + orderByFieldName + "orderByType:" + orderByType);
		// 排序方向只允许 asc / desc，其余忽略
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType))
		{
			orderByType = "";
		}
		StringBuffer hql_o = new StringBuffer();
		hql_o.append(" order by ");
		if (orderByFieldName != null && !"".equals(orderByFieldName))
		{
			// Only these known property names are copied into the HQL; the po names belong to the
			// conference entity, and empName and orgName belong to the cpo entity.
			if ("beginTime".equals(orderByFieldName) || "endTime".equals(orderByFieldName) || "status".equals(orderByFieldName) || "confName".equals(orderByFieldName) || "duration".equals(orderByFieldName))
			{
				hql_o.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
			}
			if ("empName".equals(orderByFieldName) || "orgName".equals(orderByFieldName))
			{
				hql_o.append(" cpo.").append(orderByFieldName).append(" ").append(orderByType);
			}
		}
		else
		{
			// With no sort field requested, the newest conferences come first.
			hql_o.append(" po.beginTime desc ");
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, hql_o.toString());
		if (exportFlag != null && "1".equals(exportFlag))
		{
			// For export the page is widened to 999999 rows and fixed at page 1, so one fetch
			// returns every match up to that size.
			page.setPageSize(999999);
			page.setCurrentPage(1);
			page.setVarMap(varMap);
			List list = page.getResultList();
			List excelList = renderExportList(list);
			String excelTitle = "电话会议";
			// Each row holds a column title, a type and an empty third value; the seven titles
			// line up with the seven cells filled by renderExportList.
			String[][] excelArr =
			{
			{ "开始时间", "String", "" },
			{ "会议名称", "String", "" },
			{ "参与人", "String", "" },
			{ "时长", "String", "" },
			{ "状态", "String", "" },
			{ "发起人", "String", "" },
			{ "所属部门", "String", "" } };
			// 导出excel
			ExcelExport excelExport = new ExcelExport();
			excelExport.dataToExcel(response, excelTitle, excelArr, excelList);
		}
		else
		{
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);
			page.setVarMap(varMap);
			List<Object[]> list = page.getResultList();
			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();
			// These names label the eleven selected columns in viewSQL order, so renaming or
			// reordering one side requires the same change on the other.
			String[] arr =
			{ "id", "confId", "beginTime", "confName", "empNames", "duration", "status","empId","empName","orgId","orgName" };
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(arr, list, "", "");
			// The pager block carries the page and record counts next to the data array, and its
			// keys are written without quotes.
			json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
			printResult("success", json);
		}
		logger.debug("查询列表结束");
		return null;
	}

	/**
	 * 删除
	 */
	public String delete()
	{
		String ids = request.getParameter("ids");
		String flag = "false";
		try
		{
			// ids is passed to the BD as received; on HibernateException the flag stays "false".
			flag = bd.deleteTeleConferencePOByID(ids);
		}
		catch (HibernateException e)
		{
			e.printStackTrace();
			logger.debug(e.getMessage());
		}
		// A failure writes nothing; only a "true" result prints success.
		if ("true".equals(flag))
		{
			printResult("success");
		}
		return null;
	}

	/*
	 *  创建电话会议
	 */
	public String createConference()
	{
		String empIds = request.getParameter("empId");//用户ID
		String groupIds = request.getParameter("groupIds");//组织结构ID
		String ConfId = request.getParameter("ConfId");//会议ID
		// Every source appends one name and one number per participant, so index i of namelist
		// always belongs to index i of phoneNumlist.
		List namelist = new ArrayList();
		List phoneNumlist = new ArrayList();
		//User
		if (empIds != null && !"".equals(empIds))
		{
			UserBD ubd = new UserBD();
			List userpoList = ubd.getConferenceUserPOList(empIds);
			for (int i = 0; i < userpoList.size(); i++)
			{
				UserPO upo = (UserPO) userpoList.get(i);
				namelist.add(upo.getEmpName());
				phoneNumlist.add(upo.getEmpMobilePhone());
			}
		}
		//Group
		if (groupIds != null && !"".equals(groupIds))
		{
			logger.debug("________________groupidStr:" + groupIds);
			GroupBD gbd = new GroupBD();
			// The group lookup returns two id strings: company users, resolved through UserBD, and
			// personal contacts, resolved through PersonOwnBD.
			HashMap idMap = gbd.getGroupUserMap(groupIds);
			String groupUserString = (String) idMap.get("groupUserString");
			String ownPersonIds = (String) idMap.get("ownPersonIds");
			logger.debug("--groupUserString:" + groupUserString);
			logger.debug("--ownPersonIds:" + ownPersonIds);
			//调取公司人员通讯录用户名称和号码
			UserBD ubd = new UserBD();
			List userpoList = ubd.getConferenceUserPOList(groupUserString);
			//调取私人通讯录用户名称和号码
			PersonOwnBD pbd = new PersonOwnBD();
			List linkManList = pbd.getPersonOwnList(ownPersonIds);
			//保存
			if (userpoList != null)
			{
				for (int i = 0; i < userpoList.size(); i++)
				{
					UserPO upo = (UserPO) userpoList.get(i);
					String EmpMobilePhone = upo.getEmpMobilePhone();
					String empname = upo.getEmpName();
					phoneNumlist.add(EmpMobilePhone);
					namelist.add(empname);
				}
			}
			if (linkManList != null)
			{
				for (int i = 0; i < linkManList.size(); i++) {
					PersonPO ppo = (PersonPO) linkManList.get(i);
					String MobilePhone = ppo.getMobilePhone();
					String linkManName = ppo.getLinkManName();
					phoneNumlist.add(MobilePhone);
					namelist.add(linkManName);
				}
			}
		}
		//会议
		if (ConfId != null && !"".equals(ConfId))
		{
			logger.debug("--------ConfId:" + ConfId);
			TeleConferenceBD tbd = new TeleConferenceBD();
			// ConfId must parse as a long; the stored conference keeps its participants as
			// comma-joined name and phone strings.
			TeleConferencePO tpo = tbd.getTeleConferencePO(Long.valueOf(Long.parseLong(ConfId)));
			String confName = tpo.getConfName();
			String empNames = tpo.getEmpNames();
			String empMobilephones = tpo.getEmpMobilephones();
			String empNamesArr[]=null;
			String empMobilephonesArr[]=null;
			if(empNames!=null&&!"".equals(empNames)
			   &&empMobilephones!=null&&!"".equals(empMobilephones))
			{
				// Both strings are split only when both are present; otherwise this conference
				// adds no participants.
				empNamesArr = empNames.split(",");
		    empMobilephonesArr = empMobilephones.split(",");
			}
			if (empNamesArr!=null&&empMobilephonesArr!=null)
			{
				// The loop runs over the names and reads the phone at the same index, so the two
				// stored strings must list the same number of entries.
				for (int i = 0; i < empNamesArr.length; i++)
				{
					namelist.add(empNamesArr[i]);
					phoneNumlist.add(empMobilephonesArr[i]);
				}
			}
			request.setAttribute("status", tpo.getStatus());
			request.setAttribute("ConfId", ConfId);
			request.setAttribute("confName", confName);
		}
		String type = request.getParameter("type");
		// view and recreate publish the lists as joinNameList and joinPhoneNumlist; any other or
		// missing type uses namelist and phoneNumlist, so the page picks its keys by mode.
		if (type != null && ("view".equals(type) || "recreate".equals(type))) {
			request.setAttribute("joinNameList", namelist);
			request.setAttribute("joinPhoneNumlist", phoneNumlist);
		} else {
			request.setAttribute("namelist", namelist);
			request.setAttribute("phoneNumlist", phoneNumlist);
		}
		return "createConference";
	}

	/*
	 * 链接页面
	 */
	public String teleConferenceCount()
	{
		// Only forwards to the named view; teleConference_list below works the same way.
		return "teleConferenceCount";
	}

	public String teleConference_list()
	{
		return "teleConference_list";
	}

	/**
	 * 组装导出数据
	 * @param list
	 * @return
	 */
	private List<String[]> renderExportList(List<Object[]> list)
	{
		// Maps each selected row to seven export cells; a null or empty input gives an empty list.
		List<String[]> resList = new ArrayList<String[]>();
		if (list != null && list.size() > 0)
		{
			int listSize = list.size();
			for (int i = 0; i < listSize; i++)
			{
				Object[] obj = list.get(i);
				// 共7列
				String[] _obj = new String[7];
				_obj[0] = obj[2] == null ? "" : obj[2].toString();
				_obj[1] = obj[3] == null ? "" : obj[3].toString();
				_obj[2] = obj[4] == null ? "" : obj[4].toString();
				// The duration is parsed as a number of seconds and turned into text by
				// formatSecond, so "3725" becomes 1小时2分5秒.
				_obj[3] = obj[5] == null ? "" : formatSecond(Double.valueOf(Double.parseDouble(obj[5].toString())));
				if (obj[6] != null)
				{
					// Status is compared as text, so both the number 0 and the string "0" match;
					// any value other than 0 or 1 leaves the cell empty.
					if ("0".equals(obj[6] + ""))
					{
						_obj[4] = "进行中";
					}
					else if ("1".equals(obj[6] + ""))
					{
						_obj[4] = "已结束";
					}
					else
					{
						_obj[4] = "";
					}
				}
				else
				{
					_obj[4] = "";
				}
				_obj[5] = obj[8] == null ? "" : obj[8].toString();
				_obj[6] = obj[10] == null ? "" : obj[10].toString();
				resList.add(_obj);
			}
			return resList;
		}
		return resList;
	}
	/**
	 * 将秒格式化为几小时几分几秒
	 */
	public static String formatSecond(Object second) {
		String html = "0秒";
		Integer hours;
		Integer minutes;
		Integer seconds;
		if (second != null) {
			// The argument must be a Double or null: null returns "0秒", and any other type throws
			// ClassCastException.
			Double s = (Double) second;
			// 当前时
			hours = (int) (s / 3600);
			// 当前分
			minutes = (int) (s / 60 - hours * 60);
			// 当前秒
			seconds = (int) (s - minutes * 60 - hours * 60 * 60);
			String format;
			Object[] array;
			// Trace for 3725: hours = 1, minutes = (int)(62.08 - 60) = 2, seconds = (int)(3725 -
			// 120 - 3600) = 5, giving 1小时2分5秒. Leading zero units are dropped, so 125 gives 2分5秒.
			if (hours > 0) {
				// The comma flag groups thousands, which only shows for very large counts.
				format = "%1$,d小时%2$,d分%3$,d秒";
				array = new Object[] { hours, minutes, seconds };
			} else if (minutes > 0) {
				format = "%1$,d分%2$,d秒";
				array = new Object[] { minutes, seconds };
			} else {
				format = "%1$,d秒";
				array = new Object[] { seconds };
			}
			html = String.format(format, array);
		}
		return html;
	}
}
