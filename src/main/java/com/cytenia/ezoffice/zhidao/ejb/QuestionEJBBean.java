/*
 * Reads and writes the data of a question-and-answer module: questions, their answers and accepted
 * answers, follow-up questions and their replies, keywords with usage counts, and links from a
 * question to the people asked for help. It also builds counts and rankings for home-page panels.
 * Every public method follows one pattern: call the inherited begin(), work through the inherited
 * session field, then in finally close that session and set session and transaction to null, so
 * one instance must not run two methods at once. Writes and HQL queries go through Hibernate 2,
 * while top-N lists and rankings take the session's JDBC connection and run SQL chosen by
 * SystemCommon.getDatabaseType() for Oracle, SQL Server or MySQL. A failure inside a try block is
 * printed and becomes a default result such as 0, false, an empty list or an empty map.
 */
package com.cytenia.ezoffice.zhidao.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.zhidao.po.AnswerAgainPO;
import com.cytenia.ezoffice.zhidao.po.AnswerPO;
import com.cytenia.ezoffice.zhidao.po.AskAgainPO;
import com.cytenia.ezoffice.zhidao.po.KeyWordPO;
import com.cytenia.ezoffice.zhidao.po.QuestionPO;
import com.cytenia.ezoffice.zhidao.po.QuestionUserPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

/**
 * Extends HibernateBase to share its session and transaction fields and its begin() method; apart
 * from the static logger, the class keeps no state of its own between calls.
 */
public class QuestionEJBBean extends HibernateBase {

	/**
	 * Static logger; in the code shown it writes only the debug line in getAllQuestionId.
	 */
	private static Logger logger = Logger.getLogger(QuestionEJBBean.class.getName());

	/**
	 * 保存问题
	 * @param po
	 * @return questionId 问题ID
	 */
	public Long save(QuestionPO po) throws Exception {
		// Starts at 0 and is set back to 0 in the catch, so a caller can tell a failed save from a
		// real one by checking for 0.
		Long result = Long.valueOf("0");
		begin();
		try {
			// Hibernate's save returns the generated identifier, cast here to Long; that value is
			// handed back as the new question's id.
			result = (Long) session.save(po);
			// Flushing forces the insert to run while the session is still open, because the
			// session is closed right after in finally.
			session.flush();
		}catch(Exception e){
			System.out.println("保存问题异常！");
			result = Long.valueOf("0");
			e.printStackTrace();
		}finally {
			// This runs on success and on failure alike; nulling both fields leaves no closed
			// session behind for the next method called on this instance.
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	
	/**
	 * LOAD获取问题内容
	 * @param id 问题ID
	 * @return questionPO 问题PO
	 */
	public QuestionPO load(Long id) throws Exception {
		// This placeholder is returned only when load throws, so the caller then receives an empty
		// QuestionPO instead of null.
		QuestionPO po = new QuestionPO();
		begin();
		try {
			// Hibernate's load expects the row to exist and may return a proxy; the session is
			// closed before returning, so state not yet read from the database cannot be loaded
			// through it afterwards.
			po = (QuestionPO) session.load(QuestionPO.class, id);
		}catch(Exception e){
			System.out.println("LOAD获取问题内容异常！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return po;
	}
	
	/**
	 * GET获取问题内容
	 * @param id 问题ID
	 * @return questionPO 问题PO
	 */
	public QuestionPO getQuestionPO(Long id) throws Exception {
		QuestionPO po = new QuestionPO();
		begin();
		try {
			// Unlike load, get returns null when no row has this id, so this method returns null
			// for a missing question and the empty QuestionPO only when get throws.
			po = (QuestionPO) session.get(QuestionPO.class, id);
		}catch(Exception e){
			System.out.println("GET获取问题内容异常！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return po;
	}
	
	/**
	 * 修改问题
	 * @param po
	 * @return true,false
	 */
	public boolean updateQuestion(QuestionPO po) throws Exception{
		begin();
		boolean ret = true;
		try {
			// update attaches the given object to this session and flush writes it at once; any
			// exception makes the method return false.
			session.update(po);
			session.flush();
		}catch(Exception e){
			System.out.println("修改问题异常！");
			ret = false;
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return ret;	
	}
	
	/**
	 * 根据问题ID串，删除相关问题
	 * @param ids
	 * @return true,false
	 * @throws Exception
	 */
	public boolean deleteClassByQuestionIds(String ids, Long domainId) throws Exception{	
		begin();
		boolean ret = true;
		StringBuffer sql_question = new StringBuffer();
		StringBuffer sql_questionUser = new StringBuffer();
		StringBuffer sql_answer = new StringBuffer();
		StringBuffer sql_comment = new StringBuffer();
		// Questions, answers and comments are each limited to the given domain, while the
		// question-user link table has no domain condition here and is matched on question id
		// alone.
		sql_question.append("from com.cytenia.ezoffice.zhidao.po.QuestionPO po where po.domainId ="+domainId+" ");
		sql_questionUser.append("from com.cytenia.ezoffice.zhidao.po.QuestionUserPO po where 1=1 ");
		sql_answer.append("from com.cytenia.ezoffice.zhidao.po.AnswerPO po where po.domainId ="+domainId+" ");
		sql_comment.append("from com.cytenia.ezoffice.zhidao.po.CommentPO po where po.domainId ="+domainId+" ");
		try {
			//根据问题ID串，拼接根据问题ID删除问题、问题用户关联表数据、回答数据、评论数据的语句
			String[] idsObj = ids.split(",");
			// Each id is appended as "or po.questionId = n" after a "1=2" seed, so the first id
			// needs no special case; ids "3, 7" give "and ( 1=2 or po.questionId = 3 or
			// po.questionId = 7 )".
			if(idsObj!=null && idsObj.length>0){
				sql_question.append("and ( 1=2 ");
				sql_questionUser.append("and ( 1=2 ");
				sql_answer.append("and ( 1=2 ");
				sql_comment.append("and ( 1=2 ");
				for(int i=0; i<idsObj.length; i++){
					// trim removes spaces around each id; a piece that is not a number throws
					// here, before any delete runs, so nothing is removed.
					Long questionIdValue = Long.valueOf(idsObj[i].trim());
					sql_question.append("or po.questionId = "+questionIdValue+" ");
					sql_questionUser.append("or po.questionId = "+questionIdValue+" ");
					sql_answer.append("or po.questionId = "+questionIdValue+" ");
					sql_comment.append("or po.questionId = "+questionIdValue+" ");
				}
				sql_question.append(")");
				sql_questionUser.append(")");
				sql_answer.append(")");
				sql_comment.append(")");
			}
			// Hibernate 2's delete(String) loads every object the query matches and deletes each.
			// Comments and answers go first, then the link rows, and the questions last, so rows
			// holding a questionId are removed before the question itself.
			session.delete(sql_comment.toString());
			session.delete(sql_answer.toString());
			session.delete(sql_questionUser.toString());
			session.delete(sql_question.toString());
			session.flush();
		}catch(Exception e){
			System.out.println("根据问题ID串删除问题！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return ret;	
	}
	
	/**
	 * 根据问题ID修改问题精华状态
	 * @param questionId 问题ID
	 * @param essenceStatus 精华状态
	 * @return true,false
	 * @throws Exception
	 */
	public boolean updateQuestionEssenceStatus(String questionId, String essenceStatus)throws Exception{
		boolean ret = true;
		begin();
		try{
			// A non-numeric question id throws at Long.valueOf and a non-numeric status throws at
			// parseInt; either is caught and the method returns false without writing.
			QuestionPO questionPO =(QuestionPO)session.load(QuestionPO.class, Long.valueOf(questionId));
			questionPO.setQuestionEssenceStatus(Integer.parseInt(essenceStatus));
			// The object is already attached by load, so flush writes the new status; update on an
			// instance the session already holds adds nothing to that.
			session.update(questionPO);
			session.flush();
		}catch(Exception e){
			System.out.println("修改问题精华状态异常！");
			ret = false;
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return ret;	
	}

	/**
	 * 保存关键词或修改关键词出现次数
	 * @param keyWord 关键词，多个以|分隔
	 * @param domainId
	 * @return true,false
	 */
	public boolean saveOrUpdate(String keyWord, Long domainId) throws Exception{
		boolean ret = true;
		begin();
		Query query = null;
		List list = null;
		try{
			// split takes a regular expression, so the pipe is escaped; "java|db" gives two
			// keywords, and the empty piece from "java||db" is skipped by the blank check below.
			String[] keyWordObj = keyWord.split("\\|");
			if(keyWordObj!=null && keyWordObj.length>0){
				for(int i=0; i<keyWordObj.length; i++){//逐个保存或修改
					if(!"".equals(keyWordObj[i].trim())){
						// Double quotes become the full-width quote before both the lookup and the
						// save, so the text searched for and the text stored are always in the
						// same form.
						keyWordObj[i] = keyWordObj[i].replaceAll("\"","“");//替换双引号
						// The lookup matches on content alone, with no domain condition, so a
						// keyword already stored under another domain is counted on that existing
						// row.
						query = session.createQuery("select po.keyWordId,po.keyWordCount from com.cytenia.ezoffice.zhidao.po.KeyWordPO po where po.keyWordContent =:keyWordContent");
						query.setString("keyWordContent", keyWordObj[i]);
						list = query.list();
						KeyWordPO po = new KeyWordPO();
						po.setKeyWordContent(keyWordObj[i]);
						po.setDomainId(domainId);
						// An existing row is updated through this new PO, which carries that row's
						// id, its count plus one and the domain passed in; a stored count of 4
						// becomes 5.
						if(list!=null && list.size()>0){//关键词表中已存在，修改关键词出现次数
							Object[] obj = (Object[])list.get(0);
							po.setKeyWordId(Long.valueOf(obj[0].toString()));
							po.setKeyWordCount(Integer.parseInt(obj[1].toString())+1);
							session.update(po);
							// Flushing after every keyword lets the next lookup see the row just
							// written: "a|a" saves "a" with count 1 and then raises it to 2.
							session.flush();
						}else{//关键词表中不存在，保存关键词
							po.setKeyWordCount(Integer.parseInt("1"));
							session.save(po);
							session.flush();
						} 
					} 
				}
			}	
		}catch(Exception e){
			System.out.println("保存关键词或修改关键词出现次数异常！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return ret;
	}
	
	/**
	 * 保存求助问题关联表
	 * @param questionUserPO
	 */
	public void saveQuestionUser(QuestionUserPO questionUserPO) throws Exception {
		begin();
		try {
			// Stores one link row between a question and a person asked for help; getMyCount and
			// getExpertListForQuestionId read these rows by toEmpId.
			session.save(questionUserPO);
			session.flush();
		}catch(Exception e){
			System.out.println("保存求助问题关联表异常！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
	}

	/**
	 * 根据问题ID修改点击次数
	 * @param questionId 问题ID
	 */
	public void updateQuestionClicks(String questionId) throws Exception{
		begin();
		try{
			QuestionPO questionPO =(QuestionPO)session.load(QuestionPO.class, Long.valueOf(questionId));
			// The click count goes through a string and back, so 41 becomes "42" and then 42; a
			// null count throws, is caught, and nothing is written.
			String questionClicks = String.valueOf(questionPO.getQuestionClicks().longValue()+1);
			questionPO.setQuestionClicks(Long.valueOf(questionClicks));
			session.update(questionPO);
			session.flush();
		}catch(Exception e){
			System.out.println("修改问题点击次数异常！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
	}
	

	/**
	 * Records a new or changed answer on its question. The type "save" also raises the stored
	 * answer count by one, while any other value, null included, only refreshes the last-answer
	 * id, user id, user name and time. Errors such as a non-numeric questionId are printed and
	 * nothing is written.
	 */
	public void updateQuestionForUserInfoOrAnswerCount(String type, String questionId, Long answerId, Long questionLastAnswerUserId, String questionLastAnswerUserName)throws Exception{
		begin();
		try{
			QuestionPO questionPO =(QuestionPO)session.load(QuestionPO.class, Long.valueOf(questionId));
			if("save".equals(type)){
				//回答次数
				int questionAnswerCount=questionPO.getQuestionAnswerCount().intValue()+1;
				questionPO.setQuestionAnswerCount(questionAnswerCount);
			}
			//修改最后回答ID、最后回答人ID、最后回答人名、最后回答时间
			questionPO.setQuestionLastAnswerId(answerId);
			questionPO.setQuestionLastAnswerUserId(questionLastAnswerUserId);
			questionPO.setQuestionLastAnswerUserName(questionLastAnswerUserName);
			// new Date() stamps the server's time when this method runs, not any time carried by
			// the answer itself.
			questionPO.setQuestionLastAnswerTime(new Date());
			session.update(questionPO);
			session.flush();
		}catch(Exception e){
			System.out.println("修改问题最后回答人id,最后回答人名,最后回答时间,回答次数异常！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}	
	}

	/**
	 * 根据问题关键字，取相关问题列表
	 * @param questionKeyWord 问题关键字
	 * @param questionId 当前问题ID
	 * @return list(questionId, questionTitle, questionContent, questionCreateTime)
	 */
	public List getRelatedQuestionList(String questionKeyWord, String questionId) throws Exception{
		List list = new ArrayList();
		begin();
		// Keywords are split on '|' as saveOrUpdate splits them; an empty string still yields one
		// empty piece, which becomes the pattern "%%".
		String[] wordArr = questionKeyWord.split("\\|");
		StringBuffer sql = new StringBuffer();
		sql.append("select po.questionId,po.questionTitle,po.questionContent,po.questionCreateTime ");
		// questionId may be a single id or a comma-separated list; all of them are excluded, so
		// the current question never lists itself as related.
		sql.append("from com.cytenia.ezoffice.zhidao.po.QuestionPO po where po.questionId not in(:questionIds) ");
		if(wordArr!=null && wordArr.length>0){
			sql.append("and (1=2 ");
			for(int i=0; i<wordArr.length; i++){
				// Each keyword gets its own named parameter keyWord0, keyWord1 and so on, bound by
				// the matching loop below; "java|db" with id "5" gives "... not in(:questionIds)
				// and (1=2 or po.questionKeyWord like :keyWord0 or po.questionKeyWord like
				// :keyWord1 ) order by po.questionCreateTime desc".
				sql.append("or po.questionKeyWord like :keyWord"+i+" ");
			}
			sql.append(")");
		}
		sql.append(" order by po.questionCreateTime desc ");
		try {
			Query query = session.createQuery(sql.toString());
			List questionIds = new ArrayList();
			String[] questionIdArr = questionId.split(",");
			for(int i=0; i<questionIdArr.length; i++){
				questionIds.add(Long.valueOf(questionIdArr[i].trim()));
			}
			query.setParameterList("questionIds", questionIds);
			//关键字以参数方式传入
			if(wordArr!=null && wordArr.length>0){
				for(int i=0; i<wordArr.length; i++){
					// Each pattern wraps the keyword in % for a contains match, so "java" also
					// matches "javascript"; an empty keyword binds "%%", which matches every
					// non-null keyword.
					query.setString("keyWord"+i, "%"+wordArr[i]+"%");
				}
			}
			list = (ArrayList)query.list();
		}catch(Exception e){
			System.out.println("根据关键字获取相关问题异常！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 根据问题ID，修改满意回答ID
	 * @param questionId 问题Id
	 * @param answerId 回答ID
	 * @param questionGoodComment 采纳时的评语
	 */
	public void updateQuestionGoodAnswerId(String questionId, String answerId,String questionGoodComment)throws Exception{
		begin();
		Connection conn = null;
		Statement  stmt = null;
		try{
			// questionId is parsed first, so a non-numeric id fails before anything else runs.
			QuestionPO questionPO =(QuestionPO)session.load(QuestionPO.class, Long.valueOf(questionId));
			questionPO.setQuestionGoodAnswerId(Long.valueOf(answerId));
			//设置满意回答的评语
			questionPO.setQuestionGoodComment(questionGoodComment);
			// The question is attached by load, so its new answer id and comment are written at
			// the flush below, after the two JDBC updates have already run on the session's own
			// connection.
			session.update(questionPO);
			StringBuffer sql_all = new StringBuffer();
			// All answers of the question are set to not accepted first and the chosen one to
			// accepted second; reversing the order would clear the new choice again. Both ids pass
			// through Long.valueOf before being concatenated, so a non-numeric id throws instead
			// of producing SQL.
			sql_all.append("UPDATE EZ_ZHIDAO_ANSWER SET ANSWER_ACCEPT=0 WHERE QUESTION_ID ="+Long.valueOf(questionId)+" ");
			StringBuffer sql_single = new StringBuffer();
			sql_single.append("UPDATE EZ_ZHIDAO_ANSWER SET ANSWER_ACCEPT=1 WHERE ANSWER_ID ="+Long.valueOf(answerId)+" ");
			//取连接
			conn = session.connection();
			//建立Statement
			stmt = conn.createStatement();
			//执行语句
			stmt.executeUpdate(sql_all.toString());
			stmt.executeUpdate(sql_single.toString());
			session.flush();
		}catch(Exception e){
			System.out.println("修改问题满意回答ID异常！");
			e.printStackTrace();
		}finally {
			// Statement, connection and then session are closed in that order whether or not the
			// updates succeeded.
			if(stmt!=null){
				stmt.close();
			}
			if(conn!=null){
				conn.close();
			}
			session.close();
			session = null;
			transaction = null;
		}	
	}

	/**
	 * 获取我的提问数量,我的回答数量,我的采纳数量,他人求助数量
	 * @param userId 用户ID
	 * @return map(count_tw:我的提问数量, count_hd:我的回答数量, count_aa:我的采纳数量, count_qz:他人求助数量)
	 */
	public Map getMyCount(String userId)throws Exception{
		begin();
		Map map = new HashMap();
		try{
			// A blank or non-numeric userId throws here, before any count runs, and the returned
			// map stays empty.
			Long userIdValue = Long.valueOf(userId.trim());
			//我的提问数量
			Integer count_tw = Integer.valueOf("0");
			StringBuffer sql_tw = new StringBuffer();
			sql_tw.append("select count(po.questionId) from com.cytenia.ezoffice.zhidao.po.QuestionPO po where po.questionCreateUserId ="+userIdValue+"");
			// Hibernate 2's iterate runs the count and yields one value, which is read through
			// toString, so the numeric type Hibernate returns for count does not matter.
			Iterator iter_tw = session.iterate(sql_tw.toString());
			if(iter_tw!=null && iter_tw.hasNext()){
				count_tw = Integer.valueOf(iter_tw.next().toString());
			}
			//我的回答数量
			Integer count_hd = Integer.valueOf("0");
			StringBuffer sql_hd = new StringBuffer();
			sql_hd.append("select count(po.answerId) from com.cytenia.ezoffice.zhidao.po.AnswerPO po where po.answerUserId ="+userIdValue+"");
			Iterator iter_hd = session.iterate(sql_hd.toString());
			if(iter_hd!=null && iter_hd.hasNext()){
				count_hd = Integer.parseInt((iter_hd.next().toString()));
			}
			//我的采纳数量
			Integer count_aa = Integer.valueOf("0");
			StringBuffer sql_aa = new StringBuffer();
			// Only answers by this user flagged answerAccept = 1 are counted as accepted.
			sql_aa.append("select count(po.answerId) from com.cytenia.ezoffice.zhidao.po.AnswerPO po where po.answerUserId ="+userIdValue+" and po.answerAccept =1 ");
			Iterator iter_aa = session.iterate(sql_aa.toString());
			if(iter_aa!=null && iter_aa.hasNext()){
				count_aa = Integer.parseInt((iter_aa.next().toString()));
			}
			//他人求助数量
			Integer count_qz = Integer.valueOf("0");
			StringBuffer sql = new StringBuffer();
			// Counts link rows that name this user as toEmpId, that is, questions sent to the user
			// for help; a question linked to the same user twice counts twice.
			sql.append("select count(po.id) from com.cytenia.ezoffice.zhidao.po.QuestionUserPO po where po.toEmpId ="+userIdValue+"");
			Iterator iter = session.iterate(sql.toString());
			if(iter!=null && iter.hasNext()){
				count_qz = Integer.parseInt((iter.next().toString()));
			}
			// The four keys are put only after all counts succeed, so any failure above leaves the
			// map without any of them.
			map.put("count_tw", count_tw);
			map.put("count_hd", count_hd);
			map.put("count_aa", count_aa);
			map.put("count_qz", count_qz);
		}catch(Exception e){
			System.out.println("获取我的提问数量,我的回答数量,他人求助数量");
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return map;
	}

	/**
	 * 保存追问问题
	 * @param po
	 * @return askAgainId 追问ID
	 */
	public Long saveAskAgainPO(AskAgainPO po) throws Exception {
		Long result = Long.valueOf("0");
		begin();
		try {
			// Same pattern as save: the generated id is returned, or 0 when saving fails.
			result = (Long) session.save(po);
			session.flush();
		}catch(Exception e){
			System.out.println("保存追问问题异常！");
			result = Long.valueOf("0");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	
	/**
	 * 保存追问回答
	 * @param po
	 * @return answerAgainId 追问回答ID
	 */
	public Long saveAnswerAgainPO(AnswerAgainPO po) throws Exception {
		Long result = Long.valueOf("0");
		begin();
		try {
			// Same pattern as save: the generated id of the reply is returned, or 0 on failure.
			result = (Long) session.save(po);
			session.flush();
		}catch(Exception e){
			System.out.println("保存追问回答异常！");
			result = Long.valueOf("0");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}

	/**
	 * 获取追问和追问回答信息
	 * @param questionId 问题ID
	 * @param answerId 回答ID
	 * @return list[(askId,askContent,list:(answerId,answerContent))]
	 */
	public List getAskAgainAndAnswerAgainList(String questionId, String answerId)throws Exception{
		List list = new ArrayList();
		//存放追问信息
		List list_ask = new ArrayList();
		begin();
		StringBuffer sql_ask = new StringBuffer();
		sql_ask.append("select po.askAgainId, po.askAgainContent from com.cytenia.ezoffice.zhidao.po.AskAgainPO po ");
		// Follow-ups are selected by both question and answer, so each answer of a question has
		// its own thread, newest first.
		sql_ask.append("where po.questionId =:questionId and po.answerId =:answerId order by po.askAgainTime desc");
		try {
			Query query = session.createQuery(sql_ask.toString());
			query.setLong("questionId", Long.valueOf(questionId).longValue());
			query.setLong("answerId", Long.valueOf(answerId).longValue());
			list_ask = query.list();
			// With no follow-ups this block is skipped and the empty list is returned after
			// finally.
			if (list_ask != null && list_ask.size() > 0) {
				for (int i = 0; i < list_ask.size(); i++) {
					//存放每一个追问信息 [(askId, askContent, list:(answerId, answerContent))]
					Object[] obj = new Object[3];
					Object[] obj_ask = (Object[])list_ask.get(i);
					if(obj_ask!=null){
						List list_answer = new ArrayList();
						// 根据追问ID获取追问回答信息
						StringBuffer sql_answer = new StringBuffer();
						sql_answer.append("select po.answerAgainId, po.answerAgainContent from com.cytenia.ezoffice.zhidao.po.AnswerAgainPO po ");
						// One extra query per follow-up fetches its replies, newest first; the
						// follow-up id from the first query is concatenated into this HQL.
						sql_answer.append("where po.askAgainId ="+obj_ask[0]+" order by po.answerAgainTime desc");
						Query query_answer = session.createQuery(sql_answer.toString());
						list_answer = query_answer.list();

						// Each entry is [follow-up id, follow-up text, list of [reply id, reply
						// text]]; two follow-ups, one with two replies and one with none, give two
						// entries whose lists hold two rows and zero rows.
						obj[0] = obj_ask[0];// 追问ID
						obj[1] = obj_ask[1];// 追问内容
						obj[2] = list_answer;// 追问回答list

						list.add(obj);
					}
				}
				// Returning inside try still runs finally, so the session is closed on this path
				// too.
				return list;
			}
		}catch(Exception e){
			System.out.println("获取追问和追问回答信息异常！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 根据问题ID获取专家姓名
	 * @param questionId 问题ID
	 * @return list(expertName, expertUserId)
	 */
	public List getExpertListForQuestionId(String questionId)throws Exception{
		begin();
		List list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql.append("select po.expertName,po.expertUserId from com.cytenia.ezoffice.knowledge.po.ExpertPO po,com.cytenia.ezoffice.zhidao.po.QuestionUserPO qpo ");
		// Joins experts to the question's link rows on user id, so only experts the question was
		// sent to are listed, each row being [expertName, expertUserId].
		sql.append("where po.expertUserId =qpo.toEmpId and qpo.questionId =:questionId ");
		try{
			Query query = session.createQuery(sql.toString());
			query.setLong("questionId", Long.valueOf(questionId).longValue());
			list = query.list();
		}catch(Exception e){
			System.out.println("根据问题ID获取专家名称和用户ID异常！");
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	
	/**
	 * 获取热点问题
	 * @param num 问题数量
	 * @return list(questionId, questionTitle, questionContent, answerCount)
	 */
	public List getHotQuestionList(String num)throws Exception{
		List list = new ArrayList();
		begin();
		Connection conn = null;
		PreparedStatement  stmt = null;
		ResultSet  rs   = null;
		// The type string is matched by substring in the order oracle, mssqlserver, mysql, and
		// only the first match builds SQL.
		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sql = new StringBuffer();
		// Oracle can limit sorted rows with ROWNUM only in an outer query, so the ordered select
		// is wrapped; SQL Server uses TOP (?) and MySQL LIMIT ?, each with the row count as its
		// single parameter.
		if(databaseType.indexOf("oracle")>=0){
			// oracle数据库	
			sql.append("SELECT * FROM (");
			sql.append("SELECT QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_ANSWER_COUNT FROM EZ_ZHIDAO_QUESTION ");
			sql.append("ORDER BY QUESTION_CLICKS DESC ");
			sql.append(") WHERE ROWNUM <=?");
		}else if(databaseType.indexOf("mssqlserver")>=0){
			// sql server数据库
			sql.append("SELECT TOP (?) QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_ANSWER_COUNT FROM EZ_ZHIDAO_QUESTION ");
			sql.append("ORDER BY QUESTION_CLICKS DESC ");
		}else if(databaseType.indexOf("mysql")>=0){
			// mysql数据库
			sql.append("SELECT QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_ANSWER_COUNT FROM EZ_ZHIDAO_QUESTION ");
			sql.append("ORDER BY QUESTION_CLICKS DESC LIMIT ? ");
		}
		try {
			//取连接
			conn = session.connection();
			//建立Statement
			stmt = conn.prepareStatement(sql.toString());
			// num is trimmed and parsed, so "10" asks for at most ten questions by click count; a
			// non-numeric value throws before the query runs.
			stmt.setInt(1, Integer.parseInt(num.trim()));
			//执行语句
			rs = stmt.executeQuery();  
			//解析查询结果
			while(rs.next()){
				Object[] arr = new Object[4];
				// Every column, numeric ones included, is read as a string with null turned into
				// "", so each row is four strings: id, title, content and answer count.
				arr[0] = rs.getString(1) == null ? "" : rs.getString(1); 
				arr[1] = rs.getString(2) == null ? "" : rs.getString(2); 
				arr[2] = rs.getString(3) == null ? "" : rs.getString(3);
				arr[3] = rs.getString(4) == null ? "" : rs.getString(4);
				list.add(arr);
			}
			rs.close();
			stmt.close();
			// Returning inside try still runs finally, which closes the connection before the
			// session.
			return list;
		}catch(Exception e){
			System.out.println("获取热点问题异常！");
			e.printStackTrace();
		}finally{
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 获取关键词云图
	 * @param num 关键词数量
	 * @return list(keyWordId, keyWordContent, keyWordCount)
	 */
	public List getKeyWordList(String num)throws Exception{
		List list = new ArrayList();
		begin();
		Connection conn = null;
		PreparedStatement  stmt = null;
		ResultSet  rs   = null;
		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sql = new StringBuffer();
		// Uses the same dialect selection as getHotQuestionList, but ranks keywords by the counts
		// saveOrUpdate keeps.
		if(databaseType.indexOf("oracle")>=0){
			// oracle数据库	
			sql.append("SELECT * FROM (");
			sql.append("SELECT KEYWORD_ID,KEYWORD_CONTENT,KEYWORD_COUNT FROM EZ_ZHIDAO_KEYWORD ");
			sql.append("ORDER BY KEYWORD_COUNT DESC");
			sql.append(") WHERE ROWNUM <=?");
		}else if(databaseType.indexOf("mssqlserver")>=0){
			// sql server数据库
			sql.append("SELECT TOP (?) KEYWORD_ID,KEYWORD_CONTENT,KEYWORD_COUNT FROM EZ_ZHIDAO_KEYWORD ");
			sql.append("ORDER BY KEYWORD_COUNT DESC ");
		}else if(databaseType.indexOf("mysql")>=0){
			// mysql数据库
			sql.append("SELECT KEYWORD_ID,KEYWORD_CONTENT,KEYWORD_COUNT FROM EZ_ZHIDAO_KEYWORD ");
			sql.append("ORDER BY KEYWORD_COUNT DESC LIMIT ? ");
		}
		try {
			//取连接
			conn = session.connection();
			//建立Statement
			stmt = conn.prepareStatement(sql.toString());
			// A non-numeric num throws here and the catch returns the empty list.
			stmt.setInt(1, Integer.parseInt(num.trim()));
			//执行语句
			rs = stmt.executeQuery();  
			//解析查询结果
			while(rs.next()){
				Object[] arr = new Object[3];
				// Rows are [id, content, count] as strings, with null turned into "".
				arr[0] = rs.getString(1) == null ? "" : rs.getString(1); 
				arr[1] = rs.getString(2) == null ? "" : rs.getString(2); 
				arr[2] = rs.getString(3) == null ? "" : rs.getString(3);
				list.add(arr);
			}
			rs.close();
			stmt.close();
			return list;
		}catch(Exception e){
			System.out.println("获取关键词异常！");
			e.printStackTrace();
		}finally{
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	
	/**
	 * 获取用户排行榜
	 * @param type 类型， month-月排行，其他-总排行
	 * @return list(answerUserId, answerUserName, 满意次数, 部门名称, 照片)
	 */
	public List getUserRankingList(String type)throws Exception{
		List list = new ArrayList();
		begin();
		Connection conn = null;
		Statement  stmt = null;
		ResultSet  rs   = null;
		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sql = new StringBuffer();
		// "month" limits answers to the current month so far; any other value, null included,
		// ranks over all answers.
		if("month".equals(type)){
			//月排行
			Date date = new Date(System.currentTimeMillis());
			// getMonth is zero-based, so 1 is added and a zero is prefixed while the index is
			// below 9: index 8 gives "09" and index 9 gives "10". The start is always day 01 at
			// 00:00:00.
			String S_date = (date.getYear()+1900)+"-"+(date.getMonth()<9?"0":"")+(date.getMonth()+1)+"-"+"01"+" 00:00:00";
			// The end is today at 23:59:59; the day from getDate is not zero-padded, so day 5 is
			// written as "5".
			String E_date = (date.getYear()+1900)+"-"+(date.getMonth()<9?"0":"")+(date.getMonth()+1)+"-"+date.getDate()+" 23:59:59";
			if(databaseType.indexOf("oracle")>=0){
				// oracle数据库	
				sql.append("SELECT * FROM (");
				// Each user's score is the SUM of ANSWER_GOOD over their answers, grouped with
				// department name and photo; the left joins keep answers whose organization or
				// employee row is missing, with null in those columns.
				sql.append("SELECT t1.ANSWER_USERID,t1.ANSWER_USERNAME,SUM(t1.ANSWER_GOOD) AS GOODNUM ,t2.orgname,t3.empLivingPhoto FROM EZ_ZHIDAO_ANSWER t1 left join org_organization ");
				sql.append("t2 on t1.answer_orgid = t2.org_id left join org_employee t3 on t1.ANSWER_USERID = t3.emp_id  ");
				// EZOFFICE.FN_STRTODATE turns the two built strings into dates on the database
				// side, and it is called the same way in all three dialects.
				sql.append("WHERE t1.ANSWER_TIME BETWEEN EZOFFICE.FN_STRTODATE('"+S_date+"','L') AND EZOFFICE.FN_STRTODATE('"+E_date+"','L') ");
				sql.append("GROUP BY t1.ANSWER_USERID,t1.ANSWER_USERNAME,t2.orgname,t3.empLivingPhoto ORDER BY SUM(t1.ANSWER_GOOD) DESC ");
				// Every dialect caps the ranking at 20 users.
				sql.append(") WHERE ROWNUM <=20 ");
			}else if(databaseType.indexOf("mssqlserver")>=0){
				// sql server数据库
				sql.append("SELECT TOP 20 t1.ANSWER_USERID,t1.ANSWER_USERNAME,SUM(t1.ANSWER_GOOD) AS GOODNUM ,t2.orgname,t3.empLivingPhoto FROM EZ_ZHIDAO_ANSWER t1 left join org_organization  ");
				sql.append("t2 on t1.answer_orgid = t2.org_id left join org_employee t3 on t1.ANSWER_USERID = t3.emp_id  ");
				sql.append("WHERE t1.ANSWER_TIME BETWEEN EZOFFICE.FN_STRTODATE('"+S_date+"','L') AND EZOFFICE.FN_STRTODATE('"+E_date+"','L') ");
				sql.append("GROUP BY t1.ANSWER_USERID,t1.ANSWER_USERNAME,t2.orgname,t3.empLivingPhoto ORDER BY SUM(t1.ANSWER_GOOD) DESC ");
			}else if(databaseType.indexOf("mysql")>=0){
				// mysql数据库
				sql.append("SELECT t1.ANSWER_USERID,t1.ANSWER_USERNAME,SUM(ANSWER_GOOD),t2.orgname,t3.empLivingPhoto AS GOODNUM FROM EZ_ZHIDAO_ANSWER t1 left join org_organization ");
				sql.append("t2 on t1.answer_orgid = t2.org_id left join org_employee t3 on t1.ANSWER_USERID = t3.emp_id  ");
				sql.append("WHERE t1.ANSWER_TIME BETWEEN EZOFFICE.FN_STRTODATE('"+S_date+"','L') AND EZOFFICE.FN_STRTODATE('"+E_date+"','L') ");
				sql.append("GROUP BY t1.ANSWER_USERID,t1.ANSWER_USERNAME,t2.orgname,t3.empLivingPhoto ORDER BY SUM(t1.ANSWER_GOOD) DESC LIMIT 20 ");
			}
		}else{
			//总排行
			if(databaseType.indexOf("oracle")>=0){
				// oracle数据库	
				sql.append("SELECT * FROM (");
				sql.append("SELECT t1.ANSWER_USERID,t1.ANSWER_USERNAME,SUM(t1.ANSWER_GOOD) AS GOODNUM,t2.orgname,t3.empLivingPhoto FROM EZ_ZHIDAO_ANSWER t1 left join org_organization ");
				sql.append("t2 on t1.answer_orgid = t2.org_id left join org_employee t3 on t1.ANSWER_USERID = t3.emp_id  ");
				sql.append("GROUP BY t1.ANSWER_USERID,t1.ANSWER_USERNAME,t2.orgname,t3.empLivingPhoto ORDER BY SUM(t1.ANSWER_GOOD) DESC ");
				sql.append(") WHERE ROWNUM <=20 ");
			}else if(databaseType.indexOf("mssqlserver")>=0){
				// sql server数据库
				sql.append("SELECT TOP 20  t1.ANSWER_USERID, t1.ANSWER_USERNAME,SUM( t1.ANSWER_GOOD) AS GOODNUM,t2.orgname,t3.empLivingPhoto FROM EZ_ZHIDAO_ANSWER t1 left join org_organization ");
				sql.append("t2 on t1.answer_orgid = t2.org_id left join org_employee t3 on t1.ANSWER_USERID = t3.emp_id  ");
				sql.append("GROUP BY t1.ANSWER_USERID,t1.ANSWER_USERNAME,t2.orgname,t3.empLivingPhoto ORDER BY SUM(t1.ANSWER_GOOD) DESC ");
			}else if(databaseType.indexOf("mysql")>=0){
				// mysql数据库
				sql.append("SELECT t1.ANSWER_USERID,t1.ANSWER_USERNAME,SUM(t1.ANSWER_GOOD) AS GOODNUM,t2.orgname,t3.empLivingPhoto FROM EZ_ZHIDAO_ANSWER t1 left join org_organization ");
				sql.append("t2 on t1.answer_orgid = t2.org_id left join org_employee t3 on t1.ANSWER_USERID = t3.emp_id  ");
				sql.append("GROUP BY t1.ANSWER_USERID,t1.ANSWER_USERNAME,t2.orgname,t3.empLivingPhoto ORDER BY SUM(t1.ANSWER_GOOD) DESC LIMIT 20 ");
			}
		}
		try {
			//取连接
			conn = session.connection();
			//建立Statement
			stmt = conn.createStatement();
			//执行语句
			rs = stmt.executeQuery(sql.toString());  
			//解析查询结果
			while(rs.next()){
				// Rows are [user id, user name, score, department name, photo], all as strings
				// with null turned into "".
				Object[] arr = new Object[5];
				arr[0] = rs.getString(1) == null ? "" : rs.getString(1); 
				arr[1] = rs.getString(2) == null ? "" : rs.getString(2); 
				arr[2] = rs.getString(3) == null ? "" : rs.getString(3);
				arr[3] = rs.getString(4) == null ? "" : rs.getString(4);
				arr[4] = rs.getString(5) == null ? "" : rs.getString(5);
				list.add(arr);
			}
			rs.close();
			stmt.close();
			return list;
		}catch(Exception e){
			System.out.println("获取用户排行榜异常！");
			e.printStackTrace();
		}finally{
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	
	/**
	 * 最新回答
	 * @param num 问题数量
	 * @return list(questionId, questionTitle, questionContent, 最后回答人, 附件真实名, 附件保存名, 最后回答ID, 满意次数, 回答内容)
	 */
	public List getNewAnswerQuestionList(String num)throws Exception{
		List list = new ArrayList();
		begin();
		Connection conn = null;
		PreparedStatement  stmt = null;
		ResultSet  rs   = null;
		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sql = new StringBuffer();
		if(databaseType.indexOf("oracle")>=0){
			// oracle数据库	
			sql.append("SELECT * FROM (");
			sql.append("SELECT QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_LASTANSWER_USERNAME,QUESTION_REALFILE,QUESTION_SAVEFILE,QUESTION_LASTANSWERID ");
			// Only questions that have a last answer are listed, newest last answer first.
			sql.append("FROM EZ_ZHIDAO_QUESTION WHERE QUESTION_LASTANSWERID IS NOT NULL ");
			sql.append("ORDER BY QUESTION_LASTANSWER_TIME DESC ");
			sql.append(") WHERE ROWNUM <=? ");
		}else if(databaseType.indexOf("mssqlserver")>=0){
			// sql server数据库
			sql.append("SELECT TOP (?) QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_LASTANSWER_USERNAME,QUESTION_REALFILE,QUESTION_SAVEFILE,QUESTION_LASTANSWERID ");
			sql.append("FROM EZ_ZHIDAO_QUESTION WHERE QUESTION_LASTANSWERID IS NOT NULL ");
			sql.append("ORDER BY QUESTION_LASTANSWER_TIME DESC ");
		}else if(databaseType.indexOf("mysql")>=0){
			// mysql数据库
			sql.append("SELECT QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_LASTANSWER_USERNAME,QUESTION_REALFILE,QUESTION_SAVEFILE,QUESTION_LASTANSWERID ");
			sql.append("FROM EZ_ZHIDAO_QUESTION WHERE QUESTION_LASTANSWERID IS NOT NULL ");
			sql.append("ORDER BY QUESTION_LASTANSWER_TIME DESC LIMIT ? ");
		}
		try {
			//取连接
			conn = session.connection();
			//建立Statement
			stmt = conn.prepareStatement(sql.toString());
			// Only one parameter, the row limit, is bound in every dialect.
			stmt.setInt(1, Integer.parseInt(num.trim()));
			//执行语句
			rs = stmt.executeQuery();  
			//解析查询结果
			while(rs.next()){
				// There are nine slots: the seven selected columns as strings, then the last
				// answer's good count and content filled in below.
				Object[] arr = new Object[9];
				arr[0] = rs.getString(1) == null ? "" : rs.getString(1); 
				arr[1] = rs.getString(2) == null ? "" : rs.getString(2); 
				arr[2] = rs.getString(3) == null ? "" : rs.getString(3);
				arr[3] = rs.getString(4) == null ? "" : rs.getString(4);
				arr[4] = rs.getString(5) == null ? "" : rs.getString(5);
				arr[5] = rs.getString(6) == null ? "" : rs.getString(6);
				arr[6] = rs.getString(7) == null ? "" : rs.getString(7);
				//获取回答ID查询回答信息
				String answerGood = ""; 
				String answerContent = ""; 
				// When arr[6] holds a last-answer id, that AnswerPO is loaded through the same
				// session while the result set is still open, one load per row; otherwise both
				// extra slots stay "".
				if(!CommonUtils.isEmpty(arr[6])){
					AnswerPO po = new AnswerPO();
					po = (AnswerPO)session.load(AnswerPO.class, Long.valueOf(arr[6].toString()));
					// If reading the answer throws, the catch ends the loop and the rows already
					// added are returned.
					answerGood = po.getAnswerGood().toString();
					answerContent = po.getAnswerContent()==null?"":po.getAnswerContent();
				}
				arr[7] = answerGood;
				arr[8] = answerContent;
				list.add(arr);
			}
			rs.close();
			stmt.close();
			return list;
		}catch(Exception e){
			System.out.println("获取最新回答异常！");
			e.printStackTrace();
		}finally{
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	
	/**
	 * 精华问题
	 * @param num 问题数量
	 * @return list(questionId, questionTitle, questionContent, 最后回答人, 附件真实名, 附件保存名, 最后回答ID, 满意次数, 回答内容)
	 */
	public List getEssenceQuestionList(String num)throws Exception{
		List list = new ArrayList();
		begin();
		Connection conn = null;
		PreparedStatement  stmt = null;
		ResultSet  rs   = null;
		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sql = new StringBuffer();
		if(databaseType.indexOf("oracle")>=0){
			// oracle数据库	
			sql.append("SELECT * FROM (");
			sql.append("SELECT QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_LASTANSWER_USERNAME,QUESTION_REALFILE,QUESTION_SAVEFILE,QUESTION_LASTANSWERID ");
			// Only questions with QUESTION_ESSENCE_STATUS = 1 are listed, newest question first.
			sql.append("FROM EZ_ZHIDAO_QUESTION WHERE QUESTION_ESSENCE_STATUS =1 ");
			sql.append("ORDER BY QUESTION_CREATE_TIME DESC ");
			sql.append(") WHERE ROWNUM <=? ");
		}else if(databaseType.indexOf("mssqlserver")>=0){
			// sql server数据库
			sql.append("SELECT TOP (?) QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_LASTANSWER_USERNAME,QUESTION_REALFILE,QUESTION_SAVEFILE,QUESTION_LASTANSWERID ");
			sql.append("FROM EZ_ZHIDAO_QUESTION WHERE QUESTION_ESSENCE_STATUS =1 ");
			sql.append("ORDER BY QUESTION_CREATE_TIME DESC ");
		}else if(databaseType.indexOf("mysql")>=0){
			// mysql数据库
			sql.append("SELECT QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_LASTANSWER_USERNAME,QUESTION_REALFILE,QUESTION_SAVEFILE,QUESTION_LASTANSWERID ");
			sql.append("FROM EZ_ZHIDAO_QUESTION WHERE QUESTION_ESSENCE_STATUS =1 ");
			sql.append("ORDER BY QUESTION_CREATE_TIME DESC LIMIT ? ");
		}
		try {
			//取连接
			conn = session.connection();
			//建立Statement
			stmt = conn.prepareStatement(sql.toString());
			stmt.setInt(1, Integer.parseInt(num.trim()));
			//执行语句
			rs = stmt.executeQuery();  
			//解析查询结果
			while(rs.next()){
				Object[] arr = new Object[9];
				arr[0] = rs.getString(1) == null ? "" : rs.getString(1); 
				arr[1] = rs.getString(2) == null ? "" : rs.getString(2); 
				arr[2] = rs.getString(3) == null ? "" : rs.getString(3);
				arr[3] = rs.getString(4) == null ? "" : rs.getString(4);
				arr[4] = rs.getString(5) == null ? "" : rs.getString(5);
				arr[5] = rs.getString(6) == null ? "" : rs.getString(6);
				arr[6] = rs.getString(7) == null ? "" : rs.getString(7);
				//获取回答ID查询回答信息
				String answerGood = ""; 
				String answerContent = ""; 
				// This is the same lookup as in getNewAnswerQuestionList: the last answer's good
				// count and content, or "" when the question has none.
				if(!CommonUtils.isEmpty(arr[6])){
					AnswerPO po = (AnswerPO)session.load(AnswerPO.class, Long.valueOf(arr[6].toString()));
					answerGood = po.getAnswerGood().toString();
					answerContent = po.getAnswerContent()==null?"":po.getAnswerContent();
				}
				arr[7] = answerGood;
				arr[8] = answerContent;
				list.add(arr);
			}
			rs.close();
			stmt.close();
			return list;
		}catch(Exception e){
			System.out.println("获取精华问题异常！");
			e.printStackTrace();
		}finally{
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	

	/**
	 * 最新提问
	 * @param num 问题数量
	 * @return list(questionId, questionTitle, questionContent, 最后回答人, 创建人或匿名, 回答次数)
	 */
	public List getNewQuestionList(String num)throws Exception{
		List list = new ArrayList();
		begin();
		Connection conn = null;
		PreparedStatement  stmt = null;
		ResultSet  rs   = null;
		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sql = new StringBuffer();
		if(databaseType.indexOf("oracle")>=0){
			// oracle数据库	
			sql.append("SELECT * FROM (");
			// The anonymous flag is selected seventh only to choose the display name and is not
			// copied into the row.
			sql.append("SELECT QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_LASTANSWER_USERNAME,QUESTION_CREATE_USERNAME,QUESTION_ANSWER_COUNT,QUESTION_ANONYMOUS ");
			sql.append("FROM EZ_ZHIDAO_QUESTION ");
			sql.append("ORDER BY QUESTION_CREATE_TIME DESC ");
			sql.append(") WHERE ROWNUM <=? ");
		}else if(databaseType.indexOf("mssqlserver")>=0){
			// sql server数据库
			sql.append("SELECT TOP (?) QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_LASTANSWER_USERNAME,QUESTION_CREATE_USERNAME,QUESTION_ANSWER_COUNT,QUESTION_ANONYMOUS ");
			sql.append("FROM EZ_ZHIDAO_QUESTION ");
			sql.append("ORDER BY QUESTION_CREATE_TIME DESC ");
		}else if(databaseType.indexOf("mysql")>=0){
			// mysql数据库
			sql.append("SELECT QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_LASTANSWER_USERNAME,QUESTION_CREATE_USERNAME,QUESTION_ANSWER_COUNT,QUESTION_ANONYMOUS ");
			sql.append("FROM EZ_ZHIDAO_QUESTION ");
			sql.append("ORDER BY QUESTION_CREATE_TIME DESC LIMIT ? ");
		}
		try {
			//取连接
			conn = session.connection();
			//建立Statement
			stmt = conn.prepareStatement(sql.toString());
			stmt.setInt(1, Integer.parseInt(num.trim()));
			//执行语句
			rs = stmt.executeQuery();  
			//解析查询结果
			while(rs.next()){
				// The six slots are id, title, content, last answerer, creator or anonymous label,
				// and answer count.
				Object[] arr = new Object[6];
				arr[0] = rs.getString(1) == null ? "" : rs.getString(1); 
				arr[1] = rs.getString(2) == null ? "" : rs.getString(2); 
				arr[2] = rs.getString(3) == null ? "" : rs.getString(3);
				arr[3] = rs.getString(4) == null ? "" : rs.getString(4);
				//根据是否匿名提问，显示创建人或匿名
				String questionAnonymous = rs.getString(7) == null ? "" : rs.getString(7);
				// A flag of "1" replaces the creator's name with "匿名"; any other value, or null
				// read as "", shows the name.
				if("1".equals(questionAnonymous)){
					arr[4] = "匿名";
				}else{
					arr[4] = rs.getString(5) == null ? "" : rs.getString(5);
				}
				arr[5] = rs.getString(6) == null ? "" : rs.getString(6);
				list.add(arr);
			}
			rs.close();
			stmt.close();
			return list;
		}catch(Exception e){
			System.out.println("获取最新问题异常！");
			e.printStackTrace();
		}finally{
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 我的提问
	 * @param userId 用户ID
	 * @param num 问题数量
	 * @return list(questionId, questionTitle, questionContent, 回答次数, 创建时间)
	 */
	public List getMyQuestionList(String userId, String num)throws Exception{
		List list = new ArrayList();
		begin();
		Connection conn = null;
		PreparedStatement  stmt = null;
		ResultSet  rs   = null;
		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sql = new StringBuffer();
		if(databaseType.indexOf("oracle")>=0){
			// oracle数据库	
			sql.append("SELECT * FROM (");
			sql.append("SELECT QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_ANSWER_COUNT,QUESTION_CREATE_TIME FROM EZ_ZHIDAO_QUESTION ");
			// There are two placeholders, the user id and the row limit; in SQL Server's form TOP
			// (?) comes before the WHERE, so the bind order is reversed below.
			sql.append("WHERE QUESTION_CREATE_USERID =? ORDER BY QUESTION_CREATE_TIME DESC ");
			sql.append(") WHERE ROWNUM <=? ");
		}else if(databaseType.indexOf("mssqlserver")>=0){
			// sql server数据库
			sql.append("SELECT TOP (?) QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_ANSWER_COUNT,QUESTION_CREATE_TIME FROM EZ_ZHIDAO_QUESTION ");
			sql.append("WHERE QUESTION_CREATE_USERID =? ORDER BY QUESTION_CREATE_TIME DESC ");
		}else if(databaseType.indexOf("mysql")>=0){
			// mysql数据库
			sql.append("SELECT QUESTION_ID,QUESTION_TITLE,QUESTION_CONTENT,QUESTION_ANSWER_COUNT,QUESTION_CREATE_TIME FROM EZ_ZHIDAO_QUESTION ");
			sql.append("WHERE QUESTION_CREATE_USERID =? ORDER BY QUESTION_CREATE_TIME DESC LIMIT ? ");
		}
		try {
			//取连接
			conn = session.connection();
			//建立Statement
			stmt = conn.prepareStatement(sql.toString());
			// A non-numeric user id or num throws after the statement is prepared, and the catch
			// then returns the empty list.
			long userIdValue = Long.parseLong(userId.trim());
			int numValue = Integer.parseInt(num.trim());
			// For SQL Server num is parameter 1 and the user id parameter 2; for Oracle and MySQL
			// the user id is 1 and num is 2.
			if(databaseType.indexOf("mssqlserver")>=0){
				stmt.setInt(1, numValue);
				stmt.setLong(2, userIdValue);
			}else{
				stmt.setLong(1, userIdValue);
				stmt.setInt(2, numValue);
			}
			//执行语句
			rs = stmt.executeQuery();  
			//解析查询结果
			while(rs.next()){
				Object[] arr = new Object[5];
				arr[0] = rs.getString(1) == null ? "" : rs.getString(1); 
				arr[1] = rs.getString(2) == null ? "" : rs.getString(2); 
				arr[2] = rs.getString(3) == null ? "" : rs.getString(3);
				arr[3] = rs.getString(4) == null ? "" : rs.getString(4);
				// The creation time keeps only the text before the first space, so a value
				// rendered as date then time is cut to the date.
				arr[4] = rs.getString(5) == null ? "" : rs.getString(5).split(" ")[0];
				list.add(arr);
			}
			rs.close();
			stmt.close();
			return list;
		}catch(Exception e){
			System.out.println("获取我的提问异常！");
			e.printStackTrace();
		}finally{
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	
	/**
	 * 我的回答
	 * @param userId 用户ID
	 * @param num 问题数量
	 * @return list(questionId, questionTitle, questionContent, 回答次数, 回答时间)
	 */
	public List getMyAnswerList(String userId, String num)throws Exception{
		List list = new ArrayList();
		begin();
		Connection conn = null;
		PreparedStatement  stmt = null;
		ResultSet  rs   = null;
		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sql = new StringBuffer();
		if(databaseType.indexOf("oracle")>=0){
			// oracle数据库	
			sql.append("SELECT * FROM (");
			sql.append("SELECT Q.QUESTION_ID,Q.QUESTION_TITLE,Q.QUESTION_CONTENT,Q.QUESTION_ANSWER_COUNT,A.ANSWER_TIME ");
			sql.append("FROM EZ_ZHIDAO_QUESTION Q, EZ_ZHIDAO_ANSWER A ");
			// Rows are joined per answer, so a question the user answered three times appears
			// three times, each with its own answer time, newest first.
			sql.append("WHERE Q.QUESTION_ID = A.QUESTION_ID AND A.ANSWER_USERID =? ");
			sql.append("ORDER BY A.ANSWER_TIME DESC ");
			sql.append(") WHERE ROWNUM <=? ");
		}else if(databaseType.indexOf("mssqlserver")>=0){
			// sql server数据库
			sql.append("SELECT TOP (?) Q.QUESTION_ID,Q.QUESTION_TITLE,Q.QUESTION_CONTENT,Q.QUESTION_ANSWER_COUNT,A.ANSWER_TIME ");
			sql.append("FROM EZ_ZHIDAO_QUESTION Q, EZ_ZHIDAO_ANSWER A ");
			sql.append("WHERE Q.QUESTION_ID = A.QUESTION_ID AND A.ANSWER_USERID =? ");
			sql.append("ORDER BY A.ANSWER_TIME DESC ");
		}else if(databaseType.indexOf("mysql")>=0){
			// mysql数据库
			sql.append("SELECT Q.QUESTION_ID,Q.QUESTION_TITLE,Q.QUESTION_CONTENT,Q.QUESTION_ANSWER_COUNT,A.ANSWER_TIME ");
			sql.append("FROM EZ_ZHIDAO_QUESTION Q, EZ_ZHIDAO_ANSWER A ");
			sql.append("WHERE Q.QUESTION_ID = A.QUESTION_ID AND A.ANSWER_USERID =? ");
			sql.append("ORDER BY A.ANSWER_TIME DESC LIMIT ? ");
		}
		try {
			//取连接
			conn = session.connection();
			//建立Statement
			stmt = conn.prepareStatement(sql.toString());
			long userIdValue = Long.parseLong(userId.trim());
			int numValue = Integer.parseInt(num.trim());
			// Same bind-order switch as in getMyQuestionList, because only SQL Server puts the
			// limit placeholder first.
			if(databaseType.indexOf("mssqlserver")>=0){
				stmt.setInt(1, numValue);
				stmt.setLong(2, userIdValue);
			}else{
				stmt.setLong(1, userIdValue);
				stmt.setInt(2, numValue);
			}
			//执行语句
			rs = stmt.executeQuery();  
			//解析查询结果
			while(rs.next()){
				Object[] arr = new Object[5];
				arr[0] = rs.getString(1) == null ? "" : rs.getString(1); 
				arr[1] = rs.getString(2) == null ? "" : rs.getString(2); 
				arr[2] = rs.getString(3) == null ? "" : rs.getString(3);
				arr[3] = rs.getString(4) == null ? "" : rs.getString(4);
				// The answer time is cut to the text before its first space, as in
				// getMyQuestionList.
				arr[4] = rs.getString(5) == null ? "" : rs.getString(5).split(" ")[0];
				list.add(arr);
			}
			rs.close();
			stmt.close();
			return list;
		}catch(Exception e){
			System.out.println("获取我的回答异常！");
			e.printStackTrace();
		}finally{
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	
	/**
	 * 他人求助
	 * @param userId 用户ID
	 * @param num 问题数量
	 * @return list(questionId, questionTitle, questionContent, 回答次数, 创建时间)
	 */
	public List getOtherHelpList(String userId, String num)throws Exception{
		List list = new ArrayList();
		begin();
		Connection conn = null;
		PreparedStatement  stmt = null;
		ResultSet  rs   = null;
		String databaseType = SystemCommon.getDatabaseType();
		StringBuffer sql = new StringBuffer();
		if(databaseType.indexOf("oracle")>=0){
			// oracle数据库	
			sql.append("SELECT * FROM (");
			sql.append("SELECT Q.QUESTION_ID,Q.QUESTION_TITLE,Q.QUESTION_CONTENT,Q.QUESTION_ANSWER_COUNT,Q.QUESTION_CREATE_TIME ");
			sql.append("FROM EZ_ZHIDAO_QUESTION Q, EZ_ZHIDAO_QUESTIONUSER U ");
			// Lists questions through link rows whose TO_EMP_ID is this user, newest question
			// first, one row per link row.
			sql.append("WHERE Q.QUESTION_ID = U.QUESTION_ID AND U.TO_EMP_ID =? ");
			sql.append("ORDER BY Q.QUESTION_CREATE_TIME DESC ");
			sql.append(") WHERE ROWNUM <=? ");
		}else if(databaseType.indexOf("mssqlserver")>=0){
			// sql server数据库
			sql.append("SELECT TOP (?) Q.QUESTION_ID,Q.QUESTION_TITLE,Q.QUESTION_CONTENT,Q.QUESTION_ANSWER_COUNT,Q.QUESTION_CREATE_TIME ");
			sql.append("FROM EZ_ZHIDAO_QUESTION Q, EZ_ZHIDAO_QUESTIONUSER U ");
			sql.append("WHERE Q.QUESTION_ID = U.QUESTION_ID AND U.TO_EMP_ID =? ");
			sql.append("ORDER BY Q.QUESTION_CREATE_TIME DESC ");
		}else if(databaseType.indexOf("mysql")>=0){
			// mysql数据库
			sql.append("SELECT Q.QUESTION_ID,Q.QUESTION_TITLE,Q.QUESTION_CONTENT,Q.QUESTION_ANSWER_COUNT,Q.QUESTION_CREATE_TIME ");
			sql.append("FROM EZ_ZHIDAO_QUESTION Q, EZ_ZHIDAO_QUESTIONUSER U ");
			sql.append("WHERE Q.QUESTION_ID = U.QUESTION_ID AND U.TO_EMP_ID =? ");
			sql.append("ORDER BY Q.QUESTION_CREATE_TIME DESC LIMIT ? ");
		}
		try {
			//取连接
			conn = session.connection();
			//建立Statement
			stmt = conn.prepareStatement(sql.toString());
			long userIdValue = Long.parseLong(userId.trim());
			int numValue = Integer.parseInt(num.trim());
			// The parameters are bound in the same order as in getMyQuestionList: num first only
			// for SQL Server.
			if(databaseType.indexOf("mssqlserver")>=0){
				stmt.setInt(1, numValue);
				stmt.setLong(2, userIdValue);
			}else{
				stmt.setLong(1, userIdValue);
				stmt.setInt(2, numValue);
			}
			//执行语句
			rs = stmt.executeQuery();  
			//解析查询结果
			while(rs.next()){
				Object[] arr = new Object[5];
				arr[0] = rs.getString(1) == null ? "" : rs.getString(1); 
				arr[1] = rs.getString(2) == null ? "" : rs.getString(2); 
				arr[2] = rs.getString(3) == null ? "" : rs.getString(3);
				arr[3] = rs.getString(4) == null ? "" : rs.getString(4);
				// The creation time is cut to the part before its first space.
				arr[4] = rs.getString(5) == null ? "" : rs.getString(5).split(" ")[0];
				list.add(arr);
			}
			rs.close();
			stmt.close();
			return list;
		}catch(Exception e){
			System.out.println("获取他人求助异常！");
			e.printStackTrace();
		}finally{
			conn.close();
			session.close();
			session = null;
			transaction = null;
		}
		return list;
	}

	/**
	 * 获取知道公告板信息
	 * @return map(aqCount:问题数量, wqCount:本周问题数量, allAnswerCount:回答总数量, acceptAnswerCount:采纳数量)
	 */	
	public Map getKonwNoticeBoard()throws Exception{
		begin();
		Map map = new HashMap();	
		try{
			//问题数量
			Integer aqCount = Integer.valueOf("0");
			StringBuffer sqlAq = new StringBuffer();
			// Counts every question, with no domain or date filter.
			sqlAq.append("select count(po.questionId) from com.cytenia.ezoffice.zhidao.po.QuestionPO po ");
			Iterator iter_aq = session.iterate(sqlAq.toString());
			if(iter_aq!=null && iter_aq.hasNext()){
				aqCount = Integer.parseInt((iter_aq.next().toString()));
			}
			//本周问题数量
			Integer wqCount = Integer.valueOf("0");
			StringBuffer sqlWq = new StringBuffer();
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			// Setting DAY_OF_WEEK to MONDAY moves the calendar to the Monday of the current week,
			// with the week set to start on Monday. The count then runs from that Monday 00:00:00
			// to today 23:59:59.
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			String S_date = sdf.format(calendar.getTime()) + " 00:00:00";
			// The end of the week range is today at 23:59:59, built like the month end in
			// getUserRankingList, with an unpadded day.
			String E_date = (date.getYear()+1900)+"-"+(date.getMonth()<9?"0":"")+(date.getMonth()+1)+"-"+date.getDate()+" 23:59:59";
			sqlWq.append("select count(po.questionId) from com.cytenia.ezoffice.zhidao.po.QuestionPO po ");
			// Both bounds are embedded as text and converted by EZOFFICE.FN_STRTODATE, so the
			// range runs from Monday 00:00:00 through today 23:59:59.
			sqlWq.append("where po.questionCreateTime between EZOFFICE.FN_STRTODATE('"+S_date+"','L') and EZOFFICE.FN_STRTODATE('"+E_date+"','L') ");
			Iterator iter_wq = session.iterate(sqlWq.toString());
			if(iter_wq!=null && iter_wq.hasNext()){
				wqCount = Integer.parseInt((iter_wq.next().toString()));
			}
			//回答总数量
			Integer allAnswerCount = Integer.valueOf("0");
			StringBuffer sqlAllAnswer = new StringBuffer();
			sqlAllAnswer.append("select count(po.answerId) from com.cytenia.ezoffice.zhidao.po.AnswerPO po ");
			Iterator iter_aa = session.iterate(sqlAllAnswer.toString());
			if(iter_aa!=null && iter_aa.hasNext()){
				allAnswerCount = Integer.parseInt((iter_aa.next().toString()));
			}
			//采纳数量
			Integer acceptAnswerCount = Integer.valueOf("0");
			StringBuffer sqlAcceptAnswer = new StringBuffer();
			// Accepted answers are counted by answerAccept = 1 across all questions.
			sqlAcceptAnswer.append("select count(po.answerId) from com.cytenia.ezoffice.zhidao.po.AnswerPO po where po.answerAccept =1");
			Iterator iter = session.iterate(sqlAcceptAnswer.toString());
			if(iter!=null && iter.hasNext()){
				acceptAnswerCount = Integer.parseInt((iter.next().toString()));
			}
			// The keys are put only after all four counts succeed; any failure leaves the map
			// empty.
			map.put("aqCount", aqCount);
			map.put("wqCount", wqCount);
			map.put("allAnswerCount", allAnswerCount);
			map.put("acceptAnswerCount", acceptAnswerCount);
		}catch(Exception e){
			System.out.println("获取知道公告板信息异常！");
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
			transaction = null;
		}	
		return map;		
	}

	/**
	 * 获取专家模块首页信息
	 * @return map(expertAnswerCount:专家回答数, expertAnswerAcceptCount:专家满意数, 
	 *  		   weekList:周排行信息(answerUserId,answerUserName,answerUserCount), 
	 *             allList:总排行信息(answerUserId,answerUserName,answerUserCount), 
	 *             classList:一级分类信息(classId,className,qcount))
	 */
	public Map getExpertAnswerCount()throws Exception{
		begin();
		Map map = new HashMap();
		try{
			//专家回答数
			Integer expertAnswerCount = Integer.valueOf("0");
			StringBuffer sqlexpertAnswer = new StringBuffer();
			// An answer counts as an expert answer when its answering user id equals an ExpertPO's
			// expertUserId.
			sqlexpertAnswer.append("select count(apo.answerId) from com.cytenia.ezoffice.zhidao.po.AnswerPO apo, com.cytenia.ezoffice.knowledge.po.ExpertPO epo ");
			sqlexpertAnswer.append("where apo.answerUserId = epo.expertUserId ");
			Iterator iter_expertAnswer = session.iterate(sqlexpertAnswer.toString());
			if(iter_expertAnswer!=null && iter_expertAnswer.hasNext()){
				expertAnswerCount = Integer.parseInt((iter_expertAnswer.next().toString()));
			}
			//专家满意数
			Integer expertAnswerAcceptCount = Integer.valueOf("0");
			StringBuffer sqlexpertAnswerAccept = new StringBuffer();
			sqlexpertAnswerAccept.append("select count(apo.answerId) from com.cytenia.ezoffice.zhidao.po.AnswerPO apo, com.cytenia.ezoffice.knowledge.po.ExpertPO epo ");
			sqlexpertAnswerAccept.append("where apo.answerUserId = epo.expertUserId and apo.answerAccept =1 ");
			Iterator iter_expertAnswerAccept = session.iterate(sqlexpertAnswerAccept.toString());
			if(iter_expertAnswerAccept!=null && iter_expertAnswerAccept.hasNext()){
				expertAnswerAcceptCount = Integer.parseInt((iter_expertAnswerAccept.next().toString()));
			}
			//周排行信息
			List weekList = new ArrayList();
			StringBuffer sqlweek = new StringBuffer();	
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
			// Same week start as in getKonwNoticeBoard: Monday of the current week at 00:00:00
			// through today at 23:59:59.
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			String S_date = sdf.format(calendar.getTime()) + " 00:00:00";
			String E_date = (date.getYear()+1900)+"-"+(date.getMonth()<9?"0":"")+(date.getMonth()+1)+"-"+date.getDate()+" 23:59:59";
			sqlweek.append("select apo.answerUserId,apo.answerUserName,count(apo.answerId) from com.cytenia.ezoffice.zhidao.po.AnswerPO apo, com.cytenia.ezoffice.knowledge.po.ExpertPO epo ");
			sqlweek.append("where apo.answerUserId = epo.expertUserId and apo.answerTime between EZOFFICE.FN_STRTODATE('"+S_date+"','L') and EZOFFICE.FN_STRTODATE('"+E_date+"','L') ");
			// The week and all-time lists hold rows [answerUserId, answerUserName, answer count],
			// most answers first, with no row limit.
			sqlweek.append("group by apo.answerUserId,apo.answerUserName order by count(apo.answerId) desc");
			Query queryweek = session.createQuery(sqlweek.toString());
			weekList = queryweek.list();
			//总排行信息
			List allList = new ArrayList();
			StringBuffer sqlall = new StringBuffer();
			sqlall.append("select apo.answerUserId,apo.answerUserName,count(apo.answerId) from com.cytenia.ezoffice.zhidao.po.AnswerPO apo, com.cytenia.ezoffice.knowledge.po.ExpertPO epo ");
			sqlall.append("where apo.answerUserId = epo.expertUserId ");
			sqlall.append("group by apo.answerUserId,apo.answerUserName order by count(apo.answerId) desc");
			Query queryall = session.createQuery(sqlall.toString());
			allList = queryall.list();
			//一级分类信息
			List classList = new ArrayList();
			StringBuffer sql_class = new StringBuffer();
			// Only top-level classes (classLevel 1) get an entry; each entry's count covers every
			// class whose classIdString contains that class's id.
			sql_class.append("select po.id,po.name from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.classLevel =1");
			Query query_class = session.createQuery(sql_class.toString());
			List list_class = new ArrayList();
			list_class = query_class.list();
			if(list_class!=null && list_class.size()>0){
				for(int i=0; i<list_class.size(); i++){
					Object[] obj_class = (Object[])list_class.get(i);
					Object[] obj = new Object[3];
					String classId = obj_class[0]==null?"":obj_class[0].toString();
					String className = obj_class[1]==null?"":obj_class[1].toString();
					//根据分类ID获取该分类下的问题总数
					Integer qcount = Integer.valueOf("0");
					if(!CommonUtils.isEmpty(classId)){
						//根据分类ID查询该分类下的所有子分类
						List allClassList = new ArrayList();
						String allClassId = "";
						StringBuffer buffer5 = new StringBuffer();
						// With each id wrapped in $ inside classIdString, the pattern "%$4$%"
						// matches a path holding class 4 but not one holding only 14.
						buffer5.append("select po.id,po.name from com.cytenia.ezoffice.zhidao.po.ClassPO po where po.classIdString like '%$"+classId+"$%'");
						Query queryAllClass = session.createQuery(buffer5.toString()); 
						allClassList = queryAllClass.list();
						if(allClassList!=null && allClassList.size()>0){
							for(int j=0; j<allClassList.size(); j++){
								Object[] obj_all = (Object[])allClassList.get(j);
								// The matched ids are joined with commas and no trailing one, so
								// ids 4, 9 and 12 give "4,9,12" for the in (...) count below.
								if(j==allClassList.size()-1){
									allClassId = allClassId+obj_all[0];
								}else{
									allClassId = allClassId+obj_all[0]+",";
								}
							}
						}
						//根据分类ID，以及分类ID存在的所有子分类ID，查询该分类及其子分类下的问题总数
						StringBuffer sb = new StringBuffer();
						sb.append("select count(po.questionId) from com.cytenia.ezoffice.zhidao.po.QuestionPO po where po.classPo.id in ("+allClassId+")");
						Iterator iter = session.iterate(sb.toString());
						if(iter!=null && iter.hasNext()){
							qcount = Integer.parseInt((iter.next().toString()));
						}
					}
					// A class whose id reads as empty keeps a count of 0 and skips both queries.
					obj[0] = classId;
					obj[1] = className;
					obj[2] = qcount;
					classList.add(obj);
				}
			}			
			// The map keys are put only after every query above succeeds.
			map.put("expertAnswerCount", expertAnswerCount);
			map.put("expertAnswerAcceptCount", expertAnswerAcceptCount);
			map.put("weekList", weekList);	
			map.put("allList", allList);	
			map.put("classList", classList);	
		}catch(Exception e){
			System.out.println("获取专家模块首页信息异常！");
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return map;
	}
	
	/**
	 * 获取知道达人
	 * @return list(empId, empName, orgId, empDuty, orgNameString, empLivingPhoto)
	 */
	public List getKnowledgeMasterList()throws Exception{
		List list = new ArrayList();
		List list1 = new ArrayList();
		begin();
		StringBuffer sql = new StringBuffer();
		// Lists everyone who has answered at least once, without duplicates, as [answerUserId,
		// answerUserName].
		sql.append("select distinct po.answerUserId, po.answerUserName from com.cytenia.ezoffice.zhidao.po.AnswerPO po ");
		try {
			Query query = session.createQuery(sql.toString());
			list = query.list();
			String userIds = "";
			// The ids are joined with commas and no trailing one, then split again below to build
			// the OR chain.
			if(list!=null && list.size()>0){
				for(int i=0; i<list.size(); i++){
					Object[] obj = (Object[])list.get(i);
					if(i==list.size()-1){
						userIds = userIds+obj[0];
					}else{
						userIds = userIds+obj[0]+",";
					}
				}
			}	
			// With no answers, userIds stays empty and the method returns an empty list without a
			// second query.
			if(!"".equals(userIds)){
				StringBuffer sql1 = new StringBuffer();
	            sql1.append("select evo.empId, evo.empName, org.orgId, evo.empDuty, org.orgNameString, evo.empLivingPhoto ");
	            // Only employees with userIsDeleted = 0 are returned, joined to their
	            // organizations, so an employee in two organizations gives two rows.
	            sql1.append("from com.cytenia.org.vo.usermanager.EmployeeVO evo join evo.organizations org where evo.userIsDeleted=0 ");
	            //拼接用户查询条件
	            String[] userIdObj = userIds.split(",");
	            sql1.append(" and (1=2 ");
	            for(int j=0; j<userIdObj.length; j++){
	            	// Each id is appended after the 1=2 seed; ids 3 and 8 give "and (1=2  or
	            	// evo.empId =3 or evo.empId =8)".
	            	sql1.append(" or evo.empId ="+userIdObj[j]+"");
	            }
	            sql1.append(")");
	            Query query1 = session.createQuery(sql1.toString());
	            list1 = query1.list();
				// Returning inside try still runs finally, so the session is closed before the
				// employee rows reach the caller.
				return list1;
			}
		}catch(Exception e){
			System.out.println("获取知识达人异常！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return list1;
	}

	/**
	 * 根据分类ID获取该分类下的问题总数(包含子分类问题)
	 * @param classId 分类ID
	 * @param domainId 所属版块
	 * @return questionNum
	 */
	public int getQuestionNumForClassId(String classId, String domainId)throws Exception{
		int num = 0;
		begin();
		StringBuffer sb = new StringBuffer();
		// Counts questions whose class path contains the given class, so questions in descendant
		// classes are included, limited to one domain.
		sb.append("select count(po.questionId) from com.cytenia.ezoffice.zhidao.po.QuestionPO po where po.classPo.classIdString like :classIdString and po.domainId =:domainId");
		try {
			Query query = session.createQuery(sb.toString());
			// Class 5 gives the pattern "%$5$%"; with ids wrapped in $, a path holding only class
			// 15 does not match.
			query.setString("classIdString", "%$"+classId+"$%");
			// domainId is trimmed and parsed; a non-numeric value throws and the method returns 0.
			query.setLong("domainId", Long.parseLong(domainId.trim()));
			Iterator iter = query.iterate();
			if(iter!=null && iter.hasNext()){
				num = Integer.parseInt((iter.next().toString()));
			}
		}catch(Exception e){
			System.out.println("获取分类下问题总数（包含子分类问题）异常！");
			e.printStackTrace();
		}finally {
			session.close();
			session = null;
			transaction = null;
		}
		return num;
	}

	/**
	 * 根据问题ID获取回答信息
	 * （有满意回答取满意回答，没有则取最新回答）
	 * @param questionId 问题ID
	 * @return 回答内容
	 */
	public String getAnswerContentByQuestionId(String questionId)throws Exception{
		String answerContent = "";//回答内容
		String answerId = "";//回答ID
		begin();
		String sql = "";
		//存放查询结果
		List list = new ArrayList();
		List list1 = new ArrayList();
		//获取问题的满意回答ID和最新回答ID
		sql = "select po.questionGoodAnswerId ,po.questionLastAnswerId from com.cytenia.ezoffice.zhidao.po.QuestionPO po where po.questionId =:questionId ";
		try {
			Query query = session.createQuery(sql.toString());
			query.setString("questionId", questionId);
			list = query.list();
			// The question's row is [accepted answer id, last answer id]; a missing question
			// leaves the list empty, and "" is returned.
			if(list!=null && list.size()>0){
				Object[] obj = (Object[])list.get(0);
				//有满意回答取满意回答ID，没有取最新回答ID
				if(obj[0]!=null && !"".equals(obj[0].toString())){
					answerId = obj[0]==null?"":obj[0].toString();
				}else{
					answerId = obj[1]==null?"":obj[1].toString();
				}
				//根据回答ID获取回答内容
				if(!"".equals(answerId)){
					// When both ids are null, answerId stays "" and this lookup is skipped;
					// otherwise the chosen answer's content is read, with null becoming "".
					sql = "select po.answerId, po.answerContent from com.cytenia.ezoffice.zhidao.po.AnswerPO po where po.answerId =:answerId ";
					Query query1 = session.createQuery(sql.toString());
					query1.setString("answerId", answerId);
					list1 = query1.list();
					if(list1!=null && list1.size()>0){
						Object[] obj1 = (Object[])list1.get(0);
						answerContent = obj1[1]==null?"":obj1[1].toString();
					}
				}
			}
		}catch(Exception e){
			System.out.println("根据问题ID获取回答信息（有满意回答取满意回答，没有则取最新回答）异常！");
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
			transaction = null;
		}
		return answerContent;
	}
	
	/**
	 * 获取问题ID列表
	 * @return questionId1,questionId2,questionId3......
	 */
	public String getAllQuestionId()throws Exception{
		String num = "";
		begin();
		String sql = "select po.questionId from com.cytenia.ezoffice.zhidao.po.QuestionPO po";
		try{
			Query query = session.createQuery(sql.toString());
			List list = query.list();
			if(list!=null && list.size()>0){
				for(int i=0; i<list.size(); i++){
					// Each id is converted through its string form to a long and followed by a
					// comma, so ids 3 and 8 build "3,8,".
					long obj = Long.valueOf(list.get(i)+"").longValue();
					num = num + obj + ",";
				}
			}
			// The trailing comma is cut, giving "3,8"; with no questions the string stays empty.
			if(num.endsWith(",")){
				num = num.substring(0, num.length()-1);
			}
		}catch(Exception e){
			System.out.println("获取问题ID列表异常！");
			e.printStackTrace();
		}finally{
			session.close();
			session = null;
			transaction = null;
		}	
		// This is logged after the session is closed, including when the query failed and the
		// string is empty.
		logger.debug("-------------问题ID串------------------"+num);
		return num;
	}

}
