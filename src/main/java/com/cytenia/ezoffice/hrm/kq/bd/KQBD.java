/*
 * Provides the attendance module's persistence and calculation methods over Hibernate sessions and
 * plain JDBC. It covers create, read, update and delete for attendance users, rules, special
 * users, leave types, work times, settings and import batches, and it turns imported punch rows
 * into daily attendance records. Most methods call begin() to get the inherited session field,
 * then close and null that field in finally, so a method that needs another session-using method
 * calls it before its own begin() or after its own close. Punches saved by saveKQRecordImp become
 * KQRecordPO rows in generateKQRecord, and updateKQRecordState then hands each unstatused record
 * to KQCalc.
 */
package com.cytenia.ezoffice.hrm.kq.bd;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.hrm.kq.po.KQImportPO;
import com.cytenia.ezoffice.hrm.kq.po.KQLeaveTypePO;
import com.cytenia.ezoffice.hrm.kq.po.KQRulePO;
import com.cytenia.ezoffice.hrm.kq.po.KQUserPO;
import com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.EmployeeVO;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;
import org.apache.log4j.Logger;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.hrm.kq.KQUtils;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO;
import com.cytenia.ezoffice.hrm.kq.po.KQRecordPO;
import com.cytenia.org.manager.bd.ManagerBD;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import net.sf.hibernate.HibernateException;
import com.cytenia.common.util.WfUtils;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import java.util.HashMap;
import com.cytenia.ezoffice.hrm.kq.po.KQSetPO;
import java.text.DecimalFormat;
import java.util.Calendar;
import com.cytenia.common.db.Dbutil;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Data-access methods for attendance user, rule, special-user, leave-type and
 * import records.
 */
public class KQBD extends HibernateBase
{
    /**
     * Shared logger: debug traces of generated ids, work-time bounds and hour totals, plus the
     * error logged by getUserAccountList.
     */
    private static Logger logger = Logger.getLogger(KQBD.class.getName());
    
    //保存实体方法
    public Long savePO(Object po) {
      // Saves any mapped entity and returns the identifier Hibernate generated, cast to Long. The
      // flush sends the insert before the session is closed. On any failure the trace is printed
      // and -1 is returned, so callers check for -1 instead of catching.
      Long id = new Long(-1);
      try {
        begin();
        id = (Long) session.save(po);
        session.flush();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return id;
    }
    
  //员工考勤序号信息
    public KQUserPO getKQUserPO(String empId) {
      // Builds one employee's attendance view. It takes the stored KQUserPO, or a blank one when
      // none exists, and fills in the employee id, the employee name and the name string of the
      // first organization the user query returns. empId must parse as a long, and it is also
      // concatenated into the HQL. If the user has no organization, vo stays null, the exception
      // is printed and the partly filled object is still returned.
      KQUserPO po = null;
      try {
        begin();
        po = (KQUserPO) session.get(KQUserPO.class, new Long(empId));
        if (po == null) {
          po = new KQUserPO();
        }
        // load returns a proxy, and getEmpName below forces the fetch, so an id with no employee
        // fails at that call.
        EmployeeVO emp = (EmployeeVO) session.load(EmployeeVO.class,
                                                   new Long(empId));
        po.setEmpId(new Long(empId));
        po.setEmpName(emp.getEmpName());
        OrganizationVO vo = null;
        Iterator itor = session.createQuery(
            "select vo from com.cytenia.org.vo.usermanager.UserPO po join po.organizations vo where po.empId="
            + empId).iterate();
        if (itor.hasNext()) {
          vo = (OrganizationVO) itor.next();
        }
        po.setOrgName(vo.getOrgNameString());
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return po;
    }
    
  //保存员工考勤序号信息
    public String saveKQUserPO(KQUserPO po) {
      // Returns "-2" when another undeleted employee already holds the same attendance code, "1"
      // after an insert or update, and "-1" when anything fails. The early return inside try still
      // runs finally, so the session is closed on that path too.
      String flag = "-1";
      try {
        begin();
        // The duplicate check excludes the employee being saved, so saving the same code again for
        // the same person passes.
        Query query = session.createQuery("select ppo.kqCode from com.cytenia.org.vo.usermanager.UserPO po, KQUserPO ppo where po.empId = ppo.empId and po.userIsDeleted=0 and ppo.kqCode= :code and po.empId != "+po.getEmpId());

        query.setString("code",po.getKqCode());
        List list = query.list();
        if(list!=null&&list.size()>0){
          return "-2";
        }
        // An existing row is changed in place: it is persistent in this session, so the flush
        // below writes the new code and type without an explicit update call.
        KQUserPO dbPO = (KQUserPO)session.get(KQUserPO.class,po.getEmpId());
        if(dbPO==null){
          session.save(po);
        }else{
          dbPO.setKqCode(po.getKqCode());
          dbPO.setKqType(po.getKqType());
        }
        session.flush();
        flag = "1";
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return flag;
    }
    
//    调休结算无考勤记录时间表
    public SpecialUserPO loadSpecialUserPO(Long id) {
      // Returns null both when no row has the id and when the lookup throws; the same holds for
      // the other load methods below.
      SpecialUserPO po = null;
      try {
        begin();
        po = (SpecialUserPO) session.get(SpecialUserPO.class, id);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return po;
    }
    
  //签到签退规则表
    public KQRulePO loadKQRulePO(Long id) {
      KQRulePO po = null;
      try {
        begin();
        po = (KQRulePO) session.get(KQRulePO.class, id);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return po;
    }
    
  //修改调休结算无考勤记录时间表
    public Long modifySpecialUserPO(SpecialUserPO po) {
      // Copies every editable field onto the persistent row loaded by id, and the flush writes
      // them. On success the caller's own id comes back. It returns -1 when the id has no row (the
      // null dereference is caught) or when the write fails.
      Long id = new Long( -1);
      try {
        begin();
        SpecialUserPO dbPO = (SpecialUserPO) session.get(SpecialUserPO.class,
            po.getId());
        dbPO.setEmp(po.getEmp());
        dbPO.setBeginDate(po.getBeginDate());
        dbPO.setEndDate(po.getEndDate());
        dbPO.setBeginTime(po.getBeginTime());
        dbPO.setEndTime(po.getEndTime());
        dbPO.setLateTime(po.getLateTime());
        dbPO.setAbsenteeismTime(po.getAbsenteeismTime());
        dbPO.setLeaveEarlyTime(po.getLeaveEarlyTime());
        dbPO.setOverTime(po.getOverTime());
        dbPO.setReason(po.getReason());
        session.flush();
        id = po.getId();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return id;
    }
    
//  修改签到签退规则表
    public Long modifyKQRulePO(KQRulePO po) {
      // Overwrites every rule setting except the id, including the range id lists and user id
      // lists. The caller must therefore pass a fully populated rule, because a null field here
      // also clears the stored value.
      Long id = new Long( -1);
      try {
        begin();
        KQRulePO dbPO = (KQRulePO) session.get(KQRulePO.class, po.getRuleId());
        dbPO.setRuleName(po.getRuleName());
        dbPO.setRuleAddress(po.getRuleAddress());
        dbPO.setRuleAlert(po.getRuleAlert());
        dbPO.setRuleScope(po.getRuleScope());
        dbPO.setRuleAlertTime(po.getRuleAlertTime());
        dbPO.setRuleDistance(po.getRuleDistance());
        dbPO.setRuleException(po.getRuleException());
        dbPO.setRuleLatitude(po.getRuleLatitude());
        dbPO.setRuleLongitude(po.getRuleLongitude());
        dbPO.setRuleMajor(po.getRuleMajor());
        dbPO.setRuleMinor(po.getRuleMinor());
        dbPO.setRuleUuid(po.getRuleUuid());
        dbPO.setRuleWifiIpStr(po.getRuleWifiIpStr());
        dbPO.setRuleType(po.getRuleType());
        dbPO.setRuleRange(po.getRuleRange());
        dbPO.setRuleRangeIds(po.getRuleRangeIds());
        dbPO.setRuleRangeUserIds(po.getRuleRangeUserIds());
        dbPO.setRuleAlertType(po.getRuleAlertType());
        session.flush();
        id = po.getRuleId();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return id;
    }
    
//  删除调休结算无考勤记录时间表
    public boolean deleteSpecialUserPO(Long id) {
      // Returns true even when no row had the id. It returns false only when the lookup or the
      // delete throws.
      boolean flag = false;
      try {
        begin();
        SpecialUserPO po = (SpecialUserPO) session.get(SpecialUserPO.class, id);
        if (po != null) {
          session.delete(po);
          session.flush();
        }
        flag = true;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return flag;
    }
    
//  删除签到签退规则表
    public boolean deleteKQRulePO(Long id) {
      boolean flag = false;
      try {
        begin();
        KQRulePO po = (KQRulePO) session.get(KQRulePO.class, id);
        if (po != null) {
          session.delete(po);
          session.flush();
        }
        flag = true;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return flag;
    }
    
//  批量删除调休结算无考勤记录时间表
   public boolean batchDelSpecialUserPO(String ids) {
     // ids is a comma-separated list such as "4,9,12". The check sits outside the try, so a
     // non-numeric piece throws NumberFormatException to the caller instead of returning false.
     // Pieces are not trimmed, so "4, 9" fails on " 9", and a list that starts with a comma is
     // parsed whole and fails.
     boolean flag = false;
     // ids are concatenated into the HQL, so each one must be numeric
     if(ids.indexOf(",")>0){
       String[] spiltIds = ids.split(",");
       for(int i=0;i<spiltIds.length;i++){
         Long.parseLong(spiltIds[i]);
       }
     }else{
       Long.parseLong(ids);
     }

     try {
       begin();
       // The query form of delete loads every matching SpecialUserPO and deletes each one; the
       // flush then issues the statements.
       session.delete(
           "from com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO po where po.id in (" +
           ids + ")");
       session.flush();
       flag = true;
     }
     catch (Exception ex) {
       ex.printStackTrace();
     }
     finally {
       try {
         session.close();
         session = null;
       }
       catch (Exception e) {
         e.printStackTrace();
       }
     }
     return flag;
   }
    
//  批量删除签到签退规则表
    public boolean batchDelKQRulePO(String ids) {
      // Here pieces are trimmed before parsing, and a bad piece makes the method return false
      // rather than throw. A null ids skips the check entirely.
      boolean flag = false;
      // ids are concatenated into the HQL, so only numeric ids are accepted
      if(ids!=null){
        String[] spiltIds = ids.split(",");
        for(int i=0;i<spiltIds.length;i++){
          try {
            Long.parseLong(spiltIds[i].trim());
          }
          catch (NumberFormatException ex) {
            return false;
          }
        }
      }

      try {
        begin();
        session.delete(
            "from com.cytenia.ezoffice.hrm.kq.po.KQRulePO po where po.ruleId in (" +
            ids + ")");
        session.flush();
        flag = true;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return flag;
    }
    
//  请假类型定义
    public KQLeaveTypePO loadKQLeaveTypePO(Long id) {
      KQLeaveTypePO po = null;
      try {
        begin();
        po = (KQLeaveTypePO) session.get(KQLeaveTypePO.class, id);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return po;
    }
    
//  保存修改请假类型定义
    public Long modifyKQLeaveTypePO(KQLeaveTypePO po) {
      // Overwrites the leave type, the limit mode, the yearly, monthly and personal day counts,
      // the display and submit flags, and the three scope lists. The id itself is not changed.
      Long id = new Long( -1);
      try {
        begin();
        KQLeaveTypePO dbPO = (KQLeaveTypePO) session.get(KQLeaveTypePO.class,
            po.getId());
        dbPO.setLeaveType(po.getLeaveType());
        dbPO.setLimitDaysType(po.getLimitDaysType());
        dbPO.setYearDays(po.getYearDays());
        dbPO.setMonthDays(po.getMonthDays());//月天数
        dbPO.setPersonDays(po.getPersonDays());//个人天数
        dbPO.setIsShow(po.getIsShow());//是否显示
        dbPO.setIsSubmit(po.getIsSubmit());//可提交
        dbPO.setScopeName(po.getScopeName());
        dbPO.setScopeUserIds(po.getScopeUserIds());
        dbPO.setScopeOrgIds(po.getScopeOrgIds());
        dbPO.setScopeGroupIds(po.getScopeGroupIds());
        session.flush();
        id = po.getId();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return id;
    }
    
//  删除请假类型定义
    public boolean deleteKQLeaveTypePO(Long id) {
      boolean flag = false;
      try {
        begin();
        KQLeaveTypePO po = (KQLeaveTypePO) session.get(KQLeaveTypePO.class, id);
        if (po != null) {
          session.delete(po);
          session.flush();
        }
        flag = true;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return flag;
    }
    
//  批量删除请假类型定义
    public boolean batchDelKQLeaveTypePO(String ids) {
      // Same check as batchDelSpecialUserPO: an untrimmed or non-numeric piece throws out of the
      // method before any session is opened.
      boolean flag = false;
      // ids are concatenated into the HQL, so each one must be numeric
      if(ids.indexOf(",")>0){
        String[] spiltIds = ids.split(",");
        for(int i=0;i<spiltIds.length;i++){
          Long.parseLong(spiltIds[i]);
        }
      }else{
        Long.parseLong(ids);
      }

      try {
        begin();
        session.delete(
            "from com.cytenia.ezoffice.hrm.kq.po.KQLeaveTypePO po where po.id in (" +
            ids + ")");
        session.flush();
        flag = true;
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      finally {
        try {
          session.close();
          session = null;
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      return flag;
    }
    
    /**
     * Returns the leave types whose scope names the user or any of the user's organizations. When
     * several rows in a row share a leave type, only the first of them is kept. Failures are
     * printed, and whatever was collected so far is returned.
     */
    public List getKQLeaveTypeByUserId(String userId,String orgIdString,boolean isShow){
      List result = new ArrayList();
      // orgIdString must be wrapped in single $ markers, with ids joined by $$. "$12$$40$" becomes
      // "12$$40" and then ids 12 and 40. A null string, or one shorter than two characters, throws
      // here before the try.
      orgIdString = orgIdString.substring(1,orgIdString.length()-1);
      String[] s = orgIdString.split("\\$\\$");
      String sql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQLeaveTypePO po where 1=1 ";

      // One named parameter per organization keeps the patterns out of the HQL text. The clause
      // loop and the binding loop below must use the same index i.
      sql = sql + " and (po.scopeUserIds like :scopeUser ";
      //范围内
      for(int i=0;i<s.length;i++){
        sql = sql + " or po.scopeOrgIds like :scopeOrg"+i+" ";
      }
      sql = sql + ") ";
      sql = sql + " order by po.id";
      try{
        begin();
        Query q = this.session.createQuery(sql);
        // User scopes store ids between $ signs and organization scopes between * signs, so user 7
        // matches "%$7$%" and org 12 matches "%*12*%".
        q.setString("scopeUser", "%$"+userId+"$%");
        for(int i=0;i<s.length;i++){
          q.setString("scopeOrg"+i, "%*"+s[i]+"*%");
        }
        List l = q.list();
        if(l!=null&&l.size()>0){
          // keep only the first record of each consecutive leave type
          int lb = -100;
          for(int i=0;i<l.size();i++){
            KQLeaveTypePO kqLeave = (KQLeaveTypePO)l.get(i);
            int type = kqLeave.getLeaveType();
            if(lb!=type){
              result.add(kqLeave);
              lb = type;
            }
          }
        }

      }catch(Exception e){
        e.printStackTrace();
      }finally{
       try {
         session.close();
         session = null;
       }
       catch (Exception ex) {
         ex.printStackTrace();
       }
      }
      return result;
    }

  /**
   * 查询帐号入职的日期
   * @param s String
   * @return Date
   */
  public Date getEntryDateByUserId(String s) {
    // Returns the employee's company entry date. A non-numeric id or a missing employee ends in
    // the catch and yields null, and finally still closes the session after either return.
    try {
      begin();
      EmployeeVO employeevo = (EmployeeVO) session.get(EmployeeVO.class,
          new Long(s));
      return employeevo.getIntoCompanyDate();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    finally {
      try {
        session.close();
        session = null;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

  }
  /**
   * Inserts one import header and returns true once the insert has been flushed.
   */
  public boolean impKQtj(KQImportPO kqImpPO) {
    boolean flag = false;
    try {
      begin();
      session.save(kqImpPO);
      session.flush();
      flag = true;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      try {
        session.close();
        session = null;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return flag;
  }
  /**
   * Initializing the detail collection while the session is open lets callers walk getMxPO() after
   * the session is closed. A missing id leaves po null, the initialize call throws, and null is
   * returned.
   */
  public KQImportPO loadKQImportPO(Long id) {
    KQImportPO po = null;
    try {
      begin();
      po = (KQImportPO) session.get(KQImportPO.class, id);
      Hibernate.initialize(po.getMxPO());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      try {
        session.close();
        session = null;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return po;
  }
//  删除导入考勤数据导入
  public boolean deleteKQImportPO(Long id) {
    boolean flag = false;
    try {
      begin();
      KQImportPO po = (KQImportPO) session.get(KQImportPO.class, id);
      if (po != null) {
        session.delete(po);
        session.flush();
      }
      flag = true;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      try {
        session.close();
        session = null;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return flag;
  }


	//考勤管理所需BD类
	/**
	 * 批量删除导入考勤记录
	 * 
	 * @param ids
	 * @return
	 */
	public boolean batchDelKQImportPO(String ids) {
		// Checks every piece before a session is opened; a bad piece throws NumberFormatException
		// to the caller.
		boolean result = false;
		// 校验每个id都是数字
		if (ids.indexOf(",")>0) {
			String[] arr_ids = ids.split(",");
			for (int i = 0; i < arr_ids.length; i++) {
				Long.parseLong(arr_ids[i]);
			}
		} else {
			Long.parseLong(ids);
		}
		ids = EncryptUtil.sqlcode(ids);
		try {
			// Detail rows whose parent id is in the list are deleted before the parents, so no
			// detail row is left pointing at a removed header when the flush runs.
			begin();
			// 删除子表记录
			session.delete("from com.cytenia.ezoffice.hrm.kq.po.KQImportMxPO po where po.impPO.id in (" + ids + ")");
			// 删除自身表记录
			session.delete("from com.cytenia.ezoffice.hrm.kq.po.KQImportPO po where po.id in (" + ids + ")");
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 保存打卡流水信息到业务表
	 * 
	 * @param list
	 * @return
	 */
	public boolean saveKQRecordImp(List<KQRecordImpPO> list) {
		// Inserts every punch row in one session. The flush in the loop fires at i = 0, 100, 200
		// and so on, so 250 rows go out after rows 0, 100 and 200, and the final flush sends the
		// rest. A null or empty list still returns true; a failure at any row returns false.
		boolean result = false;
		try {
			begin();
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					KQRecordImpPO po = list.get(i);
					session.save(po);
					if (i % 100 == 0) {
						// flush a batch of inserts and release memory:
						session.flush();
					}
				}
				session.flush();
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 保存打卡流水信息到业务表
	 * @param list
	 * @param userId
	 * @param orgId
	 * @return
	 */
	public int saveKQRecordImp(List list, String userId, String orgId, String domainId, String userName) {
		// Saves imported punch rows, keeps only those the caller may manage under right code
		// "KQ*01*01", and returns how many unprocessed rows of the domain remain within that
		// scope. Each row goes through CommonBD.savePO, and its id is appended to a
		// comma-terminated list such as "31,32,33,".
		ManagerBD mbd = new ManagerBD();
		String whereSQL = " and "
				+ mbd.getRightFinalWhere(userId, orgId, "KQ*01*01", "po.createOrgId", "po.createUserId");

		try {
			begin();
			if (list != null && list.size() > 0) {
				String ids = "";
				CommonBD bd = new CommonBD();
				for (int i = 0; i < list.size(); i++) {
					KQRecordImpPO po = (KQRecordImpPO) list.get(i);
					Long id = bd.savePO(po, "");
					ids += id.longValue() + ",";
				}
				String new_ids = ids.substring(0, ids.length() - 1);
				String[] arr_ids = new_ids.split(",");
				// id过多时每500个拆成一组 in 条件
				String in_ids = " in (";
				if (arr_ids != null && arr_ids.length > 500) {
					for (int i = 0; i < arr_ids.length; i++) {
						in_ids += arr_ids[i] + ",";
						if (i < arr_ids.length - 1) {
							if (i % 500 == 0 && i > 0) {
								in_ids = in_ids.substring(0, in_ids.length() - 1);
								in_ids += " ) or po.id  in (";
							}
						} else {
							in_ids = in_ids.substring(0, in_ids.length() - 1);
							in_ids += " ) ";
						}
					}
				} else {
					in_ids += new_ids + ")";
				}
				// The condition from getRightFinalWhere is appended, so the query returns only the
				// saved ids the caller is allowed to see.
				String hql = "select po.id from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po "
						+ "where po.id  "
						+ in_ids + " " + whereSQL;
				List idList = bd.getListByHQL(hql);
				String ids2 = "";
				if (idList != null && idList.size() > 0) {
					for (int i = 0; i < idList.size(); i++) {
						ids2 += idList.get(i).toString() + ",";
					}
				}

				// 删除权限范围外的记录
				if (!ids.equals(ids2)) {
					String[] arr = ids.split(",");
					if (arr != null && arr.length > 0) {
						for (int i = 0; i < arr.length; i++) {
							if (ids2.indexOf(arr[i] + ",") < 0) {
								hql = " from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO imp2 " + " where imp2.id="
										+ arr[i].toString() + "";
								session.delete(hql);
							}
						}
					}
				}

				session.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Counted after this session is closed, because getImpRecordSize opens and closes its own
		// session through the same field.
		return getImpRecordSize(userId, orgId, domainId, userName, whereSQL);
	}
	/**
	 * 删除掉打卡流水业务表
	 * 
	 * @param id
	 * @return
	 */
	public boolean deleteKQRecordImpPO(Long id) {
		boolean result = false;
		try {
			begin();
			KQRecordImpPO po = (KQRecordImpPO) session.get(KQRecordImpPO.class, id);
			if (po != null) {
				session.delete(po);
				session.flush();
			}
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 删除掉打卡流水业务表
	 * 
	 * @param ids
	 * @return
	 */
	public boolean batchDelKQRecordImpPO(String ids) {
		// Every piece, including a lone id, goes through the numeric check. A failure throws
		// before the session is opened.
		boolean result = false;
		String[] arr_ids = ids.split(",");
		// 校验每个id都是数字
		for (int i = 0; i < arr_ids.length; i++) {
			Long.valueOf(Long.parseLong(arr_ids[i]));
		}
		try {
			begin();
			session.delete("from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.id in (" + ids + ")");
			session.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 根据考勤机编号取出人员EMP_ID和org_ID(EMP_ID)
	 * 
	 * @param kqcode
	 *            考勤机编号
	 * @return 人员EMP_ID和org_ID (EMP_ID)
	 */
	public List getEmpIdAndOrgidByKqcode(String kqcode) {
		// The code is bound as a parameter of the SQL query.
		String sql = "select oou.org_id,oou.emp_id from org_organization_user oou,hr_kq_user hku "
				+ "where oou.emp_id=hku.emp_id and hku.kq_code=:kqcode";
		// Each row holds org_id, then emp_id, for a user whose attendance code matches; a user in
		// two organizations gives two rows. Any failure returns null rather than an empty list.
		try {
			Map varMap = new HashMap();
			varMap.put("kqcode", kqcode);
			List list = new Dbutil().getDataListBySQL(sql, varMap);
			return list;
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Counts the domain's unprocessed rows (status '0') that also pass whereSQL, which must begin
	 * with " and ". Only HibernateException is caught, so a non-numeric domainId throws
	 * NumberFormatException to the caller once finally has closed the session.
	 */
	public int getImpRecordSize(String userId, String orgId, String domainId, String userName, String whereSQL) {
		Query query = null;
		List impList = null;
		try {
			begin();
			query = session
					.createQuery("select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.domainId="
							+ Long.parseLong(domainId) + " and po.status='0' " + whereSQL + "  order by po.kqDate");
			impList = query.list();
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (impList != null && impList.size() > 0) {
			return impList.size();
		} else {
			return 0;
		}
	}
	/**
	 * 生成考勤记录
	 * 
	 * @param userId
	 * @param orgId
	 * @return
	 */
	public String generateKQRecord(String userId, String orgId, String domainId, String userName) {
		// Turns the domain's unprocessed punch rows into one KQRecordPO per attendance user per
		// punch day, limited to rows and users inside the caller's rights. It returns
		// "noImpRecord" when no punch row qualifies, "noKqUser" when no active, undeleted user
		// with kqType 0 qualifies, and otherwise "success"; a printed exception also leaves
		// "success".
		String result = "success";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		try {
			begin();
			ManagerBD mbd = new ManagerBD();
			String whereSQL = " and "
					+ mbd.getRightFinalWhere(userId, orgId, "KQ*01*01", "po.createOrgId", "po.createUserId");
			Query query = session
					.createQuery("select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.domainId="
							+ Long.parseLong(domainId) + " and po.status='0' " + whereSQL + "  order by po.kqDate");
			// Rows are sorted by kqDate, and both the day list and the choice of first and last
			// punch below depend on that order.
			List impList = query.list();
			if (impList != null && impList.size() != 0) {// 如果导入的打卡纪录数>0才能进行下一步

				// 按权限范围筛选考勤用户
				String whereSQL2 = " and "
						+ mbd.getRightFinalWhere(userId, orgId, "KQ*01*01", "org.orgId", "upo.empId");
				// The user query uses the same right code, applied to the organization and the
				// employee id, so records are made only for users the caller may manage.
				Query userQuery = session
						.createQuery("select po from com.cytenia.ezoffice.hrm.kq.po.KQUserPO po, com.cytenia.org.vo.usermanager.UserPO upo"
								+ " join upo.organizations org where po.kqType=0 and po.empId=upo.empId and upo.userIsActive=1 and upo.userIsDeleted=0 "
								+ whereSQL2);
				List userList = userQuery.list();
				if (userList != null && userList.size() != 0) {// 如果当前域中已编辑好考勤用户信息>0才能进行下一步

					String kqDate1 = "";// 导入最初时间
					String kqDate2 = "";// 导入最后时间
					String kqDate = null;

					// Because rows are sorted, each new formatted day starts a run. Punches on
					// days A, A, B, C, C give the list A, B, C, and kqDate1 and kqDate2 take the
					// days of the first and last rows.
					List date_list = new ArrayList();

					for (int m = 0; m < impList.size(); m++) {
						KQRecordImpPO ipo = (KQRecordImpPO) impList.get(m);
						String skqDate = sdf.format(ipo.getKqDate());
						if (kqDate == null || !skqDate.equals(kqDate)) {
							kqDate = skqDate;
							date_list.add(kqDate);
						}
						if (m == 0) {
							kqDate1 = skqDate;
						}
						if (m == (impList.size() - 1)) {
							kqDate2 = skqDate;
						}
					}

					// 执行到这一步才先进行删除之前生成的数据
					String delete_whereSQL = " and ("
							+ mbd.getRightFinalWhere(userId, orgId, "KQ*01*01", "vo.orgId", "poo.empId") + ")";
					// Existing unprocessed records in the imported span and in the caller's scope
					// are deleted first, so records from an earlier run over the same days are
					// replaced. MySQL compares the yyyy/MM/dd strings directly; other databases
					// convert them with the FN_STRTODATE database function.
					String databaseType = SystemCommon.getDatabaseType();
					if (databaseType.indexOf("mysql") >= 0) {/* 处理mysql */
						delete_whereSQL += " and po.kqDate between '" + kqDate1 + "' and '" + kqDate2 + "'";
					} else {
						delete_whereSQL += " and po.kqDate between EZOFFICE.FN_STRTODATE('" + kqDate1
								+ "','L') and EZOFFICE.FN_STRTODATE('" + kqDate2 + "','L')";
					}
					String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po "
							+ "join po.emp poo join poo.organizations vo " + "where po.status='0' " + delete_whereSQL;
					List kqList = session.createQuery(hql).list();
					if (kqList != null && kqList.size() > 0) {
						for (int i = 0; i < kqList.size(); i++) {
							KQRecordPO po = (KQRecordPO) kqList.get(i);
							session.delete(po);
						}
					}

					// Hibernate's flush runs inserts before deletes, so this flush makes the
					// deletions reach the database before any new record is saved.
					session.flush();

					// Every user gets a record for every day in the list, and all punch rows are
					// scanned each time, so the work grows as days × users × rows.
					for (int n = 0; n < date_list.size(); n++) {
						String ekq_date = date_list.get(n).toString();
						for (int i = 0; i < userList.size(); i++) {
							KQUserPO upo = (KQUserPO) userList.get(i);
							String empId = upo.getEmpId() + "";
							String kqCode = upo.getKqCode();

							List ipo_list_day = new ArrayList();

							for (int j = 0; j < impList.size(); j++) {
								KQRecordImpPO ipo = (KQRecordImpPO) impList.get(j);
								String skqDate = sdf.format(ipo.getKqDate());

								// A punch belongs to the user when its attendance code equals the
								// user's kqCode and its formatted day equals the current day.
								if (ipo.getKqCode().equals(kqCode) && skqDate.equals(ekq_date)) {
									ipo_list_day.add(ipo);
								}
							}

							KQRecordPO rpo = new KQRecordPO();

							if (ipo_list_day.size() == 0) {// 如果没有打卡记录
								// A day with no punches still yields a record carrying only date,
								// employee, status and latest flag, with both times null.
								if (ekq_date != null && !ekq_date.equals("")) {
									rpo.setKqDate(new Date(ekq_date));
									rpo.setBeginTime(null);
									rpo.setEndTime(null);
									EmployeeVO emp = new EmployeeVO();
									emp.setEmpId(Long.parseLong(empId));
									emp.setDomainId(domainId);
									rpo.setEmp(emp);
									rpo.setStatus("0");
									rpo.setIs_latest(new Long(1));
								}

							} else if (ipo_list_day.size() == 1) {// 如果只有一条打卡记录，只作为上班记录
								KQRecordImpPO ipo = (KQRecordImpPO) ipo_list_day.get(0);
								Date date = ipo.getKqDate();
								// The day is parsed back from its yyyy/MM/dd text with the
								// Date(String) constructor, which drops the time part. The punch
								// time is kept separately as the value KQUtils.getSecondWithDate
								// returns.
								rpo.setKqDate(new Date(sdf.format(date)));
								rpo.setBeginTime(new Integer(KQUtils.getSecondWithDate(date)));
								rpo.setEndTime(null);
								EmployeeVO emp = new EmployeeVO();
								emp.setEmpId(Long.parseLong(empId));
								emp.setDomainId(domainId);
								rpo.setEmp(emp);
								rpo.setStatus("0");
								rpo.setMap_position_in(ipo.getMap_position());
								rpo.setIs_latest(new Long(1));
							} else {
								// With two or more punches only the first and the last count.
								// Punches at 08:55, 12:01 and 18:05 give a begin from 08:55 and an
								// end from 18:05, each with its map position.
								KQRecordImpPO ipo1 = (KQRecordImpPO) ipo_list_day.get(0);
								KQRecordImpPO ipo2 = (KQRecordImpPO) ipo_list_day.get(ipo_list_day.size() - 1);
								Date date1 = ipo1.getKqDate();
								Date date2 = ipo2.getKqDate();
								rpo.setKqDate(new Date(sdf.format(date1)));
								rpo.setBeginTime(new Integer(KQUtils.getSecondWithDate(date1)));
								rpo.setEndTime(new Integer(KQUtils.getSecondWithDate(date2)));
								EmployeeVO emp = new EmployeeVO();
								emp.setEmpId(Long.parseLong(empId));
								emp.setDomainId(domainId);
								rpo.setEmp(emp);
								rpo.setStatus("0");
								rpo.setMap_position_in(ipo1.getMap_position());
								rpo.setMap_position_out(ipo2.getMap_position());
								rpo.setIs_latest(new Long(1));
							}

							// kqStatus is not set here; updateKQRecordState later selects records
							// whose kqStatus is null.
							Long id = (Long) session.save(rpo);
							logger.debug("id----->" + id);
						}
					}
					session.flush();
				} else {
					result = "noKqUser";
				}
			} else {
				result = "noImpRecord";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	/**
	 * 考勤生成后计算并保存考勤状态
	 * 
	 * @return
	 */
	public String updateKQRecordState(String userId, String orgId, String domainId) {
		// Second step after generateKQRecord. It removes the caller's unprocessed import rows of
		// the domain, then asks KQCalc for the status of every KQRecordPO whose kqStatus is null,
		// in any domain. Each record is computed in its own session through
		// getKQRecordStateAndFlush. The method returns the last record's state, or "" when none
		// are pending.
		ManagerBD mbd = new ManagerBD();
		String whereSQL = " and "
				+ mbd.getRightFinalWhere(userId, orgId, "KQ*01*01", "po.createOrgId", "po.createUserId");
		// 删除导入流水表里对应的数据
		CommonBD commonBD = new CommonBD();
		String hql_ = "  from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.domainId=" + Long.parseLong(domainId)
				+ " and po.status='0' " + whereSQL;
		// A failed cleanup is ignored, so the status computation still runs.
		try {
			commonBD.batchDel(hql_);
		} catch (Exception e) {

		}

		String state = "";
		List list = null;
		try {
			begin();
			String hql = "select po.id from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po where po.kqStatus is null ";
			list = session.createQuery(hql).list();
			// A failing query is printed and leaves list null, which the check below handles.
			logger.debug("updateKQRecordState----list.size()=" + list.size());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		if (list != null && list.size() > 0) {
			logger.debug("updateKQRecordState遍历开始");
			for (int i = 0; i < list.size(); i++) {
				state = getKQRecordStateAndFlush(list.get(i).toString());
			}
		}
		return state;
	}
	/**
	 * Reads the field-show settings first because getFieldShowType opens and closes the shared
	 * session; called after begin(), it would close the session this method is using. KQCalc
	 * receives the session and its JDBC connection, and the flush writes whatever KQCalc changed.
	 */
	public String getKQRecordStateAndFlush(String id) {
		String fieldShowType = getFieldShowType();
		Long lid = new Long(id);
		String state = "";
		Connection conn = null;
		try {
			begin();
			conn = session.connection();
			state = (new KQCalc()).computeKQStatusAndLeaveType(lid, this.session, conn, fieldShowType);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return state;
	}
	/**
	 * Same computation as getKQRecordStateAndFlush but without a flush, so changes KQCalc makes
	 * through the session are not flushed here. kqRecordIds must hold a single numeric record id.
	 */
	public String getKQRecordState(String kqRecordIds) {
		String states = getFieldShowType();
		Long lempIds = new Long(kqRecordIds);
		String statevalue = "";
		Connection conn = null;
		try {
			begin();
			conn = this.session.connection();
			KQCalc kc = new KQCalc();
			statevalue = kc.computeKQStatusAndLeaveType(lempIds, this.session,conn,states);
		}catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try
		    {
		      this.session.close();
		      this.session = null;
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		    }
		}

		return statevalue;
	}
	/**
	 * Decides from the workflow calendar whether a date counts as overtime. A weekday inside the
	 * configured working week is overtime only when it is listed in jjDateArr. Any other weekday
	 * is overtime unless it is listed in workDateArr. Any failure yields false, and the DbOpt is
	 * closed in finally.
	 */
	public boolean isOvertime(Date kqDate){
		DbOpt dbopt = null;
		boolean flag = false;
		try
		{
		    dbopt = new DbOpt();
		    WfUtils wfu = new WfUtils();
		    
		    String workWeek = wfu.getWorkWeek(dbopt);
		    String[][] workDateArr = wfu.getWorkDate(dbopt, 1);
		    String[][] jjDateArr = wfu.getWorkDate(dbopt, 0);
		    
		    int week = wfu.getWeek(kqDate);
		    boolean isWorkWeeek = wfu.isWorkWeek(week, workWeek);
		    boolean isWorkDate = wfu.isContainsDate(kqDate,workDateArr);
		    boolean isJJDate = wfu.isContainsDate(kqDate,jjDateArr);
		    
		    boolean isOvertime = false;
		    if(isWorkWeeek){
		      if(isJJDate){
		        isOvertime = true;
		      }
		    } else {
		      if(! isWorkDate){
		        isOvertime = true;
		      }
		    }
		    flag = isOvertime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (dbopt != null) {
					dbopt.close();
					dbopt = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return flag;
	}
	public KQRecordPO loadKQRecordPO(Long id) {
		KQRecordPO po = null;
		try {
			begin();
			po = (KQRecordPO)this.session.get(KQRecordPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				this.session.close();
				this.session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return po;
	}
	/**
	 * Deleting one attendance record also clears that employee's KQRecordSumPO rows for the same
	 * day. When the record has a parent, the parent and every record sharing that parent are
	 * removed too. An id with no record returns true without deleting anything.
	 */
	public boolean deleteKQRecordPO(Long id) {
		boolean flag = false;
		try {
			begin();
			KQRecordPO po = (KQRecordPO)this.session.get(KQRecordPO.class, id);
			if (po != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String databaseType = SystemCommon.getDatabaseType();
				String where = "";
				long empId = po.getEmp().getEmpId();
				String s_kqDate = sdf.format(po.getKqDate());
				where = where + "po.emp.empId=" + empId;
				// MySQL compares the day string at both ends; other databases bracket the whole
				// day, from 00:00:00 to 23:59:59, with FN_STRTODATE.
				if (databaseType.indexOf("mysql") >= 0)
					where = where + " and po.kqDate between '" + s_kqDate + "' and '" + s_kqDate + "'";
				else {
					where = where + " and po.kqDate between EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('" + s_kqDate + " 23:59:59','L')";
				}

				String delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordSumPO po where " + where;
				this.session.delete(delHQL);
				// A parent id widens the HQL delete to the parent and all of its children;
				// otherwise the delete targets only this record's id.
				if (po.getParentId() != null)
					delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po where (po.id=" + po.getParentId().longValue() + " or po.parentId=" + po.getParentId().longValue() + " )";
				else {
					delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po where  po.id=" + po.getId().longValue();
				}
				this.session.delete(delHQL);
				this.session.delete(po);
				this.session.flush();
			}
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				this.session.close();
				this.session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	/**
	 * Applies the cascade of deleteKQRecordPO to each comma-separated id in one session and
	 * flushes once at the end. A non-numeric id throws inside the try, so nothing is flushed and
	 * false is returned. A null ids returns true.
	 */
	public boolean batchDelKQRecordPO(String ids) {
		boolean flag = false;
		try {
			begin();
			if (ids != null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String databaseType = SystemCommon.getDatabaseType();
				String where = " ";
				String[] lids = ids.split(",");
				for (int i = 0; i < lids.length; i++) {
					KQRecordPO po = (KQRecordPO)this.session.get(KQRecordPO.class, new Long(lids[i]));
					if (po != null) {
						long empId = po.getEmp().getEmpId();
						String s_kqDate = sdf.format(po.getKqDate());
						where = "po.emp.empId=" + empId;
						if (databaseType.indexOf("mysql") >= 0)
							where = where + " and po.kqDate between '" + s_kqDate + "' and '" + s_kqDate + "'";
						else {
							where = where + " and po.kqDate between EZOFFICE.FN_STRTODATE('" + s_kqDate + " 00:00:00','L') and EZOFFICE.FN_STRTODATE('" + s_kqDate + " 23:59:59','L')";
						}

						String delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordSumPO po where " + where;
						this.session.delete(delHQL);
						if (po.getParentId() != null)
							delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO  po where (po.id=" + po.getParentId().longValue() + "  or po.parentId=" + po.getParentId().longValue() + " )";
						else {
							delHQL = "from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO  po where  po.id=" + po.getId().longValue();
						}
						this.session.delete(delHQL);
						this.session.delete(po);
					}
				}

				this.session.flush();
			}
			flag = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			try {
				this.session.close();
				this.session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	/**
	 * Saves externally built attendance records and sets kqStatus to 5 on dates the calendar test
	 * marks as overtime; the test is the same as isOvertime, with the calendar loaded once. It
	 * then deletes the domain's unprocessed import rows that match where. It returns true only
	 * after the records were flushed, and an empty list returns false.
	 */
	public boolean impKQRecord(List list, String domainid, String where) {
		boolean result = false;
		Connection conn = null;
		DbOpt dbopt = null;
		try {
			begin();
			dbopt = new DbOpt();
			if ((list != null) && (list.size() > 0)) {
				WfUtils wfu = new WfUtils();
				String workWeek = wfu.getWorkWeek(dbopt);
				String[][] workDateArr = wfu.getWorkDate(dbopt, 1);
				String[][] jjDateArr = wfu.getWorkDate(dbopt, 0);

				for (int i = 0; i < list.size(); i++) {
					KQRecordPO po = (KQRecordPO)list.get(i);
					Date kqDate = po.getKqDate();
					int week = wfu.getWeek(kqDate);
					boolean isWorkWeeek = wfu.isWorkWeek(week, workWeek);
					boolean isWorkDate = wfu.isContainsDate(kqDate, workDateArr);
					boolean isJJDate = wfu.isContainsDate(kqDate, jjDateArr);
					boolean isOvertime = false;
					if (isWorkWeeek) {
						if (isJJDate)
							isOvertime = true;
					}
					else {
						if (!isWorkDate)
							isOvertime = true;
					}
					if (isOvertime) po.setKqStatus(new Integer(5));

					Long kqID = (Long)this.session.save(po);
				}

				conn = this.session.connection();
				this.session.flush();
				result = true;
				// where is appended after the status test, so it must start with " and "; domainid
				// is inserted unquoted.
				String sql = "  from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.domainId=" + domainid + " and po.status='0' " + where;
				CommonBD mBD = new CommonBD();
				mBD.batchDel(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
				if (dbopt != null) {
					dbopt.close();
					dbopt = null;
				}
				this.session.close();
				this.session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Copies only status, description, latest flag and leave type; date, times and employee are
	 * left as stored. A missing id fails inside the try, and -1 is returned.
	 */
	public Long modifyKQRecordPO(KQRecordPO po) {
		Long result = new Long(-1L);

		Connection conn = null;
		DbOpt dbopt = null;
		try {
			begin();
			dbopt = new DbOpt();
			KQRecordPO o = (KQRecordPO)this.session.get(KQRecordPO.class, po.getId());
			o.setKqStatus(po.getKqStatus());
			o.setDescriptions(po.getDescriptions());
			o.setIs_latest(po.getIs_latest());
			o.setKqStatus(po.getKqStatus());
			o.setLeaveType(po.getLeaveType());
			this.session.flush();
			result = po.getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try
		    {
		      if (conn != null) {
		        conn.close();
		        conn = null;
		      }
			if (dbopt != null) {
				dbopt.close();
				dbopt = null;
			}
		      this.session.close();
		      this.session = null;
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
		}
		return result;
	}
	/**
	 * 返回报表数据
	 */

	public List listRptData(String[] orgIds, String beginDate, String endDate) {
		// Builds one summary row per employee and organization from hr_kq_recordsum, for undeleted
		// active users in the chosen organizations, optionally limited to a date range.
		List rtnList = new ArrayList();
		String databaseType = SystemCommon.getDatabaseType();
		int flag = 0;
		// The null function and substring function default to isnull/substring and switch to
		// nvl/substr for Oracle and ifnull/substr for MySQL. flag 2 marks MySQL for the date
		// filter below.
		String nvl = "isnull";
		String substr = "substring";
		if (databaseType.indexOf("oracle") > -1) {
			flag = 1;
			nvl = "nvl";
			substr = "substr";
		} else if (databaseType.indexOf("mysql") > -1) {
			flag = 2;
			nvl = "ifnull";
			substr = "substr";
		}

		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			begin();
			conn = this.session.connection();
			stmt = conn.createStatement();
			// __orgIds starts at -1, so the organization condition always has an entry. With
			// orgIds {5} matching orgs 5 and 9, it becomes "-1,5,9". An org matches when its
			// orgidstring contains the id between $ signs.
			String __orgIds = "-1";
			if (orgIds != null) {
				String orgSql = "select distinct org_id from org_organization where 1=1 ";
				orgSql = orgSql + " and ( 1>2 ";
				for (int i = 0; i < orgIds.length; i++) {
					orgSql = orgSql + " or orgidstring like ? ";
				}
				orgSql = orgSql + ") ";

				PreparedStatement orgStmt = conn.prepareStatement(orgSql);
				for (int i = 0; i < orgIds.length; i++) {
					orgStmt.setString(i + 1, "%$" + orgIds[i] + "$%");
				}
				rs = orgStmt.executeQuery();
				while (rs.next()) {
					long orgid =rs.getLong(1);
					__orgIds = __orgIds + "," + orgid;
				}
				orgStmt.close();
			}
			rs = null;

			// Three text columns are followed by 18 sums, which matches the 21-slot arrays read
			// below.
			String sql = "";
			sql = sql + "select a.empname, c.orgnamestring, c.orgidstring";
			sql = sql + ",sum(" + nvl + "(t.s_attendance,0)) s_attendance";
			sql = sql + ",sum(" + nvl + "(t.s_late,0)) s_late";
			sql = sql + ",sum(" + nvl + "(t.s_absenteeism,0)) s_absenteeism";
			sql = sql + ",sum(" + nvl + "(t.s_leave_early,0)) s_leave_early";
			sql = sql + ",sum(" + nvl + "(t.s_overtime,0)) s_overtime";
			sql = sql + ",sum(" + nvl + "(t.s_travel,0)) s_travel";

			sql = sql + ",sum(" + nvl + "(t.t_leave,0)) t_leave";
			sql = sql + ",sum(" + nvl + "(t.t_sick_leave,0)) t_sick_leave";
			sql = sql + ",sum(" + nvl + "(t.t_rest,0)) t_rest";
			sql = sql + ",sum(" + nvl + "(t.t_annual_leave,0)) t_annual_leave";
			sql = sql + ",sum(" + nvl + "(t.t_marriage_leave,0)) t_marriage_leave";
			sql = sql + ",sum(" + nvl + "(t.t_maternity_leave,0)) t_maternity_leave";
			sql = sql + ",sum(" + nvl + "(t.t_home_leave,0)) t_home_leave";
			sql = sql + ",sum(" + nvl + "(t.t_injury_leave,0)) t_injury_leave";
			sql = sql + ",sum(" + nvl + "(t.t_beravement_leave,0)) t_beravement_leave";
			sql = sql + ",sum(" + nvl + "(t.t_familyplanning_leave,0)) t_familyplanning_leave";
			sql = sql + ",sum(" + nvl + "(t.t_breastfeed_leave,0)) t_breastfeed_leave";
			sql = sql + ",sum(" + nvl + "(t.t_other,0)) t_other";
			sql = sql + " from hr_kq_recordsum t, org_employee a, org_organization_user b, org_organization c";
			sql = sql + " where 1=1 ";
			sql = sql + " and t.status='0' ";
			sql = sql + " and t.emp_id=a.emp_id ";
			sql = sql + " and a.emp_id=b.emp_id ";
			sql = sql + " and b.org_id=c.org_id ";

			sql = sql + " and a.userisdeleted=0 and a.USERISACTIVE=1 ";

			sql = sql + " and (" + CommonUtils.convertStr(__orgIds, "c.org_id") + ")";
			PreparedStatement stmt2 = null;
			// An empty begin or end date drops the date filter and sorts descending. Otherwise
			// slashes become dashes, and the range runs from 00:00:00 of the first day to 23:59:59
			// of the last.
			if (("".equals(beginDate)) || ("".equals(endDate))) {
				sql = sql + " group by a.empname, c.orgnamestring, c.orgidstring";
				sql = sql + " order by c.orgidstring desc, a.empname desc";
				stmt2 = conn.prepareStatement(sql);
			} else {
				if (flag == 2)
					sql = sql + " and t.kq_date between ? and ? ";
				else {
					sql = sql + " and t.kq_date between EZOFFICE.FN_STRTODATE(?,'L') and EZOFFICE.FN_STRTODATE(?,'L') ";
				}
				sql = sql + " group by a.empname, c.orgnamestring, c.orgidstring";
				sql = sql + " order by c.orgidstring, a.empname";

				stmt2 = conn.prepareStatement(sql);
				stmt2.setString(1, beginDate.replaceAll("/", "-") + " 00:00:00");
				stmt2.setString(2, endDate.replaceAll("/", "-") + " 23:59:59");
			}

			rs = stmt2.executeQuery();
			while (rs.next()) {
				// Slots 0–2 hold the employee name, the org name string and the org id string.
				// Slots 3–20 hold the sums as float strings, such as "2.5".
				String[] arr = new String[21];
				for (int i = 0; i < 21; i++) {
					if (i > 2)
						arr[i] = String.valueOf(rs.getFloat(i + 1));
					else {
						arr[i] = rs.getString(i + 1);
					}
				}
				rtnList.add(arr);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
				this.session.close();
				this.session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rtnList;
	}
	public KQWorkTimePO loadKQWorkTimePO(Long id){
		KQWorkTimePO po=null;
		try{
			begin();
			po=(KQWorkTimePO)session.get(KQWorkTimePO.class,id);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				session.close();
				session=null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return po;
	}
	/**
	 * Copies the name, the AM and PM begin, end, late, absence, early-leave and overtime times,
	 * and the scope lists onto the stored row.
	 */
	public Long modifyKQWorkTimePO(KQWorkTimePO po){
		Long result = new Long(-1);
		try{
			begin();
			KQWorkTimePO o=(KQWorkTimePO)session.get(KQWorkTimePO.class,po.getId());
			o.setName(po.getName());
			o.setBeginTimeAM(po.getBeginTimeAM());
			o.setBeginTimePM(po.getBeginTimePM());
			o.setEndTimeAM(po.getEndTimeAM());
			o.setEndTimePM(po.getEndTimePM());
			o.setLateTimeAM(po.getLateTimeAM());
			o.setLateTimePM(po.getLateTimePM());
			o.setAbsenteeismTimeAM(po.getAbsenteeismTimeAM());
			o.setAbsenteeismTimePM(po.getAbsenteeismTimePM());
			o.setLeaveEarlyTimeAM(po.getLeaveEarlyTimeAM());
			o.setLeaveEarlyTimePM(po.getLeaveEarlyTimePM());
			o.setOverTimeAM(po.getOverTimeAM());
			o.setOverTimePM(po.getOverTimePM());
			o.setScopeName(po.getScopeName());
			o.setScopeUserIds(po.getScopeUserIds());
			o.setScopeOrgIds(po.getScopeOrgIds());
			o.setScopeGroupIds(po.getScopeGroupIds());
			session.flush();
			result=po.getId();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				session.close();
				session=null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	public boolean deleteKQWorkTimePO(Long id){
		boolean result=false;
		try{
			begin();
			KQWorkTimePO po=(KQWorkTimePO)session.get(KQWorkTimePO.class,id);
			if(po!=null){
				session.delete(po);
				session.flush();
			}
			result=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				session.close();
				session=null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * ids is normalized through toIdList. A non-numeric piece throws inside the try, so false is
	 * returned and nothing is deleted.
	 */
	public boolean batchDelKQWorkTimePO(String ids){
		boolean result=false;
		try{
			begin();
			session.delete("from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po where po.id in ("+toIdList(ids)+")");
			session.flush();
			result=true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				session.close();
				session=null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Rebuilds a comma list from parsed longs, trimming pieces and skipping blank ones, so " 3,
	 * ,7," becomes "3,7". Any piece that Long.parseLong rejects throws NumberFormatException.
	 */
	private static String toIdList(String ids){
		StringBuffer buf=new StringBuffer();
		String[] parts=ids.split(",");
		for(int i=0;i<parts.length;i++){
			String part=parts[i].trim();
			if(part.length()==0){
				continue;
			}
			if(buf.length()>0){
				buf.append(",");
			}
			buf.append(Long.parseLong(part));
		}
		return buf.toString();
	}
	   /**
     * 按流程名称获取当前用户有权限的流程信息
     */
    public Object[] getProcess(String userId, String orgIdString, String processName) {
        // Returns the first workflow process the user may start whose name equals processName, as
        // [process id, name, type, access database id, remind field]. It returns null when none
        // matches or the query fails. The access condition comes from ProcessBD.getProcWhereSql in
        // "new" mode.
        String hql = "select aaa.wfWorkFlowProcessId, aaa.workFlowProcessName, aaa.processType, aaa.accessDatabaseId, aaa.remindField ";
        hql += " from com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO aaa join aaa.wfPackage wpo  ";                
        try {
            this.begin();
            
            // 用户权限控制
            ProcessBD processBD = new ProcessBD();
            String procWhereSql = processBD.getProcWhereSql(userId, orgIdString,"new");
            hql += " where wpo.wfPackageId is not NULL and  ("+procWhereSql+")";
            
            //流程名称
            hql += "   and aaa.workFlowProcessName=:processName";
            //设置查询对象，并执行查询
            Query query = session.createQuery(hql);
            query.setString("processName", processName);
            List list = query.list();
            if(list!=null&&list.size()>0){
                Object[] obj =(Object[])list.get(0);
            return obj;
            }else{
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                session.close();
                session = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads five tfield.field_show values in a fixed order — leave person, cancel person, overtime
     * person, travel person, paid-leave user — joined by commas. Any missing field becomes "202",
     * giving for example "202,211,202,202,202". Callers split on commas and read indexes 0 to 4,
     * so the order and the count must stay as they are.
     */
    public String getFieldShowType(){
        String str = "";
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            conn = session.connection();
            stmt = conn.createStatement();
            String sql = "select field_show from tfield where field_name ='whir$t_leave_person' ";
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                str += rs.getString(1) + ",";
            }else{
                str +=  "202" + ",";
            }
            
            rs = null;
            sql = "select field_show from tfield where field_name ='whir$t_cancel_person' ";
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                str += rs.getString(1) + ",";
            }else{
                str +=  "202" + ",";
            }
            
            // 加班
            rs = null;
            sql = "select field_show from tfield where field_name ='whir$t_over_person' ";
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                str += rs.getString(1) + ",";
            }else{
                str +=  "202" + ",";
            }
            
            // 出差
            rs = null;
            sql = "select field_show from tfield where field_name ='whir$t_travel_person' ";
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                str += rs.getString(1) + ",";
            }else{
                str +=  "202" + ",";
            }
            
            // 年休
            rs = null;
            sql = "select field_show from tfield where field_name ='whir$_paidleave_user' ";
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                str += rs.getString(1);
            }else{
                str +=  "202";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
                if (conn != null) {
                    conn.close();
                    conn = null;
                }
                session.close();
                session = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }
    // 根据流程主表名计算对应的考勤数据
    public void kqEzFlow(HttpServletRequest request, Map map) {
        // Workflow hook driven by a map rather than the request. mainTableName chooses the
        // calculation, and recordId and domainId are passed through. The field-show settings are
        // read before begin() because getFieldShowType uses the same session field.
        String fieldShowType = this.getFieldShowType();
        String[] fieldArr = fieldShowType.split(",");
        String leave_person = "";//请假
        String over_person = "";//加班
        String travel_person = "";//出差
        String paidleave_user = "";//年休
        // The guard only checks for a non-empty array; indexes 2–4 rely on getFieldShowType having
        // produced all five entries.
        if(fieldArr != null && fieldArr.length > 0){
            leave_person = fieldArr[0].toString();
            over_person = fieldArr[2].toString();
            travel_person = fieldArr[3].toString();
            paidleave_user = fieldArr[4].toString();
        }
        boolean flag = false;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        String tableName = null;
        if(map.get("mainTableName") == null){
            tableName="";
        }else{
            tableName = String.valueOf(map.get("mainTableName"));
        }
        String recordId = map.get("recordId") == null ? "" : String.valueOf(map.get("recordId"));
        String domainId = map.get("domainId") == null ? "" : String.valueOf(map.get("domainId"));
        // An absent or blank table name ends the method before any session is opened.
        if(KQUtils.isEmpty(tableName)){
            return;
        }
        try {
            begin();
            conn = session.connection();
            stmt = conn.createStatement();
            tableName = tableName.trim().toLowerCase();
            // The name is lowercased and then matched. The leave, travel, overtime and paid-leave
            // tables each run their KQCalc routine with the matching field-show value. The cancel
            // table needs no calculation, and any other table does nothing.
            if ("whir$t_leave".equalsIgnoreCase(tableName)) {
                flag = new KQCalc().calcLeave(recordId, tableName, domainId, this.session, conn,leave_person);
            } else if ("whir$t_cancel".equalsIgnoreCase(tableName)) {
                flag = true;
            } else if ("whir$t_travel".equalsIgnoreCase(tableName)) {
                flag = new KQCalc().calcTravel(recordId, tableName, domainId, this.session, conn, travel_person);
            } else if ("whir$t_over".equalsIgnoreCase(tableName)) {
                flag = new KQCalc().calcOvertime(recordId, tableName, domainId, this.session, conn, over_person);
            } else if ("whir$_paidleave".equals(tableName)){
                flag = new KQCalc().calcPaidLeave(recordId, tableName, domainId, this.session, conn, paidleave_user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
                if (conn != null) {
                    conn.close();
                    conn = null;
                }
                session.close();
                session = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	/**
	 * 根据流程表单所属的表，计算请假、加班、出差、年休等考勤数据
	 */

	public boolean kqWorkFlow(HttpServletRequest request) {
        // Same dispatch as kqEzFlow, but the table is found from the request. p_wf_tableId names
        // the page whose form1 area gives the table, and p_wf_recordId names the record. domainId
        // comes from the HTTP session, which must hold that attribute. The method returns the
        // KQCalc result, true for the cancel table, and false for an unknown table or any failure.
        String fieldShowType = this.getFieldShowType();
        String[] fieldArr = fieldShowType.split(",");
        String leave_person = "";//请假
        String over_person = "";//加班
        String travel_person = "";//出差
        String paidleave_user = "";//年休
        if(fieldArr != null && fieldArr.length > 0){
            leave_person = fieldArr[0].toString();
            over_person = fieldArr[2].toString();
            travel_person = fieldArr[3].toString();
            paidleave_user = fieldArr[4].toString();
        }
		String recordId = request.getParameter("p_wf_recordId");
		String pageId = request.getParameter("p_wf_tableId");
		String domainId = request.getSession(true).getAttribute("domainId").toString();
		boolean flag = false;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String tableName = null;
		try {
			begin();
			conn = session.connection();
			// Only the area named form1 of the page is consulted. A page without it leaves
			// tableName null, and the method returns false.
			String sql = "select area_table from tarea where area_name='form1' and page_id=?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, pageId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				tableName = rs.getString(1);
			}
			if (!KQUtils.isEmpty(tableName)) {
				tableName = tableName.trim().toLowerCase();
				if ("whir$t_leave".equalsIgnoreCase(tableName)) {
					flag = new KQCalc().calcLeave(recordId, tableName, domainId, this.session, conn,leave_person);
				} else if ("whir$t_cancel".equalsIgnoreCase(tableName)) {
                    flag = true;
                } else if ("whir$t_travel".equalsIgnoreCase(tableName)) {
					flag = new KQCalc().calcTravel(recordId, tableName, domainId, this.session, conn, travel_person);
				} else if ("whir$t_over".equalsIgnoreCase(tableName)) {
					flag = new KQCalc().calcOvertime(recordId, tableName, domainId, this.session, conn, over_person);
				} else if ("whir$_paidleave".equals(tableName)){
					flag = new KQCalc().calcPaidLeave(recordId, tableName, domainId, this.session, conn, paidleave_user);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 获得假种已请时间 保留到天小时
	 */
	public Map getUsedNumByUserId(String userId, int year, int month, int leaveType, int limitDaysType) {
		// Returns how much of one leave type a user has used: approved leave days and hours
		// (workstatus 100) minus approved cancellations of the same type. limitDaysType 1 puts
		// year totals under "d_<leaveType>" and "h_<leaveType>". Type 2 puts month totals under
		// "d_d" and "h_h", and type 4 fills both. Types 8 and -1 use year leave minus
		// cancellations of any date. Any other value gives an empty map.
		Map result = new HashMap(0);
		//月份小于10补0
		String __month = month < 10 ? "0" + month : month + "";
		String databaseType = SystemCommon.getDatabaseType();
		String nvl = "isnull";
		if (databaseType.indexOf("oracle") > -1) {
			nvl = "nvl";
		} else if (databaseType.indexOf("mysql") > -1) {
			nvl = "ifnull";
		}
		
		String FieldShowType = getFieldShowType();
		String[] FieldShowTypeArr = FieldShowType.split(",");
		String leave_person = "";//请假人是否可以录多个
		String cancel_person = "";//销假人是否可以录多个
		// Field-show indexes 0 and 1 decide how leave rows and cancel rows match the user. When
		// the value is 211, the person column is matched with a %$id$% LIKE pattern; otherwise the
		// owner column must equal the id.
		if(FieldShowTypeArr!=null&&FieldShowTypeArr.length>0){
			leave_person = FieldShowTypeArr[0].toString();
			cancel_person =FieldShowTypeArr[1].toString();
		}
		// 请假、销假查询条件中人员的绑定参数
		String leaveUserParam = leave_person.equals("211") ? "%$" + userId + "$%" : userId;
		String cancelUserParam = cancel_person.equals("211") ? "%$" + userId + "$%" : userId;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			begin();
			conn = session.connection();
			
			String sql = "";
			String tableName_1 = "whir$t_leave";//请假
			String tableName_2 = "whir$t_cancel";//销假
			
			String sel_sql_1 = "";
			//考虑按年扣
			if (limitDaysType == 1) {
				// The cancel side is left-joined and wrapped in the null function, so a user with
				// leave but no cancellations still gets a row: 5 leave days and no cancels give 5
				// - 0 = 5. A user with only cancellations gets no row, and no keys are added.
				sql = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sql += " from ";
				sql += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sql += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_1 + "_person like ?";
				}else{
					sql += "       where " + tableName_1 + "_owner=?";
				}
				sql += "         and " + tableName_1 + "_workstatus =100 ";
				sql += "         and " + tableName_1 + "_type='" + leaveType + "'";
				// Begin dates are compared as text by prefix, so a row counts only when the column
				// starts with the four-digit year and a dash.
				sql += "         and " + tableName_1 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_1 + "_owner";
				sql += " ) a ";
				sql += " left join ";
				sql += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sql += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_2 + "_person like ? ";
				}else{
					sql += "       where " + tableName_2 + "_owner=?";
				}
				sql += "         and " + tableName_2 + "_workstatus =100 ";
				sql += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_2 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_2 + "_owner";
				sql += " ) b ";
				sql += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sql);
				// Parameter 1 is the leave-side user value and parameter 2 the cancel side, in the
				// order the two ? markers appear.
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				setDH(result, rs, leaveType);
			}
			else if (limitDaysType == 2) {
				sel_sql_1 = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sel_sql_1 += " from ";
				sel_sql_1 += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sel_sql_1 += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sel_sql_1 += "       where " + tableName_1 + "_person like ?";
				}else{
					sel_sql_1 += "       where " + tableName_1 + "_owner=?";
				}
				sel_sql_1 += "         and " + tableName_1 + "_workstatus =100 ";
				sel_sql_1 += "         and " + tableName_1 + "_type='" + leaveType + "'";
				// Month windows use the padded month, so month 3 gives the prefix "<year>-03-".
				sel_sql_1 += "         and " + tableName_1 + "_begindate like '" + year + "-"+__month+"-%'";
				sel_sql_1 += "       group by " + tableName_1 + "_owner";
				sel_sql_1 += " ) a ";
				sel_sql_1 += " left join ";
				sel_sql_1 += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sel_sql_1 += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sel_sql_1 += "       where " + tableName_2 + "_person like ? ";
				}else{
					sel_sql_1 += "       where " + tableName_2 + "_owner=?";
				}
				sel_sql_1 += "         and " + tableName_2 + "_workstatus =100 ";
				sel_sql_1 += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sel_sql_1 += "         and " + tableName_2 + "_begindate like '" + year + "-"+__month+"-%'";
				sel_sql_1 += "       group by " + tableName_2 + "_owner";
				sel_sql_1 += " ) b ";
				sel_sql_1 += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sel_sql_1);
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				if (rs.next()) {
					result.put("d_d", rs.getString(1));
					result.put("h_h", rs.getString(2));
				}
			}
			// 考虑年假选择 按年又按月
			else if (limitDaysType == 4) {
				sql = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sql += " from ";
				sql += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sql += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_1 + "_person like ?";
				}else{
					sql += "       where " + tableName_1 + "_owner=?";
				}
				sql += "         and " + tableName_1 + "_workstatus =100 ";
				sql += "         and " + tableName_1 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_1 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_1 + "_owner";
				sql += " ) a ";
				sql += " left join ";
				sql += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sql += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_2 + "_person like ? ";
				}else{
					sql += "       where " + tableName_2 + "_owner=?";
				}
				sql += "         and " + tableName_2 + "_workstatus =100 ";
				sql += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_2 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_2 + "_owner";
				sql += " ) b ";
				sql += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				setDH(result, rs, leaveType);

				// Closing the yearly statement also closes its result set before stmt is reused
				// for the monthly query.
				rs = null;
				stmt.close();

				sel_sql_1 = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sel_sql_1 += " from ";
				sel_sql_1 += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sel_sql_1 += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sel_sql_1 += "       where " + tableName_1 + "_person like ?";
				}else{
					sel_sql_1 += "       where " + tableName_1 + "_owner=?";
				}
				sel_sql_1 += "         and " + tableName_1 + "_workstatus =100 ";
				sel_sql_1 += "         and " + tableName_1 + "_type='" + leaveType + "'";
				sel_sql_1 += "         and " + tableName_1 + "_begindate like '" + year + "-"+__month+"-%'";
				sel_sql_1 += "       group by " + tableName_1 + "_owner";
				sel_sql_1 += " ) a  ";
				sel_sql_1 += " left join ";
				sel_sql_1 += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sel_sql_1 += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sel_sql_1 += "       where " + tableName_2 + "_person like ? ";
				}else{
					sel_sql_1 += "       where " + tableName_2 + "_owner=?";
				}
				sel_sql_1 += "         and " + tableName_2 + "_workstatus =100 ";
				sel_sql_1 += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sel_sql_1 += "         and " + tableName_2 + "_begindate like '" + year + "-"+__month+"-%'";
				sel_sql_1 += "       group by " + tableName_2 + "_owner";
				sel_sql_1 += " ) b ";
				sel_sql_1 += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sel_sql_1);
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				if (rs.next()) {
					result.put("d_d", rs.getString(1));
					result.put("h_h", rs.getString(2));
				}
			}
			else if (limitDaysType == 8) {
				sql = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sql += " from ";
				sql += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sql += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_1 + "_person like ?";
				}else{
					sql += "       where " + tableName_1 + "_owner=?";
				}
				sql += "         and " + tableName_1 + "_workstatus =100 ";
				sql += "         and " + tableName_1 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_1 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_1 + "_owner";
				sql += " ) a ";
				sql += " left join ";
				sql += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sql += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_2 + "_person like ? ";
				}else{
					sql += "       where " + tableName_2 + "_owner=?";
				}
				sql += "         and " + tableName_2 + "_workstatus =100 ";
				sql += "         and " + tableName_2 + "_type='" + leaveType + "'";
				// Unlike types 1 and 4, the cancel side here has no year filter, so cancellations
				// from any year are subtracted.
				sql += "       group by " + tableName_2 + "_owner";
				sql += " ) b ";
				sql += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				setDH(result, rs, leaveType);
			} else if (limitDaysType == -1) {
				sql = "select " + nvl + "(a.days,0)-" + nvl + "(b.days,0), " + nvl + "(a.hours,0)-" + nvl + "(b.hours,0)";
				sql += " from ";
				sql += "(select " + tableName_1 + "_owner emp_id, sum(" + nvl + "(" + tableName_1 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_1 + "_hours,0)) hours ";
				sql += "        from " + tableName_1;
				if(leave_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_1 + "_person like ?";
				}else{
					sql += "       where " + tableName_1 + "_owner=?";
				}
				sql += "         and " + tableName_1 + "_workstatus =100 ";
				sql += "         and " + tableName_1 + "_type='" + leaveType + "'";
				sql += "         and " + tableName_1 + "_begindate like '" + year + "-%'";
				sql += "       group by " + tableName_1 + "_owner";
				sql += " ) a ";
				sql += " left join ";
				sql += "(select " + tableName_2 + "_owner emp_id, sum(" + nvl + "(" + tableName_2 + "_days,0)) days,"
						+ " sum(" + nvl + "(" + tableName_2 + "_hours,0)) hours ";
				sql += "        from " + tableName_2;
				if(cancel_person.equals("211")){//允许多人看到该数据
					sql += "       where " + tableName_2 + "_person like ? ";
				}else{
					sql += "       where " + tableName_2 + "_owner=?";
				}
				sql += "         and " + tableName_2 + "_workstatus =100 ";
				sql += "         and " + tableName_2 + "_type='" + leaveType + "'";
				sql += "       group by " + tableName_2 + "_owner";
				sql += " ) b ";
				sql += " on a.emp_id=b.emp_id ";
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, leaveUserParam);
				stmt.setString(2, cancelUserParam);
				rs = stmt.executeQuery();
				setDH(result, rs, leaveType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) { rs.close(); rs = null; }
				if (stmt != null) { stmt.close(); stmt = null; }
				if (conn != null) { conn.close(); conn = null; }
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads only the first row into "d_"+key and "h_"+key. Callers pass the leave type as the key,
	 * so type 3 fills "d_3" and "h_3". When there is no row, the map is left unchanged.
	 */
	private Map setDH(Map val,ResultSet rs,int month) throws Exception{
		int j = 1;
		if(rs.next()){
			val.put("d_"+month,rs.getString(j++));
			val.put("h_"+month,rs.getString(j++));
		}
		
		return val;
	}
	 /**
	  * 
	  * @param po 考勤设置实体对象
	  * @return 如果创建成功则返回KQSetPO中ID的值，否则返回0；
	  */
	 public Long save(KQSetPO po) throws Exception{
	    // begin() runs before the try, so a failure to open the session propagates as an
	    // exception, while a later failure returns 0. The inherited transaction field is cleared
	    // along with the session.
	    Long result = Long.valueOf("0");
	    begin();
	    try {
	       result =(Long) session.save(po);
	       session.flush();
	    }
		catch(Exception e) {
		   result =  Long.valueOf("0");
		   e.printStackTrace();
		}
		finally {
		   session.close();
		   session = null;
		   transaction = null;
		}
		return result;
	}
	 /**
      * 取得当前单位的设置信息
      * @param domainId 单位ID
      * @return KQSetPO 
    */
    public KQSetPO loadKQSetPO(Long domainId) throws Exception{
       // Returns the first settings row for the domain, or null. domainId is concatenated into the
       // HQL text.
       begin();
       KQSetPO po = null;
       try {	       
	       	Iterator iter = session.iterate("select po from com.cytenia.ezoffice.hrm.kq.po.KQSetPO po where po.domainId="+domainId);
	   	    if(iter.hasNext())
	   	    {
	   	      po = (KQSetPO)iter.next();		      
	   	    }
	   	 }catch(Exception e) {
	   		e.printStackTrace();
	     }
	    finally {
		       session.close();
		       session = null;
		       transaction = null;
		}
	   return po;
    }
    /**
	  * 
	  * @param po 考勤设置实体对象
	  * @return 如果更新成功则返回true,否则false；
	  */
    public boolean update(KQSetPO po) throws Exception{
	    // Reattaches the detached settings object with session.update and flushes it. Any failure
	    // returns false.
	    begin();
	    boolean ret = true;
	    try {
            session.update(po);
	        session.flush(); 
        }catch (Exception e){
        	ret = false;
            e.printStackTrace();
	    }finally {
            session.close();
            session = null;
            transaction = null;
	    }
	    return ret;
    }
    /**
	   * 计算日期区间相差的天数和小时数(workday为1时除去非工作日)
	   * @param s_date String 开始日期
	   * @param e_date String 结束日期
	   * @return "天数;小时数"，未设置考勤时间时返回"noKqTime"
	*/

	public String computeDate(String s_date, String e_date,String domainId,String orgIdString,String workday) throws Exception{
		// Computes leave length between two "yyyy-MM-dd HH:mm" strings as "days;hours". It uses
		// the first work-time definition in the domain, in id order, whose organization scope
		// holds any of the caller's organizations. Each day counts at most 8 hours, and days =
		// hours / 8. With workday "1", dates that isOvertime flags are skipped. When no work time
		// matches, it returns "noKqTime".
		String str = "";
		begin();
		double days = 0;
		double hours = 0;
		try{
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	     //开始时间的秒数
	    double beginTime = Double.valueOf(KQUtils.getSecondWithDate(sdf_1.parse(s_date)));
	    double endTime = Double.valueOf(KQUtils.getSecondWithDate(sdf_1.parse(e_date)));
		
		/* 首先取得适用组织的上班时间信息 */
		String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";

		hql += " where po.domainId=:domainId";
		hql += " and (1<>1 ";

		String orgIdString_temp =orgIdString.substring(1,orgIdString.length()-1);
		

		// "$1$$5$" becomes "1$$5", then "1$5", then ids 1 and 5, each matched against scopeOrgIds
		// as "%*id*%".
		String orgIdString_Arr[] = orgIdString_temp.replaceAll("\\$\\$", "\\$").split("\\$");
		

		for(int i=0;i<orgIdString_Arr.length;i++){
			hql += " or po.scopeOrgIds like :orgId"+i;
		       
		}

		hql += ") ";
		hql += " order by po.id";
		Query query = session.createQuery(hql);
		query.setString("domainId", domainId);
		for(int i=0;i<orgIdString_Arr.length;i++){
			query.setString("orgId"+i, "%*"+orgIdString_Arr[i]+"*%");
		}
		List list = query.list();

		
		double sTimeAM = 0.0;
	    double eTimeAM = 0.0;
	    double sTimePM = 0.0;
	    double eTimePM = 0.0;
		if(list!=null && list.size()>0){
			KQWorkTimePO po = (KQWorkTimePO)list.get(0);
			sTimeAM = Double.valueOf(po.getBeginTimeAM().intValue());
		    eTimeAM = Double.valueOf(po.getEndTimeAM().intValue());
		    sTimePM = Double.valueOf(po.getBeginTimePM().intValue());
		    eTimePM = Double.valueOf(po.getEndTimePM().intValue());
		}else{
			System.out.println("没有设置考勤时间!");
			str = "noKqTime";
			// This early return skips the hour formatting, but finally still closes the session.
			return str;
		}
		    logger.debug("sTimeAM----->"+sTimeAM);
		    logger.debug("eTimeAM----->"+eTimeAM);
		    logger.debug("sTimePM----->"+sTimePM);
		    logger.debug("eTimePM----->"+eTimePM);
	    Date sdate = sdf.parse(s_date);
	    Date edate = sdf.parse(e_date);
	    List date_list = new ArrayList();
	    List tmp_list = new ArrayList();
	    Calendar calendar =Calendar.getInstance();
	    calendar.setTime(sdate);
	    Date tmpsDate=calendar.getTime();
	    long tmpeTime=edate.getTime();
	    // Lists every calendar day from the start date to the end date inclusive. Equal dates give
	    // one day; an end before the start gives none, which ends in "0.0;0.0".
	    while((tmpsDate.before(edate)) || (tmpsDate.getTime()==tmpeTime)) {
	    	tmp_list.add(sdf.format(calendar.getTime()));
	    	calendar.add(Calendar.DAY_OF_YEAR,1);
	    	tmpsDate=calendar.getTime();
	    }
	    if(tmp_list!=null){
	    	for(int n=0;n<tmp_list.size();n++){
	    		String kq_date = tmp_list.get(n).toString();
	    		boolean isOvertime=false;
	    		if("1".equals(workday)){
	    			isOvertime = isOvertime(sdf.parse(kq_date));
	    		}
	    		if(!isOvertime){
	    			date_list.add(kq_date);
	    		}
	    	}
	    }
	    if(date_list !=null){
	    	logger.debug("date_list----->"+date_list.size());
	    	for(int n=0;n<date_list.size();n++){
	    		String kq_date = date_list.get(n).toString();
	    		logger.debug("kq_date--computeDate--->"+kq_date);
	    		// First day of a multi-day range. Starting at or before the morning start counts 8
	    		// hours; otherwise only the time after the start counts, and a start during the
	    		// break counts the whole afternoon. With sTimeAM 32400, eTimeAM 43200, sTimePM
	    		// 46800, eTimePM 64800 and beginTime 36000, it adds 8 - (36000 - 32400) / 3600 =
	    		// 7.
	    		if(sdf.parse(kq_date).equals(sdf.parse(s_date)) && !sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("1----->");
	    				if(sTimeAM>=beginTime){
			                hours +=8;			            	
			                    
			            }else if(sTimeAM<beginTime && eTimePM>beginTime){
			            	if(beginTime<=eTimeAM){
			            		hours += (8.0 - (beginTime - sTimeAM)/3600 );			            		
			            	}else if(beginTime>=eTimeAM && beginTime<=sTimePM){
			            		hours += (eTimePM - sTimePM)/3600;
			            	}else if(beginTime>=sTimePM){
			            		hours += (eTimePM - beginTime)/3600;
			            	}			            	
			            }
	    		}else if(!sdf.parse(kq_date).equals(sdf.parse(s_date)) && sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("2----->");
		    			if(eTimePM<=endTime){
		    				hours +=8;
		    			}else if(sTimeAM<endTime && eTimePM>endTime){
			            	if(endTime<=eTimeAM){
			            		hours += (endTime - sTimeAM)/3600;			            	
			            	}else if(endTime>=eTimeAM && endTime<=sTimePM){
			            		hours += (eTimeAM - sTimeAM)/3600 ;
			            	}else if(endTime>=sTimePM){
			            		hours += (8.0 - (eTimePM - endTime)/3600 );
			            		
			            	}			            	
			            }
	    			
	    		} else if(sdf.parse(kq_date).equals(sdf.parse(s_date)) && sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("3----->");
		    			if(sTimeAM >= beginTime && eTimePM <= endTime){ //开始时间小于上午上班时间且结束时间大于下午下班时间
		    				hours +=8;
		    			}else if(sTimeAM < beginTime && eTimePM <= endTime){ //开始时间大于上午上班时间且结束时间大于下午下班时间
		    				if(eTimePM<=beginTime){
		    					hours +=0;
		    				}else if(beginTime<=eTimeAM){
		    					hours += 8.0 - (beginTime - sTimeAM)/3600;
		    				}else if(beginTime>=eTimeAM && beginTime<=sTimePM){
		    					hours += (eTimePM - sTimePM)/3600;
		    				}else if(beginTime>=sTimePM){
		    					hours += (eTimePM - beginTime)/3600;
		    				}
		    			}else if(sTimeAM >= beginTime && eTimePM > endTime){ //开始时间小于上午上班时间且结束时间小于下午下班时间
		    				if(endTime<=eTimeAM){
		    					hours += (endTime - sTimeAM)/3600;
		    				}else if(endTime>=eTimeAM && endTime<=sTimePM){
		    					hours += (eTimeAM - sTimeAM)/3600;
		    				}else if(endTime>=sTimePM){
		    					hours += 8.0 - (eTimePM - endTime)/3600;		    					
		    				}
		    			}else if(sTimeAM < beginTime && eTimePM > endTime){ //开始时间大于上午上班时间,结束时间小于下午下班时间
		    				if(endTime<=eTimeAM || beginTime>=sTimePM){
		    					hours += (endTime - beginTime)/3600;
		    				}else if(beginTime<=eTimeAM && endTime>=eTimeAM && endTime<=sTimePM){
		    					hours += (eTimeAM - beginTime)/3600;
		    				}else if(beginTime<=eTimeAM && endTime>=sTimePM){
		    					hours += (eTimeAM - beginTime + (endTime - sTimePM))/3600;		    					
		    				}else if(beginTime>=eTimeAM && beginTime<=sTimePM && endTime>=sTimePM){
		    					hours += (endTime - sTimePM)/3600;	
		    				}		    				    					
		    			}
	    			
	    		}else{
	    			// Days strictly between the first and the last add a full 8 hours.
	    			hours += 8.0;
	    		}	    		
	    		
	    	}
	    }
		}
		catch(Exception e) {
		   e.printStackTrace();
		}
		finally {
		   session.close();
		   session = null;
		   transaction = null;
		}
		logger.debug("hours--computeDate--->"+hours);
	    // days is hours / 8, so 20 hours give 2.5 days. Hours are rounded to two decimals and days
	    // to three, using DecimalFormat's default half-even rounding; 7 hours give "0.875;7.0".
	    days = hours/8.0;		
		
		DecimalFormat df2 = new DecimalFormat("0.00");
		DecimalFormat df3 = new DecimalFormat("0.000");
		if(!CommonUtils.isEmpty(hours)) hours=Double.valueOf(df2.format(hours));
		if(!CommonUtils.isEmpty(days)) days=Double.valueOf(df3.format(days));
		str=days+";"+hours;
		return str;
	}
	/**
	   * 计算日期区间相差的天数和小时数(workday为1时除去非工作日)，考勤时间按组织或用户范围匹配
	   * @param s_date String 开始日期
	   * @param e_date String 结束日期
	   * @return "天数;小时数"，未设置考勤时间时返回"noKqTime"
	*/

	public String computeDTDouble(String s_date, String e_date,String domainId,String orgIdString,String workday,String userId) throws Exception {
		// Same as computeDate, except that a work-time definition also matches when its
		// scopeUserIds holds the user as "$userId$". The first match by id is used, whether it was
		// found by user or by organization.
		String str = "";
		begin();
		double days = 0;
		double hours = 0;
		try{
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	     //开始时间的秒数
	    double beginTime = Double.valueOf(KQUtils.getSecondWithDate(sdf_1.parse(s_date)));
	    double endTime = Double.valueOf(KQUtils.getSecondWithDate(sdf_1.parse(e_date)));
		
		/* 首先取得适用组织或用户的上班时间信息 */
		String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";

		hql += " where po.domainId=:domainId";
		hql += " and (1<>1 ";

		String orgIdString_temp =orgIdString.substring(1,orgIdString.length()-1);
		

		String orgIdString_Arr[] = orgIdString_temp.replaceAll("\\$\\$", "\\$").split("\\$");
		

		for(int i=0;i<orgIdString_Arr.length;i++){
			hql += " or po.scopeOrgIds like :orgId"+i;
		       
		}
		hql += " or po.scopeUserIds like :userId";

		hql += ") ";
		hql += " order by po.id";
		Query query = session.createQuery(hql);
		query.setString("domainId", domainId);
		for(int i=0;i<orgIdString_Arr.length;i++){
			query.setString("orgId"+i, "%*"+orgIdString_Arr[i]+"*%");
		}
		query.setString("userId", "%$"+userId+"$%");
		List list = query.list();

		
		double sTimeAM = 0.0;
	    double eTimeAM = 0.0;
	    double sTimePM = 0.0;
	    double eTimePM = 0.0;
		if(list!=null && list.size()>0){
			KQWorkTimePO po = (KQWorkTimePO)list.get(0);
			sTimeAM = Double.valueOf(po.getBeginTimeAM().intValue());
		    eTimeAM = Double.valueOf(po.getEndTimeAM().intValue());
		    sTimePM = Double.valueOf(po.getBeginTimePM().intValue());
		    eTimePM = Double.valueOf(po.getEndTimePM().intValue());
		}else{
			System.out.println("没有设置考勤时间!");
			str = "noKqTime";
			return str;
		}
		    logger.debug("sTimeAM----->"+sTimeAM);
		    logger.debug("eTimeAM----->"+eTimeAM);
		    logger.debug("sTimePM----->"+sTimePM);
		    logger.debug("eTimePM----->"+eTimePM);
	    Date sdate = sdf.parse(s_date);
	    Date edate = sdf.parse(e_date);
	    List date_list = new ArrayList();
	    List tmp_list = new ArrayList();
	    Calendar calendar =Calendar.getInstance();
	    calendar.setTime(sdate);
	    Date tmpsDate=calendar.getTime();
	    long tmpeTime=edate.getTime();
	    while((tmpsDate.before(edate)) || (tmpsDate.getTime()==tmpeTime)) {
	    	tmp_list.add(sdf.format(calendar.getTime()));
	    	calendar.add(Calendar.DAY_OF_YEAR,1);
	    	tmpsDate=calendar.getTime();
	    }
	    if(tmp_list!=null){
	    	for(int n=0;n<tmp_list.size();n++){
	    		String kq_date = tmp_list.get(n).toString();
	    		boolean isOvertime=false;
	    		if("1".equals(workday)){
	    			isOvertime = isOvertime(sdf.parse(kq_date));
	    		}
	    		if(!isOvertime){
	    			date_list.add(kq_date);
	    		}
	    	}
	    }
	    if(date_list !=null){
	    	logger.debug("date_list----->"+date_list.size());
	    	for(int n=0;n<date_list.size();n++){
	    		String kq_date = date_list.get(n).toString();
	    		logger.debug("kq_date--computeDate--->"+kq_date);
	    		if(sdf.parse(kq_date).equals(sdf.parse(s_date)) && !sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("1----->");
	    				if(sTimeAM>=beginTime){
			                hours +=8;			            	
			                    
			            }else if(sTimeAM<beginTime && eTimePM>beginTime){
			            	if(beginTime<=eTimeAM){
			            		hours += (8.0 - (beginTime - sTimeAM)/3600 );			            		
			            	}else if(beginTime>=eTimeAM && beginTime<=sTimePM){
			            		hours += (eTimePM - sTimePM)/3600;
			            	}else if(beginTime>=sTimePM){
			            		hours += (eTimePM - beginTime)/3600;
			            	}			            	
			            }
	    		}else if(!sdf.parse(kq_date).equals(sdf.parse(s_date)) && sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("2----->");
		    			if(eTimePM<=endTime){
		    				hours +=8;
		    			}else if(sTimeAM<endTime && eTimePM>endTime){
			            	if(endTime<=eTimeAM){
			            		hours += (endTime - sTimeAM)/3600;			            	
			            	}else if(endTime>=eTimeAM && endTime<=sTimePM){
			            		hours += (eTimeAM - sTimeAM)/3600 ;
			            	}else if(endTime>=sTimePM){
			            		hours += (8.0 - (eTimePM - endTime)/3600 );
			            		
			            	}			            	
			            }
	    			
	    		} else if(sdf.parse(kq_date).equals(sdf.parse(s_date)) && sdf.parse(kq_date).equals(sdf.parse(e_date))){
	    			logger.debug("3----->");
		    			if(sTimeAM >= beginTime && eTimePM <= endTime){ //开始时间小于上午上班时间且结束时间大于下午下班时间
		    				hours +=8;
		    			}else if(sTimeAM < beginTime && eTimePM <= endTime){ //开始时间大于上午上班时间且结束时间大于下午下班时间
		    				if(eTimePM<=beginTime){
		    					hours +=0;
		    				}else if(beginTime<=eTimeAM){
		    					hours += 8.0 - (beginTime - sTimeAM)/3600;
		    				}else if(beginTime>=eTimeAM && beginTime<=sTimePM){
		    					hours += (eTimePM - sTimePM)/3600;
		    				}else if(beginTime>=sTimePM){
		    					hours += (eTimePM - beginTime)/3600;
		    				}
		    			}else if(sTimeAM >= beginTime && eTimePM > endTime){ //开始时间小于上午上班时间且结束时间小于下午下班时间
		    				if(endTime<=eTimeAM){
		    					hours += (endTime - sTimeAM)/3600;
		    				}else if(endTime>=eTimeAM && endTime<=sTimePM){
		    					hours += (eTimeAM - sTimeAM)/3600;
		    				}else if(endTime>=sTimePM){
		    					hours += 8.0 - (eTimePM - endTime)/3600;		    					
		    				}
		    			}else if(sTimeAM < beginTime && eTimePM > endTime){ //开始时间大于上午上班时间,结束时间小于下午下班时间
		    				if(endTime<=eTimeAM || beginTime>=sTimePM){
		    					hours += (endTime - beginTime)/3600;
		    				}else if(beginTime<=eTimeAM && endTime>=eTimeAM && endTime<=sTimePM){
		    					hours += (eTimeAM - beginTime)/3600;
		    				}else if(beginTime<=eTimeAM && endTime>=sTimePM){
		    					hours += (eTimeAM - beginTime + (endTime - sTimePM))/3600;		    					
		    				}else if(beginTime>=eTimeAM && beginTime<=sTimePM && endTime>=sTimePM){
		    					hours += (endTime - sTimePM)/3600;	
		    				}		    				    					
		    			}
	    			
	    		}else{
	    			hours += 8.0;
	    		}	    		
	    		
	    	}
	    }
		}
		catch(Exception e) {
		   e.printStackTrace();
		}
		finally {
		   session.close();
		   session = null;
		   transaction = null;
		}
		logger.debug("hours--computeDate--->"+hours);
	    days = hours/8.0;		
		
		DecimalFormat df2 = new DecimalFormat("0.00");
		DecimalFormat df3 = new DecimalFormat("0.000");
		if(!CommonUtils.isEmpty(hours)) hours=Double.valueOf(df2.format(hours));
		if(!CommonUtils.isEmpty(days)) days=Double.valueOf(df3.format(days));
		str=days+";"+hours;
		return str;
	}
	/**
	 * 获取当前用户的加班时间和剩余调休时间
	 * 
	 * @param domainId
	 *            域标识
	 * @param userId
	 *            当前用户标识
	 * @return 返回用户的加班时间（Object[0]）和剩余调休时间（Object[1]）
	 */
	public List getPaidleaveInfo(Long domainId, String userId) throws Exception{

		// Returns a one-element list holding [total approved overtime realtime, that total minus
		// approved paid-leave hours], both as strings: 12.5 overtime and 4 paid-leave hours give a
		// remainder of "8.5". When the domain's KQSetPO has a set value, only forms beginning on
		// or after it count. If a query fails, the list is empty.
		List list = new ArrayList();
		Object[] obj = new Object[2];

		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String tableName = "whir$t_over";
		String fieldShowType = this.getFieldShowType();
		String[] fieldArr = fieldShowType.split(",");
		String over_person = "";
		if (fieldArr != null && fieldArr.length > 0) {
			over_person = fieldArr[2].toString();
		}
		String all_realtime = "0.0";
		String realtime = "0.0";
		String paidtime = "0.0";
		// loadKQSetPO opens and closes the shared session, so it runs before this method's own
		// begin().
		KQSetPO po = this.loadKQSetPO(domainId);
		String setValue = "";
		if (po != null) {
			setValue = po.getSetValue() != null && !"".equals(po.getSetValue()) ? po.getSetValue(): "";
		}
		
		logger.debug("setValue----->" + setValue);
		this.begin();
		try {
			conn = this.session.connection();

			String sql_1 = "";

			// Overtime rows are matched like leave rows: 211 at field-show index 2 means a LIKE on
			// the person column, otherwise the owner column. Paid-leave rows below always use the
			// owner column.
			if (over_person.equals("211")) {
				sql_1 = "select sum(" + tableName + "_realtime) from " + tableName
						+ " where " + tableName + "_workstatus=100 and "
						+ tableName + "_person like ?";
			} else {
				sql_1 = "select sum(" + tableName + "_realtime) from " + tableName
						+ " where " + tableName + "_workstatus=100 and "
						+ tableName + "_owner=?";
			}

			if (!"".equals(setValue)) {
				sql_1 += " and EZOFFICE.FN_STRTODATE(" + tableName
					+ "_begindate,'L') >= EZOFFICE.FN_STRTODATE(?,'L')";
			}
			
			logger.debug("sql_1----->" + sql_1);
			stmt = conn.prepareStatement(sql_1);
			int idx = 1;
			if (over_person.equals("211")) {
				stmt.setString(idx++, "%$" + userId + "$%");
			} else {
				stmt.setString(idx++, userId);
			}
			// The set value is a day string; " 00:00:00" is appended so the comparison starts at
			// the beginning of that day.
			if (!"".equals(setValue)) {
				stmt.setString(idx++, setValue + " 00:00:00");
			}
			rs = stmt.executeQuery();

			if (rs.next()) {
				all_realtime = rs.getString(1) == null ? "0.0" : rs.getString(1);
			}
			obj[0] = all_realtime;

			tableName = "whir$_paidleave";

			String sql_3 = "select sum(" + tableName + "_hours) from " + tableName
					+ " where " + tableName + "_workstatus=100 and "
					+ tableName + "_owner=?";

			if (!"".equals(setValue)) {
				sql_3 += " and EZOFFICE.FN_STRTODATE(" + tableName
					+ "_begindate,'L') >= EZOFFICE.FN_STRTODATE(?,'L')";
			}
			
			logger.debug("sql_3----->" + sql_3);
			rs.close();
			rs = null;
			stmt.close();
			stmt = conn.prepareStatement(sql_3);
			idx = 1;
			stmt.setString(idx++, userId);
			if (!"".equals(setValue)) {
				stmt.setString(idx++, setValue + " 00:00:00");
			}
			rs = stmt.executeQuery();

			if (rs.next()) {
				paidtime = rs.getString(1) == null ? "0.0" : rs.getString(1);
			}
			logger.debug("all_realtime----->" + all_realtime);
			logger.debug("paidtime----->" + paidtime);
			realtime = String.valueOf(Double.valueOf(all_realtime).doubleValue()
					- Double.valueOf(paidtime).doubleValue());

			obj[1] = realtime;
			list.add(obj);
			
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.session.close();
			this.session = null;
		}
		return list;
	}
	/**
	 * 获取当前日期前几月的日期；type 为 6 时返回上一年的 12-31
	 * 
	 * @param type 1、2、3、4、5 分别对应前 1、2、3、6、12 个月
	 * @return yyyy-MM-dd 格式的日期
	 */
	public String getDateForString(String type) {
		// Types 1–5 step back 1, 2, 3, 6 or 12 months from now and format the result as
		// yyyy-MM-dd. Calendar clamps the day, so stepping back from the 31st lands on the last
		// day of a shorter month. Type 6 gives 12-31 of the previous year, and any other value
		// returns today.
		String str = "";
		SimpleDateFormat sdf_3 = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		int year = 0;
		if (!"6".equals(type)) {
			if ("1".equals(type)) {
				calendar.add(calendar.MONTH, -1);
			} else if ("2".equals(type)) {
				calendar.add(calendar.MONTH, -2);
			} else if ("3".equals(type)) {
				calendar.add(calendar.MONTH, -3);
			} else if ("4".equals(type)) {
				calendar.add(calendar.MONTH, -6);
			} else if ("5".equals(type)) {
				calendar.add(calendar.MONTH, -12);
			}
			long beforeDate = calendar.getTimeInMillis();
			java.util.Date date = new java.util.Date(beforeDate);
			str = sdf_3.format(date);
		} else {
			calendar.add(calendar.YEAR, -1);
			year = calendar.get(calendar.YEAR);
			str = year + "-" + "12-31";
		}

		return str;
	}
	/**
	 * 验证出勤时间名称是否重复
	 * 
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public boolean validateName(String name, String type, String id)
			throws Exception {
		// True when another work-time definition already uses the name. For type "modify", the
		// definition with the given id is excluded, so keeping its own name passes. A failed query
		// prints a message and reports no duplicate.
		boolean flag = false;

		List list = new ArrayList();
		Dbutil db = new Dbutil();
		HashMap vmap = new HashMap();
		try {

			String sql = "select po.id, po.name from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po "
					+ "where po.name =:name";

			vmap.put("name", name);

			if (type.equals("modify")) {

				sql += " and po.id !=:id";

				vmap.put("id", id);
			}

			list = db.getDataListByHQL(sql, vmap);

			if (list != null && list.size() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			System.out.println("基础数据设置-工作时间设置中：验证名称是否重复异常！");
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 生成人员考勤情况
	 * 
	 * @return
	 */
	public String generateKQRecord2() {

		// Variant of generateKQRecord for domain "0" with no rights filter. It uses all
		// unprocessed punch rows and all active attendance users, replaces the records in the
		// imported span, and carries moveKq values from the punches onto the records. It returns
		// "noImpRecord" or "noKqUser" early, with finally still closing the session, and "success"
		// otherwise.
		String result = "success"; //成功
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String domainId = "0";
		try {
			begin();

			// 0.1 找出未处理的刷卡数据
			new ManagerBD();
			String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po "
					+ "where po.domainId="
					+ domainId
					+ " and po.status='0'  order by po.kqDate";
			Query query0 = session.createQuery(hql);
			List list0 = query0.list();
			if (list0 == null || list0.size() == 0) {
				return "noImpRecord";
			}

			// 0.2 找出设置为出勤人员的人
			query0 = session
					.createQuery("select po from com.cytenia.ezoffice.hrm.kq.po.KQUserPO po, com.cytenia.org.vo.usermanager.UserPO upo "
							+ "join upo.organizations org "
							+ "where po.kqType=0 and po.empId=upo.empId and upo.userIsActive=1 and upo.userIsDeleted=0 ");
			List list1 = query0.list();
			if (list1 == null || list1.size() == 0) {
				return "noKqUser";
			}

			// -------准备好数据，计算考勤情况----------------------------

			String kqDate1 = "";
			// 2 循环刷卡数据
			String kqDate2 = "";
			String kqDate = null;
			List date_list = new ArrayList();
			for (int m = 0; m < list0.size(); m++) {
				KQRecordImpPO ipo = (KQRecordImpPO) list0.get(m);
				String skqDate = sdf.format(ipo.getKqDate());
				if (kqDate == null || !skqDate.equals(kqDate)) {
					kqDate = skqDate;
					date_list.add(kqDate);
				}
				if (m == 0)
					kqDate1 = skqDate;
				if (m == list0.size() - 1)
					kqDate2 = skqDate;
			}

			// -------生成考勤数据------------------------
			{
				/*
				 * a 删新状态的考勤数据 b 循环事件日期 a 循环用户 a 循环刷卡数据 找出相关日期，用户的刷卡数据
				 * 生成出勤数据
				 */

				// 0 删新状态的考勤数据
				{
					// Without a rights condition, the delete removes every status-'0' record in
					// the span whose employee belongs to at least one organization, because of the
					// inner joins.
					String delete_whereSQL = " ";
					String databaseType = SystemCommon.getDatabaseType();
					if(databaseType.indexOf("mysql")>=0){
						delete_whereSQL += " and po.kqDate between '" + kqDate1 + "' and '"
							+ kqDate2 + "'";
					}else{
						delete_whereSQL += " and po.kqDate between EZOFFICE.FN_STRTODATE('" + kqDate1 + "','L') and EZOFFICE.FN_STRTODATE('"
							+ kqDate2 + "','L')";
					}
					
					String hql_ = "select po from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po join po.emp poo join poo.organizations vo "
							+ "where po.status='0' " + delete_whereSQL;
					List kqList = session.createQuery(hql_).list();
					if (kqList != null && kqList.size() > 0) {
						for (int i = 0; i < kqList.size(); i++) {
							KQRecordPO po = (KQRecordPO) kqList.get(i);
							session.delete(po);
						}
					}
					session.flush();
				}

				// b 循环事件日期
				for (int n = 0; n < date_list.size(); n++) {
					String ekq_date = date_list.get(n).toString();

					// -----找出当天的所有插卡记录---------------------------

					// a 循环用户
					for (int i = 0; i < list1.size(); i++) {
						KQUserPO upo = (KQUserPO) list1.get(i);
						String empId = upo.getEmpId() + "";
						String kqCode = upo.getKqCode();

						// a 循环刷卡数据
						// 找出相关日期、用户的刷卡数据
						List ipo_list_day = new ArrayList();
						for (int j = 0; j < list0.size(); j++) {
							KQRecordImpPO ipo = (KQRecordImpPO) list0.get(j);
							String skqDate = sdf.format(ipo.getKqDate());
							if (ipo.getKqCode().equals(kqCode)
									&& skqDate.equals(ekq_date)) {
								ipo_list_day.add(ipo);
							}
						}

						// 生成出勤数据
						KQRecordPO rpo = new KQRecordPO();

						if (ipo_list_day.size() == 0) {// 缺勤
							if (ekq_date != null && !ekq_date.equals("")) {
								rpo.setKqDate(new java.util.Date(ekq_date));
								rpo.setBeginTime(null);
								rpo.setEndTime(null);

								EmployeeVO emp = new EmployeeVO();
								emp.setEmpId(Long.parseLong(empId));
								emp.setDomainId(domainId);
								rpo.setEmp(emp);
								rpo.setStatus("0");
								rpo.setIs_latest(new Long(1));
							}

						} else if (ipo_list_day.size() == 1) {
							
							KQRecordImpPO ipo = (KQRecordImpPO) ipo_list_day.get(0);

							// A single punch passes its moveKq through, and isCanShowDetail
							// becomes "2" whenever moveKq is not empty.
							String moveKq = ipo.getMoveKq();
							rpo.setMoveKq(moveKq);
							if (!com.cytenia.common.util.CommonUtils.isEmpty(moveKq)) {
								// moveKq 有值时设置详情标识
								rpo.setIsCanShowDetail("2");  
							} 

							Date date = ipo.getKqDate();
							rpo.setKqDate(new Date(sdf.format(date)));
							rpo.setBeginTime(new Integer(KQUtils.getSecondWithDate(date)));
							rpo.setEndTime(null);

							EmployeeVO emp = new EmployeeVO();
							emp.setEmpId(Long.parseLong(empId));
							emp.setDomainId(domainId);
							rpo.setEmp(emp);
							rpo.setStatus("0");
							rpo.setMap_position_in(ipo.getMap_position());
							rpo.setIs_latest(new Long(1));
						} else {
							KQRecordImpPO ipo1 = (KQRecordImpPO) ipo_list_day.get(0); // 第一笔记录
							KQRecordImpPO ipo2 = (KQRecordImpPO) ipo_list_day.get(ipo_list_day.size() - 1); // 最后一笔记录

							// Null moveKq values become "" before trim. The record's moveKq is "1"
							// only when both ends are "1", and "2" when either end is "2"; "1"
							// with "" leaves it unset.
							String moveKq1 = (ipo1.getMoveKq() == null ? "" : ipo1.getMoveKq() );
							String moveKq2= (ipo2.getMoveKq() == null ? "" : ipo2.getMoveKq() );
							if (moveKq1.trim().equals("1") && moveKq2.trim().equals("1")) {
								rpo.setMoveKq("1");
							} else if (moveKq1.trim().equals("2") || moveKq2.trim().equals("2")) {
								rpo.setMoveKq("2");
							}

							if (!com.cytenia.common.util.CommonUtils.isEmpty(moveKq1) && com.cytenia.common.util.CommonUtils.isEmpty(moveKq2)) {
								rpo.setIsCanShowDetail("2");  // 2：moveKq1 有值，moveKq2 为空
							}
							if (com.cytenia.common.util.CommonUtils.isEmpty(moveKq1) && !com.cytenia.common.util.CommonUtils.isEmpty(moveKq2)) {
								rpo.setIsCanShowDetail("3");  // 3：moveKq1 为空，moveKq2 有值
							}
							if (!com.cytenia.common.util.CommonUtils.isEmpty(moveKq1) && !com.cytenia.common.util.CommonUtils.isEmpty(moveKq2)) {
								rpo.setIsCanShowDetail("1");  // 1：moveKq1 和 moveKq2 都不为空
							}

							Date date1 = ipo1.getKqDate();
							Date date2 = ipo2.getKqDate();
							rpo.setKqDate(new Date(sdf.format(date1)));
							rpo.setBeginTime(new Integer(KQUtils.getSecondWithDate(date1)));
							rpo.setEndTime(new Integer(KQUtils.getSecondWithDate(date2)));

							EmployeeVO emp = new EmployeeVO();
							emp.setEmpId(Long.parseLong(empId));
							emp.setDomainId(domainId);
							rpo.setEmp(emp);
							rpo.setStatus("0");
							rpo.setMap_position_in(ipo1.getMap_position()); // 第一笔地点
							rpo.setMap_position_out(ipo2.getMap_position());
							rpo.setIs_latest(new Long(1));
						}
						Long id = (Long) session.save(rpo);
						logger.debug("id----->" + id);

					}
				}

				session.flush();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 更新考勤状态
	 * 
	 * @return
	 */
	public String updateKQRecordState2(String domainId) {

		// Same two steps as updateKQRecordState for one domain, without a rights filter. It
		// deletes the domain's unprocessed import rows, then computes each record whose kqStatus
		// is null in its own session and returns the last state. domainId is inserted unquoted
		// into the HQL.
		String state = "";

		new ManagerBD();
		CommonBD commonBD = new CommonBD();
		
		String hql_ = "  from com.cytenia.ezoffice.hrm.kq.po.KQRecordImpPO po where po.domainId="+domainId+" and po.status='0' ";
		try {
			commonBD.batchDel(hql_);
		} catch (Exception e) {
		}

		List list = null;
		try {
			begin();

			hql_ = "select po.id from com.cytenia.ezoffice.hrm.kq.po.KQRecordPO po where po.kqStatus is null ";
			list = session.createQuery(hql_).list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				state = this.getKQRecordStateAndFlush(list.get(i).toString());
			}
		} else {
			return state;
		}

		return state;
	}
	/**
	 * 取 showDetailInfo(empid, kqdate) 结果中的一条：num 为 1 时取第一条，否则取最后一条
	 * 
	 */
	public Object[] showDetailInfo(String num, String empid, String kqdate) {
		// Picks one row from showDetailInfo(empid, kqdate), which is ordered by address row id.
		// "1" (after trim) gives the first row and anything else the last; null when there are no
		// rows.
		List<Object[]> list = null;
		Object[] objs = null;

		list = this.showDetailInfo(empid, kqdate);

		if (list != null && list.size() > 0) {
			if (num.trim().equals("1")) {
				objs = list.get(0);
			} else {
				objs = list.get(list.size() - 1);
			}
		}
		return objs;
	}
	/**
	 * 判断规则是否重复
	 */
	public List<KQRulePO> isRepeat(Long ruleId, String ruleName) {
		// Returns rules with the same name and a different id, so an empty list means the name is
		// free. ruleId is concatenated into the HQL. A failed query returns null rather than an
		// empty list.
		List<KQRulePO> list = null;
		try {
			begin();
			String hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQRulePO po "
					+ "where po.ruleId <> "
					+ ruleId + " and po.ruleName = :ruleName";
			Query query = session.createQuery(hql);
			query.setString("ruleName", ruleName);
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	/**
	 * 获取所有的考勤人员Id，结尾和开头加$符号
	 * @return
	 */
	public String getAllKqUser() {
		// Concatenates the ids of undeleted domain-"0" employees whose attendance user has kqType
		// 0, each wrapped in $ signs, so ids 3 and 8 give "$3$$8$". The condition on po excludes
		// employees without an attendance row, and an employee in several organizations appears
		// once per organization.
		StringBuilder ids = new StringBuilder("");
		try {
			begin();

			String hql = "select po from com.cytenia.org.vo.usermanager.EmployeeVO emp "
					+ "join emp.organizations org "
					+ "left join emp.kqUser po "
					+ "where emp.userIsDeleted=0  "
					+ "and emp.domainId='0' "
					+ "and po.kqType='0'";

			Query query = session.createQuery(hql);
			List<KQUserPO> list = query.list();
			if (list != null && list.size() > 0) {
				for (int k = 0; k < list.size(); k++) {
					String id = list.get(k).getEmpId().toString();
					ids.append("$").append(id).append("$");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ids.toString();
	}
	/**
	 * 根据用户id获取对应的提醒设置
	 */
	public KQRulePO getKqRuleAlertType(String userid) {
		// Finds rules that list the user in ruleRangeUserIds as "$id$", have ruleAlert '1' and
		// have an alert type set. Sorting by ruleId descending makes the highest id win when
		// several match. Returns null when none match.
		KQRulePO type = null;
		try {
			begin();
			String hql = "select po from  com.cytenia.ezoffice.hrm.kq.po.KQRulePO po where ruleRangeUserIds like :userPattern"
					+ " and po.ruleAlert = '1' and po.ruleAlertType is not null "
					+ "order by po.ruleId desc";
			Query query = session.createQuery(hql);
			query.setString("userPattern", "%$" + userid + "$%");
			List<KQRulePO> list = query.list();
			if (list != null && list.size() > 0) {
				// 同一用户可能会被多个规则引用，以最后添加的规则优先
				type = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return type;
	}
	/**
	 * Returns the morning start time that applies to a user on a date, or 0. It takes the user's
	 * first organization and finds the first domain-0 work-time definition scoped to that user or
	 * to any id in that organization's orgIdString. A SpecialUserPO covering the date replaces the
	 * start when its begin time is not zero.
	 */
	public Integer getKqWorkTime(String userid,Date date){
		String hql = "";
		String orgIdString = "";
		Query query = null;
		KQWorkTimePO kqWorkTimePO = null;
		Integer beginTime = 0;
		try {
			begin();
			hql = "select vo from com.cytenia.org.vo.usermanager.UserPO po  join po.organizations vo where po.empId=:empId";
			query = session.createQuery(hql);
			query.setLong("empId",Long.valueOf(userid).longValue());
			List<OrganizationVO> orgs = query.list();
			OrganizationVO orgVo=null;
			if(orgs!=null&&orgs.size()>0){
				orgVo = orgs.get(0);
				orgIdString = orgVo.getOrgIdString();
				hql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQWorkTimePO po ";
				hql+=" where po.domainId=0";				
				hql+="   and (1<>1 "+
				     " or po.scopeUserIds like :scopeUserId";
				     
				
			// orgIdString looks like "$1$$2$..."; strip the outer markers and split into ids
			String orgIdString_temp = orgIdString.substring(1, orgIdString.length()-1);
			orgIdString_temp = orgIdString_temp.replaceAll("\\$\\$", "\\$");
			String[] orgIdString_Arr = orgIdString_temp.split("\\$");
			for(int i = 0 ;i<orgIdString_Arr.length;i++){
				hql+=" or po.scopeOrgIds like :scopeOrgId"+i;
			}
				     
				     
				     
				hql += ") ";
				query = session.createQuery(hql);
				query.setString("scopeUserId","%$"+userid+"$%");
				for(int i = 0 ;i<orgIdString_Arr.length;i++){
					query.setString("scopeOrgId"+i,"%*"+orgIdString_Arr[i]+"*%");
				}
			
				List<KQWorkTimePO> list = query.list();
				if(list!= null&& list.size()>0){
					KQWorkTimePO _kqWorkTimePO = list.get(0);
					kqWorkTimePO = new KQWorkTimePO();
					// The definition is copied into a new object, so the override below changes
					// only the copy and not the entity held by the session.
					BeanUtils.copyProperties(kqWorkTimePO,_kqWorkTimePO);
					// 考虑特殊人员得问题
					hql = "select po from com.cytenia.ezoffice.hrm.kq.po.SpecialUserPO po where po.emp.empId=:empId ";
					// between makes the special-user period inclusive at both ends; only the first
					// matching row is used.
					hql+=" and :s_kqDate  between po.beginDate and po.endDate ";
					query = session.createQuery(hql);
					query.setLong("empId",Long.valueOf(userid).longValue());
					query.setDate("s_kqDate",date);
					List list1 =  query.list();
					if(list1!=null&&list1.size()>0){
						SpecialUserPO supo=(SpecialUserPO)list1.get(0);
						if(supo.getBeginTime()!=null&&supo.getBeginTime().intValue()!=0)
							kqWorkTimePO.setBeginTimeAM(supo.getBeginTime()); 
					}
					beginTime = kqWorkTimePO.getBeginTimeAM();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(session != null) {
					session.close();
					session = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return beginTime;
	}
	/**
	 * Inserts every attendance user, flushing at indexes 0, 100, 200 and so on and once more at
	 * the end, and returns the list size. Any failure, including a null list, returns 0.
	 */
	public Integer saveKQUser(List<KQUserPO> al) {
		Integer i = 0;
		try {
			begin();
			if (al != null && al.size() > 0) {
				 
				for(int j=0;j<al.size();j++){
					KQUserPO po = al.get(j);
					session.save(po);
					if (j % 100 == 0) {
						session.flush();
					}
				} 
				session.flush();
			}
			
			i = al.size();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
				session = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return i;
	}
	/**
	 * 详细时间信心
	 * 
	 * @param empid
	 * @param kqdate
	 * @return
	 */
	public List<Object[]> showDetailInfo(String empid, String kqdate) {
		// Lists the raw check-in rows for one user and day: user name, time, IP string, address,
		// source, two name columns and remark, ordered by address row id. A kqdate like
		// "yyyy/MM/dd HH:mm" is cut to ten characters and becomes "yyyy-MM-dd". Returns null on
		// failure.
		List<Object[]> result = null;
		Object[] objs = null;
		try {
			String kqSql = "select p.username,s.presenttime,s.ipstr,s.presentaddress,s.attendancesource "+
			",s.fjwlmc,s.fjbcmc,s.remark " +
			"from KQ_ATTENDANCE_ADDRESS s,kq_wx_attendance p "+
			" where p.id=s.wx_id and p.userid = :empid and s.kqdate =:date order by s.id  ";
			Map varMap = new HashMap();
			if (kqdate.length() > 10) {
				kqdate = kqdate.substring(0, 10);
			}
			kqdate = kqdate.replaceAll("/", "-");
			varMap.put("empid", empid);
			varMap.put("date", kqdate);
			Dbutil dbutil = new Dbutil();
			result = dbutil.getDataListBySQL(kqSql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Lists name, account and attendance code for every active, undeleted formal user who has an
	 * account and is not marked asleep. The left join leaves kq_code null for users without an
	 * attendance row, and users in several organizations repeat. Errors are logged and leave an
	 * empty list.
	 */
	public List getUserAccountList(){
		List result = new ArrayList();
		CommonBD bd = new CommonBD();
		String sql ="   select emp1.empname, emp1.useraccounts, hku.kq_code from org_employee emp1 "+ 
 " join org_organization_user orguser "+ 
   " on emp1.emp_id = orguser.emp_id "+ 
 " join org_organization      orga "+ 
   " on orguser.org_id = orga.org_id  "+ 
 " left join hr_kq_user hku "+ 
   " on emp1.emp_id = hku.emp_id "+ 
 " where emp1.USERISDELETED = 0 " + 
   " and emp1.userisactive = 1 and emp1.useraccounts is not null "
   	+ "and emp1.USERISFORMALUSER = 1 and USER_IS_SLEEP = 0";
		try {
			result = bd.getListBySQL(sql);
		} catch(Exception ex) {
			logger.error("获取列表失败"+ex);
		}
		return result;
	}
	/**
	 * Returns [org_id, emp_id, empname, orgname] rows for the account, one per organization. A
	 * blank account or any failure returns null.
	 */
	public List getUserOrgInfoByUserAccount(String userAccounts){
		if(StringUtils.isBlank(userAccounts)){
			return null;
		}
		String sql = "select orga.org_id,emp1.emp_id,emp1.empname,orga.orgname  "
		  +" from org_employee emp1 , org_organization orga   , org_organization_user  orguser"
		  +"  where  emp1.emp_id = orguser.emp_id   and orguser.org_id = orga.org_id"
		  +" and emp1.userAccounts=:userAccounts";
		List list;
		try{
			Map varMap = new HashMap();
			varMap.put("userAccounts", userAccounts);
			Dbutil dbutil = new Dbutil();
			list = dbutil.getDataListBySQL(sql, varMap);
			return list;
		}catch (Exception e){
			
		}
		return null;
	}
}
