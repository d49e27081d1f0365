/*
 * Declares the in-JVM client view of the submission bean: the portlet listing, creating, reading,
 * updating and deleting comments, setting review state, reading send-record names, and the load
 * and insert operations. Each method matches the SyxxEJBBean method with the same name and
 * parameters. Most of those bean methods report failure through return values, yet every method
 * here declares Exception, so callers must handle it. The bean's save, insertIntozjb and remove
 * are not part of this view.
 */
package com.cytenia.ezoffice.infosend.ejb;

import com.cytenia.ezoffice.infosend.po.SyxxCommentPO;
import com.cytenia.ezoffice.infosend.po.SyxxPO;

import java.util.List;

import javax.ejb.EJBLocalObject;

public interface SyxxEJBLocal extends EJBLocalObject {
	/**
	 * 取得最新的消息报送信息桌面显示
	 * 
	 * @param num
	 *            显示行数
	 * @param userId
	 *            用户ID
	 * @return 指定数量的消息报送信息
	 */
	public List portletGetSyxx(String num, String userId) throws Exception;

	/**
	 * 删除信息报送评论
	 * 
	 * @param commentids
	 *            待删除的评论ID
	 * @return 0为成功，-1为失败
	 */
	public int removeComment(String commentids) throws Exception;

	/**
	 * 修改信息报送反馈意见
	 * 
	 * @param feedbackId
	 *            反馈意见ID
	 * @param content
	 *            反馈意见内容
	 */
	public void updateComment(String feedbackId, String content)
			throws Exception;

	/**
	 * 新增信息报送反馈
	 * 
	 * @param po
	 * @return true 增加成功，false 增加失败
	 */
	public boolean addComment(SyxxCommentPO po) throws Exception;

	/**
	 * 查询报送评论
	 * 
	 * @param xxid
	 *            消息报送ID
	 * @return List 评论列表
	 */
	public List getCommentByXxid(String xxid) throws Exception;

	/**
	 * 设置信息报送信息的审核状态
	 * 
	 * @param xxid
	 *            待设置的消息报送ID
	 * @param shzt
	 *            待设置的审核状态
	 * @return 始终为0
	 */
	public int setXXSHZT(String xxid, String shzt) throws Exception;
	/**
	 * 根据消息ID取得消息传输记录字符串
	 * @param xxid 待取得的消息报送ID
	 * @return 传送情况字符串
	 */
	public  String getCyqkByXxid(String xxid) throws Exception;
	/**
	 * 根据消息ID取得消息对象集合，ID之间用逗号分隔
	 * @param XXIDs 待取得的消息报送ID
	 * @return 取得的list消息对象
	 */
	
	public List getSyxx(String XXIDs) throws Exception;

	
	/**
	 * 根据XXID取得消息对象
	 * @param XXID 待取得的消息ID
	 * @return 取得的消息对象
	 */
	public SyxxPO load(String XXID) throws Exception;

	/**
	 * 新增报送信息
	 * 
	 * @param po
	 *            待新增的报送
	 * @return 0为成功,-1为失败
	 */
	public int zf(SyxxPO po) throws Exception;

	

}
