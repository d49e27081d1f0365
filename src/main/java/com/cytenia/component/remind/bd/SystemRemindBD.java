/*
 * Client wrappers that call the remind session bean through SystemRemindManagerEJBProxy. Each
 * argument is registered with its type in a ParameterGenerator, and the bean method is invoked by
 * name. Every call builds a fresh proxy. Any failure becomes a logged error and a default result
 * rather than an exception.
 */
package com.cytenia.component.remind.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.component.remind.common.util.SystemRemindManagerEJBProxy;
import com.cytenia.component.remind.ejb.SystemRemindEJBHome;

import org.apache.log4j.Logger;

public class SystemRemindBD {
	private static Logger logger = Logger.getLogger(SystemRemindBD.class.getName());
	 /**
	  * 获取某个人的提醒事项字符串
	  */
	public String getSystemRemindStr(String types,String userId) {
		String resultStr = "";
		ParameterGenerator pg = new ParameterGenerator(2);
		try {
			EJBProxy ejbProxy = new SystemRemindManagerEJBProxy("SystemRemindEJB", "SystemRemindEJBLocal", SystemRemindEJBHome.class);
			pg.put(types,String.class);
			pg.put(userId,String.class);
			// Any exception is logged and the empty string is returned, including a null result
			// from invoke, which fails at toString.
			resultStr = ejbProxy.invoke("getSystemRemindStr",pg.getParameters()).toString();
		} catch (Exception e) {
			logger.error("Error to load getSystemRemindStr information:"+e.getMessage());
		}
		return resultStr;
	}
	/**
	 * 获取某个人的提醒事项数
	 */
	public int getSystemReminCount(String sql) {
		int count = 0;
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new SystemRemindManagerEJBProxy("SystemRemindEJB", "SystemRemindEJBLocal", SystemRemindEJBHome.class);
			pg.put(sql,String.class);
			// The bean returns an Integer. On failure the count stays 0, so a caller cannot tell
			// an error from a true zero.
			count = ((Integer)ejbProxy.invoke("getSystemReminCount",pg.getParameters())).intValue();
		} catch (Exception e) {
			logger.error("Error to load getSystemReminCount information:"+e.getMessage());
		}
		return count;
	}

}
