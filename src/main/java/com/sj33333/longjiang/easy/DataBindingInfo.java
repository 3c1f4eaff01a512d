/*
 * Declares an empty public class with no fields or methods.
 */
package com.sj33333.longjiang.easy;

public class DataBindingInfo {
}
