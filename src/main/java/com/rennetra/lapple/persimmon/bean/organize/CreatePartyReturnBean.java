package com.rennetra.lapple.persimmon.bean.organize;

/**
 * interaction/party/create 与 interaction/announcement/create 的返回 data: 调用方只看 return_code, 不读它的字段.
 */
public class CreatePartyReturnBean {}
