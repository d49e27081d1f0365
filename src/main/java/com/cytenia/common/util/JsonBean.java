/*
 * Holds the fields of one organization, department or position tree node for JSON output; values
 * are set through the setters and read back through the getters by the JSON serializer. Every
 * field is a String except font, so flags such as isParent and open come out as JSON strings
 * rather than booleans.
 */
package com.cytenia.common.util;

/**
 * 将组织结构、部门、职位JSON化的JavaBean
 * 
 */
public class JsonBean {
	/**
	 * 节点ID
	 */
	private String id;
	/**
	 * 上级ID
	 */
	private String pId;
	/**
	 * 节点名称
	 */
	private String name;
	/**
	 * 节点编号
	 */
	private String code;
	/**
	 * 统筹部门领导ID
	 */
	private String charge_leader_id;
	/**
	 * 统筹部门领导姓名
	 */
	private String charge_leader_name;
	/**
	 * 分管业务部门领导ID
	 */
	private String manage_leader_id;
	/**
	 * 分管业务部门领导姓名
	 */
	private String manage_leader_name;
	/**
	 * 农签市领导ID
	 */
	private String nq_leader_id;
	/**
	 * 农签市领导姓名
	 */
	private String nq_leader_name;	
	/**
	 * 节点图标路径
	 */
	private String icon;
	/**
	 * 树节点是否还有下级
	 */
	private String isParent;
	/**
	 * 节点类型
	 */
	private String selectType;
	/**
	 * 树节点是否展开
	 */
	private String open;
	/**
	 * 字符串用来表示节点所包含组织名称，以   - 分隔
	 */
	private String orgNameString;
	/**
	 * 节点的字体属性
	 */
	private Font font;

	/**
	 * The serializer derives each JSON key from the accessor name, so these underscore accessors
	 * produce keys like nq_leader_id, and renaming a getter renames the key.
	 */
	public String getNq_leader_id() {
		return nq_leader_id;
	}

	public void setNq_leader_id(String nq_leader_id) {
		this.nq_leader_id = nq_leader_id;
	}

	public String getNq_leader_name() {
		return nq_leader_name;
	}

	public void setNq_leader_name(String nq_leader_name) {
		this.nq_leader_name = nq_leader_name;
	}

	public String getManage_leader_name() {
		return manage_leader_name;
	}

	public String getName() {
		return name;
	}

	public String getSelectType() {
		return selectType;
	}

	public String getIcon() {
		return icon;
	}

	public String getCharge_leader_name() {
		return charge_leader_name;
	}

	public String getManage_leader_id() {
		return manage_leader_id;
	}

	public String getCharge_leader_id() {
		return charge_leader_id;
	}

	/**
	 * open and isParent take whatever string the caller sets; no values are checked here.
	 */
	public String getOpen() {
		return open;
	}

	public String getIsParent() {
		return isParent;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The Font is serialized as a nested object built from its own getters.
	 */
	public Font getFont() {
		return font;
	}

	public String getId() {
		return id;
	}

	public void setPId(String pId) {
		this.pId = pId;
	}

	public void setManage_leader_name(String manage_leader_name) {
		this.manage_leader_name = manage_leader_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setCharge_leader_name(String charge_leader_name) {
		this.charge_leader_name = charge_leader_name;
	}

	public void setManage_leader_id(String manage_leader_id) {
		this.manage_leader_id = manage_leader_id;
	}

	public void setCharge_leader_id(String charge_leader_id) {
		this.charge_leader_id = charge_leader_id;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public void setIsParent(String isParent) {
		this.isParent = isParent;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPId() {
		return pId;
	}

	/**
	 * orgNameString holds several organization names joined with a hyphen separator, as built by
	 * the caller; this bean does no splitting or joining itself.
	 */
	public String getOrgNameString() {
		return orgNameString;
	}

	public void setOrgNameString(String orgNameString) {
		this.orgNameString = orgNameString;
	}
}
