package cl.bribetor.aim_manager.activities.active_tracking.fragments;

import cl.bribetor.aim_manager.models.Contact;
import cl.bribetor.aim_manager.models.active_tracking.Order;

/**
 * Shows the order's shipping contact, laid out as the store tab.
 */
public class ShippingInformationFragment extends StoreInformationFragment {

    public static ShippingInformationFragment getInstance() {
        return new ShippingInformationFragment();
    }

    @Override
    protected Contact contact(Order order) {
        return order.getShippingContact();
    }
}
