/*
 * Each method answers from the request or its arguments with data about the current step. This
 * covers comment fields, writable fields, handler lists from a class run by reflection, and first
 * or next activities through ProcessBD, WorkFlowBD and WorkFlowCommonBD. Field answers are strings
 * of $name$ tokens, so a page can test for a field by searching for $field$. List answers are
 * never null, and nothing is kept between calls but the logger.
 */
package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * What the handling pages of the workflow and of the modules that send records through it ask
 * about the current step.
 */
public class WorkflowCommon {
    private static Logger logger = Logger.getLogger(WorkflowCommon.class.getName());

    /** The comment fields of the activity as it runs for the record (keys actiCommField, passRoundCommField and their types). */
    public Map getCurActivityCommField(String activityId, String tableId, String recordId, String workId) {
        // The map from WorkFlowCommonBD is handed back unchanged.
        return new WorkFlowCommonBD().getCurActivityCommField(activityId, tableId, recordId, workId);
    }

    /**
     * The comment fields of all the steps of the record's run of its process (the activities copied
     * for p_wf_tableId / p_wf_recordId, or table / record), each as $name$, handling and reading
     * fields alike; none for a record without a flow.
     */
    public String getCurProcCommField(HttpServletRequest request) {
        String tableId = request.getParameter("p_wf_tableId");
        String recordId = request.getParameter("p_wf_recordId");
        // The table and record parameters are used only when p_wf_tableId is missing or empty, and
        // then recordId comes from record even if p_wf_recordId was set.
        if (tableId == null || tableId.length() == 0) {
            tableId = request.getParameter("table");
            recordId = request.getParameter("record");
        }
        Map vars = new HashMap();
        // The ids are bound as strings, unlike the Long values other helpers bind.
        vars.put("v_tableId", tableId);
        vars.put("v_recordId", recordId);
        StringBuilder fields = new StringBuilder();
        try {
            List rows = new Dbutil().getDataListBySQL("select acticommfield, passroundcommfield from EZOFFICE.wf_proceedactivity"
                    + " where ttable_id = :v_tableId and trecord_id = :v_recordId order by wf_activity_id", vars);
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = (Object[]) rows.get(i);
                for (int j = 0; j < row.length; j++) {
                    String field = row[j] == null ? "" : row[j].toString();
                    // Empty values, the -1 marker and the literal text null are skipped, and the
                    // indexOf check keeps each name once. For example, rows {a, -1} and {b, a}
                    // give $a$$b$.
                    if (field.length() > 0 && !"-1".equals(field) && !"null".equalsIgnoreCase(field)
                            && fields.indexOf("$" + field + "$") < 0) {
                        fields.append('$').append(field).append('$');
                    }
                }
            }
        } catch (Exception e) {
            logger.error("getCurProcCommField: " + e.getMessage());
        }
        // A failed query is logged and gives whatever was gathered before it, often an empty
        // string.
        return fields.toString();
    }

    /**
     * The fields that the handler of the current step may change, each as $name$: the step's
     * write controls (p_wf_cur_activityId on p_wf_tableId / p_wf_recordId of p_wf_moduleId, 1
     * when not given); none without a step.
     */
    public String getCurActivityWriteField(HttpServletRequest request) {
        String activityId = request.getParameter("p_wf_cur_activityId");
        // Only an all-digit id goes on. A missing, empty or non-numeric id gives an empty string
        // without touching the database.
        if (activityId == null || !activityId.matches("\\d+")) {
            return "";
        }
        String moduleId = request.getParameter("p_wf_moduleId");
        List list = new WorkFlowBD().getRWList(activityId, request.getParameter("p_wf_tableId"),
                request.getParameter("p_wf_recordId"), moduleId == null || moduleId.equals("") ? "1" : moduleId);
        StringBuilder fields = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            String[] control = (String[]) list.get(i);
            // Only entries whose first element is "1" are kept, and their second element is the
            // field name that is added.
            if ("1".equals(control[0])) {
                fields.append('$').append(control[1]).append('$');
            }
        }
        return fields.toString();
    }

    /**
     * The handlers ({id, name} each) that an activity's own class gives (a system interface, 系统接口:
     * className.methodName): the method is called on a new instance with a map of the activity's
     * parameters, the comma-separated paNames, each with its value from paValues, which names a
     * request parameter (a form field) whose value is taken when the request has one. Empty when the
     * class cannot be run.
     */
    public List getInterfaceList(String className, String methodName, HttpServletRequest request, String paNames,
            String paValues) {
        Map parameters = new HashMap();
        String[] names = paNames == null ? new String[0] : paNames.split(",");
        // The limit of -1 keeps trailing empty values in place. For example, paNames a,b,c with
        // paValues x,, gives x, an empty value and an empty value.
        String[] values = paValues == null ? new String[0] : paValues.split(",", -1);
        for (int i = 0; i < names.length; i++) {
            if (names[i].trim().length() > 0) {
                // A name without a matching value gets an empty one.
                String value = i < values.length ? values[i].trim() : "";
                // A value is first tried as a request parameter name. With paValues deptId and a
                // request carrying deptId=12, the map holds 12; a value such as 42 that no
                // parameter carries is kept as 42.
                parameters.put(names[i].trim(), request != null && request.getParameter(value) != null ? request.getParameter(value)
                        : value);
            }
        }
        try {
            Class interfaceClass = Class.forName(className);
            // The class needs a public no-argument constructor and a public method taking a Map,
            // and its answer must be a List.
            List list = (List) interfaceClass.getMethod(methodName, new Class[] { Map.class }).invoke(interfaceClass.newInstance(),
                    new Object[] { parameters });
            return list == null ? new ArrayList() : list;
        } catch (Exception e) {
            logger.error("error to run the interface " + className + "." + methodName + ": " + e);
            return new ArrayList();
        }
    }
    /**
     * The activities a new record of the process p_wf_processId is first sent to: its first activity
     * (activityBeginEnd 1) with its handlers (ActivityVO); empty when it has none.
     */
    public List getFirstActivityList_New(HttpServletRequest request) {
        List list = new ArrayList();
        // A process without a first activity, or a missing p_wf_processId, gives an empty list.
        ActivityVO first = new ProcessBD().getFirstActivity(request.getParameter("p_wf_processId"));
        if (first != null) {
            list.add(first);
        }
        return list;
    }

    /**
     * The activities that the process's transitions lead to from curActivityId, each with its
     * handlers (ActivityVO); the transitions' conditions are not weighed here.
     */
    public List getNextActivityList_New(String curActivityId, HttpServletRequest request) {
        List list = new ArrayList();
        WorkFlowBD workFlowBD = new WorkFlowBD();
        List next = workFlowBD.getFirstNextActi(curActivityId);
        for (int i = 0; next != null && i < next.size(); i++) {
            // Each transition entry is a String array whose first element is the id of the
            // activity it leads to.
            String id = ((String[]) next.get(i))[0];
            ActivityVO vo = workFlowBD.getFirstProcActiVO(id);
            // Two transitions to the same activity give one entry, kept in order of first
            // appearance.
            if (vo != null && !contains(list, vo)) {
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * A linear scan that compares ids, so building a list of n activities takes on the order of n²
     * comparisons.
     */
    private static boolean contains(List list, ActivityVO vo) {
        for (int i = 0; i < list.size(); i++) {
            if (((ActivityVO) list.get(i)).getId() == vo.getId()) {
                return true;
            }
        }
        return false;
    }
}
