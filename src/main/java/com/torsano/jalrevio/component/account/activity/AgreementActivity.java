/*
 * Shows the agreement text in a scrolling-free text view: on creation the layout's text view is
 * filled with the contents of a bundled asset file read line by line.
 */
package com.torsano.jalrevio.component.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AgreementActivity extends CommunityActivity {
    /**
     * 协议内容文本
     */
    private TextView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        showAgreement();
    }

    /**
     * 读取文本--协议，并显示出来
     */
    public void showAgreement() {
        contentView = (TextView) findViewById(R.id.tv_content);
        String content = readAgreementText();
        contentView.setText(content);
    }

    /**
     * 读取文本--协议
     */
    public String readAgreementText() {
        StringBuilder sbb = new StringBuilder();
        InputStream is = null;
        // Any exception while opening or reading, such as a missing asset, is caught below and the
        // method returns whatever was read so far, possibly an empty string.
        try {
            is = getResources().getAssets().open("agrement.txt");

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets a "\n" back; the result
                // therefore always ends with a newline when any line was read, e.g. lines "A" and
                // "B" give "A\nB\n".
                sbb.append(line + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // is stays null only when open failed, so close is skipped in that case.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sbb.toString();
    }
}
