package com.draralio.sdk.ui.configs;

public class CommentConfig {

    /** How much of the comments a page shows; a larger value shows more. */
    public enum CommentType {
        /**
         * Only the values matter, since CommentUtil.check compares them with >=. A larger value
         * shows more.
         */
        DISMISS_COMMENT(0), SHOW_COMMENT_LIST(2);

        private final int value;

        CommentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
