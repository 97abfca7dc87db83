// Stand-in for the feedback library's screen: a text box and a send button, and no server.
package com.netpower.rb_common.Feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FeedbackInputActivity extends Activity {
    public static String appName;
    public static String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(appName + " 意见反馈");
        final EditText input = new EditText(this);
        input.setHint("请输入您的意见");
        Button send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText().toString().trim().isEmpty()) {
                    Toast.makeText(FeedbackInputActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FeedbackInputActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        root.addView(title);
        root.addView(input);
        root.addView(send);
        setContentView(root);
    }
}
