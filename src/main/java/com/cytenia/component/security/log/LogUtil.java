/*
 * Derives the log directory and the log4j.xml location from the web application's deployed path,
 * and publishes the directory as the whirlog4joutdir system property. The other methods read or
 * change log4j logger levels at run time. setLogProp must run before reset, because reset
 * configures log4j from logconfigurePath, which stays empty until then.
 */
package com.cytenia.component.security.log;

import java.io.File;

import javax.servlet.ServletContextEvent;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * 类 名：LogUtil<br>
 * 描 述：
 * <pre>
 * 日志辅助类，包括获取日志级别、重置日志级别、设置日志级别等
 * </pre><br>
 */
public class LogUtil {
	public static final String whirlog4joutdir = "whirlog4joutdir";
	public static String whirlog4joutdirpath = "whirlog4joutdirpath";
	public static String logconfigurePath = "";
	public static String whir_separator = File.separator;
	

	/**
	 * 方法名：removeLogProp<br>
	 * 描述：移除whirlog4joutdir属性。
	 */
	public static	void removeLogProp(){
		System.getProperties().remove(whirlog4joutdir);
	}
	
	public static void setLogProp(ServletContextEvent servletContextEvent){
		String classPath = servletContextEvent.getServletContext().getRealPath("/");
		System.out.println("classPath:"+classPath);
		if(!classPath.endsWith(whir_separator))
			classPath=classPath+whir_separator;
		// Both paths sit under WEB-INF. The separator appended above keeps the joins correct when
		// the real path has no trailing separator.
		whirlog4joutdirpath=classPath+"WEB-INF"+whir_separator+"logs";
		logconfigurePath = classPath+"WEB-INF"+whir_separator+"classes"+whir_separator+"log4j.xml";
		// 路径中含有"."时，改为根据activiti.cfg.xml所在目录定位WEB-INF
		if(classPath.indexOf(".")>0){
			// If the resource is at .../WEB-INF/classes/activiti.cfg.xml, removing the file name
			// leaves .../WEB-INF/classes/, and getParent gives .../WEB-INF. activiti.cfg.xml must
			// be on the class path, or this line throws.
			String WEB_INFpath = new File(java.net.URI.create(LogUtil.class.getClassLoader().getResource("activiti.cfg.xml").toString()).getPath().replaceAll("activiti.cfg.xml", "")).getParent();
			whirlog4joutdirpath=WEB_INFpath+whir_separator+"logs";
			logconfigurePath = WEB_INFpath+whir_separator+"classes"+whir_separator+"log4j.xml";
		}
		System.out.println("whirlog4joutdirpath:"+whirlog4joutdirpath);
		System.out.println("logconfigurePath:"+logconfigurePath);
		System.setProperty(whirlog4joutdir,whirlog4joutdirpath);
	}
	/**
	 * 方法名：getLevelInfo<br>
	 * 描述：获取日志级别。
	 */
	public String getLevelInfo(String target){
		String result="";
		// A null, empty or "null" target reads the root logger. A named logger reports its
		// effective level, inherited from its ancestors when it has none of its own.
		if (target==null||target.equals("")||target.equals("null")){			
			result=Logger.getRootLogger().getLevel().toString();
		}else{
			result = Logger.getLogger(target).getEffectiveLevel().toString();
		}
		return result;
	}
	/**
	 * 方法名：reset<br>
	 * 描述：重置日志级别。
	 */
	public void reset(){
		DOMConfigurator.configure(logconfigurePath);
	}
	/**
	 * 方法名：setInfoLevel<br>
	 * 描述：设置日志级别为Info。
	 */
	public void setInfoLevel(String target){
		setLevel(target,Level.INFO);
	}
	
	/**
	 * 方法名：setWarnLevel<br>
	 * 描述：设置日志级别为Warn。
	 */
	public void setWarnLevel(String target){
		setLevel(target,Level.WARN);
	}
	
	/**
	 * 方法名：setErrorLevel<br>
	 * 描述：设置日志级别为ERROR。
	 */
	public void setErrorLevel(String target){
		setLevel(target,Level.ERROR);
	}
	
	/**
	 * 方法名：setDebugLevel<br>
	 * 描述：设置日志级别为Debug。
	 */
	public void setDebugLevel(String target){
		setLevel(target,Level.DEBUG);
	}
	
	/**
	 * 方法名：setLevel<br>
	 * 描述：设置日志级别level。
	 */
	public void setLevel(String target,Level level){	
		// The same rule as getLevelInfo applies: a null, empty or "null" target changes the root
		// logger, which every logger without its own level follows.
		if (target==null||target.equals("")||target.equals("null")){					
			Logger.getRootLogger().setLevel(level);
		}else{
			Logger.getLogger(target).setLevel(level);
		}
	}

}
