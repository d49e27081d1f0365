package com.cytenia.ezoffice.vehicle.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.export.excel.ExcelExport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.vehicle.bd.VehicleBD;
import com.cytenia.ezoffice.vehicle.po.VehicleMaturityRemindPO;
import com.cytenia.ezoffice.vehicle.util.VehicleUtil;
import com.cytenia.org.manager.bd.ManagerBD;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class VehicleAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(VehicleAction.class.getName());
	private VehicleMaturityRemindPO remindPO;


	
	
	/**
	 * 到期提醒，车辆保险到期管理导出
	 */
	public void insuranceRemindExport()
	{
		String bxdqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if(listRemind.size()>0)
		{
			remindPO = (VehicleMaturityRemindPO) listRemind.get(0);
			bxdqRemind = remindPO.getBxdqRemind();
		}
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,"vehicle*03*02","IPO.foundOrgId","IPO.founderId");
		String viewSQL = "IPO.insuranceId,IPO.insuredDate , MPO.carCategoryName,IPO.carType,IPO.plateNumber,IPO.driverName,MPO.unitName,IPO.expiryDate";
		String fromSQL = "com.cytenia.ezoffice.vehicle.po.VehicleInsurancePO IPO ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO MPO ";
		String whereSQL = "where IPO.plateNumber = MPO.plateNumber and ("+rigthtwhere+")" ;
		Map varMap = new HashMap();

		//日期条件
		whereSQL += " and IPO.expiryDate <= :endDate ";
		varMap.put("endDate",VehicleUtil.vehicleRemindDate(bxdqRemind));

		//车牌号码
		String plateNumber = request.getParameter("plateNumber");
		if( plateNumber != null && !plateNumber.equals("")){
			whereSQL += " and IPO.plateNumber like :plateNumber ";
			varMap.put("plateNumber","%"+plateNumber.replaceAll(" ", "")+"%");
		}
		//日期段

		String bxEndDate = request.getParameter("bxEndDate")==null?"":request.getParameter("bxEndDate").toString();
		String bxStartDate =  request.getParameter("bxStartDate")==null?"":request.getParameter("bxStartDate").toString();
		if(bxStartDate != null && !bxStartDate.equals("")){
			whereSQL += " and IPO.expiryDate  >= EZOFFICE.FN_STRTODATE(:bxStartDate,'S') ";
			varMap.put("bxStartDate",bxStartDate);
		}
		if(bxEndDate != null && !bxEndDate.equals("")){
			whereSQL += " and IPO.expiryDate <= EZOFFICE.FN_STRTODATE(:bxEndDate,'S')  ";
			varMap.put("bxEndDate",bxEndDate);
		}
		String orderBy = " order by IPO.expiryDate desc,IPO.insuranceId desc";
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		String title = "车辆保险到期管理";
		String[][] arr = {
				{"投保日期","String",""},
				{"车辆类别","String",""},
				{"车型","String",""},
				{"车牌号","String",""},
				{"司机","String",""},
				{"所属单位","String",""},
				{"保险到期日","String",""}
		};
		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);

		List list1 = new ArrayList();
		if(list!=null && list.size()!=0){
			for( int i = 0; i < list.size();i++){
				Object[] obj = (Object[])null;
				obj = (Object[])list.get(i);
				Object[] obj1 = new Object[7];
				obj1[0] = obj[1].toString().substring(0, 10);
				obj1[1] = obj[2];
				obj1[2] = obj[3];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				obj1[5] = obj[6];
				obj1[6] = obj[7].toString().substring(0,10);
				list1.add(obj1);
			}
		}
		if(list1!=null && list1.size()!=0){
			for( int i = 0; i < list1.size();i++){
				Object[] obj = (Object[])list1.get(i);
				result += "<rows>";
				for( int j = 0; j < arr.length;j++){
					String val = "";
					if(obj[j]!=null && !obj[j].toString().equals("") && !((obj[j].toString()).equals("null"))){
						val = obj[j].toString();
					}
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val,type,outType);
				}
				result += "</rows>";
			}
		}

		test.dataToExcel(request,response,result);
	}

	/**
	 * 到期提醒，保养到期管理页面初始化
	 * @return String
	 */
	public String initBydqRemindList()
	{
		return "initBydqRemindList";
	}

	/*
     * 查询列表
     */
	public String bydqRemindList() {
		logger.debug("查询列表开始");
		String bydqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if(listRemind.size()>0)
		{
			remindPO = (VehicleMaturityRemindPO) listRemind.get(0);
			bydqRemind = remindPO.getBydqRemind();
		}
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,"vehicle*03*02","po.foundOrgId","po.founderId");
		int pageSize = CommonUtils.getUserPageSize(request);

		int currentPage = 0;
		if( request.getParameter("startPage") != null ){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSQL = " po.maintainId, mpo.carCategoryName,po.carType,po.plateNumber,po.driverName,mpo.unitName,po.bydqDate";
		String fromSQL = " com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO mpo ";
		String whereSQL = " where  po.plateNumber = mpo.plateNumber and po.maintainType = '1' and ("+rigthtwhere+")" ;
		Map varMap = new HashMap();

		String plateNumber = request.getParameter("plateNumber");
		List list1 = bd.getInforList(plateNumber);
		List list2 = bd.getDailyList(plateNumber);
		List platenumber = new ArrayList();
		List milage = new ArrayList();
		if(list1!=null)
		{
			for(int i=0;i<list1.size();i++)
			{
				Object[] obj1 = (Object[])list1.get(i);
				int k = 0;
				if(list2!=null)
				{
					for(int j=0;j<list2.size();j++)
					{
						Object[] obj2 = (Object[])list2.get(j);
						if((obj1[0]!=null)&&(obj2[0]!=null))
						{
							if((obj1[0].toString()).equals(obj2[0].toString()))
							{
								if((obj1[1]!=null)&&(obj2[1]!=null)&&(obj1[1]!="")&&(obj2[1]!=""))
								{
									if(Integer.parseInt(obj1[1].toString())<=Integer.parseInt(obj2[1].toString()))
									{
										platenumber.add(obj1[0]);
										milage.add(obj2[1]);
									}
									else
									{
										platenumber.add(obj1[0]);
										milage.add(obj1[1]);
									}
								}
								else
								{
									if(((obj1[1]==null)||(obj1[1]=="")) && ((obj2[1]!=null) && (obj2[1]!="")))
									{
										platenumber.add(obj2[0]);
										milage.add(obj2[1]);
									}
									else
									{
										if(((obj2[1]==null)||(obj2[1]=="")) && ((obj1[1]!=null) && (obj1[1]!="")))
										{
											platenumber.add(obj1[0]);
											milage.add(obj1[1]);
										}
									}
								}
								list2.remove(j);
								j--;
								k--;
							}
							else
							{
								k++;
							}
						}
					 }
					 if(k == list2.size())
					 {
						platenumber.add(obj1[0]);
						milage.add(obj1[1]);
					 }
				}
				else
				{
					platenumber.add(obj1[0]);
					milage.add(obj1[1]);
				}
			}
		}
		else
		{
			if(list2!=null)
			{
				for(int i=0;i<list2.size();i++)
				{
					Object[] obj2 = (Object[])list2.get(i);
					platenumber.add(obj2[0]);
					milage.add(obj2[1]);
				}
			}
		}
		if(list2!=null)
		{
			for(int i=0;i<list2.size();i++)
			{
				Object[] obj2 = (Object[])list2.get(i);
				platenumber.add(obj2[0]);
				milage.add(obj2[1]);
			}
		}
		//车牌号码
		if(platenumber != null && platenumber.size()>0)
			{
				whereSQL += "and(( ";
				for(int i=0;i<platenumber.size();i++)
				{
					if(i == 0)
					{
						whereSQL += "( po.plateNumber = :plateNumber" + i + " and (po.bydqDate <= :endDate or po.nextByMileage < "+milage.get(i)+") )";
					}
					else
					{
						whereSQL += " or ( po.plateNumber = :plateNumber" + i + " and (po.bydqDate <= :endDate or po.nextByMileage < "+milage.get(i)+") )";
					}
					varMap.put("plateNumber" + i, String.valueOf(platenumber.get(i)));
					//日期条件
					varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
				}

				whereSQL += ") or  (po.bydqDate <= :endDate and po.plateNumber like :plateNumber ))";
				varMap.put("plateNumber","%"+plateNumber+"%");
				varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
		}
		else
		{
			whereSQL += " and  po.bydqDate <= :endDate  ";
			varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
			if( plateNumber != null && !plateNumber.equals("")){
				whereSQL += " and po.plateNumber like :plateNumber ";
				varMap.put("plateNumber","%"+plateNumber+"%");
			}
		}
		//日期段
		String byEndDate = request.getParameter("byEndDate")==null?"":request.getParameter("byEndDate").toString();
		String byStartDate =  request.getParameter("byStartDate")==null?"":request.getParameter("byStartDate").toString();
		if(byStartDate != null && !byStartDate.equals("")){
			whereSQL += " and po.bydqDate  >= EZOFFICE.FN_STRTODATE(:byStartDate,'S') ";
			varMap.put("byStartDate",byStartDate);
		}
		if(byEndDate != null && !byEndDate.equals("")){
			whereSQL += " and po.bydqDate <= EZOFFICE.FN_STRTODATE(:byEndDate,'S')  ";
			varMap.put("byEndDate",byEndDate);
		}

		String orderBy = " order by po.bydqDate desc,po.maintainId desc";
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = { "maintainId","carCategory", "carType", "plateNumber", "driverName", "unitName", "bydqDate" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "maintainId","VehicleAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);

		logger.debug("查询列表结束");
		return null;
	}

	/**
	 * 到期提醒，保养到期管理导出
	 */
	public void bydqRemindExport()
	{
		String bydqRemind = "";
		VehicleBD bd = new VehicleBD();
		List listRemind = bd.getRemind();
		if(listRemind.size()>0)
		{
			remindPO = (VehicleMaturityRemindPO) listRemind.get(0);
			bydqRemind = remindPO.getBydqRemind();
		}
		ManagerBD managerBD = new ManagerBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rigthtwhere = managerBD.getRightFinalWhere(userId, orgId,"vehicle*03*02","po.foundOrgId","po.founderId");
		CommonUtils.getUserPageSize(request);

		int currentPage = 0;
		if( request.getParameter("startPage") != null ){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		String viewSQL = " po.maintainId, mpo.carCategoryName,po.carType,po.plateNumber,po.driverName,mpo.unitName,po.bydqDate";
		String fromSQL = " com.cytenia.ezoffice.vehicle.po.VehicleMaintainPO po ,com.cytenia.ezoffice.vehicle.po.VehicleManagerPO mpo ";
		String whereSQL = " where  po.plateNumber = mpo.plateNumber and po.maintainType = '1' and ("+rigthtwhere+")" ;
		Map varMap = new HashMap();

		String plateNumber = request.getParameter("plateNumber");
		List list1 = bd.getInforList(plateNumber);
		List list2 = bd.getDailyList(plateNumber);
		List platenumber = new ArrayList();
		List milage = new ArrayList();
		if(list1!=null)
		{
			for(int i=0;i<list1.size();i++)
			{
				Object[] obj1 = (Object[])list1.get(i);
				int k = 0;
				if(list2!=null)
				{
					for(int j=0;j<list2.size();j++)
					{
						Object[] obj2 = (Object[])list2.get(j);
						if((obj1[0]!=null)&&(obj2[0]!=null))
						{
							if((obj1[0].toString()).equals(obj2[0].toString()))
							{
								if((obj1[1]!=null)&&(obj2[1]!=null)&&(obj1[1]!="")&&(obj2[1]!=""))
								{
									if(Integer.parseInt(obj1[1].toString())<=Integer.parseInt(obj2[1].toString()))
									{
										platenumber.add(obj1[0]);
										milage.add(obj2[1]);
									}
									else
									{
										platenumber.add(obj1[0]);
										milage.add(obj1[1]);
									}
								}
								else
								{
									if(((obj1[1]==null)||(obj1[1]=="")) && ((obj2[1]!=null) && (obj2[1]!="")))
									{
										platenumber.add(obj2[0]);
										milage.add(obj2[1]);
									}
									else
									{
										if(((obj2[1]==null)||(obj2[1]=="")) && ((obj1[1]!=null) && (obj1[1]!="")))
										{
											platenumber.add(obj1[0]);
											milage.add(obj1[1]);
										}
									}
								}
								list2.remove(j);
								j--;
								k--;
							}
							else
							{
								k++;
							}
						}
					 }
					 if(k == list2.size())
					 {
						platenumber.add(obj1[0]);
						milage.add(obj1[1]);
					 }
				}
				else
				{
					platenumber.add(obj1[0]);
					milage.add(obj1[1]);
				}
			}
		}
		else
		{
			if(list2!=null)
			{
				for(int i=0;i<list2.size();i++)
				{
					Object[] obj2 = (Object[])list2.get(i);
					platenumber.add(obj2[0]);
					milage.add(obj2[1]);
				}
			}
		}
		if(list2!=null)
		{
			for(int i=0;i<list2.size();i++)
			{
				Object[] obj2 = (Object[])list2.get(i);
				platenumber.add(obj2[0]);
				milage.add(obj2[1]);
			}
		}
		//车牌号码
		if(platenumber != null && platenumber.size()>0)
			{
				whereSQL += "and(( ";
				for(int i=0;i<platenumber.size();i++)
				{
					if(i == 0)
					{
						whereSQL += "( po.plateNumber = :plateNumber" + i + " and (po.bydqDate <= :endDate or po.nextByMileage < "+milage.get(i)+") )";
					}
					else
					{
						whereSQL += " or ( po.plateNumber = :plateNumber" + i + " and (po.bydqDate <= :endDate or po.nextByMileage < "+milage.get(i)+") )";
					}
					varMap.put("plateNumber" + i, String.valueOf(platenumber.get(i)));
					//日期条件
					varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
				}

				whereSQL += ") or  (po.bydqDate <= :endDate and po.plateNumber like :plateNumber ))";
				varMap.put("plateNumber","%"+plateNumber+"%");
				varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
		}
		else
		{
			whereSQL += " and  po.bydqDate <= :endDate  ";
			varMap.put("endDate",VehicleUtil.vehicleRemindDate(bydqRemind));
			if( plateNumber != null && !plateNumber.equals("")){
				whereSQL += " and po.plateNumber like :plateNumber ";
				varMap.put("plateNumber","%"+plateNumber+"%");
			}
		}
		//日期段
		String byEndDate = request.getParameter("byEndDate")==null?"":request.getParameter("byEndDate").toString();
		String byStartDate =  request.getParameter("byStartDate")==null?"":request.getParameter("byStartDate").toString();
		if(byStartDate != null && !byStartDate.equals("")){
			whereSQL += " and po.bydqDate  >= EZOFFICE.FN_STRTODATE(:byStartDate,'S') ";
			varMap.put("byStartDate",byStartDate);
		}
		if(byEndDate != null && !byEndDate.equals("")){
			whereSQL += " and po.bydqDate <= EZOFFICE.FN_STRTODATE(:byEndDate,'S')  ";
			varMap.put("byEndDate",byEndDate);
		}
		String orderBy = " order by po.bydqDate desc,po.maintainId desc";
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(999999);
		page.setCurrentPage(1);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		String title = "车辆保养到期管理";
		String[][] arr = {
				{"车辆类别","String",""},
				{"车型","String",""},
				{"车牌号","String",""},
				{"司机","String",""},
				{"所属单位","String",""},
				{"保养到期日","String",""}
		};
		String result = "";
		ExcelExport test = new ExcelExport();
		result = test.installExcelTitleAndHeader(title, arr);

		List list3 = new ArrayList();
		if(list!=null && list.size()!=0){
			for( int i = 0; i < list.size();i++){
				Object[] obj = (Object[])null;
				obj = (Object[])list.get(i);
				Object[] obj1 = new Object[6];
				obj1[0] = obj[1];
				obj1[1] = obj[2];
				obj1[2] = obj[3];
				obj1[3] = obj[4];
				obj1[4] = obj[5];
				obj1[5] = obj[6].toString().substring(0,10);
				list3.add(obj1);
			}
		}
		if(list3!=null && list3.size()!=0){
			for( int i = 0; i < list3.size();i++){
				Object[] obj = (Object[])list3.get(i);
				result += "<rows>";
				for( int j = 0; j < arr.length;j++){
					String val = "";
					if(obj[j]!=null && !obj[j].toString().equals("") && !((obj[j].toString()).equals("null"))){
						val = obj[j].toString();
					}
					String type = arr[j][1];
					String outType = arr[j][2];
					result += test.installExcelColumn(val,type,outType);
				}
				result += "</rows>";
			}
		}

		test.dataToExcel(request,response,result);
	}

	/**
	 * 到期提醒，年检到期管理页面初始化
	 * @return String
	 */
	public String initNjdqRemindList()
	{
		return "initNjdqRemindList";
	}

}
