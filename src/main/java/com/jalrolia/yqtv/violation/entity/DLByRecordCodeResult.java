/*
 * Holds ten string fields with upper-case names and a getter and setter for each. toString prints
 * all ten in declaration order. Every setter assigns its lower-case-first parameter to the
 * upper-case field without a this qualifier, which works because the parameter name differs from
 * the field name in case. No value is checked or converted, and each field is null until set.
 */
package com.jalrolia.yqtv.violation.entity;

public class DLByRecordCodeResult {
    private String DABH;
    private String SFZMHM;
    private String ZJCX;
    private String XM;
    private String YXQZ;
    private String ZT;
    private String LJJF;
    private String ZXBH;
    private String SYRQ;
    private String QFRQ;
    /**
     * Accessors follow a fixed pattern: the getter returns the upper-case field, and the setter's
     * parameter name differs only in its first letter's case. Keep that difference, because a
     * parameter spelled exactly like the field would shadow it and the assignment would write
     * nothing.
     */
    public String getDABH() {
        return DABH;
    }
    public void setDABH(String dABH) {
        DABH = dABH;
    }
    public String getSFZMHM() {
        return SFZMHM;
    }
    public void setSFZMHM(String sFZMHM) {
        SFZMHM = sFZMHM;
    }
    public String getZJCX() {
        return ZJCX;
    }
    public void setZJCX(String zJCX) {
        ZJCX = zJCX;
    }
    public String getXM() {
        return XM;
    }
    public void setXM(String xM) {
        XM = xM;
    }
    public String getYXQZ() {
        return YXQZ;
    }
    public void setYXQZ(String yXQZ) {
        YXQZ = yXQZ;
    }
    public String getZT() {
        return ZT;
    }
    public void setZT(String zT) {
        ZT = zT;
    }
    public String getLJJF() {
        return LJJF;
    }
    public void setLJJF(String lJJF) {
        LJJF = lJJF;
    }
    public String getZXBH() {
        return ZXBH;
    }
    public void setZXBH(String zXBH) {
        ZXBH = zXBH;
    }
    public String getSYRQ() {
        return SYRQ;
    }
    public void setSYRQ(String sYRQ) {
        SYRQ = sYRQ;
    }
    public String getQFRQ() {
        return QFRQ;
    }
    public void setQFRQ(String qFRQ) {
        QFRQ = qFRQ;
    }
    @Override
    public String toString() {
        // Lists the fields in the same order as they are declared, so the printed order follows
        // the declarations.
        return "DLByRecordCodeResult [DABH=" + DABH + ", SFZMHM=" + SFZMHM
                + ", ZJCX=" + ZJCX + ", XM=" + XM + ", YXQZ=" + YXQZ + ", ZT="
                + ZT + ", LJJF=" + LJJF + ", ZXBH=" + ZXBH + ", SYRQ=" + SYRQ
                + ", QFRQ=" + QFRQ + "]";
    }

}
