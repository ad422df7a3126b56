/*
 * Holds a ConfigurationModel together with a version name in a Serializable ActiveSingleRecord
 * subclass. The no-argument constructor passes null to the superclass constructor, and both fields
 * stay null until their setters are called.
 */
package com.velvevel.jobseeker.entities.configuration;

import com.velvevel.data.ActiveSingleRecord;
import com.velvevel.jobseeker.models.configuration.ConfigurationModel;

import java.io.Serializable;

public class ConfigurationEntity extends ActiveSingleRecord<ConfigurationEntity> implements Serializable {

    private ConfigurationModel configurationModel;
    /**
     * Plain string with no format check, returned exactly as last set.
     */
    private String versionName;

    public ConfigurationEntity() {
        super(null);
    }

    public ConfigurationModel getConfigurationModel() {
        return configurationModel;
    }

    public void setConfigurationModel(ConfigurationModel configurationModel) {
        this.configurationModel = configurationModel;
    }

    public String getVersionName(){ return versionName; }

    public void setVersionName(String pVersionName){ versionName = pVersionName; }
}
