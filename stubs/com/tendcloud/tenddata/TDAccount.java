// Stand-in for TalkingData's account types (see TCAgent).
package com.tendcloud.tenddata;

public class TDAccount {
    public enum AccountType {
        REGISTERED
    }
}
