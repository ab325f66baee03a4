/*
 * Declares the getter and setter pairs through which Realm reads and writes an incident interface
 * record. Scalar fields hold its identity, display text, four boolean flags named create, read,
 * update and delete, and position and date values. All position and date values are held as
 * strings. Relations attach lists of involved interfaces, custom fields and tags, plus one state
 * interface object.
 */
package io.realm;

import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.InvolvedInterface;
import cl.bribetor.aim_manager.models.StateInterface;
import cl.bribetor.aim_manager.models.Tag;

public interface IncidentInterfaceRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * The map id is an int, while IncidentState, IncidentPriority and Infrastructure keep theirs
     * as long, so copying one in from those needs a narrowing cast.
     */
    public int realmGet$mapId();
    public void realmSet$mapId(int value);
    public String realmGet$store();
    public void realmSet$store(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$incidentName();
    public void realmSet$incidentName(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$create();
    public void realmSet$create(boolean value);
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
    public boolean realmGet$update();
    public void realmSet$update(boolean value);
    public boolean realmGet$delete();
    public void realmSet$delete(boolean value);
    /**
     * The two position strings, geomPosition and geoPosition, are separate fields; setting one
     * leaves the other untouched.
     */
    public String realmGet$geomPosition();
    public void realmSet$geomPosition(String value);
    public String realmGet$geoPosition();
    public void realmSet$geoPosition(String value);
    public String realmGet$occurrenceDate();
    public void realmSet$occurrenceDate(String value);
    /**
     * The category is referenced only by its long id, not by a linked object, so reaching the
     * category means looking it up by this value.
     */
    public long realmGet$incidentCategoryId();
    public void realmSet$incidentCategoryId(long value);
    public String realmGet$priority();
    public void realmSet$priority(String value);
    public String realmGet$infrastructure();
    public void realmSet$infrastructure(String value);
    public String realmGet$userDescription();
    public void realmSet$userDescription(String value);
    /**
     * Each relation setter takes a whole list or object, not single items; the single
     * StateInterface link sits between the lists.
     */
    public RealmList<InvolvedInterface> realmGet$involvedInterfaces();
    public void realmSet$involvedInterfaces(RealmList<InvolvedInterface> value);
    public StateInterface realmGet$firstStateInterface();
    public void realmSet$firstStateInterface(StateInterface value);
    public RealmList<CustomField> realmGet$customFields();
    public void realmSet$customFields(RealmList<CustomField> value);
    public RealmList<Tag> realmGet$tags();
    public void realmSet$tags(RealmList<Tag> value);
}
