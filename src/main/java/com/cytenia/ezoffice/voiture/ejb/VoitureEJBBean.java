/*
 * Implements the data operations behind employee vehicle use: vehicle types, vehicles and their
 * fee and maintenance records, and use applications with their auditing, cancel, dispatch (send)
 * and feedback records, plus schedule and overlap checks. Every public method follows the same
 * pattern: it calls begin() from HibernateBase and works on the inherited session through HQL or
 * load/save/update/delete. It then flushes, and in finally closes the session and sets the field
 * to null, so no session is carried from one call to the next. Save and update methods report
 * expected conflicts with numeric codes (0 success, 1 duplicate) and print and rethrow unexpected
 * errors. Several queries branch on SystemCommon.getDatabaseType(), applying FN_STRTODATE to date
 * text when the database is not MySQL. Deletions that span related tables remove the referring
 * rows before the rows they refer to.
 */
package com.cytenia.ezoffice.voiture.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.voiture.po.VoitureApplyPO;
import com.cytenia.ezoffice.voiture.po.VoitureAuditingPO;
import com.cytenia.ezoffice.voiture.po.VoitureCancelPO;
import com.cytenia.ezoffice.voiture.po.VoitureFeedbackPO;
import com.cytenia.ezoffice.voiture.po.VoitureMaintainPO;
import com.cytenia.ezoffice.voiture.po.VoiturePO;
import com.cytenia.ezoffice.voiture.po.VoitureSendPO;
import com.cytenia.ezoffice.voiture.po.VoitureTypePO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

import org.apache.axis.utils.StringUtils;
import org.apache.log4j.Logger;

/**
 * 职工用车管理
 */
public class VoitureEJBBean extends HibernateBase implements SessionBean
{

    /**
     * Stored by the container through setSessionContext; none of the methods below read it.
     */
    SessionContext sessionContext;
    private static Logger logger = Logger.getLogger(VoitureEJBBean.class.getName());
    /**
     * The container lifecycle callbacks are empty because the bean holds no resources between
     * calls; each method opens and closes its own session.
     */
    public void ejbCreate() throws javax.ejb.CreateException
    {
    }
    public void ejbRemove()
    {
    }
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
     * 将以逗号分隔的id串转换为数字id串
     */
    private static String toIdList(String ids)
    {
        // Parses each comma-separated part as a long and joins the parts back, so the result holds
        // only numbers and commas before callers place it inside an HQL "in (...)" list. Example:
        // " 3, 7" gives "3,7". A trailing comma as in "3,7," is dropped by split, but an empty
        // middle part as in "3,,7" or a non-numeric part throws NumberFormatException, which is
        // why callers screen out null and empty input first.
        StringBuffer sb = new StringBuffer();
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++)
        {
            if (i > 0)
            {
                sb.append(",");
            }
            sb.append(Long.parseLong(parts[i].trim()));
        }
        return sb.toString();
    }

    /**
     * 归档用车申请
     * @param vaPO
     * @return
     * @throws Exception
     */
    public boolean finishVoitureApply(VoitureApplyPO vaPO) throws Exception
    {
        // Loads the stored application by vaPO's id and copies only the end date, the end time and
        // the finish flag "1" onto it; every other field of vaPO is ignored. When no row has that
        // id, the load fails and the exception is printed and rethrown, so true is the only value
        // ever returned.
        begin();
        int a = 0;
        try
        {
        	VoitureApplyPO oldVoitureApplyPO = new VoitureApplyPO();
        	oldVoitureApplyPO = (VoitureApplyPO)session.load(VoitureApplyPO.class, vaPO.getId());
        	oldVoitureApplyPO.setEndDate(vaPO.getEndDate());
        	oldVoitureApplyPO.setEndTime(vaPO.getEndTime());
        	oldVoitureApplyPO.setIsFinish("1");        	
            // flush sends the UPDATE to the database while the session is still open, before
            // finally closes it.
            session.update(oldVoitureApplyPO);
            session.flush();        	
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            // Closing and clearing the inherited session in finally means the next begin() starts
            // from a fresh session, even after an exception.
            session.close();
            session = null;
        }
        return true;        
    }
    
    /**
     * 更新申请单状态
     * @param vaPO
     * @return
     * @throws Exception
     */
    public boolean updateStatus(VoitureApplyPO vaPO) throws Exception
    {
        // Uses the same load, modify and flush steps as finishVoitureApply, but copies only the
        // status from vaPO.
        begin();
        int a = 0;
        try
        {
        	VoitureApplyPO oldVoitureApplyPO = new VoitureApplyPO();
        	oldVoitureApplyPO = (VoitureApplyPO)session.load(VoitureApplyPO.class, vaPO.getId());
        	oldVoitureApplyPO.setStatus(vaPO.getStatus());
            session.update(oldVoitureApplyPO);
            session.flush();        	
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return true;        
    }    
    /**
     * 保存用车车辆类型
     *
     * @param typePO:保存的车辆类型对象
     *
     * @return ：0 表示保存成功,1 表示同名称类型已存在
     * @throws Exception
     * 
     */
    public Integer saveVoitureType(VoitureTypePO typePO) throws Exception
    {
        // Returns 1 without saving when a type with the same name already exists in the same
        // domainId, and 0 after a save; failures roll back and are rethrown. The early return of 1
        // still passes through finally, so the session is closed on that path too.
        int a = 2; //=2表示有错误
        begin();
        try
        {
            //检查是否有重复的类型名
            Iterator iterator = session.createQuery("select count(*) from com.cytenia.ezoffice.voiture.po.VoitureTypePO po " +
                    "where po.name=:typeName and po.domainId=" +
                    typePO.getDomainId()).setString("typeName", typePO.getName()).iterate();
            // count(*) yields exactly one row, and parsing its toString() works whatever numeric
            // class the count comes back as.
            int a_iCount = Integer.parseInt(iterator.next().toString());
            if (a_iCount > 0)
            {
                return new Integer(1);
            }
            session.save(typePO);
            session.flush();
            a = 0;
        }
        catch (Exception e)
        {
            // Rolls back the inherited transaction before rethrowing, so a partly done save is
            // discarded.
            transaction.rollback();
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return new Integer(a);
    }

    /**
     * 根据id加载用车类型
     * @param id:用车类型id
     * @return：用车类型对象VoitureTypePO
     * @throws Exception
     */
    public VoitureTypePO loadVoitureType(String id) throws Exception
    {
        VoitureTypePO typePO = null;
        begin();
        try
        {
            // id is turned into a Long first, so non-numeric text throws NumberFormatException
            // inside the try; that error, like a load failure, is rolled back and rethrown.
            typePO = (VoitureTypePO) session.load(VoitureTypePO.class, new Long(id));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return typePO;
    }

    /**
     * 列出指定domainId 的所有用车类型
     * @param domainId：域编号（可为0）
     * @return：VoitureTypePO列表
     * @throws Exception
     */
    public List listVoitureType(String domainId) throws Exception
    {
        List list = new ArrayList();
        begin();
        try
        {
            // Only id and name are selected, so each list element is an Object[] {id, name}, not a
            // VoitureTypePO. domainId passes through new Long, so only a numeric value reaches the
            // HQL, and "0" is accepted like any other number.
            String hql = "select po.id,po.name from com.cytenia.ezoffice.voiture.po.VoitureTypePO po " +
                    "where po.domainId=" + new Long(domainId) + "";
            list = session.createQuery(hql).list();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return list;
    }

    /**
     * 删除指定ID数组的用车类型信息
     *
     * @param id ：用车类型id数组
     *
     * @return：boolean
     * @throws Exception
     */
    public boolean delVoitureType(String id) throws Exception
    {
        begin();
        boolean resultFlag = false;
        try
        {
            // With a null or empty id nothing is queried or deleted: the empty flush runs and
            // false is returned.
            if (id != null && !id.equals(""))
            {
                List vops = new ArrayList();
                String[] ids = id.split(",");
                // First looks for vehicles whose type is one of the given ids; if any exist, no
                // type is deleted and false is returned, so vehicles never point at a removed
                // type. Example: for ids "4,9" with one vehicle of type 9, neither 4 nor 9 is
                // deleted.
                String deleteHql = "from com.cytenia.ezoffice.voiture.po.VoiturePO po " +
                        "where po.voitureTypePO.id in (:ids)";
                Query q = session.createQuery(deleteHql);
                q.setParameterList("ids", ids);
                List vps = q.list();
                if (vps != null && vps.size() > 0)
                {
                    resultFlag = false;
                }
                else
                {
                    vops = new ArrayList();
                    String hql = "select po from com.cytenia.ezoffice.voiture.po.VoitureTypePO po " +
                            "where po.id in (:ids)";
                    q = session.createQuery(hql);
                    q.setParameterList("ids", ids);
                    vops = q.list();
                    // Types are loaded and deleted one at a time through the session rather than
                    // by a bulk HQL delete; ids that match no row are simply absent from vops.
                    for (int i = 0; i < vops.size(); i++)
                    {
                        VoitureTypePO typePO = (VoitureTypePO) vops.get(i);
                        session.delete(typePO);
                    }

                    resultFlag = true;
                }
            }
            session.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return resultFlag;
    }

    /**
     * 更新用车类型
     * @param typePO:新的类型信息
     * @param id：需要更新的用车类型id
     *
     * @return：Integer
     * 当返回值=0 表是更新成功,返回值=1表示同名称用车类型已存在
     *
     * @throws Exception
     */
    public Integer updateVoitureType(VoitureTypePO typePO, String id) throws Exception
    {
        // Loads the type named by the id parameter to learn its domainId, then counts other types
        // in that domain that already carry the new name, leaving out the row whose id is
        // typePO.getId(). A count above zero returns 1 with nothing changed.
        int iReturnNum = 2;
        String sqlName = typePO.getName();

        begin();
        try
        {
            //查找当前要修改的用车类型的domainid
            VoitureTypePO po = (VoitureTypePO) session.load(VoitureTypePO.class, new Long(id));

            //检查有没有同名称的用车类型
            String sql = "select count(*) " +
                    "from com.cytenia.ezoffice.voiture.po.VoitureTypePO po " +
                    "where po.name=:vtoName " +
                    "and po.id<>" + typePO.getId() + " " +
                    "and po.domainId=" + po.getDomainId();

            Iterator iterator = session.createQuery(sql)
                    .setParameter("vtoName", sqlName).iterate();

            int a_iCount = Integer.parseInt(iterator.next().toString());

            if (a_iCount > 0)
            {
                return new Integer(1);
            }
            else
            {
                // Only the name is copied from typePO; every other stored field of po, including
                // domainId, keeps its value.
                po.setName(typePO.getName());
                session.update(po);
                session.flush();
                iReturnNum = 0;
            }
        }
        catch (Exception e)
        {
            transaction.rollback();
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return new Integer(iReturnNum);
    }

    /**
    * 保存车辆
    * @param po:车辆资料
    *
    * @return：Integer
    * 当返回值int=0 表是保存成功,返回值=1表示同名称或同车牌号的车辆已存在
    * @throws Exception
    */
    public Integer saveVoiture(VoiturePO po) throws Exception
    {
        // A match on either the name or the plate number (num) within the same domainId counts as
        // a duplicate and returns 1 without saving. Example: an existing vehicle with a different
        // name but the same num still blocks the save.
        int a = 2;
        begin();
        try
        {
            //检查是否有重复的车辆名称
            Iterator iterator = session.createQuery("select count(*) from com.cytenia.ezoffice.voiture.po.VoiturePO po " +
                    "where (po.name=:voitureName or po.num=:voitureNum) " +
                    "and po.domainId=" + po.getDomainId())
                    .setString("voitureName", po.getName())
                    .setString("voitureNum", po.getNum()).iterate();
            int a_iCount = Integer.parseInt(iterator.next().toString());

            if (a_iCount > 0)
            {
                return new Integer(1);
            }
            else
            {
                session.save(po);
                session.flush();
                a = 0;
            }
        }
        catch (Exception e)
        {
            transaction.rollback();
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
	   }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return new Integer(a);
    }

    /**
    * 删除车辆信息
    *
    * @param ids：删除车辆id信息串,例:"id1,id2,id3"
    * @return: boolean
    * @throws Exception
    */
    public boolean delVoiture(String ids) throws Exception
    {
        begin();
        try
        {
            if (ids != null && !ids.equals(""))
            {
                //删除车辆的费用记录
                String feeSql = "select po.id from com.cytenia.ezoffice.voiture.po.VoitureFeePO po "+
                        " where po.voiturePO.id in ("+toIdList(ids)+")";
                // Fee records that refer to the vehicles are deleted first, each by its id with
                // its own flush, and only then the vehicles, so no VoitureFeePO is left referring
                // to a deleted vehicle. Applications are not checked here; hasVoitureApply answers
                // that question separately.
                List list = session.createQuery(feeSql).list();
                if (list != null && list.size() > 0)
                {
                	String feeId;                	
	                for (int i = 0; i < list.size(); i++)
	                {
	                    // feeId comes from the selected id column, so the text concatenated into
	                    // the delete is a stored id value.
	                    feeId = list.get(i)+"";
	                    session.delete(" from com.cytenia.ezoffice.voiture.po.VoitureFeePO po "+
	                            "where po.id ="+feeId);
	                    session.flush();
	                }
                }
                // toIdList runs again on the same input and gives the same id list that the fee
                // query used.
                session.delete(" from com.cytenia.ezoffice.voiture.po.VoiturePO po where po.id in (" +
                        toIdList(ids) + ")");
            }
            session.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return true;
    }

    /**
    * 车辆在车辆申请中没有关联数据时才可删除
    * @param ids：车辆id信息串,例:"id1,id2,id3"
    * @return: boolean 没有关联的申请时为 true
    * @throws Exception
    */
    public boolean hasVoitureApply(String ids) throws Exception
    {
        begin();
        try
        {
            // StringTokenizer skips empty tokens, so "3,,7" or a trailing comma is accepted here,
            // unlike toIdList; a non-numeric token still throws NumberFormatException. The ids are
            // bound as a parameter list of Long values.
            List idList = new ArrayList();
            StringTokenizer st = new StringTokenizer(ids == null ? "" : ids, ",");
            while (st.hasMoreTokens())
            {
                idList.add(Long.valueOf(st.nextToken().trim()));
            }
            // Null or empty input returns true before any query runs, meaning nothing blocks
            // deletion.
            if (idList.isEmpty())
            {
                return true;
            }
            List list = session.createQuery("select po.id from com.cytenia.ezoffice.voiture.po.VoitureApplyPO po " +
                    " where po.voitureId in (:ids)").setParameterList("ids", idList).list();
            // The result is true exactly when no application has a voitureId among the given ids.
            // There is no catch block, so exceptions propagate unchanged and only the cleanup in
            // finally runs.
            return list.isEmpty();
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
    }

    /**
    * 拒绝原因: the reason the flow gave when it refused record recordId of form tableId, as the
    * workflow keeps it on its work items (wf_work.workCancelReason); "" when none gave one.
    */
    public String getCancelReason(String tableId, String recordId) throws Exception
    {
        // Runs plain SQL on the JDBC connection of the Hibernate session instead of HQL, binding
        // both ids as strings; with no matching row the result stays "".
        String reason = "";
        begin();
        try
        {
            // Ordering by wf_work_id descending and reading only the first row picks, among work
            // items that carry a reason, the one with the highest wf_work_id.
            java.sql.PreparedStatement ps = session.connection().prepareStatement(
                    "select workCancelReason from EZOFFICE.wf_work where worktable_id=? and workrecord_id=? and workCancelReason is not null order by wf_work_id desc");
            try
            {
                ps.setString(1, tableId);
                ps.setString(2, recordId);
                java.sql.ResultSet rs = ps.executeQuery();
                // A stored text "null", in any letter case, is treated like a missing reason, so
                // "" is returned in that case too.
                if (rs.next() && rs.getString(1) != null && !"null".equalsIgnoreCase(rs.getString(1)))
                {
                    reason = rs.getString(1);
                }
                rs.close();
            }
            finally
            {
                // The inner finally closes the statement even when binding or executing fails,
                // before the outer finally closes the session.
                ps.close();
            }
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return reason;
    }

    /**
    * 更新车辆信息
    * @param po 更新的车辆信息
    * @param id 要更新的车辆ID
    *
    * @return：Integer
    * 当返回值=0 表是更新成功,返回值=1表示同名称车辆已存在
    * @throws Exception
    */
    public Integer updateVoiture(VoiturePO po, String id) throws Exception
    {
        int a = 2;
        begin();
        try
        {
            // This duplicate check mirrors saveVoiture but leaves out the vehicle's own row
            // through po.getId(), so keeping its current name or plate number is not a clash.
            String sql = "select count(*) from com.cytenia.ezoffice.voiture.po.VoiturePO po " +
                                "where (po.name = :sqlName or po.num = :sqlNum) " +
                                "and po.domainId=" + po.getDomainId() + " " +
                                "and po.id<>" + po.getId() + "";

            Query q = session.createQuery(sql);
            q.setParameter("sqlName", po.getName());
            q.setParameter("sqlNum", po.getNum());
            Iterator iterator = q.iterate();

            int iCount = Integer.parseInt(iterator.next().toString());

            if (iCount > 0)
            {
                return new Integer(1);
            }
            else
            {
                // The stored row is loaded by po.getId() and the listed fields are copied one by
                // one; fields of VoiturePO not listed here, such as domainId, keep their stored
                // values.
                VoiturePO voiturePO = (VoiturePO) session.load(VoiturePO.class, po.getId());

                voiturePO.setMaintainCyc(po.getMaintainCyc());
                voiturePO.setMaintainOdograph(po.getMaintainOdograph());
                voiturePO.setModel(po.getModel());
                voiturePO.setMotorMan(po.getMotorMan());
                voiturePO.setName(po.getName());
                voiturePO.setNum(po.getNum());
                voiturePO.setOilCost(po.getOilCost());
                voiturePO.setOrgId(po.getOrgId());
                voiturePO.setOrgName(po.getOrgName());
                voiturePO.setRemark(po.getRemark());
                voiturePO.setUseRangeId(po.getUseRangeId());
                voiturePO.setUseRangeName(po.getUseRangeName());
                voiturePO.setFixedCost(po.getFixedCost());
                voiturePO.setStatus(po.getStatus());
                voiturePO.setDelDate(po.getDelDate());
                voiturePO.setVoitureCode(po.getVoitureCode());
                voiturePO.setDateOnCard(po.getDateOnCard());
                voiturePO.setDateYearCheck(po.getDateYearCheck());
                voiturePO.setBeginDateInsurance(po.getBeginDateInsurance());
                voiturePO.setEndDateInsurance(po.getEndDateInsurance());
                voiturePO.setDateGive(po.getDateGive());
                voiturePO.setVoitureTypePO(po.getVoitureTypePO());

                session.update(voiturePO);
                session.flush();
                a = 0;
            }
        }
        catch (Exception e)
        {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
	   }
        finally
        {
            session.close();
            session = null;
        }
        return new Integer(a);
    }

    /**
     * 根据Id加载标准车辆信息
     * @param id：标准车辆id
     * @return:VoiturePO 标准车辆的po
     * @throws Exception
     */
    public VoiturePO loadVoiture(String id) throws Exception
    {
        VoiturePO po = null;
        begin();
        try
        {
            // As in loadVoitureType, a non-numeric id or a missing row ends in a rollback and a
            // rethrow.
            po = (VoiturePO) session.load(VoiturePO.class, new Long(id));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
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
     * 保存职工用车申请
     * @param po ：职工申请po
     * @return:Long 新保存的用车申请id
     * @throws Exception
     */
    public Long saveVoitureApply(VoitureApplyPO po) throws Exception
    {
        Long id = new Long( -1);
        begin();
        try
        {
            // session.save returns the generated identifier, cast here to Long. The initial -1 is
            // never returned, because any failure is rethrown before the return.
            id = (Long) session.save(po);
            session.flush();
        }
        catch (Exception e)
        {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return id;
    }

    /**
     * 根据用车记录id 删除申请记录
     * @param applyId：需要删除的用车记录id
     * @return
     * @throws Exception
     */
    public boolean delVoitureApply(String applyId) throws Exception
    {
        begin();
        boolean resultflag = false;
        try
        {
            if (applyId != null && !applyId.equals(""))
            {
                // The auditing records of the applications are deleted before the applications
                // themselves, since each VoitureAuditingPO refers to its application through
                // voitureApplyPO. Send, cancel and feedback records are not touched by this
                // method.
                String applyIds = toIdList(applyId);
                session.delete(" from com.cytenia.ezoffice.voiture.po.VoitureAuditingPO po where po.voitureApplyPO.id in(" +
                        applyIds + ")");
                session.delete(" from com.cytenia.ezoffice.voiture.po.VoitureApplyPO po where po.id in (" +
                        applyIds + ")");
            }
            session.flush();
            // resultflag becomes true even when applyId was null or empty and nothing was deleted.
            resultflag = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return resultflag;
    }

    /**
     * 保存车辆保养维护信息
     * @param vm：保养维护信息
     * @return：0 表示保存成功
     * @throws Exception
     */
    public Integer saveVoitureMaintain(VoitureMaintainPO vm) throws Exception
    {
        int a = 2;
        begin();
        try
        {
            // There is no duplicate check, so the only outcomes are 0 after the save or a rethrown
            // exception.
            session.save(vm);
            session.flush();
            a = 0;
        }
        catch (Exception e)
        {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
	   }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return new Integer(a);
    }

    /**
     * 根据id串 删除维护历史信息
     * @param ids ：删除维护历史信息id串，例"id1,id2,id3"
     * @return：删除成功就返回true
     * @throws Exception
     */
    public boolean delVoitureMaintain(String ids) throws Exception
    {
        begin();
        boolean resultFlag = false;
        try
        {
            if (ids != null && !ids.equals(""))
            {
                // A single bulk HQL delete removes all listed records; null or empty ids skip it
                // and still return true.
                session.delete(" from com.cytenia.ezoffice.voiture.po.VoitureMaintainPO po where po.id in (" +
                        toIdList(ids) + ")");
            }
            session.flush();
            resultFlag = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return resultFlag;
    }

    /**
     * 审批用车申请：更新申请单状态和驾驶员
     * @param applyId:申请单id
     * @param vaPO:审批完的申请单信息
     * @param status:申请单状态
     * @return:boolean
     * @throws Exception
     */
    public boolean auditingApply(String applyId, VoitureApplyPO vaPO, String status) throws
            Exception
    {
        begin();
        boolean resultFalg = false;
        VoitureApplyPO po = new VoitureApplyPO();
        try
        {
            // The decided status comes from the separate status argument, and only the driver
            // (motorMan) is copied from vaPO; vaPO's own status is ignored. applyId must be
            // numeric, or new Long throws.
            po = (VoitureApplyPO) session.load(VoitureApplyPO.class, new Long(applyId));
            po.setStatus(status);
            po.setMotorMan(vaPO.getMotorMan());
            session.update(po);
            session.flush();
            resultFalg = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return resultFalg;
    }

    /**
     * 更新用车申请单状态
     * @param applyId:申请单id
     * @param status:申请单状态
     * @return:boolean
     * @throws Exception
     */
    public boolean auditingApply(String applyId, String status) throws
            Exception
    {
        begin();
        boolean resultFalg = false;
        VoitureApplyPO po = new VoitureApplyPO();
        try
        {
            // This overload changes only the status and leaves the driver as stored.
            po = (VoitureApplyPO) session.load(VoitureApplyPO.class, new Long(applyId));
            po.setStatus(status);
            session.update(po);
            session.flush();
            resultFalg = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return resultFalg;
    }

    /**
     * 根据id 得到用车保养维护信息
     * @param id：用车保养维护信息id
     * @return：保养维护信息VoitureMaintainPO
     * @throws Exception
     */
    public VoitureMaintainPO loadVoitureMaintain(String id) throws Exception
    {
        VoitureMaintainPO po = null;
        begin();
        try
        {
            // As with the other load methods, a non-numeric id or a missing row is rolled back and
            // rethrown.
            po = (VoitureMaintainPO) session.load(VoitureMaintainPO.class, new Long(id));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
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
     * 指定车辆在指定时间段内的用车情况
     * @param voitureId：指定的车辆id
     * @param startDate：查询开始时间
     * @param endDate：查询截止时间
     * @return：指定车辆在指定时间段内的用车情况
     * @throws Exception
     */
    public List listVoitureInfo(String voitureId, String startDate,
                                String endDate) throws Exception
    {
        List list = new ArrayList();
        begin();
        try
        {
            // Returns {id, voitureId} rows for the vehicle's applications that lie wholly inside
            // the range: starting on or after startDate and ending on or before endDate. An
            // application that only overlaps one end of the range is not returned;
            // isImpropriateTime handles overlaps.
            String hql = "";
            String databaseType = SystemCommon.getDatabaseType();
            // On MySQL the date strings are bound and compared as given; on other databases each
            // one is passed through FN_STRTODATE before the comparison.
            if(databaseType.indexOf("mysql") >= 0)
            {
            	hql = "select po.id,po.voitureId from com.cytenia.ezoffice.voiture.po.VoitureApplyPO po  "+
            		  "where po.voitureId=" + new Long(voitureId) +
            	      " and po.startDate>=:startDate " +
                      "and po.endDate<=:endDate";
            }
            else
            {
            	hql = "select po.id,po.voitureId from com.cytenia.ezoffice.voiture.po.VoitureApplyPO po  "+
            		  "where po.voitureId=" + new Long(voitureId) +
                      " and po.startDate>=ezoffice.FN_STRTODATE(:startDate) and " +
                      "po.endDate<=ezoffice.FN_STRTODATE(:endDate)";
            }
           
            Query query = session.createQuery(hql);
            query.setString("startDate", startDate);
            query.setString("endDate", endDate);
            list = query.list();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }

        return list;
    }

    /**
     * 查找最大的车辆发车编号
     * @return:最大的车辆发车编号
     * @throws Exception
     */
    public String getVoitureSendNumberMax() throws Exception
    {
        String maxNumber = "";
        begin();
        try
        {
            // max() over an empty table yields one null row, which the null check turns into the
            // "" result. Otherwise the largest sendNumber, by the column's own ordering in the
            // database, is returned as text.
            List list = session.createQuery("select max(po.sendNumber) from com.cytenia.ezoffice.voiture.po.VoitureSendPO po").list();
            if(list.size()>0 && list.get(0) != null)
            {
            	maxNumber = list.get(0).toString();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return maxNumber;
    }    
    
    
    /**
     * 保存发车登记 returnCode =0 表示操作成功
     *
     * @param po:用车登记pO
     *
     * @return ：Integer 返回值取0;否则表示操作未成功
     * @throws Exception
     */
    public Integer saveVoitureSend(VoitureSendPO po) throws Exception
    {
        int iReturn = 2;
        begin();
        try
        {
            // Returns 0 once the record is saved; there is no other code, because failures are
            // rethrown.
            session.save(po);
            session.flush();
            iReturn = 0;
        }
        catch (Exception e)
        {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return new Integer(iReturn);
    }

    /**
     * 根据用车申请信息id，得到用车申请记录
     * @param id:用车申请信息id
     * @return：用车申请信息po
     * @throws Exception
     */
    public VoitureApplyPO loadVoitureApply(String id) throws Exception
    {
        VoitureApplyPO po = null;
        begin();
        try
        {
            // A non-numeric id or a missing row is rolled back and rethrown.
            po = (VoitureApplyPO) session.load(VoitureApplyPO.class, new Long(id));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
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
    * 用车申请修改
    * @param po:新的用车信息
    * @param id：需要更新的用车申请id
    * @return：Int
    * @throws Exception
    */
    public Integer updateVoitureApply(VoitureApplyPO po, String id) throws
            Exception
    {
        int iReturnNum = 2;
        begin();
        try
        {
            // Loads the application named by the id parameter and copies the listed fields from
            // po, including status and the accompanying person (genchePerson). Fields not listed,
            // such as isFinish, keep their stored values.
            VoitureApplyPO voitureApplyPO = (VoitureApplyPO) session.load(
                    VoitureApplyPO.class, new Long(id));

            voitureApplyPO.setEmpId(po.getEmpId());
            voitureApplyPO.setOrgId(po.getOrgId());
            voitureApplyPO.setOrgName(po.getOrgName());
            voitureApplyPO.setVoitureId(po.getVoitureId());
            voitureApplyPO.setDestination(po.getDestination());
            voitureApplyPO.setEmpName(po.getEmpName());
            voitureApplyPO.setReason(po.getReason());
            voitureApplyPO.setStatus(po.getStatus());
            voitureApplyPO.setStartDate(po.getStartDate());
            voitureApplyPO.setEndDate(po.getEndDate());
            voitureApplyPO.setStartTime(po.getStartTime());
            voitureApplyPO.setEndTime(po.getEndTime());
            voitureApplyPO.setMotorMan(po.getMotorMan());
            voitureApplyPO.setRemark(po.getRemark());          
            //跟车人
            voitureApplyPO.setGenchePerson(po.getGenchePerson());
            
            
            session.update(voitureApplyPO);
            session.flush();
            iReturnNum = 0;
        }
        catch (Exception e)
        {
            transaction.rollback();
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return new Integer(iReturnNum);
    }

    /**
     * 返回可供使用的车辆列表或得到指定车辆信息
     * @param voitureId :指定车辆id，为"0"时列出可供使用的车辆
     * @param domainId :域编号
     * @param empId :用户id
     * @param orgId :用户所在部门id
     * @param useRangeIds :以$分隔的使用范围id串
     * @return ：可供使用的车辆列表或得到指定车辆信息
     * @throws Exception
     */
    public List listVoiture(String voitureId, String domainId, String empId,
    						String orgId, String useRangeIds) throws Exception
    {
        List list = new ArrayList();
        begin();
        try
        {
            String sql = "";
            Date nowTime = new Date();
            SimpleDateFormat nowdf = new SimpleDateFormat("yyyy-MM-dd");
            String databaseType = SystemCommon.getDatabaseType();
            // Availability filter: status '1', or status '0' with a delDate later than today,
            // formatted as yyyy-MM-dd.
            sql += " and (po.status='1' or ";
            // MySQL compares delDate with today's date text directly; other databases wrap that
            // text in FN_STRTODATE with the extra argument shown.
            if(databaseType.indexOf("mysql") != -1)
            	sql += " (po.status='0' and po.delDate>'"+nowdf.format(nowTime)+"')) ";
            else
            	sql += " (po.status='0' and po.delDate>EZOFFICE.FN_STRTODATE('"+nowdf.format(nowTime)+"','S'))) ";
            // Any voitureId other than "0" returns just that vehicle's {id, name, motorMan},
            // without the status filter or the use-range checks; "0" lists the domain's usable
            // vehicles. voitureId must not be null, since equals is called on it.
            if(!voitureId.equals("0"))
	        {
	        	String hql = "select po.id,po.name,po.motorMan from com.cytenia.ezoffice.voiture.po.VoiturePO po "+
	        	  "where po.id="+new Long(voitureId);
	        	list = session.  createQuery(hql).list();
	        }        
           else
          {
            String hql = "select po.id,po.name,po.motorMan from com.cytenia.ezoffice.voiture.po.VoiturePO po "+
            					"where po.domainId=" + new Long(domainId)+sql;

           List rangeParams = new ArrayList();
           // The patterns expect useRangeId to hold employee ids wrapped in $ and organisation ids
           // wrapped in *, so %$15$% or %*8*% matches one whole id; %*8*% does not match *18*.
           hql += " and ( po.useRangeId like ?";
           rangeParams.add("%$"+ empId + "$%");
           hql += " or po.useRangeId like ? ";
           rangeParams.add("%*"+ orgId + "*%");
           // Prefixing "$" makes the split start with an empty entry whether or not the input
           // does. For "12$34" the parts are ["", "12", "34"]; the empty part is skipped, and the
           // patterns %*12*% and %*34*% are added. A null useRangeIds becomes "$null", whose parts
           // are all skipped.
           String rangeIds[] = ("$"+useRangeIds).split("\\$");
           for(int i = 0; i < rangeIds.length; i++)
           {
        	   if(rangeIds[i] != null && !rangeIds[i].equals("")&& !rangeIds[i].equals("null"))
        	   {
        	   	hql += " or po.useRangeId like ? ";
        	   	rangeParams.add("%*" + rangeIds[i] + "*%");
        	   }
           }

           //兼职部门使用范围的判断
           EmployeeVO employeeVO = (EmployeeVO)session.load(EmployeeVO.class, new Long(empId));
           // Reads the employee's sidelineOrg (part-time departments) from the EmployeeVO loaded
           // by empId; a non-numeric empId or a missing employee makes the call fail and roll
           // back.
           String sidelineOrg = employeeVO.getSidelineOrg();
           // sidelineOrg is used only when it is wrapped in * at both ends. For "*5**9*" the outer
           // stars are stripped to "5**9", which is split on "**" into ["5", "9"], and %*5*% and
           // %*9*% are added.
           if(sidelineOrg != null && !"".equals(sidelineOrg)
        		&& !"null".equals(sidelineOrg) && sidelineOrg.startsWith("*") && sidelineOrg.endsWith("*")){
        	   sidelineOrg = sidelineOrg.substring(1, sidelineOrg.length()-1);
        	   String sidelineOrgs[] = sidelineOrg.split("\\*\\*");
        	   for(int i = 0; i < sidelineOrgs.length; i++){
        		   hql += " or po.useRangeId like ? ";
        		   rangeParams.add("%*" + sidelineOrgs[i] + "*%");
        	   }
           }
           
           // Closes the OR group of range patterns and sorts status '0' rows before '1' rows,
           // newest id first within each.
           hql += ") order by po.status, po.id desc";
          System.out.println("ejb++++sql:"+hql);
            Query q = session.createQuery(hql);
            // The ? placeholders are bound by position in the order their patterns were added, so
            // each "like ?" appended to hql needs exactly one matching rangeParams.add.
            for (int i = 0; i < rangeParams.size(); i++)
            {
                q.setString(i, (String) rangeParams.get(i));
            }
            list = q.list();
          }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return list;
    }

    /**
    * 得到发车登记信息
    * @param id :发车登记id
    * @return：发车登记信息po
    * @throws Exception
    */
    public VoitureSendPO loadVoitureSend(String id) throws Exception
    {
        VoitureSendPO po = null;
        begin();
        try
        {
            // A non-numeric id or a missing row is rolled back and rethrown.
            po = (VoitureSendPO) session.load(VoitureSendPO.class, new Long(id));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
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
     * 根据用车id得到本次用车登记信息，用于发车登记页面
     * @param applyId：指定的用车申请id
     * @return：VoitureSendPO
     * @throws Exception
     */
    public VoitureSendPO getVoitureSendPO(String applyId) throws Exception
    {
        VoitureSendPO po = null;
        begin();
        try
        {
        	
        	// Returns the first dispatch record of the application, or null when there is none. If
        	// several exist, which one comes first is left to the database, since the query has no
        	// order by.
        	List list = session.createQuery("select po from com.cytenia.ezoffice.voiture.po.VoitureSendPO po "+
            							  "where po.voitureApplyPO.id="+new Long(applyId)).list();
        	if(list != null && list.size()>0)
        	{
        		po = (VoitureSendPO) list.get(0);
        	}
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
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
     * 根据车辆id，得到指定车辆在指定日期的用车情况
     * @param voitureId:指定的车辆id
     * @param date：查询日期
     * @return：指定日期内每五分钟一个时段的占用标志数组
     * @throws Exception
     */
    public String[] getVoitureInfo(String voitureId, String date) throws Exception
    {
        List list = new ArrayList();
        // The 288 slots cover one day in five-minute steps (24 × 12). Slot j*12+k stands for hour
        // j and minute 5k, so 09:30 is slot 9*12+6 = 114. Every slot starts as the string "false".
        String[] times = new String[288];
        for(int i=0;i<times.length;i++)
        {
        	times[i] = "false";
        }
        String hour = "";
        String minute = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        
        begin();
        try
        {
            String hql = "";
            String databaseType = SystemCommon.getDatabaseType();
            hql = "select po from com.cytenia.ezoffice.voiture.po.VoitureSendPO po "+
									 	  "where po.voiturePO.id="+new Long(voitureId);
	            //获得当天的状态		
	            if(databaseType.indexOf("mysql") >= 0)
	            	hql = "select po.startDate,po.endDate,po.startTime,po.endTime from com.cytenia.ezoffice.voiture.po.VoitureApplyPO po,com.cytenia.ezoffice.voiture.po.VoitureAuditingPO vaPo "+
									 	  "where po.voitureId="+new Long(voitureId)+
									 	  " and (:queryTime between po.startDate and po.endDate) "+
									 	  " and (po.status=2 or po.status=3) and po.id=vaPo.voitureApplyPO.id " +
									 	  " and vaPo.auditingStyle <> 2";
	            else
	            	hql = "select po.startDate,po.endDate,po.startTime,po.endTime from com.cytenia.ezoffice.voiture.po.VoitureApplyPO po,com.cytenia.ezoffice.voiture.po.VoitureAuditingPO vaPo "+
									 	  "where po.voitureId="+new Long(voitureId)+
									 	  " and (ezoffice.FN_STRTODATE(:queryTime,"+"'S') between po.startDate and po.endDate) "+
									 	  " and (po.status=2 or po.status=3) and po.id=vaPo.voitureApplyPO.id " +
									 	  " and vaPo.auditingStyle <> 2";
            
	            // Only applications with status 2 or 3 that have an auditing row whose
	            // auditingStyle is not 2 are considered, and only those whose date range contains
	            // the queried date.
	            Query query = session.createQuery(hql);
	            // MySQL gets the date with " 00:00:00" appended for a direct comparison; other
	            // databases get the bare date, which the query passes through FN_STRTODATE.
	            query.setString("queryTime", databaseType.indexOf("mysql") >= 0 ? date + " 00:00:00" : date);
	            list = query.list();
            for (int i=0;i<list.size();i++)
            {
		    	// Each row is {startDate, endDate, startTime, endTime}. Dates are compared by the
		    	// day, by parsing the leading yyyy-MM-dd of their text, and times are compared by
		    	// parsing HH:mm.
		    	Object po[] = (Object[])list.get(i);
		    	//申请记录在这天前出车，在这天后回车
		    	if((sdf.parse(date).after(sdf.parse(po[0].toString()))) && (sdf.parse(date).before(sdf.parse(po[1].toString()))))
		    	{
		    		// The queried day lies strictly between the start and end days, so the whole
		    		// day is occupied.
		    		for(int j=0;j<times.length;j++)
		    		{
		    			times[j]="true";
		    		}
		    	}
		    	//出车在这天，回车在其他天
		    	else if(sdf.parse(date).equals(sdf.parse(po[0].toString())) && !sdf.parse(date).equals(sdf.parse(po[1].toString())))
		    	{
		    		minute = "00";
		    		for(int j=0;j<24;j++)
		    		{
		    			hour = j + ":";
		    			minute = "00";
		    			for(int k=0;k<=11;k++)
		    			{
			    			// stime is built as, for example, "9:00". Then "00" turns into "05",
			    			// the only step that adds a leading zero, followed by 10, 15 and so on
			    			// up to 55, so k = 0..11 covers minutes 0..55 of hour j.
			    			String stime = hour+minute;
			    			if(minute.equals("00"))
			    				minute = "0"+(Integer.parseInt(minute)+5);
			    			else
			    				minute = ""+(Integer.parseInt(minute)+5);
		    				// On the start day only, a slot is occupied from startTime onward,
		    				// including the slot equal to startTime. Example: startTime 14:10
		    				// marks slots 170 to 287.
		    				if(!sdfTime.parse(stime).before(sdfTime.parse(po[2].toString())))
		    				{
		    					times[j*12+k] = "true";
		    				}
		    			}
		    		}
		    	}
		    	//出车在其他天，回车在这天
		    	else if(sdf.parse(date).equals(sdf.parse(po[1].toString())) && !sdf.parse(date).equals(sdf.parse(po[0].toString())))
		    	{
		    		minute = "00";
		    		for(int j=0;j<24;j++)
		    		{
		    			hour = j + ":";
		    			minute = "00";
		    			for(int k=0;k<=11;k++)
		    			{
			    			String stime = hour+minute;
			    			if(minute.equals("00"))
			    				minute = "0"+(Integer.parseInt(minute)+5);
			    			else
			    				minute = ""+(Integer.parseInt(minute)+5);
		    				// On the end day only, slots strictly before endTime are occupied, and
		    				// the slot equal to endTime stays free. Example: endTime 08:30 marks
		    				// slots 0 to 101.
		    				if(!(sdfTime.parse(stime).after(sdfTime.parse(po[3].toString())))&&
		    						!(sdfTime.parse(stime).equals(sdfTime.parse(po[3].toString()))))
		    				{
		    					times[j*12+k] = "true";
		    				}
		    			}
		    		}
		    	}
		    	//出车在这天，回车在这天
		    	else if(sdf.parse(date).equals(sdf.parse(po[1].toString())) && sdf.parse(date).equals(sdf.parse(po[0].toString())))
		    	{
		    		minute = "00";
		    		for(int j=0;j<24;j++)
		    		{
		    			hour = j + ":";
		    			minute = "00";
		    			for(int k=0;k<=11;k++)
		    			{
			    			String stime = hour+minute;
			    			if(minute.equals("00"))
			    				minute = "0"+(Integer.parseInt(minute)+5);
			    			else
			    				minute = ""+(Integer.parseInt(minute)+5);

		    				// When start and end fall on the same day, slots from startTime up to
		    				// but not including endTime are occupied. Example: 09:00 to 10:00
		    				// marks slots 108 to 119.
		    				if(!(sdfTime.parse(stime).before(sdfTime.parse(po[2].toString())))&&
		    						!(sdfTime.parse(stime).after(sdfTime.parse(po[3].toString())))&&
		    						!sdfTime.parse(stime).equals(sdfTime.parse(po[3].toString())))
		    				{
		    					times[j*12+k] = "true";
		    				}
		    			}
		    		}
		    	}
		    	else
		    	{
		    		for(int j=0;j<times.length;j++)
		    		{
		    			times[j]="false";
		    		}
		    	}
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return times;
    }
    
    /**
     * 根据车辆id得到车辆信息
     * @param id:车辆id
     * @return：VoiturePO
     * @throws Exception
     */
    public VoiturePO getVoiturePO(String id) throws Exception
    {
        VoiturePO po = new VoiturePO();
        // A null or empty id is replaced by "0", so the query runs for id 0. When no row matches,
        // a new empty VoiturePO is returned instead of null.
        if(StringUtils.isEmpty(id))
        	id = "0";
        begin();
        try
        {
        	
        	List list = session.createQuery("select po from com.cytenia.ezoffice.voiture.po.VoiturePO po "+
				  "where po.id="+new Long(id)).list();
        	if(list != null && list.size()>0)
        		po = (VoiturePO)list.get(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return po;
    }
    
    /**
     * 根据用车申请id得到用车申请信息
     * @param id:用车申请id
     * @return：VoitureApplyPO
     * @throws Exception
     */
    public VoitureApplyPO getVoitureApplyPO(String id) throws Exception
    {
        VoitureApplyPO po = new VoitureApplyPO();
        begin();
        try
        {
        	
        	// With no matching row, list.get(0) throws IndexOutOfBoundsException, which is printed
        	// and rethrown, so the method never hands back the empty VoitureApplyPO created above.
        	List list = session.createQuery("select po from com.cytenia.ezoffice.voiture.po.VoitureApplyPO po "+
				  "where po.id="+new Long(id)).list();
        	po = (VoitureApplyPO)list.get(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return po;
    }    
    
    
    /**
     * 保存取消登记
     *
     * @param po:用车取消pO
     *
     * @return ：Long
     * @throws Exception
     */
    public Long saveVoitureCancel(VoitureCancelPO po) throws Exception
    {
        Long id = new Long( -1);
        begin();
        try
        {
            // Returns the generated id of the new cancel record; failures are rethrown.
            id = (Long) session.save(po);
            session.flush();
        }
        catch (Exception e)
        {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return id;
    }
    
    
    /**
     * 根据用车信息id,得到用车申请审批信息
     * @param auditingId:用车申请记录id
     * @return：审批信息
     * @throws Exception
     */
    public VoitureAuditingPO getVoitureAuditingPO(String auditingId) throws Exception
    {
        VoitureAuditingPO po = new VoitureAuditingPO();
        begin();
        try
        {
        	
        	// The value passed in is matched against the application id (voitureApplyPO.id), and
        	// the first auditing row found is returned. No match throws IndexOutOfBoundsException
        	// from list.get(0).
        	List list = session.createQuery("select po from com.cytenia.ezoffice.voiture.po.VoitureAuditingPO po "+
				  "where po.voitureApplyPO.id="+new Long(auditingId)).list();
        	po = (VoitureAuditingPO)list.get(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return po;
    }    
    
    /**
     * 保存审批信息
     *
     * @param po:用车审批pO
     *
     * @return ：Long
     * @throws Exception
     */
    public Long saveVoitureAuditing(VoitureAuditingPO po) throws Exception
    {
        Long id = new Long( -1);
        begin();
        try
        {
            // Returns the generated id of the new auditing record; failures are rethrown without a
            // rollback.
            id = (Long) session.save(po);
            session.flush();
        }
        catch (Exception e)
        {
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return id;
    }    
    
    /**
     * 根据用车信息id,判断是否有审批信息
     * @param applyId:申请记录id
     * @return：是否有审批信息
     * @throws Exception
     */
    public boolean isVoitureAuditingPO(String applyId) throws Exception
    {
		boolean isflag = false;
		begin();
		try
		{
			// Loads all matching auditing rows only to test whether the list is non-empty.
			List list = session.createQuery("select po from com.cytenia.ezoffice.voiture.po.VoitureAuditingPO po "+
							"where po.voitureApplyPO.id="+new Long(applyId)).list();
			if(list.size()>0){
				isflag = true;
			}
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		    throw e;
		}
		finally{
		    session.close();
		    session = null;
		}
		
		return isflag;
    }
    
    /**
     * 修改审批人，起止时间
     * @param vaPO
     * @param id
     * @return
     * @throws Exception
     */
    public Integer updateVoitureAudting(VoitureAuditingPO vaPO,String id) throws Exception
    {
    	int a = 2;
    	begin();
    	try {
    		// The application's start and end dates are changed through the auditing row's
    		// voitureApplyPO association. That application belongs to the same session, so the
    		// flush writes its changes together with the auditing update. vaPO must carry a
    		// non-null voitureApplyPO.
    		VoitureAuditingPO newVaPO = (VoitureAuditingPO)session.load(VoitureAuditingPO.class,new Long(id));
        	newVaPO.setAuditingAccount(vaPO.getAuditingAccount());
        	newVaPO.setAuditingStyle(vaPO.getAuditingStyle());
        	newVaPO.getVoitureApplyPO().setStartDate(vaPO.getVoitureApplyPO().getStartDate());
        	newVaPO.getVoitureApplyPO().setEndDate(vaPO.getVoitureApplyPO().getEndDate());
        	session.update(newVaPO);
            session.flush();
            a = 0;
		} catch (Exception e) {
            transaction.rollback();
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
		}finally {
			session.close();
			session =null;
		}
		return new Integer(a);
    }
   
    /**
     * 删除车辆取消信息
     *
     * @param id ：用车取消id数组
     *
     * @return：boolean
     * @throws Exception
     */
    public boolean delVoitureCancel(String id) throws Exception
    {
        begin();
        boolean resultFlag = false;
        try
        {
            // Loads the cancel records with the given ids and deletes each through the session.
            // True is returned whether or not id was empty and whether or not any row matched.
            if (id != null && !id.equals(""))
            {
                List vops = new ArrayList();
                String[] ids = id.split(",");                           
                    vops = new ArrayList();
                    String hql = "select po from com.cytenia.ezoffice.voiture.po.VoitureCancelPO po " +
                            "where po.id in (:ids)";
                    Query q = session.createQuery(hql);
                    q.setParameterList("ids", ids);
                    vops = q.list();
                    for (int i = 0; i < vops.size(); i++)
                    {
                        VoitureCancelPO typePO = (VoitureCancelPO) vops.get(i);
                        session.delete(typePO);
                    }

                    resultFlag = true;                
            }
            session.flush();
            resultFlag = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return resultFlag;
    }
    
    /**
     * 根据用车记录id删除取消信息
     *
     * @param applyId ：用车记录id
     *
     * @return：boolean
     * @throws Exception
     */
    public boolean delVoitureCancelByApplyId(String applyId) throws Exception
    {
        begin();
        boolean resultflag = false;
        try
        {
            if (applyId != null && !applyId.equals(""))
            {                
                // One bulk delete removes every cancel record of the application; a non-numeric
                // applyId throws NumberFormatException, which is printed and rethrown.
                session.delete(" from com.cytenia.ezoffice.voiture.po.VoitureCancelPO po where po.voitureApplyPO.id=" +
                        new Long(applyId));
            }
            session.flush();
            resultflag = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
        }
        return resultflag;
    }
    
    
    /**
     * 根据用车信息id,判断是否有发车登记信息
     * @param applyId:申请记录id
     * @return：是否有发车登记信息
     * @throws Exception
     */
    public boolean isVoitureSendPO(String applyId) throws Exception
    {
		boolean isflag = false;
		begin();
		try
		{
			// Like isVoitureAuditingPO, but for dispatch records: true when at least one refers to
			// the application.
			List list = session.createQuery("select po from com.cytenia.ezoffice.voiture.po.VoitureSendPO po "+
							"where po.voitureApplyPO.id="+new Long(applyId)).list();
			if(list.size()>0){
				isflag = true;
			}
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		    throw e;
		}
		finally{
		    session.close();
		    session = null;
		}
		
		return isflag;
    }    
    
    /**
    * 更新发车登记
    * @param vsPO:发车登记
    * @param id：需修改的发车登记id
    * @return：Int
    * @throws Exception
    */
    public Integer updateVoitureSend(VoitureSendPO vsPO,String id) throws Exception
    {
    	int iReturnNum = 2;
        begin();
        try
        {
        	System.out.println("sendid:"+id);
            // Copies the listed dispatch fields from vsPO onto the row loaded by the id parameter,
            // including the references to the application and the vehicle; vsPO's own id plays no
            // part.
            VoitureSendPO voitureSendPO = (VoitureSendPO) session.load(
            		VoitureSendPO.class, new Long(id));
            voitureSendPO.setKeepingFee(vsPO.getKeepingFee());
            voitureSendPO.setMisMealFee(vsPO.getMisMealFee());
            voitureSendPO.setOverTime(vsPO.getOverTime());
            voitureSendPO.setOverTimeHoliDay(vsPO.getOverTimeHoliDay());
            voitureSendPO.setOverTimeWeekend(vsPO.getOverTimeWeekend());
            voitureSendPO.setSendCount(vsPO.getSendCount());
            voitureSendPO.setSendEndDate(vsPO.getSendEndDate());
            voitureSendPO.setSendEndKilo(vsPO.getSendEndKilo());
            voitureSendPO.setSendHolidayCount(vsPO.getSendHolidayCount());
            voitureSendPO.setSendNumber(vsPO.getSendNumber());
            voitureSendPO.setSendStartDate(vsPO.getSendStartDate());
            voitureSendPO.setSendStartKilo(vsPO.getSendStartKilo());
            voitureSendPO.setTravelFee(vsPO.getTravelFee());
            voitureSendPO.setVoitureApplyPO(vsPO.getVoitureApplyPO());
            voitureSendPO.setVoiturePO(vsPO.getVoiturePO());
            voitureSendPO.setKiloPrice(vsPO.getKiloPrice());
            voitureSendPO.setSendStartTime(vsPO.getSendStartTime());
            voitureSendPO.setSendEndTime(vsPO.getSendEndTime());
            voitureSendPO.setSendStartTimeTotal(vsPO.getSendStartTimeTotal());
            voitureSendPO.setSendEndTimeTotal(vsPO.getSendEndTimeTotal());
            
            //otherAllowance 其他补贴 
            //lostFee 丢失费用
            voitureSendPO.setOtherAllowance(vsPO.getOtherAllowance());
            voitureSendPO.setLostFee(vsPO.getLostFee());
            //备注
            voitureSendPO.setSendRemark(vsPO.getSendRemark());
            
            session.update(voitureSendPO);
            session.flush();
            iReturnNum = 0;
        }
        catch (Exception e)
        {
            transaction.rollback();
            System.out.println("---------------------------------------------");
            e.printStackTrace();
            System.out.println("---------------------------------------------");
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return new Integer(iReturnNum);
    }
    
    /**
     * 按查询条件得到车辆id串
     * @param orgId 未使用
     * @param employeeId 查询条件(hql的where子句)
     * @return 以逗号分隔的车辆id串
     */    
    public String getVoitureUseRange(String orgId, String employeeId) throws Exception
    {
    	StringBuffer sb = new StringBuffer();
    	begin();
        try{
        	// employeeId is appended as given after "where", so the caller supplies a complete HQL
        	// condition. Each matching vehicle id is followed by a comma: two matches give, for
        	// example, "3,7,", and no match gives "".
        	String hql = "select po.id,po.useRangeId,po.useRangeName from  "+
                	     "com.cytenia.ezoffice.voiture.po.VoiturePO po where ";
            hql += "" + employeeId + "";            
			List employeeIds = session.createQuery(hql).list();
			for(int i = 0;i < employeeIds.size(); i++){
				Object employess[] = (Object[])employeeIds.get(i);
				sb.append(employess[0].toString()).append(",");
			}
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        finally
        {
            session.close();
            session = null;
            transaction = null;
        }
        return sb.toString();    	
    }
    
    /**
     * 根据当前登录用户得到其可用车辆的id
     * @param employeeId 登录用户id
     * @param orgId 以"."分隔的部门id串
     * @return 以逗号分隔的车辆id串
     */    
    private String getVoitureUseRanges(String employeeId, String orgId) throws Exception
    {
    	StringBuffer sb = new StringBuffer();
    	begin();
        try{
        	// Reads every vehicle and skips those whose useRangeId or useRangeName is null. The
        	// comma-separated useRangeName entries are compared with the "."-separated parts of
        	// orgId and with employeeId.
        	String hql = "select po.id,po.useRangeId,po.useRangeName from "+
                	     "com.cytenia.ezoffice.voiture.po.VoiturePO po";                 
			List employeeIds = session.createQuery(hql).list();
			here:
			for(int i = 0;i < employeeIds.size(); i++){
				Object employess[] = (Object[])employeeIds.get(i);
				String[] useRangeNames = null;
				if(employess[1] == null || employess[2]== null) continue;
				useRangeNames = employess[2].toString().split(",");
				
				// orgId is split anew for each vehicle; for "10.20" the parts are ["10", "20"].
				StringTokenizer st = new StringTokenizer(orgId,".");
	        	String[] useRanges = new String[st.countTokens()];
	        	for(int j = 0; st.hasMoreElements(); j++)
	            {
	            	useRanges[j] = st.nextElement().toString();
	            }
	        	
				// An entry equal to an orgId part appends the vehicle id, and the inner break
				// stops at the first matching part, though a later entry can append it again. An
				// entry equal to employeeId appends the id and moves straight to the next vehicle
				// through the labelled continue.
				for(int k = 0;k < useRangeNames.length; k++){
					for(int m = 0;m < useRanges.length; m++){
						if(useRangeNames[k].equals(useRanges[m])){
							sb.append(employess[0].toString()).append(",");
							break;
						}						
					}
					if(employeeId.equals(useRangeNames[k])){
						sb.append(employess[0].toString()).append(",");
						continue here;
					}
				}								
			}
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            throw e;
        }
        return sb.toString();    	
        
    }    
    
    /**
     * 得到车辆反馈信息
     * @param voitureApplyId:申请记录id
     * @return：反馈信息
     * @throws Exception
     */
    public VoitureFeedbackPO getVoitureFeedbackPO(String voitureApplyId) throws Exception
    {
    	VoitureFeedbackPO po = new VoitureFeedbackPO();
		begin();
		try
		{			
			List list = new ArrayList();
			String hql = "";
			// The application id is matched against the feedback's voitureId field. When nothing
			// matches, a new empty VoitureFeedbackPO is returned rather than null.
			hql = "select po from com.cytenia.ezoffice.voiture.po.VoitureFeedbackPO po where po.voitureId =:applyId";
	        list = session.createQuery(hql).setLong("applyId",new Long(voitureApplyId).longValue()).list();	        
	        session.flush();
	        if (list != null && list.size() > 0)
	        {
	        	po = (VoitureFeedbackPO)list.get(0);
	        }
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		    throw e;
		}
		finally{
		    session.close();
		    session = null;
		}

        return po;
    	
    }
    
    public String updateVoitureFeedbackPO(VoitureFeedbackPO a_vfPO) throws Exception
	{
		String a_sReturnNum = "1";
		begin();
		try
		{
			// The caller's object is passed to session.update as given and flushed; "1" is
			// returned on success, and failures are rethrown.
			session.update(a_vfPO);
			session.flush();
			a_sReturnNum = "1";
		}
		catch (Exception e)
		{
			a_sReturnNum = "-1";
			e.printStackTrace();
			throw e;
		}
		finally
		{
			session.close();
			session = null;
		}

		return a_sReturnNum;
	}    
    
    
    /**
     * 保存车辆反馈信息
     * @return:Long
     * @throws Exception
     */
    public Long saveVoitureFeedbackPO(VoitureFeedbackPO a_vfPO) throws Exception
	{
		Long a_id=null;
		begin();
		try
		{
			// Returns the identifier generated by session.save; failures are printed and rethrown.
			a_id = (Long)session.save(a_vfPO);
			session.flush();
		}
		catch (Exception e)
		{
			a_id = new Long("-1");
			e.printStackTrace();
			throw e;
		}
		finally
		{
			session.close();
			session = null;
		}
		return a_id;
	}	 
    
	public List getFeedbackStat(String hql) throws Exception
	{
		List oaList = new ArrayList();
		begin();
		try {
			// Runs the caller's complete HQL through session.find, with no parameters bound.
			oaList = session.find(hql);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		} finally {
			session.close();
			session = null;
		}
		return oaList;
	}    
	
	public List getFeedbackStat2(String hql, Date beginTime,Date endTime) throws Exception
	{
		List oaList = new ArrayList();
		begin();
		try {
			// The HQL must declare the named parameters bFate and eFate; setDate binds beginTime
			// and endTime as date values.
			Query query = session.createQuery(hql);
			query.setDate("bFate", beginTime);
			query.setDate("eFate", endTime);
			oaList = query.list();
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		} finally {
			session.close();
			session = null;
		}
		return oaList;
	}	
	
	/**
	 * 判断所指定的时间是否所选的车辆当前已经被安排
	 * @param voitureId :所选车辆的ID
	 * @param startDate :用车开始日期
	 * @param startTime :用车开始时间
	 * @param endDate :用车结束日期
	 * @param endTime :用车结束时间
	 * @return :0 表示可以使用，如果大于0表示当前时间不适合安排，表示时间有重叠，重叠的次数
	 * @throws Exception
	 */
	public String isImpropriateTime(Long voitureId,String startDate,String startTime,String endDate,String endTime) throws Exception
	{
		String returnStr = "0";
		begin();
		try {
			// Counts the vehicle's applications that clash with the requested period and returns
			// that count as text, so "0" means the vehicle is free.
			String sql = "count(*)";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The incoming dates are parsed by the java.util.Date(String) constructor and
			// reformatted as yyyy-MM-dd before they go into the HQL. Text that the constructor
			// cannot parse throws IllegalArgumentException, which is printed and rethrown.
			startDate = sdf.format(new java.util.Date(startDate));
			endDate = sdf.format(new java.util.Date(endDate));
			String databaseType = SystemCommon.getDatabaseType();
			String hql = "";
			if(databaseType.indexOf("mysql")>=0)//mysql
			{
				//被占用的情况一 完全包括情况
				hql = "select "+sql+" from com.cytenia.ezoffice.voiture.po.VoitureApplyPO po where po.voitureId="+voitureId;
				hql += " and (";
				// Four cases are joined by OR. An existing booking may cover the whole requested
				// period, contain the requested start day and start time, or contain the requested
				// end day and end time. It may also lie within the requested dates, whatever its
				// times. Date columns and time columns are compared separately.
				hql += "(po.startDate<='"+startDate+"' and po.endDate>='"+endDate+"' and po.startTime<=:startTime and po.endTime>=:endTime) ";
				//被占用的情况二 交叉情况
				hql += " or (po.startDate<='"+startDate+"' and '"+startDate+"'<=po.endDate and po.startTime<=:startTime and :startTime<=po.endTime)";
				//被占用的情况三 在之间
				hql += " or (po.startDate<='"+endDate+"' and '"+endDate+"'<=po.endDate and po.startTime<=:endTime and :endTime<=po.endTime)";
				//被占用的情况四 重叠情况
				hql += " or (po.startDate>='"+startDate+"' and '"+endDate+"'>=po.endDate)";
				hql += ")";
			}
			else//oracle
			{                      
				//被占用的情况一 完全包括情况
				hql = "select "+sql+" from com.cytenia.ezoffice.voiture.po.VoitureApplyPO po where po.voitureId="+voitureId;
				hql += " and (";
				// These are the same four cases as in the MySQL branch, with each date literal
				// passed through FN_STRTODATE.
				hql += "(po.startDate<=EZOFFICE.FN_STRTODATE('"+startDate+"','S') and po.endDate>=EZOFFICE.FN_STRTODATE('"+endDate+"','S') and po.startTime<=:startTime and po.endTime>=:endTime) ";
				//被占用的情况二 交叉情况
				hql += " or (po.startDate<=EZOFFICE.FN_STRTODATE('"+startDate+"','S') and EZOFFICE.FN_STRTODATE('"+startDate+"','S')<=po.endDate and po.startTime<=:startTime and :startTime<=po.endTime)";
				//被占用的情况三 在之间
				hql += " or (po.startDate<=EZOFFICE.FN_STRTODATE('"+endDate+"','S') and EZOFFICE.FN_STRTODATE('"+endDate+"','S')<=po.endDate and po.startTime<=:endTime and :endTime<=po.endTime)";
				//被占用的情况四 重叠情况
				hql += " or (po.startDate>=EZOFFICE.FN_STRTODATE('"+startDate+"','S') and EZOFFICE.FN_STRTODATE('"+endDate+"','S')>=po.endDate)";
				hql += ")";
			}
			// Only the two times are bound as parameters; the dates were concatenated into the HQL
			// after being reformatted.
			Query query = session.createQuery(hql);
			query.setString("startTime", startTime);
			query.setString("endTime", endTime);
			List oaList = query.list();
			// count(*) always returns one row, and its value becomes the returned string.
			if(null != oaList)
			{
				if(oaList.get(0) != null)
					returnStr = oaList.get(0).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
            throw e;
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return returnStr;
	}
	
	public List exportUseList(String select,String from,String where) throws Exception
	{
		List oaList = new ArrayList();
		begin();
		try {
			// Builds the query as "select " + select + " from " + from + where, so where must
			// begin with a space, as in " where po.id>0". Unlike the other methods, an exception
			// here is printed and not rethrown, and the empty list is returned.
			oaList = session.createQuery("select "+select+" from "+from+where).list();
		}catch(Exception e) {
            e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return oaList;
	}
}
