/*
 * Shows a dialog that checks storage or media permissions, opens a PDF picker, and on save copies
 * the chosen content into a temporary PDF file before handing a Document back. Clicking the file
 * field, which happens right away in onCreateView, runs mayManageDocuments. When permission is
 * already there the picker opens at once; otherwise onRequestPermissionsResult opens it after a
 * grant. The picker result stores the content URI in currentDocumentPath. The save listener
 * validates the fields, copies the URI through FileUtils, and delivers the Document with the
 * copy's absolute path to the target fragment or the host activity.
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.ChecklistStepFormActivity;
import cl.bribetor.aim_manager.activities.maintenance.DocumentsActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructureFormActivity;
import cl.bribetor.aim_manager.activities.maintenance.MaintenanceFormActivity;
import cl.bribetor.aim_manager.activities.tasks.EventFormActivity;
import cl.bribetor.aim_manager.activities.tasks.TaskFormActivity;
import cl.bribetor.aim_manager.api.FileUtils;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

/**
 * Diálogo/fragmento para la selección de un documento PDF.
 */
public class DocumentPickerFragment extends DialogFragment {
    /**
     * Request code for the API 33 and later media permission request, kept apart from code 9,
     * which the storage permission path uses.
     */
    private static final int REQUEST_PERMISSIONS = 1313;
    private EditText nameEditText;
    private EditText fileNameEditText;
    /**
     * Holds the content URI string until save, where it is turned into a local temporary file.
     */
    private String currentDocumentPath;
    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    public DocumentPickerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_document_picker, container, false);
        getDialog().setTitle(getString(R.string.document));
        // Starts each view with no selection, so save cannot reuse a URI from an earlier view.
        currentDocumentPath = null;
        nameEditText = (EditText) v.findViewById(R.id.form_document_name);
        fileNameEditText = (EditText) v.findViewById(R.id.form_document_file);
        Button save = (Button) v.findViewById(R.id.save_document);
        save.setOnClickListener(saveDocumentListener);
        fileNameEditText.setOnClickListener(chooseFileListener);

        // Running the click listener here makes the permission check and picker launch happen as
        // soon as the dialog opens.
        fileNameEditText.callOnClick();

        return v;
    }

    /**
     * Name and file are validated before any copying, so the copy runs only with a name and a URI.
     * When both are missing, focus lands on the file field because it is checked last.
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
            if(currentDocumentPath == null){
                cancel = true;
                fileNameEditText.setError(getString(R.string.error_field_required));
                focusView = fileNameEditText;
            }
            if(cancel){
                focusView.requestFocus();
            }
            else{
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the dialog is dismissed.
                imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
                String name = nameEditText.getText().toString();
                Document document = new Document();

                // Como los documentos provienen de una URI de contenido del dispositivo
                // lo copiamos a la carpeta temporal de pdf para documentos.
                File tmpFile = FileUtils.copyFileToPdfTemp(getContext(), currentDocumentPath);
                // A failed copy is refused like a missing file: the dialog stays open.
                if(tmpFile == null){
                    // A failed copy gets the same field error as a missing file.
                    fileNameEditText.setError(getString(R.string.error_field_required));
                    fileNameEditText.requestFocus();
                    // Returning here means no Document is delivered and the dialog stays open.
                    return;
                }

                document.setName(name);
                // Receivers get the absolute path of the local copy, not the content URI.
                document.setPath(tmpFile.getAbsolutePath());
                Intent returnIntent = new Intent();
                returnIntent.putExtra("document", document);
                // Entrega el documento al fragmento destino o a la actividad que contiene el diálogo
                if(getTargetFragment() != null) {
                    // A target fragment takes precedence. Otherwise the host activity must match
                    // one listed class exactly, and with no match the Document is silently
                    // dropped.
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

                // Dismisses only after a successful copy and delivery attempt.
                getDialog().dismiss();

            }
        }
    };

    /**
     * When permission is not yet granted, nothing opens here, and the permission result callback
     * launches the picker instead.
     */
    private final View.OnClickListener chooseFileListener = v -> {
          if (mayManageDocuments()) {
              chooseFile();
          }
    };



    // Chequeo permisos para gestionar archivos PDF.

    private boolean checkPermissions() {
        // Returns true only if all three media permissions are granted. For example, images and
        // audio granted with video denied gives false, which triggers a request.
        int result =  ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES);
        int result1 = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_AUDIO);
        int result2 = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_VIDEO);
        return ((result == PackageManager.PERMISSION_GRANTED && (result1 == PackageManager.PERMISSION_GRANTED))
                && (result2 == PackageManager.PERMISSION_GRANTED))
                ;
    }

    private void requestPermissions() {

        String[] permissions = {
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO
        };

        // Asks for the three media permissions together through the host activity, under code
        // 1313.
        ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_PERMISSIONS);
    }


    /**
     * On API 33 and above, all media permissions granted returns true at once. If not, they are
     * requested and false is returned.
     */
    private boolean mayManageDocuments() {
        // On API 33 and later this branch always returns, so the WRITE_EXTERNAL_STORAGE path below
        // only runs from API 23 to 32.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean isEnable = checkPermissions();
            if (isEnable) {
                return  true;
            }
            requestPermissions();
            return false;
        }
        // Before API 23 permissions are granted at install, so the picker can open at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // When a rationale is due, the request waits for the Snackbar's OK. Without a view no
        // Snackbar or request happens, and the user must tap the field again.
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
            // Asks for the storage permission directly under code 9, which is handled in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
        // False tells the caller not to open the picker now.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On API 33 and later the request code is not checked. The pick proceeds only if no entry
        // is denied. For example, [GRANTED, DENIED, GRANTED] stops at the second entry and
        // dismisses the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean result = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
            if (result) {
                Log.d(TAG, "onRequestPermissionsResult: all OK");
                chooseFile();
            } else {
                Log.d(TAG, "onRequestPermissionsResult: all NO");
                getDialog().dismiss();
            }
            return;
        }

        // Below API 33 only code 9 is handled. A single granted result opens the picker, and
        // anything else closes the dialog.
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
            Intent i = null;
            // El evento ACTION_OPEN_DOCUMENT esta disponible a partir del nivel Api 19
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                i = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
            }

            i.setType("application/pdf");
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // Replaces the action, so the intent actually launched is ACTION_GET_CONTENT with the
            // PDF type and the openable category.
            i.setAction(Intent.ACTION_GET_CONTENT);
            // Evitar que el intento falle. Por que la app no está disponible o algun otro problema técnico.
            if (i.resolveActivity(getActivity().getPackageManager()) != null) {
                // Se debe seleccionar un nuevo pdf de vuelta al hacerlo
                fileNameEditText.setText("");
                // The result returns to this fragment's onActivityResult under
                // REQUEST_CHOOSE_FILE.
                startActivityForResult(i, Constants.REQUEST_CHOOSE_FILE);
            }
        }
        catch(Exception ex){
            Log.e("dispatchTake", ex.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get only the superclass handling.
        if(requestCode == Constants.REQUEST_CHOOSE_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri fileUri = data.getData();
                    // Only when the query returns a first row is the URI stored and shown, so a
                    // failed lookup keeps save blocked if nothing was chosen before.
                    Cursor cursor = getContext().getContentResolver().query(fileUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int displayNameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        currentDocumentPath = fileUri.toString();
                        fileNameEditText.setText(cursor.getString(2));
                    }
                } catch (Exception ex) {
                    Log.e("onActivityResult", ex.toString());
                }
            }
            else {
                //No pdf file or canceled choosing.
                currentDocumentPath = null;
                // A cancelled pick clears the selection and closes the whole dialog.
                getDialog().dismiss();
            }
        }
    }
}
