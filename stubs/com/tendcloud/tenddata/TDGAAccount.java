// Stand-in for the TalkingData analytics SDK (an analytics service that no registry serves): the
// player's account, logged as the real one would report it.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS
    }

    private final String accountID;

    private TDGAAccount(String accountID) {
        this.accountID = accountID;
    }

    public static TDGAAccount setAccount(String accountID) {
        return new TDGAAccount(accountID);
    }

    public void setAccountType(AccountType type) {
        Log.i("TalkingData", "account " + this.accountID + " type=" + type);
    }
}
