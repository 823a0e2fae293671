/*
 * Wraps a string-keyed map with lenient reads: a missing or null value comes back as an empty
 * string, or as -1 from the int getters, instead of null. The varargs getters try keys in order
 * and return the first non-null value, and setParams merges entries into the existing map rather
 * than replacing it.
 */
package sdk.protocol.model;

import com.dratetor.proxy.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class Params {
    private Map<String, Object> maps = new HashMap<>();

    public void setParams(Map<String, Object> params) {
        if (params != null && params.size() > 0) {
            convertMaps(params);
        }
    }

    public void setParams(Params params) {
        if (params != null) {
            convertMaps(params.getMaps());
        }
    }

    public void put(String key, Object value) {
        maps.put(key, value);
    }

    public Object get(String key) {
        if (maps == null) {
            return "";
        }
        return maps.get(key) == null ? "" : maps.get(key);
    }

    public Object get(String... keys) {
        for (String key : keys) {
            if (maps.get(key) != null) {
                return maps.get(key);
            }
        }
        return "";
    }

    public String getString(String key) {
        return maps.get(key) == null ? "" : maps.get(key).toString();
    }

    public String getString(String... keys) {
        for (String key : keys) {
            if (maps.get(key) != null) {
                return maps.get(key).toString();
            }
        }
        return "";
    }

    public int getInt(String key) {
        // A value whose text is not a whole number makes Integer.parseInt throw
        // NumberFormatException, and a stored -1 reads the same as an absent key.
        return maps.get(key) == null ? -1 : Integer.parseInt(maps.get(key).toString());
    }

    /**
     * Example: with a=null and b="7", getInt("a", "b") skips a and returns 7.
     */
    public int getInt(String... keys) {
        for (String key : keys) {
            if (maps.get(key) != null) {
                return Integer.parseInt(maps.get(key).toString());
            }
        }
        return -1;
    }

    public Map<String, Object> getMaps() {
        // Returns the live backing map, so edits through it change this instance.
        return this.maps;
    }

    private void convertMaps(Map<String, Object> newMaps) {
        if (newMaps == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : newMaps.entrySet()) {
            // Existing keys take the incoming value; keys absent from newMaps stay.
            maps.put(entry.getKey(), entry.getValue());
        }
    }

    public void clear() {
        maps.clear();
    }

    public int size() {
        // Each call logs the size and the full content before returning.
        LogUtil.i("size : " + String.valueOf(maps.size()));
        LogUtil.i("content : " + toString());
        return maps.size();
    }

    public String toString() {
        if (maps == null) {
            return "params is empty";
        }
        return maps.toString();
    }
}
