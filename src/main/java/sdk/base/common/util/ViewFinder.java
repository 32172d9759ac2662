package sdk.base.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/**
 * Finds a view by the name of its id in the activity's package.
 */
public class ViewFinder {
    /**
     * The id is found by name in the activity's package at runtime.
     */
    public static View findView(Activity activity, Resources resources, String name, String type) {
        return activity.findViewById(resources.getIdentifier(name, type, activity.getPackageName()));
    }
}
