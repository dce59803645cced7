package com.rennetra.lapple.persimmon.bean.topic;

/**
 * complaint 的返回 data: 调用方只看 return_code, 不读它的字段.
 */
public class ComplaintBean {}
