/*
 * Session bean that builds, sends, tracks and withdraws exchange files, using Hibernate for most
 * work and plain JDBC for deletes. getExchangeGovCheckFilePOByLocal turns a
 * GovSendFileCheckWithWorkFlowPO record into an unsaved ExchangeGovCheckFilePO.
 * sendExchangeGovCheckFileForUnit saves such a file plus one ExchangeGovCheckFileUserPO row per
 * receiving unit, linked by the file's generated id; the status setters later change the file or
 * those rows, and withdrawForGovCheck deletes both. setSendFileStatus writes
 * ExchangeCheckFileLocalPO rows holding a record id, getExchangeReceiveFilePOList lists those ids,
 * and deleteGovCheckStatus removes rows by record id from EX_CHECKFILELOCAL. Every business method
 * calls the inherited begin() before using the inherited session field, then closes and nulls that
 * field in finally, so no session outlives a call.
 */
package com.cytenia.govezoffice.exchange.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.TransformObject;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowAccePO;
import com.cytenia.govezoffice.documentmanager.po.GovSendFileCheckWithWorkFlowPO;
import com.cytenia.govezoffice.exchange.po.ExchangeCheckFileLocalPO;
import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFileLocalPO;
import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFileUserPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.SessionContext;

/**
 * <p/>
 * Title: 文件交换</p>
 * <p/>
 * <p/>
 * Description: 文件交换操作EJBBean</p>
 *
 */
public class ExchangeGovCheckEJBBean extends HibernateBase implements javax.ejb.SessionBean {

    /**
     * Container-supplied context, stored by setSessionContext.
     */
    SessionContext sessionContext;

    /**
     * Lifecycle callbacks have nothing to set up or release, because each business method opens
     * and closes its own session.
     */
    public void ejbCreate() throws javax.ejb.CreateException {

    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * 名称:getExchangeGovCheckFilePOByLocal
     * <p>根据收文记录编号生成交换文件</p>
     */
    public ExchangeGovCheckFilePO getExchangeGovCheckFilePOByLocal(String id) throws Exception {
        // Created before the lookup, so if checkPO is null the caller gets an empty PO with no
        // fields set.
        ExchangeGovCheckFilePO po = new ExchangeGovCheckFilePO();
        this.begin();
        try {
            // Long.valueOf throws NumberFormatException for a non-numeric id, and that exception
            // goes through the catch below like any other failure.
            GovSendFileCheckWithWorkFlowPO checkPO = (GovSendFileCheckWithWorkFlowPO) this.session.load(GovSendFileCheckWithWorkFlowPO.class, Long.valueOf(id));
            if (checkPO != null) {
                po.setRecordId(checkPO.getId() + "");
                po.setComefileUnit(checkPO.getSendFileCheckComeUnit());
                po.setReceiveDate(new Date());
                po.setTitle(checkPO.getSendFileCheckTitle());
                Set pos = checkPO.getAccessory();
                Iterator tmpIter = pos.iterator();
                GovSendFileCheckWithWorkFlowAccePO accePO = null;
                String accessoryName = "";
                String accessorySaveName = "";
                while (tmpIter.hasNext()) {
                    accePO = (GovSendFileCheckWithWorkFlowAccePO) tmpIter.next();
                    // Display names and save names are joined with "|" in the same iteration
                    // order, so position i in both strings refers to the same attachment. The
                    // empty check keeps a separator from leading the string: attachments A.doc and
                    // B.pdf give "A.doc|B.pdf".
                    if (!"".equals(accessoryName)) accessoryName = accessoryName + "|";
                    accessoryName = accessoryName + accePO.getDisplayName();
                    if (!"".equals(accessorySaveName)) accessorySaveName = accessorySaveName + "|";
                    accessorySaveName = accessorySaveName + accePO.getSaveName();
                }
                po.setAccessoryName(accessoryName);
                po.setAccessorySaveName(accessorySaveName);

                // When field1 is null or the literal text "null", both text names are empty.
                // Otherwise textName is the title plus ".doc" and textSaveName is field1 plus
                // ".doc": a title Notice with field1 123 gives Notice.doc and 123.doc.
                po.setTextName(checkPO.getField1() == null || "null".equals(checkPO.getField1()) ? "" : checkPO.getSendFileCheckTitle() + ".doc");
                po.setTextSaveName(checkPO.getField1() == null || "null".equals(checkPO.getField1()) ? "" : checkPO.getField1() + ".doc");
            }
        } catch (Exception e) {
            // Failures are printed to stdout and rethrown unchanged, so callers see the original
            // exception while finally still closes the session. Every method below handles
            // failures the same way.
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            // The field is reset to null so that no closed session stays on the instance for the
            // next call.
            this.session.close();
            this.session = null;
        }
        return po;
    }

    /**
     * 名称:sendExchangeGovCheckFileForUnit
     * <p>将文件发送给指定的单位或单位组</p>
     */
    public Boolean sendExchangeGovCheckFileForUnit(ExchangeGovCheckFilePO po, String postr) throws Exception {
        // postr holds recipient entries separated by "@", each split on ";". A group entry has
        // "group" at index 0, wrapped unit ids at 2 and comma-separated names at 4. A unit entry
        // has id, name, account, user ids and unit id string at 0 to 4, and optional user names at
        // 5.
        boolean result = false;
        begin();
        try {
            // Recipients are stored as separate user rows keyed by the file id, so the file itself
            // is saved with an empty receiveUnitId.
            po.setReceiveUnitId("");
            // save returns the generated identifier, which every recipient row below stores as
            // exFileId.
            Long po_id = (Long) session.save(po);
            String[] unitPo_s = postr.split("@");
            for (int i = 0; i < unitPo_s.length; i++) {
                String[] check_po_s = unitPo_s[i].toString().split(";");
                if (check_po_s[0].equals("group")) {  //政务组
                    String groupRecordIdStr = check_po_s[2];
                    // Drops the first and last character, turns '$' into commas and collapses
                    // doubled commas. For example "$12$$34$" gives "12$$34", then "12,,34", then
                    // "12,34". A run of three commas still leaves ",," after one replaceAll pass,
                    // which is why the token loop skips empty tokens.
                    groupRecordIdStr = groupRecordIdStr.substring(1, groupRecordIdStr.length() - 1);
                    groupRecordIdStr = groupRecordIdStr.replace('$', ',');   //把$分隔符换成逗号
                    groupRecordIdStr = groupRecordIdStr.replaceAll(",,", ",");//去掉重复的逗号
                    // Each token is parsed as a long before it is appended, so the IN list holds
                    // only numbers. A non-numeric token throws NumberFormatException and aborts
                    // the whole send.
                    StringBuffer groupIdBuf = new StringBuffer();
                    String[] groupIdTokens = groupRecordIdStr.split(",");
                    for (int t = 0; t < groupIdTokens.length; t++) {
                        String token = groupIdTokens[t].trim();
                        if (token.length() == 0) continue;
                        if (groupIdBuf.length() > 0) groupIdBuf.append(",");
                        groupIdBuf.append(Long.parseLong(token));
                    }
                    String gcondition = " where  po.id  in (" + groupIdBuf.toString() + ")";
                    // These untrimmed ids are matched by position against the names at index 4:
                    // the unit whose id is at position p gets the name at position p. A unit with
                    // no matching id keeps no exUnitName.
                    String[] groupRecordIds = groupRecordIdStr.split(",");
                    String[] groupRecordNames = check_po_s[4].split(",");
                    // Each row comes back as Object[] in select order: 0 id, 1 unitName, 2
                    // unitAccounts, 3 unitReceiveUserId, 4 unitIdString, 5 unitReceiveUserName.
                    // The indexes used below depend on this order.
                    List groupUnitList = session.createQuery("select  po.id,po.unitName,po.unitAccounts,po.unitReceiveUserId,po.unitIdString,po.unitReceiveUserName  from com.cytenia.govezoffice.exchange.po.ExchangeUnitPO po  " + gcondition).list();
                    if (groupUnitList != null && groupUnitList.size() > 0) {
                        for (int jj = 0; jj < groupUnitList.size(); jj++) {
                            Object[] gunitArr = (Object[]) groupUnitList.get(jj);
                            ExchangeGovCheckFileUserPO gexg_userpo = new ExchangeGovCheckFileUserPO();
                            gexg_userpo.setExFileId(po_id);
                            gexg_userpo.setExUnitId(new Long(gunitArr[0].toString()));
                            for (int p = 0; p < groupRecordIds.length; p++) {
                                if (gunitArr[0].toString().equals(groupRecordIds[p])) {
                                    gexg_userpo.setExUnitName(groupRecordNames[p]);
                                    break;
                                }
                            }
                            gexg_userpo.setReceiveDate(new Date());
                            // Every new recipient row starts with receive status "0";
                            // setExchangeGovCheckFileStatus_new and
                            // setExchangeGovCheckFileStatusAndUser overwrite it later.
                            gexg_userpo.setReceiveStatus("0");
                            // Columns 2 and 4 are converted without a null check, so a null there
                            // throws NullPointerException. Null user columns 3 and 5 become "".
                            gexg_userpo.setReceiveUnitAccount(gunitArr[2].toString());
                            gexg_userpo.setReceiveUnitIdString(gunitArr[4].toString());
                            gexg_userpo.setReceiveUserIdString(gunitArr[3] == null ? "" : gunitArr[3].toString());
                            gexg_userpo.setReceiveUserNameString(gunitArr[5] == null ? "" : gunitArr[5].toString());
                            session.save(gexg_userpo);
                        }
                    }
                } else {   //单位
                    ExchangeGovCheckFileUserPO exg_userpo = new ExchangeGovCheckFileUserPO();
                    exg_userpo.setExFileId(po_id);
                    // A unit entry needs at least five fields and a numeric id at index 0. The
                    // length check on the last setter makes index 5 optional.
                    exg_userpo.setExUnitId(new Long(check_po_s[0].toString()));
                    exg_userpo.setExUnitName(check_po_s[1].toString());
                    exg_userpo.setReceiveDate(new Date());
                    exg_userpo.setReceiveStatus("0");
                    exg_userpo.setReceiveUnitAccount(check_po_s[2].toString());
                    exg_userpo.setReceiveUnitIdString(check_po_s[4].toString());
                    exg_userpo.setReceiveUserIdString(check_po_s[3] == null ? "" : check_po_s[3].toString());
                    exg_userpo.setReceiveUserNameString(check_po_s.length > 5 ? (check_po_s[5] == null ? "" : check_po_s[5].toString()) : "");
                    session.save(exg_userpo);
                }
            }
            // One flush writes the file row and all recipient rows created in this call.
            session.flush();
            result = true;
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return new Boolean(result);
    }


    /**
     * 名称:setSendFileStatus
     * <p>记录已登记的收文编号</p>
     */
    public Boolean setSendFileStatus(String recordId) throws Exception {
        boolean result = false;
        begin();
        try {
            // Each call inserts a new marker row for recordId, so the same id sent twice means two
            // insert attempts.
            ExchangeCheckFileLocalPO po = new ExchangeCheckFileLocalPO();
            po.setRecordId(recordId);
            session.save(po);
            session.flush();
            result = true;
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return new Boolean(result);
    }

    /**
     * 名称:getExchangeGovCheckFilePOByRemote
     * <p>根据文件编号取得文件</p>
     */
    public ExchangeGovCheckFilePO getExchangeGovCheckFilePOByRemote(String id) throws Exception {
        ExchangeGovCheckFilePO po = new ExchangeGovCheckFilePO();
        begin();
        try {
            // The earlier new PO is replaced by what session.load returns for that id.
            po = (ExchangeGovCheckFilePO) session.load(ExchangeGovCheckFilePO.class, Long.valueOf(id));
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return po;
    }


    /**
     * 名称:setExchangeGovCheckFileStatus
     * <p>修改交换文件的状态</p>
     */
    public Boolean setExchangeGovCheckFileStatus(String id, String status) throws Exception {
        boolean result = false;
        begin();
        try {
            // The loaded entity is attached to the session, so the setters plus flush write the
            // change without an explicit update. receiveDate is reset to the current time on every
            // status change.
            ExchangeGovCheckFilePO po = (ExchangeGovCheckFilePO) session.load(ExchangeGovCheckFilePO.class, Long.valueOf(id));
            po.setStatus(status);
            po.setReceiveDate(new Date());
            session.flush();
            result = true;
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return new Boolean(result);
    }


    /**
     * 名称:setExchangeGovCheckFileStatus_new
     * <p>设置接收公文的状态</p>
     */
    public Boolean setExchangeGovCheckFileStatus_new(String id, String status) throws Exception {
        boolean result = false;
        begin();
        try {
            // The id here belongs to an ExchangeGovCheckFileUserPO recipient row, not to the
            // exchange file.
            ExchangeGovCheckFileUserPO po = (ExchangeGovCheckFileUserPO) session.load(ExchangeGovCheckFileUserPO.class, Long.valueOf(id));
            po.setReceiveStatus(status);
            po.setReceiveDate(new Date());
            session.flush();
            result = true;
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return new Boolean(result);
    }


    /**
     * 名称:setExchangeGovCheckFileStatusAndUser
     * <p>设置接收公文的状态及当前接收人</p>
     */
    public Boolean setExchangeGovCheckFileStatusAndUser(String id, String status, String empId, String empName) throws Exception {
        boolean result = false;
        begin();
        try {
            ExchangeGovCheckFileUserPO po = (ExchangeGovCheckFileUserPO) session.load(ExchangeGovCheckFileUserPO.class, Long.valueOf(id));
            po.setReceiveStatus(status);
            po.setReceiveDate(new Date());
            // Besides status and date, stores the employee id and name passed in as the current
            // receiver of this row.
            po.setCurrReceiveUserId(empId);
            po.setCurrReceiveUserName(empName);
            session.flush();
            result = true;
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return new Boolean(result);
    }


    /**
     * 名称:getExchangeReceiveFilePOByLocal
     * <p>根据文件编号从本地表取得文件</p>
     */
    public ExchangeGovCheckFilePO getExchangeReceiveFilePOByLocal(String id) throws Exception {
        ExchangeGovCheckFileLocalPO localPo = new ExchangeGovCheckFileLocalPO();
        ExchangeGovCheckFilePO po = new ExchangeGovCheckFilePO();
        begin();
        try {
            // Uses a named parameter bound as a long. Only the first matching row is used; when
            // there is none, the fresh empty PO is returned.
            String ts = "from com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFileLocalPO po where po.id=:id";
            List l = session.createQuery(ts).setLong("id", Long.parseLong(id)).list();
            if (l != null && l.size() > 0) {
                localPo = (ExchangeGovCheckFileLocalPO) l.get(0);
                TransformObject.getInstance().transformValue(localPo, po);
            }
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return po;
    }


    /**
     * 名称:saveExchangeGovCheckFileLocal
     * <p>将文件保存到本地表</p>
     */
    public Boolean saveExchangeGovCheckFileLocal(ExchangeGovCheckFilePO po) throws Exception {
        boolean result = false;
        begin();
        try {

            // A new ExchangeGovCheckFileLocalPO is filled from po through TransformObject and
            // inserted as a new row.
            ExchangeGovCheckFileLocalPO lpo = new ExchangeGovCheckFileLocalPO();
            TransformObject.getInstance().transformValue(po, lpo);
            session.save(lpo);
            session.flush();
            result = true;
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return new Boolean(result);
    }


    /**
     * 名称:updateExchangeGovCheckFileLocal
     * <p>更新本地表中的文件</p>
     */
    public Boolean updateExchangeGovCheckFileLocal(ExchangeGovCheckFilePO po) throws Exception {
        boolean result = false;
        begin();
        try {
            // session.update writes lpo by its identifier as a detached instance, so after the
            // transform lpo must carry the id of an existing local row.
            ExchangeGovCheckFileLocalPO lpo = new ExchangeGovCheckFileLocalPO();
            TransformObject.getInstance().transformValue(po, lpo);
            session.update(lpo);
            session.flush();
            result = true;
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return new Boolean(result);
    }

    /**
     * 名称:deleteGovCheckStatus
     * <p>删除收文登记记录</p>
     */
    public Boolean deleteGovCheckStatus(String recordId) throws Exception {
        boolean result = false;
        PreparedStatement pstmt = null;
        begin();
        try {
            Connection con = session.connection();
            // Raw JDBC on the session's connection against the schema-qualified table. It removes
            // every row with this recordId, and removing none is not an error.
            pstmt = con.prepareStatement("DELETE from EZOFFICE.EX_CHECKFILELOCAL WHERE RECORDID = ?");
            pstmt.setString(1, recordId);
            pstmt.execute();
            result = true;
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            // The statement is closed before the session whose connection it used, and a close
            // failure is ignored.
            if (pstmt != null) try { pstmt.close(); } catch (Exception ex) { }
            session.close();
            session = null;
        }
        return new Boolean(result);
    }

    /**
     * 名称:withdrawForGovCheck
     * <p>收回已发出的收文</p>
     */
    public Boolean withdrawForGovCheck(String recordId) throws Exception {
        boolean result = false;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Statement stmt = null;
        begin();
        try {
            Connection con = session.connection();
            // Only the first matching file id is used. If no row matches, tableId stays "0" and
            // both deletes target id 0.
            pstmt = con.prepareStatement("SELECT ID FROM EZOFFICE.EX_GOVCHECKFILE WHERE RECORDID=?");
            pstmt.setString(1, recordId);
            rs = pstmt.executeQuery();
            String tableId = "0";
            if (rs.next()) {
                tableId = rs.getString(1);
            }
            stmt = con.createStatement();
            // Recipient rows that reference the file are deleted first, then the file row itself.
            stmt.execute("DELETE from EZOFFICE.EX_GOVCHECKUSER WHERE EXFILEID = " + tableId);
            stmt.execute("DELETE from EZOFFICE.EX_GOVCHECKFILE WHERE ID =" + tableId);
            result = true;
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            if (rs != null) try { rs.close(); } catch (Exception ex) { }
            if (pstmt != null) try { pstmt.close(); } catch (Exception ex) { }
            if (stmt != null) try { stmt.close(); } catch (Exception ex) { }
            session.close();
            session = null;
        }
        return new Boolean(result);
    }

    /**
     * 名称:getExchangeReceiveFilePOList
     * <p>取得已登记的收文记录编号列表</p>
     */
    public List getExchangeReceiveFilePOList(String recordId) throws Exception {
        List list = new ArrayList();
        begin();
        try {
            // Returns the recordId column of every ExchangeCheckFileLocalPO row, which is what
            // setSendFileStatus writes.
            list = session.createQuery("select po.recordId from com.cytenia.govezoffice.exchange.po.ExchangeCheckFileLocalPO po").list();
        } catch (Exception e) {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return list;
    }
}
