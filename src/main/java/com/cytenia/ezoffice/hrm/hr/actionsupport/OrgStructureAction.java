/*
 * Backs the organization tree page: `orgstructure` checks rights and returns the view, and
 * `orgstructure_data` returns the direct children of one node as JSON so the tree can load level
 * by level. Each child carries a flag for whether it has children and the number of users it
 * contains. That count is also appended to the name shown.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.officemanager.bd.EmployeeBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class OrgStructureAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(OrgStructureAction.class.getName());
	
	public static final String MODULE_CODE = "OrgStructureAction";
	public static final String PRIMARY_KEY = "";
	/**
	 * Two codes joined by ';' and passed together to `judgeCallRight`.
	 */
	public static final String RIGHT_CODE = "07*01*03;07*01*01";
	
	/**
	 * 组织结构显示
	 * @return
	 * @throws Exception
	 */
	public String orgstructure() throws Exception{
		if(!judgeCallRight(PRIMARY_KEY, RIGHT_CODE)){
			  return "noright";
		}
		return "orgstructure";
	}
	
	
	/**
	 * 查询SQL
	 * @return
	 * @throws Exception
	 */
	public String orgstructure_data() throws Exception{
		HttpSession session = request.getSession(true); 
    	String domainId=session.getAttribute("domainId").toString();
		String id = request.getParameter("id");		
		logger.debug("id::::::::::::::::::::::::::::::::::"+id);
		// A missing or empty `id` asks for the nodes whose parent id is 0.
		if(id==null||id.equals("")){
			id = "0";
		}
		// The parent id is bound as the named parameter `:id`; only rows with ORGSTATUS 0 in the
		// session domain are returned, in ORGIDSTRING order.
		String sql ="SELECT org.ORGSERIAL,org.ORGNAME,org.ORG_ID,org.ORGPARENTORGID,org.ORGHASJUNIOR " + 
			" FROM org_organization org WHERE org.ORGSTATUS=0 "+ 
			" and org.ORGPARENTORGID=:id "+
			" and org.DOMAIN_ID="+domainId+" ORDER BY org.ORGIDSTRING ";
		Dbutil db = new Dbutil();
		List<Object[]> list = null;	
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("id", id);
		// If the query throws, `list` stays null and the rows are not extended.
		try {
			list = db.getDataListBySQL(sql,map);
		} catch (Exception e) {
		}
		if(list!=null){
			EmployeeBD bd = new EmployeeBD();
			CollectionUtil c = new CollectionUtil();
			for(int i=0;i<list.size();i++){
				Object[] temp = list.get(i);
				// ORGHASJUNIOR "1" becomes true and any other value false, giving the `isParent`
				// column.
				if(temp[4].toString().equals("1")){
					temp[4]=true;
				}else{
					temp[4]=false;
				}
				int count = bd.containUsersCount(temp[2].toString());
				// Adds one slot so index 5 holds the count; a node "HR" with 3 users is shown as
				// HR<font color="red">（3人）</font>.
				temp = c.getExtendArray(temp, 1);
				temp[5] = count;
				temp[1] = temp[1]+"<font color=\"red\">（"+count+"人）</font>";
				list.set(i, temp);
			}
		}
		JacksonUtil jsonUtil = new JacksonUtil();
		// Names map to columns by position: serial, name, org id, parent id, has-children flag,
		// count.
		String jsonStr=jsonUtil.writeArrayJSON("serial,name,id,pId,isParent,countPerson", list);
		printJsonResult(jsonStr);
		return null;
	}
}
