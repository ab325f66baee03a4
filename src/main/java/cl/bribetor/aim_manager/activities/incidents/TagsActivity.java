/*
 * Lists the tags of the incident interface whose id comes in the "incidentInterfaceId" intent
 * extra, read from Realm. Tapping a tag sends its id back as "selectedTagId" with RESULT_OK and
 * closes the screen.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.TagAdapter;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.Tag;

import io.realm.Realm;
import io.realm.RealmResults;

public class TagsActivity extends SignOutableActivity {
    private long incidentInterfaceId;

    private Realm realm;
    private ListView tagsListViewNewDesign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_new_design);
        Toolbar myToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Opened before populateTags runs its query and closed in onDestroy; the adapter reads
        // tags through this instance.
        realm = Realm.getDefaultInstance();

        setToolbar(getString(R.string.tags_title), 9);

        incidentInterfaceId = getIntent().getLongExtra("incidentInterfaceId", 0);
        tagsListViewNewDesign = (ListView) findViewById(R.id.tagsListViewNewDesign);
        tagsListViewNewDesign.setOnItemClickListener(tagsListener);
        populateTags(getBaseContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void populateTags(Context context) {
        IncidentInterface incidentInterface = realm.where(IncidentInterface.class).equalTo("id", incidentInterfaceId).findFirst();
        // The interface's tag list is turned into query results, which is the type TagAdapter
        // takes.
        RealmResults<Tag> tags = incidentInterface.getTags().where().findAll();

        TagAdapter tagAdapter = new TagAdapter(context, tags);
        tagsListViewNewDesign.setAdapter(tagAdapter);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate attaches it to the list.
     */
    private AdapterView.OnItemClickListener tagsListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Tag tag = (Tag) parent.getItemAtPosition(position);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("selectedTagId", tag.getId());
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };
}
