/*
 * Feeds a ListView with rows built from the list of UserReview_Modal passed in, keeping a
 * reference to that list so the row count follows its size. Each new row is inflated from
 * userreviewlistdata, has its fonts set once and stores a Holder in its tag. Recycled rows reuse
 * that holder. Every bind writes the name, rating, date and review text, and blocks touches on the
 * rating bar.
 */
package com.example.krishank.myappnavigation.UserReview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.Utils.Fonts;
import com.example.krishank.myappnavigation.responmodel.UserReview_Modal;

import java.util.ArrayList;

public class UserReviewAdapter extends BaseAdapter {
    /**
     * Holds whichever row holder was bound most recently; it is reassigned on every getView call.
     */
    Holder holder;

    Context context;
    private LayoutInflater inflater = null;
    private ArrayList<UserReview_Modal> userreview;
    private Button button;
    Fonts mfonts;

    public UserReviewAdapter(Context context,ArrayList<UserReview_Modal> userreview) {
        this.context=context;
        this.userreview=userreview;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mfonts= new Fonts(context);
    }

    @Override
    public int getCount() {
        return userreview.size();
    }

    @Override
    public Object getItem(int position) {
        return userreview.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable if the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        if(vi==null){

            holder = new Holder();
            vi = inflater.inflate(R.layout.userreviewlistdata, null);
            holder.tv_comment_date = vi.findViewById(R.id.tv_comment_date);
            holder.tv_comment_date.setTypeface(mfonts.gotham_book());
            holder.tv_username1 = vi.findViewById(R.id.tv_username1);
            holder.tv_username1.setTypeface(mfonts.gotham_medium());
            holder.tv_username = vi.findViewById(R.id.tv_username);
            holder.tv_username.setTypeface(mfonts.gotham_book());
            holder.ratingBar = vi.findViewById(R.id.coloredRatingBar);


            holder.tv_user_comment = vi.findViewById(R.id.tv_user_comment);
            holder.tv_user_comment.setTypeface(mfonts.gotham_book());
            vi.setTag(holder);

        }
        else {
            holder = (Holder) vi.getTag();
        }

        holder.tv_username.setText(userreview.get(position).getName());
        // The rating string is parsed as a float, so "4" gives 4.0f. Text that is not a number
        // throws NumberFormatException.
        holder.ratingBar.setRating(Float.parseFloat(userreview.get(position).getRating()));

        holder.ratingBar.setFocusable(false);

        // consume touches so the rating bar is read-only
        holder.ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        holder.tv_comment_date.setText(userreview.get(position).getCreatedOn());
        holder.tv_user_comment.setText(userreview.get(position).getReviews());
        Log.e("text", "@@@@@@@@@@@@@@@ "+ String.valueOf(userreview.get(position)));
        return vi;
    }

    public void ratingbar(){



    }

    /**
     * One Holder is made per inflated row and kept in that row's tag. tv_username1 gets a font
     * when the row is inflated but no text in getView.
     */
    public class Holder{
        TextView tv_comment_date,tv_username1,tv_username,tv_user_comment;
        ColoredRatingBar  ratingBar;


    }
}
