/*
 * Reports platform and browser facts from JVM system properties and the request's User-Agent
 * header, and uses the browser test to choose a charset when re-encoding a download file name.
 * isCOS builds on isLinux, and encodeName builds on isNeedUTF8code.
 */
package com.cytenia.component.util;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 
 * @Title SystemUtils.java
 * @Package com.cytenia.component.util
 * 
 */
public final class SystemUtils
{
	private static Logger logger = Logger.getLogger(SystemUtils.class
			.getName());

	/**
	 * True only when isLinux holds and os.arch contains mips64el, ignoring case; a missing os.arch
	 * gives false.
	 */
	public static boolean isCOS()
	{
		if (isLinux())
		{
			Properties pro = System.getProperties();
			String osArch = pro.getProperty("os.arch");
			logger.debug("os.arch:" + osArch);
			if ((osArch != null)
					&& (osArch.toLowerCase().indexOf("mips64el") != -1))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * getHeader("User-Agent") can return null
	 * @param request
	 * @return
	 */
	public static boolean isCOS4Firefox4(HttpServletRequest request)
    {
        String userAgent = request.getHeader("User-Agent");
        logger.debug("User-Agent:" + userAgent);
        // A request without a User-Agent header gives false rather than failing.
        if (userAgent != null)
        {
            userAgent = userAgent.toLowerCase();
            // Both substrings must appear in the lowercased header, in any order; for example
            // "Mozilla/5.0 (X11; Linux x86_64) Firefox/115.0" gives true.
            if (userAgent.indexOf("linux") >= 0 && userAgent.indexOf("firefox") >= 0)
            {
                return true;
            }
        }
        return false;
    }
	
	public   static   boolean   isNeedUTF8code(HttpServletRequest request){
		    boolean flag = false;
		    String userAgent = request.getHeader("User-Agent");
			logger.debug("User-Agent:" + userAgent);
			if (userAgent != null)
			{
				userAgent = userAgent.toLowerCase();

				if (userAgent.indexOf("firefox") != -1 && userAgent.indexOf("linux") != -1 )
				{
					flag = true;
				}
			}
		    
		     return flag;	
	}
	public static boolean isLinux()
	{
		Properties pro = System.getProperties();
		String osName = pro.getProperty("os.name");
		logger.debug("os.name:" + osName);
		if ((osName != null) && (osName.toLowerCase().indexOf("linux") != -1))
		{
			return true;
		}
		return false;
	}

	/**
	 * Encodes the name to UTF-8 bytes for Linux Firefox clients and to GBK bytes otherwise, then
	 * reads those bytes back as ISO8859-1 so that each byte becomes one char; for example, under
	 * UTF-8, é becomes the two chars Ã©.
	 */
	public static String encodeName(String fileName,HttpServletRequest request) {
		  try
		  {
			  if(isNeedUTF8code(request)){
				  String name = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
				  return name;
			  }else{
				  String name = new String(fileName.getBytes("GBK"), "ISO8859-1");
				  return name;
			  }
		   }catch (Exception e) {
			  // Any failure, including a null fileName or request, falls through to return
			  // fileName unchanged.
			  e.printStackTrace();
			  
		   }return fileName;
	}
}
