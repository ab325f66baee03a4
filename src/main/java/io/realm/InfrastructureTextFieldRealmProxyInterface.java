/*
 * Declares the getter and setter pairs Realm uses for one infrastructure text field entry. It
 * holds its id, its owning infrastructure id, a link to its text field interface, that interface's
 * id and name as separate fields, and the value string.
 */
package io.realm;

import cl.bribetor.aim_manager.models.InfrastructureTextFieldInterface;

public interface InfrastructureTextFieldRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public InfrastructureTextFieldInterface realmGet$infrastructureTextFieldInterface();
    public void realmSet$infrastructureTextFieldInterface(InfrastructureTextFieldInterface value);
    public long realmGet$infrastructureId();
    public void realmSet$infrastructureId(long value);
    /**
     * The interface id and name sit beside the link above as independent fields; setting the link
     * does not update them.
     */
    public long realmGet$infrastructureTextFieldInterfaceId();
    public void realmSet$infrastructureTextFieldInterfaceId(long value);
    public String realmGet$infrastructureTextFieldInterfaceName();
    public void realmSet$infrastructureTextFieldInterfaceName(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
