/*
 * Lets the user pick a PDF through the system picker, name it, store it as a Document on an
 * IncidentState in Realm, and report it back. Creating the view immediately fires the file field's
 * click listener, which checks permissions first and opens the picker now or after
 * onRequestPermissionsResult grants access. The picker result fills currentDocumentPath with the
 * content URI and shows the file's display name. Saving copies the file to a temporary PDF,
 * attaches the Document inside a Realm transaction, then sends an Intent with RESULT_OK to a
 * target fragment or one of four host activities. Cancelling the picker or refusing permission
 * dismisses the dialog.
 */
package cl.bribetor.aim_manager.fragments;

import android.Manifest;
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
import cl.bribetor.aim_manager.activities.incidents.DocumentsActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentHistorialActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.activities.incidents.IncidentStateActivity;
import cl.bribetor.aim_manager.api.FileUtils;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.utility.AttachmentUtils;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.validators.PresenceValidator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.io.File;

/**
 * Dialog to pick a document for an incident state
 */
public class DocumentPickerFragment extends DialogFragment {

    private final String TAG = getClass().getSimpleName();
    /**
     * Request code for the media-permission path on SDK 33 and above; the older storage-permission
     * path uses 9 instead.
     */
    private static final int REQUEST_PERMISSIONS = 1313;

    /** Current document path, if exists */
    private String currentDocumentPath;
    /**
     * Opened in onStart and closed in onStop, so the save listener only works while the dialog is
     * started.
     */
    private Realm realm;
    /**
     * Public and set by the caller before the dialog starts; onStart looks the state up by this
     * id.
     */
    public long incidentStateId;
    /**
     * Realm-managed result of the lookup, usable only while realm is open; it is null when no
     * state has this id.
     */
    private IncidentState incidentState;

    /** Name of the document */
    private EditText nameEditText;
    /** Name of the selected file */
    private EditText fileNameEditText;
    /** Button to save the document */
    private Button saveDocumentButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.fragment_document_dialog, container, false);
        getDialog().setTitle(getString(R.string.document));
        // Reset on each view creation, so a file chosen for an earlier view is never saved with a
        // new one.
        currentDocumentPath = null;
        nameEditText = (EditText) rootView.findViewById(R.id.form_document_name);
        fileNameEditText = (EditText) rootView.findViewById(R.id.form_document_file);

        saveDocumentButton = (Button) rootView.findViewById(R.id.save_document);

        saveDocumentButton.setOnClickListener(saveDocumentListener);
        // Tapping the file field reruns the permission check and reopens the picker to replace the
        // chosen file.
        fileNameEditText.setOnClickListener(chooseFileListener);

        // Everytime we need to choose a file, no matter what
        fileNameEditText.callOnClick();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each getDefaultInstance here is balanced by the close in onStop.
        realm = Realm.getDefaultInstance();
        incidentState = realm.where(IncidentState.class).equalTo("id", incidentStateId).findFirst();
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }

    /**
     * True only when images, audio and video read permissions are all granted; used only on SDK 33
     * and above.
     */
    private boolean checkPermissions(){
        int resultImages = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES);
        int resultAudio = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_AUDIO);
        int resultVideo = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_VIDEO);

        return resultImages == PackageManager.PERMISSION_GRANTED
                && resultAudio == PackageManager.PERMISSION_GRANTED
                && resultVideo == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO};
        // This request goes through the activity, unlike the older path below, which calls the
        // fragment's own requestPermissions.
        ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_PERMISSIONS);
    }

    /**
     * Returns true when the picker may open right away. When it returns false, a permission
     * request has been started or a rationale is showing, and the picker is opened later from
     * onRequestPermissionsResult. Checks run in order: media permissions on 33 and above, always
     * true below 23, then the runtime storage permission.
     */
    private boolean mayManageDocuments() {
        if (Build.VERSION.SDK_INT >= 33) {
            if(checkPermissions()){
                return true;
            } else {
                requestPermissions();
                return false;
            }
        }

        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // With a rationale, the request waits until the user taps OK on an indefinite snackbar. If
        // there is no view yet, nothing is shown and false is still returned.
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (getView() != null)
                Snackbar.make(getView(), R.string.sd_permission_rationale, BaseTransientBottomBar.LENGTH_INDEFINITE)
                .setAction(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
                    }
                })
            .show();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On 33 and above the request code is not checked and every result is ANDed. For example,
        // {GRANTED, DENIED, GRANTED} gives allOk false and dismisses the dialog. An empty array
        // leaves allOk true and opens the picker.
        if (Build.VERSION.SDK_INT >= 33) {
            boolean allOk = true;
            for (int res : grantResults) {
                allOk = allOk && (res == PackageManager.PERMISSION_GRANTED);
            }
            if(allOk){
                Log.d(TAG, "onRequestPermissionsResult: all OK");
                chooseFile();
            } else {
                Log.d(TAG, "onRequestPermissionsResult: all NO");
                getDialog().dismiss();
            }
            return;
        }
        // The older path handles only code 9 and needs exactly one granted result.
        if (requestCode == 9) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                chooseFile();
            } else {
                getDialog().dismiss();
            }
        }
    }

    /**
     * Builds a PDF picker intent. The later setAction replaces ACTION_OPEN_DOCUMENT, so the intent
     * actually sent is ACTION_GET_CONTENT with the openable category.
     */
    private void chooseFile() {
        try {
            Intent fileIntent = null;
            if (Build.VERSION.SDK_INT >= 19) {
                fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
            }

            fileIntent.setType("application/pdf");
            fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            fileIntent.setAction(Intent.ACTION_GET_CONTENT);
            // If no activity can handle the intent, nothing is launched and the dialog stays open
            // with its current file text.
            if (fileIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Clears the previous display name before a new pick; currentDocumentPath keeps
                // its value until a result arrives.
                fileNameEditText.setText("");
                startActivityForResult(fileIntent, Constants.REQUEST_CHOOSE_FILE);
            }
        } catch (Exception e) {
            Log.e("dispatchTake", e.toString());
        }
    }

    private View.OnClickListener chooseFileListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If permission is still pending, chooseFile is deferred to the permission callback.
            if (mayManageDocuments()) {
                chooseFile();
            }
        }
    };

    /**
     * Both fields are validated before returning. The file check runs last, so when both are
     * missing, focus lands on the file field.
     */
    private View.OnClickListener saveDocumentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View focusView = null;
            boolean cancel = false;

            if (!new PresenceValidator(nameEditText).isValid()) {
                focusView = nameEditText;
                cancel = true;
            }
            // Only a successful picker result in onActivityResult sets this value.
            if (currentDocumentPath == null) {
                fileNameEditText.setError(getString(R.string.error_field_required));
                focusView = fileNameEditText;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
                String name = nameEditText.getText().toString();
                Document document = new Document();

                // Reads the content URI held in currentDocumentPath and stores the absolute path
                // of the copied temp file on the Document.
                File file = FileUtils.copyFileToPdfTemp(getContext(), currentDocumentPath);
                // A failed copy is refused like a missing file: the dialog stays open.
                if (file == null) {
                    fileNameEditText.setError(getString(R.string.error_field_required));
                    fileNameEditText.requestFocus();
                    return;
                }
                // The id is assigned before the Document is attached to the state and sent back.
                document.setId(new AttachmentUtils(getContext()).getLessIdPendingDocument());
                document.setName(name);
                document.setPath(file.getAbsolutePath());
                Intent intent = new Intent();
                intent.putExtra("document", document);
                // Name and path are also sent as plain string extras next to the Document itself.
                intent.putExtra("document_name", name);
                intent.putExtra("document_path", document.getPath());
                // The state's document list is Realm-managed, so adding to it must happen inside a
                // write transaction.
                realm.beginTransaction();
                incidentState.getDocuments().add(document);
                realm.commitTransaction();

                // Dispatch follows the same pattern as for QR codes: target fragment first, then
                // exact class matches on the host activity.
                if(getTargetFragment() != null)
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                else if(getActivity().getClass() == DocumentsActivity.class) {
                    ((DocumentsActivity)getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else if(getActivity().getClass() == IncidentStateActivity.class) {
                    ((IncidentStateActivity)getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else if(getActivity().getClass() == IncidentRegisterActivity.class) {
                    ((IncidentRegisterActivity)getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                } else if(getActivity().getClass() == IncidentHistorialActivity.class) {
                    ((IncidentHistorialActivity)getActivity()).onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                // The dialog closes whether or not any receiver matched.
                getDialog().dismiss();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of this dialog's own picker request are handled here.
        if (requestCode == Constants.REQUEST_CHOOSE_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    // Queries the chosen URI for its metadata; path and name are set only if the
                    // cursor returns a row.
                    Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // OpenableColumns.DISPLAY_NAME is the user-visible file name, which is
                        // shown in the file field.
                        int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        // Stores the URI string rather than a filesystem path; the save step later
                        // copies the file from it.
                        currentDocumentPath = uri.toString();
                        fileNameEditText.setText(cursor.getString(displayNameIndex));
                    }
                } catch (Exception e) {
                    // Failures while reading the result are only logged, leaving the previous
                    // selection as it was.
                    Log.e("onActivityResult", e.toString());
                }
            } else {
                // A cancelled pick clears the selection and closes the whole dialog, since a
                // document cannot be saved without a file.
                currentDocumentPath = null;
                getDialog().dismiss();
            }
        }
    }
}
