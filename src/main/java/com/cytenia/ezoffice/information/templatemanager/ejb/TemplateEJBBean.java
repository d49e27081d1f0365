/*
 * Does the template and tag-setting work on a Hibernate session opened by begin() from
 * HibernateBase. Every method opens the session, does its work and hands the session to end() in
 * finally, which closes it and clears the session and transaction fields. The bean instance
 * therefore carries nothing from one call to the next. Exceptions are not caught here; they reach
 * TemplateBD, which answers its fallback. Templates go through the Hibernate mapping, while the
 * tag setting is read and written with plain JDBC on the session's connection.
 */
package com.cytenia.ezoffice.information.templatemanager.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.information.templatemanager.po.InformationTemplatePO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Query;

/**
 * 模版维护: information templates (InformationTemplatePO) and the information tag setting, the
 * "|"-separated tags that information may carry (oa_informationtagset, one row).
 */
public class TemplateEJBBean extends HibernateBase implements SessionBean {
	private static final long serialVersionUID = 1L;
	private static final String PO = "com.cytenia.ezoffice.information.templatemanager.po.InformationTemplatePO";

	public void ejbCreate() {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext context) {
	}

	/**
	 * A failing close is ignored, so the fields are always reset and an exception from the method
	 * body is not replaced by one from closing.
	 */
	private void end() {
		try {
			session.close();
		} catch (Exception e) {
		}
		session = null;
		transaction = null;
	}

	public Boolean add(InformationTemplatePO po) throws Exception {
		try {
			begin();
			session.save(po);
			session.flush();
			return Boolean.TRUE;
		} finally {
			end();
		}
	}

	public InformationTemplatePO load(String id) throws Exception {
		try {
			begin();
			return (InformationTemplatePO) session.load(InformationTemplatePO.class, Long.valueOf(id));
		} finally {
			end();
		}
	}

	public Boolean update(InformationTemplatePO po) throws Exception {
		try {
			begin();
			// The stored row is read only for its creator fields, so an update always keeps
			// createdEmp and createdOrg. It is evicted first because the session may not hold two
			// objects with the same id when po is reattached.
			InformationTemplatePO old = (InformationTemplatePO) session.load(InformationTemplatePO.class, po.getId());
			po.setCreatedEmp(old.getCreatedEmp());
			po.setCreatedOrg(old.getCreatedOrg());
			session.evict(old);
			session.update(po);
			session.flush();
			return Boolean.TRUE;
		} finally {
			end();
		}
	}

	/** Deletes the templates whose ids are given, comma-separated. */
	public Boolean delBatch(String ids) throws Exception {
		try {
			begin();
			// Example: "12, ,15," splits into "12", " " and "15", since split drops the trailing
			// empty part. The blank is skipped, and 12 and 15 are deleted. A non-numeric part
			// throws before flush is reached.
			for (String id : ids.split(",")) {
				if (!id.trim().isEmpty()) {
					session.delete(session.load(InformationTemplatePO.class, Long.valueOf(id.trim())));
				}
			}
			session.flush();
			return Boolean.TRUE;
		} finally {
			end();
		}
	}

	/** "1" when another template of the domain has the title, else "0". */
	public String judgeName(String domainId, String templateTitle, String templateId) throws Exception {
		try {
			begin();
			String hql = "select po.id from " + PO + " po where po.domainId = :domainId and po.templateTitle = :title";
			// With a template id, the template itself is excluded, so saving an edited template
			// under its own title is no clash. Without one, every template of the domain with that
			// title counts.
			if (templateId != null && !templateId.equals("")) {
				hql += " and po.id <> :id";
			}
			Query query = session.createQuery(hql);
			query.setString("domainId", domainId);
			query.setString("title", templateTitle);
			if (templateId != null && !templateId.equals("")) {
				query.setLong("id", Long.parseLong(templateId));
			}
			return query.list().isEmpty() ? "0" : "1";
		} finally {
			end();
		}
	}

	public String getTemplateContent(String id) throws Exception {
		InformationTemplatePO po = load(id);
		return po.getTemplateContent() == null ? "" : po.getTemplateContent();
	}

	/** Id and title of the templates whose use range (aaa.useEmp, aaa.useOrg, aaa.useGroup) holds the user. */
	public List getAvailableTemplateByUser(String scopeWhere, String userId) throws Exception {
		try {
			begin();
			// scopeWhere becomes the whole condition and must refer to the alias aaa. Rows come
			// back as Object[] {id, templateTitle}, highest id first.
			return session.createQuery("select aaa.id, aaa.templateTitle from " + PO + " aaa where " + scopeWhere + " order by aaa.id desc")
					.list();
		} finally {
			end();
		}
	}

	public String getInformationTag() throws Exception {
		try {
			begin();
			try (PreparedStatement ps = session.connection().prepareStatement("select infotag from oa_informationtagset where id = 1");
					ResultSet rs = ps.executeQuery()) {
				// No row and a null column both answer "".
				return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
			}
		} finally {
			end();
		}
	}

	/** Stores the tag setting; "1" once stored. */
	public String saveInformaitonTag(String infoTag) throws Exception {
		try {
			begin();
			// The setting always lives in row 1: the first save inserts it, and later saves hit
			// the duplicate key and overwrite infotag, which is why infoTag is bound twice.
			try (PreparedStatement ps = session.connection().prepareStatement(
					"insert into oa_informationtagset (id, infotag) values (1, ?) on duplicate key update infotag = ?")) {
				ps.setString(1, infoTag);
				ps.setString(2, infoTag);
				ps.executeUpdate();
			}
			return "1";
		} finally {
			end();
		}
	}
}
