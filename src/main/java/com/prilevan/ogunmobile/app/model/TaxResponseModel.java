/*
 * Holds a tax figure and a relief figure as BigDecimal, so decimal amounts keep exact precision;
 * both are null until set.
 */
package com.prilevan.ogunmobile.app.model;

import java.math.BigDecimal;

public class TaxResponseModel {

    private BigDecimal Tax;
    private BigDecimal Relief;

    public BigDecimal getTax() {
        return Tax;
    }

    public void setTax(BigDecimal tax) {
        Tax = tax;
    }

    public BigDecimal getRelief() {
        return Relief;
    }

    public void setRelief(BigDecimal relief) {
        Relief = relief;
    }
}
