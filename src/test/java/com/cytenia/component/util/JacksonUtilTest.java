/*
 * Feeds JacksonUtil rows of Object arrays together with a field list and parses the JSON back with
 * the codehaus ObjectMapper. It checks field naming, value types, blank and missing values, and
 * the verify codes added for key fields.
 */
package com.cytenia.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

import com.cytenia.component.security.crypto.EncryptImpl;

/** The list JSON that the list pages read. */
public class JacksonUtilTest {

	private List<Map> read(String json) throws Exception {
		return new ObjectMapper().readValue(json, List.class);
	}

	@Test
	public void selectClauseNamesTheFieldsAndValuesKeepTheirJsonTypes() throws Exception {
		List rows = new ArrayList();
		rows.add(new Object[] { 7L, "a \"b\"", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-06-09 10:20:30"), null, " " });
		rows.add(new Object[] { 8L, "c" });
		// Field names come from the select text: distinct is dropped, the alias before the dot is
		// removed and spaces are trimmed, so po.id becomes id and blank stays blank.
		List<Map> data = read(new JacksonUtil().writeArrayJSON("distinct po.id, po.name,aaa.created, po.empty ,blank", rows));
		assertEquals(2, data.size());
		Map first = data.get(0);
		assertEquals(7, first.get("id"));
		assertEquals("a \"b\"", first.get("name"));
		assertEquals("2024-06-09 10:20:30", first.get("created"));
		// Null and a single space both become empty strings, and a row shorter than the field list
		// gets empty strings for the fields it lacks.
		assertEquals("", first.get("empty"));
		assertEquals("", first.get("blank"));
		assertEquals("", data.get(1).get("created"));
		assertEquals("[]", new JacksonUtil().writeArrayJSON(new String[] { "id" }, null));
	}

	@Test
	public void primaryKeysCarryVerifyCodesThatTheActionsAccept() throws Exception {
		List rows = new ArrayList();
		rows.add(new Object[] { 12L, "t9" });
		// The third and fourth arguments name the key fields and, pair by pair, the action each
		// verify code is for. The first key's code goes under verifyCode, and later ones go under
		// verifyCode_ plus the field name.
		List<Map> data = read(new JacksonUtil().writeArrayJSON(new String[] { "wfWorkId", "ezFlowTaskId" }, rows,
				"wfWorkId,ezFlowTaskId", "WFDealWithAction,WFDealWithAction"));
		String code = (String) data.get(0).get("verifyCode");
		String taskCode = (String) data.get(0).get("verifyCode_ezFlowTaskId");
		EncryptImpl check = new EncryptImpl();
		assertTrue(check.judege(code, "12", "WFDealWithAction", ""));
		assertTrue(check.judege(taskCode, "t9", "WFDealWithAction", ""));
		assertTrue(!check.judege(code, "13", "WFDealWithAction", ""));
	}
}
