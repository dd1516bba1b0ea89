/*
 * ItemAdapter asks this on each tap whether the tapped value may become selected.
 */
package app.math;

public interface SelectionListener {
    boolean shouldSelect(String value);
}
