/*
 * Struts dispatch handler for bonus standard records. add and load prepare the edit page, save and
 * modify copy the form into a BonusStandardPO and pass it to BonusStandardBD, and delete and
 * batchDel remove records and then call list to redisplay the table. Every handler first checks
 * CommonUtils.windowOvertime and, if it is true, returns the "windowOvertime" forward before
 * touching any data. Lookup lists for the session domain are stored as request attributes for the
 * view. Optional references use 0 in the form to mean none: save and modify then leave the
 * association null, and load turns a null association back into 0.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.salary.bd.GzdjBD;
import com.cytenia.ezoffice.hrm.salary.po.GzdjPO;
import com.cytenia.ezoffice.hrm.settings.bd.DeptKindBD;
import com.cytenia.ezoffice.hrm.settings.po.DeptKindPO;
import com.cytenia.ezoffice.hrm.welfare.bd.BonusStandardBD;
import com.cytenia.ezoffice.hrm.welfare.bd.WelfareTypeBD;
import com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalKindBD;
import com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 奖金标准操作Action
 *
 */
public class BonusStandardAction extends DispatchAction {

    /**
     * 增加奖金标准设置
     */
    public ActionForward add(ActionMapping mapping,
                             ActionForm actionForm,
                             HttpServletRequest request,
                             HttpServletResponse response) {
        // This check runs before any lookup or write, so a timed-out window never reaches the
        // business layer.
        if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }
        // Request attributes last for one request only, so the dropdown lists must be loaded again
        // each time the add page is rendered.
        setWelfareTypeList(request);
        setDeptKindList(request);
        setGwjbList(request);
        setPersonKindList(request);
        return mapping.findForward("add");
    }

    /**
     * 保存奖金标准设置
     */
    public ActionForward save(ActionMapping mapping,
                              ActionForm actionForm,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }

        BonusStandardActionForm form = (BonusStandardActionForm) actionForm;

        BonusStandardPO po = new BonusStandardPO();
        
        // The welfare type is always attached without a zero check, unlike the other three
        // references. The stub carries only the id.
        WelfareTypePO poo = new WelfareTypePO();
        poo.setId(form.getWelfareTypeId());
        po.setWelfareType(poo);
        
        // An id of 0 means nothing was chosen, and the association then stays null. longValue() on
        // a null form value would throw a NullPointerException, so the page must always submit a
        // number, with 0 meaning none.
        if(form.getDeptKindId().longValue() != 0) {
        	DeptKindPO poo2 = new DeptKindPO();
        	poo2.setDeptKindId(form.getDeptKindId());
        	po.setDeptKind(poo2);
        }
        
        if(form.getGwjbId().longValue() != 0) {
        	GzdjPO poo3 = new GzdjPO();
        	poo3.setId(form.getGwjbId());
        	po.setGwjb(poo3);
        }
        
        if(form.getPersonKindId().longValue() != 0) {
        	PersonalKindPO poo4 = new PersonalKindPO();
        	poo4.setKindId(form.getPersonKindId());
        	po.setPersonKind(poo4);
        }
        
        // new Integer(String) throws NumberFormatException on an empty or non-numeric month. The
        // form's validate never checks these fields first.
        po.setFfMonth1(new Integer(form.getFfMonth1()));
        po.setFfMonth2(new Integer(form.getFfMonth2()));

        po.setBtbz(form.getBtbz());
        
        po.setMemos(form.getMemos());
        // The domain comes from the session, not from the form, which scopes the new record to the
        // current domain. delFlag "0" marks the record active, and list filters on that value.
        po.setDomainId(CommonUtils.getSessionDomainId(request));
        po.setDelFlag("0");

        BonusStandardBD bd = new BonusStandardBD();

        Long result = bd.save(po);

        // The submitted saveType is echoed back so the page can choose what to do next. A BD
        // result of -2 overrides it with "error".
        request.setAttribute("saveType", request.getParameter("saveType"));

        if (result != null && result.longValue() == -2) {
            request.setAttribute("saveType", "error");
        }
        
        // The forward goes back to the add page, so its lookup lists are loaded again.
        setWelfareTypeList(request);
        setDeptKindList(request);
        setGwjbList(request);
        return mapping.findForward("add");
    }

    /**
     * 加载奖金标准设置
     */
    public ActionForward load(ActionMapping mapping,
                              ActionForm actionForm,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }
        setWelfareTypeList(request);
        setDeptKindList(request);
        setGwjbList(request);
        setPersonKindList(request);
        BonusStandardBD bd = new BonusStandardBD();

        // The id parameter must be numeric. new Long throws NumberFormatException on a null or
        // non-numeric value.
        BonusStandardPO po = bd.load(new Long(request.getParameter("id")));

        BonusStandardActionForm form = (BonusStandardActionForm) actionForm;

        form.setId(po.getId());
        // The welfare type is dereferenced without a null check, so every stored record is
        // expected to have one.
        form.setWelfareTypeId(po.getWelfareType().getId());
        // A null association becomes 0, the same value save and modify read as none. For example,
        // a record with no department kind loads with deptKindId 0 and is saved back with no
        // department kind.
        form.setDeptKindId(po.getDeptKind() != null ? po.getDeptKind().getDeptKindId() : new Long(0));
        form.setGwjbId(po.getGwjb() != null ? po.getGwjb().getId() : new Long(0));
        form.setBtbz(po.getBtbz());
        form.setMemos(po.getMemos());
        form.setPersonKindId(po.getPersonKind() != null ? po.getPersonKind().getKindId() : new Long(0));
        // A missing month is shown as "1".
        form.setFfMonth1(po.getFfMonth1() != null ? po.getFfMonth1()+"" : "1");
        form.setFfMonth2(po.getFfMonth2() != null ? po.getFfMonth2()+"" : "1");
        return mapping.findForward("load");
    }

    /**
     * 修改奖金标准设置
     */
    public ActionForward modify(ActionMapping mapping,
                                ActionForm actionForm,
                                HttpServletRequest request,
                                HttpServletResponse response) {
        if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }

        BonusStandardActionForm form = (BonusStandardActionForm) actionForm;

        BonusStandardPO po = new BonusStandardPO();
        // The form id selects the existing record. domainId and delFlag are not set here, unlike
        // in save.
        po.setId(form.getId());
        WelfareTypePO poo = new WelfareTypePO();
        poo.setId(form.getWelfareTypeId());
        po.setWelfareType(poo);
        
        if(form.getDeptKindId().longValue() != 0) {
        	DeptKindPO poo2 = new DeptKindPO();
        	poo2.setDeptKindId(form.getDeptKindId());
        	po.setDeptKind(poo2);
        }
        
        if(form.getGwjbId().longValue() != 0) {
        	GzdjPO poo3 = new GzdjPO();
        	poo3.setId(form.getGwjbId());
        	po.setGwjb(poo3);
        }
        
        if(form.getPersonKindId().longValue() != 0) {
        	PersonalKindPO poo4 = new PersonalKindPO();
        	poo4.setKindId(form.getPersonKindId());
        	po.setPersonKind(poo4);
        }
        
        po.setFfMonth1(new Integer(form.getFfMonth1()));
        po.setFfMonth2(new Integer(form.getFfMonth2()));
        
        po.setBtbz(form.getBtbz());
        
        po.setMemos(form.getMemos());
       
        BonusStandardBD bd = new BonusStandardBD();

        Long result = bd.modify(po);

        request.setAttribute("saveType", request.getParameter("saveType"));

        // The lists are reloaded only on the -2 error result, so the page can redisplay with its
        // dropdowns. A successful result skips those lookups.
        if (result != null && result.longValue() == -2) {
            request.setAttribute("saveType", "error");
            setWelfareTypeList(request);
            setDeptKindList(request);
            setGwjbList(request);
        }
        
        return mapping.findForward("modify");
    }

    /**
     * 删除奖金标准设置
     */
    public ActionForward delete(ActionMapping mapping,
                                ActionForm actionForm,
                                HttpServletRequest request,
                                HttpServletResponse response) {
        if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }

        // An empty id skips the delete, but the list is shown either way.
        if (!CommonUtils.isEmpty(request.getParameter("id"))) {
            BonusStandardBD bd = new BonusStandardBD();
            bd.delete(new Long(request.getParameter("id")));
        }

        // list reads pager.offset from this same request, so the user stays on the page they were
        // viewing.
        return this.list(mapping, actionForm, request, response);
    }

    /**
     * 批量删除奖金标准设置
     */
    public ActionForward batchDel(ActionMapping mapping,
                                  ActionForm actionForm,
                                  HttpServletRequest request,
              HttpServletResponse response) {
        if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }

        if (!CommonUtils.isEmpty(request.getParameter("ids"))) {
            BonusStandardBD bd = new BonusStandardBD();
            // The ids string is passed unparsed, and its format is interpreted by BonusStandardBD.
            bd.batchDel(request.getParameter("ids"));
        }

        return this.list(mapping, actionForm, request, response);
    }

    /**
     * 奖金标准设置列表
     */
    public ActionForward list(ActionMapping mapping, 
                              ActionForm actionForm,
                              HttpServletRequest request,
                              HttpServletResponse response) {
        if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }
    	Long domainId = CommonUtils.getSessionDomainId(request);
        int pageSize = com.cytenia.common.util.CommonUtils
                .getUserPageSize(request);
        int offset = 0;
        if (request.getParameter("pager.offset") != null) {
            offset = Integer.parseInt(request.getParameter("pager.offset"));
        }
        // The page number is derived from the row offset. For example, offset 20 with pageSize 10
        // gives page 3.
        int currentPage = (offset / pageSize) + 1;

        // The columns are positional, so reordering them changes what the view reads at each
        // index.
        String viewSQL = "po.id, poo.welfareTypeName, poo2.deptKindName, poo3.gwjb, po.btbz, po.memos, poo.id, "+
        				 " po.id, po.ffMonth1, po.ffMonth2, poo4.kindName";
        // The inner join on welfareType drops rows that have none. The left joins keep rows whose
        // department kind, grade or person kind is null.
        String fromSQL = "from com.cytenia.ezoffice.hrm.welfare.po.BonusStandardPO po join po.welfareType poo " +
        				 "left join po.deptKind poo2 " +
        				 "left join po.gwjb poo3 left join po.personKind poo4";
        // The domain filter and the active flag limit the list to live records of the current
        // domain.
        String whereSQL = "where po.domainId="+domainId;
        whereSQL += " and po.delFlag = '0' ";
        
        // The ordering is appended to the where string that Page receives.
        whereSQL += " order by poo.sortNo, poo2.sortNo, poo3.sortNo ";

        Page page = new Page(viewSQL, fromSQL, whereSQL);
        page.setPageSize(pageSize);
        page.setcurrentPage(currentPage);
        page.setRequest(request);
        List list = page.getResultList();
        // 当前页已无数据时退回上一页
        if(list.size()==0&&offset>=pageSize){
        	// This steps back exactly one page. For example, after the only row on page 3 is
        	// deleted, offset 20 with pageSize 10 becomes 10, which is page 2. new.offset and
        	// pager.realCurrent then tell the view its adjusted position.
        	offset=offset-pageSize;
            currentPage = (offset / pageSize) + 1;
        	page.setPageSize(pageSize);
        	page.setcurrentPage(currentPage);
            list = page.getResultList();
            request.setAttribute("new.offset", offset + "");
            request.setAttribute("pager.realCurrent", currentPage + "");
        }
        // The total count comes from the same Page query and is published for the pager.
        String recordCount = String.valueOf(page.getRecordCount());
        request.setAttribute("list", list);
        
        request.setAttribute("recordCount", recordCount);
        request.setAttribute("maxPageItems", String.valueOf(pageSize));

        // The pager links carry only the "action" parameter.
        request.setAttribute("pageParameters", "action");

        return mapping.findForward("list");
    }

    //根据当前企业取得福利类别列表
    private void setWelfareTypeList(HttpServletRequest request) {
        WelfareTypeBD bd = new WelfareTypeBD();
        // The lookups in these helpers are all keyed by the session domain, so the dropdowns show
        // only the current domain's entries.
        List gwjbList = bd.getWelfareTypeList(CommonUtils.getSessionDomainId(request));
        request.setAttribute("welfareTypeList", gwjbList);
    }
    
    //根据当前企业取得部门类别列表
    private void setDeptKindList(HttpServletRequest request) {
        DeptKindBD djBd = new DeptKindBD();
        List gwjbList = djBd.getDeptKindList(CommonUtils.getSessionDomainId(request));
        request.setAttribute("deptKindList", gwjbList);
    }
    
    //根据当前企业取得工资档级列表
    private void setGwjbList(HttpServletRequest request) {
        GzdjBD djBd = new GzdjBD();
        List gwjbList = djBd.getGwjbList(CommonUtils.getSessionDomainId(request));
        request.setAttribute("gwjbList", gwjbList);
    }
    
    //根据当前企业取得人员类别列表
    private void setPersonKindList(HttpServletRequest request) {
        PersonalKindBD pkBd = new PersonalKindBD();
        List personKindList = pkBd.list(CommonUtils.getSessionDomainId(request));
        request.setAttribute("personKindList", personKindList);
    }
}
