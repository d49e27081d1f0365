package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleMaturityRemindPO;
import com.cytenia.ezoffice.vehicle.po.VehicleOfficeFeePO;
import com.cytenia.ezoffice.vehicle.util.VehicleUtil;
import com.cytenia.org.manager.bd.ManagerBD;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport
{
	private static Logger logger = Logger.getLogger(VehicleAction.class
			.getName());
	private String action;
	private String officeFeeId;
	private VehicleOfficeFeePO officeFeePO;
	private VehicleMaturityRemindPO remindPO;

	/**
	 * 办公费用列表
	 */
	public String officeFeeList()
	{
		logger.debug("查询列表开始");
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		boolean weihu = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*01");
		boolean chakan = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*02");
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*02*02", "po.foundOrgId", "po.founderId");
		if (weihu && !chakan)
		{
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
					"vehicle*02*01", "po.foundOrgId", "po.founderId");
		}
		if (weihu && chakan)
		{
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
					"vehicle*02*01", "po.foundOrgId", "po.founderId")
					+ " or "
					+ managerBD.getRightFinalWhere(userId, orgId,
							"vehicle*02*02", "po.foundOrgId", "po.founderId");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		String viewSQL = "po.officeFeeId,po.years,po.month,po.bgyp_fee, po.phone_fee, po.zgtq_fee, po.electric_fee,po.water_fee, po.foundOrgId,po.founderId,po.zh_fee";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleOfficeFeePO po";
		String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
		Map varMap = new HashMap();
		if (!CommonUtils.isEmpty(request.getParameter("years")))
		{
			whereSQL += " and po.years = :years ";
			varMap.put("years", request.getParameter("years"));
		}
		if (!CommonUtils.isEmpty(request.getParameter("month")))
		{
			whereSQL += " and po.month = :month ";
			varMap.put("month", request.getParameter("month"));
		}
		// 判断当前数据库
		String orderBy = "";
		String databaseType = SystemCommon.getDatabaseType();
		if (databaseType.indexOf("oracle") >= 0)
		{
			orderBy = " order by po.years desc nulls last,to_number(po.month) desc nulls last,po.officeFeeId desc nulls last";
		}
		else
		{
			orderBy = " order by po.years desc,(case ISNUMERIC(po.month)when 1 then convert(int,po.month) else -1 end) desc,po.officeFeeId desc ";
		}
		Page page = PageFactory
				.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		for (int i = 0; i < list.size(); i++)
		{
			boolean hasAuth = false;
			Object[] obj = list.get(i);
			if (managerBD.hasRight(userId, "vehicle*02*01"))
			{
				List rightList = managerBD.getRightScope(userId,
						"vehicle*02*01");
				if (rightList != null && rightList.size() > 0)
				{
					Object[] objRight = (Object[]) rightList.get(0);
					String scopeType = objRight[0].toString();
					String zdiUserIds = "";
					String zdiOrgIds = "";
					BoardRoomBD BBd = new BoardRoomBD();
					String BAppOrgIdString = BBd.getOrgIdStringByOrgId(obj[8]
							+ "");
					if ("0".equals(scopeType))
					{
						// 全部
						hasAuth = true;
					}
					else if ("2".equals(scopeType))
					{
						// 所在部门
						if (obj[8] != null
								&& BAppOrgIdString.indexOf("$" + orgId + "$") > -1)
						{
							hasAuth = true;
						}
					}
					else if ("3".equals(scopeType))
					{
						// 本人所属单位
						if (obj[8] != null && orgId.equals(obj[8].toString()))
						{
							hasAuth = true;
						}
					}
					else if ("1".equals(scopeType))
					{
						// 个人
						if (session.getAttribute("userId").toString().equals(
								obj[9].toString()))
						{
							hasAuth = true;
						}
					}
					else
					{
						zdiUserIds = objRight[3] == null ? "" : objRight[3]
								.toString();
						zdiOrgIds = objRight[1] == null ? "" : objRight[1]
								.toString();
						// 判断登录用户的域中是否存在域所在人员id
						if (zdiUserIds.indexOf("$" + obj[9].toString() + "$") > -1)
						{
							hasAuth = true;
						}
						// 判断登录用户的权限中是否存在人员所在单位
						if (zdiOrgIds != null && !zdiOrgIds.equals("")
								&& zdiOrgIds.length() > 1)
						{
							zdiOrgIds = zdiOrgIds.replaceAll("\\*\\*", ",");
							zdiOrgIds = zdiOrgIds.substring(1, zdiOrgIds
									.length() - 1);
							String[] arr = zdiOrgIds.split(",");
							if (arr.length > 0)
							{
								for (int j = 0; j < arr.length; j++)
								{

									if (BAppOrgIdString.indexOf("$" + arr[j]
											+ "$") > -1)
									{
										hasAuth = true;
										break;
									}
								}
							}
						}
					}
				}
			}
			obj[10] = hasAuth;
			list.remove(i);
			list.add(i, obj);
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = new String[] { "officeFeeId", "years", "month",
				"bgyp_fee", "phone_fee", "zgtq_fee", "electric_fee",
				"water_fee", "foundOrgId", "founderId", "zh_fee" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "officeFeeId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}

	/**
	 * 新建办公费用
	 */
	public String addOfficeFee()
	{
		action = "add";
		return "addOfficeFee";
	}

	/**
	 * 保存新建办公费用
	 */
	public String saveOfficeFee()
	{
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		VehicleBD bd = new VehicleBD();
		officeFeePO.setFounderId(userId);
		officeFeePO.setFoundOrgId(orgId);
		Boolean flag = bd.saveOfficeFee(officeFeePO);
		if (flag)
		{
			printResult("success");
		}
		return null;
	}

	/**
	 * 查看办公费用
	 */
	public String viewOfficeFee()
	{
		VehicleBD bd = new VehicleBD();
		officeFeePO = bd.loadOfficeFee(officeFeeId);
		return "viewOfficeFee";
	}

	/**
	 * 编辑办公费用
	 */
	public String modifyOfficeFee()
	{
		action = "modify";
		VehicleBD bd = new VehicleBD();
		officeFeePO = bd.loadOfficeFee(officeFeeId);
		return "addOfficeFee";
	}

	/**
	 * 更新办公费用
	 */
	public String updateOfficeFee()
	{
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.updateOfficeFee(officeFeePO);
		if (flag)
		{
			printResult("success");
		}
		return null;
	}

	/**
	 * 删除办公费用
	 */
	public String deleteOfficeFee()
	{
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.deleteOfficeFee(officeFeeId);
		if (flag)
		{
			printResult("success");
		}
		return null;
	}

	/**
	 * 办公费用导出Excel
	 */
	public void officeFeeExport()
	{
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		boolean weihu = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*01");
		boolean chakan = managerBD.hasRight(session.getAttribute("userId")
				.toString(), "vehicle*02*02");
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*02*02", "po.foundOrgId", "po.founderId");
		if (weihu && !chakan)
		{
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
					"vehicle*02*01", "po.foundOrgId", "po.founderId");
		}
		if (weihu && chakan)
		{
			rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
					"vehicle*02*01", "po.foundOrgId", "po.founderId")
					+ " or "
					+ managerBD.getRightFinalWhere(userId, orgId,
							"vehicle*02*02", "po.foundOrgId", "po.founderId");
		}
		String viewSQL = "po.officeFeeId,po.years,po.month ,po.bgyp_fee, po.phone_fee, po.zgtq_fee, po.electric_fee,po.water_fee";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleOfficeFeePO po";
		String whereSQL = "where 1=1 and (" + rigthtwhere + ")";
		Map varMap = new HashMap();
		if (!CommonUtils.isEmpty(request.getParameter("years")))
		{
			whereSQL += " and po.years = :years ";
			varMap.put("years", request.getParameter("years"));
		}
		if (!CommonUtils.isEmpty(request.getParameter("month")))
		{
			whereSQL += " and po.month = :month ";
			varMap.put("month", request.getParameter("month"));
		}
		String orderBy = " order by po.years desc,po.month desc,po.officeFeeId desc";
		Page page = PageFactory
				.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		String title = "办公费用管理";
		String[][] arr = { { "年度", "String", "" }, { "月份", "String", "" },
				{ "办公费用", "String", "" }, { "电话费", "String", "" },
				{ "职工通勤费", "String", "" }, { "电费", "String", "" },
				{ "水费", "String", "" } };

		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);
		List list1 = new ArrayList();
		if (list != null && list.size() != 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				Object[] obj = null;
				obj = (Object[]) list.get(i);
				Object[] obj1 = new Object[7];
				obj1[0] = obj[1];
				obj1[1] = obj[2];
				obj1[2] = obj[3];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				obj1[5] = obj[6];
				obj1[6] = obj[7];

				list1.add(obj1);
			}
		}
		if (list1 != null && list1.size() != 0)
		{

			for (int i = 0; i < list1.size(); i++)
			{
				Object[] obj = (Object[]) list1.get(i);
				result += "<rows>";
				for (int j = 0; j < arr.length; j++)
				{
					String val = "";
					if (obj[j] != null && !obj[j].toString().equals("")
							&& !obj[j].toString().equals("null"))
					{
						val = obj[j].toString();
					}
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val, type, outType);
				}
				result += "</rows>";
			}
		}
		test.dataToExcel(request, response, result);
	}

	/**
	 * 新建温馨提醒
	 */
	public String addRemind()
	{
		VehicleBD bd = new VehicleBD();
		List list = bd.getRemind();
		if (list.size() > 0)
		{
			action = "modify";
			remindPO = (VehicleMaturityRemindPO) list.get(0);
		}
		else
		{
			action = "add";
		}
		return "addRemind";
	}

	/**
	 * 保存新建温馨提醒
	 */
	public String saveRemind()
	{
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.saveRemind(remindPO);
		if (flag)
		{
			printResult("success");
		}
		return null;
	}

	/**
	 * 更新温馨提醒
	 */
	public String updateRemind()
	{
		VehicleBD bd = new VehicleBD();
		Boolean flag = bd.updateRemind(remindPO);
		if (flag)
		{
			printResult("success");
		}
		return null;
	}

	/**
	 * 初始化车辆保险到期提醒
	 */
	public String initInsuranceRemindList()
	{
		return "initInsuranceRemindList";
	}

	/**
	 * 车辆保险到期提醒列表
	 */
	public String insuranceRemindList()
	{
		logger.debug("查询列表开始");
		String bxdqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if (listRemind.size() > 0)
		{
			remindPO = (VehicleMaturityRemindPO) listRemind.get(0);
			bxdqRemind = remindPO.getBxdqRemind();
		}
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,
				"vehicle*03*02", "IPO.foundOrgId", "IPO.founderId");
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		String viewSQL = "IPO.insuranceId,IPO.insuredDate , MPO.carCategoryName,IPO.carType,IPO.plateNumber,IPO.driverName,MPO.unitName,IPO.expiryDate";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO IPO ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO MPO ";
		String whereSQL = "where IPO.plateNumber = MPO.plateNumber and ("
				+ rigthtwhere + ")";
		Map varMap = new HashMap();
		// 到期日期不晚于提醒日期
		whereSQL += " and IPO.expiryDate <= :endDate ";
		varMap.put("endDate", VehicleUtil.vehicleRemindDate(bxdqRemind));
		String plateNumber = request.getParameter("plateNumber");
		if (plateNumber != null && !plateNumber.equals(""))
		{
			whereSQL += " and IPO.plateNumber like :plateNumber ";
			varMap.put("plateNumber", "%"
					+ plateNumber.replaceAll(" ", "").toString() + "%");
		}

		String bxEndDate = request.getParameter("bxEndDate") == null ? "":request.getParameter("bxEndDate").toString();
		String bxStartDate = request.getParameter("bxStartDate") == null ? "":request.getParameter("bxStartDate").toString();
		if (bxStartDate != null && !bxStartDate.equals(""))
		{
			whereSQL += " and IPO.expiryDate  >= EZOFFICE.FN_STRTODATE(:bxStartDate,'S') ";
			varMap.put("bxStartDate", bxStartDate);
		}
		if (bxEndDate != null && !bxEndDate.equals(""))
		{
			whereSQL += " and IPO.expiryDate <= EZOFFICE.FN_STRTODATE(:bxEndDate,'S')  ";
			varMap.put("bxEndDate", bxEndDate);
		}
		String orderBy = " order by IPO.expiryDate desc,IPO.insuranceId desc";
		Page page = PageFactory
				.getHibernatePage(viewSQL, fromSQL, whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = new String[] { "insuranceId", "insuredDate",
				"carCategory", "carType", "plateNumber", "driverName",
				"unitName", "expiryDate" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "insuranceId",
				"VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:"
				+ recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("查询列表结束");
		return null;
	}

}
