/*
 * Brand record of four strings. initial and brand have getters only, while id and image can also
 * be set.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 车辆品牌：首字母、品牌名、编号和标志图片
 */
public class CarTypeSelectInfor {
	private String initial;
	private String brand;
	private String id;
	private String image;

	public String getInitial() {
		return initial;
	}

	public String getBrand() {
		return brand;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
