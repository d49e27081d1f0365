package com.cytenia.ezoffice.zhidao.bd;

import com.cytenia.ezoffice.zhidao.ejb.AnswerEJBBean;
import com.cytenia.ezoffice.zhidao.po.AnswerPO;
import com.cytenia.ezoffice.zhidao.po.CommentPO;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method builds a fresh AnswerEJBBean and returns its result unchanged, so any exception
 * from the bean reaches the caller.
 */
public class AnswerBD {
	
	/**
	 * 查找问题的所有回答
	 * @param questionId
	 * @return
	 * @throws Exception
	 */
	public List getAnswerListByQuestionId(String questionId) throws Exception {

		// This empty list is always overwritten by the bean's result. The caller never receives
		// it.
		List list = new ArrayList();
		AnswerEJBBean answer = new AnswerEJBBean();

		list = answer.getAnswerListByQuestionId(questionId);

		return list;
	}
	
	/**
	 * 查找问题的所有回答不包含某一个回答
	 * @param questionId
	 * @param answerId
	 * @return
	 * @throws Exception
	 */
	public List getAnswerListByQuestionIdNotAnswerId(String questionId,String answerId) throws Exception {

		List list = new ArrayList();
		AnswerEJBBean answer = new AnswerEJBBean();

		list = answer.getAnswerListByQuestionIdNotAnswerId(questionId, answerId);

		return list;
	}
	
	
	/**
	 * 查找我自己或其他人对我的问题回答
     * @param questionId 问题ID
     * @param userId 用户ID
     * @throws Exception
	 * @return
	 */
	public List getAnswerListByQuestionIdAndUserID(String questionId,Long userId) throws Exception {
		List list = new ArrayList();
		AnswerEJBBean answer = new AnswerEJBBean();
		list = answer.getAnswerListByQuestionIdAndUserID(questionId, userId);
		return list;
	}

	/**
	 * This overloads save(CommentPO) below. Java picks the version from the argument's
	 * compile-time type, so a PO held as Object matches neither.
	 */
	public Long save(AnswerPO po) throws Exception {

		// The zero is always replaced. If the bean fails, its exception propagates and 0 is not
		// returned.
		Long result = Long.valueOf("0");
		AnswerEJBBean answer = new AnswerEJBBean();
		result = answer.save(po);
		return result;
	}

	/**
	 * 加载回答表信息
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public AnswerPO load(Long id) throws Exception {

		AnswerPO po = new AnswerPO();

		AnswerEJBBean answer = new AnswerEJBBean();

		po = answer.load(id);

		return po;
	}

	/**
	 * 更新回答的有用和无用数
	 * 
	 * @param answerId
	 *            回答的id
	 * @param glUserId
	 *            评价操作人
	 * @param glType
	 *            评价类型：0无用;1有用
	 * @param questionId
	 *            问题ID
	 * @throws Exception
	 */
	public String updateAnswerGood(Long answerId, Long glUserId, Long glType,
			Long questionId) throws Exception {

		AnswerEJBBean answer = new AnswerEJBBean();
		// The flag starts as "0", but the bean's flag string is always returned in its place.
		String flag = "0";
		flag = answer.updateAnswerGood(answerId, glUserId, glType, questionId);
		return flag;
	}

	/**
	 * 更新回答表信息
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public boolean updateAnswer(AnswerPO po) throws Exception {

		boolean ret = true;
		AnswerEJBBean answer = new AnswerEJBBean();
		ret = answer.updateAnswer(po);
		return ret;
	}

	/**
	 * 保存评论信息
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Long save(CommentPO po) throws Exception {

		Long result = Long.valueOf("0");
		AnswerEJBBean answer = new AnswerEJBBean();
		result = answer.save(po);
		return result;
	}

	/**
	 * 查询评论信息
	 * 
	 * @param questionId
	 *            问题ID
	 * @param answerId
	 *            回答ID
	 * @return
	 * @throws Exception
	 */
	public List getAnswerCommentList(String questionId, String answerId)
			throws Exception {
		List list = new ArrayList();

		AnswerEJBBean answer = new AnswerEJBBean();
		list = answer.getAnswerCommentList(questionId, answerId);
		return list;
	}
}
