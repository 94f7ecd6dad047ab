/*
 * Stand-in for LWUIT's CommonTransitions (see Transition).
 */
package com.sun.lwuit.animations;

/**
 * Only stores slide settings; unlike LWUIT's, it never animates.
 */
public class CommonTransitions extends Transition {

    public static final int SLIDE_HORIZONTAL = 0;

    private final int type;
    private final boolean forward;
    private final int speed;

    private CommonTransitions(int type, boolean forward, int speed) {
        this.type = type;
        this.forward = forward;
        this.speed = speed;
    }

    public static CommonTransitions createSlide(int type, boolean forward, int speed) {
        return new CommonTransitions(type, forward, speed);
    }
}
