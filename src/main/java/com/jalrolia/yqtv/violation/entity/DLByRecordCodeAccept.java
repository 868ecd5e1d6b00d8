/*
 * Wraps an error message and a list of DLByRecordCodeResult entries. toString prints both, and the
 * list's own toString prints each element through DLByRecordCodeResult.toString.
 */
package com.jalrolia.yqtv.violation.entity;

import java.util.List;

public class DLByRecordCodeAccept {
    private String errormsg;

    /**
     * Null until setResult is called, so callers should check it before iterating.
     */
    private List<DLByRecordCodeResult> result;

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public List<DLByRecordCodeResult> getResult() {
        return result;
    }

    public void setResult(List<DLByRecordCodeResult> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "DLByRecordCodeAccept [errormsg=" + errormsg + ", result="
                + result + "]";
    }

}
