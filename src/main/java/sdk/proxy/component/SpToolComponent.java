/*
 * Keeps string key-value pairs in one private SharedPreferences file. getString returns "" for an
 * absent key. setString writes with commit, which blocks until the value is stored.
 */
package sdk.proxy.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratetor.router.component.ServiceComponent;

import sdk.proxy.protocol.SPToolProtocol;

/**
 * SP工具组件
 */
public class SpToolComponent extends ServiceComponent implements SPToolProtocol {
    private static final String SP_NAME = "dratetor_proxy_sp";

    @Override
    public String getString(String key) {
        return sp().getString(key, "");
    }

    @Override
    public void setString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    private SharedPreferences sp() {
        return getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
