/*
 * Handles head records that carry a title, file, remark, type, linked seals and a usage scope.
 * execute checks the login session, then dispatches on the request's action parameter. Each branch
 * calls InformationHeadBD through the helper methods and puts its results in request attributes
 * for the forwarded page. see loads the domain's seals for the add and modi pages, list builds the
 * paged listing, and load and update move one record between the form and the store.
 */
package com.cytenia.org.redhead.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.FillBean;
import com.cytenia.common.util.StringSplit;
import com.cytenia.org.redhead.bd.InformationHeadBD;
import com.cytenia.org.redhead.po.InformationHeadPO;
import com.cytenia.org.redhead.po.InformationSealPO;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class InformationHeadAction extends Action{
	@Override
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
            HttpServletResponse httpServletResponse) {
        HttpSession session = request.getSession(true);
        // Requests without userName in the session go to the windowOvertime forward before any
        // other work.
        if (session == null || session.getAttribute("userName") == null) {
            return actionMapping.findForward("windowOvertime");
        } else {
        	InformationHeadActionForm informationHeadActionForm = (InformationHeadActionForm) actionForm;
            String action = request.getParameter("action");
            InformationHeadBD bd = new InformationHeadBD();

            if ("see".equals(action)) {
                see(request);
                return actionMapping.findForward("add");
            } else if ("add".equals(action)) {
            	Integer result = add(informationHeadActionForm, request);
            	// A result of 0 from the store clears title, file, remark and scope, so the
            	// redisplayed add page starts blank; type and seals are kept.
            	if (result != null && result.intValue() == 0) {
                    informationHeadActionForm.setHeadFile("");
                    informationHeadActionForm.setHeadRemark("");
                    informationHeadActionForm.setHeadTitle("");
                    
                    informationHeadActionForm.setHeadUseId("");
                    informationHeadActionForm.setHeadUseName("");
                }
                // The add page always gets the result and a fresh seal list, whatever the outcome.
                request.setAttribute("updateResult", result);
            	see(request);
            	return actionMapping.findForward("add");
            } else if ("list".equals(action)) {
                list(request);
            } else if ("delBatch".equals(action)) {
            	// The deletion runs before list, so the page that is shown already leaves out the
            	// removed rows.
            	InformationHeadBD bd2 = new InformationHeadBD();
                String ids=request.getParameter("ids");
                bd2.delBatch(ids);
                list(request);
            } else if ("delAll".equals(action)) {
            	bd.delAll();
                list(request);
             
                
            } else if ("load".equals(action)) {
            	// Copies the loaded values into the form that the modi page renders; headSaveFile
            	// is exposed only as a request attribute, next to headFile.
            	InformationHeadActionForm form = load(request);
            	informationHeadActionForm.setHeadFile(form.getHeadFile());
            	informationHeadActionForm.setHeadRemark(form.getHeadRemark());
            	informationHeadActionForm.setHeadTitle(form.getHeadTitle());
            	informationHeadActionForm.setHeadUseId(form.getHeadUseId());
            	informationHeadActionForm.setHeadUseName(form.getHeadUseName());
            	informationHeadActionForm.setHeadType(form.getHeadType());
            	informationHeadActionForm.setMyseal(form.getMyseal());
                request.setAttribute("headFile", form.getHeadFile());
                request.setAttribute("headSaveFile", form.getHeadSaveFile());

                see(request);
                
                return actionMapping.findForward("modi");
            } else if ("update".equals(action)) {
            	Integer result = update(request);
                request.setAttribute("updateResult", result);
                // A null or positive result redirects to a fresh load of the same record and keeps
                // the pager offset; any other result shows the modi page again with the submitted
                // values.
                if (result == null || result.intValue() > 0) {
                    return new ActionForward("/InformationHeadAction.do?action=load&id="+request.getParameter("id")+
                    		"&pager.offset="+request.getParameter("pager.offset"));
                }
                see(request);
                return actionMapping.findForward("modi");

            }
            // list, delBatch, delAll and any unknown or missing action end here; for unknown
            // actions no list data has been set.
            return actionMapping.findForward("list");
        }

    }

    /**
     * Fills the request with one page of 15 records of the session's domain, newest id first. The
     * offset is a row index read from pager.offset, and currentPage is offset/15+1, so offset 30
     * gives page 3.
     */
    public void list(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        int pageSize = 15;
        int offset = 0;
        if(request.getParameter("pager.offset")!=null)
            offset = Integer.parseInt(request.getParameter("pager.offset"));
        int currentPage = offset/pageSize +1;
        Page page = new Page(" po.id,po.headTitle,po.headFile,po.headRemark,po"," com.cytenia.org.redhead.po.InformationHeadPO po ","" +
                " where po.domainId="+session.getAttribute("domainId")+" order by po.id desc");
        page.setPageSize(pageSize);
        page.setcurrentPage(currentPage);
        List list = page.getResultList();
        int recordCount = page.getRecordCount();
        // An offset past the end, for example after deletions, is pulled back to the last page.
        // With 31 records, (31-1)/15 = 2 gives page 3 at offset 30. With 0 records, integer
        // division of -1 gives 0, so page 1 at offset 0. The corrected offset and page go into
        // request attributes for the pager.
        if(offset>=recordCount){
            offset = (recordCount-1)/pageSize;
            currentPage = offset +1;
            offset = offset*pageSize;
            page.setcurrentPage(currentPage);
            list = page.getResultList();
            recordCount = page.getRecordCount();
            request.setAttribute("pager.offset", String.valueOf(offset));
            request.setAttribute("pager.realCurrent", String.valueOf(currentPage));
        }
        // Each row holds id, title, file, remark and the record itself. The fifth column is
        // replaced by its seal names, each followed by "  ,  ", giving "A  ,  B  ,  ", or "" when
        // the record has no seals.
        for(int i=0;i<list.size();i++)
        {
        	Object[] obj = (Object[])list.get(i);
        	Iterator it = ((InformationHeadPO)obj[4]).getSeals().iterator();
        	String s = "";
        	while(it.hasNext())
        	{
        		InformationSealPO seal = (InformationSealPO)it.next();
        		s = s+ seal.getSealName()+"  ,  ";
        	}
        	obj[4] = s;
        	list.set(i, obj);
        }
        request.setAttribute("mylist", list);
        request.setAttribute("recordCount", String.valueOf(recordCount));
        request.setAttribute("maxPageItems", String.valueOf(pageSize));
        request.setAttribute("pageParameters", "action");
    }
    
    /**
     * Puts the seals of the session's domain under sealss; domainId must be in the session, since
     * toString is called on it.
     */
    private void see(HttpServletRequest httpServletRequest){
        InformationHeadBD bd = new InformationHeadBD();
        List list=bd.listSeals(httpServletRequest.getSession(true).getAttribute("domainId").toString());
        httpServletRequest.setAttribute("sealss",list);
    }
    
    private Integer add(InformationHeadActionForm form, HttpServletRequest request) {

        HttpSession httpSession = request.getSession(true);
        // userId, orgId and domainId must be in the session; new Long throws on a non-numeric
        // value.
        form.setCreatedEmp(new Long(httpSession.getAttribute("userId").toString()));
        form.setCreatedOrg(new Long(httpSession.getAttribute("orgId").toString()));
        InformationHeadPO po = (InformationHeadPO)FillBean.transformOneToOne(form, InformationHeadPO.class);
        // headUseId holds users, groups and orgs in one string; three StringSplit.splitWith calls
        // with different marker arguments pull each kind into its own field.
        String ids = form.getHeadUseId();
        po.setHeadUser(StringSplit.splitWith(ids, "$", "*@"));
        po.setHeadUseGroup(StringSplit.splitWith(ids, "@", "$*"));
        po.setHeadUseOrg(StringSplit.splitWith(ids, "*", "@$"));
        
        po.setDomainId(httpSession.getAttribute("domainId").toString());
        InformationHeadBD bd = new InformationHeadBD();
        // The selected seal ids go to the store together with the record.
        return bd.add(po, form.getMyseal());
    }
    
    /**
     * Builds a form from the stored record. The seal ids are joined with a trailing comma, so ids
     * 3 and 7 give "3,7,", and the scope string is rebuilt as user + org + group.
     */
    private InformationHeadActionForm load(HttpServletRequest request) {
        String id = request.getParameter("id");
        InformationHeadBD bd = new InformationHeadBD();
        InformationHeadPO po =  bd.load(id);
        InformationHeadActionForm form=(InformationHeadActionForm)FillBean.transformOTO(po,InformationHeadActionForm.class);
//  取sealId的值
        Set s = po.getSeals();
        Object[] o = s.toArray();
        String sealStr = "";
        for(int i=0;i<o.length;i++){
        	sealStr = sealStr + ((InformationSealPO)o[i]).getId();
        	sealStr = sealStr + ",";
        }
        form.setMyseal(sealStr);
        form.setHeadUseId(po.getHeadUser()+po.getHeadUseOrg()+po.getHeadUseGroup());

        return form;
    }
    
    /**
     * Builds a new record from request parameters rather than from the form; id and headType must
     * be numeric or parsing throws.
     */
    private Integer update(HttpServletRequest request) {
        InformationHeadPO po = new InformationHeadPO();
        po.setId(Long.parseLong(request.getParameter("id")));
        po.setHeadRemark(request.getParameter("headRemark"));
        po.setHeadTitle(request.getParameter("headTitle"));
        po.setHeadType(new Integer(request.getParameter("headType").toString()));
        String seals = request.getParameter("myseal");
        String ids = request.getParameter("headUseId");
        po.setHeadUser(StringSplit.splitWith(ids, "$", "*@"));
        po.setHeadUseGroup(StringSplit.splitWith(ids, "@", "$*"));
        po.setHeadUseOrg(StringSplit.splitWith(ids, "*", "@$"));
        po.setHeadUseName(request.getParameter("headUseName"));

        // File fields are set only when headFile was submitted; otherwise they stay null on this
        // record.
        if(request.getParameter("headFile")!=null){
            po.setHeadFile(request.getParameter("headFile"));
            po.setHeadSaveFile(request.getParameter("headSaveFile"));
        }

        InformationHeadBD bd = new InformationHeadBD();
        return bd.update(po,seals);
    }
}
