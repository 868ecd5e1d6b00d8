/*
 * Holds one car's record as strings plus an int id. It offers no no-arg constructor, so every
 * instance comes from one of three constructors that fill different subsets of fields. The
 * constructor chosen decides which fields start null: the five-argument form fills only id, image,
 * number, model and clsbdh. Setters can change any field afterwards.
 */
package com.jalrolia.yqtv.violation.entity;

public class CarInfo {
    private int id;//汽车ID
    private String carimg;//汽车标识图片
    private String carNumber;//车牌号
    private String carModel;//汽车型号
    private String hpzl;//汽车号牌种类
    private String clsbdh;//车辆识别代号
    private String syr;//车辆所属人
    private String clpp1;//车辆品牌1
    private String zt;//车辆状态
    private String xszbh;//行驶证编号
    /**
     * type has no inline note like the other fields; it is set only by the ten- or eleven-argument
     * constructor or by setType.
     */
    private String type;

    /**
     * Sets every string field but not id, which stays 0 until setId is called.
     */
    public CarInfo(String carimg, String carNumber, String carModel, String hpzl, String clsbdh,
                   String syr, String clpp1, String zt, String xszbh, String type) {
        this.carimg = carimg;
        this.carNumber = carNumber;
        this.carModel = carModel;
        this.hpzl = hpzl;
        this.clsbdh = clsbdh;
        this.syr = syr;
        this.clpp1 = clpp1;
        this.zt = zt;
        this.xszbh = xszbh;
        this.type = type;
    }

    /**
     * Sets five fields only; hpzl, syr, clpp1, zt, xszbh and type stay null, so readers of those
     * getters must expect null.
     */
    public CarInfo(int id, String carimg, String carNumber, String carModel, String clsbdh) {
        super();
        this.id = id;
        this.carimg = carimg;
        this.carNumber = carNumber;
        this.carModel = carModel;
        this.clsbdh = clsbdh;
    }

    /**
     * Sets all eleven fields.
     */
    public CarInfo(int id, String carimg, String carNumber, String carModel, String hpzl,
                   String clsbdh, String syr, String clpp1, String zt, String xszbh, String type) {
        this.id = id;
        this.carimg = carimg;
        this.carNumber = carNumber;
        this.carModel = carModel;
        this.hpzl = hpzl;
        this.clsbdh = clsbdh;
        this.syr = syr;
        this.clpp1 = clpp1;
        this.zt = zt;
        this.xszbh = xszbh;
        this.type = type;
    }

    public String getCarimg() {
        return carimg;
    }

    public void setCarimg(String carimg) {
        this.carimg = carimg;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getClsbdh() {
        return clsbdh;
    }

    public void setClsbdh(String clsbdh) {
        this.clsbdh = clsbdh;
    }

    public String getSyr() {
        return syr;
    }

    public void setSyr(String syr) {
        this.syr = syr;
    }

    public String getClpp1() {
        return clpp1;
    }

    public void setClpp1(String clpp1) {
        this.clpp1 = clpp1;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getXszbh() {
        return xszbh;
    }

    public void setXszbh(String xszbh) {
        this.xszbh = xszbh;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
