/*
 * Serves the contact picker: it lists contacts as paged JSON, builds one level of a contact-class
 * tree as JSON, and loads the contacts of one class for a view. Request parameters fill the fields
 * before an action method runs. The type field then picks private classes (classType 0, owned by
 * the session user) or public ones (classType 1, filtered by view scope). userListData and
 * userByClass build the same visibility clauses. filterOrgTree calls hasChildrenClass once per
 * node, and both read type from the same request. Session user, org and domain ids come from the
 * request on every call.
 */
package com.cytenia.ezoffice.message.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.SysUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.personalwork.person.po.PersonClassPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SelectExternalUserAction extends BaseActionSupport{

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(SelectExternalUserAction.class.getName());
	//联系人id
	private String classId;
	//联系人名称
	private String className;
	//联系人类型
	private String type;
	//隐藏的人员ID
	private String allowId;
	//隐藏的人员名称
	private String allowName;
	//隐藏的人员手机号码
	private String allowPhone;
	private String allowLivingPhoto;
	//联系人父ID
	private String classParentId;

	/**
	 * Substring filters on contact name and English name; null or empty means no filter, otherwise
	 * the value is wrapped in % and bound as a named parameter rather than joined into the HQL.
	 */
	private String searchLinkManName;
	private String searchLinkManEnName;
	
	/**
	 * 联系人ID
	 */
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	
	/**
	 * 联系人名称
	 */
	public String getClassName() {
	    return className;
	}
	public void setClassName(String className) {
	    this.className = className;
	}
	
	/**
	 * 联系人类型
	 */
	public String getType() {
	    return type;
	}
	public void setType(String type) {
	    this.type = type;
	}
	
	/**
	 * 隐藏的人员ID
	 */
	public String getAllowId() {
	    return allowId;
	}
	public void setAllowId(String allowId) {
	    this.allowId = allowId;
	}
	
	/**
	 * 隐藏的人员名称
	 */
	public String getAllowName() {
	return allowName;
	}
	public void setAllowName(String allowName) {
	    this.allowName = allowName;
	}
	
	/**
	 * 隐藏的人员的手机号码
	 */
	public String getAllowPhone() {
	    return allowPhone;
	}
	public void setAllowPhone(String allowPhone) {
	    this.allowPhone = allowPhone;
	}
	
	public String getSearchLinkManName() {
	    return searchLinkManName;
	}
	public void setSearchLinkManName(String searchLinkManName) {
	    this.searchLinkManName = searchLinkManName;
	}
	
	public String getSearchLinkManEnName() {
	    return searchLinkManEnName;
	}
	public void setSearchLinkManEnName(String searchLinkManEnName) {
	    this.searchLinkManEnName = searchLinkManEnName;
	}

	public String getClassParentId() {
	    return classParentId;
	}
	public void setClassParentId(String classParentId) {
	    this.classParentId = classParentId;
	}

	public String getAllowLivingPhoto()
	{
		return allowLivingPhoto;
	}
	public void setAllowLivingPhoto(String allowLivingPhoto)
	{
		this.allowLivingPhoto = allowLivingPhoto;
	}

	/**
	 * Only returns the view name "init"; it loads no data.
	 */
	public String init(){
		return "init";
	}
	
	/**
	 * Pages the HQL query and prints JSON with pager counts and rows; it returns null, so the
	 * response is written here and no view is chosen.
	 */
	public String userListData(){
		// A missing parameter defaults to "1", so by default only contacts with a mobile phone are
		// listed; any other value drops that filter.
		String mobilePhone_ismust = request.getParameter("mobilePhone_ismust") == null ? "1" : request.getParameter("mobilePhone_ismust");
		logger.debug("---------------------------->userListData type:"+type);
        Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String orgIdStr = CommonUtils.getSessionOrgIdString(request);
        // The column order here is what renderList reads by index 0 to 6 and what fieldName below
        // names.
        String viewSQL = " personPO.id,personPO.linkManName,personPO.linkManEnName,personPO.linkManSex,personClassPO.className," +
        		"personPO.mobilePhone,personPO.linkManLivingPhoto";
        String fromSQL = " com.cytenia.ezoffice.personalwork.person.po.PersonPO AS personPO JOIN personPO.linkManClass  personClassPO";
        String whereSQL = " where 1=1";
        String order = "";
        
        StringBuffer whereSearchSQL = new StringBuffer("");
        // A type other than "private" or "public", including null, adds no class-type or owner
        // filter at all.
        if("private".equals(type)){
        	whereSearchSQL.append(" and personClassPO.classType=0");
        	if(!StringUtils.isEmpty(userId)){
        		whereSearchSQL.append(" and personClassPO.empId="+userId);
        	}
        }
        // A public contact is visible when the user created it, its scope is '0', its scope holds
        // $userId$, its scope holds *orgId* for the session org or any org in the org id string,
        // or its scope is '-1' and the user is listed in createUserIds.
        if("public".equals(type)){
			whereSearchSQL.append("  and personClassPO.classType=1 ");
			whereSearchSQL.append("  and (");
			whereSearchSQL.append("    personPO.createdEmpId = ").append(userId).append(" ");			
			whereSearchSQL.append("    or personPO.viewScope = '0'");
			whereSearchSQL.append("    or personPO.viewScope like '%$").append(userId).append("$%' ");
			//追加部门ID
			whereSearchSQL.append("    or personPO.viewScope like '%*").append(orgId).append("*%' ");
			if (orgIdStr != null && !"".equals(orgIdStr)) {
				// Drops the first and last character, then splits on "$$". Example: "$12$$34$"
				// becomes "12$$34", then ["12","34"], which adds like '%*12*%' and like '%*34*%';
				// empty pieces are skipped.
				orgIdStr = orgIdStr.substring(1, orgIdStr.length() - 1);				
				String[] arr = orgIdStr.split("\\$\\$");
				for (int i = 0; i < arr.length; i++) {
					if (!"".equals(arr[i])) {
						whereSearchSQL.append("    or personPO.viewScope like '%*").append(arr[i]).append("*%' ");
					}
				}
			}
			whereSearchSQL.append("    or ( personPO.viewScope = '-1' ");
			whereSearchSQL.append("      and personPO.createUserIds like '%$").append(userId).append("$%' ");
			whereSearchSQL.append("    ) ");
			whereSearchSQL.append("  ) ");
        }
		if("1".equals(mobilePhone_ismust)){
			// Compares against a single space, not the empty string.
			whereSearchSQL.append("  and (personPO.mobilePhone <> ' ' and personPO.mobilePhone is not null)");			
        }
        Map varMap = new HashMap();
        if(!StringUtils.isEmpty(searchLinkManName)){
        	whereSearchSQL.append(" and personPO.linkManName like :searchLinkManName");
        	varMap.put("searchLinkManName", "%"+searchLinkManName+"%");
        }
        if(!StringUtils.isEmpty(searchLinkManEnName)){
        	whereSearchSQL.append(" and personPO.linkManEnName like :searchLinkManEnName");
        	varMap.put("searchLinkManEnName", "%"+searchLinkManEnName+"%");
        }
        whereSQL += whereSearchSQL.toString();
        int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		// The page defaults to 1; a non-numeric startPage makes parseInt throw
		// NumberFormatException.
		if(request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Receives the parts without the select and from keywords, unlike userByClass, which joins
		// the full HQL itself.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// Turns each row into strings and replaces the photo column with a full image URL.
		list = new ArrayList<Object[]>(renderList(list));
    	
        JacksonUtil util = new JacksonUtil();
        // Names are listed in the same order as the viewSQL columns.
        String fieldName = "id,linkManName,linkManEnName,linkManSex,className,mobilePhone,linkManLivingPhoto";
        String json = util.writeArrayJSON(fieldName, list);
        // Keys are left unquoted, e.g. {pager:{pageCount:3,recordCount:25},data:[...]}.
        json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
        printResult("success", json);
        return null;
	}
	
	/**
	 * Only logs the type and returns the view name "userList".
	 */
	public String userList(){
		logger.debug("---------------------------->userList type:"+type);
		return "userList";
	}
	
	
	/**
	 * Returns the classes whose parent is classParentId as tree nodes, each flagged isParent by a
	 * separate count query.
	 */
	public String filterOrgTree(){
		//联系人类型默认为私有
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId=CommonUtils.getSessionDomainId(request);
		String nodeName="";
		Dbutil dbutil = new Dbutil();
		List list = new ArrayList();
		HashMap varMap = new HashMap();
		// No parent id means the first load: classes with parent -1 are queried and a root node is
		// added.
		if(classParentId==null)
			classParentId="-1";
		String hql = "select po from com.cytenia.ezoffice.personalwork.person.po.PersonClassPO po where po.domainId="+domainId;
		hql += " and po.classParentId=:classParentId";
		
		// Any type other than "public", null included, falls into the private branch for the
		// current user.
		if("public".equals(type)){
			hql += " and po.classType=1";
			nodeName="公共联系人";
		}
		else{
			hql += " and po.classType=0 and po.empId="+userId;
			nodeName="我的联系人";
		}
		hql += " order by po.classIdString";
		logger.debug("------------------------------->filterOrgTree hql:"+hql);
		varMap.put("classParentId", classParentId);
		// A query failure is only printed; the list stays empty, so the reply holds at most the
		// root node.
		try{
			list=dbutil.getDataListByHQL(hql, varMap);
		}catch(Exception e){
			e.printStackTrace();
		}
		StringBuffer buffer = new StringBuffer("[");
		// The root node has id 0 and pId -1, and it has children when any class has parent 0.
		if("-1".equals(classParentId)){
			buffer.append("{id:0, ");
			buffer.append("pId:-1, ");
			buffer.append("name:'"+nodeName+"', ");
			buffer.append("classParentId:0, ");
			buffer.append("isParent:"+hasChildrenClass(new Long(0)));
			buffer.append("},");
		}
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				PersonClassPO po = (PersonClassPO)list.get(i);
				boolean hasChild=hasChildrenClass(po.getId());
				String orgHasChild = "";
				String hasHref = "";
				String show = "";
				buffer.append("{id:"+po.getId()+", ");
				buffer.append("pId:"+po.getClassParentId()+", ");
				// The class name is escaped because it goes inside a single-quoted literal; the
				// fixed nodeName labels are not escaped.
				buffer.append("name:'"+escapeJsString(po.getClassName())+"', ");
				buffer.append("classParentId:"+po.getId()+", ");
				buffer.append("isParent:"+hasChild);
				buffer.append("},");
			}
		}
		buffer.append("]");
		printJsonResult(buffer.toString());
		logger.debug("返回数据："+buffer);
		return null;
	}
	
	//按联系人类别别获取联系人
	public String userByClass(){
		String mobilePhone_ismust = request.getParameter("mobilePhone_ismust") == null ? "1" : request.getParameter("mobilePhone_ismust");
		Long userId = CommonUtils.getSessionUserId(request);
        Long orgId = CommonUtils.getSessionOrgId(request);
        String orgIdStr = CommonUtils.getSessionOrgIdString(request);
        // Keywords are included here because the full HQL is joined below instead of going through
        // a Page.
        String viewSQL = "select personPO.id,personPO.linkManName,personPO.linkManEnName,personPO.linkManSex,personClassPO.className," +
        		"personPO.mobilePhone,personPO.linkManLivingPhoto";
        String fromSQL = " from com.cytenia.ezoffice.personalwork.person.po.PersonPO AS personPO JOIN personPO.linkManClass  personClassPO";
        String whereSQL = " where 1=1";
        String order = "";
        
        StringBuffer whereSearchSQL = new StringBuffer("");
        if("private".equals(type)){
        	whereSearchSQL.append(" and personClassPO.classType=0");
        	if(!StringUtils.isEmpty(userId)){
        		whereSearchSQL.append(" and personClassPO.empId="+userId);
        	}
        }
        if("public".equals(type)){
			whereSearchSQL.append("  and personClassPO.classType=1 ");
			whereSearchSQL.append("  and (");
			whereSearchSQL.append("    personPO.createdEmpId = ").append(userId).append(" ");			
			whereSearchSQL.append("    or personPO.viewScope = '0'");
			whereSearchSQL.append("    or personPO.viewScope like '%$").append(userId).append("$%' ");
			//追加部门ID
			whereSearchSQL.append("    or personPO.viewScope like '%*").append(orgId).append("*%' ");
			if (orgIdStr != null && !"".equals(orgIdStr)) {
				orgIdStr = orgIdStr.substring(1, orgIdStr.length() - 1);				
				String[] arr = orgIdStr.split("\\$\\$");
				for (int i = 0; i < arr.length; i++) {
					if (!"".equals(arr[i])) {
						whereSearchSQL.append("    or personPO.viewScope like '%*").append(arr[i]).append("*%' ");
					}
				}
			}
			whereSearchSQL.append("    or ( personPO.viewScope = '-1' ");
			whereSearchSQL.append("      and personPO.createUserIds like '%$").append(userId).append("$%' ");
			whereSearchSQL.append("    ) ");
			whereSearchSQL.append("  ) ");
        }
		if("1".equals(mobilePhone_ismust)){
			whereSearchSQL.append("  and (personPO.mobilePhone <> ' ' and personPO.mobilePhone is not null)");			
        }
		whereSearchSQL.append(" and personClassPO.id=:classId");
		String hql = viewSQL+fromSQL+whereSQL+whereSearchSQL.toString()+order;
		logger.debug("------------------------------------->loadUserByClass hql:"+hql);
		Dbutil dbutil = new Dbutil();
		List userByClassList = new ArrayList();
		HashMap classVarMap = new HashMap();
		try {
			//类别ID作为参数绑定，非数字时不返回数据
			classVarMap.put("classId", Long.valueOf(classId));
			userByClassList = dbutil.getDataListByHQL(hql, classVarMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 // The rows are the raw Object[] results, not passed through renderList, so the photo
		 // column is not turned into a URL.
		 request.setAttribute("userByClassList",userByClassList);
		 return "userByClass";
	}
	/**
	 * Counts rows in OA_LINKMANCLASS with this parent in the session domain, using the same type
	 * and owner rules as filterOrgTree. It returns false when no row comes back, when the count is
	 * zero or on any exception. The count is parsed from its string form.
	 */
	private boolean hasChildrenClass(Long classId){
		Long userId = CommonUtils.getSessionUserId(request);
		Long domainId=CommonUtils.getSessionDomainId(request);
		boolean result=false;
		String sql = "select count(*) from OA_LINKMANCLASS where CLASSPARENTID="+classId+" and DOMAIN_ID="+domainId+"";
		if("public".equals(type))
			sql+=" and CLASSTYPE=1";
		else
			sql+=" and CLASSTYPE=0 and EMP_ID="+userId;
		logger.debug("--------------------------------->hasChildrenClass sql:"+sql);
		Dbutil dbutil = new Dbutil();
		try{
			Object[] obj = dbutil.getFirstDataBySQL(sql, new HashMap());
			if(obj!=null&&Integer.parseInt(obj[0]+"")>0)
				result=true;	
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	private static String escapeJsString(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	//整理联系人列表，补全头像地址
	private List<String[]> renderList(List<Object[]> list) {
		List<String[]> renList = new ArrayList<String[]>();
		if (list == null || list.size() <= 0) {
			return renList;
		}
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			Object[] obj = list.get(i);
			String[] _obj = new String[14];
			_obj[0] = obj[0] == null ? "" : obj[0].toString();
			_obj[1] = obj[1] == null ? "" : obj[1].toString();
			_obj[2] = obj[2] == null ? "" : obj[2].toString();
			_obj[3] = obj[3] == null ? "" : obj[3].toString();
			_obj[4] = obj[4] == null ? "" : obj[4].toString();
			_obj[5] = obj[5] == null ? "" : obj[5].toString();
			String linkManLivingPhoto = "";
			if (obj[6] != null) {
				linkManLivingPhoto = obj[6].toString();
			}
			// The file server is looked up for each row from the client's remote address.
			String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
			SysUtils sysutil = new SysUtils();
			_obj[6] = fileServer + sysutil.ajustLivingImgUrl(request, linkManLivingPhoto);
			// When the combined URL equals this placeholder path, the default portrait path is
			// used instead.
			if ("/images/noliving.gif".equals(_obj[6])) {
				_obj[6] = "/defaultroot/images/p1.jpg";
			}
			renList.add(_obj);
		}
		return renList;
	}
}
