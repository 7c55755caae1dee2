// Stand-in for vivo's union SDK, which no registry serves: sign-in and billing are services, so this is a plain stand-in, not a rebuild.
package com.vivo.unionsdk.open;

/** The answer to one order. */
public class OrderResultInfo {
    private final String cpOrderNumber, productPrice, transNo, resultCode;

    OrderResultInfo(String cpOrderNumber, String productPrice, String transNo, int resultCode) {
        this.cpOrderNumber = cpOrderNumber;
        this.productPrice = productPrice;
        this.transNo = transNo;
        this.resultCode = "" + resultCode;
    }

    public String getCpOrderNumber() { return cpOrderNumber; }

    /** The order amount, in fen. */
    public String getProductPrice() { return productPrice; }

    public String getTransNo() { return transNo; }

    public String getResultCode() { return resultCode; }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + ", productPrice=" + productPrice
                + ", transNo=" + transNo + ", resultCode=" + resultCode + "}";
    }
}
