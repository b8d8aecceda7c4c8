// Stand-in for the Pangle ad SDK's AdSlot: only the members this app calls.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/** What an ad request asks for; the stand-in's loads answer no ad whatever it holds. */
public class AdSlot {
    private AdSlot() {
    }

    public static class Builder {
        /**
         * Each setter here ignores its argument and build gives an empty slot, unlike the SDK's
         * builder, which keeps the values in the slot.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
