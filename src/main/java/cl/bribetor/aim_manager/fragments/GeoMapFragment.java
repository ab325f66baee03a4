/*
 * Hosts a map viewer inside a container and draws incidents on it as markers. Each onStart fetches
 * a Realm instance and, on API 23 and up, checks storage permission. Once storage is granted,
 * either at once or later in onRequestPermissionsResult, it asks for location, obtains a
 * GmapViewer, adds it to the container, attaches the load and marker listeners, and draws markers
 * right away if the map is already loaded. Otherwise onGmapLoadEnd draws them. onStop closes the
 * Realm and detaches the viewer, and denying storage finishes the host activity.
 */
package cl.bribetor.aim_manager.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.gmap_utils.GmapViewer;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapLoadListener;
import cl.bribetor.aim_manager.gmap_utils.listeners.OnGmapMarkerSelectedListener;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoMapFragment extends FeaturesFragment {

    /**
     * These codes tell the two prompts apart in onRequestPermissionsResult, where only
     * REQUEST_STORAGE_ACCESS is checked.
     */
    private static final int REQUEST_STORAGE_ACCESS = 7;
    private static final int REQUEST_LOCATION_ACCESS = 28;

    private ProgressBar geoProgressBar;
    private Realm realm;
    private FrameLayout gmapViewerContainer;

    /* Map */
    private GmapViewer gmapViewer;

    public static GeoMapFragment getInstance() {
        return new GeoMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_geo_map, container, false);

        realm = Realm.getDefaultInstance();
        gmapViewerContainer = (FrameLayout) view.findViewById(R.id.webViewGmapContainer);
        geoProgressBar = (ProgressBar) view.findViewById(R.id.geoProgressBar);

        return view;
    }

    /* Listeners */
    private OnGmapLoadListener onGmapLoad = new OnGmapLoadListener() {
        @Override
        public void onGmapLoadStart() {
            Log.d("IncidentsActivity", "onGmapLoadStart");
        }

        // Covers the case where the viewer was not yet loaded when attached, so the spinner is
        // hidden and markers are drawn once loading ends.
        @Override
        public void onGmapLoadEnd() {
            geoProgressBar.setVisibility(View.GONE);
            drawGeoIncidents();
        }
    };

    private OnGmapMarkerSelectedListener onGmapFeatureSelected = new OnGmapMarkerSelectedListener() {
        @Override
        public void onGmapMarkerSelected(int markerId, String markerTitle) {
            // Linear search by id; the first incident whose id equals the marker id is shown, and
            // no match does nothing.
            for (Incident incident: incidents) {
                if (markerId == incident.getId()) {
                    showIncident(incident);
                    break;
                }
            }
        }
    };

    /**
     * Returns true only below API 23 or when storage is already granted; otherwise it starts a
     * request (behind a Snackbar when a rationale is due) and returns false, leaving map setup to
     * onRequestPermissionsResult.
     */
    private boolean mayWriteExternalStorage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            Snackbar.make(getActivity().findViewById(R.id.webViewMapContainer), R.string.sd_permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onClick(View v) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_ACCESS);
                        }
                    }).show();
        } else {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_ACCESS);
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_ACCESS) {
            // One permission was requested, so exactly one granted result is needed; a denial or
            // an empty array from an interrupted request finishes the activity.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestGpsPermissions();
                // Same viewer setup as in onStart, run here because onStart skipped it while the
                // request was pending.
                gmapViewer = GmapViewer.getMapViewerInstance(getActivity().getBaseContext(), UserManager.getMapId(getActivity().getBaseContext()));
                gmapViewerContainer.addView(gmapViewer);
                gmapViewer.setOnGmapLoadListener(onGmapLoad);
                gmapViewer.setOnGmapMarkerSelectedListener(onGmapFeatureSelected);
                if (gmapViewer.isLoaded()) {
                    geoProgressBar.setVisibility(View.GONE);
                    drawGeoIncidents();
                }
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        realm = Realm.getDefaultInstance();

        if (mayWriteExternalStorage()) {
            // Location is asked for only once no storage request is pending.
            requestGpsPermissions();
            gmapViewer = GmapViewer.getMapViewerInstance(getActivity().getBaseContext(), UserManager.getMapId(getActivity().getBaseContext()));
            gmapViewerContainer.addView(gmapViewer);
            gmapViewer.setOnGmapLoadListener(onGmapLoad);
            gmapViewer.setOnGmapMarkerSelectedListener(onGmapFeatureSelected);
            if (gmapViewer.isLoaded()) {
                geoProgressBar.setVisibility(View.GONE);
                drawGeoIncidents();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
        // The viewer exists only if storage was granted, hence the null check; removing it empties
        // the container for the addView in the next onStart.
        if (gmapViewer != null) {
            gmapViewer.clearMarkers();
            gmapViewer.removeAllListeners();
            gmapViewerContainer.removeView(gmapViewer);
        }
    }

    /* Map functions */

    private void drawGeoIncidents() {
        // Drawing waits until both incidents and the viewer exist, so whichever of load end, start
        // or update comes last does the drawing.
        if (incidents == null || gmapViewer == null)
            return;
        ArrayList<JSONObject> geoJson = new ArrayList<>();
        for (Incident incident: incidents) {
            JSONObject json = new JSONObject();
            // A point at exactly 0,0 counts as having no location and is skipped; lat 0 with lng
            // -70 is still drawn.
            if (incident.getLat() == 0 && incident.getLng() == 0)
                continue;

            try {
                json.put("id", incident.getId());
                json.put("type", "Aim::Incident");
                json.put("lat", incident.getLat());
                json.put("lng", incident.getLng());
                json.put("url", incident.getIcon());
                geoJson.add(json);
            } catch (JSONException ex) {
                // A failed put drops only this incident; the others are still sent to the map.
                Log.e("Incident#toGeoJson", ex.toString());
            }
        }
        // The whole list is sent in one call, even when it is empty.
        gmapViewer.drawMarkers(geoJson);
    }

    /* Permissions */
    private void requestGpsPermissions() {
        // Location is requested only on API 23 and up when not already held; the outcome is not
        // checked before the map is set up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (getActivity().getBaseContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Snackbar.make(gmapViewerContainer, "GPS",
                    Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.M)
                public void onClick(View v) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_ACCESS);
                }
            }).show();
        } else {
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_ACCESS);
        }
    }

    @Override
    public void updateIncidents(ArrayList<Incident> incidents) {
        super.updateIncidents(incidents);
        drawGeoIncidents();
    }

    @Override
    public void startLoading() {
        if (gmapViewer != null) {
            // Old markers vanish while loading; updateIncidents draws the new ones.
            gmapViewer.clearMarkers();
        }
    }

    @Override
    public void updateMapLayout() {
        super.updateMapLayout();
        if (gmapViewer != null) {
            // Before the viewer is created nothing is resized; afterwards it is set to fill its
            // FrameLayout container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            gmapViewer.setLayoutParams(params);
        }
    }

}
