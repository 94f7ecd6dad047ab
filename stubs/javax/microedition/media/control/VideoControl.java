/*
 * Stand-in for JSR-135's VideoControl, which MicroEmulator 2.0.4 lacks (see README). The project
 * only declares a field of this type, so the type alone stands here.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {
}
