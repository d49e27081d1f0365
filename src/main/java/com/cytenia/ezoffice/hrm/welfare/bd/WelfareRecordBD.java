/*
 * Keeps each employee's welfare subsidy standards and yearly payout records, using a mix of HQL
 * queries and raw JDBC on the Hibernate session's connection. Standard amounts come from
 * hr_s_bonus_standard, which is searched from the most specific row to the most general by
 * department kind, post grade (gwjb) and, in one variant, personal kind. The per-employee
 * standards in hr_s_welfare_bz (WelfareBzPO) are then written or recalculated, and payout headers
 * (WelfareFfPO) and their detail rows are stored, checked, summed and released. Every public
 * method calls begin() from HibernateBase to open the shared session field, then closes it in
 * finally, and most also set it to null, so no session ever carries over between calls. Results
 * usually come back as maps keyed by string ids of welfare type, employee or payout record.
 */
package com.cytenia.ezoffice.hrm.welfare.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO;
import com.cytenia.ezoffice.hrm.welfare.po.WelfareFfPO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.Query;

/**
 * @Desc 福利登记管理的逻辑处理类
 */
public class WelfareRecordBD extends HibernateBase {

    /**
     * Recalculates bz and year_zj for every hr_s_welfare_bz row that joins an employee, using the
     * standard found for that employee's domain, welfare type, department kind and post grade. The
     * lookup runs from most specific to most general: (dept kind, gwjb), then (dept kind, no
     * gwjb), then (no dept kind, gwjb), then (neither). The first level that returns a row wins,
     * and bz=0, year_zj=0 is written when no level matches. Returns true only after every row has
     * been processed; any failure is printed and rethrown.
     */
    public boolean updateEmpBtbz() throws Exception {
        boolean result = false;

        // Two statements are needed because each query or update on stmt2 closes that statement's
        // previous ResultSet under JDBC, which would otherwise close the outer rs while it is
        // still being iterated.
        Connection con = null;
        Statement stmt = null;
        Statement stmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        try {
            begin();
            con = session.connection();
            stmt = con.createStatement();
            stmt2 = con.createStatement();

            // The inner join drops standard rows whose emp_id has no org_employee row, so those
            // rows are never updated. The domain comes from the employee, not from the standard
            // row.
            String sql = "select a.id, a.welfare_type_id, a.bz, b.dept_kind_id, b.salary_gwjbid, b.domain_id, a.ff_months "
                    + " from hr_s_welfare_bz a, org_employee b where a.emp_id=b.emp_id order by a.emp_id";
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                String id = rs.getString(1);
                String welfareId = rs.getString(2);
                String deptKindId = rs.getString(4);
                String gwjbId = rs.getString(5);
                String domainId = rs.getString(6);
                // A NULL ff_months counts as zero, so such rows get year_zj 0 whatever btbz is
                // found.
                BigDecimal ffMonths = rs.getBigDecimal(7) != null ? rs.getBigDecimal(7) : new BigDecimal(0);

                // A value counts as present only when it is not null, not empty and not the
                // literal text "null"; the same three-way test is used throughout the class.
                if (deptKindId != null && !"".equals(deptKindId) && !"null".equals(deptKindId)
                        && gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId)) {
                    // Most specific level: both department kind and post grade must match.
                    // personkindid is not filtered here, so rows carrying any personal kind can
                    // match.
                    String sql2 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id=" + domainId
                            + " and welfare_type_id=" + welfareId + " and dept_kind_id=" + deptKindId
                            + " and gwjb_id=" + gwjbId;
                    rs2 = stmt2.executeQuery(sql2);
                    // Only the first returned row is used; if several standards match at one
                    // level, the database's row order decides which one applies.
                    if (rs2.next()) {
                        BigDecimal new_bz = rs2.getBigDecimal(1);
                        // year_zj is the monthly standard multiplied by the months paid; for
                        // example btbz 200 and ff_months 12 give year_zj 2400.
                        BigDecimal yearZj = new_bz.multiply(ffMonths);
                        // Running this update on stmt2 closes rs2, which is fine because rs2 is
                        // not read again for this employee row.
                        stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                + yearZj + " where id=" + id);
                    }
                    else {
                        if (deptKindId != null && !"".equals(deptKindId) && !"null".equals(deptKindId)) {
                            String sql2_ = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                    + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id=" + deptKindId
                                    + " and gwjb_id is null";
                            rs2 = stmt2.executeQuery(sql2_);
                            if (rs2.next()) {
                                BigDecimal new_bz = rs2.getBigDecimal(1);
                                BigDecimal yearZj = new_bz.multiply(ffMonths);
                                stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                        + yearZj + " where id=" + id);
                            }
                            else {
                                if (gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId)) {
                                    String sql2_2 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                            + domainId + " and welfare_type_id=" + welfareId
                                            + " and dept_kind_id is null and gwjb_id=" + gwjbId;
                                    rs2 = stmt2.executeQuery(sql2_2);
                                    if (rs2.next()) {
                                        BigDecimal new_bz = rs2.getBigDecimal(1);
                                        BigDecimal yearZj = new_bz.multiply(ffMonths);
                                        stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                                + yearZj + " where id=" + id);
                                    }
                                    else {
                                        // Most general level: a standard with neither department
                                        // kind nor post grade set, which acts as the domain-wide
                                        // default for the welfare type.
                                        String sql2_3 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                                + domainId + " and welfare_type_id=" + welfareId
                                                + " and dept_kind_id is null and gwjb_id is null";
                                        rs2 = stmt2.executeQuery(sql2_3);
                                        if (rs2.next()) {
                                            BigDecimal new_bz = rs2.getBigDecimal(1);
                                            BigDecimal yearZj = new_bz.multiply(ffMonths);
                                            stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz
                                                    + ", year_zj=" + yearZj + " where id=" + id);
                                        }
                                        else {
                                            // No standard at any level, so the amounts are reset
                                            // to zero rather than left at their old values.
                                            stmt2.executeUpdate("update hr_s_welfare_bz set bz=0, year_zj=0 where id=" + id);
                                        }
                                    }
                                } else {
                                    String sql2_3 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                            + domainId + " and welfare_type_id=" + welfareId
                                            + " and dept_kind_id is null and gwjb_id is null";
                                    rs2 = stmt2.executeQuery(sql2_3);
                                    if (rs2.next()) {
                                        BigDecimal new_bz = rs2.getBigDecimal(1);
                                        BigDecimal yearZj = new_bz.multiply(ffMonths);
                                        stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                                + yearZj + " where id=" + id);
                                    }
                                    else {
                                        stmt2.executeUpdate("update hr_s_welfare_bz set bz=0, year_zj=0 where id=" + id);
                                    }
                                }
                            }
                        } else {
                            if (gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId)) {
                                String sql2_2 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                        + domainId + " and welfare_type_id=" + welfareId
                                        + " and dept_kind_id is null and gwjb_id=" + gwjbId;
                                rs2 = stmt2.executeQuery(sql2_2);
                                if (rs2.next()) {
                                    BigDecimal new_bz = rs2.getBigDecimal(1);
                                    BigDecimal yearZj = new_bz.multiply(ffMonths);
                                    stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                            + yearZj + " where id=" + id);
                                } else {
                                    String sql2_3 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                            + domainId + " and welfare_type_id=" + welfareId
                                            + " and dept_kind_id is null and gwjb_id is null";
                                    rs2 = stmt2.executeQuery(sql2_3);
                                    if (rs2.next()) {
                                        BigDecimal new_bz = rs2.getBigDecimal(1);
                                        BigDecimal yearZj = new_bz.multiply(ffMonths);
                                        stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                                + yearZj + " where id=" + id);
                                    }
                                    else {
                                        stmt2.executeUpdate("update hr_s_welfare_bz set bz=0, year_zj=0 where id=" + id);
                                    }
                                }
                            } else {
                                String sql2_3 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                        + domainId + " and welfare_type_id=" + welfareId
                                        + " and dept_kind_id is null and gwjb_id is null";
                                rs2 = stmt2.executeQuery(sql2_3);
                                if (rs2.next()) {
                                    BigDecimal new_bz = rs2.getBigDecimal(1);
                                    BigDecimal yearZj = new_bz.multiply(ffMonths);
                                    stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                            + yearZj + " where id=" + id);
                                }
                                else {
                                    stmt2.executeUpdate("update hr_s_welfare_bz set bz=0, year_zj=0 where id=" + id);
                                }
                            }
                        }
                    }
                }
                else {
                    // Only department kind is known here: it tries (dept kind, no gwjb), then the
                    // all-null default, then zero, because the gwjb test below fails for a missing
                    // grade.
                    if (deptKindId != null && !"".equals(deptKindId) && !"null".equals(deptKindId)) {
                        String sql2_ = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id=" + deptKindId
                                + " and gwjb_id is null";
                        rs2 = stmt2.executeQuery(sql2_);
                        if (rs2.next()) {
                            BigDecimal new_bz = rs2.getBigDecimal(1);
                            BigDecimal yearZj = new_bz.multiply(ffMonths);
                            stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                    + yearZj + " where id=" + id);
                        }
                        else {
                            if (gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId)) {
                                String sql2_2 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                        + domainId + " and welfare_type_id=" + welfareId
                                        + " and dept_kind_id is null and gwjb_id=" + gwjbId;
                                rs2 = stmt2.executeQuery(sql2_2);
                                if (rs2.next()) {
                                    BigDecimal new_bz = rs2.getBigDecimal(1);
                                    BigDecimal yearZj = new_bz.multiply(ffMonths);
                                    stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                            + yearZj + " where id=" + id);
                                }
                                else {
                                    String sql2_3 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                            + domainId + " and welfare_type_id=" + welfareId
                                            + " and dept_kind_id is null and gwjb_id is null";
                                    rs2 = stmt2.executeQuery(sql2_3);
                                    if (rs2.next()) {
                                        BigDecimal new_bz = rs2.getBigDecimal(1);
                                        BigDecimal yearZj = new_bz.multiply(ffMonths);
                                        stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz
                                                + ", year_zj=" + yearZj + " where id=" + id);
                                    }
                                    else {
                                        stmt2.executeUpdate("update hr_s_welfare_bz set bz=0, year_zj=0 where id=" + id);
                                    }
                                }
                            } else {
                                String sql2_3 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                        + domainId + " and welfare_type_id=" + welfareId
                                        + " and dept_kind_id is null and gwjb_id is null";
                                rs2 = stmt2.executeQuery(sql2_3);
                                if (rs2.next()) {
                                    BigDecimal new_bz = rs2.getBigDecimal(1);
                                    BigDecimal yearZj = new_bz.multiply(ffMonths);
                                    stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                            + yearZj + " where id=" + id);
                                }
                                else {
                                    stmt2.executeUpdate("update hr_s_welfare_bz set bz=0, year_zj=0 where id=" + id);
                                }
                            }
                        }
                    } else {
                        // Department kind is missing: it tries (no dept kind, gwjb) when a grade
                        // exists, otherwise it goes straight to the all-null default.
                        if (gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId)) {
                            String sql2_2 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                    + domainId + " and welfare_type_id=" + welfareId
                                    + " and dept_kind_id is null and gwjb_id=" + gwjbId;
                            rs2 = stmt2.executeQuery(sql2_2);
                            if (rs2.next()) {
                                BigDecimal new_bz = rs2.getBigDecimal(1);
                                BigDecimal yearZj = new_bz.multiply(ffMonths);
                                stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                        + yearZj + " where id=" + id);
                            } else {
                                String sql2_3 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                        + domainId + " and welfare_type_id=" + welfareId
                                        + " and dept_kind_id is null and gwjb_id is null";
                                rs2 = stmt2.executeQuery(sql2_3);
                                if (rs2.next()) {
                                    BigDecimal new_bz = rs2.getBigDecimal(1);
                                    BigDecimal yearZj = new_bz.multiply(ffMonths);
                                    stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                            + yearZj + " where id=" + id);
                                }
                                else {
                                    stmt2.executeUpdate("update hr_s_welfare_bz set bz=0, year_zj=0 where id=" + id);
                                }
                            }
                        } else {
                            String sql2_3 = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                    + domainId + " and welfare_type_id=" + welfareId
                                    + " and dept_kind_id is null and gwjb_id is null";
                            rs2 = stmt2.executeQuery(sql2_3);
                            if (rs2.next()) {
                                BigDecimal new_bz = rs2.getBigDecimal(1);
                                BigDecimal yearZj = new_bz.multiply(ffMonths);
                                stmt2.executeUpdate("update hr_s_welfare_bz set bz=" + new_bz + ", year_zj="
                                        + yearZj + " where id=" + id);
                            }
                            else {
                                stmt2.executeUpdate("update hr_s_welfare_bz set bz=0, year_zj=0 where id=" + id);
                            }
                        }
                    }
                }

            }
            // Set only after the loop ends, so an exception on any row leaves result false, and
            // the exception is rethrown rather than returned.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Resources close in reverse order of opening, and the session is closed and nulled
            // last, so the next call must open a fresh one through begin().
            if (rs2 != null)
                rs2.close();
            if (stmt2 != null)
                stmt2.close();
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (con != null)
                con.close();
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Looks up the standard for one welfare type (typeId) and returns welfareId → List. The list
     * is [btbz, ffMonth1 as text, ffMonth2 as text] when a standard is found, or just [0.00] when
     * none is. Eight levels are tried in order: (dept, gwjb, person), (dept, no gwjb, person), (no
     * dept, gwjb, person), (dept, gwjb, no person), (dept only), (gwjb only), (person only),
     * (none). A level is tried only when all the values it needs are present.
     */
    public Map getBtbzList(Long domainId, String deptKindId, String gwjbId, String personalKindId, String typeId) throws Exception {
        Map result = new HashMap();

        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            con = session.connection();
            stmt = con.createStatement();
            // Ids are normalised to plain decimal text before they are put into SQL, e.g. " 12 "
            // becomes "12". Non-numeric text throws NumberFormatException and aborts the lookup.
            deptKindId = numericValue(deptKindId);
            gwjbId = numericValue(gwjbId);
            personalKindId = numericValue(personalKindId);
            typeId = numericValue(typeId);
            String hql = "select po.id, po.welfareTypeName, po.typeCode from com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO po"
                    + " where po.domainId=" + domainId + " and po.delFlag='0'";
            //根据福利类型ID获取补贴价格 Begin
            hql += " and po.id=" + typeId;
            //根据福利类型ID获取补贴价格 End
            hql += " order by po.sortNo asc";
            Query query = session.createQuery(hql);
            List list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Object[] obj = (Object[]) list.get(i);
                    String welfareId = String.valueOf(obj[0]);
                    List ll = new ArrayList();
                    // The zero default is stored before any lookup, so a welfare type with no
                    // matching standard still appears in the map with amount 0.00.
                    BigDecimal bz = new BigDecimal("0.00");
                    ll.add(bz);
                    result.put(welfareId, ll);
                    // Each executeQuery on stmt closes the previous ResultSet, so rs only ever
                    // points at the latest level's result.
                    rs = null;

                    String sql = "";
                    if (deptKindId != null && !"".equals(deptKindId) && !"null".equals(deptKindId)
                            && gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId)
                            && personalKindId != null && !"".equals(personalKindId) && !"null".equals(personalKindId)) {
                        sql = "select btbz,ffMonth1,ffMonth2 from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id=" + deptKindId
                                + " and gwjb_id=" + gwjbId + " and personkindid=" + personalKindId;
                        rs = stmt.executeQuery(sql);
                        if (rs.next()) {
                            bz = rs.getBigDecimal(1);
                            // Swaps the default 0.00 for the found amount, then appends the month
                            // bounds. getInt returns 0 for SQL NULL, so missing months become "0";
                            // for example btbz 150 with months 1 and 6 gives [150, "1", "6"].
                            ll.remove(0);
                            ll.add(bz);
                            ll.add(rs.getInt(2) + "");
                            ll.add(rs.getInt(3) + "");
                            result.put(welfareId, ll);
                            // Skips the remaining, less specific levels once a level has matched.
                            continue;
                        }
                    }
                    if (deptKindId != null && !"".equals(deptKindId) && !"null".equals(deptKindId)
                            && personalKindId != null && !"".equals(personalKindId) && !"null".equals(personalKindId)) {
                        sql = "select btbz,ffMonth1,ffMonth2 from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id=" + deptKindId
                                + " and gwjb_id is null" + " and personkindid=" + personalKindId;
                        rs = stmt.executeQuery(sql);
                        if (rs.next()) {
                            bz = rs.getBigDecimal(1);
                            ll.remove(0);
                            ll.add(bz);
                            ll.add(rs.getInt(2) + "");
                            ll.add(rs.getInt(3) + "");
                            result.put(welfareId, ll);
                            continue;
                        }
                    }
                    if (gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId)
                            && personalKindId != null && !"".equals(personalKindId) && !"null".equals(personalKindId)) {
                        sql = "select btbz,ffMonth1,ffMonth2 from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id is null"
                                + " and gwjb_id=" + gwjbId + " and personkindid=" + personalKindId;
                        rs = stmt.executeQuery(sql);
                        if (rs.next()) {
                            bz = rs.getBigDecimal(1);
                            ll.remove(0);
                            ll.add(bz);
                            ll.add(rs.getInt(2) + "");
                            ll.add(rs.getInt(3) + "");
                            result.put(welfareId, ll);
                            continue;
                        }
                    }

                    // Matches department kind and grade only among standards that have no personal
                    // kind, after every level that uses personal kind has failed.
                    if (gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId) && deptKindId != null
                            && !"".equals(deptKindId) && !"null".equals(deptKindId)) {
                        sql = "select btbz,ffMonth1,ffMonth2 from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id =" + deptKindId
                                + " and gwjb_id=" + gwjbId + " and personkindid is null";
                        rs = stmt.executeQuery(sql);
                        if (rs.next()) {
                            bz = rs.getBigDecimal(1);
                            ll.remove(0);
                            ll.add(bz);
                            ll.add(rs.getInt(2) + "");
                            ll.add(rs.getInt(3) + "");
                            result.put(welfareId, ll);
                            continue;
                        }
                    }
                    if (deptKindId != null && !"".equals(deptKindId) && !"null".equals(deptKindId)) {
                        sql = "select btbz,ffMonth1,ffMonth2 from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id=" + deptKindId
                                + " and gwjb_id is null and personkindid is null";
                        rs = stmt.executeQuery(sql);
                        if (rs.next()) {
                            bz = rs.getBigDecimal(1);
                            ll.remove(0);
                            ll.add(bz);
                            ll.add(rs.getInt(2) + "");
                            ll.add(rs.getInt(3) + "");
                            result.put(welfareId, ll);
                            continue;
                        }
                    }
                    if (gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId)) {
                        sql = "select btbz,ffMonth1,ffMonth2 from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id is null"
                                + " and personkindid is null and gwjb_id=" + gwjbId;
                        rs = stmt.executeQuery(sql);
                        if (rs.next()) {
                            bz = rs.getBigDecimal(1);
                            ll.remove(0);
                            ll.add(bz);
                            ll.add(rs.getInt(2) + "");
                            ll.add(rs.getInt(3) + "");
                            result.put(welfareId, ll);
                            continue;
                        }
                    }
                    // Personal kind alone is tried only after the department-only and grade-only
                    // levels, so those two take priority over it.
                    if (personalKindId != null && !"".equals(personalKindId) && !"null".equals(personalKindId)) {
                        sql = "select btbz,ffMonth1,ffMonth2 from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id is null"
                                + " and gwjb_id is null and personkindid=" + personalKindId;
                        rs = stmt.executeQuery(sql);
                        if (rs.next()) {
                            bz = rs.getBigDecimal(1);
                            ll.remove(0);
                            ll.add(bz);
                            ll.add(rs.getInt(2) + "");
                            ll.add(rs.getInt(3) + "");
                            result.put(welfareId, ll);
                            continue;
                        }
                    }

                    // The all-null default is always tried last, even when no ids were given; if
                    // it also misses, the zero default stays in the map.
                    sql = "select btbz,ffMonth1,ffMonth2 from hr_s_bonus_standard where del_flag='0' and domain_id="
                            + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id is null"
                            + " and gwjb_id is null and personkindid is null";
                    rs = stmt.executeQuery(sql);
                    if (rs.next()) {
                        bz = rs.getBigDecimal(1);
                        ll.remove(0);
                        ll.add(bz);
                        ll.add(rs.getInt(2) + "");
                        ll.add(rs.getInt(3) + "");
                        result.put(welfareId, ll);
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (con != null)
                con.close();
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Returns welfareId → BigDecimal standard for every active welfare type in the domain, ordered
     * by sortNo. Four levels are tried: (dept, gwjb), (dept only), (gwjb only), (none), and 0.00
     * is kept when nothing matches. personkindid is never filtered, so any row at a level may
     * match regardless of its personal kind.
     */
    public Map getBtbzList(Long domainId, String deptKindId, String gwjbId) throws Exception {
        Map result = new HashMap();

        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            con = session.connection();
            stmt = con.createStatement();
            deptKindId = numericValue(deptKindId);
            gwjbId = numericValue(gwjbId);
            String hql = "select po.id, po.welfareTypeName, po.typeCode from com.cytenia.ezoffice.hrm.welfare.po.WelfareTypePO po"
                    + " where po.domainId=" + domainId + " and po.delFlag='0'";
            hql += " order by po.sortNo asc";
            Query query = session.createQuery(hql);
            List list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Object[] obj = (Object[]) list.get(i);
                    String welfareId = String.valueOf(obj[0]);
                    BigDecimal bz = new BigDecimal("0.00");
                    // The default goes in first so that types without any standard still appear
                    // with 0.00.
                    result.put(welfareId, bz);
                    rs = null;

                    String sql = "";
                    if (deptKindId != null && !"".equals(deptKindId) && !"null".equals(deptKindId)
                            && gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId)) {
                        sql = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id=" + deptKindId
                                + " and gwjb_id=" + gwjbId;
                        rs = stmt.executeQuery(sql);
                        if (rs.next()) {
                            bz = rs.getBigDecimal(1);
                            result.put(welfareId, bz);
                            continue;
                        }
                    }

                    if (deptKindId != null && !"".equals(deptKindId) && !"null".equals(deptKindId)) {
                        sql = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id=" + deptKindId
                                + " and gwjb_id is null";
                        rs = stmt.executeQuery(sql);
                        if (rs.next()) {
                            bz = rs.getBigDecimal(1);
                            result.put(welfareId, bz);
                            continue;
                        }
                    }
                    if (gwjbId != null && !"".equals(gwjbId) && !"null".equals(gwjbId)) {
                        sql = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                                + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id is null"
                                + " and gwjb_id=" + gwjbId;
                        rs = stmt.executeQuery(sql);
                        if (rs.next()) {
                            bz = rs.getBigDecimal(1);
                            result.put(welfareId, bz);
                            continue;
                        }
                    }

                    // Last level, with no continue needed: if it misses, the 0.00 placed earlier
                    // remains.
                    sql = "select btbz from hr_s_bonus_standard where del_flag='0' and domain_id="
                            + domainId + " and welfare_type_id=" + welfareId + " and dept_kind_id is null"
                            + " and gwjb_id is null";
                    rs = stmt.executeQuery(sql);
                    if (rs.next()) {
                        bz = rs.getBigDecimal(1);
                        result.put(welfareId, bz);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (con != null)
                con.close();
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Collects the welfare type ids that already have payout detail rows in a payout of the given
     * year. The map is used as a set, with each id stored as both key and value. The year is bound
     * as a parameter and compared as text against ff_year.
     */
    public Map getAleardyBtbzFf(String year) throws Exception {
        Map result = new HashMap();

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            con = session.connection();

            String sql = "select a.welfare_type_id from hr_s_welfare_ffmx a, hr_s_welfare_ff b"
                    + " where a.ff_id=b.id and b.ff_year=? group by a.welfare_type_id";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, year);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String welfareId = rs.getString(1);
                result.put(welfareId, welfareId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (con != null)
                con.close();
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Saves per-employee standards as insert-or-update keyed by (employee, welfare type). An
     * existing row gets its bz, ffMonths and yearZj overwritten from the incoming object;
     * otherwise the incoming object is saved as new. Returns 1 after a flush, or -1 for a null or
     * empty list with nothing written.
     */
    public Long save(List list) throws Exception {
        Long result = new Long(-1);
        try {
            begin();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    WelfareBzPO po = (WelfareBzPO) list.get(i);

                    // Each incoming object must carry an employee and a welfare type with ids, or
                    // building this query throws. Only the first existing match is updated when
                    // several exist.
                    String hql = "select po from com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO po join po.emp poo join po.welfareType ppo where poo.empId="
                            + po.getEmp().getEmpId();
                    hql += " and ppo.id=" + po.getWelfareType().getId();
                    Query query = session.createQuery(hql);
                    List ll = query.list();
                    if (ll != null && ll.size() > 0) {
                        WelfareBzPO old = (WelfareBzPO) ll.get(0);
                        old.setBz(po.getBz());
                        old.setFfMonths(po.getFfMonths());
                        old.setYearZj(po.getYearZj());
                    }
                    else {
                        session.save(po);
                    }
                }
                // The flush writes both the inserts and the changes made to the loaded old
                // entities, which Hibernate tracks as dirty without an explicit update call.
                session.flush();
                result = new Long(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Returns welfareTypeId → [bz, ffMonths, yearZj] for one employee's stored standards. If the
     * employee has several rows for one type, the last row returned overwrites the earlier ones.
     */
    public Map getBonusStandardByUserId(String userId, String domainId) throws Exception {
        Map result = new HashMap();

        try {
            begin();

            String hql = "select ppo.id, po.bz, po.ffMonths, po.yearZj from com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO po"
                    + " join po.emp poo join po.welfareType ppo where poo.empId=" + numericValue(userId);
            Query query = session.createQuery(hql);
            List list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Object[] obj = (Object[]) list.get(i);
                    String welfareId = String.valueOf(obj[0]);
                    BigDecimal bz = (BigDecimal) obj[1];
                    BigDecimal ffMonths = (BigDecimal) obj[2];
                    BigDecimal yearZj = (BigDecimal) obj[3];
                    BigDecimal[] b = {bz, ffMonths, yearZj};
                    result.put(welfareId, b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Returns raw Object[] rows of (empId, empName, orgId, orgName, intoCompanyDate,
     * welfareFfOnoff, welfareBcffOnoff) for non-deleted employees in the domain with either payout
     * switch set to '1'. Because of the organization join, an employee linked to several
     * organizations appears once per organization. Rows are sorted by organization id string, then
     * duty level, order code and name.
     */
    public List getEmployeeList(Long domainId) throws Exception {
        List result = new ArrayList();

        try {
            begin();
            String hql = "select po.empId, po.empName, org.orgId, org.orgName, po.intoCompanyDate, po.welfareFfOnoff, po.welfareBcffOnoff"
                    + " from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations org"
                    + " where po.domainId=" + domainId + " and po.userIsDeleted=0 ";
            hql += " and (po.welfareFfOnoff='1' or po.welfareBcffOnoff='1') ";
            hql += " order by org.orgIdString,po.empDutyLevel,po.userOrderCode,po.empName";
            Query query = session.createQuery(hql);
            result = query.list();
            session.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Reads the two payout switches of one employee as a two-column string table through DbOpt.
     * Its close runs in finally, and any close failure is only printed.
     */
    public String[][] getWelfareFfOnoffByUserId(String userId) throws Exception {
        String[][] result = null;

        DbOpt dbopt = null;
        try {
            dbopt = new DbOpt();

            String sql = "";
            sql = "select welfare_ff_onoff, welfare_bcff_onoff ";
            sql += " from org_employee where emp_id=" + numericValue(userId);
            result = dbopt.executeQueryToStrArr2(sql, 2);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                dbopt.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns welfareTypeId → one-element [sum of yearZj] for an employee, adding across all of
     * that employee's rows for the type; for example rows of 1200 and 600 give [1800].
     */
    public Map getYearZjByUserId(String userId) throws Exception {
        Map result = new HashMap();

        try {
            begin();

            String hql = "select ppo.id, sum(po.yearZj) from com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO po join po.emp poo join po.welfareType ppo where poo.empId="
                    + numericValue(userId);
            hql += " group by ppo.id";
            Query query = session.createQuery(hql);
            List list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Object[] obj = (Object[]) list.get(i);
                    String welfareId = String.valueOf(obj[0]);
                    BigDecimal yearZj = (BigDecimal) obj[1];
                    BigDecimal[] b = {yearZj};
                    result.put(welfareId, b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Validates a new payout period and returns a status text. It returns "has data" when a payout
     * with the same year and month range exists, and "not ff" when the year's first payout is not
     * yet released (ff_status other than "1"). It returns "over month" when any payout of the year
     * ends at or after the requested start month, and "" otherwise. Each early return still runs
     * finally, which closes the open resources.
     */
    public String checkFf(String ffYear, String ffMonth1, String ffMonth2) throws Exception {
        String result = "";

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            con = session.connection();

            String sql = "";
            sql = "select a.id, a.ff_status ";
            sql += " from hr_s_welfare_ff a";
            // The exact-range check is the only place ffMonth2 is used; later checks compare only
            // against the requested start month.
            sql += " where a.ff_year=? and a.ffMonth1=" + numericValue(ffMonth1) + " and a.ffMonth2=" + numericValue(ffMonth2);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ffYear);
            rs = stmt.executeQuery();
            if (rs.next())
                return "has data";
            // Closed before stmt and rs are reassigned, because finally can close only the last
            // pair opened.
            rs.close();
            stmt.close();

            sql = "select a.id, a.ff_status ";
            sql += " from hr_s_welfare_ff a";
            sql += " where a.ff_year=?";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ffYear);
            rs = stmt.executeQuery();
            // only the first record of the year is checked
            if (rs.next()) {
                // String.valueOf turns a NULL status into "null", which is not "1", so an unset
                // status counts as not released.
                String ff_status = String.valueOf(rs.getString(2));
                if (!"1".equals(ff_status)) {
                    return "not ff";
                }
            }
            rs.close();
            stmt.close();

            sql = "select a.id, a.ff_status ";
            sql += " from hr_s_welfare_ff a";
            sql += " where a.ff_year=? ";
            // Overlap test against the requested start: an existing payout for months 1–6 blocks a
            // request starting at 5 (6 ≥ 5) but allows one starting at 7.
            sql += " and a.ffMonth2>=" + numericValue(ffMonth1);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ffYear);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return "over month";
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (con != null)
                con.close();
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Returns the stored standards of several employees whose month range overlaps [m1, m2],
     * nested as empId → welfareId → "mon_"+ffMonth1 → List. The list holds [BigDecimal{bz,
     * ffMonths, yearZj}, int{ffMonth1, ffMonth2, month count}]. Keying by start month keeps
     * several ranges of one type apart, but two rows with the same start month leave only the
     * later one.
     */
    public Map getBonusStandardByUserIds(String userIds, int m1, int m2) throws Exception {
        Map result = new HashMap();

        try {
            begin();
            String tmpId = "-1";

            String hql = "select ppo.id, po.bz, po.ffMonths, po.yearZj, poo.empId, po.ffMonth1, po.ffMonth2"
                    + " from com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO po join po.emp poo join po.welfareType ppo ";
            // The employee condition is built from userIds by CommonUtils.convertStr against the
            // poo.empId column.
            hql += " where " + CommonUtils.convertStr(userIds, "poo.empId");
            // A row matches if its start lies in the window, its end lies in the window, or it
            // covers the whole window. With m1=3 and m2=5, ranges 4–8, 1–4 and 1–12 match, while
            // 6–8 does not.
            hql += " and ((po.ffMonth1>=" + m1 + " and po.ffMonth1<=" + m2 + ")";
            hql += " or (po.ffMonth2>=" + m1 + " and po.ffMonth2<=" + m2 + ")";
            hql += " or (po.ffMonth1<=" + m1 + " and po.ffMonth2>=" + m2 + "))";
            hql += " order by poo.empId, ppo.id, po.ffMonth1";

            Query query = session.createQuery(hql);
            List list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Object[] obj = (Object[]) list.get(i);
                    String welfareId = String.valueOf(obj[0]);
                    BigDecimal bz = (BigDecimal) obj[1];
                    BigDecimal ffMonths = (BigDecimal) obj[2];
                    BigDecimal yearZj = (BigDecimal) obj[3];
                    String empId = String.valueOf(obj[4]);
                    // Month bounds are parsed from their text form, so a NULL month becomes "null"
                    // and parseInt throws NumberFormatException, which aborts the whole call.
                    int __ffMonth1 = Integer.parseInt(String.valueOf(obj[5]));
                    int __ffMonth2 = Integer.parseInt(String.valueOf(obj[6]));
                    // Inclusive count of months, e.g. 4 to 6 gives 3.
                    int __ffMonth21 = __ffMonth2 - __ffMonth1 + 1;

                    BigDecimal[] b = {bz, ffMonths, yearZj};
                    int[] mon = {__ffMonth1, __ffMonth2, __ffMonth21};

                    if (result.get(empId) != null) {
                        Map mm = (Map) result.get(empId);
                        List ll = new ArrayList();
                        ll.add(b);
                        ll.add(mon);
                        Map m3 = null;
                        if (mm.get(welfareId) != null) {
                            m3 = (Map) mm.get(welfareId);
                        }
                        else {
                            m3 = new HashMap(0);
                        }
                        m3.put("mon_" + __ffMonth1, ll);
                        mm.put(welfareId, m3);
                        result.put(empId, mm);
                    }
                    else {
                        Map mm = new HashMap(0);
                        List ll = new ArrayList();
                        ll.add(b);
                        ll.add(mon);
                        Map m3 = new HashMap(0);
                        m3.put("mon_" + __ffMonth1, ll);
                        mm.put(welfareId, m3);
                        result.put(empId, mm);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Returns empId → welfareId → [bz, ffMonths, yearZj] for all stored standards of the given
     * employees, without any month filter. When one employee has several rows for a type, the last
     * one returned wins; rows are ordered only by empId, so which one that is depends on the
     * database.
     */
    public Map getBonusStandardByUserIds(String userIds, String domainId) throws Exception {
        Map result = new HashMap();

        try {
            begin();
            String tmpId = "-1";

            String hql = "select ppo.id, po.bz, po.ffMonths, po.yearZj, poo.empId from com.cytenia.ezoffice.hrm.welfare.po.WelfareBzPO po join po.emp poo join po.welfareType ppo where "
                    + CommonUtils.convertStr(userIds, "poo.empId")
                    + " order by poo.empId";

            Query query = session.createQuery(hql);
            List list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Object[] obj = (Object[]) list.get(i);
                    String welfareId = String.valueOf(obj[0]);
                    BigDecimal bz = (BigDecimal) obj[1];
                    BigDecimal ffMonths = (BigDecimal) obj[2];
                    BigDecimal yearZj = (BigDecimal) obj[3];
                    String empId = String.valueOf(obj[4]);
                    BigDecimal[] b = {bz, ffMonths, yearZj};
                    if (result.get(empId) != null) {
                        Map mm = (Map) result.get(empId);
                        mm.put(welfareId, b);
                        result.put(empId, mm);
                    }
                    else {
                        Map mm = new HashMap(0);
                        mm.put(welfareId, b);
                        result.put(empId, mm);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Sums the paid amounts (xj) of payout detail rows per employee and welfare type for one year,
     * returning empId → welfareId → one-element [sum]. The sum is rebuilt from its text form into
     * a BigDecimal.
     */
    public Map getXjByUserIds(String userIds, String ffYear) throws Exception {
        Map result = new HashMap();

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            con = session.connection();

            String sql = "select a.emp_id, b.welfare_type_id, sum(b.xj) ";
            sql += " from hr_s_welfare_ff a, hr_s_welfare_ffmx b ";
            sql += " where a.id=b.ff_id and a.ff_year=? and " + CommonUtils.convertStr(userIds, "a.emp_id");
            sql += " group by a.emp_id, b.welfare_type_id";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ffYear);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String empId = String.valueOf(rs.getString(1));
                String welfareId = String.valueOf(rs.getString(2));
                BigDecimal xj = new BigDecimal(rs.getString(3));
                BigDecimal[] b = {xj};
                if (result.get(empId) != null) {
                    Map mm = (Map) result.get(empId);
                    mm.put(welfareId, b);
                    result.put(empId, mm);
                }
                else {
                    Map mm = new HashMap(0);
                    mm.put(welfareId, b);
                    result.put(empId, mm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (con != null)
                con.close();
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Same per-type yearly sums for a single employee, but the payout ffId is left out of the
     * total. The map therefore holds at most one employee key.
     */
    public Map getXjByUserId(String ffId, String userId, String ffYear) throws Exception {
        Map result = new HashMap();

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            begin();
            con = session.connection();

            String sql = "select a.emp_id, b.welfare_type_id, sum(b.xj) ";
            sql += " from hr_s_welfare_ff a, hr_s_welfare_ffmx b ";
            sql += " where a.id=b.ff_id and a.id != " + numericValue(ffId) + " and a.ff_year=?";
            sql += " and a.emp_id=" + numericValue(userId);
            sql += " group by a.emp_id, b.welfare_type_id";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, ffYear);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String empId = String.valueOf(rs.getString(1));
                String welfareId = String.valueOf(rs.getString(2));
                BigDecimal xj = new BigDecimal(rs.getString(3));
                BigDecimal[] b = {xj};
                if (result.get(empId) != null) {
                    Map mm = (Map) result.get(empId);
                    mm.put(welfareId, b);
                    result.put(empId, mm);
                }
                else {
                    Map mm = new HashMap(0);
                    mm.put(welfareId, b);
                    result.put(empId, mm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (con != null)
                con.close();
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Saves each payout header as a new record and returns true after flushing, even for an empty
     * or null list. Whether detail rows are saved with a header depends on the entity mapping.
     */
    public boolean saveWelfareRecord(List list) throws Exception {
        boolean result = false;

        try {
            begin();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    WelfareFfPO ffPO = (WelfareFfPO) list.get(i);
                    session.save(ffPO);
                }
            }
            session.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Replaces the detail rows of existing payouts. For each incoming object it loads the stored
     * payout by id, deletes that payout's current detail rows, and attaches the incoming detail
     * collection. Only the details are taken from the incoming object; its other fields are not
     * copied to the stored payout. session.load assumes the id exists, so a missing id throws once
     * the loaded object is used.
     */
    public boolean updateWelfareRecord(List list) throws Exception {
        boolean result = false;

        try {
            begin();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    WelfareFfPO ffPO = (WelfareFfPO) list.get(i);
                    WelfareFfPO po = (WelfareFfPO) session.load(WelfareFfPO.class, ffPO.getId());
                    // The delete runs before the new collection is attached, so old and new detail
                    // rows for the same payout are never both kept.
                    session.delete("from com.cytenia.ezoffice.hrm.welfare.po.WelfareFfMxPO po where po.ff.id="+po.getId());
                    po.setFfMx(null);
                    po.setFfMx(ffPO.getFfMx());
                }
            }
            session.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
        }
        return result;
    }

    /**
     * Returns ffId → welfareId → [bz, ffMonths, xj, kbye] for the detail rows of the given
     * payouts. A repeated type within one payout overwrites the earlier entry.
     */
    public Map getFfMxByIds(String ffIds) throws Exception {
        Map result = new HashMap();

        try {
            begin();

            String hql = "select ppo.id, po.bz, po.ffMonths, po.xj, po.kbye, "
                    + "poo.id, po.changeJin, po.bzs from com.cytenia.ezoffice.hrm.welfare.po.WelfareFfMxPO po join po.ff poo join po.welfareType ppo where "
                    + CommonUtils.convertStr(ffIds, "poo.id")
                    + " order by poo.id";

            Query query = session.createQuery(hql);
            List list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Object[] obj = (Object[]) list.get(i);
                    String welfareId = String.valueOf(obj[0]);
                    BigDecimal bz = (BigDecimal) obj[1];
                    BigDecimal ffMonths = (BigDecimal) obj[2];
                    BigDecimal xj = (BigDecimal) obj[3];
                    BigDecimal kbye = (BigDecimal) obj[4];
                    String ffId = String.valueOf(obj[5]);
                    String changeJin = String.valueOf(obj[6]);
                    String bzs = String.valueOf(obj[7]);

                    BigDecimal[] b = {bz, ffMonths, xj, kbye};
                    String[] cb = {changeJin, bzs};
                    if (result.get(ffId) != null) {
                        Map mm = (Map) result.get(ffId);
                        mm.put(welfareId, b);
                        result.put(ffId, mm);
                    }
                    else {
                        Map mm = new HashMap(0);
                        mm.put(welfareId, b);
                        result.put(ffId, mm);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
        }

        return result;
    }

    /**
     * Deletes one payout by numeric id and returns true after flushing. An empty id returns false
     * without opening a session, and non-numeric text throws NumberFormatException from the Long
     * constructor.
     */
    public boolean del(String id) throws Exception {
        boolean result = false;
        if (CommonUtils.isEmpty(id)) {
            return result;
        }
        WelfareFfPO po = null;
        try {
            begin();
            po = (WelfareFfPO) session.load(WelfareFfPO.class, new Long(id));
            if (po != null) {
                session.delete(po);
            }
            session.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Loads one payout and forces its detail collection to load while the session is still open,
     * so callers can read the details after the session is closed in finally. An empty id returns
     * null.
     */
    public WelfareFfPO load(String id) throws Exception {
        WelfareFfPO po = null;
        if (CommonUtils.isEmpty(id)) {
            return po;
        }
        try {
            begin();
            po = (WelfareFfPO) session.load(WelfareFfPO.class, new Long(id));
            if (po != null) {
                Hibernate.initialize(po.getFfMx());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return po;
    }

    /**
     * Releases every payout still at status '0' by setting it to '1' and stamping the current
     * time; the query has no domain or year filter. Returns true after flushing, including when
     * nothing was pending.
     */
    public boolean send() throws Exception {
        boolean result = false;
        try {
            begin();

            Query query = session.createQuery("select po from com.cytenia.ezoffice.hrm.welfare.po.WelfareFfPO po where po.ffStatus='0'");
            List list = query.list();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    WelfareFfPO po = (WelfareFfPO) list.get(i);
                    po.setFfStatus("1");
                    po.setFfDate(new Date());
                }
            }
            session.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            session.close();
            session = null;
        }
        return result;
    }

    /**
     * Normalises numeric id text by trimming it and printing it as a plain decimal, e.g. "1.0E2"
     * gives "100" and " 7 " gives "7". null, empty and literal "null" are returned unchanged, so
     * the callers' own blank checks still work, and any other non-numeric text throws
     * NumberFormatException.
     */
    private static String numericValue(String value) {
        if (value == null || "".equals(value) || "null".equals(value)) {
            return value;
        }
        return new BigDecimal(value.trim()).toPlainString();
    }

}
