/*
 * Gathers reminder data for the shared snapshot and reads per-user sound settings through
 * RemindBD. execute asks EventBD for event reminders for everyone online, using the id list from
 * getUserIds. It then stores the result as the only category in the RemindInfo snapshot, replacing
 * what was there.
 */
package com.cytenia.ezoffice.remind;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.information.infomanager.bd.InformationBD;
import com.cytenia.ezoffice.remind.bd.RemindBD;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemindTask {
	RemindBD remindBD;
	InformationBD infoBD = new InformationBD();

	public RemindTask() {
		remindBD = new RemindBD();
	}

	public void execute(String domainId,String userId) throws SQLException, Exception {
		Map remindMap = new HashMap();// 提醒消息
		RemindInfo remindInfo = RemindInfo.getInstance(domainId,userId);
		EventBD eventBD = new EventBD();
		// The current time in milliseconds is passed to the event lookup as its reference time.
		remindMap.put("eventRemind", eventBD.getAllRemindEvents(this.getUserIds(),"",new Long(new Date().getTime())));
		remindInfo.setRemindInfo(remindMap);
	}

	public List getRemindSound(String userId) {
		return remindBD.getRemindSound(userId);
	}
	
	public void executeWishRemind()
	{
		remindBD.executeWishRemind();
	}

	public void updateOnLineUser(String domain_id) {
	}
	/**
	 * 获取当前在线用户的ID，以逗号分隔，以"-1"开头
	 */
	public String getUserIds() {
		// Starting with -1 keeps the list non-empty and easy to join with commas: users 5 and 9
		// give -1,5,9, and no one online gives just -1.
		StringBuffer tmp = new StringBuffer("-1");
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = new DataSourceBase().getDataSource().getConnection();
			stmt = conn.createStatement();
			stmt.setFetchSize(30);
			ResultSet rs = stmt.executeQuery("select user_id from security_onlineuser ");
			while (rs.next()) {
				tmp.append(",").append(rs.getString(1));
			}
			rs.close();
			stmt.close();
			conn.close();
		} catch (Exception ex) {
			// On failure, any ids appended before the error are still returned.
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception err) {
					err.printStackTrace();
				}
			}
			ex.printStackTrace();
		}
		return tmp.toString();
	}
	
	
}
