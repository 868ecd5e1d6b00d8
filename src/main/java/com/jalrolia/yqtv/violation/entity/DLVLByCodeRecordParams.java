/*
 * Carries query fields in two separate shapes: either ZXBH alone, or the group SFZMHM, DABH, HPHM
 * and CLSBDH. Each non-empty constructor fills one shape and leaves the other null. Setters can
 * mix them afterwards.
 */
package com.jalrolia.yqtv.violation.entity;

public class DLVLByCodeRecordParams {

    /**
     * Set only by the one-argument constructor or by setZXBH; the four-argument constructor leaves
     * it null.
     */
    private String ZXBH;
    /**
     * 身份证明号码
     */
    private String SFZMHM;

    /**
     * 档案编号
     */
    private String DABH;
    /**
     * 号牌号码
     */
    private String HPHM;
    /**
     * 车辆识别代号
     */
    private String CLSBDH;

    /**
     * Fills the four-field shape and leaves ZXBH null.
     */
    public DLVLByCodeRecordParams(String SFZMHM, String DABH, String HPHM, String CLSBDH) {
        this.SFZMHM = SFZMHM;
        this.DABH = DABH;
        this.HPHM = HPHM;
        this.CLSBDH = CLSBDH;
    }

    /**
     * Fills ZXBH only; the other four fields stay null.
     */
    public DLVLByCodeRecordParams(String ZXBH) {
        this.ZXBH = ZXBH;
    }

    /**
     * All five fields start null.
     */
    public DLVLByCodeRecordParams() {
        super();
    }

    public String getSFZMHM() {
        return SFZMHM;
    }

    public void setSFZMHM(String SFZMHM) {
        this.SFZMHM = SFZMHM;
    }

    public String getDABH() {
        return DABH;
    }

    public void setDABH(String DABH) {
        this.DABH = DABH;
    }

    public String getZXBH() {
        return ZXBH;
    }

    public void setZXBH(String ZXBH) {
        this.ZXBH = ZXBH;
    }

    public String getHPHM() {
        return HPHM;
    }

    public void setHPHM(String HPHM) {
        this.HPHM = HPHM;
    }

    public String getCLSBDH() {
        return CLSBDH;
    }

    public void setCLSBDH(String CLSBDH) {
        this.CLSBDH = CLSBDH;
    }

}
