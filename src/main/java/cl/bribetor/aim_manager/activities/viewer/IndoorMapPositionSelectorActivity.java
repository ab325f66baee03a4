/*
 * Lets the user pick a point on one floor of an indoor map and hands that point back to the
 * calling activity. It starts from the intent extras x, y, layer_id and icon. When
 * mayWriteExternalStorage() returns true, or later in externalStoragePermissionGranted(), it
 * attaches a MapViewer, registers hold and load listeners and fills the floor spinner with the
 * map's layers from Realm. A long press moves the marker and stores the new coordinates and layer
 * in fields that both map callbacks and the save dialog read. Leaving after a change opens a
 * dialog that either returns x, y and layer_id with RESULT_OK or closes without a result.
 */
package cl.bribetor.aim_manager.activities.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.LayerAdapter;
import cl.bribetor.aim_manager.map_utils.MapViewer;
import cl.bribetor.aim_manager.map_utils.listeners.OnMapHoldListener;
import cl.bribetor.aim_manager.map_utils.listeners.OnMapLoadListener;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Layer;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.json.JSONException;
import org.json.JSONObject;

public class IndoorMapPositionSelectorActivity extends SignOutableActivity {
    private final String TAG = getClass().getSimpleName();
    private Realm realm;
    /**
     * Becomes true once a marker has been added, either by a hold or by restoring the incoming
     * position; while it is false, a hold first clears any existing editable feature.
     */
    private boolean markerDrawed;
    /**
     * Set only by a map hold; back and up navigation use it to decide whether to show the save
     * dialog.
     */
    private boolean updated;
    private MapViewer mapViewer;
    private FrameLayout mapViewerContainer;
    private Spinner floorSpinner;
    private ProgressBar progressBar;

    /**
     * Map coordinates taken from the intent extras, defaulting to 0. Each hold overwrites them,
     * and they are returned on save.
     */
    private double selectedX, selectedY;
    /**
     * A value of 0 means no layer was given. In that case neither load path restores a marker.
     */
    private int selectedLayerId;
    /**
     * Stays null until changeFloor runs, either from the spinner listener or from a load callback.
     */
    private Layer currentLayer;
    private String icon;

    private static final int REQUEST_PERMISSIONS = 1313;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incident_map);
        setToolbar(getString(R.string.choose_position_title), 6);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        realm = Realm.getDefaultInstance();

        updated = false;
        markerDrawed = false;

        icon = getIntent().getStringExtra("icon");
        selectedLayerId = getIntent().getIntExtra("layer_id", 0);
        selectedX = getIntent().getDoubleExtra("x", 0);
        selectedY = getIntent().getDoubleExtra("y", 0);

        floorSpinner = (Spinner) findViewById(R.id.floorSpinner);
        progressBar = (ProgressBar) findViewById(R.id.geomProgressBar);
        mapViewerContainer = (FrameLayout) findViewById(R.id.webViewMapContainer);

        // The child-count check keeps a second viewer out of a container that already holds one.
        if(mayWriteExternalStorage()){
            if(mapViewerContainer.getChildCount() == 0){
                mapViewer = MapViewer.getMapViewerInstance(getBaseContext(), UserManager.getMapId(getBaseContext()));
                mapViewerContainer.addView(mapViewer);
            }

            setMapListeners();
            populateLayers(getBaseContext());
        }
        // Every floor selection goes through changeFloor, whether the user picks it or
        // setSelection in populateLayers makes it.
        floorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Layer layer = (Layer) parent.getItemAtPosition(pos);
                changeFloor(layer);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Needs mapViewer to be non-null. Both callers assign it just before calling this.
     */
    private void setMapListeners(){
        mapViewer.setOnMapHoldListener(new OnMapHoldListener() {
            @Override
            public void onMapHold(final double x, final double y, final int layer_id){
                // The updates are posted with runOnUiThread, so the view and field changes run on
                // the main thread no matter which thread reports the hold.
                IndoorMapPositionSelectorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectedX = x;
                        selectedY = y;
                        selectedLayerId = layer_id;
                        // Only the first marker is preceded by clearEditableFeature. Later holds
                        // call addEditableFeature directly with the new parameters.
                        if(!markerDrawed){
                            mapViewer.clearEditableFeature();
                        }
                        mapViewer.addEditableFeature(getMarkerParams());
                        markerDrawed = true;
                        updated = true;
                        Vibrator v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
                        // A 50 ms vibration confirms that the hold was registered.
                        v.vibrate(50);
                        mapViewer.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        mapViewer.setmOnMapLoadListener(new OnMapLoadListener() {
            @Override
            public void onMapLoadStart() {
                Log.d("IndoorMapPositionSelectorActivity", "onMapLoadStart");
            }
            @Override
            public void onMapLoadEnd() {
                // When loading ends, the spinner's current floor is applied again. If an incoming
                // layer differs from it, that layer is looked up in the spinner. For example, if
                // currentLayer is 3 and layer_id is 7, with spinner items 3 and 7, changeFloor(7)
                // runs at index 1 and the marker is drawn at (x, y) on floor 7.
                progressBar.setVisibility(View.GONE);
                if(currentLayer != null){
                    changeFloor(currentLayer);
                }
                if(selectedLayerId != 0){
                    if(currentLayer == null || currentLayer.getId() != selectedLayerId){
                        for(int i = 0; i < floorSpinner.getCount(); i++){
                            Layer l = (Layer) floorSpinner.getItemAtPosition(i);
                            if(l.getId() == selectedLayerId){
                                changeFloor(l);
                                break;
                            }
                        }
                    }
                    mapViewer.clearEditableFeature();
                    mapViewer.addEditableFeature(getMarkerParams());
                    markerDrawed = true;
                }
            }
        });

        // Handles a viewer that already finished loading, so onMapLoadEnd will not fire. Unlike
        // the callback, this path clears the editable feature even when selectedLayerId is 0.
        if(mapViewer.isLoaded()){
            progressBar.setVisibility(View.GONE);
            if(currentLayer != null){
                changeFloor(currentLayer);
            }

            mapViewer.clearEditableFeature();
            if(selectedLayerId != 0){
                if(currentLayer == null || currentLayer.getId() != selectedLayerId){
                    for(int i = 0; i < floorSpinner.getCount(); i++){
                        Layer l = (Layer) floorSpinner.getItemAtPosition(i);
                        if(l.getId() == selectedLayerId){
                            changeFloor(l);
                            break;
                        }
                    }
                }
                mapViewer.addEditableFeature(getMarkerParams());
                markerDrawed = true;
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        if(updated){
            checkPosition();
            // Returning false keeps the activity open while the dialog decides whether to finish
            // it.
            return false;
        } else {
            return super.onSupportNavigateUp();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Closes the Realm instance opened in onCreate.
        realm.close();
        if(mapViewer != null){
            // Leaves the viewer without this activity's markers, listeners or parent container.
            mapViewer.clearMarkers();
            mapViewer.removeAllListeners();
            mapViewerContainer.removeView(mapViewer);
        }
    }

    @Override
    public void onBackPressed() {
        if(updated){
            checkPosition();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void externalStoragePermissionGranted() {
        super.externalStoragePermissionGranted();
        if(mapViewerContainer.getChildCount() == 0){
            mapViewer = MapViewer.getMapViewerInstance(getBaseContext(), UserManager.getMapId(getBaseContext()));
            mapViewerContainer.addView(mapViewer);
        }

        setMapListeners();
        populateLayers(getBaseContext());
    }

    @Override
    protected void externalStoragePermissionDenied() {
        super.externalStoragePermissionDenied();
        // A denied permission ends the activity without setting a result.
        finish();
    }

    private void checkPosition(){
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.save_changes_title))
                .setMessage(getString(R.string.confirm_changes))
                .setPositiveButton(getString(R.string.save_changes), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The result uses the same keys as the incoming extras, so the caller can
                        // pass a saved position straight back in.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("x", selectedX);
                        resultIntent.putExtra("y", selectedY);
                        resultIntent.putExtra("layer_id", selectedLayerId);
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }

                })
                .setNegativeButton(getString(R.string.cancel_changes), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Finishes without calling setResult, so the caller receives the default
                        // RESULT_CANCELED and the original position is left unchanged.
                        finish();
                    }
                })
                .show();
    }

    /**
     * Matches the spinner item by layer id rather than by object, since the layer passed in may
     * come from a different list than the adapter's.
     */
    private void changeFloor(Layer layer){
        currentLayer = layer;
        mapViewer.changeFloor(currentLayer.getId());
        for(int i = 0; i < floorSpinner.getCount(); i++){
            if(((Layer) floorSpinner.getItemAtPosition(i)).getId() == currentLayer.getId()){
                floorSpinner.setSelection(i);
                break;
            }
        }
    }

    private void populateLayers(Context context){
        // Only the map id from UserManager is used to choose both the map record and its layers.
        long map_id = UserManager.getMapId(context);
        UserManager.getEndpoint(context);

        AimMap aimMap = realm
                       .where(AimMap.class)
                       .equalTo("id", map_id)
                       .findFirst();
        // Layers are ordered by their "order" field in ascending order, so the spinner shows
        // floors in that sequence.
        RealmResults realmResult = realm.where(Layer.class).equalTo("mapId", map_id).findAllSorted("order", Sort.ASCENDING);
        LayerAdapter adapter = new LayerAdapter(context, realmResult);
        floorSpinner.setAdapter(adapter);

        // Preselects the map's first layer when one is set. If firstLayerId is 0 or matches no
        // layer, the spinner stays at its default position. The loop does not break, so the last
        // matching index wins.
        if (aimMap != null && aimMap.getFirstLayerId() != 0) {
            for(int i = 0;  i < realmResult.size(); i++) {
                Layer l = (Layer) realmResult.get(i);
                if(l.getId() == aimMap.getFirstLayerId()){
                    floorSpinner.setSelection(i);
                }
            }
        }
    }

    /**
     * Builds the editable marker description from the current selection fields, so it must be
     * called after those fields are updated. If a JSONException occurs, it is logged and the
     * partly filled object is still returned.
     */
    private JSONObject getMarkerParams(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "Aim::Incident");
            jsonObject.put("layer_id", selectedLayerId);
            jsonObject.put("x", selectedX);
            jsonObject.put("y", selectedY);
            jsonObject.put("icon", icon);
        } catch (JSONException e) {
            Log.e("onMapHold#toGeoJson", e.toString());
        }
        return jsonObject;
    }

}
