/*
 * Entry screen where the user types a host subdomain, which decides the login path that follows.
 * checkEndpoint either reuses a host cached in Realm under the stored host id or fetches it from
 * the API. It then opens LoginAuthActivity when the host endpoint contains the marker string and
 * LoginEmailActivity otherwise. checkInitConditions runs on create and on each new intent, and
 * either shows an invalid-session notice or fills in and checks a stored subdomain at once. The
 * Realm instance opened in onCreate serves these lookups and is closed in onDestroy.
 */
package cl.bribetor.aim_manager.activities.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.api.APIEnterprise;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.utility.DeviceUtils;
import cl.bribetor.aim_manager.utility.LocaleHelper;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.snackbar.Snackbar;
import com.ice.restring.Restring;

import io.realm.Realm;

public class LoginEndpointActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    private EditText hostEditText;
    private AppCompatButton continueButton;
    private ProgressBar loadingProgressBar;
    AlertDialog.Builder builder;
    private TextView messagesTextView;

    /**
     * Opened in onCreate and closed in onDestroy; checkEndpoint runs its cached-host query on it
     * in between.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_endpoint);

        // Obtain a Realm instance
        realm = Realm.getDefaultInstance();

        hostEditText = findViewById(R.id.host);
        messagesTextView = findViewById(R.id.messages);
        continueButton = findViewById(R.id.continue_btn);
        loadingProgressBar = findViewById(R.id.login_progress);

        hostEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled for any non-empty text, including spaces only;
                // checkEndpoint trims later, so "  " becomes an empty subdomain.
                continueButton.setEnabled(!String.valueOf(s).isEmpty());

                if (String.valueOf(s).isEmpty())
                    hostEditText.setHint(R.string.prompt_host);
                else
                    hostEditText.setHint(null);

                // Any edit clears an earlier lookup error by hiding the message and restoring the
                // white text color.
                messagesTextView.setVisibility(View.GONE);
                hostEditText.setTextColor(ContextCompat.getColor(LoginEndpointActivity.this, R.color.white));
            }
        });

        hostEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkEndpoint();
                return true;
            }
            return false;
        });

        // Sets the starting state, because the watcher fires only when the text changes.
        continueButton.setEnabled(!hostEditText.getText().toString().isEmpty());
        continueButton.setOnClickListener(v -> checkEndpoint());

        getVersionInfo();
        // Must run after the views are bound, because it may fill the host field and call
        // checkEndpoint straight away.
        checkInitConditions();
    }

    private void checkInitConditions() {
        // The invalid-session branch deliberately skips auto-continue, so a rejected session does
        // not loop straight back into login with the same stored subdomain.
        if (getIntent().getBooleanExtra("invalid_session", false)) {
            Snackbar snackbar = Snackbar.make(
                    findViewById(R.id.coordinator),
                    getString(R.string.invalid_user_session),
                    Snackbar.LENGTH_INDEFINITE
            );

            snackbar.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    snackbar.dismiss();
                }
            }, 5000);
        } else if (!TextUtils.isEmpty(UserManager.getSubdomain(this))) {
            // setText also fires the watcher, which enables the button before checkEndpoint runs.
            hostEditText.setText(UserManager.getSubdomain(this));
            checkEndpoint();
        }
    }

    private void getVersionInfo() {
        // If the package lookup fails, the empty default stays and the label reads just v.
        String versionName = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Add version to the view
        TextView versionTxt = findViewById(R.id.version);
        versionTxt.setText(String.format("v%s", versionName));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent and re-runs the start-up checks against it when this existing
        // instance receives it.
        setIntent(intent);
        checkInitConditions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    /**
     * Left empty, so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    public void checkEndpoint() {
        // The visible progress bar marks a lookup in flight; more taps or keyboard actions are
        // ignored until a branch hides it.
        if (loadingProgressBar.getVisibility() == View.GONE) {
            loadingProgressBar.setVisibility(View.VISIBLE);

            // Surrounding spaces are dropped, so " acme " is both looked up and compared as acme.
            final String subdomain = hostEditText.getText().toString().trim();
            // The trimmed subdomain fills the format placeholder of the endpoint string resource
            // to form the lookup URL.
            String url = String.format(getString(R.string.endpoint), subdomain);

            Host host = realm.where(Host.class).equalTo("id", UserManager.getHostId(this)).findFirst();

            // The cached host is used only if a nonzero id is stored, the record exists, the
            // stored endpoint lacks the marker string, and the typed subdomain is the stored one.
            // Otherwise the host is fetched over the network.
            if (UserManager.getHostId(this) != 0 && host != null && !UserManager.getEndpoint(this).contains("openplaza")
                    && subdomain.equals(UserManager.getSubdomain(this))) {
                hostEditText.setTextColor(ContextCompat.getColor(this, R.color.white));
                navigateToEmail(host, subdomain);
                loadingProgressBar.setVisibility(View.GONE);
            } else {
                APIEnterprise.host(getBaseContext(), url, new ObjectResponseCallback() {
                    @Override
                    public void onObjectResponse(Object object) {
                        hostEditText.setTextColor(ContextCompat.getColor(LoginEndpointActivity.this, R.color.white));

                        // The locale is applied from the fetched host before either screen opens,
                        // and navigateToEmail applies it again.
                        Host host = ((Host) object);
                        LocaleHelper.setLocale(getBaseContext(), host.getLocale());

                        if (((Host) object).getEndpoint().contains("openplaza")) {
                            // navigateToAuthView finishes this activity, while navigateToEmail
                            // leaves it on the back stack.
                            navigateToAuthView(host, subdomain);
                        } else {
                            navigateToEmail(host, subdomain);
                        }

                        loadingProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        // The failure code and reason are not used; the user sees only the error
                        // message and the error-colored host text.
                        messagesTextView.setVisibility(View.VISIBLE);
                        hostEditText.setTextColor(ContextCompat.getColor(LoginEndpointActivity.this, R.color.loginError));
                        loadingProgressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    private void navigateToEmail(Host host, String subdomain) {
        messagesTextView.setVisibility(View.GONE);
        LocaleHelper.setLocale(this, host.getLocale());

        // The incoming invalid-session flag is passed on, so the email screen shows the same
        // notice.
        boolean invalidSession = getIntent().getBooleanExtra("invalid_session", false);

        Intent intent = new Intent(this, LoginEmailActivity.class);
        intent.putExtra("endpoint", host.getEndpoint());
        intent.putExtra("logo", host.getLogo());
        intent.putExtra("host_id", host.getId());
        intent.putExtra("subdomain", subdomain);
        intent.putExtra("invalid_session", invalidSession);

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, not just at launch, so returning to this screen runs the check
        // again.
        if (new DeviceUtils().isDeviceRooted(getApplicationContext())) {
            String msg = "Se ha detectado una copia no segura de Android.";
            showAlertDialogAndExitApp(msg);
        }
    }

    public void showAlertDialogAndExitApp(String msg) {
        // The dialog cannot be cancelled, so tapping Ok, which finishes this activity, is the only
        // way out.
        builder = new AlertDialog.Builder(this, R.style.AimManagerAlertDialogStyle);
        builder.setMessage("Esta aplicaci\u00f3n se cerrar\u00e1.").setCancelable(
                false).setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        // The caller's message becomes the title, and the body always shows the fixed closing
        // notice.
        alert.setTitle(msg);
        alert.show();
    }

    public void navigateToAuthView(Host host, String subdomain) {
        Intent intent = new Intent(this, LoginAuthActivity.class);
        intent.putExtra("endpoint", host.getEndpoint());
        intent.putExtra("logo", host.getLogo());
        intent.putExtra("host_id", host.getId());
        intent.putExtra("subdomain", subdomain);
        // Always false here, so the OpenID screen starts without an invalid-session notice.
        intent.putExtra("invalid_session", false);
        startActivity(intent);

        // Finishing here takes this screen off the stack, so LoginAuthActivity always starts a new
        // LoginEndpointActivity rather than returning to this one.
        finish();
    }
}
