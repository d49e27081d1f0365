/*
 * Serves the unit settings screens with the same pattern: view methods check the right and return
 * a view name, while data and change methods print their result and return null. The list data
 * method pages UnitSettingPO rows of the session's domain whose delFlag is '0'. It marks each unit
 * "no" for candelete when a non-deleted employee belongs to it. Save stamps creator, date, domain
 * and delFlag before handing the unit field to UnitSettingBD, and both save and modify treat a
 * returned -2 as a duplicate name. The unit field is filled by request binding for save and
 * update, and loaded by unit_modify for the modify view.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.settings.bd.UnitSettingBD;
import com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class UnitSettingAction extends BaseActionSupport{
	

	/**
	 * 考勤设置: 单位设置
	 */
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(UnitSettingAction.class
			.getName());
	
	public static final String MODULE_CODE = "UnitSettingAction";
	/**
	 * Key column for writeArrayJSON; matches po.unitId, the first selected column.
	 */
	public static final String PRIMARY_KEY = "unitId";

	//权限名称
	public static final String RIGHT_CODE = "07*02*01";		//单位设置
	/**
	 * Shared between request binding (save, update) and unit_modify, which loads it for the view.
	 */
	private UnitSettingPO unit;
	
	

	public UnitSettingPO getUnit() {
		return unit;
	}

	public void setUnit(UnitSettingPO unit) {
		this.unit = unit;
	}
	
	
	/**
	 * 考勤设置：单位设置，列表页面
	 * @return
	 * @throws Exception
	 */
	public String unit_list()throws Exception{
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "unitsetting_list";
		
	}

	
	/**
	 * 考勤设置：单位设置，列表页面
	 * @return
	 * @throws Exception
	 */
	public String unit_list_data() throws Exception {

		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
	
		
		String orderByFieldName = (request.getParameter("orderByFieldName")==null)?"":request.getParameter("orderByFieldName");
		// Sort direction other than asc or desc is cleared, leaving no explicit direction in the
		// clause.
		String orderByType = (request.getParameter("orderByType")==null)?"":request.getParameter("orderByType");
		//只接受普通字段名和asc/desc作为排序参数
		if(!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)){
			orderByType = "";
		}

		// Default puts the most recently created units first.
		String order = " order by po.createDate desc ";

		// A field name containing anything beyond letters, digits, underscore or dot, such as a
		// space, keeps the default order.
		if(orderByFieldName!=null && orderByFieldName.matches("[A-Za-z0-9_.]+")){
			order = " order by po." + orderByFieldName + " " + orderByType;
		}

		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// Page defaults to 0; a non-numeric startPage makes parseInt throw NumberFormatException.
		if(request.getParameter("startPage")!= null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		//查询条件
	
		String whereSQL = "where po.domainId="+domainId+
		"  and po.delFlag = '0' ";
		//视图
		String viewSQL = "po.unitId, po.unitName, po.unitDesc";
		//查询表
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.UnitSettingPO po";
		// The where clause keeps only units of the session domain with delFlag '0', so units
		// removed by flag never appear.
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		
		// Rows follow viewSQL order; index 0 is the unitId used for the lookup below.
		List<Object[]> list = page.getResultList();
		Map idsMap=new HashMap();
		if(list!=null&&list.size()>0){
			String ids="";
			Object[] o;
			for(int i=0;i<list.size();i++){
				o=list.get(i);
				ids+=o[0].toString()+",";
			}
			if(ids.length()>0){
				ids=ids.substring(0,ids.length()-1);
				
				// Returns one unitId per non-deleted employee in these units, e.g. units "3,8"
				// with two employees in unit 3 return 3 twice.
				String hql="select po.unitId from com.cytenia.org.vo.usermanager.EmployeeVO po where po.userIsDeleted=0 and po.unitId in ("+ids+")";
				Dbutil db=new Dbutil();
				List idlist=db.getDataListByHQL(hql, new HashMap());
				if(idlist!=null&&idlist.size()>0){
					for(int k=0;k<idlist.size();k++){
						// Employees without a unit yield null ids, which are skipped before
						// toString.
						if(idlist.get(k)!=null){
							idsMap.put(idlist.get(k).toString(), idlist.get(k).toString());
						}
					}
				}
			}
		}
		
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList=new ArrayList();
		
		Object[] arr_ ;
		int addLength=1;
		for(Object[] item:list){
			arr_ =collectionUtil.getExtendArray(item,addLength);
			// Units with at least one active employee get "no", all others "yes".
			arr_[item.length]=idsMap.get(arr_[0].toString())!=null?"no":"yes";
			newList.add(arr_);
		}
		list=newList;
		
		
		
		//总页数总记录数
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		//组装JSON
		JacksonUtil util = new JacksonUtil();
	
		// Adds candelete as the name of the appended column so the JSON keys line up with each
		// widened row.
		String viewSQL_="po.unitId, po.unitName, po.unitDesc,candelete";								
		String json = util.writeArrayJSON(viewSQL_,list,PRIMARY_KEY,MODULE_CODE);
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		return null;
	}

	
	
	/**
	 * 考勤设置：单位设置，添加页面
	 * @return
	 * @throws Exception
	 */
	public String unit_add() throws Exception{
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		return "unitsetting_add";
	}
	
	
	/**
	 * 考勤设置：单位设置，保存
	 * @return
	 * @throws Exception
	 */
	
	public String unit_save() throws Exception{
		// Creator organisation, user, date and domain all come from the session and clock, and
		// delFlag "0" makes the new unit visible in the list.
		unit.setCreateOrg(CommonUtils.getSessionOrgId(request));
		unit.setCreateUser(CommonUtils.getSessionUserId(request));
		unit.setCreateDate(new Date());
		unit.setDomainId(CommonUtils.getSessionDomainId(request));
		unit.setDelFlag("0");
		UnitSettingBD bd = new UnitSettingBD();
		Long result = bd.save(unit);
		// Only -2 is treated as a duplicate name; any other value, including null, is reported as
		// success.
		if(result!= null && result == -2){
			printResult("该单位名称已存在，请重新输入！");
		}else{
			printResult("success");
		}
		
		return null;
		
		
		
	}
	
	
	/**
	 * 考勤设置：单位设置，修改页面
	 * @return
	 * @throws Exception
	 */
	public String unit_modify() throws Exception{
		if (!judgeCallRight("UnitSettingAction", RIGHT_CODE)) {
			return "noright";
		}
		UnitSettingBD bd = new UnitSettingBD();
		// A missing or non-numeric unitId makes new Long throw NumberFormatException before the
		// load.
		unit = bd.load(new Long(request.getParameter("unitId")));
		return "unitsetting_modify";
		
	}
	
	
	/**
	 * 考勤设置：单位设置，修改
	 * @return
	 * @throws Exception
	 */
	
	public String unit_update() throws Exception{
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		UnitSettingBD bd = new UnitSettingBD();
		// Same result rule as save: -2 means the name exists, anything else prints success.
		Long result = bd.modify(unit);
		if(result!= null && result == -2){
			printResult("该单位名称已存在，请重新输入！");
		}else{
			printResult("success");
		}
		return null;
		
	}
	
	
	
	
	/**
	 * 考勤设置：单位设置，删除
	 * @return
	 * @throws Exception
	 */
	public String unit_delete() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		UnitSettingBD bd=new UnitSettingBD();
		// When delete returns false nothing is printed.
		boolean result = bd.delete(new Long(request.getParameter("unitId")));
		if(result){
			printResult("success");
		}

		return null;
	}
	
	
	
	/**
	 * 考勤设置：单位设置，批量删除
	 * @return
	 * @throws Exception
	 */
	public String unit_batch_delete() throws Exception{
		if (!judgeCallRight("", RIGHT_CODE)) {
			return "noright";
		}
		
		UnitSettingBD bd=new UnitSettingBD();
		// The raw unitId parameter is passed unparsed to batchDel; as with single delete, nothing
		// is printed on false.
		boolean result = bd.batchDel(request.getParameter("unitId"));
		
		if(result){
			printResult("success");
		}

		return null;
	}	
	
	
}
