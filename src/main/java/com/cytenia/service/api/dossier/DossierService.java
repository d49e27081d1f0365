/*
 * Lists active dossiers page by page through a Page query built from optional substring filters,
 * and reads a dossier's attachment names by direct SQL. Both methods parse numeric ids to long
 * before putting them in query text.
 */
package com.cytenia.service.api.dossier;

import com.cytenia.common.page.Page;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.util.List;

public class DossierService {
	public List getDossiers(String curpage, String pagesize, String title,
			String filenum, String dossierType, String transOrg, String domainId)
			throws Exception {
		// Non-numeric page values throw NumberFormatException to the caller; domainId is parsed to
		// a long, so only a number enters the filter, and a null domainId throws.
		int pageSizeInt = Integer.parseInt(pagesize);
		int curpageInt = Integer.parseInt(curpage);
		String where = " where po.domainId=" + Long.parseLong(domainId.trim());
		where += " and po.dossierStatus = " + "1 and po.delDate is null";
		// Each non-empty filter adds a substring match; for example, a title of it's becomes like
		// '%it''s%'.
		if (!isEmpty(title)) {
			where += " and po.title like '%" + escapeQuotes(title) + "%'";
		}
		if (!isEmpty(filenum)) {
			where += " and po.filenum like '%" + escapeQuotes(filenum) + "%'";
		}
		if (!isEmpty(dossierType)) {
			where += " and po.dossierType like '%" + escapeQuotes(dossierType) + "%'";
		}
		if (!isEmpty(transOrg)) {
			where += " and po.transorg like '%" + escapeQuotes(transOrg) + "%'";
		}
		// Selects dossier columns plus the joined category name, so each row ends with that name.
		Page page = new Page(
						"po.id,po.title,po.filenum,po.assofilenum,po.docnum,po.year,po.keyword,"
								+ "po.dossierType,po.transorg,po.secretlevel,po.sendDate,po.receiveDate,"
								+ "po.assignDate,po.duty,po.keepLimit,po.pageNum,po.fromType,po.fromFileName,"
								+ "po.fromId,po.fromFileType,po.zwUrl,poo.name",
						" com.cytenia.ezoffice.dossier.po.DossierPO po join po.dossierCategory poo ",
						where);
		page.setPageSize(pageSizeInt);
		page.setcurrentPage(curpageInt);
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		// Record count and then page count are appended as strings after the rows, so callers must
		// read them from the last two positions.
		list.add(recordCount);
		list.add(pageCount);
		return list;
	}
	
	public String[][] getDossierAccessoryByDossierId(String DossierId) {
		DbOpt dbopt = null;
		String[][] result = null;
		try {
			dbopt = new DbOpt();
			// A non-numeric or null id throws here and is caught below.
			String sql = "select accessory_name,accessory_savename from oa_dossier_accessory where dossier_id="
					+ Long.parseLong(DossierId.trim());
			// Each row holds the attachment's display name and its saved name, in that order.
			result = dbopt.executeQueryToStrArr2(sql, 2);
			dbopt.close();
		} catch (Exception e) {
			System.out.println("");
			e.printStackTrace();
		} finally {
			try {
				dbopt.close();
			} catch (Exception ex) {
			}
		}
		// Null when any step failed.
		return result;
	}
	
	/**
	 * Null, blank text and the literal string "null" all count as empty; a non-string is judged by
	 * its toString.
	 */
	protected boolean isEmpty(Object o) {
		if (o == null)
			return true;
		else {
			String s = null;
			if (o instanceof String == false)
				s = o.toString();
			else
				s = (String) o;
			if (s == null || s.trim().length() == 0 || "null".equals(s))
				return true;
			else
				return false;
		}
	}

	// Doubles single quotes so the value stays inside its query string literal
	private String escapeQuotes(String s) {
		return s.replace("'", "''");
	}

}
