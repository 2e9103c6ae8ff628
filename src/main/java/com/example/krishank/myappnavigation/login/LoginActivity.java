/*
 * Signs a user in to the app's backend with an email and password, or through Facebook, Twitter,
 * Instagram or Google, by building a do_login GET URL and running it with ExecuteBackground. Each
 * sender tags its request with a number (1 email, 20 Facebook and Instagram, 4 Twitter, 3 Google,
 * 50 user check), and that number comes back through onPostRequestSuccess or onPostRequestFailed
 * to pick the parser. The parsers read the "response" object, store the user id through PrefUtils
 * and close the screen with RESULT_OK. Social callbacks, dialogs and senders share fields such as
 * Firstname, Email, birthday and Gender, so a sender relies on an earlier callback or dialog
 * having filled them.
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
import android.widget.LinearLayout;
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
 * Receives backend results through PostDataExecute and acts as a focus listener for the form. Its
 * own onClick reacts only to the Google image; the DialogListener callbacks are empty.
 */
public class LoginActivity extends AppCompatActivity implements PostDataExecute, DialogListener, View.OnFocusChangeListener, View.OnClickListener {
    EditText et_email, et_password,Edit;
    Button btn_login;
    TextView tv_forgot_pass, tv_Signup,tv_twittertitle,IGLOgin, Login_Fb;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";
    ScrollView scroll_container;
    Context ctx;
    /**
     * Progress HUD shown by each sender and dismissed by the result callbacks.
     * onPostRequestSuccess dismisses it without a null check, so it assumes a sender has already
     * shown one; the user-check request (type 50) shows no HUD of its own and reuses the login
     * request's reference.
     */
    ProgressHUD newdialog ;
    ImageView iv_menu ;
    /**
     * Profile values shared across callbacks: the social callbacks and dialogs fill the ones a
     * sender puts in its URL, and the parsers overwrite Firstname, Lastname, Email, birthday,
     * Gender and Image from the server reply.
     */
    String birthday , Lastname,Firstname,Gender , Image ,GoogleID,GBday,Gemail, GoogleFirstName,GoogleLastName,UrI,IGName ,IgImage , personGooglePlusProfile ,email ,IgEmail, Email, personPhotoUrl ;
    int GGender;
    /**
     * Request code matched in onActivityResult; it resets mSignInClicked and mIntentInProgress
     * after a sign-in resolution returns.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Request code checked in onRequestPermissionsResult before getProfileInformation is called.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 147;
    private static final int PROFILE_PIC_SIZE = 400;
    private boolean mSignInClicked;
    /**
     * Built in onCreate from statusCode and pendingIntent, which are never assigned here;
     * resolveSignInError starts a resolution only when hasResolution() reports one.
     */
    private ConnectionResult mConnectionResult;
    private boolean mIntentInProgress;
    ImageView Iv_log_Google ;
    PendingIntent pendingIntent;
    int statusCode;
    FrameLayout instagram, frame_twitter;
    final String TAG = "LOGIN ACTIVITY";
    private LinearLayout llAfterLoginView;
    private Button btnConnect ;
    LoginButton loginButton;
    CallbackManager callbackManager;
    private TwitterLoginButton loginButton_twitter;
    String UserFbId,Tid,id,Name ,FEmail,tpersonName,personName;
    private InstagramApp mApp;
    private Button btnViewInfo,btnFollwing,btnFollowers , btnGetAllImages;
    /**
     * Filled by the handler when the Instagram user info arrives; displayInfoDialogView reads the
     * keys "profile_picture", "username", "follows" and "followed_by".
     */
    private HashMap<String, String> userInfoHashmap = new HashMap<String, String>();
    Boolean isInternetPresent = false;
    Uri uri;
    /**
     * Opened on a successful Twitter login; CheckUserResponce opens it itself if it is still null
     * when a blocked user must be cleared.
     */
    DataBase_MyCardt mDataBase_MyCardt ;
    // Message handler
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message sent back by InstagramApp.fetchUserName; WHAT_FINALIZE means the user info
            // is ready, so its profile picture URL becomes IgImage for SendIGData.
            if (msg.what == InstagramApp.WHAT_FINALIZE) {
                userInfoHashmap = mApp.getUserInfo();
                IgImage = userInfoHashmap.get("profile_picture");
            } else if (msg.what == InstagramApp.WHAT_FINALIZE) {
                Toast.makeText(LoginActivity.this, "Check your network.",
                        Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the message unconsumed, so Handler's own handleMessage is
            // also called.
            return false;
        }
    });
    /**
     * Click router for the forgot-password link, the sign-up link and the login button, attached
     * by registerListener.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_forgot_pass:
                    startActivity(new Intent(LoginActivity.this, ForgatePassword.class));
                    break;
                case R.id.tv_Signup:
                    startActivity(new Intent(LoginActivity.this, SignActivity.class));
                    break;
                case R.id.btn_login:
                    // validateFields shows its own toast on failure, so nothing is sent and no HUD
                    // appears.
                    if (validateFields()) {

                        newdialog = ProgressHUD.show(LoginActivity.this, "Processing...", true, true);
                        String KEY = "M";
                        new ExecuteBackground(LoginActivity.this, 1).execute(
                                getResources().getString(R.string.base_url) + "do_login?key=" + KEY + "&email=" + Uri.encode(et_email.getText().toString()) + "&password=" + Uri.encode(et_password.getText().toString()) + "&DeviceToken=" + "1234" + "&DeviceType="
                                        + "2".replace(" ", "%20"), "");
                    }
                    break;
            }
        }
    };

    /**
     * Wires the three social logins and the form. The order matters: the Facebook SDK is
     * initialised before inflation, setContentView runs before any findViewById, and setupUi runs
     * before registerListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before setContentView because the layout inflates the Facebook LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // The Twitter button is created in code, not found in the layout; frame_twitter forwards
        // its clicks with performClick, and the login result returns through onActivityResult with
        // request code 140.
        loginButton_twitter = new TwitterLoginButton(this);
        loginButton_twitter.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>()
        {
            @Override
            public void success(Result<TwitterSession> result)
            {
                TwitterSession session = result.data;
                String msg = "@" + session.getUserName() + " logged in! (#" + session.getUserId() + ")";
                Log.e("user name" , session.getUserName());
                tpersonName = session.getUserName();
                // The user name is split on spaces: "john doe" gives TFirstName "john" and
                // TLastName "doe", while "jdoe" or "a b c" leave TLastName empty, since only
                // exactly two parts set it.
                splited = tpersonName.split(" ");
                TFirstName = splited[0];
                Tid =session.getUserId()+"";
                if (splited.length == 2) {
                    TLastName = splited[1];
                }

                else
                {
                    TLastName = "";
                }
                Log.e("TFirstName", "" + TFirstName);
                Log.e("TLastName", "" + TLastName);
                // The session carries no email here, so the dialog asks for one; SendTwitterData
                // runs only after the entered text passes isValidEmail.
                ShowDialogGuestTwitter();
                // Opened here so that CheckUserResponce can later clear the stored products.
                mDataBase_MyCardt = DataBase_MyCardt.getInstance(getApplication());

            }
            @Override
            public void failure(TwitterException exception)
            {
                Log.d("TwitterKit", "Login with Twitter failure", exception);

            }
        });
        callbackManager = CallbackManager.Factory.create();
        // statusCode is 0 and pendingIntent null at this point, since neither is assigned anywhere
        // in this class.
        mConnectionResult = new ConnectionResult(statusCode, pendingIntent);
        setContentView(R.layout.login);
        ctx = getApplicationContext();

        // Both methods call findViewById, so they must follow setContentView; setupUi also binds
        // btnConnect, which the next statement uses.
        setUpTitle();
        setupUi();
        new ConnectionDetector(getApplicationContext());

        // Toggles the Instagram session; the visible IGLOgin text forwards its clicks here.
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                connectOrDisconnectUser();
            }
        });

        // Client id, client secret and callback URL are passed as literal strings; the listener
        // set next fires after mApp.authorize completes.
        mApp = new InstagramApp(this, "YOUR_INSTAGRAM_CLIENT_ID", "YOUR_INSTAGRAM_CLIENT_SECRET",
                "instagram://connect");
        mApp.setListener(new InstagramApp.OAuthAuthenticationListener() {
            @Override
            public void onSuccess() {
                // Changing the label to "Log Out" matches connectOrDisconnectUser, which clears
                // the token on the next click.
                btnConnect.setText("Log Out");
                mApp.fetchUserName(handler);
                IGName = mApp.getName();
                Log.e("mApp.getName()",""+mApp.getName());
                Log.e("mApp.getUserName()",""+mApp.getUserName());
                Log.e("mApp.getUserInfo()",""+mApp.getUserInfo());
                // IgImage is cleared here; if the handler's WHAT_FINALIZE message arrives
                // afterwards, it replaces the value with the picture URL.
                IgImage = "";
                ShowDialogGuestInstagram();

            }

            @Override
            public void onFail(String error) {
                Toast.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });

        Iv_log_Google = findViewById(R.id.Iv_log_Google);
        Iv_log_Google.setOnClickListener(this);

        loginButton = findViewById(R.id.login_button);
        // registerListener uses the views bound in setupUi, so it must come after that call.
        registerListener();
        // The activity's onClick has no case for this id; it only reacts to the Google image.
        loginButton.setOnClickListener(this);
        // All three methods are empty; the Graph request is made by the callback registered on
        // loginButton below.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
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



        // "email" and "user_birthday" are requested so the Graph request below can read those
        // fields.
        loginButton.setReadPermissions(Arrays.asList(
                "public_profile", "email", "user_birthday"));
        loginButton.registerCallback(callbackManager,new FacebookCallback<LoginResult>(){



            @Override
            public void onSuccess(LoginResult loginResult) {

                loginResult.getAccessToken();
                Profile.getCurrentProfile();
                // Asks the Graph API for the current user. onCompleted fills the Facebook fields
                // and then always calls SendFBData, even if parsing failed.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback()
                        {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response)
                            {
                                // The reads are split into two try blocks so a failure in the
                                // first does not skip the second. The first catches any Exception,
                                // so a null Profile is logged after id and names are already set.
                                // In the second, a missing "email" leaves FEmail, Gender, birthday
                                // and PhoneNo at their earlier values.
                                try
                                {

                                    Profile profile = Profile.getCurrentProfile();
                                    UserFbId = object.getString("id");
                                    Log.v("UserFbId = ", " " + UserFbId);
                                    Firstname = object.getString("first_name");
                                    Log.v("Frirstname = ", " " + Firstname);
                                    Lastname = object.getString("last_name");
                                    Log.v("Lastname = ", " " + Lastname);
                                    uri = profile.getLinkUri();
                                    Log.v("LoginActivity Response ", response.toString());

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                try {
                                    Name = object.getString("name");
                                    FEmail = object.getString("email");
                                    Log.v("Email = ", " " + FEmail);
                                    Gender = object.getString("gender");
                                    // birthday is always sent empty, though it is requested in the
                                    // fields parameter.
                                    birthday ="";
                                    PhoneNo = "";
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Log.e("SendFBData", "SendFBData");
                                SendFBData();
                            }



                });



                // Lists the keys read in onCompleted; executeAsync returns at once, and the
                // callback runs when the response arrives.
                Bundle parameters = new Bundle();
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

        // Closes the login screen and then hides the keyboard through the activity that is
        // finishing.
        iv_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                Utils.HideKeyPad(LoginActivity.this);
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
     * Method to resolve any signin errors
     */

    private void resolveSignInError() {
        // mIntentInProgress stays true while the resolution screen is open; onActivityResult
        // clears it for RC_SIGN_IN, and a failed send clears it here.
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
     * Plain message dialog. The OK listener is empty because AlertDialog dismisses itself on a
     * button press; status is not read.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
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
     * Facebook is logged out first. Request type 20 is shared with Facebook, so the reply is
     * parsed by getFbResponce. lastName, gender and IG_id go out empty, and birthday is appended
     * without encoding.
     */
    public void SendIGData()
    {
        LoginManager.getInstance().logOut();
        newdialog = ProgressHUD.show(LoginActivity.this, "Processing...", true, true);

        String KEY = "IG";
        new ExecuteBackground(LoginActivity.this, 20).execute(
                getResources().getString(R.string.base_url) + "do_login?key=" + KEY + "&email=" + Uri.encode(IgEmail) + "&firstName=" + Uri.encode(IGName) + "&lastName=" + ""  + "&dob=" + birthday + "&gender=" + "" + "&IG_id=" + ""  +"&DeviceToken=" + "1234" + "&DeviceType=" + "2" +"&user_image="+Uri.encode(IgImage), "");
    }

    /**
     * Logs Facebook out before the backend call, so the next tap on the Facebook text starts a new
     * login. UserFbId is sent twice, as userFbid and as Fid; gender and dob are not encoded.
     */
    public void SendFBData()
    {
        LoginManager.getInstance().logOut();
        newdialog = ProgressHUD.show(LoginActivity.this, "Processing...", true, true);
        String KEY = "F";
        new ExecuteBackground(LoginActivity.this, 20).execute(
                getResources().getString(R.string.base_url) + "do_login?key=" + KEY + "&email=" + Uri.encode(FEmail) + "&firstName=" + Uri.encode(Firstname) + "&lastName=" + Uri.encode(Lastname) + "&dob=" + birthday + "&gender=" + Gender + "&userFbid=" + UserFbId +  "&DeviceToken=" + "1234" + "&DeviceType=" + "2" +"&Fid="+UserFbId, "");
    }

    /**
     * Request type 4 routes the reply to getTwitterResponce. gender is fixed at "1", the name
     * parts are appended unencoded, and the URL ends with the bare key "user_image".
     */
    public void SendTwitterData()
    {

        newdialog = ProgressHUD.show(LoginActivity.this, "Processing...", true, true);
        String KEY = "T";
        new ExecuteBackground(LoginActivity.this,4).execute(
                getResources().getString(R.string.base_url) + "do_login?key=" + KEY+"&email="+Uri.encode(email)+"&firstName="+TFirstName+"&lastName="+TLastName+"&dob="+birthday+"&gender="+"1"+"&Tid="+Tid+"&DeviceToken="+"1234"+"&DeviceType="+"2"+"&user_image","");
    }


    /**
     * The token decides the action: if one is held it is dropped and the label reset, otherwise
     * the Instagram authorisation flow starts.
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
     * Builds a one-off dialog from userInfoHashmap, so it shows data only after the handler has
     * received WHAT_FINALIZE.
     */
    private void displayInfoDialogView() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Profile Info");
        final LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogProfileInfoView = factory.inflate(R.layout.profile_view, null);

        builder.setView(dialogProfileInfoView);

        ImageView profileImageIV = dialogProfileInfoView.findViewById(R.id.ivProfileImage);
        TextView userNameTV = dialogProfileInfoView.findViewById(R.id.tvUserName);
        TextView noOfFollowersTV = dialogProfileInfoView.findViewById(R.id.tvNoOfFollowers);
        TextView noOfFollowingTV = dialogProfileInfoView.findViewById(R.id.tvNoOfFollowing);

        // A new ImageLoader is created on each call to load the profile picture into the dialog.
        new ImageLoader(this).DisplayImage(userInfoHashmap.get("profile_picture"), profileImageIV);
        userNameTV.setText(userInfoHashmap.get("username"));
        noOfFollowingTV.setText(userInfoHashmap.get("follows"));
        noOfFollowersTV.setText(userInfoHashmap.get("followed_by"));

        builder.create().show();

    }

    /**
     * Styles the header text with the Gotham Medium font and the header colour.
     */
    private void setUpTitle() {
        TextView tv_title = findViewById(R.id.title_main);
        Fonts fonts = new Fonts(getApplicationContext());
        tv_title.setTypeface(fonts.gotham_medium());
        tv_title.setTextColor(getResources().getColor(R.color.color_header));

    }

    /**
     * Binds the form and the visible social-login texts. Each social text only calls performClick
     * on the matching SDK button, so all login logic stays in those buttons' callbacks.
     */
    private void setupUi() {

        btnConnect = findViewById(R.id.btnConnect);
        frame_twitter=findViewById(R.id.frame_twitter);
        IGLOgin = findViewById(R.id.IGLOgin);
        Login_Fb = findViewById(R.id.Login_facbook);
        scroll_container = findViewById(R.id.scroll_container);
        iv_menu = findViewById(R.id.iv_menu);
        Utils.HideKeyPad(LoginActivity.this);
        et_email = findViewById(R.id.et_loginemail);
        et_password = findViewById(R.id.et_loginpass);
        btn_login = findViewById(R.id.btn_login);
        Fonts fonts = new Fonts(getApplicationContext());
        btn_login.setTypeface(fonts.gotham_medium());
        tv_forgot_pass = findViewById(R.id.tv_forgot_pass);
        tv_Signup = findViewById(R.id.tv_Signup);
        et_email.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        btn_login.setOnFocusChangeListener(this);

        // Giving the button focus keeps the email field from taking focus when the screen opens.
        btn_login.requestFocus();
        IGLOgin.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                btnConnect.performClick();
            }
        });

        Login_Fb.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                loginButton.performClick();
            }
        });

        frame_twitter.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Log.e("Twitter", "Click");
                loginButton_twitter.performClick();
            }
        });


    }

    // Method to Register all the click events
    private void registerListener() {
        // All three views go to the shared mClickListener, which switches on the view id.
        tv_forgot_pass.setOnClickListener(mClickListener);
        tv_Signup.setOnClickListener(mClickListener);
        btn_login.setOnClickListener(mClickListener);

    }

    //Method to Validate fields
    private boolean validateFields() {
        // Checks run in order, and the first failure wins: an empty email, then an empty password,
        // then the pattern. For example, "a@b" with a password passes the first two checks and
        // gets "Enter Valid Email Id".
        if (et_email.getText().toString().length() == 0) {
            showToast("Please enter Email id");
            return false;
        } else if (et_password.getText().toString().length() == 0) {
            showToast("Please enter password");
            return false;
        }
        else if(et_email.getText().toString().matches(emailPattern))
        {
            return true;
        } else

        {
            showToast("Enter Valid Email Id");
            return false;
        }

    }

    //Method to show Toast message
    public void showToast(String msg) {
        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.HideKeyPad(LoginActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.HideKeyPad(LoginActivity.this);
    }


    /**
     * Dismisses the HUD, then hands the body to the parser for the request type. Every parser is
     * wrapped so that an exception is only logged; when the body is not JSON, the screen stays
     * open with no message.
     */
    @Override
    public void onPostRequestSuccess(int requestType, String resp) {

        newdialog.dismiss();
        Log.e("METHOD $$%%%",""+requestType);
        Log.e("Login Activity ", "Success @@@@@@@@@++" + resp);
        // The email login is type 1. Facebook and Instagram both use 20, Google 3, Twitter 4,
        // getIGResponce 5, and the blocked-user check 50; any other type is ignored.
        switch (requestType) {
            // e-mail login
            case 1: try {
                getResponce(resp);
            } catch (Exception e) {
                e.printStackTrace();
            } break;

            // Facebook and Instagram login
            case 20: try {
                getFbResponce(resp);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
                break;

            // Google login
            case 3: try {
                getGPResponce(resp);
            } catch (Exception e) {
                e.printStackTrace();
            }
                break;
            // Twitter login
            case 4: try {
                getTwitterResponce(resp);
            } catch (Exception e) {
                e.printStackTrace();
            }
                break;
            case 5:
                try
                {
                    getIGResponce(resp);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            // blocked-user check
            case 50:
                try
                {
                    CheckUserResponce(resp);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The HUD is checked for null here, unlike in the success path. The error text is read from
     * the key "response_messege"; a body that is not JSON or lacks that key is only logged.
     */
    @Override
    public void onPostRequestFailed(int requestType, final String resp) {
        if(newdialog!=null)
            newdialog.dismiss();
        // The toast is posted through runOnUiThread so it works whichever thread delivers the
        // failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    Toast.makeText(getApplicationContext(),jsonObject.getString("response_messege"),Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        Log.e("Login Activity ", "Fail @@@@@@@@@++" + resp);


    }

    @Override
    public void onPressOk(int requestType, String message) {
    }

    @Override
    public void onPressCancel(int requestType, String message) {
    }

String PhoneNo ;
    /**
     * Parses the email login reply. If the body is not JSON, new JSONObject throws to
     * onPostRequestSuccess's catch and the screen stays open. Otherwise setResult and finish
     * always run: if "Image" is missing, the earlier fields are set, but the user id is not saved
     * and checkUserActive is never called.
     */
    private void getResponce(String resp) throws JSONException {
        JSONObject json = new JSONObject(resp);
        try {
            JSONObject response = json.getJSONObject("response");
            Log.e("response@@@@@@@@@@@@@@",""+response);
            String id = response.getString("Id");
            Firstname = response.getString("FirstName");
            Lastname = response.getString("LastName");
            Email = response.getString("Email");
            PhoneNo = response.getString("PhoneNo");
            birthday = response.getString("Dob");
            Gender =  response.getString("Gender");
            Image = response.getString("Image");
            PrefUtils.saveUserId(ctx, id);
            // Must follow saveUserId, because checkUserActive reads the stored id to build its
            // URL.
            checkUserActive();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty Intent carries no data; the caller only sees RESULT_OK.
        setResult(RESULT_OK, new Intent());
        finish();


    }


    /**
     * Same parsing as getResponce, with no follow-up user check. When the server's Email is a
     * single space or the text "null", the id is reset to "0", the user is logged out and a new
     * LoginActivity is opened; this screen still finishes with RESULT_OK.
     */
    private void getFbResponce(String resp) throws JSONException {

        Log.e("FB RESPONSE","GET RESPONSE");
        JSONObject json = new JSONObject(resp);
        try {
            JSONObject response = json.getJSONObject("response");
            String id = response.getString("Id");
            Firstname = response.getString("FirstName");
            Lastname = response.getString("LastName");
            Email = response.getString("Email");
            PhoneNo = response.getString("PhoneNo");
            birthday = response.getString("Dob");
            Gender =  response.getString("Gender");
            Image = response.getString("Image");
            PrefUtils.saveUserId(ctx, id);

            if(Email.equals(" ")||Email.equals(null)||Email.equals("null"))
            {
                PrefUtils.saveUserId(getApplicationContext(), "0");
                startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                PrefUtils.logout(getApplicationContext());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e(""+TAG,""+v.getId());
    }

    /**
     * Request code 140 belongs to the Twitter button; all other codes go to the Facebook callback
     * manager, and RC_SIGN_IN also resets the Google sign-in flags.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("requestCode",""+requestCode);
        if (requestCode == 140) {
            loginButton_twitter.onActivityResult(requestCode, resultCode, data);
        }else
        {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            // A cancelled or failed resolution clears mSignInClicked; mIntentInProgress is cleared
            // whatever the result.
            if (requestCode == RC_SIGN_IN)
            {
                if (resultCode != RESULT_OK) {
                    mSignInClicked = false;
                }



                mIntentInProgress = false;



            }
        }



    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults means the request was cancelled, so getProfileInformation is
            // called only when the first permission was granted.
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getProfileInformation();
                }
                return;
            }
        }
    }


    /* ----- Sign in with Google ---- */
    private void signInWithGplus()
    {
        // A click on the Google image ends here with a log line; no sign-in or backend request is
        // started.
        Log.e("btn_sign_in","btn_sign_in");

    }

    /**
     * Only the Google image is handled; the Facebook loginButton also uses this listener, but its
     * id has no case here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.Iv_log_Google:
                signInWithGplus();
                break;
        }
    }
    /**
     * Like getFbResponce, but it also copies name, email, phone, date of birth and image into
     * preferences under fixed keys before the empty-email check.
     */
    private void getGPResponce(String resp) throws JSONException {

        Log.e("GP RESPONSE","GET RESPONSE");
        JSONObject json = new JSONObject(resp);
        try {
            JSONObject response = json.getJSONObject("response");
            id = response.getString("Id");
            Firstname = response.getString("FirstName");
            Lastname = response.getString("LastName");
            Email = response.getString("Email");
            PhoneNo = response.getString("PhoneNo");
            birthday = response.getString("Dob");
            Gender =  response.getString("Gender");
            Image = response.getString("Image");
            PrefUtils.saveUserId(ctx, id);

            PrefUtils.saveToPrefs(ctx, "First_Name", Firstname);
            PrefUtils.saveToPrefs(ctx, "Last_Name", Lastname);
            PrefUtils.saveToPrefs(ctx, "Email", Email);
            PrefUtils.saveToPrefs(ctx, "PhoneNo", PhoneNo);
            PrefUtils.saveToPrefs(ctx, "Dob", birthday);
            PrefUtils.saveToPrefs(ctx,"Image",Image);

            if(Email.equals(" ")||Email.equals(null)||Email.equals("null"))
            {
                PrefUtils.saveUserId(getApplicationContext(), "0");
                startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                PrefUtils.logout(getApplicationContext());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void getProfileInformation() {


    }
    /**
     * Request type 3 routes the reply to getGPResponce. Gemail, the name fields and personPhotoUrl
     * are appended without encoding.
     */
    public void SendGoogleData()
    {
        newdialog = ProgressHUD.show(LoginActivity.this, "Processing...", true, true);
        String KEY = "G";
        new ExecuteBackground(LoginActivity.this, 3).execute(
                getResources().getString(R.string.base_url) + "do_login?key=" + KEY + "&email=" + Gemail + "&firstName=" + GoogleFirstName + "&lastName=" + GoogleLastName + "&dob=" + birthday  + "&gender=" +Firstname + "&Gid=" + id   +"&DeviceToken=" + "1234" + "&DeviceType=" + "2"   +"&user_image="+personPhotoUrl, "");
    }

    /**
     * Twitter name parts, filled in the Twitter callback and sent by SendTwitterData.
     */
    String TFirstName, TLastName,splited[];
    /**
     * Same parsing and empty-email handling as getFbResponce; it also dismisses the HUD before
     * closing the screen.
     */
    private void getTwitterResponce(String resp) throws JSONException {
        Log.e("GP RESPONSE","GET RESPONSE");
        JSONObject json = new JSONObject(resp);
        try {
            JSONObject response = json.getJSONObject("response");
            String id = response.getString("Id");
            Firstname = response.getString("FirstName");
            Lastname = response.getString("LastName");
            Email = response.getString("Email");
            PhoneNo = response.getString("PhoneNo");
            birthday = response.getString("Dob");
            Gender =  response.getString("Gender");
            Image = response.getString("Image");
            PrefUtils.saveUserId(ctx, id);

            if(Email.equals(" ")||Email.equals(null)||Email.equals("null"))
            {
                PrefUtils.saveUserId(getApplicationContext(), "0");
                startActivity(new Intent(LoginActivity.this,LoginActivity.class));
                PrefUtils.logout(getApplicationContext());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newdialog.dismiss();
        setResult(RESULT_OK, new Intent());
        finish();
    }


    /**
     * Same fields and empty-email check as the other parsers, plus an "Email Id Missing" toast;
     * the user id is saved after the check.
     */
    private void getIGResponce(String resp) throws JSONException {
        Log.e("GP RESPONSE","GET RESPONSE");
        JSONObject json = new JSONObject(resp);
        try {
            JSONObject response = json.getJSONObject("response");
            String id = response.getString("Id");
            Firstname = response.getString("FirstName");
            Lastname = response.getString("LastName");
            Email = response.getString("Email");
            PhoneNo = response.getString("PhoneNo");
            birthday = response.getString("Dob");
            Gender =  response.getString("Gender");
            Image = response.getString("Image");


            if(Email.equals(" ")||Email.equals(null)||Email.equals("null"))
            {

                PrefUtils.saveUserId(getApplicationContext(), "0");
                startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                PrefUtils.logout(getApplicationContext());
                Toast.makeText(getApplicationContext(),"Email Id Missing",Toast.LENGTH_SHORT).show();

            }

            PrefUtils.saveUserId(ctx, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private boolean isValidEmail(String email)
    {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * Asks for an email after a Twitter login. The dialog cannot be cancelled by tapping outside
     * or pressing back, so it closes only through Continue with a valid email or through Cancel.
     */
    public void ShowDialogGuestTwitter()
    {
        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.guest);
        dialog.setTitle("");
        Edit =dialog.findViewById(R.id.mail);
        tv_twittertitle = dialog.findViewById(R.id.tv_twittertitle);
        tv_twittertitle.setText("Login with Twitter");
        TextView tv_ok = dialog.findViewById(R.id.Continue);
        TextView cancel = dialog.findViewById(R.id.Cancle);

        tv_ok.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The text is trimmed before both validation and storage, so leading or trailing
                // spaces do not make a valid address fail.
                if(isValidEmail(Edit.getText().toString().trim()))
                {
                    email = Edit.getText().toString().trim();
                    dialog.dismiss();
                    SendTwitterData();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please enter valid email id",Toast.LENGTH_LONG).show();
                }

            }
        });

        // Cancel closes the dialog without a backend call, so the user stays signed out of the
        // app.
        cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same guest-email dialog on the guest layout, retitled for Instagram. A valid email goes to
     * IgEmail and triggers SendIGData.
     */
    public void ShowDialogGuestInstagram()
    {
        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.guest);
        dialog.setTitle("");
        Edit =dialog.findViewById(R.id.mail);
        tv_twittertitle = dialog.findViewById(R.id.tv_twittertitle);
        tv_twittertitle.setText("Login with Instagram");
        TextView tv_ok = dialog.findViewById(R.id.Continue);
        TextView cancel = dialog.findViewById(R.id.Cancle);

        tv_ok.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if(isValidEmail(Edit.getText().toString().trim()))
                {
                    IgEmail = Edit.getText().toString().trim();
                    dialog.dismiss();
                    SendIGData();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please enter valid email id",Toast.LENGTH_LONG).show();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Handles the type-50 reply. When "response" is the string "Blocked", it shows a toast, opens
     * a new LoginActivity, resets the stored id to "0", logs out and deletes every stored product.
     */
    public void CheckUserResponce(String resp)
    {
        try
        {
            JSONObject json = new JSONObject(resp);
            String response = json.getString("response");

            if(!(json.equals("")))
            {

                if(response.equals("Blocked"))
                {
                    Toast.makeText(getApplicationContext(),"You are  a Blocked User",Toast.LENGTH_LONG).show();
                    startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                    PrefUtils.saveUserId(getApplicationContext(), "0");
                    PrefUtils.logout(getApplicationContext());
                    // the database is only opened on Twitter login
                    if (mDataBase_MyCardt == null) {
                        mDataBase_MyCardt = DataBase_MyCardt.getInstance(getApplication());
                    }
                    mDataBase_MyCardt.deleteAllProducts();
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the blocked-user check as request type 50 without a HUD; a stored id of "0", meaning
     * nobody is logged in, skips the request.
     */
    public void checkUserActive()
    {

        if(!PrefUtils.getUserId(getApplicationContext()).equals("0"))
        {
            // The id is a path segment, not a query parameter: an id of "42" gives base_url +
            // "checkUser/42".
            new ExecuteBackground(LoginActivity.this, 50).execute(
                             getResources().getString(R.string.base_url) + "checkUser/" + PrefUtils.getUserId(getApplicationContext()), "");
        }

    }
}
