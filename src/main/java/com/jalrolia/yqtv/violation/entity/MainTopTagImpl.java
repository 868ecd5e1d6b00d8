/*
 * A Serializable bean of ten strings, grouped by the inline comments into person fields and car
 * fields, with an image URL among the car fields. Every field starts null and changes only through
 * its setter. Setters use lower-case-first parameter names and assign the upper-case field
 * directly.
 */
package com.jalrolia.yqtv.violation.entity;

import java.io.Serializable;

public class MainTopTagImpl implements Serializable {
    /**
     * Java serialization compares this id when reading a stream; it is fixed at 1L, so field
     * changes do not alter it unless it is edited by hand.
     */
    private static final long serialVersionUID = 1L;

    //人----------------------------------------------------------------------------------------------------
    //车主姓名
    private String XM = null;
    //准驾车型
    private String ZJCX = null;
    //有效期限
    private String YXQZ = null;
    //档案编号
    private String DABH = null;
    //驾驶证号
    private String JSZH = null;
    //车----------------------------------------------------------------------------------------------------
    //车辆识别代号
    private String CLSBDH = null;
    //车辆品牌
    private String CLPP1 = null;
    //图片URL
    private String imageUrl = null;
    //车牌号
    private String HPHM = null;
    //车型
    private String TYPE = null;

    /**
     * The initialisers already set every field to null, so this constructor adds nothing beyond
     * calling Object's constructor.
     */
    public MainTopTagImpl() {
        super();
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String xM) {
        XM = xM;
    }

    public String getZJCX() {
        return ZJCX;
    }

    public void setZJCX(String zJCX) {
        ZJCX = zJCX;
    }

    public String getYXQZ() {
        return YXQZ;
    }

    public void setYXQZ(String yXQZ) {
        YXQZ = yXQZ;
    }

    public String getCLSBDH() {
        return CLSBDH;
    }

    public void setCLSBDH(String cLSBDH) {
        CLSBDH = cLSBDH;
    }

    public String getCLPP1() {
        return CLPP1;
    }

    public void setCLPP1(String cLPP1) {
        CLPP1 = cLPP1;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHPHM() {
        return HPHM;
    }

    public void setHPHM(String hPHM) {
        HPHM = hPHM;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }

    public String getJSZH() {
        return JSZH;
    }

    public void setJSZH(String jSZH) {
        JSZH = jSZH;
    }

    public String getDABH() {
        return DABH;
    }

    public void setDABH(String dABH) {
        DABH = dABH;
    }

}
