/*
 * Shows the documents attached to one incident state as a list that always ends with an "add"
 * placeholder row. The state is loaded from Realm using the id passed in the launching intent. Its
 * documents are copied into a plain list and the placeholder is appended after them. Tapping the
 * placeholder opens a document picker dialog. A successful result with the add-document request
 * code inserts a new document just before the placeholder. The Realm instance opened in onCreate
 * is closed in onDestroy.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.DocumentAdapter;
import cl.bribetor.aim_manager.fragments.DocumentPickerFragment;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.TitleUtility;

import com.ice.restring.Restring;

import io.realm.Realm;

import java.util.ArrayList;

public class DocumentsActivity extends AppCompatActivity {

    private Realm realm;

    private ListView documentsListView;

    private IncidentState incidentState;

    /**
     * Holds the state's documents followed by the placeholder. The adapter reads this same list,
     * so any change to it must be followed by notifyDataSetChanged.
     */
    private ArrayList<Document> documents;

    private DocumentAdapter documentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SpannableString customTitle = TitleUtility.getSpannableString(this, getString(R.string.documents_title), 9 );

        TextView title = findViewById(R.id.app_bar_title);
        title.setText(customTitle);

        realm = Realm.getDefaultInstance();

        documentsListView = findViewById(R.id.documents_list);

        // The caller must supply this id, because incidentState is used below without a null
        // check.
        long incidentStateId = getIntent().getLongExtra("incidentStateId", 0);

        incidentState = realm.where(IncidentState.class).equalTo("id", incidentStateId).findFirst();

        // A plain list is used so that a placeholder that is not stored in Realm can be appended
        // without writing to the database.
        documents = new ArrayList<>();

        for (Document document : incidentState.getDocuments()) {
            documents.add(document);
        }

        // The placeholder must stay last, because onActivityResult inserts new items at size() -
        // 1.
        Document addNewItem = new Document();
        addNewItem.setIsAddItem(true);
        documents.add(addNewItem);

        // Create the adapter
        documentAdapter = new DocumentAdapter(getBaseContext(), documents);

        // Assign adapter to ListView
        documentsListView.setAdapter(documentAdapter);

        documentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Document documentItem = (Document) parent.getItemAtPosition(position);

                // Only the placeholder reacts to a tap; tapping a real document does nothing.
                if (documentItem.isAddItem()) {
                    FragmentManager fm = getSupportFragmentManager();
                    DocumentPickerFragment documentPickerFragment = new DocumentPickerFragment();
                    documentPickerFragment.setStyle(0, R.style.DialogTitled);

                    // Calling setTargetFragment with `null` resets the target
                    documentPickerFragment.setTargetFragment(null, Constants.ADD_DOCUMENT_DIALOG_CODE);
                    // Pass the incident state to the document picker fragment
                    documentPickerFragment.incidentStateId = incidentState.getId();
                    documentPickerFragment.show(fm, "AddDocumentDialogFragment");
                }
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so that string resources are resolved through Restring.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        // Closes the screen directly, after the superclass has handled up navigation.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        realm.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch has only a default branch, so every request code is passed to super before
        // the code below runs.
        switch (requestCode) {
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

        dismissKeyBoard();

        if (resultCode == RESULT_OK) {
            // A RESULT_OK reply is expected to carry a data Intent with the document_name and
            // document_path extras.
            Bundle bundle = data.getExtras();

            switch (requestCode) {
                case Constants.ADD_DOCUMENT_DIALOG_CODE:
                    Document item = new Document();
                    item.setName(bundle.getString("document_name"));
                    item.setPath(bundle.getString("document_path"));
                    // This keeps the placeholder last. For example, with two documents plus the
                    // placeholder (size 3), the new item goes to index 2 and the placeholder moves
                    // to index 3. The item is only added to the in-memory list here.
                    documents.add(documents.size() - 1, item);
                    documentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Hides the soft keyboard for whichever view holds focus, and does nothing when no view is
     * focused.
     */
    private void dismissKeyBoard() {
        View view = DocumentsActivity.this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
