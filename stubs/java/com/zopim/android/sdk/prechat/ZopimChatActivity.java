/*
 * Stand-in for the Zopim chat SDK (com.zopim.android:sdk). The SDK is published only in Zendesk's
 * own repository, which is not reachable here, so this package replaces the part the app uses.
 * This activity is the chat screen. There is NO chat server behind it: it shows the pre-chat form
 * (one field per detail the PreChatForm asks for, all required), and once the form is complete it
 * opens a local conversation where each sent message is appended to the list on screen; no agent
 * answers. Views are built in code; no resources of its own. Register it in the app's manifest.
 */
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;

import java.util.ArrayList;

public class ZopimChatActivity extends Activity {

    private static final String EXTRA_PRE_CHAT_FORM = "zopim_pre_chat_form";

    private LinearLayout mFormLayout;
    private LinearLayout mChatLayout;
    private EditText mNameEdit;
    private EditText mEmailEdit;
    private EditText mPhoneEdit;
    private EditText mDepartmentEdit;
    private EditText mMessageEdit;
    private EditText mChatInput;
    private ArrayAdapter<String> mMessagesAdapter;
    private String mVisitorName = "You";

    public static void startActivity(Context context, ZopimChat.SessionConfig config) {
        Intent intent = new Intent(context, ZopimChatActivity.class);
        intent.putExtra(EXTRA_PRE_CHAT_FORM, config.getPreChatForm());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreChatForm form = (PreChatForm) getIntent().getSerializableExtra(EXTRA_PRE_CHAT_FORM);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Chat");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(title);

        // Pre-chat form
        mFormLayout = new LinearLayout(this);
        mFormLayout.setOrientation(LinearLayout.VERTICAL);
        if (form != null) {
            mNameEdit = addField(form.name, "Name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            mEmailEdit = addField(form.email, "Email", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mPhoneEdit = addField(form.phoneNumber, "Phone number", InputType.TYPE_CLASS_PHONE);
            mDepartmentEdit = addField(form.department, "Department", 0);
            mMessageEdit = addField(form.message, "Message", InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        Button startButton = new Button(this);
        startButton.setText("Start chat");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFormComplete()) {
                    startChat();
                }
            }
        });
        mFormLayout.addView(startButton);
        root.addView(mFormLayout);

        // Conversation
        mChatLayout = new LinearLayout(this);
        mChatLayout.setOrientation(LinearLayout.VERTICAL);
        mChatLayout.setVisibility(View.GONE);
        mMessagesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView messagesList = new ListView(this);
        messagesList.setAdapter(mMessagesAdapter);
        mChatLayout.addView(messagesList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(this);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        mChatInput = new EditText(this);
        mChatInput.setHint("Type a message");
        inputRow.addView(mChatInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(this);
        sendButton.setText("Send");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(mChatInput.getText().toString());
                mChatInput.setText("");
            }
        });
        inputRow.addView(sendButton);
        mChatLayout.addView(inputRow);
        root.addView(mChatLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        // A form that asks for nothing goes straight to the conversation.
        if (mNameEdit == null && mEmailEdit == null && mPhoneEdit == null && mDepartmentEdit == null
                && mMessageEdit == null) {
            startChat();
        }
    }

    /**
     * Adds an EditText for a field the form asks for; returns null for a field it does not ask for.
     */
    private EditText addField(PreChatForm.Field field, String hint, int variation) {
        if (field == PreChatForm.Field.NOT_REQUIRED) {
            return null;
        }
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(variation == InputType.TYPE_CLASS_PHONE ? variation : InputType.TYPE_CLASS_TEXT | variation);
        mFormLayout.addView(editText);
        return editText;
    }

    private boolean isFormComplete() {
        boolean complete = true;
        for (EditText editText : new EditText[]{mNameEdit, mEmailEdit, mPhoneEdit, mDepartmentEdit, mMessageEdit}) {
            if (editText != null && editText.getText().toString().trim().isEmpty()) {
                editText.setError("Required");
                complete = false;
            }
        }
        if (mEmailEdit != null && !mEmailEdit.getText().toString().trim().isEmpty()
                && !Patterns.EMAIL_ADDRESS.matcher(mEmailEdit.getText().toString().trim()).matches()) {
            mEmailEdit.setError("Invalid email");
            complete = false;
        }
        return complete;
    }

    private void startChat() {
        if (mNameEdit != null) {
            mVisitorName = mNameEdit.getText().toString().trim();
        }
        mFormLayout.setVisibility(View.GONE);
        mChatLayout.setVisibility(View.VISIBLE);
        ZopimChat.trackEvent("Chat started by " + mVisitorName);
        if (mMessageEdit != null) {
            sendMessage(mMessageEdit.getText().toString());
        }
    }

    /**
     * Appends a non-blank message to the conversation, prefixed with the visitor's name.
     */
    private void sendMessage(String message) {
        if (message.trim().isEmpty()) {
            return;
        }
        mMessagesAdapter.add(mVisitorName + ": " + message.trim());
    }
}
