/*
 * Pairs an id with a name through getters only, so the fields are filled reflectively, and id may
 * be null.
 */
package cl.bribetor.aim_manager.models;

public class StoreResume {
    private Long id;
    private String name;


    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
