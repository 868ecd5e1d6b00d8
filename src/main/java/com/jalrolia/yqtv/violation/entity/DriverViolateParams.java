/*
 * Holds driver query arguments: a type, a start and end pair, identification strings, a uid, and
 * device and source strings. Two constructors cover two shapes, one keyed by ZXBH and one by DABH,
 * JSZH, HPHM and CLSBDH. The unused shape is left null. Setters allow any change afterwards.
 */
package com.jalrolia.yqtv.violation.entity;

public class DriverViolateParams {
    /**
     * The explicit initialisers (0 for the ints, null for deviceId and source) match Java
     * defaults, so the no-arg constructor yields zeros and nulls.
     */
    private int type = 0;
    /**
     * start and end are stored as given, and nothing here enforces start <= end or non-negative
     * values.
     */
    private int start = 0;
    private int end = 0;
    private String DABH;
    private String JSZH;
    private String ZXBH;
    private String HPHM;
    private String CLSBDH;
    private int uid = 0;
    private String deviceId = null;
    private String source = null;

    public DriverViolateParams() {
    }

    /**
     * Fills ZXBH and leaves DABH, JSZH, HPHM and CLSBDH null.
     */
    public DriverViolateParams(int type, int start, int end, String ZXBH, int uid, String deviceId, String source) {
        super();
        this.type = type;
        this.start = start;
        this.end = end;
        this.ZXBH = ZXBH;
        this.uid = uid;
        this.deviceId = deviceId;
        this.source = source;
    }

    /**
     * Fills the four identification strings and leaves ZXBH null.
     */
    public DriverViolateParams(int type, int start, int end, String DABH, String JSZH, String HPHM, String CLSBDH, int uid,
                               String deviceId, String source) {
        super();
        this.type = type;
        this.start = start;
        this.end = end;
        this.DABH = DABH;
        this.JSZH = JSZH;
        this.HPHM = HPHM;
        this.CLSBDH = CLSBDH;
        this.uid = uid;
        this.deviceId = deviceId;
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getDABH() {
        return DABH;
    }

    public void setDABH(String DABH) {
        this.DABH = DABH;
    }

    public String getJSZH() {
        return JSZH;
    }

    public void setJSZH(String JSZH) {
        this.JSZH = JSZH;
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

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
