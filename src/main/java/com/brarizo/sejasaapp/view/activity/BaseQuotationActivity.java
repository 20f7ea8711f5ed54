/*
 * Base screen for a quotation conversation: it renders the comment thread, sends new comments and
 * lays out the job-request details with their attachments. Subclasses set up the layout, then call
 * setupToolbar and instantiateCommonComponents so the shared views and the send button exist
 * before the other methods use them. Comments come from executeLoadCommentRequest, whose response
 * goes to populateCommentsV2. The send button goes through send, validateComment and
 * callAddCommentRequestApi, and a successful send appends a local bubble instead of reloading the
 * thread. Job details are built as an ordered list of key/value entries by the construct methods
 * and then rendered into one of two panels. Both network callbacks move an expired session to the
 * main screen and a suspended account to the dashboard, and each closes the task's activities.
 */
package com.brarizo.sejasaapp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.CommentAttachmentAdapter;
import com.brarizo.sejasaapp.controller.QuoteAttachmentAdapter;
import com.brarizo.sejasaapp.controller.RequestAttachmentAdapter;
import com.brarizo.sejasaapp.helper.DateTimeUtil;
import com.brarizo.sejasaapp.helper.FileUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.listener.ImageZoomListener;
import com.brarizo.sejasaapp.model.v1.AddComment;
import com.brarizo.sejasaapp.model.v1.AddCommentItem;
import com.brarizo.sejasaapp.model.v1.JobDetails;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.ResponseComment;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.comment.CommentAttachment;
import com.brarizo.sejasaapp.model.v2.base.comment.CommentV2;
import com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.PaymentStates;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.QuoteAttachmentV2;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.RequestAttachmentsV2;
import com.brarizo.sejasaapp.service.ApiService;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the view references, the quote id and the login-dependent state that the comment,
 * attachment and job-detail methods share, so one instance serves one quotation screen.
 */
public class BaseQuotationActivity extends BaseActivity {

    /**
     * Log tag, also passed to FileUtil when the fixed question set for a category is loaded.
     */
    String TAG = "BaseQuotationActivity";

    /**
     * Quote id that send passes as the request id of every new comment; it must be set before the
     * send button is pressed.
     */
    int quoteId;
    /**
     * Optional token override; when null or empty, getCommentObj falls back to the token stored in
     * the saved login profile.
     */
    String mobileToken;

    PaymentStates paymentStates;

    LinearLayout quotationMessageLinearLayout;
    EditText msgEditText = null;
    ScrollView scrollView;

    /**
     * Holds -1 until populateCommentsV2 meets a comment flagged as a quote template, and then the
     * id of the last such comment in the list. A reload with no flagged comment leaves the
     * previous value in place.
     */
    int commentIdThatHasQuoteTemplate = -1;

    /**
     * Runnables posted to this handler are all removed in onDestroy, so none of them touches views
     * after the activity is gone.
     */
    final Handler handler = new Handler();

    LayoutInflater layoutInflater;

    protected int last_scroll_value = 0;

    boolean shiftPressed = false;

    /**
     * Logs every key event from the view it is attached to. The cast to EditText means it may only
     * be set on an EditText.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            EditText ett = (EditText) v;
            Log.i("APPEVENT", "Key hit: " + event);

            // Returning false leaves the event unconsumed, so the field still gets its normal
            // typing behaviour.
            return false;
        }
    };

    /**
     * Only the toolbar's up button is handled, and it closes this screen. Every other item returns
     * false without going to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        // Other menu items are reported as not handled here.
        return false;
    }

    @Override
    public void onDestroy() {
        // clear all the handlers, callbacks, etc that will change the state of the UI
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Needs a Toolbar with id tool_bar in the current content view, so it must run after
     * setContentView. It installs that toolbar as the action bar with an up arrow that
     * onOptionsItemSelected answers.
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The navigation icon is set after the action bar is configured, so this drawable replaces
        // the default up arrow.
        toolbar.setNavigationIcon(R.drawable.img_button_back);
    }

    /**
     * Relies on the scrollView field having been assigned beforehand. Posting the scroll defers it
     * until the pending layout pass, so it measures the final content height.
     */
    public void scrollMessageToTop() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Does not scroll directly. Once layout has run, it focuses the message field, and the
     * ScrollView brings the focused child into view. Needs instantiateCommonComponents to have set
     * msgEditText.
     */
    public void scrollMessageToBottom() {
        ScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                // Called after a send and after a reload, so the input keeps focus.
                msgEditText.requestFocus();
            }
        });
    }

    /**
     * Same as scrollMessageToBottom, but when status is true it first jumps to the very bottom of
     * the scroll content and then focuses the input.
     */
    public void scrollWithStatusMessageToBottom(final boolean status) {
        final ScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                if (status)
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                msgEditText.requestFocus();
            }
        });
    }

    /**
     * Must be called after the content view is set and before any comment is sent or rendered,
     * because send, populateCommentsV2 and the message item builders all use the fields assigned
     * here.
     */
    public void instantiateCommonComponents() {
        quotationMessageLinearLayout = findViewById(R.id.layout_quotation_messages);
        layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        msgEditText = findViewById(R.id.txt_send_message);

        // The send button is a FrameLayout, so the click listener is attached to the container
        // rather than to a Button.
        FrameLayout btnSendMessages = findViewById(R.id.btn_send_msg);
        btnSendMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    /**
     * Does nothing when the trimmed text is empty. Otherwise it validates the text and either
     * sends it or shows the validation message in an alert dialog.
     */
    private void send() {
        Log.i("BASE-QUOTATION-INSPECT", "BTN SEND MESSAGES FIRED");

        // Trimming is used only for the emptiness and validation checks, so a message of spaces
        // alone is never sent.
        String comment = msgEditText.getText().toString().trim();

        if (!StringFormatter.isNullOrEmpty(comment)) {
            String validationErr = validateComment(comment);
            if (StringFormatter.isNullOrEmpty(validationErr)) {
                // The untrimmed field text is sent. The callback later compares against this exact
                // string to decide whether to clear the field.
                callAddCommentRequestApi(quoteId, msgEditText.getText().toString());
            }
            else {
                createAlertDialog(validationErr);
            }
        }
    }

    /**
     * Builds one error string from the failed rules, each line ending in a newline; an empty
     * result means the text passed. The only rule for now rejects emoji and some symbols, as
     * judged by StringFormatter.
     */
    private String validateComment(final String test) {
        String errorMessage = "";

        if (StringFormatter.isContainEmojiAlpha(test)) {
            errorMessage += "Emojis and some symbols are not supported.\n";
        }

        return errorMessage;
    }

    private void clearMessageTextField() {
        msgEditText.setText("");
    }

    /**
     * Wraps the quote id, sent as a string, and the comment text in the request body for adding a
     * comment, together with a mobile token.
     */
    private AddComment getCommentObj(int requestId, String comment) {
        AddComment addComment = new AddComment();
        // If mobileToken was never set, the token comes from the saved login profile, so a profile
        // must be stored before sending.
        addComment.setMobile_token(
                (StringFormatter.isNullOrEmpty(mobileToken)) ? SharedPreferenceUtil.getProfile(this).getMobile_token().getMobile_token() : mobileToken);
        AddCommentItem commentItem = new AddCommentItem();
        commentItem.setQuote_id(String.valueOf(requestId));
        commentItem.setComment(comment);

        addComment.setComment(commentItem);

        return addComment;
    }

    /**
     * Rebuilds the whole thread. It clears the message container and then adds one bubble per
     * comment in array order. A null or empty array leaves the container empty.
     */
    public void populateCommentsV2(CommentV2 comments[]) {
        Login loginUser = SharedPreferenceUtil.getProfile(this);
        // Clearing first keeps a reload from duplicating bubbles that were already shown.
        quotationMessageLinearLayout.removeAllViews();

        if (comments != null && comments.length > 0) {
            for (CommentV2 theComment : comments) {
                // Each flagged comment overwrites the field, so the id of the last quote-template
                // comment wins.
                if (theComment.isQuote_template()) {
                    commentIdThatHasQuoteTemplate = theComment.getComment_id();
                }

                // A comment counts as the user's own only when the commenter equals the username
                // of the saved login, exactly and case-sensitively. Own comments use the
                // right-hand layout and all others use the other-party layout.
                if (theComment.getCommenter().equals(loginUser.getUser().getUsername())) {
                    createOwnMessageItemV2(theComment);
                }
                else {
                    createOtherPartyMessageItemV2(theComment);
                }
            }
        }
    }

    /**
     * Appends a bubble for a comment that the server has just accepted, without reloading the
     * thread. The timestamp is taken from the device clock, so it reads as just sent.
     */
    private void createOwnMessageItemRealTime(String comment) {

        View customerPanel = layoutInflater.inflate(R.layout.quotation_message_own, null);
        final ImageView imgPhoto = customerPanel.findViewById(R.id.img);

        // The profile photo is loaded only for non-BRARIZO logins; BRARIZO logins keep the layout's
        // own image.
        if (SharedPreferenceUtil.getCurrentLoginType(this) != SharedPreferenceUtil.LOGIN_TYPE.BRARIZO) {
            Picasso.with(this)
                    .load(SharedPreferenceUtil.getProfile(this).getProfilePhotoURL())
                    .into(imgPhoto);
        }

        populateRealTimeMessageItem(customerPanel, comment);
    }

    /**
     * Builds an own-message bubble from server data, using the same profile-photo rule as the
     * real-time bubble. No sender name is written, because populateMessageItemV2 fills it only for
     * the other party.
     */
    private void createOwnMessageItemV2(CommentV2 commentV2) {

        View customerPanel = layoutInflater.inflate(R.layout.quotation_message_own, null);
        final ImageView imgPhoto = customerPanel.findViewById(R.id.img);

        if (SharedPreferenceUtil.getCurrentLoginType(this) != SharedPreferenceUtil.LOGIN_TYPE.BRARIZO) {
            Picasso.with(this)
                    .load(SharedPreferenceUtil.getProfile(this).getProfilePhotoURL())
                    .into(imgPhoto);
        }

        populateMessageItemV2(customerPanel, commentV2, true);
    }

    /**
     * Other-party bubbles have no photo loading here; any image comes from the layout itself.
     */
    private void createOtherPartyMessageItemV2(CommentV2 commentV2) {

        View merchantPanel = layoutInflater.inflate(R.layout.quotation_message_other_party, null);
        populateMessageItemV2(merchantPanel, commentV2, false);
    }

    /**
     * Fills one inflated bubble and appends it to the thread. It shows the attachment thumbnails
     * in a horizontal strip, the relative time of the last update and the text, plus the sender
     * name when the message is not the user's own.
     */
    private void populateMessageItemV2(View view, CommentV2 commentV2, boolean isOwnMessage) {

        TextView txtSender = view.findViewById(R.id.txt_msg_sender);
        TextView txtMsgWhen = view.findViewById(R.id.txt_msg_when);
        TextView txtMsg = view.findViewById(R.id.txt_quotation_msg);
        RecyclerView commentAttachments = view.findViewById(R.id.comment_attachment_recyclerview);

        List<String> commentAttachmentStringList = new ArrayList<>();

        // Only the URLs are passed to the adapter. A null or empty attachment array gives an empty
        // strip.
        if (commentV2.getComment_attachments() != null && commentV2.getComment_attachments().length > 0) {
            for (CommentAttachment commentAttachment : commentV2.getComment_attachments()) {
                commentAttachmentStringList.add(commentAttachment.getUrl());
            }
        }

        final CommentAttachmentAdapter commentAttachmentAdapter = new CommentAttachmentAdapter(this,
                commentAttachmentStringList,
                new ImageZoomListener() {
                    @Override
                    public void zoomImage(String imgUrl) {
                        downloadAndShowImageZoomable(imgUrl);
                    }
                });

        // A tap on any thumbnail goes through the listener to downloadAndShowImageZoomable with
        // that image URL.
        commentAttachments.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        commentAttachments.setAdapter(commentAttachmentAdapter);
        commentAttachmentAdapter.notifyDataSetChanged();

        // Uses updated_at rather than a creation time, so an edited comment shows the age of its
        // latest edit.
        txtMsgWhen.setText(getTimeDifference(commentV2.getUpdated_at()));

        txtMsg.setText(commentV2.getComment());

        // The own-message layout keeps whatever sender text it was inflated with.
        if (!isOwnMessage) {
            txtSender.setText(commentV2.getCommenter());
        }

        quotationMessageLinearLayout.addView(view);
    }

    /**
     * Gives the real-time bubble the same fields as a server bubble but without attachments or a
     * sender, and appends it at the end of the thread.
     */
    private void populateRealTimeMessageItem(View view, String comment) {

        TextView txtSender = view.findViewById(R.id.txt_msg_sender);
        TextView txtMsgWhen = view.findViewById(R.id.txt_msg_when);
        TextView txtMsg = view.findViewById(R.id.txt_quotation_msg);

        // Formats the current time with the same pattern that getTimeDifference parses, so the
        // round trip yields an age of about zero.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String dStr = sf.format(new Date());
        txtMsgWhen.setText(getTimeDifference(dStr));

        txtMsg.setText(comment);

        quotationMessageLinearLayout.addView(view);
    }

    /**
     * Splits the quote attachments into images and other files. Images go to the activity's
     * quote_attachment_recyclerview strip, which is hidden when there are none. Other files become
     * clickable links, added to parentView's req_non_imageview_layout when a parent is given and
     * to the activity's non_imageview_layout otherwise.
     */
    public void populateAttachmentsV2(final QuoteAttachmentV2[] quoteAttachments, View parentView) {

        // Population for image attachments in RecyclerView
        RecyclerView rvImages = findViewById(R.id.quote_attachment_recyclerview);
        rvImages.setFocusableInTouchMode(false);
        rvImages.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvImages.setLayoutManager(layoutManager);

        List<QuoteAttachmentV2> nonImageFileAttachments = new ArrayList<>();
        List<QuoteAttachmentV2> imageFileAttachments = new ArrayList<>();

        // filter non image attachments
        for (QuoteAttachmentV2 attachment : quoteAttachments) {
            // The split is decided by FileUtil from the attachment URL alone.
            if (FileUtil.isImageFileType(attachment.getQuote_attachment()))
                imageFileAttachments.add(attachment);
            else
                nonImageFileAttachments.add(attachment);
        }

        // Image Attachments RecyclerView
        if (imageFileAttachments.size() > 0) {
            rvImages.setVisibility(View.VISIBLE);
            final QuoteAttachmentAdapter quoteAttachmentAdapter = new QuoteAttachmentAdapter(this,
                    imageFileAttachments,
                    new ImageZoomListener() {
                        @Override
                        public void zoomImage(String imgUrl) {
                            downloadAndShowImageZoomable(imgUrl);
                        }
                    });
            rvImages.setAdapter(quoteAttachmentAdapter);
            quoteAttachmentAdapter.notifyDataSetChanged();
        }
        else {
            rvImages.setVisibility(View.GONE);
        }

        if (nonImageFileAttachments.size() > 0) {

            LinearLayout nonImageAttatchmentLayout;
            // The parent view's container is used when one is given, and the activity-level
            // container otherwise.
            if (parentView != null)
                nonImageAttatchmentLayout = parentView.findViewById(R.id.req_non_imageview_layout);
            else
                nonImageAttatchmentLayout = findViewById(R.id.non_imageview_layout);

            // Buat list link file non-image
            for (QuoteAttachmentV2 quoteAttachment : nonImageFileAttachments) {

                if (quoteAttachment.getQuote_attachment() != null) {
                    LayoutInflater linfLink = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View attachmentView = linfLink.inflate(R.layout.attachment_link, null);
                    TextView txtLink = attachmentView.findViewById(R.id.attachment_link);
                    txtLink.setMovementMethod(LinkMovementMethod.getInstance());
                    String finalURL = quoteAttachment.getQuote_attachment();
                    // The file name is the text after the last slash. For example,
                    // ".../files/report.pdf" gives "report.pdf", and a URL with no slash gives
                    // lastIndexOf -1 plus 1, which is 0, so the whole string is kept.
                    String fileName = finalURL.substring(finalURL.lastIndexOf('/') + 1);
                    // The attachment_link resource is filled with the URL and then the file name
                    // and rendered as HTML. With LinkMovementMethod set above, the anchor opens on
                    // tap.
                    txtLink.setText(StringFormatter.fromHtml(String.format(getString(R.string.attachment_link), finalURL, fileName)));

                    nonImageAttatchmentLayout.addView(attachmentView);
                }
            }
        }
    }

    /**
     * Request-attachment variant. It looks up both the image strip and the link container inside
     * parentView, so the caller must pass a non-null view that contains req_images_recyclerview
     * and req_non_imageview_layout.
     */
    public void populateAttachmentsV2(final RequestAttachmentsV2[] requestAttachments, View parentView) {

        // Population for image attachments in RecyclerView
        RecyclerView rvImages = parentView.findViewById(R.id.req_images_recyclerview);
        rvImages.setFocusableInTouchMode(false);
        rvImages.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvImages.setLayoutManager(layoutManager);

        List<RequestAttachmentsV2> nonImageFileAttachments = new ArrayList<>();
        List<RequestAttachmentsV2> imageFileAttachments = new ArrayList<>();

        // filter non image attachments
        for (RequestAttachmentsV2 attachment : requestAttachments) {

            // Attachments with a null URL are dropped before the split, so they appear in neither
            // the strip nor the link list.
            if (attachment.getRequest_attachment() != null) {
                if (FileUtil.isImageFileType(attachment.getRequest_attachment()))
                    imageFileAttachments.add(attachment);
                else
                    nonImageFileAttachments.add(attachment);
            }
        }

        // Image Attachments RecyclerView
        if (imageFileAttachments.size() > 0) {
            rvImages.setVisibility(View.VISIBLE);
            final RequestAttachmentAdapter requestAttachmentAdapter = new RequestAttachmentAdapter(this,
                    imageFileAttachments,
                    new ImageZoomListener() {
                        @Override
                        public void zoomImage(String imgUrl) {
                            downloadAndShowImageZoomable(imgUrl);
                        }
                    });
            rvImages.setAdapter(requestAttachmentAdapter);
            requestAttachmentAdapter.notifyDataSetChanged();
        }
        else {
            rvImages.setVisibility(View.GONE);
        }

        if (nonImageFileAttachments.size() > 0) {

            LinearLayout nonImageAttatchmentLayout = parentView.findViewById(R.id.req_non_imageview_layout);

            // Buat list link file non-image
            for (RequestAttachmentsV2 quoteAttachment : nonImageFileAttachments) {

                if (quoteAttachment.getRequest_attachment() != null) {

                    LayoutInflater linfLink = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View attachmentView = linfLink.inflate(R.layout.attachment_link, null);
                    TextView txtLink = attachmentView.findViewById(R.id.attachment_link);
                    txtLink.setMovementMethod(LinkMovementMethod.getInstance());
                    String finalURL = quoteAttachment.getRequest_attachment();
                    String fileName = finalURL.substring(finalURL.lastIndexOf('/') + 1);
                    txtLink.setText(StringFormatter.fromHtml(String.format(getString(R.string.attachment_link), finalURL, fileName)));

                    nonImageAttatchmentLayout.addView(attachmentView);
                }
            }
        }
    }

    /**
     * Turns a server timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss into the relative text built
     * by DateTimeUtil. A null input gives an empty string.
     */
    private String getTimeDifference(String sourceDate) {

        if (sourceDate == null) return "";

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date startDate = null;
        Date currentDate = new Date();

        try {
            // The pattern has no zone, so the text is read in the device's default time zone. A
            // string that fails to parse leaves startDate null, and that null is passed on to
            // DateTimeUtil.
            startDate = dateFormat.parse(sourceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The current time is taken once above, so the difference is measured against the moment
        // of this call.
        return DateTimeUtil.getDateTimeDifferenceStr(startDate, currentDate);
    }

    /**
     * Returns the answers for the question at position ix, matching by insertion order in the map
     * and not by key text. Returns null for a null or empty map, and an empty list when ix is past
     * the last entry or the entry's key is one of the bookkeeping fields.
     */
    protected List<String> getAnswerV2(int ix, LinkedHashMap<String, String[]> questionAnswer, boolean isLastIndex) {
        if (questionAnswer != null && !questionAnswer.isEmpty()) {

            List<String> liAnswer = new ArrayList<>();
            // Ambil values dan keys
            List<String[]> answers = new ArrayList<>(questionAnswer.values());
            Object[] quest = questionAnswer.keySet().toArray();

            // Default for the last question or an out-of-range index. It yields a one-element list
            // holding an empty string, which still counts as a value when the panel is drawn.
            String[] ans = {""};

            // For the last question the map's own answer is never used, even when an entry exists
            // at that index.
            if (ix < answers.size() && !isLastIndex) {
                ans = answers.get(ix);
            }

            String quest2 = null;
            // When ix is past the map's size, quest2 stays null and the method returns the empty
            // list. For example, 4 fixed questions against 3 map entries give an empty list at
            // index 3.
            if (ix < answers.size()) quest2 = (String) quest[ix];

            // Keys compared case-insensitively against created_at, updated_at, quote_request_id,
            // budget_credit_id and id are record fields rather than answers, so their position
            // yields an empty list and the panel later drops that question.
            if (quest2 != null && !(quest2.toLowerCase().equals("created_at") || quest2.toLowerCase().equals("updated_at")
                    || quest2.toLowerCase().equals("quote_request_id") || quest2.toLowerCase().equals("budget_credit_id")
                    || quest2.toLowerCase().equals("id")) && ans != null) liAnswer = Arrays.asList(ans);

            return liAnswer;

        }
        else return null;
    }

    /**
     * Builds the ordered list of job details and renders it in the activity's job-details panel.
     * Free text, district and payment come first, then either the map entries in their insertion
     * order or the fixed question set for categoryId with answers matched by position.
     */
    protected void constructJobDetails(LinkedHashMap<String, String[]> answeredQuestionHashMap, boolean isHardcodedQuestion,
                                       String categoryId, RequestAttachmentsV2[] attachments, String... list) {

        // The varargs are positional: district, payment, then free text. Any that are missing
        // default to an empty string, and that entry is then left out.
        String district = (list.length > 0) ? list[0] : "";
        String payment = (list.length > 1) ? list[1] : "";
        String freeText = (list.length > 2) ? list[2] : "";

        List<JobDetails> jobDetailsList = new ArrayList<>();

        if (!StringFormatter.isNullOrEmpty(freeText)) {
            JobDetails jobDetails = new JobDetails();
            jobDetails.setKey("Catatan untuk Penyedia Jasa");
            List<String> answers = new ArrayList<>();
            answers.add(freeText);
            jobDetails.setValue(answers);

            jobDetailsList.add(jobDetails);
        }

        if (!StringFormatter.isNullOrEmpty(district)) {
            JobDetails jobDetails = new JobDetails();
            jobDetails.setKey("Kecamatan atau Kelurahan (bukan alamat lengkap)");
            List<String> answers = new ArrayList<>();
            answers.add(district);
            jobDetails.setValue(answers);

            jobDetailsList.add(jobDetails);
        }

        // A payment of "-" or "Langsung ke penyedia jasa" is left out, so only other methods get a
        // "Metode Pembayaran" row.
        if (!StringFormatter.isNullOrEmpty(payment) && !payment.equals("-") && !payment.equals("Langsung ke penyedia jasa")) {
            JobDetails jobDetails = new JobDetails();
            jobDetails.setKey("Metode Pembayaran");
            List<String> answers = new ArrayList<>();
            answers.add(payment);
            jobDetails.setValue(answers);

            jobDetailsList.add(jobDetails);
        }

        // QUESTIONS and ANSWERS
        if (!isHardcodedQuestion) {

            // Each map key becomes a heading in the map's insertion order, and a null answer array
            // becomes a null value.
            for (Map.Entry<String, String[]> qpair : answeredQuestionHashMap.entrySet()) {

                JobDetails jobDetails = new JobDetails();
                jobDetails.setKey(qpair.getKey());
                // A null value here makes the panel remove that key's heading again.
                jobDetails.setValue((qpair.getValue() != null) ? Arrays.asList(qpair.getValue()) : null);

                jobDetailsList.add(jobDetails);
            }

            // This placeholder entry has no value. Its key must stay identical to the text the
            // panel checks, because that match is what makes the panel draw the attachment strip.
            if (attachments != null && attachments.length > 0) {
                // add new image work dummy
                JobDetails jobDetails = new JobDetails();
                jobDetails.setKey("Upload gambar untuk membantu kami memahami keinginan Anda");
                jobDetails.setValue(null);

                jobDetailsList.add(jobDetails);
            }

        }
        else {
            // In this branch the question texts come from FileUtil for the category, and the map
            // supplies only the answers, by position.
            List<String> questions = FileUtil.getHardcodedRequestQuestionSet(this, categoryId, TAG);

            for (int i = 0; i < questions.size(); i++) {

                JobDetails jobDetails = new JobDetails();
                jobDetails.setKey(questions.get(i));
                // The last question is flagged so getAnswerV2 gives it an empty-string answer
                // instead of the map's entry at that index.
                jobDetails.setValue(getAnswerV2(i, answeredQuestionHashMap, (i == questions.size() - 1)));

                jobDetailsList.add(jobDetails);
            }
        }

        populateJobDetailsOnPanelV2(jobDetailsList, attachments);
    }

    /**
     * Clears layout_job_details and draws each entry as a bold 16sp heading followed by one 14sp
     * line per answer. The loan question is skipped, the attachment key gets the
     * request-attachment strip, and a heading with no answers is removed again. A null or empty
     * list leaves the panel untouched.
     */
    protected void populateJobDetailsOnPanelV2(List<JobDetails> jobDetailsList, RequestAttachmentsV2[] attachments) {

        if (jobDetailsList != null && jobDetailsList.size() > 0) {
            LinearLayout jobDetailsLinearLayout = findViewById(R.id.layout_job_details);
            // Removing the old rows first makes repeated calls replace the panel instead of
            // appending to it.
            jobDetailsLinearLayout.removeAllViews();

            // convert dp to pixel
            int padDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

            // Marks the first drawn heading, which gets no top padding. Later headings get 18dp,
            // which is 36px at a density of 2.0.
            boolean firstParam = true;
            for (JobDetails job : jobDetailsList) {

                String questionTxt = job.getKey();

                // "Apakah Anda membutuhkan pinjaman?" is never shown. The continue also skips the
                // flag update below, so the next heading still counts as first.
                if (questionTxt.equalsIgnoreCase("Apakah Anda membutuhkan pinjaman?")) {
                    continue;
                }

                TextView keyTxt = new TextView(getApplicationContext());
                keyTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                keyTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                keyTxt.setIncludeFontPadding(false);
                keyTxt.setTypeface(null, Typeface.BOLD);
                keyTxt.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
                // The padding is derived from display density. The 8dp attachment padding above
                // works the same way, giving 16px at a density of 2.0.
                int paddingTop = (firstParam) ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
                // padding values below:
                int paddingBottom = 0;
                int paddingRight = 0;
                keyTxt.setPadding(paddingRight, paddingTop, paddingRight, paddingBottom);
                keyTxt.setText(questionTxt);
                jobDetailsLinearLayout.addView(keyTxt);

                // This heading is drawn even when there are no attachments, and in that case
                // nothing appears under it.
                if (questionTxt.equalsIgnoreCase("Upload gambar untuk membantu kami memahami keinginan Anda")) {
                    if (attachments != null && attachments.length > 0) {

                        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View attachmentLayoutView = layoutInflater.inflate(R.layout.attachment_layout, null);
                        int paddingTopAttachment = padDP;
                        int paddingBottomAttachment = 0;
                        int paddingRightAttachment = 0;
                        attachmentLayoutView.setPadding(paddingRightAttachment, paddingTopAttachment, paddingRightAttachment, paddingBottomAttachment);
                        populateAttachmentsV2(attachments, attachmentLayoutView);
                        jobDetailsLinearLayout.addView(attachmentLayoutView);
                    }
                }
                else if (job.getValue() != null && job.getValue().size() > 0) {

                    for (String answer : job.getValue()) {

                        TextView valTxt = new TextView(getApplicationContext());
                        valTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        valTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        valTxt.setGravity(Gravity.START);
                        int paddingTopVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
                        int paddingLeftVal = 0;
                        paddingRight = 0;
                        // padding values below:
                        paddingBottom = 0;
                        valTxt.setPadding(paddingRight, paddingTopVal, paddingLeftVal, paddingBottom);
                        valTxt.setIncludeFontPadding(false);
                        valTxt.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));

                        // Answers under "informasi tambahan" are passed through
                        // StringFormatter.hidePhoneNumber before display.
                        if (questionTxt.toLowerCase().equals("informasi tambahan")) {
                            answer = StringFormatter.hidePhoneNumber(answer);
                        }

                        // For the when-is-the-service-needed question, an answer shaped as a date,
                        // a T and then a time keeps only the text before the first uppercase T. An
                        // answer without a T is shown whole.
                        if (questionTxt.toLowerCase().contains("kapan anda membutuhkan layanan") ||
                                questionTxt.toLowerCase().startsWith("kapan anda membutuhkan")) {
                            // Splitting on every "T" also cuts any other answer text at its first
                            // uppercase T.
                            String[] splitAnswer = answer.split("T");
                            if (splitAnswer != null) {
                                answer = splitAnswer[0];
                            }
                        }

                        valTxt.setText(answer);
                        jobDetailsLinearLayout.addView(valTxt);
                    }
                }
                else {
                    // Headings with a null or empty value are taken out again. This includes
                    // fields filtered out by getAnswerV2.
                    jobDetailsLinearLayout.removeView(keyTxt);
                }

                // Set even when the heading was just removed, so the next visible heading gets the
                // 18dp top padding.
                firstParam = false;
            }
        }
    }

    /**
     * Same list building as constructJobDetails, but the result goes into the booked-job view
     * passed in rather than the activity's job-details panel.
     */
    protected void constructJobBookedDetails(View jobBookedView, LinkedHashMap<String, String[]> answeredQuestionHashMap,
                                             boolean isHardcodedQuestion, String categoryId,
                                             RequestAttachmentsV2[] attachments, String... list) {

        String district = (list.length > 0) ? list[0] : "";
        String payment = (list.length > 1) ? list[1] : "";
        String freeText = (list.length > 2) ? list[2] : "";

        List<JobDetails> jobDetailsList = new ArrayList<>();

        if (!StringFormatter.isNullOrEmpty(freeText)) {
            JobDetails jobDetails = new JobDetails();
            jobDetails.setKey("Catatan untuk Penyedia Jasa");
            List<String> answers = new ArrayList<>();
            answers.add(freeText);
            jobDetails.setValue(answers);

            jobDetailsList.add(jobDetails);
        }

        if (!StringFormatter.isNullOrEmpty(district)) {
            JobDetails jobDetails = new JobDetails();
            jobDetails.setKey("Kecamatan atau Kelurahan (bukan alamat lengkap)");
            List<String> answers = new ArrayList<>();
            answers.add(district);
            jobDetails.setValue(answers);

            jobDetailsList.add(jobDetails);
        }

        if (!StringFormatter.isNullOrEmpty(payment) && !payment.equals("-") && !payment.equals("Langsung ke penyedia jasa")) {
            JobDetails jobDetails = new JobDetails();
            jobDetails.setKey("Metode Pembayaran");
            List<String> answers = new ArrayList<>();
            answers.add(payment);
            jobDetails.setValue(answers);

            jobDetailsList.add(jobDetails);
        }

        // QUESTIONS and ANSWERS
        if (!isHardcodedQuestion) {

            for (Map.Entry<String, String[]> qpair : answeredQuestionHashMap.entrySet()) {

                JobDetails jobDetails = new JobDetails();
                jobDetails.setKey(qpair.getKey());
                jobDetails.setValue((qpair.getValue() != null) ? Arrays.asList(qpair.getValue()) : null);

                jobDetailsList.add(jobDetails);
            }

            if (attachments != null && attachments.length > 0) {
                // add new image work dummy
                JobDetails jobDetails = new JobDetails();
                jobDetails.setKey("Upload gambar untuk membantu kami memahami keinginan Anda");
                jobDetails.setValue(null);

                jobDetailsList.add(jobDetails);
            }

        }
        else {
            List<String> questions = FileUtil.getHardcodedRequestQuestionSet(this, categoryId, TAG);

            for (int i = 0; i < questions.size(); i++) {

                JobDetails jobDetails = new JobDetails();
                jobDetails.setKey(questions.get(i));
                jobDetails.setValue(getAnswerV2(i, answeredQuestionHashMap, (i == questions.size() - 1)));

                jobDetailsList.add(jobDetails);
            }
        }

        populateJobBookedDetailsOnPanelV2(jobDetailsList, attachments, jobBookedView);
    }

    /**
     * Renders into jobBookedView. The first drawn heading and its answers go into
     * top_content_answer and every later one into hidden_content_answer. The containers are not
     * cleared first, and a heading with no answers stays visible here, unlike in the activity
     * panel.
     */
    protected void populateJobBookedDetailsOnPanelV2(List<JobDetails> jobDetailsList, RequestAttachmentsV2[] attachments, View jobBookedView) {

        if (jobDetailsList != null && jobDetailsList.size() > 0) {

            // convert dp to pixel
            int padDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

            boolean firstParam = true;
            for (JobDetails job : jobDetailsList) {

                String questionTxt = job.getKey();

                // A skipped loan question does not use up the top slot, because the flag is
                // cleared only at the end of an iteration that draws something.
                LinearLayout jobDetailsLinearLayout = (firstParam) ? jobBookedView.findViewById(R.id.top_content_answer) :
                        jobBookedView.findViewById(R.id.hidden_content_answer);

                // Same exclusion as in populateJobDetailsOnPanelV2.
                if (questionTxt.equalsIgnoreCase("Apakah Anda membutuhkan pinjaman?")) {
                    continue;
                }

                TextView keyTxt = new TextView(getApplicationContext());
                keyTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                keyTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                keyTxt.setIncludeFontPadding(false);
                keyTxt.setTypeface(null, Typeface.BOLD);
                keyTxt.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
                int paddingTop = (firstParam) ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
                // padding values below:
                int paddingBottom = 0;
                int paddingRight = 0;
                keyTxt.setPadding(paddingRight, paddingTop, paddingRight, paddingBottom);
                keyTxt.setText(questionTxt);
                jobDetailsLinearLayout.addView(keyTxt);

                if (questionTxt.equalsIgnoreCase("Upload gambar untuk membantu kami memahami keinginan Anda")) {
                    if (attachments != null && attachments.length > 0) {

                        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View attachmentLayoutView = layoutInflater.inflate(R.layout.attachment_layout, null);
                        int paddingTopAttachment = padDP;
                        int paddingBottomAttachment = 0;
                        int paddingRightAttachment = 0;
                        attachmentLayoutView.setPadding(paddingRightAttachment, paddingTopAttachment, paddingRightAttachment, paddingBottomAttachment);
                        populateAttachmentsV2(attachments, attachmentLayoutView);
                        jobDetailsLinearLayout.addView(attachmentLayoutView);
                    }
                }
                else if (job.getValue() != null && job.getValue().size() > 0) {

                    for (String answer : job.getValue()) {

                        TextView valTxt = new TextView(getApplicationContext());
                        valTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        valTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        valTxt.setGravity(Gravity.START);
                        int paddingTopVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
                        int paddingLeftVal = 0;
                        paddingRight = 0;
                        // padding values below:
                        paddingBottom = 0;
                        valTxt.setPadding(paddingRight, paddingTopVal, paddingLeftVal, paddingBottom);
                        valTxt.setIncludeFontPadding(false);
                        valTxt.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));

                        if (questionTxt.toLowerCase().equals("informasi tambahan")) {
                            answer = StringFormatter.hidePhoneNumber(answer);
                        }

                        if (questionTxt.toLowerCase().contains("kapan anda membutuhkan layanan") ||
                                questionTxt.toLowerCase().startsWith("kapan anda membutuhkan")) {
                            String[] splitAnswer = answer.split("T");
                            if (splitAnswer != null) {
                                answer = splitAnswer[0];
                            }
                        }

                        valTxt.setText(answer);
                        jobDetailsLinearLayout.addView(valTxt);
                    }
                }

                // After the first drawn entry, all remaining entries go to the hidden container.
                firstParam = false;
            }
        }
    }

    /**
     * Posts a new comment for the request id. It handles an expired session (401), other HTTP
     * failures, a suspended account flagged in a successful body, and finally a normal success,
     * which appends the comment locally.
     */
    public void callAddCommentRequestApi(final int requestId, final String comment) {
        Log.i("BASE-QUOTATION-INSPECT", "ADD COMMENT REQUEST FIRED");

        // The API instance depends on whether the app runs in release mode. A device user id from
        // shared preferences is sent along with the comment body.
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).addNewComment(
                getCommentObj(requestId, comment),  SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<ResponseComment>() {
                    @Override
                    public void onResponse(Call<ResponseComment> call, Response<ResponseComment> response) {

                        // ADDED TO HANDLE TOKEN EXPIRED
                        if (response.code() == 401) {
                            // On 401 the main screen starts first, then the server's "message"
                            // field is toasted and the task's activities are closed. If the error
                            // body cannot be read or parsed, the exception's own message is
                            // toasted instead.
                            startMainScreenActivity();

                            try {
                                // Uses the application context for the toast, so it stays visible
                                // after finishAffinity closes this activity.
                                JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                String msg = jsonObj.getString("message");
                                Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                            } catch (Exception err) {
                                Toast.makeText(MainApplication.getAppContext(), err.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // finishAffinity clears the back stack, so the user cannot return to
                            // the quotation screen with an expired session.
                            finishAffinity();

                        }
                        else if (!response.isSuccessful()) {
                            // Any other non-2xx code only shows a toast, and the typed text is
                            // kept.
                            Toast.makeText(BaseQuotationActivity.this, "Terjadi Kesalahan ketika menambahkan komentar", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // ADDED TO HANDLE SUSPENDED ACCOUNT
                            if (response.body() != null && response.body().getStatus() != null) {

                                // A non-null status in a successful body marks a suspended
                                // account. The suspension details are stored in the saved profile,
                                // and the user is sent to the dashboard with the server's error
                                // text as the "error" extra.
                                Login loginProfile = SharedPreferenceUtil.getProfile(BaseQuotationActivity.this);

                                SuspendInfo newSuspendInfo = new SuspendInfo();
                                newSuspendInfo.setStatus_active(response.body().getStatus());
                                newSuspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                newSuspendInfo.setReason_banned(response.body().getReason_banned());
                                loginProfile.setIs_suspended(newSuspendInfo);

                                SharedPreferenceUtil.setProfile(loginProfile, BaseQuotationActivity.this);

                                // The saved profile is updated before the dashboard starts, so the
                                // dashboard reads the new suspension state.
                                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                intent.putExtra("error", response.body().getError());
                                startActivity(intent);
                                finishAffinity();
                            }
                            else {
                                // Only this branch adds the bubble, so a failed or suspended send
                                // never shows up in the thread.
                                createOwnMessageItemRealTime(comment);
                                // The field is cleared only if it still holds exactly the sent
                                // text, so anything typed while the request was in flight is kept.
                                if (comment.equals(msgEditText.getText().toString())) clearMessageTextField();

                                // Brings the input back into view and focus after the bubble is
                                // appended.
                                scrollMessageToBottom();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseComment> call, Throwable e) {
                        e.printStackTrace();
                        // Network failure closes any progress dialog opened by the caller before
                        // the error toast is shown.
                        dismissProgressDialog();
                        Toast.makeText(BaseQuotationActivity.this, "Terjadi Kesalahan ketika menambahkan komentar", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches all comments for the request and rebuilds the thread. The synchronized modifier
     * covers only enqueuing the call; the callbacks run later, outside that lock.
     */
    public synchronized void executeLoadCommentRequest(final int requestId) {
        Log.i("BASE-QUOTATION-INSPECT", "LOAD COMMENT REQUEST FIRED");

        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getComments(requestId, SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // ADDED TO HANDLE TOKEN EXPIRED
                        if (response.code() == 401) {
                            startMainScreenActivity();

                            try {
                                JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                String msg = jsonObj.getString("message");
                                Toast.makeText(MainApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
                            } catch (Exception err) {
                                Toast.makeText(MainApplication.getAppContext(), err.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                        }
                        // ADDED TO HANDLE SUSPENDED ACCOUNT
                        else if (response.body() != null && response.body().getStatus() != null) {

                            // A non-null status in the body is treated as an account suspension,
                            // and it is checked before the comments are read, even on a non-2xx
                            // response that carries a body.
                            Login loginProfile = SharedPreferenceUtil.getProfile(BaseQuotationActivity.this);

                            SuspendInfo newSuspendInfo = new SuspendInfo();
                            newSuspendInfo.setStatus_active(response.body().getStatus());
                            newSuspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                            newSuspendInfo.setReason_banned(response.body().getReason_banned());
                            loginProfile.setIs_suspended(newSuspendInfo);

                            SharedPreferenceUtil.setProfile(loginProfile, BaseQuotationActivity.this);

                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            intent.putExtra("error", response.body().getError());
                            startActivity(intent);
                            finishAffinity();
                        }
                        else {
                            ResponseBody benBody = response.body();

                            // A missing or empty comment list skips populateCommentsV2, so bubbles
                            // already on screen are kept rather than cleared.
                            if (benBody != null && benBody.getComments() != null && benBody.getComments().length > 0) {
                                populateCommentsV2(benBody.getComments());
                            }

                            // Runs whether or not comments were rendered, so the input always gets
                            // focus after a reload.
                            scrollMessageToBottom();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        e.printStackTrace();
                        // A failed load only closes the progress dialog; no toast is shown.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Opens a full-screen dialog with a black background and a pinch-zoomable image loaded by
     * Picasso from imgUrl. All three attachment adapters call this on tap.
     */
    public void downloadAndShowImageZoomable(String imgUrl) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        final Dialog mDialogNoInternet = new Dialog(this);
        mDialogNoInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogNoInternet.setContentView(R.layout.dialog_image_zoomable);
        if (mDialogNoInternet.getWindow() != null)
            mDialogNoInternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // The window is sized to the screen's pixel width and height, so the image uses the whole
        // display.
        mDialogNoInternet.getWindow().setLayout(screenWidth, screenHeight);
        mDialogNoInternet.setCancelable(true);

        GestureImageView imgPreview = mDialogNoInternet.findViewById(R.id.zoomable_imageview);

        // The upload-button drawable serves as both the placeholder and the error image, so a
        // failed load looks the same as one still in progress.
        Picasso.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.img_button_imgupload)
                .error(R.drawable.img_button_imgupload)
                .into(imgPreview);

        // The dialog is cancelable, so back or an outside tap dismisses it; nothing here keeps a
        // reference to it afterwards.
        mDialogNoInternet.show();
    }
}
