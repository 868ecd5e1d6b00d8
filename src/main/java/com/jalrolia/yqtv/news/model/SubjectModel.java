/*
 * Serializable special-topic record pairing a display title with the link to its content; both
 * strings are null until their setters run.
 */
package com.jalrolia.yqtv.news.model;

import java.io.Serializable;

/*
 * 专题：标题和专题内容的链接
 */
public class SubjectModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String titleString;
	private String link;

	public String getTitleString() {
		return titleString;
	}
	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
