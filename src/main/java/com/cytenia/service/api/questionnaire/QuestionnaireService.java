/*
 * Thin facade over QuestionnaireBD for questionnaire features: each method creates its own
 * QuestionnaireBD, passes its arguments through and returns the result unchanged, so no state is
 * shared between calls. Listing, preview, star-question analysis, scoring and permission lookups
 * are pure delegation. Submitting an answer first builds an AnswerSheetPO stamped with the voter,
 * questionnaire, domain and current time. The duplicate check and the own-answer lookup both build
 * a from/where pair over AnswerSheetPO, with alias answerSheetPO, keyed by voter and
 * questionnaire. isRepeatName is the check a caller can run before addQuestionnaireAnswer.
 */
package com.cytenia.service.api.questionnaire;

import com.cytenia.ezoffice.subsidiarywork.bd.QuestionnaireBD;
import com.cytenia.ezoffice.subsidiarywork.po.AnswerSheetPO;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *调查问卷的接口程序.
 */
public class QuestionnaireService
{
    
	/**
	 * 获取在所在组织或部门的调查问卷
	 * @param userId
	 * @param orgId
	 * @param orgIdString
	 * @param domainId
	 * @return
	 */
    public List getAnswerQuestionnaireList(String userId, String orgId,
                                           String orgIdString, String domainId)
    {
        List list = null;
        QuestionnaireBD qBD = new QuestionnaireBD();
        // Whatever the BD returns is handed back as is; there is no null check here, so a null
        // list reaches the caller unchanged.
        list = qBD.answerQuestionnaireList(userId, orgId, orgIdString, domainId);
        return list;
    }
    /**
     * 查询单个调查问卷的答案.
     * 
     * @param questionnaireId
     * @return
     */
    public Map questionnaireAnswer(Long questionnaireId)
    {
        Map map = null;
        QuestionnaireBD qBD = new QuestionnaireBD();
        // Preview map of one questionnaire; questionnaireAnswer_move calls the separate
        // selectQuestionnairePreview_move lookup instead.
        map = qBD.selectQuestionnairePreview(questionnaireId);
        return map;
    }

    /**
     * 星级题数据分类查询.
     * 
     * @param questionnaireId
     * @return
     */
    public List starAnsys(String questionnaireId)
    {
        QuestionnaireBD qBD = new QuestionnaireBD();
        // The id is passed as a String here, unlike the Long id taken by the preview methods.
        return qBD.starAnsys(questionnaireId);
    }

    /**
     * 瞧瞧手机客户端查询单个调查问卷并分析的接口
     * 接口方法（查询单个调查问卷并分析）.
     * 
     * @param questionnaireId
     *            调查问卷id
     * @return Map
     */
    public Map questionnaireAnswer_move(Long questionnaireId)
    {
        Map map = null;
        QuestionnaireBD qBD = new QuestionnaireBD();
        map = qBD.selectQuestionnairePreview_move(questionnaireId);
        return map;
    }

    /**
     * 查询用户是否是在该问卷面前 .
     * 
     * @param questionnaireId
     *            调查问卷id
     * @return 得分情况 0 该用户不在该范围内或问卷未关联考核计划
     */
    public Float getVoteUserScore(String userId, String questionnaireId)
    {
        // The initial 0 is always overwritten by the BD result, so the value returned is exactly
        // what getVoteUserScore gives back.
        Float voteUserScore = new Float(0);
        QuestionnaireBD qBD = new QuestionnaireBD();
        voteUserScore = qBD.getVoteUserScore(userId, questionnaireId);
        return voteUserScore;
    }
    /**
     * 获取多套保存的得分情况
     * @param userId
     * @param questionnaireId
     * @param list
     * @return
     */
    public Float getVoteUserScore_muilt(String userId, String questionnaireId ,List list)
    {
        Float voteUserScore = new Float(0);
        QuestionnaireBD qBD = new QuestionnaireBD();
        // Same flow as getVoteUserScore, but the extra list is passed unchanged to the multi-set
        // scoring method.
        voteUserScore = qBD.getVoteUserScore_muilt(userId, questionnaireId,list);
        return voteUserScore;
    }
    /**
     * 调查问卷_瞧瞧手机客户端 添加调查问卷接口
     * 
     * @param userId
     *            参与投票人
     * @param questionnaireId
     *            问卷id
     * @param domainId
     *            公司id
     * @param list
     *            投票内容
     * @return boolean 添加是否成功
     */
    public boolean addQuestionnaireAnswer(String userId, String questionnaireId,
                                          String domainId, List list, List essayList,
                                          List starList)
    {
        boolean result = false;
        AnswerSheetPO answerSheetPO = new AnswerSheetPO();
        // userId and questionnaireId must be decimal numbers; new Long and Long.valueOf throw
        // NumberFormatException otherwise, before anything is saved.
        answerSheetPO.setBallotEmp(new Long(userId));
        answerSheetPO.setQuestionnaireId(Long.valueOf(questionnaireId));
        // The ballot time is taken from the server clock at submission, not supplied by the
        // caller.
        answerSheetPO.setBallotDate(new Date());
        answerSheetPO.setDomainId(domainId);
        QuestionnaireBD questionnaireBD = new QuestionnaireBD();
        // The sheet and the three answer lists go to the BD together, and its boolean is returned
        // as the success flag.
        result = questionnaireBD.addQuestionnaireAnswer(answerSheetPO, list,
                                                        essayList, starList);
        return result;
    }

    /**
     * 调查问卷_瞧瞧手机客户端 判断该员工是否重复填写调查问卷接口
     * 
     * @param userId
     * @param questionnaireId
     *            问卷id
     * @return boolean 填写结果 true表已经有回答过 false可以回答
     */
    public boolean isRepeatName(String userId, String questionnaireId)
    {
        boolean result = false;
        String from = "com.cytenia.ezoffice.subsidiarywork.po.AnswerSheetPO answerSheetPO";
        // Both ids are parsed to Long first, so a non-numeric id throws before any query runs;
        // e.g. userId "42" and questionnaireId "7" give answerSheetPO.ballotEmp ='42' and
        // answerSheetPO.questionnaireId =7.
        String where = "answerSheetPO.ballotEmp ='" + Long.valueOf(userId)
                       + "' and answerSheetPO.questionnaireId ="
                       + Long.valueOf(questionnaireId);
        QuestionnaireBD questionnaireBD = new QuestionnaireBD();
        result = questionnaireBD.isRepeatName(from, where);
        return result;
    }

    /**
     * 通过查看权限过滤调调查问卷.
     * 
     * @param questionnaireId
     * @return
     */
    public List viewOrgOruserId(String questionnaireId)
    {
        List list = null;
        QuestionnaireBD questionnaireBD = new QuestionnaireBD();
        list = questionnaireBD.getViewOrgOrUserId(questionnaireId);
        return list;
    }

    /**
     * 判断用户是自己已经回答的问卷.
     * 
     * @param userId
     *            登陆id.
     * @param questionnaireId
     *            问卷id.
     * @return List
     */
    public List isMyAnswer(String userId, String questionnaireId)
    {
        List list = null;
        String from = "com.cytenia.ezoffice.subsidiarywork.po.AnswerSheetPO answerSheetPO";
        // Builds the same voter-and-questionnaire condition as isRepeatName, but asks the BD for
        // the matching list instead of a yes/no answer.
        String where = "answerSheetPO.ballotEmp ='" + Long.valueOf(userId)
                       + "' and answerSheetPO.questionnaireId ="
                       + Long.valueOf(questionnaireId);
        QuestionnaireBD questionnaireBD = new QuestionnaireBD();
        list = questionnaireBD.isMyAnswer(from, where);
        return list;
    }

    public List getParentOrgIdString(String id)
    {
        QuestionnaireBD qBD = new QuestionnaireBD();
        // The BD's list for the given id is returned unchanged.
        List list = qBD.getParentOrgIdString(id);
        return list;
    }
}
