/*
 * Maps integer leave-type codes to their Chinese names through a fixed array. Both lookups fall
 * back to the last entry, 其他, for unknown codes.
 */
package com.cytenia.ezoffice.hrm.kq;

public final class KQ_LEAVE_TYPE {
  
  /**
   * Indexes 0 to 11 must stay in the same order as the int codes below; the final entry serves
   * OTHER and every out-of-range code.
   */
  public static final String[] LEAVE_TYPE_ARR = new String[] {
    "事假"
    ,"病假"
    ,"调休"
    ,"年休假"
    ,"婚假"
    ,"产假"
    ,"探亲假"
    ,"工伤假"
    ,"丧假"
    ,"计划生育假"
    ,"哺乳假"
    ,"陪产假"
    ,"其他"
  };
  
  public static final int LEAVE = 0; // 事假
  public static final int SICK_LEAVE = 1; // 病假
  public static final int REST = 2; // 调休
  public static final int ANNUAL_LEAVE = 3; // 年休假
  public static final int MARRIAGE = 4; // 婚假
  public static final int MATERNITY_LEAVE = 5; // 产假
  public static final int HOME_LEAVE = 6; // 探亲假
  public static final int INJURY_LEAVE = 7; // 工伤假
  public static final int BEREAVEMENT_LEAVE = 8; // 丧假
  public static final int FAMILYPLANNING_LEAVE = 9; // 计划生育假
  public static final int BREASTFEED_LEAVE = 10; // 哺乳假
  public static final int PATERNITY_LEAVE = 11; // 陪产假
  public static final int OTHER = -1; // 其它
  
  private KQ_LEAVE_TYPE() {}
  
  public static String getLeaveTypeName(int leaveType) {
    // For example 3 returns 年休假, while -1 or 12 returns 其他.
    if (leaveType >= 0 && leaveType <= 11) {
      return LEAVE_TYPE_ARR[leaveType];
    } else {
      return LEAVE_TYPE_ARR[LEAVE_TYPE_ARR.length - 1];
    }
  }
  
  public static String getLeaveTypeName(String leaveType) {
    // Non-numeric or null text throws NumberFormatException from Integer.parseInt.
    int t = Integer.parseInt(leaveType);
    return getLeaveTypeName(t);
  }
}
