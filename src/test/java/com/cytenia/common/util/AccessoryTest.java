/*
 * Creates one file in the month subfolder of a temporary upload/netdisk folder, one directly in
 * that folder and one outside it. It then deletes by a single "|"-separated name list.
 */
package com.cytenia.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Deleting attachments by their saved names. */
public class AccessoryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void deletesFromTheMonthOrTheModuleFolderButNothingOutsideIt() throws Exception {
		File folder = tmp.newFolder("upload", "netdisk");
		new File(folder, "201901").mkdir();
		File inMonth = new File(folder, "201901/20190101.doc");
		File inModule = new File(folder, "20190102.doc");
		File outside = tmp.newFile("20190103.doc");
		inMonth.createNewFile();
		inModule.createNewFile();

		// The month folder 201901 is expected to come from the name's first six digits, and
		// "../../" must not reach the file outside.
		Accessory.delAccessory(folder.getPath(), "20190101.doc|20190102.doc|../../20190103.doc|");

		assertFalse(inMonth.exists());
		assertFalse(inModule.exists());
		assertTrue(outside.exists());
	}
}
