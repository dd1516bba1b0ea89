package actions;

/** Hands actions to one receiver (TaskRunnable types 15 and 16, ActionRunnable kind 22). */
public class ActionDispatcher {
    /** Told of each action dispatched. */
    public interface Receiver {
        void onAction(Action action);
    }

    public final Receiver receiver;

    public ActionDispatcher(Receiver receiver) {
        this.receiver = receiver;
    }

    public void dispatch(Action action) {
        receiver.onAction(action);
    }
}
