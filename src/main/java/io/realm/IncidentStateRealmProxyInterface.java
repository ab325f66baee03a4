package io.realm;

import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.CustomRequirementValue;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.StateInterface;

/**
 * Declares the getter and setter pairs through which Realm reads and writes an incident state
 * entry. It carries its own id and the ids of its incident, map, cost and incident interface as
 * plain longs, plus text fields such as slug, name, cost, date and user email. One StateInterface
 * link and five RealmLists attach pictures, comments, documents, custom field values and custom
 * requirement values.
 */
public interface IncidentStateRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$incidentId();
    public void realmSet$incidentId(long value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    public long realmGet$costId();
    public void realmSet$costId(long value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * The cost string and costId above are set by separate accessors; nothing in this interface
     * keeps them consistent.
     */
    public String realmGet$cost();
    public void realmSet$cost(String value);
    public StateInterface realmGet$stateInterface();
    public void realmSet$stateInterface(StateInterface value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$userEmail();
    public void realmSet$userEmail(String value);
    /**
     * The incident interface is referenced only by this long id, while the state interface is
     * reached through a direct link.
     */
    public long realmGet$incidentInterfaceId();
    public void realmSet$incidentInterfaceId(long value);
    public RealmList<Picture> realmGet$pictures();
    public void realmSet$pictures(RealmList<Picture> value);
    public RealmList<Comment> realmGet$comments();
    public void realmSet$comments(RealmList<Comment> value);
    /**
     * The order field is the only int among these fields; every other number here is a long.
     */
    public int realmGet$order();
    public void realmSet$order(int value);
    public RealmList<Document> realmGet$documents();
    public void realmSet$documents(RealmList<Document> value);
    public boolean realmGet$sync();
    public void realmSet$sync(boolean value);
    public RealmList<CustomFieldValue> realmGet$customFieldValues();
    public void realmSet$customFieldValues(RealmList<CustomFieldValue> value);
    public RealmList<CustomRequirementValue> realmGet$customRequirementValues();
    public void realmSet$customRequirementValues(RealmList<CustomRequirementValue> value);
}
