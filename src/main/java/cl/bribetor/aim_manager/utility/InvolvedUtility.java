package cl.bribetor.aim_manager.utility;

import cl.bribetor.aim_manager.models.Involved;

public class InvolvedUtility {

    public static String displayName(Involved involved) {
        // Attempt to display the name or contact from this involved in the following way
        // return first not null && not empty field found in incident_involved
        // First name
        if (involved.getName() != null && !involved.getName().equals("")) {
            return involved.getName();
        }
        // Then Rut
        if (involved.getRut() != null && !involved.getRut().equals("")) {
            return involved.getRut();
        }
        // Then Email
        if (involved.getEmail() != null && !involved.getEmail().equals("")) {
            return involved.getEmail();
        }
        // Then Phone
        if (involved.getPhone() != null && !involved.getPhone().equals("")) {
            return involved.getPhone();
        }
        // Then Address
        if (involved.getAddress() != null && !involved.getAddress().equals("")) {
            return involved.getAddress();
        }
        // Then Birthdate
        if (involved.getBirthdate() != null && !involved.getBirthdate().equals("")) {
            return involved.getBirthdate();
        }
        // Empty involved 
        return involved.getRut();
    }
}
