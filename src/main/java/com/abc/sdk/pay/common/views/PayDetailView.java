/*
 * Base screen for paying with one charge type. createView inflates the layout, takes the SMS
 * channels and payment from the activity, picks the ChargeEntry whose pay type matches payType,
 * then runs initViews before the subclass's initData. initViews binds widgets, chooses which
 * sections show for the pay type, fills the default amount, preselects the first coupon and
 * attaches listeners. Those listener classes read and write this view's package fields, chiefly
 * selectedCoupon, remainMoney and moneyEdit, so getPayMoney reflects the latest picker, checkbox
 * or text change. Subclasses call validateMoney, getPayMoney and submitPayment to place the order.
 */
package com.abc.sdk.pay.common.views;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.abc.sdk.common.util.AmountChecker;
import com.abc.sdk.common.util.DensityUtil;
import com.abc.sdk.pay.PayActivity;
import com.abc.sdk.pay.PayBaseView;
import com.abc.sdk.pay.common.entity.ChargeEntry;
import com.abc.sdk.pay.common.entity.Coupon;
import com.abc.sdk.pay.common.entity.CpPayment;
import com.abc.sdk.pay.common.entity.PayCallbackInfo;
import com.abc.sdk.pay.common.entity.PayChannel;
import com.abc.sdk.pay.common.entity.PayOrder;
import com.abc.sdk.pay.common.util.PayRequestTask;
import com.abc.sdk.pay.common.util.ToastUtil;
import com.abc.sdk.pay.sms.entity.SmsChannel;
import com.abc.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PayDetailView extends PayBaseView {
    //基本信息
    public int payType;
    /**
     * Host activity, the source of charge entries, coupons, SMS channels, help text and the result
     * callback.
     */
    public PayActivity activity;

    //支付详细信息页面，所有控件引用
    protected View payDetailView;
    protected LinearLayout cannotPayLayout;
    protected RelativeLayout moneyLayout;
    protected RelativeLayout couponLayout;
    protected LinearLayout couponInfoLayout;
    protected LinearLayout cardLayout;
    protected LinearLayout smsChannelLayout;
    protected PayGridView smsChannelGrid;
    protected LinearLayout smsInfoLayout;
    protected LinearLayout confirmLayout;

    protected EditText cardNumEdit;
    protected ImageView cardNumImg;
    protected EditText cardPwdEdit;
    protected ImageView cardPwdImg;
    public EditText moneyEdit;
    protected ImageView moneyImg;
    protected ImageView chargeMoneyImg;
    protected ImageView chargeCouponImg;
    protected EditText couponEdit;
    protected ImageView couponImg;
    protected TextView couponInfoText;
    protected CheckBox couponCheckBox;
    protected Button confirmButton;
    protected TextView helpText;

    //金额&优惠券
    public Coupon selectedCoupon;
    public Dialog dialog;
    /**
     * Amount left to pay after the coupon; written only by updateCouponInfo when a coupon is
     * selected, and returned by getPayMoney in that case.
     */
    protected int remainMoney;

    public CpPayment cpPayment;
    public ChargeEntry chargeInfo;
    protected SmsChannel[] smsChannels;

    //事件监听器
    private View.OnFocusChangeListener focusListener = new PayFocusListener(this);
    /**
     * A single click handler shared by the coupon icon, amount icon and user-service link, which
     * it tells apart by view id.
     */
    private View.OnClickListener clickListener = new PayClickListener(this);


    public PayDetailView(PayActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    //根据传递过来的支付方式确定
    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId = ResUtil.getLayoutId(activity, "abc_pay_paydetail_view");
        payDetailView = inflater.inflate(layoutId, null);
        smsChannels = activity.channelInfo;
        // initViews reads chargeInfo, so activity.chargeLists must hold an entry with this
        // payType; the first match wins.
        for (ChargeEntry channel : activity.chargeLists) {
            if (channel.getPayType() == payType) {
                chargeInfo = channel;
                break;
            }
        }
        cpPayment = activity.cppayment;
        // initViews runs first so that subclass initData finds every widget bound and chargeInfo,
        // cpPayment and smsChannels set.
        this.initViews();
        this.initData();
        return payDetailView;
    }

    private void initViews() {

        cannotPayLayout = (LinearLayout) payDetailView.findViewById(ResUtil.getId(activity,
                "abc_cannot_pay_ll"));
        moneyLayout = (RelativeLayout) payDetailView.findViewById(ResUtil.getId(activity,
                "abc_pay_money_layout"));
        couponLayout = (RelativeLayout) payDetailView.findViewById(ResUtil.getId(activity,
                "abc_pay_coupon_layout"));
        couponInfoLayout = (LinearLayout) payDetailView.findViewById(ResUtil.getId(activity,
                "abc_paydetail_couponinfo_layout"));
        cardLayout = (LinearLayout) payDetailView.findViewById(ResUtil.getId(activity,
                "abc_pay_card_layout"));
        smsChannelLayout = (LinearLayout) payDetailView.findViewById(ResUtil.getId(activity,
                "abc_sms_channel_layout"));
        smsInfoLayout = (LinearLayout) payDetailView.findViewById(ResUtil.getId(activity,
                "abc_sms_pay_info_layout"));
        confirmLayout = (LinearLayout) payDetailView.findViewById(ResUtil.getId(activity,
                "abc_paydetail_confirm_layout"));

        //短信渠道列表
        smsChannelGrid = (PayGridView)payDetailView.findViewById(ResUtil.getId(activity, "abc_pay_detail_smschannel"));
        //输入卡号
        cardNumEdit = (EditText) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_paydetail_cardnum"));
        cardNumEdit.setOnFocusChangeListener(focusListener);
        cardNumImg = (ImageView) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_paydetail_cardnum_img"));
        //输入卡密码
        cardPwdEdit = (EditText) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_paydetail_cardpwd"));
        cardPwdEdit.setOnFocusChangeListener(focusListener);
        cardPwdImg = (ImageView) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_paydetail_cardpwd_img"));
        //输入支付金额
        moneyEdit = (EditText) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_paydetail_money"));
        moneyEdit.setOnFocusChangeListener(focusListener);
        moneyImg = (ImageView) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_paydetail_money_img"));
        chargeMoneyImg = (ImageView) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_pay_chargemoney"));

        //优惠券选择部分
        chargeCouponImg = (ImageView) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_pay_chargecoupon"));
        couponEdit = (EditText) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_paydetail_coupon"));
        couponInfoText = (TextView) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_paydetail_couponinfo"));
        confirmButton = (Button) payDetailView.
                findViewById(ResUtil.getId(activity, "abc_paydetail_confirm"));

        //支付帮助
        helpText = (TextView) payDetailView.findViewById(ResUtil.getId(activity,
                "abc_paydetail_help"));
        //是否使用优惠券checkbox
        couponCheckBox = (CheckBox) payDetailView.findViewById(ResUtil.getId(activity,
                "abc_paydetail_cbox"));
        couponCheckBox.setOnCheckedChangeListener(new CouponCheckListener(this));

        // Pay types 6, 3 and 7 show card number and password entry along with amount and confirm;
        // 17 shows the SMS channel grid and info only; any other type shows amount and confirm
        // without card entry.
        if (chargeInfo.getPayType() != 6
                && chargeInfo.getPayType() != 3
                && chargeInfo.getPayType() != 7
                ) {
            if (chargeInfo.getPayType() == 17) {
                smsChannelLayout.setVisibility(View.VISIBLE);
                smsInfoLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                moneyLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
            } else {
                smsChannelLayout.setVisibility(View.GONE);
                smsInfoLayout.setVisibility(View.GONE);
                cardLayout.setVisibility(View.GONE);
                moneyLayout.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.VISIBLE);
            }
        } else {
            smsChannelLayout.setVisibility(View.GONE);
            smsInfoLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.VISIBLE);
        }

        //设置默认的支付金额
        moneyEdit.setText(String.valueOf(cpPayment.getMoney()));

        // With coupons available the first one is preselected, drawn into the coupon field and its
        // discount shown for the default amount; Integer.parseInt here needs the default amount
        // text to be a whole number.
        if (activity.couponList != null && activity.couponList.length != 0) {
            couponLayout.setVisibility(View.VISIBLE);
            couponInfoLayout.setVisibility(View.VISIBLE);

            selectedCoupon = activity.couponList[0];
            applyCoupon(selectedCoupon);
            updateCouponInfo(Integer.parseInt(moneyEdit.getText().toString().trim()));
        } else {
            selectedCoupon = null;
            couponLayout.setVisibility(View.GONE);
            couponInfoLayout.setVisibility(View.GONE);
        }

        // Help text is HTML; a null or empty entry leaves the layout's own text in place.
        if (chargeInfo.getHelpInfo() != null && !"".equals(chargeInfo.getHelpInfo())) {
            helpText.setText(Html.fromHtml(chargeInfo.getHelpInfo()));
        }

        // A nonzero amount with a nonzero fixed flag locks the amount: the field and the amount
        // picker icon are disabled.
        if (cpPayment.getMoney() != 0 && cpPayment.getFixedFlag() != 0) {
            moneyEdit.setEnabled(false);
            chargeMoneyImg.setEnabled(false);
        }

        //选择优惠券
        chargeCouponImg.setOnClickListener(clickListener);
        chargeMoneyImg.setOnClickListener(clickListener);
        payDetailView.findViewById(ResUtil.getId(activity, "abc_paydetail_userservice_tv")).setOnClickListener(clickListener);

        // Attached last so the setText calls above do not reach the watcher.
        moneyEdit.addTextChangedListener(new MoneyTextWatcher(this));



    }

    /**
     * Splits payMoney into coupon discount and amount due, capping the discount at payMoney.
     * Example: payMoney 100 with a 30 coupon gives 30 and 70, remainMoney 70; payMoney 20 with the
     * same coupon gives 20 and 0, remainMoney 0. With no coupon the discount is 0, the due amount
     * is payMoney and remainMoney is left as it was. Both ints fill the format resource, which is
     * rendered as HTML.
     */
    protected void updateCouponInfo(int payMoney) {
        int couponMoney = 0;
        int truePayMoney = payMoney;
        if (selectedCoupon != null) {
            couponMoney = selectedCoupon.getAmount();
            if (payMoney >= couponMoney) {
                truePayMoney -= couponMoney;
            } else {
                couponMoney = payMoney;
                truePayMoney = 0;
            }
            remainMoney = truePayMoney;
        }

        couponInfoText.setText(Html.fromHtml(String.format(activity.getResources().getString(
                ResUtil.getStringId(activity, "abc_coupon_info")), couponMoney,
                truePayMoney)));
    }

    /**
     * Writes the coupon into the coupon field as its name, four spaces, a 20dp scaled icon and the
     * amount in color #EB6A28. The icon is an ImageSpan covering all four characters of the
     * placeholder text, so the placeholder is drawn as the image instead.
     */
    protected void applyCoupon(Coupon coupon) {
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), ResUtil.getDrawableId
                (activity, "abc_pay_money_bg_sel"));
        ImageSpan span = new ImageSpan(DensityUtil.scaleBitmap(bmp, DensityUtil.dpToPx(activity, 20), DensityUtil
                .dpToPx(activity, 20)), ImageSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString("face");
        spannableString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        couponEdit.setText(coupon.getName() + "    ");
        couponEdit.append(spannableString);
        couponEdit.append(Html.fromHtml("<font color=\"#EB6A28\">" + coupon.getAmount() + "</font>"));
    }

    /**
     * Starts PayRequestTask and, without waiting for it, reports by paySuccess: true sends the
     * host a callback with status 0, the amount parsed from moneyEdit and a success text; false
     * only shows a failure toast. paySuccess is unboxed, so it must not be null.
     */
    public void submitPayment(PayOrder payorder, PayChannel payChannel, Boolean paySuccess) {
        new PayRequestTask(activity, payorder, payChannel).start();
        if (paySuccess) {
            PayCallbackInfo result = new PayCallbackInfo();
            result.statusCode = 0;
            // This is the typed amount, not remainMoney after a coupon.
            result.money = Double.parseDouble(moneyEdit.getText().toString());
            result.desc = activity.getResources().getString(ResUtil.getStringId(activity, "abc_pay_success_des"));
            activity.callback(result);
        } else {
            showMessage(activity.getResources().getString(ResUtil.getStringId(activity, "abc_pay_fail")));
        }
    }

    public void showMessage(String text) {
        ToastUtil.show(activity, text);
    }

    /**
     * Builds the picker items from the comma-separated amounts of chargeInfo, trimming each and
     * dropping its last two characters, so "1000, 5000" gives "10" and "50". No amounts means a
     * toast instead of a dialog, so AmountDialog always gets at least one item.
     */
    protected void showAmountDialog() {
        List items = new ArrayList();
        String amounts = chargeInfo.getAmounts();
        if (amounts != null) {
            String[] amountsArrs = amounts.split(",");
            if (amountsArrs != null) {
                for (String amount : amountsArrs) {
                    items.add(amount.trim().substring(0, amount.trim().length() - 2));
                }
            }
        }
        if (items.size() == 0) {
            showMessage(activity.getResources().getString(ResUtil.getStringId(activity,
                    "abc_pay_amount_not_select")));
        } else {
            new AmountDialog(activity, items, moneyEdit).show();
        }
    }

    /**
     * Checks the amount field in order: empty text gives one toast, text rejected by AmountChecker
     * another, and only a passing amount returns true; each failure returns false after its toast.
     */
    public boolean validateMoney() {
        if (TextUtils.isEmpty(moneyEdit.getText().toString())) {
            ToastUtil.show(activity, activity.getResources().getString(ResUtil.getStringId(activity,
                    "abc_pay_paymoney_not_null")));
        } else if (!AmountChecker.isValidAmount(moneyEdit.getText().toString())) {
            ToastUtil.show(activity, activity.getResources().getString(ResUtil.getStringId(activity,
                    "abc_pay_paymoney_not_format")));
        } else {
            return true;
        }

        return false;
    }

    /**
     * With a coupon this is remainMoney as set by the last updateCouponInfo call; checking the
     * coupon box alone does not recompute it. Without a coupon it is the raw text of the amount
     * field.
     */
    public String getPayMoney() {
        String money = "";
        if (selectedCoupon != null) {
            money = remainMoney + "";
        } else {
            money = moneyEdit.getText().toString();
        }
        return money;
    }

    /**
     * Copies activity.couponList, which must be non-null, into a list for CouponDialog; the pick
     * goes to PayCouponSelectListener, which updates this view.
     */
    protected void showCouponDialog() {
        Coupon[] couponArrs = activity.couponList;
        List couponList = new ArrayList(couponArrs.length);
        for (Coupon coupon : couponArrs) {
            couponList.add(coupon);
        }
        new CouponDialog(activity, couponList, new PayCouponSelectListener(this)).show();
    }
}
