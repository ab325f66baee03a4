/*
 * Holds the filter values of one incident list in mutable lists and nullable fields that callers
 * fill in place through the getters. The changed flag is set and read by separate callers to mark
 * when the list must reload. isEmpty reports whether any filter would be applied at all.
 */
package cl.bribetor.aim_manager.filters.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of an incident list, sent as query parameters. changed tells the list to reload.
 */
public class SearchFilters {

    /**
     * The four lists are final and returned directly, so callers add and clear ids on these same
     * instances instead of replacing them.
     */
    private final List<Long> mapIds = new ArrayList<>();
    private final List<Long> incidentInterfaceIds = new ArrayList<>();
    private final List<String> stateInterfaceNames = new ArrayList<>();
    private final List<Long> incidentCategoryIds = new ArrayList<>();
    /**
     * Boxed so that null can mean "no filter", which is different from false.
     */
    private Boolean showFinished;
    private String searchText;
    private boolean changed;

    public List<Long> getMapIds() {
        return mapIds;
    }

    public List<Long> getIncidentInterfaceIds() {
        return incidentInterfaceIds;
    }

    public List<String> getStateInterfaceNames() {
        return stateInterfaceNames;
    }

    public List<Long> getIncidentCategoryIds() {
        return incidentCategoryIds;
    }

    /**
     * null sends no finished filter.
     */
    public Boolean showFinished() {
        return showFinished;
    }

    public void setShowFinished(Boolean showFinished) {
        this.showFinished = showFinished;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public boolean hasChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * True only when every list is empty, showFinished is null and the search text is null or "".
     * The changed flag is not considered, so a fresh instance with changed set to true still
     * counts as empty.
     */
    public boolean isEmpty() {
        return mapIds.isEmpty() && incidentInterfaceIds.isEmpty() && stateInterfaceNames.isEmpty()
                && incidentCategoryIds.isEmpty() && showFinished == null
                && (searchText == null || searchText.isEmpty());
    }
}
