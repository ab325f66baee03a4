/*
 * Declares the Realm accessor pairs for a checklist tag: an id, a name, a grade weight with its
 * presence flag, and a concept id held as a plain long rather than a linked object.
 */
package io.realm;

public interface ChecklistTagRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public double realmGet$gradeWeight();
    public void realmSet$gradeWeight(double value);
    public boolean realmGet$hasGradeWeight();
    public void realmSet$hasGradeWeight(boolean value);
    public long realmGet$conceptId();
    public void realmSet$conceptId(long value);
}
