/*
 * Holds one skin result: a list of background entries, a list of icon entries and an error
 * message, each null until its setter runs.
 */
package com.jalrolia.yqtv.mainPage;

import java.util.List;

public class SkinProgramListImpl {
	private List<SkinProgrambackgroundImpl> background = null;
	private List<SkinProgramIconImpl> icon = null;
	/**
	 * Stays null unless a caller sets it; nothing here ties it to the two lists.
	 */
	private String errormessage = null;
	public List<SkinProgrambackgroundImpl> getBackground() {
		return background;
	}
	public void setBackground(List<SkinProgrambackgroundImpl> background) {
		this.background = background;
	}
	public List<SkinProgramIconImpl> getIcon() {
		return icon;
	}
	public void setIcon(List<SkinProgramIconImpl> icon) {
		this.icon = icon;
	}
	
	public String getErrormessage() {
		return errormessage;
	}
	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}
	
	
}
