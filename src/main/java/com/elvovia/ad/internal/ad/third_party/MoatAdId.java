package com.elvovia.ad.internal.ad.third_party;

/**
 * Has no members, because nothing in this tree reads it.
 */
public class MoatAdId {
}
