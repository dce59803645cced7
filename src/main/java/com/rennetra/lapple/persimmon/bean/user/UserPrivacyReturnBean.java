/*
 * Holds two int settings, self_network and self_activity, on top of BaseModel; both are stored as
 * given, so any int value is accepted and its meaning is left to callers.
 */
package com.rennetra.lapple.persimmon.bean.user;

import com.rennetra.lapple.persimmon.base.BaseModel;

public class UserPrivacyReturnBean extends BaseModel {

    private int self_network;
    private int self_activity;

    public int getSelf_network() {
        return self_network;
    }

    public void setSelf_network(int self_network) {
        this.self_network = self_network;
    }

    public int getSelf_activity() {
        return self_activity;
    }

    public void setSelf_activity(int self_activity) {
        this.self_activity = self_activity;
    }
}
