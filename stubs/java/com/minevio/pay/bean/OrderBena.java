package com.minevio.pay.bean;

/**
 * Stand-in for the pay SDK's OrderBena: an order's state as OrderService.queryOrder reports it.
 * Status "201" is the paid state the pay entry screen looks for.
 */
public class OrderBena {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
