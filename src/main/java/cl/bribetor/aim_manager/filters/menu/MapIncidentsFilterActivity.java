package cl.bribetor.aim_manager.filters.menu;

import cl.bribetor.aim_manager.filters.models.SearchFilters;

/**
 * Filter menu of the current map's incident list: the same screens without the map filter,
 * writing into the map list's own filters.
 */
public class MapIncidentsFilterActivity extends GlobalIncidentsFilterActivity {

    private static SearchFilters searchFilters = new SearchFilters();

    public static SearchFilters getSearchFilters() {
        return searchFilters;
    }

    public static void cleanFilters() {
        searchFilters = new SearchFilters();
        searchFilters.setChanged(true);
    }

    @Override
    protected SearchFilters filters() {
        return getSearchFilters();
    }

    @Override
    protected void clean() {
        cleanFilters();
    }

    @Override
    protected boolean showMaps() {
        return false;
    }
}
