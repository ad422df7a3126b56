/*
 * Binds a model of four nullable double columns to one row of a Realm table, so that reads and
 * writes go straight to storage through proxyState and the column indexes held in
 * RealmMapBoundsColumnInfo. Static helpers create the table when it is absent (initTable), or
 * check an existing table against the expected layout (validateTable), which also produces the
 * column info the accessors depend on. Other helpers build managed objects from a JSONObject or a
 * streaming JsonReader, and copy standalone objects into a Realm through a per-call identity
 * cache. Further helpers add rows directly through native table calls, or make detached standalone
 * copies down to a depth limit. Equality and hashing rest on the Realm path, table name and row
 * index, not on the stored coordinates.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velvevel.search.app.results.data.RealmMapBounds;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealmMapBoundsRealmProxy extends RealmMapBounds
    implements RealmObjectProxy, RealmMapBoundsRealmProxyInterface {

    /**
     * Resolves each field's column index once from the table's current layout, so the accessors
     * can address columns by number instead of looking them up by name on every call; the same
     * four indexes are also handed to setIndicesMap keyed by field name.
     */
    static final class RealmMapBoundsColumnInfo extends ColumnInfo {

        public final long mapLeftLngIndex;
        public final long mapTopLatIndex;
        public final long mapRightLngIndex;
        public final long mapBottomLatIndex;

        RealmMapBoundsColumnInfo(String path, Table table) {
            // Sized for exactly the four fields registered below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            // Each index is obtained through getValidColumnIndex with the file path, the table and
            // the "RealmMapBounds" class name, so a lookup problem can be reported against the
            // right file and field.
            this.mapLeftLngIndex = getValidColumnIndex(path, table, "RealmMapBounds", "mapLeftLng");
            indicesMap.put("mapLeftLng", this.mapLeftLngIndex);

            this.mapTopLatIndex = getValidColumnIndex(path, table, "RealmMapBounds", "mapTopLat");
            indicesMap.put("mapTopLat", this.mapTopLatIndex);

            this.mapRightLngIndex = getValidColumnIndex(path, table, "RealmMapBounds", "mapRightLng");
            indicesMap.put("mapRightLng", this.mapRightLngIndex);

            this.mapBottomLatIndex = getValidColumnIndex(path, table, "RealmMapBounds", "mapBottomLat");
            indicesMap.put("mapBottomLat", this.mapBottomLatIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Field names in declared order, matching the column order used by initTable; the list is
     * shared by every caller of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mapLeftLng");
        fieldNames.add("mapTopLat");
        fieldNames.add("mapRightLng");
        fieldNames.add("mapBottomLat");
        // Wrapped unmodifiable because the same instance is handed out by getFieldNames and must
        // not be changed by callers.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Holds the Realm and row this proxy is bound to; every accessor, toString, hashCode and
     * equals reaches storage only through it.
     */
    private final ProxyState proxyState;
    /**
     * Indexes of the four columns in this Realm's table, shared with the code that created this
     * proxy.
     */
    private final RealmMapBoundsColumnInfo columnInfo;

    RealmMapBoundsRealmProxy(ColumnInfo columnInfo) {
        // The cast requires the passed ColumnInfo to be a RealmMapBoundsColumnInfo; any other
        // subclass fails here with ClassCastException rather than later in an accessor.
        this.columnInfo = (RealmMapBoundsColumnInfo) columnInfo;
        this.proxyState = new ProxyState(RealmMapBounds.class, this);
    }

    /**
     * Checks that the owning Realm is still usable before touching the row, then tests for a
     * stored null first so an empty column surfaces as null; otherwise the double read from the
     * row is autoboxed into the Double result.
     */
    @SuppressWarnings("cast")
    public Double realmGet$mapLeftLng() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mapLeftLngIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.mapLeftLngIndex);
    }

    /**
     * A null argument clears the column with setNull and returns early, which keeps the later
     * (double) unboxing from throwing NullPointerException; any other value is written with
     * setDouble.
     */
    public void realmSet$mapLeftLng(Double value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mapLeftLngIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.mapLeftLngIndex, (double) value);
    }

    /**
     * Same read path as mapLeftLng, against the mapTopLat column index: validity check, null test,
     * then the boxed double.
     */
    @SuppressWarnings("cast")
    public Double realmGet$mapTopLat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mapTopLatIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.mapTopLatIndex);
    }

    /**
     * Null clears the mapTopLat column; the early return is what keeps a null argument from being
     * unboxed.
     */
    public void realmSet$mapTopLat(Double value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mapTopLatIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.mapTopLatIndex, (double) value);
    }

    /**
     * Reads mapRightLng the same way: a stored null comes back as null, not as a default number.
     */
    @SuppressWarnings("cast")
    public Double realmGet$mapRightLng() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mapRightLngIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.mapRightLngIndex);
    }

    /**
     * Null clears mapRightLng; otherwise the unboxed value is written to the bound row.
     */
    public void realmSet$mapRightLng(Double value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mapRightLngIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.mapRightLngIndex, (double) value);
    }

    /**
     * Reads mapBottomLat; like the other getters it calls checkIfValid first, so a closed Realm
     * makes the call fail before any row access.
     */
    @SuppressWarnings("cast")
    public Double realmGet$mapBottomLat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mapBottomLatIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.mapBottomLatIndex);
    }

    /**
     * Null clears mapBottomLat; otherwise the value is written with setDouble on the bound row.
     */
    public void realmSet$mapBottomLat(Double value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mapBottomLatIndex);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.mapBottomLatIndex, (double) value);
    }

    /**
     * Builds the table only when the transaction does not have it yet, adding four DOUBLE columns
     * with the nullable flag set in the order of FIELD_NAMES, so a fresh table has them at
     * positions 0 to 3; an existing table is returned unchanged and is checked only by
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmMapBounds")) {
            Table table = transaction.getTable("class_RealmMapBounds");
            table.addColumn(RealmFieldType.DOUBLE, "mapLeftLng", true);
            table.addColumn(RealmFieldType.DOUBLE, "mapTopLat", true);
            table.addColumn(RealmFieldType.DOUBLE, "mapRightLng", true);
            table.addColumn(RealmFieldType.DOUBLE, "mapBottomLat", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RealmMapBounds");
    }

    /**
     * Fails with RealmMigrationNeededException, carrying the file path, at the first mismatch, in
     * this order: table absent, column count not exactly 4, then for each field in turn that the
     * column exists, is DOUBLE and is nullable. For example, a table with five columns is rejected
     * at the count check before any name is examined.
     */
    public static RealmMapBoundsColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmMapBounds")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'RealmMapBounds' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmMapBounds");
        final long columnCount = table.getColumnCount();
        if (columnCount != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + columnCount);
        }
        // Maps column name to type for positions 0 to 3; the count check above guarantees these
        // are all of the table's columns.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need the resolved
        // column indexes.
        final RealmMapBoundsColumnInfo columnInfo = new RealmMapBoundsColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mapLeftLng")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mapLeftLng' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mapLeftLng") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Double' for field 'mapLeftLng' in existing Realm file.");
        }
        // Nullability is required because the accessors take and return Double and write null
        // through setNull.
        if (!table.isColumnNullable(columnInfo.mapLeftLngIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mapLeftLng' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'mapLeftLng' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mapTopLat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mapTopLat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mapTopLat") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Double' for field 'mapTopLat' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mapTopLatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mapTopLat' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'mapTopLat' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mapRightLng")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mapRightLng' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mapRightLng") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Double' for field 'mapRightLng' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mapRightLngIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mapRightLng' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'mapRightLng' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mapBottomLat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mapBottomLat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mapBottomLat") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Double' for field 'mapBottomLat' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mapBottomLatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mapBottomLat' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'mapBottomLat' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list, so callers get the same instance on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The stored table name carries the "class_" prefix, the same string initTable and
     * validateTable use.
     */
    public static String getTableName() {
        return "class_RealmMapBounds";
    }

    /**
     * Creates a new managed object with realm.createObject and then copies only the keys that are
     * present: an explicit JSON null sets the column to null, and any other value goes through
     * getDouble, which throws JSONException if it cannot be read as a number. Absent keys leave
     * the column as the new row has it. For example, {"mapLeftLng": 12.5, "mapTopLat": null} sets
     * left to 12.5 and top to null and leaves the right and bottom columns untouched.
     */
    @SuppressWarnings("cast")
    public static RealmMapBounds createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmMapBounds obj = realm.createObject(RealmMapBounds.class);
        // has and isNull are checked separately so a missing key and a key holding JSON null are
        // told apart.
        if (json.has("mapLeftLng")) {
            if (json.isNull("mapLeftLng")) {
                ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapLeftLng(null);
            } else {
                ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapLeftLng((double) json.getDouble("mapLeftLng"));
            }
        }
        // Same present/null/number handling for mapTopLat.
        if (json.has("mapTopLat")) {
            if (json.isNull("mapTopLat")) {
                ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapTopLat(null);
            } else {
                ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapTopLat((double) json.getDouble("mapTopLat"));
            }
        }
        // Same handling for mapRightLng.
        if (json.has("mapRightLng")) {
            if (json.isNull("mapRightLng")) {
                ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapRightLng(null);
            } else {
                ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapRightLng((double) json.getDouble("mapRightLng"));
            }
        }
        // Same handling for mapBottomLat.
        if (json.has("mapBottomLat")) {
            if (json.isNull("mapBottomLat")) {
                ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapBottomLat(null);
            } else {
                ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapBottomLat((double) json.getDouble("mapBottomLat"));
            }
        }
        // The returned object is the managed one created at the start, already holding the copied
        // values.
        return obj;
    }

    /**
     * Consumes exactly one JSON object from the reader into a newly created managed row. Each
     * recognised name calls its setter, so a name repeated in the input leaves the last value
     * written. Unknown names have their values skipped so the reader stays aligned on the next
     * name.
     */
    public static RealmMapBounds createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RealmMapBounds obj = realm.createObject(RealmMapBounds.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mapLeftLng")) {
                // peek looks at the next token without consuming it; a null token must still be
                // consumed with skipValue, or the following nextName would land on the null value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapLeftLng((Double) null);
                } else {
                    ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapLeftLng((double) reader.nextDouble());
                }
            } else if (name.equals("mapTopLat")) {
                // Same null/number handling for mapTopLat; nextDouble throws if the token cannot
                // be read as a double.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapTopLat((Double) null);
                } else {
                    ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapTopLat((double) reader.nextDouble());
                }
            } else if (name.equals("mapRightLng")) {
                // Same handling for mapRightLng.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapRightLng((Double) null);
                } else {
                    ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapRightLng((double) reader.nextDouble());
                }
            } else if (name.equals("mapBottomLat")) {
                // Same handling for mapBottomLat.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapBottomLat((Double) null);
                } else {
                    ((RealmMapBoundsRealmProxyInterface) obj).realmSet$mapBottomLat((double) reader.nextDouble());
                }
            } else {
                // Values of unrecognised names, including nested objects or arrays, are skipped
                // whole so the loop resumes at the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is left just past this object for any caller
        // reading further.
        reader.endObject();
        return obj;
    }

    /**
     * Three outcomes: an object managed by a Realm on a different thread is rejected; an object
     * already managed by a Realm with the same path is returned as is; anything else is taken from
     * the cache or copied. The thread check runs first, so a same-path object held on another
     * thread throws instead of being returned.
     */
    public static RealmMapBounds copyOrUpdate(Realm realm, RealmMapBounds object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache is keyed by the source object, so a standalone object met twice in one copy
        // operation maps to the single managed object made the first time.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmMapBounds) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates one managed row for the source and records it in the cache right after creation,
     * before the fields are filled, so any later lookup of the same source within this operation
     * reuses it. All four values, nulls included, are copied through the setters.
     */
    public static RealmMapBounds copy(Realm realm, RealmMapBounds newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmMapBounds) cachedRealmObject;
        } else {
            RealmMapBounds realmObject = realm.createObject(RealmMapBounds.class);
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmMapBoundsRealmProxyInterface) realmObject).realmSet$mapLeftLng(((RealmMapBoundsRealmProxyInterface) newObject).realmGet$mapLeftLng());
            ((RealmMapBoundsRealmProxyInterface) realmObject).realmSet$mapTopLat(((RealmMapBoundsRealmProxyInterface) newObject).realmGet$mapTopLat());
            ((RealmMapBoundsRealmProxyInterface) realmObject).realmSet$mapRightLng(((RealmMapBoundsRealmProxyInterface) newObject).realmGet$mapRightLng());
            ((RealmMapBoundsRealmProxyInterface) realmObject).realmSet$mapBottomLat(((RealmMapBoundsRealmProxyInterface) newObject).realmGet$mapBottomLat());
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table through native calls, without creating a proxy,
     * and returns the row index. An object already managed by a Realm with the same path adds
     * nothing and returns its existing row index. Otherwise a single empty row is appended,
     * recorded in the cache under the source object, and only the non-null fields are written, so
     * null fields keep whatever the new row starts with.
     */
    public static long insert(Realm realm, RealmMapBounds object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmMapBounds.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmMapBoundsColumnInfo columnInfo = (RealmMapBoundsColumnInfo) realm.schema.getColumnInfo(RealmMapBounds.class);
        // The second argument is the number of rows to add; the returned value is used as the
        // index of the added row.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Double mapLeftLngValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapLeftLng();
        if (mapLeftLngValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapLeftLngIndex, rowIndex, mapLeftLngValue);
        }
        Double mapTopLatValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapTopLat();
        if (mapTopLatValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapTopLatIndex, rowIndex, mapTopLatValue);
        }
        Double mapRightLngValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapRightLng();
        if (mapRightLngValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapRightLngIndex, rowIndex, mapRightLngValue);
        }
        Double mapBottomLatValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapBottomLat();
        if (mapBottomLatValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapBottomLatIndex, rowIndex, mapBottomLatValue);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column info are fetched once for the
     * whole iterator. Objects already in the cache are skipped entirely, so an object that appears
     * twice gets one row; managed objects from a Realm with the same path only record their
     * existing row index. Each element is cast to RealmMapBounds, so an element of another model
     * type throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmMapBounds.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmMapBoundsColumnInfo columnInfo = (RealmMapBoundsColumnInfo) realm.schema.getColumnInfo(RealmMapBounds.class);
        RealmMapBounds object = null;
        while (objects.hasNext()) {
            object = (RealmMapBounds) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Double mapLeftLngValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapLeftLng();
                if (mapLeftLngValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mapLeftLngIndex, rowIndex, mapLeftLngValue);
                }
                Double mapTopLatValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapTopLat();
                if (mapTopLatValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mapTopLatIndex, rowIndex, mapTopLatValue);
                }
                Double mapRightLngValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapRightLng();
                if (mapRightLngValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mapRightLngIndex, rowIndex, mapRightLngValue);
                }
                Double mapBottomLatValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapBottomLat();
                if (mapBottomLatValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mapBottomLatIndex, rowIndex, mapBottomLatValue);
                }
            }
        }
    }

    /**
     * Like insert, but every field is written explicitly: nulls go through nativeSetNull instead
     * of being left alone. Each object that is not already managed by this Realm gets a newly
     * appended row, whose index is returned and cached under the source object.
     */
    public static long insertOrUpdate(Realm realm, RealmMapBounds object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmMapBounds.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmMapBoundsColumnInfo columnInfo = (RealmMapBoundsColumnInfo) realm.schema.getColumnInfo(RealmMapBounds.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Double mapLeftLngValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapLeftLng();
        if (mapLeftLngValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapLeftLngIndex, rowIndex, mapLeftLngValue);
        } else {
            // The explicit null write is what sets this path apart from insert, which skips null
            // fields.
            Table.nativeSetNull(tableNativePtr, columnInfo.mapLeftLngIndex, rowIndex);
        }
        Double mapTopLatValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapTopLat();
        if (mapTopLatValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapTopLatIndex, rowIndex, mapTopLatValue);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mapTopLatIndex, rowIndex);
        }
        Double mapRightLngValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapRightLng();
        if (mapRightLngValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapRightLngIndex, rowIndex, mapRightLngValue);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mapRightLngIndex, rowIndex);
        }
        Double mapBottomLatValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapBottomLat();
        if (mapBottomLatValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapBottomLatIndex, rowIndex, mapBottomLatValue);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mapBottomLatIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and same-Realm shortcut as the
     * batch insert; each remaining object gets a new row with all four columns written, nulls
     * included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmMapBounds.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmMapBoundsColumnInfo columnInfo = (RealmMapBoundsColumnInfo) realm.schema.getColumnInfo(RealmMapBounds.class);
        RealmMapBounds object = null;
        while (objects.hasNext()) {
            object = (RealmMapBounds) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Double mapLeftLngValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapLeftLng();
                if (mapLeftLngValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mapLeftLngIndex, rowIndex, mapLeftLngValue);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mapLeftLngIndex, rowIndex);
                }
                Double mapTopLatValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapTopLat();
                if (mapTopLatValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mapTopLatIndex, rowIndex, mapTopLatValue);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mapTopLatIndex, rowIndex);
                }
                Double mapRightLngValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapRightLng();
                if (mapRightLngValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mapRightLngIndex, rowIndex, mapRightLngValue);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mapRightLngIndex, rowIndex);
                }
                Double mapBottomLatValue = ((RealmMapBoundsRealmProxyInterface)object).realmGet$mapBottomLat();
                if (mapBottomLatValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mapBottomLatIndex, rowIndex, mapBottomLatValue);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mapBottomLatIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged RealmMapBounds holding the current column values. Null is returned when
     * the depth limit is passed or the input is null. The cache remembers the shallowest depth at
     * which each source was copied: an object already copied at the same or a shallower depth is
     * reused as it is. If it is reached at a shallower depth, the same instance is refilled and
     * its minDepth is lowered. For example, first copied at depth 3 and later reached at depth 1,
     * minDepth becomes 1 and the four values are copied into that instance again.
     */
    public static RealmMapBounds createDetachedCopy(RealmMapBounds realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmMapBounds standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmMapBounds)cachedObject.object;
            }
            standaloneObject = (RealmMapBounds)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new RealmMapBounds();
            // New entries record the current depth as the minimum seen so far, for the check above
            // on later visits.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((RealmMapBoundsRealmProxyInterface) standaloneObject).realmSet$mapLeftLng(((RealmMapBoundsRealmProxyInterface) realmObject).realmGet$mapLeftLng());
        ((RealmMapBoundsRealmProxyInterface) standaloneObject).realmSet$mapTopLat(((RealmMapBoundsRealmProxyInterface) realmObject).realmGet$mapTopLat());
        ((RealmMapBoundsRealmProxyInterface) standaloneObject).realmSet$mapRightLng(((RealmMapBoundsRealmProxyInterface) realmObject).realmGet$mapRightLng());
        ((RealmMapBoundsRealmProxyInterface) standaloneObject).realmSet$mapBottomLat(((RealmMapBoundsRealmProxyInterface) realmObject).realmGet$mapBottomLat());
        // The copy shares no state with the row; later changes to the row do not reach it.
        return standaloneObject;
    }

    /**
     * Returns "Invalid object" when the object is no longer valid, which keeps the getters'
     * checkIfValid from throwing inside toString. Otherwise it lists each field in order, for
     * example "RealmMapBounds =
     * [{mapLeftLng:1.5},{mapTopLat:null},{mapRightLng:2.0},{mapBottomLat:-3.25}]". Each non-null
     * field is read twice, once for the null test and once to append.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmMapBounds = [");
        stringBuilder.append("{mapLeftLng:");
        stringBuilder.append(realmGet$mapLeftLng() != null ? realmGet$mapLeftLng() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mapTopLat:");
        stringBuilder.append(realmGet$mapTopLat() != null ? realmGet$mapTopLat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mapRightLng:");
        stringBuilder.append(realmGet$mapRightLng() != null ? realmGet$mapRightLng() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mapBottomLat:");
        stringBuilder.append(realmGet$mapBottomLat() != null ? realmGet$mapBottomLat() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the shared proxy state so the static helpers can reach this object's Realm and row.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index with the usual 17/31 scheme; the long row
     * index is folded into an int by xor of its high and low halves, for example row 5 gives 5 ^ 0
     * = 5. The stored coordinates play no part, so writing new values does not change the hash,
     * and two proxies for the same row hash alike.
     */
    @Override
    public int hashCode() {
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
     * Equal only for the exact same proxy class bound to the same Realm path, table name and row
     * index, so two separately fetched proxies of one row are equal. A plain RealmMapBounds never
     * equals a proxy because the getClass test fails, and field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmMapBoundsRealmProxy aRealmMapBounds = (RealmMapBoundsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmMapBounds.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, a single null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmMapBounds.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last because the path and table must already match for the row index to
        // identify the same row.
        if (proxyState.getRow$realm().getIndex() != aRealmMapBounds.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
