/*
 * A bottom popup with a text box for writing a reply, plus cancel and submit buttons. The
 * constructor inflates the layout, binds the views with ButterKnife, opens the soft keyboard on
 * the box and wires the keys and buttons. Submitting by Enter or the submit button goes through
 * doSubmite, which hands the text to the IReplyListener set with setOnReplyListener.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.session.PrefsManager;

public class ReplyPopWindow extends PopupWindow {
    @BindView(R.id.et_writeWindow)
    EditText mContent;//输入内容
    @BindView(R.id.tv_cancel_writeWindow)
    TextView mTvCancelWriteWindow;//取消按钮
    @BindView(R.id.tv_ok_writeWindow)
    TextView mTvOkWriteWindow;//提交按钮

    PrefsManager mDataManager;
    HeadLineApi mHeadLineService;
    /**
     * Has to be set before the user submits, since doSubmite calls it for any non-empty text
     * without checking for null.
     */
    IReplyListener onReplyListener;
    Context mContext;
    InputMethodManager mInputManager;

    private int commentCount = 0;
    private int praiseCount = 0;
    private int headLineId;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onReplyListener != null) {
                doSubmite();
            }
        }
    };

    public IReplyListener getOnReplyListener() {
        return onReplyListener;
    }

    public void setOnReplyListener(IReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    public void setShowPraise() {
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setHeadLineId(int headLineId) {
        this.headLineId = headLineId;
    }

    public ReplyPopWindow(Context context) {
        super(context);
        mContext = context;
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        App.getAppComponent().inject(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_write, null);
        // Binding must come before every use of mContent and the two buttons below, which are null
        // until then.
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the text box can take input and the keyboard can open inside the popup.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // 设置Popunwindow显示的页面填充整个屏幕并且键盘出来的时候会挤压屏幕内容
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Tells the input method the box was clicked now, and again 100 ms later together with
        // showSoftInput, which then runs after the constructor has returned.
        mInputManager.viewClicked(mContent);
        mContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputManager.viewClicked(mContent);
                mInputManager.showSoftInput(mContent, 0);
            }
        }, 100);
        mContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on both down and up so no newline is typed, and the reply is
                // submitted only on key-up, so one press submits once.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        doSubmite();
                    }
                    return true;
                }
                return false;
            }
        });
        mTvCancelWriteWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvOkWriteWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmite();
            }
        });
    }

    private void doSubmite() {
        // Empty text shows a toast and submits nothing; in both cases the window stays open, since
        // it is passed to the listener rather than dismissed here.
        if (TextUtils.isEmpty(mContent.getText())) {
            ScreenUtils.showToast(mContext, R.string.family_msg_reply);
        } else {
            onReplyListener.onReply(ReplyPopWindow.this, mContent.getText().toString());
        }
    }

    public void setHintText(String text) {
        mContent.setHint(text);
    }

    public String getHintText() {
        return mContent.getHint().toString();
    }

    public EditText getEditText() {
        return mContent;
    }

    /**
     * Receives the popup and the entered text on each non-empty submit.
     */
    public interface IReplyListener {
        void onReply(PopupWindow w, String str);
    }
}
