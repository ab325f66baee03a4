package com.ice.restring;

import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for custom view transformers.
 */
public class ViewTransformerManager {

    /**
     * Kept in registration order, which is also the order transforms are applied; registering
     * twice applies a transformer twice.
     */
    protected List<Pair<Class<? extends View>, Transformer>> transformers = new ArrayList<Pair<Class<? extends View>,
            Transformer>>();

    /**
     * Register a custom view transformer.
     */
    protected void registerTransformer(Transformer transformer) {
        transformers.add(new Pair<Class<? extends View>, Transformer>(transformer.getViewType(), transformer));
    }

    /**
     * Allow custom views not natively supported by Restring to be transformed.
     */
    protected View transform(View view, AttributeSet attrs) {
        // A null view returns null without calling any transformer.
        if (view == null) return null;
        View result = view;
        for (Pair<Class<? extends View>, Transformer> pair : transformers) {
            // Matching tests the original view, subclasses included, not the result of earlier
            // transformers.
            if (pair.first.isInstance(view)) {
                // Each matching transformer receives the previous transformer's result, so results
                // chain in registration order.
                result = pair.second.transform(result, attrs);
            }
        }
        return result;
    }

    /**
     * Interface that allow library consumers apply their own transformations to custom views before they are
     * returned to callers.
     * An example of such a transformation <em>could</em> be applying a specific font to a view.
     */
    public interface Transformer {

        /**
         * Returns the type of the custom view to transform.
         *
         * @return the type of the custom view to transform.
         */
        Class<? extends View> getViewType();

        /**
         * Apply transformation to <b>view</b>.
         *
         * @param view  the view to transform.
         * @param attrs the attribute set to apply to the <b>view</b>.
         * @return a view a transformed <b>view</b>
         */
        View transform(View view, AttributeSet attrs);
    }
}
