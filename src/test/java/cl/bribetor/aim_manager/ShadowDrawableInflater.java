package cl.bribetor.aim_manager;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix for Robolectric: Resources made with the public constructor (as Restring's
 * RestringResources is) load drawable classes through the JVM's system class loader, which under
 * Robolectric is not the sandbox's, so framework drawables named by class (the progress spinner's)
 * fail to inflate. On a device the system loader holds the framework. This loads them from the
 * sandbox.
 */
@Implements(DrawableInflater.class)
public class ShadowDrawableInflater {

    @Implementation
    protected Drawable inflateFromClass(String className) throws Exception {
        return Class.forName(className, true, DrawableInflater.class.getClassLoader())
                .asSubclass(Drawable.class).getDeclaredConstructor().newInstance();
    }
}
