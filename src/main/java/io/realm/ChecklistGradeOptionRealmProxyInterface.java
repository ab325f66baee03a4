/*
 * Getter and setter pairs for a checklist grade option. They cover id, name, grade and comments as
 * strings, and ids linking a checklist step interface and an incident interface. They also cover
 * that interface's name, a default tag name and a default tag id.
 */
package io.realm;

public interface ChecklistGradeOptionRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$grade();
    public void realmSet$grade(String value);
    public String realmGet$comments();
    public void realmSet$comments(String value);
    public long realmGet$checklistStepInterfaceId();
    public void realmSet$checklistStepInterfaceId(long value);
    public long realmGet$incidentInterfaceId();
    public void realmSet$incidentInterfaceId(long value);
    public String realmGet$incidentInterfaceName();
    public void realmSet$incidentInterfaceName(String value);
    public String realmGet$defaultTagName();
    public void realmSet$defaultTagName(String value);
    /**
     * This is a boxed Integer, so unlike the long ids it can be null.
     */
    public Integer realmGet$defaultTagForIncidentId();
    public void realmSet$defaultTagForIncidentId(Integer value);
    /**
     * Pictures and documents are single strings, not lists.
     */
    public String realmGet$pictures();
    public void realmSet$pictures(String value);
    public String realmGet$documents();
    public void realmSet$documents(String value);
}
