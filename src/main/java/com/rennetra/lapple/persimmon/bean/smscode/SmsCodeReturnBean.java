package com.rennetra.lapple.persimmon.bean.smscode;

/**
 * smscode/send 的返回 data: 调用方只看 return_code, 不读它的字段.
 */
public class SmsCodeReturnBean {}
