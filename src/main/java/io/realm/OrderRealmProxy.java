/*
 * Backs the Order model with one row of a Realm table. Each realmGet$/realmSet$ accessor reads or
 * writes one column of the row held in proxyState, using column indices cached in OrderColumnInfo.
 * Static helpers move whole objects in and out of the table: JSON factories,
 * copyOrUpdate/copy/update for unmanaged objects, insert/insertOrUpdate through native table
 * calls, and createDetachedCopy for unmanaged copies. Helpers that follow links pass an identity
 * cache through the recursion, so shared or cyclic references map to one row or one copy. A proxy
 * works only after realm$injectObjectContext copies its realm, row and column info from the
 * thread-local context that factories set around the constructor.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import cl.bribetor.aim_manager.models.active_tracking.OrderState;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the Order model that reaches its data through the OrderRealmProxyInterface
 * accessors, each of which goes to the bound database row rather than to Java fields. Identity is
 * row based: equals and hashCode compare realm path, table name and row index, not field values.
 */
@SuppressWarnings("all")
public class OrderRealmProxy extends cl.bribetor.aim_manager.models.active_tracking.Order
    implements RealmObjectProxy, OrderRealmProxyInterface {

    /**
     * Caches the column index of each of the 15 Order properties, so accessors index the row
     * directly instead of resolving names on every call. The 15 passed to super matches the 15
     * addColumnDetails calls and the 15 assignments in copy. Adding a property therefore means
     * adding a field, a lookup and a copy line here.
     */
    static final class OrderColumnInfo extends ColumnInfo {
        /**
         * Column of the integer primary key. Every row lookup below
         * (createOrUpdateUsingJsonObject, copyOrUpdate and both forms of insert and
         * insertOrUpdate) reads it as pkColumnIndex.
         */
        long idIndex;
        long trackingIdIndex;
        long externalIdIndex;
        /**
         * Single-link column. Together with shippingContactIndex and currentStateIndex it is read
         * with isNullLink/getLink and written with setLink/nullifyLink.
         */
        long storeContactIndex;
        long shippingContactIndex;
        /**
         * List column. Like nextStates, pictures, comments and orderStates, it is opened as an
         * OsList through getModelList or new OsList(row, index), not read with getLink.
         */
        long lineItemsIndex;
        long currentStateIndex;
        long nextStatesIndex;
        /**
         * Date column. It is written as a millisecond timestamp by the insert helpers and as a
         * Date through the row setters.
         */
        long startIndex;
        long queuedAtIndex;
        long deadlineIndex;
        /**
         * Integer column declared required in createExpectedObjectSchemaInfo. For that reason it
         * has no null branch anywhere in this class.
         */
        long responseTimeIndex;
        long picturesIndex;
        long commentsIndex;
        long orderStatesIndex;

        /**
         * Resolves each property name against the "Order" object schema of a concrete realm. The
         * name strings here must match those in createExpectedObjectSchemaInfo and FIELD_NAMES,
         * because the same text identifies the column in all three places.
         */
        OrderColumnInfo(OsSchemaInfo schemaInfo) {
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Order");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.trackingIdIndex = addColumnDetails("trackingId", objectSchemaInfo);
            this.externalIdIndex = addColumnDetails("externalId", objectSchemaInfo);
            this.storeContactIndex = addColumnDetails("storeContact", objectSchemaInfo);
            this.shippingContactIndex = addColumnDetails("shippingContact", objectSchemaInfo);
            this.lineItemsIndex = addColumnDetails("lineItems", objectSchemaInfo);
            this.currentStateIndex = addColumnDetails("currentState", objectSchemaInfo);
            this.nextStatesIndex = addColumnDetails("nextStates", objectSchemaInfo);
            this.startIndex = addColumnDetails("start", objectSchemaInfo);
            this.queuedAtIndex = addColumnDetails("queuedAt", objectSchemaInfo);
            this.deadlineIndex = addColumnDetails("deadline", objectSchemaInfo);
            this.responseTimeIndex = addColumnDetails("responseTime", objectSchemaInfo);
            this.picturesIndex = addColumnDetails("pictures", objectSchemaInfo);
            this.commentsIndex = addColumnDetails("comments", objectSchemaInfo);
            this.orderStatesIndex = addColumnDetails("orderStates", objectSchemaInfo);
        }

        /**
         * Builds a clone of another column info. super records the requested mutability, then
         * copy(src, this) transfers all fifteen indices, so the clone starts out equal to src.
         */
        OrderColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Hook the base class uses to duplicate this info with a given mutability. It defers to
         * the copy constructor above, which keeps every index.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new OrderColumnInfo(this, mutable);
        }

        /**
         * Moves each index from src to dst. Both arguments are cast to OrderColumnInfo, so passing
         * column info that belongs to another model fails with ClassCastException before anything
         * is copied.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final OrderColumnInfo src = (OrderColumnInfo) rawSrc;
            final OrderColumnInfo dst = (OrderColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.trackingIdIndex = src.trackingIdIndex;
            dst.externalIdIndex = src.externalIdIndex;
            dst.storeContactIndex = src.storeContactIndex;
            dst.shippingContactIndex = src.shippingContactIndex;
            dst.lineItemsIndex = src.lineItemsIndex;
            dst.currentStateIndex = src.currentStateIndex;
            dst.nextStatesIndex = src.nextStatesIndex;
            dst.startIndex = src.startIndex;
            dst.queuedAtIndex = src.queuedAtIndex;
            dst.deadlineIndex = src.deadlineIndex;
            dst.responseTimeIndex = src.responseTimeIndex;
            dst.picturesIndex = src.picturesIndex;
            dst.commentsIndex = src.commentsIndex;
            dst.orderStatesIndex = src.orderStatesIndex;
        }
    }

    /**
     * Built once when the class loads. It does not read FIELD_NAMES, so its position before that
     * static block does not affect initialisation.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in declaration order, wrapped unmodifiable. The list returned by
     * getFieldNames is this shared instance, and callers cannot add or remove names through it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("trackingId");
        fieldNames.add("externalId");
        fieldNames.add("storeContact");
        fieldNames.add("shippingContact");
        fieldNames.add("lineItems");
        fieldNames.add("currentState");
        fieldNames.add("nextStates");
        fieldNames.add("start");
        fieldNames.add("queuedAt");
        fieldNames.add("deadline");
        fieldNames.add("responseTime");
        fieldNames.add("pictures");
        fieldNames.add("comments");
        fieldNames.add("orderStates");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Assigned only in realm$injectObjectContext. Every accessor dereferences it without a null
     * check, so accessors may be used only after injection.
     */
    private OrderColumnInfo columnInfo;
    /**
     * Binds this object to its realm and row. It stays null until realm$injectObjectContext runs,
     * and that null is also the method's marker that injection has not yet happened.
     */
    private ProxyState<cl.bribetor.aim_manager.models.active_tracking.Order> proxyState;
    /**
     * Cache for realmGet$lineItems. Once built, the same RealmList instance is returned on every
     * later call. The four list fields below play the same role for nextStates, pictures, comments
     * and orderStates.
     */
    private RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> lineItemsRealmList;
    private RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> nextStatesRealmList;
    private RealmList<cl.bribetor.aim_manager.models.Picture> picturesRealmList;
    private RealmList<cl.bribetor.aim_manager.models.Comment> commentsRealmList;
    private RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> orderStatesRealmList;

    /**
     * The body dereferences proxyState, which only realm$injectObjectContext assigns. The instance
     * must therefore be injected before this line runs, or a NullPointerException results. The
     * factories below arrange this by setting the thread-local object context right before new
     * OrderRealmProxy() and clearing it in a finally block. Marking construction finished moves
     * every setter out of its default-value branch and into its normal, validated branch.
     */
    OrderRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, accept-default flag and excluded field names from the
     * current thread's object context into this instance. The early return makes a repeat call a
     * no-op, so the state captured the first time is kept even if the context changes later.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is held per thread. This is why every caller in this class sets it on the
        // same thread immediately before constructing a proxy and clears it afterwards in a
        // finally block.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with the column info of the Order table.
        // copyOrUpdate and createOrUpdateUsingJsonObject supply exactly that through
        // realm.getSchema().getColumnInfo(Order.class).
        this.columnInfo = (OrderColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<cl.bribetor.aim_manager.models.active_tracking.Order>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter and every normal-path setter first validates the owning realm with checkIfValid
     * and only then touches the row. A read through a closed or invalid realm is therefore
     * reported by the realm instead of reaching the row.
     */
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key can only be set when the row is created, where copy and the JSON factory
     * pass the id to createObjectInternal. While under construction the incoming value is ignored,
     * so a model default cannot replace the real key. After construction any call throws
     * RealmException, even when the value equals the stored id.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns the stored string, null included, because createExpectedObjectSchemaInfo declares
     * this column not required.
     */
    public String realmGet$trackingId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.trackingIdIndex);
    }

    /**
     * Two paths. While under construction, the value is treated as a default: it is dropped when
     * the context did not accept defaults, and otherwise written through the table with the
     * trailing flag set to true. After construction the realm is validated and the value is
     * written through the row. In both paths null clears the column rather than storing an empty
     * string.
     */
    public void realmSet$trackingId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trackingIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.trackingIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trackingIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.trackingIdIndex, value);
    }

    /**
     * Reads the nullable externalId column exactly as realmGet$trackingId reads its own.
     */
    public String realmGet$externalId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.externalIdIndex);
    }

    /**
     * Same two-path logic as realmSet$trackingId, applied to the externalId column: defaults are
     * written only when the context accepts them, and null clears the column.
     */
    public void realmSet$externalId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.externalIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.externalIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.externalIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.externalIdIndex, value);
    }

    /**
     * A null link yields null. Otherwise the linked row index is turned into a managed Contact
     * through realm.get. The call uses the same false flag and empty exclusion list that the
     * factories below place in the object context.
     */
    public cl.bribetor.aim_manager.models.Contact realmGet$storeContact() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.storeContactIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(cl.bribetor.aim_manager.models.Contact.class, proxyState.getRow$realm().getLink(columnInfo.storeContactIndex), false, Collections.<String>emptyList());
    }

    /**
     * During construction the call returns early when defaults are not accepted, or when
     * "storeContact" is in the exclusion list. createOrUpdateUsingJsonObject fills that list with
     * the link fields the JSON supplies and hands it to createObjectInternal. An unmanaged Contact
     * is first copied into the realm so it has a row to link to. After construction the value must
     * already be managed: it passes checkValidObject and its row index is linked directly.
     */
    public void realmSet$storeContact(cl.bribetor.aim_manager.models.Contact value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("storeContact")) {
                return;
            }
            // copyToRealm gives the Contact its own row. Without it, the cast to RealmObjectProxy
            // below would fail for a plain Contact and there would be no row index to link.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.storeContactIndex);
                return;
            }

            // The target object is checked against this object's realm before its row index is
            // trusted. setLink then writes that index with the trailing flag true, the same
            // default-value form used by the scalar setters during construction.
            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.storeContactIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.storeContactIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Normal path: the link is overwritten with the target's row index. A null value takes the
        // nullifyLink branch above instead of writing an index.
        proxyState.getRow$realm().setLink(columnInfo.storeContactIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same null-link handling as realmGet$storeContact, applied to the shippingContact column.
     * Both getters resolve to the Contact class.
     */
    public cl.bribetor.aim_manager.models.Contact realmGet$shippingContact() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.shippingContactIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(cl.bribetor.aim_manager.models.Contact.class, proxyState.getRow$realm().getLink(columnInfo.shippingContactIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$storeContact for the shippingContact column, including the exclusion-list
     * check under the "shippingContact" name and the copy of unmanaged Contacts into the realm.
     */
    public void realmSet$shippingContact(cl.bribetor.aim_manager.models.Contact value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("shippingContact")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.shippingContactIndex);
                return;
            }

            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.shippingContactIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.shippingContactIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.shippingContactIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Builds the RealmList once from the row's OsList and caches it. Later calls skip
     * getModelList, so every caller shares one list instance, and the JSON factory's loop can call
     * this getter repeatedly and keep adding to the same list.
     */
    public RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> realmGet$lineItems() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (lineItemsRealmList != null) {
            return lineItemsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.lineItemsIndex);
            lineItemsRealmList = new RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem>(cl.bribetor.aim_manager.models.active_tracking.LineItem.class, osList, proxyState.getRealm$realm());
            return lineItemsRealmList;
        }
    }

    /**
     * Unlike the single-link setters, the construction branch has no return after its checks: once
     * defaults are accepted and the field is not excluded, control falls through to the normal
     * path below. An unmanaged input list is first rebuilt as a new list. In it, each unmanaged
     * element is replaced by its copyToRealm result, while managed and null elements are kept as
     * they are. The caller's list is only iterated, never modified.
     */
    public void realmSet$lineItems(RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("lineItems")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> original = value;
                value = new RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem>();
                for (cl.bribetor.aim_manager.models.active_tracking.LineItem item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Normal path, also reached from construction. The backing list is fetched fresh by column
        // index instead of through the cached lineItemsRealmList, so the writes below go straight
        // to the row.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.lineItemsIndex);
        // When the sizes match, each position is overwritten with setRow. Otherwise the list is
        // emptied and refilled with addRow. Example: stored [A, B] with value [C, D] gives
        // setRow(0, C) and setRow(1, D); value [C] gives removeAll and then one addRow. A null
        // value empties the list and returns.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Every element must pass checkValidObject before its row index is read, so each
                // one has to be a managed object of this realm by this point.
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
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same null-link handling as realmGet$storeContact, but it resolves the currentState link to a
     * managed OrderState.
     */
    public OrderState realmGet$currentState() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.currentStateIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(OrderState.class, proxyState.getRow$realm().getLink(columnInfo.currentStateIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same construction and normal paths as realmSet$storeContact, keyed on the "currentState"
     * exclusion name. Unmanaged OrderState values are copied into the realm before linking.
     */
    public void realmSet$currentState(OrderState value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("currentState")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.currentStateIndex);
                return;
            }

            proxyState.checkValidObject(value);

            row.getTable().setLink(columnInfo.currentStateIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.currentStateIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.currentStateIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lazy build and caching as realmGet$lineItems, with elements of OrderStateInterface
     * type.
     */
    public RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> realmGet$nextStates() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (nextStatesRealmList != null) {
            return nextStatesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.nextStatesIndex);
            nextStatesRealmList = new RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface>(cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface.class, osList, proxyState.getRealm$realm());
            return nextStatesRealmList;
        }
    }

    /**
     * Same rebuild of unmanaged lists, fall-through and equal-size/replace strategy as
     * realmSet$lineItems, applied to the nextStates column.
     */
    public void realmSet$nextStates(RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("nextStates")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> original = value;
                value = new RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface>();
                for (cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.nextStatesIndex);
        // As in realmSet$lineItems, equal sizes are overwritten in place; any other size, or null,
        // starts with removeAll.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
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
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Unlike the string getters, the date column is first tested with isNull, and null is returned
     * before getDate is called.
     */
    public java.util.Date realmGet$start() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startIndex);
    }

    /**
     * Same two-path pattern as the string setters, storing a Date instead of a string. Null clears
     * the column in both paths.
     */
    public void realmSet$start(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.startIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.startIndex, value);
    }

    /**
     * queuedAt is stored as a nullable string column, not as a date. The value is returned exactly
     * as written.
     */
    public String realmGet$queuedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.queuedAtIndex);
    }

    /**
     * Same two-path logic as realmSet$trackingId, applied to the queuedAt column.
     */
    public void realmSet$queuedAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.queuedAtIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.queuedAtIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.queuedAtIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.queuedAtIndex, value);
    }

    /**
     * deadline is also a nullable string column. Nothing here parses or checks its contents.
     */
    public String realmGet$deadline() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deadlineIndex);
    }

    /**
     * Same two-path logic as realmSet$trackingId, applied to the deadline column.
     */
    public void realmSet$deadline(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deadlineIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.deadlineIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deadlineIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deadlineIndex, value);
    }

    /**
     * Required integer column, so there is no null check. A row always yields a long here.
     */
    @SuppressWarnings("cast")
    public long realmGet$responseTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.responseTimeIndex);
    }

    /**
     * Primitive value, so neither path has a null case. During construction the value is written
     * only when the context accepts defaults; afterwards it always reaches the row once the realm
     * is valid.
     */
    public void realmSet$responseTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.responseTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.responseTimeIndex, value);
    }

    /**
     * Same lazy build and caching as realmGet$lineItems, for the Picture list.
     */
    public RealmList<cl.bribetor.aim_manager.models.Picture> realmGet$pictures() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (picturesRealmList != null) {
            return picturesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.picturesIndex);
            picturesRealmList = new RealmList<cl.bribetor.aim_manager.models.Picture>(cl.bribetor.aim_manager.models.Picture.class, osList, proxyState.getRealm$realm());
            return picturesRealmList;
        }
    }

    /**
     * Same rebuild, fall-through and equal-size/replace strategy as realmSet$lineItems, for the
     * pictures column and the "pictures" exclusion name.
     */
    public void realmSet$pictures(RealmList<cl.bribetor.aim_manager.models.Picture> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("pictures")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<cl.bribetor.aim_manager.models.Picture> original = value;
                value = new RealmList<cl.bribetor.aim_manager.models.Picture>();
                for (cl.bribetor.aim_manager.models.Picture item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.picturesIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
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
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy build and caching as realmGet$lineItems, for the Comment list.
     */
    public RealmList<cl.bribetor.aim_manager.models.Comment> realmGet$comments() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (commentsRealmList != null) {
            return commentsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.commentsIndex);
            commentsRealmList = new RealmList<cl.bribetor.aim_manager.models.Comment>(cl.bribetor.aim_manager.models.Comment.class, osList, proxyState.getRealm$realm());
            return commentsRealmList;
        }
    }

    /**
     * Same rebuild, fall-through and equal-size/replace strategy as realmSet$lineItems, for the
     * comments column.
     */
    public void realmSet$comments(RealmList<cl.bribetor.aim_manager.models.Comment> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("comments")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<cl.bribetor.aim_manager.models.Comment> original = value;
                value = new RealmList<cl.bribetor.aim_manager.models.Comment>();
                for (cl.bribetor.aim_manager.models.Comment item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.commentsIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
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
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy build and caching as realmGet$lineItems. This list holds OrderState objects, the
     * same target class as the single currentState link.
     */
    public RealmList<OrderState> realmGet$orderStates() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (orderStatesRealmList != null) {
            return orderStatesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.orderStatesIndex);
            orderStatesRealmList = new RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState>(cl.bribetor.aim_manager.models.active_tracking.OrderState.class, osList, proxyState.getRealm$realm());
            return orderStatesRealmList;
        }
    }

    /**
     * Same rebuild, fall-through and equal-size/replace strategy as realmSet$lineItems, for the
     * orderStates column.
     */
    public void realmSet$orderStates(RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("orderStates")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> original = value;
                value = new RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState>();
                for (cl.bribetor.aim_manager.models.active_tracking.OrderState item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.orderStatesIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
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
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the expected "Order" schema, sized for 15 persisted and 0 computed properties. Of
     * the flags passed to addPersistedProperty, only id is primary key, indexed and required.
     * responseTime is also required, and every other value column is nullable. Link properties
     * name their target by class name, so both contact fields point at "Contact", and currentState
     * and orderStates both point at "OrderState".
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Order", 15, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("trackingId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("externalId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("storeContact", RealmFieldType.OBJECT, "Contact");
        builder.addPersistedLinkProperty("shippingContact", RealmFieldType.OBJECT, "Contact");
        builder.addPersistedLinkProperty("lineItems", RealmFieldType.LIST, "LineItem");
        builder.addPersistedLinkProperty("currentState", RealmFieldType.OBJECT, "OrderState");
        builder.addPersistedLinkProperty("nextStates", RealmFieldType.LIST, "OrderStateInterface");
        builder.addPersistedProperty("start", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("queuedAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deadline", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("responseTime", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("pictures", RealmFieldType.LIST, "Picture");
        builder.addPersistedLinkProperty("comments", RealmFieldType.LIST, "Comment");
        builder.addPersistedLinkProperty("orderStates", RealmFieldType.LIST, "OrderState");
        return builder.build();
    }

    /**
     * Returns the instance built at class load. Every call returns that same object, not a rebuilt
     * schema.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against a concrete schema. The casts in realm$injectObjectContext
     * and in the static helpers rely on the schema's column info for Order being an
     * OrderColumnInfo built here.
     */
    public static OrderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrderColumnInfo(schemaInfo);
    }

    /**
     * This name matches the table name used in createExpectedObjectSchemaInfo and the schema
     * lookup in OrderColumnInfo.
     */
    public static String getSimpleClassName() {
        return "Order";
    }

    /**
     * Returns the shared unmodifiable list, not a copy, so callers must not expect to change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a managed Order from a JSONObject. If update is set and a non-null "id"
     * matches a row, that row is wrapped in a new proxy. Otherwise a new row is created with the
     * JSON id, and a missing "id" key throws. Only keys present in the JSON are then applied, so
     * absent keys leave the row as it was. Nested objects and arrays recurse into the linked
     * classes' JSON factories with the same update flag.
     */
    @SuppressWarnings("cast")
    public static cl.bribetor.aim_manager.models.active_tracking.Order createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link and list fields that the JSON itself supplies. The initial capacity of
        // 8 equals the number of such fields checked below.
        final List<String> excludeFields = new ArrayList<String>(8);
        cl.bribetor.aim_manager.models.active_tracking.Order obj = null;
        if (update) {
            Table table = realm.getTable(cl.bribetor.aim_manager.models.active_tracking.Order.class);
            OrderColumnInfo columnInfo = (OrderColumnInfo) realm.getSchema().getColumnInfo(cl.bribetor.aim_manager.models.active_tracking.Order.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // json.isNull is also true when the key is absent. In that case, as for an explicit
            // JSON null, the lookup is skipped and rowIndex stays NO_MATCH, which sends control to
            // the create path.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads the thread-local context. The context is therefore
                // pointed at the found row just before construction and cleared in finally, so it
                // never stays set after this block, even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(cl.bribetor.aim_manager.models.active_tracking.Order.class), false, Collections.<String> emptyList());
                    obj = new io.realm.OrderRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no existing row matched. The excluded fields are
        // gathered first so that createObjectInternal receives them when it builds the new object.
        if (obj == null) {
            if (json.has("storeContact")) {
                excludeFields.add("storeContact");
            }
            if (json.has("shippingContact")) {
                excludeFields.add("shippingContact");
            }
            if (json.has("lineItems")) {
                excludeFields.add("lineItems");
            }
            if (json.has("currentState")) {
                excludeFields.add("currentState");
            }
            if (json.has("nextStates")) {
                excludeFields.add("nextStates");
            }
            if (json.has("pictures")) {
                excludeFields.add("pictures");
            }
            if (json.has("comments")) {
                excludeFields.add("comments");
            }
            if (json.has("orderStates")) {
                excludeFields.add("orderStates");
            }
            // A missing "id" key throws IllegalArgumentException. A present JSON null passes a
            // null key to createObjectInternal, and any other value is read as a long.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.OrderRealmProxy) realm.createObjectInternal(cl.bribetor.aim_manager.models.active_tracking.Order.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.OrderRealmProxy) realm.createObjectInternal(cl.bribetor.aim_manager.models.active_tracking.Order.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here the found-row and new-row cases are treated alike. Both objects have finished
        // construction, so every setter below takes its normal, validated path.
        final OrderRealmProxyInterface objProxy = (OrderRealmProxyInterface) obj;
        if (json.has("trackingId")) {
            if (json.isNull("trackingId")) {
                objProxy.realmSet$trackingId(null);
            } else {
                objProxy.realmSet$trackingId((String) json.getString("trackingId"));
            }
        }
        if (json.has("externalId")) {
            if (json.isNull("externalId")) {
                objProxy.realmSet$externalId(null);
            } else {
                objProxy.realmSet$externalId((String) json.getString("externalId"));
            }
        }
        // A nested storeContact object is created or updated first through ContactRealmProxy, and
        // the returned Contact is then linked. A JSON null clears the link.
        if (json.has("storeContact")) {
            if (json.isNull("storeContact")) {
                objProxy.realmSet$storeContact(null);
            } else {
                cl.bribetor.aim_manager.models.Contact storeContactObj = ContactRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("storeContact"), update);
                objProxy.realmSet$storeContact(storeContactObj);
            }
        }
        // Same handling as storeContact, applied to the shippingContact link.
        if (json.has("shippingContact")) {
            if (json.isNull("shippingContact")) {
                objProxy.realmSet$shippingContact(null);
            } else {
                cl.bribetor.aim_manager.models.Contact shippingContactObj = ContactRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("shippingContact"), update);
                objProxy.realmSet$shippingContact(shippingContactObj);
            }
        }
        // The managed list is cleared and refilled in JSON order, with each element built by
        // LineItemRealmProxy's JSON factory. realmGet$lineItems returns its cached instance, so
        // the repeated calls in the loop add to one list. An empty array leaves the list empty,
        // and a JSON null clears it through the setter.
        if (json.has("lineItems")) {
            if (json.isNull("lineItems")) {
                objProxy.realmSet$lineItems(null);
            } else {
                objProxy.realmGet$lineItems().clear();
                JSONArray array = json.getJSONArray("lineItems");
                for (int i = 0; i < array.length(); i++) {
                    cl.bribetor.aim_manager.models.active_tracking.LineItem item = LineItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$lineItems().add(item);
                }
            }
        }
        // Same as storeContact, but the nested object goes through OrderStateRealmProxy and fills
        // the currentState link.
        if (json.has("currentState")) {
            if (json.isNull("currentState")) {
                objProxy.realmSet$currentState(null);
            } else {
                cl.bribetor.aim_manager.models.active_tracking.OrderState currentStateObj = OrderStateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("currentState"), update);
                objProxy.realmSet$currentState(currentStateObj);
            }
        }
        // Same clear-and-refill as lineItems, with elements built by
        // OrderStateInterfaceRealmProxy.
        if (json.has("nextStates")) {
            if (json.isNull("nextStates")) {
                objProxy.realmSet$nextStates(null);
            } else {
                objProxy.realmGet$nextStates().clear();
                JSONArray array = json.getJSONArray("nextStates");
                for (int i = 0; i < array.length(); i++) {
                    cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface item = OrderStateInterfaceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$nextStates().add(item);
                }
            }
        }
        // start accepts a string, which is parsed by JsonUtils.stringToDate, or any other value
        // read as a long count of epoch milliseconds. For example, 1000 gives a Date one second
        // after the epoch.
        if (json.has("start")) {
            if (json.isNull("start")) {
                objProxy.realmSet$start(null);
            } else {
                Object timestamp = json.get("start");
                if (timestamp instanceof String) {
                    objProxy.realmSet$start(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$start(new Date(json.getLong("start")));
                }
            }
        }
        // queuedAt and deadline are stored as plain strings. json.getString copies the JSON text
        // without any date parsing.
        if (json.has("queuedAt")) {
            if (json.isNull("queuedAt")) {
                objProxy.realmSet$queuedAt(null);
            } else {
                objProxy.realmSet$queuedAt((String) json.getString("queuedAt"));
            }
        }
        if (json.has("deadline")) {
            if (json.isNull("deadline")) {
                objProxy.realmSet$deadline(null);
            } else {
                objProxy.realmSet$deadline((String) json.getString("deadline"));
            }
        }
        // responseTime is required, so a JSON null raises IllegalArgumentException instead of
        // being written. By then the fields handled above it have already been applied to the row.
        if (json.has("responseTime")) {
            if (json.isNull("responseTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'responseTime' to null.");
            } else {
                objProxy.realmSet$responseTime((long) json.getLong("responseTime"));
            }
        }
        // Same clear-and-refill as lineItems, with elements built by PictureRealmProxy.
        if (json.has("pictures")) {
            if (json.isNull("pictures")) {
                objProxy.realmSet$pictures(null);
            } else {
                objProxy.realmGet$pictures().clear();
                JSONArray array = json.getJSONArray("pictures");
                for (int i = 0; i < array.length(); i++) {
                    cl.bribetor.aim_manager.models.Picture item = PictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$pictures().add(item);
                }
            }
        }
        // Same clear-and-refill as lineItems, with elements built by CommentRealmProxy.
        if (json.has("comments")) {
            if (json.isNull("comments")) {
                objProxy.realmSet$comments(null);
            } else {
                objProxy.realmGet$comments().clear();
                JSONArray array = json.getJSONArray("comments");
                for (int i = 0; i < array.length(); i++) {
                    cl.bribetor.aim_manager.models.Comment item = CommentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$comments().add(item);
                }
            }
        }
        // Same clear-and-refill as lineItems, with elements built by OrderStateRealmProxy, the
        // same factory used for currentState.
        if (json.has("orderStates")) {
            if (json.isNull("orderStates")) {
                objProxy.realmSet$orderStates(null);
            } else {
                objProxy.realmGet$orderStates().clear();
                JSONArray array = json.getJSONArray("orderStates");
                for (int i = 0; i < array.length(); i++) {
                    cl.bribetor.aim_manager.models.active_tracking.OrderState item = OrderStateRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$orderStates().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged Order, then copies it into the realm in one
     * step. Unlike the JSONObject variant it never looks up an existing row. Because obj is a
     * plain Order, each realmSet$ call here runs on the model itself, not on this proxy. Unknown
     * keys are skipped. The id must appear and be non-null, or IllegalArgumentException is thrown.
     */
    @SuppressWarnings("cast")
    public static cl.bribetor.aim_manager.models.active_tracking.Order createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        cl.bribetor.aim_manager.models.active_tracking.Order obj = new cl.bribetor.aim_manager.models.active_tracking.Order();
        final OrderRealmProxyInterface objProxy = (OrderRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null id is consumed with skipValue before the exception is thrown, so the
                // reader has already moved past that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                // Set only after a non-null id was read. The flag is checked once the whole object
                // has been consumed.
                jsonHasPrimaryKey = true;
            } else if (name.equals("trackingId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trackingId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trackingId(null);
                }
            } else if (name.equals("externalId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$externalId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$externalId(null);
                }
            } else if (name.equals("storeContact")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$storeContact(null);
                } else {
                    // The nested object is read from the same reader, which leaves the reader
                    // positioned after the Contact before the next key is read.
                    cl.bribetor.aim_manager.models.Contact storeContactObj = ContactRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$storeContact(storeContactObj);
                }
            } else if (name.equals("shippingContact")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$shippingContact(null);
                } else {
                    cl.bribetor.aim_manager.models.Contact shippingContactObj = ContactRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$shippingContact(shippingContactObj);
                }
            } else if (name.equals("lineItems")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$lineItems(null);
                } else {
                    // A fresh empty list is installed before the array is read, so the following
                    // adds always have a list to go into. Elements are read until hasNext reports
                    // the end of the array, and endArray then consumes the closing bracket.
                    objProxy.realmSet$lineItems(new RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        cl.bribetor.aim_manager.models.active_tracking.LineItem item = LineItemRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$lineItems().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("currentState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$currentState(null);
                } else {
                    cl.bribetor.aim_manager.models.active_tracking.OrderState currentStateObj = OrderStateRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$currentState(currentStateObj);
                }
            } else if (name.equals("nextStates")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$nextStates(null);
                } else {
                    objProxy.realmSet$nextStates(new RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface item = OrderStateInterfaceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$nextStates().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("start")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$start(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$start(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$start((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("queuedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$queuedAt((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$queuedAt(null);
                }
            } else if (name.equals("deadline")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deadline((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deadline(null);
                }
            } else if (name.equals("responseTime")) {
                // responseTime is required. A null is skipped and then rejected, as for id.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'responseTime' to null.");
                } else {
                    objProxy.realmSet$responseTime((long) reader.nextLong());
                }
            } else if (name.equals("pictures")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pictures(null);
                } else {
                    objProxy.realmSet$pictures(new RealmList<cl.bribetor.aim_manager.models.Picture>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        cl.bribetor.aim_manager.models.Picture item = PictureRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$pictures().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("comments")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$comments(null);
                } else {
                    objProxy.realmSet$comments(new RealmList<cl.bribetor.aim_manager.models.Comment>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        cl.bribetor.aim_manager.models.Comment item = CommentRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$comments().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("orderStates")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$orderStates(null);
                } else {
                    objProxy.realmSet$orderStates(new RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        cl.bribetor.aim_manager.models.active_tracking.OrderState item = OrderStateRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$orderStates().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // An unknown name is skipped along with its whole value, including nested objects
                // or arrays, so parsing resumes at the next key.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary key check runs only after endObject, so it fires for an object that omits
        // "id" entirely. An explicit null id has already thrown inside the loop.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The values collected on the plain Order, including any nested objects, become managed
        // data only here.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying an Order into this realm. An object already managed by a realm with
     * the same path is returned unchanged. A managed object from another thread is rejected, and
     * an object already in the cache returns its earlier result. With update set, an existing row
     * with the same id is wrapped and overwritten by update. Otherwise copy creates a new row.
     */
    public static cl.bribetor.aim_manager.models.active_tracking.Order copyOrUpdate(Realm realm, cl.bribetor.aim_manager.models.active_tracking.Order object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = (proxy.realmGet$proxyState().getRealm$realm());
                // The thread check comes before the path comparison, so an object from another
                // thread throws even when it lives in the same realm file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for the whole operation. An
        // Order reached twice through links is therefore copied once, and reference cycles end.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (cl.bribetor.aim_manager.models.active_tracking.Order) cachedRealmObject;
        }
        cl.bribetor.aim_manager.models.active_tracking.Order realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(cl.bribetor.aim_manager.models.active_tracking.Order.class);
            long pkColumnIndex = ((OrderColumnInfo) realm.getSchema().getColumnInfo(cl.bribetor.aim_manager.models.active_tracking.Order.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // id is a primitive long, so the boxed value is never null and the lookup always runs.
            Object primaryKeyValue = ((OrderRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = table.findFirstLong(pkColumnIndex, ((OrderRealmProxyInterface) object).realmGet$id());
            }
            // No row with that id, so the update falls back to copy, which creates the row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // As in the JSON factory, the context is set around the constructor and
                    // cleared in finally. The wrapper is cached before update runs, so links that
                    // lead back to this Order resolve to it instead of recursing.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(cl.bribetor.aim_manager.models.active_tracking.Order.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.OrderRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // copy still receives the original update flag and passes it to the linked classes, so
        // their rows can be updated even when this Order is new.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source id and copies every field over. Links and list items
     * are resolved through the cache first and otherwise through the target class's copyOrUpdate.
     * A source already present in the cache returns its earlier result without a new row.
     */
    public static cl.bribetor.aim_manager.models.active_tracking.Order copy(Realm realm, cl.bribetor.aim_manager.models.active_tracking.Order newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (cl.bribetor.aim_manager.models.active_tracking.Order) cachedRealmObject;
        }

        // default values are rejected when creating the object
        cl.bribetor.aim_manager.models.active_tracking.Order realmObject = realm.createObjectInternal(cl.bribetor.aim_manager.models.active_tracking.Order.class, ((OrderRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Caching right after createObjectInternal, before any link is followed, lets a cycle that
        // returns to this source reuse the new object instead of creating a second row with the
        // same id.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((OrderRealmProxyInterface) realmObject).realmSet$trackingId(((OrderRealmProxyInterface) newObject).realmGet$trackingId());
        ((OrderRealmProxyInterface) realmObject).realmSet$externalId(((OrderRealmProxyInterface) newObject).realmGet$externalId());

        // Single links: null is written as null. A source already handled during this operation is
        // reused from the cache, and otherwise ContactRealmProxy.copyOrUpdate produces the managed
        // Contact with the same update flag.
        cl.bribetor.aim_manager.models.Contact storeContactObj = ((OrderRealmProxyInterface) newObject).realmGet$storeContact();
        if (storeContactObj == null) {
            ((OrderRealmProxyInterface) realmObject).realmSet$storeContact(null);
        } else {
            cl.bribetor.aim_manager.models.Contact cacheStoreContact = (cl.bribetor.aim_manager.models.Contact) cache.get(storeContactObj);
            if (cacheStoreContact != null) {
                ((OrderRealmProxyInterface) realmObject).realmSet$storeContact(cacheStoreContact);
            } else {
                ((OrderRealmProxyInterface) realmObject).realmSet$storeContact(ContactRealmProxy.copyOrUpdate(realm, storeContactObj, update, cache));
            }
        }

        // Same resolution as storeContact, applied to shippingContact. If both fields hold the
        // same Contact, the cache makes them link to one row.
        cl.bribetor.aim_manager.models.Contact shippingContactObj = ((OrderRealmProxyInterface) newObject).realmGet$shippingContact();
        if (shippingContactObj == null) {
            ((OrderRealmProxyInterface) realmObject).realmSet$shippingContact(null);
        } else {
            cl.bribetor.aim_manager.models.Contact cacheShippingContact = (cl.bribetor.aim_manager.models.Contact) cache.get(shippingContactObj);
            if (cacheShippingContact != null) {
                ((OrderRealmProxyInterface) realmObject).realmSet$shippingContact(cacheShippingContact);
            } else {
                ((OrderRealmProxyInterface) realmObject).realmSet$shippingContact(ContactRealmProxy.copyOrUpdate(realm, shippingContactObj, update, cache));
            }
        }

        // A null source list leaves the new row's list untouched. Otherwise the managed list is
        // cleared and refilled in source order, taking each element from the cache or from
        // LineItemRealmProxy.copyOrUpdate.
        RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> lineItemsList = ((OrderRealmProxyInterface) newObject).realmGet$lineItems();
        if (lineItemsList != null) {
            RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> lineItemsRealmList = ((OrderRealmProxyInterface) realmObject).realmGet$lineItems();
            lineItemsRealmList.clear();
            for (int i = 0; i < lineItemsList.size(); i++) {
                cl.bribetor.aim_manager.models.active_tracking.LineItem lineItemsItem = lineItemsList.get(i);
                cl.bribetor.aim_manager.models.active_tracking.LineItem cachelineItems = (cl.bribetor.aim_manager.models.active_tracking.LineItem) cache.get(lineItemsItem);
                if (cachelineItems != null) {
                    lineItemsRealmList.add(cachelineItems);
                } else {
                    lineItemsRealmList.add(LineItemRealmProxy.copyOrUpdate(realm, lineItemsItem, update, cache));
                }
            }
        }

        // Same cache-then-copyOrUpdate resolution for the currentState link, through
        // OrderStateRealmProxy.
        cl.bribetor.aim_manager.models.active_tracking.OrderState currentStateObj = ((OrderRealmProxyInterface) newObject).realmGet$currentState();
        if (currentStateObj == null) {
            ((OrderRealmProxyInterface) realmObject).realmSet$currentState(null);
        } else {
            cl.bribetor.aim_manager.models.active_tracking.OrderState cacheCurrentState = (cl.bribetor.aim_manager.models.active_tracking.OrderState) cache.get(currentStateObj);
            if (cacheCurrentState != null) {
                ((OrderRealmProxyInterface) realmObject).realmSet$currentState(cacheCurrentState);
            } else {
                ((OrderRealmProxyInterface) realmObject).realmSet$currentState(OrderStateRealmProxy.copyOrUpdate(realm, currentStateObj, update, cache));
            }
        }

        // Same clear-and-refill as lineItems for nextStates, through
        // OrderStateInterfaceRealmProxy.
        RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> nextStatesList = ((OrderRealmProxyInterface) newObject).realmGet$nextStates();
        if (nextStatesList != null) {
            RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> nextStatesRealmList = ((OrderRealmProxyInterface) realmObject).realmGet$nextStates();
            nextStatesRealmList.clear();
            for (int i = 0; i < nextStatesList.size(); i++) {
                cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface nextStatesItem = nextStatesList.get(i);
                cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface cachenextStates = (cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface) cache.get(nextStatesItem);
                if (cachenextStates != null) {
                    nextStatesRealmList.add(cachenextStates);
                } else {
                    nextStatesRealmList.add(OrderStateInterfaceRealmProxy.copyOrUpdate(realm, nextStatesItem, update, cache));
                }
            }
        }

        ((OrderRealmProxyInterface) realmObject).realmSet$start(((OrderRealmProxyInterface) newObject).realmGet$start());
        ((OrderRealmProxyInterface) realmObject).realmSet$queuedAt(((OrderRealmProxyInterface) newObject).realmGet$queuedAt());
        ((OrderRealmProxyInterface) realmObject).realmSet$deadline(((OrderRealmProxyInterface) newObject).realmGet$deadline());
        ((OrderRealmProxyInterface) realmObject).realmSet$responseTime(((OrderRealmProxyInterface) newObject).realmGet$responseTime());

        // The value fields start, queuedAt, deadline and responseTime have been copied as plain
        // values just above. The remaining lists follow the lineItems pattern, starting with
        // pictures.
        RealmList<cl.bribetor.aim_manager.models.Picture> picturesList = ((OrderRealmProxyInterface) newObject).realmGet$pictures();
        if (picturesList != null) {
            RealmList<cl.bribetor.aim_manager.models.Picture> picturesRealmList = ((OrderRealmProxyInterface) realmObject).realmGet$pictures();
            picturesRealmList.clear();
            for (int i = 0; i < picturesList.size(); i++) {
                cl.bribetor.aim_manager.models.Picture picturesItem = picturesList.get(i);
                cl.bribetor.aim_manager.models.Picture cachepictures = (cl.bribetor.aim_manager.models.Picture) cache.get(picturesItem);
                if (cachepictures != null) {
                    picturesRealmList.add(cachepictures);
                } else {
                    picturesRealmList.add(PictureRealmProxy.copyOrUpdate(realm, picturesItem, update, cache));
                }
            }
        }

        // Same clear-and-refill for comments, through CommentRealmProxy.
        RealmList<cl.bribetor.aim_manager.models.Comment> commentsList = ((OrderRealmProxyInterface) newObject).realmGet$comments();
        if (commentsList != null) {
            RealmList<cl.bribetor.aim_manager.models.Comment> commentsRealmList = ((OrderRealmProxyInterface) realmObject).realmGet$comments();
            commentsRealmList.clear();
            for (int i = 0; i < commentsList.size(); i++) {
                cl.bribetor.aim_manager.models.Comment commentsItem = commentsList.get(i);
                cl.bribetor.aim_manager.models.Comment cachecomments = (cl.bribetor.aim_manager.models.Comment) cache.get(commentsItem);
                if (cachecomments != null) {
                    commentsRealmList.add(cachecomments);
                } else {
                    commentsRealmList.add(CommentRealmProxy.copyOrUpdate(realm, commentsItem, update, cache));
                }
            }
        }

        // Same clear-and-refill for orderStates. An OrderState shared with currentState resolves
        // through the cache to one managed row.
        RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> orderStatesList = ((OrderRealmProxyInterface) newObject).realmGet$orderStates();
        if (orderStatesList != null) {
            RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> orderStatesRealmList = ((OrderRealmProxyInterface) realmObject).realmGet$orderStates();
            orderStatesRealmList.clear();
            for (int i = 0; i < orderStatesList.size(); i++) {
                cl.bribetor.aim_manager.models.active_tracking.OrderState orderStatesItem = orderStatesList.get(i);
                cl.bribetor.aim_manager.models.active_tracking.OrderState cacheorderStates = (cl.bribetor.aim_manager.models.active_tracking.OrderState) cache.get(orderStatesItem);
                if (cacheorderStates != null) {
                    orderStatesRealmList.add(cacheorderStates);
                } else {
                    orderStatesRealmList.add(OrderStateRealmProxy.copyOrUpdate(realm, orderStatesItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Writes one unmanaged Order straight through native table calls, without building a proxy,
     * and returns its row index. An object already managed by this realm just returns its existing
     * index. A row with the same id triggers the duplicate primary key error. Null source values
     * are not written, so those columns stay as createRowWithPrimaryKey made them. Linked objects
     * are inserted recursively unless the cache already maps them to a row.
     */
    public static long insert(Realm realm, cl.bribetor.aim_manager.models.active_tracking.Order object, Map<RealmModel,Long> cache) {
        // Membership is decided by realm path alone. A managed object from another realm file
        // falls through and is inserted as new data.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(cl.bribetor.aim_manager.models.active_tracking.Order.class);
        // The native pointer lets the column writes below call Table's static native setters
        // directly.
        long tableNativePtr = table.getNativePtr();
        OrderColumnInfo columnInfo = (OrderColumnInfo) realm.getSchema().getColumnInfo(cl.bribetor.aim_manager.models.active_tracking.Order.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((OrderRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            // Searches the primary key column for the id. NO_MATCH means the id is not yet used.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderRealmProxyInterface) object).realmGet$id());
        } else {
            // insert never overwrites, so a found id goes to
            // Table.throwDuplicatePrimaryKeyException instead of being written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before links are followed, so a link leading back to this Order
        // receives this row index instead of causing a second insert.
        cache.put(object, rowIndex);
        String realmGet$trackingId = ((OrderRealmProxyInterface)object).realmGet$trackingId();
        if (realmGet$trackingId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackingIdIndex, rowIndex, realmGet$trackingId, false);
        }
        String realmGet$externalId = ((OrderRealmProxyInterface)object).realmGet$externalId();
        if (realmGet$externalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalIdIndex, rowIndex, realmGet$externalId, false);
        }

        cl.bribetor.aim_manager.models.Contact storeContactObj = ((OrderRealmProxyInterface)object).realmGet$storeContact();
        if (storeContactObj != null) {
            // cache.get returns the row index of a Contact already inserted during this operation.
            // Only otherwise is the Contact inserted; the index is then written as the link.
            Long cachestoreContact = cache.get(storeContactObj);
            if (cachestoreContact == null) {
                cachestoreContact = ContactRealmProxy.insert(realm, storeContactObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeContactIndex, rowIndex, cachestoreContact, false);
        }

        cl.bribetor.aim_manager.models.Contact shippingContactObj = ((OrderRealmProxyInterface)object).realmGet$shippingContact();
        if (shippingContactObj != null) {
            Long cacheshippingContact = cache.get(shippingContactObj);
            if (cacheshippingContact == null) {
                cacheshippingContact = ContactRealmProxy.insert(realm, shippingContactObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.shippingContactIndex, rowIndex, cacheshippingContact, false);
        }

        RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> lineItemsList = ((OrderRealmProxyInterface) object).realmGet$lineItems();
        if (lineItemsList != null) {
            // The list of the new row is filled by appending in source order, with no removeAll
            // beforehand. Each element's row index comes from the cache or from a recursive
            // insert.
            OsList lineItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lineItemsIndex);
            for (cl.bribetor.aim_manager.models.active_tracking.LineItem lineItemsItem : lineItemsList) {
                Long cacheItemIndexlineItems = cache.get(lineItemsItem);
                if (cacheItemIndexlineItems == null) {
                    cacheItemIndexlineItems = LineItemRealmProxy.insert(realm, lineItemsItem, cache);
                }
                lineItemsOsList.addRow(cacheItemIndexlineItems);
            }
        }

        // Same cache-or-insert resolution as the contacts, linking the currentState row.
        cl.bribetor.aim_manager.models.active_tracking.OrderState currentStateObj = ((OrderRealmProxyInterface)object).realmGet$currentState();
        if (currentStateObj != null) {
            Long cachecurrentState = cache.get(currentStateObj);
            if (cachecurrentState == null) {
                cachecurrentState = OrderStateRealmProxy.insert(realm, currentStateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.currentStateIndex, rowIndex, cachecurrentState, false);
        }

        // Same append-in-order filling as lineItems for nextStates.
        RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> nextStatesList = ((OrderRealmProxyInterface) object).realmGet$nextStates();
        if (nextStatesList != null) {
            OsList nextStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.nextStatesIndex);
            for (cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface nextStatesItem : nextStatesList) {
                Long cacheItemIndexnextStates = cache.get(nextStatesItem);
                if (cacheItemIndexnextStates == null) {
                    cacheItemIndexnextStates = OrderStateInterfaceRealmProxy.insert(realm, nextStatesItem, cache);
                }
                nextStatesOsList.addRow(cacheItemIndexnextStates);
            }
        }

        java.util.Date realmGet$start = ((OrderRealmProxyInterface)object).realmGet$start();
        if (realmGet$start != null) {
            // Dates are stored through nativeSetTimestamp as milliseconds from getTime(). For
            // example, a Date at 1500 ms is written as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startIndex, rowIndex, realmGet$start.getTime(), false);
        }
        String realmGet$queuedAt = ((OrderRealmProxyInterface)object).realmGet$queuedAt();
        if (realmGet$queuedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.queuedAtIndex, rowIndex, realmGet$queuedAt, false);
        }
        String realmGet$deadline = ((OrderRealmProxyInterface)object).realmGet$deadline();
        if (realmGet$deadline != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deadlineIndex, rowIndex, realmGet$deadline, false);
        }
        // responseTime is primitive and is always written, 0 included.
        Table.nativeSetLong(tableNativePtr, columnInfo.responseTimeIndex, rowIndex, ((OrderRealmProxyInterface)object).realmGet$responseTime(), false);

        // pictures, comments and orderStates below follow the lineItems pattern, each resolving
        // elements through its own class's insert.
        RealmList<cl.bribetor.aim_manager.models.Picture> picturesList = ((OrderRealmProxyInterface) object).realmGet$pictures();
        if (picturesList != null) {
            OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
            for (cl.bribetor.aim_manager.models.Picture picturesItem : picturesList) {
                Long cacheItemIndexpictures = cache.get(picturesItem);
                if (cacheItemIndexpictures == null) {
                    cacheItemIndexpictures = PictureRealmProxy.insert(realm, picturesItem, cache);
                }
                picturesOsList.addRow(cacheItemIndexpictures);
            }
        }

        RealmList<cl.bribetor.aim_manager.models.Comment> commentsList = ((OrderRealmProxyInterface) object).realmGet$comments();
        if (commentsList != null) {
            OsList commentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.commentsIndex);
            for (cl.bribetor.aim_manager.models.Comment commentsItem : commentsList) {
                Long cacheItemIndexcomments = cache.get(commentsItem);
                if (cacheItemIndexcomments == null) {
                    cacheItemIndexcomments = CommentRealmProxy.insert(realm, commentsItem, cache);
                }
                commentsOsList.addRow(cacheItemIndexcomments);
            }
        }

        RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> orderStatesList = ((OrderRealmProxyInterface) object).realmGet$orderStates();
        if (orderStatesList != null) {
            OsList orderStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderStatesIndex);
            for (cl.bribetor.aim_manager.models.active_tracking.OrderState orderStatesItem : orderStatesList) {
                Long cacheItemIndexorderStates = cache.get(orderStatesItem);
                if (cacheItemIndexorderStates == null) {
                    cacheItemIndexorderStates = OrderStateRealmProxy.insert(realm, orderStatesItem, cache);
                }
                orderStatesOsList.addRow(cacheItemIndexorderStates);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, native pointer and column info are fetched once and reused
     * for every object. Objects already in the cache are skipped, so duplicates in the iterator,
     * or objects already inserted as links of earlier ones, are written once. Managed objects of
     * this realm are only recorded in the cache with their row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(cl.bribetor.aim_manager.models.active_tracking.Order.class);
        long tableNativePtr = table.getNativePtr();
        OrderColumnInfo columnInfo = (OrderColumnInfo) realm.getSchema().getColumnInfo(cl.bribetor.aim_manager.models.active_tracking.Order.class);
        long pkColumnIndex = columnInfo.idIndex;
        cl.bribetor.aim_manager.models.active_tracking.Order object = null;
        while (objects.hasNext()) {
            object = (cl.bribetor.aim_manager.models.active_tracking.Order) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing index lets later objects in the iterator link to this
                    // one without inserting it again.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((OrderRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderRealmProxyInterface) object).realmGet$id());
                } else {
                    // As in the single insert, an id already in the table is reported as a
                    // duplicate rather than overwritten.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Caching before the fields are written serves the same purpose as in the single
                // insert: links back to this object find its row.
                cache.put(object, rowIndex);
                String realmGet$trackingId = ((OrderRealmProxyInterface) object).realmGet$trackingId();
                if (realmGet$trackingId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trackingIdIndex, rowIndex, realmGet$trackingId, false);
                }
                String realmGet$externalId = ((OrderRealmProxyInterface) object).realmGet$externalId();
                if (realmGet$externalId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.externalIdIndex, rowIndex, realmGet$externalId, false);
                }

                cl.bribetor.aim_manager.models.Contact storeContactObj = ((OrderRealmProxyInterface) object).realmGet$storeContact();
                if (storeContactObj != null) {
                    Long cachestoreContact = cache.get(storeContactObj);
                    if (cachestoreContact == null) {
                        cachestoreContact = ContactRealmProxy.insert(realm, storeContactObj, cache);
                    }
                    // Links here go through table.setLink on the Table object, with the same
                    // column, row and target index that the single insert passes to nativeSetLink.
                    table.setLink(columnInfo.storeContactIndex, rowIndex, cachestoreContact, false);
                }

                cl.bribetor.aim_manager.models.Contact shippingContactObj = ((OrderRealmProxyInterface) object).realmGet$shippingContact();
                if (shippingContactObj != null) {
                    Long cacheshippingContact = cache.get(shippingContactObj);
                    if (cacheshippingContact == null) {
                        cacheshippingContact = ContactRealmProxy.insert(realm, shippingContactObj, cache);
                    }
                    table.setLink(columnInfo.shippingContactIndex, rowIndex, cacheshippingContact, false);
                }

                RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> lineItemsList = ((OrderRealmProxyInterface) object).realmGet$lineItems();
                if (lineItemsList != null) {
                    // Each list is appended in source order, as in the single insert, with
                    // elements resolved through the cache or a recursive insert.
                    OsList lineItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lineItemsIndex);
                    for (cl.bribetor.aim_manager.models.active_tracking.LineItem lineItemsItem : lineItemsList) {
                        Long cacheItemIndexlineItems = cache.get(lineItemsItem);
                        if (cacheItemIndexlineItems == null) {
                            cacheItemIndexlineItems = LineItemRealmProxy.insert(realm, lineItemsItem, cache);
                        }
                        lineItemsOsList.addRow(cacheItemIndexlineItems);
                    }
                }

                cl.bribetor.aim_manager.models.active_tracking.OrderState currentStateObj = ((OrderRealmProxyInterface) object).realmGet$currentState();
                if (currentStateObj != null) {
                    Long cachecurrentState = cache.get(currentStateObj);
                    if (cachecurrentState == null) {
                        cachecurrentState = OrderStateRealmProxy.insert(realm, currentStateObj, cache);
                    }
                    table.setLink(columnInfo.currentStateIndex, rowIndex, cachecurrentState, false);
                }

                RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> nextStatesList = ((OrderRealmProxyInterface) object).realmGet$nextStates();
                if (nextStatesList != null) {
                    OsList nextStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.nextStatesIndex);
                    for (cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface nextStatesItem : nextStatesList) {
                        Long cacheItemIndexnextStates = cache.get(nextStatesItem);
                        if (cacheItemIndexnextStates == null) {
                            cacheItemIndexnextStates = OrderStateInterfaceRealmProxy.insert(realm, nextStatesItem, cache);
                        }
                        nextStatesOsList.addRow(cacheItemIndexnextStates);
                    }
                }

                java.util.Date realmGet$start = ((OrderRealmProxyInterface) object).realmGet$start();
                if (realmGet$start != null) {
                    // Timestamps, strings and responseTime are written exactly as in the single
                    // insert, skipping null values.
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.startIndex, rowIndex, realmGet$start.getTime(), false);
                }
                String realmGet$queuedAt = ((OrderRealmProxyInterface) object).realmGet$queuedAt();
                if (realmGet$queuedAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.queuedAtIndex, rowIndex, realmGet$queuedAt, false);
                }
                String realmGet$deadline = ((OrderRealmProxyInterface) object).realmGet$deadline();
                if (realmGet$deadline != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deadlineIndex, rowIndex, realmGet$deadline, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.responseTimeIndex, rowIndex, ((OrderRealmProxyInterface) object).realmGet$responseTime(), false);

                RealmList<cl.bribetor.aim_manager.models.Picture> picturesList = ((OrderRealmProxyInterface) object).realmGet$pictures();
                if (picturesList != null) {
                    OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
                    for (cl.bribetor.aim_manager.models.Picture picturesItem : picturesList) {
                        Long cacheItemIndexpictures = cache.get(picturesItem);
                        if (cacheItemIndexpictures == null) {
                            cacheItemIndexpictures = PictureRealmProxy.insert(realm, picturesItem, cache);
                        }
                        picturesOsList.addRow(cacheItemIndexpictures);
                    }
                }

                RealmList<cl.bribetor.aim_manager.models.Comment> commentsList = ((OrderRealmProxyInterface) object).realmGet$comments();
                if (commentsList != null) {
                    OsList commentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.commentsIndex);
                    for (cl.bribetor.aim_manager.models.Comment commentsItem : commentsList) {
                        Long cacheItemIndexcomments = cache.get(commentsItem);
                        if (cacheItemIndexcomments == null) {
                            cacheItemIndexcomments = CommentRealmProxy.insert(realm, commentsItem, cache);
                        }
                        commentsOsList.addRow(cacheItemIndexcomments);
                    }
                }

                RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> orderStatesList = ((OrderRealmProxyInterface) object).realmGet$orderStates();
                if (orderStatesList != null) {
                    OsList orderStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderStatesIndex);
                    for (cl.bribetor.aim_manager.models.active_tracking.OrderState orderStatesItem : orderStatesList) {
                        Long cacheItemIndexorderStates = cache.get(orderStatesItem);
                        if (cacheItemIndexorderStates == null) {
                            cacheItemIndexorderStates = OrderStateRealmProxy.insert(realm, orderStatesItem, cache);
                        }
                        orderStatesOsList.addRow(cacheItemIndexorderStates);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and every column is overwritten.
     * Null values clear their column, null links are nullified, and lists are brought into line
     * with the source. Linked objects recurse through insertOrUpdate, so they are updated too. The
     * return value is the row index, whether the row is new or reused.
     */
    public static long insertOrUpdate(Realm realm, cl.bribetor.aim_manager.models.active_tracking.Order object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(cl.bribetor.aim_manager.models.active_tracking.Order.class);
        long tableNativePtr = table.getNativePtr();
        OrderColumnInfo columnInfo = (OrderColumnInfo) realm.getSchema().getColumnInfo(cl.bribetor.aim_manager.models.active_tracking.Order.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((OrderRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderRealmProxyInterface) object).realmGet$id());
        }
        // Unlike insert there is no duplicate branch: a matching row is simply reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderRealmProxyInterface) object).realmGet$id());
        }
        // Caching before the fields are written lets a link back to this Order reuse this row
        // instead of recursing.
        cache.put(object, rowIndex);
        String realmGet$trackingId = ((OrderRealmProxyInterface)object).realmGet$trackingId();
        if (realmGet$trackingId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trackingIdIndex, rowIndex, realmGet$trackingId, false);
        } else {
            // Explicit nulling is what makes this an overwrite: an existing row would otherwise
            // keep its old value. insert can skip this step because its row is new.
            Table.nativeSetNull(tableNativePtr, columnInfo.trackingIdIndex, rowIndex, false);
        }
        String realmGet$externalId = ((OrderRealmProxyInterface)object).realmGet$externalId();
        if (realmGet$externalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalIdIndex, rowIndex, realmGet$externalId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalIdIndex, rowIndex, false);
        }

        cl.bribetor.aim_manager.models.Contact storeContactObj = ((OrderRealmProxyInterface)object).realmGet$storeContact();
        if (storeContactObj != null) {
            Long cachestoreContact = cache.get(storeContactObj);
            if (cachestoreContact == null) {
                cachestoreContact = ContactRealmProxy.insertOrUpdate(realm, storeContactObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeContactIndex, rowIndex, cachestoreContact, false);
        } else {
            // A missing source link clears any link the row held before.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeContactIndex, rowIndex);
        }

        cl.bribetor.aim_manager.models.Contact shippingContactObj = ((OrderRealmProxyInterface)object).realmGet$shippingContact();
        if (shippingContactObj != null) {
            Long cacheshippingContact = cache.get(shippingContactObj);
            if (cacheshippingContact == null) {
                cacheshippingContact = ContactRealmProxy.insertOrUpdate(realm, shippingContactObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.shippingContactIndex, rowIndex, cacheshippingContact, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.shippingContactIndex, rowIndex);
        }

        // The backing list is opened before the source is read so its current size can be
        // compared. With equal sizes, each position is replaced with setRow. Otherwise the list is
        // emptied and, if the source is not null, refilled with addRow. Example: stored rows [5,
        // 7] with source items mapping to rows 9 and 7 gives setRow(0, 9) and setRow(1, 7); three
        // source items give removeAll and three addRow calls.
        OsList lineItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lineItemsIndex);
        RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> lineItemsList = ((OrderRealmProxyInterface) object).realmGet$lineItems();
        if (lineItemsList != null && lineItemsList.size() == lineItemsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = lineItemsList.size();
            for (int i = 0; i < objects; i++) {
                cl.bribetor.aim_manager.models.active_tracking.LineItem lineItemsItem = lineItemsList.get(i);
                Long cacheItemIndexlineItems = cache.get(lineItemsItem);
                if (cacheItemIndexlineItems == null) {
                    cacheItemIndexlineItems = LineItemRealmProxy.insertOrUpdate(realm, lineItemsItem, cache);
                }
                lineItemsOsList.setRow(i, cacheItemIndexlineItems);
            }
        } else {
            // A null source list ends with an empty backing list, not an untouched one.
            lineItemsOsList.removeAll();
            if (lineItemsList != null) {
                for (cl.bribetor.aim_manager.models.active_tracking.LineItem lineItemsItem : lineItemsList) {
                    Long cacheItemIndexlineItems = cache.get(lineItemsItem);
                    if (cacheItemIndexlineItems == null) {
                        cacheItemIndexlineItems = LineItemRealmProxy.insertOrUpdate(realm, lineItemsItem, cache);
                    }
                    lineItemsOsList.addRow(cacheItemIndexlineItems);
                }
            }
        }

        // Same overwrite rule as the contact links, applied to currentState.
        cl.bribetor.aim_manager.models.active_tracking.OrderState currentStateObj = ((OrderRealmProxyInterface)object).realmGet$currentState();
        if (currentStateObj != null) {
            Long cachecurrentState = cache.get(currentStateObj);
            if (cachecurrentState == null) {
                cachecurrentState = OrderStateRealmProxy.insertOrUpdate(realm, currentStateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.currentStateIndex, rowIndex, cachecurrentState, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.currentStateIndex, rowIndex);
        }

        // Same size comparison and set/replace strategy as lineItems, applied to nextStates.
        OsList nextStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.nextStatesIndex);
        RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> nextStatesList = ((OrderRealmProxyInterface) object).realmGet$nextStates();
        if (nextStatesList != null && nextStatesList.size() == nextStatesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = nextStatesList.size();
            for (int i = 0; i < objects; i++) {
                cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface nextStatesItem = nextStatesList.get(i);
                Long cacheItemIndexnextStates = cache.get(nextStatesItem);
                if (cacheItemIndexnextStates == null) {
                    cacheItemIndexnextStates = OrderStateInterfaceRealmProxy.insertOrUpdate(realm, nextStatesItem, cache);
                }
                nextStatesOsList.setRow(i, cacheItemIndexnextStates);
            }
        } else {
            nextStatesOsList.removeAll();
            if (nextStatesList != null) {
                for (cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface nextStatesItem : nextStatesList) {
                    Long cacheItemIndexnextStates = cache.get(nextStatesItem);
                    if (cacheItemIndexnextStates == null) {
                        cacheItemIndexnextStates = OrderStateInterfaceRealmProxy.insertOrUpdate(realm, nextStatesItem, cache);
                    }
                    nextStatesOsList.addRow(cacheItemIndexnextStates);
                }
            }
        }

        java.util.Date realmGet$start = ((OrderRealmProxyInterface)object).realmGet$start();
        if (realmGet$start != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startIndex, rowIndex, realmGet$start.getTime(), false);
        } else {
            // A null start clears the timestamp. The value fields below use the same rule, while
            // responseTime is always written.
            Table.nativeSetNull(tableNativePtr, columnInfo.startIndex, rowIndex, false);
        }
        String realmGet$queuedAt = ((OrderRealmProxyInterface)object).realmGet$queuedAt();
        if (realmGet$queuedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.queuedAtIndex, rowIndex, realmGet$queuedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.queuedAtIndex, rowIndex, false);
        }
        String realmGet$deadline = ((OrderRealmProxyInterface)object).realmGet$deadline();
        if (realmGet$deadline != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deadlineIndex, rowIndex, realmGet$deadline, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deadlineIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.responseTimeIndex, rowIndex, ((OrderRealmProxyInterface)object).realmGet$responseTime(), false);

        // pictures, comments and orderStates repeat the lineItems strategy, each resolving
        // elements through its own class's insertOrUpdate.
        OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
        RealmList<cl.bribetor.aim_manager.models.Picture> picturesList = ((OrderRealmProxyInterface) object).realmGet$pictures();
        if (picturesList != null && picturesList.size() == picturesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = picturesList.size();
            for (int i = 0; i < objects; i++) {
                cl.bribetor.aim_manager.models.Picture picturesItem = picturesList.get(i);
                Long cacheItemIndexpictures = cache.get(picturesItem);
                if (cacheItemIndexpictures == null) {
                    cacheItemIndexpictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                }
                picturesOsList.setRow(i, cacheItemIndexpictures);
            }
        } else {
            picturesOsList.removeAll();
            if (picturesList != null) {
                for (cl.bribetor.aim_manager.models.Picture picturesItem : picturesList) {
                    Long cacheItemIndexpictures = cache.get(picturesItem);
                    if (cacheItemIndexpictures == null) {
                        cacheItemIndexpictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                    }
                    picturesOsList.addRow(cacheItemIndexpictures);
                }
            }
        }

        OsList commentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.commentsIndex);
        RealmList<cl.bribetor.aim_manager.models.Comment> commentsList = ((OrderRealmProxyInterface) object).realmGet$comments();
        if (commentsList != null && commentsList.size() == commentsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = commentsList.size();
            for (int i = 0; i < objects; i++) {
                cl.bribetor.aim_manager.models.Comment commentsItem = commentsList.get(i);
                Long cacheItemIndexcomments = cache.get(commentsItem);
                if (cacheItemIndexcomments == null) {
                    cacheItemIndexcomments = CommentRealmProxy.insertOrUpdate(realm, commentsItem, cache);
                }
                commentsOsList.setRow(i, cacheItemIndexcomments);
            }
        } else {
            commentsOsList.removeAll();
            if (commentsList != null) {
                for (cl.bribetor.aim_manager.models.Comment commentsItem : commentsList) {
                    Long cacheItemIndexcomments = cache.get(commentsItem);
                    if (cacheItemIndexcomments == null) {
                        cacheItemIndexcomments = CommentRealmProxy.insertOrUpdate(realm, commentsItem, cache);
                    }
                    commentsOsList.addRow(cacheItemIndexcomments);
                }
            }
        }

        OsList orderStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderStatesIndex);
        RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> orderStatesList = ((OrderRealmProxyInterface) object).realmGet$orderStates();
        if (orderStatesList != null && orderStatesList.size() == orderStatesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = orderStatesList.size();
            for (int i = 0; i < objects; i++) {
                cl.bribetor.aim_manager.models.active_tracking.OrderState orderStatesItem = orderStatesList.get(i);
                Long cacheItemIndexorderStates = cache.get(orderStatesItem);
                if (cacheItemIndexorderStates == null) {
                    cacheItemIndexorderStates = OrderStateRealmProxy.insertOrUpdate(realm, orderStatesItem, cache);
                }
                orderStatesOsList.setRow(i, cacheItemIndexorderStates);
            }
        } else {
            orderStatesOsList.removeAll();
            if (orderStatesList != null) {
                for (cl.bribetor.aim_manager.models.active_tracking.OrderState orderStatesItem : orderStatesList) {
                    Long cacheItemIndexorderStates = cache.get(orderStatesItem);
                    if (cacheItemIndexorderStates == null) {
                        cacheItemIndexorderStates = OrderStateRealmProxy.insertOrUpdate(realm, orderStatesItem, cache);
                    }
                    orderStatesOsList.addRow(cacheItemIndexorderStates);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skip rules as the bulk insert. Objects already in
     * the cache are skipped, and managed objects of this realm are only recorded. Each remaining
     * object is written with the same overwrite rules as the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(cl.bribetor.aim_manager.models.active_tracking.Order.class);
        long tableNativePtr = table.getNativePtr();
        OrderColumnInfo columnInfo = (OrderColumnInfo) realm.getSchema().getColumnInfo(cl.bribetor.aim_manager.models.active_tracking.Order.class);
        long pkColumnIndex = columnInfo.idIndex;
        cl.bribetor.aim_manager.models.active_tracking.Order object = null;
        while (objects.hasNext()) {
            object = (cl.bribetor.aim_manager.models.active_tracking.Order) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((OrderRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((OrderRealmProxyInterface) object).realmGet$id());
                }
                // A matching id reuses the row, so later objects in the iterator with the same id
                // overwrite earlier ones only if they are distinct Java objects. An identical
                // object is skipped by the cache check.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((OrderRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$trackingId = ((OrderRealmProxyInterface) object).realmGet$trackingId();
                if (realmGet$trackingId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trackingIdIndex, rowIndex, realmGet$trackingId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trackingIdIndex, rowIndex, false);
                }
                String realmGet$externalId = ((OrderRealmProxyInterface) object).realmGet$externalId();
                if (realmGet$externalId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.externalIdIndex, rowIndex, realmGet$externalId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.externalIdIndex, rowIndex, false);
                }

                cl.bribetor.aim_manager.models.Contact storeContactObj = ((OrderRealmProxyInterface) object).realmGet$storeContact();
                if (storeContactObj != null) {
                    Long cachestoreContact = cache.get(storeContactObj);
                    if (cachestoreContact == null) {
                        cachestoreContact = ContactRealmProxy.insertOrUpdate(realm, storeContactObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeContactIndex, rowIndex, cachestoreContact, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeContactIndex, rowIndex);
                }

                cl.bribetor.aim_manager.models.Contact shippingContactObj = ((OrderRealmProxyInterface) object).realmGet$shippingContact();
                if (shippingContactObj != null) {
                    Long cacheshippingContact = cache.get(shippingContactObj);
                    if (cacheshippingContact == null) {
                        cacheshippingContact = ContactRealmProxy.insertOrUpdate(realm, shippingContactObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.shippingContactIndex, rowIndex, cacheshippingContact, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.shippingContactIndex, rowIndex);
                }

                // Lists follow the same compare-sizes-then-set-or-replace logic as the single
                // insertOrUpdate, with objectCount naming the loop bound.
                OsList lineItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.lineItemsIndex);
                RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> lineItemsList = ((OrderRealmProxyInterface) object).realmGet$lineItems();
                if (lineItemsList != null && lineItemsList.size() == lineItemsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objectCount = lineItemsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        cl.bribetor.aim_manager.models.active_tracking.LineItem lineItemsItem = lineItemsList.get(i);
                        Long cacheItemIndexlineItems = cache.get(lineItemsItem);
                        if (cacheItemIndexlineItems == null) {
                            cacheItemIndexlineItems = LineItemRealmProxy.insertOrUpdate(realm, lineItemsItem, cache);
                        }
                        lineItemsOsList.setRow(i, cacheItemIndexlineItems);
                    }
                } else {
                    lineItemsOsList.removeAll();
                    if (lineItemsList != null) {
                        for (cl.bribetor.aim_manager.models.active_tracking.LineItem lineItemsItem : lineItemsList) {
                            Long cacheItemIndexlineItems = cache.get(lineItemsItem);
                            if (cacheItemIndexlineItems == null) {
                                cacheItemIndexlineItems = LineItemRealmProxy.insertOrUpdate(realm, lineItemsItem, cache);
                            }
                            lineItemsOsList.addRow(cacheItemIndexlineItems);
                        }
                    }
                }

                cl.bribetor.aim_manager.models.active_tracking.OrderState currentStateObj = ((OrderRealmProxyInterface) object).realmGet$currentState();
                if (currentStateObj != null) {
                    Long cachecurrentState = cache.get(currentStateObj);
                    if (cachecurrentState == null) {
                        cachecurrentState = OrderStateRealmProxy.insertOrUpdate(realm, currentStateObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.currentStateIndex, rowIndex, cachecurrentState, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.currentStateIndex, rowIndex);
                }

                OsList nextStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.nextStatesIndex);
                RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> nextStatesList = ((OrderRealmProxyInterface) object).realmGet$nextStates();
                if (nextStatesList != null && nextStatesList.size() == nextStatesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objectCount = nextStatesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface nextStatesItem = nextStatesList.get(i);
                        Long cacheItemIndexnextStates = cache.get(nextStatesItem);
                        if (cacheItemIndexnextStates == null) {
                            cacheItemIndexnextStates = OrderStateInterfaceRealmProxy.insertOrUpdate(realm, nextStatesItem, cache);
                        }
                        nextStatesOsList.setRow(i, cacheItemIndexnextStates);
                    }
                } else {
                    nextStatesOsList.removeAll();
                    if (nextStatesList != null) {
                        for (cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface nextStatesItem : nextStatesList) {
                            Long cacheItemIndexnextStates = cache.get(nextStatesItem);
                            if (cacheItemIndexnextStates == null) {
                                cacheItemIndexnextStates = OrderStateInterfaceRealmProxy.insertOrUpdate(realm, nextStatesItem, cache);
                            }
                            nextStatesOsList.addRow(cacheItemIndexnextStates);
                        }
                    }
                }

                java.util.Date realmGet$start = ((OrderRealmProxyInterface) object).realmGet$start();
                if (realmGet$start != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.startIndex, rowIndex, realmGet$start.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startIndex, rowIndex, false);
                }
                String realmGet$queuedAt = ((OrderRealmProxyInterface) object).realmGet$queuedAt();
                if (realmGet$queuedAt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.queuedAtIndex, rowIndex, realmGet$queuedAt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.queuedAtIndex, rowIndex, false);
                }
                String realmGet$deadline = ((OrderRealmProxyInterface) object).realmGet$deadline();
                if (realmGet$deadline != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deadlineIndex, rowIndex, realmGet$deadline, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deadlineIndex, rowIndex, false);
                }
                // responseTime is overwritten unconditionally, since it has no null state.
                Table.nativeSetLong(tableNativePtr, columnInfo.responseTimeIndex, rowIndex, ((OrderRealmProxyInterface) object).realmGet$responseTime(), false);

                OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
                RealmList<cl.bribetor.aim_manager.models.Picture> picturesList = ((OrderRealmProxyInterface) object).realmGet$pictures();
                if (picturesList != null && picturesList.size() == picturesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objectCount = picturesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        cl.bribetor.aim_manager.models.Picture picturesItem = picturesList.get(i);
                        Long cacheItemIndexpictures = cache.get(picturesItem);
                        if (cacheItemIndexpictures == null) {
                            cacheItemIndexpictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                        }
                        picturesOsList.setRow(i, cacheItemIndexpictures);
                    }
                } else {
                    picturesOsList.removeAll();
                    if (picturesList != null) {
                        for (cl.bribetor.aim_manager.models.Picture picturesItem : picturesList) {
                            Long cacheItemIndexpictures = cache.get(picturesItem);
                            if (cacheItemIndexpictures == null) {
                                cacheItemIndexpictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                            }
                            picturesOsList.addRow(cacheItemIndexpictures);
                        }
                    }
                }

                OsList commentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.commentsIndex);
                RealmList<cl.bribetor.aim_manager.models.Comment> commentsList = ((OrderRealmProxyInterface) object).realmGet$comments();
                if (commentsList != null && commentsList.size() == commentsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objectCount = commentsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        cl.bribetor.aim_manager.models.Comment commentsItem = commentsList.get(i);
                        Long cacheItemIndexcomments = cache.get(commentsItem);
                        if (cacheItemIndexcomments == null) {
                            cacheItemIndexcomments = CommentRealmProxy.insertOrUpdate(realm, commentsItem, cache);
                        }
                        commentsOsList.setRow(i, cacheItemIndexcomments);
                    }
                } else {
                    commentsOsList.removeAll();
                    if (commentsList != null) {
                        for (cl.bribetor.aim_manager.models.Comment commentsItem : commentsList) {
                            Long cacheItemIndexcomments = cache.get(commentsItem);
                            if (cacheItemIndexcomments == null) {
                                cacheItemIndexcomments = CommentRealmProxy.insertOrUpdate(realm, commentsItem, cache);
                            }
                            commentsOsList.addRow(cacheItemIndexcomments);
                        }
                    }
                }

                OsList orderStatesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderStatesIndex);
                RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> orderStatesList = ((OrderRealmProxyInterface) object).realmGet$orderStates();
                if (orderStatesList != null && orderStatesList.size() == orderStatesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly
                    int objectCount = orderStatesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        cl.bribetor.aim_manager.models.active_tracking.OrderState orderStatesItem = orderStatesList.get(i);
                        Long cacheItemIndexorderStates = cache.get(orderStatesItem);
                        if (cacheItemIndexorderStates == null) {
                            cacheItemIndexorderStates = OrderStateRealmProxy.insertOrUpdate(realm, orderStatesItem, cache);
                        }
                        orderStatesOsList.setRow(i, cacheItemIndexorderStates);
                    }
                } else {
                    orderStatesOsList.removeAll();
                    if (orderStatesList != null) {
                        for (cl.bribetor.aim_manager.models.active_tracking.OrderState orderStatesItem : orderStatesList) {
                            Long cacheItemIndexorderStates = cache.get(orderStatesItem);
                            if (cacheItemIndexorderStates == null) {
                                cacheItemIndexorderStates = OrderStateRealmProxy.insertOrUpdate(realm, orderStatesItem, cache);
                            }
                            orderStatesOsList.addRow(cacheItemIndexorderStates);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged Order copy of a managed one, following links down to maxDepth. The cache
     * maps each managed object to its copy and the smallest depth at which it was copied. An
     * object met again at the same or greater depth reuses that copy; one met at a smaller depth
     * has the same copy refilled, so its links reach further.
     */
    public static cl.bribetor.aim_manager.models.active_tracking.Order createDetachedCopy(cl.bribetor.aim_manager.models.active_tracking.Order realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, only values are copied, single links become null because depth
        // 1 exceeds 0, and lists are set to null. With maxDepth 1, linked Contacts and list
        // elements are copied at depth 1, but their own links stop.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        cl.bribetor.aim_manager.models.active_tracking.Order unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new cl.bribetor.aim_manager.models.active_tracking.Order();
            // The new copy is cached before any field is filled, so a cycle that returns to this
            // Order gets this same instance back.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (cl.bribetor.aim_manager.models.active_tracking.Order) cachedObject.object;
            }
            // Example: an object first copied at depth 3 and now met at depth 1 keeps the same
            // unmanaged instance. Its recorded depth drops to 1 and all its fields are refilled
            // below.
            unmanagedObject = (cl.bribetor.aim_manager.models.active_tracking.Order) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((OrderRealmProxyInterface) unmanagedObject).realmSet$id(((OrderRealmProxyInterface) realmObject).realmGet$id());
        ((OrderRealmProxyInterface) unmanagedObject).realmSet$trackingId(((OrderRealmProxyInterface) realmObject).realmGet$trackingId());
        ((OrderRealmProxyInterface) unmanagedObject).realmSet$externalId(((OrderRealmProxyInterface) realmObject).realmGet$externalId());

        // Deep copy of storeContact
        ((OrderRealmProxyInterface) unmanagedObject).realmSet$storeContact(ContactRealmProxy.createDetachedCopy(((OrderRealmProxyInterface) realmObject).realmGet$storeContact(), currentDepth + 1, maxDepth, cache));

        // Deep copy of shippingContact
        ((OrderRealmProxyInterface) unmanagedObject).realmSet$shippingContact(ContactRealmProxy.createDetachedCopy(((OrderRealmProxyInterface) realmObject).realmGet$shippingContact(), currentDepth + 1, maxDepth, cache));

        // Deep copy of lineItems
        if (currentDepth == maxDepth) {
            ((OrderRealmProxyInterface) unmanagedObject).realmSet$lineItems(null);
        } else {
            // Reached only below maxDepth. At maxDepth the branch above sets the list to null
            // instead, so an empty list in the copy means the stored list was empty.
            RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> managedlineItemsList = ((OrderRealmProxyInterface) realmObject).realmGet$lineItems();
            // The new list is attached before it is filled. Because currentDepth < maxDepth here,
            // nextDepth never exceeds maxDepth, so the depth check does not cut element copies
            // off.
            RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> unmanagedlineItemsList = new RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem>();
            ((OrderRealmProxyInterface) unmanagedObject).realmSet$lineItems(unmanagedlineItemsList);
            int nextDepth = currentDepth + 1;
            int size = managedlineItemsList.size();
            for (int i = 0; i < size; i++) {
                cl.bribetor.aim_manager.models.active_tracking.LineItem item = LineItemRealmProxy.createDetachedCopy(managedlineItemsList.get(i), nextDepth, maxDepth, cache);
                unmanagedlineItemsList.add(item);
            }
        }

        // Deep copy of currentState
        ((OrderRealmProxyInterface) unmanagedObject).realmSet$currentState(OrderStateRealmProxy.createDetachedCopy(((OrderRealmProxyInterface) realmObject).realmGet$currentState(), currentDepth + 1, maxDepth, cache));

        // Deep copy of nextStates
        if (currentDepth == maxDepth) {
            ((OrderRealmProxyInterface) unmanagedObject).realmSet$nextStates(null);
        } else {
            // Same depth handling as lineItems for nextStates. The single links storeContact,
            // shippingContact and currentState instead return null once depth + 1 exceeds
            // maxDepth.
            RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> managednextStatesList = ((OrderRealmProxyInterface) realmObject).realmGet$nextStates();
            RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> unmanagednextStatesList = new RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface>();
            ((OrderRealmProxyInterface) unmanagedObject).realmSet$nextStates(unmanagednextStatesList);
            int nextDepth = currentDepth + 1;
            int size = managednextStatesList.size();
            for (int i = 0; i < size; i++) {
                cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface item = OrderStateInterfaceRealmProxy.createDetachedCopy(managednextStatesList.get(i), nextDepth, maxDepth, cache);
                unmanagednextStatesList.add(item);
            }
        }
        ((OrderRealmProxyInterface) unmanagedObject).realmSet$start(((OrderRealmProxyInterface) realmObject).realmGet$start());
        ((OrderRealmProxyInterface) unmanagedObject).realmSet$queuedAt(((OrderRealmProxyInterface) realmObject).realmGet$queuedAt());
        ((OrderRealmProxyInterface) unmanagedObject).realmSet$deadline(((OrderRealmProxyInterface) realmObject).realmGet$deadline());
        ((OrderRealmProxyInterface) unmanagedObject).realmSet$responseTime(((OrderRealmProxyInterface) realmObject).realmGet$responseTime());

        // Deep copy of pictures
        if (currentDepth == maxDepth) {
            ((OrderRealmProxyInterface) unmanagedObject).realmSet$pictures(null);
        } else {
            // Same depth handling for pictures. The plain values copied just before it are taken
            // at any depth.
            RealmList<cl.bribetor.aim_manager.models.Picture> managedpicturesList = ((OrderRealmProxyInterface) realmObject).realmGet$pictures();
            RealmList<cl.bribetor.aim_manager.models.Picture> unmanagedpicturesList = new RealmList<cl.bribetor.aim_manager.models.Picture>();
            ((OrderRealmProxyInterface) unmanagedObject).realmSet$pictures(unmanagedpicturesList);
            int nextDepth = currentDepth + 1;
            int size = managedpicturesList.size();
            for (int i = 0; i < size; i++) {
                cl.bribetor.aim_manager.models.Picture item = PictureRealmProxy.createDetachedCopy(managedpicturesList.get(i), nextDepth, maxDepth, cache);
                unmanagedpicturesList.add(item);
            }
        }

        // Deep copy of comments
        if (currentDepth == maxDepth) {
            ((OrderRealmProxyInterface) unmanagedObject).realmSet$comments(null);
        } else {
            // Same depth handling for comments.
            RealmList<cl.bribetor.aim_manager.models.Comment> managedcommentsList = ((OrderRealmProxyInterface) realmObject).realmGet$comments();
            RealmList<cl.bribetor.aim_manager.models.Comment> unmanagedcommentsList = new RealmList<cl.bribetor.aim_manager.models.Comment>();
            ((OrderRealmProxyInterface) unmanagedObject).realmSet$comments(unmanagedcommentsList);
            int nextDepth = currentDepth + 1;
            int size = managedcommentsList.size();
            for (int i = 0; i < size; i++) {
                cl.bribetor.aim_manager.models.Comment item = CommentRealmProxy.createDetachedCopy(managedcommentsList.get(i), nextDepth, maxDepth, cache);
                unmanagedcommentsList.add(item);
            }
        }

        // Deep copy of orderStates
        if (currentDepth == maxDepth) {
            ((OrderRealmProxyInterface) unmanagedObject).realmSet$orderStates(null);
        } else {
            // Same depth handling for orderStates. An OrderState that also appears as currentState
            // resolves through the cache to one unmanaged copy.
            RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> managedorderStatesList = ((OrderRealmProxyInterface) realmObject).realmGet$orderStates();
            RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> unmanagedorderStatesList = new RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState>();
            ((OrderRealmProxyInterface) unmanagedObject).realmSet$orderStates(unmanagedorderStatesList);
            int nextDepth = currentDepth + 1;
            int size = managedorderStatesList.size();
            for (int i = 0; i < size; i++) {
                cl.bribetor.aim_manager.models.active_tracking.OrderState item = OrderStateRealmProxy.createDetachedCopy(managedorderStatesList.get(i), nextDepth, maxDepth, cache);
                unmanagedorderStatesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of an existing managed Order with the values of newObject;
     * the id is never changed. Links go through the cache or copyOrUpdate with update forced to
     * true, so linked rows are updated as well. Lists use the same equal-size set / otherwise
     * clear-and-add strategy as the setters. A null source list empties the managed list.
     */
    static cl.bribetor.aim_manager.models.active_tracking.Order update(Realm realm, cl.bribetor.aim_manager.models.active_tracking.Order realmObject, cl.bribetor.aim_manager.models.active_tracking.Order newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((OrderRealmProxyInterface) realmObject).realmSet$trackingId(((OrderRealmProxyInterface) newObject).realmGet$trackingId());
        ((OrderRealmProxyInterface) realmObject).realmSet$externalId(((OrderRealmProxyInterface) newObject).realmGet$externalId());
        // A null source link clears the managed link; otherwise the target comes from the cache or
        // from copyOrUpdate.
        cl.bribetor.aim_manager.models.Contact storeContactObj = ((OrderRealmProxyInterface) newObject).realmGet$storeContact();
        if (storeContactObj == null) {
            ((OrderRealmProxyInterface) realmObject).realmSet$storeContact(null);
        } else {
            cl.bribetor.aim_manager.models.Contact cachestoreContact = (cl.bribetor.aim_manager.models.Contact) cache.get(storeContactObj);
            if (cachestoreContact != null) {
                ((OrderRealmProxyInterface) realmObject).realmSet$storeContact(cachestoreContact);
            } else {
                ((OrderRealmProxyInterface) realmObject).realmSet$storeContact(ContactRealmProxy.copyOrUpdate(realm, storeContactObj, true, cache));
            }
        }
        cl.bribetor.aim_manager.models.Contact shippingContactObj = ((OrderRealmProxyInterface) newObject).realmGet$shippingContact();
        if (shippingContactObj == null) {
            ((OrderRealmProxyInterface) realmObject).realmSet$shippingContact(null);
        } else {
            cl.bribetor.aim_manager.models.Contact cacheshippingContact = (cl.bribetor.aim_manager.models.Contact) cache.get(shippingContactObj);
            if (cacheshippingContact != null) {
                ((OrderRealmProxyInterface) realmObject).realmSet$shippingContact(cacheshippingContact);
            } else {
                ((OrderRealmProxyInterface) realmObject).realmSet$shippingContact(ContactRealmProxy.copyOrUpdate(realm, shippingContactObj, true, cache));
            }
        }
        RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> lineItemsList = ((OrderRealmProxyInterface) newObject).realmGet$lineItems();
        RealmList<cl.bribetor.aim_manager.models.active_tracking.LineItem> lineItemsRealmList = ((OrderRealmProxyInterface) realmObject).realmGet$lineItems();
        // With equal lengths, each position is replaced through set(i). Example: managed [A, B]
        // and source [A', C] give set(0, managed A') and set(1, managed C). Any other length, or a
        // null source, clears the list and then re-adds the items in source order.
        if (lineItemsList != null && lineItemsList.size() == lineItemsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = lineItemsList.size();
            for (int i = 0; i < objects; i++) {
                cl.bribetor.aim_manager.models.active_tracking.LineItem lineItemsItem = lineItemsList.get(i);
                cl.bribetor.aim_manager.models.active_tracking.LineItem cachelineItems = (cl.bribetor.aim_manager.models.active_tracking.LineItem) cache.get(lineItemsItem);
                if (cachelineItems != null) {
                    lineItemsRealmList.set(i, cachelineItems);
                } else {
                    lineItemsRealmList.set(i, LineItemRealmProxy.copyOrUpdate(realm, lineItemsItem, true, cache));
                }
            }
        } else {
            lineItemsRealmList.clear();
            if (lineItemsList != null) {
                for (int i = 0; i < lineItemsList.size(); i++) {
                    cl.bribetor.aim_manager.models.active_tracking.LineItem lineItemsItem = lineItemsList.get(i);
                    cl.bribetor.aim_manager.models.active_tracking.LineItem cachelineItems = (cl.bribetor.aim_manager.models.active_tracking.LineItem) cache.get(lineItemsItem);
                    if (cachelineItems != null) {
                        lineItemsRealmList.add(cachelineItems);
                    } else {
                        lineItemsRealmList.add(LineItemRealmProxy.copyOrUpdate(realm, lineItemsItem, true, cache));
                    }
                }
            }
        }
        // Same cache-or-copyOrUpdate rule for currentState, always passing update true.
        cl.bribetor.aim_manager.models.active_tracking.OrderState currentStateObj = ((OrderRealmProxyInterface) newObject).realmGet$currentState();
        if (currentStateObj == null) {
            ((OrderRealmProxyInterface) realmObject).realmSet$currentState(null);
        } else {
            cl.bribetor.aim_manager.models.active_tracking.OrderState cachecurrentState = (cl.bribetor.aim_manager.models.active_tracking.OrderState) cache.get(currentStateObj);
            if (cachecurrentState != null) {
                ((OrderRealmProxyInterface) realmObject).realmSet$currentState(cachecurrentState);
            } else {
                ((OrderRealmProxyInterface) realmObject).realmSet$currentState(OrderStateRealmProxy.copyOrUpdate(realm, currentStateObj, true, cache));
            }
        }
        RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> nextStatesList = ((OrderRealmProxyInterface) newObject).realmGet$nextStates();
        RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface> nextStatesRealmList = ((OrderRealmProxyInterface) realmObject).realmGet$nextStates();
        // Same equal-length test as lineItems, applied to nextStates.
        if (nextStatesList != null && nextStatesList.size() == nextStatesRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = nextStatesList.size();
            for (int i = 0; i < objects; i++) {
                cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface nextStatesItem = nextStatesList.get(i);
                cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface cachenextStates = (cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface) cache.get(nextStatesItem);
                if (cachenextStates != null) {
                    nextStatesRealmList.set(i, cachenextStates);
                } else {
                    nextStatesRealmList.set(i, OrderStateInterfaceRealmProxy.copyOrUpdate(realm, nextStatesItem, true, cache));
                }
            }
        } else {
            nextStatesRealmList.clear();
            if (nextStatesList != null) {
                for (int i = 0; i < nextStatesList.size(); i++) {
                    cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface nextStatesItem = nextStatesList.get(i);
                    cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface cachenextStates = (cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface) cache.get(nextStatesItem);
                    if (cachenextStates != null) {
                        nextStatesRealmList.add(cachenextStates);
                    } else {
                        nextStatesRealmList.add(OrderStateInterfaceRealmProxy.copyOrUpdate(realm, nextStatesItem, true, cache));
                    }
                }
            }
        }
        ((OrderRealmProxyInterface) realmObject).realmSet$start(((OrderRealmProxyInterface) newObject).realmGet$start());
        ((OrderRealmProxyInterface) realmObject).realmSet$queuedAt(((OrderRealmProxyInterface) newObject).realmGet$queuedAt());
        ((OrderRealmProxyInterface) realmObject).realmSet$deadline(((OrderRealmProxyInterface) newObject).realmGet$deadline());
        ((OrderRealmProxyInterface) realmObject).realmSet$responseTime(((OrderRealmProxyInterface) newObject).realmGet$responseTime());
        RealmList<cl.bribetor.aim_manager.models.Picture> picturesList = ((OrderRealmProxyInterface) newObject).realmGet$pictures();
        RealmList<cl.bribetor.aim_manager.models.Picture> picturesRealmList = ((OrderRealmProxyInterface) realmObject).realmGet$pictures();
        // pictures, comments and orderStates follow the lineItems strategy, resolving elements
        // through their own class's copyOrUpdate with update true.
        if (picturesList != null && picturesList.size() == picturesRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = picturesList.size();
            for (int i = 0; i < objects; i++) {
                cl.bribetor.aim_manager.models.Picture picturesItem = picturesList.get(i);
                cl.bribetor.aim_manager.models.Picture cachepictures = (cl.bribetor.aim_manager.models.Picture) cache.get(picturesItem);
                if (cachepictures != null) {
                    picturesRealmList.set(i, cachepictures);
                } else {
                    picturesRealmList.set(i, PictureRealmProxy.copyOrUpdate(realm, picturesItem, true, cache));
                }
            }
        } else {
            picturesRealmList.clear();
            if (picturesList != null) {
                for (int i = 0; i < picturesList.size(); i++) {
                    cl.bribetor.aim_manager.models.Picture picturesItem = picturesList.get(i);
                    cl.bribetor.aim_manager.models.Picture cachepictures = (cl.bribetor.aim_manager.models.Picture) cache.get(picturesItem);
                    if (cachepictures != null) {
                        picturesRealmList.add(cachepictures);
                    } else {
                        picturesRealmList.add(PictureRealmProxy.copyOrUpdate(realm, picturesItem, true, cache));
                    }
                }
            }
        }
        RealmList<cl.bribetor.aim_manager.models.Comment> commentsList = ((OrderRealmProxyInterface) newObject).realmGet$comments();
        RealmList<cl.bribetor.aim_manager.models.Comment> commentsRealmList = ((OrderRealmProxyInterface) realmObject).realmGet$comments();
        if (commentsList != null && commentsList.size() == commentsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = commentsList.size();
            for (int i = 0; i < objects; i++) {
                cl.bribetor.aim_manager.models.Comment commentsItem = commentsList.get(i);
                cl.bribetor.aim_manager.models.Comment cachecomments = (cl.bribetor.aim_manager.models.Comment) cache.get(commentsItem);
                if (cachecomments != null) {
                    commentsRealmList.set(i, cachecomments);
                } else {
                    commentsRealmList.set(i, CommentRealmProxy.copyOrUpdate(realm, commentsItem, true, cache));
                }
            }
        } else {
            commentsRealmList.clear();
            if (commentsList != null) {
                for (int i = 0; i < commentsList.size(); i++) {
                    cl.bribetor.aim_manager.models.Comment commentsItem = commentsList.get(i);
                    cl.bribetor.aim_manager.models.Comment cachecomments = (cl.bribetor.aim_manager.models.Comment) cache.get(commentsItem);
                    if (cachecomments != null) {
                        commentsRealmList.add(cachecomments);
                    } else {
                        commentsRealmList.add(CommentRealmProxy.copyOrUpdate(realm, commentsItem, true, cache));
                    }
                }
            }
        }
        RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> orderStatesList = ((OrderRealmProxyInterface) newObject).realmGet$orderStates();
        RealmList<cl.bribetor.aim_manager.models.active_tracking.OrderState> orderStatesRealmList = ((OrderRealmProxyInterface) realmObject).realmGet$orderStates();
        if (orderStatesList != null && orderStatesList.size() == orderStatesRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = orderStatesList.size();
            for (int i = 0; i < objects; i++) {
                cl.bribetor.aim_manager.models.active_tracking.OrderState orderStatesItem = orderStatesList.get(i);
                cl.bribetor.aim_manager.models.active_tracking.OrderState cacheorderStates = (cl.bribetor.aim_manager.models.active_tracking.OrderState) cache.get(orderStatesItem);
                if (cacheorderStates != null) {
                    orderStatesRealmList.set(i, cacheorderStates);
                } else {
                    orderStatesRealmList.set(i, OrderStateRealmProxy.copyOrUpdate(realm, orderStatesItem, true, cache));
                }
            }
        } else {
            orderStatesRealmList.clear();
            if (orderStatesList != null) {
                for (int i = 0; i < orderStatesList.size(); i++) {
                    cl.bribetor.aim_manager.models.active_tracking.OrderState orderStatesItem = orderStatesList.get(i);
                    cl.bribetor.aim_manager.models.active_tracking.OrderState cacheorderStates = (cl.bribetor.aim_manager.models.active_tracking.OrderState) cache.get(orderStatesItem);
                    if (cacheorderStates != null) {
                        orderStatesRealmList.add(cacheorderStates);
                    } else {
                        orderStatesRealmList.add(OrderStateRealmProxy.copyOrUpdate(realm, orderStatesItem, true, cache));
                    }
                }
            }
        }
        // Returns the same managed object passed in, now holding newObject's values.
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid is false, without touching the row.
     * Otherwise it prints each field: single links as their class name or null, and lists as type
     * and size, for example "RealmList<Picture>[3]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Order = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackingId:");
        stringBuilder.append(realmGet$trackingId() != null ? realmGet$trackingId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalId:");
        stringBuilder.append(realmGet$externalId() != null ? realmGet$externalId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeContact:");
        stringBuilder.append(realmGet$storeContact() != null ? "Contact" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shippingContact:");
        stringBuilder.append(realmGet$shippingContact() != null ? "Contact" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lineItems:");
        stringBuilder.append("RealmList<LineItem>[").append(realmGet$lineItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currentState:");
        stringBuilder.append(realmGet$currentState() != null ? "OrderState" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nextStates:");
        stringBuilder.append("RealmList<OrderStateInterface>[").append(realmGet$nextStates().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{start:");
        stringBuilder.append(realmGet$start() != null ? realmGet$start() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{queuedAt:");
        stringBuilder.append(realmGet$queuedAt() != null ? realmGet$queuedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deadline:");
        stringBuilder.append(realmGet$deadline() != null ? realmGet$deadline() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{responseTime:");
        stringBuilder.append(realmGet$responseTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictures:");
        stringBuilder.append("RealmList<Picture>[").append(realmGet$pictures().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comments:");
        stringBuilder.append("RealmList<Comment>[").append(realmGet$comments().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderStates:");
        stringBuilder.append("RealmList<OrderState>[").append(realmGet$orderStates().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the realm and row binding. copyOrUpdate, insert and the list setters read a passed
     * object's realm and row index through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the usual 31 multiplier, consistent with
     * equals, so two proxies of the same row hash alike. The row index is folded to 32 bits by
     * XORing its halves; for example, index 5 contributes 5.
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
     * Two proxies are equal when they have the same class and point at the same realm path, table
     * and row, regardless of field values. A plain unmanaged Order never equals a proxy, because
     * getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderRealmProxy aOrder = (OrderRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aOrder.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: two null paths count as equal, while one null and one
        // non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOrder.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after the realm path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aOrder.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
