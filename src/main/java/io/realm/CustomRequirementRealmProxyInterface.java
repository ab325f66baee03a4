/*
 * Declares the Realm accessor pairs for a custom requirement. Its id is an int rather than the
 * long most of these contracts use, and nameOptions and unitOptions are RealmList<String>, lists
 * of plain strings with no RealmString wrapper.
 */
package io.realm;

public interface CustomRequirementRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$requerimentType();
    public void realmSet$requerimentType(int value);
    public String realmGet$requerimentName();
    public void realmSet$requerimentName(String value);
    public RealmList<String> realmGet$nameOptions();
    public void realmSet$nameOptions(RealmList<String> value);
    public RealmList<String> realmGet$unitOptions();
    public void realmSet$unitOptions(RealmList<String> value);
    public int realmGet$required();
    public void realmSet$required(int value);
}
