package com.google.androidbrowserhelper.trusted;

import androidx.browser.customtabs.CustomTabsCallback;

/**
 * Stand-in for androidbrowserhelper's QualityEnforcer, which the served 2.0.0 lacks: the
 * custom-tabs callback that the launcher extends for its navigation events. It adds nothing to
 * {@link CustomTabsCallback}.
 */
public class QualityEnforcer extends CustomTabsCallback {
}
