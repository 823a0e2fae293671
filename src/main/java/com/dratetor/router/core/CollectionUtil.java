package com.dratetor.router.core;

import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.model.CollectInfo;

import java.util.Map;

/**
 * 采集上报的快捷方法
 */
public class CollectionUtil {

    private CollectionUtil() {
        throw new IllegalStateException();
    }

    /**
     * @param map errorCode, askType, errorInfo and url of the failure
     */
    public static void networkError(Map<String, String> map) {
        CollectInfo collectInfo = new CollectInfo();
        // A key missing from the map leaves the matching field null. Nothing is checked here.
        collectInfo.setErrorCode(map.get("errorCode"));
        collectInfo.setAskType(map.get("askType"));
        collectInfo.setErrorInfo(map.get("errorInfo"));
        collectInfo.setUrl(map.get("url"));
        CollectionHelper.networkError(collectInfo);
    }

    /**
     * Reports that the proxy server created the order, keyed by its order number.
     */
    public static void collectZhifuBehavior(String orderNo) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setEm("sdk");
        collectInfo.setEp("createorder");
        collectInfo.setEb(orderNo);
        // The report is dropped without error when no collection component is registered.
        CollectionHelper.collectEvent(collectInfo);
    }
}
