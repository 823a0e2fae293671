/*
 * Immutable five-field record for a custom game report; all values are passed positionally to the
 * constructor and read back through getters, and nothing is checked or parsed.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 自定义数据: element, procedure and built ids, error code and polling number of a game report.
 */
public class UserDefinedInfo implements ParamsInfo {
    private String elementId;
    private String elementProcedureId;
    private String elementBuiltId;
    private String errorCode;
    /**
     * The polling number is kept as text, so any counting or ordering happens where the record is
     * built or read.
     */
    private String pollingNumber;

    public UserDefinedInfo(String elementId, String elementProcedureId, String elementBuiltId, String errorCode, String pollingNumber) {
        this.elementId = elementId;
        this.elementProcedureId = elementProcedureId;
        this.elementBuiltId = elementBuiltId;
        this.errorCode = errorCode;
        this.pollingNumber = pollingNumber;
    }

    public String getElementId() {
        return elementId;
    }

    public String getElementProcedureId() {
        return elementProcedureId;
    }

    public String getElementBuiltId() {
        return elementBuiltId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getPollingNumber() {
        return pollingNumber;
    }
}
