package com.draralio.sdk.ui.comment;

import android.view.View;

import com.draralio.sdk.ui.configs.PlayerConfig;

public class CommentUtil {

    /**
     * Shows the view only when the player's comment type is at least the given type value.
     */
    public static void check(View view, int type) {
        // Example: at DISMISS_COMMENT (0), types 1 and 2 hide, but type 0 still shows.
        view.setVisibility(PlayerConfig.getInstance().getCommentType().getValue() >= type ? View.VISIBLE : View.GONE);
    }
}
