package com.abc.sdk.pay.common.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A pay channel as the billing server lists it. One type number says both which page shows it
 * (charge type) and which form that page takes (pay type).
 */
public class ChargeEntry {
    private final int type;
    private final String name;
    private final String helpInfo;
    private final String amounts;
    /** The operator denominations, as PayOption. */
    public final List<PayOption> options = new ArrayList<PayOption>();

    public ChargeEntry(final JSONObject json) {
        type = json.optInt("type");
        name = json.optString("name");
        helpInfo = json.optString("helpInfo");
        amounts = json.optString("amounts", null);
        final JSONArray list = json.optJSONArray("options");
        for (int i = 0; list != null && i < list.length(); i++) {
            options.add(new PayOption(list.optJSONObject(i)));
        }
    }

    public int getChargeType() {
        return type;
    }

    public int getPayType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getHelpInfo() {
        return helpInfo;
    }

    /** The preset amounts in fen, comma-separated (such as "1000,5000"), or null. */
    public String getAmounts() {
        return amounts;
    }
}
