package com.draralio.sdk.ui.search.keyword;

import android.text.SpannableString;

/**
 * One keyword suggestion: the plain text and the same text with the typed keyword highlighted.
 */
public class SearchEntity {
    public final String text;
    public final SpannableString spannable;

    /**
     * Neither value is checked; the caller keeps text and spannable in step.
     */
    public SearchEntity(String text, SpannableString spannable) {
        this.text = text;
        this.spannable = spannable;
    }
}
