/*
 * Converts density-independent pixels to pixels for the screen's density, rounding by adding 0.5
 * before truncating.
 */
package com.draralio.sdk.uibase.util;

import android.content.Context;

public class UiUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
