/*
 * A field-less Serializable whose fixed serialVersionUID keeps its serialized form stable.
 */
package com.synero.citymain.model;

import java.io.Serializable;

/**
 * 首页广告
 */
public class NewsAdModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
