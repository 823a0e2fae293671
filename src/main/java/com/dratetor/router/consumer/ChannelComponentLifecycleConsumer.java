/*
 * Builds small consumer objects that each capture the arguments of one channel lifecycle call
 * (login, logout, payment, exit, request and success parameters, update URL). When accept is run
 * on a component, the consumer forwards those arguments to it. Factory methods create the inner
 * classes, which need an enclosing instance. Several accept methods first set a numeric current
 * event on the component and then make the call. Every accept catches any Exception and passes it
 * to Util's error reporter, then calls Util.toastError, so failures never reach the caller.
 */
package com.dratetor.router.consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol;
import sdk.protocol.model.Params;

import java.util.Map;

/**
 * 渠道生命周期 consumer
 *
 */
public class ChannelComponentLifecycleConsumer {


    /**
     * Null params are allowed; Login then falls back to the no-argument channel login.
     */
    public Login newLogin(Params params) {
        return new Login(params);
    }

    public Logout newLogout() {
        return new Logout();
    }

    public Zhifu newZhifu(ZhifuInfo info) {
        return new Zhifu(info);
    }

    public ExitGame newExitGame() {
        return new ExitGame();
    }

    public LoginRequestParams newLoginRequestParams(Map<String, String> params) {
        return new LoginRequestParams(params);
    }

    public ZhifuRequestParams newZhifuRequestParams(Map<String, String> params) {
        return new ZhifuRequestParams(params);
    }

    public InitSuccessParams newInitSuccessParams(JSONObject objJson) {
        return new InitSuccessParams(objJson);
    }

    public LoginSuccessParams newLoginSuccessParams(JSONObject objJson) {
        return new LoginSuccessParams(objJson);
    }

    /**
     * accept ignores any return value, so the listener is the only way a result can come back from
     * getUpdateDownloadUrl.
     */
    public GetUpdateDownloadUrl newGetUpdateDownloadUrl(CheckVersionListener checkVersionListener) {
        return new GetUpdateDownloadUrl(checkVersionListener);
    }

    public class GetUpdateDownloadUrl implements Consumer<ChannelServiceComponent> {
        private CheckVersionListener listener;

        public GetUpdateDownloadUrl(CheckVersionListener checkVersionListener) {
            this.listener = checkVersionListener;
        }

        @Override
        public void accept(ChannelServiceComponent channelServiceComponent) {
            try {
                channelServiceComponent.getUpdateDownloadUrl(listener);
            } catch (Exception e) {
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }

        }
    }
    /**
     * Adds the last-played game info stored for the current account to a login-success payload
     * before passing it on.
     */
    public class LoginSuccessParams implements Consumer<ServiceComponent> {
        private JSONObject objJson;

        public LoginSuccessParams(JSONObject objJson) {
            this.objJson = objJson;
        }

        @Override
        public void accept(ServiceComponent serviceComponent) {
            try {
                // The cached game info is looked up by a key ending in the current account's uid,
                // so uid 1001 gives "sdk.proxy.gameinfo.1001". A failure in the channel component
                // or account lookup lands in the catch, and the payload is never forwarded.
                JSONObject gameJson = JSON.parseObject(ToolHelper.projectTool().getProxyInfoByKey("sdk.proxy.gameinfo." + Util.getChannelComponent().getAccountInfo().getUid()));
                String area = "";
                String server_id = "";
                String server_name = "";
                String role_id = "";
                String enter_time = "";
                // With no stored info the five last_* fields are still written as empty strings,
                // so the payload always carries these keys. If stored info exists but lacks a key,
                // getString returns null for that field.
                if (gameJson != null) {
                    area = gameJson.getString("area");
                    server_id = gameJson.getString("serverId");
                    server_name = gameJson.getString("serverName");
                    role_id = gameJson.getString("roleId");
                    enter_time = gameJson.getString("");
                }
                // Expects objJson.eventData.obj to be nested JSONObjects. A missing level gives a
                // NullPointerException and a different type gives a ClassCastException; both are
                // caught, so nothing is forwarded.
                JSONObject eventObjJson = (JSONObject) objJson.get("eventData");
                JSONObject paramsJson = (JSONObject) eventObjJson.get("obj");
                paramsJson.put("last_area", area);
                paramsJson.put("last_server_id", server_id);
                paramsJson.put("last_server_name", server_name);
                paramsJson.put("last_role_id", role_id);
                paramsJson.put("last_enter_time", enter_time);
                // Writes the nested objects back into the same parents they were read from, so
                // loginSuccessParams receives the original objJson with the added fields.
                eventObjJson.put("obj",paramsJson);
                objJson.put("eventData",eventObjJson);
                serviceComponent.loginSuccessParams(objJson);
            }catch (Exception e){
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    public class InitSuccessParams implements Consumer<ServiceComponent> {
        private JSONObject objJson;

        public InitSuccessParams(JSONObject objJson) {
            this.objJson = objJson;
        }

        @Override
        public void accept(ServiceComponent serviceComponent) {
            try {
                serviceComponent.initSuccessParams(objJson);
            } catch (Exception e) {
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    public class ZhifuRequestParams implements Consumer<ServiceComponent> {
        private Map<String, String> params;

        public ZhifuRequestParams(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent serviceComponent) {
            try {
                serviceComponent.zhifuRequestParams(params);
            } catch (Exception e) {
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    public class LoginRequestParams implements Consumer<ServiceComponent> {
        private Map<String, String> params;

        public LoginRequestParams(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent serviceComponent) {
            try {
                serviceComponent.loginRequestParams(params);
            } catch (Exception e) {
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    /**
     * Applied to the extra lifecycle protocol rather than to a channel component, so the event
     * code can only be set through a cast.
     */
    public class ExitGame implements Consumer<ChannelComponentLifecycleProtocol.Extra> {

        @Override
        public void accept(ChannelComponentLifecycleProtocol.Extra chanelObj) {
            try {
                ((BaseComponent) chanelObj).setCurrentEvent(303);
                chanelObj.exitGame();
            } catch (Exception e) {
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    public class Zhifu implements Consumer<ChannelServiceComponent> {

        private ZhifuInfo info;

        public Zhifu(ZhifuInfo info) {
            this.info = info;
        }

        @Override
        public void accept(ChannelServiceComponent channelServiceComponent) {
            try {
                // The event code is set before zhifu, so the component already carries it while
                // the payment call runs.
                channelServiceComponent.setCurrentEvent(302);
                channelServiceComponent.zhifu(info);
            } catch (Exception e) {
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    public class Logout implements Consumer<ChannelServiceComponent> {

        @Override
        public void accept(ChannelServiceComponent component) {
            try {
                // When the channel reports no logged-in user, no channel logout is attempted and
                // no event code is set; EventManage's logout is called directly instead.
                if (!component.isLogin()) {
                    EventManage.getInstance().logout();
                    return;
                }
                component.setCurrentEvent(301);
                component.logout();
            } catch (Exception e) {
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

    /**
     * 渠道登录
     */
    public class Login implements Consumer<ChannelServiceComponent> {

        private Params params;

        public Login(Params params) {
            this.params = params;
        }

        @Override
        public void accept(ChannelServiceComponent channelServiceComponent) {
            try {
                // Set before either login variant so the component carries the event code during
                // the call.
                channelServiceComponent.setCurrentEvent(300);
                // A non-null Params selects the parameterized login; null selects the plain one.
                if (params != null) {
                    channelServiceComponent.login(params);
                } else {
                    channelServiceComponent.login();
                }
            } catch (Exception e) {
                Util.sendErrorMessageWithNkt(e);
                Util.toastError();
            }
        }
    }

}
