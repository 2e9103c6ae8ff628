package com.example.krishank.myappnavigation.requestmodal;

/**
 * Receives the reply of a request under the code the caller gave it.
 */
public interface PostDataExecute {
    public void onPostRequestSuccess(int requestCode, String response);

    public void onPostRequestFailed(int requestCode, String response);
}
