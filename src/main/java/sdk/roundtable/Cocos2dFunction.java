/*
 * Maps each Cocos2d-x event name to a handler whose exec takes the event's raw JSON string and
 * passes it on to the Proxyer singleton. Initialization shares the InitHelper counter: the first
 * call starts plugin setup, and later calls are counted until success can be reported to the game.
 * Payment and statistic handlers copy JSON fields into ZhifuInfo or Params, and log and swallow
 * any exception.
 */
package sdk.roundtable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.YCBasic;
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
 * 此枚举值用于对Cocos2dx事件的响应
 */
public enum Cocos2dFunction {
    /**
     * Only a call made while the counter is zero or below and Proxyer is not yet initialized
     * starts init; any other call, including one after Proxyer is already initialized, counts as a
     * plugin callback.
     */
    init_plugins_lua {
        @Override
        public void exec(String msg) {
            if(InitHelper.getInstance().getCount() <= 0 && !Proxyer.getInstance().isInit()) {
                InitHelper.getInstance().increase();
                Map<String, String> param = new HashMap<>(0);
                // If the message fails to parse, the error is logged and init still runs with the
                // empty map.
                try {
                    param = JSON.parseObject(msg, Map.class);
                } catch (Exception e) {
                    Debugger.i(e.getMessage());
                }
                Proxyer.getInstance().init(param);
            } else {
                InitHelper.getInstance().increase();
                // 所有插件都已回调初始化后通知游戏初始化成功
                if(InitHelper.getInstance().getCount() > ProxyPool.getInstance().getProjectInfo().getCurrentPlugins().length) {
                    InitHelper.getInstance().reset();
                    YCBasic.getInstance().getListener().initSuccess(new Params());
                }
            }
        }
    },
    event_login {
        @Override
        public void exec(String msg) {
            // The login is skipped when isFastClick reports true, so a rapid repeat does not start
            // a second login.
            if(!ToolHelper.projectTool().isFastClick()) {
                Proxyer.getInstance().login();
            }
        }
    },
    event_logout_finish {
        @Override
        public void exec(String msg) {
            Proxyer.getInstance().logout();
        }
    },
    event_pay {
        @Override
        public void exec(String msg) {
            try{
                if(!ToolHelper.projectTool().isFastClick()) {
                    // Each ZhifuInfo field comes from a fixed JSON key, and a missing key leaves
                    // that field null; the filled object then goes through ZhifuObservable to
                    // ZhifuObserver.
                    JSONObject json = JSON.parseObject(msg);
                    ZhifuInfo zhifuInfo = new ZhifuInfo();
                    zhifuInfo.setGameCallbackUrl(json.getString("callbackUrl"));
                    zhifuInfo.setGameCash(json.getString("iap_product_price_rmb"));
                    zhifuInfo.setGameYuanbao(json.getString("iap_product_price_yuanbao"));
                    zhifuInfo.setGameProductId(json.getString("iap_product_id"));
                    zhifuInfo.setGameOrderNo(json.getString("iap_product_order_no"));
                    zhifuInfo.setGameCount(json.getString("iap_product_quantity"));
                    zhifuInfo.setGameProductName(json.getString("iap_product_name"));
                    zhifuInfo.setGameCallbackInfo(json.getString("callbackInfo"));
                    zhifuInfo.setServerId(json.getString("iap_sid"));
                    zhifuInfo.setServerName(json.getString("iap_sname"));
                    zhifuInfo.setRoleId(json.getString("iap_roleid"));
                    zhifuInfo.setRoleName(json.getString("iap_rolename"));
                    zhifuInfo.setRoleLevel(json.getString("iap_rolelevel"));
                    zhifuInfo.setCurrency(json.getString("iap_currency"));
                    zhifuInfo.setCurrencyMoney(json.getString("iap_currency_money"));
                    Observable.create(new ZhifuObservable(zhifuInfo)).subscribe(new ZhifuObserver());
                }
            }catch (Exception e) {
                Debugger.i(e.getMessage());
            }
        }
    },
    event_statistic {
        @Override
        public void exec(String msg) {
            try {
                // The message is parsed twice: as a JSONObject to read fields here, and as a plain
                // Map that becomes the forwarded Params.
                JSONObject json = JSON.parseObject(msg);
                Params params = new Params();
                params.setParams(JSON.parseObject(msg, Map.class));
                // Level and creation time are stored only when non-empty, and before the dispatch,
                // so they are kept even if the switch below throws.
                if(!ToolHelper.stringTool().isEmpty(json.getString("statistic_level"))) {
                    ProxyPool.getInstance().getRoleInfo().setLevel(json.getString("statistic_level"));
                }
                if(!ToolHelper.stringTool().isEmpty(json.getString("statistic_time"))) {
                    ProxyPool.getInstance().getRoleInfo().setCreateTime(json.getString("statistic_time"));
                }
                // A missing Name makes this switch on a null string throw NullPointerException,
                // which the catch logs; unknown names go to the generic handler under
                // event_statistic.
                switch (json.getString("Name")) {
                    case "CreateRole":
                        Proxyer.getInstance().createRole(params);
                        break;
                    case "EnterGame":
                        Proxyer.getInstance().enterGame(params);
                        break;
                    case "statistic_level_event":
                        Proxyer.getInstance().levelChange(params);
                        break;
                    default:
                        Proxyer.getInstance().eventHandler("event_statistic", params);
                        break;
                }
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
        }
    },
    /**
     * Logout, logout finish and account switch all lead to the same Proxyer logout call.
     */
    event_logout {
        @Override
        public void exec(String msg) {
            Proxyer.getInstance().logout();
        }
    },
    event_switch_account {
        @Override
        public void exec(String msg) {
            Proxyer.getInstance().logout();
        }
    };

    /**
     * 执行Cocos2dx调用
     */
    public abstract void exec(String msg);
}
