/*
 * Declares a getter and setter pair for each stored field of a checklist step, the accessor
 * contract Realm uses to read and write the object's columns. Ids are plain long values rather
 * than object links. Four RealmList fields hold the attachments: documents and pictures as linked
 * objects, and pictureSlugs and documentSlugs as lists of RealmString elements.
 */
package io.realm;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.checklist.RealmString;

public interface ChecklistStepRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public long realmGet$checklistId();
    public void realmSet$checklistId(long value);
    public long realmGet$checklistSectionInterfaceId();
    public void realmSet$checklistSectionInterfaceId(long value);
    public long realmGet$checklistStepInterfaceId();
    public void realmSet$checklistStepInterfaceId(long value);
    public long realmGet$infrastructureId();
    public void realmSet$infrastructureId(long value);
    public String realmGet$infrastructureName();
    public void realmSet$infrastructureName(String value);
    public String realmGet$grade();
    public void realmSet$grade(String value);
    public String realmGet$answeredAt();
    public void realmSet$answeredAt(String value);
    public String realmGet$checklistGradeOptionId();
    public void realmSet$checklistGradeOptionId(String value);
    public String realmGet$comments();
    public void realmSet$comments(String value);
    /**
     * Both flags are primitive booleans, so unlike the string fields they can never be null.
     */
    public boolean realmGet$forcedGrade();
    public void realmSet$forcedGrade(boolean value);
    public boolean realmGet$skipped();
    public void realmSet$skipped(boolean value);
    public RealmList<Document> realmGet$documents();
    public void realmSet$documents(RealmList<Document> value);
    public RealmList<Picture> realmGet$pictures();
    public void realmSet$pictures(RealmList<Picture> value);
    /**
     * Each slug entry is a RealmString element rather than a bare String.
     */
    public RealmList<RealmString> realmGet$pictureSlugs();
    public void realmSet$pictureSlugs(RealmList<RealmString> value);
    public RealmList<RealmString> realmGet$documentSlugs();
    public void realmSet$documentSlugs(RealmList<RealmString> value);
}
