package com.cytenia.govezoffice.documentmanager.actionsupport;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomTableBD;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomCheckedFieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovCustomPO;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class GovCustomAction extends BaseActionSupport {
	private final static Logger logger = Logger
			.getLogger(GovCustomAction.class.getName());

	public String setCustomFormPO_modi(HttpServletRequest request) {
		System.out.println("---------------修改自定义表达保存----------");
		HttpSession session = request.getSession();
		Long domainId = new Long(session.getAttribute("domainId").toString());
		GovCustomPO fPO = new GovCustomPO();
		CovCustomBD bd = new CovCustomBD();
		List fieldPoList = new ArrayList();
		List fieldPoList_modi = new ArrayList();
		List fieldPoList_add = new ArrayList();
		List fieldPoList_print = new ArrayList();
		List fieldControlList = new ArrayList();
		String realPath = request.getRealPath("");
		// 是否同步打印表单
		String syncPrintForm = (request.getParameter("syncPrintForm") == null ? ""
				: request.getParameter("syncPrintForm").trim());
		String code = request.getParameter("code") == null ? "" : request
				.getParameter("code").toString();
		// 选择的字段名（用;分隔
		String fieldelt = request.getParameter("fieldelt") == null ? ""
				: request.getParameter("fieldelt").toString();
		// 表单别名
		String govFormName = request.getParameter("govFormName") == null ? ""
				: request.getParameter("govFormName").toString();
		// 表单类型
		String formType = request.getParameter("govFormType") == null ? "0"
				: request.getParameter("govFormType").toString();
		String gffType = request.getParameter("gffType") == null ? "0"
				: request.getParameter("gffType").toString();
		
		//表单id
		Long formId = new Long(request.getParameter("formId"));
		
		// 表单修改人id
		String canModifyEmpId = request.getParameter("canModifyEmpId") == null ? ""
				: request.getParameter("canModifyEmpId").toString();
		// 表单修改人name
		String canModifyEmpName = request.getParameter("canModifyEmpName") == null ? ""
				: request.getParameter("canModifyEmpName").toString();
		//表单管理人name
		String canManageEmpName = (request.getParameter("canManageEmpName") == null ? ""
				: request.getParameter("canManageEmpName").trim());
		//表单管理人Id
		String canManageEmpId = (request.getParameter("canManageEmpId") == null ? ""
				: request.getParameter("canManageEmpId").trim());
		
		//套打模版
		String tempalteName = request.getParameter("templateName") == null ? ""
				: request.getParameter("templateName").toString();
		//套打模版id
		String tempalteId = request.getParameter("templateId") == null ? ""
				: request.getParameter("templateId").toString();
		
		String govFontType = request.getParameter("govFontType") == null ? ""
				: request.getParameter("govFontType").toString();
		String govWordSize = request.getParameter("govWordSize") == null ? ""
				: request.getParameter("govWordSize").toString();
		String fontCss = "";
		String id = request.getParameter("id");
		String result = "";
		String mb_fileName_add = "new_temp_sendform_include.jsp",// 添加新表单模版名
		mb_fileName_modi = "edit_temp_sendform_include.jsp",// 编辑表单模版名
		mb_fileName_print = "view_temp_sendform_include.jsp";// 打印表单模版名
		if (formType.equals("1")) {
			mb_fileName_add = "new_temp_receiveform_include.jsp";
			mb_fileName_modi = "edit_temp_receiveform_include.jsp";
			mb_fileName_print = "view_temp_receiveform_include.jsp";
		} else if (formType.equals("2")) {
			mb_fileName_add = "new_temp_sendfilecheckform_include.jsp";
			mb_fileName_modi = "edit_temp_sendfilecheckform_include.jsp";
			mb_fileName_print = "view_temp_sendfilecheckform_include.jsp";
		}

		// 显示名
		String displayValues = request.getParameter("displayValues") == null ? ""
				: request.getParameter("displayValues").toString();
		// 显示名数组（按照name方式排序
		String[] displayValuesArr = displayValues.split(";");
		String addjsp = fontCss + code;
		String modijsp = fontCss + code;
		// 设置自定义表达公共po信息
		fPO.setDomainId(domainId);// 域id
		if (gffType.equals("1")) {// 保存到打印表达
			fPO.setGovPrintFormContent(code);
		} else {// 保存到表达
			fPO.setGovFormContent(code);
		}
		fPO.setCanManageEmpId(canManageEmpId);// 表单管理人id
		fPO.setCanManageEmpName(canManageEmpName);// 表单管理人name
		fPO.setCanModifyEmpId(canModifyEmpId);// 表单修改人id
		fPO.setCanModifyEmpName(canModifyEmpName);// 表单修改人name
		fPO.setLastModifyTime(new Date());// 上一次修改时间
		fPO.setGovCheckField(fieldelt);// 所有已选择的字段；
		fPO.setGovFormType(Integer.parseInt(formType));// 表单类型：0签报，1收文登记单，2签批单
		fPO.setGovFormName(govFormName);// 表单名称；
		fPO.setTemplateId(tempalteId);// 套打模版id
		fPO.setTemplateName(tempalteName);// 套打模版名称
		fPO.setGovFontType(govFontType);// 字体
		fPO.setGovWordSize(govWordSize);// 字号
		fPO.setId(new Long(id) );//记录id

		CustomTableBD cbd = new CustomTableBD();
		// 根据表单类型找到所有的控件
		if ("0".equals(formType)) {// 签报
			try {
				fieldPoList = cbd.getFieldsByWfModuleId("2", domainId
						.toString());
			} catch (Exception e) {
				logger.error("fieldPoList查询出错" + e);
			}
		} else if ("1".equals(formType)) {// 收文登记单
			try {
				fieldPoList = cbd.getFieldsByWfModuleId("3", domainId
						.toString());
			} catch (Exception e) {
				logger.error("fieldPoList查询出错" + e);
			}
		} else if ("2".equals(formType)) {// 签批单
			try {
				fieldPoList = cbd.getFieldsByWfModuleId("34", domainId
						.toString());
			} catch (Exception e) {
				logger.error("fieldPoList查询出错" + e);
			}
		}
		// 修改
		fieldPoList_modi.addAll(fieldPoList);
		// 保存
		fieldPoList_add.addAll(fieldPoList);
		// 打印
		fieldPoList_print.addAll(fieldPoList);
		// 保存表单公用po信息
		try {
			result = bd.updateGovCustomPO(fPO, gffType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 同步到打印表单
		if ("1".equals(syncPrintForm)) {
			fPO.setGovPrintFormContent(code);
			result = bd.updateGovCustomPO(fPO, "1");
		}

		if (!result.equals("-1") && !result.equals("-2")) {// 保存成功以后，生成模板
			String[] checkFieldArr = fieldelt.split(";");// 选择的所有字段
			List checkFieldlist = new ArrayList();
			String tempCode_f = "", tempCode_e = "";
			String printJSPTemp = "";
			List finishedField = new ArrayList();
			for (int i = 0; i < checkFieldArr.length; i++) {
				String fieldName = checkFieldArr[i].toString();// 选择的字段名
				if (!finishedField.contains(fieldName)) {
					// 当前字段的显示名
					String fieldDisplayName = getDisplayName(fieldName,
							displayValuesArr);
					GovCustomCheckedFieldPO po = new GovCustomCheckedFieldPO();
					po.setDomainId(domainId);
					po.setGffName(fieldName);
					po.setGffType(Integer.parseInt(gffType));
					po.setGovFormId(formId);
					po.setGovFormType(Integer.parseInt(formType));
					po.setGffDisplayName(fieldDisplayName);
					checkFieldlist.add(po);
					getControlList(fieldPoList, fieldName, fieldControlList,
							fieldDisplayName, formType);

					finishedField.add(fieldName);
					// ///////////////生成新建表单///////////////////////////////////////////////
					String ff = "<DIV ID=";
					// 生成jsp
					ff += fieldName.toUpperCase();
					int l, font_s, font_e;
					// 获取字段开始位置----不区分大小写
					int first = addjsp.toUpperCase().indexOf(ff);
					if (first < 0) {
						int tmpIndex = addjsp.indexOf( "id=" + fieldName + ">");
						if (tmpIndex < 0)
							tmpIndex = addjsp.indexOf( "id=" + fieldName + " ");
						if (tmpIndex < 0)
							tmpIndex = addjsp.indexOf( "id=\"" + fieldName + "\">");
						if (tmpIndex < 0)
							tmpIndex = addjsp.indexOf( "id=\"" + fieldName + "\" ");

						if (tmpIndex < 0) {
							continue;// 控件不存在，跳过
						} else if (tmpIndex > 0) {
							// 往前找第一个DIV
							String tmpStr = addjsp.substring(0, tmpIndex);
							first = tmpStr.toUpperCase().lastIndexOf("<DIV");
							if (first < 0)
								continue; // 控件不存在，跳过
						}
					}
					// 获取字段结束位置----不区分大小写
					l = addjsp.toUpperCase().indexOf("</DIV>", first) + 6;
					if (l >= 6) {
						font_s = addjsp.toUpperCase().indexOf("<FONT", first);
						String style = "";
						if (font_s != -1 && font_s < l) {
							font_e = addjsp.indexOf(">", font_s);
							style = addjsp.substring(font_s, font_e + 1);
						}
						if (addjsp.toUpperCase().indexOf("<EM>") > first
								&& addjsp.toUpperCase().indexOf("<EM>") < l) {
							if (style.equals(""))
								style = "<FONT style=\"font-style: italic\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";font-style: italic\">";
						}

						if (addjsp.toUpperCase().indexOf("<STRONG>") > first
								&& addjsp.toUpperCase().indexOf("<STRONG>") < l) {
							if (style.equals(""))
								style = "<FONT style=\"font-weight:bold\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";font-weight:bold\">";
						}
						if (addjsp.toUpperCase().indexOf("<U>") > first
								&& addjsp.toUpperCase().indexOf("<U>") < l) {
							if (style.equals(""))
								style = "<FONT style=\"text-decoration:underline\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";text-decoration:underline\">";
						}
						if (addjsp.indexOf("<P align=", first) > first
								&& addjsp.indexOf("<P align=", first) < l) {
							String align = addjsp.substring(addjsp.indexOf(
									"<P align=", first), addjsp.indexOf(">",
									addjsp.indexOf("<P align=", first)) + 1);
							if (style.equals(""))
								style = align;
							else
								style = align + style;
						}
						if (first != -1 && l != -1) {
							String tempCode_c = addjsp.substring(first, l);// 需转换的字符串
							tempCode_f = addjsp.substring(0, first);
							tempCode_e = addjsp.substring(l);
							if (gffType.equals("0")) {// 定制表达新增
								if (formType.equals("0")) {// 签报
									addjsp = tempCode_f
											+ getRealYu_2013(fieldPoList_add,
													fieldName, "0", style,
													tempCode_c) + tempCode_e;
								} else {// 收文登记单、签批单
									addjsp = tempCode_f
											+ getRealYu(fieldPoList_add,
													fieldName, "0", style,
													tempCode_c) + tempCode_e;
								}
							} else {// 定制打印表达新增也走这个逻辑
								if (formType.equals("0")) {// 签报
									addjsp = tempCode_f
											+ getRealYuPrint(fieldPoList_add,
													fieldName, "0", style,
													tempCode_c) + tempCode_e;
								} else {// 收文登记单、签批单
									addjsp = tempCode_f
											+ getRealYuPrint(fieldPoList_add,
													fieldName, "0", style,
													tempCode_c) + tempCode_e;
								}
							}
						}

						tempCode_f = null;
						tempCode_e = null;
						// //////////////////生成编辑表单///////////////////////////////////////////////
						System.out.println("修改页面开始：" + modijsp);
						// 获取字段开始位置----不区分大小写
						first = modijsp.toUpperCase().indexOf(ff);
						if (first < 0) {
							int tmpIndex = modijsp.indexOf( "id=" + fieldName + ">");
							if (tmpIndex < 0)
								tmpIndex = modijsp.indexOf( "id=" + fieldName + " ");
							if (tmpIndex < 0)
								tmpIndex = modijsp.indexOf( "id=\"" + fieldName + "\">");
							if (tmpIndex < 0)
								tmpIndex = modijsp.indexOf( "id=\"" + fieldName + "\" ");
							if (tmpIndex < 0) {
								System.out.println("没有找到表单中已选择的字段：" + fieldName);
								continue;// 控件不存在，跳过
							} else if (tmpIndex > 0) {
								// 往前找第一个DIV
								String tmpStr = modijsp.substring(0, tmpIndex);
								first = tmpStr.toUpperCase().lastIndexOf("<DIV");
							}
						}
						// 获取字段结束位置----不区分大小写
						l = modijsp.toUpperCase().indexOf("</DIV>", first) + 6;

						font_s = modijsp.toUpperCase().indexOf("<FONT", first);
						style = "";
						if (font_s != -1 && font_s < l) {
							font_e = modijsp.indexOf(">", font_s);
							style = modijsp.substring(font_s, font_e + 1);
						}
						if (modijsp.toUpperCase().indexOf("<EM>", first) > first
								&& modijsp.toUpperCase().indexOf("<EM>", first) < l) {
							if (style.equals(""))
								style = "<FONT style=\"font-style: italic\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";font-style: italic\">";
						}
						if (modijsp.toUpperCase().indexOf("<STRONG>", first) > first
								&& modijsp.toUpperCase().indexOf("<STRONG>", first) < l) {
							if (style.equals(""))
								style = "<FONT style=\"font-weight:bold\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";font-weight:bold\">";
						}
						if (modijsp.toUpperCase().indexOf("<U>", first) > first
								&& modijsp.toUpperCase().indexOf("<U>", first) < l) {
							if (style.equals(""))
								style = "<FONT style=\"text-decoration:underline\">";
							else if (style.length() - 2 > 0)
								style = style.substring(0, style.length() - 2)
										+ ";text-decoration:underline\">";
						}
						if (modijsp.indexOf("<P align=", first) > first
								&& modijsp.indexOf("<P align=", first) < l) {
							String align = modijsp.substring(modijsp.indexOf(
									"<P align=", first), modijsp.indexOf(">",
									modijsp.indexOf("<P align=", first)) + 1);
							if (style.equals(""))
								style = align;
							else
								style = align + style;
						}
						printJSPTemp = modijsp;
						if (first != -1 && l != -1) {
					
								String tempCode_c = modijsp.substring(first, l);// 需转换的字符串
								
								tempCode_f = modijsp.substring(0, first);
								
								tempCode_e = modijsp.substring(l);
								if (gffType.equals("0")) {// 定制表达修改
									if (formType.equals("0")) {// 签报
										modijsp = tempCode_f
												+ getRealYu_2013(fieldPoList_modi,
														fieldName, "1", style,
														tempCode_c) + tempCode_e;
									} else {// 收文登记单、签批单
										modijsp = tempCode_f
												+ getRealYu(fieldPoList_modi,
														fieldName, "1", style,
														tempCode_c) + tempCode_e;
									}
									if ("1".equals(syncPrintForm)) {
										if (formType.equals("0")) {// 签报
											printJSPTemp = tempCode_f
													+ getRealYuPrint(
															fieldPoList_print,
															fieldName, "1", style,
															tempCode_c)
													+ tempCode_e;
										} else {// 收文登记单、签批单
											printJSPTemp = tempCode_f
													+ getRealYuPrint(
															fieldPoList_print,
															fieldName, "1", style,
															tempCode_c)
													+ tempCode_e;
										}
									}
								} else {// 定制打印表达修改
									if (formType.equals("0")) {// 签报
										modijsp = tempCode_f
												+ getRealYuPrint(fieldPoList_modi,
														fieldName, "1", style,
														tempCode_c) + tempCode_e;
									} else {// 收文登记单、签批单
										modijsp = tempCode_f
												+ getRealYuPrint(fieldPoList_modi,
														fieldName, "1", style,
														tempCode_c) + tempCode_e;
									}
								}
						}

						tempCode_f = null;
						tempCode_e = null;
						ff = null;
					}

				}
			}
			if (gffType.equals("0")) {
				// 更新自定义表单控件信息
				bd.updateWorkFlowControl(fieldControlList, formId + "");
				// 保存选择了的字段信息
				bd.saveCheckFieldBatch(checkFieldlist, "0");
				// 保存书签信息
				if (formType.equals("0"))
					bd.saveBookMarks(fieldControlList, domainId + "");
				if ("1".equals(syncPrintForm)) {
					bd.saveCheckFieldBatch(checkFieldlist, "1");
				}
			} else {
				bd.saveCheckFieldBatch(checkFieldlist, "1");
			}

			// /*****************************生成jsp文件*************************************/
			String filePath = request.getRealPath("");
			String addfileName = filePath
					+ "/modules/govoffice/gov_documentmanager/forms/"
					+ "new_"
					+ formId
					+ "_"
					+ ("0".equals(formType) ? "sendform"
							: ("1".equals(formType) ? "receiveform"
									: ("2".equals(formType) ? "sendfilecheckform"
											: "other"))) + "_include.jsp";
			String modifileName = filePath
					+ "/modules/govoffice/gov_documentmanager/forms/"
					+ "edit_"
					+ formId
					+ "_"
					+ ("0".equals(formType) ? "sendform"
							: ("1".equals(formType) ? "receiveform"
									: ("2".equals(formType) ? "sendfilecheckform"
											: "other"))) + "_include.jsp";
			String printfileName = filePath
					+ "/modules/govoffice/gov_documentmanager/forms/"
					+ "view_"
					+ formId
					+ "_"
					+ ("0".equals(formType) ? "sendform"
							: ("1".equals(formType) ? "receiveform"
									: ("2".equals(formType) ? "sendfilecheckform"
											: "other"))) + "_include.jsp";

			String hiddenField = getHiddenField(fieldPoList_add);// 获取到所需要保存在隐藏域中的字段,通过hidden将字段的值放在一起
			String setGovBookMarks = getSetBookMarks(fieldControlList);// 辅助函数
			String govBookMarksHidden = getBookMarksHidden(fieldControlList);// 辅助函数
			String govCheckLength = getCheckLengFunction(fieldControlList);// 辅助函数
			// 新建
			String mb_add = getTempFile(realPath, mb_fileName_add);
			mb_add = mb_add.replaceFirst("<govHiddenField>", hiddenField);
			mb_add = mb_add.replaceFirst("<govCheckLength>", govCheckLength);
			int fb = mb_add.indexOf("<govContent>");
			addjsp = mb_add.substring(0, fb) + addjsp
					+ mb_add.substring(fb + 12);
			// 打印
			String mb_print = getTempFile(realPath, mb_fileName_print);
			int fpb = mb_print.indexOf("<govContent>");
			String printjsp = mb_print.substring(0, fpb) + modijsp
					+ mb_print.substring(fpb + 12);
			if ("1".equals(syncPrintForm)) {
				printjsp = mb_print.substring(0, fpb) + printJSPTemp
						+ mb_print.substring(fpb + 12);
			}
			// 编辑
			String mb_modi = getTempFile(realPath, mb_fileName_modi);
			mb_modi = mb_modi.replaceFirst("<govHiddenField>", hiddenField);
			mb_modi = mb_modi.replaceFirst("<setGovBookMarks>",
					setGovBookMarks);
			mb_modi = mb_modi.replaceFirst("<govBookMarksHidden>",
					govBookMarksHidden);
			mb_modi = mb_modi.replaceFirst("<govCheckLength>", govCheckLength);
			int fmb = mb_modi.indexOf("<govContent>");

			modijsp = mb_modi.substring(0, fmb) + modijsp
					+ mb_modi.substring(fmb + 12);
			if (gffType.equals("0")) {
				createFile(addjsp, addfileName);
				createFile(modijsp, modifileName);
				if ("1".equals(syncPrintForm)) {
					createFile(printjsp, printfileName);
				}
			} else {
				createFile(printjsp, printfileName);
			}
			return result;
		} else {
			return result;
		}
	}
}
