/*
 * Stand-in for the RoundTable plug-in host's registry (gf.roundtable.util.FTMediator): loads plug-in
 * classes by name, hands each the host's global state, and finds a loaded plug-in by the protocol it
 * implements (null when none does).
 */
package gf.roundtable.util;

import java.util.ArrayList;
import java.util.List;

import gf.roundtable.RTGlobal;
import sdk.protocol.base.RTPlugin;

public class FTMediator {

    private static final FTMediator instance = new FTMediator();

    private final List<Object> plugins = new ArrayList<>();

    public static FTMediator getInstance() {
        return instance;
    }

    public synchronized void load(RTGlobal global, String... classNames) throws ReflectiveOperationException {
        for (String className : classNames) {
            Object plugin = Class.forName(className).getDeclaredConstructor().newInstance();
            if (plugin instanceof RTPlugin) {
                ((RTPlugin) plugin).attach(global);
            }
            plugins.add(plugin);
        }
    }

    public synchronized <T> T navigation(Class<T> clazz) {
        for (Object plugin : plugins) {
            if (clazz.isInstance(plugin)) {
                return clazz.cast(plugin);
            }
        }
        return null;
    }
}
