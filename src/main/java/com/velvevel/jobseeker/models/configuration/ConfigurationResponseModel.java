/*
 * Holds the parsed configuration as a list of properties. The nested property class has getters
 * but no setters, so its key and value can only be filled by field access, as a JSON deserializer
 * does.
 */
package com.velvevel.jobseeker.models.configuration;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The remote configuration of this app version: a list of key/value properties.
 */
public class ConfigurationResponseModel implements Serializable {

    /**
     * Starts as an empty list, so a model built in code never returns null here. The getter hands
     * back this same list, so changes to it change the model.
     */
    private ArrayList<ConfigurationProperty> configurationProperties = new ArrayList<ConfigurationProperty>();

    public ArrayList<ConfigurationProperty> getConfigurationProperties() {
        return configurationProperties;
    }

    public static class ConfigurationProperty implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
