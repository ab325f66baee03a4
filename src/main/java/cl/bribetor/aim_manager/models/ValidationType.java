/*
 * Three validation levels, each tied to the integer 0, 1 or 2 that getValue returns.
 */
package cl.bribetor.aim_manager.models;

public enum ValidationType {
    not_required(0),
    optional(1),
    required(2);

    private int value;

    ValidationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
