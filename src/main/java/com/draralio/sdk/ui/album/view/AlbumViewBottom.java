/*
 * Inflates the album bar layout into itself and lets callers set its title and load its icon from
 * a URL.
 */
package com.draralio.sdk.ui.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

/**
 * Album bar under a feed row or an album page.
 */
public class AlbumViewBottom extends FrameLayout {

    private final ImageView icon;
    private final TextView title;

    public AlbumViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so the two lookups below find the inflated children.
        inflate(context, R.layout.yl_album_view_bottom, this);
        icon = findViewById(R.id.album_bottom_icon);
        title = findViewById(R.id.album_bottom_title);
    }

    public void setAlbumTitle(String text) {
        title.setText(text);
    }

    public void loadIcon(String url) {
        ImageLoader.load(icon, url);
    }
}
