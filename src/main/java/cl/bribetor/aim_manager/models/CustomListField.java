/*
 * Describes a list field that offers selector options and tracks which of them are chosen, stored
 * in Realm and read from JSON. The offered options come from the options_for_selector key.
 * optionsSelected has no JSON key and is changed through addOptionSelected and
 * removeOptionSelected.
 */
package cl.bribetor.aim_manager.models;

import cl.bribetor.aim_manager.models.checklist.RealmString;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CustomListField extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    @SerializedName("list_name")
    private String listName;
    @SerializedName("list_type")
    private int listType;
    @SerializedName("options_for_selector")
    private RealmList<RealmString> optionsForSelector;
    private RealmList<RealmString> optionsSelected;
    private int required;

    public CustomListField() {
        // Both lists start empty, so the add, remove and getValue calls work before any setter
        // runs.
        this.optionsForSelector = new RealmList<>();
        this.optionsSelected = new RealmList<>();
    }

    //REGION GETTER / SETTER

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public RealmList<RealmString> getOptionsForSelector() {
        return optionsForSelector;
    }

    public void setOptionsForSelector(RealmList<RealmString> optionsForSelector) {
        this.optionsForSelector = optionsForSelector;
    }

    public int getRequired() {
        return required;
    }

    public Boolean isRequired() {
        // Only a value of exactly 1 counts as required.
        return getRequired() == 1;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public RealmList<RealmString> getOptionsSelected() {
        return optionsSelected;
    }

    public void setOptionsSelected(RealmList<RealmString> optionsSelected) {
        this.optionsSelected = optionsSelected;
    }

    public void addOptionSelected(RealmString option) {
        // Skips the add when contains already finds the option, so the list holds no duplicate by
        // that test.
        if (!this.getOptionsSelected().contains(option)) {
            this.getOptionsSelected().add(option);
        }
    }

    public void removeOptionSelected(RealmString option) {
        // List.remove(Object) drops the first match and does nothing when the option is absent.
        this.getOptionsSelected().remove(option);
    }

    @Override
    public String toString() {
        // Leaves out listType, required and the offered options.
        return "CustomListField{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", listName='" + listName + '\'' +
                ", optionsSelected=" + optionsSelected +
                '}';
    }

    /**
     * Returns true only when no option is selected, and a single chosen option makes it false.
     */
    public boolean getValue() {
        if (this.getOptionsSelected().isEmpty())
            return true;

        return false;
    }
}
