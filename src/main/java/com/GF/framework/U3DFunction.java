package com.GF.framework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.observable.ZhifuObservable;
import com.GF.framework.observer.ZhifuObserver;
import com.dratetor.event.Observable;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ProxyPool;
import sdk.protocol.model.Params;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each command name to an exec(json) action, which reads the fields that command needs from
 * the JSON text and calls the matching Proxyer operation. doLogin, doLogout and doExit ignore the
 * JSON. doLogin and doPay drop any call that the fast-click check flags. In doInit, doPay and
 * updateRoleInfo, parse errors are logged through Debugger rather than thrown.
 */
public enum U3DFunction {
    doInit {
        @Override
        public void exec(String json) {
            Map<String, Object> jsObj = new HashMap<>(0);
            // A parse failure or no data leaves an empty map, so initialisation still runs with no
            // settings.
            try {
                jsObj = JSON.parseObject(json);
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
            if (jsObj == null) {
                jsObj = new HashMap<>(0);
            }
            // A missing key gives the text "null" from String.valueOf, so the log reports true
            // only for the exact string "1".
            String preStatus = String.valueOf(jsObj.get("is_preStatus"));
            Debugger.d("current preStatus: " + "1".equals(preStatus));
            ProxyPool.getInstance().setPreStatus(preStatus);
            // If the proxy is already initialised, a repeat doInit skips init and reports success
            // straight to the YCBasic listener with empty Params.
            if (!Proxyer.getInstance().isInit()) {
                Proxyer.getInstance().init(jsObj);
            } else {
                YCBasic.getInstance().getListener().initSuccess(new Params());
            }
        }
    },
    doLogin {
        @Override
        public void exec(String json) {
            if (ToolHelper.projectTool().isFastClick()) {
                return;
            }
            Proxyer.getInstance().login();
        }

    },
    doPay {
        @Override
        public void exec(String json) {
            try {
                if (ToolHelper.projectTool().isFastClick()) {
                    return;
                }
                // If parsing yields null, the first getString throws NullPointerException, and the
                // catch below logs it.
                JSONObject jsObj = JSON.parseObject(json);
                // Every field is read as a string, so absent keys leave null in the matching field
                // of the info.
                ZhifuInfo info = new ZhifuInfo();
                info.setGameCash(jsObj.getString("cash"));
                info.setGameCallbackInfo(jsObj.getString("callbackInfo"));
                info.setGameCallbackUrl(jsObj.getString("callbackUrl"));
                info.setGameCount(jsObj.getString("count"));
                info.setGameOrderNo(jsObj.getString("orderNo"));
                info.setGameProductId(jsObj.getString("productId"));
                info.setGameShopImageName(jsObj.getString("shopImageName"));

                info.setRoleId(jsObj.getString("roleId"));
                info.setRoleName(jsObj.getString("roleName"));
                info.setRoleLevel(jsObj.getString("roleLevel"));
                info.setServerId(jsObj.getString("serverId"));
                info.setServerName(jsObj.getString("serverName"));

                info.setCurrency(jsObj.getString("currency"));
                info.setCurrencyMoney(jsObj.getString("currencyMoney"));
                info.setGameProductName(jsObj.getString("shopImageName"));

                Observable.create(new ZhifuObservable(info)).subscribe(new ZhifuObserver());
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
        }
    },
    doLogout {
        @Override
        public void exec(String json) {
            Proxyer.getInstance().logout();
        }
    },
    updateRoleInfo {
        @Override
        public void exec(String json) {
            try {
                JSONObject jsObj = JSON.parseObject(json);
                String event = jsObj.getString("Name");
                // A missing "Name" makes event null, and switching on a null String throws
                // NullPointerException, which is caught below. Unknown names fall to default and
                // do nothing. Each handled event passes null to Proxyer, so no role data from the
                // JSON reaches it.
                switch (event) {
                    case "EnterGame":
                        Proxyer.getInstance().enterGame(null);
                        break;
                    case "CreateRole":
                        Proxyer.getInstance().createRole(null);
                        break;
                    case "statistic_level_event":
                        Proxyer.getInstance().levelChange(null);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
        }
    },
    doExit {
        @Override
        public void exec(String json) {
            Proxyer.getInstance().exitGame();
        }

    };

    public abstract void exec(String json);
}
