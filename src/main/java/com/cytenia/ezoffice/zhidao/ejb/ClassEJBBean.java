/*
 * Maintains a tree of ClassPO categories through Hibernate. Each node stores a numeric classSort
 * that orders it among its siblings. It also stores a classIdString path that joins every
 * ancestor's "sort$id$_" segment with its own. save and update choose a sort value by stepping
 * 10000 past a reference sibling, or halfway toward that sibling's nearest neighbour, then rebuild
 * the path and level. Subtree lookups in update, deleteClass and getClassListForModify match
 * "$id$" inside classIdString. The methods open a session with begin() and close and null it on
 * the way out, so calls share no session.
 */
package com.cytenia.ezoffice.zhidao.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.zhidao.po.ClassPO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Query;

/**
 * Extends HibernateBase for the session, transaction and begin() used by each data method here.
 */
public class ClassEJBBean extends HibernateBase { 

    public ClassEJBBean() {
    }

    /**
     * Returns the generated id, Long -1 when the computed sort falls outside 0..1000000, or null
     * when anything throws, since the exception is printed and swallowed. classSortId names the
     * sibling to place next to ("-1" for none). sortMode "up" gives a smaller sort than that
     * sibling; any other value gives a larger one.
     */
    public Long save(ClassPO classPO, String classSortId, String sortMode) throws Exception {
    	Long returnId = null;
        begin();
    	try {
            String strSort = "";
            String strParentId = "";
            double iSort = 0;
            double iClassSort = 0;
            // 500000 is half of the 1000000 cap checked on the downward path below.
            if (classSortId.equals("-1")) {
                iClassSort = 500000;
            } else {
                Query query = session.createQuery("select po.classSort,po.parentId from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.id=:classSortId");
                query.setString("classSortId", classSortId);

                // An unknown reference id makes get(0) throw, which lands in the catch and returns
                // null.
                Object[] orgObj = (Object[]) query.list().get(0);
                strSort = orgObj[0].toString();
                strParentId = orgObj[1].toString();

                if (sortMode.equals("up")) {
                    // Nearest smaller sort among the reference node's siblings, meaning rows with
                    // the same parentId.
                    String sql = "select max(po.classSort) from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.parentId = " + strParentId +" and po.classSort < " + strSort;
                    List list = session.createQuery(sql).list();
                    String strMaxSort = "";
                    if (list.get(0) != null && list.get(0) != "") {
                        strMaxSort = list.get(0).toString();
                    } else {
                        strMaxSort = "0";
                    }

                    // With no smaller sibling, step 10000 down. Example: reference 500000 with
                    // nothing below gives 490000; with a sibling at 250000 the midpoint is 375000.
                    if (strMaxSort.equals("0")) {
                        iSort = Double.parseDouble(strSort) - 10000;
                        if (iSort < 0) {
                            // Returned before session.save runs, so nothing is stored.
                            return Long.valueOf("-1");
                        }
                    } else {
                        iSort = (Double.parseDouble(strSort) + Double.parseDouble(strMaxSort)) / 2;
                    }
                } else {
                    String sql = "select min(po.classSort) from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.parentId = " + strParentId + " and po.classSort > " + strSort;
                    List list = session.createQuery(sql).list();
                    // An aggregate over no matching rows comes back as a single null element.
                    if (list == null || (list.size() == 1 && list.get(0) == null)){        
                        iSort = Double.parseDouble(strSort) + 10000;
                        // Example: reference 995000 with nothing above would give 1005000, over
                        // the cap, so -1 is returned and nothing is stored.
                        if (iSort > 1000000) {
                            return Long.valueOf("-1");
                        }
                    } else {
                        String sql_0 = list.get(0).toString();
                        iSort = (Double.parseDouble(strSort) + Double.parseDouble(sql_0)) / 2;
                    }
                }
                iClassSort = iSort;
            }

            // add ClassPO
            returnId = (Long) session.save(classPO);
            
            // modify new ClassPO
            String sql = "";
            String strClassMark = "";
            String strLevel = "0";

            // Top-level nodes have parentId 0, keep strLevel "0" and an empty prefix, and so end
            // at level 1; otherwise the parent's level and path are read.
            String parentId = classPO.getParentId()+"";
            if (!parentId.equals("0")) {
                sql = "select po.classLevel,po.classIdString from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.id="+parentId;
                List list = session.createQuery(sql).list();
                Object[] OrgObj = (Object[])(list.get(0));
                strLevel = OrgObj[0].toString();
                strClassMark = OrgObj[1].toString();
            }
            // the id string is the parent's id string followed by "sort$id$_"
            strClassMark += iClassSort+"$"+returnId+"$_";
            // Example: parent path "500000.0$3$_" at level 1, sort 375000 and new id 12 give path
            // "500000.0$3$_375000.0$12$_" and level 2; the double prints with ".0".
            classPO.setClassSort(iClassSort);
            classPO.setClassLevel(Long.valueOf(strLevel)+1);
            classPO.setClassIdString(strClassMark);
            // classPO is persistent after session.save, so these setters are written to the
            // database by this flush.
            session.flush();
        } catch (Exception ex) {
            System.out.println("保存分类信息异常！");
            ex.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return returnId;
    }

    /**
     * Returns the session's instance for classId, or an empty ClassPO when load throws.
     */
    public ClassPO load(Long classId) throws Exception {
        ClassPO classPO = new ClassPO();
        begin();
        try {
            classPO = (ClassPO) session.load(ClassPO.class, classId);
            return classPO;
        } catch (Exception ex) {
            System.out.println("获取分类信息异常！");
            ex.printStackTrace();
            return classPO;
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
    }

    /**
     * Recomputes the sort like save, but without the 0 and 1000000 bounds. It then rebuilds the
     * path and level of the node and of every node whose path holds its "$id$" segment. Name,
     * parentId and positionUpDown are copied from classPO onto the loaded instance classPO1.
     * Returns false only when an exception was caught.
     */
    public boolean update(ClassPO classPO, String classSortId, String sortMode) throws Exception {
        boolean bResult = true;
        begin();
        try {
            ClassPO classPO1 = (ClassPO) session.load(ClassPO.class, classPO.getId());

            String sql = "";
            String strSort = "";
            String strParentId = "";
            double iSort = 0;
            double iClassSort = 0;
            if (classSortId.equals("-1")) {
                iClassSort = 500000;
            } else {
                Query query = session.createQuery("select po.classSort,po.parentId from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.id=:classSortId");
                query.setString("classSortId", classSortId);

                Object[] orgObj = (Object[]) query.list().get(0);
                strSort = orgObj[0].toString();
                strParentId = orgObj[1].toString();

                if (sortMode.equals("up")) {
                    sql = "select max(po.classSort) from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.parentId =" + strParentId + " and po.classSort <" + strSort;
                    List list = session.createQuery(sql).list();
                    Object maxsort = list.get(0);
                    // A null max means no smaller sibling, so step 10000 down; otherwise take the
                    // midpoint.
                    if (maxsort == null) {
                        iSort = Double.parseDouble(strSort) - 10000;
                    } else {
                        iSort = (Double.parseDouble(strSort) + Double.parseDouble(maxsort.toString())) / 2;
                    }
                } else {
                    sql = "select min(po.classSort) from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.parentId =" + strParentId + " and po.classSort >" + strSort;
                    List list = session.createQuery(sql).list();
                    // sql is reused to hold the min value, with "0" meaning no larger sibling.
                    sql = "0";
                    if (list != null && list.size() > 0 && list.get(0) != null) {
                        sql = list.get(0).toString();
                    }
                    if (!sql.equals("0")) {
                        iSort = (Double.parseDouble(strSort) + Double.parseDouble(sql)) / 2;
                    } else {
                        iSort = Double.parseDouble(strSort) + 10000;
                    }
                }
                iClassSort = iSort;
            }
            String strClassId = classPO.getId().toString();
            String strClassIdString = "";
            String strParent = "";
            String strClassSort = "";
            String strClassLevel = "";
            // Reads the stored, pre-change path, parent, sort and level. The length of
            // strClassIdString is the prefix every descendant path shares, and it is cut off
            // below.
            sql = "select po.classIdString,po.parentId,po.classSort,po.classLevel from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.id = " + strClassId;
            List list = session.createQuery(sql).list();
            Object[] orgObj = (Object[]) list.get(0);
            strClassIdString = orgObj[0].toString();
            strParent = orgObj[1].toString();
            strClassSort = orgObj[2].toString();
            strClassLevel = orgObj[3].toString();

            String strNewParent = classPO.getParentId().toString();
            String strNewClassIdString = "";
            int iLevel = 0;
            if (strParent.equals(strNewParent)) { //仅对同级次排序
                // Finds this node's own segment, built from the stored sort, and keeps everything
                // before it as the parent's prefix.
                int iPos = strClassIdString.indexOf(strClassSort+"$"+strClassId+"$_");
                strNewClassIdString = strClassIdString.substring(0,iPos)+iClassSort+"$"+strClassId+"$_";
                // Descendants only, excluding the node; the "$" on both sides keeps id 7 from
                // matching "$17$".
                sql = "select po from com.cytenia.ezoffice.zhidao.po.ClassPO po  where po.id <>"+strClassId+" and po.classIdString like '%$"+strClassId+"$%' ";
                list = session.createQuery(sql).list();
                if (list != null && list.size() > 0) {
                    for (int j=0;j<list.size();j++) {
                        String strNewMark = "";
                        ClassPO childPO = new ClassPO();
                        childPO = (ClassPO) list.get(j);
                        strNewMark = childPO.getClassIdString();
                        // Example: old path "500000.0$3$_250000.0$7$_", new path
                        // "500000.0$3$_300000.0$7$_". A child "...250000.0$7$_500000.0$9$_" keeps
                        // its tail "500000.0$9$_", taken after the old length.
                        childPO.setClassIdString(strNewClassIdString+strNewMark.substring(strClassIdString.length(), strNewMark.length()));
                    }
                }
                classPO1.setClassSort(iClassSort);
                classPO1.setClassIdString(strNewClassIdString);
                // Level is unchanged for a reorder under the same parent.
                classPO1.setClassLevel(Long.valueOf(strClassLevel));
            } else if (strNewParent.equals("0")) {
                strNewClassIdString = iClassSort+"$"+strClassId+"$_";
                iLevel = 1;
                // This pattern also matches the node itself. The classPO1 setters after the loop
                // overwrite those values, since the session holds one instance per id.
                sql = "select po from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.classIdString like '%$"+strClassId+"$%'";
                list = session.createQuery(sql).list();
                if (list != null && list.size() > 0) {
                    for (int j=0;j<list.size();j++) {
                        ClassPO childPO = new ClassPO();
                        childPO = (ClassPO) list.get(j);
                        String strNewMark = childPO.getClassIdString();
                        String strChildLevel = childPO.getClassLevel().toString();
                        childPO.setClassIdString(strNewClassIdString+strNewMark.substring(strClassIdString.length()));
                        // Example: a node at level 3 moved to the top; its child at level 4
                        // becomes 4-(3-1)=2.
                        childPO.setClassLevel(Long.valueOf(strChildLevel)-(Long.valueOf(strClassLevel)-1));
                    }
                }
                classPO1.setClassSort(iClassSort);
                classPO1.setClassIdString(strNewClassIdString);
                classPO1.setClassLevel(Long.valueOf(iLevel));
            } else {
                // Moving under another parent takes the new path and level from that parent. If
                // the parent id isn't found, path, sort and level are left as they were.
                sql = "select po.classIdString,po.classLevel from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.id = " + strNewParent;
                Query query = session.createQuery(sql);
                list = query.list();
                if (list != null && list.size() > 0) {
                    Object[] orgObj1 = (Object[]) query.list().get(0);
                    String strNewParentClassIdString = orgObj1[0].toString();
                    String strNewParentClassLevel = orgObj1[1].toString();
                    strNewClassIdString = strNewParentClassIdString + iClassSort+"$"+strClassId+"$_";
                    iLevel = Integer.parseInt(strNewParentClassLevel)+1;
                    sql = "select po from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.classIdString like '%$"+strClassId+"$%'";
                    list = session.createQuery(sql).list();
                    if (list != null && list.size() > 0) {
                        for (int j=0;j<list.size();j++) {
                            ClassPO childPO = new ClassPO();
                            childPO = (ClassPO) list.get(j);
                            String strNewClassMark = childPO.getClassIdString();
                            String strChildLevel = childPO.getClassLevel().toString();
                            childPO.setClassIdString(strNewClassIdString+strNewClassMark.substring(strClassIdString.length()));
                            // Same shift for every matched node. Example: new parent at level 2
                            // gives iLevel 3; for a node formerly at level 1, its child moves from
                            // level 2 to 4.
                            int newLevel = iLevel-Integer.parseInt(strClassLevel);
                            childPO.setClassLevel(Long.valueOf(Integer.parseInt(strChildLevel)+newLevel));
                        }
                    }
                    classPO1.setClassSort(iClassSort);
                    classPO1.setClassIdString(strNewClassIdString);
                    classPO1.setClassLevel(Long.valueOf(iLevel));
                }
            }
            // These run in all three branches, including when the new parent wasn't found.
            classPO1.setName(classPO.getName());
            classPO1.setParentId(classPO.getParentId());
            classPO1.setPositionUpDown(classPO.getPositionUpDown());
            session.flush();
        } catch (Exception ex) {
            System.out.println("修改分类信息异常！");
            bResult = false;
            ex.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return bResult;
    }

    /**
     * Returns "2" when questions in domainId belong to the node or any descendant, and nothing is
     * deleted. Returns "1" after deleting the node and its descendants in that domain, and "0" if
     * the delete phase threw.
     */
    public String deleteClass(String classId, String domainId) throws Exception { //删除分类信息
    	begin();
        String flag = "0";
        // Refuse deletion while questions remain under this node or its children
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("select po.questionId from com.cytenia.ezoffice.zhidao.po.QuestionPO po ");
        strBuf.append("join po.classPo classpo ");
        strBuf.append("where po.domainId =:domainId and classpo.classIdString like :id ");
        // Matching "%$id$%" on the joined class path covers the node and all its descendants.
        Query query = session.createQuery(strBuf.toString()).setParameter("domainId", domainId).setParameter("id", "%$"+classId+"$%");
        List list = query.list();
        if (list != null && list.size() > 0) {
        	flag = "2";
        	// Closed here because this return is outside the try/finally below.
        	session.close();
            session = null;
            transaction = null;
            return flag;
        } else {
        	StringBuffer str = new StringBuffer();
            str.append("select distinct po.id, po.name from com.cytenia.ezoffice.zhidao.po.ClassPO po ");
            str.append("where po.domainId=:domainId and po.classIdString like :id ");
            try {
            	query = session.createQuery(str.toString()).setParameter("domainId", domainId).setParameter("id","%$"+classId+"$%");
	            list = query.list();
	            if (list != null && list.size() > 0) {
	                for (int i = 0; i < list.size(); i++) {
	                    Object objs[] = (Object[]) list.get(i);
	                    if (objs != null && objs[0] != null) {
	                        // The query form of delete removes whatever matches, here one id per
	                        // call.
	                        session.delete("from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.id =" + objs[0]);
	                    }
	                }
	            }
	            session.flush();
	            flag = "1";
            } catch (Exception ex) {
            	System.out.println("删除分类信息异常！");
            	flag = "0";
            	ex.printStackTrace();
            } finally {
                session.close();
                session = null;
                transaction = null;
            }
        }
        return flag;
    }
    /**
     * Returns {"1", id} for the sibling with the nearest smaller sort, else {"0", id} for the
     * nearest larger one, else {"",""}. On error it also returns {"",""}.
     */
    public String[] getNewSortClass(String classId) throws Exception { //取当前分类的排序参照分类
        begin();
        String[] rtn = {"",""};
        try {
	        String sql = "select po.parentId, po.classSort from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.id =:classId";
	        List list = session.createQuery(sql).setParameter("classId", classId).list();
	        Object objs[] = (Object[]) list.get(0);
	        sql = "select po.id from com.cytenia.ezoffice.zhidao.po.ClassPO po " + " where po.parentId = " + objs[0] + " and po.classSort < " + objs[1] + " order by po.classSort desc ";
	        Query query = session.createQuery(sql);
	        // With the descending order, one result is the closest lower sibling.
	        query.setFirstResult(0);
	        query.setMaxResults(1);
	        list = query.list();
	        if (list != null && list.size() > 0) {
	        	rtn[0] = "1"; //向上
	            rtn[1] = list.iterator().next().toString();
	        } else {
		        sql = "select po.id from com.cytenia.ezoffice.zhidao.po.ClassPO po " + " where po.parentId = " + objs[0] + " and po.classSort > " + objs[1] + " order by po.classSort ";
		        query = session.createQuery(sql);
		        query.setFirstResult(0);
		        query.setMaxResults(1);
		        list = query.list();
		        if (list != null && list.size() > 0) {
		        	rtn[0] = "0"; //向下
		            rtn[1] = list.iterator().next().toString();
		        }
	        }
        } catch (Exception ex) {
            System.out.println("取当前分类的排序参照分类异常！");
            ex.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return rtn;
    }
    /**
     * Rows are Object[] of the nine selected fields. Ordering by classIdString puts each node
     * directly before its descendants, since they all start with its path. An error yields an
     * empty list.
     */
    public List getClassList() throws Exception {
        List retList = new ArrayList();
        begin();
        try {
            String sql = "select po.id, po.name, po.parentId, po.classLevel, po.classSort, po.classIdString, po.createUserId, po.createOrgId, po.createUserName from com.cytenia.ezoffice.zhidao.po.ClassPO po order by po.classIdString ";
            Query query = session.createQuery(sql);
            retList = (ArrayList)query.list();
        } catch (Exception ex) {
            System.out.println("获取分类列表信息异常！");
            ex.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return retList;
    }
    /**
     * level must parse as a long; otherwise the exception is caught and an empty list returned.
     */
    public List getClassListForLevel(String level) throws Exception {
        List retList = new ArrayList();
        begin();
        try {
            String sql = "select po.id, po.name, po.parentId, po.classLevel, po.classSort, po.classIdString, po.createUserId, po.createOrgId, po.createUserName from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.classLevel=:classLevel order by po.classIdString ";
            Query query = session.createQuery(sql);
            query.setLong("classLevel", Long.valueOf(level).longValue());
            retList = (ArrayList)query.list();
        } catch (Exception ex) {
            System.out.println("根据级别获取分类列表信息！");
            ex.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return retList;
    }    
    /**
     * Returns every class except those whose path holds "$classId$" at a level above classLevel.
     * Given the node's own level, that leaves out its descendants while the node itself stays in.
     */
    public List getClassListForModify(String classId, String classLevel) throws Exception {
        List retList = new ArrayList();
        begin();
        try {
            String sql ="select po.id, po.name, po.parentId,po.classLevel,po.classSort,po.classIdString,po.createUserId,po.createOrgId,po.createUserName from com.cytenia.ezoffice.zhidao.po.ClassPO po " + " where po.id not in ( "
            + " select po1.id from com.cytenia.ezoffice.zhidao.po.ClassPO po1 where po1.classIdString like :classId and po1.classLevel >:classLevel ) " + "order by po.classIdString ";
            Query query = session.createQuery(sql).setParameter("classId","%$"+classId+"$%").setParameter("classLevel",classLevel);
            retList = (ArrayList)query.list();
        } catch (Exception ex) {
            System.out.println("获取分类列表信息[for modify]异常！");
            ex.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return retList;
    }

    /**
     * Rows are Object[]{id, name} of direct children; a non-numeric parentId yields an empty list.
     */
    public List getClassListByParentId(String parentId) throws Exception { //根据父分类ID获取子分类列表信息
        List retList = new ArrayList();
        begin();
        try {
            String sql = "select po.id, po.name" + " from com.cytenia.ezoffice.zhidao.po.ClassPO po" +
            " where po.parentId =:parentId order by po.classIdString ";
            Query query = session.createQuery(sql);
            query.setLong("parentId", Long.valueOf(parentId).longValue());
            
            retList = (ArrayList)query.list();

        } catch (Exception ex) {
            System.out.println("根据父分类ID获取子分类列表信息异常！");
            ex.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return retList;
    }

    /**
     * Returns true when some class already has className. With actionType "modify" the class
     * classId is excluded, so keeping a class's own name passes. Any error yields false.
     */
    public boolean validateClassName(String className, String actionType, String classId) throws Exception { //验证分类名是否存在
    	boolean returnFlag = false;
        List list = new ArrayList();
        begin();
        try {
        	StringBuffer strBuf = new StringBuffer();
            strBuf.append("select po.id, po.name ");
            strBuf.append("from com.cytenia.ezoffice.zhidao.po.ClassPO po ");
            strBuf.append("where po.name =:className");
            if (actionType.equals("modify")) {
            	strBuf.append(" and po.id !=:classId");
            }
            Query query = session.createQuery(strBuf.toString());
            query.setString("className", className);
            if (actionType.equals("modify")) {
            	query.setLong("classId", Long.valueOf(classId).longValue());
            }
            list = (ArrayList)query.list();
            if (list != null && list.size() > 0) {
            	returnFlag = true;
            }
        } catch (Exception ex) {
            System.out.println("验证分类名是否存在异常！");
            ex.printStackTrace();
        } finally {
            session.close();
            session = null;
            transaction = null;
        }
        return returnFlag;
    }  

}
