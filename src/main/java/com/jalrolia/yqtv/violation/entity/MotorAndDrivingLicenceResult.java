/*
 * Joins one MotorAndDrivingLicenceSummary with a list of MotorAndDrivingLicenceInfo records.
 * toString prints both through their own toString methods.
 */
package com.jalrolia.yqtv.violation.entity;

import java.util.List;

public class MotorAndDrivingLicenceResult {
    private MotorAndDrivingLicenceSummary summary;

    /**
     * Null until setInfo is called; the list is stored and returned as the same reference.
     */
    private List<MotorAndDrivingLicenceInfo> info;

    public MotorAndDrivingLicenceSummary getSummary() {
        return summary;
    }

    public void setSummary(MotorAndDrivingLicenceSummary summary) {
        this.summary = summary;
    }

    public List<MotorAndDrivingLicenceInfo> getInfo() {
        return info;
    }

    public void setInfo(List<MotorAndDrivingLicenceInfo> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "MotorAndDrivingLicenceResult [summary=" + summary + ", info="
                + info + "]";
    }


}
