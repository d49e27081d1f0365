/*
 * Forwards education-plan operations to a remote bean named "EduplanEJB" and returns its results,
 * packing each call's arguments into a ParameterGenerator sized to the argument count. The methods
 * before findEduPlanWeekEstablish and the month and week plan methods (save, update, complete,
 * untread) reach the bean through EduPlanProxy; the others use EduPlanTypeProxy. No state is kept
 * between calls, so methods can be called in any order. lockRecord, findlockRecord and
 * unlockRecord share the same record_type and record_content pair.
 */
package com.cytenia.ezoffice.eduplan.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.eduplan.common.util.EduPlanProxy;
import com.cytenia.ezoffice.eduplan.common.util.EduPlanTypeProxy;
import com.cytenia.ezoffice.eduplan.ejb.EduplanEJBHome;
import com.cytenia.ezoffice.eduplan.po.EduPlanPO;
import com.cytenia.ezoffice.eduplan.po.EduPlanXCRPO;

import java.util.List;

/**
 * Client-side delegate for the education-plan bean. Every method builds a new proxy per call and
 * passes its arguments by position. The methods above findEduPlanWeekEstablish let exceptions
 * reach the caller; the later ones print them and either return a fallback value or rethrow.
 */
public class EduPlanBD {
    public EduPlanBD() {
    }

    /**
     * The year-month string is passed on as the only parameter. The result is cast to List, so a
     * bean returning any other type raises ClassCastException to the caller.
     */
    public List findEduPlanStatWeek(String yearMonth) throws Exception {
        EJBProxy ejbProxy = new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(yearMonth, "String");
        return (List)ejbProxy.invoke("findEduPlanStatWeek", pg.getParameters());
    }
    /**
     * Same call shape as findEduPlanStatWeek, but invokes the monthly statistic on the bean.
     */
    public List findEduPlanStatMonth(String yearMonth) throws Exception {
        EJBProxy ejbProxy = new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);

        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(yearMonth, "String");
        return (List)ejbProxy.invoke("findEduPlanStatMonth", pg.getParameters());
    }
    /**
     * The plan is tagged with EduPlanPO.class rather than a type-name string. The bean's result is
     * returned uncast, so callers must know its type.
     */
    public Object saveMainTable(EduPlanPO obj) throws Exception{
        EJBProxy ejbProxy=new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(obj, EduPlanPO.class);
        return ejbProxy.invoke("saveMainTable", pg.getParameters());
    }
    /**
     * The id is tagged "Long" and the result is returned as a plain Object, so the caller must
     * cast it.
     */
    public Object findMainTableById(Long id) throws Exception {
        EJBProxy ejbProxy = new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(id, "Long");
        return ejbProxy.invoke("findMainTableById", pg.getParameters());
    }

    /**
     * Unlike findEduPlanWeekEstablish, any failure here reaches the caller as a checked exception
     * instead of a null result.
     */
    public List findEduPlanMonthEstablish(String month) throws Exception{
        EJBProxy ejbProxy = new EduPlanProxy("EduplanEJB", "EduplanEJBLocal",
                EduplanEJBHome.class);
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(month, "String");
        return (List) ejbProxy.invoke("findEduPlanMonthEstablish",
                                      pg.getParameters());
    }

    /**
     * A failure either while building the proxy or during the call prints the cause and message
     * and returns null. Callers therefore cannot tell a failure from a null result sent back by
     * the bean.
     */
    public List findEduPlanWeekEstablish(String month) {
        List ret = null;
        EJBProxy ejbProxy = null;
        try {
            // This uses EduPlanTypeProxy, while the month variant uses EduPlanProxy.
            ejbProxy = new EduPlanTypeProxy("EduplanEJB", "EduplanEJBLocal",
                                        EduplanEJBHome.class);
        } catch (Exception ex1) {
            System.out.println(ex1.getCause() + "!!!!!!!" + ex1.getMessage() +
                               "!!!!!!!!");
            return null;
        }
        ParameterGenerator pg = new ParameterGenerator(1);
        pg.put(month, "String");
        try {
            ret = (List) ejbProxy.invoke("findEduPlanWeekEstablish",
                                         pg.getParameters());
        } catch (Exception ex) {
            // Only a failure during the invocation also prints a stack trace; a failure in proxy
            // construction prints one line.
            System.out.println(ex.getCause() + "!!!!!!!" + ex.getMessage() +
                               "!!!!!!!!");
            ex.printStackTrace();
            return null;
        }
        return ret;
    }

    /**
     * Errors are printed and swallowed, so the caller is never told whether the delete ran. The
     * argument is tagged with Object.class, so any type is forwarded.
     */
    public void deleteObject(Object obj) {
        EJBProxy ejbProxy = null;
        try {
            ejbProxy = new EduPlanTypeProxy("EduplanEJB", "EduplanEJBLocal",
                                            EduplanEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(obj, Object.class);
            ejbProxy.invoke("deleteObject", pg.getParameters());
        } catch (Exception ex1) {
            System.out.println(ex1.getCause() + "!!!!!!!" + ex1.getMessage() +
                               "!!!!!!!!");
        }
    }

    /**
     * A failure is printed and rethrown as an unchecked exception, unlike deleteObject.
     */
    public void updateMainTable(EduPlanPO obj) {
        EJBProxy ejbProxy = null;
        try {
            ejbProxy = new EduPlanTypeProxy("EduplanEJB", "EduplanEJBLocal",
                                            EduplanEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(obj, EduPlanPO.class);
            ejbProxy.invoke("updateMainTable", pg.getParameters());
        } catch (Exception ex1) {
            System.out.println(ex1.getCause() + "!!!!!!!" + ex1.getMessage() +
                               "!!!!!!!!");
            // Wrapping keeps the original exception as the cause, so callers can still inspect it.
            throw new RuntimeException(ex1);
        }
    }

    /**
     * On success the bean's result is returned uncast; on any failure the catch prints it and
     * execution falls through to the null return.
     */
    public Object findList(Long id) {
        EJBProxy ejbProxy = null;
        try {
            ejbProxy = new EduPlanTypeProxy("EduplanEJB", "EduplanEJBLocal",
                                            EduplanEJBHome.class);
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(id, "Long");
            return ejbProxy.invoke("findList",
                                   pg.getParameters());
        } catch (Exception ex1) {
            System.out.println(ex1.getCause() + "!!!!!!!" + ex1.getMessage() +
                               "!!!!!!!!");
        }
        // This line is reached only when the try block threw.
        return null;
    }
    /**
     * A failure is printed and rethrown as an unchecked exception.
     */
    public void saveXCR(EduPlanXCRPO obj){
        EJBProxy ejbProxy = null;
     try {
         ejbProxy = new EduPlanTypeProxy("EduplanEJB", "EduplanEJBLocal",
                                         EduplanEJBHome.class);
         ParameterGenerator pg = new ParameterGenerator(1);
         pg.put(obj, EduPlanXCRPO.class);
         ejbProxy.invoke("saveXCR", pg.getParameters());
     } catch (Exception ex1) {
         System.out.println(ex1.getCause() + "!!!!!!!" + ex1.getMessage() +
                            "!!!!!!!!");
         throw new RuntimeException(ex1);
     }
 }

 /**
  * The date string is forwarded unchanged. The method returns null after any failure, so a null
  * result may also mean an error.
  */
 public List findXCR(String record_date){
        EJBProxy ejbProxy = null;
     try {
         ejbProxy = new EduPlanTypeProxy("EduplanEJB", "EduplanEJBLocal",
                                         EduplanEJBHome.class);
         ParameterGenerator pg = new ParameterGenerator(1);
         pg.put(record_date, "String");
         return (List)ejbProxy.invoke("findXCR", pg.getParameters());
     } catch (Exception ex1) {
         System.out.println(ex1.getCause() + "!!!!!!!" + ex1.getMessage() +
                            "!!!!!!!!");
     }

     return null;
 }

 /**
  * A failure is printed and rethrown as an unchecked exception.
  */
 public void delXCR(String record_date){
        EJBProxy ejbProxy = null;
     try {
         ejbProxy = new EduPlanTypeProxy("EduplanEJB", "EduplanEJBLocal",
                                         EduplanEJBHome.class);
         ParameterGenerator pg = new ParameterGenerator(1);
         pg.put(record_date, "String");
         ejbProxy.invoke("delXCR", pg.getParameters());
     } catch (Exception ex1) {
         System.out.println(ex1.getCause() + "!!!!!!!" + ex1.getMessage() +
                            "!!!!!!!!");
         throw new RuntimeException(ex1);
     }
 }

 /**
  * The bean reads parameters by position, so the order type, content, editId must match its
  * signature. A failure is rethrown, so a lock that did not succeed always reaches the caller as
  * an exception.
  */
 public void lockRecord(String record_type,String record_content,String editId){
   EJBProxy ejbProxy = null;
try {
    ejbProxy = new EduPlanTypeProxy("EduplanEJB", "EduplanEJBLocal",
                                    EduplanEJBHome.class);
    ParameterGenerator pg = new ParameterGenerator(3);
    pg.put(record_type, "String");
    pg.put(record_content, "String");
    pg.put(editId, "String");
    ejbProxy.invoke("lockRecord", pg.getParameters());
} catch (Exception ex1) {
    System.out.println(ex1.getCause() + "!!!!!!!" + ex1.getMessage() +
                       "!!!!!!!!");
    throw new RuntimeException(ex1);
}
}

/**
 * Same three parameters in the same order as lockRecord. Unlike lockRecord, a failure is only
 * printed and the caller is not told.
 */
public void unlockRecord(String record_type,String record_content,String editId){
  EJBProxy ejbProxy = null;
try {
    ejbProxy = new EduPlanTypeProxy("EduplanEJB", "EduplanEJBLocal",
                                    EduplanEJBHome.class);
    ParameterGenerator pg = new ParameterGenerator(3);   
    pg.put(record_type, "String");
    pg.put(record_content, "String");
    pg.put(editId, "String");
    ejbProxy.invoke("unlockRecord", pg.getParameters());
} catch (Exception ex1) {
    System.out.println(ex1.getCause() + "!!!!!!!" + ex1.getMessage() +
                       "!!!!!!!!");
}
}

/**
 * Any failure is printed and rethrown as an unchecked exception.
 */
public boolean findlockRecord(String record_type,String record_content){
  EJBProxy ejbProxy = null;
try {
    ejbProxy = new EduPlanTypeProxy("EduplanEJB", "EduplanEJBLocal",
                                    EduplanEJBHome.class);
    // Only the record type and content identify the record here; the editor id is not sent.
    ParameterGenerator pg = new ParameterGenerator(2);
    pg.put(record_type, "String");
    pg.put(record_content, "String");
    // If the bean returns null, unboxing throws NullPointerException, and the catch below
    // rethrows it.
    return (Boolean)ejbProxy.invoke("findlockRecord", pg.getParameters());
} catch (Exception ex1) {
    System.out.println(ex1.getCause() + "!!!!!!!" + ex1.getMessage() +
                       "!!!!!!!!");
    throw new RuntimeException(ex1);
}

}

/**
 * Builds twelve positional parameters: the plan object, ten String arrays in the order declared,
 * then tableId. The bean's returned id is passed back. If proxy creation or the invocation throws,
 * the stack trace is printed and -1 is returned.
 */
public Long saveMonthEduPlan(EduPlanPO eduPlanPO, String[] List_content,
                             String[] List_teacher, String[] List_auditor,
                             String[] List_mans, String[] List_place,
                             String[] List_method, String[] List_aim,
                             String[] List_hour, String[] List_demand,
                             String[] List_gw, String tableId) {

    Long id = null;
    // Capacity 12 matches the puts below: 1 plan object + 10 arrays + 1 tableId.
    ParameterGenerator pg = new ParameterGenerator(12);
    try {

        EJBProxy ejbProxy=new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        pg.put(eduPlanPO, EduPlanPO.class);
        pg.put(List_content,String[].class);
        pg.put(List_teacher,String[].class);
        pg.put(List_auditor,String[].class);
        pg.put(List_mans,String[].class);
        pg.put(List_place,String[].class);
        pg.put(List_method,String[].class);
        pg.put(List_aim,String[].class);
        pg.put(List_hour,String[].class);
        pg.put(List_demand,String[].class);
        pg.put(List_gw,String[].class);
        pg.put(tableId,String.class);
        id=(Long) ejbProxy.invoke("saveMonthEduPlan", pg.getParameters());

    } catch (Exception e) {
        // -1 is the failure value; a null return can still occur if the bean itself returns null.
        id = Long.valueOf("-1");
        e.printStackTrace();
    }

    return id;
  }

  /**
   * Parameters are sent in the same order as saveMonthEduPlan, except that the last slot carries
   * editId instead of tableId. Failures give -1 in the same way.
   */
  public Long updateMonthEduPlan(EduPlanPO eduPlanPO, String[] List_content,
                                 String[] List_teacher, String[] List_auditor,
                                 String[] List_mans, String[] List_place,
                                 String[] List_method, String[] List_aim,
                                 String[] List_hour, String[] List_demand,
                                 String[] List_gw, String editId) {

    Long id = null;
    ParameterGenerator pg = new ParameterGenerator(12);
    try {

        EJBProxy ejbProxy=new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        pg.put(eduPlanPO, EduPlanPO.class);
        pg.put(List_content,String[].class);
        pg.put(List_teacher,String[].class);
        pg.put(List_auditor,String[].class);
        pg.put(List_mans,String[].class);
        pg.put(List_place,String[].class);
        pg.put(List_method,String[].class);
        pg.put(List_aim,String[].class);
        pg.put(List_hour,String[].class);
        pg.put(List_demand,String[].class);
        pg.put(List_gw,String[].class);
        pg.put(editId,String.class);
        id=(Long) ejbProxy.invoke("updateMonthEduPlan", pg.getParameters());

    } catch (Exception e) {
        id = Long.valueOf("-1");
        e.printStackTrace();
    }

    return id;
  }



  /**
   * Sends only the edit id. Returns the bean's Long, or -1 if the call fails.
   */
  public Long completeMonthEduPlan(String editId) {

    Long id = null;
    ParameterGenerator pg = new ParameterGenerator(1);
    try {

        EJBProxy ejbProxy=new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        pg.put(editId,String.class);
        id=(Long) ejbProxy.invoke("completeMonthEduPlan", pg.getParameters());

    } catch (Exception e) {
        id = Long.valueOf("-1");
        e.printStackTrace();
    }

    return id;
  }


  /**
   * Same shape as completeMonthEduPlan, but invokes untreadMonthEduPlan.
   */
  public Long untreadMonthEduPlan(String editId) {

    Long id = null;
    ParameterGenerator pg = new ParameterGenerator(1);
    try {

        EJBProxy ejbProxy=new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        pg.put(editId,String.class);
        id=(Long) ejbProxy.invoke("untreadMonthEduPlan", pg.getParameters());

    } catch (Exception e) {
        id = Long.valueOf("-1");
        e.printStackTrace();
    }

    return id;
  }

  /**
   * Ten parameters: the plan object, eight String arrays, then tableId. Compared with the month
   * form, it drops method, aim, hour and demand and adds List_sort and study_xcr. Failure returns
   * -1.
   */
  public Long saveWeekEduPlan(EduPlanPO eduPlanPO, String[] List_content,
                              String[] List_teacher, String[] List_auditor,
                              String[] List_mans, String[] List_place,
                              String[] List_gw, String[] List_sort,
                              String[] study_xcr, String tableId) {

    Long id = null;
    // 1 plan object + 8 arrays + 1 tableId = 10.
    ParameterGenerator pg = new ParameterGenerator(10);
    try {

        EJBProxy ejbProxy=new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        pg.put(eduPlanPO, EduPlanPO.class);
        pg.put(List_content,String[].class);
        pg.put(List_teacher,String[].class);
        pg.put(List_auditor,String[].class);
        pg.put(List_mans,String[].class);
        pg.put(List_place,String[].class);
        pg.put(List_gw,String[].class);
        pg.put(List_sort,String[].class);
        pg.put(study_xcr,String[].class);
        pg.put(tableId,String.class);
        id=(Long) ejbProxy.invoke("saveWeekEduPlan", pg.getParameters());

    } catch (Exception e) {
        id = Long.valueOf("-1");
        e.printStackTrace();
    }

    return id;
  }



  /**
   * Same order as saveWeekEduPlan, with editId in the last slot.
   */
  public Long updateWeekEduPlan(EduPlanPO eduPlanPO, String[] List_content,String[] List_teacher,
          String[] List_auditor,String[] List_mans, String[] List_place,
          String[] List_gw, String[] List_sort,
          String[] study_xcr, String editId) {

    Long id = null;
    ParameterGenerator pg = new ParameterGenerator(10);
    try {

        EJBProxy ejbProxy=new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        pg.put(eduPlanPO, EduPlanPO.class);
        pg.put(List_content,String[].class);
        pg.put(List_teacher,String[].class);
        pg.put(List_auditor,String[].class);
        pg.put(List_mans,String[].class);
        pg.put(List_place,String[].class);
        pg.put(List_gw,String[].class);
        pg.put(List_sort,String[].class);
        pg.put(study_xcr,String[].class);
        pg.put(editId,String.class);
        id=(Long) ejbProxy.invoke("updateWeekEduPlan", pg.getParameters());
    } catch (Exception e) {
        id = Long.valueOf("-1");
        e.printStackTrace();
    }

    return id;
  }


  /**
   * Returns the bean's Long, or -1 after printing the stack trace if the call fails.
   */
  public Long completeWeekEduPlan(String editId) {

    Long id = null;
    ParameterGenerator pg = new ParameterGenerator(1);
    try {

        EJBProxy ejbProxy=new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        pg.put(editId,String.class);
        id=(Long) ejbProxy.invoke("completeWeekEduPlan", pg.getParameters());
    } catch (Exception e) {
        id = Long.valueOf("-1");
        e.printStackTrace();
    }

    return id;
  }


  /**
   * Mirrors completeWeekEduPlan but invokes untreadWeekEduPlan.
   */
  public Long untreadWeekEduPlan(String editId) {

    Long id = null;
    ParameterGenerator pg = new ParameterGenerator(1);
    try {

        EJBProxy ejbProxy=new EduPlanProxy("EduplanEJB", "EduplanEJBLocal", EduplanEJBHome.class);
        pg.put(editId,String.class);
        id=(Long) ejbProxy.invoke("untreadWeekEduPlan", pg.getParameters());

    } catch (Exception e) {
        id = Long.valueOf("-1");
        e.printStackTrace();
    }

    return id;
  }

}
