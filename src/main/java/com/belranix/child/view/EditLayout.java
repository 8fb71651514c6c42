/*
 * Row view with a label on the left and an edit field on the right, inflated from item_edit_layout
 * into itself. XML attributes leftText, rightHint and rightText set the label, a hint drawn at
 * 14dp, and the initial text; getters expose the views afterwards.
 */
package com.belranix.child.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.child.R;

public class EditLayout extends RelativeLayout {

    private RelativeLayout editLayout;
    private TextView label;
    private EditText editText;



    public void setEditBg(int id) {
        editLayout.setBackgroundResource(id);
    }


    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search the new children.
        View v = View.inflate(context, R.layout.item_edit_layout, this);
        editLayout = (RelativeLayout) v.findViewById(R.id.editLayout);
        label = (TextView) v.findViewById(R.id.text_label);
        editText = (EditText) v.findViewById(R.id.edit_label);

    }

    public EditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come first because initAttrs writes into the views it finds.
        initView(context);
        initAttrs(context, attrs);
    }

    public EditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditLayoutStyle);
        String label_text = ta.getString(R.styleable.EditLayoutStyle_leftText);
        String hint = ta.getString(R.styleable.EditLayoutStyle_rightHint);
        String text = ta.getString(R.styleable.EditLayoutStyle_rightText);

        label.setText(label_text);

        // A missing hint becomes an empty string so SpannableString gets a non-null source and the
        // span covers zero characters.
        SpannableString ss = new SpannableString(hint == null ? "" : hint);
        // The second argument true makes 14 a dp size; since the span sits on the hint, only the
        // hint text size changes, not typed text.
        AbsoluteSizeSpan asp = new AbsoluteSizeSpan(14,true);
        ss.setSpan(asp, 0 , ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ssd = new SpannedString(ss);
        editText.setHint(ssd);

        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
        // Returns the attribute array to the system; it must not be read after this.
        ta.recycle();
    }

    public EditLayout(Context context) {
        super(context);
        // No attributes are read here, so label, hint and text stay as the layout defines them.
        initView(context);

    }

    public void setEdit(String text){
        editText.setText(text);
    }

    public EditText getEditText(){
        return editText;
    }

    /**
     * Surrounding whitespace is removed, so input of only spaces gives an empty string.
     */
    public String getRightText(){
        return editText.getText().toString().trim();
    }

    public TextView getLabel(){
        return label;
    }
}
