/*
 * Lists the signed-in user's announcements and opens a detail screen for a tapped row.
 * onCreateView builds the list and wires the row click, then starts the request with this fragment
 * as its PostDataExecute callback. onPostRequestSuccess refills arr_announcement, which is the
 * list the adapter was given and the one the click handler indexes by position. It then tells the
 * adapter to redraw. The list object is never replaced, only cleared and refilled.
 */
package com.example.krishank.myappnavigation.Mail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.SqliteDataBase.PrefUtils;
import com.example.krishank.myappnavigation.Supportdetail.SupportDetail;
import com.example.krishank.myappnavigation.adapters.AnnouncementAdapter2;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.Announcement_model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the user's announcements (getNotificationList); a row opens SupportDetail with its id,
 * type, subject and body.
 */
public class Announ extends Fragment implements PostDataExecute {
    /**
     * Starts empty, so the list shows no rows until a reply has been parsed.
     */
    ArrayList<Announcement_model> arr_announcement = new ArrayList<>();
    AnnouncementAdapter2 mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mail_list, container, false);
        ListView lv_mail = v.findViewById(R.id.lv_mail);
        // The ListView shows tv_empty while the adapter has no rows, both before the reply arrives
        // and when the reply's array is empty.
        lv_mail.setEmptyView(v.findViewById(R.id.tv_empty));
        mAdapter = new AnnouncementAdapter2(getActivity(), arr_announcement);
        lv_mail.setAdapter(mAdapter);
        lv_mail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arr_announcement directly, because the list has no header
                // rows.
                Announcement_model item = arr_announcement.get(position);
                Intent intent = new Intent(getActivity(), SupportDetail.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("Type", item.getType());
                intent.putExtra("Subject", item.getSubject());
                intent.putExtra("Body", item.getBody());
                startActivity(intent);
            }
        });
        // The URL is the base_url resource, the endpoint and the stored user id appended as is.
        // Request code 1 is passed, but the callbacks ignore it.
        new ExecuteBackground(getActivity(), 1, this).execute(getResources().getString(R.string.base_url)
                + "getNotificationList?UserId=" + PrefUtils.getUserId(getActivity()), "");
        return v;
    }

    /**
     * Expects {"response":[{"Id","Type","Subject","Body","SeenDate","Time"}]}.
     */
    @Override
    public void onPostRequestSuccess(int requestCode, String response) {
        try {
            JSONArray array = new JSONObject(response).getJSONArray("response");
            // Clearing happens only after the "response" array was found, so a reply without it
            // keeps the old rows. If an element fails, for example the third of five lacks "Body",
            // the first two stay and the rest are dropped.
            arr_announcement.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                arr_announcement.add(new Announcement_model(obj.getString("Id"), obj.getString("Type"),
                        obj.getString("Subject"), obj.getString("Body"), obj.getString("SeenDate"), obj.getString("Time")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so whatever rows were read before the failure are shown.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A failed request leaves arr_announcement and the screen as they were.
     */
    @Override
    public void onPostRequestFailed(int requestCode, String response) {
    }
}
