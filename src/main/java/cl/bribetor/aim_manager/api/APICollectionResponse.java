package cl.bribetor.aim_manager.api;

import java.util.ArrayList;

/**
 * Body of a list response: {"data": [...], "version": n, "pages": n}. Missing numbers read as 0.
 */
public class APICollectionResponse<T> {
    private ArrayList<T> data;
    private long version;
    private long pages;

    public ArrayList<T> getData() {
        return data;
    }

    public long getVersion() {
        return version;
    }

    public long getPages() {
        return pages;
    }
}
