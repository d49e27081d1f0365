/*
 * Maps integer attendance-status codes to Chinese names through a fixed array, with 其他 as the
 * fallback for unknown codes.
 */
package com.cytenia.ezoffice.hrm.kq;

public final class KQ_STATUS {
  public static final String[] STATUS_ARR = new String[] {
    "正常"
    ,"迟到"
    ,"旷工半天"
    ,"旷工一天"
    ,"请假"
    ,"加时"
    ,"早退"
    ,"出差"
    ,"调休"
    ,"其他"
  };
  
  public static final int NORMAL = 0;
  public static final int LATE = 1;
  public static final int ABSENTEEISM_HALF = 2;
  public static final int ABSENTEEISM = 3;
  public static final int LEAVE = 4;
  public static final int OVERTIME = 5;
  public static final int LEAVE_EARLY = 6;
  public static final int TRAVEL = 7;
  public static final int REST = 8;
  public static final int OTHER = -1;
  
  private KQ_STATUS() {}
  
  public static String getStatusName(int status) {
    // The bound 8 matches REST, the last real code; OTHER (-1), 9 and anything else return index
    // 9, 其他.
    if (status >= 0 && status <= 8) {
      return STATUS_ARR[status];
    } else {
      return STATUS_ARR[STATUS_ARR.length - 1];
    }
  }
  
  public static String getStatusName(String status) {
    // Non-numeric or null text throws NumberFormatException.
    int s = Integer.parseInt(status);
    return getStatusName(s);
  }
}
