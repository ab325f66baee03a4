package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;
import cl.bribetor.aim_manager.models.checklist.RealmString;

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
 * A live view of one ChecklistStep row; it keeps no field values of its own, only the column map,
 * the proxy state and list wrappers that are built when first read.
 */
public class ChecklistStepRealmProxy extends ChecklistStep
  implements RealmObjectProxy, ChecklistStepRealmProxyInterface {

  /**
   * Holds the column index of each of the 17 persisted fields, resolved once by name so accessors
   * never look a column up by name at run time.
   */
  static final class ChecklistStepColumnInfo extends ColumnInfo {
    long idIndex;
    long checklistStepInterfaceIdIndex;
    long checklistSectionInterfaceIdIndex;
    long checklistIdIndex;
    long checklistGradeOptionIdIndex;
    long gradeIndex;
    long forcedGradeIndex;
    long answeredAtIndex;
    long skippedIndex;
    long pictureSlugsIndex;
    long documentSlugsIndex;
    long picturesIndex;
    long documentsIndex;
    long commentsIndex;
    long infrastructureIdIndex;
    long infrastructureNameIndex;
    long slugIndex;

    /**
     * Resolves each field name against the ChecklistStep object schema; the 17 passed to the base
     * is the number of columns registered below, so a new field means changing this count, the
     * schema builder and FIELD_NAMES together.
     */
    ChecklistStepColumnInfo(OsSchemaInfo schemaInfo) {
      super(17);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChecklistStep");
      this.idIndex = addColumnDetails("id", objectSchemaInfo);
      this.checklistStepInterfaceIdIndex = addColumnDetails("checklistStepInterfaceId", objectSchemaInfo);
      this.checklistSectionInterfaceIdIndex = addColumnDetails("checklistSectionInterfaceId", objectSchemaInfo);
      this.checklistIdIndex = addColumnDetails("checklistId", objectSchemaInfo);
      this.checklistGradeOptionIdIndex = addColumnDetails("checklistGradeOptionId", objectSchemaInfo);
      this.gradeIndex = addColumnDetails("grade", objectSchemaInfo);
      this.forcedGradeIndex = addColumnDetails("forcedGrade", objectSchemaInfo);
      this.answeredAtIndex = addColumnDetails("answeredAt", objectSchemaInfo);
      this.skippedIndex = addColumnDetails("skipped", objectSchemaInfo);
      this.pictureSlugsIndex = addColumnDetails("pictureSlugs", objectSchemaInfo);
      this.documentSlugsIndex = addColumnDetails("documentSlugs", objectSchemaInfo);
      this.picturesIndex = addColumnDetails("pictures", objectSchemaInfo);
      this.documentsIndex = addColumnDetails("documents", objectSchemaInfo);
      this.commentsIndex = addColumnDetails("comments", objectSchemaInfo);
      this.infrastructureIdIndex = addColumnDetails("infrastructureId", objectSchemaInfo);
      this.infrastructureNameIndex = addColumnDetails("infrastructureName", objectSchemaInfo);
      this.slugIndex = addColumnDetails("slug", objectSchemaInfo);
    }

    /**
     * Copy constructor behind copy(boolean): the base records the mutable flag, then copy(src,
     * this) carries every index across.
     */
    ChecklistStepColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new ChecklistStepColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ChecklistStepColumnInfo src = (ChecklistStepColumnInfo) rawSrc;
      final ChecklistStepColumnInfo dst = (ChecklistStepColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.checklistStepInterfaceIdIndex = src.checklistStepInterfaceIdIndex;
      dst.checklistSectionInterfaceIdIndex = src.checklistSectionInterfaceIdIndex;
      dst.checklistIdIndex = src.checklistIdIndex;
      dst.checklistGradeOptionIdIndex = src.checklistGradeOptionIdIndex;
      dst.gradeIndex = src.gradeIndex;
      dst.forcedGradeIndex = src.forcedGradeIndex;
      dst.answeredAtIndex = src.answeredAtIndex;
      dst.skippedIndex = src.skippedIndex;
      dst.pictureSlugsIndex = src.pictureSlugsIndex;
      dst.documentSlugsIndex = src.documentSlugsIndex;
      dst.picturesIndex = src.picturesIndex;
      dst.documentsIndex = src.documentsIndex;
      dst.commentsIndex = src.commentsIndex;
      dst.infrastructureIdIndex = src.infrastructureIdIndex;
      dst.infrastructureNameIndex = src.infrastructureNameIndex;
      dst.slugIndex = src.slugIndex;
    }
  }

  /**
   * Column indices for the Realm this proxy is bound to, assigned once in
   * realm$injectObjectContext and read by every accessor.
   */
  private ChecklistStepColumnInfo columnInfo;

  /**
   * Realm, row and construction flags for this proxy; it stays null until
   * realm$injectObjectContext runs, and every accessor dereferences it.
   */
  private ProxyState<ChecklistStep> proxyState;

  /**
   * Wrapper over the pictureSlugs link list, created on first read and returned again on later
   * reads.
   */
  private RealmList<RealmString> pictureSlugsRealmList;

  /**
   * Wrapper over the documentSlugs link list, created on first read and reused afterwards.
   */
  private RealmList<RealmString> documentSlugsRealmList;

  /**
   * Wrapper over the pictures link list, created on first read and reused afterwards.
   */
  private RealmList<Picture> picturesRealmList;

  /**
   * Wrapper over the documents link list, created on first read and reused afterwards.
   */
  private RealmList<Document> documentsRealmList;

  /**
   * Expected shape of the ChecklistStep table, built once when the class loads and handed out by
   * getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Persisted field names, in the same order as the schema builder and the column map.
   */
  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("id");
    fieldNames.add("checklistStepInterfaceId");
    fieldNames.add("checklistSectionInterfaceId");
    fieldNames.add("checklistId");
    fieldNames.add("checklistGradeOptionId");
    fieldNames.add("grade");
    fieldNames.add("forcedGrade");
    fieldNames.add("answeredAt");
    fieldNames.add("skipped");
    fieldNames.add("pictureSlugs");
    fieldNames.add("documentSlugs");
    fieldNames.add("pictures");
    fieldNames.add("documents");
    fieldNames.add("comments");
    fieldNames.add("infrastructureId");
    fieldNames.add("infrastructureName");
    fieldNames.add("slug");
    // Wrapped as unmodifiable because getFieldNames hands out this same list to callers.
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Ends construction: proxyState must already be non-null here, and realm$injectObjectContext is
   * the method shown that assigns it. Once this line runs, setters stop taking their construction
   * branch.
   */
  ChecklistStepRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    // The context is thread-local, so a caller must fill it just before creating the proxy and
    // clear it afterwards, as createOrUpdateUsingJsonObject and copyOrUpdate do in their
    // try/finally blocks.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ChecklistStepColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<ChecklistStep>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // acceptDefaultValue decides whether setter calls made during construction are written or
    // ignored; the exclude list names the link lists that construction must leave untouched.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public long realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
  }

  /**
   * The primary key is fixed. During construction the call is ignored, because this class creates
   * rows with their key already set through createObjectInternal. After construction the call
   * throws, even when the value is unchanged.
   */
  public void realmSet$id(long value) {
    if (proxyState.isUnderConstruction()) {
      return;
    }

    // Validity is checked first, so a closed Realm reports that problem instead of the primary key
    // message.
    proxyState.getRealm$realm().checkIfValid();
    throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  public long realmGet$checklistStepInterfaceId() {
    // Required long column, so the value is always a number and never null.
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.checklistStepInterfaceIdIndex);
  }

  /**
   * Under construction the value is written only when acceptDefaultValue is true, and then through
   * the Table with the trailing flag true. After construction it is written through the Row,
   * following a validity check.
   */
  public void realmSet$checklistStepInterfaceId(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // Goes through the Table with an explicit row index rather than through the Row, which is
      // how construction-time writes are marked by the trailing true.
      row.getTable().setLong(columnInfo.checklistStepInterfaceIdIndex, row.getIndex(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.checklistStepInterfaceIdIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public long realmGet$checklistSectionInterfaceId() {
    // Plain long read through the cached column index; it throws if the Realm is no longer valid.
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.checklistSectionInterfaceIdIndex);
  }

  /**
   * Uses the same two-branch write as the other long setters: construction writes depend on
   * acceptDefaultValue, and later writes go through the Row after checkIfValid.
   */
  public void realmSet$checklistSectionInterfaceId(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.checklistSectionInterfaceIdIndex, row.getIndex(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.checklistSectionInterfaceIdIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public long realmGet$checklistId() {
    // Required long column read through the Row.
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.checklistIdIndex);
  }

  /**
   * Same construction and normal branches as realmSet$checklistStepInterfaceId, targeting the
   * checklistId column.
   */
  public void realmSet$checklistId(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.checklistIdIndex, row.getIndex(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.checklistIdIndex, value);
    }
  }

  /**
   * Nullable string column; null is returned as is when nothing is stored.
   */
  public String realmGet$checklistGradeOptionId() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checklistGradeOptionIdIndex);
  }

  /**
   * Null is stored with setNull and not setString, on both the construction branch and the normal
   * branch; the schema declares this column nullable, so null is a legal value.
   */
  public void realmSet$checklistGradeOptionId(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.checklistGradeOptionIdIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.checklistGradeOptionIdIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.checklistGradeOptionIdIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.checklistGradeOptionIdIndex, value);
      }
    }
  }

  /**
   * Returns the grade column as stored, including null.
   */
  public String realmGet$grade() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gradeIndex);
  }

  /**
   * Follows the same null split as realmSet$checklistGradeOptionId: setNull for null and setString
   * otherwise, with construction writes gated by acceptDefaultValue.
   */
  public void realmSet$grade(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.gradeIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.gradeIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.gradeIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.gradeIndex, value);
      }
    }
  }

  /**
   * The boolean column is required in the schema, so the read always yields true or false.
   */
  public boolean realmGet$forcedGrade() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.forcedGradeIndex);
  }

  /**
   * Boolean setter with the usual two branches; under construction with acceptDefaultValue false
   * the value is dropped without any write.
   */
  public void realmSet$forcedGrade(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.forcedGradeIndex, row.getIndex(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setBoolean(columnInfo.forcedGradeIndex, value);
    }
  }

  /**
   * Nullable string read, returned unchanged.
   */
  public String realmGet$answeredAt() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answeredAtIndex);
  }

  /**
   * Stores null with setNull and any other value with setString; a construction-time call is
   * ignored unless default values are accepted.
   */
  public void realmSet$answeredAt(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.answeredAtIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.answeredAtIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.answeredAtIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.answeredAtIndex, value);
      }
    }
  }

  /**
   * Required boolean read through the Row.
   */
  public boolean realmGet$skipped() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.skippedIndex);
  }

  /**
   * Same two-branch write as realmSet$forcedGrade, on the skipped column.
   */
  public void realmSet$skipped(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.skippedIndex, row.getIndex(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setBoolean(columnInfo.skippedIndex, value);
    }
  }

  /**
   * Builds the RealmList wrapper on the first call and keeps it. The wrapper sits over the row's
   * OsList, so later changes to the stored links show through the cached instance.
   */
  public RealmList<RealmString> realmGet$pictureSlugs() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (pictureSlugsRealmList != null) {
      return pictureSlugsRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pictureSlugsIndex);
      pictureSlugsRealmList = new RealmList<RealmString>(RealmString.class, osList, proxyState.getRealm$realm());
      return pictureSlugsRealmList;
    }
  }

  /**
   * Replaces the whole pictureSlugs link list. During construction the call is skipped when
   * default values are not accepted, or when the field is on the exclude list so that the caller
   * can fill the list itself afterwards.
   */
  public void realmSet$pictureSlugs(RealmList<RealmString> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("pictureSlugs")) {
        return;
      }
      // An unmanaged list is rebuilt item by item. Nulls and items that are already managed are
      // kept, and any other item is first copied into the Realm with copyToRealm so that every
      // entry has a row.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<RealmString> original = value;
        value = new RealmList<RealmString>();
        for (RealmString item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    // Outside construction the list is not rebuilt, so items arrive here exactly as they were
    // passed in.
    proxyState.getRealm$realm().checkIfValid();
    OsList links = proxyState.getRow$realm().getModelList(columnInfo.pictureSlugsIndex);
    // If the new list has as many items as the stored list, rows are overwritten position by
    // position; otherwise the stored list is emptied and refilled. For example, 3 stored links and
    // 3 new items give three setRow calls, while 2 new items give removeAll followed by two addRow
    // calls.
    int objects = (value == null) ? 0 : value.size();
    if (value != null && objects == links.size()) {
      int i = 0;
      for (RealmString linkedObject : value) {
        // checkValidObject is applied to each item before its row index is taken from the item's
        // proxy state.
        proxyState.checkValidObject(linkedObject);
        links.setRow(i++, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      // A null value stops here with the stored list emptied, so null and an empty list leave the
      // same stored result.
      links.removeAll();
      if (value == null)
        return;
      int i = 0;
      for (RealmString linkedObject : value) {
        proxyState.checkValidObject(linkedObject);
        links.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        i++;
      }
    }
  }

  /**
   * Same lazy caching as realmGet$pictureSlugs, over the documentSlugs column.
   */
  public RealmList<RealmString> realmGet$documentSlugs() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (documentSlugsRealmList != null) {
      return documentSlugsRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.documentSlugsIndex);
      documentSlugsRealmList = new RealmList<RealmString>(RealmString.class, osList, proxyState.getRealm$realm());
      return documentSlugsRealmList;
    }
  }

  /**
   * Same replace logic as realmSet$pictureSlugs. The exclude check uses the literal name
   * documentSlugs, which must match the entry in FIELD_NAMES and the name
   * createOrUpdateUsingJsonObject adds to the exclude list.
   */
  public void realmSet$documentSlugs(RealmList<RealmString> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("documentSlugs")) {
        return;
      }
      // Unmanaged input is converted during construction only: nulls and managed items are kept,
      // and any other item is copied in with copyToRealm.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<RealmString> original = value;
        value = new RealmList<RealmString>();
        for (RealmString item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    // Links are written by row index; when the counts match the list is overwritten in place, and
    // otherwise it is cleared and appended in order.
    OsList links = proxyState.getRow$realm().getModelList(columnInfo.documentSlugsIndex);
    int objects = (value == null) ? 0 : value.size();
    if (value != null && objects == links.size()) {
      int i = 0;
      for (RealmString linkedObject : value) {
        proxyState.checkValidObject(linkedObject);
        links.setRow(i++, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      links.removeAll();
      if (value == null)
        return;
      int i = 0;
      for (RealmString linkedObject : value) {
        proxyState.checkValidObject(linkedObject);
        links.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        i++;
      }
    }
  }

  /**
   * Lazily wraps the pictures link list, which points at Picture rows, and keeps the wrapper for
   * later reads.
   */
  public RealmList<Picture> realmGet$pictures() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (picturesRealmList != null) {
      return picturesRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.picturesIndex);
      picturesRealmList = new RealmList<Picture>(Picture.class, osList, proxyState.getRealm$realm());
      return picturesRealmList;
    }
  }

  /**
   * Replaces the pictures link list. Unmanaged Picture items are copied in with copyToRealm during
   * construction only, and the exclude name pictures must match the one used by the JSON import.
   */
  public void realmSet$pictures(RealmList<Picture> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("pictures")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<Picture> original = value;
        value = new RealmList<Picture>();
        for (Picture item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    // Equal sizes reuse each slot with setRow; any other size, or null, clears the list first.
    OsList links = proxyState.getRow$realm().getModelList(columnInfo.picturesIndex);
    int objects = (value == null) ? 0 : value.size();
    if (value != null && objects == links.size()) {
      int i = 0;
      for (Picture linkedObject : value) {
        proxyState.checkValidObject(linkedObject);
        links.setRow(i++, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      links.removeAll();
      if (value == null)
        return;
      int i = 0;
      for (Picture linkedObject : value) {
        proxyState.checkValidObject(linkedObject);
        links.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        i++;
      }
    }
  }

  /**
   * Lazily wraps the documents link list of Document rows and caches the wrapper.
   */
  public RealmList<Document> realmGet$documents() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (documentsRealmList != null) {
      return documentsRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.documentsIndex);
      documentsRealmList = new RealmList<Document>(Document.class, osList, proxyState.getRealm$realm());
      return documentsRealmList;
    }
  }

  /**
   * Replaces the documents link list with the same construction rules and in-place or
   * clear-and-append write as the other list setters.
   */
  public void realmSet$documents(RealmList<Document> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("documents")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<Document> original = value;
        value = new RealmList<Document>();
        for (Document item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    // A null value empties the stored list; otherwise each Document must pass checkValidObject
    // before its row index is linked.
    OsList links = proxyState.getRow$realm().getModelList(columnInfo.documentsIndex);
    int objects = (value == null) ? 0 : value.size();
    if (value != null && objects == links.size()) {
      int i = 0;
      for (Document linkedObject : value) {
        proxyState.checkValidObject(linkedObject);
        links.setRow(i++, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      links.removeAll();
      if (value == null)
        return;
      int i = 0;
      for (Document linkedObject : value) {
        proxyState.checkValidObject(linkedObject);
        links.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        i++;
      }
    }
  }

  public String realmGet$comments() {
    // Nullable string read of the comments column.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.commentsIndex);
  }

  /**
   * Writes null through setNull and text through setString; a construction-time call writes only
   * when acceptDefaultValue is true.
   */
  public void realmSet$comments(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.commentsIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.commentsIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.commentsIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.commentsIndex, value);
      }
    }
  }

  @SuppressWarnings("cast")
  public long realmGet$infrastructureId() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.infrastructureIdIndex);
  }

  /**
   * Long setter with the usual construction gate and a validity check on the normal branch.
   */
  public void realmSet$infrastructureId(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.infrastructureIdIndex, row.getIndex(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.infrastructureIdIndex, value);
    }
  }

  /**
   * Nullable string read of the infrastructureName column.
   */
  public String realmGet$infrastructureName() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.infrastructureNameIndex);
  }

  /**
   * Same null split and construction gate as the other string setters.
   */
  public void realmSet$infrastructureName(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.infrastructureNameIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.infrastructureNameIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.infrastructureNameIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.infrastructureNameIndex, value);
      }
    }
  }

  /**
   * Nullable string read of the slug column.
   */
  public String realmGet$slug() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.slugIndex);
  }

  /**
   * Writes null or text to the slug column; during construction the value is dropped when default
   * values are not accepted.
   */
  public void realmSet$slug(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.slugIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.slugIndex, row.getIndex(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.slugIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.slugIndex, value);
      }
    }
  }

  /**
   * Declares the table the proxy expects: 17 persisted properties and 0 computed ones. In each
   * addPersistedProperty call the three flags are primary key, indexed and required, so id is the
   * indexed, required primary key, every other long and boolean is required, and every string may
   * be null.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ChecklistStep", 17, 0);
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("checklistStepInterfaceId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("checklistSectionInterfaceId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("checklistId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("checklistGradeOptionId", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("grade", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("forcedGrade", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("answeredAt", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("skipped", RealmFieldType.BOOLEAN, false, false, true);
    // The four list properties link to other tables by class name: two to RealmString, one to
    // Picture and one to Document.
    builder.addPersistedLinkProperty("pictureSlugs", RealmFieldType.LIST, "RealmString");
    builder.addPersistedLinkProperty("documentSlugs", RealmFieldType.LIST, "RealmString");
    builder.addPersistedLinkProperty("pictures", RealmFieldType.LIST, "Picture");
    builder.addPersistedLinkProperty("documents", RealmFieldType.LIST, "Document");
    builder.addPersistedProperty("comments", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("infrastructureId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("infrastructureName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("slug", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Returns the single instance built at class load and does not build a new one.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds a column map for the given schema, which must contain a ChecklistStep object schema
   * because the constructor looks it up by that name.
   */
  public static ChecklistStepColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ChecklistStepColumnInfo(schemaInfo);
  }

  /**
   * Table-facing class name, the same string used by the schema builder and the column map lookup.
   */
  public static String getSimpleClassName() {
    return "ChecklistStep";
  }

  /**
   * Returns the shared unmodifiable list, so callers can read it but cannot change it.
   */
  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Creates or updates one ChecklistStep from a JSONObject and returns the managed object. A
   * missing key leaves its column untouched and a JSON null on a string or list clears it. A JSON
   * null on a long or boolean field throws IllegalArgumentException, after any fields earlier in
   * the sequence below have already been written.
   */
  @SuppressWarnings("cast")
  public static ChecklistStep createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update)
      throws JSONException {
    // The initial capacity of 4 matches the four list fields that can be added below.
    final List<String> excludeFields = new ArrayList<String>(4);
    ChecklistStep obj = null;
    // With update set, an existing row with the same id is reused; a JSON null id skips the lookup
    // and falls through to creating a row.
    if (update) {
      Table table = realm.getTable(ChecklistStep.class);
      final ChecklistStepColumnInfo columnInfo = (ChecklistStepColumnInfo) realm.getSchema().getColumnInfo(ChecklistStep.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = Table.NO_MATCH;
      if (!json.isNull("id")) {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // Binds a new proxy to the found row with acceptDefaultValue false, so default
          // assignments made during construction do not overwrite stored data; the finally block
          // clears the thread-local context even if construction throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChecklistStep.class), false, Collections.<String> emptyList());
          obj = new io.realm.ChecklistStepRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // No existing row: each list field present in the JSON goes on the exclude list, so
    // construction does not write it before the JSON contents below replace it.
    if (obj == null) {
      if (json.has("pictureSlugs")) {
        excludeFields.add("pictureSlugs");
      }
      if (json.has("documentSlugs")) {
        excludeFields.add("documentSlugs");
      }
      if (json.has("pictures")) {
        excludeFields.add("pictures");
      }
      if (json.has("documents")) {
        excludeFields.add("documents");
      }
      // The id key is mandatory; a JSON null id is passed on to createObjectInternal as a null
      // primary key.
      if (json.has("id")) {
        if (json.isNull("id")) {
          // The third argument true lets setter calls during construction write their default
          // values, the reverse of the update branch above.
          obj = (io.realm.ChecklistStepRealmProxy) realm.createObjectInternal(ChecklistStep.class, null, true, excludeFields);
        } else {
          obj = (io.realm.ChecklistStepRealmProxy) realm.createObjectInternal(ChecklistStep.class, json.getLong("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }

    // Both branches continue through the proxy interface, and since construction has finished,
    // each setter takes its normal branch.
    final ChecklistStepRealmProxyInterface objProxy = (ChecklistStepRealmProxyInterface) obj;
    // Example: {"id":5,"checklistId":null} throws at checklistId, while {"id":5} alone leaves
    // checklistId as stored, or as construction wrote it for a new row.
    if (json.has("checklistStepInterfaceId")) {
      if (json.isNull("checklistStepInterfaceId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'checklistStepInterfaceId' to null.");
      } else {
        objProxy.realmSet$checklistStepInterfaceId((long) json.getLong("checklistStepInterfaceId"));
      }
    }
    if (json.has("checklistSectionInterfaceId")) {
      if (json.isNull("checklistSectionInterfaceId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'checklistSectionInterfaceId' to null.");
      } else {
        objProxy.realmSet$checklistSectionInterfaceId((long) json.getLong("checklistSectionInterfaceId"));
      }
    }
    if (json.has("checklistId")) {
      if (json.isNull("checklistId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'checklistId' to null.");
      } else {
        objProxy.realmSet$checklistId((long) json.getLong("checklistId"));
      }
    }
    // A JSON null on this nullable string is stored as null, not as text.
    if (json.has("checklistGradeOptionId")) {
      if (json.isNull("checklistGradeOptionId")) {
        objProxy.realmSet$checklistGradeOptionId(null);
      } else {
        objProxy.realmSet$checklistGradeOptionId((String) json.getString("checklistGradeOptionId"));
      }
    }
    if (json.has("grade")) {
      if (json.isNull("grade")) {
        objProxy.realmSet$grade(null);
      } else {
        objProxy.realmSet$grade((String) json.getString("grade"));
      }
    }
    // Booleans follow the long rule: a present null throws, and a present value is read with
    // getBoolean.
    if (json.has("forcedGrade")) {
      if (json.isNull("forcedGrade")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'forcedGrade' to null.");
      } else {
        objProxy.realmSet$forcedGrade((boolean) json.getBoolean("forcedGrade"));
      }
    }
    if (json.has("answeredAt")) {
      if (json.isNull("answeredAt")) {
        objProxy.realmSet$answeredAt(null);
      } else {
        objProxy.realmSet$answeredAt((String) json.getString("answeredAt"));
      }
    }
    if (json.has("skipped")) {
      if (json.isNull("skipped")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'skipped' to null.");
      } else {
        objProxy.realmSet$skipped((boolean) json.getBoolean("skipped"));
      }
    }
    // A present list replaces the stored one: the managed list is cleared, then each JSON element
    // is created or updated by RealmStringRealmProxy with the same update flag and appended in
    // array order.
    if (json.has("pictureSlugs")) {
      if (json.isNull("pictureSlugs")) {
        // A JSON null empties the list through the setter.
        objProxy.realmSet$pictureSlugs(null);
      } else {
        objProxy.realmGet$pictureSlugs().clear();
        JSONArray array = json.getJSONArray("pictureSlugs");
        for (int i = 0; i < array.length(); i++) {
          RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$pictureSlugs().add(item);
        }
      }
    }
    if (json.has("documentSlugs")) {
      if (json.isNull("documentSlugs")) {
        objProxy.realmSet$documentSlugs(null);
      } else {
        objProxy.realmGet$documentSlugs().clear();
        JSONArray array = json.getJSONArray("documentSlugs");
        for (int i = 0; i < array.length(); i++) {
          RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$documentSlugs().add(item);
        }
      }
    }
    // Each pictures element goes through PictureRealmProxy, so nested Picture objects are created
    // or updated with the same update flag.
    if (json.has("pictures")) {
      if (json.isNull("pictures")) {
        objProxy.realmSet$pictures(null);
      } else {
        objProxy.realmGet$pictures().clear();
        JSONArray array = json.getJSONArray("pictures");
        for (int i = 0; i < array.length(); i++) {
          Picture item = PictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$pictures().add(item);
        }
      }
    }
    // Each documents element goes through DocumentRealmProxy; the stored list is cleared first, so
    // it ends up holding exactly the array's elements.
    if (json.has("documents")) {
      if (json.isNull("documents")) {
        objProxy.realmSet$documents(null);
      } else {
        objProxy.realmGet$documents().clear();
        JSONArray array = json.getJSONArray("documents");
        for (int i = 0; i < array.length(); i++) {
          Document item = DocumentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$documents().add(item);
        }
      }
    }
    if (json.has("comments")) {
      if (json.isNull("comments")) {
        objProxy.realmSet$comments(null);
      } else {
        objProxy.realmSet$comments((String) json.getString("comments"));
      }
    }
    // infrastructureId is a required long, so a present JSON null throws here.
    if (json.has("infrastructureId")) {
      if (json.isNull("infrastructureId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'infrastructureId' to null.");
      } else {
        objProxy.realmSet$infrastructureId((long) json.getLong("infrastructureId"));
      }
    }
    if (json.has("infrastructureName")) {
      if (json.isNull("infrastructureName")) {
        objProxy.realmSet$infrastructureName(null);
      } else {
        objProxy.realmSet$infrastructureName((String) json.getString("infrastructureName"));
      }
    }
    if (json.has("slug")) {
      if (json.isNull("slug")) {
        objProxy.realmSet$slug(null);
      } else {
        objProxy.realmSet$slug((String) json.getString("slug"));
      }
    }
    // The returned object is managed: either the proxy on the existing row or the object created
    // above.
    return obj;
  }

  /**
   * Streams one JSON object into a new unmanaged ChecklistStep and then copies it into the Realm.
   * Unlike the JSONObject path it has no update mode, and keys it does not know are skipped.
   */
  @SuppressWarnings("cast")
  public static ChecklistStep createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    boolean jsonHasPrimaryKey = false;
    // obj is a plain ChecklistStep, not a proxy, so its values are collected in memory until the
    // copyToRealm call at the end.
    final ChecklistStep obj = new ChecklistStep();
    final ChecklistStepRealmProxyInterface objProxy = (ChecklistStepRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      // The id may appear anywhere in the object; jsonHasPrimaryKey records that it was seen so
      // the check after the loop can pass.
      if (name.equals("id")) {
        if (reader.peek() == JsonToken.NULL) {
          // The null value is consumed before throwing, leaving the reader positioned after it.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
        } else {
          objProxy.realmSet$id((long) reader.nextLong());
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("checklistStepInterfaceId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'checklistStepInterfaceId' to null.");
        } else {
          objProxy.realmSet$checklistStepInterfaceId((long) reader.nextLong());
        }
      } else if (name.equals("checklistSectionInterfaceId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'checklistSectionInterfaceId' to null.");
        } else {
          objProxy.realmSet$checklistSectionInterfaceId((long) reader.nextLong());
        }
      } else if (name.equals("checklistId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'checklistId' to null.");
        } else {
          objProxy.realmSet$checklistId((long) reader.nextLong());
        }
      } else if (name.equals("checklistGradeOptionId")) {
        // String fields accept a string or a null token; a null is consumed with skipValue and
        // stored as null.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$checklistGradeOptionId((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$checklistGradeOptionId(null);
        }
      } else if (name.equals("grade")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$grade((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$grade(null);
        }
      } else if (name.equals("forcedGrade")) {
        // Required boolean: a null token is skipped and rejected, and anything else is read with
        // nextBoolean.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'forcedGrade' to null.");
        } else {
          objProxy.realmSet$forcedGrade((boolean) reader.nextBoolean());
        }
      } else if (name.equals("answeredAt")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$answeredAt((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$answeredAt(null);
        }
      } else if (name.equals("skipped")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'skipped' to null.");
        } else {
          objProxy.realmSet$skipped((boolean) reader.nextBoolean());
        }
      } else if (name.equals("pictureSlugs")) {
        // A null list token is consumed and the list is set to null on the unmanaged object.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$pictureSlugs(null);
        } else {
          // A fresh list is set first, then each array element is parsed from the same reader by
          // RealmStringRealmProxy and appended; beginArray and endArray must surround the loop to
          // keep the reader in step.
          objProxy.realmSet$pictureSlugs(new RealmList<RealmString>());
          reader.beginArray();
          while (reader.hasNext()) {
            RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$pictureSlugs().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("documentSlugs")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$documentSlugs(null);
        } else {
          objProxy.realmSet$documentSlugs(new RealmList<RealmString>());
          reader.beginArray();
          while (reader.hasNext()) {
            RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$documentSlugs().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("pictures")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$pictures(null);
        } else {
          // Pictures are parsed element by element by PictureRealmProxy from the shared reader, in
          // array order.
          objProxy.realmSet$pictures(new RealmList<Picture>());
          reader.beginArray();
          while (reader.hasNext()) {
            Picture item = PictureRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$pictures().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("documents")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$documents(null);
        } else {
          // Documents are parsed the same way through DocumentRealmProxy into a new list.
          objProxy.realmSet$documents(new RealmList<Document>());
          reader.beginArray();
          while (reader.hasNext()) {
            Document item = DocumentRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$documents().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("comments")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$comments((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$comments(null);
        }
      } else if (name.equals("infrastructureId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'infrastructureId' to null.");
        } else {
          objProxy.realmSet$infrastructureId((long) reader.nextLong());
        }
      } else if (name.equals("infrastructureName")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$infrastructureName((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$infrastructureName(null);
        }
      } else if (name.equals("slug")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$slug((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$slug(null);
        }
      } else {
        // Keys that are not recognised are consumed and ignored, including nested objects and
        // arrays.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after the whole object has been read, so a missing id is reported once parsing
    // is complete.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // The collected values become a managed row only here.
    return realm.copyToRealm(obj);
  }

  /**
   * Returns a managed ChecklistStep for object. That is the object itself if it already lives in
   * this Realm, a result cached earlier in the same operation, the existing row with the same id
   * updated from object when update is true, or a newly created row otherwise.
   */
  public static ChecklistStep copyOrUpdate(Realm realm, ChecklistStep object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    // Managed objects are accepted only from the same thread; one from a Realm with the same path
    // is returned unchanged, with no copy made.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // cache maps source objects to their managed copies for the whole recursive copy, so shared or
    // cyclic references end up on one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ChecklistStep) cachedRealmObject;
    }

    ChecklistStep realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(ChecklistStep.class);
      final ChecklistStepColumnInfo columnInfo = (ChecklistStepColumnInfo) realm.getSchema().getColumnInfo(ChecklistStep.class);
      long pkColumnIndex = columnInfo.idIndex;
      // The id is searched in the primary key column; no match turns the update into a plain copy.
      long rowIndex = table.findFirstLong(pkColumnIndex, ((ChecklistStepRealmProxyInterface) object).realmGet$id());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // The context is set so the new proxy binds to the found row with default values
          // ignored, and it is cleared in the finally block.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChecklistStep.class), false, Collections.<String> emptyList());
          realmObject = new io.realm.ChecklistStepRealmProxy();
          // The result is cached before update runs, so list elements that refer back to this
          // object resolve to this row and do not recurse.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // update overwrites every field except id on the found row; copy creates a new row for the id.
    return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  /**
   * Creates a new row keyed by newObject's id, copies every field into it and returns the managed
   * object, recursing into list elements through their own proxies.
   */
  public static ChecklistStep copy(Realm realm, ChecklistStep newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ChecklistStep) cachedRealmObject;
    }

    // acceptDefaultValue is false with no exclusions, so construction writes nothing and every
    // value below comes from newObject.
    ChecklistStep realmObject = realm.createObjectInternal(ChecklistStep.class, ((ChecklistStepRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
    // Stored before the lists are copied, so an element that refers back to newObject receives
    // this row.
    cache.put(newObject, (RealmObjectProxy) realmObject);
    ChecklistStepRealmProxyInterface realmObjectSource = (ChecklistStepRealmProxyInterface) newObject;
    ChecklistStepRealmProxyInterface realmObjectCopy = (ChecklistStepRealmProxyInterface) realmObject;

    realmObjectCopy.realmSet$checklistStepInterfaceId(realmObjectSource.realmGet$checklistStepInterfaceId());
    realmObjectCopy.realmSet$checklistSectionInterfaceId(realmObjectSource.realmGet$checklistSectionInterfaceId());
    realmObjectCopy.realmSet$checklistId(realmObjectSource.realmGet$checklistId());
    realmObjectCopy.realmSet$checklistGradeOptionId(realmObjectSource.realmGet$checklistGradeOptionId());
    realmObjectCopy.realmSet$grade(realmObjectSource.realmGet$grade());
    realmObjectCopy.realmSet$forcedGrade(realmObjectSource.realmGet$forcedGrade());
    realmObjectCopy.realmSet$answeredAt(realmObjectSource.realmGet$answeredAt());
    realmObjectCopy.realmSet$skipped(realmObjectSource.realmGet$skipped());

    // A null source list leaves the new row's list untouched; otherwise the list is cleared and
    // filled in source order, reusing cached copies where they exist.
    RealmList<RealmString> pictureSlugsList = realmObjectSource.realmGet$pictureSlugs();
    if (pictureSlugsList != null) {
      RealmList<RealmString> pictureSlugsRealmList = realmObjectCopy.realmGet$pictureSlugs();
      pictureSlugsRealmList.clear();
      for (int i = 0; i < pictureSlugsList.size(); i++) {
        RealmString pictureSlugsItem = pictureSlugsList.get(i);
        RealmString cachepictureSlugs = (RealmString) cache.get(pictureSlugsItem);
        if (cachepictureSlugs != null) {
          pictureSlugsRealmList.add(cachepictureSlugs);
        } else {
          // An element not yet in the cache is passed to RealmStringRealmProxy.copyOrUpdate with
          // the caller's update flag unchanged.
          pictureSlugsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, pictureSlugsItem, update, cache));
        }
      }
    }

    RealmList<RealmString> documentSlugsList = realmObjectSource.realmGet$documentSlugs();
    if (documentSlugsList != null) {
      RealmList<RealmString> documentSlugsRealmList = realmObjectCopy.realmGet$documentSlugs();
      documentSlugsRealmList.clear();
      for (int i = 0; i < documentSlugsList.size(); i++) {
        RealmString documentSlugsItem = documentSlugsList.get(i);
        RealmString cachedocumentSlugs = (RealmString) cache.get(documentSlugsItem);
        if (cachedocumentSlugs != null) {
          documentSlugsRealmList.add(cachedocumentSlugs);
        } else {
          documentSlugsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, documentSlugsItem, update, cache));
        }
      }
    }

    // Same pattern for Picture elements, through PictureRealmProxy.copyOrUpdate.
    RealmList<Picture> picturesList = realmObjectSource.realmGet$pictures();
    if (picturesList != null) {
      RealmList<Picture> picturesRealmList = realmObjectCopy.realmGet$pictures();
      picturesRealmList.clear();
      for (int i = 0; i < picturesList.size(); i++) {
        Picture picturesItem = picturesList.get(i);
        Picture cachepictures = (Picture) cache.get(picturesItem);
        if (cachepictures != null) {
          picturesRealmList.add(cachepictures);
        } else {
          picturesRealmList.add(PictureRealmProxy.copyOrUpdate(realm, picturesItem, update, cache));
        }
      }
    }

    // Same pattern for Document elements, through DocumentRealmProxy.copyOrUpdate.
    RealmList<Document> documentsList = realmObjectSource.realmGet$documents();
    if (documentsList != null) {
      RealmList<Document> documentsRealmList = realmObjectCopy.realmGet$documents();
      documentsRealmList.clear();
      for (int i = 0; i < documentsList.size(); i++) {
        Document documentsItem = documentsList.get(i);
        Document cachedocuments = (Document) cache.get(documentsItem);
        if (cachedocuments != null) {
          documentsRealmList.add(cachedocuments);
        } else {
          documentsRealmList.add(DocumentRealmProxy.copyOrUpdate(realm, documentsItem, update, cache));
        }
      }
    }

    // The remaining scalar fields are copied after the lists; each setter writes only its own
    // column.
    realmObjectCopy.realmSet$comments(realmObjectSource.realmGet$comments());
    realmObjectCopy.realmSet$infrastructureId(realmObjectSource.realmGet$infrastructureId());
    realmObjectCopy.realmSet$infrastructureName(realmObjectSource.realmGet$infrastructureName());
    realmObjectCopy.realmSet$slug(realmObjectSource.realmGet$slug());
    return realmObject;
  }

  /**
   * Writes object into the native table without creating proxies and returns its row index. A
   * managed object from this Realm just returns its own row index, and an id already present in
   * the table throws a duplicate primary key error.
   */
  public static long insert(Realm realm, ChecklistStep object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(ChecklistStep.class);
    // The native pointer lets the column writes below bypass the Table and Row wrappers.
    long tableNativePtr = table.getNativePtr();
    ChecklistStepColumnInfo columnInfo = (ChecklistStepColumnInfo) realm.getSchema().getColumnInfo(ChecklistStep.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((ChecklistStepRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$id());
    }
    if (rowIndex == Table.NO_MATCH) {
      // The new row is created with its primary key set, and all other columns start at their
      // initial values.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistStepRealmProxyInterface) object).realmGet$id());
    } else {
      // insert never overwrites: a found id goes to throwDuplicatePrimaryKeyException.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached before list elements are inserted, so a cycle back to object reuses this row index
    // and does not insert it again.
    cache.put(object, rowIndex);
    // The trailing false on each native write is the same flag that construction-time setters pass
    // as true.
    Table.nativeSetLong(tableNativePtr, columnInfo.checklistStepInterfaceIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistStepInterfaceId(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.checklistSectionInterfaceIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistSectionInterfaceId(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.checklistIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistId(), false);
    // A null string is skipped, which leaves the new row's column at its initial value;
    // insertOrUpdate writes null explicitly instead, because it may reuse a row.
    String realmGet$checklistGradeOptionId = ((ChecklistStepRealmProxyInterface)object).realmGet$checklistGradeOptionId();
    if (realmGet$checklistGradeOptionId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.checklistGradeOptionIdIndex, rowIndex, realmGet$checklistGradeOptionId, false);
    }
    String realmGet$grade = ((ChecklistStepRealmProxyInterface)object).realmGet$grade();
    if (realmGet$grade != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gradeIndex, rowIndex, realmGet$grade, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.forcedGradeIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$forcedGrade(), false);
    String realmGet$answeredAt = ((ChecklistStepRealmProxyInterface)object).realmGet$answeredAt();
    if (realmGet$answeredAt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.answeredAtIndex, rowIndex, realmGet$answeredAt, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.skippedIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$skipped(), false);

    // Each element is looked up in cache first; only an element not yet seen is inserted through
    // RealmStringRealmProxy, and the row index it returns is appended.
    RealmList<RealmString> pictureSlugsList = ((ChecklistStepRealmProxyInterface)object).realmGet$pictureSlugs();
    if (pictureSlugsList != null) {
      // The OsList is opened on the new row's column, which starts empty, so appending keeps the
      // source order.
      OsList pictureSlugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictureSlugsIndex);
      for (RealmString pictureSlugsItem : pictureSlugsList) {
        Long cacheItemIndexpictureSlugs = cache.get(pictureSlugsItem);
        if (cacheItemIndexpictureSlugs == null) {
          cacheItemIndexpictureSlugs = RealmStringRealmProxy.insert(realm, pictureSlugsItem, cache);
        }
        pictureSlugsOsList.addRow(cacheItemIndexpictureSlugs);
      }
    }

    RealmList<RealmString> documentSlugsList = ((ChecklistStepRealmProxyInterface)object).realmGet$documentSlugs();
    if (documentSlugsList != null) {
      OsList documentSlugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.documentSlugsIndex);
      for (RealmString documentSlugsItem : documentSlugsList) {
        Long cacheItemIndexdocumentSlugs = cache.get(documentSlugsItem);
        if (cacheItemIndexdocumentSlugs == null) {
          cacheItemIndexdocumentSlugs = RealmStringRealmProxy.insert(realm, documentSlugsItem, cache);
        }
        documentSlugsOsList.addRow(cacheItemIndexdocumentSlugs);
      }
    }

    // Picture elements are inserted through PictureRealmProxy unless the cache already holds their
    // row index.
    RealmList<Picture> picturesList = ((ChecklistStepRealmProxyInterface)object).realmGet$pictures();
    if (picturesList != null) {
      OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
      for (Picture picturesItem : picturesList) {
        Long cacheItemIndexpictures = cache.get(picturesItem);
        if (cacheItemIndexpictures == null) {
          cacheItemIndexpictures = PictureRealmProxy.insert(realm, picturesItem, cache);
        }
        picturesOsList.addRow(cacheItemIndexpictures);
      }
    }

    // Document elements follow the same cache-then-insert rule through DocumentRealmProxy.
    RealmList<Document> documentsList = ((ChecklistStepRealmProxyInterface)object).realmGet$documents();
    if (documentsList != null) {
      OsList documentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.documentsIndex);
      for (Document documentsItem : documentsList) {
        Long cacheItemIndexdocuments = cache.get(documentsItem);
        if (cacheItemIndexdocuments == null) {
          cacheItemIndexdocuments = DocumentRealmProxy.insert(realm, documentsItem, cache);
        }
        documentsOsList.addRow(cacheItemIndexdocuments);
      }
    }

    String realmGet$comments = ((ChecklistStepRealmProxyInterface)object).realmGet$comments();
    if (realmGet$comments != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.commentsIndex, rowIndex, realmGet$comments, false);
    }
    // The required long is always written; only the nullable strings around it are conditional.
    Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$infrastructureId(), false);
    String realmGet$infrastructureName = ((ChecklistStepRealmProxyInterface)object).realmGet$infrastructureName();
    if (realmGet$infrastructureName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, realmGet$infrastructureName, false);
    }
    String realmGet$slug = ((ChecklistStepRealmProxyInterface)object).realmGet$slug();
    if (realmGet$slug != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGet$slug, false);
    }
    // Row index of the new row, which callers can use to link to it.
    return rowIndex;
  }

  /**
   * Bulk form of insert: it opens the table and column map once, then writes each object the same
   * way, skipping any object already present in cache.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(ChecklistStep.class);
    long tableNativePtr = table.getNativePtr();
    ChecklistStepColumnInfo columnInfo = (ChecklistStepColumnInfo) realm.getSchema().getColumnInfo(ChecklistStep.class);
    long pkColumnIndex = columnInfo.idIndex;
    ChecklistStep object = null;
    while (objects.hasNext()) {
      object = (ChecklistStep) objects.next();
      // An object already in cache was written earlier in this batch, possibly as a list element
      // of another object, and is not written twice.
      if(!cache.containsKey(object)) {
        // A managed object from this Realm is only recorded with its current row index, and
        // nothing is written for it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((ChecklistStepRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistStepRealmProxyInterface) object).realmGet$id());
        } else {
          // A duplicate id stops the batch with an exception, after earlier objects in the batch
          // have already been written.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the list elements, so later objects in the batch and cyclic links find
        // this row.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistStepInterfaceIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistStepInterfaceId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistSectionInterfaceIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistSectionInterfaceId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistId(), false);
        String realmGet$checklistGradeOptionId = ((ChecklistStepRealmProxyInterface)object).realmGet$checklistGradeOptionId();
        if (realmGet$checklistGradeOptionId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.checklistGradeOptionIdIndex, rowIndex, realmGet$checklistGradeOptionId, false);
        }
        String realmGet$grade = ((ChecklistStepRealmProxyInterface)object).realmGet$grade();
        if (realmGet$grade != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gradeIndex, rowIndex, realmGet$grade, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.forcedGradeIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$forcedGrade(), false);
        String realmGet$answeredAt = ((ChecklistStepRealmProxyInterface)object).realmGet$answeredAt();
        if (realmGet$answeredAt != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.answeredAtIndex, rowIndex, realmGet$answeredAt, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.skippedIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$skipped(), false);

        RealmList<RealmString> pictureSlugsList = ((ChecklistStepRealmProxyInterface)object).realmGet$pictureSlugs();
        if (pictureSlugsList != null) {
          // The row was just created, so its list is empty and elements are appended in source
          // order.
          OsList pictureSlugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictureSlugsIndex);
          for (RealmString pictureSlugsItem : pictureSlugsList) {
            Long cacheItemIndexpictureSlugs = cache.get(pictureSlugsItem);
            if (cacheItemIndexpictureSlugs == null) {
              cacheItemIndexpictureSlugs = RealmStringRealmProxy.insert(realm, pictureSlugsItem, cache);
            }
            pictureSlugsOsList.addRow(cacheItemIndexpictureSlugs);
          }
        }

        RealmList<RealmString> documentSlugsList = ((ChecklistStepRealmProxyInterface)object).realmGet$documentSlugs();
        if (documentSlugsList != null) {
          OsList documentSlugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.documentSlugsIndex);
          for (RealmString documentSlugsItem : documentSlugsList) {
            Long cacheItemIndexdocumentSlugs = cache.get(documentSlugsItem);
            if (cacheItemIndexdocumentSlugs == null) {
              cacheItemIndexdocumentSlugs = RealmStringRealmProxy.insert(realm, documentSlugsItem, cache);
            }
            documentSlugsOsList.addRow(cacheItemIndexdocumentSlugs);
          }
        }

        RealmList<Picture> picturesList = ((ChecklistStepRealmProxyInterface)object).realmGet$pictures();
        if (picturesList != null) {
          OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
          for (Picture picturesItem : picturesList) {
            Long cacheItemIndexpictures = cache.get(picturesItem);
            if (cacheItemIndexpictures == null) {
              cacheItemIndexpictures = PictureRealmProxy.insert(realm, picturesItem, cache);
            }
            picturesOsList.addRow(cacheItemIndexpictures);
          }
        }

        RealmList<Document> documentsList = ((ChecklistStepRealmProxyInterface)object).realmGet$documents();
        if (documentsList != null) {
          OsList documentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.documentsIndex);
          for (Document documentsItem : documentsList) {
            Long cacheItemIndexdocuments = cache.get(documentsItem);
            if (cacheItemIndexdocuments == null) {
              cacheItemIndexdocuments = DocumentRealmProxy.insert(realm, documentsItem, cache);
            }
            documentsOsList.addRow(cacheItemIndexdocuments);
          }
        }

        String realmGet$comments = ((ChecklistStepRealmProxyInterface)object).realmGet$comments();
        if (realmGet$comments != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.commentsIndex, rowIndex, realmGet$comments, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$infrastructureId(), false);
        String realmGet$infrastructureName = ((ChecklistStepRealmProxyInterface)object).realmGet$infrastructureName();
        if (realmGet$infrastructureName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, realmGet$infrastructureName, false);
        }
        String realmGet$slug = ((ChecklistStepRealmProxyInterface)object).realmGet$slug();
        if (realmGet$slug != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGet$slug, false);
        }
      }
    }
  }

  /**
   * Works like insert, except that an existing row with the same id is reused and overwritten,
   * with no error raised; returns the row index.
   */
  public static long insertOrUpdate(Realm realm, ChecklistStep object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(ChecklistStep.class);
    long tableNativePtr = table.getNativePtr();
    ChecklistStepColumnInfo columnInfo = (ChecklistStepColumnInfo) realm.getSchema().getColumnInfo(ChecklistStep.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((ChecklistStepRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$id());
    }
    // Only a missing id creates a row; a found row is reused without any duplicate check.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistStepRealmProxyInterface) object).realmGet$id());
    }
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.checklistStepInterfaceIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistStepInterfaceId(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.checklistSectionInterfaceIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistSectionInterfaceId(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.checklistIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistId(), false);
    // Nullable strings are always written, as null when the value is absent, so stale values on a
    // reused row are cleared.
    String realmGet$checklistGradeOptionId = ((ChecklistStepRealmProxyInterface)object).realmGet$checklistGradeOptionId();
    if (realmGet$checklistGradeOptionId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.checklistGradeOptionIdIndex, rowIndex, realmGet$checklistGradeOptionId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.checklistGradeOptionIdIndex, rowIndex, false);
    }
    String realmGet$grade = ((ChecklistStepRealmProxyInterface)object).realmGet$grade();
    if (realmGet$grade != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gradeIndex, rowIndex, realmGet$grade, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gradeIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.forcedGradeIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$forcedGrade(), false);
    String realmGet$answeredAt = ((ChecklistStepRealmProxyInterface)object).realmGet$answeredAt();
    if (realmGet$answeredAt != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.answeredAtIndex, rowIndex, realmGet$answeredAt, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.answeredAtIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.skippedIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$skipped(), false);

    // The list is matched against what the reused row already holds. Equal sizes overwrite each
    // position with setRow, while other sizes empty the list and then append. A null source list
    // leaves it empty.
    OsList pictureSlugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictureSlugsIndex);
    RealmList<RealmString> pictureSlugsList = ((ChecklistStepRealmProxyInterface)object).realmGet$pictureSlugs();
    if (pictureSlugsList != null && pictureSlugsList.size() == pictureSlugsOsList.size()) {
      int objects = pictureSlugsList.size();
      for (int i = 0; i < objects; i++) {
        RealmString pictureSlugsItem = pictureSlugsList.get(i);
        Long cacheItemIndexpictureSlugs = cache.get(pictureSlugsItem);
        if (cacheItemIndexpictureSlugs == null) {
          // Elements also go through insertOrUpdate, so their own rows are updated by their ids.
          cacheItemIndexpictureSlugs = RealmStringRealmProxy.insertOrUpdate(realm, pictureSlugsItem, cache);
        }
        pictureSlugsOsList.setRow(i, cacheItemIndexpictureSlugs);
      }
    } else {
      pictureSlugsOsList.removeAll();
      if (pictureSlugsList != null) {
        for (RealmString pictureSlugsItem : pictureSlugsList) {
          Long cacheItemIndexpictureSlugs = cache.get(pictureSlugsItem);
          if (cacheItemIndexpictureSlugs == null) {
            cacheItemIndexpictureSlugs = RealmStringRealmProxy.insertOrUpdate(realm, pictureSlugsItem, cache);
          }
          pictureSlugsOsList.addRow(cacheItemIndexpictureSlugs);
        }
      }
    }

    // Same size-matched rewrite for documentSlugs; for example, 2 stored links and 4 source items
    // give removeAll followed by four addRow calls.
    OsList documentSlugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.documentSlugsIndex);
    RealmList<RealmString> documentSlugsList = ((ChecklistStepRealmProxyInterface)object).realmGet$documentSlugs();
    if (documentSlugsList != null && documentSlugsList.size() == documentSlugsOsList.size()) {
      int objects = documentSlugsList.size();
      for (int i = 0; i < objects; i++) {
        RealmString documentSlugsItem = documentSlugsList.get(i);
        Long cacheItemIndexdocumentSlugs = cache.get(documentSlugsItem);
        if (cacheItemIndexdocumentSlugs == null) {
          cacheItemIndexdocumentSlugs = RealmStringRealmProxy.insertOrUpdate(realm, documentSlugsItem, cache);
        }
        documentSlugsOsList.setRow(i, cacheItemIndexdocumentSlugs);
      }
    } else {
      documentSlugsOsList.removeAll();
      if (documentSlugsList != null) {
        for (RealmString documentSlugsItem : documentSlugsList) {
          Long cacheItemIndexdocumentSlugs = cache.get(documentSlugsItem);
          if (cacheItemIndexdocumentSlugs == null) {
            cacheItemIndexdocumentSlugs = RealmStringRealmProxy.insertOrUpdate(realm, documentSlugsItem, cache);
          }
          documentSlugsOsList.addRow(cacheItemIndexdocumentSlugs);
        }
      }
    }

    // Picture links are rewritten the same way, with each element passed through
    // PictureRealmProxy.insertOrUpdate unless already cached.
    OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
    RealmList<Picture> picturesList = ((ChecklistStepRealmProxyInterface)object).realmGet$pictures();
    if (picturesList != null && picturesList.size() == picturesOsList.size()) {
      int objects = picturesList.size();
      for (int i = 0; i < objects; i++) {
        Picture picturesItem = picturesList.get(i);
        Long cacheItemIndexpictures = cache.get(picturesItem);
        if (cacheItemIndexpictures == null) {
          cacheItemIndexpictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
        }
        picturesOsList.setRow(i, cacheItemIndexpictures);
      }
    } else {
      picturesOsList.removeAll();
      if (picturesList != null) {
        for (Picture picturesItem : picturesList) {
          Long cacheItemIndexpictures = cache.get(picturesItem);
          if (cacheItemIndexpictures == null) {
            cacheItemIndexpictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
          }
          picturesOsList.addRow(cacheItemIndexpictures);
        }
      }
    }

    // Document links are rewritten the same way through DocumentRealmProxy.insertOrUpdate.
    OsList documentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.documentsIndex);
    RealmList<Document> documentsList = ((ChecklistStepRealmProxyInterface)object).realmGet$documents();
    if (documentsList != null && documentsList.size() == documentsOsList.size()) {
      int objects = documentsList.size();
      for (int i = 0; i < objects; i++) {
        Document documentsItem = documentsList.get(i);
        Long cacheItemIndexdocuments = cache.get(documentsItem);
        if (cacheItemIndexdocuments == null) {
          cacheItemIndexdocuments = DocumentRealmProxy.insertOrUpdate(realm, documentsItem, cache);
        }
        documentsOsList.setRow(i, cacheItemIndexdocuments);
      }
    } else {
      documentsOsList.removeAll();
      if (documentsList != null) {
        for (Document documentsItem : documentsList) {
          Long cacheItemIndexdocuments = cache.get(documentsItem);
          if (cacheItemIndexdocuments == null) {
            cacheItemIndexdocuments = DocumentRealmProxy.insertOrUpdate(realm, documentsItem, cache);
          }
          documentsOsList.addRow(cacheItemIndexdocuments);
        }
      }
    }

    // Written as null when absent, like the other nullable strings on this path.
    String realmGet$comments = ((ChecklistStepRealmProxyInterface)object).realmGet$comments();
    if (realmGet$comments != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.commentsIndex, rowIndex, realmGet$comments, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.commentsIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$infrastructureId(), false);
    String realmGet$infrastructureName = ((ChecklistStepRealmProxyInterface)object).realmGet$infrastructureName();
    if (realmGet$infrastructureName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, realmGet$infrastructureName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, false);
    }
    String realmGet$slug = ((ChecklistStepRealmProxyInterface)object).realmGet$slug();
    if (realmGet$slug != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGet$slug, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.slugIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate: the table and column map are opened once, and each object not
   * already in cache is upserted by id.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(ChecklistStep.class);
    long tableNativePtr = table.getNativePtr();
    ChecklistStepColumnInfo columnInfo = (ChecklistStepColumnInfo) realm.getSchema().getColumnInfo(ChecklistStep.class);
    long pkColumnIndex = columnInfo.idIndex;
    ChecklistStep object = null;
    while (objects.hasNext()) {
      object = (ChecklistStep) objects.next();
      // Objects cached earlier in the batch, directly or as list elements, are not written again.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((ChecklistStepRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$id());
        }
        // A missing id creates a row; otherwise the found row is overwritten with no error.
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ChecklistStepRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistStepInterfaceIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistStepInterfaceId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistSectionInterfaceIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistSectionInterfaceId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.checklistIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$checklistId(), false);
        // Nulls are written explicitly on this path because the row may carry values from a
        // previous write.
        String realmGet$checklistGradeOptionId = ((ChecklistStepRealmProxyInterface)object).realmGet$checklistGradeOptionId();
        if (realmGet$checklistGradeOptionId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.checklistGradeOptionIdIndex, rowIndex, realmGet$checklistGradeOptionId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.checklistGradeOptionIdIndex, rowIndex, false);
        }
        String realmGet$grade = ((ChecklistStepRealmProxyInterface)object).realmGet$grade();
        if (realmGet$grade != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gradeIndex, rowIndex, realmGet$grade, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.gradeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.forcedGradeIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$forcedGrade(), false);
        String realmGet$answeredAt = ((ChecklistStepRealmProxyInterface)object).realmGet$answeredAt();
        if (realmGet$answeredAt != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.answeredAtIndex, rowIndex, realmGet$answeredAt, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.answeredAtIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.skippedIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$skipped(), false);

        // The loop size is named objectsSize because objects is taken by the iterator parameter;
        // equal sizes use setRow, and other sizes clear and append.
        OsList pictureSlugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictureSlugsIndex);
        RealmList<RealmString> pictureSlugsList = ((ChecklistStepRealmProxyInterface)object).realmGet$pictureSlugs();
        if (pictureSlugsList != null && pictureSlugsList.size() == pictureSlugsOsList.size()) {
          int objectsSize = pictureSlugsList.size();
          for (int i = 0; i < objectsSize; i++) {
            RealmString pictureSlugsItem = pictureSlugsList.get(i);
            Long cacheItemIndexpictureSlugs = cache.get(pictureSlugsItem);
            if (cacheItemIndexpictureSlugs == null) {
              cacheItemIndexpictureSlugs = RealmStringRealmProxy.insertOrUpdate(realm, pictureSlugsItem, cache);
            }
            pictureSlugsOsList.setRow(i, cacheItemIndexpictureSlugs);
          }
        } else {
          pictureSlugsOsList.removeAll();
          if (pictureSlugsList != null) {
            for (RealmString pictureSlugsItem : pictureSlugsList) {
              Long cacheItemIndexpictureSlugs = cache.get(pictureSlugsItem);
              if (cacheItemIndexpictureSlugs == null) {
                cacheItemIndexpictureSlugs = RealmStringRealmProxy.insertOrUpdate(realm, pictureSlugsItem, cache);
              }
              pictureSlugsOsList.addRow(cacheItemIndexpictureSlugs);
            }
          }
        }

        // Same size-matched rewrite for the documentSlugs links of this object.
        OsList documentSlugsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.documentSlugsIndex);
        RealmList<RealmString> documentSlugsList = ((ChecklistStepRealmProxyInterface)object).realmGet$documentSlugs();
        if (documentSlugsList != null && documentSlugsList.size() == documentSlugsOsList.size()) {
          int objectsSize = documentSlugsList.size();
          for (int i = 0; i < objectsSize; i++) {
            RealmString documentSlugsItem = documentSlugsList.get(i);
            Long cacheItemIndexdocumentSlugs = cache.get(documentSlugsItem);
            if (cacheItemIndexdocumentSlugs == null) {
              cacheItemIndexdocumentSlugs = RealmStringRealmProxy.insertOrUpdate(realm, documentSlugsItem, cache);
            }
            documentSlugsOsList.setRow(i, cacheItemIndexdocumentSlugs);
          }
        } else {
          documentSlugsOsList.removeAll();
          if (documentSlugsList != null) {
            for (RealmString documentSlugsItem : documentSlugsList) {
              Long cacheItemIndexdocumentSlugs = cache.get(documentSlugsItem);
              if (cacheItemIndexdocumentSlugs == null) {
                cacheItemIndexdocumentSlugs = RealmStringRealmProxy.insertOrUpdate(realm, documentSlugsItem, cache);
              }
              documentSlugsOsList.addRow(cacheItemIndexdocumentSlugs);
            }
          }
        }

        // Same size-matched rewrite for the pictures links.
        OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
        RealmList<Picture> picturesList = ((ChecklistStepRealmProxyInterface)object).realmGet$pictures();
        if (picturesList != null && picturesList.size() == picturesOsList.size()) {
          int objectsSize = picturesList.size();
          for (int i = 0; i < objectsSize; i++) {
            Picture picturesItem = picturesList.get(i);
            Long cacheItemIndexpictures = cache.get(picturesItem);
            if (cacheItemIndexpictures == null) {
              cacheItemIndexpictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
            }
            picturesOsList.setRow(i, cacheItemIndexpictures);
          }
        } else {
          picturesOsList.removeAll();
          if (picturesList != null) {
            for (Picture picturesItem : picturesList) {
              Long cacheItemIndexpictures = cache.get(picturesItem);
              if (cacheItemIndexpictures == null) {
                cacheItemIndexpictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
              }
              picturesOsList.addRow(cacheItemIndexpictures);
            }
          }
        }

        // Same size-matched rewrite for the documents links.
        OsList documentsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.documentsIndex);
        RealmList<Document> documentsList = ((ChecklistStepRealmProxyInterface)object).realmGet$documents();
        if (documentsList != null && documentsList.size() == documentsOsList.size()) {
          int objectsSize = documentsList.size();
          for (int i = 0; i < objectsSize; i++) {
            Document documentsItem = documentsList.get(i);
            Long cacheItemIndexdocuments = cache.get(documentsItem);
            if (cacheItemIndexdocuments == null) {
              cacheItemIndexdocuments = DocumentRealmProxy.insertOrUpdate(realm, documentsItem, cache);
            }
            documentsOsList.setRow(i, cacheItemIndexdocuments);
          }
        } else {
          documentsOsList.removeAll();
          if (documentsList != null) {
            for (Document documentsItem : documentsList) {
              Long cacheItemIndexdocuments = cache.get(documentsItem);
              if (cacheItemIndexdocuments == null) {
                cacheItemIndexdocuments = DocumentRealmProxy.insertOrUpdate(realm, documentsItem, cache);
              }
              documentsOsList.addRow(cacheItemIndexdocuments);
            }
          }
        }

        String realmGet$comments = ((ChecklistStepRealmProxyInterface)object).realmGet$comments();
        if (realmGet$comments != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.commentsIndex, rowIndex, realmGet$comments, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.commentsIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.infrastructureIdIndex, rowIndex, ((ChecklistStepRealmProxyInterface)object).realmGet$infrastructureId(), false);
        String realmGet$infrastructureName = ((ChecklistStepRealmProxyInterface)object).realmGet$infrastructureName();
        if (realmGet$infrastructureName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, realmGet$infrastructureName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.infrastructureNameIndex, rowIndex, false);
        }
        String realmGet$slug = ((ChecklistStepRealmProxyInterface)object).realmGet$slug();
        if (realmGet$slug != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGet$slug, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.slugIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds an unmanaged copy of realmObject, following list links down to maxDepth; returns null
   * when the object is null or lies deeper than maxDepth.
   */
  public static ChecklistStep createDetachedCopy(ChecklistStep realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // cache holds one unmanaged copy per managed object, together with the smallest depth at which
    // it was filled.
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ChecklistStep unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ChecklistStep();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // The cached copy was filled at the same depth or shallower, so it already reaches at
        // least as far.
        return (ChecklistStep)cachedObject.object;
      }
      // The object was seen before only at a greater depth, so the same instance is refilled from
      // this shallower depth and its lists can reach further. For example, with maxDepth 2 an
      // object first copied at depth 2 has null lists; met again at depth 1, its lists are filled
      // with copies at depth 2.
      unmanagedObject = (ChecklistStep)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    ChecklistStepRealmProxyInterface unmanagedCopy = (ChecklistStepRealmProxyInterface) unmanagedObject;
    ChecklistStepRealmProxyInterface realmSource = (ChecklistStepRealmProxyInterface) realmObject;
    // All scalar fields, id included, are copied onto the unmanaged instance.
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$checklistStepInterfaceId(realmSource.realmGet$checklistStepInterfaceId());
    unmanagedCopy.realmSet$checklistSectionInterfaceId(realmSource.realmGet$checklistSectionInterfaceId());
    unmanagedCopy.realmSet$checklistId(realmSource.realmGet$checklistId());
    unmanagedCopy.realmSet$checklistGradeOptionId(realmSource.realmGet$checklistGradeOptionId());
    unmanagedCopy.realmSet$grade(realmSource.realmGet$grade());
    unmanagedCopy.realmSet$forcedGrade(realmSource.realmGet$forcedGrade());
    unmanagedCopy.realmSet$answeredAt(realmSource.realmGet$answeredAt());
    unmanagedCopy.realmSet$skipped(realmSource.realmGet$skipped());

    // Deep copy of pictureSlugs
    if (currentDepth == maxDepth) {
      // At the depth limit the list is set to null rather than to an empty list, so null marks a
      // list that was not copied.
      unmanagedCopy.realmSet$pictureSlugs(null);
    } else {
      RealmList<RealmString> managedpictureSlugsList = realmSource.realmGet$pictureSlugs();
      // The new list is attached before it is filled; each element is copied one level deeper with
      // the same cache.
      RealmList<RealmString> unmanagedpictureSlugsList = new RealmList<RealmString>();
      unmanagedCopy.realmSet$pictureSlugs(unmanagedpictureSlugsList);
      int nextDepth = currentDepth + 1;
      int size = managedpictureSlugsList.size();
      for (int i = 0; i < size; i++) {
        RealmString item = RealmStringRealmProxy.createDetachedCopy(managedpictureSlugsList.get(i), nextDepth, maxDepth, cache);
        unmanagedpictureSlugsList.add(item);
      }
    }

    // Deep copy of documentSlugs
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$documentSlugs(null);
    } else {
      RealmList<RealmString> manageddocumentSlugsList = realmSource.realmGet$documentSlugs();
      // documentSlugs elements are detached through RealmStringRealmProxy at currentDepth + 1.
      RealmList<RealmString> unmanageddocumentSlugsList = new RealmList<RealmString>();
      unmanagedCopy.realmSet$documentSlugs(unmanageddocumentSlugsList);
      int nextDepth = currentDepth + 1;
      int size = manageddocumentSlugsList.size();
      for (int i = 0; i < size; i++) {
        RealmString item = RealmStringRealmProxy.createDetachedCopy(manageddocumentSlugsList.get(i), nextDepth, maxDepth, cache);
        unmanageddocumentSlugsList.add(item);
      }
    }

    // Deep copy of pictures
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$pictures(null);
    } else {
      RealmList<Picture> managedpicturesList = realmSource.realmGet$pictures();
      // Picture elements are detached through PictureRealmProxy at the next depth, sharing the
      // cache.
      RealmList<Picture> unmanagedpicturesList = new RealmList<Picture>();
      unmanagedCopy.realmSet$pictures(unmanagedpicturesList);
      int nextDepth = currentDepth + 1;
      int size = managedpicturesList.size();
      for (int i = 0; i < size; i++) {
        Picture item = PictureRealmProxy.createDetachedCopy(managedpicturesList.get(i), nextDepth, maxDepth, cache);
        unmanagedpicturesList.add(item);
      }
    }

    // Deep copy of documents
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$documents(null);
    } else {
      RealmList<Document> manageddocumentsList = realmSource.realmGet$documents();
      // Document elements are detached through DocumentRealmProxy at the next depth.
      RealmList<Document> unmanageddocumentsList = new RealmList<Document>();
      unmanagedCopy.realmSet$documents(unmanageddocumentsList);
      int nextDepth = currentDepth + 1;
      int size = manageddocumentsList.size();
      for (int i = 0; i < size; i++) {
        Document item = DocumentRealmProxy.createDetachedCopy(manageddocumentsList.get(i), nextDepth, maxDepth, cache);
        unmanageddocumentsList.add(item);
      }
    }

    unmanagedCopy.realmSet$comments(realmSource.realmGet$comments());
    unmanagedCopy.realmSet$infrastructureId(realmSource.realmGet$infrastructureId());
    unmanagedCopy.realmSet$infrastructureName(realmSource.realmGet$infrastructureName());
    unmanagedCopy.realmSet$slug(realmSource.realmGet$slug());

    // The same instance is returned when it was refilled from the cache path above.
    return unmanagedObject;
  }

  /**
   * Overwrites every field of the managed realmObject except id with the values from newObject,
   * and returns realmObject. Lists follow the insertOrUpdate rule: equal sizes are replaced slot
   * by slot with set, other sizes are cleared and refilled, and a null source list leaves the
   * target empty.
   */
  static ChecklistStep update(Realm realm, ChecklistStep realmObject, ChecklistStep newObject, Map<RealmModel, RealmObjectProxy> cache) {
    ChecklistStepRealmProxyInterface realmObjectTarget = (ChecklistStepRealmProxyInterface) realmObject;
    ChecklistStepRealmProxyInterface realmObjectSource = (ChecklistStepRealmProxyInterface) newObject;
    realmObjectTarget.realmSet$checklistStepInterfaceId(realmObjectSource.realmGet$checklistStepInterfaceId());
    realmObjectTarget.realmSet$checklistSectionInterfaceId(realmObjectSource.realmGet$checklistSectionInterfaceId());
    realmObjectTarget.realmSet$checklistId(realmObjectSource.realmGet$checklistId());
    realmObjectTarget.realmSet$checklistGradeOptionId(realmObjectSource.realmGet$checklistGradeOptionId());
    realmObjectTarget.realmSet$grade(realmObjectSource.realmGet$grade());
    realmObjectTarget.realmSet$forcedGrade(realmObjectSource.realmGet$forcedGrade());
    realmObjectTarget.realmSet$answeredAt(realmObjectSource.realmGet$answeredAt());
    realmObjectTarget.realmSet$skipped(realmObjectSource.realmGet$skipped());
    RealmList<RealmString> pictureSlugsList = realmObjectSource.realmGet$pictureSlugs();
    RealmList<RealmString> pictureSlugsRealmList = realmObjectTarget.realmGet$pictureSlugs();
    if (pictureSlugsList != null && pictureSlugsList.size() == pictureSlugsRealmList.size()) {
      int objects = pictureSlugsList.size();
      for (int i = 0; i < objects; i++) {
        RealmString pictureSlugsItem = pictureSlugsList.get(i);
        RealmString cachepictureSlugs = (RealmString) cache.get(pictureSlugsItem);
        if (cachepictureSlugs != null) {
          pictureSlugsRealmList.set(i, cachepictureSlugs);
        } else {
          // Elements are copied with update forced to true, whatever flag the outer caller used.
          pictureSlugsRealmList.set(i, RealmStringRealmProxy.copyOrUpdate(realm, pictureSlugsItem, true, cache));
        }
      }
    } else {
      // The size differs or the source is null, so the managed list is cleared before any elements
      // are added.
      pictureSlugsRealmList.clear();
      if (pictureSlugsList != null) {
        for (int i = 0; i < pictureSlugsList.size(); i++) {
          RealmString pictureSlugsItem = pictureSlugsList.get(i);
          RealmString cachepictureSlugs = (RealmString) cache.get(pictureSlugsItem);
          if (cachepictureSlugs != null) {
            pictureSlugsRealmList.add(cachepictureSlugs);
          } else {
            pictureSlugsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, pictureSlugsItem, true, cache));
          }
        }
      }
    }

    RealmList<RealmString> documentSlugsList = realmObjectSource.realmGet$documentSlugs();
    RealmList<RealmString> documentSlugsRealmList = realmObjectTarget.realmGet$documentSlugs();
    if (documentSlugsList != null && documentSlugsList.size() == documentSlugsRealmList.size()) {
      int objects = documentSlugsList.size();
      for (int i = 0; i < objects; i++) {
        RealmString documentSlugsItem = documentSlugsList.get(i);
        RealmString cachedocumentSlugs = (RealmString) cache.get(documentSlugsItem);
        if (cachedocumentSlugs != null) {
          documentSlugsRealmList.set(i, cachedocumentSlugs);
        } else {
          // A documentSlugs element missing from the cache is copied or updated by id through
          // RealmStringRealmProxy.
          documentSlugsRealmList.set(i, RealmStringRealmProxy.copyOrUpdate(realm, documentSlugsItem, true, cache));
        }
      }
    } else {
      documentSlugsRealmList.clear();
      if (documentSlugsList != null) {
        for (int i = 0; i < documentSlugsList.size(); i++) {
          RealmString documentSlugsItem = documentSlugsList.get(i);
          RealmString cachedocumentSlugs = (RealmString) cache.get(documentSlugsItem);
          if (cachedocumentSlugs != null) {
            documentSlugsRealmList.add(cachedocumentSlugs);
          } else {
            documentSlugsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, documentSlugsItem, true, cache));
          }
        }
      }
    }

    RealmList<Picture> picturesList = realmObjectSource.realmGet$pictures();
    RealmList<Picture> picturesRealmList = realmObjectTarget.realmGet$pictures();
    if (picturesList != null && picturesList.size() == picturesRealmList.size()) {
      int objects = picturesList.size();
      for (int i = 0; i < objects; i++) {
        Picture picturesItem = picturesList.get(i);
        Picture cachepictures = (Picture) cache.get(picturesItem);
        if (cachepictures != null) {
          picturesRealmList.set(i, cachepictures);
        } else {
          // Picture elements are resolved through the cache or PictureRealmProxy.copyOrUpdate with
          // update true.
          picturesRealmList.set(i, PictureRealmProxy.copyOrUpdate(realm, picturesItem, true, cache));
        }
      }
    } else {
      picturesRealmList.clear();
      if (picturesList != null) {
        for (int i = 0; i < picturesList.size(); i++) {
          Picture picturesItem = picturesList.get(i);
          Picture cachepictures = (Picture) cache.get(picturesItem);
          if (cachepictures != null) {
            picturesRealmList.add(cachepictures);
          } else {
            picturesRealmList.add(PictureRealmProxy.copyOrUpdate(realm, picturesItem, true, cache));
          }
        }
      }
    }

    RealmList<Document> documentsList = realmObjectSource.realmGet$documents();
    RealmList<Document> documentsRealmList = realmObjectTarget.realmGet$documents();
    if (documentsList != null && documentsList.size() == documentsRealmList.size()) {
      int objects = documentsList.size();
      for (int i = 0; i < objects; i++) {
        Document documentsItem = documentsList.get(i);
        Document cachedocuments = (Document) cache.get(documentsItem);
        if (cachedocuments != null) {
          documentsRealmList.set(i, cachedocuments);
        } else {
          // Document elements are resolved through the cache or DocumentRealmProxy.copyOrUpdate
          // with update true.
          documentsRealmList.set(i, DocumentRealmProxy.copyOrUpdate(realm, documentsItem, true, cache));
        }
      }
    } else {
      documentsRealmList.clear();
      if (documentsList != null) {
        for (int i = 0; i < documentsList.size(); i++) {
          Document documentsItem = documentsList.get(i);
          Document cachedocuments = (Document) cache.get(documentsItem);
          if (cachedocuments != null) {
            documentsRealmList.add(cachedocuments);
          } else {
            documentsRealmList.add(DocumentRealmProxy.copyOrUpdate(realm, documentsItem, true, cache));
          }
        }
      }
    }

    // The trailing scalar fields are overwritten last; id is never touched by this method.
    realmObjectTarget.realmSet$comments(realmObjectSource.realmGet$comments());
    realmObjectTarget.realmSet$infrastructureId(realmObjectSource.realmGet$infrastructureId());
    realmObjectTarget.realmSet$infrastructureName(realmObjectSource.realmGet$infrastructureName());
    realmObjectTarget.realmSet$slug(realmObjectSource.realmGet$slug());
    return realmObject;
  }

  @Override
  public String toString() {
    // An invalid object yields fixed text, because every getter below reads the row and checks
    // validity.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Lists appear only as their element type and size, for example
    // {pictures:RealmList<Picture>[2]}, and null strings print as null.
    StringBuilder stringBuilder = new StringBuilder("ChecklistStep = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{checklistStepInterfaceId:");
    stringBuilder.append(realmGet$checklistStepInterfaceId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{checklistSectionInterfaceId:");
    stringBuilder.append(realmGet$checklistSectionInterfaceId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{checklistId:");
    stringBuilder.append(realmGet$checklistId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{checklistGradeOptionId:");
    stringBuilder.append(realmGet$checklistGradeOptionId() != null ? realmGet$checklistGradeOptionId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{grade:");
    stringBuilder.append(realmGet$grade() != null ? realmGet$grade() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{forcedGrade:");
    stringBuilder.append(realmGet$forcedGrade());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{answeredAt:");
    stringBuilder.append(realmGet$answeredAt() != null ? realmGet$answeredAt() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{skipped:");
    stringBuilder.append(realmGet$skipped());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pictureSlugs:");
    stringBuilder.append("RealmList<RealmString>[").append(realmGet$pictureSlugs().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{documentSlugs:");
    stringBuilder.append("RealmList<RealmString>[").append(realmGet$documentSlugs().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pictures:");
    stringBuilder.append("RealmList<Picture>[").append(realmGet$pictures().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{documents:");
    stringBuilder.append("RealmList<Document>[").append(realmGet$documents().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{comments:");
    stringBuilder.append(realmGet$comments() != null ? realmGet$comments() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{infrastructureId:");
    stringBuilder.append(realmGet$infrastructureId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{infrastructureName:");
    stringBuilder.append(realmGet$infrastructureName() != null ? realmGet$infrastructureName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{slug:");
    stringBuilder.append(realmGet$slug() != null ? realmGet$slug() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    // Null until realm$injectObjectContext has run.
    return proxyState;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into an int; for index 7 the high half is 0, so this term is just
    // 7.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass comparison rules out plain ChecklistStep objects, so a managed step and an
    // unmanaged step are never equal here.
    if (o == null || getClass() != o.getClass()) return false;

    ChecklistStepRealmProxy aChecklistStep = (ChecklistStepRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aChecklistStep.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aChecklistStep.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The row index is compared last, after the path and table name have matched.
    if (proxyState.getRow$realm().getIndex() != aChecklistStep.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

}
