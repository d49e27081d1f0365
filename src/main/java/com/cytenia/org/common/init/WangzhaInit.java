/*
 * Only obtains the WangzhaTimeUtil singleton. Any scheduling is that class's doing, and
 * projectName is not used.
 */
package com.cytenia.org.common.init;

import com.cytenia.common.init.InitClassInterface;
import com.cytenia.common.init.InitException;
import com.cytenia.ezoffice.information.infomanager.wangzha.WangzhaTimeUtil;

/**
 * Starts reading what the network gateway (网闸) receives (WangzhaMonitor, every whconfig.xml
 * WangZha/period) at start, as InitServlet's init class.
 */
public class WangzhaInit implements InitClassInterface {

	public void init(String projectName) throws InitException {
		WangzhaTimeUtil.getInstance();
	}
}
