/*
 * A disclosure category in which all three fields are settable. setTag stores the given List
 * reference as is.
 */
package com.example.model;

import java.io.Serializable;
import java.util.List;

/**
 * 爆料分类：编号、名称和快捷输入短语
 */
public class DisclosureTypeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * Stays null until a list is set.
	 */
	private List<String> tag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getTag() {
		return tag;
	}

	public void setTag(List<String> tag) {
		this.tag = tag;
	}
}
