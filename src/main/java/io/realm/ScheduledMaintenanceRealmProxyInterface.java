/*
 * Declares Realm accessors for a maintenance record: id, description, date, infrastructure_id and
 * state. The date is a String, so this layer never parses or checks its format.
 */
package io.realm;

public interface ScheduledMaintenanceRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public long realmGet$infrastructure_id();
    public void realmSet$infrastructure_id(long value);
    public long realmGet$state();
    public void realmSet$state(long value);
}
