/*
 * Forwards every card order and employee card call to NameCardEJB through one private helper,
 * call. That helper packs the arguments, looks up the bean and turns any exception into the
 * method's fallback. Each public method only names the bean method, lists argument and type pairs,
 * and casts the result back, so adding a bean method here takes one more one-line wrapper with the
 * right fallback.
 */
package com.cytenia.ezoffice.namecard.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.namecard.ejb.NameCardEJBHome;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldLengthPO;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoFieldPO;
import com.cytenia.ezoffice.namecard.po.CardEmpInfoPO;
import com.cytenia.ezoffice.namecard.po.CardOrderInfoPO;
import com.cytenia.ezoffice.namecard.po.CardOrderPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Business delegate for business cards: each method calls the NameCardEJB method of the same name.
 * When the call throws, it is logged and the method gives its default (null, -1, false, an empty
 * list or "-1").
 */
public class NameCardBD {
	private static Logger logger = Logger.getLogger(NameCardBD.class.getName());

	/**
	 * One shared fallback for the Long-returning methods, so every one of them reports failure as
	 * -1.
	 */
	private static final Long FAILED = Long.valueOf(-1);

	/**
	 * Calls the bean; args holds each argument followed by its declared type.
	 */
	private Object call(Object failed, String method, Object... args) {
		// args must alternate value and type: ("a", String.class) counts as one parameter, hence
		// args.length / 2. This loop runs before the try, so an odd count or a non-Class in a type
		// slot throws to the caller instead of giving the fallback.
		ParameterGenerator pg = new ParameterGenerator(args.length / 2);
		for (int k = 0; k < args.length; k += 2) {
			pg.put(args[k], (Class) args[k + 1]);
		}
		try {
			// A new proxy is built on every call, so a failed lookup affects only that call.
			EJBProxy ejbProxy = new EJBProxy("ezoffice.namecard", "NameCardEJB", "NameCardEJBLocal", NameCardEJBHome.class);
			// The bean's result is returned as it is, null included; only an exception gives
			// failed.
			return ejbProxy.invoke(method, pg.getParameters());
		} catch (Exception ex) {
			logger.error("NameCardEJB " + method + " Exception:" + ex.getMessage(), ex);
			return failed;
		}
	}

	public Long saveCardOrder(CardOrderPO orderPO) {
		return (Long) call(FAILED, "saveCardOrder", orderPO, CardOrderPO.class);
	}

	public CardOrderPO loadCardOrder(String orderId) {
		return (CardOrderPO) call(null, "loadCardOrder", orderId, String.class);
	}

	public Long modiCardOrder(CardOrderPO orderPO) {
		return (Long) call(FAILED, "modiCardOrder", orderPO, CardOrderPO.class);
	}

	public boolean delCardOrder(String orderId) {
		// Boolean.TRUE.equals treats null and the FALSE fallback the same way, so a null answer
		// from the bean reads as false instead of failing on unboxing.
		return Boolean.TRUE.equals(call(Boolean.FALSE, "delCardOrder", orderId, String.class));
	}

	public Long saveCardEmpInfo(EmployeeVO zwPO, String[] elements, CardEmpInfoPO empinfoPO, String[] negatives, String[] leaders, String[] judges,
			String photo, String[] license) {
		// Eight parameters as sixteen alternating entries. Their order and types must match the
		// bean method's parameter list exactly.
		return (Long) call(FAILED, "saveCardEmpInfo", zwPO, EmployeeVO.class, elements, String[].class, empinfoPO, CardEmpInfoPO.class, negatives,
				String[].class, leaders, String[].class, judges, String[].class, photo, String.class, license, String[].class);
	}

	public CardEmpInfoPO loadCardEmpInfoPO(String cardId) {
		return (CardEmpInfoPO) call(null, "loadCardEmpInfoPO", cardId, String.class);
	}

	public Long updateECardEmpInfo(CardEmpInfoPO empPO) {
		return (Long) call(FAILED, "updateECardEmpInfo", empPO, CardEmpInfoPO.class);
	}

	public List getUserInfo(Long userID) {
		// A new empty list each time, so a caller that adds to the fallback never changes another
		// caller's list.
		return (List) call(new ArrayList(), "getUserInfo", userID, Long.class);
	}

	public Long updateCardEmpInfoFieldPO(CardEmpInfoFieldPO empinfoFieldPO) {
		return (Long) call(FAILED, "updateCardEmpInfoFieldPO", empinfoFieldPO, CardEmpInfoFieldPO.class);
	}

	public CardEmpInfoFieldPO loadCardEmpInfoFieldPO(String giveId) {
		return (CardEmpInfoFieldPO) call(null, "loadCardEmpInfoFieldPO", giveId, String.class);
	}

	public Long updateCardOrderInfoPO(CardOrderInfoPO orderInfoPO) {
		return (Long) call(FAILED, "updateCardOrderInfoPO", orderInfoPO, CardOrderInfoPO.class);
	}

	public String delteCardOrderInfo(String fieldId) {
		// The String methods fail as "-1", not as null.
		return (String) call("-1", "delteCardOrderInfo", fieldId, String.class);
	}

	public List loadCardEmpInfoPOByUserId(String userId) {
		return (List) call(new ArrayList(), "loadCardEmpInfoPOByUserId", userId, String.class);
	}

	public boolean setCardOrderInfoNumber(String infoId, String number) {
		return Boolean.TRUE.equals(call(Boolean.FALSE, "setCardOrderInfoNumber", infoId, String.class, number, String.class));
	}

	public List listCardOrderInfo(String orderId) {
		return (List) call(new ArrayList(), "listCardOrderInfo", orderId, String.class);
	}

	public String delteCardEmpInfo(String infoId) {
		return (String) call("-1", "delteCardEmpInfo", infoId, String.class);
	}

	public List getNameCardOrderList(String deptId, String orderName, String orderStatus) {
		return (List) call(new ArrayList(), "getNameCardOrderList", deptId, String.class, orderName, String.class, orderStatus, String.class);
	}

	public Long setCardOrderStatus(String orderId, String orderStatus) {
		return (Long) call(FAILED, "setCardOrderStatus", orderId, String.class, orderStatus, String.class);
	}

	public Long saveCardEmpFiledLength(CardEmpInfoFieldLengthPO fieldLengthPO) {
		return (Long) call(FAILED, "saveCardEmpFiledLength", fieldLengthPO, CardEmpInfoFieldLengthPO.class);
	}

	public boolean delCardEmpFiledLength(String filedCodeName, String fieldLength) {
		return Boolean.TRUE.equals(call(Boolean.FALSE, "delCardEmpFiledLength", filedCodeName, String.class, fieldLength, String.class));
	}

	public List loadFieldLength(String fieldLength) {
		return (List) call(new ArrayList(), "loadFieldLength", fieldLength, String.class);
	}

	public String chnageOrderStatus(String orderId, String orderStatus) {
		return (String) call("-1", "chnageOrderStatus", orderId, String.class, orderStatus, String.class);
	}
}
