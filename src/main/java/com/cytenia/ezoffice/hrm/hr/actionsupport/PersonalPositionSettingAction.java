/*
 * Maintains the HR position/title (职称) list as a Struts2 action. Page methods check RIGHT_CODE and
 * return a view name. position_list_data pages every PersonalPositionPO and adds a candelete flag,
 * set to "no" for positions still assigned to a non-deleted employee. Save, update and delete go
 * through PersonalPositionBD, and names are checked for duplicates within the session domain
 * before each save or update. position is bound from the request for save and update, and loaded
 * by position_modify for the edit view.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalPositionBD;
import com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>Title:PersonalPositionSettingAction</p>
 * <li>设置人力资源模块中的职称/员工职务</li>
 */
public class PersonalPositionSettingAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(PersonalPositionSettingAction.class.getName());
	
	/**
	 * Key passed to the JSON writer and to judgeCallRight in position_modify.
	 */
	public static final String MODULE_CODE = "PersonalPositionSettingAction";
	/**
	*@Fields primaryKey: (主键字段名)
	*/
	public static final String PRIMARY_KEY = "positionId";
	/**
	*@Fields Right Code：模块操作代码
	*/
	public static final String RIGHT_CODE = "07*02*01";
	
	private PersonalPositionPO position;

	public PersonalPositionPO getPosition() {
		return position;
	}

	public void setPosition(PersonalPositionPO position) {
		this.position = position;
	}
	/**
	*默认执行方法，查看人员职务职称设置列表
	*/
	public String position_list() throws Exception{
		if(judgeCallRight("",RIGHT_CODE))
			return "personalpositionsetting_list";
        else return "noright";
	}
	@SuppressWarnings("unchecked")
	public String position_list_data() throws Exception{
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();//获取域值
		//排序
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		String dfOrder = " order by po.positionSort,po.positionId desc  ";
		//只接受合法的字段名和排序方式
		if(orderByFieldName!=null&&!"".equals(orderByFieldName)
				&& orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))){
      	  // Reached only when the field name is an identifier path such as positionName and the
      	  // type is empty, asc or desc in any case. For example, "DESC" passes, while a name with
      	  // a space or comma keeps the default order by positionSort, then positionId desc.
      	  String order = " order by po."+orderByFieldName+" "+orderByType;
      	  dfOrder = order;
		}
		//获取记录数
		int pageSize = CommonUtils.getUserPageSize(request);//每页显示的记录数
		// A missing startPage leaves 0, which is then given to Page as the current page.
		int startPage = 0;
		if (request.getParameter("startPage") != null)//判断参数中是否有了要显示的页数
			startPage = Integer.parseInt(request.getParameter("startPage"));
		
		// No condition, so every position is listed, with no domain filter.
		String whereSQL = ""; //查询条件
		
		String showField = "po.positionId, po.positionName, po.positionDescription, po.positionSort";//显示的字段与排序
		String fromTable = "com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO po";//显示的表
		Page p = PageFactory.getHibernatePage(showField, fromTable, whereSQL, dfOrder);//进行查询
		p.setPageSize(pageSize);//每页显示的记录数
		p.setCurrentPage(startPage);//查询的页数

		List<Object[]> vResult = p.getResultList();//获得内存中的结果集
		Map map = new HashMap();
		if(vResult!=null&&vResult.size()>0){
			// Joins the ids of this page's rows with commas and strips the trailing comma, so rows
			// 3, 7 and 9 give "3,7,9".
			String ids = "";
			for (int i = 0; i < vResult.size(); i++) {
				Object[] o = vResult.get(i);
				ids += o[0].toString() + ",";
			}
			if (ids.length() > 0) {
				ids = ids.substring(0, ids.length() - 1);
				//这里从员工表中查
				String sql = "select ppo.positionId from com.cytenia.org.vo.usermanager.EmployeeVO po,com.cytenia.ezoffice.personnelmanager.po.PersonalPositionPO ppo where po.zhicheng=ppo.positionId and po.userIsDeleted=0 and ppo.positionId in ("+ids+")";
				// The HQL built above finds which of these ids are the zhicheng of an employee
				// with userIsDeleted 0; the id list is concatenated into the in clause rather than
				// bound.
				Dbutil db = new Dbutil();
				List list = db.getDataListByHQL(sql, new HashMap());
				if(list!=null&&list.size()>0){
					for(int j=0;j<list.size();j++){
						if(list.get(j)!=null){
							// The map serves as a set of position ids in use, keyed by their
							// string form.
							map.put(list.get(j).toString(), list.get(j).toString());
						}
					}
				}
			}
		}
		CollectionUtil cu = new CollectionUtil();
		List newList = new ArrayList();
		int index = 1;
		for(Object[] o : vResult) { 
			Object[] obj = cu.getExtendArray(o, index); //扩展
			// The extended copy holds the flag at index o.length; for example, id 7 found in the
			// map gets "no", and an id with no live employee gets "yes".
			obj[o.length] = map.get(obj[0].toString())!=null?"no":"yes";
	    	newList.add(obj);
		}
		vResult = newList;
		//获得总页数
		int pageCount = p.getPageCount();
		//获得总记录数
		int recordCount = p.getRecordCount();

		// 转成json
		String showFieldJson = "po.positionId, po.positionName, po.positionDescription, po.positionSort,candelete";//显示的字段与排序
		// showFieldJson adds candelete as the fifth name, matching the flag placed after the four
		// selected fields.
		JacksonUtil jsonUtil = new JacksonUtil();
		String jsonResult = jsonUtil.writeArrayJSON(showFieldJson,vResult, PRIMARY_KEY,MODULE_CODE);		
		jsonResult = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount +"},data:" + jsonResult + "}";
		
		printResult("success",jsonResult);	
			
		return null;
	}
	
	public String position_add() throws Exception{
		String result = "";
		if(judgeCallRight("",RIGHT_CODE))
			result = "personalpositionsetting_add";
		else
			result = "noright" ;
		return result;
	}
	
	/**
	 * Rejects a name that already exists in the session domain, checked with a null id because the
	 * position is new. It then stores the session domain on the position and saves it.
	 */
	public String position_save() throws Exception{
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
		//保存域值
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		PersonalPositionBD bd = new PersonalPositionBD();
		if(bd.checkExistPosition(null, position.getPositionName(), new Long(domainId))){
			printResult("该职称名称已经存在！");
			return null;
		}
		//保存域值
		position.setDomainId(CommonUtils.getSessionDomainId(request));
		Long result = new PersonalPositionBD().save(position);
		// A save result of -2 is reported as a duplicate name; any other result, including null,
		// prints success.
		if(result!=null&&result.longValue()==-2){
			printResult("该职称名称已经存在,请重新输入！");
		}else{
		  printResult("success");
		}
		return null;
	}
	
	/**
	 * Checks the right with MODULE_CODE, then loads the position named by the positionId parameter
	 * into position for the edit view.
	 */
	public String position_modify() throws Exception
	{
		String result = "";
		if(judgeCallRight(MODULE_CODE,RIGHT_CODE)){
			position = new PersonalPositionBD().load(new Long(request.getParameter("positionId")));
			result = "personalpositionsetting_modify";
		}
		else{
			result = "noright" ;
		}
		return result;
	}
	
	/**
	 * Same duplicate-name check as position_save, but passing the position's own id; success is
	 * printed only when update returns true.
	 */
	public String position_update() throws Exception
	{
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
		//保存域值
    	HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		PersonalPositionBD bd = new PersonalPositionBD();
		if(bd.checkExistPosition(position.getPositionId(), position.getPositionName(), new Long(domainId))){
			printResult("该职称名称已经存在！");
			return null;
		}
		//保存域值
		position.setDomainId(CommonUtils.getSessionDomainId(request));
		boolean result = new PersonalPositionBD().update(position,position.getPositionId());
		if(result){
			printResult("success");
		}
		return null; 
	}
	/**
	*删除职务职称
	*/
	public String position_delete() throws Exception
	{
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
		boolean result = new Boolean(new PersonalPositionBD().delete(request.getParameter("positionId"))).booleanValue();
		if(result)
			printResult("success");
        return null; // 操作成功，需要提示，路径返回null
	}
	
	/**
	*批量删除职务职称
	*/
	public String position_batch_delete() throws Exception
	{
		if(!judgeCallRight("",RIGHT_CODE))
			return "noright";
		boolean result = new Boolean(new PersonalPositionBD().delete(request.getParameter("positionId"))).booleanValue();
		if(result)
			printResult("success");
        return null; // 操作成功，需要提示，路径返回null
	}

	
    
}
