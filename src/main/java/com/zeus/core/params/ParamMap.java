/*
 * Holds string parameters copied from a map and reads them back as typed values, parsing the
 * stored string on every call.
 */
package com.zeus.core.params;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    private Map<String, String> data = new HashMap<String, String>();

    /**
     * The entries are copied, so later changes to the passed map are not seen here; a null map
     * gives an empty instance.
     */
    public ParamMap(Map<String, String> map) {
        if (map != null) {
            for (String key : map.keySet()) {
                data.put(key, map.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }

        // Any value other than "true", ignoring case, gives false, and this getter never throws.
        return Boolean.parseBoolean(value);
    }

    public Byte getByte(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }

        // As with the other numeric getters, a value that does not parse, such as "abc", or "300"
        // for a byte, throws NumberFormatException.
        return Byte.parseByte(value);
    }

    public Double getDouble(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }

        return Double.parseDouble(value);
    }

    public Float getFloat(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }

        return Float.parseFloat(value);
    }

    public int getInt(String key) {
        String value = getString(key);
        if (value == null) {
            // Unlike the other getters, this one returns 0 for a missing key, so a missing key and
            // "0" cannot be told apart.
            return 0;
        }
        return Integer.parseInt(value);
    }

    public Long getLong(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }

        return Long.parseLong(value);
    }

    public Short getShort(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }

        return Short.parseShort(value);
    }

    public String getString(String key) {
        // Also returns null for a key that is stored with a null value.
        if (data.containsKey(key)) {
            return data.get(key);
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // HashMap iteration order is unspecified, so the name=value lines come out in no fixed
        // order.
        for (String name : data.keySet()) {
            builder.append(name).append("=").append(data.get(name)).append("\n");
        }
        return builder.toString();
    }
}
