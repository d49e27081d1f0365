package com.cytenia.service.parse;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.common.AbstractParse;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jdom.Element;

/**
 * 政务公文解析类
 */
public class GovDocParse extends AbstractParse {
	
	private boolean checkField(List custemList, String field) {
		boolean isComment = false;
		if(null != custemList && custemList.size() > 0) {
			for (int j = 0; j < custemList.size(); j++) {
				String[] comment_data = (String[]) custemList.get(j);
				String commentDate0 = comment_data[0] ;
				if(field.toUpperCase().equals(commentDate0.toUpperCase())) {
					isComment = true;
					break;
				}
			}
		}
		return isComment;
	}
	
	/**
	 * 将组合意见列表以XML形式追加到data中
	 * @param data
	 * @param documentTableColumnMap
	 * @param custemList
	 * @param curentComment
	 */
	@SuppressWarnings("unchecked")
	private void addCustemCommentList(StringBuffer data, Map documentTableColumnMap, List custemList, List curentComment) {
		String currentComment = "";
		boolean isCurrentComment = false;
		if(null != curentComment && curentComment.size() > 0 ) {
			currentComment = curentComment.get(0).toString();
		}
		data.append("<commentList>");
		if(null != custemList && custemList.size() > 0) {
			for (int j = 0; j < custemList.size(); j++) {
				String[] comment_data = (String[]) custemList.get(j);
				String fieldname = (String)documentTableColumnMap.get(comment_data[0]);
				String content = comment_data[1];
				String commentperson = comment_data[2];
				String commentDate = comment_data[3];
				if(currentComment.equals(comment_data[0])) {
					isCurrentComment = true;
				}
				data.append("<contentList>");
				if(commentDate.contains("@")) {
					String[] commentDateArr = commentDate.split("@");
					String[] commentpersonArr = commentperson.split("@");
					String[] contentArr = content.split("@");
					for(int i=0;i<commentDateArr.length;i++)
					{
						String commentperson1=commentpersonArr[i];
						String commentDate1=commentDateArr[i];
						String content1=contentArr[i];
						data.append("<commentContent>");
						data.append("<person>").append(commentperson1).append("</person>");
						data.append("<content>").append("<![CDATA["+content1+"]]>").append("</content>");
						data.append("<date>").append(commentDate1).append("</date>");
						data.append("</commentContent>");
					}
				}
				data.append("<name>").append(fieldname).append("</name>");
				if(isCurrentComment) {
					data.append("<current>").append("true").append("</current>");
				}
				data.append("</contentList>");
				isCurrentComment = false;
			}
		}
		data.append("</commentList>");
	}
	

	/**
	 * 参数：
	 * userId 用户ID orgId 组织ID domainId 单位ID
	 * pagerOffset pageSize
	 * byteNumber 公文编号 title 公文标题 securityGrade 密级 writeOrg 发布单位 queryItem 查阅事项
	 * beginDate 开始时间 endDate 结束时间
	 *
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getMyIssue() {
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		new HashMap();
		Element orgIdElement = rootElement.getChild("orgId");
		Element userIdElement = rootElement.getChild("userId");
		Element domainIdElement = rootElement.getChild("domainId");
		Element pagerOffsetElement = rootElement.getChild("pagerOffset");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element byteNumberElement = rootElement.getChild("byteNumber");
		Element titleElement = rootElement.getChild("title");
		Element securityGradeElement = rootElement.getChild("securityGrade");
		Element writeOrgElement = rootElement.getChild("writeOrg");
		Element queryItemElement = rootElement.getChild("queryItem");
		Element beginDateElement = rootElement.getChild("beginDate");
		Element endDateElement = rootElement.getChild("endDate");

		String userId = userIdElement == null ? "" : userIdElement.getValue();
		String orgId = orgIdElement == null ? "" : orgIdElement.getValue();
		String domainId = domainIdElement == null ? "" : domainIdElement.getValue();
		String pagerOffset = pagerOffsetElement == null ? "" : pagerOffsetElement.getValue();
		String pageSize = pageSizeElement == null ? "" : pageSizeElement.getValue();
		String byteNumber = byteNumberElement == null ? "" : byteNumberElement.getValue();
		String title = titleElement == null ? "" : titleElement.getValue();
		String securityGrade = securityGradeElement == null ? "" : securityGradeElement.getValue();
		String writeOrg = writeOrgElement == null ? "" : writeOrgElement.getValue();
		String queryItem = queryItemElement == null ? "" : queryItemElement.getValue();
		String beginDate = beginDateElement == null ? "" : beginDateElement.getValue();
		String endDate = endDateElement == null ? "" : endDateElement.getValue();

		// 参数校验
		if (!"".equals(userId) && !userId.matches("\\d*")) {
			code = -1;
			message = "参数userId类型不正确";
		} else if (!"".equals(orgId) && !orgId.matches("\\d*")) {
			code = -1;
			message = "参数orgId类型不正确";
		} else if (!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if (!"".equals(pagerOffset) && !pagerOffset.matches("\\d*")) {
			code = -1;
			message = "参数pagerOffset类型不正确";
		}
		if (code > 0) {
			Map ctx = new HashMap();
			// 查询条件
			if (byteNumber != null && !"".equals(byteNumber)) {
				ctx.put("queryNumber", byteNumber);
			}
			if (title != null && !"".equals(title)) {
				ctx.put("queryTitle", title);
			}
			if (securityGrade != null && !"".equals(securityGrade)) {
				ctx.put("querySecret", securityGrade);
			}
			if (writeOrg != null && !"".equals(writeOrg)) {
				ctx.put("queryOrg", writeOrg);
			}
			if (queryItem != null && !"".equals(queryItem)) {
				ctx.put("queryItem", queryItem);
			}
			if (beginDate != null && !"".equals(beginDate)) {
				ctx.put("queryBeginDate", beginDate);
			}
			if (endDate != null && !"".equals(endDate)) {
				ctx.put("queryEndDate", endDate);
			}
			// 系统参数
			if (userId != null && !"".equals(userId)) {
				ctx.put("userId", userId);
			}
			if (pagerOffset != null && !"".equals(pagerOffset)) {
				ctx.put("pager.offset", pagerOffset);
			}
			if (pageSize != null && !"".equals(pageSize)) {
				ctx.put("pageSize", pageSize);
			}
			GovDocService service = new GovDocService();
			List list = service.getMyIssue(ctx);
			if (list.size() >= 2) {
				data.append("<pagerOffset>").append(list.get(list.size() - 1)).append("</pagerOffset>");
				data.append("<recordCount>").append(list.get(list.size() - 2)).append("</recordCount>");
				for (int k = 0; k < list.size() - 2; k++) {
					List v = null;
					Object[] objjj = (Object[]) list.get(k);
					v = Arrays.asList(objjj);
					data.append("<result>");
					data.append("<id>").append(v.get(0) == null ? "" : v.get(0).toString()).append("</id>"); 
					data.append("<byteNumber>").append(v.get(1) == null ? "" : v.get(1).toString()).append("</byteNumber>");
					data.append("<title>").append("<![CDATA[").append(v.get(2) == null ? "" : v.get(2).toString()).append("]]>").append("</title>");
					data.append("<writeOrg>").append(v.get(3) == null ? "" : v.get(3).toString()).append("</writeOrg>");
					data.append("<createdTime>").append(v.get(4) == null ? "" : v.get(4).toString()).append("</createdTime>");
					data.append("<createdEmp>").append(v.get(5) == null ? "" : v.get(5).toString()).append("</createdEmp>");
					data.append("<createdOrg>").append(v.get(6) == null ? "" : v.get(6).toString()).append("</createdOrg>");
					
					data.append("<link>").append(v.get(7) == null ? "" : v.get(7).toString()).append("</link>");
					data.append("<overSee>").append(v.get(8) == null ? "" : v.get(8).toString()).append("</overSee>");
					data.append("<goldGridId>").append(v.get(9) == null ? "" : v.get(9).toString()).append("</goldGridId>");
					
					data.append("<wordType>").append(v.get(10) == null ? "" : v.get(10).toString()).append("</wordType>");
					data.append("<tableId>").append(v.get(11) == null ? "" : v.get(11).toString()).append("</tableId>");
					data.append("<handOutTime>").append(v.get(12) == null ? "" : v.get(12).toString()).append("</handOutTime>"); // 发送时间
					data.append("<sendToMyRange>").append(v.get(13) == null ? "" : v.get(13).toString()).append("</sendToMyRange>");

					data.append("</result>");
				}
			}
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}
	
	/**
	 * 收文箱
	 *        userId 用户ID orgId 组织ID domainId 单位ID
	 *        pagerOffset pageSize
	 *        byteNumber 公文编号  title 公文标题  securityGrade 密级  writeOrg 发布单位  queryItem 查阅事项
	 *        beginDate开始时间  endDate 结束时间
	 *
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getReceiveFileBox() {
		String result = "";
		StringBuffer data = new StringBuffer();
		Element rootElement = doc.getRootElement();
		int code = 1;
		String message = "正常";
		new HashMap();
		Element orgIdElement = rootElement.getChild("orgId");
		Element userIdElement = rootElement.getChild("userId");
		Element domainIdElement = rootElement.getChild("domainId");
		Element pagerOffsetElement = rootElement.getChild("pagerOffset");
		Element pageSizeElement = rootElement.getChild("pageSize");
		Element byteNumberElement = rootElement.getChild("byteNumber");
		Element titleElement = rootElement.getChild("title");
		Element securityGradeElement = rootElement.getChild("securityGrade");
		Element writeOrgElement = rootElement.getChild("writeOrg");
		Element queryItemElement = rootElement.getChild("queryItem");
		Element beginDateElement = rootElement.getChild("beginDate");
		Element endDateElement = rootElement.getChild("endDate");

		String userId = userIdElement == null ? "" : userIdElement.getValue();
		String orgId = orgIdElement == null ? "" : orgIdElement.getValue();
		String domainId = domainIdElement == null ? "" : domainIdElement.getValue();
		String pagerOffset = pagerOffsetElement == null ? "" : pagerOffsetElement.getValue();
		String pageSize = pageSizeElement == null ? "" : pageSizeElement.getValue();
		String byteNumber = byteNumberElement == null ? "" : byteNumberElement.getValue();
		String title = titleElement == null ? "" : titleElement.getValue();
		String securityGrade = securityGradeElement == null ? "" : securityGradeElement.getValue();
		String writeOrg = writeOrgElement == null ? "" : writeOrgElement.getValue();
		String queryItem = queryItemElement == null ? "" : queryItemElement.getValue();
		String beginDate = beginDateElement == null ? "" : beginDateElement.getValue();
		String endDate = endDateElement == null ? "" : endDateElement.getValue();

		// 参数校验
		if (!"".equals(userId) && !userId.matches("\\d*")) {
			code = -1;
			message = "参数userId类型不正确";
		} else if (!"".equals(orgId) && !orgId.matches("\\d*")) {
			code = -1;
			message = "参数orgId类型不正确";
		} else if (!"".equals(domainId) && !domainId.matches("\\d*")) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if (!"".equals(pagerOffset) && !pagerOffset.matches("\\d*")) {
			code = -1;
			message = "参数pagerOffset类型不正确";
		}
		if (code > 0) {
			Map ctx = new HashMap();
			// 查询条件
			if (byteNumber != null && !"".equals(byteNumber)) {
				ctx.put("queryNumber", byteNumber);
			}
			if (title != null && !"".equals(title)) {
				ctx.put("queryTitle", title);
			}
			if (securityGrade != null && !"".equals(securityGrade)) {
				ctx.put("querySecret", securityGrade);
			}
			if (writeOrg != null && !"".equals(writeOrg)) {
				ctx.put("queryOrg", writeOrg);
			}
			if (queryItem != null && !"".equals(queryItem)) {
				ctx.put("queryItem", queryItem);
			}
			if (beginDate != null && !"".equals(beginDate)) {
				ctx.put("queryBeginDate", beginDate);
			}
			if (endDate != null && !"".equals(endDate)) {
				ctx.put("queryEndDate", endDate);
			}
			// 系统参数
			if (userId != null && !"".equals(userId)) {
				ctx.put("userId", userId);
			}
			if (pagerOffset != null && !"".equals(pagerOffset)) {
				ctx.put("pager.offset", pagerOffset);
			}
			if (pageSize != null && !"".equals(pageSize)) {
				ctx.put("pageSize", pageSize);
			}
			GovDocService service = new GovDocService();
			List list = service.getReceiveFileBox(ctx);
			if (list.size() >= 2) {
				data.append("<pagerOffset>").append(list.get(list.size() - 1)).append("</pagerOffset>");
				data.append("<recordCount>").append(list.get(list.size() - 2)).append("</recordCount>");
				for (int k = 0; k < list.size() - 2; k++) {
					List v = null;
					Object[] objjj = (Object[]) list.get(k);
					v = Arrays.asList(objjj);
					data.append("<result>");
					data.append("<id>").append(v.get(0) == null ? "" : v.get(0).toString()).append("</id>");
					data.append("<byteNumber>").append(v.get(1) == null ? "" : v.get(1).toString()).append("</byteNumber>");
					data.append("<title>").append("<![CDATA[").append(v.get(2) == null ? "" : v.get(2).toString()).append("]]>").append("</title>");
					data.append("<writeOrg>").append(v.get(3) == null ? "" : v.get(3).toString()).append("</writeOrg>");
					data.append("<createdTime>").append(v.get(4) == null ? "" : v.get(4).toString()).append("</createdTime>");
					data.append("<createdEmp>").append(v.get(5) == null ? "" : v.get(5).toString()).append("</createdEmp>");
					data.append("<createdOrg>").append(v.get(6) == null ? "" : v.get(6).toString()).append("</createdOrg>");

					data.append("<link>").append(v.get(7) == null ? "" : v.get(7).toString()).append("</link>");
					data.append("<overSee>").append(v.get(8) == null ? "" : v.get(8).toString()).append("</overSee>");
					data.append("<goldGridId>").append(v.get(9) == null ? "" : v.get(9).toString()).append("</goldGridId>");

					data.append("<wordType>").append(v.get(10) == null ? "" : v.get(10).toString()).append("</wordType>");
					data.append("<tableId>").append(v.get(11) == null ? "" : v.get(11).toString()).append("</tableId>");

					data.append("<handOutTime>").append(v.get(12) == null ? "" : v.get(12).toString()).append("</handOutTime>"); // 发送时间
					data.append("<sendToMyRange>").append(v.get(13) == null ? "" : v.get(13).toString()).append("</sendToMyRange>");
					data.append("<userIsReaded>").append(v.get(14) == null ? "" : v.get(14).toString()).append("</userIsReaded>"); //用户是否已阅

					data.append("<accessoryName>").append(v.get(16) == null ? "" : v.get(16).toString()).append("</accessoryName>"); // 附件名称
					data.append("<accessorySaveName>").append(v.get(17) == null ? "" : v.get(17).toString()).append("</accessorySaveName>"); // 附件保存名称

					data.append("</result>");
				}
			}
		}
		setMessage(code + "", message);
		result = data.toString();
		return result;
	}
}
