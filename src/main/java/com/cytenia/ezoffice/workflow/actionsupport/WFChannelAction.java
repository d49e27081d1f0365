/*
 * Manages workflow channels inside the session's domain. list pages the channels. A user without
 * the management right sees only channels matched by a ManagerBD scope clause or issued by that
 * user. delete and save run the same scope check through canManageChannel before changing a row.
 * add fills a new PO from the session, and modify loads an existing one for the form. The session
 * attributes userId, orgId and domainId must be present.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowChannelBD;
import com.cytenia.ezoffice.workflow.po.WFChannelPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

@SuppressWarnings("rawtypes")
public class WFChannelAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(WFChannelAction.class.getName());
	
	/**
	 * Starting as empty means list still adds a like "%%" filter when no name is sent, which
	 * matches every non-null name.
	 */
	private String wfChannelName="";
	private String wfChannelId;
	/**
	 * add and modify fill this for the form; on save, Struts binds the submitted form fields into
	 * it.
	 */
	private WFChannelPO po;
	public static final String MODULE_CODE = "WFChannelAction";
	
	public String channelList(){
		logger.debug("开始频道页面");
		logger.debug("结束频道页面");
	    return "channelList";
	}
	
	public String list()
    {
		logger.debug("开始异步取频道列表数据");	
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session=request.getSession();
        int pageSize=CommonUtils.getUserPageSize(request);
        String orderByFieldName=request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
        String orderByType=request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
        int currentPage=0;
        if(request.getParameter("startPage")!=null){
        	currentPage=Integer.parseInt(request.getParameter("startPage"));
        }
        
        String viewSql = " select aaa.wfChannelId, aaa.wfChannelName, aaa.wfChannelReadName ";
        String fromSql = " com.cytenia.ezoffice.workflow.po.WFChannelPO  aaa";
        String whereSQL=" where aaa.domainId=:domainId";
        String order=" order by aaa.wfChannelId desc";
        		
     
        Map varMap=new HashMap();
    	//无管理权限时，只取权限范围内或本人发布的频道
    	String scopWhere="";
    	ManagerBD managerBD=new ManagerBD();
    	// The session must hold userId, because toString on a missing attribute throws
    	// NullPointerException.
    	if(!managerBD.hasRight(session.getAttribute("userId").toString(), "00*01*01")){
    		// The ManagerBD clause is ORed with "issued by this user", and both are wrapped in
    		// parentheses so the OR cannot escape the domainId condition.
    		scopWhere=" and ("+ managerBD.getRightFinalWhere(""+session.getAttribute("userId"),
					""+session.getAttribute("orgId"), "2011*0511*01", "aaa.wfChannelIssueOrgId", "aaa.wfChannelIssueId") +
					" or   aaa.wfChannelIssueId="+session.getAttribute("userId") +") ";
    		
    	}
    	whereSQL+=scopWhere;
    	
    	
        if(wfChannelName!=null&&(!wfChannelName.equals("null"))){
        	whereSQL+=" and  aaa.wfChannelName  like :wfChannelName ";
        	varMap.put("wfChannelName", "%"+wfChannelName+"%");
        }
        
        // domainId is bound as a string built from the session attribute, whatever its stored
        // type.
        varMap.put("domainId", ""+session.getAttribute("domainId"));
        
        //排序字段和方向直接拼入语句，只接受字段名和 asc/desc
        if(orderByFieldName!=null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")
        		&& orderByType.matches("(?i)(asc|desc)?")){
    	    // The field name must be a single word and the type asc, desc or blank; otherwise the
    	    // else branch restores the default order.
    	    order=" order by   aaa."+orderByFieldName+" "+orderByType;	
    	    }else{
    	    	order=" order by aaa.wfChannelId desc ";	
    	    }
       Page page=PageFactory.getHibernatePage(viewSql, fromSql, whereSQL, order);
       page.setPageSize(pageSize);
       page.setCurrentPage(currentPage);
       page.setVarMap(varMap);
       List list=page.getResultList();
       int pageCount=page.getPageCount();
       int recordCount=page.getRecordCount();
       JacksonUtil jsonutil=new JacksonUtil();
       // These names follow the column order of viewSql, so JSON keys line up with the query's
       // select positions.
       String[] fields={"wfChannelId","wfChannelName","wfChannelReadName"};
       String json=jsonutil.writeArrayJSON(fields,list, "wfChannelId","WFChannelAction");
       json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
       printResult("success",json);
       logger.debug("结束异步取频道列表数据");
      
	   return null;  
    }
	
	public String delete(){
		logger.debug("开始删除频道");
		logger.debug("wfChannelId:"+wfChannelId);	
	
		// A blank or "null" id deletes nothing but still reports success.
		if(wfChannelId!=null&&!wfChannelId.equals("")&&!wfChannelId.equals("null")){
			WorkFlowChannelBD bd=new WorkFlowChannelBD();
			// new Long throws NumberFormatException for a non-numeric id. A channel outside the
			// user's scope is silently left in place.
			if(canManageChannel(new Long(wfChannelId))){
				bd.delteWFChannel(new Long(wfChannelId));
			}
		}
		printResult("success");
		logger.debug("结束删除频道");
		return null;
		
	}
	
	public String add(){
		logger.debug("开始新增频道页面");
		HttpSession session=request.getSession();
  		po=new WFChannelPO();
  		// Session values are turned into text first, so a missing attribute becomes "null" and new
  		// Long throws.
  		po.setWfChannelIssueId(new Long(session.getAttribute("userId")+""));
  		po.setWfChannelIssueOrgId(new Long(session.getAttribute("orgId")+""));
  		po.setDomainId(new Long(session.getAttribute("domainId")+""));
  		logger.debug("结束新增频道页面");
  		return "add";
	}
	
	public String modify(){
		logger.debug("开始进入频道修改页面");
		logger.debug("wfChannelId:"+wfChannelId);	
		
		WorkFlowChannelBD bd=new WorkFlowChannelBD();
		po=bd.loadWfChannelPO(new Long(wfChannelId));
		logger.debug("结束进入频道修改页面");
		return "modify";
	}
	
   public String save(){
		logger.debug("开始保存频道修");
	    logger.debug("wfChannelId:"+wfChannelId);
	    // -1 stands for "nothing saved"; it stays -1 when an update is refused by the scope check.
	    Long result=new Long(-1);
	    
	    WorkFlowChannelBD bd=new WorkFlowChannelBD();
	    if(wfChannelId!=null&&!wfChannelId.equals("null")&&!wfChannelId.equals("")){	
	    	 // The id is read again from the request parameter rather than from the bound field,
	    	 // so both must be numeric.
	    	 Long channelId=new Long(request.getParameter("wfChannelId"));
	    	 if(canManageChannel(channelId)){
	    		 result=bd.updateWFChannelPO(po ,channelId);
	    	 }
	    }else{
	         // A new channel is saved without a scope check. Only this branch sets saveResult: "1"
	         // when the returned id is not -1, else "0". The response is "success" in every case.
	         result=bd.saveWFChannelPO(po);
	    	 if(result !=null&&(!result.toString().equals("-1"))){
	    		 request.setAttribute("saveResult", "1");
	    	 }else{
	    		 request.setAttribute("saveResult", "0");
	    	 }	
	    }  
	    
	    printResult("success");	  
	    logger.debug("结束保存频道修");	
	    return null; 	  
   }
   
   @SuppressWarnings("unchecked")
   private boolean canManageChannel(Long channelId){
	   HttpSession session=request.getSession();
	   ManagerBD managerBD=new ManagerBD();
	   if(managerBD.hasRight(session.getAttribute("userId").toString(), "00*01*01")){
		   return true;
	   }
	   String whereSQL=" where aaa.domainId=:domainId and aaa.wfChannelId=:wfChannelId and ("+ managerBD.getRightFinalWhere(""+session.getAttribute("userId"),
			   ""+session.getAttribute("orgId"), "2011*0511*01", "aaa.wfChannelIssueOrgId", "aaa.wfChannelIssueId") +
			   " or   aaa.wfChannelIssueId="+session.getAttribute("userId") +") ";
	   Map varMap=new HashMap();
	   varMap.put("domainId", ""+session.getAttribute("domainId"));
	   varMap.put("wfChannelId", channelId);
	   Page page=PageFactory.getHibernatePage(" select aaa.wfChannelId ", " com.cytenia.ezoffice.workflow.po.WFChannelPO  aaa", whereSQL, " order by aaa.wfChannelId desc ");
	   page.setPageSize(1);
	   page.setCurrentPage(0);
	   page.setVarMap(varMap);
	   List list=page.getResultList();
	   return list!=null&&!list.isEmpty();
   }
   
   /*菜单*/
   public String showMenu(){
	   return "showMenu";
   }
   
   /*****************************Get/Set**************************************/
   public String getWfChannelName() {
		return wfChannelName;
	}

	public void setWfChannelName(String wfChannelName) {
		this.wfChannelName = wfChannelName;
	}

	public String getWfChannelId() {
		return wfChannelId;
	}

	public void setWfChannelId(String wfChannelId) {
		this.wfChannelId = wfChannelId;
	}

	public WFChannelPO getPo() {
		return po;
	}

	public void setPo(WFChannelPO po) {
		this.po = po;
	}
   
	
	
	
    
}
