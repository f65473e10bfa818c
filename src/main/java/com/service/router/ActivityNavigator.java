/*
 * Starts app screens through a lazily created singleton, building an explicit Intent for a given
 * Activity class or for the shared ManagerFragmentActivity host. The fragment variants store the
 * fragment name under the host class's name as key. The optional Bundle goes under the fragment
 * name, so the host reads the name first and then uses it to find the arguments. Only
 * startWithBundle changes its flags to suit the kind of Context it receives.
 */
package com.service.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.service.view.activity.ManagerFragmentActivity;

public class ActivityNavigator {

    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile ActivityNavigator instance;

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        if (instance == null) {
            synchronized (ActivityNavigator.class) {
                if (instance == null) {
                    instance = new ActivityNavigator();
                }
            }
        }
        return instance;
    }

    public void start(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * setFlags replaces any flags the Intent already had rather than adding to them, so several
     * flags must be passed as one OR-ed value.
     */
    public void startWithFlags(Context context, Class<?> cls, int flag) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    public void startWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // The Bundle becomes a single extra keyed by the target class's full name, and the target
        // must read it back with that same key.
        intent.putExtra(cls.getName(), bundle);
        // A Context that is not an Activity (the push receiver's) can start a screen only in a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startFragment(Context context, String fragmentName) {
        Intent intent = new Intent(context, ManagerFragmentActivity.class);
        intent.putExtra(ManagerFragmentActivity.class.getName(), fragmentName);
        context.startActivity(intent);
    }

    public void startFragmentWithBundle(Context context, String fragmentName, Bundle bundle) {
        Intent intent = new Intent(context, ManagerFragmentActivity.class);
        intent.putExtra(ManagerFragmentActivity.class.getName(), fragmentName);
        intent.putExtra(fragmentName, bundle);
        context.startActivity(intent);
    }

    public void startFragmentNewTask(Context context, String fragmentName, Bundle bundle) {
        Intent intent = new Intent(context, ManagerFragmentActivity.class);
        intent.putExtra(ManagerFragmentActivity.class.getName(), fragmentName);
        intent.putExtra(fragmentName, bundle);
        // CLEAR_TOP plus NEW_TASK lets the call work from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
