/*
 * Holds status strings, an int total, and a list of NewResultListEntity entries, all changed only
 * through setters. It defines no toString, so printing it gives Object's default text.
 */
package com.jalrolia.yqtv.violation.entity;

import java.util.List;

public class NewResultDataEntity {
    private String status = null;
    private String CSYS = null;
    private String ZT = null;
    private String YXQZ = null;
    /**
     * Starts at -1 rather than 0, so a reader can tell a total that was never set from a real
     * count of 0.
     */
    private int XXTOTAL = -1;
    /**
     * Null until setXX is called, so callers should check for null before iterating.
     */
    private List<NewResultListEntity> XX = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCSYS() {
        return CSYS;
    }

    public void setCSYS(String cSYS) {
        CSYS = cSYS;
    }

    public String getZT() {
        return ZT;
    }

    public void setZT(String zT) {
        ZT = zT;
    }

    public String getYXQZ() {
        return YXQZ;
    }

    public void setYXQZ(String yXQZ) {
        YXQZ = yXQZ;
    }

    public int getXXTOTAL() {
        return XXTOTAL;
    }

    public void setXXTOTAL(int xXTOTAL) {
        XXTOTAL = xXTOTAL;
    }

    public List<NewResultListEntity> getXX() {
        return XX;
    }

    public void setXX(List<NewResultListEntity> xX) {
        XX = xX;
    }

}
