/*
 * Sorts CarTypeSelectInfor objects in ascending order by comparing the values returned by
 * getInitial() with compareTo.
 */
package com.jalrolia.yqtv.violation.entity;

import java.util.Comparator;

public class ComparatorCarType implements Comparator<CarTypeSelectInfor> {

    @Override
    public int compare(CarTypeSelectInfor object1, CarTypeSelectInfor object2) {
        //按首字母排序
        return object1.getInitial().compareTo(object2.getInitial());
    }

}
