// Stand-in for the Google Play in-app billing sample helper: the result of a billing operation.
package com.example.android.trivialdrivesample.util;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int pResponse, String pMessage) {
        this.mResponse = pResponse;
        this.mMessage = pMessage;
    }

    public int getResponse() {
        return this.mResponse;
    }

    public boolean isSuccess() {
        return this.mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !this.isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + this.mMessage + " (response " + this.mResponse + ")";
    }
}
