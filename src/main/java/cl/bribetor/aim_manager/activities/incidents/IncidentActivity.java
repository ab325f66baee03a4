/*
 * Extends the simple incident screen with a collapsing toolbar and a map preview of the incident's
 * position. Once the storage permission check passes, either during setup or later through
 * externalStoragePermissionGranted, it picks a viewer. An indoor map viewer is used if the
 * incident has an indoor position, otherwise a Google-map viewer if it has a geographic one. The
 * viewer is added to the container only when the container is empty. A load listener then hides
 * the progress bar, draws the incident's marker and centers on it; if the viewer has already
 * loaded, the same drawing happens immediately. Denying the permission closes the screen, and
 * onDestroy clears the viewers and detaches them.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.gmap_utils.FixedGmapViewer;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapLoadListener;
import cl.bribetor.aim_manager.map_utils.FixedMapViewer;
import cl.bribetor.aim_manager.map_utils.listeners.OnMapLoadListener;
import cl.bribetor.aim_manager.utility.IncidentUtility;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class IncidentActivity extends SimpleIncidentActivity {

    private final String TAG = this.getClass().getSimpleName();

    FrameLayout mapViewerContainer;
    ProgressBar mapProgressBar;

    private FixedMapViewer mapViewer;

    private FixedGmapViewer gmapViewer;

    /**
     * Only loads the layout; every view lookup happens in setActivity.
     */
    protected void setView() {
        Log.d(TAG, "setView: ");
        setContentView(R.layout.activity_incident);
    }

    protected void setActivity() {
        super.setActivity();

        mapViewerContainer = (FrameLayout) findViewById(R.id.webViewMapContainer);
        mapProgressBar = (ProgressBar) findViewById(R.id.mapProgressBar);

        // The map is built here only when the permission is already granted; otherwise
        // externalStoragePermissionGranted repeats the same steps once it arrives.
        if (mayWriteExternalStorage()) {
            // An indoor position takes precedence over a geographic one. With neither, no viewer
            // is created and nothing in this class hides mapProgressBar.
            if (IncidentUtility.hasIndoorPosition(incident)) {
                try {
                    // Check if we already have a mapviewer instance
                    if (mapViewerContainer.getChildCount() == 0) {
                        // Instantiate the mapviewer
                        mapViewer = FixedMapViewer.getMapViewerInstance(getBaseContext(), UserManager.getMapId(getBaseContext()));
                        // Add the mapviewer to this activity's layout
                        mapViewerContainer.addView(mapViewer);
                    }
                } catch (Exception e) {
                    // A failure to create or attach the viewer is only logged, and setup
                    // continues.
                    Log.e("IncidentActivity#addView", e.toString());
                }

                // If the container already had a child, mapViewer is not reassigned here, so the
                // listeners go onto whatever the field already holds.
                setIndoorMapListeners();
            } else if (IncidentUtility.hasGeoPosition(incident)) {
                try {
                    // Check if we already have a mapviewer instance
                    if (mapViewerContainer.getChildCount() == 0) {
                        // Instantiate the mapviewer
                        gmapViewer = FixedGmapViewer.getMapViewerInstance(getBaseContext(), UserManager.getMapId(getBaseContext()));
                        // Add the mapviewer to this activity's layout
                        mapViewerContainer.addView(gmapViewer);
                    }
                } catch (Exception e) {
                    Log.e("IncidentActivity#addView", e.toString());
                }

                setGeoMapListeners();
            }
        }

        // Collapsing Toolbar
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and turns negative as it
                // collapses. For example, with a height of 400 and a minimum height of 100, an
                // offset of -250 leaves 150, which is below 200, so the title shows. An offset of
                // -100 leaves 300, so the title is cleared.
                if ((collapsingToolbar.getHeight() + verticalOffset) < ViewCompat.getMinimumHeight(collapsingToolbar) * 2) {
                    collapsingToolbar.setTitle(getString(R.string.incident_title));
                } else {
                    collapsingToolbar.setTitle("");
                }
            }
        });

    }

    @Override
    protected void externalStoragePermissionGranted() {
        super.externalStoragePermissionGranted();

        // Uses the same indoor-first branching as setActivity, run after the permission has been
        // granted.
        if (IncidentUtility.hasIndoorPosition(incident)) {
            try {
                // Check if we already have a mapviewer instance
                if (mapViewerContainer.getChildCount() == 0) {
                    // Instantiate the mapviewer
                    mapViewer = FixedMapViewer.getMapViewerInstance(getBaseContext(), UserManager.getMapId(getBaseContext()));
                    // Add the mapviewer to this activity's layout
                    mapViewerContainer.addView(mapViewer);
                }
            } catch (Exception e) {
                Log.e("IncidentActivity#addView", e.toString());
            }

            setIndoorMapListeners();
        } else if (IncidentUtility.hasGeoPosition(incident)) {
            try {
                // Check if we already have a mapviewer instance
                if (mapViewerContainer.getChildCount() == 0) {
                    // Instantiate the mapviewer
                    gmapViewer = FixedGmapViewer.getMapViewerInstance(getBaseContext(), UserManager.getMapId(getBaseContext()));
                    // Add the mapviewer to this activity's layout
                    mapViewerContainer.addView(gmapViewer);
                }
            } catch (Exception e) {
                Log.e("IncidentActivity#addView", e.toString());
            }

            setGeoMapListeners();
        }
    }

    @Override
    protected void externalStoragePermissionDenied() {
        super.externalStoragePermissionDenied();

        // This screen does not go on without the storage permission, so it closes.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Markers and listeners are cleared before the viewer is removed from the container.
        if (mapViewer != null) {
            mapViewer.clearMarkers();
            mapViewer.removeAllListeners();
            // The child-count check skips removeView when the container is already empty.
            if (mapViewerContainer.getChildCount() > 0) {
                mapViewerContainer.removeView(mapViewer);
            }
        }

        if (gmapViewer != null) {
            gmapViewer.clearMarkers();
            gmapViewer.removeAllListeners();
            if (mapViewerContainer.getChildCount() > 0) {
                mapViewerContainer.removeView(gmapViewer);
            }
        }
    }

    private void setIndoorMapListeners() {
        // The listener handles a map that finishes loading after this call.
        mapViewer.setmOnMapLoadListener(new OnMapLoadListener() {
            @Override
            public void onMapLoadStart() {
                Log.d("IncidentActivity", "onMapLoadStart");
            }

            @Override
            public void onMapLoadEnd() {
                mapProgressBar.setVisibility(View.GONE);
                // The marker work is posted through runOnUiThread, so it runs on the main thread
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (IncidentUtility.hasIndoorPosition(incident)) {
                            mapViewer.clearEditableFeature();
                            mapViewer.addEditableFeature(IncidentUtility.getIndoorMarkerParams(incident));
                            mapViewer.centerOn(incident.getX(), incident.getY(), incident.getLayerId());
                        }
                    }
                });
            }
        });

        // Handles a viewer that has already finished loading, drawing the marker right away
        // instead of waiting for the listener.
        if (mapViewer.isLoaded()) {
            mapProgressBar.setVisibility(View.GONE);

            if (IncidentUtility.hasIndoorPosition(incident)) {
                mapViewer.clearEditableFeature();
                mapViewer.addEditableFeature(IncidentUtility.getIndoorMarkerParams(incident));
                mapViewer.centerOn(incident.getX(), incident.getY(), incident.getLayerId());
            }
        }
    }

    private void setGeoMapListeners() {
        gmapViewer.setOnGmapLoadListener(new OnGmapLoadListener() {
            @Override
            public void onGmapLoadStart() {
                Log.d("IncidentActivity", "onGmapLoadStart");
            }

            @Override
            public void onGmapLoadEnd() {
                mapProgressBar.setVisibility(View.GONE);
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (IncidentUtility.hasGeoPosition(incident)) {
                            // drawMarkers takes a list, so the single incident marker is wrapped
                            // in one.
                            ArrayList<JSONObject> geoMarker = new ArrayList<>();
                            geoMarker.add(IncidentUtility.getFixedGeoMarkerParams(incident));
                            gmapViewer.drawMarkers(geoMarker);

                            gmapViewer.centerOn(incident.getLat(), incident.getLng());
                        }
                    }
                });
            }
        });

        // Same immediate drawing as the indoor case, for a geographic viewer that is already
        // loaded.
        if (gmapViewer.isLoaded()) {
            mapProgressBar.setVisibility(View.GONE);

            if (IncidentUtility.hasGeoPosition(incident)) {
                ArrayList<JSONObject> geoMarker = new ArrayList<>();
                geoMarker.add(IncidentUtility.getFixedGeoMarkerParams(incident));
                gmapViewer.drawMarkers(geoMarker);

                gmapViewer.centerOn(incident.getLat(), incident.getLng());
            }
        }
    }
}
