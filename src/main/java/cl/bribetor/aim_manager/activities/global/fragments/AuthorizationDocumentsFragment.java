/*
 * Lists the documents of one authorization from the default Realm and opens a tapped one in an
 * external viewer. getInstance stores the id in the arguments, onViewCreated finds the list in the
 * host activity and sets the tap handler, onStart opens Realm, finds the authorization and fills
 * the list, and onStop closes Realm.
 */
package cl.bribetor.aim_manager.activities.global.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.DocumentAdapter;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.authorization.Authorization;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationDocumentsFragment extends Fragment {

    private long authorizationId;
    private Authorization authorization;
    private ListView documentsListView;
    private DocumentAdapter documentAdapter;
    /**
     * Lives from onStart to onStop; authorization belongs to it and is looked up again on each
     * start.
     */
    private Realm realm;

    /**
     * The id is stored in the fragment arguments, and onStart uses it for the Realm lookup.
     */
    public static AuthorizationDocumentsFragment getInstance(long authorizationId){
        AuthorizationDocumentsFragment authorizationDocumentsFragment = new AuthorizationDocumentsFragment();
        authorizationDocumentsFragment.authorizationId = authorizationId;
        Bundle args = new Bundle();
        args.putLong("authorizationId", authorizationId);
        authorizationDocumentsFragment.setArguments(args);
        return authorizationDocumentsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authorization_documents, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Found through the activity, so the host's layout must contain documents_list once this
        // view is created, or the next call fails on null.
        documentsListView = (ListView) getActivity().findViewById(R.id.documents_list);
        documentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Document document = (Document) parent.getItemAtPosition(position);
                // Nothing happens when no app takes ACTION_VIEW; a bad URL or a failed start is
                // only logged.
                if(isIntentAvailable(Intent.ACTION_VIEW)){
                    try{
                        Uri uri = Uri.parse(document.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }catch (Exception e){
                        Log.e("ACTION_VIEW", e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        realm = Realm.getDefaultInstance();
        if (getArguments() != null) {
            // Uses the stored argument and falls back to the field; after the framework recreates
            // the fragment only the argument survives.
            authorizationId = getArguments().getLong("authorizationId", authorizationId);
        }
        // findFirst yields null when no authorization has the id, and loadDocuments then leaves
        // the list without an adapter.
        authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();
        loadDocuments(getActivity().getBaseContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }

    private void loadDocuments(Context context) {
        if(authorization!=null){
            ArrayList<Document> documents = new ArrayList<>();
            // Copies the Realm list into an ArrayList before handing it to the adapter.
            for (Document document : authorization.getDocuments()) {
                documents.add(document);
            }
            documentAdapter = new DocumentAdapter(context, documents);
            documentsListView.setAdapter(documentAdapter);
        }
    }

    /**
     * True when some activity answers the action with no data under MATCH_DEFAULT_ONLY.
     */
    public boolean isIntentAvailable(String action) {
        final PackageManager packageManager = getActivity().getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
