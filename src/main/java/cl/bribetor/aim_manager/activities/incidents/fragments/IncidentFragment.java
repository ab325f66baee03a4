/*
 * Builds the detail screen of one incident as a single scrolling list. generateData turns the
 * incident's fields, cost totals, custom field values and the pictures, documents and comments of
 * its first state into a list of mixed row objects, which InfoAdapter renders. When a row is
 * tapped, the same list is read back by position and the tap is sent, by the row's type, to a rich
 * text viewer, to an external viewer for documents, or to the picture slider. The incident must be
 * set through getInstance before the view is created. generateData must run before the listeners
 * are attached, since it fills the picture paths they send.
 */
package cl.bribetor.aim_manager.activities.incidents.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.PicturesSliderActivity;
import cl.bribetor.aim_manager.activities.incidents.RichTextDetailActivity;
import cl.bribetor.aim_manager.adapters.InfoAdapter;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.TotalValue;
import cl.bribetor.aim_manager.utility.ItemClickSupport;
import cl.bribetor.aim_manager.utility.Utility;

import java.util.ArrayList;

public class IncidentFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();

    private Incident incident;
    private RecyclerView recyclerView;
    /**
     * Rows shown by the list, in display order. Entries are of mixed types (InfoAdapter row
     * classes, Document and Comment), so the click handler tells them apart with instanceof.
     */
    private ArrayList attributes;

    /**
     * Image locations of the first state's pictures, using the thumbnail when present and the URL
     * otherwise. It is rebuilt on each generateData call and sent whole to the slider.
     */
    private ArrayList<String> picturesPaths;

    /**
     * Keeps the incident in a plain field rather than in fragment arguments. A fragment built any
     * other way, such as by the framework's no-argument constructor on restore, has a null
     * incident, and onCreateView then closes the host activity.
     */
    public static IncidentFragment getInstance(Incident incident) {
        IncidentFragment fragment = new IncidentFragment();
        fragment.incident = incident;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");

        View view = inflater.inflate(R.layout.incident_fragment, container, false);

        recyclerView = view.findViewById(R.id.fragment_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size lets the list skip re-measuring itself when the adapter's content changes.
        recyclerView.setHasFixedSize(true);

        // Without an incident there is nothing to show, so the host activity is finished and the
        // view is still returned, with no adapter or listeners.
        if(incident == null) {
            getActivity().finish();
        } else {

                //rellena el ArrayList con los atributos del incidente
                generateData();

                // The adapter gets the same list that the click handler indexes by position,
                // tinted with the incident color.
                InfoAdapter adapter = new InfoAdapter(getActivity().getBaseContext(), this.attributes, ContextCompat.getColor(getActivity().getBaseContext(), R.color.incidentColor));
                recyclerView.setAdapter(adapter);

                // Any picture tap opens the slider with every collected path; the tapped picture
                // itself is not passed.
                adapter.setOnPictureClickListener(new InfoAdapter.OnPictureClickListener() {
                    @Override
                    public void onClickListener(Picture picture) {
                        Intent intent = new Intent(getActivity(), PicturesSliderActivity.class);
                        intent.putExtra("picturesPaths",picturesPaths);
                        startActivity(intent);
                    }
                });    

            // A tap is matched to its row by looking the position up in attributes, then handled
            // by the row's type. Rows of other types, such as titles, labels, galleries and plain
            // attributes, do nothing.
            ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                    Object object = attributes.get(position);

                    if(object instanceof InfoAdapter.AttributeDescription) {

                        InfoAdapter.AttributeDescription attributeDescription = (InfoAdapter.AttributeDescription)object;
                        // Only the description row opens the viewer. Custom field values are also
                        // AttributeDescription rows, but their keys are field titles, so they
                        // match only if a title equals the description label.
                        if(attributeDescription.getKey() != null && attributeDescription.getKey().equals(getString(R.string.incident_description))) {

                            // generateData never adds an empty description as a row, but this
                            // check also keeps the viewer from opening with no text.
                            if (incident != null && incident.getDescription() != null && !incident.getDescription().equals("")) {

                                Intent i = new Intent(getContext(), RichTextDetailActivity.class);
                                i.putExtra("richTextContent",incident.getDescription());
                                i.putExtra("activityTitle", getString(R.string.description_title));
                                startActivity(i);

                            }
                        }
                    }

                    if(object instanceof Document) {

                        //Si existe una aplicación que pueda abrir el documento
                        if(Utility.isIntentAvailable(getActivity(), Intent.ACTION_VIEW)) {
                            try{
                                Document doc = (Document) object;
                                Uri uri = Uri.parse(doc.getUrl());
                                Intent pdfIntent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(pdfIntent);
                            } catch(Exception e) {
                                Log.e("ACTION_VIEW", e.toString());
                            }

                        }
                    }

                    if(object instanceof  Comment) {

                        Comment comment = (Comment) object;

                        if(comment != null) {

                            // Comments open in the same rich text viewer as the description, under
                            // the commentary title.
                            Intent intent = new Intent(getContext(), RichTextDetailActivity.class);
                            intent.putExtra("richTextContent",comment.getBody());
                            intent.putExtra("activityTitle", getString(R.string.commentary_title));
                            startActivity(intent);

                        }

                    }

                }
            });
        }

        return view;
    }

    /**
     * Rebuilds attributes and picturesPaths from the incident. Text fields are added only when
     * they are non-null and non-empty, but the occurrence date row is always added. Custom field
     * values of the state, pictures, documents and comments come from the first entry of the
     * incident's state list, not from the state matched by id below.
     */
    private void generateData() {
        //El orden define como se muestran en la vista

        this.attributes = new ArrayList();

        if (incident.getIncidentInterfaceName() != null && !incident.getIncidentInterfaceName().equals("")) {
            this.attributes.add(new InfoAdapter.AttributeLines(getString(R.string.incident_interface), incident.getIncidentInterfaceName()));
        }

        if (incident.getIncidentCategoryName() != null && !incident.getIncidentCategoryName().equals("")) {
            this.attributes.add(new InfoAdapter.AttributeLines(getString(R.string.incident_category_name), incident.getIncidentCategoryName()));
        }

        if (incident.getName() != null && !incident.getName().equals("")) {
            this.attributes.add(new InfoAdapter.AttributeCustom1(getString(R.string.incident_name), incident.getName()));
        }

        if (incident.getInfrastructureName() != null && !incident.getInfrastructureName().equals("")) {
            this.attributes.add(new InfoAdapter.AttributeCustom1(getString(R.string.incident_infrastructure), incident.getInfrastructureName()));
        }

        // Finds the state whose id equals the incident's current state id; findFirst gives null
        // when none matches. In that case no state row is shown, and the same happens when the
        // matched state has no interface to take an icon from.
        IncidentState incidentS = incident.getIncidentStates().where().equalTo("id", incident.getCurrentStateId()).findFirst();

        if (incidentS != null) {

            if(incidentS.getStateInterface() != null) {

                this.attributes.add(new InfoAdapter.AttributeCustom2(getString(R.string.incident_current_state_name), incident.getCurrentStateName(), incidentS.getStateInterface().getIconName()));

            }

        }

        if (incident.getIncidentPriorityName() != null && !incident.getIncidentPriorityName().equals("")) {
            this.attributes.add(new InfoAdapter.AttributeFAColumns("fa_arrow_circle_o_up",getString(R.string.incident_priority),incident.getIncidentPriorityName()));
        }

        // Added without a check, so the date row appears even when the value is null or empty.
        this.attributes.add(new InfoAdapter.AttributeFAColumns("fa_calendar",getString(R.string.incident_occurrence_date),incident.getOccurrenceDate()));

        if (incident.getMapName() != null && !incident.getMapName().equals("")) {
            this.attributes.add(new InfoAdapter.AttributeFAColumns("fa_map_marker",getString(R.string.incident_map),incident.getMapName()));
        }

        if (incident.getLocation() != null && !incident.getLocation().equals("")) {
            this.attributes.add(new InfoAdapter.AttributeFAColumns("fa_location_arrow",getString(R.string.incident_location),incident.getLocation()));
        }

        /** CAPA */
        if (incident.getLayerName() != null && !incident.getLayerName().equals("")) {
            this.attributes.add(new InfoAdapter.AttributeFAColumns("fa_map_marker",getString(R.string.incident_position),incident.getLayerName()));
        }

        if (incident.getCreatedBy() != null && !incident.getCreatedBy().equals("")) {
            this.attributes.add(new InfoAdapter.AttributeFAColumns("fa_user",getString(R.string.incident_reporter_name),incident.getCreatedBy()));
        }

        if (incident.getDescription() != null && !incident.getDescription().equals("")) {
            this.attributes.add(new InfoAdapter.AttributeDescription(getString(R.string.incident_description), incident.getDescription()));
        }

        // Joins the cost values with " - ", leaving the separator off after the entry equal to the
        // last one. Values 10, 20 and 30 give "10 - 20 - 30", and a single value gives just that
        // value.
        if(incident.getCurrentTotalCosts() != null && incident.getCurrentTotalCosts().size() > 0) {
            StringBuilder text = new StringBuilder();
            TotalValue total = incident.getCurrentTotalCosts().get((incident.getCurrentTotalCosts().size()-1));

            for(TotalValue each : incident.getCurrentTotalCosts()) {
                text.append(each.getValue());
                if(!total.equals(each)) {
                    text.append(" - ");
                }
            }
            this.attributes.add(new InfoAdapter.AttributeFAColumns("fa_usd","Costos",text.toString()));
        }

        /**
         * Campos personalizados del incidente
         */
        if( incident.getCustomFieldValues() != null && !incident.getCustomFieldValues().isEmpty()) {

            // The title is added whenever at least one custom field value exists. Entries without
            // a field definition are skipped, so the title can appear with no rows under it.
            attributes.add(new InfoAdapter.TitleAttribute("Información adicional del incidente:"));

            for(CustomFieldValue each : incident.getCustomFieldValues()) {

                if(each.getCustomField() != null) {
                    attributes.add(new InfoAdapter.AttributeDescription(each.getCustomField().getFieldTitle(), each.getValue()));
                }
            }
        }

        // Same grouping for the first state's own custom field values, shown only when the state
        // list and that state's value list are both non-empty.
        if( incident.getIncidentStates() != null && !incident.getIncidentStates().isEmpty() && !incident.getIncidentStates().first().getCustomFieldValues().isEmpty()) {

            attributes.add(new InfoAdapter.TitleAttribute("Información adicional del estado actual:"));

            for(CustomFieldValue each : incident.getIncidentStates().first().getCustomFieldValues()) {

                if(each.getCustomField() != null) {
                    attributes.add(new InfoAdapter.AttributeDescription(each.getCustomField().getFieldTitle(), each.getValue()));
                }

            }
        }

        // PICTURES DOCUMENTS and COMMENTS
        ArrayList<Picture> pictures = new ArrayList<>();

        // Reset on every call so that repeated calls do not pile up paths.
        picturesPaths = new ArrayList<>();
        ArrayList<Document> documents = new ArrayList<>();
        ArrayList<Comment> comments = new ArrayList<>();

        if(incident.getIncidentStates() != null && !incident.getIncidentStates().isEmpty()) {
            IncidentState incidentState = incident.getIncidentStates().first();

            if(incidentState.getPictures() != null) {

                pictures.addAll(incidentState.getPictures());

                // A picture with neither a thumbnail nor a URL stays in the gallery but gets no
                // path, so the path list can be shorter than the picture list.
                for(Picture each : incidentState.getPictures()) {
                    if (each.getThumbnail() != null) {
                        picturesPaths.add(each.getThumbnail());
                    } else if (each.getUrl() != null) {
                        picturesPaths.add(each.getUrl());
                    }
                }
            }

            if(incidentState.getDocuments() != null) {
                documents.addAll(incidentState.getDocuments());
            }

            if(incidentState.getComments() != null) {
                comments.addAll(incidentState.getComments());
            }

        }

        // All pictures share one gallery row. Documents and comments each get a label row followed
        // by one row per item, which lets the click handler recognise them by type.
        if(pictures.size() > 0) {
           this.attributes.add( new InfoAdapter.PicturesGallery(pictures));
        }

        if(documents.size() > 0) {
            this.attributes.add(new InfoAdapter.Label(R.drawable.documents,getString(R.string.incident_documents)));
            this.attributes.addAll(documents);
        }

        if(comments.size() > 0) {
            this.attributes.add(new InfoAdapter.Label(R.drawable.comments,getString(R.string.incident_comments)));
            this.attributes.addAll(comments);
        }

    }

}
