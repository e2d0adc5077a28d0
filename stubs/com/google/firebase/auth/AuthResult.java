// Stand-in for Firebase Authentication (a sign-in service, not served here): the result of a sign-up or sign-in.
package com.google.firebase.auth;

public interface AuthResult {
}
