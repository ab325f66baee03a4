/*
 * Declares Realm accessors for a state definition that mixes scalar settings with links to other
 * models. The models are lists of CustomRequirement, CustomField and Group, a single
 * ConfigCostableField, and a list of RealmLong under groupIds. Unlike most interfaces in this
 * package, id and incidentInterfaceId are int rather than long.
 */
package io.realm;

import cl.bribetor.aim_manager.models.ConfigCostableField;
import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.CustomRequirement;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.checklist.RealmLong;

public interface StateInterfaceRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * documents, pictures and comments are int here, whereas the task accessors hold String fields
     * of the same names, so a value moved between the two must be converted.
     */
    public int realmGet$documents();
    public void realmSet$documents(int value);
    public int realmGet$pictures();
    public void realmSet$pictures(int value);
    public int realmGet$comments();
    public void realmSet$comments(int value);
    public RealmList<CustomRequirement> realmGet$customRequirements();
    public void realmSet$customRequirements(RealmList<CustomRequirement> value);
    public int realmGet$order();
    public void realmSet$order(int value);
    /**
     * sendEmail is a String, not a boolean, so any yes/no reading of it belongs to the calling
     * code.
     */
    public String realmGet$sendEmail();
    public void realmSet$sendEmail(String value);
    public String realmGet$iconName();
    public void realmSet$iconName(String value);
    public int realmGet$incidentInterfaceId();
    public void realmSet$incidentInterfaceId(int value);
    public RealmList<RealmLong> realmGet$groupIds();
    public void realmSet$groupIds(RealmList<RealmLong> value);
    public RealmList<CustomField> realmGet$customFields();
    public void realmSet$customFields(RealmList<CustomField> value);
    /**
     * enableCost uses boxed Boolean and so can be null, while sync below is primitive boolean and
     * defaults to false; callers that unbox enableCost must handle null.
     */
    public Boolean realmGet$enableCost();
    public void realmSet$enableCost(Boolean value);
    public RealmList<Group> realmGet$modifiableByGroups();
    public void realmSet$modifiableByGroups(RealmList<Group> value);
    public boolean realmGet$sync();
    public void realmSet$sync(boolean value);
    /**
     * A single linked object rather than a list, so it may be null when no link is set.
     */
    public ConfigCostableField realmGet$configCostableField();
    public void realmSet$configCostableField(ConfigCostableField value);
}
