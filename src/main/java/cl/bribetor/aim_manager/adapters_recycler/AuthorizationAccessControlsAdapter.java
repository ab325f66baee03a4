/*
 * Lists access-control records in a RecyclerView, one row per record. Each row shows a check icon,
 * the access date and time, the leave time if any, and the observations followed by custom field
 * values. The adapter passes each row's record and its context to the holder's bind, which does
 * all the formatting. getCollection exposes the same list the rows are read from. Timestamps are
 * parsed with one pattern that carries a numeric zone offset and are shown in the device's default
 * time zone.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.authorization.AccessControl;
import cl.bribetor.aim_manager.utility.FontManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import java8.util.Optional;

/**
 * The type Authorization access controls adapter.
 */
public class AuthorizationAccessControlsAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's list, kept by reference.
     */
    private ArrayList<AccessControl> accessControls = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Instantiates a new Authorization access controls adapter.
     *
     * @param context        the context
     * @param accessControls the access controls
     */
    public AuthorizationAccessControlsAdapter(Context context, ArrayList<AccessControl> accessControls) {
        this.mContext = context;
        this.accessControls = accessControls;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Get collection array list.
     *
     * @return the array list
     */
    public ArrayList<AccessControl> getCollection() {
        // Returns the live list, so edits made through it change what the rows show once the
        // adapter is notified.
        return this.accessControls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mInflater.inflate(R.layout.listitem_authorization_access, parent, false);
        AccessControlViewHolder holder = new AccessControlViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates AccessControlViewHolder.
        AccessControlViewHolder infoTabHolder = (AccessControlViewHolder) holder;
        AccessControl accessControl = accessControls.get(position);
        infoTabHolder.bind(mContext, accessControl);

    }

    @Override
    public int getItemCount() {
        return accessControls.size();
    }


    private static class AccessControlViewHolder extends RecyclerView.ViewHolder {

        private FontManager fontManager;
        private TextView accessIconTextView;
        private TextView accessDateTextView;
        private TextView accessTimeTextView;
        private TextView textViewLeftTime;
        private TextView accessObservationsTextView;

        AccessControlViewHolder(View view) {
            super(view);

            accessIconTextView = view.findViewById(R.id.textViewAccessIcon);
            accessDateTextView = view.findViewById(R.id.textViewAccessDate);
            accessTimeTextView = view.findViewById(R.id.textViewAccessTime);
            textViewLeftTime = view.findViewById(R.id.textViewLeftTime);
            accessObservationsTextView = view.findViewById(R.id.textViewAccessObservations);
        }

        public void bind(Context context, AccessControl accessControl) {

            fontManager = new FontManager(context);

            // The icon is a check glyph for every record, whatever its content.
            accessIconTextView.setText(fontManager.getFont("fa_check"));
            accessIconTextView.setTypeface(fontManager.getTypeface());


            String accessDate = "", accessTime = "";
            SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            SimpleDateFormat shortDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat shortTimeFormatter = new SimpleDateFormat("HH:mm", Locale.US);

            // The date and the time come from two separate parses of accessAt. Each one falls back
            // on its own to an empty string when parsing fails.
            try {
                accessDate = shortDateFormatter.format(dateTimeFormatter.parse(accessControl.getAccessAt()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                accessTime = shortTimeFormatter.format(dateTimeFormatter.parse(accessControl.getAccessAt()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Cleared first so a recycled row without a leave time does not show the previous
            // record's value. A null or unparsable leftAt leaves it empty.
            textViewLeftTime.setText("");
            try {
                if (accessControl.getLeftAt() != null) {
                    String leftTime = shortTimeFormatter.format(dateTimeFormatter.parse(accessControl.getLeftAt()));
                    textViewLeftTime.setText(leftTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            accessDateTextView.setText(accessDate);
            accessTimeTextView.setText(accessTime);

            // Missing or empty observations clear the text. The custom fields below depend on this
            // text being empty or holding just the observations.
            if (accessControl.getObservations() != null && accessControl.getObservations().length() > 0) {
                accessObservationsTextView.setText(accessControl.getObservations());
            } else {
                accessObservationsTextView.setText("");
            }

            // getCustomFieldValues must not return null. Each value with a non-null custom field
            // appends a bracketed title and value to the text read back from the view. For
            // example, observations Late with fields Gate 3 then Shift Night gives Late [Gate: 3]
            // [Shift: Night], and with no observations the text starts at [Gate: 3].
            for (CustomFieldValue customFieldValue : accessControl.getCustomFieldValues()) {
                Optional.ofNullable(customFieldValue).
                        map(CustomFieldValue::getCustomField).
                        map(cf -> {
                            // A separating space is added only when text is already present, so
                            // the result never starts with a space.
                            if (accessObservationsTextView.getText().toString().length() > 0) {
                                return String.format("%s [%s: %s]", accessObservationsTextView.getText().toString(), cf.getFieldTitle(), customFieldValue.getValue());
                            } else {
                                return String.format("[%s: %s]", cf.getFieldTitle(), customFieldValue.getValue());
                            }
                        }).ifPresent(valueStr -> accessObservationsTextView.setText(valueStr));
            }
        }

    }
}
