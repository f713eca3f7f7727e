/*
 * Groups attribute resource ids into int arrays, one per custom view. An id's index within its
 * array is the index its value takes in the styled attributes read with that array, so entries
 * must keep their order.
 */
package de.sellato.myposterapp.core.ui;

public final class R$styleable {
    public static final int[] CustomAttrs = {
        2130968719, 2130968720, 2130968721, 2130968846, 2130968976,
        2130968983, 2130969001, 2130969060, 2130969124, 2130969195,
        2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
        2130969201, 2130969202, 2130969615, 2130969734, 2130969826,
        2130969830, 2130969831, 2130969832, 2130969833, 2130970067
    };
    public static final int[] PriceView = {
        2130968985
    };
    public static final int[] RefinementView = {
        2130969039, 2130969695
    };
    public static final int[] TimeCountdownView = {
        2130969984, 2130969985, 2130969986, 2130969987, 2130969988,
        2130969989
    };
}
