// Stands for com.daimajia.swipe.util.Attributes: whether one or many swipe rows may be open at once.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
