/*
 * Sends internal mail reminders to two batches of employees returned by getEmployeeFROMJZZ2: first
 * type 0 (residence permit to be handled), then type 1 (residence permit renewal). In each row,
 * element 0 is an id, elements 1 and 2 are passed through to sendInnerMail, and element 3 is the
 * Date shown in the body. After each successful send, saveTOSENDJZZ records the id under the same
 * type.
 */
package com.cytenia.plugins.job;

import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personnelmanager.bd.EmpInhabitancyBD;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class InhabitancyJob implements Job {

	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		EmpInhabitancyBD bd = new EmpInhabitancyBD();
		// TYPE selects the batch and is passed back to saveTOSENDJZZ, so each query and its record
		// call stay paired.
		Integer TYPE = new Integer(0);
		List list = bd.getEmployeeFROMJZZ2(TYPE);// 获取需办理居住证的提醒
		if (list != null && list.size() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			InnerMailBD inbmd = new InnerMailBD();

			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);

				// The recipient is element 0 wrapped in dollar signs; element 3 must be a Date or
				// the cast fails.
				boolean boo = inbmd.sendInnerMail("请尽快办理居住证相关手续！",
						"您好，您于 " + sdf.format((Date) obj[3])
								+ " 转正日期快到，请尽快办理居住证相关手续!", "系统", Long
								.valueOf("0"), "$" + obj[0].toString() + "$",
						obj[1].toString(), obj[2].toString());
				// Only a successful send is recorded; a failed send leaves that id unrecorded.
				if (boo) {
					bd.saveTOSENDJZZ(Long.valueOf(obj[0].toString()), TYPE);
				}

			}
		}

		TYPE = new Integer(1);
		list = bd.getEmployeeFROMJZZ2(TYPE);// 获取居住证续办的提醒
		if (list != null && list.size() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			InnerMailBD inbmd = new InnerMailBD();
			for (int i = 0; i < list.size(); i++) {
				Object[] obj = (Object[]) list.get(i);

				boolean boo = inbmd.sendInnerMail("请尽快续办理居住证相关手续！",
						"您好，您于 " + sdf.format((Date) obj[3])
								+ " 居住证续办日期快到，请尽快续办理居住证相关手续!", "系统", Long
								.valueOf("0"), "$" + obj[0].toString() + "$",
						obj[1].toString(), obj[2].toString());
				if (boo) {
					bd.saveTOSENDJZZ(Long.valueOf(obj[0].toString()), TYPE);
				}
			}

		}

	}
}
