/*
 * Holds one past search as a Realm record: keyword, location, an industry value with its display
 * text, a flag for industry searches, and a date. The public getters and setters route through the
 * realmGet$ and realmSet$ methods of the proxy interface and never touch the fields directly. This
 * lets Realm's managed subclass override those accessors and read or write the database instead of
 * the plain fields.
 */
package com.velvevel.search.app.suggestions.data;

import io.realm.RealmObject;
import io.realm.RealmSearchHistoryItemRealmProxyInterface;
import io.realm.annotations.Index;

import java.util.Date;

@SuppressWarnings("NullableProblems")
public class RealmSearchHistoryItem extends RealmObject implements RealmSearchHistoryItemRealmProxyInterface {

    /**
     * These constants repeat the field names as strings for use in Realm queries and sorting. Each
     * must match its field name exactly, or a query that uses it fails at runtime.
     */
    public static final String KEYWORD = "keyword";
    public static final String LOCATION = "location";
    public static final String INDUSTRY = "industry";
    public static final String INDUSTRY_DISPLAY = "industryDisplay";
    public static final String DATE = "date";
    public static final String IS_INDUSTRY_SEARCH = "isIndustrySearch";

    /**
     * Indexed so that queries filtering on the date can use an index.
     */
    @Index
    private Date date;
    private String keyword;
    private String location;
    private String industry;
    private String industryDisplay;
    /**
     * Defaults to false on a new object until setIndustrySearch is called.
     */
    private boolean isIndustrySearch;

    /**
     * Reads through realmGet$date so that a managed instance answers from the database. Every
     * public getter and setter below follows the same pattern.
     */
    public Date getDate() {
        return realmGet$date();
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public String getKeyword() {
        return realmGet$keyword();
    }

    public void setKeyword(String keyword) {
        realmSet$keyword(keyword);
    }

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public String getIndustry() {
        return realmGet$industry();
    }

    public void setIndustry(String industry) {
        realmSet$industry(industry);
    }

    public String getIndustryDisplay() {
        return realmGet$industryDisplay();
    }

    public void setIndustryDisplay(String industryDisplay) {
        realmSet$industryDisplay(industryDisplay);
    }

    public boolean isIndustrySearch() {
        return realmGet$isIndustrySearch();
    }

    /**
     * The setter name drops the "is" prefix, while the stored field, its accessor pair and the
     * IS_INDUSTRY_SEARCH key keep it.
     */
    public void setIndustrySearch(boolean industrySearch) {
        realmSet$isIndustrySearch(industrySearch);
    }

    /**
     * These plain-field implementations serve the object while it is unmanaged; a managed proxy
     * overrides them.
     */
    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$industry() {
        return industry;
    }

    @Override
    public String realmGet$industryDisplay() {
        return industryDisplay;
    }

    @Override
    public boolean realmGet$isIndustrySearch() {
        return isIndustrySearch;
    }

    @Override
    public String realmGet$keyword() {
        return keyword;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$industry(String industry) {
        this.industry = industry;
    }

    @Override
    public void realmSet$industryDisplay(String industryDisplay) {
        this.industryDisplay = industryDisplay;
    }

    @Override
    public void realmSet$isIndustrySearch(boolean isIndustrySearch) {
        this.isIndustrySearch = isIndustrySearch;
    }

    @Override
    public void realmSet$keyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

}
