/*
 * Reads a domain's settings from its tables (org_domain, oa_forumorder, oa_vkey) through value.
 * Some flags come from SysSettings instead, and several values are fixed defaults. Writes go
 * through updateSystemLogOption, updateOA_vkey and saveVkey. saveVkey reaches the web
 * application's file only when setRequest was called first; otherwise it looks on the class path.
 */
package com.cytenia.org.common.util;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.SysSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 系统设置读取: a domain's settings from its ORG_DOMAIN row. DOMAIN_SERVEROPTION holds one switch
 * a position, read as SysSettings reads it (0 附件上传, 2 短信开通, 7 电子签章, 10 加密存储).
 */
public class SysSetupReader {

	private static Logger logger = Logger.getLogger(SysSetupReader.class.getName());

	/**
	 * The index is the character position in DOMAIN_SERVEROPTION, and empty names are skipped.
	 * "10100001001" maps 附件上传, 短信开通, 电子签章 and 加密存储 each to "1".
	 */
	private static final String[] SERVER_OPTIONS = { "附件上传", "", "短信开通", "", "", "", "", "电子签章", "", "", "加密存储" };

	/**
	 * Set only by setRequest. While null, saveVkey falls back to the class path.
	 */
	private HttpServletRequest request;

	public SysSetupReader() {
	}

	public static SysSetupReader getInstance() {
		return new SysSetupReader();
	}

	/**
	 * domainId is ignored, and each call returns a new reader like getInstance().
	 */
	public static SysSetupReader getInstance(String domainId) {
		return new SysSetupReader();
	}

	/**
	 * The domain account a logon without one uses: that of the first domain.
	 */
	public String isMultiDomain() {
		// null as param means no value is bound. The subquery picks the row with the smallest
		// domain_id, and "" comes back when there are none.
		return value("select domain_account from org_domain where domain_id=(select min(domain_id) from org_domain)", null, "");
	}

	/**
	 * 客户参数设置: the switches of DOMAIN_SERVEROPTION by name, and "domainId".
	 */
	public Map getSysSetupMap(String domainId) {
		Map map = new HashMap();
		String option = value("select domain_serveroption from org_domain where domain_id=?", domainId, "");
		// A short option string just yields fewer entries: "101" gives only 附件上传 and 短信开通. An
		// empty one leaves only domainId.
		for (int i = 0; i < SERVER_OPTIONS.length && i < option.length(); i++) {
			if (SERVER_OPTIONS[i].length() > 0) {
				map.put(SERVER_OPTIONS[i], String.valueOf(option.charAt(i)));
			}
		}
		map.put("domainId", domainId);
		return map;
	}

	/**
	 * A named system value; no setting of these is kept, so the default given answers.
	 */
	public String getSysValueByName(String name, String defaultValue) {
		// name is ignored.
		return defaultValue;
	}

	/**
	 * 手机端全文检索范围: the search types (info, flow, send, receive, check) the mobile client may use,
	 * split by commas. No setting of it is kept, so every type the full-text index covers answers.
	 */
	public String getRetrievalRange(String domainId) {
		// domainId is not used.
		return getSysValueByName("retrievalRange", "info,flow,send,receive,check");
	}

	/**
	 * Whether the user is in the range that may use EVO word (the mobile office editor). No such range
	 * is kept, so no user is in it.
	 */
	public boolean hasEvoWordRange(String domainId, String userId) {
		// Always false, since the default "0" is what comes back.
		return "1".equals(getSysValueByName("evoWordRange", "0"));
	}

	/**
	 * 论坛排序: how the domain's forum lists its topics (oa_forumorder): "0" by posting time, "1" by
	 * last reply, "" (none set) by top order and bulletin.
	 */
	public String getOa_forumorder(String domainId) {
		return value("select forumorder from oa_forumorder where domain_id=?", domainId, "");
	}

	public String getMailBoxSize(String domainId) {
		return value("select domain_mailboxsize from org_domain where domain_id=?", domainId, "");
	}

	public String getNetDiskSize(String domainId) {
		return value("select domain_netdisksize from org_domain where domain_id=?", domainId, "");
	}

	public int getInnerMailNum(String domainId) {
		// These flags are read from SysSettings for the domain, not from the tables this class
		// queries.
		return SysSettings.getInstance(domainId).getInnerMailNum();
	}

	public String getHtmlFontType(String domainId) {
		return value("select domain_fonttype from org_domain where domain_id=?", domainId, "");
	}

	public String getHtmlWordSize(String domainId) {
		return value("select domain_wordsize from org_domain where domain_id=?", domainId, "");
	}

	public boolean hasRtxOnline(String domainId) {
		return SysSettings.getInstance(domainId).isUseRTX();
	}

	public boolean hasEmailSend(String domainId) {
		return SysSettings.getInstance(domainId).isEmailSend();
	}

	/** 邮件提醒: "1" when the domain sends mail. */
	public String getOa_mailremind(String domainId) {
		return hasEmailSend(domainId) ? "1" : "0";
	}

	public boolean isMobilePush(String domainId) {
		return SysSettings.getInstance(domainId).isMobilePush();
	}

	public boolean isMobilePositionService(String domainId) {
		return SysSettings.getInstance(domainId).isMobilePositionService();
	}

	/** 系统选项 (DOMAIN_SERVEROPTION), 每位一个开关; 没有时为 "" */
	public String getSystemOption(String domainId) {
		return value("select domain_serveroption from org_domain where domain_id=?", domainId, "");
	}

	/** 移动签到的上班、下班时间 (毫秒数) */
	public String[] getMobileOA(String domainId) {
		// Two separate queries. Either value is "" when missing.
		return new String[] { value("select domain_mobileoa_start from org_domain where domain_id=?", domainId, ""),
				value("select domain_mobileoa_end from org_domain where domain_id=?", domainId, "") };
	}

	/**
	 * 日志设置: options as LogSetAction builds them, one "valueSerial," a module ("1system_org," on,
	 * "0..." or "null..." off), written to each module's SECURITY_LOG_MODULE.module_log.
	 */
	public boolean updateSystemLogOption(String domainId, String options) {
		Connection conn = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			PreparedStatement ps = conn.prepareStatement("update security_log_module set module_log=? where module_serial=? and domain_id=?");
			// split drops trailing empty strings, so the closing comma adds nothing. Shorter
			// pieces are skipped.
			for (String option : options.split(",")) {
				if (option.length() < 2) {
					continue;
				}
				// Traces: "1system_org" sets "1" on serial "system_org", "nullsystem_org" sets "0"
				// on "system_org", and "0system_org" sets "0".
				boolean off = option.startsWith("null");
				ps.setString(1, off ? "0" : option.substring(0, 1));
				ps.setString(2, option.substring(off ? 4 : 1));
				ps.setString(3, domainId);
				// One update per module. A serial with no row for the domain changes nothing and
				// raises no error, and a null options string ends in the catch with false.
				ps.executeUpdate();
			}
			ps.close();
			return true;
		} catch (Exception e) {
			logger.error("updateSystemLogOption: " + e.getMessage());
			return false;
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** The request whose web application's ServiceParse.xml saveVkey writes. */
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	/** webservice 账户密码: the key that the domain's web-service account signs in with (oa_vkey), null when none is set. */
	public String getOa_vkey(String domainId) {
		// The null fallback lets callers tell "no row" apart from an empty key.
		return value("select vkey from oa_vkey where domain_id=?", domainId, null);
	}

	/** Sets the domain's web-service key (oa_vkey); false when it could not be written. */
	public boolean updateOA_vkey(String domainId, String vkey) {
		Connection conn = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			PreparedStatement ps = conn.prepareStatement("update oa_vkey set vkey=? where domain_id=?");
			ps.setString(1, vkey);
			ps.setString(2, domainId);
			// When no row exists the update changes nothing, so a row is inserted instead. Either
			// way the domain ends up with the key.
			if (ps.executeUpdate() == 0) {
				ps.close();
				ps = conn.prepareStatement("insert into oa_vkey (vkey, domain_id) values (?, ?)");
				ps.setString(1, vkey);
				ps.setString(2, domainId);
				ps.executeUpdate();
			}
			ps.close();
			return true;
		} catch (Exception e) {
			logger.error("updateOA_vkey: " + e.getMessage());
			return false;
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * webservice 配置文件: writes the key into the vkey of ServiceParse.xml in the web application's
	 * WEB-INF/classes (the request's, else the one on the class path); false when there is no such file.
	 */
	public boolean saveVkey(String domainId, String vkey) throws JDOMException, IOException {
		// Needs a request set by setRequest, and the real path can be null when the container
		// cannot map it to a file.
		String path = request == null ? null : request.getSession().getServletContext().getRealPath("/WEB-INF/classes/ServiceParse.xml");
		if (path == null && SysSetupReader.class.getResource("/ServiceParse.xml") != null) {
			// getPath percent-encodes characters such as spaces, so it is decoded before being
			// used as a file name.
			path = java.net.URLDecoder.decode(SysSetupReader.class.getResource("/ServiceParse.xml").getPath(), "UTF-8");
		}
		File file = path == null ? null : new File(path);
		if (file == null || !file.isFile()) {
			return false;
		}
		Document doc = new SAXBuilder().build(file);
		Element element = doc.getRootElement().getChild("vkey");
		// A missing vkey element is created as the root's first child.
		if (element == null) {
			element = new Element("vkey");
			doc.getRootElement().addContent(0, element);
		}
		element.setText(vkey);
		OutputStream out = new FileOutputStream(file);
		try {
			// Raw format keeps the document's existing whitespace. The file is overwritten in
			// place. Parse or write errors are thrown, not turned into false.
			new XMLOutputter(Format.getRawFormat().setEncoding("UTF-8")).output(doc, out);
		} finally {
			out.close();
		}
		return true;
	}

	/**
	 * Returns the first column of the first row. The fallback answers when there is no row, a null
	 * column or any exception. param binds as the single "?" and must be null when the SQL has
	 * none.
	 */
	private String value(String sql, String param, String fallback) {
		Connection conn = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			PreparedStatement ps = conn.prepareStatement(sql);
			if (param != null) {
				ps.setString(1, param);
			}
			ResultSet rs = ps.executeQuery();
			String result = rs.next() && rs.getString(1) != null ? rs.getString(1) : fallback;
			rs.close();
			ps.close();
			return result;
		} catch (Exception e) {
			logger.error("SysSetupReader: " + e.getMessage());
			return fallback;
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
