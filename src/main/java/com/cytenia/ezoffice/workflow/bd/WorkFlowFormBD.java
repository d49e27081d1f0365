/*
 * Each method packs its arguments in order into a ParameterGenerator, builds a new
 * WorkFlowEJBProxy to WorkFlowFormEJB and invokes the bean method of the same name, casting what
 * comes back. Nothing is shared between calls except the static logger, and a new proxy is made
 * every time. The four lookups log any failure and return null. updateTable logs a failure and
 * then rethrows it.
 */
package com.cytenia.ezoffice.workflow.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.workflow.common.util.WorkFlowEJBProxy;
import com.cytenia.ezoffice.workflow.ejb.WorkFlowFormEJBHome;

import java.util.List;

import org.apache.log4j.Logger;

public class WorkFlowFormBD {
    /**
     * Only the exception message is logged, not the stack trace, so the cause of a failed remote
     * call shows as one line.
     */
    private static Logger logger = Logger.getLogger(WorkFlowFormBD.class.getName());

    /**
     * Passes the user ids first and the group ids second. The answer is null on any failure, so
     * callers cannot tell a failed call from a bean that itself answered null.
     */
    public List getCandidate(String userIdStr, String groupIdStr) {
        List result = null;
        try {
            // The size given matches the number of put calls that follow, and the order of the
            // puts is the order in which the bean method receives its arguments.
            ParameterGenerator pg = new ParameterGenerator(2);
            pg.put(userIdStr, String.class);
            pg.put(groupIdStr, String.class);
            // The bean name, its local name and its home interface are the same for every method
            // here; the proxy is never reused.
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowFormEJB", "WorkFlowFormEJBLocal", WorkFlowFormEJBHome.class);
            // A bean answer of another type fails the cast inside the try, so it is logged and
            // ends as null like any other failure.
            result = (List) ejbProxy.invoke("getCandidate", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getCandidate information: " + e.getMessage());
        }
        return result;
    }

    public String getLeader(String empId) {
        String result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(empId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowFormEJB", "WorkFlowFormEJBLocal", WorkFlowFormEJBHome.class);
            result = (String) ejbProxy.invoke("getLeader", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getLeader information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Argument order is activity, table, record; getProcActiUser below takes table, record,
     * activity, so the two must not be called with the same ordering.
     */
    public String[] getPress(String activityId, String tableName, String recordId) {
        String[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(activityId, String.class);
            pg.put(tableName, String.class);
            pg.put(recordId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowFormEJB", "WorkFlowFormEJBLocal", WorkFlowFormEJBHome.class);
            // The answer is cast to String[], and a null answer from the bean passes through
            // unchanged.
            result = (String[]) ejbProxy.invoke("getPress", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getPress information: " + e.getMessage());
        }
        return result;
    }

    /**
     * Same three kinds of id as getPress but in table, record, activity order.
     */
    public String[] getProcActiUser(String tableId, String recordId, String activityId) {
        String[] result = null;
        try {
            ParameterGenerator pg = new ParameterGenerator(3);
            pg.put(tableId, String.class);
            pg.put(recordId, String.class);
            pg.put(activityId, String.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowFormEJB", "WorkFlowFormEJBLocal", WorkFlowFormEJBHome.class);
            result = (String[]) ejbProxy.invoke("getProcActiUser", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to getProcActiUser information: " + e.getMessage());
        }
        return result;
    }

    /**
     * The only write here, and the only method whose failure reaches the caller: it is logged,
     * then rethrown wrapped in a RuntimeException with the original as cause.
     */
    public void updateTable(List updateSqlList) {
        try {
            ParameterGenerator pg = new ParameterGenerator(1);
            pg.put(updateSqlList, List.class);
            EJBProxy ejbProxy = new WorkFlowEJBProxy("WorkFlowFormEJB", "WorkFlowFormEJBLocal", WorkFlowFormEJBHome.class);
            ejbProxy.invoke("updateTable", pg.getParameters());
        } catch (Exception e) {
            logger.error("error to updateTable information: " + e.getMessage());
            // Rethrowing lets an enclosing transaction or page see that the SQL list was not
            // applied, instead of carrying on as if it were.
            throw new RuntimeException(e);
        }
    }
}
