/*
 * Holds the operator characters, keywords and Chinese placeholder names that leave formulas are
 * written with. FormulaUtils matches the keyword, comma, equals and placeholder strings when it
 * splits and substitutes a formula.
 */
package com.cytenia.ezoffice.hrm.kq;

/**
 * <p>Formula expression constants.</p>
 *
 */
public class FormulaConstants {
  /** + */
  public static final char ADD = '+';
  /** - */
  public static final char SUB = '-';
  /** * */
  public static final char MUL = '*';
  /** / */
  public static final char DIV = '/';
  public static final char LEFT_BRACKET = '(';
  public static final char RIGHT_BRACKET = ')';
  
  public static final String EQUAL = "=";
  public static final String AND = "&&";
  public static final String OR = "||";
  public static final String COMMA = ",";
  
  public static final String ROUNDDOWN = "rounddown";
  public static final String FLOOR = "floor";
  public static final String IF = "if";
  public static final String ELSE = "else";
  
  /**
   * 请假天数 (leave days) must open each assignment; the three date placeholders below are replaced
   * with whole-day counts before evaluation.
   */
  public static final String S_LEAVE_DAYS = "请假天数";
  public static final String S_CURRENT_DATE = "当前日期";
  public static final String S_ENTRY_DATE = "入职日期";
  public static final String S_ENTRY_DATE_WHOLE_YEAR = "入职自然年";
  
}
