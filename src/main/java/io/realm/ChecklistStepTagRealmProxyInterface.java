/*
 * Declares the Realm accessor pairs for a step-level tag; it matches the checklist tag contract
 * field for field and adds one more long id, checklistTagId.
 */
package io.realm;

public interface ChecklistStepTagRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public double realmGet$gradeWeight();
    public void realmSet$gradeWeight(double value);
    /**
     * gradeWeight is a primitive double and cannot hold null, so whether a weight is present is
     * carried by this separate boolean.
     */
    public boolean realmGet$hasGradeWeight();
    public void realmSet$hasGradeWeight(boolean value);
    public long realmGet$conceptId();
    public void realmSet$conceptId(long value);
    public long realmGet$checklistTagId();
    public void realmSet$checklistTagId(long value);
}
