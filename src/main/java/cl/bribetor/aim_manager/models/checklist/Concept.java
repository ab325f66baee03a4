package cl.bribetor.aim_manager.models.checklist;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A grading concept of checklists (fields of io.realm.ConceptRealmProxyInterface). The name
 * "Seccion" selects grading by section.
 */
public class Concept extends RealmObject {

    @PrimaryKey
    private long id;
    private String name;
    private String color;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
