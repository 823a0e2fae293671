/*
 * Parses a packed descriptor string and registers methods of a handler object in EventMethodPool.
 * Each entry is split into fields and its parameter type names are mapped to classes. The matching
 * method is then looked up on the handler's class, made accessible, and stored under the event
 * name with its priority, group, description and extra data.
 */
package com.dratetor.router.process;

import android.text.TextUtils;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Function;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.EventMethodPool;
import sdk.protocol.model.Params;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class EventMethodProcess {
    private EventMethodProcess() {
        throw new IllegalStateException();
    }


    // 每项格式: eventName;method;paramTypes;priority;group[;desc[;outExtend]]，多项以`分隔

    public static synchronized void initEvent(String eventName, Object out) {

        // An empty descriptor or a null handler registers nothing.
        if (TextUtils.isEmpty(eventName))return;
        if (out==null)return;

        Flow.just(eventName.split("`")).map(new Function<String, String[]>() {
            @Override
            public String[] apply(String s) {
                return s.split(";");
            }
        }).subscribe(new Consumer<String[]>() {
            @Override
            public void accept(String[] strings) {
                // An entry needs at least five fields with numeric fourth and fifth ones,
                // otherwise indexing or Integer.parseInt throws.
                String event = strings[0];
                String method = strings[1];
                String paramTypes = strings[2];
                int pro = Integer.parseInt(strings[3]);
                int group = Integer.parseInt(strings[4]);
                String desc = strings.length >= 6 ? strings[5] :"";
                String outExtend = strings.length >= 7 ? strings[6] :"";
                Method evt= null;


                // E.g. "String,Params" yields {String.class, Params.class}; any other name maps to
                // null.
                List<String> list = Arrays.asList(paramTypes.split(","));
                Class[] pC = new Class[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    String clzName = list.get(i);
                    pC[i] = convertClz(clzName);
                }
                try {
                    // getDeclaredMethod searches only the handler's own class; if the listed types
                    // match nothing, a no-argument method of the same name is tried, and if that
                    // is missing too the entry is only logged.
                    evt = out.getClass().getDeclaredMethod(method, pC);
                } catch (NoSuchMethodException e) {
                    try {
                        evt = out.getClass().getDeclaredMethod(method);
                    } catch (NoSuchMethodException ex) {
                        Debugger.i(ex.getMessage());
                    }
                }

                if (evt != null) {
                    // Allows private handler methods to be invoked later.
                    evt.setAccessible(true);
                    EventMethodPool.getInstance().putEvent(event,
                            new EventMethodPool.ComponentEvent(pro, evt, paramTypes, out.getClass().getCanonicalName(),group,desc,outExtend)
                    );
                }


            }
        });


    }

    /**
     * Only "String" and "Params" are recognized; any other name returns null.
     */
    private static synchronized Class convertClz(String clz) {

        switch (clz) {
            case "String": {
                return String.class;
            }
            case "Params": {
                return Params.class;
            }
            default:
                return null;
        }

    }
}
