package cl.bribetor.aim_manager.models.authorization;

/**
 * Whether a worker may enter under an authorization, as the server's entrance_status integer.
 * That integer is also the order in which UserAuthorizationsActivity lists the authorizations:
 * those a worker may enter under come first.
 */
public enum EntranceStatus {
    ENABLED(1),
    OUT_OF_WORKING_HOURS(2),
    OUT_OF_WORKING_DAYS(3),
    IN_DAYS_BLOCKED_BY_CALENDAR(4),
    FORBIDDEN(5);

    private final int order;

    EntranceStatus(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    /**
     * The status stored under this integer, or null for null or an unknown value.
     */
    public static EntranceStatus fromOrder(Integer order) {
        if (order != null) {
            for (EntranceStatus status : values()) {
                if (status.order == order) {
                    return status;
                }
            }
        }
        return null;
    }
}
