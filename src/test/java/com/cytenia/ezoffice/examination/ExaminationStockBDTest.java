/*
 * Saves an exam type and questions through ExaminationTypeBD and ExaminationStockBD, and checks
 * the option rows in hr_exam_item by SQL. It then updates a question's options, moves questions
 * between banks, deletes one, and draws questions at random with and without right 07*40*02.
 * Subjects and type names use the "hk" prefixes that clean() deletes by, and clean() also revokes
 * admin 11003 granted by the draw test.
 */
package com.cytenia.ezoffice.examination;

import static com.cytenia.ezoffice.budget.BudgetSectionSubjectActionTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.examination.bd.ExaminationStockBD;
import com.cytenia.ezoffice.examination.bd.ExaminationTypeBD;
import com.cytenia.ezoffice.examination.po.ExaminationStockPO;
import com.cytenia.ezoffice.examination.po.ExaminationTypePO;
import com.cytenia.start.TestDb;
import com.cytenia.start.WebApp;

/**
 * Exam types and the question bank, at the BDs that ExaminationTypeAction and ExaminationStockAction
 * call (the module is gated by the licence: its actions answer that it is not licensed).
 */
@RunWith(WebApp.Runner.class)
public class ExaminationStockBDTest {

	@After
	public void clean() throws Exception {
		// Option rows go first, since they are selected through their questions' subjects.
		sql("delete from hr_exam_item where examination_id in (select examination_id from hr_exam_stock where subject like 'hk题%')");
		sql("delete from hr_exam_stock where subject like 'hk题%'");
		sql("delete from hr_exam_type where type_name like 'hk类%'");
		TestDb.revokeAdmin(11003);
	}

	/**
	 * optionsAndResults alternates option text and its 0/1 result flag; with none the question
	 * gets style "3", otherwise "1". The integer division drops an unpaired trailing value. The
	 * helper asserts the save and returns the id the save set on the PO.
	 */
	private static Long question(Long type, String subject, String sign, String... optionsAndResults) {
		ExaminationStockPO po = new ExaminationStockPO();
		po.setExaminationType(type);
		po.setExaminationStyle(optionsAndResults.length == 0 ? "3" : "1");
		po.setSubject(subject);
		po.setSign(sign);
		po.setCreatedEmp(0L);
		po.setCreatedOrg(1L);
		po.setDomainId(0L);
		String[] options = new String[optionsAndResults.length / 2], results = new String[options.length];
		for (int i = 0; i < options.length; i++) {
			options[i] = optionsAndResults[2 * i];
			results[i] = optionsAndResults[2 * i + 1];
		}
		assertTrue(new ExaminationStockBD().save(po, new Object[] { options, results }));
		return po.getExaminationID();
	}

	private static String options(Long id) throws Exception {
		// Joins the options in order_code order as option=flag, for example "甲=1,乙=0,丙=1".
		return sql("select group_concat(concat(item_option, '=', is_result) order by order_code) from hr_exam_item where examination_id = " + id);
	}

	@Test
	public void questionsKeepTheirOptionsAndMoveBetweenBanks() throws Exception {
		ExaminationTypePO type = new ExaminationTypePO();
		type.setTypeName("hk类法规");
		type.setDomainID(0L);
		type.setCreatedEmp(0L);
		type.setCreatedOrg(1L);
		ExaminationTypeBD types = new ExaminationTypeBD();
		assertTrue(types.save(type));
		// The filter is a query fragment on alias po; each row is an array with the name at index
		// 1, and ordering by id descending puts the newest type first.
		List list = types.getTypeList(0L, "po.typeName like 'hk类%' order by po.id desc");
		assertEquals("hk类法规", ((Object[]) list.get(0))[1]);

		ExaminationStockBD bd = new ExaminationStockBD();
		Long id = question(type.getId(), "hk题一", "1", "甲", "1", "乙", "0", "丙", "1");
		assertEquals("甲=1,乙=0,丙=1", options(id));
		assertEquals(3, bd.load(id).getExaminationItem().size());

		ExaminationStockPO po = bd.load(id);
		po.setSubject("hk题一改");
		// The update replaces all three options with the two given; the check below shows no old
		// option remains.
		assertTrue(bd.update(po, new Object[] { new String[] { "丁", "戊" }, new String[] { "0", "1" } }, id));
		assertEquals("丁=0,戊=1", options(id));

		Long open = question(type.getId(), "hk题二", "1");
		// Moves both comma-joined questions to sign "2", so the count under sign 2 becomes 2.
		assertTrue(bd.move(id + "," + open, "2"));
		assertEquals("2", sql("select count(*) from hr_exam_stock where sign = '2' and subject like 'hk题%'"));
		assertTrue(bd.deleteBatch(id + ","));
		assertEquals("0", sql("select count(*) from hr_exam_item where examination_id = " + id));
	}

	@Test
	public void questionsAreDrawnAtRandomFromWhatTheRightLetsOneManage() throws Exception {
		// Three questions under sign 9 and, next, one under sign 8 that the draws must never
		// return.
		Long[] ids = { question(null, "hk题a", "9", "x", "1"), question(null, "hk题b", "9", "x", "1"), question(null, "hk题c", "9", "x", "1") };
		question(null, "hk题d", "8", "x", "1");
		ExaminationStockBD bd = new ExaminationStockBD();
		// Without the right the draw returns nothing, even though three questions qualify.
		assertEquals(0, bd.getStockIdArrByRandom(0L, 1L, "07*40*02", "1", null, "9", "2").length);

		TestDb.grantAdmin(11003, "07*40*02");
		String[] drawn = bd.getStockIdArrByRandom(0L, 1L, "07*40*02", "1", null, "9", "2");
		assertEquals(2, drawn.length);
		// The drawn ids must be distinct and taken from the three sign-9 questions; the allowed
		// set is built by stripping brackets and spaces from Arrays.toString and splitting on
		// commas.
		assertTrue(Arrays.toString(drawn), !drawn[0].equals(drawn[1]) && new HashSet(Arrays.asList(Arrays.toString(ids).replaceAll("[\\[\\] ]", "").split(","))).containsAll(Arrays.asList(drawn)));
		// Asking for 10 when only 3 qualify returns those 3 and no more.
		assertEquals(3, bd.getStockIdArrByRandom(0L, 1L, "07*40*02", "1", null, "9", "10").length);
	}
}
