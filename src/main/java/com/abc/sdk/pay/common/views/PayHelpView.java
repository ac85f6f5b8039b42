/*
 * Builds the payment help screen: createView inflates a named layout, renders the activity's
 * helpInfo as HTML into its text view, falling back to empty text when it is null, then calls the
 * empty initData hook and returns the view.
 */
package com.abc.sdk.pay.common.views;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.abc.sdk.pay.PayActivity;
import com.abc.sdk.pay.PayBaseView;
import com.abc.sdk.utils.ResUtil;

/**
 * 支付帮助信息
 */
public class PayHelpView extends PayBaseView {
    protected PayActivity activity;

    protected TextView helpText;

    public PayHelpView(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initData() { }

    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId = ResUtil.getLayoutId(activity, "abc_pay_help_view");
        View convertView = inflater.inflate(layoutId, null);
        helpText = (TextView) convertView.findViewById(ResUtil.getId(activity, "abc_pay_help"));
        helpText.setText(Html.fromHtml(activity.helpInfo != null ? activity.helpInfo : ""));

        this.initData();
        return convertView;
    }
}
