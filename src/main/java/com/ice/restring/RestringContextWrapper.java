/*
 * Wraps a base context so that its resources and its layout inflater go through Restring. Each is
 * built lazily once per wrapper and then reused.
 */
package com.ice.restring;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * Context whose resources come from the StringRepository first and whose layout inflater applies
 * the view transformers.
 */
public class RestringContextWrapper extends ContextWrapper {

    private final StringRepository stringRepository;
    private final ViewTransformerManager viewTransformerManager;
    private RestringResources resources;
    private RestringLayoutInflater layoutInflater;

    public RestringContextWrapper(Context base, StringRepository stringRepository, ViewTransformerManager viewTransformerManager) {
        super(base);
        this.stringRepository = stringRepository;
        this.viewTransformerManager = viewTransformerManager;
    }

    @Override
    public Resources getResources() {
        if (resources == null) {
            // Wraps the base context's resources together with the repository.
            resources = new RestringResources(super.getResources(), stringRepository);
        }
        return resources;
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (layoutInflater == null) {
                // Clones the base inflater into this wrapper, so the views it inflates get this
                // context and therefore these resources. Caching keeps any factories set on it for
                // later inflations; every other service passes straight through.
                layoutInflater = new RestringLayoutInflater((LayoutInflater) super.getSystemService(name), this, viewTransformerManager);
            }
            return layoutInflater;
        }
        return super.getSystemService(name);
    }
}
