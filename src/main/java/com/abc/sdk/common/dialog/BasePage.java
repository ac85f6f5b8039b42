package com.abc.sdk.common.dialog;

/**
 * A page of an activity's page stack whose request can be cancelled.
 */
public interface BasePage {
    void setCancelled(boolean cancelled);
}
