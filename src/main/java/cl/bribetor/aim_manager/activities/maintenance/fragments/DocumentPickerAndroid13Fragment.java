/*
 * Shows a dialog that opens the system PDF picker as soon as its view is built, keeps the picked
 * document's content URI, and on save hands a Document back to its caller. The picker result
 * arrives in onActivityResult, which stores the URI string in currentDocumentPath and shows the
 * file name. The save listener reads that field together with the typed name. If both are present,
 * it delivers the Document through onActivityResult of the target fragment or of the host
 * activity, then dismisses. Backing out of the picker closes the whole dialog.
 */
package cl.bribetor.aim_manager.activities.maintenance.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.ChecklistStepFormActivity;
import cl.bribetor.aim_manager.activities.maintenance.DocumentsActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructureFormActivity;
import cl.bribetor.aim_manager.activities.maintenance.MaintenanceFormActivity;
import cl.bribetor.aim_manager.activities.tasks.EventFormActivity;
import cl.bribetor.aim_manager.activities.tasks.TaskFormActivity;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import com.google.android.material.snackbar.Snackbar;

/**
 * Diálogo/fragmento para la selección de un documento PDF soportado por el api 33.
 */
public class DocumentPickerAndroid13Fragment extends DialogFragment {
    /**
     * Name the user types for the document; PresenceValidator checks it on save.
     */
    private EditText nameEditText;
    private EditText fileNameEditText;
    /**
     * Content URI string of the chosen PDF. It is set only when the picker returns RESULT_OK and
     * the resolver query yields a row. Null blocks saving.
     */
    private String currentDocumentPath;
    public DocumentPickerAndroid13Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_document_picker, container, false);
        // Assumes the fragment is shown as a dialog, since getDialog() supplies the window that
        // gets the title.
        getDialog().setTitle(getString(R.string.document));
        // Starts each new view with no selection, so save cannot reuse a URI picked before the
        // view was rebuilt.
        currentDocumentPath = null;
        nameEditText = (EditText) v.findViewById(R.id.form_document_name);
        fileNameEditText = (EditText) v.findViewById(R.id.form_document_file);
        Button save = (Button) v.findViewById(R.id.save_document);
        save.setOnClickListener(saveDocumentListener);
        // Tapping the file field reopens the picker, so the user can replace the chosen PDF.
        fileNameEditText.setOnClickListener(chooseFileListener);
        // Fires the click listener at once, so the picker appears as soon as the dialog opens.
        fileNameEditText.callOnClick();
        return v;
    }

    /**
     * Checks the name first and the file second, so when both fail the focus ends on the file
     * field. For example, an empty name with no PDF marks the name as invalid, sets the file
     * error, and focuses the file field.
     */
    private final View.OnClickListener saveDocumentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PresenceValidator presenceValidator = new PresenceValidator(nameEditText);
            boolean cancel = false;
            View focusView = null;
            if(!presenceValidator.isValid()){
                cancel = true;
                focusView = nameEditText;
            }
            // No URI means the picker never returned a readable row, so the file counts as
            // missing.
            if(currentDocumentPath == null){
                cancel = true;
                fileNameEditText.setError(getString(R.string.error_field_required));
                focusView = fileNameEditText;
            }
            // On failure only the focus changes and the dialog stays open for correction.
            if(cancel){
                focusView.requestFocus();
            }
            else{
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the dialog goes away, so it does not stay over the
                // host screen.
                imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
                String name = nameEditText.getText().toString();
                Document document = new Document();
                document.setName(name);
                // The stored path is the content URI string itself, not a file system path.
                document.setPath(currentDocumentPath);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("document", document);
                // Entrega el documento al fragmento destino o a la actividad que contiene el diálogo
                if(getTargetFragment() != null) {
                    // A target fragment takes precedence over the activity. The target request
                    // code is passed back so the receiver can tell which request it made.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                }
                else if(getActivity().getClass() == InfrastructureFormActivity.class) {
                    ((InfrastructureFormActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                }
                else if(getActivity().getClass() == DocumentsActivity.class) {
                    ((DocumentsActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                }
                else if(getActivity().getClass() == ChecklistStepFormActivity.class) {
                    ((ChecklistStepFormActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                }
                else if(getActivity().getClass() == EventFormActivity.class){
                    ((EventFormActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);

                }
                else if(getActivity().getClass() == TaskFormActivity.class){
                    ((TaskFormActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                }
                else if(getActivity().getClass() == MaintenanceFormActivity.class){
                    ((MaintenanceFormActivity) getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
                }

                // Dismisses after delivery. If the host activity matches none of the listed
                // classes exactly, nothing is delivered but the dialog still closes.
                getDialog().dismiss();

            }
        }
    };

    /**
     * The file field goes straight to the picker here, with no permission check before it.
     */
    private final View.OnClickListener chooseFileListener = v -> {
            chooseFile();
    };

    // Chequeo permisos para gestionar archivos PDF.

    private boolean mayManageDocuments() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if(getView() != null){
                Snackbar.make(getView(), R.string.sd_permission_rationale,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            @TargetApi(Build.VERSION_CODES.M)
                            public void onClick(View v) {
                                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
                            }
                        }).show();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 9 is handled. Exactly one granted result reopens the picker. Any other
        // outcome, including an empty array, closes the dialog.
        if(requestCode == 9){
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                chooseFile();
            } else {
                getDialog().dismiss();
            }
            return;
        }
    }

    // Método para levantar el picker de documentos pdf
    private void chooseFile(){
        try {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the choice to documents that can
            // be opened as a stream, and the type limits it to PDFs.
            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
            i.setType("application/pdf");
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // Evitar que el intento falle. Por que la app no está disponible o algun otro problema técnico.
            if (i.resolveActivity(getActivity().getPackageManager()) != null) {
                // Se debe seleccionar un nuevo pdf de vuelta al hacerlo
                fileNameEditText.setText("");
                // The result comes back to this fragment's onActivityResult under
                // REQUEST_CHOOSE_FILE.
                startActivityForResult(i, Constants.REQUEST_CHOOSE_FILE);
            }
        }
        catch(Exception ex){
            // Any failure is only logged, and the dialog stays open with the file field cleared.
            Log.e("dispatchTake", ex.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass handling alone.
        if(requestCode == Constants.REQUEST_CHOOSE_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri fileUri = data.getData();
                    // Queries the URI's metadata. A null cursor or an empty result leaves the
                    // stored URI untouched.
                    Cursor cursor = getContext().getContentResolver().query(fileUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // The URI is stored only after the resolver confirms a row, so the save
                        // check relies on this.
                        currentDocumentPath = fileUri.toString();
                        int displayNameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        String name = cursor.getString(displayNameColumn);
                        fileNameEditText.setText(name);
                        fileNameEditText.setText(cursor.getString(2));
                    }
                } catch (Exception ex) {
                    Log.e("onActivityResult", ex.toString());
                }
            }
            else {
                //No pdf file or canceled choosing.
                currentDocumentPath = null;
                // A cancelled or failed pick clears the selection and closes the dialog, which
                // abandons the document entirely.
                getDialog().dismiss();
            }
        }
    }
}
