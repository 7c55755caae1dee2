// Stand-in for vivo's union SDK, which no registry serves: sign-in and billing are services, so this is a plain stand-in, not a rebuild.
package com.vivo.unionsdk.open;

/** One order, made with the Builder. */
public class VivoPayInfo {
    private String appId, cpOrderNo, orderAmount, productDesc, productName, signature, extUid;

    public String getCpOrderNo() { return cpOrderNo; }

    public String getOrderAmount() { return orderAmount; }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) { info.appId = v; return this; }

        public Builder setCpOrderNo(String v) { info.cpOrderNo = v; return this; }

        public Builder setOrderAmount(String v) { info.orderAmount = v; return this; }

        public Builder setProductDesc(String v) { info.productDesc = v; return this; }

        public Builder setProductName(String v) { info.productName = v; return this; }

        public Builder setVivoSignature(String v) { info.signature = v; return this; }

        public Builder setExtUid(String v) { info.extUid = v; return this; }

        public VivoPayInfo build() { return info; }
    }
}
