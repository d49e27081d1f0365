package com.cytenia.ezoffice.performanceManager.commonPerformance.ejb;

import static org.junit.Assert.assertEquals;

import com.cytenia.start.WebApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The appraisal's hooks that a completed form runs (CommonBD.updateCompleteRecord). */
@RunWith(WebApp.Runner.class)
public class PerformanceCommonEJBBeanTest {

	/** A form whose table is not among the appraisal tables (perf_table_set) completes with nothing to update, whatever its name holds. */
	@Test
	public void aFormTableOutsideTheAppraisalCompletesWithNothingToUpdate() throws Exception {
		assertEquals("1", new PerformanceCommonEJBBean().updateCompleteRecord("whir$o'hara", "1"));
	}
}
