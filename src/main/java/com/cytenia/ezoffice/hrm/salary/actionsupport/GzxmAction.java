/*
 * Manages salary items (GzxmPO) through a list view, a paged JSON data feed, a modify view and an
 * enable/disable update. The feed turns the stored type codes into display labels and rewrites the
 * isModify column to yes for rows that may be edited. The update checks formulas in both
 * directions against HR_S_GZXM. Enabling is refused if this item's formula names the field of a
 * disabled item. Disabling is refused if an enabled item's formula names this item's field. Only
 * when both checks pass does SalaryBD save the item.
 */
package com.cytenia.ezoffice.hrm.salary.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.hrm.salary.bd.SalaryBD;
import com.cytenia.ezoffice.hrm.salary.po.GzxmPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class GzxmAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(GzxmAction.class.getName());

	public static final String MODULE_CODE = "GzxmAction";
	public static final String PRIMARY_KEY = "id";
	public static final String RIGHT_CODE = "HR*10*02";
	private GzxmPO hrmgzxm;
	
	public GzxmPO getHrmgzxm()
	{
		return hrmgzxm;
	}

	public void setHrmgzxm(GzxmPO hrmgzxm)
	{
		this.hrmgzxm = hrmgzxm;
	}

	public String hrmgzxm_list() throws Exception
	{
		if (!judgeCallRight("",RIGHT_CODE)) {
			return "noright";
		}
		
		return "hrmgzxm_list";
	}

	@SuppressWarnings("unchecked")
	public String hrmgzxm_list_data() throws Exception
	{
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();

		String whereSQL = "where po.domainId=" + domainId +" and po.delFlag = '0' ";
		// The map stays empty; the where clause carries its values inline.
		Map varMap = new HashMap();

		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// Default order is sortNo, then newest id first.
		String order = "   order by po.sortNo,po.id desc  ";
		// 排序字段只允许标识符，排序方向只允许 asc/desc
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_.]+")) {
			// An unknown direction is dropped and the field's default order applies.
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}
			order = " order by po." + orderByFieldName + " " + orderByType;
		}

		int pageSize = CommonUtils.getUserPageSize(request);//获取每页显示最大行数
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Positions used below: 2 is itemType, 3 itemField, 4 calcType, 7 isModify.
		String viewSQL = "po.id, po.itemName, po.itemType, po.itemField, po.calcType, po.calcFormula, po.status, po.isModify, po.sortNo";
		String fromSQL = "from com.cytenia.ezoffice.hrm.salary.po.GzxmPO po";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List list = page.getResultList();
        //增加分页时取到的数据返回到前端
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		//取到的数据转换成前端可用的格式
		for(int i=0;i<list.size();i++) {
			Object[] obj = (Object[])list.get(i);
			if(obj[2]!=null){
				if("A".equals(obj[2].toString())){
					obj[2] = "工资奖金";
				}else if("B".equals(obj[2].toString())){
					obj[2] = "扣款";
				}else if("C".equals(obj[2].toString())){
					obj[2] = "福利补贴";
				}else if("O".equals(obj[2].toString())){
					obj[2] = "其他福利";
				}else if("D".equals(obj[2].toString())){
					obj[2] = "年终奖";
				}
			}
			
			// calcType must be translated before the isModify test, which compares obj[4] with the
			// label 普通, not the code N.
			if(obj[4]!=null){
				if("A".equals(obj[4].toString())){
					obj[4] = "累加";
				}else if("S".equals(obj[4].toString())){
					obj[4] = "扣除";
				}else if("N".equals(obj[4].toString())){
					obj[4] = "普通";
				}
			}
			// isModify becomes yes, except for fields GZ24 and GZ30, when the flag is 1, or when
			// it is 0 and the type is normal. For example, flag 0 with type A stays 0. itemField
			// and isModify must be non-null because toString is called on them directly.
			if(!"GZ24".equals(obj[3].toString())&&!"GZ30".equals(obj[3].toString())&&("1".equals(obj[7].toString())||"0".equals(obj[7].toString())&&"普通".equals(obj[4].toString()))){
				obj[7] = "yes";
			}
			list.set(i, obj);
		}
		
		//列表中的数据转换成json格式
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
		// Wraps the rows with the pageCount and recordCount taken before the loop.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:" + json + "}";
		
		printResult("success",json);
		return null;
	}

	public String hrmgzxm_modify() throws Exception
	{
		if (!judgeCallRight("GzxmAction",RIGHT_CODE)) {
			return "noright";
		}
		SalaryBD bd = new SalaryBD();

		// The loaded item replaces hrmgzxm so the modify view reads it through getHrmgzxm.
		hrmgzxm = bd.loadGzxmPO(new Long(request.getParameter("id")));

		return "hrmgzxm_modify";
	}

	/**
	 * 启用或者禁用工资项目：
	 * 启用（1）：没有公式上的项目还没被启用
	 * 禁用（0）：没有被其他启用的项目用到
	 */
	public String hrmgzxm_update() throws Exception
	{
		if (!judgeCallRight("",RIGHT_CODE)) {
			return "noright";
		}
		hrmgzxm.setDomainId(CommonUtils.getSessionDomainId(request));
		
		String tip = "",tip2="";
		CommonBD commonBD = new CommonBD();
		// Gathers the fields of the other disabled items into a comma-fenced list such as
		// ",GZ01,GZ05,", so a token matches only as a whole name.
		String sql = "select item_field from HR_S_GZXM where status='0' and id<>"+hrmgzxm.getId().longValue();
		String item_fields = ",";
		try{
			List list = commonBD.getListBySQL(sql);
			if(list!=null&&list.size()>0){
				for(int i=0;i<list.size();i++){
					item_fields+=((Object[])list.get(i))[0].toString()+",";
				}
			}
		}catch(Exception e){};
		// Operators and parentheses become commas so only operands remain. For example,
		// "(GZ01+GZ05)*2" splits to "", "GZ01", "GZ05", "", "2", and empty tokens are skipped. The
		// submitted formula must be non-null.
		String calcFormula = hrmgzxm.getCalcFormula().replaceAll("\\+", ",").replaceAll("-", ",").replaceAll("\\*", ",").replaceAll("\\/", ",").replaceAll("\\%", ",").replaceAll("\\(", ",").replaceAll("\\)", ",");
		String[] arr = calcFormula.split(",");
		if(arr!=null&&arr.length>0){
			for(int i=0;i<arr.length;i++){
				if(!arr[i].equals("")){
					if(item_fields.indexOf(","+arr[i]+",")>=0){
						tip += arr[i]+",";
					}
				}
			}
		}

		GzxmPO po2 = null;
		try{
			// The stored record supplies the item field used in the reverse check below.
			po2 = (GzxmPO)commonBD.loadPO(hrmgzxm.getId()+"", "com.cytenia.ezoffice.hrm.salary.po.GzxmPO");
		}catch(Exception e){};
		
		// LIKE is only a rough filter on enabled items; GZ1 would also match GZ10.
		sql = "select item_field,CALC_FORMULA from HR_S_GZXM where status='1' and id<>"+hrmgzxm.getId().longValue()+" and "+
		"CALC_FORMULA like '%"+po2.getItemField()+"%'";
		try{
			List list = commonBD.getListBySQL(sql);
			if(list!=null&&list.size()>0){
				for(int i=0;i<list.size();i++){
					String item_fields3 = ((Object[])list.get(i))[0].toString();
					String calcFormula2 = ((Object[])list.get(i))[1].toString();
					// Each candidate formula is split the same way and fenced with commas, so the
					// exact-token test drops substring hits such as GZ10 when looking for GZ1.
					calcFormula2 = ","+calcFormula2.replaceAll("\\+", ",").replaceAll("-", ",").replaceAll("\\*", ",").replaceAll("\\/", ",").replaceAll("\\%", ",").replaceAll("\\(", ",").replaceAll("\\)", ",")+",";
					if((calcFormula2.indexOf(","+po2.getItemField()+",")>=0)){
						tip2 += item_fields3+",";
					}
				}
			}
		}catch(Exception e){
			
		};
		// tip blocks only enabling (status 1) and tip2 blocks only disabling (status 0). The
		// trailing comma is trimmed for the message, so "GZ01,GZ05," becomes "GZ01,GZ05".
		if(!tip.equals("")&&hrmgzxm.getStatus().equals("1")){
			printResult("计算公式中的项目编码"+tip.substring(0,tip.length()-1)+"已经被禁用，保存失败！");
			return null;
		}
		if(!tip2.equals("")&&hrmgzxm.getStatus().equals("0")){
			printResult("该工资项目已经在编码为"+tip2.substring(0,tip2.length()-1)+"的项目中使用，不能禁用！");
			return null;
		}
		
		SalaryBD bd = new SalaryBD();
		Long result = bd.modifyGzxmPO(hrmgzxm);
		// A -2 from modifyGzxmPO means a duplicate item name; any other result prints success.
		if (result != null && result.longValue() == -2) {
			printResult("项目名称重复，请重新输入！");
		}
		else {
			printResult("success");
		}
		return null;
	}

}
