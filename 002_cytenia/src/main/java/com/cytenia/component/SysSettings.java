/*
 * Loads one domain's system settings from the database into a single shared object that callers
 * read through getters. getInstance builds a new object through init only when none exists yet or
 * a reload is requested, and then swaps it in as the shared instance. init reads the ORG_DOMAIN
 * row, the history-mail table, the overdue-workflow status and the mail-reminder row, in that
 * order. It then derives most feature flags from character positions in the domain's server-option
 * string. The three history-log setters change only the in-memory object, and the next reload
 * replaces them with database values.
 */
package com.cytenia.component;

import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * <p>Description: 该类描述设置</p>
 */
public final class SysSettings {
    //文件上传方式：1.FTP上传2.直接上传至附件服务器
    private String uploadType = "1";
    //是否拥有数据加密、解密传输功能
    private boolean isEncrypt;
    //文件下载方式：0.本地文件方式下载(使用server端DownServlet下载)1.直接URL下载（使用apache路径，无法下载大字节文件）2.使用FTP协议下载文件
    private String downloadType = "1";
    //是否启用数字签章功能
    private boolean isUseSign;
    //是否启用个人签名功能
    private boolean isUseSignature;
    //是否启用公文传输功能
    private boolean isUseMessage;
    //是否启用RTX提醒功能
    private boolean isUseRTX;
    //是否启用文档编辑功能
    private boolean isUseWordEdit;
    //是否删除工作日志
    private boolean isDeleteWorklog;
    //保存工作日志天数
    private int worklogDeleteDays;
    //是否屏蔽邮件发送功能 true是，false否
    private boolean isEmailSend;
    //是否启用历史邮件自动归档
    private boolean isHistoryMail;
    //历史邮件保存天数
    private int historyMailSaveDays;
    //历史邮件执行时间
    private int historyMailRunHours;
    //HTML文件中的字体类型
    private String htmlFontType;
    //HTML文件中的字体大小
    private String htmlFontSize;
    //是否启用远程调用功能
    private boolean isEzsite;
    //是否启用移动推送功能
    private boolean isMobilePush;
    //站内邮件大小邮箱设置
    private int innerMailSize;
    //站内邮件数量邮箱设置
    private int innerMailNum;
    //网络硬盘大小
    private int netDiskSize;
    //是否启用手机定位功能
    private boolean isMobilePositionService;
    //附件大小上传限制
    private boolean isAttachLimit;
    //附件上传大小字节数
    private int attachLimitSize;
    //是否启用历史日志功能
    private boolean isHistoryLog=false;
    //历史日志天数
    private int historyLogDays;
    //历史日志执行时间
    private int historyLogRunHours;
    //待办超时预警：0：不预警，1：预警提醒和移交，2：仅预警提醒
    private String wfOverDate;
    //提醒方式：0：短信，1：站内信，2：邮件，3：即时消息
    private String mailRemindType;
    //SMTP服务器
    private String stmpAddr;
    //邮件地址
    private String mailAddr;
    //邮件账号
    private String mailAccount;
    //邮件密码
    private String mailPass;

    /**
     * The one shared settings object. A reload replaces it with a new object, so callers still
     * holding the old reference keep seeing the old values.
     */
    private static SysSettings instance = null;

    /**
     * Private so that settings objects are only created, and filled by init, inside getInstance.
     */
    private SysSettings() {
    }

    public int getAttachLimitSize() {
        return this.attachLimitSize;
    }

    public String getDownloadType() {
        return this.downloadType;
    }

    public int getHistoryLogDays() {
        return historyLogDays;
    }

    public int getHistoryLogRunHours() {
        return historyLogRunHours;
    }

    public int getHistoryMailRunHours() {
        return historyMailRunHours;
    }

    public int getHistoryMailSaveDays() {
        return historyMailSaveDays;
    }

    public String getHtmlFontSize() {
        return this.htmlFontSize;
    }

    public String getHtmlFontType() {
        return this.htmlFontType;
    }

    public int getInnerMailNum() {
        return this.innerMailNum;
    }

    public int getInnerMailSize() {
        return this.innerMailSize;
    }

    /**
     * Synchronized so that two concurrent reloads cannot interleave. The new object is fully
     * filled before it is published to instance. domainId only matters when a load actually
     * happens: after getInstance() has cached domain "0", getInstance("5") returns domain "0"
     * settings unless isResetConf is true.
     */
    public static synchronized SysSettings getInstance(String domainId, boolean isResetConf) {
        if (isResetConf || null == SysSettings.instance) {//保持服务器内存与数据库内容同步
            SysSettings settings = new SysSettings();
            settings.init(domainId);
            instance = settings;
        }
        return instance;
    }

    public static SysSettings getInstance(String domainId) {
        //默认不重新加载配置对象
        return getInstance(domainId, false);
    }

    /**
     * Uses domain "0" when no domain is given.
     */
    public static SysSettings getInstance() {
        //默认不重新加载配置对象
        return getInstance("0", false);
    }

    public String getMailAccount() {
        return this.mailAccount;
    }

    public String getMailAddr() {
        return this.mailAddr;
    }

    public String getMailPass() {
        return this.mailPass;
    }

    public String getMailRemindType() {
        return this.mailRemindType;
    }

    public int getNetDiskSize() {
        return this.netDiskSize;
    }

    public String getStmpAddr() {
        return this.stmpAddr;
    }

    public String getUploadType() {
        return this.uploadType;
    }

    public String getWfOverDate() {
        return this.wfOverDate;
    }

    public int getWorklogDeleteDays() {
        return this.worklogDeleteDays;
    }

    /**
     * Opens one connection and runs four queries, then copies the results into fields. Any
     * exception is printed and swallowed, so init always returns normally. Fields assigned before
     * the failing step keep their loaded values, and later fields keep their declared defaults.
     */
    private void init(String domainId) {
        Connection con = null;
        Statement stmt = null;
        PreparedStatement pstmt = null;
        try {
            DataSource ds = new DataSourceBase().getDataSource();
            con = ds.getConnection();
            stmt = con.createStatement();

            //域配置
            pstmt = con.prepareStatement("SELECT DOMAIN_SERVEROPTION,DOMAIN_WORKLOG,DOMAIN_MAILBOXSIZE,DOMAIN_NETDISKSIZE,domain_fonttype,domain_wordsize,domain_mailnum,DOMAIN_WORKLOG,domain_attachLimit,domain_attachLimitSize,ishistorylog,historylog_days,historylog_runhours FROM ORG_DOMAIN where domain_id=?");
            pstmt.setString(1, domainId);
            ResultSet rs = pstmt.executeQuery();
            // Fallback flag string, used when no ORG_DOMAIN row matches domainId. Flags are read
            // from it by character index, up to index 15. A shorter string from the database
            // throws StringIndexOutOfBoundsException, which the catch swallows.
            String strValue = "1111111111010010";
            String workLog = "";
            String domain_mailboxsize = "";
            String domain_netdisksize = "";
            String domain_fonttype = "";//HTML文件中的字体类型
            String domain_wordsize = "";//HTML文件中的字体大小
            // The mailbox message count falls back to 2000 both when no row exists and when the
            // column is null.
            String domain_mailnum = "2000";//站内邮件数量邮箱设置
            // Only the first matching row is read.
            if (rs.next()) {
                strValue = rs.getString(1);
                workLog = rs.getString(2);
                domain_mailboxsize = rs.getString("domain_mailboxsize");
                domain_netdisksize = rs.getString("domain_netdisksize");
                domain_fonttype = rs.getString("domain_fonttype") != null ? rs.getString("domain_fonttype") : "";
                domain_wordsize = rs.getString("domain_wordsize") != null ? rs.getString("domain_wordsize") : "";
                domain_mailnum = rs.getString("domain_mailnum") != null ? rs.getString("domain_mailnum") : "2000";
                // Column 8 is DOMAIN_WORKLOG selected a second time, so this reassignment reads
                // the same value as column 2.
                workLog = rs.getString(8);
                isAttachLimit = "1".equals(rs.getString(9));
                // Null gives 0, while non-numeric text makes parseInt throw and stops the rest of
                // init.
                attachLimitSize = rs.getString(10) != null ? Integer.parseInt(rs.getString(10)) : 0;
                this.isHistoryLog = "1".equals(rs.getString(11));
                // Days and run hours are only read when history logging is enabled, so otherwise
                // they stay at the int default of 0.
                if(isHistoryLog){
                	historyLogDays=rs.getInt(12);
                	historyLogRunHours=rs.getInt(13);
                }
            }
            rs.close();
            pstmt.close();
            //历史邮件配置参数
            String[] historyMail = { "0", "60", "4" };
            //查询历史邮件配置参数
            rs = stmt.executeQuery("SELECT MAILSET_USE,mailset_day,mailset_time FROM oa_mail_h_set");
            // Only the first row is used. With an empty table the defaults apply: history mail
            // off, kept 60 days, run at hour 4.
            if (rs.next()) {
                historyMail[0] = rs.getString(1);
                historyMail[1] = rs.getString(2);
                historyMail[2] = rs.getString(3);
            }
            // wfOverDate stays null when there is no row with id 1.
            rs=stmt.executeQuery("select status from oa_wf_overdate where id=1");
            if(rs.next()){
            	wfOverDate=rs.getString(1);
            }
                    
            //邮件相关参数配置
            pstmt = con.prepareStatement("select mailremind_type, smtp_addr, smtp_port, mail_addr, mail_account, mail_pass from oa_sys_mailremind where id=1 and domain_id=?");
            pstmt.setString(1, domainId);
            rs = pstmt.executeQuery();
            // Null columns become empty strings, and with no matching row the mail fields stay
            // null.
            if (rs.next()) {
				mailRemindType = rs.getString(1) != null ? rs.getString(1) : "";
				stmpAddr = rs.getString(2) != null ? rs.getString(2) : "";
				mailAddr = rs.getString(4) != null ? rs.getString(4) : "";
				mailAccount = rs.getString(5) != null ? rs.getString(5) : "";
				mailPass = rs.getString(6) != null ? rs.getString(6) : "";
			}
			rs.close();
            pstmt.close();
            stmt.close();
            con.close();
            //开始计算
            this.uploadType = "" + strValue.charAt(0);
            this.isEncrypt = strValue.charAt(10) == '1';
            this.downloadType = "" + strValue.charAt(14);
            this.isUseSign = strValue.charAt(1) == '1';
            this.isUseSignature = strValue.charAt(7) == '1';
            this.isUseMessage = strValue.charAt(2) == '1';
            this.isUseRTX = strValue.charAt(4) == '1';
            this.isUseWordEdit = strValue.charAt(5) == '1';
            // "0" turns deletion off, and any other value turns it on and is parsed as the day
            // count: "30" gives true and 30. When no domain row exists, workLog is "", so the flag
            // becomes true and parseInt("") throws. Every field from isEmailSend onward then keeps
            // its default.
            this.isDeleteWorklog = !"0".equals(workLog);
            this.worklogDeleteDays = Integer.parseInt(workLog);
            this.isEmailSend = strValue.charAt(8) == '1';
            this.isHistoryMail = "1".equals(historyMail[0]);
            this.historyMailSaveDays = Integer.parseInt(historyMail[1]);
            this.historyMailRunHours = Integer.parseInt(historyMail[2]);
            this.htmlFontType = domain_fonttype;//HTML文件中的字体类型
            this.htmlFontSize = domain_wordsize;//HTML文件中的字体大小
            this.isEzsite = strValue.charAt(6) == '1';//是否启用远程调用功能
            this.isMobilePush = strValue.charAt(13) == '1';//是否启用移动推送功能
            // An empty or null mailbox-size or disk-size value makes parseInt throw. The fields
            // after it, innerMailNum, netDiskSize and isMobilePositionService, then keep their
            // defaults.
            this.innerMailSize = Integer.parseInt(domain_mailboxsize);//站内邮件大小邮箱设置
            this.innerMailNum = Integer.parseInt(domain_mailnum);//站内邮件数量邮箱设置
            this.netDiskSize = Integer.parseInt(domain_netdisksize);
            this.isMobilePositionService = strValue.charAt(15) == '1';
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Releases the statements and the connection on both the normal path and the failure
            // path. Close errors are printed but not rethrown.
            try {
                if (pstmt != null)
                    pstmt.close();
                if (stmt != null)
                    stmt.close();
                if (con != null)
                    con.close();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
    }

    public boolean isAttachLimit() {
        return isAttachLimit;
    }

    public boolean isDeleteWorklog() {
        return this.isDeleteWorklog;
    }

    public boolean isEmailSend() {
        return this.isEmailSend;
    }

    public boolean isEncrypt() {
        return this.isEncrypt;
    }

    public boolean isEzsite() {
        return this.isEzsite;
    }

    public boolean isHistoryLog() {
        return this.isHistoryLog;
    }

    public boolean isHistoryMail() {
        return this.isHistoryMail;
    }

    public boolean isMobilePositionService() {
        return isMobilePositionService;
    }

    public boolean isMobilePush() {
        return this.isMobilePush;
    }

    public boolean isUseMessage() {
        return this.isUseMessage;
    }

    public boolean isUseRTX() {
        return this.isUseRTX;
    }

    public boolean isUseSign() {
        return this.isUseSign;
    }

    public boolean isUseSignature() {
        return this.isUseSignature;
    }

    public boolean isUseWordEdit() {
        return this.isUseWordEdit;
    }

    /**
     * Changes only the shared in-memory object. Nothing is written back to ORG_DOMAIN.
     */
    public void setHistoryLog(boolean isHistoryLog) {
        this.isHistoryLog = isHistoryLog;
    }

    public void setHistoryLogDays(int historyLogDays) {
        this.historyLogDays = historyLogDays;
    }

    public void setHistoryLogRunHours(int historyLogRunHours) {
        this.historyLogRunHours = historyLogRunHours;
    }
}
