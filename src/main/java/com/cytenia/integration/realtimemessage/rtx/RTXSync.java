/*
 * Runs one pass that brings the RTX server in line with the organization database. It first
 * deletes the users and departments recorded in the org_syncrtx log and empties that log. It then
 * has TransRTX.Sync renumber and re-save every active department, and finally re-saves every
 * active user with birthday, age and a coded blood type. One JDBC connection from the JNDI data
 * source serves the first and last steps; TransRTX opens its own. The order matters because the
 * deletion reads the old rtxDeptId values before Sync overwrites them, and the user pass reads the
 * new ones afterward.
 */
package com.cytenia.integration.realtimemessage.rtx;

import com.cytenia.component.config.ConfigReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class RTXSync {

    /**
     * JNDI name of the data source, read from the shared configuration for each instance.
     */
    private String lookupset = ConfigReader.DATABASE_LOOKUPSET;


    public static void main(String[] args) {
        RTXSync rtxSync = new RTXSync();
        rtxSync.Sync();
    }


    /**
     * Returns true on every path: a failure in any step is only printed, and the later steps still
     * run.
     */
    public boolean Sync() {
        boolean turn = true;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
        // If the lookup or connection fails, conn stays null, so the statement calls below throw
        // into their catch blocks; TransRTX.Sync still runs with its own connection.
        try {
            // 构造数据源
            // 得到数据源，查找JNDI名字，建立连接
            Context ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup(lookupset);
            conn = ds.getConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            
            // 删除rtx中的垃圾部门和用户
            RTXSvrApi rtxSvr = new RTXSvrApi();

            // Deletion runs only when the RTX API initializes. Otherwise the log is left as it is
            // for a later run, though UnInit is still called below.
            if (rtxSvr.Init()) {
                String sql = null;
                stmt = conn.createStatement();

                // 取要从Rtx中删除的用户
                sql = "select userAccount from org_syncrtx where datatype=1 and (dataopr=2 or dataopr=1)";
                // Users whose log rows have datatype 1 and dataopr 1 or 2 are removed from RTX by
                // account name.
                rs = stmt.executeQuery(sql);

                while (rs.next()) {
                    String empid = rs.getString(1);
                    rtxSvr.deleteUser(empid);
                }
                rs.close();

                // 取要从Rtx中删除的部门
                sql = new StringBuilder("select oo.rtxDeptId from org_organization oo,")
                        .append("org_syncrtx os where os.org_id=oo.org_id and os.datatype=0 ")
                        .append("and os.dataopr=2").toString();
                // Departments with datatype 0 and dataopr 2 are deleted by the rtxDeptId stored on
                // their organization row, which still holds the number set by the previous Sync.
                rs = stmt.executeQuery(sql);

                while (rs.next()) {
                    String orgid = rs.getString(1);
                    rtxSvr.deleteDept(orgid, "0");
                }

                rs.close();
                // 清空同步日志表
                stmt.executeUpdate("delete from org_syncrtx");
                stmt.close();
            }

            rtxSvr.UnInit();

        } catch (Exception ex) {
            try {
                stmt.close();
            } catch (Exception cone) {
                cone.printStackTrace();
            }

            ex.printStackTrace();
        }

        // 同步部门数据
        TransRTX rtx = new TransRTX();
        // Runs between deletion and the user pass so that users are saved under the department
        // numbers this call writes to rtxDeptId.
        rtx.Sync();

        try {
            // 重新更新用户数据（含生日）
            RTXUserVO rtxUserVO = null;
            String deptId = null;
            String userAccount = null;
            String pwd = null;
            String empName = null;
            String empSex = null;
            String birthday = null;
            java.util.Date birth = null;
            String school = null;
            String bloodType = null;
            String country = null;
            String province = null;
            String city = null;
            String postCode = null;
            String empAddress = null;
            String homePage = null;
            String email = null;
            String phone = null;
            String fax = null;
            String mobile = null;
            String mobileType = null;
            String memo = null;
            String position = null;
            // Date.getYear counts from 1900, hence the offset. The age below is a plain difference
            // of calendar years; month and day are ignored.
            int currentYear = new Date().getYear() + 1900;

            RTXSvrApi rtxSvr = new RTXSvrApi();
            if (rtxSvr.Init()) {
                String sql = null;
                stmt = conn.createStatement();
                // Only active, undeleted employees linked to an organization are read. An employee
                // in several organizations gives one row, and one saveUser call, per link.
                sql = new StringBuilder("select oo.rtxdeptId,userAccounts,empName,")
                        .append("empSex,empBirth,empAddress,empBloodType,")
                        .append("empCountry,empState,empCounty,empWebAddress,")
                        .append("empEmail,empPhone,empMobilePhone,empBusinessFax,")
                        .append("empDescribe,empDuty,empZipCode,empBusinessPhone ")
                        .append(" from org_employee,org_organization_user org,org_organization oo ")
                        .append("where oo.org_id=org.org_id and org_employee.emp_id=org.emp_id and ")
                        .append("org_employee.userisdeleted=0 and userisactive=1").toString();
                rs = stmt.executeQuery(sql);
                while (rs.next()) {
                    rtxUserVO = new RTXUserVO();
                    deptId = rs.getString(1);
                    userAccount = rs.getString("userAccounts");
                    empName = rs.getString("empName");
                    empSex = rs.getString("empSex");
                    birth = rs.getDate("empBirth");
                    empAddress = "";
                    bloodType = rs.getString("empBloodType");
                    country = rs.getString("empCountry");
                    province = rs.getString("empState");
                    city = rs.getString("empCounty");
                    homePage = rs.getString("empWebAddress");
                    email = rs.getString("empEmail");
                    phone = rs.getString("empBusinessPhone");
                    mobile = rs.getString("empMobilePhone");
                    // These reads go by position: 15 is empBusinessFax, 16 empDescribe, 17 empDuty
                    // and 18 empZipCode in the select list.
                    fax = rs.getString(15);
                    memo = rs.getString(16);
                    position = rs.getString(17);
                    postCode = rs.getString(18);

                    // The birthday becomes yyyyMMdd text. getMonth is zero-based, so 1 is added,
                    // and a month or day below 10 is zero-padded; for example, month 3 and day 7
                    // give the suffix 0307. With no birth date, neither age nor birthday is set.
                    if (birth != null) {
                        int tmp = birth.getYear();
                        tmp += 1900;
                        rtxUserVO.setAge(String.valueOf(currentYear - tmp));
                        birthday = String.valueOf(tmp);
                        tmp = birth.getMonth() + 1;

                        if (tmp < 10) {
                            birthday = new StringBuilder(String.valueOf(birthday)).append("0").append(tmp).toString();
                        } else {
                            birthday = new StringBuilder(String.valueOf(birthday)).append(tmp).toString();
                        }

                        tmp = birth.getDate();

                        if (tmp < 10) {
                            birthday = new StringBuilder(String.valueOf(birthday)).append("0").append(tmp).toString();
                        } else {
                            birthday = new StringBuilder(String.valueOf(birthday)).append(tmp).toString();
                        }

                        rtxUserVO.setBirthday(birthday);
                    }

                    // The blood type is matched ignoring case and coded a=1, ab=2, b=3, o=4,
                    // anything else 0; a null value stays null.
                    if (bloodType != null) {
                        bloodType = bloodType.toLowerCase();

                        if ("a".equals(bloodType)) {
                            bloodType = "1";
                        } else if ("ab".equals(bloodType)) {
                            bloodType = "2";
                        } else if ("b".equals(bloodType)) {
                            bloodType = "3";
                        } else if ("o".equals(bloodType)) {
                            bloodType = "4";
                        } else {
                            bloodType = "0";
                        }
                    }

                    // In this pass the password is sent as null and the address as an empty
                    // string, because pwd is never assigned and empAddress is set to "" for every
                    // row.
                    rtxUserVO.setNick(userAccount);
                    rtxUserVO.setPassword(pwd);
                    rtxUserVO.setDept(deptId);
                    rtxUserVO.setName(empName);
                    rtxUserVO.setSex(empSex);
                    rtxUserVO.setBloodType(bloodType);
                    rtxUserVO.setCountry(country);
                    rtxUserVO.setProvince(province);
                    rtxUserVO.setCity(city);
                    rtxUserVO.setAddress(empAddress);
                    rtxUserVO.setPostcode(postCode);
                    rtxUserVO.setHomePage(homePage);
                    rtxUserVO.setEmail(email);
                    rtxUserVO.setPhone(phone);
                    rtxUserVO.setMobile(mobile);
                    rtxUserVO.setFax(fax);
                    rtxUserVO.setMemo(memo);
                    rtxUserVO.setPosition(position);
                    rtxUserVO.setPostcode(postCode);
                    rtxUserVO.setProvince(province);

                    rtxSvr.saveUser(rtxUserVO);
                }

                rs.close();
                stmt.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (conn != null) {
                conn.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return turn;
    }
}
