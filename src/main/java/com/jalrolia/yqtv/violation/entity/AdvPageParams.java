/*
 * Data holder for one card's attachment, link and image. The attachment has a getter but no
 * setter.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 驾驶员必备卡片的内容：附加信息、链接和图片
 */
public class AdvPageParams {
	private AdvAllAttachment attachment;
	private String url;
	private String image;

	public AdvAllAttachment getAttachment() {
		return attachment;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
