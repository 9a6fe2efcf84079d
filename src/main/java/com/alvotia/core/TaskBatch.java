/*
 * Collects tasks and deferred tasks and, on flush, runs those whose id is above the stored policy
 * index, then raises that index to the limit.
 */
package com.alvotia.core;

import java.util.ArrayList;
import java.util.List;

public class TaskBatch {
    private static final String TAG = LogTags.formatTag(TaskBatch.class);

    private List<TaskEntry> tasks;
    private List<TaskEntry> deferredTasks;

    private VersionStore policy;
    private int limit;

    public TaskBatch(int limit, VersionStore policy) {
        this.limit = limit;
        this.policy = policy;
        this.deferredTasks = new ArrayList<>();
        this.tasks = new ArrayList<>();
    }

    public void addDeferredTask(TaskEntry task) {
        this.deferredTasks.add(task);
    }

    public boolean isOverLimit() {
        // True when the limit is above the stored index; flush does nothing otherwise.
        return this.limit > this.policy.getIndex();
    }

    public void addTask(TaskEntry task) {
        this.tasks.add(task);
    }

    // deferred tasks run right away, the others on the background executor,
    // after which the policy index is moved up to the limit
    public void flush() {
        if (this.isOverLimit()) {
            // Deferred tasks run synchronously on the calling thread, before the background job is
            // even scheduled.
            runEligible(deferredTasks);
            TaskChain.create()
                    .on(AlvotiaExecutors.getBackgroundExecutor())
                    .then(new Runnable() {
                        @Override
                        public void run() {
                            runEligible(tasks);
                            // Raising the index to limit makes a later flush do nothing until the
                            // stored index drops below limit again. Neither list is cleared.
                            policy.setIndex(limit);
                        }
                    })
                    .start();
        }
    }

    private void runEligible(List<TaskEntry> tasks) {
        for (TaskEntry task : tasks) {
            // Example: index 3, limit 5, task ids 2, 4 and 5: tasks 4 and 5 run and 2 is skipped;
            // afterwards the index is 5 and 5 > 5 is false. The index is read again for every
            // task.
            if (task.getId() > policy.getIndex()) {
                try {
                    // Every throwable is swallowed so one failing task does not stop the rest of
                    // the list.
                    task.getRunnable().run();
                } catch (Throwable ignore) {}
            }
        }
    }
}
