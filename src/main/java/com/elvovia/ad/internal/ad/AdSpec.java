package com.elvovia.ad.internal.ad;

/**
 * One ad specification of a layout. Has no members, because nothing in this tree reads it.
 */
public class AdSpec {
}
