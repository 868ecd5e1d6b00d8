/*
 * Wraps an error message and one MotorAndDrivingLicenceResult. toString prints both, the result
 * through its own toString.
 */
package com.jalrolia.yqtv.violation.entity;

public class MotorAndDrivingLicenceAccept {
    private String errormsg;

    /**
     * Null until setResult is called, so check it before reading the summary or info.
     */
    private MotorAndDrivingLicenceResult result;

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public MotorAndDrivingLicenceResult getResult() {
        return result;
    }

    public void setResult(MotorAndDrivingLicenceResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MotorAndDrivingLicenceAccept [errormsg=" + errormsg
                + ", result=" + result + "]";
    }

}
