package com.elvovia.ad.internal.ad.custom_layout;

/**
 * Has no members, because nothing in this tree reads it.
 */
public class LayoutConfig {
}
