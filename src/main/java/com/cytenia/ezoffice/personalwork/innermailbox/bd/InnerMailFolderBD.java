/*
 * Manages mail folders and inbox records through a remote EJB, and reads and writes a user's mail
 * menu settings directly in the oa_mail_userset table. The constructor builds the EJB proxy. Each
 * EJB-backed method packs its arguments into a new ParameterGenerator, then calls the remote
 * method of the same name through that proxy. Any failure is caught and turned into a null or
 * false return. The two settings methods skip the EJB and use DbOpt with hand-built SQL.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.personalwork.innermailbox.common.util.InnerMailEJBProxy;
import com.cytenia.ezoffice.personalwork.innermailbox.ejb.InnerMailFolderEJBHome;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailFolderPO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>Title: 文件夹管理模块数据库处理类</p>
 */

public class InnerMailFolderBD {

    /**
     * Only the inbox deletion and settings methods log errors here; add, update, delete and
     * delBatch only print stack traces.
     */
    private static Logger logger = Logger.getLogger(InnerMailFolderBD.class.getName());

    /**
     * Set once by the constructor. If proxy creation throws, it stays null, and every later invoke
     * throws NullPointerException, which each method's catch turns into a null or false result.
     */
    private EJBProxy ejbProxy = null;
    /**
     * Reassigned at the start of each EJB-backed method, sized to that call's argument count. The
     * order and declared types of the puts must match the remote method's parameters.
     */
    private ParameterGenerator pg = null;

    /**
     * <p> Method name  : InnerMailFolderBD</p>
     * <p> Description  :构造函数</p>
     */
    public InnerMailFolderBD(){
        try {
            // Binds the proxy to the folder bean by its bean name and its local name, using the
            // home interface class to create it.
            ejbProxy = new InnerMailEJBProxy(
                    "InnerMailFolderEJB",
                    "InnerMailFolderEJBLocal",
                    InnerMailFolderEJBHome.class
                    );
        }
        catch (Exception ex) {
            // Construction never fails for the caller; the failure only shows as a printed stack
            // trace.
            ex.printStackTrace();
        }
    }

    /**
     * <p> Method name  : add</p>
     * <p> Description  : 增加文件夹</p>
     * <p> Return type  : String</p>
     * <p> Argument  : InnerMailFolderPO 文件夹po</p>
     */
    public String add(InnerMailFolderPO innerMailFolderPO){
        pg = new ParameterGenerator(1);
        String OperateFlag = null;
        try {
            pg.put(innerMailFolderPO, InnerMailFolderPO.class);
            // The remote result is turned into text for the caller. If anything before or during
            // invoke throws, OperateFlag stays null, so null means the call did not complete.
            OperateFlag = String.valueOf(ejbProxy.invoke("add", pg.getParameters()));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return OperateFlag;
    }

    /**
     * <p> Method name  : update</p>
     * <p> Description  : 修改文件夹</p>
     * <p> Return type  : String</p>
     * <p> Argument  : InnerMailFolderPO 文件夹po</p>
     */
    public String update(InnerMailFolderPO innerMailFolderPO){
        pg = new ParameterGenerator(1);
        String operateFlag = null;
        try {
            pg.put(innerMailFolderPO, InnerMailFolderPO.class);
            // Same pattern as add: the single folder object is the only argument passed to the
            // remote update.
            operateFlag = String.valueOf(ejbProxy.invoke("update", pg.getParameters()));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return operateFlag;
    }

    /**
     * <p> Method name  : delete</p>
     * <p> Description  : 删除文件夹</p>
     * <p> Return type  : String</p>
     * <p> Argument  : InnerMailFolderPO 文件夹po</p>
     */
    public String delete(InnerMailFolderPO innerMailFolderPO){

        pg = new ParameterGenerator(1);
        String existFlag = null;
        try {
            pg.put(innerMailFolderPO, InnerMailFolderPO.class);
            // The remote delete's result is returned as text; a thrown exception leaves existFlag
            // null.
            existFlag = String.valueOf(ejbProxy.invoke("delete", pg.getParameters()));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return existFlag;
    }

    /**
     * <p> Method name  : delBatch</p>
     * <p> Description  : 批量删除文件夹</p>
     * <p> Return type  : String</p>
     * <p> Argument  : checkBoxIDS  删除对象ID串 ；userId：用户ID</p>
     */
    public String delBatch(String checkboxIDS,Long userID){
        pg = new ParameterGenerator(2);
        String existFlag = null;
        try {
            // Parameters must go in this order, ID string first and user id second, to match the
            // remote delBatch signature.
            pg.put(checkboxIDS, String.class);
            pg.put(userID, Long.class);
            existFlag = String.valueOf(ejbProxy.invoke("delBatch", pg.getParameters()));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return existFlag;
    }

    /**
     * 删除收件箱
     *
     * @param checkboxIDS
     */
    public boolean delReceive(String checkboxIDS) {
        boolean result = false;
        pg = new ParameterGenerator(1);
        try {
            pg.put(checkboxIDS, String.class);
            // The remote return value is ignored; success is judged only by whether invoke throws.
            ejbProxy.invoke("delReceive", pg.getParameters());
            // Reached only when invoke returned normally, so false always means an exception
            // occurred.
            result = true;
        }
        catch (Exception e) {
            logger.error("Error to delReceive innermail information:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 彻底删除收件箱
     *
     * @param checkboxIDS
     */
    public boolean delQuiteReceive(String checkboxIDS) {
        boolean result = false;
        pg = new ParameterGenerator(1);
        try {
            pg.put(checkboxIDS, String.class);
            // Same success rule as delReceive: true only if the remote call did not throw.
            ejbProxy.invoke("delQuiteReceive", pg.getParameters());
            result = true;
        }
        catch (Exception e) {
            logger.error("Error to delQuiteReceive innermail information:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除所有收件箱
     *
     * @param boxId 数字信箱Id
     */
    public boolean delAllReceive(String boxId, Long userId) {
        boolean result = false;
        pg = new ParameterGenerator(2);
        try {
            // Two parameters in order: the box id as String, then the user id as Long.
            pg.put(boxId, String.class);
            pg.put(userId, Long.class);
            ejbProxy.invoke("delAllReceive", pg.getParameters());
            result = true;
        }
        catch (Exception e) {
            logger.error("Error to delAllReceive innermail information:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取该用户右键菜单用户设置参数值
     *
     * @param userId 用户Id
     */
    public List getMailUserset(String userId){
        DbOpt dbopt = null;
        String[][] result = null;
        List list = new ArrayList();
        try {
            dbopt = new DbOpt();
            // Long.valueOf rejects a null or non-numeric userId with NumberFormatException, which
            // the catch turns into an empty list. Only a parsed number reaches the SQL.
            String Sql = "select modid,mailneedrevert,mailsign,maillevel,mailanonymous,mailRTMessage,mailneedsendMsg,isencrypt,cloudcontrol,sendRongCloudRemind from oa_mail_userset  where emp_id=" + Long.valueOf(userId);
            // The column count 10 must equal the number of columns in the select list above.
            result = dbopt.executeQueryToStrArr2(Sql, 10);
            dbopt.close();
            // Only the first row is read. The list then holds ten strings in select order, for
            // example index 0 is modid and index 9 is sendRongCloudRemind, with nulls replaced by
            // "". With no matching row the list stays empty.
            if (result != null && result.length > 0) {
                list.add(result[0][0] == null ? "" : result[0][0]);
                list.add(result[0][1] == null ? "" : result[0][1]);
                list.add(result[0][2] == null ? "" : result[0][2]);
                list.add(result[0][3] == null ? "" : result[0][3]);
                list.add(result[0][4] == null ? "" : result[0][4]);
                list.add(result[0][5] == null ? "" : result[0][5]);
                list.add(result[0][6] == null ? "" : result[0][6]);
                list.add(result[0][7] == null ? "" : result[0][7]);
                list.add(result[0][8] == null ? "" : result[0][8]);
                list.add(result[0][9] == null ? "" : result[0][9]);
            }
        }
        catch (Exception e) {
            logger.error("InnerMailFolderBD error on getMailUserset:" + e.getMessage());
        }
        // Closes again after the try block so the connection is released even when an exception
        // skipped the first close. If the DbOpt constructor threw, dbopt is null and the resulting
        // exception is swallowed.
        try {
            dbopt.close();
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * 设置用户右键菜单的设置参数值
     *
     * @param ModID 右键菜单Id
     * @param userId 用户Id
     * @param mailneedrevert 回复标识
     * @param mailSign 签章Id
     * @param maillevel 优先级
     * @param mailanonymous 匿名
     * @param mailRTMessage 短信通知
     * @param mailneedsendMsg 邮件通知
     */
    public boolean saveMailUserset(String userId, String ModID,
                                   String mailneedrevert, String mailSign,
                                   String maillevel, String mailanonymous,
                                   String mailRTMessage,
                                   String mailneedsendMsg,String encrypt,String cloudcontrol,String sendRongCloudRemind) {
        boolean res = false;
        DbOpt dbopt = null;
        String result = "";
        try {
            dbopt = new DbOpt();
            // emp_id is numeric; quoted values have their single quotes doubled
            Long empId = Long.valueOf(userId);
            String Sql = "select emp_id from oa_mail_userset   where emp_id=" +
                         empId + " and modid ='" + escapeSql(ModID) + "'";
            // The code treats an empty string from this lookup as "no row for this user and menu
            // id".
            result = dbopt.executeQueryToStr(Sql);
            boolean hasInfo=false;
            // A non-empty result means a row already exists for this emp_id and modid. The method
            // then updates it in place instead of inserting a second row; the pair acts as the
            // key.
            if(!"".equals(result)){
            	hasInfo = true;
            }
            String Sql1 = "";
            if(hasInfo){
              // Rewrites every setting column of the matched row. A null argument is concatenated
              // as the text null, since escapeSql passes null through.
              Sql1 = "update oa_mail_userset set " + "mailneedrevert = '" +
                    escapeSql(mailneedrevert) + "' ,mailsign='" + escapeSql(mailSign) +
                    "',maillevel='" + escapeSql(maillevel) + "',mailanonymous='" +
                    escapeSql(mailanonymous) + "'," + "mailRTMessage='" + escapeSql(mailRTMessage) +
                    "',mailneedsendMsg='" + escapeSql(mailneedsendMsg) + "',isencrypt='"+escapeSql(encrypt)+"',"+
                    "cloudcontrol='"+escapeSql(cloudcontrol)+"',sendRongCloudRemind='"+escapeSql(sendRongCloudRemind)+"'"+"  where emp_id=" + empId + "" +
                    "  and modid ='" + escapeSql(ModID) + "'";

            }else{
              // The column list and the value list must stay in the same order; emp_id is the only
              // unquoted value.
              Sql1 = "insert into oa_mail_userset" +
                      "(emp_id,modid,mailneedrevert,mailsign,maillevel,mailanonymous,mailRTMessage,mailneedsendMsg,isencrypt,cloudcontrol,sendRongCloudRemind)"+
                      "  values(" +
                     empId + ",'" +
                     escapeSql(ModID) + "','" +
                     escapeSql(mailneedrevert) + "','" +
                     escapeSql(mailSign) + "','" +
                     escapeSql(maillevel) + "','" +
                     escapeSql(mailanonymous) + "','" +
                     escapeSql(mailRTMessage) + "','" +
                     escapeSql(mailneedsendMsg) + "','" +
                     escapeSql(encrypt) + "','" +
                     escapeSql(cloudcontrol) + "','" +
                     escapeSql(sendRongCloudRemind) + "')";
            }
            // The result is true only if at least one row was affected. For example, an update
            // that matches no row returns 0, so res stays false.
            int tmp = dbopt.executeUpdate(Sql1);
            dbopt.close();
            if (tmp > 0) {
                res = true;
            }
        }
        catch (Exception e) {
            logger.error("InnerMailFolderBD error on saveMailUserset:" + e.getMessage());
        }
        try {
            // The null check covers a failed DbOpt constructor. Close exceptions are ignored, so a
            // failed close never changes the returned result.
            if (dbopt != null) {
                dbopt.close();
            }
        } catch (SQLException ex1) {
        }

        return res;
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        // Doubling turns it's into it''s, which the database reads back as it's inside a quoted
        // literal. Null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}
