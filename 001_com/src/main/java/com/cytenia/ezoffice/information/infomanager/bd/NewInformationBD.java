package com.cytenia.ezoffice.information.infomanager.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.information.common.util.InformationEJBProxy;
import com.cytenia.ezoffice.information.infomanager.ejb.NewInformationEJBHome;
import com.cytenia.ezoffice.information.infomanager.po.InformationStatisticsPO;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class NewInformationBD {
	private static Logger logger = Logger.getLogger(NewInformationBD.class.getName());

	public NewInformationBD() {
	}

	private Object invoke(String method, ParameterGenerator pg) throws Exception {
		EJBProxy ejbProxy = new InformationEJBProxy("NewInformationEJB", "NewInformationEJBLocal", NewInformationEJBHome.class);
		return ejbProxy.invoke(method, pg.getParameters());
	}

	/**
	 * Queues a record for the full-text index: {id, dealType (1 new, 2 modify, 3 delete), moduleType, ...}.
	 */
	public List saveInformationLucene(String[] ids) {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(ids, String[].class);
		try {
			return (List) invoke("saveInformationLucene", pg);
		} catch (Exception e) {
			logger.error("saveInformationLucene BD Exception:" + e.getMessage());
			return null;
		}
	}

	/** The sideline organisations of an employee, as org_employee.SIDELINEORG holds them ("*id**id*"). */
	public String getSidelineOrgId(String userId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(userId, String.class);
		try {
			return (String) invoke("getSidelineOrgId", pg);
		} catch (Exception e) {
			logger.error("getSidelineOrgId BD Exception:" + e.getMessage());
			return "";
		}
	}

	/** The rows of an HQL query. */
	public List getCommontPOList(String hql) {
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(hql, String.class);
		try {
			return (List) invoke("getCommontPOList", pg);
		} catch (Exception e) {
			logger.error("getCommontPOList BD Exception:" + e.getMessage());
			return null;
		}
	}

	/**
	 * Counts a deal (dealType: collection, note, newemail, ...) on an information for the
	 * activity statistics; the bean scores it by the deal type's standard.
	 */
	public Long saveInfostat(Long informationId, Long channelId, String dealType, Long orgId, String orgName,
			Long userId, String userName, Long domainId) {
		InformationStatisticsPO po = new InformationStatisticsPO();
		po.setInformationId(informationId);
		po.setChannelId(channelId);
		po.setDealType(dealType);
		po.setDealOrgId(orgId);
		po.setDealOrgName(orgName);
		po.setDealUserId(userId);
		po.setDealUserName(userName);
		po.setDomainId(domainId);
		Calendar now = Calendar.getInstance();
		int month = now.get(Calendar.MONTH) + 1;
		po.setDealTime(new Date());
		po.setDealYear(now.get(Calendar.YEAR));
		po.setDealYearMonth(now.get(Calendar.YEAR) + "-" + (month < 10 ? "0" : "") + month);
		po.setDealYearQuarter(now.get(Calendar.YEAR) + "-" + ((month + 2) / 3));
		ParameterGenerator pg = new ParameterGenerator(1);
		pg.put(po, InformationStatisticsPO.class);
		try {
			return (Long) invoke("saveInformationStat", pg);
		} catch (Exception e) {
			logger.error("saveInfostat BD Exception:" + e.getMessage());
			return null;
		}
	}
}
