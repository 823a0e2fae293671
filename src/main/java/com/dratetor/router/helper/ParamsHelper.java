package com.dratetor.router.helper;

import sdk.protocol.model.Params;

/**
 * sdk.xml 配置读取
 */
public class ParamsHelper {

    /**
     * The sdk.xml settings, set once InstallGlobalConsumer has parsed assets/sdk.xml.
     */
    public static Params defaultParams;

    private ParamsHelper() {
        throw new IllegalStateException();
    }

    /**
     * Reads one sdk.xml setting from params, or from defaultParams when params is null; "" when
     * the key is absent.
     */
    public static String getSdkXmlProperty(Params params, String key) {
        // An explicit params replaces the defaults entirely. A key it lacks does not fall back to
        // defaultParams.
        Params source = params == null ? defaultParams : params;
        // defaultParams is null until sdk.xml is parsed, so early reads get "" instead of failing.
        return source == null ? "" : source.getString(key);
    }
}
