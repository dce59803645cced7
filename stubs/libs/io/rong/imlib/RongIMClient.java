// Stand-in for RongCloud IMLib (io.rong.imlib), which no registry serves: the connection to the chat
// service, and its callbacks.
package io.rong.imlib;

public class RongIMClient {
    private final String userId;

    public RongIMClient(String userId) {
        this.userId = userId;
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        UNKNOWN(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
