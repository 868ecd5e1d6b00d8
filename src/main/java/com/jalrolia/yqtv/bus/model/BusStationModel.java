/*
 * Serializable result item for a stop search holding Canton, Direct, Name, NoteGuid, Road and Sect
 * strings, each with a getter and setter; nothing is checked or changed.
 */
package com.jalrolia.yqtv.bus.model;

import java.io.Serializable;

/**
 * 公交站点搜索结果
 */
public class BusStationModel implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String Canton;
	private String Direct;
	private String Name;
	private String NoteGuid;
	private String Road;
	private String Sect;

	public String getCanton() {
		return Canton;
	}

	public void setCanton(String Canton) {
		this.Canton = Canton;
	}

	public String getDirect() {
		return Direct;
	}

	public void setDirect(String Direct) {
		this.Direct = Direct;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getNoteGuid() {
		return NoteGuid;
	}

	public void setNoteGuid(String NoteGuid) {
		this.NoteGuid = NoteGuid;
	}

	public String getRoad() {
		return Road;
	}

	public void setRoad(String Road) {
		this.Road = Road;
	}

	public String getSect() {
		return Sect;
	}

	public void setSect(String Sect) {
		this.Sect = Sect;
	}
}
