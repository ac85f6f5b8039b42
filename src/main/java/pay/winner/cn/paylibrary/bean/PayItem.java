package pay.winner.cn.paylibrary.bean;

import org.json.JSONObject;

/**
 * One row of the cashier as the server sends it: an order row (name, content, text size in sp,
 * text colour, icon), a coupon (money, subheading, name, time) or a payment method or bound
 * card (type, phone). Only the chosen flag is set on the device.
 */
public class PayItem {
    private final String type;
    private final String name;
    private final String phone;
    private final String money;
    private final String subheading;
    private final String time;
    private final String content;
    private final float textSize;
    private final String textColor;
    private final boolean showIcon;
    private boolean selected;

    public PayItem(final JSONObject json) {
        type = json.optString("type");
        name = json.optString("name");
        phone = json.optString("phone");
        money = json.optString("money");
        subheading = json.optString("subheading");
        time = json.optString("time");
        content = json.optString("content");
        textSize = (float) json.optDouble("textSize", 14);
        textColor = json.optString("textColor", "#333333");
        showIcon = json.optBoolean("showIcon");
    }

    /** "union" or "sms" for a payment method, "card" for a bound card. */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMoney() {
        return money;
    }

    public String getSubheading() {
        return subheading;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
