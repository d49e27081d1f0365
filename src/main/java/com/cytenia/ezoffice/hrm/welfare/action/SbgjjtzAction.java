/*
 * Builds a social-insurance report map from request parameters (month range, item fields and
 * names, organisation ids) through SbbzBD and forwards it to a view. report and report2 share the
 * same flow, but each uses its own temp file and its own forward names. Every fresh report run
 * writes a random long token and the resulting map to that file. A later export request that sends
 * the same token back gets the stored map instead of a new query.
 */
package com.cytenia.ezoffice.hrm.welfare.action;

import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.welfare.bd.RatioSettingBD;
import com.cytenia.ezoffice.hrm.welfare.bd.SbbzBD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class SbgjjtzAction extends DispatchAction {
    /**
     * A single static lock serialises every read and write of both temp files across all
     * instances. Without it, an export could read a file that another request is still
     * overwriting.
     */
    private static final Object TMP_FILE_LOCK = new Object();
    
    /**
     * Checks the window timeout first, then puts the ratio-setting list in the request for the
     * init view.
     */
    public ActionForward init(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }
        
        initList(request);
        
        return mapping.findForward("init");
    }
    
    public ActionForward report(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }
        
        String year_s = request.getParameter("year_s");
        String month_s = request.getParameter("month_s");
        // Pads single-digit months, so "3" becomes "03" while "11" stays as it is. The month_s
        // parameter must be present, or length() throws NullPointerException.
        if (month_s.length() < 2) {
            month_s = "0" + month_s;
        }
        String year_e = request.getParameter("year_e");
        String month_e = request.getParameter("month_e");
        if (month_e.length() < 2) {
            month_e = "0" + month_e;
        }
        String itemName = request.getParameter("itemName");
        String itemField = request.getParameter("itemField");
        // The pipe is escaped because split takes a regex. "a|b" gives ["a","b"], and names and
        // fields are passed as parallel arrays.
        String[] itemNames = itemName.split("\\|");
        String[] itemFields = itemField.split("\\|");
        
        String orgId = request.getParameter("orgId");
        String[] orgIds = null;
        
        // An empty orgId leaves orgIds null. A value with no star becomes a one-element array. A
        // value wrapped in stars, such as "*12**34*", is trimmed to "12**34" and split into
        // ["12","34"]. A value with a star that is not wrapped this way also stays null.
        if (!CommonUtils.isEmpty(orgId)) {
            if (orgId.indexOf("*") == -1) {
                orgIds = new String[1];
                orgIds[0] = orgId;
            } else if (orgId.startsWith("*") && orgId.endsWith("*")) {
                orgId = orgId.substring(1, orgId.length() - 1);
                String[] temp = orgId.split("\\*\\*");
                if (temp != null && temp.length > 0) {
                    orgIds = new String[temp.length];
                    for (int i = 0; i < temp.length; i++) {
                        orgIds[i] = temp[i];
                    }
                }
            }
        }
        
        // report caches in data5.tmp and report2 in data8.tmp, so the two exports never pick up
        // each other's tokens.
        String filePath = request.getRealPath("\\hrm\\tmp\\data5.tmp");
        
        // On export, reuse the map cached by the last report when the token matches
        if ("export".equals(request.getParameter("type"))) {
            long l_tmp = 0;
            // l_req must be present and parse as a long, or parseLong throws
            // NumberFormatException.
            long l_req = Long.parseLong(request.getParameter("l_req"));
            
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    synchronized (TMP_FILE_LOCK) {
                        ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath));
                        l_tmp = in.readLong();
                        // The map is read only when the stored token equals the requested one. The
                        // long must be read before the object because that is the order the write
                        // below uses. l_tmp stays 0 if the file is missing or reading fails.
                        if (l_req == l_tmp) {
                            request.setAttribute("sbgjjtzMap", (Map) in.readObject());
                        }
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } 
            } 

            // On a token match the stored map is already in the request, so the export view is
            // shown without querying again. Any other case falls through and recomputes.
            if (l_req == l_tmp && "export".equals(request.getParameter("type"))) {
                return mapping.findForward("export");
            } 
           
        }
        
        SbbzBD bd = new SbbzBD();
        // Results are scoped to the domain id held in the session.
        Map sbgjjtzMap = bd.getSbgjjtzMap(orgIds, year_s, month_s, year_e, month_e, itemFields, itemNames, CommonUtils.getSessionDomainId(request).toString());
        
        request.setAttribute("sbgjjtzMap", sbgjjtzMap);
       
           
        // Each run draws a new token and overwrites the file, so only the latest report's token
        // can match on export.
        Random r = new SecureRandom();
        long l = r.nextLong();

        try {
            synchronized (TMP_FILE_LOCK) {
                // FileOutputStream truncates the old file. The token and map are written in the
                // same order the export branch reads them.
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath));
                out.writeLong(l);
                out.writeObject(sbgjjtzMap);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The token is handed to the view as a string, so the page can send it back as l_req on
        // export.
        request.setAttribute("l_req", String.valueOf(l));
        
        // An export whose token did not match still gets a freshly computed map, and the new token
        // is cached for it.
        if ("export".equals(request.getParameter("type"))) {
            return mapping.findForward("export");
        }
        
        return mapping.findForward("report");
    }
    
    /**
     * Follows the same steps as report, but caches in data8.tmp and forwards to export2 or
     * report2.
     */
    public ActionForward report2(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response){
        if (CommonUtils.windowOvertime(request)) {
            return mapping.findForward("windowOvertime");
        }
        
        String year_s = request.getParameter("year_s");
        String month_s = request.getParameter("month_s");
        if (month_s.length() < 2) {
            month_s = "0" + month_s;
        }
        String year_e = request.getParameter("year_e");
        String month_e = request.getParameter("month_e");
        if (month_e.length() < 2) {
            month_e = "0" + month_e;
        }
        String itemName = request.getParameter("itemName");
        String itemField = request.getParameter("itemField");
        String[] itemNames = itemName.split("\\|");
        String[] itemFields = itemField.split("\\|");
        
        String orgId = request.getParameter("orgId");
        String[] orgIds = null;
        
        if (!CommonUtils.isEmpty(orgId)) {
            if (orgId.indexOf("*") == -1) {
                orgIds = new String[1];
                orgIds[0] = orgId;
            } else if (orgId.startsWith("*") && orgId.endsWith("*")) {
                orgId = orgId.substring(1, orgId.length() - 1);
                String[] temp = orgId.split("\\*\\*");
                if (temp != null && temp.length > 0) {
                    orgIds = new String[temp.length];
                    for (int i = 0; i < temp.length; i++) {
                        orgIds[i] = temp[i];
                    }
                }
            }
        }
        
        String filePath = request.getRealPath("\\hrm\\tmp\\data8.tmp");
        
        // On export, reuse the map cached by the last report when the token matches
        if ("export".equals(request.getParameter("type"))) {
            long l_tmp = 0;
            long l_req = Long.parseLong(request.getParameter("l_req"));
            
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    synchronized (TMP_FILE_LOCK) {
                        ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath));
                        l_tmp = in.readLong();
                        if (l_req == l_tmp) {
                            request.setAttribute("sbgjjtzMap", (Map) in.readObject());
                        }
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } 
            } 

            if (l_req == l_tmp && "export".equals(request.getParameter("type"))) {
                return mapping.findForward("export2");
            } 
           
        }
        
        SbbzBD bd = new SbbzBD();
        Map sbgjjtzMap = bd.getSbgjjtzMap(orgIds, year_s, month_s, year_e, month_e, itemFields, itemNames, CommonUtils.getSessionDomainId(request).toString());
        
        request.setAttribute("sbgjjtzMap", sbgjjtzMap);
       
           
        Random r = new SecureRandom();
        long l = r.nextLong();

        try {
            synchronized (TMP_FILE_LOCK) {
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath));
                out.writeLong(l);
                out.writeObject(sbgjjtzMap);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.setAttribute("l_req", String.valueOf(l));
        
        if ("export".equals(request.getParameter("type"))) {
            return mapping.findForward("export2");
        }
        
        return mapping.findForward("report2");
    }
    
    
    /**
     * Fills itemList with the ratio settings for the session's domain, for use by the init view.
     */
    private void initList(HttpServletRequest request){        
        RatioSettingBD bd = new RatioSettingBD();
        List list = bd.getRatioSettingList(CommonUtils.getSessionDomainId(request));
        request.setAttribute("itemList", list);
    }
    
}
