/*
 * Opens a clicked ad's link in whichever app handles a view intent for it; a null or empty link
 * does nothing.
 */
package com.draralio.sdk.ylad.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * Opens the landing page of a clicked SDK ad.
 */
public class YLAdJumpUtil {

    public static void adJump(Context context, YLAdEntity entity) {
        if (TextUtils.isEmpty(entity.getLink())) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getLink()));
        // Lets startActivity work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
