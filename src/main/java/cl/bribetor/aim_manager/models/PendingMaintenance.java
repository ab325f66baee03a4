/*
 * Holds a maintenance entry captured on the device and stored in Realm until it is sent, and
 * builds the JSON body for sending it. Callers fill the scalar fields and four lists of
 * custom-field values through setters. toJson reads them back through the getters and nests
 * everything under one "maintenance" key. The sync flag is only stored and returned here; nothing
 * in this class sets it.
 */
package cl.bribetor.aim_manager.models;

import android.util.Log;

import cl.bribetor.aim_manager.models.checklist.RealmString;

import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PendingMaintenance extends RealmObject implements Serializable {

    @PrimaryKey
    private String id;
    /**
     * Boxed Boolean, so it reads null rather than false until a caller sets it.
     */
    private Boolean sync;
    private long infrastructureId;
    private String maintenanceDate;
    private long supplierId;
    private long scheduledMaintenanceId;
    private String purchaseOrder;
    private String quoteNumber;
    private long currencyId;
    /**
     * A whole-number amount; toJson sends it as a number, and 0 when unset.
     */
    private long netAmount;
    /**
     * Linked Document; toJson sends only its id, as document_id, and omits the key when no
     * document is linked.
     */
    private Document document;

    /**
     * toJson flattens each of these four lists into extra top-level keys of the maintenance
     * object, and treats a null list like an empty one.
     */
    private RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValues;
    private RealmList<CustomCurrencyField> customCurrencyFields;
    private RealmList<CustomListField> customListFields;
    private RealmList<CustomExecutionField> customExecutionFields;

    /**
     * Each instance made with this constructor starts with a fresh random UUID string as its
     * primary key, so callers need not assign one.
     */
    public PendingMaintenance() {
        this.id = UUID.randomUUID().toString();
    }

    public long getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(long netAmount) {
        this.netAmount = netAmount;
    }

    public long getInfrastructureId() {
        return infrastructureId;
    }

    public void setInfrastructureId(long infrastructureId) {
        this.infrastructureId = infrastructureId;
    }

    public String getMaintenanceDate() {
        return maintenanceDate;
    }

    public void setMaintenanceDate(String maintenanceDate) {
        this.maintenanceDate = maintenanceDate;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public long getScheduledMaintenanceId() {
        return scheduledMaintenanceId;
    }

    public void setScheduledMaintenanceId(long scheduledMaintenanceId) {
        this.scheduledMaintenanceId = scheduledMaintenanceId;
    }

    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(String purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public String getQuoteNumber() {
        return quoteNumber;
    }

    public void setQuoteNumber(String quoteNumber) {
        this.quoteNumber = quoteNumber;
    }

    public long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(long currencyId) {
        this.currencyId = currencyId;
    }

    /**
     * Writes the fixed keys first and the custom fields after them, with each custom field keyed
     * by its own name. Everything goes into one JsonObject, so a custom name equal to a fixed key
     * or to an earlier custom name replaces the earlier value. For example, a custom value named
     * quote_number overwrites the quote number set just above.
     */
    public JsonObject toJson() {
        JsonObject maintenanceObj = new JsonObject();
        JsonObject obj = new JsonObject();

        try {

            maintenanceObj.addProperty("infrastructure_id", getInfrastructureId());
            // A null string, such as a missing date, is still written, as JSON null, because
            // addProperty turns a null String into JsonNull.
            maintenanceObj.addProperty("maintenance_date", getMaintenanceDate());
            maintenanceObj.addProperty("supplier_id", getSupplierId());
            maintenanceObj.addProperty("scheduled_maintenance_id", getScheduledMaintenanceId());
            maintenanceObj.addProperty("purchase_order", getPurchaseOrder());
            maintenanceObj.addProperty("quote_number", getQuoteNumber());
            // Unset ids are sent as 0 rather than null, because these fields are primitives.
            maintenanceObj.addProperty("currency_id", getCurrencyId());
            maintenanceObj.addProperty("net_amount", getNetAmount());

            if (getDocument() != null) {
                maintenanceObj.addProperty("document_id", getDocument().getId());
            }

            if (getMaintenanceCustomFieldValues() != null && !getMaintenanceCustomFieldValues().isEmpty()) {
                for (MaintenanceCustomFieldValue c : getMaintenanceCustomFieldValues()) {
                    // Entries with a null value are skipped, so their key is absent rather than
                    // null.
                    if (c.getValue() != null) {
                        maintenanceObj.addProperty(c.getFieldName(), c.getValue());
                    }
                }
            }

            if (getCustomCurrencyFields() != null && !getCustomCurrencyFields().isEmpty()) {
                for (CustomCurrencyField c : getCustomCurrencyFields()) {
                    // A currency field becomes a nested object, e.g. currency id 2 gives {"value":
                    // v, "currency_id": 2} under the currency name. The entry is dropped when
                    // either the value or the name is null.
                    if (c.getValue() != null) {
                        JsonObject currencyJson = new JsonObject();
                        currencyJson.addProperty("value", c.getValue());
                        currencyJson.addProperty("currency_id", c.getCurrencyId());
                        if (c.getCurrencyName() != null) {
                            maintenanceObj.add(c.getCurrencyName(), currencyJson);
                        }
                    }
                }
            }

            if (getCustomListFields() != null && !getCustomListFields().isEmpty()) {
                for (CustomListField customList : getCustomListFields()) {
                    // Only lists with at least one selection are sent. The selections become a
                    // JSON array of their string values in stored order, keyed by the list name,
                    // and the entry is dropped if that name is null.
                    if (customList.getOptionsSelected() != null && !customList.getOptionsSelected().isEmpty()) {
                        List<String> values = new ArrayList<>();
                        for (RealmString item : customList.getOptionsSelected()) {
                            values.add(item.getValue());
                        }

                        JsonArray array = new JsonArray();
                        for (String item : values) {
                            array.add(item);
                        }

                        if (customList.getListName() != null) {
                            maintenanceObj.add(customList.getListName(), array);
                        }
                    }
                }
            }

            if (getCustomExecutionFields() != null && !getCustomExecutionFields().isEmpty()) {
                for (CustomExecutionField customExecution : getCustomExecutionFields()) {
                    // The execution object is added even when the slug is null, and then goes out
                    // as an empty {} under the execution name. Only a null execution name skips
                    // the entry.
                    JsonObject executionJson = new JsonObject();
                    if (customExecution.getExecutedSlug() != null) {
                        executionJson.addProperty("executed_slug", customExecution.getExecutedSlug());
                        executionJson.addProperty("executed_id", customExecution.getId());
                        executionJson.addProperty("executed_type", customExecution.getExecutableType());
                    }
                    if (customExecution.getExecutionName() != null) {
                        maintenanceObj.add(customExecution.getExecutionName(), executionJson);
                    }
                }
            }

            // The wrapper key is added only at the end of the try block. If a JsonIOException
            // escapes the steps above, the method returns an empty object with no maintenance key.
            obj.add("maintenance", maintenanceObj);
            // Logs the whole body at debug level, custom values included.
            Log.d("TAG", "toJson: " + maintenanceObj);
        } catch (JsonIOException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public Boolean getSync() {
        return sync;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }

    public RealmList<MaintenanceCustomFieldValue> getMaintenanceCustomFieldValues() {
        return maintenanceCustomFieldValues;
    }

    public void setMaintenanceCustomFieldValues(RealmList<MaintenanceCustomFieldValue> maintenanceCustomFieldValues) {
        this.maintenanceCustomFieldValues = maintenanceCustomFieldValues;
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public RealmList<CustomCurrencyField> getCustomCurrencyFields() {
        return customCurrencyFields;
    }

    public void setCustomCurrencyFields(RealmList<CustomCurrencyField> customCurrencyFields) {
        this.customCurrencyFields = customCurrencyFields;
    }

    public RealmList<CustomListField> getCustomListFields() {
        return customListFields;
    }

    public void setCustomListFields(RealmList<CustomListField> customListFields) {
        this.customListFields = customListFields;
    }

    public RealmList<CustomExecutionField> getCustomExecutionFields() {
        return customExecutionFields;
    }

    public void setCustomExecutionFields(RealmList<CustomExecutionField> customExecutionFields) {
        this.customExecutionFields = customExecutionFields;
    }
}
