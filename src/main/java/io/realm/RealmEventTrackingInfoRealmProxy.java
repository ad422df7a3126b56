/*
 * Binds the RealmEventTrackingInfo model to a Realm table named class_RealmEventTrackingInfo with
 * 29 nullable columns: 18 strings, 7 booleans, 3 integers and one date. initTable creates that
 * table when it is absent, and validateTable checks an existing one and returns the column-index
 * holder that each proxy keeps. With that holder, the realmGet$ and realmSet$ accessors read and
 * write the bound row directly. Static helpers fill new rows from a JSONObject or a JsonReader
 * stream, copy plain objects into a Realm, bulk-insert through native table calls, or build
 * detached plain copies. Every accessor checks the owning Realm first, and hashCode and equals
 * identify an object by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model class so that the same getters and setters can be served from a database row.
 * The accessors here never use inherited field values; they read and write the row held in
 * proxyState, looked up through the indices in columnInfo.
 */
public class RealmEventTrackingInfoRealmProxy extends com.velvevel.events.data.RealmEventTrackingInfo
    implements RealmObjectProxy, RealmEventTrackingInfoRealmProxyInterface {

    /**
     * Resolves each field name to its column index once, when the table is validated, so accessors
     * can use a plain long instead of looking a name up on every read or write. The indices are
     * final, so an instance describes only the table layout it was built from.
     */
    static final class RealmEventTrackingInfoColumnInfo extends ColumnInfo {

        /**
         * Column index of each persisted field in the bound table, one per entry in FIELD_NAMES.
         * Each value is fetched from the table by name, not assumed from declaration order.
         */
        public final long eventNoteIndex;
        public final long eventTypeIndex;
        public final long fieldSelectedIndex;
        public final long itemNumberIndex;
        public final long jobSeekerIdIndex;
        public final long lastKnownJobSeekerIdIndex;
        public final long locationIdIndex;
        public final long osIndex;
        public final long pageNumberIndex;
        public final long placementIndex;
        public final long postingIdIndex;
        public final long valueIndex;
        public final long targetIndex;
        public final long ruleIndex;
        public final long queryStringIndex;
        public final long refCodeIndex;
        public final long requiredLoginIndex;
        public final long requiredRegistrationIndex;
        public final long sendToElasticSearchIndex;
        public final long sendToSplunkIndex;
        public final long sendToStatsDIndex;
        public final long sendToWarehouseIndex;
        public final long sessionIdIndex;
        public final long sourceIndex;
        public final long testGroupIndex;
        public final long userGuidIndex;
        public final long quantityIndex;
        public final long eventTimeIndex;
        public final long usernameIndex;

        /**
         * Looks up all 29 columns by name through getValidColumnIndex, passing the Realm path and
         * the class name along with the table, and records every name-to-index pair in a map
         * created with an initial capacity of 29, one slot per field.
         */
        RealmEventTrackingInfoColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(29);
            // Each field is resolved by a name string that must match the name given to addColumn
            // in initTable, the entry in FIELD_NAMES and the key the JSON loaders look for;
            // renaming a field means changing all of these together.
            this.eventNoteIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "eventNote");
            indicesMap.put("eventNote", this.eventNoteIndex);
            this.eventTypeIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "eventType");
            indicesMap.put("eventType", this.eventTypeIndex);
            this.fieldSelectedIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "fieldSelected");
            indicesMap.put("fieldSelected", this.fieldSelectedIndex);
            this.itemNumberIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "itemNumber");
            indicesMap.put("itemNumber", this.itemNumberIndex);
            this.jobSeekerIdIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "jobSeekerId");
            indicesMap.put("jobSeekerId", this.jobSeekerIdIndex);
            this.lastKnownJobSeekerIdIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "lastKnownJobSeekerId");
            indicesMap.put("lastKnownJobSeekerId", this.lastKnownJobSeekerIdIndex);
            this.locationIdIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "locationId");
            indicesMap.put("locationId", this.locationIdIndex);
            this.osIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "os");
            indicesMap.put("os", this.osIndex);
            this.pageNumberIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "pageNumber");
            indicesMap.put("pageNumber", this.pageNumberIndex);
            this.placementIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "placement");
            indicesMap.put("placement", this.placementIndex);
            this.postingIdIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "postingId");
            indicesMap.put("postingId", this.postingIdIndex);
            this.valueIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "value");
            indicesMap.put("value", this.valueIndex);
            this.targetIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "target");
            indicesMap.put("target", this.targetIndex);
            this.ruleIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "rule");
            indicesMap.put("rule", this.ruleIndex);
            this.queryStringIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "queryString");
            indicesMap.put("queryString", this.queryStringIndex);
            this.refCodeIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "refCode");
            indicesMap.put("refCode", this.refCodeIndex);
            this.requiredLoginIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "requiredLogin");
            indicesMap.put("requiredLogin", this.requiredLoginIndex);
            this.requiredRegistrationIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "requiredRegistration");
            indicesMap.put("requiredRegistration", this.requiredRegistrationIndex);
            this.sendToElasticSearchIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "sendToElasticSearch");
            indicesMap.put("sendToElasticSearch", this.sendToElasticSearchIndex);
            this.sendToSplunkIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "sendToSplunk");
            indicesMap.put("sendToSplunk", this.sendToSplunkIndex);
            this.sendToStatsDIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "sendToStatsD");
            indicesMap.put("sendToStatsD", this.sendToStatsDIndex);
            this.sendToWarehouseIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "sendToWarehouse");
            indicesMap.put("sendToWarehouse", this.sendToWarehouseIndex);
            this.sessionIdIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "sessionId");
            indicesMap.put("sessionId", this.sessionIdIndex);
            this.sourceIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "source");
            indicesMap.put("source", this.sourceIndex);
            this.testGroupIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "testGroup");
            indicesMap.put("testGroup", this.testGroupIndex);
            this.userGuidIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "userGuid");
            indicesMap.put("userGuid", this.userGuidIndex);
            this.quantityIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "quantity");
            indicesMap.put("quantity", this.quantityIndex);
            this.eventTimeIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "eventTime");
            indicesMap.put("eventTime", this.eventTimeIndex);
            this.usernameIndex = getValidColumnIndex(path, table, "RealmEventTrackingInfo", "username");
            indicesMap.put("username", this.usernameIndex);

            // Hands the name map to the ColumnInfo base class, giving by-name lookup alongside the
            // typed index fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Index holder shared by every accessor of this proxy; it is cast from the ColumnInfo passed
     * to the constructor.
     */
    private final RealmEventTrackingInfoColumnInfo columnInfo;
    /**
     * Holds the Realm instance and row this proxy is bound to. realmGet$proxyState exposes it, and
     * the static helpers use it to tell whether an object already lives in a given Realm.
     */
    private final ProxyState<com.velvevel.events.data.RealmEventTrackingInfo> proxyState;

    /**
     * Names of all persisted fields, in the same order as the columns initTable adds.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("eventNote");
        fieldNames.add("eventType");
        fieldNames.add("fieldSelected");
        fieldNames.add("itemNumber");
        fieldNames.add("jobSeekerId");
        fieldNames.add("lastKnownJobSeekerId");
        fieldNames.add("locationId");
        fieldNames.add("os");
        fieldNames.add("pageNumber");
        fieldNames.add("placement");
        fieldNames.add("postingId");
        fieldNames.add("value");
        fieldNames.add("target");
        fieldNames.add("rule");
        fieldNames.add("queryString");
        fieldNames.add("refCode");
        fieldNames.add("requiredLogin");
        fieldNames.add("requiredRegistration");
        fieldNames.add("sendToElasticSearch");
        fieldNames.add("sendToSplunk");
        fieldNames.add("sendToStatsD");
        fieldNames.add("sendToWarehouse");
        fieldNames.add("sessionId");
        fieldNames.add("source");
        fieldNames.add("testGroup");
        fieldNames.add("userGuid");
        fieldNames.add("quantity");
        fieldNames.add("eventTime");
        fieldNames.add("username");
        // Wrapped unmodifiable, so the list handed out by getFieldNames cannot be changed by
        // callers.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Takes a ColumnInfo that must be the RealmEventTrackingInfoColumnInfo for this table; any
     * other ColumnInfo subclass fails the cast with ClassCastException. The ProxyState is given
     * only the model class and this proxy, not a Realm or row, so those have to reach it before
     * any accessor is used.
     */
    RealmEventTrackingInfoRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmEventTrackingInfoColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.velvevel.events.data.RealmEventTrackingInfo>(com.velvevel.events.data.RealmEventTrackingInfo.class, this);
    }

    /**
     * Every accessor starts with checkIfValid on the owning Realm, so a read on an instance that
     * is no longer valid stops there instead of reaching the row. String getters return the row's
     * getString result with no isNull test of their own, unlike the Boolean, Integer and Date
     * getters, which must test first.
     */
    @SuppressWarnings("cast")
    public String realmGet$eventNote() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventNoteIndex);
    }

    /**
     * Null is routed to setNull rather than setString. The column accepts null because initTable
     * creates every column nullable and validateTable refuses a table where it is not.
     */
    public void realmSet$eventNote(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventNoteIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventNoteIndex, (String) value);
    }

    /**
     * Reads the eventType column by the index resolved in RealmEventTrackingInfoColumnInfo, so no
     * name lookup happens on each call.
     */
    @SuppressWarnings("cast")
    public String realmGet$eventType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventTypeIndex);
    }

    /**
     * Writes go straight to the bound row. The setter opens no transaction, so it has to run
     * inside a write transaction of the owning Realm.
     */
    public void realmSet$eventType(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.eventTypeIndex, (String) value);
    }

    /**
     * Boolean getters test isNull first because the value from getBoolean is cast to primitive
     * boolean, which cannot express an empty cell. That test is what lets a cleared flag come back
     * as null rather than as true or false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$fieldSelected() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.fieldSelectedIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.fieldSelectedIndex);
    }

    /**
     * Unboxing to boolean happens only after the null branch returns, since unboxing a null
     * Boolean throws NullPointerException.
     */
    public void realmSet$fieldSelected(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fieldSelectedIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.fieldSelectedIndex, (boolean) value);
    }

    /**
     * INTEGER columns hold 64-bit values and are narrowed to int on read. Narrowing keeps the low
     * 32 bits, so a stored 4294967297 would read back as 1, while anything written through
     * realmSet$itemNumber already fits in an int and comes back unchanged.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$itemNumber() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.itemNumberIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.itemNumberIndex);
    }

    /**
     * The Integer is unboxed and widened to long for the INTEGER column, so 7 is stored as 7L;
     * null clears the cell instead.
     */
    public void realmSet$itemNumber(Integer value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemNumberIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.itemNumberIndex, (long) value);
    }

    /**
     * createOrUpdateUsingJsonObject and createUsingJsonStream both fill this column through
     * realmSet$jobSeekerId, so their string conversion rules decide what text ends up here.
     */
    @SuppressWarnings("cast")
    public String realmGet$jobSeekerId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jobSeekerIdIndex);
    }

    /**
     * The JSON loaders call this with null only when the key is present with a JSON null; an
     * absent key never reaches the setter.
     */
    public void realmSet$jobSeekerId(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jobSeekerIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.jobSeekerIdIndex, (String) value);
    }

    /**
     * copy, createDetachedCopy, insert, insertOrUpdate and toString all read this value through
     * the proxy interface, so a change to how it is read reaches every one of them.
     */
    @SuppressWarnings("cast")
    public String realmGet$lastKnownJobSeekerId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastKnownJobSeekerIdIndex);
    }

    /**
     * Setting a value overwrites the cell outright; the setter does not compare with the old value
     * or keep it.
     */
    public void realmSet$lastKnownJobSeekerId(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastKnownJobSeekerIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lastKnownJobSeekerIdIndex, (String) value);
    }

    /**
     * locationId is checked as a nullable STRING column by validateTable, and this getter relies
     * on locationIdIndex naming that column.
     */
    @SuppressWarnings("cast")
    public String realmGet$locationId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.locationIdIndex);
    }

    /**
     * Called with null by both JSON loaders when the key holds a JSON null, and by copy and
     * createDetachedCopy whenever the source's locationId is null.
     */
    public void realmSet$locationId(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.locationIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.locationIdIndex, (String) value);
    }

    /**
     * toString prints this value as {os:...}, with the text null when the getter returns null.
     */
    @SuppressWarnings("cast")
    public String realmGet$os() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.osIndex);
    }

    /**
     * insertOrUpdate does not go through this setter; it writes the same column through
     * nativeSetString or nativeSetNull on the raw table pointer, using the same osIndex.
     */
    public void realmSet$os(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.osIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.osIndex, (String) value);
    }

    /**
     * Follows the itemNumber pattern: isNull first, then the long narrowed to int, so a stored 3
     * returns Integer 3 and an empty cell returns null.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$pageNumber() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pageNumberIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.pageNumberIndex);
    }

    /**
     * The JSON loaders pass an int from getInt or nextInt, which is boxed to Integer for the call
     * and then widened back to long here.
     */
    public void realmSet$pageNumber(Integer value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pageNumberIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.pageNumberIndex, (long) value);
    }

    /**
     * Reads the cell that realmSet$placement and the native insert paths both write through
     * placementIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$placement() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.placementIndex);
    }

    /**
     * No trimming or checking is applied; any non-null string passed in is stored as given.
     */
    public void realmSet$placement(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.placementIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.placementIndex, (String) value);
    }

    /**
     * initTable adds postingId as a plain nullable STRING column, and it is read here without any
     * conversion.
     */
    @SuppressWarnings("cast")
    public String realmGet$postingId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.postingIdIndex);
    }

    /**
     * All accessors of this object share the proxyState row, so a write here is seen at once by
     * realmGet$postingId on the same proxy.
     */
    public void realmSet$postingId(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.postingIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.postingIdIndex, (String) value);
    }

    /**
     * Reads the column registered under the name value in both FIELD_NAMES and the ColumnInfo map.
     */
    @SuppressWarnings("cast")
    public String realmGet$value() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.valueIndex);
    }

    /**
     * The parameter shares the name value with the field; only the parameter is used here, and the
     * column is reached solely through columnInfo.valueIndex.
     */
    public void realmSet$value(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.valueIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.valueIndex, (String) value);
    }

    /**
     * Like every accessor, this fails before reading if the owning Realm is no longer valid.
     */
    @SuppressWarnings("cast")
    public String realmGet$target() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.targetIndex);
    }

    /**
     * For an object made by copy, this is the call that carries the source's target into the new
     * row.
     */
    public void realmSet$target(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.targetIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.targetIndex, (String) value);
    }

    /**
     * Both JSON loaders turn numbers into text before storing (getString and nextString), so this
     * column holds a string even when the JSON value was numeric.
     */
    @SuppressWarnings("cast")
    public String realmGet$rule() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ruleIndex);
    }

    /**
     * A non-null value replaces whatever the column held; a null value clears it through setNull.
     */
    public void realmSet$rule(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ruleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ruleIndex, (String) value);
    }

    /**
     * queryString is stored as given, with no parsing or decoding of its contents on read or
     * write.
     */
    @SuppressWarnings("cast")
    public String realmGet$queryString() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.queryStringIndex);
    }

    /**
     * Both JSON loaders, copy and createDetachedCopy feed this setter, so any rule added here
     * would apply to all of them, but not to insert or insertOrUpdate, which write the column
     * natively.
     */
    public void realmSet$queryString(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.queryStringIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.queryStringIndex, (String) value);
    }

    /**
     * Reads refCode by refCodeIndex; validateTable has already checked that this column exists, is
     * a STRING and is nullable.
     */
    @SuppressWarnings("cast")
    public String realmGet$refCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.refCodeIndex);
    }

    /**
     * The null branch returns early so setString is never called with null.
     */
    public void realmSet$refCode(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.refCodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.refCodeIndex, (String) value);
    }

    /**
     * Returns null, TRUE or FALSE. Because the column is nullable, callers that unbox the result
     * to boolean must handle null first.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$requiredLogin() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.requiredLoginIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.requiredLoginIndex);
    }

    /**
     * A JSON true, false or null for requiredLogin arrives here through the loaders; absent keys
     * leave the column untouched.
     */
    public void realmSet$requiredLogin(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.requiredLoginIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.requiredLoginIndex, (boolean) value);
    }

    /**
     * Same three-state read as the other Boolean columns: the isNull test comes first, and
     * getBoolean is called only for a filled cell.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$requiredRegistration() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.requiredRegistrationIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.requiredRegistrationIndex);
    }

    /**
     * Unboxing after the null check turns Boolean.TRUE into true for setBoolean.
     */
    public void realmSet$requiredRegistration(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.requiredRegistrationIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.requiredRegistrationIndex, (boolean) value);
    }

    /**
     * The four sendTo booleans starting here use the same nullable read; each has its own column
     * index, so the flags are stored and cleared independently of one another.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$sendToElasticSearch() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sendToElasticSearchIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sendToElasticSearchIndex);
    }

    /**
     * Clearing one sendTo flag with null does not touch the other three.
     */
    public void realmSet$sendToElasticSearch(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sendToElasticSearchIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.sendToElasticSearchIndex, (boolean) value);
    }

    /**
     * Returns null for an empty cell rather than false, so callers can tell an unset flag from an
     * explicit false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$sendToSplunk() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sendToSplunkIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sendToSplunkIndex);
    }

    /**
     * Writes the flag through its own index in columnInfo; setBoolean receives the unboxed value.
     */
    public void realmSet$sendToSplunk(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sendToSplunkIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.sendToSplunkIndex, (boolean) value);
    }

    /**
     * Reads a nullable BOOLEAN column validated as such by validateTable.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$sendToStatsD() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sendToStatsDIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sendToStatsDIndex);
    }

    /**
     * A null value takes the setNull branch; any other value is unboxed and stored.
     */
    public void realmSet$sendToStatsD(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sendToStatsDIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.sendToStatsDIndex, (boolean) value);
    }

    /**
     * The last of the four sendTo flags; toString prints it as true, false or null.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$sendToWarehouse() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sendToWarehouseIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sendToWarehouseIndex);
    }

    /**
     * Writes the final sendTo flag; insert and insertOrUpdate write the same column natively with
     * nativeSetBoolean.
     */
    public void realmSet$sendToWarehouse(Boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sendToWarehouseIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.sendToWarehouseIndex, (boolean) value);
    }

    /**
     * sessionId is read as text exactly as the loaders or setters stored it, with no formatting
     * applied.
     */
    @SuppressWarnings("cast")
    public String realmGet$sessionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sessionIdIndex);
    }

    /**
     * Both JSON loaders route sessionId here after converting the JSON value to a string.
     */
    public void realmSet$sessionId(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sessionIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sessionIdIndex, (String) value);
    }

    /**
     * Reads the source column; the name is an ordinary field name, unrelated to where an object
     * came from.
     */
    @SuppressWarnings("cast")
    public String realmGet$source() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sourceIndex);
    }

    /**
     * A null argument clears the cell, so copying an object whose source is null leaves this
     * column empty.
     */
    public void realmSet$source(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sourceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sourceIndex, (String) value);
    }

    /**
     * testGroup is stored as free text; nothing here restricts it to a set of values.
     */
    @SuppressWarnings("cast")
    public String realmGet$testGroup() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.testGroupIndex);
    }

    /**
     * Writes testGroup directly to the row, so the caller needs an open write transaction on the
     * owning Realm.
     */
    public void realmSet$testGroup(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.testGroupIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.testGroupIndex, (String) value);
    }

    /**
     * userGuid is kept as a plain string; no format check is made on read.
     */
    @SuppressWarnings("cast")
    public String realmGet$userGuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userGuidIndex);
    }

    /**
     * No format check is made on write either; any non-null string is stored.
     */
    public void realmSet$userGuid(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userGuidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userGuidIndex, (String) value);
    }

    /**
     * quantity follows the Integer pattern: isNull first, then getLong narrowed to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$quantity() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.quantityIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.quantityIndex);
    }

    /**
     * Widens the Integer to long for storage, so a quantity of 2 is written as 2L.
     */
    public void realmSet$quantity(Integer value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quantityIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.quantityIndex, (long) value);
    }

    /**
     * Tests isNull before getDate, so an empty eventTime yields null; the value is cast to
     * java.util.Date, the type the field is declared with.
     */
    @SuppressWarnings("cast")
    public Date realmGet$eventTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.eventTimeIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.eventTimeIndex);
    }

    /**
     * setDate stores the Date. The native insert paths write the same column with
     * nativeSetTimestamp and getTime(), which is milliseconds since the epoch.
     */
    public void realmSet$eventTime(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventTimeIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.eventTimeIndex, (Date) value);
    }

    /**
     * username is the last column in FIELD_NAMES and in initTable, and the last entry toString
     * prints.
     */
    @SuppressWarnings("cast")
    public String realmGet$username() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.usernameIndex);
    }

    /**
     * A null username clears the cell; any other value is written with setString.
     */
    public void realmSet$username(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.usernameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.usernameIndex, (String) value);
    }

    /**
     * Creates the table and all 29 columns only when no table of that name exists, and otherwise
     * returns the existing table untouched. Calling it on an existing file therefore never adds,
     * removes or checks columns; checking is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmEventTrackingInfo")) {
            Table table = transaction.getTable("class_RealmEventTrackingInfo");
            // Every column is added with nullable set to true, which is what lets the setters
            // store null and what validateTable later insists on. Columns are added in the same
            // order as FIELD_NAMES.
            table.addColumn(RealmFieldType.STRING, "eventNote", true);
            table.addColumn(RealmFieldType.STRING, "eventType", true);
            table.addColumn(RealmFieldType.BOOLEAN, "fieldSelected", true);
            table.addColumn(RealmFieldType.INTEGER, "itemNumber", true);
            table.addColumn(RealmFieldType.STRING, "jobSeekerId", true);
            table.addColumn(RealmFieldType.STRING, "lastKnownJobSeekerId", true);
            table.addColumn(RealmFieldType.STRING, "locationId", true);
            table.addColumn(RealmFieldType.STRING, "os", true);
            table.addColumn(RealmFieldType.INTEGER, "pageNumber", true);
            table.addColumn(RealmFieldType.STRING, "placement", true);
            table.addColumn(RealmFieldType.STRING, "postingId", true);
            table.addColumn(RealmFieldType.STRING, "value", true);
            table.addColumn(RealmFieldType.STRING, "target", true);
            table.addColumn(RealmFieldType.STRING, "rule", true);
            table.addColumn(RealmFieldType.STRING, "queryString", true);
            table.addColumn(RealmFieldType.STRING, "refCode", true);
            table.addColumn(RealmFieldType.BOOLEAN, "requiredLogin", true);
            table.addColumn(RealmFieldType.BOOLEAN, "requiredRegistration", true);
            table.addColumn(RealmFieldType.BOOLEAN, "sendToElasticSearch", true);
            table.addColumn(RealmFieldType.BOOLEAN, "sendToSplunk", true);
            table.addColumn(RealmFieldType.BOOLEAN, "sendToStatsD", true);
            table.addColumn(RealmFieldType.BOOLEAN, "sendToWarehouse", true);
            table.addColumn(RealmFieldType.STRING, "sessionId", true);
            table.addColumn(RealmFieldType.STRING, "source", true);
            table.addColumn(RealmFieldType.STRING, "testGroup", true);
            table.addColumn(RealmFieldType.STRING, "userGuid", true);
            table.addColumn(RealmFieldType.INTEGER, "quantity", true);
            table.addColumn(RealmFieldType.DATE, "eventTime", true);
            table.addColumn(RealmFieldType.STRING, "username", true);
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned as found, even if its columns differ from the list above.
        return transaction.getTable("class_RealmEventTrackingInfo");
    }

    /**
     * Checks that the table exists and has exactly 29 columns. Then, for each field, it checks
     * that the column exists, has the expected type and is nullable. It throws
     * RealmMigrationNeededException carrying the Realm path at the first mismatch, and on success
     * returns the ColumnInfo that proxies use.
     */
    public static RealmEventTrackingInfoColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmEventTrackingInfo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'RealmEventTrackingInfo' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmEventTrackingInfo");
        // 29 is the number of persisted fields, so one extra or missing column fails here before
        // any per-field check; a table with 30 columns reports expected 29 but was 30.
        final long expectedColumnCount = 29;
        if (table.getColumnCount() != expectedColumnCount) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected " + expectedColumnCount + " but was " + table.getColumnCount());
        }
        // Builds a name-to-type map by scanning column positions 0 through 28, so the per-field
        // checks below can test presence and type by name wherever a column sits.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < expectedColumnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so that the nullability tests can use its resolved
        // indices.
        final RealmEventTrackingInfoColumnInfo columnInfo = new RealmEventTrackingInfoColumnInfo(transaction.getPath(), table);

        // Each field gets three checks in order: presence in the name map, then type, then
        // nullability. The first failing check throws, so later fields are not examined.
        if (!columnTypes.containsKey("eventNote")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'eventNote' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("eventNote") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'eventNote' in existing Realm file.");
        }
        // Every column must be nullable, because the accessors treat all fields as optional and
        // write null through setNull.
        if (!table.isColumnNullable(columnInfo.eventNoteIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'eventNote' is required. Either set @Required to field 'eventNote' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("eventType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'eventType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("eventType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'eventType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.eventTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'eventType' is required. Either set @Required to field 'eventType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fieldSelected")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'fieldSelected' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldSelected") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'fieldSelected' in existing Realm file.");
        }
        // For the Boolean and Integer fields the message text differs from the string fields, but
        // the condition tested is the same: the column must allow null.
        if (!table.isColumnNullable(columnInfo.fieldSelectedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'fieldSelected' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'fieldSelected' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("itemNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'itemNumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("itemNumber") != RealmFieldType.INTEGER) {
            // itemNumber must be an INTEGER column, the type whose values the getter narrows to
            // int.
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'itemNumber' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.itemNumberIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'itemNumber' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'itemNumber' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("jobSeekerId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'jobSeekerId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("jobSeekerId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'jobSeekerId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.jobSeekerIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'jobSeekerId' is required. Either set @Required to field 'jobSeekerId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lastKnownJobSeekerId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastKnownJobSeekerId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastKnownJobSeekerId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'lastKnownJobSeekerId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.lastKnownJobSeekerIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastKnownJobSeekerId' is required. Either set @Required to field 'lastKnownJobSeekerId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("locationId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'locationId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("locationId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'locationId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.locationIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'locationId' is required. Either set @Required to field 'locationId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("os")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'os' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("os") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'os' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.osIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'os' is required. Either set @Required to field 'os' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pageNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pageNumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // pageNumber passes only as an INTEGER column; a column of another type with this name
        // fails here even if the column count matched.
        if (columnTypes.get("pageNumber") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'pageNumber' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pageNumberIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pageNumber' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'pageNumber' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("placement")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'placement' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("placement") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'placement' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.placementIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'placement' is required. Either set @Required to field 'placement' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("postingId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'postingId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("postingId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'postingId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.postingIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'postingId' is required. Either set @Required to field 'postingId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("value")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'value' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("value") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'value' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.valueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'value' is required. Either set @Required to field 'value' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("target")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'target' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("target") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'target' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.targetIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'target' is required. Either set @Required to field 'target' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("rule")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rule' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rule") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'rule' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ruleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rule' is required. Either set @Required to field 'rule' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("queryString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'queryString' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("queryString") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'queryString' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.queryStringIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'queryString' is required. Either set @Required to field 'queryString' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("refCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'refCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("refCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'refCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.refCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'refCode' is required. Either set @Required to field 'refCode' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("requiredLogin")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'requiredLogin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("requiredLogin") != RealmFieldType.BOOLEAN) {
            // requiredLogin is the first of the five Boolean columns checked after the string
            // block; each must be BOOLEAN and nullable.
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'requiredLogin' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.requiredLoginIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'requiredLogin' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'requiredLogin' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("requiredRegistration")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'requiredRegistration' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("requiredRegistration") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'requiredRegistration' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.requiredRegistrationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'requiredRegistration' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'requiredRegistration' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sendToElasticSearch")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sendToElasticSearch' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sendToElasticSearch") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'sendToElasticSearch' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sendToElasticSearchIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sendToElasticSearch' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'sendToElasticSearch' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sendToSplunk")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sendToSplunk' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sendToSplunk") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'sendToSplunk' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sendToSplunkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sendToSplunk' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'sendToSplunk' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sendToStatsD")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sendToStatsD' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sendToStatsD") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'sendToStatsD' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sendToStatsDIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sendToStatsD' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'sendToStatsD' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sendToWarehouse")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sendToWarehouse' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sendToWarehouse") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Boolean' for field 'sendToWarehouse' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sendToWarehouseIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sendToWarehouse' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'sendToWarehouse' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sessionId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'sessionId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sessionId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'sessionId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sessionIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'sessionId' is required. Either set @Required to field 'sessionId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("source")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'source' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("source") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'source' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sourceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'source' is required. Either set @Required to field 'source' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("testGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'testGroup' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("testGroup") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'testGroup' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.testGroupIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'testGroup' is required. Either set @Required to field 'testGroup' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("userGuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'userGuid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userGuid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'userGuid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userGuidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'userGuid' is required. Either set @Required to field 'userGuid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("quantity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'quantity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quantity") != RealmFieldType.INTEGER) {
            // quantity is the third and last INTEGER column checked.
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Integer' for field 'quantity' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.quantityIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'quantity' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'quantity' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("eventTime")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'eventTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // eventTime is the only DATE column. Its getter and setter use getDate and setDate, while
        // the native insert paths store it as milliseconds through nativeSetTimestamp.
        if (columnTypes.get("eventTime") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'eventTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.eventTimeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'eventTime' is required. Either set @Required to field 'eventTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("username")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'username' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("username") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'username' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.usernameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'username' is required. Either set @Required to field 'username' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all 29 fields have passed all three checks.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list itself, so every caller sees the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new row with realm.createObject and then sets only the keys present in the JSON.
     * Keys present with a JSON null store null, and absent keys leave the new row's columns as
     * createObject left them.
     */
    @SuppressWarnings("cast")
    public static com.velvevel.events.data.RealmEventTrackingInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // The row exists before any key is parsed, so a JSONException thrown partway leaves a
        // partly filled row in the Realm unless the surrounding transaction is cancelled.
        com.velvevel.events.data.RealmEventTrackingInfo obj = realm.createObject(com.velvevel.events.data.RealmEventTrackingInfo.class);
        // has separates an absent key from one present with JSON null; only the second case clears
        // the column.
        if (json.has("eventNote")) {
            if (json.isNull("eventNote")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventNote(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventNote((String) json.getString("eventNote"));
            }
        }
        if (json.has("eventType")) {
            if (json.isNull("eventType")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventType(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventType((String) json.getString("eventType"));
            }
        }
        // org.json's getBoolean accepts a JSON boolean or the strings true and false in any letter
        // case, and throws JSONException for any other value.
        if (json.has("fieldSelected")) {
            if (json.isNull("fieldSelected")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$fieldSelected(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$fieldSelected((boolean) json.getBoolean("fieldSelected"));
            }
        }
        // getInt accepts numbers and numeric strings and drops any fraction, so 3.9 is stored as 3
        // and the string 12 as 12.
        if (json.has("itemNumber")) {
            if (json.isNull("itemNumber")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$itemNumber(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$itemNumber((int) json.getInt("itemNumber"));
            }
        }
        // getString turns a non-string value into text, so a JSON number 42 is stored as the
        // string 42.
        if (json.has("jobSeekerId")) {
            if (json.isNull("jobSeekerId")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$jobSeekerId(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$jobSeekerId((String) json.getString("jobSeekerId"));
            }
        }
        if (json.has("lastKnownJobSeekerId")) {
            if (json.isNull("lastKnownJobSeekerId")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$lastKnownJobSeekerId(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$lastKnownJobSeekerId((String) json.getString("lastKnownJobSeekerId"));
            }
        }
        if (json.has("locationId")) {
            if (json.isNull("locationId")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$locationId(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$locationId((String) json.getString("locationId"));
            }
        }
        if (json.has("os")) {
            if (json.isNull("os")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$os(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$os((String) json.getString("os"));
            }
        }
        // pageNumber goes through getInt like itemNumber and quantity, so the same truncation of
        // fractions applies.
        if (json.has("pageNumber")) {
            if (json.isNull("pageNumber")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$pageNumber(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$pageNumber((int) json.getInt("pageNumber"));
            }
        }
        if (json.has("placement")) {
            if (json.isNull("placement")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$placement(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$placement((String) json.getString("placement"));
            }
        }
        if (json.has("postingId")) {
            if (json.isNull("postingId")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$postingId(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$postingId((String) json.getString("postingId"));
            }
        }
        // The JSON key value maps to the column of the same name; nothing special is done because
        // of its name.
        if (json.has("value")) {
            if (json.isNull("value")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$value(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$value((String) json.getString("value"));
            }
        }
        if (json.has("target")) {
            if (json.isNull("target")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$target(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$target((String) json.getString("target"));
            }
        }
        if (json.has("rule")) {
            if (json.isNull("rule")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$rule(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$rule((String) json.getString("rule"));
            }
        }
        if (json.has("queryString")) {
            if (json.isNull("queryString")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$queryString(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$queryString((String) json.getString("queryString"));
            }
        }
        if (json.has("refCode")) {
            if (json.isNull("refCode")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$refCode(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$refCode((String) json.getString("refCode"));
            }
        }
        // requiredLogin and the other Boolean keys use the same lenient getBoolean, so a quoted
        // true is accepted here.
        if (json.has("requiredLogin")) {
            if (json.isNull("requiredLogin")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$requiredLogin(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$requiredLogin((boolean) json.getBoolean("requiredLogin"));
            }
        }
        if (json.has("requiredRegistration")) {
            if (json.isNull("requiredRegistration")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$requiredRegistration(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$requiredRegistration((boolean) json.getBoolean("requiredRegistration"));
            }
        }
        if (json.has("sendToElasticSearch")) {
            if (json.isNull("sendToElasticSearch")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToElasticSearch(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToElasticSearch((boolean) json.getBoolean("sendToElasticSearch"));
            }
        }
        if (json.has("sendToSplunk")) {
            if (json.isNull("sendToSplunk")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToSplunk(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToSplunk((boolean) json.getBoolean("sendToSplunk"));
            }
        }
        if (json.has("sendToStatsD")) {
            if (json.isNull("sendToStatsD")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToStatsD(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToStatsD((boolean) json.getBoolean("sendToStatsD"));
            }
        }
        if (json.has("sendToWarehouse")) {
            if (json.isNull("sendToWarehouse")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToWarehouse(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToWarehouse((boolean) json.getBoolean("sendToWarehouse"));
            }
        }
        // String keys such as sessionId accept any JSON value that getString can render, including
        // nested objects, which would be stored as their JSON text.
        if (json.has("sessionId")) {
            if (json.isNull("sessionId")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sessionId(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sessionId((String) json.getString("sessionId"));
            }
        }
        if (json.has("source")) {
            if (json.isNull("source")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$source(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$source((String) json.getString("source"));
            }
        }
        if (json.has("testGroup")) {
            if (json.isNull("testGroup")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$testGroup(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$testGroup((String) json.getString("testGroup"));
            }
        }
        if (json.has("userGuid")) {
            if (json.isNull("userGuid")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$userGuid(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$userGuid((String) json.getString("userGuid"));
            }
        }
        // quantity follows the getInt rules, so 2.5 in the JSON is stored as 2.
        if (json.has("quantity")) {
            if (json.isNull("quantity")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$quantity(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$quantity((int) json.getInt("quantity"));
            }
        }
        // eventTime is the only key with two accepted non-null forms: a string or a number.
        if (json.has("eventTime")) {
            if (json.isNull("eventTime")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventTime(null);
            } else {
                // The raw value is fetched first so its Java type can choose between string
                // parsing and numeric milliseconds.
                Object timestamp = json.get("eventTime");
                // A string goes through JsonUtils.stringToDate. Any other value is read with
                // getLong and treated by new Date as milliseconds since the epoch, so 1000 means
                // one second after the epoch.
                if (timestamp instanceof String) {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventTime(new Date(json.getLong("eventTime")));
                }
            }
        }
        if (json.has("username")) {
            if (json.isNull("username")) {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$username(null);
            } else {
                ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$username((String) json.getString("username"));
            }
        }
        // Returns the managed object created at the start, with every key found in the JSON
        // applied.
        return obj;
    }

    /**
     * Reads one JSON object from the reader's current position into a new managed row, handling
     * properties in the order the stream gives them. Unknown names are skipped, and a name that
     * appears twice is applied twice, with the later value winning.
     */
    @SuppressWarnings("cast")
    public static com.velvevel.events.data.RealmEventTrackingInfo createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // As in the JSONObject loader, the row is created before reading starts, so an IOException
        // or parse error partway leaves a partly filled row unless the transaction is cancelled.
        com.velvevel.events.data.RealmEventTrackingInfo obj = realm.createObject(com.velvevel.events.data.RealmEventTrackingInfo.class);
        // The reader must sit at the start of an object. beginObject and the closing endObject
        // consume its braces, leaving the reader just past this object for the caller.
        reader.beginObject();
        while (reader.hasNext()) {
            // Property names are compared exactly, so a key in a different letter case falls
            // through to the skip branch at the end.
            String name = reader.nextName();
            if (name.equals("eventNote")) {
                // peek lets a null token be consumed with skipValue before the column is cleared;
                // calling nextString on a null token would throw instead.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventNote(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventNote((String) reader.nextString());
                }
            } else if (name.equals("eventType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventType(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventType((String) reader.nextString());
                }
            } else if (name.equals("fieldSelected")) {
                // nextBoolean accepts only a literal true or false. A quoted true throws here,
                // unlike the getBoolean path of the JSONObject loader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$fieldSelected(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$fieldSelected((boolean) reader.nextBoolean());
                }
            } else if (name.equals("itemNumber")) {
                // nextInt accepts a number or a numeric string but throws NumberFormatException
                // for a value with a fraction or outside the int range. So 3.5 is rejected here,
                // while the JSONObject loader would store 3.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$itemNumber(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$itemNumber((int) reader.nextInt());
                }
            } else if (name.equals("jobSeekerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$jobSeekerId(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$jobSeekerId((String) reader.nextString());
                }
            } else if (name.equals("lastKnownJobSeekerId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$lastKnownJobSeekerId(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$lastKnownJobSeekerId((String) reader.nextString());
                }
            } else if (name.equals("locationId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$locationId(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$locationId((String) reader.nextString());
                }
            } else if (name.equals("os")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$os(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$os((String) reader.nextString());
                }
            } else if (name.equals("pageNumber")) {
                // pageNumber uses the same strict nextInt, so the two loaders can disagree on
                // fractional input for this key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$pageNumber(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$pageNumber((int) reader.nextInt());
                }
            } else if (name.equals("placement")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$placement(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$placement((String) reader.nextString());
                }
            } else if (name.equals("postingId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$postingId(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$postingId((String) reader.nextString());
                }
            } else if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$value(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$value((String) reader.nextString());
                }
            } else if (name.equals("target")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$target(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$target((String) reader.nextString());
                }
            } else if (name.equals("rule")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$rule(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$rule((String) reader.nextString());
                }
            } else if (name.equals("queryString")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$queryString(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$queryString((String) reader.nextString());
                }
            } else if (name.equals("refCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$refCode(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$refCode((String) reader.nextString());
                }
            } else if (name.equals("requiredLogin")) {
                // requiredLogin and the other Boolean properties in the stream need literal
                // booleans or null; strings are not converted.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$requiredLogin(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$requiredLogin((boolean) reader.nextBoolean());
                }
            } else if (name.equals("requiredRegistration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$requiredRegistration(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$requiredRegistration((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sendToElasticSearch")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToElasticSearch(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToElasticSearch((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sendToSplunk")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToSplunk(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToSplunk((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sendToStatsD")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToStatsD(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToStatsD((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sendToWarehouse")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToWarehouse(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sendToWarehouse((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sessionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sessionId(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$sessionId((String) reader.nextString());
                }
            } else if (name.equals("source")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$source(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$source((String) reader.nextString());
                }
            } else if (name.equals("testGroup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$testGroup(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$testGroup((String) reader.nextString());
                }
            } else if (name.equals("userGuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$userGuid(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$userGuid((String) reader.nextString());
                }
            } else if (name.equals("quantity")) {
                // quantity is read with nextInt, the strictest of the numeric paths in this file.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$quantity(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$quantity((int) reader.nextInt());
                }
            } else if (name.equals("eventTime")) {
                // eventTime takes one of three token branches: null clears it, a number is
                // milliseconds since the epoch, and anything else is parsed as a date string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // The number is consumed with nextLong whatever its value, which keeps the
                    // reader in step even when the value is then ignored.
                    long timestamp = reader.nextLong();
                    // Only timestamps above -1 are stored, so -1 or any other negative number
                    // leaves eventTime as createObject left it, while 0 is stored as the epoch
                    // itself.
                    if (timestamp > -1) {
                        ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventTime(new Date(timestamp));
                    }
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$eventTime((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("username")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$username(null);
                } else {
                    ((RealmEventTrackingInfoRealmProxyInterface) obj).realmSet$username((String) reader.nextString());
                }
            } else {
                // Unknown properties, including nested objects or arrays, are skipped whole, so
                // the next nextName call lands on the following property.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; the loop has ended because hasNext reported no further
        // properties.
        reader.endObject();
        return obj;
    }

    /**
     * Decides whether an object needs copying into realm. A managed object from another thread's
     * Realm is rejected, one already managed by a Realm with the same path is returned as is, one
     * already copied in this operation comes from cache, and anything else goes to copy.
     */
    public static com.velvevel.events.data.RealmEventTrackingInfo copyOrUpdate(Realm realm, com.velvevel.events.data.RealmEventTrackingInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Realm instances belong to one thread, so an object whose Realm has a different threadId
        // is refused with IllegalArgumentException before anything is read from it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same file path means the object is already stored in this Realm, so no second row is
        // made. A plain model object, or a proxy without a Realm, falls through to the cache
        // check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // cache maps source objects to the managed copies made during one copy operation, so the
        // same source object passed twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.velvevel.events.data.RealmEventTrackingInfo) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies all 29 fields from newObject through the proxy
     * interface's getters and setters. It checks cache again, so it also works when called without
     * copyOrUpdate in front of it.
     */
    public static com.velvevel.events.data.RealmEventTrackingInfo copy(Realm realm, com.velvevel.events.data.RealmEventTrackingInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.velvevel.events.data.RealmEventTrackingInfo) cachedRealmObject;
        } else {
            com.velvevel.events.data.RealmEventTrackingInfo realmObject = realm.createObject(com.velvevel.events.data.RealmEventTrackingInfo.class);
            // The mapping is stored before the fields are copied, so any later lookup of the same
            // source within this operation finds the new row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$eventNote(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$eventNote());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$eventType(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$eventType());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$fieldSelected(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$fieldSelected());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$itemNumber(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$itemNumber());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$jobSeekerId(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$jobSeekerId());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$lastKnownJobSeekerId(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$lastKnownJobSeekerId());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$locationId(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$locationId());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$os(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$os());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$pageNumber(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$pageNumber());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$placement(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$placement());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$postingId(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$postingId());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$value(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$value());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$target(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$target());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$rule(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$rule());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$queryString(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$queryString());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$refCode(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$refCode());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$requiredLogin(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$requiredLogin());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$requiredRegistration(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$requiredRegistration());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$sendToElasticSearch(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$sendToElasticSearch());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$sendToSplunk(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$sendToSplunk());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$sendToStatsD(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$sendToStatsD());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$sendToWarehouse(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$sendToWarehouse());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$sessionId(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$sessionId());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$source(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$source());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$testGroup(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$testGroup());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$userGuid(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$userGuid());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$quantity(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$quantity());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$eventTime(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$eventTime());
            ((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmSet$username(((RealmEventTrackingInfoRealmProxyInterface) newObject).realmGet$username());
            // The returned object is the managed proxy, not newObject; callers must use it to see
            // the stored values.
            return realmObject;
        }
    }

    /**
     * Appends one row through native table calls, without building a proxy, and returns its row
     * index. Only non-null values are written, so a null field leaves that cell as the new empty
     * row had it.
     */
    public static long insert(Realm realm, com.velvevel.events.data.RealmEventTrackingInfo object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at the same path is not inserted again; its
        // existing row index is returned instead.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.velvevel.events.data.RealmEventTrackingInfo.class);
        // The raw native pointer lets each column be set by static native calls, without the
        // checkIfValid call each proxy accessor makes.
        long tableNativePtr = table.getNativeTablePointer();
        // Column indices come from realm.schema for this model class, so the table and indices
        // used below belong to the same Realm.
        RealmEventTrackingInfoColumnInfo columnInfo = (RealmEventTrackingInfoColumnInfo) realm.schema.getColumnInfo(com.velvevel.events.data.RealmEventTrackingInfo.class);
        // Adds exactly one row; the returned index is where every value below is written.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        // Recorded before the fields are written, so the caller's cache maps this object to its
        // row index.
        cache.put(object, rowIndex);
        // Each field is read once into a local through the object's own getter, so a managed
        // source from another Realm runs its own validity check on each read.
        String realmGet$eventNote = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventNote();
        if (realmGet$eventNote != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventNoteIndex, rowIndex, realmGet$eventNote);
        }
        String realmGet$eventType = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventType();
        if (realmGet$eventType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType);
        }
        // Boolean values reach nativeSetBoolean only when present, because unboxing a null Boolean
        // would throw.
        Boolean realmGet$fieldSelected = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$fieldSelected();
        if (realmGet$fieldSelected != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.fieldSelectedIndex, rowIndex, realmGet$fieldSelected);
        }
        // Integer values widen to the long that nativeSetLong takes, so 12 becomes 12L.
        Integer realmGet$itemNumber = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$itemNumber();
        if (realmGet$itemNumber != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.itemNumberIndex, rowIndex, realmGet$itemNumber);
        }
        String realmGet$jobSeekerId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$jobSeekerId();
        if (realmGet$jobSeekerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobSeekerIdIndex, rowIndex, realmGet$jobSeekerId);
        }
        String realmGet$lastKnownJobSeekerId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$lastKnownJobSeekerId();
        if (realmGet$lastKnownJobSeekerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastKnownJobSeekerIdIndex, rowIndex, realmGet$lastKnownJobSeekerId);
        }
        String realmGet$locationId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$locationId();
        if (realmGet$locationId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationIdIndex, rowIndex, realmGet$locationId);
        }
        String realmGet$os = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$os();
        if (realmGet$os != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.osIndex, rowIndex, realmGet$os);
        }
        Integer realmGet$pageNumber = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$pageNumber();
        if (realmGet$pageNumber != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.pageNumberIndex, rowIndex, realmGet$pageNumber);
        }
        String realmGet$placement = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$placement();
        if (realmGet$placement != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.placementIndex, rowIndex, realmGet$placement);
        }
        String realmGet$postingId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$postingId();
        if (realmGet$postingId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postingIdIndex, rowIndex, realmGet$postingId);
        }
        String realmGet$value = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value);
        }
        String realmGet$target = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$target();
        if (realmGet$target != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target);
        }
        String realmGet$rule = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$rule();
        if (realmGet$rule != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ruleIndex, rowIndex, realmGet$rule);
        }
        String realmGet$queryString = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$queryString();
        if (realmGet$queryString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.queryStringIndex, rowIndex, realmGet$queryString);
        }
        String realmGet$refCode = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$refCode();
        if (realmGet$refCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.refCodeIndex, rowIndex, realmGet$refCode);
        }
        Boolean realmGet$requiredLogin = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$requiredLogin();
        if (realmGet$requiredLogin != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredLoginIndex, rowIndex, realmGet$requiredLogin);
        }
        Boolean realmGet$requiredRegistration = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$requiredRegistration();
        if (realmGet$requiredRegistration != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredRegistrationIndex, rowIndex, realmGet$requiredRegistration);
        }
        Boolean realmGet$sendToElasticSearch = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToElasticSearch();
        if (realmGet$sendToElasticSearch != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToElasticSearchIndex, rowIndex, realmGet$sendToElasticSearch);
        }
        Boolean realmGet$sendToSplunk = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToSplunk();
        if (realmGet$sendToSplunk != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToSplunkIndex, rowIndex, realmGet$sendToSplunk);
        }
        Boolean realmGet$sendToStatsD = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToStatsD();
        if (realmGet$sendToStatsD != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToStatsDIndex, rowIndex, realmGet$sendToStatsD);
        }
        Boolean realmGet$sendToWarehouse = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToWarehouse();
        if (realmGet$sendToWarehouse != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToWarehouseIndex, rowIndex, realmGet$sendToWarehouse);
        }
        String realmGet$sessionId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sessionId();
        if (realmGet$sessionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionIdIndex, rowIndex, realmGet$sessionId);
        }
        String realmGet$source = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source);
        }
        String realmGet$testGroup = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$testGroup();
        if (realmGet$testGroup != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.testGroupIndex, rowIndex, realmGet$testGroup);
        }
        String realmGet$userGuid = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidIndex, rowIndex, realmGet$userGuid);
        }
        Integer realmGet$quantity = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$quantity();
        if (realmGet$quantity != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.quantityIndex, rowIndex, realmGet$quantity);
        }
        Date realmGet$eventTime = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventTime();
        if (realmGet$eventTime != null) {
            // The Date is stored as getTime() milliseconds through nativeSetTimestamp, so a Date
            // 1500 ms after the epoch is written as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.eventTimeIndex, rowIndex, realmGet$eventTime.getTime());
        }
        String realmGet$username = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$username();
        if (realmGet$username != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username);
        }
        // The row index returned here is the one also placed in cache.
        return rowIndex;
    }

    /**
     * Inserts every object from the iterator, fetching the table pointer and column indices once
     * for the whole batch. Objects already in cache are skipped, so a repeated object yields one
     * row. Returns nothing; callers read row indices from cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.velvevel.events.data.RealmEventTrackingInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmEventTrackingInfoColumnInfo columnInfo = (RealmEventTrackingInfoColumnInfo) realm.schema.getColumnInfo(com.velvevel.events.data.RealmEventTrackingInfo.class);
        com.velvevel.events.data.RealmEventTrackingInfo object = null;
        while (objects.hasNext()) {
            // The cast expects the iterator to yield only this model class; any other RealmModel
            // throws ClassCastException here.
            object = (com.velvevel.events.data.RealmEventTrackingInfo) objects.next();
            // containsKey uses the objects' equals and hashCode. For managed proxies these compare
            // Realm path, table name and row index, so two proxies of one row count as the same
            // object.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of a Realm with the same path only gets its existing index
                    // recorded; no new row is added.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Every unseen object gets its own fresh row, filled field by field as in the
                // single-object insert.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                cache.put(object, rowIndex);
                String realmGet$eventNote = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventNote();
                if (realmGet$eventNote != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventNoteIndex, rowIndex, realmGet$eventNote);
                }
                String realmGet$eventType = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventType();
                if (realmGet$eventType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType);
                }
                Boolean realmGet$fieldSelected = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$fieldSelected();
                if (realmGet$fieldSelected != null) {
                    // As in the single insert, a null Boolean leaves the cell untouched, because
                    // only present values are unboxed and written.
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.fieldSelectedIndex, rowIndex, realmGet$fieldSelected);
                }
                Integer realmGet$itemNumber = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$itemNumber();
                if (realmGet$itemNumber != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.itemNumberIndex, rowIndex, realmGet$itemNumber);
                }
                String realmGet$jobSeekerId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$jobSeekerId();
                if (realmGet$jobSeekerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobSeekerIdIndex, rowIndex, realmGet$jobSeekerId);
                }
                String realmGet$lastKnownJobSeekerId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$lastKnownJobSeekerId();
                if (realmGet$lastKnownJobSeekerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastKnownJobSeekerIdIndex, rowIndex, realmGet$lastKnownJobSeekerId);
                }
                String realmGet$locationId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$locationId();
                if (realmGet$locationId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationIdIndex, rowIndex, realmGet$locationId);
                }
                String realmGet$os = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$os();
                if (realmGet$os != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.osIndex, rowIndex, realmGet$os);
                }
                Integer realmGet$pageNumber = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$pageNumber();
                if (realmGet$pageNumber != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.pageNumberIndex, rowIndex, realmGet$pageNumber);
                }
                String realmGet$placement = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$placement();
                if (realmGet$placement != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.placementIndex, rowIndex, realmGet$placement);
                }
                String realmGet$postingId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$postingId();
                if (realmGet$postingId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.postingIdIndex, rowIndex, realmGet$postingId);
                }
                String realmGet$value = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$value();
                if (realmGet$value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value);
                }
                String realmGet$target = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$target();
                if (realmGet$target != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target);
                }
                String realmGet$rule = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$rule();
                if (realmGet$rule != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ruleIndex, rowIndex, realmGet$rule);
                }
                String realmGet$queryString = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$queryString();
                if (realmGet$queryString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.queryStringIndex, rowIndex, realmGet$queryString);
                }
                String realmGet$refCode = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$refCode();
                if (realmGet$refCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.refCodeIndex, rowIndex, realmGet$refCode);
                }
                Boolean realmGet$requiredLogin = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$requiredLogin();
                if (realmGet$requiredLogin != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredLoginIndex, rowIndex, realmGet$requiredLogin);
                }
                Boolean realmGet$requiredRegistration = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$requiredRegistration();
                if (realmGet$requiredRegistration != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredRegistrationIndex, rowIndex, realmGet$requiredRegistration);
                }
                Boolean realmGet$sendToElasticSearch = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToElasticSearch();
                if (realmGet$sendToElasticSearch != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToElasticSearchIndex, rowIndex, realmGet$sendToElasticSearch);
                }
                Boolean realmGet$sendToSplunk = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToSplunk();
                if (realmGet$sendToSplunk != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToSplunkIndex, rowIndex, realmGet$sendToSplunk);
                }
                Boolean realmGet$sendToStatsD = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToStatsD();
                if (realmGet$sendToStatsD != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToStatsDIndex, rowIndex, realmGet$sendToStatsD);
                }
                Boolean realmGet$sendToWarehouse = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToWarehouse();
                if (realmGet$sendToWarehouse != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToWarehouseIndex, rowIndex, realmGet$sendToWarehouse);
                }
                String realmGet$sessionId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sessionId();
                if (realmGet$sessionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessionIdIndex, rowIndex, realmGet$sessionId);
                }
                String realmGet$source = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$source();
                if (realmGet$source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source);
                }
                String realmGet$testGroup = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$testGroup();
                if (realmGet$testGroup != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.testGroupIndex, rowIndex, realmGet$testGroup);
                }
                String realmGet$userGuid = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$userGuid();
                if (realmGet$userGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userGuidIndex, rowIndex, realmGet$userGuid);
                }
                Integer realmGet$quantity = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$quantity();
                if (realmGet$quantity != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.quantityIndex, rowIndex, realmGet$quantity);
                }
                Date realmGet$eventTime = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventTime();
                if (realmGet$eventTime != null) {
                    // Dates in the batch are written the same way, as getTime() milliseconds.
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.eventTimeIndex, rowIndex, realmGet$eventTime.getTime());
                }
                String realmGet$username = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$username();
                if (realmGet$username != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username);
                }
            }
        }
    }

    /**
     * Like insert, it appends a new row and returns its index, but it writes all 29 columns. A
     * null field is stored explicitly through nativeSetNull instead of leaving the cell as the
     * empty row had it.
     */
    public static long insertOrUpdate(Realm realm, com.velvevel.events.data.RealmEventTrackingInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.velvevel.events.data.RealmEventTrackingInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmEventTrackingInfoColumnInfo columnInfo = (RealmEventTrackingInfoColumnInfo) realm.schema.getColumnInfo(com.velvevel.events.data.RealmEventTrackingInfo.class);
        // A new row is added on every call that passes the same-path check, as in insert.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        cache.put(object, rowIndex);
        String realmGet$eventNote = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventNote();
        if (realmGet$eventNote != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventNoteIndex, rowIndex, realmGet$eventNote);
        } else {
            // The explicit null write makes the stored cell match the source field even when that
            // field is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.eventNoteIndex, rowIndex);
        }
        String realmGet$eventType = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventType();
        if (realmGet$eventType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventTypeIndex, rowIndex);
        }
        Boolean realmGet$fieldSelected = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$fieldSelected();
        if (realmGet$fieldSelected != null) {
            // Boolean fields take the same two-way split: nativeSetBoolean for a value,
            // nativeSetNull otherwise.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.fieldSelectedIndex, rowIndex, realmGet$fieldSelected);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fieldSelectedIndex, rowIndex);
        }
        Integer realmGet$itemNumber = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$itemNumber();
        if (realmGet$itemNumber != null) {
            // Integer fields are widened to long when present and cleared otherwise.
            Table.nativeSetLong(tableNativePtr, columnInfo.itemNumberIndex, rowIndex, realmGet$itemNumber);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemNumberIndex, rowIndex);
        }
        String realmGet$jobSeekerId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$jobSeekerId();
        if (realmGet$jobSeekerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jobSeekerIdIndex, rowIndex, realmGet$jobSeekerId);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jobSeekerIdIndex, rowIndex);
        }
        String realmGet$lastKnownJobSeekerId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$lastKnownJobSeekerId();
        if (realmGet$lastKnownJobSeekerId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastKnownJobSeekerIdIndex, rowIndex, realmGet$lastKnownJobSeekerId);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastKnownJobSeekerIdIndex, rowIndex);
        }
        String realmGet$locationId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$locationId();
        if (realmGet$locationId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationIdIndex, rowIndex, realmGet$locationId);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationIdIndex, rowIndex);
        }
        String realmGet$os = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$os();
        if (realmGet$os != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.osIndex, rowIndex, realmGet$os);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.osIndex, rowIndex);
        }
        Integer realmGet$pageNumber = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$pageNumber();
        if (realmGet$pageNumber != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.pageNumberIndex, rowIndex, realmGet$pageNumber);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pageNumberIndex, rowIndex);
        }
        String realmGet$placement = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$placement();
        if (realmGet$placement != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.placementIndex, rowIndex, realmGet$placement);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.placementIndex, rowIndex);
        }
        String realmGet$postingId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$postingId();
        if (realmGet$postingId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postingIdIndex, rowIndex, realmGet$postingId);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postingIdIndex, rowIndex);
        }
        String realmGet$value = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex);
        }
        String realmGet$target = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$target();
        if (realmGet$target != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.targetIndex, rowIndex);
        }
        String realmGet$rule = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$rule();
        if (realmGet$rule != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ruleIndex, rowIndex, realmGet$rule);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ruleIndex, rowIndex);
        }
        String realmGet$queryString = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$queryString();
        if (realmGet$queryString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.queryStringIndex, rowIndex, realmGet$queryString);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.queryStringIndex, rowIndex);
        }
        String realmGet$refCode = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$refCode();
        if (realmGet$refCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.refCodeIndex, rowIndex, realmGet$refCode);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.refCodeIndex, rowIndex);
        }
        Boolean realmGet$requiredLogin = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$requiredLogin();
        if (realmGet$requiredLogin != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredLoginIndex, rowIndex, realmGet$requiredLogin);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.requiredLoginIndex, rowIndex);
        }
        Boolean realmGet$requiredRegistration = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$requiredRegistration();
        if (realmGet$requiredRegistration != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredRegistrationIndex, rowIndex, realmGet$requiredRegistration);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.requiredRegistrationIndex, rowIndex);
        }
        Boolean realmGet$sendToElasticSearch = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToElasticSearch();
        if (realmGet$sendToElasticSearch != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToElasticSearchIndex, rowIndex, realmGet$sendToElasticSearch);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sendToElasticSearchIndex, rowIndex);
        }
        Boolean realmGet$sendToSplunk = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToSplunk();
        if (realmGet$sendToSplunk != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToSplunkIndex, rowIndex, realmGet$sendToSplunk);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sendToSplunkIndex, rowIndex);
        }
        Boolean realmGet$sendToStatsD = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToStatsD();
        if (realmGet$sendToStatsD != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToStatsDIndex, rowIndex, realmGet$sendToStatsD);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sendToStatsDIndex, rowIndex);
        }
        Boolean realmGet$sendToWarehouse = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToWarehouse();
        if (realmGet$sendToWarehouse != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToWarehouseIndex, rowIndex, realmGet$sendToWarehouse);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sendToWarehouseIndex, rowIndex);
        }
        String realmGet$sessionId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sessionId();
        if (realmGet$sessionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionIdIndex, rowIndex, realmGet$sessionId);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sessionIdIndex, rowIndex);
        }
        String realmGet$source = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex);
        }
        String realmGet$testGroup = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$testGroup();
        if (realmGet$testGroup != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.testGroupIndex, rowIndex, realmGet$testGroup);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.testGroupIndex, rowIndex);
        }
        String realmGet$userGuid = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$userGuid();
        if (realmGet$userGuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGuidIndex, rowIndex, realmGet$userGuid);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userGuidIndex, rowIndex);
        }
        Integer realmGet$quantity = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$quantity();
        if (realmGet$quantity != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.quantityIndex, rowIndex, realmGet$quantity);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.quantityIndex, rowIndex);
        }
        Date realmGet$eventTime = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventTime();
        if (realmGet$eventTime != null) {
            // eventTime is stored as milliseconds when present and explicitly nulled when absent.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.eventTimeIndex, rowIndex, realmGet$eventTime.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventTimeIndex, rowIndex);
        }
        String realmGet$username = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$username();
        if (realmGet$username != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usernameIndex, rowIndex);
        }
        // Returns the new row index, which also has an entry in cache.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache rules as the batch insert: objects already
     * seen are skipped, same-path managed objects only record their index, and each other object
     * gets a new row with all columns written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.velvevel.events.data.RealmEventTrackingInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmEventTrackingInfoColumnInfo columnInfo = (RealmEventTrackingInfoColumnInfo) realm.schema.getColumnInfo(com.velvevel.events.data.RealmEventTrackingInfo.class);
        com.velvevel.events.data.RealmEventTrackingInfo object = null;
        while (objects.hasNext()) {
            // Same cast as in the batch insert; the iterator must yield only this model class.
            object = (com.velvevel.events.data.RealmEventTrackingInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // The index of the existing row is cached so that later duplicates in the
                    // iterator are skipped too.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The row is added before any field is read, so an exception thrown while reading
                // a getter leaves an empty row behind.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                cache.put(object, rowIndex);
                String realmGet$eventNote = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventNote();
                if (realmGet$eventNote != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventNoteIndex, rowIndex, realmGet$eventNote);
                } else {
                    // Null fields are cleared explicitly here, which is the only difference from
                    // the batch insert loop.
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventNoteIndex, rowIndex);
                }
                String realmGet$eventType = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventType();
                if (realmGet$eventType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventTypeIndex, rowIndex, realmGet$eventType);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventTypeIndex, rowIndex);
                }
                Boolean realmGet$fieldSelected = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$fieldSelected();
                if (realmGet$fieldSelected != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.fieldSelectedIndex, rowIndex, realmGet$fieldSelected);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fieldSelectedIndex, rowIndex);
                }
                Integer realmGet$itemNumber = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$itemNumber();
                if (realmGet$itemNumber != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.itemNumberIndex, rowIndex, realmGet$itemNumber);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.itemNumberIndex, rowIndex);
                }
                String realmGet$jobSeekerId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$jobSeekerId();
                if (realmGet$jobSeekerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jobSeekerIdIndex, rowIndex, realmGet$jobSeekerId);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jobSeekerIdIndex, rowIndex);
                }
                String realmGet$lastKnownJobSeekerId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$lastKnownJobSeekerId();
                if (realmGet$lastKnownJobSeekerId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastKnownJobSeekerIdIndex, rowIndex, realmGet$lastKnownJobSeekerId);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastKnownJobSeekerIdIndex, rowIndex);
                }
                String realmGet$locationId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$locationId();
                if (realmGet$locationId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationIdIndex, rowIndex, realmGet$locationId);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locationIdIndex, rowIndex);
                }
                String realmGet$os = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$os();
                if (realmGet$os != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.osIndex, rowIndex, realmGet$os);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.osIndex, rowIndex);
                }
                Integer realmGet$pageNumber = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$pageNumber();
                if (realmGet$pageNumber != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.pageNumberIndex, rowIndex, realmGet$pageNumber);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pageNumberIndex, rowIndex);
                }
                String realmGet$placement = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$placement();
                if (realmGet$placement != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.placementIndex, rowIndex, realmGet$placement);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.placementIndex, rowIndex);
                }
                String realmGet$postingId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$postingId();
                if (realmGet$postingId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.postingIdIndex, rowIndex, realmGet$postingId);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.postingIdIndex, rowIndex);
                }
                String realmGet$value = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$value();
                if (realmGet$value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.valueIndex, rowIndex, realmGet$value);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.valueIndex, rowIndex);
                }
                String realmGet$target = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$target();
                if (realmGet$target != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.targetIndex, rowIndex);
                }
                String realmGet$rule = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$rule();
                if (realmGet$rule != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ruleIndex, rowIndex, realmGet$rule);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ruleIndex, rowIndex);
                }
                String realmGet$queryString = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$queryString();
                if (realmGet$queryString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.queryStringIndex, rowIndex, realmGet$queryString);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.queryStringIndex, rowIndex);
                }
                String realmGet$refCode = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$refCode();
                if (realmGet$refCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.refCodeIndex, rowIndex, realmGet$refCode);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.refCodeIndex, rowIndex);
                }
                Boolean realmGet$requiredLogin = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$requiredLogin();
                if (realmGet$requiredLogin != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredLoginIndex, rowIndex, realmGet$requiredLogin);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.requiredLoginIndex, rowIndex);
                }
                Boolean realmGet$requiredRegistration = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$requiredRegistration();
                if (realmGet$requiredRegistration != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredRegistrationIndex, rowIndex, realmGet$requiredRegistration);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.requiredRegistrationIndex, rowIndex);
                }
                Boolean realmGet$sendToElasticSearch = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToElasticSearch();
                if (realmGet$sendToElasticSearch != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToElasticSearchIndex, rowIndex, realmGet$sendToElasticSearch);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sendToElasticSearchIndex, rowIndex);
                }
                Boolean realmGet$sendToSplunk = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToSplunk();
                if (realmGet$sendToSplunk != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToSplunkIndex, rowIndex, realmGet$sendToSplunk);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sendToSplunkIndex, rowIndex);
                }
                Boolean realmGet$sendToStatsD = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToStatsD();
                if (realmGet$sendToStatsD != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToStatsDIndex, rowIndex, realmGet$sendToStatsD);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sendToStatsDIndex, rowIndex);
                }
                Boolean realmGet$sendToWarehouse = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sendToWarehouse();
                if (realmGet$sendToWarehouse != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.sendToWarehouseIndex, rowIndex, realmGet$sendToWarehouse);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sendToWarehouseIndex, rowIndex);
                }
                String realmGet$sessionId = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$sessionId();
                if (realmGet$sessionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessionIdIndex, rowIndex, realmGet$sessionId);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sessionIdIndex, rowIndex);
                }
                String realmGet$source = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$source();
                if (realmGet$source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex);
                }
                String realmGet$testGroup = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$testGroup();
                if (realmGet$testGroup != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.testGroupIndex, rowIndex, realmGet$testGroup);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.testGroupIndex, rowIndex);
                }
                String realmGet$userGuid = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$userGuid();
                if (realmGet$userGuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userGuidIndex, rowIndex, realmGet$userGuid);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userGuidIndex, rowIndex);
                }
                Integer realmGet$quantity = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$quantity();
                if (realmGet$quantity != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.quantityIndex, rowIndex, realmGet$quantity);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.quantityIndex, rowIndex);
                }
                Date realmGet$eventTime = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$eventTime();
                if (realmGet$eventTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.eventTimeIndex, rowIndex, realmGet$eventTime.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventTimeIndex, rowIndex);
                }
                String realmGet$username = ((RealmEventTrackingInfoRealmProxyInterface) object).realmGet$username();
                if (realmGet$username != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.usernameIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds a plain RealmEventTrackingInfo holding the values of realmObject. cache ensures an
     * object reached several times in one detach run maps to one copy, and currentDepth and
     * maxDepth bound how deep copying goes. Returns null past maxDepth or for a null input.
     */
    public static com.velvevel.events.data.RealmEventTrackingInfo createDetachedCopy(com.velvevel.events.data.RealmEventTrackingInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With maxDepth 0, a call at currentDepth 0 copies, while a call at currentDepth 1 returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.velvevel.events.data.RealmEventTrackingInfo standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy cached at the same or a shallower depth is returned unchanged; a copy
                // cached at minDepth 1 is reused for a call at depth 2.
                return (com.velvevel.events.data.RealmEventTrackingInfo)cachedObject.object;
            } else {
                // When the object is reached at a shallower depth than before, the same copy
                // object is kept, minDepth is lowered, and its fields are written again below;
                // cached at 2 and reached at 1, minDepth becomes 1.
                standaloneObject = (com.velvevel.events.data.RealmEventTrackingInfo)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A first encounter creates a new model instance and caches it with the current depth
            // before its fields are filled.
            standaloneObject = new com.velvevel.events.data.RealmEventTrackingInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$eventNote(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$eventNote());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$eventType(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$eventType());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$fieldSelected(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$fieldSelected());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$itemNumber(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$itemNumber());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$jobSeekerId(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$jobSeekerId());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$lastKnownJobSeekerId(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$lastKnownJobSeekerId());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$locationId(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$locationId());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$os(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$os());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$pageNumber(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$pageNumber());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$placement(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$placement());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$postingId(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$postingId());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$value(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$value());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$target(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$target());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$rule(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$rule());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$queryString(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$queryString());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$refCode(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$refCode());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$requiredLogin(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$requiredLogin());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$requiredRegistration(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$requiredRegistration());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$sendToElasticSearch(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$sendToElasticSearch());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$sendToSplunk(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$sendToSplunk());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$sendToStatsD(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$sendToStatsD());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$sendToWarehouse(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$sendToWarehouse());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$sessionId(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$sessionId());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$source(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$source());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$testGroup(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$testGroup());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$userGuid(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$userGuid());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$quantity(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$quantity());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$eventTime(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$eventTime());
        ((RealmEventTrackingInfoRealmProxyInterface) standaloneObject).realmSet$username(((RealmEventTrackingInfoRealmProxyInterface) realmObject).realmGet$username());
        // Every field is read through realmObject's getters, so for a managed source each read
        // first checks that its Realm is valid.
        return standaloneObject;
    }

    /**
     * Returns Invalid object when RealmObject.isValid reports this object unusable, before any
     * accessor runs. Otherwise it lists every field in column order, as RealmEventTrackingInfo =
     * [{eventNote:...},{eventType:...},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmEventTrackingInfo = [");
        stringBuilder.append("{eventNote:");
        // Each getter is called twice, once for the null test and once for the value; a null field
        // prints as the text null, for example {eventNote:null}.
        stringBuilder.append(realmGet$eventNote() != null ? realmGet$eventNote() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventType:");
        stringBuilder.append(realmGet$eventType() != null ? realmGet$eventType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldSelected:");
        // For Boolean fields the conditional yields an Object, so the value prints through its
        // toString as true or false.
        stringBuilder.append(realmGet$fieldSelected() != null ? realmGet$fieldSelected() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemNumber:");
        // Integer values print in decimal, so an itemNumber of 4 appears as {itemNumber:4}.
        stringBuilder.append(realmGet$itemNumber() != null ? realmGet$itemNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jobSeekerId:");
        stringBuilder.append(realmGet$jobSeekerId() != null ? realmGet$jobSeekerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastKnownJobSeekerId:");
        stringBuilder.append(realmGet$lastKnownJobSeekerId() != null ? realmGet$lastKnownJobSeekerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationId:");
        stringBuilder.append(realmGet$locationId() != null ? realmGet$locationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{os:");
        stringBuilder.append(realmGet$os() != null ? realmGet$os() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageNumber:");
        stringBuilder.append(realmGet$pageNumber() != null ? realmGet$pageNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{placement:");
        stringBuilder.append(realmGet$placement() != null ? realmGet$placement() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postingId:");
        stringBuilder.append(realmGet$postingId() != null ? realmGet$postingId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{target:");
        stringBuilder.append(realmGet$target() != null ? realmGet$target() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rule:");
        stringBuilder.append(realmGet$rule() != null ? realmGet$rule() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{queryString:");
        stringBuilder.append(realmGet$queryString() != null ? realmGet$queryString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{refCode:");
        stringBuilder.append(realmGet$refCode() != null ? realmGet$refCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{requiredLogin:");
        stringBuilder.append(realmGet$requiredLogin() != null ? realmGet$requiredLogin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{requiredRegistration:");
        stringBuilder.append(realmGet$requiredRegistration() != null ? realmGet$requiredRegistration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendToElasticSearch:");
        stringBuilder.append(realmGet$sendToElasticSearch() != null ? realmGet$sendToElasticSearch() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendToSplunk:");
        stringBuilder.append(realmGet$sendToSplunk() != null ? realmGet$sendToSplunk() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendToStatsD:");
        stringBuilder.append(realmGet$sendToStatsD() != null ? realmGet$sendToStatsD() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendToWarehouse:");
        stringBuilder.append(realmGet$sendToWarehouse() != null ? realmGet$sendToWarehouse() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sessionId:");
        stringBuilder.append(realmGet$sessionId() != null ? realmGet$sessionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{source:");
        stringBuilder.append(realmGet$source() != null ? realmGet$source() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{testGroup:");
        stringBuilder.append(realmGet$testGroup() != null ? realmGet$testGroup() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userGuid:");
        stringBuilder.append(realmGet$userGuid() != null ? realmGet$userGuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity() != null ? realmGet$quantity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventTime:");
        // Dates print through Date.toString, which uses the default time zone, so the same
        // eventTime can print differently on devices set to different zones.
        stringBuilder.append(realmGet$eventTime() != null ? realmGet$eventTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{username:");
        stringBuilder.append(realmGet$username() != null ? realmGet$username() : "null");
        stringBuilder.append("}");
        // Closes the list; no comma follows the last field.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState so the static helpers can find the owning Realm and row of any proxy.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines Realm path, table name and row index with the usual 17/31 scheme so that it agrees
     * with equals. The row index is folded to int by XOR of its high and low halves, so index 5
     * contributes 5 and index 4294967296 contributes 1.
     */
    @Override
    public int hashCode() {
        // Unlike the accessors, this reads through proxyState without a checkIfValid call.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and point at the same Realm path,
     * table name and row index, so two proxy instances for one row compare equal. A plain
     * RealmEventTrackingInfo with identical values is unequal, because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmEventTrackingInfoRealmProxy aRealmEventTrackingInfo = (RealmEventTrackingInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmEventTrackingInfo.proxyState.getRealm$realm().getPath();
        // The path comparison handles null: two null paths count as equal, and one null path
        // against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmEventTrackingInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index alone is not enough, since the same index exists in other tables and in
        // other Realm files, which is why path and table are compared first.
        if (proxyState.getRow$realm().getIndex() != aRealmEventTrackingInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the model class name behind the class_ prefix, the same string used by initTable and
     * validateTable; changing one without the others would point them at different tables.
     */
    public static String getTableName() {
        return "class_RealmEventTrackingInfo";
    }

}
