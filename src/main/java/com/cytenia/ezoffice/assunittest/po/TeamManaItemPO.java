package com.cytenia.ezoffice.assunittest.po;

import java.io.Serializable;

public class TeamManaItemPO implements Serializable {
	private Long itemId;// '主键ID',
	private String assItem;// '组织管理能力评价内容',
	/**
	 * Boxed, so it may be null; unboxing a null sortNo throws NullPointerException.
	 */
	private Integer sortNo;// '排序号',
	/**
	 * Setting this does not add the item to that TeamManaPO's teamManaItems set; the two sides are
	 * kept separately.
	 */
	private TeamManaPO teamMana;
	/**
	 * @return the assItem
	 */
	public String getAssItem(){
		return this.assItem;
	}
	/**
	 * @return the itemId
	 */
	public Long getItemId(){
		return this.itemId;
	}
	/**
	 * @return the sortNo
	 */
	public Integer getSortNo(){
		return this.sortNo;
	}
	/**
	 * @return the teamMana
	 */
	public TeamManaPO getTeamMana(){
		return this.teamMana;
	}
	/**
	 * @param assItem the assItem to set
	 */
	public void setAssItem(String assItem){
		this.assItem = assItem;
	}
	/**
	 * @param itemId the itemId to set
	 */
	public void setItemId(Long itemId){
		this.itemId = itemId;
	}
	/**
	 * @param sortNo the sortNo to set
	 */
	public void setSortNo(Integer sortNo){
		this.sortNo = sortNo;
	}
	/**
	 * @param teamMana the teamMana to set
	 */
	public void setTeamMana(TeamManaPO teamMana){
		this.teamMana = teamMana;
	}
}
