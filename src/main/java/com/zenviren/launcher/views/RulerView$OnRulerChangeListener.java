package com.zenviren.launcher.views;

/**
 * Hears the letter under the finger on the A-Z ruler; an empty letter or "cancel_ruler" means the
 * finger left the ruler.
 */
public interface RulerView$OnRulerChangeListener {
    void onRulerChange(String letter);
}
