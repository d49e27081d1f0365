/*
 * Renders the work report portlet. The reportType setting holds comma-separated kind codes. For
 * code "1" rows come from getPortletWorkReportMineList, and for "2" from getPortletWorkReportList,
 * both with limitNum passed to the query. Each Object[] row becomes an ItemVO with an encrypted-id
 * link, a type label, a title, the author, a photo and a read status. Each kind's items are stored
 * in itemMap under its code, and the ModuleVO is exposed as request attribute "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.ezoffice.workmanager.workreport.bd.WorkReportLeaderBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 工作日志栏
 */
public class WorkreportPortlet implements IPortlet {

	@Override
	@SuppressWarnings("unchecked")
	public String render(String portletSettingId, String portletType, HttpServletRequest request, boolean isLogin) throws Exception {
		// 获取session中登录用户的信息
		HttpSession session = request.getSession(true);

		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute("orgIdString").toString() : "";
		String domain_id = session.getAttribute("domainId") != null ? session.getAttribute("domainId").toString() : "0";

		// 根据portlet id从缓存中取出这个portlet的设置
		String portletSetting = (String) PortletCache.get(portletSettingId);
		ConfMap conf = new ConfMap(portletSetting);

		// 取出这个portlet的前台配置参数
		int limitNum = Integer.parseInt(conf.get("limitNum"));
		conf.get("limitChar");

		ModuleVO mvo = new ModuleVO();

		// 需要遍历(工作日志栏)当前引用模块的值
		Map itemMap = new HashMap();

		// For example "1,2" yields itemMap keys "1" and "2"; a null or empty value leaves itemMap
		// empty, but mvo is still set.
		String reportKind = conf.get("reportType");

		if (reportKind != null && !"".equals(reportKind)) {

			String reportKindArr[] = reportKind.split(",");

			for (int kindIndex = 0; kindIndex < reportKindArr.length; kindIndex++) {

				String reportKindStr = reportKindArr[kindIndex];
				// Any code other than "1" or "2" keeps this empty list, so that code maps to an
				// empty item list.
				List list = new ArrayList();
				List listOut = new ArrayList();
				// ========= 取出工作日志的数据开始==================
				/*
				 * 散发的日志
				 */
				if ("1".equals(reportKindStr)) {
					list = new WorkReportLeaderBD().getPortletWorkReportMineList(new Long(domain_id), // domain_id
							new Long(userId), // user_id
							limitNum, // limitNum
							"");

				}

				/*
				 * 下级的日志
				 */
				if ("2".equals(reportKindStr)) {
					list = new WorkReportLeaderBD().getPortletWorkReportList(new Long(domain_id), // domain_id
							new Long(userId), // user_id
							limitNum, // limitNum
							"" // where
					);
				}

				Object obj[] = null;
				String title = "";

				EncryptUtil encryptUtil = new EncryptUtil();

				if (list != null) {

					// No limitNum cap is applied here; the item count is whatever the query
					// returned.
					for (int i = 0; i < list.size(); i++) {

						ItemVO cd = new ItemVO();

						// Column positions differ by kind. In kind 1 rows, type is at 2, author at
						// 4, time at 6, title at 7 and photo at 8. In kind 2 rows, status is at 1,
						// author at 2, type at 3, photo at 8, time at 9 and title at 10. Column 0
						// is the report id in both.
						obj = (Object[]) list.get(i);

						int reportType = 0;
						// 提交时间
						String time = "";
						// Status is filled only for kind 2, so the unread link flag and
						// channelTitle apply only to those rows.
						String status = "";
						// 作者
						String empName = "";
						// 照片
						String empLivingPhoto = "";
						String qtTitle = "";
						if ("1".equals(reportKindStr)) {
							// 报告类型
							reportType = Integer.parseInt(obj[2].toString());
							// 提交时间
							time = obj[6] == null ? "1900-9-1" : obj[6].toString();
							// 作者
							empName = obj[4].toString();

							// 报告标题(其他日志用)
							if (obj[7] != null) {
								qtTitle = obj[7].toString();
							}
							// 照片
							if (obj[8] != null) {
								empLivingPhoto = obj[8].toString();
							}
						}

						if ("2".equals(reportKindStr)) {

							// 报告类型
							reportType = Integer.parseInt(obj[3].toString());
							// 提交时间
							time = obj[9] == null ? "1900-9-1" : obj[9].toString();

							// 状态
							status = obj[1] + "";

							// 作者
							empName = obj[2].toString();
							// 照片
							if (obj[8] != null) {
								empLivingPhoto = obj[8].toString();
							}

							// 报告标题(其他日志用)
							if (obj[10] != null) {
								qtTitle = obj[10].toString();
							}

						}

						String reportTypeStr = "";
						// 链接中工作日志的id需要加密

						String verifyCode = encryptUtil.getSysEncoderKeyVlaue("workReportId", obj[0].toString(), "WorkReport");

						String hhref = rootPath + "/WorkReportUnderlingAction!viewUnderlingReport.action?workReportId=" + obj[0] + "&isFromDesktop=yes&verifyCode=" + verifyCode;

						// Type 1 gives "周报", 3 gives "月报", and any other value, including 2, gives
						// "其他".
						if (reportType == 1) {
							reportTypeStr = "周报";
						} else if (reportType == 3) {
							reportTypeStr = "月报";
						} else {
							reportTypeStr = "其他";
						}
						String img = "";

						// 0表示未读
						if ("0".equals(status)) {
							hhref += "&updateHadRead=1";
						} // if

						// 链接
						cd.setLink(hhref);
						// 获取标题 周报和月报以时间为标题( qttitle只有其他日志里面才有)
						if (reportType == 1 || reportType == 3) {

							if ("0".equals(status)) {
								title = time;
							}// if
							else {

								title = time;
							}// else
						}// if 对于周报月报)
						else if ("0".equals(status)) {
							title = qtTitle;
						} else {
							title = qtTitle;
						}// else对于其他日志

						// 没有标题时只显示时间
						if (title == null || "".equals(title) || "null".equals(title)) {
							title = time;
						}

						// 主题
						cd.setTitle(title);
						// 作者
						cd.setName(empName);
						// 报告类型
						cd.setIsConf(reportTypeStr);
						// 照片
						cd.setPoptitle(empLivingPhoto); // poptitle
						// 已读未读状态
						cd.setChannelTitle(status);
						// 列表加载
						listOut.add(cd);
					}

					// itemList is replaced on every kind, so after the loop it holds the last
					// kind's items; itemMap keeps all of them.
					mvo.setItemList(listOut);
				}

				itemMap.put(reportKindStr, listOut);
			}

		}

		mvo.setItemMap(itemMap);

		request.setAttribute("mvo", mvo);

		return portletType;
	}
}
