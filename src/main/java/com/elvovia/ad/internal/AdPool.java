package com.elvovia.ad.internal;

/**
 * The pool of known ads. Has no members, because nothing in this tree reads it.
 */
public class AdPool {
}
