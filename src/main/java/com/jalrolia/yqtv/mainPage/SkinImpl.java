/*
 * Serializable holder for one skin's id, name and image string, with plain getters and setters, so
 * it can be passed as a Serializable extra or written with Java serialization.
 */
package com.jalrolia.yqtv.mainPage;

import java.io.Serializable;

/**
 * 皮肤
 */
public class SkinImpl implements Serializable {
	/**
	 * A fixed value keeps data already serialized readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String pid;
	private String name;
	private String image;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
