/*
 * Price filter screen: it asks the server for a product price range, sets a range seek bar to it,
 * and passes the chosen minimum and maximum to the host FilterActivity as price filters.
 * onCreateView builds the views and the bar, then calls getData, and the response arrives in
 * onPostRequestSuccess. That callback sets the bar's range, labels three preset radio buttons from
 * the maximum and restores saved prices from preferences into the bar and edit texts. After that,
 * both the preset radio buttons and touches on the bar send the two price filters. The host
 * activity must be a FilterActivity, since every filter update casts to it.
 */
package com.example.krishank.myappnavigation.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.Utils.ProgressHUD;
import com.example.krishank.myappnavigation.filters.RangeSeekBar;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.BrandModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPrice extends Fragment implements PostDataExecute
{
    CardView card_view, card_view1;
    EditText ed_left, ed_right;
    RangeSeekBar<Integer> rangeSeekBar;
    /**
     * libbsy_min and libbsy_max hold the server range, with libbsy_max stored one above the
     * reported max. RangeMin and RangeMax keep the bar values last read on a touch.
     */
    int RangeMax, RangeMin, libbsy_min, libbsy_max;
    BrandModel brandModel;

    /**
     * Saved maximum and minimum read from preferences under keys "7" and "5"; they stay strings
     * and are only parsed once the server range is known.
     */
    String Max_saveprice, Min_saveprice;
    RadioGroup radioGroup;
    Fonts mfonts;
    RadioButton sound, vibration, silent;
    String Id, uri;
    /**
     * Created in getData and dismissed in both request callbacks, so a callback can only run
     * safely after getData has run.
     */
    ProgressHUD newdialog = null;
    String status;
    TextView tv_price;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.filter_price, container, false);
        mfonts = new Fonts(getActivity().getApplicationContext());
        ed_left = v.findViewById(R.id.ed_left);
        ed_right = v.findViewById(R.id.ed_right);
        card_view = v.findViewById(R.id.card_view);
        card_view1 = v.findViewById(R.id.card_view1);
        Id = getArguments().getString("Id");
        uri = getArguments().getString("uri");
        radioGroup = v.findViewById(R.id.myRadioGroup);
        sound = v.findViewById(R.id.sound);
        silent = v.findViewById(R.id.silent);
        Max_saveprice = PrefUtils.getFromPrefs(getActivity(), "7");
        Min_saveprice = PrefUtils.getFromPrefs(getActivity(), "5");
        vibration = v.findViewById(R.id.vibration);
        tv_price = v.findViewById(R.id.tv_price);
        // Clearing happens before the listener is attached, so it triggers no filter update while
        // rangeSeekBar is still unassigned.
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Each preset works out its bounds from libbsy_max at click time. For example, a
                // reported max of 89 gives libbsy_max 90, so this option selects 0 to 30, the next
                // one 30 to 45 and the last one 45 to 90. Before a response arrives libbsy_max is
                // 0, so every preset selects 0 to 0.
                if (checkedId == R.id.sound)
                {
                    int maxvalue = libbsy_max;
                    int minValue = libbsy_min;


                    ed_left.setText("0");
                    ed_right.setText("" + (maxvalue / 3));

                    ed_right.setTypeface(mfonts.gotham_book());
                    ed_left.setTypeface(mfonts.gotham_book());
                    rangeSeekBar.setSelectedMinValue(0);
                    rangeSeekBar.setSelectedMaxValue(maxvalue / 3);

                    rangeSeekBar.requestFocus();
                    rangeSeekBar.requestFocus();
                    // The edit texts are rewritten from the bar's own selected values, so the
                    // filters sent next match what the bar actually holds rather than the computed
                    // numbers.
                    ed_right.setText(String.valueOf(rangeSeekBar.getSelectedMaxValue()));
                    ed_left.setText(String.valueOf(rangeSeekBar.getSelectedMinValue()));
                    ((FilterActivity) getActivity()).addFilter(Filter_type.TypePrice_min, Integer.parseInt(ed_left.getText().toString().replace("KD", "")));
                    ((FilterActivity) getActivity()).addFilter(Filter_type.TypePrice_max, Integer.parseInt(ed_right.getText().toString().replace("KD", "")));

                } else if (checkedId == R.id.vibration)
                {

                    int maxvalue = libbsy_max;

                    ed_left.setText("" + (maxvalue / 3));
                    ed_right.setText("" + (maxvalue / 2));
                    ed_right.setTypeface(mfonts.gotham_book());
                    ed_left.setTypeface(mfonts.gotham_book());
                    rangeSeekBar.setSelectedMinValue(maxvalue / 3);
                    rangeSeekBar.setSelectedMaxValue(maxvalue / 2);

                    rangeSeekBar.requestFocus();
                    rangeSeekBar.requestFocus();
                    ed_right.setText(String.valueOf(rangeSeekBar.getSelectedMaxValue()));
                    ed_left.setText(String.valueOf(rangeSeekBar.getSelectedMinValue()));
                    ((FilterActivity) getActivity()).addFilter(Filter_type.TypePrice_min, Integer.parseInt(ed_left.getText().toString().replace("KD", "")));
                    ((FilterActivity) getActivity()).addFilter(Filter_type.TypePrice_max, Integer.parseInt(ed_right.getText().toString().replace("KD", "")));


                } else
                {

                    int maxvalue = libbsy_max;

                    ed_left.setText("" + (maxvalue / 2));
                    ed_right.setText("" + maxvalue);
                    ed_right.setTypeface(mfonts.gotham_book());
                    ed_left.setTypeface(mfonts.gotham_book());
                    rangeSeekBar.setSelectedMinValue(maxvalue / 2);
                    rangeSeekBar.setSelectedMaxValue(maxvalue);

                    rangeSeekBar.requestFocus();
                    ed_right.setText(String.valueOf(rangeSeekBar.getSelectedMaxValue()));
                    ed_left.setText(String.valueOf(rangeSeekBar.getSelectedMinValue()));
                    ((FilterActivity) getActivity()).addFilter(Filter_type.TypePrice_min, Integer.parseInt(ed_left.getText().toString().replace("KD", "")));
                    ((FilterActivity) getActivity()).addFilter(Filter_type.TypePrice_max, Integer.parseInt(ed_right.getText().toString().replace("KD", "")));
                }

            }
        });

        // The bar is built in code and placed in the seekbar_placeholder layout below. The radio
        // listener above only reaches it through this field when a button is clicked, which is
        // after this assignment.
        rangeSeekBar = new RangeSeekBar<Integer>(getActivity().getApplicationContext());

        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>()
        {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue)
            {



            }
        });
        // Android calls this listener before the bar's own touch handling, so on each event it
        // reads the values left by the previous event. Returning false lets the bar then process
        // the touch. Every touch event, moves included, sends both price filters again.
        rangeSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                RangeMax = rangeSeekBar.getSelectedMaxValue();
                RangeMin = rangeSeekBar.getSelectedMinValue();
                ed_right.setText("" + (rangeSeekBar.getSelectedMaxValue() + 1));
                ed_left.setText(String.valueOf(rangeSeekBar.getSelectedMinValue()));
                ((FilterActivity) getActivity()).addFilter(Filter_type.TypePrice_min, Integer.parseInt(ed_left.getText().toString().replace("KD", "")));
                ((FilterActivity) getActivity()).addFilter(Filter_type.TypePrice_max, Integer.parseInt(ed_right.getText().toString().replace("KD", "")));
                return false;
            }
        });
        LinearLayout layout = v.findViewById(R.id.seekbar_placeholder);
        layout.addView(rangeSeekBar);
        // Sends a local broadcast with action "custom-event-name" and a fixed message extra each
        // time the view is created; only receivers registered with LocalBroadcastManager for that
        // action get it.
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name");
        // You can also include some extra data.
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);

        // The request starts last so the bar, radio buttons and edit texts all exist when the
        // response callback uses them.
        getData();

        return v;

    }

    @Override
    public void onPostRequestSuccess(int requestcode, String response)
    {
        // The progress dialog is dismissed for any request code, but only code 4, the one getData
        // sends, is parsed.
        newdialog.dismiss();
        if (requestcode == 4)
        {
            try
            {
                JSONObject obj = new JSONObject(response);
                // status is kept in a field and checked at the end: "0" hides both cards and shows
                // tv_price instead.
                status = obj.getString("status");
                String resp = obj.getString("response");

                Log.e("status@@@@", "" + status);
                Log.e("resp11@@@@", "" + resp);

                // Only the first element of response.price is used. An empty array or a missing
                // key throws JSONException, which is caught below, and the bar is then left
                // without the server range.
                JSONArray js = obj.getJSONObject("response").getJSONArray("price");
                JSONObject jsonObject = js.getJSONObject(0);
                brandModel = new BrandModel();
                libbsy_max = (int) jsonObject.getDouble("max");
                // The max is truncated to an int and then raised by one, so 89.6 becomes 90. The
                // min is only truncated, so 10.4 becomes 10.
                libbsy_max = libbsy_max + 1;
                libbsy_min = (int) jsonObject.getDouble("min");
                rangeSeekBar.setRangeValues(libbsy_min, libbsy_max);

                // The presets are labelled only when a third of the max lies above the min. With
                // range 10 to 90, 30 > 10 holds, giving the labels Below 30, 30 - 45 and Above 45.
                // With a min of 40 the test fails and card_view1 is hidden.
                if ((libbsy_max / 3) > libbsy_min)
                {
                    sound.setText("Below   " + (libbsy_max / 3));
                    sound.setTypeface(mfonts.gotham_book());
                    vibration.setText("" + (libbsy_max / 3) + "  - " + (libbsy_max / 2));
                    vibration.setTypeface(mfonts.gotham_book());
                    silent.setText("Above   " + (libbsy_max / 2));
                    silent.setTypeface(mfonts.gotham_book());

                } else
                {
                    card_view1.setVisibility(View.GONE);
                }

                try
                {
                    // Saved values are clamped to the server range. With range 10 to 90, a saved
                    // max of 120 becomes 90 and a saved min of 5 becomes 10, while saved values
                    // inside the range are used as they are.
                    if (Integer.parseInt(Max_saveprice) <= libbsy_max)
                    {

                        rangeSeekBar.setSelectedMaxValue(Integer.parseInt(Max_saveprice));
                        ed_right.setText(Max_saveprice);
                    } else
                    {

                        rangeSeekBar.setSelectedMaxValue(libbsy_max);
                        ed_right.setText("" + libbsy_max);
                    }

                    if (Integer.parseInt(Min_saveprice) <= libbsy_min)
                    {
                        rangeSeekBar.setSelectedMinValue(libbsy_min);
                        ed_left.setText("" + libbsy_min);

                    } else
                    {

                        rangeSeekBar.setSelectedMinValue(Integer.parseInt(Min_saveprice));
                        ed_left.setText("" + Integer.parseInt(Min_saveprice));
                    }

                } catch (NumberFormatException e)
                {
                    // Saved price is missing or not an integer value, so use the full range.
                    ed_left.setText("" + libbsy_min);
                    rangeSeekBar.setSelectedMaxValue(libbsy_max);
                    rangeSeekBar.setSelectedMinValue(libbsy_min);
                    ed_right.setText("" + libbsy_max);
                    // setSelected sets the view's selected state, which is separate from the
                    // RadioGroup's checked state, so this does not fire the preset listener.
                    sound.setSelected(true);
                }
                if (status == null || status.equals("0"))
                {
                    card_view.setVisibility(View.GONE);
                    card_view1.setVisibility(View.GONE);
                    tv_price.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e)
            {
                // On a parse failure the dialog is already closed and no message is shown.
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onPostRequestFailed(int requestcode, String response)
    {
        // A failed request only closes the dialog, so the bar is left without the server range and
        // the presets keep their layout labels.
        newdialog.dismiss();
    }

    public void getData()
    {

        newdialog = ProgressHUD.show(getActivity(), "Processing...", true, true);
        newdialog.show();
        // Request code 4 is the code onPostRequestSuccess checks. This fragment is passed as the
        // PostDataExecute that receives the result, and the URL is base_url with the uri argument
        // appended.
        ExecuteBackground bck = new ExecuteBackground(this, 4, "", "");
        bck.execute(getResources().getString(R.string.base_url) + uri, "");
    }
}
