/*
 * Serializable holder for one column icon in a skin: an image, a title, and red, green, blue and
 * alpha values, all kept as strings with plain accessors.
 */
package com.jalrolia.yqtv.mainPage;

import java.io.Serializable;

/**
 * 皮肤中的栏目图标
 */
public class SkinProgramIconImpl implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image;
	private String title;
	/**
	 * The colour channels are stored as text. Parsing them to numbers and checking their range is
	 * left to whatever code reads these fields.
	 */
	private String red;
	private String green;
	private String blue;
	private String alpha;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRed() {
		return red;
	}

	public void setRed(String red) {
		this.red = red;
	}

	public String getGreen() {
		return green;
	}

	public void setGreen(String green) {
		this.green = green;
	}

	public String getBlue() {
		return blue;
	}

	public void setBlue(String blue) {
		this.blue = blue;
	}

	public String getAlpha() {
		return alpha;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}
}
