/*
 * Syncs people from a directory into ORG_EMPLOYEE using settings read from ConfigReader's static
 * fields on every call, not cached. queryItem opens a JNDI context built by environment(),
 * searches the configured base for entries of personClass(), and updates each OA user whose
 * account equals the entry's accountAttribute(). The three protected hooks choose the class and
 * attribute names, so a subclass can switch directory schema without touching the search or the
 * update. environment() can also set JVM-wide SSL system properties as a side effect.
 */
package com.cytenia.ezoffice.ldap;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.config.ConfigReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.log4j.Logger;

/**
 * 目录服务 (whconfig.xml LdapConfig: use, LdapBase, AutoSync, interval 分钟, ContextProperty 的 JNDI 连接设置):
 * queryItem 在 LdapBase 下查找人员, 按帐号把姓名、邮箱、手机同步到 OA 的用户 (ORG_EMPLOYEE)。
 * 人员与帐号的属性: LDAP 为 person/uid, MSAD (Active Directory) 为 user/sAMAccountName。
 */
public class LDAP {
	private static Logger logger = Logger.getLogger(LDAP.class.getName());

	/** 1 使用目录服务 */
	public int getUseLDAP() {
		// Only the exact string "1" counts; null, "true" or a padded value gives 0.
		return "1".equals(ConfigReader.LDAPCONFIG_USE) ? 1 : 0;
	}

	public boolean getAutoSync() {
		// Accepts "1" or "true" in any case; a null setting gives false because equals is called
		// on the literal.
		return "1".equals(ConfigReader.LDAPCONFIG_AUTOSYNC) || "true".equalsIgnoreCase(ConfigReader.LDAPCONFIG_AUTOSYNC);
	}

	/** 自动同步的间隔 (分钟), 未设时 10 */
	public int getInterval() {
		String interval = ConfigReader.LDAPCONFIG_INTERVAL;
		// A blank or null setting falls back to 10; any other non-number, such as "ten", makes
		// Integer.parseInt throw NumberFormatException to the caller.
		return interval == null || interval.trim().length() == 0 ? 10 : Integer.parseInt(interval.trim());
	}

	/**
	 * These hooks feed both the search filter and the list of returned attributes, so an override
	 * must name attributes the directory actually has.
	 */
	protected String personClass() {
		return "person";
	}

	protected String accountAttribute() {
		return "uid";
	}

	protected String nameAttribute() {
		return "cn";
	}

	/**
	 * 查找 LdapBase 下的人员 (filter 为附加的 LDAP 过滤条件, 可为空), 更新帐号相同的 OA 用户的姓名、邮箱、手机;
	 * 返回更新的用户数
	 */
	public int queryItem(String filter) throws Exception {
		// The context is opened before the try, so a failed connection throws straight out with
		// nothing to close.
		DirContext ctx = new InitialDirContext(environment());
		Connection conn = null;
		int updated = 0;
		try {
			SearchControls controls = new SearchControls();
			// Subtree scope searches every level below LdapBase, not only its direct children.
			controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			// Only these four attributes are fetched; any other attribute read from the results
			// later would come back null.
			controls.setReturningAttributes(new String[] { accountAttribute(), nameAttribute(), "mail", "mobile" });
			// The extra filter is pasted in as is, so it must be a complete parenthesised filter:
			// "(ou=Sales)" gives (&(objectClass=person)(ou=Sales)), while null adds nothing.
			NamingEnumeration results = ctx.search(ConfigReader.LDAPCONFIG_LDAPBASE,
					"(&(objectClass=" + personClass() + ")" + (filter == null ? "" : filter) + ")", controls);
			conn = new DataSourceBase().getDataSource().getConnection();
			// coalesce keeps the current column whenever the directory gives no value (a null
			// parameter), so a missing attribute never blanks out OA data.
			PreparedStatement ps = conn.prepareStatement("update ORG_EMPLOYEE set empname=coalesce(?,empname), empemail=coalesce(?,empemail),"
					+ " empmobilephone=coalesce(?,empmobilephone) where useraccounts=?");
			while (results.hasMore()) {
				Attributes attrs = ((SearchResult) results.next()).getAttributes();
				String account = value(attrs.get(accountAttribute()));
				// An entry without an account cannot be matched to a user and is skipped.
				if (account == null) {
					continue;
				}
				ps.setString(1, value(attrs.get(nameAttribute())));
				ps.setString(2, value(attrs.get("mail")));
				ps.setString(3, value(attrs.get("mobile")));
				ps.setString(4, account);
				// executeUpdate returns the rows changed, so an account unknown to ORG_EMPLOYEE
				// adds 0 and an account shared by several rows adds each of them.
				updated += ps.executeUpdate();
			}
			ps.close();
		} finally {
			// The directory context and the database connection are both closed here, even when
			// the search or an update throws.
			ctx.close();
			if (conn != null) {
				conn.close();
			}
		}
		logger.info("LDAP sync: " + updated + " users updated");
		return updated;
	}

	private static String value(Attribute attr) throws Exception {
		// A missing attribute gives null; otherwise only the first value of a multi-valued
		// attribute is taken.
		return attr == null ? null : String.valueOf(attr.get());
	}

	private static Hashtable environment() {
		Hashtable env = new Hashtable();
		String factory = ConfigReader.LDAPCONFIG_CONTEXTPROPERTY_INITIAL;
		// Without a configured factory, the JDK's own LDAP context factory is used.
		env.put(Context.INITIAL_CONTEXT_FACTORY, empty(factory) ? "com.sun.jndi.ldap.LdapCtxFactory" : factory);
		put(env, Context.PROVIDER_URL, ConfigReader.LDAPCONFIG_CONTEXTPROPERTY_URL);
		put(env, "java.naming.ldap.version", ConfigReader.LDAPCONFIG_CONTEXTPROPERTY_VERSION);
		put(env, Context.REFERRAL, ConfigReader.LDAPCONFIG_CONTEXTPROPERTY_REFERRAL);
		put(env, Context.SECURITY_AUTHENTICATION, ConfigReader.LDAPCONFIG_CONTEXTPROPERTY_AUTHENTICATION);
		put(env, Context.SECURITY_PRINCIPAL, ConfigReader.LDAPCONFIG_CONTEXTPROPERTY_PRINCIPAL);
		put(env, Context.SECURITY_CREDENTIALS, ConfigReader.LDAPCONFIG_CONTEXTPROPERTY_CREDENTIALS);
		put(env, Context.SECURITY_PROTOCOL, ConfigReader.LDAPCONFIG_CONTEXTPROPERTY_PROTOCOL);
		// These system properties are JVM-wide and remain after the call, so they affect later SSL
		// connections anywhere in the process.
		if (!empty(ConfigReader.LDAPCONFIG_SYSTEMPROPERTY_TRUSTSTORE)) {
			System.setProperty("javax.net.ssl.trustStore", ConfigReader.LDAPCONFIG_SYSTEMPROPERTY_TRUSTSTORE);
			System.setProperty("javax.net.ssl.trustStorePassword", String.valueOf(ConfigReader.LDAPCONFIG_SYSTEMPROPERTY_TRUSTSTOREPASSWORD));
		}
		return env;
	}

	/**
	 * Blank settings are left out, so JNDI applies its own defaults instead of receiving empty
	 * strings.
	 */
	private static void put(Hashtable env, String key, String value) {
		if (!empty(value)) {
			env.put(key, value);
		}
	}

	private static boolean empty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
