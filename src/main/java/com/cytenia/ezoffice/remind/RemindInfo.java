/*
 * Holds a process-wide snapshot of reminder data keyed by category, where each category maps user
 * ids to that user's value. Creating the single instance starts a timer that runs a RemindMonitor;
 * that monitor's RemindTask replaces the snapshot through setRemindInfo, and readers pull one
 * user's slice with getRemindInfo. The snapshot is a static field shared by all callers, and only
 * the domain and name from the first getInstance call reach the monitor.
 */
package com.cytenia.ezoffice.remind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class RemindInfo {
	private static RemindInfo instance = null;
	private static Map remindInfo;// 各类提醒信息
	/**
	 * The class lock makes creation happen once, so only one timer is started. Later calls ignore
	 * their arguments and return the first instance.
	 */
	public synchronized static RemindInfo getInstance(String domainId,
			String selfInstanceName) {
		if (instance == null) {
			instance = new RemindInfo(domainId, selfInstanceName);
		}
		return instance;
	}

	private RemindInfo(String domainId, String selfInstanceName) {
		// The timer's thread is not a daemon thread. The task runs at once and then every 30000
		// ms.
		Timer timer = new Timer();
		timer.schedule(new RemindMonitor(domainId, selfInstanceName), 0, 30000);// 间隔30秒
	}

	/**
	 * While remindInfo is null an empty map is returned. A user missing from a category gets
	 * a null value under that key.
	 */
	public Map getRemindInfo(String userId) {// 获取用户提醒消息
		HashMap userMap = new HashMap();
		if (remindInfo != null)
		{
		
				// Each category is copied only if the snapshot has it. RemindTask.execute stores
				// only eventRemind, so after it runs this returns a map with the single key
				// eventRemind.
				if (remindInfo.get("newMail") != null)
					userMap.put("newMail", ((Map) remindInfo.get("newMail"))
							.get(userId));
				if (remindInfo.get("newTask") != null)
					userMap.put("newTask", ((Map) remindInfo.get("newTask"))
							.get(userId));
				if (remindInfo.get("checkTask") != null)
					userMap.put("checkTask", ((Map) remindInfo.get("checkTask"))
							.get(userId));
				if (remindInfo.get("waitTask") != null)
					userMap.put("waitTask", ((Map) remindInfo.get("waitTask"))
							.get(userId));
				if (remindInfo.get("newReport") != null)
					userMap.put("newReport", ((Map) remindInfo.get("newReport"))
							.get(userId));
				if (remindInfo.get("newEvent") != null)
					userMap.put("newEvent", ((Map) remindInfo.get("newEvent"))
							.get(userId));
				if (remindInfo.get("waitFile") != null)
					userMap.put("waitFile", ((Map) remindInfo.get("waitFile"))
							.get(userId));
				if (remindInfo.get("waitRead") != null)
					userMap.put("waitRead", ((Map) remindInfo.get("waitRead"))
							.get(userId));
				if (remindInfo.get("matureFile") != null)
					userMap.put("matureFile", ((Map) remindInfo
							.get("matureFile")).get(userId));
				if (remindInfo.get("outMail") != null)
					userMap.put("outMail", ((Map) remindInfo.get("outMail"))
							.get(userId));
				if (remindInfo.get("newPress") != null)
					userMap.put("newPress", ((Map) remindInfo.get("newPress"))
							.get(userId));
				if (remindInfo.get("ReceiveFileBoxCount") != null)
					userMap.put("ReceiveFileBoxCount", ((Map) remindInfo
							.get("ReceiveFileBoxCount")).get(userId));
				if (remindInfo.get("mustReadInfoCount") != null)
					userMap.put("mustReadInfoCount", ((Map) remindInfo
							.get("mustReadInfoCount")).get(userId));
				if (remindInfo.get("meetingCount") != null)
					userMap.put("meetingCount", ((Map) remindInfo
							.get("meetingCount")).get(userId));
				if (remindInfo.get("eventRemind") != null)
					userMap.put("eventRemind", ((Map) remindInfo
							.get("eventRemind")).get(userId));
				if (remindInfo.get("newMessage") != null)
					userMap.put("newMessage", ((Map) remindInfo
							.get("newMessage")).get(userId));
				if (remindInfo.get("newFeedBack") != null)
					userMap.put("newFeedBack", ((Map) remindInfo
							.get("newFeedBack")).get(userId));
				if(remindInfo.get("remindContract") != null)
				{
					userMap.put("remindContract",((Map) remindInfo
						.get("remindContract")).get(userId));
				}
		
		}
		return userMap;
	}

	/**
	 * The whole snapshot is replaced rather than merged, so categories missing from the new map
	 * disappear for every user.
	 */
	public void setRemindInfo(Map remindInfo) {
		RemindInfo.remindInfo = remindInfo;
	}

	/**
	 * Sounds are read from storage through a new RemindTask on each call, not from the snapshot.
	 */
	public List getRemindSound(String userId) {
		List list = new ArrayList();
		list = new RemindTask().getRemindSound(userId);
		return list;
	}

}
