// Stand-in for the Fortumo payment SDK: a payment request, started as the stand-in payment screen.
package mp;

import android.content.Context;
import android.content.Intent;

public class PaymentRequest {
    private final String mServiceId;
    private final String mDisplayString;

    private PaymentRequest(String pServiceId, String pDisplayString) {
        this.mServiceId = pServiceId;
        this.mDisplayString = pDisplayString;
    }

    public Intent toIntent(Context pContext) {
        return new Intent(pContext, MpActivity.class).putExtra("service_id", this.mServiceId).putExtra("display_string", this.mDisplayString);
    }

    public static class PaymentRequestBuilder {
        private String mServiceId;
        private String mDisplayString;

        /**
         * The in-app secret is dropped here and setConsumable stores nothing, whereas Fortumo's
         * builder carries both into the request.
         */
        public PaymentRequestBuilder setService(String pServiceId, String pInAppSecret) {
            this.mServiceId = pServiceId;
            return this;
        }

        public PaymentRequestBuilder setDisplayString(String pDisplayString) {
            this.mDisplayString = pDisplayString;
            return this;
        }

        public PaymentRequestBuilder setConsumable(boolean pConsumable) {
            return this;
        }

        public PaymentRequest build() {
            return new PaymentRequest(this.mServiceId, this.mDisplayString);
        }
    }
}
