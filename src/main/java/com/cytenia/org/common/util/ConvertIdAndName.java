/*
 * Parses a mixed string of delimited ids into three comma-joined lists, with the first character
 * of each token choosing the list: $...$ goes to setEmpIdArray, *...* to setOrgIdArray and @...@
 * to setGroupIdArray. Results land in one EndowVO held in a field, so repeated calls on the same
 * instance return and overwrite the same object.
 */
package com.cytenia.org.common.util;

public class ConvertIdAndName {
	
	/**
	 * Shared across calls: a later splitId call overwrites the three arrays on the object an
	 * earlier call returned.
	 */
	private EndowVO endowVO = new EndowVO();
	
	public EndowVO splitId(String commix) {
		// A null input or the literal text "null" skips parsing and returns the held EndowVO as
		// the previous call left it.
		if(commix==null||commix.equals("null")){
			return endowVO;
		}
		StringBuffer orgIdBuffer = new StringBuffer();
		StringBuffer empIdBuffer = new StringBuffer();
		StringBuffer groupIdBuffer = new StringBuffer();
		int preIndex = 0;
		int sufIndex = 0;
		int i = 0;
		String temp;
		// Trace for "$7$*3*$9$": 7 goes to the emp buffer leaving "*3*$9$", then 3 to org, then 9
		// to emp, giving emp "7,9", org "3", group "". A token with no closing delimiter makes
		// indexOf return -1 and substring throw; a leading character other than $, * or @ matches
		// no branch, so nothing is consumed and the loop runs until the 50000 cap.
		do {
			i++;
			if (commix.startsWith("$")) {
				preIndex = commix.indexOf("$");
				temp = commix.substring(preIndex + 1);
				sufIndex = temp.indexOf("$");
				empIdBuffer.append(temp.substring(0, sufIndex));
				empIdBuffer.append(",");
				commix = temp.substring(sufIndex + 1);
			} else if (commix.startsWith("*")) {
				preIndex = commix.indexOf("*");
				temp = commix.substring(preIndex + 1);
				sufIndex = temp.indexOf("*");
				orgIdBuffer.append(temp.substring(0, sufIndex));
				orgIdBuffer.append(",");
				commix = temp.substring(sufIndex + 1);
			} else if (commix.startsWith("@")) {
				preIndex = commix.indexOf("@");
				temp = commix.substring(preIndex + 1);
				sufIndex = temp.indexOf("@");
				groupIdBuffer.append(temp.substring(0, sufIndex));
				groupIdBuffer.append(",");
				commix = temp.substring(sufIndex + 1);
			}
		} while (commix.length() > 0 && i < 50000);
		// Every id is followed by a comma, so one trailing comma is trimmed; an empty buffer
		// yields an empty string.
		temp = empIdBuffer.toString();
		if (temp.endsWith(",")) {
			temp = temp.substring(0, temp.length() - 1);
		}
		endowVO.setEmpIdArray(temp);
		temp = orgIdBuffer.toString();
		if (temp.endsWith(",")) {
			temp = temp.substring(0, temp.length() - 1);
		}
		endowVO.setOrgIdArray(temp);
		temp = groupIdBuffer.toString();
		if (temp.endsWith(",")) {
			temp = temp.substring(0, temp.length() - 1);
		}
		endowVO.setGroupIdArray(temp);
		return endowVO;

	}
	
}
