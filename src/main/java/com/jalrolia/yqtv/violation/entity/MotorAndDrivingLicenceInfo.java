/*
 * Holds one record of eleven string fields, including score and amount fields such as WFJFS and
 * FKJE. Being strings, these need parsing before any arithmetic. No value is checked, every field
 * is null until set, and toString prints all eleven for logging.
 */
package com.jalrolia.yqtv.violation.entity;

public class MotorAndDrivingLicenceInfo {
    private String JDSBH;//决定书编号
    private String FXJGMC;//发现机关名称
    private String HPHM;//号牌号码
    private String WFSJ;//违法时间
    private String WFXW;//违法行为
    private String WFDZ;//违法地址
    private String WFJFS;//违法记分数
    private String CFZL;//处罚种类
    private String FKJE;//罚款金额
    private String JKBJ;//缴款标记
    private String image;//图片

    public String getJDSBH() {
        return JDSBH;
    }

    public void setJDSBH(String jDSBH) {
        JDSBH = jDSBH;
    }

    public String getFXJGMC() {
        return FXJGMC;
    }

    public void setFXJGMC(String fXJGMC) {
        FXJGMC = fXJGMC;
    }

    public String getHPHM() {
        return HPHM;
    }

    public void setHPHM(String hPHM) {
        HPHM = hPHM;
    }

    public String getWFSJ() {
        return WFSJ;
    }

    public void setWFSJ(String wFSJ) {
        WFSJ = wFSJ;
    }

    public String getWFXW() {
        return WFXW;
    }

    public void setWFXW(String wFXW) {
        WFXW = wFXW;
    }

    public String getWFDZ() {
        return WFDZ;
    }

    public void setWFDZ(String wFDZ) {
        WFDZ = wFDZ;
    }

    public String getWFJFS() {
        return WFJFS;
    }

    public void setWFJFS(String wFJFS) {
        WFJFS = wFJFS;
    }

    public String getFKJE() {
        return FKJE;
    }

    public void setFKJE(String fKJE) {
        FKJE = fKJE;
    }

    public String getCFZL() {
        return CFZL;
    }

    public void setCFZL(String cFZL) {
        CFZL = cFZL;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // Prints FKJE before CFZL, then JKBJ and image last, which differs from the declaration
        // order, and there is no space before image in the output.
        return "MotorAndDrivingLicenceInfo [JDSBH=" + JDSBH + ", FXJGMC="
                + FXJGMC + ", HPHM=" + HPHM + ", WFSJ=" + WFSJ + ", WFXW="
                + WFXW + ", WFDZ=" + WFDZ + ", WFJFS=" + WFJFS + ", FKJE="
                + FKJE + ", CFZL=" + CFZL + ", JKBJ=" + JKBJ + ",image=" + image + "]";
    }

    /**
     * The JKBJ accessors sit after toString but behave like the other accessors.
     */
    public String getJKBJ() {
        return JKBJ;
    }

    public void setJKBJ(String jKBJ) {
        JKBJ = jKBJ;
    }


}
