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

/**
 * Data-access methods for attendance user, rule, special-user, leave-type and
 * import records.
 */
public class KQBD extends HibernateBase
{
    private static Logger logger = Logger.getLogger(KQBD.class.getName());
    
    //保存实体方法
    public Long savePO(Object po) {
      // The session field is shared by every method, so each method closes it and sets it to null
      // in finally. The next call then starts with a new one. The return value stays -1 when save
      // fails.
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
      KQUserPO po = null;
      // The name and org fields are refilled from the employee record on every call, even when a
      // stored KQUserPO exists. An employee with no KQUserPO row gets a new, unsaved one.
      try {
        begin();
        po = (KQUserPO) session.get(KQUserPO.class, new Long(empId));
        if (po == null) {
          po = new KQUserPO();
        }
        EmployeeVO emp = (EmployeeVO) session.load(EmployeeVO.class,
                                                   new Long(empId));
        po.setEmpId(new Long(empId));
        po.setEmpName(emp.getEmpName());
        OrganizationVO vo = null;
        Iterator itor = session.createQuery(
            "select vo from com.cytenia.org.vo.usermanager.UserPO po join po.organizations vo where po.empId="
            + empId).iterate();
        // Only the first organization returned for the user is used.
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
      String flag = "-1";
      try {
        begin();
        // The code counts as taken only when it is held by another employee whose user record is
        // not deleted. The employee's own current code never conflicts.
        Query query = session.createQuery("select ppo.kqCode from com.cytenia.org.vo.usermanager.UserPO po, KQUserPO ppo where po.empId = ppo.empId and po.userIsDeleted=0 and ppo.kqCode= :code and po.empId != "+po.getEmpId());

        query.setString("code",po.getKqCode());
        List list = query.list();
        if(list!=null&&list.size()>0){
          // Returning here still runs the finally block, so the session is closed. The caller gets
          // "-2" for a duplicate code, "1" on success and "-1" on any failure.
          return "-2";
        }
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
      SpecialUserPO po = null;
      try {
        begin();
        // Returns null both when no record exists and when the lookup fails.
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
      Long id = new Long( -1);
      try {
        begin();
        // dbPO is attached to the session, so changing its fields and flushing writes the update.
        // No explicit update call is needed. The result stays -1 if no record has this id or the
        // write fails.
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
      Long id = new Long( -1);
      try {
        begin();
        // This works the same way as modifySpecialUserPO: fields copied onto the attached record
        // are written by flush. The result stays -1 when the rule is missing or the write fails.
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
      boolean flag = false;
      try {
        begin();
        // An id with no record still returns true, so true means "no such record remains", not "a
        // record was deleted".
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
        // As with the other deletes, a missing rule still returns true.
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
      boolean flag = false;
      // ids are concatenated into the HQL, so only numeric ids are accepted
      if(ids!=null){
        // Any non-numeric part returns false before a session is opened. A null ids skips this
        // check.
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
      Long id = new Long( -1);
      try {
        begin();
        // Only the listed fields are copied from po. The result stays -1 when the leave type is
        // missing or the write fails.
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
    
    public List getKQLeaveTypeByUserId(String userId,String orgIdString,boolean isShow){
      List result = new ArrayList();
      // orgIdString must be at least two characters; its first and last characters are dropped and
      // the rest is split on "$$". For example "$12$$34$" becomes "12$$34" and then ["12", "34"].
      // A shorter or null value throws here, before any session is opened.
      orgIdString = orgIdString.substring(1,orgIdString.length()-1);
      String[] s = orgIdString.split("\\$\\$");
      String sql = "select po from com.cytenia.ezoffice.hrm.kq.po.KQLeaveTypePO po where 1=1 ";

      // The match is on the user id or on any one org id. Each org id gets its own named
      // parameter, so the number of OR clauses equals the number of split parts. An empty
      // remainder still yields one part, "".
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
        // User ids are matched as "$id$" and org ids as "*id*" inside the stored scope strings.
        // The delimiters stop id 1 from matching inside id 12.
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
    try {
      begin();
      // Returns null for any failure, including an id with no employee record. Callers cannot tell
      // that apart from an employee with no entry date.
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
  public boolean impKQtj(KQImportPO kqImpPO) {
    boolean flag = false;
    try {
      begin();
      // Returns true only after the insert has been flushed without error.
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
  public KQImportPO loadKQImportPO(Long id) {
    KQImportPO po = null;
    try {
      begin();
      po = (KQImportPO) session.get(KQImportPO.class, id);
      // The mxPO association must be loaded before the session closes in finally. Reading it
      // afterwards from the returned object would otherwise fail. A missing record makes po null,
      // and the method then returns null.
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
      // A missing import record still counts as success.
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
}
