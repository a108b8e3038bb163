/*
 * Inflates the badge layout into itself and offers setters for its label, title, icon and arrow.
 */
package com.draralio.sdk.ui.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

/**
 * Album badge on a little video; its content view (album_content) opens the album.
 */
public class AlbumView extends FrameLayout {
    /** Ordered album (episodes numbered). */
    public static final int STYLE_ORDER = 17;
    /** Collection without order. */
    public static final int STYLE_COLLECTION = 18;
    /** Shown inside album play: no way further into the album. */
    public static final int STATE_IN_ALBUM = 1;

    private final View content;
    private final ImageView icon;
    private final TextView title;
    private final TextView label;
    private final View arrow;

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the lookups below find its children.
        inflate(context, R.layout.yl_album_view, this);
        content = findViewById(R.id.album_content);
        icon = findViewById(R.id.album_icon);
        title = findViewById(R.id.album_title);
        label = findViewById(R.id.album_label);
        arrow = findViewById(R.id.album_arrow);
    }

    public void setAlbumStyle(int style) {
        // Only STYLE_ORDER gives the order label; 18 or any other value gives the collection
        // label.
        label.setText(style == STYLE_ORDER ? R.string.yl_album_order : R.string.yl_album_collection);
    }

    public void setAlbumTitle(String text) {
        title.setText(text);
    }

    public void loadIcon(String url) {
        ImageLoader.load(icon, url);
    }

    public void setState(int state) {
        // Only STATE_IN_ALBUM hides the arrow; every other state shows it.
        arrow.setVisibility(state == STATE_IN_ALBUM ? GONE : VISIBLE);
    }

    public View getContentView() {
        return content;
    }
}
