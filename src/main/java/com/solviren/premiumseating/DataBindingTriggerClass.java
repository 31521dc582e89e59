/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.solviren.premiumseating;

public class DataBindingTriggerClass {
}
