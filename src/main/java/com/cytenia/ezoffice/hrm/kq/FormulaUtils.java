/*
 * Evaluates annual-leave formulas written as text with Chinese placeholders for the current date,
 * the entry date and the entry natural year. The setters turn those dates into whole-day counts
 * since 1970/1/1 and keep them in fields. parseFormula substitutes the counts as numbers, splits
 * if/else text into Exp pairs, and evaluates the arithmetic with the JEval Evaluator. Set the
 * dates before parsing: without the setters, the current date is the construction time and both
 * entry counts stay 0.
 */
package com.cytenia.ezoffice.hrm.kq;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sourceforge.jeval.Evaluator;

/**
 * <p>Utility class for parsing the expression.</p>
 *
 */
public class FormulaUtils {
  /** The number of days from 1970/1/1 to the current date, counted from 1. */
  private long currentNum = 0;
  
  /**
   * Whole days from 1970/1/1 to entryDate, without the +1 that currentNum gets.
   */
  private long entryNum = 0;
  /**
   * Day count of the January 1 that starts the first full natural year of employment.
   */
  private long entryNum_whole = 0;
  
  private Date beforeDate = new Date("1970/1/1");
  /** The current date. */
  private Date currentDate = new Date();
  private Date entryDate = new Date();
  private Date entryDate_whole = new Date();
  
  class Exp {
    String conditions;
    String expression;
    
    Exp(String con, String exp) {
      this.conditions = con;
      this.expression = exp;
    }
    String getConditions() {
      return this.conditions;
    }
    String getExpression() {
      return this.expression;
    }
  }
  
  /**
   * Sets <type>currentNum</type> by the input-parameter <type>_currentDate</type>.
   *
   * @param _currentDate   the current date
   */
  public void setCurrentDate(Date _currentDate) {
    this.currentDate = _currentDate;
    // The +1 makes 1970/1/1 day 1, so this is one more than getDiffDays alone returns.
    currentNum = getDiffDays(beforeDate, currentDate) + 1;
  }
  
  public void setEntryDate(Date _entryDate) {
    // A null argument keeps the previous entryDate, which starts as the construction time.
    if (_entryDate != null) {
      this.entryDate = _entryDate;
    }
    entryNum = getDiffDays(beforeDate, entryDate);
    
    // The whole year of the entry date.
    setEntryDate_whole(entryDate);
  }
  
  public void setEntryDate_whole(Date _entryDate) {
    if (_entryDate != null) {
      int year = _entryDate.getYear() + 1900;
      int month = _entryDate.getMonth() + 1;
      int day = _entryDate.getDate();
      
      // An entry on January 1 already starts a full year; any other day moves to January 1 of the
      // next year.
      if (month == 1 && day == 1) {
        entryNum_whole = getDiffDays(beforeDate, _entryDate);
      } else {
        year++;
        
        Date _temp = new Date(year + "/" + 1 + "/" + 1);
        entryNum_whole = getDiffDays(beforeDate, _temp);
      }
      
    } else {
      // Only reached by a direct call with null, because setEntryDate never passes null.
      entryNum_whole = getDiffDays(beforeDate, entryDate_whole);
    }
  }
  
  
  /**
   * <p>The constructor method.</p>
   *
   */
  public FormulaUtils() {
    // start from 1,i.e. set the date 1970/1/1 as a standard date.
    currentNum = getDiffDays(beforeDate, currentDate) + 1;
  }
  
  /**
   * Parsing formula expression for Annual Leave Days.
   *
   * @param formula Formula expression
   * @return The result evaluated by the jeval, or null
   */
  public String parseFormula(String formula) {
    List expList = new ArrayList(0);
    
    String formulaExpression = null;
    if (formula != null && !"".equals(formula.trim()) && !"null".equals(formula.trim())) {
      String result = null;
      String errorFormula = formula;
      
      // A formula made only of date placeholders and spaces returns null without evaluation.
      if ("".equals(formula.replaceAll("当前日期", "").replaceAll("入职日期", "").replaceAll("入职自然年", "").trim())) {
        return null;
      }
      
      formula = formula.replaceAll("And", "&&").replaceAll("Or", "||");
      formula = (formula.trim()).toLowerCase();
      
      if (startsWithIf(formula)) {
        // Without both else and a comma, expList stays empty and the result is null.
        if ((isContains(formula, FormulaConstants.ELSE)) && (isContains(formula, FormulaConstants.COMMA))) {
          // For example "if 入职日期 < 当前日期 - 365, 请假天数 = 5 else 请假天数 = 0" splits on @ into condition
          // "入职日期 < 当前日期 - 365" with expression "5", then an else segment with "0".
          formula = formula.replaceAll(FormulaConstants.IF, "");
          formula = formula.replaceAll(FormulaConstants.ELSE, "@");
          String[] arrExp = formula.split("\\@");
          
          if (arrExp != null && arrExp.length > 0) {
            for (int i0 = 0; i0 < arrExp.length; i0++) {
              String temp = arrExp[i0].trim();
              
              if (!("".equals(temp))) {
                String[] conExp = temp.split(FormulaConstants.COMMA);
                if (conExp != null && conExp.length > 0) {
                  String con = "";
                  String exp = "";
                  
                  // Only the first two comma parts are used; a segment without a comma gets the
                  // always-true condition 1<2.
                  if (conExp.length > 1) {
                    con = conExp[0].trim();
                    exp = conExp[1].trim();
                  } else {
                    con = "1<2";
                    exp = conExp[0].trim();
                  }
                  
                  con = con.replaceAll(FormulaConstants.S_CURRENT_DATE, String.valueOf(currentNum))
                           .replaceAll(FormulaConstants.S_ENTRY_DATE, String.valueOf(entryNum))
                           .replaceAll(FormulaConstants.S_ENTRY_DATE_WHOLE_YEAR, String.valueOf(entryNum_whole));
                  
                  // A branch whose expression does not begin with 请假天数 followed by = is dropped.
                  if (exp.startsWith(FormulaConstants.S_LEAVE_DAYS)) {
                    exp = exp.substring(FormulaConstants.S_LEAVE_DAYS.length()).trim();
                    
                    if (exp.startsWith(FormulaConstants.EQUAL)) {
                      exp = exp.substring(FormulaConstants.EQUAL.length()).trim();
                      exp = exp.replaceAll(FormulaConstants.S_CURRENT_DATE, String.valueOf(currentNum))
                               .replaceAll(FormulaConstants.S_ENTRY_DATE, String.valueOf(entryNum))
                               .replaceAll(FormulaConstants.S_ENTRY_DATE_WHOLE_YEAR, String.valueOf(entryNum_whole));
                      expList.add(new Exp(con, exp));
                    }
                  }
                }
              }
            }
          }
        }
        
      } else {
        if (isContains(formula, FormulaConstants.IF) || isContains(formula, FormulaConstants.ELSE)) {
          return null;
        }
        
        // After the 请假天数 prefix an = must follow, or formulaExpression stays null and null is
        // returned.
        if (formula.startsWith(FormulaConstants.S_LEAVE_DAYS)) {
          formula = formula.substring(FormulaConstants.S_LEAVE_DAYS.length()).trim();
          
          if (formula.startsWith(FormulaConstants.EQUAL)) {
            formula = formula.substring(FormulaConstants.EQUAL.length()).trim();
            formula = formula.replaceAll(FormulaConstants.S_CURRENT_DATE, String.valueOf(currentNum))
                             .replaceAll(FormulaConstants.S_ENTRY_DATE, String.valueOf(entryNum))
                             .replaceAll(FormulaConstants.S_ENTRY_DATE_WHOLE_YEAR, String.valueOf(entryNum_whole));
            formulaExpression = formula;
          }
        } else {
          // Bare expressions are evaluated directly: with currentNum 19000 and entryNum 18500,
          // "当前日期 - 入职日期" becomes "19000 - 18500", giving 500.
          formula = formula.replaceAll(FormulaConstants.S_CURRENT_DATE, String.valueOf(currentNum))
                           .replaceAll(FormulaConstants.S_ENTRY_DATE, String.valueOf(entryNum))
                           .replaceAll(FormulaConstants.S_ENTRY_DATE_WHOLE_YEAR, String.valueOf(entryNum_whole));
          formulaExpression = formula;
        }
      }
      
      try {
        Evaluator evaluator = new Evaluator();
        
        if (formulaExpression != null) {
          result = evaluator.evaluate(formulaExpression);
        } else if (expList != null) {
          boolean flag = false;
          // Every branch is evaluated even after a match, so an error in a later branch still
          // gives null; the first condition returning 1.0 supplies the result.
          for (int i = 0; i < expList.size(); i++) {
            Exp ex = (Exp)expList.get(i);
            String _con = evaluator.evaluate(ex.getConditions());
            String _exp = evaluator.evaluate(ex.getExpression());
            if (flag) {
              continue;
            }
            
            if ("1.0".equals(_con)) {
              result = _exp;
              flag = true;
            }
          }
        }
        
      } catch (Exception e) {
        System.out.print("Formula expression Error:\n" + errorFormula + "\n");
        e.printStackTrace();
        result = null;
      }
      
      return result;
      
    } else {
      return null;
    }
  }
  
  private boolean startsWithIf(String formula) {
    if (formula.startsWith(FormulaConstants.IF)) {
      return true;
    } else {
      return false;
    }
  }
  
  private boolean isContains(String formula, String val) {
    if (formula.indexOf(val) != -1) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Truncates the millisecond gap toward zero: 36 hours gives 1, an end before the begin gives a
   * negative count.
   */
  public long getDiffDays(Date beginDate, Date endDate) {
    long time0 = beginDate.getTime();
    long time1 = endDate.getTime();
    return (time1 - time0) / (24 * 60 * 60 * 1000);
  }
}
