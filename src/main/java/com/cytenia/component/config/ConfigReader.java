/*
 * Loads a fixed set of settings once, when the class is first initialized, by asking one shared
 * ConfigXMLReader for an attribute of a named element and storing each answer in a public
 * constant. Once they are loaded, the static block builds an outer and a LAN file-server address
 * from them. getFileServer and getUploadMap choose between the LAN and the outer settings by
 * checking whether the caller's IP starts with LAN_IP. The upload maps merge the FTP constants
 * with a per-domain attachment limit from SysSettings, and they split the stored FTP password into
 * two derived strings. Writes through setXmlAttribute go to the reader; the final constants keep
 * the values they had at load time.
 */
package com.cytenia.component.config;

import com.cytenia.component.SysSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目配置读取类.
 */
public class ConfigReader
{

	// 局域网IP
	// 如果请求的IP以局域网IP开头，则使用内网服务器
	public static final String LAN_IP;

	// 文件服务器IP
	public static final String FILESERVER_SERVER;

	// 文件服务器端口
	public static final String FILESERVER_PORT;

	// 文件服务器路径
	public static final String FILESERVER_PATH;

	// 文件服务器方式.FTP 1，FILE 0
	public static final String FILESERVER_TYPE;

	// FTP服务器IP
	public static final String FTPSERVER_SERVER;

	// FTP服务器端口
	public static final String FTPSERVER_PORT;

	// FTP服务器用户名
	public static final String FTPSERVER_USER;

	// FTP服务器密码
	public static final String FTPSERVER_PASSWORD;

	/* 内网文件服务器使用配置 */
	// 文件服务器IP
	public static final String FILEINNERSERVER_SERVER;

	// 文件服务器端口
	public static final String FILEINNERSERVER_PORT;

	// 文件服务器路径
	public static final String FILEINNERSERVER_PATH;

	// 文件服务器方式.FTP 1，FILE 0
	public static final String FILEINNERSERVER_TYPE;

	// FTP服务器IP
	public static final String FTPINNERSERVER_SERVER;

	// FTP服务器端口
	public static final String FTPINNERSERVER_PORT;

	// FTP服务器用户名
	public static final String FTPINNERSERVER_USER;

	// FTP服务器密码
	public static final String FTPINNERSERVER_PASSWORD;
	/* 内网文件服务器使用配置 */

	// 控件上传文件限制大小
	public static final String FILESIZELIMITALL_VALUE;

	// ezPlatform服务器IP
	public static final String EZPLATFORMSERVER_SERVER;

	// ezPlatform服务器端口
	public static final String EZPLATFORMSERVER_PORT;
	
	// Lucene服务器
	public static final String LUCENESERVER_LUCENESERVERURL;

	// 是否启用消息推送服务
	public static final String REALTIMEMESSAGE_USE;

	// 消息推送服务类型
	public static final String REALTIMEMESSAGE_TYPE;

	// 实时消息服务器IP
	public static final String GKSERVER_SERVER;

	// 实时消息本地服务器IP
	public static final String GKSERVER_LOCALSERVER;

	// 实时消息服务器端口
	public static final String GKSERVER_PORT;

	// 实时消息服务器的域ID
	public static final String GKSERVER_ZONEID;

	// RTX域
	public static final String RTXSERVER_DOMAIN;

	// 本地域
	public static final String RTXSERVER_LOCALDOMAIN;
	
	//UcStar用户数据同步配置地址
	public static final String UCSTARSERVER_SERVER;
	//UcStar用户数据同步端口
	public static final String UCSTARSERVER_PORT;
	//UcStar用户数据同步WebService
	public static final String UCSTARSERVER_WEBSERVICESERVER;

	// E-LINK 配置

	/**
	 * ELINK服务器IP
	 */
	public static final String ELINK_SERVER;

	/**
	 * ELINK端口号
	 */
	public static final String ELINK_PORT;

	/**
	 * 地区Code
	 */
	public static final String ELINK_AREA;

	// 是否使用手机用户中心选项
	public static final String FINGER_USEPUSHURL;

	// 手机用户中心URL
	public static final String FINGER_PUSHURL;

	// 邮件服务器是否启用
	public static final String EMAILSERVER_USE;

	// 邮件服务器地址
	public static final String EMAILSERVER_SERVERHOST;

	// 邮件服务器用户名
	public static final String EMAILSERVER_SERVERUSER;

	// 邮件服务器密码
	public static final String EMAILSERVER_SERVERPASSWORD;

	// 发件人地址
	public static final String EMAILSERVER_FROMEMAIL;

	// 数据库类型
	public static final String DATABASE_TYPE;

	// 数据库lookupset配置
	public static final String DATABASE_LOOKUPSET;

	// LDAP身份认证
	// 是否ldap
	public static final String LDAPCONFIG_USE;

	// LDAP基础路径
	public static final String LDAPCONFIG_LDAPBASE;

	// 是否自动同步
	public static final String LDAPCONFIG_AUTOSYNC;

	// 同步间隔
	public static final String LDAPCONFIG_INTERVAL;

	// LDAP LDAPCONTEXTPROPERTY_INITIAL
	public static final String LDAPCONFIG_CONTEXTPROPERTY_INITIAL;

	// LDAP URL
	public static final String LDAPCONFIG_CONTEXTPROPERTY_URL;

	// LDAP VERSION
	public static final String LDAPCONFIG_CONTEXTPROPERTY_VERSION;

	/**
	 * Like the other LDAP context entries, this value is read with the comma-joined element name
	 * "LdapConfig,ContextProperty" and an attribute named after the JNDI property key.
	 */
	public static final String LDAPCONFIG_CONTEXTPROPERTY_REFERRAL;

	// LDAP 认证方法
	public static final String LDAPCONFIG_CONTEXTPROPERTY_AUTHENTICATION;

	// LDAP提供者口令
	public static final String LDAPCONFIG_CONTEXTPROPERTY_CREDENTIALS;

	//LDAP提供者用户名
	public static final String LDAPCONFIG_CONTEXTPROPERTY_PRINCIPAL;

	//LDAPCONTEXTPROPERTY SSL协议版本
	public static final String LDAPCONFIG_CONTEXTPROPERTY_PROTOCOL;

	//LDAPSYSTEMPERPERTY 信任证书库
	public static final String LDAPCONFIG_SYSTEMPROPERTY_TRUSTSTORE;

	//LDAPSYSTEMPERPERTY 信任证书库密码
	public static final String LDAPCONFIG_SYSTEMPROPERTY_TRUSTSTOREPASSWORD;

	// 邮件系统配置（政务邮箱）
	//邮件系统配置Server
	public static final String GOVEXCHANGE_SERVER;

	//邮件系统配置Port
	public static final String GOVEXCHANGE_PORT;

	//邮件系统配置 user 
	public static final String GOVEXCHANGE_USER;

	//邮件系统配置 passwd
	public static final String GOVEXCHANGE_PASSWD;

	//邮件系统配置 accounts
	public static final String GOVEXCHANGE_ACCOUNTS;

	//邮件系统配置 weburl
	public static final String GOVEXCHANGE_WEBURL;

	//邮件系统配置 headquarter
	public static final String GOVEXCHANGE_HEADQUARTER;

	// KY数据综合业务同步
	public static final String KY_DRIVER;

	// KY数据综合业务同步
	public static final String KY_PATH;

	// KY数据综合业务同步
	public static final String KY_USER;

	// KY数据综合业务同步
	public static final String KY_PASSWORD;
	
	// KY数据综合业务同步
	public static final String KY_LOCALPATH;
	
	
	//QuarkMail邮箱接口设置
	// 是否启用
	public static final String QUARKMAILSERVER_ENABLE;

	// 域名
	public static final String QUARKMAILSERVER_DOMAIN;

	// 服务器地址
	public static final String QUARKMAILSERVER_SERVER;

	// 端口号
	public static final String QUARKMAILSERVER_PORT;

	// 管理员账号
	public static final String QUARKMAILSERVER_ADMIN;

	// 管理员密码
	public static final String QUARKMAILSERVER_PASSWD;

	//Namex登录名
	public static final String NAMEX_SIGNONNAME;
	
	//Namex密码
	public static final String NAMEX_PASSWORD;

	// 系统个性化标识
	public static final String SYSTEMMARK_MARK;
	
	// 加密狗类型
	public static final String DOG_TYPE;

	// 加密狗版本
	public static final String DOG_VERSION;
	
	// WangZha周期
	public static final String WANGZHA_PERIOD;
	
	//信息报送远程数据中心地址
	public static final String XXBS_REMOTEADDR;
	
	//BigAntServer webservices地址
	public static final String BIGANT_WEBSERVICES;
	//BigAntServer服务器
	public static final String BIGANT_SERVER;
	//BigAntServer端口
	public static final String BIGANT_PORT;
	//BigAntServer账户
	public static final String BIGANT_SENDERID;
	//BigAntServer密码
	public static final String BIGANT_PASSWORD;
	//LBS请求url
	public static final String LBS_URL;
	//LBS 获取列表请求
	public static final String LBS_LIST;
	//LBS 查看请求
	public static final String LBS_VIEW;
	
	//微博
	public static final String MICROBLOG_SOURCENAME;
	
	
	/**
	 * Declared above the static block because static initializers run in textual order, and every
	 * constant below is read through this instance. If it moved below the block, the block would
	 * see null. It is also exposed by getReader and written through by setXmlAttribute.
	 */
	private static final ConfigXMLReader reader = new ConfigXMLReader();
	
	
	/**
	 * The "" initializer runs first and is always replaced in the static block, so after class
	 * loading this holds either FILESERVER_PATH or a built http URL.
	 */
	private static String fileServer ="";
	/**
	 * Filled the same way as fileServer, but from the FileInner* constants. getFileServer returns
	 * it for LAN callers.
	 */
	private static String fileInnerServer="";

	/**
	 * Each assignment runs exactly once per class loader; because the fields are final, a later
	 * change to the XML is not reflected here. Any attribute the reader cannot find leaves its
	 * constant holding whatever getAttribute returns for a miss.
	 */
	static
	{
		// Used only as a prefix test against caller IPs in getFileServer and getUploadMap. When a
		// non-null ip is passed, this must be non-null, because String.startsWith throws
		// NullPointerException on a null argument.
		LAN_IP = reader.getAttribute("Lan", "ip");

		FILESERVER_SERVER = reader.getAttribute("FileServer", "server");

		FILESERVER_PORT = reader.getAttribute("FileServer", "port");

		FILESERVER_PATH = reader.getAttribute("FileServer", "path");

		FILESERVER_TYPE = reader.getAttribute("FileServer", "type");

		FTPSERVER_SERVER = reader.getAttribute("FtpServer", "server");

		FTPSERVER_PORT = reader.getAttribute("FtpServer", "port");

		FTPSERVER_USER = reader.getAttribute("FtpServer", "user");

		FTPSERVER_PASSWORD = reader.getAttribute("FtpServer", "password");

		FILEINNERSERVER_SERVER = reader.getAttribute("FileInnerServer", "server");

		FILEINNERSERVER_PORT = reader.getAttribute("FileInnerServer", "port");

		FILEINNERSERVER_PATH = reader.getAttribute("FileInnerServer", "path");

		FILEINNERSERVER_TYPE = reader.getAttribute("FileInnerServer", "type");

		FTPINNERSERVER_SERVER = reader.getAttribute("FtpInnerServer", "server");

		FTPINNERSERVER_PORT = reader.getAttribute("FtpInnerServer", "port");

		FTPINNERSERVER_USER = reader.getAttribute("FtpInnerServer", "user");

		FTPINNERSERVER_PASSWORD = reader.getAttribute("FtpInnerServer", "password");

		EZPLATFORMSERVER_SERVER = reader.getAttribute("EzPlatformServer", "server");

		EZPLATFORMSERVER_PORT = reader.getAttribute("EzPlatformServer", "port");
		
		
		// This is the default size limit; getFtpMap and getFtpInnerMap override it per domain when
		// SysSettings reports a limit is active.
		FILESIZELIMITALL_VALUE = reader.getAttribute("FileSizeLimitAll", "value");
		
		LUCENESERVER_LUCENESERVERURL=reader.getAttribute("LuceneServer","LuceneServerUrl");

		REALTIMEMESSAGE_USE = reader.getAttribute("RealTimeMessage", "use");

		REALTIMEMESSAGE_TYPE = reader.getAttribute("RealTimeMessage", "type");

		GKSERVER_SERVER = reader.getAttribute("GKServer", "Server");

		GKSERVER_LOCALSERVER = reader.getAttribute("GKServer", "LocalServer");

		GKSERVER_PORT = reader.getAttribute("GKServer", "port");

		GKSERVER_ZONEID = reader.getAttribute("GKServer", "zoneID");

		RTXSERVER_DOMAIN = reader.getAttribute("RtxServer", "domain");

		RTXSERVER_LOCALDOMAIN = reader.getAttribute("RtxServer", "localDomain");

		UCSTARSERVER_SERVER = reader.getAttribute("UcStarServer", "Server");
		
		UCSTARSERVER_PORT = reader.getAttribute("UcStarServer", "port");
		
		UCSTARSERVER_WEBSERVICESERVER = reader.getAttribute("UcStarServer", "WebserviceServer");
		
		ELINK_SERVER = reader.getAttribute("ELink", "Server");

		ELINK_PORT = reader.getAttribute("ELink", "port");

		ELINK_AREA = reader.getAttribute("ELink", "area");

		FINGER_USEPUSHURL = reader.getAttribute("Finger", "useFinger");

		FINGER_PUSHURL = reader.getAttribute("Finger", "pushurl");

		EMAILSERVER_USE = reader.getAttribute("EmailServer", "use");

		EMAILSERVER_SERVERHOST = reader.getAttribute("EmailServer", "ServerHost");

		EMAILSERVER_SERVERUSER = reader.getAttribute("EmailServer", "ServerUser");

		EMAILSERVER_SERVERPASSWORD = reader.getAttribute("EmailServer", "ServerPassword");

		EMAILSERVER_FROMEMAIL = reader.getAttribute("EmailServer", "FromEmail");

		DATABASE_TYPE = reader.getAttribute("Database", "type");

		DATABASE_LOOKUPSET = reader.getAttribute("Database", "lookupset");

		LDAPCONFIG_USE = reader.getAttribute("LdapConfig", "use");

		LDAPCONFIG_LDAPBASE = reader.getAttribute("LdapConfig", "LdapBase");

		LDAPCONFIG_AUTOSYNC = reader.getAttribute("LdapConfig", "AutoSync");

		LDAPCONFIG_INTERVAL = reader.getAttribute("LdapConfig", "interval");

		// The dotted attribute names here are standard JNDI environment keys, so these values line
		// up with the keys of an LDAP InitialContext environment.
		LDAPCONFIG_CONTEXTPROPERTY_INITIAL = reader
				.getAttribute("LdapConfig,ContextProperty", "java.naming.factory.initial");

		LDAPCONFIG_CONTEXTPROPERTY_URL = reader.getAttribute("LdapConfig,ContextProperty", "java.naming.provider.url");

		LDAPCONFIG_CONTEXTPROPERTY_VERSION = reader.getAttribute("LdapConfig,ContextProperty",
				"java.naming.ldap.version");

		LDAPCONFIG_CONTEXTPROPERTY_REFERRAL = reader.getAttribute("LdapConfig,ContextProperty",
				"java.naming.referral");

		LDAPCONFIG_CONTEXTPROPERTY_AUTHENTICATION = reader.getAttribute("LdapConfig,ContextProperty",
				"java.naming.security.authentication");

		LDAPCONFIG_CONTEXTPROPERTY_CREDENTIALS = reader.getAttribute("LdapConfig,ContextProperty",
				"java.naming.security.credentials");

		LDAPCONFIG_CONTEXTPROPERTY_PRINCIPAL = reader.getAttribute("LdapConfig,ContextProperty",
				"java.naming.security.principal");

		LDAPCONFIG_CONTEXTPROPERTY_PROTOCOL = reader.getAttribute("LdapConfig,ContextProperty",
				"java.naming.security.protocol");

		// The trust-store entries come from a separate "LdapConfig,SystemProperty" element, apart
		// from the context properties above, and their attribute names are the standard
		// javax.net.ssl system property keys.
		LDAPCONFIG_SYSTEMPROPERTY_TRUSTSTORE = reader.getAttribute("LdapConfig,SystemProperty",
				"javax.net.ssl.trustStore");

		LDAPCONFIG_SYSTEMPROPERTY_TRUSTSTOREPASSWORD = reader.getAttribute("LdapConfig,SystemProperty",
				"javax.net.ssl.trustStorePassword");

		GOVEXCHANGE_SERVER = reader.getAttribute("GovExchange", "server");

		GOVEXCHANGE_PORT = reader.getAttribute("GovExchange", "port");

		GOVEXCHANGE_USER = reader.getAttribute("GovExchange", "user");

		GOVEXCHANGE_PASSWD = reader.getAttribute("GovExchange", "passwd");

		GOVEXCHANGE_ACCOUNTS = reader.getAttribute("GovExchange", "accounts");

		GOVEXCHANGE_WEBURL = reader.getAttribute("GovExchange", "weburl");

		GOVEXCHANGE_HEADQUARTER = reader.getAttribute("GovExchange", "headquarter");

		KY_DRIVER = reader.getAttribute("KY", "driver");

		KY_PATH = reader.getAttribute("KY", "path");

		KY_USER = reader.getAttribute("KY", "user");

		KY_PASSWORD = reader.getAttribute("KY", "password");
		
		KY_LOCALPATH = reader.getAttribute("KY", "localpath");
		
		QUARKMAILSERVER_ENABLE = reader.getAttribute("QuarkMailServer", "enable");

		QUARKMAILSERVER_SERVER = reader.getAttribute("QuarkMailServer", "server");

		QUARKMAILSERVER_DOMAIN = reader.getAttribute("QuarkMailServer", "domain");

		QUARKMAILSERVER_PORT = reader.getAttribute("QuarkMailServer", "port");

		QUARKMAILSERVER_ADMIN = reader.getAttribute("QuarkMailServer", "admin");

		QUARKMAILSERVER_PASSWD = reader.getAttribute("QuarkMailServer", "passwd");
		
		NAMEX_SIGNONNAME = reader.getAttribute("Namex", "SignOnName");
		
		NAMEX_PASSWORD = reader.getAttribute("Namex", "Password");

		SYSTEMMARK_MARK = reader.getAttribute("SystemMark", "mark");
		
		DOG_TYPE = reader.getAttribute("Dog", "type");
		
		DOG_VERSION = reader.getAttribute("Dog", "version");
		
		WANGZHA_PERIOD = reader.getAttribute("WangZha", "period");
		
		XXBS_REMOTEADDR = reader.getAttribute("XXBS", "remoteaddr");
		
		BIGANT_WEBSERVICES = reader.getAttribute("BigAntServer", "webservices");
		
		BIGANT_SERVER = reader.getAttribute("BigAntServer", "Server");
		
		BIGANT_PORT = reader.getAttribute("BigAntServer", "port");
		
		BIGANT_SENDERID = reader.getAttribute("BigAntServer", "SenderId");
		
		BIGANT_PASSWORD = reader.getAttribute("BigAntServer", "Password");
		
		LBS_URL = reader.getAttribute("LBS", "url");
		
		// The attribute names contain dots ("op.list", "op.view") and are passed to the reader
		// unchanged.
		LBS_LIST = reader.getAttribute("LBS", "op.list");
		
		LBS_VIEW = reader.getAttribute("LBS", "op.view");
		
		MICROBLOG_SOURCENAME=reader.getAttribute("Microblog", "sourceName");
		
		
		// Only the exact string "0" selects the plain path; a null type, or any other value, takes
		// the URL branch. The null check comes first so that equals is never called on null.
		if (FILESERVER_TYPE != null && FILESERVER_TYPE.equals("0"))
		{
			fileServer = FILESERVER_PATH;
		}
		else
		{
			fileServer = "http://" + FILESERVER_SERVER + ":" + FILESERVER_PORT + FILESERVER_PATH;
		}
		// Same rule as above, applied separately, so the LAN and outer servers can use different
		// modes.
		if (FILEINNERSERVER_TYPE != null && FILEINNERSERVER_TYPE.equals("0"))
		{
			fileInnerServer = FILEINNERSERVER_PATH;
		}
		else
		{
			fileInnerServer = "http://" + FILEINNERSERVER_SERVER + ":" + FILEINNERSERVER_PORT + FILEINNERSERVER_PATH;
		}
	}

	/**
	 * Private so the class cannot be instantiated; every member is reached statically.
	 */
	private ConfigReader()
	{

	}

	public static String getEzPlatformAddr()
	{
		StringBuffer addr = new StringBuffer();
		addr.append("http://").append(EZPLATFORMSERVER_SERVER).append(":").append(EZPLATFORMSERVER_PORT);
		return addr.toString();
	}

	/**
	 * 判断根据ip来判断获取内网还是外网文件服务器地址.
	 * 
	 * @return 返回文件服务器地址
	 */
	public static String getFileServer(String ip)
	{
		if (ip != null && ip.startsWith(LAN_IP))
		{
			// 内网地址
			return fileInnerServer;
		}
		else
		{
			return fileServer;
		}
	}

	/**
	 * 得到ftp内网的Map对象.
	 */
	private static Map getFtpInnerMap(String domainId)
	{
		// This starts as the global limit and is replaced only when the domain has its own limit
		// enabled.
		String FileSizeLimitAll = FILESIZELIMITALL_VALUE;
		
		// Each call looks up settings for the given domainId, so the limit can differ from one
		// domain to another while the FTP server fields stay the same.
		SysSettings sysRed = SysSettings.getInstance(domainId);
		if (sysRed.isAttachLimit())
		{
			// Prefixes the string "1" to the domain's size. Example: a size of 20 gives "120". The
			// map carries this prefixed form, not the bare size.
			FileSizeLimitAll = "1" + sysRed.getAttachLimitSize() + "";
		}

		// The keys used are server, port, user, oriPass, password, ddd and FileSizeLimitAll.
		// getFtpMap uses the same set, so callers of getUploadMap can read either result the same
		// way.
		Map ftpInnerMap = new HashMap();
		ftpInnerMap.put("server", FTPINNERSERVER_SERVER);
		ftpInnerMap.put("port", FTPINNERSERVER_PORT);
		ftpInnerMap.put("user", FTPINNERSERVER_USER);
		// 密码拆分：首字符加第7位以后为password，第2至6位倒序为ddd
		String oriPas = FTPINNERSERVER_PASSWORD;
		// The unsplit value is stored too, so the map holds the raw password next to the two
		// derived parts.
		ftpInnerMap.put("oriPass", oriPas);
		String pp1 = "";
		String pp2 = "";
		String pp3 = "";
		// A null password is treated as length 0, so both derived values come out as "" and no
		// substring call is made.
		int scl = oriPas == null ? 0 : oriPas.length();
		pp1 = scl > 0 ? oriPas.substring(0, 1) : "";
		// Example "abcdefghij" (length 10): pp1 "a", pp2 "bcdef", pp3 "ghij". With exactly 6
		// characters the else branch runs, but pp2 still gets characters 2 to 6.
		if (scl > 6)
		{
			pp2 = oriPas.substring(1, 6);
			pp3 = oriPas.substring(6);
		}
		else
		{
			// For a short value such as "abcd", pp2 gets every character after the first ("bcd")
			// and pp3 stays empty.
			pp2 = scl > 0 ? oriPas.substring(1) : "";
			pp3 = "";
		}
		// For "abcdefghij" this gives "aghij"; for "abcd" it gives just "a".
		String password = pp1 + pp3;
		ftpInnerMap.put("password", password);
		pp1 = "";
		// pp1 is reused as the accumulator here, after its first character has been consumed into
		// password. Prepending each character reverses pp2, so "bcdef" becomes "fedcb" and "bcd"
		// becomes "dcb".
		for (int i = 0; i < pp2.length(); i++)
		{
			char ch = pp2.charAt(i);
			pp1 = ch + pp1;
		}
		ftpInnerMap.put("ddd", pp1);
		// Either the global value or the "1"-prefixed domain size, as decided above.
		ftpInnerMap.put("FileSizeLimitAll", FileSizeLimitAll);
		return ftpInnerMap;
	}

	/**
	 * 得到ftp外网的Map对象.
	 */
	private static Map getFtpMap(String domainId)
	{
		// Mirrors getFtpInnerMap step by step, but reads the outer FTPSERVER_* constants. Any
		// change to the split or the limit rule should be made in both methods so the two maps
		// keep the same shape.
		String FileSizeLimitAll = FILESIZELIMITALL_VALUE;
		SysSettings sysRed = SysSettings.getInstance(domainId);
		
		// When the domain's limit is active, the result is the same "1"-prefixed form as in the
		// inner map; for example, 50 becomes "150".
		if (sysRed.isAttachLimit())
		{
			FileSizeLimitAll = "1" + sysRed.getAttachLimitSize() + "";
		}

		Map ftpMap = new HashMap();
		ftpMap.put("server", FTPSERVER_SERVER);
		ftpMap.put("port", FTPSERVER_PORT);
		ftpMap.put("user", FTPSERVER_USER);
		String oriPas = FTPSERVER_PASSWORD;
		ftpMap.put("oriPass", oriPas);
		// 密码拆分：首字符加第7位以后为password，第2至6位倒序为ddd
		int scl = oriPas == null ? 0 : oriPas.length();
		String pp1 = "";
		String pp2 = "";
		String pp3 = "";
		String password = "";
		pp1 = scl > 0 ? oriPas.substring(0, 1) : "";
		if (scl > 6)
		{
			pp2 = oriPas.substring(1, 6);
			pp3 = oriPas.substring(6);
		}
		else
		{
			pp2 = scl > 0 ? oriPas.substring(1) : "";
			pp3 = "";
		}
		// Example: "abcdefg" (length 7) gives pp1 "a", pp2 "bcdef" and pp3 "g", so password is
		// "ag" and ddd later becomes "fedcb".
		password = pp1 + pp3;
		ftpMap.put("password", password);
		pp1 = "";
		for (int i = 0; i < pp2.length(); i++)
		{
			char ch = pp2.charAt(i);
			pp1 = ch + pp1;
		}
		ftpMap.put("ddd", pp1);
		ftpMap.put("FileSizeLimitAll", FileSizeLimitAll);
		return ftpMap;
	}

	/**
	 * 获取配置读取对象.
	 * 
	 * @return 返回ConfigXMLReader对象
	 */
	public static ConfigXMLReader getReader()
	{
		// Returns the same instance used to load the constants, so reads through it see any later
		// setAttribute calls, while the constants do not.
		return reader;
	}

	/**
	 * 获取同步站点列表.
	 */
	public static List getSyncSitesList()
	{
		// Passes the call straight to the shared reader; this class adds no caching or filtering.
		return reader.getSyncSitesList();
	}

	/**
	 * 根据ip地址是否以内网ip开头来确定获取ftp内网或外网配置信息.
	 * 
	 * @return 返回ftp配置信息
	 */
	public static Map getUploadMap(String ip, String domainId)
	{
		// Uses the same null check and LAN_IP prefix rule as getFileServer, so one caller IP
		// always gets the file-server address and the FTP settings from the same side.
		if (ip != null && ip.startsWith(LAN_IP))
		{
			// 内网地址
			return getFtpInnerMap(domainId);
		}
		else
		{
			return getFtpMap(domainId);
		}
	}

	/**
	 * 设置配置文件中某元素的属性值.
	 * 
	 * @param elementName 元素名
	 * @param propertyName 属性名
	 * @param propertyValue 属性值
	 */
	public static void setXmlAttribute(String elementName, String propertyName, String propertyValue)
	{
		// Writes only through the reader. Every public constant here is final and was set during
		// class initialization, so none of them will reflect the new value.
		reader.setAttribute(elementName, propertyName, propertyValue);
	}
}
