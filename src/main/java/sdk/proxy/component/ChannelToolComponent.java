/*
 * Answers channel-setting lookups by key from the Params object that ProxyPool holds under the
 * name RT_SdkXmlParams.
 */
package sdk.proxy.component;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.pool.ProxyPool;

import sdk.protocol.model.Params;
import sdk.proxy.protocol.ChannelToolProtocol;

/**
 * 渠道信息组件：adCode、cOfficial、gdtCode、plugins 等取自包内的项目配置（assets/sdk.xml）
 */
public class ChannelToolComponent extends ServiceComponent implements ChannelToolProtocol {

    @Override
    public String get(String key) {
        Params params = ProxyPool.getInstance().getField(Params.class, "RT_SdkXmlParams");
        // An empty string, not null, comes back when that Params object is absent.
        return params == null ? "" : params.getString(key);
    }
}
