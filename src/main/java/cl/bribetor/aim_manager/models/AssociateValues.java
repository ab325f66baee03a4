package cl.bribetor.aim_manager.models;

/**
 * The state codes of a worker document.
 */
public enum AssociateValues {
    pending(0),
    approved(1),
    rejected_or_expired(2);

    private final int value;

    AssociateValues(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
