package cl.bribetor.aim_manager.activities.checklists;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_recycler.ChecklistStepAdapter;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ChildType;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentListItem;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeVal;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepInterface;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps of one checklist section. Tapping a step opens its form, or its read-only detail once the
 * checklist is finished; tapping an answer of a light question opens the form with it chosen.
 */
public class ChecklistStepsActivity extends SignOutableActivity {

    private long checklistId;
    private long checklistSectionInterfaceId;
    private Realm realm;
    private Checklist checklist;
    private RecyclerView stepsRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_steps);

        checklistId = getIntent().getLongExtra("checklistId", 0);
        checklistSectionInterfaceId = getIntent().getLongExtra("checklistSectionInterfaceId", 0);
        String sectionName = getIntent().getStringExtra("checklistSectionInterfaceName");

        setToolbar(sectionName != null ? sectionName : getString(R.string.checklist_title), 9);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        stepsRecyclerView = findViewById(R.id.checklist_steps_list);
        stepsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onStart() {
        super.onStart();

        checklist = realm.where(Checklist.class).equalTo("id", checklistId).findFirst();
        ChecklistSectionInterface section = realm.where(ChecklistSectionInterface.class).equalTo("id", checklistSectionInterfaceId).findFirst();
        if (checklist == null || section == null) {
            finish();
            return;
        }

        // Top-level steps of the section, plus the child steps hanging from the option chosen in
        // their parent step.
        RealmQuery<ChecklistStepInterface> query = realm.where(ChecklistStepInterface.class)
                .equalTo("checklistSectionInterfaceId", checklistSectionInterfaceId)
                .equalTo("parentChecklistStepInterfaceId", 0);
        for (ChecklistStep step : checklist.getChecklistSteps()) {
            if (step.getChecklistGradeOptionId() != null) {
                query = query.or().equalTo("checklistSectionInterfaceId", checklistSectionInterfaceId)
                        .equalTo("parentChecklistStepInterfaceId", step.getChecklistStepInterfaceId())
                        .equalTo("parentChecklistGradeOptionId", step.getChecklistGradeOptionId());
            }
        }
        List<ParentListItem> steps = new ArrayList<>();
        steps.addAll(query.findAllSorted("rank"));

        ChecklistStepAdapter adapter = new ChecklistStepAdapter(this, checklist, section, steps);
        adapter.setOnItemClickListener(this::openStep);
        adapter.setOnChildItemClickListener(new ChecklistStepAdapter.OnChildItemClickListener() {
            @Override
            public void onChildItemClickListener(ChecklistStepInterface stepInterface, ChecklistGradeOption option) {
                openForm(stepInterface, "selectedGradeOptionPosition", stepInterface.getChildItemList().indexOf(option));
            }

            @Override
            public void onChildItemClickListener(ChecklistStepInterface stepInterface, ChecklistGradeVal val) {
                openForm(stepInterface, "selectedGradePosition", stepInterface.getChildItemList().indexOf(val));
            }
        });
        // Grade options take the base child type (3); numeric grades need their own (4).
        List<ChildType> childTypes = new ArrayList<>();
        childTypes.add(new ChildType(ChecklistStepAdapter.VIEW_TYPE_CHECKLIST_GRADE_VAL, ChecklistGradeVal.class));
        adapter.addChildViewTypes(childTypes);
        stepsRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed())
            realm.close();
    }

    private void openStep(ChecklistStepInterface stepInterface) {
        if (checklist.getFinishedAt() == null) {
            openForm(stepInterface, null, -1);
            return;
        }
        ChecklistStep step = checklist.getChecklistSteps().where().equalTo("checklistStepInterfaceId", stepInterface.getId()).findFirst();
        if (step != null) {
            Intent intent = new Intent(this, ChecklistStepActivity.class);
            intent.putExtra("checklistId", checklistId);
            intent.putExtra("checklistSectionInterfaceId", checklistSectionInterfaceId);
            intent.putExtra("checklistStepInterfaceId", stepInterface.getId());
            intent.putExtra("checklistStepId", step.getId());
            startActivity(intent);
        }
    }

    private void openForm(ChecklistStepInterface stepInterface, String positionExtra, int position) {
        Intent intent = new Intent(this, ChecklistStepFormActivity.class);
        intent.putExtra("checklistId", checklistId);
        intent.putExtra("checklistStepInterfaceId", stepInterface.getId());
        if (positionExtra != null)
            intent.putExtra(positionExtra, position);
        startActivity(intent);
    }
}
