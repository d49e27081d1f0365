/*
 * Serves the expert directory's pages and AJAX calls: listing, adding, editing, deleting and a
 * summary page. The two listing methods page an HQL query that joins expert records to employees
 * and their organizations within the session domain. They write a hand-built JSON reply with page
 * totals and row arrays through printResult. list also reads the user's EXPERT*01*01 rights scope
 * and adds a per-row maintain flag. Write methods use the bound po or id and refuse a second
 * expert for the same user; the session must hold userId and orgId, and save also needs userName.
 */
package com.cytenia.ezoffice.knowledge.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.knowledge.bd.ExpertBD;
import com.cytenia.ezoffice.knowledge.po.ExpertPO;
import com.cytenia.ezoffice.zhidao.bd.ClassBD;
import com.cytenia.ezoffice.zhidao.bd.KnowIndexBD;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ExpertAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ExpertAction.class.getName());
	private ExpertPO po;
	/**
	 * One delegate per action instance, shared by save, load, update, delete, batchDelete and
	 * homePage.
	 */
	private ExpertBD bd = new ExpertBD();
	/**
	 * Bound from the request for load and delete; update overwrites it from the po.expertId
	 * parameter.
	 */
	private String id;
	/**
	 * Optional filter for list; null or empty means no name condition is added.
	 */
	private String searchName;
	
	public ExpertPO getPo() {
		return po;
	}

	public void setPo(ExpertPO po) {
		this.po = po;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	
	public String getSearchName() {
		return searchName;
	}
	
	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}
	/**
	 * Gates the list page on the EXPERT*01*01 right and hands the portal parameter on to the view
	 * unchanged.
	 */
	public String ExpertList(){
		// 判断权限
		if( !judgeCallRight("","EXPERT*01*01") ){
			return "noright";
		}
	    String portal = request.getParameter("portal");
	    request.setAttribute("portal" , portal) ;
		return "list";
	}
	
	/**
	 * 分页方式查询数据，结果生成json格式字符串，发送结果信息
	 * @return
	 */
	public String list()
	{
		logger.debug("查询专家库列表开始");
		// getAttribute(...).toString() throws if userId or orgId is missing from the session, so
		// this needs a logged-in session.
		HttpSession  session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		String orgId = session.getAttribute("orgId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);		//分页条数
		int currentPage = 0;										//当前页
		// Without startPage the page index stays 0; a non-numeric value makes parseInt throw
		// NumberFormatException.
		if(request.getParameter("startPage") != null)
		{
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Column order fixes the row indexes used below: 6 is createUserId and 8 is createOrgId.
		String viewSQL="po.expertId,po.expertName,po.expertUserId,po.zhidaoClassIds,po.zhidaoClassNames,po.expertKey,po.createUserId,po.createUserName,po.createOrgId ";
		String fromSQL="com.cytenia.ezoffice.knowledge.po.ExpertPO po,com.cytenia.org.vo.usermanager.EmployeeVO evo join evo.organizations orgVO";
		String whereSQL="where po.domainId = :domainId and po.isDelete = '0' and po.expertUserId = evo.empId ";
		String orderSQL = " order by orgVO.orgIdString,evo.empDutyLevel,po.sortNo ";
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);
		// The term is bound as a parameter and wrapped in %, so "li" matches any name containing
		// it.
		if(searchName != null && !"".equals(searchName)){
			whereSQL += "and po.expertName like :searchName ";
			varMap.put("searchName", "%"+searchName+"%");
		}		
		// Size, page and parameters are all set on the page before getResultList fetches the rows.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);                								//设置每页显示的数据量
		page.setCurrentPage(currentPage);              							//设置当前页
		page.setVarMap(varMap);               									//设置参数
		List<Object[]> list = page.getResultList();                             //取得指定页的记录集
		
		ManagerBD mbd =new ManagerBD();                                                                                                                
		// Only the first entry of the scope list is used: index 0 is the scope type, 1 the chosen
		// orgs and 3 the chosen employees.
		List rightList = mbd.getRightScope(String.valueOf(userId), "EXPERT*01*01");  
		String orgIds = "";
		String rightType = "";
		String defineOrgs = "";
		String defineEmpIds = "";
		List orgList =null;
		if(rightList!=null&&rightList.size()>0){
			OrganizationBD orgbd =new OrganizationBD();
			Object[] right_obj = (Object[])rightList.get(0);
			rightType= right_obj[0]+"";
			defineOrgs= right_obj[1]+"";
			defineEmpIds=right_obj[3]+"";				
			// Type 2 collects the child orgs of the user's org as a comma-terminated list, e.g.
			// sons 5 and 7 give "5,7,".
			if("2".equals(rightType)){
				orgList = orgbd.getSons(orgId);
				if(orgList!=null&&orgList.size()>0){
					for(int i=0;i<orgList.size();i++){
						Long sonOrgId =(Long)orgList.get(i);
						orgIds += sonOrgId+",";
					}
				}
			}//end of if("2".equals(rightType))
			else if("4".equals(rightType)){
				// Org lists use '*' as separator, e.g. "*12**34*" becomes ",12,,34," and then
				// ",12,34,", ready for containsId.
				defineOrgs = defineOrgs.replace('*', ',');
				defineOrgs =defineOrgs.replaceAll(",,", ",");
				
				// Employee lists use '$' as separator and are normalised to commas the same way.
				defineEmpIds = defineEmpIds.replace('$', ',');
				defineEmpIds =defineEmpIds.replaceAll(",,", ",");
				
			}//end of else if("4".equals(rightType))
			CollectionUtil collectionUtil = new CollectionUtil();
			List newList = new ArrayList();
			int addLength = 1;
			// Each row is widened by addLength slots so the flag can sit after the nine queried
			// columns.
			for(Object[] item : list){
				String weihuright="0";
				Object[] obj = collectionUtil.getExtendArray(item, addLength);
				String createUserId = obj[6] == null? "" : String.valueOf(obj[6]);
				String createOrgId = obj[8] == null? "" : String.valueOf(obj[8]);
				// Type 0 lets the user maintain every row, 1 only rows they created, 2 rows from
				// their org or its children, 3 only their own org, and 4 the listed employees or
				// orgs. Any other type leaves the flag "0".
				if("0".equals(rightType)){
					//全站维护
					weihuright="1";
				}else if("1".equals(rightType)){
					if(createUserId.equals(userId)){
						weihuright="1";
					}
				}else if("2".equals(rightType)){
					//本部门及下级维护
					if(createOrgId.equals(orgId)){
						weihuright="1";
					}else if(CommonUtils.containsId(orgIds, createOrgId)){
						weihuright="1";
					}
				}else if("3".equals(rightType)){
					//本部门维护
					if(createOrgId.equals(orgId)){
						weihuright="1";
					}
				}else if("4".equals(rightType)){
					//指定人
					if(CommonUtils.containsId(defineEmpIds, createUserId)){
						weihuright="1";
					}else{
						//指定部门
						if(CommonUtils.containsId(defineOrgs, createOrgId)){
							weihuright="1";
						}
					}
				}
				// Index 9 matches the canVindicate name in the column list passed to
				// writeArrayJSON.
				obj[9] = weihuright;
				newList.add(obj);
			}
			list = newList;
		}//end of if(rightList!=null&&rightList.size()>0)
		 

		// Totals come from the same page object, so they reflect the whole filtered query, not
		// just this page.
		int pageCount = page.getPageCount();									//获取总页数
		int recordCount = page.getRecordCount();								//获取总记录数
		//根据数据创建json数据类
		JacksonUtil util = new JacksonUtil();								
		String column = "expertId,expertName,expertUserId,zhidaoClassIds,zhidaoClassNames,expertKey,createUserId,createUserName,createOrgId,canVindicate";
		String json = util.writeArrayJSON(column, list);						//将数组格式的数据转换成JSON对象
		// Keys are left unquoted, e.g. {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";	//把页面信息和数据信息合在一起
		logger.debug("专家库列表数据:\n"+json);
		printResult("success",json);	
		logger.debug("查询专家库列表结束");
		return null;
	}

	
	/**
	 * 跳转到添加专家页面.
	 */
	public String add()
	{	
		return "add";
	}
	
	/**
	 * 获取专家库显示的分类.
	 * @return
	 * @throws Exception
	 */
	public String getZhidaoClass() throws Exception{		
		//从数据库中取出数据，放置到request对象中，传递给页面地址显示
		ClassBD classBD = new ClassBD();
		List list = new ArrayList();
		list = classBD.getClassList();
		request.setAttribute("classList", list);
		return "zhidaoclass";
	}
	
	/**
	 * 保存专家.
	 * @return
	 * @throws Exception
	 */
	public String save() throws Exception
	{
		// A second argument of null checks every expert for this user; update passes its own id
		// instead.
		ExpertPO expert = bd.loadByUserId(po.getExpertUserId().toString(),null);
		if(expert != null)
		{
			printResult("专家已存在！");
		}
		else
		{
			HttpSession session = request.getSession(true);
			String userId = session.getAttribute("userId").toString();
			String userName = session.getAttribute("userName").toString();
			String orgId = session.getAttribute("orgId").toString();
			String domainId = CommonUtils.getSessionDomainId(request).toString();
			
			po.setCreateUserId(Long.valueOf(userId));
			po.setCreateUserName(userName);
			po.setCreateOrgId(Long.valueOf(orgId));
			po.setCreateDate(new Date());
			po.setDomainId(domainId);
			po.setIsDelete("0");
			// Only a result of "1" prints success; any other result prints nothing and the call
			// still returns null.
			String result = bd.save(po);
			if(result != null && result.equals("1"))
			{
				printResult("success");
			}
		}
		return null;
		
	}
	
	public String load() throws Exception
	{
		
		po = bd.load(id);
		return "load";
		
	}
	
	/**
	 * 修改专家
	 * @return
	 * @throws Exception
	 */
	public String update() throws Exception
	{
		if( !judgeCallRight("","EXPERT*01*01") ){
			return "noright";
		}
		String result = "";
		// The id comes from the form field po.expertId, not the bound id property.
		id = request.getParameter("po.expertId");
		// Passing the edited record's id lets the record keep its own user while a clash with
		// another expert is still reported.
		ExpertPO expert = bd.loadByUserId(po.getExpertUserId().toString(),id);
		if(expert != null)
		{
			printResult("专家已存在！");
		}
		else
		{
			result = bd.update(po);
			if(result != null && result.equals("1"))
			{
				printResult("success");	
			}
		}
		return null;
		
	}
	
	/**
	 * 删除专家
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception
	{
		if( !judgeCallRight("","EXPERT*01*01") ){
			return "noright";
		}
		// An empty or missing id does nothing and writes no reply.
		if(id != null && !"".equals(id))
		{	
			String result = bd.delete(id);
			if(result != null && result.equals("1"))
			{
				printResult("success");	
			}
		}
		return null;
	}
	
	/**
	 * 批量删除专家
	 * @return
	 * @throws Exception
	 */
	public String batchDelete() throws Exception
	{
		if( !judgeCallRight("","EXPERT*01*01") ){
			return "noright";
		}
		// The expertId parameter is passed to delete as it arrives, in the same way delete passes
		// a single id.
		String expertId = request.getParameter("expertId");
		if(expertId != null && !"".equals(expertId))
		{	
			String result = bd.delete(expertId);
			if(result != null && result.equals("1"))
			{
				printResult("success");	
			}
		}
		return null;
	}
	
	/**
	 * 专家库汇总显示
	 * @return
	 * @throws Exception
	 */
	public String homePage() throws Exception {
		
		//取得专家总人数
		String expertCount = bd.getExpertCount();
		request.setAttribute("expertCount", expertCount);
		
		Map mapExpert = new HashMap();
		KnowIndexBD knowIndexBD = new KnowIndexBD();
		
		//取得所有专家的回答总数，被采纳回答总数
		mapExpert = knowIndexBD.getExpertAnswerCount();
		// toString throws if either count key is missing from the map.
		String expertAnswerCount = mapExpert.get("expertAnswerCount").toString();
		request.setAttribute("expertAnswerCount", expertAnswerCount);
		String expertAnswerAcceptCount = mapExpert.get("expertAnswerAcceptCount").toString();
		request.setAttribute("expertAnswerAcceptCount", expertAnswerAcceptCount);
		
		//取得本周回答排名
		List weekList = new ArrayList();
		// The new lists made above are replaced at once by the map's entries, which may be null.
		weekList = (List)mapExpert.get("weekList");
		request.setAttribute("weekList", weekList);
		
		//取得总共回答排名
		List allList = new ArrayList();
		allList = (List)mapExpert.get("allList");
		request.setAttribute("allList", allList);
		
		//取得问题领域
		List classList = new ArrayList();
		classList = (List)mapExpert.get("classList");
		request.setAttribute("classList", classList);
		
		return "homepage";
	}
	
	/**
	 * 专家缩略图查询List
	 */
	public String thumbList() {
		logger.debug("查询专家库缩略图开始");
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		// The thumbnail view always uses eight per page, ignoring the user's page size.
		int pageSize = 8;										//分页条数
		int currentPage = 0;										//当前页
		if(request.getParameter("startPage") != null)
		{
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		//专家库基本信息 
		String viewSQL="po.expertId,po.expertName,po.expertUserId,po.zhidaoClassIds,po.zhidaoClassNames,po.expertKey,evo.empDuty,orgVO.orgNameString,evo.empLivingPhoto";
		String fromSQL="com.cytenia.ezoffice.knowledge.po.ExpertPO po, com.cytenia.org.vo.usermanager.EmployeeVO evo join evo.organizations orgVO";
		String whereSQL="where po.isDelete = '0' and po.domainId = :domainId and po.expertUserId = evo.empId ";
		String orderSQL = " order by orgVO.orgIdString,evo.empDutyLevel,po.sortNo ";
		//查询条件
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);
		
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		//查询专家库基本信息 
		List list = page.getResultList();
		List result = new ArrayList();						//保存list数据
		int size = list.size();

		if(list != null && size > 0)
		{			
			KnowIndexBD knowIndexBD = new KnowIndexBD();
			// Each row costs one getMyCount call, keyed by obj[2], the expert's user id.
			for(int i=0;i<size;i++){
				Object[] obj = (Object[])list.get(i);
				Object[] expert = new Object[11];
				
				//取得采纳数和回答数
				Map map = knowIndexBD.getMyCount(obj[2].toString());
				String acceptCount = map.get("count_aa").toString();		
				String answerCount = map.get("count_hd").toString();
				
				//取得采纳比例
				String s = "";									//保存最后采纳比例
				// With either count at zero the ratio is "0"; otherwise e.g. 3 accepted of 8
				// answers gives 0.375 × 100 = 37.5, formatted "37.5" and sent as "37.5%".
				if(!answerCount.equals("0")&&!acceptCount.equals("0")){
					double acceptPoint = Double.valueOf(acceptCount) / Double.valueOf(answerCount);
					DecimalFormat df = new DecimalFormat(".##");
					s = df.format(acceptPoint*100);
				}else{
					s = "0";
				}
				
				// Slots 0 to 8 copy the nine queried columns, 9 takes the accepted count and 10
				// the ratio string.
				for(int j=0;j<11;j++){
					if(j==9){
						expert[j] = acceptCount;
					}else if(j==10){
						expert[j] = s+"%";
					}else{
						expert[j] = obj[j];
					}
				}
				result.add(expert);
			}

		}
		int pageCount = page.getPageCount();									//获取总页数
		int recordCount = page.getRecordCount();								//获取总记录数
		//根据数据创建json数据类
		JacksonUtil util = new JacksonUtil();								
		// Two extra names follow the selected columns so they line up with slots 9 and 10.
		String column = viewSQL+",acceptCount,acceptPoint";
		String json = util.writeArrayJSON(column, result);		//将数组格式的数据转换成JSON对象
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";	//把页面信息和数据信息合在一起
		logger.debug("专家库缩略图数据:\n"+json);
		printResult("success",json);	
		logger.debug("查询专家库缩略图结束");
		return null;
	}
}
