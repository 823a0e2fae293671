/*
 * Holds a process-wide counter in a lazily created singleton; every read and write synchronizes on
 * the instance, so concurrent increments are not lost.
 */
package sdk.roundtable;

/**
 * 记录init_plugins_lua的回调次数
 */
public class InitHelper {

    /**
     * Volatile lets the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile InitHelper instance;

    private int count;

    private InitHelper() {
    }

    public static InitHelper getInstance() {
        if (instance == null) {
            synchronized (InitHelper.class) {
                if (instance == null) {
                    instance = new InitHelper();
                }
            }
        }
        return instance;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized void increase() {
        count++;
    }

    public synchronized void reset() {
        count = 0;
    }
}
