package palette;

/** Told which colour the user tapped in a colour palette. */
public interface ColorSelectedListener {
    void onColorSelected(int color);
}
