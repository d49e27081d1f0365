/*
 * Delivers one internal mail to its recipients on a separate thread, then optionally files a sent
 * copy and marks the mail being answered. The constructor captures the mail and the sender's
 * context, run hands them to push, and push drives a fresh ThreadInnerMailBD: getMailtos yields a
 * comma-separated id list, sendMailto delivers it whole or in batches, then saveSendedMail and
 * replayMail run. Exceptions from push are only printed, so the thread ends quietly on failure.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;

public class ThreadSendInnermail extends Thread {

	private InnerMailinteriorVO innermailinteriorVO;
	private boolean hasSendSms;

	private String userName;
	private String orgName;
	private String domainId;
	private String userId;

	public ThreadSendInnermail(InnerMailinteriorVO innermailinteriorVO,
			boolean hasSendSms, String userName, String orgName,
			String domainId, String userId) {

		this.innermailinteriorVO = innermailinteriorVO;
		this.hasSendSms = hasSendSms;

		this.userName = userName;
		this.orgName = orgName;
		this.domainId = domainId;
		this.userId = userId;

	}

	public void run() {
		try {
			this.push(innermailinteriorVO, hasSendSms, userName, orgName,
					domainId, userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void push(InnerMailinteriorVO innermailinteriorVO,
			boolean hasSendSms, String userName, String orgName,
			String domainId, String userId) throws Exception {

		ThreadInnerMailBD bd = new ThreadInnerMailBD();

		InnerMailinteriorPO innermailinteriorPO = innermailinteriorVO
				.getInnerMailinteriorPO();

		String userIdString = bd.getMailtos(innermailinteriorPO);

		// A null or empty recipient list skips delivery only; saving to sent and the reply mark
		// below still run.
		if (userIdString == null || "".equals(userIdString)) {
		} else {
			String[] arr_userId = userIdString.split(",");
			if (arr_userId.length > 1000) {
				// 收件人过多时分批发送
				int kk = 1;
				String _userIdString = "";
				// Each batch string carries a trailing comma after every id. Because kk is reset
				// once it reaches 1000, a batch closes after 999 ids, so 2500 ids go out as 999,
				// 999 and 502; reaching the last index flushes whatever remains.
				for (int i = 0; i < arr_userId.length; i++) {
					if (kk <= 1000) {
						_userIdString += arr_userId[i] + ",";
						kk++;
					} else {
						bd
								.sendMailto(_userIdString, innermailinteriorPO,
										hasSendSms, userName, orgName, domainId,
										userId);
						kk = 1;
						_userIdString = "";
						continue;
					}

					if (kk == 1000 || i == arr_userId.length - 1) {
						bd
								.sendMailto(_userIdString, innermailinteriorPO,
										hasSendSms, userName, orgName, domainId,
										userId);
						kk = 1;
						_userIdString = "";
						continue;
					}
				}
			} else {
				// Lists of 1000 ids or fewer go out in a single call with the string exactly as
				// returned, without an added trailing comma.
				bd.sendMailto(userIdString, innermailinteriorPO, hasSendSms,
						userName, orgName, domainId, userId);
			}
		}
		// A null flag keeps no sent copy; only the value 1 saves one.
		if (innermailinteriorVO.getSavetosended() != null
				&& innermailinteriorVO.getSavetosended().intValue() == 1)
			bd.saveSendedMail(innermailinteriorPO);

		String isReply = innermailinteriorVO.getReply();
		String mailuserid = innermailinteriorVO.getUserMailId();
		if (isReply != null && "Yes".equals(isReply))
			bd.replayMail(isReply, mailuserid);

	}
}
