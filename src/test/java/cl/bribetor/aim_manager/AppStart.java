/*
 * Starts BackendServer on its default port, then builds MainActivity from the package's launch
 * intent, the same way the launcher would start it. If MainActivity starts another activity during
 * setup, that activity is built from its intent and counts as the screen on show. The shown
 * activity's decor view is printed as text, drawn into an ARGB_8888 bitmap of its laid-out size
 * and saved as a PNG. The test then requires the login endpoint screen. The server is stopped in
 * finally, so it stops even when drawing, writing or the assertion fails.
 */
package cl.bribetor.aim_manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.backend.BackendServer;

/**
 * The README's start command: Robolectric creates the Application from the manifest and starts
 * the launcher activity, as Android would, with the backend stand-in on this machine. It prints
 * the activity on screen and its texts, and writes a PNG of it (-Dpng=FILE, default: the
 * temporary folder's app-start.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer.start(BackendServer.DEFAULT_PORT);
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // Only the first activity that MainActivity started is taken. When it started none,
            // next is null and MainActivity itself counts as shown.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The class is loaded by the name in the intent's component, and asSubclass fails at
            // once if that class is not an Activity.
            Activity shown = next == null ? main : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

            System.out.println("Application: " + ctx.getClass().getName());
            System.out.println("On screen: " + shown.getClass().getName());
            View root = shown.getWindow().getDecorView();
            print(root);
            // The bitmap takes the decor view's size from the layout pass that setup ran, so the
            // picture matches what print walked.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The png system property overrides the path; otherwise the file goes into
            // java.io.tmpdir.
            String png = System.getProperty("png", System.getProperty("java.io.tmpdir") + "/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png + " (" + root.getWidth() + "x" + root.getHeight() + ")");
            // The assertion comes after the screenshot, so the PNG and the printed texts exist
            // even when the wrong screen is shown.
            assertEquals(LoginEndpointActivity.class, shown.getClass());
        } finally {
            BackendServer.stop();
        }
    }

    /**
     * Walks the view tree depth first and skips any view that is not VISIBLE, together with all of
     * its children. A TextView prints its text, or its hint in parentheses when the text is empty.
     * For example, an empty field hinted "Password" prints its class name followed by
     * "(Password)". A view with neither text nor hint prints nothing.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().length() > 0 ? t.getText().toString()
                    : t.getHint() != null ? "(" + t.getHint() + ")" : "";
            if (!text.isEmpty()) System.out.println("  " + v.getClass().getSimpleName() + ": " + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
