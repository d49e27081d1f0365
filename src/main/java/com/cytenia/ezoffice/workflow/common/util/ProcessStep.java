/*
 * Duty levels are read straight from oa_duty over a JDBC connection. The next activities of a
 * record's flow are read through WorkFlowBD, each filled in with its full settings for that record
 * when the request names a process. getProceedNextActi builds on getNewProceedNextActi and keeps
 * only its first entry.
 */
package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The steps of a process as its activity pages need them: the duties that a step's handlers
 * can be chosen by.
 */
public class ProcessStep {

    /** The duties of a domain: {duty id, duty name, duty level}. */
    public List listDutyLevel(String domainId) throws Exception {
        List list = new ArrayList();
        // The connection is taken from the data source and closed in the finally block whether or
        // not the query succeeds.
        Connection conn = new DataSourceBase().getDataSource().getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement(
                    "select d.duty_id, d.dutyname, d.dutyLevel from oa_duty d where d.domain_Id = ? order by d.dutyLevel");
            ps.setString(1, domainId);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // All three columns, the level included, are read as strings; the ordering by
                // level is done in the query.
                list.add(new Object[] { rs.getString(1), rs.getString(2), rs.getString(3) });
            }
            rs.close();
            ps.close();
        } finally {
            conn.close();
        }
        return list;
    }
    /**
     * The activities that a record's flow goes to from activityId, as the record's own copy of the
     * process holds them (wf_proceedActivity/wf_proceedtransition), each with its handlers when the
     * request names the process (p_wf_processId).
     */
    public List getNewProceedNextActi(String activityId, String tableId, String recordId, HttpServletRequest request) {
        WorkFlowBD workFlowBD = new WorkFlowBD();
        List list = workFlowBD.getAllNextActivity(tableId, recordId, activityId);
        // Without a request or without p_wf_processId, the entries stay as the transition list
        // from WorkFlowBD gave them.
        String processId = request == null ? null : request.getParameter("p_wf_processId");
        // The loop does not run when the list is null or no process id is given.
        for (int i = 0; list != null && processId != null && i < list.size(); i++) {
            ActivityVO vo = (ActivityVO) list.get(i);
            ActivityVO full = workFlowBD.getProceedActiVO(tableId, recordId, String.valueOf(vo.getId()), processId);
            if (full != null) {
                // The default-activity and begin/end marks of the listed entry are copied onto the
                // full settings before these replace it.
                full.setDefaultActivity(vo.getDefaultActivity());
                full.setBeginEnd(vo.getBeginEnd());
                // The entry is replaced in place, so the list returned by WorkFlowBD is itself
                // changed.
                list.set(i, full);
            }
        }
        // The answer is never null, which getProceedNextActi relies on when it calls isEmpty.
        return list == null ? new ArrayList() : list;
    }

    /** The first activity that a record's flow goes to from activityId (see getNewProceedNextActi); null when none. */
    public ActivityVO getProceedNextActi(String activityId, String tableId, String recordId, HttpServletRequest request) {
        List list = getNewProceedNextActi(activityId, tableId, recordId, request);
        return list.isEmpty() ? null : (ActivityVO) list.get(0);
    }
}
