package cl.bribetor.aim_manager.activities.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.utility.ImageUtility;

import io.realm.Realm;

/**
 * Takes one picture with the camera or, unless the extra gallery is false, from the gallery, into a
 * JPEG under files/Pictures. It returns the Picture as "picture"; with incidentStateId it also
 * stores it (negative local id) in that IncidentState and returns picture_id, picture_name and
 * picture_path.
 */
public class PicturePickerActivity extends SignOutableActivity {

    private static final int CAMERA = 1, GALLERY = 2;

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_picker);
        setToolbar(getString(R.string.picture_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        file = ImageUtility.getFile(this);

        findViewById(R.id.camera_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(ImageUtility.getCameraIntent(PicturePickerActivity.this, file), CAMERA);
            }
        });
        View galleryButton = findViewById(R.id.gallery_button);
        galleryButton.setVisibility(getIntent().getBooleanExtra("gallery", true) ? View.VISIBLE : View.GONE);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(ImageUtility.getGalleryIntent(PicturePickerActivity.this, file), GALLERY);
            }
        });
    }

    private void start(Intent intent, int requestCode) {
        if (intent == null) {
            Toast.makeText(this, getString(R.string.picture_source_missing), Toast.LENGTH_LONG).show();
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == GALLERY) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            return;
        }
        if (requestCode == CAMERA || requestCode == GALLERY) {
            finishWithPicture();
        }
    }

    private void finishWithPicture() {
        Picture picture = new Picture();
        picture.setName(file.getName());
        picture.setPath(file.getAbsolutePath());

        long incidentStateId = getIntent().getLongExtra("incidentStateId", 0);
        if (incidentStateId != 0) {
            Realm realm = Realm.getDefaultInstance();
            IncidentState incidentState = realm.where(IncidentState.class).equalTo("id", incidentStateId).findFirst();
            Number minId = realm.where(Picture.class).min("id");
            picture.setId(minId == null || minId.longValue() >= 0 ? -1 : minId.longValue() - 1);
            realm.beginTransaction();
            incidentState.getPictures().add(picture);
            realm.commitTransaction();
            realm.close();
        }

        Intent result = new Intent();
        result.putExtra("picture", picture);
        result.putExtra("picture_id", picture.getId());
        result.putExtra("picture_name", picture.getName());
        result.putExtra("picture_path", picture.getPath());
        setResult(RESULT_OK, result);
        finish();
    }
}
