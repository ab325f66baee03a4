/*
 * Runs the password step of login. The activity reads endpoint, email, host id and subdomain from
 * the launching intent, shows an avatar fetched from a Gravatar URL built from the email's MD5
 * hash, and sends the email and typed password to API.login. The visibility of loadingProgressBar
 * also serves as the in-flight flag: login does nothing while it is visible and the back button is
 * ignored. On success it may start status or location work on the application, then opens
 * MainActivity and finishes. On failure it shows the error and hides the spinner. The Realm
 * instance is opened in onCreate and closed in onDestroy.
 */
package cl.bribetor.aim_manager.activities.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.MainActivity;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.utility.RoundedImageView;

import com.google.gson.JsonObject;
import com.ice.restring.Restring;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoginPasswordActivity extends AppCompatActivity {
    private EditText passwordEditText;
    private ImageView showPassword;
    private ImageView hidePassword;
    private AppCompatButton continueButton;
    private AppCompatButton resetPasswordButton;
    private ProgressBar loadingProgressBar;
    private ProgressBar loadingAvatarProgresBar;
    private RoundedImageView avatarImageView;
    private TextView messagesTextView;
    private String endpoint;
    private String email;
    private Realm realm;
    private long host_id;

    private String subdomain;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);

        endpoint = getIntent().getStringExtra("endpoint");
        email = getIntent().getStringExtra("email");
        // Defaults to 0 when the launching intent carries no "host_id" extra.
        host_id = getIntent().getLongExtra("host_id", 0);
        subdomain = getIntent().getStringExtra("subdomain");


        realm = Realm.getDefaultInstance();

        avatarImageView = findViewById(R.id.avatar);
        passwordEditText = findViewById(R.id.password);
        messagesTextView = findViewById(R.id.messages);
        resetPasswordButton = findViewById(R.id.reset_password_btn);
        continueButton = findViewById(R.id.continue_btn);
        loadingProgressBar = findViewById(R.id.login_progress);
        loadingAvatarProgresBar = findViewById(R.id.avatar_progress);
        showPassword = findViewById(R.id.show_password);
        hidePassword = findViewById(R.id.hide_password);

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit re-checks the length rule and hides the previous error message.
                continueButton.setEnabled(isPasswordValid(String.valueOf(s)));
                messagesTextView.setVisibility(View.GONE);
            }
        });

        // Clicking this icon switches the field to masked text and swaps which of the two icons is
        // visible. The hidePassword listener below reverses it.
        showPassword.setOnClickListener(view -> {
            showPassword.setVisibility(View.GONE);
            hidePassword.setVisibility(View.VISIBLE);
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        });

        hidePassword.setOnClickListener(view -> {
            hidePassword.setVisibility(View.GONE);
            showPassword.setVisibility(View.VISIBLE);
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        });

        // The keyboard's Done action submits just like the continue button. Returning true
        // consumes only that action, and other actions fall through.
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login(v);
                return true;
            }
            return false;
        });

        // gravatarUrl() is evaluated twice here. It returns null only when MD5 is unavailable, and
        // in that case no avatar load starts.
        if (gravatarUrl() != null) {
            Picasso.with(getBaseContext()).load(gravatarUrl()).into(this.avatarImageView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // On either outcome the avatar spinner is hidden. On error the bundled default
                    // avatar drawable replaces the image.
                    LoginPasswordActivity.this.loadingAvatarProgresBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    LoginPasswordActivity.this.loadingAvatarProgresBar.setVisibility(View.GONE);
                    LoginPasswordActivity.this.avatarImageView.setImageDrawable(LoginPasswordActivity.this.getDrawableResource(R.drawable.avatar));
                }
            });
        }

        // Sets the initial enabled state, because the TextWatcher fires only on later edits.
        continueButton.setEnabled(isPasswordValid(passwordEditText.getText().toString()));

        continueButton.setOnClickListener(view -> login(view));

        resetPasswordButton.setOnClickListener(v -> {
            try {
                // The endpoint is formatted into the reset link string resource. Any failure, such
                // as no app handling ACTION_VIEW, is logged instead of crashing.
                String url = getString(R.string.reset_password_link, endpoint);
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception ex) {
                Log.e("ACTION_VIEW#forgot", ex.toString());
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Restring, so resources resolved through this activity go
        // through Restring.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onBackPressed() {
        // While a login request is in flight (spinner visible), back presses are swallowed so the
        // screen cannot close mid-request.
        if (loadingProgressBar.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
    }

    private boolean isPasswordValid(String password) {
        // This is a pure length rule: "abcdefg" (7 chars) is rejected and "abcdefgh" (8 chars) is
        // accepted. Content is not checked.
        return password.length() >= 8;
    }

    public void login(View view) {
        // Guards against double submission from the button and the Done key. Only the first call
        // proceeds until a failure hides the spinner again.
        if (loadingProgressBar.getVisibility() == View.GONE) {
            messagesTextView.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);
            // Builds the body {"user":{"username":<email>,"password":<typed text>}}.
            JsonObject user = new JsonObject();
            user.addProperty("username", email);
            user.addProperty("password", passwordEditText.getText().toString());
            JsonObject body = new JsonObject();
            body.add("user", user);
            API.login(getBaseContext(), endpoint, host_id, subdomain, body, new ObjectResponseCallback() {
                @Override
                public void onObjectResponse(Object response) {
                    // Assumes the callback delivers a User or null. Any other type would throw
                    // ClassCastException here.
                    final User user = (User) response;
                    AimManagerApplication application = (AimManagerApplication) getApplication();
                    if (application != null) {
                        if (user != null) {
                            // A "not_available" state queues the status checker, and a tracking
                            // user queues location work and starts updates. MainActivity opens
                            // even when user or application is null.
                            if (user.getCurrentState() != null && "not_available".equals(user.getCurrentState())) {
                                application.enqueUserStatusChecker();
                            }
                            if (user.isTrackingPosition()) {
                                application.enqueUserLocations();
                                application.startLocationUpdates();
                            }
                        }
                    }
                    Intent main = new Intent(LoginPasswordActivity.this, MainActivity.class);
                    startActivity(main);
                    // finish() removes this screen, so back from MainActivity does not return to
                    // the password prompt.
                    finish();
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    messagesTextView.setText(errorMessage);
                    messagesTextView.setVisibility(View.VISIBLE);
                    // Hiding the spinner re-enables both login() and the back button.
                    loadingProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    private String gravatarUrl() {
        // Yields null only when MD5_Hash does, and then no URL is produced.
        String gravatarEmailHash = MD5_Hash(this.email);
        if (gravatarEmailHash != null) {
            // The hash is substituted into the gravatar string resource as its format argument.
            return String.format(getString(R.string.gravatar), gravatarEmailHash);
        }

        return null;
    }

    /**
     * Returns the lowercase hex MD5 of s, or null if the MD5 algorithm is unavailable.
     * s.getBytes() uses the platform default charset, and a null s would throw.
     */
    public String MD5_Hash(String s) {
        MessageDigest m = null;

        try {
            m = MessageDigest.getInstance("MD5");
            // BigInteger(1, …) reads the digest as a positive number, and toString(16) drops
            // leading zeros. A digest starting with byte 0x0A therefore yields 31 hex digits, and
            // the loop below pads that back to 32.
            String hash = new BigInteger(1, m.digest(s.getBytes())).toString(16);
            // left-pad to the full 32 hex digits
            while (hash.length() < 32) {
                hash = "0" + hash;
            }
            return hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e("MD5", e.getLocalizedMessage());
        }

        return null;
    }

    public Drawable getDrawableResource(int id) {
        // API 21+ uses Context.getDrawable. Older versions fall back to the Resources.getDrawable
        // overload without a theme.
        if (Build.VERSION.SDK_INT >= 21) {
            return getBaseContext().getDrawable(id);
        } else {
            return getBaseContext().getResources().getDrawable(id);
        }
    }
}
