/*
 * Saves two buttons through WorkFlowButtonBD and checks loading, the duplicate-name lookup, update
 * and delete. The finally block deletes both ids even when an assertion fails, and the checks
 * after it confirm nothing remains.
 */
package com.cytenia.ezoffice.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.po.WFButtonPO;
import com.cytenia.start.WebApp;

/** Button definitions as WFSetupAction keeps them (behind the module gate: its BD). */
@RunWith(WebApp.Runner.class)
public class WorkFlowButtonBDTest {

	/**
	 * Derives the display name and JS function from the name, so "x" gives "x shown" and "x()".
	 */
	private static WFButtonPO button(String name) {
		WFButtonPO po = new WFButtonPO();
		po.setButtonName(name);
		po.setButtonDisplayName(name + " shown");
		po.setButtonJsFunction(name + "()");
		po.setDomainId(Long.valueOf(0));
		return po;
	}

	@Test
	public void buttonsAreDefinedChangedFoundByNameAndRemoved() {
		WorkFlowButtonBD bd = new WorkFlowButtonBD();
		// saveWfButton returns the new id, which the update, load and delete calls then take.
		Long a = bd.saveWfButton(button("wfBtnTestA"));
		Long b = bd.saveWfButton(button("wfBtnTestB"));
		try {
			assertEquals("wfBtnTestA shown", bd.loadWFButtonPO(a.toString()).getButtonDisplayName());
			// a new button may not take a name in use; a button keeps its own name on change
			assertEquals(1, bd.getButtonInfoListByButtonName(null, "wfBtnTestA").size());
			// Passing the button's own id leaves it out of the match, and passing another id keeps
			// it in.
			assertEquals(0, bd.getButtonInfoListByButtonName(a, "wfBtnTestA").size());
			assertEquals(1, bd.getButtonInfoListByButtonName(b, "wfBtnTestA").size());

			// The update keeps id b but takes every field from the new button, so name B is no
			// longer found.
			assertEquals(b, bd.updateWfButton(button("wfBtnTestC"), b));
			assertEquals("wfBtnTestC()", bd.loadWFButtonPO(b.toString()).getButtonJsFunction());
			assertTrue(bd.getButtonInfoListByButtonName(null, "wfBtnTestB").isEmpty());
		} finally {
			// Ids are joined by commas, with a trailing comma.
			bd.deleteWfButton(a + "," + b + ",");
		}
		assertTrue(bd.getButtonInfoListByButtonName(null, "wfBtnTestA").isEmpty());
		assertTrue(bd.getButtonInfoListByButtonName(null, "wfBtnTestC").isEmpty());
	}
}
