// Stands in for Huawei Ads' AdParam (com.huawei.hms.ads): the request parameters, carrying nothing here.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
