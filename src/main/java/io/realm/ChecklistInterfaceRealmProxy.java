/*
 * Maps the ChecklistInterface model onto one row of a Realm table. Each realmGet$/realmSet$
 * accessor on the proxy reads or writes one column of the bound row, using column indexes that
 * ChecklistInterfaceColumnInfo looks up once from the schema. A proxy gets its realm, row, column
 * info and construction options from BaseRealm.objectContext in realm$injectObjectContext, and its
 * setters act differently until construction is finished. Static methods move whole objects in and
 * out of the table: from JSON objects or streams, by copying or updating unmanaged instances, by
 * native inserts keyed by row index, and by making detached unmanaged copies down to a chosen
 * depth. The copy, insert and detach methods share a per-call cache map, so a source object
 * reached through several links becomes one row, and list fields recurse into the
 * ChecklistSectionInterface, ChecklistTag and RealmLong proxies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistTag;
import cl.bribetor.aim_manager.models.checklist.RealmLong;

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
 * Subclass that the realm hands back for managed ChecklistInterface objects, as the casts of
 * realm.createObjectInternal results below show. Every accessor goes through proxyState's row
 * instead of Java fields. Equality and hashing depend on realm path, table name and row index, not
 * on field values.
 */
@SuppressWarnings("all")
public class ChecklistInterfaceRealmProxy extends ChecklistInterface
    implements RealmObjectProxy, ChecklistInterfaceRealmProxyInterface {

    /**
     * Holds the native column index of every persisted ChecklistInterface field. Accessors read
     * columnInfo.xxxIndex on every call, so these values must match the schema of the open realm,
     * which is why they are looked up by name rather than fixed.
     */
    static final class ChecklistInterfaceColumnInfo extends ColumnInfo {
        /**
         * Each index field is filled once by the schema constructor and carried over unchanged by
         * the copy methods. A new persisted field needs a field here, an addColumnDetails call, a
         * line in copy(src, dst) and a raised column count.
         */
        long idIndex;
        long nameIndex;
        long iconIndex;
        long checklistCategoryIdIndex;
        long conceptIdIndex;
        long isForStoreIndex;
        long isForServiceIndex;
        long isForInfrastructureIndex;
        long isForProductIndex;
        long gradeMinIndex;
        long gradeMaxIndex;
        long expirationTimeIndex;
        long autogenerateIncidentIndex;
        long startLocationIndex;
        long finishLocationIndex;
        /**
         * The three list columns hold links to rows of other tables. Their index is passed to
         * Row.getModelList and to new OsList to reach a given row's link list.
         */
        long checklistSectionInterfacesIndex;
        long checklistTagsIndex;
        long mapIdsIndex;
        long addPhotoFromGalleryIndex;
        long versionIndex;
        long versionUpdateAtIndex;
        long readIndex;
        long createIndex;
        long updateIndex;
        long deleteIndex;
        long sectionWeightIndex;
        long downloadCompleteIndex;

        /**
         * Resolves every index by property name from the "ChecklistInterface" object schema.
         * addColumnDetails returns the column index for each name.
         */
        ChecklistInterfaceColumnInfo(OsSchemaInfo schemaInfo) {
            // The count given to the base class must equal the number of columns registered below,
            // which is 27.
            super(27);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChecklistInterface");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.iconIndex = addColumnDetails("icon", objectSchemaInfo);
            this.checklistCategoryIdIndex = addColumnDetails("checklistCategoryId", objectSchemaInfo);
            this.conceptIdIndex = addColumnDetails("conceptId", objectSchemaInfo);
            this.isForStoreIndex = addColumnDetails("isForStore", objectSchemaInfo);
            this.isForServiceIndex = addColumnDetails("isForService", objectSchemaInfo);
            this.isForInfrastructureIndex = addColumnDetails("isForInfrastructure", objectSchemaInfo);
            this.isForProductIndex = addColumnDetails("isForProduct", objectSchemaInfo);
            this.gradeMinIndex = addColumnDetails("gradeMin", objectSchemaInfo);
            this.gradeMaxIndex = addColumnDetails("gradeMax", objectSchemaInfo);
            this.expirationTimeIndex = addColumnDetails("expirationTime", objectSchemaInfo);
            this.autogenerateIncidentIndex = addColumnDetails("autogenerateIncident", objectSchemaInfo);
            this.startLocationIndex = addColumnDetails("startLocation", objectSchemaInfo);
            this.finishLocationIndex = addColumnDetails("finishLocation", objectSchemaInfo);
            this.checklistSectionInterfacesIndex = addColumnDetails("checklistSectionInterfaces", objectSchemaInfo);
            this.checklistTagsIndex = addColumnDetails("checklistTags", objectSchemaInfo);
            this.mapIdsIndex = addColumnDetails("mapIds", objectSchemaInfo);
            this.addPhotoFromGalleryIndex = addColumnDetails("addPhotoFromGallery", objectSchemaInfo);
            this.versionIndex = addColumnDetails("version", objectSchemaInfo);
            this.versionUpdateAtIndex = addColumnDetails("versionUpdateAt", objectSchemaInfo);
            this.readIndex = addColumnDetails("read", objectSchemaInfo);
            this.createIndex = addColumnDetails("create", objectSchemaInfo);
            this.updateIndex = addColumnDetails("update", objectSchemaInfo);
            this.deleteIndex = addColumnDetails("delete", objectSchemaInfo);
            this.sectionWeightIndex = addColumnDetails("sectionWeight", objectSchemaInfo);
            this.downloadCompleteIndex = addColumnDetails("downloadComplete", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor takes the mutability flag,
         * and copy(src, this) then duplicates every index so the new instance points at the same
         * columns as src.
         */
        ChecklistInterfaceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a separate ColumnInfo with identical indexes and passes the mutable flag through
         * to the base class.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ChecklistInterfaceColumnInfo(this, mutable);
        }

        /**
         * Moves all 27 indexes one by one. Both arguments are cast to this class, so any other
         * ColumnInfo subclass passed in throws ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ChecklistInterfaceColumnInfo src = (ChecklistInterfaceColumnInfo) rawSrc;
            final ChecklistInterfaceColumnInfo dst = (ChecklistInterfaceColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.iconIndex = src.iconIndex;
            dst.checklistCategoryIdIndex = src.checklistCategoryIdIndex;
            dst.conceptIdIndex = src.conceptIdIndex;
            dst.isForStoreIndex = src.isForStoreIndex;
            dst.isForServiceIndex = src.isForServiceIndex;
            dst.isForInfrastructureIndex = src.isForInfrastructureIndex;
            dst.isForProductIndex = src.isForProductIndex;
            dst.gradeMinIndex = src.gradeMinIndex;
            dst.gradeMaxIndex = src.gradeMaxIndex;
            dst.expirationTimeIndex = src.expirationTimeIndex;
            dst.autogenerateIncidentIndex = src.autogenerateIncidentIndex;
            dst.startLocationIndex = src.startLocationIndex;
            dst.finishLocationIndex = src.finishLocationIndex;
            dst.checklistSectionInterfacesIndex = src.checklistSectionInterfacesIndex;
            dst.checklistTagsIndex = src.checklistTagsIndex;
            dst.mapIdsIndex = src.mapIdsIndex;
            dst.addPhotoFromGalleryIndex = src.addPhotoFromGalleryIndex;
            dst.versionIndex = src.versionIndex;
            dst.versionUpdateAtIndex = src.versionUpdateAtIndex;
            dst.readIndex = src.readIndex;
            dst.createIndex = src.createIndex;
            dst.updateIndex = src.updateIndex;
            dst.deleteIndex = src.deleteIndex;
            dst.sectionWeightIndex = src.sectionWeightIndex;
            dst.downloadCompleteIndex = src.downloadCompleteIndex;
        }
    }

    /**
     * Built once at class load by createExpectedObjectSchemaInfo and returned by
     * getExpectedObjectSchemaInfo. It describes the table this proxy needs: property types,
     * nullability and the primary key.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Persisted field names in schema order, returned by getFieldNames. The list is wrapped as
     * unmodifiable, so callers share one list they cannot change.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Capacity 27 matches the names added below, one per column of
        // ChecklistInterfaceColumnInfo and in the same order.
        List<String> fieldNames = new ArrayList<String>(27);
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("icon");
        fieldNames.add("checklistCategoryId");
        fieldNames.add("conceptId");
        fieldNames.add("isForStore");
        fieldNames.add("isForService");
        fieldNames.add("isForInfrastructure");
        fieldNames.add("isForProduct");
        fieldNames.add("gradeMin");
        fieldNames.add("gradeMax");
        fieldNames.add("expirationTime");
        fieldNames.add("autogenerateIncident");
        fieldNames.add("startLocation");
        fieldNames.add("finishLocation");
        fieldNames.add("checklistSectionInterfaces");
        fieldNames.add("checklistTags");
        fieldNames.add("mapIds");
        fieldNames.add("addPhotoFromGallery");
        fieldNames.add("version");
        fieldNames.add("versionUpdateAt");
        fieldNames.add("read");
        fieldNames.add("create");
        fieldNames.add("update");
        fieldNames.add("delete");
        fieldNames.add("sectionWeight");
        fieldNames.add("downloadComplete");
        // Any add or remove on the returned list throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes for the realm this proxy belongs to. They come from the object context in
     * realm$injectObjectContext and are read by every accessor.
     */
    private ChecklistInterfaceColumnInfo columnInfo;
    /**
     * Binds this proxy to its realm and row and records the construction options. It stays null
     * until realm$injectObjectContext runs, and every accessor dereferences it without a check.
     */
    private ProxyState<ChecklistInterface> proxyState;
    /**
     * Lazily built RealmList wrappers over the bound row's link lists. They are cached in fields
     * so repeated getter calls return the same instance; the same holds for the tag and mapIds
     * caches below.
     */
    private RealmList<ChecklistSectionInterface> checklistSectionInterfacesRealmList;
    private RealmList<ChecklistTag> checklistTagsRealmList;
    private RealmList<RealmLong> mapIdsRealmList;

    /**
     * Only ends proxyState's construction phase. proxyState is dereferenced here with no null
     * check, so realm$injectObjectContext must already have run when this body executes. Setter
     * calls made before this point take their isUnderConstruction branch.
     */
    ChecklistInterfaceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies into this proxy the realm, row, column info, default-value flag and exclude list.
     * Creating code stores these with objectContext.set(...) just before calling the constructor,
     * as createOrUpdateUsingJsonObject and copyOrUpdate do inside try/finally.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the injection happen once only. After proxyState exists, a later call changes
        // nothing, so the bound row cannot be swapped by a later context.
        if (this.proxyState != null) {
            return;
        }

        // The context read here is the one the creating code filled, so these values bind this
        // proxy to that caller's realm and row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to hold a ChecklistInterfaceColumnInfo; a context set up
        // for another model class fails here with ClassCastException.
        this.columnInfo = (ChecklistInterfaceColumnInfo) context.getColumnInfo();
        // The ProxyState is created and then filled with the context values; the constructor body
        // later ends its construction phase with setConstructionFinished.
        this.proxyState = new ProxyState<ChecklistInterface>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made during construction are written to the row as defaults
        // or ignored. The JSON creation path asks createObjectInternal for true, while copy and
        // the update branches ask for false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of list fields whose setters must ignore construction-time values; the list
        // setters below check this list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the owning realm is still usable, then reads the primary-key column as a 64-bit
     * integer.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is read-only on a managed proxy. During construction the call does nothing;
     * after construction it always ends in an exception.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is the primary key.
        proxyState.getRealm$realm().checkIfValid();
        // The validity check runs first, so on an unusable realm that error surfaces instead of
        // this RealmException.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * name is a nullable string column in the schema, so a stored null comes back as null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Has two write paths. While the proxy is being constructed, the value goes through Table with
     * a trailing true that flags it as a default value. Afterwards it goes through the Row after a
     * validity check. Null is always written with setNull, never passed to setString.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the creator rejects defaults, values set during construction are dropped, and
            // the column keeps what row creation gave it until real values are copied in.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The last argument true marks this as a default-value write on the row being
                // created.
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction a write needs a usable realm. The Row setter then changes the
        // stored row directly, which Realm allows only inside a write transaction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$icon() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconIndex);
    }

    /**
     * Follows the same two-phase pattern as realmSet$name. Construction-time writes are flagged as
     * defaults or skipped when defaults are rejected; later writes need a valid realm, and null
     * stores null.
     */
    @Override
    public void realmSet$icon(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.iconIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.iconIndex, value);
        }
    }

    /**
     * Reads the long column with no null handling, because checklistCategoryId is declared
     * required in the schema.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$checklistCategoryId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.checklistCategoryIdIndex);
    }

    /**
     * A primitive long has no null case, so both phases write the value as given. During
     * construction the trailing true flags it as a default.
     */
    @Override
    public void realmSet$checklistCategoryId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.checklistCategoryIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.checklistCategoryIdIndex, value);
    }

    /**
     * Reads the required conceptId column as a long.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$conceptId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.conceptIdIndex);
    }

    /**
     * Same write pattern as realmSet$checklistCategoryId, applied to the conceptId column.
     */
    @Override
    public void realmSet$conceptId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.conceptIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.conceptIdIndex, value);
    }

    /**
     * Reads a required boolean column; there is no null state to handle.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isForStore() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isForStoreIndex);
    }

    /**
     * All boolean setters in this class share this pattern. During construction they are skipped
     * when defaults are rejected and otherwise written with the default flag; after construction
     * they write through the Row after a validity check.
     */
    @Override
    public void realmSet$isForStore(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isForStoreIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isForStoreIndex, value);
    }

    /**
     * Reads the required isForService boolean column.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isForService() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isForServiceIndex);
    }

    /**
     * Same boolean write pattern as realmSet$isForStore, for isForService.
     */
    @Override
    public void realmSet$isForService(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isForServiceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isForServiceIndex, value);
    }

    /**
     * Reads the required isForInfrastructure boolean column.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isForInfrastructure() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isForInfrastructureIndex);
    }

    /**
     * Same boolean write pattern, for isForInfrastructure.
     */
    @Override
    public void realmSet$isForInfrastructure(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isForInfrastructureIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isForInfrastructureIndex, value);
    }

    /**
     * Reads the required isForProduct boolean column.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isForProduct() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isForProductIndex);
    }

    /**
     * Same boolean write pattern, for isForProduct.
     */
    @Override
    public void realmSet$isForProduct(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isForProductIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isForProductIndex, value);
    }

    /**
     * Reads gradeMin as a double. gradeMin and gradeMax are stored separately, and nothing in this
     * class compares them.
     */
    @SuppressWarnings("cast")
    @Override
    public double realmGet$gradeMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.gradeMinIndex);
    }

    /**
     * No range check is made before setDouble, so any double, including NaN or an infinity, is
     * passed on as is.
     */
    @Override
    public void realmSet$gradeMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.gradeMinIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.gradeMinIndex, value);
    }

    /**
     * Reads gradeMax as a double from its own required column.
     */
    @SuppressWarnings("cast")
    @Override
    public double realmGet$gradeMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.gradeMaxIndex);
    }

    /**
     * Same double write pattern as realmSet$gradeMin, for gradeMax.
     */
    @Override
    public void realmSet$gradeMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.gradeMaxIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.gradeMaxIndex, value);
    }

    /**
     * expirationTime is stored in an INTEGER column, read as a long and narrowed to int. A stored
     * value outside the int range keeps only its low 32 bits: 4294967297 (2^32 + 1) comes back as
     * 1.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$expirationTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.expirationTimeIndex);
    }

    /**
     * The int widens to long for setLong, so every int value reads back unchanged through
     * realmGet$expirationTime.
     */
    @Override
    public void realmSet$expirationTime(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.expirationTimeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.expirationTimeIndex, value);
    }

    /**
     * Reads the required autogenerateIncident boolean column.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$autogenerateIncident() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.autogenerateIncidentIndex);
    }

    /**
     * Same boolean write pattern, for autogenerateIncident.
     */
    @Override
    public void realmSet$autogenerateIncident(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.autogenerateIncidentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.autogenerateIncidentIndex, value);
    }

    /**
     * Nullable string column; a stored null comes back as null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$startLocation() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.startLocationIndex);
    }

    /**
     * Same nullable-string write pattern as realmSet$name, for startLocation.
     */
    @Override
    public void realmSet$startLocation(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startLocationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.startLocationIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startLocationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.startLocationIndex, value);
        }
    }

    /**
     * Nullable string column, read like startLocation.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$finishLocation() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.finishLocationIndex);
    }

    /**
     * Same nullable-string write pattern, for finishLocation.
     */
    @Override
    public void realmSet$finishLocation(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.finishLocationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.finishLocationIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.finishLocationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.finishLocationIndex, value);
        }
    }

    /**
     * Returns a live RealmList backed by the row's link list. The first call builds it from
     * getModelList and caches it; later calls return the cached instance, so every holder sees the
     * same list.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<ChecklistSectionInterface> realmGet$checklistSectionInterfaces() {
        // The validity check runs even when the cached list is returned, so an unusable realm is
        // reported before the list is handed out.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (checklistSectionInterfacesRealmList != null) {
            return checklistSectionInterfacesRealmList;
        } else {
            // getModelList gives the native link list of this row at the
            // checklistSectionInterfaces column. The RealmList wraps it with the element class and
            // realm it needs to build proxies for its items.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.checklistSectionInterfacesIndex);
            checklistSectionInterfacesRealmList = new RealmList<ChecklistSectionInterface>(ChecklistSectionInterface.class, osList, proxyState.getRealm$realm());
            return checklistSectionInterfacesRealmList;
        }
    }

    /**
     * Replaces the linked sections with the items of value. During construction, unmanaged items
     * may first be copied into the realm. Then, if value has the same size as the stored list,
     * each slot is overwritten in place; otherwise the stored list is emptied and refilled. Each
     * element passes proxyState.checkValidObject before its row index is used.
     */
    @Override
    public void realmSet$checklistSectionInterfaces(RealmList<ChecklistSectionInterface> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A list field that the JSON input supplies itself is listed in the exclude fields, so
            // any construction-time value is ignored and the later JSON step fills the list.
            if (proxyState.getExcludeFields$realm().contains("checklistSectionInterfaces")) {
                return;
            }
            // The flag is true only when value is non-null and already managed; then its items are
            // used as they are.
            boolean typedListSameSize = value != null && value.isManaged();
            // An unmanaged list is rebuilt into a new standalone RealmList. Null and managed items
            // go in unchanged, and each unmanaged item is replaced by its managed copy from
            // realm.copyToRealm, so the link code below sees managed objects.
            if (value != null && !typedListSameSize) {
              Realm realm = (Realm) proxyState.getRealm$realm();
              RealmList<ChecklistSectionInterface> original = value;
              value = new RealmList<ChecklistSectionInterface>();
              for (ChecklistSectionInterface item : original) {
                if (item == null || RealmObject.isManaged(item)) {
                  value.add(item);
                } else {
                  value.add(realm.copyToRealm(item));
                }
              }
            }
        }

        // From here both phases run the same code, so a construction-time write that was not
        // skipped above also needs a valid realm.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.checklistSectionInterfacesIndex);
        // A null value counts as zero elements, which empties the stored list.
        int objects = (value == null) ? 0 : value.size();
        // A different size or a null value means a full rebuild; equal size takes the in-place
        // branch. Example: 3 stored links and a value of 3 gives three setRow calls; a value of 2
        // gives removeAll and then two addRow calls; null gives removeAll and a return.
        if (value == null || objects != modelList.size()) {
            // Delete all of the existing elements.
            modelList.removeAll();
            // An empty value needs nothing after removeAll, so the method ends here.
            if (objects == 0) {
                return;
            }
        } else {
          // count is incremented before the write, so setRow uses count - 1, the slot of the
          // element just read. For objects = 3 the slots written are 0, 1 and 2.
          int count = 0;
          while (count < objects) {
            ChecklistSectionInterface linkedObject = (ChecklistSectionInterface) value.get(count);
            count++;
            proxyState.checkValidObject(linkedObject);
            // A link stores the target's row index, taken from the element's own proxy state. The
            // cast needs each element to be a proxy, which is why checkValidObject runs on it
            // first.
            modelList.setRow(count - 1, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
          }
          return;
        }
        
        // Reached only after removeAll with at least one element; links are appended in the order
        // of value.
        for (int i = 0; i < objects; i++) {
            ChecklistSectionInterface linkedObject = value.get(i);
            proxyState.checkValidObject(linkedObject);
            modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same lazy caching as realmGet$checklistSectionInterfaces, over the checklistTags link list.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<ChecklistTag> realmGet$checklistTags() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (checklistTagsRealmList != null) {
            return checklistTagsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.checklistTagsIndex);
            checklistTagsRealmList = new RealmList<ChecklistTag>(ChecklistTag.class, osList, proxyState.getRealm$realm());
            return checklistTagsRealmList;
        }
    }

    /**
     * Same replace logic as realmSet$checklistSectionInterfaces, applied to checklistTags; its
     * exclude check uses the name "checklistTags".
     */
    @Override
    public void realmSet$checklistTags(RealmList<ChecklistTag> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("checklistTags")) {
                return;
            }
            // True only for a non-null managed list; any other non-null list is rebuilt with
            // managed copies of its unmanaged tags.
            boolean typedListSameSize = value != null && value.isManaged();
            if (value != null && !typedListSameSize) {
              Realm realm = (Realm) proxyState.getRealm$realm();
              RealmList<ChecklistTag> original = value;
              value = new RealmList<ChecklistTag>();
              for (ChecklistTag item : original) {
                if (item == null || RealmObject.isManaged(item)) {
                  value.add(item);
                } else {
                  value.add(realm.copyToRealm(item));
                }
              }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.checklistTagsIndex);
        int objects = (value == null) ? 0 : value.size();
        // Unequal sizes or null clear the stored tag links; equal sizes overwrite slot by slot.
        if (value == null || objects != modelList.size()) {
            // Delete all of the existing elements.
            modelList.removeAll();
            if (objects == 0) {
                return;
            }
        } else {
          int count = 0;
          while (count < objects) {
            ChecklistTag linkedObject = (ChecklistTag) value.get(count);
            count++;
            proxyState.checkValidObject(linkedObject);
            modelList.setRow(count - 1, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
          }
          return;
        }
        
        for (int i = 0; i < objects; i++) {
            ChecklistTag linkedObject = value.get(i);
            proxyState.checkValidObject(linkedObject);
            modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same lazy caching, over the mapIds link list whose elements are RealmLong rows.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<RealmLong> realmGet$mapIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mapIdsRealmList != null) {
            return mapIdsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.mapIdsIndex);
            mapIdsRealmList = new RealmList<RealmLong>(RealmLong.class, osList, proxyState.getRealm$realm());
            return mapIdsRealmList;
        }
    }

    /**
     * Same replace logic, applied to mapIds; its exclude check uses the name "mapIds".
     */
    @Override
    public void realmSet$mapIds(RealmList<RealmLong> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("mapIds")) {
                return;
            }
            // True only for a non-null managed list; otherwise unmanaged RealmLong items are
            // copied into the realm before linking.
            boolean typedListSameSize = value != null && value.isManaged();
            if (value != null && !typedListSameSize) {
              Realm realm = (Realm) proxyState.getRealm$realm();
              RealmList<RealmLong> original = value;
              value = new RealmList<RealmLong>();
              for (RealmLong item : original) {
                if (item == null || RealmObject.isManaged(item)) {
                  value.add(item);
                } else {
                  value.add(realm.copyToRealm(item));
                }
              }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.mapIdsIndex);
        int objects = (value == null) ? 0 : value.size();
        // Unequal sizes or null clear the stored mapIds links; equal sizes overwrite slot by slot.
        if (value == null || objects != modelList.size()) {
            // Delete all of the existing elements.
            modelList.removeAll();
            if (objects == 0) {
                return;
            }
        } else {
          int count = 0;
          while (count < objects) {
            RealmLong linkedObject = (RealmLong) value.get(count);
            count++;
            proxyState.checkValidObject(linkedObject);
            modelList.setRow(count - 1, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
          }
          return;
        }
        
        for (int i = 0; i < objects; i++) {
            RealmLong linkedObject = value.get(i);
            proxyState.checkValidObject(linkedObject);
            modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads the required addPhotoFromGallery boolean column.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$addPhotoFromGallery() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.addPhotoFromGalleryIndex);
    }

    /**
     * Same boolean write pattern, for addPhotoFromGallery.
     */
    @Override
    public void realmSet$addPhotoFromGallery(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.addPhotoFromGalleryIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.addPhotoFromGalleryIndex, value);
    }

    /**
     * Reads the required version column as a 64-bit integer.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$version() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.versionIndex);
    }

    /**
     * Same long write pattern as realmSet$checklistCategoryId, for version.
     */
    @Override
    public void realmSet$version(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.versionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.versionIndex, value);
    }

    /**
     * Nullable string column; a stored null comes back as null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$versionUpdateAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.versionUpdateAtIndex);
    }

    /**
     * Same nullable-string write pattern, for versionUpdateAt.
     */
    @Override
    public void realmSet$versionUpdateAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.versionUpdateAtIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.versionUpdateAtIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.versionUpdateAtIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.versionUpdateAtIndex, value);
        }
    }

    /**
     * read, create, update and delete are four separate required boolean columns; each getter and
     * setter here only stores and loads its own flag.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$read() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.readIndex);
    }

    /**
     * Same boolean write pattern, for read.
     */
    @Override
    public void realmSet$read(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.readIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.readIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$create() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.createIndex);
    }

    /**
     * Same boolean write pattern, for create.
     */
    @Override
    public void realmSet$create(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.createIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.createIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$update() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.updateIndex);
    }

    /**
     * Same boolean write pattern, for update.
     */
    @Override
    public void realmSet$update(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.updateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.updateIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$delete() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deleteIndex);
    }

    /**
     * Same boolean write pattern, for delete.
     */
    @Override
    public void realmSet$delete(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.deleteIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.deleteIndex, value);
    }

    /**
     * sectionWeight is declared as a required boolean column in the schema and is read like the
     * other flags.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$sectionWeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sectionWeightIndex);
    }

    /**
     * Same boolean write pattern, for sectionWeight.
     */
    @Override
    public void realmSet$sectionWeight(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.sectionWeightIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.sectionWeightIndex, value);
    }

    /**
     * Reads the required downloadComplete boolean column.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$downloadComplete() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.downloadCompleteIndex);
    }

    /**
     * Same boolean write pattern, for downloadComplete.
     */
    @Override
    public void realmSet$downloadComplete(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.downloadCompleteIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.downloadCompleteIndex, value);
    }

    /**
     * Describes the table expected for ChecklistInterface. For addPersistedProperty the three
     * flags are primary key, indexed and required: id is the only key and indexed column, strings
     * are nullable, and every primitive column is required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts reserve room for 27 persisted properties and 0 computed ones; 27 matches the
        // add calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChecklistInterface", 27, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("icon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("checklistCategoryId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("conceptId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("isForStore", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isForService", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isForInfrastructure", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isForProduct", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("gradeMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("gradeMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("expirationTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("autogenerateIncident", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("startLocation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("finishLocation", RealmFieldType.STRING, false, false, false);
        // List links name the target class's table; these names must match the schema names of
        // ChecklistSectionInterface, ChecklistTag and RealmLong.
        builder.addPersistedLinkProperty("checklistSectionInterfaces", RealmFieldType.LIST, "ChecklistSectionInterface");
        builder.addPersistedLinkProperty("checklistTags", RealmFieldType.LIST, "ChecklistTag");
        builder.addPersistedLinkProperty("mapIds", RealmFieldType.LIST, "RealmLong");
        builder.addPersistedProperty("addPhotoFromGallery", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("version", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("versionUpdateAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("read", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("create", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("update", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("delete", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("sectionWeight", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("downloadComplete", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the one schema description built at class load; every caller shares that instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new ChecklistInterfaceColumnInfo from a live schema, resolving each column index by
     * name.
     */
    public static ChecklistInterfaceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChecklistInterfaceColumnInfo(schemaInfo);
    }

    /**
     * The table's class name; the same literal is used by the schema builder and by the column
     * info lookup, so all three must change together.
     */
    public static String getSimpleClassName() {
        return "ChecklistInterface";
    }

    /**
     * Returns the shared unmodifiable name list.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }


    /**
     * Creates or updates a managed ChecklistInterface from a JSONObject. With update true and a
     * row whose id matches, that row is reused; otherwise a new row keyed by id is created. Then
     * each key present in the JSON is written through the proxy setters: absent keys leave the
     * column untouched, and an explicit null for a required field throws IllegalArgumentException.
     * It creates rows and writes through managed setters, so it must run inside a write
     * transaction.
     */
    public static ChecklistInterface createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list fields the JSON will fill, so construction does not also apply their
        // default values; capacity 3 fits the three list fields.
        final List<String> excludeFields = new ArrayList<String>(3);
        ChecklistInterfaceRealmProxy obj = null;
        // Only update mode looks for an existing row by primary key; create mode always asks for a
        // new object.
        if (update) {
            Table table = realm.getTable(ChecklistInterface.class);
            ChecklistInterfaceColumnInfo columnInfo = (ChecklistInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistInterface.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup and leaves NO_MATCH, so a new object is created
            // below even when update is true.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // When a row matches, a proxy is bound to it through the object context.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // set(...) stores the realm, the matched row, the column info, acceptDefault
                    // false and an empty exclude list, which is what realm$injectObjectContext
                    // reads during the constructor call that follows; construction therefore
                    // writes nothing to the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChecklistInterface.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ChecklistInterfaceRealmProxy();
                } finally {
                    // Clearing in finally stops these values from reaching a later proxy
                    // construction, even if the constructor throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. excludeFields is filled only on this
        // branch, since an existing row gets no construction defaults.
        if (obj == null) {
            // Only list fields that the JSON actually names are excluded; list fields missing from
            // the JSON keep whatever construction writes.
            if (json.has("checklistSectionInterfaces")) {
                excludeFields.add("checklistSectionInterfaces");
            }
            if (json.has("checklistTags")) {
                excludeFields.add("checklistTags");
            }
            if (json.has("mapIds")) {
                excludeFields.add("mapIds");
            }
            // The id key must be present. A JSON null is passed on as a null key, and any other
            // value is read with getLong.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // acceptDefault true lets construction-time setter calls write default values,
                    // except for the list fields in excludeFields, whose setters check that list.
                    obj = (io.realm.ChecklistInterfaceRealmProxy) realm.createObjectInternal(ChecklistInterface.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ChecklistInterfaceRealmProxy) realm.createObjectInternal(ChecklistInterface.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // Thrown before any row is created, so on this path no partial object is left.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // The same code now serves a new proxy and one bound to an existing row; construction is
        // over, so the setters write straight to the row.
        final ChecklistInterfaceRealmProxyInterface objProxy = (ChecklistInterfaceRealmProxyInterface) obj;
        // Nullable strings accept JSON null and store null. A missing key leaves the column as it
        // is, so on an update the old value stays.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("icon")) {
            if (json.isNull("icon")) {
                objProxy.realmSet$icon(null);
            } else {
                objProxy.realmSet$icon((String) json.getString("icon"));
            }
        }
        // Required numeric and boolean fields reject JSON null with IllegalArgumentException.
        // Fields written before the failing key stay written, since nothing here rolls them back.
        if (json.has("checklistCategoryId")) {
            if (json.isNull("checklistCategoryId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'checklistCategoryId' to null.");
            } else {
                objProxy.realmSet$checklistCategoryId((long) json.getLong("checklistCategoryId"));
            }
        }
        if (json.has("conceptId")) {
            if (json.isNull("conceptId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'conceptId' to null.");
            } else {
                objProxy.realmSet$conceptId((long) json.getLong("conceptId"));
            }
        }
        if (json.has("isForStore")) {
            if (json.isNull("isForStore")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isForStore' to null.");
            } else {
                objProxy.realmSet$isForStore((boolean) json.getBoolean("isForStore"));
            }
        }
        if (json.has("isForService")) {
            if (json.isNull("isForService")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isForService' to null.");
            } else {
                objProxy.realmSet$isForService((boolean) json.getBoolean("isForService"));
            }
        }
        if (json.has("isForInfrastructure")) {
            if (json.isNull("isForInfrastructure")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isForInfrastructure' to null.");
            } else {
                objProxy.realmSet$isForInfrastructure((boolean) json.getBoolean("isForInfrastructure"));
            }
        }
        if (json.has("isForProduct")) {
            if (json.isNull("isForProduct")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isForProduct' to null.");
            } else {
                objProxy.realmSet$isForProduct((boolean) json.getBoolean("isForProduct"));
            }
        }
        if (json.has("gradeMin")) {
            if (json.isNull("gradeMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gradeMin' to null.");
            } else {
                objProxy.realmSet$gradeMin((double) json.getDouble("gradeMin"));
            }
        }
        if (json.has("gradeMax")) {
            if (json.isNull("gradeMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gradeMax' to null.");
            } else {
                objProxy.realmSet$gradeMax((double) json.getDouble("gradeMax"));
            }
        }
        if (json.has("expirationTime")) {
            if (json.isNull("expirationTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'expirationTime' to null.");
            } else {
                // getInt converts the JSON number to int; the setter then widens it to long for
                // storage.
                objProxy.realmSet$expirationTime((int) json.getInt("expirationTime"));
            }
        }
        if (json.has("autogenerateIncident")) {
            if (json.isNull("autogenerateIncident")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'autogenerateIncident' to null.");
            } else {
                objProxy.realmSet$autogenerateIncident((boolean) json.getBoolean("autogenerateIncident"));
            }
        }
        if (json.has("startLocation")) {
            if (json.isNull("startLocation")) {
                objProxy.realmSet$startLocation(null);
            } else {
                objProxy.realmSet$startLocation((String) json.getString("startLocation"));
            }
        }
        if (json.has("finishLocation")) {
            if (json.isNull("finishLocation")) {
                objProxy.realmSet$finishLocation(null);
            } else {
                objProxy.realmSet$finishLocation((String) json.getString("finishLocation"));
            }
        }
        // A JSON null empties the stored links through the setter. An array clears the list, then
        // creates or updates each element through the child proxy with the same update flag and
        // appends it in array order.
        if (json.has("checklistSectionInterfaces")) {
            if (json.isNull("checklistSectionInterfaces")) {
                objProxy.realmSet$checklistSectionInterfaces(null);
            } else {
                // Clearing first makes the list match the array exactly, even on update, so links
                // missing from the JSON are dropped. The linked rows themselves stay in their
                // table.
                objProxy.realmGet$checklistSectionInterfaces().clear();
                JSONArray array = json.getJSONArray("checklistSectionInterfaces");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object; getJSONObject throws JSONException
                    // otherwise.
                    ChecklistSectionInterface item = ChecklistSectionInterfaceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$checklistSectionInterfaces().add(item);
                }
            }
        }
        // Same clear-and-refill handling for checklistTags, built through ChecklistTagRealmProxy.
        if (json.has("checklistTags")) {
            if (json.isNull("checklistTags")) {
                objProxy.realmSet$checklistTags(null);
            } else {
                objProxy.realmGet$checklistTags().clear();
                JSONArray array = json.getJSONArray("checklistTags");
                for (int i = 0; i < array.length(); i++) {
                    ChecklistTag item = ChecklistTagRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$checklistTags().add(item);
                }
            }
        }
        // Same clear-and-refill handling for mapIds, built through RealmLongRealmProxy.
        if (json.has("mapIds")) {
            if (json.isNull("mapIds")) {
                objProxy.realmSet$mapIds(null);
            } else {
                objProxy.realmGet$mapIds().clear();
                JSONArray array = json.getJSONArray("mapIds");
                for (int i = 0; i < array.length(); i++) {
                    RealmLong item = RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mapIds().add(item);
                }
            }
        }
        // Same null rule as the other required fields.
        if (json.has("addPhotoFromGallery")) {
            if (json.isNull("addPhotoFromGallery")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'addPhotoFromGallery' to null.");
            } else {
                objProxy.realmSet$addPhotoFromGallery((boolean) json.getBoolean("addPhotoFromGallery"));
            }
        }
        if (json.has("version")) {
            if (json.isNull("version")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
            } else {
                objProxy.realmSet$version((long) json.getLong("version"));
            }
        }
        if (json.has("versionUpdateAt")) {
            if (json.isNull("versionUpdateAt")) {
                objProxy.realmSet$versionUpdateAt(null);
            } else {
                objProxy.realmSet$versionUpdateAt((String) json.getString("versionUpdateAt"));
            }
        }
        if (json.has("read")) {
            if (json.isNull("read")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'read' to null.");
            } else {
                objProxy.realmSet$read((boolean) json.getBoolean("read"));
            }
        }
        if (json.has("create")) {
            if (json.isNull("create")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'create' to null.");
            } else {
                objProxy.realmSet$create((boolean) json.getBoolean("create"));
            }
        }
        if (json.has("update")) {
            if (json.isNull("update")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'update' to null.");
            } else {
                objProxy.realmSet$update((boolean) json.getBoolean("update"));
            }
        }
        if (json.has("delete")) {
            if (json.isNull("delete")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'delete' to null.");
            } else {
                objProxy.realmSet$delete((boolean) json.getBoolean("delete"));
            }
        }
        if (json.has("sectionWeight")) {
            if (json.isNull("sectionWeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sectionWeight' to null.");
            } else {
                objProxy.realmSet$sectionWeight((boolean) json.getBoolean("sectionWeight"));
            }
        }
        if (json.has("downloadComplete")) {
            if (json.isNull("downloadComplete")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'downloadComplete' to null.");
            } else {
                objProxy.realmSet$downloadComplete((boolean) json.getBoolean("downloadComplete"));
            }
        }
        // Returns the proxy, managed by realm and bound to its row.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new ChecklistInterface, then turns it into a
     * managed object with copyToRealm. Fields may come in any order and unknown names are skipped.
     * id must appear at least once, and a null for any required field throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static ChecklistInterface createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The instance is created with new rather than through the realm, so it is not a proxy; it
        // becomes managed only through copyToRealm at the end.
        final ChecklistInterface obj = new ChecklistInterface();
        final ChecklistInterfaceRealmProxyInterface objProxy = (ChecklistInterfaceRealmProxyInterface) obj;
        // The stream must be positioned at the start of an object; beginObject and endObject
        // bracket the field loop.
        reader.beginObject();
        boolean hasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null is consumed before the throw; the exception still leaves this method,
                // and the object is not stored.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                // Set only after id was read, so the check after the loop throws when id never
                // appeared.
                hasPrimaryKey = true;
            } else if (name.equals("name")) {
                // For nullable strings a JSON null is consumed with skipValue and stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("icon")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$icon((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$icon(null);
                }
            } else if (name.equals("checklistCategoryId")) {
                // Required fields follow the opposite order of tests: a null token is skipped and
                // rejected, anything else is read as the field's type.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'checklistCategoryId' to null.");
                } else {
                    objProxy.realmSet$checklistCategoryId((long) reader.nextLong());
                }
            } else if (name.equals("conceptId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'conceptId' to null.");
                } else {
                    objProxy.realmSet$conceptId((long) reader.nextLong());
                }
            } else if (name.equals("isForStore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'isForStore' to null.");
                } else {
                    objProxy.realmSet$isForStore((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isForService")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'isForService' to null.");
                } else {
                    objProxy.realmSet$isForService((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isForInfrastructure")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'isForInfrastructure' to null.");
                } else {
                    objProxy.realmSet$isForInfrastructure((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isForProduct")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'isForProduct' to null.");
                } else {
                    objProxy.realmSet$isForProduct((boolean) reader.nextBoolean());
                }
            } else if (name.equals("gradeMin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'gradeMin' to null.");
                } else {
                    objProxy.realmSet$gradeMin((double) reader.nextDouble());
                }
            } else if (name.equals("gradeMax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'gradeMax' to null.");
                } else {
                    objProxy.realmSet$gradeMax((double) reader.nextDouble());
                }
            } else if (name.equals("expirationTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'expirationTime' to null.");
                } else {
                    // nextInt requires the token to fit an int; the setter stores it widened to
                    // long.
                    objProxy.realmSet$expirationTime((int) reader.nextInt());
                }
            } else if (name.equals("autogenerateIncident")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'autogenerateIncident' to null.");
                } else {
                    objProxy.realmSet$autogenerateIncident((boolean) reader.nextBoolean());
                }
            } else if (name.equals("startLocation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$startLocation((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$startLocation(null);
                }
            } else if (name.equals("finishLocation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$finishLocation((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$finishLocation(null);
                }
            } else if (name.equals("checklistSectionInterfaces")) {
                // A null list is stored as null on the new object. An array replaces the list with
                // a new empty RealmList and appends each element, which the child proxy reads from
                // the same reader before the next hasNext check.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checklistSectionInterfaces(null);
                } else {
                    // Setting a new list first discards any list set earlier, so a repeated key
                    // keeps only its last array.
                    objProxy.realmSet$checklistSectionInterfaces(new RealmList<ChecklistSectionInterface>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ChecklistSectionInterface item = ChecklistSectionInterfaceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$checklistSectionInterfaces().add(item);
                    }
                    // endArray pairs with beginArray above; a non-array value under a list key
                    // makes beginArray throw.
                    reader.endArray();
                }
            } else if (name.equals("checklistTags")) {
                // Same null-or-array handling for checklistTags, read through
                // ChecklistTagRealmProxy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checklistTags(null);
                } else {
                    objProxy.realmSet$checklistTags(new RealmList<ChecklistTag>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ChecklistTag item = ChecklistTagRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$checklistTags().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mapIds")) {
                // Same null-or-array handling for mapIds, read through RealmLongRealmProxy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mapIds(null);
                } else {
                    objProxy.realmSet$mapIds(new RealmList<RealmLong>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmLong item = RealmLongRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mapIds().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("addPhotoFromGallery")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'addPhotoFromGallery' to null.");
                } else {
                    objProxy.realmSet$addPhotoFromGallery((boolean) reader.nextBoolean());
                }
            } else if (name.equals("version")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
                } else {
                    objProxy.realmSet$version((long) reader.nextLong());
                }
            } else if (name.equals("versionUpdateAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$versionUpdateAt((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$versionUpdateAt(null);
                }
            } else if (name.equals("read")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'read' to null.");
                } else {
                    objProxy.realmSet$read((boolean) reader.nextBoolean());
                }
            } else if (name.equals("create")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'create' to null.");
                } else {
                    objProxy.realmSet$create((boolean) reader.nextBoolean());
                }
            } else if (name.equals("update")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'update' to null.");
                } else {
                    objProxy.realmSet$update((boolean) reader.nextBoolean());
                }
            } else if (name.equals("delete")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'delete' to null.");
                } else {
                    objProxy.realmSet$delete((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sectionWeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'sectionWeight' to null.");
                } else {
                    objProxy.realmSet$sectionWeight((boolean) reader.nextBoolean());
                }
            } else if (name.equals("downloadComplete")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue(); throw new IllegalArgumentException("Trying to set non-nullable field 'downloadComplete' to null.");
                } else {
                    objProxy.realmSet$downloadComplete((boolean) reader.nextBoolean());
                }
            } else {
                // An unknown name is skipped together with its whole value, so extra JSON fields
                // do not stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check comes after endObject, so the whole object has been consumed even when
        // this throws.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm copies the unmanaged object, list items included, into the realm and returns
        // the managed result; it needs a write transaction.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed ChecklistInterface for object. An object already managed by the same realm
     * file comes back unchanged, and one from another thread is rejected. Otherwise, with update
     * true and an existing row with the same id, update overwrites that row; in every other case
     * copy creates a new row. cache maps source objects to their managed results for the whole
     * operation, so shared or cyclic references end up as one row.
     */
    public static ChecklistInterface copyOrUpdate(Realm realm, ChecklistInterface object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // A proxy whose realm is null is treated like an unmanaged object and copied.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = objectProxy.realmGet$proxyState().getRealm$realm();
                // Managed objects belong to the realm instance of their own thread, so an object
                // from another thread is refused before any row is touched.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the same database, so no copy is needed. A proxy from a
                // different file on this thread falls through and is copied like an unmanaged
                // object.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The context is fetched here but used only when an existing row is found below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled earlier in this operation returns its managed counterpart,
        // which ends recursion through cyclic links.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ChecklistInterface) cachedRealmObject;
        } else {
            ChecklistInterface realmObject = null;
            // canUpdate starts as the caller's flag and drops to false when no row has the
            // source's id.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(ChecklistInterface.class);
                ChecklistInterfaceColumnInfo columnInfo = (ChecklistInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistInterface.class);
                long pkColumnIndex = columnInfo.idIndex;
                // The lookup uses the source's id; NO_MATCH sends the object down the copy path
                // instead.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Binds the new proxy to the found row with acceptDefault false and an
                        // empty exclude list, so construction writes nothing to it; the finally
                        // clears the context again.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChecklistInterface.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.ChecklistInterfaceRealmProxy();
                        // The proxy is cached before update runs, so lists that lead back to this
                        // object reuse it.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Example: update true and a row with id 7 exists gives update, which writes the
            // fields into it; update false, or no row with id 7, gives copy, which creates the
            // row.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row with the source's id and copies every other field into it. Target
     * lists are cleared and refilled, each item coming from cache or from the child's copyOrUpdate
     * with the same update flag. A null source list leaves the target list as row creation left
     * it.
     */
    public static ChecklistInterface copy(Realm realm, ChecklistInterface newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ChecklistInterface) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            ChecklistInterface realmObject = realm.createObjectInternal(ChecklistInterface.class, ((ChecklistInterfaceRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before any link is copied, so a child whose lists point back to newObject
            // gets this same row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            // Scalars are copied first in schema order; realmObject's construction is finished, so
            // these setters write straight to the row.
            ChecklistInterfaceRealmProxyInterface realmObjectSource = (ChecklistInterfaceRealmProxyInterface) newObject;
            ChecklistInterfaceRealmProxyInterface realmObjectCopy = (ChecklistInterfaceRealmProxyInterface) realmObject;
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$icon(realmObjectSource.realmGet$icon());
            realmObjectCopy.realmSet$checklistCategoryId(realmObjectSource.realmGet$checklistCategoryId());
            realmObjectCopy.realmSet$conceptId(realmObjectSource.realmGet$conceptId());
            realmObjectCopy.realmSet$isForStore(realmObjectSource.realmGet$isForStore());
            realmObjectCopy.realmSet$isForService(realmObjectSource.realmGet$isForService());
            realmObjectCopy.realmSet$isForInfrastructure(realmObjectSource.realmGet$isForInfrastructure());
            realmObjectCopy.realmSet$isForProduct(realmObjectSource.realmGet$isForProduct());
            realmObjectCopy.realmSet$gradeMin(realmObjectSource.realmGet$gradeMin());
            realmObjectCopy.realmSet$gradeMax(realmObjectSource.realmGet$gradeMax());
            realmObjectCopy.realmSet$expirationTime(realmObjectSource.realmGet$expirationTime());
            realmObjectCopy.realmSet$autogenerateIncident(realmObjectSource.realmGet$autogenerateIncident());
            realmObjectCopy.realmSet$startLocation(realmObjectSource.realmGet$startLocation());
            realmObjectCopy.realmSet$finishLocation(realmObjectSource.realmGet$finishLocation());

            // Lists are copied between the scalar groups, in schema order.
            RealmList<ChecklistSectionInterface> checklistSectionInterfacesList = realmObjectSource.realmGet$checklistSectionInterfaces();
            if (checklistSectionInterfacesList != null) {
                RealmList<ChecklistSectionInterface> checklistSectionInterfacesRealmList = realmObjectCopy.realmGet$checklistSectionInterfaces();
                // Cleared before refilling, so the target ends with exactly the source's items in
                // the source's order.
                checklistSectionInterfacesRealmList.clear();
                for (int i = 0; i < checklistSectionInterfacesList.size(); i++) {
                    ChecklistSectionInterface checklistSectionInterfacesItem = checklistSectionInterfacesList.get(i);
                    // The cache lookup avoids copying an item a second time when it already
                    // appeared elsewhere in the graph.
                    ChecklistSectionInterface cacheChecklistSectionInterface = (ChecklistSectionInterface) cache.get(checklistSectionInterfacesItem);
                    if (cacheChecklistSectionInterface != null) {
                        checklistSectionInterfacesRealmList.add(cacheChecklistSectionInterface);
                    } else {
                        // The recursion passes the same cache, so each object in the graph is
                        // handled once per call.
                        checklistSectionInterfacesRealmList.add(ChecklistSectionInterfaceRealmProxy.copyOrUpdate(realm, checklistSectionInterfacesItem, update, cache));
                    }
                }
            }

            // Same clear-and-refill copy for checklistTags, through
            // ChecklistTagRealmProxy.copyOrUpdate.
            RealmList<ChecklistTag> checklistTagsList = realmObjectSource.realmGet$checklistTags();
            if (checklistTagsList != null) {
                RealmList<ChecklistTag> checklistTagsRealmList = realmObjectCopy.realmGet$checklistTags();
                checklistTagsRealmList.clear();
                for (int i = 0; i < checklistTagsList.size(); i++) {
                    ChecklistTag checklistTagsItem = checklistTagsList.get(i);
                    ChecklistTag cacheChecklistTag = (ChecklistTag) cache.get(checklistTagsItem);
                    if (cacheChecklistTag != null) {
                        checklistTagsRealmList.add(cacheChecklistTag);
                    } else {
                        checklistTagsRealmList.add(ChecklistTagRealmProxy.copyOrUpdate(realm, checklistTagsItem, update, cache));
                    }
                }
            }

            // Same clear-and-refill copy for mapIds, through RealmLongRealmProxy.copyOrUpdate.
            RealmList<RealmLong> mapIdsList = realmObjectSource.realmGet$mapIds();
            if (mapIdsList != null) {
                RealmList<RealmLong> mapIdsRealmList = realmObjectCopy.realmGet$mapIds();
                mapIdsRealmList.clear();
                for (int i = 0; i < mapIdsList.size(); i++) {
                    RealmLong mapIdsItem = mapIdsList.get(i);
                    RealmLong cacheRealmLong = (RealmLong) cache.get(mapIdsItem);
                    if (cacheRealmLong != null) {
                        mapIdsRealmList.add(cacheRealmLong);
                    } else {
                        mapIdsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, mapIdsItem, update, cache));
                    }
                }
            }

            // The remaining scalar fields, copied after the lists.
            realmObjectCopy.realmSet$addPhotoFromGallery(realmObjectSource.realmGet$addPhotoFromGallery());
            realmObjectCopy.realmSet$version(realmObjectSource.realmGet$version());
            realmObjectCopy.realmSet$versionUpdateAt(realmObjectSource.realmGet$versionUpdateAt());
            realmObjectCopy.realmSet$read(realmObjectSource.realmGet$read());
            realmObjectCopy.realmSet$create(realmObjectSource.realmGet$create());
            realmObjectCopy.realmSet$update(realmObjectSource.realmGet$update());
            realmObjectCopy.realmSet$delete(realmObjectSource.realmGet$delete());
            realmObjectCopy.realmSet$sectionWeight(realmObjectSource.realmGet$sectionWeight());
            realmObjectCopy.realmSet$downloadComplete(realmObjectSource.realmGet$downloadComplete());
            return realmObject;
        }
    }

    /**
     * Writes object into the table through native calls, without building proxies, and returns its
     * row index. An object already managed by this realm returns its row index at once. An id that
     * already has a row is reported as a duplicate instead of being overwritten. Lists are
     * appended item by item, each item inserted through the child's insert unless cache already
     * holds its row index.
     */
    public static long insert(Realm realm, ChecklistInterface object, Map<RealmModel, Long> cache) {
        // Managed objects of the same file are not inserted again; the row they already occupy is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ChecklistInterface.class);
        long tableNativePtr = table.getNativePtr();
        // Column indexes come from the realm's schema, not from a proxy, since object may be
        // unmanaged.
        ChecklistInterfaceColumnInfo columnInfo = (ChecklistInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChecklistInterfaceRealmProxyInterface object2 = (ChecklistInterfaceRealmProxyInterface) object;
        // The primary-key lookup decides between creating a row and reporting a duplicate.
        Long primaryKeyValue = ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id());
        }
        // No row has this id, so a new row is created with the key already set, and rowIndex
        // becomes its index.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id());
        } else {
            // insert does not overwrite an existing row; the clashing key is handed to
            // Table.throwDuplicatePrimaryKeyException.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before links are written, so a child that links back to this
        // object finds its row instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$name = object2.realmGet$name();
        // Null strings are skipped, leaving the new row's column as created. insertOrUpdate writes
        // explicit nulls instead, because its row may hold older values.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$icon = object2.realmGet$icon();
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconIndex, rowIndex, realmGet$icon, false);
        }
        // Required primitives are written unconditionally; the trailing false marks each write as
        // an explicit value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistCategoryIdIndex, rowIndex, object2.realmGet$checklistCategoryId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.conceptIdIndex, rowIndex, object2.realmGet$conceptId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForStoreIndex, rowIndex, object2.realmGet$isForStore(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForServiceIndex, rowIndex, object2.realmGet$isForService(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForInfrastructureIndex, rowIndex, object2.realmGet$isForInfrastructure(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForProductIndex, rowIndex, object2.realmGet$isForProduct(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.gradeMinIndex, rowIndex, object2.realmGet$gradeMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.gradeMaxIndex, rowIndex, object2.realmGet$gradeMax(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimeIndex, rowIndex, object2.realmGet$expirationTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.autogenerateIncidentIndex, rowIndex, object2.realmGet$autogenerateIncident(), false);
        String realmGet$startLocation = object2.realmGet$startLocation();
        if (realmGet$startLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startLocationIndex, rowIndex, realmGet$startLocation, false);
        }
        String realmGet$finishLocation = object2.realmGet$finishLocation();
        if (realmGet$finishLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishLocationIndex, rowIndex, realmGet$finishLocation, false);
        }

        // A null list adds no links; otherwise the row's link list receives one link per item, in
        // list order.
        RealmList<ChecklistSectionInterface> checklistSectionInterfacesList = object2.realmGet$checklistSectionInterfaces();
        if (checklistSectionInterfacesList != null) {
            // The OsList is opened on the new row's link column; each addRow appends a link by the
            // target's row index.
            OsList checklistSectionInterfacesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistSectionInterfacesIndex);
            for (ChecklistSectionInterface checklistSectionInterfacesItem : checklistSectionInterfacesList) {
                // An item seen earlier in this call reuses its cached row index; a new one is
                // inserted recursively with the same cache.
                Long cacheItemIndexChecklistSectionInterface = cache.get(checklistSectionInterfacesItem);
                if (cacheItemIndexChecklistSectionInterface == null) {
                    cacheItemIndexChecklistSectionInterface = ChecklistSectionInterfaceRealmProxy.insert(realm, checklistSectionInterfacesItem, cache);
                }
                checklistSectionInterfacesOsList.addRow(cacheItemIndexChecklistSectionInterface);
            }
        }

        // Same append logic for checklistTags, through ChecklistTagRealmProxy.insert.
        RealmList<ChecklistTag> checklistTagsList = object2.realmGet$checklistTags();
        if (checklistTagsList != null) {
            OsList checklistTagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistTagsIndex);
            for (ChecklistTag checklistTagsItem : checklistTagsList) {
                Long cacheItemIndexChecklistTag = cache.get(checklistTagsItem);
                if (cacheItemIndexChecklistTag == null) {
                    cacheItemIndexChecklistTag = ChecklistTagRealmProxy.insert(realm, checklistTagsItem, cache);
                }
                checklistTagsOsList.addRow(cacheItemIndexChecklistTag);
            }
        }

        // Same append logic for mapIds, through RealmLongRealmProxy.insert.
        RealmList<RealmLong> mapIdsList = object2.realmGet$mapIds();
        if (mapIdsList != null) {
            OsList mapIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mapIdsIndex);
            for (RealmLong mapIdsItem : mapIdsList) {
                Long cacheItemIndexRealmLong = cache.get(mapIdsItem);
                if (cacheItemIndexRealmLong == null) {
                    cacheItemIndexRealmLong = RealmLongRealmProxy.insert(realm, mapIdsItem, cache);
                }
                mapIdsOsList.addRow(cacheItemIndexRealmLong);
            }
        }
        // The remaining scalars follow the lists in schema order; a null versionUpdateAt is
        // skipped as above.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.addPhotoFromGalleryIndex, rowIndex, object2.realmGet$addPhotoFromGallery(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object2.realmGet$version(), false);
        String realmGet$versionUpdateAt = object2.realmGet$versionUpdateAt();
        if (realmGet$versionUpdateAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionUpdateAtIndex, rowIndex, realmGet$versionUpdateAt, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.readIndex, rowIndex, object2.realmGet$read(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.createIndex, rowIndex, object2.realmGet$create(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.updateIndex, rowIndex, object2.realmGet$update(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteIndex, rowIndex, object2.realmGet$delete(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sectionWeightIndex, rowIndex, object2.realmGet$sectionWeight(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.downloadCompleteIndex, rowIndex, object2.realmGet$downloadComplete(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert over an iterator. The table, native pointer and column indexes are
     * looked up once for all objects, and objects already in cache are skipped, so an object
     * repeated in the iterator is written only once. Every other object goes through the same
     * steps as the single insert, including the duplicate-key report.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ChecklistInterface.class);
        long tableNativePtr = table.getNativePtr();
        ChecklistInterfaceColumnInfo columnInfo = (ChecklistInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChecklistInterface object = null;
        while (objects.hasNext()) {
            // The cast means the iterator must yield only ChecklistInterface objects; anything
            // else throws ClassCastException.
            object = (ChecklistInterface) objects.next();
            // A hit means this object was already written earlier in the same call or by a
            // parent's recursion.
            if(!cache.containsKey(object)) {
                // A managed object of this realm only records its existing row index and moves on.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                ChecklistInterfaceRealmProxyInterface object2 = (ChecklistInterfaceRealmProxyInterface) object;
                Long primaryKeyValue = ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id());
                } else {
                    // As in the single insert, an id that already has a row is passed on as a
                    // duplicate.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before lists are written, so links back to this object resolve to its
                // row.
                cache.put(object, rowIndex);
                String realmGet$name = object2.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$icon = object2.realmGet$icon();
                if (realmGet$icon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconIndex, rowIndex, realmGet$icon, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.checklistCategoryIdIndex, rowIndex, object2.realmGet$checklistCategoryId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.conceptIdIndex, rowIndex, object2.realmGet$conceptId(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isForStoreIndex, rowIndex, object2.realmGet$isForStore(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isForServiceIndex, rowIndex, object2.realmGet$isForService(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isForInfrastructureIndex, rowIndex, object2.realmGet$isForInfrastructure(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isForProductIndex, rowIndex, object2.realmGet$isForProduct(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.gradeMinIndex, rowIndex, object2.realmGet$gradeMin(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.gradeMaxIndex, rowIndex, object2.realmGet$gradeMax(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimeIndex, rowIndex, object2.realmGet$expirationTime(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.autogenerateIncidentIndex, rowIndex, object2.realmGet$autogenerateIncident(), false);
                String realmGet$startLocation = object2.realmGet$startLocation();
                if (realmGet$startLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startLocationIndex, rowIndex, realmGet$startLocation, false);
                }
                String realmGet$finishLocation = object2.realmGet$finishLocation();
                if (realmGet$finishLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishLocationIndex, rowIndex, realmGet$finishLocation, false);
                }

                // Lists are appended with the child's insert unless cache already holds the item's
                // row.
                RealmList<ChecklistSectionInterface> checklistSectionInterfacesList = object2.realmGet$checklistSectionInterfaces();
                if (checklistSectionInterfacesList != null) {
                    OsList checklistSectionInterfacesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistSectionInterfacesIndex);
                    for (ChecklistSectionInterface checklistSectionInterfacesItem : checklistSectionInterfacesList) {
                        Long cacheItemIndexChecklistSectionInterface = cache.get(checklistSectionInterfacesItem);
                        if (cacheItemIndexChecklistSectionInterface == null) {
                            cacheItemIndexChecklistSectionInterface = ChecklistSectionInterfaceRealmProxy.insert(realm, checklistSectionInterfacesItem, cache);
                        }
                        checklistSectionInterfacesOsList.addRow(cacheItemIndexChecklistSectionInterface);
                    }
                }

                RealmList<ChecklistTag> checklistTagsList = object2.realmGet$checklistTags();
                if (checklistTagsList != null) {
                    OsList checklistTagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistTagsIndex);
                    for (ChecklistTag checklistTagsItem : checklistTagsList) {
                        Long cacheItemIndexChecklistTag = cache.get(checklistTagsItem);
                        if (cacheItemIndexChecklistTag == null) {
                            cacheItemIndexChecklistTag = ChecklistTagRealmProxy.insert(realm, checklistTagsItem, cache);
                        }
                        checklistTagsOsList.addRow(cacheItemIndexChecklistTag);
                    }
                }

                RealmList<RealmLong> mapIdsList = object2.realmGet$mapIds();
                if (mapIdsList != null) {
                    OsList mapIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mapIdsIndex);
                    for (RealmLong mapIdsItem : mapIdsList) {
                        Long cacheItemIndexRealmLong = cache.get(mapIdsItem);
                        if (cacheItemIndexRealmLong == null) {
                            cacheItemIndexRealmLong = RealmLongRealmProxy.insert(realm, mapIdsItem, cache);
                        }
                        mapIdsOsList.addRow(cacheItemIndexRealmLong);
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.addPhotoFromGalleryIndex, rowIndex, object2.realmGet$addPhotoFromGallery(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object2.realmGet$version(), false);
                String realmGet$versionUpdateAt = object2.realmGet$versionUpdateAt();
                if (realmGet$versionUpdateAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.versionUpdateAtIndex, rowIndex, realmGet$versionUpdateAt, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.readIndex, rowIndex, object2.realmGet$read(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.createIndex, rowIndex, object2.realmGet$create(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.updateIndex, rowIndex, object2.realmGet$update(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteIndex, rowIndex, object2.realmGet$delete(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sectionWeightIndex, rowIndex, object2.realmGet$sectionWeight(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.downloadCompleteIndex, rowIndex, object2.realmGet$downloadComplete(), false);
            }
        }
    }

    /**
     * Works like insert, but an existing row with the same id is reused and overwritten, and no
     * duplicate is reported. Every column is written, nullable strings included, so the row ends
     * up matching object. Link lists are overwritten slot by slot when the sizes agree and
     * otherwise cleared and rebuilt, with list items going through the child's insertOrUpdate
     * unless cached.
     */
    public static long insertOrUpdate(Realm realm, ChecklistInterface object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ChecklistInterface.class);
        long tableNativePtr = table.getNativePtr();
        ChecklistInterfaceColumnInfo columnInfo = (ChecklistInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChecklistInterfaceRealmProxyInterface object2 = (ChecklistInterfaceRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id());
        }
        // Only an id with no row creates one; a found row is kept and its columns overwritten
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id());
        }
        // Cached before lists are written, so a child linking back to this object reuses rowIndex.
        cache.put(object, rowIndex);
        String realmGet$name = object2.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // An explicit null clears any value left from the row's earlier contents.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$icon = object2.realmGet$icon();
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconIndex, rowIndex, realmGet$icon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistCategoryIdIndex, rowIndex, object2.realmGet$checklistCategoryId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.conceptIdIndex, rowIndex, object2.realmGet$conceptId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForStoreIndex, rowIndex, object2.realmGet$isForStore(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForServiceIndex, rowIndex, object2.realmGet$isForService(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForInfrastructureIndex, rowIndex, object2.realmGet$isForInfrastructure(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isForProductIndex, rowIndex, object2.realmGet$isForProduct(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.gradeMinIndex, rowIndex, object2.realmGet$gradeMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.gradeMaxIndex, rowIndex, object2.realmGet$gradeMax(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimeIndex, rowIndex, object2.realmGet$expirationTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.autogenerateIncidentIndex, rowIndex, object2.realmGet$autogenerateIncident(), false);
        String realmGet$startLocation = object2.realmGet$startLocation();
        if (realmGet$startLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startLocationIndex, rowIndex, realmGet$startLocation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startLocationIndex, rowIndex, false);
        }
        String realmGet$finishLocation = object2.realmGet$finishLocation();
        if (realmGet$finishLocation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.finishLocationIndex, rowIndex, realmGet$finishLocation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.finishLocationIndex, rowIndex, false);
        }

        // The link list is opened on the row even when object has no list, so a null source list
        // still clears the stored links in the else branch.
        OsList checklistSectionInterfacesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistSectionInterfacesIndex);
        RealmList<ChecklistSectionInterface> checklistSectionInterfacesList = object2.realmGet$checklistSectionInterfaces();
        // Equal sizes keep the stored list and overwrite each slot: 2 stored links and 2 source
        // items give setRow(0) and setRow(1). Any other size, or a null source, gives removeAll
        // and then, for a non-null source, one addRow per item.
        if (checklistSectionInterfacesList != null && checklistSectionInterfacesList.size() == checklistSectionInterfacesOsList.size()) {
            int objects = checklistSectionInterfacesList.size();
            for (int i = 0; i < objects; i++) {
                ChecklistSectionInterface checklistSectionInterfacesItem = checklistSectionInterfacesList.get(i);
                Long cacheItemIndexChecklistSectionInterface = cache.get(checklistSectionInterfacesItem);
                if (cacheItemIndexChecklistSectionInterface == null) {
                    cacheItemIndexChecklistSectionInterface = ChecklistSectionInterfaceRealmProxy.insertOrUpdate(realm, checklistSectionInterfacesItem, cache);
                }
                // setRow replaces the link in slot i and keeps the list length.
                checklistSectionInterfacesOsList.setRow(i, cacheItemIndexChecklistSectionInterface);
            }
        } else {
            // removeAll drops the links only; the linked rows stay in their tables.
            checklistSectionInterfacesOsList.removeAll();
            if (checklistSectionInterfacesList != null) {
                for (ChecklistSectionInterface checklistSectionInterfacesItem : checklistSectionInterfacesList) {
                    Long cacheItemIndexChecklistSectionInterface = cache.get(checklistSectionInterfacesItem);
                    if (cacheItemIndexChecklistSectionInterface == null) {
                        cacheItemIndexChecklistSectionInterface = ChecklistSectionInterfaceRealmProxy.insertOrUpdate(realm, checklistSectionInterfacesItem, cache);
                    }
                    checklistSectionInterfacesOsList.addRow(cacheItemIndexChecklistSectionInterface);
                }
            }
        }

        // Same overwrite-or-rebuild rule for checklistTags, through
        // ChecklistTagRealmProxy.insertOrUpdate.
        OsList checklistTagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistTagsIndex);
        RealmList<ChecklistTag> checklistTagsList = object2.realmGet$checklistTags();
        if (checklistTagsList != null && checklistTagsList.size() == checklistTagsOsList.size()) {
            int objects = checklistTagsList.size();
            for (int i = 0; i < objects; i++) {
                ChecklistTag checklistTagsItem = checklistTagsList.get(i);
                Long cacheItemIndexChecklistTag = cache.get(checklistTagsItem);
                if (cacheItemIndexChecklistTag == null) {
                    cacheItemIndexChecklistTag = ChecklistTagRealmProxy.insertOrUpdate(realm, checklistTagsItem, cache);
                }
                checklistTagsOsList.setRow(i, cacheItemIndexChecklistTag);
            }
        } else {
            checklistTagsOsList.removeAll();
            if (checklistTagsList != null) {
                for (ChecklistTag checklistTagsItem : checklistTagsList) {
                    Long cacheItemIndexChecklistTag = cache.get(checklistTagsItem);
                    if (cacheItemIndexChecklistTag == null) {
                        cacheItemIndexChecklistTag = ChecklistTagRealmProxy.insertOrUpdate(realm, checklistTagsItem, cache);
                    }
                    checklistTagsOsList.addRow(cacheItemIndexChecklistTag);
                }
            }
        }

        // Same overwrite-or-rebuild rule for mapIds, through RealmLongRealmProxy.insertOrUpdate.
        OsList mapIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mapIdsIndex);
        RealmList<RealmLong> mapIdsList = object2.realmGet$mapIds();
        if (mapIdsList != null && mapIdsList.size() == mapIdsOsList.size()) {
            int objects = mapIdsList.size();
            for (int i = 0; i < objects; i++) {
                RealmLong mapIdsItem = mapIdsList.get(i);
                Long cacheItemIndexRealmLong = cache.get(mapIdsItem);
                if (cacheItemIndexRealmLong == null) {
                    cacheItemIndexRealmLong = RealmLongRealmProxy.insertOrUpdate(realm, mapIdsItem, cache);
                }
                mapIdsOsList.setRow(i, cacheItemIndexRealmLong);
            }
        } else {
            mapIdsOsList.removeAll();
            if (mapIdsList != null) {
                for (RealmLong mapIdsItem : mapIdsList) {
                    Long cacheItemIndexRealmLong = cache.get(mapIdsItem);
                    if (cacheItemIndexRealmLong == null) {
                        cacheItemIndexRealmLong = RealmLongRealmProxy.insertOrUpdate(realm, mapIdsItem, cache);
                    }
                    mapIdsOsList.addRow(cacheItemIndexRealmLong);
                }
            }
        }
        // The remaining scalars are written after the lists; a null versionUpdateAt is stored as
        // null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.addPhotoFromGalleryIndex, rowIndex, object2.realmGet$addPhotoFromGallery(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object2.realmGet$version(), false);
        String realmGet$versionUpdateAt = object2.realmGet$versionUpdateAt();
        if (realmGet$versionUpdateAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionUpdateAtIndex, rowIndex, realmGet$versionUpdateAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionUpdateAtIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.readIndex, rowIndex, object2.realmGet$read(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.createIndex, rowIndex, object2.realmGet$create(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.updateIndex, rowIndex, object2.realmGet$update(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteIndex, rowIndex, object2.realmGet$delete(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sectionWeightIndex, rowIndex, object2.realmGet$sectionWeight(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.downloadCompleteIndex, rowIndex, object2.realmGet$downloadComplete(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate over an iterator. Lookups are done once, cached or same-realm
     * objects are skipped, and every other object is upserted by id as in the single-object form.
     * The inner size variable is named objectsSize so it does not clash with the iterator
     * parameter objects.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ChecklistInterface.class);
        long tableNativePtr = table.getNativePtr();
        ChecklistInterfaceColumnInfo columnInfo = (ChecklistInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChecklistInterface object = null;
        while (objects.hasNext()) {
            object = (ChecklistInterface) objects.next();
            // Skips objects already written in this call, including those reached as children of
            // earlier objects.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                ChecklistInterfaceRealmProxyInterface object2 = (ChecklistInterfaceRealmProxyInterface) object;
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id());
                }
                // A missing id creates a row; an existing one is reused, never reported as a
                // duplicate.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistInterfaceRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$name = object2.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$icon = object2.realmGet$icon();
                if (realmGet$icon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconIndex, rowIndex, realmGet$icon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.checklistCategoryIdIndex, rowIndex, object2.realmGet$checklistCategoryId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.conceptIdIndex, rowIndex, object2.realmGet$conceptId(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isForStoreIndex, rowIndex, object2.realmGet$isForStore(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isForServiceIndex, rowIndex, object2.realmGet$isForService(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isForInfrastructureIndex, rowIndex, object2.realmGet$isForInfrastructure(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isForProductIndex, rowIndex, object2.realmGet$isForProduct(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.gradeMinIndex, rowIndex, object2.realmGet$gradeMin(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.gradeMaxIndex, rowIndex, object2.realmGet$gradeMax(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimeIndex, rowIndex, object2.realmGet$expirationTime(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.autogenerateIncidentIndex, rowIndex, object2.realmGet$autogenerateIncident(), false);
                String realmGet$startLocation = object2.realmGet$startLocation();
                if (realmGet$startLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startLocationIndex, rowIndex, realmGet$startLocation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startLocationIndex, rowIndex, false);
                }
                String realmGet$finishLocation = object2.realmGet$finishLocation();
                if (realmGet$finishLocation != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.finishLocationIndex, rowIndex, realmGet$finishLocation, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.finishLocationIndex, rowIndex, false);
                }

                // Same per-list rule as the single insertOrUpdate: overwrite in place on equal
                // size, otherwise clear and rebuild.
                OsList checklistSectionInterfacesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistSectionInterfacesIndex);
                RealmList<ChecklistSectionInterface> checklistSectionInterfacesList = object2.realmGet$checklistSectionInterfaces();
                if (checklistSectionInterfacesList != null && checklistSectionInterfacesList.size() == checklistSectionInterfacesOsList.size()) {
                    int objectsSize = checklistSectionInterfacesList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        ChecklistSectionInterface checklistSectionInterfacesItem = checklistSectionInterfacesList.get(i);
                        Long cacheItemIndexChecklistSectionInterface = cache.get(checklistSectionInterfacesItem);
                        if (cacheItemIndexChecklistSectionInterface == null) {
                            cacheItemIndexChecklistSectionInterface = ChecklistSectionInterfaceRealmProxy.insertOrUpdate(realm, checklistSectionInterfacesItem, cache);
                        }
                        checklistSectionInterfacesOsList.setRow(i, cacheItemIndexChecklistSectionInterface);
                    }
                } else {
                    checklistSectionInterfacesOsList.removeAll();
                    if (checklistSectionInterfacesList != null) {
                        for (ChecklistSectionInterface checklistSectionInterfacesItem : checklistSectionInterfacesList) {
                            Long cacheItemIndexChecklistSectionInterface = cache.get(checklistSectionInterfacesItem);
                            if (cacheItemIndexChecklistSectionInterface == null) {
                                cacheItemIndexChecklistSectionInterface = ChecklistSectionInterfaceRealmProxy.insertOrUpdate(realm, checklistSectionInterfacesItem, cache);
                            }
                            checklistSectionInterfacesOsList.addRow(cacheItemIndexChecklistSectionInterface);
                        }
                    }
                }

                OsList checklistTagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistTagsIndex);
                RealmList<ChecklistTag> checklistTagsList = object2.realmGet$checklistTags();
                if (checklistTagsList != null && checklistTagsList.size() == checklistTagsOsList.size()) {
                    int objectsSize = checklistTagsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        ChecklistTag checklistTagsItem = checklistTagsList.get(i);
                        Long cacheItemIndexChecklistTag = cache.get(checklistTagsItem);
                        if (cacheItemIndexChecklistTag == null) {
                            cacheItemIndexChecklistTag = ChecklistTagRealmProxy.insertOrUpdate(realm, checklistTagsItem, cache);
                        }
                        checklistTagsOsList.setRow(i, cacheItemIndexChecklistTag);
                    }
                } else {
                    checklistTagsOsList.removeAll();
                    if (checklistTagsList != null) {
                        for (ChecklistTag checklistTagsItem : checklistTagsList) {
                            Long cacheItemIndexChecklistTag = cache.get(checklistTagsItem);
                            if (cacheItemIndexChecklistTag == null) {
                                cacheItemIndexChecklistTag = ChecklistTagRealmProxy.insertOrUpdate(realm, checklistTagsItem, cache);
                            }
                            checklistTagsOsList.addRow(cacheItemIndexChecklistTag);
                        }
                    }
                }

                OsList mapIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.mapIdsIndex);
                RealmList<RealmLong> mapIdsList = object2.realmGet$mapIds();
                if (mapIdsList != null && mapIdsList.size() == mapIdsOsList.size()) {
                    int objectsSize = mapIdsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        RealmLong mapIdsItem = mapIdsList.get(i);
                        Long cacheItemIndexRealmLong = cache.get(mapIdsItem);
                        if (cacheItemIndexRealmLong == null) {
                            cacheItemIndexRealmLong = RealmLongRealmProxy.insertOrUpdate(realm, mapIdsItem, cache);
                        }
                        mapIdsOsList.setRow(i, cacheItemIndexRealmLong);
                    }
                } else {
                    mapIdsOsList.removeAll();
                    if (mapIdsList != null) {
                        for (RealmLong mapIdsItem : mapIdsList) {
                            Long cacheItemIndexRealmLong = cache.get(mapIdsItem);
                            if (cacheItemIndexRealmLong == null) {
                                cacheItemIndexRealmLong = RealmLongRealmProxy.insertOrUpdate(realm, mapIdsItem, cache);
                            }
                            mapIdsOsList.addRow(cacheItemIndexRealmLong);
                        }
                    }
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.addPhotoFromGalleryIndex, rowIndex, object2.realmGet$addPhotoFromGallery(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, object2.realmGet$version(), false);
                String realmGet$versionUpdateAt = object2.realmGet$versionUpdateAt();
                if (realmGet$versionUpdateAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.versionUpdateAtIndex, rowIndex, realmGet$versionUpdateAt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.versionUpdateAtIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.readIndex, rowIndex, object2.realmGet$read(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.createIndex, rowIndex, object2.realmGet$create(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.updateIndex, rowIndex, object2.realmGet$update(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deleteIndex, rowIndex, object2.realmGet$delete(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sectionWeightIndex, rowIndex, object2.realmGet$sectionWeight(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.downloadCompleteIndex, rowIndex, object2.realmGet$downloadComplete(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed ChecklistInterface, following links down to maxDepth.
     * currentDepth counts the links followed so far. At currentDepth == maxDepth the scalars are
     * copied but all three lists are set to null; beyond maxDepth, or for a null source, the
     * result is null. cache maps each managed object to its copy and the shallowest depth it was
     * copied at, so an object reached twice becomes one copy.
     */
    public static ChecklistInterface createDetachedCopy(ChecklistInterface realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Example with maxDepth 2: an object first met at depth 2 is copied with null lists and
        // minDepth 2. Met again at depth 1, 1 < 2, so the same instance is refilled with lists and
        // minDepth becomes 1. Met again at depth 2, it is returned unchanged.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ChecklistInterface unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ChecklistInterface();
            // Cached before the fields are copied, so a cycle back to this object returns the copy
            // in progress instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at the same or a shallower depth, which followed at least as many
                // levels of links, so nothing more is needed.
                return (ChecklistInterface)cachedObject.object;
            }
            unmanagedObject = (ChecklistInterface)cachedObject.object;
            // Lowering minDepth before the refill lets later deeper encounters return early.
            cachedObject.minDepth = currentDepth;
        }
        ChecklistInterfaceRealmProxyInterface unmanagedCopy = (ChecklistInterfaceRealmProxyInterface) unmanagedObject;
        ChecklistInterfaceRealmProxyInterface realmSource = (ChecklistInterfaceRealmProxyInterface) realmObject;
        // unmanagedObject is a plain ChecklistInterface, so this call does not reach the proxy's
        // realmSet$id, which would throw after construction.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$icon(realmSource.realmGet$icon());
        unmanagedCopy.realmSet$checklistCategoryId(realmSource.realmGet$checklistCategoryId());
        unmanagedCopy.realmSet$conceptId(realmSource.realmGet$conceptId());
        unmanagedCopy.realmSet$isForStore(realmSource.realmGet$isForStore());
        unmanagedCopy.realmSet$isForService(realmSource.realmGet$isForService());
        unmanagedCopy.realmSet$isForInfrastructure(realmSource.realmGet$isForInfrastructure());
        unmanagedCopy.realmSet$isForProduct(realmSource.realmGet$isForProduct());
        unmanagedCopy.realmSet$gradeMin(realmSource.realmGet$gradeMin());
        unmanagedCopy.realmSet$gradeMax(realmSource.realmGet$gradeMax());
        unmanagedCopy.realmSet$expirationTime(realmSource.realmGet$expirationTime());
        unmanagedCopy.realmSet$autogenerateIncident(realmSource.realmGet$autogenerateIncident());
        unmanagedCopy.realmSet$startLocation(realmSource.realmGet$startLocation());
        unmanagedCopy.realmSet$finishLocation(realmSource.realmGet$finishLocation());

        // Deep copy of checklistSectionInterfaces
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than empty, and none of its items
            // are visited.
            unmanagedCopy.realmSet$checklistSectionInterfaces(null);
        } else {
            // Below the limit a new list is attached first and then filled, each item copied one
            // level deeper.
            RealmList<ChecklistSectionInterface> managedchecklistSectionInterfacesList = realmSource.realmGet$checklistSectionInterfaces();
            RealmList<ChecklistSectionInterface> unmanagedchecklistSectionInterfacesList = new RealmList<ChecklistSectionInterface>();
            unmanagedCopy.realmSet$checklistSectionInterfaces(unmanagedchecklistSectionInterfacesList);
            // On this branch currentDepth < maxDepth, so nextDepth is at most maxDepth and a child
            // is never cut off for depth; a null item still yields null.
            int nextDepth = currentDepth + 1;
            int size = managedchecklistSectionInterfacesList.size();
            for (int i = 0; i < size; i++) {
                // Items are detached with the shared cache, so a section also reached through
                // another path becomes the same unmanaged instance.
                ChecklistSectionInterface item = ChecklistSectionInterfaceRealmProxy.createDetachedCopy(managedchecklistSectionInterfacesList.get(i), nextDepth, maxDepth, cache);
                unmanagedchecklistSectionInterfacesList.add(item);
            }
        }

        // Deep copy of checklistTags
        if (currentDepth == maxDepth) {
            // Same depth rule for checklistTags.
            unmanagedCopy.realmSet$checklistTags(null);
        } else {
            RealmList<ChecklistTag> managedchecklistTagsList = realmSource.realmGet$checklistTags();
            RealmList<ChecklistTag> unmanagedchecklistTagsList = new RealmList<ChecklistTag>();
            unmanagedCopy.realmSet$checklistTags(unmanagedchecklistTagsList);
            int nextDepth = currentDepth + 1;
            int size = managedchecklistTagsList.size();
            for (int i = 0; i < size; i++) {
                // Tags are detached through ChecklistTagRealmProxy.createDetachedCopy with the
                // shared cache.
                ChecklistTag item = ChecklistTagRealmProxy.createDetachedCopy(managedchecklistTagsList.get(i), nextDepth, maxDepth, cache);
                unmanagedchecklistTagsList.add(item);
            }
        }

        // Deep copy of mapIds
        if (currentDepth == maxDepth) {
            // Same depth rule for mapIds.
            unmanagedCopy.realmSet$mapIds(null);
        } else {
            RealmList<RealmLong> managedmapIdsList = realmSource.realmGet$mapIds();
            RealmList<RealmLong> unmanagedmapIdsList = new RealmList<RealmLong>();
            unmanagedCopy.realmSet$mapIds(unmanagedmapIdsList);
            int nextDepth = currentDepth + 1;
            int size = managedmapIdsList.size();
            for (int i = 0; i < size; i++) {
                // RealmLong items are detached through RealmLongRealmProxy.createDetachedCopy with
                // the shared cache.
                RealmLong item = RealmLongRealmProxy.createDetachedCopy(managedmapIdsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmapIdsList.add(item);
            }
        }
        // The scalars after the lists are copied whatever the depth.
        unmanagedCopy.realmSet$addPhotoFromGallery(realmSource.realmGet$addPhotoFromGallery());
        unmanagedCopy.realmSet$version(realmSource.realmGet$version());
        unmanagedCopy.realmSet$versionUpdateAt(realmSource.realmGet$versionUpdateAt());
        unmanagedCopy.realmSet$read(realmSource.realmGet$read());
        unmanagedCopy.realmSet$create(realmSource.realmGet$create());
        unmanagedCopy.realmSet$update(realmSource.realmGet$update());
        unmanagedCopy.realmSet$delete(realmSource.realmGet$delete());
        unmanagedCopy.realmSet$sectionWeight(realmSource.realmGet$sectionWeight());
        unmanagedCopy.realmSet$downloadComplete(realmSource.realmGet$downloadComplete());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed ChecklistInterface with newObject's values, field by field
     * through the managed setters, and returns realmObject. Lists change in place when the sizes
     * agree and are cleared and rebuilt otherwise; items come from cache or from the child's
     * copyOrUpdate with update true. id is not written, since the row was found by it.
     */
    static ChecklistInterface update(Realm realm, ChecklistInterface realmObject, ChecklistInterface newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ChecklistInterfaceRealmProxyInterface realmObjectTarget = (ChecklistInterfaceRealmProxyInterface) realmObject;
        ChecklistInterfaceRealmProxyInterface realmObjectSource = (ChecklistInterfaceRealmProxyInterface) newObject;
        // Construction of realmObject has finished, so each setter writes straight to the stored
        // row.
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$icon(realmObjectSource.realmGet$icon());
        realmObjectTarget.realmSet$checklistCategoryId(realmObjectSource.realmGet$checklistCategoryId());
        realmObjectTarget.realmSet$conceptId(realmObjectSource.realmGet$conceptId());
        realmObjectTarget.realmSet$isForStore(realmObjectSource.realmGet$isForStore());
        realmObjectTarget.realmSet$isForService(realmObjectSource.realmGet$isForService());
        realmObjectTarget.realmSet$isForInfrastructure(realmObjectSource.realmGet$isForInfrastructure());
        realmObjectTarget.realmSet$isForProduct(realmObjectSource.realmGet$isForProduct());
        realmObjectTarget.realmSet$gradeMin(realmObjectSource.realmGet$gradeMin());
        realmObjectTarget.realmSet$gradeMax(realmObjectSource.realmGet$gradeMax());
        realmObjectTarget.realmSet$expirationTime(realmObjectSource.realmGet$expirationTime());
        realmObjectTarget.realmSet$autogenerateIncident(realmObjectSource.realmGet$autogenerateIncident());
        realmObjectTarget.realmSet$startLocation(realmObjectSource.realmGet$startLocation());
        realmObjectTarget.realmSet$finishLocation(realmObjectSource.realmGet$finishLocation());
        RealmList<ChecklistSectionInterface> checklistSectionInterfacesList = realmObjectSource.realmGet$checklistSectionInterfaces();
        RealmList<ChecklistSectionInterface> checklistSectionInterfacesRealmList = realmObjectTarget.realmGet$checklistSectionInterfaces();
        // j, i and k are separate counters for the three lists; each starts at 0 and serves
        // whichever branch runs.
        int j = 0;
        // Example: a source of 3 sections and a target of 3 give set(0), set(1) and set(2)
        // replacing each link; a source of 1 gives clear and one add. A null source list also ends
        // in clear with nothing added.
        if (checklistSectionInterfacesList != null && checklistSectionInterfacesList.size() == checklistSectionInterfacesRealmList.size()) {
            int objectsChecklistSectionInterface = checklistSectionInterfacesList.size();
            for (; j < objectsChecklistSectionInterface; j++) {
                ChecklistSectionInterface checklistSectionInterfacesItem = checklistSectionInterfacesList.get(j);
                ChecklistSectionInterface cacheChecklistSectionInterface = (ChecklistSectionInterface) cache.get(checklistSectionInterfacesItem);
                if (cacheChecklistSectionInterface != null) {
                    checklistSectionInterfacesRealmList.set(j, cacheChecklistSectionInterface);
                } else {
                    // Nested items are passed with update true whatever the caller's flag was,
                    // because update is reached only on copyOrUpdate's update path.
                    checklistSectionInterfacesRealmList.set(j, ChecklistSectionInterfaceRealmProxy.copyOrUpdate(realm, checklistSectionInterfacesItem, true, cache));
                }
            }
        } else {
            // clear removes the target's links before re-adding; it does not delete the linked
            // rows.
            checklistSectionInterfacesRealmList.clear();
            if (checklistSectionInterfacesList != null) {
                for (; j < checklistSectionInterfacesList.size(); j++) {
                    ChecklistSectionInterface checklistSectionInterfacesItem = checklistSectionInterfacesList.get(j);
                    ChecklistSectionInterface cacheChecklistSectionInterface = (ChecklistSectionInterface) cache.get(checklistSectionInterfacesItem);
                    if (cacheChecklistSectionInterface != null) {
                        checklistSectionInterfacesRealmList.add(cacheChecklistSectionInterface);
                    } else {
                        checklistSectionInterfacesRealmList.add(ChecklistSectionInterfaceRealmProxy.copyOrUpdate(realm, checklistSectionInterfacesItem, true, cache));
                    }
                }
            }
        }

        RealmList<ChecklistTag> checklistTagsList = realmObjectSource.realmGet$checklistTags();
        RealmList<ChecklistTag> checklistTagsRealmList = realmObjectTarget.realmGet$checklistTags();
        // Same in-place or rebuild rule for checklistTags, with i as the counter.
        int i = 0;
        if (checklistTagsList != null && checklistTagsList.size() == checklistTagsRealmList.size()) {
            int objectsChecklistTag = checklistTagsList.size();
            for (; i < objectsChecklistTag; i++) {
                ChecklistTag checklistTagsItem = checklistTagsList.get(i);
                ChecklistTag cacheChecklistTag = (ChecklistTag) cache.get(checklistTagsItem);
                if (cacheChecklistTag != null) {
                    checklistTagsRealmList.set(i, cacheChecklistTag);
                } else {
                    checklistTagsRealmList.set(i, ChecklistTagRealmProxy.copyOrUpdate(realm, checklistTagsItem, true, cache));
                }
            }
        } else {
            checklistTagsRealmList.clear();
            if (checklistTagsList != null) {
                for (; i < checklistTagsList.size(); i++) {
                    ChecklistTag checklistTagsItem = checklistTagsList.get(i);
                    ChecklistTag cacheChecklistTag = (ChecklistTag) cache.get(checklistTagsItem);
                    if (cacheChecklistTag != null) {
                        checklistTagsRealmList.add(cacheChecklistTag);
                    } else {
                        checklistTagsRealmList.add(ChecklistTagRealmProxy.copyOrUpdate(realm, checklistTagsItem, true, cache));
                    }
                }
            }
        }

        RealmList<RealmLong> mapIdsList = realmObjectSource.realmGet$mapIds();
        RealmList<RealmLong> mapIdsRealmList = realmObjectTarget.realmGet$mapIds();
        // Same rule for mapIds with k as the counter; RealmLong items are upserted through
        // RealmLongRealmProxy.copyOrUpdate.
        int k = 0;
        if (mapIdsList != null && mapIdsList.size() == mapIdsRealmList.size()) {
            int objectsRealmLong = mapIdsList.size();
            for (; k < objectsRealmLong; k++) {
                RealmLong mapIdsItem = mapIdsList.get(k);
                RealmLong cacheRealmLong = (RealmLong) cache.get(mapIdsItem);
                if (cacheRealmLong != null) {
                    mapIdsRealmList.set(k, cacheRealmLong);
                } else {
                    mapIdsRealmList.set(k, RealmLongRealmProxy.copyOrUpdate(realm, mapIdsItem, true, cache));
                }
            }
        } else {
            mapIdsRealmList.clear();
            if (mapIdsList != null) {
                for (; k < mapIdsList.size(); k++) {
                    RealmLong mapIdsItem = mapIdsList.get(k);
                    RealmLong cacheRealmLong = (RealmLong) cache.get(mapIdsItem);
                    if (cacheRealmLong != null) {
                        mapIdsRealmList.add(cacheRealmLong);
                    } else {
                        mapIdsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, mapIdsItem, true, cache));
                    }
                }
            }
        }
        // The remaining scalars are written after the lists.
        realmObjectTarget.realmSet$addPhotoFromGallery(realmObjectSource.realmGet$addPhotoFromGallery());
        realmObjectTarget.realmSet$version(realmObjectSource.realmGet$version());
        realmObjectTarget.realmSet$versionUpdateAt(realmObjectSource.realmGet$versionUpdateAt());
        realmObjectTarget.realmSet$read(realmObjectSource.realmGet$read());
        realmObjectTarget.realmSet$create(realmObjectSource.realmGet$create());
        realmObjectTarget.realmSet$update(realmObjectSource.realmGet$update());
        realmObjectTarget.realmSet$delete(realmObjectSource.realmGet$delete());
        realmObjectTarget.realmSet$sectionWeight(realmObjectSource.realmGet$sectionWeight());
        realmObjectTarget.realmSet$downloadComplete(realmObjectSource.realmGet$downloadComplete());
        return realmObject;
    }

    /**
     * Prints every field in schema order inside "ChecklistInterface = proxy[...]", each as
     * {name:value}. Lists show only their element count, as in
     * {checklistTags:RealmList<ChecklistTag>[2]}, and null strings print as null.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object whose realm was closed or whose row was deleted returns a fixed text instead
        // of reading columns.
        if (!RealmObject.isValid(this)) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("ChecklistInterface = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icon:");
        stringBuilder.append(realmGet$icon() != null ? realmGet$icon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checklistCategoryId:");
        stringBuilder.append(realmGet$checklistCategoryId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{conceptId:");
        stringBuilder.append(realmGet$conceptId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isForStore:");
        stringBuilder.append(realmGet$isForStore());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isForService:");
        stringBuilder.append(realmGet$isForService());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isForInfrastructure:");
        stringBuilder.append(realmGet$isForInfrastructure());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isForProduct:");
        stringBuilder.append(realmGet$isForProduct());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gradeMin:");
        stringBuilder.append(realmGet$gradeMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gradeMax:");
        stringBuilder.append(realmGet$gradeMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expirationTime:");
        stringBuilder.append(realmGet$expirationTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autogenerateIncident:");
        stringBuilder.append(realmGet$autogenerateIncident());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startLocation:");
        stringBuilder.append(realmGet$startLocation() != null ? realmGet$startLocation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishLocation:");
        stringBuilder.append(realmGet$finishLocation() != null ? realmGet$finishLocation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checklistSectionInterfaces:");
        // Calling the list getter here also builds and caches the RealmList if it did not exist
        // yet.
        stringBuilder.append("RealmList<ChecklistSectionInterface>[").append(realmGet$checklistSectionInterfaces().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checklistTags:");
        stringBuilder.append("RealmList<ChecklistTag>[").append(realmGet$checklistTags().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mapIds:");
        stringBuilder.append("RealmList<RealmLong>[").append(realmGet$mapIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addPhotoFromGallery:");
        stringBuilder.append(realmGet$addPhotoFromGallery());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{versionUpdateAt:");
        stringBuilder.append(realmGet$versionUpdateAt() != null ? realmGet$versionUpdateAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{read:");
        stringBuilder.append(realmGet$read());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{create:");
        stringBuilder.append(realmGet$create());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{update:");
        stringBuilder.append(realmGet$update());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{delete:");
        stringBuilder.append(realmGet$delete());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sectionWeight:");
        stringBuilder.append(realmGet$sectionWeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadComplete:");
        stringBuilder.append(realmGet$downloadComplete());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives library code access to this proxy's realm and row; this class's own link writes read
     * another proxy's row index through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the storage identity, not field values: realm path, table name and row index,
     * combined with the 17/31 scheme. Two proxies for the same row hash alike even when created
     * separately.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // With path hash p and table hash t the result is 31 * (31 * (527 + p) + t) plus the
        // folded row index, where 527 = 31 * 17.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For rowIndex = 2^32 + 3, rowIndex >>> 32 is 1,
        // the XOR gives 2^32 + 2, and the int cast keeps 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when class, realm file path, table name and row index all match, the
     * same parts hashCode combines; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so only ChecklistInterfaceRealmProxy instances can
        // be equal to one another, and a plain ChecklistInterface never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ChecklistInterfaceRealmProxy aChecklistInterface = (ChecklistInterfaceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aChecklistInterface.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, while one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aChecklistInterface.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With file and table already matched, equal row indexes mean the same stored row.
        if (proxyState.getRow$realm().getIndex() != aChecklistInterface.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
