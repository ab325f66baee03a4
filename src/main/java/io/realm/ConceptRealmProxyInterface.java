/*
 * Declares the Realm accessor pairs for a concept: a long id, a name and a color, with the color
 * kept as a string.
 */
package io.realm;

public interface ConceptRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
}
