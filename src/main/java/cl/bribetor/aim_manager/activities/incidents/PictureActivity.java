/*
 * Displays one picture with pinch zoom up to 4x. The picture is loaded from Realm when the
 * "pictureId" extra is non-zero, and otherwise from a serialized "picture" extra. A picture with a
 * URL is loaded with Picasso and fitted inside the view. One with only a local path is loaded with
 * Glide and center-cropped. Both loaders show a placeholder.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.TouchImageView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

public class PictureActivity extends SignOutableActivity {

  private TouchImageView pictureFileImageView;
  private Picture picture;
  private long pictureId;
  private Realm realm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_picture);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    SpannableString title = TitleUtility.getSpannableString(this, getString(R.string.picture_title), 8);
    TextView toolbarTitle = (TextView) findViewById(R.id.app_bar_title);
    toolbarTitle.setText(title);

    realm = Realm.getDefaultInstance();

    pictureFileImageView = findViewById(R.id.picture_file);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      pictureId = extras.getLong("pictureId", 0);

      // 0 means no id was given, because that is the default getLong returns for a missing key.
      if (pictureId != 0) {
        picture = realm.where(Picture.class).equalTo("id", pictureId).findFirst();
      } else {
        // The caller passes the whole object, so it is not managed by Realm.
        picture = (Picture) extras.getSerializable("picture");
      }
    }

    if (picture != null) {
      // A URL takes priority over a local path when both are set.
      if (picture.getUrl() != null) {
        Picasso.with(getBaseContext())
            .load(picture.getUrl())
            .fit()
            .centerInside()
            .placeholder(R.drawable.img_not_found)
            .into(pictureFileImageView);
      } else {
        Glide.with(getBaseContext())
            .load(picture.getPath())
            .centerCrop()
            .placeholder(R.drawable.img_not_found)
            .into(pictureFileImageView);
      }
    }

    // Applied whether or not a picture was found.
    pictureFileImageView.setMaxZoom(4f);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the instance opened in onCreate; a picture loaded from Realm can no longer be read
    // after this.
    realm.close();
  }

  /**
   * Public with a single View parameter, which is the signature the framework requires for
   * handlers named in a layout's onClick attribute.
   */
  public void backTapped(View view) {
    finish();
  }
}
