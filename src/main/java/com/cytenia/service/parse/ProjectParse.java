/*
 * Turns an XML request into paged project listings. Each method reads its parameters from children
 * of the root element, fills in defaults and checks that the ids and paging values are digit
 * strings. It then calls ProjectService and writes the returned rows as an XML fragment. The
 * fragment is the return value, while a status code and message go to the base class through
 * setMessage: -1 for invalid parameters, 0 when the service gives no result list and 1 on success.
 */
package com.cytenia.service.parse;

import com.cytenia.service.api.project.ProjectService;
import com.cytenia.service.common.AbstractParse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

public class ProjectParse extends AbstractParse {

	public ProjectParse(Document doc) {
		super(doc);
	}
	/**
	 * Lists the user's projects as recordCount, pageCount and one list element per row. Missing
	 * domain, pageSize, curPage and fromModule fall back to 0, 15, 1 and worklog, so only userId
	 * and orgId must be supplied.
	 */
	@SuppressWarnings("unchecked")
	public String getMineProjectList(){
		Element rootElement = this.doc.getRootElement();
		//domain
		String domain = rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();
		domain = "".equals(domain.trim())?"0":domain.trim();
		// userId and orgId are not trimmed, so a value such as " 12" fails the digit check below
		// with a type message instead of being accepted.
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		String orgId = rootElement.getChild("orgId")==null?"":rootElement.getChild("orgId").getValue();
		String orgIdString = rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();
		String pageSize = rootElement.getChild("pageSize")==null?"":rootElement.getChild("pageSize").getValue();
		pageSize = "".equals(pageSize.trim())?"15":pageSize.trim();
		String curPage = rootElement.getChild("curPage")==null?"":rootElement.getChild("curPage").getValue();
		curPage = "".equals(curPage.trim())?"1":curPage.trim();
		String fromModule = rootElement.getChild("fromModule")==null?"":rootElement.getChild("fromModule").getValue();
		fromModule = "".equals(fromModule.trim())?"worklog":fromModule.trim();
		String qText = rootElement.getChild("qText")==null?"":rootElement.getChild("qText").getValue();
		qText = "".equals(qText.trim())?"":qText.trim();
		
		StringBuffer data = new StringBuffer();
		int code = 1;
		String message ="正常";
		// Checks run in order and stop at the first failure, so only one message is reported. The
		// pattern \d* also matches the empty string, which is why emptiness is tested first.
		if("".equals(userId)||"".equals(orgId)){
			code = -1;
			message = "参数必填字段为空";
		}else if("".equals(userId)||userId.matches("\\d*")==false){
			code = -1;
			message = "参数userId类型不正确";
		}else if("".equals(orgId)||orgId.matches("\\d*")==false){
			code = -1;
			message = "参数orgId类型不正确";
		}else if("".equals(domain)||domain.matches("\\d*")==false){
			code = -1;
			message = "参数domain类型不正确";
		}else if("".equals(pageSize)||pageSize.matches("\\d*")==false){
			code = -1;
			message = "参数pageSize类型不正确";
		}else if("".equals(curPage)||curPage.matches("\\d*")==false){
			code = -1;
			message = "参数curPage类型不正确";
		}
		
		
		// A string of digits can still be too long for the conversions below. For example, a
		// pageSize of 9999999999 passes the check but makes Integer.parseInt throw
		// NumberFormatException, as does a userId beyond the long range in the Long constructor.
		if (code>0){
			ProjectService sv= new ProjectService();
		
			Map resMap = new HashMap();
			resMap = sv.getMineProjectList(new Long(domain),new Long(userId),new Long(orgId),orgIdString,
					Integer.parseInt(pageSize),Integer.parseInt(curPage),fromModule, qText);
			List resList = null;
			String recordCount = null;
			String pageCount = null;
			// A null map and a map without resultList both end as code 0. recordCount and
			// pageCount become empty strings when absent.
			if(resMap!=null){
				resList = (List)resMap.get("resultList");
				recordCount = resMap.get("recordCount")==null?"":resMap.get("recordCount").toString();
				pageCount = resMap.get("pageCount")==null?"":resMap.get("pageCount").toString();
			}

			if (resList != null) {
				code = 1;
				message = "获取我的项目列表信息 成功";
				data.append("<recordCount>").append(recordCount).append("</recordCount>");
				data.append("<pageCount>").append(pageCount).append("</pageCount>");
				int listSize = resList.size();
				Object[] obj = null;
				// Each row must be an Object array holding id, name and code at indices 0 to 2.
				// Only the name is wrapped in CDATA; the other values are appended in their
				// toString form.
				for (int i = 0; i < listSize; i++) {
					obj = (Object[]) resList.get(i);
					data.append("<list>");
						data.append("<id>").append(obj[0]).append("</id>");
						data.append("<name>").append("<![CDATA[").append(obj[1])
							.append("]]>").append("</name>");
						data.append("<code>").append(obj[2]).append("</code>");
					data.append("</list>");
				}
			} else {
				code = 0;
				message = "获取我的项目列表信息 失败";
			}
		}
		// The status is set on every path; after a validation failure the returned fragment is
		// empty.
		super.setMessage(code + "", message);
		return data.toString();
	}
	/**
	 * Lists the tasks of one project. It needs projectId as well as userId and orgId, and each row
	 * yields only id and name.
	 */
	@SuppressWarnings("unchecked")
	public String getProjectTaskList(){
		Element rootElement = this.doc.getRootElement();
		//domain
		String domain = rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();
		domain = "".equals(domain.trim())?"0":domain.trim();
		String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		String orgId = rootElement.getChild("orgId")==null?"":rootElement.getChild("orgId").getValue();
		String orgIdString = rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();
		String flagHasPager = rootElement.getChild("flagHasPager")==null?"":rootElement.getChild("flagHasPager").getValue();
		flagHasPager = "".equals(flagHasPager.trim())?"1":flagHasPager.trim();
		String pageSize = rootElement.getChild("pageSize")==null?"":rootElement.getChild("pageSize").getValue();
		pageSize = "".equals(pageSize.trim())?"15":pageSize.trim();
		// With flagHasPager at its default of 1, the paging input is overridden to pageSize 999999
		// and curPage 1, so all tasks come back in one page. Any other value, such as 0, keeps the
		// given pageSize (default 15) and curPage.
		pageSize = "1".equals(flagHasPager)?"999999":pageSize;
		String curPage = rootElement.getChild("curPage")==null?"":rootElement.getChild("curPage").getValue();
		curPage = "".equals(curPage.trim())?"1":curPage.trim();
		curPage = "1".equals(flagHasPager)?"1":curPage;
		String fromModule = rootElement.getChild("fromModule")==null?"":rootElement.getChild("fromModule").getValue();
		fromModule = "".equals(fromModule.trim())?"worklog":fromModule.trim();
		// projectId is trimmed at once and has no default, so an absent or blank element gives the
		// empty-field message.
		String projectId = rootElement.getChild("projectId")==null?"":rootElement.getChild("projectId").getValue().trim();
		String qText = rootElement.getChild("qText")==null?"":rootElement.getChild("qText").getValue();
		qText = "".equals(qText.trim())?"":qText.trim();
		
		StringBuffer data = new StringBuffer();
		int code = 1;
		String message ="正常";
		if("".equals(userId)||"".equals(orgId) ||"".equals(projectId) ){
			code = -1;
			message = "参数必填字段为空";
		}else if("".equals(userId)||userId.matches("\\d*")==false){
			code = -1;
			message = "参数userId类型不正确";
		}else if("".equals(orgId)||orgId.matches("\\d*")==false){
			code = -1;
			message = "参数orgId类型不正确";
		}else if("".equals(domain)||domain.matches("\\d*")==false){
			code = -1;
			message = "参数domain类型不正确";
		}else if("".equals(flagHasPager)||flagHasPager.matches("\\d*")==false){
			code = -1;
			message = "参数flagHasPager类型不正确";
		}else if("".equals(pageSize)||pageSize.matches("\\d*")==false){
			code = -1;
			message = "参数pageSize类型不正确";
		}else if("".equals(curPage)||curPage.matches("\\d*")==false){
			code = -1;
			message = "参数curPage类型不正确";
		}else if("".equals(projectId)||projectId.matches("\\d*")==false){
			code = -1;
			message = "参数projectId类型不正确";
		}
		
		
		if (code>0){
			ProjectService sv= new ProjectService();
		
			Map resMap = new HashMap();
			resMap = sv.getProjectTaskList(new Long(domain),new Long(userId),new Long(orgId),orgIdString,
					Integer.parseInt(pageSize),Integer.parseInt(curPage),fromModule,new Long(projectId), qText);
			List resList = null;
			String recordCount = null;
			String pageCount = null;
			if(resMap!=null){
				resList = (List)resMap.get("resultList");
				recordCount = resMap.get("recordCount")==null?"":resMap.get("recordCount").toString();
				pageCount = resMap.get("pageCount")==null?"":resMap.get("pageCount").toString();
			}

			if (resList != null) {
				code = 1;
				message = "获取项目任务列表信息 成功";
				data.append("<recordCount>").append(recordCount).append("</recordCount>");
				data.append("<pageCount>").append(pageCount).append("</pageCount>");
				int listSize = resList.size();
				Object[] obj = null;
				for (int i = 0; i < listSize; i++) {
					obj = (Object[]) resList.get(i);
					data.append("<list>");
						data.append("<id>").append(obj[0]).append("</id>");
						data.append("<name>").append("<![CDATA[").append(obj[1])
							.append("]]>").append("</name>");
					data.append("</list>");
				}
			} else {
				code = 0;
				message = "获取项目任务列表信息 失败";
			}
		}
		super.setMessage(code + "", message);
		return data.toString();
	}
}
