/*
 * Stand-in for LWUIT's MediaComponent (see README): the project only declares a field of this
 * type.
 */
package com.sun.lwuit;

public class MediaComponent extends Component {
}
