/*
 * Declares the Realm accessor pairs for a document: a long id plus string name, url, slug and
 * path, with no links to other objects.
 */
package io.realm;

public interface DocumentRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$slug();
    public void realmSet$slug(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
}
