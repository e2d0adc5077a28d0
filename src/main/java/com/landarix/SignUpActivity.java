/*
 * Registers a new account with Firebase Authentication from a form with email, password, name and
 * phone. onCreate fetches the shared Prefs and prepares an empty User, the auth instance and a
 * database reference to the userprofile node, then binds views before attaching listeners. A
 * sign-up click shows a progress dialog, validates the form and starts the account creation. On
 * success the user's details are written under a generated key, the name and a sign-in flag go to
 * Prefs, and the screen hands over to LoginActivity. Every path out of the attempt hides the
 * dialog.
 */
package com.landarix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.landarix.application.MainApplication;
import com.landarix.utils.Prefs;

public class SignUpActivity extends AppCompatActivity {
    private static final String TAG = "AndroidFuegohome";

    private FirebaseAuth mAuth;
    private DatabaseReference dbReference;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Empty until the first save, when a generated key is stored here; later saves from this
     * activity reuse it and overwrite the same node.
     */
    private String userId="";
    private EditText name, phoneNumber;
    private EditText email;
    private EditText password;
    private Button signUp;
    private TextView signin;
    /**
     * Single instance filled by setUpUser and written by saveNewUser.
     */
    private User user;
    private Prefs prefs;
    private ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sign_up);
        prefs = MainApplication.getInstance().getPrefs();
        user=new User();
        // Initialize FirebaseAuth
        mAuth = FirebaseAuth.getInstance();
        // initView must run before initAction, because the listeners are set on the views it looks
        // up; in the reverse order signUp would still be null.
        initDataBase();
        initView();
        initAction();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    private void initDataBase()
    {
        firebaseDatabase=FirebaseDatabase.getInstance();
        // All profiles are written beneath this node.
        dbReference = firebaseDatabase.getReference("userprofile");
    }
    private void initView()
    {

        name = (EditText) findViewById(R.id.edit_text_username);
        phoneNumber = (EditText) findViewById(R.id.edit_text_phone_number);
        email = (EditText) findViewById(R.id.edit_text_new_email);
        password = (EditText) findViewById(R.id.edit_text_new_password);
        signUp = (Button) findViewById(R.id.emailSignInButton);
        signin=(TextView) findViewById(R.id.emaillogin);
    }
    private void initAction()
    {
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onSignUpClicked(view);
            }
        });
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the login screen and finishes this one, so Back does not return to
                // the form.
                startActivity(new Intent(SignUpActivity.this,LoginActivity.class));
                finish();
            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity goes away, since a dialog still showing on a
        // destroyed activity leaks its window.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Copies the form values into the shared user object and logs them; nothing is saved here.
     */
    protected void setUpUser(String usernames, String emails, String phones) {
        user.setUserDisplayName(usernames);
        user.setPhone(phones);
        user.setEmail(emails);
        Log.d("username= ",""+user.getUserDisplayName());
        Log.d("phone= ",""+user.getPhone());
        Log.d("email= ",""+user.getEmail());


    }
    public void onSignUpClicked( View view) {

        // The dialog appears before validation, so each branch that follows has to hide it again.
        showProgressDialog();
        createNewAccount(email.getText().toString(),password.getText().toString());
    }

    private void createNewAccount(final String email, final String password) {
        Log.d(TAG, "createNewAccount:" + email);
        // Flags every empty required field and stops here, before any network call.
        if (!validateForm(email, password)) {
            Toast.makeText(SignUpActivity.this,"Please fill all the fields",Toast.LENGTH_LONG).show();
            hideProgressDialog();

            return;
        }

        //create user
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Runs on the main thread and is tied to this activity: listeners
                        // registered with an activity are removed when it stops.
                        Log.d(TAG, "createUserWithEmail:onComplete:" + task.isSuccessful());

                        if (!task.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), R.string.registered_failed,
                                    Toast.LENGTH_LONG).show();
                            hideProgressDialog();

                        } else {
                            Toast.makeText(getApplicationContext(), R.string.registered_succefull,
                                    Toast.LENGTH_LONG).show();
                            // Uses the email passed in, the same text sent for account creation,
                            // while name and phone are read from their fields again at this point.
                            setUpUser(name.getText().toString(),email,phoneNumber.getText().toString());
                            saveNewUser(user);
                            prefs.setName(name.getText().toString());
                            // Records in Prefs that the account signs in with email and password.
                            prefs.setSignInEmailPassword(true);
                            hideProgressDialog();
                            startActivity(new Intent(SignUpActivity.this,LoginActivity.class));
                            finish();
                        }
                    }
                });
    }
    /**
     * Generates a new unique child key with push() only when none is held yet, then writes the
     * whole user object there; setValue runs asynchronously and its result is not awaited.
     */
    private void saveNewUser(User user) {
        if (TextUtils.isEmpty(userId)) {
            userId = dbReference.push().getKey();
        }
        dbReference.child(userId).setValue(user);
        Log.d("user= ",""+this.user);
    }

    /**
     * Checks email, password and name in turn without stopping early, so all empty fields show an
     * error together; e.g. empty email and name with a password given returns false and marks two
     * fields. Phone is not required.
     */
    private boolean validateForm(String email, String password) {
        boolean result = true;
        if (TextUtils.isEmpty(email)) {
            this.email.setError("Required.");
            result = false;
        } else {
            // Clearing the error removes a message left from an earlier failed attempt.
            this.email.setError(null);
        }

        if (TextUtils.isEmpty(password)) {
            this.password.setError("Required.");
            result = false;
        } else {
            this.password.setError(null);
        }
        if (TextUtils.isEmpty(this.name.getText().toString())) {
            this.name.setError("Required.");
            result = false;
        } else {
            this.name.setError(null);
        }
        return result;
    }
    /**
     * Creates the dialog once and reuses it; it is indeterminate because account creation reports
     * no progress.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never made or is already hidden, so any path can call it.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
