/*
 * Serializable record of seven string fields with getters only, and no setters or constructor
 * arguments.
 */
package com.jalrolia.yqtv.violation.activity;

import java.io.Serializable;

/**
 * 一条违章详情
 */
public class Lzwzimpl implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String wzxwdm;
	private String xwdmjs;
	private String clbj;
	private String wclkf;
	private String fk;
	private String sj;
	private String wzdd;

	public String getWzxwdm() {
		return wzxwdm;
	}

	public String getXwdmjs() {
		return xwdmjs;
	}

	public String getClbj() {
		return clbj;
	}

	public String getWclkf() {
		return wclkf;
	}

	public String getFk() {
		return fk;
	}

	public String getSj() {
		return sj;
	}

	public String getWzdd() {
		return wzdd;
	}

}
