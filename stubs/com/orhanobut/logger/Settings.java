// Stand-in for the Timber-based Logger fork's Settings: how Logger's own tree writes lines.
package com.orhanobut.logger;

import android.util.Log;

public final class Settings {
    private static final Settings INSTANCE = new Settings();

    private boolean showMethodLink = true;
    private boolean showThreadInfo = false;
    private int methodOffset = 0;
    private int logPriority = Log.VERBOSE;

    private Settings() {
    }

    public static Settings getInstance() {
        return INSTANCE;
    }

    /** Whether each line ends with the calling method and its source line. */
    public Settings isShowMethodLink(boolean showMethodLink) {
        this.showMethodLink = showMethodLink;
        return this;
    }

    /** Whether each line starts with the name of the thread that logged it. */
    public Settings isShowThreadInfo(boolean showThreadInfo) {
        this.showThreadInfo = showThreadInfo;
        return this;
    }

    /** How many further stack frames (logging wrappers) to skip when finding the caller. */
    public Settings setMethodOffset(int methodOffset) {
        this.methodOffset = methodOffset;
        return this;
    }

    /** The lowest android.util.Log priority that is written; Log.ASSERT hides all but wtf. */
    public Settings setLogPriority(int logPriority) {
        this.logPriority = logPriority;
        return this;
    }

    boolean showMethodLink() {
        return showMethodLink;
    }

    boolean showThreadInfo() {
        return showThreadInfo;
    }

    int methodOffset() {
        return methodOffset;
    }

    int logPriority() {
        return logPriority;
    }
}
