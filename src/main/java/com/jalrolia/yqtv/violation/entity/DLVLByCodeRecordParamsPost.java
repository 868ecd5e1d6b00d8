/*
 * Extends PublicParams with a single DLVLByCodeRecordParams field, which stays null until
 * setParams is called.
 */
package com.jalrolia.yqtv.violation.entity;

public class DLVLByCodeRecordParamsPost extends PublicParams {

    private DLVLByCodeRecordParams params;

    public DLVLByCodeRecordParams getParams() {
        return params;
    }

    public void setParams(DLVLByCodeRecordParams params) {
        this.params = params;
    }
}
