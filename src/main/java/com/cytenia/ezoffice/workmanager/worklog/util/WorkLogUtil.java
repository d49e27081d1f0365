/*
 * Converts an H:MM duration string into a count of seconds, returned as a string.
 */
package com.cytenia.ezoffice.workmanager.worklog.util;

public class WorkLogUtil {

	/***************************************************************************
	 * Method Name: convertTimeToSeconds
	 * @Description  :将字符串转换成秒数（如 1:30 转换成 5400）
	 * @param time
	 * @return
	 **************************************************************************/
	public String convertTimeToSeconds(String time) {
		String retStr = "0";

		if (time == null || "".equals(time)) {
			return retStr;
		}

		String[] arr = time.split(":");

		if (arr.length == 2) {
			// Non-numeric parts throw NumberFormatException; input without exactly one colon, such
			// as 90 or 1:30:00, gives 0.
			int s = (Integer.parseInt(arr[0]) * 60 + Integer.parseInt(arr[1])) * 60;
			retStr = s + "";
		}

		return retStr;
	}
}
