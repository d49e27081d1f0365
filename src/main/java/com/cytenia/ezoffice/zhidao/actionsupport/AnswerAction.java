/*
 * Serves the question-and-answer pages. addAnswer loads a question, the asker's photo, all answers
 * and the current user's own answer into request attributes for the form. saveAnswer then inserts
 * or updates the answer bound to answerPo, answerGood records a vote, and saveAnswerComment stores
 * a comment. The answerPo field links the two steps: when it carries an answer id, saveAnswer
 * updates that answer instead of adding a new one. The three save methods return null and write
 * their reply directly through printResult.
 */
package com.cytenia.ezoffice.zhidao.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.information.infomanager.bd.NewInformationBD;
import com.cytenia.ezoffice.zhidao.bd.AnswerBD;
import com.cytenia.ezoffice.zhidao.bd.QuestionBD;
import com.cytenia.ezoffice.zhidao.po.AnswerPO;
import com.cytenia.ezoffice.zhidao.po.CommentPO;
import com.cytenia.ezoffice.zhidao.po.QuestionPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class AnswerAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(AnswerAction.class.getName());
	public static final String MODULE_CODE = "AnswerAction";	
	/**
	 * addAnswer fills this with the current user's existing answer, and saveAnswer reads it, using
	 * its answerId to choose between update and insert.
	 */
	private AnswerPO answerPo;

	public AnswerPO getAnswerPo() {
		return answerPo;
	}

	public void setAnswerPo(AnswerPO answerPo) {
		this.answerPo = answerPo;
	}
	
	public String addAnswer()throws Exception{	
		
		//取Session
		HttpSession session = request.getSession(true);
		// The session must hold userId, otherwise toString throws a NullPointerException before
		// anything is read.
		Long userId = new Long(session.getAttribute("userId").toString());		
		
		QuestionBD qbd = new QuestionBD();
		AnswerBD abd = new AnswerBD();
		QuestionPO questionPO = new QuestionPO();
		
		String questionTitle = "";
		String questionContent = "";
		String questionCreateUserName = "";
		String questionClicks = "0";
		String questionCreateTime = "";
		Integer questionAnonymous = 0;
		String realFileName = "";
		String saveFileName = "";
		String askLivingPhoto = "";
		//取查看的问题ID
		String questionId = request.getParameter("questionId")==null?"":request.getParameter("questionId");
		
		List list = new ArrayList();
		List quList = new ArrayList();
		// With no questionId, nothing is queried, so every attribute keeps its default ("" or "0")
		// and the answer lists stay empty.
		if(!CommonUtils.isEmpty(questionId))
		{
			//更新问题浏览数
			qbd.updateQuestionClicks(questionId);
			
			//根据问题ID查询问题信息
			questionPO = qbd.load(Long.valueOf(questionId));
			if(!CommonUtils.isEmpty(questionPO)){
				questionTitle = questionPO.getQuestionTitle();
				questionContent = questionPO.getQuestionContent();
				questionCreateUserName = questionPO.getQuestionCreateUserName();
				// A null click count is shown as "0".
				questionClicks = questionPO.getQuestionClicks()==null?"0":String.valueOf(questionPO.getQuestionClicks());
				questionCreateTime = questionPO.getQuestionCreateTime().toString();
				questionAnonymous = questionPO.getQuestionAnonymous();
				realFileName = questionPO.getQuestionRealFile();
				saveFileName = questionPO.getQuestionSaveFile();			
				String questionUserId = questionPO.getQuestionCreateUserId().toString();
				
				Dbutil dbutil = new Dbutil();
				// Looks up the asker's photo by emp_id; only the first column of the first row is
				// used, and null becomes "".
				String sql = new StringBuilder("select emplivingphoto from org_employee where emp_id=").append(questionUserId).toString();	
				List askImgList = dbutil.getDataListBySQL(sql, new HashMap());
				if(askImgList != null && askImgList.size()>0){
					Object askImg[] = (Object [])askImgList.get(0);
					askLivingPhoto = askImg[0]==null?"":askImg[0].toString();
				}
			}
			//查询回答列表
			list = abd.getAnswerListByQuestionId(questionId);
			//本人已经回答的列表
			quList = abd.getAnswerListByQuestionIdAndUserID(questionId,userId);
		}
		
		request.setAttribute("questionTitle",questionTitle);
		request.setAttribute("questionCreateUserName",questionCreateUserName);
		request.setAttribute("questionClicks",questionClicks);
		request.setAttribute("questionCreateTime",questionCreateTime);
		request.setAttribute("questionId",questionId);
		request.setAttribute("questionAnonymous", questionAnonymous); 
		request.setAttribute("realFileName",realFileName);
		request.setAttribute("saveFileName",saveFileName);
		request.setAttribute("questionContent",questionContent);
		request.setAttribute("askLivingPhoto",askLivingPhoto);		
		request.setAttribute("answerList",list);	
		
		//本人是否已经回答过(用来做附件展现用)
		String answerRealFileName = "";
		String answerSaveFileName = "";
		// Only the first row is used, and its first element is the user's answer id. Loading it
		// lets the form show that answer's attachment, and it leaves answerPo holding the id for
		// the next save.
		if(quList != null && quList.size()>0){
			Object[] quObj = (Object[])quList.get(0);
			if(quObj != null && quObj[0]!=null){
				answerPo = abd.load(Long.valueOf(quObj[0].toString()));				
				answerRealFileName = answerPo.getAnswerRealFile();
				answerSaveFileName = answerPo.getAnswerSaveFile();
				setAnswerPo(answerPo);
			}			
		}		
		request.setAttribute("answerRealFileName",answerRealFileName);
		request.setAttribute("answerSaveFileName",answerSaveFileName);

		return "addAnswer";
	}
	
/**
 * 保存回答
 */
	public String saveAnswer()throws Exception{	
		//取Session
		HttpSession session = request.getSession(true);		
		// domainId falls back to 0, while userId and orgId must be present in the session.
		Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());	
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String userName = session.getAttribute("userName")==null?"":session.getAttribute("userName").toString();
		//取问题ID
		String questionId = request.getParameter("questionId")==null?"":request.getParameter("questionId");
		
		AnswerBD abd = new AnswerBD();
		QuestionBD qbd = new QuestionBD();
		// The name passed to the question record becomes 匿名 when anonymity is "1", but the answer
		// itself still stores the real userName.
		String userNameForQuestion = session.getAttribute("userName")==null?"":session.getAttribute("userName").toString();
		// answerPo must have been bound from the request; a null anonymity is treated as "0".
		String anonymity = answerPo.getAnonymity()==null?"0":answerPo.getAnonymity().toString();
		if(anonymity.equals("1"))
			userNameForQuestion = "匿名";
		String answerRealFileName = request.getParameter("answerRealFileName");
		String answerSaveFileName = request.getParameter("answerSaveFileName");
		
		if(!CommonUtils.isEmpty(answerPo.getAnswerId())){
			AnswerPO po = new AnswerPO();
			// The stored answer is reloaded and changed only when it belongs to the session user;
			// otherwise the method returns with no output.
			po = abd.load(answerPo.getAnswerId());
			if(po == null || !userId.equals(po.getAnswerUserId())){
				return null;
			}
			po.setAnonymity(answerPo.getAnonymity()==null?Integer.parseInt("0"):answerPo.getAnonymity().intValue());
			po.setAnswerContent(answerPo.getAnswerContent());
			po.setAnswerCkzl(answerPo.getAnswerCkzl());	
			po.setAnswerTime(new Date());
			// Unlike the insert branch, both attachment names are copied as given, null included.
			po.setAnswerRealFile(answerRealFileName);
			po.setAnswerSaveFile(answerSaveFileName);
			
			boolean flag = true;
			flag = abd.updateAnswer(po);
			// Only a successful update refreshes the question's answerer info in "update" mode,
			// re-indexes the question with the arguments questionId, "2" and "zhidao", and prints
			// "success".
			if(flag){
				qbd.updateQuestionForUserInfoOrAnswerCount("update",questionId,answerPo.getAnswerId(),userId,userNameForQuestion);
				NewInformationBD newInformationbd = new NewInformationBD();
				newInformationbd.saveInformationLucene(new String[]{questionId,"2","zhidao"});
				printResult("success");
			}	
		}
		else{
			answerPo.setAnswerUserId(userId);
			answerPo.setAnswerUserName(userName);
			answerPo.setAnswerOrgId(orgId);
			// A missing questionId defaults to "", and Long.valueOf("") throws
			// NumberFormatException here.
			answerPo.setQuestionId(Long.valueOf(questionId));
			// New answers start with accept, good, bad and score all at zero.
			answerPo.setAnswerAccept(Integer.parseInt("0"));
			answerPo.setAnswerGood(Long.valueOf("0"));
			answerPo.setAnswerBad(Long.valueOf("0"));
			answerPo.setAnswerTime(new Date());
			answerPo.setAnswerScore(Long.valueOf("0"));
			answerPo.setAnonymity(answerPo.getAnonymity()==null?Integer.parseInt("0"):answerPo.getAnonymity().intValue());
			answerPo.setDomainId(domainId);
			// Attachment names are set only when non-empty, so absent parameters leave the bound
			// values unchanged.
			if(!CommonUtils.isEmpty(answerRealFileName)){				
				answerPo.setAnswerRealFile(answerRealFileName);
			}
			if(!CommonUtils.isEmpty(answerSaveFileName)){				
				answerPo.setAnswerSaveFile(answerSaveFileName);
			}
			final Long answerId = abd.save(answerPo);			
			// Only a positive id counts as saved; otherwise nothing is printed and the client gets
			// an empty response.
			if(answerId != null && answerId > 0){
				qbd.updateQuestionForUserInfoOrAnswerCount("save",questionId,answerId,userId,userNameForQuestion);
				NewInformationBD newInformationbd = new NewInformationBD();
				newInformationbd.saveInformationLucene(new String[]{questionId,"2","zhidao"});
				printResult("success");
			}	
		}	
		
		return null;
	}
	
	public String answerGood()throws Exception{	
		//取Session
		HttpSession session = request.getSession(true);
		Long userId = new Long(session.getAttribute("userId").toString());
		//取得回答ＩＤ
		String answerId = request.getParameter("answerId");
		String questionId = request.getParameter("questionId");
		String glType = request.getParameter("glType");
		String flag = "0";
		
		//更新对当前回答的赞(或者踩)
		if(!CommonUtils.isEmpty(answerId)){
			 AnswerBD abd = new AnswerBD();
			 // With an answerId present, glType and questionId must also be numeric, or
			 // Long.valueOf throws.
			 flag = abd.updateAnswerGood(Long.valueOf(answerId),userId,Long.valueOf(glType),Long.valueOf(questionId));
		}
		// A flag of "1" means the vote was stored and "2" means the user already voted. Anything
		// else, including the "0" kept when answerId is empty, reports failure.
		if("1".equals(flag)){
			printResult("success");
		}else if("2".equals(flag)){
			printResult("已赞同！");
		}else{
			printResult("点赞失败！");
		}
		
		return null;
	}
	
	/**
	 * 保存评论
	 */
	public String saveAnswerComment()throws Exception{
		//取Session
		HttpSession session = request.getSession(true);		
		Long domainId = session.getAttribute("domainId")==null?Long.valueOf("0"):Long.valueOf(session.getAttribute("domainId").toString());	
		Long userId = new Long(session.getAttribute("userId").toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());
		String userName = session.getAttribute("userName")==null?"":session.getAttribute("userName").toString();
		String questionId = request.getParameter("questionId");
		String answerId= request.getParameter("answerId");
		String answerCommentContent = request.getParameter("answerCommentContent");
		CommentPO po = new CommentPO();
		// answerId and questionId are required numeric parameters; a null or blank value makes
		// Long.valueOf throw NumberFormatException.
		po.setAnswerId(Long.valueOf(answerId));
		po.setQuestionId(Long.valueOf(questionId));
		po.setCommentContent(answerCommentContent);
		po.setCommentUserId(userId);
		po.setCommentUserName(userName);
		po.setCommentOrgId(orgId);
		po.setCommentTime(new Date());
		po.setDomainId(domainId);
		
		AnswerBD abd = new AnswerBD();
		// This save overload takes the CommentPO and returns the new comment id.
		Long commentId = abd.save(po);
		if(commentId != null && commentId > 0){
			String tip="评论成功";
			// The reply is a single-quoted object such as {'tip':'评论成功'}, sent together with
			// "success"; a failed save prints nothing.
			String json = new StringBuilder("{'tip':'").append(tip).append( "'}").toString();			
			printResult("success",json);
		}
		
		return null;
	}
	
}
