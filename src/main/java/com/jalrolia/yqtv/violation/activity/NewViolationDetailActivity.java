/*
 * Displays the details of one violation record, received as the serializable "data" extra, in
 * seven labels of the violation_detail layout. The views are found first, then filled from the
 * record's getters. When the extra is missing, the labels keep their layout defaults.
 */
package com.jalrolia.yqtv.violation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrolia.yqtv.R;

public class NewViolationDetailActivity extends Activity {
    private TextView tv_actioncode;
    private TextView tv_action;
    private TextView tv_status;
    private TextView tv_point;
    private TextView tv_money;
    private TextView tv_time;
    private TextView tv_addr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.violation_detail);
        initView();
        // The cast throws ClassCastException if "data" holds another Serializable type.
        Lzwzimpl data = (Lzwzimpl) getIntent().getSerializableExtra("data");
        if (data != null) updateView(data);
    }

    private void initView() {
        tv_actioncode = (TextView) findViewById(R.id.tv_actioncode_2);
        tv_action = (TextView) findViewById(R.id.tv_action_2);
        tv_status = (TextView) findViewById(R.id.tv_status_2);
        tv_point = (TextView) findViewById(R.id.tv_point_2);
        tv_money = (TextView) findViewById(R.id.tv_money_2);
        tv_time = (TextView) findViewById(R.id.tv_time_2);
        tv_addr = (TextView) findViewById(R.id.tv_address_2);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    private void updateView(Lzwzimpl data) {
        tv_actioncode.setText(data.getWzxwdm());
        tv_action.setText(data.getXwdmjs());
        tv_status.setText(data.getClbj());// 处理结果
        // The point value is turned into a string with String.valueOf and given a unit suffix
        // before display.
        tv_point.setText(new StringBuilder(String.valueOf(data.getWclkf())).append("分"));
        tv_money.setText(data.getFk());
        tv_time.setText(data.getSj());
        tv_addr.setText(data.getWzdd());

    }
}
