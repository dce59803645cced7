package com.rennetra.lapple.persimmon.bean.msg;

/**
 * message/friend/apply/operate 与 message/organize/invite/operate 的返回 data: 调用方只看 return_code,
 * 不读它的字段.
 */
public class FriendsOperateReturnBean {}
