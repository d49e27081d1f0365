package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The steps of a process as its activity pages need them: the duties that a step's handlers
 * can be chosen by.
 */
public class ProcessStep {

    /** The duties of a domain: {duty id, duty name, duty level}. */
    public List listDutyLevel(String domainId) throws Exception {
        List list = new ArrayList();
        Connection conn = new DataSourceBase().getDataSource().getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement(
                    "select d.duty_id, d.dutyname, d.dutyLevel from oa_duty d where d.domain_Id = ? order by d.dutyLevel");
            ps.setString(1, domainId);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new Object[] { rs.getString(1), rs.getString(2), rs.getString(3) });
            }
            rs.close();
            ps.close();
        } finally {
            conn.close();
        }
        return list;
    }
}
