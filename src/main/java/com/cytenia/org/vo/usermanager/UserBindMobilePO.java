package com.cytenia.org.vo.usermanager;

import java.io.Serializable;
import java.util.Date;

/**
 * <b>描述: </b><br>
 * 用户绑定手机
 */
public class UserBindMobilePO implements Serializable {

  // 编号
  private Long id;

  // 绑定状态
  private String bindstatus;

  // 绑定时间
  private Date bindDate;

  // 登录状态
  private String loginstatus;

  // 绑定登录时间
  private Date loginDate;
  
  // 电话号码
  private String   phone;

  /**
   * No constructor is declared, so the default one leaves every field null. sid, phone and type
   * are stored as given, without any format check.
   */
  private String sid;

  // 类型
  private String type;

  // 用户对象
  private UserPO userPO;

  /**
   * @return 返回 bindDate 属性值
   */
  public Date getBindDate() {
    return bindDate;
  }

  /**
   * @return 返回 bindstatus 属性值
   */
  public String getBindstatus() {
    return bindstatus;
  }

  /**
   * @return 返回 id 属性值
   */
  public Long getId() {
    return id;
  }

  /**
   * @return 返回 loginDate 属性值
   */
  public Date getLoginDate() {
    return loginDate;
  }

  /**
   * @return 返回 loginstatus 属性值
   */
  public String getLoginstatus() {
    return loginstatus;
  }

  /**
   * @return 返回 phone 属性值
   */
  public String getPhone() {
    return phone;
  }

  /**
   * @return 返回 sid 属性值
   */
  public String getSid() {
    return sid;
  }

  /**
   * @return 返回 type 属性值
   */
  public String getType() {
    return type;
  }

  /**
   * @return 返回 userPO 属性值
   */
  public UserPO getUserPO() {
    return userPO;
  }

  /**
   * @param bindDate
   *          为bindDate赋值
   */
  public void setBindDate(Date bindDate) {
    // bindDate and loginDate are stored by reference. Mutating the Date passed in later changes
    // this record.
    this.bindDate = bindDate;
  }

  /**
   * @param bindstatus
   *          为bindstatus赋值
   */
  public void setBindstatus(String bindstatus) {
    // bindstatus and loginstatus accept any String, including null. No set of allowed values is
    // enforced here.
    this.bindstatus = bindstatus;
  }

  /**
   * @param id
   *          为id赋值
   */
  public void setId(Long id) {
    this.id = id;
  }

  /**
   * @param loginDate
   *          为loginDate赋值
   */
  public void setLoginDate(Date loginDate) {
    this.loginDate = loginDate;
  }

  /**
   * @param loginstatus
   *          为loginstatus赋值
   */
  public void setLoginstatus(String loginstatus) {
    this.loginstatus = loginstatus;
  }

  /**
   * @param phone
   *          为phone赋值
   */
  public void setPhone(String phone) {
    this.phone = phone;
  }

  /**
   * @param sid
   *          为sid赋值
   */
  public void setSid(String sid) {
    this.sid = sid;
  }

  /**
   * @param type
   *          为type赋值
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * @param userPO
   *          为userPO赋值
   */
  public void setUserPO(UserPO userPO) {
    // Holds the UserPO reference passed in, not a copy. Changes made through either reference are
    // seen by both.
    this.userPO = userPO;
  }

}
