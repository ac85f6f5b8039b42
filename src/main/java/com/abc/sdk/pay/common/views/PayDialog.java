/*
 * Builds two kinds of modal dialog from layout resources: one that reports a successful payment
 * with the amount read from SdkPrefs, and one that shows a coupon notice with a title, an HTML
 * body and a checkbox tied to the same prefs. Both are non-cancelable, so back presses and outside
 * touches do not dismiss them, and closing is left to the button listener the caller passes in.
 */
package com.abc.sdk.pay.common.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.abc.sdk.common.entity.SdkPrefs;
import com.abc.sdk.utils.ResUtil;

/**
 * 支付成功及优惠券提示的弹层
 *
 */
public class PayDialog extends Dialog {

	/**
	 * 成功支付后，显示支付金额
	 */
    public PayDialog(Activity context, View.OnClickListener okListener) {
	    super(context);
    	// A transparent window background lets the layout's own drawing show instead of the
    	// default dialog background.
    	getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	// Must come before setContentView, because requesting a window feature after content has
    	// been added throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(ResUtil.getLayoutId(context, "abc_pay_success_dialog"));
    	setCancelable(false);
    	final TextView desView = (TextView) findViewById(ResUtil.getId(context, "abc_paysuccess_des"));
    	Button button = (Button) findViewById(ResUtil.getId(context, "abc_paysuccess_comfirm"));
    	button.setOnClickListener(okListener);
    	String format = getContext().getResources().getString(ResUtil.getStringId(context, "abc_pay_success"));
    	String price = SdkPrefs.getPayAmount(context.getBaseContext());
	    // A missing amount becomes an empty string, so String.format fills the placeholder with
	    // nothing instead of the text null.
	    if(price == null) {
	    	price = "";
	    }
	    format = String.format(format, price);
    	desView.setText(format);
    }
    
    /**
     * 优惠券提示
     */
    public PayDialog(Activity context, View.OnClickListener closeListener, String title, String description) {
    	super(context, ResUtil.getStyleId(context, "abc_waiting_dialog"));
    	getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	setContentView(ResUtil.getLayoutId(context, "abc_coupon_notice_dialog"));
    	setCancelable(false);
    	CheckBox box = (CheckBox) findViewById(ResUtil.getId(context, "abc_coupon_notice_cbox"));
    	// The box shows the inverse of the preference: checked means the notice is set not to show
    	// again.
    	if(SdkPrefs.isShowCouponNotice(context)) {
    		box.setChecked(false);
    	} else {
    		box.setChecked(true);
    	}
    	
    	// The listener is attached after the initial setChecked, so presetting the box does not
    	// write the preference back.
    	box.setOnCheckedChangeListener(new CouponNoticeCheckListener(this, context));
    	TextView titleView = (TextView) findViewById(ResUtil.getId(context, "abc_coupon_notice_title"));
    	titleView.setText(title);
    	TextView descriptionView = (TextView) findViewById(ResUtil.getId(context, "abc_coupon_notice_content"));
		descriptionView.setText(Html.fromHtml(description));
    	// Lets a long description scroll inside its text view.
    	descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
    	ImageButton backButton = (ImageButton) findViewById(ResUtil.getId(context, "abc_coupon_notice_cancel_btn"));
    	backButton.setOnClickListener(closeListener);
    }
    
}
