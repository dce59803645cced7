/*
 * Wraps a single sys_msg_id held as a String. Two ids compared as strings order "10" before "9",
 * so numeric ordering needs parsing.
 */
package com.rennetra.lapple.persimmon.bean.msg;

import java.io.Serializable;

/**
 * Description:接收的是 sys_msg_id - 更新的id
 */
public class RedSystemReturnBean implements Serializable{
    private String sys_msg_id;//更新的最新id

    public String getSys_msg_id() {
        return sys_msg_id;
    }

    public void setSys_msg_id(String sys_msg_id) {
        this.sys_msg_id = sys_msg_id;
    }
}
