package com.rennetra.lapple.persimmon.bean.organize;

/**
 * organize/create 与 organize/member/apply 的返回 data: 调用方只看 return_code, 不读它的字段.
 */
public class OrganizeListReturnBean {}
