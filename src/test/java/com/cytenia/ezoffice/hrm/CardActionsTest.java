/*
 * Grants the HR rights to user 0, saves a birthday card and a festival card through their actions
 * and finds each in its list; the After method deletes every row whose text starts with hr10 and
 * revokes the rights granted under the same base.
 */
package com.cytenia.ezoffice.hrm;

import static com.cytenia.ezoffice.hrm.HrmRecordsData.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.start.WebApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The birthday and festival greeting-card library, as the administrator with the HR rights. */
@RunWith(WebApp.Runner.class)
public class CardActionsTest {

	/**
	 * Base added to each right_id to form the rightscope ids granted and revoked.
	 */
	private static final long SCOPES = 9910350;

	@After
	public void clean() throws Exception {
		run("delete from oa_birthdaywish where wishcontent like 'hr10 %'", "delete from oa_festivalset where festivalname like 'hr10 %'");
		HrmRecordsData.revokeHrRights(SCOPES);
	}

	@Test
	public void birthdayAndFestivalCardsAreSavedAndListed() throws Exception {
		HrmRecordsData.grantHrRights(SCOPES);
		WebApp.Client admin = WebApp.login("admin", "admin");
		assertEquals("success", WebApp.Client.result(admin.post("/birthCard!birthdaycard_save.action", "birthdaycard.wishCardName", "贺卡",
				"birthdaycard.wishContent", "hr10 生日快乐", "birthdaycard.wishSign", "人事部").body()));
		assertTrue(admin.get("/birthCard!birthdaycard_list_data.action").body().contains("hr10 生日快乐"));
		assertEquals("success", WebApp.Client.result(admin.post("/festalCard!festivalcard_save.action", "festivalcard.festivalName", "hr10 中秋",
				"festivalcard.festiveMonth", "8", "festivalcard.festiveDay", "15", "festivalcard.calendarType", "1", "festivalcard.appointYear", "0",
				"festivalcard.festivalWish", "中秋快乐").body()));
		String list = admin.get("/festalCard!festivalcard_list_data.action?festivalName=hr10").body();
		// The list shows the calendar-type label that calendarType 1 maps to.
		assertTrue(list, list.contains("hr10 中秋") && list.contains("农历"));
	}
}
