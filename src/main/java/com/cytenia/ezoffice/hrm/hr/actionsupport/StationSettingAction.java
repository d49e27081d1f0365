/*
 * Serves the position (station) settings screens: permission-gated page forwards, a paged JSON
 * list, and save, update, show and delete handlers. The list handler pages StationPO rows for the
 * session domain and appends two columns, a delete flag and the employee names. The delete flag is
 * "no" when a non-deleted employee's position equals the station name. Save and update take
 * employee ids from the bound station's empIds string and refuse an employee already listed on
 * another station. After a successful save or update they write the station name into
 * ORG_EMPLOYEE.EMPPOSITION, so the station name and employee positions stay linked.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.personnelmanager.bd.NewDutyBD;
import com.cytenia.ezoffice.personnelmanager.po.StationPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 
 * <p>
 * Description: 功能说明:岗位设置-ACTION
 * </p>
 */
public class StationSettingAction extends BaseActionSupport {
	/** 序列号 */
	private static final long serialVersionUID = 1L;
	/** 描述:初始化logger */
	private static Logger logger = Logger.getLogger(StationSettingAction.class
			.getName());

	/** 模块控制编码 **/
	public static final String MODULE_CODE = "StationSettingAction";

	/** 主键 **/
	public static final String PRIMARY_KEY = "id";

	/** 权限控制编码 **/
	public static final String RIGHT_CODE = "07*02*01";

	/**
	 * Bound from request parameters on save and update, and filled from the database by
	 * station_modify and station_show for the view to render.
	 */
	private StationPO station;

	public StationPO getStation() {
		return station;
	}

	public void setStation(StationPO station) {
		this.station = station;
	}

	/**
	 * @描述:跳转至页面
	 * @return String
	 */
	public String station_list() throws Exception {
		// 判断当前用户是否有调用此功能的权限
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "stationsetting_list";
	}

	/**
	 * @throws Exception
	 * @描述:获取记录数据
	 */
	public String station_list_data() throws Exception {

		// The session must hold domainId; if it is missing, toString throws before any query runs.
		String domain_Id = request.getSession(true).getAttribute("domainId").toString();
		
		// 初始化的查询语句,根据需要自由指定查询字段
		String stationName = request.getParameter("stationName") != null ? request.getParameter("stationName") : "";
		String stationDesc = request.getParameter("stationDesc") != null ? request.getParameter("stationDesc") : "";
		
		// where语句
		String whereHql = "where aaa.domainId=" + domain_Id + "   ";
		
		// Holds only the named LIKE parameters; the domain id is concatenated into the where
		// clause instead.
		Map varMap = new HashMap();
		if (!"".equals(stationName)) {
			whereHql += " and aaa.name like :stationName ";
			varMap.put("stationName", "%" + stationName + "%");
		}
		if (!"".equals(stationDesc)) {
			whereHql += " and aaa.describe like :stationDesc ";
			varMap.put("stationDesc", "%" + stationDesc + "%");
		}
		
		//排序
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		
		// Default order, newest id first, used when no valid sort field is supplied.
		String orderByHql=" order by aaa.id desc ";
		// 排序字段与方向只接受合法取值，防止HQL注入
		if (orderByFieldName !=null&&!"".equals(orderByFieldName)
				&& orderByFieldName.matches("\\w+") && orderByType.matches("(?i)(asc|desc)?")) {
			// An empty orderByType passes the check, leaving the database's default direction.
			orderByHql=" order by aaa."+orderByFieldName+" "+orderByType;
		}
		
		int userPageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;// 当前页请求数
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException; an absent one leaves page 0.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(
				"aaa.id,aaa.name,aaa.describe,aaa.engName,aaa.empNames",
				"com.cytenia.ezoffice.personnelmanager.po.StationPO aaa", whereHql, orderByHql);
		page.setPageSize(userPageSize);// 设置每页显示的条数
		page.setCurrentPage(currentPage);// 设置要查询的页数
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		
		// 查询仍有在职员工的岗位，这些岗位不可删除
		Map<String, String> roomEmployeeMap = new HashMap<String, String>();
		if(list!=null && list.size()>0){
			// Collects the page's ids as a comma list, e.g. rows 7 and 9 give "7,9," and then
			// "7,9" after the trailing comma is cut.
			String stationIds = "";
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = list.get(i);
				stationIds += obj[0].toString()+",";
			}
			if (stationIds.length() > 0) {
				stationIds = stationIds.substring(0,stationIds.length() - 1);
				// Joins employees to stations by position name, not by id, so renaming a station
				// breaks the link unless station_update also rewrites EMPPOSITION.
				String sqlSation = "select aaa.id from "
						+ "com.cytenia.org.vo.usermanager.EmployeeVO po,"
						+ "com.cytenia.ezoffice.personnelmanager.po.StationPO aaa "
						+ "where po.empPosition=aaa.name and po.userIsDeleted=0 "
						+ "and aaa.id in ("+stationIds+")";
				List sysSation = new Dbutil().getDataListByHQL(
						sqlSation, new HashMap<String, String>());
				if (sysSation != null && sysSation.size() > 0) {
					for (int i = 0; i < sysSation.size(); i++) {
						if (sysSation.get(i) != null) {
							// Key and value are both the station id; only the presence of the key
							// is read later.
							roomEmployeeMap.put(sysSation.get(i)
									.toString(), sysSation.get(i).toString());
						}
					}
				}
			}
		}
				
		CollectionUtil collectionUtil = new CollectionUtil();
		List listNew = new ArrayList();
		int addLength = 2;//新增两个字段：是否可删除，员工
		for (Object[] obj : list) {
			String empNames = obj[4] != null ? obj[4].toString() : "";
			
			// Rows arrive as [id, name, describe, engName, empNames]; the code reads array[0] as
			// the id, so it relies on the extended array keeping obj's values at the same indices.
			Object[] array = collectionUtil.getExtendArray(obj, addLength);// 为长度增加n位
			Object canDel = roomEmployeeMap.get(array[0].toString());
			// Index 4 is overwritten with the flag and empNames moves to index 5, matching the
			// JSON column order. For example, [7,"A","d","e","x"] becomes
			// [7,"A","d","e","yes","x",…] when station 7 has no active employee.
			array[obj.length-1] = (canDel==null ? "yes":"no");//判断是否还有员工，没有就可以删除岗位
			array[obj.length] = empNames;
			
			listNew.add(array);
		}

		list = listNew;

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String listJson = util.writeArrayJSON("aaa.id,aaa.name,"
				+ "aaa.describe,aaa.engName,candelete,aaa.empNames", list, "id", MODULE_CODE);
		// Wraps the rows with the page count and record count in the pager/data shape that the
		// list page reads.
		printResult("success", "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:"
				+ listJson + "}");
		return null;
	}

	/**
	 * @throws Exception
	 * @描述:跳转新建记录页面
	 * @return String
	 */
	public String station_add() throws Exception {
		// 判断当前用户是否有调用此功能的权限
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "stationsetting_add";
	}

	/**
	 * @描述:保存记录
	 */
	public String station_save() throws Exception {
		HttpSession session = this.request.getSession(true);
		
		// A missing domainId falls back to "0" here, while station_list_data throws in the same
		// case.
		String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
		
		this.station.setDomainId(domainId);
		
		Dbutil db = new Dbutil();
		String empIds = station.getEmpIds();
		if (empIds != null && !"".equals(empIds)) {
			// empIds is "$"-delimited with a leading and trailing "$". For "$12$$34$", stripping
			// the ends gives "12$$34", and splitting on "$$" gives ["12","34"].
			String ids = empIds.substring(1, empIds.length() - 1);
			String[] empIdArray = ids.split("\\$\\$");
			for (int i = 0; i < empIdArray.length; i++) {
				// 员工ID须为数字，否则不拼接进查询语句
				if (!empIdArray[i].matches("-?\\d+")) {
					continue;
				}
				String sql = " select aaa.id "
						+ "from com.cytenia.ezoffice.personnelmanager.po.StationPO aaa "
						+ "where aaa.empIds like '%$" + empIdArray[i] + "$%'";
				List nullList = db.getDataListByHQL(sql, new HashMap());
				logger.debug("****^^^^" + nullList.size());
				// The first employee already assigned to any station stops the save before
				// anything is written, and a message built around that employee's name is printed.
				if(nullList.size()>0){
					String sql2 = " select aaa.empName "
							+ "from com.cytenia.org.vo.usermanager.EmployeeVO aaa "
							+ "where aaa.empId =" + empIdArray[i];
					List nameList = db.getDataListByHQL(sql2, new HashMap());
					this.printResult("["+nameList.get(0)+"]\u5c97\u4f4d\u5df2\u8bbe\u7f6e\uff01");
					return null;
				}
			}
		}
		NewDutyBD bd = new NewDutyBD();
		// The save result alone decides success; a false result prints a fixed message in place of
		// success.
		boolean result = bd.saveStation(this.station);
		if (result) {
			if (empIds != null && !"".equals(empIds)) {
				String ids = empIds.substring(1, empIds.length() - 1);
				String[] empIdArray = ids.split("\\$\\$");
				// 岗位名称与员工ID以参数方式传入
				Map varMap = new HashMap();
				varMap.put("name", station.getName());
				for (int i = 0; i < empIdArray.length; i++) {
					if (!empIdArray[i].matches("-?\\d+")) {
						continue;
					}
					String sql = "update ORG_EMPLOYEE set EMPPOSITION=:name where EMP_ID=:empId ";
					varMap.put("empId", empIdArray[i]);
					db.excuteBySQLWithVarMap(sql, varMap);
				}
			}
			this.printResult("success");
		} else {
			this.printResult("\u8be5\u5c97\u4f4d\u540d\u79f0\u5df2\u7ecf\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
		}
			
		return null;
	}

	/**
	 * @描述:跳转编辑记录页面
	 * @return String
	 */
	public String station_modify() throws Exception {
		// 判断当前用户是否有调用此功能的权限
		if (!judgeCallRight(MODULE_CODE, RIGHT_CODE)) {
			return "noright";
		}
		String id = this.request.getParameter(PRIMARY_KEY);

		Dbutil db = new Dbutil();
		// The id request parameter is passed to loadPO unvalidated; the loaded station backs the
		// modify view.
		station = (StationPO) db.loadPO(id,
				"com.cytenia.ezoffice.personnelmanager.po.StationPO");

		return "stationsetting_modify";
	}

	/**
	 * @throws Exception
	 * @描述:显示指定名称的岗位详细信息
	 */
	public String station_show() throws Exception {
		String name = request.getParameter("name");
		// 岗位名称以参数方式传入
		String sql = "select po "
				+ "from com.cytenia.ezoffice.personnelmanager.po.StationPO po "
				+ "where po.name=:name";
		Dbutil db = new Dbutil();
		Map nameMap = new HashMap();
		nameMap.put("name", name);
		List<StationPO> list = db.getDataListByHQL(sql,
				nameMap);
		// Uses the first station with that name; an empty result makes get(0) throw.
		station = list.get(0);

		return "stationsetting_show";
	}

	/**
	 * @描述:更新记录
	 */
	public String station_update() throws Exception {
		//更新员工岗位
		String empIds = station.getEmpIds();
		if (empIds != null && !"".equals(empIds)) {
			Dbutil db = new Dbutil();
			String ids = empIds.substring(1, empIds.length() - 1);
			String[] empIdArray = ids.split("\\$\\$");
			for (int i = 0; i < empIdArray.length; i++) {
				// 校验员工ID为数字
				Long.parseLong(empIdArray[i]);
				String sql = " select aaa.id "
						+ "from com.cytenia.ezoffice.personnelmanager.po.StationPO aaa "
						+ "where aaa.empIds like '%$" + empIdArray[i] + "$%' "
						+ "and aaa.id != :stationId";
				Map idMap = new HashMap();
				idMap.put("stationId", station.getId());
				List nullList = db.getDataListByHQL(sql, idMap);
				if (nullList.size() > 0) {
					String sql2 = " select aaa.empName "
							+ "from com.cytenia.org.vo.usermanager.EmployeeVO aaa "
							+ "where aaa.empId =" + empIdArray[i];
					List nameList = db.getDataListByHQL(sql2,
							new HashMap());
					this.printResult("[" + nameList.get(0) + "]\u5c97\u4f4d\u5df2\u8bbe\u7f6e\uff01");
					return null;
				}
			}
		}
		NewDutyBD bd = new NewDutyBD();
		boolean result = bd.updateStation(this.station);
		
		// The rename below matches employees on this old name; when the parameter is absent it is
		// "", so only employees whose position is "" are rewritten.
		String oldName = request.getParameter("oldName")!=null?request.getParameter("oldName"):"";

		String sql = "update ORG_EMPLOYEE set EMPPOSITION=:name where EMPPOSITION=:oldName ";
		Dbutil db = new Dbutil();
		Map map = new HashMap();
		map.put("name", station.getName());
		map.put("oldName", oldName);
		if (result) {
			// This runs before the per-employee loop, so listed employees end up with the new name
			// even if their old position differed.
			db.excuteBySQLWithVarMap(sql, map);
		}
		
		if (result) {
			logger.debug("in~~~~");
			// Every entry reaching this loop already passed Long.parseLong above, so no numeric
			// check is repeated.
			if (empIds != null && !"".equals(empIds) && empIds.length()>1) {
				String ids = empIds.substring(1, empIds.length() - 1);
				String[] empIdArray = ids.split("\\$\\$");
				if (empIds != null && !"".equals(empIds)) {
					for (int i = 0; i < empIdArray.length; i++) {
						
						 sql = "update ORG_EMPLOYEE set EMPPOSITION=:name where EMP_ID=:empId ";
						 // The map still holds name and oldName; only empId changes on each pass.
						 map.put("empId", empIdArray[i]);
						db.excuteBySQLWithVarMap(sql, map);
						logger.debug("!!!!"+sql);
					}
				}
			}
			logger.debug("end~~~~");
			this.printResult("success");
		} else {
			this.printResult("\u8be5\u5c97\u4f4d\u540d\u79f0\u5df2\u7ecf\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
		}

		return null;
	}

	/**
	 * @描述:删除指定编号的记录
	 */
	public String station_delete() throws Exception {
		NewDutyBD bd = new NewDutyBD();
		// The raw id parameter goes straight to deleteStation; a false result prints nothing, so
		// the client receives no success text.
		if (bd.deleteStation(request.getParameter("id"))) {
			this.printResult("success");
		}
		return null;
	}

	/**
	 * @描述:删除指定编号数组的记录
	 */
	public String station_batch_delete() throws Exception {
		NewDutyBD bd = new NewDutyBD();
		// Identical to station_delete; the batch form relies on deleteStation accepting whatever
		// id list the page sends.
		if (bd.deleteStation(request.getParameter("id"))) {
			this.printResult("success");
		}
		return null;
	}
}
