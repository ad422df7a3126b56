/*
 * Maps full US state, district and territory names to their two-letter codes through a fixed table
 * that is filled once when the class loads. A lookup lowercases the given name and must then match
 * a key exactly.
 */
package com.velvevel.jobseeker.utilities;

import java.util.HashMap;

public class SAJAddress {
    /**
     * Keys are full names in lowercase with single spaces. The table is only written in the static
     * block, so every lookup sees the same 59 entries.
     */
    private static final HashMap<String, String> mappings = new HashMap<>();

    static {
        mappings.put("alaska", "AK");
        mappings.put("alabama", "AL");
        mappings.put("arkansas", "AR");
        mappings.put("american samoa", "AS");
        mappings.put("arizona", "AZ");
        mappings.put("california", "CA");
        mappings.put("colorado", "CO");
        mappings.put("connecticut", "CT");
        mappings.put("district of columbia", "DC");
        mappings.put("delaware", "DE");
        mappings.put("florida", "FL");
        mappings.put("federated states of micronesia", "FM");
        mappings.put("georgia", "GA");
        mappings.put("guam", "GU");
        mappings.put("hawaii", "HI");
        mappings.put("iowa", "IA");
        mappings.put("idaho", "ID");
        mappings.put("illinois", "IL");
        mappings.put("indiana", "IN");
        mappings.put("kansas", "KS");
        mappings.put("kentucky", "KY");
        mappings.put("louisiana", "LA");
        mappings.put("massachusetts", "MA");
        mappings.put("maryland", "MD");
        mappings.put("maine", "ME");
        mappings.put("marshall islands", "MH");
        mappings.put("michigan", "MI");
        mappings.put("minnesota", "MN");
        mappings.put("missouri", "MO");
        mappings.put("northern mariana islands", "MP");
        mappings.put("mississippi", "MS");
        mappings.put("montana", "MT");
        mappings.put("north carolina", "NC");
        mappings.put("north dakota", "ND");
        mappings.put("nebraska", "NE");
        mappings.put("new hampshire", "NH");
        mappings.put("new jersey", "NJ");
        mappings.put("new mexico", "NM");
        mappings.put("nevada", "NV");
        mappings.put("new york", "NY");
        mappings.put("ohio", "OH");
        mappings.put("oklahoma", "OK");
        mappings.put("oregon", "OR");
        mappings.put("pennsylvania", "PA");
        mappings.put("puerto rico", "PR");
        mappings.put("palau", "PW");
        mappings.put("rhode island", "RI");
        mappings.put("south carolina", "SC");
        mappings.put("south dakota", "SD");
        mappings.put("tennessee", "TN");
        mappings.put("texas", "TX");
        mappings.put("utah", "UT");
        mappings.put("virginia", "VA");
        mappings.put("virgin islands", "VI");
        mappings.put("vermont", "VT");
        mappings.put("washington", "WA");
        mappings.put("wisconsin", "WI");
        mappings.put("west virginia", "WV");
        mappings.put("wyoming", "WY");
    }

    /**
     * Returns null for any name not in the table. For example, "New York" gives "NY", but "NY" or
     * "New  York" with two spaces gives null. A null argument throws NullPointerException at
     * toLowerCase.
     */
    public static String getStateProvCode(String stateName) {  	
        // Matching ignores case only because every key is stored in lowercase. Nothing is trimmed,
        // so a leading or trailing space makes the lookup miss.
        return mappings.get(stateName.toLowerCase());
    }
}
