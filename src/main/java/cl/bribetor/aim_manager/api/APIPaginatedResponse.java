package cl.bribetor.aim_manager.api;

import java.util.List;

/**
 * Body of one page: {"data": [...], "page": n, "page_count": n, "total_pages": n}. Callers request
 * pages 1..page_count.
 */
public class APIPaginatedResponse<T> {
    private List<T> data;
    private int page;
    private int page_count;
    private int total_pages;

    public List<T> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getPage_count() {
        return page_count;
    }

    public int getTotal_pages() {
        return total_pages;
    }
}
