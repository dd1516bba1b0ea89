package tasks;

/**
 * A job that takes turns with others at one shared resource, through the monitor of
 * TaggedCallback (tryStartTask, finishTask, abortTask): owner is the task that holds the resource,
 * finished and aborted how this task ended.
 */
public class Task {
    public boolean finished;
    public boolean aborted;
    public Task owner;
}
