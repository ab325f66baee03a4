/*
 * Declares Realm accessors for a task definition. It carries scalar settings, several
 * RealmList<RealmLong> collections of ids, a single linked Recurrency, and lists of ExternalLink
 * and Document objects. Scheduling fields such as startTime, endTime, allDay and
 * executeFutureEvent are all Strings, so time parsing and flag interpretation happen in the
 * calling code. Each getter pairs with a setter of the same name and type.
 */
package io.realm;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.checklist.RealmLong;
import cl.bribetor.aim_manager.models.tasks.ExternalLink;
import cl.bribetor.aim_manager.models.tasks.Recurrency;

public interface TaskRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$checklistInterfaceId();
    public void realmSet$checklistInterfaceId(long value);
    /**
     * pictures, comments and documents are Strings here but ints in the state accessors, so the
     * two are not interchangeable without conversion.
     */
    public String realmGet$pictures();
    public void realmSet$pictures(String value);
    public String realmGet$comments();
    public void realmSet$comments(String value);
    public String realmGet$documents();
    public void realmSet$documents(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$mapName();
    public void realmSet$mapName(String value);
    public String realmGet$completionType();
    public void realmSet$completionType(String value);
    /**
     * Both a single mapId and a mapIds list exist, and nothing in this interface keeps them
     * consistent with each other.
     */
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    public RealmList<RealmLong> realmGet$mapIds();
    public void realmSet$mapIds(RealmList<RealmLong> value);
    public String realmGet$startTime();
    public void realmSet$startTime(String value);
    public String realmGet$endTime();
    public void realmSet$endTime(String value);
    public String realmGet$executeFutureEvent();
    public void realmSet$executeFutureEvent(String value);
    public String realmGet$allDay();
    public void realmSet$allDay(String value);
    public String realmGet$responsibleType();
    public void realmSet$responsibleType(String value);
    /**
     * userIds, areaIds and titleIds are separate lists; responsibleType is a String held apart
     * from them, and no link between that value and these lists is enforced here.
     */
    public RealmList<RealmLong> realmGet$userIds();
    public void realmSet$userIds(RealmList<RealmLong> value);
    public RealmList<RealmLong> realmGet$areaIds();
    public void realmSet$areaIds(RealmList<RealmLong> value);
    public RealmList<RealmLong> realmGet$titleIds();
    public void realmSet$titleIds(RealmList<RealmLong> value);
    /**
     * A single linked Recurrency object, which may be null when the task has none.
     */
    public Recurrency realmGet$recurrency();
    public void realmSet$recurrency(Recurrency value);
    public String realmGet$checklistInterfaceName();
    public void realmSet$checklistInterfaceName(String value);
    public RealmList<ExternalLink> realmGet$externalLinks();
    public void realmSet$externalLinks(RealmList<ExternalLink> value);
    public RealmList<Document> realmGet$attachments();
    public void realmSet$attachments(RealmList<Document> value);
    /**
     * usersTotal is stored separately from userIds, so it is not derived from that list's size;
     * updating one does not change the other.
     */
    public long realmGet$usersTotal();
    public void realmSet$usersTotal(long value);
}
