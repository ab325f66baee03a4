/*
 * Declares the Realm accessor pairs for a costable field configuration. defaultCost is a boxed
 * Double, so it may be null where a primitive could not, and currency is a linked Currency object
 * rather than an id.
 */
package io.realm;

import cl.bribetor.aim_manager.models.Currency;

public interface ConfigCostableFieldRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public Double realmGet$defaultCost();
    public void realmSet$defaultCost(Double value);
    public Currency realmGet$currency();
    public void realmSet$currency(Currency value);
}
