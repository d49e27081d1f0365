/*
 * Handles calendar-event requests. Each public method reads its parameters from the root of the
 * inherited JDOM document, checks them in a fixed order, then calls EventService, or LeaderEventBD
 * for leader-calendar links, and appends the results as XML fragments to a string. Every public
 * method reports its outcome through setMessage: code -1 for rejected input, 0 when the service
 * returns null or reports failure, and 1 on success. Callers must read that status as well as the
 * text, which is empty on failure and for write operations. displayList builds its own HQL query,
 * reshapes the rows in randerEventDisplayList and emits them per date through getListStr.
 * saveEvent and updateEvent both use getEventMapByEvent to mirror a personal event into the leader
 * calendar.
 */
package com.cytenia.service.parse;

import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.ezoffice.workmanager.event.po.OaLeaderEventPO;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.event.util.EventUtil;
import com.cytenia.ezoffice.workmanager.event.vo.EventVO;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.i18n.Resource;
import com.cytenia.service.api.event.EventService;
import com.cytenia.service.common.AbstractParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日程解析类
**/
public class EventParse extends AbstractParse {

	/**
	 * Hands the request document to AbstractParse; every method then reads its parameters from
	 * that document's root, so one instance answers requests against one document.
	 */
	public EventParse(Document doc) {
		super(doc);
	}
	
	/**
	 * 获取日程列表：获取我的日程，获取下属日程
	 * @return
	 */
	public String getEventList() {
		Element rootElement = doc.getRootElement();
		
		// A missing element and a blank one both become an empty string. domainId, pageSize and
		// curPage then fall back to 0, 15 and 1, and queryByDate to 0, so only queryEmpId is
		// really required.
		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String pageSize = rootElement.getChild("pageSize") == null ? "" : rootElement.getChild("pageSize").getValue().trim();			//每页记录数
		pageSize = "".equals(pageSize) ? "15" : pageSize;
		String curPage = rootElement.getChild("curPage") == null ? "" : rootElement.getChild("curPage").getValue().trim();				//当前页码
		curPage = "".equals(curPage) ? "1" : curPage;
		String queryEmpId = rootElement.getChild("queryEmpId") == null ? "" : rootElement.getChild("queryEmpId").getValue().trim();	//查询人员ID
		String queryByDate = rootElement.getChild("queryByDate") == null ? "" : rootElement.getChild("queryByDate").getValue().trim();	//按日期过滤
		queryByDate = "".equals(queryByDate) ? "0" : queryByDate;
		String queryBeginDate = rootElement.getChild("queryBeginDate") == null ? "" : rootElement.getChild("queryBeginDate").getValue().trim();	//起始日期
		String queryEndDate = rootElement.getChild("queryEndDate") == null ? "" : rootElement.getChild("queryEndDate").getValue().trim();			//结束日期
		String queryTitle = rootElement.getChild("queryTitle") == null ? "" : rootElement.getChild("queryTitle").getValue().trim();		//按标题过滤
		
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(queryEmpId) ) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(queryEmpId) && ! queryEmpId.matches("\\d*") ) {
			code = -1;
			message = "参数queryEmpId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if ( ! "".equals(pageSize) && ! pageSize.matches("\\d*") ) {
			code = -1;
			message = "参数pageSize类型不正确";
		} else if ( ! "".equals(curPage) && ! curPage.matches("\\d*") ) {
			code = -1;
			message = "参数curPage类型不正确";
		} else if ( ! "".equals(queryByDate) && ! "0".equals(queryByDate) && ! "1".equals(queryByDate) ) {
			code = -1;
			message = "参数queryByDate类型不正确";
		} else if ( ! "".equals(queryBeginDate) && ! checkDateForm(queryBeginDate) ) {
			code = -1;
			message = "参数queryBeginDate格式不正确";
		} else if ( ! "".equals(queryEndDate) && ! checkDateForm(queryEndDate) ) {
			code = -1;
			message = "参数queryEndDate格式不正确";
		}		
		
		//Step 2 获取日程列表
		if( code > 0 ) {
			EventService es = new EventService();
			// Paging and filter values go to the service as boxed numbers and raw strings. With no
			// pageSize or curPage in the request, this asks for page 1 with 15 rows.
			Map resMap = es.getEventListMap( new Long(domainId), new Integer(pageSize), new Integer(curPage), 
												new Long(queryEmpId), queryByDate, queryBeginDate, queryEndDate, queryTitle );
			if( resMap != null ) {
				code = 1;
				message = "获取某用户的日程列表。【我的日程、下属日程】成功";
				
				// Missing counts are written as 0 rather than left out, so whenever the service
				// answered, the reply always carries both count tags.
				String recordCount = resMap.get("recordCount") == null ? "0" : resMap.get("recordCount").toString();
				String pageCount = resMap.get("pageCount") == null ? "0" : resMap.get("pageCount").toString();
				sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
				sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
				
				// The list entry is read without a null check, and every element is cast to
				// EventVO. Only title and address are wrapped in CDATA; other values are appended
				// as their toString text. A null address, echo mode or echo date is printed as an
				// empty string.
				List resList = (List)resMap.get("list");
				int resListSize = resList.size();
				EventVO vo = null;
				for( int i = 0; i < resListSize; i++ ) {
					vo = (EventVO) resList.get(i);
					
					sbResult.append("<list>");
					sbResult.append("<id>").append(vo.getEventId()).append("</id>");
					sbResult.append("<eventTitle>").append("<![CDATA[").append(vo.getEventTitle()).append("]]>").append("</eventTitle>");
					sbResult.append("<eventAddress>").append("<![CDATA[").append(vo.getEventAddress()==null?"":vo.getEventAddress()).append("]]>").append("</eventAddress>");
					sbResult.append("<eventOnTimeMode>").append(vo.getOnTimeMode()).append("</eventOnTimeMode>");
					sbResult.append("<eventBeginDate>").append(vo.getEventBeginDateFormat()).append("</eventBeginDate>");
					sbResult.append("<eventEndDate>").append(vo.getEventEndDateFormat()).append("</eventEndDate>");
					sbResult.append("<eventFullDay>").append(vo.getEventFullDay()).append("</eventFullDay>");
					sbResult.append("<eventBeginTime>").append(vo.getEventBeginTime()).append("</eventBeginTime>");
					sbResult.append("<eventEndTime>").append(vo.getEventEndTime()).append("</eventEndTime>");
					sbResult.append("<eventOnTimeContent>").append(vo.getOnTimeContent()).append("</eventOnTimeContent>");
					sbResult.append("<eventEchoMode>").append(vo.getEchoMode()==null?"":vo.getEchoMode().toString()).append("</eventEchoMode>");
					sbResult.append("<eventEchoBeginDate>").append(vo.getEchoBeginTimeFormat()==null?"":vo.getEchoBeginTimeFormat()).append("</eventEchoBeginDate>");
					sbResult.append("<eventEchoEndDate>").append(vo.getEchoEndTimeFormat()==null?"":vo.getEchoEndTimeFormat()).append("</eventEchoEndDate>");
					sbResult.append("<createEmpId>").append(vo.getEventEmpId()).append("</createEmpId>");
					sbResult.append("<createEmp>").append(vo.getEventEmpName()).append("</createEmp>");
					sbResult.append("</list>");
				}
			} else {
				// A null map from the service is the only failure signal here; it gives code 0 and
				// an empty result.
				code = 0;
				message = "获取某用户的日程列表。【我的日程、下属日程】失败";
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 *获取领导日程列表
	 *@return
	 */
	public String getLeaderEventList() {
		// Reads the same paging and date parameters as getEventList but filters by queryContent
		// instead of queryTitle. It lists OaLeaderEventPO rows from getLeaderEventListMap.
		Element rootElement = doc.getRootElement();
		
		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String pageSize = rootElement.getChild("pageSize") == null ? "" : rootElement.getChild("pageSize").getValue().trim();			//每页记录数
		pageSize = "".equals(pageSize) ? "15" : pageSize;
		String curPage = rootElement.getChild("curPage") == null ? "" : rootElement.getChild("curPage").getValue().trim();				//当前页码
		curPage = "".equals(curPage) ? "1" : curPage;
		String queryEmpId = rootElement.getChild("queryEmpId") == null ? "" : rootElement.getChild("queryEmpId").getValue().trim();	//查询人员ID
		String queryByDate = rootElement.getChild("queryByDate") == null ? "" : rootElement.getChild("queryByDate").getValue().trim();	//按日期过滤
		queryByDate = "".equals(queryByDate) ? "0" : queryByDate;
		String queryBeginDate = rootElement.getChild("queryBeginDate") == null ? "" : rootElement.getChild("queryBeginDate").getValue().trim();	//起始日期
		String queryEndDate = rootElement.getChild("queryEndDate") == null ? "" : rootElement.getChild("queryEndDate").getValue().trim();			//结束日期
		String queryContent = rootElement.getChild("queryContent") == null ? "" : rootElement.getChild("queryContent").getValue().trim();		//按内容过滤
		
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(queryEmpId) ) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(queryEmpId) && ! queryEmpId.matches("\\d*") ) {
			code = -1;
			message = "参数queryEmpId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if ( ! "".equals(pageSize) && ! pageSize.matches("\\d*") ) {
			code = -1;
			message = "参数pageSize类型不正确";
		} else if ( ! "".equals(curPage) && ! curPage.matches("\\d*") ) {
			code = -1;
			message = "参数curPage类型不正确";
		} else if ( ! "".equals(queryByDate) && ! queryByDate.matches("\\d*") ) {
			code = -1;
			message = "参数queryByDate类型不正确";
		} else if ( ! "".equals(queryBeginDate) && ! checkDateForm(queryBeginDate) ) {
			code = -1;
			message = "参数queryBeginDate格式不正确";
		} else if ( ! "".equals(queryEndDate) && ! checkDateForm(queryEndDate) ) {
			code = -1;
			message = "参数queryEndDate格式不正确";
		}		
		
		//Step 2 获取领导日程列表
		if( code > 0 ) {
			EventService es = new EventService();
			Map resMap = es.getLeaderEventListMap( new Long(domainId), new Integer(pageSize), new Integer(curPage), 
												new Long(queryEmpId), queryByDate, queryBeginDate, queryEndDate, queryContent );
			if( resMap != null ) {
				code = 1;
				message = "获取某用户的日程列表。【领导日程】成功";
				
				String recordCount = resMap.get("recordCount") == null ? "0" : resMap.get("recordCount").toString();
				String pageCount = resMap.get("pageCount") == null ? "0" : resMap.get("pageCount").toString();
				sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
				sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
				
				List resList = (List)resMap.get("list");
				int resListSize = resList.size();
				// Each element is cast to OaLeaderEventPO. Only the content is wrapped in CDATA;
				// the date and day type are printed as their toString text.
				OaLeaderEventPO po = null;
				for( int i = 0; i < resListSize; i++ ) {
					po = (OaLeaderEventPO) resList.get(i);
					
					sbResult.append("<list>");
					sbResult.append("<id>").append(po.getEventId()).append("</id>");
					sbResult.append("<eventDate>").append(po.getEventDate()).append("</eventDate>");
					sbResult.append("<eventContent>").append("<![CDATA[").append(po.getEventContent()).append("]]>").append("</eventContent>");
					sbResult.append("<eventDayType>").append(po.getDayType()).append("</eventDayType>");
					sbResult.append("</list>");
				}
			} else {
				code = 0;
				message = "获取某用户的日程列表。【领导日程】失败";
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 * 获取日程列表：天视图
	 * @return
	 */
	public String getEventListByDay() {
		// queryDate is optional here: an empty value passes validation and reaches the service as
		// an empty string.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String queryEmpId = rootElement.getChild("queryEmpId") == null ? "" : rootElement.getChild("queryEmpId").getValue().trim();	//查询人员ID
		String queryDate = rootElement.getChild("queryDate") == null ? "" : rootElement.getChild("queryDate").getValue().trim();			//查询日期
		
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(queryEmpId) ) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(queryEmpId) && ! queryEmpId.matches("\\d*") ) {
			code = -1;
			message = "参数queryEmpId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if ( ! "".equals(queryDate) && ! checkDateForm(queryDate) ) {
			code = -1;
			message = "参数queryDate格式不正确";
		}
		
		//Step 2 获取日程列表：天视图
		if( code > 0 ) {
			EventService es = new EventService();
			// The service returns a plain list rather than a paged map, so no count tags are
			// written, and each element must be an EventVO.
			List resList = es.getEventListByDay( new Long(domainId), new Long(queryEmpId), queryDate );
			if( resList != null ) {
				code = 1;
				message = "获取某用户的日程天视图列表。【我的日程、下属日程】成功";
				
				int resListSize = resList.size();
				EventVO vo = null;
				for( int i = 0; i < resListSize; i++ ) {
					vo = (EventVO) resList.get(i);
					
					sbResult.append("<list>");
					sbResult.append("<id>").append(vo.getEventId()).append("</id>");
					sbResult.append("<eventTitle>").append("<![CDATA[").append(vo.getEventTitle()).append("]]>").append("</eventTitle>");
					sbResult.append("<eventAddress>").append("<![CDATA[").append(vo.getEventAddress()==null?"":vo.getEventAddress()).append("]]>").append("</eventAddress>");
					sbResult.append("<eventFullDay>").append(vo.getEventFullDay()).append("</eventFullDay>");
					sbResult.append("<eventBeginTime>").append(vo.getEventBeginTime()).append("</eventBeginTime>");
					sbResult.append("<eventEndTime>").append(vo.getEventEndTime()).append("</eventEndTime>");
					sbResult.append("<eventContent>").append("<![CDATA[").append(vo.getEventContent()).append("]]>").append("</eventContent>");
					sbResult.append("<eventOnTimeMode>").append(vo.getOnTimeMode()).append("</eventOnTimeMode>");

					sbResult.append("<createEmpId>").append(vo.getEventEmpId()).append("</createEmpId>");
					sbResult.append("<createEmp>").append(vo.getEventEmpName()).append("</createEmp>");
					// canDelete and canModify are copied straight from the VO, so the per-event
					// permission decision lies with the service, not with this method.
					sbResult.append("<canDelete>").append(vo.getCanDelete()).append("</canDelete>");
					sbResult.append("<canModify>").append(vo.getCanModify()).append("</canModify>");
					sbResult.append("</list>");
				}
			} else {
				code = 0;
				message = "获取某用户的日程天视图列表。【我的日程、下属日程】失败";
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 * 获取日程统计信息：在月视图中使用
	 * @return
	 */
	public String getEventStaticInfo() {
		// Returns one list element per date with its event count for month-view use. Both date
		// bounds are optional; only their form is checked.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String queryEmpId = rootElement.getChild("queryEmpId") == null ? "" : rootElement.getChild("queryEmpId").getValue().trim();	//查询人员ID
		String queryBeginDate = rootElement.getChild("queryBeginDate") == null ? "" : rootElement.getChild("queryBeginDate").getValue().trim();	//起始日期
		String queryEndDate = rootElement.getChild("queryEndDate") == null ? "" : rootElement.getChild("queryEndDate").getValue().trim();			//结束日期
		
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(queryEmpId) ) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(queryEmpId) && ! queryEmpId.matches("\\d*") ) {
			code = -1;
			message = "参数queryEmpId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if ( ! "".equals(queryBeginDate) && ! checkDateForm(queryBeginDate) ) {
			code = -1;
			message = "参数queryBeginDate格式不正确";
		} else if ( ! "".equals(queryEndDate) && ! checkDateForm(queryEndDate) ) {
			code = -1;
			message = "参数queryEndDate格式不正确";
		}
		
		//Step 2 获取日程统计信息
		if( code > 0 ) {
			EventService es = new EventService();
			// Unlike the other queries, parameters go to the service as a map of strings. domainId
			// is already defaulted to 0, and queryEmpId is left unconverted.
			Map paraMap = new HashMap();
			paraMap.put("domainId", domainId.toString());
			paraMap.put("queryEmpId", queryEmpId);
			paraMap.put("queryBeginDate", queryBeginDate);
			paraMap.put("queryEndDate", queryEndDate);
			Map resMap = es.getEventStaticInfo( paraMap );
			if( resMap != null ) {
				code = 1;
				message = "获取某用户的日程统计信息。【我的日程、下属日程】成功";
				
				// Entries are emitted in the returned map's iteration order. Keys and values are
				// written with toString, so the date text and count format come from the service.
				Iterator it = resMap.entrySet().iterator();
				while (it.hasNext()) {
					sbResult.append("<list>");
					Map.Entry entry = (Map.Entry) it.next();
					sbResult.append("<eventDate>").append(entry.getKey()).append("</eventDate>");
					sbResult.append("<eventCount>").append( entry.getValue() ).append("</eventCount>");
					sbResult.append("</list>");
				}

			} else {
				code = 0;
				message = "获取某用户的日程统计信息。【我的日程、下属日程】失败";
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 * 获取领导日程统计信息
	 * @return
	 */
	public String getLeaderEventStaticInfo() {
		// Validation is the same as in getEventStaticInfo, but the ids are converted to Long and
		// the counts come from the leader-calendar service call.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String queryEmpId = rootElement.getChild("queryEmpId") == null ? "" : rootElement.getChild("queryEmpId").getValue().trim();	//查询人员ID
		String queryBeginDate = rootElement.getChild("queryBeginDate") == null ? "" : rootElement.getChild("queryBeginDate").getValue().trim();	//起始日期
		String queryEndDate = rootElement.getChild("queryEndDate") == null ? "" : rootElement.getChild("queryEndDate").getValue().trim();			//结束日期
		
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(queryEmpId) ) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(queryEmpId) && ! queryEmpId.matches("\\d*") ) {
			code = -1;
			message = "参数queryEmpId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if ( ! "".equals(queryBeginDate) && ! checkDateForm(queryBeginDate) ) {
			code = -1;
			message = "参数queryBeginDate格式不正确";
		} else if ( ! "".equals(queryEndDate) && ! checkDateForm(queryEndDate) ) {
			code = -1;
			message = "参数queryEndDate格式不正确";
		}
		
		//Step 2 获取日程统计信息
		if( code > 0 ) {
			EventService es = new EventService();
			Map resMap = es.getLeaderEventStaticInfo( new Long(domainId), new Long(queryEmpId), 
											queryBeginDate, queryEndDate );
			if( resMap != null ) {
				code = 1;
				message = "获取某用户的日程统计信息。【领导日程】成功";
				
				Iterator it = resMap.entrySet().iterator();
				while (it.hasNext()) {
					sbResult.append("<list>");
					Map.Entry entry = (Map.Entry) it.next();
					sbResult.append("<eventDate>").append(entry.getKey()).append("</eventDate>");
					sbResult.append("<eventCount>").append( entry.getValue() ).append("</eventCount>");
					sbResult.append("</list>");
				}

			} else {
				code = 0;
				message = "获取某用户的日程统计信息。【领导日程】失败";
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 * 保存日程（新增）
	 * @return
	 */
	public String saveEvent() {
		// Only userId, userName and eventTitle are required. A missing element takes a default:
		// eventAttr 1; eventFullDay, both times, eventRemind, noteRemindMode and onTimeMode 0. An
		// element that is present but blank stays an empty string instead.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue().trim();				//用户ID
		String userName = rootElement.getChild("userName") == null ? "" : rootElement.getChild("userName").getValue().trim();			//用户名字
		String eventTitle = rootElement.getChild("eventTitle") == null ? "" : rootElement.getChild("eventTitle").getValue().trim();		//日程标题
		String eventAddress = rootElement.getChild("eventAddress") == null ? "" : rootElement.getChild("eventAddress").getValue().trim();//日程地址
		String eventAttr = rootElement.getChild("eventAttr") == null ? "1" : rootElement.getChild("eventAttr").getValue().trim();		//日程类型，0普通日程，1领导日程
		String eventBeginDate = rootElement.getChild("eventBeginDate") == null ? "" : rootElement.getChild("eventBeginDate").getValue().trim();	//开始日期
		String eventEndDate = rootElement.getChild("eventEndDate") == null ? "" : rootElement.getChild("eventEndDate").getValue().trim();			//结束日期
		String eventFullDay = rootElement.getChild("eventFullDay") == null ? "0" : rootElement.getChild("eventFullDay").getValue().trim();		//是否全天
		String eventBeginTime = rootElement.getChild("eventBeginTime") == null ? "0" : rootElement.getChild("eventBeginTime").getValue().trim();	//开始时间：全天时该字段值为0
		String eventEndTime = rootElement.getChild("eventEndTime") == null ? "0" : rootElement.getChild("eventEndTime").getValue().trim();			//结束时间：全天时该字段值为0
		String eventRemind = rootElement.getChild("eventRemind") == null ? "0" : rootElement.getChild("eventRemind").getValue().trim();	//是否提醒:0不提醒1提醒
		String noteRemindMode = rootElement.getChild("noteRemindMode") == null ? "0" : rootElement.getChild("noteRemindMode").getValue().trim();		//提醒方式
		String attend = rootElement.getChild("attend") == null ? "" : rootElement.getChild("attend").getValue().trim();					//参与人名称列表：多人间分号分隔
		String attendId = rootElement.getChild("attendId") == null ? "" : rootElement.getChild("attendId").getValue().trim();			//参与人ID列表
		String eventContent = rootElement.getChild("eventContent") == null ? "" : rootElement.getChild("eventContent").getValue().trim();	//日程内容
		
		String onTimeMode = rootElement.getChild("onTimeMode") == null ? "0" : rootElement.getChild("onTimeMode").getValue().trim();		//重复方式：0无重复
		String onTimeContent = rootElement.getChild("onTimeContent") == null ? "" : rootElement.getChild("onTimeContent").getValue().trim();		//重复内容: 重复方式有效时必填
		String echoMode = rootElement.getChild("echoMode") == null ?  "" : rootElement.getChild("echoMode").getValue().trim();			//重复截止方式
		String echoBeginDate = rootElement.getChild("echoBeginDate") == null ?  "" : rootElement.getChild("echoBeginDate").getValue().trim();		//重复开始日期
		String echoEndDate = rootElement.getChild("echoEndDate") == null ?  "" : rootElement.getChild("echoEndDate").getValue().trim();		//重复结束日期

		// orgName and orgId are not validated; they are used only when building the
		// leader-calendar map after a save.
		String orgName = rootElement.getChild("orgName") == null ?  "" : rootElement.getChild("orgName").getValue().trim();		
		String orgId = rootElement.getChild("orgId") == null ?  "" : rootElement.getChild("orgId").getValue().trim();		
		String result = "";
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(userId) || "".equals(userName) || "".equals(eventTitle)) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(userId) && ! userId.matches("\\d*") ) {
			code = -1;
			message = "参数userId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if ( ! "".equals(eventBeginDate) && ! checkDateForm(eventBeginDate) ) {
			code = -1;
			message = "参数eventBeginDate格式不正确";
		} else if ( ! "".equals(eventEndDate) && ! checkDateForm(eventEndDate) ) {
			code = -1;
			message = "参数eventEndDate格式不正确";
		} else if ( ! "".equals(eventFullDay) && ! "0".equals(eventFullDay) && ! "1".equals(eventFullDay) ) {
			code = -1;
			message = "参数eventFullDay不正确";
		} else if ( ! "".equals(eventBeginTime) && ! eventBeginTime.matches("\\d*") ) {
			code = -1;
			message = "参数eventBeginTime类型不正确";
		} else if ( ! "".equals(eventEndTime) && ! eventEndTime.matches("\\d*") ) {
			code = -1;
			message = "参数eventEndTime类型不正确";
		} else if ( ! "".equals(eventRemind) && ! "0".equals(eventRemind) && ! "1".equals(eventRemind) ) {
			code = -1;
			message = "参数eventRemind不正确";
		} else if ( ! "".equals(noteRemindMode) && ! "0".equals(noteRemindMode) && ! "1".equals(noteRemindMode) ) {
			code = -1;
			message = "参数noteRemindMode不正确";
		} else if ( ! "".equals(onTimeMode) && ! "0".equals(onTimeMode) && ! "1".equals(onTimeMode) && ! "2".equals(onTimeMode) && ! "3".equals(onTimeMode) && ! "4".equals(onTimeMode)) {
			code = -1;
			message = "参数onTimeMode类型不正确";
		} else if ( ! "".equals(onTimeContent) && ! checkOnTimeContent(onTimeMode, onTimeContent) ) {
			code = -1;
			message = "参数onTimeContent类型不正确";
		} else if ( ! "".equals(echoBeginDate) && ! checkDateForm(echoBeginDate) ) {
			code = -1;
			message = "参数echoBeginDate格式不正确";
		} else if ( ! "".equals(echoEndDate) && ! checkDateForm(echoEndDate) ) {
			code = -1;
			message = "参数echoEndDate格式不正确";
		}
		
		//Step 2 保存（新增）日程
		if( code > 0 ) {
			EventService es = new EventService();

			// A null id from the service is the only failure signal. The eventAttr read from the
			// request is passed as the last argument.
			Long eventId = es.saveEvent( new Long(domainId), new Long(userId), userName, eventTitle, eventAddress, eventBeginDate, eventEndDate, 
							eventFullDay, eventBeginTime, eventEndTime, eventRemind, noteRemindMode, attend, attendId, eventContent, 
							onTimeMode, onTimeContent, echoMode, echoBeginDate, echoEndDate, eventAttr );
			if( eventId != null ) {
				// After a successful save, the leader link is attempted only when LeaderEventBD
				// reports the user as a configured leader. userId is known to be digits within
				// long range here, because new Long already accepted it above.
				LeaderEventBD leadbd = new LeaderEventBD();
				boolean tempFlag = leadbd.isSetedLeader(Long.parseLong(userId));//查询当前人是否是领导
				if(tempFlag) {
					// The event is reloaded by its new id, so getEventMapByEvent reads the stored
					// times and repeat settings rather than the raw request strings. Only an event
					// whose stored attribute is exactly 1 is mirrored.
					EventPO event = es.loadEvent(String.valueOf(eventId));
					if(event.getEventAttr().equals("1")){
							Map<String,String> tempAddMap = getEventMapByEvent(event,userName,userId,orgName,orgId,domainId,eventBeginDate, eventEndDate);
							// A non-null id from saveToMyEvent is parsed as a long and set as the
							// reloaded event's TBID. The DRrc flag is set to 0, which loadEvent
							// reads as the user's own event rather than one that came from a
							// leader.
							String eventTbIDTemp = leadbd.saveToMyEvent(tempAddMap);
							if(eventTbIDTemp!= null){
								event.setEventTBID(Long.parseLong(eventTbIDTemp));
								event.setEventIsDRrc("0");
							}
						}
					}
					
				// Success is reported whenever the personal event was saved, whether or not the
				// leader-link step ran or returned an id.
				code = 1;
				message = "保存（新增）日程【我的日程】成功";
			} else {
				code = 0;
				message = "保存（新增）日程【我的日程】失败";
			}
		}
		setMessage(code + "", message);
		// The returned string is always empty; the outcome is carried only by setMessage.
		return result;
	}
	
	/**
	 * 更新（修改）日程
	 * @return
	 */
	public String updateEvent() {
		// Takes the same fields as saveEvent plus a required eventId, and after a successful
		// update mirrors the change into the leader-calendar entry.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue().trim();				//用户ID
		String userName = rootElement.getChild("userName") == null ? "" : rootElement.getChild("userName").getValue().trim();			//用户名字
		String eventId = rootElement.getChild("eventId") == null ? "" : rootElement.getChild("eventId").getValue().trim();				//日程ID
		String eventTitle = rootElement.getChild("eventTitle") == null ? "" : rootElement.getChild("eventTitle").getValue().trim();		//日程标题
		String eventAddress = rootElement.getChild("eventAddress") == null ? "" : rootElement.getChild("eventAddress").getValue().trim();//日程地址
		String eventBeginDate = rootElement.getChild("eventBeginDate") == null ? "" : rootElement.getChild("eventBeginDate").getValue().trim();	//开始日期
		String eventAttr = rootElement.getChild("eventAttr") == null ? "1" : rootElement.getChild("eventAttr").getValue().trim();		//日程类型，0普通日程，1领导日程
		String eventEndDate = rootElement.getChild("eventEndDate") == null ? "" : rootElement.getChild("eventEndDate").getValue().trim();			//结束日期
		String eventFullDay = rootElement.getChild("eventFullDay") == null ? "0" : rootElement.getChild("eventFullDay").getValue().trim();		//是否全天
		String eventBeginTime = rootElement.getChild("eventBeginTime") == null ? "0" : rootElement.getChild("eventBeginTime").getValue().trim();	//开始时间：全天时该字段值为0
		String eventEndTime = rootElement.getChild("eventEndTime") == null ? "0" : rootElement.getChild("eventEndTime").getValue().trim();			//结束时间：全天时该字段值为0
		String eventRemind = rootElement.getChild("eventRemind") == null ? "0" : rootElement.getChild("eventRemind").getValue().trim();	//是否提醒:0不提醒1提醒
		String noteRemindMode = rootElement.getChild("noteRemindMode") == null ? "0" : rootElement.getChild("noteRemindMode").getValue().trim();		//提醒方式
		String attend = rootElement.getChild("attend") == null ? "" : rootElement.getChild("attend").getValue().trim();					//参与人名称列表：多人间分号分隔
		String attendId = rootElement.getChild("attendId") == null ? "" : rootElement.getChild("attendId").getValue().trim();			//参与人ID列表
		String eventContent = rootElement.getChild("eventContent") == null ? "" : rootElement.getChild("eventContent").getValue().trim();	//日程内容
		
		String onTimeMode = rootElement.getChild("onTimeMode") == null ? "0" : rootElement.getChild("onTimeMode").getValue().trim();		//重复方式：0无重复
		String onTimeContent = rootElement.getChild("onTimeContent") == null ? "" : rootElement.getChild("onTimeContent").getValue().trim();		//重复内容: 重复方式有效时必填
		String echoMode = rootElement.getChild("echoMode") == null ?  "" : rootElement.getChild("echoMode").getValue().trim();			//重复截止方式
		String echoBeginDate = rootElement.getChild("echoBeginDate") == null ?  "" : rootElement.getChild("echoBeginDate").getValue().trim();		//重复开始日期
		String echoEndDate = rootElement.getChild("echoEndDate") == null ?  "" : rootElement.getChild("echoEndDate").getValue().trim();		//重复结束日期

		String orgName = rootElement.getChild("orgName") == null ?  "" : rootElement.getChild("orgName").getValue().trim();		
		String orgId = rootElement.getChild("orgId") == null ?  "" : rootElement.getChild("orgId").getValue().trim();	
		String result = "";
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(userId) || "".equals(userName) || "".equals(eventId) || "".equals(eventTitle)) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(userId) && ! userId.matches("\\d*") ) {
			code = -1;
			message = "参数userId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if ( ! "".equals(eventId) && ! eventId.matches("\\d*") ) {
			code = -1;
			message = "参数eventId类型不正确";
		} else if ( ! "".equals(eventBeginDate) && ! checkDateForm(eventBeginDate) ) {
			code = -1;
			message = "参数eventBeginDate格式不正确";
		} else if ( ! "".equals(eventEndDate) && ! checkDateForm(eventEndDate) ) {
			code = -1;
			message = "参数eventEndDate格式不正确";
		} else if ( ! "".equals(eventFullDay) && ! "0".equals(eventFullDay) && ! "1".equals(eventFullDay) ) {
			code = -1;
			message = "参数eventFullDay不正确";
		} else if ( ! "".equals(eventBeginTime) && ! eventBeginTime.matches("\\d*") ) {
			code = -1;
			message = "参数eventBeginTime类型不正确";
		} else if ( ! "".equals(eventEndTime) && ! eventEndTime.matches("\\d*") ) {
			code = -1;
			message = "参数eventEndTime类型不正确";
		} else if ( ! "".equals(eventRemind) && ! "0".equals(eventRemind) && ! "1".equals(eventRemind) ) {
			code = -1;
			message = "参数eventRemind不正确";
		} else if ( ! "".equals(noteRemindMode) && ! "0".equals(noteRemindMode) && ! "1".equals(noteRemindMode) ) {
			code = -1;
			message = "参数noteRemindMode不正确";
		} else if ( ! "".equals(onTimeContent) && ! checkOnTimeContent(onTimeMode, onTimeContent) ) {
			code = -1;
			message = "参数onTimeContent类型不正确";
		}
		
		//Step 2 更新（修改）日程
		if( code > 0 ) {
			EventService es = new EventService();
			
	        // The service reports success as a boolean. As in saveEvent, eventAttr defaults to 1
	        // only when the element is absent.
	        boolean resBool = es.updateEvent( new Long(domainId), new Long(userId), new Long(eventId), userName, eventTitle, eventAddress, eventBeginDate, eventEndDate, 
	        				eventFullDay, eventBeginTime, eventEndTime, eventRemind, noteRemindMode, attend, attendId, eventContent, 
	        				onTimeMode, onTimeContent, echoMode, echoBeginDate, echoEndDate, eventAttr );
	        
			if( resBool ) {
				// A fresh EventService reloads the event so that the map reflects what was stored.
				// getEventMapByEvent puts the event's TBID, or 0 when it has none, under the
				// eventId key of the map given to updateToMyEvent.
				EventService evs = new EventService();
				EventPO event = evs.loadEvent(eventId);
				// An eventId of 0 passes validation, since it is digits, but skips the leader
				// update. Any positive id calls updateToMyEvent, whatever the user's leader status
				// or the event's attribute.
				if(Long.parseLong(eventId) > 0 ) {						
					Map<String,String> tempVar = getEventMapByEvent(event,userName,userId,orgName,orgId,domainId,eventBeginDate, eventEndDate);
					LeaderEventBD leaderEventBD = new LeaderEventBD();
					leaderEventBD.updateToMyEvent(tempVar);
				}
				
				code = 1;
				message = "更新（修改）日程【我的日程】成功";
			} else {
				code = 0;
				message = "更新（修改）日程【我的日程】失败";
			}
		}
		setMessage(code + "", message);
		return result;
	}
	
	/**
	 * 加载（修改、查看）日程
	 * @return
	 */
	public String loadEvent() {
		// userId and eventId are both required and checked, but only eventId is used to load the
		// event.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue().trim();				//用户ID
		String eventId = rootElement.getChild("eventId") == null ? "" : rootElement.getChild("eventId").getValue().trim();				//日程ID
		
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(userId) || "".equals(eventId)) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(userId) && ! userId.matches("\\d*") ) {
			code = -1;
			message = "参数userId类型不正确";
		} else if ( ! "".equals(eventId) && ! eventId.matches("\\d*") ) {
			code = -1;
			message = "参数eventId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		
		//Step 2 加载（修改、查看）日程
		if( code > 0 ) {
			EventService es = new EventService();
			EventPO resPO = es.loadEvent(eventId);
			
			if( resPO == null ) {
				code = 0;
				message = "加载（修改、查看）日程【我的日程、下属日程】失败";
			} else {
				
				 //是否绑定到领导日程
				 String isDrc = "0";
	             // isDrc becomes 1 only when the stored flag is exactly 1; null, the literal text
	             // null, 0 and any other value all yield 0.
	             String tmp = resPO.getEventIsDRrc();//个人日程来源是否是绑定的领导日程：0否-本人的 1是-领导日程来的
				 if(tmp != null && !"null".equals(tmp)) {
					if(tmp.equals("1")) {
						isDrc = "1"; 
						}
					else if(tmp.equals("0")) {
						isDrc = "0"; 
						}
					}
				else {
					isDrc = "0"; 
					}
				
				//关联的领导日程ID
				String tbId = "0";
				// The TBID is compared with the text null, which a non-null id never equals. In
				// effect, a null TBID prints 0 and any other value prints its number.
				if(resPO.getEventTBID()!=null&& !"null".equals(resPO.getEventTBID())) {
					tbId = resPO.getEventTBID().toString();
				}
				else {
					tbId = "0"; 
				}
				
				code = 1;
				message = "加载（修改、查看）日程【我的日程、下属日程】成功";
	            
				// Unlike the list methods, dates here are the PO's raw toString values rather than
				// formatted strings. Title, address, attend and content are wrapped in CDATA;
				// attendId and the other fields are not.
				sbResult.append("<id>").append(resPO.getEventId()).append("</id>");
				sbResult.append("<eventTitle>").append("<![CDATA[").append(resPO.getEventTitle()).append("]]>").append("</eventTitle>");
				sbResult.append("<eventAddress>").append("<![CDATA[").append(resPO.getEventAddress()==null?"":resPO.getEventAddress()).append("]]>").append("</eventAddress>");
				sbResult.append("<eventOnTimeMode>").append(resPO.getOnTimeMode()).append("</eventOnTimeMode>");
				sbResult.append("<eventBeginDate>").append(resPO.getEventBeginDate()).append("</eventBeginDate>");
				sbResult.append("<eventEndDate>").append(resPO.getEventEndDate()).append("</eventEndDate>");
				sbResult.append("<eventFullDay>").append(resPO.getEventFullDay()).append("</eventFullDay>");
				sbResult.append("<eventBeginTime>").append(resPO.getEventBeginTime()).append("</eventBeginTime>");
				sbResult.append("<eventEndTime>").append(resPO.getEventEndTime()).append("</eventEndTime>");
				sbResult.append("<attend>").append("<![CDATA[").append(resPO.getAttend()).append("]]>").append("</attend>");
				sbResult.append("<attendId>").append(resPO.getAttendId()).append("</attendId>");
				sbResult.append("<eventRemind>").append(resPO.getEventRemind()).append("</eventRemind>");
				sbResult.append("<noteRemindMode>").append(resPO.getNoteRemindMode()).append("</noteRemindMode>");
				sbResult.append("<eventContent>").append("<![CDATA[").append(resPO.getEventContent()).append("]]>").append("</eventContent>");
				sbResult.append("<eventOnTimeContent>").append(resPO.getOnTimeContent()).append("</eventOnTimeContent>");
				sbResult.append("<eventEchoMode>").append(resPO.getEchoMode()).append("</eventEchoMode>");
				sbResult.append("<eventEchoBeginDate>").append(resPO.getEchoBeginTime()).append("</eventEchoBeginDate>");
				sbResult.append("<eventEchoEndDate>").append(resPO.getEchoEndTime()).append("</eventEchoEndDate>");
				sbResult.append("<eventAttr>").append(resPO.getEventAttr()).append("</eventAttr>");//日程类型，0普通日程，1领导日程
				sbResult.append("<eventIsDRrc>").append(isDrc).append("</eventIsDRrc>");//是否绑定到领导日程
				sbResult.append("<eventTBID>").append(tbId).append("</eventTBID>");
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 * 删除日程
	 * @return
	 */
	public String deleteEvent() {
		// eventTBID is optional and is not part of validation; it only decides whether a linked
		// leader event is removed after the personal one.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue().trim();				//用户ID
		String eventId = rootElement.getChild("eventId") == null ? "" : rootElement.getChild("eventId").getValue().trim();				//日程ID
		String eventTBID = rootElement.getChild("eventTBID") == null ? "" : rootElement.getChild("eventTBID").getValue().trim(); //关联到领导日程的id
		
		String result = "";
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(userId) || "".equals(eventId)) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(userId) && ! userId.matches("\\d*") ) {
			code = -1;
			message = "参数userId类型不正确";
		} else if ( ! "".equals(eventId) && ! eventId.matches("\\d*") ) {
			code = -1;
			message = "参数eventId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		
		//Step 2 删除日程
		if( code > 0 ) {
			EventService es = new EventService();
			// The service signals success with the exact string true. Anything else, including
			// null, counts as failure, and then the leader event is left in place.
			String retStr = es.deleteEvent( userId, eventId );
			if( "true".equals(retStr) ) {
				   // The leader event is deleted only after the personal event is gone, and only
				   // for a positive all-digit TBID: an empty value or 0 skips it. A digit string
				   // beyond int range passes the pattern, but Integer.parseInt then throws out of
				   // the method after the personal deletion has happened.
				   if(eventTBID.matches("\\d+") && Integer.parseInt(eventTBID) > 0 ) {
						LeaderEventBD leaderEventBD = new LeaderEventBD();
						leaderEventBD.deleteLeaderEvent(eventTBID);
					}
				
				code = 1;
				message = "删除日程【我的日程】成功";
			} else {
				code = 0;
				message = "删除日程【我的日程】失败";
			}
		}
		setMessage(code + "", message);
		return result;
	}
	
	/**
	 * 加载（修改、查看）领导日程
	 * @return
	 */
	public String loadLeaderEvent() {
		// Loads one leader-calendar entry by eventId. userId and domainId are checked but play no
		// part in the lookup.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();					//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue().trim();						//用户ID
		String eventId = rootElement.getChild("eventId") == null ? "" : rootElement.getChild("eventId").getValue().trim();						//领导日程ID
		
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(userId) || "".equals(eventId)) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(userId) && ! userId.matches("\\d*") ) {
			code = -1;
			message = "参数userId类型不正确";
		} else if ( ! "".equals(eventId) && ! eventId.matches("\\d*") ) {
			code = -1;
			message = "参数eventId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		
		//Step 2 加载（修改、查看）领导日程
		if( code > 0 ) {
			EventService es = new EventService();
			OaLeaderEventPO resPO = es.loadLeaderEvent(eventId);
			
			// A null PO gives code 0. Otherwise only id, date, content in CDATA and day type are
			// written.
			if( resPO == null ) {
				code = 0;
				message = "加载（修改、查看）日程【领导日程】失败";
			} else {
				
				code = 1;
				message = "加载（修改、查看）日程【领导日程】成功";
				sbResult.append("<id>").append(resPO.getEventId()).append("</id>");
				sbResult.append("<eventDate>").append(resPO.getEventDate()).append("</eventDate>");
				sbResult.append("<eventContent>").append("<![CDATA[").append(resPO.getEventContent()).append("]]>").append("</eventContent>");
				sbResult.append("<eventDayType>").append(resPO.getDayType()).append("</eventDayType>");
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 * 删除领导日程
	 * @return
	 */
	public String deleteLeaderEvent() {
		// Deletes a leader-calendar entry by eventId alone. As in loadLeaderEvent, userId and
		// domainId only have to pass validation, and success requires the service to return the
		// string true.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue().trim();				//用户ID
		String eventId = rootElement.getChild("eventId") == null ? "" : rootElement.getChild("eventId").getValue().trim();				//领导日程ID
		
		String result = "";
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(userId) || "".equals(eventId)) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(userId) && ! userId.matches("\\d*") ) {
			code = -1;
			message = "参数userId类型不正确";
		} else if ( ! "".equals(eventId) && ! eventId.matches("\\d*") ) {
			code = -1;
			message = "参数eventId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		
		//Step 2 删除领导日程
		if( code > 0 ) {
			EventService es = new EventService();
			String resStr = es.deleteLeaderEvent( eventId );
			if( "true".equals(resStr) ) {
				code = 1;
				message = "删除日程【领导日程】成功";
			} else {
				code = 0;
				message = "删除日程【领导日程】失败";
			}
		}
		setMessage(code + "", message);
		return result;
	}
	
	/**
	 * 获取员工下属列表
	 * @return
	 */
	public String getUnderlingEmpList() {
		// userId is required. Each service row is an Object array whose first two slots are
		// written as employee id and name, the name inside CDATA.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue().trim();				//用户ID
		
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(userId) ) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(userId) && ! userId.matches("\\d*") ) {
			code = -1;
			message = "参数userId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		
		//Step 2 获取员工下属列表
		if( code > 0 ) {
			EventService es = new EventService();
			List resList = es.getUnderlingEmpList( new Long(domainId), new Long(userId) );
			if( resList != null ) {
				code = 1;
				message = "获取某用户的下属列表。【下属日程】成功";
				
				int resListSize = resList.size();
				for( int i = 0; i < resListSize; i++ ) {
					Object[] obj = (Object[]) resList.get(i);
					
					sbResult.append("<list>");
					sbResult.append("<empId>").append(obj[0]).append("</empId>");
					sbResult.append("<empName>").append("<![CDATA[").append(obj[1]).append("]]>").append("</empName>");
					sbResult.append("</list>");
				}
			} else {
				code = 0;
				message = "获取某用户的下属列表。【下属日程】失败";
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 * 获取领导（具有“领导日程新增权限”的人员）列表
	 * @return
	 */
	public String getLeaderList() {
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue().trim();				//用户ID
		String orgId = rootElement.getChild("orgId") == null ? "" : rootElement.getChild("orgId").getValue().trim();				//部门ID
		
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		}
		if( ! "".equals(userId) && ! userId.matches("\\d*") ) {
			code = -1;
			message = "参数userId类型不正确";
		}
		
		if( ! "".equals(orgId) && ! orgId.matches("\\d*") ) {
			code = -1;
			message = "参数orgId类型不正确";
		}
		if( "".equals(userId) || "".equals(orgId) ) {
			code = -1;
			message = "参数必填字段为空";
		}
		
		//Step 2 获取领导（具有“领导日程新增权限”的人员）列表
		if( code > 0 ) {
			EventService es = new EventService();
			// The fixed second argument and the empty third argument are passed to the service
			// unchanged. The ids are converted only after every check has passed, so they are
			// digits.
			List resList = es.getLeaderList( new Long(domainId), "ldrc*01*01", "", new Long(userId), new Long(orgId) );
			if( resList != null ) {
				code = 1;
				message = "获取领导（具有“领导日程新增权限”的人员）列表。【领导日程】成功";
				
				int resListSize = resList.size();
				for( int i = 0; i < resListSize; i++ ) {
					Object[] obj = (Object[]) resList.get(i);
					
					sbResult.append("<list>");
					sbResult.append("<empId>").append(obj[0]).append("</empId>");
					sbResult.append("<empName>").append("<![CDATA[").append(obj[1]).append("]]>").append("</empName>");
					sbResult.append("</list>");
				}
			} else {
				code = 0;
				message = "获取领导（具有“领导日程新增权限”的人员）列表。【领导日程】失败";
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 * 获取领导日程列表：天视图
	 * @return
	 */
	public String getLeaderEventListByDay() {
		// queryContent is passed to the service unchecked and may be empty. Each row is written
		// with eventId rather than id as its key tag, and only the content is wrapped in CDATA.
		Element rootElement = doc.getRootElement();

		String domainId = rootElement.getChild("domainId") == null ? "" : rootElement.getChild("domainId").getValue().trim();			//单位ID
		domainId = "".equals(domainId) ? "0" : domainId;
		String queryEmpId = rootElement.getChild("queryEmpId") == null ? "" : rootElement.getChild("queryEmpId").getValue().trim();	//查询人员ID
		String queryDate = rootElement.getChild("queryDate") == null ? "" : rootElement.getChild("queryDate").getValue().trim();			//查询日期
		String queryContent = rootElement.getChild("queryContent") == null ? "" : rootElement.getChild("queryContent").getValue().trim();			//查询领导主题内容
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(queryEmpId) ) {
			code = -1;
			message = "参数必填字段为空";
		} else if ( ! "".equals(queryEmpId) && ! queryEmpId.matches("\\d*") ) {
			code = -1;
			message = "参数queryEmpId类型不正确";
		} else if ( ! "".equals(domainId) && ! domainId.matches("\\d*") ) {
			code = -1;
			message = "参数domainId类型不正确";
		} else if ( ! "".equals(queryDate) && ! checkDateForm(queryDate) ) {
			code = -1;
			message = "参数queryDate格式不正确";
		}
		
		//Step 2 获取日程列表：天视图
		if( code > 0 ) {
			EventService es = new EventService();
			List resList = es.getLeaderEventListByDay( new Long(domainId), new Long(queryEmpId), queryDate, queryContent);
			if( resList != null ) {
				code = 1;
				message = "获取某用户的领导日程天视图列表。【领导日程】成功";
				
				int resListSize = resList.size();
				OaLeaderEventPO po = null;
				for( int i = 0; i < resListSize; i++ ) {
					po = (OaLeaderEventPO) resList.get(i);
					
					sbResult.append("<list>");
					sbResult.append("<eventId>").append(po.getEventId()).append("</eventId>");
					sbResult.append("<eventContent>").append("<![CDATA[").append(po.getEventContent()).append("]]>").append("</eventContent>");
					sbResult.append("<createEmp>").append(po.getCreateEmp()).append("</createEmp>");
					sbResult.append("<createEmpId>").append(po.getCreateEmpId()).append("</createEmpId>");
					
					sbResult.append("<dayType>").append(po.getDayType()).append("</dayType>");
					sbResult.append("<createOrg>").append(po.getCreateOrg()).append("</createOrg>");
					
					sbResult.append("<createOrgId>").append(po.getCreateOrgId()).append("</createOrgId>");
					sbResult.append("<eventDate>").append(po.getEventDate()).append("</eventDate>");
					sbResult.append("<leaderId>").append(po.getLeaderId()).append("</leaderId>");
					sbResult.append("<leaderName>").append(po.getLeaderName()).append("</leaderName>");
					
					sbResult.append("<leaderType>").append(po.getLeaderType()).append("</leaderType>");
					sbResult.append("</list>");
				}
			} else {
				code = 0;
				message = "获取某用户的领导日程天视图列表。【领导日程】失败";
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 * 验证日程/领导日程日期格式
	 * @param dateStr
	 * @return
	 */
	private boolean checkDateForm( String dateStr ) {
		// Accepts any three non-empty digit groups joined by hyphens, with no range checks:
		// 12-345-6 passes, while 1-2 and a-b-c fail. String.split drops trailing empty parts, so
		// 1-2-3- also splits into three groups and passes.
		boolean res = false;
		String[] dateArr = dateStr.split("-");
		if( dateArr.length == 3 ) {
			String year = dateArr[0];
			String month = dateArr[1];
			String day = dateArr[2];
			
			if( ! "".equals(year) && ! "".equals(month) && ! "".equals(day) ) {
				if( year.matches("\\d*") && month.matches("\\d*") && day.matches("\\d*") ) {
					res = true;
				}
			}
		}
		return res;
	}
	
	/**
	 * 验证日程重复内容是否正确：目前不做校验，始终返回true
	 * @param onTimeMode
	 * @param onTimeContent
	 * @return
	 */
	private boolean checkOnTimeContent( String onTimeMode, String onTimeContent ) {
		// Both arguments are ignored, so saveEvent and updateEvent never reject onTimeContent.
		boolean res = true;
		
		return res;
	}
	
	/**
	 * 按日历视图（天/周/月）查询日程
	 * @return
	 * @throws Exception
	 */
	public String displayList() throws Exception {
		// The domain is fixed at 0, and queryEmpId defaults to 0 when the element is absent.
		// viewType is required, but its value is not limited to a known set.
		Element rootElement = doc.getRootElement();
		Long domainId = new Long(0);			//单位ID此处数据库里是用的0单位Id,故用的固值domainId = "0"
		String queryEmpId = rootElement.getChild("queryEmpId") == null ? "0" : rootElement.getChild("queryEmpId").getValue().trim();	//查询人员ID
		String viewType = rootElement.getChild("viewType") == null ? "" : rootElement.getChild("viewType").getValue().trim();	//日历视图类型day/week/workweek/month
		// userId is null only when queryEmpId is not all digits. Such input fails validation
		// below, so wherever userId is used later it holds a number.
		Long userId = queryEmpId.matches("\\d+") ? Long.valueOf(queryEmpId) : null;
		String queryDate = rootElement.getChild("queryDate") == null ? "" : rootElement.getChild("queryDate").getValue().trim();			//查询日期
		
		StringBuffer sbResult = new StringBuffer();
		int code = 1;
		String message = "正常";
		
		//Step 1 验证参数
		if( "".equals(queryEmpId) ) {
			code = -1;
			message = "参数queryEmpId必填字段为空";
		} else if ( ! "".equals(queryEmpId) && ! queryEmpId.matches("\\d*") ) {
			code = -1;
			message = "参数queryEmpId类型不正确";			
		} else if ( ! "".equals(queryDate) && ! checkDateForm(queryDate) ) {
			code = -1;
			message = "参数queryDate格式不正确";
		} else if( "".equals(viewType) ) {
			code = -1;
			message = "参数viewType必填字段为空";
		}
		
		// The prints to standard output only mark the start and end of day, week and month
		// queries; workweek and other types print nothing.
		if( code > 0 ) {
			if("day".equals(viewType)) {
				System.out.println("查询天视图开始");
			}else if("week".equals(viewType)) {
				System.out.println("查询周视图开始");
			}else if("month".equals(viewType)) {
				System.out.println("查询月视图列表开始");
			}
			StringBuffer sbViewSQL = new StringBuffer();
			// The selected columns fix the index layout that randerEventDisplayList reads. 0
			// eventId, 1 title, 2 onTimeMode, 3 onTimeContent, 4 and 5 begin and end date, 6 and 7
			// begin and end time, 8 to 10 echo mode and bounds, 11 full day, 12 and 13 creator, 14
			// and 15 instead employee, 16 viewed, 17 attender empId, 18 attender result, 19 DRrc,
			// 20 TBID, 21 address, 22 content. Reordering them requires changing that method too.
			sbViewSQL.append("po.eventId, po.eventTitle, po.onTimeMode, po.onTimeContent, po.eventBeginDate, ");
			sbViewSQL.append("po.eventEndDate, po.eventBeginTime, po.eventEndTime, po.echoMode, po.echoBeginTime, ");
			sbViewSQL.append("po.echoEndTime, po.eventFullDay, po.eventEmpId, po.eventEmpName, po.insteadEmpId, ");
			sbViewSQL.append("po.insteadEmpName, poo.eventIsViewed, poo.empId , poo.eventhzresult,po.eventIsDRrc,po.eventTBID,po.eventAddress,");
			sbViewSQL.append("po.eventContent");
			StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.workmanager.event.po.EventPO po ");
			sbFromSQL.append(" join po.eventAttenders poo ");	
			
			StringBuffer sbWhereSQL = new StringBuffer();
			// Attender rows whose eventhzresult is 3 are excluded, and the domain condition uses
			// the fixed 0.
			sbWhereSQL.append("where 1=1 and  poo.eventhzresult!='3' and  po.eventDomainId=").append(domainId);//这里把已经拒绝的参与人排除在外 
			
			Map varMap = new HashMap();
			//选出来的数据全部是本人参与的日程，不管是自己创建的，还是领导创建的，还是代其他人创建的
			sbWhereSQL.append(" and (poo.empId =:queryEventEmpId) and ( po.eventEmpId =:newempid or po.attendId like :attendId )");
			varMap.put("queryEventEmpId", userId);
			varMap.put("newempid", userId);
			varMap.put("attendId", "%$" + userId + "$%");
			
			//和天视图、周视图java、js集合处理时用到周期开始、结束时间
			String periods = "[]";
			
			Calendar cFrom= Calendar.getInstance();
			Calendar cTo = Calendar.getInstance();
			// The locale is fixed, so repeat labels and the period JSON are always built for
			// zh_CN.
			String whir_locale = "zh_CN";
			
			if( viewType!=null && !"".equals(viewType)) {
				String queryPeriodReferDate = "";
				String queryPeriodReferOffset = "";
				// queryPeriodReferOffset is always empty here. The reference date is therefore
				// queryDate when one is given, and otherwise an empty string that is passed to
				// CalendarUtil as it is.
				if (queryDate != null && !"".equals(queryDate)) {					
					if ("".equals(queryPeriodReferOffset)) {
						queryPeriodReferDate = queryDate;
					}
				}
				CalendarUtil cUtil=new CalendarUtil();
				// cFrom and cTo bound the view's period. They feed the date fragment appended to
				// the where clause, the four date parameters bound below, and
				// randerEventDisplayList, which expands each event into its dates between them.
				cFrom = cUtil.getQueryBeginDate(viewType, queryPeriodReferDate,queryPeriodReferOffset);
				cTo = cUtil.getQueryEndDate(viewType, queryPeriodReferDate,queryPeriodReferOffset);
				periods = cUtil.getQueryPeriodJson(viewType, cFrom, cTo,whir_locale);
				EventUtil eventUtil = new EventUtil();
				// An unrecognised viewType appends no date fragment, so the query is then limited
				// only by the attender conditions.
				if ("day".equals(viewType)) {
					sbWhereSQL.append(eventUtil.createQueryByDateSql_Day(cFrom));
				} else if ("workweek".equals(viewType)) {
					sbWhereSQL.append(eventUtil.createQueryByDateSql_Workweek(cFrom,cTo));
				} else if ("week".equals(viewType)) {
					sbWhereSQL.append(eventUtil.createQueryByDateSql_Week(cFrom,cTo));
				} else if ("month".equals(viewType)) {
					sbWhereSQL.append(eventUtil.createQueryByDateSql_Month(cFrom,cTo));
				}
				// Event dates are bound as millisecond strings, while the echo bounds are bound as
				// Date objects.
				varMap.put("eventBeginDate", cFrom.getTimeInMillis()+"");
				varMap.put("eventEndDate", cTo.getTimeInMillis()+"");
				varMap.put("echoBeginTime", cFrom.getTime());
				varMap.put("echoEndTime", cTo.getTime());
			}
			sbWhereSQL.append("");
			
			StringBuffer sbOrderSQL = new StringBuffer();
			sbOrderSQL.append(" order by po.eventId desc ");
			
			// The query returns at most 999 rows from page 1; events beyond that appear in no
			// view.
			Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(),sbWhereSQL.toString(), sbOrderSQL.toString());
			page.setPageSize(999);
			page.setCurrentPage(1);
			page.setVarMap(varMap);
			List list = page.getResultList();
			List viewList= new ArrayList();
			// 根据不同的日历视图类型，组合数据，便于界面显示
			viewList = randerEventDisplayList(viewType, list, new Long(cFrom.getTimeInMillis()),new Long(cTo.getTimeInMillis()), userId.toString(), whir_locale);		
			
			// Nothing is emitted when no entry falls in the period or the period JSON is empty.
			// workweek has no branch below, so it yields an empty result even when data exists.
			if(viewList != null && viewList.size()>0 && !periods.equals("[]")) {
				JSONObject jsonObject = new JSONObject(periods);
				if("week".equals(viewType)) {
					JSONArray jsonArray = new JSONArray();
					String weekTemp = jsonObject.get("periodShow") == null ? "" : jsonObject.get("periodShow").toString();
					jsonArray = jsonObject.getJSONArray("data");
					
					// For week view, each element of the period's data array becomes a dayList. It
					// holds the element's date, a weekday name taken from the second character of
					// its id, and the entries for that date from getListStr.
					sbResult.append("<weekDates>").append(weekTemp).append("</weekDates>");
					sbResult.append("<weekList>");
					for(int j=0;j<jsonArray.length();j++) {
						sbResult.append("<dayList>");
						
						JSONObject tempJsonObject=jsonArray.getJSONObject(j);
						// substring(1,2) needs an id of at least two characters; for an id x3 it
						// yields 3, which getWeekNameByNum maps to 星期三.
						String idTemp = tempJsonObject.get("id").toString().substring(1,2);
						String weekNameTemp = getWeekNameByNum(idTemp);
						
						String valueTemp = tempJsonObject.get("value").toString();
						
						sbResult.append("<weekDate>").append(valueTemp).append("</weekDate>");
						sbResult.append("<weekName>").append(weekNameTemp).append("</weekName>");
						
						String tempsbResult = getListStr(viewList, valueTemp);
						
						sbResult.append(tempsbResult);
						sbResult.append("</dayList>");
					}
					sbResult.append("</weekList>");
				} else if("day".equals(viewType)){
					// Day view emits only entries whose date equals newPeriodReferDate from the
					// period JSON; when that key is absent, the empty string matches nothing.
					String valueTempDay = jsonObject.get("newPeriodReferDate") == null ? "" : jsonObject.get("newPeriodReferDate").toString();
					String tempsbResultDay = getListStr(viewList, valueTempDay);
					sbResult.append(tempsbResultDay);
				} else if("month".equals(viewType)) {
					JSONArray jsonArrayMonth = new JSONArray();
					String monthTemp = jsonObject.get("periodShow") == null ? "" : jsonObject.get("periodShow").toString();
					jsonArrayMonth = jsonObject.getJSONArray("data");
					String tempDateStr = "";	
					
					// Month view emits, inside CDATA, a comma-separated list of the period's dates
					// that have at least one entry and whose text contains periodShow. The inner
					// loop stops at the first match, so each date appears once. With two such
					// dates a and b the text is a,b after the trailing comma is cut.
					sbResult.append("<dateStrList>");
					sbResult.append("<![CDATA[");
					for(int j=0;j<jsonArrayMonth.length();j++) {
						JSONObject tempJsonObjectMonth=jsonArrayMonth.getJSONObject(j);
						String valueTempMonth = tempJsonObjectMonth.get("value").toString();
						for(int i=0;i<viewList.size();i++) {
							Object[] obj = (Object[]) viewList.get(i);
							if(valueTempMonth.equals(obj[2].toString())) {
								if(obj[2].toString().indexOf(monthTemp)>-1) {
									tempDateStr+=valueTempMonth+",";
									break;
								}
							}
						}
					}
					if(!tempDateStr.equals("")) {
						tempDateStr = tempDateStr.substring(0, tempDateStr.length()-1);
						sbResult.append(tempDateStr);
					}
					sbResult.append("]]>");
					sbResult.append("</dateStrList>");
				}
			}
			if("day".equals(viewType)) {
				System.out.println("查询 天视图 结束");
			}else if("week".equals(viewType)) {
				System.out.println("查询 周视图 结束");
			}else if("month".equals(viewType)) {
				System.out.println("查询 月视图 结束");
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	/**
	 * 处理数据，组合月、周、天视图的显示列表数据 
	 * @param displayType
	 * @param list
	 * @param lFrom    日历开始日期
	 * @param lTo	  日历结束日期
	 * @param userIdStr	当前操作用户
	 * @param whir_locale
	 * @return
	 */
	private List randerEventDisplayList(String displayType, List list, Long lFrom, Long lTo, String userIdStr, String whir_locale) {
		// Returns an empty list for null or empty input before any lookup is made.
		List retList = new ArrayList();
		if (list == null || list.size() <= 0) {
			return retList;
		}
		EventBD bd = new EventBD();
		//取协同代办权限
		Map sharedRightMap = bd.getSharedRightMap(new Long(userIdStr),new Long("0"));

		Map map = null;//只针对天视图和工作周视图，保存内容XML，以读取其中的按钮权限
		// Content maps are loaded only for day and workweek views; for other views slot 12 is an
		// empty string.
		if (displayType != null && ("day".equals(displayType) || "workweek".equals(displayType))) {
			map = bd.getEventContentMap(list);
		}

		int listSize = list.size();
		EventUtil eventUtil = new EventUtil();
		for (int i = 0; i < listSize; i++) {
			Object[] obj = (Object[]) list.get(i);

			//获取日程范围的日期
			String[] eventDate = //与按钮权限决策无关
					eventUtil.getEventDatesArr((obj[2] == null ? "" : obj[2].toString()), (obj[3] == null ? "" : obj[3].toString())
							, (obj[4] == null ? "" : obj[4].toString()), (obj[5] == null ? "" : obj[5].toString()),
							(obj[8] == null ? "" : obj[8].toString()) 
							, (obj[9] == null ? "" : obj[9].toString()) 
							, (obj[10] == null ? "" : obj[10].toString()) 
							, lFrom, lTo);

			// getEventDatesArr receives repeat mode and content, begin and end dates, echo mode
			// and bounds, with nulls turned into empty strings, plus the period bounds. A null
			// result drops the row; otherwise an event with three dates in the period yields three
			// entries that differ only in slot 2.
			if (eventDate == null) {
				continue;
			}
			for (int j = 0; j < eventDate.length; j++) {
				Object[] _obj = new Object[27];
				_obj[0] = obj[0];
				// Slots 22 to 26 hold attender result, DRrc, TBID, address and content. DRrc and
				// TBID default to 0 when null, and address and content to empty.
				_obj[22] = obj[18]; // 日程参会状态													
				_obj[23] = (obj[19] == null ? "0" : obj[19].toString()); // 是否绑定到领导日程
				_obj[24] = (obj[20] == null ? "0" : obj[20].toString()); // 关联的领导日程ID
				_obj[25] = (obj[21] == null ? "" : obj[21].toString()); // 事件地址
				_obj[26] = (obj[22] == null ? "" : obj[22].toString()); // 事件内容
				_obj[1] = (obj[1]);// 日程标题
				_obj[2] = eventDate[j];// 事件日期
				// Slot 3 holds a localized label rather than the mode number: aperiodic when
				// onTimeMode is 0, periodic otherwise, including null. Slot 4 holds the decoded
				// repeat content, or a dash when there is none.
				_obj[3] = ("0".equals(obj[2]== null ? "" : obj[2].toString()) ? Resource.getValue(whir_locale, "personalwork", "calendar.aperiodic") : Resource.getValue(whir_locale, "personalwork", "calendar.periodic"));// 日程重复方式
				_obj[4] = ((obj[3]!=null && !"".equals(obj[3].toString())) ? eventUtil.decodeOnTimeContentDetail(obj[3].toString()) : "-");// 重复内容
				//时间处理
				String beginDate = "";
				String endDate = "";
				String beginTime = "";
				String endTime = "";
				// Full-day events show [全天] for both times; otherwise randerTime formats the
				// stored times, treating null as 0.
				if (obj[11] != null && "1".equals(obj[11].toString())){
					beginTime = "[全天]";
					endTime = "[全天]";
				}else{
					beginTime = eventUtil.randerTime(obj[6] == null?"0" : obj[6].toString());
					endTime = eventUtil.randerTime(obj[7] == null?"0" : obj[7].toString());
				}

				// Non-repeating events put formatted date and time into slots 5 and 6 and leave 7
				// and 8 empty; repeating events do the reverse, using the echo bounds.
				if (obj[2] != null && "0".equals(obj[2].toString())) {
					beginDate = eventUtil.randerDate(obj[4] == null ? "0" : obj[4].toString());
					endDate = eventUtil.randerDate(obj[5] == null ? "0" : obj[5].toString());

					_obj[5] = beginDate +" "+ beginTime ;//开始日期  带时间
					_obj[6] = endDate +" " + endTime;//结束日期  带时间
					_obj[7] = "";// 截止开始日期  带时间
					_obj[8] = "";// 截止结束日期  带时间
				} else {
					String echoMode = (obj[8] == null ? "" : obj[8].toString());
					String echoBeginDate = (obj[9] == null ? "" : obj[9].toString());
					String echoEndDate = (obj[10] == null ? "" : obj[10].toString());

					// Echo bounds are cut at their first space, keeping the date part, so a
					// non-empty bound must contain a space or substring throws. Echo mode -1 or an
					// empty end shows 无结束日期, and an empty begin shows 无开始日期.
					beginDate = "".equals(echoBeginDate)? "无开始日期" : echoBeginDate.substring(0,echoBeginDate.indexOf(" "));
					endDate = (!"-1".equals(echoMode) && !"".equals(echoEndDate))? echoEndDate.substring(0,echoEndDate.indexOf(" ")) : "无结束日期" ;
					_obj[5] = "" ;//开始日期  不带时间
					_obj[6] = "" ;//结束日期  不带时间
					_obj[7] = beginDate +" "+ beginTime;// 截止开始日期  带时间
					_obj[8] = endDate +" "+ endTime;// 截止结束日期  带时间
				}
				// Slots 9 to 11 keep the raw times and the full-day flag, and getListStr writes
				// these instead of the formatted values.
				_obj[9] = obj[6];// 当天的开始时间
				_obj[10] = obj[7];// 当天的结束时间
				_obj[11] = obj[11]; // 是否全天
				// 日程内容
				_obj[12] = (map == null ? "" : map.get(obj[0].toString()));
				_obj[13] = obj[12]; // 创建人ID
				_obj[14] = obj[13]; // 创建人名称
				_obj[15] = obj[14]; // 代办人ID
				_obj[16] = obj[15]; // 代办人名称
				_obj[17] = obj[16]; // 是否已查看
				// Slot 18 is 1 when the user created the event, and slot 19 is 1 when the user is
				// its instead employee. Modify rights in slot 20 follow from either of these or
				// from an edit shared right, and slot 21 copies slot 20, so delete rights equal
				// modify rights. For example, a row created by someone else with no shared right
				// gets 0 in both.
				_obj[18] = userIdStr.equals(obj[12].toString()) ? "1" : "0"; // 是否本人创建
				_obj[19] = (obj[14] != null && userIdStr.equals(obj[14].toString())) ? "1" : "0"; // 是否自己代办（被别人指定为参会人）
				//是否允许修改
				_obj[20] = ("1".equals(_obj[18].toString())
						|| "1".equals(_obj[19].toString())
						|| (sharedRightMap != null && "edit".equals(sharedRightMap.get(obj[17].toString()))))
						? "1" : "0";
				_obj[21] = (_obj[20].toString() == null ? "0" : _obj[20].toString());
				retList.add(_obj);
			}
		}
		return retList;
	}
	
	/**
	 * Maps 1 to 7 onto the names Monday to Sunday; any other text yields an empty string.
	 */
	private String getWeekNameByNum(String num) {
		String weekName = "";
		if(num.equals("1")) {
			weekName = "星期一";
		}else if(num.equals("2")) {
			weekName = "星期二";
		}else if(num.equals("3")) {
			weekName = "星期三";
		}else if(num.equals("4")) {
			weekName = "星期四";
		}else if(num.equals("5")) {
			weekName = "星期五";
		}else if(num.equals("6")) {
			weekName = "星期六";
		}else if(num.equals("7")) {
			weekName = "星期日";
		}
		
		return weekName;
	}
	
	/**
	 * Scans every entry and emits those whose slot 2 equals the given date, in list order; week
	 * view calls it once per day. eventOnTimeMode here carries the localized repeat label from
	 * slot 3, and canDelete and canModify come from slots 21 and 20.
	 */
	private String getListStr(List viewList, String valueTemp) {
		StringBuffer sbResult = new StringBuffer();
		for(int i=0;i<viewList.size();i++) {
			Object[] obj = (Object[]) viewList.get(i);
			
			if(valueTemp.equals(obj[2].toString())) {
				sbResult.append("<list>");
				sbResult.append("<id>").append(obj[0].toString()).append("</id>");
				sbResult.append("<eventTitle>").append("<![CDATA[").append(obj[1]).append("]]>").append("</eventTitle>");
				sbResult.append("<eventAddress>").append("<![CDATA[").append(obj[25]).append("]]>").append("</eventAddress>");
				sbResult.append("<eventFullDay>").append(obj[11]).append("</eventFullDay>");
				sbResult.append("<eventBeginTime>").append(obj[9]).append("</eventBeginTime>");
				sbResult.append("<eventEndTime>").append(obj[10]).append("</eventEndTime>");
				sbResult.append("<eventContent>").append("<![CDATA[").append(obj[26]).append("]]>").append("</eventContent>");
				sbResult.append("<eventOnTimeMode>").append(obj[3]).append("</eventOnTimeMode>");

				sbResult.append("<createEmpId>").append(obj[13]).append("</createEmpId>");
				sbResult.append("<createEmp>").append(obj[14]).append("</createEmp>");
				sbResult.append("<canDelete>").append(obj[21]).append("</canDelete>");
				sbResult.append("<canModify>").append(obj[20]).append("</canModify>");
				sbResult.append("<isme>").append(obj[18]).append("</isme>");//是否本人创建
				sbResult.append("<eventStatus>").append(obj[22]).append("</eventStatus>");//日程状态
				sbResult.append("<eventDate>").append(obj[2]).append("</eventDate>");
				sbResult.append("</list>");
			}
		}
		return sbResult.toString();
	}
		
	/**
	 * A missing element defaults to queryEmpId 0, eventId 0 or eventStatus 4, so only a present
	 * but blank or non-numeric element fails validation. The form of eventStatus is not checked.
	 */
	public String updateEventSatatus() {
		Element rootElement = doc.getRootElement();
		
		StringBuffer sbResult = new StringBuffer();
		String queryEmpId = rootElement.getChild("queryEmpId") == null?"0" : rootElement.getChild("queryEmpId").getValue().trim();//查询人员ID
		String eventId = rootElement.getChild("eventId") == null?"0" : rootElement.getChild("eventId").getValue().trim();//日程ID
		String eventStatus = rootElement.getChild("eventStatus") == null?"4" : rootElement.getChild("eventStatus").getValue().trim();//日程状态
		
		int code = 1;
		String message = "正常";
		
		//Step 1 参数验证
		if("".equals(queryEmpId)) {
			code = -1;
			message = "参数queryEmpId必填字段为空";
		} else if( ! "".equals(queryEmpId)&& ! queryEmpId.matches("\\d*")) {
			code = -1;
			message = "参数queryEmpId类型不正确";
		}
		// These groups are separate ifs, so an eventId or eventStatus error replaces an earlier
		// queryEmpId message.
		if("".equals(eventId)) {
			code = -1;
			message = "参数eventId必填字段为空";
		} else if( ! "".equals(eventId)&& ! eventId.matches("\\d*")) {
			code = -1;
			message = "参数eventId类型不正确";
		}
		if("".equals(eventStatus)) {
			code = -1;
			message = "参数eventStatus必填字段为空";
		}
		
		//Step 2 执行操作
		if( code > 0 ) {
			try{
				Long tempQueryEmpId = Long.parseLong(queryEmpId); 
				Long tempEventId = Long.parseLong(eventId);
				EventService eventService = new EventService();
				// A result of false gives -1 and true gives 1. Any other string leaves code 1 with
				// the initial message. Any exception gives -1, including a null result or an id
				// beyond long range.
				String tempResult = eventService.UpdateStatusByempId(tempQueryEmpId,tempEventId,eventStatus);
				if(tempResult.equals("false")) {
					code = -1;
					message = "失败";
				} else if(tempResult.equals("true")) {
					code = 1;
					message = "成功";
				}
			}catch(Exception ex){
				code = -1;
				message = "异常";
			}
		}
		setMessage(code + "", message);
		// The returned text is always empty; the outcome is carried only by setMessage.
		return sbResult.toString();
	}
	
	/**
	 * Pages through the attender records of one event, leaving out queryEmpId's own record,
	 * ordered by eventseedate ascending.
	 */
	public String hzlist() {
		Element rootElement = doc.getRootElement();
		
		int code = 1;
		String message = "正常";
		StringBuffer sbResult = new StringBuffer();
		
		String currentPage = rootElement.getChild("currentPage") == null?"0" : rootElement.getChild("currentPage").getValue().trim();//当前页码
		String pageSize = rootElement.getChild("pageSize") == null?"5" : rootElement.getChild("pageSize").getValue().trim();//每页记录数
		String queryEmpId = rootElement.getChild("queryEmpId") == null?"0" : rootElement.getChild("queryEmpId").getValue().trim();//查询人员ID
		String eventId = rootElement.getChild("eventId") == null?"0" : rootElement.getChild("eventId").getValue().trim();//日程ID
		
		//Step 1 参数验证
		if("".equals(queryEmpId)) {
			code = -1;
			message = "参数queryEmpId必填字段为空";
		} else if( ! "".equals(queryEmpId)&& ! queryEmpId.matches("\\d*")) {
			code = -1;
			message = "参数queryEmpId类型不正确";
		}
		if("".equals(eventId)) {
			code = -1;
			message = "参数eventId必填字段为空";
		} else if( ! "".equals(eventId)&& ! eventId.matches("\\d*")) {
			code = -1;
			message = "参数eventId类型不正确";
		}
		
		// Separate ifs again, so the last failing group sets the message. A missing paging element
		// defaults to page 0 or size 5, and 0 passes validation.
		if("".equals(currentPage)) {
			code = -1;
			message = "参数currentPage必填字段为空";
		} else if( ! "".equals(currentPage)&& ! currentPage.matches("\\d*")) {
			code = -1;
			message = "参数currentPage类型不正确";
		}
		if("".equals(pageSize)) {
			code = -1;
			message = "参数pageSize必填字段为空";
		} else if( ! "".equals(pageSize)&& ! pageSize.matches("\\d*")) {
			code = -1;
			message = "参数pageSize类型不正确";
		}
		
		//Step 2 执行操作
		if( code > 0 ) {
			try {
				SimpleDateFormat tempSimpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				String viewSql = " po.attenderId,po.eventIsViewed,po.eventseedate,po.eventhzdate,po.eventhzresult,po.eventcyrname,po.eventsszzname,po.eventsszzid ";
				String fromSql = " com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO po ";
				String wheresql = " where po.event.eventId=:eventId and po.empId!=:empId ";
				String orderByString = " order by po.eventseedate asc";
				
				Map varMap = new HashMap();
				// Both parameters are bound as longs after validation; a value beyond long range
				// throws here and is rethrown below.
				varMap.put( "eventId", Long.parseLong(eventId) );
				varMap.put( "empId", Long.parseLong(queryEmpId) );
				
				Page page = PageFactory.getHibernatePage(viewSql, fromSql, wheresql, orderByString);
				page.setPageSize(Integer.parseInt(pageSize));
				page.setCurrentPage(Integer.parseInt(currentPage));
				page.setVarMap(varMap);
				List list = page.getResultList();
				page.getPageCount();
				page.getRecordCount();
				
				if(list != null && list.size()>0) {
					for(int i=0;i<list.size();i++) {
						Object[] obj = (Object[])list.get(i);
						
						String eventsszzname =  obj[6]==null?"":obj[6].toString();
						String eventcyrname =  obj[5]==null?"":obj[5].toString();
						// Slots 2 and 3 must be values SimpleDateFormat can format, such as a
						// Date; they are written as yyyy-MM-dd HH:mm:ss, and nulls become empty
						// strings.
						String eventhzdate = obj[3]==null?"":tempSimpleDate.format(obj[3]);
						String eventseedate = obj[2]==null?"":tempSimpleDate.format(obj[2]);
						String eventStatus =  obj[4]==null?"":obj[4].toString();
						
						sbResult.append("<hzlist>");
						sbResult.append("<eventsszzname>").append("<![CDATA[").append(eventsszzname).append("]]>").append("</eventsszzname>");
						sbResult.append("<eventcyrname>").append(eventcyrname).append("</eventcyrname>");
						sbResult.append("<eventhzdate>").append("<![CDATA[").append(eventhzdate).append("]]>").append("</eventhzdate>");
						sbResult.append("<eventseedate>").append("<![CDATA[").append(eventseedate).append("]]>").append("</eventseedate>");
						sbResult.append("<eventstatus>").append(eventStatus).append("</eventstatus>");
						sbResult.append("</hzlist>");
						
					}
				} else {
					// With no records, the body is the literal text 无记录 instead of XML, and the
					// status is still success.
					sbResult.append("无记录");
				}
			} catch(Exception ex) {
				// Any failure is rethrown as a RuntimeException carrying only the original
				// message, so setMessage is not reached.
				throw new RuntimeException(ex.getMessage());          
			}
		}
		setMessage(code + "", message);
		return sbResult.toString();
	}
	
	/**
	 * Builds the string map handed to LeaderEventBD from the stored event plus the caller's
	 * identity and organisation. isRemind is always 0, and title, begin and end times and the
	 * full-day flag come from the PO.
	 */
	public Map<String, String> getEventMapByEvent(EventPO eventPO,
			String userName,String userId, String orgName, String orgId,String domainId,String eventBeginDate, String eventEndDate) {
		SimpleDateFormat tempSimpleDate = new SimpleDateFormat("yyyy-MM-dd");
		Map<String, String> tempVarMap = new HashMap<String, String>();
		tempVarMap.put("domainId", domainId);
		tempVarMap.put("userId", userId);
		tempVarMap.put("userName", userName);
		tempVarMap.put("orgId", orgId);
		tempVarMap.put("orgName", orgName);//这里的orgName、orgId是本人的(用户的)
		tempVarMap.put("isRemind", "0");
		tempVarMap.put("workCotent", eventPO.getEventTitle());
		tempVarMap.put("startTime", eventPO.getEventBeginTime().toString());
		tempVarMap.put("endTime", eventPO.getEventEndTime().toString());
		
		tempVarMap.put("fullDayEvent", eventPO.getEventFullDay().toString());
		tempVarMap.put("leaderAttribute", eventPO.getEventAttr());//0普通日程 1领导日程
		// eventId carries the event's TBID, or 0 when none is linked; a newly saved event without
		// a TBID therefore gets 0.
		tempVarMap.put("eventId", eventPO.getEventTBID()==null?"0":eventPO.getEventTBID().toString());
		// Repeating events, where onTimeMode is above 0, get meetMode 1, echo bounds as yyyy-MM-dd
		// and echoCounter 0; the end bound is filled only when echoMode is 0 and is otherwise
		// empty. Non-repeating events get meetMode 0 and the begin and end dates exactly as sent
		// in the request, not the stored ones.
		if (eventPO.getOnTimeMode().intValue() > 0) {
			tempVarMap.put("meetMode", "1");
			tempVarMap.put("formEchoBeginDate", tempSimpleDate.format(eventPO.getEchoBeginTime()));
			if(eventPO.getEchoMode().intValue() == 0){
				tempVarMap.put("formEchoEndDate", tempSimpleDate.format(eventPO.getEchoEndTime()));
			}else{
				tempVarMap.put("formEchoEndDate", "");
			}
			tempVarMap.put("echoMode", eventPO.getEchoMode().toString());
			tempVarMap.put("echoCounter", "0");
			tempVarMap.put("onTimeMode", eventPO.getOnTimeMode().toString());
			tempVarMap.put("onTimeContent", eventPO.getOnTimeContent());
		} else {
			tempVarMap.put("meetMode", "0");
			tempVarMap.put("formEventBeginDate", eventBeginDate);
			tempVarMap.put("formEventEndDate", eventEndDate);
		}
		return tempVarMap;
	}

}
