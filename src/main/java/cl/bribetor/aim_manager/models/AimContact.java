package cl.bribetor.aim_manager.models;

/**
 * A guest contact, sent and read as JSON by the contacts endpoints. Its boxed id is null until the
 * server gives one.
 */
public class AimContact {
    public Long id;
    public String name;
    public String identification;

    public AimContact() {
    }
}
