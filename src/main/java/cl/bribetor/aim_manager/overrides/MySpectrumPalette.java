/*
 * Extends the spectrum palette so it records the last colour picked while still passing each pick
 * to one outside listener. The constructor first installs an inner listener on the parent, then
 * loads the default palette when the layout gives no spectrum_colors. getSelectedColor formats the
 * recorded int as hex text.
 */
package cl.bribetor.aim_manager.overrides;

import android.content.Context;
import android.util.AttributeSet;

import cl.bribetor.aim_manager.R;

import com.thebluealliance.spectrum.SpectrumPalette;

/**
 * The spectrum colour palette, giving the chosen colour as the "#RRGGBB" text that tasks keep.
 * Without spectrum_colors in the layout it offers R.array.palette_colors, the first one chosen.
 */
public class MySpectrumPalette extends SpectrumPalette {

    private OnColorSelectedListener listener;
    private int selectedColor;

    public MySpectrumPalette(Context context) {
        this(context, null);
    }

    public MySpectrumPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered through super, so the override below, which only stores the outside listener,
        // cannot replace this inner one.
        super.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                selectedColor = color;
                if (listener != null) listener.onColorSelected(color);
            }
        });
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "spectrum_colors") == null) {
            int[] colors = getResources().getIntArray(R.array.palette_colors);
            setColors(colors);
            // Needs palette_colors to have at least one entry, since colors[0] is read.
            setSelectedColor(colors[0]);
        }
    }

    @Override
    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public String getSelectedColor() {
        // The mask drops the alpha byte, so 0xFF336699 gives "#336699", and a selectedColor still
        // at 0 gives "#000000".
        return String.format("#%06X", 0xFFFFFF & selectedColor);
    }
}
