/*
 * Saves an exam paper through ExaminationManageBD and inserts two answer sheets and their marks by
 * SQL. It then grades the sheets with question/score pairs, deletes the paper, and checks that the
 * sheets and marks go with it. The fixed sheet ids and the "em考卷" name prefix are what clean()
 * deletes by. sql is the static helper imported from another test class.
 */
package com.cytenia.ezoffice.examination;

import static com.cytenia.ezoffice.budget.BudgetSectionSubjectActionTest.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.examination.bd.ExaminationManageBD;
import com.cytenia.ezoffice.examination.po.ExaminationManagePO;
import com.cytenia.start.WebApp;

/**
 * Exam papers and the grading of their answer sheets, at the BD that ExaminationManageAction calls
 * (the module is gated by the licence). The sheets and their choice marks stand as the exam page,
 * which is not in the tree, would leave them.
 */
@RunWith(WebApp.Runner.class)
public class ExaminationManageBDTest {

	@After
	public void clean() throws Exception {
		sql("delete from hr_exam_answer_item where answer_id in (9930001, 9930002)");
		sql("delete from hr_exam_answer where answer_id in (9930001, 9930002)");
		sql("delete from hr_exam_manage where exam_name like 'em考卷%'");
	}

	@Test
	public void sheetsAreGradedFromTheirMarksAndGoWithTheirPaper() throws Exception {
		ExaminationManageBD bd = new ExaminationManageBD();
		ExaminationManagePO paper = new ExaminationManagePO();
		paper.setExamName("em考卷");
		// The question list keeps its commas exactly as given and is read back unchanged.
		paper.setQuestionIds(",11,,12,");
		paper.setDomainId(0L);
		Long id = bd.save(paper);
		assertEquals(",11,,12,", bd.load(id).getQuestionIds());
		sql("insert into hr_exam_answer (answer_id, examination_id, emp_name, score) values (9930001, " + id + ", 'a', null), (9930002, " + id + ", 'b', null)");
		// Sheet 9930001 starts with one mark of 10 for question 5; sheet 9930002 has two marks of
		// 10.
		sql("insert into hr_exam_answer_item (answer_id, question_id, score) values (9930001, 5, 10), (9930002, 5, 10), (9930002, 6, 10)");

		// "abc" is not a number, so grade returns false. The sheet keeps a null score and its
		// single mark, so nothing of the failed grade was stored.
		assertFalse(bd.grade(9930001L, new Object[] { new String[] { "11", "25" }, new String[] { "12", "abc" } }));
		assertEquals("null 1", sql("select concat(coalesce(score, 'null'), ' ', (select count(*) from hr_exam_answer_item where answer_id = 9930001)) from hr_exam_answer where answer_id = 9930001"));
		assertTrue(bd.grade(9930001L, new Object[] { new String[] { "11", "25" }, new String[] { "12", "30.5" } }));
		// Regrades 9930001 with 11 at 20 and 12 left empty. The expected 60.5 is 10 for question
		// 5, plus 20 now for question 11, plus the 30.5 kept for question 12 from the grade
		// before.
		assertTrue(bd.grade(9930001L, new Object[] { new String[] { "11", "20" }, new String[] { "12", "" } }));
		// With no pairs the sheet's score is the sum of its stored marks: 10 + 10 = 20.
		assertTrue(bd.grade(9930002L, null));
		assertEquals("60.5", sql("select score from hr_exam_answer where answer_id = 9930001"));
		assertEquals("20", sql("select score from hr_exam_answer where answer_id = 9930002"));

		// deleteBatch takes a comma-ended id list and removes the paper's sheets and their marks
		// with it.
		assertTrue(bd.deleteBatch(id + ","));
		assertEquals("0", sql("select count(*) from hr_exam_answer_item where answer_id in (9930001, 9930002)"));
		assertEquals("0", sql("select count(*) from hr_exam_answer where examination_id = " + id));
	}
}
