/*
 * Maps PendingMaintenance objects onto rows of a Realm table. Each managed instance reads and
 * writes its fields directly on a row, using the column indexes held in
 * PendingMaintenanceColumnInfo, and keeps its realm, row and construction flags in a ProxyState.
 * Static helpers bring data in from a JSONObject, a streaming JsonReader, another model object
 * (copyOrUpdate, copy, update) and bulk native inserts (insert, insertOrUpdate);
 * createDetachedCopy turns rows back into plain objects. Every path keys on the string primary key
 * id and passes an identity cache to the matching helpers of Document and the three custom field
 * types, so shared or cyclic children are stored once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import cl.bribetor.aim_manager.models.CustomCurrencyField;
import cl.bribetor.aim_manager.models.CustomExecutionField;
import cl.bribetor.aim_manager.models.CustomListField;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.MaintenanceCustomFieldValue;
import cl.bribetor.aim_manager.models.PendingMaintenance;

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
 * Extends the model so callers keep working with the PendingMaintenance type, while each
 * realmGet$/realmSet$ accessor of PendingMaintenanceRealmProxyInterface is overridden to go
 * through the bound row instead of Java fields. An instance only works once attached to a row.
 * Equality and hashing compare the Realm path, table name and row index, never field values.
 */
@SuppressWarnings("all")
public class PendingMaintenanceRealmProxy extends PendingMaintenance
        implements RealmObjectProxy, PendingMaintenanceRealmProxyInterface {

    /**
     * Holds the 15 column indexes of the PendingMaintenance table as resolved in the open Realm's
     * schema, so accessors never look up columns by name. The schema constructor fills the indexes
     * by name, and copy(ColumnInfo, ColumnInfo) transfers them one by one. A new column needs a
     * field here, an addColumnDetails call, a line in the copy method and a matching schema entry;
     * otherwise its index stays at the default 0 and reads the wrong column.
     */
    static final class PendingMaintenanceColumnInfo extends ColumnInfo {
        /**
         * Column of the string primary key. The static helpers also use it as pkColumnIndex for
         * every findFirstString or findFirstNull lookup.
         */
        long idIndex;
        long infrastructureIdIndex;
        long maintenanceDateIndex;
        long supplierIdIndex;
        long scheduledMaintenanceIdIndex;
        long purchaseOrderIndex;
        long quoteNumberIndex;
        long currencyIdIndex;
        long netAmountIndex;
        long documentIndex;
        long syncIndex;
        long maintenanceCustomFieldValuesIndex;
        long customCurrencyFieldsIndex;
        long customListFieldsIndex;
        long customExecutionFieldsIndex;

        /**
         * Resolves each column index from the schema entry named PendingMaintenance, using the
         * persisted property name. The 15 passed to super matches the number of addColumnDetails
         * calls. The names must match those declared in createExpectedObjectSchemaInfo, or the
         * lookup fails for the missing name.
         */
        PendingMaintenanceColumnInfo(OsSchemaInfo schemaInfo) {
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PendingMaintenance");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.infrastructureIdIndex = addColumnDetails("infrastructureId", objectSchemaInfo);
            this.maintenanceDateIndex = addColumnDetails("maintenanceDate", objectSchemaInfo);
            this.supplierIdIndex = addColumnDetails("supplierId", objectSchemaInfo);
            this.scheduledMaintenanceIdIndex = addColumnDetails("scheduledMaintenanceId", objectSchemaInfo);
            this.purchaseOrderIndex = addColumnDetails("purchaseOrder", objectSchemaInfo);
            this.quoteNumberIndex = addColumnDetails("quoteNumber", objectSchemaInfo);
            this.currencyIdIndex = addColumnDetails("currencyId", objectSchemaInfo);
            this.netAmountIndex = addColumnDetails("netAmount", objectSchemaInfo);
            this.documentIndex = addColumnDetails("document", objectSchemaInfo);
            this.syncIndex = addColumnDetails("sync", objectSchemaInfo);
            this.maintenanceCustomFieldValuesIndex = addColumnDetails("maintenanceCustomFieldValues", objectSchemaInfo);
            this.customCurrencyFieldsIndex = addColumnDetails("customCurrencyFields", objectSchemaInfo);
            this.customListFieldsIndex = addColumnDetails("customListFields", objectSchemaInfo);
            this.customExecutionFieldsIndex = addColumnDetails("customExecutionFields", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column-info object with its own mutability flag. super copies
         * the base state, and copy(src, this) then transfers the 15 indexes. src must really be a
         * PendingMaintenanceColumnInfo, because copy casts it without checking.
         */
        PendingMaintenanceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces an independent copy through the copy constructor, so one holder can be made
         * mutable or frozen without changing the other.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PendingMaintenanceColumnInfo(this, mutable);
        }

        /**
         * Copies every index from src into dst, one assignment per column. Both casts are
         * unchecked, so passing another ColumnInfo subtype throws ClassCastException before any
         * index is copied.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PendingMaintenanceColumnInfo src = (PendingMaintenanceColumnInfo) rawSrc;
            final PendingMaintenanceColumnInfo dst = (PendingMaintenanceColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.infrastructureIdIndex = src.infrastructureIdIndex;
            dst.maintenanceDateIndex = src.maintenanceDateIndex;
            dst.supplierIdIndex = src.supplierIdIndex;
            dst.scheduledMaintenanceIdIndex = src.scheduledMaintenanceIdIndex;
            dst.purchaseOrderIndex = src.purchaseOrderIndex;
            dst.quoteNumberIndex = src.quoteNumberIndex;
            dst.currencyIdIndex = src.currencyIdIndex;
            dst.netAmountIndex = src.netAmountIndex;
            dst.documentIndex = src.documentIndex;
            dst.syncIndex = src.syncIndex;
            dst.maintenanceCustomFieldValuesIndex = src.maintenanceCustomFieldValuesIndex;
            dst.customCurrencyFieldsIndex = src.customCurrencyFieldsIndex;
            dst.customListFieldsIndex = src.customListFieldsIndex;
            dst.customExecutionFieldsIndex = src.customExecutionFieldsIndex;
        }
    }

    /**
     * Column indexes for this instance's table. realm$injectObjectContext sets them from the
     * object context, and every accessor reads them to find its column.
     */
    private PendingMaintenanceColumnInfo columnInfo;
    /**
     * The instance's realm, row, default-value flag, excluded fields and under-construction flag.
     * It is null until realm$injectObjectContext runs, and every accessor dereferences it, so an
     * accessor called before injection throws NullPointerException.
     */
    private ProxyState<PendingMaintenance> proxyState;
    /**
     * Lazily built, live wrapper around this row's maintenanceCustomFieldValues link list. It is
     * cached so repeated gets return the same RealmList instance. The three list fields below
     * follow the same rule for their own columns.
     */
    private RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValuesRealmList;
    private RealmList<CustomCurrencyField> customCurrencyFieldsRealmList;
    private RealmList<CustomListField> customListFieldsRealmList;
    private RealmList<CustomExecutionField> customExecutionFieldsRealmList;

    /**
     * Ends the under-construction phase that the setters check with isUnderConstruction. The body
     * dereferences proxyState, so realm$injectObjectContext must already have run. Every creation
     * site in this class fills BaseRealm.objectContext right before `new` and clears it in a
     * finally block afterwards.
     */
    PendingMaintenanceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info, default-value flag and excluded fields
     * currently held in BaseRealm.objectContext. The early return makes a second call a no-op, so
     * a proxy bound once is never rebound to another row. Callers must set the context with
     * objectContext.set before construction, because an empty context gives this proxy no row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PendingMaintenanceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PendingMaintenance>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row. checkIfValid runs first, so a Realm that is no
     * longer usable fails before the row is touched. The key column is declared nullable in the
     * schema, so this can return null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Primary key writes go through this method. During construction the value is dropped, because
     * the row was already created with its key by createObjectInternal or createRowWithPrimaryKey.
     * After construction every call throws RealmException once the validity check passes, even
     * when value equals the stored key.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they are set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Required integer column (isRequired true in the schema), so the row always yields a plain
     * long and no null branch is needed.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$infrastructureId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.infrastructureIdIndex);
    }

    /**
     * Takes one of two paths. While under construction, the value is written only if the context
     * accepts default values, and it goes through the table with the default flag set. After
     * construction it is written through the row. Example: during createObjectInternal with
     * acceptDefaultValue false, as copy() uses, any model default is skipped and only the value
     * copy() writes later is stored.
     */
    @Override
    public void realmSet$infrastructureId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks this as a default-value write, unlike the plain row write on
            // the post-construction path.
            row.getTable().setLong(columnInfo.infrastructureIdIndex, row.getIndex(), value, true);
            return;
        }

        // Post-construction path: check the Realm is still usable, then overwrite the column on
        // the bound row.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.infrastructureIdIndex, value);
    }

    /**
     * Nullable string column; null means no value is stored. The text is returned as stored, and
     * no date parsing happens at this layer.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$maintenanceDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.maintenanceDateIndex);
    }

    /**
     * Same two-phase rule as the integer setters, plus a null branch in each phase because the
     * column is nullable. A null becomes setNull instead of setString, as a default write during
     * construction and as a plain write afterwards.
     */
    @Override
    public void realmSet$maintenanceDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null value has its own call rather than being passed to setString.
            if (value == null) {
                row.getTable().setNull(columnInfo.maintenanceDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.maintenanceDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Outside construction, null also clears the column explicitly, so a stored date can be
        // removed by setting null.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.maintenanceDateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.maintenanceDateIndex, value);
    }

    /**
     * Required integer column, read as a plain long with no null case.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$supplierId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.supplierIdIndex);
    }

    /**
     * Mirrors realmSet$infrastructureId for the supplierId column: it is skipped when defaults are
     * not accepted during construction, written with the default flag while under construction,
     * and written plainly afterwards.
     */
    @Override
    public void realmSet$supplierId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.supplierIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.supplierIdIndex, value);
    }

    /**
     * Required integer column, read as a plain long with no null case.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$scheduledMaintenanceId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.scheduledMaintenanceIdIndex);
    }

    /**
     * Same two-phase integer write for scheduledMaintenanceId. Because the column is required,
     * there is no null branch and the primitive long is always stored.
     */
    @Override
    public void realmSet$scheduledMaintenanceId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.scheduledMaintenanceIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.scheduledMaintenanceIdIndex, value);
    }

    /**
     * Nullable string column; returns null when nothing is stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$purchaseOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.purchaseOrderIndex);
    }

    /**
     * Two-phase nullable string write, as for maintenanceDate: null goes through setNull and text
     * through setString, with the default flag only while under construction.
     */
    @Override
    public void realmSet$purchaseOrder(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.purchaseOrderIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.purchaseOrderIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.purchaseOrderIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.purchaseOrderIndex, value);
    }

    /**
     * Nullable string column; returns null when nothing is stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$quoteNumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.quoteNumberIndex);
    }

    /**
     * Two-phase nullable string write for quoteNumber. During construction, nothing at all is
     * written unless the context accepts default values.
     */
    @Override
    public void realmSet$quoteNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.quoteNumberIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.quoteNumberIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quoteNumberIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.quoteNumberIndex, value);
    }

    /**
     * Required integer column, read as a plain long with no null case.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$currencyId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.currencyIdIndex);
    }

    /**
     * Two-phase integer write for currencyId, with no null branch because the column is required.
     */
    @Override
    public void realmSet$currencyId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.currencyIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.currencyIdIndex, value);
    }

    /**
     * Stored as a required integer column. Only whole long values are kept at this layer.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$netAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.netAmountIndex);
    }

    /**
     * Two-phase integer write for netAmount. Construction-time writes carry the default flag;
     * later writes go straight to the row.
     */
    @Override
    public void realmSet$netAmount(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.netAmountIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.netAmountIndex, value);
    }

    /**
     * An empty link returns null. Otherwise a Document proxy is built for the linked row index
     * through the Realm's get, with no excluded fields. Unlike the lists, the link is not cached,
     * so each call makes a new proxy for the same row.
     */
    @Override
    @SuppressWarnings("cast")
    public Document realmGet$document() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.documentIndex)) {
            return null;
        }
        return (Document) proxyState.getRealm$realm().get(Document.class, proxyState.getRow$realm().getLink(columnInfo.documentIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter with extra construction-time steps. The write is skipped when defaults are
     * refused or when document is in excludeFields. An unmanaged Document is copied into the Realm
     * so the link can point at a real row. A null value clears the link.
     */
    @Override
    public void realmSet$document(Document value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts document into excludeFields when the JSON
            // contains it, because that code sets the link later. The construction-time default is
            // therefore skipped.
            if (proxyState.getExcludeFields$realm().contains("document")) {
                return;
            }
            // The default object may be a plain Java object. copyToRealm stores it and returns the
            // managed version, whose row index can then be linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.documentIndex);
                return;
            }
            // checkValidObject tests that the value can serve as a link target in this Realm
            // before its row index is read through its ProxyState.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.documentIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // After construction there is no copyToRealm step, so the value must already pass
        // checkValidObject as a managed object. null clears the link.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.documentIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.documentIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Nullable boolean column with three states: null when the row holds null, otherwise the
     * stored true or false boxed into a Boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$sync() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.syncIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.syncIndex);
    }

    /**
     * Two-phase nullable boolean write: setNull for null, setBoolean otherwise. During
     * construction the default flag is set, and nothing is written at all unless the context
     * accepts default values.
     */
    @Override
    public void realmSet$sync(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.syncIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.syncIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.syncIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.syncIndex, value);
    }

    /**
     * Checks the Realm, then returns the cached RealmList if one exists. Otherwise it wraps the
     * row's link list (OsList) in a managed RealmList and caches it. The wrapper is live, so adds,
     * sets and clears made through it write straight to the row.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<MaintenanceCustomFieldValue> realmGet$maintenanceCustomFieldValues() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (maintenanceCustomFieldValuesRealmList != null) {
            return maintenanceCustomFieldValuesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.maintenanceCustomFieldValuesIndex);
            maintenanceCustomFieldValuesRealmList = new RealmList<MaintenanceCustomFieldValue>(MaintenanceCustomFieldValue.class, osList, proxyState.getRealm$realm());
            return maintenanceCustomFieldValuesRealmList;
        }
    }

    /**
     * Replaces the whole link list. While under construction, the call returns early if defaults
     * are refused or the field is excluded, and an unmanaged list is first turned into one holding
     * managed items. Unlike the scalar setters, construction does not return afterwards: it falls
     * through into the shared write below.
     */
    @Override
    public void realmSet$maintenanceCustomFieldValues(RealmList<MaintenanceCustomFieldValue> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("maintenanceCustomFieldValues")) {
                return;
            }
            // Rebuilds an unmanaged incoming list item by item. Null and already-managed items are
            // kept as they are, and unmanaged ones are copied into the Realm, so every non-null
            // item ends up with a row index that can be linked.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<MaintenanceCustomFieldValue> original = value;
                value = new RealmList<MaintenanceCustomFieldValue>();
                for (MaintenanceCustomFieldValue item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Shared write path for both phases. A null value counts as size 0 when compared with the
        // stored list.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.maintenanceCustomFieldValuesIndex);
        int objects = (value == null) ? 0 : value.size();
        // Example: the row's list holds 3 links and value has 3 items, so each position is
        // overwritten with setRow and nothing is removed. If value has 2 items, or is null while
        // the row holds 3, removeAll runs first and is followed by 2 or 0 addRow calls.
        if (objects == modelList.size()) {
            // For lists of equal lengths, set each element directly.
            for (int i = 0; i < objects; i++) {
                MaintenanceCustomFieldValue linkedObject = value.get(i);
                // Each item must pass checkValidObject. In the same-size branch, positions before
                // a failing item have already been overwritten when the check throws.
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // rebuild the list
            modelList.removeAll();
            // removeAll has already emptied the list, so a null value leaves it empty.
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                MaintenanceCustomFieldValue linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same caching rule as the maintenanceCustomFieldValues getter, applied to the
     * customCurrencyFields column: one live RealmList per proxy, built on first access.
     */
    @Override
    @SuppressWarnings("cast")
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
     * Replaces the customCurrencyFields link list using the same rules as
     * realmSet$maintenanceCustomFieldValues: exclusion and default checks during construction,
     * copying of unmanaged items, then an in-place overwrite when the sizes match or a
     * clear-and-append rebuild otherwise.
     */
    @Override
    public void realmSet$customCurrencyFields(RealmList<CustomCurrencyField> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customCurrencyFields")) {
                return;
            }
            // Unmanaged items are copied in so that each one has a row index the write below can
            // link to. Null and already-managed items pass through unchanged.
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

        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.customCurrencyFieldsIndex);
        int objects = (value == null) ? 0 : value.size();
        // Example: stored 2 and incoming 2 gives two setRow calls. Stored 2 and incoming 5 gives
        // removeAll and then five addRow calls in incoming order.
        if (objects == modelList.size()) {
            // For lists of equal lengths, set each element directly.
            for (int i = 0; i < objects; i++) {
                CustomCurrencyField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // rebuild the list
            modelList.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomCurrencyField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Lazily built, cached live wrapper over the customListFields link column. Later calls return
     * the same instance.
     */
    @Override
    @SuppressWarnings("cast")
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
     * Replaces the customListFields link list. During construction, an excluded field or refused
     * defaults end the call early. Otherwise unmanaged items are made managed and the call falls
     * through to the write, which is the only path after construction.
     */
    @Override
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
        // A null incoming list compares as size 0. It is a no-op when the stored list is also
        // empty and clears the list otherwise.
        if (objects == modelList.size()) {
            // For lists of equal lengths, set each element directly.
            for (int i = 0; i < objects; i++) {
                CustomListField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // rebuild the list
            modelList.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomListField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Lazily built, cached live wrapper over the customExecutionFields link column.
     */
    @Override
    @SuppressWarnings("cast")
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
     * Replaces the customExecutionFields link list using the same construction checks, copying of
     * unmanaged items and overwrite-or-rebuild write as the other three list setters.
     */
    @Override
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
        // Overwrite in place when sizes match. Otherwise clear and append, and stop after clearing
        // if value is null.
        if (objects == modelList.size()) {
            // For lists of equal lengths, set each element directly.
            for (int i = 0; i < objects; i++) {
                CustomExecutionField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // rebuild the list
            modelList.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                CustomExecutionField linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the schema this proxy expects. It is built once when the class loads and shared by
     * every caller.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds the column-index holder for a given schema. The accessors later cast the ColumnInfo
     * they get from the object context to this type.
     */
    public static PendingMaintenanceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PendingMaintenanceColumnInfo(schemaInfo);
    }

    /**
     * Model name used for the table. It must equal the class name given to the schema builder and
     * to the column-info lookup.
     */
    public static String getSimpleClassName() {
        return "PendingMaintenance";
    }

    /**
     * Declares the 15 persisted properties (and no computed ones) in the same order as
     * FIELD_NAMES. The three flags are primary key, indexed and required. id is the indexed
     * primary key but not required, so a null key is legal. The five integers are required, while
     * the strings and sync are nullable. document is a single OBJECT link to Document, and the
     * last four are LIST links to their own classes.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PendingMaintenance", 15, 0);
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("infrastructureId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("maintenanceDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("supplierId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("scheduledMaintenanceId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("purchaseOrder", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("quoteNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("currencyId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("netAmount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("document", RealmFieldType.OBJECT, "Document");
        builder.addPersistedProperty("sync", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedLinkProperty("maintenanceCustomFieldValues", RealmFieldType.LIST, "MaintenanceCustomFieldValue");
        builder.addPersistedLinkProperty("customCurrencyFields", RealmFieldType.LIST, "CustomCurrencyField");
        builder.addPersistedLinkProperty("customListFields", RealmFieldType.LIST, "CustomListField");
        builder.addPersistedLinkProperty("customExecutionFields", RealmFieldType.LIST, "CustomExecutionField");
        return builder.build();
    }

    /**
     * Built once during class initialization and returned by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Unmodifiable list of the 15 property names in schema order. The initial capacity of 15
     * matches that count.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(15);
        fieldNames.add("id");
        fieldNames.add("infrastructureId");
        fieldNames.add("maintenanceDate");
        fieldNames.add("supplierId");
        fieldNames.add("scheduledMaintenanceId");
        fieldNames.add("purchaseOrder");
        fieldNames.add("quoteNumber");
        fieldNames.add("currencyId");
        fieldNames.add("netAmount");
        fieldNames.add("document");
        fieldNames.add("sync");
        fieldNames.add("maintenanceCustomFieldValues");
        fieldNames.add("customCurrencyFields");
        fieldNames.add("customListFields");
        fieldNames.add("customExecutionFields");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Returns the shared list. It is unmodifiable, so callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one managed object from a JSONObject. With update true, it first looks for
     * a row with the JSON's id and wraps that row. Otherwise it creates a row, which requires an
     * id key. Only keys present in the JSON are then written, so absent keys keep their stored or
     * default values. Nested objects and list elements go through the same method of their own
     * types with the same update flag.
     */
    @SuppressWarnings("cast")
    public static PendingMaintenance createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 5 matches the five link and list fields that may be excluded from default
        // values.
        final List<String> excludeFields = new ArrayList<String>(5);
        PendingMaintenance obj = null;
        if (update) {
            Table table = realm.getTable(PendingMaintenance.class);
            PendingMaintenanceColumnInfo columnInfo = (PendingMaintenanceColumnInfo) realm.getSchema().getColumnInfo(PendingMaintenance.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key, so on
            // this lookup a JSON object without id searches for the row whose key is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // A matching row is wrapped by filling the object context, constructing the proxy and
            // clearing the context in finally, so a later construction on this thread cannot pick
            // up this row by mistake.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PendingMaintenance.class), false, Collections.<String> emptyList());
                    obj = new io.realm.PendingMaintenanceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Link and list fields present in the JSON
        // are excluded from default values, since the code below sets them right after creation.
        if (obj == null) {
            if (json.has("document")) {
                excludeFields.add("document");
            }
            if (json.has("maintenanceCustomFieldValues")) {
                excludeFields.add("maintenanceCustomFieldValues");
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
            // Creation checks has(), unlike the lookup above, so a missing id throws
            // IllegalArgumentException while an explicit null creates a row with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.PendingMaintenanceRealmProxy) realm.createObjectInternal(PendingMaintenance.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.PendingMaintenanceRealmProxy) realm.createObjectInternal(PendingMaintenance.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on the same setters serve both a found row and a new one. Each block writes
        // only when its key is present.
        final PendingMaintenanceRealmProxyInterface objProxy = (PendingMaintenanceRealmProxyInterface) obj;
        // Required integers reject an explicit JSON null with IllegalArgumentException instead of
        // storing it. supplierId, scheduledMaintenanceId, currencyId and netAmount follow the same
        // rule.
        if (json.has("infrastructureId")) {
            if (json.isNull("infrastructureId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'infrastructureId' to null.");
            } else {
                objProxy.realmSet$infrastructureId((long) json.getLong("infrastructureId"));
            }
        }
        // Nullable strings accept an explicit null, which clears the column through
        // realmSet$maintenanceDate(null).
        if (json.has("maintenanceDate")) {
            if (json.isNull("maintenanceDate")) {
                objProxy.realmSet$maintenanceDate(null);
            } else {
                objProxy.realmSet$maintenanceDate((String) json.getString("maintenanceDate"));
            }
        }
        if (json.has("supplierId")) {
            if (json.isNull("supplierId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'supplierId' to null.");
            } else {
                objProxy.realmSet$supplierId((long) json.getLong("supplierId"));
            }
        }
        if (json.has("scheduledMaintenanceId")) {
            if (json.isNull("scheduledMaintenanceId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'scheduledMaintenanceId' to null.");
            } else {
                objProxy.realmSet$scheduledMaintenanceId((long) json.getLong("scheduledMaintenanceId"));
            }
        }
        if (json.has("purchaseOrder")) {
            if (json.isNull("purchaseOrder")) {
                objProxy.realmSet$purchaseOrder(null);
            } else {
                objProxy.realmSet$purchaseOrder((String) json.getString("purchaseOrder"));
            }
        }
        if (json.has("quoteNumber")) {
            if (json.isNull("quoteNumber")) {
                objProxy.realmSet$quoteNumber(null);
            } else {
                objProxy.realmSet$quoteNumber((String) json.getString("quoteNumber"));
            }
        }
        if (json.has("currencyId")) {
            if (json.isNull("currencyId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currencyId' to null.");
            } else {
                objProxy.realmSet$currencyId((long) json.getLong("currencyId"));
            }
        }
        if (json.has("netAmount")) {
            if (json.isNull("netAmount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'netAmount' to null.");
            } else {
                objProxy.realmSet$netAmount((long) json.getLong("netAmount"));
            }
        }
        // The nested document is created or updated through DocumentRealmProxy with the same
        // update flag and then linked. A JSON null clears the link.
        if (json.has("document")) {
            if (json.isNull("document")) {
                objProxy.realmSet$document(null);
            } else {
                Document documentObj = DocumentRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("document"), update);
                objProxy.realmSet$document(documentObj);
            }
        }
        // sync is nullable, so JSON null stores null instead of throwing.
        if (json.has("sync")) {
            if (json.isNull("sync")) {
                objProxy.realmSet$sync(null);
            } else {
                objProxy.realmSet$sync((boolean) json.getBoolean("sync"));
            }
        }
        // A present, non-null array replaces the whole list: the list is cleared, then each
        // element is created or updated through its own helper and appended in array order.
        // Example: a stored list of 3 and an array of 2 objects end as exactly those 2. JSON null
        // goes through the setter instead, which also leaves the list empty.
        if (json.has("maintenanceCustomFieldValues")) {
            if (json.isNull("maintenanceCustomFieldValues")) {
                objProxy.realmSet$maintenanceCustomFieldValues(null);
            } else {
                objProxy.realmGet$maintenanceCustomFieldValues().clear();
                JSONArray array = json.getJSONArray("maintenanceCustomFieldValues");
                for (int i = 0; i < array.length(); i++) {
                    MaintenanceCustomFieldValue item = MaintenanceCustomFieldValueRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$maintenanceCustomFieldValues().add(item);
                }
            }
        }
        // Same clear-then-append rule for customCurrencyFields. Each element is resolved through
        // CustomCurrencyFieldRealmProxy with the same update flag.
        if (json.has("customCurrencyFields")) {
            if (json.isNull("customCurrencyFields")) {
                objProxy.realmSet$customCurrencyFields(null);
            } else {
                objProxy.realmGet$customCurrencyFields().clear();
                JSONArray array = json.getJSONArray("customCurrencyFields");
                for (int i = 0; i < array.length(); i++) {
                    CustomCurrencyField item = CustomCurrencyFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$customCurrencyFields().add(item);
                }
            }
        }
        // Same clear-then-append rule for customListFields, with elements resolved by
        // CustomListFieldRealmProxy.
        if (json.has("customListFields")) {
            if (json.isNull("customListFields")) {
                objProxy.realmSet$customListFields(null);
            } else {
                objProxy.realmGet$customListFields().clear();
                JSONArray array = json.getJSONArray("customListFields");
                for (int i = 0; i < array.length(); i++) {
                    CustomListField item = CustomListFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$customListFields().add(item);
                }
            }
        }
        // Same clear-then-append rule for customExecutionFields, with elements resolved by
        // CustomExecutionFieldRealmProxy.
        if (json.has("customExecutionFields")) {
            if (json.isNull("customExecutionFields")) {
                objProxy.realmSet$customExecutionFields(null);
            } else {
                objProxy.realmGet$customExecutionFields().clear();
                JSONArray array = json.getJSONArray("customExecutionFields");
                for (int i = 0; i < array.length(); i++) {
                    CustomExecutionField item = CustomExecutionFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$customExecutionFields().add(item);
                }
            }
        }
        // Returns the managed object. If an exception is thrown midway, the fields already set
        // before it stay on the row.
        return obj;
    }

    /**
     * Reads one JSON object token by token into a fresh unmanaged PendingMaintenance, then stores
     * it with copyToRealm at the end. Nothing from this object is stored unless the whole object
     * parses and has an id. Nested objects and arrays are read by the stream helpers of the
     * matching types, which consume the reader to the end of their value.
     */
    @SuppressWarnings("cast")
    public static PendingMaintenance createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PendingMaintenance obj = new PendingMaintenance();
        final PendingMaintenanceRealmProxyInterface objProxy = (PendingMaintenanceRealmProxyInterface) obj;
        reader.beginObject();
        // Records whether id appeared at all, because an explicit null id is accepted while a
        // missing id is not.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek chooses between reading a string and consuming a null token. The token must
                // be consumed either way so the next nextName call lines up with the following
                // key.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("infrastructureId")) {
                // Required integer: the null token is consumed and then IllegalArgumentException
                // is thrown, which abandons the object and the rest of the stream read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'infrastructureId' to null.");
                } else {
                    objProxy.realmSet$infrastructureId((long) reader.nextLong());
                }
            } else if (name.equals("maintenanceDate")) {
                // Nullable string: a null token is skipped and stored as null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$maintenanceDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$maintenanceDate(null);
                }
            } else if (name.equals("supplierId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'supplierId' to null.");
                } else {
                    objProxy.realmSet$supplierId((long) reader.nextLong());
                }
            } else if (name.equals("scheduledMaintenanceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'scheduledMaintenanceId' to null.");
                } else {
                    objProxy.realmSet$scheduledMaintenanceId((long) reader.nextLong());
                }
            } else if (name.equals("purchaseOrder")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$purchaseOrder((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$purchaseOrder(null);
                }
            } else if (name.equals("quoteNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$quoteNumber((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$quoteNumber(null);
                }
            } else if (name.equals("currencyId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'currencyId' to null.");
                } else {
                    objProxy.realmSet$currencyId((long) reader.nextLong());
                }
            } else if (name.equals("netAmount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'netAmount' to null.");
                } else {
                    objProxy.realmSet$netAmount((long) reader.nextLong());
                }
            } else if (name.equals("document")) {
                // A nested Document object is read by DocumentRealmProxy.createUsingJsonStream and
                // its result is set as the link. A null token sets null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$document(null);
                } else {
                    Document documentObj = DocumentRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$document(documentObj);
                }
            } else if (name.equals("sync")) {
                // Nullable boolean: a null token becomes null instead of an error.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sync((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sync(null);
                }
            } else if (name.equals("maintenanceCustomFieldValues")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$maintenanceCustomFieldValues(null);
                } else {
                    // An empty list is set before the array is read, so the getter below returns a
                    // list to append to. Each array element is read as one nested object and
                    // appended in order.
                    objProxy.realmSet$maintenanceCustomFieldValues(new RealmList<MaintenanceCustomFieldValue>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MaintenanceCustomFieldValue item = MaintenanceCustomFieldValueRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$maintenanceCustomFieldValues().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("customCurrencyFields")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customCurrencyFields(null);
                } else {
                    // Same pattern: set an empty list, then append one parsed CustomCurrencyField
                    // per array element.
                    objProxy.realmSet$customCurrencyFields(new RealmList<CustomCurrencyField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomCurrencyField item = CustomCurrencyFieldRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customCurrencyFields().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("customListFields")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customListFields(null);
                } else {
                    // Same pattern for customListFields, with elements read by
                    // CustomListFieldRealmProxy.
                    objProxy.realmSet$customListFields(new RealmList<CustomListField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomListField item = CustomListFieldRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customListFields().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("customExecutionFields")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customExecutionFields(null);
                } else {
                    // Same pattern for customExecutionFields, with elements read by
                    // CustomExecutionFieldRealmProxy.
                    objProxy.realmSet$customExecutionFields(new RealmList<CustomExecutionField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CustomExecutionField item = CustomExecutionFieldRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customExecutionFields().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are consumed whole, including nested objects or arrays, so
                // unexpected keys do not disturb the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so id may appear anywhere among the keys.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm stores the assembled object and returns the managed version. The unmanaged
        // obj is not returned to the caller.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying a model object into this Realm. Objects from another thread are
     * refused, and an object already stored in this Realm file is returned unchanged. A cached
     * proxy from the same operation is reused. Otherwise, with update, an existing row with the
     * same id is overwritten by update; if there is no such row, or update is false, copy creates
     * a new row.
     */
    public static PendingMaintenance copyOrUpdate(Realm realm, PendingMaintenance object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A Realm on another thread is refused outright, even if it is the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object already lives here, so no copy is
                // made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy made for it in this operation. A hit
        // returns that proxy, which is how shared children and cycles end up as a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PendingMaintenance) cachedRealmObject;
        }

        PendingMaintenance realmObject = null;
        boolean canUpdate = update;
        // With update, the source's id selects the target row, and a null id looks for the null
        // key. A found row is wrapped and cached before update runs. No match sets canUpdate false
        // so copy is used instead.
        if (canUpdate) {
            Table table = realm.getTable(PendingMaintenance.class);
            PendingMaintenanceColumnInfo columnInfo = (PendingMaintenanceColumnInfo) realm.getSchema().getColumnInfo(PendingMaintenance.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((PendingMaintenanceRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PendingMaintenance.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.PendingMaintenanceRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update true and row found → update overwrites the existing row's fields. Update
        // true and no row → copy creates one. Update false → copy, regardless of existing rows.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row with the source's id and copies every field across. The new proxy is
     * cached before any link is followed, so a child pointing back at this source gets the same
     * proxy instead of a second copy.
     */
    public static PendingMaintenance copy(Realm realm, PendingMaintenance newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PendingMaintenance) cachedRealmObject;
        }

        // false means default values are not accepted and the exclusion list is empty, so the
        // fields written below are the only values the new row receives apart from its key.
        PendingMaintenance realmObject = realm.createObjectInternal(PendingMaintenance.class, ((PendingMaintenanceRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        PendingMaintenanceRealmProxyInterface realmObjectSource = (PendingMaintenanceRealmProxyInterface) newObject;
        PendingMaintenanceRealmProxyInterface realmObjectCopy = (PendingMaintenanceRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$infrastructureId(realmObjectSource.realmGet$infrastructureId());
        realmObjectCopy.realmSet$maintenanceDate(realmObjectSource.realmGet$maintenanceDate());
        realmObjectCopy.realmSet$supplierId(realmObjectSource.realmGet$supplierId());
        realmObjectCopy.realmSet$scheduledMaintenanceId(realmObjectSource.realmGet$scheduledMaintenanceId());
        realmObjectCopy.realmSet$purchaseOrder(realmObjectSource.realmGet$purchaseOrder());
        realmObjectCopy.realmSet$quoteNumber(realmObjectSource.realmGet$quoteNumber());
        realmObjectCopy.realmSet$currencyId(realmObjectSource.realmGet$currencyId());
        realmObjectCopy.realmSet$netAmount(realmObjectSource.realmGet$netAmount());

        // Linked Document: a proxy already made in this operation is reused; otherwise the
        // Document is copied or updated with the caller's update flag. A null source clears the
        // link.
        Document documentObj = realmObjectSource.realmGet$document();
        if (documentObj == null) {
            realmObjectCopy.realmSet$document(null);
        } else {
            Document cacheddocument = (Document) cache.get(documentObj);
            if (cacheddocument != null) {
                realmObjectCopy.realmSet$document(cacheddocument);
            } else {
                realmObjectCopy.realmSet$document(DocumentRealmProxy.copyOrUpdate(realm, documentObj, update, cache));
            }
        }

        realmObjectCopy.realmSet$sync(realmObjectSource.realmGet$sync());

        RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValuesList = realmObjectSource.realmGet$maintenanceCustomFieldValues();
        // A null source list leaves the new row's list as it is. Otherwise the target list is
        // cleared and each item is appended in order, reusing cached proxies so an item shared by
        // several lists maps to one row.
        if (maintenanceCustomFieldValuesList != null) {
            RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValuesRealmList = realmObjectCopy.realmGet$maintenanceCustomFieldValues();
            maintenanceCustomFieldValuesRealmList.clear();
            for (int i = 0; i < maintenanceCustomFieldValuesList.size(); i++) {
                MaintenanceCustomFieldValue maintenanceCustomFieldValuesItem = maintenanceCustomFieldValuesList.get(i);
                MaintenanceCustomFieldValue cachemaintenanceCustomFieldValues = (MaintenanceCustomFieldValue) cache.get(maintenanceCustomFieldValuesItem);
                if (cachemaintenanceCustomFieldValues != null) {
                    maintenanceCustomFieldValuesRealmList.add(cachemaintenanceCustomFieldValues);
                } else {
                    maintenanceCustomFieldValuesRealmList.add(MaintenanceCustomFieldValueRealmProxy.copyOrUpdate(realm, maintenanceCustomFieldValuesList.get(i), update, cache));
                }
            }
        }

        // Same clear-and-append copy for customCurrencyFields, recursing through
        // CustomCurrencyFieldRealmProxy.copyOrUpdate for items not yet cached.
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

        // Same clear-and-append copy for customListFields.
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

        // Same clear-and-append copy for customExecutionFields.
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

        // Returns the managed proxy created at the top, now filled in.
        return realmObject;
    }

    /**
     * Writes one object straight to the native table without creating proxies and returns its row
     * index. An object already managed at this Realm's path is not written again. A row whose key
     * matches makes the insert throw instead of overwriting. Nulls and null lists are skipped,
     * because the row is new.
     */
    public static long insert(Realm realm, PendingMaintenance object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already stored in a Realm at the same path only reports its existing row
            // index.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(PendingMaintenance.class);
        long tableNativePtr = table.getNativePtr();
        PendingMaintenanceColumnInfo columnInfo = (PendingMaintenanceColumnInfo) realm.getSchema().getColumnInfo(PendingMaintenance.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((PendingMaintenanceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // insert never overwrites: a row with an equal key makes throwDuplicatePrimaryKeyException
        // throw. Otherwise a new row is created with the key already set.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before any field or link is written, so children that link back to this object
        // find its row index in the cache instead of inserting it again.
        cache.put(object, rowIndex);
        // The trailing false on each native write marks it as an ordinary value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$infrastructureId(), false);
        String realmGet$maintenanceDate = ((PendingMaintenanceRealmProxyInterface) object).realmGet$maintenanceDate();
        // Null strings are skipped rather than written, leaving the new row's initial value for
        // that column. purchaseOrder and quoteNumber follow the same rule.
        if (realmGet$maintenanceDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maintenanceDateIndex, rowIndex, realmGet$maintenanceDate, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.supplierIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$supplierId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.scheduledMaintenanceIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$scheduledMaintenanceId(), false);
        String realmGet$purchaseOrder = ((PendingMaintenanceRealmProxyInterface) object).realmGet$purchaseOrder();
        if (realmGet$purchaseOrder != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purchaseOrderIndex, rowIndex, realmGet$purchaseOrder, false);
        }
        String realmGet$quoteNumber = ((PendingMaintenanceRealmProxyInterface) object).realmGet$quoteNumber();
        if (realmGet$quoteNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.quoteNumberIndex, rowIndex, realmGet$quoteNumber, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$currencyId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.netAmountIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$netAmount(), false);

        // A linked Document missing from the cache is inserted first, then its row index is stored
        // as the link. A null Document writes nothing.
        Document documentObj = ((PendingMaintenanceRealmProxyInterface) object).realmGet$document();
        if (documentObj != null) {
            Long cachedocument = cache.get(documentObj);
            if (cachedocument == null) {
                cachedocument = DocumentRealmProxy.insert(realm, documentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.documentIndex, rowIndex, cachedocument, false);
        }

        // A null sync is skipped, in the same way as the null strings.
        Boolean realmGet$sync = ((PendingMaintenanceRealmProxyInterface) object).realmGet$sync();
        if (realmGet$sync != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.syncIndex, rowIndex, realmGet$sync, false);
        }

        RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValuesList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$maintenanceCustomFieldValues();
        if (maintenanceCustomFieldValuesList != null) {
            // Items are appended to the new row's list in source order. Each one is looked up in
            // the cache or inserted through its own helper, which returns the row index used as
            // the link.
            OsList maintenanceCustomFieldValuesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.maintenanceCustomFieldValuesIndex);
            for (MaintenanceCustomFieldValue maintenanceCustomFieldValuesItem : maintenanceCustomFieldValuesList) {
                Long cacheItemIndexmaintenanceCustomFieldValues = cache.get(maintenanceCustomFieldValuesItem);
                if (cacheItemIndexmaintenanceCustomFieldValues == null) {
                    cacheItemIndexmaintenanceCustomFieldValues = MaintenanceCustomFieldValueRealmProxy.insert(realm, maintenanceCustomFieldValuesItem, cache);
                }
                maintenanceCustomFieldValuesOsList.addRow(cacheItemIndexmaintenanceCustomFieldValues);
            }
        }

        RealmList<CustomCurrencyField> customCurrencyFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customCurrencyFields();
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

        RealmList<CustomListField> customListFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customListFields();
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

        RealmList<CustomExecutionField> customExecutionFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customExecutionFields();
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
        // Returns the new row index, which the list loops of parent objects use as a link target.
        return rowIndex;
    }

    /**
     * Bulk form of insert. It resolves the table, column info and key column once, then handles
     * each object like the single insert. Objects already in the cache are skipped entirely, and
     * ones already managed at this path only have their row index recorded. A duplicate key throws
     * partway through, leaving the earlier objects written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PendingMaintenance.class);
        long tableNativePtr = table.getNativePtr();
        PendingMaintenanceColumnInfo columnInfo = (PendingMaintenanceColumnInfo) realm.getSchema().getColumnInfo(PendingMaintenance.class);
        long pkColumnIndex = columnInfo.idIndex;
        PendingMaintenance object = null;
        while (objects.hasNext()) {
            object = (PendingMaintenance) objects.next();
            // The cache check also covers objects inserted earlier as children of another object
            // in the same operation.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((PendingMaintenanceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // As in the single insert, a row with the same key is an error rather than a
                    // target for overwriting.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$infrastructureId(), false);
                String realmGet$maintenanceDate = ((PendingMaintenanceRealmProxyInterface) object).realmGet$maintenanceDate();
                if (realmGet$maintenanceDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.maintenanceDateIndex, rowIndex, realmGet$maintenanceDate, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.supplierIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$supplierId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.scheduledMaintenanceIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$scheduledMaintenanceId(), false);
                String realmGet$purchaseOrder = ((PendingMaintenanceRealmProxyInterface) object).realmGet$purchaseOrder();
                if (realmGet$purchaseOrder != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.purchaseOrderIndex, rowIndex, realmGet$purchaseOrder, false);
                }
                String realmGet$quoteNumber = ((PendingMaintenanceRealmProxyInterface) object).realmGet$quoteNumber();
                if (realmGet$quoteNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.quoteNumberIndex, rowIndex, realmGet$quoteNumber, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.currencyIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$currencyId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.netAmountIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$netAmount(), false);

                Document documentObj = ((PendingMaintenanceRealmProxyInterface) object).realmGet$document();
                if (documentObj != null) {
                    Long cachedocument = cache.get(documentObj);
                    if (cachedocument == null) {
                        cachedocument = DocumentRealmProxy.insert(realm, documentObj, cache);
                    }
                    // The link is written through table.setLink here rather than the static native
                    // call, again with the non-default flag.
                    table.setLink(columnInfo.documentIndex, rowIndex, cachedocument, false);
                }

                Boolean realmGet$sync = ((PendingMaintenanceRealmProxyInterface) object).realmGet$sync();
                if (realmGet$sync != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.syncIndex, rowIndex, realmGet$sync, false);
                }

                RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValuesList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$maintenanceCustomFieldValues();
                if (maintenanceCustomFieldValuesList != null) {
                    OsList maintenanceCustomFieldValuesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.maintenanceCustomFieldValuesIndex);
                    for (MaintenanceCustomFieldValue maintenanceCustomFieldValuesItem : maintenanceCustomFieldValuesList) {
                        Long cacheItemIndexmaintenanceCustomFieldValues = cache.get(maintenanceCustomFieldValuesItem);
                        if (cacheItemIndexmaintenanceCustomFieldValues == null) {
                            cacheItemIndexmaintenanceCustomFieldValues = MaintenanceCustomFieldValueRealmProxy.insert(realm, maintenanceCustomFieldValuesItem, cache);
                        }
                        maintenanceCustomFieldValuesOsList.addRow(cacheItemIndexmaintenanceCustomFieldValues);
                    }
                }

                RealmList<CustomCurrencyField> customCurrencyFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customCurrencyFields();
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

                RealmList<CustomListField> customListFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customListFields();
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

                RealmList<CustomExecutionField> customExecutionFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customExecutionFields();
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
     * Inserts or overwrites one object natively and returns its row index. A row with the same id
     * is reused, so every column is written, nulls included, to replace old contents. Lists are
     * overwritten in place when sizes match and rebuilt otherwise. Children go through
     * insertOrUpdate of their own types.
     */
    public static long insertOrUpdate(Realm realm, PendingMaintenance object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(PendingMaintenance.class);
        long tableNativePtr = table.getNativePtr();
        PendingMaintenanceColumnInfo columnInfo = (PendingMaintenanceColumnInfo) realm.getSchema().getColumnInfo(PendingMaintenance.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((PendingMaintenanceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, an existing row with the key is reused and overwritten, so a duplicate
        // key is not an error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$infrastructureId(), false);
        String realmGet$maintenanceDate = ((PendingMaintenanceRealmProxyInterface) object).realmGet$maintenanceDate();
        if (realmGet$maintenanceDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maintenanceDateIndex, rowIndex, realmGet$maintenanceDate, false);
        } else {
            // The row may already hold data, so a null is written explicitly rather than skipped.
            // The same applies to purchaseOrder, quoteNumber and sync.
            Table.nativeSetNull(tableNativePtr, columnInfo.maintenanceDateIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.supplierIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$supplierId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.scheduledMaintenanceIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$scheduledMaintenanceId(), false);
        String realmGet$purchaseOrder = ((PendingMaintenanceRealmProxyInterface) object).realmGet$purchaseOrder();
        if (realmGet$purchaseOrder != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purchaseOrderIndex, rowIndex, realmGet$purchaseOrder, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseOrderIndex, rowIndex, false);
        }
        String realmGet$quoteNumber = ((PendingMaintenanceRealmProxyInterface) object).realmGet$quoteNumber();
        if (realmGet$quoteNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.quoteNumberIndex, rowIndex, realmGet$quoteNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.quoteNumberIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$currencyId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.netAmountIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$netAmount(), false);

        Document documentObj = ((PendingMaintenanceRealmProxyInterface) object).realmGet$document();
        if (documentObj != null) {
            Long cachedocument = cache.get(documentObj);
            if (cachedocument == null) {
                cachedocument = DocumentRealmProxy.insertOrUpdate(realm, documentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.documentIndex, rowIndex, cachedocument, false);
        } else {
            // A null Document clears any link left on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.documentIndex, rowIndex);
        }

        Boolean realmGet$sync = ((PendingMaintenanceRealmProxyInterface) object).realmGet$sync();
        if (realmGet$sync != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.syncIndex, rowIndex, realmGet$sync, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.syncIndex, rowIndex, false);
        }

        // Example: the stored list has 2 links and the source list 2 items, so both positions are
        // overwritten with setRow. A source with 3 items, or a null source, leads to removeAll and
        // then appending, and a null source ends empty.
        OsList maintenanceCustomFieldValuesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.maintenanceCustomFieldValuesIndex);
        RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValuesList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$maintenanceCustomFieldValues();
        if (maintenanceCustomFieldValuesList != null && maintenanceCustomFieldValuesList.size() == maintenanceCustomFieldValuesOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = maintenanceCustomFieldValuesList.size();
            for (int i =0; i < objects; i++) {
                MaintenanceCustomFieldValue maintenanceCustomFieldValuesItem = maintenanceCustomFieldValuesList.get(i);
                Long cacheItemIndexmaintenanceCustomFieldValues = cache.get(maintenanceCustomFieldValuesItem);
                if (cacheItemIndexmaintenanceCustomFieldValues == null) {
                    cacheItemIndexmaintenanceCustomFieldValues = MaintenanceCustomFieldValueRealmProxy.insertOrUpdate(realm, maintenanceCustomFieldValuesItem, cache);
                }
                maintenanceCustomFieldValuesOsList.setRow(i, cacheItemIndexmaintenanceCustomFieldValues);
            }
        } else {
            maintenanceCustomFieldValuesOsList.removeAll();
            if (maintenanceCustomFieldValuesList != null) {
                for (MaintenanceCustomFieldValue maintenanceCustomFieldValuesItem : maintenanceCustomFieldValuesList) {
                    Long cacheItemIndexmaintenanceCustomFieldValues = cache.get(maintenanceCustomFieldValuesItem);
                    if (cacheItemIndexmaintenanceCustomFieldValues == null) {
                        cacheItemIndexmaintenanceCustomFieldValues = MaintenanceCustomFieldValueRealmProxy.insertOrUpdate(realm, maintenanceCustomFieldValuesItem, cache);
                    }
                    maintenanceCustomFieldValuesOsList.addRow(cacheItemIndexmaintenanceCustomFieldValues);
                }
            }
        }

        // Same overwrite-or-rebuild rule for customCurrencyFields, on a list view opened for the
        // target row.
        OsList customCurrencyFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customCurrencyFieldsIndex);
        RealmList<CustomCurrencyField> customCurrencyFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customCurrencyFields();
        if (customCurrencyFieldsList != null && customCurrencyFieldsList.size() == customCurrencyFieldsOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = customCurrencyFieldsList.size();
            for (int i =0; i < objects; i++) {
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

        // Same overwrite-or-rebuild rule for customListFields.
        OsList customListFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customListFieldsIndex);
        RealmList<CustomListField> customListFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customListFields();
        if (customListFieldsList != null && customListFieldsList.size() == customListFieldsOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = customListFieldsList.size();
            for (int i =0; i < objects; i++) {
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

        // Same overwrite-or-rebuild rule for customExecutionFields.
        OsList customExecutionFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customExecutionFieldsIndex);
        RealmList<CustomExecutionField> customExecutionFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customExecutionFields();
        if (customExecutionFieldsList != null && customExecutionFieldsList.size() == customExecutionFieldsOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = customExecutionFieldsList.size();
            for (int i =0; i < objects; i++) {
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
        // Returns the row index, either new or reused.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the table and column lookups resolved once. Objects
     * already in the cache are skipped, objects managed at this path only have their row index
     * recorded, and each remaining object is written like the single insertOrUpdate, creating or
     * overwriting the row for its id.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PendingMaintenance.class);
        long tableNativePtr = table.getNativePtr();
        PendingMaintenanceColumnInfo columnInfo = (PendingMaintenanceColumnInfo) realm.getSchema().getColumnInfo(PendingMaintenance.class);
        long pkColumnIndex = columnInfo.idIndex;
        PendingMaintenance object = null;
        while (objects.hasNext()) {
            object = (PendingMaintenance) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((PendingMaintenanceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A missing key creates a row. An existing key is overwritten without error.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$infrastructureId(), false);
                String realmGet$maintenanceDate = ((PendingMaintenanceRealmProxyInterface) object).realmGet$maintenanceDate();
                if (realmGet$maintenanceDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.maintenanceDateIndex, rowIndex, realmGet$maintenanceDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.maintenanceDateIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.supplierIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$supplierId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.scheduledMaintenanceIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$scheduledMaintenanceId(), false);
                String realmGet$purchaseOrder = ((PendingMaintenanceRealmProxyInterface) object).realmGet$purchaseOrder();
                if (realmGet$purchaseOrder != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.purchaseOrderIndex, rowIndex, realmGet$purchaseOrder, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.purchaseOrderIndex, rowIndex, false);
                }
                String realmGet$quoteNumber = ((PendingMaintenanceRealmProxyInterface) object).realmGet$quoteNumber();
                if (realmGet$quoteNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.quoteNumberIndex, rowIndex, realmGet$quoteNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.quoteNumberIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.currencyIdIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$currencyId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.netAmountIndex, rowIndex, ((PendingMaintenanceRealmProxyInterface) object).realmGet$netAmount(), false);

                Document documentObj = ((PendingMaintenanceRealmProxyInterface) object).realmGet$document();
                if (documentObj != null) {
                    Long cachedocument = cache.get(documentObj);
                    if (cachedocument == null) {
                        cachedocument = DocumentRealmProxy.insertOrUpdate(realm, documentObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.documentIndex, rowIndex, cachedocument, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.documentIndex, rowIndex);
                }

                Boolean realmGet$sync = ((PendingMaintenanceRealmProxyInterface) object).realmGet$sync();
                if (realmGet$sync != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.syncIndex, rowIndex, realmGet$sync, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.syncIndex, rowIndex, false);
                }

                // Lists are overwritten in place when their sizes match and rebuilt otherwise. A
                // null source list leaves the stored list empty.
                OsList maintenanceCustomFieldValuesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.maintenanceCustomFieldValuesIndex);
                RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValuesList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$maintenanceCustomFieldValues();
                if (maintenanceCustomFieldValuesList != null && maintenanceCustomFieldValuesList.size() == maintenanceCustomFieldValuesOsList.size()) {
                    // For lists of equal lengths, set each element directly.
                    int objectsCount = maintenanceCustomFieldValuesList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        MaintenanceCustomFieldValue maintenanceCustomFieldValuesItem = maintenanceCustomFieldValuesList.get(i);
                        Long cacheItemIndexmaintenanceCustomFieldValues = cache.get(maintenanceCustomFieldValuesItem);
                        if (cacheItemIndexmaintenanceCustomFieldValues == null) {
                            cacheItemIndexmaintenanceCustomFieldValues = MaintenanceCustomFieldValueRealmProxy.insertOrUpdate(realm, maintenanceCustomFieldValuesItem, cache);
                        }
                        maintenanceCustomFieldValuesOsList.setRow(i, cacheItemIndexmaintenanceCustomFieldValues);
                    }
                } else {
                    maintenanceCustomFieldValuesOsList.removeAll();
                    if (maintenanceCustomFieldValuesList != null) {
                        for (MaintenanceCustomFieldValue maintenanceCustomFieldValuesItem : maintenanceCustomFieldValuesList) {
                            Long cacheItemIndexmaintenanceCustomFieldValues = cache.get(maintenanceCustomFieldValuesItem);
                            if (cacheItemIndexmaintenanceCustomFieldValues == null) {
                                cacheItemIndexmaintenanceCustomFieldValues = MaintenanceCustomFieldValueRealmProxy.insertOrUpdate(realm, maintenanceCustomFieldValuesItem, cache);
                            }
                            maintenanceCustomFieldValuesOsList.addRow(cacheItemIndexmaintenanceCustomFieldValues);
                        }
                    }
                }

                OsList customCurrencyFieldsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.customCurrencyFieldsIndex);
                RealmList<CustomCurrencyField> customCurrencyFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customCurrencyFields();
                if (customCurrencyFieldsList != null && customCurrencyFieldsList.size() == customCurrencyFieldsOsList.size()) {
                    // For lists of equal lengths, set each element directly.
                    int objectsCount = customCurrencyFieldsList.size();
                    for (int i = 0; i < objectsCount; i++) {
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
                RealmList<CustomListField> customListFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customListFields();
                if (customListFieldsList != null && customListFieldsList.size() == customListFieldsOsList.size()) {
                    // For lists of equal lengths, set each element directly.
                    int objectsCount = customListFieldsList.size();
                    for (int i = 0; i < objectsCount; i++) {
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
                RealmList<CustomExecutionField> customExecutionFieldsList = ((PendingMaintenanceRealmProxyInterface) object).realmGet$customExecutionFields();
                if (customExecutionFieldsList != null && customExecutionFieldsList.size() == customExecutionFieldsOsList.size()) {
                    // For lists of equal lengths, set each element directly.
                    int objectsCount = customExecutionFieldsList.size();
                    for (int i = 0; i < objectsCount; i++) {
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
     * Builds a plain, unmanaged copy of a managed object graph down to maxDepth. The cache maps
     * each managed source to its plain copy and the smallest depth at which it was filled, so
     * shared or cyclic children become the same plain object. Links beyond the depth limit come
     * back null.
     */
    public static PendingMaintenance createDetachedCopy(PendingMaintenance realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: the root at depth 0 is copied, and its Document and list items
        // at depth 1 are copied too, but their own links at depth 2 return null here. A null
        // source also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PendingMaintenance unmanagedObject;
        // On the first visit the plain object is registered before its fields are copied, so a
        // cycle back to this source returns it instead of recursing forever.
        if (cachedObject == null) {
            unmanagedObject = new PendingMaintenance();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or a shallower one, so its links reach at least as
                // far; it is returned as is.
                return (PendingMaintenance)cachedObject.object;
            }
            // Seen before at a deeper level: the same plain object is refilled from this shallower
            // depth so its links can reach further, and minDepth records the new depth.
            unmanagedObject = (PendingMaintenance)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        PendingMaintenanceRealmProxyInterface unmanagedCopy = (PendingMaintenanceRealmProxyInterface) unmanagedObject;
        PendingMaintenanceRealmProxyInterface realmSource = (PendingMaintenanceRealmProxyInterface) realmObject;
        // unmanagedCopy is a plain PendingMaintenance, so this call uses the model's own setter
        // rather than this proxy's key guard.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$infrastructureId(realmSource.realmGet$infrastructureId());
        unmanagedCopy.realmSet$maintenanceDate(realmSource.realmGet$maintenanceDate());
        unmanagedCopy.realmSet$supplierId(realmSource.realmGet$supplierId());
        unmanagedCopy.realmSet$scheduledMaintenanceId(realmSource.realmGet$scheduledMaintenanceId());
        unmanagedCopy.realmSet$purchaseOrder(realmSource.realmGet$purchaseOrder());
        unmanagedCopy.realmSet$quoteNumber(realmSource.realmGet$quoteNumber());
        unmanagedCopy.realmSet$currencyId(realmSource.realmGet$currencyId());
        unmanagedCopy.realmSet$netAmount(realmSource.realmGet$netAmount());

        // Deep copy of document
        unmanagedCopy.realmSet$document(DocumentRealmProxy.createDetachedCopy(realmSource.realmGet$document(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$sync(realmSource.realmGet$sync());

        // Deep copy of maintenanceCustomFieldValues
        if (currentDepth == maxDepth) {
            // At the last allowed depth the lists are set to null instead of copied, because their
            // items would lie beyond maxDepth. Here null means not loaded, not empty.
            unmanagedCopy.realmSet$maintenanceCustomFieldValues(null);
        } else {
            // Otherwise a new plain list is attached first and then filled with detached copies of
            // each item, in order, at the next depth.
            RealmList<MaintenanceCustomFieldValue> managedmaintenanceCustomFieldValuesList = realmSource.realmGet$maintenanceCustomFieldValues();
            RealmList<MaintenanceCustomFieldValue> unmanagedmaintenanceCustomFieldValuesList = new RealmList<MaintenanceCustomFieldValue>();
            unmanagedCopy.realmSet$maintenanceCustomFieldValues(unmanagedmaintenanceCustomFieldValuesList);
            int nextDepth = currentDepth + 1;
            int size = managedmaintenanceCustomFieldValuesList.size();
            for (int i = 0; i < size; i++) {
                MaintenanceCustomFieldValue item = MaintenanceCustomFieldValueRealmProxy.createDetachedCopy(managedmaintenanceCustomFieldValuesList.get(i), nextDepth, maxDepth, cache);
                unmanagedmaintenanceCustomFieldValuesList.add(item);
            }
        }

        // Deep copy of customCurrencyFields
        if (currentDepth == maxDepth) {
            // Same depth cut for customCurrencyFields: null at maxDepth, otherwise item-by-item
            // detached copies.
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
            // Same depth cut for customListFields.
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
            // Same depth cut for customExecutionFields.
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

        // Returns the plain copy, which is also reachable through the cache for other parents that
        // refer to it.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of an existing managed row with the values of newObject and
     * returns the same managed object. Links and list items are resolved through the cache or
     * copyOrUpdate of their own types, always with update true. Lists are overwritten in place
     * when sizes match and cleared and rebuilt otherwise.
     */
    static PendingMaintenance update(Realm realm, PendingMaintenance realmObject, PendingMaintenance newObject, Map<RealmModel, RealmObjectProxy> cache) {
        PendingMaintenanceRealmProxyInterface realmObjectTarget = (PendingMaintenanceRealmProxyInterface) realmObject;
        PendingMaintenanceRealmProxyInterface realmObjectSource = (PendingMaintenanceRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$infrastructureId(realmObjectSource.realmGet$infrastructureId());
        realmObjectTarget.realmSet$maintenanceDate(realmObjectSource.realmGet$maintenanceDate());
        realmObjectTarget.realmSet$supplierId(realmObjectSource.realmGet$supplierId());
        realmObjectTarget.realmSet$scheduledMaintenanceId(realmObjectSource.realmGet$scheduledMaintenanceId());
        realmObjectTarget.realmSet$purchaseOrder(realmObjectSource.realmGet$purchaseOrder());
        realmObjectTarget.realmSet$quoteNumber(realmObjectSource.realmGet$quoteNumber());
        realmObjectTarget.realmSet$currencyId(realmObjectSource.realmGet$currencyId());
        realmObjectTarget.realmSet$netAmount(realmObjectSource.realmGet$netAmount());
        Document documentObj = realmObjectSource.realmGet$document();
        if (documentObj == null) {
            realmObjectTarget.realmSet$document(null);
        } else {
            Document cachedocument = (Document) cache.get(documentObj);
            if (cachedocument != null) {
                realmObjectTarget.realmSet$document(cachedocument);
            } else {
                // Children are always copied or updated with update true here, regardless of the
                // flag the top-level caller passed.
                realmObjectTarget.realmSet$document(DocumentRealmProxy.copyOrUpdate(realm, documentObj, true, cache));
            }
        }
        realmObjectTarget.realmSet$sync(realmObjectSource.realmGet$sync());
        RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValuesList = realmObjectSource.realmGet$maintenanceCustomFieldValues();
        RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValuesRealmList = realmObjectTarget.realmGet$maintenanceCustomFieldValues();
        int maintenanceCustomFieldValuesNewSize = (maintenanceCustomFieldValuesList != null) ? maintenanceCustomFieldValuesList.size() : 0;

        // When sizes match, each position is replaced with set. Otherwise the list is cleared and
        // rebuilt, and a null source list ends empty. Example: target 4 and source 4 → 4 set
        // calls; source 1 → clear and then 1 add.
        if (maintenanceCustomFieldValuesList != null && maintenanceCustomFieldValuesNewSize == maintenanceCustomFieldValuesRealmList.size()) {
            // For lists of equal lengths, set each element directly.
            for (int i = 0; i < maintenanceCustomFieldValuesNewSize; i++) {
                MaintenanceCustomFieldValue maintenanceCustomFieldValuesItem = maintenanceCustomFieldValuesList.get(i);
                MaintenanceCustomFieldValue cachemaintenanceCustomFieldValues = (MaintenanceCustomFieldValue) cache.get(maintenanceCustomFieldValuesItem);
                if (cachemaintenanceCustomFieldValues != null) {
                    maintenanceCustomFieldValuesRealmList.set(i, cachemaintenanceCustomFieldValues);
                } else {
                    maintenanceCustomFieldValuesRealmList.set(i, MaintenanceCustomFieldValueRealmProxy.copyOrUpdate(realm, maintenanceCustomFieldValuesList.get(i), true, cache));
                }
            }
        } else {
            // rebuild the list
            maintenanceCustomFieldValuesRealmList.clear();
            if (maintenanceCustomFieldValuesList != null) {
                for (int i = 0; i < maintenanceCustomFieldValuesList.size(); i++) {
                    MaintenanceCustomFieldValue maintenanceCustomFieldValuesItem = maintenanceCustomFieldValuesList.get(i);
                    MaintenanceCustomFieldValue cachemaintenanceCustomFieldValues = (MaintenanceCustomFieldValue) cache.get(maintenanceCustomFieldValuesItem);
                    if (cachemaintenanceCustomFieldValues != null) {
                        maintenanceCustomFieldValuesRealmList.add(cachemaintenanceCustomFieldValues);
                    } else {
                        maintenanceCustomFieldValuesRealmList.add(MaintenanceCustomFieldValueRealmProxy.copyOrUpdate(realm, maintenanceCustomFieldValuesList.get(i), true, cache));
                    }
                }
            }
        }

        RealmList<CustomCurrencyField> customCurrencyFieldsList = realmObjectSource.realmGet$customCurrencyFields();
        RealmList<CustomCurrencyField> customCurrencyFieldsRealmList = realmObjectTarget.realmGet$customCurrencyFields();
        int customCurrencyFieldsNewSize = (customCurrencyFieldsList != null) ? customCurrencyFieldsList.size() : 0;

        // Same set-or-rebuild rule for customCurrencyFields, with update true for each item that
        // is not cached.
        if (customCurrencyFieldsList != null && customCurrencyFieldsNewSize == customCurrencyFieldsRealmList.size()) {
            // For lists of equal lengths, set each element directly.
            for (int i = 0; i < customCurrencyFieldsNewSize; i++) {
                CustomCurrencyField customCurrencyFieldsItem = customCurrencyFieldsList.get(i);
                CustomCurrencyField cachecustomCurrencyFields = (CustomCurrencyField) cache.get(customCurrencyFieldsItem);
                if (cachecustomCurrencyFields != null) {
                    customCurrencyFieldsRealmList.set(i, cachecustomCurrencyFields);
                } else {
                    customCurrencyFieldsRealmList.set(i, CustomCurrencyFieldRealmProxy.copyOrUpdate(realm, customCurrencyFieldsList.get(i), true, cache));
                }
            }
        } else {
            // rebuild the list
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

        RealmList<CustomListField> customListFieldsList = realmObjectSource.realmGet$customListFields();
        RealmList<CustomListField> customListFieldsRealmList = realmObjectTarget.realmGet$customListFields();
        int customListFieldsNewSize = (customListFieldsList != null) ? customListFieldsList.size() : 0;

        // Same set-or-rebuild rule for customListFields.
        if (customListFieldsList != null && customListFieldsNewSize == customListFieldsRealmList.size()) {
            // For lists of equal lengths, set each element directly.
            for (int i = 0; i < customListFieldsNewSize; i++) {
                CustomListField customListFieldsItem = customListFieldsList.get(i);
                CustomListField cachecustomListFields = (CustomListField) cache.get(customListFieldsItem);
                if (cachecustomListFields != null) {
                    customListFieldsRealmList.set(i, cachecustomListFields);
                } else {
                    customListFieldsRealmList.set(i, CustomListFieldRealmProxy.copyOrUpdate(realm, customListFieldsList.get(i), true, cache));
                }
            }
        } else {
            // rebuild the list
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

        RealmList<CustomExecutionField> customExecutionFieldsList = realmObjectSource.realmGet$customExecutionFields();
        RealmList<CustomExecutionField> customExecutionFieldsRealmList = realmObjectTarget.realmGet$customExecutionFields();
        int customExecutionFieldsNewSize = (customExecutionFieldsList != null) ? customExecutionFieldsList.size() : 0;

        // Same set-or-rebuild rule for customExecutionFields.
        if (customExecutionFieldsList != null && customExecutionFieldsNewSize == customExecutionFieldsRealmList.size()) {
            // For lists of equal lengths, set each element directly.
            for (int i = 0; i < customExecutionFieldsNewSize; i++) {
                CustomExecutionField customExecutionFieldsItem = customExecutionFieldsList.get(i);
                CustomExecutionField cachecustomExecutionFields = (CustomExecutionField) cache.get(customExecutionFieldsItem);
                if (cachecustomExecutionFields != null) {
                    customExecutionFieldsRealmList.set(i, cachecustomExecutionFields);
                } else {
                    customExecutionFieldsRealmList.set(i, CustomExecutionFieldRealmProxy.copyOrUpdate(realm, customExecutionFieldsList.get(i), true, cache));
                }
            }
        } else {
            // rebuild the list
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
        // Returns the target passed in, now holding the source's values.
        return realmObject;
    }

    /**
     * Summarises the row for logs. Scalars are printed, document appears only as Document or null,
     * and each list appears as its type and size, e.g. RealmList<CustomListField>[2]. An object
     * that is no longer valid prints Invalid object instead of touching the row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PendingMaintenance = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{infrastructureId:");
        stringBuilder.append(realmGet$infrastructureId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maintenanceDate:");
        stringBuilder.append(realmGet$maintenanceDate() != null ? realmGet$maintenanceDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supplierId:");
        stringBuilder.append(realmGet$supplierId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scheduledMaintenanceId:");
        stringBuilder.append(realmGet$scheduledMaintenanceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purchaseOrder:");
        stringBuilder.append(realmGet$purchaseOrder() != null ? realmGet$purchaseOrder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quoteNumber:");
        stringBuilder.append(realmGet$quoteNumber() != null ? realmGet$quoteNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyId:");
        stringBuilder.append(realmGet$currencyId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{netAmount:");
        stringBuilder.append(realmGet$netAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{document:");
        stringBuilder.append(realmGet$document() != null ? "Document" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sync:");
        stringBuilder.append(realmGet$sync() != null ? realmGet$sync() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maintenanceCustomFieldValues:");
        stringBuilder.append("RealmList<MaintenanceCustomFieldValue>[").append(realmGet$maintenanceCustomFieldValues().size()).append("]");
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
     * Exposes this instance's state, which other proxies and helpers read to get its realm and row
     * index when linking to it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the stored row, not field values, by combining the Realm path, table
     * name and row index with the usual 17/31 scheme. Example: rowIndex 5 contributes 5, since 5
     * >>> 32 is 0; a larger index folds its high 32 bits in through XOR. Two proxies for the same
     * row give the same hash.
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
     * Two proxies are equal when they have exactly the same class and point to the same Realm
     * path, table name and row index. Field contents are not compared, and a plain
     * PendingMaintenance never equals a proxy because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PendingMaintenanceRealmProxy aPendingMaintenance = (PendingMaintenanceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPendingMaintenance.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPendingMaintenance.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aPendingMaintenance.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
