/*
 * Stand-in for LWUIT's ComboBox (see Component and README): a list that shows its selected item
 * and opens to pick another.
 */
package com.sun.lwuit;

public class ComboBox extends List {
}
