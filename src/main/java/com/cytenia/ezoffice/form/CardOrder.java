/*
 * Backs a workflow form for name-card orders. Each public method is a form hook that reads the
 * current request and session, then either rebuilds an order or changes an existing one, and hands
 * it to NameCardBD. save, update, updateOrderStatus and complete bind request fields prefixed
 * cardOrderPO into a fresh CardOrderPO held in the cardOrderPO field. Each of them stamps the
 * current time, the domain, an empty order code and a status code, then stores per-item quantities
 * through setPerson before writing the order. cancel, back and delete act only on the workflow
 * record id in p_wf_recordId.
 */
package com.cytenia.ezoffice.form;

import com.cytenia.component.util.BeanUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.namecard.bd.NameCardBD;
import com.cytenia.ezoffice.namecard.po.CardOrderPO;

import java.text.ParseException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 名片申领-流程表单
 */

public class CardOrder {

    /**
     * Replaced on every save or update call, so it only reflects the last request handled by this
     * instance.
     */
    private CardOrderPO cardOrderPO;

    public CardOrderPO getCardOrderPO() {
        return cardOrderPO;
    }

    public void setCardOrderPO(CardOrderPO cardOrderPO) {
        this.cardOrderPO = cardOrderPO;
    }

    public Long save(HttpServletRequest request) throws ParseException {
        HttpSession session = request.getSession(true);
        String openType = request.getParameter("p_wf_openType");
        // A blank or missing open type skips the restart branch and goes straight to a normal
        // save.
        if (!(openType == null || "".equals(openType))) {
            if ("reStart".equals(openType)) {
                String instanceId = request.getParameter("p_wf_recordId");
                // Throws NullPointerException if the session has no userId.
                String operatorId = session.getAttribute("userId").toString();
                BPMInstanceBD bpmbd = new BPMInstanceBD();
                bpmbd.deleteProcessInstance("35", instanceId, operatorId);
                // Removes the previous process instance and its order before the new order is
                // built, so a restart never keeps the old record alongside the new one.
                delete(request);
            }
        }
        this.cardOrderPO = (CardOrderPO) BeanUtil.fillBean(CardOrderPO.class,
                "cardOrderPO", request);
        cardOrderPO.setApplyTime(new Date());
        // String concatenation turns a missing domainId attribute into the text "null" rather than
        // failing.
        cardOrderPO.setDomainId(session.getAttribute("domainId") + "");
        cardOrderPO.setOrderCode("");
        cardOrderPO.setStatus("0");
        // Item quantities are written before the order itself is saved.
        this.setPerson(request);
        // Only save sets the creator user and org here; the update paths keep whatever the binder
        // filled from the request.
        cardOrderPO.setCreatedUserId(session.getAttribute("userId").toString());
        cardOrderPO.setCreatedOrgId(session.getAttribute("orgId").toString());

        NameCardBD cardBD = new NameCardBD();
        Long cardOrderId = cardBD.saveCardOrder(cardOrderPO);
        return cardOrderId;
    }

    public Long update(HttpServletRequest request) throws ParseException {
        HttpSession session = request.getSession(true);
        this.cardOrderPO = (CardOrderPO) BeanUtil.fillBean(CardOrderPO.class,
                "cardOrderPO", request);
        cardOrderPO.setApplyTime(new Date());
        cardOrderPO.setDomainId(session.getAttribute("domainId") + "");
        cardOrderPO.setOrderCode("");
        cardOrderPO.setStatus("0");
        this.setPerson(request);

        NameCardBD cardBD = new NameCardBD();
        int cardOrderId = cardBD.modiCardOrder(cardOrderPO).intValue();
        // Adding 0L widens the int result to long so it can be boxed into the Long return type.
        return cardOrderId + 0L;
    }

    public Long updateOrderStatus(HttpServletRequest request)
            throws ParseException {
        HttpSession session = request.getSession(true);
        this.cardOrderPO = (CardOrderPO) BeanUtil.fillBean(CardOrderPO.class,
                "cardOrderPO", request);
        cardOrderPO.setApplyTime(new Date());
        cardOrderPO.setDomainId(session.getAttribute("domainId") + "");
        cardOrderPO.setOrderCode("");
        this.setPerson(request);
        // Status codes differ per hook: save and update write 0, this one 3, complete 1, cancel 5
        // and back 2.
        cardOrderPO.setStatus("3");
        NameCardBD cardBD = new NameCardBD();
        int cardOrderId = cardBD.modiCardOrder(cardOrderPO).intValue();
        return cardOrderId + 0L;
    }

    public void complete(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        this.cardOrderPO = (CardOrderPO) BeanUtil.fillBean(CardOrderPO.class,
                "cardOrderPO", request);
        cardOrderPO.setApplyTime(new Date());
        cardOrderPO.setDomainId(session.getAttribute("domainId") + "");
        cardOrderPO.setOrderCode("");
        this.setPerson(request);
        cardOrderPO.setStatus("1");
        NameCardBD cardBD = new NameCardBD();
        // The value returned by modiCardOrder is discarded, since complete returns nothing.
        cardBD.modiCardOrder(cardOrderPO).intValue();
    }

    public String cancel(HttpServletRequest request) {
        // Always returns "1", whatever the status update does.
        String backId = "1";
        // A missing record id becomes an empty string, which is still passed on.
        String instanceId = request.getParameter("p_wf_recordId") == null ? ""
                : request.getParameter("p_wf_recordId").toString();
        NameCardBD bd = new NameCardBD();
        bd.setCardOrderStatus(instanceId, "5");
        return backId;
    }

    public boolean delete(HttpServletRequest request) {
        String instanceId = request.getParameter("p_wf_recordId") == null ? ""
                : request.getParameter("p_wf_recordId");
        boolean result = true;
        NameCardBD cardBD = new NameCardBD();
        // The id is sent with a trailing comma, so record 42 becomes "42," and a missing id
        // becomes ",".
        result = cardBD.delCardOrder(instanceId + ",");
        return result;
    }

    public void back(HttpServletRequest request) {
        // Unlike cancel and delete, a missing id is passed on as null.
        String instanceId = request.getParameter("p_wf_recordId");
        NameCardBD bd = new NameCardBD();
        bd.setCardOrderStatus(instanceId, "2");
    }

    /**
     * Builds an order straight from named request parameters instead of the bean binder.
     * Long.valueOf throws NumberFormatException if cardOrderId or applyUserId is missing or not
     * numeric.
     */
    private CardOrderPO setPO(HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        CardOrderPO po = new CardOrderPO();

        po
                .setCardOrderId(Long.valueOf(request
                        .getParameter("cardOrderId")));
        po.setCreatedUserId(request.getParameter("createdUserId"));
        po.setCreatedOrgId(request.getParameter("createdOrgId"));
        po.setApplyUserId(Long.valueOf(request.getParameter("applyUserId")));
        po.setApplyUserName(request.getParameter("applyUserName"));
        po.setApplyOrgId(request.getParameter("applyOrgId"));
        po.setApplyOrgName(request.getParameter("applyOrgName"));
        po.setApplyTime(new Date());
        if (request.getParameter("needTime") != null
                && !request.getParameter("needTime").toString().equals("")) {
            // needTime is parsed by the Date(String) constructor and is set only when the
            // parameter is non-empty.
            po.setNeedTime(new Date(request.getParameter("needTime")));
        }
        po.setRemark(request.getParameter("remark"));
        po.setDomainId(session.getAttribute("domainId") + "");
        po.setOrderCode("");
        po.setStatus("0");
        String contentIds[] = request.getParameterValues("contentId");
        String nums[] = request.getParameterValues("num");
        NameCardBD bd = new NameCardBD();
        // Same pairing loop as setPerson, run while building the order.
        for (int i = 0; contentIds != null && nums != null && i < contentIds.length && i < nums.length; i++) {
            bd.setCardOrderInfoNumber(contentIds[i], nums[i].equals("") ? "0"
                    : nums[i]);
        }
        return po;
    }

    public void setPerson(HttpServletRequest request) {
        String contentIds[] = request.getParameterValues("contentId");
        String nums[] = request.getParameterValues("num");
        NameCardBD bd = new NameCardBD();
        // Pairs contentId and num by position and stops at the shorter array. With contentIds a,
        // b, c and nums 5 and empty, it stores a=5 and b=0 and skips c. Nothing is stored if
        // either parameter is absent.
        for (int i = 0; contentIds != null && nums != null && i < contentIds.length && i < nums.length; i++) {
            bd.setCardOrderInfoNumber(contentIds[i], nums[i].equals("") ? "0"
                    : nums[i]);
        }
    }
}
