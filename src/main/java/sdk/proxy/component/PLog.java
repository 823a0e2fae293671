/*
 * Writes permission messages to the Debugger info log under the Permission tag.
 */
package sdk.proxy.component;

import com.dratetor.router.internal.Debugger;

public class PLog {

    public static void i(String s) {
        Debugger.info("Permission", s);
    }
}
