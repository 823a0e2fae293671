/*
 * Exposes StringUtil's emptiness check and MD5 hash through StringToolProtocol, passing each call
 * straight to StringUtil.
 */
package sdk.proxy.component;

import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.component.ServiceComponent;

import sdk.proxy.protocol.StringToolProtocol;

/**
 * 字符串工具组件
 */
public class StringToolComponent extends ServiceComponent implements StringToolProtocol {

    @Override
    public boolean isEmpty(CharSequence str) {
        return StringUtil.isEmpty(str);
    }

    @Override
    public String MD5(String s) {
        return StringUtil.MD5(s);
    }
}
