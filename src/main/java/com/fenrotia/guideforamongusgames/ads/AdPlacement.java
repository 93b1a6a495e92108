/*
 * AdLoader sends the constant's name(), "CONTENT", as the placement string.
 */
package com.fenrotia.guideforamongusgames.ads;

/**
 * Where on a screen an ad goes.
 */
public enum AdPlacement {
    CONTENT
}
