/*
 * Stores net disk items as NetDiskPO rows through Hibernate and answers the questions the net disk
 * pages ask about them. Most public methods wrap their work in run, which uses the inherited
 * session, flushes after the work and always closes it; a work that returns null makes the boolean
 * methods answer false. The folder structure is kept twice, in fileFatherId for direct children
 * and in fileIdString for all ancestors, and placedIn and paste keep both in step whenever an item
 * is created or moved. The lock methods use plain JDBC on the session's connection.
 */
package com.cytenia.ezoffice.netdisk.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.netdisk.po.NetDiskPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;

/**
 * 网络硬盘 (net disk): a user's folders and files, the recycle bin, pasting, and sharing. A folder's
 * contents are the items whose fileFatherId is its id; every item's fileIdString lists its folders
 * ("$3$$7$", "0" at the top), so an item's contents at every depth are those whose fileIdString
 * holds "$id$". Ids come as comma-separated lists.
 */
public class NetdiskEJBBean extends HibernateBase {

	private static final String PO = "com.cytenia.ezoffice.netdisk.po.NetDiskPO";

	/**
	 * Each id is parsed as a long before it goes into the HQL in-list, so "3, 7" becomes "3,7" and
	 * a non-number throws NumberFormatException. Blank pieces are skipped, and an empty result
	 * becomes "-1" so the in (...) clause is never empty.
	 */
	private static String ids(String ids) {
		StringBuffer sb = new StringBuffer();
		String[] arr = ids == null ? new String[0] : ids.split(",");
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].trim().length() > 0) {
				sb.append(sb.length() > 0 ? "," : "").append(Long.parseLong(arr[i].trim()));
			}
		}
		return sb.length() == 0 ? "-1" : sb.toString();
	}

	/** The items with their contents at every depth. */
	private List withContents(String ids) throws HibernateException {
		List items = session.find("from " + PO + " po where po.fileId in (" + ids(ids) + ")");
		List all = new ArrayList(items);
		for (int i = 0; i < items.size(); i++) {
			NetDiskPO po = (NetDiskPO) items.get(i);
			// For item 3 the pattern is '%$3$%'; the delimiters stop it from matching 13 or 30.
			// The result starts with the listed items themselves.
			all.addAll(session.find("from " + PO + " po where po.fileIdString like '%$" + po.getFileId() + "$%'"));
		}
		return all;
	}

	/** The fileIdString of an item placed in folder parentId (whose own is parentIdString). */
	private static String placedIn(String parentId, String parentIdString) {
		// Examples: parent 7 with "$3$" gives "$3$$7$"; parent 7 with "0" or "" gives "$7$";
		// parent "0", "", "null" or null gives "0", the top.
		if (parentId == null || "".equals(parentId) || "0".equals(parentId) || "null".equals(parentId)) {
			return "0";
		}
		return (parentIdString == null || "".equals(parentIdString) || "0".equals(parentIdString) ? "" : parentIdString) + "$" + parentId + "$";
	}

	private static long parent(String parentId) {
		// Uses the same empty spellings as placedIn; "0" parses to 0, and any other non-number
		// throws.
		return parentId == null || "".equals(parentId) || "null".equals(parentId) ? 0L : Long.parseLong(parentId);
	}

	/**
	 * The work runs on the session that begin() sets up. Flush happens only when the work returns,
	 * so an exception skips it. finally closes the session and sets it to null either way, so the
	 * next call starts fresh.
	 */
	private Object run(Work work) throws HibernateException {
		begin();
		try {
			Object result = work.run();
			session.flush();
			return result;
		} finally {
			session.close();
			session = null;
		}
	}

	/**
	 * One unit of work for run; its result, or null for a refusal, becomes the method's answer.
	 */
	private interface Work {
		Object run() throws HibernateException;
	}

	public boolean addfolder(final String userId, final String userName, final String folderName, final String parentId, final String userAccount,
			final String parentIdString, final String domainId) throws HibernateException {
		// Folders are marked by fileType 0 and the extension "DIR", which getAllDIRMap and
		// getFileNameStrByFileid rely on.
		return run(new Work() {
			public Object run() throws HibernateException {
				NetDiskPO po = newItem(userId, userName, userAccount, domainId, parentId, parentIdString);
				po.setFileSaveName(folderName);
				po.setFileName(folderName);
				po.setFileExtName("DIR");
				po.setFileType(new Long(0));
				session.save(po);
				return Boolean.TRUE;
			}
		}) != null;
	}

	private static NetDiskPO newItem(String userId, String userName, String userAccount, String domainId, String parentId, String parentIdString) {
		NetDiskPO po = new NetDiskPO();
		po.setFileOwnId(new Long(userId));
		po.setFileOwn(userName);
		po.setFileOwenAccount(userAccount);
		po.setDomainId(domainId);
		// fileFatherId and fileIdString come from the same parentId, so the two forms of the
		// folder structure agree.
		po.setFileFatherId(new Long(parent(parentId)));
		po.setFileIdString(placedIn(parentId, parentIdString));
		po.setFileIsShare(new Long(0));
		po.setFileSize(new Long(0));
		po.setFileCreatedTime(new Date());
		return po;
	}

	/** An uploaded file: [saveName, name, extension, userName, userId, folderId, size, userAccount, folder's fileIdString, domainId]. */
	public boolean saveupload(final List info) throws HibernateException {
		return run(new Work() {
			public Object run() throws HibernateException {
				NetDiskPO po = newItem((String) info.get(4), (String) info.get(3), (String) info.get(7), (String) info.get(9), (String) info.get(5),
						(String) info.get(8));
				// Index 0 goes into fileName and index 1 into fileSaveName. fileName is what
				// getFileNameStrByFileid reads back as the stored name; fileSaveName is what
				// rename changes and getAllDIRMap lists.
				po.setFileName((String) info.get(0));
				po.setFileSaveName((String) info.get(1));
				po.setFileExtName((String) info.get(2));
				po.setFileType(new Long(1));
				// The size arrives as text and must parse as a long.
				po.setFileSize(new Long((String) info.get(6)));
				session.save(po);
				return Boolean.TRUE;
			}
		}) != null;
	}

	/** Saves a new document or link: "yes". */
	public String saveNewDocument(final NetDiskPO po) throws HibernateException {
		return (String) run(new Work() {
			public Object run() throws HibernateException {
				session.save(po);
				return "yes";
			}
		});
	}

	public String updateNewDocument(final NetDiskPO po) throws HibernateException {
		return (String) run(new Work() {
			public Object run() throws HibernateException {
				session.update(po);
				return "yes";
			}
		});
	}

	/** The item as a one-element list (empty when there is none). */
	public List getinfodetail(final Long id) throws HibernateException {
		return (List) run(new Work() {
			public Object run() throws HibernateException {
				return session.find("from " + PO + " po where po.fileId=" + id.longValue());
			}
		});
	}

	public boolean rename(final String name, final String id) throws HibernateException {
		return run(new Work() {
			public Object run() throws HibernateException {
				// po is loaded into the session, so run's flush writes the change without an
				// explicit update. An unknown id returns null, so the answer is false.
				NetDiskPO po = (NetDiskPO) session.get(NetDiskPO.class, new Long(id));
				if (po == null) {
					return null;
				}
				po.setFileSaveName(name);
				return Boolean.TRUE;
			}
		}) != null;
	}

	/** Puts the items into the recycle bin (their contents go with their folders). */
	public boolean delmydisk(final String ids) throws HibernateException {
		return mark(ids, null, "1");
	}

	/** Puts the user's own items among ids into the recycle bin. */
	public boolean delmydiskByuserId(String ids, long userId) throws HibernateException {
		return mark(ids, new Long(userId), "1");
	}

	/** Takes the items out of the recycle bin. */
	public boolean backFile(String ids) throws HibernateException {
		// A null isDelete is what marks an item as out of the bin.
		return mark(ids, null, null);
	}

	private boolean mark(final String ids, final Long owner, final String isDelete) throws HibernateException {
		return run(new Work() {
			public Object run() throws HibernateException {
				// Only the listed rows' isDelete changes. owner, when given, limits them to that
				// user's rows, and no matching row answers false.
				List list = session.find("from " + PO + " po where po.fileId in (" + ids(ids) + ")"
						+ (owner == null ? "" : " and po.fileOwnId=" + owner.longValue()));
				for (int i = 0; i < list.size(); i++) {
					((NetDiskPO) list.get(i)).setIsDelete(isDelete);
				}
				return list.isEmpty() ? null : Boolean.TRUE;
			}
		}) != null;
	}

	/** Deletes the items with their contents for good. */
	public boolean deletemydisk(String ids, String userAccount, String realPath) throws HibernateException {
		return deleteall(realPath, userAccount, ids);
	}

	public boolean deleteall(String realPath, String userAccount, final String ids) throws HibernateException {
		return run(new Work() {
			public Object run() throws HibernateException {
				// All rows, contents included, are loaded before any of them is deleted.
				List all = withContents(ids);
				for (int i = 0; i < all.size(); i++) {
					session.delete(all.get(i));
				}
				return all.isEmpty() ? null : Boolean.TRUE;
			}
		}) != null;
	}

	/** The saved names of the uploaded files among the items and their contents, "|"-separated. */
	public String getFileNameStrByFileid(final String ids) throws HibernateException {
		return (String) run(new Work() {
			public Object run() throws HibernateException {
				List all = withContents(ids);
				StringBuffer names = new StringBuffer();
				for (int i = 0; i < all.size(); i++) {
					NetDiskPO po = (NetDiskPO) all.get(i);
					// Only uploaded files (fileType 1) with a stored name count; folders have
					// fileType 0. A file stored as "x" with extension "pdf" adds "x.pdf".
					if (po.getFileType() != null && po.getFileType().longValue() == 1 && po.getFileName() != null) {
						names.append(names.length() > 0 ? "|" : "").append(po.getFileName()).append('.').append(po.getFileExtName());
					}
				}
				return names.toString();
			}
		});
	}

	/**
	 * Pastes the items, with their contents, into folder parentId: mode "cut" moves them, else
	 * copies them as the user's own. A folder cannot go into itself or its contents.
	 */
	public boolean copyorcutshare(final String parentId, final String ids, final String mode, final String userId, final String userName,
			final String userAccount, final String domainId) throws HibernateException {
		return run(new Work() {
			public Object run() throws HibernateException {
				// Pasting at the top uses "0" as the folder's fileIdString, and placedIn gives "0"
				// again. An unknown target folder answers false.
				String parentIdString = "0";
				if (parent(parentId) != 0) {
					NetDiskPO folder = (NetDiskPO) session.get(NetDiskPO.class, new Long(parentId));
					if (folder == null) {
						return null;
					}
					parentIdString = folder.getFileIdString();
				}
				String target = placedIn(parentId, parentIdString);
				List items = session.find("from " + PO + " po where po.fileId in (" + ids(ids) + ")");
				for (int i = 0; i < items.size(); i++) {
					NetDiskPO po = (NetDiskPO) items.get(i);
					// Refuses a folder going into itself or below it: pasting item 3 into folder
					// 7, whose fileIdString is "$3$", gives the target "$3$$7$", which contains
					// "$3$". Items earlier in the list are already pasted, and run still flushes
					// them.
					if (target.indexOf("$" + po.getFileId() + "$") >= 0) {
						return null;
					}
					paste(po, parentId, target, "cut".equals(mode), userId, userName, userAccount, domainId);
				}
				return Boolean.TRUE;
			}
		}) != null;
	}

	private void paste(NetDiskPO po, String parentId, String target, boolean cut, String userId, String userName, String userAccount, String domainId)
			throws HibernateException {
		// Children are looked up by the original's id; in copy mode they are then copied under the
		// new item.
		List contents = session.find("from " + PO + " po where po.fileFatherId=" + po.getFileId());
		NetDiskPO item = po;
		if (!cut) {
			// A copy becomes a new row owned by the pasting user; the "" given for fileIdString is
			// replaced just below.
			item = newItem(userId, userName, userAccount, domainId, parentId, "");
			item.setFileName(po.getFileName());
			item.setFileSaveName(po.getFileSaveName());
			item.setFileSaveNameMin(po.getFileSaveNameMin());
			item.setFileExtName(po.getFileExtName());
			item.setFileType(po.getFileType());
			item.setFileSize(po.getFileSize());
			item.setFileNote(po.getFileNote());
			item.setFileContent(po.getFileContent());
			item.setFilePath(po.getFilePath());
		}
		// For a cut, po is already in the session, so setting these two fields is enough for run's
		// flush to move it.
		item.setFileFatherId(new Long(parent(parentId)));
		item.setFileIdString(target);
		if (!cut) {
			// Saving first gives the copy its id, which its children need as their fileFatherId in
			// the recursion.
			session.save(item);
		}
		for (int i = 0; i < contents.size(); i++) {
			// Children go one level deeper: cutting folder 3 into folder 7 at the top sets 3 to
			// "$7$" and its child to placedIn("3", "$7$") = "$7$$3$".
			paste((NetDiskPO) contents.get(i), item.getFileId().toString(), placedIn(item.getFileId().toString(), target), cut, userId, userName,
					userAccount, domainId);
		}
	}

	/** Shares the items (type "1" read, "2" modify) with the users, organisations and groups given. */
	public boolean shared(final String ids, final String type, final String emp, final String org, final String group, final String name,
			String shareds) throws HibernateException {
		return run(new Work() {
			public Object run() throws HibernateException {
				List list = session.find("from " + PO + " po where po.fileId in (" + ids(ids) + ")");
				for (int i = 0; i < list.size(); i++) {
					NetDiskPO po = (NetDiskPO) list.get(i);
					// An empty or null type shares for reading ("1"); any other text must parse as
					// a long.
					po.setFileIsShare(new Long(type == null || "".equals(type) ? "1" : type));
					po.setFileShareToEmp(emp);
					po.setFileShareToOrg(org);
					po.setFileShareToGroup(group);
					po.setFileShareToName(name);
				}
				return list.isEmpty() ? null : Boolean.TRUE;
			}
		}) != null;
	}

	public boolean unshared(String id) throws HibernateException {
		// Type "0" with empty lists undoes a share; the answer is false when no item has that id.
		return shared(id, "0", "", "", "", "", "0");
	}

	/** The item's own share type ("0" for the top). */
	public String checksharetype(final String id) throws HibernateException {
		// The top (id 0 or empty) has no row, so it answers "0" without a query. first opens its
		// own session through getinfodetail.
		NetDiskPO po = parent(id) == 0 ? null : (NetDiskPO) first(id);
		return po == null || po.getFileIsShare() == null ? "0" : po.getFileIsShare().toString();
	}

	/** The share type of the shared folder that holds the item (or of the item itself): "0" when none is shared. */
	public String getParentShareType(final String id) throws HibernateException {
		NetDiskPO po = parent(id) == 0 ? null : (NetDiskPO) first(id);
		// Walks up through fileFatherId one row at a time, each lookup in its own session, and
		// stops at the first nonzero share type. An item in folder 4 shared as "2" answers "2"
		// even when the item itself is not shared.
		while (po != null) {
			if (po.getFileIsShare() != null && po.getFileIsShare().longValue() != 0) {
				return po.getFileIsShare().toString();
			}
			po = po.getFileFatherId() == null || po.getFileFatherId().longValue() == 0 ? null : (NetDiskPO) first(po.getFileFatherId().toString());
		}
		return "0";
	}

	private Object first(String id) throws HibernateException {
		List list = getinfodetail(new Long(id));
		return list.isEmpty() ? null : list.get(0);
	}

	/** The folder that holds the item ("0" at the top). */
	public String getupuse(String id) throws HibernateException {
		NetDiskPO po = (NetDiskPO) first(id);
		// An unknown id also answers "0", the same as an item at the top.
		return po == null || po.getFileFatherId() == null ? "0" : po.getFileFatherId().toString();
	}

	public Long getFileOwnId(Long id) throws HibernateException {
		NetDiskPO po = (NetDiskPO) first(id.toString());
		return po == null ? null : po.getFileOwnId();
	}

	/** The user's folders: id to name. */
	public Map getAllDIRMap(final String userId) throws HibernateException {
		return (Map) run(new Work() {
			public Object run() throws HibernateException {
				Map map = new HashMap();
				List list = session.find("select po.fileId, po.fileSaveName from " + PO + " po where po.fileExtName='DIR' and po.fileOwnId="
						+ Long.parseLong(userId));
				for (int i = 0; i < list.size(); i++) {
					Object[] obj = (Object[]) list.get(i);
					map.put(obj[0].toString(), obj[1]);
				}
				return map;
			}
		});
	}

	/** Bytes the user's items take, the recycle bin's included. */
	public long getAllFileSizeByUser(final String userId) throws HibernateException {
		List list = (List) run(new Work() {
			public Object run() throws HibernateException {
				return session.find("select sum(po.fileSize) from " + PO + " po where po.fileOwnId=" + Long.parseLong(userId));
			}
		});
		// sum gives one row holding null when the user has no items, and that counts as 0.
		return list.isEmpty() || list.get(0) == null ? 0L : ((Number) list.get(0)).longValue();
	}

	/** Bytes the items, with their contents, take: what pasting them adds. */
	public long getPraseFileSize(final String ids) throws HibernateException {
		List all = (List) run(new Work() {
			public Object run() throws HibernateException {
				// The rows are loaded inside run, but their sizes are summed after run has closed
				// the session, from objects already loaded.
				return withContents(ids);
			}
		});
		long size = 0;
		for (int i = 0; i < all.size(); i++) {
			Long s = ((NetDiskPO) all.get(i)).getFileSize();
			// Folders start at size 0, so only file sizes add up; a null size counts as 0.
			size += s == null ? 0 : s.longValue();
		}
		return size;
	}

	/** Records that the user edits the document jlid (oa_netdisk_lock, one holder a document). */
	public void locktable(final long jlid, final long userId, final String userName) throws Exception {
		begin();
		// Deleting before inserting keeps at most one lock row per file and replaces any earlier
		// holder. Both statements use the session's JDBC connection and close before finally
		// closes the session.
		try (java.sql.PreparedStatement del = session.connection().prepareStatement("delete from oa_netdisk_lock where file_id=?");
				java.sql.PreparedStatement ins = session.connection().prepareStatement(
						"insert into oa_netdisk_lock (file_id, user_id, user_name, lock_time) values (?, ?, ?, ?)")) {
			del.setLong(1, jlid);
			del.executeUpdate();
			ins.setLong(1, jlid);
			ins.setLong(2, userId);
			ins.setString(3, userName);
			ins.setTimestamp(4, new java.sql.Timestamp(System.currentTimeMillis()));
			ins.executeUpdate();
		} finally {
			session.close();
			session = null;
		}
	}

	/** The name of the user who edits the document jlid, or "false" when no one does. */
	public String getcurrentUser(final long jlid) throws Exception {
		begin();
		try (java.sql.PreparedStatement ps = session.connection().prepareStatement("select user_name from oa_netdisk_lock where file_id=?")) {
			ps.setLong(1, jlid);
			java.sql.ResultSet rs = ps.executeQuery();
			// Only the first row is read, and the ResultSet closes with its statement. The text
			// "false" stands for no holder.
			return rs.next() ? rs.getString(1) : "false";
		} finally {
			session.close();
			session = null;
		}
	}
}
