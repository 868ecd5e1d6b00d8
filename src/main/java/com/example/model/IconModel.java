/*
 * Carries one icon entry as strings: id, name, separate andor_ico and ios_ico values, a small
 * icon, and an open type with its link. Nothing is parsed or checked here; every field stays null
 * until its setter is called, and opentype and openlink are stored without interpretation.
 */
package com.example.model;

public class IconModel {
	private String id;
	private String name;
	private String andor_ico;
	private String ios_ico;
	private String opentype;
	private String openlink;

	private String small_ico;
	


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

	public String getAndor_ico() {
		return andor_ico;
	}

	public void setAndor_ico(String andor_ico) {
		this.andor_ico = andor_ico;
	}

	public String getIos_ico() {
		return ios_ico;
	}

	public void setIos_ico(String ios_ico) {
		this.ios_ico = ios_ico;
	}

	public String getOpentype() {
		return opentype;
	}

	public void setOpentype(String opentype) {
		this.opentype = opentype;
	}

	public String getOpenlink() {
		return openlink;
	}

	public void setOpenlink(String openlink) {
		this.openlink = openlink;
	}

	public String getSmall_ico() {
		return small_ico;
	}

	public void setSmall_ico(String small_ico) {
		this.small_ico = small_ico;
	}



}
