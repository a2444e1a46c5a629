// Stands for Easemob's exceptions.EaseMobException: an IM call that failed.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
