/*
 * Runs a birthday wish through BirthCardBD inside the started web application. add assigns the id,
 * load reads the wish back, update rewrites its fields by id, and delBatch removes it, after which
 * load must fail.
 */
package com.cytenia.ezoffice.subsidiarywork.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cytenia.ezoffice.subsidiarywork.po.BirthdayWishPO;
import com.cytenia.start.WebApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Birthday wishes through the BD that BirthCardAction calls: save, show, update, batch delete. */
@RunWith(WebApp.Runner.class)
public class BirthCardBDTest {

	@Test
	public void wishIsSavedChangedAndDeleted() throws Exception {
		BirthCardBD bd = new BirthCardBD();
		BirthdayWishPO po = new BirthdayWishPO();
		po.setWishContent("t23 happy birthday");
		po.setWishEmployees("$9902301$");
		po.setWishEmployeesName("t23甲");
		po.setDomainId("99023");
		// add fills in the id on the passed object, and every later step uses that id.
		bd.add(po, "1", "1");
		String id = po.getId().toString();
		assertEquals("t23甲", bd.load(id).getWishEmployeesName());

		bd.update(id, "card1", "Card", "$9902302$", "t23乙", "HR", "t23 many happy returns");
		BirthdayWishPO changed = bd.load(id);
		assertEquals("t23乙", changed.getWishEmployeesName());
		assertEquals("t23 many happy returns", changed.getWishContent());
		// The update leaves the creator recorded by add unchanged.
		assertEquals(new Long(1), changed.getCreatedEmp());

		// delBatch takes an id list ending in a comma.
		bd.delBatch(id + ",");
		try {
			bd.load(id).getWishContent();
			fail("deleted wish still loads");
		} catch (Exception expected) {
		}
	}
}
