/*
 * Wraps document, comment and reading-record operations of DocumentEJBBean in methods that do not
 * throw. Each call builds a fresh bean, delegates with the same arguments and, except getOrgName,
 * returns the bean's result unchanged. An exception is swallowed and a fixed default is returned
 * instead: null for save and load, false for the boolean calls, an empty ArrayList for lists and
 * an empty string for names and points. Callers therefore cannot tell a failure from an empty or
 * negative answer. Failures are logged at info level by the write and load methods, printed by
 * getlist1 and dropped silently by the rest.
 */
package com.cytenia.ezoffice.knowledge.bd;

import com.cytenia.ezoffice.knowledge.ejb.DocumentEJBBean;
import com.cytenia.ezoffice.knowledge.po.KnowledgeDocumentPO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class DocumentBD {
	/**
	 * Shared by all methods; each entry carries the exception's text appended to a fixed message.
	 */
	private static Logger logger = Logger.getLogger(com.cytenia.ezoffice.knowledge.bd.DocumentBD.class.getName());
	
	/**
	 * 保存一条文档记录
	 * @param po KnowledgeDocumentPO
	 * @return Long保存成功：返回新保存记录的ID号。
	 * 不成功，返回空
	 */
	public Long save(KnowledgeDocumentPO po) {
		// null is returned both when bean.save throws and when it yields null itself.
		Long ret=null;
		try{
			DocumentEJBBean bean = new DocumentEJBBean();
			ret=bean.save(po);
		}catch(Exception e){
			logger.info("保存文档记录时出错:"+e);
		}
		return ret;
	}
	public List getlist(String  userId){
		// The empty list survives only if the bean call throws; any list the bean returns, null
		// included, replaces it. getListUser1, getListUser2, getlist1, getComment, getDoc and
		// browser behave the same way.
		List list = new ArrayList();
		try{
			DocumentEJBBean bean = new DocumentEJBBean();
			list=bean.getAllList(userId);
		}catch(Exception e){}
		return list;
	}
	public List getListUser1(){
		List list = new ArrayList();
		try{
			DocumentEJBBean bean = new DocumentEJBBean();
			list=bean.getListUser1();
		}catch(Exception e){}
		return list;
	}
	public List getListUser2(){
		List list = new ArrayList();
		try{
			DocumentEJBBean bean = new DocumentEJBBean();
			list=bean.getListUser2();
		}catch(Exception e){}
		return list;
	}
	public List getlist1(){
		List list = new ArrayList();
		try{
			DocumentEJBBean bean = new DocumentEJBBean();
			list=bean.getlist1();
		}catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	public String getCreateuserName(String id){
		// Empty on failure, so a missing creator name and an error look alike to callers.
		String name="";
		try{
			DocumentEJBBean bean = new DocumentEJBBean();
			name=bean.getCreateuserName(id);
		}catch(Exception e){}
		return name;
	}
	
	/**
	 * 根据ID号返回文档记录po对象
	 * @param documentID
	 * @return KnowledgeDocumentPO
	 */
	public KnowledgeDocumentPO load(Long documentID) {
		KnowledgeDocumentPO po=null;
		try{
			DocumentEJBBean bean = new DocumentEJBBean();
			po=bean.load(documentID);
		}catch(Exception e){
			logger.info("根据ID号返回文档记录po对象时出错:"+e);
		}
		return po;
	}
	/**
	 * 删除文档记录
	 * @param ids
	 * @return Boolean
	 */
	public Boolean delete(String ids) {
		// Stays FALSE unless bean.delete completes; ids is forwarded as one unparsed string.
		Boolean ret=Boolean.FALSE;
		try{
			DocumentEJBBean bean = new DocumentEJBBean();
			ret=bean.delete(ids);
		}catch(Exception e){
			logger.info("删除文档记录时出错:"+e);
		}
		return ret;
	}
	/**
	 * 更新一条文档记录
	 * @param po KnowledgeDocumentPO
	 * @param documentID
	 * @return boolean 更新成功则返回true.
	 * 不成功，返回false
	 */
	public boolean update(KnowledgeDocumentPO po,Long documentID){
		boolean ret=false;
		try{
			DocumentEJBBean bean = new DocumentEJBBean();
			ret=bean.update(po,documentID);
		}catch(Exception e){
			logger.info("更新一条文档记录时出错:"+e);
		}
		return ret;
	}

		/**
		 * The bean's primitive result is boxed into the returned Boolean; false when the call
		 * throws. addNum is forwarded as given, so its sign and size are the bean's concern.
		 */
		public Boolean updateDocumentCount(String id,int addNum) {//更新文档计数
			boolean ret = false;
			try{
				DocumentEJBBean bean = new DocumentEJBBean();
				ret = bean.updateDocumentCount(id,addNum);
			}catch(Exception e){
				logger.info("更新一条文档记录时出错:"+e);
			}
			return ret;
		}
		
		public String getOrgName(String userId)         //根据ID号查询该人的部门
		{
			String name="";
			try{
				DocumentEJBBean bean = new DocumentEJBBean();
				// Only the first element of the bean's list is used, via toString. An empty or
				// null list, or a null first element, throws, and the catch turns that into an
				// empty name.
				name=bean.getOrgName(userId).get(0).toString();
			}catch(Exception e){}
			return name;
		}
		
		public Boolean setComment(String userId,String userName,String orgId,String orgName,String content,String documentId){//保存文档评论信息
			Boolean ret = Boolean.FALSE;
			try{
				DocumentEJBBean bean = new DocumentEJBBean();
				ret = bean.setComment(userId, userName, orgId, orgName, content, documentId);
			}catch(Exception e){
				logger.info("文档评论时出错:"+e);
			}
			return ret;
		}
		
		public Boolean updateComment(String content,String commentId){//修改文档评论信息  无法修改documentId
			Boolean ret = Boolean.FALSE;
			try{
				DocumentEJBBean bean = new DocumentEJBBean();
				ret = bean.updateComment(content, commentId);
			}catch(Exception e){
				logger.info("文档评论修改时出错:"+e);
			}
			return ret;
		}
		
		public List getComment(String documentId){//根据文档号查找该文档评论列表
			List list = new ArrayList();
			try{
				DocumentEJBBean bean = new DocumentEJBBean();
				list = bean.getComment(documentId);
			}catch(Exception e){}
			return list;
		}
		
		public Boolean delComment(String commentId){//删除文档评论信息
			Boolean ret = Boolean.FALSE;
			try{
				DocumentEJBBean bean = new DocumentEJBBean();
				ret = bean.delComment(commentId);
			}catch(Exception e){
				logger.info("文档评论删除时出错:"+e);
			}
			return ret;
		}
		
		public List getDoc(String documentId){//根据文档号查找该文档
			List list = new ArrayList();
			try{
				DocumentEJBBean bean = new DocumentEJBBean();
				list = bean.getDoc(documentId);
			}catch(Exception e){}
			return list;
		}
		
		public Boolean setBrowser(String userId,String userName,String orgId,String orgName,String documentId,String orgIdString,String domainId){//保存文档阅读信息
			Boolean ret = Boolean.FALSE;
			try{
				DocumentEJBBean bean = new DocumentEJBBean();
				ret = bean.setBrowser(userId, userName, orgId, orgName, documentId, orgIdString, domainId);
			}catch(Exception e){
				logger.info("保存阅读情况时出错:"+e);
			}
			return ret;
		}

		public List browser(String searchUserName,String searchOrgName,String read,HttpServletRequest request){//文档阅读情况列表
			List result = new ArrayList();
			try{
				DocumentEJBBean bean = new DocumentEJBBean();
				// Search terms and the whole request go to the bean untouched; an exception yields
				// an empty list.
				result = bean.browser(searchUserName, searchOrgName, read, request);
			}catch(Exception e){}
			return result;
		}
		
		public String browserPoint(HttpServletRequest request){//获取文档浏览积分
			String result = "";
			try{
				DocumentEJBBean bean = new DocumentEJBBean();
				// When the bean throws, the result is an empty string rather than a numeric text.
				result = bean.browserPoint(request);
			}catch(Exception e){}
			return result;
		}
}
