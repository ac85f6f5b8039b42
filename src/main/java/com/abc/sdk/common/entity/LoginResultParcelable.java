/*
 * Carries a login result's account name and token across a Parcel. The real-name state of
 * LoginResult is dropped, so an unpacked object holds only the two strings.
 */
package com.abc.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.abc.sdk.LoginResult;

/**
 * A login result as it travels in the login screen's activity result: the account name and token.
 */
public class LoginResultParcelable implements Parcelable {
    public final String userName;
    public final String token;

    public LoginResultParcelable(final LoginResult result) {
        this(result.userName, result.token);
    }

    private LoginResultParcelable(final String userName, final String token) {
        this.userName = userName;
        this.token = token;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order must match the read order in createFromParcel, name first and then
        // token. If only one side changes, the two values come back swapped.
        dest.writeString(userName);
        dest.writeString(token);
    }

    public static final Parcelable.Creator<LoginResultParcelable> CREATOR =
            new Parcelable.Creator<LoginResultParcelable>() {
                @Override
                public LoginResultParcelable createFromParcel(final Parcel source) {
                    // Java evaluates arguments left to right, so the first readString gives
                    // userName and the second gives token.
                    return new LoginResultParcelable(source.readString(), source.readString());
                }

                @Override
                public LoginResultParcelable[] newArray(final int size) {
                    return new LoginResultParcelable[size];
                }
            };
}
