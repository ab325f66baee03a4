/*
 * Maps the ChecklistStepInterface model onto one row of a Realm table.
 * ChecklistStepInterfaceColumnInfo resolves each field's column index from the schema, and the
 * realmGet$/realmSet$ accessors read and write that row through a ProxyState taken from the
 * thread's object context. Static helpers bring data in from JSON objects or streams, copy
 * unmanaged object graphs in (copyOrUpdate, copy, update), write rows directly (insert,
 * insertOrUpdate) and build detached copies. The primary key id decides whether an existing row is
 * reused. A per-call cache maps each source object to its row or proxy, so an object shared by
 * several lists is written once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeVal;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepTag;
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
 * Subclasses the model so that each field access goes to the backing row instead of the object's
 * own state. In the code shown here, a proxy is only constructed after BaseRealm.objectContext has
 * been filled with a Realm, a row and column info. The four link lists are reached through the
 * RealmList wrappers cached in the fields below.
 */
@SuppressWarnings("all")
public class ChecklistStepInterfaceRealmProxy extends ChecklistStepInterface
    implements RealmObjectProxy, ChecklistStepInterfaceRealmProxyInterface {

    static final class ChecklistStepInterfaceColumnInfo extends ColumnInfo {
        /**
         * Each field holds the column index of the property with the same name, found in the
         * schema at runtime, so the accessors never hard-code column positions. All 29 are filled
         * by the first constructor and carried over by copy.
         */
        long idIndex;
        long nameIndex;
        long richNameIndex;
        long descriptionIndex;
        long richDescriptionIndex;
        long checklistSectionInterfaceIdIndex;
        long commentsHighGradeIndex;
        long pictureHighGradesIndex;
        long documentsHighGradeIndex;
        long commentsLowGradeIndex;
        long pictureLowGradesIndex;
        long documentsLowGradeIndex;
        long requiredIndex;
        long skippableIndex;
        long gradeWeightIndex;
        long hasGradeIndex;
        long incidentTriggerGradeIndex;
        long incidentInterfaceIdIndex;
        long incidentInterfaceNameIndex;
        long gradeValsIndex;
        long checklistGradeOptionsIndex;
        long infrastructureInterfaceIdsIndex;
        long checklistStepTagsIndex;
        long lightQuestionIndex;
        long parentChecklistStepInterfaceIdIndex;
        long parentChecklistGradeOptionIdIndex;
        long defaultChecklistGradeOptionIdIndex;
        long defaultGradeIndex;
        long rankIndex;

        /**
         * Resolves every index by property name from the ChecklistStepInterface object schema. The
         * calls follow the order of FIELD_NAMES and createExpectedObjectSchemaInfo. A field added
         * to the model needs a line here, one in copy(src, dst), and entries in both of those
         * lists.
         */
        ChecklistStepInterfaceColumnInfo(OsSchemaInfo schemaInfo) {
            // The 29 passed to the base class equals the number of addColumnDetails calls below,
            // and the two must change together.
            super(29);
            // The name looked up is the same string that getSimpleClassName returns and that
            // createExpectedObjectSchemaInfo gives its builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChecklistStepInterface");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.richNameIndex = addColumnDetails("richName", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", objectSchemaInfo);
            this.richDescriptionIndex = addColumnDetails("richDescription", objectSchemaInfo);
            this.checklistSectionInterfaceIdIndex = addColumnDetails("checklistSectionInterfaceId", objectSchemaInfo);
            this.commentsHighGradeIndex = addColumnDetails("commentsHighGrade", objectSchemaInfo);
            this.pictureHighGradesIndex = addColumnDetails("pictureHighGrades", objectSchemaInfo);
            this.documentsHighGradeIndex = addColumnDetails("documentsHighGrade", objectSchemaInfo);
            this.commentsLowGradeIndex = addColumnDetails("commentsLowGrade", objectSchemaInfo);
            this.pictureLowGradesIndex = addColumnDetails("pictureLowGrades", objectSchemaInfo);
            this.documentsLowGradeIndex = addColumnDetails("documentsLowGrade", objectSchemaInfo);
            this.requiredIndex = addColumnDetails("required", objectSchemaInfo);
            this.skippableIndex = addColumnDetails("skippable", objectSchemaInfo);
            this.gradeWeightIndex = addColumnDetails("gradeWeight", objectSchemaInfo);
            this.hasGradeIndex = addColumnDetails("hasGrade", objectSchemaInfo);
            this.incidentTriggerGradeIndex = addColumnDetails("incidentTriggerGrade", objectSchemaInfo);
            this.incidentInterfaceIdIndex = addColumnDetails("incidentInterfaceId", objectSchemaInfo);
            this.incidentInterfaceNameIndex = addColumnDetails("incidentInterfaceName", objectSchemaInfo);
            this.gradeValsIndex = addColumnDetails("gradeVals", objectSchemaInfo);
            this.checklistGradeOptionsIndex = addColumnDetails("checklistGradeOptions", objectSchemaInfo);
            this.infrastructureInterfaceIdsIndex = addColumnDetails("infrastructureInterfaceIds", objectSchemaInfo);
            this.checklistStepTagsIndex = addColumnDetails("checklistStepTags", objectSchemaInfo);
            this.lightQuestionIndex = addColumnDetails("lightQuestion", objectSchemaInfo);
            this.parentChecklistStepInterfaceIdIndex = addColumnDetails("parentChecklistStepInterfaceId", objectSchemaInfo);
            this.parentChecklistGradeOptionIdIndex = addColumnDetails("parentChecklistGradeOptionId", objectSchemaInfo);
            this.defaultChecklistGradeOptionIdIndex = addColumnDetails("defaultChecklistGradeOptionId", objectSchemaInfo);
            this.defaultGradeIndex = addColumnDetails("defaultGrade", objectSchemaInfo);
            this.rankIndex = addColumnDetails("rank", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column info and passes the mutable flag through to the base
         * class. copy(src, this) then transfers the 29 index fields, which only this subclass
         * declares.
         */
        ChecklistStepInterfaceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ChecklistStepInterfaceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ChecklistStepInterfaceColumnInfo src = (ChecklistStepInterfaceColumnInfo) rawSrc;
            final ChecklistStepInterfaceColumnInfo dst = (ChecklistStepInterfaceColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.richNameIndex = src.richNameIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.richDescriptionIndex = src.richDescriptionIndex;
            dst.checklistSectionInterfaceIdIndex = src.checklistSectionInterfaceIdIndex;
            dst.commentsHighGradeIndex = src.commentsHighGradeIndex;
            dst.pictureHighGradesIndex = src.pictureHighGradesIndex;
            dst.documentsHighGradeIndex = src.documentsHighGradeIndex;
            dst.commentsLowGradeIndex = src.commentsLowGradeIndex;
            dst.pictureLowGradesIndex = src.pictureLowGradesIndex;
            dst.documentsLowGradeIndex = src.documentsLowGradeIndex;
            dst.requiredIndex = src.requiredIndex;
            dst.skippableIndex = src.skippableIndex;
            dst.gradeWeightIndex = src.gradeWeightIndex;
            dst.hasGradeIndex = src.hasGradeIndex;
            dst.incidentTriggerGradeIndex = src.incidentTriggerGradeIndex;
            dst.incidentInterfaceIdIndex = src.incidentInterfaceIdIndex;
            dst.incidentInterfaceNameIndex = src.incidentInterfaceNameIndex;
            dst.gradeValsIndex = src.gradeValsIndex;
            dst.checklistGradeOptionsIndex = src.checklistGradeOptionsIndex;
            dst.infrastructureInterfaceIdsIndex = src.infrastructureInterfaceIdsIndex;
            dst.checklistStepTagsIndex = src.checklistStepTagsIndex;
            dst.lightQuestionIndex = src.lightQuestionIndex;
            dst.parentChecklistStepInterfaceIdIndex = src.parentChecklistStepInterfaceIdIndex;
            dst.parentChecklistGradeOptionIdIndex = src.parentChecklistGradeOptionIdIndex;
            dst.defaultChecklistGradeOptionIdIndex = src.defaultChecklistGradeOptionIdIndex;
            dst.defaultGradeIndex = src.defaultGradeIndex;
            dst.rankIndex = src.rankIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     * createExpectedObjectSchemaInfo reads no other static field, so it is safe to initialise this
     * before the FIELD_NAMES block.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Lists the persisted field names in column order, with capacity 29 for the 29 columns.
        // The list is wrapped read-only, so getFieldNames can return the same instance to every
        // caller.
        List<String> fieldNames = new ArrayList<String>(29);
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("richName");
        fieldNames.add("description");
        fieldNames.add("richDescription");
        fieldNames.add("checklistSectionInterfaceId");
        fieldNames.add("commentsHighGrade");
        fieldNames.add("pictureHighGrades");
        fieldNames.add("documentsHighGrade");
        fieldNames.add("commentsLowGrade");
        fieldNames.add("pictureLowGrades");
        fieldNames.add("documentsLowGrade");
        fieldNames.add("required");
        fieldNames.add("skippable");
        fieldNames.add("gradeWeight");
        fieldNames.add("hasGrade");
        fieldNames.add("incidentTriggerGrade");
        fieldNames.add("incidentInterfaceId");
        fieldNames.add("incidentInterfaceName");
        fieldNames.add("gradeVals");
        fieldNames.add("checklistGradeOptions");
        fieldNames.add("infrastructureInterfaceIds");
        fieldNames.add("checklistStepTags");
        fieldNames.add("lightQuestion");
        fieldNames.add("parentChecklistStepInterfaceId");
        fieldNames.add("parentChecklistGradeOptionId");
        fieldNames.add("defaultChecklistGradeOptionId");
        fieldNames.add("defaultGrade");
        fieldNames.add("rank");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for this proxy's table, taken from the object context on injection. Every
     * accessor combines one of these indices with proxyState's row.
     */
    private ChecklistStepInterfaceColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the row, the construction flag, the accept-default-value flag and
     * the excluded field names. It stays null until realm$injectObjectContext has run.
     */
    private ProxyState<ChecklistStepInterface> proxyState;
    /**
     * Lazily created RealmList wrappers for the four link lists. The getters return them on later
     * calls so repeated reads share one wrapper, and no setter resets them.
     */
    private RealmList<ChecklistGradeVal> gradeValsRealmList;
    private RealmList<ChecklistGradeOption> checklistGradeOptionsRealmList;
    private RealmList<RealmLong> infrastructureInterfaceIdsRealmList;
    private RealmList<ChecklistStepTag> checklistStepTagsRealmList;

    /**
     * setConstructionFinished needs proxyState to be non-null already, so
     * realm$injectObjectContext must have run, with a filled context, before this body. After this
     * call the setters skip their construction branch and write straight to the row, and
     * realmSet$id starts rejecting changes.
     */
    ChecklistStepInterfaceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early on a second call, so the state from the first injection is never replaced.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context. Callers such as copyOrUpdate fill it with
        // objectContext.set just before constructing a proxy and clear it in a finally block
        // afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ChecklistStepInterfaceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ChecklistStepInterface>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copies whether values assigned while the object is under construction should be written.
        // The setters check this flag only while isUnderConstruction is true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of list fields that the construction-time list setters must skip.
        // createOrUpdateUsingJsonObject uses it for lists it will fill from JSON itself.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public long realmGet$id() {
        // Every getter first calls checkIfValid on the owning Realm before touching the row. The
        // primary key is read as a plain long from the id column.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        // No path in this setter writes the id column. The id is fixed when the row is created
        // with its primary key, as in copy and the insert methods.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Validity is checked before the throw, so an unusable Realm reports that problem instead
        // of the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns the stored string, which may be null because createExpectedObjectSchemaInfo declares
     * this column as not required.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Writes the nullable name column. During construction the value is kept only when
     * acceptDefaultValue is set, so a proxy wrapping an existing row (set up with false) does not
     * have that row overwritten by construction-time assignments.
     */
    @Override
    public void realmSet$name(String value) {
        // The construction branch writes through the table by row index, with the final true
        // argument. The managed branch below uses the Row's own setters instead.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null value clears the cell instead of storing text, which the nullable column
            // allows.
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }

        // Outside construction the Realm must pass checkIfValid before either the null write or
        // the string write reaches the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    @Override
    public String realmGet$richName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.richNameIndex);
    }

    /**
     * Follows the same rules as realmSet$name for the richName column. A null value becomes a null
     * cell in both branches.
     */
    @Override
    public void realmSet$richName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.richNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.richNameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.richNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.richNameIndex, value);
    }

    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    /**
     * Writes description. When acceptDefaultValue is false, a call made during construction
     * returns without touching the row, and the cell keeps whatever the row already held.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
    }

    @Override
    public String realmGet$richDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.richDescriptionIndex);
    }

    /**
     * Stores richDescription. The construction branch addresses the cell through the table and row
     * index; the managed branch goes through the Row after checkIfValid.
     */
    @Override
    public void realmSet$richDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.richDescriptionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.richDescriptionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.richDescriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.richDescriptionIndex, value);
    }

    @Override
    public long realmGet$checklistSectionInterfaceId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.checklistSectionInterfaceIdIndex);
    }

    /**
     * Writes a long column that the schema marks as required, so there is no null branch. A
     * construction-time value is written only when defaults are accepted.
     */
    @Override
    public void realmSet$checklistSectionInterfaceId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.checklistSectionInterfaceIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.checklistSectionInterfaceIdIndex, value);
    }

    @Override
    public String realmGet$commentsHighGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.commentsHighGradeIndex);
    }

    /**
     * Nullable text column. A JSON null and a Java null both end in the setNull branches.
     */
    @Override
    public void realmSet$commentsHighGrade(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.commentsHighGradeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.commentsHighGradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.commentsHighGradeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.commentsHighGradeIndex, value);
    }

    @Override
    public String realmGet$pictureHighGrades() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pictureHighGradesIndex);
    }

    /**
     * Stores one nullable string in pictureHighGrades. Construction-time writes follow
     * acceptDefaultValue, and later writes require a valid Realm.
     */
    @Override
    public void realmSet$pictureHighGrades(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pictureHighGradesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.pictureHighGradesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pictureHighGradesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pictureHighGradesIndex, value);
    }

    @Override
    public String realmGet$documentsHighGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.documentsHighGradeIndex);
    }

    /**
     * Same nullable-string pattern as the other text setters. The content is not checked here, so
     * any string is stored as given.
     */
    @Override
    public void realmSet$documentsHighGrade(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.documentsHighGradeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.documentsHighGradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.documentsHighGradeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.documentsHighGradeIndex, value);
    }

    @Override
    public String realmGet$commentsLowGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.commentsLowGradeIndex);
    }

    /**
     * copy, update and createDetachedCopy pass the source's current value to this setter,
     * including null, which is why a null branch exists.
     */
    @Override
    public void realmSet$commentsLowGrade(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.commentsLowGradeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.commentsLowGradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.commentsLowGradeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.commentsLowGradeIndex, value);
    }

    @Override
    public String realmGet$pictureLowGrades() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.pictureLowGradesIndex);
    }

    /**
     * Writes pictureLowGrades under the same construction and null rules as pictureHighGrades.
     */
    @Override
    public void realmSet$pictureLowGrades(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pictureLowGradesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.pictureLowGradesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pictureLowGradesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pictureLowGradesIndex, value);
    }

    @Override
    public String realmGet$documentsLowGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.documentsLowGradeIndex);
    }

    /**
     * Writes documentsLowGrade. Both branches store null as a null cell, not as an empty string.
     */
    @Override
    public void realmSet$documentsLowGrade(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.documentsLowGradeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.documentsLowGradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.documentsLowGradeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.documentsLowGradeIndex, value);
    }

    /**
     * Reads a column that the schema marks as required, so the value is always true or false and
     * never null.
     */
    @Override
    public boolean realmGet$required() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.requiredIndex);
    }

    /**
     * Writes the required flag. A construction-time value reaches the row only when defaults are
     * accepted; otherwise the row keeps its existing value.
     */
    @Override
    public void realmSet$required(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.requiredIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.requiredIndex, value);
    }

    @Override
    public boolean realmGet$skippable() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.skippableIndex);
    }

    /**
     * Writes the skippable flag. copy and update always call this setter, so a copied object
     * carries the source's value even when it is false.
     */
    @Override
    public void realmSet$skippable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.skippableIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.skippableIndex, value);
    }

    @Override
    public double realmGet$gradeWeight() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.gradeWeightIndex);
    }

    /**
     * Stores a double as given, including 0.0 or negative numbers, because nothing in this setter
     * checks the range.
     */
    @Override
    public void realmSet$gradeWeight(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.gradeWeightIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.gradeWeightIndex, value);
    }

    @Override
    public boolean realmGet$hasGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.hasGradeIndex);
    }

    /**
     * Writes hasGrade with the same construction rule as the other boolean setters.
     */
    @Override
    public void realmSet$hasGrade(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasGradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasGradeIndex, value);
    }

    /**
     * The column holds a long. Every value written by this class starts as an int, so narrowing it
     * back with the cast returns it unchanged.
     */
    @Override
    public int realmGet$incidentTriggerGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.incidentTriggerGradeIndex);
    }

    /**
     * Widens the int to long for storage. The construction branch widens it implicitly and the
     * managed branch with an explicit cast.
     */
    @Override
    public void realmSet$incidentTriggerGrade(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.incidentTriggerGradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.incidentTriggerGradeIndex, (long) value);
    }

    @Override
    public long realmGet$incidentInterfaceId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.incidentInterfaceIdIndex);
    }

    /**
     * Required long column. copy, update and both insert methods write it without any null check.
     */
    @Override
    public void realmSet$incidentInterfaceId(long value) {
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

    @Override
    public String realmGet$incidentInterfaceName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.incidentInterfaceNameIndex);
    }

    /**
     * Nullable string column. insertOrUpdate explicitly nulls it when the source holds null, while
     * insert leaves it unset.
     */
    @Override
    public void realmSet$incidentInterfaceName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.incidentInterfaceNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.incidentInterfaceNameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.incidentInterfaceNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.incidentInterfaceNameIndex, value);
    }

    /**
     * Returns a live wrapper over the row's gradeVals link list rather than a snapshot, so later
     * changes to the list show through it.
     */
    @Override
    public RealmList<ChecklistGradeVal> realmGet$gradeVals() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (gradeValsRealmList != null) {
            return gradeValsRealmList;
        } else {
            // On first access the row's link list is wrapped in a RealmList bound to this Realm
            // and stored in gradeValsRealmList for every later call.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.gradeValsIndex);
            gradeValsRealmList = new RealmList<ChecklistGradeVal>(ChecklistGradeVal.class, osList, proxyState.getRealm$realm());
            return gradeValsRealmList;
        }
    }

    /**
     * Replaces all gradeVals links with the given items, in order. Every item that reaches the
     * link step must pass checkValidObject before its row index is taken. A null value removes all
     * links.
     */
    @Override
    public void realmSet$gradeVals(RealmList<ChecklistGradeVal> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when createOrUpdateUsingJsonObject will fill this list from the JSON itself.
            if (proxyState.getExcludeFields$realm().contains("gradeVals")) {
                return;
            }
            // An unmanaged list given during construction is rebuilt: managed or null items are
            // kept, and unmanaged ones are first copied in with copyToRealm. The link step below
            // then works from managed objects.
            if (value != null && !value.isManaged()) {
                // The cast assumes the owning instance is a Realm, because copyToRealm is needed
                // for unmanaged items.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ChecklistGradeVal> original = value;
                value = new RealmList<ChecklistGradeVal>();
                for (ChecklistGradeVal item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Construction and later calls both end in this same link-writing code.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.gradeValsIndex);
        int objects = (value == null) ? 0 : value.size();
        // When the sizes match, positions are overwritten with setRow: a stored list of 3
        // receiving 3 items keeps its length and gets new targets at 0, 1 and 2. A null value with
        // an empty stored list gives 0 == 0, so nothing changes.
        if (objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                ChecklistGradeVal linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // When the sizes differ, every link is removed first. A null value stops here: for
            // example, 2 stored links and a null value end with 0 links.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                ChecklistGradeVal linkedObject = value.get(i);
                // Appends each item's row index in list order. An item that fails checkValidObject
                // stops the loop, and links appended before it remain.
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Live view of the checklistGradeOptions links, cached after the first call like the other
     * list getters.
     */
    @Override
    public RealmList<ChecklistGradeOption> realmGet$checklistGradeOptions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (checklistGradeOptionsRealmList != null) {
            return checklistGradeOptionsRealmList;
        } else {
            // Wraps the link list found at checklistGradeOptionsIndex for this row, typed to
            // ChecklistGradeOption.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.checklistGradeOptionsIndex);
            checklistGradeOptionsRealmList = new RealmList<ChecklistGradeOption>(ChecklistGradeOption.class, osList, proxyState.getRealm$realm());
            return checklistGradeOptionsRealmList;
        }
    }

    /**
     * Same replace-all contract as realmSet$gradeVals, for links into the ChecklistGradeOption
     * table.
     */
    @Override
    public void realmSet$checklistGradeOptions(RealmList<ChecklistGradeOption> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Returns without writing when the JSON import named this list among the fields it
            // will set later.
            if (proxyState.getExcludeFields$realm().contains("checklistGradeOptions")) {
                return;
            }
            // Unmanaged options handed in during construction are copied into this Realm one by
            // one, and nulls and managed items are passed through, before any link is written.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ChecklistGradeOption> original = value;
                value = new RealmList<ChecklistGradeOption>();
                for (ChecklistGradeOption item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.checklistGradeOptionsIndex);
        int objects = (value == null) ? 0 : value.size();
        // With equal sizes the existing slots are reused: 4 stored links and 4 new options become
        // 4 setRow calls with no removal.
        if (objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                ChecklistGradeOption linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise the list is emptied, then refilled with addRow from the value; 1 stored
            // link and 3 new options end as exactly those 3.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                ChecklistGradeOption linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the cached or newly created wrapper over the infrastructureInterfaceIds links, which
     * point at RealmLong rows.
     */
    @Override
    public RealmList<RealmLong> realmGet$infrastructureInterfaceIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (infrastructureInterfaceIdsRealmList != null) {
            return infrastructureInterfaceIdsRealmList;
        } else {
            // The list holds links to RealmLong objects, not raw numbers, so it is opened with
            // getModelList like the other three lists.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.infrastructureInterfaceIdsIndex);
            infrastructureInterfaceIdsRealmList = new RealmList<RealmLong>(RealmLong.class, osList, proxyState.getRealm$realm());
            return infrastructureInterfaceIdsRealmList;
        }
    }

    /**
     * Replaces the infrastructureInterfaceIds links in order, under the same construction,
     * exclusion and size rules as the other list setters.
     */
    @Override
    public void realmSet$infrastructureInterfaceIds(RealmList<RealmLong> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Honors the exclusion set by the JSON import for this field.
            if (proxyState.getExcludeFields$realm().contains("infrastructureInterfaceIds")) {
                return;
            }
            // RealmLong items that are not yet managed are copied into the Realm first, so each of
            // them becomes its own row before it is linked.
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
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.infrastructureInterfaceIdsIndex);
        int objects = (value == null) ? 0 : value.size();
        // Equal length: overwrite the link at each index in place.
        if (objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                RealmLong linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Unequal length: remove every link, stop if the value is null, else append each
            // item's row index.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmLong linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Cached live wrapper over the checklistStepTags links.
     */
    @Override
    public RealmList<ChecklistStepTag> realmGet$checklistStepTags() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (checklistStepTagsRealmList != null) {
            return checklistStepTagsRealmList;
        } else {
            // Created once per proxy, from the link list in this row's checklistStepTags column.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.checklistStepTagsIndex);
            checklistStepTagsRealmList = new RealmList<ChecklistStepTag>(ChecklistStepTag.class, osList, proxyState.getRealm$realm());
            return checklistStepTagsRealmList;
        }
    }

    /**
     * Replaces the checklistStepTags links. Only the links change; the ChecklistStepTag rows that
     * are no longer linked are not deleted here.
     */
    @Override
    public void realmSet$checklistStepTags(RealmList<ChecklistStepTag> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped during construction when the JSON import will populate this list itself.
            if (proxyState.getExcludeFields$realm().contains("checklistStepTags")) {
                return;
            }
            // During construction, unmanaged tags are copied in with copyToRealm, while null and
            // managed entries are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ChecklistStepTag> original = value;
                value = new RealmList<ChecklistStepTag>();
                for (ChecklistStepTag item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.checklistStepTagsIndex);
        int objects = (value == null) ? 0 : value.size();
        // A tag list of the same length overwrites positions 0 to n-1 in place.
        if (objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                ChecklistStepTag linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A tag list of another length, or null, first removes every existing link.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                ChecklistStepTag linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    public boolean realmGet$lightQuestion() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.lightQuestionIndex);
    }

    /**
     * Writes lightQuestion; a construction-time value is kept only when acceptDefaultValue is set.
     */
    @Override
    public void realmSet$lightQuestion(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.lightQuestionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.lightQuestionIndex, value);
    }

    @Override
    public long realmGet$parentChecklistStepInterfaceId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.parentChecklistStepInterfaceIdIndex);
    }

    /**
     * Required long column, unlike parentChecklistGradeOptionId below, which is a nullable string.
     * This value therefore can never be set to null.
     */
    @Override
    public void realmSet$parentChecklistStepInterfaceId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.parentChecklistStepInterfaceIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.parentChecklistStepInterfaceIdIndex, value);
    }

    @Override
    public String realmGet$parentChecklistGradeOptionId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.parentChecklistGradeOptionIdIndex);
    }

    /**
     * Nullable string column; null is stored as a null cell in both branches.
     */
    @Override
    public void realmSet$parentChecklistGradeOptionId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.parentChecklistGradeOptionIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.parentChecklistGradeOptionIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.parentChecklistGradeOptionIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.parentChecklistGradeOptionIdIndex, value);
    }

    @Override
    public long realmGet$defaultChecklistGradeOptionId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.defaultChecklistGradeOptionIdIndex);
    }

    /**
     * Required long column with no null branch, written only when defaults are accepted during
     * construction.
     */
    @Override
    public void realmSet$defaultChecklistGradeOptionId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.defaultChecklistGradeOptionIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.defaultChecklistGradeOptionIdIndex, value);
    }

    @Override
    public long realmGet$defaultGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.defaultGradeIndex);
    }

    /**
     * Writes defaultGrade as a long; no range check is made.
     */
    @Override
    public void realmSet$defaultGrade(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.defaultGradeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.defaultGradeIndex, value);
    }

    @Override
    public double realmGet$rank() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.rankIndex);
    }

    /**
     * Stores rank as a double. toString prints it with Java's double formatting, for example 2.0
     * rather than 2.
     */
    @Override
    public void realmSet$rank(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.rankIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.rankIndex, value);
    }

    /**
     * Declares the schema this proxy expects: the class name, the 29 properties in column order,
     * their types and flags, and the target class of each of the four link lists.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for the 29 properties added below, the same count the column info
        // uses.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChecklistStepInterface", 29, 0);
        // The three booleans are primary key, indexed and required, in that order, so id is all
        // three.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // String properties pass false for required, so null is allowed, which is what the setNull
        // branches of the string setters depend on.
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("richName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("richDescription", RealmFieldType.STRING, false, false, false);
        // Properties backed by Java primitives pass true for required, which matches their setters
        // having no null branch.
        builder.addPersistedProperty("checklistSectionInterfaceId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("commentsHighGrade", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pictureHighGrades", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("documentsHighGrade", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("commentsLowGrade", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pictureLowGrades", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("documentsLowGrade", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("required", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("skippable", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("gradeWeight", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("hasGrade", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("incidentTriggerGrade", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("incidentInterfaceId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("incidentInterfaceName", RealmFieldType.STRING, false, false, false);
        // Each link list names its target class; the row indexes stored in it must come from that
        // class's table.
        builder.addPersistedLinkProperty("gradeVals", RealmFieldType.LIST, "ChecklistGradeVal");
        builder.addPersistedLinkProperty("checklistGradeOptions", RealmFieldType.LIST, "ChecklistGradeOption");
        builder.addPersistedLinkProperty("infrastructureInterfaceIds", RealmFieldType.LIST, "RealmLong");
        builder.addPersistedLinkProperty("checklistStepTags", RealmFieldType.LIST, "ChecklistStepTag");
        builder.addPersistedProperty("lightQuestion", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("parentChecklistStepInterfaceId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("parentChecklistGradeOptionId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("defaultChecklistGradeOptionId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("defaultGrade", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("rank", RealmFieldType.DOUBLE, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, so every caller shares one object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new column info on every call, resolving the indices against the given schema.
     */
    public static ChecklistStepInterfaceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChecklistStepInterfaceColumnInfo(schemaInfo);
    }

    /**
     * Returns the same class name used by createExpectedObjectSchemaInfo and the column info
     * constructor.
     */
    public static String getSimpleClassName() {
        return "ChecklistStepInterface";
    }

    /**
     * Returns the shared read-only list, so callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns one JSON object into a managed ChecklistStepInterface. With update true and an id that
     * matches an existing row, that row is wrapped and only the keys present in the JSON change.
     * Otherwise a new row is created with the JSON id. Nested arrays become managed objects
     * through the linked classes' own JSON methods, using the same update flag. Keys absent from
     * the JSON leave their fields untouched, and an explicit null for a non-nullable field throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static ChecklistStepInterface createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list fields present in the JSON, so that object creation skips their
        // construction-time values. The capacity 4 matches the four list fields.
        final List<String> excludeFields = new ArrayList<String>(4);
        ChecklistStepInterface obj = null;
        // Only an update looks for an existing row. With update false, obj stays null and the
        // creation branch below runs.
        if (update) {
            Table table = realm.getTable(ChecklistStepInterface.class);
            ChecklistStepInterfaceColumnInfo columnInfo = (ChecklistStepInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistStepInterface.class);
            long pkColumnIndex = columnInfo.idIndex;
            // NO_MATCH marks that no existing row was found, so a null or missing id falls through
            // to creation.
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing, so JSON without an id skips
            // the lookup and later reaches the missing-key exception.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Fills the thread's object context with the found row and an empty exclude
                    // list, so the proxy constructor can inject them. false means
                    // construction-time assignments are not written over the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChecklistStepInterface.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ChecklistStepInterfaceRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // thread's context for the next proxy built on the thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, when the id is missing or null, or when no row has that
        // id.
        if (obj == null) {
            if (json.has("gradeVals")) {
                excludeFields.add("gradeVals");
            }
            if (json.has("checklistGradeOptions")) {
                excludeFields.add("checklistGradeOptions");
            }
            if (json.has("infrastructureInterfaceIds")) {
                excludeFields.add("infrastructureInterfaceIds");
            }
            if (json.has("checklistStepTags")) {
                excludeFields.add("checklistStepTags");
            }
            // An explicit JSON null id is passed on as a null primary key; only a missing id key
            // is rejected.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // Passes true for accepting default values, unlike copy, which passes false;
                    // in this proxy that flag decides whether setter calls made during
                    // construction reach the row.
                    obj = (io.realm.ChecklistStepInterfaceRealmProxy) realm.createObjectInternal(ChecklistStepInterface.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ChecklistStepInterfaceRealmProxy) realm.createObjectInternal(ChecklistStepInterface.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // Only reached when the key is absent, and no other field of the JSON is read in
                // that case.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on every field goes through the proxy's setters, so each write lands in the
        // row, whether it was found or newly created.
        final ChecklistStepInterfaceRealmProxyInterface objProxy = (ChecklistStepInterfaceRealmProxyInterface) obj;
        // Each nullable string is written only when its key exists. A JSON null stores null; any
        // other value is read with getString, which turns numbers or booleans into their text.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("richName")) {
            if (json.isNull("richName")) {
                objProxy.realmSet$richName(null);
            } else {
                objProxy.realmSet$richName((String) json.getString("richName"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("richDescription")) {
            if (json.isNull("richDescription")) {
                objProxy.realmSet$richDescription(null);
            } else {
                objProxy.realmSet$richDescription((String) json.getString("richDescription"));
            }
        }
        // A non-nullable field rejects an explicit JSON null with IllegalArgumentException. Fields
        // handled before the failing one have already been written to the row.
        if (json.has("checklistSectionInterfaceId")) {
            if (json.isNull("checklistSectionInterfaceId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'checklistSectionInterfaceId' to null.");
            } else {
                objProxy.realmSet$checklistSectionInterfaceId((long) json.getLong("checklistSectionInterfaceId"));
            }
        }
        if (json.has("commentsHighGrade")) {
            if (json.isNull("commentsHighGrade")) {
                objProxy.realmSet$commentsHighGrade(null);
            } else {
                objProxy.realmSet$commentsHighGrade((String) json.getString("commentsHighGrade"));
            }
        }
        if (json.has("pictureHighGrades")) {
            if (json.isNull("pictureHighGrades")) {
                objProxy.realmSet$pictureHighGrades(null);
            } else {
                objProxy.realmSet$pictureHighGrades((String) json.getString("pictureHighGrades"));
            }
        }
        if (json.has("documentsHighGrade")) {
            if (json.isNull("documentsHighGrade")) {
                objProxy.realmSet$documentsHighGrade(null);
            } else {
                objProxy.realmSet$documentsHighGrade((String) json.getString("documentsHighGrade"));
            }
        }
        if (json.has("commentsLowGrade")) {
            if (json.isNull("commentsLowGrade")) {
                objProxy.realmSet$commentsLowGrade(null);
            } else {
                objProxy.realmSet$commentsLowGrade((String) json.getString("commentsLowGrade"));
            }
        }
        if (json.has("pictureLowGrades")) {
            if (json.isNull("pictureLowGrades")) {
                objProxy.realmSet$pictureLowGrades(null);
            } else {
                objProxy.realmSet$pictureLowGrades((String) json.getString("pictureLowGrades"));
            }
        }
        if (json.has("documentsLowGrade")) {
            if (json.isNull("documentsLowGrade")) {
                objProxy.realmSet$documentsLowGrade(null);
            } else {
                objProxy.realmSet$documentsLowGrade((String) json.getString("documentsLowGrade"));
            }
        }
        if (json.has("required")) {
            if (json.isNull("required")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'required' to null.");
            } else {
                objProxy.realmSet$required((boolean) json.getBoolean("required"));
            }
        }
        if (json.has("skippable")) {
            if (json.isNull("skippable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'skippable' to null.");
            } else {
                objProxy.realmSet$skippable((boolean) json.getBoolean("skippable"));
            }
        }
        if (json.has("gradeWeight")) {
            if (json.isNull("gradeWeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gradeWeight' to null.");
            } else {
                objProxy.realmSet$gradeWeight((double) json.getDouble("gradeWeight"));
            }
        }
        if (json.has("hasGrade")) {
            if (json.isNull("hasGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasGrade' to null.");
            } else {
                objProxy.realmSet$hasGrade((boolean) json.getBoolean("hasGrade"));
            }
        }
        if (json.has("incidentTriggerGrade")) {
            if (json.isNull("incidentTriggerGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'incidentTriggerGrade' to null.");
            } else {
                // getInt is used because the model field is an int; the setter then widens the
                // value back to long for storage.
                objProxy.realmSet$incidentTriggerGrade((int) json.getInt("incidentTriggerGrade"));
            }
        }
        if (json.has("incidentInterfaceId")) {
            if (json.isNull("incidentInterfaceId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'incidentInterfaceId' to null.");
            } else {
                objProxy.realmSet$incidentInterfaceId((long) json.getLong("incidentInterfaceId"));
            }
        }
        if (json.has("incidentInterfaceName")) {
            if (json.isNull("incidentInterfaceName")) {
                objProxy.realmSet$incidentInterfaceName(null);
            } else {
                objProxy.realmSet$incidentInterfaceName((String) json.getString("incidentInterfaceName"));
            }
        }
        // A JSON null for a list removes all of its links through the setter. An array replaces
        // the list's contents.
        if (json.has("gradeVals")) {
            if (json.isNull("gradeVals")) {
                objProxy.realmSet$gradeVals(null);
            } else {
                // Clearing first makes the array the complete new contents: an existing list of
                // three links and an array of two items ends with just those two, in array order.
                objProxy.realmGet$gradeVals().clear();
                JSONArray array = json.getJSONArray("gradeVals");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated by the linked class's own JSON method
                    // with the same update flag, then appended to the managed list.
                    ChecklistGradeVal item = ChecklistGradeValRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$gradeVals().add(item);
                }
            }
        }
        if (json.has("checklistGradeOptions")) {
            if (json.isNull("checklistGradeOptions")) {
                objProxy.realmSet$checklistGradeOptions(null);
            } else {
                objProxy.realmGet$checklistGradeOptions().clear();
                JSONArray array = json.getJSONArray("checklistGradeOptions");
                for (int i = 0; i < array.length(); i++) {
                    ChecklistGradeOption item = ChecklistGradeOptionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$checklistGradeOptions().add(item);
                }
            }
        }
        if (json.has("infrastructureInterfaceIds")) {
            if (json.isNull("infrastructureInterfaceIds")) {
                objProxy.realmSet$infrastructureInterfaceIds(null);
            } else {
                objProxy.realmGet$infrastructureInterfaceIds().clear();
                JSONArray array = json.getJSONArray("infrastructureInterfaceIds");
                for (int i = 0; i < array.length(); i++) {
                    RealmLong item = RealmLongRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$infrastructureInterfaceIds().add(item);
                }
            }
        }
        if (json.has("checklistStepTags")) {
            if (json.isNull("checklistStepTags")) {
                objProxy.realmSet$checklistStepTags(null);
            } else {
                objProxy.realmGet$checklistStepTags().clear();
                JSONArray array = json.getJSONArray("checklistStepTags");
                for (int i = 0; i < array.length(); i++) {
                    ChecklistStepTag item = ChecklistStepTagRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$checklistStepTags().add(item);
                }
            }
        }
        if (json.has("lightQuestion")) {
            if (json.isNull("lightQuestion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lightQuestion' to null.");
            } else {
                objProxy.realmSet$lightQuestion((boolean) json.getBoolean("lightQuestion"));
            }
        }
        if (json.has("parentChecklistStepInterfaceId")) {
            if (json.isNull("parentChecklistStepInterfaceId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'parentChecklistStepInterfaceId' to null.");
            } else {
                objProxy.realmSet$parentChecklistStepInterfaceId((long) json.getLong("parentChecklistStepInterfaceId"));
            }
        }
        if (json.has("parentChecklistGradeOptionId")) {
            if (json.isNull("parentChecklistGradeOptionId")) {
                objProxy.realmSet$parentChecklistGradeOptionId(null);
            } else {
                objProxy.realmSet$parentChecklistGradeOptionId((String) json.getString("parentChecklistGradeOptionId"));
            }
        }
        if (json.has("defaultChecklistGradeOptionId")) {
            if (json.isNull("defaultChecklistGradeOptionId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'defaultChecklistGradeOptionId' to null.");
            } else {
                objProxy.realmSet$defaultChecklistGradeOptionId((long) json.getLong("defaultChecklistGradeOptionId"));
            }
        }
        if (json.has("defaultGrade")) {
            if (json.isNull("defaultGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'defaultGrade' to null.");
            } else {
                objProxy.realmSet$defaultGrade((long) json.getLong("defaultGrade"));
            }
        }
        if (json.has("rank")) {
            if (json.isNull("rank")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rank' to null.");
            } else {
                objProxy.realmSet$rank((double) json.getDouble("rank"));
            }
        }
        // The returned object is already a managed proxy, so no further copy is needed.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged ChecklistStepInterface, then copies it into the
     * Realm in one step. Keys may come in any order, unknown keys are skipped, and an id is
     * required. Unlike createOrUpdateUsingJsonObject there is no update flag; the result always
     * goes through realm.copyToRealm.
     */
    @SuppressWarnings("cast")
    public static ChecklistStepInterface createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, so the setter calls below act on this unmanaged
        // object and nothing touches the Realm until the end.
        final ChecklistStepInterface obj = new ChecklistStepInterface();
        final ChecklistStepInterfaceRealmProxyInterface objProxy = (ChecklistStepInterfaceRealmProxyInterface) obj;
        // Set only when a non-null id is read, and checked after the whole object has been read.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // The null token is consumed before throwing, so the reader is already past that
                // value when the exception propagates.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("richName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$richName(null);
                } else {
                    objProxy.realmSet$richName((String) reader.nextString());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                } else {
                    objProxy.realmSet$description((String) reader.nextString());
                }
            } else if (name.equals("richDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$richDescription(null);
                } else {
                    objProxy.realmSet$richDescription((String) reader.nextString());
                }
            } else if (name.equals("checklistSectionInterfaceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'checklistSectionInterfaceId' to null.");
                } else {
                    objProxy.realmSet$checklistSectionInterfaceId((long) reader.nextLong());
                }
            } else if (name.equals("commentsHighGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$commentsHighGrade(null);
                } else {
                    objProxy.realmSet$commentsHighGrade((String) reader.nextString());
                }
            } else if (name.equals("pictureHighGrades")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pictureHighGrades(null);
                } else {
                    objProxy.realmSet$pictureHighGrades((String) reader.nextString());
                }
            } else if (name.equals("documentsHighGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$documentsHighGrade(null);
                } else {
                    objProxy.realmSet$documentsHighGrade((String) reader.nextString());
                }
            } else if (name.equals("commentsLowGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$commentsLowGrade(null);
                } else {
                    objProxy.realmSet$commentsLowGrade((String) reader.nextString());
                }
            } else if (name.equals("pictureLowGrades")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pictureLowGrades(null);
                } else {
                    objProxy.realmSet$pictureLowGrades((String) reader.nextString());
                }
            } else if (name.equals("documentsLowGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$documentsLowGrade(null);
                } else {
                    objProxy.realmSet$documentsLowGrade((String) reader.nextString());
                }
            } else if (name.equals("required")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'required' to null.");
                } else {
                    objProxy.realmSet$required((boolean) reader.nextBoolean());
                }
            } else if (name.equals("skippable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'skippable' to null.");
                } else {
                    objProxy.realmSet$skippable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("gradeWeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'gradeWeight' to null.");
                } else {
                    objProxy.realmSet$gradeWeight((double) reader.nextDouble());
                }
            } else if (name.equals("hasGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasGrade' to null.");
                } else {
                    objProxy.realmSet$hasGrade((boolean) reader.nextBoolean());
                }
            } else if (name.equals("incidentTriggerGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'incidentTriggerGrade' to null.");
                } else {
                    objProxy.realmSet$incidentTriggerGrade((int) reader.nextInt());
                }
            } else if (name.equals("incidentInterfaceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'incidentInterfaceId' to null.");
                } else {
                    objProxy.realmSet$incidentInterfaceId((long) reader.nextLong());
                }
            } else if (name.equals("incidentInterfaceName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$incidentInterfaceName(null);
                } else {
                    objProxy.realmSet$incidentInterfaceName((String) reader.nextString());
                }
            } else if (name.equals("gradeVals")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$gradeVals(null);
                } else {
                    // A fresh unmanaged list is attached first; then each array element is read by
                    // the linked class's stream method and appended through the getter.
                    objProxy.realmSet$gradeVals(new RealmList<ChecklistGradeVal>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ChecklistGradeVal item = ChecklistGradeValRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$gradeVals().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("checklistGradeOptions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checklistGradeOptions(null);
                } else {
                    objProxy.realmSet$checklistGradeOptions(new RealmList<ChecklistGradeOption>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ChecklistGradeOption item = ChecklistGradeOptionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$checklistGradeOptions().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("infrastructureInterfaceIds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$infrastructureInterfaceIds(null);
                } else {
                    objProxy.realmSet$infrastructureInterfaceIds(new RealmList<RealmLong>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmLong item = RealmLongRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$infrastructureInterfaceIds().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("checklistStepTags")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checklistStepTags(null);
                } else {
                    objProxy.realmSet$checklistStepTags(new RealmList<ChecklistStepTag>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ChecklistStepTag item = ChecklistStepTagRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$checklistStepTags().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("lightQuestion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lightQuestion' to null.");
                } else {
                    objProxy.realmSet$lightQuestion((boolean) reader.nextBoolean());
                }
            } else if (name.equals("parentChecklistStepInterfaceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'parentChecklistStepInterfaceId' to null.");
                } else {
                    objProxy.realmSet$parentChecklistStepInterfaceId((long) reader.nextLong());
                }
            } else if (name.equals("parentChecklistGradeOptionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$parentChecklistGradeOptionId(null);
                } else {
                    objProxy.realmSet$parentChecklistGradeOptionId((String) reader.nextString());
                }
            } else if (name.equals("defaultChecklistGradeOptionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'defaultChecklistGradeOptionId' to null.");
                } else {
                    objProxy.realmSet$defaultChecklistGradeOptionId((long) reader.nextLong());
                }
            } else if (name.equals("defaultGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'defaultGrade' to null.");
                } else {
                    objProxy.realmSet$defaultGrade((long) reader.nextLong());
                }
            } else if (name.equals("rank")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rank' to null.");
                } else {
                    objProxy.realmSet$rank((double) reader.nextDouble());
                }
            } else {
                // An unknown key has its whole value skipped, nested objects or arrays included,
                // so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing id is detected only after the closing brace has been read, so the reader has
        // already moved past the object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm turns the unmanaged object, including the list elements read above, into
        // managed rows and returns the managed copy.
        return realm.copyToRealm(obj);
    }

    /**
     * Copies a possibly unmanaged object into realm. An object already managed by this same Realm
     * file is returned unchanged, and one owned by a Realm on another thread is refused. With
     * update true and an existing row for its id, that row is overwritten through update;
     * otherwise copy creates a new row. The cache maps each source object to its managed
     * counterpart for the whole operation, so an object reached twice is copied once.
     */
    public static ChecklistStepInterface copyOrUpdate(Realm realm, ChecklistStepInterface object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // Only managed proxies have a Realm in their state; unmanaged objects skip both
            // checks.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = objectProxy.realmGet$proxyState().getRealm$realm();
                // The thread ids must match because a managed object is bound to the thread of the
                // Realm instance that owns it.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already belongs to this Realm, so it is
                // returned without copying.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source object was already handled earlier in the same operation, for
        // example as an element of another list, and the earlier result is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ChecklistStepInterface) cachedRealmObject;
        }
        ChecklistStepInterface realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row has the id, so the
        // final choice is update for an existing row and copy otherwise.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ChecklistStepInterface.class);
            ChecklistStepInterfaceColumnInfo columnInfo = (ChecklistStepInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistStepInterface.class);
            long pkColumnIndex = columnInfo.idIndex;
            // The id is read from the source through the proxy interface, which works for both
            // managed and unmanaged sources.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Wraps the existing row in a new proxy with an empty exclude list. false
                    // keeps construction-time assignments off the stored row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChecklistStepInterface.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.ChecklistStepInterfaceRealmProxy();
                    // Caching before update runs means a link back to this object met while
                    // rebuilding the lists resolves to this same proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update copies every field except id onto the found row; copy creates a new row with the
        // source's id.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source id and copies every field onto it. Each list item is
     * taken from the cache if it was already handled; otherwise it is copied through its own
     * class's copyOrUpdate with the same update flag.
     */
    public static ChecklistStepInterface copy(Realm realm, ChecklistStepInterface newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // copy does its own cache check, so a direct call also reuses an earlier copy of this
        // object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ChecklistStepInterface) cachedRealmObject;
        }
        // Passes false for accepting default values, unlike the JSON path; every field is then set
        // explicitly below.
        ChecklistStepInterface realmObject = realm.createObjectInternal(ChecklistStepInterface.class, ((ChecklistStepInterfaceRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // The new row is cached before the lists are copied, so a cyclic reference back to this
        // object finds it instead of recursing again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ChecklistStepInterfaceRealmProxyInterface realmObjectSource = (ChecklistStepInterfaceRealmProxyInterface) newObject;
        ChecklistStepInterfaceRealmProxyInterface realmObjectCopy = (ChecklistStepInterfaceRealmProxyInterface) realmObject;
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$richName(realmObjectSource.realmGet$richName());
        realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectCopy.realmSet$richDescription(realmObjectSource.realmGet$richDescription());
        realmObjectCopy.realmSet$checklistSectionInterfaceId(realmObjectSource.realmGet$checklistSectionInterfaceId());
        realmObjectCopy.realmSet$commentsHighGrade(realmObjectSource.realmGet$commentsHighGrade());
        realmObjectCopy.realmSet$pictureHighGrades(realmObjectSource.realmGet$pictureHighGrades());
        realmObjectCopy.realmSet$documentsHighGrade(realmObjectSource.realmGet$documentsHighGrade());
        realmObjectCopy.realmSet$commentsLowGrade(realmObjectSource.realmGet$commentsLowGrade());
        realmObjectCopy.realmSet$pictureLowGrades(realmObjectSource.realmGet$pictureLowGrades());
        realmObjectCopy.realmSet$documentsLowGrade(realmObjectSource.realmGet$documentsLowGrade());
        realmObjectCopy.realmSet$required(realmObjectSource.realmGet$required());
        realmObjectCopy.realmSet$skippable(realmObjectSource.realmGet$skippable());
        realmObjectCopy.realmSet$gradeWeight(realmObjectSource.realmGet$gradeWeight());
        realmObjectCopy.realmSet$hasGrade(realmObjectSource.realmGet$hasGrade());
        realmObjectCopy.realmSet$incidentTriggerGrade(realmObjectSource.realmGet$incidentTriggerGrade());
        realmObjectCopy.realmSet$incidentInterfaceId(realmObjectSource.realmGet$incidentInterfaceId());
        realmObjectCopy.realmSet$incidentInterfaceName(realmObjectSource.realmGet$incidentInterfaceName());

        // A null source list leaves the new row's list untouched. A non-null one is copied item by
        // item, in order.
        RealmList<ChecklistGradeVal> gradeValsList = realmObjectSource.realmGet$gradeVals();
        if (gradeValsList != null) {
            RealmList<ChecklistGradeVal> gradeValsRealmList = realmObjectCopy.realmGet$gradeVals();
            // Clearing means the result holds exactly the source items, whatever the row's list
            // held before.
            gradeValsRealmList.clear();
            for (int i = 0; i < gradeValsList.size(); i++) {
                ChecklistGradeVal gradeValsItem = gradeValsList.get(i);
                // Items already copied in this operation are linked again rather than copied
                // twice, so an element shared by several lists stays one row.
                ChecklistGradeVal cachegradeVals = (ChecklistGradeVal) cache.get(gradeValsItem);
                if (cachegradeVals != null) {
                    gradeValsRealmList.add(cachegradeVals);
                } else {
                    gradeValsRealmList.add(ChecklistGradeValRealmProxy.copyOrUpdate(realm, gradeValsItem, update, cache));
                }
            }
        }

        RealmList<ChecklistGradeOption> checklistGradeOptionsList = realmObjectSource.realmGet$checklistGradeOptions();
        if (checklistGradeOptionsList != null) {
            RealmList<ChecklistGradeOption> checklistGradeOptionsRealmList = realmObjectCopy.realmGet$checklistGradeOptions();
            checklistGradeOptionsRealmList.clear();
            for (int i = 0; i < checklistGradeOptionsList.size(); i++) {
                ChecklistGradeOption checklistGradeOptionsItem = checklistGradeOptionsList.get(i);
                ChecklistGradeOption cachechecklistGradeOptions = (ChecklistGradeOption) cache.get(checklistGradeOptionsItem);
                if (cachechecklistGradeOptions != null) {
                    checklistGradeOptionsRealmList.add(cachechecklistGradeOptions);
                } else {
                    checklistGradeOptionsRealmList.add(ChecklistGradeOptionRealmProxy.copyOrUpdate(realm, checklistGradeOptionsItem, update, cache));
                }
            }
        }

        RealmList<RealmLong> infrastructureInterfaceIdsList = realmObjectSource.realmGet$infrastructureInterfaceIds();
        if (infrastructureInterfaceIdsList != null) {
            RealmList<RealmLong> infrastructureInterfaceIdsRealmList = realmObjectCopy.realmGet$infrastructureInterfaceIds();
            infrastructureInterfaceIdsRealmList.clear();
            for (int i = 0; i < infrastructureInterfaceIdsList.size(); i++) {
                RealmLong infrastructureInterfaceIdsItem = infrastructureInterfaceIdsList.get(i);
                RealmLong cacheinfrastructureInterfaceIds = (RealmLong) cache.get(infrastructureInterfaceIdsItem);
                if (cacheinfrastructureInterfaceIds != null) {
                    infrastructureInterfaceIdsRealmList.add(cacheinfrastructureInterfaceIds);
                } else {
                    infrastructureInterfaceIdsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, infrastructureInterfaceIdsItem, update, cache));
                }
            }
        }

        RealmList<ChecklistStepTag> checklistStepTagsList = realmObjectSource.realmGet$checklistStepTags();
        if (checklistStepTagsList != null) {
            RealmList<ChecklistStepTag> checklistStepTagsRealmList = realmObjectCopy.realmGet$checklistStepTags();
            checklistStepTagsRealmList.clear();
            for (int i = 0; i < checklistStepTagsList.size(); i++) {
                ChecklistStepTag checklistStepTagsItem = checklistStepTagsList.get(i);
                ChecklistStepTag cachechecklistStepTags = (ChecklistStepTag) cache.get(checklistStepTagsItem);
                if (cachechecklistStepTags != null) {
                    checklistStepTagsRealmList.add(cachechecklistStepTags);
                } else {
                    checklistStepTagsRealmList.add(ChecklistStepTagRealmProxy.copyOrUpdate(realm, checklistStepTagsItem, update, cache));
                }
            }
        }

        // The remaining scalar fields are copied after the lists, following the schema's field
        // order.
        realmObjectCopy.realmSet$lightQuestion(realmObjectSource.realmGet$lightQuestion());
        realmObjectCopy.realmSet$parentChecklistStepInterfaceId(realmObjectSource.realmGet$parentChecklistStepInterfaceId());
        realmObjectCopy.realmSet$parentChecklistGradeOptionId(realmObjectSource.realmGet$parentChecklistGradeOptionId());
        realmObjectCopy.realmSet$defaultChecklistGradeOptionId(realmObjectSource.realmGet$defaultChecklistGradeOptionId());
        realmObjectCopy.realmSet$defaultGrade(realmObjectSource.realmGet$defaultGrade());
        realmObjectCopy.realmSet$rank(realmObjectSource.realmGet$rank());
        return realmObject;
    }

    /**
     * Writes an object straight into the table through native setters, without creating a proxy,
     * and returns its row index. A row with the same id must not exist yet; a match throws through
     * throwDuplicatePrimaryKeyException. The cache maps each written object to its row, so list
     * elements shared between objects are inserted once.
     */
    public static long insert(Realm realm, ChecklistStepInterface object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // An object already managed by this Realm file is not written again; its current row
            // index is returned.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(ChecklistStepInterface.class);
        // The native table pointer is fetched once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        ChecklistStepInterfaceColumnInfo columnInfo = (ChecklistStepInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistStepInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChecklistStepInterfaceRealmProxyInterface object_ = (ChecklistStepInterfaceRealmProxyInterface) object;
        // The primary key is looked up by value; a match means the id is already taken by another
        // row.
        Object primaryKeyValue = ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id());
        } else {
            // A duplicate id is an error for insert; insertOrUpdate is the variant that reuses the
            // row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the lists are written, so list elements that link back to
        // this object reuse it.
        cache.put(object, rowIndex);
        String realmGet$name = object_.realmGet$name();
        // A null string is not written at all. The row was just created, so there is no earlier
        // value to clear, which is why insert, unlike insertOrUpdate, has no setNull branches.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$richName = object_.realmGet$richName();
        if (realmGet$richName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.richNameIndex, rowIndex, realmGet$richName, false);
        }
        String realmGet$description = object_.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String realmGet$richDescription = object_.realmGet$richDescription();
        if (realmGet$richDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.richDescriptionIndex, rowIndex, realmGet$richDescription, false);
        }
        // Primitive fields have no null case and are written unconditionally.
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistSectionInterfaceIdIndex, rowIndex, object_.realmGet$checklistSectionInterfaceId(), false);
        String realmGet$commentsHighGrade = object_.realmGet$commentsHighGrade();
        if (realmGet$commentsHighGrade != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentsHighGradeIndex, rowIndex, realmGet$commentsHighGrade, false);
        }
        String realmGet$pictureHighGrades = object_.realmGet$pictureHighGrades();
        if (realmGet$pictureHighGrades != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pictureHighGradesIndex, rowIndex, realmGet$pictureHighGrades, false);
        }
        String realmGet$documentsHighGrade = object_.realmGet$documentsHighGrade();
        if (realmGet$documentsHighGrade != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentsHighGradeIndex, rowIndex, realmGet$documentsHighGrade, false);
        }
        String realmGet$commentsLowGrade = object_.realmGet$commentsLowGrade();
        if (realmGet$commentsLowGrade != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentsLowGradeIndex, rowIndex, realmGet$commentsLowGrade, false);
        }
        String realmGet$pictureLowGrades = object_.realmGet$pictureLowGrades();
        if (realmGet$pictureLowGrades != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pictureLowGradesIndex, rowIndex, realmGet$pictureLowGrades, false);
        }
        String realmGet$documentsLowGrade = object_.realmGet$documentsLowGrade();
        if (realmGet$documentsLowGrade != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentsLowGradeIndex, rowIndex, realmGet$documentsLowGrade, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredIndex, rowIndex, object_.realmGet$required(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.skippableIndex, rowIndex, object_.realmGet$skippable(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.gradeWeightIndex, rowIndex, object_.realmGet$gradeWeight(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasGradeIndex, rowIndex, object_.realmGet$hasGrade(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.incidentTriggerGradeIndex, rowIndex, object_.realmGet$incidentTriggerGrade(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.incidentInterfaceIdIndex, rowIndex, object_.realmGet$incidentInterfaceId(), false);
        String realmGet$incidentInterfaceName = object_.realmGet$incidentInterfaceName();
        if (realmGet$incidentInterfaceName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.incidentInterfaceNameIndex, rowIndex, realmGet$incidentInterfaceName, false);
        }

        // Each element's row index comes from the cache, or from inserting the element through its
        // own class's insert. The index is then appended to this row's link list, which needs no
        // clearing because the row is new.
        RealmList<ChecklistGradeVal> gradeValsList = object_.realmGet$gradeVals();
        if (gradeValsList != null) {
            OsList gradeValsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gradeValsIndex);
            for (ChecklistGradeVal gradeValsItem : gradeValsList) {
                Long cacheItemIndexgradeVals = cache.get(gradeValsItem);
                if (cacheItemIndexgradeVals == null) {
                    // The recursive insert also fills the cache, so the same element met later, in
                    // this list or another object's, links to the same row.
                    cacheItemIndexgradeVals = ChecklistGradeValRealmProxy.insert(realm, gradeValsItem, cache);
                }
                gradeValsOsList.addRow(cacheItemIndexgradeVals);
            }
        }

        RealmList<ChecklistGradeOption> checklistGradeOptionsList = object_.realmGet$checklistGradeOptions();
        if (checklistGradeOptionsList != null) {
            OsList checklistGradeOptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistGradeOptionsIndex);
            for (ChecklistGradeOption checklistGradeOptionsItem : checklistGradeOptionsList) {
                Long cacheItemIndexchecklistGradeOptions = cache.get(checklistGradeOptionsItem);
                if (cacheItemIndexchecklistGradeOptions == null) {
                    cacheItemIndexchecklistGradeOptions = ChecklistGradeOptionRealmProxy.insert(realm, checklistGradeOptionsItem, cache);
                }
                checklistGradeOptionsOsList.addRow(cacheItemIndexchecklistGradeOptions);
            }
        }

        RealmList<RealmLong> infrastructureInterfaceIdsList = object_.realmGet$infrastructureInterfaceIds();
        if (infrastructureInterfaceIdsList != null) {
            OsList infrastructureInterfaceIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.infrastructureInterfaceIdsIndex);
            for (RealmLong infrastructureInterfaceIdsItem : infrastructureInterfaceIdsList) {
                Long cacheItemIndexinfrastructureInterfaceIds = cache.get(infrastructureInterfaceIdsItem);
                if (cacheItemIndexinfrastructureInterfaceIds == null) {
                    cacheItemIndexinfrastructureInterfaceIds = RealmLongRealmProxy.insert(realm, infrastructureInterfaceIdsItem, cache);
                }
                infrastructureInterfaceIdsOsList.addRow(cacheItemIndexinfrastructureInterfaceIds);
            }
        }

        RealmList<ChecklistStepTag> checklistStepTagsList = object_.realmGet$checklistStepTags();
        if (checklistStepTagsList != null) {
            OsList checklistStepTagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistStepTagsIndex);
            for (ChecklistStepTag checklistStepTagsItem : checklistStepTagsList) {
                Long cacheItemIndexchecklistStepTags = cache.get(checklistStepTagsItem);
                if (cacheItemIndexchecklistStepTags == null) {
                    cacheItemIndexchecklistStepTags = ChecklistStepTagRealmProxy.insert(realm, checklistStepTagsItem, cache);
                }
                checklistStepTagsOsList.addRow(cacheItemIndexchecklistStepTags);
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.lightQuestionIndex, rowIndex, object_.realmGet$lightQuestion(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.parentChecklistStepInterfaceIdIndex, rowIndex, object_.realmGet$parentChecklistStepInterfaceId(), false);
        String realmGet$parentChecklistGradeOptionId = object_.realmGet$parentChecklistGradeOptionId();
        if (realmGet$parentChecklistGradeOptionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentChecklistGradeOptionIdIndex, rowIndex, realmGet$parentChecklistGradeOptionId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.defaultChecklistGradeOptionIdIndex, rowIndex, object_.realmGet$defaultChecklistGradeOptionId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.defaultGradeIndex, rowIndex, object_.realmGet$defaultGrade(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.rankIndex, rowIndex, object_.realmGet$rank(), false);
        // Returns the index of the created row, which callers can use directly as a link target.
        return rowIndex;
    }

    /**
     * Inserts every object from the iterator with the same rules as the single-object insert,
     * sharing one table pointer, one column info and one cache across the loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ChecklistStepInterface.class);
        long tableNativePtr = table.getNativePtr();
        ChecklistStepInterfaceColumnInfo columnInfo = (ChecklistStepInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistStepInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChecklistStepInterface object = null;
        while (objects.hasNext()) {
            object = (ChecklistStepInterface) objects.next();
            // Objects already in the cache are skipped, whether they appear twice in the iterator
            // or were inserted earlier as a list element.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    // A managed object of this same Realm is only recorded with its existing row
                    // index, so later links to it resolve.
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                Object primaryKeyValue = ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id());
                } else {
                    // An id already present in the table throws at this object; rows written for
                    // earlier objects in the loop are not removed by this method.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                ChecklistStepInterfaceRealmProxyInterface object_ = (ChecklistStepInterfaceRealmProxyInterface) object;
                String realmGet$name = object_.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$richName = object_.realmGet$richName();
                if (realmGet$richName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.richNameIndex, rowIndex, realmGet$richName, false);
                }
                String realmGet$description = object_.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                }
                String realmGet$richDescription = object_.realmGet$richDescription();
                if (realmGet$richDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.richDescriptionIndex, rowIndex, realmGet$richDescription, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.checklistSectionInterfaceIdIndex, rowIndex, object_.realmGet$checklistSectionInterfaceId(), false);
                String realmGet$commentsHighGrade = object_.realmGet$commentsHighGrade();
                if (realmGet$commentsHighGrade != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentsHighGradeIndex, rowIndex, realmGet$commentsHighGrade, false);
                }
                String realmGet$pictureHighGrades = object_.realmGet$pictureHighGrades();
                if (realmGet$pictureHighGrades != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pictureHighGradesIndex, rowIndex, realmGet$pictureHighGrades, false);
                }
                String realmGet$documentsHighGrade = object_.realmGet$documentsHighGrade();
                if (realmGet$documentsHighGrade != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentsHighGradeIndex, rowIndex, realmGet$documentsHighGrade, false);
                }
                String realmGet$commentsLowGrade = object_.realmGet$commentsLowGrade();
                if (realmGet$commentsLowGrade != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentsLowGradeIndex, rowIndex, realmGet$commentsLowGrade, false);
                }
                String realmGet$pictureLowGrades = object_.realmGet$pictureLowGrades();
                if (realmGet$pictureLowGrades != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pictureLowGradesIndex, rowIndex, realmGet$pictureLowGrades, false);
                }
                String realmGet$documentsLowGrade = object_.realmGet$documentsLowGrade();
                if (realmGet$documentsLowGrade != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentsLowGradeIndex, rowIndex, realmGet$documentsLowGrade, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredIndex, rowIndex, object_.realmGet$required(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.skippableIndex, rowIndex, object_.realmGet$skippable(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.gradeWeightIndex, rowIndex, object_.realmGet$gradeWeight(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasGradeIndex, rowIndex, object_.realmGet$hasGrade(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.incidentTriggerGradeIndex, rowIndex, object_.realmGet$incidentTriggerGrade(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.incidentInterfaceIdIndex, rowIndex, object_.realmGet$incidentInterfaceId(), false);
                String realmGet$incidentInterfaceName = object_.realmGet$incidentInterfaceName();
                if (realmGet$incidentInterfaceName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.incidentInterfaceNameIndex, rowIndex, realmGet$incidentInterfaceName, false);
                }

                RealmList<ChecklistGradeVal> gradeValsList = object_.realmGet$gradeVals();
                if (gradeValsList != null) {
                    OsList gradeValsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gradeValsIndex);
                    for (ChecklistGradeVal gradeValsItem : gradeValsList) {
                        Long cacheItemIndexgradeVals = cache.get(gradeValsItem);
                        if (cacheItemIndexgradeVals == null) {
                            cacheItemIndexgradeVals = ChecklistGradeValRealmProxy.insert(realm, gradeValsItem, cache);
                        }
                        gradeValsOsList.addRow(cacheItemIndexgradeVals);
                    }
                }

                RealmList<ChecklistGradeOption> checklistGradeOptionsList = object_.realmGet$checklistGradeOptions();
                if (checklistGradeOptionsList != null) {
                    OsList checklistGradeOptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistGradeOptionsIndex);
                    for (ChecklistGradeOption checklistGradeOptionsItem : checklistGradeOptionsList) {
                        Long cacheItemIndexchecklistGradeOptions = cache.get(checklistGradeOptionsItem);
                        if (cacheItemIndexchecklistGradeOptions == null) {
                            cacheItemIndexchecklistGradeOptions = ChecklistGradeOptionRealmProxy.insert(realm, checklistGradeOptionsItem, cache);
                        }
                        checklistGradeOptionsOsList.addRow(cacheItemIndexchecklistGradeOptions);
                    }
                }

                RealmList<RealmLong> infrastructureInterfaceIdsList = object_.realmGet$infrastructureInterfaceIds();
                if (infrastructureInterfaceIdsList != null) {
                    OsList infrastructureInterfaceIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.infrastructureInterfaceIdsIndex);
                    for (RealmLong infrastructureInterfaceIdsItem : infrastructureInterfaceIdsList) {
                        Long cacheItemIndexinfrastructureInterfaceIds = cache.get(infrastructureInterfaceIdsItem);
                        if (cacheItemIndexinfrastructureInterfaceIds == null) {
                            cacheItemIndexinfrastructureInterfaceIds = RealmLongRealmProxy.insert(realm, infrastructureInterfaceIdsItem, cache);
                        }
                        infrastructureInterfaceIdsOsList.addRow(cacheItemIndexinfrastructureInterfaceIds);
                    }
                }

                RealmList<ChecklistStepTag> checklistStepTagsList = object_.realmGet$checklistStepTags();
                if (checklistStepTagsList != null) {
                    OsList checklistStepTagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistStepTagsIndex);
                    for (ChecklistStepTag checklistStepTagsItem : checklistStepTagsList) {
                        Long cacheItemIndexchecklistStepTags = cache.get(checklistStepTagsItem);
                        if (cacheItemIndexchecklistStepTags == null) {
                            cacheItemIndexchecklistStepTags = ChecklistStepTagRealmProxy.insert(realm, checklistStepTagsItem, cache);
                        }
                        checklistStepTagsOsList.addRow(cacheItemIndexchecklistStepTags);
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.lightQuestionIndex, rowIndex, object_.realmGet$lightQuestion(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.parentChecklistStepInterfaceIdIndex, rowIndex, object_.realmGet$parentChecklistStepInterfaceId(), false);
                String realmGet$parentChecklistGradeOptionId = object_.realmGet$parentChecklistGradeOptionId();
                if (realmGet$parentChecklistGradeOptionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parentChecklistGradeOptionIdIndex, rowIndex, realmGet$parentChecklistGradeOptionId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.defaultChecklistGradeOptionIdIndex, rowIndex, object_.realmGet$defaultChecklistGradeOptionId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.defaultGradeIndex, rowIndex, object_.realmGet$defaultGrade(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.rankIndex, rowIndex, object_.realmGet$rank(), false);
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is reused and overwritten instead
     * of causing an error. Every column is rewritten, nullable strings included, and each link
     * list is rebuilt to match the object.
     */
    public static long insertOrUpdate(Realm realm, ChecklistStepInterface object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(ChecklistStepInterface.class);
        long tableNativePtr = table.getNativePtr();
        ChecklistStepInterfaceColumnInfo columnInfo = (ChecklistStepInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistStepInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChecklistStepInterfaceRealmProxyInterface object_ = (ChecklistStepInterfaceRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id());
        }
        // A new row is created only when no row has this id; otherwise rowIndex already points at
        // the row to overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id());
        }
        // The index is recorded before the lists are rebuilt, so elements pointing back at this
        // object link to this row rather than being processed again.
        cache.put(object, rowIndex);
        String realmGet$name = object_.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // The cell is explicitly nulled because a reused row may still hold an old string,
            // something insert never has to handle.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$richName = object_.realmGet$richName();
        if (realmGet$richName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.richNameIndex, rowIndex, realmGet$richName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.richNameIndex, rowIndex, false);
        }
        String realmGet$description = object_.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$richDescription = object_.realmGet$richDescription();
        if (realmGet$richDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.richDescriptionIndex, rowIndex, realmGet$richDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.richDescriptionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistSectionInterfaceIdIndex, rowIndex, object_.realmGet$checklistSectionInterfaceId(), false);
        String realmGet$commentsHighGrade = object_.realmGet$commentsHighGrade();
        if (realmGet$commentsHighGrade != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentsHighGradeIndex, rowIndex, realmGet$commentsHighGrade, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentsHighGradeIndex, rowIndex, false);
        }
        String realmGet$pictureHighGrades = object_.realmGet$pictureHighGrades();
        if (realmGet$pictureHighGrades != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pictureHighGradesIndex, rowIndex, realmGet$pictureHighGrades, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pictureHighGradesIndex, rowIndex, false);
        }
        String realmGet$documentsHighGrade = object_.realmGet$documentsHighGrade();
        if (realmGet$documentsHighGrade != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentsHighGradeIndex, rowIndex, realmGet$documentsHighGrade, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.documentsHighGradeIndex, rowIndex, false);
        }
        String realmGet$commentsLowGrade = object_.realmGet$commentsLowGrade();
        if (realmGet$commentsLowGrade != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentsLowGradeIndex, rowIndex, realmGet$commentsLowGrade, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentsLowGradeIndex, rowIndex, false);
        }
        String realmGet$pictureLowGrades = object_.realmGet$pictureLowGrades();
        if (realmGet$pictureLowGrades != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pictureLowGradesIndex, rowIndex, realmGet$pictureLowGrades, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pictureLowGradesIndex, rowIndex, false);
        }
        String realmGet$documentsLowGrade = object_.realmGet$documentsLowGrade();
        if (realmGet$documentsLowGrade != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentsLowGradeIndex, rowIndex, realmGet$documentsLowGrade, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.documentsLowGradeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredIndex, rowIndex, object_.realmGet$required(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.skippableIndex, rowIndex, object_.realmGet$skippable(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.gradeWeightIndex, rowIndex, object_.realmGet$gradeWeight(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasGradeIndex, rowIndex, object_.realmGet$hasGrade(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.incidentTriggerGradeIndex, rowIndex, object_.realmGet$incidentTriggerGrade(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.incidentInterfaceIdIndex, rowIndex, object_.realmGet$incidentInterfaceId(), false);
        String realmGet$incidentInterfaceName = object_.realmGet$incidentInterfaceName();
        if (realmGet$incidentInterfaceName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.incidentInterfaceNameIndex, rowIndex, realmGet$incidentInterfaceName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.incidentInterfaceNameIndex, rowIndex, false);
        }

        // Opens the row's current link list so its size can be compared with the object's list.
        OsList gradeValsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gradeValsIndex);
        RealmList<ChecklistGradeVal> gradeValsList = object_.realmGet$gradeVals();
        // Equal sizes allow overwriting in place: a stored list of 3 and a new list of 3 get
        // setRow at 0, 1 and 2. Any other case, a null object list included, empties the stored
        // list and appends the new items, so a null list ends with no links.
        if (gradeValsList != null && gradeValsList.size() == gradeValsOsList.size()) {
            int objects = gradeValsList.size();
            for (int i = 0; i < objects; i++) {
                ChecklistGradeVal gradeValsItem = gradeValsList.get(i);
                Long cacheItemIndexgradeVals = cache.get(gradeValsItem);
                if (cacheItemIndexgradeVals == null) {
                    // An element not yet in the cache is itself inserted or updated through its
                    // own class, which also records it in the cache.
                    cacheItemIndexgradeVals = ChecklistGradeValRealmProxy.insertOrUpdate(realm, gradeValsItem, cache);
                }
                gradeValsOsList.setRow(i, cacheItemIndexgradeVals);
            }
        } else {
            gradeValsOsList.removeAll();
            if (gradeValsList != null) {
                for (ChecklistGradeVal gradeValsItem : gradeValsList) {
                    Long cacheItemIndexgradeVals = cache.get(gradeValsItem);
                    if (cacheItemIndexgradeVals == null) {
                        cacheItemIndexgradeVals = ChecklistGradeValRealmProxy.insertOrUpdate(realm, gradeValsItem, cache);
                    }
                    gradeValsOsList.addRow(cacheItemIndexgradeVals);
                }
            }
        }

        OsList checklistGradeOptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistGradeOptionsIndex);
        RealmList<ChecklistGradeOption> checklistGradeOptionsList = object_.realmGet$checklistGradeOptions();
        if (checklistGradeOptionsList != null && checklistGradeOptionsList.size() == checklistGradeOptionsOsList.size()) {
            int objects = checklistGradeOptionsList.size();
            for (int i = 0; i < objects; i++) {
                ChecklistGradeOption checklistGradeOptionsItem = checklistGradeOptionsList.get(i);
                Long cacheItemIndexchecklistGradeOptions = cache.get(checklistGradeOptionsItem);
                if (cacheItemIndexchecklistGradeOptions == null) {
                    cacheItemIndexchecklistGradeOptions = ChecklistGradeOptionRealmProxy.insertOrUpdate(realm, checklistGradeOptionsItem, cache);
                }
                checklistGradeOptionsOsList.setRow(i, cacheItemIndexchecklistGradeOptions);
            }
        } else {
            checklistGradeOptionsOsList.removeAll();
            if (checklistGradeOptionsList != null) {
                for (ChecklistGradeOption checklistGradeOptionsItem : checklistGradeOptionsList) {
                    Long cacheItemIndexchecklistGradeOptions = cache.get(checklistGradeOptionsItem);
                    if (cacheItemIndexchecklistGradeOptions == null) {
                        cacheItemIndexchecklistGradeOptions = ChecklistGradeOptionRealmProxy.insertOrUpdate(realm, checklistGradeOptionsItem, cache);
                    }
                    checklistGradeOptionsOsList.addRow(cacheItemIndexchecklistGradeOptions);
                }
            }
        }

        OsList infrastructureInterfaceIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.infrastructureInterfaceIdsIndex);
        RealmList<RealmLong> infrastructureInterfaceIdsList = object_.realmGet$infrastructureInterfaceIds();
        if (infrastructureInterfaceIdsList != null && infrastructureInterfaceIdsList.size() == infrastructureInterfaceIdsOsList.size()) {
            int objects = infrastructureInterfaceIdsList.size();
            for (int i = 0; i < objects; i++) {
                RealmLong infrastructureInterfaceIdsItem = infrastructureInterfaceIdsList.get(i);
                Long cacheItemIndexinfrastructureInterfaceIds = cache.get(infrastructureInterfaceIdsItem);
                if (cacheItemIndexinfrastructureInterfaceIds == null) {
                    cacheItemIndexinfrastructureInterfaceIds = RealmLongRealmProxy.insertOrUpdate(realm, infrastructureInterfaceIdsItem, cache);
                }
                infrastructureInterfaceIdsOsList.setRow(i, cacheItemIndexinfrastructureInterfaceIds);
            }
        } else {
            infrastructureInterfaceIdsOsList.removeAll();
            if (infrastructureInterfaceIdsList != null) {
                for (RealmLong infrastructureInterfaceIdsItem : infrastructureInterfaceIdsList) {
                    Long cacheItemIndexinfrastructureInterfaceIds = cache.get(infrastructureInterfaceIdsItem);
                    if (cacheItemIndexinfrastructureInterfaceIds == null) {
                        cacheItemIndexinfrastructureInterfaceIds = RealmLongRealmProxy.insertOrUpdate(realm, infrastructureInterfaceIdsItem, cache);
                    }
                    infrastructureInterfaceIdsOsList.addRow(cacheItemIndexinfrastructureInterfaceIds);
                }
            }
        }

        OsList checklistStepTagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistStepTagsIndex);
        RealmList<ChecklistStepTag> checklistStepTagsList = object_.realmGet$checklistStepTags();
        if (checklistStepTagsList != null && checklistStepTagsList.size() == checklistStepTagsOsList.size()) {
            int objects = checklistStepTagsList.size();
            for (int i = 0; i < objects; i++) {
                ChecklistStepTag checklistStepTagsItem = checklistStepTagsList.get(i);
                Long cacheItemIndexchecklistStepTags = cache.get(checklistStepTagsItem);
                if (cacheItemIndexchecklistStepTags == null) {
                    cacheItemIndexchecklistStepTags = ChecklistStepTagRealmProxy.insertOrUpdate(realm, checklistStepTagsItem, cache);
                }
                checklistStepTagsOsList.setRow(i, cacheItemIndexchecklistStepTags);
            }
        } else {
            checklistStepTagsOsList.removeAll();
            if (checklistStepTagsList != null) {
                for (ChecklistStepTag checklistStepTagsItem : checklistStepTagsList) {
                    Long cacheItemIndexchecklistStepTags = cache.get(checklistStepTagsItem);
                    if (cacheItemIndexchecklistStepTags == null) {
                        cacheItemIndexchecklistStepTags = ChecklistStepTagRealmProxy.insertOrUpdate(realm, checklistStepTagsItem, cache);
                    }
                    checklistStepTagsOsList.addRow(cacheItemIndexchecklistStepTags);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.lightQuestionIndex, rowIndex, object_.realmGet$lightQuestion(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.parentChecklistStepInterfaceIdIndex, rowIndex, object_.realmGet$parentChecklistStepInterfaceId(), false);
        String realmGet$parentChecklistGradeOptionId = object_.realmGet$parentChecklistGradeOptionId();
        if (realmGet$parentChecklistGradeOptionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentChecklistGradeOptionIdIndex, rowIndex, realmGet$parentChecklistGradeOptionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parentChecklistGradeOptionIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.defaultChecklistGradeOptionIdIndex, rowIndex, object_.realmGet$defaultChecklistGradeOptionId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.defaultGradeIndex, rowIndex, object_.realmGet$defaultGrade(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.rankIndex, rowIndex, object_.realmGet$rank(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: it applies the same per-object steps to each item of the
     * iterator and skips objects already in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ChecklistStepInterface.class);
        long tableNativePtr = table.getNativePtr();
        ChecklistStepInterfaceColumnInfo columnInfo = (ChecklistStepInterfaceColumnInfo) realm.getSchema().getColumnInfo(ChecklistStepInterface.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChecklistStepInterface object = null;
        while (objects.hasNext()) {
            object = (ChecklistStepInterface) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // Same lookup-or-create as the single-object version; an existing id is reused,
                // never reported as a duplicate.
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistStepInterfaceRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                ChecklistStepInterfaceRealmProxyInterface object_ = (ChecklistStepInterfaceRealmProxyInterface) object;
                String realmGet$name = object_.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$richName = object_.realmGet$richName();
                if (realmGet$richName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.richNameIndex, rowIndex, realmGet$richName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.richNameIndex, rowIndex, false);
                }
                String realmGet$description = object_.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
                }
                String realmGet$richDescription = object_.realmGet$richDescription();
                if (realmGet$richDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.richDescriptionIndex, rowIndex, realmGet$richDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.richDescriptionIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.checklistSectionInterfaceIdIndex, rowIndex, object_.realmGet$checklistSectionInterfaceId(), false);
                String realmGet$commentsHighGrade = object_.realmGet$commentsHighGrade();
                if (realmGet$commentsHighGrade != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentsHighGradeIndex, rowIndex, realmGet$commentsHighGrade, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.commentsHighGradeIndex, rowIndex, false);
                }
                String realmGet$pictureHighGrades = object_.realmGet$pictureHighGrades();
                if (realmGet$pictureHighGrades != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pictureHighGradesIndex, rowIndex, realmGet$pictureHighGrades, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pictureHighGradesIndex, rowIndex, false);
                }
                String realmGet$documentsHighGrade = object_.realmGet$documentsHighGrade();
                if (realmGet$documentsHighGrade != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentsHighGradeIndex, rowIndex, realmGet$documentsHighGrade, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.documentsHighGradeIndex, rowIndex, false);
                }
                String realmGet$commentsLowGrade = object_.realmGet$commentsLowGrade();
                if (realmGet$commentsLowGrade != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentsLowGradeIndex, rowIndex, realmGet$commentsLowGrade, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.commentsLowGradeIndex, rowIndex, false);
                }
                String realmGet$pictureLowGrades = object_.realmGet$pictureLowGrades();
                if (realmGet$pictureLowGrades != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pictureLowGradesIndex, rowIndex, realmGet$pictureLowGrades, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pictureLowGradesIndex, rowIndex, false);
                }
                String realmGet$documentsLowGrade = object_.realmGet$documentsLowGrade();
                if (realmGet$documentsLowGrade != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentsLowGradeIndex, rowIndex, realmGet$documentsLowGrade, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.documentsLowGradeIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.requiredIndex, rowIndex, object_.realmGet$required(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.skippableIndex, rowIndex, object_.realmGet$skippable(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.gradeWeightIndex, rowIndex, object_.realmGet$gradeWeight(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasGradeIndex, rowIndex, object_.realmGet$hasGrade(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.incidentTriggerGradeIndex, rowIndex, object_.realmGet$incidentTriggerGrade(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.incidentInterfaceIdIndex, rowIndex, object_.realmGet$incidentInterfaceId(), false);
                String realmGet$incidentInterfaceName = object_.realmGet$incidentInterfaceName();
                if (realmGet$incidentInterfaceName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.incidentInterfaceNameIndex, rowIndex, realmGet$incidentInterfaceName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.incidentInterfaceNameIndex, rowIndex, false);
                }

                // Same size-based choice as the single-object method: setRow in place when the
                // sizes agree, otherwise removeAll and then addRow. The count is named
                // objectsCount because objects already names the iterator.
                OsList gradeValsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gradeValsIndex);
                RealmList<ChecklistGradeVal> gradeValsList = object_.realmGet$gradeVals();
                if (gradeValsList != null && gradeValsList.size() == gradeValsOsList.size()) {
                    int objectsCount = gradeValsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        ChecklistGradeVal gradeValsItem = gradeValsList.get(i);
                        Long cacheItemIndexgradeVals = cache.get(gradeValsItem);
                        if (cacheItemIndexgradeVals == null) {
                            cacheItemIndexgradeVals = ChecklistGradeValRealmProxy.insertOrUpdate(realm, gradeValsItem, cache);
                        }
                        gradeValsOsList.setRow(i, cacheItemIndexgradeVals);
                    }
                } else {
                    gradeValsOsList.removeAll();
                    if (gradeValsList != null) {
                        for (ChecklistGradeVal gradeValsItem : gradeValsList) {
                            Long cacheItemIndexgradeVals = cache.get(gradeValsItem);
                            if (cacheItemIndexgradeVals == null) {
                                cacheItemIndexgradeVals = ChecklistGradeValRealmProxy.insertOrUpdate(realm, gradeValsItem, cache);
                            }
                            gradeValsOsList.addRow(cacheItemIndexgradeVals);
                        }
                    }
                }

                OsList checklistGradeOptionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistGradeOptionsIndex);
                RealmList<ChecklistGradeOption> checklistGradeOptionsList = object_.realmGet$checklistGradeOptions();
                if (checklistGradeOptionsList != null && checklistGradeOptionsList.size() == checklistGradeOptionsOsList.size()) {
                    int objectsCount = checklistGradeOptionsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        ChecklistGradeOption checklistGradeOptionsItem = checklistGradeOptionsList.get(i);
                        Long cacheItemIndexchecklistGradeOptions = cache.get(checklistGradeOptionsItem);
                        if (cacheItemIndexchecklistGradeOptions == null) {
                            cacheItemIndexchecklistGradeOptions = ChecklistGradeOptionRealmProxy.insertOrUpdate(realm, checklistGradeOptionsItem, cache);
                        }
                        checklistGradeOptionsOsList.setRow(i, cacheItemIndexchecklistGradeOptions);
                    }
                } else {
                    checklistGradeOptionsOsList.removeAll();
                    if (checklistGradeOptionsList != null) {
                        for (ChecklistGradeOption checklistGradeOptionsItem : checklistGradeOptionsList) {
                            Long cacheItemIndexchecklistGradeOptions = cache.get(checklistGradeOptionsItem);
                            if (cacheItemIndexchecklistGradeOptions == null) {
                                cacheItemIndexchecklistGradeOptions = ChecklistGradeOptionRealmProxy.insertOrUpdate(realm, checklistGradeOptionsItem, cache);
                            }
                            checklistGradeOptionsOsList.addRow(cacheItemIndexchecklistGradeOptions);
                        }
                    }
                }

                OsList infrastructureInterfaceIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.infrastructureInterfaceIdsIndex);
                RealmList<RealmLong> infrastructureInterfaceIdsList = object_.realmGet$infrastructureInterfaceIds();
                if (infrastructureInterfaceIdsList != null && infrastructureInterfaceIdsList.size() == infrastructureInterfaceIdsOsList.size()) {
                    int objectsCount = infrastructureInterfaceIdsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        RealmLong infrastructureInterfaceIdsItem = infrastructureInterfaceIdsList.get(i);
                        Long cacheItemIndexinfrastructureInterfaceIds = cache.get(infrastructureInterfaceIdsItem);
                        if (cacheItemIndexinfrastructureInterfaceIds == null) {
                            cacheItemIndexinfrastructureInterfaceIds = RealmLongRealmProxy.insertOrUpdate(realm, infrastructureInterfaceIdsItem, cache);
                        }
                        infrastructureInterfaceIdsOsList.setRow(i, cacheItemIndexinfrastructureInterfaceIds);
                    }
                } else {
                    infrastructureInterfaceIdsOsList.removeAll();
                    if (infrastructureInterfaceIdsList != null) {
                        for (RealmLong infrastructureInterfaceIdsItem : infrastructureInterfaceIdsList) {
                            Long cacheItemIndexinfrastructureInterfaceIds = cache.get(infrastructureInterfaceIdsItem);
                            if (cacheItemIndexinfrastructureInterfaceIds == null) {
                                cacheItemIndexinfrastructureInterfaceIds = RealmLongRealmProxy.insertOrUpdate(realm, infrastructureInterfaceIdsItem, cache);
                            }
                            infrastructureInterfaceIdsOsList.addRow(cacheItemIndexinfrastructureInterfaceIds);
                        }
                    }
                }

                OsList checklistStepTagsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.checklistStepTagsIndex);
                RealmList<ChecklistStepTag> checklistStepTagsList = object_.realmGet$checklistStepTags();
                if (checklistStepTagsList != null && checklistStepTagsList.size() == checklistStepTagsOsList.size()) {
                    int objectsCount = checklistStepTagsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        ChecklistStepTag checklistStepTagsItem = checklistStepTagsList.get(i);
                        Long cacheItemIndexchecklistStepTags = cache.get(checklistStepTagsItem);
                        if (cacheItemIndexchecklistStepTags == null) {
                            cacheItemIndexchecklistStepTags = ChecklistStepTagRealmProxy.insertOrUpdate(realm, checklistStepTagsItem, cache);
                        }
                        checklistStepTagsOsList.setRow(i, cacheItemIndexchecklistStepTags);
                    }
                } else {
                    checklistStepTagsOsList.removeAll();
                    if (checklistStepTagsList != null) {
                        for (ChecklistStepTag checklistStepTagsItem : checklistStepTagsList) {
                            Long cacheItemIndexchecklistStepTags = cache.get(checklistStepTagsItem);
                            if (cacheItemIndexchecklistStepTags == null) {
                                cacheItemIndexchecklistStepTags = ChecklistStepTagRealmProxy.insertOrUpdate(realm, checklistStepTagsItem, cache);
                            }
                            checklistStepTagsOsList.addRow(cacheItemIndexchecklistStepTags);
                        }
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.lightQuestionIndex, rowIndex, object_.realmGet$lightQuestion(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.parentChecklistStepInterfaceIdIndex, rowIndex, object_.realmGet$parentChecklistStepInterfaceId(), false);
                String realmGet$parentChecklistGradeOptionId = object_.realmGet$parentChecklistGradeOptionId();
                if (realmGet$parentChecklistGradeOptionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parentChecklistGradeOptionIdIndex, rowIndex, realmGet$parentChecklistGradeOptionId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentChecklistGradeOptionIdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.defaultChecklistGradeOptionIdIndex, rowIndex, object_.realmGet$defaultChecklistGradeOptionId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.defaultGradeIndex, rowIndex, object_.realmGet$defaultGrade(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.rankIndex, rowIndex, object_.realmGet$rank(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following list links down to maxDepth.
     * currentDepth counts the links taken from the root. At currentDepth equal to maxDepth the
     * lists are set to null, and a call with a greater depth returns null. The cache records each
     * copy with the smallest depth at which it was reached, so an object reached several times
     * yields one unmanaged instance.
     */
    public static ChecklistStepInterface createDetachedCopy(ChecklistStepInterface realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With maxDepth 1, for example, the root at depth 0 gets its lists, each list item is
        // copied at depth 1 with null lists, and nothing deeper is visited.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ChecklistStepInterface unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ChecklistStepInterface();
            // The new object is cached before its fields are filled, so a cycle back to it returns
            // this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at this depth or a shallower one already reaches at least as far, so
                // it is returned unchanged.
                return (ChecklistStepInterface)cachedObject.object;
            }
            // When the object was first reached deeper, the same instance is refilled from this
            // shallower depth. For example, with maxDepth 2 an object first met at depth 2 has
            // null lists; meeting it again at depth 1 fills its lists and sets minDepth to 1.
            unmanagedObject = (ChecklistStepInterface)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ChecklistStepInterfaceRealmProxyInterface unmanagedCopy = (ChecklistStepInterfaceRealmProxyInterface) unmanagedObject;
        ChecklistStepInterfaceRealmProxyInterface realmSource = (ChecklistStepInterfaceRealmProxyInterface) realmObject;
        // The detached copy keeps the id. The target is a plain model object, so the proxy's rule
        // against changing the id does not apply to it.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$richName(realmSource.realmGet$richName());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$richDescription(realmSource.realmGet$richDescription());
        unmanagedCopy.realmSet$checklistSectionInterfaceId(realmSource.realmGet$checklistSectionInterfaceId());
        unmanagedCopy.realmSet$commentsHighGrade(realmSource.realmGet$commentsHighGrade());
        unmanagedCopy.realmSet$pictureHighGrades(realmSource.realmGet$pictureHighGrades());
        unmanagedCopy.realmSet$documentsHighGrade(realmSource.realmGet$documentsHighGrade());
        unmanagedCopy.realmSet$commentsLowGrade(realmSource.realmGet$commentsLowGrade());
        unmanagedCopy.realmSet$pictureLowGrades(realmSource.realmGet$pictureLowGrades());
        unmanagedCopy.realmSet$documentsLowGrade(realmSource.realmGet$documentsLowGrade());
        unmanagedCopy.realmSet$required(realmSource.realmGet$required());
        unmanagedCopy.realmSet$skippable(realmSource.realmGet$skippable());
        unmanagedCopy.realmSet$gradeWeight(realmSource.realmGet$gradeWeight());
        unmanagedCopy.realmSet$hasGrade(realmSource.realmGet$hasGrade());
        unmanagedCopy.realmSet$incidentTriggerGrade(realmSource.realmGet$incidentTriggerGrade());
        unmanagedCopy.realmSet$incidentInterfaceId(realmSource.realmGet$incidentInterfaceId());
        unmanagedCopy.realmSet$incidentInterfaceName(realmSource.realmGet$incidentInterfaceName());

        // Deep copy of gradeVals
        if (currentDepth == maxDepth) {
            // At the depth limit a list becomes null rather than empty, so a cut-off list reads as
            // null, not as having no items.
            unmanagedCopy.realmSet$gradeVals(null);
        } else {
            RealmList<ChecklistGradeVal> managedgradeValsList = realmSource.realmGet$gradeVals();
            RealmList<ChecklistGradeVal> unmanagedgradeValsList = new RealmList<ChecklistGradeVal>();
            // The empty list is attached first; items are then added to that same instance.
            unmanagedCopy.realmSet$gradeVals(unmanagedgradeValsList);
            // Each list item is copied one level deeper, with the shared cache.
            int nextDepth = currentDepth + 1;
            int size = managedgradeValsList.size();
            for (int i = 0; i < size; i++) {
                // In this branch nextDepth is at most maxDepth, so each non-null source item
                // yields a non-null copy.
                ChecklistGradeVal item = ChecklistGradeValRealmProxy.createDetachedCopy(managedgradeValsList.get(i), nextDepth, maxDepth, cache);
                unmanagedgradeValsList.add(item);
            }
        }

        // Deep copy of checklistGradeOptions
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$checklistGradeOptions(null);
        } else {
            RealmList<ChecklistGradeOption> managedchecklistGradeOptionsList = realmSource.realmGet$checklistGradeOptions();
            RealmList<ChecklistGradeOption> unmanagedchecklistGradeOptionsList = new RealmList<ChecklistGradeOption>();
            unmanagedCopy.realmSet$checklistGradeOptions(unmanagedchecklistGradeOptionsList);
            int nextDepth = currentDepth + 1;
            int size = managedchecklistGradeOptionsList.size();
            for (int i = 0; i < size; i++) {
                ChecklistGradeOption item = ChecklistGradeOptionRealmProxy.createDetachedCopy(managedchecklistGradeOptionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedchecklistGradeOptionsList.add(item);
            }
        }

        // Deep copy of infrastructureInterfaceIds
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$infrastructureInterfaceIds(null);
        } else {
            RealmList<RealmLong> managedinfrastructureInterfaceIdsList = realmSource.realmGet$infrastructureInterfaceIds();
            RealmList<RealmLong> unmanagedinfrastructureInterfaceIdsList = new RealmList<RealmLong>();
            unmanagedCopy.realmSet$infrastructureInterfaceIds(unmanagedinfrastructureInterfaceIdsList);
            int nextDepth = currentDepth + 1;
            int size = managedinfrastructureInterfaceIdsList.size();
            for (int i = 0; i < size; i++) {
                RealmLong item = RealmLongRealmProxy.createDetachedCopy(managedinfrastructureInterfaceIdsList.get(i), nextDepth, maxDepth, cache);
                unmanagedinfrastructureInterfaceIdsList.add(item);
            }
        }

        // Deep copy of checklistStepTags
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$checklistStepTags(null);
        } else {
            RealmList<ChecklistStepTag> managedchecklistStepTagsList = realmSource.realmGet$checklistStepTags();
            RealmList<ChecklistStepTag> unmanagedchecklistStepTagsList = new RealmList<ChecklistStepTag>();
            unmanagedCopy.realmSet$checklistStepTags(unmanagedchecklistStepTagsList);
            int nextDepth = currentDepth + 1;
            int size = managedchecklistStepTagsList.size();
            for (int i = 0; i < size; i++) {
                ChecklistStepTag item = ChecklistStepTagRealmProxy.createDetachedCopy(managedchecklistStepTagsList.get(i), nextDepth, maxDepth, cache);
                unmanagedchecklistStepTagsList.add(item);
            }
        }
        unmanagedCopy.realmSet$lightQuestion(realmSource.realmGet$lightQuestion());
        unmanagedCopy.realmSet$parentChecklistStepInterfaceId(realmSource.realmGet$parentChecklistStepInterfaceId());
        unmanagedCopy.realmSet$parentChecklistGradeOptionId(realmSource.realmGet$parentChecklistGradeOptionId());
        unmanagedCopy.realmSet$defaultChecklistGradeOptionId(realmSource.realmGet$defaultChecklistGradeOptionId());
        unmanagedCopy.realmSet$defaultGrade(realmSource.realmGet$defaultGrade());
        unmanagedCopy.realmSet$rank(realmSource.realmGet$rank());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of the managed realmObject with the values of newObject, except id,
     * which already matches. List items come from the cache or from their own class's copyOrUpdate
     * with update true; the only call shown comes from copyOrUpdate once an existing row has been
     * found.
     */
    static ChecklistStepInterface update(Realm realm, ChecklistStepInterface realmObject, ChecklistStepInterface newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ChecklistStepInterfaceRealmProxyInterface realmObjectTarget = (ChecklistStepInterfaceRealmProxyInterface) realmObject;
        ChecklistStepInterfaceRealmProxyInterface realmObjectSource = (ChecklistStepInterfaceRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$richName(realmObjectSource.realmGet$richName());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectTarget.realmSet$richDescription(realmObjectSource.realmGet$richDescription());
        realmObjectTarget.realmSet$checklistSectionInterfaceId(realmObjectSource.realmGet$checklistSectionInterfaceId());
        realmObjectTarget.realmSet$commentsHighGrade(realmObjectSource.realmGet$commentsHighGrade());
        realmObjectTarget.realmSet$pictureHighGrades(realmObjectSource.realmGet$pictureHighGrades());
        realmObjectTarget.realmSet$documentsHighGrade(realmObjectSource.realmGet$documentsHighGrade());
        realmObjectTarget.realmSet$commentsLowGrade(realmObjectSource.realmGet$commentsLowGrade());
        realmObjectTarget.realmSet$pictureLowGrades(realmObjectSource.realmGet$pictureLowGrades());
        realmObjectTarget.realmSet$documentsLowGrade(realmObjectSource.realmGet$documentsLowGrade());
        realmObjectTarget.realmSet$required(realmObjectSource.realmGet$required());
        realmObjectTarget.realmSet$skippable(realmObjectSource.realmGet$skippable());
        realmObjectTarget.realmSet$gradeWeight(realmObjectSource.realmGet$gradeWeight());
        realmObjectTarget.realmSet$hasGrade(realmObjectSource.realmGet$hasGrade());
        realmObjectTarget.realmSet$incidentTriggerGrade(realmObjectSource.realmGet$incidentTriggerGrade());
        realmObjectTarget.realmSet$incidentInterfaceId(realmObjectSource.realmGet$incidentInterfaceId());
        realmObjectTarget.realmSet$incidentInterfaceName(realmObjectSource.realmGet$incidentInterfaceName());
        // The target list comes from the proxy getter and is never null; the source list may be
        // null.
        RealmList<ChecklistGradeVal> gradeValsList = realmObjectSource.realmGet$gradeVals();
        RealmList<ChecklistGradeVal> gradeValsRealmList = realmObjectTarget.realmGet$gradeVals();
        // With equal sizes, items are replaced position by position with set. Otherwise the list
        // is cleared and rebuilt, and a null source list leaves it empty; for example, a target of
        // 4 items and a source of 2 are cleared and then 2 are added.
        if (gradeValsList != null && gradeValsList.size() == gradeValsRealmList.size()) {
            int objects = gradeValsList.size();
            for (int i = 0; i < objects; i++) {
                ChecklistGradeVal gradeValsItem = gradeValsList.get(i);
                ChecklistGradeVal cachegradeVals = (ChecklistGradeVal) cache.get(gradeValsItem);
                if (cachegradeVals != null) {
                    gradeValsRealmList.set(i, cachegradeVals);
                } else {
                    // Nested items are passed on with update true, so items whose ids already have
                    // rows are updated through the same path.
                    gradeValsRealmList.set(i, ChecklistGradeValRealmProxy.copyOrUpdate(realm, gradeValsItem, true, cache));
                }
            }
        } else {
            gradeValsRealmList.clear();
            if (gradeValsList != null) {
                for (int i = 0; i < gradeValsList.size(); i++) {
                    ChecklistGradeVal gradeValsItem = gradeValsList.get(i);
                    ChecklistGradeVal cachegradeVals = (ChecklistGradeVal) cache.get(gradeValsItem);
                    if (cachegradeVals != null) {
                        gradeValsRealmList.add(cachegradeVals);
                    } else {
                        gradeValsRealmList.add(ChecklistGradeValRealmProxy.copyOrUpdate(realm, gradeValsItem, true, cache));
                    }
                }
            }
        }

        RealmList<ChecklistGradeOption> checklistGradeOptionsList = realmObjectSource.realmGet$checklistGradeOptions();
        RealmList<ChecklistGradeOption> checklistGradeOptionsRealmList = realmObjectTarget.realmGet$checklistGradeOptions();
        if (checklistGradeOptionsList != null && checklistGradeOptionsList.size() == checklistGradeOptionsRealmList.size()) {
            int objects = checklistGradeOptionsList.size();
            for (int i = 0; i < objects; i++) {
                ChecklistGradeOption checklistGradeOptionsItem = checklistGradeOptionsList.get(i);
                ChecklistGradeOption cachechecklistGradeOptions = (ChecklistGradeOption) cache.get(checklistGradeOptionsItem);
                if (cachechecklistGradeOptions != null) {
                    checklistGradeOptionsRealmList.set(i, cachechecklistGradeOptions);
                } else {
                    checklistGradeOptionsRealmList.set(i, ChecklistGradeOptionRealmProxy.copyOrUpdate(realm, checklistGradeOptionsItem, true, cache));
                }
            }
        } else {
            checklistGradeOptionsRealmList.clear();
            if (checklistGradeOptionsList != null) {
                for (int i = 0; i < checklistGradeOptionsList.size(); i++) {
                    ChecklistGradeOption checklistGradeOptionsItem = checklistGradeOptionsList.get(i);
                    ChecklistGradeOption cachechecklistGradeOptions = (ChecklistGradeOption) cache.get(checklistGradeOptionsItem);
                    if (cachechecklistGradeOptions != null) {
                        checklistGradeOptionsRealmList.add(cachechecklistGradeOptions);
                    } else {
                        checklistGradeOptionsRealmList.add(ChecklistGradeOptionRealmProxy.copyOrUpdate(realm, checklistGradeOptionsItem, true, cache));
                    }
                }
            }
        }

        RealmList<RealmLong> infrastructureInterfaceIdsList = realmObjectSource.realmGet$infrastructureInterfaceIds();
        RealmList<RealmLong> infrastructureInterfaceIdsRealmList = realmObjectTarget.realmGet$infrastructureInterfaceIds();
        if (infrastructureInterfaceIdsList != null && infrastructureInterfaceIdsList.size() == infrastructureInterfaceIdsRealmList.size()) {
            int objects = infrastructureInterfaceIdsList.size();
            for (int i = 0; i < objects; i++) {
                RealmLong infrastructureInterfaceIdsItem = infrastructureInterfaceIdsList.get(i);
                RealmLong cacheinfrastructureInterfaceIds = (RealmLong) cache.get(infrastructureInterfaceIdsItem);
                if (cacheinfrastructureInterfaceIds != null) {
                    infrastructureInterfaceIdsRealmList.set(i, cacheinfrastructureInterfaceIds);
                } else {
                    infrastructureInterfaceIdsRealmList.set(i, RealmLongRealmProxy.copyOrUpdate(realm, infrastructureInterfaceIdsItem, true, cache));
                }
            }
        } else {
            infrastructureInterfaceIdsRealmList.clear();
            if (infrastructureInterfaceIdsList != null) {
                for (int i = 0; i < infrastructureInterfaceIdsList.size(); i++) {
                    RealmLong infrastructureInterfaceIdsItem = infrastructureInterfaceIdsList.get(i);
                    RealmLong cacheinfrastructureInterfaceIds = (RealmLong) cache.get(infrastructureInterfaceIdsItem);
                    if (cacheinfrastructureInterfaceIds != null) {
                        infrastructureInterfaceIdsRealmList.add(cacheinfrastructureInterfaceIds);
                    } else {
                        infrastructureInterfaceIdsRealmList.add(RealmLongRealmProxy.copyOrUpdate(realm, infrastructureInterfaceIdsItem, true, cache));
                    }
                }
            }
        }

        RealmList<ChecklistStepTag> checklistStepTagsList = realmObjectSource.realmGet$checklistStepTags();
        RealmList<ChecklistStepTag> checklistStepTagsRealmList = realmObjectTarget.realmGet$checklistStepTags();
        if (checklistStepTagsList != null && checklistStepTagsList.size() == checklistStepTagsRealmList.size()) {
            int objects = checklistStepTagsList.size();
            for (int i = 0; i < objects; i++) {
                ChecklistStepTag checklistStepTagsItem = checklistStepTagsList.get(i);
                ChecklistStepTag cachechecklistStepTags = (ChecklistStepTag) cache.get(checklistStepTagsItem);
                if (cachechecklistStepTags != null) {
                    checklistStepTagsRealmList.set(i, cachechecklistStepTags);
                } else {
                    checklistStepTagsRealmList.set(i, ChecklistStepTagRealmProxy.copyOrUpdate(realm, checklistStepTagsItem, true, cache));
                }
            }
        } else {
            checklistStepTagsRealmList.clear();
            if (checklistStepTagsList != null) {
                for (int i = 0; i < checklistStepTagsList.size(); i++) {
                    ChecklistStepTag checklistStepTagsItem = checklistStepTagsList.get(i);
                    ChecklistStepTag cachechecklistStepTags = (ChecklistStepTag) cache.get(checklistStepTagsItem);
                    if (cachechecklistStepTags != null) {
                        checklistStepTagsRealmList.add(cachechecklistStepTags);
                    } else {
                        checklistStepTagsRealmList.add(ChecklistStepTagRealmProxy.copyOrUpdate(realm, checklistStepTagsItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$lightQuestion(realmObjectSource.realmGet$lightQuestion());
        realmObjectTarget.realmSet$parentChecklistStepInterfaceId(realmObjectSource.realmGet$parentChecklistStepInterfaceId());
        realmObjectTarget.realmSet$parentChecklistGradeOptionId(realmObjectSource.realmGet$parentChecklistGradeOptionId());
        realmObjectTarget.realmSet$defaultChecklistGradeOptionId(realmObjectSource.realmGet$defaultChecklistGradeOptionId());
        realmObjectTarget.realmSet$defaultGrade(realmObjectSource.realmGet$defaultGrade());
        realmObjectTarget.realmSet$rank(realmObjectSource.realmGet$rank());
        return realmObject;
    }

    /**
     * Returns "Invalid object" for an object that fails RealmObject.isValid, without reading the
     * row. Otherwise it prints every field as {name:value} inside "ChecklistStepInterface =
     * proxy[...]", with null strings shown as null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ChecklistStepInterface = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{richName:");
        stringBuilder.append(realmGet$richName() != null ? realmGet$richName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{richDescription:");
        stringBuilder.append(realmGet$richDescription() != null ? realmGet$richDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checklistSectionInterfaceId:");
        stringBuilder.append(realmGet$checklistSectionInterfaceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{commentsHighGrade:");
        stringBuilder.append(realmGet$commentsHighGrade() != null ? realmGet$commentsHighGrade() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictureHighGrades:");
        stringBuilder.append(realmGet$pictureHighGrades() != null ? realmGet$pictureHighGrades() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{documentsHighGrade:");
        stringBuilder.append(realmGet$documentsHighGrade() != null ? realmGet$documentsHighGrade() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{commentsLowGrade:");
        stringBuilder.append(realmGet$commentsLowGrade() != null ? realmGet$commentsLowGrade() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictureLowGrades:");
        stringBuilder.append(realmGet$pictureLowGrades() != null ? realmGet$pictureLowGrades() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{documentsLowGrade:");
        stringBuilder.append(realmGet$documentsLowGrade() != null ? realmGet$documentsLowGrade() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{required:");
        stringBuilder.append(realmGet$required());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{skippable:");
        stringBuilder.append(realmGet$skippable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gradeWeight:");
        stringBuilder.append(realmGet$gradeWeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasGrade:");
        stringBuilder.append(realmGet$hasGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{incidentTriggerGrade:");
        stringBuilder.append(realmGet$incidentTriggerGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{incidentInterfaceId:");
        stringBuilder.append(realmGet$incidentInterfaceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{incidentInterfaceName:");
        stringBuilder.append(realmGet$incidentInterfaceName() != null ? realmGet$incidentInterfaceName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gradeVals:");
        // Link lists are shown only by element type and size, for example
        // RealmList<ChecklistGradeVal>[3], so building the string never reads the linked objects.
        stringBuilder.append("RealmList<ChecklistGradeVal>[").append(realmGet$gradeVals().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checklistGradeOptions:");
        stringBuilder.append("RealmList<ChecklistGradeOption>[").append(realmGet$checklistGradeOptions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{infrastructureInterfaceIds:");
        stringBuilder.append("RealmList<RealmLong>[").append(realmGet$infrastructureInterfaceIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checklistStepTags:");
        stringBuilder.append("RealmList<ChecklistStepTag>[").append(realmGet$checklistStepTags().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lightQuestion:");
        stringBuilder.append(realmGet$lightQuestion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentChecklistStepInterfaceId:");
        stringBuilder.append(realmGet$parentChecklistStepInterfaceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parentChecklistGradeOptionId:");
        stringBuilder.append(realmGet$parentChecklistGradeOptionId() != null ? realmGet$parentChecklistGradeOptionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultChecklistGradeOptionId:");
        stringBuilder.append(realmGet$defaultChecklistGradeOptionId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultGrade:");
        stringBuilder.append(realmGet$defaultGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rank:");
        stringBuilder.append(realmGet$rank());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state, which the static methods above read to find an object's owning
     * Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index, the same three values equals compares, so
     * equal proxies get equal hashes. With both names null and row index 5, the steps are 17, then
     * 527, then 16337, then 506447 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits into the low ones before the int cast: row index 2^32 + 3 gives
        // (2^32 + 3) ^ 1 = 2^32 + 2, which casts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so an unmanaged ChecklistStepInterface never equals a
        // proxy, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        ChecklistStepInterfaceRealmProxy aChecklistStepInterface = (ChecklistStepInterfaceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aChecklistStepInterface.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal, but one null and one non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aChecklistStepInterface.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, once the path and the table name agree.
        if (proxyState.getRow$realm().getIndex() != aChecklistStepInterface.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
