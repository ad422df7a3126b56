/*
 * Serializable string-to-string property map read by key; putValue converts each value to text
 * before storing it.
 */
package com.velvevel.jobseeker.models.configuration;

import java.io.Serializable;

public class ConfigurationModel implements Serializable {
  private java.util.HashMap<String, String> configurationProperties = new java.util.HashMap<>();

  public java.util.Set<String> getKeys() {
    if (configurationProperties != null) {
      return configurationProperties.keySet();
    }

    return null;
  }

  /**
   * Returns null for an absent key, which is the same result as for a key stored with a null
   * value.
   */
  public String getValue(String key) {
    if (configurationProperties.containsKey(key)) {
      return configurationProperties.get(key);
    }

    return null;
  }

  public java.util.HashMap<String, String> getValues() {
    return configurationProperties;
  }

  public void setValues(java.util.HashMap<String, String> newconfigurationProperties) {
    configurationProperties = newconfigurationProperties;
  }

  /**
   * String.valueOf turns null into the text "null" and any other object into its toString result;
   * for example, 5 is stored as "5".
   */
  public void putValue(String key, Object value) {
    this.configurationProperties.put(key, String.valueOf(value));
  }
}
