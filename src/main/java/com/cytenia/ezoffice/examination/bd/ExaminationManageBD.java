/*
 * Saves, loads, updates and deletes exam papers, and grades answer sheets. Each method opens a
 * Hibernate session with begin(), closes it through ExaminationStockBD.close in finally and then
 * clears the session field. Failures are logged without a stack trace and turned into null or
 * false, so callers must check the return value. deleteBatch and grade mix Hibernate calls with
 * plain SQL that execute runs on the session's own connection.
 */
package com.cytenia.ezoffice.examination.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.examination.po.ExaminationAnswerPO;
import com.cytenia.ezoffice.examination.po.ExaminationManagePO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * The exam papers (ExaminationManagePO) and the grading of their answer sheets
 * (ExaminationAnswerPO, with the marks of each question in hr_exam_answer_item).
 */
public class ExaminationManageBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(ExaminationManageBD.class.getName());

	/** The new paper's id; null when it fails. */
	public Long save(ExaminationManagePO po) {
		try {
			begin();
			Long id = (Long) session.save(po);
			session.flush();
			return id;
		} catch (Exception e) {
			logger.error("error to save ExaminationManagePO: " + e.getMessage());
			return null;
		} finally {
			ExaminationStockBD.close(session);
			// Clearing the field after each call means no method leaves a closed session stored in
			// it.
			session = null;
		}
	}

	public ExaminationManagePO load(Long id) {
		try {
			begin();
			return (ExaminationManagePO) session.load(ExaminationManagePO.class, id);
		} catch (Exception e) {
			logger.error("error to load ExaminationManagePO: " + e.getMessage());
			return null;
		} finally {
			ExaminationStockBD.close(session);
			session = null;
		}
	}

	/** Writes po over the paper id. */
	public boolean update(ExaminationManagePO po, Long id) {
		try {
			begin();
			// The id argument replaces whatever id po carries, so the row written is always the
			// one named by id.
			po.setId(id);
			session.update(po);
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("error to update ExaminationManagePO: " + e.getMessage());
			return false;
		} finally {
			ExaminationStockBD.close(session);
			session = null;
		}
	}

	/** Deletes the papers of a comma-separated id list, with who was to take them and their answer sheets. */
	public boolean deleteBatch(String ids) {
		// ExaminationStockBD.idList turns ids into the text placed inside each IN list below.
		String list = ExaminationStockBD.idList(ids);
		try {
			begin();
			// Rows go from the most dependent upward: answer items (found through their sheets),
			// then sheets, then personnel, then the papers, so no row is left pointing at a
			// deleted one.
			execute("delete from hr_exam_answer_item where answer_id in (select answer_id from hr_exam_answer where examination_id in (" + list + "))");
			session.delete("from com.cytenia.ezoffice.examination.po.ExaminationAnswerPO po where po.examinationID in (" + list + ")");
			session.delete("from com.cytenia.ezoffice.examination.po.ExaminationPersonnelPO po where po.examManagerID in (" + list + ")");
			session.delete("from com.cytenia.ezoffice.examination.po.ExaminationManagePO po where po.id in (" + list + ")");
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("error to delete ExaminationManagePO: " + e.getMessage());
			return false;
		} finally {
			ExaminationStockBD.close(session);
			session = null;
		}
	}

	/**
	 * Grades the answer sheet answerID: para holds {questionId, mark} for the paper's open questions
	 * (null: none given, the sheet keeps the marks it has); the sheet's score becomes the sum of the
	 * marks of all its questions. False, with nothing changed, when a mark is not a number.
	 */
	public boolean grade(Long answerID, Object[] para) {
		try {
			begin();
			ExaminationAnswerPO sheet = (ExaminationAnswerPO) session.load(ExaminationAnswerPO.class, answerID);
			// A null para gives no marks, so only the total is recomputed.
			Float[] marks = new Float[para == null ? 0 : para.length];
			for (int i = 0; i < marks.length; i++) {
				// Every mark is parsed in this first pass so that a bad mark throws before any row
				// is written; " 8.5 " becomes 8.5 and "" becomes null.
				String mark = ((String[]) para[i])[1];
				marks[i] = mark == null || mark.trim().length() == 0 ? null : new Float(mark.trim());
			}
			for (int i = 0; i < marks.length; i++) {
				String[] item = (String[]) para[i];
				// A null mark leaves that question's stored score untouched, while a given mark
				// replaces it by deleting and then inserting the row; item[0] must be a numeric
				// question id.
				if (marks[i] != null) {
					execute("delete from hr_exam_answer_item where answer_id=? and question_id=?", answerID, new Long(item[0]));
					execute("insert into hr_exam_answer_item (answer_id,question_id,score) values (?,?,?)", answerID, new Long(item[0]), marks[i]);
				}
			}
			// coalesce makes a sheet with no item rows score 0 rather than null; items of 8.5 and
			// 10 give 18.5.
			PreparedStatement ps = session.connection().prepareStatement("select coalesce(sum(score),0) from hr_exam_answer_item where answer_id=?");
			ps.setLong(1, answerID.longValue());
			ResultSet rs = ps.executeQuery();
			rs.next();
			// The sheet was loaded in this session, so the new score is written by the flush below
			// without an update call.
			sheet.setScore(new Float(rs.getFloat(1)));
			ps.close();
			session.flush();
			return true;
		} catch (Exception e) {
			logger.error("error to grade ExaminationAnswerPO " + answerID + ": " + e.getMessage());
			return false;
		} finally {
			ExaminationStockBD.close(session);
			session = null;
		}
	}

	/**
	 * Runs one SQL statement on the session's JDBC connection, binding the values in order, so
	 * execute(sql, 5L, 3L) binds 5 to the first ? and 3 to the second.
	 */
	private void execute(String sql, Object... values) throws Exception {
		PreparedStatement ps = session.connection().prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
		ps.executeUpdate();
		ps.close();
	}
}
