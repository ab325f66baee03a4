package cl.bribetor.aim_manager.api;

/**
 * Body of a single-object response: {"data": {...}, "version": n}. A missing version reads as 0.
 */
public class APIObjectResponse<T> {
    private T data;
    private long version;

    public T getData() {
        return data;
    }

    public long getVersion() {
        return version;
    }
}
