/*
 * Stand-in for LWUIT's Transition (see com.sun.lwuit.Component and README). The console shows no
 * animation, so a transition only keeps its settings.
 */
package com.sun.lwuit.animations;

public class Transition {
}
