/*
 * Binds the Checklist model to one row of a Realm table, and copies Checklist data into and out of
 * that table. Each realmGet$/realmSet$ accessor reads or writes a single column of the row held in
 * proxyState, using column indices resolved once into ChecklistColumnInfo. Static helpers declare
 * the expected schema and field names and move data between forms. They parse JSON objects and
 * streams, copy or update unmanaged objects into a Realm, write rows directly through native table
 * calls, and build detached unmanaged copies. Linked ChecklistInterface and ChecklistStep objects
 * are handed to their own proxy classes, and an identity cache is passed along so each source
 * object is written once. Accessors depend on realm$injectObjectContext having filled columnInfo
 * and proxyState first.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of Checklist: the inherited model methods are overridden so that every field
 * lives in the database row instead of in Java fields. Instances are created only while
 * BaseRealm.objectContext holds a realm, row and column info for the new proxy.
 */
public class ChecklistRealmProxy extends Checklist
    implements RealmObjectProxy, ChecklistRealmProxyInterface {

    /**
     * Caches the column index of each of the 22 persisted Checklist fields, so accessors never
     * look a column up by name per call. The 22 passed to super matches the number of
     * addColumnDetails calls below, the size of FIELD_NAMES and the property count given to the
     * schema builder.
     */
    static final class ChecklistColumnInfo extends ColumnInfo {
        /**
         * Column of the primary key. createOrUpdateUsingJsonObject, copyOrUpdate, insert and
         * insertOrUpdate use it to find an existing row by id.
         */
        long idIndex;
        long checklistInterfaceIdIndex;
        long mapIdIndex;
        long mapNameIndex;
        long storeIdIndex;
        long storeNameIndex;
        long infrastructureIdIndex;
        long infrastructureNameIndex;
        long serviceIdIndex;
        long serviceNameIndex;
        long productIdIndex;
        long globalGradePercentageIndex;
        long startedAtIndex;
        long finishedAtIndex;
        /**
         * Column that holds a single link to a ChecklistInterface row, or a null link.
         */
        long checklistInterfaceIndex;
        /**
         * Column that holds an ordered list of links to ChecklistStep rows; it is read through
         * OsList rather than a scalar getter.
         */
        long checklistStepsIndex;
        long startLatIndex;
        long startLngIndex;
        long finishLatIndex;
        long finishLngIndex;
        long slugIndex;
        long eventSlugIndex;

        /**
         * Resolves each index by field name against the "Checklist" object schema. Renaming a
         * field here also requires the same change in FIELD_NAMES and
         * createExpectedObjectSchemaInfo, or the lookup and the declared schema no longer agree.
         */
        ChecklistColumnInfo(OsSchemaInfo schemaInfo) {
            super(22);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Checklist");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.checklistInterfaceIdIndex = addColumnDetails("checklistInterfaceId", objectSchemaInfo);
            this.mapIdIndex = addColumnDetails("mapId", objectSchemaInfo);
            this.mapNameIndex = addColumnDetails("mapName", objectSchemaInfo);
            this.storeIdIndex = addColumnDetails("storeId", objectSchemaInfo);
            this.storeNameIndex = addColumnDetails("storeName", objectSchemaInfo);
            this.infrastructureIdIndex = addColumnDetails("infrastructureId", objectSchemaInfo);
            this.infrastructureNameIndex = addColumnDetails("infrastructureName", objectSchemaInfo);
            this.serviceIdIndex = addColumnDetails("serviceId", objectSchemaInfo);
            this.serviceNameIndex = addColumnDetails("serviceName", objectSchemaInfo);
            this.productIdIndex = addColumnDetails("productId", objectSchemaInfo);
            this.globalGradePercentageIndex = addColumnDetails("globalGradePercentage", objectSchemaInfo);
            this.startedAtIndex = addColumnDetails("startedAt", objectSchemaInfo);
            this.finishedAtIndex = addColumnDetails("finishedAt", objectSchemaInfo);
            this.checklistInterfaceIndex = addColumnDetails("checklistInterface", objectSchemaInfo);
            this.checklistStepsIndex = addColumnDetails("checklistSteps", objectSchemaInfo);
            this.startLatIndex = addColumnDetails("startLat", objectSchemaInfo);
            this.startLngIndex = addColumnDetails("startLng", objectSchemaInfo);
            this.finishLatIndex = addColumnDetails("finishLat", objectSchemaInfo);
            this.finishLngIndex = addColumnDetails("finishLng", objectSchemaInfo);
            this.slugIndex = addColumnDetails("slug", objectSchemaInfo);
            this.eventSlugIndex = addColumnDetails("eventSlug", objectSchemaInfo);
        }

        /**
         * Copy constructor that backs copy(boolean). super records the mutability flag, and
         * copy(src, this) then transfers every index field.
         */
        ChecklistColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a second column-info object with the same indices and the requested mutability,
         * by delegating to the copy constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ChecklistColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ChecklistColumnInfo src = (ChecklistColumnInfo) rawSrc;
            final ChecklistColumnInfo dst = (ChecklistColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.checklistInterfaceIdIndex = src.checklistInterfaceIdIndex;
            dst.mapIdIndex = src.mapIdIndex;
            dst.mapNameIndex = src.mapNameIndex;
            dst.storeIdIndex = src.storeIdIndex;
            dst.storeNameIndex = src.storeNameIndex;
            dst.infrastructureIdIndex = src.infrastructureIdIndex;
            dst.infrastructureNameIndex = src.infrastructureNameIndex;
            dst.serviceIdIndex = src.serviceIdIndex;
            dst.serviceNameIndex = src.serviceNameIndex;
            dst.productIdIndex = src.productIdIndex;
            dst.globalGradePercentageIndex = src.globalGradePercentageIndex;
            dst.startedAtIndex = src.startedAtIndex;
            dst.finishedAtIndex = src.finishedAtIndex;
            dst.checklistInterfaceIndex = src.checklistInterfaceIndex;
            dst.checklistStepsIndex = src.checklistStepsIndex;
            dst.startLatIndex = src.startLatIndex;
            dst.startLngIndex = src.startLngIndex;
            dst.finishLatIndex = src.finishLatIndex;
            dst.finishLngIndex = src.finishLngIndex;
            dst.slugIndex = src.slugIndex;
            dst.eventSlugIndex = src.eventSlugIndex;
        }
    }

    /**
     * Set by realm$injectObjectContext from the thread's object context and null before that.
     * Every accessor dereferences it.
     */
    private ChecklistColumnInfo columnInfo;
    /**
     * Holds the owning realm, the bound row, the accept-default flag and the excluded field names.
     * A non-null value is what makes realm$injectObjectContext a one-time step.
     */
    private ProxyState<Checklist> proxyState;
    /**
     * Lazily built wrapper around the steps link list. Once created, it is cached so that repeated
     * realmGet$checklistSteps calls on this proxy return the same RealmList instance.
     */
    private RealmList<ChecklistStep> checklistStepsRealmList;
    /**
     * Built once when the class loads by createExpectedObjectSchemaInfo, and shared by every
     * caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Field names are added in the same order as the column-info indices and the schema
        // properties. The list is wrapped unmodifiable so that callers of getFieldNames cannot
        // change it.
        List<String> fieldNames = new ArrayList<String>(22);
        fieldNames.add("id");
        fieldNames.add("checklistInterfaceId");
        fieldNames.add("mapId");
        fieldNames.add("mapName");
        fieldNames.add("storeId");
        fieldNames.add("storeName");
        fieldNames.add("infrastructureId");
        fieldNames.add("infrastructureName");
        fieldNames.add("serviceId");
        fieldNames.add("serviceName");
        fieldNames.add("productId");
        fieldNames.add("globalGradePercentage");
        fieldNames.add("startedAt");
        fieldNames.add("finishedAt");
        fieldNames.add("checklistInterface");
        fieldNames.add("checklistSteps");
        fieldNames.add("startLat");
        fieldNames.add("startLng");
        fieldNames.add("finishLat");
        fieldNames.add("finishLng");
        fieldNames.add("slug");
        fieldNames.add("eventSlug");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Dereferences proxyState, so realm$injectObjectContext must already have filled it by the
     * time this line runs. The static helpers below prepare for that by setting
     * BaseRealm.objectContext before each new ChecklistRealmProxy() and clearing it afterwards.
     * Marking construction finished switches every setter from the construction path to the normal
     * validated write path.
     */
    ChecklistRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info, accept-default flag and excluded fields
     * that a caller placed in the per-thread BaseRealm.objectContext. It returns at once if
     * proxyState is already set, so a later call cannot rebind a live proxy to a different row.
     */
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with this class's ChecklistColumnInfo, as each
        // objectContext.set call in this class does.
        this.columnInfo = (ChecklistColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Checklist>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row. checkIfValid runs before the row is touched, a
     * pattern every getter below repeats so that each read first validates the realm.
     */
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed once the row exists. During construction the call returns silently,
     * so the key that was passed to createObjectInternal stays in place. After construction it
     * validates the realm and then throws RealmException, whatever value is given.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads a required integer column, so the result is never null and defaults to whatever the
     * row holds.
     */
    @SuppressWarnings("cast")
    public long realmGet$checklistInterfaceId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.checklistInterfaceIdIndex);
    }

    /**
     * The setter pattern shared by all scalar fields. While under construction, it writes only
     * when defaults are accepted, going through Table.setLong with a trailing true that marks the
     * write as a default value. It then returns without checkIfValid. Outside construction, it
     * validates the realm and writes through the row.
     */
    public void realmSet$checklistInterfaceId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.checklistInterfaceIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.checklistInterfaceIdIndex, value);
    }

    /**
     * Reads the required mapId integer column of the bound row.
     */
    @SuppressWarnings("cast")
    public long realmGet$mapId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mapIdIndex);
    }

    /**
     * Same construction and default handling as realmSet$checklistInterfaceId, applied to the
     * mapId column.
     */
    public void realmSet$mapId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mapIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mapIdIndex, value);
    }

    /**
     * Nullable string column; the result is null when the row stores null.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$mapName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mapNameIndex);
    }

    /**
     * The string variant of the setter pattern. A null value goes to setNull instead of setString,
     * which the schema permits because mapName is declared not required. This holds on both the
     * construction path and the normal path.
     */
    public void realmSet$mapName(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mapNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mapNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mapNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mapNameIndex, value);
        }
    }

    /**
     * Reads the required storeId integer column.
     */
    @SuppressWarnings("cast")
    public long realmGet$storeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.storeIdIndex);
    }

    /**
     * Writes storeId. During construction the value lands only if defaults are accepted, and it is
     * flagged as a default.
     */
    public void realmSet$storeId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.storeIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.storeIdIndex, value);
    }

    /**
     * Reads storeName, which may be null.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$storeName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storeNameIndex);
    }

    /**
     * Writes storeName. A null value clears the column through setNull, both during construction
     * and after it.
     */
    public void realmSet$storeName(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storeNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.storeNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storeNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storeNameIndex, value);
        }
    }

    /**
     * Reads the required infrastructureId integer column.
     */
    @SuppressWarnings("cast")
    public long realmGet$infrastructureId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.infrastructureIdIndex);
    }

    /**
     * Writes infrastructureId with the same default-value gating during construction as the other
     * integer setters.
     */
    public void realmSet$infrastructureId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.infrastructureIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.infrastructureIdIndex, value);
    }

    /**
     * Reads infrastructureName, which may be null.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$infrastructureName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.infrastructureNameIndex);
    }

    /**
     * Writes infrastructureName. Null maps to setNull, any other value to setString.
     */
    public void realmSet$infrastructureName(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.infrastructureNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.infrastructureNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.infrastructureNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.infrastructureNameIndex, value);
        }
    }

    /**
     * Reads the required serviceId integer column.
     */
    @SuppressWarnings("cast")
    public long realmGet$serviceId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.serviceIdIndex);
    }

    /**
     * Writes serviceId. It is skipped during construction when the object context rejects
     * defaults.
     */
    public void realmSet$serviceId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.serviceIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.serviceIdIndex, value);
    }

    /**
     * Reads serviceName, which may be null.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$serviceName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serviceNameIndex);
    }

    /**
     * Writes serviceName, handling null the same way as the other string setters.
     */
    public void realmSet$serviceName(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serviceNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.serviceNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serviceNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.serviceNameIndex, value);
        }
    }

    /**
     * productId is stored as a nullable string column, not an integer, so callers receive text or
     * null.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$productId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productIdIndex);
    }

    /**
     * Writes productId as a string. Null clears the column instead of storing an empty value.
     */
    public void realmSet$productId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.productIdIndex, value);
        }
    }

    /**
     * globalGradePercentage is kept as a nullable string column, and no numeric parsing happens
     * here.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$globalGradePercentage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.globalGradePercentageIndex);
    }

    /**
     * Writes globalGradePercentage verbatim as a string, or null.
     */
    public void realmSet$globalGradePercentage(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.globalGradePercentageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.globalGradePercentageIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.globalGradePercentageIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.globalGradePercentageIndex, value);
        }
    }

    /**
     * startedAt is a nullable string column, and the text is returned exactly as stored.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$startedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.startedAtIndex);
    }

    /**
     * Writes startedAt as plain text. Null clears the column.
     */
    public void realmSet$startedAt(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startedAtIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.startedAtIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startedAtIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.startedAtIndex, value);
        }
    }

    /**
     * finishedAt is a nullable string column, returned as stored.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$finishedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.finishedAtIndex);
    }

    /**
     * Writes finishedAt as plain text or null.
     */
    public void realmSet$finishedAt(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishedAtIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.finishedAtIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishedAtIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.finishedAtIndex, value);
        }
    }

    /**
     * Resolves the single link. A null link returns null without a lookup. Otherwise realm.get
     * builds a proxy for the linked row index, with defaults not accepted and no excluded fields.
     */
    @SuppressWarnings("cast")
    public ChecklistInterface realmGet$checklistInterface() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.checklistInterfaceIndex)) {
            return null;
        }
        return (ChecklistInterface) proxyState.getRealm$realm().get(ChecklistInterface.class, proxyState.getRow$realm().getLink(columnInfo.checklistInterfaceIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction, the link is left untouched when defaults are rejected or when
     * "checklistInterface" is in the excluded fields. createOrUpdateUsingJsonObject excludes it
     * whenever the JSON carries that key, so the JSON value is written later instead. An unmanaged
     * value is first copied in with copyToRealm so that it has a row index to link to.
     */
    public void realmSet$checklistInterface(ChecklistInterface value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("checklistInterface")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.checklistInterfaceIndex);
            } else {
                // checkValidObject runs before the linked row index is read, so the linked object
                // must be managed by this proxy's realm. The construction path then writes the
                // link flagged as a default.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.checklistInterfaceIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }
        // Outside construction, null removes the link through nullifyLink, and any other value is
        // validated and linked by row index.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.checklistInterfaceIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.checklistInterfaceIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Creates the RealmList over the row's link-list column on first use and caches it in
     * checklistStepsRealmList. Later calls reuse that wrapper after checking the realm.
     */
    public RealmList<ChecklistStep> realmGet$checklistSteps() {
        proxyState.getRealm$realm().checkIfValid();
        if (checklistStepsRealmList != null) {
            return checklistStepsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.checklistStepsIndex);
            checklistStepsRealmList = new RealmList<ChecklistStep>(ChecklistStep.class, osList, proxyState.getRealm$realm());
            return checklistStepsRealmList;
        }
    }

    /**
     * During construction, the call is ignored when defaults are rejected or "checklistSteps" is
     * excluded. An unmanaged list is otherwise rebuilt with each unmanaged item copied into the
     * realm, while null and already managed items are kept as they are. Unlike the scalar setters,
     * the construction path has no return here, so it always goes on to write the row below.
     */
    public void realmSet$checklistSteps(RealmList<ChecklistStep> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("checklistSteps")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ChecklistStep> original = value;
                value = new RealmList<ChecklistStep>();
                for (ChecklistStep item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From this point both paths write the link list. Each element must pass checkValidObject,
        // and its row index is what gets stored.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.checklistStepsIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ChecklistStep linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Sizes differ or the value is null, so the list is emptied first and null leaves it
            // empty. Example: a 2-item input over a 3-row list clears the list and then adds 2
            // rows, giving exactly those 2 links in input order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ChecklistStep linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Reads the required startLat double column.
     */
    @SuppressWarnings("cast")
    public double realmGet$startLat() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startLatIndex);
    }

    /**
     * Double variant of the setter pattern. Required columns have no null case, so the value is
     * always written (subject to the construction checks).
     */
    public void realmSet$startLat(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.startLatIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.startLatIndex, value);
    }

    /**
     * Reads the required startLng double column.
     */
    @SuppressWarnings("cast")
    public double realmGet$startLng() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.startLngIndex);
    }

    /**
     * Writes startLng. During construction it is skipped when defaults are rejected.
     */
    public void realmSet$startLng(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.startLngIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.startLngIndex, value);
    }

    /**
     * Reads the required finishLat double column.
     */
    @SuppressWarnings("cast")
    public double realmGet$finishLat() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.finishLatIndex);
    }

    /**
     * Writes finishLat with the same construction gating as the other double setters.
     */
    public void realmSet$finishLat(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.finishLatIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.finishLatIndex, value);
    }

    /**
     * Reads the required finishLng double column.
     */
    @SuppressWarnings("cast")
    public double realmGet$finishLng() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.finishLngIndex);
    }

    /**
     * Writes finishLng, either flagged as a default during construction or through the row
     * afterwards.
     */
    public void realmSet$finishLng(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.finishLngIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.finishLngIndex, value);
    }

    /**
     * Reads slug, which may be null.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$slug() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.slugIndex);
    }

    /**
     * Writes slug. Null clears the column through setNull.
     */
    public void realmSet$slug(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.slugIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.slugIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.slugIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.slugIndex, value);
        }
    }

    /**
     * Reads eventSlug, which may be null.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$eventSlug() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eventSlugIndex);
    }

    /**
     * Writes eventSlug, the last persisted field. Null clears the column.
     */
    public void realmSet$eventSlug(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventSlugIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.eventSlugIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventSlugIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.eventSlugIndex, value);
        }
    }

    /**
     * Returns the single schema description built when the class was loaded; the instance is
     * shared, not rebuilt per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    // Arguments after the field type: primary key, indexed, required.
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 22 properties, matching the calls below. Integer and double fields are marked
        // required, which is why JSON input that sets them to null throws, while every string
        // field is optional and may be null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Checklist", 22, 0);
        // id is the only property declared as primary key and indexed.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("checklistInterfaceId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mapId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mapName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("storeId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("storeName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("infrastructureId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("infrastructureName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("serviceId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("serviceName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("globalGradePercentage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("startedAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("finishedAt", RealmFieldType.STRING, false, false, false);
        // Link properties name their target class instead of passing flags. OBJECT holds one link
        // and LIST holds an ordered list of links.
        builder.addPersistedLinkProperty("checklistInterface", RealmFieldType.OBJECT, "ChecklistInterface");
        builder.addPersistedLinkProperty("checklistSteps", RealmFieldType.LIST, "ChecklistStep");
        builder.addPersistedProperty("startLat", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("startLng", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("finishLat", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("finishLng", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("slug", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("eventSlug", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Builds a fresh ChecklistColumnInfo by resolving the column indices against the given schema.
     */
    public static ChecklistColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChecklistColumnInfo(schemaInfo);
    }

    /**
     * The model class name used as the table's object name, matching the name passed to
     * getObjectSchemaInfo and the schema builder.
     */
    public static String getSimpleClassName() {
        return "Checklist";
    }

    /**
     * Returns the shared unmodifiable list of persisted field names in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Writes a JSON object into the realm. With update true and an id already present, it binds a
     * proxy to that row. Otherwise it creates a row keyed by the JSON id, and throws
     * IllegalArgumentException if the key "id" is missing. Only keys present in the JSON are
     * written, and absent fields keep their stored or default values. Null for an integer or
     * double field throws, while null for a string or link clears it.
     */
    public static Checklist createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        ChecklistRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Checklist.class);
            long pkColumnIndex = ((ChecklistColumnInfo) realm.getSchema().getColumnInfo(Checklist.class)).idIndex;
            long rowIndex = -1L;
            // A JSON null id leaves rowIndex at -1, so an update request falls through to creating
            // a new object with a null key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                // The object context is filled just long enough to construct the proxy for the
                // existing row, with defaults not accepted. The finally block clears it even if
                // construction throws, so the state does not carry over to the next proxy built on
                // this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Checklist.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ChecklistRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Link keys present in the JSON are excluded from default handling during creation, so
            // the link setters skip them under construction and the JSON values written below are
            // the only ones applied.
            if (json.has("checklistInterface")) {
                excludeFields.add("checklistInterface");
            }
            if (json.has("checklistSteps")) {
                excludeFields.add("checklistSteps");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The trailing true lets default values apply to fields absent from the JSON.
                    obj = (io.realm.ChecklistRealmProxy) realm.createObjectInternal(Checklist.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ChecklistRealmProxy) realm.createObjectInternal(Checklist.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // By this point construction has finished, so every setter below takes the normal
        // validated write path.
        final ChecklistRealmProxyInterface objProxy = (ChecklistRealmProxyInterface) obj;
        if (json.has("checklistInterfaceId")) {
            if (json.isNull("checklistInterfaceId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'checklistInterfaceId' to null.");
            } else {
                objProxy.realmSet$checklistInterfaceId((long) json.getLong("checklistInterfaceId"));
            }
        }
        if (json.has("mapId")) {
            if (json.isNull("mapId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mapId' to null.");
            } else {
                objProxy.realmSet$mapId((long) json.getLong("mapId"));
            }
        }
        if (json.has("mapName")) {
            if (json.isNull("mapName")) {
                objProxy.realmSet$mapName(null);
            } else {
                objProxy.realmSet$mapName((java.lang.String) json.getString("mapName"));
            }
        }
        if (json.has("storeId")) {
            if (json.isNull("storeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'storeId' to null.");
            } else {
                objProxy.realmSet$storeId((long) json.getLong("storeId"));
            }
        }
        if (json.has("storeName")) {
            if (json.isNull("storeName")) {
                objProxy.realmSet$storeName(null);
            } else {
                objProxy.realmSet$storeName((java.lang.String) json.getString("storeName"));
            }
        }
        if (json.has("infrastructureId")) {
            if (json.isNull("infrastructureId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'infrastructureId' to null.");
            } else {
                objProxy.realmSet$infrastructureId((long) json.getLong("infrastructureId"));
            }
        }
        if (json.has("infrastructureName")) {
            if (json.isNull("infrastructureName")) {
                objProxy.realmSet$infrastructureName(null);
            } else {
                objProxy.realmSet$infrastructureName((java.lang.String) json.getString("infrastructureName"));
            }
        }
        if (json.has("serviceId")) {
            if (json.isNull("serviceId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'serviceId' to null.");
            } else {
                objProxy.realmSet$serviceId((long) json.getLong("serviceId"));
            }
        }
        if (json.has("serviceName")) {
            if (json.isNull("serviceName")) {
                objProxy.realmSet$serviceName(null);
            } else {
                objProxy.realmSet$serviceName((java.lang.String) json.getString("serviceName"));
            }
        }
        if (json.has("productId")) {
            if (json.isNull("productId")) {
                objProxy.realmSet$productId(null);
            } else {
                objProxy.realmSet$productId((java.lang.String) json.getString("productId"));
            }
        }
        if (json.has("globalGradePercentage")) {
            if (json.isNull("globalGradePercentage")) {
                objProxy.realmSet$globalGradePercentage(null);
            } else {
                objProxy.realmSet$globalGradePercentage((java.lang.String) json.getString("globalGradePercentage"));
            }
        }
        if (json.has("startedAt")) {
            if (json.isNull("startedAt")) {
                objProxy.realmSet$startedAt(null);
            } else {
                objProxy.realmSet$startedAt((java.lang.String) json.getString("startedAt"));
            }
        }
        if (json.has("finishedAt")) {
            if (json.isNull("finishedAt")) {
                objProxy.realmSet$finishedAt(null);
            } else {
                objProxy.realmSet$finishedAt((java.lang.String) json.getString("finishedAt"));
            }
        }
        if (json.has("checklistInterface")) {
            if (json.isNull("checklistInterface")) {
                objProxy.realmSet$checklistInterface(null);
            } else {
                // The nested object is created or updated recursively with the same update flag
                // and then linked. A JSON null instead removes the link.
                ChecklistInterface checklistInterfaceObj = ChecklistInterfaceRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("checklistInterface"), update);
                objProxy.realmSet$checklistInterface(checklistInterfaceObj);
            }
        }
        if (json.has("checklistSteps")) {
            if (json.isNull("checklistSteps")) {
                objProxy.realmSet$checklistSteps(null);
            } else {
                // Existing steps are cleared and then replaced in array order, not merged.
                // Example: a 2-element array over 5 stored steps leaves a list of 2. Each element
                // is created or updated through ChecklistStepRealmProxy with the same update flag.
                objProxy.realmGet$checklistSteps().clear();
                JSONArray array = json.getJSONArray("checklistSteps");
                for (int i = 0; i < array.length(); i++) {
                    ChecklistStep item = ChecklistStepRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$checklistSteps().add(item);
                }
            }
        }
        // The coordinate fields are required doubles, so null raises the same
        // IllegalArgumentException as the integer fields.
        if (json.has("startLat")) {
            if (json.isNull("startLat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startLat' to null.");
            } else {
                objProxy.realmSet$startLat((double) json.getDouble("startLat"));
            }
        }
        if (json.has("startLng")) {
            if (json.isNull("startLng")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startLng' to null.");
            } else {
                objProxy.realmSet$startLng((double) json.getDouble("startLng"));
            }
        }
        if (json.has("finishLat")) {
            if (json.isNull("finishLat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'finishLat' to null.");
            } else {
                objProxy.realmSet$finishLat((double) json.getDouble("finishLat"));
            }
        }
        if (json.has("finishLng")) {
            if (json.isNull("finishLng")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'finishLng' to null.");
            } else {
                objProxy.realmSet$finishLng((double) json.getDouble("finishLng"));
            }
        }
        // slug and eventSlug accept JSON null and store null.
        if (json.has("slug")) {
            if (json.isNull("slug")) {
                objProxy.realmSet$slug(null);
            } else {
                objProxy.realmSet$slug((java.lang.String) json.getString("slug"));
            }
        }
        if (json.has("eventSlug")) {
            if (json.isNull("eventSlug")) {
                objProxy.realmSet$eventSlug(null);
            } else {
                objProxy.realmSet$eventSlug((java.lang.String) json.getString("eventSlug"));
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object from a stream into an unmanaged Checklist and copies it into the
     * realm at the end. There is no update path, so a new object is always copied. Names not
     * listed below are skipped value and all.
     */
    @SuppressWarnings("cast")
    public static Checklist createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final Checklist obj = new Checklist();
        final ChecklistRealmProxyInterface objProxy = (ChecklistRealmProxyInterface) obj;
        // Becomes true only when an "id" value is read. The missing-key check waits until the
        // whole object has been consumed.
        boolean hasIdentifiedColumninfo = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is skipped before throwing, so the reader is past the value when
                // the exception propagates.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
                objProxy.realmSet$id((long) reader.nextLong());
                hasIdentifiedColumninfo = true;
            } else if (name.equals("checklistInterfaceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'checklistInterfaceId' to null.");
                } else {
                    objProxy.realmSet$checklistInterfaceId((long) reader.nextLong());
                }
            } else if (name.equals("mapId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mapId' to null.");
                } else {
                    objProxy.realmSet$mapId((long) reader.nextLong());
                }
            } else if (name.equals("mapName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mapName(null);
                } else {
                    objProxy.realmSet$mapName((java.lang.String) reader.nextString());
                }
            } else if (name.equals("storeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'storeId' to null.");
                } else {
                    objProxy.realmSet$storeId((long) reader.nextLong());
                }
            } else if (name.equals("storeName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$storeName(null);
                } else {
                    objProxy.realmSet$storeName((java.lang.String) reader.nextString());
                }
            } else if (name.equals("infrastructureId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'infrastructureId' to null.");
                } else {
                    objProxy.realmSet$infrastructureId((long) reader.nextLong());
                }
            } else if (name.equals("infrastructureName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$infrastructureName(null);
                } else {
                    objProxy.realmSet$infrastructureName((java.lang.String) reader.nextString());
                }
            } else if (name.equals("serviceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'serviceId' to null.");
                } else {
                    objProxy.realmSet$serviceId((long) reader.nextLong());
                }
            } else if (name.equals("serviceName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$serviceName(null);
                } else {
                    objProxy.realmSet$serviceName((java.lang.String) reader.nextString());
                }
            } else if (name.equals("productId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$productId(null);
                } else {
                    objProxy.realmSet$productId((java.lang.String) reader.nextString());
                }
            } else if (name.equals("globalGradePercentage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$globalGradePercentage(null);
                } else {
                    objProxy.realmSet$globalGradePercentage((java.lang.String) reader.nextString());
                }
            } else if (name.equals("startedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startedAt(null);
                } else {
                    objProxy.realmSet$startedAt((java.lang.String) reader.nextString());
                }
            } else if (name.equals("finishedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$finishedAt(null);
                } else {
                    objProxy.realmSet$finishedAt((java.lang.String) reader.nextString());
                }
            } else if (name.equals("checklistInterface")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checklistInterface(null);
                } else {
                    // The nested parser reads the linked object from the same reader, which leaves
                    // the stream positioned after it.
                    ChecklistInterface checklistInterfaceObj = ChecklistInterfaceRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$checklistInterface(checklistInterfaceObj);
                }
            } else if (name.equals("checklistSteps")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checklistSteps(null);
                } else {
                    // A fresh unmanaged list is installed before the array is read, so elements
                    // are appended to an empty list whatever the object held before.
                    objProxy.realmSet$checklistSteps(new RealmList<ChecklistStep>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ChecklistStep item = ChecklistStepRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$checklistSteps().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("startLat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startLat' to null.");
                } else {
                    objProxy.realmSet$startLat((double) reader.nextDouble());
                }
            } else if (name.equals("startLng")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startLng' to null.");
                } else {
                    objProxy.realmSet$startLng((double) reader.nextDouble());
                }
            } else if (name.equals("finishLat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'finishLat' to null.");
                } else {
                    objProxy.realmSet$finishLat((double) reader.nextDouble());
                }
            } else if (name.equals("finishLng")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'finishLng' to null.");
                } else {
                    objProxy.realmSet$finishLng((double) reader.nextDouble());
                }
            } else if (name.equals("slug")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$slug(null);
                } else {
                    objProxy.realmSet$slug((java.lang.String) reader.nextString());
                }
            } else if (name.equals("eventSlug")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventSlug(null);
                } else {
                    objProxy.realmSet$eventSlug((java.lang.String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // A stream with no "id" key is rejected only after the closing brace has been read.
        if (!hasIdentifiedColumninfo) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The fully populated unmanaged object is copied in along with its linked objects, and the
        // managed result is returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Checklist for the given object. An object already managed by a Realm on
     * another thread is rejected, and one from the same file is returned as is. A cache hit
     * returns the copy made earlier in this operation, so shared references map to one row. With
     * update true and a row with the same id already present, that row is overwritten through
     * update; otherwise copy creates a new row.
     */
    public static Checklist copyOrUpdate(Realm realm, Checklist object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // The thread's object context is fetched up front because it may be needed to build a
        // proxy for an existing row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Checklist) cachedRealmObject;
        }

        Checklist realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Checklist.class);
            long pkColumnIndex = ((ChecklistColumnInfo) realm.getSchema().getColumnInfo(Checklist.class)).idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, ((ChecklistRealmProxyInterface) object).realmGet$id());
            // No row with this id exists, so canUpdate is false and a new row is created through
            // copy even though update was requested.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Checklist.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.ChecklistRealmProxy();
                    // The proxy for the existing row is cached before update runs, so links that
                    // lead back to this source object resolve to it instead of copying it again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // The chosen branch performs the actual writes. update overwrites the found row, and copy
        // creates a new row keyed by the source id.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row with the source's id and fills it from the source object. A cache hit
     * returns the earlier copy instead.
     */
    public static Checklist copy(Realm realm, Checklist newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Checklist) cachedRealmObject;
        } else {
            // The new object is created without accepting default values.
            Checklist realmObject = realm.createObjectInternal(Checklist.class, ((ChecklistRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String> emptyList());
            // The new object is cached before any links are followed, so a cycle that returns to
            // this source finds the copy instead of recursing again.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ChecklistRealmProxyInterface sourceProxy = (ChecklistRealmProxyInterface) newObject;
            ChecklistRealmProxyInterface targetProxy = (ChecklistRealmProxyInterface) realmObject;
            targetProxy.realmSet$checklistInterfaceId(sourceProxy.realmGet$checklistInterfaceId());
            targetProxy.realmSet$mapId(sourceProxy.realmGet$mapId());
            targetProxy.realmSet$mapName(sourceProxy.realmGet$mapName());
            targetProxy.realmSet$storeId(sourceProxy.realmGet$storeId());
            targetProxy.realmSet$storeName(sourceProxy.realmGet$storeName());
            targetProxy.realmSet$infrastructureId(sourceProxy.realmGet$infrastructureId());
            targetProxy.realmSet$infrastructureName(sourceProxy.realmGet$infrastructureName());
            targetProxy.realmSet$serviceId(sourceProxy.realmGet$serviceId());
            targetProxy.realmSet$serviceName(sourceProxy.realmGet$serviceName());
            targetProxy.realmSet$productId(sourceProxy.realmGet$productId());
            targetProxy.realmSet$globalGradePercentage(sourceProxy.realmGet$globalGradePercentage());
            targetProxy.realmSet$startedAt(sourceProxy.realmGet$startedAt());
            targetProxy.realmSet$finishedAt(sourceProxy.realmGet$finishedAt());
            // The linked interface is reused from the cache when it has already been copied;
            // otherwise it is copied or updated with the same update flag.
            ChecklistInterface checklistInterfaceObj = sourceProxy.realmGet$checklistInterface();
            if (checklistInterfaceObj == null) {
                targetProxy.realmSet$checklistInterface(null);
            } else {
                ChecklistInterface cachechecklistInterface = (ChecklistInterface) cache.get(checklistInterfaceObj);
                if (cachechecklistInterface != null) {
                    targetProxy.realmSet$checklistInterface(cachechecklistInterface);
                } else {
                    targetProxy.realmSet$checklistInterface(ChecklistInterfaceRealmProxy.copyOrUpdate(realm, checklistInterfaceObj, update, cache));
                }
            }
            // A null source list is skipped. Otherwise the target list is cleared and filled in
            // source order, with each step taken from the cache or copied with the same update
            // flag.
            RealmList<ChecklistStep> checklistStepsList = sourceProxy.realmGet$checklistSteps();
            if (checklistStepsList != null) {
                RealmList<ChecklistStep> checklistStepsRealmList = targetProxy.realmGet$checklistSteps();
                checklistStepsRealmList.clear();
                for (int i = 0; i < checklistStepsList.size(); i++) {
                    ChecklistStep checklistStepsItem = checklistStepsList.get(i);
                    ChecklistStep cachechecklistSteps = (ChecklistStep) cache.get(checklistStepsItem);
                    if (cachechecklistSteps != null) {
                        checklistStepsRealmList.add(cachechecklistSteps);
                    } else {
                        checklistStepsRealmList.add(ChecklistStepRealmProxy.copyOrUpdate(realm, checklistStepsItem, update, cache));
                    }
                }
            }
            // Coordinates and slugs are copied after the links. Their order has no effect because
            // they are independent columns.
            targetProxy.realmSet$startLat(sourceProxy.realmGet$startLat());
            targetProxy.realmSet$startLng(sourceProxy.realmGet$startLng());
            targetProxy.realmSet$finishLat(sourceProxy.realmGet$finishLat());
            targetProxy.realmSet$finishLng(sourceProxy.realmGet$finishLng());
            targetProxy.realmSet$slug(sourceProxy.realmGet$slug());
            targetProxy.realmSet$eventSlug(sourceProxy.realmGet$eventSlug());
            return realmObject;
        }
    }

    /**
     * Writes the object's fields straight into a new table row through native calls and returns
     * its row index. An object already managed in this realm returns its row index without any
     * write. A row with the same id is not reused; it is reported as a duplicate key.
     */
    public static long insert(Realm realm, Checklist object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Checklist.class);
        long tableNativePtr = table.getNativePtr();
        ChecklistColumnInfo columnInfo = (ChecklistColumnInfo) realm.getSchema().getColumnInfo(Checklist.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChecklistRealmProxyInterface objProxy = (ChecklistRealmProxyInterface) object;
        // The value is boxed from a primitive long, so it is never null here and the id lookup
        // always runs.
        Long primaryKeyValue = objProxy.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, objProxy.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, objProxy.realmGet$id());
        } else {
            // An existing row with this id is not overwritten, and the duplicate key is reported
            // through Table.throwDuplicatePrimaryKeyException.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before links are followed, so a link back to this object
        // resolves to this row.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistInterfaceIdIndex, rowIndex, objProxy.realmGet$checklistInterfaceId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mapIdIndex, rowIndex, objProxy.realmGet$mapId(), false);
        // Null strings are skipped instead of written, so those columns keep whatever value the
        // new row started with.
        java.lang.String realmGet$mapName = objProxy.realmGet$mapName();
        if (realmGet$mapName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mapNameIndex, rowIndex, realmGet$mapName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIdIndex, rowIndex, objProxy.realmGet$storeId(), false);
        java.lang.String realmGet$storeName = objProxy.realmGet$storeName();
        if (realmGet$storeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeNameIndex, rowIndex, realmGet$storeName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, objProxy.realmGet$infrastructureId(), false);
        java.lang.String realmGet$infrastructureName = objProxy.realmGet$infrastructureName();
        if (realmGet$infrastructureName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, realmGet$infrastructureName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.serviceIdIndex, rowIndex, objProxy.realmGet$serviceId(), false);
        java.lang.String realmGet$serviceName = objProxy.realmGet$serviceName();
        if (realmGet$serviceName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, realmGet$serviceName, false);
        }
        java.lang.String realmGet$productId = objProxy.realmGet$productId();
        if (realmGet$productId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
        }
        java.lang.String realmGet$globalGradePercentage = objProxy.realmGet$globalGradePercentage();
        if (realmGet$globalGradePercentage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.globalGradePercentageIndex, rowIndex, realmGet$globalGradePercentage, false);
        }
        java.lang.String realmGet$startedAt = objProxy.realmGet$startedAt();
        if (realmGet$startedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startedAtIndex, rowIndex, realmGet$startedAt, false);
        }
        java.lang.String realmGet$finishedAt = objProxy.realmGet$finishedAt();
        if (realmGet$finishedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, realmGet$finishedAt, false);
        }

        // The linked interface's row index comes from the cache when it has already been inserted.
        // Otherwise it is inserted recursively and the link is set to the index that insert
        // returned.
        ChecklistInterface checklistInterfaceObj = objProxy.realmGet$checklistInterface();
        if (checklistInterfaceObj != null) {
            Long checklistInterfaceNextObj = cache.get(checklistInterfaceObj);
            if (checklistInterfaceNextObj == null) {
                checklistInterfaceNextObj = ChecklistInterfaceRealmProxy.insert(realm, checklistInterfaceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.checklistInterfaceIndex, rowIndex, checklistInterfaceNextObj, false);
        }

        RealmList<ChecklistStep> checklistStepsList = objProxy.realmGet$checklistSteps();
        if (checklistStepsList != null) {
            // An OsList over the new row's step column. Each item's row index, taken from the
            // cache or from a recursive insert, is appended in source order.
            OsList checklistStepsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistStepsIndex);
            for (ChecklistStep checklistStepsItem : checklistStepsList) {
                Long checklistStepsNextObj = cache.get(checklistStepsItem);
                if (checklistStepsNextObj == null) {
                    checklistStepsNextObj = ChecklistStepRealmProxy.insert(realm, checklistStepsItem, cache);
                }
                checklistStepsOsList.addRow(checklistStepsNextObj);
            }
        }

        // The double columns are always written because they cannot be null.
        Table.nativeSetDouble(tableNativePtr, columnInfo.startLatIndex, rowIndex, objProxy.realmGet$startLat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.startLngIndex, rowIndex, objProxy.realmGet$startLng(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatIndex, rowIndex, objProxy.realmGet$finishLat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.finishLngIndex, rowIndex, objProxy.realmGet$finishLng(), false);
        java.lang.String realmGet$slug = objProxy.realmGet$slug();
        if (realmGet$slug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGet$slug, false);
        }
        java.lang.String realmGet$eventSlug = objProxy.realmGet$eventSlug();
        if (realmGet$eventSlug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventSlugIndex, rowIndex, realmGet$eventSlug, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert, sharing one table, native pointer and column info for the whole
     * iterator. Objects already in the cache are skipped, and objects managed in this realm are
     * recorded with their row index and otherwise left as is. Every other object goes through the
     * same duplicate-id check and column writes as the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Checklist.class);
        long tableNativePtr = table.getNativePtr();
        ChecklistColumnInfo columnInfo = (ChecklistColumnInfo) realm.getSchema().getColumnInfo(Checklist.class);
        long pkColumnIndex = columnInfo.idIndex;
        Checklist object = null;
        while (objects.hasNext()) {
            object = (Checklist) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            ChecklistRealmProxyInterface objProxy = (ChecklistRealmProxyInterface) object;
            // Boxed from a primitive long, so never null, and each object is looked up by id.
            Long primaryKeyValue = objProxy.realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, objProxy.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, objProxy.realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // The cache entry is stored before links are followed. Later iterations and the
            // recursive calls then treat this object as already inserted.
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.checklistInterfaceIdIndex, rowIndex, objProxy.realmGet$checklistInterfaceId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mapIdIndex, rowIndex, objProxy.realmGet$mapId(), false);
            java.lang.String realmGet$mapName = objProxy.realmGet$mapName();
            if (realmGet$mapName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mapNameIndex, rowIndex, realmGet$mapName, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.storeIdIndex, rowIndex, objProxy.realmGet$storeId(), false);
            java.lang.String realmGet$storeName = objProxy.realmGet$storeName();
            if (realmGet$storeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.storeNameIndex, rowIndex, realmGet$storeName, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, objProxy.realmGet$infrastructureId(), false);
            java.lang.String realmGet$infrastructureName = objProxy.realmGet$infrastructureName();
            if (realmGet$infrastructureName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, realmGet$infrastructureName, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.serviceIdIndex, rowIndex, objProxy.realmGet$serviceId(), false);
            java.lang.String realmGet$serviceName = objProxy.realmGet$serviceName();
            if (realmGet$serviceName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, realmGet$serviceName, false);
            }
            java.lang.String realmGet$productId = objProxy.realmGet$productId();
            if (realmGet$productId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
            }
            java.lang.String realmGet$globalGradePercentage = objProxy.realmGet$globalGradePercentage();
            if (realmGet$globalGradePercentage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.globalGradePercentageIndex, rowIndex, realmGet$globalGradePercentage, false);
            }
            java.lang.String realmGet$startedAt = objProxy.realmGet$startedAt();
            if (realmGet$startedAt != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.startedAtIndex, rowIndex, realmGet$startedAt, false);
            }
            java.lang.String realmGet$finishedAt = objProxy.realmGet$finishedAt();
            if (realmGet$finishedAt != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, realmGet$finishedAt, false);
            }

            ChecklistInterface checklistInterfaceObj = objProxy.realmGet$checklistInterface();
            if (checklistInterfaceObj != null) {
                Long checklistInterfaceNextObj = cache.get(checklistInterfaceObj);
                if (checklistInterfaceNextObj == null) {
                    checklistInterfaceNextObj = ChecklistInterfaceRealmProxy.insert(realm, checklistInterfaceObj, cache);
                }
                // Sets the link through the Table object, while the single-object insert uses the
                // native static call.
                table.setLink(columnInfo.checklistInterfaceIndex, rowIndex, checklistInterfaceNextObj, false);
            }

            RealmList<ChecklistStep> checklistStepsList = objProxy.realmGet$checklistSteps();
            if (checklistStepsList != null) {
                // The step links are appended to the new row's list in iteration order.
                OsList checklistStepsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistStepsIndex);
                for (ChecklistStep checklistStepsItem : checklistStepsList) {
                    Long checklistStepsNextObj = cache.get(checklistStepsItem);
                    if (checklistStepsNextObj == null) {
                        checklistStepsNextObj = ChecklistStepRealmProxy.insert(realm, checklistStepsItem, cache);
                    }
                    checklistStepsOsList.addRow(checklistStepsNextObj);
                }
            }

            Table.nativeSetDouble(tableNativePtr, columnInfo.startLatIndex, rowIndex, objProxy.realmGet$startLat(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLngIndex, rowIndex, objProxy.realmGet$startLng(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatIndex, rowIndex, objProxy.realmGet$finishLat(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLngIndex, rowIndex, objProxy.realmGet$finishLng(), false);
            java.lang.String realmGet$slug = objProxy.realmGet$slug();
            if (realmGet$slug != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGet$slug, false);
            }
            java.lang.String realmGet$eventSlug = objProxy.realmGet$eventSlug();
            if (realmGet$eventSlug != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventSlugIndex, rowIndex, realmGet$eventSlug, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and overwritten instead of reported as a
     * duplicate. Every column is written: null strings become setNull, a null interface removes
     * the link, and the step list is rebuilt to match. The result is that the stored row mirrors
     * the object exactly.
     */
    public static long insertOrUpdate(Realm realm, Checklist object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Checklist.class);
        long tableNativePtr = table.getNativePtr();
        ChecklistColumnInfo columnInfo = (ChecklistColumnInfo) realm.getSchema().getColumnInfo(Checklist.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChecklistRealmProxyInterface objProxy = (ChecklistRealmProxyInterface) object;
        long rowIndex = -1L;
        // Long.valueOf never yields null, so the lookup always runs and a missing row creates a
        // new one keyed by the id.
        if (Long.valueOf(objProxy.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, objProxy.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Long.valueOf(objProxy.realmGet$id()));
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistInterfaceIdIndex, rowIndex, objProxy.realmGet$checklistInterfaceId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mapIdIndex, rowIndex, objProxy.realmGet$mapId(), false);
        java.lang.String realmGet$mapName = objProxy.realmGet$mapName();
        if (realmGet$mapName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mapNameIndex, rowIndex, realmGet$mapName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mapNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIdIndex, rowIndex, objProxy.realmGet$storeId(), false);
        java.lang.String realmGet$storeName = objProxy.realmGet$storeName();
        if (realmGet$storeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeNameIndex, rowIndex, realmGet$storeName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storeNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, objProxy.realmGet$infrastructureId(), false);
        java.lang.String realmGet$infrastructureName = objProxy.realmGet$infrastructureName();
        if (realmGet$infrastructureName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, realmGet$infrastructureName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.serviceIdIndex, rowIndex, objProxy.realmGet$serviceId(), false);
        java.lang.String realmGet$serviceName = objProxy.realmGet$serviceName();
        if (realmGet$serviceName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, realmGet$serviceName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, false);
        }
        java.lang.String realmGet$productId = objProxy.realmGet$productId();
        if (realmGet$productId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productIdIndex, rowIndex, false);
        }
        java.lang.String realmGet$globalGradePercentage = objProxy.realmGet$globalGradePercentage();
        if (realmGet$globalGradePercentage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.globalGradePercentageIndex, rowIndex, realmGet$globalGradePercentage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.globalGradePercentageIndex, rowIndex, false);
        }
        java.lang.String realmGet$startedAt = objProxy.realmGet$startedAt();
        if (realmGet$startedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startedAtIndex, rowIndex, realmGet$startedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startedAtIndex, rowIndex, false);
        }
        java.lang.String realmGet$finishedAt = objProxy.realmGet$finishedAt();
        if (realmGet$finishedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, realmGet$finishedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, false);
        }

        ChecklistInterface checklistInterfaceObj = objProxy.realmGet$checklistInterface();
        if (checklistInterfaceObj != null) {
            Long checklistInterfaceNextObj = cache.get(checklistInterfaceObj);
            if (checklistInterfaceNextObj == null) {
                checklistInterfaceNextObj = ChecklistInterfaceRealmProxy.insertOrUpdate(realm, checklistInterfaceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.checklistInterfaceIndex, rowIndex, checklistInterfaceNextObj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.checklistInterfaceIndex, rowIndex);
        }

        // Example for the step list below: 3 source steps over a stored list of 3 are written with
        // setRow at indices 0 to 2. 3 source steps over a stored list of 5 trigger removeAll and
        // then three addRow calls. A null source list leaves the list empty.
        OsList checklistStepsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistStepsIndex);
        RealmList<ChecklistStep> checklistStepsList = objProxy.realmGet$checklistSteps();
        if (checklistStepsList != null && checklistStepsList.size() == checklistStepsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = checklistStepsList.size();
            for (int i = 0; i < objects; i++) {
                ChecklistStep checklistStepsItem = checklistStepsList.get(i);
                Long checklistStepsNextObj = cache.get(checklistStepsItem);
                if (checklistStepsNextObj == null) {
                    checklistStepsNextObj = ChecklistStepRealmProxy.insertOrUpdate(realm, checklistStepsItem, cache);
                }
                checklistStepsOsList.setRow(i, checklistStepsNextObj);
            }
        } else {
            checklistStepsOsList.removeAll();
            if (checklistStepsList != null) {
                for (ChecklistStep checklistStepsItem : checklistStepsList) {
                    Long checklistStepsNextObj = cache.get(checklistStepsItem);
                    if (checklistStepsNextObj == null) {
                        checklistStepsNextObj = ChecklistStepRealmProxy.insertOrUpdate(realm, checklistStepsItem, cache);
                    }
                    checklistStepsOsList.addRow(checklistStepsNextObj);
                }
            }
        }

        // Required doubles are always overwritten.
        Table.nativeSetDouble(tableNativePtr, columnInfo.startLatIndex, rowIndex, objProxy.realmGet$startLat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.startLngIndex, rowIndex, objProxy.realmGet$startLng(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatIndex, rowIndex, objProxy.realmGet$finishLat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.finishLngIndex, rowIndex, objProxy.realmGet$finishLng(), false);
        // slug and eventSlug are cleared to null on the reused row when the object holds null.
        java.lang.String realmGet$slug = objProxy.realmGet$slug();
        if (realmGet$slug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGet$slug, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.slugIndex, rowIndex, false);
        }
        java.lang.String realmGet$eventSlug = objProxy.realmGet$eventSlug();
        if (realmGet$eventSlug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventSlugIndex, rowIndex, realmGet$eventSlug, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventSlugIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Cached objects are skipped, and objects managed in this realm
     * only record their row index. Each remaining object updates the row with its id, or a new row
     * when none exists, with every column overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Checklist.class);
        long tableNativePtr = table.getNativePtr();
        ChecklistColumnInfo columnInfo = (ChecklistColumnInfo) realm.getSchema().getColumnInfo(Checklist.class);
        long pkColumnIndex = columnInfo.idIndex;
        Checklist object = null;
        while (objects.hasNext()) {
            object = (Checklist) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            ChecklistRealmProxyInterface objProxy = (ChecklistRealmProxyInterface) object;
            long rowIndex = -1L;
            // Always true, since Long.valueOf never returns null, so every remaining object is
            // looked up by id.
            if (Long.valueOf(objProxy.realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, objProxy.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, objProxy.realmGet$id());
            }
            // Cached before links are followed, so links from later objects or nested steps back
            // to this one find its row index.
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.checklistInterfaceIdIndex, rowIndex, objProxy.realmGet$checklistInterfaceId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mapIdIndex, rowIndex, objProxy.realmGet$mapId(), false);
            java.lang.String realmGet$mapName = objProxy.realmGet$mapName();
            if (realmGet$mapName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mapNameIndex, rowIndex, realmGet$mapName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mapNameIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.storeIdIndex, rowIndex, objProxy.realmGet$storeId(), false);
            java.lang.String realmGet$storeName = objProxy.realmGet$storeName();
            if (realmGet$storeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.storeNameIndex, rowIndex, realmGet$storeName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.storeNameIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, objProxy.realmGet$infrastructureId(), false);
            java.lang.String realmGet$infrastructureName = objProxy.realmGet$infrastructureName();
            if (realmGet$infrastructureName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, realmGet$infrastructureName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.serviceIdIndex, rowIndex, objProxy.realmGet$serviceId(), false);
            java.lang.String realmGet$serviceName = objProxy.realmGet$serviceName();
            if (realmGet$serviceName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, realmGet$serviceName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serviceNameIndex, rowIndex, false);
            }
            java.lang.String realmGet$productId = objProxy.realmGet$productId();
            if (realmGet$productId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productIdIndex, rowIndex, false);
            }
            java.lang.String realmGet$globalGradePercentage = objProxy.realmGet$globalGradePercentage();
            if (realmGet$globalGradePercentage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.globalGradePercentageIndex, rowIndex, realmGet$globalGradePercentage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.globalGradePercentageIndex, rowIndex, false);
            }
            java.lang.String realmGet$startedAt = objProxy.realmGet$startedAt();
            if (realmGet$startedAt != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.startedAtIndex, rowIndex, realmGet$startedAt, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startedAtIndex, rowIndex, false);
            }
            java.lang.String realmGet$finishedAt = objProxy.realmGet$finishedAt();
            if (realmGet$finishedAt != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, realmGet$finishedAt, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.finishedAtIndex, rowIndex, false);
            }

            // Missing links are cleared on reused rows rather than left stale.
            ChecklistInterface checklistInterfaceObj = objProxy.realmGet$checklistInterface();
            if (checklistInterfaceObj != null) {
                Long checklistInterfaceNextObj = cache.get(checklistInterfaceObj);
                if (checklistInterfaceNextObj == null) {
                    checklistInterfaceNextObj = ChecklistInterfaceRealmProxy.insertOrUpdate(realm, checklistInterfaceObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.checklistInterfaceIndex, rowIndex, checklistInterfaceNextObj, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.checklistInterfaceIndex, rowIndex);
            }

            // The stored step list is rewritten in place when sizes match and rebuilt otherwise,
            // as in the single-object form.
            OsList checklistStepsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistStepsIndex);
            RealmList<ChecklistStep> checklistStepsList = objProxy.realmGet$checklistSteps();
            if (checklistStepsList != null && checklistStepsList.size() == checklistStepsOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int size = checklistStepsList.size();
                for (int i = 0; i < size; i++) {
                    ChecklistStep checklistStepsItem = checklistStepsList.get(i);
                    Long checklistStepsNextObj = cache.get(checklistStepsItem);
                    if (checklistStepsNextObj == null) {
                        checklistStepsNextObj = ChecklistStepRealmProxy.insertOrUpdate(realm, checklistStepsItem, cache);
                    }
                    checklistStepsOsList.setRow(i, checklistStepsNextObj);
                }
            } else {
                checklistStepsOsList.removeAll();
                if (checklistStepsList != null) {
                    for (ChecklistStep checklistStepsItem : checklistStepsList) {
                        Long checklistStepsNextObj = cache.get(checklistStepsItem);
                        if (checklistStepsNextObj == null) {
                            checklistStepsNextObj = ChecklistStepRealmProxy.insertOrUpdate(realm, checklistStepsItem, cache);
                        }
                        checklistStepsOsList.addRow(checklistStepsNextObj);
                    }
                }
            }

            // Coordinates are required doubles and are written on every pass.
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLatIndex, rowIndex, objProxy.realmGet$startLat(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.startLngIndex, rowIndex, objProxy.realmGet$startLng(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLatIndex, rowIndex, objProxy.realmGet$finishLat(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.finishLngIndex, rowIndex, objProxy.realmGet$finishLng(), false);
            java.lang.String realmGet$slug = objProxy.realmGet$slug();
            if (realmGet$slug != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGet$slug, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.slugIndex, rowIndex, false);
            }
            // eventSlug is the last column written for each object in the batch.
            java.lang.String realmGet$eventSlug = objProxy.realmGet$eventSlug();
            if (realmGet$eventSlug != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.eventSlugIndex, rowIndex, realmGet$eventSlug, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.eventSlugIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Checklist, following links up to maxDepth. It returns
     * null for a null object or when currentDepth exceeds maxDepth. The cache maps each managed
     * object to its copy and the shallowest depth at which it has been filled, so shared and
     * cyclic references map to one unmanaged object.
     */
    public static Checklist createDetachedCopy(Checklist realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Checklist unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Checklist();
            // A newly seen object is cached before its links are copied, so a cycle that returns
            // to it gets this same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Checklist) cachedObject.object;
            }
            // Refills the cached copy because this visit is shallower and can reach further.
            // Example: with maxDepth 1, an object first reached at depth 1 gets a null step list.
            // Reaching it again at depth 0 refills the same copy with its steps at depth 1.
            unmanagedObject = (Checklist) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ChecklistRealmProxyInterface unmanagedCopy = (ChecklistRealmProxyInterface) unmanagedObject;
        ChecklistRealmProxyInterface realmSource = (ChecklistRealmProxyInterface) realmObject;
        // unmanagedCopy is a plain Checklist, not this proxy class, so setting the id here does
        // not take the read-only path of ChecklistRealmProxy.realmSet$id.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$checklistInterfaceId(realmSource.realmGet$checklistInterfaceId());
        unmanagedCopy.realmSet$mapId(realmSource.realmGet$mapId());
        unmanagedCopy.realmSet$mapName(realmSource.realmGet$mapName());
        unmanagedCopy.realmSet$storeId(realmSource.realmGet$storeId());
        unmanagedCopy.realmSet$storeName(realmSource.realmGet$storeName());
        unmanagedCopy.realmSet$infrastructureId(realmSource.realmGet$infrastructureId());
        unmanagedCopy.realmSet$infrastructureName(realmSource.realmGet$infrastructureName());
        unmanagedCopy.realmSet$serviceId(realmSource.realmGet$serviceId());
        unmanagedCopy.realmSet$serviceName(realmSource.realmGet$serviceName());
        unmanagedCopy.realmSet$productId(realmSource.realmGet$productId());
        unmanagedCopy.realmSet$globalGradePercentage(realmSource.realmGet$globalGradePercentage());
        unmanagedCopy.realmSet$startedAt(realmSource.realmGet$startedAt());
        unmanagedCopy.realmSet$finishedAt(realmSource.realmGet$finishedAt());

        // Deep copy of checklistInterface
        ChecklistInterface checklistInterfaceObj = realmSource.realmGet$checklistInterface();
        // The linked interface is copied one level deeper. It comes back null when that depth
        // exceeds maxDepth.
        unmanagedCopy.realmSet$checklistInterface(ChecklistInterfaceRealmProxy.createDetachedCopy(checklistInterfaceObj, currentDepth + 1, maxDepth, cache));

        // Deep copy of checklistSteps
        if (currentDepth == maxDepth) {
            // At the depth limit the step list is set to null instead of being copied, so the
            // copy's list is null rather than empty.
            unmanagedCopy.realmSet$checklistSteps(null);
        } else {
            RealmList<ChecklistStep> managedcheckliststepsList = realmSource.realmGet$checklistSteps();
            // The new list is attached to the copy before it is filled, and each step is copied at
            // the next depth. A step beyond the limit comes back null and is still added.
            RealmList<ChecklistStep> unmanagedcheckliststepsList = new RealmList<ChecklistStep>();
            unmanagedCopy.realmSet$checklistSteps(unmanagedcheckliststepsList);
            int nextDepth = currentDepth + 1;
            int size = managedcheckliststepsList.size();
            for (int i = 0; i < size; i++) {
                ChecklistStep item = ChecklistStepRealmProxy.createDetachedCopy(managedcheckliststepsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcheckliststepsList.add(item);
            }
        }
        // Scalar fields after the links are copied whatever the depth, because they need no
        // recursion.
        unmanagedCopy.realmSet$startLat(realmSource.realmGet$startLat());
        unmanagedCopy.realmSet$startLng(realmSource.realmGet$startLng());
        unmanagedCopy.realmSet$finishLat(realmSource.realmGet$finishLat());
        unmanagedCopy.realmSet$finishLng(realmSource.realmGet$finishLng());
        unmanagedCopy.realmSet$slug(realmSource.realmGet$slug());
        unmanagedCopy.realmSet$eventSlug(realmSource.realmGet$eventSlug());
        return unmanagedObject;
    }

    /**
     * Overwrites every field except id of an existing managed object with the values from
     * newObject, and returns the managed object. Links are resolved through the cache or by
     * copyOrUpdate with update forced to true, so linked objects with known ids are updated too.
     */
    static Checklist update(Realm realm, Checklist realmObject, Checklist newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ChecklistRealmProxyInterface realmObjectProxy = (ChecklistRealmProxyInterface) realmObject;
        ChecklistRealmProxyInterface newObjectProxy = (ChecklistRealmProxyInterface) newObject;
        realmObjectProxy.realmSet$checklistInterfaceId(newObjectProxy.realmGet$checklistInterfaceId());
        realmObjectProxy.realmSet$mapId(newObjectProxy.realmGet$mapId());
        realmObjectProxy.realmSet$mapName(newObjectProxy.realmGet$mapName());
        realmObjectProxy.realmSet$storeId(newObjectProxy.realmGet$storeId());
        realmObjectProxy.realmSet$storeName(newObjectProxy.realmGet$storeName());
        realmObjectProxy.realmSet$infrastructureId(newObjectProxy.realmGet$infrastructureId());
        realmObjectProxy.realmSet$infrastructureName(newObjectProxy.realmGet$infrastructureName());
        realmObjectProxy.realmSet$serviceId(newObjectProxy.realmGet$serviceId());
        realmObjectProxy.realmSet$serviceName(newObjectProxy.realmGet$serviceName());
        realmObjectProxy.realmSet$productId(newObjectProxy.realmGet$productId());
        realmObjectProxy.realmSet$globalGradePercentage(newObjectProxy.realmGet$globalGradePercentage());
        realmObjectProxy.realmSet$startedAt(newObjectProxy.realmGet$startedAt());
        realmObjectProxy.realmSet$finishedAt(newObjectProxy.realmGet$finishedAt());
        // A null interface in the source removes the link on the managed object.
        ChecklistInterface checklistInterfaceObj = newObjectProxy.realmGet$checklistInterface();
        if (checklistInterfaceObj != null) {
            ChecklistInterface cachechecklistInterface = (ChecklistInterface) cache.get(checklistInterfaceObj);
            if (cachechecklistInterface != null) {
                realmObjectProxy.realmSet$checklistInterface(cachechecklistInterface);
            } else {
                realmObjectProxy.realmSet$checklistInterface(ChecklistInterfaceRealmProxy.copyOrUpdate(realm, checklistInterfaceObj, true, cache));
            }
        } else {
            realmObjectProxy.realmSet$checklistInterface(null);
        }
        RealmList<ChecklistStep> checklistStepsList = newObjectProxy.realmGet$checklistSteps();
        RealmList<ChecklistStep> checklistStepsRealmList = realmObjectProxy.realmGet$checklistSteps();
        // With equal sizes, the elements are replaced position by position.
        if (checklistStepsList != null && checklistStepsList.size() == checklistStepsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = checklistStepsList.size();
            for (int i = 0; i < objects; i++) {
                ChecklistStep checklistStepsItem = checklistStepsList.get(i);
                ChecklistStep cachechecklistSteps = (ChecklistStep) cache.get(checklistStepsItem);
                if (cachechecklistSteps != null) {
                    checklistStepsRealmList.set(i, cachechecklistSteps);
                } else {
                    checklistStepsRealmList.set(i, ChecklistStepRealmProxy.copyOrUpdate(realm, checklistStepsItem, true, cache));
                }
            }
        } else {
            // Sizes differ or the source list is null, so the managed list is emptied first. A
            // null source leaves it empty, and any other source is appended in order.
            checklistStepsRealmList.clear();
            if (checklistStepsList != null) {
                for (int i = 0; i < checklistStepsList.size(); i++) {
                    ChecklistStep checklistStepsItem = checklistStepsList.get(i);
                    ChecklistStep cachechecklistSteps = (ChecklistStep) cache.get(checklistStepsItem);
                    if (cachechecklistSteps != null) {
                        checklistStepsRealmList.add(cachechecklistSteps);
                    } else {
                        checklistStepsRealmList.add(ChecklistStepRealmProxy.copyOrUpdate(realm, checklistStepsItem, true, cache));
                    }
                }
            }
        }
        // The remaining scalar columns are overwritten last, using the normal validated setters.
        realmObjectProxy.realmSet$startLat(newObjectProxy.realmGet$startLat());
        realmObjectProxy.realmSet$startLng(newObjectProxy.realmGet$startLng());
        realmObjectProxy.realmSet$finishLat(newObjectProxy.realmGet$finishLat());
        realmObjectProxy.realmSet$finishLng(newObjectProxy.realmGet$finishLng());
        realmObjectProxy.realmSet$slug(newObjectProxy.realmGet$slug());
        realmObjectProxy.realmSet$eventSlug(newObjectProxy.realmGet$eventSlug());
        return realmObject;
    }

    /**
     * Describes the managed object as text. A proxy whose object is no longer valid yields
     * "Invalid object" without touching the row. Otherwise each field appears as {name:value},
     * null strings print as "null", and the link prints only its type name or "null". The step
     * list prints only its size, for example {checklistSteps:RealmList<ChecklistStep>[3]}.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Checklist = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checklistInterfaceId:");
        stringBuilder.append(realmGet$checklistInterfaceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mapId:");
        stringBuilder.append(realmGet$mapId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mapName:");
        stringBuilder.append(realmGet$mapName() != null ? realmGet$mapName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeId:");
        stringBuilder.append(realmGet$storeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeName:");
        stringBuilder.append(realmGet$storeName() != null ? realmGet$storeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{infrastructureId:");
        stringBuilder.append(realmGet$infrastructureId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{infrastructureName:");
        stringBuilder.append(realmGet$infrastructureName() != null ? realmGet$infrastructureName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceId:");
        stringBuilder.append(realmGet$serviceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceName:");
        stringBuilder.append(realmGet$serviceName() != null ? realmGet$serviceName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId() != null ? realmGet$productId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{globalGradePercentage:");
        stringBuilder.append(realmGet$globalGradePercentage() != null ? realmGet$globalGradePercentage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startedAt:");
        stringBuilder.append(realmGet$startedAt() != null ? realmGet$startedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishedAt:");
        stringBuilder.append(realmGet$finishedAt() != null ? realmGet$finishedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checklistInterface:");
        stringBuilder.append(realmGet$checklistInterface() != null ? "ChecklistInterface" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checklistSteps:");
        stringBuilder.append("RealmList<ChecklistStep>[").append(realmGet$checklistSteps().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startLat:");
        stringBuilder.append(realmGet$startLat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startLng:");
        stringBuilder.append(realmGet$startLng());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishLat:");
        stringBuilder.append(realmGet$finishLat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishLng:");
        stringBuilder.append(realmGet$finishLng());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{slug:");
        stringBuilder.append(realmGet$slug() != null ? realmGet$slug() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventSlug:");
        stringBuilder.append(realmGet$eventSlug() != null ? realmGet$eventSlug() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the row binding. Other proxies read it in checkValidObject calls and to get this
     * object's row index when linking to it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash identifies the row, not the field values: it combines the realm file path, the
     * table name and the row index. The index is folded with (int)(rowIndex ^ (rowIndex >>> 32)),
     * so for row 5 that term is 5. Two proxies on the same row therefore hash alike even if they
     * are separate instances.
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
     * Two proxies are equal when they are the same class and point to the same realm path, table
     * name and row index. Field contents are never compared, so two different rows with identical
     * values are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChecklistRealmProxy aChecklist = (ChecklistRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aChecklist.proxyState.getRealm$realm().getPath();
        // Paths are compared with null handling: two null paths count as equal, and a null path
        // against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aChecklist.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last and settles equality for proxies that share a realm and
        // table.
        if (proxyState.getRow$realm().getIndex() != aChecklist.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
