/*
 * Attendance constants: the hours in one workday and, for each attendance workflow (leave, leave
 * cancellation, travel, overtime, time off in lieu), its Chinese process name paired with a table
 * name.
 */
package com.cytenia.ezoffice.hrm.kq;

/**
 * <p>考勤常量.</p>
 *
 */
public class KQConstants {
  /** 每天的工作时数 */
  public static final float HOURS_OF_WORKDAY = 8f;
  
  /**
   * Each process-name constant is followed by its table-name constant.
   */
  public static final String KQ_PROC_ASK_FOR_LEAVE = "请假流程";
  public static final String KQ_PROC_ASK_FOR_LEAVE_TABLE_NAME = "whir$t_leave";
  
  public static final String KQ_PROC_CANCEL_LEAVE = "销假流程";
  public static final String KQ_PROC_CANCEL_LEAVE_TABLE_NAME = "whir$t_cancel";
  
  public static final String KQ_PROC_TRAVEL = "出差流程";
  public static final String KQ_PROC_TRAVEL_TABLE_NAME = "whir$t_travel";
  
  public static final String KQ_PROC_OVERTIME = "加班流程";
  public static final String KQ_PROC_OVERTIME_TABLE_NAME = "whir$t_over";
  
  public static final String KQ_PROC_PAIDLEAVE = "调休流程";
  public static final String KQ_PROC_PAIDLEAVE_TABLE_NAME = "whir$_paidleave";
}
