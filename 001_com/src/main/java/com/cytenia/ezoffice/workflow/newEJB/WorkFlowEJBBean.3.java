package com.cytenia.ezoffice.workflow.newEJB;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

/**
 * <p>Description: 实现工作流管理数据库访问等功能</p>
 *
 */

public class WorkFlowEJBBean  extends DataSourceBase  implements SessionBean{

    private static Logger logger = Logger.getLogger(WorkFlowEJBBean.class.getName());

    /**
     * Binds every value as a string at positions 1..n. The array length must match the number of
     * "?" in sql. An empty array binds nothing.
     */
    private PreparedStatement prepare(String sql, String[] params) throws Exception {
        PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            pstmt.setString(i + 1, params[i]);
        }
        return pstmt;
    }

    /**
     * Builds the ActivityAction.do URL for a module, adding processId and tableId when they are
     * found.
     */
    public String getActivityURL(String moduleIdStr) throws Exception {
        PropertiesUtil properties=PropertiesUtil.getInstance();
        String rootPath=properties.getRootPath();
        String url=rootPath+"/ActivityAction.do?moduleId="+moduleIdStr;
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String str;
        try {
            str = "select wf_workflowprocess_id from EZOFFICE.wf_workflowprocess p, ezoffice.wf_package pack where p.wf_package_id = pack.wf_package_id and pack.wf_module_id = ?";
            pstmt = prepare(str, new String[] {moduleIdStr});
            rs = pstmt.executeQuery();
            // Only the first row is used. When no process or form row exists, its parameter is
            // left out of the URL.
            if(rs.next()){
                url=url+"&processId="+rs.getString("wf_workflowprocess_id");
            }
            // The first statement is closed here because pstmt is reassigned next. The finally
            // block closes only the second one.
            rs.close();
            pstmt.close();
            str = "select wf_immoForm_id from EZOFFICE.wf_immobilityForm where wf_module_id = ?";
            pstmt = prepare(str, new String[] {moduleIdStr});
            rs = pstmt.executeQuery();
            if(rs.next()){
                url=url+"&tableId="+rs.getString("wf_immoForm_id");
            }
            rs.close();
        }
        catch (Exception e) {
            System.out.println("--------------getActivityURL()----------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }
        finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return url;
    }

    /**
     * Returns the first leader id of the employee.
     */
    public String getLeader(String userId) throws Exception {
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String leaderStr="";
        String str="";
        try {
            str = "select empleaderid from EZOFFICE.org_employee where emp_id = ?";
            pstmt = stmt.getConnection().prepareStatement(str);
            pstmt.setString(1, userId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                leaderStr=rs.getString(1);
            }
            // a leader list is stored as "$id$$id$"; keep only the first id
            if (leaderStr!=null&&!leaderStr.equals("")&&leaderStr.startsWith("$")){
				// Worked example: "$12$$34$" becomes ",12,,34," and then ",12,34,". The substring
				// gives "12,34" and the split keeps "12". A single "$12$" gives "12".
				leaderStr=leaderStr.replaceAll("\\$",",").replaceAll(",,",",");
				leaderStr=leaderStr.substring(1,leaderStr.length()-1);
				String leaderStr_Arr[]=leaderStr.split(",");
				leaderStr=leaderStr_Arr[0];
			}
            rs.close();
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }

        // Returns "" when the employee row is missing. Returns the column value unchanged, null
        // included, when it does not start with "$".
        return leaderStr;
    }

    /**
     * Returns the press timing of the first press condition of the activity that the record's
     * field value satisfies.
     */
    public String[] getPress(String activityId, String tableId, String trecordId, String moduleId) throws Exception {
        // The module is read before begin(). A non-numeric moduleId throws NumberFormatException
        // before any query runs.
        ModuleVO vo = getModule(new Integer(moduleId));

        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String sql = "";
        // Slot 0 holds pressMotionTime and slot 1 holds motionTime of the matching condition. Both
        // stay "-1" when there are no conditions or none matches.
        String[] pressMotion = new String[]{"-1","-1"};

        try {
            sql = " select conditionField, pressRelation, compareValue, pressMotionTime, motionTime from EZOFFICE.wf_press where wf_activity_id = ?";
            pstmt = prepare(sql, new String[] {activityId});
            rs = pstmt.executeQuery();
            ArrayList arrayList = new ArrayList();
            while (rs.next()) {
                Object[] obj = new Object[5];
                // getInt yields 0 for SQL NULL, so a missing number is stored as "0".
                obj[0] = rs.getInt("conditionField") + "";
                obj[1] = rs.getString("pressRelation");
                obj[2] = rs.getString("compareValue");
                obj[3] = rs.getInt("pressMotionTime") + "";
                obj[4] = rs.getInt("motionTime") + "";
                arrayList.add(obj);
            }
            rs.close();
            // Closed here because pstmt is reassigned in the loop, and the finally block closes
            // only the last statement.
            pstmt.close();

            Object[] obj = null;
            String fieldName = "", value = "", tableName = "";
            int formType = vo.getFormType();
            // Conditions are tried in the order the database returns them. The break below stops
            // at the first match.
            for (int i = 0; i < arrayList.size(); i++) {
                obj = (Object[]) arrayList.get(i);
                // Form type 0 reads the value through the immobility form tables. Any other type
                // goes through ttable/tfield, or through tpage/tarea when moduleId is "1".
                if (formType == 0) {
                    String primaryKey = "";
                    sql = "select immoForm_realName, immoForm_primaryKey from EZOFFICE.wf_immobilityForm where wf_module_id = ?";
                    pstmt = prepare(sql, new String[] {moduleId});
                    rs = pstmt.executeQuery();
                    // When a lookup finds no row, tableName, fieldName and value keep the value
                    // from the previous condition, or "" on the first.
                    if (rs.next()) {
                        tableName = rs.getString("immoForm_realName");
                        primaryKey = rs.getString("immoForm_primaryKey");
                    }
                    rs.close();
                    pstmt.close();

                    sql = "select immoField_realName from EZOFFICE.wf_immobility where wf_immoForm_id = ? and wf_immoField_id = ?";
                    pstmt = prepare(sql, new String[] {tableId, obj[0].toString()});
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        fieldName = rs.getString("immoField_realName");
                    }
                    rs.close();
                    pstmt.close();

                    // Table, key and field names cannot be bound as parameters, so they go into
                    // the SQL text. Only the record id is bound.
                    sql = "select " + fieldName + " from EZOFFICE." + tableName + " where " + primaryKey + " = ?";
                    pstmt = prepare(sql, new String[] {trecordId});
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        value = rs.getString(1);
                    }
                    rs.close();
                    pstmt.close();
                } else {
                    if (moduleId.equals("1")) {
                        sql = "select c.area_table as table_name from tpage b,tarea c where b.page_id = ? and b.page_id=c.page_id";
                    } else {
                        sql = "select table_name from EZOFFICE.ttable where table_id = ?";
                    }
                    pstmt = prepare(sql, new String[] {tableId});
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        tableName = rs.getString("table_name");
                    }
                    rs.close();
                    pstmt.close();

                    sql = "select field_name from EZOFFICE.tfield where field_id = ?";
                    pstmt = prepare(sql, new String[] {obj[0].toString()});
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        fieldName = rs.getString("field_name");
                    }
                    rs.close();
                    pstmt.close();
                    sql = " select " + fieldName + " from EZOFFICE." + tableName + " where " + tableName + "_id = ?";
                    pstmt = prepare(sql, new String[] {trecordId});
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        value = rs.getString(1);
                    }
                    rs.close();
                    pstmt.close();
                }
                // the first matching condition decides; non-numeric values are skipped
                if (obj[1].toString().equals("<")) {
                    try {
                    	if (Integer.parseInt(value) < Integer.parseInt(obj[2].toString())) {
                            pressMotion[0] = obj[3].toString();
                            pressMotion[1] = obj[4].toString();
                            break;
                        }
                    } catch(Exception ex) {
                    }
                } else if (obj[1].toString().equals("<=")) {
                    try {
                    	if (Integer.parseInt(value) <= Integer.parseInt(obj[2].toString())) {
                            pressMotion[0] = obj[3].toString();
                            pressMotion[1] = obj[4].toString();
                            break;
                        }
                    } catch(Exception ex) {
                    }
                } else if (obj[1].toString().equals("<>")) {
                    try {
                    	if (Integer.parseInt(value) != Integer.parseInt(obj[2].toString())) {
                            pressMotion[0] = obj[3].toString();
                            pressMotion[1] = obj[4].toString();
                            break;
                        }
                    } catch(Exception ex) {
                    }
                } else if (obj[1].toString().equals("=")) {
                    if (value.equals(obj[2].toString())) {
                        pressMotion[0] = obj[3].toString();
                        pressMotion[1] = obj[4].toString();
                        break;
                    }
                } else if (obj[1].toString().equals(">")) {
                    try {
                    	if (Integer.parseInt(value) > Integer.parseInt(obj[2].toString())) {
                            pressMotion[0] = obj[3].toString();
                            pressMotion[1] = obj[4].toString();
                            break;
                        }
                    } catch(Exception ex) {
                    }
                } else if (obj[1].toString().equals(">=")) {
                    try {
                    	if (Integer.parseInt(value) >= Integer.parseInt(obj[2].toString())) {
                            pressMotion[0] = obj[3].toString();
                            pressMotion[1] = obj[4].toString();
                            break;
                        }
                    } catch(Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("------------------getPress()------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }

        return pressMotion;
    }

    /**
     * Lists the activities reachable from activityId in this record's process run, each with its
     * default activity.
     */
    public List getAllNextActivity(String tableId, String recordId, String activityId) throws Exception {
        begin();
        // This connection is taken straight from dataSource, apart from the one behind stmt. It is
        // closed in the finally block after end().
        Connection con =dataSource.getConnection();
        // second statement for the lookup done while the main result set is open
        PreparedStatement statement = con.prepareStatement("select b.defaultactivity from wf_proceedActivity a, EZOFFICE.wf_proceedtransition b where a.wf_proceedActivity_id = b.wf_proceedActivity_id and a.ttable_id=? and a.trecord_id=? and b.transitionFrom=? and b.transitionto=b.defaultactivity");
        PreparedStatement pstmt = null;
        ArrayList list = new ArrayList();
        ResultSet rs = null;
        String sql = "";
        try {
            // These parameters are bound once, and the same statement is re-run for every activity
            // row below. Every ActivityVO in one call therefore gets the same default activity.
            statement.setString(1, tableId);
            statement.setString(2, recordId);
            statement.setString(3, activityId);
            sql = "select transitionTo from EZOFFICE.wf_proceedActivity a, EZOFFICE.wf_proceedtransition b where a.wf_proceedActivity_id = b.wf_proceedActivity_id and a.ttable_id=? and a.trecord_id=? and b.transitionFrom=?";
            logger.debug("getAllNextActivity  sql:"+ sql);
            pstmt = prepare(sql, new String[] {tableId, recordId, activityId});
            rs = pstmt.executeQuery();
            String transitionTo="";
            while (rs.next()) {
                // Collects every target as a comma list. Rows 12 and 15 give "12,15," and the
                // trailing comma is cut below.
                transitionTo=transitionTo+rs.getString("transitionTo")+",";
            }
            if (transitionTo.endsWith(",")) {
                transitionTo = transitionTo.substring(0, transitionTo.length() - 1);
            }
            rs.close();
            pstmt.close();
            logger.debug("getAllNextActivity  transitionTo:"+ transitionTo);
            // The second query runs only when at least one transition was found, because "in ()"
            // is not valid SQL.
            if (!(transitionTo == null || "".equals(transitionTo))) {
                // The id list is spliced into the SQL text as-is. It holds the transitionTo values
                // read just above, for example "12,15".
                sql = "select wf_activity_id,activityName,activityBeginEnd,ALLOWSTANDFOR,ALLOWCANCEL,PRESSTYPE,DEADLINETIME,PRESSMOTIONTIME,ALLOWTRANSITION,allowSmsRemind,activityclass,pressDealType,pressMotionTimeType from EZOFFICE.wf_proceedActivity Where wf_activity_id in (" + transitionTo + ") and ttable_id=? and trecord_id=?";
                logger.debug("getAllNextActivity  sql:"+ sql);
                pstmt = prepare(sql, new String[] {tableId, recordId});
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    ActivityVO vo = new ActivityVO();
                    vo.setId(Long.parseLong(rs.getString("wf_activity_id")));
                    vo.setName(rs.getString("activityName"));
                    vo.setBeginEnd(rs.getInt("activityBeginEnd"));
                    vo.setAllowStandFor(rs.getInt("ALLOWSTANDFOR"));
                    vo.setAllowcancel(rs.getInt("ALLOWCANCEL"));
                    vo.setPressType(rs.getInt("PRESSTYPE"));
                    vo.setDeadlineTime(rs.getInt("DEADLINETIME"));
                    vo.setPressMotionTime(rs.getInt("PRESSMOTIONTIME"));
                    vo.setAllowTransition(rs.getInt("ALLOWTRANSITION"));
                    vo.setAllowSmsRemind(rs.getString("allowSmsRemind"));
                    vo.setActivityClass(rs.getInt("activityclass"));
                    vo.setPressDealType(rs.getString("pressDealType"));
                    vo.setPressMotionTimeType(rs.getInt("pressMotionTimeType"));
                    ResultSet rs_ = statement.executeQuery();
                    if(rs_.next()){
                        vo.setDefaultActivity(rs_.getString("defaultactivity"));
                    }else{
                        // "0" marks that no transition from this activity has its target equal to
                        // its default activity.
                        vo.setDefaultActivity("0");
                    }
                    rs_.close();
                    list.add(vo);
                }
                rs.close();
            }
        } catch (Exception e) {
            System.out.println("-------------getAllNextActivity()-------------");
            logger.error(" error  getAllNextActivity:",e);
            logger.error(" error  sql:"+sql);
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
            statement.close();
            con.close();
        }
        return list;
    }


    public String getImmoPO(String immoFieldId) throws Exception {
        begin();
        ResultSet rs=null;
        PreparedStatement pstmt=null;
        String str="";
        String str1="";
        try{
            str="select immoField_poField from EZOFFICE.wf_immobilityField where wf_immofield_id = ?";
            pstmt=prepare(str, new String[] {immoFieldId});
            rs=pstmt.executeQuery();
            if (rs.next()){
                // Stays "" when the field id has no row. Can be null when the column is null.
                str1=rs.getString(1);
            }
            rs.close();
        }
        catch (Exception e) {
            // Unlike the other lookups, a failure here is printed and "" is returned instead of
            // rethrowing.
            System.out.println("----------------getImmoPO()-------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            return str1;
        }
        finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return str1;
    }

    /**
     * Read/write control fields of an activity definition. The record is not part of this query.
     */
    public List getRWList(String activityId, String tableId, String recordId, String moduleId) throws Exception {
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        List list = new ArrayList();
        try {
            // Module "1" resolves control fields through tfield. Any other module uses the
            // immobility field table. moduleId must not be null.
            if (moduleId.equals("1")) {
                pstmt = prepare("select controlType, field_name from  EZOFFICE.WF_READWRITECONTROL a, EZOFFICE.tfield b,EZOFFICE.wf_activity c  where c.wf_activity_id = a.wf_activity_id  and a.controlfield = b.field_id  and c.wf_activity_id = ?", new String[] {activityId});
            } else {
            	pstmt = prepare("select controlType, immoField_poField from  EZOFFICE.WF_READWRITECONTROL a, EZOFFICE.wf_immobilityField b, EZOFFICE.wf_activity c  where c.wf_activity_id = a.wf_activity_id  and a.controlfield = b.wf_immoField_id  and c.wf_activity_id = ?", new String[] {activityId});
            }
            rs = pstmt.executeQuery();
            String tempArr[] = {"", ""};
            while (rs.next()) {
            	// A fresh array per row, so the list entries never share one array.
            	tempArr = new String[] {"", ""};
                tempArr[0] = rs.getString(1);
                tempArr[1] = rs.getString(2);
                // Each entry is {controlType, field name}.
                list.add(tempArr);
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("-----------------getRWList()------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return list;
    }
    
    /**
     * Protect control fields of the activity as run for one table record.
     */
    public List getProtectList(String activityId, String tableId, String recordId, String moduleId) throws Exception {
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        List list = new ArrayList();
        try {
            if (moduleId.equals("1")) {
                pstmt = prepare("select controlType, field_name, field_desname from  EZOFFICE.WF_PROCEEDPROTECTCONTROL a, EZOFFICE.tfield b,EZOFFICE.wf_proceedactivity c  where c.wf_proceedactivity_id = a.wf_proceedactivity_id  and a.controlfield = b.field_id  and c.wf_activity_id = ? and c.ttable_id = ? and c.trecord_id = ?", new String[] {activityId, tableId, recordId});
            } else {
            	pstmt = prepare("select controlType, immoField_poField, immofield_displayname from  EZOFFICE.WF_PROCEEDPROTECTCONTROL a, EZOFFICE.wf_immobilityField b, EZOFFICE.wf_proceedactivity c  where c.wf_proceedactivity_id = a.wf_proceedactivity_id  and a.controlfield = b.wf_immoField_id  and c.wf_activity_id = ? and c.ttable_id = ? and c.trecord_id = ?", new String[] {activityId, tableId, recordId});
            }
            rs = pstmt.executeQuery();
            String tempArr[] = {"", "", ""};
            while (rs.next()) {
            	tempArr = new String[] {"", "", ""};
                tempArr[0] = rs.getString(1);
                tempArr[1] = rs.getString(2);
                tempArr[2] = rs.getString(3);
                // Each entry is {controlType, field name, display name}.
                list.add(tempArr);
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("-----------------getRWList()------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return list;
    }
    
    /**
     * Hide control fields of the activity as run for one table record, in the same entry layout as
     * getProtectList.
     */
    public List getHideList(String activityId, String tableId, String recordId, String moduleId) throws Exception {
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        List list = new ArrayList();
        try {
            if (moduleId.equals("1")) {
                pstmt = prepare(" select controlType, field_name, field_desname from  EZOFFICE.WF_PROCEEDHIDECONTROL a, EZOFFICE.tfield b,EZOFFICE.wf_proceedactivity c  where c.wf_proceedactivity_id = a.wf_proceedactivity_id  and a.controlfield = b.field_id  and c.wf_activity_id = ? and c.ttable_id = ? and c.trecord_id = ?", new String[] {activityId, tableId, recordId});
            } else {
            	pstmt = prepare(" select controlType, immoField_poField, immofield_displayname from  EZOFFICE.WF_PROCEEDHIDECONTROL a, EZOFFICE.wf_immobilityField b, EZOFFICE.wf_proceedactivity c  where c.wf_proceedactivity_id = a.wf_proceedactivity_id  and a.controlfield = b.wf_immoField_id  and c.wf_activity_id = ? and c.ttable_id = ? and c.trecord_id = ?", new String[] {activityId, tableId, recordId});
            }
            rs = pstmt.executeQuery();
            String tempArr[] = {"", "", ""};
            while (rs.next()) {
            	tempArr = new String[] {"", "", ""};
                tempArr[0] = rs.getString(1);
                tempArr[1] = rs.getString(2);
                tempArr[2] = rs.getString(3);
                list.add(tempArr);
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("-----------------getRWList()------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return list;
    }

    /**
     * Returns the activity comment field and the pass-round comment field joined by "$".
     */
    public String getCommField(String tableId, String recordId, String activityId) throws Exception {
        begin();

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String commField = "";
        try {
            pstmt = prepare("select actiCommField, passRoundCommField from EZOFFICE.wf_proceedActivity where ttable_id = ? and trecord_id = ? and wf_activity_id = ?", new String[] {tableId, recordId, activityId});
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // String concatenation turns a null column into "null". Columns f1 and null give
                // "f1$null". The result is "" when no row exists.
                commField = rs.getString(1) + "$" + rs.getString(2);
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("---------------getCommField()-----------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }

        return commField;
    }

    /**
     * Gathers the comment fields of every activity of one process run for a record.
     */
    public String getAllCommField(String processId, String tableId, String recordId) throws Exception {
        begin();

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        StringBuffer commField = new StringBuffer();
        try {
            pstmt = prepare("select actiCommField, passRoundCommField from EZOFFICE.wf_proceedActivity where ttable_id = ? and trecord_id = ? and wf_workFlowprocess_id = ?", new String[] {tableId, recordId, processId});
            rs = pstmt.executeQuery();
            String acti = "", pass = "";
            while (rs.next()) {
                acti = rs.getString(1);
                pass = rs.getString(2);
                // Each non-empty field is wrapped in "$". Rows (a,b) and (c,"") give "$a$$b$$c$".
                if (acti != null && !acti.equals(""))
                    commField.append("$" + acti + "$");
                if (pass != null && !pass.equals(""))
                    commField.append("$" + pass + "$");
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("--------------getAllCommField()---------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }

        return commField.toString();
    }

    /**
     * Comments recorded for the activity whose comment field is commField, on one table record.
     */
    public List getActiviyCommList(String tableId, String recordId, String commField) throws Exception {
        begin();

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String activityId = "";
        String sql = "";
        List commList = new ArrayList();
        try {
            pstmt = stmt.getConnection().prepareStatement("select wf_activity_id from EZOFFICE.wf_proceedActivity where actiCommField = ? and ttable_id = ? and trecord_id = ?");
            pstmt.setString(1, commField);
            pstmt.setString(2, tableId);
            pstmt.setString(3, recordId);
            rs = pstmt.executeQuery();
            // Only the first activity whose comment field matches is used.
            if(rs.next()){
                activityId = rs.getString(1);
            }
            rs.close();
            // Closed before pstmt is reused for the comment query.
            pstmt.close();
            // Without a matching activity, the method returns an empty list.
            if(activityId != null && !activityId.equals("")){
                sql = " Select activity_id,activityname,empname,dealwithemployeecomment, dealwithtime,curstepcount  From EZOFFICE.wf_dealwith,EZOFFICE.wf_dealwithcomment,EZOFFICE.org_employee Where " +
                " wf_dealwith.wf_dealwith_id = wf_dealwithcomment.wf_dealwith_id And " +
                " emp_id = dealwithemployee_id and  databasetable_id = ? and databaserecord_id = ? and activity_id = ? Order By wf_dealwith.wf_dealwith_id,dealwithtime";
                pstmt = prepare(sql, new String[] {tableId, recordId, activityId});
                rs = pstmt.executeQuery();
                while(rs.next()){
                    String[] str = {"","","","","",""};
                    // A null activity_id becomes "0".
                    str[0] = rs.getInt("activity_id")+"";
                    str[1] = rs.getString("activityname");
                    str[2] = rs.getString("empname");
                    str[3] = rs.getString("dealwithemployeecomment");
                    str[4] = rs.getString("dealwithtime");
                    str[5] = rs.getString("curstepcount");
                    // Each entry is {activity id, activity name, employee name, comment, time,
                    // step count}.
                    commList.add(str);
                }
                rs.close();
            }
        } catch (Exception e) {
            System.out.println("--------------getAllCommField()---------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return commList;
    }
}
