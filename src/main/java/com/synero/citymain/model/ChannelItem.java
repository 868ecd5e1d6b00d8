/*
 * Serializable with a fixed serialVersionUID and no fields of its own, so it carries no data.
 */
package com.synero.citymain.model;

import java.io.Serializable;

/**
 * 模块频道
 */
public class ChannelItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
