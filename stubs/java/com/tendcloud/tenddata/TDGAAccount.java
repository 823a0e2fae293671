/*
 * Stand-in for TalkingData GA's player account (com.tendcloud.tenddata.TDGAAccount); each call is
 * recorded through TalkingDataGA under the account id.
 */
package com.tendcloud.tenddata;

public class TDGAAccount {

    public enum AccountType {
        REGISTERED
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.record("setAccountType " + accountId + " " + type);
    }

    public void setAccountName(String name) {
        TalkingDataGA.record("setAccountName " + accountId + " " + name);
    }

    public void setLevel(int level) {
        TalkingDataGA.record("setLevel " + accountId + " " + level);
    }

    public void setGameServer(String server) {
        TalkingDataGA.record("setGameServer " + accountId + " " + server);
    }
}
