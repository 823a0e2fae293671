/*
 * Contract for turning an XML input stream into a fastjson object.
 */
package sdk.proxy.protocol;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

/**
 * xml 转 json
 */
public interface XmlToJsonProtocol {

    JSONObject toJson(InputStream inputStream);
}
