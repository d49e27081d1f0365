/*
 * Maintains performance-assessment setup data through Hibernate: a tree of common indices, grade
 * type and grade template lists keyed by a type flag, assessment duties, and assessment models
 * with their items and item standards. Each public method calls begin() from HibernateBase, works
 * through the shared session and transaction fields, flushes when it writes, then closes the
 * session and nulls the fields, so no session survives from one call to the next. Tree order for
 * indices lives in two columns: a numeric orderCode spaced out among siblings, and an
 * orderCodeString built from the parent's string that the list queries sort on. Failures inside
 * the try blocks reach the caller as a return value ("0", a zero id, null or an empty list) and
 * not as exceptions, because every public method ends in an outer catch of Throwable.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpDutySetPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeNormalSetPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeTypeSetPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * Session bean built on HibernateBase, which supplies begin() and the session and transaction
 * fields that every method here reads and resets. An EJB container runs one call at a time on a
 * session bean instance, which is what lets the methods share those fields without stepping on
 * each other.
 */
public class PerformanceBaseSetEJBBean extends HibernateBase implements SessionBean {
    /**
     * Context handed in by the container through setSessionContext; none of the methods in this
     * class read it.
     */
    SessionContext sessionContext;

    public PerformanceBaseSetEJBBean() {
    }

    /**
     * The lifecycle callbacks have nothing to do because each business method opens and closes its
     * own session, so no resource is held between calls.
     */
    public void ejbCreate() throws CreateException {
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
     * Inserts a new common index as a child of fatherId, placed after an anchor sibling.
     * curIndexOrderCode, when not empty, is the order code of the selected sibling to use as that
     * anchor; insertSite is overwritten with "1", so the value the caller passes is never used.
     * Returns "1" after a successful flush and "0" otherwise. A null curIndexOrderCode or a
     * non-numeric one throws inside the try, which rolls back and returns "0".
     */
    public String saveCommonIndex(PerfCommIndexSetPO indexPO, String curIndexOrderCode, String insertSite) throws HibernateException {
        String returnStr = "0";
        begin();
        try {
            try {
                // Starting value only; countOrderCode below always replaces it.
                Long orderCode = new Long("500000");    //记录新纪录的排序号，默认排的最后
                Long fatherId = indexPO.getFatherId();
                // Highest orderCode among the father's valid children, or 500000 when the father
                // has none; this is the default anchor, so without a selection the new index lands
                // after every existing sibling.
                Long currentOrderCode = getCurrentOrderCode(fatherId);

                if (!curIndexOrderCode.equals(""))  //当用户选中某个节点时，新纪录就插入到该节点上
                    currentOrderCode = new Long(curIndexOrderCode);
                insertSite = "1";   //固定为根据选中节点排最后
                // Worked cases: siblings at 500000 and 510000 give anchor 510000, nothing is
                // larger, so the new code is 520000. With no siblings the anchor 500000 becomes
                // 510000. With curIndexOrderCode "500000" and a next sibling at 510000, the
                // midpoint 505000 is used.
                orderCode = this.countOrderCode(fatherId, currentOrderCode, insertSite);  //通过选中节点（当前排序号）来计算新纪录排序号
                String orderCodeString = "";
                // Returns "" when the father id has no valid record, such as a top-level father,
                // so top-level strings begin directly with "_".
                String fatherOrderCodeString = this.getOrderCodeString(fatherId);   //通过父节点OrderCodeString构造当前记录的orderCodeString
                // The index is saved before its orderCodeString is built because the generated id
                // is part of that string; the two setters below then change the already persistent
                // object, and the flush writes them.
                Long indexId = (Long)session.save(indexPO);

                // Example: parent string "_510000$12$", orderCode 520000 and new id 30 give
                // "_510000$12$_520000$30$". Sorting on these strings lists each node right after
                // its ancestors and siblings by code; the comparison is lexical, so it matches
                // numeric order while codes have the same number of digits.
                orderCodeString = fatherOrderCodeString + "_" + orderCode + "$" + indexId.toString() + "$";
                indexPO.setOrderCode(orderCode);
                indexPO.setOrderCodeString(orderCodeString);
                session.flush();
                returnStr = "1";
            } catch (Exception e) {
                // Any failure leaves returnStr at "0"; after the rollback control still reaches
                // the close below.
                e.printStackTrace();
                transaction.rollback();
            }
        } catch (Throwable e) {
        }
        // Closing and nulling the shared fields means the next begin() works on a fresh session
        // and a later call cannot touch this closed one.
        session.close();
        session = null;
        transaction = null;
        return returnStr;
    }


    /**
     * Rewrites an index's fields and its place in the tree, then renumbers the whole subtree below
     * it. The new orderCode is computed as in saveCommonIndex: without a selected sibling the
     * anchor is the father's highest valid child, which may be the index itself, so the edited
     * index moves to the end of its father's children with that maximum plus 10000. Returns "1" on
     * success and "0" after a rollback.
     */
    public String updateCommonIndex(PerfCommIndexSetPO indexPO, String curIndexOrderCode, String insertSite) throws HibernateException {
        String returnStr = "0";
        begin();
        try {
            try {
                // The stored record is loaded and updated field by field, so properties not copied
                // below, such as validFlag, keep their stored values.
                PerfCommIndexSetPO oldIndexPO = (PerfCommIndexSetPO)session.load(PerfCommIndexSetPO.class, indexPO.getIndexId());
                Long orderCode = new Long("500000");    //记录新纪录的排序号，默认排的最后
                Long fatherId = indexPO.getFatherId();
                Long currentOrderCode = getCurrentOrderCode(fatherId);

                if (!curIndexOrderCode.equals(""))  //当用户选中某个节点时，新纪录就插入到该节点上
                    currentOrderCode = new Long(curIndexOrderCode);
                insertSite = "1";   //固定为根据选中节点排最后
                orderCode = this.countOrderCode(fatherId, currentOrderCode, insertSite);  //通过选中节点（当前排序号）来计算新纪录排序号
                String orderCodeString = "";
                String fatherOrderCodeString = this.getOrderCodeString(fatherId);   //通过父节点OrderCodeString构造当前记录的orderCodeString
                // Unlike saveCommonIndex the id is already known, so the string is built before
                // any write; only the prefix and code change.
                orderCodeString = fatherOrderCodeString + "_" + orderCode + "$" + indexPO.getIndexId() + "$";

                // fatherId is copied together with the new code and string so that a move to
                // another father and the new tree position are written together.
                oldIndexPO.setFatherId(indexPO.getFatherId());
                oldIndexPO.setIndexName(indexPO.getIndexName());
                oldIndexPO.setIndexLevel(indexPO.getIndexLevel());
                oldIndexPO.setIndexKind(indexPO.getIndexKind());
                oldIndexPO.setCountType(indexPO.getCountType());
                oldIndexPO.setOrderCode(orderCode);
                oldIndexPO.setOrderCodeString(orderCodeString);
                session.update(oldIndexPO);

                //找到该记录的子节点，并将其子节点都更新一下
                this.updateSubCommonIndex(oldIndexPO.getIndexId(), oldIndexPO.getIndexLevel(), oldIndexPO.getOrderCodeString());

                // A single flush writes the edited index and every descendant updated by the
                // recursive renumbering.
                session.flush();
                returnStr = "1";
            } catch (Exception e) {
                e.printStackTrace();
                transaction.rollback();
            }
        } catch (Throwable e) {
        }
        session.close();
        session = null;
        transaction = null;
        return returnStr;

    }

    /**
     * 本方法用于更新指标所有子节点的Level值和OrderCodeString值
     * @param indexId
     * @param indexLevel
     * @param orderCodeString
     */
    private void updateSubCommonIndex(Long indexId, Long indexLevel, String orderCodeString) throws Exception{
        // Walks the valid children of indexId in orderCodeString order, gives each a new
        // orderCode, an orderCodeString under the parent's new string and a level one deeper than
        // the parent, then recurses into that child so the whole subtree follows a moved node.
        // Example: parent now "_520000$12$" at level 1, children 30 at 500000 and 40 at 510000;
        // child 30 gets midpoint 505000, string "_520000$12$_505000$30$" and level 2, and child
        // 40, having no larger sibling, gets 520000.
        try{
            String selectSql = " select po";
            String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po ";
            // Only valid children are renumbered; soft-deleted ones keep the strings they had.
            String whereSql = " where po.validFlag=1 and po.fatherId=" + indexId;
            String orderSql = " order by po.orderCodeString asc";
            String sql =selectSql + fromSql + whereSql + orderSql;

            List list = session.createQuery(sql).list();
            for(int i=0;i<list.size();i++){
                PerfCommIndexSetPO po = (PerfCommIndexSetPO)list.get(i);
                Long id = po.getIndexId();
                // Each child is re-anchored on its own current code with insertSite "1", so it
                // moves to the midpoint towards its next larger sibling, or 10000 above when it is
                // the last one.
                Long orderCode = this.countOrderCode(indexId,po.getOrderCode(),"1");
                String subIndexOrderCodeString = orderCodeString+"_"+orderCode+"$"+id+"$";
                po.setOrderCodeString(subIndexOrderCodeString);
                po.setOrderCode(orderCode);
                // The level comes from the level passed in for the parent, not from the child's
                // stored level, so a subtree moved to another depth is corrected throughout.
                po.setIndexLevel(new Long(indexLevel.intValue()+1));
                session.update(po);
                this.updateSubCommonIndex(id,po.getIndexLevel(),po.getOrderCodeString());
            }
        }catch(Exception e){
            // Rethrown so that the calling updateCommonIndex reaches its rollback.
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * 本方法用于返回全部绩效通用指标
     * @return
     */
    public List getAllCommonIndexList() throws HibernateException {
        // Returns every valid common index in orderCodeString order, which places each parent
        // before its descendants. On a HibernateException the message is printed and the empty
        // list is returned.
        List returnList = new ArrayList();
        String selectSql = " select po";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po ";
        String whereSql = " where po.validFlag=1 ";
        String orderSql = " order by po.orderCodeString asc";
        String sql =selectSql + fromSql + whereSql + orderSql;

        begin();
        try {
            try {
                Query query = session.createQuery(sql);
                returnList = query.list();
    	    } catch (HibernateException ex) {
                System.out.println("---EJB--getAllCommonIndexList error: " + ex.getMessage());
   	    }
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnList;
    }


    /**
     * 本方法用于根据指定指标的ID，返回除了其本身以及它的子指标以外的全部绩效通用指标
     * @param indexId
     * @return
     */
    public List getFatherAndBrotherIndexList(Long indexId) throws HibernateException {
        // Lists the valid indices that can serve as a new father for indexId: the index and all
        // its descendants are excluded, so choosing from this list cannot make an index its own
        // ancestor.
        List returnList = new ArrayList();
        String selectSql = " select po";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po ";
        String whereSql = " where po.validFlag=1 ";
        String orderSql = " order by po.orderCodeString asc";

        begin();
        try {
            try {
                // Comma list of indexId and all descendants regardless of validity, for example
                // "12,30,31,40".
                String subIds = this.getIndexIdAndSubIds(indexId.toString());
                whereSql = whereSql + " and po.indexId not in(" +subIds+ ")";
                String sql =selectSql + fromSql + whereSql + orderSql;
                Query query = session.createQuery(sql);
                returnList = query.list();
    	    } catch (HibernateException ex) {
                System.out.println("---EJB--getFatherAndBrotherIndexList error: " + ex.getMessage());
   	    }
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnList;
    }


    /**
     * 本方法用于按照指定通用指标ID删除指定的通用指标.同时级联删除其底下的子通用指标
     * @param indexId
     * @return
     */
    public String deleteCommonIndex(Long indexId) throws HibernateException {
        // Soft-deletes an index and its whole subtree by setting validFlag to 0; the rows stay in
        // the table and drop out of every query that filters on validFlag=1. The rethrown
        // exception is absorbed by the outer catch, so the caller only sees "0".
        String returnStr = "0";
        try {
            try{
                begin();
                // Ids from the recursive walk, such as "12,30,40"; all of them are marked in the
                // loop below.
                String delIndexIds = this.getIndexIdAndSubIds(indexId.toString());
                String hql = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po where po.indexId in(" +delIndexIds+ ")";
                Query query = session.createQuery(hql);
                List list = query.list();
                if(list != null && list.size()>0){
                    for(int s=0;s<list.size();s++){
                        PerfCommIndexSetPO indexPO = (PerfCommIndexSetPO)list.get(s);
                        indexPO.setValidFlag(new Long(0));
                        session.update(indexPO);
                    }
                }
                session.flush();
                returnStr = "1";
            }catch(Exception e){
                transaction.rollback();
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
        }
        session.close();
        session = null;
        return returnStr;
    }


    /**
     * 本方法用于按照指定通用指标IDs删除指定的通用指标
     * @param indexIds
     * @return
     */
    public String batchDelCommonIndex(String indexIds) throws HibernateException {
        // Soft-deletes exactly the listed indices; unlike deleteCommonIndex, descendants of the
        // listed ids are left as they are. A non-numeric id makes toIdString throw
        // NumberFormatException, which rolls back and returns "0".
        String returnStr = "0";
        try {
            try{
                begin();
                String hql = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po where po.indexId in(" +this.toIdString(indexIds)+ ")";
                Query query = session.createQuery(hql);
                List list = query.list();
                if(list != null && list.size()>0){
                    for(int s=0;s<list.size();s++){
                        PerfCommIndexSetPO indexPO = (PerfCommIndexSetPO)list.get(s);
                        indexPO.setValidFlag(new Long(0));
                        session.update(indexPO);
                    }
                }
                session.flush();
                returnStr = "1";
            }catch(Exception e){
                transaction.rollback();
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
        }
        session.close();
        session = null;
        return returnStr;
    }


    /**
     * 本方法用于使用PO对象装载指定的绩效通用指标PO对象
     * @param indexId
     * @return
     */
    public PerfCommIndexSetPO loadPerfCommIndexSetPO(Long indexId) throws HibernateException {
        // Loads one common index by id in a session that is closed before returning; when load
        // throws, the outer catch leaves the result null.
        PerfCommIndexSetPO indexPO = null;
        begin();
        try {
            try {
                indexPO = (PerfCommIndexSetPO)session.load(PerfCommIndexSetPO.class, indexId);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
        }
        session.close();
        session = null;
        return indexPO;
    }



    /**
     * 获取插删记录的排序号
     * @param fatherId Long
     * @param currentOrderCode Long
     * @param insertSite String
     * @return Long
     */
    private Long countOrderCode(Long fatherId, Long currentOrderCode, String insertSite) throws Exception{
        // Finds an order code between an anchor code and its neighbour among the father's valid
        // children. With insertSite "1" it looks for the smallest larger code and takes the
        // midpoint, else anchor plus 10000; with "0" it looks for the largest smaller code, else
        // anchor minus 10000. Integer division rounds down, for example (500000 + 505001) / 2
        // gives 502500.
        Long sortCode = new Long("500000");
        List list = null;
        Query query = null;

        //如果是插入为第一个子节点
        if("-1".equals(currentOrderCode)){
            sortCode = new Long("500000");
        }
        //如果是插入为前一个兄弟节点，则计算该前向节点排序号与对应当前排序号，再取中间
        else if("0".equals(insertSite)){
            String selectHQL = "SELECT MAX(po.orderCode)";
            String fromHQL   = " FROM com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po ";
            String whereHQL  = " where po.validFlag=1 and po.fatherId="+fatherId+" and po.orderCode<"+currentOrderCode;
            query = session.createQuery(selectHQL + fromHQL + whereHQL);
            list = query.list();
            // MAX returns a single row whose value is null when no smaller sibling exists; the
            // string test also treats a maximum of 0 as absent. Example: anchor 500000 and
            // previous sibling 480000 give 490000; with no previous sibling the else branch gives
            // 490000 as well.
            if(list != null && (list.size() != 1 || (!"0".equals(list.get(0) + "") && list.get(0) != null))){
                sortCode = new Long((((Long)list.get(0)).longValue() + currentOrderCode.longValue()) / 2);
            }
            //如果未能获取到前一个兄弟节点排序号，则将排序号设为当前排序号减10000
            else{
                sortCode = new Long(currentOrderCode.longValue() - 10000);
            }
        }
        //如果是插入为后一个兄弟节点
        else{
            String selectHQL = "SELECT MIN(po.orderCode)";
            String fromHQL   = " FROM com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po ";
            String whereHQL  = " where po.validFlag=1 and po.fatherId="+fatherId+" and po.orderCode>"+currentOrderCode;
            query = session.createQuery(selectHQL + fromHQL + whereHQL);
            list = query.list();
            // MIN returns a single row whose value is null when nothing larger exists, which sends
            // the last child to the else branch. Example: anchor 510000 and next sibling 530000
            // give 520000.
            if(list != null && (list.size() != 1 || list.get(0) != null)){
                sortCode = new Long((((Long)list.get(0)).longValue() + currentOrderCode.longValue()) / 2);
            }
            //如果未能获取到后一个兄弟节点排序号，则将排序号设为当前排序号加10000
            else{
                sortCode = new Long(currentOrderCode.longValue() + 10000);
            }
        }

        return sortCode;
    }



    /**
     * 获取插入记录的排序号
     *
     * @param fatherId Long
     * @return Long
     * @throws Exception
     */
    private Long getCurrentOrderCode(Long fatherId) throws Exception{
        // Highest orderCode among the valid children of fatherId, or 500000 when there are none;
        // the value is parsed through toString so the numeric type the aggregate returns does not
        // matter.
        Long orderCode = new Long("500000");

        String selectHQL = "SELECT max(po.orderCode)";
        String fromHQL = " FROM com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po ";
        String whereHQL = " where po.validFlag=1 and po.fatherId="+fatherId;
        Query query = null;

        query = session.createQuery(selectHQL + fromHQL + whereHQL);
        List list = query.list();
        //获取到最大节点排序号
        if(list != null && list.size()>0 && list.get(0)!=null){
            orderCode = new Long((list.get(0).toString()));
        }

        return orderCode;
    }


    /**
     * 获取某个指标的orderCodeString
     *
     * @param indexId Long
     * @return String
     * @throws Exception
     */
    private String getOrderCodeString(Long indexId) throws Exception{
        // Returns the stored orderCodeString of a valid index, or "" when no valid record has that
        // id, which covers top-level fathers and soft-deleted ones.
        String orderCodeString = "";
        String selectHQL = "SELECT po.orderCodeString ";
        String fromHQL = " FROM com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po ";
        String whereHQL = " where po.validFlag=1 and po.indexId="+indexId;
        Query query = null;
        query = session.createQuery(selectHQL + fromHQL + whereHQL);
        List list = query.list();
        if(list != null && list.size()>0 ){
            orderCodeString = list.get(0).toString();
        }
        return orderCodeString;
    }


    /**
     * 根据指定的IndexId返回此节点ID及此节点的所有子节点的ID.
     * 各个节点用逗号分开。
     * @param indexId
     * @return indexId , subIndexId
     * @throws Exception
     */
    private String toIdString(String ids) {
        // Rebuilds a comma list so it holds only parsed longs: each non-blank part is trimmed and
        // parsed, and blank parts are dropped. Example: " 3, ,5 " gives "3,5", "-1" gives "-1",
        // and "abc" throws NumberFormatException. The HQL in-lists in this class are built from
        // its output, so only digits, minus signs and commas reach them.
        StringBuffer buf = new StringBuffer();
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() == 0) {
                continue;
            }
            if (buf.length() > 0) {
                buf.append(",");
            }
            buf.append(Long.parseLong(part));
        }
        return buf.toString();
    }

    /**
     * Depth-first walk returning the id followed by each child's own list. Example: 12 with
     * children 30 and 40, where 30 has child 31, gives "12,30,31,40". There is no validFlag
     * condition, so soft-deleted descendants are included; recursion stops at nodes without
     * children.
     */
    private String getIndexIdAndSubIds(String indexId) throws Exception{
        StringBuffer ids = new StringBuffer(indexId);
        List list = null;
        Query query = null;
        try {
            query = session.createQuery("select po.indexId from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO po where po.fatherId=" + indexId);
            list = query.list();
            if(list!=null && list.size()>0){
                for(int i=0;i<list.size();i++){
                    String curIndexId = list.get(i).toString();
                    ids.append(",").append(this.getIndexIdAndSubIds(curIndexId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ids = new StringBuffer(indexId);
            throw e;
        }
        return ids.toString();
    }


/****************************************绩效考核等级设置部分**********************************************/


    /**
     * 本方法用于获取全部的某类型（团队/岗位）通用执行结果和处理方案等级
     * @param typeFlag    类型分类
     * @return
     */
    public List getAllGradeTypeList(Long typeFlag) throws HibernateException {
        // Returns the valid grade types for one typeFlag in orderCode order; on a
        // HibernateException the empty list is returned.
        List returnList = new ArrayList();
        String selectSql = " select po";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeTypeSetPO po ";
        String whereSql = " where po.validFlag=1 and po.typeFlag="+typeFlag;
        String orderSql = " order by po.orderCode asc";
        String sql =selectSql + fromSql + whereSql + orderSql;

        begin();
        try {
            try {
                Query query = session.createQuery(sql);
                returnList = query.list();
    	    } catch (HibernateException ex) {
                System.out.println("---EJB--getAllGradeTypeList error: " + ex.getMessage());
   	    }
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnList;
    }


    /**
     * 本方法用于提交处理某类型（团队/岗位）通用执行结果和处理方案等级
     * @param typeFlag    类型分类
     * @param gradeTypeList
     * @return
     */
    public String saveGradeTypeList(List gradeTypeList,Long typeFlag) throws HibernateException {
        // Writes each submitted grade type: a gradeId of 0 marks a new row, so the id is cleared
        // and save generates one, while any other id updates the existing record with the values
        // carried in the object, validFlag included. typeFlag takes no part in this; each object
        // carries its own. A null gradeId throws, which rolls back and returns "0".
        String returnStr = "0";
        begin();
        try {
            try {
                if(gradeTypeList != null && gradeTypeList.size()>0){
                    for(int s=0;s<gradeTypeList.size();s++){
                        PerfGradeTypeSetPO PO = (PerfGradeTypeSetPO)gradeTypeList.get(s);
                        if(PO.getGradeId().longValue()==0){
                            PO.setGradeId(null);
                            session.save(PO);
                        }else{
                            session.update(PO);
                        }
                    }
                }
                session.flush();
                returnStr = "1";
            } catch (Exception e) {
                e.printStackTrace();
                transaction.rollback();
            }
        } catch (Throwable e) {
        }
        session.close();
        session = null;
        transaction = null;
        return returnStr;
    }



    /**
     * 本方法用于提交处理某类型（团队/岗位）通用执行结果和处理方案等级时，先删除原有记录
     * @param typeFlag
     * @return
     */
    public String delAllGradeTypeList(Long typeFlag) throws HibernateException {
        // Soft-deletes every valid grade type of typeFlag by setting validFlag to 0; as its
        // comment says, it is run before saveGradeTypeList, whose updated rows then hold whatever
        // validFlag the submitted objects carry.
        String returnStr = "0";
        try {
            try{
                begin();
                String hql = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeTypeSetPO po where po.validFlag=1 and po.typeFlag="+typeFlag;
                Query query = session.createQuery(hql);
                List list = query.list();
                if(list != null && list.size()>0){
                    for(int s=0;s<list.size();s++){
                        PerfGradeTypeSetPO PO = (PerfGradeTypeSetPO)list.get(s);
                        PO.setValidFlag(new Long(0));
                        session.update(PO);
                    }
                }
                session.flush();
                returnStr = "1";
            }catch(Exception e){
                transaction.rollback();
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
        }
        session.close();
        session = null;
        return returnStr;
    }


    /**
     * 本方法用于获取全部的某类型（团队/岗位）通用执行结果和处理方案模板
     * @param typeFlag    类型分类
     * @return
     */
    public List getAllGradeNormalList(Long typeFlag) throws HibernateException {
        // Returns the valid grade templates for one typeFlag in orderCode order; the empty list is
        // returned on a HibernateException.
        List returnList = new ArrayList();
        String selectSql = " select po";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeNormalSetPO po ";
        String whereSql = " where po.validFlag=1 and po.typeFlag="+typeFlag;
        String orderSql = " order by po.orderCode asc";
        String sql =selectSql + fromSql + whereSql + orderSql;

        begin();
        try {
            try {
                Query query = session.createQuery(sql);
                returnList = query.list();
    	    } catch (HibernateException ex) {
                System.out.println("---EJB--getAllGradeNormalList error: " + ex.getMessage());
   	    }
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnList;
    }


   /**
    * 本方法用于提交处理某类型（团队/岗位）通用执行结果和处理方案模板
    * @param typeFlag    类型分类
    * @param gradeNormalList
    * @return
    */
    public String saveGradeNormalList(List gradeNormalList,Long typeFlag) throws HibernateException {
        // Same rule as saveGradeTypeList for grade templates: gradeId 0 means insert with a
        // generated id, any other id means update as submitted, and a failure rolls back and
        // returns "0".
        String returnStr = "0";
        begin();
        try {
            try {
                if(gradeNormalList != null && gradeNormalList.size()>0){
                    for(int s=0;s<gradeNormalList.size();s++){
                        PerfGradeNormalSetPO PO = (PerfGradeNormalSetPO)gradeNormalList.get(s);
                        if(PO.getGradeId().longValue()==0){
                            PO.setGradeId(null);
                            session.save(PO);
                        }else{
                            session.update(PO);
                        }
                    }
                }
                session.flush();
                returnStr = "1";
            } catch (Exception e) {
                e.printStackTrace();
                transaction.rollback();
            }
        } catch (Throwable e) {
        }
        session.close();
        session = null;
        transaction = null;
        return returnStr;
    }


    /**
     * 本方法用于提交处理某类型（团队/岗位）通用执行结果和处理方案模板等级时，先删除原有记录
     * @param typeFlag
     * @return
     */
    public String delAllGradeNormalList(Long typeFlag) throws HibernateException {
        // Soft-deletes every valid grade template of typeFlag by setting validFlag to 0, returning
        // "1" after the flush and "0" on failure.
        String returnStr = "0";
        try {
            try{
                begin();
                String hql = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeNormalSetPO po where po.validFlag=1 and po.typeFlag="+typeFlag;
                Query query = session.createQuery(hql);
                List list = query.list();
                if(list != null && list.size()>0){
                    for(int s=0;s<list.size();s++){
                        PerfGradeNormalSetPO PO = (PerfGradeNormalSetPO)list.get(s);
                        PO.setValidFlag(new Long(0));
                        session.update(PO);
                    }
                }
                session.flush();
                returnStr = "1";
            }catch(Exception e){
                transaction.rollback();
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
        }
        session.close();
        session = null;
        return returnStr;
    }



/**********************************员工绩效相关***********************************/





    /**
     * 本方法用于按照指定考核岗位ID删除指定的考核岗位
     * @param dutyId
     * @return
     */
    public String deletePerfDuty(Long dutyId) throws HibernateException {
        // Duties use a different flag convention from indices and grades: 0 is valid and -1
        // deleted, matching the validFlag=0 filter in getPerfDutyList. Only a HibernateException
        // is rolled back here; any other failure ends in the outer catch and returns "0".
        String returnStr = "0";
        begin();
        try {
            try{
                PerfEmpDutySetPO dutyPO = (PerfEmpDutySetPO)session.load(PerfEmpDutySetPO.class, dutyId);
                dutyPO.setValidFlag(new Long(-1));
                session.update(dutyPO);
                session.flush();
                returnStr = "1";
		    } catch (HibernateException ex) {
                transaction.rollback();
                System.out.println("---EJB--deletePerfDuty error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnStr;
    }



    /**
     * 本方法用于按照指定考核岗位IDs删除指定的考核岗位
     * @param dutyIds
     * @return
     */
    public String batchDelPerfDuty(String dutyIds) throws HibernateException {
        // Marks the listed duties as deleted, but only those still valid (validFlag 0); ids that
        // are already deleted or unknown are skipped without error.
        String returnStr = "0";
        try {
            try{
                begin();
                String hql = "select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpDutySetPO po where po.validFlag=0 and po.dutyId in(" +this.toIdString(dutyIds)+ ")";
                Query query = session.createQuery(hql);
                List list = query.list();
                if(list != null && list.size()>0){
                    for(int s=0;s<list.size();s++){
                        PerfEmpDutySetPO PO = (PerfEmpDutySetPO)list.get(s);
                        PO.setValidFlag(new Long(-1));
                        session.update(PO);
                    }
                }
                session.flush();
                returnStr = "1";
            }catch(Exception e){
                transaction.rollback();
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable e) {
        }
        session.close();
        session = null;
        return returnStr;
    }


    /**
     * 本方法用于进行考核岗位的添加
     * @param dutyPO
     * @return
     */
    public String savePerfDuty(PerfEmpDutySetPO dutyPO) throws HibernateException {
        // Inserts the duty as submitted, so the caller sets its validFlag; getPerfDutyList shows
        // it only when that flag is 0.
        String returnStr = "0";
        begin();
        try {
            try {
                session.save(dutyPO);
                session.flush();
                returnStr = "1";
            } catch (HibernateException ex) {
                transaction.rollback();
                System.out.println("---EJB--savePerfDuty error: " + ex.getMessage());
 		    }
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnStr;
    }



    /**
     * 本方法用于进行考核岗位的修改
     * @param dutyPO
     * @return
     */
    public String updatePerfDuty(PerfEmpDutySetPO dutyPO) throws HibernateException {
        // Copies only the name and description onto the stored duty; every other field keeps its
        // stored value.
        String returnStr = "0";
        begin();
        try {
            try {
                PerfEmpDutySetPO dutyPOOld = (PerfEmpDutySetPO)session.load(PerfEmpDutySetPO.class, dutyPO.getDutyId());
                dutyPOOld.setDutyDesc(dutyPO.getDutyDesc());
                dutyPOOld.setDutyName(dutyPO.getDutyName());
                session.update(dutyPOOld);
                session.flush();
                returnStr = "1";
            } catch (HibernateException ex) {
                transaction.rollback();
                System.out.println("---EJB--updatePerfDuty error: " + ex.getMessage());
 		    }
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnStr;
    }



    /**
     * 本方法用于按照指定的ID装载考核岗位信息
     * @param dutyId
     * @return
     */
    public PerfEmpDutySetPO loadPerfDuty(Long dutyId) throws HibernateException {
        // Loads one duty by id; on a HibernateException the message is printed and null is
        // returned.
        PerfEmpDutySetPO dutyPO = null;
        begin();
        try {
            try {
                dutyPO = (PerfEmpDutySetPO)session.load(PerfEmpDutySetPO.class, dutyId);
            } catch (HibernateException ex) {
                System.out.println("---EJB--loadPerfDuty error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return dutyPO;
    }
    
    
    /**
     * 本方法用于获取全部考核岗位列表
     * @return
     */
    public List getPerfDutyList() throws HibernateException {
        // Valid duties sorted by dutyLevel and then dutyName; the empty list is returned on a
        // HibernateException.
        List returnList = new ArrayList();
        String selectSql = " select po";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpDutySetPO po ";
        String whereSql = " where po.validFlag=0 ";
        String orderSql = " order by po.dutyLevel,po.dutyName ";
        String sql =selectSql + fromSql + whereSql + orderSql;

        begin();
        try {
            try {
                Query query = session.createQuery(sql);
                returnList = query.list();
		    } catch (HibernateException ex) {
                System.out.println("---EJB--getPerfDutyList error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnList;
    }


    /**
     * 本方法用于保存请求的考核模板相关信息的保存
     * @param modelPO
     * @param itemPOList
     * @param item2POList
     * @param rowsAryStr
     * @return
     */
    public Long saveAssessModel(PerfEmpAssessModelSetPO modelPO,List itemPOList,List item2POList,String rowsAryStr) throws HibernateException {
        // Saves a new model, its items and each item's standards in one flush and returns the
        // generated model id, or 0 after a rollback. rowsAryStr holds, separated by "-", how many
        // entries of item2POList belong to each entry of itemPOList, in the same order.
        Long modelId = new Long(0);
        begin();
        try {
            try {
                // Example: "2-3" with two items gives item 0 the standards at positions 0 and 1
                // and item 1 those at 2 to 4. The counter s carries over from one item to the
                // next, so the standards are consumed in list order; too few counts, a non-numeric
                // count or a sum beyond item2POList's size throws and the method returns 0.
                String[] rowsStr = rowsAryStr.split("-");
                //1.保存模板PO
                modelId = (Long)session.save(modelPO);
                int s = 0;
                //2.保存指标PO
                for(int i=0;i<itemPOList.size();i++){
                    //2.1保存指标PO
                    PerfEmpModelItemPO itemPO = (PerfEmpModelItemPO)itemPOList.get(i);
                    itemPO.setModelId(modelId);
                    // The item's generated id is needed for the standards saved in the inner loop.
                    Long itemId = (Long)session.save(itemPO);
                    //2.2取对应的指标标准2PO，保存指标标准2PO
                    int endInt = s+Integer.parseInt(rowsStr[i]);
                    for(;s<endInt;s++){
                        PerfEmpModelItem2PO item2PO = (PerfEmpModelItem2PO)item2POList.get(s);
                        item2PO.setItemId(itemId);
                        item2PO.setModelId(modelId);
                        session.save(item2PO);
                    }
                }
                session.flush();
		    } catch (Exception ex) {
                // Any exception, including parse and index errors, resets the result to 0 so the
                // caller cannot mistake a rolled-back model for a saved one.
                modelId = new Long(0);
                transaction.rollback();
                System.out.println("---EJB--saveAssessModel error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return modelId;
    }
    
    
    /**
     * 本方法用于修改保存请求的考核模板相关信息的保存
     * @param modelPO
     * @param itemPOList
     * @param item2POList
     * @param rowsAryStr
     * @return
     */
    public Long updateAssessModel(PerfEmpAssessModelSetPO modelPO,List itemPOList,List item2POList,String rowsAryStr) throws HibernateException {
        // Replaces a model's content: header fields are copied onto the stored record, its formula
        // is cleared, and all of its items and standards are deleted and saved again from the
        // submitted lists, using rowsAryStr exactly as saveAssessModel does. Returns the model id
        // on success and 0 after a rollback.
        Long modelId = new Long(0);
        begin();
        try {
            try {
                String[] rowsStr = rowsAryStr.split("-");
                //1.获取模板PO，并对相关信息进行修改，保存到数据库中 
                PerfEmpAssessModelSetPO modelPOOld = (PerfEmpAssessModelSetPO)session.load(PerfEmpAssessModelSetPO.class, modelPO.getModelId());
                modelPOOld.setModelName  (modelPO.getModelName());
                modelPOOld.setAssessYear (modelPO.getAssessYear());
                modelPOOld.setDutyId     (modelPO.getDutyId());
                modelPOOld.setModelType  (modelPO.getModelType());
                modelPOOld.setUserIdString  (modelPO.getUserIdString());
                modelPOOld.setUserNameString(modelPO.getUserNameString());
                //更新后，将原有的公式去掉
                modelPOOld.setCountFormula("");
                modelPOOld.setCountFormulaShow("");
                session.update(modelPOOld);
                modelId = modelPOOld.getModelId();
                //2.修改项目前，先删除项目所对应的标准相关信息
				session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO po where po.modelId="+modelId);
				session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO po where po.modelId="+modelId);
                //3.保存指标PO
                int s = 0;
                for(int i=0;i<itemPOList.size();i++){
                    //3.1保存指标PO
                    PerfEmpModelItemPO itemPO = (PerfEmpModelItemPO)itemPOList.get(i);
                    itemPO.setModelId(modelId);
                    Long itemId = (Long)session.save(itemPO);
                    //3.2取对应的指标标准2PO，保存指标标准2PO
                    int endInt = s+Integer.parseInt(rowsStr[i]);
                    for(;s<endInt;s++){
                        PerfEmpModelItem2PO item2PO = (PerfEmpModelItem2PO)item2POList.get(s);
                        item2PO.setItemId(itemId);
                        item2PO.setModelId(modelId);
                        session.save(item2PO);
                    }
                }
                session.flush();
		    } catch (Exception ex) {
                modelId = new Long(0);
                transaction.rollback();
                System.out.println("---EJB--updateAssessModel error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return modelId;
    }
    

    /**
     * 本方法用于获取指定模板ID的所有指标PO列表
     * @param modelId
     * @return
     */
    public List getPerfItemList(Long modelId) throws HibernateException {
        // Items of one model in orderCode order. There is no validity filter: item rows in this
        // class are removed by delete, not flagged.
        List returnList = new ArrayList();
        String selectSql = " select po";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO po ";
        String whereSql = " where po.modelId="+modelId;
        String orderSql = " order by po.orderCode asc ";
        String sql =selectSql + fromSql + whereSql + orderSql;

        begin();
        try {
            try {
                Query query = session.createQuery(sql);
                returnList = query.list();
		    } catch (HibernateException ex) {
                System.out.println("---EJB--getPerfItemList error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnList;
    }


    /**
     * 本方法用于获取指定指标ID的所有指标标准PO列表
     * @param itemId
     * @return
     */
    public List getPerfItem2List(Long itemId) throws HibernateException {
        // Standards of one item in orderCode order; the empty list is returned on a
        // HibernateException.
        List returnList = new ArrayList();
        String selectSql = " select po";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO po ";
        String whereSql = " where po.itemId="+itemId;
        String orderSql = " order by po.orderCode asc ";
        String sql =selectSql + fromSql + whereSql + orderSql;

        begin();
        try {
            try {
                Query query = session.createQuery(sql);
                returnList = query.list();
		    } catch (HibernateException ex) {
                System.out.println("---EJB--getPerfItem2List error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnList;
    }


    /**
     * 本方法用于获取指定的模板的PO对象
     * @param modelId
     * @return
     */
    public PerfEmpAssessModelSetPO getAssessModel(Long modelId) throws HibernateException {
        // Loads one model by id; on a HibernateException the message is printed and null is
        // returned.
        PerfEmpAssessModelSetPO modelPO = null;
        begin();
        try {
            try {
                modelPO = (PerfEmpAssessModelSetPO)session.load(PerfEmpAssessModelSetPO.class, modelId);
		    } catch (HibernateException ex) {
                System.out.println("---EJB--getAssessModel error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return modelPO;
    }
    
    
    /**
     * 本方法用于保存模板中所有指标依据的组合计算公式
     * @param formula
     * @param modelId
     * @return
     */
    public String setAssessModelFormula(String[] formula, Long modelId) throws HibernateException {
        // Stores formula[0] as the model's formula and formula[1] as its display form. An array
        // shorter than two throws ArrayIndexOutOfBoundsException, which the inner catch does not
        // take, so it ends in the outer catch and returns "0" without a rollback call.
        String returnStr = "0";
        begin();
        try {
            try {
                PerfEmpAssessModelSetPO modelPO = (PerfEmpAssessModelSetPO)session.load(PerfEmpAssessModelSetPO.class, modelId);
                modelPO.setCountFormula    (formula[0]);
                modelPO.setCountFormulaShow(formula[1]);
                session.update(modelPO);
                session.flush();
                returnStr = "1";
		    } catch (HibernateException ex) {
                System.out.println("---EJB--setAssessModelFormula error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnStr;
    }

    /**
     * 本方法用于删除指定ID的绩效考核模板，
     * 同时删除此模板下的指标及指标标准
     * @param modelId
     * @return
     */
    public String deletePerfAssessModel(Long modelId) throws HibernateException {
        // Deletes the model, its items and its standards outright in one flush, unlike the soft
        // deletes used for duties and indices; any HibernateException rolls all three back.
        String returnStr = "0";
        begin();
        try {
            try {
				session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO po where po.modelId="+modelId);
				session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO po where po.modelId="+modelId);
				session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO po where po.modelId="+modelId);
                session.flush();
                returnStr = "1";
		    } catch (HibernateException ex) {
                transaction.rollback();
                System.out.println("---EJB--deletePerfAssessModel error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnStr;
    }


    /**
     * 本方法用于删除指定IDs绩效考核模板，
     * 同时删除这些模板下的指标及指标标准
     * @param modelIds
     * @return
     */
    public String batchDelPerfAssessModel(String modelIds) throws HibernateException {
        // Same outright delete as deletePerfAssessModel for a comma list of model ids, normalised
        // by toIdString before it is placed in the three queries.
        String returnStr = "0";
        begin();
        try {
            try {
                String ids = this.toIdString(modelIds);
				session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO po where po.modelId in (" +ids+ ")");
				session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO po where po.modelId in (" +ids+ ")");
				session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO po where po.modelId in (" +ids+ ")");
                session.flush();
                returnStr = "1";
		    } catch (HibernateException ex) {
                transaction.rollback();
                System.out.println("---EJB--batchDelPerfAssessModel error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnStr;
    }
    
    
    /**
     * 本方法用于复制指定的个人考核模板
     * @param modelId
     * @return
     */
    public String copyAssessModel(Long modelId) throws HibernateException {
        // Copies a model into a new one with a prefixed name, status and valid flags 0 and today's
        // creation date; the formula strings are not copied. Items are copied in orderCode order,
        // and each item's standards are looked up by the old item id and attached to the new item
        // and model. Returns "1" on success and "0" after a rollback.
        String returnStr = "0";
        begin();
        try {
            try {
                PerfEmpAssessModelSetPO modelPO = (PerfEmpAssessModelSetPO)session.load(PerfEmpAssessModelSetPO.class, modelId);
                //1.复制模板PO
                PerfEmpAssessModelSetPO newModelPO = new PerfEmpAssessModelSetPO();
                // A fixed literal and an underscore are put in front of the source model's name.
                newModelPO.setModelName("\ufffd\ufffd\ufffd\ufffd\u0123\ufffd\ufffd_"+modelPO.getModelName());
                newModelPO.setAssessYear(modelPO.getAssessYear());
                newModelPO.setDutyId(modelPO.getDutyId());
                newModelPO.setModelType(modelPO.getModelType());
                newModelPO.setUserIdString(modelPO.getUserIdString());
                newModelPO.setUserNameString(modelPO.getUserNameString());
                // Both flags start at 0 on the copy whatever the source holds.
                newModelPO.setStatusFlag(new Long(0));
                newModelPO.setValidFlag(new Long(0));
                newModelPO.setUserId(modelPO.getUserId());
                newModelPO.setUserName(modelPO.getUserName());
                newModelPO.setOrgId(modelPO.getOrgId());
                newModelPO.setOrgName(modelPO.getOrgName());
                newModelPO.setCreateDate(new Date());
                Long newModelId = (Long)session.save(newModelPO);
                //2.复制项目
                //2.1获取被复制的模板所属的项目列表
                String hql = "select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO po ";
                hql = hql +" where po.modelId="+modelId+" order by po.orderCode asc";
                List itemList = session.createQuery(hql).list();
                if(itemList != null && itemList.size()>0){
                    //2.2逐条对项目进行复制
                    for(int i=0;i<itemList.size();i++){
                        PerfEmpModelItemPO itemPO = (PerfEmpModelItemPO)itemList.get(i);
                        PerfEmpModelItemPO newItemPO = new PerfEmpModelItemPO();
                        newItemPO.setModelId(newModelId);
                        newItemPO.setItemName(itemPO.getItemName());
                        newItemPO.setOrderCode(itemPO.getOrderCode());
                        newItemPO.setCreateDate(new Date());
                        // The new item's generated id becomes the itemId of every standard copied
                        // below it.
                        Long newItemId = (Long)session.save(newItemPO);
                        //2.3获取被复制的项目标准列表
                        String hql2 = "select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO po ";
                        hql2 = hql2 +" where po.itemId="+itemPO.getItemId()+" order by po.orderCode asc";
                        List item2List = session.createQuery(hql2).list();
                        if(item2List != null && item2List.size()>0){
                            for(int j=0;j<item2List.size();j++){
                                PerfEmpModelItem2PO item2PO = (PerfEmpModelItem2PO)item2List.get(j);
                                PerfEmpModelItem2PO newItem2PO = new PerfEmpModelItem2PO();
                                newItem2PO.setItemId(newItemId);
                                newItem2PO.setModelId(newModelId);
                                newItem2PO.setItemName(item2PO.getItemName());
                                newItem2PO.setReferenceContent(item2PO.getReferenceContent());
                                newItem2PO.setStandardScore(item2PO.getStandardScore());
                                newItem2PO.setOrderCode(item2PO.getOrderCode());
                                newItem2PO.setCreateDate(new Date());
                                session.save(newItem2PO);
                            }
                        }
                    }
                }
                session.flush();
                returnStr = "1";
		    } catch (HibernateException ex) {
                transaction.rollback();
                System.out.println("---EJB--copyAssessModel error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnStr;
    }
    


    /**
     * 本方法用于根据岗位ID获取对应的个人考核模板列表
     * @param dutyId
     * @param assessYear
     * @param modelType
     * @return
     */
    public List getModelListByDutyId(Long dutyId, String assessYear, String modelType) throws HibernateException {
        // Models of one duty, newest assessment year first and then by name. modelType and
        // assessYear are optional filters, applied only when non-empty; modelType is parsed as a
        // long, so a non-numeric value throws NumberFormatException, which ends in the outer catch
        // and returns the empty list.
        List returnList = new ArrayList();
        String selectSql = " select po ";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO po ";
        String orderSql = " order by po.assessYear desc,po.modelName asc ";

        begin();
        try {
            try {
                String whereSql = " where po.dutyId="+dutyId;
                if(modelType!=null && !modelType.equals("")){
                    whereSql = whereSql +" and po.modelType="+Long.parseLong(modelType.trim());
                }
                if(assessYear!=null && !assessYear.equals("")){
                    // The year is bound as a named parameter, set below only when this clause was
                    // added.
                    whereSql = whereSql +" and po.assessYear=:assessYear";
                }
                String sql =selectSql + fromSql + whereSql + orderSql;
                Query query = session.createQuery(sql);
                if(assessYear!=null && !assessYear.equals("")){
                    query.setString("assessYear", assessYear);
                }
                returnList = query.list();
		    } catch (HibernateException ex) {
                System.out.println("---EJB--getModelListByDutyId error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnList;
    }



    /**
     * 本方法用于根据ModelId字符串获取对应的个人考核模板列表
     * @param modelIdStr
     * @param modelType
     * @return
     */
    public List getModelListByIdStr(String modelIdStr, String modelType) throws HibernateException {
        List returnList = new ArrayList();
        // An empty id string becomes "-1", so the in-list built by toIdString is never empty.
        if(modelIdStr == null || modelIdStr.equals(""))
            modelIdStr = "-1";
        String selectSql = " select po ";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO po ";
        String orderSql = " order by po.assessYear desc,po.modelName asc ";

        begin();
        try {
            try {
                String whereSql = " where po.modelId in ("+this.toIdString(modelIdStr)+") ";
                if(modelType != null && !modelType.equals("")){
                    whereSql = whereSql + " and po.modelType="+Long.parseLong(modelType.trim());
                }
                String sql =selectSql + fromSql + whereSql + orderSql;
                Query query = session.createQuery(sql);
                returnList = query.list();
		    } catch (HibernateException ex) {
                System.out.println("---EJB--getModelListByIdStr error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnList;
    }



    /**
     * 本方法用于根据指定考核年份和对应的考核人ID，
     * 获取对应的绩效考核列表
     * @param assessYear    考核年份
     * @param assessUserId    考核人ID
     * @return
     */
    public List getPerfAssessModelSelf(String assessYear, String assessUserId) throws HibernateException {
        // Models of type 0 whose userIdString contains the given user id, optionally for one
        // assessment year. The user id is matched between "$" signs, so the pattern "%$12$%"
        // matches a string holding "$12$" but not one holding only "$112$".
        List returnList = new ArrayList();
        String selectSql = " select po ";
        String fromSql = " from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO po ";
        String whereSql = " where po.modelType=0 and po.userIdString like :assessUserId";
        if(assessYear!=null && !assessYear.equals("")){
            whereSql = whereSql +" and po.assessYear=:assessYear";
        }
        String orderSql = " order by po.assessYear desc,po.modelName asc ";
        String sql =selectSql + fromSql + whereSql + orderSql;

        begin();
        try {
            try {
                Query query = session.createQuery(sql);
                // String concatenation turns a null assessUserId into the pattern "%$null$%".
                query.setString("assessUserId", "%$" + assessUserId + "$%");
                if(assessYear!=null && !assessYear.equals("")){
                    query.setString("assessYear", assessYear);
                }
                returnList = query.list();
		    } catch (HibernateException ex) {
                System.out.println("---EJB--getPerfAssessModelSelf error: " + ex.getMessage());
			}
        } catch (Throwable e) {
        }
        session.close();
        transaction = null;
        session = null;
        return returnList;
    }

    
    
}
