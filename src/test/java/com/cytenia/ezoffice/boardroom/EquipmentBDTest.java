/*
 * Drives EquipmentBD directly against the JNDI data source, as EquipmentAction would. All rows
 * live in domain 6061; cleanUp runs from setUp and again after each test, clearing applications,
 * then equipment, then types for that domain. The sql helper runs a parameterised statement and
 * returns its generated key, which typeNamed uses as a new type id. The equipment helper builds an
 * unsaved EquipmentPO, and idOf reads back its database id by code. importRows writes a jxl
 * workbook to a temporary file and passes its path to importData.
 */
package com.cytenia.ezoffice.boardroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.boardroom.bd.EquipmentBD;
import com.cytenia.ezoffice.boardroom.po.EquipmentApplyPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentPO;
import com.cytenia.ezoffice.boardroom.po.EquipmentTypePO;
import com.cytenia.start.WebApp;

/** Meeting equipment (behind the module gate, so at the BD that EquipmentAction calls). */
@RunWith(WebApp.Runner.class)
public class EquipmentBDTest {

	/**
	 * Stored as a string for the domain_id columns, and also spliced directly into the HQL where
	 * clauses.
	 */
	private static final String DOMAIN = "6061";

	private final EquipmentBD bd = new EquipmentBD();

	private DataSource ds;

	/**
	 * Set in setUp from the generated key of the "br-test projectors" type.
	 */
	private long typeId;

	/**
	 * Parameters are bound 1-based with setObject; each call opens and closes its own connection.
	 */
	private long sql(String sql, Object... args) throws Exception {
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.executeUpdate();
			try (ResultSet rs = ps.getGeneratedKeys()) {
				// Statements that generate no key, such as the deletes, return 0.
				return rs.next() ? rs.getLong(1) : 0;
			}
		}
	}

	private long typeNamed(String name) throws Exception {
		return sql("insert into OA_EQUIPMENTTYPE (name, domain_id) values (?, ?)", name, DOMAIN);
	}

	private EquipmentPO equipment(String code) {
		EquipmentPO po = new EquipmentPO();
		po.setName("projector " + code);
		po.setCode(code);
		// Status 0 is what the lending test reads back once an item has been returned.
		po.setStatus(Integer.valueOf(0));
		po.setDomainId(DOMAIN);
		return po;
	}

	private Long idOf(String code) throws Exception {
		try (Connection c = ds.getConnection(); PreparedStatement ps = c.prepareStatement("select equipmentid from OA_EQUIPMENT where code=? and domain_id=?")) {
			ps.setString(1, code);
			ps.setString(2, DOMAIN);
			try (ResultSet rs = ps.executeQuery()) {
				// The result of next() is ignored, so an unknown code makes getLong fail instead
				// of returning a value.
				rs.next();
				return Long.valueOf(rs.getLong(1));
			}
		}
	}

	@Before
	public void setUp() throws Exception {
		// The BD is never given this data source; the test uses it only for its own inserts,
		// lookups and deletes.
		ds = (DataSource) new InitialContext().lookup("jdbc-ezoffice");
		// Cleaning first means rows left by an interrupted run cannot trip the code and name
		// checks.
		cleanUp();
		typeId = typeNamed("br-test projectors");
	}

	@After
	public void cleanUp() throws Exception {
		// Dependants are deleted first: applications, then equipment, then the types they
		// reference.
		sql("delete from OA_EQUIPMENTAPPLY where domain_id=?", DOMAIN);
		sql("delete from OA_EQUIPMENT where domain_id=?", DOMAIN);
		sql("delete from OA_EQUIPMENTTYPE where domain_id=?", DOMAIN);
	}

	/** Add equipment, borrow one (it shows as lent), give it back (free again, application returned). */
	@Test
	public void equipmentIsAddedLentAndReturned() throws Exception {
		assertTrue(bd.addEquipment(equipment("BR-1"), Long.valueOf(typeId)));
		assertTrue(bd.addEquipment(equipment("BR-2"), Long.valueOf(typeId)));
		// getListByHQL takes the select, from and where parts as separate strings; both new items
		// are found under the type.
		assertEquals(2, bd.getListByHQL(" po.equipmentId ", " com.cytenia.ezoffice.boardroom.po.EquipmentPO po ",
				" where po.equipmentType.equipmentSortId=" + typeId).size());

		EquipmentApplyPO apply = new EquipmentApplyPO();
		apply.setEmpName("br-test user");
		apply.setStartDate(new Date());
		apply.setEndDate(new Date());
		apply.setStatus(Integer.valueOf(2));
		apply.setDomainId(DOMAIN);
		// Returns the new application's id, linked to BR-1 by its database id.
		Long applyId = bd.addEquipmentApply(apply, idOf("BR-1"));
		assertTrue(applyId.longValue() > 0);
		// Recording the application moves the item from status 0 to 1.
		assertEquals(Integer.valueOf(1), bd.selectEquipment(idOf("BR-1")).getStatus());
		assertEquals("br-test user", bd.selectEquipmentApply(applyId).getEmpName());

		// Returning the item puts it back to 0 and moves the application to status 4.
		assertTrue(bd.restituteEquipmentApply(applyId));
		assertEquals(Integer.valueOf(0), bd.selectEquipment(idOf("BR-1")).getStatus());
		assertEquals(Integer.valueOf(4), bd.selectEquipmentApply(applyId).getStatus());
	}

	/** A second piece with the same code in the same domain is refused. */
	@Test
	public void sameCodeTwiceIsRefused() throws Exception {
		assertTrue(bd.addEquipment(equipment("BR-9"), Long.valueOf(typeId)));
		// A repeat code makes addEquipment return false rather than throw.
		assertFalse(bd.addEquipment(equipment("BR-9"), Long.valueOf(typeId)));
	}

	/** A type that equipment still uses is not deleted (its name comes back); a free one is. */
	@Test
	public void typeInUseIsNotDeleted() throws Exception {
		long free = typeNamed("br-test free");
		assertTrue(bd.addEquipment(equipment("BR-5"), Long.valueOf(typeId)));
		// Ids are passed comma-separated; the reply is "false_" or "true_" followed by the names
		// of any types that were kept because equipment still uses them.
		assertEquals("false_br-test projectors", bd.deleteBatchEquipmentType(typeId + "," + free));
		assertEquals("true_", bd.deleteBatchEquipmentType(String.valueOf(free)));
		// Only the type that BR-5 uses remains in the domain.
		assertEquals(1, bd.selectEquipmentType(DOMAIN).size());
	}

	/** A type is added, a second of the same name is found to repeat (as EquipmentAction asks), and renamed. */
	@Test
	public void typeIsAddedAndRenamedUnlessTheNameRepeats() throws Exception {
		EquipmentTypePO type = new EquipmentTypePO();
		type.setName("br-test screens");
		type.setDomainId(DOMAIN);
		assertTrue(bd.addEquipmentType(type));
		String entity = "com.cytenia.ezoffice.boardroom.po.EquipmentTypePO equipmentTypePO";
		// The entity string carries the alias that the where clause uses; isRepeatName is true
		// when any row matches.
		assertTrue(bd.isRepeatName(entity, "equipmentTypePO.name ='br-test screens' and equipmentTypePO.domainId = " + DOMAIN));
		assertFalse(bd.isRepeatName(entity, "equipmentTypePO.name ='br-test none' and equipmentTypePO.domainId = " + DOMAIN));
		type.setName("br-test monitors");
		assertTrue(bd.modiEquipmentType(type));
		assertEquals("br-test monitors", bd.selectEquipmentType(type.getEquipmentSortId()).getName());
	}

	private String importRows(String[]... rows) throws Exception {
		// The file is deleted in the finally block even when importData throws.
		File file = File.createTempFile("equipment", ".xls");
		jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(file);
		jxl.write.WritableSheet sheet = book.createSheet("设备", 0);
		// The header takes sheet row 0, so data row r goes to sheet row r+1, which is line r+2 in
		// error messages.
		String[] header = { "编码", "设备名称", "设备类型", "规格型号", "价格", "备注" };
		for (int c = 0; c < header.length; c++) {
			sheet.addCell(new jxl.write.Label(c, 0, header[c]));
		}
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				// Label takes the column, then the row; short rows leave their trailing cells
				// empty.
				sheet.addCell(new jxl.write.Label(c, r + 1, rows[r][c]));
			}
		}
		// The workbook must be written and closed before importData reads the file.
		book.write();
		book.close();
		try {
			return bd.importData(file.getPath(), Long.valueOf(1), Long.valueOf(1), DOMAIN);
		} finally {
			file.delete();
		}
	}

	/** An Excel file's rows become equipment of the named type; a row naming no type imports nothing. */
	@Test
	public void excelRowsAreImportedOnlyWhenAllAreRight() throws Exception {
		assertEquals("failure_第3行设备类型不存在：br-test none",
				importRows(new String[] { "BR-20", "projector A", "br-test projectors" }, new String[] { "BR-21", "projector B", "br-test none" }));
		// No equipment exists in the domain afterwards, so the valid first row was rolled back
		// with the bad one.
		assertEquals(0, bd.getListByHQL(" po.equipmentId ", " com.cytenia.ezoffice.boardroom.po.EquipmentPO po ", " where po.domainId=" + DOMAIN).size());
		// The second row omits the standard and price columns and still imports.
		assertEquals("success", importRows(new String[] { "BR-20", "projector A", "br-test projectors", "4K", "900" },
				new String[] { "BR-21", "projector B", "br-test projectors" }));
		assertEquals("4K", bd.selectEquipment(idOf("BR-20")).getStandard());
		assertEquals("br-test projectors", bd.selectEquipment(idOf("BR-21")).getEquipmentType().getName());
		assertEquals("failure_第2行设备编码重复：BR-20", importRows(new String[] { "BR-20", "projector C", "br-test projectors" }));
	}
}
