// Stand-in for youth Banner's Transformer: the turn animations.
package com.youth.banner;

public class Transformer {
    /** The plain turn. */
    public static final Class<?> Default = Transformer.class;
}
