package com.rennetra.lapple.persimmon.bean.organize;

/**
 * organize/property/create 的返回 data: 调用方只看 return_code, 不读它的字段.
 */
public class CreateOrganizeReturnBean {}
