/*
 * A bean with only getters and setters for one data source of a trigger.
 */
package com.cytenia.ezoffice.ezform.po;

/** One data source of a field-linkage trigger (its type, e.g. "localSys", and the source), in its order. */
public class DataSourcePO implements java.io.Serializable {

	private Long id;

	/**
	 * The owning trigger; each source belongs to exactly one.
	 */
	private TrigPO trigPO;

	/**
	 * This source's place among its trigger's sources.
	 */
	private Integer sort_no;

	private String dataSource_type;

	private String dataSource;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public TrigPO getTrigPO() {
		return trigPO;
	}

	public void setTrigPO(TrigPO trigPO) {
		this.trigPO = trigPO;
	}

	public Integer getSort_no() {
		return sort_no;
	}

	public void setSort_no(Integer sort_no) {
		this.sort_no = sort_no;
	}

	public String getDataSource_type() {
		return dataSource_type;
	}

	public void setDataSource_type(String dataSource_type) {
		this.dataSource_type = dataSource_type;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
}
