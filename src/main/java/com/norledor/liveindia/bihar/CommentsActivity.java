package com.norledor.liveindia.bihar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norledor.liveindia.bihar.adapters.CommentsListAdapter;
import com.norledor.liveindia.bihar.data.CommentData;
import com.norledor.liveindia.bihar.listeners.Requestlistener;
import com.norledor.liveindia.bihar.model.ConstantData;
import com.norledor.liveindia.bihar.network.NetworManager;
import com.norledor.liveindia.bihar.network.RequestMethod;
import com.norledor.liveindia.bihar.request.RequestBuilder;
import com.norledor.liveindia.bihar.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of a story (extras "from"=news, "nid", "title", "count") or of a movie review
 * ("from"=movie, "id"). Posting needs a registered user; the new count goes back as int extra
 * "comment".
 */
public class CommentsActivity extends ActionBarActivity implements View.OnClickListener, Requestlistener {

    private static final int INTENT_REGISTER = 1;
    private String from;
    private String id;
    private EditText edtComment;
    private Button btnPost;
    private ArrayList<CommentData> list = new ArrayList<CommentData>();
    private CommentsListAdapter adapter;
    private int commentListId = -1;
    private int postCommentId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ConstantData.theme_color == 2 ? R.style.HoloCustom : R.style.HoloLightCustom);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        from = getIntent().getStringExtra("from");
        id = getIntent().getStringExtra("movie".equals(from) ? "id" : "nid");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        edtComment = (EditText) findViewById(R.id.edtComment);
        btnPost = (Button) findViewById(R.id.btnPost);
        btnPost.setOnClickListener(this);
        adapter = new CommentsListAdapter(this, list);
        ((ListView) findViewById(R.id.lstComments)).setAdapter(adapter);

        NetworManager networManager = NetworManager.getInstance();
        networManager.isProgressVisible(true);
        networManager.addListener(this);
        commentListId = networManager.addRequest(RequestBuilder.getComments(from, id), RequestMethod.GET, this, "?get_comments.php");
    }

    @Override
    public void onClick(View v) {
        if (v == btnPost) {
            if (Utils.isEmpty(edtComment.getText().toString())) {
                Toast.makeText(this, R.string.empty_comment, Toast.LENGTH_SHORT).show();
            } else if (Utils.isEmpty(ConstantData.userId)) {
                startActivityForResult(new Intent(this, RegistrationActivity.class), INTENT_REGISTER);
            } else {
                postComment();
            }
        }
    }

    private void postComment() {
        NetworManager networManager = NetworManager.getInstance();
        networManager.isProgressVisible(true);
        networManager.addListener(this);
        postCommentId = networManager.addRequest(RequestBuilder.getPostComment(from, id, ConstantData.userId,
                edtComment.getText().toString().trim()), RequestMethod.POST, this, "post_comment.php");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_REGISTER && resultCode == RESULT_OK) {
            postComment();
        }
    }

    @Override
    public void onSuccess(int requestId, String response) {
        if (requestId != commentListId && requestId != postCommentId) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("status") != 1) {
                Toast.makeText(this, jsonObject.getString("status_message"), Toast.LENGTH_LONG).show();
                return;
            }
            List<CommentData> comments = new Gson().fromJson(jsonObject.getJSONArray("data").toString(),
                    new TypeToken<List<CommentData>>() {
                    }.getType());
            list.clear();
            list.addAll(comments);
            adapter.notifyDataSetChanged();
            if (requestId == postCommentId) {
                edtComment.setText("");
                setResult(RESULT_OK, new Intent().putExtra("comment", list.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int requestId, String errorMessage) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
