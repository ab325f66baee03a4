/*
 * A layout inflater that passes each view it creates from a tag name to the
 * ViewTransformerManager. Factory and Factory2 instances set on it are wrapped in
 * TransformingFactory, so views they build are transformed too. Clones keep the same manager, so
 * inflaters derived from it for other contexts transform as well.
 */
package com.ice.restring;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Layout inflater that hands every view it or its factories create to the view transformers.
 */
public class RestringLayoutInflater extends LayoutInflater {

    /**
     * Packages tried for a tag name given without a package; for example, "TextView" is tried as
     * android.widget.TextView.
     */
    private static final String[] CLASS_PREFIXES = { "android.widget.", "android.webkit.", "android.app." };

    private final ViewTransformerManager viewTransformerManager;

    protected RestringLayoutInflater(LayoutInflater original, Context newContext, ViewTransformerManager viewTransformerManager) {
        super(original, newContext);
        this.viewTransformerManager = viewTransformerManager;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // Passing this to the constructor copies its factories, already wrapped, into the clone.
        return new RestringLayoutInflater(this, newContext, viewTransformerManager);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        View view = null;
        for (String prefix : CLASS_PREFIXES) {
            try {
                view = createView(name, prefix, attrs);
                // A ClassNotFoundException moves on to the next prefix, and the first class found
                // wins.
                if (view != null) break;
            } catch (ClassNotFoundException e) {
                // Try the next package.
            }
        }
        // Falls back to the base lookup, which tries android.view. and throws if the class is
        // still unknown.
        if (view == null) view = super.onCreateView(name, attrs);
        return viewTransformerManager.transform(view, attrs);
    }

    @Override
    public void setFactory(Factory factory) {
        // A factory that is already wrapped is passed on as it is, so its views aren't transformed
        // twice.
        super.setFactory(factory instanceof TransformingFactory ? factory : new TransformingFactory(factory, null));
    }

    @Override
    public void setFactory2(Factory2 factory) {
        super.setFactory2(factory instanceof TransformingFactory ? factory : new TransformingFactory(null, factory));
    }

    private class TransformingFactory implements Factory2 {
        private final Factory factory;
        private final Factory2 factory2;

        TransformingFactory(Factory factory, Factory2 factory2) {
            this.factory = factory;
            this.factory2 = factory2;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            // Only the setter that built this wrapper filled one of the two fields; Factory2 is
            // used when it is present.
            View view = factory2 != null ? factory2.onCreateView(parent, name, context, attrs) : factory.onCreateView(name, context, attrs);
            return viewTransformerManager.transform(view, attrs);
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            View view = factory2 != null ? factory2.onCreateView(name, context, attrs) : factory.onCreateView(name, context, attrs);
            return viewTransformerManager.transform(view, attrs);
        }
    }
}
