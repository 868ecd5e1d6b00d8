/*
 * A mutable holder for the fields that describe a gas station: name and address, four fuel prices,
 * a position, and three integer identifiers. It has no logic of its own. Values go in through one
 * of three constructors or through the setters, and come out through the getters. The position is
 * kept as two strings and the prices as doubles, so whoever fills and reads the object does any
 * parsing or formatting.
 */
package com.jalrolia.yqtv.violation.entity;

public class AddOrEditGasStationParams {
    private String appName;
    private String name;
    private String address;
    private double gas90;
    private double gas93;
    private double gas97;
    private double gas0;
    /**
     * lat and lng are stored and returned exactly as given, and nothing checks that they hold
     * numbers.
     */
    private String lat;
    private String lng;
    /**
     * did is assigned only by the twelve-argument constructor or by setDid, so after any other
     * construction it holds the int default of 0.
     */
    private int did;
    private int type;
    private int uid;

    /**
     * Sets every field, including did.
     */
    public AddOrEditGasStationParams(String appName, String name, String address,
                                     double gas90, double gas93, double gas97, double gas0,
                                     String lat, String lng, int did, int type, int uid) {
        this.appName = appName;
        this.name = name;
        this.address = address;
        this.gas90 = gas90;
        this.gas93 = gas93;
        this.gas97 = gas97;
        this.gas0 = gas0;
        this.lat = lat;
        this.lng = lng;
        this.did = did;
        this.type = type;
        this.uid = uid;
    }

    /**
     * Takes the same arguments as the full constructor except did, which therefore stays 0; a
     * caller that needs a real did must call setDid afterwards or use the other constructor.
     */
    public AddOrEditGasStationParams(String appName, String name, String address,
                                     double gas90, double gas93, double gas97, double gas0,
                                     String lat, String lng, int type, int uid) {
        this.appName = appName;
        this.name = name;
        this.address = address;
        this.gas90 = gas90;
        this.gas93 = gas93;
        this.gas97 = gas97;
        this.gas0 = gas0;
        this.lat = lat;
        this.lng = lng;
        this.type = type;
        this.uid = uid;
    }

    /**
     * Leaves the strings null and the numbers 0 until the setters are called.
     */
    public AddOrEditGasStationParams() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    /**
     * This int overload widens its argument to double on assignment, so setGas0(7) stores 7.0. An
     * int argument picks this overload, and a double argument picks the one below.
     */
    public void setGas0(int gas0) {
        this.gas0 = gas0;
    }

    public String getLat() {
        return this.lat;
    }

    public double getGas90() {
        return gas90;
    }

    public void setGas90(double gas90) {
        this.gas90 = gas90;
    }

    public double getGas93() {
        return gas93;
    }

    public void setGas93(double gas93) {
        this.gas93 = gas93;
    }

    public double getGas97() {
        return gas97;
    }

    public void setGas97(double gas97) {
        this.gas97 = gas97;
    }

    public double getGas0() {
        return gas0;
    }

    public void setGas0(double gas0) {
        this.gas0 = gas0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
