/*
 * Serializable bean that carries one portlet's content, either as a flat list or as a set of maps.
 * It creates no collections of its own, so each one is null until a setter supplies it.
 */
package com.cytenia.ezoffice.portal.vo;

import java.util.List;
import java.util.Map;

/**
 * 门户栏目 (portlet) 的内容: 条目列表, 或按分类的条目、名称、链接与图片。
 */
public class ModuleVO implements java.io.Serializable {
	private String title;
	private String link;
	private String description;
	private String imageName;
	private String imageNewsTitle;
	private String imageNewsTitleLink;
	/**
	 * The list and the maps are raw types, so nothing checks element or key types; a reader must
	 * cast entries to whatever the filler put in.
	 */
	private List itemList;
	/**
	 * Nothing keeps itemMap, itemMapName, linkMap and imageMap in step, so a key present in one
	 * may be missing from another.
	 */
	private Map itemMap;
	private Map itemMapName;
	private Map linkMap;
	private Map imageMap;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageNewsTitle() {
		return imageNewsTitle;
	}

	public void setImageNewsTitle(String imageNewsTitle) {
		this.imageNewsTitle = imageNewsTitle;
	}

	public String getImageNewsTitleLink() {
		return imageNewsTitleLink;
	}

	public void setImageNewsTitleLink(String imageNewsTitleLink) {
		this.imageNewsTitleLink = imageNewsTitleLink;
	}

	public List getItemList() {
		// The getters return the stored collections themselves, so changing one changes this
		// module's content.
		return itemList;
	}

	public void setItemList(List itemList) {
		this.itemList = itemList;
	}

	public Map getItemMap() {
		return itemMap;
	}

	public void setItemMap(Map itemMap) {
		this.itemMap = itemMap;
	}

	public Map getItemMapName() {
		return itemMapName;
	}

	public void setItemMapName(Map itemMapName) {
		this.itemMapName = itemMapName;
	}

	public Map getLinkMap() {
		return linkMap;
	}

	public void setLinkMap(Map linkMap) {
		this.linkMap = linkMap;
	}

	public Map getImageMap() {
		return imageMap;
	}

	public void setImageMap(Map imageMap) {
		this.imageMap = imageMap;
	}
}
