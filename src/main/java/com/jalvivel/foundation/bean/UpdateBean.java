package com.jalvivel.foundation.bean;

/**
 * App update information from appCheck.do: the latest version, whether updating is forced (1)
 * and where to get it.
 */
public class UpdateBean {

    private String version;
    /**
     * A never-set value stays 0, which reads as not forced; only 1 means forced.
     */
    private int isForceUpdate;
    private String forceUpdateUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getForceUpdateUrl() {
        return forceUpdateUrl;
    }

    public void setForceUpdateUrl(String forceUpdateUrl) {
        this.forceUpdateUrl = forceUpdateUrl;
    }
}
