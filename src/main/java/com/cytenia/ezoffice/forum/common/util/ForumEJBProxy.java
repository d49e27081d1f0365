/*
 * Creates EJB proxies tied to the "ezoffice.forum" configuration. It answers the base class's
 * architecture check with the cluster flag read from that module's ArchitectureConfig, so the flag
 * follows the configured model.
 */
package com.cytenia.ezoffice.forum.common.util;

import com.cytenia.common.config.Config;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.ezoffice.forum.common.configreader.ArchitectureConfig;

/**
 * 网上论坛模块的EJB代理
 */
public class ForumEJBProxy extends EJBProxy
{
	public ForumEJBProxy(String usage,String jndiName,Class inter)throws Exception
	{
		super("ezoffice.forum",usage,jndiName,inter);
	}
	public ForumEJBProxy(String jndiname,Class clz)throws Exception{
		super("ezoffice.forum",jndiname,clz);
	}
	
	protected boolean checkArchitecture(){
		return ((ArchitectureConfig)Config.getInstance("ezoffice.forum").getSingleConfigInstance("ArchitectureConfig")).isUseCluster();
	}
}
