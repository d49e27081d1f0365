/*
 * Handles the numbering-rule pages of a Struts 1 module by dispatching on the action request
 * parameter to delete, add, load, update or list SystemNumberPO records through SystemNumberBD.
 * SystemNumberActionForm carries the editable fields between the request and the PO in both
 * directions. The cycle date travels separately, as the noCircleDate parameter on the way in and
 * the mydate attribute on the way out. A request whose session has no userName goes to the
 * windowOvertime forward instead.
 */
package com.cytenia.org.systemnumber.action;

import com.cytenia.common.page.Page;
import com.cytenia.org.systemnumber.bd.SystemNumberBD;
import com.cytenia.org.systemnumber.po.SystemNumberPO;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SystemNumberAction extends Action {

    public ActionForward execute(ActionMapping actionMapping,ActionForm actionForm,HttpServletRequest request,HttpServletResponse httpServletResponse){
        HttpSession session = request.getSession(true);
        if(session != null && session.getAttribute("userName") != null){
            // The results are discarded, but parsing throws if userId or orgId is missing or not
            // numeric, and toString throws if orgName is missing, so processing stops for an
            // incomplete session.
            new Long(request.getSession(true).getAttribute("userId").toString());
            new Long(request.getSession(true).getAttribute("orgId").toString());
            request.getSession(true).getAttribute("userName").toString();
            request.getSession(true).getAttribute("orgName").toString();

            SystemNumberActionForm systemNumberActionForm = (SystemNumberActionForm) actionForm;
            SystemNumberBD bd = new SystemNumberBD();

            String action = request.getParameter("action");
            if("delBatch".equals(action) && request.getParameter("ids")!=null){
                String ids = request.getParameter("ids");
                // The ids string is passed to the BD whole; switching action to list makes the
                // same request fall into the list branch and show the remaining rows.
                bd.delBatch(ids);
                action = "list";
            }

            // 添加数据
            if("add".equals(action)){
                SystemNumberPO po = new SystemNumberPO();
                try{
                    // BeanUtils copies the form's matching properties into the new PO. The cycle
                    // date is not a form property, so it is parsed from noCircleDate with the
                    // Date(String) constructor, which throws on a missing or unparseable value;
                    // the catch then returns to the add page without saving.
                    BeanUtils.copyProperties(po,systemNumberActionForm);
                    po.setNoCircletime(new Date(request.getParameter("noCircleDate")));
                    // 没有循环标志
                    if ("0".equals(po.getNoCirclescan()+""))
                    {
                        // 循环单位为-1(无)
                        po.setNoCircleunit(Short.parseShort("-1"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return actionMapping.findForward("add");
                }
                // The BD's message is put on the request for the add page, and its value decides
                // below whether the form is cleared.
                String mes = bd.add(po);
                request.setAttribute("message",mes);
                if(!"repeat".equals(mes)){//如果没有重名，就清空表单
                    systemNumberActionForm.reset(actionMapping,request);
                }
                return actionMapping.findForward("add");
            }

            // 加载编辑的数据
            if ("load".equals(action))
            {
                // The PO's fields are copied back one by one so the edit page shows them; the
                // cycle time has no form field and goes out as mydate.
                SystemNumberPO po = bd.load(request.getParameter("editId"));
                systemNumberActionForm.setNoCirclescan(po.getNoCirclescan());
                systemNumberActionForm.setNoCircleunit(po.getNoCircleunit());
                systemNumberActionForm.setNoIncrement(po.getNoIncrement());
                systemNumberActionForm.setNoMax(po.getNoMax());
                systemNumberActionForm.setNoName(po.getNoName());
                systemNumberActionForm.setNoReturnchar(po.getNoReturnchar());
                systemNumberActionForm.setNoSerial(po.getNoSerial());
                systemNumberActionForm.setNoStart(po.getNoStart());
                systemNumberActionForm.setNoSymbol(po.getNoSymbol());
                systemNumberActionForm.setNoNextval(po.getNoNextval());
                request.setAttribute("mydate",po.getNoCircletime());
                return actionMapping.findForward("modi");
            }

            // 更新数据
            if ("update".equals(action))
            {
                SystemNumberPO po = new SystemNumberPO();
                try{
                    BeanUtils.copyProperties(po,systemNumberActionForm);
                    // This is the same conversion as in the add branch; on failure the edit page
                    // is shown again without updating, and otherwise editId selects the record the
                    // BD overwrites.
                    po.setNoCircletime(new Date(request.getParameter("noCircleDate")));
                    // 没有循环标志
                    if ("0".equals(po.getNoCirclescan()+""))
                    {
                        // 循环单位为-1(无)
                        po.setNoCircleunit(Short.parseShort("-1"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    return actionMapping.findForward("modi");
                }
                String mes = bd.update(po,request.getParameter("editId"));
                request.setAttribute("message",mes);
                // Unlike add, the form is not reset after an update, so the edit page keeps
                // showing the submitted values.
                return actionMapping.findForward("modi");
            }

            // 加载列表项目
            if("list".equals(action)){
                this.list(request);

            }

            // Actions that match no branch also reach this forward, but only list and delBatch
            // fill mylist first.
            return actionMapping.findForward("list");

        }else{
            return actionMapping.findForward("windowOvertime");
        }
    }


    /**
     * Puts one page of records, newest id first, on the request for the list view; pager.offset is
     * a row offset that is turned into a page number.
     */
    public void list(HttpServletRequest request){

        // 每页记录数及起始偏移
        int pageOffset=15;
        int offset=0;
        if(request.getParameter("pager.offset")!=null){
            // A non-numeric offset throws NumberFormatException out of list.
            offset = Integer.parseInt(request.getParameter("pager.offset"));
        }
        // With 15 rows per page, offset 30 gives page 30/15+1 = 3; an offset that is not a
        // multiple of 15, such as 20, rounds down to page 2.
        int currentPage = offset/pageOffset+1;

        // The three strings supply the selected columns, the entity with alias po, and the order
        // clause.
        Page page = new Page(" po.id,po.noName,po.noSerial,po.noStart,po.noMax,po.noIncrement,po.noCircleunit ",
                             " com.cytenia.org.systemnumber.po.SystemNumberPO po ",
                             " order by po.id desc");
        page.setPageSize(pageOffset);
        page.setcurrentPage(currentPage);
        List list = page.getResultList();
        String iTotalCnt = String.valueOf(page.getRecordCount());
        String.valueOf(page.getPageCount());

        request.setAttribute("mylist",list);
        request.setAttribute("recordCount",iTotalCnt);
        request.setAttribute("maxPageItems",String.valueOf(pageOffset));
        request.setAttribute("pageParameters","action");
    }
}
