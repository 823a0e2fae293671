/*
 * Mutable carrier passed to CollectionProtocol.collectEvent or networkError. Nothing here marks
 * which kind of report an instance is, so the method the caller picks decides that. Values are
 * stored as given, and any field never set reads back as the empty string.
 */
package com.dratetor.router.model;

/**
 * One report for the collection component: an event (em module, ep page/point, eb body, au user,
 * eone flag) or a network error (askType, errorCode, errorInfo, url).
 */
public class CollectInfo {

    private String em = "";
    private String ep = "";
    private String eb = "";
    private String au = "";
    private String eone = "";
    /**
     * The fields from here down are the network-error fields. An event report that never sets them
     * leaves them as empty strings, just as an error report leaves the event fields above.
     */
    private String askType = "";
    private String errorCode = "";
    private String errorInfo = "";
    private String url = "";

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public String getEb() {
        return eb;
    }

    public void setEb(String eb) {
        this.eb = eb;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getEone() {
        return eone;
    }

    public void setEone(String eone) {
        this.eone = eone;
    }

    public String getAskType() {
        return askType;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
