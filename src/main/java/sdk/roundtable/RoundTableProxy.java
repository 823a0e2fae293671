/*
 * Receives calls from Lua and hands each one to a single shared Dispatcher as a Call object. A
 * command whose name matches a Cocos2dFunction constant runs that constant's exec with the raw
 * JSON text. Any other name goes to the router's event handler, with the JSON parsed into Params.
 * Every command first fires a before_ event under its own name.
 */
package sdk.roundtable;

import com.alibaba.fastjson.JSON;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.session.Call;
import com.dratetor.session.Dispatcher;

import sdk.protocol.model.Params;
import sdk.roundtable.call.Cocos2dLifecycleCall;

/**
 * Lua(圆桌)调用的入口: 命令和生命周期都排队执行, 与SDKProxyManager相同
 */
public class RoundTableProxy {

    private static Dispatcher dispatcher = new Dispatcher();

    private RoundTableProxy() {
    }

    /**
     * @param function Cocos2dFunction中的命令或组件事件名, 如init_plugins_lua、event_login、event_set_extend
     * @param msg      json串
     */
    public static void callFunction(String function, String msg) {
        dispatcher.enqueue(new FunctionCall(function, msg));
    }

    /**
     * @param method 生命周期名, 如onResume、onActivityResult、onExitGame
     */
    public static void callLifecycle(String method, Object... params) {
        dispatcher.enqueue(new Cocos2dLifecycleCall(method, params));
    }

    private static class FunctionCall extends Call {
        private String function;
        private String msg;

        FunctionCall(String function, String msg) {
            this.function = function;
            this.msg = msg;
        }

        @Override
        protected void execute() {
            Debugger.i(String.format("RoundTableProxy %s : %s", function, msg));
            Proxyer.getInstance().eventHandler("before_" + function, msg);
            Cocos2dFunction cocos2dFunction = null;
            try {
                // valueOf throws for unknown names; the exception is swallowed and the value stays
                // null, which selects the event path.
                cocos2dFunction = Cocos2dFunction.valueOf(function);
            } catch (Exception ignore) {
            }
            if (cocos2dFunction != null) {
                cocos2dFunction.exec(msg);
                return;
            }
            Params params = new Params();
            try {
                // On invalid JSON the error is logged, and the handler still receives a Params on
                // which setParams was never called.
                params.setParams(JSON.parseObject(msg));
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
            Proxyer.getInstance().eventHandler(function, params);
        }
    }
}
