package com.cytenia.ezoffice.contract.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DeleteFile;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import com.cytenia.ezoffice.contract.bd.ContractBD;
import com.cytenia.ezoffice.contract.po.ContractConventionPO;
import com.cytenia.ezoffice.contract.po.ContractPO;
import com.cytenia.ezoffice.contract.po.ContractPerformPO;
import com.cytenia.ezoffice.contract.po.ContractReceivedPO;
import com.cytenia.ezoffice.contract.po.ContractTypePO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ContractAction extends BPMOpenFlowBaseAction{
    private static Logger logger = Logger.getLogger(ContractAction.class.getName());

    private ContractPO contractPO;
    private String contractId;
    private ContractTypePO contractTypePO;
    private String contractTypeId;

    public String updateReceivedCon() throws Exception {
        //domainId
        HttpSession session = request.getSession(true);
        Long domainId = session.getAttribute("domainId") == null?new Long("0"):Long.valueOf(session.getAttribute("domainId").toString());

        ContractBD cbd = new ContractBD();

        //付款条件、日期
        Set sConvention = new HashSet();
        String[] Stage0 = request.getParameterValues("Stage0");

        String[] ConventionTerms = request.getParameterValues("ConventionTerms");
        String[] GetMoney = request.getParameterValues("GetMoney");
        String[] RemindTime = request.getParameterValues("RemindTime");

        if(Stage0 != null){
            for (int i = 0; i < Stage0.length; i++) {
                ContractConventionPO ccpo = new ContractConventionPO();

                ccpo.setContractId(new Long(contractPO.getContractId()));//合同信息
                ccpo.setStage(Stage0[i]);//阶段类型

                ccpo.setConventionTerms(ConventionTerms[i]);//付款条件
                if(!CommonUtils.isEmpty(GetMoney[i])){//应收款
                    ccpo.setGetMoney(Double.valueOf(GetMoney[i]));
                }
                if(!CommonUtils.isEmpty(RemindTime[i])){//提醒时间
                    ccpo.setRemindTime(new Date(RemindTime[i].replaceAll("-", "/")));
                }
                ccpo.setDomainId(domainId);//domainId

                sConvention.add(ccpo);
            }
        }

        contractPO.setContractConventionPO(sConvention);

        //实收情况
        Set sReceived = new HashSet();

        String[] Stage1 = request.getParameterValues("Stage1");
        
        String[] ReceivedCode = request.getParameterValues("ReceivedCode");
        String[] MoneyType = request.getParameterValues("MoneyType");
        String[] ReceivedAmount = request.getParameterValues("ReceivedAmount");
        String[] Rate = request.getParameterValues("Rate");
        String[] LocalMoney = request.getParameterValues("LocalMoney");
        String[] NoReceivedAmount = request.getParameterValues("NoReceivedAmount");
        String[] ActPer = request.getParameterValues("ActPer");
        String[] ReceivedDate = request.getParameterValues("ReceivedDate");
        String[] Invoice = request.getParameterValues("Invoice");
        String[] InvoiceAmount = request.getParameterValues("InvoiceAmount");

        if(Stage1 != null){
            for (int i = 0; i < Stage1.length; i++) {
                ContractReceivedPO crpo = new ContractReceivedPO();

                crpo.setContractId(new Long(contractPO.getContractId()));//合同信息
                crpo.setStage(Stage1[i]);//阶段类型


                crpo.setReceivedCode(ReceivedCode[i]);//实收收据编号


                crpo.setMoneyType(MoneyType[i]);//币种

                if(!CommonUtils.isEmpty(ReceivedAmount[i])){//实收金额
                    crpo.setReceivedAmount(Double.valueOf(ReceivedAmount[i]));
                }

                if(!CommonUtils.isEmpty(Rate[i])){//汇率
                    crpo.setRate(Double.valueOf(Rate[i]));
                }
                if(!CommonUtils.isEmpty(LocalMoney[i])){//本位币金额
                    crpo.setLocalMoney(Double.valueOf(LocalMoney[i]));
                }

                if(!CommonUtils.isEmpty(NoReceivedAmount[i])){//未收金额
                    crpo.setNoReceivedAmount(Double.valueOf(NoReceivedAmount[i]));
                }

                crpo.setActPer(ActPer[i]);//责任人

                //实收日期
                if(!CommonUtils.isEmpty(ReceivedDate[i])){
                    crpo.setReceivedDate(new Date(ReceivedDate[i].replaceAll("-", "/")));
                }

                if(!CommonUtils.isEmpty(Invoice[i])){//发票号
                    crpo.setInvoice(Invoice[i]);
                }

                if(!CommonUtils.isEmpty(InvoiceAmount[i])){//发票金额
                    crpo.setInvoiceAmount(Double.valueOf(InvoiceAmount[i]));
                }

                crpo.setDomainId(new Long(domainId));

                sReceived.add(crpo);
            }
        }

        contractPO.setContractReceivedPO(sReceived);

        //合同条款
        Set sPerform = new HashSet();

        String[] ContractTerms = request.getParameterValues("ContractTerms");//合同条款
        String[] ActCond = request.getParameterValues("ActCond");//执行情况
        String[] BeginTime = request.getParameterValues("BeginTime");//开始日期
        String[] EndTime = request.getParameterValues("EndTime");//结束日期

        if(ContractTerms != null){
            for (int i = 0; i < ContractTerms.length; i++) {
                ContractPerformPO cppo = new ContractPerformPO();

                cppo.setContractId(new Long(contractPO.getContractId()));//合同信息
                cppo.setContractTerms(ContractTerms[i]);
                cppo.setActCond(ActCond[i]);

                if(!CommonUtils.isEmpty(BeginTime[i])){
                    cppo.setBeginTime(new Date(BeginTime[i].replaceAll("-", "/")));
                }

                if(!CommonUtils.isEmpty(EndTime[i])){
                    cppo.setEndTime(new Date(EndTime[i].replaceAll("-", "/")));
                }

                cppo.setDomainId(new Long(domainId));

                sPerform.add(cppo);
            }
        }

        contractPO.setContractPerformPO(sPerform);
        
        boolean result = cbd.updateContractPO(contractPO);

        if(result){
            printResult("success");
        }
        
        return null;
    }

    public String updateOtherCon() throws Exception {
        //domainId
        HttpSession session = request.getSession(true);
        Long domainId = session.getAttribute("domainId") == null?new Long("0"):Long.valueOf(session.getAttribute("domainId").toString());

        ContractBD cbd = new ContractBD();

        //付款条件、日期
        Set sConvention = new HashSet();
        String[] Stage0 = request.getParameterValues("Stage0");

        String[] ConventionTerms = request.getParameterValues("ConventionTerms");

        String[] RemindTime = request.getParameterValues("RemindTime");

        if(Stage0 != null){
            for (int i = 0; i < Stage0.length; i++) {
                ContractConventionPO ccpo = new ContractConventionPO();

                ccpo.setContractId(new Long(contractPO.getContractId()));//合同信息
                ccpo.setStage(Stage0[i]);//阶段类型

                ccpo.setConventionTerms(ConventionTerms[i]);//付款条件
                
                if(!CommonUtils.isEmpty(RemindTime[i])){//提醒时间
                    ccpo.setRemindTime(new Date(RemindTime[i].replaceAll("-", "/")));
                }
                ccpo.setDomainId(new Long(domainId));//domainId

                sConvention.add(ccpo);
            }
        }

        contractPO.setContractConventionPO(sConvention);
        
        //合同条款
        Set sPerform = new HashSet();

        String[] ContractTerms = request.getParameterValues("ContractTerms");//合同条款
        String[] ActCond = request.getParameterValues("ActCond");//执行情况
        String[] BeginTime = request.getParameterValues("BeginTime");//开始日期
        String[] EndTime = request.getParameterValues("EndTime");//结束日期

        if(ContractTerms != null){
            for (int i = 0; i < ContractTerms.length; i++) {
                ContractPerformPO cppo = new ContractPerformPO();

                cppo.setContractId(new Long(contractPO.getContractId()));//合同信息
                cppo.setContractTerms(ContractTerms[i]);
                cppo.setActCond(ActCond[i]);

                if(!CommonUtils.isEmpty(BeginTime[i])){
                    cppo.setBeginTime(new Date(BeginTime[i].replaceAll("-", "/")));
                }

                if(!CommonUtils.isEmpty(EndTime[i])){
                    cppo.setEndTime(new Date(EndTime[i].replaceAll("-", "/")));
                }

                cppo.setDomainId(new Long(domainId));

                sPerform.add(cppo);
            }
        }

        contractPO.setContractPerformPO(sPerform);

        boolean result = cbd.updateContractPO(contractPO);

        if(result){
            printResult("success");
        }

        return null;
    }

    public String deleteGROCon() throws Exception {
        //domainId
        HttpSession session = request.getSession(true);
        Long domainId = session.getAttribute("domainId") == null?new Long("0"): Long.valueOf(session.getAttribute("domainId").toString());

        boolean result = false;

        ContractBD cbd = new ContractBD();

        if(!CommonUtils.isEmpty(contractId)){
            result = cbd.delContract(contractId);
            if (result) {
				String[] files = getFiles(contractId);
				if (files != null) {
					DeleteFile deluitl = new DeleteFile();
					deluitl.setRequest(request);
					deluitl.deleteFiles("contract", files,
							domainId + "");
				}
			}
        }

        if(result){
            printResult("success");
        }

        return null;
    }
    
    public String batchDeleteGROCon() throws Exception {
        //domainId
        HttpSession session = request.getSession(true);
        Long domainId = session.getAttribute("domainId") == null?new Long("0"): Long.valueOf(session.getAttribute("domainId").toString());

        boolean result = false;

        ContractBD cbd = new ContractBD();
        
        String contractIds = request.getParameter("contractId");
        
        if(!CommonUtils.isEmpty(contractIds)){
            result = cbd.delContract(contractIds);
            if (result) {
				String[] files = getFiles(contractIds);
				if (files != null) {
					DeleteFile deluitl = new DeleteFile();
					deluitl.setRequest(request);
					deluitl.deleteFiles("contract", files,
							domainId + "");
				}
			}
        }

        if(result){
            printResult("success");
        }

        return null;
    }

    //合同类型
    public String conTypeList() {
    	if(!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager")){
			return "nomoduleright";
		}
    	
        return "ConTypeList";
    }

    public String getConTypeList() throws Exception {
        //domainId
        HttpSession session = request.getSession(true);
        Long domainId = session.getAttribute("domainId") == null?new Long("0"): Long.valueOf(session.getAttribute("domainId").toString());
        //页面大小
        int pageSize = CommonUtils.getUserPageSize(request);
        //当前页码
        int currentPage = 0;

        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        
        StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();

        viewSQL.append("po.contractTypeId,po.contractTypeName,po.contractTypeCode,po.contractTypeCreaterName,po.remark");

        fromSQL.append("com.cytenia.ezoffice.contract.po.ContractTypePO po");

        whereSQL.append("where po.domainId= " + domainId+" ");

        Map varMap = new HashMap();

        String searchContractTypeName = request.getParameter("searchContractTypeName");//合同类型
        if(!CommonUtils.isEmpty(searchContractTypeName)){
            whereSQL.append("and po.contractTypeName like :searchContractTypeName " );
            varMap.put("searchContractTypeName", "%" + searchContractTypeName + "%");
        }

        String type = request.getParameter("type");
        logger.debug("type----->" + type);
        if("selectConType".equals(type)){
            whereSQL.append("");
        }else{
        	//只查看当前人的或者有分配权限的
        	ManagerBD mbd = new ManagerBD();
        	String scopeWhere = mbd.getRightFinalWhere(session.getAttribute("userId").toString(),session.getAttribute("orgId").toString(),session.getAttribute("orgIdString").toString(),"合同管理", "设置", "po.contractTypeOrgId", "po.contractTypeCreater");
            whereSQL.append("and ((po.contractTypeCreater="+session.getAttribute("userId").toString()+") or (" + scopeWhere + ")) ");
        }

        
        orderSQL.append(" order by po.contractTypeId desc");
        
        Page page = PageFactory.getHibernatePage(viewSQL.toString(),
                fromSQL.toString(), whereSQL.toString(), orderSQL.toString());
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List list = page.getResultList();

        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        String json = "";
        JacksonUtil util = new JacksonUtil();
        String[] fields = { "contractTypeId","contractTypeName","contractTypeCode","contractTypeCreaterName","remark" };
        json = util.writeArrayJSON(fields, list, "contractTypeId",
                "ContractAction");
        json = "{pager:{pageCount:" + pageCount + ",recordCount:"
                + recordCount + "},data:" + json + "}";

        printResult("success", json);

        return null;
    }

    public String addConType() {
        return "addConType";
    }

    public String saveConType() throws Exception {
        //当前用户ID
        HttpSession session = request.getSession(true);
        Long userId = new Long(
                session.getAttribute("userId").toString());
        //当前用户姓名
        String userName = session.getAttribute("userName")
                .toString();
        //当前人员所属机构
        Long orgId = new Long(session.getAttribute("orgId")
                .toString());
        //domainId
        Long domainId = session.getAttribute("domainId") == null?new Long("0"): Long.valueOf(session.getAttribute("domainId").toString());

        ContractBD cbd = new ContractBD();

        contractTypePO.setContractTypeCreater(userId);//合同类型创建人
        contractTypePO.setContractTypeCreaterName(userName);//合同类型创建人名称
        contractTypePO.setContractTypeOrgId(orgId);//合同类型申请人所属机构

        contractTypePO.setDomainId(domainId);//domainId

        Long result = cbd.saveContractType(contractTypePO);
        if(result > 0){
            printResult("success");
        }
        return null;
    }

    public String findConType() throws Exception {
    	 if (!this.judgeCallRight("ContractAction", "")) {
         	 return "noright";
          }
        ContractBD cbd = new ContractBD();

        ContractTypePO contractTypePO = new ContractTypePO();

        if(!CommonUtils.isEmpty(contractTypeId)){
            contractTypePO = cbd.loadContractType(Long.valueOf(contractTypeId));
        }
        
        setContractTypePO(contractTypePO);

        return "findConType";
    }
    
    
    public String updateConType() throws Exception {
        //当前用户ID
        HttpSession session = request.getSession(true);
        Long userId = new Long(
                session.getAttribute("userId").toString());
        //当前用户姓名
        String userName = session.getAttribute("userName")
                .toString();
        //当前人员所属机构
        Long orgId = new Long(session.getAttribute("orgId")
                .toString());
        //domainId
        Long domainId = session.getAttribute("domainId") == null?new Long("0"): Long.valueOf(session.getAttribute("domainId").toString());
        ContractBD cbd = new ContractBD();

        contractTypePO.setContractTypeCreater(userId);//合同类型创建人
        contractTypePO.setContractTypeCreaterName(userName);//合同类型创建人名称
        contractTypePO.setContractTypeOrgId(orgId);//合同类型申请人所属机构

        contractTypePO.setDomainId(domainId);//domainId

        boolean result = cbd.updateContractType(contractTypePO);

        if(result){
            printResult("success");
        }

        return null;
    }

    public String deleteConType() throws Exception {
        boolean result = false;
        ContractBD cbd = new ContractBD();

        if(!CommonUtils.isEmpty(contractTypeId)){
            result = cbd.delContractType(contractTypeId);
        }

        if(result){
            printResult("success");
        }

        return null;
    }
    
    public String batchDeleteConType() throws Exception {
        boolean result = false;
        ContractBD cbd = new ContractBD();

        String contractTypeIds = request.getParameter("contractTypeId");
        
        if(!CommonUtils.isEmpty(contractTypeIds)){
            result = cbd.delContractType(contractTypeIds);
        }

        if(result){
            printResult("success");
        }

        return null;
    }

    //我的申请
    public String appConList() {
    	 if(!WhirCoreModuleManager.getModuleRight("officemanager_contractmanager")){
 			return "nomoduleright";
 		}
        return "AppConList";
    }


}
