// Stand-in for ExactTarget's ETException (com.exacttarget.etpushsdk, ETPush 4.x), which no registry serves.
package com.exacttarget.etpushsdk;

public class ETException extends Exception {

    public ETException(String message) {
        super(message);
    }
}
