package com.rennetra.lapple.persimmon.bean.organize;

/**
 * organize/quit_break, message/friend/care/operate 与 user/blacklist/add 的返回 data: 调用方只看
 * return_code, 不读它的字段.
 */
public class OrganizeQuitBean {}
