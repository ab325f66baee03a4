/*
 * Pairs one store summary with what is loaded for it afterwards: the worker, that worker's access
 * controls, and the custom fields with their values. The constructor sets only the store; setters
 * fill the rest later. Until those setters run, worker, customFields and customFieldValues are
 * null.
 */
package cl.bribetor.aim_manager.models;

import cl.bribetor.aim_manager.models.authorization.AccessControl;
import cl.bribetor.aim_manager.models.authorization.Worker;

import io.realm.RealmList;

import java.util.List;

/**
 * Not stored: one store a worker may enter, with the worker, the access controls and the custom
 * fields filled in as their requests answer.
 */
public class StoreAccess {
    private StoreResume store;
    private Worker worker;
    /**
     * Starts as an empty unmanaged list rather than null, so callers can iterate it before
     * setAccessControls runs.
     */
    private RealmList<AccessControl> accessControls = new RealmList<>();
    private List<CustomField> customFields;
    private RealmList<CustomFieldValue> customFieldValues;

    public StoreAccess(StoreResume store) {
        this.store = store;
    }

    public StoreResume getStore() {
        return store;
    }

    public Worker getWorker() {
        return worker;
    }

    public void setWorker(Worker worker) {
        this.worker = worker;
    }

    public RealmList<AccessControl> getAccessControls() {
        return accessControls;
    }

    public void setAccessControls(RealmList<AccessControl> accessControls) {
        this.accessControls = accessControls;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public RealmList<CustomFieldValue> getCustomFieldValues() {
        return customFieldValues;
    }

    public void setCustomFieldValues(RealmList<CustomFieldValue> customFieldValues) {
        this.customFieldValues = customFieldValues;
    }
}
