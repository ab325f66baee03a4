/*
 * Shows the requester and supplier comments and the attached documents of one authorization read
 * from the default Realm. getInstance puts the id in the arguments. onViewCreated finds the views
 * in the host activity and sends document taps to an external viewer. onStart opens Realm, looks
 * the authorization up and fills the texts and the list, and onStop closes Realm, so the views
 * must exist before onStart and the Realm object is used only until onStop.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.DocumentAdapter;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.utility.FontManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationCommentsFragment extends Fragment {

    private long authorizationId;
    private Authorization authorization;
    private TextView requesterCommentsTextView;
    private TextView supplierCommentsTextView;
    private ListView documentsListView;
    private ViewGroup emptyView;
    private DocumentAdapter documentAdapter;
    /**
     * Opened in onStart and closed in onStop; authorization is a managed object of this instance,
     * so it must not be read after onStop.
     */
    private Realm realm;
    private FontManager fontManager;
    private TextView iconEmptyView;

    /**
     * The id is stored in a field and in the arguments, and onStart uses it for the Realm lookup.
     */
    public static AuthorizationCommentsFragment getInstance(long authorizationId){
        AuthorizationCommentsFragment authorizationCommentsFragment = new AuthorizationCommentsFragment();
        authorizationCommentsFragment.authorizationId = authorizationId;
        Bundle args = new Bundle();
        args.putLong("authorizationId", authorizationId);
        authorizationCommentsFragment.setArguments(args);
        return authorizationCommentsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authorization_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fontManager = new FontManager(getContext());
        // Views are looked up in the whole activity through getActivity(), not in the view passed
        // in.
        requesterCommentsTextView = (TextView) getActivity().findViewById(R.id.authorization_requester_comments);
        supplierCommentsTextView = (TextView) getActivity().findViewById(R.id.authorization_supplier_comments);
        documentsListView = (ListView) getActivity().findViewById(R.id.documents_list);
        documentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Document document = (Document) parent.getItemAtPosition(position);
                // With no app for ACTION_VIEW the tap is ignored; a bad URL or a failed start is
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

        emptyView = (ViewGroup) getActivity().findViewById(R.id.empty_view);
        iconEmptyView = (TextView) getActivity().findViewById(R.id.icone_empty_view);
    }

    @Override
    public void onStart() {
        super.onStart();
        realm = Realm.getDefaultInstance();
        if(getArguments()!=null){
            // The stored argument wins and the field is the fallback when the key is absent;
            // arguments are kept when the framework recreates the fragment, while the field starts
            // again at 0.
            authorizationId = getArguments().getLong("authorizationId", authorizationId);
        }
        authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();
        if(authorization!=null){
            // A null or empty comment is shown as "Sin comentarios" instead; if no authorization
            // has the id, both texts keep what the layout gives them.
            requesterCommentsTextView.setText(authorization.getRequesterComments()!=null && !authorization.getRequesterComments().equals("") ? authorization.getRequesterComments() : "Sin comentarios");
            supplierCommentsTextView.setText(authorization.getSupplierComments() != null && !authorization.getSupplierComments().equals("") ? authorization.getSupplierComments() : "Sin comentarios");
        }
        loadDocuments(getActivity().getBaseContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }

    private void loadDocuments(Context context) {
        if(authorization!=null){
            // The documents are copied into a plain ArrayList for the adapter; with no
            // authorization the list gets no adapter at all.
            ArrayList<Document> documents = new ArrayList<>();
            for (Document document : authorization.getDocuments()) {
                documents.add(document);
            }

            documentAdapter = new DocumentAdapter(context, documents);
            documentsListView.setAdapter(documentAdapter);
            // The list shows emptyView in its place when the adapter has no items, and that view's
            // icon text is set from the "fa_ban" key.
            documentsListView.setEmptyView(emptyView);

            setFontIcon(iconEmptyView, "fa_ban");
        }
    }

    /**
     * True when at least one activity handles the bare action under MATCH_DEFAULT_ONLY; the
     * document's URL plays no part in the check.
     */
    public boolean isIntentAvailable(String action) {
        final PackageManager packageManager = getActivity().getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * The text comes from fontManager.getFont for the given key and is drawn in fontManager's
     * typeface, so both are set together for the icon to render.
     */
    private void setFontIcon(TextView view, String font) {
        view.setText(fontManager.getFont(font));
        view.setTypeface(fontManager.getTypeface());
    }
}
