/*
 * Session bean in which every public method calls begin before using the inherited session, does
 * one piece of work, and calls closeSession in a finally block. query runs raw SQL on the
 * session's JDBC connection for chart data and for table and column lists. The other methods load,
 * save, update and delete the two persistent classes through Hibernate. Multi-row deletes and the
 * usage check take comma-joined id strings, which ids reduces to parsed numbers before they enter
 * the HQL.
 */
package com.cytenia.component.graphreport.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.component.graphreport.po.GraphReportPO;
import com.cytenia.component.graphreport.po.GraphReportTypePO;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 图表管理: report types (GraphReportTypePO) and graph reports (GraphReportPO) whose data come from
 * an SQL statement. save and modifyType answer -2 when another type has the name already; getData
 * answers one map per row, keyed by the column labels of the SQL, as getDataXML reads them.
 */
public class GraphReportEJBBean extends HibernateBase implements SessionBean {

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


	/** The rows of an SQL statement: each row as a map of column label to value, or, with one column, the values alone. */
	private List query(String sql, boolean single) throws Exception {
		List list = new ArrayList();
		begin();
		try {
			Statement stmt = session.connection().createStatement();
			try {
				ResultSet rs = stmt.executeQuery(sql);
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					// With single set, only the first column is kept, as text, which is how
					// getTables and getColumns return plain lists of names.
					if (single) {
						list.add(rs.getString(1));
						continue;
					}
					Map row = new HashMap();
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						// Keys are column labels, so an alias in "select count(*) as total" gives
						// the key total; two columns with the same label keep the last one.
						row.put(meta.getColumnLabel(i), rs.getObject(i));
					}
					list.add(row);
				}
				rs.close();
			} finally {
				stmt.close();
			}
		} finally {
			// The session closes even when the SQL fails, and the exception still reaches the
			// caller.
			closeSession();
		}
		return list;
	}

	public List getTables(String datasource) throws Exception {
		return query(datasource, true);
	}

	public List getColumns(String datatable) throws Exception {
		return query(datatable, true);
	}

	public List getData(String sql) throws Exception {
		return query(sql, false);
	}

	/**
	 * Needs a session already begun by the caller; passing the type's own id excludes it, so
	 * keeping a type's current name is not a clash.
	 */
	private boolean nameTaken(String typeName, Long id) throws Exception {
		String hql = "select po.id from com.cytenia.component.graphreport.po.GraphReportTypePO po where po.typeName=:typeName"
				+ (id == null ? "" : " and po.id<>:id");
		net.sf.hibernate.Query query = session.createQuery(hql).setString("typeName", typeName);
		if (id != null) {
			query.setLong("id", id.longValue());
		}
		return !query.list().isEmpty();
	}

	public Long save(GraphReportTypePO po) throws Exception {
		begin();
		try {
			if (nameTaken(po.getTypeName(), null)) {
				// -2 tells the caller the name is already in use, and nothing is saved.
				return new Long(-2);
			}
			session.save(po);
			session.flush();
			return po.getId();
		} finally {
			closeSession();
		}
	}

	public GraphReportTypePO loadType(Long id) throws Exception {
		begin();
		try {
			return (GraphReportTypePO) session.load(GraphReportTypePO.class, id);
		} finally {
			closeSession();
		}
	}

	public Long modifyType(GraphReportTypePO po) throws Exception {
		begin();
		try {
			if (nameTaken(po.getTypeName(), po.getId())) {
				return new Long(-2);
			}
			// Only typeName is copied onto the stored row; type and the creator fields keep their
			// stored values.
			GraphReportTypePO old = (GraphReportTypePO) session.load(GraphReportTypePO.class, po.getId());
			old.setTypeName(po.getTypeName());
			session.flush();
			return po.getId();
		} finally {
			closeSession();
		}
	}

	public boolean deleteType(String id) throws Exception {
		begin();
		try {
			// An id string such as "1,2," becomes "in (1,2)" before the delete runs.
			session.delete("from com.cytenia.component.graphreport.po.GraphReportTypePO po where po.id in (" + ids(id) + ")");
			session.flush();
			return true;
		} finally {
			closeSession();
		}
	}

	/** Ids as the lists send them ("1,2,"), checked to be numbers. */
	private static String ids(String id) {
		StringBuilder in = new StringBuilder();
		for (String one : id.split(",")) {
			if (one.trim().length() > 0) {
				// Blank pieces are dropped and each kept piece goes through Long.parseLong, so " 3
				// , x" fails with NumberFormatException before any HQL is built, while "1,2,"
				// gives "1,2".
				in.append(in.length() > 0 ? "," : "").append(Long.parseLong(one.trim()));
			}
		}
		return in.toString();
	}

	/** [id, typeName, type] of the types that the where clause (" where ..." or " ") lets through. */
	public List getTypes(String searchName) throws Exception {
		begin();
		try {
			// searchName is inserted before the order clause, so it must be a space or a complete
			// where clause; each row is an Object[] of id, typeName and type.
			return session.createQuery("select po.id,po.typeName,po.type from com.cytenia.component.graphreport.po.GraphReportTypePO po "
					+ searchName + " order by po.id").list();
		} finally {
			closeSession();
		}
	}

	public Long saveReport(GraphReportPO po) throws Exception {
		begin();
		try {
			session.save(po);
			session.flush();
			return po.getId();
		} finally {
			closeSession();
		}
	}

	public GraphReportPO load(Long id) throws Exception {
		begin();
		try {
			return (GraphReportPO) session.load(GraphReportPO.class, id);
		} finally {
			closeSession();
		}
	}

	public boolean delete(String id) throws Exception {
		begin();
		try {
			session.delete("from com.cytenia.component.graphreport.po.GraphReportPO po where po.id in (" + ids(id) + ")");
			session.flush();
			return true;
		} finally {
			closeSession();
		}
	}

	public Long modify(GraphReportPO po) throws Exception {
		begin();
		try {
			// Every listed field is overwritten, nulls included, except sortNo, which keeps its
			// stored value when the new one is null.
			GraphReportPO old = (GraphReportPO) session.load(GraphReportPO.class, po.getId());
			old.setName(po.getName());
			old.setTypeId(po.getTypeId());
			old.setDataType(po.getDataType());
			old.setGraphType(po.getGraphType());
			old.setDataSQL(po.getDataSQL());
			old.setXname(po.getXname());
			old.setXvalue(po.getXvalue());
			old.setYname(po.getYname());
			old.setYvalue(po.getYvalue());
			old.setYminValue(po.getYminValue());
			old.setYmaxValue(po.getYmaxValue());
			old.setYvalueDecimals(po.getYvalueDecimals());
			old.setDataXML(po.getDataXML());
			if (po.getSortNo() != null) {
				old.setSortNo(po.getSortNo());
			}
			session.flush();
			return po.getId();
		} finally {
			closeSession();
		}
	}

	public List getGraphList() throws Exception {
		begin();
		try {
			// Highest sortNo first, and among equal sortNo the larger id first.
			return session.createQuery("from com.cytenia.component.graphreport.po.GraphReportPO po order by po.sortNo desc,po.id desc").list();
		} finally {
			closeSession();
		}
	}

	/** "1" while a report uses one of the types, else "0". */
	public String getUsedGraphReportType(String typeId) throws Exception {
		begin();
		try {
			// One matching report is enough for "1"; the matching ids are fetched rather than
			// counted.
			List used = session.createQuery("select po.id from com.cytenia.component.graphreport.po.GraphReportPO po where po.typeId in ("
					+ ids(typeId) + ")").list();
			return used.isEmpty() ? "0" : "1";
		} finally {
			closeSession();
		}
	}
}
