/*
 * Gives one mapped class the four plain operations, built on the PersonnelBeanBase helpers. A
 * subclass passes its class and id property to the constructor, and can override save or update to
 * add a check first.
 */
package com.cytenia.ezoffice.personnelmanager.ejb;

/**
 * A session bean of one kind of HR setting or record kept by id: save, load, update and delete
 * (several ids at once).
 */
public class SettingBean extends PersonnelBeanBase {

	private final Class type;

	/**
	 * The name of the id property used in the delete HQL. load and update go by the mapped
	 * identifier instead.
	 */
	private final String idField;

	protected SettingBean(Class type, String idField) {
		this.type = type;
		this.idField = idField;
	}

	public Boolean save(Object po) throws Exception {
		insert(po);
		return Boolean.TRUE;
	}

	/** The row, or null when there is none. */
	public Object load(Long id) throws Exception {
		return get(type, id);
	}

	/** Writes po over the row id. */
	public Boolean update(Object po, Long id) throws Exception {
		// No properties are kept, so every field of po overwrites the stored row.
		return storeKeeping(po, id);
	}

	/** ids: "3,7,12". */
	public Boolean delete(String ids) throws Exception {
		return deleteIds(type.getName(), idField, ids);
	}
}
