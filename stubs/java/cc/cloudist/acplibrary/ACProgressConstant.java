/*
 * Stand-in for cc.cloudist.acplibrary.ACProgressConstant (ACProgressLite, not served here).
 */
package cc.cloudist.acplibrary;

public class ACProgressConstant {
    /** ACProgressFlower's petals fade clockwise; any other direction fades them anticlockwise. */
    public static final int DIRECT_CLOCKWISE = 100;
}
