// Stand-in for youth Banner's Transformer, under the name the code calls: the turn animations.
package com.youth.banner;

public class d_2 {
    /** The plain turn. */
    public static final Class<?> a = d_2.class;
}
