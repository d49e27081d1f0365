/*
 * A reward-or-punishment category with its name, kind, scope, handling and description, plus its
 * domain. HprecordPO keeps only this id, so the category name is read from here and not copied
 * into the records.
 */
package com.cytenia.ezoffice.personnelmanager.po;

import java.io.Serializable;

/**
 * 奖惩类别: a kind of reward or punishment that records (HprecordPO.hpType) point at.
 */
public class HortationPunishPO implements Serializable {
	private Long id;
	/**
	 * The underscore field names are also the bean property names, for example getHp_name, and HQL
	 * must use them as written.
	 */
	private String hp_name; // 名称
	/**
	 * The kind is free text, so telling reward from punishment means comparing exact strings.
	 */
	private String hp_type; // 类型: 奖励 / 惩罚
	private String hp_apply; // 适用
	private String hp_dealwith; // 处理方式
	private String hp_describe; // 描述
	private Long domain;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getHp_name() {
		return hp_name;
	}

	public void setHp_name(String hp_name) {
		this.hp_name = hp_name;
	}

	public String getHp_type() {
		return hp_type;
	}

	public void setHp_type(String hp_type) {
		this.hp_type = hp_type;
	}

	public String getHp_apply() {
		return hp_apply;
	}

	public void setHp_apply(String hp_apply) {
		this.hp_apply = hp_apply;
	}

	public String getHp_dealwith() {
		return hp_dealwith;
	}

	public void setHp_dealwith(String hp_dealwith) {
		this.hp_dealwith = hp_dealwith;
	}

	public String getHp_describe() {
		return hp_describe;
	}

	public void setHp_describe(String hp_describe) {
		this.hp_describe = hp_describe;
	}

	public Long getDomain() {
		return domain;
	}

	public void setDomain(Long domain) {
		this.domain = domain;
	}
}
