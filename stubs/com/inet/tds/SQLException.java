package com.inet.tds;

/**
 * Stands in for the SQLException of i-net's SQL Server JDBC driver (com.inet.tds), which no
 * registry serves and which LdapBD catches around its JDBC calls: a java.sql.SQLException of that
 * driver. No other driver throws it, so on this program's database the catches let
 * java.sql.SQLException pass, as they do on any other driver.
 */
public class SQLException extends java.sql.SQLException {

	private static final long serialVersionUID = 1L;

	public SQLException(String reason) {
		super(reason);
	}
}
