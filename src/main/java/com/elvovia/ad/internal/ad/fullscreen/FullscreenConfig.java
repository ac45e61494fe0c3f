package com.elvovia.ad.internal.ad.fullscreen;

/**
 * Has no members, because nothing in this tree reads it.
 */
public class FullscreenConfig {
}
