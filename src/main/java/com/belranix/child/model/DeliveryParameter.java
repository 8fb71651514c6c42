package com.belranix.child.model;

/**
 * Holds from, szie and number.
 */
public class DeliveryParameter {
    public String from;
    public String szie;
    public int number;

    /**
     * number is not set here and stays 0.
     */
    public DeliveryParameter(String from, String szie) {
        this.from = from;
        this.szie = szie;
    }
}
