package sdk.fcm.internal.core.impl.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's open screens, from create to destroy.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every screen but those of the given class; null finishes all.
     */
    public void finishAllExcept(Class<?> keep) {
        // Loops over a copy, so the list may change while finish() runs without breaking the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: subclasses of keep are finished too.
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }
}
