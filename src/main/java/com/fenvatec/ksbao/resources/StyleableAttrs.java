/*
 * Exposes three public static int arrays of fixed values, with two, four and fourteen entries, as
 * shared constants; final fixes only each reference, not the elements.
 */
package com.fenvatec.ksbao.resources;

public final class StyleableAttrs {
    public static final int[] attrsA = {
            2130771968, 2130771969
    };
    public static final int[] attrsB = {
            2130771970, 2130771971, 2130771972, 2130771973
    };
    public static final int[] attrsC = {
            2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
            2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985,
            2130771986, 2130771987
    };
}
