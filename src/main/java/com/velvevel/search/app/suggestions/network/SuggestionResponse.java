/*
 * Mirrors the JSON body of a suggestion reply for Gson. The top-level SuggestItems array becomes a
 * list of nested Suggestion objects, each carrying its criteria, id, two display lines and a
 * numeric type.
 */
package com.velvevel.search.app.suggestions.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SuggestionResponse
{
    @SerializedName("SuggestItems")
    private List<Suggestion> mSuggestions;

    public List<Suggestion> getSuggestions()
    {
        return mSuggestions;
    }

    /**
     * Only Gson sets these fields, since the class has no setters. A missing Type key leaves mType
     * at 0.
     */
    public static class Suggestion
    {
        @SerializedName("Criteria")
        private CriteriaResponse mCriteria;
        @SerializedName("Id")
        private String mId;
        @SerializedName("Line1")
        private String mLine1;
        @SerializedName("Line2")
        private String mLine2;
        @SerializedName("Type")
        private int mType;

        public CriteriaResponse getCriteria()
        {
            return mCriteria;
        }

        public String getLine1()
        {
            return mLine1;
        }

        public String getLine2()
        {
            return mLine2;
        }

        public int getType()
        {
            return mType;
        }
    }
}
