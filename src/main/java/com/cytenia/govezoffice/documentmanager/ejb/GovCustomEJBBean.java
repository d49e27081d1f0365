/*
 * Runs the custom form operations as an EJB session bean whose lifecycle methods do nothing. Each
 * business method calls begin, works in the inherited session and ends with close, which also
 * clears the field. A form is tied to its checked fields and GOV_CUSTOM_CONTROL rows by govFormId,
 * which SaveGovCustomPO sets to the generated id, so child rows must be written with that value.
 * Checked fields go through Hibernate; controls and bookmarks go through plain JDBC on the
 * session's connection by way of execute. Names are unique per form type, checked by nameTaken
 * inside the open session.
 */
package com.cytenia.govezoffice.documentmanager.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.govezoffice.documentmanager.po.GovCustomCheckedFieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovCustomPO;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The custom document forms: a form (GovCustomPO, govFormId naming it to its fields and pages), the
 * fields checked on it for showing and printing, the fields each form type offers, and the form's
 * field controls (GOV_CUSTOM_CONTROL) with the body templates' bookmarks (BookMarks) they give.
 */
public class GovCustomEJBBean extends HibernateBase implements SessionBean {
	private static final String FORM = GovCustomPO.class.getName();
	private static final String CHECKED = GovCustomCheckedFieldPO.class.getName();

	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/** Saves a new form and gives it its form id (its own id): that id, or -1 where a form of its type has the name. */
	public Long SaveGovCustomPO(GovCustomPO po) throws Exception {
		begin();
		try {
			// The check runs while the session is open and before anything is written, so a clash
			// returns -1 with nothing saved, and close still runs.
			if (nameTaken(po, null)) {
				return new Long(-1);
			}
			po.setId(null);
			session.save(po);
			// govFormId can only be set once save has assigned the id; the object is persistent by
			// then, so the flush writes the change. A form given id 57 gets govFormId 57.
			po.setGovFormId(po.getId());
			session.flush();
			return po.getGovFormId();
		} finally {
			close();
		}
	}

	public GovCustomPO loadGovCustomPO(String id) throws Exception {
		begin();
		try {
			return (GovCustomPO) session.get(GovCustomPO.class, new Long(id));
		} finally {
			close();
		}
	}

	public GovCustomPO loadCustomPOByFormId(String formId) throws Exception {
		begin();
		try {
			// Looked up by form id rather than the primary key; the first match is taken, and null
			// is returned when there is none.
			List list = session.createQuery("from " + FORM + " po where po.govFormId = :formId").setLong("formId", Long.parseLong(formId)).list();
			return list.isEmpty() ? null : (GovCustomPO) list.get(0);
		} finally {
			close();
		}
	}

	/** Deletes the forms with the comma-separated ids and the checked fields and controls of their form ids. */
	public String deleteGovCustomPO(String ids, String formIds) throws Exception {
		begin();
		try {
			for (String id : ids.split(",")) {
				if (id.trim().length() > 0) {
					Object po = session.get(GovCustomPO.class, new Long(id.trim()));
					if (po != null) {
						session.delete(po);
					}
				}
			}
			// The child rows are keyed on govFormId, so their ids come apart from the forms' own
			// ids; null formIds deletes no child rows.
			for (String formId : (formIds == null ? "" : formIds).split(",")) {
				if (formId.trim().length() > 0) {
					// Deleting with a query string loads and removes each matching checked field;
					// parseLong throws on a non-numeric id before anything is put into the text.
					session.delete("from " + CHECKED + " po where po.govFormId = " + Long.parseLong(formId.trim()));
					// Runs on the same connection as the Hibernate work of this session.
					execute("delete from GOV_CUSTOM_CONTROL where GOVFORMID = ?", Long.parseLong(formId.trim()));
				}
			}
			session.flush();
			return "success";
		} finally {
			close();
		}
	}

	/**
	 * Stores the form over the one with its form id: the page content (gffType 0) or the print
	 * content (1), and its settings; "-1" where another form of its type has the name.
	 */
	public String updateGovCustomPO(GovCustomPO po, String gffType) throws Exception {
		begin();
		try {
			// Looked up by govFormId. A missing form returns "0" with nothing changed, apart from
			// "-1" for a name clash and "1" for success.
			List list = session.createQuery("from " + FORM + " po where po.govFormId = :formId").setLong("formId", po.getGovFormId().longValue()).list();
			if (list.isEmpty()) {
				return "0";
			}
			GovCustomPO old = (GovCustomPO) list.get(0);
			// The stored form's own id is passed, so keeping its name passes the check.
			if (nameTaken(po, old.getId())) {
				return "-1";
			}
			// gffType "1" changes only the print content; any other value, null included, changes
			// the page content and settings and leaves the print content as stored.
			if ("1".equals(gffType)) {
				old.setGovPrintFormContent(po.getGovPrintFormContent());
			} else {
				old.setGovFormContent(po.getGovFormContent());
				old.setGovCheckField(po.getGovCheckField());
				old.setGovFormName(po.getGovFormName());
				old.setTemplateId(po.getTemplateId());
				old.setTemplateName(po.getTemplateName());
				old.setGovFontType(po.getGovFontType());
				old.setGovWordSize(po.getGovWordSize());
				old.setCanModifyEmpId(po.getCanModifyEmpId());
				old.setCanModifyEmpName(po.getCanModifyEmpName());
				old.setCanManageEmpId(po.getCanManageEmpId());
				old.setCanManageEmpName(po.getCanManageEmpName());
			}
			// old is persistent, so these setters and the flush write the row without an update
			// call.
			old.setLastModifyTime(new Date());
			session.flush();
			return "1";
		} finally {
			close();
		}
	}

	public List loadCheckFieldList(String formId, String gffType) throws Exception {
		begin();
		try {
			// parseLong and parseInt throw NumberFormatException on a non-numeric id or type
			// before the query runs.
			return session.createQuery("from " + CHECKED + " po where po.govFormId = :formId and po.gffType = :gffType order by po.id")
					.setLong("formId", Long.parseLong(formId)).setInteger("gffType", Integer.parseInt(gffType)).list();
		} finally {
			close();
		}
	}

	/** Replaces the checked fields of the gffType of the list's form with copies of the list's fields. */
	public String saveCheckFieldBatch(List fieldList, String gffType) throws Exception {
		// An empty list returns "0" and leaves the stored fields alone, since the form id is read
		// from the first element.
		if (fieldList == null || fieldList.isEmpty()) {
			return "0";
		}
		int type = Integer.parseInt(gffType);
		begin();
		try {
			// Every element is taken to share the first one's form id; only that form's rows of
			// this gffType are cleared.
			Long formId = ((GovCustomCheckedFieldPO) fieldList.get(0)).getGovFormId();
			// The old rows are deleted before the copies are saved, in the same session.
			session.delete("from " + CHECKED + " po where po.govFormId = " + formId + " and po.gffType = " + type);
			for (Object o : fieldList) {
				GovCustomCheckedFieldPO field = (GovCustomCheckedFieldPO) o;
				// Fresh objects get new ids on save, so fields loaded earlier can be passed in
				// without clashing with the rows deleted above.
				GovCustomCheckedFieldPO copy = new GovCustomCheckedFieldPO();
				copy.setGovFormId(field.getGovFormId());
				copy.setGovFormType(field.getGovFormType());
				copy.setGffName(field.getGffName());
				copy.setGffDisplayName(field.getGffDisplayName());
				copy.setDomainId(field.getDomainId());
				// The type comes from the argument, overriding whatever each field carried.
				copy.setGffType(type);
				session.save(copy);
			}
			session.flush();
			return "1";
		} finally {
			close();
		}
	}

	/** The fields that the forms of a form type offer. */
	public List loadFieldList(String govFormType) throws Exception {
		begin();
		try {
			return session.createQuery("from " + GovCustomFieldPO.class.getName() + " po where po.govFormType = :type order by po.id")
					.setInteger("type", Integer.parseInt(govFormType)).list();
		} finally {
			close();
		}
	}

	/** Sets the display types of the named fields of a form type. */
	public void updateFieldType(String[] fieldNames, String[] fieldTypes, String govFormType) throws Exception {
		// Missing arrays return quietly before any session is opened.
		if (fieldNames == null || fieldTypes == null) {
			return;
		}
		begin();
		try {
			List list = session.createQuery("from " + GovCustomFieldPO.class.getName() + " po where po.govFormType = :type")
					.setInteger("type", Integer.parseInt(govFormType)).list();
			for (Object o : list) {
				GovCustomFieldPO field = (GovCustomFieldPO) o;
				// Names and types pair by index, stopping at the shorter array: names {title,
				// date} with types {1} set only title to 1. A name given twice takes its last
				// type.
				for (int i = 0; i < fieldNames.length && i < fieldTypes.length; i++) {
					if (fieldNames[i].equals(field.getGffName())) {
						field.setGffDisplayType(Integer.parseInt(fieldTypes[i]));
					}
				}
			}
			session.flush();
		} finally {
			close();
		}
	}

	/** Keeps the field controls ({name, display name, comment flag, type, length, show value}) of a form. */
	public void addWorkFlowControl(List controlList, String formId) throws Exception {
		begin();
		try {
			for (Object o : controlList) {
				// Each entry must be a String[] of at least six values in the order of the column
				// list below.
				String[] c = (String[]) o;
				execute("insert into GOV_CUSTOM_CONTROL (GOVFORMID, FIELDNAME, DISPLAYNAME, ISCOMMENT, TYPEID, FIELDLEN, SHOWVALUE)"
						+ " values (?, ?, ?, ?, ?, ?, ?)", Long.parseLong(formId), c[0], c[1], c[2], c[3], c[4], c[5]);
			}
		} finally {
			close();
		}
	}

	/** Replaces the field controls of a form. */
	public void updateWorkFlowControl(List controlList, String formId) throws Exception {
		begin();
		try {
			// The delete runs, and its session closes, before addWorkFlowControl begins its own
			// session, so the two steps are separate.
			execute("delete from GOV_CUSTOM_CONTROL where GOVFORMID = ?", Long.parseLong(formId));
		} finally {
			close();
		}
		addWorkFlowControl(controlList, formId);
	}

	/**
	 * Adds each control's field, by its display name, as a bookmark of the documents' body
	 * templates ("[name]" its description), where the domain has none of that name.
	 */
	public String saveBookMarks(List controlList, String domainId) throws Exception {
		begin();
		try {
			for (Object o : controlList) {
				// Index 1 is the display name; it serves as both the bookmark's name and its text.
				String name = ((String[]) o)[1];
				// Selecting from DUAL under not exists inserts a row only when no bookmark of that
				// name, domain and module is stored, so repeating the call adds nothing.
				execute("insert into BookMarks (BookMarkName, BookMarkDesc, BookMarkText, moduleType, domain_id) select ?, ?, ?,"
						+ " 'govdocument', ? from DUAL where not exists (select 1 from BookMarks where BookMarkName = ? and domain_id = ?"
						+ " and moduleType = 'govdocument')", name, "[" + name + "]", name, domainId, name, domainId);
			}
			return "1";
		} finally {
			close();
		}
	}

	/** Gives the form newFormId copies of the checked fields and field controls of the form oldFormId. */
	public void copyformByformID(Long newFormId, Long oldFormId) throws Exception {
		begin();
		try {
			List list = session.createQuery("from " + CHECKED + " po where po.govFormId = :formId").setLong("formId", oldFormId.longValue()).list();
			List copies = new ArrayList();
			for (Object o : list) {
				GovCustomCheckedFieldPO field = (GovCustomCheckedFieldPO) o;
				GovCustomCheckedFieldPO copy = new GovCustomCheckedFieldPO();
				copy.setGovFormId(newFormId);
				copy.setGovFormType(field.getGovFormType());
				copy.setGffName(field.getGffName());
				copy.setGffDisplayName(field.getGffDisplayName());
				// gffType is carried over from each source, so both the page and print field sets
				// are copied.
				copy.setGffType(field.getGffType());
				copy.setDomainId(field.getDomainId());
				copies.add(copy);
			}
			for (Object copy : copies) {
				session.save(copy);
			}
			// Flushed before the JDBC insert, so the Hibernate rows are written ahead of it on the
			// same connection.
			session.flush();
			// insert-select copies every control row of the old form, with only GOVFORMID
			// replaced; bookmarks are not copied.
			execute("insert into GOV_CUSTOM_CONTROL (GOVFORMID, FIELDNAME, DISPLAYNAME, ISCOMMENT, TYPEID, FIELDLEN, SHOWVALUE)"
					+ " select ?, FIELDNAME, DISPLAYNAME, ISCOMMENT, TYPEID, FIELDLEN, SHOWVALUE from GOV_CUSTOM_CONTROL where GOVFORMID = ?",
					newFormId, oldFormId);
		} finally {
			close();
		}
	}

	private boolean nameTaken(GovCustomPO po, Long exceptId) throws Exception {
		// A null name is looked up as the text "null".
		List list = session.createQuery("select po.id from " + FORM + " po where po.govFormName = :name and po.govFormType = :type")
				.setString("name", String.valueOf(po.getGovFormName())).setInteger("type", po.getGovFormType()).list();
		// No match gives false. When saving, with exceptId null, any match is a clash. When
		// updating, a single match that is the form itself passes, and two or more matches always
		// clash.
		return !list.isEmpty() && (exceptId == null || list.size() > 1 || !exceptId.equals(list.get(0)));
	}

	private void execute(String sql, Object... values) throws Exception {
		// The statement is closed in finally even when binding or executeUpdate throws.
		PreparedStatement ps = session.connection().prepareStatement(sql);
		try {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	private void close() throws Exception {
		// Setting session to null makes a second close do nothing.
		if (session != null) {
			session.close();
			session = null;
		}
	}
}
