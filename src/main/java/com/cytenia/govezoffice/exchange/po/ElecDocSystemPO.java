/*
 * Holds the e-document archive settings as a serializable bean whose getters and setters store and
 * return each field unchanged, with no validation. The fields fall into groups: institution
 * details, the information system (systemName, OSName), the archive folder (folderCode,
 * folderName), the FTP target (server through folder) and the archive number counter. Nothing in
 * the class reads the file, connects to the server or advances the counter; it only carries the
 * values between its callers.
 */
package com.cytenia.govezoffice.exchange.po;

/**
 * The settings of the e-document archive (config/electronicFile.xml, read by XmlGenerator): the
 * institution, the information system, the FTP server the archives go to and the current archive
 * number (counter).
 */
public class ElecDocSystemPO implements java.io.Serializable {
	private String deptName;
	private String deptType;
	private String lawyer;
	private String address;
	private String email;
	private String systemName;
	/**
	 * The field name starts with two capitals, so under JavaBeans rules the property named by
	 * getOSName and setOSName stays OSName rather than being decapitalized.
	 */
	private String OSName;
	private String folderCode;
	private String folderName;
	private String server;
	/**
	 * port and counter are primitive ints, so an unset value reads as 0 rather than null.
	 */
	private int port;
	private String userName;
	/**
	 * FTP login credentials, held as plain strings.
	 */
	private String password;
	private String folder;
	/**
	 * Current archive number; no method here increments it, so the caller that issues a number
	 * must store the next one with setCounter.
	 */
	private int counter;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDeptType() {
		return deptType;
	}

	public void setDeptType(String deptType) {
		this.deptType = deptType;
	}

	public String getLawyer() {
		return lawyer;
	}

	public void setLawyer(String lawyer) {
		this.lawyer = lawyer;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getOSName() {
		return OSName;
	}

	public void setOSName(String OSName) {
		this.OSName = OSName;
	}

	public String getFolderCode() {
		return folderCode;
	}

	public void setFolderCode(String folderCode) {
		this.folderCode = folderCode;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public int getCounter() {
		return counter;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}
}
