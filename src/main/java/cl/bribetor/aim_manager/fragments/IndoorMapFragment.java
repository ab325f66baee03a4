/*
 * Shows an indoor map for the map id held by UserManager inside a container view, lets the user
 * switch floors with a spinner, and draws the inherited incident and infrastructure lists as
 * markers on it. onCreateView binds the views. onStart checks storage or media permissions and, if
 * they are already granted, attaches the MapViewer from MapViewer.getMapViewerInstance, wires its
 * load and selection listeners and fills the floor spinner from Realm. A grant that arrives later
 * reaches mapOK through onRequestPermissionsResult, which runs the same setup. onStop closes
 * Realm, clears markers and listeners, and detaches the viewer so the next onStart can attach it
 * again.
 */
package cl.bribetor.aim_manager.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_realm.LayerAdapter;
import cl.bribetor.aim_manager.map_utils.MapViewer;
import cl.bribetor.aim_manager.map_utils.listeners.OnMapFeatureSelectedListener;
import cl.bribetor.aim_manager.map_utils.listeners.OnMapLoadListener;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.Layer;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IndoorMapFragment extends FeaturesFragment {

    /**
     * Built from the runtime class's simple name and used only by the permission result logs.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Code 1313 goes with the three media permissions on 33+, and code 7 with the legacy write
     * permission. Only 7 is compared in onRequestPermissionsResult, and only below 33.
     */
    private static final int REQUEST_PERMISSIONS = 1313;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 7;
    private ProgressBar indoorProgressBar;
    private FrameLayout mapViewerContainer;
    private MapViewer mapViewer;
    private Realm realm;
    private Spinner floorSpinner;
    private Layer currentLayer;
    /**
     * Maps a tapped feature id back to the matching object in the inherited lists and opens it
     * through showIncident or showInfrastructure. The first match wins. An id with no match, or a
     * null list, does nothing.
     */
    private OnMapFeatureSelectedListener onMapFeatureSelected = new OnMapFeatureSelectedListener() {
        @Override
        public void onMapIncidentSelected(int incidentId) {
            if (incidents != null) {
                for (Incident incident : incidents) {
                    if (incidentId == incident.getId()) {
                        showIncident(incident);
                        return;
                    }
                }
            }
        }

        @Override
        public void onMapInfrastructureSelected(int infrastructureId) {
            if (infrastructures != null) {
                for (Infrastructure infrastructure : infrastructures) {
                    if (infrastructureId == infrastructure.getId()) {
                        showInfrastructure(infrastructure);
                        return;
                    }
                }
            }
        }
    };
    private OnMapLoadListener onMapLoad = new OnMapLoadListener() {
        @Override
        public void onMapLoadStart() {
            Log.d("IncidentsActivity", "onMapLoadStart");
        }

        @Override
        public void onMapLoadEnd() {
            indoorProgressBar.setVisibility(View.GONE);
            drawIndoorIncidents();
            drawIndoorInfrastructures();
        }
    };

    public IndoorMapFragment() {
    }

    public static IndoorMapFragment getInstance() {
        IndoorMapFragment indoorMapFragment = new IndoorMapFragment();
        return indoorMapFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_indoor_map, container, false);
        realm = Realm.getDefaultInstance();

        mapViewerContainer = (FrameLayout) rootView.findViewById(R.id.webViewMapContainer);
        floorSpinner = (Spinner) rootView.findViewById(R.id.floorSpinner);
        indoorProgressBar = (ProgressBar) rootView.findViewById(R.id.geomProgressBar);

        // Every floor choice passes the chosen Layer to changeFloor, including one made by
        // populateLayers through setSelection. The cast expects the adapter set in populateLayers
        // to return Layer items.
        floorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Layer layer = (Layer) parent.getItemAtPosition(position);
                changeFloor(layer);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    /**
     * True only when all three media read permissions are granted. If any one is missing, the
     * caller requests all three together.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    private boolean checkPermissions() {
        int readMediaImages = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_MEDIA_IMAGES);
        int readMediaAudio = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_MEDIA_AUDIO);
        int readMediaVideo = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_MEDIA_VIDEO);
        return (readMediaImages == PackageManager.PERMISSION_GRANTED && readMediaAudio == PackageManager.PERMISSION_GRANTED && readMediaVideo == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this.getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}, REQUEST_PERMISSIONS);
    }

    /**
     * Returns true when the map can be set up at once. False means a permission request, or its
     * rationale snackbar, has started, and setup then waits for onRequestPermissionsResult.
     */
    private boolean mayWriteExternalStorage() {

        // On 33+ a failed media check asks for the media permissions and returns false without
        // reaching the legacy storage checks below.
        if(Build.VERSION.SDK_INT >= 33){ // Android 13 and up
            if ( checkPermissions()){
                return true;
            } else { requestPermissions(); return false; }
        };

        // Below API 23 permissions are granted at install time, so there is nothing to ask at
        // runtime.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // The rationale snackbar stays up until OK is tapped, and only then is the permission
        // requested. Without a rationale, the request goes out at once.
        if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Snackbar.make(getActivity().findViewById(R.id.webViewMapContainer), R.string.sd_permission_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.M)
                public void onClick(View v) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            }).show();
        } else {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        return false; // inmediatamente se regresa un false, pero el sistema realiza la pregunta al usuario
    }

    /**
     * On 33+ the request code is not checked. If every entry equals PERMISSION_GRANTED (0), mapOK
     * runs; an empty grantResults array also leaves grantedAll true. A single denial finishes the
     * host activity. Below 33 only code 7 is handled: exactly one granted entry sets up the map,
     * and any other outcome finishes the activity.
     */
    @RequiresApi(api = 33)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean grantedAll = true;
        if(Build.VERSION.SDK_INT >= 33){
            for(int result : grantResults){
                if(result != 0){
                    grantedAll = false;
                    break;
                }else {
                    grantedAll = true;
                }
            }
            if(grantedAll){
                Log.d(TAG, "onRequestPermissionsResult: all OK");
                mapOK();
            }else {
                Log.d(TAG, "onRequestPermissionsResult: all NO");
                getActivity().finish();
            }
        }else{
            if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mapOK();
                } else {
                    //Cerrar la app
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Repeats the attach and wiring sequence of onStart after a grant. The child-count check keeps
     * the viewer from being added to the container twice.
     */
    void mapOK() {
        mapViewer = MapViewer.getMapViewerInstance(getActivity().getBaseContext(), UserManager.getMapId(getActivity().getBaseContext()));

        if (mapViewerContainer.getChildCount() == 0) {
            mapViewerContainer.addView(mapViewer);
        }
        mapViewer.setmOnMapLoadListener(onMapLoad);
        mapViewer.setOnMapFeatureSelectedListener(onMapFeatureSelected);
        populateLayers(getActivity().getBaseContext());

        // Draws at once if the viewer had already loaded. Otherwise onMapLoadEnd does it later.
        if (mapViewer.isLoaded()) {
            indoorProgressBar.setVisibility(View.GONE);
            drawIndoorIncidents();
            drawIndoorInfrastructures();
        }
        // Runs even when the viewer is not loaded. drawIndoorInfrastructures still skips drawing
        // until loading ends.
        if(incidents != null){
            drawIndoorIncidents();
            drawIndoorInfrastructures();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Opened on every start to pair with the close in onStop.
        realm = Realm.getDefaultInstance();
        if (mayWriteExternalStorage()) {
            mapViewer = MapViewer.getMapViewerInstance(getActivity().getBaseContext(), UserManager.getMapId(getActivity().getBaseContext()));
            // addView throws IllegalStateException if the viewer still has another parent. That is
            // logged, and the listener wiring below runs anyway.
            try {
                if (mapViewerContainer.getChildCount() == 0) {
                    mapViewerContainer.addView(mapViewer);
                }
            } catch(Exception exception) {
                Log.e("IndoorMapFragment", exception.toString());
            }
            mapViewer.setmOnMapLoadListener(onMapLoad);
            mapViewer.setOnMapFeatureSelectedListener(onMapFeatureSelected);
            populateLayers(getActivity().getBaseContext());
            if (mapViewer.isLoaded()) {
                indoorProgressBar.setVisibility(View.GONE);
                drawIndoorIncidents();
                drawIndoorInfrastructures();
            }
        }
    }

    /**
     * Undoes onStart. If permission was never granted, mapViewer is still null and only Realm is
     * closed.
     */
    @Override
    public void onStop() {
        super.onStop();
        realm.close();
        if (mapViewer != null) {
            mapViewer.clearMarkers();
            mapViewer.removeAllListeners();
            if (mapViewerContainer.getChildCount() > 0) {
                mapViewerContainer.removeView(mapViewer);
            }
        }
    }

    /**
     * Rebuilds the whole incident marker set. Each incident with a non-zero layer id becomes a
     * JSON object with its id, a type tag, its icon (under both url and icon), date, texts, layer
     * id and x/y. Incidents on layer 0 are skipped. mapViewer must be non-null. A JSONException
     * drops only that one incident, and an empty list is still passed to drawIncidents.
     */
    private void drawIndoorIncidents() {
        mapViewer.clearEditableFeature();
        if (incidents != null) {
            ArrayList<JSONObject> jsonIncidents = new ArrayList<>();
            for (Incident incident : incidents) {
                JSONObject geojson = new JSONObject();
                if (incident.getLayerId() != 0) {
                    try {
                        geojson.put("id", incident.getId());
                        geojson.put("type", "Aim::Incident");
                        geojson.put("url", incident.getIcon());
                        geojson.put("date", incident.getOccurrenceDate());
                        geojson.put("title", incident.getName());
                        geojson.put("subtitle", incident.getIncidentInterfaceName());
                        geojson.put("description", incident.getDescription());
                        geojson.put("layer_id", incident.getLayerId());
                        geojson.put("x", incident.getX());
                        geojson.put("y", incident.getY());
                        geojson.put("icon", incident.getIcon());
                        jsonIncidents.add(geojson);
                    } catch (JSONException exception) {
                        Log.e("Incident#toGeoJson", exception.toString());
                    }
                }
            }
            mapViewer.drawIncidents(jsonIncidents);
        }
    }

    /**
     * Same conversion for infrastructures, with fewer fields and a different type tag. Unlike
     * incidents, nothing is sent until the viewer reports it has loaded, and onMapLoadEnd fills
     * that gap.
     */
    private void drawIndoorInfrastructures() {
        mapViewer.clearEditableFeature();

        if (infrastructures != null) {
            ArrayList<JSONObject> jsonInfrastructure = new ArrayList<>();
            for (Infrastructure infrastructure : infrastructures) {
                JSONObject geojson = new JSONObject();
                if (infrastructure.getLayerId() != 0) {
                    try {
                        geojson.put("id", infrastructure.getId());
                        geojson.put("type", "AimMaintenance::Infrastructure");
                        geojson.put("icon", infrastructure.getIcon());
                        geojson.put("layer_id", infrastructure.getLayerId());
                        geojson.put("x", infrastructure.getX());
                        geojson.put("y", infrastructure.getY());
                        jsonInfrastructure.add(geojson);
                    } catch (JSONException exception) {
                        Log.e("Infrastructure#toGeoJson", exception.toString());
                    }
                }
            }
            if (mapViewer != null && mapViewer.isLoaded()) {
                mapViewer.drawAdditionalFeatures(jsonInfrastructure);
            }
        }
    }

    private void changeFloor(Layer layer) {
        // Stored even before a viewer exists; the viewer is only told when present.
        currentLayer = layer;
        if (mapViewer != null) {
            mapViewer.changeFloor(layer.getId());
        }
    }

    /**
     * Lists the map's layers, sorted by ascending order, as floor choices. It then selects the
     * layer whose id equals the AimMap's first layer id. For example, with layers ordered [id 5,
     * id 9] and first layer id 9, position 1 is selected. A missing AimMap or a first layer id of
     * 0 leaves the spinner's default selection. The loop has no break, so if ids repeat, the last
     * match is selected.
     */
    private void populateLayers(Context context) {
        long mapId = UserManager.getMapId(context);
        UserManager.getEndpoint(context);

        AimMap aimMap = realm.where(AimMap.class).equalTo("id", mapId).findFirst();
        RealmResults<Layer> layers = realm.where(Layer.class)
                .equalTo("mapId", mapId)
                .findAllSorted("order", Sort.ASCENDING);

        LayerAdapter layerAdapter = new LayerAdapter(context, layers);
        floorSpinner.setAdapter(layerAdapter);

        if (aimMap != null && aimMap.getFirstLayerId() != 0) {
            for (int i = 0; i < layers.size(); i++) {
                if (layers.get(i).getId() == aimMap.getFirstLayerId()) {
                    floorSpinner.setSelection(i);
                }
            }
        }
    }

    /**
     * The parent stores the new list first so the drawing sees it. Before the viewer exists,
     * drawing is skipped; onStart, mapOK or onMapLoadEnd draw later.
     */
    @Override
    public void updateIncidents(ArrayList<Incident> newIncidents) {
        super.updateIncidents(newIncidents);
        if (mapViewer != null) {
            drawIndoorIncidents();
        }
    }

    /**
     * Empties the map while new data is loading, so stale markers do not stay visible.
     */
    @Override
    public void startLoading() {
        if (mapViewer != null) {
            mapViewer.clearMarkers();
        }
    }

    @Override
    public void updateInfrastructures(RealmResults<Infrastructure> newInfrastructures) {
        super.updateInfrastructures(newInfrastructures);
        if (mapViewer != null) {
            drawIndoorInfrastructures();
        }
    }

    /**
     * After the parent's layout change, the viewer is set to fill its container in both
     * directions.
     */
    @Override
    public void updateMapLayout() {
        super.updateMapLayout();
        if (mapViewer != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mapViewer.setLayoutParams(layoutParams);
        }
    }
}
