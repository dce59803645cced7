package com.rennetra.lapple.persimmon.bean.activity;

/**
 * 组织与用户主页里的动态 (activity_list), 同 ActivityListBean.
 */
public class ActivityBean extends ActivityListBean {}
