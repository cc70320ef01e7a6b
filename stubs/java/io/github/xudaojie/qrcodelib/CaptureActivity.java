/*
 * Stand-in for qrcodelib's scanner screen (io.github.xudaojie.qrcodelib.CaptureActivity), written
 * from this app's calls. Scanning needs a camera; this screen, built in code, takes the code typed
 * into its field instead: "确定" (or the keyboard's done key) hands the text to handleResult. Started
 * with a String extra "code", it hands that code over at once. Subclasses override handleResult;
 * restartPreview clears the field for the next code.
 */
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends AppCompatActivity {
    public static final String EXTRA_CODE = "code";

    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildLayout());
        String code = getIntent() != null ? getIntent().getStringExtra(EXTRA_CODE) : null;
        if (code != null) {
            handleResult(code);
        }
    }

    private View buildLayout() {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView hintTv = new TextView(this);
        hintTv.setText("请输入条码或二维码内容");
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(hintTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        codeEdit = new EditText(this);
        codeEdit.setSingleLine(true);
        codeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        codeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeEdit.setHint("条码");
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    confirm();
                    return true;
                }
                return false;
            }
        });
        root.addView(codeEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button confirmBtn = new Button(this);
        confirmBtn.setText("确定");
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirmBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void confirm() {
        handleResult(codeEdit.getText().toString().trim());
    }

    /** Receives the scanned (here: typed) code. By default returns it as the "result" extra and closes. */
    protected void handleResult(String resultString) {
        Intent data = new Intent();
        data.putExtra("result", resultString);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** Gets ready for the next code: clears the field and gives it the focus. */
    protected void restartPreview() {
        if (codeEdit != null) {
            codeEdit.setText("");
            codeEdit.requestFocus();
        }
    }
}
