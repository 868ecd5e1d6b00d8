package com.jalrolia.yqtv.violation.activity;

import java.io.Serializable;

/**
 * 一条违章详情
 */
public class Lzwzimpl implements Serializable {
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

	public void setWzxwdm(String wzxwdm) {
		this.wzxwdm = wzxwdm;
	}

	public String getXwdmjs() {
		return xwdmjs;
	}

	public void setXwdmjs(String xwdmjs) {
		this.xwdmjs = xwdmjs;
	}

	public String getClbj() {
		return clbj;
	}

	public void setClbj(String clbj) {
		this.clbj = clbj;
	}

	public String getWclkf() {
		return wclkf;
	}

	public void setWclkf(String wclkf) {
		this.wclkf = wclkf;
	}

	public String getFk() {
		return fk;
	}

	public void setFk(String fk) {
		this.fk = fk;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public String getWzdd() {
		return wzdd;
	}

	public void setWzdd(String wzdd) {
		this.wzdd = wzdd;
	}
}
