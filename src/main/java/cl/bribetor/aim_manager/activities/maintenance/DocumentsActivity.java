package cl.bribetor.aim_manager.activities.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.activities.maintenance.fragments.DocumentPickerFragment;
import cl.bribetor.aim_manager.adapters.DocumentAdapter;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.utility.Constants;

import java.util.ArrayList;

/**
 * Shows the documents passed in "documents", with a trailing row that adds one through
 * DocumentPickerFragment. It returns only the documents added here ("documents").
 */
public class DocumentsActivity extends SignOutableActivity {

    private ArrayList<Document> documents;
    private final ArrayList<Document> newDocuments = new ArrayList<>();
    private DocumentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        setToolbar(getString(R.string.infrastructure_documents), 7);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        documents = new ArrayList<>();
        ArrayList<Document> given = (ArrayList<Document>) getIntent().getSerializableExtra("documents");
        if (given != null)
            documents.addAll(given);
        Document addItem = new Document();
        addItem.setIsAddItem(true);
        documents.add(addItem);

        adapter = new DocumentAdapter(getBaseContext(), documents);
        ListView listView = findViewById(R.id.documents_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (((Document) parent.getItemAtPosition(position)).isAddItem()) {
                DocumentPickerFragment fragment = new DocumentPickerFragment();
                fragment.setStyle(0, R.style.DialogTitled);
                fragment.setTargetFragment(null, Constants.ADD_DOCUMENT_DIALOG_CODE);
                fragment.show(getSupportFragmentManager(), "AddDocumentDialogFragment");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.ADD_DOCUMENT_DIALOG_CODE && resultCode == RESULT_OK) {
            Document document = (Document) data.getSerializableExtra("document");
            documents.add(documents.size() - 1, document);
            newDocuments.add(document);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        setResult();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    private void setResult() {
        if (newDocuments.size() > 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("documents", newDocuments);
            setResult(Activity.RESULT_OK, returnIntent);
        }
    }
}
