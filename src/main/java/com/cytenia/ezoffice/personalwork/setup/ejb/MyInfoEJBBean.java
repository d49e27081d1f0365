/*
 * Session bean that changes a user's own ORG_EMPLOYEE fields and manages OA_EMPLOYEE_STATUS rows.
 * Single-column reads and writes go through execute and queryField, which run parameterised JDBC
 * on the connection of the inherited Hibernate session. updateMyInfo and the status-class methods
 * instead load and change mapped objects. Each helper or method calls begin() and closes the
 * session in a finally block, so a call that issues several statements uses a separate session for
 * each.
 */
package com.cytenia.ezoffice.personalwork.setup.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.MD5;
import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;
import com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;

/**
 * 个人信息、密码、头像、皮肤、每页记录数及其他个人设置（ORG_EMPLOYEE）
 */
public class MyInfoEJBBean extends HibernateBase implements SessionBean {

  SessionContext sessionContext;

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


  /** 执行一条带参数的更新语句，返回更新的行数 */
  private int execute(String sql, Object[] params) throws Exception {
    begin();
    try {
      PreparedStatement stmt = session.connection().prepareStatement(sql);
      try {
        for (int i = 0; i < params.length; i++) {
          stmt.setObject(i + 1, params[i]);
        }
        return stmt.executeUpdate();
      } finally {
        stmt.close();
      }
    } finally {
      closeSession();
    }
  }

  /** 查询用户的一个字段 */
  private String queryField(String column, String userId) throws Exception {
    begin();
    try {
      PreparedStatement stmt = session.connection().prepareStatement("select " + column + " from org_employee where emp_id=?");
      try {
        stmt.setLong(1, Long.parseLong(userId));
        ResultSet rs = stmt.executeQuery();
        return rs.next() ? rs.getString(1) : null;
      } finally {
        stmt.close();
      }
    } finally {
      closeSession();
    }
  }

  public MyInfoPO load(String userId) throws Exception {
    begin();
    try {
      // session.get returns null for an unknown id, so the caller gets null rather than an
      // exception.
      return (MyInfoPO) session.get(MyInfoPO.class, new Long(userId));
    } finally {
      closeSession();
    }
  }

  /** 修改个人信息：只改本人可修改的字段，返回 "true_id" 或 "false_原因" */
  public String updateMyInfo(MyInfoPO myInfo) throws Exception {
    if (myInfo == null || myInfo.getId() == null) {
      return "false_MyInfoIdIsEmpty";
    }
    begin();
    try {
      // Only the listed contact fields are copied onto the stored row, and every other field of
      // myInfo is ignored; the flush then writes the changed row.
      MyInfoPO po = (MyInfoPO) session.get(MyInfoPO.class, myInfo.getId());
      if (po == null) {
        return "false_MyInfoNotFound";
      }
      po.setEmpEnglishName(myInfo.getEmpEnglishName());
      po.setEmpsex(myInfo.getEmpsex());
      po.setNickName(myInfo.getNickName());
      po.setEmpMobilePhone(myInfo.getEmpMobilePhone());
      po.setEmpMobilePhone2(myInfo.getEmpMobilePhone2());
      po.setEmpbusPhone(myInfo.getEmpbusPhone());
      po.setEmpPhone(myInfo.getEmpPhone());
      po.setEmpEmail(myInfo.getEmpEmail());
      po.setEmpEmail2(myInfo.getEmpEmail2());
      po.setEmpEmail3(myInfo.getEmpEmail3());
      po.setEmpDescribe(myInfo.getEmpDescribe());
      // Here the timestamp comes from the caller, whereas updatePhoto stamps the current time in
      // milliseconds.
      po.setTime_stamp(myInfo.getTime_stamp());
      session.flush();
      return "true_" + po.getId();
    } finally {
      closeSession();
    }
  }

  public String updatePhoto(MyInfoPO paraPO, String userId, String userAccount) throws Exception {
    int n = execute("update org_employee set emplivingphoto=?, time_stamp=? where emp_id=?",
        new Object[] {paraPO.getEmpLivingPhoto(), new Long(System.currentTimeMillis()), new Long(userId)});
    // "false" when no row has that emp_id.
    return n > 0 ? "true" : "false";
  }

  /** 修改密码：原密码不符时返回 "false" */
  public String updatePass(String oldPass, String newPass, String userId) throws Exception {
    String saved = queryField("userpassword", userId);
    MD5 md5 = new MD5();
    // A missing user (saved is null) or a mismatch fails. The comparison ignores case, so the
    // stored hash matches toMD5(oldPass) whether it is held in upper or lower case.
    if (saved == null || !saved.equalsIgnoreCase(md5.toMD5(oldPass))) {
      return "false";
    }
    // The update count is not checked, so "true" follows any update that does not throw.
    execute("update org_employee set userpassword=? where emp_id=?", new Object[] {md5.toMD5(newPass), new Long(userId)});
    return "true";
  }

  /** 修改超级管理员（admin、sys、security）的密码，返回修改的行数 */
  public String updateSuperUserPassword(String newPass, String userAccounts) throws Exception {
    return String.valueOf(execute("update org_employee set userpassword=? where useraccounts=?",
        new Object[] {new MD5().toMD5(newPass), userAccounts}));
  }

  public String updateMySkin(Long userId, String skin) throws Exception {
    return execute("update org_employee set skin=? where emp_id=?", new Object[] {skin, userId}) > 0 ? "true" : "false";
  }

  public String loadUserPageSize(String userId) throws Exception {
    return queryField("user_pagesize", userId);
  }

  public Boolean updateUserPageSize(String userId, String pageSize) throws Exception {
    return Boolean.valueOf(execute("update org_employee set user_pagesize=? where emp_id=?", new Object[] {pageSize, new Long(userId)}) > 0);
  }

  public String loadRTXLogin(String userId) throws Exception {
    return queryField("rtxislogin", userId);
  }

  /** 同步登录即时通、接收手机推送；空值的项不改 */
  public Boolean updateOtherSetup(String userId, String rtxLogin, String isMobileReceive) throws Exception {
    // Each setting is written by its own execute call, so when both are given they run in two
    // separate sessions.
    if (rtxLogin != null && !"".equals(rtxLogin)) {
      execute("update org_employee set rtxislogin=? where emp_id=?", new Object[] {rtxLogin, new Long(userId)});
    }
    if (isMobileReceive != null && !"".equals(isMobileReceive)) {
      execute("update org_employee set ismobilereceive=? where emp_id=?", new Object[] {isMobileReceive, new Long(userId)});
    }
    return Boolean.TRUE;
  }

  /** 状态类别 */
  public String saveStatusClass(OaEmployeeStatusPO po) throws Exception {
    begin();
    try {
      session.save(po);
      session.flush();
      return "true";
    } finally {
      closeSession();
    }
  }

  public OaEmployeeStatusPO loadStatusClass(Long id) throws Exception {
    begin();
    try {
      return (OaEmployeeStatusPO) session.get(OaEmployeeStatusPO.class, id);
    } finally {
      closeSession();
    }
  }

  /** 只改状态名称 */
  public String updateStatusClass(OaEmployeeStatusPO po) throws Exception {
    begin();
    try {
      // Only the name is copied; po's statusId is used just to find the stored row.
      OaEmployeeStatusPO saved = (OaEmployeeStatusPO) session.get(OaEmployeeStatusPO.class, po.getStatusId());
      if (saved == null) {
        return "false";
      }
      saved.setStatusName(po.getStatusName());
      session.flush();
      return "true";
    } finally {
      closeSession();
    }
  }

  public String deleteStatusClass(Long id) throws Exception {
    // Goes through the batch path, so a single id is deleted by the same statement.
    return batchDeleteStatusClass(String.valueOf(id));
  }

  /** ids：逗号分隔的状态类别ID */
  public String batchDeleteStatusClass(String ids) throws Exception {
    // Each id runs its own execute call. A token that is not a number, such as the empty one in
    // "3,,4", throws NumberFormatException after the earlier ids have been processed and before
    // the later ones.
    String[] arr = ids.split(",");
    for (int i = 0; i < arr.length; i++) {
      execute("delete from oa_employee_status where status_id=?", new Object[] {new Long(arr[i].trim())});
    }
    return "true";
  }
}
