/*
 * Forwards reads and writes of a user's system options to OptionSetEJB through
 * PersonalWorkEJBProxy. A new proxy is built on every call, and arguments are packed with a
 * ParameterGenerator sized to the number of put calls that follow. Every method catches and
 * absorbs failures, so callers see a default value rather than an exception.
 */
package com.cytenia.ezoffice.personalwork.setup.bd;

import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.ezoffice.personalwork.common.util.PersonalWorkEJBProxy;
import com.cytenia.ezoffice.personalwork.setup.ejb.OptionSetEJBHome;
import com.cytenia.ezoffice.personalwork.setup.po.OptionSetPO;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 描述信息： 个人设置->系统选项设置 bd<br>
 */
public class OptionSetBD {
	private static Logger logger = Logger.getLogger(OptionSetBD.class.getName());

	/**
	 * Invokes the EJB method named by methodName with the request as its only argument. The result
	 * is discarded, and errors are only printed to standard output.
	 */
	public void ejbMethod(HttpServletRequest request, String methodName) {
		ParameterGenerator pg = new ParameterGenerator(1);
		try {
			EJBProxy ejbProxy = new PersonalWorkEJBProxy("OptionSetEJB",
					"OptionSetEJBLocal", OptionSetEJBHome.class);
			pg.put(request, HttpServletRequest.class); // 请求参数
			ejbProxy.invoke(methodName, pg.getParameters());
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * 获取系统选项的具体数据
	 * @param userId 用户Id
	 * @return OptionSetPO
	 */
	public OptionSetPO load(String userId) {
		ParameterGenerator pg = new ParameterGenerator(1);
		OptionSetPO po = null;
		try {
			try {
				EJBProxy ejbProxy = new PersonalWorkEJBProxy("OptionSetEJB",
						"OptionSetEJBLocal", OptionSetEJBHome.class);
				pg.put(userId, "String"); // 请求参数
				// Returns null when the proxy cannot be built or the call throws.
				po = (OptionSetPO) ejbProxy.invoke("load", pg.getParameters());
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		} catch (Throwable e) {

		}
		return po;
	}

	/**
	 * 更新系统选项数据
	 * @param paraPO 系统选项PO
	 * @param userId 用户Id
	 * @return EJB返回结果的字符串形式
	 */
	public String update(OptionSetPO paraPO,String userId) {

		ParameterGenerator pg = new ParameterGenerator(2);
		String mes = "";
		try {
			try {
				EJBProxy ejbProxy = new PersonalWorkEJBProxy("OptionSetEJB",
						"OptionSetEJBLocal", OptionSetEJBHome.class);
				pg.put(paraPO, OptionSetPO.class); // 请求参数
				pg.put(userId, "String");
				// Appending "" turns the EJB result into a string, so a null result becomes
				// "null"; on failure mes stays empty.
				mes = ejbProxy.invoke("update", pg.getParameters()) + "";
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {

		}
		return mes;
	}

}
