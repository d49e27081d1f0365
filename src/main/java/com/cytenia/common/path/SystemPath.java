/*
 * Derives web application folders from where activiti.cfg.xml sits on the class path: its own
 * folder, then three parents in turn. The paths are worked out on the first getter call and kept
 * in static fields.
 */
package com.cytenia.common.path;

import java.io.File;
import java.net.URI;

public class SystemPath {
	private static String classFilePath;
	private static String webinfoFilePath;
	private static String rootFilePath;
	private static String domainFilePath;

	/**
	 * Example: /srv/app/WEB-INF/classes/activiti.cfg.xml gives classes /srv/app/WEB-INF/classes,
	 * WEB-INF /srv/app/WEB-INF, root /srv/app and domain /srv. Only classFilePath is checked,
	 * because all four are set together.
	 */
	private static void init() {
		if (SystemPath.classFilePath == null) {
			SystemPath.classFilePath = new File(URI.create(SystemPath.class
					.getClassLoader().getResource("activiti.cfg.xml")
					.toString()).getPath()).getParent();
			SystemPath.webinfoFilePath = new File(SystemPath.classFilePath).getParent();
			SystemPath.rootFilePath = new File(SystemPath.webinfoFilePath)
					.getParent();
			SystemPath.domainFilePath = new File(SystemPath.rootFilePath).getParent();
		}
	}

	public static String getClassFilePath() {
		SystemPath.init();
		return SystemPath.classFilePath;
	}

	public static String getDomainFilePath() {
		SystemPath.init();
		return SystemPath.domainFilePath;
	}

	public static String getWebinfoFilePath() {
		SystemPath.init();
		return SystemPath.webinfoFilePath;
	}

	public static String getRootFilePath() {
		SystemPath.init();
		return SystemPath.rootFilePath;
	}
	
	public static void main(String[] args){
		System.out.println("SystemPath:"+SystemPath.getClassFilePath());
		System.out.println("SystemPath:"+SystemPath.getDomainFilePath());
		System.out.println("SystemPath:"+SystemPath.class.getResource("/").getPath());
	}
}
