/*
 * A plain class with only an empty constructor and no superclass.
 */
package com.calberia.juxian.fragment;

public class PlaceholderFragment {

    public PlaceholderFragment() {
    }
}
