package cl.bribetor.aim_manager.models.authorization;

/**
 * A worker's state, as the server's state integer kept in Worker: 1 enabled, 0 forbidden.
 */
public enum WorkerState {
    FORBIDDEN(0),
    ENABLED(1);

    private final int value;

    WorkerState(int value) {
        this.value = value;
    }

    /**
     * The state stored under this integer, or null for null or an unknown value.
     */
    public static WorkerState fromValue(Integer value) {
        if (value != null) {
            for (WorkerState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
        }
        return null;
    }
}
