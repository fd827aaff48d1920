/*
 * Caches the config file's entries as a map on first read and drops the cache after each write
 * through setConfig, so the next read reloads the file and sees the change.
 */
package com.tordeza.util;

import java.util.List;
import java.util.Map;

public class Configset {
    /**
     * Null means the map must be reloaded from the file on next access.
     */
    static Map<String, Object> ConfigMap = null;

    public static void clearConfigMap() {
        ConfigMap = null;
    }

    public static Object getValus(String key) {
        if (ConfigMap == null) {
            ConfigMap = SpringPropertiesUtil.getMap();
        }
        return ConfigMap.get(key);
    }

    public static Map<String, Object> getConfigMap() {
        if (ConfigMap == null) {
            ConfigMap = SpringPropertiesUtil.getMap();
        }
        return ConfigMap;
    }

    public static void setConfig(String key, String value) {
        SpringPropertiesUtil.setProper(key, value);
        clearConfigMap();
    }

    public static void setConfig(String key, List<String> value) {
        SpringPropertiesUtil.setList(key, value);
        clearConfigMap();
    }
}
