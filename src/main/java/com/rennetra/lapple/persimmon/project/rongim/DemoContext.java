package com.rennetra.lapple.persimmon.project.rongim;

/**
 * 融云会话的进程级上下文: one per process, made when first asked for.
 */
public class DemoContext {
    private static DemoContext mDemoContext;

    public static synchronized DemoContext getInstance() {
        if (mDemoContext == null) {
            mDemoContext = new DemoContext();
        }
        return mDemoContext;
    }
}
