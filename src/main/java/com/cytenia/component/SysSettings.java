/*
 * Loads one domain's system settings from several tables into a process-wide singleton and serves
 * them through getters. getInstance creates a new object and calls init, which reads ORG_DOMAIN,
 * oa_mail_h_set, oa_wf_overdate and oa_sys_mailremind over one Statement. init then decodes a flag
 * string and parses numeric text into fields. The cached object is reused for every later call
 * whatever domainId is passed, until a call with isReposed true replaces it. The few setters
 * change that shared object directly.
 */
package com.cytenia.component;

import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public final class SysSettings {
	/**
	 * Cached settings shared by all callers; only assigned inside the synchronized
	 * getInstance(String, boolean).
	 */
	private static SysSettings instance = null;

	private SysSettings() {
	}

	/**
	 * Fields are assigned in a fixed order, and any exception after the domainId check is caught
	 * and printed. A failure therefore stops assignment at that point, and every later field keeps
	 * its declared default (false, 0, null or the initializer shown).
	 */
	private void init(String domainId) {

		Connection con = null;
		Statement st = null;
		// 校验domainId为数字
		Long.parseLong(domainId);
		try {
			DataSourceBase db = new DataSourceBase();
			con = db.getDataSource().getConnection();
			st = con.createStatement();
			ResultSet rs = st
					.executeQuery("SELECT DOMAIN_SERVEROPTION,DOMAIN_WORKLOG,DOMAIN_MAILBOXSIZE,DOMAIN_NETDISKSIZE,domain_fonttype,domain_wordsize,domain_mailnum,DOMAIN_WORKLOG,domain_attachLimit,domain_attachLimitSize,ishistorylog,historylog_days,historylog_runhours,captcha,accountscase,wordlimitsize FROM ORG_DOMAIN where domain_id="
							+ domainId);
			// These defaults apply when the domain has no row. In that case the empty worklogDays
			// makes parseInt throw further down, so only the flags up to isUseWordEdit and
			// isDeleteWorklog get set.
			String serverOption = "1111111111010010";
			String worklogDays = "";
			String mailBoxSize="";
	    	String netDiskSize="";
	        String fontType="";
	        String wordSize="";
	        String mailNum="2000";
			if (rs.next()) {
				serverOption = rs.getString(1);
				worklogDays = rs.getString(2);
				mailBoxSize=rs.getString("domain_mailboxsize");
		    	netDiskSize=rs.getString("domain_netdisksize");
		    	fontType=rs.getString("domain_fonttype")!=null?rs.getString("domain_fonttype"):"";
		   	  	wordSize=rs.getString("domain_wordsize")!=null?rs.getString("domain_wordsize"):"";
		   	  	// Null columns fall back: font type and size to empty text, mail count to "2000".
		   	  	// Mailbox and net disk size have no fallback, so a null there makes the later
		   	  	// parseInt throw.
		   	  	mailNum=rs.getString("domain_mailnum")!=null?rs.getString("domain_mailnum"):"2000";
		   	  	// Columns 2 and 8 are both DOMAIN_WORKLOG, and this later read is the value kept.
		   	  	worklogDays=rs.getString(8);
		   	  	this.isAttachLimit="1".equals(rs.getString(9));
				// A non-numeric attachLimitSize throws here and skips every later field.
				this.attachLimitSize = rs.getString(10) != null ? Integer.parseInt(rs.getString(10)) : 0;
				this.setHistoryLog("1".equals(rs.getString(11)));
				// The day and hour counts are read only when the flag column is "1"; otherwise
				// they stay 0.
				if(this.isHistoryLog()){
					this.setHistoryLogDays(rs.getInt(12));
					this.setHistoryLogRunHours(rs.getInt(13));
				}
				// These fallbacks apply only when a row exists. With no row, captcha, accountscase
				// and wordlimitsize stay null.
				this.captcha=null != rs.getString("captcha")?rs.getString("captcha"):"0";
				this.accountscase=null != rs.getString("accountscase")?rs.getString("accountscase"):"1";
				this.wordlimitsize=null != rs.getString("wordlimitsize")?rs.getString("wordlimitsize"):"15"; //默认为15
			}
			// Mail backup defaults are disabled, 60 days and hour 4. Only the first row of
			// oa_mail_h_set overrides them, and a null column there makes the later parseInt
			// throw.
			String[] mailhis = { "0", "60", "4" };
			// Executing a new query on the same Statement closes the previous ResultSet, so rs
			// must not be read after this point.
			ResultSet rs1 = st
					.executeQuery("SELECT MAILSET_USE,mailset_day,mailset_time FROM oa_mail_h_set");
			if (rs1.next()) {
				mailhis[0] = rs1.getString(1);
				mailhis[1] = rs1.getString(2);
				mailhis[2] = rs1.getString(3);
			}

			// wfOverDate stays null when there is no row with id 1.
			rs1 = st
					.executeQuery("select status from oa_wf_overdate where id=1");
			if (rs1.next()) {
				this.wfOverDate = rs1.getString(1);
			}

			rs1 = st
					.executeQuery("select mailremind_type, smtp_addr, smtp_port, mail_addr, mail_account, mail_pass from oa_sys_mailremind where id=1 and domain_id="
							+ domainId);
			if (rs1.next()) {
				this.mailRemindType = rs1.getString(1) != null ? rs1
						.getString(1) : "";
				this.stmpAddr = rs1.getString(2) != null ? rs1.getString(2) : "";
				this.mailAddr = rs1.getString(4) != null ? rs1.getString(4) : "";
				this.mailAccount = rs1.getString(5) != null ? rs1.getString(5)
						: "";
				this.mailPass = rs1.getString(6) != null ? rs1.getString(6) : "";
			}
			rs1.close();
			st.close();
			con.close();

			// Each flag is one character of serverOption, indexed from 0. Index 15 is read, so the
			// string needs at least 16 characters; a null or shorter value throws and skips the
			// rest. With the default "1111111111010010", indexes 10, 13 and 15 are '0', so
			// isEncrypt, isMobilePush and isMobilePositionService are false and the other flags
			// are true. uploadType and downloadType take the characters at 0 and 14, both "1".
			this.uploadType = serverOption.charAt(0) + "";
			this.isEncrypt=serverOption.charAt(10)=='1';
			this.downloadType = serverOption.charAt(14) + "";
			this.isUseSign = serverOption.charAt(1) == '1';
			this.isUseSignature = serverOption.charAt(7) == '1';
			this.isUseMessage = serverOption.charAt(2) == '1';
			this.isUseRTX = serverOption.charAt(4) == '1';
			this.isUseWordEdit = serverOption.charAt(5) == '1';
			// Any value other than "0", including empty text, marks old worklogs for deletion. The
			// days are parsed next, so non-numeric text throws there.
			isDeleteWorklog = !"0".equals(worklogDays);
			this.worklogDeleteDays = Integer.parseInt(worklogDays);
			this.isEmailSend = serverOption.charAt(8) == '1';
			this.isHistoryMail = "1".equals(mailhis[0]);
			this.historyMailSaveDays = Integer.parseInt(mailhis[1]);
			this.historyMailRunHours = Integer.parseInt(mailhis[2]);
			this.htmlFontType=fontType;
	    	this.htmlFontSize=wordSize;
	    	this.isEzsite = serverOption.charAt(6) == '1';
	    	this.isMobilePush=serverOption.charAt(13)=='1';//是否启用移动端推送服务,启用为1，非启用为0
	    	// A null or non-numeric size or count throws here, leaving this field and the
	    	// remaining ones at their defaults.
	    	this.innerMailSize=Integer.parseInt(mailBoxSize);
	    	this.innerMailNum = Integer.parseInt(mailNum);
	    	this.netDiskSize=Integer.parseInt(netDiskSize);
	    	this.isMobilePositionService=serverOption.charAt(15)=='1';//是否启用移动端位置信息服务，启用为1，非启用为0
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing again covers the exception path, where the explicit closes in the try were
			// skipped. Calling close on an already closed JDBC object has no effect.
			try {
				if (st != null)
					st.close();
				if (con != null)
					con.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static SysSettings getInstance() {
		// Uses domain "0" and returns any cached instance unchanged.
		return getInstance("0", false);
	}

	public static SysSettings getInstance(String domainId) {
		return getInstance(domainId, false);
	}

	/**
	 * Synchronized, so concurrent callers trigger a single load. The new object is filled before
	 * it replaces instance, but init swallows its own failures, so a reload can publish partly
	 * filled settings. An existing instance is returned regardless of domainId.
	 */
	public static synchronized SysSettings getInstance(String domainId, boolean isReposed) {
		if (isReposed || instance == null) {
			SysSettings loaded = new SysSettings();
			loaded.init(domainId);
			instance = loaded;
		}
		return instance;
	}

	/** 上传方式 默认为：1*/
	private String uploadType = "1";
	/** 是否加密传输 默认为：false*/
	private boolean isEncrypt=false;
	/** 下载方式 默认为：1*/
	private String downloadType = "1";
	/** 是否使用数字签名 默认为：false*/
	private boolean isUseSign;
	/** 是否使用手写签章 默认为：false*/
	private boolean isUseSignature;
	/** 是否激活短信网关 默认为：false*/
	private boolean isUseMessage;
	/** 是否启用RTX 默认为：false*/
	private boolean isUseRTX;
	/** 是否启用编辑控件 默认为：false*/
	private boolean isUseWordEdit;
	/** 工作流超期提醒状态*/
	private String wfOverDate;
	/** 是否删除过期日志（保留天数不为0）*/
	private boolean isDeleteWorklog;
	/** 日志保留天数*/
	private int worklogDeleteDays;
	/** 是否启用邮件发送 默认为：false*/
	private boolean isEmailSend;
	/** 是否启用内部邮箱自动备份 默认为：false*/
	private boolean isHistoryMail;
	/** 内部邮箱自动备份保存天数 默认为：60*/
	private int historyMailSaveDays;
	/** 内部邮箱自动备份时间 默认为：4*/
	private int historyMailRunHours;
	/** 编辑控件字体类型*/
	private String htmlFontType;
	/** 编辑控件字体大小*/
	private String htmlFontSize;
	/** 是否启用Ezsite服务 默认为：false*/
	private boolean isEzsite;
	/** 是否启用移动端推送服务 默认为：false*/
	private boolean isMobilePush;
	/** 邮件提醒配置 */
	private String mailRemindType;
	/**
	 * Mail reminder fields come from oa_sys_mailremind: null columns become empty text, and all of
	 * them stay null if no row matches.
	 */
	private String stmpAddr;
	private String mailAddr;
	private String mailAccount;
	private String mailPass;
	/** 内部邮箱大小*/
	private int innerMailSize;
	/** 接收邮件最大数量*/
	private int innerMailNum;
	/** 网络硬盘大小*/
	private int netDiskSize;
	
	/** 是否启用日志历史数据备份 默认为：false*/
	private boolean isHistoryLog = false;
	/** 日志历史数据保存天数 默认为：0*/
	private int historyLogDays;
	/** 日志备份时间*/
	private int historyLogRunHours;
	/**  是否开启附件容量限制 默认为：false*/
	private boolean isAttachLimit=false;
	/**  附件容量限制 默认为：0*/
	private int attachLimitSize=0;
	
	//是否启用移动端位置信息服务，启用为true，非启用为false
	private boolean isMobilePositionService;
	/** captcha启用配置 默认为：0*/
	private String captcha ;
	/** 帐号大小写规则 默认为：1**/
    private String accountscase;
    /** 用户输入文本的字数限制设置 默认为：15 **/
    private String wordlimitsize;

	public boolean isUseSign() {
		return isUseSign;
	}

	public int getInnerMailNum() {
			return innerMailNum;
		
	}
	
	public int getInnerMailSize() {
		return innerMailSize;
	}
	public String getStmpAddr() {
		return stmpAddr;
	}

	public int getNetDiskSize() {
		return netDiskSize;
	}

	public String getMailAddr() {
		return mailAddr;
	}

	public String getMailPass() {
		return mailPass;
	}

	public boolean isUseMessage() {
		return isUseMessage;
	}

	public boolean isEmailSend() {
		return isEmailSend;
	}

	public String getHtmlFontType() {
		return htmlFontType;
	}

	public boolean isDeleteWorklog() {
		return isDeleteWorklog;
	}

	public  int getAttachLimitSize() {
		return  attachLimitSize;
	}

	public boolean isUseRTX() {
		return isUseRTX;
	}

	public boolean isEzsite() {
		return isEzsite;
	}

	public String getDownloadType() {
		return downloadType;
	}

	public boolean isHistoryMail() {
		return isHistoryMail;
	}

	public boolean isEncrypt(){
		return isEncrypt;
	}
	public String getHtmlFontSize() {
		return htmlFontSize;
	}

	public int getWorklogDeleteDays() {
		return worklogDeleteDays;
	}

	public String getMailAccount() {
		return mailAccount;
	}

	public boolean isMobilePush() {
		return isMobilePush;
	}
	
	public boolean isAttachLimit() {
		return isAttachLimit;
	}
	
	public boolean isUseWordEdit() {
		return isUseWordEdit;
	}

	public String getMailRemindType() {
		return mailRemindType;
	}

	public String getWfOverDate() {
		return wfOverDate;
	}

	public int getHistoryMailRunHours() {
		return historyMailRunHours;
	}

	public int getHistoryMailSaveDays() {
		return historyMailSaveDays;
	}

	public String getUploadType() {
		return uploadType;
	}

	public int getHistoryLogRunHours() {
		return historyLogRunHours;
	}

	public boolean isHistoryLog() {
		return isHistoryLog;
	}

	public int getHistoryLogDays() {
		return historyLogDays;
	}

	public boolean isUseSignature() {
		return isUseSignature;
	}

	/**
	 * Setters change the shared singleton, so the new value is seen by every caller until a reload
	 * replaces the instance.
	 */
	public void setHistoryLogDays(int historyLogDays) {
		this.historyLogDays = historyLogDays;
	}

	public void setHistoryLogRunHours(int historyLogRunHours) {
		this.historyLogRunHours = historyLogRunHours;
	}

	
	
	public void setHistoryLog(boolean isHistoryLog) {
		this.isHistoryLog = isHistoryLog;
	}

	public boolean isMobilePositionService() {
		return isMobilePositionService;
	}

	
	
	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getAccountscase() {
		return accountscase;
	}

	public void setAccountscase(String accountscase) {
		this.accountscase = accountscase;
	}

	public String getWordlimitsize() {
		return wordlimitsize;
	}

	public void setWordlimitsize(String wordlimitsize) {
		this.wordlimitsize = wordlimitsize;
	}

	
	
	
}
