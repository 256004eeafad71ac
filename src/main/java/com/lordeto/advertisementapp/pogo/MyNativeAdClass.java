/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.lordeto.advertisementapp.pogo;

public class MyNativeAdClass {
}
