/*
 * Holds one site's configuration. This covers the site name, URL, port and default page; the file
 * server host, port and URL; the database server, driver, name, user and password; whether the
 * site is local and its local path; and the FTP server, port, user and password. Every value is
 * only stored and returned: nothing is validated or derived from another field. equals and
 * hashCode compare the id alone. toString prints only the id, so neither stored password appears
 * in its output.
 */
package com.cytenia.site.sitemanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 站点配置持久对象
 */
public class SiteSitesetPO implements Serializable {

	/**
	 * Boxed Byte that may be null. The values meaning local or remote are not defined in this
	 * class.
	 */
	private Byte siteLocal;//是否本地站点
	/**
	 * Stored independently of siteLocal. Nothing checks that a path is present when the site is
	 * local.
	 */
	private String siteLocalPath;//本地路径
	private String ftpServer;//ftp站点
	/**
	 * Boxed Integer, so an unset port is null rather than 0, and no range check is made.
	 */
	private Integer ftpPort;//端口
	private String ftpUser;//ftp用户名
	/**
	 * Kept as a plain String and returned as is by getFtpPassword.
	 */
	private String ftpPassword;//ftp密码
	private String dbServer;//数据库服务器
	/**
	 * A String only. Nothing here loads or checks the driver.
	 */
	private String dbDriver;//数据库驱动
	private String dbName;//数据库名称
	private String dbUser;//数据库用户名
	/**
	 * Kept as a plain String, like ftpPassword, and excluded from toString.
	 */
	private String dbPassword;//数据库密码
	private String siteName;
	private String siteUrl;
	/**
	 * Boxed Integer like ftpPort and filePort, with null for unset and no range check.
	 */
	private Integer sitePort;
	private String siteDefaultPage;
	private String fileServer;
	private Integer filePort;
	private String fileUrl;
	/**
	 * Left null by both constructors. It is the only field that equality and hashing read.
	 */
	private Long id;


	/** default constructor */
	public SiteSitesetPO() {
	}

	/** full constructor */
	public SiteSitesetPO(String siteName,String siteUrl, Integer sitePort,String  siteDefaultPage, String fileServer,
            Integer filePort, String fileUrl,String dbServer,String dbDriver,String dbName,String dbUser,String dbPassword,Byte siteLocal,String siteLocalPath,String ftpServer,Integer ftpPort,String ftpUser,String ftpPassword) {
		// Parameters arrive in a different order from the field declarations: site (4), file (3),
		// database (5), local (2), then FTP (4), 18 in all. Many neighbouring parameters are
		// Strings, so a shifted argument compiles silently.
		this.siteName=siteName;
		this.siteUrl=siteUrl;
		this.sitePort=sitePort;
		this.siteDefaultPage=siteDefaultPage;
		this.fileServer=fileServer;
		this.filePort=filePort;
		this.fileUrl=fileUrl;
		this.dbServer=dbServer;
		this.dbDriver=dbDriver;
		this.dbName=dbName;
		this.dbUser=dbUser;
		this.dbPassword=dbPassword;
		this.siteLocal=siteLocal;
		this.siteLocalPath=siteLocalPath;
		this.ftpServer=ftpServer;
		this.ftpPort=ftpPort;
		this.ftpUser=ftpUser;
		this.ftpPassword=ftpPassword;
	}

	/** 验证对象是否相等  */
	public boolean equals(Object other) {
		// Unsaved configurations compare equal to one another, because their ids are all null.
		if ( !(other instanceof SiteSitesetPO) ) return false;
		SiteSitesetPO castOther = (SiteSitesetPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}

	public String getDbDriver() {
		return dbDriver;
	}

	public String getDbName() {
		return dbName;
	}

	public String getDbPassword() {
		return dbPassword;
	}

	public String getDbServer() {
		return dbServer;
	}

	public String getDbUser() {
		return dbUser;
	}

	/** 获得文件服务端口  */
	public Integer getFilePort() {
		return this.filePort;
	}

	/** 获得文件服务器  */
	public String getFileServer() {
		return this.fileServer;
	}

	/** 获得文件访问地址  */
	public String getFileUrl() {
		return this.fileUrl;
	}

	/** 获得FTP密码 */
	public String getFtpPassword() {
		return ftpPassword;
	}

	public Integer getFtpPort() {
		return ftpPort;
	}

	public String getFtpServer() {
		return ftpServer;
	}

	public String getFtpUser() {
		return ftpUser;
	}

	/** 获得id */
	public Long getId() {
		return this.id;
	}

	/** 获得站点首页名称  */
	public String getSiteDefaultPage() {
		return this.siteDefaultPage;
	}

	/** 获得是否本地站点 */
	public Byte getSiteLocal() {
		return siteLocal;
	}

	public String getSiteLocalPath() {
		return siteLocalPath;
	}

	public String getSiteName() {
		return this.siteName;
	}

	public Integer getSitePort() {
		return this.sitePort;
	}

	public String getSiteUrl() {
		return this.siteUrl;
	}

	/**
	 * Hashes only the id, so setting the id after insertion into a HashSet changes which bucket
	 * the object belongs in.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public void setDbDriver(String dbDriver) {
		this.dbDriver = dbDriver;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}

	public void setDbServer(String dbServer) {
		this.dbServer = dbServer;
	}

	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}

	public void setFilePort(Integer filePort) {
		this.filePort = filePort;
	}

	public void setFileServer(String fileServer) {
		this.fileServer = fileServer;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}

	public void setFtpPort(Integer ftpPort) {
		this.ftpPort = ftpPort;
	}

	public void setFtpServer(String ftpServer) {
		this.ftpServer = ftpServer;
	}

	public void setFtpUser(String ftpUser) {
		this.ftpUser = ftpUser;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSiteDefaultPage(String siteDefaultPage) {
		this.siteDefaultPage = siteDefaultPage;
	}

	public void setSiteLocal(Byte siteLocal) {
		this.siteLocal = siteLocal;
	}

	public void setSiteLocalPath(String siteLocalPath) {
		this.siteLocalPath = siteLocalPath;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public void setSitePort(Integer sitePort) {
		this.sitePort = sitePort;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/**
	 * Only the id is appended, so passwords and other settings stay out of the text.
	 */
	public String toString() {
		return new ToStringBuilder(this)
		.append("id", getId())
		.toString();
	}

}
