package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

/**
 * The user's wallet: the balance in yuan, and whether it may be withdrawn (0: no).
 */
public class WalletBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A double in yuan. Round it for display, since binary fractions are not exact.
         */
        private double walletBalance;
        private int walletCheckoutStatus;

        public double getWalletBalance() {
            return walletBalance;
        }

        public int getWalletCheckoutStatus() {
            return walletCheckoutStatus;
        }
    }
}
