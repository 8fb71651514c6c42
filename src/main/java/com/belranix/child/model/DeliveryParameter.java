/*
 * Pairs two strings given at construction with a number that starts at 0 and is assigned
 * afterward.
 */
package com.belranix.child.model;

/**
 * Holds from, size and number.
 */
public class DeliveryParameter {
    public String from;
    public String size;
    public int number;

    public DeliveryParameter(String from, String size) {
        this.from = from;
        this.size = size;
    }
}
