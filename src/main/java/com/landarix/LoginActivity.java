/*
 * Signs a user in with Firebase Authentication, using the typed e-mail and password. The sign-in
 * button passes both fields to signIn. signIn first runs validateForm, which marks empty fields;
 * if any field is empty, it stops with a toast. Otherwise the Firebase request runs. Its
 * completion callback either shows a failure toast and keeps the screen, or saves the e-mail in
 * the Prefs held by MainApplication, opens MainActivityTabs and finishes. A separate link opens
 * SignUpActivity and finishes this screen.
 */
package com.landarix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.landarix.application.MainApplication;

/**
 * Signs in with e-mail and password. On success the e-mail is stored and the home screen opens.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText email;
    private EditText password;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static Intent newIntent(Context context, String url) {
        return newIntent(context).putExtra("url", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = (EditText) findViewById(R.id.edit_text_email);
        password = (EditText) findViewById(R.id.edit_text_password);

        findViewById(R.id.button_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn(email.getText().toString(), password.getText().toString());
            }
        });
        findViewById(R.id.text_view_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                // Finishing removes the login screen from the back stack, so pressing Back on
                // sign-up does not return here.
                finish();
            }
        });
    }

    private void signIn(final String emailText, String passwordText) {
        if (!validateForm(emailText, passwordText)) {
            Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_LONG).show();
            return;
        }
        FirebaseAuth.getInstance().signInWithEmailAndPassword(emailText, passwordText)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Authentication failed.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only the e-mail is stored here. MainActivityTabs' profile button later
                        // checks this value, with the name, to choose between this screen and
                        // UserActivity.
                        MainApplication.getInstance().getPrefs().setEmail(emailText);
                        startActivity(new Intent(LoginActivity.this, MainActivityTabs.class));
                        finish();
                    }
                });
    }

    private boolean validateForm(String emailText, String passwordText) {
        // Both fields are checked even when the first one fails, so each empty field gets its own
        // "Required." mark. setError(null) clears a mark left by an earlier attempt.
        boolean result = true;
        if (TextUtils.isEmpty(emailText)) {
            email.setError("Required.");
            result = false;
        } else {
            email.setError(null);
        }
        if (TextUtils.isEmpty(passwordText)) {
            password.setError("Required.");
            result = false;
        } else {
            password.setError(null);
        }
        return result;
    }
}
