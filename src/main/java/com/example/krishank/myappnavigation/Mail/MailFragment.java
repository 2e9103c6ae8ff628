/*
 * Lists the user's support conversations and opens the tapped one. onCreateView builds the list,
 * sets up the row click and starts the getSupportList request with this fragment as callback.
 * onPostRequestSuccess rebuilds arr_mail from the reply and tells the adapter to redraw. The click
 * handler reads the row at the tapped position from that same list.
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
import com.example.krishank.myappnavigation.Supportdetail.Supportsuggestionmail;
import com.example.krishank.myappnavigation.adapters.MailAdapter;
import com.example.krishank.myappnavigation.requestmodal.ExecuteBackground;
import com.example.krishank.myappnavigation.requestmodal.PostDataExecute;
import com.example.krishank.myappnavigation.responmodel.Mail_Modal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the user's support conversations (getSupportList); a row opens the thread in
 * Supportsuggestionmail ("Id" = conversation, "Id2" = support mail replies go to).
 */
public class MailFragment extends Fragment implements PostDataExecute {
    /**
     * Reset to 1 by MailActivity when it stops.
     */
    public static int tab = 1;
    /**
     * Filled only by onPostRequestSuccess and never replaced, only cleared and refilled.
     */
    ArrayList<Mail_Modal> arr_mail = new ArrayList<>();
    MailAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mail_list, container, false);
        ListView lv_mail = v.findViewById(R.id.lv_mail);
        lv_mail.setEmptyView(v.findViewById(R.id.tv_empty));
        mAdapter = new MailAdapter(getActivity(), arr_mail);
        lv_mail.setAdapter(mAdapter);
        lv_mail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Supportsuggestionmail.class);
                // Both extras come from the same row: its conversation id and its own Id.
                intent.putExtra("Id", arr_mail.get(position).getMailConversationId());
                intent.putExtra("Id2", arr_mail.get(position).getId());
                startActivity(intent);
            }
        });
        // The user id is appended to the URL unencoded. The request code 1 is not checked by
        // either callback.
        new ExecuteBackground(getActivity(), 1, this).execute(getResources().getString(R.string.base_url)
                + "getSupportList?UserId=" + PrefUtils.getUserId(getActivity()), "");
        return v;
    }

    /**
     * Expects {"response":[{"Id","MailConversationId","Type","Subject","Body","CreateOn","CreateTime","Count":int}]}.
     */
    @Override
    public void onPostRequestSuccess(int requestCode, String response) {
        try {
            JSONArray array = new JSONObject(response).getJSONArray("response");
            // Cleared only once the "response" array exists, so a malformed reply keeps the
            // previous rows.
            arr_mail.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // getInt accepts a number or a numeric string such as "3". Any other value throws,
                // which ends the loop with only the earlier rows kept.
                arr_mail.add(new Mail_Modal(obj.getString("Id"), obj.getString("MailConversationId"), obj.getString("Type"),
                        obj.getString("Subject"), obj.getString("Body"), obj.getString("CreateOn"),
                        obj.getString("CreateTime"), obj.getInt("Count")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called after errors too, so a partly parsed reply still shows its first rows.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On failure arr_mail and the list stay as they were.
     */
    @Override
    public void onPostRequestFailed(int requestCode, String response) {
    }
}
