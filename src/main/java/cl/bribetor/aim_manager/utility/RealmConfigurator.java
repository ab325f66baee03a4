/*
 * Sets up the app's default Realm and carries older database files forward through schema changes.
 * setDefault must run before anything opens the default Realm. It initialises Realm, reads the
 * stored schema version through a short-lived DynamicRealm, then registers one of two
 * configurations as the default: one that migrates, or one that deletes and rebuilds. The nested
 * Migration is the callback Realm invokes when a file opened with the migrating configuration is
 * older than schema version 89, and it edits the untyped schema one version step at a time. Both
 * configurations name the same app.realm file, so the version read in setDefault is the one the
 * chosen configuration later acts on.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Objects;

public class RealmConfigurator {
    /**
     * Log tag shared with the nested Migration, which reads it as RealmConfigurator.TAG.
     */
    static String TAG = "RealmConfigurator";

    /**
     * Must be called once at start-up, before any Realm.getDefaultInstance call, because it both
     * initialises Realm and registers the default configuration those calls use.
     */
    public static void setDefault(Context context) {
        // Realm.init has to run before any RealmConfiguration is built or any Realm instance is
        // opened.
        Realm.init(context);
        // Migrating variant; its name, modules and schemaVersion must stay identical to the
        // rebuild variant below so both describe the same file at the same target version.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name("app.realm")
                .modules(Realm.getDefaultModule())
                .schemaVersion(89)
                .migration(new RealmConfigurator.Migration())
                .build();

        // A DynamicRealm reads the file without checking it against the current model classes,
        // which an old file would not match. It is used here only to read the stored version, and
        // it is closed right after that.
        DynamicRealm realm = DynamicRealm.getInstance(realmConfiguration);

        // Example: a file last written at version 85 yields 85 and takes the migrating branch,
        // while one at 70 takes the rebuild branch.
        long currentVersion = realm.getVersion();
        realm.close();

        Log.d(TAG, "currentVersion: " + currentVersion);
        Log.d(TAG, "Realm file" + realm.getPath());

        // Files at version 70 or below get a configuration with deleteRealmIfMigrationNeeded and
        // no Migration. Their local data is dropped and rebuilt at version 89 instead of migrated,
        // since Migration only has steps from 71 upward.
        if(currentVersion <= 70) {
            Log.d("RealmConf", "currentVersion <= 70");
            // Here the configuration is only built and registered. The delete allowed by
            // deleteRealmIfMigrationNeeded happens later, when the default Realm is first opened
            // with this configuration.
            realmConfiguration = new RealmConfiguration.Builder()
                    .name("app.realm")
                    .modules(Realm.getDefaultModule())
                    .schemaVersion(89)
                    .deleteRealmIfMigrationNeeded()
                    .build();
            Realm.setDefaultConfiguration(realmConfiguration);

        }else {
            Log.d(TAG, "currentVersion > 70");
            // Above 70 the configuration with Migration is kept, so opening the default Realm runs
            // migrate() from the stored version up to 89.
            Realm.setDefaultConfiguration(realmConfiguration);


        }
    }

    /**
     * The steps are chained: each block matches one version, changes the schema, then increments
     * oldVersion so the next block runs in the same call. A file at 85, for example, passes
     * through blocks 85, 86, 87 and 88. New steps go at the end in the same pattern, and the
     * schemaVersion in setDefault must equal the last step's version plus one. Files at version
     * 70 or below are not migrated here.
     */
    protected static class Migration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // Class and field names in this method are plain strings, so a misspelt name is not
            // caught when compiling. It only shows up as a null class or an extra field at run
            // time.
            RealmSchema schema = realm.getSchema();

            Log.d(RealmConfigurator.TAG, "oldVersion: " + oldVersion + " newVersion: " + newVersion);

            // Both new ChecklistGradeOption fields are nullable types (String and boxed Integer),
            // so existing objects hold null in them after this step.
            if(oldVersion == 71) {
                schema.get("ChecklistGradeOption")
                        .addField("defaultTagName", String.class);

                schema.get("ChecklistGradeOption")
                        .addField("defaultTagForIncidentId", Integer.class);
                oldVersion ++;
            }
            // Version 72 needs no schema change; the step only advances the counter so files at 72
            // go on to step 73.
            if(oldVersion == 72) {
                oldVersion ++;
            }

            if(oldVersion == 73) {

                // CredentialRetrieve has no primary key. It must be created before Worker's list
                // field can look it up through schema.get.
                schema.create("CredentialRetrieve")
                        .addField("id", long.class)
                        .addField("credential", String.class)
                        .addField("type", String.class)
                        .addField("contactId", long.class)
                        .addField("formattedValue", String.class)
                        .addField("isValid", Boolean.class);

                schema.get("Worker")
                        .addRealmListField("credentials", schema.get("CredentialRetrieve"));
                oldVersion ++;
            }
            if(oldVersion == 74) {
                // Removes Worker.credentials, then the CredentialRetrieve class together with its
                // stored objects, and rebuilds both with the same fields as step 73. Any
                // credentials stored before this step are gone afterwards.
                schema.get("Worker")
                        .removeField("credentials");

                schema.remove("CredentialRetrieve");
                schema.create("CredentialRetrieve")
                        .addField("id", long.class)
                        .addField("credential", String.class)
                        .addField("type", String.class)
                        .addField("contactId", long.class)
                        .addField("formattedValue", String.class)
                        .addField("isValid", Boolean.class);

                schema.get("Worker")
                        .addRealmListField("credentials", schema.get("CredentialRetrieve"));

                oldVersion ++;
            }
            if(oldVersion == 75) {
                schema.get("AccessControl")
                        .addField("leftAt", String.class);
                oldVersion ++;
            }
            if(oldVersion == 76) {

                // After each new boolean field is added, transform walks every existing
                // Authorization object and sets the field to false. The same pair of calls repeats
                // for unanswered.
                schema.get("Authorization").addField("mixedIncomplete", boolean.class);
                schema.get("Authorization").transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("mixedIncomplete", false);
                    }
                });
                schema.get("Authorization").addField("unanswered", boolean.class);
                schema.get("Authorization").transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setBoolean("unanswered", false);
                    }
                });

                oldVersion ++;

            }
            if(oldVersion == 77) {
                // A boxed Boolean marked REQUIRED is stored as non-nullable, while productId on
                // Checklist stays a nullable String.
                schema.get("ChecklistInterface").addField("isForProduct", Boolean.class, FieldAttribute.REQUIRED);
                schema.get("Checklist").addField("productId", String.class);
                oldVersion ++;

            }
            if(oldVersion == 78) {

                // Maintenance is created first because the maintenances list on Infrastructure
                // below looks it up with schema.get. Incident must already exist in the file.
                schema.create("Maintenance")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("supplier_id", long.class)
                        .addField("maintenance_date", String.class)
                        .addField("supplier_name", String.class)
                        .addField("purchase_order", String.class)
                        .addField("quote_number", String.class)
                        .addField("net_amount", String.class)
                        .addField("document_url", String.class)
                        .addField("scheduled_maintenance_id", long.class);

                schema.get("Infrastructure")
                        .addRealmListField("incidents", schema.get("Incident"))
                        .addRealmListField("maintenances", schema.get("Maintenance"));
                oldVersion ++;

            }
            if(oldVersion == 79) {
                // Each RealmLong object holds one value (TaskUtility reads it with getVal), so
                // these lists store ids as linked RealmLong objects rather than plain numbers.
                schema.get("Infrastructure").addRealmListField("incidentIds", schema.get("RealmLong"));
                schema.get("StateInterface").addRealmListField("groupIds", schema.get("RealmLong"));

                oldVersion ++;

            }
            if(oldVersion == 80) {
                // MaintenanceCost has no primary key. The three Infrastructure lists below all
                // link to this one class and are told apart only by their field names.
                schema.create("MaintenanceCost")
                        .addField("currency", String.class)
                        .addField("value", Double.class);

                schema.get("Infrastructure")
                        .addRealmListField("totalMaintenanceCosts", schema.get("MaintenanceCost"))
                        .addRealmListField("preventiveMaintenanceCosts", schema.get("MaintenanceCost"))
                        .addRealmListField("correctiveMaintenanceCosts", schema.get("MaintenanceCost"));

                oldVersion ++;
            }
            if(oldVersion == 81) {
                // UpdateRegister is keyed by its String className, so there can be at most one
                // object per className.
                schema.create("UpdateRegister")
                        .addField("className", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("lastUpdate", String.class);

                // ChecklistInterface here, and Infrastructure in the next step, receive the same
                // three fields: version, versionUpdateAt and downloadComplete.
                schema.get("ChecklistInterface")
                        .addField("version", long.class)
                        .addField("versionUpdateAt", String.class)
                        .addField("downloadComplete", boolean.class);

                oldVersion ++;
            }
            if(oldVersion == 82) {
                // requireNonNull makes a missing Infrastructure class fail here with a
                // NullPointerException before any field is added.
                Objects.requireNonNull(schema.get("Infrastructure"))
                        .addField("version", long.class)
                        .addField("versionUpdateAt", String.class)
                        .addField("downloadComplete", boolean.class);

                oldVersion ++;
            }
            if(oldVersion == 83) {
                // ScheduledMaintenance refers to its infrastructure by the plain infrastructure_id
                // number. Infrastructure gets a link list to this class only in step 85.
                schema.create("ScheduledMaintenance")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("description", String.class)
                        .addField("date", String.class)
                        .addField("infrastructure_id", long.class);

                // NewSupplier is keyed by a String uuid and keeps the numeric id as an ordinary
                // field, so several objects may share the same id.
                schema.create("NewSupplier")
                        .addField("uuid", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("id", long.class)
                        .addField("map_id", long.class)
                        .addField("business_name", String.class)
                        .addField("rut", String.class)
                        .addField("address", String.class)
                        .addField("phone", String.class)
                        .addField("email", String.class);


                oldVersion ++;
            }
            if(oldVersion == 84) {
                // Creation order matters in this step, because each class must exist before a
                // later one links to it through schema.get. CustomCurrencyField comes before
                // CustomCurrencyValue, and the four field classes come before
                // InfrastructureMaintenanceInterface and PendingMaintenance. RealmString and
                // Document must already be in the file.
                schema.create("CustomCurrencyField")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("customCurrencyConfigId", long.class)
                        .addField("currencyName", String.class)
                        .addField("currencyType", int.class)
                        .addField("required", int.class)
                        .addField("priority", long.class)
                        .addField("fieldRef", String.class)
                        .addField("value", String.class)
                        .addField("currencyId", long.class);
                

                schema.create("CustomCurrencyValue")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("value", String.class)
                        .addRealmObjectField("customCurrencyField", schema.get("CustomCurrencyField"));

                schema.create("CustomExecutionField")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("executionName", String.class)
                        .addField("executionType", int.class)
                        .addField("required", int.class)
                        .addField("executableType", String.class)
                        .addField("executableId", long.class)
                        .addField("executedSlug", String.class);

                schema.create("CustomListField")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("listName", String.class)
                        .addField("listType", int.class)
                        .addRealmListField("optionsForSelector", schema.get("RealmString"))
                        .addField("required", int.class)
                        .addRealmListField("optionsSelected", schema.get("RealmString"));

                schema.create("MaintenanceCustomField")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("fieldTitle", String.class)
                        .addField("fieldName", String.class)
                        .addField("fieldTypeRaw", int.class)
                        .addField("requiredRaw", int.class)
                        .addRealmListField("optionsForSelector", schema.get("RealmString"))
                        .addField("value", String.class);

                schema.create("MaintenanceCustomFieldValue")
                        .addField("uuid", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("id", long.class)
                        .addField("fieldName", String.class)
                        .addField("fieldTypeRaw", int.class)
                        .addField("value", String.class);

                schema.create("InfrastructureMaintenanceInterface")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("infrastructureId", long.class)
                        .addRealmListField("maintenanceCustomFields", schema.get("MaintenanceCustomField"))
                        .addRealmListField("customCurrencyFields", schema.get("CustomCurrencyField"))
                        .addRealmListField("customListFields", schema.get("CustomListField"))
                        .addRealmListField("customExecutionFields", schema.get("CustomExecutionField"));


                schema.create("MaintenanceEvent")
                        .addField("uuid", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("title", String.class)
                        .addField("start", String.class)
                        .addField("color", String.class)
                        .addField("infrastructureId", long.class)
                        .addField("tooltip", String.class)
                        .addField("status", String.class);

                // PendingMaintenance is keyed by a String id, unlike the long id of Maintenance.
                // Its netAmount is a long, while Maintenance stores net_amount as a String.
                schema.create("PendingMaintenance")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("infrastructureId", long.class)
                        .addField("maintenanceDate", String.class)
                        .addField("supplierId", long.class)
                        .addField("scheduledMaintenanceId", long.class)
                        .addField("purchaseOrder", String.class)
                        .addField("quoteNumber", String.class)
                        .addField("currencyId", long.class)
                        .addField("netAmount", long.class)
                        .addRealmObjectField("document", schema.get("Document"))
                        .addField("sync", Boolean.class)
                        .addRealmListField("maintenanceCustomFieldValues", schema.get("MaintenanceCustomFieldValue"))
                        .addRealmListField("customCurrencyFields", schema.get("CustomCurrencyField"))
                        .addRealmListField("customListFields", schema.get("CustomListField"))
                        .addRealmListField("customExecutionFields", schema.get("CustomExecutionField"));

                oldVersion ++;
            }
            if(oldVersion == 85) {
                // Every field addition in this step is guarded with hasField, so only missing
                // fields are added. The Infrastructure and Maintenance classes must exist. If
                // InfrastructureInterface is absent, both links involving it are skipped and the
                // rest of the step still runs.
                RealmObjectSchema infrastructure = schema.get("Infrastructure");
                RealmObjectSchema infrastructureInterface = schema.get("InfrastructureInterface");
                RealmObjectSchema maintenance = schema.get("Maintenance");

                if (!infrastructure.hasField("scheduledMaintenances")) {
                    // Links to the ScheduledMaintenance class created in step 83.
                    infrastructure.addRealmListField("scheduledMaintenances", schema.get("ScheduledMaintenance"));
                }

                if (infrastructureInterface != null && !infrastructure.hasField("infrastructureInterface")) {

                    infrastructure.addRealmObjectField("infrastructureInterface", schema.get("InfrastructureInterface"));
                }

                if (infrastructureInterface != null && !infrastructureInterface.hasField("infrastructureMaintenanceInterface")) {
                    infrastructureInterface.addRealmObjectField("infrastructureMaintenanceInterface", schema.get("InfrastructureMaintenanceInterface"));
                }

                if (!maintenance.hasField("customFieldValues")) {
                    maintenance.addRealmListField("customFieldValues", schema.get("CustomFieldValue"));

                }

                // DownloadedMap is keyed by a long id and stores a single lastDate string per id.
                schema.create("DownloadedMap")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("lastDate", String.class);



                oldVersion ++;
            }
            if(oldVersion == 86){
                schema.get("ScheduledMaintenance")
                        .addField("state", long.class);

                oldVersion ++;
            }
            if(oldVersion==87){
                // nameOptions and unitOptions are lists of plain String values, unlike the
                // RealmString link lists used in step 84.
                schema.create("CustomRequirement")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name",String.class)
                        .addField("requerimentName",String.class)
                        .addField("requerimentType", long.class)
                        .addField("required",long.class)
                        .addRealmListField("nameOptions",String.class)
                        .addRealmListField("unitOptions",String.class);

                // If StateInterface is absent, its list is not added and the step goes on.
                // IncidentState below is handled the same way.
                RealmObjectSchema stateInterface = schema.get("StateInterface");
                if (stateInterface != null) {
                    stateInterface.addRealmListField("customRequirements", schema.get("CustomRequirement"));
                }

                // MaterialValue must exist before CustomRequirementValue links to it through
                // materialValues. Its quantity is created here as a double.
                schema.create("MaterialValue")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name",String.class)
                        .addField("quantity", double.class)
                        .addField("unit", String.class);

                schema.create("CustomRequirementValue")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addRealmListField("materialValues",schema.get("MaterialValue"))
                        .addField("name",String.class)
                        .addField("quantity",String.class)
                        .addField("unit", String.class)
                        .addField("customRequirementName", String.class)
                        .addField("customRequirementRefName", String.class);

                RealmObjectSchema incidentState = schema.get("IncidentState");
                if (incidentState != null) {
                    incidentState.addRealmListField("customRequirementValues", schema.get("CustomRequirementValue"));
                }


                Log.d(RealmConfigurator.TAG, ">>>>>>>>> Migration to version 87 succeed!! <<<<<<<<<<<<<< ");

                oldVersion ++;
            }
            if(oldVersion==88){
                // Adds name, quantity and unit to CustomRequirementValue only where they are
                // missing, so a file that already has them from step 87 is left unchanged.
                RealmObjectSchema customReqValue = schema.get("CustomRequirementValue");
                if (customReqValue != null) {
                    if (!customReqValue.hasField("name")) {
                        customReqValue.addField("name", String.class);
                    }
                    if (!customReqValue.hasField("quantity")) {
                        customReqValue.addField("quantity", String.class);
                    }
                    if (!customReqValue.hasField("unit")) {
                        customReqValue.addField("unit", String.class);
                    }
                }
                // If MaterialValue has a quantity field, it is removed and re-added as a double.
                // Removing the field drops its stored values, so every existing MaterialValue ends
                // with quantity 0.
                RealmObjectSchema materialValue = schema.get("MaterialValue");
                if (materialValue != null) {
                    if (materialValue.hasField("quantity")) {
                        materialValue.removeField("quantity");
                        materialValue.addField("quantity", double.class);
                    }
                }
                // This is the last step and does not advance oldVersion.
                Log.d(RealmConfigurator.TAG, ">>>>>>>>> Migration to version 88 succeed!! <<<<<<<<<<<<<< ");
            }
        }

    }
}
