/*
 * Stores the typed value of one maintenance custom field as a Realm row, filled through setters
 * after construction.
 */
package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Realm row keyed by a uuid made in the constructor: the value of one maintenance custom field.
 */
public class MaintenanceCustomFieldValue extends RealmObject {
    @PrimaryKey
    private String uuid;
    /**
     * id is write-only here; it is not the primary key and may repeat across rows.
     */
    private long id;
    private String fieldName;
    private int fieldTypeRaw;
    private String value;

    public MaintenanceCustomFieldValue() {
        // Each new instance gets a random uuid, so values with the same id or fieldName still get
        // distinct primary keys.
        this.uuid = UUID.randomUUID().toString();
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldTypeRaw(int fieldTypeRaw) {
        this.fieldTypeRaw = fieldTypeRaw;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
