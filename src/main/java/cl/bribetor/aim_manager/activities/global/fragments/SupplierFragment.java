/*
 * Shows the supplier and the requester of one stored authorization, with tap actions to call, open
 * an address in a map app, or write an email. onViewCreated looks up every view and creates the
 * FontManager. onStart opens Realm, loads the authorization named in the arguments, fills the
 * text, sets icon glyphs through setFontIcon and attaches click listeners. The listeners hand
 * values to makeCall, showAddressInMaps and sendEmail, which build Android intents. Calling goes
 * through mayCall, which checks or requests the CALL_PHONE runtime permission. onStop closes the
 * Realm opened in onStart.
 */
package cl.bribetor.aim_manager.activities.global.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.Supplier;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import io.realm.Realm;

public class SupplierFragment extends Fragment {

    private Realm realm;
    /**
     * Created in onViewCreated, so setFontIcon only works after the view exists.
     */
    private FontManager fontManager;
    /**
     * Bundle key shared by getInstance and onStart. Both must use the same string or the id is
     * lost on recreation.
     */
    private static final String ARG_AUTHORIZATION_ID = "authorizationId";
    private long authorizationId;

    private TextView nameTextView;
    private TextView identificationTextView;
    private TextView supplierIdentificationTextView;
    private TextView requesterIdentificationLabelTextView;
    private TextView businessActivityTextView;
    private TextView addressTextView;
    private TextView emailTextView;
    private TextView phoneTextView;

    private TextView iconTextView;

    private LinearLayout callLinearLayout;
    private LinearLayout mapLinearLayout;
    private LinearLayout emailLinearLayout;

    private TextView iconCallTextView;
    private TextView iconMapTextView;
    private TextView iconEmailTextView;

    private TextView nameResponsibleTextView;
    private TextView identificationResponsibleTextView;
    private TextView emailResponsibleTextView;
    private TextView phoneResponsibleTextView;

    private LinearLayout callResponsibleLinearLayout;
    private LinearLayout emailResponsibleLinearLayout;

    private TextView responsibleIconTextView;
    private TextView iconResponsibleCallTextView;
    private TextView iconResponsibleEmailTextView;

    /**
     * Used by the framework when it recreates the fragment. The authorization id then comes only
     * from the arguments.
     */
    public SupplierFragment() {
        // Required empty public constructor
    }

    /**
     * The id is stored both in the field and in the arguments, so it survives the fragment being
     * rebuilt.
     */
    public static SupplierFragment getInstance(long authorizationId){
        SupplierFragment fragment = new SupplierFragment();
        fragment.authorizationId = authorizationId;
        Bundle args = new Bundle();
        args.putLong(ARG_AUTHORIZATION_ID, authorizationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_supplier, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before onStart, which uses it for every icon.
        fontManager = new FontManager(getContext());
        nameTextView = (TextView) getActivity().findViewById(R.id.supplier_name);
        identificationTextView = (TextView) getActivity().findViewById(R.id.supplier_identification);
        supplierIdentificationTextView = (TextView) getActivity().findViewById(R.id.supplier_identification_label);
        // An initial value only. onStart replaces it with the supplier's rut when the
        // authorization has a supplier.
        identificationTextView.setText( UserManager.getIdentification( getContext() ) );
        businessActivityTextView = (TextView) getActivity().findViewById(R.id.supplier_business_activity);
        addressTextView = (TextView) getActivity().findViewById(R.id.supplier_address);
        emailTextView = (TextView) getActivity().findViewById(R.id.supplier_email);
        phoneTextView = (TextView) getActivity().findViewById(R.id.supplier_phone);

        iconTextView = (TextView) getActivity().findViewById(R.id.supplier_icon);

        callLinearLayout = (LinearLayout) getActivity().findViewById(R.id.action_call);
        mapLinearLayout = (LinearLayout) getActivity().findViewById(R.id.action_map);
        emailLinearLayout = (LinearLayout) getActivity().findViewById(R.id.action_email);

        iconCallTextView = (TextView) getActivity().findViewById(R.id.icon_call);
        iconMapTextView = (TextView) getActivity().findViewById(R.id.icon_map);
        iconEmailTextView = (TextView) getActivity().findViewById(R.id.icon_email);

        // These view ids are also used by RequesterFragment. Lookups go through the activity's
        // hierarchy, not through the view passed in.
        nameResponsibleTextView = (TextView) getActivity().findViewById(R.id.requester_name);
        identificationResponsibleTextView = (TextView) getActivity().findViewById(R.id.requester_identification);
        requesterIdentificationLabelTextView = (TextView) getActivity().findViewById(R.id.requester_identification_label);
        emailResponsibleTextView = (TextView) getActivity().findViewById(R.id.requester_email);
        phoneResponsibleTextView = (TextView) getActivity().findViewById(R.id.requester_phone);

        callResponsibleLinearLayout = (LinearLayout) getActivity().findViewById(R.id.action_responsible_call);
        emailResponsibleLinearLayout = (LinearLayout) getActivity().findViewById(R.id.action_responsible_email);

        responsibleIconTextView = (TextView) getActivity().findViewById(R.id.responsible_icon);
        iconResponsibleCallTextView = (TextView) getActivity().findViewById(R.id.icon_call_responsible);
        iconResponsibleEmailTextView = (TextView) getActivity().findViewById(R.id.icon_email_responsible);

        // The two label views are changed only when UserManager has an identification; otherwise
        // they keep their layout text.
        if (UserManager.getIdentification( getContext() ) != null) {
            supplierIdentificationTextView.setText(UserManager.getIdentification( getContext() ));
            requesterIdentificationLabelTextView.setText(UserManager.getIdentification( getContext() ));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        realm = Realm.getDefaultInstance();
        if (getArguments() != null) {
            // Falls back to the field value when the key is missing.
            authorizationId = getArguments().getLong(ARG_AUTHORIZATION_ID, authorizationId);
        }
        final Authorization authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();

        // With no matching authorization, no text, icons or listeners are set, so the action rows
        // do nothing when tapped.
        if (authorization != null) {
            final Supplier supplier = authorization.getSupplier();

            // The requester section below is filled even when the authorization has no supplier.
            if (supplier != null) {
                nameTextView.setText(supplier.getName());
                identificationTextView.setText(supplier.getRut());
                businessActivityTextView.setText(supplier.getBusinessActivity());
                addressTextView.setText(supplier.getAddress());
                emailTextView.setText(supplier.getEmail());
                phoneTextView.setText(supplier.getPhone());

                iconTextView.setText(fontManager.getFont("fa_briefcase"));
                iconTextView.setTypeface(fontManager.getTypeface());

                setFontIcon(iconTextView, "fa_user");
                setFontIcon(iconCallTextView, "fa_phone");
                setFontIcon(iconMapTextView, "fa_map_marker");
                setFontIcon(iconEmailTextView, "fa_envelope");

                // The phone, address and email are read from the captured object at tap time, not
                // copied when the listener is attached.
                callLinearLayout.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        makeCall( supplier.getPhone() );
                    }
                });

                mapLinearLayout.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAddressInMaps( supplier.getAddress() );
                    }
                });

                emailLinearLayout.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendEmail( supplier.getEmail() );
                    }
                });
            }

            // The requester's contact details come from the authorization itself, not from the
            // supplier.
            nameResponsibleTextView.setText(authorization.getRequesterName());
            identificationResponsibleTextView.setText(authorization.getRequesterIdentification());
            emailResponsibleTextView.setText(authorization.getRequesterEmail());
            phoneResponsibleTextView.setText(authorization.getRequesterPhone());

            setFontIcon(responsibleIconTextView, "fa_user");
            setFontIcon(iconResponsibleCallTextView, "fa_phone");
            setFontIcon(iconResponsibleEmailTextView, "fa_envelope");

            callResponsibleLinearLayout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeCall( authorization.getRequesterPhone() );
                }
            });

            emailResponsibleLinearLayout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEmail( authorization.getRequesterEmail() );
                }
            });
        }
    }

    /**
     * Sets the glyph text and the icon typeface together; the glyph only renders with that
     * typeface.
     */
    private void setFontIcon(TextView TextView, String fontName){

        TextView.setText(fontManager.getFont(fontName));
        TextView.setTypeface(fontManager.getTypeface());
    }

    /**
     * The recipient goes in EXTRA_EMAIL as a one-element array. The user picks the mail app from a
     * chooser.
     */
    private void sendEmail(String source){
        String[] CC = {source};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:" + source));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, CC);

        emailIntent.setType("text/plain");
        // NEW_TASK lets the chosen app start in its own task.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            Log.d("Finished sending", "d");
        } catch (ActivityNotFoundException ex) {
            // When no app can handle the intent, a snackbar explains why, but only if the fragment
            // still has a view to anchor it.
            if( getView() != null) {
                Snackbar.make(getView(), R.string.no_email_provider , Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Expects a non-null address, because trim() is called on it directly.
     */
    private void showAddressInMaps(String address){

        // A blank address, or one made only of spaces, shows a message instead of opening
        // anything.
        if( address.trim().isEmpty() ){
            if( getView() != null ){
                Snackbar.make(getView(), "No hay una dirección disponible.", Snackbar.LENGTH_LONG).show();
            }
        } else {
            // Checks that some app handles ACTION_VIEW before starting it. If none does, the tap
            // does nothing.
            if ( isIntentAvailable( Intent.ACTION_VIEW ) ){
                // The 0,0 coordinates leave the map app to locate the place from the query. For
                // example, "Av 123" becomes geo:0,0?q=Av 123.
                Uri mGmmIntentUri = Uri.parse("geo:0,0?q=" + address);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, mGmmIntentUri);
                startActivity(mapIntent);
            }
        }
    }

    /**
     * Expects a non-null phone. A blank number shows a message and stops.
     */
    private void makeCall(String phone){

        if( phone.trim().isEmpty() ){
            if( getView() != null ){
                Snackbar.make(getView(), "No hay un numero de teléfono disponible.", Snackbar.LENGTH_LONG).show();
            }
            return;
        }

        // For example, "555 1234" becomes tel:555 1234. ACTION_CALL dials directly rather than
        // opening the dialer, which is why the permission check is needed.
        String uri = "tel:" + phone;
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(uri));

        // When mayCall returns false, this tap starts no call, even if the permission is granted
        // afterwards.
        if( mayCall() ){
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Balances the Realm.getDefaultInstance() in onStart.
        realm.close();
    }

    /**
     * Resolves a bare intent with only the action set. MATCH_DEFAULT_ONLY keeps only activities
     * that accept implicit intents.
     */
    public boolean isIntentAvailable( String action) {
        PackageManager packageManager = getActivity().getPackageManager();
        Intent intent = new Intent( action );
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // True as soon as at least one activity matches.
        return list.size() > 0;
    }

    /**
     * Returns true only when the call can proceed now. In every other branch it starts or offers a
     * permission request and returns false.
     */
    private boolean mayCall(){

        // Before Android 6.0, permissions declared in the manifest are granted at install, so no
        // runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }

        if (getActivity().checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
            return true;
        }

        // When the system asks for an explanation, the request waits behind an indefinite snackbar
        // whose OK button triggers it. Without a view, nothing is shown and nothing is requested.
        if ( shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE) ){
            if( getView() != null ) {
                Snackbar.make(getView(), R.string.sd_call_permission_rationale, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, Constants.REQUEST_CALL);
                            }
                        })
                        .show();
            }

        }
        else {
            // No explanation is due, so the system permission dialog is shown directly, using the
            // REQUEST_CALL request code.
            requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, Constants.REQUEST_CALL);
        }

        return false;
    }
}
