/*
 * Struts 1 dispatch actions that show an uploaded file, edit the institution settings for a
 * document type and change a document's secret level. Each handler first requires a session with a
 * userName attribute and otherwise forwards to windowOvertime. Request parameters are trimmed, a
 * missing one is read as empty, and an empty required parameter ends the request with a null
 * forward. Settings are loaded and saved through DocumentBD and copied between the PO and
 * DocumentActionForm with FillBean; the secret level goes through BDBase, and the result is
 * written back as plain text by out.
 */
package com.cytenia.govezoffice.govtransition.document.action;

import com.cytenia.common.util.FillBean;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.govezoffice.govtransition.document.bd.DocumentBD;
import com.cytenia.govezoffice.govtransition.document.po.DocumenFilePO;
import com.cytenia.govezoffice.govtransition.document.po.DocumenSetUpPO;
import com.cytenia.govezoffice.govtransition.trans.tool.Tools;
import com.cytenia.govezoffice.govtransition.trans.util.BDBase;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class DocumentAction extends DispatchAction
{
    /**
     * Builds the web URI of an uploaded file and forwards to viewUploadFile with it in the uri
     * request attribute. A file may sit in a subfolder named after the first six characters of its
     * name, and the URI uses that subfolder only when the file exists there on disk.
     */
    public ActionForward jump(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        HttpSession session = request.getSession(true);

        if ((session != null)
                && (session.getAttribute("userName") != null))
        {

            String path = (request.getParameter("path")==null)?"":request.getParameter("path").trim();
            String fileName = (request.getParameter("fileName")==null)?"":request.getParameter("fileName").trim();
            if("".equals(path) || "".equals(fileName)) return null;
            // Returns no forward when path or fileName has a segment of exactly .. between slashes
            // or backslashes.
            if(hasParentSegment(path) || hasParentSegment(fileName)) return null;

            String uri = PropertiesUtil.getInstance().getRootPath()+"/upload/"+path+"/";

            ServletContext sct = session.getServletContext();
            String fileSeparator = System.getProperty("file.separator");
            String folder = sct.getRealPath(fileSeparator+"upload"+fileSeparator+path)+fileSeparator;
            // Example: path doc and fileName abcdefgh.doc give upload/doc/abcdef/abcdefgh.doc when
            // that file exists on disk, else upload/doc/abcdefgh.doc; a name of six characters or
            // fewer skips the check.
            if(fileName.length()>6){
					File newFile = new File(folder + fileName.substring(0,6) +fileSeparator + fileName);
					if(newFile.exists()){
						uri+=fileName.substring(0,6)+"/";
					}
			}
            uri+=fileName;
            request.setAttribute("uri", uri);
            return mapping.findForward("viewUploadFile");
        }
        else
        {
            return mapping.findForward("windowOvertime");
        }
    }

    /**
     * 添加/修改机构设置信息
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward addSetUp(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        HttpSession session = request.getSession(true);
        if ((session != null)
                && (session.getAttribute("userName") != null))
        {
            String docType = (request.getParameter("docType")==null)?"":request.getParameter("docType").trim();
            // An empty docType returns a null forward, so no view is rendered.
            if("".equals(docType)) return null;

            DocumentBD bd = new DocumentBD();
            DocumenSetUpPO po =  bd.getDocumenSetUp(docType);
            DocumentActionForm theForm = (DocumentActionForm)FillBean.transformOTO(po,DocumentActionForm.class);
            request.setAttribute("DocumentActionForm", theForm);
            return mapping.findForward("addSetUp");
        }
        else
        {
            return mapping.findForward("windowOvertime");
        }
    }

    /**
     * Saves the posted form for docType, stamps the current user, organization and domain from the
     * session, then shows addSetUp again with the submitted form and saveOK set to 0.
     */
    public ActionForward saveSetUp(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        HttpSession session = request.getSession(true);
        if ((session != null)
                && (session.getAttribute("userName") != null))
        {
            String docType = (request.getParameter("docType")==null)?"":request.getParameter("docType").trim();
            if("".equals(docType)) return null;

            DocumentActionForm theForm = (DocumentActionForm)form;
            DocumentBD bd = new DocumentBD();
            DocumenSetUpPO po =  (DocumenSetUpPO)FillBean.transformOneToOne(theForm,DocumenSetUpPO.class);
            // userId, orgId and domainId must be present in the session and numeric: a missing one
            // throws NullPointerException and a non-numeric one NumberFormatException, in both
            // cases before anything is saved.
            po.setEmpId(Long.valueOf(session.getAttribute("userId").toString()));
            po.setOrgId(Long.valueOf(session.getAttribute("orgId").toString()));
            po.setDomainId(Long.valueOf(session.getAttribute("domainId").toString()));
            bd.saveDocumenSetUp(docType,po);
            request.setAttribute("saveOK", "0");//成功
            request.setAttribute("DocumentActionForm", theForm);
            return mapping.findForward("addSetUp");
        }
        else
        {
            return mapping.findForward("windowOvertime");
        }
    }

    /**
     * 更新公文密级
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward updateSecretLevel(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        HttpSession session = request.getSession(true);
        if ((session != null)
                && (session.getAttribute("userName") != null))
        {
            String fileId = (request.getParameter("fileId")==null)?"":request.getParameter("fileId").trim();
            String level = (request.getParameter("secretLevel")==null)?"":request.getParameter("secretLevel").trim();
            // A missing, empty or literal "null" fileId writes nothing to the response.
            if("".equals(fileId) || "null".equals(fileId)) return mapping.findForward(null);   

            // Stays 0 when no document has that id; otherwise it holds what BDBase.update returns.
            int rult = 0;
            DocumenFilePO po = (DocumenFilePO)new BDBase().getObjectById(DocumenFilePO.class,Tools.cLong(fileId));
            if(po!=null)
            {
                po.setSecretlevel(Tools.cint(level));
                rult = new BDBase().update(po);
            }
            // The result becomes the whole response body, for example "0", for the calling page to
            // read.
            out(String.valueOf(rult),response);

            return mapping.findForward(null);
        }
        else
        {
            return mapping.findForward("windowOvertime");
        }
    }

    /**
     * True when any segment split on slashes or backslashes is exactly .. after trimming: "a/../b"
     * matches, "a..b" does not.
     */
    private static boolean hasParentSegment(String s)
    {
        String[] parts = s.split("[/\\\\]");
        for(int i=0;i<parts.length;i++)
        {
            if("..".equals(parts[i].trim())) return true;
        }
        return false;
    }

    /**
     * Writes str as the whole response body and closes the writer, so nothing more can be written
     * to the response; an IOException is printed and not rethrown.
     */
    public void out(String str,HttpServletResponse response)
    {
        PrintWriter out = null;
        try
        {
            out = response.getWriter();
            out.print(str);
        }
        catch(IOException ex)
        {
            System.out.println("---------PrintWriter out----error----------");
            ex.printStackTrace();
        }
        finally
        {
            out.close();
            out = null;
        }
    }
}
