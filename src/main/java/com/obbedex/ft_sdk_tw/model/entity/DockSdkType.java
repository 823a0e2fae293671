package com.obbedex.ft_sdk_tw.model.entity;

/**
 * The dock type value (0 none, 1 standard, 2 sns, 3 LaoShuHui).
 */
public class DockSdkType {

    /**
     * The value is 1, standard, until setSdkValue is called. Any int is stored as given.
     */
    private int type = 1;

    public void setSdkValue(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
