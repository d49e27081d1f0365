/*
 * Stores and reads links between a source (module id, record id) pair and a target pair in
 * EZ_BPMPOOL_RELATIONPROCESS, and reads related process data from the pool and flow-history
 * tables. Inserts and the two-way join query use the Hibernate session inherited from
 * HibernateBase, while named-parameter reads and the delete go through Dbutil. The array-taking
 * addRelation overloads first load the source's existing targets with getRelationByRecordId, skip
 * targets already present, and save the rest through addRelationList in one flush. The single-pair
 * overloads build one object and save it through addRelation(po) with no duplicate check. Errors
 * are printed and swallowed, so callers get an empty or partial list, -1 or false.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.bpm.po.BPMRelationProcessPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * Methods that use the inherited session call begin() before touching it and close it in their
 * finally block.
 */
public class BPMRelationBD extends HibernateBase {
    private static Logger logger = Logger.getLogger(BPMRelationBD.class.getName());

    public BPMRelationBD() {

    }

    /**
     * 根据模块ID、记录ID 找到关联的流程以及被关联的流程。
     * 返回：关联流程列表。
     * 
     * @param moduleId
     * @param recordId
     */
    public List findRelationProcess(Integer moduleId, Long recordId) {

        // The first OR branch returns pool rows that are sources linking to the given pair, and
        // the second returns pool rows the given pair links to, so both directions come back. Rows
        // with POOL_ISDELETE other than 0 are dropped. Parameters 1–2 and 3–4 carry the same
        // module and record ids.
        String sql = " select HIP.POOL_SUBORGNAME, HIP.POOL_SUBMITTIME, HIP.POOL_TITLE, HIP.POOL_NOWACTIVITYNAMES, HIP.POOL_SUBMITUSERNAME, HIP.POOL_WORKSTATUS, HIP.POOL_MODOULE_ID, HIP.POOL_NOWDEALWITHUSERS, HIP.POOL_RECORD_ID, R.MODULEID, R.R_MODULEID, R.RECORDID, R.R_RECORDID, R.RELATIONID, R.CREATE_USER_ID, R.CREATE_ORG_ID   from  EZ_BPMPOOL_PROCINST  HIP ,EZ_BPMPOOL_RELATIONPROCESS R   WHERE HIP.POOL_ISDELETE=0 and ((HIP.POOL_MODOULE_ID=R.MODULEID AND HIP.POOL_RECORD_ID=R.RECORDID AND R.R_MODULEID=? AND R.R_RECORDID=?)  OR (HIP.POOL_MODOULE_ID=R.R_MODULEID AND HIP.POOL_RECORD_ID=R.R_RECORDID AND R.MODULEID=? AND R.RECORDID=?)) ";

        logger.debug("sql----->" + sql + "|moduleId:" + moduleId + "|recordId:" + recordId);
        List list = new ArrayList();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            begin();

            conn = session.connection();
            pstmt = conn.prepareStatement(sql);
            // Unboxing here makes a null moduleId or recordId throw NullPointerException, which
            // the catch below swallows, so the method returns an empty list.
            pstmt.setInt(1, moduleId.intValue());
            pstmt.setLong(2, recordId.longValue());
            pstmt.setInt(3, moduleId.intValue());
            pstmt.setLong(4, recordId.longValue());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Each row becomes a 16-slot array in select order. Slots 0–8 hold the pool
                // columns from POOL_SUBORGNAME to POOL_RECORD_ID, and slots 9–15 hold the relation
                // columns from MODULEID to CREATE_ORG_ID. Every value is read as a String,
                // including times and ids.
                Object[] obj = new Object[16];
                obj[0] = rs.getString(1);
                obj[1] = rs.getString(2);
                obj[2] = rs.getString(3);
                obj[3] = rs.getString(4);
                obj[4] = rs.getString(5);
                obj[5] = rs.getString(6);
                obj[6] = rs.getString(7);
                obj[7] = rs.getString(8);
                obj[8] = rs.getString(9);
                obj[9] = rs.getString(10);
                obj[10] = rs.getString(11);
                obj[11] = rs.getString(12);
                obj[12] = rs.getString(13);
                obj[13] = rs.getString(14);
                obj[14] = rs.getString(15);
                obj[15] = rs.getString(16);
                list.add(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The JDBC objects are closed in their own try, so a SQLException while closing them
            // still lets session.close() run below.
            try {
                if (rs != null)
                    rs.close();
                if (pstmt != null)
                    pstmt.close();
                if (conn != null)
                    conn.close();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }

            try {
                session.close();
            } catch (HibernateException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 根据流程实例ID找到所有的关联流程。 关联流程包含主流程和子流程。 返回：关联流程列表。
     * 
     * @param processInstanceId
     */
    public List findEzFlowRelationProcess(String processInstanceId) {
    	logger.debug("开始 findEzFlowRelationProcess ");
    	// Returns the instance's child processes (rows whose super_process_instance_id_ is the
    	// given id) plus its parent (the row whose id_ is the given instance's super id). The
    	// single named parameter v_processId fills both places. With no parent, the subquery
    	// matches nothing and only children come back.
    	String sql = "select id_  , business_key_ , proc_def_id_, whir_startorgname, start_time_ ,  whir_remindtitle ,"
    			+ "whir_status, whir_dealing_activity, whir_startusername ,WHIR_UPDATE_URL     from   ez_flow_hi_procinst    "
    			+ "where   super_process_instance_id_=:v_processId   or  id_ in(select   super_process_instance_id_  from  "
    			+ "    ez_flow_hi_procinst   where id_=:v_processId    )";

    	Map varMap = new HashMap();

    	varMap.put("v_processId", processInstanceId);

    	Dbutil dbutil = new Dbutil();
    	List list = new ArrayList();
    	try {
    		// If the query throws, the empty list created above is returned.
    		list = dbutil.getDataListBySQL(sql, varMap);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	logger.debug("结束 findEzFlowRelationProcess ");
    	return list;
    }

    /**
     * 增加关联流程。
     * 
     * @param po
     */
    public Long addRelation(BPMRelationProcessPO po) {
        // Stays -1 when save or flush throws HibernateException. Otherwise it is the identifier
        // from save, cast to Long, so the mapped id must be a Long or a ClassCastException escapes
        // uncaught.
        Long result = new Long(-1);
        try {
            begin();
            result = (Long) session.save(po);
            // Flushing sends the insert to the database before the session is closed in the
            // finally block.
            session.flush();
            logger.debug("result:" + result);
        } catch (HibernateException e1) {
            e1.printStackTrace();
            result = new Long(-1);
        } finally {
            try {
                session.close();
            } catch (HibernateException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 增加关联流程。
     * 
     * @param list
     */
    public void addRelationList(List<BPMRelationProcessPO> list) {
        Long result = new Long(-1);
        try {
            begin();
            // All objects are saved in one session and flushed once. If one save throws, the
            // objects after it in the list are not saved. An empty list just opens and closes the
            // session.
            for (BPMRelationProcessPO po : list) {
                session.save(po);
            }
            session.flush();
            logger.debug("result:" + result);
        } catch (HibernateException e1) {
            e1.printStackTrace();
            result = new Long(-1);
        } finally {
            try {
                session.close();
            } catch (HibernateException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 添加关联流程 判断是否已经有关联，符合条件的已经关联的不再重复加入
     * 
     * @param moduleId
     * @param recordId
     * @param rModuleIdArr
     * @param rRecordIdArr
     */
    public void addRelation(int moduleId, Long recordId, String[] rModuleIdArr, String[] rRecordIdArr) {
        // Each row is an Object[] of {R_MODULEID, R_RECORDID} for targets already linked from this
        // source.
        List haveRelationList = this.getRelationByRecordId(moduleId, recordId);
        List<BPMRelationProcessPO> list = new ArrayList<BPMRelationProcessPO>();
        // rModuleIdArr is read at the same index i, so it must be at least as long as
        // rRecordIdArr. Input pairs are checked only against stored rows, not against each other,
        // so a pair repeated in the arrays and not yet stored is added twice.
        if (rRecordIdArr != null && rRecordIdArr.length > 0) {
            for (int i = 0; i < rRecordIdArr.length; i++) {
                boolean have = false;
                if (haveRelationList != null && haveRelationList.size() > 0) {
                    Object[] obj = null;
                    for (int j = 0; j < haveRelationList.size(); j++) {
                        obj = (Object[]) haveRelationList.get(j);
                        // Both sides are compared as strings, so numeric row values match their
                        // decimal text. For example, input ("3", "45") against a stored row {3,
                        // 45} gives "45".equals("45") and "3".equals("3"), so have becomes true
                        // and the pair is skipped. Text such as "045" would not match. The scan
                        // continues after a match.
                        if ((rRecordIdArr[i] + "").equals(obj[1] + "") && (rModuleIdArr[i] + "").equals(obj[0] + ""))
                            have = true;
                    }
                }
                if (!have) {
                    BPMRelationProcessPO po = new BPMRelationProcessPO();
                    po.setModuleId(moduleId);
                    po.setRecordId(recordId);
                    // A non-numeric id throws NumberFormatException out of this method before
                    // addRelationList runs, so nothing from the batch is saved.
                    po.setrRecordId(new Long(rRecordIdArr[i]));
                    po.setrModuleId(Integer.parseInt(rModuleIdArr[i]));
                    list.add(po);
                }
            }
            // Runs even when every target already exists, passing an empty list.
            this.addRelationList(list);
        }
    }
    

    /**
     * 根据关联流程ID 删除关联流程。
     * 
     * @param relationId
     */
    public boolean deleteRelation(Long relationId) {

        // 删除关联
        String deleteSql = "delete from  EZ_BPMPOOL_RELATIONPROCESS   where RELATIONID=:v_relationId ";

        Map varMap = new HashMap();

        varMap.put("v_relationId", relationId);

        Dbutil dutil = new Dbutil();
        // Holds whatever excuteBySQLWithVarMap reports, and stays false if that call throws.
        boolean result = false;
        try {
            result = dutil.excuteBySQLWithVarMap(deleteSql, varMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据流程实例ID，返回 流程记录 处理意见附件信息 。
     * 
     * @param processInstanceId
     */
    public List getWorkAccessory(String processInstanceId) throws Exception {
        List list = new ArrayList();
        String sql = "select dealuserid, dealusername, accdisname, accsavename, dealtime  from ez_flow_re_comment ";
        // Only comment rows with a non-null accdisname are returned. Although the method declares
        // Exception, query failures are caught below and an empty list is returned.
        sql += "where processinstanceid =:processInstanceId and accdisname is not null";

        logger.debug("sql----->" + sql);

        Map varMap = new HashMap();
        varMap.put("processInstanceId", processInstanceId);

        Dbutil dutil = new Dbutil();
        try {
            list = dutil.getDataListBySQL(sql, varMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 根据模块id,记录id获取关联的流程
     * 
     * @param moduleId
     * @param recordId
     * @return 已经关联到流程
     */
    public List getRelationByRecordId(int moduleId, Long recordId) {
        logger.debug("开始  getRelationByRecordId  仅仅找当前流程关联的流程 ，不找被关联的 ");
        // Only the forward direction is read (the given pair as source). Links where the pair is
        // the target are not returned, unlike findRelationProcess. The callers compare obj[0] and
        // obj[1], so they depend on the column order R_MODULEID, R_RECORDID.
        String sql = " select    R.R_MODULEID,R.R_RECORDID  from EZ_BPMPOOL_RELATIONPROCESS R   where  R.MODULEID=:v_moduleId  AND  R.RECORDID=:v_recordId  ";
        Dbutil dbutil = new Dbutil();
        Map varMap = new HashMap();
        varMap.put("v_moduleId", moduleId);
        varMap.put("v_recordId", recordId);
        List list = new ArrayList();
        try {
            list = dbutil.getDataListBySQL(sql, varMap);
            logger.debug(" getRelationByRecordId list.size:" + list.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.debug("结束 getRelationByRecordId ");
        return list;
    }

    /**
     * 加入当前模块、记录id 增加关联，不重复记录 关联 加入到 模块、记录表
     * 
     * @param moduleId
     * @param recordId
     * @param moduleRecordsArr
     */
    public void addRelation(String moduleId, String recordId, String[] moduleRecordsArr) {
        // Delegates with null creator user and org ids.
        this.addRelation(moduleId, recordId, moduleRecordsArr, null, null);
    }

    /**
     * 加入当前模块、记录id 增加关联，不重复记录 关联 加入到 模块、记录表
     * 
     * @param moduleId
     * @param recordId
     * @param moduleRecordsArr
     *            每项为 "模块id,记录id"
     * @param userId
     * @param orgId
     */
    public void addRelation(String moduleId, String recordId, String[] moduleRecordsArr, Long userId, Long orgId) {
        logger.debug("开始 addRelation ");
        logger.debug("开始 addRelation moduleId：" + moduleId);
        logger.debug("开始 addRelation recordId：" + recordId);
        // moduleId and recordId are parsed first, so non-numeric text throws NumberFormatException
        // before any entry is examined.
        List haveRelationList = this.getRelationByRecordId(Integer.parseInt(moduleId), new Long(recordId));
        List<BPMRelationProcessPO> list = new ArrayList<BPMRelationProcessPO>();
        if (moduleRecordsArr != null && moduleRecordsArr.length > 0) {
            for (int i = 0; i < moduleRecordsArr.length; i++) {
                String moduleRecordId = moduleRecordsArr[i];
                // Each entry must read "moduleId,recordId". For example, "5,1001" gives rmoduelId
                // "5" and rrecordId "1001". An entry without a comma makes index 1 throw
                // ArrayIndexOutOfBoundsException, which ends the method before anything is saved.
                String[] moduleRecordIdArr = moduleRecordId.split(",");
                String rmoduelId = moduleRecordIdArr[0];
                String rrecordId = moduleRecordIdArr[1];
                boolean have = false;
                if (haveRelationList != null && haveRelationList.size() > 0) {
                    Object[] obj = null;
                    for (int j = 0; j < haveRelationList.size(); j++) {
                        obj = (Object[]) haveRelationList.get(j);
                        logger.debug("addRelation rrecordId：" + rrecordId);
                        logger.debug("addRelation rmoduelId：" + rmoduelId);
                        logger.debug("addRelation obj[1]：" + obj[1]);
                        logger.debug("addRelation obj[0]：" + obj[0]);
                        if ((rrecordId + "").equals(obj[1] + "") && (rmoduelId + "").equals(obj[0] + ""))
                            have = true;
                    }
                }
                logger.debug("addRelation  rrecordId have：" + have);
                if (!have) {
                    BPMRelationProcessPO po = new BPMRelationProcessPO();
                    po.setModuleId(Integer.parseInt(moduleId));
                    po.setRecordId(new Long(recordId));
                    po.setrRecordId(new Long(rrecordId));
                    po.setrModuleId(Integer.parseInt(rmoduelId));
                    // userId and orgId may be null when called through the three-argument
                    // overload.
                    po.setCreateUserId(userId);
                    po.setCreateOrgId(orgId);
                    list.add(po);
                }
            }
            this.addRelationList(list);
        }
    }

    /**
     * 表单模块添加关联流程
     * 
     * @param moduleId
     *            模块编号
     * @param recordId
     *            记录编号
     * @param rModuleId
     * @param rRecordId
     */
    public void addRelation(String moduleId, String recordId, String rModuleId, String rRecordId) {
        // Delegates with null creator user and org ids.
        this.addRelation(moduleId, recordId, rModuleId, rRecordId, null, null);
    }

    /**
     * 表单模块添加关联流程
     * 
     * @param moduleId
     *            模块编号
     * @param recordId
     *            记录编号
     * @param rModuleId
     * @param rRecordId
     * @param userId
     * @param orgId
     */
    public void addRelation(String moduleId, String recordId, String rModuleId, String rRecordId, Long userId,
            Long orgId) {
        // There is no duplicate check here, so calling twice with the same pairs stores two rows.
        // The id or -1 from addRelation(po) is not returned to the caller.
        BPMRelationProcessPO po = new BPMRelationProcessPO();
        po.setModuleId(Integer.parseInt(moduleId));
        po.setRecordId(new Long(recordId));
        po.setrRecordId(new Long(rRecordId));
        po.setrModuleId(Integer.parseInt(rModuleId));
        po.setCreateUserId(userId);
        po.setCreateOrgId(orgId);
        this.addRelation(po);
    }
}
