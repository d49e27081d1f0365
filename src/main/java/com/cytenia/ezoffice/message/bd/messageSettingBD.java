/*
 * Decides from a domain's system settings whether module messaging is on, and formats module
 * message text. The text is the bracketed module name, then the title, then an optional suffix in
 * parentheses holding department and sender. The class holds no state.
 */
package com.cytenia.ezoffice.message.bd;

import com.cytenia.org.common.util.SysSetupReader;

import java.util.Map;

/**
 * 短信设置: 单位是否开通短信 (系统设置"短信开通"), 以及按模块生成的短信内容。
 */
public class messageSettingBD {

	public messageSettingBD() {
	}

	/** 单位开通了短信时, 各模块可以发送短信 */
	public boolean judgePurviewMessage(String model, String domainId) {
		// A null or empty domain id falls back to domain "0".
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId == null || domainId.length() == 0 ? "0" : domainId);
		// String.valueOf turns a missing key into "null", so only a stored value whose text is "1"
		// enables messaging.
		return sysMap != null && "1".equals(String.valueOf(sysMap.get("短信开通")));
	}

	/** 模块短信内容: 【模块】标题 (部门 发送人) */
	public String getModleContents(String model, String title, String sendMen, String department, String domainId) {
		StringBuffer sb = new StringBuffer();
		sb.append("【").append(model).append("】").append(title == null ? "" : title);
		// The suffix in parentheses appears only if department or sender is non-empty. The space
		// appears only when both are present, so an empty department with sender "S" gives "（S）".
		if ((department != null && department.length() > 0) || (sendMen != null && sendMen.length() > 0)) {
			sb.append("（").append(department == null ? "" : department);
			if (department != null && department.length() > 0 && sendMen != null && sendMen.length() > 0) {
				sb.append(" ");
			}
			sb.append(sendMen == null ? "" : sendMen).append("）");
		}
		return sb.toString();
	}
}
