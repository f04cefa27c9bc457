// Stand-in for the IM SDK's RongIMClient (not served): the connect callback and its error codes.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** connect came before RongIM.init. */
        NOT_INIT
    }

    public abstract static class ConnectCallback {

        /** The token is empty, so no connection is made. */
        public abstract void onTokenIncorrect();

        /** Connected; the argument is the token the connection holds. */
        public abstract void onSuccess(String token);

        public abstract void onError(ErrorCode errorCode);
    }
}
