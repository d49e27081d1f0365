/*
 * Returns one page of a user's video conferences within a domain, newest first, as a map. The
 * result holds the row list under "videoConfList", the total under "recordCount" and the number of
 * pages under "pageCounts". Each conference row is joined with the status row for the same meeting
 * number, and only status rows belonging to the given user are kept. All inputs arrive as strings
 * in inMap.
 */
package com.cytenia.service.api.videoConf;

import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 视频会议 一览列表="videoConfList"
 */
public class VideoConfService {
	public Map getVideoConfList(Map inMap) {

		// 返回的 map
		Map resultMap = new HashMap();

		String domainId = (String) inMap.get("domainId");
		String userId = (String) inMap.get("userId");
		// pageSize must be a numeric string and must not be zero, because it is later the divisor
		// in the page count.
		int pageSize = new Integer((String) inMap.get("pageSize")).intValue();
		Integer currentPage = new Integer((String) inMap.get("currentPage"));
		String viewSQL = " po.vId,po.vconfName,po.vStartTime,po.delayTime,po.vEndTime,po.vAttendUserId,po.vAttendUser,po.meetingNumber,po.password,poSt.status,po.vCreateTime ";
		String fromSQL = " com.cytenia.ezoffice.contacts.videoConference.po.VideoConferencePO po,com.cytenia.ezoffice.contacts.videoConference.po.VideoConfStatus poSt ";
		// The join on meetingNumber gives one row per conference and status pair, and poSt.status
		// is the user's own status.
		String whereSql = " where po.meetingNumber=poSt.meetingNumber and po.domainId = :domainId and poSt.userId=:userId";
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);
		varMap.put("userId", userId);
		// 分页工具类
		String order = " order by po.vCreateTime desc ";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage.intValue());
		page.setVarMap(varMap);
		List list = page.getResultList();
		int recordCount = page.getRecordCount();
		int pageCounts = 1;
		// 总页面数
		if (recordCount % pageSize == 0 && recordCount != 0) {
			pageCounts = recordCount / pageSize;
		} else {
			pageCounts = recordCount / pageSize + 1;
		}
		resultMap.put("videoConfList", list);
		resultMap.put("recordCount", recordCount);
		resultMap.put("pageCounts", pageCounts);
		return resultMap;
	}
}
