package com.cytenia.govezoffice.documentmanager.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customdb.customdb.po.FieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import java.util.List;

public class GovCustomAction extends BaseActionSupport {

	public String getRealYu(List allList, String checkField, String dealType,
			String style, String allcode) {
		System.out.println("进入修改jsp替换标签-----------------");
		String resultValue = "";
		for (int i = 0; i < allList.size(); i++) {
			FieldPO po = (FieldPO) allList.get(i);
			if (checkField.equals(po.getFieldCode())
					|| checkField.equals(po.getTablePO().getTableName() + "-"
							+ po.getFieldName())) {
				// The matched entry is removed from the caller's list, so each field is consumed
				// once and a later lookup for the same name finds nothing. If more than one entry
				// matches, the last one processed sets the result.
				allList.remove(i);
				String fieldValue = po.getFieldValue();
				// 显示类型为999时取gov.Field后的编号作为类型，否则按1000处理
				if ("999".equals(po.getShowPO().getShowId().toString())) {
					fieldValue = fieldValue.replaceAll("gov\\.Field", "");
				} else {
					fieldValue = "1000";
				}
				int type = Integer.parseInt(fieldValue);
				// dealType "1" selects the modify-page markup; any other value selects the
				// add-page markup.
				switch (type) {
				case 0:
					if (dealType.equals("1"))
						resultValue = getRealYu0_modi(checkField, style);// 修改文本
					else {
						resultValue = getRealYu0_add(checkField, style);
					}
					break;
				case 1:
					if (dealType.equals("1"))
						resultValue = getRealYu1_modi(checkField, style);
					else {
						resultValue = getRealYu1_add(checkField, style);
					}
					break;
				case 2:
					if (dealType.equals("1"))
						resultValue = getRealYu2_modi(checkField, style);
					else {
						resultValue = getRealYu2_add(checkField, style);
					}
					break;
				case 3:
					if (dealType.equals("1"))
						resultValue = getRealYu3_modi(checkField, style);
					else {
						resultValue = getRealYu3_add(checkField, style);
					}
					break;
				case 4:
					if (dealType.equals("1"))
						resultValue = getRealYu4_modi(checkField, style);
					else {
						resultValue = getRealYu4_add(checkField, style);
					}
					break;
				case 5:
					if (dealType.equals("1"))
						resultValue = getRealYu5_modi(checkField);
					else {
						resultValue = getRealYu5_add(checkField);
					}
					break;
				case 6:
					if (dealType.equals("1"))
						resultValue = getRealYu6_modi(checkField, style);
					else {
						resultValue = getRealYu6_add(checkField);
					}
					break;
				case 7:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 8:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 9:
					if (dealType.equals("1"))
						resultValue = getRealYu9_modi(checkField, style);
					else {
						resultValue = getRealYu9_add(checkField);
					}
					break;
				case 10:
					if (dealType.equals("1"))
						resultValue = getRealYu10_modi(checkField);
					else {
						resultValue = getRealYu10_add(checkField);
					}
					break;
				case 11:
					if (dealType.equals("1"))
						resultValue = getRealYu11_modi(checkField, style);
					else {
						resultValue = getRealYu11_add(checkField);
					}
					break;
				case 12:
					if (dealType.equals("1"))
						resultValue = getRealYuTextArea_modi(checkField, style);// 修改大文本
					else {
						resultValue = getRealYuTextArea_add(checkField, style);
					}
					break;
				case 13:
					if (dealType.equals("1"))
						resultValue = getRealYuWord_Modi(checkField);
					else {
						// dealType "6" gives no markup for this type; any other non-"1" value
						// gives the add variant.
						if (dealType.equals("6"))
							resultValue = "";
						else {
							resultValue = getRealYuWord_add(checkField);
						}
					}
					break;
				case 14:
					if (dealType.equals("1"))
						resultValue = getRealYuExcel_Modi(checkField);
					else {
						if (dealType.equals("6"))
							resultValue = "";
						else {
							resultValue = getRealYuExcel_add(checkField);
						}
					}
					break;
				case 15:
					if (dealType.equals("1"))
						resultValue = getRealYuDateTime_Modi(checkField);
					else {
						resultValue = getRealYuDateTime_add(checkField);
					}
					break;
				case 16:
					if (dealType.equals("1"))
						resultValue = getRealYuStringTime_Modi(checkField,
								style);
					else {
						resultValue = getRealYuStringTime_add(checkField,
								style);
					}
					break;
				case 17:
					if (dealType.equals("1"))
						resultValue = getRealYu17_Modi(checkField);
					else {
						resultValue = getRealYu17_add(checkField);
					}
					break;
				case 100:
					// The title ignores dealType and always gives the same markup.
					resultValue = getRealYuTitle(checkField, style);
					break;
				case 1000:
					if (dealType.equals("1"))
						resultValue = getRealYu1000_modi(po.getFieldName(),
								style, allcode);
					else {
						resultValue = getRealYu1000_add(po.getFieldName(),
								style, allcode);
					}
					break;
				default:
					// Unknown types fall back to the add-page plain text markup.
					resultValue = getRealYu0_add(checkField, style);
					break;
				}// switch
			}// if
		}// for
		return resultValue;

	}

	/*
	 * 获取打印字段真实值
	 */
	public String getRealYuPrint(List allList, String checkField,
			String dealType, String style, String allcode) {
		System.out.println("打印替换标签开始-----------------------");
		String resultValue = "";
		// This loop removes matched entries from allList and chooses markup by type, the same way
		// as getRealYu.
		for (int i = 0; i < allList.size(); i++) {
			FieldPO po = (FieldPO) allList.get(i);
			if (checkField.equals(po.getFieldCode())
					|| checkField.equals(po.getTablePO().getTableName() + "-"
							+ po.getFieldName())) {
				allList.remove(i);
				String fieldValue = po.getFieldValue();
				// 显示类型为999时取gov.Field后的编号作为类型，否则按1000处理
				if ("999".equals(po.getShowPO().getShowId().toString())) {
					fieldValue = fieldValue.replaceAll("gov\\.Field", "");
				} else {
					fieldValue = "1000";
				}
				int type = Integer.parseInt(fieldValue);
				switch (type) {
				case 0:
					if (dealType.equals("1"))
						resultValue = getRealYu0_modi(checkField, style);// 修改文本
					else {
						resultValue = getRealYu0_add(checkField, style);
					}
					break;
				case 1:
					if (dealType.equals("1"))
						resultValue = getRealYu1_modi(checkField, style);
					else {
						resultValue = getRealYu1_add(checkField, style);
					}
					break;
				case 2:
					if (dealType.equals("1"))
						resultValue = getRealYu2_modi(checkField, style);
					else {
						resultValue = getRealYu2_add(checkField, style);
					}
					break;
				case 3:
					if (dealType.equals("1"))
						resultValue = getRealYu3_modi(checkField, style);
					else {
						resultValue = getRealYu3_add(checkField, style);
					}
					break;
				case 4:
					if (dealType.equals("1"))
						resultValue = getRealYu4_modi(checkField, style);
					else {
						resultValue = getRealYu4_add(checkField, style);
					}
					break;
				case 5:
					if (dealType.equals("1"))
						resultValue = getRealYu5_modi(checkField);
					else {
						resultValue = getRealYu5_add(checkField);
					}
					break;
				case 6:
					if (dealType.equals("1"))
						resultValue = getRealYu6_modi(checkField, style);
					else {
						resultValue = getRealYu6_add(checkField);
					}
					break;
				case 7:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 8:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 9:
					if (dealType.equals("1"))
						resultValue = getRealYu9_modi(checkField, style);
					else {
						resultValue = getRealYu9_add(checkField);
					}
					break;
				case 10:
					if (dealType.equals("1"))
						resultValue = getRealYu10_modi(checkField);
					else {
						resultValue = getRealYu10_add(checkField);
					}
					break;
				case 11:
					if (dealType.equals("1"))
						resultValue = getRealYu11_modi(checkField, style);
					else {
						resultValue = getRealYu11_add(checkField);
					}
					break;
				case 12:
					if (dealType.equals("1"))
						resultValue = getRealYuTextArea_modi(checkField, style);// 修改大文本
					else {
						resultValue = getRealYuTextArea_add(checkField, style);
					}
					break;
				case 13:
					// Types 13 and 14 always print as empty, whatever dealType is.
					resultValue = "";
					break;
				case 14:
					resultValue = "";
					break;
				case 15:
					if (dealType.equals("1"))
						resultValue = getRealYuDateTime_Modi(checkField);
					else {
						resultValue = getRealYuDateTime_add(checkField);
					}
					break;
				case 16:
					if (dealType.equals("1"))
						resultValue = getRealYuStringTime_Modi(checkField,
								style);
					else {
						resultValue = getRealYuStringTime_add(checkField,
								style);
					}
					break;
				case 17:
					if (dealType.equals("1"))
						resultValue = getRealYu17_Modi(checkField);
					else {
						resultValue = getRealYu17_add(checkField);
					}
					break;

				case 100:
					resultValue = getRealYuTitle(checkField, style);
					break;
				case 1000:
					if (dealType.equals("1"))
						resultValue = getRealYu1000_modi(po.getFieldName(),
								style, allcode);
					else {
						resultValue = getRealYu1000_add(po.getFieldName(),
								style, allcode);
					}
					break;
				default:
					resultValue = getRealYu0_add(checkField, style);
					break;
				}// switch
			}// if
		}// for
		return resultValue;

	}

	/*
	 * 取得字段真实值
	 */
	public String getRealYu_2013(List allList, String checkField, String dealType,
			String style, String allCode) {
		// Delegates unchanged, so it has the same effect of removing entries from allList.
		return getRealYu(allList, checkField, dealType, style, allCode);
	}

	/*
	 * 获取打印字段真实值
	 */
	public String getRealYuPrint1(List allList, String checkField,
			String dealType, String style) {
		String resultValue = "";

		for (int i = 0; i < allList.size(); i++) {
			GovCustomFieldPO po = (GovCustomFieldPO) allList.get(i);
			// Matches only on gffName and takes the type straight from the display type. There is
			// no case 1000, so a value of 1000 falls to the default text markup.
			if (checkField.equals(po.getGffName())) {
				allList.remove(i);
				int type = po.getGffDisplayType();
				switch (type) {
				case 0:
					if (dealType.equals("1"))
						resultValue = getRealYu0_modi(checkField, style);// 修改文本
					else {
						resultValue = getRealYu0_add(checkField, style);
					}
					break;
				case 1:
					if (dealType.equals("1"))
						resultValue = getRealYu1_modi(checkField, style);
					else {
						resultValue = getRealYu1_add(checkField, style);
					}
					break;
				case 2:
					if (dealType.equals("1"))
						resultValue = getRealYu2_modi(checkField, style);
					else {
						resultValue = getRealYu2_add(checkField, style);
					}
					break;
				case 3:
					if (dealType.equals("1"))
						resultValue = getRealYu3_modi(checkField, style);
					else {
						resultValue = getRealYu3_add(checkField, style);
					}
					break;
				case 4:
					if (dealType.equals("1"))
						resultValue = getRealYu4_modi(checkField, style);
					else {
						resultValue = getRealYu4_add(checkField, style);
					}
					break;
				case 5:
					if (dealType.equals("1"))
						resultValue = getRealYu5_modi(checkField);
					else {
						resultValue = getRealYu5_add(checkField);
					}
					break;
				case 6:
					if (dealType.equals("1"))
						resultValue = getRealYu6_modi(checkField, style);
					else {
						resultValue = getRealYu6_add(checkField);
					}
					break;
				case 7:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 8:
					if (dealType.equals("1"))
						resultValue = getRealYu78(checkField);
					else {
						resultValue = getRealYu78(checkField);
					}
					break;
				case 9:
					if (dealType.equals("1"))
						resultValue = getRealYu9_modi(checkField, style);
					else {
						resultValue = getRealYu9_add(checkField);
					}
					break;
				case 10:
					if (dealType.equals("1"))
						resultValue = getRealYu10_modi(checkField);
					else {
						resultValue = getRealYu10_add(checkField);
					}
					break;
				case 11:
					if (dealType.equals("1"))
						resultValue = getRealYu11_modi(checkField, style);
					else {
						resultValue = getRealYu11_add(checkField);
					}
					break;
				case 12:
					if (dealType.equals("1"))
						resultValue = getRealYuTextArea_modi(checkField, style);// 修改大文本
					else {
						resultValue = getRealYuTextArea_add(checkField, style);
					}
					break;
				case 13:
					resultValue = "";
					break;
				case 14:
					resultValue = "";
					break;
				case 15:
					if (dealType.equals("1"))
						resultValue = getRealYuDateTime_Modi(checkField);
					else {
						resultValue = getRealYuDateTime_add(checkField);
					}
					break;
				case 16:
					if (dealType.equals("1"))
						resultValue = getRealYuStringTime_Modi(checkField,
								style);
					else {
						resultValue = getRealYuStringTime_add(checkField,
								style);
					}
					break;
				case 17:
					if (dealType.equals("1"))
						resultValue = getRealYu17_Modi(checkField);
					else {
						resultValue = getRealYu17_add(checkField);
					}
					break;

				case 100:
					resultValue = getRealYuTitle(checkField, style);
					break;
				default:
					resultValue = getRealYu0_add(checkField, style);
					break;
				}// switch
			}// if
		}// for
		return resultValue;

	}

	/*
	 * 获取标题
	 */
	private String getRealYuTitle(String checkField, String style) {
		String resultValue = "";

		// style is opening markup that ends in an open FONT tag, which is closed after the value.
		// style must not be null.
		if (style.equals("")) {
			// The result is a JSP scriptlet run later on the page. It URL-decodes the
			// p_wf_processName request attribute as UTF-8 and prints an empty string when the
			// attribute is missing.
			resultValue = "<%=java.net.URLDecoder.decode(request.getAttribute(\"p_wf_processName\")==null?\"\":request.getAttribute(\"p_wf_processName\").toString(),\"UTF-8\")%>";
		} else {
			resultValue = style
					+ "<%=java.net.URLDecoder.decode(request.getAttribute(\"p_wf_processName\")==null?\"\":request.getAttribute(\"p_wf_processName\").toString(),\"UTF-8\")%>"
					+ "</FONT>"
					+ (style.indexOf("<P align=") >= 0 ? "</P>" : "");
		}
		return resultValue;
	}

	/*
	 * ----------------------修改页面替换标签----------------------------
	 */

	/*
	 * 文本0替换标签
	 */
	public String getRealYu0_modi(String checkField, String style) {
		// The same length limit is used on every textfield this method emits.
		String maxlength = "95";
		if ("documentSendFilePrintNumber".equals(checkField)) {// 发文件号
			// This branch differs from the general one only in the class of the trailing hidden
			// field. Here it keeps inputTextsw; the general branch uses sw.
			return "<s:if test=\"p_wf_concealField.indexOf('$"
					+ checkField
					+ "$') != -1 \"><s:textfield   maxlength=\""
					+ maxlength
					+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
					+ checkField + "\" property=\"" + checkField
					+ "\"  readonly=\"true\"/></s:if>" + "<s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
					+ checkField + "$') != -1  || #parameters.isEdit != null\">"
					+ (style.equals("") ? "<s:textfield   maxlength=\""
							+ maxlength
							+ "\"  cssClass=\"inputTextsw\" cssStyle=\"width:97%\"  name=\""
							+ checkField + "\" property=\"" + checkField
							+ "\"  />" : style + "<s:textfield   maxlength=\""
							+ maxlength
							+ "\"  cssClass=\"inputTextsw\" cssStyle=\"width:97%\"  name=\""
							+ checkField + "\" property=\"" + checkField
							+ "\"  />" + "</FONT>")
					+ (style.indexOf("<P align=") >= 0 ? "</P>" : "")
					+ "</s:elseif><s:else>"
					+ (style.equals("") ? "<s:property  value=\"#request."
							+ checkField + "\" />" : style
							+ "<s:property  value=\"#request." + checkField
							+ "\" />" + "</FONT>")
					+ (style.indexOf("<P align=") >= 0 ? "</P>" : "")
					+ "<s:textfield   maxlength=\""
					+ maxlength
					+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
					+ checkField + "\" property=\"" + checkField
					+ "\"  readonly=\"true\"/></s:else>";
		}
		// There are three branches. A concealed field becomes a hidden read-only textfield. A
		// modifiable field, or a request with an isEdit parameter, becomes an editable textfield.
		// Any other field is shown as text, with a hidden read-only textfield so its value is
		// still submitted. Field names are wrapped in dollar signs so indexOf matches whole names
		// only: '$title$' does not match inside '$subtitle$'.
		String resultValue = "<s:if test=\"p_wf_concealField.indexOf('$"
				+ checkField
				+ "$') != -1 \"><s:textfield   maxlength=\""
				+ maxlength
				+ "\" cssClass=\"inputTextsw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/></s:if>" + "<s:elseif test=\"p_wf_cur_ModifyField.indexOf('$"
				+ checkField + "$') != -1  || #parameters.isEdit != null\">"
				+ (style.equals("") ? "<s:textfield   maxlength=\""
						+ maxlength
						+ "\"  cssClass=\"inputTextsw\" cssStyle=\"width:97%\" name=\""
						+ checkField + "\" property=\"" + checkField
						+ "\"  />" : style + "<s:textfield   maxlength=\""
						+ maxlength
						+ "\"  cssClass=\"inputTextsw\" cssStyle=\"width:97%\"  name=\""
						+ checkField + "\" property=\"" + checkField
						+ "\"  />" + "</FONT>")
				+ (style.indexOf("<P align=") >= 0 ? "</P>" : "")
				+ "</s:elseif><s:else>"
				+ (style.equals("") ? "<s:property  value=\"#request."
						+ checkField + "\" />" : style
						+ "<s:property  value=\"#request." + checkField + "\" />"
						+ "</FONT>") + (style.indexOf("<P align=") >= 0 ? "</P>" : "")
				+ "<s:textfield   maxlength=\"" + maxlength
				+ "\" cssClass=\"sw\" style='display:none'  name=\""
				+ checkField + "\" property=\"" + checkField
				+ "\"  readonly=\"true\"/></s:else>";
		return resultValue;
	}
}
