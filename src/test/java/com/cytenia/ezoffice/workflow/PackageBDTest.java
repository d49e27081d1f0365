/*
 * Exercises PackageBD directly, keeping every package it creates in one test domain of module 1 so
 * that names() and id() read back only those rows and cleanUp removes them after each test. Rows
 * from getModulePackage are Object arrays with the id in slot 0 and the name in slot 1, and they
 * come back in display order. The assertions therefore check position after each add, move, rename
 * and removal.
 */
package com.cytenia.ezoffice.workflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.workflow.newBD.ModuleBD;
import com.cytenia.ezoffice.workflow.newBD.PackageBD;
import com.cytenia.ezoffice.workflow.vo.PackageVO;
import com.cytenia.start.WebApp;

/** Process categories of the workflow module, as WFPackageAction keeps them (behind the module gate: its BDs). */
@RunWith(WebApp.Runner.class)
public class PackageBDTest {

	private static final String DOMAIN = "wfpkgtest";

	private final PackageBD bd = new PackageBD();

	/**
	 * Builds a package for module 1 in the test domain. The description is derived from the name,
	 * so "B" gives "B desc", which the first test reads back after a rename to show that fields it
	 * did not set survive an update.
	 */
	private PackageVO vo(String name) {
		PackageVO vo = new PackageVO();
		vo.setName(name);
		vo.setDescription(name + " desc");
		vo.setPackageCode(name);
		vo.setModuleId(1);
		vo.setDomainId(DOMAIN);
		vo.setCreatedEmp(0);
		vo.setCreatedOrg(1);
		vo.setCreatedDate(new Date());
		return vo;
	}

	/**
	 * Keeps the order getModulePackage returns, so comparing lists also checks where each package
	 * stands.
	 */
	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (Object row : bd.getModulePackage("1", DOMAIN)) {
			names.add((String) ((Object[]) row)[1]);
		}
		return names;
	}

	/**
	 * Scans by name and returns null when nothing matches, so a missing name makes Long.valueOf in
	 * the callers throw.
	 */
	private String id(String name) {
		for (Object row : bd.getModulePackage("1", DOMAIN)) {
			if (name.equals(((Object[]) row)[1])) {
				return ((Object[]) row)[0].toString();
			}
		}
		return null;
	}

	@After
	public void cleanUp() {
		// Removes whatever is left in the domain, even after a failed assertion, so the next
		// test's order and duplicate checks start empty.
		for (Object row : bd.getModulePackage("1", DOMAIN)) {
			bd.removePackage(((Object[]) row)[0].toString());
		}
	}

	@Test
	public void packagesStandWhereTheyArePlacedAndCanBeChangedAndRemoved() {
		assertEquals("02*02*02", new ModuleBD().getModule(1).getPackRightType());
		assertTrue(bd.addPackage(vo("A"), "-1", "back"));
		// "back" places a package after its target, and "up" places it before. A goes first, B
		// after A, then C before A, giving C, A, B.
		assertTrue(bd.addPackage(vo("B"), id("A"), "back"));
		assertTrue(bd.addPackage(vo("C"), id("A"), "up"));
		assertEquals(List.of("C", "A", "B"), names());
		// The second element is the id of the package just above; for the top package C it is
		// "-1".
		assertArrayEquals(new String[] {"1", id("C")}, bd.getSortChannel(id("A")));
		assertArrayEquals(new String[] {"1", "-1"}, bd.getSortChannel(id("C")));

		PackageVO b = bd.getPackage(Long.valueOf(id("B")));
		b.setName("B2");
		// The rename is saved and, with target "-1" and "back", B2 moves to the front: B2, C, A.
		assertTrue(bd.updatePackage(b, "-1", "back"));
		assertEquals(List.of("B2", "C", "A"), names());
		assertEquals("B desc", bd.getPackage(Long.valueOf(id("B2"))).getDescription());

		// removePackage takes several ids joined by commas.
		bd.removePackage(id("C") + "," + id("A"));
		assertEquals(List.of("B2"), names());
	}

	@Test
	public void aSecondPackageOfTheSameNameInTheModuleIsRefused() {
		assertTrue(bd.addPackage(vo("A"), "-1", "back"));
		assertTrue(bd.addPackage(vo("B"), "-1", "back"));
		// A second "A" in the module is refused with false, and renaming B to "A" is refused too,
		// leaving B, A unchanged.
		assertFalse(bd.addPackage(vo("A"), "-1", "back"));
		PackageVO b = bd.getPackage(Long.valueOf(id("B")));
		b.setName("A");
		assertFalse(bd.updatePackage(b, "-1", "back"));
		assertEquals(List.of("B", "A"), names());
	}
}
