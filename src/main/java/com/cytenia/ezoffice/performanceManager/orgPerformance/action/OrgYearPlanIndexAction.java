/*
 * Handles every request of the plan-index and index-assessment screens in the department
 * performance module, choosing the branch from the action request parameter inside one Struts
 * execute method. Index changes, assessment saves and score saves all build PO objects from
 * request parameters and form fields and pass them to OrgYearPlanIndexBD, then forward to
 * commonSkip. Some branches (delete, publish, recoverAssess, deleteIndexAssess) only reassign
 * action so that a later branch in the same method renders the refreshed list. The list helpers
 * build query fragments for Page and store the rows and paging counts as request attributes for
 * the views.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.performanceManager.common.util.StringUtil;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.BaseSetBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.OrgYearAssessBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.OrgYearAssessPlanBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.bd.OrgYearPlanIndexBD;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfCommIndexSetPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonRemarkPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonScorePO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgIndexAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 部门绩效-绩效计划-计划指标管理
 */

public class OrgYearPlanIndexAction extends Action {
    /**
     * Branches are tested in source order and several of them reassign action and then fall
     * through, so the list and allIndexAssessList blocks must stay below every branch that
     * redirects to them. Any action value that no branch handles is used directly as the forward
     * name at the end.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // With true a session is always returned, so the login check depends on the userName
        // attribute.
        HttpSession session = request.getSession(true);// 在内部建立或取得HttpSession
        if (session == null || session.getAttribute("userName") == null)
            return (mapping.findForward("windowOvertime"));

        //获取用户的信息
        Long curUserId = session.getAttribute("userId") == null ? null : new Long(session.getAttribute("userId").toString());
        Long curOrgId = session.getAttribute("orgId") == null ? null : new Long(session.getAttribute("orgId").toString());
        String curUserName = session.getAttribute("userName") == null ? null : session.getAttribute("userName").toString();
        String curOrgName = session.getAttribute("orgName") == null ? null : session.getAttribute("orgName").toString();
        // Missing domainId defaults to the text "0" and is not used further in this method.
        String domainId = session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString();//取得机构域

        //得到操作类型
        String action = request.getParameter("action");
        // The form is cast to OrgYearPlanIndexActionForm, so the mapping must bind that form type
        // to this action.
        OrgYearPlanIndexActionForm myForm = (OrgYearPlanIndexActionForm) form;
        OrgYearPlanIndexBD orgYearPlanIndexBD = new OrgYearPlanIndexBD();

        //删除计划指标
        if ("delete".equals(action)) {
            // Blank indexId skips the delete, but planId is still parsed on the next call, so
            // planId must be numeric or new Long throws NumberFormatException.
            String indexId = request.getParameter("indexId") != null ? request.getParameter("indexId") : "";
            String planId = request.getParameter("planId") != null ? request.getParameter("planId") : "";
            if (indexId != null && !indexId.equals("")) {
                orgYearPlanIndexBD.deleteOrgYearPlanIndex(new Long(indexId));
            }
            // Runs after every delete so the child flags of the plan's indexes are recomputed
            // against the remaining rows.
            orgYearPlanIndexBD.updateAllPlanIndexChild(new Long(planId));
            // Switching action to list makes the later list branch load the plan and its indexes
            // in this same request.
            action = "list";
        }
        //增加计划指标
        if ("add".equals(action)) {
            PerfOrgAssessPlanIndexPO orgAssessPlanIndexPO = new PerfOrgAssessPlanIndexPO();

            //准备增加数据
            String planId = request.getParameter("planId");
            orgAssessPlanIndexPO.setPlanId(new Long(planId));
            // indexType defaults to 0, which takes the name typed into the form; any other value
            // takes the name from a common index record.
            String indexType = request.getParameter("indexType") != null ? request.getParameter("indexType") : "0";
            orgAssessPlanIndexPO.setIndexType(new Long(indexType));
            if (indexType.equals("0")) {
                orgAssessPlanIndexPO.setIndexName(myForm.getIndexName());
            } else {
                String commonIndexName = request.getParameter("commonIndexName");
                // commonIndexName carries colon-separated parts, and only the first part is used,
                // as the id to load from BaseSetBD, so the stored name always comes from that
                // record and not from the submitted text.
                String[] commonIndexInfo = commonIndexName.split(":");
                BaseSetBD baseSetBD = new BaseSetBD();
                PerfCommIndexSetPO perfCommIndexSetPO = baseSetBD.loadPerfCommIndexSetPO(new Long(commonIndexInfo[0]));
                orgAssessPlanIndexPO.setIndexName(perfCommIndexSetPO.getIndexName());
            }

            String tmp = myForm.getFatherId();
            // fatherId arrives as at least three colon-separated parts: father index id, index
            // level, and a flag used below; fewer parts throws ArrayIndexOutOfBoundsException.
            String[] fatherInfo = tmp.split(":");

            orgAssessPlanIndexPO.setFatherId(new Long(fatherInfo[0]));
            orgAssessPlanIndexPO.setIndexLevel(new Long(fatherInfo[1]));

            orgAssessPlanIndexPO.setIndexKind(new Long(request.getParameter("indexKind")));
            orgAssessPlanIndexPO.setTargetValue(myForm.getTargetValue() != null ? myForm.getTargetValue() : "");
            // standardScore and rightWeight must parse as numbers; a null or blank value makes new
            // Double throw.
            orgAssessPlanIndexPO.setStandardScore(new Double(myForm.getStandardScore()));
            orgAssessPlanIndexPO.setCountType(new Long(request.getParameter("countType")));
            orgAssessPlanIndexPO.setRightWeight(new Double(myForm.getRightWeight()));
            // When the father's flag is "1" the new index is forced to assess flag 1; otherwise
            // the isAssessFlag parameter decides, and it must then be present.
            if (fatherInfo[2].equals("1"))
                orgAssessPlanIndexPO.setIsAssessFlag(new Long(fatherInfo[2]));
            else
                orgAssessPlanIndexPO.setIsAssessFlag(new Long(request.getParameter("isAssessFlag")));
            orgAssessPlanIndexPO.setIsAddIndex(new Long(request.getParameter("isAddIndex")));
            orgAssessPlanIndexPO.setCreateDate(new Date());

            //新增
            String curOrderCode = request.getParameter("curOrderCode") != null ? request.getParameter("curOrderCode") : "";
            String insertSite = request.getParameter("insertSite") != null ? request.getParameter("insertSite") : "1";
            orgYearPlanIndexBD.saveOrgYearPlanIndex(orgAssessPlanIndexPO, curOrderCode, insertSite);
            // Recomputes the plan's child flags after the insert so the parent of the new index
            // reflects it.
            orgYearPlanIndexBD.updateAllPlanIndexChild(new Long(planId));
            return mapping.findForward("commonSkip");
        }
        //更新计划指标
        if ("update".equals(action)) {
            // Builds a full replacement PO with the existing indexId; unlike add, the name always
            // comes from the form field whatever the indexType is.
            PerfOrgAssessPlanIndexPO orgAssessPlanIndexPO = new PerfOrgAssessPlanIndexPO();

            //准备更新数据
            String planId = request.getParameter("planId");
            String indexId = request.getParameter("indexId");
            orgAssessPlanIndexPO.setIndexId(new Long(indexId));
            orgAssessPlanIndexPO.setPlanId(new Long(planId));
            String indexType = request.getParameter("indexType") != null ? request.getParameter("indexType") : "0";
            orgAssessPlanIndexPO.setIndexType(new Long(indexType));
            orgAssessPlanIndexPO.setIndexName(myForm.getIndexName());

            String tmp = myForm.getFatherId();
            // Same three-part fatherId format as add: father id, level, and the flag that can
            // force isAssessFlag to 1.
            String[] fatherInfo = tmp.split(":");

            orgAssessPlanIndexPO.setFatherId(new Long(fatherInfo[0]));
            orgAssessPlanIndexPO.setIndexLevel(new Long(fatherInfo[1]));

            orgAssessPlanIndexPO.setIndexKind(new Long(request.getParameter("indexKind")));
            orgAssessPlanIndexPO.setTargetValue(myForm.getTargetValue() != null ? myForm.getTargetValue() : "");
            orgAssessPlanIndexPO.setStandardScore(new Double(myForm.getStandardScore()));
            orgAssessPlanIndexPO.setCountType(new Long(request.getParameter("countType")));
            orgAssessPlanIndexPO.setRightWeight(new Double(myForm.getRightWeight()));
            if (fatherInfo[2].equals("1"))
                orgAssessPlanIndexPO.setIsAssessFlag(new Long(fatherInfo[2]));
            else
                orgAssessPlanIndexPO.setIsAssessFlag(new Long(request.getParameter("isAssessFlag")));
            orgAssessPlanIndexPO.setIsAddIndex(new Long(request.getParameter("isAddIndex")));

            //更新
            String curOrderCode = request.getParameter("curOrderCode") != null ? request.getParameter("curOrderCode") : "";
            String insertSite = request.getParameter("insertSite") != null ? request.getParameter("insertSite") : "1";
            // Passes the ordering parameters so the BD can move the index, then the child flags
            // are recomputed for the whole plan.
            orgYearPlanIndexBD.updateOrgYearPlanIndex(orgAssessPlanIndexPO, curOrderCode, insertSite);
            orgYearPlanIndexBD.updateAllPlanIndexChild(new Long(planId));
            return mapping.findForward("commonSkip");

        }
        //读取计划指标
        if ("load".equals(action)) {
            // type defaults to view; any value other than view opens the modify page with the same
            // loaded PO.
            String type = request.getParameter("type") != null ? request.getParameter("type") : "view";//view modify
            String indexId = request.getParameter("indexId");
            PerfOrgAssessPlanIndexPO orgAssessPlanIndexPO = orgYearPlanIndexBD.loadOrgAssessPlanIndexPO(new Long(indexId));
            request.setAttribute("indexPO", orgAssessPlanIndexPO);
            if (type.equals("view"))
                return mapping.findForward("view");
            else
                return mapping.findForward("modify");
        }
        //发布页面
        if ("publish".equals(action)) {
            String planId = request.getParameter("planId") != null ? request.getParameter("planId") : "";
            OrgYearAssessPlanBD orgYearAssessPlanBD = new OrgYearAssessPlanBD();
            // After publishing, action becomes list so the plan's index list is rendered in the
            // same request.
            orgYearAssessPlanBD.publishOrgYearAssessPlan(new Long(planId));
            action = "list";
        }
        //新增绩效考核
        if ("newAssess".equals(action)) {
            // Loads the chosen index and the rows whose order code contains it, for the
            // new-assessment page.
            getNewAssessIndexList(request);
            return mapping.findForward("newAssess");
        }
        //保存新增绩效考核-并保存被考核人
        if ("saveNewAssess".equals(action)) {
            String indexId = request.getParameter("indexId");
            String planId = request.getParameter("planId");
            String isPublish = request.getParameter("isPublish");
            String assessName = request.getParameter("assessName") != null ? request.getParameter("assessName") : "";
            // maxRows is the last row index, not a count; the loop runs from 0 to maxRows
            // inclusive, so the default "0" still reads one row.
            String maxRows = request.getParameter("maxRows") != null ? request.getParameter("maxRows") : "0";

            PerfOrgIndexAssessPO indexAssessPO = new PerfOrgIndexAssessPO();
            indexAssessPO.setAssessName(assessName);
            indexAssessPO.setIndexId(new Long(indexId));
            indexAssessPO.setPlanId(new Long(planId));
            indexAssessPO.setStartDate(StringUtil.StringToDate2(request.getParameter("startDate")));
            indexAssessPO.setEndDate(StringUtil.StringToDate2(request.getParameter("endDate")));
            // A new assessment starts with status 0 and is stamped with the current user and
            // department from the session.
            indexAssessPO.setStatusFlag(new Long(0));
            indexAssessPO.setUserId(curUserId);
            indexAssessPO.setUserName(curUserName);
            indexAssessPO.setOrgId(curOrgId);
            indexAssessPO.setOrgName(curOrgName);
            indexAssessPO.setCreateDate(new Date());
            indexAssessPO.setRemark(myForm.getRemark());

            List newAssessList = new ArrayList();
            //总共行数
            for (int s = 0; s <= Integer.parseInt(maxRows); s++) {
                // indexFlag, rightWeight and the userIds_/userNames_ fields are parallel per row:
                // row s reads indexFlag[s] as the suffix, e.g. indexFlag "3" reads userIds_3 and
                // userNames_3, with weight rightWeight[s].
                String indexFlag = request.getParameterValues("indexFlag")[s];
                String userIdTemp = "userIds_" + indexFlag;
                String userNameTemp = "userNames_" + indexFlag;
                PerfOrgAssessPersonPO orgAssessPersonPO = new PerfOrgAssessPersonPO();
                orgAssessPersonPO.setPlanId(new Long(planId));
                orgAssessPersonPO.setUserIdString(request.getParameter(userIdTemp));
                orgAssessPersonPO.setUserNameString(request.getParameter(userNameTemp));
                orgAssessPersonPO.setRightWeight(new Double(request.getParameterValues("rightWeight")[s]));
                // orderCode records the submitted row position as text, e.g. the third row gets
                // "2".
                orgAssessPersonPO.setOrderCode(s + "");
                orgAssessPersonPO.setCreateDate(new Date());

                newAssessList.add(orgAssessPersonPO);
            }

            // The BD saves the assessment and its person rows together and returns the new id as
            // text, which the publish call needs.
            String assessId = orgYearPlanIndexBD.saveNewAssessAndAssessPerson(indexAssessPO, newAssessList);
            // isPublish must be present; only the exact value yes publishes immediately, anything
            // else leaves the assessment saved but unpublished.
            if (isPublish.equals("yes"))//发布
                orgYearPlanIndexBD.publishNewAssess(new Long(assessId));

            return mapping.findForward("commonSkip");
        }
        //更新新增绩效考核-并更新被考核人
        if ("updateNewAssess".equals(action)) {
            String indexId = request.getParameter("indexId");
            String planId = request.getParameter("planId");
            String assessId = request.getParameter("assessId");
            String isPublish = request.getParameter("isPublish");
            String assessName = request.getParameter("assessName") != null ? request.getParameter("assessName") : "";
            String maxRows = request.getParameter("maxRows") != null ? request.getParameter("maxRows") : "0";

            // The update PO sets only the editable fields; status, creator and create date are
            // left unset here.
            PerfOrgIndexAssessPO indexAssessPO = new PerfOrgIndexAssessPO();
            indexAssessPO.setAssessId(new Long(assessId));
            indexAssessPO.setAssessName(assessName);
            indexAssessPO.setIndexId(new Long(indexId));
            indexAssessPO.setPlanId(new Long(planId));
            indexAssessPO.setStartDate(StringUtil.StringToDate2(request.getParameter("startDate")));
            indexAssessPO.setEndDate(StringUtil.StringToDate2(request.getParameter("endDate")));
            indexAssessPO.setRemark(myForm.getRemark());

            List newAssessList = new ArrayList();
            //总共行数
            for (int s = 0; s <= Integer.parseInt(maxRows); s++) {
                String indexFlag = request.getParameterValues("indexFlag")[s];
                String userIdTemp = "userIds_" + indexFlag;
                String userNameTemp = "userNames_" + indexFlag;
                PerfOrgAssessPersonPO orgAssessPersonPO = new PerfOrgAssessPersonPO();
                orgAssessPersonPO.setPlanId(new Long(planId));
                orgAssessPersonPO.setUserIdString(request.getParameter(userIdTemp));
                orgAssessPersonPO.setUserNameString(request.getParameter(userNameTemp));
                orgAssessPersonPO.setRightWeight(new Double(request.getParameterValues("rightWeight")[s]));
                orgAssessPersonPO.setOrderCode(s + "");
                orgAssessPersonPO.setCreateDate(new Date());

                newAssessList.add(orgAssessPersonPO);
            }

            // The assessment and its person rows are updated together, then published only when
            // isPublish is yes.
            orgYearPlanIndexBD.updateNewAssessAndAssessPerson(indexAssessPO, newAssessList);
            if (isPublish.equals("yes"))//发布
                orgYearPlanIndexBD.publishNewAssess(new Long(assessId));

            return mapping.findForward("commonSkip");
        }
        //更新新增绩效考核时间
        if ("updateNewAssess2".equals(action)) {
            String assessId = request.getParameter("assessId");
            String isPublish = request.getParameter("isPublish");

            // Only the id and the two dates are set, so updateNewAssessDate changes the assessment
            // period and nothing else.
            PerfOrgIndexAssessPO indexAssessPO = new PerfOrgIndexAssessPO();
            indexAssessPO.setAssessId(new Long(assessId));
            indexAssessPO.setStartDate(StringUtil.StringToDate2(request.getParameter("startDate")));
            indexAssessPO.setEndDate(StringUtil.StringToDate2(request.getParameter("endDate")));

            orgYearPlanIndexBD.updateNewAssessDate(indexAssessPO);
            if (isPublish.equals("yes"))//发布
                orgYearPlanIndexBD.publishNewAssess(new Long(assessId));

            return mapping.findForward("commonSkip");
        }
        //获取绩效考核信息(年度计划绩效考核)-查看信息
        if ("getAssessInfo".equals(action)) {
            String assessId = request.getParameter("assessId");
            // The assessment is loaded first because its planId is needed to load the owning plan.
            PerfOrgIndexAssessPO indexAssessPO = orgYearPlanIndexBD.loadOrgIndexAssessPO(new Long(assessId));

            //被指派人
            List assessPersonList = orgYearPlanIndexBD.getAssessPersonList(new Long(assessId));
            OrgYearAssessPlanBD orgYearAssessPlanBD = new OrgYearAssessPlanBD();
            PerfOrgYearAssessPlanPO orgYearAssessPlanPO = orgYearAssessPlanBD.loadOrgYearAssessPlanPO(indexAssessPO.getPlanId());
            request.setAttribute("assessPersonList", assessPersonList);
            request.setAttribute("planPO", orgYearAssessPlanPO);
            request.setAttribute("indexAssessPO", indexAssessPO);
            return mapping.findForward("getAssessInfo");
        }
        if ("loadIndexAssess".equals(action)) {
            String assessId = request.getParameter("assessId");
            // Loads the same data as getAssessInfo and additionally the plan index list for the
            // edit page.
            PerfOrgIndexAssessPO indexAssessPO = orgYearPlanIndexBD.loadOrgIndexAssessPO(new Long(assessId));

            //被指派人
            List assessPersonList = orgYearPlanIndexBD.getAssessPersonList(new Long(assessId));
            OrgYearAssessPlanBD orgYearAssessPlanBD = new OrgYearAssessPlanBD();
            PerfOrgYearAssessPlanPO orgYearAssessPlanPO = orgYearAssessPlanBD.loadOrgYearAssessPlanPO(indexAssessPO.getPlanId());
            request.setAttribute("assessPersonList", assessPersonList);
            request.setAttribute("planPO", orgYearAssessPlanPO);
            request.setAttribute("indexAssessPO", indexAssessPO);

            getNewAssessIndexList(request);
            // Status 0 opens updateIndexAssess; any other status opens updateIndexAssess1.
            if (indexAssessPO.getStatusFlag().toString().equals("0"))
                return mapping.findForward("updateIndexAssess");
            else
                return mapping.findForward("updateIndexAssess1");
        }
        //恢复考核
        if ("recoverAssess".equals(action)) {
            String assessId = request.getParameter("assessId");

            // planId is optional here; when present, a successful recovery also refreshes the
            // plan's average scores.
            String planId = request.getParameter("planId") != null ? request.getParameter("planId") : "";//计划ID，如果存在，更新平均分

            String returnStr = orgYearPlanIndexBD.recoverIndexAssess(new Long(assessId));
            // recoverIndexAssess reports success as the text "1"; averages are recalculated only
            // on that result with a non-empty planId.
            if (!planId.equals("") && returnStr.equals("1"))//恢复成功，并且存在计划才更新平均分
                orgYearPlanIndexBD.updateAssessScoreByPlanId(new Long(planId));

            // Falls through to the allIndexAssessList branch so the refreshed assessment list is
            // shown.
            action = "allIndexAssessList";
        }

        //获得个人的绩效考核列表
        if ("myIndexAssessList".equals(action)) {
            myIndexAssessList(request);
            return mapping.findForward("myIndexAssessList");
        }
        //获取绩效考核信息(我的绩效考核)-查看&&打分
        if ("getMyAssessInfo".equals(action)) {
            String receiveId = request.getParameter("receiveId");
            String indexId = request.getParameter("indexId");
            String planId = request.getParameter("planId");
            String assessId = request.getParameter("assessId");
            String statusFlag = request.getParameter("statusFlag");

            // The assessment, its plan, the plan's assessments and the index with its sub-indexes
            // are all placed on the request before the page is chosen.
            PerfOrgIndexAssessPO indexAssessPO = orgYearPlanIndexBD.loadOrgIndexAssessPO(new Long(assessId));
            request.setAttribute("indexAssessPO", indexAssessPO);

            OrgYearAssessPlanBD orgYearAssessPlanBD = new OrgYearAssessPlanBD();
            PerfOrgYearAssessPlanPO orgYearAssessPlanPO = orgYearAssessPlanBD.loadOrgYearAssessPlanPO(new Long(planId));
            request.setAttribute("planPO", orgYearAssessPlanPO);

            OrgYearAssessBD orgYearAssessBD = new OrgYearAssessBD();
            List assessList = orgYearAssessBD.getAssessListByPlanId(new Long(planId));
            request.setAttribute("assessList", assessList);

            List indexList = orgYearPlanIndexBD.getIndexAssessAndSubIndexList(new Long(indexId), new Long(planId));
            request.setAttribute("indexList", indexList);

            //考核过和未打过分，可以进行操作
            if (!statusFlag.equals("0") && !statusFlag.equals("2"))
                return mapping.findForward("viewMyAssess");
            else
                return mapping.findForward("updateMyAssess");
        }
        //保存&&提交当前人绩效考核
        if ("saveMyAssess".equals(action)) {
            String planId = request.getParameter("planId");
            String assessId = request.getParameter("assessId");
            String receiveId = request.getParameter("receiveId");//考核接收ID
            // isSubmit defaults to 2; only "1" is treated as a submit, every other value is a
            // plain save.
            String isSubmit = request.getParameter("isSubmit") != null ? request.getParameter("isSubmit") : "2";//1提交，2保存
            String saveType = isSubmit.equals("1") ? "1" : "2";

            // One pass per department in orgIdFlag: each pass collects that department's remark
            // and its scores and saves them in one BD call.
            for (int s = 0; s < myForm.getOrgIdFlag().length; s++) {
                // indexIdFlag holds the same number of index ids for each department back to back;
                // with 3 departments and 12 index entries the step is 4, so department 1 covers
                // positions 4 to 7.
                int intStep = myForm.getIndexIdFlag().length / myForm.getOrgIdFlag().length;

                //分数记录
                List scoreList = new ArrayList();
                String orgIdTemp = myForm.getOrgIdFlag()[s];
                String remarkContent = request.getParameter("remark_" + orgIdTemp);//每个涉及的部门的备注
                PerfOrgAssessPersonRemarkPO orgAssessPersonRemarkPO = new PerfOrgAssessPersonRemarkPO();
                orgAssessPersonRemarkPO.setAssessId(new Long(assessId));
                orgAssessPersonRemarkPO.setReceiveId(new Long(receiveId));//考核被评人ID
                orgAssessPersonRemarkPO.setPlanId(new Long(planId));
                orgAssessPersonRemarkPO.setOrgId(new Long(orgIdTemp));
                orgAssessPersonRemarkPO.setRemarkContent(remarkContent);
                orgAssessPersonRemarkPO.setCreateDate(new Date());
                // Loop bounds select this department's slice of indexIdFlag, from s*intStep up to
                // but not including (s+1)*intStep.
                for (int i = (s) * intStep; i < (s) * intStep + intStep; i++) {
                    String indexIdTemp = myForm.getIndexIdFlag()[i];
                    PerfOrgAssessPersonScorePO orgAssessPersonScorePO = new PerfOrgAssessPersonScorePO();
                    orgAssessPersonScorePO.setAssessId(new Long(assessId));
                    orgAssessPersonScorePO.setReceiveId(new Long(receiveId));//考核被评人ID
                    orgAssessPersonScorePO.setPlanId(new Long(planId));
                    orgAssessPersonScorePO.setOrgId(new Long(orgIdTemp));//对应的部门ID
                    orgAssessPersonScorePO.setIndexId(new Long(indexIdTemp));

                    orgAssessPersonScorePO.setUserId(curUserId);
                    // Each score field is named factScore_<orgId>_<indexId>; a missing, blank or
                    // literal "null" value is stored as 0.
                    String factScore = request.getParameter("factScore_" + orgIdTemp + "_" + indexIdTemp);
                    if (factScore == null || factScore.equals("") || factScore.equalsIgnoreCase("null"))
                        factScore = "0";
                    orgAssessPersonScorePO.setScore(new Double(factScore));
                    scoreList.add(orgAssessPersonScorePO);
                }
                // saveType and receiveId go with every department's batch so the BD can set the
                // receiver's state per save or submit.
                orgYearPlanIndexBD.savePersonAssessScoreAndRemark(saveType, new Long(receiveId), orgAssessPersonRemarkPO, scoreList);
            }

            // Averages are recalculated only on submit, once after all departments are saved.
            if (saveType.equals("1")) {
                 orgYearPlanIndexBD.updateAssessScoreByPlanId(new Long(planId));//更新平均分
            }

            return mapping.findForward("commonSkip");
        }

        //删除绩效考核
        if ("deleteIndexAssess".equals(action)) {
            // A missing assessId becomes -1 so new Long does not fail; the BD call then receives
            // that id.
            String assessId = request.getParameter("assessId") != null ? request.getParameter("assessId") : "-1";
            orgYearPlanIndexBD.deleteIndexAssess(new Long(assessId));
            // Falls through to the allIndexAssessList branch so the list reflects the deletion.
            action = "allIndexAssessList";
        }

        //按权限获得考核记录表，显示所有的年度计划考核列表
        if ("allIndexAssessList".equals(action)) {
            allIndexAssessList(request);
            return mapping.findForward("allIndexAssessList");
        }
        //计划列表
        if ("list".equals(action)) {
            String planId = request.getParameter("planId");
            OrgYearAssessPlanBD orgYearAssessPlanBD = new OrgYearAssessPlanBD();
            PerfOrgYearAssessPlanPO orgYearAssessPlanPO = orgYearAssessPlanBD.loadOrgYearAssessPlanPO(new Long(planId));
            request.setAttribute("planPO", orgYearAssessPlanPO);
            list(request);
            return mapping.findForward("list");
        }
        //获取总分
        if ("getSumScore".equals(action)) {
            // Each row of getSumScore holds two numeric columns; the total adds the second column
            // divided by 100 times the first, e.g. rows (80, 50) and (90, 50) give 40 + 45 = 85.
            Object[] obj = null;
            double score = 0.0;
            String planId = request.getParameter("planId");
            OrgYearAssessPlanBD orgYearAssessPlanBD = new OrgYearAssessPlanBD();
            List list = orgYearAssessPlanBD.getSumScore(planId);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    obj = (Object[]) list.get(i);
                    score = score + (Double.valueOf(obj[1].toString()) / 100) * (Double.valueOf(obj[0].toString()));
                }
                // The total is written straight to the response as plain text and null is
                // returned, so no forward or page is rendered.
                response.setContentType("text/plain;charset=UTF-8");
                PrintWriter out = response.getWriter();
                out.write(score + "");
                out.close();
                return null;
            } else {
                // With no rows nothing is written and null is still returned, leaving an empty
                // response.
                return null;
            }
        }

        return mapping.findForward(action);
    }

    /**
     * Lists every index of one plan ordered by orderCodeString into the list attribute, with
     * paging attributes for the view.
     */
    public void list(HttpServletRequest req) {
        HttpSession session = req.getSession(true);// 在内部建立或取得HttpSession

        // toIdValue turns planId into a plain number string before it is appended to the query
        // text.
        String planId = toIdValue(req.getParameter("planId"));//计划ID

        // A page size of 9999 puts a whole plan's indexes on one page, so currentPage is 1 for any
        // offset below 9999.
        int pageSize = 9999;//每页显示记录数
        int offset = 0;
        if (req.getParameter("pager.offset") != null) {
            offset = Integer.parseInt(req.getParameter("pager.offset"));
        }
        int currentPage = (offset / pageSize) + 1;// 取得当前页码

        //查询字段
        String viewSQL = " po.indexId,po.indexName,po.indexKind,po.targetValue,po.factComplete,po.standardScore,";
        viewSQL += " po.countType,po.rightWeight,po.indexLevel,po.isAssessFlag,po.isHasChild,po.fatherId,po.orderCodeString";

        String fromSQL = "from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po";

        // Ordering by orderCodeString keeps each index in its stored tree order.
        String whereSQL = " where 1=1 and po.planId=" + planId + " order by po.orderCodeString";

        //指定加载PO、设置默认属性、设置SQL参数
        Page page = new Page(viewSQL, fromSQL, whereSQL);
        page.setPageSize(pageSize);
        page.setcurrentPage(currentPage);
        page.setRequest(req);
        List list = page.getResultList();
        // When an offset past the data returns no rows, the offset steps back by 15 and the query
        // reruns; the adjusted offset and page are exposed as new.offset and pager.realCurrent.
        if (list.size() == 0 && offset >= 15) {
            offset = offset - 15;
            currentPage = (offset / pageSize) + 1;// 取得当前页码

            page.setPageSize(pageSize);
            page.setcurrentPage(currentPage);
            page.setRequest(req);
            list = page.getResultList();

            req.setAttribute("new.offset", offset + "");//pager.offset
            req.setAttribute("pager.realCurrent", currentPage + "");
        }
        //取得记录总数
        String recordCount = String.valueOf(page.getRecordCount());
        req.setAttribute("list", list);// 数据集
        req.setAttribute("recordCount", recordCount);// 记录总数
        req.setAttribute("maxPageItems", String.valueOf(pageSize));// 每面显示记录数
        // pageParameters names the request parameters the pager keeps when building page links.
        req.setAttribute("pageParameters", "action");// 请求参数的名称
    }

    /**
     * Loads the plan indexes whose order code contains the chosen index id, for the assessment
     * pages; execute calls it for newAssess and loadIndexAssess.
     */
    public void getNewAssessIndexList(HttpServletRequest req) {
        HttpSession session = req.getSession(true);// 在内部建立或取得HttpSession

        String planId = toIdValue(req.getParameter("planId"));//计划ID
        String indexId = toIdValue(req.getParameter("indexId"));//计划指标ID

        int pageSize = 9999;//每页显示记录数
        int offset = 0;
        if (req.getParameter("pager.offset") != null) {
            offset = Integer.parseInt(req.getParameter("pager.offset"));
        }
        int currentPage = (offset / pageSize) + 1;// 取得当前页码

        //查询字段
        String viewSQL = " po.indexId,po.indexName,po.indexKind,po.targetValue,po.factComplete,po.standardScore,";
        viewSQL += " po.countType,po.rightWeight,po.indexLevel,po.isAssessFlag,po.isHasChild,po.fatherId,po.orderCodeString";

        String fromSQL = "from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPlanIndexPO po";

        // Rows match when orderCodeString contains the index id wrapped in dollar signs, e.g.
        // indexId 12 matches text containing $12$, so the match needs the id in that exact form.
        String whereSQL = " where 1=1 and po.planId=" + planId + " and po.orderCodeString like '%$" + indexId + "$%' order by po.orderCodeString asc";

        //指定加载PO、设置默认属性、设置SQL参数
        Page page = new Page(viewSQL, fromSQL, whereSQL);
        page.setPageSize(pageSize);
        page.setcurrentPage(currentPage);
        page.setRequest(req);
        List list = page.getResultList();
        // Same step-back-by-15 retry as list when the offset returns nothing.
        if (list.size() == 0 && offset >= 15) {
            offset = offset - 15;
            currentPage = (offset / pageSize) + 1;// 取得当前页码

            page.setPageSize(pageSize);
            page.setcurrentPage(currentPage);
            page.setRequest(req);
            list = page.getResultList();

            req.setAttribute("new.offset", offset + "");//pager.offset
            req.setAttribute("pager.realCurrent", currentPage + "");
        }
        //取得记录总数
        String recordCount = String.valueOf(page.getRecordCount());
        req.setAttribute("list", list);// 数据集
        req.setAttribute("recordCount", recordCount);// 记录总数
        req.setAttribute("maxPageItems", String.valueOf(pageSize));// 每面显示记录数
        req.setAttribute("pageParameters", "action");// 请求参数的名称
    }

    /**
     * Parses and reformats an id before it is placed in query text: " 12 " becomes "12",
     * non-numeric text throws NumberFormatException, and null becomes the text null.
     */
    private static String toIdValue(String value) {
        if (value == null) {
            return "null";
        }
        return String.valueOf(Long.parseLong(value.trim()));
    }

    /**
     * 列出所有的根据权限获得的绩效考核记录
     *
     * @param req HttpServletRequest
     */
    public void allIndexAssessList(HttpServletRequest req) {
        // userId and orgId are read from the session without null checks, so this needs a
        // logged-in session, which execute checks first.
        HttpSession session = req.getSession(true);// 在内部建立或取得HttpSession

        // Page size comes from the user's setting, so the step-back below moves by one whole page.
        int pageSize = CommonUtils.getUserPageSize(req);//每页显示记录数
        int offset = 0;
        if (req.getParameter("pager.offset") != null) {
            offset = Integer.parseInt(req.getParameter("pager.offset"));
        }
        int currentPage = (offset / pageSize) + 1;// 取得当前页码

        //查询字段
        String viewSQL = " po.assessId,po.assessName,planPO.planId,planPO.planName,planPO.orgNameString,po.startDate,po.endDate,po.statusFlag,po.indexId";

        String fromSQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgIndexAssessPO po,com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO planPO";

        // The join on planId adds the plan name, plan department text and assessment year to each
        // assessment row.
        String whereSQL = " where 1=1 and po.planId = planPO.planId ";

        //按权限控制
        ManagerBD managerBD = new ManagerBD();
        // getRightWhere returns a condition on po.orgId and po.userId for the current user and
        // department and the given permission code, which is ANDed onto the query.
        String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), "bmjx*01*02", "po.orgId", "po.userId");
        whereSQL += " and " + whereTmp;
        //按条件查询
        //按名称查询
        String searchAssessName = req.getParameter("searchAssessName") != null ? req.getParameter("searchAssessName").toString() : "";

        String searchPlanName = req.getParameter("searchPlanName") != null ? req.getParameter("searchPlanName").toString() : "";//按计划名称查询
        // Both name filters double single quotes so the search text stays inside the quoted LIKE
        // literal.
        if (searchAssessName != null && !searchAssessName.equals(""))
            whereSQL += " and po.assessName like '%" + searchAssessName.replace("'", "''") + "%'";
        if (searchPlanName != null && !searchPlanName.equals(""))
            whereSQL += " and planPO.planName like '%" + searchPlanName.replace("'", "''") + "%'";

        // Newest assessment year first, then plan name A to Z.
        String orderSQL = " order by planPO.assessYear desc,planPO.planName asc";

        whereSQL += orderSQL;

        //指定加载PO、设置默认属性、设置SQL参数
        Page page = new Page(viewSQL, fromSQL, whereSQL);
        page.setPageSize(pageSize);
        page.setcurrentPage(currentPage);
        page.setRequest(req);
        List list = page.getResultList();
        // If the requested page is past the end, e.g. offset 40 with page size 20 and no rows, the
        // offset becomes 20 and page 2 is loaded instead.
        if (list.size() == 0 && offset >= pageSize) {
            offset = offset - pageSize;

            currentPage = (offset / pageSize) + 1;// 取得当前页码

            page.setPageSize(pageSize);
            page.setcurrentPage(currentPage);
            page.setRequest(req);
            list = page.getResultList();

            req.setAttribute("new.offset", offset + "");//pager.offset
            req.setAttribute("pager.realCurrent", currentPage + "");
        }

        //取得记录总数
        String recordCount = String.valueOf(page.getRecordCount());
        req.setAttribute("list", list);// 数据集
        req.setAttribute("recordCount", recordCount);// 记录总数
        req.setAttribute("maxPageItems", String.valueOf(pageSize));// 每面显示记录数
        // Search fields are listed so page links keep the current filters.
        req.setAttribute("pageParameters", "action,searchAssessName,searchPlanName");// 请求参数的名称
    }

    /**
     * 根据接收人获得个人绩效考核记录
     *
     * @param req HttpServletRequest
     */
    public void myIndexAssessList(HttpServletRequest req) {
        // Lists the current user's received assessments whose period contains today, joined to
        // their assessment and plan.
        HttpSession session = req.getSession(true);// 在内部建立或取得HttpSession

        int pageSize = CommonUtils.getUserPageSize(req);//每页显示记录数
        int offset = 0;
        if (req.getParameter("pager.offset") != null) {
            offset = Integer.parseInt(req.getParameter("pager.offset"));
        }
        int currentPage = (offset / pageSize) + 1;// 取得当前页码

        //查询字段
        String viewSQL = " receivePO.receiveId,po.assessId,po.assessName,planPO.planId,planPO.planName,planPO.orgNameString,po.startDate,po.endDate,receivePO.statusFlag,po.indexId";

        String fromSQL = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgAssessPersonReceivePO receivePO,com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgIndexAssessPO po,com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO planPO";

        // Rows are limited to receipts whose userId equals the session user, and receipt,
        // assessment and plan must share the same plan.
        String whereSQL = " where 1=1 and receivePO.assessId=po.assessId and po.planId=planPO.planId and receivePO.planId=planPO.planId and receivePO.userId=" + session.getAttribute("userId").toString();

        // The today-in-range test is written per database: MySQL and SQL Server format the server
        // date as yyyy-MM-dd, Oracle converts the application date with to_date, and any other
        // type compares against the date text directly.
        String databaseType = SystemCommon.getDatabaseType();//数据库类型
        // Today's date from StringUtil, used only by the Oracle and default branches.
        String curDateString = StringUtil.getCurrentDateYYYYMMDD();
        //日期是否在范围内
        if (databaseType.indexOf("mysql") >= 0) {
            whereSQL += " and po.startDate <=date_format(now(),'%Y-%m-%d')";
            whereSQL += " and po.endDate >=date_format(now(),'%Y-%m-%d')";
        } else if (databaseType.indexOf("oracle") >= 0) {
            whereSQL += " and po.startDate <=to_date('" + curDateString + "','yyyy-MM-dd')";
            whereSQL += " and po.endDate >=to_date('" + curDateString + "','yyyy-MM-dd')";
        } else if (databaseType.indexOf("sqlserver") >= 0) {
            whereSQL += " and po.startDate <=CONVERT(varchar(100), GETDATE(), 23)";
            whereSQL += " and po.endDate >=CONVERT(varchar(100), GETDATE(), 23)";
        } else {
            whereSQL += " and po.startDate <='" + curDateString + "'";
            whereSQL += " and po.endDate >='" + curDateString + "'";
        }

        //按条件查询
        //按名称查询
        String searchAssessName = req.getParameter("searchAssessName") != null ? req.getParameter("searchAssessName").toString() : "";
        // The search term has single quotes doubled before it is put in the LIKE literal.
        if (searchAssessName != null && !searchAssessName.equals(""))
            whereSQL += " and po.assessName like '%" + searchAssessName.replace("'", "''") + "%'";

        String orderSQL = " order by planPO.assessYear desc,planPO.planName asc";

        whereSQL += orderSQL;

        //指定加载PO、设置默认属性、设置SQL参数
        Page page = new Page(viewSQL, fromSQL, whereSQL);
        page.setPageSize(pageSize);
        page.setcurrentPage(currentPage);
        page.setRequest(req);
        List list = page.getResultList();
        // Same one-page step back as allIndexAssessList when the requested page returns no rows.
        if (list.size() == 0 && offset >= pageSize) {
            offset = offset - pageSize;

            currentPage = (offset / pageSize) + 1;// 取得当前页码

            page.setPageSize(pageSize);
            page.setcurrentPage(currentPage);
            page.setRequest(req);
            list = page.getResultList();

            req.setAttribute("new.offset", offset + "");//pager.offset
            req.setAttribute("pager.realCurrent", currentPage + "");
        }

        //取得记录总数
        String recordCount = String.valueOf(page.getRecordCount());
        req.setAttribute("list", list);// 数据集
        req.setAttribute("recordCount", recordCount);// 记录总数
        req.setAttribute("maxPageItems", String.valueOf(pageSize));// 每面显示记录数
        // Only action and searchAssessName are kept in page links, matching the single filter this
        // list supports.
        req.setAttribute("pageParameters", "action,searchAssessName");// 请求参数的名称
    }
}
