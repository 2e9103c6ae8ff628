/*
 * Shows the about screen. onCreate reads the installed package's version name and code, styles the
 * labels, writes "Version " plus that name, makes the menu icon close the screen, and turns the
 * text_copy1 label into text with a tappable link. The version lookup runs before setupui because
 * setupui reads the version field when it fills the label. customizeLink replaces whatever text
 * text_copy1 held with three string resources joined by spaces. The middle piece is clickable and,
 * when tapped, opens linkBlog in whatever app handles ACTION_VIEW.
 */
package com.example.krishank.myappnavigation.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;

public class AboutUs extends Activity {
    /**
     * Filled from the package info in onCreate. It stays null if the lookup throws, and the label
     * then reads "Version null".
     */
    String version;
    TextView textLabel;
    TextView textLabel1;
    int verCode;
    Fonts mfonts;
    TextView text_copy;
    TextView text_copy1;
    /**
     * Address that the clickable span in customizeLink opens.
     */
    String linkBlog = "http://company.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_us);
        mfonts = new Fonts(getApplicationContext());

        // Looks up this app's own package. On NameNotFoundException the stack trace is printed,
        // and version and verCode keep their defaults.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            verCode    = pInfo.versionCode;
            Log.e("version@@@@",""+version);
            Log.e("vercode@@@", "" + verCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setupui();
        setUpTitle();
        setUpBack();

        customizeLink();
    }

    private void setupui()
    {
        text_copy1=findViewById(R.id.text_copy1);
        text_copy1.setTypeface(mfonts.gotham_medium());
        textLabel =findViewById(R.id.textLabel);
        textLabel.setTypeface(mfonts.gotham_medium());

        text_copy=findViewById(R.id.text_copy);
        text_copy.setTypeface(mfonts.gotham_book());
        textLabel1 =findViewById(R.id.textLabel1);
        textLabel1.setTypeface(mfonts.gotham_book());
        // Relies on onCreate having set version before setupui is called.
        textLabel1.setText("Version "+version);

    }

    private void setUpTitle()
    {
        TextView title_main = findViewById(R.id.title_main);
        Fonts mFonts = new Fonts(getApplicationContext());
        title_main.setTypeface(mFonts.gotham_medium());
        title_main.setTextColor(getResources().getColor(R.color.color_header));

    }

    private void setUpBack() {
        ImageView Iv_menu = findViewById(R.id.iv_menu);
        Iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * USEd for Customize Link .......
     */
    private void customizeLink() {
        // setupui already styled text_copy1; here its text is replaced. LinkMovementMethod is what
        // routes taps to the ClickableSpan, and it is set again after setText.
        TextView textView = findViewById(R.id.text_copy1);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        String str1_pre = getXMLString(this, R.string.custom_link_pre);
        String str2_link = getXMLString(this, R.string.custom_link_end);
        String str3_end = getXMLString(this, R.string.custom_link_end_text);

        SpannableStringBuilder spanTxt = new SpannableStringBuilder();
        spanTxt.append(str1_pre).append(" ").append(str2_link).append(" ").append(str3_end);

        // The span runs from the end of the first piece to one past the link's length. It
        // therefore covers the space before the link plus the whole link. Example: a first piece
        // "Visit" (5) and a link piece "blog" (4) give "Visit blog …" with the span over indices 5
        // to 10, which is " blog".
        spanTxt.setSpan(new NonUnderlinedClickableSpan() {
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(linkBlog));
                startActivity(i);
            }
        }, str1_pre.length(), str1_pre.length() + str2_link.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spanTxt);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Resolves a string resource through whichever context is passed in. It is static, so no
     * activity instance is needed.
     */
    public  static String getXMLString(Context context, int strId) {
        return context.getResources().getString(strId);
    }

    /**
     * Link styling: orange colour, no underline, normal weight. The empty onClick is replaced by
     * the anonymous subclass in customizeLink.
     */
    public class NonUnderlinedClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {

        }

        /**
         * Called whenever the span's text is drawn. It overrides the paint the framework would
         * otherwise style as a link.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ff9e3d"));
            ds.setUnderlineText(false);
            Typeface normal = Typeface.defaultFromStyle(Typeface.NORMAL);
            ds.setTypeface(normal);
        }
    }
}
