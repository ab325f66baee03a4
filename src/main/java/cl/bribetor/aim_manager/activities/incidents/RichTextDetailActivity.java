package cl.bribetor.aim_manager.activities.incidents;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.models.tasks.Task;

import io.realm.Realm;

/**
 * Shows an HTML text under the title activityTitle: richTextContent, or the description of the
 * stored task taskId.
 */
public class RichTextDetailActivity extends SignOutableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_text_detail);
        String title = getIntent().getStringExtra("activityTitle");
        setToolbar(title == null ? "" : title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String content = getIntent().getStringExtra("richTextContent");
        long taskId = getIntent().getLongExtra("taskId", 0);
        if (content == null && taskId != 0) {
            Realm realm = Realm.getDefaultInstance();
            Task task = realm.where(Task.class).equalTo("id", taskId).findFirst();
            content = task == null ? null : task.getDescription();
            realm.close();
        }
        ((TextView) findViewById(R.id.rich_text_content)).setText(Html.fromHtml(content == null ? "" : content));
    }
}
