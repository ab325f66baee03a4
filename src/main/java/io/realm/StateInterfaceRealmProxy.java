/*
 * Binds the StateInterface model to a Realm table: each proxy wraps one row, and its
 * realmGet$/realmSet$ accessors read and write that row through column indices held in
 * StateInterfaceColumnInfo. The static methods cover the other ways objects enter or leave the
 * database: building from a JSONObject or a streaming JsonReader, copying or updating unmanaged
 * objects (copyOrUpdate, copy, update), direct insert and insertOrUpdate through native table
 * calls, and detaching managed objects into plain copies up to a depth limit. Linked Group,
 * RealmLong, CustomField, CustomRequirement and ConfigCostableField objects are passed to their
 * own proxy classes' matching methods, with an identity cache map threaded through so shared or
 * cyclic references resolve to a single row. A proxy needs its object context (realm, row, column
 * info, default-value flag, excluded fields) injected before its constructor body runs, and
 * setters behave differently while construction is still in progress.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import cl.bribetor.aim_manager.models.ConfigCostableField;
import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.CustomRequirement;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.StateInterface;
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
 * Extends the model class so a proxy can be used wherever a StateInterface is expected, while its
 * realmGet$/realmSet$ methods work on the bound row instead of on Java fields.
 */
@SuppressWarnings("all")
public class StateInterfaceRealmProxy extends StateInterface
    implements RealmObjectProxy, StateInterfaceRealmProxyInterface {

    /**
     * Holds the column index of each of the 16 persisted fields, resolved once from the schema so
     * the accessors never search for a column by name on each read or write.
     */
    static final class StateInterfaceColumnInfo extends ColumnInfo {
        /**
         * Each index is filled only by the schema constructor or by copy(src, dst), so a new
         * persisted field needs an entry in both places as well as in the schema builder and
         * FIELD_NAMES.
         */
        long syncIndex;
        long idIndex;
        long nameIndex;
        long orderIndex;
        long commentsIndex;
        long picturesIndex;
        long documentsIndex;
        long incidentInterfaceIdIndex;
        long iconNameIndex;
        long sendEmailIndex;
        long modifiableByGroupsIndex;
        long groupIdsIndex;
        long customFieldsIndex;
        long enableCostIndex;
        long configCostableFieldIndex;
        long customRequirementsIndex;

        /**
         * super(16) sizes the base for the sixteen columns; each addColumnDetails call finds the
         * named property in the stored StateInterface object schema and returns its column index,
         * so the indices come from the stored table, not from the order of these fields.
         */
        StateInterfaceColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StateInterface");
            this.syncIndex = addColumnDetails("sync", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.orderIndex = addColumnDetails("order", objectSchemaInfo);
            this.commentsIndex = addColumnDetails("comments", objectSchemaInfo);
            this.picturesIndex = addColumnDetails("pictures", objectSchemaInfo);
            this.documentsIndex = addColumnDetails("documents", objectSchemaInfo);
            this.incidentInterfaceIdIndex = addColumnDetails("incidentInterfaceId", objectSchemaInfo);
            this.iconNameIndex = addColumnDetails("iconName", objectSchemaInfo);
            this.sendEmailIndex = addColumnDetails("sendEmail", objectSchemaInfo);
            this.modifiableByGroupsIndex = addColumnDetails("modifiableByGroups", objectSchemaInfo);
            this.groupIdsIndex = addColumnDetails("groupIds", objectSchemaInfo);
            this.customFieldsIndex = addColumnDetails("customFields", objectSchemaInfo);
            this.enableCostIndex = addColumnDetails("enableCost", objectSchemaInfo);
            this.configCostableFieldIndex = addColumnDetails("configCostableField", objectSchemaInfo);
            this.customRequirementsIndex = addColumnDetails("customRequirements", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor copies its own state with the requested
         * mutability, then copy(src, this) transfers the sixteen indices into the new instance.
         */
        StateInterfaceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns an independent instance with the requested mutability, built through the copy
         * constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StateInterfaceColumnInfo(this, mutable);
        }

        /**
         * Moves every index from src to dst; both arguments must be StateInterfaceColumnInfo or
         * the casts throw ClassCastException, and an index left out here would keep its previous
         * value in dst.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StateInterfaceColumnInfo src = (StateInterfaceColumnInfo) rawSrc;
            final StateInterfaceColumnInfo dst = (StateInterfaceColumnInfo) rawDst;
            dst.syncIndex = src.syncIndex;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.orderIndex = src.orderIndex;
            dst.commentsIndex = src.commentsIndex;
            dst.picturesIndex = src.picturesIndex;
            dst.documentsIndex = src.documentsIndex;
            dst.incidentInterfaceIdIndex = src.incidentInterfaceIdIndex;
            dst.iconNameIndex = src.iconNameIndex;
            dst.sendEmailIndex = src.sendEmailIndex;
            dst.modifiableByGroupsIndex = src.modifiableByGroupsIndex;
            dst.groupIdsIndex = src.groupIdsIndex;
            dst.customFieldsIndex = src.customFieldsIndex;
            dst.enableCostIndex = src.enableCostIndex;
            dst.configCostableFieldIndex = src.configCostableFieldIndex;
            dst.customRequirementsIndex = src.customRequirementsIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo; it
     * does not depend on FIELD_NAMES, so its position before the static block below does not
     * matter.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Property names in the same order as the schema builder and the column info; the unmodifiable
     * wrapper keeps callers of getFieldNames from altering the shared list.
     */
    @SuppressWarnings("unused")
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("sync");
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("order");
        fieldNames.add("comments");
        fieldNames.add("pictures");
        fieldNames.add("documents");
        fieldNames.add("incidentInterfaceId");
        fieldNames.add("iconName");
        fieldNames.add("sendEmail");
        fieldNames.add("modifiableByGroups");
        fieldNames.add("groupIds");
        fieldNames.add("customFields");
        fieldNames.add("enableCost");
        fieldNames.add("configCostableField");
        fieldNames.add("customRequirements");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set by realm$injectObjectContext; every accessor reads its column index from here.
     */
    private StateInterfaceColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it carries this object's realm, row,
     * default-value flag and excluded field names for every accessor.
     */
    private ProxyState<StateInterface> proxyState;
    /**
     * Lazily built wrappers for the four list columns, cached so repeated getter calls return the
     * same RealmList instance; they are never reset, so they stay tied to the row the proxy was
     * bound to.
     */
    private RealmList<Group> modifiableByGroupsRealmList;
    private RealmList<RealmLong> groupIdsRealmList;
    private RealmList<CustomField> customFieldsRealmList;
    private RealmList<CustomRequirement> customRequirementsRealmList;

    /**
     * Ends the construction phase, after which setters write normally instead of as default
     * values. proxyState must already be non-null here, so the object context has to be set and
     * injected before this body runs; copyOrUpdate and createOrUpdateUsingJsonObject arrange that
     * with objectContext.set before new and clear afterwards.
     */
    StateInterfaceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns at once when already injected, so a second call cannot rebind the proxy to another
     * row. Otherwise it copies the realm, row, column info, default-value flag and excluded fields
     * from the thread-local context, which the caller must have filled just before constructing
     * this object.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StateInterfaceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<StateInterface>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter checks the owning Realm with checkIfValid before touching the row, and reads
     * the column each time rather than caching the value.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$sync() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.syncIndex);
    }

    /**
     * During construction a write is dropped unless default values are accepted; an accepted one
     * goes through the row's table with the final true argument marking it as a default. After
     * construction the Realm is checked with checkIfValid and the value is written to the row
     * directly. The other scalar setters below follow the same two paths.
     */
    public void realmSet$sync(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.syncIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.syncIndex, value);
    }

    /**
     * The id column is read as a long and narrowed to int; a stored 4294967297 would come back as
     * 1, but every value this class writes to it starts as an int.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed when the row is created (createObjectInternal and
     * createRowWithPrimaryKey receive it), so during construction the call is ignored and
     * afterwards it always throws RealmException once the validity check passes.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the cell is null; name is declared nullable in
     * createExpectedObjectSchemaInfo.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * A null value is stored with setNull instead of setString on both the construction path and
     * the normal path, since the string setters are not given null.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    /**
     * Read as long and narrowed to int, as with realmGet$id.
     */
    @SuppressWarnings("cast")
    public int realmGet$order() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderIndex);
    }

    /**
     * Same construction rules as realmSet$sync; the int widens to long for setLong.
     */
    public void realmSet$order(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.orderIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.orderIndex, value);
    }

    /**
     * Integer column read as long and narrowed to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$comments() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.commentsIndex);
    }

    /**
     * Same two paths as realmSet$order, against the comments column.
     */
    public void realmSet$comments(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.commentsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.commentsIndex, value);
    }

    /**
     * Integer column read as long and narrowed to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$pictures() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.picturesIndex);
    }

    /**
     * Same two paths as realmSet$order, against the pictures column.
     */
    public void realmSet$pictures(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.picturesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.picturesIndex, value);
    }

    /**
     * Integer column read as long and narrowed to int.
     */
    @SuppressWarnings("cast")
    public int realmGet$documents() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.documentsIndex);
    }

    /**
     * Same two paths as realmSet$order, against the documents column.
     */
    public void realmSet$documents(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.documentsIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.documentsIndex, value);
    }

    /**
     * Integer column read as long and narrowed to int; nothing checks that the number matches any
     * other row.
     */
    @SuppressWarnings("cast")
    public int realmGet$incidentInterfaceId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.incidentInterfaceIdIndex);
    }

    /**
     * Same two paths as realmSet$order, against the incidentInterfaceId column.
     */
    public void realmSet$incidentInterfaceId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.incidentInterfaceIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.incidentInterfaceIdIndex, value);
    }

    /**
     * Nullable string column; returns null for a null cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$iconName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconNameIndex);
    }

    /**
     * Same null handling as realmSet$name: null goes through setNull, any other value through
     * setString.
     */
    public void realmSet$iconName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.iconNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iconNameIndex, value);
    }

    /**
     * Nullable string column; returns null for a null cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$sendEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sendEmailIndex);
    }

    /**
     * Same null handling as realmSet$name, against the sendEmail column.
     */
    public void realmSet$sendEmail(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sendEmailIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.sendEmailIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sendEmailIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sendEmailIndex, value);
    }

    /**
     * Builds the RealmList once from the row's OsList and caches it in
     * modifiableByGroupsRealmList; later calls return that same instance, and the Realm is still
     * checked on every call.
     */
    @SuppressWarnings("cast")
    public RealmList<Group> realmGet$modifiableByGroups() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (modifiableByGroupsRealmList != null) {
            return modifiableByGroupsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.modifiableByGroupsIndex);
            modifiableByGroupsRealmList = new RealmList<Group>(Group.class, osList, proxyState.getRealm$realm());
            return modifiableByGroupsRealmList;
        }
    }

    /**
     * Under construction the write is skipped when defaults are not accepted or when the field is
     * excluded, as createOrUpdateUsingJsonObject does for list keys present in its JSON. An
     * unmanaged input list is rebuilt: items not yet managed are copied in with copyToRealm, while
     * null and already managed items are kept. Unlike the scalar setters the construction path
     * does not return, so the rebuilt list falls through to the write below.
     */
    public void realmSet$modifiableByGroups(RealmList<Group> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("modifiableByGroups")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Group> original = value;
                value = new RealmList<Group>();
                for (Group item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // The row's link list is rewritten to match value, whether or not construction has
        // finished.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.modifiableByGroupsIndex);
        // Sizes that differ take the other branch: the list is emptied, a null value leaves it
        // empty, and any other value is appended in order. Example: the row holds 3 links and
        // value holds 2, so all 3 are removed and 2 are added.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Group linkedObject = value.get(i);
                // checkValidObject vets each item before its row index is read from its own proxy
                // state; the cast relies on each item being a RealmObjectProxy.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Group linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy caching as realmGet$modifiableByGroups, for RealmLong rows.
     */
    @SuppressWarnings("cast")
    public RealmList<RealmLong> realmGet$groupIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (groupIdsRealmList != null) {
            return groupIdsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.groupIdsIndex);
            groupIdsRealmList = new RealmList<RealmLong>(RealmLong.class, osList, proxyState.getRealm$realm());
            return groupIdsRealmList;
        }
    }

    /**
     * Same steps as realmSet$modifiableByGroups, for RealmLong items and the excluded name
     * groupIds.
     */
    public void realmSet$groupIds(RealmList<RealmLong> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("groupIds")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmLong> original = value;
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
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.groupIdsIndex);
        // Equal sizes overwrite slot by slot; otherwise the list is cleared, and a null value
        // leaves it empty.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmLong linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmLong linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy caching as realmGet$modifiableByGroups, for CustomField rows.
     */
    @SuppressWarnings("cast")
    public RealmList<CustomField> realmGet$customFields() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customFieldsRealmList != null) {
            return customFieldsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customFieldsIndex);
            customFieldsRealmList = new RealmList<CustomField>(CustomField.class, osList, proxyState.getRealm$realm());
            return customFieldsRealmList;
        }
    }

    /**
     * Same steps as realmSet$modifiableByGroups, for CustomField items and the excluded name
     * customFields.
     */
    public void realmSet$customFields(RealmList<CustomField> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customFields")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CustomField> original = value;
                value = new RealmList<CustomField>();
                for (CustomField item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customFieldsIndex);
        // Equal sizes overwrite slot by slot; otherwise the list is cleared, and a null value
        // leaves it empty.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Nullable boolean column: isNull is checked first so a null cell returns null, and otherwise
     * the stored boolean is boxed.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$enableCost() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.enableCostIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableCostIndex);
    }

    /**
     * A null value becomes setNull on both paths; on the construction path the write is still
     * dropped unless defaults are accepted.
     */
    public void realmSet$enableCost(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enableCostIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.enableCostIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enableCostIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.enableCostIndex, value);
    }

    /**
     * A null link returns null. Otherwise the Realm turns the linked row index from getLink into a
     * ConfigCostableField without accepting default values and with no excluded fields. Unlike the
     * list getters nothing is cached, so each call looks the object up again.
     */
    @SuppressWarnings("cast")
    public ConfigCostableField realmGet$configCostableField() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.configCostableFieldIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ConfigCostableField.class, proxyState.getRow$realm().getLink(columnInfo.configCostableFieldIndex), false, Collections.<String>emptyList());
    }

    /**
     * Construction path: skipped when defaults are not accepted or the field is excluded; an
     * unmanaged value is first copied in with copyToRealm so a row exists to link to; null clears
     * the link; otherwise the link is stored flagged as a default. Normal path: null nullifies the
     * link, and a non-null value must pass checkValidObject before its row index is linked.
     */
    public void realmSet$configCostableField(ConfigCostableField value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("configCostableField")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.configCostableFieldIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.configCostableFieldIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.configCostableFieldIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.configCostableFieldIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lazy caching as realmGet$modifiableByGroups, for CustomRequirement rows.
     */
    @SuppressWarnings("cast")
    public RealmList<CustomRequirement> realmGet$customRequirements() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customRequirementsRealmList != null) {
            return customRequirementsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customRequirementsIndex);
            customRequirementsRealmList = new RealmList<CustomRequirement>(CustomRequirement.class, osList, proxyState.getRealm$realm());
            return customRequirementsRealmList;
        }
    }

    /**
     * Same steps as realmSet$modifiableByGroups, for CustomRequirement items and the excluded name
     * customRequirements.
     */
    public void realmSet$customRequirements(RealmList<CustomRequirement> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customRequirements")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CustomRequirement> original = value;
                value = new RealmList<CustomRequirement>();
                for (CustomRequirement item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customRequirementsIndex);
        // Equal sizes overwrite slot by slot; otherwise the list is cleared, and a null value
        // leaves it empty.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomRequirement linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomRequirement linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the table as 16 persisted properties and no computed ones. The three booleans of
     * addPersistedProperty mark primary key, indexed and required: id is all three, name is
     * indexed but nullable, sync and the five int columns are required, and iconName, sendEmail
     * and enableCost may hold null. Link properties name their target class; configCostableField
     * is a single OBJECT link and the other four are LIST links.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StateInterface", 16, 0);
        builder.addPersistedProperty("sync", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("order", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("comments", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("pictures", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("documents", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("incidentInterfaceId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("iconName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sendEmail", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("modifiableByGroups", RealmFieldType.LIST, "Group");
        builder.addPersistedLinkProperty("groupIds", RealmFieldType.LIST, "RealmLong");
        builder.addPersistedLinkProperty("customFields", RealmFieldType.LIST, "CustomField");
        builder.addPersistedProperty("enableCost", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedLinkProperty("configCostableField", RealmFieldType.OBJECT, "ConfigCostableField");
        builder.addPersistedLinkProperty("customRequirements", RealmFieldType.LIST, "CustomRequirement");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a fresh one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new column info from the given schema on every call; copyOrUpdate and the insert
     * methods instead fetch the existing one from the realm's schema.
     */
    public static StateInterfaceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StateInterfaceColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable list, in schema order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Finds or creates the managed object for json, then applies every key present in it. With
     * update true and an id matching an existing row, a proxy is bound to that row; otherwise a
     * new object is created, which needs the id key. Absent keys leave fields as they are;
     * explicit null clears nullable fields and throws IllegalArgumentException for required ones.
     * Nested objects go through the related proxies' createOrUpdateUsingJsonObject with the same
     * update flag.
     */
    @SuppressWarnings("cast")
    public static StateInterface createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 5 matches the five link fields that may be excluded below.
        final List<String> excludeFields = new ArrayList<String>(5);
        StateInterface obj = null;
        if (update) {
            Table table = realm.getTable(StateInterface.class);
            StateInterfaceColumnInfo columnInfo = (StateInterfaceColumnInfo) realm.getSchema().getColumnInfo(StateInterface.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true for a missing key, so an absent or null id skips the
            // lookup and leaves rowIndex at NO_MATCH, which sends control to the create branch.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The constructor reads its realm, row and column info from this thread-local
                // context, so it is set just before new and cleared in finally, leaving no stale
                // context for the next object built on this thread. acceptDefaultValue false makes
                // the construction-time setters skip their writes, so the existing row keeps its
                // values.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(StateInterface.class), false, Collections.<String> emptyList());
                    obj = new io.realm.StateInterfaceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Link fields present in the JSON are excluded, so their setters skip writing
        // construction-time values that the JSON values below would replace anyway.
        if (obj == null) {
            if (json.has("modifiableByGroups")) {
                excludeFields.add("modifiableByGroups");
            }
            if (json.has("groupIds")) {
                excludeFields.add("groupIds");
            }
            if (json.has("customFields")) {
                excludeFields.add("customFields");
            }
            if (json.has("configCostableField")) {
                excludeFields.add("configCostableField");
            }
            if (json.has("customRequirements")) {
                excludeFields.add("customRequirements");
            }
            // A present but null id passes null as the key; the create runs with
            // acceptDefaultValue true and the excluded names. Example: {"id": 7, "name": "A"} with
            // update false creates row 7 and then sets only name, leaving the other columns with
            // the values written during construction.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.StateInterfaceRealmProxy) realm.createObjectInternal(StateInterface.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.StateInterfaceRealmProxy) realm.createObjectInternal(StateInterface.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Every later write goes through the proxy interface so it reaches the row rather than a
        // plain field.
        final StateInterfaceRealmProxyInterface objProxy = (StateInterfaceRealmProxyInterface) obj;
        // A null on this required field throws instead of storing a fallback value; a missing key
        // leaves the current value.
        if (json.has("sync")) {
            if (json.isNull("sync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
            } else {
                objProxy.realmSet$sync((boolean) json.getBoolean("sync"));
            }
        }
        // Nullable field: a JSON null stores null through the setter.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        // Required int: null throws, otherwise getInt converts the JSON value.
        if (json.has("order")) {
            if (json.isNull("order")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'order' to null.");
            } else {
                objProxy.realmSet$order((int) json.getInt("order"));
            }
        }
        if (json.has("comments")) {
            if (json.isNull("comments")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comments' to null.");
            } else {
                objProxy.realmSet$comments((int) json.getInt("comments"));
            }
        }
        if (json.has("pictures")) {
            if (json.isNull("pictures")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pictures' to null.");
            } else {
                objProxy.realmSet$pictures((int) json.getInt("pictures"));
            }
        }
        if (json.has("documents")) {
            if (json.isNull("documents")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'documents' to null.");
            } else {
                objProxy.realmSet$documents((int) json.getInt("documents"));
            }
        }
        if (json.has("incidentInterfaceId")) {
            if (json.isNull("incidentInterfaceId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'incidentInterfaceId' to null.");
            } else {
                objProxy.realmSet$incidentInterfaceId((int) json.getInt("incidentInterfaceId"));
            }
        }
        if (json.has("iconName")) {
            if (json.isNull("iconName")) {
                objProxy.realmSet$iconName(null);
            } else {
                objProxy.realmSet$iconName((String) json.getString("iconName"));
            }
        }
        if (json.has("sendEmail")) {
            if (json.isNull("sendEmail")) {
                objProxy.realmSet$sendEmail(null);
            } else {
                objProxy.realmSet$sendEmail((String) json.getString("sendEmail"));
            }
        }
        // A JSON null clears the list through the setter, which empties the row's list when given
        // null.
        if (json.has("modifiableByGroups")) {
            if (json.isNull("modifiableByGroups")) {
                objProxy.realmSet$modifiableByGroups(null);
            } else {
                // The list is emptied first and refilled in JSON order, so an empty array leaves
                // an empty list; each realmGet$ call returns the same cached RealmList.
                objProxy.realmGet$modifiableByGroups().clear();
                JSONArray array = json.getJSONArray("modifiableByGroups");
                for (int i = 0; i < array.length(); i++) {
                    Group item = GroupRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$modifiableByGroups().add(item);
                }
            }
        }
        // Same clear-and-refill handling as modifiableByGroups, with RealmLong items.
        if (json.has("groupIds")) {
            if (json.isNull("groupIds")) {
                objProxy.realmSet$groupIds(null);
            } else {
                objProxy.realmGet$groupIds().clear();
                JSONArray array = json.getJSONArray("groupIds");
                for (int i = 0; i < array.length(); i++) {
                    RealmLong item = RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$groupIds().add(item);
                }
            }
        }
        // Same clear-and-refill handling as modifiableByGroups, with CustomField items.
        if (json.has("customFields")) {
            if (json.isNull("customFields")) {
                objProxy.realmSet$customFields(null);
            } else {
                objProxy.realmGet$customFields().clear();
                JSONArray array = json.getJSONArray("customFields");
                for (int i = 0; i < array.length(); i++) {
                    CustomField item = CustomFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$customFields().add(item);
                }
            }
        }
        // Nullable boolean: a JSON null stores null.
        if (json.has("enableCost")) {
            if (json.isNull("enableCost")) {
                objProxy.realmSet$enableCost(null);
            } else {
                objProxy.realmSet$enableCost((boolean) json.getBoolean("enableCost"));
            }
        }
        // The nested object is created or updated first through its own proxy and then linked; a
        // JSON null clears the link.
        if (json.has("configCostableField")) {
            if (json.isNull("configCostableField")) {
                objProxy.realmSet$configCostableField(null);
            } else {
                ConfigCostableField configCostableFieldObj = ConfigCostableFieldRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("configCostableField"), update);
                objProxy.realmSet$configCostableField(configCostableFieldObj);
            }
        }
        // Same clear-and-refill handling as modifiableByGroups, with CustomRequirement items.
        if (json.has("customRequirements")) {
            if (json.isNull("customRequirements")) {
                objProxy.realmSet$customRequirements(null);
            } else {
                objProxy.realmGet$customRequirements().clear();
                JSONArray array = json.getJSONArray("customRequirements");
                for (int i = 0; i < array.length(); i++) {
                    CustomRequirement item = CustomRequirementRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$customRequirements().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged StateInterface and writes it to the Realm only at
     * the end with copyToRealm. Unknown keys are skipped, a null on a required key (including id)
     * throws after consuming the null token, and a stream with no id throws once the whole object
     * has been read.
     */
    @SuppressWarnings("cast")
    public static StateInterface createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain StateInterface rather than a proxy, so no row exists for it until the
        // copyToRealm call at the end.
        final StateInterface obj = new StateInterface();
        final StateInterfaceRealmProxyInterface objProxy = (StateInterfaceRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("sync")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sync' to null.");
                } else {
                    objProxy.realmSet$sync((boolean) reader.nextBoolean());
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Set only after a non-null id was read, since a null id throws first.
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("order")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'order' to null.");
                } else {
                    objProxy.realmSet$order((int) reader.nextInt());
                }
            } else if (name.equals("comments")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'comments' to null.");
                } else {
                    objProxy.realmSet$comments((int) reader.nextInt());
                }
            } else if (name.equals("pictures")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pictures' to null.");
                } else {
                    objProxy.realmSet$pictures((int) reader.nextInt());
                }
            } else if (name.equals("documents")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'documents' to null.");
                } else {
                    objProxy.realmSet$documents((int) reader.nextInt());
                }
            } else if (name.equals("incidentInterfaceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'incidentInterfaceId' to null.");
                } else {
                    objProxy.realmSet$incidentInterfaceId((int) reader.nextInt());
                }
            } else if (name.equals("iconName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$iconName(null);
                } else {
                    objProxy.realmSet$iconName((String) reader.nextString());
                }
            } else if (name.equals("sendEmail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sendEmail(null);
                } else {
                    objProxy.realmSet$sendEmail((String) reader.nextString());
                }
            } else if (name.equals("modifiableByGroups")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$modifiableByGroups(null);
                } else {
                    // A fresh unmanaged list is installed before the array is read; each element
                    // is parsed from the same reader by the related proxy, which has to consume
                    // exactly one element per call for the hasNext loop to stay in step.
                    objProxy.realmSet$modifiableByGroups(new RealmList<Group>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Group item = GroupRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$modifiableByGroups().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("groupIds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$groupIds(null);
                } else {
                    // Same array handling as modifiableByGroups, with RealmLong items.
                    objProxy.realmSet$groupIds(new RealmList<RealmLong>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmLong item = RealmLongRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$groupIds().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("customFields")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customFields(null);
                } else {
                    // Same array handling as modifiableByGroups, with CustomField items.
                    objProxy.realmSet$customFields(new RealmList<CustomField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomField item = CustomFieldRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customFields().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("enableCost")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$enableCost(null);
                } else {
                    objProxy.realmSet$enableCost((boolean) reader.nextBoolean());
                }
            } else if (name.equals("configCostableField")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$configCostableField(null);
                } else {
                    // The nested object is parsed from the same reader before it is linked.
                    ConfigCostableField configCostableFieldObj = ConfigCostableFieldRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$configCostableField(configCostableFieldObj);
                }
            } else if (name.equals("customRequirements")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customRequirements(null);
                } else {
                    // Same array handling as modifiableByGroups, with CustomRequirement items.
                    objProxy.realmSet$customRequirements(new RealmList<CustomRequirement>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomRequirement item = CustomRequirementRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customRequirements().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped, so extra JSON properties do not stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the reader has consumed the whole object even when the
        // key is missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The unmanaged graph built above is copied into the Realm and the managed result
        // returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed StateInterface for object. Proxies from a Realm on another thread are
     * rejected, and a proxy already in a Realm with the same path is returned unchanged. The
     * identity cache then maps an object already handled in this call graph to its earlier result.
     * With update true an existing row with the same id is bound to a new proxy and overwritten by
     * update; with no match, or update false, copy creates a new row.
     */
    public static StateInterface copyOrUpdate(Realm realm, StateInterface object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Objects are tied to the thread of their Realm, so one from another thread's
                // instance cannot be copied here.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same database file, so the object is already where it
                // should be.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied or updated earlier in this call graph resolves to the same
        // result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StateInterface) cachedRealmObject;
        }

        StateInterface realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(StateInterface.class);
            StateInterfaceColumnInfo columnInfo = (StateInterfaceColumnInfo) realm.getSchema().getColumnInfo(StateInterface.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Looks up the object's id in the primary-key column; Table.NO_MATCH means there is
            // nothing to update, so canUpdate falls back to false and a copy is made instead.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(StateInterface.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.StateInterfaceRealmProxy();
                    // Cached before update runs, so a link cycle back to object resolves to this
                    // proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the object's id with acceptDefaultValue false, so only the
     * source's values end up in the row. The result is cached before any links are followed, so
     * links back to newObject reuse it. id is not copied again because the row was created with
     * it; each other field is copied, with linked objects taken from the cache or from their
     * proxies' copyOrUpdate.
     */
    public static StateInterface copy(Realm realm, StateInterface newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StateInterface) cachedRealmObject;
        }

        StateInterface realmObject = realm.createObjectInternal(StateInterface.class, ((StateInterfaceRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        StateInterfaceRealmProxyInterface realmObjectSource = (StateInterfaceRealmProxyInterface) newObject;
        StateInterfaceRealmProxyInterface realmObjectCopy = (StateInterfaceRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$sync(realmObjectSource.realmGet$sync());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$order(realmObjectSource.realmGet$order());
        realmObjectCopy.realmSet$comments(realmObjectSource.realmGet$comments());
        realmObjectCopy.realmSet$pictures(realmObjectSource.realmGet$pictures());
        realmObjectCopy.realmSet$documents(realmObjectSource.realmGet$documents());
        realmObjectCopy.realmSet$incidentInterfaceId(realmObjectSource.realmGet$incidentInterfaceId());
        realmObjectCopy.realmSet$iconName(realmObjectSource.realmGet$iconName());
        realmObjectCopy.realmSet$sendEmail(realmObjectSource.realmGet$sendEmail());

        RealmList<Group> modifiableByGroupsList = realmObjectSource.realmGet$modifiableByGroups();
        // A null source list leaves the new row's list as it was created; otherwise the list is
        // cleared and filled in source order.
        if (modifiableByGroupsList != null) {
            RealmList<Group> modifiableByGroupsRealmList = realmObjectCopy.realmGet$modifiableByGroups();
            modifiableByGroupsRealmList.clear();
            for (int i = 0; i < modifiableByGroupsList.size(); i++) {
                Group item = modifiableByGroupsList.get(i);
                // An item already handled in this call graph is linked as its cached managed copy,
                // so shared items are not copied twice.
                Group cacheitem = (Group) cache.get(item);
                if (cacheitem != null) {
                    modifiableByGroupsRealmList.add(cacheitem);
                } else {
                    modifiableByGroupsRealmList.add(GroupRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        RealmList<RealmLong> groupIdsList = realmObjectSource.realmGet$groupIds();
        // Same handling as modifiableByGroups, with RealmLong items.
        if (groupIdsList != null) {
            RealmList<RealmLong> groupIdsRealmList = realmObjectCopy.realmGet$groupIds();
            groupIdsRealmList.clear();
            for (int i = 0; i < groupIdsList.size(); i++) {
                RealmLong item = groupIdsList.get(i);
                RealmLong cacheitem = (RealmLong) cache.get(item);
                if (cacheitem != null) {
                    groupIdsRealmList.add(cacheitem);
                } else {
                    groupIdsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        RealmList<CustomField> customFieldsList = realmObjectSource.realmGet$customFields();
        // Same handling as modifiableByGroups, with CustomField items.
        if (customFieldsList != null) {
            RealmList<CustomField> customFieldsRealmList = realmObjectCopy.realmGet$customFields();
            customFieldsRealmList.clear();
            for (int i = 0; i < customFieldsList.size(); i++) {
                CustomField item = customFieldsList.get(i);
                CustomField cacheitem = (CustomField) cache.get(item);
                if (cacheitem != null) {
                    customFieldsRealmList.add(cacheitem);
                } else {
                    customFieldsRealmList.add(CustomFieldRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        realmObjectCopy.realmSet$enableCost(realmObjectSource.realmGet$enableCost());

        // A null source link is written as an explicit null link; otherwise the cached or newly
        // copied object is linked.
        ConfigCostableField configCostableFieldObj = realmObjectSource.realmGet$configCostableField();
        if (configCostableFieldObj == null) {
            realmObjectCopy.realmSet$configCostableField(null);
        } else {
            ConfigCostableField cachedconfigCostableField = (ConfigCostableField) cache.get(configCostableFieldObj);
            if (cachedconfigCostableField != null) {
                realmObjectCopy.realmSet$configCostableField(cachedconfigCostableField);
            } else {
                realmObjectCopy.realmSet$configCostableField(ConfigCostableFieldRealmProxy.copyOrUpdate(realm, configCostableFieldObj, update, cache));
            }
        }

        RealmList<CustomRequirement> customRequirementsList = realmObjectSource.realmGet$customRequirements();
        // Same handling as modifiableByGroups, with CustomRequirement items.
        if (customRequirementsList != null) {
            RealmList<CustomRequirement> customRequirementsRealmList = realmObjectCopy.realmGet$customRequirements();
            customRequirementsRealmList.clear();
            for (int i = 0; i < customRequirementsList.size(); i++) {
                CustomRequirement item = customRequirementsList.get(i);
                CustomRequirement cacheitem = (CustomRequirement) cache.get(item);
                if (cacheitem != null) {
                    customRequirementsRealmList.add(cacheitem);
                } else {
                    customRequirementsRealmList.add(CustomRequirementRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Writes object straight to the table with native calls and returns its row index, without
     * creating a proxy. A proxy already in a Realm with the same path just returns its own row
     * index. The row is created with the object's id, and an id already in the table makes
     * throwDuplicatePrimaryKeyException throw. The row index is cached before links are followed,
     * so related objects linking back to object reuse it.
     */
    public static long insert(Realm realm, StateInterface object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(StateInterface.class);
        long tableNativePtr = table.getNativePtr();
        StateInterfaceColumnInfo columnInfo = (StateInterfaceColumnInfo) realm.getSchema().getColumnInfo(StateInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((StateInterfaceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$id());
        }
        // No matching row creates one keyed by the id; a match is a duplicate and throws, since
        // insert never updates.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.syncIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$sync(), false);
        String realmGet$name = ((StateInterfaceRealmProxyInterface) object).realmGet$name();
        // A null string is not written on this new row at all, whereas insertOrUpdate writes null
        // explicitly because its row may hold older values.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$order(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.commentsIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$comments(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.picturesIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$pictures(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.documentsIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$documents(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.incidentInterfaceIdIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$incidentInterfaceId(), false);
        String realmGet$iconName = ((StateInterfaceRealmProxyInterface) object).realmGet$iconName();
        if (realmGet$iconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex, realmGet$iconName, false);
        }
        String realmGet$sendEmail = ((StateInterfaceRealmProxyInterface) object).realmGet$sendEmail();
        if (realmGet$sendEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sendEmailIndex, rowIndex, realmGet$sendEmail, false);
        }

        // Each item's row index comes from the cache when it was already inserted in this run,
        // otherwise from the related proxy's insert, and is appended; the list of a new row needs
        // no clearing first.
        RealmList<Group> modifiableByGroupsList = ((StateInterfaceRealmProxyInterface) object).realmGet$modifiableByGroups();
        if (modifiableByGroupsList != null) {
            OsList modifiableByGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.modifiableByGroupsIndex);
            for (Group modifiableByGroupsItem : modifiableByGroupsList) {
                Long cacheItemIndexmodifiableByGroups = cache.get(modifiableByGroupsItem);
                if (cacheItemIndexmodifiableByGroups == null) {
                    cacheItemIndexmodifiableByGroups = GroupRealmProxy.insert(realm, modifiableByGroupsItem, cache);
                }
                modifiableByGroupsOsList.addRow(cacheItemIndexmodifiableByGroups);
            }
        }

        // Same handling as modifiableByGroups, with RealmLong items.
        RealmList<RealmLong> groupIdsList = ((StateInterfaceRealmProxyInterface) object).realmGet$groupIds();
        if (groupIdsList != null) {
            OsList groupIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsIndex);
            for (RealmLong groupIdsItem : groupIdsList) {
                Long cacheItemIndexgroupIds = cache.get(groupIdsItem);
                if (cacheItemIndexgroupIds == null) {
                    cacheItemIndexgroupIds = RealmLongRealmProxy.insert(realm, groupIdsItem, cache);
                }
                groupIdsOsList.addRow(cacheItemIndexgroupIds);
            }
        }

        // Same handling as modifiableByGroups, with CustomField items.
        RealmList<CustomField> customFieldsList = ((StateInterfaceRealmProxyInterface) object).realmGet$customFields();
        if (customFieldsList != null) {
            OsList customFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFieldsIndex);
            for (CustomField customFieldsItem : customFieldsList) {
                Long cacheItemIndexcustomFields = cache.get(customFieldsItem);
                if (cacheItemIndexcustomFields == null) {
                    cacheItemIndexcustomFields = CustomFieldRealmProxy.insert(realm, customFieldsItem, cache);
                }
                customFieldsOsList.addRow(cacheItemIndexcustomFields);
            }
        }

        // A null enableCost is left unwritten on the new row.
        Boolean realmGet$enableCost = ((StateInterfaceRealmProxyInterface) object).realmGet$enableCost();
        if (realmGet$enableCost != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enableCostIndex, rowIndex, realmGet$enableCost, false);
        }

        // The linked object is inserted first if the cache does not yet hold its row index, then
        // linked; a null link is left unwritten.
        ConfigCostableField configCostableFieldObj = ((StateInterfaceRealmProxyInterface) object).realmGet$configCostableField();
        if (configCostableFieldObj != null) {
            Long cacheconfigCostableField = cache.get(configCostableFieldObj);
            if (cacheconfigCostableField == null) {
                cacheconfigCostableField = ConfigCostableFieldRealmProxy.insert(realm, configCostableFieldObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.configCostableFieldIndex, rowIndex, cacheconfigCostableField, false);
        }

        // Same handling as modifiableByGroups, with CustomRequirement items.
        RealmList<CustomRequirement> customRequirementsList = ((StateInterfaceRealmProxyInterface) object).realmGet$customRequirements();
        if (customRequirementsList != null) {
            OsList customRequirementsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customRequirementsIndex);
            for (CustomRequirement customRequirementsItem : customRequirementsList) {
                Long cacheItemIndexcustomRequirements = cache.get(customRequirementsItem);
                if (cacheItemIndexcustomRequirements == null) {
                    cacheItemIndexcustomRequirements = CustomRequirementRealmProxy.insert(realm, customRequirementsItem, cache);
                }
                customRequirementsOsList.addRow(cacheItemIndexcustomRequirements);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are looked up once for all
     * objects. Objects already in the cache are skipped, so duplicates in the iterator or objects
     * inserted earlier as links are written once; managed objects of the same Realm path only have
     * their row index recorded. Each other object goes through the same steps as the single-object
     * insert, including the duplicate-id error.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StateInterface.class);
        long tableNativePtr = table.getNativePtr();
        StateInterfaceColumnInfo columnInfo = (StateInterfaceColumnInfo) realm.getSchema().getColumnInfo(StateInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        StateInterface object = null;
        while (objects.hasNext()) {
            object = (StateInterface) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((StateInterfaceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before links are followed, for the same cycle reason as in the
                // single-object insert.
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.syncIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$sync(), false);
                String realmGet$name = ((StateInterfaceRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$order(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.commentsIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$comments(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.picturesIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$pictures(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.documentsIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$documents(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.incidentInterfaceIdIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$incidentInterfaceId(), false);
                String realmGet$iconName = ((StateInterfaceRealmProxyInterface) object).realmGet$iconName();
                if (realmGet$iconName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex, realmGet$iconName, false);
                }
                String realmGet$sendEmail = ((StateInterfaceRealmProxyInterface) object).realmGet$sendEmail();
                if (realmGet$sendEmail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sendEmailIndex, rowIndex, realmGet$sendEmail, false);
                }

                // List and link columns are filled as in the single-object insert, appending to
                // the new row's empty lists.
                RealmList<Group> modifiableByGroupsList = ((StateInterfaceRealmProxyInterface) object).realmGet$modifiableByGroups();
                if (modifiableByGroupsList != null) {
                    OsList modifiableByGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.modifiableByGroupsIndex);
                    for (Group modifiableByGroupsItem : modifiableByGroupsList) {
                        Long cacheItemIndexmodifiableByGroups = cache.get(modifiableByGroupsItem);
                        if (cacheItemIndexmodifiableByGroups == null) {
                            cacheItemIndexmodifiableByGroups = GroupRealmProxy.insert(realm, modifiableByGroupsItem, cache);
                        }
                        modifiableByGroupsOsList.addRow(cacheItemIndexmodifiableByGroups);
                    }
                }

                RealmList<RealmLong> groupIdsList = ((StateInterfaceRealmProxyInterface) object).realmGet$groupIds();
                if (groupIdsList != null) {
                    OsList groupIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsIndex);
                    for (RealmLong groupIdsItem : groupIdsList) {
                        Long cacheItemIndexgroupIds = cache.get(groupIdsItem);
                        if (cacheItemIndexgroupIds == null) {
                            cacheItemIndexgroupIds = RealmLongRealmProxy.insert(realm, groupIdsItem, cache);
                        }
                        groupIdsOsList.addRow(cacheItemIndexgroupIds);
                    }
                }

                RealmList<CustomField> customFieldsList = ((StateInterfaceRealmProxyInterface) object).realmGet$customFields();
                if (customFieldsList != null) {
                    OsList customFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFieldsIndex);
                    for (CustomField customFieldsItem : customFieldsList) {
                        Long cacheItemIndexcustomFields = cache.get(customFieldsItem);
                        if (cacheItemIndexcustomFields == null) {
                            cacheItemIndexcustomFields = CustomFieldRealmProxy.insert(realm, customFieldsItem, cache);
                        }
                        customFieldsOsList.addRow(cacheItemIndexcustomFields);
                    }
                }

                Boolean realmGet$enableCost = ((StateInterfaceRealmProxyInterface) object).realmGet$enableCost();
                if (realmGet$enableCost != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableCostIndex, rowIndex, realmGet$enableCost, false);
                }

                ConfigCostableField configCostableFieldObj = ((StateInterfaceRealmProxyInterface) object).realmGet$configCostableField();
                if (configCostableFieldObj != null) {
                    Long cacheconfigCostableField = cache.get(configCostableFieldObj);
                    if (cacheconfigCostableField == null) {
                        cacheconfigCostableField = ConfigCostableFieldRealmProxy.insert(realm, configCostableFieldObj, cache);
                    }
                    table.setLink(columnInfo.configCostableFieldIndex, rowIndex, cacheconfigCostableField, false);
                }

                RealmList<CustomRequirement> customRequirementsList = ((StateInterfaceRealmProxyInterface) object).realmGet$customRequirements();
                if (customRequirementsList != null) {
                    OsList customRequirementsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customRequirementsIndex);
                    for (CustomRequirement customRequirementsItem : customRequirementsList) {
                        Long cacheItemIndexcustomRequirements = cache.get(customRequirementsItem);
                        if (cacheItemIndexcustomRequirements == null) {
                            cacheItemIndexcustomRequirements = CustomRequirementRealmProxy.insert(realm, customRequirementsItem, cache);
                        }
                        customRequirementsOsList.addRow(cacheItemIndexcustomRequirements);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of raising a duplicate
     * error, and every column is overwritten: null strings, a null enableCost and a null link are
     * written as null, so values from the existing row do not survive. Linked objects go through
     * the related proxies' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, StateInterface object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(StateInterface.class);
        long tableNativePtr = table.getNativePtr();
        StateInterfaceColumnInfo columnInfo = (StateInterfaceColumnInfo) realm.getSchema().getColumnInfo(StateInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((StateInterfaceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$id());
        }
        // Only a missing row is created; a match is updated in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.syncIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$sync(), false);
        String realmGet$name = ((StateInterfaceRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$order(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.commentsIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$comments(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.picturesIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$pictures(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.documentsIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$documents(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.incidentInterfaceIdIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$incidentInterfaceId(), false);
        String realmGet$iconName = ((StateInterfaceRealmProxyInterface) object).realmGet$iconName();
        if (realmGet$iconName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex, realmGet$iconName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconNameIndex, rowIndex, false);
        }
        String realmGet$sendEmail = ((StateInterfaceRealmProxyInterface) object).realmGet$sendEmail();
        if (realmGet$sendEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sendEmailIndex, rowIndex, realmGet$sendEmail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sendEmailIndex, rowIndex, false);
        }

        // Same equal-size rule as the list setters. Example: the stored row has 2 groups and the
        // object now has 2, so slots 0 and 1 are overwritten; with 3 in the object, both are
        // removed and 3 appended; a null list just empties it.
        OsList modifiableByGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.modifiableByGroupsIndex);
        RealmList<Group> modifiableByGroupsList = ((StateInterfaceRealmProxyInterface) object).realmGet$modifiableByGroups();
        if (modifiableByGroupsList != null && modifiableByGroupsList.size() == modifiableByGroupsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = modifiableByGroupsList.size();
            for (int i = 0; i < objects; i++) {
                Group modifiableByGroupsItem = modifiableByGroupsList.get(i);
                Long cacheItemIndexmodifiableByGroups = cache.get(modifiableByGroupsItem);
                if (cacheItemIndexmodifiableByGroups == null) {
                    cacheItemIndexmodifiableByGroups = GroupRealmProxy.insertOrUpdate(realm, modifiableByGroupsItem, cache);
                }
                modifiableByGroupsOsList.setRow(i, cacheItemIndexmodifiableByGroups);
            }
        } else {
            modifiableByGroupsOsList.removeAll();
            if (modifiableByGroupsList != null) {
                for (Group modifiableByGroupsItem : modifiableByGroupsList) {
                    Long cacheItemIndexmodifiableByGroups = cache.get(modifiableByGroupsItem);
                    if (cacheItemIndexmodifiableByGroups == null) {
                        cacheItemIndexmodifiableByGroups = GroupRealmProxy.insertOrUpdate(realm, modifiableByGroupsItem, cache);
                    }
                    modifiableByGroupsOsList.addRow(cacheItemIndexmodifiableByGroups);
                }
            }
        }

        // Same handling as modifiableByGroups, with RealmLong items.
        OsList groupIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsIndex);
        RealmList<RealmLong> groupIdsList = ((StateInterfaceRealmProxyInterface) object).realmGet$groupIds();
        if (groupIdsList != null && groupIdsList.size() == groupIdsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = groupIdsList.size();
            for (int i = 0; i < objects; i++) {
                RealmLong groupIdsItem = groupIdsList.get(i);
                Long cacheItemIndexgroupIds = cache.get(groupIdsItem);
                if (cacheItemIndexgroupIds == null) {
                    cacheItemIndexgroupIds = RealmLongRealmProxy.insertOrUpdate(realm, groupIdsItem, cache);
                }
                groupIdsOsList.setRow(i, cacheItemIndexgroupIds);
            }
        } else {
            groupIdsOsList.removeAll();
            if (groupIdsList != null) {
                for (RealmLong groupIdsItem : groupIdsList) {
                    Long cacheItemIndexgroupIds = cache.get(groupIdsItem);
                    if (cacheItemIndexgroupIds == null) {
                        cacheItemIndexgroupIds = RealmLongRealmProxy.insertOrUpdate(realm, groupIdsItem, cache);
                    }
                    groupIdsOsList.addRow(cacheItemIndexgroupIds);
                }
            }
        }

        // Same handling as modifiableByGroups, with CustomField items.
        OsList customFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFieldsIndex);
        RealmList<CustomField> customFieldsList = ((StateInterfaceRealmProxyInterface) object).realmGet$customFields();
        if (customFieldsList != null && customFieldsList.size() == customFieldsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = customFieldsList.size();
            for (int i = 0; i < objects; i++) {
                CustomField customFieldsItem = customFieldsList.get(i);
                Long cacheItemIndexcustomFields = cache.get(customFieldsItem);
                if (cacheItemIndexcustomFields == null) {
                    cacheItemIndexcustomFields = CustomFieldRealmProxy.insertOrUpdate(realm, customFieldsItem, cache);
                }
                customFieldsOsList.setRow(i, cacheItemIndexcustomFields);
            }
        } else {
            customFieldsOsList.removeAll();
            if (customFieldsList != null) {
                for (CustomField customFieldsItem : customFieldsList) {
                    Long cacheItemIndexcustomFields = cache.get(customFieldsItem);
                    if (cacheItemIndexcustomFields == null) {
                        cacheItemIndexcustomFields = CustomFieldRealmProxy.insertOrUpdate(realm, customFieldsItem, cache);
                    }
                    customFieldsOsList.addRow(cacheItemIndexcustomFields);
                }
            }
        }

        // Written as null when absent so an older value in a reused row is cleared.
        Boolean realmGet$enableCost = ((StateInterfaceRealmProxyInterface) object).realmGet$enableCost();
        if (realmGet$enableCost != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enableCostIndex, rowIndex, realmGet$enableCost, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enableCostIndex, rowIndex, false);
        }

        // A null link is nullified so an older link in a reused row is removed.
        ConfigCostableField configCostableFieldObj = ((StateInterfaceRealmProxyInterface) object).realmGet$configCostableField();
        if (configCostableFieldObj != null) {
            Long cacheconfigCostableField = cache.get(configCostableFieldObj);
            if (cacheconfigCostableField == null) {
                cacheconfigCostableField = ConfigCostableFieldRealmProxy.insertOrUpdate(realm, configCostableFieldObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.configCostableFieldIndex, rowIndex, cacheconfigCostableField, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.configCostableFieldIndex, rowIndex);
        }

        // Same handling as modifiableByGroups, with CustomRequirement items.
        OsList customRequirementsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customRequirementsIndex);
        RealmList<CustomRequirement> customRequirementsList = ((StateInterfaceRealmProxyInterface) object).realmGet$customRequirements();
        if (customRequirementsList != null && customRequirementsList.size() == customRequirementsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = customRequirementsList.size();
            for (int i = 0; i < objects; i++) {
                CustomRequirement customRequirementsItem = customRequirementsList.get(i);
                Long cacheItemIndexcustomRequirements = cache.get(customRequirementsItem);
                if (cacheItemIndexcustomRequirements == null) {
                    cacheItemIndexcustomRequirements = CustomRequirementRealmProxy.insertOrUpdate(realm, customRequirementsItem, cache);
                }
                customRequirementsOsList.setRow(i, cacheItemIndexcustomRequirements);
            }
        } else {
            customRequirementsOsList.removeAll();
            if (customRequirementsList != null) {
                for (CustomRequirement customRequirementsItem : customRequirementsList) {
                    Long cacheItemIndexcustomRequirements = cache.get(customRequirementsItem);
                    if (cacheItemIndexcustomRequirements == null) {
                        cacheItemIndexcustomRequirements = CustomRequirementRealmProxy.insertOrUpdate(realm, customRequirementsItem, cache);
                    }
                    customRequirementsOsList.addRow(cacheItemIndexcustomRequirements);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skip and same-path shortcut as the bulk
     * insert; a matching id updates the row instead of throwing. The item counters are named
     * objectsCount because the parameter objects is in scope and Java forbids redeclaring it as a
     * local.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StateInterface.class);
        long tableNativePtr = table.getNativePtr();
        StateInterfaceColumnInfo columnInfo = (StateInterfaceColumnInfo) realm.getSchema().getColumnInfo(StateInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        StateInterface object = null;
        while (objects.hasNext()) {
            object = (StateInterface) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((StateInterfaceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$id());
                }
                // Cached before links are followed, so links back to this object reuse its row.
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.syncIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$sync(), false);
                String realmGet$name = ((StateInterfaceRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$order(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.commentsIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$comments(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.picturesIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$pictures(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.documentsIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$documents(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.incidentInterfaceIdIndex, rowIndex, ((StateInterfaceRealmProxyInterface) object).realmGet$incidentInterfaceId(), false);
                String realmGet$iconName = ((StateInterfaceRealmProxyInterface) object).realmGet$iconName();
                if (realmGet$iconName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconNameIndex, rowIndex, realmGet$iconName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconNameIndex, rowIndex, false);
                }
                String realmGet$sendEmail = ((StateInterfaceRealmProxyInterface) object).realmGet$sendEmail();
                if (realmGet$sendEmail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sendEmailIndex, rowIndex, realmGet$sendEmail, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sendEmailIndex, rowIndex, false);
                }

                // Equal sizes overwrite by position, other sizes clear and re-add, a null list
                // empties the stored one.
                OsList modifiableByGroupsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.modifiableByGroupsIndex);
                RealmList<Group> modifiableByGroupsList = ((StateInterfaceRealmProxyInterface) object).realmGet$modifiableByGroups();
                if (modifiableByGroupsList != null && modifiableByGroupsList.size() == modifiableByGroupsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = modifiableByGroupsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        Group modifiableByGroupsItem = modifiableByGroupsList.get(i);
                        Long cacheItemIndexmodifiableByGroups = cache.get(modifiableByGroupsItem);
                        if (cacheItemIndexmodifiableByGroups == null) {
                            cacheItemIndexmodifiableByGroups = GroupRealmProxy.insertOrUpdate(realm, modifiableByGroupsItem, cache);
                        }
                        modifiableByGroupsOsList.setRow(i, cacheItemIndexmodifiableByGroups);
                    }
                } else {
                    modifiableByGroupsOsList.removeAll();
                    if (modifiableByGroupsList != null) {
                        for (Group modifiableByGroupsItem : modifiableByGroupsList) {
                            Long cacheItemIndexmodifiableByGroups = cache.get(modifiableByGroupsItem);
                            if (cacheItemIndexmodifiableByGroups == null) {
                                cacheItemIndexmodifiableByGroups = GroupRealmProxy.insertOrUpdate(realm, modifiableByGroupsItem, cache);
                            }
                            modifiableByGroupsOsList.addRow(cacheItemIndexmodifiableByGroups);
                        }
                    }
                }

                OsList groupIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupIdsIndex);
                RealmList<RealmLong> groupIdsList = ((StateInterfaceRealmProxyInterface) object).realmGet$groupIds();
                if (groupIdsList != null && groupIdsList.size() == groupIdsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = groupIdsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        RealmLong groupIdsItem = groupIdsList.get(i);
                        Long cacheItemIndexgroupIds = cache.get(groupIdsItem);
                        if (cacheItemIndexgroupIds == null) {
                            cacheItemIndexgroupIds = RealmLongRealmProxy.insertOrUpdate(realm, groupIdsItem, cache);
                        }
                        groupIdsOsList.setRow(i, cacheItemIndexgroupIds);
                    }
                } else {
                    groupIdsOsList.removeAll();
                    if (groupIdsList != null) {
                        for (RealmLong groupIdsItem : groupIdsList) {
                            Long cacheItemIndexgroupIds = cache.get(groupIdsItem);
                            if (cacheItemIndexgroupIds == null) {
                                cacheItemIndexgroupIds = RealmLongRealmProxy.insertOrUpdate(realm, groupIdsItem, cache);
                            }
                            groupIdsOsList.addRow(cacheItemIndexgroupIds);
                        }
                    }
                }

                OsList customFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customFieldsIndex);
                RealmList<CustomField> customFieldsList = ((StateInterfaceRealmProxyInterface) object).realmGet$customFields();
                if (customFieldsList != null && customFieldsList.size() == customFieldsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = customFieldsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        CustomField customFieldsItem = customFieldsList.get(i);
                        Long cacheItemIndexcustomFields = cache.get(customFieldsItem);
                        if (cacheItemIndexcustomFields == null) {
                            cacheItemIndexcustomFields = CustomFieldRealmProxy.insertOrUpdate(realm, customFieldsItem, cache);
                        }
                        customFieldsOsList.setRow(i, cacheItemIndexcustomFields);
                    }
                } else {
                    customFieldsOsList.removeAll();
                    if (customFieldsList != null) {
                        for (CustomField customFieldsItem : customFieldsList) {
                            Long cacheItemIndexcustomFields = cache.get(customFieldsItem);
                            if (cacheItemIndexcustomFields == null) {
                                cacheItemIndexcustomFields = CustomFieldRealmProxy.insertOrUpdate(realm, customFieldsItem, cache);
                            }
                            customFieldsOsList.addRow(cacheItemIndexcustomFields);
                        }
                    }
                }

                // Null values and null links are written explicitly, as in the single-object
                // insertOrUpdate.
                Boolean realmGet$enableCost = ((StateInterfaceRealmProxyInterface) object).realmGet$enableCost();
                if (realmGet$enableCost != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enableCostIndex, rowIndex, realmGet$enableCost, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.enableCostIndex, rowIndex, false);
                }

                ConfigCostableField configCostableFieldObj = ((StateInterfaceRealmProxyInterface) object).realmGet$configCostableField();
                if (configCostableFieldObj != null) {
                    Long cacheconfigCostableField = cache.get(configCostableFieldObj);
                    if (cacheconfigCostableField == null) {
                        cacheconfigCostableField = ConfigCostableFieldRealmProxy.insertOrUpdate(realm, configCostableFieldObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.configCostableFieldIndex, rowIndex, cacheconfigCostableField, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.configCostableFieldIndex, rowIndex);
                }

                OsList customRequirementsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customRequirementsIndex);
                RealmList<CustomRequirement> customRequirementsList = ((StateInterfaceRealmProxyInterface) object).realmGet$customRequirements();
                if (customRequirementsList != null && customRequirementsList.size() == customRequirementsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = customRequirementsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        CustomRequirement customRequirementsItem = customRequirementsList.get(i);
                        Long cacheItemIndexcustomRequirements = cache.get(customRequirementsItem);
                        if (cacheItemIndexcustomRequirements == null) {
                            cacheItemIndexcustomRequirements = CustomRequirementRealmProxy.insertOrUpdate(realm, customRequirementsItem, cache);
                        }
                        customRequirementsOsList.setRow(i, cacheItemIndexcustomRequirements);
                    }
                } else {
                    customRequirementsOsList.removeAll();
                    if (customRequirementsList != null) {
                        for (CustomRequirement customRequirementsItem : customRequirementsList) {
                            Long cacheItemIndexcustomRequirements = cache.get(customRequirementsItem);
                            if (cacheItemIndexcustomRequirements == null) {
                                cacheItemIndexcustomRequirements = CustomRequirementRealmProxy.insertOrUpdate(realm, customRequirementsItem, cache);
                            }
                            customRequirementsOsList.addRow(cacheItemIndexcustomRequirements);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links down to maxDepth. Returns null for
     * a null object or when currentDepth is past maxDepth. The cache maps each managed object to
     * its copy and the shallowest depth it was reached at, so an object reached by several paths
     * becomes one shared unmanaged copy.
     */
    public static StateInterface createDetachedCopy(StateInterface realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StateInterface unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StateInterface();
            // Cached before its fields are filled, so a link cycle back to realmObject returns
            // this copy instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (StateInterface)cachedObject.object;
            }
            // Reached now at a shallower depth: the same unmanaged instance is refilled and its
            // minDepth lowered, so its links are followed further. Example: first seen at depth 2
            // with maxDepth 2 it got null lists; seen again at depth 1 it is refilled and its list
            // items copied at depth 2.
            unmanagedObject = (StateInterface)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        StateInterfaceRealmProxyInterface unmanagedCopy = (StateInterfaceRealmProxyInterface) unmanagedObject;
        StateInterfaceRealmProxyInterface realmSource = (StateInterfaceRealmProxyInterface) realmObject;
        // Scalar fields are copied at every depth; only links are cut off by the depth limit.
        unmanagedCopy.realmSet$sync(realmSource.realmGet$sync());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$order(realmSource.realmGet$order());
        unmanagedCopy.realmSet$comments(realmSource.realmGet$comments());
        unmanagedCopy.realmSet$pictures(realmSource.realmGet$pictures());
        unmanagedCopy.realmSet$documents(realmSource.realmGet$documents());
        unmanagedCopy.realmSet$incidentInterfaceId(realmSource.realmGet$incidentInterfaceId());
        unmanagedCopy.realmSet$iconName(realmSource.realmGet$iconName());
        unmanagedCopy.realmSet$sendEmail(realmSource.realmGet$sendEmail());

        // Deep copy of modifiableByGroups
        if (currentDepth == maxDepth) {
            // At maxDepth the lists are set to null instead of being copied. Example: with
            // maxDepth 0 and currentDepth 0 only scalar fields are filled, and configCostableField
            // also ends up null because its copy is requested at depth 1, which is past 0.
            unmanagedCopy.realmSet$modifiableByGroups(null);
        } else {
            RealmList<Group> managedmodifiableByGroupsList = realmSource.realmGet$modifiableByGroups();
            RealmList<Group> unmanagedmodifiableByGroupsList = new RealmList<Group>();
            // The empty list is installed on the copy first and filled afterwards with copies made
            // one level deeper.
            unmanagedCopy.realmSet$modifiableByGroups(unmanagedmodifiableByGroupsList);
            int nextDepth = currentDepth + 1;
            int size = managedmodifiableByGroupsList.size();
            for (int i = 0; i < size; i++) {
                Group item = GroupRealmProxy.createDetachedCopy(managedmodifiableByGroupsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmodifiableByGroupsList.add(item);
            }
        }

        // Deep copy of groupIds
        if (currentDepth == maxDepth) {
            // Same depth rule as modifiableByGroups, with RealmLong items.
            unmanagedCopy.realmSet$groupIds(null);
        } else {
            RealmList<RealmLong> managedgroupIdsList = realmSource.realmGet$groupIds();
            RealmList<RealmLong> unmanagedgroupIdsList = new RealmList<RealmLong>();
            unmanagedCopy.realmSet$groupIds(unmanagedgroupIdsList);
            int nextDepth = currentDepth + 1;
            int size = managedgroupIdsList.size();
            for (int i = 0; i < size; i++) {
                RealmLong item = RealmLongRealmProxy.createDetachedCopy(managedgroupIdsList.get(i), nextDepth, maxDepth, cache);
                unmanagedgroupIdsList.add(item);
            }
        }

        // Deep copy of customFields
        if (currentDepth == maxDepth) {
            // Same depth rule as modifiableByGroups, with CustomField items.
            unmanagedCopy.realmSet$customFields(null);
        } else {
            RealmList<CustomField> managedcustomFieldsList = realmSource.realmGet$customFields();
            RealmList<CustomField> unmanagedcustomFieldsList = new RealmList<CustomField>();
            unmanagedCopy.realmSet$customFields(unmanagedcustomFieldsList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomFieldsList.size();
            for (int i = 0; i < size; i++) {
                CustomField item = CustomFieldRealmProxy.createDetachedCopy(managedcustomFieldsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomFieldsList.add(item);
            }
        }
        // Nullable boolean copied as is, null included.
        unmanagedCopy.realmSet$enableCost(realmSource.realmGet$enableCost());

        // Deep copy of configCostableField
        unmanagedCopy.realmSet$configCostableField(ConfigCostableFieldRealmProxy.createDetachedCopy(realmSource.realmGet$configCostableField(), currentDepth + 1, maxDepth, cache));

        // Deep copy of customRequirements
        if (currentDepth == maxDepth) {
            // Same depth rule as modifiableByGroups, with CustomRequirement items.
            unmanagedCopy.realmSet$customRequirements(null);
        } else {
            RealmList<CustomRequirement> managedcustomRequirementsList = realmSource.realmGet$customRequirements();
            RealmList<CustomRequirement> unmanagedcustomRequirementsList = new RealmList<CustomRequirement>();
            unmanagedCopy.realmSet$customRequirements(unmanagedcustomRequirementsList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomRequirementsList.size();
            for (int i = 0; i < size; i++) {
                CustomRequirement item = CustomRequirementRealmProxy.createDetachedCopy(managedcustomRequirementsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomRequirementsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites every field of the managed realmObject except the primary key with the values of
     * newObject, and returns realmObject. Linked objects come from the cache when present,
     * otherwise from the related proxy's copyOrUpdate with update forced to true, so rows that
     * already exist are updated rather than duplicated.
     */
    static StateInterface update(Realm realm, StateInterface realmObject, StateInterface newObject, Map<RealmModel, RealmObjectProxy> cache) {
        StateInterfaceRealmProxyInterface realmObjectTarget = (StateInterfaceRealmProxyInterface) realmObject;
        StateInterfaceRealmProxyInterface realmObjectSource = (StateInterfaceRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$sync(realmObjectSource.realmGet$sync());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$order(realmObjectSource.realmGet$order());
        realmObjectTarget.realmSet$comments(realmObjectSource.realmGet$comments());
        realmObjectTarget.realmSet$pictures(realmObjectSource.realmGet$pictures());
        realmObjectTarget.realmSet$documents(realmObjectSource.realmGet$documents());
        realmObjectTarget.realmSet$incidentInterfaceId(realmObjectSource.realmGet$incidentInterfaceId());
        realmObjectTarget.realmSet$iconName(realmObjectSource.realmGet$iconName());
        realmObjectTarget.realmSet$sendEmail(realmObjectSource.realmGet$sendEmail());
        RealmList<Group> modifiableByGroupsList = realmObjectSource.realmGet$modifiableByGroups();
        RealmList<Group> modifiableByGroupsRealmList = realmObjectTarget.realmGet$modifiableByGroups();
        // Equal sizes overwrite by position with set; other sizes clear and re-add; a null source
        // list leaves the target list empty.
        if (modifiableByGroupsList != null && modifiableByGroupsList.size() == modifiableByGroupsRealmList.size()) {
            int objects = modifiableByGroupsList.size();
            for (int i = 0; i < objects; i++) {
                Group modifiableByGroupsItem = modifiableByGroupsList.get(i);
                Group cachemodifiableByGroups = (Group) cache.get(modifiableByGroupsItem);
                if (cachemodifiableByGroups != null) {
                    modifiableByGroupsRealmList.set(i, cachemodifiableByGroups);
                } else {
                    modifiableByGroupsRealmList.set(i, GroupRealmProxy.copyOrUpdate(realm, modifiableByGroupsItem, true, cache));
                }
            }
        } else {
            modifiableByGroupsRealmList.clear();
            if (modifiableByGroupsList != null) {
                for (int i = 0; i < modifiableByGroupsList.size(); i++) {
                    Group modifiableByGroupsItem = modifiableByGroupsList.get(i);
                    Group cachemodifiableByGroups = (Group) cache.get(modifiableByGroupsItem);
                    if (cachemodifiableByGroups != null) {
                        modifiableByGroupsRealmList.add(cachemodifiableByGroups);
                    } else {
                        modifiableByGroupsRealmList.add(GroupRealmProxy.copyOrUpdate(realm, modifiableByGroupsItem, true, cache));
                    }
                }
            }
        }

        RealmList<RealmLong> groupIdsList = realmObjectSource.realmGet$groupIds();
        RealmList<RealmLong> groupIdsRealmList = realmObjectTarget.realmGet$groupIds();
        // Same positional or clear-and-add rule as modifiableByGroups, with RealmLong items.
        if (groupIdsList != null && groupIdsList.size() == groupIdsRealmList.size()) {
            int objects = groupIdsList.size();
            for (int i = 0; i < objects; i++) {
                RealmLong groupIdsItem = groupIdsList.get(i);
                RealmLong cachegroupIds = (RealmLong) cache.get(groupIdsItem);
                if (cachegroupIds != null) {
                    groupIdsRealmList.set(i, cachegroupIds);
                } else {
                    groupIdsRealmList.set(i, RealmLongRealmProxy.copyOrUpdate(realm, groupIdsItem, true, cache));
                }
            }
        } else {
            groupIdsRealmList.clear();
            if (groupIdsList != null) {
                for (int i = 0; i < groupIdsList.size(); i++) {
                    RealmLong groupIdsItem = groupIdsList.get(i);
                    RealmLong cachegroupIds = (RealmLong) cache.get(groupIdsItem);
                    if (cachegroupIds != null) {
                        groupIdsRealmList.add(cachegroupIds);
                    } else {
                        groupIdsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, groupIdsItem, true, cache));
                    }
                }
            }
        }

        RealmList<CustomField> customFieldsList = realmObjectSource.realmGet$customFields();
        RealmList<CustomField> customFieldsRealmList = realmObjectTarget.realmGet$customFields();
        // Same positional or clear-and-add rule as modifiableByGroups, with CustomField items.
        if (customFieldsList != null && customFieldsList.size() == customFieldsRealmList.size()) {
            int objects = customFieldsList.size();
            for (int i = 0; i < objects; i++) {
                CustomField customFieldsItem = customFieldsList.get(i);
                CustomField cachecustomFields = (CustomField) cache.get(customFieldsItem);
                if (cachecustomFields != null) {
                    customFieldsRealmList.set(i, cachecustomFields);
                } else {
                    customFieldsRealmList.set(i, CustomFieldRealmProxy.copyOrUpdate(realm, customFieldsItem, true, cache));
                }
            }
        } else {
            customFieldsRealmList.clear();
            if (customFieldsList != null) {
                for (int i = 0; i < customFieldsList.size(); i++) {
                    CustomField customFieldsItem = customFieldsList.get(i);
                    CustomField cachecustomFields = (CustomField) cache.get(customFieldsItem);
                    if (cachecustomFields != null) {
                        customFieldsRealmList.add(cachecustomFields);
                    } else {
                        customFieldsRealmList.add(CustomFieldRealmProxy.copyOrUpdate(realm, customFieldsItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$enableCost(realmObjectSource.realmGet$enableCost());
        // A null source link clears the target link; otherwise the cached or updated object is
        // linked.
        ConfigCostableField configCostableFieldObj = realmObjectSource.realmGet$configCostableField();
        if (configCostableFieldObj == null) {
            realmObjectTarget.realmSet$configCostableField(null);
        } else {
            ConfigCostableField cacheconfigCostableField = (ConfigCostableField) cache.get(configCostableFieldObj);
            if (cacheconfigCostableField != null) {
                realmObjectTarget.realmSet$configCostableField(cacheconfigCostableField);
            } else {
                realmObjectTarget.realmSet$configCostableField(ConfigCostableFieldRealmProxy.copyOrUpdate(realm, configCostableFieldObj, true, cache));
            }
        }
        RealmList<CustomRequirement> customRequirementsList = realmObjectSource.realmGet$customRequirements();
        RealmList<CustomRequirement> customRequirementsRealmList = realmObjectTarget.realmGet$customRequirements();
        // Same positional or clear-and-add rule as modifiableByGroups, with CustomRequirement
        // items.
        if (customRequirementsList != null && customRequirementsList.size() == customRequirementsRealmList.size()) {
            int objects = customRequirementsList.size();
            for (int i = 0; i < objects; i++) {
                CustomRequirement customRequirementsItem = customRequirementsList.get(i);
                CustomRequirement cachecustomRequirements = (CustomRequirement) cache.get(customRequirementsItem);
                if (cachecustomRequirements != null) {
                    customRequirementsRealmList.set(i, cachecustomRequirements);
                } else {
                    customRequirementsRealmList.set(i, CustomRequirementRealmProxy.copyOrUpdate(realm, customRequirementsItem, true, cache));
                }
            }
        } else {
            customRequirementsRealmList.clear();
            if (customRequirementsList != null) {
                for (int i = 0; i < customRequirementsList.size(); i++) {
                    CustomRequirement customRequirementsItem = customRequirementsList.get(i);
                    CustomRequirement cachecustomRequirements = (CustomRequirement) cache.get(customRequirementsItem);
                    if (cachecustomRequirements != null) {
                        customRequirementsRealmList.add(cachecustomRequirements);
                    } else {
                        customRequirementsRealmList.add(CustomRequirementRealmProxy.copyOrUpdate(realm, customRequirementsItem, true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid is false instead of reading the row. Lists
     * show only their type and size and the linked ConfigCostableField only its class name or
     * null, so the text stays one level deep. Example: a valid object with two groups prints
     * {modifiableByGroups:RealmList<Group>[2]} among its fields.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StateInterface = proxy[");
        stringBuilder.append("{sync:");
        stringBuilder.append(realmGet$sync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comments:");
        stringBuilder.append(realmGet$comments());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictures:");
        stringBuilder.append(realmGet$pictures());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{documents:");
        stringBuilder.append(realmGet$documents());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{incidentInterfaceId:");
        stringBuilder.append(realmGet$incidentInterfaceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconName:");
        stringBuilder.append(realmGet$iconName() != null ? realmGet$iconName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendEmail:");
        stringBuilder.append(realmGet$sendEmail() != null ? realmGet$sendEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiableByGroups:");
        stringBuilder.append("RealmList<Group>[").append(realmGet$modifiableByGroups().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupIds:");
        stringBuilder.append("RealmList<RealmLong>[").append(realmGet$groupIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customFields:");
        stringBuilder.append("RealmList<CustomField>[").append(realmGet$customFields().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enableCost:");
        stringBuilder.append(realmGet$enableCost() != null ? realmGet$enableCost() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{configCostableField:");
        stringBuilder.append(realmGet$configCostableField() != null ? "ConfigCostableField" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customRequirements:");
        stringBuilder.append("RealmList<CustomRequirement>[").append(realmGet$customRequirements().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's state; the setters and insert methods here read the realm and row of
     * linked objects through this same method.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the 17/31 scheme, the same three values
     * equals compares, so two proxies of one row hash alike. The long index is folded with
     * rowIndex ^ (rowIndex >>> 32): index 5 contributes 5, while 4294967297 folds to 0 because its
     * high and low halves are both 1.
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
     * Equal only when both are this exact proxy class and point at the same realm path, table name
     * and row index; field values are never compared, so two proxies of one row are equal and two
     * rows with the same values are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StateInterfaceRealmProxy aStateInterface = (StateInterfaceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aStateInterface.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStateInterface.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aStateInterface.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Matches the class name used by the schema builder and the column info lookup.
     */
    public static String getSimpleClassName() {
        return "StateInterface";
    }
}
