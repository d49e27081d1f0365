/*
 * Turns an HTTP request and its session into the inputs a subclass's workflow calls need: the
 * current user from session attributes, process variables from posted fields, reminder extras, and
 * the organisation to act under. dealVarMap calls dealUserInfoVO, so the duty-level variables
 * exist only when the session holds an account.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.OrgInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 自由流请求基类：从请求中取当前用户、流程变量、提醒信息，供各表单的自由流服务（EzFlowRequestMainService）使用
 */
public class EzFlowRequestBaseService {
    protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 会话中的当前用户；未登录时为空用户
     */
    protected UserInfoVO dealUserInfoVO(HttpServletRequest request) {
        HttpSession session = request.getSession();
        // A missing or blank account yields an empty UserInfoVO, whose account then fails the
        // judgeNull test in dealVarMap.
        String userAccount = session.getAttribute("userAccount") == null ? "" : session.getAttribute("userAccount").toString();
        if (!EzFlowUtil.judgeNull(userAccount)) {
            return new UserInfoVO();
        }
        // A missing userId or userName becomes the text "null" through concatenation, and a
        // missing domainId becomes "0".
        UserInfoVO vo = new UserInfoVO(session.getAttribute("userId") + "", session.getAttribute("userName") + "", userAccount);
        vo.setDomainId(session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString());
        return vo;
    }

    /**
     * 流程变量：页面提交的变量字段（whir_processallVariables，逗号隔开）的值，及当前处理人和其上级领导的行政级别
     */
    protected Map dealVarMap(HttpServletRequest request) {
        Map varMap = new HashMap();
        String names = request.getParameter("whir_processallVariables");
        if (EzFlowUtil.judgeNull(names)) {
            // For names "days,type" where only days was posted, the map holds days alone. Blank
            // names are skipped, but a field posted as an empty string is kept.
            String[] nameArr = names.split(",");
            for (int i = 0; i < nameArr.length; i++) {
                if (EzFlowUtil.judgeNull(nameArr[i]) && request.getParameter(nameArr[i]) != null) {
                    varMap.put(nameArr[i], request.getParameter(nameArr[i]));
                }
            }
        }
        UserInfoVO curUserInfoVO = dealUserInfoVO(request);
        // The leader level is read from the first leader and is 0 when there are none; parseFloat
        // throws on a duty level that is not a number.
        if (EzFlowUtil.judgeNull(curUserInfoVO.getUserAccount())) {
            float leaderLevel = 0;
            List leaders = curUserInfoVO.getLeaders();
            if (leaders != null && leaders.size() > 0) {
                leaderLevel = Float.parseFloat(((UserInfoVO) leaders.get(0)).getDutyLevel());
            }
            varMap.put("condi_preTransactorDutyLevel", Float.parseFloat(curUserInfoVO.getDutyLevel()));
            varMap.put("condi_preTransactorLeaderDutyLevel", leaderLevel);
        }
        return varMap;
    }

    /**
     * 提醒信息：模块与页面给出的提醒标题
     */
    protected Map dealRemind(HttpServletRequest request) {
        Map extendMap = new HashMap();
        if (EzFlowUtil.judgeNull(request.getParameter("p_wf_moduleId"))) {
            extendMap.put("moduleId", request.getParameter("p_wf_moduleId"));
        }
        if (EzFlowUtil.judgeNull(request.getParameter("remindTitle"))) {
            extendMap.put("remindTitle", request.getParameter("remindTitle"));
        }
        return extendMap;
    }

    /**
     * 当前用户以会话中所选的组织（兼职组织时为登录所用的组织）处理流程
     */
    protected void resetUserOrg(HttpSession session, UserInfoVO curUserInfoVO) {
        // Without orgId in the session, the user's current organisation is left unchanged.
        if (session.getAttribute("orgId") == null) {
            return;
        }
        OrgInfoVO orgVO = new OrgInfoVO();
        orgVO.setOrgId(session.getAttribute("orgId").toString());
        orgVO.setOrgName(session.getAttribute("orgName") == null ? "" : session.getAttribute("orgName").toString());
        orgVO.setOrgIdString(session.getAttribute("orgIdString") == null ? "" : session.getAttribute("orgIdString").toString());
        curUserInfoVO.setNoworgVO(orgVO);
    }
}
