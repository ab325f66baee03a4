/*
 * Maps the InfrastructureMaintenanceInterface model onto a Realm table that has an integer primary
 * key "id", a required integer "infrastructureId" and four link lists of custom-field objects.
 * Instances act as managed views. Their getters and setters read and write the bound Row through
 * proxyState and the column indexes in columnInfo, and both of those are filled by
 * realm$injectObjectContext from the thread-local object context. Static methods bring outside
 * data into the Realm from a JSON object, a JSON stream, an object copy or direct row insertion,
 * and hand list elements to the matching child proxy class. A cache shared across each call makes
 * an object reached twice map to one row. createDetachedCopy goes the other way and builds
 * unmanaged copies down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import cl.bribetor.aim_manager.models.CustomCurrencyField;
import cl.bribetor.aim_manager.models.CustomExecutionField;
import cl.bribetor.aim_manager.models.CustomListField;
import cl.bribetor.aim_manager.models.InfrastructureMaintenanceInterface;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;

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
 * Managed form of the model. Every accessor here reads or writes the Row held in proxyState rather
 * than a Java field, so values are only reachable while the owning Realm instance is open and
 * valid on the current thread.
 */
public class InfrastructureMaintenanceInterfaceRealmProxy extends InfrastructureMaintenanceInterface
    implements RealmObjectProxy, InfrastructureMaintenanceInterfaceRealmProxyInterface {

    /**
     * Holds the column index of each persisted property. Each index is looked up by name in the
     * schema read from the Realm, so the accessors never depend on a fixed column order.
     */
    static final class InfrastructureMaintenanceInterfaceColumnInfo extends ColumnInfo {
        long idIndex;
        long infrastructureIdIndex;
        long maintenanceCustomFieldsIndex;
        long customCurrencyFieldsIndex;
        long customListFieldsIndex;
        long customExecutionFieldsIndex;

        /**
         * super(6) reserves room for the six columns. Each addColumnDetails call resolves a
         * property name to its column index in the "InfrastructureMaintenanceInterface" object
         * schema. A property renamed in the schema builder below has to be renamed here too, or
         * its index will not be found.
         */
        InfrastructureMaintenanceInterfaceColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InfrastructureMaintenanceInterface");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.infrastructureIdIndex = addColumnDetails("infrastructureId", objectSchemaInfo);
            this.maintenanceCustomFieldsIndex = addColumnDetails("maintenanceCustomFields", objectSchemaInfo);
            this.customCurrencyFieldsIndex = addColumnDetails("customCurrencyFields", objectSchemaInfo);
            this.customListFieldsIndex = addColumnDetails("customListFields", objectSchemaInfo);
            this.customExecutionFieldsIndex = addColumnDetails("customExecutionFields", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The mutable flag goes to the base class, and
         * copy(src, this) then moves over the six index fields.
         */
        InfrastructureMaintenanceInterfaceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new InfrastructureMaintenanceInterfaceColumnInfo(this, mutable);
        }

        /**
         * Transfers every index field one by one. A new column field added to this class must also
         * be copied here, or copies would keep the long default of 0 and point at the wrong
         * column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final InfrastructureMaintenanceInterfaceColumnInfo src = (InfrastructureMaintenanceInterfaceColumnInfo) rawSrc;
            final InfrastructureMaintenanceInterfaceColumnInfo dst = (InfrastructureMaintenanceInterfaceColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.infrastructureIdIndex = src.infrastructureIdIndex;
            dst.maintenanceCustomFieldsIndex = src.maintenanceCustomFieldsIndex;
            dst.customCurrencyFieldsIndex = src.customCurrencyFieldsIndex;
            dst.customListFieldsIndex = src.customListFieldsIndex;
            dst.customExecutionFieldsIndex = src.customExecutionFieldsIndex;
        }
    }

    /**
     * Built once when the class loads. It describes the table this model expects, and
     * getExpectedObjectSchemaInfo returns it unchanged.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs. Every accessor
     * dereferences them, so an instance that was never injected would throw NullPointerException
     * on first use.
     */
    private InfrastructureMaintenanceInterfaceColumnInfo columnInfo;
    private ProxyState<InfrastructureMaintenanceInterface> proxyState;
    /**
     * Lazily built wrappers over the row's four link lists. The getters cache them so that
     * repeated calls return the same RealmList instance.
     */
    private RealmList<MaintenanceCustomField> maintenanceCustomFieldsRealmList;
    private RealmList<CustomCurrencyField> customCurrencyFieldsRealmList;
    private RealmList<CustomListField> customListFieldsRealmList;
    private RealmList<CustomExecutionField> customExecutionFieldsRealmList;

    /**
     * Ends the under-construction phase. Before this point the setters follow their construction
     * branches: they drop the primary key and honour the accept-default flag and the exclude list.
     * After it they write straight to the row. proxyState must already be assigned when this body
     * runs.
     */
    InfrastructureMaintenanceInterfaceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (InfrastructureMaintenanceInterfaceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<InfrastructureMaintenanceInterface>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag and the exclude list are only read by the setters while
        // isUnderConstruction is true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The key is fixed once the row exists. During construction the assignment is silently dropped
     * because the row was already created with its key. After construction every call throws
     * RealmException, once the validity check has passed.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public long realmGet$infrastructureId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.infrastructureIdIndex);
    }

    /**
     * During construction a value is written only when default values are accepted, and the
     * trailing true passed to Table.setLong flags the write as a default. Once construction is
     * finished the value goes straight to the row's column.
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
     * Returns a RealmList backed by the row's link list for MaintenanceCustomField. The first call
     * builds it from the OsList and stores it in the field, so later calls skip the lookup and
     * share one list object.
     */
    public RealmList<MaintenanceCustomField> realmGet$maintenanceCustomFields() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (maintenanceCustomFieldsRealmList != null) {
            return maintenanceCustomFieldsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.maintenanceCustomFieldsIndex);
            maintenanceCustomFieldsRealmList = new RealmList<MaintenanceCustomField>(MaintenanceCustomField.class, osList, proxyState.getRealm$realm());
            return maintenanceCustomFieldsRealmList;
        }
    }

    /**
     * Replaces the linked MaintenanceCustomField list. During construction the call is skipped
     * when defaults are not accepted or the field is on the exclude list. An unmanaged list is
     * rebuilt so that each unmanaged item is first copied into the Realm with copyToRealm, while
     * null items and already managed items are kept as they are.
     */
    public void realmSet$maintenanceCustomFields(RealmList<MaintenanceCustomField> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("maintenanceCustomFields")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<MaintenanceCustomField> original = value;
                value = new RealmList<MaintenanceCustomField>();
                for (MaintenanceCustomField item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // checkValidObject runs on each item before its row index is taken, because only the index
        // is stored in the link list. If the new list has as many items as the stored one, links
        // are overwritten position by position. Otherwise the stored list is emptied and refilled.
        // Example: stored 3 and new 3 gives three setRow calls; stored 3 and new 2 gives removeAll
        // followed by two addRow calls.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.maintenanceCustomFieldsIndex);
        // A null value counts as zero items. Null against an empty stored list therefore does
        // nothing, and null against a non-empty one empties it and returns.
        int objects = (value == null) ? 0 : value.size();
        if (objects == modelList.size()) {
            // For lists of equal lengths, each element is set directly.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            modelList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same cached-wrapper scheme as realmGet$maintenanceCustomFields, over the
     * customCurrencyFields link column.
     */
    public RealmList<CustomCurrencyField> realmGet$customCurrencyFields() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customCurrencyFieldsRealmList != null) {
            return customCurrencyFieldsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customCurrencyFieldsIndex);
            customCurrencyFieldsRealmList = new RealmList<CustomCurrencyField>(CustomCurrencyField.class, osList, proxyState.getRealm$realm());
            return customCurrencyFieldsRealmList;
        }
    }

    /**
     * Same flow as realmSet$maintenanceCustomFields for CustomCurrencyField links:
     * construction-time skips and copying of unmanaged items first, then in-place overwrite when
     * the sizes match, or clear and refill when they differ.
     */
    public void realmSet$customCurrencyFields(RealmList<CustomCurrencyField> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customCurrencyFields")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CustomCurrencyField> original = value;
                value = new RealmList<CustomCurrencyField>();
                for (CustomCurrencyField item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here the stored link list is rewritten. A null value is treated as zero items, and
        // each non-null item must pass checkValidObject before its row index is stored.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.customCurrencyFieldsIndex);
        int objects = (value == null) ? 0 : value.size();
        if (objects == modelList.size()) {
            // For lists of equal lengths, each element is set directly.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            modelList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Cached wrapper over the customListFields link column, built on first access from the row's
     * OsList.
     */
    public RealmList<CustomListField> realmGet$customListFields() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customListFieldsRealmList != null) {
            return customListFieldsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customListFieldsIndex);
            customListFieldsRealmList = new RealmList<CustomListField>(CustomListField.class, osList, proxyState.getRealm$realm());
            return customListFieldsRealmList;
        }
    }

    /**
     * Replaces the CustomListField links, following the same construction rules and the same
     * equal-size overwrite versus clear-and-refill choice as the other list setters.
     */
    public void realmSet$customListFields(RealmList<CustomListField> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customListFields")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CustomListField> original = value;
                value = new RealmList<CustomListField>();
                for (CustomListField item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.customListFieldsIndex);
        int objects = (value == null) ? 0 : value.size();
        // Equal lengths keep the list's length and only swap the row targets. Example: stored
        // [a,b] and new [c,d] become setRow(0,c) and setRow(1,d).
        if (objects == modelList.size()) {
            // For lists of equal lengths, each element is set directly.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            modelList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Cached wrapper over the customExecutionFields link column. The cache is kept per proxy
     * instance, not shared between proxies of the same row.
     */
    public RealmList<CustomExecutionField> realmGet$customExecutionFields() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customExecutionFieldsRealmList != null) {
            return customExecutionFieldsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customExecutionFieldsIndex);
            customExecutionFieldsRealmList = new RealmList<CustomExecutionField>(CustomExecutionField.class, osList, proxyState.getRealm$realm());
            return customExecutionFieldsRealmList;
        }
    }

    /**
     * Replaces the CustomExecutionField links. Unmanaged input items are copied into the Realm
     * only during construction, so after construction every item must already be managed for
     * checkValidObject to accept it.
     */
    public void realmSet$customExecutionFields(RealmList<CustomExecutionField> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customExecutionFields")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<CustomExecutionField> original = value;
                value = new RealmList<CustomExecutionField>();
                for (CustomExecutionField item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.customExecutionFieldsIndex);
        int objects = (value == null) ? 0 : value.size();
        if (objects == modelList.size()) {
            // For lists of equal lengths, each element is set directly.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Lengths differ: every existing link is removed first, then the new row indexes are
            // appended in the input order.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the expected table: its name, six persisted properties and no computed ones. The
     * three flags on "id" mark it as primary key, indexed and required. "infrastructureId" is
     * required but neither key nor indexed. Each list links to the class named in its third
     * argument, which must match that model's table name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InfrastructureMaintenanceInterface", 6, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("infrastructureId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("maintenanceCustomFields", RealmFieldType.LIST, "MaintenanceCustomField");
        builder.addPersistedLinkProperty("customCurrencyFields", RealmFieldType.LIST, "CustomCurrencyField");
        builder.addPersistedLinkProperty("customListFields", RealmFieldType.LIST, "CustomListField");
        builder.addPersistedLinkProperty("customExecutionFields", RealmFieldType.LIST, "CustomExecutionField");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the schema read from the Realm file to resolve the column indexes for this
     * class.
     */
    public static InfrastructureMaintenanceInterfaceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InfrastructureMaintenanceInterfaceColumnInfo(schemaInfo);
    }

    /**
     * Table name for this model. It must equal the name used in the schema builder and in the
     * column info lookup.
     */
    public static String getSimpleClassName() {
        return "InfrastructureMaintenanceInterface";
    }

    /**
     * Property names in schema order, wrapped read-only so that callers cannot change the shared
     * list.
     */
    private final static List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(6);
        fieldNames.add("id");
        fieldNames.add("infrastructureId");
        fieldNames.add("maintenanceCustomFields");
        fieldNames.add("customCurrencyFields");
        fieldNames.add("customListFields");
        fieldNames.add("customExecutionFields");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed object from a JSONObject. With update true and a non-null "id",
     * an existing row with that key is wrapped. Otherwise a new row is created with the key from
     * the JSON. Each field present in the JSON is then applied, and fields missing from the JSON
     * are left untouched on an updated object.
     */
    public static InfrastructureMaintenanceInterface createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list fields that the JSON will fill. createObjectInternal receives them so
        // that construction does not write default values to those lists first.
        final List<String> excludeFields = new ArrayList<String>(4);
        InfrastructureMaintenanceInterfaceRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(InfrastructureMaintenanceInterface.class);
            InfrastructureMaintenanceInterfaceColumnInfo columnInfo = (InfrastructureMaintenanceInterfaceColumnInfo) realm.getSchema().getColumnInfo(InfrastructureMaintenanceInterface.class);
            long pkColumnIndex = columnInfo.idIndex;
            // NO_MATCH stays when "id" is null or no row has that key, which leads to creating a
            // new object below.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor takes its row from this thread-local context. Clearing it
                // in finally keeps a failed construction from leaving a stale binding that the
                // next object would pick up.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(InfrastructureMaintenanceInterface.class), false, Collections.<String> emptyList());
                    obj = new io.realm.InfrastructureMaintenanceInterfaceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached only when no existing row was wrapped, because update is false or the key was
        // not found.
        if (obj == null) {
            if (json.has("maintenanceCustomFields")) {
                excludeFields.add("maintenanceCustomFields");
            }
            if (json.has("customCurrencyFields")) {
                excludeFields.add("customCurrencyFields");
            }
            if (json.has("customListFields")) {
                excludeFields.add("customListFields");
            }
            if (json.has("customExecutionFields")) {
                excludeFields.add("customExecutionFields");
            }
            // A missing "id" throws, while an explicit JSON null passes a null key to
            // createObjectInternal. Example: {"id":42} creates a row keyed 42 and accepts default
            // values.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.InfrastructureMaintenanceInterfaceRealmProxy) realm.createObjectInternal(InfrastructureMaintenanceInterface.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.InfrastructureMaintenanceInterfaceRealmProxy) realm.createObjectInternal(InfrastructureMaintenanceInterface.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A present but null infrastructureId throws because the column is required. An absent one
        // keeps the current value, or the construction default on a new object.
        if (json.has("infrastructureId")) {
            if (json.isNull("infrastructureId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'infrastructureId' to null.");
            } else {
                ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmSet$infrastructureId((long) json.getLong("infrastructureId"));
            }
        }
        // A null entry clears the links through the setter. An array empties the list and appends
        // one child per element, and each child is created or updated by its own proxy using the
        // same update flag. Example: an array of two objects leaves exactly two links, whatever
        // the list held before.
        if (json.has("maintenanceCustomFields")) {
            if (json.isNull("maintenanceCustomFields")) {
                ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmSet$maintenanceCustomFields(null);
            } else {
                ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmGet$maintenanceCustomFields().clear();
                JSONArray array = json.getJSONArray("maintenanceCustomFields");
                for (int i = 0; i < array.length(); i++) {
                    MaintenanceCustomField item = MaintenanceCustomFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmGet$maintenanceCustomFields().add(item);
                }
            }
        }
        // Same handling as maintenanceCustomFields: null clears the links, and an array replaces
        // them with children built by CustomCurrencyFieldRealmProxy.
        if (json.has("customCurrencyFields")) {
            if (json.isNull("customCurrencyFields")) {
                ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmSet$customCurrencyFields(null);
            } else {
                ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmGet$customCurrencyFields().clear();
                JSONArray array = json.getJSONArray("customCurrencyFields");
                for (int i = 0; i < array.length(); i++) {
                    CustomCurrencyField item = CustomCurrencyFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmGet$customCurrencyFields().add(item);
                }
            }
        }
        // Same handling for customListFields, with each element going through
        // CustomListFieldRealmProxy.createOrUpdateUsingJsonObject.
        if (json.has("customListFields")) {
            if (json.isNull("customListFields")) {
                ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmSet$customListFields(null);
            } else {
                ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmGet$customListFields().clear();
                JSONArray array = json.getJSONArray("customListFields");
                for (int i = 0; i < array.length(); i++) {
                    CustomListField item = CustomListFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmGet$customListFields().add(item);
                }
            }
        }
        // Same handling for customExecutionFields. Elements are appended in array order, so link
        // order follows the JSON.
        if (json.has("customExecutionFields")) {
            if (json.isNull("customExecutionFields")) {
                ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmSet$customExecutionFields(null);
            } else {
                ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmGet$customExecutionFields().clear();
                JSONArray array = json.getJSONArray("customExecutionFields");
                for (int i = 0; i < array.length(); i++) {
                    CustomExecutionField item = CustomExecutionFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((InfrastructureMaintenanceInterfaceRealmProxyInterface) obj).realmGet$customExecutionFields().add(item);
                }
            }
        }
        // obj is never null at this point: it is either the wrapped existing row or the newly
        // created object.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged model and copies it into the
     * Realm in one step at the end. Unknown keys are skipped. A null or missing "id" throws, and
     * so does a null infrastructureId.
     */
    @SuppressWarnings("cast")
    public static InfrastructureMaintenanceInterface createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        InfrastructureMaintenanceInterface obj = new InfrastructureMaintenanceInterface();
        final InfrastructureMaintenanceInterfaceRealmProxyInterface objProxy = (InfrastructureMaintenanceInterfaceRealmProxyInterface) obj;
        boolean hasId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // skipValue consumes the null token before the throw, so the reader is left after
                // the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // The key is held on the unmanaged object until copyToRealm below writes the
                    // row.
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                hasId = true;
            } else if (name.equals("infrastructureId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'infrastructureId' to null.");
                } else {
                    objProxy.realmSet$infrastructureId((long) reader.nextLong());
                }
            } else if (name.equals("maintenanceCustomFields")) {
                // A JSON null stores a null list. Otherwise a fresh empty list is set, each array
                // element is read by the child proxy's stream reader and appended, and the closing
                // bracket is consumed.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$maintenanceCustomFields(null);
                } else {
                    objProxy.realmSet$maintenanceCustomFields(new RealmList<MaintenanceCustomField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MaintenanceCustomField item = MaintenanceCustomFieldRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$maintenanceCustomFields().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("customCurrencyFields")) {
                // Same array handling for customCurrencyFields. beginArray and endArray have to
                // pair up, or the next nextName call would read the wrong token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customCurrencyFields(null);
                } else {
                    objProxy.realmSet$customCurrencyFields(new RealmList<CustomCurrencyField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomCurrencyField item = CustomCurrencyFieldRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customCurrencyFields().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("customListFields")) {
                // Same array handling for customListFields, with the child stream reader advancing
                // the reader past each element.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customListFields(null);
                } else {
                    objProxy.realmSet$customListFields(new RealmList<CustomListField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomListField item = CustomListFieldRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customListFields().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("customExecutionFields")) {
                // Same array handling for customExecutionFields.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customExecutionFields(null);
                } else {
                    objProxy.realmSet$customExecutionFields(new RealmList<CustomExecutionField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomExecutionField item = CustomExecutionFieldRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customExecutionFields().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Keys that match no property are skipped together with their whole value,
                // including nested objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs only after the whole object has been read, so "id" may appear
        // anywhere among the keys.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The managed object returned by copyToRealm is returned, not the unmanaged one built
        // above.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed counterpart of object. A proxy already in this Realm file is returned as
     * it is, and one from a Realm on another thread is rejected. With update true and an existing
     * row for the same id, that row is overwritten through update. Otherwise copy creates a new
     * row. cache maps source objects to their managed results for the whole operation.
     */
    public static InfrastructureMaintenanceInterface copyOrUpdate(Realm realm, InfrastructureMaintenanceInterface object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Realm objects are bound to their thread, so a proxy from another thread's
                // instance cannot be read here.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm and nothing is
                // copied. A different path on the same thread falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source was already handled earlier in the same operation, for example
        // when it is reached through two lists, so the same managed object is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InfrastructureMaintenanceInterface) cachedRealmObject;
        } else {
            InfrastructureMaintenanceInterface realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(InfrastructureMaintenanceInterface.class);
                InfrastructureMaintenanceInterfaceColumnInfo columnInfo = (InfrastructureMaintenanceInterfaceColumnInfo) realm.getSchema().getColumnInfo(InfrastructureMaintenanceInterface.class);
                long pkColumnIndex = columnInfo.idIndex;
                // The lookup uses the source object's id, since the key decides whether an
                // existing row is updated.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    // No row has that key, so the object is created instead of updated.
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(InfrastructureMaintenanceInterface.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.InfrastructureMaintenanceInterfaceRealmProxy();
                        // Cached before update runs, so any path back to this source during the
                        // child updates resolves to this row instead of recursing again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by newObject's id, then copies infrastructureId and the four lists.
     * A cache hit returns the earlier copy without creating a second row.
     */
    public static InfrastructureMaintenanceInterface copy(Realm realm, InfrastructureMaintenanceInterface newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (InfrastructureMaintenanceInterface) cachedRealmObject;
        } else {
            // default values are rejected here.
            InfrastructureMaintenanceInterface realmObject = realm.createObjectInternal(InfrastructureMaintenanceInterface.class, ((InfrastructureMaintenanceInterfaceRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String> emptyList());
            // Registered in the cache before the lists are copied, so a child that links back to
            // this object gets this copy instead of starting another one.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            InfrastructureMaintenanceInterfaceRealmProxyInterface realmObjectSource = (InfrastructureMaintenanceInterfaceRealmProxyInterface) newObject;
            InfrastructureMaintenanceInterfaceRealmProxyInterface realmObjectCopy = (InfrastructureMaintenanceInterfaceRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$infrastructureId(realmObjectSource.realmGet$infrastructureId());

            // Only non-null source lists are copied. The target list is cleared and then refilled
            // with each item's cached managed twin, or with the result of the child's copyOrUpdate
            // using the same update flag.
            RealmList<MaintenanceCustomField> maintenanceCustomFieldsList = realmObjectSource.realmGet$maintenanceCustomFields();
            if (maintenanceCustomFieldsList != null) {
                RealmList<MaintenanceCustomField> maintenanceCustomFieldsRealmList = realmObjectCopy.realmGet$maintenanceCustomFields();
                maintenanceCustomFieldsRealmList.clear();
                for (int i = 0; i < maintenanceCustomFieldsList.size(); i++) {
                    MaintenanceCustomField maintenanceCustomFieldsItem = maintenanceCustomFieldsList.get(i);
                    MaintenanceCustomField cachemaintenanceCustomFields = (MaintenanceCustomField) cache.get(maintenanceCustomFieldsItem);
                    if (cachemaintenanceCustomFields != null) {
                        maintenanceCustomFieldsRealmList.add(cachemaintenanceCustomFields);
                    } else {
                        maintenanceCustomFieldsRealmList.add(MaintenanceCustomFieldRealmProxy.copyOrUpdate(realm, maintenanceCustomFieldsList.get(i), update, cache));
                    }
                }
            }

            // Same copy scheme for customCurrencyFields. cache.get is keyed by the source item, so
            // one item that appears twice becomes one managed object linked twice.
            RealmList<CustomCurrencyField> customCurrencyFieldsList = realmObjectSource.realmGet$customCurrencyFields();
            if (customCurrencyFieldsList != null) {
                RealmList<CustomCurrencyField> customCurrencyFieldsRealmList = realmObjectCopy.realmGet$customCurrencyFields();
                customCurrencyFieldsRealmList.clear();
                for (int i = 0; i < customCurrencyFieldsList.size(); i++) {
                    CustomCurrencyField customCurrencyFieldsItem = customCurrencyFieldsList.get(i);
                    CustomCurrencyField cachecustomCurrencyFields = (CustomCurrencyField) cache.get(customCurrencyFieldsItem);
                    if (cachecustomCurrencyFields != null) {
                        customCurrencyFieldsRealmList.add(cachecustomCurrencyFields);
                    } else {
                        customCurrencyFieldsRealmList.add(CustomCurrencyFieldRealmProxy.copyOrUpdate(realm, customCurrencyFieldsList.get(i), update, cache));
                    }
                }
            }

            // Same copy scheme for customListFields.
            RealmList<CustomListField> customListFieldsList = realmObjectSource.realmGet$customListFields();
            if (customListFieldsList != null) {
                RealmList<CustomListField> customListFieldsRealmList = realmObjectCopy.realmGet$customListFields();
                customListFieldsRealmList.clear();
                for (int i = 0; i < customListFieldsList.size(); i++) {
                    CustomListField customListFieldsItem = customListFieldsList.get(i);
                    CustomListField cachecustomListFields = (CustomListField) cache.get(customListFieldsItem);
                    if (cachecustomListFields != null) {
                        customListFieldsRealmList.add(cachecustomListFields);
                    } else {
                        customListFieldsRealmList.add(CustomListFieldRealmProxy.copyOrUpdate(realm, customListFieldsList.get(i), update, cache));
                    }
                }
            }

            // Same copy scheme for customExecutionFields, run after the other lists; the order of
            // the four lists does not affect the result.
            RealmList<CustomExecutionField> customExecutionFieldsList = realmObjectSource.realmGet$customExecutionFields();
            if (customExecutionFieldsList != null) {
                RealmList<CustomExecutionField> customExecutionFieldsRealmList = realmObjectCopy.realmGet$customExecutionFields();
                customExecutionFieldsRealmList.clear();
                for (int i = 0; i < customExecutionFieldsList.size(); i++) {
                    CustomExecutionField customExecutionFieldsItem = customExecutionFieldsList.get(i);
                    CustomExecutionField cachecustomExecutionFields = (CustomExecutionField) cache.get(customExecutionFieldsItem);
                    if (cachecustomExecutionFields != null) {
                        customExecutionFieldsRealmList.add(cachecustomExecutionFields);
                    } else {
                        customExecutionFieldsRealmList.add(CustomExecutionFieldRealmProxy.copyOrUpdate(realm, customExecutionFieldsList.get(i), update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes object directly into the table without creating a proxy and returns its row index. An
     * object already managed by this Realm file returns its own index. If a row with the same id
     * exists, a duplicate primary key exception is thrown. Otherwise a row is created with that
     * key.
     */
    public static long insert(Realm realm, InfrastructureMaintenanceInterface object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InfrastructureMaintenanceInterface.class);
        long tableNativePtr = table.getNativePtr();
        InfrastructureMaintenanceInterfaceColumnInfo columnInfo = (InfrastructureMaintenanceInterfaceColumnInfo) realm.getSchema().getColumnInfo(InfrastructureMaintenanceInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id());
        } else {
            // Plain insert never overwrites, so an existing key is an error here; insertOrUpdate
            // reuses the row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the list items are inserted, so an item that links back to this object
        // finds its row index instead of inserting it again.
        cache.put(object, rowIndex);
        // The final false marks the value as not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface)object).realmGet$infrastructureId(), false);

        // The new row's lists start empty, so items are only appended. Each item's row index comes
        // from the cache or from inserting it through the child proxy.
        RealmList<MaintenanceCustomField> maintenanceCustomFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$maintenanceCustomFields();
        if (maintenanceCustomFieldsList != null) {
            OsList maintenanceCustomFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.maintenanceCustomFieldsIndex);
            for (MaintenanceCustomField maintenanceCustomFieldsItem : maintenanceCustomFieldsList) {
                Long cacheItemIndexmaintenanceCustomFields = cache.get(maintenanceCustomFieldsItem);
                if (cacheItemIndexmaintenanceCustomFields == null) {
                    cacheItemIndexmaintenanceCustomFields = MaintenanceCustomFieldRealmProxy.insert(realm, maintenanceCustomFieldsItem, cache);
                }
                maintenanceCustomFieldsOsList.addRow(cacheItemIndexmaintenanceCustomFields);
            }
        }

        // Same append-only scheme for customCurrencyFields. A null source list leaves the column's
        // list empty.
        RealmList<CustomCurrencyField> customCurrencyFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customCurrencyFields();
        if (customCurrencyFieldsList != null) {
            OsList customCurrencyFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customCurrencyFieldsIndex);
            for (CustomCurrencyField customCurrencyFieldsItem : customCurrencyFieldsList) {
                Long cacheItemIndexcustomCurrencyFields = cache.get(customCurrencyFieldsItem);
                if (cacheItemIndexcustomCurrencyFields == null) {
                    cacheItemIndexcustomCurrencyFields = CustomCurrencyFieldRealmProxy.insert(realm, customCurrencyFieldsItem, cache);
                }
                customCurrencyFieldsOsList.addRow(cacheItemIndexcustomCurrencyFields);
            }
        }

        // Same append-only scheme for customListFields.
        RealmList<CustomListField> customListFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customListFields();
        if (customListFieldsList != null) {
            OsList customListFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customListFieldsIndex);
            for (CustomListField customListFieldsItem : customListFieldsList) {
                Long cacheItemIndexcustomListFields = cache.get(customListFieldsItem);
                if (cacheItemIndexcustomListFields == null) {
                    cacheItemIndexcustomListFields = CustomListFieldRealmProxy.insert(realm, customListFieldsItem, cache);
                }
                customListFieldsOsList.addRow(cacheItemIndexcustomListFields);
            }
        }

        // Same append-only scheme for customExecutionFields. Each child insert may add more
        // entries to the shared cache.
        RealmList<CustomExecutionField> customExecutionFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customExecutionFields();
        if (customExecutionFieldsList != null) {
            OsList customExecutionFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customExecutionFieldsIndex);
            for (CustomExecutionField customExecutionFieldsItem : customExecutionFieldsList) {
                Long cacheItemIndexcustomExecutionFields = cache.get(customExecutionFieldsItem);
                if (cacheItemIndexcustomExecutionFields == null) {
                    cacheItemIndexcustomExecutionFields = CustomExecutionFieldRealmProxy.insert(realm, customExecutionFieldsItem, cache);
                }
                customExecutionFieldsOsList.addRow(cacheItemIndexcustomExecutionFields);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert. The table, its native pointer and the column info are fetched once for
     * all objects. Objects already in the cache are skipped, and objects already managed by this
     * Realm file are only recorded with their row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InfrastructureMaintenanceInterface.class);
        long tableNativePtr = table.getNativePtr();
        InfrastructureMaintenanceInterfaceColumnInfo columnInfo = (InfrastructureMaintenanceInterfaceColumnInfo) realm.getSchema().getColumnInfo(InfrastructureMaintenanceInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        InfrastructureMaintenanceInterface object = null;
        while (objects.hasNext()) {
            object = (InfrastructureMaintenanceInterface) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id());
                } else {
                    // A duplicate key throws in the middle of the batch. Rows written for earlier
                    // objects are not undone by this method.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                // Same per-object steps as the single insert from here on: scalar column first,
                // then the four link lists, appended only.
                Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface)object).realmGet$infrastructureId(), false);

                RealmList<MaintenanceCustomField> maintenanceCustomFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$maintenanceCustomFields();
                if (maintenanceCustomFieldsList != null) {
                    OsList maintenanceCustomFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.maintenanceCustomFieldsIndex);
                    for (MaintenanceCustomField maintenanceCustomFieldsItem : maintenanceCustomFieldsList) {
                        Long cacheItemIndexmaintenanceCustomFields = cache.get(maintenanceCustomFieldsItem);
                        if (cacheItemIndexmaintenanceCustomFields == null) {
                            cacheItemIndexmaintenanceCustomFields = MaintenanceCustomFieldRealmProxy.insert(realm, maintenanceCustomFieldsItem, cache);
                        }
                        maintenanceCustomFieldsOsList.addRow(cacheItemIndexmaintenanceCustomFields);
                    }
                }

                RealmList<CustomCurrencyField> customCurrencyFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customCurrencyFields();
                if (customCurrencyFieldsList != null) {
                    OsList customCurrencyFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customCurrencyFieldsIndex);
                    for (CustomCurrencyField customCurrencyFieldsItem : customCurrencyFieldsList) {
                        Long cacheItemIndexcustomCurrencyFields = cache.get(customCurrencyFieldsItem);
                        if (cacheItemIndexcustomCurrencyFields == null) {
                            cacheItemIndexcustomCurrencyFields = CustomCurrencyFieldRealmProxy.insert(realm, customCurrencyFieldsItem, cache);
                        }
                        customCurrencyFieldsOsList.addRow(cacheItemIndexcustomCurrencyFields);
                    }
                }

                RealmList<CustomListField> customListFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customListFields();
                if (customListFieldsList != null) {
                    OsList customListFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customListFieldsIndex);
                    for (CustomListField customListFieldsItem : customListFieldsList) {
                        Long cacheItemIndexcustomListFields = cache.get(customListFieldsItem);
                        if (cacheItemIndexcustomListFields == null) {
                            cacheItemIndexcustomListFields = CustomListFieldRealmProxy.insert(realm, customListFieldsItem, cache);
                        }
                        customListFieldsOsList.addRow(cacheItemIndexcustomListFields);
                    }
                }

                RealmList<CustomExecutionField> customExecutionFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customExecutionFields();
                if (customExecutionFieldsList != null) {
                    OsList customExecutionFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customExecutionFieldsIndex);
                    for (CustomExecutionField customExecutionFieldsItem : customExecutionFieldsList) {
                        Long cacheItemIndexcustomExecutionFields = cache.get(customExecutionFieldsItem);
                        if (cacheItemIndexcustomExecutionFields == null) {
                            cacheItemIndexcustomExecutionFields = CustomExecutionFieldRealmProxy.insert(realm, customExecutionFieldsItem, cache);
                        }
                        customExecutionFieldsOsList.addRow(cacheItemIndexcustomExecutionFields);
                    }
                }

            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is reused and overwritten instead
     * of raising a duplicate-key error. The returned value is the row index.
     */
    public static long insertOrUpdate(Realm realm, InfrastructureMaintenanceInterface object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InfrastructureMaintenanceInterface.class);
        long tableNativePtr = table.getNativePtr();
        InfrastructureMaintenanceInterfaceColumnInfo columnInfo = (InfrastructureMaintenanceInterfaceColumnInfo) realm.getSchema().getColumnInfo(InfrastructureMaintenanceInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface)object).realmGet$infrastructureId(), false);

        // Equal sizes overwrite the links by position. Any other case, including a null source
        // list, empties the stored list and appends the source items. Example: stored [a,b] and
        // source [c,d] give setRow(0,c) and setRow(1,d); source [c] gives removeAll and then
        // addRow(c).
        OsList maintenanceCustomFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.maintenanceCustomFieldsIndex);
        RealmList<MaintenanceCustomField> maintenanceCustomFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$maintenanceCustomFields();
        if (maintenanceCustomFieldsList != null && maintenanceCustomFieldsList.size() == maintenanceCustomFieldsOsList.size()) {
            int objectCount = maintenanceCustomFieldsList.size();
            for (int i = 0; i < objectCount; i++) {
                MaintenanceCustomField maintenanceCustomFieldsItem = maintenanceCustomFieldsList.get(i);
                Long cacheItemIndexmaintenanceCustomFields = cache.get(maintenanceCustomFieldsItem);
                if (cacheItemIndexmaintenanceCustomFields == null) {
                    // Children also go through insertOrUpdate, so a child whose key already exists
                    // is overwritten instead of raising an error.
                    cacheItemIndexmaintenanceCustomFields = MaintenanceCustomFieldRealmProxy.insertOrUpdate(realm, maintenanceCustomFieldsItem, cache);
                }
                maintenanceCustomFieldsOsList.setRow(i, cacheItemIndexmaintenanceCustomFields);
            }
        } else {
            maintenanceCustomFieldsOsList.removeAll();
            if (maintenanceCustomFieldsList != null) {
                for (MaintenanceCustomField maintenanceCustomFieldsItem : maintenanceCustomFieldsList) {
                    Long cacheItemIndexmaintenanceCustomFields = cache.get(maintenanceCustomFieldsItem);
                    if (cacheItemIndexmaintenanceCustomFields == null) {
                        cacheItemIndexmaintenanceCustomFields = MaintenanceCustomFieldRealmProxy.insertOrUpdate(realm, maintenanceCustomFieldsItem, cache);
                    }
                    maintenanceCustomFieldsOsList.addRow(cacheItemIndexmaintenanceCustomFields);
                }
            }
        }

        // Same overwrite-or-rebuild choice for customCurrencyFields, with sizes compared against
        // the row's stored list.
        OsList customCurrencyFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customCurrencyFieldsIndex);
        RealmList<CustomCurrencyField> customCurrencyFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customCurrencyFields();
        if (customCurrencyFieldsList != null && customCurrencyFieldsList.size() == customCurrencyFieldsOsList.size()) {
            int objectCount = customCurrencyFieldsList.size();
            for (int i = 0; i < objectCount; i++) {
                CustomCurrencyField customCurrencyFieldsItem = customCurrencyFieldsList.get(i);
                Long cacheItemIndexcustomCurrencyFields = cache.get(customCurrencyFieldsItem);
                if (cacheItemIndexcustomCurrencyFields == null) {
                    cacheItemIndexcustomCurrencyFields = CustomCurrencyFieldRealmProxy.insertOrUpdate(realm, customCurrencyFieldsItem, cache);
                }
                customCurrencyFieldsOsList.setRow(i, cacheItemIndexcustomCurrencyFields);
            }
        } else {
            customCurrencyFieldsOsList.removeAll();
            if (customCurrencyFieldsList != null) {
                for (CustomCurrencyField customCurrencyFieldsItem : customCurrencyFieldsList) {
                    Long cacheItemIndexcustomCurrencyFields = cache.get(customCurrencyFieldsItem);
                    if (cacheItemIndexcustomCurrencyFields == null) {
                        cacheItemIndexcustomCurrencyFields = CustomCurrencyFieldRealmProxy.insertOrUpdate(realm, customCurrencyFieldsItem, cache);
                    }
                    customCurrencyFieldsOsList.addRow(cacheItemIndexcustomCurrencyFields);
                }
            }
        }

        // Same overwrite-or-rebuild choice for customListFields.
        OsList customListFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customListFieldsIndex);
        RealmList<CustomListField> customListFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customListFields();
        if (customListFieldsList != null && customListFieldsList.size() == customListFieldsOsList.size()) {
            int objectCount = customListFieldsList.size();
            for (int i = 0; i < objectCount; i++) {
                CustomListField customListFieldsItem = customListFieldsList.get(i);
                Long cacheItemIndexcustomListFields = cache.get(customListFieldsItem);
                if (cacheItemIndexcustomListFields == null) {
                    cacheItemIndexcustomListFields = CustomListFieldRealmProxy.insertOrUpdate(realm, customListFieldsItem, cache);
                }
                customListFieldsOsList.setRow(i, cacheItemIndexcustomListFields);
            }
        } else {
            customListFieldsOsList.removeAll();
            if (customListFieldsList != null) {
                for (CustomListField customListFieldsItem : customListFieldsList) {
                    Long cacheItemIndexcustomListFields = cache.get(customListFieldsItem);
                    if (cacheItemIndexcustomListFields == null) {
                        cacheItemIndexcustomListFields = CustomListFieldRealmProxy.insertOrUpdate(realm, customListFieldsItem, cache);
                    }
                    customListFieldsOsList.addRow(cacheItemIndexcustomListFields);
                }
            }
        }

        // Same overwrite-or-rebuild choice for customExecutionFields.
        OsList customExecutionFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customExecutionFieldsIndex);
        RealmList<CustomExecutionField> customExecutionFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customExecutionFields();
        if (customExecutionFieldsList != null && customExecutionFieldsList.size() == customExecutionFieldsOsList.size()) {
            int objectCount = customExecutionFieldsList.size();
            for (int i = 0; i < objectCount; i++) {
                CustomExecutionField customExecutionFieldsItem = customExecutionFieldsList.get(i);
                Long cacheItemIndexcustomExecutionFields = cache.get(customExecutionFieldsItem);
                if (cacheItemIndexcustomExecutionFields == null) {
                    cacheItemIndexcustomExecutionFields = CustomExecutionFieldRealmProxy.insertOrUpdate(realm, customExecutionFieldsItem, cache);
                }
                customExecutionFieldsOsList.setRow(i, cacheItemIndexcustomExecutionFields);
            }
        } else {
            customExecutionFieldsOsList.removeAll();
            if (customExecutionFieldsList != null) {
                for (CustomExecutionField customExecutionFieldsItem : customExecutionFieldsList) {
                    Long cacheItemIndexcustomExecutionFields = cache.get(customExecutionFieldsItem);
                    if (cacheItemIndexcustomExecutionFields == null) {
                        cacheItemIndexcustomExecutionFields = CustomExecutionFieldRealmProxy.insertOrUpdate(realm, customExecutionFieldsItem, cache);
                    }
                    customExecutionFieldsOsList.addRow(cacheItemIndexcustomExecutionFields);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The table and column info are fetched once. Objects already in
     * the cache are skipped, and managed objects of this Realm file are only recorded. The other
     * objects are written with the same per-object steps as the single call.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InfrastructureMaintenanceInterface.class);
        long tableNativePtr = table.getNativePtr();
        InfrastructureMaintenanceInterfaceColumnInfo columnInfo = (InfrastructureMaintenanceInterfaceColumnInfo) realm.getSchema().getColumnInfo(InfrastructureMaintenanceInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        InfrastructureMaintenanceInterface object = null;
        while (objects.hasNext()) {
            object = (InfrastructureMaintenanceInterface) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((InfrastructureMaintenanceInterfaceRealmProxyInterface)object).realmGet$infrastructureId(), false);

                // Each object's stored lists are reconciled with its source lists by the same
                // equal-size overwrite or clear-and-append rule.
                OsList maintenanceCustomFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.maintenanceCustomFieldsIndex);
                RealmList<MaintenanceCustomField> maintenanceCustomFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$maintenanceCustomFields();
                if (maintenanceCustomFieldsList != null && maintenanceCustomFieldsList.size() == maintenanceCustomFieldsOsList.size()) {
                    int objectCount = maintenanceCustomFieldsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        MaintenanceCustomField maintenanceCustomFieldsItem = maintenanceCustomFieldsList.get(i);
                        Long cacheItemIndexmaintenanceCustomFields = cache.get(maintenanceCustomFieldsItem);
                        if (cacheItemIndexmaintenanceCustomFields == null) {
                            cacheItemIndexmaintenanceCustomFields = MaintenanceCustomFieldRealmProxy.insertOrUpdate(realm, maintenanceCustomFieldsItem, cache);
                        }
                        maintenanceCustomFieldsOsList.setRow(i, cacheItemIndexmaintenanceCustomFields);
                    }
                } else {
                    maintenanceCustomFieldsOsList.removeAll();
                    if (maintenanceCustomFieldsList != null) {
                        for (MaintenanceCustomField maintenanceCustomFieldsItem : maintenanceCustomFieldsList) {
                            Long cacheItemIndexmaintenanceCustomFields = cache.get(maintenanceCustomFieldsItem);
                            if (cacheItemIndexmaintenanceCustomFields == null) {
                                cacheItemIndexmaintenanceCustomFields = MaintenanceCustomFieldRealmProxy.insertOrUpdate(realm, maintenanceCustomFieldsItem, cache);
                            }
                            maintenanceCustomFieldsOsList.addRow(cacheItemIndexmaintenanceCustomFields);
                        }
                    }
                }

                OsList customCurrencyFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customCurrencyFieldsIndex);
                RealmList<CustomCurrencyField> customCurrencyFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customCurrencyFields();
                if (customCurrencyFieldsList != null && customCurrencyFieldsList.size() == customCurrencyFieldsOsList.size()) {
                    int objectCount = customCurrencyFieldsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        CustomCurrencyField customCurrencyFieldsItem = customCurrencyFieldsList.get(i);
                        Long cacheItemIndexcustomCurrencyFields = cache.get(customCurrencyFieldsItem);
                        if (cacheItemIndexcustomCurrencyFields == null) {
                            cacheItemIndexcustomCurrencyFields = CustomCurrencyFieldRealmProxy.insertOrUpdate(realm, customCurrencyFieldsItem, cache);
                        }
                        customCurrencyFieldsOsList.setRow(i, cacheItemIndexcustomCurrencyFields);
                    }
                } else {
                    customCurrencyFieldsOsList.removeAll();
                    if (customCurrencyFieldsList != null) {
                        for (CustomCurrencyField customCurrencyFieldsItem : customCurrencyFieldsList) {
                            Long cacheItemIndexcustomCurrencyFields = cache.get(customCurrencyFieldsItem);
                            if (cacheItemIndexcustomCurrencyFields == null) {
                                cacheItemIndexcustomCurrencyFields = CustomCurrencyFieldRealmProxy.insertOrUpdate(realm, customCurrencyFieldsItem, cache);
                            }
                            customCurrencyFieldsOsList.addRow(cacheItemIndexcustomCurrencyFields);
                        }
                    }
                }

                OsList customListFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customListFieldsIndex);
                RealmList<CustomListField> customListFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customListFields();
                if (customListFieldsList != null && customListFieldsList.size() == customListFieldsOsList.size()) {
                    int objectCount = customListFieldsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        CustomListField customListFieldsItem = customListFieldsList.get(i);
                        Long cacheItemIndexcustomListFields = cache.get(customListFieldsItem);
                        if (cacheItemIndexcustomListFields == null) {
                            cacheItemIndexcustomListFields = CustomListFieldRealmProxy.insertOrUpdate(realm, customListFieldsItem, cache);
                        }
                        customListFieldsOsList.setRow(i, cacheItemIndexcustomListFields);
                    }
                } else {
                    customListFieldsOsList.removeAll();
                    if (customListFieldsList != null) {
                        for (CustomListField customListFieldsItem : customListFieldsList) {
                            Long cacheItemIndexcustomListFields = cache.get(customListFieldsItem);
                            if (cacheItemIndexcustomListFields == null) {
                                cacheItemIndexcustomListFields = CustomListFieldRealmProxy.insertOrUpdate(realm, customListFieldsItem, cache);
                            }
                            customListFieldsOsList.addRow(cacheItemIndexcustomListFields);
                        }
                    }
                }

                OsList customExecutionFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customExecutionFieldsIndex);
                RealmList<CustomExecutionField> customExecutionFieldsList = ((InfrastructureMaintenanceInterfaceRealmProxyInterface) object).realmGet$customExecutionFields();
                if (customExecutionFieldsList != null && customExecutionFieldsList.size() == customExecutionFieldsOsList.size()) {
                    int objectCount = customExecutionFieldsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        CustomExecutionField customExecutionFieldsItem = customExecutionFieldsList.get(i);
                        Long cacheItemIndexcustomExecutionFields = cache.get(customExecutionFieldsItem);
                        if (cacheItemIndexcustomExecutionFields == null) {
                            cacheItemIndexcustomExecutionFields = CustomExecutionFieldRealmProxy.insertOrUpdate(realm, customExecutionFieldsItem, cache);
                        }
                        customExecutionFieldsOsList.setRow(i, cacheItemIndexcustomExecutionFields);
                    }
                } else {
                    customExecutionFieldsOsList.removeAll();
                    if (customExecutionFieldsList != null) {
                        for (CustomExecutionField customExecutionFieldsItem : customExecutionFieldsList) {
                            Long cacheItemIndexcustomExecutionFields = cache.get(customExecutionFieldsItem);
                            if (cacheItemIndexcustomExecutionFields == null) {
                                cacheItemIndexcustomExecutionFields = CustomExecutionFieldRealmProxy.insertOrUpdate(realm, customExecutionFieldsItem, cache);
                            }
                            customExecutionFieldsOsList.addRow(cacheItemIndexcustomExecutionFields);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object and follows links down to maxDepth. It returns
     * null for a null object or when currentDepth is past maxDepth. cache maps each managed object
     * to its unmanaged copy and the shallowest depth at which it was copied, so shared or cyclic
     * references yield one copy.
     */
    public static InfrastructureMaintenanceInterface createDetachedCopy(InfrastructureMaintenanceInterface realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InfrastructureMaintenanceInterface unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new InfrastructureMaintenanceInterface();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at this depth or a shallower one already reaches at least as deep as
            // this visit could, so it is returned unchanged. A shallower visit refills the same
            // object with deeper reach and lowers minDepth. Example: with maxDepth 2, an object
            // first reached at depth 2 gets null lists, and reaching it again at depth 1 fills
            // them.
            if (currentDepth >= cachedObject.minDepth){
                return (InfrastructureMaintenanceInterface) cachedObject.object;
            }
            unmanagedObject = (InfrastructureMaintenanceInterface) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        InfrastructureMaintenanceInterfaceRealmProxyInterface unmanagedCopy = (InfrastructureMaintenanceInterfaceRealmProxyInterface) unmanagedObject;
        InfrastructureMaintenanceInterfaceRealmProxyInterface realmSource = (InfrastructureMaintenanceInterfaceRealmProxyInterface) realmObject;
        // Scalars are always copied, even at maxDepth. Only the link lists depend on the depth.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$infrastructureId(realmSource.realmGet$infrastructureId());

        // Deep copy of maintenanceCustomFields
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$maintenanceCustomFields(null);
        } else {
            RealmList<MaintenanceCustomField> managedmaintenanceCustomFieldsList = realmSource.realmGet$maintenanceCustomFields();
            RealmList<MaintenanceCustomField> unmanagedmaintenanceCustomFieldsList = new RealmList<MaintenanceCustomField>();
            // The empty list is attached before it is filled, so the items added below land in the
            // copy. Children get nextDepth, so with maxDepth 1 each child at depth 1 is copied
            // without its own lists.
            unmanagedCopy.realmSet$maintenanceCustomFields(unmanagedmaintenanceCustomFieldsList);
            int nextDepth = currentDepth + 1;
            int size = managedmaintenanceCustomFieldsList.size();
            for (int i = 0; i < size; i++) {
                MaintenanceCustomField item = MaintenanceCustomFieldRealmProxy.createDetachedCopy(managedmaintenanceCustomFieldsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmaintenanceCustomFieldsList.add(item);
            }
        }

        // Deep copy of customCurrencyFields
        if (currentDepth == maxDepth) {
            // Same depth rule for customCurrencyFields: null at the limit, otherwise a fresh list
            // of detached children.
            unmanagedCopy.realmSet$customCurrencyFields(null);
        } else {
            RealmList<CustomCurrencyField> managedcustomCurrencyFieldsList = realmSource.realmGet$customCurrencyFields();
            RealmList<CustomCurrencyField> unmanagedcustomCurrencyFieldsList = new RealmList<CustomCurrencyField>();
            unmanagedCopy.realmSet$customCurrencyFields(unmanagedcustomCurrencyFieldsList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomCurrencyFieldsList.size();
            for (int i = 0; i < size; i++) {
                CustomCurrencyField item = CustomCurrencyFieldRealmProxy.createDetachedCopy(managedcustomCurrencyFieldsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomCurrencyFieldsList.add(item);
            }
        }

        // Deep copy of customListFields
        if (currentDepth == maxDepth) {
            // Same depth rule for customListFields.
            unmanagedCopy.realmSet$customListFields(null);
        } else {
            RealmList<CustomListField> managedcustomListFieldsList = realmSource.realmGet$customListFields();
            RealmList<CustomListField> unmanagedcustomListFieldsList = new RealmList<CustomListField>();
            unmanagedCopy.realmSet$customListFields(unmanagedcustomListFieldsList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomListFieldsList.size();
            for (int i = 0; i < size; i++) {
                CustomListField item = CustomListFieldRealmProxy.createDetachedCopy(managedcustomListFieldsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomListFieldsList.add(item);
            }
        }

        // Deep copy of customExecutionFields
        if (currentDepth == maxDepth) {
            // Same depth rule for customExecutionFields. The cache passed down lets a child shared
            // with another list reuse its copy.
            unmanagedCopy.realmSet$customExecutionFields(null);
        } else {
            RealmList<CustomExecutionField> managedcustomExecutionFieldsList = realmSource.realmGet$customExecutionFields();
            RealmList<CustomExecutionField> unmanagedcustomExecutionFieldsList = new RealmList<CustomExecutionField>();
            unmanagedCopy.realmSet$customExecutionFields(unmanagedcustomExecutionFieldsList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomExecutionFieldsList.size();
            for (int i = 0; i < size; i++) {
                CustomExecutionField item = CustomExecutionFieldRealmProxy.createDetachedCopy(managedcustomExecutionFieldsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomExecutionFieldsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing managed realmObject with values from newObject. id is not written
     * because it is the key that matched. Child objects go through copyOrUpdate with update forced
     * to true, so existing children are updated as well.
     */
    static InfrastructureMaintenanceInterface update(Realm realm, InfrastructureMaintenanceInterface realmObject, InfrastructureMaintenanceInterface newObject, Map<RealmModel, RealmObjectProxy> cache) {
        InfrastructureMaintenanceInterfaceRealmProxyInterface realmObjectTarget = (InfrastructureMaintenanceInterfaceRealmProxyInterface) realmObject;
        InfrastructureMaintenanceInterfaceRealmProxyInterface realmObjectSource = (InfrastructureMaintenanceInterfaceRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$infrastructureId(realmObjectSource.realmGet$infrastructureId());
        RealmList<MaintenanceCustomField> maintenanceCustomFieldsList = realmObjectSource.realmGet$maintenanceCustomFields();
        RealmList<MaintenanceCustomField> maintenanceCustomFieldsRealmList = realmObjectTarget.realmGet$maintenanceCustomFields();
        // Equal sizes replace the links by index. Otherwise, including a null source list, the
        // target list is cleared and refilled. Example: target holds 3 and source holds 3, giving
        // three set calls; source null clears the target.
        if (maintenanceCustomFieldsList != null && maintenanceCustomFieldsList.size() == maintenanceCustomFieldsRealmList.size()) {
            int objectCount = maintenanceCustomFieldsList.size();
            for (int i = 0; i < objectCount; i++) {
                MaintenanceCustomField maintenanceCustomFieldsItem = maintenanceCustomFieldsList.get(i);
                MaintenanceCustomField cachemaintenanceCustomFields = (MaintenanceCustomField) cache.get(maintenanceCustomFieldsItem);
                if (cachemaintenanceCustomFields != null) {
                    maintenanceCustomFieldsRealmList.set(i, cachemaintenanceCustomFields);
                } else {
                    maintenanceCustomFieldsRealmList.set(i, MaintenanceCustomFieldRealmProxy.copyOrUpdate(realm, maintenanceCustomFieldsList.get(i), true, cache));
                }
            }
        } else {
            maintenanceCustomFieldsRealmList.clear();
            if (maintenanceCustomFieldsList != null) {
                for (int i = 0; i < maintenanceCustomFieldsList.size(); i++) {
                    MaintenanceCustomField maintenanceCustomFieldsItem = maintenanceCustomFieldsList.get(i);
                    MaintenanceCustomField cachemaintenanceCustomFields = (MaintenanceCustomField) cache.get(maintenanceCustomFieldsItem);
                    if (cachemaintenanceCustomFields != null) {
                        maintenanceCustomFieldsRealmList.add(cachemaintenanceCustomFields);
                    } else {
                        maintenanceCustomFieldsRealmList.add(MaintenanceCustomFieldRealmProxy.copyOrUpdate(realm, maintenanceCustomFieldsList.get(i), true, cache));
                    }
                }
            }
        }

        // Same reconciliation for customCurrencyFields, against the target's managed list.
        RealmList<CustomCurrencyField> customCurrencyFieldsList = realmObjectSource.realmGet$customCurrencyFields();
        RealmList<CustomCurrencyField> customCurrencyFieldsRealmList = realmObjectTarget.realmGet$customCurrencyFields();
        if (customCurrencyFieldsList != null && customCurrencyFieldsList.size() == customCurrencyFieldsRealmList.size()) {
            int objectCount = customCurrencyFieldsList.size();
            for (int i = 0; i < objectCount; i++) {
                CustomCurrencyField customCurrencyFieldsItem = customCurrencyFieldsList.get(i);
                CustomCurrencyField cachecustomCurrencyFields = (CustomCurrencyField) cache.get(customCurrencyFieldsItem);
                if (cachecustomCurrencyFields != null) {
                    customCurrencyFieldsRealmList.set(i, cachecustomCurrencyFields);
                } else {
                    customCurrencyFieldsRealmList.set(i, CustomCurrencyFieldRealmProxy.copyOrUpdate(realm, customCurrencyFieldsList.get(i), true, cache));
                }
            }
        } else {
            customCurrencyFieldsRealmList.clear();
            if (customCurrencyFieldsList != null) {
                for (int i = 0; i < customCurrencyFieldsList.size(); i++) {
                    CustomCurrencyField customCurrencyFieldsItem = customCurrencyFieldsList.get(i);
                    CustomCurrencyField cachecustomCurrencyFields = (CustomCurrencyField) cache.get(customCurrencyFieldsItem);
                    if (cachecustomCurrencyFields != null) {
                        customCurrencyFieldsRealmList.add(cachecustomCurrencyFields);
                    } else {
                        customCurrencyFieldsRealmList.add(CustomCurrencyFieldRealmProxy.copyOrUpdate(realm, customCurrencyFieldsList.get(i), true, cache));
                    }
                }
            }
        }

        // Same reconciliation for customListFields.
        RealmList<CustomListField> customListFieldsList = realmObjectSource.realmGet$customListFields();
        RealmList<CustomListField> customListFieldsRealmList = realmObjectTarget.realmGet$customListFields();
        if (customListFieldsList != null && customListFieldsList.size() == customListFieldsRealmList.size()) {
            int objectCount = customListFieldsList.size();
            for (int i = 0; i < objectCount; i++) {
                CustomListField customListFieldsItem = customListFieldsList.get(i);
                CustomListField cachecustomListFields = (CustomListField) cache.get(customListFieldsItem);
                if (cachecustomListFields != null) {
                    customListFieldsRealmList.set(i, cachecustomListFields);
                } else {
                    customListFieldsRealmList.set(i, CustomListFieldRealmProxy.copyOrUpdate(realm, customListFieldsList.get(i), true, cache));
                }
            }
        } else {
            customListFieldsRealmList.clear();
            if (customListFieldsList != null) {
                for (int i = 0; i < customListFieldsList.size(); i++) {
                    CustomListField customListFieldsItem = customListFieldsList.get(i);
                    CustomListField cachecustomListFields = (CustomListField) cache.get(customListFieldsItem);
                    if (cachecustomListFields != null) {
                        customListFieldsRealmList.add(cachecustomListFields);
                    } else {
                        customListFieldsRealmList.add(CustomListFieldRealmProxy.copyOrUpdate(realm, customListFieldsList.get(i), true, cache));
                    }
                }
            }
        }

        // Same reconciliation for customExecutionFields. The managed target is returned after all
        // four lists are done.
        RealmList<CustomExecutionField> customExecutionFieldsList = realmObjectSource.realmGet$customExecutionFields();
        RealmList<CustomExecutionField> customExecutionFieldsRealmList = realmObjectTarget.realmGet$customExecutionFields();
        if (customExecutionFieldsList != null && customExecutionFieldsList.size() == customExecutionFieldsRealmList.size()) {
            int objectCount = customExecutionFieldsList.size();
            for (int i = 0; i < objectCount; i++) {
                CustomExecutionField customExecutionFieldsItem = customExecutionFieldsList.get(i);
                CustomExecutionField cachecustomExecutionFields = (CustomExecutionField) cache.get(customExecutionFieldsItem);
                if (cachecustomExecutionFields != null) {
                    customExecutionFieldsRealmList.set(i, cachecustomExecutionFields);
                } else {
                    customExecutionFieldsRealmList.set(i, CustomExecutionFieldRealmProxy.copyOrUpdate(realm, customExecutionFieldsList.get(i), true, cache));
                }
            }
        } else {
            customExecutionFieldsRealmList.clear();
            if (customExecutionFieldsList != null) {
                for (int i = 0; i < customExecutionFieldsList.size(); i++) {
                    CustomExecutionField customExecutionFieldsItem = customExecutionFieldsList.get(i);
                    CustomExecutionField cachecustomExecutionFields = (CustomExecutionField) cache.get(customExecutionFieldsItem);
                    if (cachecustomExecutionFields != null) {
                        customExecutionFieldsRealmList.add(cachecustomExecutionFields);
                    } else {
                        customExecutionFieldsRealmList.add(CustomExecutionFieldRealmProxy.copyOrUpdate(realm, customExecutionFieldsList.get(i), true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy, for example one whose row was deleted or whose Realm was closed, is
        // reported without touching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Lists are shown by size only. Example: "InfrastructureMaintenanceInterface =
        // proxy[{id:7},{infrastructureId:3},{maintenanceCustomFields:RealmList<MaintenanceCustomField>[2]},...]".
        StringBuilder stringBuilder = new StringBuilder("InfrastructureMaintenanceInterface = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{infrastructureId:");
        stringBuilder.append(realmGet$infrastructureId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maintenanceCustomFields:");
        stringBuilder.append("RealmList<MaintenanceCustomField>[").append(realmGet$maintenanceCustomFields().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customCurrencyFields:");
        stringBuilder.append("RealmList<CustomCurrencyField>[").append(realmGet$customCurrencyFields().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customListFields:");
        stringBuilder.append("RealmList<CustomListField>[").append(realmGet$customListFields().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customExecutionFields:");
        stringBuilder.append("RealmList<CustomExecutionField>[").append(realmGet$customExecutionFields().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets the static methods read the Realm and row behind any proxy, for example to get a linked
     * item's row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three things that equals compares, Realm path, table name and row index, so
     * equal proxies hash alike. The row index is folded into an int by XOR of its two halves.
     * Example: index 5 adds 5, and index 2^32+2 folds to 1 XOR 2 = 3.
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
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, whatever their field values. Proxies of different classes never match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InfrastructureMaintenanceInterfaceRealmProxy aInfrastructureMaintenanceInterface = (InfrastructureMaintenanceInterfaceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInfrastructureMaintenanceInterface.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInfrastructureMaintenanceInterface.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aInfrastructureMaintenanceInterface.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
