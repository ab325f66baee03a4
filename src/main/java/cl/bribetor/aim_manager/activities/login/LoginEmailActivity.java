/*
 * Collects the user's email for hosts that sign in with a password. onCreate reads the host
 * details from the launching intent and loads the host logo, and the continue button stays enabled
 * only while the field holds a valid address. Both the button and the keyboard's next action call
 * checkEmail, which passes the endpoint, email, host id and subdomain to LoginPasswordActivity;
 * the logo is not passed on.
 */
package cl.bribetor.aim_manager.activities.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.snackbar.Snackbar;
import com.ice.restring.Restring;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class LoginEmailActivity extends AppCompatActivity {
    private String endpoint;
    private long host_id;
    private String subdomain;
    private String logo;
    private ImageView logoImageView;
    private EditText emailEditText;
    private AppCompatButton continueButton;
    private ProgressBar loadingProgressBar;
    private ProgressBar loadingLogoProgresBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_email);

        endpoint = getIntent().getStringExtra("endpoint");
        logo = getIntent().getStringExtra("logo");
        host_id = getIntent().getLongExtra("host_id", 0);
        subdomain = getIntent().getStringExtra("subdomain");

        logoImageView = findViewById(R.id.logo);
        emailEditText = findViewById(R.id.email);
        continueButton = findViewById(R.id.continue_btn);
        loadingProgressBar = findViewById(R.id.login_progress);
        loadingLogoProgresBar = findViewById(R.id.logo_progress);

        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                continueButton.setEnabled(emailValid(String.valueOf(s)));
            }
        });

        // The keyboard's next action does the same as tapping continue, but it does not check
        // emailValid first, so it can go ahead with an address the button would reject.
        emailEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                checkEmail(v);
                return true;
            }
            return false;
        });

        // The logo spinner is hidden whether or not the load succeeds; on error the bundled
        // logo_aim drawable replaces the image.
        Picasso.with(getBaseContext()).load(logo).into(logoImageView, new Callback() {
            @Override
            public void onSuccess() {
                loadingLogoProgresBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                loadingLogoProgresBar.setVisibility(View.GONE);
                logoImageView.setImageDrawable(getDrawableResource(R.drawable.logo_aim));
            }
        });

        // Sets the starting state, because the watcher fires only when the text changes.
        continueButton.setEnabled(emailValid(emailEditText.getText().toString()));
        continueButton.setOnClickListener(v -> checkEmail(v));

        if (getIntent().getBooleanExtra("invalid_session", false)) {
            Snackbar snackbar = Snackbar.make(
                    findViewById(R.id.coordinator),
                    getString(R.string.invalid_user_session),
                    Snackbar.LENGTH_INDEFINITE
            );
            snackbar.show();

            // The notice is created as indefinite, so this delayed dismiss is what removes it
            // after 5000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    snackbar.dismiss();
                }
            }, 5000);
        }
    }

    /**
     * Null or empty text returns false before the platform email pattern is tried.
     */
    private boolean emailValid(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public void checkEmail(View view) {
        // The progress bar doubles as a busy guard: a call made while it is visible does nothing.
        if (loadingProgressBar.getVisibility() == View.GONE) {
            loadingProgressBar.setVisibility(View.VISIBLE);

            Intent intent = new Intent(this, LoginPasswordActivity.class);
            intent.putExtra("endpoint", endpoint);
            intent.putExtra("email", emailEditText.getText().toString());
            intent.putExtra("host_id", host_id);
            intent.putExtra("subdomain", subdomain);
            startActivity(intent);
            // startActivity returns at once, so the bar is hidden again right away. This activity
            // is not finished, so Back from the password screen comes back here.
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @SuppressWarnings("deprecation")
    public Drawable getDrawableResource(int id){
        // From API 21 the drawable is loaded straight from the context; older releases use the
        // deprecated Resources call.
        if (Build.VERSION.SDK_INT >= 21) {
            return getBaseContext().getDrawable(id);
        } else {
            return getBaseContext().getResources().getDrawable(id);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored once a subdomain is stored, as on the OpenID screen.
        if (TextUtils.isEmpty(UserManager.getSubdomain(this)))
            super.onBackPressed();
    }
}
