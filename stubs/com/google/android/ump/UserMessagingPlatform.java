// Stand-in for Google's User Messaging Platform (consent service, not served here). No form exists
// and consent is not required unless a test sets a form and a status with setForm.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {

    private static ConsentForm form;
    private static int status = ConsentInformation.ConsentStatus.NOT_REQUIRED;

    /** For tests only: the form the service offers and the consent status it reports. */
    public static void setForm(ConsentForm consentForm, int consentStatus) {
        form = consentForm;
        status = consentStatus;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                 OnConsentInfoUpdateSuccessListener onSuccess,
                                                 OnConsentInfoUpdateFailureListener onFailure) {
                onSuccess.onConsentInfoUpdateSuccess();
            }

            @Override
            public boolean isConsentFormAvailable() {
                return form != null;
            }

            @Override
            public int getConsentStatus() {
                return status;
            }
        };
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        if (form != null) {
            onSuccess.onConsentFormLoadSuccess(form);
        } else {
            onFailure.onConsentFormLoadFailure(new FormError());
        }
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
