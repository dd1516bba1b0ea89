package frames;

/** One frame of the frame chooser: its name (the frame type, e.g. "Green round frame") and preview drawable. */
public class RahmenItem {
    public String name;
    public int resId;
}
