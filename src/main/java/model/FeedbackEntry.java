package model;

/**
 * One message of the feedback history.
 */
public class FeedbackEntry {
    /** When it was sent, as "yyyy-MM-dd HH:mm:ss". */
    public String time;
    public String content;
    /** 0 for the user's own messages. */
    public int type;
    /** True for the user's own messages (type 0). */
    public boolean isMine;
}
