// Stand-in for Google's User Messaging Platform (consent service, not served here): a form's error.
package com.google.android.ump;

public class FormError {
}
