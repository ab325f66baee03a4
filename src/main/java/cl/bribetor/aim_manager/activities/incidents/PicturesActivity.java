package cl.bribetor.aim_manager.activities.incidents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.maintenance.PicturePickerActivity;
import cl.bribetor.aim_manager.adapters.PictureAdapter;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.utility.Constants;

import io.realm.Realm;

/**
 * Lists pictures with an add row. With incidentStateId it shows that state's pictures from Realm
 * (the picker stores new ones there). Otherwise it shows the "pictures" extra and, on leaving,
 * returns the pictures added here as "pictures".
 */
public class PicturesActivity extends SignOutableActivity {

    private long incidentStateId;
    private ArrayList<Picture> pictures = new ArrayList<>();
    private ArrayList<Picture> addedPictures = new ArrayList<>();
    private PictureAdapter pictureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictures);
        setToolbar(getString(R.string.pictures_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        incidentStateId = getIntent().getLongExtra("incidentStateId", 0);
        if (incidentStateId == 0 && getIntent().getSerializableExtra("pictures") != null) {
            pictures.addAll((ArrayList<Picture>) getIntent().getSerializableExtra("pictures"));
        }

        pictureAdapter = new PictureAdapter(this, new ArrayList<Picture>());
        ListView listView = (ListView) findViewById(R.id.pictures_list);
        listView.setAdapter(pictureAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Picture picture = pictureAdapter.getItem(position);
                if (picture.isAddItem()) {
                    Intent intent = new Intent(PicturesActivity.this, PicturePickerActivity.class);
                    intent.putExtra("incidentStateId", incidentStateId);
                    startActivityForResult(intent, Constants.ADD_PICTURE_DIALOG_CODE);
                } else {
                    Intent intent = new Intent(PicturesActivity.this, PictureActivity.class);
                    intent.putExtra("pictureId", picture.getId());
                    intent.putExtra("picture", picture);
                    startActivity(intent);
                }
            }
        });
        showPictures();
    }

    private void showPictures() {
        if (incidentStateId != 0) {
            Realm realm = Realm.getDefaultInstance();
            IncidentState incidentState = realm.where(IncidentState.class).equalTo("id", incidentStateId).findFirst();
            pictures = new ArrayList<>(realm.copyFromRealm(incidentState.getPictures()));
            realm.close();
        }
        Picture addItem = new Picture();
        addItem.setIsAddItem(true);
        pictureAdapter.clear();
        pictureAdapter.addAll(pictures);
        pictureAdapter.add(addItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.ADD_PICTURE_DIALOG_CODE && resultCode == RESULT_OK) {
            if (incidentStateId == 0) {
                Picture picture = (Picture) data.getSerializableExtra("picture");
                pictures.add(picture);
                addedPictures.add(picture);
            }
            showPictures();
        }
    }

    @Override
    public void finish() {
        if (incidentStateId == 0) {
            Intent result = new Intent();
            result.putExtra("pictures", addedPictures);
            setResult(RESULT_OK, result);
        }
        super.finish();
    }
}
