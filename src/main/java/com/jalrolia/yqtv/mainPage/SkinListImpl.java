/*
 * Holds a parsed skin-list result: an error message and the SkinImpl list under "program", both
 * null until set; getProgram returns the stored list reference itself.
 */
package com.jalrolia.yqtv.mainPage;

import java.util.List;

/**
 * 
 * 皮肤列表实体类
 *
 */
public class SkinListImpl {
	private String errormessage=null;
	private List<SkinImpl> program=null;
	
	public String getErrormessage() {
		return errormessage;
	}
	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}
	public List<SkinImpl> getProgram() {
		return program;
	}
	public void setProgram(List<SkinImpl> program) {
		this.program = program;
	}
}
