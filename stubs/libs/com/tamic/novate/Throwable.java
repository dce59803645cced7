// Stand-in for Novate (com.tamic.novate), which no registry serves: the error handed to
// BaseSubscriber.onError.
package com.tamic.novate;

public class Throwable extends Exception {

    public Throwable(String message, java.lang.Throwable cause) {
        super(message, cause);
    }
}
