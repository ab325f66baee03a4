/*
 * Declares the Realm accessor pairs for a custom list field. It holds two RealmString lists,
 * optionsForSelector and optionsSelected; nothing in these accessors ties the selected entries to
 * the offered ones, so that rule, if needed, falls to the code that sets them.
 */
package io.realm;

import cl.bribetor.aim_manager.models.checklist.RealmString;

public interface CustomListFieldRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$listName();
    public void realmSet$listName(String value);
    public int realmGet$listType();
    public void realmSet$listType(int value);
    public int realmGet$required();
    public void realmSet$required(int value);
    public RealmList<RealmString> realmGet$optionsForSelector();
    public void realmSet$optionsForSelector(RealmList<RealmString> value);
    public RealmList<RealmString> realmGet$optionsSelected();
    public void realmSet$optionsSelected(RealmList<RealmString> value);
}
