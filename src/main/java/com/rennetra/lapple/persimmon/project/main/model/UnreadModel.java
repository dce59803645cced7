/*
 * Carries a single count, unread_zan_count, which stays 0 until set.
 */
package com.rennetra.lapple.persimmon.project.main.model;

public class UnreadModel {

    private int unread_zan_count;

    public int getUnread_zan_count() {
        return unread_zan_count;
    }
}
