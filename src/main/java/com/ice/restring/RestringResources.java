/*
 * Resources that first look up each string in a StringRepository by resource entry name and
 * current language. On a null result they fall back to the wrapped Resources. getString runs
 * repository values through String.format, and getText parses them as HTML.
 */
package com.ice.restring;

import android.content.res.Resources;
import android.text.Html;

public class RestringResources extends Resources {

    private final StringRepository stringRepository;

    protected RestringResources(Resources res, StringRepository stringRepository) {
        // Copies assets, metrics and configuration from the given Resources, so fallbacks resolve
        // against the same assets.
        super(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration());

        this.stringRepository = stringRepository;
    }

    @Override
    public String getString(int id) throws NotFoundException {
        String string = getStringFromRepository(id);
        return string != null ? string : super.getString(id);
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        String string = getStringFromRepository(id);
        return string != null ? String.format(string, formatArgs) : super.getString(id, formatArgs);
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        String string = getStringFromRepository(id);
        return string != null ? fromHtml(string) : super.getText(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        String string = getStringFromRepository(id);
        return string != null ? fromHtml(string) : super.getText(id, def);
    }

    /**
     * Returns null when the id has no entry name, because getResourceEntryName throws
     * NotFoundException, or when the repository has no value.
     */
    protected String getStringFromRepository(int id) {
        String value = null;
        try {
            String entryName = getResourceEntryName(id);
            value = stringRepository.getString(RestringUtil.getCurrentLanguage(), entryName);
        }
        catch (Resources.NotFoundException e) {
        }
        return value;
    }

    @SuppressWarnings("deprecation")
    protected CharSequence fromHtml(String source) {
        CharSequence result = source;
        // Html.fromHtml(String) is deprecated on newer API levels, hence the suppression; if
        // NotFoundException is thrown, the raw text is returned.
        try {
            result = Html.fromHtml(source);
        }
        catch (Resources.NotFoundException e) {
        }
        return result;
    }
}
