package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.expandablerecyclerview.adapter.ExpandableRecyclerAdapter;
import cl.bribetor.aim_manager.expandablerecyclerview.adapter.ExpandableRecyclerAdapterHelper;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentListItem;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentWrapper;
import cl.bribetor.aim_manager.expandablerecyclerview.view_holder.ChildViewHolder;
import cl.bribetor.aim_manager.expandablerecyclerview.view_holder.ParentViewHolder;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeVal;
import cl.bribetor.aim_manager.models.checklist.ChecklistSectionInterface;
import cl.bribetor.aim_manager.models.checklist.ChecklistStep;
import cl.bribetor.aim_manager.models.checklist.ChecklistStepInterface;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.TitleUtility;

import java.util.List;

/**
 * Clase para renderizar el listado de preguntas de una pauta, con sus respuestas desplegables.
 */
public class ChecklistStepAdapter extends ExpandableRecyclerAdapter {

    public static final int VIEW_TYPE_HEADER = 2;
    public static final int VIEW_TYPE_CHECKLIST_GRADE_OPTION = 3;
    public static final int VIEW_TYPE_CHECKLIST_GRADE_VAL = 4;

    private OnItemClickListener mOnItemClickListener;
    private OnChildItemClickListener mOnChildItemClickListener;
    private LayoutInflater mInflator;
    private Context mContext;
    private Checklist mChecklist;
    private ChecklistSectionInterface mChecklistSectionInterface;
    protected FontManager mFontManager;

    /**
     * Rebuilds the flattened parent/child list from the new parents. The whole list is invalidated
     * because positions of every row may shift.
     */
    public void swap(List<ParentListItem> parentItemList) {
        this.mParentItemList = parentItemList;
        this.mItemList = ExpandableRecyclerAdapterHelper.generateParentChildItemList(this.mParentItemList);
        notifyDataSetChanged();
    }

    /**
     * Defino el evento click sobre los elementos.
     *
     * @param parentListItemClickListener Listener del evento.
     */
    public void setOnItemClickListener(OnItemClickListener parentListItemClickListener) {
        // Holders copy the listener when they are created, so a listener set after holders exist
        // only reaches holders created later.
        mOnItemClickListener = parentListItemClickListener;
    }

    /**
     * Defino el evento click sobre la respuesta de una pregunta (elemento secundario).
     *
     * @param childListItemClickListener Listener del evento.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener childListItemClickListener) {
        // Same as the parent listener: only holders created after this call receive the new value.
        mOnChildItemClickListener = childListItemClickListener;
    }

    public ChecklistStepAdapter(Context context, Checklist checklist, ChecklistSectionInterface checklistSectionInterface, List<ParentListItem> itemList) {
        super(itemList);
        mInflator = LayoutInflater.from(context);
        mContext = context;
        mChecklist = checklist;
        mChecklistSectionInterface = checklistSectionInterface;

        mFontManager = new FontManager(context);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        switch(viewType) {
            case VIEW_TYPE_HEADER:
                View headerView = mInflator.inflate(R.layout.recycler_checklist_step_interface, parentViewGroup, false);
                // The listener is captured at creation; rebinding a recycled holder keeps the
                // listener it was created with.
                return new ChecklistStepInterfaceViewHolder(headerView, mOnItemClickListener);
            default:
                return null;
        }
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        switch(viewType) {
            case VIEW_TYPE_CHECKLIST_GRADE_OPTION:
                View gradeOptionView = mInflator.inflate(R.layout.recycler_checklist_grade_option, childViewGroup, false);
                // As with parents, the child listener is fixed when the holder is created.
                return new ChecklistGradeOptionViewHolder(gradeOptionView, mOnChildItemClickListener);
            case VIEW_TYPE_CHECKLIST_GRADE_VAL:
                View gradeValView = mInflator.inflate(R.layout.recycler_checklist_grade_val, childViewGroup, false);
                return new ChecklistGradeValViewHolder(gradeValView, mOnChildItemClickListener);
            default:
                return null;
        }
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        if(parentViewHolder instanceof ChecklistStepInterfaceViewHolder) {
            ChecklistStepInterfaceViewHolder holder = (ChecklistStepInterfaceViewHolder) parentViewHolder;
            ChecklistStepInterface checklistStepInterface = (ChecklistStepInterface) parentListItem;
            holder.bind(mContext, mFontManager, mChecklist, mChecklistSectionInterface, checklistStepInterface);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int position, Object childListItem) {
        if(childViewHolder instanceof ChecklistGradeOptionViewHolder) {
            ChecklistGradeOptionViewHolder holder = (ChecklistGradeOptionViewHolder) childViewHolder;
            ChecklistGradeOption option = (ChecklistGradeOption) childListItem;

            // The position here is the child's index in the flattened list, so the owning question
            // has to be looked up rather than passed in.
            ChecklistStepInterface checklistStepInterface = this.getChecklistStepInterface(position);
            holder.bind(mContext, checklistStepInterface, option);
        }
        else if(childViewHolder instanceof ChecklistGradeValViewHolder) {
            ChecklistGradeValViewHolder holder = (ChecklistGradeValViewHolder) childViewHolder;
            ChecklistGradeVal val = (ChecklistGradeVal) childListItem;

            ChecklistStepInterface checklistStepInterface = this.getChecklistStepInterface(position);
            holder.bind(mContext, checklistStepInterface, val);
        }
    }

    /**
     * Walks backwards from a child's flattened position to the nearest ParentWrapper, which is the
     * question that owns the child. This relies on the flattened list placing every child after
     * its parent. It returns null only if no parent precedes the position.
     */
    public ChecklistStepInterface getChecklistStepInterface(int position) {
        for(int i = position; i >= 0; i--) {
            Object item = this.getListItem(i);
            if(item instanceof ParentWrapper) {
                ParentWrapper parentWrapper = (ParentWrapper) item;
                return (ChecklistStepInterface) parentWrapper.getParentListItem();
            }
        }

        return null;
    }

    /**
     * Asigno el evento click sobre una pregunta (elemento padre).
     */
    public interface OnItemClickListener {
        void onParentItemClickListener(ChecklistStepInterface checklistStepInterface);
    }

    /**
     * Asigno el evento click sobre la respuesta de una pregunta (elemento secundario).
     */
    public interface OnChildItemClickListener {
        void onChildItemClickListener(ChecklistStepInterface checklistStepInterface, ChecklistGradeOption checklistGradeOption);

        void onChildItemClickListener(ChecklistStepInterface checklistStepInterface, ChecklistGradeVal checklistGradeVal);
    }

    /**
     * Clase para renderizar una pregunta (elemento padre).
     */
    public static class ChecklistStepInterfaceViewHolder extends ParentViewHolder {

        private LinearLayout mContainer;
        private LinearLayout mLightQuestionContainer;
        private TextView mIcon;
        private TextView mNameTextView;
        private TextView mGradePercentageTextView;
        private OnItemClickListener mOnItemClickListener;

        public ChecklistStepInterfaceViewHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);

            this.mContainer = (LinearLayout) view.findViewById(R.id.checklist_step_container);
            this.mLightQuestionContainer = (LinearLayout) view.findViewById(R.id.lightQuestionContainer);

            this.mIcon = (TextView) view.findViewById(R.id.ok_indicator);
            this.mNameTextView = (TextView) view.findViewById(R.id.checklist_step_name);
            this.mGradePercentageTextView = (TextView) view.findViewById(R.id.checklist_step_grade_percentage);

            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            //Esta seteado a falso para que no se expanda la pregunta con el click sobre el elemento,
            // sino solamente con el click sobre el contenedor de pregunta liviana.
            return false;
        }

        /**
         * Asigno los datos al elemento padre.
         *
         * @param context Contexto de la aplicación.
         * @param fontManager Manejador de las fuentes para mostrar con los iconos de "font awesome".
         * @param checklist Pauta a desarrollar.
         * @param checklistSectionInterface Sección de la pauta a desarrollar.
         * @param checklistStepInterface Pregunta a desarrollar.
         */
        public void bind(Context context, FontManager fontManager, final Checklist checklist, final ChecklistSectionInterface checklistSectionInterface, final ChecklistStepInterface checklistStepInterface) {
            // Rich HTML text takes precedence over the plain name, but only when it is non-null
            // and non-empty.
            if(checklistStepInterface.getRichName() != null && !checklistStepInterface.getRichName().equals("")) {
                this.mNameTextView.setText(Html.fromHtml(checklistStepInterface.getRichName()), TextView.BufferType.SPANNABLE);
            }
            else {
                this.mNameTextView.setText(checklistStepInterface.getName());
            }

            //Asigno el icono de "font awesome"
            this.mIcon.setText(fontManager.getFont("fa_check"));
            // Icon text and typeface are reapplied on every bind because holders are recycled
            // between questions.
            this.mIcon.setTypeface(fontManager.getTypeface());

            // The answered step is looked up by question id inside this checklist. No match means
            // the question has not been answered yet, and the branches below treat null that way.
            final ChecklistStep checklistStep = checklist.getChecklistSteps().where().equalTo("checklistStepInterfaceId", checklistStepInterface.getId()).findFirst();

            //Defino el click en la pregunta.
            this.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Obtengo el listener del click sobre la pregunta.
                    if(ChecklistStepInterfaceViewHolder.this.mOnItemClickListener != null) {
                        ChecklistStepInterfaceViewHolder.this.mOnItemClickListener.onParentItemClickListener(checklistStepInterface);
                    }
                }
            });

            //Asigno el evento click para desplegar/ocultar las respuestas.
            this.mLightQuestionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Si la pauta no ha finalizado y la pregunta es una pregunta liviana...
                    if(checklist.getFinishedAt() == null && checklistStepInterface.isLightQuestion()) {
                        //Obtengo si las respuestas están desplegadas o no.
                        if(isExpanded()) {
                            collapseView();//Cierro la respuesta.
                        }
                        else {
                            expandView();//Despliego la respuesta.
                        }
                    }
                }
            });

            //Si no se ha respondido la pregunta...
            if(checklistStep == null) {
                // Visibility and alpha are set in both branches so a recycled view never keeps the
                // previous question's state.
                this.mIcon.setVisibility(View.INVISIBLE);//Oculto el icono de pregunta respondida.
                this.mGradePercentageTextView.setText(context.getString(R.string.no_grade_yet));//Muestro el texto de calificación pendiente.
                this.mContainer.setAlpha(1.0f);//Muestro el fondo de la pregunta como no respondida.
            }
            else {//Si se ha respondido la pregunta...
                this.mIcon.setVisibility(View.VISIBLE);//Muestro el icono de pregunta respondida.
                this.mContainer.setAlpha(0.5f);//Muestro el fondo de la pregunta como respondida.

                //Si la pregunta se salto...
                if(checklistStep.isSkipped()) {
                    this.mGradePercentageTextView.setText(context.getString(R.string.checklist_step_skipped));//Muestro el texto de pregunta saltada.
                }
                else if(!checklistStepInterface.isHasGrade()) {//Si no tiene calificación...
                    this.mGradePercentageTextView.setText(context.getString(R.string.no_grade));//Muestro el texto de sin calificación.
                }
                else if(checklistStep.getGrade() != null) {//Si tiene un puntaje ingresado...
                    //Si fue calificado forzadamente...
                    if(checklistStep.isForcedGrade()) {
                        String grade = checklistStep.getGrade();
                        // The asterisk marks a forced grade. grade.length() is the index of that
                        // asterisk; for example "85" becomes "85*" and the index passed is 2.
                        SpannableString spannablePercentage = TitleUtility.getSpannableString(context, grade + "*", grade.length(), context.getResources().getColor(R.color.checklists_forced_grade));
                        this.mGradePercentageTextView.setText(spannablePercentage);
                    }
                    else {
                        this.mGradePercentageTextView.setText(checklistStep.getGrade());//Asigno el puntaje a la pregunta.
                    }
                }
                else if(checklistStep.getChecklistGradeOptionId() != null) {//Si tiene una opción de calificación...
                    // The option id is stored as text and parsed to match the integer id field, so
                    // it must hold a decimal integer or parseInt throws. An id with no matching
                    // option gives null, which is handled below.
                    ChecklistGradeOption checklistGradeOption = checklistStepInterface.getChecklistGradeOptions().where().equalTo("id", Integer.parseInt(checklistStep.getChecklistGradeOptionId())).findFirst();
                    // An option without a grade shows the same pending text as an unanswered
                    // question.
                    if(checklistGradeOption == null || checklistGradeOption.getGrade() == null || checklistGradeOption.getGrade().equals("")) {//Si la calificación es nula o vacía...
                        this.mGradePercentageTextView.setText(context.getString(R.string.no_grade_yet));//Muestro el texto de calificación pendiente.
                    }
                    else {
                        //Si fue calificado forzadamente...
                        if(checklistStep.isForcedGrade()) {
                            String grade = checklistGradeOption.getGrade();
                            // Same marking as the typed grade: the asterisk sits at index
                            // grade.length() of the built text.
                            SpannableString spannablePercentage = TitleUtility.getSpannableString(context, grade + "*", grade.length(), context.getResources().getColor(R.color.checklists_forced_grade));
                            this.mGradePercentageTextView.setText(spannablePercentage);
                        }
                        else {
                            this.mGradePercentageTextView.setText(checklistGradeOption.getGrade());//Asigno el puntaje a la pregunta.
                        }
                    }
                }
                else {
                    // Cleared so a recycled view does not show the previous question's grade.
                    this.mGradePercentageTextView.setText("");
                }
            }
        }
    }

    /**
     * Clase para renderizar una opción de respuesta de la pregunta (elemento secundario).
     */
    private static class ChecklistGradeOptionViewHolder extends ChildViewHolder {

        private TextView mNameLabel;
        private TextView mValLabel;
        private OnChildItemClickListener mOnChildItemClickListener;

        public ChecklistGradeOptionViewHolder(View view, OnChildItemClickListener onChildItemClickListener) {
            super(view);

            mNameLabel = (TextView) view.findViewById(R.id.checklist_grade_option_name);
            mValLabel = (TextView) view.findViewById(R.id.checklist_grade_option_val);
            mOnChildItemClickListener = onChildItemClickListener;
        }

        /**
         * Asigno los datos al elemento secundario.
         *
         * @param context Contexto de la aplicación.
         * @param checklistStepInterface Pregunta a mostrar.
         * @param checklistGradeOption Respuesta a mostrar.
         */
        public void bind(Context context, final ChecklistStepInterface checklistStepInterface, final ChecklistGradeOption checklistGradeOption) {
            // The skip option shows the skip label instead of its own name, and never shows a
            // value.
            if(checklistGradeOption.isSkippable()) {
                mNameLabel.setText(context.getString(R.string.skip_checklist_step));//Muestro el texto de saltar pregunta.

                //Si admite mostrar calificación...
                if(checklistStepInterface.isHasGrade()) {
                    mValLabel.setVisibility(View.VISIBLE);//Muestro la calificación.
                }
                else {
                    mValLabel.setVisibility(View.GONE);//Oculto la calificación.
                }
                mValLabel.setText("");//Le asigno la calificación vacía.
            }
            else {
                mNameLabel.setText(checklistGradeOption.getName());//Asigno el nombre de la respuesta.

                //Si tiene calificación...
                if(checklistGradeOption.getGrade() != null) {
                    mValLabel.setVisibility(View.VISIBLE);//Muestro la calificación.
                    mValLabel.setText(checklistGradeOption.getGrade());//Le asigno la calificación.
                }
                else {
                    mValLabel.setVisibility(View.GONE);//Oculto la calificación.
                    mValLabel.setText("");//Le asigno la calificación vacía.
                }
            }

            //Asigno el evento click a cada respuesta.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Obtengo el listener del click sobre la respuesta.
                    if(mOnChildItemClickListener != null) {
                        mOnChildItemClickListener.onChildItemClickListener(checklistStepInterface, checklistGradeOption);
                    }
                }
            });
        }
    }

    /**
     * Clase para renderizar el puntaje posible de una pregunta (elemento secundario).
     */
    private static class ChecklistGradeValViewHolder extends ChildViewHolder {

        private TextView mNameLabel;
        private OnChildItemClickListener mOnChildItemClickListener;

        public ChecklistGradeValViewHolder(View view, OnChildItemClickListener onChildItemClickListener) {
            super(view);

            mNameLabel = (TextView) view.findViewById(R.id.checklist_grade_val);
            mOnChildItemClickListener = onChildItemClickListener;
        }

        /**
         * Asigno los datos al elemento secundario.
         *
         * @param context Contexto de la aplicación.
         * @param checklistStepInterface Pregunta a mostrar.
         * @param checklistGradeVal Puntaje a mostrar.
         */
        public void bind(Context context, final ChecklistStepInterface checklistStepInterface, final ChecklistGradeVal checklistGradeVal) {
            //Si el puntaje a mostrar es la opción de saltar pregunta...
            if(checklistGradeVal.isSkippable()) {
                mNameLabel.setText(context.getString(R.string.skip_checklist_step));//Asigno la leyenda.
            }
            else {
                // Concatenating with an empty string converts the value to text for setText.
                mNameLabel.setText("" + checklistGradeVal.getVal());//Asigno el puntaje.
            }

            // Re-registered on each bind for the same reason as the option rows: the closure must
            // capture the value now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Obtengo el listener del click sobre el puntaje.
                    if(mOnChildItemClickListener != null) {
                        mOnChildItemClickListener.onChildItemClickListener(checklistStepInterface, checklistGradeVal);
                    }
                }
            });
        }
    }
}
