/*
 * Lazy singleton holder: getInstance builds one instance on its first call and returns that same
 * object afterwards.
 */
package com.jalvivel.foundation.rn;

public class ParamsHelperCN {

    public static final String TAG = ParamsHelperCN.class.getName();

    private static ParamsHelperCN paramsHelperCN;

    public static ParamsHelperCN getInstance() {
        if (paramsHelperCN == null) {
            synchronized (ParamsHelperCN.class) {
                paramsHelperCN = new ParamsHelperCN();
            }
        }

        return paramsHelperCN;
    }

}
