package com.velvevel.jobseeker.services.debug;

/**
 * One row of the debug screen: a setting's name and value.
 */
public class ConfigSettingPair {

    private final String key;
    private final String value;

    public ConfigSettingPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
