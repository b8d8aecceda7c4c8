// Stand-in for the Pangle ad SDK's MediationAdSlot: only the members this app calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    private MediationAdSlot() {
    }

    public static class Builder {
        /**
         * The flag is ignored here; the SDK's builder keeps it in the slot.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
