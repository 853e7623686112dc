/*
 * The values go to the backend as plain integers, so their numbers, not their names, must match
 * what it expects.
 */
package com.zalnovel.mobilexp.social;

/**
 * Post audience values as the backend takes them; they start at 1 and follow the order of the
 * audience submenu (public, friends, private).
 */
public class Const {
    public static final int AUDIENCE_PUBLIC = 1;
    public static final int AUDIENCE_FRIENDS_ONLY = 2;
    public static final int AUDIENCE_PRIVATE = 3;
}
