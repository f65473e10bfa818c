// Part of the stand-in for the Timber-based Logger fork: the Timber tree that Logger.initialize
// plants. It writes through android.util.Log (Timber.DebugTree) as the Settings say.
package com.orhanobut.logger;

import timber.log.Timber;

final class LoggerTree extends Timber.DebugTree {
    private final Settings settings;

    LoggerTree(Settings settings) {
        this.settings = settings;
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= settings.logPriority();
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (settings.showThreadInfo()) {
            message = "Thread: " + Thread.currentThread().getName() + "\n" + message;
        }
        if (settings.showMethodLink()) {
            StackTraceElement caller = caller();
            if (caller != null) {
                message = message + "\n at " + caller;
            }
        }
        super.log(priority, tag, message, t);
    }

    /** The first frame outside Timber and this logger, moved on by the method offset. */
    private StackTraceElement caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            String name = stack[i].getClassName();
            if (!name.startsWith("timber.log.") && !name.startsWith("com.orhanobut.logger.")) {
                int index = i + settings.methodOffset();
                return index < stack.length ? stack[index] : null;
            }
        }
        return null;
    }
}
