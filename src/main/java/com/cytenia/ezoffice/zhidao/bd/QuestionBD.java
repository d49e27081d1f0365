package com.cytenia.ezoffice.zhidao.bd;

import com.cytenia.ezoffice.zhidao.ejb.QuestionEJBBean;
import com.cytenia.ezoffice.zhidao.po.AnswerAgainPO;
import com.cytenia.ezoffice.zhidao.po.AskAgainPO;
import com.cytenia.ezoffice.zhidao.po.QuestionPO;
import com.cytenia.ezoffice.zhidao.po.QuestionUserPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method makes a new QuestionEJBBean and returns its result. Exceptions propagate from here,
 * and KnowIndexBD catches most of them for its own callers.
 */
public class QuestionBD {

	/**
	 * 保存问题
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Long save(QuestionPO po) throws Exception {

		// The id from the bean always replaces this value. Zero is never returned as a default.
		Long result = Long.valueOf("0");

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		result = questionEJBBean.save(po);

		return result;
	}

	/**
	 * 获取问题
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public QuestionPO load(Long id) throws Exception {

		// This new instance is discarded. The caller gets whatever the bean's load returns.
		QuestionPO po = new QuestionPO();

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		po = questionEJBBean.load(id);

		return po;
	}

	/**
	 * 根据问题ID获取问题信息
	 * 
	 * @param id
	 * @return QuestionPO
	 */
	public QuestionPO getQuestionPO(Long id) throws Exception {
		QuestionPO po = new QuestionPO();

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		po = questionEJBBean.getQuestionPO(id);
		return po;
	}

	/**
	 * 更新问题
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public boolean updateQuestion(QuestionPO po) throws Exception {

		int value = 1;

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		return questionEJBBean.updateQuestion(po);
	}

	/**
	 * 根据问题id和类别id更新问题表中的类别信息
	 * 
	 * @param questionIds
	 *            问题id
	 * @param classId
	 *            类别id
	 * @return
	 * @throws Exception
	 */
	public boolean deleteClassByQuestionIds(String questionIds, Long classId)
			throws Exception {
		int value = 1;

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		return questionEJBBean.deleteClassByQuestionIds(questionIds, classId);
	}

	/**
	 * 更新问题表中的精华状态
	 * 
	 * @param status
	 *            精华状态 0:非精华 1:精华
	 * @return
	 * @throws Exception
	 */
	public boolean updateQuestionEssenceStatus(String questionIds, String status)
			throws Exception {
		int value = 1;

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		return questionEJBBean.updateQuestionEssenceStatus(questionIds, status);
	}

	/**
	 * 根据问题id和用户id查询收藏关系 如果有则删除，否则保存
	 * 
	 * @param questionId
	 *            问题id
	 * @param userId
	 *            用户id
	 * @return
	 * @throws Exception
	 */
	public boolean saveOrUpdate(String questionId, Long userId)
			throws Exception {
		// The bean decides whether to add or remove the relation. This method only forwards the
		// question id and user id.
		int value = 1;

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		return questionEJBBean.saveOrUpdate(questionId, userId);
	}

	/**
	 * 保存问题与用户关系
	 * 
	 * @param po
	 * @throws Exception
	 */
	public void saveQuestionUser(QuestionUserPO po) throws Exception {

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		questionEJBBean.saveQuestionUser(po);
	}

	/**
	 * 增加问题点击率
	 * 
	 * @param questionId
	 * @throws Exception
	 */
	public void updateQuestionClicks(String questionId) throws Exception {

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		questionEJBBean.updateQuestionClicks(questionId);
	}

	/**
	 * 当新增回答的时候，更新问题追问时间、回答件数、是否有回答人、最后一个回答人
	 * 
	 * @param questionId
	 *            问题ID
	 * @param userName
	 *            回答人姓名
	 * @param userId
	 *            回答人ID
	 * @param answerCount
	 *            问题回答总件数
	 * @param status
	 *            状态标志
	 * @throws Exception
	 */
	public void updateQuestionForUserInfoOrAnswerCount(String questionId,
			String userName, Long userId, Long answerCount, String status)
			throws Exception {

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		questionEJBBean.updateQuestionForUserInfoOrAnswerCount(questionId,
				userName, userId, answerCount, status);

	}

	/**
	 * 根据问题id及类别id查询相关问题信息
	 * 
	 * @param questionId
	 *            问题id
	 * @param classId
	 *            类别id
	 * @return
	 * @throws Exception
	 */
	public List getRelatedQuestionList(String questionId, String classId)
			throws Exception {

		List resule = new ArrayList();

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		resule = questionEJBBean.getRelatedQuestionList(questionId, classId);

		return resule;
	}

	/**
	 * 更新问题表中最佳答案信息
	 * 
	 * @param questionId
	 *            问题id
	 * @param answerId
	 * @param userId
	 *            选择最佳答案的人
	 * @throws Exception
	 */
	public void updateQuestionGoodAnswerId(String questionId, String answerId,String userId)
			throws Exception {

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		// userId is a String here, while most other user-id parameters in this class are Long.
		questionEJBBean.updateQuestionGoodAnswerId(questionId, answerId,userId);

	}

	/**
	 * 根据用户ID获取我的统计信息
	 * 
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public Map getMyCount(String userId) throws Exception {

		// KnowIndexBD calls toString on "count_aa" and "count_hd" from this map, so both keys must
		// be present with non-null values.
		Map map = new HashMap();

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		map = questionEJBBean.getMyCount(userId);

		return map;

	}

	/**
	 * 保存追问信息
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Long saveAskAgainPO(AskAgainPO po) throws Exception {

		Long result = Long.valueOf("0");

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		result = questionEJBBean.saveAskAgainPO(po);

		return result;

	}

	/**
	 * 保存回复信息
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Long saveAnswerAgainPO(AnswerAgainPO po) throws Exception {
		Long result = Long.valueOf("0");

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		result = questionEJBBean.saveAnswerAgainPO(po);

		return result;

	}

	/**
	 * 根据追问id，查询追问所有回复
	 * 
	 * @param askId
	 * @param questionId
	 *            问题id
	 * @return
	 * @throws Exception
	 */
	public List getAskAgainAndAnswerAgainList(String questionId, String askId)
			throws Exception {

		List result = new ArrayList();

		QuestionEJBBean questionEJBBean = new QuestionEJBBean();

		// The arguments go to the bean as questionId then askId, the reverse of the parameter
		// order in the comment above.
		result = questionEJBBean.getAskAgainAndAnswerAgainList(questionId,askId);

		return result;

	}
	
	/**
	 * 获取该问题的专家列表
	 * @param questionId
	 * @return
	 * @throws Exception
	 */
	public List getExpertListForQuestionId(String questionId) throws Exception {

		List result = new ArrayList();

		QuestionEJBBean classEjbBean = new QuestionEJBBean();

		result = classEjbBean.getExpertListForQuestionId(questionId);

		return result;
	}
	
	
	
	/**
	 * 获得采纳热点问题
	 * @return
	 * @throws Exception
	 */
	public List getHotQuestionList(String num) throws Exception {
		// num is passed to the bean as a String without parsing. The same holds for every num
		// parameter below.
		List list = new ArrayList();
		QuestionEJBBean qbd = new QuestionEJBBean();
		list = qbd.getHotQuestionList(num);
		return list;
	}
    
	/**
	 * 获得热门关键字
	 * @param num
	 * @return
	 * @throws Exception
	 */
	public List getKeyWordList(String num) throws Exception {
		
		List list = new ArrayList();
		QuestionEJBBean qbd = new QuestionEJBBean();
		list = qbd.getKeyWordList(num);
		return list;
	}
	
	/**
	 * 用户积分排行榜
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public List getUserRankingList(String type) throws Exception {
		
		List list = new ArrayList();
		QuestionEJBBean qbd = new QuestionEJBBean();
		list = qbd.getUserRankingList(type);
		return list;
		
	}
	
	/**
	 * 获取最近参与问题
	 */
	public List getNewAnswerQuestionList(String num) throws Exception{
		List list = new ArrayList();
		QuestionEJBBean qbd = new QuestionEJBBean();
		list = qbd.getNewAnswerQuestionList(num);
		return list;
	}
	
	/**
	 * 获取精华问题
	 */
	public List getEssenceQuestionList(String num) throws Exception{
		List list = new ArrayList();
		QuestionEJBBean qbd = new QuestionEJBBean();
		list = qbd.getEssenceQuestionList(num);
		return list;
	}
	
	/**
	 * 获取最新提问
	 */
	public List getNewQuestionList(String num) throws Exception{
		
		List list = new ArrayList();
		
		QuestionEJBBean qbd = new QuestionEJBBean();
		
		list = qbd.getNewQuestionList(num);
		
		return list;
	}
	
	/**
	 * 获取我的提问
	 */
	public List getMyQuestionList(String userId,String num) throws Exception{
		List list = new ArrayList();
		QuestionEJBBean qbd = new QuestionEJBBean();
		list = qbd.getMyQuestionList(userId,num);
		return list;
	}
	
	/**
	 * 获取我的回答
	 */
	public List getMyAnswerList(String userId,String num) throws Exception{
		List list = new ArrayList();
		QuestionEJBBean qbd = new QuestionEJBBean();
		list = qbd.getMyAnswerList(userId,num);
		return list;
	}
	
	/**
	 * 获取帮别人
	 * @throws Exception 
	 */
	public List getOtherHelpList(String userId,String num) throws Exception{
		
		List list = new ArrayList();
		QuestionEJBBean qbd = new QuestionEJBBean();
		list = qbd.getOtherHelpList(userId,num);
		return list;
		
	}
	
	/**
	 * 获取知道公告栏的信息
	 * 
	 * @return
	 */
	public Map getKonwNoticeBoard() throws Exception {
		Map map = new HashMap();
		QuestionEJBBean qbd = new QuestionEJBBean();
		map = qbd.getKonwNoticeBoard();
		return map;
	}
	
	/**
	 * 获取知道专家信息
	 * 
	 * @return
	 */
	public Map getExpertAnswerCount() throws Exception {
		Map map = new HashMap();
		QuestionEJBBean qbd = new QuestionEJBBean();
		map = qbd.getExpertAnswerCount();
		return map;
	}

	/**
	 * 获取知识大师信息
	 * 
	 * @return
	 */
	public List getKnowledgeMasterList() throws Exception {

		List list = new ArrayList();
		QuestionEJBBean qbd = new QuestionEJBBean();
		// Each row is an Object[]. KnowIndexBD uses element 0 as the user id and copies elements 0
		// to 5, so rows need at least six elements.
		list = qbd.getKnowledgeMasterList();
		return list;
	}
	
	/**
	 * 获取某个分类的问题数
	 * @param classId 分类索引
	 * @param flag 是否精华   0:否 1:是
	 * @return 问题数
	 * @throws Exception
	 */
	public int getQuestionNumForClassId(String classId,String flag) throws Exception{
		// The zero is always replaced by the bean's count.
		int count = 0;
		QuestionEJBBean bean = new QuestionEJBBean();
		count = bean.getQuestionNumForClassId(classId, flag);
		return count;
	}
	
    /**
     * 根据问题id获取满意回答内容
     * @param questionId
     * @return
     * @throws Exception
     */
	public String getAnswerContentByQuestionId(String questionId) throws Exception{
		String content = "";
		
		QuestionEJBBean bean = new QuestionEJBBean();
		
		// The bean's string is returned as is. The empty start value is never returned.
		content = bean.getAnswerContentByQuestionId(questionId);
		
		return content;
	}
	
	/**
	 * 获取所有的问题编号
	 * @return
	 * @throws Exception
	 */
	public String getAllQuestionId() throws Exception{
		
		String questionId = "";
		
		QuestionEJBBean bean = new QuestionEJBBean();
		
		// All ids come back as one String, in a format set by the bean.
		questionId = bean.getAllQuestionId();
		
		return questionId;
		
	}
	
	
}
