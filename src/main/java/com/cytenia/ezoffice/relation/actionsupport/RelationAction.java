/*
 * Request handlers for the relation feature. Each handler reads parameters from the request and
 * checks the id with EncryptUtil.isNumeric, returning the "illegal" result when the check fails.
 * relationIncludeList loads six categories of related items into request attributes and returns a
 * view name. The other handlers write a JSON or plain-text body through printJsonResult and return
 * null, so no view is rendered. toJsonString quotes and escapes each value placed into the
 * hand-built JSON.
 */
package com.cytenia.ezoffice.relation.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.personnelmanager.bd.NewEmployeeBD;
import com.cytenia.ezoffice.relation.bd.RelationBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.List;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class RelationAction extends BaseActionSupport {
	
	
	/**
	 * 序列化版本号
	 */
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger
            .getLogger(RelationAction.class.getName());
    
    /**
     * 取得相关性的引用信息列表
     * @return
     */
    public String  relationIncludeList(){
    	logger.debug("----------relationIncludeList-----------");
    	
    	String moduleType = request.getParameter("moduleType");
    	String infoId = request.getParameter("infoId");
    	if(!EncryptUtil.isNumeric(infoId)) {
			return "illegal";
		}
    	String[] moduleTypes = null;
    	String[] InfoIds = null;
    	// getRelationInfoList takes arrays, so the single module type and id are each wrapped in a
    	// one-element array.
    	moduleTypes = new String[]{moduleType};
    	InfoIds = new String[]{infoId};
    	List flowList = null;
    	List forumList = null;
    	List contractList = null;
    	List personList = null;
    	List informationList = null;
    	List projectList = null;
    	
    	// When infoId is empty or the text "null", no request attributes are set at all.
    	if(infoId != null && !"null".equals(infoId) && !"".equals(infoId)){
    		RelationBD relationBD = new RelationBD();
	    	// The same module and id arrays are queried once per category. The third argument
	    	// chooses the category, and each result is stored under the attribute name the view
	    	// reads.
	    	flowList = relationBD.getRelationInfoList(moduleTypes, InfoIds,"flow");//取得关联的流程信息列表
	    	request.setAttribute("flowList", flowList);
	    	forumList = relationBD.getRelationInfoList(moduleTypes, InfoIds,"forum");
	    	request.setAttribute("forumList", forumList);
	    	contractList = relationBD.getRelationInfoList(moduleTypes, InfoIds,"contract");
	    	request.setAttribute("contractList", contractList);
	    	personList = relationBD.getRelationInfoList(moduleTypes, InfoIds,"person");
	    	request.setAttribute("personList", personList);
	    	informationList = relationBD.getRelationInfoList(moduleTypes, InfoIds,"information");
	    	request.setAttribute("informationList", informationList);
	    	projectList = relationBD.getRelationInfoList(moduleTypes, InfoIds,"project");
	    	request.setAttribute("projectList", projectList);
    	}
    	
    	// Only newView=1 selects the alternate view. A missing parameter or any other value uses
    	// the default view.
    	if(request.getParameter("newView")!=null && request.getParameter("newView").equals("1")){
    		return "relationIncludeListNewView";
    	}else{
    		return "relationIncludeList";
    	}
    	
    	
    }
   
    /**
     * 删除相关性信息
     * @return
     * @throws Exception
     */
    public String delRelation()  throws Exception{
    	
		String relId = request.getParameter("InfoId");
		if(!EncryptUtil.isNumeric(relId)) {
			return "illegal";
		}
		boolean bl = false;
		RelationBD relationBD = new RelationBD();
		// The deletion is scoped to the domain id taken from the session.
		bl = relationBD.delSingleRelation(relId, com.cytenia.common.util.CommonUtils.getSessionDomainId(this.request).toString());
		String result = "";
		if(bl){
			// The flag is sent as the string "true" or "false", not as a JSON boolean.
			result = "{\"result\":\""+"true"+"\"}";
		}else{
			result = "{\"result\":\""+"false"+"\"}";
		}
		
		this.printJsonResult(result);		
		return null;
    }
    
    /**
     * 取得人员信息
     * @return
     * @throws Exception
     */
    public String getEmployeeInfo() throws Exception{
    	String empId = request.getParameter("Id");
    	if(!EncryptUtil.isNumeric(empId)) {
			return "illegal";
		}
    	NewEmployeeBD empBD = new NewEmployeeBD();
    	List list = empBD.selectSingle(new Long(empId));
    	String result = "";
    	// When the list is null, an empty body is printed. The row holds the employee object at
    	// index 0 and the organization name at index 2.
    	if(list!=null){
    		Object[] obj = (Object[]) list.get(0);
    		EmployeeVO empVo = (EmployeeVO)obj[0];
    		String orgName = (String)obj[2];
    		result = "{\"EmpName\":"+toJsonString(empVo.getEmpName())+",\"EmpSex\":"+toJsonString(empVo.getEmpSex())+",\"EmpMobilePhone\":"+
    		toJsonString(empVo.getEmpMobilePhone())+",\"EmpPhone\":"+toJsonString(empVo.getEmpPhone())+",\"EmpEmail\":"+toJsonString(empVo.getEmpEmail())+",\"orgName\":"+toJsonString(orgName)+",\"EmpLeaderName\":"+toJsonString(empVo.getEmpLeaderName())+"}";
    	}
    	this.printJsonResult(result);
    	return null;
    }
    
    /**
     * 获取相关性中的异构信息
     * @return
     * @throws Exception
     */
    public String hasRelationInfo() throws Exception
	{
    	String relType = request.getParameter("infoType");
    	String relInfoId = request.getParameter("infoId");
    	if(!EncryptUtil.isNumeric(relInfoId)) {
			return "illegal";
		}
    	String result = new RelationBD().hasRelationInfo(this.request,relType,relInfoId);
    	// A null or empty lookup result produces an empty body instead of a JSON object.
    	if(result!=null&&!"".equals(result)){
    		result = "{\"result\":"+toJsonString(result)+"}";
    	}else{
    		result = "";
    	}
    	this.printJsonResult(result);
    	return null;
	}
    public String hasworkFlow() throws Exception{
    	// The body is the bare text "1" when work info exists for the id and "0" otherwise.
    	String result = "0";
		String workId = this.request.getParameter("id");
		if(!EncryptUtil.isNumeric(workId)) {
			return "illegal";
		}
		if(new WorkFlowButtonBD().getWorkInfoByWorkId(workId))
			result = "1";
		this.printJsonResult(result);
    	return null;
    }
    
    private String toJsonString(Object value) throws Exception {
    	// String.valueOf turns null into the text "null", which Jackson then quotes. A null phone
    	// therefore appears as "null", and a value such as a"b comes out as "a\"b".
    	return new ObjectMapper().writeValueAsString(String.valueOf(value));
    }
    
    /**
     *  去除字符串末尾的空格，再去除末尾的逗号
     * @param fav
     * @return
     */
	private String escapeString(String fav) {
		// Trailing spaces are removed first, then trailing commas, in a single pass each. For
		// example, "a, b, , " becomes "a, b, ," and then "a, b, ", so the space left after
		// removing a comma stays.
		if( !"".equals(fav)){
			while(true){
				if(fav.endsWith(" ")) {
					fav = fav.substring(0,fav.length()-1);
				}else{
					break;
				}
			}
			while(true){
				if(fav.endsWith(",")) {
					fav = fav.substring(0,fav.length()-1);
				}else{
					break;
				}
			}
			
		}
		return fav;
	}
}
