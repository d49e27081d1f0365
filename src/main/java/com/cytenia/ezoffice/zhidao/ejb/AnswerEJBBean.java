/*
 * Reads and writes answers, answer comments and per-user "gl" records for a question-and-answer
 * feature through Hibernate, using the session and transaction fields inherited from
 * HibernateBase. Each data method calls begin() to open the session, runs one query or write, and
 * on its normal path closes the session and sets both fields to null, so the instance holds no
 * open session between calls. Failures inside the try blocks are printed and turned into fallback
 * results: an empty list, 0, false, "0", or an empty AnswerPO. String ids are parsed to long, so
 * an id that is not a number ends in the fallback.
 */
package com.cytenia.ezoffice.zhidao.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.zhidao.po.AnswerPO;
import com.cytenia.ezoffice.zhidao.po.CommentPO;
import com.cytenia.ezoffice.zhidao.po.GlPO;

import java.util.ArrayList;
import java.util.List;

import net.sf.hibernate.Query;

/**
 * 知道回答EJB
 * 
 */
public class AnswerEJBBean extends HibernateBase {

	public AnswerEJBBean() {
		super();
	}

	/**
	 * 根据问题ID，获取回答信息
	 * 
	 * @param questionId
	 *            问题ID
	 * @return List
	 */
	public List getAnswerListByQuestionId(String questionId) throws Exception {
		List list = new ArrayList();
		begin();
		try {
			// Theta-style join matching answerUserId to empId, so an answer whose user has no
			// employee row is left out. Each row is an Object[] of ten values in select order,
			// with the employee's living photo last, newest answer first.
			Query query = session.createQuery("select po.answerUserName,po.answerContent,po.answerTime,"
					+"po.answerCkzl,po.anonymity,po.answerId,po.answerGood,po.answerRealFile,po.answerSaveFile,evo.empLivingPhoto"
			        +" from com.cytenia.ezoffice.zhidao.po.AnswerPO po,com.cytenia.org.vo.usermanager.EmployeeVO evo"
			        +" where po.questionId =:questionId and po.answerUserId=evo.empId order by po.answerTime desc ");
			// Long.valueOf throws on a null or non-numeric id; the catch below then returns the
			// empty list.
			query.setLong("questionId",Long.valueOf(questionId).longValue());
			list = (ArrayList) query.list();
		} catch (Exception e) {
			System.out.println("根据问题ID获取回答列表信息异常！");
			e.printStackTrace();
		} finally {
			// Because the session is closed and nulled here, every later call must go through
			// begin() again before touching session.
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
		/**
		 * 根据问题ID，获取回答信息,不包括满意回答ID
		 * 
		 * @param questionId
		 *            问题ID
		 * @param answerId
		 *            满意回答ID
		 * @return List
		 */
		public List getAnswerListByQuestionIdNotAnswerId(String questionId,String answerId) throws Exception {
			List list = new ArrayList();
			begin();
			try {
			
				StringBuffer sql = new StringBuffer();
				sql.append("select po.answerUserName,po.answerContent,po.answerTime,");
				sql.append("po.answerCkzl,po.anonymity,po.answerId,po.answerGood,po.answerRealFile,po.answerSaveFile,evo.empLivingPhoto");
				sql.append(" from com.cytenia.ezoffice.zhidao.po.AnswerPO po,com.cytenia.org.vo.usermanager.EmployeeVO evo");
				// The list parameter lets more than one answer be excluded with a single bound
				// name.
				sql.append(" where po.questionId =:questionId and po.answerId not in(:answerIds");
				sql.append(") and po.answerUserId=evo.empId order by po.answerTime desc ");
				
				Query query = session.createQuery(sql.toString());
				query.setLong("questionId",Long.valueOf(questionId).longValue());
				// 满意回答ID可为逗号分隔的多个ID
				List answerIds = new ArrayList();
				// For "12, 15" the split and trim give [12, 15], so both answers are excluded; a
				// null answerId throws here and the method returns the empty list.
				String[] ids = answerId.split(",");
				for (int i = 0; i < ids.length; i++) {
					answerIds.add(Long.valueOf(ids[i].trim()));
				}
				query.setParameterList("answerIds", answerIds);
				list = (ArrayList) query.list();
			} catch (Exception e) {
				System.out.println("根据问题ID获取回答列表信息,不包括满意回答ID异常！");
				e.printStackTrace();
			} finally {
				session.close();
				session = null;
				transaction = null;
			}
			return list;
	}
	/**
	 * 根据问题ID和回答人ID，获取回答信息
	 * 
	 * @param questionId
	 *            问题ID
	 * @param userId
	 *            回答人ID
	 * @return List
	 */
	public List getAnswerListByQuestionIdAndUserID(String questionId,
			Long userId) throws Exception {
		List list = new ArrayList();
		begin();
		try {
			StringBuffer sql = new StringBuffer();
			// Rows are Object[4] of answerId, content, anonymity and answerCkzl; with no order by,
			// row order is not set by the query.
			sql.append("select po.answerId,po.answerContent,po.anonymity,po.answerCkzl ")
					.append("from com.cytenia.ezoffice.zhidao.po.AnswerPO po ")
					.append("where po.questionId =:questionId and po.answerUserId=:userId");

			Query query = session.createQuery(sql.toString());
			query.setLong("questionId", Long.valueOf(questionId).longValue());
			// userId is unboxed here, so a null userId throws and the empty list is returned.
			query.setLong("userId", Long.valueOf(userId).longValue());
			list = (ArrayList) query.list();
		} catch (Exception e) {
			System.out.println("根据问题ID和回答人ID获取回答列表信息异常！");
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	/**
	 * 保存回答信息
	 * 
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Long save(AnswerPO po) throws Exception {
		Long result = Long.valueOf("0");
		begin();
		try {
			// save returns the generated key; flush forces the insert now so a database error
			// lands in this catch and yields 0, which callers can test for.
			result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			System.out.println("保存回答异常！");
			result = Long.valueOf("0");
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	/**
	 * 获取回答信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public AnswerPO load(Long id)throws Exception{
		AnswerPO po = new AnswerPO();
		begin();
		try{
			// If the load fails, the caller gets the new empty AnswerPO created above, not null.
			po = (AnswerPO) session.load(AnswerPO.class,id);
		}catch(Exception e){
			System.out.println("根据主键ID获取回答信息异常！");
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return po;
	}
	
	/**
	 * Returns "1" after recording the vote and raising the count, "2" if a GlPO already exists for
	 * this user, type, answer and question, and "0" if the write fails. The lookup runs outside
	 * the try, so its exceptions reach the caller.
	 */
	public String updateAnswerGood(Long answerId, Long glUserId, Long glType,
			Long questionId) throws Exception {

		begin();
		String flag = "0";
		// 先查询该用户是否点过赞
		StringBuffer sql_gl = new StringBuffer();
		sql_gl.append("select po.glId from com.cytenia.ezoffice.zhidao.po.GlPO po ")
				.append("where po.glUserId =:glUserId and po.glType =:glType and po.answerId =:answerId and po.questionId =:questionId");
		Query query_gl = session.createQuery(sql_gl.toString());
		query_gl.setLong("glUserId", Long.valueOf(glUserId).longValue());
		query_gl.setLong("glType", Long.valueOf(glType).longValue());
		query_gl.setLong("answerId", Long.valueOf(answerId).longValue());
		query_gl.setLong("questionId", Long.valueOf(questionId).longValue());
		List list_gl = query_gl.list();
		if (list_gl != null && list_gl.size() > 0) {
			// 已经点过赞
			flag = "2";
			// This early return is outside the try/finally, so it must close and clear the session
			// itself.
			session.close();
			session = null;
			transaction = null;
			return flag;
		}

		GlPO glPO = new GlPO();
		glPO.setAnswerId(answerId);
		glPO.setGlUserId(glUserId);
		glPO.setGlType(glType);
		glPO.setQuestionId(questionId);
		try {
			// The GlPO insert and the count update are flushed together; an answerGood of 4
			// becomes 5.
			session.save(glPO);
			AnswerPO po = (AnswerPO) session.load(AnswerPO.class, answerId);
			po.setAnswerGood(po.getAnswerGood() + 1L);
			session.update(po);
			session.flush();
			flag = "1";
		} catch (Exception e) {
			System.out.println("修改点赞次数异常！");
			flag = "0";
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return flag;
	}
	/**
	 * 修改回答信息
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public boolean updateAnswer(AnswerPO po)throws Exception{
		begin();
		boolean ret = true;
		try {
			// update attaches the given object to the new session; flush sends the change now, so
			// a failure returns false.
			session.update(po);
			session.flush();
		} catch (Exception e) {
			ret = false;
			System.out.println("修改回答异常！");
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return ret;
	}
	
	/**
	 * 保存评论信息
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public Long save(CommentPO po)throws Exception{
        Long result = Long.valueOf("0");
		begin();
		try {
		    // Overload for comments with the same rule: generated key on success, 0 on failure.
		    result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			System.out.println("保存评论信息异常！");
			result = Long.valueOf("0");
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	
	/**
	 * 根据问题ID和回答ID，获取回答评论列表信息
	 * @param questionId 问题ID
	 * @param answerId 回答ID
	 * @return List
	 * @throws Exception
	 */
	public List getAnswerCommentList(String questionId, String answerId)
			throws Exception {
		List list = new ArrayList();
		begin();
		try {
			StringBuffer sql = new StringBuffer();
			// Rows are Object[4] of commentId, content, time and user name, newest comment first,
			// limited to one answer of one question.
			sql.append("select po.commentId,po.commentContent,po.commentTime,po.commentUserName ")
					.append("from com.cytenia.ezoffice.zhidao.po.CommentPO po ")
					.append("where po.questionId =:questionId")
					.append(" and po.answerId =:answerId")
					.append(" order by po.commentTime desc ");
			
			Query query = session.createQuery(sql.toString());
			query.setLong("questionId", Long.valueOf(questionId).longValue());
			query.setLong("answerId", Long.valueOf(answerId).longValue());
			list = (ArrayList) query.list();
		} catch (Exception e) {
			System.out.println("根据问题ID，回答ID获取回答评论列表信息异常！");
			e.printStackTrace();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
}
