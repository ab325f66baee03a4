package cl.bribetor.aim_manager.activities.checklists;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;

import io.realm.Realm;

/**
 * List with a search box. Subclasses fill listListView in populateData, narrow it in filter, and
 * give the result of a tapped row in getReturnIntent; the tap returns it with RESULT_OK.
 */
public abstract class PickerActivity extends SignOutableActivity {

    protected Realm realm;
    protected EditText searchEditText;
    protected ListView listListView;

    protected abstract Intent getReturnIntent(int pos);

    protected abstract void populateData();

    protected abstract void filter(String text);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);
        realm = Realm.getDefaultInstance();

        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        listListView = (ListView) findViewById(R.id.list_list_view);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        listListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, getReturnIntent(position));
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        populateData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * A typed code (AddQRDialogFragment) becomes the search text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("code") != null) {
            searchEditText.setText(data.getStringExtra("code"));
        }
    }
}
