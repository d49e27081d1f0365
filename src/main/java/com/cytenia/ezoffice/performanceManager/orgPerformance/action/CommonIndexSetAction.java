/*
 * Struts action for common performance indexes that dispatches on the request parameter action to
 * delete, batch-delete, list, add, update or load an index through BaseSetBD. Both delete branches
 * reset action to "list", so a deletion always ends on the refreshed list page. add and update
 * build a PerfCommIndexSetPO from CommonIndexSetActionForm and from the session's user and
 * organization ids, then forward to commonSkip. load forwards to view or modify. Without a session
 * userName, every request goes to windowOvertime.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.BaseSetBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CommonIndexSetAction extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        String forward = null;
        HttpSession session = request.getSession(true);
        // Only userName is required. Missing userId or orgId become null and are stored as such on
        // added or updated indexes.
        if (session != null && session.getAttribute("userName") != null) {
        	
        	//获得操作员
            Long curUserId = session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString());
            // 获得操作员所在机构
        	Long curOrgId = session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString());
        	String curUserName = session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString();
        	String curOrgName = session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString();
        	String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();
        	
        	String action = request.getParameter("action");
        	CommonIndexSetActionForm actionForm = (CommonIndexSetActionForm) form;
        	BaseSetBD bd = new BaseSetBD();
        	// An absent or empty indexId skips the delete but still shows the list. A non-numeric
        	// id throws NumberFormatException from new Long.
        	if("delete".equals(action)){
        		//取要删除indexID
        		String indexId = request.getParameter("indexId") != null ? request.getParameter("indexId") : "";
        		if(indexId != null && !indexId.equals("")){
        			//删除通用指标
        			bd.deleteCommonIndex(new Long(indexId));
        		}
        		action = "list";
        	}
        	// A missing indexIds becomes "-1". checkIdList runs before the BD call, so one
        	// non-numeric entry aborts the request before anything is deleted.
        	if("batchDel".equals(action)){
        		//取要删除indexID
        		String indexIds = request.getParameter("indexIds") != null ? request.getParameter("indexIds") : "-1";
        		//每个ID须为数字
        		checkIdList(indexIds);
        		//批量删除通用指标
    			bd.batchDelCommonIndex(indexIds);
        		action = "list";
        	}
        	if("list".equals(action)){
        		//通用指标定义
        		list(request);
        		forward = "list";
        		return mapping.findForward(forward);
        	}
        	if("add".equals(action)){
        		//新增通用指标定义
        		PerfCommIndexSetPO commIndexSetPO = new PerfCommIndexSetPO();
        		commIndexSetPO.setIndexName(actionForm.getIndexName());
        		//选择该指标的父指标，格式：indexId:level，取其中的indexId参与操作
        		String[] father = actionForm.getFatherId().split(":");
        		commIndexSetPO.setFatherId(new Long(father[0]));
        		//指标层次级别 = 父指标层次级别 + 1
        		commIndexSetPO.setIndexLevel(new Long(Integer.parseInt(father[1])+1));
        		commIndexSetPO.setIndexKind(new Long(actionForm.getIndexKind()));
        		commIndexSetPO.setCountType(new Long(actionForm.getCountType()));
        		commIndexSetPO.setUserId(curUserId);
        		commIndexSetPO.setOrgId(curOrgId);
        		commIndexSetPO.setValidFlag(new Long(1));
        		// createDate is set to the current time here, and the update branch does the same.
        		commIndexSetPO.setCreateDate(new Date());
        		//保存新建的通用指标
        		bd.saveCommonIndex(commIndexSetPO,"","1");
        		forward = "commonSkip";
        		return mapping.findForward( forward );
        	}
        	// Builds the PO exactly as add does, plus the indexId from the form, so the same
        	// fatherId format rule applies.
        	if("update".equals(action)){
        		//修改通用指标定义
        		PerfCommIndexSetPO commIndexSetPO = new PerfCommIndexSetPO();
        		commIndexSetPO.setIndexId(new Long(actionForm.getIndexId()));
        		commIndexSetPO.setIndexName(actionForm.getIndexName());
        		//选择该指标的父指标，格式：indexId:level，取其中的indexId参与操作
        		String[] father = actionForm.getFatherId().split(":");
        		commIndexSetPO.setFatherId(new Long(father[0]));
        		//指标层次级别 = 父指标层次级别 + 1
        		commIndexSetPO.setIndexLevel(new Long(Integer.parseInt(father[1])+1));
        		commIndexSetPO.setIndexKind(new Long(actionForm.getIndexKind()));
        		commIndexSetPO.setCountType(new Long(actionForm.getCountType()));
        		commIndexSetPO.setUserId(curUserId);
        		commIndexSetPO.setOrgId(curOrgId);
        		commIndexSetPO.setValidFlag(new Long(1));
        		commIndexSetPO.setCreateDate(new Date());
        		//保存修改后的通用指标
        		bd.updateCommonIndex(commIndexSetPO,"","1");
        		forward = "commonSkip";
        		return mapping.findForward( forward );
        	}
        	if("load".equals(action)){
        		//取得显示类型 
        		String type = request.getParameter("type") != null ? request.getParameter("type") : "view";
        		//获得指标ID
        		String indexId = request.getParameter("indexId");
        		//获取指定指标信息
        		PerfCommIndexSetPO indexPO = bd.loadPerfCommIndexSetPO(new Long(indexId));
        		//将指标PO对象放入request
        		request.setAttribute("indexPO",indexPO);
        		if(type.equals("view")){
        			forward = "view";
        		}else{
	        		forward = "modify";
        		}
        		return mapping.findForward( forward );
        	}
        	// Any other action value is used directly as the name of a forward.
        	return mapping.findForward( action );
        }else{
        	forward = "windowOvertime";
        }
        return mapping.findForward( forward );
    }
    /**
     * Parses each comma-separated piece only to make it throw NumberFormatException on bad input,
     * skipping blank pieces. For example, "3, 5,,7" passes and "3,x" throws.
     */
    private static void checkIdList(String ids) {
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String id = parts[i].trim();
            if (id.length() > 0) {
                Long.parseLong(id);
            }
        }
    }
    /**
	* 通用指标列表信息
	*/   
     public void list(HttpServletRequest request){
        //设置一页最大显示条数
        int maxPage = CommonUtils.getUserPageSize(request);
        int offset = 0;
        if(request.getParameter("pager.offset") != null)
	        offset = Integer.parseInt(request.getParameter("pager.offset"));
        // With offset 20 and a page size of 10, currentPage is 3. A page size of 0 would throw
        // ArithmeticException.
        int currentPage = offset / maxPage + 1;
        //设置显示sql
        String viewSQL = " po.indexId,po.indexName,po.indexKind,po.countType,po.indexLevel";
        //执行的sql
        String fromSQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po";
        //where条件
        String whereSQL = " where 1=1 and po.validFlag=1 ";
        
        //根据查询条件过滤结果
        //指标名称
        String searchIndexName = request.getParameter("searchIndexName") != null ? request.getParameter("searchIndexName").toString() : "";
        if(searchIndexName != null && !searchIndexName.equals(""))
        {
        	//转义单引号，防止注入
            whereSQL+=" and po.indexName like '%"+searchIndexName.replace("'", "''") +"%'";
        }

        //排序
        String orderSQL = " order by po.orderCodeString asc";
        // The order clause is appended to the where fragment because Page takes only the select,
        // from and where parts.
        whereSQL+=orderSQL;
        //创建page对象
        Page page = new Page(viewSQL,fromSQL,whereSQL);
        page.setPageSize(maxPage);
        page.setcurrentPage(currentPage);
        page.setRequest(request);
        List list = page.getResultList();
        //判断如果是删除一页所有数据的最后一条，就要再向后翻
        if (list.size() == 0 && offset >= maxPage) {
            offset -= maxPage;
            currentPage = offset / maxPage + 1;
            page.setPageSize(maxPage);
            page.setcurrentPage(currentPage);
            page.setRequest(request);
            list = page.getResultList();
            request.setAttribute("new.offset",offset+"");
            request.setAttribute("pager.realCurrent",currentPage+"");
        }
        //取得总记录数
        String recordCount = String.valueOf(page.getRecordCount());
        request.setAttribute("list",list);
        request.setAttribute("recordCount",recordCount);
        request.setAttribute("maxPageItems",String.valueOf(maxPage));
        request.setAttribute("pageParameters","action,searchIndexName");
    }
}
