/*
 * Login screen that signs a user in to the app's backend with email and password or through
 * Facebook, Twitter or Instagram, and then opens MainActivity. Each path shows a ProgressHUD and
 * hands a do_login URL with query parameters to ExecuteBackground, tagged with an integer request
 * type. The reply comes back through onPostRequestSuccess or onPostRequestFailed, which switch on
 * that type to pick a parser. Each parser reads the user record from the "response" object, stores
 * the user id with PrefUtils, starts MainActivity and finishes this activity. Twitter and
 * Instagram sign-ins first show a dialog asking for an email, which is sent along with the profile
 * data. Many fields are shared between the SDK callbacks, the send methods and the parsers, so
 * what a request carries depends on which callbacks ran before it.
 */
package com.example.krishank.myappnavigation.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.DataBase_MyCardt;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.ConnectionDetector;
import com.example.krishank.myappnavigation.Utils.DialogListener;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.Utils.Utils;
import com.example.krishank.myappnavigation.dashboard.MainActivity;
import com.example.krishank.myappnavigation.example.InstagramApp;
import com.example.krishank.myappnavigation.forgatepassword.ForgatePassword;
import com.example.krishank.myappnavigation.lazyload.ImageLoader;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.signup.SignActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PostDataExecute delivers the backend replies. View.OnClickListener is used for the Google image
 * view and the Facebook button, but only the Google view's id triggers any action. The
 * DialogListener callbacks have empty bodies.
 */
public class FirstTimeLogin extends AppCompatActivity implements PostDataExecute, DialogListener, View.OnFocusChangeListener, View.OnClickListener {
    ImageView iv_menu;
    EditText et_email, et_password, Edit;
    Button btn_login;
    TextView tv_forgot_pass, tv_Signup, tv_twittertitle;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";

    final String TAG = "LOGIN ACTIVITY";
    Context ctx;
    ImageView Iv_log_Google;
    String Name;
    String FEmail;
    String Email;
    String GBday;
    String Gender;
    int GGender;
    String PhoneNo;
    String birthday;
    String Image;
    String Gemail;
    String Firstname;
    String Lastname;
    String UserFbId;
    Uri uri;
    String GoogleID;
    String GoogleFirstName;
    String GoogleLastName;
    CallbackManager callbackManager;
    ProgressHUD newdialog;
    String personName;
    String personPhotoUrl;
    String email, TFirstName, TLastName, Tid;
    String tpersonName;
    String[] splited;
    String IGName, IgEmail, IgImage;
    FrameLayout instagram, frame_twitter;
    TextView IGLOgin, Login_Fb;
    DataBase_MyCardt mDataBase_MyCardt;
    private ConnectionResult mConnectionResult;
    PendingIntent pendingIntent;
    int statusCode;
    private static final int PROFILE_PIC_SIZE = 400;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 147;
    /* Request code used to invoke sign in user interactions. */
    private static final int RC_SIGN_IN = 0;
    Boolean isInternetPresent = false;
    private boolean mSignInClicked;
    String id;
    ScrollView scroll_container;
    /**
     * Stored under the "first_login" preference after each login reply type handled in
     * onPostRequestSuccess. Case 50 does not store it.
     */
    String first_login = "11";
    private InstagramApp mApp;
    /**
     * Filled from mApp.getUserInfo() when the handler receives WHAT_FINALIZE. Until then it is
     * empty, so every get on it returns null.
     */
    private HashMap<String, String> userInfoHashmap = new HashMap<String, String>();


    private TwitterLoginButton loginButton_twitter;
    private Button btnConnect, btnViewInfo, btnGetAllImages, btnFollwing, btnFollowers;
    private boolean mIntentInProgress;
    /**
     * Receives messages from mApp.fetchUserName. On WHAT_FINALIZE it copies the Instagram user
     * info and takes its profile_picture as the image that SendIGData sends. Returning false means
     * the message is not marked as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            int what = msg.what;
            if (what == InstagramApp.WHAT_FINALIZE) {
                userInfoHashmap = mApp.getUserInfo();
                IgImage = userInfoHashmap.get("profile_picture");

            } else if (what == InstagramApp.WHAT_FINALIZE) {
                Toast.makeText(FirstTimeLogin.this, "Check your network.", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // FacebookSdk is initialized next, before setContentView, because the layout holds the
        // Facebook LoginButton, which needs the SDK ready when it is inflated.
        super.onCreate(savedInstanceState);
        ///// TWITTER ////
        FacebookSdk.sdkInitialize(getApplicationContext());


        // The Twitter button is created in code and never added to the layout here. It is driven
        // by performClick from frame_twitter in setupUi, and its result is forwarded in
        // onActivityResult.
        loginButton_twitter = new TwitterLoginButton(FirstTimeLogin.this);


        loginButton_twitter.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The session supplies the user name and numeric id. No email is read from it, so
                // ShowDialogGuestTwitter asks the user for one before anything is sent.
                TwitterSession session = result.data;
                String msg = "@" + session.getUserName() + " logged in! (#" + session.getUserId() + ")";
                Log.e("user name", session.getUserName());
                tpersonName = session.getUserName();
                // The name is split on single spaces. For example, "jane doe" gives TFirstName
                // "jane" and TLastName "doe". "jane" alone, or any name with three or more parts,
                // leaves TLastName empty.
                splited = tpersonName.split(" ");

                TFirstName = splited[0];

                Tid = session.getUserId() + "";
                if (splited.length == 2) {

                    TLastName = splited[1];

                } else {

                    TLastName = "";

                }


                Log.e("TFirstName", "" + TFirstName);
                Log.e("TLastName", "" + TLastName);
                // Sending waits for the dialog. Only a valid email entered and confirmed with
                // Continue leads to SendTwitterData.
                ShowDialogGuestTwitter();
                mDataBase_MyCardt = DataBase_MyCardt.getInstance(getApplication());


            }

            @Override
            public void failure(TwitterException e) {
                Log.d("TwitterKit", "Login with Twitter failure", e);
            }
        });
        ////// TWITTER END //////

        callbackManager = CallbackManager.Factory.create();
        // Built from statusCode and pendingIntent, which still hold their defaults here: 0 and
        // null. resolveSignInError reads this object.
        mConnectionResult = new ConnectionResult(statusCode, pendingIntent);
        // The layout must be set before setUpTitle and setupUi look up its views. btnConnect, used
        // just below, is assigned inside setupUi, so that call has to come first.
        setContentView(R.layout.main_activity_login);
        ctx = this.getApplicationContext();

        setUpTitle();
        setupUi();


        new ConnectionDetector(getApplicationContext());

        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectOrDisconnectUser();
            }
        });

        // This Instagram OAuth helper is started or cleared by connectOrDisconnectUser, and its
        // listener reports the outcome.
        mApp = new InstagramApp(this, "YOUR_INSTAGRAM_CLIENT_ID", "YOUR_INSTAGRAM_CLIENT_SECRET", "instagram://connect");
        mApp.setListener(new InstagramApp.OAuthAuthenticationListener() {

            @Override
            public void onSuccess() {
                btnConnect.setText("Log Out");
                // fetchUserName is handed the handler, and the name is read straight after.
                // IgImage is then reset to empty. The handler replaces IgImage only if
                // WHAT_FINALIZE arrives before the user confirms the email dialog.
                mApp.fetchUserName(handler);
                IGName = mApp.getName();
                Log.e("mApp.getName()", "" + mApp.getName());
                Log.e("mApp.getUserName()", "" + mApp.getUserName());
                Log.e("mApp.getUserInfo()", "" + mApp.getUserInfo());
                IgImage = "";
                ShowDialogGuestInstagram();
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(FirstTimeLogin.this, error, Toast.LENGTH_SHORT).show();
            }
        });

        Iv_log_Google = findViewById(R.id.Iv_log_Google);
        Iv_log_Google.setOnClickListener(this);


        // The Facebook LoginButton from the layout. The visible Login_Fb text view clicks it
        // programmatically.
        loginButton = findViewById(R.id.login_button);
        registerListener();
        loginButton.setOnClickListener(this);
        // The callback registered on LoginManager has empty bodies. The sign-in work happens in
        // the callback registered on loginButton below. Both are fed through callbackManager from
        // onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });

        // These read permissions cover the email and birthday fields asked for in the Graph
        // request below.
        loginButton.setReadPermissions(Arrays
                .asList("public_profile", "email", "user_birthday"));


        loginButton
                .registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        loginResult.getAccessToken();
                        Profile.getCurrentProfile();
                        // After login the Graph "me" request fetches the profile asynchronously.
                        // Its callback fills the Facebook fields and then sends them to the
                        // backend.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject json, GraphResponse response) {
                                // The first block fills the id, first and last name and the
                                // profile link. Profile.getCurrentProfile() may be null, and a
                                // missing key throws; either failure is caught and leaves the
                                // remaining fields of this block as they were.
                                try {
                                    Profile profile = Profile.getCurrentProfile();

                                    UserFbId = json.getString("id");
                                    Log.v("UserFbId = ", " " + UserFbId);
                                    Firstname = json.getString("first_name");
                                    Log.v("Frirstname = ", " " + Firstname);
                                    Lastname = json.getString("last_name");
                                    Log.v("Lastname = ", " " + Lastname);
                                    uri = profile.getLinkUri();

                                    Log.v("FirstTimeLoginResponse ", response.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // getString throws on a missing key. So birthday and PhoneNo are
                                // blanked only when name, email and gender are all present in the
                                // reply.
                                try {
                                    Name = json.getString("name");

                                    FEmail = json.getString("email");
                                    Log.v("Email = ", " " + FEmail);
                                    Gender = json.getString("gender");
                                    birthday = "";
                                    PhoneNo = "";

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.e("SendFBData", "SendFBData");
                                // Runs whether or not the parsing above succeeded, so the request
                                // carries whatever values the fields hold at this point.
                                SendFBData();

                            }
                        });
                        Bundle parameters = new Bundle();
                        // The field list asked from the Graph API. The second try block reads
                        // name, email and gender from this reply.
                        parameters.putString("fields", "id,name,first_name,last_name,email,gender, birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });



        // The menu icon closes the login screen and hides the soft keyboard.
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstTimeLogin.this.finish();
                Utils.HideKeyPad(FirstTimeLogin.this);
            }
        });


    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Sets mIntentInProgress before starting the resolution with RC_SIGN_IN. It resets the flag if
     * the intent cannot be sent; otherwise onActivityResult clears it when the result returns.
     */
    private void resolveSignInError() {
        if (mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                mIntentInProgress = false;
            }
        }
    }

    /**
     * Shows a plain alert with one OK button. The button's handler is empty; AlertDialog buttons
     * dismiss the dialog by default.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Logs out of the Facebook LoginManager, then sends the Instagram name, the email from the
     * dialog and IgImage. The request is tagged 20, so its reply is handled by case 20 in
     * onPostRequestSuccess, which calls getFbResponce.
     */
    public void SendIGData() {
        LoginManager.getInstance().logOut();
        newdialog = ProgressHUD.show(FirstTimeLogin.this, "Processing...", true, true);
        new ExecuteBackground(FirstTimeLogin.this, 20).execute(getResources().getString(R.string.base_url) + "do_login?key=IG&email=" + Uri.encode(IgEmail) + "&firstName=" + Uri.encode(IGName) + "&lastName=&dob=" + birthday + "&gender=&IG_id=&DeviceToken=1234&DeviceType=2&user_image=" + Uri.encode(IgImage), "");
    }

    /// FACEBOOK SEND DATA///
    public void SendFBData() {
        // Logs out of the Facebook LoginManager right after the profile has been read, so the app
        // keeps no Facebook session. The request is tagged 20, and the Facebook id is sent both as
        // userFbid and as Fid.
        LoginManager.getInstance().logOut();
        newdialog = ProgressHUD.show(FirstTimeLogin.this, "Processing...", true, true);
        new ExecuteBackground(FirstTimeLogin.this, 20).execute(getResources().getString(R.string.base_url) + "do_login?key=F&email=" + Uri.encode(FEmail) + "&firstName=" + Uri.encode(Firstname) + "&lastName=" + Uri.encode(Lastname) + "&dob=" + birthday + "&gender=" + Gender + "&userFbid=" + UserFbId + "&DeviceToken=1234&DeviceType=2&Fid=" + UserFbId, "");
    }

    public void SendTwitterData() {
        newdialog = ProgressHUD.show(FirstTimeLogin.this, "Processing...", true, true);
        // Tagged 4 so the reply goes to getTwitterResponce. The email is the one confirmed in the
        // Twitter dialog, and the names come from the session split in onCreate.
        new ExecuteBackground(FirstTimeLogin.this, 4).execute(getResources().getString(R.string.base_url) + "do_login?key=T&email=" + Uri.encode(email) + "&firstName=" + TFirstName + "&lastName=" + TLastName + "&dob=" + birthday + "&gender=1&Tid=" + Tid + "&DeviceToken=1234&DeviceType=2&user_image", "");
    }

    /**
     * Toggles the Instagram link. With a stored token it clears the token and relabels the button;
     * without one it starts authorization, whose result arrives in the listener set in onCreate.
     */
    private void connectOrDisconnectUser() {
        if (mApp.hasAccessToken()) {
            mApp.resetAccessToken();
            btnConnect.setText("Connect");

        } else {
            mApp.authorize();
        }
    }

    /**
     * Builds a profile dialog from the userInfoHashmap keys profile_picture, username, follows and
     * followed_by. The image is loaded through ImageLoader.
     */
    private void displayInfoDialogView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Profile Info");

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.profile_view, null);
        builder.setView(dialogView);
        ImageView profileImage = dialogView.findViewById(R.id.ivProfileImage);
        TextView userNameView = dialogView.findViewById(R.id.tvUserName);
        TextView followersView = dialogView.findViewById(R.id.tvNoOfFollowers);
        TextView followingView = dialogView.findViewById(R.id.tvNoOfFollowing);
        ImageLoader imageLoader = new ImageLoader(this);
        imageLoader.DisplayImage(userInfoHashmap.get("profile_picture"), profileImage);
        userNameView.setText(userInfoHashmap.get("username"));
        followingView.setText(userInfoHashmap.get("follows"));
        followersView.setText(userInfoHashmap.get("followed_by"));
        builder.create().show();
    }

    /**
     * Styles the header title with the Gotham Medium font and the header colour.
     */
    private void setUpTitle() {

        TextView tv_title = findViewById(R.id.title_main);
        tv_title.setTypeface(new Fonts(getApplicationContext()).gotham_medium());
        tv_title.setTextColor(getResources().getColor(R.color.color_header));
    }

    /**
     * Looks up the login views and wires the three visible social entries to their hidden SDK
     * controls: Instagram to btnConnect, Facebook to loginButton and Twitter to
     * loginButton_twitter.
     */
    private void setupUi() {
        btnConnect = findViewById(R.id.btnConnect);
        ////// TWITTER ////
        frame_twitter = findViewById(R.id.frame_twitter);
        IGLOgin = findViewById(R.id.IGLOgin);

        Login_Fb = findViewById(R.id.Login_facbook);

        iv_menu = findViewById(R.id.iv_menu);
        Utils.HideKeyPad(FirstTimeLogin.this);
        et_email = findViewById(R.id.et_loginemail);
        scroll_container = findViewById(R.id.scroll_container);
        et_password = findViewById(R.id.et_loginpass);

        btn_login = findViewById(R.id.btn_login);
        btn_login.setTypeface(new Fonts(getApplicationContext()).gotham_medium());

        tv_forgot_pass = findViewById(R.id.tv_forgot_pass);

        tv_Signup = findViewById(R.id.tv_Signup);

        et_email.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        btn_login.setOnFocusChangeListener(this);
        // Moves the first focus to the login button rather than to a text field.
        btn_login.requestFocus();
        IGLOgin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnConnect.performClick();
            }
        });
        Login_Fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginButton.performClick();
            }
        });
        frame_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Twitter", "Click");

                loginButton_twitter.performClick();
            }
        });
    }

    /**
     * Must run after setupUi, which assigns these three views. All three share mClickListener,
     * which tells them apart by view id.
     */
    private void registerListener() {
        tv_forgot_pass.setOnClickListener(mClickListener);
        tv_Signup.setOnClickListener(mClickListener);
        btn_login.setOnClickListener(mClickListener);

    }

    /**
     * Dispatches on view id. Forgot password and Sign up each open their activity. Login validates
     * the fields and sends request type 1.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.tv_forgot_pass:
                    startActivity(new Intent(FirstTimeLogin.this, ForgatePassword.class));
                    break;
                case R.id.tv_Signup:
                    startActivity(new Intent(FirstTimeLogin.this, SignActivity.class));
                    break;
                case R.id.btn_login:
                    if (validateFields()) {
                        newdialog = ProgressHUD.show(FirstTimeLogin.this, "Processing...", true, true);
                        // The email and password go through Uri.encode. The replace call binds
                        // only to the final literal, which contains no spaces.
                        new ExecuteBackground(FirstTimeLogin.this, 1).execute(getResources().getString(R.string.base_url) + "do_login?key=M&email=" + Uri.encode(et_email.getText().toString()) + "&password=" + Uri.encode(et_password.getText().toString()) + "&DeviceToken=1234&DeviceType=2".replace(" ", "%20"), "");

                    }
                    break;

            }

        }
    };

    /**
     * Checks run in order and stop at the first failure, showing a single toast. With both fields
     * empty, only "Please enter Email id" appears; with an email but no password, the password
     * message appears before the format is checked.
     */
    private boolean validateFields() {
        String enteredEmail = et_email.getText().toString();

        if (enteredEmail.length() == 0) {
            showToast("Please enter Email id");
            return false;
        }
        if (et_password.getText().toString().length() == 0) {
            showToast("Please enter password");
            return false;
        }

        if (!et_email.getText().toString().matches(emailPattern)) {
            showToast("Enter Valid Email Id");
            return false;
        }

        return true;
    }

    public void showToast(String msg) {
        Toast.makeText(FirstTimeLogin.this, msg, Toast.LENGTH_SHORT).show();

    }

    /**
     * Hides the soft keyboard whenever the screen resumes, and again in onPause when it leaves.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.HideKeyPad(FirstTimeLogin.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.HideKeyPad(FirstTimeLogin.this);
    }

    @Override
    public void onPressOk(int method, String error) {

    }

    @Override
    public void onPressCancel(int method, String error) {

    }

    /**
     * Dismisses the HUD and routes each reply by the request type its sender used. For each login
     * type, the preference is saved after the parser has already called startActivity and finish;
     * finish does not stop the rest of this method from running.
     */
    @Override
    public void onPostRequestSuccess(int requestType, String result) {
        newdialog.dismiss();
        Log.e("METHOD $$%%%", "" + requestType);
        Log.e("Login Activity ", "Success @@@@@@@@@++" + result);
        switch (requestType) {
            // If the reply is not JSON at all, getResponce throws before navigating, and the catch
            // here also skips saving first_login.
            case 1:

                try {
                    getResponce(result);
                    String save = PrefUtils.saveToPrefs(ctx, "first_login", first_login);
                    Log.e("saveid111@@@@@@@@@", "" + save);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    getGPResponce(result);
                    String save = PrefUtils.saveToPrefs(ctx, "first_login", first_login);
                    Log.e("saveid111@@@@@@@@@", "" + save);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    getTwitterResponce(result);
                    String save = PrefUtils.saveToPrefs(ctx, "first_login", first_login);
                    Log.e("saveid111@@@@@@@@@", "" + save);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    getIGResponce(result);
                    String save = PrefUtils.saveToPrefs(ctx, "first_login", first_login);
                    Log.e("saveid111@@@@@@@@@", "" + save);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 20:
                try {
                    getFbResponce(result);
                    String save = PrefUtils.saveToPrefs(ctx, "first_login", first_login);
                    Log.e("saveid111@@@@@@@@@", "" + save);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Reply to checkUserActive. Only a "Blocked" response changes anything.
            case 50:
                try {
                    CheckUserResponce(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }


        }
    }

    /**
     * The HUD may not exist yet, hence the null check. The server's response_messege is shown
     * through runOnUiThread; a reply that is not JSON or lacks that key only logs a stack trace.
     */
    @Override
    public void onPostRequestFailed(int requestType, final String result) {
        if (newdialog != null) {
            newdialog.dismiss();
        }
        FirstTimeLogin.this.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Toast.makeText(getApplicationContext(), jsonObject.getString("response_messege"),
                            Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        Log.e("Login Activity ", "Fail @@@@@@@@@++" + result);
    }

    /**
     * An invalid top-level JSON reply is thrown to the caller. A missing key inside "response" is
     * caught here, so the app still opens MainActivity, but without saving the user id if the
     * failing key comes before it.
     */
    private void getResponce(String result) throws JSONException {
        JSONObject JO = new JSONObject(result);

        try {
            JSONObject msg = JO.getJSONObject("response");
            Log.e("response@@@@@@@@@@@@@@", "" + msg);
            String id = msg.getString("Id");
            Firstname = msg.getString("FirstName");
            Lastname = msg.getString("LastName");
            Email = msg.getString("Email");
            PhoneNo = msg.getString("PhoneNo");
            birthday = msg.getString("Dob");
            Gender = msg.getString("Gender");
            Image = msg.getString("Image");
            PrefUtils.saveUserId(ctx, id);
            // Called right after saveUserId, so the checkUser request uses the id just stored.
            checkUserActive();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Handles request type 20, which both the Facebook and the Instagram senders use. It stores
     * only the user id, then opens MainActivity.
     */
    private void getFbResponce(String result) throws JSONException {
        Log.e("FB RESPONSE", "GET RESPONSE");
        JSONObject JO = new JSONObject(result);
        try {
            JSONObject msg = JO.getJSONObject("response");
            String id = msg.getString("Id");
            Firstname = msg.getString("FirstName");
            Lastname = msg.getString("LastName");
            Email = msg.getString("Email");
            PhoneNo = msg.getString("PhoneNo");
            birthday = msg.getString("Dob");
            Gender = msg.getString("Gender");
            Image = msg.getString("Image");

            PrefUtils.saveUserId(ctx, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startActivity(new Intent(FirstTimeLogin.this, MainActivity.class));
        finish();

    }


    LoginButton loginButton;


    /**
     * Only logs the id of the view whose focus changed. The email, password and login views are
     * registered for this in setupUi.
     */
    public void onFocusChange(View v, boolean hasFocus) {

        Log.e(TAG, "" + v.getId());
    }

    /**
     * Request code 140 is handed to the Twitter button. Every other code goes to the Facebook
     * callbackManager, and RC_SIGN_IN additionally clears the sign-in flags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", "" + requestCode);
        if (requestCode == 140) {
            loginButton_twitter.onActivityResult(requestCode, resultCode, data);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            // A cancelled or failed resolution clears mSignInClicked. mIntentInProgress is cleared
            // in either case so that a new resolution can start.
            if (requestCode == RC_SIGN_IN) {
                if (resultCode != RESULT_OK) {
                    mSignInClicked = false;
                }

                mIntentInProgress = false;

            }
        }


    }

    /**
     * Acts only on MY_PERMISSIONS_REQUEST_READ_CONTACTS, and only when the first permission in the
     * result is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    getProfileInformation();

                }
            }
        }
    }

    private void getProfileInformation() {

    }

    private void signInWithGplus() {

        Log.e("btn_sign_in", "btn_sign_in");


    }


    /**
     * Only the Google image view is acted on. A click from any other view registered with this
     * listener, such as the Facebook button, falls through without effect.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Iv_log_Google) {
            signInWithGplus();
        }
    }


    /**
     * Unlike the other parsers, this one writes the id into the shared field, which SendGoogleData
     * reads as Gid. It also saves name, email, phone, date of birth and image to preferences
     * before opening MainActivity.
     */
    private void getGPResponce(String result) throws JSONException {
        Log.e("GP RESPONSE", "GET RESPONSE");
        JSONObject JO = new JSONObject(result);
        try {
            JSONObject msg = JO.getJSONObject("response");
            id = msg.getString("Id");
            Firstname = msg.getString("FirstName");
            Lastname = msg.getString("LastName");
            Email = msg.getString("Email");
            PhoneNo = msg.getString("PhoneNo");
            birthday = msg.getString("Dob");
            Gender = msg.getString("Gender");
            Image = msg.getString("Image");

            PrefUtils.saveUserId(ctx, id);
            PrefUtils.saveToPrefs(ctx, "First_Name", Firstname);
            PrefUtils.saveToPrefs(ctx, "Last_Name", Lastname);
            PrefUtils.saveToPrefs(ctx, "Email", Email);
            PrefUtils.saveToPrefs(ctx, "PhoneNo", PhoneNo);
            PrefUtils.saveToPrefs(ctx, "Dob", birthday);
            PrefUtils.saveToPrefs(ctx, "Image", Image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /// GOOGLE PLUS SEND DATA ///
    public void SendGoogleData() {
        // Tagged 3 so the reply is parsed by getGPResponce. Every value comes from the shared
        // fields as they stand when this runs.
        newdialog = ProgressHUD.show(FirstTimeLogin.this, "Processing...", true, true);
        new ExecuteBackground(this, 3).execute(getResources().getString(R.string.base_url) + "do_login?key=G&email=" + Gemail + "&firstName=" + GoogleFirstName + "&lastName=" + GoogleLastName + "&dob=" + birthday + "&gender=" + Firstname + "&Gid=" + id + "&DeviceToken=1234&DeviceType=2&user_image=" + personPhotoUrl, "");
    }


    ///TWITTER RESPONSE ////
    private void getTwitterResponce(String result) throws JSONException {
        // Same parsing as the other login replies, but it also dismisses the HUD itself before
        // opening MainActivity.
        Log.e("GP RESPONSE", "GET RESPONSE");
        JSONObject JO = new JSONObject(result);
        try {
            JSONObject msg = JO.getJSONObject("response");
            String id = msg.getString("Id");
            Firstname = msg.getString("FirstName");
            Lastname = msg.getString("LastName");
            Email = msg.getString("Email");
            PhoneNo = msg.getString("PhoneNo");
            birthday = msg.getString("Dob");
            Gender = msg.getString("Gender");
            Image = msg.getString("Image");
            PrefUtils.saveUserId(ctx, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newdialog.dismiss();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Parses the reply for request type 5 the same way as getFbResponce: it saves only the user
     * id, then opens MainActivity.
     */
    private void getIGResponce(String result) throws JSONException {
        Log.e("GP RESPONSE", "GET RESPONSE");
        JSONObject JO = new JSONObject(result);
        try {
            JSONObject msg = JO.getJSONObject("response");
            String id = msg.getString("Id");
            Firstname = msg.getString("FirstName");
            Lastname = msg.getString("LastName");
            Email = msg.getString("Email");
            PhoneNo = msg.getString("PhoneNo");
            birthday = msg.getString("Dob");
            Gender = msg.getString("Gender");
            Image = msg.getString("Image");
            PrefUtils.saveUserId(ctx, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    private boolean isValidEmail(String email) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Matcher matcher = Pattern.compile(regex).matcher(email);
        return matcher.matches();
    }

    /**
     * Modal email prompt that cannot be dismissed by back or an outside tap. Continue sends only
     * after the trimmed input passes isValidEmail. Cancel closes the dialog without sending
     * anything.
     */
    public void ShowDialogGuestTwitter() {
        final Dialog dialog = new Dialog(FirstTimeLogin.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.guest);
        dialog.setTitle("");

        Edit = dialog.findViewById(R.id.mail);
        tv_twittertitle = dialog.findViewById(R.id.tv_twittertitle);
        tv_twittertitle.setText("Login with Twitter");
        TextView Continue = dialog.findViewById(R.id.Continue);

        TextView Cancel = dialog.findViewById(R.id.Cancle);

        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isValidEmail(Edit.getText().toString().trim())) {
                    email = Edit.getText().toString().trim();
                    dialog.dismiss();
                    SendTwitterData();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter valid email id", Toast.LENGTH_LONG).show();
                }

            }

        });
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same prompt as the Twitter one, reusing the guest layout and the Edit and tv_twittertitle
     * fields. A valid email is stored in IgEmail and sent by SendIGData.
     */
    public void ShowDialogGuestInstagram() {
        final Dialog dialog = new Dialog(FirstTimeLogin.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.guest);
        dialog.setTitle("");
        Edit = dialog.findViewById(R.id.mail);
        tv_twittertitle = dialog.findViewById(R.id.tv_twittertitle);
        tv_twittertitle.setText("Login with Instagram");

        TextView Continue = dialog.findViewById(R.id.Continue);

        TextView Cancel = dialog.findViewById(R.id.Cancle);

        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isValidEmail(Edit.getText().toString().trim())) {
                    IgEmail = Edit.getText().toString().trim();
                    dialog.dismiss();
                    SendIGData();

                } else {
                    Toast.makeText(getApplicationContext(), "Please enter valid email id", Toast.LENGTH_LONG).show();
                }

            }

        });
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reads the "response" string of the checkUser reply. A reply without that key is caught and
     * ignored.
     */
    public void CheckUserResponce(String result) {

        try {
            JSONObject object = new JSONObject(result);
            String response = object.getString("response");
            if (!object.equals("") && response.equals("Blocked")) {
                Toast.makeText(getApplicationContext(), "You are  a Blocked User", Toast.LENGTH_LONG).show();

                // For a blocked user, the login screen is reopened. The stored id is then reset to
                // "0", which checkUserActive treats as no user, the session is logged out, and the
                // cart products are deleted.
                startActivity(new Intent(FirstTimeLogin.this, FirstTimeLogin.class));
                PrefUtils.saveUserId(getApplicationContext(), "0");
                PrefUtils.logout(getApplicationContext());

                DataBase_MyCardt.getInstance(getApplication()).deleteAllProducts();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the check when the stored id is "0". Otherwise it sends request type 50, whose reply
     * goes to CheckUserResponce.
     */
    public void checkUserActive() {
        if (!PrefUtils.getUserId(getApplicationContext()).equals("0")) {
            new ExecuteBackground(FirstTimeLogin.this, 50).execute(getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext()), "");
        }
    }


}
