/*
 * Shows one recorded checklist step read-only: the interface icon and name, the section and step
 * names, the question, the chosen grade option, the grade or a skipped mark, comments, pictures
 * and documents. All ids arrive as intent extras, and every record is read from Realm once in
 * onCreate before the views are filled in a single pass. The Realm instance stays open until
 * onDestroy because the records read from it are used by the views and the click listener. Tapping
 * any picture opens a slider that receives the full list of picture path strings.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.PicturesSliderActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.DocumentAdapter;
import cl.bribetor.aim_manager.adapters.PictureAdapter;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepInterface;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.Utility;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;

public class ChecklistStepActivity extends SignOutableActivity {

    private ImageView interfaceIconImageView;
    private TextView interfaceNameTextView;
    private TextView sectionInterfaceNameTextView;
    private TextView stepInterfaceName;
    private TextView question;
    private TextView gradeName;
    private TextView gradeValue;
    private TextView comments;
    private ListView picturesListView;
    private ListView documentsListView;
    private LinearLayout commentsContainer;
    private LinearLayout picturesContainer;
    private LinearLayout documentsContainer;

    private Realm realm;
    private Checklist checklist;
    private ChecklistInterface checklistInterface;
    private ChecklistSectionInterface checklistSectionInterface;
    private ChecklistStepInterface checklistStepInterface;
    private ChecklistStep checklistStep;

    private long checklistId;
    private long checklistSectionInterfaceId;
    private long checklistStepInterfaceId;
    private long checklistStepId;
    private ProgressBar loadingProgresBar;
    private ArrayList<String> picturesPaths;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_step);

        // Missing extras become 0; the lookups below use their results without null checks, so
        // each id must match a stored record.
        checklistId = getIntent().getLongExtra("checklistId", 0);
        checklistSectionInterfaceId = getIntent().getLongExtra("checklistSectionInterfaceId", 0);
        checklistStepInterfaceId = getIntent().getLongExtra("checklistStepInterfaceId", 0);
        checklistStepId = getIntent().getLongExtra("checklistStepId", 0);

        setToolbar(getString(R.string.checklist_step_title), 8);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = Realm.getDefaultInstance();

        checklist = realm.where(Checklist.class).equalTo("id", checklistId).findFirst();
        // The interface is found through the checklist's own interface id, since no interface id
        // is passed in the intent.
        checklistInterface = realm.where(ChecklistInterface.class).equalTo("id", checklist.getChecklistInterfaceId()).findFirst();
        checklistSectionInterface = realm.where(ChecklistSectionInterface.class).equalTo("id", checklistSectionInterfaceId).findFirst();
        checklistStepInterface = realm.where(ChecklistStepInterface.class).equalTo("id", checklistStepInterfaceId).findFirst();
        checklistStep = realm.where(ChecklistStep.class).equalTo("id", checklistStepId).findFirst();

        loadingProgresBar = findViewById(R.id.loading_progress);
        interfaceIconImageView = findViewById(R.id.checklist_interface_icon);
        interfaceNameTextView = findViewById(R.id.checklist_interface_name);
        sectionInterfaceNameTextView = findViewById(R.id.checklist_section_interface_name);
        stepInterfaceName = findViewById(R.id.checklist_step_interface_name);
        question = findViewById(R.id.checklist_step_interface_description);
        gradeName = findViewById(R.id.checklist_step_grade_name);
        gradeValue = findViewById(R.id.checklist_step_grade_value);
        comments = findViewById(R.id.checklist_step_comments);
        picturesListView = findViewById(R.id.pictures_list);
        documentsListView = findViewById(R.id.documents_list);
        commentsContainer = findViewById(R.id.comments_container);
        picturesContainer = findViewById(R.id.pictures_container);
        documentsContainer = findViewById(R.id.documents_container);

        // The icon loads asynchronously; the progress bar is hidden only on success, so after a
        // failed load it stays visible.
        Picasso.with(getBaseContext()).load(checklistInterface.getIcon()).into(interfaceIconImageView, new Callback() {
            @Override
            public void onSuccess() {
                loadingProgresBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
            }
        });
        interfaceNameTextView.setText(checklistInterface.getName());
        sectionInterfaceNameTextView.setText(checklistSectionInterface.getName());
        stepInterfaceName.setText(checklistStepInterface.getName());
        if(checklistStep.getChecklistGradeOptionId() != null) {
            // The option is searched only among this step interface's grade options.
            ChecklistGradeOption gradeOption = checklistStepInterface.getChecklistGradeOptions().where().equalTo("id", Integer.valueOf(checklistStep.getChecklistGradeOptionId())).findFirst();
            // When no option matches, the name view is still made visible and keeps its layout
            // text.
            if (gradeOption != null)
                gradeName.setText(gradeOption.getName());
            gradeName.setVisibility(View.VISIBLE);
        }else{
            gradeName.setVisibility(View.GONE);
        }
        question.setText(checklistStepInterface.getDescription());

        // A skipped step shows the skipped label in place of any grade; a step that is not skipped
        // and has no grade leaves the value view as the layout defines it.
        if(checklistStep.isSkipped()){
            gradeValue.setText(getString(R.string.skip_checklist_step));
            gradeValue.setTextColor(getBaseContext().getResources().getColor(R.color.checklist_step_skipped));
        }else{
            if(checklistStep.getGrade() != null) {
                double gradeValueDouble = Double.valueOf(checklistStep.getGrade());
                double maxGrade = checklistInterface.getGradeMax();
                double minGrade = checklistInterface.getGradeMin();

                // Places the grade within the interface's range, e.g. min 0, max 10, grade 8 gives
                // (8 * 100) / 10 = 80, which is green; under 40 is red and under 70 is orange.
                double percentage = ((gradeValueDouble - minGrade) * 100) / (maxGrade - minGrade);

                if (percentage < 40) {
                    gradeValue.setTextColor(getBaseContext().getResources().getColor(R.color.checklist_grade_red));
                } else if (percentage < 70) {
                    gradeValue.setTextColor(getBaseContext().getResources().getColor(R.color.checklist_grade_orange));
                } else {
                    gradeValue.setTextColor(getBaseContext().getResources().getColor(R.color.checklist_grade_green));
                }
                String gradeText = checklistStep.getGrade();

                // An asterisk is appended and its index is passed along with the forced-grade
                // color, e.g. grade "5.5" becomes "5.5*" with index 3, the asterisk's position.
                SpannableString spannableString = TitleUtility.getSpannableString(ChecklistStepActivity.this, gradeText + "*", gradeText.length(), getResources().getColor(R.color.checklists_forced_grade));

                gradeValue.setText(spannableString);
            }
        }

        comments.setText(checklistStep.getComments());

        // Two lists are kept: the Picture objects feed the adapter and the path strings feed the
        // slider. The thumbnail is preferred over the full url, and a picture with neither is
        // listed but has no path, so the two lists can differ in length.
        ArrayList<Picture> picturePaths = new ArrayList<Picture>();
        picturesPaths = new ArrayList<String>();
        for(Picture picture : checklistStep.getPictures()) {
            picturePaths.add(picture);

            if(picture.getThumbnail() != null) {
                picturesPaths.add(picture.getThumbnail());
            }else if(picture.getUrl() != null){
                picturesPaths.add(picture.getUrl());
            }
        }

        PictureAdapter adapter = new PictureAdapter(getBaseContext(), picturePaths);
        picturesListView.setAdapter(adapter);

        Utility.setListViewHeightBasedOnChildren(picturesListView);

        ArrayList<Document> documentPaths = new ArrayList<Document>();
        // Documents are copied from the step's collection into a plain list for the adapter.
        for(Document document : checklistStep.getDocuments()) {
            documentPaths.add(document);
        }

        DocumentAdapter documentAdapter = new DocumentAdapter(getBaseContext(), documentPaths);
        documentsListView.setAdapter(documentAdapter);

        Utility.setListViewHeightBasedOnChildren(documentsListView);

        picturesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the path list is passed; the tapped position is not, so the slider receives
                // every path no matter which row was tapped.
                Intent intent = new Intent(getBaseContext(), PicturesSliderActivity.class);
                intent.putExtra("picturesPaths",picturesPaths);
                startActivity(intent);
            }
        });

        setVisibility();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Closed without a check because onCreate always opens it.
        realm.close();
    }

    private void setVisibility(){
    }

}
