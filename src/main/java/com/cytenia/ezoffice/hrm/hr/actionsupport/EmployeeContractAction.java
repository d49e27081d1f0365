/*
 * Handles one employee's labour and employment contracts over Struts: a list page, JSON list data,
 * add and edit forms, save, update and delete. Struts binds request parameters into empID and
 * contract before a method runs, and each method reads them from there. Form methods return a
 * result name for their view. Data and write methods write the response through printResult and
 * return null. Save and update store custom extension fields only after the contract write
 * succeeds, keyed by the contract's id.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.extension.bd.ExtensionBD;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.personnelmanager.bd.EmployeeContractBD;
import com.cytenia.ezoffice.personnelmanager.po.HRContractTypePO;
import com.cytenia.org.vo.usermanager.ContractVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.map.LinkedMap;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class EmployeeContractAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(EmergencyContactAction.class.getName());
	/**
	 * Bound from the submitted form on save and update; contract_modify instead fills it from the
	 * database for the edit form.
	 */
	private ContractVO contract;
	/**
	 * Employee whose contracts are handled, kept as the raw request string; save and update turn
	 * it into a Long, which throws NumberFormatException when it is not numeric.
	 */
	private String empID;
	
	
	public String getEmpID() {
		return empID;
	}

	public void setEmpID(String empID) {
		this.empID = empID;
	}

	
	public ContractVO getContract() {
		return contract;
	}

	public void setContract(ContractVO contract) {
		this.contract = contract;
	}

	/**
	* 劳动/聘用合同--列表
	* @return
	* @throws Exception
	*/
	public String contract_list() throws Exception{
		logger.debug("empID:::::::"+empID);
		return "contract_list";
	}


	/**
	* 劳动/聘用合同--列表 -- 查询
	* @return
	* @throws Exception
	*/
	public String contract_list_data() throws Exception{
		// Builds an HQL query that joins each contract to its employee and left-joins its contract
		// type, so contracts without a type still appear with a null type name; a non-numeric
		// empID puts the literal null into the where clause in place of the value.
		logger.debug("contract_list_data列表开始");
		
		//empID来自请求，只允许数字拼入查询
		String whereSQL = "where ppo.empId="+(empID != null && empID.matches("-?\\d+") ? empID : "null");

		//定义列
		String viewSQL = "po.id,po.givenDate,poo.name,po.beginDate,po.endDate, po.contractType, po.contractLimit, po.trailPeriod, po.ownerArea, po.signedNumber";

		//定义表
		String fromSQL = "com.cytenia.org.vo.usermanager.ContractVO po join po.employeeVO ppo left join po.contractStyle poo";

		//排序
		String orderSQL = " order by po.givenDate desc ";

		//得到page对象
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderSQL);

		// Page size 9999 on page 1 puts every row, up to 9999, into one page; with 12 contracts,
		// pageCount is 1 and recordCount is 12.
		page.setPageSize(9999);
		page.setCurrentPage(1);
		List<Object[]> list = page.getResultList();
		
		//总页数
		int pageCount = page.getPageCount();
		//总条数
		int recordCount = page.getRecordCount();	
		
		JacksonUtil util = new JacksonUtil();
		// The same column string drives both the query and the JSON writer, so the positions in
		// each Object[] row line up with viewSQL; editing viewSQL changes both.
		String json = util.writeArrayJSON(viewSQL, list);
		// Wraps the rows in an envelope with unquoted keys, e.g.
		// {pager:{pageCount:1,recordCount:12},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		
		logger.debug("查询列表结束");
		logger.debug("json::::"+json);
		printResult("success", json);
		logger.debug("contract_list_data列表结束");
		// Returning null makes Struts render no result; the response is only what printResult
		// wrote.
		return null;
	}

	/**
	 * 劳动/聘用合同--新增
	 * @return
	 * @throws Exception
	 */
	public String contract_add() throws Exception{
		logger.debug("contract_add empID:::::::"+empID);
		
		//加入合同类型字典项
		EmployeeContractBD bd = new EmployeeContractBD();
		// Contract types go into a LinkedMap keyed by id string with the name as value; LinkedMap
		// keeps the order getContractTypeList returned.
		List<HRContractTypePO> typeList = bd.getContractTypeList();
		LinkedMap typeMap = new LinkedMap();
		for(HRContractTypePO item:typeList){
			typeMap.put(item.getId().toString(), item.getName().toString());
		}
		request.setAttribute("typeMap", typeMap);
		return "contract_add";
	}
	
	/**
	 * 保存合同
	 * @return
	 * @throws Exception
	 */
	public String contract_save() throws Exception{
		logger.debug("contract_save ---- EmpId()："+empID);
		EmployeeVO emp = new EmployeeVO();
		// The employee is attached as a new EmployeeVO carrying only its id, and the same id is
		// also passed to save.
		emp.setEmpId(new Long(empID));
		contract.setEmployeeVO(emp);
		logger.debug("getId："+contract.getContractStyle().getId());
		// An unselected type still binds a contractStyle with a null id; it is cleared so no type
		// with an empty id is stored. The form has to post the contractStyle field, because it is
		// read here without a null check.
		if(contract.getContractStyle().getId() == null){
			contract.setContractStyle(null);
		}
		Long result = new EmployeeContractBD().save(contract,new Long(empID));
		logger.debug("保存结果："+result);
		// save returns -1 on failure, otherwise the new contract id, which then keys the custom
		// field values.
		if(result!=-1){
			
			//保存自定义字段信息
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(String.valueOf(result), request);
			// A failed custom field save is only logged; the client still gets success because the
			// contract itself was stored.
			if (extFlag == false) {
				logger.debug("保存自定义字段信息失败！请联系管理员！");
			}
		    this.printResult("success");
		}else{
			this.printResult("failure");
		}
		return null;
	}
	
	/**
	 * 劳动/聘用合同--修改
	 * @return
	 * @throws Exception
	 */
	public String contract_modify()throws Exception{
		//加入合同类型字典项
		EmployeeContractBD bd = new EmployeeContractBD();
		List<HRContractTypePO> typeList = bd.getContractTypeList();
		LinkedMap typeMap = new LinkedMap();
		for(HRContractTypePO item:typeList){
			typeMap.put(item.getId().toString(), item.getName().toString());
		}
		request.setAttribute("typeMap", typeMap);
		
		// Without an id, contract stays as bound from the request; an id with no matching record
		// also leaves it unchanged.
		String id = request.getParameter("id");
		
		if(!CommonUtils.isEmpty(id)){
			ContractVO po = bd.load(new Long(id));
			if(po!=null)
				this.setContract(po);
		}
		return "contract_modify";
	}
	
	/**
	 * 更新合同
	 * @return
	 * @throws Exception
	 */
	public String contract_update() throws Exception{
		logger.debug("getId："+contract.getContractStyle().getId());
		if(contract.getContractStyle().getId() == null){
			contract.setContractStyle(null);
		}
		// The record to update is named by the posted contract.id, so the edit form must send it
		// along with a numeric empID.
		boolean result = new EmployeeContractBD().update(contract,new Long(empID),contract.getId());
		logger.debug("保存结果："+result);
		logger.debug("ext_field_100177121："+request.getParameter("ext_field_100177121"));
		if(result){
			//保存自定义字段信息
			boolean extFlag = new ExtensionBD().saveExtFieldInfos(String.valueOf(contract.getId()), request);
			if (extFlag == false) {
				logger.debug("保存自定义字段信息失败！请联系管理员！");
			}
			this.printResult("success");
		}else{
			this.printResult("failure");
		}
		return null;
	}
	
	/**
	* 删除
	* @return
	* @throws Exception
	*/
	@SuppressWarnings("unchecked")
	public String contract_delete() throws Exception{
		 HttpServletRequest request = ServletActionContext.getRequest();
		 boolean result = false;
		 // The id parameter must be numeric or new Long throws; when delete returns false nothing
		 // is printed, so the client gets an empty response.
		 result = new EmployeeContractBD().delete(new Long(request.getParameter("id")));
		 
		 if(result){
			 this.printResult("success");
		 }
		 return null;
	}
	
	/**
	 * 合同变更列表
	 * @return
	 * @throws Exception
	 */
	public String contract_change_list() throws Exception{
		// Only routes to its view; no data is prepared for it.
		return "contract_change_list";
	}
	
	/**
	 * 生成合同
	 * @return
	 * @throws Exception
	 */
	public String contract_generate() throws Exception{
		return "contract_generate";
	}
}
