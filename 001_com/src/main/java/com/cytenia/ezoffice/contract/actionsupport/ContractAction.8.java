package com.cytenia.ezoffice.contract.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.contract.po.ContractChangePO;
import com.cytenia.ezoffice.contract.po.ContractPO;
import com.cytenia.ezoffice.contract.po.ContractTypePO;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.projectmanager.bd.ProjectManagerBD;
import com.cytenia.ezoffice.projectmanager.po.ProjectPO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ContractAction extends BPMOpenFlowBaseAction {
	/**
	 * Module 92 supplies the processes listed by newWf; module 93 below supplies those listed by
	 * changeWf.
	 */
	private static int WORK_FLOW_MODULEID = 92;//数据库里面的工作流模块id的值
	private static int WORK_FLOW_MODULEID1 = 93;//数据库里面的工作流模块id的值
    /**
     * 日志对象
     */
    private static Logger logger = Logger.getLogger(ContractAction.class.getName());
    /**
     * 合同相关字段
     */
	private String contractId;
	private String contractClass;
	
    /**
     * 加载合同流程表单信息
     */
	public String conLoad() {
        //校验权限并添加流程相关属性
        logger.debug("p_wf_openType----->" + p_wf_openType);
        // The call-right check runs only for an empty open type or modifyView; other open types
        // skip it, but setUpdateInfo below still runs for every open type.
        if (CommonUtils.isEmpty(p_wf_openType) || "modifyView".equals(p_wf_openType)) {
            logger.debug("judgeCallRight----->" + judgeCallRight("ContractAction", ""));
            if (!judgeCallRight("ContractAction", "")) return "noright";
        } //end if()
        if (!setUpdateInfo(new HashMap())) return "noright";
        
        // The workflow keeps this link so the same form is reopened for each step.
        p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/contract!conLoad.action";
        
        ContractBD cbd=new ContractBD();
        
        // p_wf_recordId is the contract id here and must be numeric, or new Long throws
        // NumberFormatException.
        ContractPO conPO = cbd.loadContract(new Long(p_wf_recordId));
        
        //获取项目名称
        String projctName="";
        if(!CommonUtils.isEmpty(conPO.getProjectId())){
            ProjectManagerBD projectBD = new ProjectManagerBD();
            ProjectPO ppo=projectBD.loadProject(conPO.getProjectId());
            if(ppo!=null){
            	projctName=ppo.getName();
            }
        }
        //获取合同类型
        String typeName="";
         if(!CommonUtils.isEmpty(conPO.getContractTypeId())){
        	typeName= cbd.loadContractType(conPO.getContractTypeId()).getContractTypeName();
         }
        String Contractcode= conPO.getContractCode();
        // Concatenation turns a null id into the text "null", which the page receives as is.
        String ProjectId= conPO.getProjectId()+"";
        String ContractTypeId= conPO.getContractTypeId()+"";
        String ContractName= conPO.getContractName();
        String ContractPersonA= conPO.getContractPersonA();
        // Both a real null and the stored text "null" are shown as an empty field.
        if(ContractPersonA==null||"null".equals(ContractPersonA))
        	ContractPersonA="";
        String ContractPersonB= conPO.getContractPersonB();
        if(ContractPersonB==null||"null".equals(ContractPersonB))
        	ContractPersonB="";
        String ContractPersonC= conPO.getContractPersonC();
        if(ContractPersonC==null||"null".equals(ContractPersonC))
        	ContractPersonC="";
        String ContractPersonD= conPO.getContractPersonD();
        if(ContractPersonD==null||"null".equals(ContractPersonD))
        	ContractPersonD="";
        String ContractActPer= conPO.getContractActPer();
        if(ContractActPer==null||"null".equals(ContractActPer))
        	ContractActPer="";
        String ContractActDep= conPO.getContractActDep();
        if(ContractActDep==null||"null".equals(ContractActDep))
        	ContractActDep="";
        String ContractActDepName=conPO.getContractActDepName();
        if(ContractActDepName==null||"null".equals(ContractActDepName))
        	ContractActDepName="";
        String ContractClass=conPO.getContractClass()+"";
        String ContractContent= conPO.getContractContent();
        if(ContractContent==null||"null".equals(ContractContent))
        	ContractContent="";
        String ContractSerContent= conPO.getContractSerContent();
        if(ContractSerContent==null||"null".equals(ContractSerContent))
        	ContractSerContent="";
        String ContractCountMoney= conPO.getContractCountMoney()+"";
        if(ContractCountMoney==null||"null".equals(ContractCountMoney)){
        	ContractCountMoney="";
        }else{
        	// One decimal place, so 1500 shows as "1500.0" and 12345.67 as "12345.7".
        	DecimalFormat df = new DecimalFormat( "0.0" );
	    	ContractCountMoney=df.format(conPO.getContractCountMoney());
        }

        String Remark= conPO.getRemark();
        if(Remark==null||"null".equals(Remark))
        	Remark="";
        String ContractBeginDate= conPO.getContractBeginDate()+"";
        if(ContractBeginDate==null||"null".equals(ContractBeginDate)){
        	ContractBeginDate="";
        }else{//只保留日期部分，如1999-10-09
        	// A timestamp string such as "1999-10-09 00:00:00.0" keeps only "1999-10-09"; a value
        	// shorter than 10 characters would throw.
        	ContractBeginDate=ContractBeginDate.substring(0,10);
        }
        
        String ContractEndDate= conPO.getContractEndDate()+"";
        if(ContractEndDate==null||"null".equals(ContractEndDate)){	
        	ContractEndDate="";
        }else{//只保留日期部分，如1999-10-09
        	ContractEndDate=ContractEndDate.substring(0,10);
        }
        
        request.setAttribute("projctName",projctName);
        request.setAttribute("typeName",typeName);
        request.setAttribute("Contractcode",Contractcode);
        request.setAttribute("ProjectId",ProjectId);
        request.setAttribute("ContractTypeId",ContractTypeId);
        request.setAttribute("ContractName",ContractName);
        request.setAttribute("ContractPersonA",ContractPersonA);
        request.setAttribute("ContractPersonB",ContractPersonB);
        request.setAttribute("ContractPersonC",ContractPersonC);
        request.setAttribute("ContractPersonD",ContractPersonD);
        request.setAttribute("ContractActPer",ContractActPer);
        request.setAttribute("ContractActDep",ContractActDep);
        request.setAttribute("ContractActDepName",ContractActDepName);
        request.setAttribute("ContractClass",ContractClass);
        request.setAttribute("ContractContent",ContractContent);
        request.setAttribute("ContractSerContent",ContractSerContent);
        request.setAttribute("ContractCountMoney",ContractCountMoney);
        request.setAttribute("ContractBeginDate",ContractBeginDate);
        request.setAttribute("ContractEndDate",ContractEndDate);
        request.setAttribute("Remark",Remark);
        request.setAttribute("conPO",conPO);
        
        // Uses the same key as the ContractName request attribute set above.
        p_wf_titleFieldName = "ContractName";
        return "conLoad";
    }
 /**
  * Loads a contract change form. p_wf_recordId is the change record id, and the contract it points
  * to is loaded from it.
  */
 public String changeConLoad() {
        //校验权限并添加流程相关属性
        logger.debug("p_wf_openType----->" + p_wf_openType);
        if (CommonUtils.isEmpty(p_wf_openType) || "modifyView".equals(p_wf_openType)) {
            logger.debug("judgeCallRight----->" + judgeCallRight("ContractAction", ""));
            if (!judgeCallRight("ContractAction", "")) return "noright";
        } //end if()
        if (!setUpdateInfo(new HashMap())) return "noright";
        p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath() + "/contract!changeConLoad.action";
        ContractBD cbd=new ContractBD();
        ContractChangePO ChangePO=null;
        String ChangeId=p_wf_recordId;
        
        ChangePO = cbd.loadContractChangePO(new Long(ChangeId));
        String TalkCode=ChangePO.getTalkCode()+"";
        String TalkMoneyAdd=ChangePO.getTalkMoneyAdd()+"";
        
        request.setAttribute("ChangePO",ChangePO);
        request.setAttribute("TalkCode",TalkCode);
        request.setAttribute("TalkMoneyAdd",TalkMoneyAdd);
        
        String ContractId=ChangePO.getContractId()+"";
        ContractPO conPO = cbd.loadContract(new Long(ContractId));
        //获取项目名称
        String projctName="";
        if(!CommonUtils.isEmpty(conPO.getProjectId())){
            ProjectManagerBD projectBD = new ProjectManagerBD();
            ProjectPO ppo=projectBD.loadProject(conPO.getProjectId());
            if(ppo!=null){
            	projctName=ppo.getName();
            }
        }
        //获取合同类型
        String typeName="";
         if(!CommonUtils.isEmpty(conPO.getContractTypeId())){
        	typeName= cbd.loadContractType(conPO.getContractTypeId()).getContractTypeName();
         }
         request.setAttribute("projctName",projctName);
         request.setAttribute("typeName",typeName);
         request.setAttribute("conPO",conPO);
         
         // The original total, kept apart from this change's added amount so the two can be summed
         // below.
         String contractCountMoney = conPO.getContractCountMoney() + "";//原来的合同总金额
         // This is the sum over earlier changes of this contract; it is passed to the page
         // unformatted, unlike the two amounts formatted with df.
         String sumTalkmoneyadd = cbd.sumTalkMoneyAdd(new Long(ContractId)) + "";//以前已变更的手工金额
         
         double lastTalkmoneyadd = 0;
         if (CommonUtils.isEmpty(contractCountMoney)) {
        	 contractCountMoney = "0";
		}
         
         if (CommonUtils.isEmpty(TalkMoneyAdd)) {
        	 TalkMoneyAdd = "0";
		}
         
         if (!CommonUtils.isEmpty(contractCountMoney) && !CommonUtils.isEmpty(TalkMoneyAdd)) {
           // The amount after this change is the original total plus this change's added amount;
           // for example 10000 + 2500 = 12500, shown as "12500.0".
           lastTalkmoneyadd = Double.parseDouble(contractCountMoney) + Double.parseDouble(TalkMoneyAdd);
        }
        
        DecimalFormat df = new DecimalFormat("0.0");
         request.setAttribute("sumTalkmoneyadd",sumTalkmoneyadd);
         request.setAttribute("lastTalkmoneyadd",df.format(Double.valueOf(lastTalkmoneyadd+"")));
         request.setAttribute("ContractId",ContractId);     
         
        String Contractcode= conPO.getContractCode();
        String ProjectId= conPO.getProjectId()+"";
        String ContractTypeId= conPO.getContractTypeId()+"";
        String ContractName= conPO.getContractName();
        String ContractPersonA= conPO.getContractPersonA();
        if(CommonUtils.isEmpty(ContractPersonA))
        	ContractPersonA="";
        String ContractPersonB= conPO.getContractPersonB();
        if(CommonUtils.isEmpty(ContractPersonB))
        	ContractPersonB="";
        String ContractPersonC= conPO.getContractPersonC();
        if(CommonUtils.isEmpty(ContractPersonC))
        	ContractPersonC="";
        String ContractPersonD= conPO.getContractPersonD();
        if(CommonUtils.isEmpty(ContractPersonD))
        	ContractPersonD="";
        String ContractActPer= conPO.getContractActPer();
        if(CommonUtils.isEmpty(ContractActPer))
        	ContractActPer="";
        String ContractActDepName=conPO.getContractActDepName();
        if(CommonUtils.isEmpty(ContractActDepName))
        	ContractActDepName="";
        String ContractClass=conPO.getContractClass()+"";
        String ContractContent= conPO.getContractContent();
        if(CommonUtils.isEmpty(ContractContent))
        	ContractContent="";
        String ContractSerContent= conPO.getContractSerContent();
        if(CommonUtils.isEmpty(ContractSerContent))
        	ContractSerContent="";
        String ContractCountMoney2= conPO.getContractCountMoney()+"";
        if(CommonUtils.isEmpty(ContractCountMoney2)){
        	ContractCountMoney2="0";
        }else{
	    	ContractCountMoney2=df.format(Double.valueOf(ContractCountMoney2));
        }

        String Remark= conPO.getRemark();
        if(CommonUtils.isEmpty(Remark))
        	Remark="";
        
        String ContractBeginDate= conPO.getContractBeginDate()+"";
        if(ContractBeginDate==null||"null".equals(ContractBeginDate)){
        	ContractBeginDate="";
        }else{//只保留日期部分，如1999-10-09
        	ContractBeginDate=ContractBeginDate.substring(0,10);
        }
        
        String ContractEndDate= conPO.getContractEndDate()+"";
        if(ContractEndDate==null||"null".equals(ContractEndDate)){	
        	ContractEndDate="";
        }else{//只保留日期部分，如1999-10-09
        	ContractEndDate=ContractEndDate.substring(0,10);
        }
        
        request.setAttribute("Contractcode",Contractcode);
        request.setAttribute("ProjectId",ProjectId);
        request.setAttribute("ContractTypeId",ContractTypeId);
        request.setAttribute("ContractName",ContractName);
        request.setAttribute("ContractPersonA",ContractPersonA);
        request.setAttribute("ContractPersonB",ContractPersonB);
        request.setAttribute("ContractPersonC",ContractPersonC);
        request.setAttribute("ContractPersonD",ContractPersonD);
        request.setAttribute("ContractActPer",ContractActPer);
        request.setAttribute("ContractActDepName",ContractActDepName);
        request.setAttribute("ContractClass",ContractClass);
        request.setAttribute("ContractContent",ContractContent);
        request.setAttribute("ContractSerContent",ContractSerContent);
        request.setAttribute("ContractCountMoney",ContractCountMoney2);
        request.setAttribute("Remark",Remark);
        request.setAttribute("ContractBeginDate",ContractBeginDate);
        request.setAttribute("ContractEndDate",ContractEndDate);
        
        p_wf_titleFieldName = "ContractName";
        return "changeConLoad";
    }
    /**
     * 选择合同流程 (新建)
     */
    public String newWf() throws Exception{				
    	 List list=new ArrayList();
         HttpSession session = request.getSession(true);
         // The session must hold userId and orgIdString; toString on a missing attribute throws
         // NullPointerException.
         String userId = session.getAttribute("userId").toString();	
         String orgIdString = session.getAttribute("orgIdString").toString();
         BPMProcessBD bpmbd = new BPMProcessBD();
         list = bpmbd.getUserProcessListWithNoPackage(userId,orgIdString,null,String.valueOf(WORK_FLOW_MODULEID),null);
         request.setAttribute("selecWorkFlowlist", list);
		return "selectWorkFlow";
	}
	/**
     * 选择合同变更的流程 (变更)
     */
    public String changeWf() throws Exception{				
    	 List list=new ArrayList();
         HttpSession session = request.getSession(true);
         String userId = session.getAttribute("userId").toString();	
         String orgIdString = session.getAttribute("orgIdString").toString();
         BPMProcessBD bpmbd = new BPMProcessBD();
         list = bpmbd.getUserProcessListWithNoPackage(userId,orgIdString,null,String.valueOf(WORK_FLOW_MODULEID1),null);
         request.setAttribute("selecWorkFlowlist", list);
		return "selectWorkFlowChg";
	}

	public String relationConList() {

		return "selectRelationConList";
	}

	/**
	 * Returns one page of contracts with appstatus '1' in the session domain as JSON. Type "modi"
	 * lists all of them; any other type lists only contracts related to infoid through
	 * RelationDataPO.
	 */
	public String selectRelationConList() {
		ContractBD cbd = new ContractBD();
		ProjectManagerBD pbd = new ProjectManagerBD();
		String type = request.getParameter("type");
		String infoid = request.getParameter("infoid");
		String relationModule = request.getParameter("relationModule");
		String relationIFrame = request.getParameter("relationIFrame");
		String moduleType = request.getParameter("moduleType");
		HttpSession session = request.getSession(true);
		// A session without domainId falls back to domain 0.
		Long domainId = session.getAttribute("domainId") == null ? Long.valueOf("0") : Long.valueOf(session.getAttribute("domainId").toString());
		int pageSize = CommonUtils.getUserPageSize(request);
		// Without startPage the page index stays 0; a non-numeric startPage throws
		// NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();
		
		viewSQL.append("PO.contractId,PO.contractCode,PO.projectId,PO.contractName,PO.contractTypeId,PO.contractPersonA,PO.contractPersonB,PO.contractCountMoney,PO.contractClass");
		Map varMap = new HashMap();
		if ("modi".equals(type)) {
			fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO ");
			whereSQL.append("where PO.domainId= " + domainId + " and PO.appstatus='1' ");
		} else {
			//请求参数通过变量绑定传入查询语句
			String safeInfoid = (infoid != null && infoid.matches("-?\\d+")) ? infoid : "null";
			// String.valueOf turns a missing parameter into the text "null", so the named
			// parameter is bound to that text rather than to SQL null.
			varMap.put("moduleType", String.valueOf(moduleType));
			varMap.put("relationModule", String.valueOf(relationModule));
			fromSQL.append("com.cytenia.ezoffice.contract.po.ContractPO PO ,com.cytenia.ezoffice.relation.po.RelationDataPO raDataPO");
			// infoid is concatenated into the query only after it passes the integer check above;
			// any other value becomes the literal null, and a comparison with null matches no
			// rows.
			whereSQL.append("where PO.domainId= " + domainId + " and PO.appstatus='1' and raDataPO.infoId=" + safeInfoid + " and PO.contractId = raDataPO.relationInfoId ") ;
			whereSQL.append("and raDataPO.moduleType=:moduleType and raDataPO.relationObjectType=:relationModule ");
		}

		String scopeWhereView = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(),"合同管理","查看","PO.createOrg","PO.createEmp");
		String scopeWhereMaintenance = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(),"合同管理","维护","PO.createOrg","PO.createEmp");
		// The three alternatives are wrapped in one parenthesis, so the domain, status and
		// relation conditions above still apply to every row. A row is visible to its creator or
		// to anyone inside the view or the maintain scope of 合同管理.
		whereSQL.append("and ((PO.createEmp=" + session.getAttribute("userId").toString() + ") or (" + scopeWhereView + ") or (" + scopeWhereMaintenance + ")) ");
		orderSQL.append(" order by PO.contractCode desc ");			
		Page page = PageFactory.getHibernatePage(viewSQL.toString(),fromSQL.toString(),whereSQL.toString(),orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List<Object[]> list = page.getResultList();
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		// The select list has 9 columns (indexes 0 to 8); extending by 6 gives 15 slots, and
		// indexes 9 to 14 take type name, project name, link, type, relationModule and
		// relationIFrame. This must stay in step with the 15 names in fields.
		int addLength = 6;
		for(Object[] item:list){
			Object[] obj = collectionUtil.getExtendArray(item,addLength);
			String contractTypeName="";
			// Indexes follow the select list order: 0 contractId, 2 projectId, 4 contractTypeId, 8
			// contractClass.
			if(!CommonUtils.isEmpty(obj[4])){
				ContractTypePO conTypepo= cbd.loadContractType(new Long(String.valueOf(obj[4])));
				//获取合同类型名称
				contractTypeName=conTypepo.getContractTypeName();
			}    
			if(CommonUtils.isEmpty(contractTypeName)){
				contractTypeName="";
			}
			obj[9] = contractTypeName;
			String projectName="";
			if(!CommonUtils.isEmpty(obj[2])){
				ProjectPO ppo=pbd.loadProject(new Long(String.valueOf(obj[2])));
				//获取项目名称
				if(ppo != null){
					projectName = ppo.getName();
				}
			}
			if(CommonUtils.isEmpty(projectName)){
				projectName="";
			}
			obj[10] = projectName;
			String contractId = obj[0]+"";
			String contractClass = obj[8]+"";
			String infoRelationHref ="";
			// contractClass "1" opens the given-contract view and "2" the received-contract view;
			// every other value, including "null" from a missing class, falls through to the
			// other-contract view.
			if ("1".equals(contractClass)) {
				infoRelationHref = "/contract!findGivedCon.action?isRelation=isRelation&type=view&contractId=" + contractId;
			} else if ("2".equals(contractClass)) {
				infoRelationHref = "/contract!findReceivedCon.action?isRelation=isRelation&type=view&contractId=" + contractId;
			} else {
				infoRelationHref = "/contract!findOtherCon.action?isRelation=isRelation&type=view&contractId=" + contractId;
			}
			obj[11] = infoRelationHref;
			obj[12] = type;
			obj[13] = relationModule;
			obj[14] = relationIFrame;
			newList.add(obj);
		}
		list = newList;
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		
		// Field order must match the object array order built above, index for index.
		String[] fields = {"contractId","contractCode","projectId","contractName","contractTypeId","contractPersonA","contractPersonB","contractCountMoney","contractClass","contractTypeName","projectName","infoRelationHref","type","relationModule","relationIFrame"};
		String json = util.writeArrayJSON(fields,list,"contractId","ContractAction");
		// Keys in this wrapper are unquoted, so the client must parse it as a JavaScript literal
		// rather than strict JSON.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success",json);
		// The JSON is written straight to the response by printResult, so no view result is
		// returned.
		return null;
	}
	
	/**
	 * 获取合同附件的保存名称
	 * @param ContractId 合同ID（可为逗号分隔的多个ID）
	 * @return String[] 附件保存名称数组
	 */
	private String[] getFiles(String ContractId){		
		String[] res = null;
		// ContractId is concatenated into the IN list, so only comma-separated integers with
		// optional spaces are accepted, such as "12, -3,45"; anything else returns null before any
		// SQL is built.
		if(ContractId == null || !ContractId.matches("\\s*-?\\d+\\s*(,\\s*-?\\d+\\s*)*")){
			return res;
		}
		DbOpt dbopt = null;
		try{
			dbopt = new DbOpt();
			String sql= "select savename from oa_contract_accessory where contract_id in("+ContractId+")";
			res = dbopt.executeQueryToStrArr1(sql);
			
			dbopt.close();
		}catch(Exception e){
			System.out.println("getFiles error on ContractAction:"+e.getMessage());
		}finally{
			try{
				dbopt.close();
			}catch(SQLException sqle){}
		}
		return res;	
	}
}
