/*
 * A string-only holder for ad attachment data: city, date, weather, wind, temperature, image,
 * note, and six U-prefixed values. Nothing is parsed or checked; every field stays null until its
 * setter is called and is returned unchanged. Its toString lists most fields for logging.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 广告内容里Attachment的天气相关内容信息
 *
 */
public class AdvAllAttachment {
    /**
     * Each field, including date and temp, is a plain string, so any formatting the caller expects
     * has to be applied before set or after get.
     */
    private String city;
    private String date;
    private String weather;
    private String wind;
    private String temp;
    private String xc;
    private String weatherimg;
    private String note;

    /**
     * The six U-prefixed strings are declared in one statement and share the same null-until-set
     * behaviour as the other fields.
     */
    private String U90, U95, U93, U97, U92, U0;

    public String getU95() {
        return U95;
    }

    public void setU95(String u95) {
        U95 = u95;
    }

    public String getU92() {
        return U92;
    }

    public void setU92(String u92) {
        U92 = u92;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getXc() {
        return xc;
    }

    public void setXc(String xc) {
        this.xc = xc;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getU90() {
        return U90;
    }

    public void setU90(String u90) {
        U90 = u90;
    }

    public String getU93() {
        return U93;
    }

    public void setU93(String u93) {
        U93 = u93;
    }

    public String getU97() {
        return U97;
    }

    public void setU97(String u97) {
        U97 = u97;
    }

    public String getU0() {
        return U0;
    }

    public void setU0(String u0) {
        U0 = u0;
    }

    public String getWeatherimg() {
        return weatherimg;
    }

    public void setWeatherimg(String weatherimg) {
        this.weatherimg = weatherimg;
    }

    @Override
    public String toString() {
        // The output lists city through note, then U90, U93, U97 and U0 in that order; U95 and U92
        // have accessors but do not appear in this text.
        return "AdvAllAttachment [city=" + city + ", date=" + date + ", weather=" + weather + ", wind=" + wind + ", temp=" + temp + ", xc=" + xc + ", weatherimg=" + weatherimg + ", note="
                + note + ", U90=" + U90 + ", U93=" + U93 + ", U97=" + U97 + ", U0=" + U0 + "]";
    }
}
