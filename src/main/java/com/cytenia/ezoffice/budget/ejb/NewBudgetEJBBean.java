/*
 * Session-bean operations for the budget module: the trees of budget sections and budget subjects
 * with their order codes and id and name paths, the yearly cost plans per section and subject with
 * their workflow records, cost adjustments, spending applications, and the balance checks built on
 * them. Nearly every public method follows one pattern: begin() makes the inherited session
 * usable, the body queries or writes through Hibernate, session.flush() pushes pending writes, and
 * the finally block closes the session and nulls session and transaction, so each call works in
 * its own session. Tree edits rely on fetchSectionIdString and fetchSubjectIdString to derive
 * codes and paths, usually fed an anchor and direction by getBudgetSectionSortType or
 * getBudgetSubjectSortType. getBudgetCostBalance combines plan amounts, applications and the month
 * maps of getLJBudgetCostBalance and getLJBudgetCostBalance_new, which run on the session the
 * caller has left open instead of opening their own.
 */
package com.cytenia.ezoffice.budget.ejb;

import com.cytenia.common.util.StringSplit;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO;
import com.cytenia.ezoffice.budget.po.BudgetCostApplyPO;
import com.cytenia.ezoffice.budget.po.BudgetCostPO;
import com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowInfoPO;
import com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO;
import com.cytenia.ezoffice.budget.po.BudgetSectionPO;
import com.cytenia.ezoffice.budget.po.BudgetSectionScopePO;
import com.cytenia.ezoffice.budget.po.BudgetSubjectPO;
import com.cytenia.ezoffice.budget.po.BudgetWfSubjectPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * 普通预算实现类
 */
public class NewBudgetEJBBean extends HibernateBase implements SessionBean
{

    SessionContext sessionContext;

    /**
     * Only saveBudgetSubject writes through this logger; the other methods print stack traces to
     * standard output between dashed separator lines.
     */
    private static Logger logger = Logger.getLogger(NewBudgetEJBBean.class.getName());// 日志记录

    /**
     * 执行查询HQL语句,返回结果是List类型
     * 
     * @param hql
     *            查询HQL语句
     * @return List 查询结果(类型：List)
     * @throws Exception
     *             执行发生错误时抛出异常
     */
    public List getListByHQL(String hql) throws Exception
    {

        // Runs the caller's HQL text unchanged and returns every row. On error the exception is
        // printed and rethrown, and in every case the finally block closes the session and sets
        // session and transaction to null, the same cleanup nearly every method below repeats.
        List list = new ArrayList();
        try
        {
            // begin() has to run before session is touched, since session and transaction are
            // inherited fields that each call relies on being set up here and that the finally
            // block clears.
            this.begin();
            list = this.session.createQuery(hql).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return list;
    }

    /**
     * 作废预算流程
     * 
     * @throws Exception
     */
    public String cancelWorkflow(String recordId, String tableId, String processId, String workId, String title, String cancelReason)
        throws Exception
    {
        // Marks one BudgetCostWorkFlowPO, found by recordId, with workflow status -4 and reports
        // the outcome as the text "true" or "false" instead of throwing from inside the try block.
        String retString = "false";
        this.begin();

        Connection conn = session.connection();
        Statement stmt = conn.createStatement();
        PreparedStatement prestmt = null;
        String sql = null;
        try
        {
            this.begin();
            // A non-numeric recordId or a record that cannot be loaded fails inside the try block,
            // so the caller receives "false" and the stack trace is printed.
            BudgetCostWorkFlowPO po = (BudgetCostWorkFlowPO)session.load(BudgetCostWorkFlowPO.class, new Long(recordId));
            po.setWorkflowStatus(new Integer(-4));
            session.update(po);

            // The flush sends the status change to the database before the finally block closes
            // the session, because closing a Hibernate session does not write pending changes by
            // itself.
            session.flush();
            retString = "true";

        } catch (Exception e)
        {
            retString = "false";
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");

        } finally
        {
            stmt.close();
            session.close();
            session = null;
            transaction = null;
            conn.close();
        }
        return retString;
    }

    /**
     * 查询预算科目
     * 
     * @param whereSQL
     *            查询条件
     * @return List 查询结果(类型：List)
     * @throws Exception
     *             执行发生错误时抛出异常
     */
    public List getSectionList(String whereSQL) throws Exception
    {

        // Returns all sections matching the caller's clause; errors are printed and rethrown.
        List list = new ArrayList();
        try
        {
            this.begin();
            // whereSQL is appended verbatim after the select, so it must be a where and/or order
            // by clause written against the alias po; an empty string returns every section.
            String hql = "select po from com.cytenia.ezoffice.budget.po.BudgetSectionPO po " + whereSQL;
            list = session.createQuery(hql).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return list;
    }

    /**
     * 获取预算科目列表
     * 
     * @param parentsectionid
     *            父科目id
     * @param sectionid
     *            要排除的科目id
     * @return 预算科目表list
     * @throws Exception
     */
    public List getSectionListByPara(String parentsectionid, String sectionid) throws Exception
    {
        // Lists the children of parentsectionid; when sectionid is non-empty that one child is
        // left out, so the list holds the other siblings only.
        List list = new ArrayList();
        boolean flag = false;
        try
        {
            this.begin();
            String hql = "select po from com.cytenia.ezoffice.budget.po.BudgetSectionPO po   " + "where po.parentsectionid= :parentsectionid  ";
            if (!"".equals(sectionid))
            {
                hql += " and po.sectionid<> :sectionid ";
                flag = true;
            }
            // Siblings come back ordered by the id path strings that fetchSectionIdString builds,
            // which begin with each section's order-code segment.
            hql += " order by sectionidstring ";
            Query query = session.createQuery(hql);
            query.setParameter("parentsectionid", parentsectionid);
            // flag keeps this binding in step with the optional clause, so the :sectionid
            // placeholder is bound only when it was added to the HQL.
            if (flag)
            {
                query.setParameter("sectionid", sectionid);
            }
            list = query.list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return list;
    }

    /**
     * 读取预算科目
     * 
     * @param sectionid
     *            科目id
     * @return
     * @throws Exception
     */
    public BudgetSectionPO getBudgetSectionPO(Long sectionid) throws Exception
    {
        // get returns null when no section has this id, so the caller can receive null; the empty
        // object built first is always replaced by get's result.
        BudgetSectionPO po = new BudgetSectionPO();
        try
        {
            this.begin();
            po = (BudgetSectionPO)session.get(BudgetSectionPO.class, sectionid);
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return po;
    }

    /**
     * 保存预算科目表
     * 
     * @param po
     *            科目po表
     * @return
     * @throws Exception
     */
    public Long saveBudgetSectionPO(BudgetSectionPO po) throws Exception
    {
        // Saves the section and expands its sectionscopeid string into one BudgetSectionScopePO
        // per entry: $id$ for a person, @id@ for a group and *id* for an organisation. For example
        // "$12$@5@*7*" yields three scope rows of types $, @ and * for ids 12, 5 and 7. The
        // generated section id is returned.
        Long sectionid = null;
        try
        {
            this.begin();
            // The section is saved first so that it has its generated id before the scope rows
            // below point at it.
            sectionid = (Long)session.save(po);
            // A null or empty scope string saves the section alone, with no scope rows.
            if (po.getSectionscopeid() != null && !"".equals(po.getSectionscopeid().toString()))
            {
                // Each pattern is non-greedy, so "$12$$13$" yields the two matches 12 and 13
                // rather than one match spanning both.
                Pattern pattern1 = Pattern.compile("\\$(.+?)\\$");// 人员
                Pattern pattern2 = Pattern.compile("\\@(.+?)\\@");// 用户组
                Pattern pattern3 = Pattern.compile("\\*(.+?)\\*");// 单位
                Matcher matcher1 = pattern1.matcher(po.getSectionscopeid());
                Matcher matcher2 = pattern2.matcher(po.getSectionscopeid());
                Matcher matcher3 = pattern3.matcher(po.getSectionscopeid());

                // The three scans run independently over the same string. group() includes the
                // delimiters, which replaceAll strips; Long.valueOf then rejects anything
                // non-numeric, and that exception is rethrown, failing the whole save.
                while (matcher1.find())
                {
                    String id = matcher1.group().replaceAll("\\$", "");
                    BudgetSectionScopePO scope = new BudgetSectionScopePO();
                    scope.setSection(po);
                    scope.setSectionscope(Long.valueOf(id));
                    scope.setScopetype("$");
                    session.save(scope);
                }

                while (matcher2.find())
                {
                    String id = matcher2.group().replaceAll("\\@", "");
                    BudgetSectionScopePO scope = new BudgetSectionScopePO();
                    scope.setSection(po);
                    scope.setSectionscope(Long.valueOf(id));
                    scope.setScopetype("@");
                    session.save(scope);
                }

                // Organisation entries also copy the organisation's orgIdString, the third
                // selected column, into scopeidstring; getSectionScopeWhereSQL later matches a
                // user's organisations against that text. An org id that matches no organisation
                // leaves scopeidstring empty.
                while (matcher3.find())
                {
                    String id = matcher3.group().replaceAll("\\*", "");
                    String selectHQL =
                        " select org.orgId,org.orgName,org.orgIdString,org.orgSimpleName,org.orgEnglishName,org.orgNameString ";
                    selectHQL += " from com.cytenia.org.vo.organizationmanager.OrganizationVO org ";
                    selectHQL += " where org.orgId=" + id;
                    Object[] obj;
                    String idString = "";

                    List orgList = session.createQuery(selectHQL).list();
                    if (orgList.size() > 0)
                    {
                        obj = (Object[])orgList.get(0);
                        idString = obj[2] == null ? "" : obj[2].toString();
                    }
                    BudgetSectionScopePO scope = new BudgetSectionScopePO();
                    scope.setSection(po);
                    scope.setSectionscope(Long.valueOf(id));
                    scope.setScopeidstring(idString);
                    scope.setScopetype("*");
                    session.save(scope);
                }
            }
            // The section and all its scope rows are written in a single flush.
            session.flush();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return sectionid;
    }

    /**
     * 修改预算科目表
     * 
     * @param po
     *            预算科目po
     * @return
     * @throws Exception
     */
    public Boolean updateBudgetSectionPO(BudgetSectionPO po) throws Exception
    {
        // Updates the section and merges its scope string into the scope rows already stored for
        // it: person and group entries get a row only when none of the same id and type exists,
        // while organisation entries either refresh the matching stored row with the current
        // orgIdString or get a new row. Stored scope rows are only added or refreshed here; none
        // are removed.
        boolean result = true;
        try
        {
            this.begin();
            session.update(po);
            if (po.getSectionscopeid() != null && !"".equals(po.getSectionscopeid().toString()))
            {
                // refList rows are [sectionscope, scopeid, scopetype], the layout judgeRepeat
                // expects. The list is read once before any insert, so an id written twice in the
                // string is seen as new both times and gets two rows.
                List refList =
                    session.createQuery("select po.sectionscope,po.scopeid,po.scopetype from com.cytenia.ezoffice.budget.po.BudgetSectionScopePO po where po.section.sectionid="
                        + po.getSectionid()).list();

                Pattern pattern1 = Pattern.compile("\\$(.+?)\\$");// 人员
                Pattern pattern2 = Pattern.compile("\\@(.+?)\\@");// 用户组
                Pattern pattern3 = Pattern.compile("\\*(.+?)\\*");// 单位
                Matcher matcher1 = pattern1.matcher(po.getSectionscopeid());
                Matcher matcher2 = pattern2.matcher(po.getSectionscopeid());
                Matcher matcher3 = pattern3.matcher(po.getSectionscopeid());

                while (matcher1.find())
                {
                    String id = matcher1.group().replaceAll("\\$", "");
                    // judgeRepeat answers "" when no stored row carries this id with type $, which
                    // is the only case that saves a new person row.
                    if ("".equals(judgeRepeat(refList, id, "$")))
                    {
                        BudgetSectionScopePO scope = new BudgetSectionScopePO();
                        scope.setSection(po);
                        scope.setSectionscope(Long.valueOf(id));
                        scope.setScopetype("$");
                        session.save(scope);
                    }
                }

                while (matcher2.find())
                {
                    String id = matcher2.group().replaceAll("\\@", "");
                    if ("".equals(judgeRepeat(refList, id, "@")))
                    {
                        BudgetSectionScopePO scope = new BudgetSectionScopePO();
                        scope.setSection(po);
                        scope.setSectionscope(Long.valueOf(id));
                        scope.setScopetype("@");
                        session.save(scope);
                    }
                }

                while (matcher3.find())
                {
                    String id = matcher3.group().replaceAll("\\*", "");
                    String selectHQL =
                        " select org.orgId,org.orgName,org.orgIdString,org.orgSimpleName,org.orgEnglishName,org.orgNameString ";
                    selectHQL += " from com.cytenia.org.vo.organizationmanager.OrganizationVO org ";
                    selectHQL += " where org.orgId=" + id;
                    Object[] obj;
                    String idString = "";

                    List orgList = session.createQuery(selectHQL).list();
                    if (orgList.size() > 0)
                    {
                        obj = (Object[])orgList.get(0);
                        idString = obj[2] == null ? "" : obj[2].toString();
                    }
                    // For an organisation already stored, that row is loaded by its scopeid and
                    // given the current orgIdString, so a changed organisation path is copied in;
                    // otherwise a new row is saved.
                    String oldId = judgeRepeat(refList, id, "*");
                    if (!"".equals(oldId))
                    {
                        BudgetSectionScopePO scope = (BudgetSectionScopePO)session.load(BudgetSectionScopePO.class, Long.valueOf(oldId));
                        scope.setSection(po);
                        scope.setSectionscope(Long.valueOf(id));
                        scope.setScopeidstring(idString);
                        scope.setScopetype("*");
                        session.update(scope);
                    } else
                    {
                        BudgetSectionScopePO scope = new BudgetSectionScopePO();
                        scope.setSection(po);
                        scope.setSectionscope(Long.valueOf(id));
                        scope.setScopeidstring(idString);
                        scope.setScopetype("*");
                        session.save(scope);
                    }
                }
            }

            session.flush();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            result = false;
            // result is set to false, but the exception is rethrown, so callers never receive a
            // false Boolean from this method.
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return new Boolean(result);
    }


    private void deleteByQuery(Query query) throws Exception
    {
        // Deletes, one entity at a time in the current session, every row the query returns; an
        // empty result deletes nothing, and the deletes reach the database when the caller
        // flushes.
        List list = query.list();
        for (int k = 0; list != null && k < list.size(); k++)
        {
            session.delete(list.get(k));
        }
    }

    private void bindCostQuery(Query query, List sectionids, String costyear) throws Exception
    {
        // The id list is always bound; costyear is bound only when non-null, because
        // deleteBudgetCost pairs a null year with the "is null" form of its HQL, which has no
        // :costyear placeholder.
        query.setParameterList("sectionids", sectionids);
        if (costyear != null)
        {
            query.setParameter("costyear", costyear);
        }
    }

    private String judgeRepeat(List list, String t_id, String t_c)
    {
        // Returns the scopeid of the first row whose sectionscope equals t_id and whose type
        // equals t_c, or "" when no row matches; null columns compare as "". Example: rows (12,
        // "40", "$") and (7, "41", "*") with t_id "7" and t_c "*" give "41", while t_c "$" gives
        // "".
        String result = "";
        for (int k = 0; k < list.size(); k++)
        {
            Object[] obj = (Object[])list.get(k);
            String sectionscope = obj[0] == null ? "" : obj[0].toString();
            String scopeid = obj[1] == null ? "" : obj[1].toString();
            String scopetype = obj[2] == null ? "" : obj[2].toString();
            if (t_id.equals(sectionscope) && t_c.equals(scopetype))
            {
                return scopeid;
            }
        }
        return result;
    }

    /**
     * 生成排序码
     * 
     * @param po
     * @param currentOrderCodeSectionId
     * @return
     * @throws Exception
     */
    public BudgetSectionPO fetchSectionIdString(BudgetSectionPO po, String currentOrderCodeSectionId, String sortType) throws Exception
    {
        // Computes the section's order code, level, id path and name path and sets them on po,
        // which is returned without being saved here; the parent's junior flag and the paths of
        // existing descendants are written in this session. currentOrderCodeSectionId names the
        // reference sibling ("-1" keeps the current code, "" uses the first sibling) and sortType
        // "0" places the section before the reference, any other value after it.
        try
        {
            this.begin();
            // 500000 is the code used when no reference sibling can place the section.
            int orderCode = 500000;
            String orgIdString = "";
            String orgNameString = "";
            // A missing level or junior flag counts as 0; the level is recomputed from the parent
            // further down.
            int sectionlevel = po.getSectionlevel() == null ? 0 : po.getSectionlevel().intValue();
            int sectionhasjunior = po.getSectionhasjunior() == null ? 0 : po.getSectionhasjunior().intValue();

            String sectionidstring_old = "";// 存放原有id
            String sectionnamestring_old = "";// 存放原有名称
            String sectionordercode_old = "";// 存放原有顺序码

            List list = new ArrayList();
            // The stored id path, name path and code are read before anything changes so
            // descendants can be rewritten afterwards; for a section not yet stored all three stay
            // empty and the rewrite is skipped.
            String queryHql = "select po.sectionidstring,po.sectionnamestring,po.sectionordercode from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.sectionid=" + po.getSectionid();
            list = session.createQuery(queryHql).list();
            if (list != null && list.size() > 0)
            {
                Object[] data = (Object[])list.get(0);
                sectionidstring_old = data[0] == null ? "" : data[0].toString();
                sectionnamestring_old = data[1] == null ? "" : data[1].toString();
                sectionordercode_old = data[2] == null ? "" : data[2].toString();
            }

            // "-1" keeps the code po already carries, so po must then hold a non-null order code.
            if ("-1".equals(currentOrderCodeSectionId))// 若顺序码保持不变，则直接get原有顺序码
            {
                orderCode = po.getSectionordercode().intValue();
            } else
            {
                // 获取排列的位置,若currentOrderCode为空则移动到新分页的第一个
                if ("".equals(currentOrderCodeSectionId))
                {
                    // An empty reference means place next to the sibling with the smallest code.
                    // With no siblings MIN yields a single null and the code stays 500000.
                    // Otherwise the first section holding that minimum becomes the reference, and
                    // the block below recomputes the code from it, replacing the
                    // minimum-minus-1000 value: with a smallest code of 300000 and sortType "0",
                    // nothing lies below it, so the result is 295000.
                    orderCode = 500000;
                    String currentOrderCode = "";
                    list = session.createQuery("select MIN(po.sectionordercode) from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where " + " po.parentsectionid" + "=" + po.getParentsectionid()).list();
                    // An aggregate over no rows comes back as a one-element list holding null,
                    // which this test treats as "no sibling".
                    if (list != null && !(list.size() == 1 && list.get(0) == null))
                    {
                        orderCode = ((Long)list.get(0)).intValue() - 1000;

                        list = session.createQuery("select po.sectionid from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where " + " po.sectionordercode" + "=" + list.get(0)).list();
                        currentOrderCodeSectionId = list.get(0).toString();
                    }
                }

                // With a reference, its code is the anchor: before it means halfway toward the
                // next lower sibling code, after it means halfway toward the next higher one, and
                // a missing neighbour means a fixed step of 5000.
                if (!"".equals(currentOrderCodeSectionId) && !"-1".equals(currentOrderCodeSectionId))
                {
                    String currentOrderCode = "";
                    list = session.createQuery("select po.sectionid,po.sectionordercode from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.sectionid=" + currentOrderCodeSectionId).list();
                    if (list != null && list.size() > 0)
                    {
                        Object[] data = (Object[])list.get(0);
                        currentOrderCode = data[1] == null ? "" : data[1].toString();
                    }

                    if (!"".equals(currentOrderCode))
                    {
                        if ("0".equals(sortType))// 上移
                        {
                            list = session.createQuery("select MAX(po.sectionordercode) from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.parentsectionid=" + po.getParentsectionid() + " and po.sectionordercode<" + currentOrderCode).list();
                            if (list != null && !(list.size() == 1 && list.get(0) == null))
                            {
                                int intValue = ((Long)list.get(0)).intValue();
                                // A lower neighbour code of 0 is read as 100000. Examples: lower
                                // 200000 and reference 300000 give 250000; lower 0 and reference
                                // 300000 give (100000 + 300000) / 2 = 200000; no lower sibling
                                // gives 295000.
                                if (intValue == 0)
                                {
                                    intValue = 100000;
                                }
                                orderCode = (intValue + Integer.parseInt(currentOrderCode)) / 2;
                            } else
                            {
                                orderCode = Integer.parseInt(currentOrderCode) - 5000;
                            }
                        }
                        else
                        {// 下移
                            list = session.createQuery("select MIN(po.sectionordercode) from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.parentsectionid=" + po.getParentsectionid() + " and po.sectionordercode>" + currentOrderCode).list();
                            // After the reference: next higher 400000 and reference 300000 give
                            // 350000, and no higher sibling gives 305000. Integer division drops
                            // halves, so neighbouring codes 300000 and 300001 average back to
                            // 300000.
                            if (list == null || (list.size() == 1 && list.get(0) == null))
                            {
                                orderCode = Integer.parseInt(currentOrderCode) + 5000;
                            }

                            else

                            {
                                orderCode = (((Long)list.get(0)).intValue() + Integer.parseInt(currentOrderCode)) / 2;
                            }

                        }
                    }

                }
            }

            // 修改父科目标志,并设置自己的层级和排序码，把完整的id和name生成
            if ((po.getParentsectionid() == null) || "".equals(po.getParentsectionid().toString()) || "-1".equals(po.getParentsectionid().toString()))
            {
                // A root section, whose parent id is null, empty or -1, gets a path of its own
                // segment only: code 500000 and id 12 give "_500000$12$", and its name path is
                // just its name.
                orgIdString = "_" + orderCode + "$" + po.getSectionid() + "$";
                orgNameString = po.getSectionname();

            } else
            {
                // Under a parent, the parent is flagged as having juniors and flushed, the level
                // becomes the parent's plus one, and both paths extend the parent's: parent
                // "_500000$12$" with child code 499000 and id 15 gives "_500000$12$_499000$15$",
                // and names join as "Parent.Child". A parent id matching no row falls back to the
                // root form.
                list = session.createQuery("select po from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.sectionid=" + po.getParentsectionid()).list();
                if (list.size() > 0)
                {
                    BudgetSectionPO parentPO = (BudgetSectionPO)list.get(0);
                    parentPO.setSectionhasjunior(new Integer(1));
                    sectionlevel = parentPO.getSectionlevel().intValue() + 1;
                    session.update(parentPO);
                    session.flush();
                    orgIdString = parentPO.getSectionidstring() + "_" + orderCode + "$" + po.getSectionid() + "$";
                    orgNameString = parentPO.getSectionnamestring() + "." + po.getSectionname();
                } else
                {
                    orgIdString = "_" + orderCode + "$" + po.getSectionid() + "$";
                    orgNameString = po.getSectionname();
                }
            }
            // sectionhasjunior keeps the value po arrived with; this method raises the flag only
            // on the parent.
            po.setSectionhasjunior(new Integer(sectionhasjunior));
            po.setSectionlevel(new Integer(sectionlevel));
            po.setSectionidstring(orgIdString);
            po.setSectionnamestring(orgNameString);
            po.setSectionordercode(new Long(orderCode));

            // When the stored path differs from the new one, every stored section whose path
            // starts with the old path, the section itself included, has that prefix swapped
            // through replace, which changes the first occurrence only. Example: old "_500000$12$"
            // and new "_480000$12$" turn "_500000$12$_499000$15$" into "_480000$12$_499000$15$".
            if (!"".equals(sectionidstring_old) && !sectionidstring_old.equals(po.getSectionidstring()))
            {
                // 更正后面所有子孙科目的id和name
                list = session.createQuery("from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.sectionidstring like '" + sectionidstring_old + "%'").list();
                for (int k = 0; list != null && k < list.size(); k++)
                {
                    BudgetSectionPO curPO = (BudgetSectionPO)list.get(k);
                    String newIdString = replace(curPO.getSectionidstring(), sectionidstring_old, po.getSectionidstring());
                    newIdString = replace(newIdString, sectionidstring_old, po.getSectionordercode().toString());
                    String newNameString = replace(curPO.getSectionnamestring(), sectionnamestring_old, po.getSectionnamestring());
                    newNameString = replace(newNameString, sectionnamestring_old, po.getSectionname());
                    curPO.setSectionidstring(newIdString);
                    curPO.setSectionnamestring(newNameString);
                    session.update(curPO);
                }

                // The flush runs only when at least one stored section was rewritten.
                if (list.size() > 0)
                {
                    session.flush();
                }

            }

        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }

        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return po;
    }

    /**
     * 判断这个科目向上向下有无记录
     * 
     * @param parentsectionid
     *            父科目id
     * @param sectionid
     *            本科目Id
     * @return string类型数组,若长度为2
     *         ：0-代表上下移,1-代表其下科目,将要被数组顶替下去
     * @throws Exception
     */
    public String[] getBudgetSectionSortType(Long parentsectionid, Long sectionid) throws Exception
    {
        // Picks a sibling to serve as the anchor for fetchSectionIdString and says where this
        // section sits relative to it: result[1] is the sibling id and result[0] is "1" when the
        // section comes after it or "0" when it comes before, so feeding both back keeps the
        // section in place. The default ["1", "-1"] stays when no sibling is found, and
        // fetchSectionIdString reads "-1" as keep the current code.
        String[] result = new String[2];
        result[0] = "1";
        result[1] = "-1";

        try
        {
            this.begin();
            // A null sectionid skips the search and returns the default pair.
            if (sectionid != null && !"".equals(sectionid.toString()))
            {
                // If the section row is not found, "-1" stays and the comparisons below run
                // against -1.
                String currentOrderCode = "-1";// 存着排序值的变量

                Query query = session.createQuery("select po.sectionid,po.sectionordercode from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.sectionid=" + sectionid);

                List list = query.list();
                if (list != null && list.size() > 0)
                {
                    Object[] data = (Object[])list.get(0);
                    currentOrderCode = data[1].toString();
                }

                // First choice is a sibling with a lower code, the first one in path order; the
                // section then goes after it, so result[0] is "1".
                query = session.createQuery("select po.sectionid from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.parentsectionid=" + parentsectionid + " and po.sectionordercode<" + currentOrderCode + " and po.sectionid<>" + sectionid + " order by po.sectionidstring");
                query.setFirstResult(0);
                query.setMaxResults(1);
                list = query.list();
                if (list != null && list.size() > 0)
                {
                    result[0] = "1";
                    result[1] = list.iterator().next().toString();
                } else
                {
                    // Otherwise a sibling with a higher code, first in path order, is the anchor,
                    // and the section goes before it ("0").
                    query = session.createQuery("select po.sectionid from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.parentsectionid=" + parentsectionid + " and po.sectionordercode>" + currentOrderCode + " and po.sectionid<>" + sectionid + " order by po.sectionidstring");
                    query.setFirstResult(0);
                    query.setMaxResults(1);
                    list = query.list();
                    if (list != null && list.size() > 0)
                    {
                        result[0] = "0";
                        result[1] = list.iterator().next().toString();
                    } else
                    {
                        // Siblings sharing the section's code are ordered by id: a sibling with
                        // the smaller id puts the section after it ("1"), otherwise before it
                        // ("0"). Example: section 20 and sibling 15 with equal codes give ["1",
                        // "15"].
                        query = session.createQuery("select po.sectionid from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.parentsectionid=" + parentsectionid + " and po.sectionordercode=" + currentOrderCode + " and po.sectionid<>" + sectionid + " order by po.sectionidstring");
                        query.setFirstResult(0);
                        query.setMaxResults(1);
                        list = query.list();
                        if (list != null && list.size() > 0)
                        {
                            result[0] = "0";
                            result[1] = list.iterator().next().toString();
                            if (Long.parseLong(result[1]) < sectionid)
                            {
                                result[0] = "1";
                            }
                        } else
                        {
                            // The descending pass applies the mirror rule: the section goes after
                            // the sibling ("1") unless that sibling's id is larger, in which case
                            // it goes before ("0").
                            query = session.createQuery("select po.sectionid from com.cytenia.ezoffice.budget.po.BudgetSectionPO po where po.parentsectionid=" + parentsectionid + " and po.sectionordercode=" + currentOrderCode + " and po.sectionid<>" + sectionid + " order by po.sectionidstring desc");
                            query.setFirstResult(0);
                            query.setMaxResults(1);
                            list = query.list();
                            if (list != null && list.size() > 0)
                            {
                                result[0] = "1";
                                result[1] = list.iterator().next().toString();
                                if (Long.parseLong(result[1]) > sectionid)
                                {
                                    result[0] = "0";
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return result;
    }

    /**
     * 删除预算科目表
     * 
     * @param sectionids
     *            要删除的预算科目表IDS
     * @return
     * @throws Exception
     */
    public Boolean deleteBudgetSectionPO(String sectionids) throws Exception
    {
        // Deletes sections in dependency order: their cost rows, then their scope rows, then each
        // section after it is taken out of the subjects that list it, so no row still refers to a
        // section when it goes. sectionids is a comma list; empty entries are skipped.
        boolean result = true;
        try
        {
            this.begin();
            String[] ids = sectionids.split(",");

            // The ids feed the two bulk queries through StringSplit.longIds, while the split array
            // above drives the per-section loop.
            List sectionidList = StringSplit.longIds(sectionids);
            Query deleteQuery = this.session.createQuery("from com.cytenia.ezoffice.budget.po.BudgetCostPO po where po.section.sectionid in(:sectionids)");
            deleteQuery.setParameterList("sectionids", sectionidList);
            deleteByQuery(deleteQuery);

            deleteQuery = this.session.createQuery("from com.cytenia.ezoffice.budget.po.BudgetSectionScopePO po where po.section.sectionid in(:sectionids)");
            deleteQuery.setParameterList("sectionids", sectionidList);
            deleteByQuery(deleteQuery);

            for (int k = 0; ids != null && k < ids.length; k++)
            {
                if (!"".equals(ids[k]))
                {
                    BudgetSectionPO po = (BudgetSectionPO)session.load(BudgetSectionPO.class, Long.valueOf(ids[k]));
                    // Each linked subject drops this section from its sections collection before
                    // the delete, so no subject still holds it when the session flushes.
                    Set subejctSet = po.getSubjects();

                    if (subejctSet != null)
                    {
                        Iterator it = subejctSet.iterator();
                        while (it != null && it.hasNext())
                        {
                            BudgetSubjectPO subject = (BudgetSubjectPO)it.next();

                            subject.getSections().remove(po);
                        }
                    }
                    session.delete(po);
                }
            }
            session.flush();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            result = false;
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return new Boolean(result);
    }

    /**
     * 查询科目列表
     * 
     * @param whereSQL
     *            查询条件
     * @return
     * @throws Exception
     */
    public List getSubjectList(String whereSQL) throws Exception
    {

        List list = new ArrayList();
        try
        {
            this.begin();
            // whereSQL is appended verbatim after the select, so it must use the alias po; an
            // empty string returns every subject.
            String hql = "select po from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po " + whereSQL;

            list = session.createQuery(hql).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return list;
    }

    /**
     * Reads one subject by id; get yields null for an unknown id, and the placeholder built first
     * is always replaced by that result.
     */
    public BudgetSubjectPO getBudgetSubject(Long subjectid) throws Exception
    {
        BudgetSubjectPO po = new BudgetSubjectPO();
        try
        {
            this.begin();
            po = (BudgetSubjectPO)session.get(BudgetSubjectPO.class, subjectid);
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return po;
    }

    /**
     * Saves a new subject linked to the sections in the comma list sectionids and creates one
     * BudgetWfSubjectPO per workflow process id in the comma list wfs, each marked isOldOrNew "0".
     * Empty entries are skipped; a non-numeric entry throws and the whole save fails. The
     * generated subject id is returned.
     */
    public Long saveBudgetSubject(String sectionids, String wfs, BudgetSubjectPO po) throws Exception
    {
        Long subjectid = null;
        try
        {
            this.begin();
            logger.debug("预算科目保存+++++ejb wfs:" + wfs);
            Set sections = new HashSet();
            if (sectionids != null && !"".equals(sectionids))
            {
                String[] sectionidsArray = sectionids.split(",");
                for (int k = 0; k < sectionidsArray.length; k++)
                {
                    if (!"".equals(sectionidsArray[k]))
                    {
                        // load builds references by id without selecting the rows, which is all
                        // the association needs.
                        sections.add(session.load(BudgetSectionPO.class, new Long(sectionidsArray[k])));
                    }
                }
            }
            po.setSections(sections);

            // The subject is saved before the workflow links so each link can reference it.
            subjectid = (Long)session.save(po);

            if (wfs != null && !"".equals(wfs.trim()))
            {
                // wfs is trimmed before splitting, so " 3,4 " gives ids 3 and 4; a space inside
                // the list such as "3, 4" makes new Long fail on " 4".
                String[] wfids = wfs.trim().split(",");
                for (int k = 0; k < wfids.length; k++)
                {
                    if (!"".equals(wfids[k]))
                    {
                        BudgetWfSubjectPO wf = new BudgetWfSubjectPO();
                        wf.setSubject(po);
                        wf.setWfWorkflowprocessId(new Long(wfids[k]));
                        wf.setIsOldOrNew("0");
                        session.save(wf);
                    }
                }
            }
            session.flush();
        } catch (Exception e)
        {
            logger.debug("预算科目保存+++++ejb e.printStackTrace()begin:----------------------------------------");
            logger.error("预算科目保存+++++ejb EJB Exception:" + e.toString());
            logger.debug("预算科目保存+++++ejb e.printStackTrace()begin:------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return subjectid;
    }

    /**
     * Updates the subject and replaces both link sets: the sections collection is rebuilt from
     * sectionids, and every stored workflow link is deleted before the links in wfs are created,
     * so the outcome matches the lists passed in rather than merging with what was stored.
     */
    public Boolean updateBudgetSubject(String sectionids, String wfs, BudgetSubjectPO po) throws Exception
    {
        boolean result = true;
        try
        {
            this.begin();

            session.update(po);

            Set sections = new HashSet();

            if (sectionids != null && !"".equals(sectionids))
            {
                String[] sectionidsArray = sectionids.split(",");
                for (int k = 0; k < sectionidsArray.length; k++)
                {
                    if (!"".equals(sectionidsArray[k]))
                    {
                        // Unlike saveBudgetSubject, sections are fetched with get, which reads
                        // each row.
                        sections.add(session.get(BudgetSectionPO.class, new Long(sectionidsArray[k])));
                    }
                }
            }
            po.setSections(sections);

            // session.delete(String) deletes every object the HQL returns, here all workflow links
            // of this subject; it runs before the new links are saved, so only the stored ones are
            // matched.
            session.delete("select po from com.cytenia.ezoffice.budget.po.BudgetWfSubjectPO po join po.subject subject" + " where subject.subjectid=" + po.getSubjectid());

            if (wfs != null && !"".equals(wfs))
            {
                String[] wfidsArray = wfs.split(",");
                for (int k = 0; k < wfidsArray.length; k++)
                {
                    if (!"".equals(wfidsArray[k]))
                    {
                        BudgetWfSubjectPO wf = new BudgetWfSubjectPO();
                        wf.setWfWorkflowprocessId(new Long(wfidsArray[k]));
                        wf.setSubject(po);
                        wf.setIsOldOrNew("0");
                        session.save(wf);
                    }
                }
            }

            session.flush();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            result = false;
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return new Boolean(result);
    }

    public BudgetSubjectPO fetchSubjectIdString(BudgetSubjectPO po, String currentOrderCodeSubjectId, String sortType) throws Exception
    {
        // Same derivation as fetchSectionIdString, applied to subjects: code, level, id path and
        // name path are set on po and returned unsaved, while the parent's junior flag and the
        // descendants' paths are written in this session. Differences: "" and "-1" both give the
        // default code 500000, root subjects get level 0, and the descendant rewrite replaces
        // every occurrence of the old path.
        try
        {
            this.begin();
            // 100000 survives only when a reference id is given but matches no subject or its code
            // is null, since the branch below then computes nothing.
            int orderCode = 100000;
            String orgIdString = "";
            String orgNameString = "";
            int subjectlevel = po.getSubjectlevel() == null ? 0 : po.getSubjectlevel().intValue();
            int subjecthasjunior = po.getSubjecthasjunior() == null ? 0 : po.getSubjecthasjunior().intValue();

            String subjectidstring_old = "";// 存放原有id
            String subjectnamestring_old = "";// 存放原有名称
            String subjectordercode_old = "";// 存放原有顺序码

            List list = new ArrayList();
            String queryHql = "select po.subjectidstring,po.subjectnamestring,po.subjectordercode from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.subjectid=" + po.getSubjectid();
            list = session.createQuery(queryHql).list();
            if (list != null && list.size() > 0)
            {
                Object[] data = (Object[])list.get(0);
                subjectidstring_old = data[0] == null ? "" : data[0].toString();
                subjectnamestring_old = data[1] == null ? "" : data[1].toString();
                subjectordercode_old = data[2] == null ? "" : data[2].toString();
            }

            if ("-1".equals(currentOrderCodeSubjectId) || ("".equals(currentOrderCodeSubjectId)))// 未指定参照科目时使用默认顺序码
            {
                orderCode = 500000;
            } else
            {
                // 获取排列的位置
                String currentOrderCode = "";
                list = session.createQuery("select po.subjectid,po.subjectordercode from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.subjectid=" + currentOrderCodeSubjectId).list();
                if (list != null && list.size() > 0)
                {
                    Object[] data = (Object[])list.get(0);
                    currentOrderCode = data[1] == null ? "" : data[1].toString();
                }

                if (!"".equals(currentOrderCode))
                {
                    if ("0".equals(sortType))
                    {// 上移
                        // Before the reference: halfway to the next lower sibling code, with 0
                        // read as 100000, or the reference minus 5000 when none is lower; 200000
                        // and 300000 give 250000. The reference code passes through
                        // EncryptUtil.sqlcode before being concatenated.
                        list = session.createQuery("select MAX(po.subjectordercode) from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.parentsubjectid=" + po.getParentsubjectid() + " and po.subjectordercode<" + EncryptUtil.sqlcode(currentOrderCode)).list();
                        if (list != null && !(list.size() == 1 && list.get(0) == null))
                        {
                            int intValue = ((Long)list.get(0)).intValue();
                            if (intValue == 0)
                            {
                                intValue = 100000;
                            }
                            orderCode = (intValue + Integer.parseInt(currentOrderCode)) / 2;

                        } else
                        {
                            orderCode = Integer.parseInt(currentOrderCode) - 5000;
                        }

                    } else
                    {// 下移
                        // After the reference: halfway to the next higher sibling code, or the
                        // reference plus 5000 when none is higher; 300000 and 400000 give 350000,
                        // while 300000 alone gives 305000.
                        list = session.createQuery("select MIN(po.subjectordercode) from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.parentsubjectid=" + po.getParentsubjectid() + " and po.subjectordercode>" + EncryptUtil.sqlcode(currentOrderCode)).list();

                        if (list == null || (list.size() == 1 && list.get(0) == null))
                        {
                            orderCode = Integer.parseInt(currentOrderCode) + 5000;

                        } else
                        {
                            orderCode = (((Long)list.get(0)).intValue() + Integer.parseInt(currentOrderCode)) / 2;

                        }
                    }
                }

            }

            // 修改父科目标志,并设置自己的层级和排序码，把完整的id和name生成
            if ((po.getParentsubjectid() == null) || "".equals(po.getParentsubjectid().toString()) || "-1".equals(po.getParentsubjectid().toString()))
            {
                // Root subjects are set to level 0, whereas roots in fetchSectionIdString keep the
                // level po carried.
                subjectlevel = 0;
                orgIdString = "_" + orderCode + "$" + po.getSubjectid() + "$";
                orgNameString = po.getSubjectname();
            } else
            {
                // The parent is flagged as having juniors and flushed, the level becomes the
                // parent's plus one, and the paths extend the parent's: parent "_500000$3$" with
                // code 450000 and id 9 gives "_500000$3$_450000$9$".
                list = session.createQuery("select po from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.subjectid=" + po.getParentsubjectid()).list();
                if (list.size() > 0)
                {
                    BudgetSubjectPO parentPO = (BudgetSubjectPO)list.get(0);
                    parentPO.setSubjecthasjunior(new Integer(1));
                    subjectlevel = parentPO.getSubjectlevel().intValue() + 1;
                    session.update(parentPO);
                    session.flush();
                    orgIdString = parentPO.getSubjectidstring() + "_" + orderCode + "$" + po.getSubjectid() + "$";
                    orgNameString = parentPO.getSubjectnamestring() + "." + po.getSubjectname();
                } else
                {
                    orgIdString = "_" + orderCode + "$" + po.getSubjectid() + "$";
                    orgNameString = po.getSubjectname();
                }
            }
            po.setSubjecthasjunior(new Integer(subjecthasjunior));
            po.setSubjectlevel(new Integer(subjectlevel));
            po.setSubjectidstring(orgIdString);
            po.setSubjectnamestring(orgNameString);
            po.setSubjectordercode(new Long(orderCode));

            // String.replace swaps every occurrence of the old path, then the subject's own old
            // segment "_oldcode$id$" is swapped for the new one. Example: subject 9 moved from
            // code 450000 to 470000 under parent "_500000$3$" turns child
            // "_500000$3$_450000$9$_100000$21$" into "_500000$3$_470000$9$_100000$21$".
            if (!"".equals(subjectidstring_old) && !subjectidstring_old.equals(po.getSubjectidstring()))
            {
                // 更正后面所有子孙科目的id和name
                list = session.createQuery("from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.subjectidstring like '" + subjectidstring_old + "%'").list();
                for (int k = 0; list != null && k < list.size(); k++)
                {
                    BudgetSubjectPO curPO = (BudgetSubjectPO)list.get(k);
                    String newIdString = curPO.getSubjectidstring().replace(subjectidstring_old, po.getSubjectidstring());
                    newIdString = newIdString.replace("_" + subjectordercode_old + "$" + po.getSubjectid() + "$", "_" + po.getSubjectordercode().toString() + "$" + po.getSubjectid() + "$");
                    String newNameString = curPO.getSubjectnamestring().replace(subjectnamestring_old, po.getSubjectnamestring());
                    newNameString = newNameString.replace(subjectnamestring_old, po.getSubjectname());
                    curPO.setSubjectidstring(newIdString);
                    curPO.setSubjectnamestring(newNameString);
                    session.update(curPO);
                }

                if (list.size() > 0)
                {
                    session.flush();
                }

            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return po;
    }

    /**
     * 判断这个科目向上向下有无记录
     * 
     * @param parentsubjectid
     *            父科目id
     * @param subjectid
     *            本科目Id
     * @return string类型数组,若长度为2
     *         ：0-代表上下移,1-代表其下科目,将要被数组顶替下去
     * @throws Exception
     */
    public String[] getBudgetSubjectSortType(Long parentsubjectid, Long subjectid) throws Exception
    {
        // Same contract as getBudgetSectionSortType but limited to subjects with status 0:
        // result[1] is the anchor sibling id and result[0] is "1" to place the subject after it or
        // "0" before it, the sortType values fetchSubjectIdString reads.
        String[] result = new String[2];
        result[0] = "1";// 0:上移,1:下移
        result[1] = "-1";

        try
        {
            this.begin();
            if (subjectid != null && !"".equals(subjectid.toString()))
            {
                String currentOrderCode = "-1";// 存着排序值的变量

                Query query =
                    session.createQuery("select  po.subjectid,po.subjectordercode from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po  where po.subjectid=" + subjectid);
                List list = query.list();
                if (list != null && list.size() > 0)
                {
                    Object[] data = (Object[])list.get(0);
                    currentOrderCode = data[1].toString();
                }

                // With lower-coded siblings the last one in path order becomes the anchor, and the
                // subject goes after it.
                query =
                    session.createQuery("select  po.subjectid from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.status=0 and  po.parentsubjectid=" + parentsubjectid + " and po.subjectordercode<" + currentOrderCode + " and po.subjectid<>" + subjectid + " order by po.subjectidstring");
                list = query.list();
                if (list != null && list.size() > 0)
                {
                    result[0] = "1";
                    result[1] = list.get(list.size() - 1).toString();
                } else
                {
                    query =
                        session.createQuery("select  po.subjectid from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.status=0 and  po.parentsubjectid=" + parentsubjectid + " and po.subjectordercode>" + currentOrderCode + " and po.subjectid<>" + subjectid + " order by po.subjectidstring");
                    list = query.list();
                    if (list != null && list.size() > 0)
                    {
                        result[0] = "0";
                        result[1] = list.iterator().next().toString();
                    } else
                    {
                        // Siblings sharing the code: the ascending pass takes the last one in path
                        // order with "1", and the descending pass below takes the first one with
                        // "0".
                        query =
                            session.createQuery("select  po.subjectid from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.status=0 and  po.parentsubjectid=" + parentsubjectid + " and po.subjectordercode=" + currentOrderCode + " and po.subjectid<>" + subjectid + " order by po.subjectidstring");
                        list = query.list();
                        if (list != null && list.size() > 0)
                        {
                            result[0] = "1";
                            result[1] = list.get(list.size() - 1).toString();
                            if (Long.parseLong(result[1]) < subjectid)
                            {
                                result[0] = "1";
                            }
                        } else
                        {
                            query =
                                session.createQuery("select  po.subjectid from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.status=0 and  po.parentsubjectid=" + parentsubjectid + " and po.subjectordercode=" + currentOrderCode + " and po.subjectid<>" + subjectid + " order by po.subjectidstring desc");
                            list = query.list();
                            if (list != null && list.size() > 0){
                                result[0] = "0";
                                result[1] = list.iterator().next().toString();
                                if (Long.parseLong(result[1]) > subjectid)
                                {
                                    result[0] = "0";
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return result;
    }

    /**
     * Deletes every subject whose id is in the comma list subjectids through
     * session.delete(String), which removes each match found by the query.
     */
    public Boolean deleteBudgetSubject(String subjectids, String sectionIds) throws Exception
    {
        boolean result = true;
        try
        {
            this.begin();
            session.delete("from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po where po.subjectid in(" + subjectids + ")");

            session.flush();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            result = false;
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return new Boolean(result);
    }

    public List getSectionsList(Long subjectid) throws Exception
    {
        List list = new ArrayList();
        try
        {
            this.begin();

            // Returns the sections joined to the given subject through the sections' subjects
            // collection.
            list = session.createQuery("select po from com.cytenia.ezoffice.budget.po.BudgetSectionPO po join po.subjects subject" + " where subject.subjectid=" + subjectid).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return list;
    }

    public List getWfsList(Long subjectid) throws Exception
    {
        List list = new ArrayList();
        try
        {
            this.begin();

            // Returns the workflow links of one subject as saveBudgetSubject and
            // updateBudgetSubject store them.
            list = session.createQuery("from com.cytenia.ezoffice.budget.po.BudgetWfSubjectPO po where po.subject.subjectid=" + subjectid).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return list;
    }

    public List getAllProcess(String moduleId) throws Exception
    {
        List list = new ArrayList();
        try
        {
            this.begin();
            // Rows are [packageId, packageName, processId, processName, accessDatabaseId,
            // processType, remindField, formType, startJSP] for published processes (isPublish=1)
            // of the module, sorted by package sort, then package id and process sort and process
            // id in descending order.
            String hSql =
                " select bbb.wfPackageId, bbb.packageName, aaa.wfWorkFlowProcessId, aaa.workFlowProcessName," + " aaa.accessDatabaseId, aaa.processType,  aaa.remindField,aaa.formType,aaa.startJSP " + " from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO  aaa join aaa.wfPackage bbb " + " where bbb.moduleId = " + moduleId + " and aaa.isPublish=1  order by bbb.sort asc,bbb.wfPackageId desc,aaa.processSort desc , aaa.wfWorkFlowProcessId desc";

            list = session.createQuery(hSql).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return list;
    }

    public List getWorkFlowProcess(String wfWorkFlowProcessId) throws Exception
    {
        List list = new ArrayList();
        try
        {
            this.begin();
            // wfWorkFlowProcessId is a comma list placed inside in(...); each row holds the seven
            // process columns in select order, with no package columns.
            String hSql =
                " select aaa.wfWorkFlowProcessId, aaa.workFlowProcessName, aaa.accessDatabaseId, aaa.processType,  aaa.remindField,aaa.formType,aaa.startJSP " + " from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO  aaa where aaa.wfWorkFlowProcessId in(" + wfWorkFlowProcessId + ")";

            list = session.createQuery(hSql).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return list;
    }

    public Map getSubjectCostMap(String sectionids, String costyear) throws Exception
    {
        // Builds the cost grid for the subjects of the given sections in one year. Each row is a
        // String[17]: [0] subject name path, [1] period, [2] cost id, [3] to [14] the twelve
        // months from January, [15] costamount, [16] subject id. The result map holds "totalMap"
        // (subject id to row), "totalList" (rows in path order) and "isHave", "yes" when any
        // subject or cost row read has isTotalBudget 1, else "no".
        Map map = new HashMap();
        Map map1 = new HashMap();
        List totalList = new java.util.ArrayList();
        try
        {
            this.begin();
            String isHave = "no";
            String[] strarry = sectionids.split(",");
            Query query = session.createQuery("select po.subjectid,po.subjectnamestring,po.subjectperiod,po.isTotalBudget from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po join po.sections section where po.status=0 and section.sectionid in(:sectionids) order by po.subjectidstring asc");
            query.setParameterList("sectionids", strarry);
            List subjectList = query.list();
            for (int i = 0; subjectList != null && i < subjectList.size(); i++)
            {
                Object[] data = (Object[])subjectList.get(i);
                if(data[3] != null && data[3].toString().equals("1"))
                    isHave = "yes";
                // First pass: every active subject linked to the sections gets a row with only
                // name, period and id filled, so subjects without cost data still appear.
                String[] y = new String[17];
                y[0] = data[1] == null ? "" : data[1].toString();//科目名称
                y[1] = data[2] == null ? "" : data[2].toString();//阶段预算

                y[16] = data[0] == null ? "" : data[0].toString();//科目id

                // A subject linked to two of the listed sections arrives twice, so it gets two
                // rows in totalList but one map entry.
                map.put(data[0].toString(), y);
                totalList.add(y);

            }
            // With no year or no section ids the rows stay without cost data.
            if (costyear == null || "".equals(costyear) || "".equals(sectionids))
            {

            } else
            {
                // Second pass: each cost row of that year for an active subject replaces the first
                // list row whose column 16 holds the same subject id, or is appended when there is
                // none. A subject with cost rows in several sections ends with the last one read,
                // both in the list and in the map.
                Query query11 = session.createQuery("select subject.subjectid,subject.subjectnamestring,subject.subjectperiod,po.costid,po.jan,po.feb,po.mar,po.apr,po.may,po.june,po.july,po.aug,po.sept,po.oct,po.nov,po.dec,po.costamount,subject.isTotalBudget from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.subject subject join po.section section where po.costyear =:costyear and subject.status=0 and section.sectionid in(:sectionids) order by subject.subjectidstring asc");
                query11.setParameterList("sectionids", strarry);
                query11.setParameter("costyear", costyear);
                List list = query11.list();
                for (int k = 0; list != null && k < list.size(); k++)
                {
                    Object[] data = (Object[])list.get(k);
                    if(data[17] != null && data[17].toString().equals("1"))
                    isHave = "yes";
                    String[] y = new String[17];
                    y[0] = data[1] == null ? "" : data[1].toString();//科目名称
                    y[1] = data[2] == null ? "" : data[2].toString();//阶段预算
                    y[2] = data[3] == null ? "" : data[3].toString();
                    y[3] = data[4] == null ? "" : data[4].toString();
                    y[4] = data[5] == null ? "" : data[5].toString();
                    y[5] = data[6] == null ? "" : data[6].toString();
                    y[6] = data[7] == null ? "" : data[7].toString();
                    y[7] = data[8] == null ? "" : data[8].toString();
                    y[8] = data[9] == null ? "" : data[9].toString();
                    y[9] = data[10] == null ? "" : data[10].toString();
                    y[10] = data[11] == null ? "" : data[11].toString();
                    y[11] = data[12] == null ? "" : data[12].toString();
                    y[12] = data[13] == null ? "" : data[13].toString();
                    y[13] = data[14] == null ? "" : data[14].toString();
                    y[14] = data[15] == null ? "" : data[15].toString();
                    y[15] = data[16] == null ? "" : data[16].toString();//costamount
                    y[16] = data[0] == null ? "" : data[0].toString();
                    map.put(data[0].toString(), y);
                    int n = 0;
                    if (totalList != null && totalList.size() > 0)
                    for (n = 0; n < totalList.size(); n++)
                    {
                        Object[] obj = (Object[])totalList.get(n);
                        if ((obj[16]).toString().equals((data[0]).toString()))
                        break;
                    }
                    if(n<totalList.size())
                    totalList.set(n, y);
                    else
                    totalList.add(y);
                }
            }

            
            // The three entries are what callers read from the returned map.
            map1.put("totalMap", map);
            map1.put("totalList",totalList);
            map1.put("isHave", isHave);
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return map1;
    }

    public BudgetCostWorkFlowPO loadWorkflowStatus(Long workflowStatusid)
    {
        // Loads one workflow record by id; errors are printed and null is returned instead of
        // thrown. This finally block only closes the session and ignores a failure doing so,
        // without nulling the fields.
        BudgetCostWorkFlowPO po = null;
        try
        {
            this.begin();
            po = (BudgetCostWorkFlowPO)session.load(BudgetCostWorkFlowPO.class, workflowStatusid);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                session.close();
            } catch (Exception ex1)
            {
            }
        }
        return po;
    }

    public BudgetCostWorkFlowPO getWorkflowpoByCostyearAndSectionid(String costyear, String sectionid)
    {
        // Returns the single workflow record for the section and year, or null when none matches
        // or the query fails; uniqueResult throws when more than one row matches, which also ends
        // here as null.
        BudgetCostWorkFlowPO po = null;
        try
        {
            this.begin();
            String sql = "select po from com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO po where po.sectionId =:sectionid and po.costYear =:costyear ";
            po = (BudgetCostWorkFlowPO)session.createQuery(sql).setParameter("sectionid", sectionid).setParameter("costyear", costyear).uniqueResult();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        finally
        {
            try
            {
                session.close();
            } catch (Exception ex1)
            {
            }
        }
        return po;
    }

    /**
     * 保存
     * @param sectionid
     *            科目
     * @param subjectids
     *            子科目
     * @param costyear
     *            年份
     * @param pos
     *            预算科目
     * @param totalAmount
     *            总计
     * @param workflowStatus
     *            流程状态
     * @param budgetReason
     *            预算信息调整原因
     * @return
     * @throws Exception
     */
    public Long saveBudgetCost(Long sectionid, String[] subjectids, String costyear, BudgetCostPO[] pos, Double totalAmount, Integer workflowStatus,
                               String budgetReason)
        throws Exception
    {
        // Saves one section's plan for a year. pos[k] carries the amounts for subjectids[k], so
        // both arrays must line up. Each subject's stored cost row for that section and year is
        // updated, otherwise pos[k] is saved as a new row. The section-year workflow record is
        // then created or updated with total, status and reason, and when workflowStatus is not 0
        // a BudgetCostWorkFlowInfoPO pointing at it is saved and its id returned; otherwise 0 is
        // returned.
        Long result = new Long(0);
        try
        {

            this.begin();
            String subject = "";
            for (int k = 0; subjectids != null && k < subjectids.length; k++)
            {
                subject += subjectids[k] + ",";
            }
            // No subject ids means nothing is saved and 0 is returned; the finally block still
            // closes the session.
            if ("".equals(subject))
            {
                return result;
            }
            // Drops the trailing comma, so ["3", "7"] becomes "3,7".
            subject = subject.substring(0, subject.lastIndexOf(","));
            Query query =
                session.createQuery("select subject.subjectid,po.costid from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section join po.subject subject " + " where subject.subjectid in(:subjectids)" + " and section.sectionid =:sectionid and po.costyear =:costyear ");
            query.setParameterList("subjectids", StringSplit.longIds(subject));
            query.setParameter("sectionid", sectionid);
            query.setParameter("costyear", costyear);

            List list = query.list();
            Map hasSubject = new HashMap();
            // hasSubject maps subject id text to the stored cost id, so each subject below is
            // either updated in place or inserted.
            for (int k = 0; k < list.size(); k++)
            {
                Object[] data = (Object[])list.get(k);
                if (data[0] != null && data[1] != null)
                {
                    hasSubject.put(data[0].toString(), data[1].toString());
                }
            }

            for (int k = 0; subjectids != null && k < subjectids.length; k++)
            {
                if (!"".equals(subjectids[k]))
                {
                    if (hasSubject.get(subjectids[k]) != null)// 更新原有表
                    {
                        Long costId = Long.valueOf(hasSubject.get(subjectids[k]).toString());
                        BudgetCostPO po = (BudgetCostPO)session.load(BudgetCostPO.class, costId);
                        // Only the month fields, costamount and costcontrol are copied onto the
                        // stored row; its year, section and subject stay as stored.
                        po.setApr(pos[k].getApr());
                        po.setAug(pos[k].getAug());
                        po.setCostamount(pos[k].getCostamount());
                        po.setCostcontrol(pos[k].getCostcontrol());
                        po.setDec(pos[k].getDec());
                        po.setFeb(pos[k].getFeb());
                        po.setJan(pos[k].getJan());
                        po.setJuly(pos[k].getJuly());
                        po.setJune(pos[k].getJune());
                        po.setMar(pos[k].getMar());
                        po.setMay(pos[k].getMay());
                        po.setNov(pos[k].getNov());
                        po.setOct(pos[k].getOct());
                        po.setSept(pos[k].getSept());
                        session.update(po);
                    } else
                    {// 另创新表
                        BudgetSectionPO section = (BudgetSectionPO)session.load(BudgetSectionPO.class, sectionid);
                        BudgetSubjectPO seubjectPO = (BudgetSubjectPO)session.load(BudgetSubjectPO.class, Long.valueOf(subjectids[k]));
                        // A new row takes its year, section and subject from the arguments,
                        // whatever pos[k] carried.
                        pos[k].setCostyear(costyear);
                        pos[k].setSection(section);
                        pos[k].setSubject(seubjectPO);

                        session.save(pos[k]);
                    }
                }
            }
            String sql =
                "select po from com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO po " + " where  po.sectionId=" + sectionid + " and po.costYear = :costyear";
            Long wfid = null;
            List list1 = session.createQuery(sql).setParameter("costyear", costyear).list();
            // Only the first workflow record found for the section and year is updated.
            if (list1 != null && list1.size() > 0)
            {
                wfid = ((BudgetCostWorkFlowPO)list1.get(0)).getId();
                BudgetCostWorkFlowPO po = (BudgetCostWorkFlowPO)session.load(BudgetCostWorkFlowPO.class, wfid);
                po.setTotalAmount(totalAmount);
                po.setWorkflowStatus(workflowStatus);

                po.setBudgetReason(budgetReason);
                session.update(po);
            } else
            {
                BudgetCostWorkFlowPO budgetCostWorkFlowPO = new BudgetCostWorkFlowPO();
                budgetCostWorkFlowPO.setSectionId(sectionid);
                budgetCostWorkFlowPO.setCostYear(costyear);

                budgetCostWorkFlowPO.setTotalAmount(totalAmount);
                budgetCostWorkFlowPO.setWorkflowStatus(workflowStatus);

                budgetCostWorkFlowPO.setBudgetReason(budgetReason);
                wfid = (Long)session.save(budgetCostWorkFlowPO);
            }
            // The saved info row's id is what setWorkflowStatus later receives in order to reach
            // this workflow record; workflowStatus must be non-null for this test.
            if (!(workflowStatus.toString()).equals("0"))// 若是要发起流程
            {
                BudgetCostWorkFlowInfoPO budgetCostWorkFlowInfoPO = new BudgetCostWorkFlowInfoPO();
                budgetCostWorkFlowInfoPO.setWorkflowId(wfid);
                result = (Long)session.save(budgetCostWorkFlowInfoPO);

            }
            session.flush();
        } catch (Exception e)
        {
            // result becomes -1, but the exception is rethrown, so callers see the exception
            // rather than -1.
            result = new Long(-1);
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }
    
    /**
     * 更新
     * @param sectionid
     *            科目
     * @param subjectids
     *            子科目
     * @param costyear
     *            年份
     * @param pos
     *            预算科目
     * @param totalAmount
     *            总计
     * @param workflowStatus
     *            流程状态
     * @param budgetReason
     *            预算信息调整原因
     * @return
     * @throws Exception
     */
    public Long updateBudgetCost(Long sectionid, String[] subjectids, String costyear, BudgetCostPO[] pos, Double totalAmount, Integer workflowStatus,
                               String budgetReason)
        throws Exception
    {
        // Same cost-row and workflow-record upserts as saveBudgetCost, except that no info row is
        // created and the return value is always 1, including when subjectids is empty.
        Long result = new Long(1);
        try
        {

            this.begin();
            String subject = "";
            for (int k = 0; subjectids != null && k < subjectids.length; k++)
            {
                subject += subjectids[k] + ",";
            }
            if ("".equals(subject))
            {
                return result;
            }
            subject = subject.substring(0, subject.lastIndexOf(","));
            Query query =
                session.createQuery("select subject.subjectid,po.costid from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section join po.subject subject " + " where subject.subjectid in(:subjectids)" + " and section.sectionid =:sectionid and po.costyear =:costyear ");
            query.setParameterList("subjectids", StringSplit.longIds(subject));
            query.setParameter("sectionid", sectionid);
            query.setParameter("costyear", costyear);

            List list = query.list();
            Map hasSubject = new HashMap();
            for (int k = 0; k < list.size(); k++)
            {
                Object[] data = (Object[])list.get(k);
                if (data[0] != null && data[1] != null)
                {
                    hasSubject.put(data[0].toString(), data[1].toString());
                }
            }

            for (int k = 0; subjectids != null && k < subjectids.length; k++)
            {
                if (!"".equals(subjectids[k]))
                {
                    if (hasSubject.get(subjectids[k]) != null)// 更新原有表
                    {
                        Long costId = Long.valueOf(hasSubject.get(subjectids[k]).toString());
                        BudgetCostPO po = (BudgetCostPO)session.load(BudgetCostPO.class, costId);
                        po.setApr(pos[k].getApr());
                        po.setAug(pos[k].getAug());
                        po.setCostamount(pos[k].getCostamount());
                        po.setCostcontrol(pos[k].getCostcontrol());
                        po.setDec(pos[k].getDec());
                        po.setFeb(pos[k].getFeb());
                        po.setJan(pos[k].getJan());
                        po.setJuly(pos[k].getJuly());
                        po.setJune(pos[k].getJune());
                        po.setMar(pos[k].getMar());
                        po.setMay(pos[k].getMay());
                        po.setNov(pos[k].getNov());
                        po.setOct(pos[k].getOct());
                        po.setSept(pos[k].getSept());
                        session.update(po);
                    } else
                    {// 另创新表
                        BudgetSectionPO section = (BudgetSectionPO)session.load(BudgetSectionPO.class, sectionid);
                        BudgetSubjectPO seubjectPO = (BudgetSubjectPO)session.load(BudgetSubjectPO.class, Long.valueOf(subjectids[k]));
                        pos[k].setCostyear(costyear);
                        pos[k].setSection(section);
                        pos[k].setSubject(seubjectPO);

                        session.save(pos[k]);
                    }
                }
            }
            String sql =
                "select po from com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO po " + " where  po.sectionId=" + sectionid + " and po.costYear = :costyear";
            Long wfid = null;
            List list1 = session.createQuery(sql).setParameter("costyear", costyear).list();
            if (list1 != null && list1.size() > 0)
            {
                wfid = ((BudgetCostWorkFlowPO)list1.get(0)).getId();
                BudgetCostWorkFlowPO po = (BudgetCostWorkFlowPO)session.load(BudgetCostWorkFlowPO.class, wfid);
                po.setTotalAmount(totalAmount);
                po.setWorkflowStatus(workflowStatus);

                po.setBudgetReason(budgetReason);
                session.update(po);
            } else
            {
                BudgetCostWorkFlowPO budgetCostWorkFlowPO = new BudgetCostWorkFlowPO();
                budgetCostWorkFlowPO.setSectionId(sectionid);
                budgetCostWorkFlowPO.setCostYear(costyear);

                budgetCostWorkFlowPO.setTotalAmount(totalAmount);
                budgetCostWorkFlowPO.setWorkflowStatus(workflowStatus);

                budgetCostWorkFlowPO.setBudgetReason(budgetReason);
                wfid = (Long)session.save(budgetCostWorkFlowPO);
            }
          
            session.flush();
        } catch (Exception e)
        {
            result = new Long(-1);
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /**
     * 流程结束的时候调用更改流程状态
     * @param workflowStatusid
     * @param workflowStatus
     * @return workflowStatusid
     */
    public Long setWorkflowStatus(Long workflowStatusid, Integer workflowStatus)
    {
        // Takes the id of a BudgetCostWorkFlowInfoPO, follows its workflowId to the
        // BudgetCostWorkFlowPO and stores the new status there. Errors are printed and swallowed,
        // and the incoming id is returned either way.
        Long result = workflowStatusid;
        try
        {
            this.begin();
            BudgetCostWorkFlowInfoPO wfPo = (BudgetCostWorkFlowInfoPO)session.load(BudgetCostWorkFlowInfoPO.class, workflowStatusid);
            BudgetCostWorkFlowPO po = (BudgetCostWorkFlowPO)session.load(BudgetCostWorkFlowPO.class, wfPo.getWorkflowId());
            po.setWorkflowStatus(workflowStatus);
            session.update(po);
            session.flush();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        finally
        {
            try
            {
                session.close();
            } catch (Exception ex1)
            {
            }
        }
        return result;
    }

    /**
     * 流程结束的时候更改申请单的状态
     * 
     */
    public Long setBudgetApplyWorkflowStatus(Long workflowStatusid, Integer workflowStatus)
    {
        // Sets wfstatus on every application whose wfRecordId equals the given id; errors are
        // printed and swallowed, and the given id is returned in all cases.
        Long result = workflowStatusid;
        List list = new java.util.ArrayList();
        try
        {
            this.begin();
            String sql =
                "select po from com.cytenia.ezoffice.budget.po.BudgetCostApplyPO po " + " where po.wfRecordId=" + workflowStatusid;
            list = session.createQuery(sql).list();
            if (list != null && list.size() > 0)
            {
                for (int i = 0; i < list.size(); i++)
                {
                    BudgetCostApplyPO po = (BudgetCostApplyPO)list.get(i);
                    po.setWfstatus(workflowStatus);
                    session.update(po);
                }
            }
            session.flush();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                session.close();
            } catch (Exception ex1)
            {
            }
        }
        return result;
    }
    /**
     * 删除
     * @param sectionid
     *            科目id
     * @param costyear
     *            年份信息
     * @return
     * @throws Exception
     */
    public Boolean deleteBudgetCost(String sectionid, String costyear) throws Exception
    {
        // Removes, for the comma-listed sections and one year, the adjustments, cost rows,
        // workflow records and their info rows. A null, empty or "null" year targets rows whose
        // year is null instead of matching a value.
        boolean result = true;
        try
        {
            this.begin();
            String costYear = "";
            String costyearWhere = "";
            String costyearValue = null;
            // costyearWhere is written against BudgetCostPO's costyear and costYear against
            // BudgetCostWorkFlowPO's costYear; both carry a :costyear placeholder only when a year
            // is given, which is when costyearValue is set.
            if (costyear == null || "null".equalsIgnoreCase(costyear) || "".equals(costyear))
            {
                costyearWhere = "costyear is null";
                costYear = "costYear is null";
            } else
            {
                costYear = "costYear = :costyear";
                costyearWhere = "costyear = :costyear";
                costyearValue = costyear;
            }
            List sectionidList = StringSplit.longIds(sectionid);
            String sql = "select po from com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO po where po.sectionId in(:sectionids) and po." + costYear;
            Query query = session.createQuery(sql);
            bindCostQuery(query, sectionidList, costyearValue);
            // The workflow records are read before being deleted so that their ids are still
            // available for removing the info rows at the end.
            List wfList = query.list();
            // Adjustments go before cost rows, and cost rows before workflow records, so rows that
            // refer to others are removed first.
            query = this.session.createQuery("select adjust from com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO adjust " + "join adjust.cost cost join adjust.section section " + "where section.sectionid in(:sectionids)" + "  and cost." + costyearWhere);
            bindCostQuery(query, sectionidList, costyearValue);
            deleteByQuery(query);
            query = session.createQuery("select po from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section " + " where section.sectionid in(:sectionids) and po." + costyearWhere);
            bindCostQuery(query, sectionidList, costyearValue);
            deleteByQuery(query);
            query = session.createQuery("select po from com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO po " + "where po.sectionId in(:sectionids) and po." + costYear);
            bindCostQuery(query, sectionidList, costyearValue);
            deleteByQuery(query);
            // Info rows are deleted per workflow record through session.delete(String), using the
            // ids read before the workflow records were removed.
            for (int k = 0; wfList != null && k < wfList.size(); k++)
            {
                BudgetCostWorkFlowPO po = (BudgetCostWorkFlowPO)wfList.get(k);
                session.delete("select po from com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowInfoPO po where po.workflowId=" + po.getId());
            }

            session.flush();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            result = false;
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return new Boolean(result);
    }

    /**
     * 保存预算科目调整表
     * 
     * @param po
     *            预算调整科目pojo
     * @return
     * @throws Exception
     */
    public Long saveBudgetCostAdjust(Long sectionid, Long subjectid, BudgetCostAdjustPO po) throws Exception
    {
        // Records one adjustment of a subject's month amount and, for status 100 or 0, applies it
        // to the cost row. adjusttimes numbers the adjustments of one section, subject and year,
        // and fromadjustamount and toadjustamount hold the month value before and after. Example:
        // a stored March value of 1000 with an adjustment of 200 gives from 1000 and to 1200, and
        // with status 100 the cost row's March becomes 1200. The new adjustment id is returned.
        Long adjustid = null;
        try
        {
            this.begin();

            // A null adjustment amount counts as 0 throughout.
            double adjustamount = po.getAdjustamount() == null ? 0 : po.getAdjustamount().doubleValue();
            int adjusttimes = 1;

            // max over no rows comes back as null, which leaves adjusttimes at 1; a previous
            // maximum of 2 gives 3.
            List list =
                session.createQuery("select max(po.adjusttimes) from com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO po join po.subject subject join po.section section" + " where subject.subjectid in(" + subjectid + ")" + " and section.sectionid=" + sectionid + " and po.adjustyear = :adjustyear").setParameter("adjustyear", po.getAdjustyear()).list();
            if (list != null && list.size() > 0 && list.get(0) != null)
            {
                adjusttimes = ((Integer)list.get(0)).intValue() + 1;
            }

            list =
                session.createQuery("select po from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.subject subject join po.section section" + " where subject.subjectid in(" + subjectid + ")" + " and section.sectionid=" + sectionid + " and po.costyear = :costyear").setParameter("costyear", po.getAdjustyear()).list();

            if (list != null && list.size() > 0)
            {
                // The value getData returns for adjustmonth becomes fromadjustamount, and
                // toadjustamount adds the adjustment to it, a null value counting as 0.
                BudgetCostPO cost = (BudgetCostPO)list.get(0);
                po.setFromadjustamount(cost.getData(po.getAdjustmonth(), cost));
                po.setToadjustamount(new Double((po.getFromadjustamount() == null ? 0 : po.getFromadjustamount().doubleValue()) + adjustamount));
                po.setCost((BudgetCostPO)session.load(BudgetCostPO.class, cost.getCostid()));
                po.setSection((BudgetSectionPO)session.load(BudgetSectionPO.class, sectionid));
                po.setSubject((BudgetSubjectPO)session.load(BudgetSubjectPO.class, subjectid));
                po.setAdjusttimes(new Integer(adjusttimes));
                adjustid = (Long)session.save(po);
            } else
            {

                po.setFromadjustamount(new Double(0));
            }
            // The calendar in GMT+8 supplies the creation time of a cost row created below.
            java.util.TimeZone zone = java.util.TimeZone.getTimeZone("GMT+8");
            java.util.Calendar cal = java.util.Calendar.getInstance(zone);
            if (list != null && list.size() > 0)
            {
                // Statuses 100 and 0 change the cost row; any other status only records the
                // adjustment. A null status throws here and fails the save.
                if (po.getAdjuststatus().intValue() == 100 || po.getAdjuststatus().intValue() == 0)
                {
                    BudgetCostPO cost = (BudgetCostPO)list.get(0);
                    Double s_je = cost.getData(po.getAdjustmonth(), cost);
                    double je = (s_je == null ? 0 : s_je.doubleValue()) + (po.getAdjustamount() == null ? 0 : po.getAdjustamount().doubleValue());
                    cost = cost.fullData(po.getAdjustmonth(), new Double(je), cost);
                    session.update(cost);
                }
            } else
            {

                // No cost row yet: for status 100 or 0 a new one is saved with costamount and the
                // adjusted month both equal to the adjustment, and the adjustment links to it;
                // otherwise the adjustment is saved without a cost link. Either way from is 0 and
                // to equals the adjustment amount.
                if (po.getAdjuststatus().intValue() == 100 || po.getAdjuststatus().intValue() == 0)
                {
                    BudgetCostPO cost = new BudgetCostPO();
                    cost.setCostamount(po.getAdjustamount());
                    cost.setCostcreatdate(cal.getTime());
                    cost.setCostcreator(po.getAdjustcreator());
                    cost.setCostcreatorid(po.getAdjustcreatorid());
                    cost.setCostyear(po.getAdjustyear());
                    cost = cost.fullData(po.getAdjustmonth(), po.getAdjustamount(), cost);
                    cost.setSection((BudgetSectionPO)session.load(BudgetSectionPO.class, sectionid));
                    cost.setSubject((BudgetSubjectPO)session.load(BudgetSubjectPO.class, subjectid));
                    Long costId = (Long)session.save(cost);

                    po.setCost((BudgetCostPO)session.load(BudgetCostPO.class, costId));
                }
                po.setSection((BudgetSectionPO)session.load(BudgetSectionPO.class, sectionid));
                po.setSubject((BudgetSubjectPO)session.load(BudgetSubjectPO.class, subjectid));
                po.setFromadjustamount(new Double(0));
                po.setToadjustamount(new Double((po.getFromadjustamount() == null ? 0 : po.getFromadjustamount().doubleValue()) + adjustamount));
                po.setAdjusttimes(new Integer(adjusttimes));
                adjustid = (Long)session.save(po);
            }

            session.flush();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return adjustid;
    }

    /**
     * 修改预算科目调整表
     * 
     * @param po
     *            预算调整科目pojo
     * @return
     * @throws Exception
     */
    public Long updateBudgetCostAdjust(Long sectionid, Long subjectid, BudgetCostAdjustPO po) throws Exception
    {
        // Rewrites the stored adjustment that po.getAdjustid() names and returns that id. Only
        // status 100 adds the adjustment amount to the cost month, or creates a cost row holding
        // it when none exists; other statuses leave cost rows as they are.
        Long adjustid = po.getAdjustid();
        try
        {
            this.begin();
            java.util.TimeZone zone = java.util.TimeZone.getTimeZone("GMT+8");
            java.util.Calendar cal = java.util.Calendar.getInstance(zone);
            double adjustamount = po.getAdjustamount() == null ? 0 : po.getAdjustamount().doubleValue();
            Long costId = null;
            String hql =
                "select po from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.subject subject join po.section section where subject.subjectid ";
            hql += "in(" + subjectid + ")" + " and section.sectionid=" + sectionid + " and po.costyear = :costyear";
            List list = session.createQuery(hql).setParameter("costyear", po.getAdjustyear()).list();
            if (list != null && list.size() > 0)
            {
                BudgetCostPO cost = (BudgetCostPO)list.get(0);
                Double s_je = cost.getData(po.getAdjustmonth(), cost);
                // With status 100 the adjustment is added to the month value getData returns, a
                // null value counting as 0, and written back through fullData.
                if (po.getAdjuststatus().intValue() == 100)
                {
                    double je = (s_je == null ? 0 : s_je.doubleValue()) + (po.getAdjustamount() == null ? 0 : po.getAdjustamount().doubleValue());
                    cost = cost.fullData(po.getAdjustmonth(), new Double(je), cost);
                    session.update(cost);
                } else if (s_je != null && s_je.doubleValue() != 0)
                {
                    po.getAdjuststatus().intValue();
                }
                costId = cost.getCostid();
            } else
            {
                // Without a cost row, status 100 creates one holding the adjustment as both
                // costamount and month value; otherwise costId stays null.
                if (po.getAdjuststatus().intValue() == 100)
                {
                    BudgetCostPO cost = new BudgetCostPO();
                    cost.setCostamount(po.getAdjustamount());
                    cost.setCostcreatdate(cal.getTime());
                    cost.setCostcreator(po.getAdjustcreator());
                    cost.setCostcreatorid(po.getAdjustcreatorid());
                    cost.setCostyear(po.getAdjustyear());
                    cost = cost.fullData(po.getAdjustmonth(), po.getAdjustamount(), cost);
                    cost.setSection((BudgetSectionPO)session.load(BudgetSectionPO.class, sectionid));
                    cost.setSubject((BudgetSubjectPO)session.load(BudgetSubjectPO.class, subjectid));
                    costId = (Long)session.save(cost);
                }
            }
            // The stored adjustment is loaded and its fields overwritten from po; section and
            // subject are set only when an id is given, so the stored links stay otherwise.
            BudgetCostAdjustPO newPO = (BudgetCostAdjustPO)session.load(BudgetCostAdjustPO.class, po.getAdjustid());
            newPO.setAdjustamount(new Double(po.getAdjustamount() == null ? 0 : po.getAdjustamount().doubleValue()));
            newPO.setAdjustcomment(po.getAdjustcomment());
            newPO.setAdjustmonth(po.getAdjustmonth());
            newPO.setAdjustyear(po.getAdjustyear());
            newPO.setAdjuststatus(po.getAdjuststatus());
            if (sectionid != null && !"".equals(sectionid.toString()))
            {
                BudgetSectionPO section = (BudgetSectionPO)session.load(BudgetSectionPO.class, sectionid);
                newPO.setSection(section);
            }
            if (subjectid != null && !"".equals(subjectid.toString()))
            {
                BudgetSubjectPO subject = (BudgetSubjectPO)session.load(BudgetSubjectPO.class, subjectid);
                newPO.setSubject(subject);
            }
            // The cost link is set only when a cost row was found or created here.
            if (costId != null)
            {
                BudgetCostPO cost = (BudgetCostPO)session.load(BudgetCostPO.class, costId);
                newPO.setCost(cost);
                List list2 =
                    session.createQuery("select po from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.subject subject join po.section section" + " where subject.subjectid in(" + subjectid + ")" + " and section.sectionid=" + sectionid + " and po.costyear = :costyear").setParameter("costyear", po.getAdjustyear()).list();
                if (list2 != null && list2.size() > 0)
                {
                    BudgetCostPO po1 = (BudgetCostPO)list2.get(0);
                }
            }
            session.update(newPO);
            session.flush();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return adjustid;
    }

    /**
     * 根据预算科目删除预算科目调整信息
     * 
     * @param sectionid
     *            预算科目Id
     * @return
     * @throws Exception
     */
    public Boolean deleteBudgetCostAdjust(String sectionid) throws Exception
    {
        // Deletes every adjustment belonging to the comma-listed sections; cost rows are not
        // touched, so amounts already applied to them remain.
        boolean result = true;
        try
        {
            this.begin();

            Query deleteQuery = session.createQuery("select po from com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO po join po.section section " + " where section.sectionid in(:sectionids)");
            deleteQuery.setParameterList("sectionids", StringSplit.longIds(sectionid));
            deleteByQuery(deleteQuery);

            session.flush();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            result = false;
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return new Boolean(result);
    }

    /**
     * 读取预算科目调整表
     * 
     * @param adjustid
     *            预算调整id
     * @return
     * @throws Exception
     */
    public BudgetCostAdjustPO getBudgetCostAdjust(Long adjustid) throws Exception
    {
        // get returns null for an unknown id, which makes the next line throw; the exception is
        // rethrown.
        BudgetCostAdjustPO po = new BudgetCostAdjustPO();
        try
        {
            this.begin();
            po = (BudgetCostAdjustPO)session.get(BudgetCostAdjustPO.class, adjustid);
            po.setSection(po.getSection());
            po.setSubject(po.getSubject());
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return po;
    }

    /**
     * 获取申请信息
     * 
     * @param sectionids
     *            预算科目ids
     * @param applyyear
     *            申请年份
     * @return
     * @throws Exception
     */
    public List getBudgetCostApplySUM(String sectionids, String applyyear) throws Exception
    {
        // Rows are [section id, summed applyamount, apply year], one per section and year,
        // counting only applications with wfstatus 100; both arguments are comma lists placed
        // inside in(...).
        List list = new java.util.ArrayList();
        try
        {
            this.begin();
            List mylist =
                session.createQuery("select section.sectionid,sum(po.applyamount),po.applyyear from com.cytenia.ezoffice.budget.po.BudgetCostApplyPO po join po.section section " + " where po.wfstatus=100 and section.sectionid in(" + sectionids + ") and po.applyyear in(" + applyyear + ") group by section.sectionid,po.applyyear").list();

            if (mylist != null)
            {
                for (int k = 0; k < mylist.size(); k++)
                {
                    Object[] data = (Object[])mylist.get(k);
                    list.add(data);
                }
            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return list;
    }

    /**
     * 获取申请信息
     * 
     * @param whereSQL
     *            获取语句
     * @return
     * @throws Exception
     */
    public List getBudgetCostApply(String whereSQL) throws Exception
    {
        List list = new java.util.ArrayList();
        try
        {
            this.begin();
            // Each row is [application, section, subject, cost]; joining subject.costs produces
            // one row per cost row of the subject, so an application repeats once per cost row
            // unless whereSQL narrows it.
            String hql =
                "select po,section,subject,costs from com.cytenia.ezoffice.budget.po.BudgetCostApplyPO po join po.section section join po.subject subject join subject.costs costs " + whereSQL;

            list = session.createQuery(hql).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return list;
    }

    /**
     * 根据预算科目参数查询到预算申请表信息
     * 
     * @param sectionid
     *            预算科目
     * @param costyear
     *            预算年份
     * @param subjectid
     *            科目Id
     * @return
     * @throws Exception
     */
    public List getBudgetCostApplyByPara(String sectionid, String costyear, String subjectid) throws Exception
    {
        List list = new java.util.ArrayList();
        boolean flag2 = false;
        try
        {
            this.begin();
            // Rows match getBudgetCostApply but are restricted to applications with wfstatus 100
            // for one section and year, ordered by subject path; an empty subjectid applies no
            // subject filter.
            String hql =
                "select po,section,subject,costs from com.cytenia.ezoffice.budget.po.BudgetCostApplyPO po join po.section section join po.subject subject join subject.costs costs " + "where po.wfstatus=100 and po.applyyear= :costyear " + " and section.sectionid= " + " :sectionid ";
            if (!"".equals(subjectid))
            {
                hql += " and subject.subjectid in( :subjectid )";
                flag2 = true;
            }
            hql += " order by subject.subjectidstring asc";
            Query query = session.createQuery(hql);
            query.setParameter("costyear", costyear);
            query.setParameter("sectionid", sectionid);
            if (flag2)
            {
                // Each comma-separated id becomes one list element, so "3,4" binds two values.
                query.setParameterList("subjectid", subjectid.split(","));
            }
            list = query.list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return list;
    }

    public void userBudget(BudgetCostApplyPO[] costApplids) throws Exception
    {

        try
        {
            // Each application with wfstatus 0 is saved as new. Any other status is copied onto
            // every stored application sharing its wfprocessid and wfRecordId, with -2 stored as
            // 0. Example: status 100 for process 5 and record 80 marks all applications of that
            // record 100.
            this.begin();
            if (costApplids != null && costApplids.length > 0)
            {
                for (int k = 0; k < costApplids.length; k++)
                {
                    if (costApplids[k].getWfstatus().intValue() == 0)// 第一次生成的预算申请表
                    {
                        session.save(costApplids[k]);
                    } else
                    // 流程不是一次生成，更新流程之前的状态到原始状态
                    {
                        String wfprocessid = costApplids[k].getWfprocessid() + "";
                        String wfRecordId = costApplids[k].getWfRecordId().toString();

                        if (wfprocessid == null || wfRecordId == null || "".equals(wfprocessid) || "".equals(wfRecordId))
                        {

                        } else
                        {
                            // All applications sharing the process and record ids are updated, not
                            // just one.
                            List list =
                                session.createQuery("from com.cytenia.ezoffice.budget.po.BudgetCostApplyPO po where po.wfprocessid='" + wfprocessid + "' and wfRecordId=" + wfRecordId).list();
                            if (list != null && list.size() > 0)
                            {
                                for (int j = 0; j < list.size(); j++)
                                {
                                    BudgetCostApplyPO apply = (BudgetCostApplyPO)list.get(j);
                                    if ((-2) == costApplids[k].getWfstatus().intValue())// 作废状态为0,才不会影响预算余额计算
                                    {
                                        apply.setWfstatus(new Integer(0));
                                    } else
                                    {
                                        apply.setWfstatus(costApplids[k].getWfstatus());
                                    }
                                    session.update(apply);
                                }
                            }
                        }
                    }

                }
                // The flush runs only for a non-empty array; a null or empty array does nothing.
                session.flush();
            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
    }

    /**
     * 从预算科目授权表里面获取登录用户所有的权限id集合 。
     * 
     * @param userId
     * @param orgIdStr
     * @param alias
     * @return
     * @throws Exception
     */
    public String getSectionScopeWhereSQL(Long userId, String orgIdStr, String alias) throws Exception
    {
        // Builds an HQL where clause limiting sections to those granted to the user. Grants come
        // from three sources: scope rows of type $ naming the user, type @ naming a group the user
        // belongs to, and type * whose stored organisation id string contains one of the ids in
        // orgIdStr. Each non-empty source becomes an or-list of "sectionid in(id)" terms and the
        // sources are joined with and. No grant at all yields " where 1<>1", which matches
        // nothing.
        String result = "";
        try
        {
            this.begin();
            StringBuffer where = new StringBuffer(" where ");
            // A non-empty alias gets a trailing dot, so "s" produces "s.sectionid", while an empty
            // alias leaves plain "sectionid".
            alias = !"".equals(alias) ? alias + "." : alias;

            String scopeUserIds = "";// 用户
            String scopeGroupIds = "";// 群组
            String scopeOrgIds = "";// 所属单位

            String hql = "";
            List list = null;
            String groupIds = "";
            // 1 获取用户本人及所属群组的授权
            {
                // user
                hql =
                    "select section.sectionid,scope.sectionscope from com.cytenia.ezoffice.budget.po.BudgetSectionScopePO scope join scope.section section"
                        + " where scope.scopetype='$' and scope.sectionscope=" + userId;
                // Each person grant adds one term; sections 3 and 4 give " sectionid in(3)  or
                // sectionid in(4) ".
                list = session.createQuery(hql).list();
                if (list != null && list.size() > 0)
                {
                    Object[] data;
                    for (int k = 0; k < list.size(); k++)
                    {
                        data = (Object[])list.get(k);
                        if (k > 0)
                        {
                            scopeUserIds += " or ";
                        }
                        scopeUserIds += " " + alias + "sectionid" + " in(" + data[0] + ") ";
                    }
                }
                // 群组的 --查询用户的群组id
                hql =
                    " select aaa.groupId from "
                        + " com.cytenia.org.vo.groupmanager.GroupVO aaa join aaa.employees bbb " + " where bbb.empId = " + userId;
                // The user's group ids are joined into a comma list such as "3,8" for the in(...)
                // query below; with no groups that query is skipped.
                list = session.createQuery(hql).list();
                if (list != null && list.size() > 0)
                {
                    for (int k = 0; k < list.size(); k++)
                    {
                        groupIds += list.get(k);
                        if (k != list.size() - 1)
                        {
                            groupIds += ",";
                        }
                    }
                }

                // 根据群组id查询授权信息
                if (!"".equals(groupIds))
                {
                    // Group grants are the type @ scope rows naming any of the user's groups.
                    hql =
                        "select section.sectionid,scope.sectionscope from com.cytenia.ezoffice.budget.po.BudgetSectionScopePO scope join scope.section section" + " where scope.scopetype='@' and scope.sectionscope in(" + groupIds + ")";
                    list = session.createQuery(hql).list();
                    if (list != null && list.size() > 0)
                    {
                        Object[] data;
                        for (int k = 0; k < list.size(); k++)
                        {
                            data = (Object[])list.get(k);
                            if (k > 0)
                            {
                                scopeGroupIds += " or ";
                            }
                            scopeGroupIds += " " + alias + "sectionid" + " in(" + data[0] + ") ";
                        }
                    }
                }
            }

            // 2 获取用户所属单位的授权
            {
                String c_where = "";
                // orgIdStr is split on $ and every non-empty piece becomes a like test for
                // "$piece$" inside scopeidstring; "$1$$7$" gives pieces 1 and 7. With no pieces
                // the clause is (1<>1), so no organisation grant matches.
                String[] orgIdStrArry = orgIdStr.split("\\$");
                for (int k = 0; k < orgIdStrArry.length; k++)
                {
                    if (!"".equals(orgIdStrArry[k]))
                    {
                        c_where += " or scope.scopeidstring like '%$" + orgIdStrArry[k] + "$%'";
                    }
                }
                if (!"".equals(c_where))
                {
                    c_where = " (1=1" + c_where + ")";
                } else
                {
                    c_where = "(1<>1)";
                }

                // org
                hql =
                    "select section.sectionid,scope.sectionscope from com.cytenia.ezoffice.budget.po.BudgetSectionScopePO scope join scope.section section" + " where scope.scopetype='*' and " + c_where;
                list = session.createQuery(hql).list();
                if (list != null && list.size() > 0)
                {
                    Object[] data;
                    for (int k = 0; list != null && k < list.size(); k++)
                    {
                        data = (Object[])list.get(k);
                        if (k > 0)
                        {
                            scopeOrgIds += " or ";
                        }
                        scopeOrgIds += " " + alias + "sectionid" + " in(" + data[0] + ") ";
                    }
                }
            }
            // Example with alias s: person grants on sections 3 and 4 and nothing else give "
            // where  1=1  and ( s.sectionid in(3)  or  s.sectionid in(4) )". When two sources both
            // have grants, a section must appear in each, since they are joined with and.
            if ("".equals(scopeUserIds) && "".equals(scopeGroupIds) && "".equals(scopeOrgIds))
            {
                where.append("1<>1");
            } else
            {
                where.append(" 1=1 ");
                if (!"".equals(scopeUserIds))
                {
                    where.append(" and (" + scopeUserIds + ")");
                }
                if (!"".equals(scopeGroupIds))
                {
                    where.append(" and (" + scopeGroupIds + ")");
                }
                if (!"".equals(scopeOrgIds))
                {
                    where.append(" and (" + scopeOrgIds + ")");
                }
            }
            result = where.toString();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return result;
    }

    public List getEmployeeAndOrg(String userIds) throws Exception
    {
        List result = new java.util.ArrayList();

        try
        {
            this.begin();
            // Rows are [employee, organisation] for each listed employee and each organisation the
            // employee belongs to; userIds is a comma list placed inside in(...).
            String hql =
                "select po,org from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations org" + " where po.empId in(" + userIds + ")";
            result = session.createQuery(hql).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return result;
    }

    public List getBudgetCostAdjust(String whereSQL) throws Exception
    {
        List result = new java.util.ArrayList();
        try
        {
            this.begin();
            // Rows are [adjustment, section, subject]; whereSQL follows the joins verbatim and may
            // use the aliases po, section and subject.
            String hql =
                "select po,section,subject from com.cytenia.ezoffice.budget.po.BudgetCostAdjustPO po join po.section section join po.subject subject ";
            hql += whereSQL;
            result = session.createQuery(hql).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return result;
    }

    public Boolean setBudgetCostApplyWfStatus(String wfprocessid, String wfRecordId, String wfStatus) throws Exception
    {
        // Updates WF_STATUS of every BG_COST_APPLY row with the given process and record ids
        // through plain JDBC on a connection from DataSourceBase, outside the Hibernate session;
        // all three values are bound as strings. Returns true, or rethrows on failure.
        boolean result = true;
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;

        try
        {
            String sql =
                "select po from com.cytenia.ezoffice.budget.po.BudgetCostApplyPO po " + " where po.wfprocessid='" + wfprocessid + "' and po.wfRecordId=" + wfRecordId;

            String sql1 =
                "update BG_COST_APPLY set WF_STATUS=?" + " where " + "WFPROCESSID=? and WFRECORDID=?";
            // The connection comes from the data source and is closed in the finally block below.
            conn = new DataSourceBase().getDataSource().getConnection();
            st = conn.prepareStatement(sql1);
            st.setString(1, wfStatus);
            st.setString(2, wfprocessid);
            st.setString(3, wfRecordId);
            st.execute();
            // The session is flushed only if one is already open; this method never opens one.
            if (session != null)
            {
                session.flush();
            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            result = false;
            throw e;
        } finally
        {
            // Resources close in reverse order of opening; an SQLException while closing is
            // printed and ignored, while any other Throwable is rethrown after the reference is
            // cleared.
            if (rs != null)
            {
                try
                {
                    rs.close();
                    rs = null;
                } catch (SQLException e)
                {
                    e.printStackTrace();
                    rs = null;
                } catch (Throwable e)
                {
                    rs = null;
                    throw e;
                }
            }

            if (st != null)
            {
                try
                {
                    st.close();
                    st = null;
                } catch (SQLException e)
                {
                    e.printStackTrace();
                    st = null;
                } catch (Throwable e)
                {
                    st = null;
                    throw e;
                }
            }

            if (conn != null)
            {
                try
                {
                    conn.close();
                    conn = null;
                } catch (SQLException e)
                {
                    e.printStackTrace();
                    conn = null;
                } catch (Throwable e)
                {
                    conn = null;
                    throw e;
                }
            }
        }

        return new Boolean(result);
    }

    /**
     * 计算累计值
     * 
     * @param month
     * @param prvMonthYe
     * @param map
     * @param monthYe
     * @return double
     */
    public double getLJBudgetCost(String month, double prvMonthYe, Map map, double monthYe)
    {
        // Running balance for one month: this month's budget plus the balance carried from the
        // previous month, minus the amount applied for in this month. Example: January budget 1000
        // with 300 applied gives 700; February budget 500 carries 700 and with 200 applied gives
        // 1000.
        double result = monthYe + prvMonthYe;
        // The month is padded to two digits, "1" becoming "01", to match the keys taken from
        // applymonth.
        month = month.length() == 1 ? "0" + month : month;
        if (map != null && (map.get(month) != null))
        {
            Double d = new Double(0);
            // A null, empty or "null" entry counts as 0, leaving the result at budget plus carry.
            if ((map.get(month) != null) && (!(map.get(month)).toString().equals("")) && (!(map.get(month)).toString().equals("null")))
                d = new Double((map.get(month)).toString());
            result -= d;
        }
        return result;
    }

    /**
     * 获取预算科目
     * 
     * @param year
     *            预算年份
     * @param month
     *            预算月份
     * @param sectionId
     *            预算科目
     * @return
     * @throws Exception
     */
    public Map getLJBudgetCost(String year, String month, Long sectionId) throws Exception
    {
        // For each active monthly subject of the section with isTotalBudget 1, builds a map from
        // "1" to "12" to month figures. In the current year, months up to the requested one hold
        // the running balance from the overload above, carried from January; later months, and
        // every month of another year, hold the plain budgeted amount. The result holds
        // "subjectList" plus one map per subject id that has a cost row.
        Map resultMap = new HashMap();
        int yue = Integer.parseInt(month);
        try
        {
            this.begin();
            java.util.Date date = new java.util.Date();
            // Date.getYear counts from 1900, so adding 1900 gives the calendar year; only an equal
            // year turns on the carried balance.
            int dqYear = date.getYear() + 1900;
            // 获取科目

            String sql =
                "select po from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po " + " join po.sections section" + " where section.sectionid=" + sectionId + " and po.status=0 and po.isTotalBudget=1 " + " and po.subjectperiod=0 order by po.subjectidstring asc";
            // Only subjects with status 0, isTotalBudget 1 and subjectperiod 0 are covered.
            List subjectList = session.createQuery(sql).list();
            resultMap.put("subjectList", subjectList);
            if (subjectList != null && subjectList.size() > 0)
            {
                // 动态申请中对应科目的总值
                String sql1 =
                    "select po.applymonth,po.applyamount " + "from  com.cytenia.ezoffice.budget.po.BudgetCostApplyPO po " + " join po.section section join po.subject subject " + " where po.wfstatus>=0 and po.applyyear = :year" + " and section.sectionid=" + sectionId + " and po.applymonth <= :month" + " and subject.subjectid= ";
                for (int i = 0; i < subjectList.size(); i++)
                {
                    BudgetSubjectPO po = (BudgetSubjectPO)subjectList.get(i);
                    List list1 = session.createQuery(sql1 + po.getSubjectid()).setParameter("year", year).setParameter("month", month).list();
                    // ---存放科目动态预算申请的值开始
                    Map map = new HashMap();
                    // Applications with wfstatus 0 or above are summed per applymonth value, so
                    // two rows for "03" of 40 and 60 give 100 under "03".
                    if (list1 != null && list1.size() > 0)
                    {
                        for (int j = 0; j < list1.size(); j++)
                        {
                            Object[] obj = (Object[])list1.get(j);
                            double dd = 0;
                            if ((obj[1] != null) && (!obj[1].toString().equals("")) && (!obj[1].toString().equals("null")))
                                dd = (new Double(obj[1].toString())).doubleValue();
                            if (map.get(obj[0]) != null)// 存在值
                                dd += ((Double)(map.get(obj[0]))).doubleValue();
                            map.put(obj[0], new Double(dd));
                        }
                    }
                    // ---存放科目动态预算申请的值结束
                    // 计算预算余额
                    String sql2 =
                        "select po from com.cytenia.ezoffice.budget.po.BudgetCostPO po " + " join po.section section join po.subject subject " + " where po.costyear = :year" + " and section.sectionid=" + sectionId + " and subject.subjectid=" + po.getSubjectid();

                    // uniqueResult expects at most one cost row per section, subject and year; a
                    // subject without one gets no entry in the result map.
                    BudgetCostPO budgetCostPO = (BudgetCostPO)session.createQuery(sql2).setParameter("year", year).uniqueResult();
                    Map map1 = new HashMap();
                    if (budgetCostPO != null)
                    {

                        List list2 = new ArrayList();
                        // ---开始
                        double yue1 = budgetCostPO.getJan() == null ? 0 : budgetCostPO.getJan().doubleValue();
                        // With month 3 in the current year: January 1000 with 300 applied gives
                        // 700, February 500 with nothing applied gives 1200, March 400 with 100
                        // applied gives 1500, and April onward keep their own budgets.
                        if (yue >= 1 && Integer.parseInt(year) == dqYear)
                        {
                            yue1 = getLJBudgetCost("1", 0, map, yue1);
                            list2.add(new Double(yue1));
                            map1.put("1", new Double(yue1));
                        } else
                        {
                            // Outside the current year, or after the requested month, map1 takes
                            // the month's own budget without any carry.
                            list2.add(new Double(0));
                            map1.put("1", new Double(yue1));
                        }
                        double yue2 = budgetCostPO.getFeb() == null ? 0 : budgetCostPO.getFeb().doubleValue();
                        if (yue >= 2 && Integer.parseInt(year) == dqYear)
                        {
                            yue2 = getLJBudgetCost("2", yue1, map, yue2);
                            list2.add(new Double(yue2));
                            map1.put("2", new Double(yue2));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("2", new Double(yue2));
                        }
                        double yue3 = budgetCostPO.getMar() == null ? 0 : budgetCostPO.getMar().doubleValue();
                        if (yue >= 3 && Integer.parseInt(year) == dqYear)
                        {
                            yue3 = getLJBudgetCost("3", yue2, map, yue3);
                            list2.add(new Double(yue3));
                            map1.put("3", new Double(yue3));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("3", new Double(yue3));
                        }
                        double yue4 = budgetCostPO.getApr() == null ? 0 : budgetCostPO.getApr().doubleValue();
                        if (yue >= 4 && Integer.parseInt(year) == dqYear)
                        {
                            yue4 = getLJBudgetCost("4", yue3, map, yue4);
                            list2.add(new Double(yue4));
                            map1.put("4", new Double(yue4));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("4", new Double(yue4));
                        }
                        double yue5 = budgetCostPO.getMay() == null ? 0 : budgetCostPO.getMay().doubleValue();
                        if (yue >= 5 && Integer.parseInt(year) == dqYear)
                        {
                            yue5 = getLJBudgetCost("5", yue4, map, yue5);
                            list2.add(new Double(yue5));
                            map1.put("5", new Double(yue5));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("5", new Double(yue5));
                        }
                        double yue6 = budgetCostPO.getJune() == null ? 0 : budgetCostPO.getJune().doubleValue();
                        if (yue >= 6 && Integer.parseInt(year) == dqYear)
                        {
                            yue6 = getLJBudgetCost("6", yue5, map, yue6);
                            list2.add(new Double(yue6));
                            map1.put("6", new Double(yue6));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("6", new Double(yue6));
                        }
                        double yue7 = budgetCostPO.getJuly() == null ? 0 : budgetCostPO.getJuly().doubleValue();
                        if (yue >= 7 && Integer.parseInt(year) == dqYear)
                        {
                            yue7 = getLJBudgetCost("7", yue6, map, yue7);
                            list2.add(new Double(yue7));
                            map1.put("7", new Double(yue7));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("7", new Double(yue7));
                        }
                        double yue8 = budgetCostPO.getAug() == null ? 0 : budgetCostPO.getAug().doubleValue();
                        if (yue >= 8 && Integer.parseInt(year) == dqYear)
                        {
                            yue8 = getLJBudgetCost("8", yue7, map, yue8);
                            list2.add(new Double(yue8));
                            map1.put("8", new Double(yue8));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("8", new Double(yue8));
                        }
                        double yue9 = budgetCostPO.getSept() == null ? 0 : budgetCostPO.getSept().doubleValue();
                        if (yue >= 9 && Integer.parseInt(year) == dqYear)
                        {
                            yue9 = getLJBudgetCost("9", yue8, map, yue9);
                            list2.add(new Double(yue9));
                            map1.put("9", new Double(yue9));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("9", new Double(yue9));
                        }
                        double yue10 = budgetCostPO.getOct() == null ? 0 : budgetCostPO.getOct().doubleValue();
                        if (yue >= 10 && Integer.parseInt(year) == dqYear)
                        {
                            yue10 = getLJBudgetCost("10", yue9, map, yue10);
                            list2.add(new Double(yue10));
                            map1.put("10", new Double(yue10));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("10", new Double(yue10));
                        }
                        double yue11 = budgetCostPO.getNov() == null ? 0 : budgetCostPO.getNov().doubleValue();
                        if (yue >= 11 && Integer.parseInt(year) == dqYear)
                        {
                            yue11 = getLJBudgetCost("11", yue10, map, yue11);
                            list2.add(new Double(yue11));
                            map1.put("11", new Double(yue11));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("11", new Double(yue11));
                        }
                        double yue12 = budgetCostPO.getDec() == null ? 0 : budgetCostPO.getDec().doubleValue();
                        if (yue >= 12 && Integer.parseInt(year) == dqYear)
                        {
                            yue12 = getLJBudgetCost("12", yue11, map, yue12);
                            list2.add(new Double(yue12));
                            map1.put("12", new Double(yue12));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("12", new Double(yue12));
                        }

                        // ---结束
                        resultMap.put(po.getSubjectid() + "", map1);
                    }
                }
            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return resultMap;
    }

    /**
     * 余额累计值
     * 
     * @param year
     *            预算年份
     * @param month
     *            预算月份
     * @param sectionId
     *            科目id
     * @param p_wf_recordId
     *            流程记录id
     * @return
     */
    public Map getLJBudgetCostBalance(String year, String month, Long sectionId, String p_wf_recordId)
    {
        // Same month figures as getLJBudgetCost(year, month, sectionId), except that applications
        // belonging to p_wf_recordId are left out, so a record being edited does not count against
        // itself, and each applied amount is cut to its whole part by longValue before summing, so
        // 12.5 counts as 12. It opens no session and uses the one the caller left open, as
        // getBudgetCostBalance does; with no open session the first query fails, the error is
        // printed and an empty map is returned.
        Map resultMap = new HashMap();
        int yue = Integer.parseInt(month);
        try
        {
            java.util.Date date = new java.util.Date();
            int dqYear = date.getYear() + 1900;
            // 获取科目

            String sql = "select po from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po "
                    + " join po.sections section" + " where section.sectionid=" + sectionId
                    + " and po.status=0 and po.isTotalBudget=1 " + " and po.subjectperiod=0 order by po.subjectidstring asc";
            List subjectList = this.session.createQuery(sql).list();
            resultMap.put("subjectList", subjectList);
            if (subjectList != null && subjectList.size() > 0)
            {
                // 动态申请中对应科目的总值
                String sql1 = "select po.applymonth,po.applyamount "
                        + "from  com.cytenia.ezoffice.budget.po.BudgetCostApplyPO po "
                        + " join po.section section join po.subject subject "
                        + " where po.wfstatus>=0 and po.applyyear = :year" + " and section.sectionid="
                        + sectionId + " and po.applymonth <= :month";
                Long wfRecordId = null;
                // A null, empty or "null" record id adds no exclusion and leaves :wfRecordId
                // unbound.
                if (p_wf_recordId != null && !p_wf_recordId.equals("") && !p_wf_recordId.equals("null"))
                {
                    sql1 += " and po.wfRecordId <> :wfRecordId";
                    wfRecordId = Long.valueOf(p_wf_recordId.trim());
                }
                sql1 += " and subject.subjectid= ";
                for (int i = 0; i < subjectList.size(); i++)
                {
                    BudgetSubjectPO po = (BudgetSubjectPO)subjectList.get(i);
                    Query query1 = this.session.createQuery(sql1 + po.getSubjectid());
                    query1.setParameter("year", year);
                    // The month is padded to two digits, "3" becoming "03", before it is compared
                    // with applymonth.
                    query1.setParameter("month", (month.length() == 1) ? ("0" + month) : month);
                    if (wfRecordId != null)
                    {
                        query1.setParameter("wfRecordId", wfRecordId);
                    }
                    List list1 = query1.list();
                    // ---存放科目动态预算申请的值开始
                    Map map = new HashMap();
                    if (list1 != null && list1.size() > 0)
                    {
                        for (int j = 0; j < list1.size(); j++)
                        {
                            Object[] obj = (Object[])list1.get(j);
                            double dd = 0;
                            // longValue drops the fraction before the value is stored as a Double.
                            if ((obj[1] != null) && (!obj[1].toString().equals("")) && (!obj[1].toString().equals("null")))
                                dd = (new Double(obj[1].toString())).longValue();
                            if (map.get(obj[0]) != null)// 存在值
                                dd += ((Double)(map.get(obj[0]))).doubleValue();
                            map.put(obj[0], new Double(dd));
                        }
                    }
                    // ---存放科目动态预算申请的值结束
                    // 计算预算余额
                    String sql2 = "select po from com.cytenia.ezoffice.budget.po.BudgetCostPO po "
                            + " join po.section section join po.subject subject " + " where po.costyear = :year"
                            + " and section.sectionid=" + sectionId + " and subject.subjectid="
                            + po.getSubjectid();

                    BudgetCostPO budgetCostPO = (BudgetCostPO)this.session.createQuery(sql2).setParameter("year", year).uniqueResult();
                    Map map1 = new HashMap();
                    if (budgetCostPO != null)
                    {

                        List list2 = new ArrayList();
                        // ---开始
                        double yue1 = budgetCostPO.getJan() == null ? 0 : budgetCostPO.getJan().doubleValue();
                        if (yue >= 1 && (Integer.parseInt(year) == dqYear))
                        {
                            yue1 = getLJBudgetCost("1", 0, map, yue1);
                            list2.add(new Double(yue1));
                            map1.put("1", new Double(yue1));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("1", new Double(yue1));
                        }
                        double yue2 = budgetCostPO.getFeb() == null ? 0 : budgetCostPO.getFeb().doubleValue();
                        if (yue >= 2 && (Integer.parseInt(year) == dqYear))
                        {
                            yue2 = getLJBudgetCost("2", yue1, map, yue2);
                            list2.add(new Double(yue2));
                            map1.put("2", new Double(yue2));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("2", new Double(yue2));
                        }
                        double yue3 = budgetCostPO.getMar() == null ? 0 : budgetCostPO.getMar().doubleValue();
                        if (yue >= 3 && (Integer.parseInt(year) == dqYear))
                        {
                            yue3 = getLJBudgetCost("3", yue2, map, yue3);
                            list2.add(new Double(yue3));
                            map1.put("3", new Double(yue3));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("3", new Double(yue3));
                        }
                        double yue4 = budgetCostPO.getApr() == null ? 0 : budgetCostPO.getApr().doubleValue();
                        if (yue >= 4 && (Integer.parseInt(year) == dqYear))
                        {
                            yue4 = getLJBudgetCost("4", yue3, map, yue4);
                            list2.add(new Double(yue4));
                            map1.put("4", new Double(yue4));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("4", new Double(yue4));
                        }
                        double yue5 = budgetCostPO.getMay() == null ? 0 : budgetCostPO.getMay().doubleValue();
                        if (yue >= 5 && (Integer.parseInt(year) == dqYear))
                        {
                            yue5 = getLJBudgetCost("5", yue4, map, yue5);
                            list2.add(new Double(yue5));
                            map1.put("5", new Double(yue5));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("5", new Double(yue5));
                        }
                        double yue6 = budgetCostPO.getJune() == null ? 0 : budgetCostPO.getJune().doubleValue();
                        if (yue >= 6 && (Integer.parseInt(year) == dqYear))
                        {
                            yue6 = getLJBudgetCost("6", yue5, map, yue6);
                            list2.add(new Double(yue6));
                            map1.put("6", new Double(yue6));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("6", new Double(yue6));
                        }
                        double yue7 = budgetCostPO.getJuly() == null ? 0 : budgetCostPO.getJuly().doubleValue();
                        if (yue >= 7 && (Integer.parseInt(year) == dqYear))
                        {
                            yue7 = getLJBudgetCost("7", yue6, map, yue7);
                            list2.add(new Double(yue7));
                            map1.put("7", new Double(yue7));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("7", new Double(yue7));
                        }
                        double yue8 = budgetCostPO.getAug() == null ? 0 : budgetCostPO.getAug().doubleValue();
                        if (yue >= 8 && (Integer.parseInt(year) == dqYear))
                        {
                            yue8 = getLJBudgetCost("8", yue7, map, yue8);
                            list2.add(new Double(yue8));
                            map1.put("8", new Double(yue8));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("8", new Double(yue8));
                        }
                        double yue9 = budgetCostPO.getSept() == null ? 0 : budgetCostPO.getSept().doubleValue();
                        if (yue >= 9 && (Integer.parseInt(year) == dqYear))
                        {
                            yue9 = getLJBudgetCost("9", yue8, map, yue9);
                            list2.add(new Double(yue9));
                            map1.put("9", new Double(yue9));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("9", new Double(yue9));
                        }
                        double yue10 = budgetCostPO.getOct() == null ? 0 : budgetCostPO.getOct().doubleValue();
                        if (yue >= 10 && (Integer.parseInt(year) == dqYear))
                        {
                            yue10 = getLJBudgetCost("10", yue9, map, yue10);
                            list2.add(new Double(yue10));
                            map1.put("10", new Double(yue10));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("10", new Double(yue10));
                        }
                        double yue11 = budgetCostPO.getNov() == null ? 0 : budgetCostPO.getNov().doubleValue();
                        if (yue >= 11 && (Integer.parseInt(year) == dqYear))
                        {
                            yue11 = getLJBudgetCost("11", yue10, map, yue11);
                            list2.add(new Double(yue11));
                            map1.put("11", new Double(yue11));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("11", new Double(yue11));
                        }
                        double yue12 = budgetCostPO.getDec() == null ? 0 : budgetCostPO.getDec().doubleValue();
                        if (yue >= 12 && (Integer.parseInt(year) == dqYear))
                        {
                            yue12 = getLJBudgetCost("12", yue11, map, yue12);
                            list2.add(new Double(yue12));
                            map1.put("12", new Double(yue12));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("12", new Double(yue12));
                        }

                        // ---结束
                        resultMap.put(po.getSubjectid() + "", map1);
                    }
                }
            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
        }

        return resultMap;
    }

    /**
     * 获取预算余额
     * 
     * @param userId
     * @param orgId
     * @param year
     *            预算年份
     * @param month
     *            预算月份
     * @param sectionId
     *            科目id
     * @param subjectId
     *            子科目id
     * @param curAmount
     *            当前预算金额
     * @param p_wf_processId
     * @param p_wf_recordId
     * @return
     * @throws Exception
     */
    public Object[] getBudgetCostBalance(String userId, String orgId, String year, String month,
                                         Long sectionId, Long subjectId, Double curAmount, String p_wf_processId, String p_wf_recordId)
        throws Exception
    {
        // Answers how much of a subject's budget is still available. result holds [0] the section
        // name path, [1] the subject name path, [2] the costcontrol of a cost row of the section
        // and year, [3] the remaining balance, [4] "0" for a monthly subject or "1" for a period
        // subject, and [5] "1" when the balance may be used or "0" otherwise.
        Object[] result = new Object[6];
        Double BalanceAmount = new Double(0);
        try
        {
            this.begin();
            BudgetSubjectPO budgetSubjectPO = (BudgetSubjectPO)session.get(BudgetSubjectPO.class, subjectId);
            java.util.Date date = new java.util.Date();
            // Date.getMonth is zero-based, so adding 1 gives 1 to 12.
            int dqYue = date.getMonth() + 1;
            int dqYear = date.getYear() + 1900;
            // 获取费用字段
            BudgetCostPO cost = new BudgetCostPO();
            // The property name getFieldPO returns for the month is placed into sum(po.<name>)
            // below for monthly subjects.
            String yue = cost.getFieldPO(month);
            // 获取某科目某年的预算金额
            String hql = "select sum(po.costamount) from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section join po.subject subject";
            // This first form, without the workflow join, is the one still in place if the subject
            // is not found.
            hql += " where po.costyear='" + EncryptUtil.sqlcode(year) + "'";

            BudgetSectionPO section = (BudgetSectionPO)session.get(BudgetSectionPO.class, sectionId);
            if (section != null)
                result[0] = section.getSectionnamestring();
            String hql1 =
                "select po.costcontrol from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section where po.costyear = :year";
            hql1 += " and section.sectionid in(" + EncryptUtil.sqlcode(sectionId + "") + ")";

            // Only the first row is read and no ordering is applied, so with several cost rows the
            // reported control flag comes from whichever row the database returns first.
            Query query = session.createQuery(hql1);
            query.setParameter("year", year);
            query.setFirstResult(0);
            query.setMaxResults(1);
            List list1 = query.list();

            // 获取是否控制
            if (list1.size() > 0)
            {
                result[2] = list1.iterator().next().toString();
            }

            BudgetSubjectPO subject = (BudgetSubjectPO)session.get(BudgetSubjectPO.class, subjectId);
            if (subject != null)
            {
                result[4] = "0";
                result[1] = subject.getSubjectnamestring();
                // Plan amount: the month field for monthly subjects (period 0) or costamount
                // otherwise, counted only where the section's workflow record for that year has
                // status 0 or 100.
                if ((subject.getSubjectperiod()).intValue() == 0)// 月度
                {
                    hql =
                        "select sum(po." + yue + ") from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section join po.subject subject";
                    hql += ",com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO wfpo";
                    hql +=
                        " where wfpo.sectionId=section.id and wfpo.costYear=po.costyear and wfpo.workflowStatus in(0,100) and po.costyear='" + EncryptUtil.sqlcode(year) + "'";
                } else
                // 阶段
                {
                    hql =
                        "select sum(po.costamount) from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section join po.subject subject";
                    hql += ",com.cytenia.ezoffice.budget.po.BudgetCostWorkFlowPO wfpo";
                    hql +=
                        " where wfpo.sectionId=section.id and wfpo.costYear=po.costyear and wfpo.workflowStatus in(0,100) and po.costyear='" + EncryptUtil.sqlcode(year) + "'";
                    result[4] = "1";
                }
            }
            hql += " and section.sectionid=" + sectionId;
            hql += " and subject.subjectid=" + subjectId;

            List list = session.createQuery(hql).list();
            double planAmount = 0;// 金额

            // A sum over no rows comes back as a single null, leaving the plan at 0.
            if (list.size() > 0 && (list.get(0)) != null)
            {
                planAmount = Double.parseDouble(list.get(0).toString());
            }
            // With a positive plan, applications with wfstatus 0 or above are subtracted together
            // with the current request. Example: plan 5000, applied 1800 and curAmount 700 give a
            // balance of 2500 and result[5] "1". A plan of 0 or less gives balance 0 and "0".
            if (planAmount > 0)// 预算总金额非0
            {
                double realAmount = 0;// 实际金额
                // 从预算申请表读取数据
                hql =
                    "select sum(po.applyamount) from com.cytenia.ezoffice.budget.po.BudgetCostApplyPO po join po.section section join po.subject subject ";
                hql += " where po.wfstatus>=0  and po.applyyear='" + EncryptUtil.sqlcode(year) + "'";
                Long wfRecordId = null;
                // Applications of the record being edited are left out so it does not count
                // against itself.
                if (p_wf_recordId != null && !p_wf_recordId.equals("") && !p_wf_recordId.equals("null"))
                {
                    hql += " and po.wfRecordId <> :wfRecordId";
                    wfRecordId = Long.valueOf(p_wf_recordId.trim());
                }
                String applyMonth = null;
                // Monthly subjects count only applications of the requested month, padded to two
                // digits; period subjects count the whole year.
                if (subject.getSubjectperiod().intValue() == 0)// 月度
                {
                    hql += " and po.applymonth = :applymonth";
                    applyMonth = (month.length() == 1) ? ("0" + month) : month;
                }
                hql += " and section.sectionid=" + EncryptUtil.sqlcode("" + sectionId);
                hql += " and subject.subjectid=" + EncryptUtil.sqlcode("" + subjectId);

                Query applyQuery = session.createQuery(hql);
                if (wfRecordId != null)
                {
                    applyQuery.setParameter("wfRecordId", wfRecordId);
                }
                if (applyMonth != null)
                {
                    applyQuery.setParameter("applymonth", applyMonth);
                }
                list = applyQuery.list();
                // 调整金额不参与计算
                double adjustamount = 0;
                if (list.size() > 0 && (list.get(0)) != null)
                {
                    realAmount = Double.parseDouble(list.get(0).toString());
                }

                // adjustamount stays 0 here, so the balance is plan minus applied minus the
                // current request.
                double d = planAmount - adjustamount - realAmount - curAmount;
                BalanceAmount = new Double(d);
                result[3] = BalanceAmount;
                result[5] = "1";
            } else
            {
                result[3] = new Double(0);
                result[5] = "0";
            }
            // In the current year, monthly subjects are further governed by isTotalBudget; months
            // not covered by the branches below keep the figures computed above.
            if (Integer.parseInt(year) == dqYear)
            {
                if (subject.getIsTotalBudget().intValue() == 1 && subject.getSubjectperiod().intValue() == 0)// 月度和可提前使用
                {
                    // Type 1: a past month is closed with balance 0 and "0"; the current month
                    // uses the carried balance; a later month keeps the plan-based figure.
                    if (dqYue > Integer.parseInt(month))
                    {
                        result[3] = new Double(0);
                        result[5] = "0";
                    } else if (dqYue == Integer.parseInt(month))
                    {
                        // Runs on this still-open session, which the helper uses instead of
                        // opening its own. Its map keys are "1" to "12", so month must arrive
                        // without a leading zero for the lookup to find a value. Example: a
                        // carried balance of 1500 and a request of 700 give 800 and "1"; a carried
                        // balance of 0 or less gives "0".
                        Map map = getLJBudgetCostBalance(year, month, sectionId, p_wf_recordId);
                        Map map1 = new HashMap();
                        if (map.get(subjectId + "") != null)
                            map1 = (Map)map.get(subjectId + "");
                        double dd = 0;
                        if (map1.get(month) != null)
                            dd = ((Double)map1.get(month)).doubleValue();
                        double d = dd - curAmount;
                        result[3] = new Double(d);
                        if (dd <= 0)
                            result[5] = "0";
                        else
                            result[5] = "1";
                    }
                } else if (subject.getIsTotalBudget().intValue() == 2 && subject.getSubjectperiod().intValue() == 0)// 月度和不可提前使用
                {
                    // Type 2 closes months before the previous one: in month 5, month 3 is closed,
                    // month 4 keeps the plan-based figure, and month 5 uses the type-2 helper.
                    if (dqYue - 1 > Integer.parseInt(month))
                    {
                        result[3] = new Double(0);
                        result[5] = "0";
                    } else if (dqYue == Integer.parseInt(month))
                    {
                        // Same lookup against getLJBudgetCostBalance_new, which counts only
                        // applications of the previous and the requested month.
                        Map map = getLJBudgetCostBalance_new(year, month, sectionId, p_wf_recordId);
                        Map map1 = new HashMap();
                        if (map.get(subjectId + "") != null)
                            map1 = (Map)map.get(subjectId + "");
                        double dd = 0;
                        if (map1.get(month) != null)
                            dd = ((Double)map1.get(month)).doubleValue();
                        double d = dd - curAmount;
                        result[3] = new Double(d);
                        if (dd <= 0)
                            result[5] = "0";
                        else
                            result[5] = "1";
                    }
                }
            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /**
     * 获取所有的预算信息
     * 
     * @param sectionIds
     * @param year
     * @return
     * @throws Exception
     */
    public List getBudgetCostList(String sectionIds, String year) throws Exception
    {
        List result = new java.util.ArrayList();
        try
        {
            this.begin();
            // Rows are [cost, section] for the comma-listed sections in one year; the ids are
            // bound as the strings split produces.
            String[] str = sectionIds.split(",");
            String hql = "select po,section from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section";
            hql += " where section.sectionid in(:sectionIds)";
            hql += " and po.costyear = :year ";
            result = session.createQuery(hql).setParameterList("sectionIds", str).setParameter("year", year).list();
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return result;
    }

    /**
     * 获取预算汇总
     * 
     * @param sectionids
     * @param applyyear
     * @return
     * @throws Exception
     */
    public Map getBudgetCostSUM(String sectionids, String applyyear) throws Exception
    {
        Map map = new HashMap();
        try
        {
            this.begin();
            // Builds a map from "sectionid_year" to the sum of the twelve month fields, kept as a
            // string and accumulated over all cost rows sharing that key; both arguments are comma
            // lists placed inside in(...).
            List mylist =
                session.createQuery("select section.sectionid,po.costyear,po.jan,po.feb,po.mar,po.apr,po.may,po.june,po.july,"
                    + " po.aug,po.sept,po.oct,po.nov,po.dec from com.cytenia.ezoffice.budget.po.BudgetCostPO po join po.section section " + " where section.sectionid in(" + sectionids + ") and po.costyear in(" + applyyear + ")").list();

            if (mylist != null)
            {
                for (int k = 0; k < mylist.size(); k++)
                {
                    Object[] data = (Object[])mylist.get(k);

                    // Null months count as 0; two rows for section 3 in one year with month totals
                    // 1200 and 800 end as "2000.0" under a key beginning "3_".
                    String key = data[0] + "_" + data[1];
                    double value = Double.parseDouble((data[2] == null ? "0" : data[2].toString()));
                    value += Double.parseDouble((data[3] == null ? "0" : data[3].toString()));
                    value += Double.parseDouble((data[4] == null ? "0" : data[4].toString()));
                    value += Double.parseDouble((data[5] == null ? "0" : data[5].toString()));
                    value += Double.parseDouble((data[6] == null ? "0" : data[6].toString()));
                    value += Double.parseDouble((data[7] == null ? "0" : data[7].toString()));
                    value += Double.parseDouble((data[8] == null ? "0" : data[8].toString()));
                    value += Double.parseDouble((data[9] == null ? "0" : data[9].toString()));
                    value += Double.parseDouble((data[10] == null ? "0" : data[10].toString()));
                    value += Double.parseDouble((data[11] == null ? "0" : data[11].toString()));
                    value += Double.parseDouble((data[12] == null ? "0" : data[12].toString()));
                    value += Double.parseDouble((data[13] == null ? "0" : data[13].toString()));

                    // A key seen before adds its stored total, which is parsed back from its
                    // string form.
                    if (map.get(key) != null)
                    {
                        value += Double.parseDouble(map.get(key).toString());
                    }
                    map.put(key, value + "");
                }
            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return map;
    }

    public NewBudgetEJBBean()
    {
    }

    /**
     * ejbCreate - create method in bean interface
     */
    public void ejbCreate() throws CreateException
    {
    }

    /**
     * ejbRemove - bean removal
     */
    public void ejbRemove()
    {
    }

    /**
     * Activation and passivation need no work, since every method closes and nulls the session in
     * its finally block or works on one a caller left open.
     */
    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * Replaces the first occurrence of searchString in text with replacement, returning text
     * unchanged when it is absent; fetchSectionIdString uses it to swap a path prefix. Example:
     * replace("_5$12$_4$15$", "_5$12$", "_6$12$") gives "_6$12$_4$15$". The buffer capacity grows
     * by sixteen times any length increase, only as a sizing hint.
     */
    public static String replace(String text, String searchString, String replacement)
    {
        int start = 0;
        int end = text.indexOf(searchString, start);
        if (end == -1)
        {
            return text;
        }
        int replLength = searchString.length();
        int increase = replacement.length() - replLength;
        increase = (increase < 0 ? 0 : increase);
        increase *= 16;
        StringBuffer buf = new StringBuffer(text.length() + increase);
        buf.append(text.substring(start, end)).append(replacement);
        start = end + replLength;
        end = text.indexOf(searchString, 2);
        buf.append(text.substring(start));
        return buf.toString();
    }

    /**
     * 计算预算金额
     * @param year 预算年
     * @param month 预算月
     * @param sectionId 预算科目
     * @param p_wf_recordId 流程记录id
     * @return
     */
    public Map getLJBudgetCostBalance_new(String year, String month, Long sectionId, String p_wf_recordId)
    {
        // Variant of getLJBudgetCostBalance for subjects with isTotalBudget 2: applications are
        // counted only from the previous month through the requested one, so the running balance
        // is not reduced by applications from earlier months. Like its sibling it opens no session
        // and runs on the one getBudgetCostBalance has left open, returning an empty map if none
        // is open.
        Map resultMap = new HashMap();
        int yue = Integer.parseInt(month);
        try
        {
            java.util.Date date = new java.util.Date();
            int dqYear = date.getYear() + 1900;
            // 获取科目

            String sql = "select po from com.cytenia.ezoffice.budget.po.BudgetSubjectPO po "
                    + " join po.sections section" + " where section.sectionid=" + sectionId
                    + " and po.status=0 and po.isTotalBudget=2 " + " and po.subjectperiod=0 order by po.subjectidstring asc";
            List subjectList = this.session.createQuery(sql).list();
            resultMap.put("subjectList", subjectList);
            if (subjectList != null && subjectList.size() > 0)
            {
                // 动态申请中对应科目(本月及上月)的总值
                int month_pre = Integer.parseInt(month) - 1;
                // Month 0 would give -1, so the lower bound is held at 0.
                if (month_pre < 0)month_pre = 0;
                // Month "3" bounds applymonth between "02" and "03"; month "1" gives "00" as the
                // lower bound.
                String sql1 = "select po.applymonth,po.applyamount "
                        + "from  com.cytenia.ezoffice.budget.po.BudgetCostApplyPO po "
                        + " join po.section section join po.subject subject "
                        + " where po.wfstatus>=0 and po.applyyear = :year" + " and section.sectionid="
                        + sectionId + " and po.applymonth <= :month" + " and po.applymonth >= '" + ((String.valueOf(month_pre).length() == 1) ? ("0" + String.valueOf(month_pre)) : String.valueOf(month_pre)) + "'";
                Long wfRecordId = null;
                if (p_wf_recordId != null && !p_wf_recordId.equals("") && !p_wf_recordId.equals("null"))
                {
                    sql1 += " and po.wfRecordId <> :wfRecordId";
                    wfRecordId = Long.valueOf(p_wf_recordId.trim());
                }
                sql1 += " and subject.subjectid= ";
                for (int i = 0; i < subjectList.size(); i++)
                {
                    BudgetSubjectPO po = (BudgetSubjectPO)subjectList.get(i);
                    Query query1 = this.session.createQuery(sql1 + po.getSubjectid());
                    query1.setParameter("year", year);
                    query1.setParameter("month", (month.length() == 1) ? ("0" + month) : month);
                    if (wfRecordId != null)
                    {
                        query1.setParameter("wfRecordId", wfRecordId);
                    }
                    List list1 = query1.list();
                    // ---存放科目动态预算申请的值开始
                    Map map = new HashMap();
                    if (list1 != null && list1.size() > 0)
                    {
                        for (int j = 0; j < list1.size(); j++)
                        {
                            Object[] obj = (Object[])list1.get(j);
                            double dd = 0;
                            // As in getLJBudgetCostBalance, longValue drops the fraction of each
                            // applied amount before summing.
                            if ((obj[1] != null) && (!obj[1].toString().equals("")) && (!obj[1].toString().equals("null")))
                                dd = (new Double(obj[1].toString())).longValue();
                            if (map.get(obj[0]) != null)// 存在值
                                dd += ((Double)(map.get(obj[0]))).doubleValue();
                            map.put(obj[0], new Double(dd));
                        }
                    }
                    // ---存放科目动态预算申请的值结束
                    // 计算预算余额
                    String sql2 = "select po from com.cytenia.ezoffice.budget.po.BudgetCostPO po "
                            + " join po.section section join po.subject subject " + " where po.costyear = :year"
                            + " and section.sectionid=" + sectionId + " and subject.subjectid="
                            + po.getSubjectid();

                    BudgetCostPO budgetCostPO = (BudgetCostPO)this.session.createQuery(sql2).setParameter("year", year).uniqueResult();
                    Map map1 = new HashMap();
                    if (budgetCostPO != null)
                    {

                        List list2 = new ArrayList();
                        // ---开始
                        double yue1 = budgetCostPO.getJan() == null ? 0 : budgetCostPO.getJan().doubleValue();
                        if (yue >= 1 && (Integer.parseInt(year) == dqYear))
                        {
                            yue1 = getLJBudgetCost("1", 0, map, yue1);
                            list2.add(new Double(yue1));
                            map1.put("1", new Double(yue1));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("1", new Double(yue1));
                        }
                        double yue2 = budgetCostPO.getFeb() == null ? 0 : budgetCostPO.getFeb().doubleValue();
                        if (yue >= 2 && (Integer.parseInt(year) == dqYear))
                        {
                            yue2 = getLJBudgetCost("2", yue1, map, yue2);
                            list2.add(new Double(yue2));
                            map1.put("2", new Double(yue2));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("2", new Double(yue2));
                        }
                        double yue3 = budgetCostPO.getMar() == null ? 0 : budgetCostPO.getMar().doubleValue();
                        if (yue >= 3 && (Integer.parseInt(year) == dqYear))
                        {
                            yue3 = getLJBudgetCost("3", yue2, map, yue3);
                            list2.add(new Double(yue3));
                            map1.put("3", new Double(yue3));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("3", new Double(yue3));
                        }
                        double yue4 = budgetCostPO.getApr() == null ? 0 : budgetCostPO.getApr().doubleValue();
                        if (yue >= 4 && (Integer.parseInt(year) == dqYear))
                        {
                            yue4 = getLJBudgetCost("4", yue3, map, yue4);
                            list2.add(new Double(yue4));
                            map1.put("4", new Double(yue4));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("4", new Double(yue4));
                        }
                        double yue5 = budgetCostPO.getMay() == null ? 0 : budgetCostPO.getMay().doubleValue();
                        if (yue >= 5 && (Integer.parseInt(year) == dqYear))
                        {
                            yue5 = getLJBudgetCost("5", yue4, map, yue5);
                            list2.add(new Double(yue5));
                            map1.put("5", new Double(yue5));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("5", new Double(yue5));
                        }
                        double yue6 = budgetCostPO.getJune() == null ? 0 : budgetCostPO.getJune().doubleValue();
                        if (yue >= 6 && (Integer.parseInt(year) == dqYear))
                        {
                            yue6 = getLJBudgetCost("6", yue5, map, yue6);
                            list2.add(new Double(yue6));
                            map1.put("6", new Double(yue6));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("6", new Double(yue6));
                        }
                        double yue7 = budgetCostPO.getJuly() == null ? 0 : budgetCostPO.getJuly().doubleValue();
                        if (yue >= 7 && (Integer.parseInt(year) == dqYear))
                        {
                            yue7 = getLJBudgetCost("7", yue6, map, yue7);
                            list2.add(new Double(yue7));
                            map1.put("7", new Double(yue7));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("7", new Double(yue7));
                        }
                        double yue8 = budgetCostPO.getAug() == null ? 0 : budgetCostPO.getAug().doubleValue();
                        if (yue >= 8 && (Integer.parseInt(year) == dqYear))
                        {
                            yue8 = getLJBudgetCost("8", yue7, map, yue8);
                            list2.add(new Double(yue8));
                            map1.put("8", new Double(yue8));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("8", new Double(yue8));
                        }
                        double yue9 = budgetCostPO.getSept() == null ? 0 : budgetCostPO.getSept().doubleValue();
                        if (yue >= 9 && (Integer.parseInt(year) == dqYear))
                        {
                            yue9 = getLJBudgetCost("9", yue8, map, yue9);
                            list2.add(new Double(yue9));
                            map1.put("9", new Double(yue9));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("9", new Double(yue9));
                        }
                        double yue10 = budgetCostPO.getOct() == null ? 0 : budgetCostPO.getOct().doubleValue();
                        if (yue >= 10 && (Integer.parseInt(year) == dqYear))
                        {
                            yue10 = getLJBudgetCost("10", yue9, map, yue10);
                            list2.add(new Double(yue10));
                            map1.put("10", new Double(yue10));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("10", new Double(yue10));
                        }
                        double yue11 = budgetCostPO.getNov() == null ? 0 : budgetCostPO.getNov().doubleValue();
                        if (yue >= 11 && (Integer.parseInt(year) == dqYear))
                        {
                            yue11 = getLJBudgetCost("11", yue10, map, yue11);
                            list2.add(new Double(yue11));
                            map1.put("11", new Double(yue11));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("11", new Double(yue11));
                        }
                        double yue12 = budgetCostPO.getDec() == null ? 0 : budgetCostPO.getDec().doubleValue();
                        if (yue >= 12 && (Integer.parseInt(year) == dqYear))
                        {
                            yue12 = getLJBudgetCost("12", yue11, map, yue12);
                            list2.add(new Double(yue12));
                            map1.put("12", new Double(yue12));
                        } else
                        {
                            list2.add(new Double(0));
                            map1.put("12", new Double(yue12));
                        }

                        // ---结束
                        resultMap.put(po.getSubjectid() + "", map1);
                    }
                }
            }
        } catch (Exception e)
        {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
        }

        return resultMap;
    }
}
