/*
 * A Realm record of one vehicle with an id and its patent, model and brand as text; the id has no
 * getter.
 */
package cl.bribetor.aim_manager.models.authorization;

import io.realm.RealmObject;

/**
 * A vehicle listed in an authorization.
 */
public class Vehicle extends RealmObject {

    private long id;
    private String patent;
    private String model;
    private String brand;

    public String getPatent() {
        return patent;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }
}
