/*
 * Base action that turns the session's login attributes into curUserInfoVO, which subclasses read
 * after they call dealUserInfoVO.
 */
package com.cytenia.ezflow.actionsupport;

import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.text.SimpleDateFormat;

import javax.servlet.http.HttpSession;

/**
 * 
 * @描述:自由流控制器基类，取当前登录用户
 */
public class EzFlowBaseAction extends EzFlowBaseAttrAction {
    private static final long serialVersionUID = 1L;
    protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // 当前用户
    protected UserInfoVO curUserInfoVO;

    /**
     * 取会话中的当前用户；未登录时帐号为空
     * @return UserInfoVO
     */
    protected UserInfoVO dealUserInfoVO() {
        HttpSession session = request.getSession();
        // A missing userAccount becomes an empty string before EzFlowUtil.judgeNull tests it.
        String userAccount = session.getAttribute("userAccount") == null ? "" : session.getAttribute("userAccount").toString();
        if (EzFlowUtil.judgeNull(userAccount)) {
            // Missing userId or userName attributes become the text "null" through concatenation,
            // and a missing domainId becomes "0".
            curUserInfoVO = new UserInfoVO(session.getAttribute("userId") + "", session.getAttribute("userName") + "", userAccount);
            curUserInfoVO.setDomainId(session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString());
        } else {
            // Otherwise a new empty UserInfoVO replaces any earlier value.
            curUserInfoVO = new UserInfoVO();
        }
        return curUserInfoVO;
    }
}
