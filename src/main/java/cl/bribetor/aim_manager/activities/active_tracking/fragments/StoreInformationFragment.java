/*
 * Fills a contact card for an order. onCreateView inflates the layout, keeps the four text views
 * and calls bind if the inherited order field is already set. bind() then refreshes those views
 * for each order it receives. Which contact is shown comes from contact(Order), which a subclass
 * can override to pick a different one.
 */
package cl.bribetor.aim_manager.activities.active_tracking.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Contact;
import cl.bribetor.aim_manager.models.active_tracking.Order;

/**
 * Shows the order's store contact: name, address, phone and e-mail.
 */
public class StoreInformationFragment extends OrderFragment {
    private TextView nameTextView;
    private TextView addressTextView;
    private TextView phoneTextView;
    private TextView emailTextView;

    public static StoreInformationFragment getInstance() {
        return new StoreInformationFragment();
    }

    /**
     * The contact this tab shows.
     */
    protected Contact contact(Order order) {
        return order.getStoreContact();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_contact, container, false);

        setupContainers(view);

        this.nameTextView = view.findViewById(R.id.contact_name);
        this.addressTextView = view.findViewById(R.id.contact_address);
        this.phoneTextView = view.findViewById(R.id.contact_phone);
        this.emailTextView = view.findViewById(R.id.contact_email);

        if (order != null) {
            bind(order);
        }

        return view;
    }

    @Override
    public void bind(Order order) {
        super.bind(order);

        // bind can arrive before the views exist; then only super.bind runs, and onCreateView
        // binds later if the order field is set by then.
        if (nameTextView == null) {
            return;
        }

        Contact contact = contact(order);
        // With no contact, the name shows the no-info text and the other fields are blanked, so
        // values from an earlier order are not left behind.
        if (contact == null) {
            nameTextView.setText(R.string.tracking_contact_no_info);
            addressTextView.setText("");
            phoneTextView.setText("");
            emailTextView.setText("");
        } else {
            nameTextView.setText(contact.getName());
            addressTextView.setText(contact.getAddress());
            phoneTextView.setText(contact.getPhone());
            emailTextView.setText(contact.getEmail());
        }
    }
}
