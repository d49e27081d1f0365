/*
 * Local, in-JVM counterpart of XxcyEJB, with the same four operations and parameters but no
 * RemoteException. Every jftj filter is a String, including the two submission times, so callers
 * pass dates as text.
 */
package com.cytenia.ezoffice.infosend.ejb;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface XxcyEJBLocal extends EJBLocalObject {
	/**
	 * 查询关键字与传输情况
	 * @param xxid 消息报送ID
	 * @return List 关键字与传输情况
	 */
	public List getKwAndCyqkByXxid(String xxid) throws Exception;

	/**
	 * 保存信息传送记录
	 * @param xxid
	 * @param jfids
	 * @throws Exception
	 */
	public int save(String xxid, String jfids) throws Exception;
	
	/**
	 * 删除信息传送记录
	 * @param xxid
	 * @throws Exception
	 */
	public int remove(String xxid) throws Exception;
	
	/**
	 * 根据查询条件统计信息报送点数
	 * @param xxzt 消息主题
	 * @param bszctime 报送开始时间
	 * @param bszctime2 报送结束时间
	 * @param xxzl 信息种类
	 * @param xxlb 信息类别
	 * @param bsdw 报送单位ID
	 * @param subBsdw 报送单位树形框json数据
	 * @param dwmc 报送单位名称
	 * @param dwlx 报送单位类型
	 * @return 统计信息集合
	 * */
	public Map jftj(String xxzt, String bszctime, String bszctime2,
			String xxzl, String xxlb, String bsdw, String subBsdw,String dwmc,String dwlx) throws Exception;

}
