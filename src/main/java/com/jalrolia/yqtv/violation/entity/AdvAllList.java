/*
 * Pairs a name and an int flag with an AdvPageParams object, all settable and readable through
 * plain accessors.
 */
package com.jalrolia.yqtv.violation.entity;

public class AdvAllList {

    //广告名称
    private String name;
    //是否是广告
    private int isad;
    /**
     * Null until setParams is called, and toString prints it through its own toString.
     */
    private AdvPageParams params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsad() {
        return isad;
    }

    public void setIsad(int isad) {
        this.isad = isad;
    }

    public AdvPageParams getParams() {
        return params;
    }

    public void setParams(AdvPageParams params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // The text starts with the label AdvAllListTest, so log lines show that label rather than
        // the class name.
        return "AdvAllListTest [name=" + name + ", isad=" + isad + ", params=" + params + "]";
    }
}
