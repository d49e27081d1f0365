/*
 * Serves a ledger query page and a report that is either displayed or exported, built from org
 * ids, a year/month range and pipe-separated item lists. The query action puts a ratio-setting
 * list for the session domain into the request. Each show action builds a map through SbbzBD and
 * writes it to a fixed temp file under a random long token, which the page receives as l_req. A
 * later export request that sends the same token reads the map back instead of querying again. So
 * a show call must come before the export that reuses its result, and a static lock serializes
 * access to the files.
 */
package com.cytenia.ezoffice.hrm.socialfund.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.hrm.welfare.bd.RatioSettingBD;
import com.cytenia.ezoffice.hrm.welfare.bd.SbbzBD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 社保公积金台账
 * 
 */
public class SbgjjtzAction extends BaseActionSupport {
    /**
     * One static lock guards both temp files for all instances, so a long token and its map are
     * always written and read as a pair within this class loader.
     */
    private static final Object TMP_FILE_LOCK = new Object();

    /**
     * 社保公积金台账查询条件
     */
    public String hrmsbgjjtz_query() throws Exception {
        // The list becomes itemList for the query view and is selected by the session's domain id.
        RatioSettingBD bd = new RatioSettingBD();
        List list = bd.getRatioSettingList(CommonUtils
                .getSessionDomainId(request));
        request.setAttribute("itemList", list);
        return "hrmsbgjjtz_query";
    }

    /**
     * 社保公积金台账显示及导出
     */
    public String hrmsbgjjtz_show() throws Exception {
        String year_s = request.getParameter("year_s");
        String month_s = request.getParameter("month_s");
        // A single-digit month gets a leading zero, e.g. "3" becomes "03"; "12" is kept.
        if (month_s.length() < 2)
            month_s = "0" + month_s;
        String year_e = request.getParameter("year_e");
        String month_e = request.getParameter("month_e");
        if (month_e.length() < 2)
            month_e = "0" + month_e;
        String itemName = request.getParameter("itemName");
        String itemField = request.getParameter("itemField");
        // Both parameters are split on a literal pipe, so "a|b" yields two entries.
        String[] itemNames = itemName.split("\\|");
        String[] itemFields = itemField.split("\\|");
        String orgId = request.getParameter("orgId");
        String[] orgIds = null;
        // orgId "17" yields {"17"}; "*17**23*" is stripped to "17**23" and split into {"17","23"}.
        // An asterisk not at both ends leaves orgIds null, as an empty orgId does.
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
        // The path is fixed, so every show call overwrites the file and only the latest token can
        // match.
        String filePath = request.getRealPath("\\modules\\hrm\\tmp\\data5.tmp");
        String type = request.getParameter("type") != null ? request
                .getParameter("type") : "";
        if ("export".equals(type)) {
            // Long.parseLong throws NumberFormatException if l_req is absent or not numeric, and
            // that ends the method.
            long l_tmp = 0, l_req = Long.parseLong(request
                    .getParameter("l_req"));
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    synchronized (TMP_FILE_LOCK) {
                        ObjectInputStream in = new ObjectInputStream(
                                new FileInputStream(filePath));
                        l_tmp = in.readLong();
                        // The file holds the long first and then the map, so the map is read only
                        // after its token matches.
                        if (l_req == l_tmp)
                            request.setAttribute("sbgjjtzMap",
                                    (Map) (in.readObject()));
                        in.close();
                    }
                } catch (Exception e) {
                    // A failed read is only printed, and l_tmp then differs from a nonzero l_req,
                    // which forces a fresh query.
                    e.printStackTrace();
                }
            }
            // On a match the export view uses the cached map; otherwise the code falls through,
            // rebuilds the map and exports under a new token.
            if (l_req == l_tmp)
                return "hrmsbgjjtz_export";
        }
        SbbzBD bd = new SbbzBD();
        Map sbgjjtzMap = bd.getSbgjjtzMap(orgIds, year_s, month_s, year_e,
                month_e, itemFields, itemNames, CommonUtils
                        .getSessionDomainId(request).toString());
        request.setAttribute("sbgjjtzMap", sbgjjtzMap);
        // A new token per call binds the file's contents to this response, so a later export can
        // prove it is asking for this same result.
        Random r = new Random();
        long l = r.nextLong();
        try {
            synchronized (TMP_FILE_LOCK) {
                // FileOutputStream truncates any earlier file before the new token and map are
                // written.
                ObjectOutputStream out = new ObjectOutputStream(
                        new FileOutputStream(filePath));
                out.writeLong(l);
                out.writeObject(sbgjjtzMap);
                out.close();
            }
        } catch (Exception e) {
            // If writing fails the page still receives l_req, so a later export with it finds no
            // match and queries again.
            e.printStackTrace();
        }
        request.setAttribute("l_req", String.valueOf(l));
        if ("export".equals(type))
            return "hrmsbgjjtz_export";
        else
            return "hrmsbgjjtz_show";
    }

    /**
     * 社保公积金台账显示及导出(2)
     */
    public String hrmsbgjjtz_show2() throws Exception {
        // Follows the same steps as hrmsbgjjtz_show but uses its own file and the export2/show2
        // views.
        String year_s = request.getParameter("year_s");
        String month_s = request.getParameter("month_s");
        if (month_s.length() < 2)
            month_s = "0" + month_s;
        String year_e = request.getParameter("year_e");
        String month_e = request.getParameter("month_e");
        if (month_e.length() < 2)
            month_e = "0" + month_e;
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
        // A separate file keeps this method's tokens from overwriting or matching those of
        // hrmsbgjjtz_show.
        String filePath = request.getRealPath("\\modules\\hrm\\tmp\\data8.tmp");
        String type = request.getParameter("type") != null ? request
                .getParameter("type") : "";
        if ("export".equals(type)) {
            long l_tmp = 0, l_req = Long.parseLong(request
                    .getParameter("l_req"));
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    synchronized (TMP_FILE_LOCK) {
                        ObjectInputStream in = new ObjectInputStream(
                                new FileInputStream(filePath));
                        l_tmp = in.readLong();
                        if (l_req == l_tmp)
                            request.setAttribute("sbgjjtzMap",
                                    (Map) (in.readObject()));
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A match returns the export2 view with the cached map and skips the query.
            if (l_req == l_tmp)
                return "hrmsbgjjtz_export2";
        }
        SbbzBD bd = new SbbzBD();
        Map sbgjjtzMap = bd.getSbgjjtzMap(orgIds, year_s, month_s, year_e,
                month_e, itemFields, itemNames, CommonUtils
                        .getSessionDomainId(request).toString());
        request.setAttribute("sbgjjtzMap", sbgjjtzMap);
        Random r = new Random();
        long l = r.nextLong();
        try {
            synchronized (TMP_FILE_LOCK) {
                ObjectOutputStream out = new ObjectOutputStream(
                        new FileOutputStream(filePath));
                out.writeLong(l);
                out.writeObject(sbgjjtzMap);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setAttribute("l_req", String.valueOf(l));
        // The type parameter alone chooses the export2 view over the show2 view.
        if ("export".equals(type))
            return "hrmsbgjjtz_export2";
        else
            return "hrmsbgjjtz_show2";
    }
}
