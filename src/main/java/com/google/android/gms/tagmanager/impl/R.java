package com.google.android.gms.tagmanager.impl;

public final class R {
    private R() {
    }

    public static final class string {
        /** Button text for the tag manager preview dialog. */
        public static final int tagmanager_preview_dialog_button = 2131558594;
        /** Message text for the tag manager preview dialog. */
        public static final int tagmanager_preview_dialog_message = 2131558595;
        /** Title text for the tag manager preview dialog. */
        public static final int tagmanager_preview_dialog_title = 2131558596;

        private string() {
        }
    }
}
