/*
 * Serializable holder for a skin background: two image strings and red, green, blue and alpha
 * values, each kept as a string and exposed through plain getters and setters.
 */
package com.jalrolia.yqtv.mainPage;

import java.io.Serializable;

/**
 * 皮肤背景
 */
public class SkinProgrambackgroundImpl implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image4;
	private String image5;
	/**
	 * The colour parts stay unparsed strings here, so no range or format is checked when they are
	 * set.
	 */
	private String red;
	private String green;
	private String blue;
	private String alpha;

	public String getImage4() {
		return image4;
	}

	public void setImage4(String image4) {
		this.image4 = image4;
	}

	public String getImage5() {
		return image5;
	}

	public void setImage5(String image5) {
		this.image5 = image5;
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
